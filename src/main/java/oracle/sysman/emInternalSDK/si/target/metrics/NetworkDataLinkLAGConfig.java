package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * NetworkDataLinkLAGConfig maps the metric group NetworkDataLinkLAGConfig of the oracle_si_network_data_link_server component
 */
@Entity(name="Common_NetworkDataLinkLAGConfig")
@ReadOnly
@IdClass(NetworkDataLinkLAGConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_DATALINK_LAG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="NetworkDataLinkLAGConfig",type="RAW")
public class NetworkDataLinkLAGConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Public constant for the MetricGroup: NetworkDataLinkLAGConfig
   */
  public static final String METRIC_GROUP_NAME = "NetworkDataLinkLAGConfig";

  /**
   * JPA needs a no-argument constructor to build instances from rows. It is protected so callers
   * use the public constructor, and the no-arg form leaves every field null.
   */
  protected NetworkDataLinkLAGConfig()
  {
    // The superclass constructor sets no metric field here, so lagName stays null until the
    // provider fills it.
    super();
  }

  /**
   * Metric field: LagName
   */
  @Column(name="LAG_NAME")
  @Id
  protected String  lagName = null;
  /**
   * Metric field: MacAddrAutoAssigned
   */
  @Column(name="MAC_ADDR_AUTO_ASSIGNED")
  protected Number  macAddrAutoAssigned = null;
  /**
   * Metric field: Type
   */
  @Column(name="TYPE")
  protected String  type = null;
  /**
   * Metric field: Policy
   */
  @Column(name="POLICY")
  protected String  policy = null;
  /**
   * Metric field: LACPMode
   */
  @Column(name="LACP_MODE")
  protected String  LACPMode = null;
  /**
   * Metric field: LACPTimer
   */
  @Column(name="LACP_TIMER")
  protected String  LACPTimer = null;
  /**
   * Foreign key References
   */
  @OneToMany(  mappedBy="parentNetworkDataLinkLAGConfig")
  protected List<NetworkDataLinkLAGMembersConfig> childMetricNetworkDataLinkLAGMembersConfigList = null;

  /**
   * Name of metric columns
   */
  public static final String NAME_LagName = "LagName";
  /**
   * Each NAME_ value must stay equal to the matching COLUMN_NAMES entry and to the name in that
   * getter's ColumnAttributes.
   */
  public static final String NAME_MacAddrAutoAssigned = "MacAddrAutoAssigned";
  public static final String NAME_Type = "Type";
  public static final String NAME_Policy = "Policy";
  public static final String NAME_LACPMode = "LACPMode";
  public static final String NAME_LACPTimer = "LACPTimer";
  /**
   * ENTITY_NAME differs from the name given in the Entity annotation, so do not use it in JPQL
   * queries against this class.
   */
  public static final String ENTITY_NAME = "OracleSiServer_NetworkDataLinkLAGConfig";

  /**
   * Constructor
   */
  @ConstructorProperties({"lagName","macAddrAutoAssigned","type","policy","LACPMode","LACPTimer"})
  public NetworkDataLinkLAGConfig(String lagName,Number macAddrAutoAssigned,String type,String policy,String LACPMode,String LACPTimer)
  {
    // Only the metric columns are set here. The inherited target and the child member list stay
    // null unless the persistence provider populates them.
    super();
    this.lagName = lagName;
    this.macAddrAutoAssigned = macAddrAutoAssigned;
    this.type = type;
    this.policy = policy;
    this.LACPMode = LACPMode;
    this.LACPTimer = LACPTimer;

  }

  /**
   * Get the LagName
   * @return LagName
   */
  @ColumnAttributes(columnName="LAG_NAME",componentType="oracle_si_network_data_link_server",isKey="TRUE",name="LagName",type="STRING")
  public String getLagName()
  {
    return lagName;
  }
  /**
   * Get the MacAddrAutoAssigned
   * @return MacAddrAutoAssigned
   */
  @ColumnAttributes(columnName="MAC_ADDR_AUTO_ASSIGNED",name="MacAddrAutoAssigned",type="NUMBER")
  public Number getMacAddrAutoAssigned()
  {
    return macAddrAutoAssigned;
  }
  /**
   * Get the Type
   * @return Type
   */
  @ColumnAttributes(columnName="TYPE",name="Type",type="STRING")
  public String getType()
  {
    return type;
  }
  /**
   * Get the Policy
   * @return Policy
   */
  @ColumnAttributes(columnName="POLICY",name="Policy",type="STRING")
  public String getPolicy()
  {
    return policy;
  }
  /**
   * Get the LACPMode
   * @return LACPMode
   */
  @ColumnAttributes(columnName="LACP_MODE",name="LACPMode",type="STRING")
  public String getLACPMode()
  {
    return LACPMode;
  }
  /**
   * Get the LACPTimer
   * @return LACPTimer
   */
  @ColumnAttributes(columnName="LACP_TIMER",name="LACPTimer",type="STRING")
  public String getLACPTimer()
  {
    return LACPTimer;
  }

  /**
   * Return the NetworkDataLinkLAGMembersConfig childMetricNetworkDataLinkLAGMembersConfigList
   */
  public List<NetworkDataLinkLAGMembersConfig> getChildMetricNetworkDataLinkLAGMembersConfigList()
  {
    // This may be null on an instance built with the public constructor. The list is mapped by the
    // field parentNetworkDataLinkLAGConfig in the member class, so renaming that field breaks the
    // mapping.
    return childMetricNetworkDataLinkLAGMembersConfigList;
  }

  /**
   * Column Names for this metric
   */
  public static final String COLUMN_NAMES[]={
    "LagName",
    "MacAddrAutoAssigned",
    "Type",
    "Policy",
    "LACPMode",
    "LACPTimer"};

  /**
   * This method returns the string representation of NetworkDataLinkLAGConfig object
   */
  @Override
  public String toString()
  {
    // Only the six metric columns are printed. Target and child list are left out, so building the
    // text never walks the relationship.
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkDataLinkLAGConfig=[");
    sb.append("lagName="); sb.append(this.getLagName());
    sb.append(",");
    sb.append("macAddrAutoAssigned="); sb.append(this.getMacAddrAutoAssigned());
    sb.append(",");
    sb.append("type="); sb.append(this.getType());
    sb.append(",");
    sb.append("policy="); sb.append(this.getPolicy());
    sb.append(",");
    sb.append("LACPMode="); sb.append(this.getLACPMode());
    sb.append(",");
    sb.append("LACPTimer="); sb.append(this.getLACPTimer());
    // The newline before the closing bracket is part of the output format.
    sb.append("\n]");

    return sb.toString();
  }

  /**
   * This method provides the logic to determine if two objects are equivalent
   */
  @Override
  public boolean equals(Object object)
  {
    // getClass is used rather than instanceof, so a subclass instance is never equal to this
    // class.
    if (object == null)                               {return false;}
    if (this.getClass() != object.getClass())         {return false;}
    NetworkDataLinkLAGConfig other = (NetworkDataLinkLAGConfig) object;
    // Targets are compared by GUID, not by identity. Two rows with a null target are equal on this
    // point, and a null target never equals one that has a GUID.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid()) ) {return false;}
    // All columns are compared, not just the key, so two snapshots of the same LAG with different
    // values are not equal.
    if (!Objects.equals(this.lagName, other.lagName) ) {return false;}
    if (!Objects.equals(this.macAddrAutoAssigned, other.macAddrAutoAssigned) ) {return false;}
    if (!Objects.equals(this.type, other.type) ) {return false;}
    if (!Objects.equals(this.policy, other.policy) ) {return false;}
    if (!Objects.equals(this.LACPMode, other.LACPMode) ) {return false;}
    if (!Objects.equals(this.LACPTimer, other.LACPTimer) ) {return false;}
    return true;
  }
  /**
   * This method creates a hash code for the object
   */
  @Override
  public int hashCode()
  {
    // This uses exactly the values equals compares, including the target GUID. Any field added to
    // equals must be added here too, or hashed collections will misbehave.
    return Objects.hash(
                            (this.target == null ? null : this.target.getTargetGuid()),
                              this.lagName,
                              this.macAddrAutoAssigned,
                              this.type,
                              this.policy,
                              this.LACPMode,
                              this.LACPTimer
        );
  }


  /**
   * This class will hold the Keys for the NetworkDataLinkLAGConfig metric.
   */
  public static class Keys implements Serializable
  {
    /**
     * This is the IdClass for the entity. Its field names must match the entity's id attribute
     * names, here target and lagName.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Target Guid or the foreign keys to this metric
     */
    protected String target;
    /**
     * Metric field: LagName
     */
    protected String lagName;

    /**
     * Default Constructor
     */
   public Keys() {}

    /**
     * Constructor
     * @param target
     * @param lagName
     */
    public Keys(String target,String lagName)
    {
      // The key is the pair of target and LAG name. The same LAG name under two targets gives two
      // distinct keys.
      this.target = target;
      this.lagName = lagName;

    }

    /**
     * Get the target
     * @return String
     */
    public String getTarget()
    {
      return target;
    }
    /**
     * Get the lagName
     * @return String
     */
    public String getLagName()
    {
      return lagName;
    }

    /**
     * This method provides the logic to determine if two objects are equivalent
     */
    public boolean equals(Object object)
    {
      if (object == null)                               {return false;}
      if (this.getClass() != object.getClass())         {return false;}
      NetworkDataLinkLAGConfig.Keys other = (NetworkDataLinkLAGConfig.Keys) object;
      // Null parts compare equal through Objects.equals, so a key with both parts null equals
      // another such key.
      if (!Objects.equals(this.target, other.target)) {return false;}
      if (!Objects.equals(this.lagName, other.lagName)) {return false;}
      return true;
    }

    /**
     * This method creates a hash code for the object
     */
    public int hashCode()
    {
      // This is consistent with equals because both use exactly target and lagName.
      return Objects.hash(
        this.target,
        this.lagName
        );
    }

  }

}
