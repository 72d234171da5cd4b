package oracle.sysman.emInternalSDK.si.target.metrics;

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

/**
 * CorrelationIdentifier bean class.
 * Key/value pairs used as correlation keys.
 *
 */
@Entity(name = "Common_CorrelationIdentifier")
@ReadOnly
@IdClass(CorrelationIdentifier.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_CORRELATION_IDENT")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",isCorrKeys="TRUE",name="CorrelationIdentifier",type="RAW")
public class CorrelationIdentifier extends ConfigMetric implements Serializable  {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "CorrelationIdentifier";

  /**
   * No-argument constructor for the persistence provider; the entity is read-only, so callers use
   * the public constructor.
   */
  protected CorrelationIdentifier() {
  }

  /**
   * The key column K, together with the inherited target, identifies a row, so each target holds
   * at most one value per key.
   */
  @Column(name="K")
  @Id
  protected String key= null;

  @Column(name="V")
  protected String value= null;

  public static final String NAME_Key = "Key";
  public static final String NAME_Value = "Value";
  public static final String ENTITY_NAME = "OracleSiServer_CorrelationIdentifier";

  /**
   * Property order must match the parameter order for bean tools that rebuild the object through
   * this constructor.
   */
  @ConstructorProperties(value={"key","value"})
  public CorrelationIdentifier(
		  String key
		  ,String value) 
  {
    this.key = key;
    this.value = value;
  }


  @ColumnAttributes(columnName="K",type="STRING", isKey="TRUE",name="Key")
  public String getKey() {
    return this.key;
  }

  @ColumnAttributes(columnName="V",type="STRING",name="Value")
  public String getValue() {
    return this.value;
  }

  /**
    An array of Strings identifying the names of all the columns in this metric column group.
  */
  public static final String[] COLUMN_NAMES= new String[]{"Key" ,
  "Value" } ;

  /**
   * This method returns a string representation of the Java bean.
   * @return String describing this bean in all of its current details.
   */
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("CorrelationIdentifier=[");
      sb.append("key=").append(getKey()).append(",");
      sb.append("value=").append(getValue());
      sb.append("\n]");
    return sb.toString();
  }

  /**
   * This method compares the contents of this bean with the contents of another bean.
   * @return boolean true iff this and the other bean are equal in their contents.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (getClass() != o.getClass()) {
      return false;
    }

    CorrelationIdentifier other = (CorrelationIdentifier) o;

    // Targets are matched by GUID only, with a null target equal only to another null target.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.key, other.key)) {
      return false;
    }
    if (!Objects.equals(this.value, other.value)) {
      return false;
    }

    return true;
  }

  /**
   * This method returns a hash code for this bean.
   * @return int hash code for this bean.
   */
  @Override
  public int hashCode() {
    // Mirrors equals, including the GUID in place of the target object, so equal beans share a
    // hash.
    return Objects.hash(target == null ? null : target.getTargetGuid(), key, value);
  }

  /**
   * Composite identity for IdClass; its fields target and key must match the entity's id attribute
   * names.
   */
  public static class Keys implements Serializable  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String key;

    public Keys() {
    }

    public Keys(String target, String key) {
      this.target = target;
      this.key = key;
    }

    public String getTarget() {
      return this.target;
    }

    public String getKey() {
      return this.key;
    }

    @Override
    public boolean equals(Object o) {
      if (o == null) {
        return false;
      }
      if (getClass() != o.getClass()) {
        return false;
      }
      Keys other = (Keys)o;
      // Both target and key must match for two keys to be equal.
      return Objects.equals(target, other.target) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
      return Objects.hash(target, key);
    }

  }
}
