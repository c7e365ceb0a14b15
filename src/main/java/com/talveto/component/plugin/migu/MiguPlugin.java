/*
 * Connects the Migu billing SDK (GameInterface) to the component framework. The constructor builds
 * one PaySpiMiguImpl, and getPay hands out that same object. init starts the SDK with the activity
 * that ComponentManager holds, and onExit passes control to the SDK's exit dialog. The exit
 * decision is made later, inside that dialog's callback.
 */
package com.talveto.component.plugin.migu;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.pay.IPaySpi;

public class MiguPlugin extends DefaultPlugin {

    /**
     * Created once in the constructor, so each getPay call returns this same instance.
     */
    private PaySpiMiguImpl paySpi;

    public MiguPlugin() {
        paySpi = new PaySpiMiguImpl();
    }

    @Override
    public String getName() {
        return "migu-plugin";
    }


    @Override
    public IPaySpi getPay() {
        return paySpi;
    }


    @Override
    public void init() {
        super.init();
        Log.d("~~~~~~~~~~~~", "asdfladsfasdfasd");
        GameInterface.initializeApp(ComponentManager.getMainActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public Boolean onExit() {
        super.onExit();
        // Read before the dialog opens, so the confirm callback uses the channel name as it was
        // when exit was requested.
        final String market = MarketChannelConfigManager.getMarketChannelName();
        
        GameInterface.exit(ComponentManager.getMainActivity(),
                        new GameInterface.GameExitCallback() {
                                @Override
                                public void onConfirmExit() {
                                    // Only a channel whose name starts with "migu" finishes the
                                    // activity and ends the process on confirm; any other channel
                                    // does nothing here.
                                    if(market.startsWith("migu")){
                                        ComponentManager.getMainActivity().finish();
                                        System.exit(0);
                                    }
                                }
                                @Override
                                public void onCancelExit() {
                                }
                        });
        // Returns right away; the user's choice arrives only through the callback above, not
        // through this value.
        return false; 
    }
}
