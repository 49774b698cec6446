/*
 * Shows the progress of video creation and then moves to the share screen. The activity registers
 * itself as the application's video listener in onResume and clears it in onDestroy, so callbacks
 * reach it only while it is registered. Progress first drives one FreshDownloadView, and
 * onProgressSwitch moves display to a second one. On completion the creation service is stopped,
 * the shared AdConfig counter rises, and either an interstitial shows or the share activity opens
 * with the video path.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.handlers.ProgressUpdateTask;
import app.handlers.ShareAfterAdCallback;

import app.ads.AdConfig;

import kotlin.jvm.internal.Intrinsics;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_video_Service;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.FreshDownloadView;

import callbacks.VideoListener;

public final class ProgressVideoActivity extends AppCompatActivity implements VideoListener {
    /**
     * Application singleton taken in onCreate; onResume and onDestroy dereference it through
     * checkNotNull, so it must be set before they run.
     */
    public MyApplication myApplication;
    public FreshDownloadView freshDownloadView;
    public String videoPath;

    @Override
    public void onProgressUpdate(final float v) {
        // Skips the update when the first progress view was not found; runOnUiThread runs the task
        // at once on the main thread and posts it there otherwise.
        if (freshDownloadView != null) {
            runOnUiThread(new ProgressUpdateTask(v,this,0));
        }
    }

    @Override
    public void onProgressSwitch(final float v) {
        // Hides the first progress view and reveals the second for the switch phase; checkNotNull
        // throws if either view is missing from the layout.
        View viewById = freshDownloadView;
        Intrinsics.checkNotNull(viewById);
        viewById.setVisibility(View.GONE);
        viewById = findViewById(R.id.freshDownloadView1);
        Intrinsics.checkNotNull(viewById);
        viewById.setVisibility(View.VISIBLE);
        if (findViewById(R.id.freshDownloadView1) != null) {
            runOnUiThread(new ProgressUpdateTask(v, this, 1));
        }
    }

    /**
     * Each finished video increments the counter. The interstitial is shown only when ads are
     * allowed, the counter exceeds maxAdClicks, an ad is loaded and the screen is started.
     * Otherwise the share screen opens directly with the video path. Without a network, nothing
     * navigates and only a toast appears.
     */
    @Override
    public void onVideoCreated(String str) {
        Intrinsics.checkNotNullParameter(str, "strVideoPath");
            this.videoPath = str;
            // finish() here does not return, so the ad and navigation steps below still run after
            // the service is stopped.
            if (isServiceRunning(create_video_Service.class)) {
                getApplicationContext().stopService(new Intent(getApplicationContext(), create_video_Service.class));
                finish();
            }
            // The counter rises before the network check, so completions while offline still count
            // toward maxAdClicks.
            AdConfig.adClicksAllowed++;
            if (AdConfig.isNetworkAvailable(this)) {
                Intent intent;
                if (AdConfig.isAdsAllowed) {
                    if (AdConfig.adClicksAllowed > AdConfig.maxAdClicks) {
                        if (AdConfig.interstitialAd != null) {
                            // only show the ad while the activity is at least started
                            boolean started = getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
                            if (started) {
                                AdConfig.isAdShowing = true;
                                AdConfig.interstitialAd.show(this);
                            }
                            // The callback is attached even when the activity is below STARTED and
                            // the ad is not shown. A shown ad leaves navigation to that callback;
                            // otherwise the intent below opens the share screen.
                            AdConfig.interstitialAd.setFullScreenContentCallback(new ShareAfterAdCallback(this));
                            if (started) {
                                return;
                            }
                        }
                        // Reached when no interstitial is loaded or the activity is below STARTED,
                        // so the share screen opens without an ad.
                        intent = new Intent(this, video_ShareActivity.class);
                    } else {
                        intent = new Intent(this, video_ShareActivity.class);
                    }
                } else {
                    intent = new Intent(this, video_ShareActivity.class);
                }
                // If a share activity already exists in the task, CLEAR_TOP closes the activities
                // above it instead of adding another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The video path travels under EXTRA_TEXT, so the share screen must read it under
                // that key.
                intent.putExtra(Intent.EXTRA_TEXT, this.videoPath);
                startActivity(intent);
                finish();
                return;
            }
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.activity_progress_video);
            // Keeps the display on while the video renders, since the screen turning off leads to
            // onStop, which stops the creation service.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            MyApplication companion = MyApplication.instance;
            this.myApplication = companion;
            View viewById = findViewById(R.id.freshDownloadView);
            this.freshDownloadView = (FreshDownloadView) viewById;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication myApplication2 = this.myApplication;
        Intrinsics.checkNotNull(myApplication2);
        // Unregistering keeps the application from calling back into a destroyed activity.
        myApplication2.videoListener = null;
        if (isServiceRunning(create_video_Service.class)) {
            getApplicationContext().stopService(new Intent(getApplicationContext(), create_video_Service.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication myApplication2 = this.myApplication;
        Intrinsics.checkNotNull(myApplication2);
        myApplication2.videoListener = this;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Moving to the background stops video creation and closes this screen, so creation does
        // not carry on while the screen is hidden.
        boolean serviceRunning = isServiceRunning(create_video_Service.class);
        if (serviceRunning) {
            getApplicationContext().stopService(new Intent(getApplicationContext(), create_video_Service.class));
            finish();
        }
    }

    public final boolean isServiceRunning(Class<?> cls) {
            Object systemService = getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            Intrinsics.checkNotNull(systemService);
            // Integer.MAX_VALUE lifts the limit on returned services; a match on the fully
            // qualified class name returns true, and an empty list returns false.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) systemService).getRunningServices(Integer.MAX_VALUE)) {
                if (Intrinsics.areEqual(cls.getName(), runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
            return false;
    }
}
