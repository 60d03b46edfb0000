/*
 * Stand-in for Android's hidden com.android.internal.util.Predicate, gone from the platform since Android 9:
 * Fresco 1.5's image pipeline still refers to it (the usual app-side fix for Fresco 1.x on Android 9 and later).
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
