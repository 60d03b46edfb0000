/*
 * Carries what a player needs to open one chapter: player and liveAccount sit on the outer
 * response beside the success flag, and the chapter's own data sits in entity. The chapter holds
 * its live state, replay flag, material type key, codes and a video URL, plus a material object
 * with a student code and a room id.
 */
package com.talrivel.xuedu.entity;

/**
 * 课程章节的播放信息
 */
public class PlayInfoEntity {

    private boolean success;
    private String message;
    private String player;
    private String liveAccount;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getPlayer() {
        return player;
    }

    public String getLiveAccount() {
        return liveAccount;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Named like the field in LiveCatalogBean, but the two classes share no base type, so code
         * handling one does not accept the other; absent, it reads 0.
         */
        private int livePlayState;
        private String materialTypeKey;
        private int replay;
        private String catalogName;
        private String backCode;
        private String videoUrl;
        private MaterialBean material;

        public int getLivePlayState() {
            return livePlayState;
        }

        public String getMaterialTypeKey() {
            return materialTypeKey;
        }

        public int getReplay() {
            return replay;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getBackCode() {
            return backCode;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public static class MaterialBean {

            private String studentCode;
            private String roomId;

            public String getStudentCode() {
                return studentCode;
            }

            public String getRoomId() {
                return roomId;
            }
        }
    }
}
