/*
 * Plain holder of the device and app facts for one activation report, filled by
 * UDManager.collectDeviceInfo and read back field by field when submitDeviceInfo builds the signed
 * request. Every string setter passes its value through nonNull and every string field starts as
 * "", so no string getter ever returns null.
 */
package com.ly.sdk.analytics;

/**
 * Device and app facts gathered by UDManager.collectDeviceInfo for the activation report.
 * Strings are "" when unknown.
 */
public class UDevice {
    /**
     * The three ids are plain ints with no check; they stay 0 until set and are sent as their
     * decimal text.
     */
    private int appId;
    private int channelId;
    private int subChannelId;
    private String deviceId = "";
    private String androidId = "";
    private String imei = "";
    private String oaid = "";
    private String brand = "";
    private String model = "";
    private String osVersion = "";
    private String resolution = "";
    private String netType = "";
    private String packageName = "";
    private String versionName = "";
    /**
     * Stays 0 until set; UDManager copies it from PackageInfo.versionCode.
     */
    private int versionCode;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Normalizing here matters because submitDeviceInfo appends every value to the sign
        // string: setDeviceId(null) yields the fragment "deviceID=" rather than "deviceID=null",
        // which would change the MD5.
        this.deviceId = nonNull(deviceId);
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = nonNull(androidId);
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = nonNull(imei);
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = nonNull(oaid);
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = nonNull(brand);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = nonNull(model);
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = nonNull(osVersion);
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = nonNull(resolution);
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = nonNull(netType);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = nonNull(packageName);
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = nonNull(versionName);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Maps null to "" and returns any other string, including an empty or blank one, unchanged.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
