/*
 * Stand-in for the rts server's unit users. Rebuilding a unit's model would send it to the unit (a device);
 * here it only checks that the unit is known and logs the rebuild.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser;

import de.seldelia.admin.ejb.AdminFacadeRemote;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitUserStandIn implements UnitUserRemote {

    private static final Log log = LogFactory.getLog(UnitUserStandIn.class);
    private final AdminFacadeRemote adminFacade;

    public UnitUserStandIn(AdminFacadeRemote adminFacade) {
        this.adminFacade = adminFacade;
    }

    @Override
    public void updateUnitModel(long unitId, boolean force) throws UnitNotFoundException {
        adminFacade.getIPAddressForUnitId(unitId);
        log.info("model of unit " + unitId + " rebuilt");
    }
}
