package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * NetworkPortInfiniBandPerformance metric group
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkPortInfiniBandPerformance", type = "TABLE")
public class NetworkPortInfiniBandPerformance implements Serializable
{
  /**
   * Fixed at 1; any change to the columns or their types should bump it, or rows serialized with
   * the old layout will deserialize without error but with the wrong shape.
   */
  private static final long serialVersionUID = 1L;

  /** METRIC_GROUP_NAME */
  public static final String METRIC_GROUP_NAME="NetworkPortInfiniBandPerformance";

  /** portId */
  protected String portId = null;

  /** localPortIdentifier */
  protected String localPortIdentifier = null;

  /** remotePortIdentifier */
  protected String remotePortIdentifier = null;

  /** supportedSpeed */
  protected String supportedSpeed = null;

  /** supportedWidth */
  protected String supportedWidth = null;

  /** enabledSpeed */
  protected String enabledSpeed = null;

  /** enabledWidth */
  protected String enabledWidth = null;

  /** activeSpeed */
  protected String activeSpeed = null;

  /** activeWidth */
  protected String activeWidth = null;

  /** linkDegraded */
  protected Number linkDegraded = null;

  /** linkState */
  protected String linkState = null;

  /** physicalLinkState */
  protected String physicalLinkState = null;

  /** isPolling */
  protected Number isPolling = null;

  /** isDisabled */
  protected Number isDisabled = null;

  /** gatewayLinkMode */
  protected String gatewayLinkMode = null;

  /** portState */
  protected String portState = null;

  /** cablestate */
  protected String cablestate = null;

  /** PortId column name */
  public static final String NAME_PortId = "PortId";

  /** LocalPortIdentifier column name */
  public static final String NAME_LocalPortIdentifier = "LocalPortIdentifier";

  /** RemotePortIdentifier column name */
  public static final String NAME_RemotePortIdentifier = "RemotePortIdentifier";

  /** SupportedSpeed column name */
  public static final String NAME_SupportedSpeed = "SupportedSpeed";

  /** SupportedWidth column name */
  public static final String NAME_SupportedWidth = "SupportedWidth";

  /** EnabledSpeed column name */
  public static final String NAME_EnabledSpeed = "EnabledSpeed";

  /** EnabledWidth column name */
  public static final String NAME_EnabledWidth = "EnabledWidth";

  /** ActiveSpeed column name */
  public static final String NAME_ActiveSpeed = "ActiveSpeed";

  /** ActiveWidth column name */
  public static final String NAME_ActiveWidth = "ActiveWidth";

  /** LinkDegraded column name */
  public static final String NAME_LinkDegraded = "LinkDegraded";

  /** LinkState column name */
  public static final String NAME_LinkState = "LinkState";

  /** PhysicalLinkState column name */
  public static final String NAME_PhysicalLinkState = "PhysicalLinkState";

  /** IsPolling column name */
  public static final String NAME_IsPolling = "IsPolling";

  /** IsDisabled column name */
  public static final String NAME_IsDisabled = "IsDisabled";

  /** GatewayLinkMode column name */
  public static final String NAME_GatewayLinkMode = "GatewayLinkMode";

  /** PortState column name */
  public static final String NAME_PortState = "PortState";

  /** Cablestate column name */
  public static final String NAME_Cablestate = "Cablestate";

