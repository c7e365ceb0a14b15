package com.talveto.component;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

/**
 * Base of every plugin that ComponentManager creates from the channel config: no pay, no user
 * center, and nothing to do on the lifecycle calls; exit is allowed.
 */
public class DefaultPlugin {

    public String getName() {
        return "default-plugin";
    }

    public IPaySpi getPay() {
        return null;
    }

    public IUserCenterSpi getUserCenter() {
        return null;
    }

    public void init() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public Boolean onExit() {
        return true;
    }
}
