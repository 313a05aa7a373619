/* Stand-in for the rts server's user administration: the accounts and their tenants of the seed data. */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.seldelia.wwt.datamodel.useradministration.Account;

import java.io.IOException;

public class UserAdminFacadeStandIn implements UserAdminFacadeRemote {

    private final JsonNode tenantsByUsername;

    public UserAdminFacadeStandIn() throws IOException {
        tenantsByUsername = new ObjectMapper().readTree(getClass().getResource("/rts-seed.json")).get("accounts");
    }

    @Override
    public Account getAccountByUsername(String username) {
        JsonNode tenantId = tenantsByUsername.get(username);
        return tenantId == null ? null : new Account(tenantId.asInt());
    }
}
