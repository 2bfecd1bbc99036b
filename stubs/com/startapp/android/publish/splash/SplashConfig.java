// Stand-in for the StartApp splash settings, a service that is not rebuilt here: the setters only
// chain, since no splash is shown.
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme { BLAZE }

	public enum Orientation { PORTRAIT }

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
