package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the HMS agent's pay sign helper: real RSA signing (SHA256withRSA) with
 * java.security. What is signed is an entity's public fields but sign, those set, as key=value
 * pairs sorted by key and joined by &amp;. Keys are base64: the private one PKCS#8, the public one
 * X.509; signs are base64.
 */
public class PaySignUtil {

    public static String calculateSignString(PayReq request, String privateKey) {
        return sign(request, privateKey);
    }

    public static String calculateSignString(OrderRequest request, String privateKey) {
        return sign(request, privateKey);
    }

    public static boolean checkSign(PayResultInfo result, String publicKey) {
        return check(result, result.sign, publicKey);
    }

    public static boolean checkSign(OrderResult result, String publicKey) {
        return check(result, result.sign, publicKey);
    }

    /** Also what the HMS stand-in signs its results with, as the pay service does. */
    public static String sign(Object entity, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content(entity));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot sign with this key", e);
        }
    }

    private static boolean check(Object entity, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content(entity));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] content(Object entity) {
        Map<String, String> fields = new TreeMap<String, String>();
        try {
            for (Field field : entity.getClass().getFields()) {
                Object value = field.get(entity);
                if (!Modifier.isStatic(field.getModifiers()) && !"sign".equals(field.getName()) && value != null
                        && !"".equals(value)) {
                    fields.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        return content.toString().getBytes(StandardCharsets.UTF_8);
    }
}
