/*
 * Base mapping for metric rows whose id combines ME id, metric group name and collection time, so
 * each collection of a group is kept as its own row; subclasses inherit all three id columns.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * DAO object representing abstract metric class. Defines key components for all the metrics.
 */
@MappedSuperclass
public abstract class AbstractMetric extends ZDTContext implements Cloneable {
  @Id
  @Column(name="ME_ID")
  protected String meId;

  @Id
  @Column(name="MG_NAME")
  protected String metricGroupName;

  /**
   * Because this time is in the id, two rows for the same ME and group differ only by it.
   */
  @Id
  @Column(name="COLLECTION_TIME_UTC")
  protected Timestamp collectionTimeUtc;
  
  public AbstractMetric() {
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

  public Timestamp getCollectionTimeUtc() {
    return collectionTimeUtc;
  }

  public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
    this.collectionTimeUtc = collectionTimeUtc;
  }
  
  /**
   * Field-by-field copy through Object.clone, which is allowed because the class implements
   * Cloneable.
   */
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
