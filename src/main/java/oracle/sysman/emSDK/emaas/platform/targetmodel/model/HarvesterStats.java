/*
 * Stores the statistics for one harvester batch as a multitenant JPA row in EMS_HARVESTER_STATS,
 * and the same class is also the JSON and XML shape of that data. A row is found by four values:
 * the tenant discriminator, plus namespace id, harvester id and batch number through the nested
 * HarvesterStatsPK id class. getKey builds that key from the current field values, and merge
 * overwrites this object's fields with another instance's values. Several counts and the batch
 * number start at -1 rather than null, and Inclusion.ALWAYS writes fields even when they are null.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The tenant_id column gets its value from the persistence context property tenant_id and is part
 * of the primary key, so the named queries filter only on namespace and harvester id.
 * findForHarvesterId needs both of its parameters bound.
 */
@XmlRootElement
@JsonIgnoreProperties(
  ignoreUnknown = true
)
@JsonSerialize(
  include = JsonSerialize.Inclusion.ALWAYS
)
@javax.persistence.Entity
@Table(name="EMS_HARVESTER_STATS")
@NamedQueries({@NamedQuery(name="HarvesterStats.findAll", query="select o from HarvesterStats o"), @NamedQuery(name="HarvesterStats.findByNamespaceId", query="select o from HarvesterStats o where o.namespaceId = :namespaceId"), @NamedQuery(name="HarvesterStats.findForHarvesterId", query="select o from HarvesterStats o where o.harvesterId = :harvesterId and o.namespaceId = :namespaceId")})
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(HarvesterStats.HarvesterStatsPK.class)
@Multitenant
public class HarvesterStats
  implements Serializable
{
  // These three @Id fields must keep the same names and types as the HarvesterStatsPK fields,
  // because JPA matches an @IdClass to the entity's id attributes by name.
  @Id
  @Column(name="NAMESPACE_ID")
  private String namespaceId;
  @Id
  @Column(name="HARVESTER_ID")
  private String harvesterId;
  // Defaults to -1, so an entity whose batch number was never set still has a non-null key part.
  // The same default in HarvesterStatsPK keeps an empty key equal to this one.
  @Id
  @Column(name="BATCH_NUMBER")
  private Long batchNumber = Long.valueOf(-1L);
  @Column(name="HARVESTER_NAME")
  private String harvesterName;
  @Column(name="HARVESTER_EXEC_START_TIME")
  private Long harvesterExecStartTime;
  // Stored as an int, not a boolean; this class gives no meaning to particular values.
  @Column(name="IS_LAST_BATCH")
  private int isLastBatch;
  // Primitive long starting at -1. harvestedRecCount has no default, so unlike the other counts it
  // stays null until set.
  @Column(name="BATCH_REC_COUNT")
  private long batchRecCount = -1L;
  @Column(name="HARVESTED_REC_COUNT")
  private Long harvestedRecCount;
  // The processed, success and rejected counts all start at -1, so a freshly built object reports
  // -1 for them rather than null or 0.
  @Column(name="PROCESSED_REC_COUNT")
  private Long processedRecCount = Long.valueOf(-1L);
  @Column(name="SUCCESS_REC_COUNT")
  private Long successRecCount = Long.valueOf(-1L);
  @Column(name="REJECTED_REC_COUNT")
  private Long rejectedRecCount = Long.valueOf(-1L);
  // The three Timestamp columns stay null until set, and Inclusion.ALWAYS still writes them as
  // JSON nulls.
  @Column(name="PROCESS_START_TIME_UTC")
  private Timestamp processStartTimeUtc;
  @Column(name="PROCESS_END_TIME_UTC")
  private Timestamp processEndTimeUtc;
  @Column(name="LAST_ERROR_MSG")
  private String lastErrorMsg;
  @Column(name="LAST_ERROR_TIME_UTC")
  private Timestamp lastErrorTimeUtc;
  
  public String getNamespaceId()
  {
    return this.namespaceId;
  }
  
  public void setNamespaceId(String namespaceId)
  {
    this.namespaceId = namespaceId;
  }
  
  public String getHarvesterId()
  {
    return this.harvesterId;
  }
  
  public void setHarvesterId(String harvesterId)
  {
    this.harvesterId = harvesterId;
  }
  
  public String getHarvesterName()
  {
    return this.harvesterName;
  }
  
  public void setHarvesterName(String harvesterName)
  {
    this.harvesterName = harvesterName;
  }
  
  public Long getHarvesterExecStartTime()
  {
    return this.harvesterExecStartTime;
  }
  
  public void setHarvesterExecStartTime(Long harvesterExecStartTime)
  {
    this.harvesterExecStartTime = harvesterExecStartTime;
  }
  
  public Long getBatchNumber()
  {
    return this.batchNumber;
  }
  
  public void setBatchNumber(Long batchNumber)
  {
    this.batchNumber = batchNumber;
  }
  
  public int getIsLastBatch()
  {
    return this.isLastBatch;
  }
  
  public void setIsLastBatch(int isLastBatch)
  {
    this.isLastBatch = isLastBatch;
  }
  
  public long getBatchRecCount()
  {
    return this.batchRecCount;
  }
  
  public void setBatchRecCount(long batchRecCount)
  {
    this.batchRecCount = batchRecCount;
  }
  
  public Long getHarvestedRecCount()
  {
    return this.harvestedRecCount;
  }
  
  public void setHarvestedRecCount(Long harvestedRecCount)
  {
    this.harvestedRecCount = harvestedRecCount;
  }
  
  public Long getProcessedRecCount()
  {
    return this.processedRecCount;
  }
  
  public void setProcessedRecCount(Long processedRecCount)
  {
    this.processedRecCount = processedRecCount;
  }
  
  public Long getSuccessRecCount()
  {
    return this.successRecCount;
  }
  
  public void setSuccessRecCount(Long successRecCount)
  {
    this.successRecCount = successRecCount;
  }
  
  public Long getRejectedRecCount()
  {
    return this.rejectedRecCount;
  }
  
  public void setRejectedRecCount(Long rejectedRecCount)
  {
    this.rejectedRecCount = rejectedRecCount;
  }
  
  public Timestamp getProcessStartTimeUtc()
  {
    return this.processStartTimeUtc;
  }
  
  public void setProcessStartTimeUtc(Timestamp processStartTimeUtc)
  {
    this.processStartTimeUtc = processStartTimeUtc;
  }
  
  public Timestamp getProcessEndTimeUtc()
  {
    return this.processEndTimeUtc;
  }
  
  public void setProcessEndTimeUtc(Timestamp processEndTimeUtc)
  {
    this.processEndTimeUtc = processEndTimeUtc;
  }
  
  public String getLastErrorMsg()
  {
    return this.lastErrorMsg;
  }
  
  public void setLastErrorMsg(String lastErrorMsg)
  {
    this.lastErrorMsg = lastErrorMsg;
  }
  
  public Timestamp getLastErrorTimeUtc()
  {
    return this.lastErrorTimeUtc;
  }
  
  public void setLastErrorTimeUtc(Timestamp lastErrorTimeUtc)
  {
    this.lastErrorTimeUtc = lastErrorTimeUtc;
  }
  
  // Builds a new key object on every call from the current field values, so it reflects any
  // earlier merge or setter call. Two calls return equal keys, not the same object.
  public HarvesterStatsPK getKey()
  {
    return new HarvesterStatsPK(this.namespaceId, this.harvesterId, this.batchNumber);
  }
  
  // Composite id class for the entity. JPA instantiates it through the public no-argument
  // constructor and fills it through the setters.
  public static class HarvesterStatsPK
  {
    private String namespaceId;
    private String harvesterId;
    private Long batchNumber = Long.valueOf(-1L);
    
    public HarvesterStatsPK() {}
    
    /**
     * Stores the given values as they are; a null batchNumber replaces the -1 default.
     */
    public HarvesterStatsPK(String namespaceId, String harvesterId, Long batchNumber)
    {
      this.namespaceId = namespaceId;
      this.harvesterId = harvesterId;
      this.batchNumber = batchNumber;
    }
    
    public String getNamespaceId()
    {
      return this.namespaceId;
    }
    
    public void setNamespaceId(String namespaceId)
    {
      this.namespaceId = namespaceId;
    }
    
    public String getHarvesterId()
    {
      return this.harvesterId;
    }
    
    public void setHarvesterId(String harvesterId)
    {
      this.harvesterId = harvesterId;
    }
    
    public Long getBatchNumber()
    {
      return this.batchNumber;
    }
    
    public void setBatchNumber(Long batchNumber)
    {
      this.batchNumber = batchNumber;
    }
    
    /**
     * Hashes the same three getters that equals compares, so keys that are equal produce the same
     * hash code.
     */
    public int hashCode()
    {
      return ObjectUtils.hash(new Object[] { getNamespaceId(), getHarvesterId(), getBatchNumber() });
    }
    
    /**
     * The instanceof check makes a null argument or a different type return false. Otherwise all
     * three parts must be equal by ObjectUtils.equals; for example, keys that differ only in batch
     * number 3 versus 4 are not equal.
     */
    public boolean equals(Object obj)
    {
      if ((obj instanceof HarvesterStatsPK))
      {
        HarvesterStatsPK other = (HarvesterStatsPK)obj;
        return (ObjectUtils.equals(getNamespaceId(), other.getNamespaceId())) && (ObjectUtils.equals(getHarvesterId(), other.getHarvesterId())) && (ObjectUtils.equals(getBatchNumber(), other.getBatchNumber()));
      }
      return false;
    }
  }
  
  // Copies field by field from newState, including the three key fields, so this object's identity
  // can change. harvesterName is not among the copied fields, so it keeps this object's value.
  public void merge(HarvesterStats newState)
  {
    setNamespaceId(newState.getNamespaceId());
    setHarvesterId(newState.getHarvesterId());
    setHarvesterExecStartTime(newState.getHarvesterExecStartTime());
    setBatchNumber(newState.getBatchNumber());
    setIsLastBatch(newState.getIsLastBatch());
    setBatchRecCount(newState.getBatchRecCount());
    setHarvestedRecCount(newState.getHarvestedRecCount());
    setProcessedRecCount(newState.getProcessedRecCount());
    setRejectedRecCount(newState.getRejectedRecCount());
    setSuccessRecCount(newState.getSuccessRecCount());
    setProcessStartTimeUtc(newState.getProcessStartTimeUtc());
    setProcessEndTimeUtc(newState.getProcessEndTimeUtc());
    setLastErrorMsg(newState.getLastErrorMsg());
    setLastErrorTimeUtc(newState.getLastErrorTimeUtc());
  }
}
