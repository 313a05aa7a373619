/* Stand-in for the rts server's licence type entity; its values come from the seed data. */
package de.seldelia.wwt.datamodel.use.license;

public class LicenseType {

    private int id;
    private String name;
    private String description;
    private int duration;
    private String durationType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationType() {
        return durationType;
    }
}
