/*
 * Maps the columns that config metric rows share, keyed by ME id and metric group name, so each
 * pair holds one row whose collection, latest and start times are updated in place. A JPA version
 * column guards concurrent updates. getKey packs the two id fields into a ConfigMetricLatestPK. As
 * a mapped superclass, its subclasses inherit all of these mappings.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.codehaus.jackson.annotate.JsonIgnore;

@MappedSuperclass
public abstract class AbstractConfigMetricLatest extends ZDTContext implements Serializable {

  private static final long serialVersionUID = -1L;

  /**
   * First half of the composite id; getKey reads it together with metricGroupName.
   */
  @Id
  @Column(name="ME_ID", nullable = false)
	protected String meId;

  @Id
  @Column(name="MG_NAME", nullable = false)
	protected String metricGroupName;

  /**
   * This is not part of the id, so a newer collection overwrites this value instead of adding a
   * row.
   */
  @Column(name="COLLECTION_TIME_UTC", nullable = false)
  protected Timestamp collectionTimeUtc;
  
  @Column(name="LATEST_TIME_UTC", nullable = false)
  protected Timestamp latestTimeUtc;

  @Column(name="START_TIME_UTC", nullable = false)
	protected Timestamp startTimeUtc;
	
  
  @Column(name="ROW_UPDATED_UTC")
  private Timestamp rowUpdatedTime;

  /**
   * JPA checks this value on update and increments it on success; an update that carries a stale
   * value fails with an optimistic lock error instead of overwriting newer data.
   */
  @Version
  @Column(name="ROW_VERSION")
  protected long rowVersion;
  
  @Column(name="ENTITY_TYPE")
  private String entityType;

  protected AbstractConfigMetricLatest() {
  }

  /**
   * Sets only the key and the three time columns; rowVersion starts at 0, and rowUpdatedTime and
   * entityType stay null until they are set.
   */
  protected AbstractConfigMetricLatest(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp latestTimeUtc, Timestamp startTimeUtc) {
    this.meId = meId;
    this.metricGroupName = metricGroupName;
    this.collectionTimeUtc=collectionTimeUtc;
    this.latestTimeUtc=latestTimeUtc;
    this.startTimeUtc=startTimeUtc;
  }

  public ConfigMetricLatestPK getKey() {
    return new ConfigMetricLatestPK(meId, metricGroupName);
  }

  public String getMeId() {
    return meId;
  }

  public void setMeId(String meId) {
    this.meId = meId;
  }

  public String getMetricGroupName() {
    return metricGroupName;
  }

  public void setMetricGroupName(String metricGroupName) {
    this.metricGroupName = metricGroupName;
  }

  public Timestamp getLatestTimeUtc() {
    return latestTimeUtc;
  }

  public void setLatestTimeUtc(Timestamp latestTimeUtc) {
    this.latestTimeUtc = latestTimeUtc;
  }

  public Timestamp getCollectionTimeUtc() {
    return collectionTimeUtc;
  }

  public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
    this.collectionTimeUtc = collectionTimeUtc;
  }

  public Timestamp getStartTimeUtc() {
    return startTimeUtc;
  }

  public void setStartTimeUtc(Timestamp startTimeUtc) {
    this.startTimeUtc = startTimeUtc;
  }

  public long getRowVersion() {
    return rowVersion;
  }

  public void setRowVersion(long rowVersion) {
    this.rowVersion = rowVersion;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  /**
   * Jackson skips this getter, so JSON output of the row leaves this timestamp out.
   */
  @JsonIgnore
  public Timestamp getRowUpdatedTime() {
    return rowUpdatedTime;
  }

  public void setRowUpdatedTime(Timestamp rowUpdatedTime) {
    this.rowUpdatedTime = rowUpdatedTime;
  }

  /**
   * Leaves out the row update time and the entity type.
   */
  public String toString() {
    return "[ME Id: " + meId + ", MG Name: " + metricGroupName + ", Collection Time: " + collectionTimeUtc +
        ", Latest Time: " + latestTimeUtc + ", Start Time: " + startTimeUtc + ", Row Version: " + rowVersion + "]";
  }
}
