/*
 * Event object carrying a single flag saying whether playback should loop.
 */
package com.talrivel.xuedu.course96k;

public class LoopPlayEvent {
    private boolean isLoop = false;

    public LoopPlayEvent(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public boolean isLoop() {
        return isLoop;
    }
}
