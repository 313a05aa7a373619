package de.seldelia.util.rest;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class RESTUtil {

    private RESTUtil() {
    }

    /**
     * Aborts the current request with the given status and an HTML message: <code>before</code>, the message of
     * <code>ex</code> and <code>after</code>; <code>ex</code> and <code>after</code> may be <code>null</code>.
     */
    public static void throwResponseError(Response.Status status, String before, Exception ex, String after) {
        StringBuilder html = new StringBuilder(before);
        if (ex != null) {
            html.append(ex.getMessage());
        }
        if (after != null) {
            html.append(after);
        }
        throw new WebApplicationException(Response.status(status).type(MediaType.TEXT_HTML).entity(html.toString()).build());
    }
}
