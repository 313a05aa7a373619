/*
 * A base servlet filter that sends requests through doFilterMatch when their path info matches the
 * regular expression in the "filterMatch" init parameter, and passes all others straight down the
 * chain. Subclasses override doFilterMatch, whose default just continues the chain. With no
 * pattern configured, every request counts as matching.
 */
package de.seldelia.admin.infoman.statuspage;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractRegexpFilter implements Filter {

    /**
     * Null when the init parameter is missing or blank; subclasses read it through the getter.
     */
    private String filterMatch;

    /**
     * @return the filterMatch
     */
    public String getFilterMatch() {
        return this.filterMatch;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // trimToNull turns a blank value into null, which makes every request match.
        this.filterMatch = StringUtils.trimToNull(filterConfig.getInitParameter("filterMatch"));
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException {
        if (isURLPatternMatching(request)) {
            doFilterMatch(request, response, filterChain);
        }
        else {
            filterChain.doFilter(request, response);
        }
    }

    /**
     * Checks if URL pattern is matching
     * @param request servlet request
     * @return <code>true</code> if URL pattern is matching or no pattern is configured
     */
    protected boolean isURLPatternMatching(ServletRequest request) {
        if (this.filterMatch == null) {
            return true;
        }
        // The cast assumes an HTTP request.
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        String uri = httpRequest.getPathInfo();
        // String.matches needs the whole path info to match, so "/statuspage/.*" accepts
        // "/statuspage/a.html" but not "/x/statuspage/a.html".
        return uri.matches(filterMatch);
    }

    protected void doFilterMatch(ServletRequest request, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException {
        filterChain.doFilter(request, response);
    }

}
