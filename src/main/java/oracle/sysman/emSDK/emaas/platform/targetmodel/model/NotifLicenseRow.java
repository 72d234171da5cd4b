package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity bean to provide a POJO, ORM representation of database rows which store IDs (and some attributes) of entities
 * which are needed by the notification backends.
 */
@javax.persistence.Entity
@Table(name = "EMS_LICENSE_NOTIF_ROWS_1_33")
@NamedQueries({
  // All three key columns are stored on each row; this lookup omits timeStamp and so can return
  // several rows for one meId and tenant.
  @NamedQuery(name = "NotifLicenseRow.findByMeIdTenantId", query = "select o from NotifLicenseRow o where o.meId = :meId and o.tenantId = :tenantId"),
  @NamedQuery(name = "NotifLicenseRow.findRowsForUpdate", query = "select o from NotifLicenseRow o where o.meId = :meId and o.tenantId = :tenantId and o.timeStamp <= :compareTimeUTC ")
})
@IdClass(NotifLicenseRowPK.class)
public class NotifLicenseRow {

  // The key is meId, tenantId and timeStamp together, so one entity and tenant can own one row per
  // distinct timestamp.
  @Id
  @Column(name = "ME_ID")
  private String meId;

  @Id
  @Column(name = "TENANT_ID")
  private Long tenantId;

  @Id
  @Column(name = "TIME_STAMP", nullable = false)
  private Timestamp timeStamp;

  @Column(name = "ROW_CREATED_UTC", nullable = false)
  private Timestamp rowCreatedUTC;

  // As a primitive int it defaults to 0 on new instances.
  @Column(name = "IS_NOTIF_PROCESSED", nullable = false)
  private int isNotifProcessed;

  @Column(name = "ME_CLASS")
  private String meClass;

  public NotifLicenseRow() {
  }

  // rowCreatedUTC remains null here, and the column is not-null, so it must be set before the row
  // is persisted.
  public NotifLicenseRow(String meId, Long tenantId, Timestamp timeStamp) {
    this.meId = meId;
    this.tenantId = tenantId;
    this.timeStamp = timeStamp;

  }

  public NotifLicenseRow(String meId, Long tenantId, Timestamp timeStamp, Timestamp rowCreatedUTC) {
    this.meId = meId;
    this.tenantId = tenantId;
    this.timeStamp = timeStamp;
    this.rowCreatedUTC = rowCreatedUTC;

  }

  /**
   * @return the meId
   */
  public String getMeId() {
    return meId;
  }

  /**
   * @param meId
   *          the meId to set
   */
  public void setMeId(final String meId) {
    this.meId = meId;
  }

  /**
   * @return the tenantId
   */
  public Long getTenantId() {
    return tenantId;
  }

  /**
   * @param tenantId
   *          the tenantId to set
   */
  public void setTenantId(final Long tenantId) {
    this.tenantId = tenantId;
  }

  /**
   * @return the timeStamp
   */
  public Timestamp getTimeStamp() {
    return timeStamp;
  }

  /**
   * @param timeStamp
   *          the timeStamp to set
   */
  public void setTimeStamp(final Timestamp timeStamp) {
    this.timeStamp = timeStamp;
  }

  /**
   * @return the rowCreatedUTC
   */
  public Timestamp getRowCreatedUTC() {
    return rowCreatedUTC;
  }

  /**
   * @param rowCreatedUTC
   *          the rowCreatedUTC to set
   */
  public void setRowCreatedUTC(final Timestamp rowCreatedUTC) {
    this.rowCreatedUTC = rowCreatedUTC;
  }

  /**
   * @return the isNotifProcessed
   */
  public int getIsNotifProcessed() {
    return isNotifProcessed;
  }

  /**
   * @param isNotifProcessed
   *          the isNotifProcessed to set
   */
  public void setIsNotifProcessed(final int isNotifProcessed) {
    this.isNotifProcessed = isNotifProcessed;
  }

  /**
   * @return the meClass
   */
  public String getMeClass() {
    return meClass;
  }

  /**
   * @param meClass
   *          the meClass to set
   */
  public void setMeClass(final String meClass) {
    this.meClass = meClass;
  }

}
