/*
 * Builds, parses and compares request tags, which are strings of nine underscore-joined fields
 * held in parts. One constructor fills the fields from agent state for a new tag. The other splits
 * a header value that fromRequest reads from a URLConnection or an Apache HttpRequest. The
 * accessors read fields by position and fall back to a default when the tag has too few fields or
 * a bad value.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.net.URLConnection;

import org.apache.http.Header;
import org.apache.http.HttpRequest;

public class RequestTag {
    private static final String MARKER = "MT";
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + RequestTag.class.getSimpleName();
    String[] parts;

    public RequestTag(String tagString) {
        parse(tagString);
    }

    /**
     * Field order matters: getParentTagId reads index 6 and getSeqNum reads index 8, which holds
     * the logger sequence number rather than seq; seq goes to index 2.
     */
    public RequestTag(String parentTagId, int seq) {
        parts = new String[9];
        parts[0] = MARKER;
        parts[1] = AdkSettings.ONE_AGENT_PROTOCOL_VERSION;
        parts[2] = String.valueOf(seq);
        parts[3] = String.valueOf(AgentCore.getClientId());
        parts[4] = String.valueOf(ClockSync.getInstance().sessionId);
        parts[5] = AdkSettings.applId;
        parts[6] = parentTagId;
        parts[7] = String.valueOf(Thread.currentThread().getId());
        parts[8] = String.valueOf(AgentLogger.nextSequenceNumber());
    }

    /**
     * When both arguments carry the header, the request's last header replaces the connection's
     * value; null is returned when neither has it.
     */
    public static RequestTag fromRequest(URLConnection conn, HttpRequest req) {
        String headerValue = null;
        String requestTagHeader = PelroVoAgent.getRequestTagHeader();
        try {
            if (conn != null) {
                headerValue = conn.getRequestProperty(requestTagHeader);
            }

            if (req != null) {
                Header header = req.getLastHeader(requestTagHeader);
                if (header != null) {
                    headerValue = header.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != headerValue) {
            return new RequestTag(headerValue);
        }

        return null;
    }

    public static String getMarker(){
        return MARKER;
    }

    /**
     * A null or empty string leaves parts null, so toString returns an empty string and both
     * accessors return their defaults.
     */
    private void parse(String tagString) {
        if(null !=  tagString && tagString.length() >= 1) {
            parts = tagString.split("_");
        }
    }

    /**
     * Comparison uses the sanitized string form, so two tags are the same when their joined fields
     * are equal.
     */
    public boolean isSameTag(RequestTag tag) {
        return tag != null && (this.toString()).equals(tag.toString());
    }

    /**
     * Returns 0 when parts is null, has fewer than nine fields, or holds non-numeric text at index
     * 8.
     */
    public int getSeqNum(){
        int seqNum = 0;
        try {
            seqNum = Integer.valueOf(parts[8]);
        }
        catch (Exception e) {
            AgentLogger.debug(TAG, "Bad seqNum - bad tag? " + this.toString());
        }

        return seqNum;
    }

    /**
     * Returns an empty string when parts is null or has fewer than seven fields.
     */
    public String getParentTagId(){
        String tagId = "";
        try {
            tagId = parts[6];
        }
        catch (Exception e){
            AgentLogger.debug(TAG, "Bad parentTagId - bad tag? " + this.toString());
        }
        return tagId;
    }

    public String toString(){
        if (parts == null) {
            if(AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, "Cannot create request tag - null fields not expected");
            }
            return "";
        }

        // Example: parts {"MT","a","3"} builds "MT_a_3_", and the substring drops the trailing
        // underscore to give "MT_a_3".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part + "_");
        }

        return AgentLogger.sanitize(sb.substring(0, sb.length()-1));
    }
}
