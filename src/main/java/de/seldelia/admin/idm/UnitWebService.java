/*
 * Exposes unit and device administration over REST to callers in role section.admin.infoman, which
 * the class annotation applies to every method. Most methods forward to the remote admin facade,
 * while ACL updates go to the unit-user facade; both facades are looked up in JNDI at
 * construction. Methods that may miss a unit catch the facade's not-found exception and report
 * NOT_FOUND through RESTUtil, with an HTML message naming the unit id.
 */
package de.seldelia.admin.idm;

import de.seldelia.admin.ejb.AdminFacadeRemote;
import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.rest.RESTUtil;
import de.seldelia.util.rest.interfaces.UnitWebServiceClient;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserRemote;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.security.RolesAllowed;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.seam.annotations.Name;

@Name("unitWebService")
@Path("unit")
@Produces({"application/xml", "application/json"})
@Consumes({"application/xml", "application/json"})
@RolesAllowed("section.admin.infoman")
public class UnitWebService implements UnitWebServiceClient {

    private static final Log log = LogFactory.getLog(UnitWebService.class);
    private final AdminFacadeRemote adminFacade;
    private final UnitUserRemote unitUserFacade;

    // If either JNDI name cannot be resolved, the NamingException ends construction.
    public UnitWebService() throws NamingException {
        InitialContext context = new InitialContext();
        adminFacade = (AdminFacadeRemote) context.lookup("rts/AdminFacade/remote");
        unitUserFacade = (UnitUserRemote) context.lookup("rts/UnitUser/remote");
    }

    @GET
    @Path("installed")
    @Override
    public UnitTreeNodeBean getInstalledUnits() throws Exception {
        return adminFacade.getInstalledUnitTree();
    }

    @GET
    @Path("notInstalledDevices")
    @Override
    public List<ObjectNodeBean> getNotInstalledDevices() {
        return adminFacade.getNotInstalledDevices();
    }

    @GET
    @Path("{id}/config")
    @Override
    public InfomanSetupValue getConfiguration(@PathParam("id") long id) throws Exception {
        return adminFacade.getInfomanSetup(id);
    }

    @GET
    @Path("availableSoftware")
    @Override
    public Collection<InfomanSoftwareValue> getAvailableSoftware() {
        return adminFacade.getAvailableSoftware();
    }

    @GET
    @Path("{id}/softwareArchive")
    @Override
    public byte[] getSoftwareArchive(@PathParam("id") long id) throws Exception {
        return adminFacade.getSoftwareArchive(id);
    }

    @GET
    @Path("{id}/ipAddress")
    @Override
    public String getUnitIpAddress(@PathParam("id") long id) {
        // UnitNotFoundException is turned into a NOT_FOUND error whose HTML text names the unit
        // id.
        try {
            return adminFacade.getIPAddressForUnitId(id);
        } catch (UnitNotFoundException ex) {
            RESTUtil.throwResponseError(Response.Status.NOT_FOUND,
                    "<h3>Unit Not Found</h3><p>unitId: " + id + "</p><p>", ex, "</p>"
            );
        }

        // This return statement will never be executed, it is only needed to satisfy the compiler
        return null;
    }

    // Answers "rmc/gga" from the stamp's GpsRmc and GpsGga entries when both are present and
    // non-blank. If either is missing or blank, it falls back to "GpsLatMsec/GpsLongMsec"; for
    // example, GpsRmc "  " gives the lat/long pair, and a missing lat or long entry prints as
    // "null". A null stamp means the unit was not found.
    @GET
    @Path("{id}/position")
    @Override
    public String getUnitPosition(@PathParam("id") long id) {
        Map<String, Object> stamp = adminFacade.getStamp(id);

        if (stamp != null) {
            Object rmcValue = stamp.get("GpsRmc");
            Object ggaValue = stamp.get("GpsGga");

            // Null entries become empty strings so the blank test below needs no null checks.
            if (rmcValue == null) {
                rmcValue = "";
            }

            if (ggaValue == null) {
                ggaValue = "";
            }

            if (rmcValue.toString().trim().length() == 0
                    || ggaValue.toString().trim().length() == 0) {
                return stamp.get("GpsLatMsec") + "/" + stamp.get("GpsLongMsec");
            }

            return rmcValue + "/" + ggaValue;
        }

        RESTUtil.throwResponseError(Response.Status.NOT_FOUND,
                "<h3>Unit Not Found</h3><p>unitId: " + id + "</p>", null, null);

        // This return statement will never be executed, it is only needed to satisfy the compiler
        return null;
    }