  /**
   * Constructor with all columns as constructor properties
   * @param portId
   * @param localPortIdentifier
   * @param remotePortIdentifier
   * @param supportedSpeed
   * @param supportedWidth
   * @param enabledSpeed
   * @param enabledWidth
   * @param activeSpeed
   * @param activeWidth
   * @param linkDegraded
   * @param linkState
   * @param physicalLinkState
   * @param isPolling
   * @param isDisabled
   * @param gatewayLinkMode
   * @param portState
   * @param cablestate
   */
  @ConstructorProperties({
    "portId", "localPortIdentifier", "remotePortIdentifier", "supportedSpeed", "supportedWidth", "enabledSpeed", "enabledWidth", "activeSpeed", "activeWidth", "linkDegraded", "linkState", "physicalLinkState", "isPolling", "isDisabled", "gatewayLinkMode", "portState", "cablestate"
                          })
  public NetworkPortInfiniBandPerformance(String portId
                                          , String localPortIdentifier
                                          , String remotePortIdentifier
                                          , String supportedSpeed
                                          , String supportedWidth
                                          , String enabledSpeed
                                          , String enabledWidth
                                          , String activeSpeed
                                          , String activeWidth
                                          , Number linkDegraded
                                          , String linkState
                                          , String physicalLinkState
                                          , Number isPolling
                                          , Number isDisabled
                                          , String gatewayLinkMode
                                          , String portState
                                          , String cablestate
                                          )
  {
    // All seventeen columns are stored exactly as passed, including the two computed ones,
    // isPolling and isDisabled, so a caller can fill them before the computed expressions run.
    this.portId = portId;
    this.localPortIdentifier = localPortIdentifier;
    this.remotePortIdentifier = remotePortIdentifier;
    this.supportedSpeed = supportedSpeed;
    this.supportedWidth = supportedWidth;
    this.enabledSpeed = enabledSpeed;
    this.enabledWidth = enabledWidth;
    this.activeSpeed = activeSpeed;
    this.activeWidth = activeWidth;
    this.linkDegraded = linkDegraded;
    this.linkState = linkState;
    this.physicalLinkState = physicalLinkState;
    this.isPolling = isPolling;
    this.isDisabled = isDisabled;
    this.gatewayLinkMode = gatewayLinkMode;
    this.portState = portState;
    this.cablestate = cablestate;
  }

  /**
   * Constructor without the computed columns isPolling and isDisabled, which are left null
   * @param portId
   * @param localPortIdentifier
   * @param remotePortIdentifier
   * @param supportedSpeed
   * @param supportedWidth
   * @param enabledSpeed
   * @param enabledWidth
   * @param activeSpeed
   * @param activeWidth
   * @param linkDegraded
   * @param linkState
   * @param physicalLinkState
   * @param gatewayLinkMode
   * @param portState
   * @param cablestate
   */
  @ConstructorProperties({
    "portId", "localPortIdentifier", "remotePortIdentifier", "supportedSpeed", "supportedWidth", "enabledSpeed", "enabledWidth", "activeSpeed", "activeWidth", "linkDegraded", "linkState", "physicalLinkState", "gatewayLinkMode", "portState", "cablestate"
                          })
  public NetworkPortInfiniBandPerformance(String portId
                                          , String localPortIdentifier
                                          , String remotePortIdentifier
                                          , String supportedSpeed
                                          , String supportedWidth
                                          , String enabledSpeed
                                          , String enabledWidth
                                          , String activeSpeed
                                          , String activeWidth
                                          , Number linkDegraded
                                          , String linkState
                                          , String physicalLinkState
                                          , String gatewayLinkMode
                                          , String portState
                                          , String cablestate
                                          )
  {
    // Both constructors carry @ConstructorProperties with different lengths; a binder picks the
    // one whose property names match what it has, so keep each list in step with its parameter
    // order.
    this.portId = portId;
    this.localPortIdentifier = localPortIdentifier;
    this.remotePortIdentifier = remotePortIdentifier;
    this.supportedSpeed = supportedSpeed;
    this.supportedWidth = supportedWidth;
    this.enabledSpeed = enabledSpeed;
    this.enabledWidth = enabledWidth;
    this.activeSpeed = activeSpeed;
    this.activeWidth = activeWidth;
    this.linkDegraded = linkDegraded;
    this.linkState = linkState;
    this.physicalLinkState = physicalLinkState;
    // The computed columns start as null here rather than 0, so a reader cannot tell "not polling"
    // from "not computed yet" until the computeExpr on the getter has been applied.
    this.isPolling = null;
    this.isDisabled = null;
    this.gatewayLinkMode = gatewayLinkMode;
    this.portState = portState;
    this.cablestate = cablestate;
  }

  /**
   * Gets the portId for this metric row
   * @return the portId
   */
  @ColumnAttributes(componentType = "oracle_si_network_port_server", isKey = "TRUE", name = "PortId", type = "STRING")
  public String getPortId()
  {
    return portId;
  }

  /**
   * Gets the localPortIdentifier for this metric row
   * @return the localPortIdentifier
   */
  @ColumnAttributes(name = "LocalPortIdentifier", type = "STRING")
  public String getLocalPortIdentifier()
  {
    return localPortIdentifier;
  }

  /**
   * Gets the remotePortIdentifier for this metric row
   * @return the remotePortIdentifier
   */
  @ColumnAttributes(name = "RemotePortIdentifier", type = "STRING")
  public String getRemotePortIdentifier()
  {
    return remotePortIdentifier;
  }

