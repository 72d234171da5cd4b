/*
 * Maps each row of the MGMT$SI_VSVR_NETWORK_PORTS view to a read-only JPA entity describing one
 * network port of a virtual OS container, keyed by the owning target and a numeric port id. The
 * public constructor fills all 28 column fields at once, the getters expose them with per-column
 * metric metadata, and four one-to-many lists reach the child rows that point back at this port.
 * Equality and hashing use the target's GUID plus every column value, while the nested Keys class
 * carries the composite identity that the @IdClass annotation names.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

@Entity(name="OracleSiVirtualServer_VirtOSContainerNetworkPortsConfig")
@ReadOnly
@IdClass(VirtOSContainerNetworkPortsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_NETWORK_PORTS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",type="RAW",name="VirtOSContainerNetworkPortsConfig")
public class VirtOSContainerNetworkPortsConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerNetworkPortsConfig";

  /**
   * JPA needs a no-argument constructor to build instances from query results; it leaves every
   * field null until the provider fills them.
   */
  protected VirtOSContainerNetworkPortsConfig()
  {
  }
        /**
         * Part of the identity: together with the target held by the superclass, it must match the
         * key fields in Keys.
         */
        @Column(name="NETWORK_PORT_ID")
                @Id
  protected Long networkPortID = null;
        /**
         * Numeric columns are typed as Number, so the concrete boxed type depends on what the
         * provider returns for the column.
         */
        @Column(name="AUTOMATIC_VNIC_CREATION")
  protected Number isVNICCreationAutomatic = null;
        @Column(name="ADDRESS")
  protected String address = null;
        @Column(name="NETWORK_INTERFACE")
  protected String networkInterfaceName = null;
        @Column(name="IS_ALLOWED_ADDRESS_CONF")
  protected Number isAllowedAddressConfigured = null;
        @Column(name="DEFAULT_ROUTER")
  protected String defaultRouter = null;
        @Column(name="LINK_NAME")
  protected String linkName = null;
        @Column(name="LOWER_LINK")
  protected String lowerLink = null;
        @Column(name="MAC_ADDRESS")
  protected String MACAddress = null;
        @Column(name="AUTO_MAC_ADDRESS")
  protected String autoMACAddress = null;
        @Column(name="MAC_PREFIX")
  protected String MACPrefix = null;
        @Column(name="MAC_SLOT")
  protected Number MACSlot = null;
        @Column(name="MTU")
  protected Number mtu = null;
        @Column(name="BANDWIDTH_MBPS")
  protected Number fullDuplexBandwidthMbps = null;
        @Column(name="PRIORITY")
  protected Number priority = null;
        @Column(name="VLAN_ID")
  protected Number vlanId = null;
        @Column(name="VSI_TYPE_ID")
  protected String VSITypeID = null;
        @Column(name="VSI_VERSION")
  protected Number VSIVersion = null;
        @Column(name="VSI_MGR_ID")
  protected String VSIMgrID = null;
        @Column(name="RECEIVE_FANOUT_THREADS")
  protected Number receiveFanoutThreads = null;
        @Column(name="RECEIVE_RINGS")
  protected String receiveRings = null;
        @Column(name="TRANSMIT_RINGS")
  protected String transmitRings = null;
        @Column(name="IB_PARTION_KEY")
  protected String IBPartionKey = null;
        /**
         * Stored as the enum constant's name, so the LINK_MODE column must hold exactly
         * CONNECTED_MODE or UNRELIABLE_DATAGRAM_MODE; any other text fails when the row is loaded.
         */
        @Column(name="LINK_MODE")
        @Enumerated(EnumType.STRING)
  protected LinkMode linkMode = null;
        @Column(name="ETS_BANDWIDTH")
  protected Number ETSBandwidth = null;
        @Column(name="COS_PRIORITY")
  protected Number COSPriority = null;
        @Column(name="EVS_NAME")
  protected String EVSName = null;
        @Column(name="EVS_PORT")
  protected String EVSPort = null;
  
  /**
   * mappedBy means the child entities own these associations through their
   * parentVirtOSContainerNetworkPortsConfig field, so no foreign key column is mapped on this
   * side.
   */
  @OneToMany(mappedBy="parentVirtOSContainerNetworkPortsConfig")
  protected List<VirtOSContainerAllowedAddressConfig> childMetricVirtOSContainerAllowedAddressConfigList = null;
  @OneToMany(mappedBy="parentVirtOSContainerNetworkPortsConfig")
  protected List<VirtOSContainerAllowedDHCPClientIDConfig> childMetricVirtOSContainerAllowedDHCPClientIDConfigList = null;
  @OneToMany(mappedBy="parentVirtOSContainerNetworkPortsConfig")
  protected List<VirtOSContainerLinkProtectionConfig> childMetricVirtOSContainerLinkProtectionConfigList = null;
  @OneToMany(mappedBy="parentVirtOSContainerNetworkPortsConfig")
  protected List<VirtOSContainerAlternateMacAddressConfig> childMetricVirtOSContainerAlternateMacAddressConfigList = null;

  public static final String NAME_NetworkPortID = "NetworkPortID";
  public static final String NAME_IsVNICCreationAutomatic = "IsVNICCreationAutomatic";
  public static final String NAME_Address = "Address";
  public static final String NAME_NetworkInterfaceName = "NetworkInterfaceName";
  public static final String NAME_IsAllowedAddressConfigured = "IsAllowedAddressConfigured";
  public static final String NAME_DefaultRouter = "DefaultRouter";
  public static final String NAME_LinkName = "LinkName";
  public static final String NAME_LowerLink = "LowerLink";
  public static final String NAME_MACAddress = "MACAddress";
  public static final String NAME_AutoMACAddress = "AutoMACAddress";
  public static final String NAME_MACPrefix = "MACPrefix";
  public static final String NAME_MACSlot = "MACSlot";
  public static final String NAME_Mtu = "MTU";
  public static final String NAME_FullDuplexBandwidthMbps = "FullDuplexBandwidthMbps";
  public static final String NAME_Priority = "Priority";
  public static final String NAME_VlanId = "VLAN_ID";
  public static final String NAME_VSITypeID = "VSITypeID";
  public static final String NAME_VSIVersion = "VSIVersion";
  public static final String NAME_VSIMgrID = "VSIMgrID";
  public static final String NAME_ReceiveFanoutThreads = "ReceiveFanoutThreads";
  public static final String NAME_ReceiveRings = "ReceiveRings";
  public static final String NAME_TransmitRings = "TransmitRings";
  public static final String NAME_IBPartionKey = "IBPartionKey";
  public static final String NAME_LinkMode = "LinkMode";
  public static final String NAME_ETSBandwidth = "ETSBandwidth";
  public static final String NAME_COSPriority = "COSPriority";
  public static final String NAME_EVSName = "EVSName";
  public static final String NAME_EVSPort = "EVSPort";
  
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerNetworkPortsConfig";
  
  /**
   * The property names are listed in the same order as the parameters, so tools reading this
   * annotation map each name to the parameter in that position. Reordering only one of the two
   * lists would silently assign values to the wrong fields.
   */
  @ConstructorProperties(value = {"networkPortID","isVNICCreationAutomatic","address","networkInterfaceName","isAllowedAddressConfigured","defaultRouter","linkName","lowerLink","MACAddress","autoMACAddress","MACPrefix","MACSlot","mtu","fullDuplexBandwidthMbps","priority","vlanId","VSITypeID","VSIVersion","VSIMgrID","receiveFanoutThreads","receiveRings","transmitRings","IBPartionKey","linkMode","ETSBandwidth","COSPriority","EVSName","EVSPort"})
  public VirtOSContainerNetworkPortsConfig(Long networkPortID,Number isVNICCreationAutomatic,String address,String networkInterfaceName,Number isAllowedAddressConfigured,String defaultRouter,String linkName,String lowerLink,String MACAddress,String autoMACAddress,String MACPrefix,Number MACSlot,Number mtu,Number fullDuplexBandwidthMbps,Number priority,Number vlanId,String VSITypeID,Number VSIVersion,String VSIMgrID,Number receiveFanoutThreads,String receiveRings,String transmitRings,String IBPartionKey,LinkMode linkMode,Number ETSBandwidth,Number COSPriority,String EVSName,String EVSPort
  )
  {
    // Each argument is stored as given, with no checks, so nulls are accepted. The child lists are
    // not set here and stay null on objects built this way.
    this.networkPortID = networkPortID;
    this.isVNICCreationAutomatic = isVNICCreationAutomatic;
    this.address = address;
    this.networkInterfaceName = networkInterfaceName;
    this.isAllowedAddressConfigured = isAllowedAddressConfigured;
    this.defaultRouter = defaultRouter;
    this.linkName = linkName;
    this.lowerLink = lowerLink;
    this.MACAddress = MACAddress;
    this.autoMACAddress = autoMACAddress;
    this.MACPrefix = MACPrefix;
    this.MACSlot = MACSlot;
    this.mtu = mtu;
    this.fullDuplexBandwidthMbps = fullDuplexBandwidthMbps;
    this.priority = priority;
    this.vlanId = vlanId;
    this.VSITypeID = VSITypeID;
    this.VSIVersion = VSIVersion;
    this.VSIMgrID = VSIMgrID;
    this.receiveFanoutThreads = receiveFanoutThreads;
    this.receiveRings = receiveRings;
    this.transmitRings = transmitRings;
    this.IBPartionKey = IBPartionKey;
    this.linkMode = linkMode;
    this.ETSBandwidth = ETSBandwidth;
    this.COSPriority = COSPriority;
    this.EVSName = EVSName;
    this.EVSPort = EVSPort;
  }
  @ColumnAttributes(columnName="NETWORK_PORT_ID",name="NetworkPortID",type="NUMBER",isKey="TRUE")
  public Long getNetworkPortID()
  {
    return networkPortID;
  }
  @ColumnAttributes(columnName="AUTOMATIC_VNIC_CREATION",name="IsVNICCreationAutomatic",type="NUMBER")
  public Number getIsVNICCreationAutomatic()
  {
    return isVNICCreationAutomatic;
  }
  @ColumnAttributes(columnName="ADDRESS",name="Address",type="STRING")
  public String getAddress()
  {
    return address;
  }
  @ColumnAttributes(columnName="NETWORK_INTERFACE",name="NetworkInterfaceName",type="STRING")
  public String getNetworkInterfaceName()
  {
    return networkInterfaceName;
  }
  @ColumnAttributes(columnName="IS_ALLOWED_ADDRESS_CONF",name="IsAllowedAddressConfigured",type="NUMBER")
  public Number getIsAllowedAddressConfigured()
  {
    return isAllowedAddressConfigured;
  }
  @ColumnAttributes(columnName="DEFAULT_ROUTER",name="DefaultRouter",type="STRING")
  public String getDefaultRouter()
  {
    return defaultRouter;
  }
  @ColumnAttributes(columnName="LINK_NAME",name="LinkName",type="STRING")
  public String getLinkName()
  {
    return linkName;
  }
  @ColumnAttributes(columnName="LOWER_LINK",name="LowerLink",type="STRING")
  public String getLowerLink()
  {
    return lowerLink;
  }
  @ColumnAttributes(columnName="MAC_ADDRESS",name="MACAddress",type="STRING")
  public String getMACAddress()
  {
    return MACAddress;
  }
  @ColumnAttributes(columnName="AUTO_MAC_ADDRESS",name="AutoMACAddress",type="STRING")
  public String getAutoMACAddress()
  {
    return autoMACAddress;
  }
  @ColumnAttributes(columnName="MAC_PREFIX",name="MACPrefix",type="STRING")
  public String getMACPrefix()
  {
    return MACPrefix;
  }
  @ColumnAttributes(columnName="MAC_SLOT",name="MACSlot",type="NUMBER")
  public Number getMACSlot()
  {
    return MACSlot;
  }
  /**
   * The metric name here is "MTU" rather than a form of the getter name, in line with NAME_Mtu.
   */
  @ColumnAttributes(columnName="MTU",name="MTU",type="NUMBER")
  public Number getMtu()
  {
    return mtu;
  }
  @ColumnAttributes(columnName="BANDWIDTH_MBPS",name="FullDuplexBandwidthMbps",type="NUMBER")
  public Number getFullDuplexBandwidthMbps()
  {
    return fullDuplexBandwidthMbps;
  }
  @ColumnAttributes(columnName="PRIORITY",name="Priority",type="NUMBER")
  public Number getPriority()
  {
    return priority;
  }
  /**
   * The metric name is "VLAN_ID", with the same spelling as the column name, not the field name
   * vlanId.
   */
  @ColumnAttributes(columnName="VLAN_ID",name="VLAN_ID",type="NUMBER")
  public Number getVlanId()
  {
    return vlanId;
  }
  @ColumnAttributes(columnName="VSI_TYPE_ID",name="VSITypeID",type="STRING")
  public String getVSITypeID()
  {
    return VSITypeID;
  }
  @ColumnAttributes(columnName="VSI_VERSION",name="VSIVersion",type="NUMBER")
  public Number getVSIVersion()
  {
    return VSIVersion;
  }
  @ColumnAttributes(columnName="VSI_MGR_ID",name="VSIMgrID",type="STRING")
  public String getVSIMgrID()
  {
    return VSIMgrID;
  }
  @ColumnAttributes(columnName="RECEIVE_FANOUT_THREADS",name="ReceiveFanoutThreads",type="NUMBER")
  public Number getReceiveFanoutThreads()
  {
    return receiveFanoutThreads;
  }
  @ColumnAttributes(columnName="RECEIVE_RINGS",name="ReceiveRings",type="STRING")
  public String getReceiveRings()
  {
    return receiveRings;
  }
  @ColumnAttributes(columnName="TRANSMIT_RINGS",name="TransmitRings",type="STRING")
  public String getTransmitRings()
  {
    return transmitRings;
  }
  @ColumnAttributes(columnName="IB_PARTION_KEY",name="IBPartionKey",type="STRING")
  public String getIBPartionKey()
  {
    return IBPartionKey;
  }
  /**
   * The metric type is STRING because the enum is persisted by name.
   */
  @ColumnAttributes(columnName="LINK_MODE",name="LinkMode",type="STRING")
        @Enumerated(EnumType.STRING)
  public LinkMode getLinkMode()
  {
    return linkMode;
  }
  @ColumnAttributes(columnName="ETS_BANDWIDTH",name="ETSBandwidth",type="NUMBER")
  public Number getETSBandwidth()
  {
    return ETSBandwidth;
  }
  @ColumnAttributes(columnName="COS_PRIORITY",name="COSPriority",type="NUMBER")
  public Number getCOSPriority()
  {
    return COSPriority;
  }
  @ColumnAttributes(columnName="EVS_NAME",name="EVSName",type="STRING")
  public String getEVSName()
  {
    return EVSName;
  }
  @ColumnAttributes(columnName="EVS_PORT",name="EVSPort",type="STRING")
  public String getEVSPort()
  {
    return EVSPort;
  }
      /**
       * Returns the field itself, not a copy, so callers see, and can change, the list the
       * provider loaded. On an instance built with the public constructor it is null.
       */
      public List<VirtOSContainerAllowedAddressConfig> getChildMetricVirtOSContainerAllowedAddressConfigList()
    {
        return this.childMetricVirtOSContainerAllowedAddressConfigList;
    }
      public List<VirtOSContainerAllowedDHCPClientIDConfig> getChildMetricVirtOSContainerAllowedDHCPClientIDConfigList()
    {
        return this.childMetricVirtOSContainerAllowedDHCPClientIDConfigList;
    }
      public List<VirtOSContainerLinkProtectionConfig> getChildMetricVirtOSContainerLinkProtectionConfigList()
    {
        return this.childMetricVirtOSContainerLinkProtectionConfigList;
    }
      public List<VirtOSContainerAlternateMacAddressConfig> getChildMetricVirtOSContainerAlternateMacAddressConfigList()
    {
        return this.childMetricVirtOSContainerAlternateMacAddressConfigList;
    }
  /**
   * Lists the metric column names in the same order as the constructor parameters and the NAME_
   * constants; index 12 is "MTU" and index 15 is "VLAN_ID".
   */
  public static final String[] COLUMN_NAMES = new String[] {"NetworkPortID", "IsVNICCreationAutomatic", "Address", "NetworkInterfaceName", "IsAllowedAddressConfigured", "DefaultRouter", "LinkName", "LowerLink", "MACAddress", "AutoMACAddress", "MACPrefix", "MACSlot", "MTU", "FullDuplexBandwidthMbps", "Priority", "VLAN_ID", "VSITypeID", "VSIVersion", "VSIMgrID", "ReceiveFanoutThreads", "ReceiveRings", "TransmitRings", "IBPartionKey", "LinkMode", "ETSBandwidth", "COSPriority", "EVSName", "EVSPort"};

  /**
   * With EnumType.STRING, JPA stores each constant's name(); here each value string equals its
   * constant's name, so getValue() and the stored text agree.
   */
  public static enum LinkMode
  {
    CONNECTED_MODE("CONNECTED_MODE"),
    UNRELIABLE_DATAGRAM_MODE("UNRELIABLE_DATAGRAM_MODE");

    private String value;
    /**
     * Returns the string given to the constructor, which for both constants equals the constant
     * name.
     */
    public String getValue()
    {
      return value;
    }
    /**
     * Returns the same field as getValue(), so the two are interchangeable.
     */
    public String getName()
    {
      return value;
    }

    LinkMode(String name)
    {
      value = name;
    }
  }
  /**
   * Builds a single-line dump of the column values in declaration order, with nulls printed as
   * "null"; the child lists and the target are left out.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerNetworkPortsConfig=[");
    sb.append("networkPortID=");
    sb.append(getNetworkPortID());
    sb.append(",");
    sb.append("isVNICCreationAutomatic=");
    sb.append(getIsVNICCreationAutomatic());
    sb.append(",");
    sb.append("address=");
    sb.append(getAddress());
    sb.append(",");
    sb.append("networkInterfaceName=");
    sb.append(getNetworkInterfaceName());
    sb.append(",");
    sb.append("isAllowedAddressConfigured=");
    sb.append(getIsAllowedAddressConfigured());
    sb.append(",");
    sb.append("defaultRouter=");
    sb.append(getDefaultRouter());
    sb.append(",");
    sb.append("linkName=");
    sb.append(getLinkName());
    sb.append(",");
    sb.append("lowerLink=");
    sb.append(getLowerLink());
    sb.append(",");
    sb.append("MACAddress=");
    sb.append(getMACAddress());
    sb.append(",");
    sb.append("autoMACAddress=");
    sb.append(getAutoMACAddress());
    sb.append(",");
    sb.append("MACPrefix=");
    sb.append(getMACPrefix());
    sb.append(",");
    sb.append("MACSlot=");
    sb.append(getMACSlot());
    sb.append(",");
    sb.append("mtu=");
    sb.append(getMtu());
    sb.append(",");
    sb.append("fullDuplexBandwidthMbps=");
    sb.append(getFullDuplexBandwidthMbps());
    sb.append(",");
    sb.append("priority=");
    sb.append(getPriority());
    sb.append(",");
    sb.append("vlanId=");
    sb.append(getVlanId());
    sb.append(",");
    sb.append("VSITypeID=");
    sb.append(getVSITypeID());
    sb.append(",");
    sb.append("VSIVersion=");
    sb.append(getVSIVersion());
    sb.append(",");
    sb.append("VSIMgrID=");
    sb.append(getVSIMgrID());
    sb.append(",");
    sb.append("receiveFanoutThreads=");
    sb.append(getReceiveFanoutThreads());
    sb.append(",");
    sb.append("receiveRings=");
    sb.append(getReceiveRings());
    sb.append(",");
    sb.append("transmitRings=");
    sb.append(getTransmitRings());
    sb.append(",");
    sb.append("IBPartionKey=");
    sb.append(getIBPartionKey());
    sb.append(",");
    sb.append("linkMode=");
    sb.append(getLinkMode());
    sb.append(",");
    sb.append("ETSBandwidth=");
    sb.append(getETSBandwidth());
    sb.append(",");
    sb.append("COSPriority=");
    sb.append(getCOSPriority());
    sb.append(",");
    sb.append("EVSName=");
    sb.append(getEVSName());
    sb.append(",");
    sb.append("EVSPort=");
    sb.append(getEVSPort());

    // The closing bracket is preceded by a newline, so the text always ends with a line break
    // before the "]".
    sb.append("\n]");
    return sb.toString();
  }
        /**
         * Two ports are equal only when they are of exactly the same class, belong to targets with
         * the same GUID, and agree on all 28 columns. The child lists are never consulted, so
         * comparing objects does not read the related rows.
         */
        @Override
        public boolean equals(Object object)
        {
                if (object == null)
                {
                        return false;
                }
                // An exact class check rather than instanceof means an instance of a subclass
                // never equals an instance of this class, which keeps the comparison symmetric.
                if (this.getClass() != object.getClass())
                {
                        return false;
                }
                final VirtOSContainerNetworkPortsConfig other = (VirtOSContainerNetworkPortsConfig) object;
                
                // The targets are compared by GUID rather than as objects; a null target counts as
                // a null GUID, so two ports that both lack a target pass this step.
                if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid()))
                {
                return false;
        }
        // Objects.equals treats two nulls as equal. For Number fields it also requires the same
        // boxed type, so an Integer 1500 and a Long 1500 in mtu make the ports unequal.
        if (!Objects.equals(this.networkPortID, other.networkPortID))
          {
                return false;
        }
        if (!Objects.equals(this.isVNICCreationAutomatic, other.isVNICCreationAutomatic))
          {
                return false;
        }
        if (!Objects.equals(this.address, other.address))
          {
                return false;
        }
        if (!Objects.equals(this.networkInterfaceName, other.networkInterfaceName))
          {
                return false;
        }
        if (!Objects.equals(this.isAllowedAddressConfigured, other.isAllowedAddressConfigured))
          {
                return false;
        }
        if (!Objects.equals(this.defaultRouter, other.defaultRouter))
          {
                return false;
        }
        if (!Objects.equals(this.linkName, other.linkName))
          {
                return false;
        }
        if (!Objects.equals(this.lowerLink, other.lowerLink))
          {
                return false;
        }
        if (!Objects.equals(this.MACAddress, other.MACAddress))
          {
                return false;
        }
        if (!Objects.equals(this.autoMACAddress, other.autoMACAddress))
          {
                return false;
        }
        if (!Objects.equals(this.MACPrefix, other.MACPrefix))
          {
                return false;
        }
        if (!Objects.equals(this.MACSlot, other.MACSlot))
          {
                return false;
        }
        if (!Objects.equals(this.mtu, other.mtu))
          {
                return false;
        }
        if (!Objects.equals(this.fullDuplexBandwidthMbps, other.fullDuplexBandwidthMbps))
          {
                return false;
        }
        if (!Objects.equals(this.priority, other.priority))
          {
                return false;
        }
        if (!Objects.equals(this.vlanId, other.vlanId))
          {
                return false;
        }
        if (!Objects.equals(this.VSITypeID, other.VSITypeID))
          {
                return false;
        }
        if (!Objects.equals(this.VSIVersion, other.VSIVersion))
          {
                return false;
        }
        if (!Objects.equals(this.VSIMgrID, other.VSIMgrID))
          {
                return false;
        }
        if (!Objects.equals(this.receiveFanoutThreads, other.receiveFanoutThreads))
          {
                return false;
        }
        if (!Objects.equals(this.receiveRings, other.receiveRings))
          {
                return false;
        }
        if (!Objects.equals(this.transmitRings, other.transmitRings))
          {
                return false;
        }
        if (!Objects.equals(this.IBPartionKey, other.IBPartionKey))
          {
                return false;
        }
        // Enum constants are singletons, so this amounts to an identity check, with null equal
        // only to null.
        if (!Objects.equals(this.linkMode, other.linkMode))
          {
                return false;
        }
        if (!Objects.equals(this.ETSBandwidth, other.ETSBandwidth))
          {
                return false;
        }
        if (!Objects.equals(this.COSPriority, other.COSPriority))
          {
                return false;
        }
        if (!Objects.equals(this.EVSName, other.EVSName))
          {
                return false;
        }
        if (!Objects.equals(this.EVSPort, other.EVSPort))
          {
                return false;
        }
                // Reached only when all 29 comparisons above have matched.
                return true;
        }
        /**
         * Hashes the same 29 values that equals compares, in the same order, so equal objects
         * always get equal hash codes; a null value contributes 0 to the hash.
         */
        @Override
        public int hashCode()
        {
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(),
    this.networkPortID,
    this.isVNICCreationAutomatic,
    this.address,
    this.networkInterfaceName,
    this.isAllowedAddressConfigured,
    this.defaultRouter,
    this.linkName,
    this.lowerLink,
    this.MACAddress,
    this.autoMACAddress,
    this.MACPrefix,
    this.MACSlot,
    this.mtu,
    this.fullDuplexBandwidthMbps,
    this.priority,
    this.vlanId,
    this.VSITypeID,
    this.VSIVersion,
    this.VSIMgrID,
    this.receiveFanoutThreads,
    this.receiveRings,
    this.transmitRings,
    this.IBPartionKey,
    this.linkMode,
    this.ETSBandwidth,
    this.COSPriority,
    this.EVSName,
    this.EVSPort);
    }
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    protected String target;
    protected Long networkPortID;

    /**
     * A public no-argument constructor is needed so the provider can create key instances
     * reflectively.
     */
    public Keys()
    {
    }

    public Keys(String target, Long networkPortID)
    {
      this.target  = target;
      this.networkPortID = networkPortID;
    }

      public String getTarget() {
        return target;
      }
    
      public Long getNetworkPortID() {
        return networkPortID;
      }
    
    /**
     * Keys are equal when they are of the same class and have equal target strings and port ids,
     * with null equal to null; the provider relies on this to find cached entities by identity.
     */
    @Override
    public boolean equals(Object object)
    {
          if (object == null)
          {
             return false;
          }
          if (getClass() != object.getClass())
          {
             return false;
          }
          final Keys other = (Keys)object;
          return
            Objects.equals(this.target, other.target) &&
        Objects.equals(this.networkPortID, other.networkPortID);
        }
    /**
     * Combines the same two fields that equals compares, keeping the hash consistent with
     * equality.
     */
    @Override
    public int hashCode()
    {
    return Objects.hash(target,
    networkPortID);
    }
  }
}
