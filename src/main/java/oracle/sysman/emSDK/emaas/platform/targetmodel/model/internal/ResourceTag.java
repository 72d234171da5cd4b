package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * An abstract entity class defining a basic namespace in which we may save key-value tagged data.
 * 
 * Instances of this object are identified by the tenantID, a resourceClass field which
 * indicates what type of resource is being tagged by this tag, and the tag key. There are then four
 * more string Id fields to uniquely identify the resource in its particular context.
 * 
 */
@MappedSuperclass
public abstract class ResourceTag extends HistoryCandidate implements Serializable, Cloneable {

    /**
     * The tenant, resource class and tag key together with the four identifiers below form the
     * key.
     */
    @Id
    @Column(name = "TENANT_ID")
    private Long tenantId;

    @Id
    @Column(name = "RESOURCE_CLASS")
    private Integer resourceClass;

    @Id
    @Column(name = "KEY")
    private String tagKey;

    /** Generic identifier 1 */
    @Id
    @Column(name = "IDENTIFIER_1")
    private String identifier1 = " ";

    /** Generic identifier 2 */
    @Id
    @Column(name = "IDENTIFIER_2")
    private String identifier2 = " ";

    /** Generic identifier 3 */
    @Id
    @Column(name = "IDENTIFIER_3")
    private String identifier3 = " ";

    /** Generic identifier 4 */
    @Id
    @Column(name = "IDENTIFIER_4")
    private String identifier4 = " ";

    @Column(name = "VALUE")
    private String tagValue;

    @Column(name = "CREATED_DATE")
    protected Timestamp createdDate;

    /**
     * Sole content-free constructor
     */
    protected ResourceTag() {
    }

    public final Long getTenantId() {
	return this.tenantId;
    }

    public void setTenantId(Long tenantId) {
	this.tenantId = tenantId;
    }

    public final Integer getResourceClass() {
	return this.resourceClass;
    }

    public void setResourceClass(Integer resourceClass) {
	this.resourceClass = resourceClass;
    }

    /**
     * Get the specific key for this tag
     * 
     * @return the tag key
     */
    public final String getTagKey() {
	return this.tagKey;
    }

    public void setTagKey(String tagKey) {
	this.tagKey = tagKey;
    }

    /**
     * Get the first identifier string used to distinguish which part of the system this tag refers to.
     * 
     * @return the first identifying string
     */
    public final String getIdentifier1() {
	return this.identifier1;
    }

    public void setIdentifier1(String identifier1) {
	this.identifier1 = identifier1;
    }

    /**
     * Get the second identifier string used to distinguish which part of the system this tag refers to.
     * 
     * @return the second identifying string
     */
    public final String getIdentifier2() {
	return this.identifier2;
    }

    public void setIdentifier2(String identifier2) {
	this.identifier2 = identifier2;
    }

    /**
     * Get the third identifier string used to distinguish which part of the system this tag refers to.
     * 
     * @return the third identifying string
     */
    public final String getIdentifier3() {
	return this.identifier3;
    }

    public void setIdentifier3(String identifier3) {
	this.identifier3 = identifier3;
    }

    /**
     * Get the fourth identifier string used to distinguish which part of the system this tag refers to.
     * 
     * @return the fourth identifying string
     */
    public final String getIdentifier4() {
	return this.identifier4;
    }

    public void setIdentifier4(String identifier4) {
	this.identifier4 = identifier4;
    }

    /**
     * Get the string value of the tag
     * 
     * @return the value of the tag as a string
     */
    public final String getTagValue() {
	return this.tagValue;
    }

    public void setTagValue(String tagValue) {
	this.tagValue = tagValue;
    }

    /**
     * @return the createdDate
     */
    public Timestamp getCreatedDate() {
	return this.createdDate;
    }

    /**
     * @param createdDate
     *            the createdDate to set
     */
    public void setCreatedDate(Timestamp createdDate) {
	this.createdDate = createdDate;
    }

    @Override
    public String toString() {
	return "[Tenant: " + this.tenantId + ", Resource Class: " + this.resourceClass + ", Key: " + this.tagKey + ", Id_1:" + this.identifier1 + ", Id_2: " + this.identifier2 + ", Id_3: "
		+ this.identifier3 + ", Id_4: " + this.identifier4 + ", Value: " + this.tagValue + ", Created: " + this.createdDate + "]";
    }
}
