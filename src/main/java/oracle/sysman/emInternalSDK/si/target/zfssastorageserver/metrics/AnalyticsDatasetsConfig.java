/*
 * Maps one row of the MGMT$SI_STRG_DATASETS table to a read-only, cached JPA entity that also
 * serves as the AnalyticsDatasetsConfig configuration metric. Each field's @Column names the
 * database column, and the matching getter's @ColumnAttributes repeats it as columnName alongside
 * a display name. The entity's identity is declared through the nested Keys class, which pairs a
 * target string with the dataset name. equals and hashCode include the inherited target's GUID, so
 * rows whose targets have different GUIDs are never equal.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = "OracleSiZfssaStorageServer_AnalyticsDatasetsConfig")
@ReadOnly
@IdClass(AnalyticsDatasetsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_STRG_DATASETS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = AnalyticsDatasetsConfig.METRIC_GROUP_NAME, type="RAW", config="TRUE")
@SuppressWarnings("all")
public class AnalyticsDatasetsConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "AnalyticsDatasetsConfig";

  /**
   * JPA needs a no-argument constructor, which may be protected, to instantiate the rows it reads.
   */
  protected AnalyticsDatasetsConfig()
  {
  }

  @Id
  @Column(name = "Dataset")
  protected String dataset = null;

  /**
   * Number rather than a primitive, so a NULL column value is held as null.
   */
  @Column(name = "INCORE_SIZE")
  protected Number incoreMb = null;

  @Column(name = "ONDISK_SIZE")
  protected Number onDiskMb = null;

  @Column(name = "STATUS")
  protected String status = null;

  public static final String NAME_Dataset = "Dataset";

  public static final String NAME_IncoreMb = "Incore (MB)";

  public static final String NAME_OnDiskMb = "On Disk (MB)";

  public static final String NAME_Status = "Status";

  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_AnalyticsDatasetsConfig";

  /**
   * Sets only the four columns and leaves the inherited target untouched; equals then sees a null
   * target as a null GUID.
   */
  @ConstructorProperties({"dataset", "incoreMb", "onDiskMb", "status"})
  public AnalyticsDatasetsConfig(String dataset, Number incoreMb, Number onDiskMb, String status)
  {
    this.dataset = dataset;
    this.incoreMb = incoreMb;
    this.onDiskMb = onDiskMb;
    this.status = status;
  }

  @ColumnAttributes(isKey = "TRUE", name = NAME_Dataset, type = "STRING", columnName = "Dataset")
  public String getDataset()
  {
    return dataset;
  }

  @ColumnAttributes(name = NAME_IncoreMb, type = "NUMBER", columnName = "INCORE_SIZE")
  public Number getIncoreMb()
  {
    return incoreMb;
  }

  @ColumnAttributes(name = NAME_OnDiskMb, type = "NUMBER", columnName = "ONDISK_SIZE")
  public Number getOnDiskMb()
  {
    return onDiskMb;
  }

  @ColumnAttributes(name = NAME_Status, type = "STRING", columnName = "STATUS")
  public String getStatus()
  {
    return status;
  }

  public static final String[] COLUMN_NAMES = {
    NAME_Dataset,
    NAME_IncoreMb,
    NAME_OnDiskMb,
    NAME_Status
  };

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("AnalyticsDatasetsConfig=[");
    sb.append("dataset").append("=").append(getDataset()).append(",");
    sb.append("incoreMb").append("=").append(getIncoreMb()).append(",");
    sb.append("onDiskMb").append("=").append(getOnDiskMb()).append(",");
    sb.append("status").append("=").append(getStatus());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (this.getClass() != object.getClass())
      return false;

    AnalyticsDatasetsConfig other = (AnalyticsDatasetsConfig)object;

    // A null target counts as a null GUID, so two rows without targets can still be equal.
    if (!Objects.equals(target==null? null: target.getTargetGuid(), other.target==null? null: other.target.getTargetGuid()))
      return false;

    if (!Objects.equals(this.dataset, other.dataset))
      return false;

    if (!Objects.equals(this.incoreMb, other.incoreMb))
      return false;

    if (!Objects.equals(this.onDiskMb, other.onDiskMb))
      return false;

    if (!Objects.equals(this.status, other.status))
      return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Uses the same target GUID and four fields as equals, so equal entities hash alike.
    return Objects.hash(target==null? null: target.getTargetGuid(), dataset, incoreMb, onDiskMb, status);
  }

  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String target;

    protected String dataset;

    public Keys()
    {
    }

    /**
     * Example: new Keys("g1", "ds1") equals a second new Keys("g1", "ds1"), while a null in either
     * field matches only null.
     */
    public Keys(String target, String dataset)
    {
      this.target = target;
      this.dataset = dataset;
    }

    public String getTarget()
    {
      return target;
    }

    public String getDataset()
    {
      return dataset;
    }

    @Override
    public boolean equals(Object object)
    {
      if (object == null)
        return false;
      // Requires an exact class match, so a subclass of Keys never equals a Keys.
      if (this.getClass() != object.getClass())
        return false;

      Keys other = (Keys)object;

      if (!Objects.equals(this.target, other.target))
        return false;

      if (!Objects.equals(this.dataset, other.dataset))
        return false;

      return true;
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(target, dataset);
    }

  }
}
