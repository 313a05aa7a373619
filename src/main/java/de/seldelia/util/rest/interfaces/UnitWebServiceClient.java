/*
 * Client contract for the unit administration: reading the installed tree, spare devices, set-ups,
 * software and per-unit details, and changing a unit's set-up or assigning a device to it. Units
 * are addressed by long ids, while a not-installed device is found by an int id, as in
 * ObjectNodeBean. Only some calls declare Exception, so callers must handle those separately.
 */
package de.seldelia.util.rest.interfaces;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;

import java.util.Collection;
import java.util.List;

public interface UnitWebServiceClient {

    UnitTreeNodeBean getInstalledUnits() throws Exception;

    List<ObjectNodeBean> getNotInstalledDevices();

    InfomanSetupValue getConfiguration(long id) throws Exception;

    Collection<InfomanSoftwareValue> getAvailableSoftware();

    byte[] getSoftwareArchive(long id) throws Exception;

    String getUnitIpAddress(long id);

    String getUnitPosition(long id);

    String isUnitVisibleOnMap(long id);

    void forceACLUpdate(long id) throws Exception;

    void createLegacyInfomanUpdate(LegacyScheduledUpdateValue value) throws Exception;

    void setCallbackFlag(long id);

    void setIMEI(long id, String imei);

    void setSerialNumber(long id, String serialNumber);

    void assignToUnit(String unitType, String serialNumber, long unitId);

    String getStatusPage(long unitId);

    String getStatusPage(long unitId, String uri);

    ObjectNodeBean getNotInstalledUnitById(int id);
}
