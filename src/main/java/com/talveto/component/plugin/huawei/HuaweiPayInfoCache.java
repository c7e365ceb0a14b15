/*
 * Keeps pending payment details keyed by the Huawei request id, mirrored to a private JSON file so
 * they survive restarts. init stores the context and loads the file; after that each add or remove
 * rewrites the whole file from the map. The file holds an array of objects, each with the key
 * under data_key and the PayInfo fields under their own names. getPayInfos hands out the live map,
 * so callers see and can change its contents.
 */
package com.talveto.component.plugin.huawei;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talveto.component.pay.PayInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPayInfoCache {
	private String LOG_TAG = "Huawei-Plugin";
	private Context context = null;
	private static final String PAY_INFO_FILE_NAME = "hw_payinfo.json";
	private Map<String,PayInfo> mapPayInfos = new HashMap<String,PayInfo>();
	
	void init(Activity activity){
		this.context = activity;
		loadPayInfoWithFile();
	}
	
	
	public Map<String,PayInfo> getPayInfos() {
		return mapPayInfos;
	}
	
	/**
	 * Returns null when the id has no entry.
	 */
	public PayInfo getPayInfo(String huaweiRequestId) {
		if(mapPayInfos.containsKey(huaweiRequestId)) {
			return mapPayInfos.get(huaweiRequestId);
		}
		return null;
	}
	
	public void addPayInfoToMap(String huaweiRequestId, PayInfo payInfo) {
		Log.d(LOG_TAG, "HuaweiPayInfoCache::addPayInfoToMap:" + huaweiRequestId);
		// A null payInfo is ignored, so nothing is stored or written.
		if(payInfo != null) {
			mapPayInfos.put(huaweiRequestId, payInfo);
			savePayInfoToFile();
		}
	}
	
	public void removePayInfoWithMap(String huaweiRequestId) {
		Log.d(LOG_TAG, "HuaweiPayInfoCache::removePayInfoWithMap:" + huaweiRequestId);
		// An unknown id leaves the map and the file untouched.
		if(mapPayInfos.containsKey(huaweiRequestId)) {
			mapPayInfos.remove(huaweiRequestId);
			savePayInfoToFile();
		}
	}
	
	/**
	 * Needs the context from init. Each call replaces the file with the full map, so an empty map
	 * writes an empty array.
	 */
	public void savePayInfoToFile() {
		JSONArray dataArr = new JSONArray();
		Set<Entry<String,PayInfo>> set = mapPayInfos.entrySet();
		for(Entry<String,PayInfo> entry : set) {
			JSONObject payInfoJson = new JSONObject();
			try {
				payInfoJson.put("data_key", entry.getKey());
				payInfoJson.put("tradeId", entry.getValue().getTradeId());
				payInfoJson.put("productId", entry.getValue().getProductId());
				payInfoJson.put("productName", entry.getValue().getProductName());
				payInfoJson.put("price", entry.getValue().getPrice());
				payInfoJson.put("count", entry.getValue().getCount());
				payInfoJson.put("uid", entry.getValue().getUid());
				payInfoJson.put("roleLevel", entry.getValue().getRoleLevel());
				payInfoJson.put("roleBalance", entry.getValue().getRoleBalance());
				payInfoJson.put("serverId", entry.getValue().getServerId());
				payInfoJson.put("extension", entry.getValue().getExtension());
			} catch (JSONException e) {
				e.printStackTrace();
				// One entry that fails to serialise aborts the save, leaving the previous file as
				// it was.
				return;
			}
			dataArr.put(payInfoJson);
		}
		String jsonStr = dataArr.toString();
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(PAY_INFO_FILE_NAME, Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, the same one
			// ByteArrayOutputStream.toString uses when loading.
			fos.write(jsonStr.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fos = null;
			}
		}
	}
	
	/**
	 * Entries from the file are added on top of whatever the map already holds; an entry with the
	 * same data_key replaces the one in memory.
	 */
	public void loadPayInfoWithFile() {
		FileInputStream fis = null;
		StringBuffer sBuf = new StringBuffer();
		try {
			fis = context.openFileInput(PAY_INFO_FILE_NAME);
			byte[] buf = new byte[1024];
			int len = 0;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while((len = fis.read(buf)) != -1) {
				bytes.write(buf, 0, len);
			}
			sBuf.append(bytes.toString());

		} catch (FileNotFoundException e) {
			// A missing file, as on first run, leaves the buffer empty, so the parse below throws
			// and the map stays unchanged.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fis = null;
			}
		}
		if(sBuf != null) {
			try {
				JSONArray jsonArray = new JSONArray(sBuf.toString());
				for(int i=0; i<jsonArray.length(); ++i) {
					JSONObject payInfoJson = (JSONObject)jsonArray.get(i);
					PayInfo payInfo = new PayInfo();
					payInfo.setTradeId(payInfoJson.optString("tradeId"));
					payInfo.setProductId(payInfoJson.optString("productId"));
					payInfo.setProductName(payInfoJson.optString("productName"));
					// The opt getters fill in defaults for missing fields: empty string for text,
					// 0 for int and NaN for double, so an entry without price loads with price
					// NaN.
					payInfo.setPrice(payInfoJson.optDouble("price"));
					payInfo.setCount(payInfoJson.optInt("count"));
					payInfo.setUid(payInfoJson.optString("uid"));
					payInfo.setRoleLevel(payInfoJson.optInt("roleLevel"));
					payInfo.setRoleBalance(payInfoJson.optDouble("roleBalance"));
					payInfo.setServerId(payInfoJson.optString("serverId"));
					payInfo.setExtension(payInfoJson.optString("extension"));
					mapPayInfos.put(payInfoJson.optString("data_key"), payInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
