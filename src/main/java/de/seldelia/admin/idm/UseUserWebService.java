/*
 * Exposes administration of use users, use groups and licenses as POST endpoints under "useUser",
 * open only to the section.admin.infoman role. Each endpoint passes path IDs or fields of the
 * posted bean on to remote facades, which the constructor looks up through JNDI. The two create
 * endpoints also resolve the caller's tenant through the user admin facade. License types are
 * copied into transfer beans before they are returned.
 */
package de.seldelia.admin.idm;

import de.seldelia.admin.ejb.AdminFacadeRemote;
import de.seldelia.util.rest.interfaces.UseUserWebServiceClient;
import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.SecurityContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.seam.annotations.Name;

/**
 * <p>
 * This is the web service implementation for the use user administration.
 * </p>
 * 
 */
@Name("useUserWebService")
@Path("useUser")
@Produces({ "application/xml", "application/json" })
@Consumes({ "application/xml", "application/json" })
@RolesAllowed("section.admin.infoman")
public class UseUserWebService implements UseUserWebServiceClient {

    private final static Log log = LogFactory.getLog(UseUserWebService.class);
    // Looked up once per service instance in the constructor and shared by every request that
    // instance serves.
    private final AdminFacadeRemote adminFacade;
    private final UserAdminFacadeRemote userAdminFacadeRemote;

    // Injected by JAX-RS; the create endpoints read the caller's principal name from it to choose
    // a tenant.
    @Context protected SecurityContext sc;

    /**
     * Looks up the remote facades this web service delegates to.
     * 
     * @throws NamingException
     */
    public UseUserWebService() throws NamingException {
        // If either lookup fails, the NamingException leaves the constructor, so no instance
        // exists without both facades.
        InitialContext ctx = new InitialContext();

        adminFacade = (AdminFacadeRemote) ctx.lookup("rts/AdminFacade/remote");
        userAdminFacadeRemote = (UserAdminFacadeRemote) ctx.lookup(
                "rts/UserAdminFacade/remote");
    }

    @POST
    @Path("allUseUsers")
    public UseUserTreeNodeBean getAllUseUsers() throws Exception {

        // Returns the facade's tree bean as it is, without conversion.
        return adminFacade.getAllUseUsers();
    }

    @POST
    @Path("useUser/{id}")
    public UseUserTreeNodeBean getUseUserById(@PathParam("id")
    long id) throws Exception {
        return adminFacade.getUseUserById(id);
    }

    @POST
    @Path("deleteUseUser/{id}")
    public void deleteUseUser(@PathParam("id")
    long id) throws Exception {
        adminFacade.deleteUseUser(id);
    }

    @POST
    @Path("updateUseUser")
    public UseUserTreeNodeBean updateUseUser(UseUserTreeNodeBean useUser) throws Exception {
        // Only these six bean fields are forwarded and the ID picks the record, so other
        // properties of the posted bean are ignored.
        return adminFacade.updateUseUser(useUser.getId(), useUser.getName(), useUser.getPersonnelNo(), 
                useUser.getKeyId(), useUser.getDesc(), useUser.isMechanic());
    }

    @POST
    @Path("createUseUser/{useUserGroupId}")
    public UseUserTreeNodeBean createUseUser(UseUserTreeNodeBean useUser, 
            @PathParam("useUserGroupId")
            long useUserGroupId) throws Exception {
        // The principal name alone decides which tenant the new user belongs to.
        String username = sc.getUserPrincipal().getName();
        // The "superadmin" account skips the lookup and uses tenant ID 1; any other name uses the
        // tenant ID of its own account record, for example tenant 7 if that account's
        // getTenantId() returns 7.
        int tenantID = 1;

        if (!"superadmin".equals(username)) {
            tenantID = userAdminFacadeRemote.getAccountByUsername(username).getTenantId();
        }

        // The group comes from the path parameter, not from the posted bean.
        return adminFacade.createUseUser(useUser.getName(), useUser.getPersonnelNo(), useUser.getKeyId(), useUser.getDesc(), 
                useUser.isMechanic(), useUserGroupId, tenantID);
    }

