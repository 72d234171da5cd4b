/*
 * Supplies default answers for the metrics of a server OS target, so concrete server OS classes
 * extend it and override only what they can collect. OS identity values come from static
 * OsDynamicProperties lookups on the request environment. Network port, InfiniBand, data link and
 * interface metrics are forwarded to four delegate objects fixed at construction and read back
 * through overridable getters. SNMP version and port are derived from the request environment,
 * with fixed defaults for temporary targets. Hardware, service processor, fabric and domain
 * metrics carry @NotSupported and return empty lists, objects filled with nulls, or null. Loading
 * the class first initializes SessionManagement once.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.HalertTelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.AttachedDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllerPortsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.DcuConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ExadataDbNodeProcess;
import oracle.sysman.emInternalSDK.si.target.server.metrics.MSHardDiskFaults;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.POSTSettingsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PowerInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientDNSLocConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientGroupsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientPropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientUserDomainConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityCertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityKeysConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.TemperatureInfo;
import oracle.sysman.emInternalSDK.si.target.serveros.ServerOsTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.AbstractSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.os.impl.OsDynamicProperties;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.os.networking.InterfaceDelegate;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.networking.InfiniBandPortDelegate;
import oracle.sysman.si.networking.PortDelegate;
import oracle.sysman.si.server.pojo.common.DbmcliHelper;
import oracle.sysman.si.server.pojo.common.HalertTelemetryHelper;
import oracle.sysman.si.server.pojo.common.ServerCapabilitiesHelper;

/**
 * Default implementation of ServerOsTarget to be extended by other classes so if additional methods are added to the interface,
 * different implementations do not need to be changed each time.
 */
public abstract class AbstractServerOsImpl implements ServerOsTarget
{
  /**
   * Static, so one logger is shared by every instance of every subclass. It has package access, so
   * classes in this package can log through it.
   */
  static Logger logger = LoggerFactory.getLogger(AbstractServerOsImpl.class);

  /**
   * The trailing dot means a name appended to this prefix forms a dotted key; for example,
   * appending name gives bean.dynamic.property.name.
   */
  public static final String BEAN_DYNAMIC_PROPERTY_PREFIX = "bean.dynamic.property.";
  /** The collection Name */
  protected String collectionName = null;
  /** The collection Timestamp */
  protected String collectionTs = null;

  /** One-time initialization of the Session Management class when this class is loaded. */
  static
  {
    // Runs once, when Java initializes this class. That happens before the first subclass is
    // instantiated or a static member here is used, so SessionManagement.init() has completed
    // before any constructor in this hierarchy runs.
    SessionManagement.init();
  }

  /**
   * Final delegates, set once by the constructor. The forwarding methods dereference the port,
   * data link and interface delegates without a null check, so passing null for any of them makes
   * its metrics throw NullPointerException. A null InfiniBand delegate is tolerated.
   */
  protected final DataLinkDelegate dlDelegate;
  protected final InterfaceDelegate ifcDelegate;
  protected final PortDelegate portDelegate;
  protected final InfiniBandPortDelegate infiniBandPortDelegate;
  
  /**
   * Constructor
   * 
   * @param portDelegate _portDelegate
   * @param ibPortDelegate _ibPortDelegate
   * @param dlDelegate _dlDelegate
   * @param ifcDelegate _ifcDelegate
   */
  protected AbstractServerOsImpl(PortDelegate portDelegate, InfiniBandPortDelegate ibPortDelegate, DataLinkDelegate dlDelegate, InterfaceDelegate ifcDelegate)
  {
    // Leaves collectionName and collectionTs null; use the six-argument constructor when both are
    // known.
    this(null, null, portDelegate, ibPortDelegate, dlDelegate, ifcDelegate);
  }
  
