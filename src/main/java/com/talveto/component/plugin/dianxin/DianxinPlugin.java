/*
 * Connects the Egame SDK to the plugin framework. It supplies PaySpiDianxinImpl as the payment
 * service, and init() starts the SDK and registers a native "moreGames" handler. Resume and pause
 * are passed to EgameAgent. On exit, the SDK's own exit prompt is shown, and only if the user
 * confirms is an async "exit" call sent to the native side.
 */
package com.talveto.component.plugin.dianxin;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncInvokeCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.pay.IPaySpi;

import org.json.JSONObject;

public class DianxinPlugin extends DefaultPlugin {

	private PaySpiDianxinImpl paySpi;
	
	public DianxinPlugin() {
		// Only the payment object is built here. The SDK itself is not started until init() runs.
		paySpi = new PaySpiDianxinImpl(); 
	}
	
	@Override
	public String getName() {
		return "dianxin-plugin"; 
	}

	@Override
	public IPaySpi getPay() {
		return paySpi; 
	}

	@Override
	public void init() {
		super.init(); 
		// 初始化SDk
		EgamePay.init(ComponentManager.getMainActivity());
		
		// When native code makes an async "moreGames" call, the Egame more-games screen opens. The
		// given callback is never called, so native code gets no reply.
		NativeInvoker.getInstance().addAsyncListener("moreGames", new NativeAsyncListener() {
			@Override
			public void onInvoke(JSONObject json, final NativeAsyncCallback callback) {
				EgamePay.moreGame(ComponentManager.getMainActivity()); 
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps EgameAgent's session tracking in step with the main activity's lifecycle; onPause
		// does the matching pause.
		EgameAgent.onResume(ComponentManager.getMainActivity()); 
	}

	@Override
	public void onPause() {
		super.onPause();
		EgameAgent.onPause(ComponentManager.getMainActivity()); 
	}

	@Override
	public void onDestroy() {
		super.onDestroy(); 
	}

	@Override
	public Boolean onExit() {
		super.onExit();
		// The prompt is shown without waiting for an answer. Cancel does nothing, and confirm
		// sends "exit" with an empty JSON object and a reply handler that does nothing.
		EgamePay.exit(ComponentManager.getMainActivity(), new EgameExitListener(){
			public void cancel(){
				//如果用户取消退出游戏
			}
			
			public void exit(){
				// 如果用户确定退出游戏（执行游戏结束的处理）
				JSONObject json = new JSONObject();
				NativeInvoker.getInstance().invokeCppAsync("exit", json, new NativeAsyncInvokeCallback() {
					
					@Override
					public void onInvoke(JSONObject json) {
					}
				});
			}
		});
		// Returns false at once, before the user answers the prompt. The AdView and in-house ad
		// plugins return true instead.
		return false;
	}
	
}
