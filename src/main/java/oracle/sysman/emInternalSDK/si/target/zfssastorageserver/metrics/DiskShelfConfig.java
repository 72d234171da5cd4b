/*
 * Maps rows of MGMT$SI_STRG_ZFSSA_DS_CFG to read-only DiskShelfConfig records, each with name,
 * identifier and paths columns. The record's identity comes from the nested Keys class, which
 * pairs a target with the identifier. Instances extend ConfigMetric and take their target from it.
 * equals and hashCode compare that target by its GUID together with the three columns. The getters
 * carry the column metadata the config metric framework reads.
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

@Entity(name = "OracleSiZfssaStorageServer_DiskShelfConfig")
@ReadOnly
@IdClass(value = DiskShelfConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_ZFSSA_DS_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "DiskShelfConfig", type = "RAW")
public class DiskShelfConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "DiskShelfConfig";

  /**
   * JPA needs this no-argument constructor to instantiate entities when loading rows. It leaves
   * every column null.
   */
  protected DiskShelfConfig() {
    super();
  }

  @Column(name = "NAME")
  protected String name = null;
  @Column(name = "IDENTIFIER")
  @Id
  protected String identifier = null;
  /**
   * Mapped as Number, so the runtime class depends on what the persistence provider reads from the
   * PATHS column.
   */
  @Column(name = "PATHS")
  protected Number paths = null;

  public static final String NAME_Name = "Name";
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_Paths = "Paths";

  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_DiskShelfConfig";

  @ConstructorProperties(value = {"name", "identifier", "paths"})
  public DiskShelfConfig(String name, String identifier, Number paths) {
    super();
    this.name = name;
    this.identifier = identifier;
    this.paths = paths;
  }

  @ColumnAttributes(columnName = "NAME", name = "Name", type = "STRING")
  public String getName() {
    return name;
  }

  @ColumnAttributes(columnName = "IDENTIFIER", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier() {
    return identifier;
  }

  @ColumnAttributes(columnName = "PATHS", name = "Paths", type = "NUMBER")
  public Number getPaths() {
    return paths;
  }

  public static final String[] COLUMN_NAMES = {NAME_Name, NAME_Identifier, NAME_Paths, };

/* Embedded Table Key Class */

  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String target;
    protected String identifier;

    public Keys() {
      super();
    }

    public Keys(String target, String identifier) {
      super();
      this.target = target;
      this.identifier = identifier;
    }

    public String getTarget() {
      return target;
    }

    public String getIdentifier() {
      return identifier;
    }

    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      final Keys _target = (Keys)object;
      // Both parts must match, and nulls are handled: Keys("t", null) equals another Keys("t",
      // null).
      return (Objects.equals(target, _target.target) && Objects.equals(identifier, _target.identifier));
    }

    @Override
    public int hashCode() {
      return Objects.hash(target, identifier);
    }
  }

/* ToString Method */

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DiskShelfConfig=[");
    sb.append("name="); sb.append(getName()); sb.append(",");
    sb.append("identifier="); sb.append(getIdentifier()); sb.append(",");
    sb.append("paths="); sb.append(getPaths()); sb.append("\n");
    sb.append("]");
    return sb.toString();
  }

/* Equals Method */

  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    DiskShelfConfig _target = (DiskShelfConfig)object;

    // target is inherited and compared by getTargetGuid. A null target maps to null, so two
    // instances without a target pass this step, but a null target never equals a set one.
    if (!Objects.equals(target==null?null:target.getTargetGuid(),_target.target==null?null:_target.target.getTargetGuid())) { return false; }
    if (!Objects.equals(name, _target.name)) {
      return false;
    }
    if (!Objects.equals(identifier, _target.identifier)) {
      return false;
    }
    if (!Objects.equals(paths, _target.paths)) {
      return false;
    }
    return true;
  }

/* Hash Code Method */

  @Override
  public int hashCode() {
    // Hashes the same target GUID and the three columns that equals compares, keeping the two
    // methods consistent.
    return Objects.hash(target==null?null:target.getTargetGuid(), name, identifier, paths);
  }
}
