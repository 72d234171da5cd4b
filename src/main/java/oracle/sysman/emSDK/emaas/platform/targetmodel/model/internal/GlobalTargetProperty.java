package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Embeddable group of target property columns; every field is a nullable String mapped to the
 * column named in its annotation. The field names with underscores shape the getter and setter
 * names, so renaming a field renames those accessors and changes any JAXB or JSON property names
 * derived from them.
 */
@Embeddable
@XmlRootElement
public class GlobalTargetProperty implements Serializable {
    /**
     * Changing this value breaks deserialization of instances serialized with the current one.
     */
    private static final long serialVersionUID = -8313955074216486943L;

    @Column(name = "DEPARTMENT")
    private String department;

    @Column(name = "LIFECYCLE_STATUS")
    private String lifecycle_status;

    @Column(name = "LINE_OF_BUSINESS")
    private String line_of_bus;

    @Column(name = "LOCATION")
    private String location;

    @Column(name = "TARGET_VERSION")
    private String target_version;

    /**
     * The field name os maps to the column OPERATING_SYSTEM; the column name, not the field name,
     * is what the table uses.
     */
    @Column(name = "OPERATING_SYSTEM")
    private String os;

    @Column(name = "PLATFORM")
    private String platform;

    @Column(name = "CONTACT")
    private String contact;

    @Column(name = "COST_CENTER")
    private String cost_center;

    /**
     * The field name csi maps to the column CUSTOMER_SUPPORT_IDENTIFIER.
     */
    @Column(name = "CUSTOMER_SUPPORT_IDENTIFIER")
    private String csi;

    /**
     * @return the department
     */
    public String getDepartment() {
        return department;
    }

    /**
     * @param department
     *            the department to set
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * @return the lifecycle_status
     */
    public String getLifecycle_status() {
        return lifecycle_status;
    }

    /**
     * @param lifecycle_status
     *            the lifecycle_status to set
     */
    public void setLifecycle_status(String lifecycle_status) {
        this.lifecycle_status = lifecycle_status;
    }

    /**
     * @return the line_of_bus
     */
    public String getLine_of_bus() {
        return line_of_bus;
    }

    /**
     * @param line_of_bus
     *            the line_of_bus to set
     */
    public void setLine_of_bus(String line_of_bus) {
        this.line_of_bus = line_of_bus;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location
     *            the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the target_version
     */
    public String getTarget_version() {
        return target_version;
    }

    /**
     * @param target_version
     *            the target_version to set
     */
    public void setTarget_version(String target_version) {
        this.target_version = target_version;
    }

    /**
     * @return the os
     */
    public String getOs() {
        return os;
    }

    /**
     * @param os
     *            the os to set
     */
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * @return the platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * @param platform
     *            the platform to set
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * @return the contact
     */
    public String getContact() {
        return contact;
    }

    /**
     * @param contact
     *            the contact to set
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * @return the cost_center
     */
    public String getCost_center() {
        return cost_center;
    }

    /**
     * @param cost_center
     *            the cost_center to set
     */
    public void setCost_center(String cost_center) {
        this.cost_center = cost_center;
    }

    /**
     * @return the csi
     */
    public String getCsi() {
        return csi;
    }

    /**
     * @param csi
     *            the csi to set
     */
    public void setCsi(String csi) {
        this.csi = csi;
    }

}
