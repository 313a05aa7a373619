/* Stand-in for the remote interface of the rts server's admin facade. */
package de.seldelia.admin.ejb;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface AdminFacadeRemote {

    String getApplicationVersion();

    UnitTreeNodeBean getInstalledUnitTree();

    List<ObjectNodeBean> getNotInstalledDevices();

    ObjectNodeBean getNotInstalledUnitById(int id);

    InfomanSetupValue getInfomanSetup(long unitId);

    Collection<InfomanSoftwareValue> getAvailableSoftware();

    byte[] getSoftwareArchive(long unitId) throws UnitNotFoundException;

    void createLegacyInfomanUpdate(LegacyScheduledUpdateValue value) throws UnitNotFoundException;

    String getIPAddressForUnitId(long unitId) throws UnitNotFoundException;

    Map<String, Object> getStamp(long unitId);

    boolean isVisibleOnMap(long unitId);

    void setCallbackFlag(long unitId) throws UnitNotFoundException;

    void setIMEI(long unitId, String imei) throws UnitNotFoundException;

    void setSerialNumber(long unitId, String serialNumber) throws UnitNotFoundException;

    void assignToUnit(String unitType, String serialNumber, long unitId) throws UnitNotFoundException;

    UseUserTreeNodeBean getAllUseUsers();

    UseUserTreeNodeBean getUseUserById(long id);

    UseUserTreeNodeBean createUseUser(String name, String personnelNo, String keyId, String desc, boolean mechanic,
            long useGroupId, int tenantId);

    UseUserTreeNodeBean updateUseUser(long id, String name, String personnelNo, String keyId, String desc,
            boolean mechanic);

    void deleteUseUser(long id);

    UseUserTreeNodeBean createUseUserGroup(String name, String desc, int tenantId);

    UseUserTreeNodeBean updateUseGroup(long id, String name, String desc);

    void deleteUseGroup(long id);

    void setUseUserIntoGroup(long useUserId, long useGroupId);

    void deleteUseUserFromGroup(long useUserId, long useGroupId);

    List<LicenseType> getLicenseTypes();

    LicenseType getLicenseTypeById(int id);

    void createLicenseForUseUser(long useUserId, Date startTime, int licenseType, String remark);

    void updateLicense(int id, Date startTime, LicenseType licenseType, String remark, boolean revoked);

    void deleteLicense(int id);

    String validateUseUser(UseUser useUser, boolean update);
}