    @POST
    @Path("createUseGroup")
    public UseUserTreeNodeBean createUseUserGroup(UseUserTreeNodeBean useGroup) throws Exception {
        String username = sc.getUserPrincipal().getName();
        // Same tenant rule as createUseUser; a change to one copy must be made in the other.
        int tenantID = 1;

        if (!"superadmin".equals(username)) {
            tenantID = userAdminFacadeRemote.getAccountByUsername(username).getTenantId();
        }

        return adminFacade.createUseUserGroup(useGroup.getName(), useGroup.getDesc(), tenantID);
    }

    @POST
    @Path("deleteUseGroup/{id}")
    public void deleteUseGroup(@PathParam("id")
    long id) throws Exception {
        adminFacade.deleteUseGroup(id);
    }

    @POST
    @Path("updateUseGroup")
    public UseUserTreeNodeBean updateUseGroup(UseUserTreeNodeBean useGroup) throws Exception {
        // Only ID, name and description are forwarded; the mechanic flag and other fields are not
        // changed here.
        return adminFacade.updateUseGroup(useGroup.getId(), useGroup.getName(), useGroup.getDesc());
    }

    @POST
    @Path("useUserIntoGroup/{useUserId}/{useGroupId}")
    public void setUseUserIntoGroup(@PathParam("useUserId")
    long useUserId, @PathParam("useGroupId")
    long useGroupId) throws Exception {
        adminFacade.setUseUserIntoGroup(useUserId, useGroupId);
    }

    @POST
    @Path("deleteUseUserFromGroup/{useUserId}/{useGroupId}")
    public void deleteUseUserFromGroup(@PathParam("useUserId")
    long useUserId, @PathParam("useGroupId")
    long useGroupId) throws Exception {
        adminFacade.deleteUseUserFromGroup(useUserId, useGroupId);
    }

    @POST
    @Path("createLicenseForUseUser/{useUserId}")
    public void createLicenseForUseUser(@PathParam("useUserId")
    long useUserId, LicenseBean licenseBean) throws Exception {

        // The license type is passed as the bean's value, while updateLicense first resolves it
        // into a LicenseType entity.
        adminFacade.createLicenseForUseUser(useUserId, licenseBean.getStartTime(),
                                            licenseBean.getLicenseType(), licenseBean.getRemark());
    }

    @POST
    @Path("deleteLicense/{id}")
    public void deleteLicense(@PathParam("id")
    int id) throws Exception {

        // License IDs arrive as int, while user and group IDs are long.
        adminFacade.deleteLicense(id);
    }

    @POST
    @Path("updateLicense")
    public void updateLicense(LicenseBean licenseBean) throws Exception {

        // updateLicense expects the entity, so the type ID from the bean is resolved first.
        LicenseType type = adminFacade.getLicenseTypeById(licenseBean.getLicenseType());

        // The revoked flag can be set here, but not through createLicenseForUseUser.
        adminFacade.updateLicense(licenseBean.getId(), licenseBean.getStartTime(), type,
                                  licenseBean.getRemark(), licenseBean.isRevoked());
    }

    @POST
    @Path("licenseTypes")
    public List<LicenseTypeBean> getLicenseTypes() throws Exception {

        List<LicenseType> types = adminFacade.getLicenseTypes();
        
        List<LicenseTypeBean> typeBeans = new ArrayList<LicenseTypeBean>();
        
        for (LicenseType type : types) {
            // Five fields are copied per type, keeping the facade's order; no types yields an
            // empty list.
            typeBeans.add(new LicenseTypeBean(type.getId(), type.getName(), type.getDescription(), 
                    type.getDuration(), type.getDurationType())); 
        }

        return typeBeans;
    }

    @POST
    @Path("validateUseUser/{update}")
    public String validateUseUser(UseUserTreeNodeBean useUser,
            @PathParam("update") boolean update) throws Exception {

    // A transient UseUser carries only name, personnel number and key ID, the fields passed for
    // validation; the update flag lets the facade tell an edit from a new entry.
    UseUser user = new UseUser();
    user.setName(useUser.getName());
    user.setPersonalNumber(useUser.getPersonnelNo());
    user.setKeyId(useUser.getKeyId());

    return adminFacade.validateUseUser(user, update);
    }
}
