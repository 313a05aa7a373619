/* Stand-in for the remote interface of the rts server's user administration. */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.useradministration.Account;

public interface UserAdminFacadeRemote {

    Account getAccountByUsername(String username);
}
