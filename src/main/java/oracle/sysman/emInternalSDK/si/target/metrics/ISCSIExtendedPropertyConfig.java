/*
 * Maps each row of MGMT$SI_STRG_ISCSI_EXT_PR_CFG to a read-only name and value property entry. The
 * entry's identity is the target from ConfigMetric plus the identifier and property name. The
 * persistence layer builds instances through the protected constructor; callers use the
 * three-argument one. Getters expose each value with ColumnAttributes metadata. Keys is the
 * @IdClass identity, while equals and hashCode also include the property value. Cached entries
 * expire after 300000 ms, which is five minutes.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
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
 * iSCSI extended property Config
 */
@Entity( name="Common_ISCSIExtendedPropertyConfig" )
@ReadOnly
@IdClass(ISCSIExtendedPropertyConfig.Keys.class)
@Cacheable( true )
@Cache(
  expiry=300000
)
@Table(name="MGMT$SI_STRG_ISCSI_EXT_PR_CFG" )
@XmlAccessorType(XmlAccessType.PROPERTY)

@MetricAttributes(
  config = "TRUE"
  , name = "ISCSIExtendedPropertyConfig"
  , type = "RAW"
)
public class ISCSIExtendedPropertyConfig extends ConfigMetric implements java.io.Serializable {
  private static final long serialVersionUID = 1L;

public static final String METRIC_GROUP_NAME = "ISCSIExtendedPropertyConfig";
  /**
   * JPA needs this no-arg constructor to create an entity before filling it from a row; it is
   * protected so other code uses the full constructor.
   */
  protected ISCSIExtendedPropertyConfig() { super(); }

  @Column(
      name="IDENTIFIER"
  ) 
  @Id
  protected String identifier = null;
  @Column(
      name="PROPERTY_NAME"
  ) 
  @Id
  protected String propertyName = null;
  @Column(
      name="PROPERTY_VALUE"
  ) 
  protected String propertyValue = null;


public static final String NAME_Identifier = "Identifier";
public static final String NAME_PropertyName = "PropertyName";
public static final String NAME_PropertyValue = "PropertyValue";
public static final String ENTITY_NAME="Host_ISCSIExtendedPropertyConfig";


  /**
   * Gives bean tools the property name for each constructor argument by position, so this list
   * must stay in the same order as the parameters.
   */
  @ConstructorProperties({
    "identifier"
    , "propertyName"
    , "propertyValue"
  })
  public ISCSIExtendedPropertyConfig(
      String identifier
      , String propertyName
      , String propertyValue
      )
  {
     this.identifier = identifier;
     this.propertyName = propertyName;
     this.propertyValue = propertyValue;
   }


 @ColumnAttributes(
     columnName = "IDENTIFIER"
     ,isKey = "TRUE"
     ,name = "Identifier"
     ,type = "STRING"
 )
   public String getIdentifier() {
     return identifier;
   }

 @ColumnAttributes(
     columnName = "PROPERTY_NAME"
     ,isKey = "TRUE"
     ,name = "PropertyName"
     ,type = "STRING"
 )
   public String getPropertyName() {
     return propertyName;
   }

 @ColumnAttributes(
     columnName = "PROPERTY_VALUE"
     ,name = "PropertyValue"
     ,type = "STRING"
 )
   public String getPropertyValue() {
     return propertyValue;
   }

/**
 * Same order as the constructor parameters and the NAME_ constants; a new column needs an entry in
 * all three places.
 */
public static final String[] COLUMN_NAMES = new String[] {
"Identifier"
, "PropertyName"
, "PropertyValue"
};

/**
 * With identifier i1, propertyName p and propertyValue null the result is
 * ISCSIExtendedPropertyConfig=[identifier=i1,propertyName=p,propertyValue=null, then a newline and
 * the closing bracket.
 */
@Override
public String toString( ) {
StringBuilder sb = new StringBuilder();
sb.append("ISCSIExtendedPropertyConfig=[");

sb.append("identifier=");
sb.append(getIdentifier());
sb.append(",");
sb.append("propertyName=");
sb.append(getPropertyName());
sb.append(",");
sb.append("propertyValue=");
sb.append(getPropertyValue());

sb.append("\n]");
    return sb.toString();
  }



  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    ISCSIExtendedPropertyConfig other = (ISCSIExtendedPropertyConfig) object;
    // A null target on either side counts as a null GUID, so two instances without targets can
    // still be equal.
    if (!Objects.equals((target == null ? null : target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
      return false;
    }
    if (!Objects.equals(identifier, other.identifier)) {
      return false;
    }
    if (!Objects.equals(propertyName, other.propertyName)) {
      return false;
    }
    // The value is compared as well, so the same identifier and property name with a different
    // value gives two unequal instances.
    if (!Objects.equals(propertyValue, other.propertyValue)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the values equals compares, keeping equal instances' hashes equal; a field
    // added to one must be added to the other.
    return Objects.hash((target == null ? null : target.getTargetGuid()), identifier, propertyName, propertyValue);
  }

  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0;
    protected String target;
    protected String identifier;
    protected String propertyName;

    public Keys() {}

    public Keys(
      String target
      , String identifier
      , String propertyName
    ) {
      this.target = target;
      this.identifier = identifier;
      this.propertyName = propertyName;
    }

    public String getTarget() {
 return target;
}
   
    public String getIdentifier() {
 return identifier;
}
   
    public String getPropertyName() {
 return propertyName;
}
   
  /**
   * Equal only when target, identifier and property name all match, with null matching null.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    Keys other = (Keys) object;
      return Objects.equals(target, other.target)
    && Objects.equals(identifier, other.identifier)
    && Objects.equals(propertyName, other.propertyName)
    ;
  }


  @Override
  public int hashCode() {
    return Objects.hash(target, identifier, propertyName);
  }

  }
}
