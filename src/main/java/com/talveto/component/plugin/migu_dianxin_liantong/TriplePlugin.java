/*
 * Chooses one carrier plugin when constructed, based on the SIM operator code. It forwards the
 * user center, pay and init calls to that plugin while reporting its own name. The constructor
 * reads the main activity from ComponentManager, so that activity must already be set when this
 * class is created.
 */
package com.talveto.component.plugin.migu_dianxin_liantong;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.plugin.dianxin.DianxinPlugin;
import com.talveto.component.plugin.liantong.LiantongPlugin;
import com.talveto.component.plugin.migu.MiguPlugin;
import com.talveto.component.usercenter.IUserCenterSpi;

public class TriplePlugin extends DefaultPlugin {

    private DefaultPlugin plugin = null;

    public TriplePlugin() {

        TelephonyManager tm = (TelephonyManager) ComponentManager.getMainActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();

        // A code starting with 46001 picks LiantongPlugin and one starting with 46003 picks
        // DianxinPlugin; any other code falls back to MiguPlugin.
        if (operator.startsWith("46001")) {
            plugin = new LiantongPlugin();
        } else if (operator.startsWith("46003")) {
            plugin = new DianxinPlugin();
        } else {
            plugin = new MiguPlugin();
        }

    }


    @Override
    public IUserCenterSpi getUserCenter() {
        return plugin.getUserCenter();
    }

    @Override
    public String getName() {
        return "migu_dianxin_liantong-plugin";
    }


    @Override
    public IPaySpi getPay() {
        return plugin.getPay();
    }


    @Override
    public void init() {
        // This plugin's base init runs first, then the chosen plugin's init.
        super.init();
        plugin.init();
    }


    /**
     * Resume, pause and destroy reach only the base class and are not passed on to the chosen
     * plugin.
     */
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
        // Only a plugin whose name starts with "migu", as MiguPlugin's "migu-plugin" does, gets
        // onExit. Its result is ignored and true is always returned.
        if (plugin.getName().startsWith("migu")) {
            plugin.onExit();
        }
        return true;
    }
}
