/* Stand-in for the rts server's use user entity, as far as a validation needs it. */
package de.seldelia.wwt.datamodel.use.user;

public class UseUser {

    private String name;
    private String personalNumber;
    private String keyId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
