/*
 * Presents the settings screen, where each row and the back icon get a click listener from one of
 * three handler classes, each reused with a different integer argument. On open it shows an
 * app-open ad if one is ready, and otherwise asks the application to load one. Back presses raise
 * the shared AdConfig counter that ProgressVideoActivity compares against maxAdClicks.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.handlers.SettingsMenuClickListener;
import app.handlers.SettingActionListener;
import app.handlers.SettingsClickListener;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

import app.ads.AdConfig;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.AppOpenManager;

public final class Setting_Activity extends AppCompatActivity {
    /**
     * Created fresh in every onCreate, so ad availability is checked once each time the screen
     * opens.
     */
    public AppOpenManager adHelper;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        ((AppCompatImageView) findViewById(R.id.lyMore)).setOnClickListener(new SettingsMenuClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.lyRateApp)).setOnClickListener(new SettingActionListener(this, 0));
        ((LinearLayout) findViewById(R.id.lyShareApp)).setOnClickListener(new SettingsClickListener(this, 1));
        ((LinearLayout) findViewById(R.id.lyCreateVideo)).setOnClickListener(new SettingsMenuClickListener(this, 1));
        ((LinearLayout) findViewById(R.id.lyPrivacyPolicy)).setOnClickListener(new SettingActionListener(this, 1));
        ((LinearLayout) findViewById(R.id.lyUpdate)).setOnClickListener(new SettingsClickListener(this, 2));
        adHelper = new AppOpenManager(this);
        Intrinsics.checkNotNull(adHelper);
        // When no ad is ready, the load is requested through the application singleton, so a later
        // opening of this screen may find one available.
        if (adHelper.isAdAvailable()) {
            adHelper.showAd();
        } else {
            MyApplication companion = MyApplication.instance;
            Intrinsics.checkNotNull(companion);
            companion.loadAppOpenAd();
        }
        ((AppCompatImageView) findViewById(R.id.back)).setOnClickListener(new SettingsClickListener(this, 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdConfig.adClicksAllowed++;
        finish();
    }
}
