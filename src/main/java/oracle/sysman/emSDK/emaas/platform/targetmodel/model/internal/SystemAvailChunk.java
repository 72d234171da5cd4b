/*
 * Maps EMS_SYSAVAIL_CHUNK, one row per chunk of system availability re-evaluation work, holding a
 * generated chunk id and a tenant id. The systems in a chunk are SystemAvailChunkContent rows
 * sharing that chunk id. The entity has no tenant discriminator, so getAll returns the chunks of
 * every tenant.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Internal-private entity for recording chunks of work for system availability re-evaluation
 * 
 * A chunk records a tenant id; the systems belonging to a chunk are stored as SystemAvailChunkContent rows.
 */
@Entity(name = "SystemAvailChunk")
@NamedQueries( {
               @NamedQuery(name = "SystemAvailChunk.getAll",
                           query = "select o from SystemAvailChunk o")
               })
@Table(name = "EMS_SYSAVAIL_CHUNK")
@SequenceGenerator(name = "EMS_SYSAVAIL_CHUNK_SEQ", sequenceName = "EMS_SYSAVAIL_CHUNK_SEQ", allocationSize = 1)
public class SystemAvailChunk implements Serializable
{
  public SystemAvailChunk()
  {
  }

  public Long getChunkId()
  {
    return chunkId;
  }

  public void setChunkId(Long chunkId)
  {
    this.chunkId = chunkId;
  }

  public Long getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(Long tenantId)
  {
    this.tenantId = tenantId;
  }

  // Assigned from EMS_SYSAVAIL_CHUNK_SEQ with allocationSize 1, so each new chunk takes the next
  // database sequence value; it is null until the entity is persisted.
  @Id
  @Column(name = "CHUNK_ID")
  @GeneratedValue(generator = "EMS_SYSAVAIL_CHUNK_SEQ", strategy = GenerationType.SEQUENCE)
  private Long chunkId;

  @Column(name = "TENANT_ID")
  private Long tenantId;
}