  /**
   * Constructor
   * 
   * @param collectionName _collectionName
   * @param collectionTs _collectionTs
   * @param portDelegate _portDelegate
   * @param ibPortDelegate _ibPortDelegate
   * @param dlDelegate _dlDelegate
   * @param ifcDelegate _ifcDelegate
   */
  protected AbstractServerOsImpl(String collectionName, String collectionTs,
                                 PortDelegate portDelegate, InfiniBandPortDelegate ibPortDelegate,
                                 DataLinkDelegate dlDelegate, InterfaceDelegate ifcDelegate)
  {
    super();
    // Both values are stored as given, with no null or format check. They remain non-final
    // protected fields, so subclasses may reassign them later.
    this.collectionName = collectionName;
    this.collectionTs = collectionTs;
    this.portDelegate = portDelegate;
    // The parameter ibPortDelegate is stored in the field infiniBandPortDelegate.
    this.infiniBandPortDelegate = ibPortDelegate;
    this.dlDelegate = dlDelegate;
    this.ifcDelegate = ifcDelegate;
  }
  
  /**
   * Getter for DataLinkDelegate
   * 
   * @return the DataLinkDelegate
   */
  protected DataLinkDelegate getDataLinkDelegate()
  {
    // Forwarding methods go through this getter rather than the field. A subclass that overrides
    // it therefore redirects every data link metric to another delegate.
    return dlDelegate;
  }
  
  /**
   * Getter for InterfaceDelegate
   * 
   * @return the InterfaceDelegate
   */
  protected InterfaceDelegate getInterfaceDelegate()
  {
    // Every interface, ARP and route metric below reads the delegate through this getter, so
    // overriding it changes where all of them are collected.
    return ifcDelegate;
  }
  
  /**
   * Getter for PortDelegate
   * 
   * @return the PortDelegate
   */
  protected PortDelegate getPortDelegate()
  {
    // Used by the port metrics and by both management port correlation methods, so an override
    // here affects all of them.
    return portDelegate;
  }
  
  /**
   * Getter for InfiniBandPortDelegate
   * 
   * @return the InfiniBandPortDelegate
   */
  protected InfiniBandPortDelegate getInfiniBandPortDelegate()
  {
    // May return null. The three InfiniBand methods check for that and fall back to an empty list
    // instead of failing.
    return infiniBandPortDelegate;
  }
  
  
  /**
   * Like the other OS identity getters, this passes requestEnv straight to a static
   * OsDynamicProperties lookup. It uses no instance state and lets FetchletException reach the
   * caller unchanged.
   */
  public String getOsName(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsName(requestEnv);
  }
  
  /**
   * Pass-through to OsDynamicProperties; any FetchletException from the lookup propagates.
   */
  public String getOsRelease(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsRelease(requestEnv);
    }
  
  public String getOsVersion(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVersion(requestEnv);
  }

