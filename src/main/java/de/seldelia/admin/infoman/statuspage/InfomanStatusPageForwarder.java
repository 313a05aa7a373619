/*
 * Acts as a forwarding proxy for matching requests. It first runs the rest of the filter chain
 * into a buffered response whose body is taken as the target host. It then sends an HTTP GET to
 * that host with the rest of the path and the query string, and copies the status, content type
 * and body back to the client.
 */
package de.seldelia.admin.infoman.statuspage;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This filter forwards matching requests to the host delivered by the filter chain and copies the answer
 * back to the client.
 * 
 */
public class InfomanStatusPageForwarder extends AbstractRegexpFilter {

    @Override
    protected void doFilterMatch(ServletRequest request, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;

        // Buffers the chain's output so the host string never reaches the client.
        ResponseWrapper responseWrapper = new ResponseWrapper(httpResponse);
        
        // Must finish before the buffer is read, since the host only exists once the chain has
        // written it.
        super.doFilterMatch(request, responseWrapper, filterChain);
     
        
        // the filter chain writes the target host into the response body
        String ipAddress = new String(responseWrapper.toByteArray(), responseWrapper.getCharacterEncoding());

        // The client is closed when the block ends, and any failure, including checked ones, is
        // rethrown as a ServletException.
        try (DefaultHttpClient httpClient = new DefaultHttpClient()) {
            String uri = getInfomanRequestURI(httpRequest);
            String queryParam = httpRequest.getQueryString();

            HttpGet get = new HttpGet(buildURL(ipAddress, uri, queryParam));

            HttpResponse infomanResponse = httpClient.execute(get);
            // Status and content type are set before the body is copied; a missing content type
            // header sets null.
            httpResponse.setStatus(infomanResponse.getStatusLine().getStatusCode());
            Header contentType = infomanResponse.getEntity().getContentType();
            httpResponse.setContentType(contentType == null ? null : contentType.getValue());

            IOUtils.copy(infomanResponse.getEntity().getContent(), httpResponse.getOutputStream());
        }
        catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    protected String buildURL(String host, String uri, String queryParam) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append(host);
        builder.append("/");
        builder.append(uri);

        if (queryParam != null && !queryParam.isEmpty()) {
            builder.append("?");
            builder.append(queryParam);
        }

        return builder.toString();
    }

    /**
     * Example: pattern "/statuspage.*" becomes "/statuspage", and path "/statuspage/info/x.html"
     * splits into "" and "/info/x.html", so substring(1) yields "info/x.html".
     */
    protected String getInfomanRequestURI(HttpServletRequest httpRequest) {
        String path = httpRequest.getPathInfo();
        String pattern = getFilterMatch();
        // Dropping the trailing ".*" leaves the fixed prefix to use as the split delimiter.
        if (pattern.endsWith(".*")) {
            pattern = pattern.substring(0, pattern.length() - 2);
        }
        String[] splitted = path.split(pattern);
        if (splitted.length > 0) {
            return splitted[1].substring(1);
        }
        else {
            // With no parts, an empty path is forwarded, so the GET goes to the host root.
            return "";
        }
    }

}
