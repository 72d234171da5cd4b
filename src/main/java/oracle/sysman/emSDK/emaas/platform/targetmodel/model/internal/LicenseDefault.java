/*
 * Holds the columns shared by a tenant's default license rows, keyed by tenantId and entityType,
 * for the latest and history license entities to inherit through @MappedSuperclass.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Object for license defaults.
 */
@MappedSuperclass
public abstract class LicenseDefault extends HistoryCandidate implements Serializable {

  private static final long serialVersionUID = 0L;

  /**
   * insertable and updatable are false, so JPA never writes this column from the field; in the
   * subclasses, the multitenant tenant_id discriminator on the same column supplies its value.
   */
  @Id
  @Column(name = "TENANT_ID", insertable = false, updatable = false)
  private Long tenantId;

  @Id
  @Column(name = "ENTITY_TYPE")
  private String entityType;

  @Column(name = "LICENSE_PACKAGE")
  private String licensePackage;
  
  @Column(name = "ADD_ON_PACKAGE")
  private String addOnPackage;

  @Column(name = "CREATE_TIME_UTC")
  protected Timestamp createdTime;


  protected LicenseDefault() {
  }

  /**
   * Final, so every subclass builds its key from this same value.
   */
  public final Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public Timestamp getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(Timestamp createdTime) {
    this.createdTime = createdTime;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String type) {
    this.entityType = type;
  }

  public String getLicensePackage() {
    return licensePackage;
  }

  public void setLicensePackage(String licensePackage) {
    this.licensePackage = licensePackage;
  }

  public String getAddOnPackage() {
    return addOnPackage;
  }

  public void setAddOnPackage(String addOnPackage) {
    this.addOnPackage = addOnPackage;
  }
  
  @Override
  public String toString() {
    // licensePackage is read through its getter and the other fields directly; a null field prints
    // as null.
    return "[Tenant: " + tenantId + ", Entity Type: " + entityType + " License Package: " + getLicensePackage() + ", Add On Package: " + addOnPackage +", "
        + "Created: " + createdTime + "]";
  }
}
