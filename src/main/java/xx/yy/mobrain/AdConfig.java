/*
 * Mutable bean holding an app ID, an app name and eight ad unit IDs as Strings, each with a plain
 * getter and setter that does no checking, so every field stays null until it is set. The ad
 * classes in this module look up unit IDs by key through ParamsManager instead, for example
 * id_banner and id_feed.
 */
package xx.yy.mobrain;

/**
 * @Deprecated 可调用ParamsManager.getInstance().get("key");
 */
@Deprecated
public class AdConfig {
    /**
     * The two app-level fields come before the ad unit IDs, and toString prints them first in the
     * same order.
     */
    private String mobrainAppId;
    private String mobrainAppName;
    private String idFeed;
    private String idBanner;
    private String idSplashAd;

    private String idReward;
    private String idFullScreenAd;
    private String idInterstitial;
    /**
     * The two insert-full IDs are independent fields; setting one never changes the other.
     */
    private String idInsertFullAd;
    private String idInsertFullAd2;

    public String getIdInsertFullAd2() {
        return idInsertFullAd2;
    }

    public void setIdInsertFullAd2(String idInsertFullAd2) {
        this.idInsertFullAd2 = idInsertFullAd2;
    }

    public String getIdInsertFullAd() {
        return idInsertFullAd;
    }

    public void setIdInsertFullAd(String idInsertFullAd) {
        this.idInsertFullAd = idInsertFullAd;
    }

    public String getMobrainAppName() {
        return mobrainAppName;
    }

    public void setMobrainAppName(String mobrainAppName) {
        this.mobrainAppName = mobrainAppName;
    }

    public String getMobrainAppId() {
        return mobrainAppId;
    }

    public void setMobrainAppId(String mobrainAppId) {
        this.mobrainAppId = mobrainAppId;
    }

    public String getIdInterstitial() {
        return idInterstitial;
    }

    public void setIdInterstitial(String idInterstitial) {
        this.idInterstitial = idInterstitial;
    }

    public String getIdFeed() {
        return idFeed;
    }

    public void setIdFeed(String idFeed) {
        this.idFeed = idFeed;
    }

    public String getIdBanner() {
        return idBanner;
    }

    public void setIdBanner(String idBanner) {
        this.idBanner = idBanner;
    }

    public String getIdSplashAd() {
        return idSplashAd;
    }

    public void setIdSplashAd(String idSplashAd) {
        this.idSplashAd = idSplashAd;
    }


    public String getIdReward() {
        return idReward;
    }

    public void setIdReward(String idReward) {
        this.idReward = idReward;
    }

    public String getIdFullScreenAd() {
        return idFullScreenAd;
    }

    public void setIdFullScreenAd(String idFullScreenAd) {
        this.idFullScreenAd = idFullScreenAd;
    }

    @Override
    public String toString() {
        // Joins every field into one line after a Chinese label, as comma-separated name='value'
        // pairs in declaration order; an unset field prints as null, so with only idFeed set to f1
        // the output contains idFeed='f1' and idBanner='null'.
        return "所有广告位：" +
                "mobrainAppId='" + mobrainAppId + '\'' +
                ", mobrainAppName='" + mobrainAppName + '\'' +
                ", idFeed='" + idFeed + '\'' +
                ", idBanner='" + idBanner + '\'' +
                ", idSplashAd='" + idSplashAd + '\'' +
                ", idReward='" + idReward + '\'' +
                ", idFullScreenAd='" + idFullScreenAd + '\'' +
                ", idInterstitial='" + idInterstitial + '\'' +
                ", idInsertFullAd='" + idInsertFullAd + '\'' +
                ", idInsertFullAd2='" + idInsertFullAd2 + '\'';
    }
}
