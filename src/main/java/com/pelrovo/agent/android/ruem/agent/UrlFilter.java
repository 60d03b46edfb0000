/*
 * Holds one URL filter rule: a non-empty expression, a filter type and a pattern. The constructor
 * rejects a null or empty expression and a null or UNKNOWN type with IllegalArgumentException. The
 * pattern starts as ^$, which matches only an empty string, until setPattern supplies the compiled
 * expression.
 */
package com.pelrovo.agent.android.ruem.agent;

import java.util.regex.Pattern;

public class UrlFilter
{
    protected String       expression;
    protected UrlFilterType  type;
    protected Pattern pattern;

    public UrlFilter(String expression, UrlFilterType  type)
    {
        if ((expression == null) || expression.length() == 0 || type == null || type == UrlFilterType.UNKNOWN)
        {
            throw new IllegalArgumentException(String.format("Invalid filter expression ('%s') and/or type ('%s')", expression, type));
        }

        this.expression = expression;
        this.type = type;
        pattern = Pattern.compile("^$");
    }

    public String getExpression()
    {
        return expression;
    }

    /**
     * A null argument is ignored, so the previous pattern stays in place.
     */
    public void setPattern(Pattern pattern)
    {
        if(pattern == null) {
            return;
        }

        this.pattern = pattern;
    }

    public Pattern getPattern()
    {
        return pattern;
    }

    public UrlFilterType getType()
    {
        return type;
    }
}
