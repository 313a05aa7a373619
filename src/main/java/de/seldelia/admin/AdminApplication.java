/*
 * Registers the REST resources of the admin interface: getClasses gives the runtime a fixed,
 * read-only set of the five web service classes to serve.
 */
package de.seldelia.admin;

import de.seldelia.admin.idm.PathWebService;
import de.seldelia.admin.idm.RoutingWebService;
import de.seldelia.admin.idm.UnitWebService;
import de.seldelia.admin.idm.UseUserWebService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminApplication extends Application {

    private static final Log log = LogFactory.getLog(AdminApplication.class);

    @Override
    public Set<Class<?>> getClasses() {
        Set<Class<?>> services = new HashSet<>();
        services.add(UnitWebService.class);
        services.add(UseUserWebService.class);
        services.add(ApplicationWebService.class);
        services.add(PathWebService.class);
        services.add(RoutingWebService.class);

        // Wrapped read-only so callers of getClasses cannot add or remove resources from the
        // returned set.
        return Collections.unmodifiableSet(services);
    }
}
