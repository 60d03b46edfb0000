/*
 * Lists the URL filter types with integer codes and maps configuration text to them.
 */
package com.pelrovo.agent.android.ruem.agent;

import java.util.Locale;

public enum UrlFilterType
{
    /**
     * getTypeAsInt returns these codes; UNKNOWN is -1.
     */
    ALL(0), SERVER(1), FILE(2), SERVER_PLUS_FILE(3), NONE(4), UNKNOWN(-1);
    private static final UrlFilterType[] ALL_TYPES = { ALL, SERVER, FILE, SERVER_PLUS_FILE, NONE, UNKNOWN };
    private int code;

    private UrlFilterType(int code)
    {
        this.code = code;
    }

    /**
     * Matching ignores case using the US locale, so "Server+File" gives SERVER_PLUS_FILE. Spaces
     * are not trimmed, so " all" gives UNKNOWN, as do null and any other text, and UrlFilter
     * rejects UNKNOWN.
     */
    public static UrlFilterType parseFilterType(String filterStr)
    {
        UrlFilterType retval = UrlFilterType.UNKNOWN;

        if (filterStr != null)
        {
            filterStr = filterStr.toLowerCase(Locale.US);

            if ("all".equals(filterStr))
            {
                retval = UrlFilterType.ALL;
            }
            else if ("server".equals(filterStr))
            {
                retval = UrlFilterType.SERVER;
            }
            else if ("file".equals(filterStr))
            {
                retval = UrlFilterType.FILE;
            }
            else if ("server+file".equals(filterStr))
            {
                retval = UrlFilterType.SERVER_PLUS_FILE;
            }
            else if ("none".equals(filterStr))
            {
                retval = UrlFilterType.NONE;
            }
        }

        return retval;
    }

    public int getTypeAsInt()
    {
        return code;
    }
}
