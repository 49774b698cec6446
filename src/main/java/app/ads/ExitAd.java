package app.ads;

/**
 * One entry of the exit screen's more-apps panel (AdConfig.exitAds).
 */
public class ExitAd {
    /** The address that a tap on the entry opens. */
    public String link;
}
