/*
 * Reads a named parameter's value from a form-encoded POST body: the body is written to memory,
 * URL-decoded as UTF-8 and searched for "name=", and the text up to the next '&' or the end is
 * returned. Non-POST requests, missing or non-repeatable entities, empty values and read or decode
 * failures give null.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpPost;

/**
 * Utility class for extracting information from HTTP POST entities.
 */
class PostParamExtractor {
    private static final String PARAM_SEPARATOR = "=";
    private static final String FAILED_FETCH_MESSAGE = "Failed to fetch ";

    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + PostParamExtractor.class.getSimpleName();

    static String extractParam(String param, HttpRequest request) {
        String retString = null;
        if (request instanceof HttpPost) {
            retString = extractParam(param, (HttpPost) request);
        }
        return retString;
    }

    static String extractParam(String param, HttpPost post) {
        if ((post == null) || (param == null) || (param.length() < 1)) {
            return null;
        }
        HttpEntity entity = post.getEntity();
        String retString = null;
        // Only repeatable entities are read, since writing a non-repeatable one here would consume
        // content the request still has to send.
        if (entity != null && entity.isRepeatable()) {
            final int LAMBDA_POST_BUFFER_SIZE = 500;
            int bufSize;
            int postBodyLength = (int) entity.getContentLength();
            // This only sets the initial buffer capacity, 500 bytes when the length is larger or
            // unknown (-1); the stream still grows as needed.
            if (postBodyLength > LAMBDA_POST_BUFFER_SIZE || postBodyLength < 0) {
                bufSize = LAMBDA_POST_BUFFER_SIZE;
            } else {
                bufSize = postBodyLength;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream(bufSize);
            int paramIndex;
            int startIndex = -1;
            int endIndex = -1;
            try {
                entity.writeTo(os);
                final String decodedPostBody = URLDecoder.decode(os.toString(), "UTF-8");
                paramIndex = decodedPostBody.indexOf(param + PARAM_SEPARATOR);
                if (paramIndex >= 0) {
                    startIndex = decodedPostBody.indexOf(PARAM_SEPARATOR, paramIndex);
                    endIndex = decodedPostBody.indexOf('&', paramIndex);
                    // E.g. body "user=bob&id=7" with param "id": paramIndex 9, startIndex 11, no
                    // '&' follows so endIndex becomes 13, and substring(12, 13) returns "7".
                    if (startIndex > 0 && endIndex < 0) {
                        // no '&' follows: the value runs to the end of the body
                        endIndex = decodedPostBody.length();
                    }
                }
                // An empty value such as "id=&x=1" leaves endIndex equal to startIndex + 1, so
                // null is returned.
                if (endIndex > (startIndex+1) && (startIndex > paramIndex)) {
                    retString = decodedPostBody.substring(startIndex + 1,
                            endIndex);
                }
            } catch (IOException | IllegalArgumentException e) {
                AgentLogger.error(logTag, FAILED_FETCH_MESSAGE + param, e);
            }
        } else {
            if (AgentConfig.debugEnabled) {
                AgentLogger.error(logTag, FAILED_FETCH_MESSAGE + param);
            }
        }
        return retString;
    }
}
