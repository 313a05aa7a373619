/*
 * Serves application-level facts over REST: the constructor fetches the remote admin facade from
 * JNDI, the version call forwards to it, and the time-zone call answers from the local JVM.
 */
package de.seldelia.admin;

import de.seldelia.admin.ejb.AdminFacadeRemote;
import de.seldelia.util.rest.interfaces.ApplicationWebServiceClient;

import java.util.TimeZone;

import javax.annotation.security.PermitAll;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("application")
@Produces({"application/xml", "application/json"})
@Consumes({"application/xml", "application/json"})
public class ApplicationWebService implements ApplicationWebServiceClient {

    private final AdminFacadeRemote adminFacade;

    // If the JNDI name cannot be resolved, the NamingException escapes and no instance is made.
    public ApplicationWebService() throws NamingException {
        InitialContext context = new InitialContext();
        adminFacade = (AdminFacadeRemote) context.lookup("rts/AdminFacade/remote");
    }

    // PermitAll lets any caller read the version text that the admin facade reports.
    @GET
    @Path("version")
    @Produces("text/plain")
    @PermitAll
    @Override
    public String getVersion() {
        return adminFacade.getApplicationVersion();
    }

    // Gives the ID of the server JVM's default zone, such as "Europe/Berlin", not a stored
    // setting.
    @GET
    @Path("timeZone")
    @Override
    public String getTimeZoneID() {
        return TimeZone.getDefault().getID();
    }
}
