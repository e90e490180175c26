/*
 * Supplies fixed strings that the activities join into ad unit IDs of the form
 * ca-app-pub-publisher/unit for banner and interstitial ads.
 */
package milazo.vietnamese.open1;

public class AdIds {

    public String getIdPublisher() {
        return "YOUR_PUBLISHER_ID";
    }

    public String getAddIdBanner() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    public String getRequestRequire() {
        return "ReachBound1";
    }

    public String getAddIdFullscren() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }
}
