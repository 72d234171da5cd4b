package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Each row in the EMS_SYSAVAIL_CHUNK_CONTENT table describes a specific system that should be re-evaluated as part of a chunk of work. 
 * A chunk is identified by the chunkId value and could contain more than one system for re-evaluation. The tenantId for the system, the 
 * change timestamp and the system's eval order are noted. 
 */
@Entity(name = "SystemAvailChunkContent")
@NamedQueries( {
               // Returns the systems of one chunk in no set order; callers needing evaluation
               // order must sort by evalOrder.
               @NamedQuery(name = "SystemAvailChunkContent.getAllForChunkId",
                           query = "select o from SystemAvailChunkContent o where o.chunkId = :chunkId")
               })
@Table(name = "EMS_SYSAVAIL_CHUNK_CONTENT")
@IdClass(SystemAvailChunkContentPK.class)
public class SystemAvailChunkContent
{
  public SystemAvailChunkContent()
  {
  }

  // The chunk id should refer to an existing SystemAvailChunk; nothing here checks that.
  public SystemAvailChunkContent(Long chunkId, Long tenantId, String systemId, Timestamp changeTime, int evalOrder)
  {
    this.chunkId = chunkId;
    this.tenantId = tenantId;
    this.systemId = systemId;
    this.changeTime = changeTime;
    this.evalOrder = evalOrder;
  }

  public Long getChunkId()
  {
    return chunkId;
  }

  public void setChunkId(Long chunkId)
  {
    this.chunkId = chunkId;
  }

  public String getSystemId()
  {
    return systemId;
  }

  public void setSystemId(String systemId)
  {
    this.systemId = systemId;
  }

  public Long getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(Long tenantId)
  {
    this.tenantId = tenantId;
  }

  public Timestamp getChangeTime()
  {
    return changeTime;
  }

  public void setChangeTime(Timestamp changeTime)
  {
    this.changeTime = changeTime;
  }

  public int getEvalOrder()
  {
    return evalOrder;
  }

  public void setEvalOrder(int evalOrder)
  {
    this.evalOrder = evalOrder;
  }

  // chunkId and systemId form the key and must match SystemAvailChunkContentPK, so a system can
  // appear only once per chunk.
  @Id
  @Column(name = "CHUNK_ID")
  Long chunkId;

  @Id
  @Column(name = "SYSTEM_ME_ID")
  String systemId;

  @Column(name = "TENANT_ID")
  Long tenantId;

  @Column(name = "CHANGE_TIME_UTC")
  Timestamp changeTime;

  // A primitive int, so an unset order is 0 rather than null.
  @Column(name = "EVAL_ORDER")
  int evalOrder;
}
