/*
 * Holds the latest-version response: an EntityBean with the version string, its description and
 * the download URL, all Strings. Nothing here compares anVersion with the installed version.
 */
package com.talrivel.xuedu.entity;

/**
 * 最新版本：版本号、更新说明、下载地址
 */
public class VersionCheckEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String anVersion;
        private String anDepict;
        private String anUrl;

        public String getAnVersion() {
            return anVersion;
        }

        public String getAnDepict() {
            return anDepict;
        }

        public String getAnUrl() {
            return anUrl;
        }
    }
}
