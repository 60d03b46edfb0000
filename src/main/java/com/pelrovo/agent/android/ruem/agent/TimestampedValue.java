/*
 * Pairs a SendDataBean with a timestamp; a null bean is replaced by a new empty one, so data is
 * non-null after construction, and timestamps starts empty.
 */
package com.pelrovo.agent.android.ruem.agent;

import java.util.ArrayList;

public class TimestampedValue
{
    public SendDataBean data      = null;

    public  long timestamp = 0;

    public  ArrayList<Long> timestamps = new ArrayList<>();


    public TimestampedValue(long timestamp, SendDataBean sendDataBean)
    {
        this.timestamp = timestamp;
        data = sendDataBean;
        if (data == null)
        {
            data = new SendDataBean();
        }
    }
}
