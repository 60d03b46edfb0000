/*
 * Builds a Bundle through chained putData calls. Each overload writes to one shared Bundle and
 * returns the factory, and end hands that Bundle out.
 */
package com.talrivel.xuedu.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Bundle 构造器：BundleFactory.builder().putData(key, value)....end()
 */
public class BundleFactory {

    private final Bundle bundle = new Bundle();

    public static BundleFactory builder() {
        return new BundleFactory();
    }

    public BundleFactory putData(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleFactory putData(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * A String argument picks the String overload, which is more specific than Serializable, so it
     * must be read back with getString.
     */
    public BundleFactory putData(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /**
     * Returns the internal Bundle itself, so calling putData after end still changes the Bundle
     * already handed out.
     */
    public Bundle end() {
        return bundle;
    }
}
