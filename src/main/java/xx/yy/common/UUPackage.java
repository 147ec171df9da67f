/*
 * Holds one package's settings as plain fields: a title, the ad type and ad slot ids, key and
 * channel strings, timing values, on/off switches, app identity and three game app values. Each
 * field is read and written through its own getter and setter, except the three miGame fields,
 * which have getters only. toString lists most fields for logging, and toJsonObject turns the
 * whole object into a JSONObject through GsonHelper. Nothing here validates a value: setters store
 * exactly what they receive, null included.
 */
package xx.yy.common;

import org.json.JSONException;
import org.json.JSONObject;

import xx.yy.common.helper.GsonHelper;

public class UUPackage {
    private String title;
    private String ad_type;

    /**
     * These ids and names are opaque strings; nothing in this class checks or parses them, and any
     * that are never set stay null.
     */
    private String gomore_id;
    private String gomore_app_name;
    private String id_splash;
    private String id_reward;
    private String id_fullscreen;
    private String id_insert_full;
    private String id_banner;
    private String id_feed;

    /**
     * Stored as given; an empty string and null both pass through the setters unchanged.
     */
    private String umeng_key;
    private String umeng_channel;

    /**
     * Like the other int settings without an initializer, these hold 0 until a setter assigns
     * them.
     */
    private int timing_native;
    private int time_native;
    private int time_insert_full;

    /**
     * Kept as ints rather than booleans, so any int value is accepted, not only 0 and 1.
     */
    private int open_privacy;
    private int open_auth;

    private String app_application_id;
    private String app_name;
    /**
     * The version code is an int while the version name beside it is a String, so the two are set
     * separately and never checked against each other.
     */
    private int app_version_code;
    private String app_version_name;

    /**
     * Kept as a String, so no numeric check is made on it.
     */
    private String active_count;

    private String float_url;

    /**
     * No setter in this class assigns these three, so they stay null unless the object is filled
     * by code that writes fields directly.
     */
    private String miGameAppId;
    private String miGameAppKey;
    private String miGameAppName;

    /**
     * Returns the stored value as is, null when nothing has filled it.
     */
    public String getMiGameAppId() {
        return miGameAppId;
    }

    public String getMiGameAppKey() {
        return miGameAppKey;
    }

    public String getMiGameAppName() {
        return miGameAppName;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public String getFloat_url() {
        return float_url;
    }

    public void setFloat_url(String float_url) {
        this.float_url = float_url;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setGomore_id(String gomore_id) {
        this.gomore_id = gomore_id;
    }

    public String getGomore_id() {
        return gomore_id;
    }

    public void setGomore_app_name(String gomore_app_name) {
        this.gomore_app_name = gomore_app_name;
    }

    public String getGomore_app_name() {
        return gomore_app_name;
    }

    /**
     * Unlike the other int fields, this one starts at 1, so an object that never receives a value
     * keeps 1 rather than 0.
     */
    private int open_float = 1;

    public int getOpen_float() {
        return open_float;
    }

    public void setOpen_float(int open_float) {
        this.open_float = open_float;
    }

    public void setId_splash(String id_splash) {
        this.id_splash = id_splash;
    }

    public String getId_splash() {
        return id_splash;
    }

    public void setId_reward(String id_reward) {
        this.id_reward = id_reward;
    }

    public String getId_reward() {
        return id_reward;
    }

    public void setId_fullscreen(String id_fullscreen) {
        this.id_fullscreen = id_fullscreen;
    }

    public String getId_fullscreen() {
        return id_fullscreen;
    }

    public void setId_insert_full(String id_insert_full) {
        this.id_insert_full = id_insert_full;
    }

    public String getId_insert_full() {
        return id_insert_full;
    }

    public void setId_banner(String id_banner) {
        this.id_banner = id_banner;
    }

    public String getId_banner() {
        return id_banner;
    }

    public void setId_feed(String id_feed) {
        this.id_feed = id_feed;
    }

    public String getId_feed() {
        return id_feed;
    }

    public void setUmeng_key(String umeng_key) {
        this.umeng_key = umeng_key;
    }

    public String getUmeng_key() {
        return umeng_key;
    }

    public void setUmeng_channel(String umeng_channel) {
        this.umeng_channel = umeng_channel;
    }

    public String getUmeng_channel() {
        return umeng_channel;
    }

    public void setTiming_native(int timing_native) {
        this.timing_native = timing_native;
    }

    public int getTiming_native() {
        return timing_native;
    }

    public void setTime_native(int time_native) {
        this.time_native = time_native;
    }

    public int getTime_native() {
        return time_native;
    }

    public void setTime_insert_full(int time_insert_full) {
        this.time_insert_full = time_insert_full;
    }

    public int getTime_insert_full() {
        return time_insert_full;
    }

    public void setOpen_privacy(int open_privacy) {
        this.open_privacy = open_privacy;
    }

    public int getOpen_privacy() {
        return open_privacy;
    }

    public void setOpen_auth(int open_auth) {
        this.open_auth = open_auth;
    }

    public int getOpen_auth() {
        return open_auth;
    }

    public void setApp_application_id(String app_application_id) {
        this.app_application_id = app_application_id;
    }

    public String getApp_application_id() {
        return app_application_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_version_code(int app_version_code) {
        this.app_version_code = app_version_code;
    }

    public int getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public void setActive_count(String active_count) {
        this.active_count = active_count;
    }

    public String getActive_count() {
        return active_count;
    }

    /**
     * Builds a one-line dump with string values in single quotes and int values bare. It leaves
     * out float_url, open_float and the three miGame fields, so those never appear in this output.
     */
    @Override
    public String toString() {
        return "UUPackage{" +
                "title='" + title + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", gomore_id='" + gomore_id + '\'' +
                ", gomore_app_name='" + gomore_app_name + '\'' +
                ", id_splash='" + id_splash + '\'' +
                ", id_reward='" + id_reward + '\'' +
                ", id_fullscreen='" + id_fullscreen + '\'' +
                ", id_insert_full='" + id_insert_full + '\'' +
                ", id_banner='" + id_banner + '\'' +
                ", id_feed='" + id_feed + '\'' +
                ", umeng_key='" + umeng_key + '\'' +
                ", umeng_channel='" + umeng_channel + '\'' +
                ", timing_native=" + timing_native +
                ", time_native=" + time_native +
                ", time_insert_full=" + time_insert_full +
                ", open_privacy=" + open_privacy +
                ", open_auth=" + open_auth +
                ", app_application_id='" + app_application_id + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_version_code=" + app_version_code +
                ", app_version_name='" + app_version_name + '\'' +
                ", active_count='" + active_count + '\'' +
                '}';
    }

    /**
     * When GsonHelper throws JSONException, the stack trace is printed and null is returned, so
     * callers must check for null before using the result.
     */
    public JSONObject toJsonObject() {
        try {
            return GsonHelper.toJSONObject(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
