/*
 * Exposes routing over REST. A pick-me-up request is handed to the remote routing facade, found in
 * JNDI at construction, and the resulting task is returned; a separate alive call answers without
 * using the facade.
 */
package de.seldelia.admin.idm;

import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;
import de.seldelia.util.rest.interfaces.RoutingWebServiceClient;
import de.seldelia.wwt.logic.ejb.general.routing.RoutingFacadeRemote;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.seam.annotations.Name;

@Name("routingWebService")
@Path("routing")
@Produces({"application/xml", "application/json", "text/plain"})
@Consumes({"application/xml", "application/json", "text/plain"})
public class RoutingWebService implements RoutingWebServiceClient {

    private static final Log log = LogFactory.getLog(RoutingWebService.class);
    private final RoutingFacadeRemote routingFacade;

    public RoutingWebService() throws NamingException {
        InitialContext context = new InitialContext();
        routingFacade = (RoutingFacadeRemote) context.lookup("rts/RoutingFacade/remote");
    }

    // A null body returns null without calling the facade; otherwise the facade's task value is
    // passed straight back.
    @POST
    @Path("pickup")
    @Override
    public PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue requestValue) {
        if (requestValue == null) {
            return null;
        }

        return routingFacade.createPickMeUpTask(requestValue);
    }

    // Always gives the text "true", so a reply shows only that this resource is reachable.
    @GET
    @Path("alive")
    @Override
    public String isAlive() {
        return "true";
    }
}
