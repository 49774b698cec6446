package app.ads;

import l2.t_2;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

/**
 * A failed config request still advances the splash, using whatever ids AdConfig already holds.
 */
public class AdsConfigErrorListener implements l2.p_2.a_2 {
    public final SpleshActivity splashActivity;

    public AdsConfigErrorListener(SpleshActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void a(t_2 error) {
        error.getMessage();
        splashActivity.proceed();
    }
}
