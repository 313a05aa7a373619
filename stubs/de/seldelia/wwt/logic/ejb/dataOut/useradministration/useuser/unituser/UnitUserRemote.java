/* Stand-in for the remote interface of the rts server's unit users. */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

public interface UnitUserRemote {

    void updateUnitModel(long unitId, boolean force) throws UnitNotFoundException;
}
