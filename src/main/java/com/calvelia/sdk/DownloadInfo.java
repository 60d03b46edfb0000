/*
 * Holds one download's figures. Speed is computed from the bytes gained between successive
 * record() calls. stopRecord() zeroes the timer, so the next record() only sets a baseline.
 */
package com.calvelia.sdk;

/**
 * The state of one download. Status: 0 new, 1 waiting, 2 paused, 3 downloading, 4 done, 5 error,
 * 6 stopped, 7 deleted.
 */
public final class DownloadInfo
{
    public String id;
    public String name;
    public long size;
    public long downloadSize;
    public long speed;

    private int status;
    private long recordTime;
    private long recordSize;

    public int getStatus()
    {
        return status;
    }

    void setStatus(int status)
    {
        this.status = status;
    }

    void record()
    {
        long now = System.currentTimeMillis();
        if (recordTime > 0 && now > recordTime)
        {
            // For example, 500000 bytes more after 2000 ms gives 500000 * 1000 / 2000 = 250000
            // bytes per second.
            speed = (downloadSize - recordSize) * 1000 / (now - recordTime);
        }
        recordTime = now;
        recordSize = downloadSize;
    }

    void stopRecord()
    {
        speed = 0;
        recordTime = 0;
    }
}
