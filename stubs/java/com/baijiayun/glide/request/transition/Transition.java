/*
 * Stand-in for BaiJiaYun's repackaged Glide (com.baijiayun.glide): its Transition is Glide 4's.
 */
package com.baijiayun.glide.request.transition;

public interface Transition<R> extends com.bumptech.glide.request.transition.Transition<R> {
}
