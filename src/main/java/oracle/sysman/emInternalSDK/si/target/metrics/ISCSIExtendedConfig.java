/*
 * Maps each row of MGMT$SI_STRG_ISCSI_EXT_CFG to a read-only config metric entity whose identity
 * is the target from ConfigMetric plus one identifier column. It also holds four numeric session
 * and connection settings. The persistence layer builds instances through the protected
 * constructor; callers use the five-argument one. Getters expose each value with ColumnAttributes
 * metadata. Keys is the @IdClass identity, while equals and hashCode cover the target GUID and all
 * five columns. Cached entries expire after 300000 ms, which is five minutes.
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
 * iSCSI Extended Config
 */
@Entity( name="Common_ISCSIExtendedConfig" )
@ReadOnly
@IdClass(ISCSIExtendedConfig.Keys.class)
@Cacheable( true )
@Cache(
  expiry=300000
)
@Table(name="MGMT$SI_STRG_ISCSI_EXT_CFG" )
@XmlAccessorType(XmlAccessType.PROPERTY)

@MetricAttributes(
  config = "TRUE"
  , name = "ISCSIExtendedConfig"
  , type = "RAW"
)
public class ISCSIExtendedConfig extends ConfigMetric implements java.io.Serializable {
  private static final long serialVersionUID = 1L;

public static final String METRIC_GROUP_NAME = "ISCSIExtendedConfig";
  /**
   * JPA needs this no-arg constructor to create an entity before filling it from a row; it is
   * protected so other code uses the full constructor.
   */
  protected ISCSIExtendedConfig() { super(); }

  @Column(
      name="IDENTIFIER"
  ) 
  @Id
  protected String identifier = null;
  /**
   * Numeric columns are typed as Number, so the concrete class depends on what the persistence
   * layer or caller supplies; null is kept as is.
   */
  @Column(
      name="SESSION_LGN_RESP_TIME"
  ) 
  protected Number loginResponseTime = null;
  @Column(
      name="MAX_CON_RETRY_TIME"
  ) 
  protected Number connectionRetryTime = null;
  @Column(
      name="LOGIN_RETRY_TIME"
  ) 
  protected Number loginRetryTime = null;
  @Column(
      name="MAX_NUM_CONNS"
  ) 
  protected Number maxConnections = null;


public static final String NAME_Identifier = "Identifier";
public static final String NAME_LoginResponseTime = "LoginResponseTime";
public static final String NAME_ConnectionRetryTime = "ConnectionRetryTime";
public static final String NAME_LoginRetryTime = "LoginRetryTime";
public static final String NAME_MaxConnections = "MaxConnections";
public static final String ENTITY_NAME="Host_ISCSIExtendedConfig";


  /**
   * Gives bean tools the property name for each constructor argument by position, so this list
   * must stay in the same order as the parameters.
   */
  @ConstructorProperties({
    "identifier"
    , "loginResponseTime"
    , "connectionRetryTime"
    , "loginRetryTime"
    , "maxConnections"
  })
  public ISCSIExtendedConfig(
      String identifier
      , Number loginResponseTime
      , Number connectionRetryTime
      , Number loginRetryTime
      , Number maxConnections
      )
  {
     this.identifier = identifier;
     this.loginResponseTime = loginResponseTime;
     this.connectionRetryTime = connectionRetryTime;
     this.loginRetryTime = loginRetryTime;
     this.maxConnections = maxConnections;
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
     columnName = "SESSION_LGN_RESP_TIME"
     ,name = "LoginResponseTime"
     ,type = "NUMBER"
 )
   public Number getLoginResponseTime() {
     return loginResponseTime;
   }

 @ColumnAttributes(
     columnName = "MAX_CON_RETRY_TIME"
     ,name = "ConnectionRetryTime"
     ,type = "NUMBER"
 )
   public Number getConnectionRetryTime() {
     return connectionRetryTime;
   }

 @ColumnAttributes(
     columnName = "LOGIN_RETRY_TIME"
     ,name = "LoginRetryTime"
     ,type = "NUMBER"
 )
   public Number getLoginRetryTime() {
     return loginRetryTime;
   }

 @ColumnAttributes(
     columnName = "MAX_NUM_CONNS"
     ,name = "MaxConnections"
     ,type = "NUMBER"
 )
   public Number getMaxConnections() {
     return maxConnections;
   }

/**
 * Same order as the constructor parameters and the NAME_ constants; a new column needs an entry in
 * all three places.
 */
public static final String[] COLUMN_NAMES = new String[] {
"Identifier"
, "LoginResponseTime"
, "ConnectionRetryTime"
, "LoginRetryTime"
, "MaxConnections"
};

/**
 * With identifier i1, maxConnections 4 and the rest null the result is
 * ISCSIExtendedConfig=[identifier=i1,loginResponseTime=null,connectionRetryTime=null,loginRetryTime=null,maxConnections=4,
 * then a newline and the closing bracket.
 */
@Override
public String toString( ) {
StringBuilder sb = new StringBuilder();
sb.append("ISCSIExtendedConfig=[");

sb.append("identifier=");
sb.append(getIdentifier());
sb.append(",");
sb.append("loginResponseTime=");
sb.append(getLoginResponseTime());
sb.append(",");
sb.append("connectionRetryTime=");
sb.append(getConnectionRetryTime());
sb.append(",");
sb.append("loginRetryTime=");
sb.append(getLoginRetryTime());
sb.append(",");
sb.append("maxConnections=");
sb.append(getMaxConnections());

sb.append("\n]");
    return sb.toString();
  }



  /**
   * Compares the target GUID and every column, not only the identifier; the exact class check
   * stops a subclass instance from matching.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    ISCSIExtendedConfig other = (ISCSIExtendedConfig) object;
    // A null target on either side counts as a null GUID, so two instances without targets can
    // still be equal.
    if (!Objects.equals((target == null ? null : target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
      return false;
    }
    if (!Objects.equals(identifier, other.identifier)) {
      return false;
    }
    // Number values are compared with the runtime class's equals, so an Integer 5 and a Long 5
    // make two instances unequal.
    if (!Objects.equals(loginResponseTime, other.loginResponseTime)) {
      return false;
    }
    if (!Objects.equals(connectionRetryTime, other.connectionRetryTime)) {
      return false;
    }
    if (!Objects.equals(loginRetryTime, other.loginRetryTime)) {
      return false;
    }
    if (!Objects.equals(maxConnections, other.maxConnections)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the values equals compares, keeping equal instances' hashes equal; a field
    // added to one must be added to the other.
    return Objects.hash((target == null ? null : target.getTargetGuid()), identifier, loginResponseTime, connectionRetryTime, loginRetryTime, maxConnections);
  }

  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0;
    protected String target;
    protected String identifier;

    public Keys() {}

    public Keys(
      String target
      , String identifier
    ) {
      this.target = target;
      this.identifier = identifier;
    }

    public String getTarget() {
 return target;
}
   
    public String getIdentifier() {
 return identifier;
}
   
  /**
   * Equal only when target and identifier both match, with null matching null.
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
    ;
  }


  @Override
  public int hashCode() {
    return Objects.hash(target, identifier);
  }

  }
}