  /**
   * Gets the supportedSpeed for this metric row
   * @return the supportedSpeed
   */
  @ColumnAttributes(name = "SupportedSpeed", type = "STRING")
  public String getSupportedSpeed()
  {
    return supportedSpeed;
  }

  /**
   * Gets the supportedWidth for this metric row
   * @return the supportedWidth
   */
  @ColumnAttributes(name = "SupportedWidth", type = "STRING")
  public String getSupportedWidth()
  {
    return supportedWidth;
  }

  /**
   * Gets the enabledSpeed for this metric row
   * @return the enabledSpeed
   */
  @ColumnAttributes(name = "EnabledSpeed", type = "STRING")
  public String getEnabledSpeed()
  {
    return enabledSpeed;
  }

  /**
   * Gets the enabledWidth for this metric row
   * @return the enabledWidth
   */
  @ColumnAttributes(name = "EnabledWidth", type = "STRING")
  public String getEnabledWidth()
  {
    return enabledWidth;
  }

  /**
   * Gets the activeSpeed for this metric row
   * @return the activeSpeed
   */
  @ColumnAttributes(name = "ActiveSpeed", type = "STRING")
  public String getActiveSpeed()
  {
    return activeSpeed;
  }

  /**
   * Gets the activeWidth for this metric row
   * @return the activeWidth
   */
  @ColumnAttributes(name = "ActiveWidth", type = "STRING")
  public String getActiveWidth()
  {
    return activeWidth;
  }

  /**
   * Gets the linkDegraded for this metric row
   * @return the linkDegraded
   */
  @ColumnAttributes(name = "LinkDegraded", type = "NUMBER")
  public Number getLinkDegraded()
  {
    return linkDegraded;
  }

  /**
   * Gets the linkState for this metric row
   * @return the linkState
   */
  @ColumnAttributes(name = "LinkState", type = "STRING")
  public String getLinkState()
  {
    return linkState;
  }

  /**
   * Gets the physicalLinkState for this metric row
   * @return the physicalLinkState
   */
  @ColumnAttributes(name = "PhysicalLinkState", type = "STRING")
  public String getPhysicalLinkState()
  {
    return physicalLinkState;
  }

  /**
   * Gets the isPolling for this metric row
   * @return the isPolling
   */
  @ColumnAttributes(computeExpr = "(PhysicalLinkState __endswith 'olling' ? 1 : 0)", name = "IsPolling", statelessAlerts = "TRUE", type = "NUMBER")
  public Number getIsPolling()
  {
    // IsPolling is derived from PhysicalLinkState by suffix match, so both "Polling" and "polling"
    // give 1 and anything else, null included, gives 0; statelessAlerts means each sample is
    // judged on its own with no carried alert state.
    return isPolling;
  }

  /**
   * Gets the isDisabled for this metric row
   * @return the isDisabled
   */
  @ColumnAttributes(computeExpr = "(PhysicalLinkState __endswith 'isabled' ? 1 : 0)", name = "IsDisabled", statelessAlerts = "TRUE", type = "NUMBER")
  public Number getIsDisabled()
  {
    // Same rule as IsPolling with the suffix 'isabled': "Disabled" or "disabled" gives 1, any
    // other state gives 0.
    return isDisabled;
  }

  /**
   * Gets the gatewayLinkMode for this metric row
   * @return the gatewayLinkMode
   */
  @ColumnAttributes(name = "GatewayLinkMode", type = "STRING")
  public String getGatewayLinkMode()
  {
    return gatewayLinkMode;
  }

  /**
   * Gets the portState for this metric row
   * @return the portState
   */
  @ColumnAttributes(name = "PortState", type = "STRING")
  public String getPortState()
  {
    return portState;
  }

  /**
   * Gets the cablestate for this metric row
   * @return the cablestate
   */
  @ColumnAttributes(name = "Cablestate", type = "STRING")
  public String getCablestate()
  {
    return cablestate;
  }

