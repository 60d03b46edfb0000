/*
 * Stand-in for BaiJiaYun's repackaged Glide (com.baijiayun.glide): a Glide 4 SimpleTarget that hands the
 * loaded resource on with the repackaged Transition type.
 */
package com.baijiayun.glide.request.target;

import com.baijiayun.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> extends com.bumptech.glide.request.target.SimpleTarget<Z> {

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : transition::transition);
    }
}
