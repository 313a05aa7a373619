/* Stand-in for the rts server's login account: the tenant a login works for. */
package de.seldelia.wwt.datamodel.useradministration;

public class Account {

    private final int tenantId;

    public Account(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getTenantId() {
        return tenantId;
    }
}
