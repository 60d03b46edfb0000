/*
 * Generic success, message and entity wrapper; T is the payload type, as with BaseBean of Integer
 * for promoter status.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 通用返回：success、message 和任意类型的 entity
 */
public class BaseBean<T> implements Serializable {

    private boolean success;
    private String message;
    private T entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getEntity() {
        return entity;
    }
}
