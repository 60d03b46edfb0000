/*
 * Turns a request description into a shortened or suppressed name using URL filters read from
 * Properties. init builds the shared instance only when UrlFilter.0.UrlName is non-empty. run then
 * reads the numbered UrlName and Filter entries in order and compiles each expression. filterUrl
 * applies the type of the first filter whose pattern finds a match, giving the description
 * unchanged, the host, the file name, host plus file name, or null. With no match or no filters,
 * the description is returned unchanged.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UrlFilterManager implements Runnable
{
    protected static final String PREFIX             = "UrlFilter.";
    protected static final String KEY_URL_NAME       = "UrlName";
    protected static final String KEY_FILTER         = "Filter";

    private static final String TAG = AgentConfig.LOG_TAG_PREFIX
            + UrlFilterManager.class.getSimpleName();

    /**
     * Stays null until init finds a first filter expression, so getInstance can return null; a
     * later successful init replaces it.
     */
    protected static UrlFilterManager instance;

    public static UrlFilterManager getInstance()
    {
        return instance;
    }

    protected List<UrlFilter> filters         = new ArrayList<>();
    /**
     * Must be set before run is called, because run reads it without a null check.
     */
    protected volatile Properties                  properties      = null;

    /**
     * A null argument, or a missing or empty first UrlName, leaves any existing instance in place.
     */
    public static void init(Properties properties)
    {
        if (properties == null) return;

        String urlName = properties.getProperty(PREFIX + 0 + "." + KEY_URL_NAME);

        if (urlName != null && urlName.length() > 0)
        {
            if(AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("First filter expression is '%s', initializing", urlName));
            }

            instance = new UrlFilterManager();
            instance.properties = properties;
            instance.run();
        }
    }

    public UrlFilterManager()
    {
    }

    public String filterUrl(String reqDesc, URL url)
    {
        if (filters.size() > 0)
        {
            try
            {
                if(AgentConfig.debugEnabled) {
                    AgentLogger.debug(TAG, String.format("Looking for matching filter using '%s'", reqDesc));
                }

                String        retval  = null;
                UrlFilter matchingFilter = null;
                boolean       found   = false;
                Matcher       match   = null;

                for (int i = 0; i < filters.size(); ++i)
                {
                    UrlFilter filter = filters.get(i);

                    // find searches anywhere in reqDesc, so an expression without anchors matches
                    // a substring; a filter whose expression failed to compile still holds ^$.
                    match = filter.getPattern().matcher(reqDesc);

                    // Filters are tried in index order and the first match wins, so a broad early
                    // expression hides later ones.
                    if (match.find())
                    {
                        if(AgentConfig.debugEnabled) {
                            AgentLogger.debug(TAG, String.format("Matched reqDesc '%s' against filter expression '%s'", reqDesc, filter.getExpression()));
                        }
                        found = true;
                        matchingFilter = filter;
                        break;
                    }
                }

                retval = reqDesc;

                if (found)
                {
                    if (matchingFilter.getType() == UrlFilterType.ALL)
                    {
                        // leave reqDesc unchanged
                    }
                    else if (matchingFilter.getType() == UrlFilterType.SERVER)
                    {
                        // extract server name from reqDesc
                        retval = url.getHost();
                    }
                    else if (matchingFilter.getType() == UrlFilterType.FILE)
                    {
                        // extract file name from reqDesc
                        retval = getFileName(url);
                    }
                    else if (matchingFilter.getType() == UrlFilterType.SERVER_PLUS_FILE)
                    {
                        // leave both server and file (but w/o leading slash)
                        retval = url.getHost() + "/" + getFileName(url);
                    }
                    else if (matchingFilter.getType() == UrlFilterType.NONE)
                    {
                        // return nothing
                        retval = null;
                    }
                }

                if(AgentConfig.debugEnabled) {
                    if (match == null)         AgentLogger.debug(TAG, "Matcher is null. Filter count is " + filters.size());
                    else if (found == false)   AgentLogger.debug(TAG, "No matching filter found. Filter count is " + filters.size());
                    else                       AgentLogger.debug(TAG, String.format("Returning '%s' based on filter type %s", retval, matchingFilter.getType()));
                }

                // Reached only when no exception was thrown, so on any error the original reqDesc
                // is returned.
                reqDesc = retval;
            }
            catch(Exception ex)
            {
                AgentLogger.error(TAG, "Error when checking for pattern match: " + ex.toString(), ex);
            }
        }

        return reqDesc;
    }

    protected String getFileName(URL url)
    {
        // getFile returns the path plus any query. After stripQueryParams, only the text after the
        // last slash is kept, so "/a/b/" gives an empty name; null becomes "".
        String fileUrl = url.getFile();

        // strip out URL params
        fileUrl = AgentLogger.stripQueryParams(fileUrl);

        // pull file name out of request
        if (fileUrl != null && fileUrl.contains("/"))
        {
            fileUrl = fileUrl.substring(fileUrl.lastIndexOf("/")+1);
        }
        else if (fileUrl == null)
        {
            fileUrl = "";
        }

        return fileUrl;
    }

    public int size()
    {
        return filters.size();
    }

    @Override
    public void run()
    {
        // Filters are appended without clearing the list, so running this a second time adds every
        // entry again.
        String    expr = null;
        UrlFilterType type = UrlFilterType.UNKNOWN;

        // collect filter expressions
        int i = 0;
        // Reads index 0 upward and stops at the first index whose UrlName is missing or empty, so
        // a gap ends the list. An entry with an unrecognized type is logged and skipped, but i
        // still advances, so later entries are read.
        do
        {
            String prefix = PREFIX + i + ".";
            String key    = prefix + KEY_URL_NAME;

            if(AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("Getting property '%s'", key));
            }

            expr = properties.getProperty(key);

            if (expr != null && expr.length() > 0)
            {
                if(AgentConfig.debugEnabled) {
                    AgentLogger.debug(TAG, String.format(Locale.getDefault(), "Filter expression %d is '%s'", i, expr));
                }

                key = prefix + KEY_FILTER;
                type = UrlFilterType.parseFilterType(properties.getProperty(key));

                if(AgentConfig.debugEnabled) {
                    AgentLogger.debug(TAG, "Filter type is " + type);
                }

                try
                {
                    filters.add(new UrlFilter(expr, type));
                }
                catch(Exception e)
                {
                    AgentLogger.warn(TAG, String.format("Can't add '%s' filter: %s", expr, e.toString()));
                }
                i += 1;
            }
        }
        while (expr != null && type != null && expr.length() > 0);

        // compile regex pattern for all filter expressions
        for (UrlFilter need_filter : filters)
        {
            try
            {
                if(AgentConfig.debugEnabled) {
                    AgentLogger.debug(TAG, String.format("Compiling/Setting filter pattern using '%s'", need_filter.getExpression()));
                }
                // A syntax error is logged and the filter stays in the list with its ^$ pattern,
                // matching only an empty description.
                need_filter.setPattern(Pattern.compile(need_filter.getExpression()));
            }
            catch(PatternSyntaxException pse)
            {
                AgentLogger.warn(TAG, String.format("Can't compile regex pattern from '%s'", need_filter.getExpression()));
            }
        }
    }
}
