/*
 * Records one metric collection error for an entity, both as a row in EMS_METRIC_ERRORS and as a
 * JSON or XML object that always includes null fields. A row is keyed by entity id, collection
 * name, metric group name and collection time. A tenant_id key column, filled from the tenant_id
 * context property, keeps identical keys in different tenants as separate rows. The nested key
 * class mirrors the four mapped key fields and gives them value equality for row identity. Inserts
 * are annotated with a hint asking the database to ignore rows that duplicate the primary key
 * index, and the enqueue and dequeue times travel with the object but are never stored.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.InsertHint;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.ALWAYS)
@javax.persistence.Entity
@Multitenant
@TenantDiscriminatorColumn(
        name = "tenant_id",
        contextProperty = "tenant_id",
        primaryKey = true,
        discriminatorType = DiscriminatorType.INTEGER)
@IdClass(MetricError.MetricErrorPK.class)
@Table(name = "EMS_METRIC_ERRORS")
@InsertHint(name = "IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_METRIC_ERRORS,EMS_METRIC_ERRORS_PK")
public class MetricError extends ZDTContext implements Serializable
{
  public enum MetricState
  {
    CLEAR, ERROR
  };

  @Id
  @Column(name = "ME_ID")
  private String meId;

  @Id
  @Column(name = "COLLECTION_NAME")
  private String collectionName;

  @Id
  @Column(name = "MG_NAME")
  private String metricGroupName;

  /**
   * Part of the key, so repeated errors for the same entity, collection and group become separate
   * rows only when their collection times differ.
   */
  @Id
  @Column(name = "COLLECTION_TIME_UTC")
  private Timestamp collectionTimeUTC;

  @Column(name="METRIC_ERROR_MESSAGE")
  private String errorMessage;

  @Column(name="METRIC_STATE")
  private MetricState metricState;

  /**
   * Not part of the key, so setting it when an error clears leaves the row's identity unchanged.
   */
  @Column(name="ERROR_CLEAR_TIME_UTC")
  private Timestamp clearTimeUTC;

  @Column(name = "ROW_CREATED_UTC")
  private Timestamp rowCreatedUtc;

  /**
   * Transient, so it is never written to or read from the table. It only carries message timing
   * alongside the object, and a loaded row has it null.
   */
  @Transient
  private Timestamp msgEnqueueTime;

  @Transient
  private Timestamp msgDequeueTime;

  public String getMeId() {
    return meId;
  }

  public void setMeId(String meId) {
    this.meId = meId;
  }

  public String getCollectionName() {
    return collectionName;
  }

  public void setCollectionName(String collectionName) {
    this.collectionName = collectionName;
  }

  public String getMetricGroupName() {
    return metricGroupName;
  }

  public void setMetricGroupName(String metricGroupName) {
    this.metricGroupName = metricGroupName;
  }

  public Timestamp getCollectionTimeUTC() {
    return collectionTimeUTC;
  }

  public void setCollectionTimeUTC(Timestamp collectionTimeUTC) {
    this.collectionTimeUTC = collectionTimeUTC;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public MetricState getMetricState() {
    return metricState;
  }

  public void setMetricState(MetricState metricState) {
    this.metricState = metricState;
  }

  public Timestamp getClearTimeUTC() {
    return clearTimeUTC;
  }

  public void setClearTimeUTC(Timestamp clearTimeUTC) {
    this.clearTimeUTC = clearTimeUTC;
  }

  public Timestamp getRowCreatedUtc() {
    return rowCreatedUtc;
  }

  public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
    this.rowCreatedUtc = rowCreatedUtc;
  }

  @ExtendedView
  @ApiModelProperty(value = "The timestamp at which kafka message representing entity information was enqueued", required = false)
  public Timestamp getMsgEnqueueTime()
  {
    return msgEnqueueTime;
  }

  public void setMsgEnqueueTime(final Timestamp msgEnqueueTime)
  {
    this.msgEnqueueTime = msgEnqueueTime;
  }

  @ExtendedView
  @ApiModelProperty(value = "The timestamp at which kafka message representing entity information was dequeued", required = false)
  public Timestamp getMsgDequeueTime()
  {
    return msgDequeueTime;
  }

  public void setMsgDequeueTime(final Timestamp msgDequeueTime)
  {
    this.msgDequeueTime = msgDequeueTime;
  }

  public static class MetricErrorPK
  {
    private String meId;
    private String collectionName;
    private String metricGroupName;
    private Timestamp collectionTimeUTC;

    /**
     * Lets the persistence layer create a key and fill its fields afterwards.
     */
    public MetricErrorPK() { }
    public MetricErrorPK(final String meId, final String collectionName, final String metricGroupName, final Timestamp collectionTimeUTC)
    {
      this.meId = meId;
      this.collectionName = collectionName;
      this.metricGroupName = metricGroupName;
      this.collectionTimeUTC = collectionTimeUTC;
    }

    public String getMeId() {
      return meId;
    }

    public void setMeId(String meId) {
      this.meId = meId;
    }

    public String getCollectionName() {
      return collectionName;
    }

    public void setCollectionName(String collectionName) {
      this.collectionName = collectionName;
    }

    public String getMetricGroupName() {
      return metricGroupName;
    }

    public void setMetricGroupName(String metricGroupName) {
      this.metricGroupName = metricGroupName;
    }

    public Timestamp getCollectionTimeUTC() {
      return collectionTimeUTC;
    }

    public void setCollectionTimeUTC(Timestamp collectionTimeUTC) {
      this.collectionTimeUTC = collectionTimeUTC;
    }

    @Override
    public int hashCode() {
      int hash = 5;
      hash = 67 * hash + ObjectUtils.hashCode(this.meId);
      hash = 67 * hash + ObjectUtils.hashCode(this.collectionName);
      hash = 67 * hash + ObjectUtils.hashCode(this.metricGroupName);
      hash = 67 * hash + ObjectUtils.hashCode(this.collectionTimeUTC);
      return hash;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      final MetricErrorPK other = (MetricErrorPK) obj;

      if (!ObjectUtils.equals(this.meId, other.meId)) {
        return false;
      }
      if (!ObjectUtils.equals(this.collectionName, other.collectionName)) {
        return false;
      }
      if (!ObjectUtils.equals(this.metricGroupName, other.metricGroupName)) {
        return false;
      }
      if (!ObjectUtils.equals(this.collectionTimeUTC, other.collectionTimeUTC)) {
        return false;
      }
      return true;
    }


  }
}
