/*
 * Maps rows of EMS_OMR_ENTITY_MAPPING, each pairing one OMR entity id with one OMC entity id, as a
 * JPA entity whose composite identity is described by OmrEntityMappingPK. Rows are split by tenant
 * through an integer discriminator column filled from the "tenant_id" context property. The JPQL
 * queries look a mapping up from either side, or join it to ManageableEntityLatest to return each
 * mapping together with the entity on its other side, sorted by the input id. The native queries
 * bypass that tenant filtering, so the caller must bind the tenant id itself.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@NamedQueries(
              {
                // Returns whole mapping rows whose omrMeId matches, so the caller reads omcMeId
                // from each result; the next query does the reverse lookup.
                @NamedQuery(name = "OmrEntityMapping.findOmcMeIds", query = "select o from OmrEntityMapping o where o.omrMeId = :omrMeId"),
                @NamedQuery(name = "OmrEntityMapping.findOmrMeIds", query = "select o from OmrEntityMapping o where o.omcMeId = :omcMeId"),
                @NamedQuery(name = "OmrEntityMapping.findGFsFromBF", query = "select oem, me from ManageableEntityLatest me,OmrEntityMapping oem "
                  + "where oem.omcMeId = me.meId and oem.omrMeId in :meIds order by oem.omrMeId"),
                @NamedQuery(name = "OmrEntityMapping.findBFsFromGF", query = "select oem, me from ManageableEntityLatest me,OmrEntityMapping oem "
                  + "where oem.omrMeId = me.meId and oem.omcMeId in :meIds order by oem.omcMeId") })
@NamedNativeQueries(
    {
        // Both native queries take positional parameters, with the tenant id first. The second
        // binds an SQL collection cast to EMS_SHORT_STRING_TABLE and gives the optimizer a
        // cardinality hint of 10 rows.
        @NamedNativeQuery(name = "OmrEntityMapping.findByOmrMeId",
                        query = "SELECT a.* "
                                + " FROM ems_omr_entity_mapping a "
                                + "WHERE a.tenant_id = ? "
                                + "AND a.omr_me_id = ?"),
        @NamedNativeQuery(name = "OmrEntityMapping.findByOmrMeIds",
                        query = "SELECT a.* "
                                + " FROM ems_omr_entity_mapping a "
                                + "WHERE a.tenant_id = ? "
                                + "   AND a.omr_me_id IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x)") })
@Table(name = "EMS_OMR_ENTITY_MAPPING")
@IdClass(OmrEntityMappingPK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class OmrEntityMapping extends ZDTContext implements Serializable
{

  private static final long serialVersionUID = 0L;

  // Both @Id field names must match the key fields of OmrEntityMappingPK, or the id class cannot
  // be built from this entity.
  @Id
  @Column(name = "OMR_ME_ID",nullable = false)
  private String omrMeId;

  @Id
  @Column(name = "OMC_ME_ID",nullable = false)
  private String omcMeId;

  // Read-only mapping, because the discriminator column is written from the tenant context
  // property; no accessor exposes it.
  @Column(name = "TENANT_ID", insertable = false, updatable = false)
  private String tenantId;

  public OmrEntityMapping()
  {
  }

  public String getOmrMeId()
  {
    return this.omrMeId;
  }
  
  public void setOmrMeId(String omrMeId)
  {
    this.omrMeId = omrMeId;
  }

  public String getOmcMeId()
  {
    return this.omcMeId;
  }
  
  public void setOmcMeId(String omcMeId)
  {
    this.omcMeId = omcMeId;
  }
}
