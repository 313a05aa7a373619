/*
 * A license of a use user, fixed after construction: start time, numeric type, remark and revoked
 * flag. The no-argument constructor leaves revoked false, and the license test reads false for a
 * license created without it.
 */
package de.seldelia.util.useuser;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LicenseBean {

    private int id;
    /**
     * Goes over JSON as a number, 1000 in and 1000 out in the license test. The getter returns
     * this Date itself, so changing it changes the license.
     */
    private Date startTime;
    private int licenseType;
    private String remark;
    private boolean revoked;

    public LicenseBean() {
    }

    public LicenseBean(int id, Date startTime, int licenseType, String remark, boolean revoked) {
        this.id = id;
        this.startTime = startTime;
        this.licenseType = licenseType;
        this.remark = remark;
        this.revoked = revoked;
    }

    public int getId() {
        return id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isRevoked() {
        return revoked;
    }
}