  /**
   * The two virtual platform getters differ only in which static lookup they call.
   */
  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualPlatformLdom(requestEnv);
  }

  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualPlatformZone(requestEnv);
  }

  /**
   * The virtual server flag and the virtual server name below are separate lookups, each made on
   * its own call.
   */
  public String getOsVirtualServer(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualServer(requestEnv);
  }

  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualServerName(requestEnv);
  }

  /**
   * Host name of the OS
   * @param requestEnv request environment
   * @return host name
   * @throws FetchletException
   */
  public String getOsHostname(Properties requestEnv) throws FetchletException
  {
  	return OsDynamicProperties.getOsHostname(requestEnv);
  }
  
  /**
   * Host Server UUID
   * @param requestEnv request environment
   * @return ServerUUID
   * @throws FetchletException
   */
  public String getOsServerUuid(Properties requestEnv) throws FetchletException
  {
  	return OsDynamicProperties.getOsServerUuid(requestEnv);
  }
  
  /**
   * Also a direct static pass-through. Nothing is cached in this class, so each call repeats the
   * lookup.
   */
  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException {
    return OsDynamicProperties.getOsRadModulesAvailable(requestEnv);
  }

  // Network Collection classes
  /*
   * Returns Management Ports Correlation Identifiers
   */
  protected List<CorrelationIdentifier> getMgmtPortsCorrelationIdentifiers(Properties requestEnv) throws FetchletException
  {
    // Unlike addMgmtPortsCorrelationIdentifier, which swallows lookup failures, this protected
    // method lets FetchletException reach the subclass that calls it.
    return getPortDelegate().getMgmtPortsCorrelationIdentifiers(requestEnv);
  }
  
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException
  {
    // Port metrics are returned exactly as the port delegate produces them, with no copying or
    // filtering, so an empty or null result is passed on as is.
    return getPortDelegate().getNetworkPortsTargetComponent(requestEnv);
  }
  
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException
  {
    return getPortDelegate().getNetworkPortExtendedConfig(requestEnv);
  }
  
  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException
  {
    return getPortDelegate().getNetworkPortPerformance(requestEnv);
  }
  
  /*
   * Returns a copy of the given list with the Management Ports Correlation Identifiers added,
   * or the given list itself if there are none or they cannot be fetched
   */
  protected List<CorrelationIdentifier> addMgmtPortsCorrelationIdentifier(Properties requestEnv, List<CorrelationIdentifier> corrList)
  {
    try
    {
      // The delegate is called directly. An override of getMgmtPortsCorrelationIdentifiers is
      // therefore not consulted here, but an override of getPortDelegate is.
      List<CorrelationIdentifier> mgmtPortCorr = getPortDelegate().getMgmtPortsCorrelationIdentifiers(requestEnv);
      // Null and empty results are treated alike: the caller's list is returned unchanged, as the
      // same object, so a caller must not assume it received a copy.
      if ((null == mgmtPortCorr) || (mgmtPortCorr.isEmpty()))
      {
        return corrList;
      }
      // Copying leaves the caller's list untouched and works even when corrList is immutable, such
      // as Collections.emptyList(). For example, 2 given identifiers plus 1 management identifier
      // yield a new list of 3, with the management entry last. corrList must not be null here: the
      // ArrayList copy constructor would throw NullPointerException, which the catch below does
      // not handle.
      List<CorrelationIdentifier> retList = new ArrayList<CorrelationIdentifier>(corrList);
      retList.addAll(mgmtPortCorr);
      return retList;
    }
    catch (FetchletException e)
    {
      // The FetchletException is dropped without logging and the input list is returned. A failed
      // management port lookup therefore never stops the caller's correlation list from being
      // reported.
      return corrList;
    }
  }

  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException
  {
    InfiniBandPortDelegate ibpd = getInfiniBandPortDelegate();
    // With no InfiniBand delegate, the metric yields no rows rather than failing.
    // Collections.emptyList() is immutable, so callers must copy it before adding rows.
    if (null != ibpd)
    {
      return ibpd.getNetworkPortInfiniBandPerformance(requestEnv);
    }  
    return Collections.emptyList();
  }

  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException
  {
    InfiniBandPortDelegate ibpd = getInfiniBandPortDelegate();
    // Same null guard as the InfiniBand performance metric.
    if (null != ibpd)
    {
      return ibpd.getNetworkPortIBTrafficStats(requestEnv);
    }  
    return Collections.emptyList();
  }
  
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException
  {
    InfiniBandPortDelegate ibpd = getInfiniBandPortDelegate();
    // Same null guard again; error statistics come from the same delegate as the traffic
    // statistics.
    if (null != ibpd)
    {
      return ibpd.getNetworkPortIBErrorStats(requestEnv);
    }  
    return Collections.emptyList();
  }

  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
  {
    // Data link metrics have no null guard, so the data link delegate must be set for any of them
    // to work.
    return getDataLinkDelegate().getNetworkDataLinkTgtComp(requestEnv);
  }
  
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkLAGConfig(requestEnv);
  }
  
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkLAGMembersConfig(requestEnv);
  }
  
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException
  {
    // Bonding, bridge and bridge member settings each make their own delegate call. Nothing is
    // combined or cached between them here.
    return getDataLinkDelegate().getNetworkDataLinkBondingConfig(requestEnv);
  }
  
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBridgeConfig(requestEnv);
  }
  
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBridgeMembersConfig(requestEnv);
  }
  
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException
  {
    // Performance values come from the delegate at call time; this class stores nothing between
    // collections.
    return getDataLinkDelegate().getNetworkDataLinkPerformance(requestEnv);
  }

  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBandwidthConfig(requestEnv);
  }

  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
  {
    // Interface metrics, including ARP cache, ARP check and routes, all forward to the interface
    // delegate unchanged.
    return getInterfaceDelegate().getNetworkInterfaceTgtComp(requestEnv);
  }

  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfacePerformance(requestEnv);
  }

  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceIPv6AddrsConfig(requestEnv);
  }

  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceMPDataAddrsConfig(requestEnv);
  }

  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceBandwidth(requestEnv);
  }
  
  /**
   * The ARP cache and the ARP check below are separate delegate calls and share no results in this
   * class.
   */
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
    return getInterfaceDelegate().getNetworkArpCache(requestEnv);
  }
  
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getArpCheck(requestEnv);
  }

  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkRoutes(requestEnv);
  }
  
  /**
   * Default implementation to return "true" if the agent is configured
   * to connect with SNMP v3. This implementation queries the agent configuration.
   * 
   * @param requestEnv
   * @return "true" if configured for SNMP v3
   * @throws FetchletException
   */
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException
  {
    // for temporary targets, return the default SNMP version used by agent code
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
      return "false";
    // get configured version
    String version = AbstractSnmpManagement.getSnmpVersion(requestEnv);
    // equals is called on the literal, so a null configured version yields "false" without an
    // exception. The match is exact and case-sensitive, so only "v3" gives "true".
    return "v3".equals(version) ? "true" : "false";
  }
  
  /**
   * Default implementation to return snmp port set by user in agent config or default 161
   * 
   * @param requestEnv
   * @return configured SNMP port for the host, "161" is default
   * @throws FetchletException
   */
  public String getSnmpPort(Properties requestEnv) throws FetchletException
  {
    // for temporary targets, return the default SNMP port used by agent code
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
      return "161";
    
    // get configured port
    String portStr = requestEnv.getProperty("SNMPPort");
    // The null and empty checks come first because parseInt would otherwise throw. A blank port
    // then falls through to the default.
    if (portStr != null && !portStr.isEmpty())
    {
      try
      {
        // parseInt serves only as validation; its value is discarded and the original string is
        // returned. For example, "1161" returns "1161", while "abc" or " 161" throw
        // NumberFormatException and end at the default. Only the numeric form is checked, so a
        // value such as "70000" or "-1" parses and is returned as given.
        Integer.parseInt(portStr);
        return portStr;
      }
      catch (Exception e)
      {
        // do nothing, handled below
      }
    }
    // Reached for a missing, empty or non-numeric SNMPPort property.
    return "161";
  }

  @NotSupported
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  /**
   * Component state defaults to no rows, like the component and disk configuration metrics above.
   */
  @NotSupported
  public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  public Response getResponse(Properties requestEnv) throws FetchletException
  {
    // Builds the response from a live check through UnixOperatingSystemUtils.isAlive, made on each
    // call with no caching here.
    return new Response(UnixOperatingSystemUtils.isAlive(requestEnv));
  }
  
  public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException
  {
    // Passing this, rather than a class literal, hands the helper the runtime subclass instance.
    // It also receives the capability value that ServerCapabilitiesHelper derives from requestEnv.
    // The capability rows therefore follow whichever subclass is collecting.
    return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, ServerCapabilitiesHelper.getCapabilityValue(requestEnv), requestEnv);
  }

  /**
   * Returns an instance with all 15 constructor arguments null rather than null itself, so callers
   * get one row of empty fields. The argument count must match the SystemSummaryConfig
   * constructor.
   */
  @NotSupported
  public SystemSummaryConfig getSystemSummaryConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new SystemSummaryConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
  }
  
  @NotSupported
  public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }
  
  @NotSupported
  public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }
  
  /**
   * Nine null arguments, matching the SystemStatus constructor; the result is a non-null object
   * with no values.
   */
  @NotSupported
  public SystemStatus getSystemStatus(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new SystemStatus(null, null, null, null, null, null, null, null, null);
  }
  
  /**
   * CPU, firmware and memory inventories all default to empty lists.
   */
  @NotSupported
  public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }
  
  @NotSupported
  public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }
  
  @NotSupported
  public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv) throws FetchletException{
    // Not supported
    return Collections.emptyList();
  } 

  @NotSupported
  public List<ControllersConfig> getControllersConfig(Properties requestEnv) throws FetchletException{
    // Not supported
    return Collections.emptyList();
  } 

  @NotSupported
  public List<ControllerPortsConfig> getControllerPortsConfig(Properties requestEnv) throws FetchletException {
    // Not supported
    return Collections.emptyList();
  } 

  @NotSupported
  public List<AttachedDevicesConfig> getAttachedDevicesConfig(Properties requestEnv) throws FetchletException{
    // Not supported
    return Collections.emptyList();
  } 

  /**
   * Ten nulls for PowerInfoConfig; again an empty object rather than null.
   */
  @NotSupported
  public PowerInfoConfig getPowerInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new PowerInfoConfig(null, null, null, null, null, null, null, null, null, null);
  }
  
  @NotSupported
  public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }
  
  @NotSupported
  public List<FanUsage> getFanUsage(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  /**
   * The sensor configuration, threshold and status metrics all default to no rows.
   */
  @NotSupported
  public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  /**
   * SPConfig is built from six nulls and SPStatus below from two, so both service processor
   * summaries are non-null but empty.
   */
  @NotSupported
  public SPConfig getSPConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new SPConfig(null, null, null, null, null, null);
  }

  @NotSupported
  public SPStatus getSPStatus(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new SPStatus(null, null);
  }

  /**
   * Five null fields for DNSConfig.
   */
  @NotSupported
  public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new DNSConfig(null, null, null, null, null);
  }

  @NotSupported
  public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  /**
   * These service processor list metrics declare no FetchletException, unlike most others. A
   * subclass override of them cannot throw that checked exception either.
   */
  @NotSupported
  public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties requestEnv)
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties requestEnv)
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties requestEnv)
  {
    // Not supported
    return Collections.emptyList();
  }

  /**
   * Three nulls for TemperatureInfo.
   */
  @NotSupported
  public TemperatureInfo getTemperatureInfo(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return new TemperatureInfo(null, null, null);
  }

  @NotSupported
  public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv){
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv){
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv){
    // Not supported
    return Collections.emptyList();
  }

  /**
   * Declares no checked exception, so an override that collects component faults must handle
   * FetchletException itself.
   */
  @NotSupported
  public List<ComponentFaults> getComponentFaults(Properties requestEnv){
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv){
    return Collections.emptyList();
  }

  @NotSupported
  public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException
  {
    // Not supported
    return Collections.emptyList();
  }

  @NotSupported
  public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv){
    return Collections.emptyList();
  }
  
  /**
   * Returns null rather than an empty object, unlike the single-object defaults above, so callers
   * of getTemplateInfoConfig must check for null.
   */
  @NotSupported
  public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv){
    return null; 
  }
  
  @NotSupported
  public List<LEDStatusConfig> getLEDStatusConfig(Properties requestEnv){
    return Collections.emptyList();
  }

  /**
   * Each of the six fabric metrics defaults to an empty list.
   */
  @NotSupported
  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  @NotSupported
  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  @NotSupported
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  
  @NotSupported
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  @NotSupported
  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  @NotSupported
  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties requestEnv) throws FetchletException
  {
    // uses halert list to give telemetry alert details
    return HalertTelemetryHelper.getHalertTelemetryAlertConfig(requestEnv);
  }
  
  /**
   * Another OsDynamicProperties pass-through, like the OS identity getters above.
   */
  public String getOsXenDom0(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsXenDom0(requestEnv);
  }

  @NotSupported
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  /**
   * Like getTemplateInfoConfig, the PDOM summary default is null rather than an empty object.
   */
  @NotSupported
  public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv) throws FetchletException{
    return null;
    }

  @NotSupported
  public List<PdomConfig> getPdomConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }

  /**
   * The telemetry destination address is read through OsDynamicProperties on each call; nothing is
   * held here.
   */
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException
    {
    return OsDynamicProperties.getTelemetryDestIp(requestEnv);
    }

  @NotSupported
  public List<DcuConfig> getDcuConfig(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
    }
  
  /**
   * Disk fault rows come from DbmcliHelper, based on requestEnv. This default is not annotated,
   * and any FetchletException from the helper propagates.
   */
  public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv) throws FetchletException{
    return DbmcliHelper.getMSDiskFaults(requestEnv);

  }

  /**
   * The management and restart server processes, as dbmcli reports them on a database server.
   */
  public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv) throws FetchletException{
    // The helper's result is returned as produced, with no null check here.
    return DbmcliHelper.getDbNodeProcess(requestEnv);
  }

  /**
   * LED status defaults to no rows, matching getLEDStatusConfig above.
   */
  @NotSupported
  public List<LEDStatus> getLEDStatus(Properties requestEnv) throws FetchletException{
    return Collections.emptyList();
  }
  
}
