/*
 * Maps the columns shared by management-target rows, for a subclass entity to inherit through
 * @MappedSuperclass: identity (meId plus meClass, both marked @Id), naming, hierarchy, license,
 * RBAC and compartment fields. Plain getters and setters move values in and out, and two methods
 * compare instances. isEqualsUpdatableAttributes checks only the attributes an update may change.
 * equalsNonTemporal, inherited from HistoryCandidate, checks identity and descriptive fields of
 * two objects of exactly the same class. The fields deletedDate and valid are @Transient and exist
 * only in memory.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 *
 * Common mapped attributes of a management target.
 */
@MappedSuperclass
public abstract class JPAManageableEntity extends HistoryCandidate implements Serializable {

  private static final long serialVersionUID = 0L;

  @Id
  @Column(name = "ME_ID")
  protected String meId;

  /**
   * Read-only mapping: insertable and updatable are false, so JPA fills this field when it reads a
   * row but never writes it, and this class gives it no accessor.
   */
  @Column(name = "TENANT_ID", insertable = false, updatable = false)
  private String tenantId;

  @Column(name = "ENTITY_TYPE")
  protected String entityType;

  @Column(name = "ENTITY_NAME")
  protected String entityName;

  @Column(name = "NAMESPACE_ID")
  protected String namespaceId;

  @Column(name = "OMR_ENTITY_GUID")
  protected String omrEntityGuid;

  @Column(name = "DISPLAY_NAME")
  protected String displayName;

  @Column(name = "PARENT_ME_ID")
  protected String parentMeId;

  @Column(name = "MANAGE_STATUS")
  protected ManageableEntity.ManageStatus manageStatus;

  @Column(name = "HOST_NAME")
  protected String hostName;

  @Column(name = "TIMEZONE_REGION")
  protected String timezoneRegion;

  @Column(name = "CREATED_DATE")
  protected Timestamp createdDate;

  /**
   * Not mapped to any column, so a value set here is lost once the instance is reloaded from the
   * database.
   */
  @Transient
  protected Timestamp deletedDate;

  @Column(name = "OM_AGENT_URL")
  protected String omAgentUrl;

  /**
   * Stored as the enum constant's name because of EnumType.STRING, so renaming a constant stops
   * existing rows from reading back; the column must not be null.
   */
  @Id
  @Column(name = "ME_CLASS", nullable = false)
  @Enumerated(EnumType.STRING)
  protected ManageableEntityType.ManageableEntityClass meClass;

  @Column(name = "LICENSE_SCHEME")
  private ManageableEntity.LicenseScheme licenseScheme;

  @Column(name = "LICENSE1")
  private Integer license1;

  @Column(name = "LICENSE2")
  private Integer license2;

  @Column(name = "EXP_TIME_UTC")
  protected Timestamp expDate;
  
  /**
   * Compared in isEqualsUpdatableAttributes but not in equalsNonTemporal.
   */
  @Column(name = "USE_RBAC")
  private Integer useRbac;

  /**
   * The four compartment columns are each held as a BigInteger, and isEqualsUpdatableAttributes
   * reads them through their getters.
   */
  @Column(name = "IN_COMPARTMENTS1")
  private BigInteger inCompartments1;

  @Column(name = "IN_COMPARTMENTS2")
  private BigInteger inCompartments2;

  @Column(name = "IN_COMPARTMENTS3")
  private BigInteger inCompartments3;

  @Column(name = "IN_COMPARTMENTS4")
  private BigInteger inCompartments4;

  /**
   * Transient attribute to store target validation results
   */
  @Transient
  private boolean valid = true;

  /**
   * Sets useRbac to 0, so a new entity starts with a non-null value there; the other mapped fields
   * start null and valid starts true.
   */
  public JPAManageableEntity() {
    useRbac = 0;
  }

  public String getMeId() {
    return meId;
  }

  public void setMeId(String meId) {
    this.meId = meId;
  }

