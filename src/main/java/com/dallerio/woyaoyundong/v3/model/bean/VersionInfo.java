/*
 * Holds an update-check result: a flag saying whether an update is needed, and a nested
 * LastVersion record describing the newest release. Both are reached through plain getters and
 * setters that carry no logic.
 */
package com.dallerio.woyaoyundong.v3.model.bean;

public class VersionInfo {
    /**
     * Under JavaBeans naming, the accessor pair isIsNeedUpdate/setIsNeedUpdate forms the property
     * isNeedUpdate, which matches this field name.
     */
    private boolean isNeedUpdate;
    /**
     * Its accessors are getLastVersion/setLastVersion, so code that maps by field name sees
     * lastItem while code that maps by accessor sees lastVersion.
     */
    private LastVersion lastItem;

    /**
     * Plain record of one release; the version is kept both as the text appVersion and as the
     * integer appVersionCode, and nothing here compares them.
     */
    public static class LastVersion{
        private String id;
        private String appName;
        private int appId;
        private String appVersion;
        private int appVersionCode;
        private String description;
        private String url;
        private boolean isUpdate;
        private String appSrc;

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppSrc() {
            return appSrc;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Getter named isIsUpdate for the field isUpdate, so by JavaBeans rules the property is
         * called isUpdate.
         */
        public boolean isIsUpdate() {
            return isUpdate;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppSrc(String appSrc) {
            this.appSrc = appSrc;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsUpdate(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public LastVersion getLastVersion() {
        return lastItem;
    }

    public boolean isIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setLastVersion(LastVersion lastItem) {
        this.lastItem = lastItem;
    }
}