    // The facade's boolean is sent as the text "true" or "false".
    @GET
    @Path("{id}/unitVisibleOnMap")
    @Override
    public String isUnitVisibleOnMap(@PathParam("id") long id) {
        return Boolean.toString(adminFacade.isVisibleOnMap(id));
    }

    // Forwards to the unit-user facade with the flag true; any exception propagates to the caller.
    @POST
    @Path("{id}/aclUpdate")
    @Override
    public void forceACLUpdate(@PathParam("id") long id) throws Exception {
        unitUserFacade.updateUnitModel(id, true);
    }

    @POST
    @Path("legacy/createConfig")
    @Override
    public void createLegacyInfomanUpdate(LegacyScheduledUpdateValue value)
            throws Exception {
        adminFacade.createLegacyInfomanUpdate(value);
    }

    @POST
    @Path("{id}/callback")
    @Override
    public void setCallbackFlag(@PathParam("id") long id) {
        try {
            adminFacade.setCallbackFlag(id);
        } catch (UnitNotFoundException ex) {
            RESTUtil.throwResponseError(Response.Status.NOT_FOUND,
                    "<h3>Unit Not Found</h3><p>unitId: " + id + "</p><p>", ex, "</p>"
            );
        }
    }

    // The IMEI comes from the request header named imei, not from the body; if the header is
    // absent, JAX-RS passes null on to the facade.
    @POST
    @Path("{id}/imei")
    @Override
    public void setIMEI(@PathParam("id") long id, @HeaderParam("imei") String imei) {
        try {
            adminFacade.setIMEI(id, imei);
        } catch (UnitNotFoundException ex) {
            RESTUtil.throwResponseError(
                    Response.Status.NOT_FOUND, "<h3>Unit Not Found</h3><p>unitId: " + id + "</p><p>", ex, "</p>"
            );
        }
    }

    // As with setIMEI, the value is read from a header, here the one named serialNumber.
    @POST
    @Path("{id}/serialNumber")
    @Override
    public void setSerialNumber(@PathParam("id") long id, @HeaderParam("serialNumber") String serialNumber) {
        try {
            adminFacade.setSerialNumber(id, serialNumber);
        } catch (UnitNotFoundException ex) {
            RESTUtil.throwResponseError(
                    Response.Status.NOT_FOUND, "<h3>Unit Not Found</h3><p>unitId: " + id + "</p><p>", ex, "</p>"
            );
        }
    }

    // Path segments are bound by name, so the path order id, unitType, serialNumber need not match
    // the parameter order.
    @POST
    @Path("assign/{id}/{unitType}/{serialNumber}")
    @Override
    public void assignToUnit(@PathParam("unitType") String unitType, @PathParam("serialNumber") String serialNumber, @PathParam("id") long unitId) {
        try {
            adminFacade.assignToUnit(unitType, serialNumber, unitId);
        } catch (UnitNotFoundException ex) {
            RESTUtil.throwResponseError(
                    Response.Status.NOT_FOUND, "<h3>Unit Not Found</h3><p>unitId: " + unitId + "</p><p>", ex, "</p>"
            );
        }
    }

    // Delegates with a null uri, so both status paths share one implementation.
    @GET
    @Path("{id}/status")
    @Override
    public String getStatusPage(@PathParam("id") long unitId) {
        return getStatusPage(unitId, null);
    }

    // Answers with the unit's IP address, as getUnitIpAddress does, but here any exception, not
    // only UnitNotFoundException, becomes NOT_FOUND. The {uri:.*} template matches the rest of the
    // path, slashes included.
    @GET
    @Path("{id}/status/{uri:.*}")
    @Override
    public String getStatusPage(@PathParam("id") long unitId, @PathParam("uri") String uri) {
        try {
            return adminFacade.getIPAddressForUnitId(unitId);
        } catch (Exception ex) {
            RESTUtil.throwResponseError(Response.Status.NOT_FOUND,
                    "<h3>Unit Not Found</h3><p>unitId: " + unitId + "</p><p>", ex, "</p>"
            );
        }

        // Dead code to satisfy compiler
        return null;
    }

    // Unlike the other unit lookups here, the id is bound as int.
    @GET
    @Path("{id}/zeroconf")
    @Override
    public ObjectNodeBean getNotInstalledUnitById(@PathParam("id") int id) {
        return adminFacade.getNotInstalledUnitById(id);
    }
}
