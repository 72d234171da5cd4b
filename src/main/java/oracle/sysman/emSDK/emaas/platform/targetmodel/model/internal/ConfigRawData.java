/*
 * Maps one stored raw configuration payload per entity id, metric group and collection time to
 * table EMS_CFG_RAW. Rows are split per tenant by a tenant_id discriminator column filled from the
 * tenant_id context property, and that column is also part of the primary key.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Multitenant
@TenantDiscriminatorColumn(
    name = "tenant_id",
    contextProperty = "tenant_id",
    primaryKey = true,
    discriminatorType = DiscriminatorType.INTEGER)
@IdClass(ConfigRawDataPK.class)
@Table(name = "EMS_CFG_RAW")
public class ConfigRawData
extends ZDTContext
implements Serializable
{
  @Id
  @Column(name = "ME_ID", nullable = false)
  private String meId;

  @Id
  @Column(name = "MG_NAME", nullable = false)
  private String metricGroupName;

  @Id
  @Column(name = "COLLECTION_TIME_UTC", nullable = false)
  private Timestamp collectionTimeUtc;

  /**
   * Stored as a large object and marked not nullable, so a row is expected to have a payload when
   * it is written.
   */
  @Lob
  @Column(name = "DATA", nullable = false)
  private String data;

  /**
   * No-arg constructor that JPA needs to build instances when loading rows.
   */
  public ConfigRawData()
  {

  }

  public ConfigRawData(String meId, String metricGroupName, Timestamp collectionTimeUtc, String data)
  {
    this.meId = meId;
    this.metricGroupName = metricGroupName;
    this.collectionTimeUtc = collectionTimeUtc;
    this.data = data;
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public String getMetricGroupName()
  {
    return metricGroupName;
  }

  public void setMetricGroupName(String metricGroupName)
  {
    this.metricGroupName = metricGroupName;
  }

  public Timestamp getCollectionTimeUtc()
  {
    return collectionTimeUtc;
  }

  public void setCollectionTimeUtc(Timestamp CollectionTimeUtc)
  {
    this.collectionTimeUtc = CollectionTimeUtc;
  }

  public String getData()
  {
    return data;
  }

  /**
   * The parameter is named query, but it is the payload stored into data.
   */
  public void setData(String query)
  {
    this.data = query;
  }
}
