/*
 * Handles two buttons on the image picker, chosen by mode. Mode 0 works as back: it returns from a
 * folder's image grid to the album grid, or, if the album grid is already showing, counts an ad
 * click and finishes the activity. Other modes go on to video creation. With more than two images
 * selected and fromPreview false, the listener counts an ad click. Depending on the network,
 * AdConfig.isAdsAllowed and the click limit, it then shows the interstitial, whose AdCallback
 * opens video_CreateActivity, or opens that screen directly.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.ads.AdConfig;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class ImageSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final image_SelectActivity activity;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                image_SelectActivity this$0 = activity;
                // The visibility of the folder grid shows which level is on screen;
                // ImageSelectCallback makes the grid visible when an album is opened.
                if (this$0.imageAlbumRecycler.getVisibility() == View.VISIBLE) {
                    this$0.albumRecycler.setVisibility(View.VISIBLE);
                    this$0.imageAlbumRecycler.setVisibility(View.GONE);
                } else {
                    AdConfig.adClicksAllowed++;
                    this$0.finish();
                }
                return;
            }
            default: {
                image_SelectActivity this$0 = activity;
                MyApplication app = this$0.app;
                // More than two means at least three images. With two or fewer, only a toast
                // appears and no result is set.
                if (app.selectedImages.size() > 2) {
                    // When fromPreview is true, no screen opens here, but RESULT_OK is still set
                    // below.
                    if (!this$0.fromPreview) {
                        AdConfig.adClicksAllowed++;
                        // Without a network the counter has already been raised, yet only a toast
                        // appears and no screen opens.
                        if (AdConfig.isNetworkAvailable(this$0)) {
                            Intent intent;

                            if (AdConfig.isAdsAllowed) {
                                // The ad is tried only after the counter passes maxAdClicks.
                                // Counting from zero with a limit of 2, the third qualifying click
                                // is the first that tries it.
                                if (AdConfig.adClicksAllowed > AdConfig.maxAdClicks) {
                                    if (AdConfig.interstitialAd != null) {
                                        // The ad shows only if the activity is at least STARTED.
                                        // Otherwise nothing opens on this click, but the callback
                                        // below is still attached.
                                        if (((LifecycleRegistry) activity.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                            AdConfig.isAdShowing = true;
                                            AdConfig.interstitialAd.show(activity);
                                        }
                                        AdConfig.interstitialAd.setFullScreenContentCallback(new AdCallback(this$0));
                                    } else {
                                        // With no interstitial ready, the listener requests one
                                        // and lets the user go on without waiting.
                                        AdConfig.loadInterstitialAd(this$0);
                                        intent = new Intent(this$0, video_CreateActivity.class);
                                        this$0.startActivity(intent);
                                    }

                                } else {
                                    intent = new Intent(this$0, video_CreateActivity.class);
                                    this$0.startActivity(intent);
                                }
                            } else {
                                this$0.startActivity(new Intent(this$0, video_CreateActivity.class));
                            }
                        } else {
                            Toast.makeText(this$0, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                    this$0.setResult(Activity.RESULT_OK);
                } else {
                    Toast.makeText(this$0, "Select more than 2 Images for create video", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public ImageSelectClickListener(final image_SelectActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

}
