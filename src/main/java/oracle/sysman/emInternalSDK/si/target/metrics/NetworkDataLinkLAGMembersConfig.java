package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * NetworkDataLinkLAGMembersConfig maps the metric group NetworkDataLinkLAGMembersConfig of the oracle_si_network_data_link_server component
 */
@Entity(name="Common_NetworkDataLinkLAGMembersConfig")
@ReadOnly
@IdClass(NetworkDataLinkLAGMembersConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_LAG_MEMBERS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="NetworkDataLinkLAGMembersConfig",type="RAW")
public class NetworkDataLinkLAGMembersConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Public constant for the MetricGroup: NetworkDataLinkLAGMembersConfig
   */
  public static final String METRIC_GROUP_NAME = "NetworkDataLinkLAGMembersConfig";

  /**
   * JPA needs a no-argument constructor. It leaves every field, including the parent link, null.
   */
  protected NetworkDataLinkLAGMembersConfig()
  {
    super();
  }

  /**
   * Metric field: LagName
   */
  @Column(name="LAG_NAME")
  @Id
  protected String  lagName = null;
  /**
   * Metric field: MemberName
   */
  @Column(name="MEMBER_NAME")
  @Id
  protected String  memberName = null;
  /**
   * Metric field: Primary
   */
  @Column(name="PRIMARY")
  protected Number  primary = null;
  /**
   * Foreign key References
   */
  @ManyToOne(  fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(  {  @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID")  , @PrimaryKeyJoinColumn(name="LAG_NAME", referencedColumnName="LAG_NAME")  } )
  protected NetworkDataLinkLAGConfig parentNetworkDataLinkLAGConfig = null;

  /**
   * Name of metric columns
   */
  public static final String NAME_LagName = "LagName";
  public static final String NAME_MemberName = "MemberName";
  /**
   * COLUMN_NAMES lists these names in the same order as the public constructor's parameters.
   */
  public static final String NAME_Primary = "Primary";
  public static final String ENTITY_NAME = "OracleSiServer_NetworkDataLinkLAGMembersConfig";

  /**
   * Constructor
   */
  @ConstructorProperties({"lagName","memberName","primary"})
  public NetworkDataLinkLAGMembersConfig(String lagName,String memberName,Number primary)
  {
    // The parent link and the inherited target are not set here.
    // getParentMetricNetworkDataLinkLAGConfig returns null for objects built this way.
    super();
    this.lagName = lagName;
    this.memberName = memberName;
    this.primary = primary;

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
   * Get the MemberName
   * @return MemberName
   */
  @ColumnAttributes(columnName="MEMBER_NAME",isKey="TRUE",name="MemberName",type="STRING")
  public String getMemberName()
  {
    return memberName;
  }
  /**
   * Get the Primary
   * @return Primary
   */
  @ColumnAttributes(columnName="PRIMARY",name="Primary",type="NUMBER")
  public Number getPrimary()
  {
    return primary;
  }

  /**
   * Return the NetworkDataLinkLAGConfig parentMetricNetworkDataLinkLAGConfig
   */
  public NetworkDataLinkLAGConfig getParentMetricNetworkDataLinkLAGConfig()
  {
    // The parent is fetched lazily through CM_TARGET_GUID and LAG_NAME. The first call may hit the
    // database and needs an active persistence context.
    return parentNetworkDataLinkLAGConfig;
  }

  /**
   * Column Names for this metric
   */
  public static final String COLUMN_NAMES[]={
    "LagName",
    "MemberName",
    "Primary"};

  /**
   * This method returns the string representation of NetworkDataLinkLAGMembersConfig object
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkDataLinkLAGMembersConfig=[");
    // The parent is not printed, so toString never triggers the lazy parent fetch.
    sb.append("lagName="); sb.append(this.getLagName());
    sb.append(",");
    sb.append("memberName="); sb.append(this.getMemberName());
    sb.append(",");
    sb.append("primary="); sb.append(this.getPrimary());
    sb.append("\n]");

    return sb.toString();
  }

  /**
   * This method provides the logic to determine if two objects are equivalent
   */
  @Override
  public boolean equals(Object object)
  {
    if (object == null)                               {return false;}
    if (this.getClass() != object.getClass())         {return false;}
    NetworkDataLinkLAGMembersConfig other = (NetworkDataLinkLAGMembersConfig) object;
    // Targets are compared by GUID. A null target compares as a null GUID, so two members without
    // a target can be equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid()) ) {return false;}
    if (!Objects.equals(this.lagName, other.lagName) ) {return false;}
    // Both key parts and the primary flag are compared, so the same member read with a different
    // primary value is not equal.
    if (!Objects.equals(this.memberName, other.memberName) ) {return false;}
    if (!Objects.equals(this.primary, other.primary) ) {return false;}
    return true;
  }
  /**
   * This method creates a hash code for the object
   */
  @Override
  public int hashCode()
  {
    // This hashes exactly the values equals compares. Keep the two methods in step when adding
    // fields.
    return Objects.hash(
                            (this.target == null ? null : this.target.getTargetGuid()),
                              this.lagName,
                              this.memberName,
                              this.primary
        );
  }


  /**
   * This class will hold the Keys for the NetworkDataLinkLAGMembersConfig metric.
   */
  public static class Keys implements Serializable
  {
    /**
     * Field names must match the entity's id attributes: target, lagName and memberName.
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
     * Metric field: MemberName
     */
    protected String memberName;

    /**
     * Default Constructor
     */
   public Keys() {}

    /**
     * Constructor
     * @param target
     * @param lagName
     * @param memberName
     */
    public Keys(String target,String lagName,String memberName)
    {
      // The key is target, LAG name and member name. One member name may appear under several
      // LAGs, and each is a separate key.
      this.target = target;
      this.lagName = lagName;
      this.memberName = memberName;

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
     * Get the memberName
     * @return String
     */
    public String getMemberName()
    {
      return memberName;
    }

    /**
     * This method provides the logic to determine if two objects are equivalent
     */
    public boolean equals(Object object)
    {
      if (object == null)                               {return false;}
      if (this.getClass() != object.getClass())         {return false;}
      NetworkDataLinkLAGMembersConfig.Keys other = (NetworkDataLinkLAGMembersConfig.Keys) object;
      if (!Objects.equals(this.target, other.target)) {return false;}
      if (!Objects.equals(this.lagName, other.lagName)) {return false;}
      if (!Objects.equals(this.memberName, other.memberName)) {return false;}
      return true;
    }

    /**
     * This method creates a hash code for the object
     */
    public int hashCode()
    {
      // This is consistent with equals because both use the same three parts, and a null part
      // hashes as zero.
      return Objects.hash(
        this.target,
        this.lagName,
        this.memberName
        );
    }

  }

}
