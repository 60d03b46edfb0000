/*
 * Upload reply whose entity is a plain string, not a nested bean; splitting "a,b" on commas gives
 * two addresses.
 */
package com.talrivel.xuedu.entity;

/**
 * 上传图片的结果：entity 为图片地址，多张以逗号分隔
 */
public class ImgEntity {

    private boolean success;
    private String message;
    private String entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getEntity() {
        return entity;
    }
}