  /** Column internal names in row order */
  public static final String[] COLUMN_NAMES = new String[]
  {
    NAME_PortId, NAME_LocalPortIdentifier, NAME_RemotePortIdentifier, NAME_SupportedSpeed, NAME_SupportedWidth, NAME_EnabledSpeed, NAME_EnabledWidth, NAME_ActiveSpeed, NAME_ActiveWidth, NAME_LinkDegraded, NAME_LinkState, NAME_PhysicalLinkState, NAME_IsPolling, NAME_IsDisabled, NAME_GatewayLinkMode, NAME_PortState, NAME_Cablestate
  };

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // isPolling and isDisabled are left out here even though they sit in COLUMN_NAMES, so this
    // text has fifteen fields and does not follow the full column order.
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkPortInfiniBandPerformance").append("=[");
    sb.append("portId").append("=").append(getPortId()).append(",");
    sb.append("localPortIdentifier").append("=").append(getLocalPortIdentifier()).append(",");
    sb.append("remotePortIdentifier").append("=").append(getRemotePortIdentifier()).append(",");
    sb.append("supportedSpeed").append("=").append(getSupportedSpeed()).append(",");
    sb.append("supportedWidth").append("=").append(getSupportedWidth()).append(",");
    sb.append("enabledSpeed").append("=").append(getEnabledSpeed()).append(",");
    sb.append("enabledWidth").append("=").append(getEnabledWidth()).append(",");
    sb.append("activeSpeed").append("=").append(getActiveSpeed()).append(",");
    sb.append("activeWidth").append("=").append(getActiveWidth()).append(",");
    sb.append("linkDegraded").append("=").append(getLinkDegraded()).append(",");
    sb.append("linkState").append("=").append(getLinkState()).append(",");
    sb.append("physicalLinkState").append("=").append(getPhysicalLinkState()).append(",");
    sb.append("gatewayLinkMode").append("=").append(getGatewayLinkMode()).append(",");
    sb.append("portState").append("=").append(getPortState()).append(",");
    sb.append("cablestate").append("=").append(getCablestate());

    // The newline before the closing bracket is part of the output, so each printed row ends on
    // its own line.
    return sb.append("\n]").toString();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object object)
  {
    // Returns false for null and for any other class; subclasses never equal this class because
    // getClass is compared rather than instanceof.
    if (object == null)
    {
      return false;
    }
    if (getClass() != object.getClass())
    {
      return false;
    }
    final NetworkPortInfiniBandPerformance other = (NetworkPortInfiniBandPerformance) object;
    // Compares fifteen columns and skips isPolling and isDisabled, so rows from the two
    // constructors are equal when the stored columns agree, whatever the computed flags hold.
    if (!Objects.equals(this.portId, other.portId))
    {
      return false;
    }
    if (!Objects.equals(this.localPortIdentifier, other.localPortIdentifier))
    {
      return false;
    }
    if (!Objects.equals(this.remotePortIdentifier, other.remotePortIdentifier))
    {
      return false;
    }
    if (!Objects.equals(this.supportedSpeed, other.supportedSpeed))
    {
      return false;
    }
    if (!Objects.equals(this.supportedWidth, other.supportedWidth))
    {
      return false;
    }
    if (!Objects.equals(this.enabledSpeed, other.enabledSpeed))
    {
      return false;
    }
    if (!Objects.equals(this.enabledWidth, other.enabledWidth))
    {
      return false;
    }
    if (!Objects.equals(this.activeSpeed, other.activeSpeed))
    {
      return false;
    }
    if (!Objects.equals(this.activeWidth, other.activeWidth))
    {
      return false;
    }
    // linkDegraded goes through Number.equals, so an Integer 1 and a Long 1 differ and make the
    // rows unequal.
    if (!Objects.equals(this.linkDegraded, other.linkDegraded))
    {
      return false;
    }
    if (!Objects.equals(this.linkState, other.linkState))
    {
      return false;
    }
    if (!Objects.equals(this.physicalLinkState, other.physicalLinkState))
    {
      return false;
    }
    if (!Objects.equals(this.gatewayLinkMode, other.gatewayLinkMode))
    {
      return false;
    }
    if (!Objects.equals(this.portState, other.portState))
    {
      return false;
    }
    if (!Objects.equals(this.cablestate, other.cablestate))
    {
      return false;
    }
    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Hashes the same fifteen fields that equals compares, leaving out the computed flags; keep
    // this list and equals in step, or equal rows could land in different hash buckets.
    return Objects.hash(portId, localPortIdentifier, remotePortIdentifier, supportedSpeed, supportedWidth, enabledSpeed, enabledWidth, activeSpeed, activeWidth, linkDegraded, linkState, physicalLinkState, gatewayLinkMode, portState, cablestate);
  }
}
