/*
 * Connects to the HMSAgent SDK, signs the user in to its game service, and runs payments through
 * HMSAgent.Pay, reporting each outcome to an IPayCallback. init connects; on success it checks for
 * updates, fetches the RSA signing key, starts a 15-second poll and logs in quietly. pay stores
 * the order, logs in if needed, makes sure the key is present and then sends a signed PayReq,
 * caching the order under its request id. Orders left unresolved stay in payInfoCache, and
 * queryUnfinished re-checks them with getOrderDetail. _curPayFlag and _curQueryCount keep polling
 * from overlapping a payment or an earlier round of queries.
 */
package com.talveto.component.plugin.huawei;

import android.os.Handler;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.talveto.component.ComponentManager;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPayInitFinishedCallback;
import com.talveto.component.pay.IPayQueryProductCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySpiHuaweiImpl implements IPaySpi {
	private String LOG_TAG = "Huawei-Plugin";
	private static final String MERCHANT_NAME = "示例商户";
	/**
	 * Holds one order at a time; each pay call overwrites it, and the handlers report whatever
	 * order is stored when they run.
	 */
	private PayInfo _payInfo = null;
	/**
	 * Starts as the shared callback from ComponentManager; setPayFinishedCB and the two-argument
	 * pay replace it.
	 */
	private IPayCallback _payCB = ComponentManager.getPayCallback();

	/**
	 * Empty means no key has arrived yet; startPay then fetches one, and queryUnfinished does not
	 * poll.
	 */
	private String _payRSAPrivate = "";

	private IPayInitFinishedCallback _initCB = null;
	/**
	 * Orders whose final result is still unknown, keyed by request id; an entry is removed once a
	 * result is confirmed or a definite failure is reported.
	 */
	private HuaweiPayInfoCache payInfoCache = new HuaweiPayInfoCache();
	private boolean _bIsInitSDK = false;
	private boolean _bIsLogin = false;
	/**
	 * Set for the span from sending a payment to receiving its result, so polling never queries
	 * during a live payment.
	 */
	private boolean _curPayFlag = false;
	/**
	 * Number of order queries still waiting for an answer; a new poll round starts only when it is
	 * zero.
	 */
	private int _curQueryCount = 0;

	public void init() {
		HMSAgent.init(ComponentManager.getMainActivity());

		HMSAgent.connect(ComponentManager.getMainActivity(), new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				// Runs before the result check, so the cache is set up even when the connection
				// fails and nothing else in this handler happens.
				payInfoCache.init(ComponentManager.getMainActivity());
				if (rst != 0) {
					return;
				}
				HMSAgent.checkUpdate(ComponentManager.getMainActivity());
				_bIsInitSDK = true;
				initTimer();
				login(false, 1);
				if(_initCB != null)
				{
					// Fires only after a successful connection, so the callback must be set with
					// setInitFinishedCB before the connection result arrives.
					_initCB.callback();
				}
			}
		});
	}

	private void initTimer() {
		String appId = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.appid");
		String getKeyUrl = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.getPayPrivateKey") + appId;
		ReqTask getPayPrivate = new ReqTask(new ReqTask.Delegate() {
			@Override
			public void execute(String data) {
				String payPrivateKey = "";
				try {
					JSONObject joRes = new JSONObject(data);
					if(joRes.has("pay_pri"))
					{
						payPrivateKey = joRes.getString("pay_pri");
					}
				} catch (JSONException e) {	e.printStackTrace();  }
				// A response without pay_pri, or one that fails to parse, leaves any existing key
				// untouched.
				if(!payPrivateKey.equals(""))
				{
					_payRSAPrivate = payPrivateKey;
				}
			}
		}, null, getKeyUrl);
		getPayPrivate.execute();
		
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {  
			@Override  
			public void run() {
				queryUnfinished();
				// Re-posts itself, so queryUnfinished runs every 15000 ms; nothing in this class
				// cancels it.
				handler.postDelayed(this, 1000 * 15);
			}  
		};
		handler.postDelayed(runnable, 1000 * 15);
	}

	@Override
	public void pay(PayInfo info, IPayCallback callback) {
		setPayFinishedCB(callback);
		pay(info);
	}

	public void pay(PayInfo info) {
		_payInfo = info;
		// When not logged in, the login handler calls startPay after success, so the order
		// continues without another call.
		if(!_bIsLogin)
		{
			login(true, 1);
		}
		else
		{
			startPay();
		}
	}

	/**
	 * isNeedPay decides whether a successful login goes on to startPay and whether a failed one
	 * reports the order as failed; forceLogin is passed straight to the SDK.
	 */
	public void login(final boolean isNeedPay, int forceLogin)
	{
		HMSAgent.Game.login(new LoginHandler() {
			@Override
			public void onResult(int retCode, GameUserData user) {
				if (retCode == 0 && user != null) {
					Log.d(LOG_TAG, "game login: onResult: retCode=" + retCode + "  user=" + user.getDisplayName() + "|" + user.getPlayerId() + "|" + user.getIsAuth() + "|" + user.getPlayerLevel());
					// Only the first successful login starts a payment, so a repeat login from
					// onChange cannot send a second one.
					if(!_bIsLogin)
					{
						_bIsLogin = true;
						if(isNeedPay)
						{
							startPay();
						}
					}
				} else {
					Log.d(LOG_TAG, "game login: onResult: retCode=" + retCode);
					_bIsLogin = false;
					if(isNeedPay)
					{
						_payCB.callback(false, false, _payInfo, "");
					}
				}
			}

			@Override
			public void onChange() {
				Log.d(LOG_TAG, "game login: login changed!");
				login(false, 1);
			}
		}, forceLogin);
	}

	public void startPay() {
		Log.d(LOG_TAG, "startPay");
		if(_payInfo != null )
		{
			// Key not fetched yet: fetch it now, and pay only if the response contains a key;
			// otherwise report failure.
			if("".equals(_payRSAPrivate))
			{
				String appId = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.appid");
				String getKeyUrl = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.getPayPrivateKey") + appId;
				ReqTask getPayPrivate = new ReqTask(new ReqTask.Delegate() {
					@Override
					public void execute(String data) {
						String payPrivateKey = "";
						try {
							JSONObject joRes = new JSONObject(data);
							if(joRes.has("pay_pri"))
							{
								payPrivateKey = joRes.getString("pay_pri");
							}
						} catch (JSONException e) {e.printStackTrace();}
						if(!payPrivateKey.equals(""))
						{
							_payRSAPrivate = payPrivateKey;
							startHuaweiPay();
						}
						else
						{
							_payCB.callback(false, false, _payInfo, "");
						}
					}
				}, null, getKeyUrl);
				getPayPrivate.execute();
			}
			else
			{
				startHuaweiPay();
			}
		}
	}

	private void startHuaweiPay()
	{
		Log.d(LOG_TAG, "startHuaweiPay");
		_curPayFlag = true;
		final PayReq payReq = createPayReq();
		HMSAgent.Pay.pay(payReq, new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				if (retCode == 0 && payInfo != null) {
					String pay_pub_key = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.payPublicKey");
					boolean checkRst = PaySignUtil.checkSign(payInfo, pay_pub_key);
					if (checkRst) {
						_payCB.callback(true, false, _payInfo, "");
						// The success path keys the removal by the id in the SDK result; the
						// failure path below uses the request's own id.
						payInfoCache.removePayInfoWithMap(payInfo.getRequestId());
					} else {
						Log.d(LOG_TAG, "game pay: onResult: pay fail=" + retCode);
						orderNeedDelay(_payInfo);
					}
				} else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
					Log.d(LOG_TAG, "game pay: onResult: pay fail=" + retCode);
					orderNeedDelay(_payInfo);
				} else {
					Log.d(LOG_TAG, "game pay: onResult: pay fail=" + retCode);
					_payCB.callback(false, false, _payInfo, "");
					// payInfo may be null on failure; the cached entry is keyed by the request's id
					payInfoCache.removePayInfoWithMap(payReq.getRequestId());
				}
				_curPayFlag = false;
			}
		});
		// Cached after the request is sent; the handler above removes the entry under the same
		// request id.
		payInfoCache.addPayInfoToMap(payReq.getRequestId(), _payInfo);
	}
	
	public void queryUnfinished() {
		final Map<String, PayInfo> infos = payInfoCache.getPayInfos();
		// Polls only when orders are waiting, no earlier queries are pending, no payment is in
		// progress and a signing key is present.
		if (!infos.isEmpty() && _curQueryCount <= 0 && _curPayFlag == false && !("".equals(_payRSAPrivate))) {
			String cpId = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.cpId");
			for (Map.Entry<String, PayInfo> val : infos.entrySet()) {
				final String reqId = val.getKey();
				OrderRequest or = new OrderRequest();
				// Counted once per entry; each handler decrements it, so the next tick skips until
				// every answer is in.
				_curQueryCount++;
				Log.d(LOG_TAG, "game checkPay: begin=" + reqId);
				or.setRequestId(reqId);
				or.setTime(String.valueOf(System.currentTimeMillis()));
				or.setKeyType("1");
				or.setMerchantId(cpId);
				or.sign = PaySignUtil.calculateSignString(or, _payRSAPrivate);

				HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
					@Override
					public void onResult(int retCode, OrderResult checkPayResult) {
						PayInfo tmpPayInfo = payInfoCache.getPayInfo(reqId);
						if (retCode == 0 && checkPayResult != null) {
							String pay_pub_key = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.payPublicKey");
							boolean checkRst = PaySignUtil.checkSign(checkPayResult, pay_pub_key);
							Log.d(LOG_TAG, "game checkPay: requId=" + checkPayResult.getRequestId() + "   onResult: checkPay success and checksign=" + checkRst);
							if (checkRst) {
								// The second argument is true here, unlike the direct pay path,
								// which marks a result confirmed by a query.
								_payCB.callback(true, true, tmpPayInfo, "");
							} else {
								_payCB.callback(false, false, tmpPayInfo, "");
							}
							payInfoCache.removePayInfoWithMap(checkPayResult.getRequestId());
						} else if (retCode == 30012 || retCode == 30013 || retCode == 30002) {
							Log.d(LOG_TAG, "game checkPay: requId=" + reqId + " 支付查询结果：订单还未处理完，过段时间再次查询。如30分钟后再次查询");
						} else if (retCode == 30005) {
							Log.d(LOG_TAG, "game checkPay: requId=" + reqId + " 支付查询结果：网络问题导致失败，请查询前确保网络是连接的");
						} else {
							Log.d(LOG_TAG, "game checkPay: requId=" + reqId + "  fail=" + retCode);
							payInfoCache.removePayInfoWithMap(reqId);
							_payCB.callback(false, false, tmpPayInfo, "");
						}
						_curQueryCount--;
					}
				});
			}
		}
	}

	private PayReq createPayReq() {
		PayReq payReq = new PayReq();
		String appId = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.appid");
		String cpId = (String) MarketChannelConfigManager.getConfig().get("plugin.huawei.cpId");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		String nowTime = dateFormat.format(new Date());
		// Math.random() lies in [0,1), so the value is 100000 to 199999, always six digits; for
		// example 0.25 gives 125000, which is appended to the 17-character timestamp to make a
		// 23-character id.
		int randomcode = (int) ((Math.random() + 1) * 100000);
		String requestId = nowTime + randomcode;
		// Locale.US forces a dot as the decimal separator with two places, so a price of 12.5
		// becomes "12.50".
		String amount = String.format(Locale.US, "%.2f", _payInfo.getPrice());
		payReq.productName = _payInfo.getProductName();
		payReq.productDesc = _payInfo.getProductName();
		payReq.merchantId = cpId;
		payReq.applicationID = appId;
		payReq.amount = amount;
		payReq.requestId = requestId;
		payReq.country = "CN";
		payReq.currency = "CNY";
		payReq.sdkChannel = 1;
		payReq.urlVer = "2";
		payReq.merchantName = MERCHANT_NAME;
		payReq.serviceCatalog = "X6";
		payReq.extReserved = "";
		// Signed last, after every field is set, so the signature covers the final values.
		payReq.sign = PaySignUtil.calculateSignString(payReq, _payRSAPrivate);
		return payReq;
	}

	@Override
	public String getName() {
		return "huawei";
	}

	public void setPayFinishedCB(IPayCallback callback) {
		_payCB = callback;
	}

	public boolean isInit() {
		return _bIsInitSDK;
	}

	public boolean isNeedRequestDetails() {
		return false;
	}

	public void queryProductDetails(List<String> productIds, IPayQueryProductCallback cb) {
	}

	/**
	 * Leaves the order in the cache; only the toast and a non-success callback happen now, and the
	 * poller reports the real result later.
	 */
	public void orderNeedDelay(PayInfo pInfo) {
		ComponentManager.showToastMessage("订单处理中......");
		_payCB.callback(false, false, pInfo, "");
	}

	public void setInitFinishedCB(IPayInitFinishedCallback callback) {
		_initCB = callback;
	}

}