  public void setEntityType(String type) {
    this.entityType = type;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  public String getEntityName() {
    return entityName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setParentMeId(String parentMeId) {
    this.parentMeId = parentMeId;
  }

  public String getParentMeId() {
    return parentMeId;
  }

  public void setManageStatus(ManageableEntity.ManageStatus manageStatus) {
    this.manageStatus = manageStatus;
  }

  public ManageableEntity.ManageStatus getManageStatus() {
    return manageStatus;
  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public String getHostName() {
    return hostName;
  }

  public void setTimezoneRegion(String timezoneRegion) {
    this.timezoneRegion = timezoneRegion;
  }

  public String getTimezoneRegion() {
    return timezoneRegion;
  }

  public void setOmAgentUrl(String omAgentUrl) {
    this.omAgentUrl = omAgentUrl;
  }

  public String getOmAgentUrl() {
    return this.omAgentUrl;
  }

  public void setCreatedDate(Timestamp createdDate) {
    this.createdDate = createdDate;
  }

  public Timestamp getCreatedDate() {
    return this.createdDate;
  }

  public void setDeletedDate(Timestamp deletedDate) {
    this.deletedDate = deletedDate;
  }

  public Timestamp getDeletedDate() {
    return this.deletedDate;
  }

  public void setNamespaceId(String namespaceId) {
    this.namespaceId = namespaceId;
  }

  public String getNamespaceId() {
    return namespaceId;
  }

  public void setOmrEntityGuid(String omrEntityGuid) {
    this.omrEntityGuid = omrEntityGuid;
  }

  public String getOmrEntityGuid() {
    return omrEntityGuid;
  }

  public ManageableEntityType.ManageableEntityClass getMeClass() {
    return meClass;
  }

  public void setMeClass(ManageableEntityType.ManageableEntityClass meClass) {
    this.meClass = meClass;
  }

  /**
   * Returns true only when all thirteen updatable attributes match: display name, parent, host,
   * time zone, agent URL, license scheme, both license counts, useRbac and the four compartment
   * values. Identity fields such as meId, meClass, entityType and entityName are not compared, and
   * neither are createdDate and expDate, so rows for two different targets can still match.
   * otherEntity must not be null because its fields are read directly, and the && chain stops at
   * the first mismatch.
   */
  public boolean isEqualsUpdatableAttributes(JPAManageableEntity otherEntity) {
    return
        ObjectUtils.equals(this.displayName, otherEntity.displayName) &&
        ObjectUtils.equals(this.parentMeId, otherEntity.parentMeId) &&
        ObjectUtils.equals(this.hostName, otherEntity.hostName) &&
        ObjectUtils.equals(this.timezoneRegion, otherEntity.timezoneRegion) &&
        ObjectUtils.equals(this.omAgentUrl, otherEntity.omAgentUrl) &&
        ObjectUtils.equals(this.licenseScheme, otherEntity.licenseScheme) &&
        ObjectUtils.equals(this.license1, otherEntity.license1) &&
        ObjectUtils.equals(this.license2, otherEntity.license2) &&
        ObjectUtils.equals(this.useRbac, otherEntity.useRbac) &&
        ObjectUtils.equals(this.getInCompartments1(), otherEntity.getInCompartments1()) &&
        ObjectUtils.equals(this.getInCompartments2(), otherEntity.getInCompartments2()) &&
        ObjectUtils.equals(this.getInCompartments3(), otherEntity.getInCompartments3()) &&
        ObjectUtils.equals(this.getInCompartments4(), otherEntity.getInCompartments4());
  }

  /**
   * Compares eleven fields: identity, names, parent, host, time zone, agent URL, createdDate,
   * namespace and OMR GUID. License, RBAC, compartment, meClass, manageStatus and expDate values
   * are ignored, so a change only to those still returns true.
   */
  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T otherObject) {
    if(this == otherObject) {
      return true;
    }
    if(otherObject == null) {
      return false;
    }
    // Requires an exact class match, so instances of two different subclasses never compare equal,
    // even when every field is identical.
    if(this.getClass() != otherObject.getClass()) {
      return false;
    }

    // The cast cannot fail after the class check above; from here on the other object is read
    // through its getters.
    JPAManageableEntity other = (JPAManageableEntity) otherObject;

    return
        ObjectUtils.equals(this.meId, other.getMeId()) &&
        ObjectUtils.equals(this.entityType, other.getEntityType()) &&
        ObjectUtils.equals(this.entityName, other.getEntityName()) &&
        ObjectUtils.equals(this.displayName, other.getDisplayName()) &&
        ObjectUtils.equals(this.parentMeId, other.getParentMeId()) &&
        ObjectUtils.equals(this.hostName, other.getHostName()) &&
        ObjectUtils.equals(this.timezoneRegion, other.getTimezoneRegion()) &&
        ObjectUtils.equals(this.omAgentUrl, other.getOmAgentUrl()) &&
        ObjectUtils.equals(this.createdDate, other.getCreatedDate()) &&
        ObjectUtils.equals(this.namespaceId, other.getNamespaceId()) &&
        ObjectUtils.equals(this.omrEntityGuid, other.getOmrEntityGuid());
  }

  public ManageableEntity.LicenseScheme getLicenseScheme() {
    return licenseScheme;
  }

  public void setLicenseScheme(ManageableEntity.LicenseScheme licenseScheme) {
    this.licenseScheme = licenseScheme;
  }

  public Integer getLicense1() {
    return license1;
  }

  public void setLicense1(Integer license1) {
    this.license1 = license1;
  }

  public Integer getLicense2() {
    return license2;
  }

  public void setLicense2(Integer license2) {
    this.license2 = license2;
  }

  public Timestamp getExpDate() {
    return expDate;
  }

  public void setExpDate(Timestamp expDate) {
    this.expDate = expDate;
  }

  @Transient
  public boolean isValid() {
    return valid;
  }

  @Transient
  public void setValid(boolean valid) {
    this.valid = valid;
  }

  public Integer getUseRbac() {
    return useRbac;
  }

  public void setUseRbac(Integer useRbac) {
    this.useRbac = useRbac;
  }

  public BigInteger getInCompartments1() {
    return inCompartments1;
  }

  public void setInCompartments1(BigInteger inCompartments) {
    this.inCompartments1 = inCompartments;
  }

  public BigInteger getInCompartments2() {
    return inCompartments2;
  }

  public void setInCompartments2(BigInteger inCompartments2) {
    this.inCompartments2 = inCompartments2;
  }

  public BigInteger getInCompartments3() {
    return inCompartments3;
  }

  public void setInCompartments3(BigInteger inCompartments3) {
    this.inCompartments3 = inCompartments3;
  }

  public BigInteger getInCompartments4() {
    return inCompartments4;
  }

  public void setInCompartments4(BigInteger inCompartments4) {
    this.inCompartments4 = inCompartments4;
  }

}
