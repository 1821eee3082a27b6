/*
 * A mutable settings bean with one private field and a get/set pair per value. No setter checks,
 * trims or converts what it receives, so ranges and formats are left to whoever reads the option.
 * Values that are never set keep Java's defaults: strings are null, ints are 0 and booleans are
 * false. For those fields a stored 0 or false cannot be told apart from one that was never set.
 * The tests' option sets only partner, country, app key and product type 1.
 */
package com.trustdecision.mobrisk;

/**
 * Settings that the app hands to the bridges of app.risk.bridge. The four liveness timings start
 * at -1, which leaves the liveness module's own value in place.
 */
public class TDRiskOption {
    /**
     * The tests and the example both set partner, country and app key before init; each is null
     * until set.
     */
    private String partner;
    /**
     * Null on a fresh option. The captcha view setup must accept that null, and a test checks this
     * by passing a fresh option's country straight to it.
     */
    private String country;
    private String appKey;
    private String platform;
    private String customUrl;
    private String domain;
    private String appName;
    private String channel;
    private String collectLevel;
    /**
     * These ints carry no unit or range here, and an unset value reads as 0, the same as an
     * explicit 0.
     */
    private int httpTimeOut;
    private int blackBoxMaxSize;
    private int waitTime;
    private int optionsMask;
    private String customMessage;
    /**
     * The tests set 1; the example leaves the default 0.
     */
    private int productType;
    private String language;
    /**
     * Booleans start false, so every switch is off until set. This first group is read through
     * get-prefixed getters.
     */
    private boolean openLog;
    private boolean noFMDevice;
    private boolean needSeqid;
    private boolean tapToClose;
    private boolean hideLoadHud;
    private boolean hideWebCloseButton;
    private boolean skipCaptcha;
    private String mfaId;
    /**
     * From here on the boolean getters use the is prefix instead of get, so callers must use each
     * getter's exact name.
     */
    private boolean showReadyPage;
    private boolean playAudio;
    private boolean showSuccessResultPage;
    private boolean showFailResultPage;
    /**
     * Held as a string, not a number; any parsing is up to the reader. Its getter is spelled
     * getlivenessDetectionThreshold, with a lowercase l, and must be called by that name.
     */
    private String livenessDetectionThreshold;
    /**
     * To return a timing to "not set" after changing it, set -1 again; 0 is stored as an ordinary
     * value, not as the unset mark.
     */
    private int livenessHttpTimeOut = -1;
    private int faceMissingInterval = -1;
    private int prepareStageTimeout = -1;
    private int actionStageTimeout = -1;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCollectLevel() {
        return collectLevel;
    }

    public void setCollectLevel(String collectLevel) {
        this.collectLevel = collectLevel;
    }

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(int httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public int getBlackBoxMaxSize() {
        return blackBoxMaxSize;
    }

    public void setBlackBoxMaxSize(int blackBoxMaxSize) {
        this.blackBoxMaxSize = blackBoxMaxSize;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getOptionsMask() {
        return optionsMask;
    }

    public void setOptionsMask(int optionsMask) {
        this.optionsMask = optionsMask;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean getOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public boolean getNoFMDevice() {
        return noFMDevice;
    }

    public void setNoFMDevice(boolean noFMDevice) {
        this.noFMDevice = noFMDevice;
    }

    public boolean getNeedSeqid() {
        return needSeqid;
    }

    public void setNeedSeqid(boolean needSeqid) {
        this.needSeqid = needSeqid;
    }

    public boolean getTapToClose() {
        return tapToClose;
    }

    public void setTapToClose(boolean tapToClose) {
        this.tapToClose = tapToClose;
    }

    public boolean getHideLoadHud() {
        return hideLoadHud;
    }

    public void setHideLoadHud(boolean hideLoadHud) {
        this.hideLoadHud = hideLoadHud;
    }

    public boolean getHideWebCloseButton() {
        return hideWebCloseButton;
    }

    public void setHideWebCloseButton(boolean hideWebCloseButton) {
        this.hideWebCloseButton = hideWebCloseButton;
    }

    public boolean getSkipCaptcha() {
        return skipCaptcha;
    }

    public void setSkipCaptcha(boolean skipCaptcha) {
        this.skipCaptcha = skipCaptcha;
    }

    public String getMfaId() {
        return mfaId;
    }

    public void setMfaId(String mfaId) {
        this.mfaId = mfaId;
    }

    public boolean isShowReadyPage() {
        return showReadyPage;
    }

    public void setShowReadyPage(boolean showReadyPage) {
        this.showReadyPage = showReadyPage;
    }

    public boolean isPlayAudio() {
        return playAudio;
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    public boolean isShowSuccessResultPage() {
        return showSuccessResultPage;
    }

    public void setShowSuccessResultPage(boolean showSuccessResultPage) {
        this.showSuccessResultPage = showSuccessResultPage;
    }

    public boolean isShowFailResultPage() {
        return showFailResultPage;
    }

    public void setShowFailResultPage(boolean showFailResultPage) {
        this.showFailResultPage = showFailResultPage;
    }

    public String getlivenessDetectionThreshold() {
        return livenessDetectionThreshold;
    }

    public void setLivenessDetectionThreshold(String livenessDetectionThreshold) {
        this.livenessDetectionThreshold = livenessDetectionThreshold;
    }

    public int getLivenessHttpTimeOut() {
        return livenessHttpTimeOut;
    }

    public void setLivenessHttpTimeOut(int livenessHttpTimeOut) {
        this.livenessHttpTimeOut = livenessHttpTimeOut;
    }

    public int getFaceMissingInterval() {
        return faceMissingInterval;
    }

    public void setFaceMissingInterval(int faceMissingInterval) {
        this.faceMissingInterval = faceMissingInterval;
    }

    public int getPrepareStageTimeout() {
        return prepareStageTimeout;
    }

    public void setPrepareStageTimeout(int prepareStageTimeout) {
        this.prepareStageTimeout = prepareStageTimeout;
    }

    public int getActionStageTimeout() {
        return actionStageTimeout;
    }

    public void setActionStageTimeout(int actionStageTimeout) {
        this.actionStageTimeout = actionStageTimeout;
    }
}
