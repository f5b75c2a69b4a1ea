/*
 * Plain holder of fourteen String fields that describe one app event and its device context, each
 * with a getter and setter and no logic, defaults or validation between them, so whatever the
 * caller sets is exactly what gets sent.
 */
package com.peltarel.reader.network.module;

/**
 * Body of POST /statistic/g-event. AEventManger turns it into a form map with hutool's
 * BeanUtil.beanToMap, which reads the getters: field names are the parameter names sent and null
 * fields are left out.
 */
public class AEventRequest {
    /**
     * Names keep their underscores because beanToMap builds each key from the getter name, so
     * renaming a field's getter (for example getOs_and_version to getOsAndVersion) changes the
     * parameter name on the wire.
     */
    private String os_and_version;
    private String locale;
    private String device;
    private String build;
    private String app_event_type;
    private String rdid;
    private String lat;
    private String id_type;
    private String app_version;
    /**
     * os_version and os_and_version are separate keys; setting one does not fill the other.
     */
    private String os_version;
    private String sdk_version;
    /**
     * Every field is a String, so numeric values such as a timestamp or value must be turned into
     * text by the caller before being set.
     */
    private String timestamp;
    private String value;
    /**
     * A field left unset stays null and is not sent at all, rather than being sent as an empty
     * value.
     */
    private String currency_code;

    public String getOs_and_version() {
        return os_and_version;
    }

    public void setOs_and_version(String os_and_version) {
        this.os_and_version = os_and_version;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getApp_event_type() {
        return app_event_type;
    }

    public void setApp_event_type(String app_event_type) {
        this.app_event_type = app_event_type;
    }

    public String getRdid() {
        return rdid;
    }

    public void setRdid(String rdid) {
        this.rdid = rdid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
