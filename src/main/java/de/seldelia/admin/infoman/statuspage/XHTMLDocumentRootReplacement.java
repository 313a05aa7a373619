package de.seldelia.admin.infoman.statuspage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * This filter is dedicated for replace document root path in HTML/XSLT responses, which come from an application
 * directly to the browser.
 * </p>
 * <p>
 * Sample configuration (web.xml) for this filter is following:
 * 
 * <pre>
 * &lt;filter&gt;
 *    &lt;filter-name&gt;infoman-statuspage-documentroot&lt;/filter-name&gt;
 *    &lt;filter-class&gt;de.seldelia.admin.infoman.statuspage.XHTMLDocumentRootReplacement&lt;/filter-class&gt;
 *    &lt;init-param&gt;
 *       &lt;param-name&gt;filterMatch&lt;/param-name&gt;
 *       &lt;param-value&gt;/statuspage/.*&lt;/param-value&gt;
 *    &lt;/init-param&gt;
 *    &lt;init-param&gt;
 *       &lt;param-name&gt;contentType&lt;/param-name&gt;
 *       &lt;param-value&gt;text/html, text/xsl&lt;/param-value&gt;
 *    &lt;/init-param&gt;
 * &lt;/filter&gt;
 * &lt;filter-mapping&gt;
 *    &lt;filter-name&gt;infoman-statuspage-documentroot&lt;/filter-name&gt;
 *    &lt;url-pattern&gt;/statuspage/*&lt;/url-pattern&gt;
 * &lt;/filter-mapping&gt;
 * </pre>
 * 
 * </p>
 * <p>
 * <b>Configuration parameters </b>:
 * <ul>
 * <li><b>filterMatch</b> regexp of URL pattern to which the filter should be applied.
 * <br>Standard regexp format: <code>.</code> is an any character and <code>.*</code> matches any string</li>
 * <li><b>contentType</b> comma separated list of allowed response content types for which this
 * filter will be applied</li>
 * </ul>
 * </p>
 */
public class XHTMLDocumentRootReplacement extends AbstractRegexpFilter implements Filter {

    private final List<String> matchingResponseContentTypes = new ArrayList<>();

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        super.init(filterConfig);

        // init response content types matching
        this.matchingResponseContentTypes.clear();
        String contentTypeParam = StringUtils.trimToNull(filterConfig.getInitParameter("contentType"));
        if (contentTypeParam != null) {
            String[] contentTypes = StringUtils.split(contentTypeParam, ',');
            for (int i = 0; i < contentTypes.length; i++) {
                contentTypes[i] = StringUtils.trimToNull(contentTypes[i]);
            }
            this.matchingResponseContentTypes.addAll(Arrays.asList(contentTypes));
        }
    }


    public String replace(HttpServletRequest httpRequest, String source) {
        //  prefix absolute resource paths with the document root
        String docRoot = getDocumentRoot(httpRequest);
        source = source.replaceAll("href=\"/", "href=\"" + docRoot + "/");
        source = source.replaceAll("src=\"/", "src=\"" + docRoot + "/");
        source = source.replaceAll("background=\"/", "background=\"" + docRoot + "/");
        source = source.replaceAll("src=\"img/", "src=\"" + docRoot + "/img/");
        source = source.replaceAll("src=\"../img/", "src=\"" + docRoot + "/img/");
        source = source.replaceAll("URL=/", "URL=" + docRoot + "/");
        source = source.replaceAll("<xsl:attribute name=\"href\">/", "<xsl:attribute name=\"href\">" + docRoot + "/");
        return source;
    }

    protected String getDocumentRoot(HttpServletRequest httpRequest) {
        String contextPath = httpRequest.getContextPath();
        
        String path = httpRequest.getPathInfo();
        String pattern = getFilterMatch();
        if (pattern.endsWith(".*")) {
            pattern = pattern.substring(0, pattern.length() - 2);
        }
        String[] splitted = path.split(pattern);
        if (splitted.length > 0) {
            String uri = path.substring(0, path.length() - splitted[1].length());
            return contextPath + uri;
        }
        else {
            return contextPath + path;
        }
    }

    @Override
    public void doFilterMatch(ServletRequest request, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException {

        ResponseWrapper responseWrapper = new ResponseWrapper((HttpServletResponse)response);
       
        super.doFilterMatch(request, responseWrapper, filterChain);

        String responseContentType = parseContentType(responseWrapper.getContentType());

        if (this.matchingResponseContentTypes.contains(responseContentType)) {
            // rewrite the document root in responses of configured content types
            String responseContent = new String(responseWrapper.toByteArray(), responseWrapper.getCharacterEncoding());
            responseContent = replace((HttpServletRequest) request, responseContent);
            response.getWriter().print(responseContent);
        }
        else {
            response.getOutputStream().write(responseWrapper.toByteArray());
        }
    }

    protected String parseContentType(String contentTypeHeader) {
        int idx =  StringUtils.indexOf(contentTypeHeader, ';');
        if (idx < 0)  {
            return contentTypeHeader;
        }
        return contentTypeHeader.substring(0, idx);
    }

    

}
