package app.ads;

/**
 * One entry of the exit screen's more-apps panel (AdConfig.exitAds).
 */
public class ExitAd {
}
