package com.valrarex;

import android.content.Context;

/**
 * The ad managers' settings, built once by the app and read by the adapters. Each field has a
 * default; the Builder sets the update mode.
 */
public class InitConfiguration {

	/** CANCLOSED: the player may close an interstitial. */
	public enum InstlSwitcher {
		CANCLOSED, UNCLOSED
	}

	public enum Html5Switcher {
		SUPPORT, NONSUPPORT
	}

	public enum InstlDisplayType {
		DIALOG_MODE, FULLSCREEN_MODE
	}

	/** UNSPECIFIED: the SDK shows a received ad; USERCONTROL: the app takes its view and shows it. */
	public enum InstlControlMode {
		UNSPECIFIED, USERCONTROL
	}

	public enum RunMode {
		NORMAL, TEST
	}

	/** DEFAULT: a key's rations are read at its first request and kept; EVERYTIME: read at each request. */
	public enum UpdateMode {
		DEFAULT, EVERYTIME
	}

	public InstlSwitcher instlSwitcher = InstlSwitcher.CANCLOSED;
	public Html5Switcher html5Switcher = Html5Switcher.SUPPORT;
	public InstlDisplayType instlDisplayType = InstlDisplayType.DIALOG_MODE;
	public InstlControlMode instlControlMode = InstlControlMode.UNSPECIFIED;
	public RunMode runMode = RunMode.NORMAL;
	public UpdateMode updateMode = UpdateMode.DEFAULT;

	public static class Builder {
		private final InitConfiguration configuration = new InitConfiguration();

		public Builder(Context context) {
		}

		public Builder setUpdateMode(UpdateMode updateMode) {
			configuration.updateMode = updateMode;
			return this;
		}

		public InitConfiguration build() {
			return configuration;
		}
	}
}
