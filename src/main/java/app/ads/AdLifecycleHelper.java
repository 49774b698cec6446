/*
 * One shared instance holds a single AppOpenManager. attach always builds a new manager for the
 * given screen and starts a load, while show reuses the existing one, pointing its activity at the
 * current screen first, and builds a manager itself only when attach never ran.
 */
package app.ads;

import android.app.Activity;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.AppOpenManager;

/**
 * Holds the app-open ad manager of the screen it was attached to: attach starts a load there,
 * show shows a loaded ad over the given screen (or loads one when none is ready).
 */
public final class AdLifecycleHelper {
    public static final AdLifecycleHelper instance = new AdLifecycleHelper();

    public AppOpenManager appOpenManager;

    public void attach(Activity activity) {
        appOpenManager = new AppOpenManager(activity);
        appOpenManager.loadAd();
    }

    public void show(Activity activity) {
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(activity);
        }
        appOpenManager.activity = activity;
        appOpenManager.showAd();
    }
}
