/*
 * Collects hardware, service-processor and network metrics for a server managed through its ILOM,
 * answering each ServerIlomTarget call from the Properties request environment passed in. Most
 * methods delegate to static ILOM helpers (network, SP, component, power, template, SNMP trap) or
 * to the per-instance port delegate. Unsupported metrics return empty lists or placeholder
 * objects. The rest run ILOM "show" commands through an IlomParser, parse the single-property
 * blocks with IlomSDMParser, and assemble the result here: system summary and status, firmware,
 * fans, temperature, and the M-Series PDom and DCU summaries. Several getters return fixed
 * defaults for temporary targets before touching the device. getSystemStatus reuses getFanUsage
 * through getAverageFanSpeedPct.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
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
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.AttachedDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllerPortsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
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
import oracle.sysman.emInternalSDK.si.target.serverilom.ServerIlomTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.AbstractSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.os.impl.OsDynamicProperties;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.networking.PortDelegate;
import oracle.sysman.si.networking.impl.ILOMPortDelegate;
import oracle.sysman.si.server.pojo.common.ILOMComponentFaultsHelper;
import oracle.sysman.si.server.pojo.common.ILOMComponentHelper;
import oracle.sysman.si.server.pojo.common.ILOMNetworkHelper;
import oracle.sysman.si.server.pojo.common.ILOMPowerHelper;
import oracle.sysman.si.server.pojo.common.ILOMSnmpTrapHelper;
import oracle.sysman.si.server.pojo.common.ILOMSpHelper;
import oracle.sysman.si.server.pojo.common.ILOMTemplateHelper;
import oracle.sysman.si.server.pojo.common.IPMIUtilities;
import oracle.sysman.si.server.pojo.common.IlomHelper;
import oracle.sysman.si.server.pojo.common.ServerCapabilitiesHelper;

/**
 * Apart from the port delegate and the two collection strings, an instance keeps no per-call
 * state. Every metric method takes its whole input from the requestEnv argument, so the same
 * instance can be asked for any metric in any order.
 */
public class ServerIlomTargetImpl implements ServerIlomTarget
{
    /**
     * Shared by all instances. It is used at debug level when the response probe fails, and at
     * error level for ipmitool lookup and temperature parse failures.
     */
    static Logger logger = LoggerFactory.getLogger(ServerIlomTargetImpl.class);
    /**
     * Timeout passed to IlomHelper.isSupportedVersion when getResponse probes the target. It is
     * applied as a number of seconds.
     */
    private static int TIMEOUT_SEC = 500;
    /**
     * Prefix for dynamic properties carried in requestEnv. If a value is present under this
     * prefix, it is used as-is and the live lookup on the target is skipped.
     */
    public static final String BEAN_DYNAMIC_PROPERTY_PREFIX = "bean.dynamic.property.";
    /**
     * Both temperature patterns name their capture group with this constant's value, and
     * getTemperatureInfo reads that group by this name. Renaming the group in one place without
     * the other makes the extraction fail.
     */
    private static final String GROUP_TEMPERATURE = "temperature";
    /**
     * Takes the whole-number part of a reading such as "24 degrees C", which gives "24". The group
     * name must match GROUP_TEMPERATURE.
     */
    private static final String tempInCelsiusRegEx = "(?<temperature>\\d*)\\s+degrees\\s+C";
    /**
     * The system temperature uses the singular "degree" and may contain a decimal point. For
     * example, "23.5 degree C" gives "23.5", which is then parsed as a float.
     */
    private static final String sysTempInCelsiusRegEx = "(?<temperature>\\d*\\.*\\d*)\\s+degree\\s+C";
    /**
     * Takes the digits before the percent sign. For example, "40 %" gives "40".
     */
    private static final String fanPctRegEx = "(?<fanPct>\\d*)\\s+%";
    /**
     * Set only by the constructor. The metric methods in this class read their inputs from
     * requestEnv instead.
     */
    String collectionName = null;
    /**
     * Stored alongside collectionName by the constructor and not read by any method shown here.
     */
    String collectionTs = null;

    /**
     * Never null after construction. It answers the network port target-component, extended-config
     * and performance metrics.
     */
    PortDelegate portDelegate = null;

    /**
     * Session management is set up once, when the class is loaded. This happens before any
     * instance issues an ILOM command.
     */
    static
    {
        // A static initializer runs once per loading of the class, so creating further instances
        // does not repeat this call.
        SessionManagement.init();
    }

    /**
     * collectionName and collectionTs are only stored here. Each instance gets its own
     * ILOMPortDelegate, and all network-port metrics are delegated to it.
     */
    public ServerIlomTargetImpl(String collectionName, String collectionTs)
    {
        this.collectionName = collectionName;
        this.collectionTs = collectionTs;
        this.portDelegate = new ILOMPortDelegate();

    }

    /**
     * Temporary targets get an empty root target and the SDM parser is not called.
     */
    @Override
    public String getIlomRootTarget(Properties requestEnv) throws FetchletException
    {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv))
        {
            return "";
        }
        // For non-temporary targets, the root target comes from the SDM parser using the same
        // requestEnv. Any FetchletException it throws reaches the caller unchanged.
        return IlomSDMParser.getIlomRootTarget(requestEnv);
    }

    /**
     * Returns the strings "true" or "false", not a boolean. Temporary targets always report
     * "false" without querying the SNMP version.
     */
    @Override
    public String getIsSnmpV3(Properties requestEnv) throws FetchletException
    {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv))
        {
            return "false";
        }

        // The comparison is exact and case-sensitive, and calling equals on the literal tolerates
        // a null version. So null, "V3" or "v2c" all give "false".
        String version = AbstractSnmpManagement.getSnmpVersion(requestEnv);
        return "v3".equals(version) ? "true" : "false";
    }

    /**
     * Always returns a numeric string. The default is 161, the standard SNMP port. It is used for
     * temporary targets, when SNMPPort is missing or empty, and when SNMPPort does not parse as an
     * int.
     */
    @Override
    public String getSnmpPort(Properties requestEnv) throws FetchletException
    {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv))
        {
            return "161";
        }
        // Read directly from requestEnv, with no trimming.
        String portStr = requestEnv.getProperty("SNMPPort");

        // default port
        if(portStr == null || portStr.isEmpty())
        {
            return "161";
        }
        else
        {
            // parseInt does not accept surrounding whitespace, so " 162" falls back to "161". Any
            // string that parses is accepted as it is, including signed values such as "-5".
            try
            {
                // The parsed value is discarded, because this call only validates the string.
                // Values outside int range, such as "99999999999", also fail and fall back to 161.
                Integer.parseInt(portStr); // to check if it is numeric
            }
            catch (Exception ex)
            {
                return "161";
            }
        }
        // The original string is returned, not the parsed number. For example, "0162" is returned
        // as "0162", not "162".
        return portStr;
    }

    @Override
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent( Properties requestEnv ) throws FetchletException{
        // Network port target components are produced entirely by the ILOM port delegate created
        // in the constructor.
        return portDelegate.getNetworkPortsTargetComponent(requestEnv);
    }

    @NotSupported
    @Override
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig( Properties requestEnv ) throws FetchletException{
        return portDelegate.getNetworkPortExtendedConfig(requestEnv);
    }

    @Override
    @NotSupported
    public List<NetworkPortPerformance> getNetworkPortPerformance( Properties requestEnv ) throws FetchletException{
        return portDelegate.getNetworkPortPerformance(requestEnv);
    }

    @NotSupported
    @Override
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance( Properties requestEnv ) throws FetchletException
    {
        // Collections.emptyList() is immutable. A caller that tries to add to this result, or to
        // any other method's Collections.emptyList() result in this class, gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
    {
        // Data-link target components come from ILOMNetworkHelper. The LAG, bonding, bridge,
        // performance and bandwidth data-link metrics below all return empty lists.
        return ILOMNetworkHelper.getNetworkDataLinkTgtComp( requestEnv );
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
    {
        // Interface target components are built by ILOMNetworkHelper from the same request
        // environment that the IPv6 address and route metrics below use.
        return ILOMNetworkHelper.getNetworkInterfaceTgtComp( requestEnv );
    }

    @NotSupported
    @Override
    public List<NetworkInterfacePerformance> getNetworkInterfacePerformance( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException
    {
        // IPv6 addresses are gathered by the network helper. The multipath data addresses,
        // bandwidth and ARP cache metrics return empty lists.
        return ILOMNetworkHelper.getNetworkInterfaceIPv6AddrsConfig( requestEnv );
    }

    @NotSupported
    @Override
    public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<NetworkArpCache> getNetworkArpCache( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
    {
        // Routes are the last network metric for this target that returns real data; the helper
        // builds the list.
        return ILOMNetworkHelper.getNetworkRoutes( requestEnv );
    }

    @Override
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent( Properties requestEnv ) throws FetchletException
    {
        // Component target entries come from the template helper, not from ILOMComponentHelper,
        // which supplies the summary, disk and state metrics below.
        return ILOMTemplateHelper.getTemplateComponents( requestEnv );
    }

    @Override
    public List<ComponentSummaryConfig> getComponentSummaryConfig( Properties requestEnv ) throws FetchletException
    {
        // Summary, disk and state data for components are each built by a separate
        // ILOMComponentHelper call, so each metric queries the target on its own.
        return ILOMComponentHelper.getComponentSummaryConfig( requestEnv );
    }


    @Override
    public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMComponentHelper.getDiskComponentConfig( requestEnv );
    }

    @Override
    public List<ComponentState> getComponentState( Properties requestEnv ) throws FetchletException
    {
        return ILOMComponentHelper.getComponentState( requestEnv );
    }


    /**
     * Reports 1 if the firmware version is supported and 0 otherwise. Any exception from the probe
     * also yields 0 instead of failing the collection.
     */
    @Override
    public Response getResponse( Properties requestEnv ) throws FetchletException
    {
        try
        {
            // This probe passes TIMEOUT_SEC explicitly. getConnectTest uses the overload without a
            // timeout argument.
            return new Response( IlomHelper.isSupportedVersion( requestEnv, TIMEOUT_SEC ) ? 1 : 0 );
        }

        catch (Exception e)
        {
            // The exception and its stack trace go to the debug log only. The metric itself shows
            // just the 0 value.
            logger.debug( "Caught exception trying to get server response", e );
            // ignore any exception and return "not supported"
            return new Response( 0 );
        }
    }

    @Override
    public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException
    {

        // The helper receives the Capabilities class, this instance and the capability value that
        // ServerCapabilitiesHelper derives from requestEnv. It builds the capability list from
        // these.
        return CapabilitiesHelper.generateMetricCapabilities(
                Capabilities.class,
                this,
                ServerCapabilitiesHelper.getCapabilityValue(requestEnv),
                requestEnv);
    }


    @Override
    public String getTelemetryDestIp( Properties requestEnv ) throws FetchletException
    {

        if(AgentTargetUtils.isTemporaryTarget(requestEnv))
        {
            // Temporary targets get the all-zero address without any SP or SNMP lookup.
            return "0.0.0.0";
        }

        // Order of precedence: a value preset under the dynamic-property prefix wins. Only when
        // that is absent is the address derived from the SP.
        String ip = requestEnv.getProperty( BEAN_DYNAMIC_PROPERTY_PREFIX + "telemetry.dest.ip" );
        if(ip == null)
        {
            // The SP hostname is looked up first and handed to the trap helper, which picks the
            // address to use for telemetry. This path queries the target, unlike the preset-value
            // path.
            ip = ILOMSnmpTrapHelper.getIPAddressForTelemetry( requestEnv, ILOMSpHelper.getSPHostName( requestEnv ) );
        }
        // Converting null to an empty string means this method never returns null for a
        // non-temporary target.
        if (ip == null)
        {
            ip = "";
        }
        return ip;
    }

    /**
     * Returns "UNSUPPORTED" unless dispatch.url starts with "hmp". It also returns "UNSUPPORTED"
     * if any exception occurs, so callers never see an error from this method.
     */
    @Override
    public String getDynamicHmpIpmitoolLocation( Properties requestEnv ) throws FetchletException
    {
        try
        {
            String dispatchUrl = requestEnv.getProperty( "dispatch.url" );
            if (dispatchUrl == null || !dispatchUrl.startsWith( "hmp" ))
            {
                return "UNSUPPORTED";
            }
            // A preset value is returned even when it is an empty string, because only null
            // triggers the local lookup.
            String prop = requestEnv.getProperty( BEAN_DYNAMIC_PROPERTY_PREFIX + "dynamic.hmp.ipmitool.location" );
            if(prop != null)
            {
                return prop;
            }
            // The ipmitool location is read from the local host's environment rather than from the
            // ILOM target.
            Properties localEnv = IPMIUtilities.getLocalHostRequestEnv(requestEnv);
            return OsDynamicProperties.getHmpIpmitoolLocation( localEnv );

        } catch (Exception e)
        {
            // String concatenation logs only the exception's toString, not its stack trace.
            logger.error( "getDynamicHmpIpmitoolLocation() " + e );
            return "UNSUPPORTED";
        }
    }

    @Override
    public List<CorrelationIdentifier> getCorrelationIdentifier( Properties requestEnv ) throws FetchletException
    {
        // Correlation identifiers are produced wholly by IlomHelper from requestEnv.
        return IlomHelper.getCorrelationIdentifier( requestEnv );
    }


  /**
   * Builds the system summary from /System, /SP and /System/Processors. If a property block cannot
   * be parsed, its fields stay null and the remaining fields are still filled in.
   */
  @Override
  public SystemSummaryConfig getSystemSummaryConfig( Properties requestEnv ) throws FetchletException
  {
    // Every field starts as null. A field stays null when its source block is missing or lacks the
    // property, and null is passed through to SystemSummaryConfig.
    String systemIdentifier = null;
    String systemModel = null;
    String systemPartNumb = null;
    String systemMacAddr = null;
    String systemHostPriMacAddr = null;
    String spHostname = null;
    String systemContact = null;
    String systemLocation = null;
    String systemIlomIpAddress = null;
    String systemSerialNum = null;

    // One parser instance is reused for the /System, /HOST, /SP and processor queries in this
    // method. Other helpers called below take requestEnv and run their own lookups.
    IlomParser parser = new IlomParser( requestEnv, true );
    // parseSingleProp returns null when the output cannot be read as one property block. That
    // skips the whole /System section below.
    String out = parser.getCommandOutput( IlomSDMParser.getShowIlomTargetCmd( requestEnv, "/System" ));
    Properties sysProps = IlomSDMParser.parseSingleProp( out );

    if( sysProps != null )
    {
      // system_identifier is copied as reported, with no normalization.
      systemIdentifier = sysProps.getProperty( "system_identifier" );
      systemModel = sysProps.getProperty( "component_model" );
      // Falls back to "model" when "component_model" is absent.
      if ( systemModel == null)
      {
        systemModel = sysProps.getProperty( "model" );
      }
      // containsKey is checked, so "component_serial_number" takes priority even when its value is
      // empty.
      if(sysProps.containsKey( "component_serial_number" ))
      {
        systemSerialNum = sysProps.getProperty( "component_serial_number");
      }else if (sysProps.containsKey( "serial_number" ))
      {
        systemSerialNum = sysProps.getProperty( "serial_number" );
      }
      systemPartNumb = sysProps.getProperty( "part_number" );
      // Unlike the host MAC below, the ILOM MAC is normalized but not lowercased.
      systemMacAddr = sysProps.getProperty( "ilom_mac_address" );
      if ( systemMacAddr != null)
      {
        systemMacAddr = NetworkUtils.normalizePhysicalAddress( systemMacAddr );
      }
      systemHostPriMacAddr = sysProps.getProperty( "host_primary_mac_address" );
      // On non-M-Series systems, a missing or blank host MAC is read from /HOST's "macaddress"
      // instead. M-Series chassis skip this extra command.
      if (( systemHostPriMacAddr == null || systemHostPriMacAddr.trim().isEmpty() ) && !( IlomHelper.isMSeriesChassis( requestEnv ) ) )
      {
        // This extra command runs only when the host MAC is missing or blank on a non-M-Series
        // system. It reuses the same parser.
        Properties hostProps = IlomSDMParser.parseSingleProp( parser.getCommandOutput( IlomSDMParser.getShowIlomTargetCmd( requestEnv, "/HOST" )));
        // If /HOST cannot be parsed, the host MAC becomes null rather than keeping a blank value
        // from /System.
        systemHostPriMacAddr = ( hostProps == null ) ? null : hostProps.getProperty( "macaddress" );
      }
      // The host MAC is normalized first and lowercased afterwards. The second null check is
      // needed because normalization can return null.
      if (systemHostPriMacAddr != null)
      {
        systemHostPriMacAddr = NetworkUtils.normalizePhysicalAddress( systemHostPriMacAddr );
        if (systemHostPriMacAddr != null && !systemHostPriMacAddr.isEmpty())
        {
          systemHostPriMacAddr = systemHostPriMacAddr.toLowerCase();
        }
      }
      // The ILOM IP address is taken from /System as reported, with no validation.
      systemIlomIpAddress = sysProps.getProperty( "ilom_address" );
    }

    // The /SP query runs even when /System could not be parsed, so hostname, contact and location
    // can still be filled in.
    String spout = parser.getCommandOutput( IlomSDMParser.getShowIlomTargetCmd( requestEnv, "/SP" ));
    Properties spProps = IlomSDMParser.parseSingleProp( spout );

    if( spProps != null )
    {
      // Example: hostname "sp-a" with current_hostname "sp-b" gives "sp-b". With no
      // current_hostname, "sp-a" is kept.
      spHostname = spProps.getProperty( "hostname" );
      String currentHostname = spProps.getProperty( "current_hostname" );
      // current_hostname, when present, overrides the configured hostname.
      spHostname = (currentHostname == null) ? spHostname : currentHostname;

      // Contact and location stay null when /SP cannot be parsed or does not report them.
      systemContact = spProps.getProperty( "system_contact" );
      systemLocation = spProps.getProperty( "system_location" );

    }
    // parseProp is given the /System/Processors target path rather than a show command. It returns
    // the "architecture" property from that target.
    String arch = parser.parseProp( IlomSDMParser.getIlomTarget( requestEnv, "/System/Processors" ), "architecture" );
    // Installed memory and total cores are fetched by separate IlomSDMParser calls. The M-Series
    // flag is converted to a Number by ParserUtils. That check may also have run earlier, in the
    // host MAC fallback.
    return new SystemSummaryConfig(
            spHostname,
            systemIdentifier,
            systemModel,
            systemContact,
            systemLocation,
            null, // DNS name
            systemSerialNum,
            systemPartNumb,
            arch, // architecture
            systemMacAddr,
            systemIlomIpAddress, // ILOM ip address
            IlomSDMParser.getInstalledMemory( requestEnv ),
            IlomSDMParser.getProcessorsProperty( requestEnv, "total_cores" ),
            systemHostPriMacAddr,
            ParserUtils.convertBooleanToNumber( IlomHelper.isMSeriesChassis( requestEnv )));
  }

  @Override
  public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv) throws FetchletException
  {
    // Host policy configuration is built entirely by IlomHelper.
    return IlomHelper.getHostPolicyConfig(requestEnv);
  }

    @Override
    public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv) throws FetchletException
    {
        // POST settings are also read by IlomHelper, with no processing here.
        return IlomHelper.getPOSTSettingsConfig( requestEnv );
    }

    /**
     * Throws if /System output cannot be parsed, and the raw output is included in the message.
     * The fan-status field carries the average fan speed percentage, not a status string.
     */
    @Override
    public SystemStatus getSystemStatus( Properties requestEnv ) throws FetchletException
    {
        // This method creates its own parser and /System query. It shares nothing with
        // getSystemSummaryConfig.
        String output = new IlomParser(requestEnv, true).getCommandOutput( IlomSDMParser.getShowIlomTargetCmd( requestEnv, "/System"));
        Properties systemStatus = IlomSDMParser.parseSingleProp( output );

        // The fan query runs only after /System parses, so a failed /System read never triggers
        // fan commands.
        if( systemStatus == null )
            throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "SystemStatus is null, output = " + output );
        // This triggers a full getFanUsage collection, so the status metric costs one more fan
        // query.
        float avgFanSpeedPct = getAverageFanSpeedPct( requestEnv );
        // Only the locator, health, power state and operating system come from /System. The note,
        // short-status and service-tag fields are always null.
        return new SystemStatus(systemStatus.getProperty("locator_indicator"), // front panel indicator
                null, // note for locator indicator
                systemStatus.getProperty("health"), // overall status
                null, // note for overall status
                null, // short status
                systemStatus.getProperty("power_state"), // power state
                systemStatus.getProperty("primary_operating_system"), // operating system
                null, // servicetag
                avgFanSpeedPct); // overall fan status as average fan speed percentage
    }

    @Override
    @NotSupported
    public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    public List<CpuInfoConfig> getCpuInfoConfig( Properties requestEnv ) throws FetchletException
    {
        // CPU details come from the component helper. The extended CPU metric above returns an
        // empty list.
        return ILOMComponentHelper.getCpuInfoConfig( requestEnv );
    }

    /**
     * Builds one entry per firmware component. Returns an empty list if no firmware map is found.
     */
    @Override
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
    {
        // Map keys are ignored. Only the property sets are used, in whatever iteration order the
        // returned map gives.
        Map<String, Properties> fw = IlomSDMParser.getFirmware( requestEnv );
        List<FirmwareInfoConfig> ilomFirmwareList = new ArrayList<>();

        if( fw != null )
        {
            for( Properties p: fw.values() )
            {
                // Provider defaults to "Oracle" when the component reports none.
                String provider   = "Oracle";
                String partNumber = null;
                String component  = null;
                // Only null keeps the default. A provider reported as an empty string replaces
                // "Oracle".
                if(p.getProperty("provider") != null)
                {
                    provider = p.getProperty("provider");
                }
                if(p.getProperty("partNumber") != null)
                {
                    partNumber = p.getProperty("partNumber");
                }
                if(p.getProperty("component") != null)
                {
                    component = p.getProperty("component");

                    // Underscores in component names are shown as spaces. For example,
                    // "SP_Firmware" becomes "SP Firmware".
                    if(component.contains("_"))
                    {
                        component = component.replaceAll("_", " ");
                    }
                }
                // The component path name comes first, and the build date is always null. The
                // release date is passed through as a raw string.
                FirmwareInfoConfig fwInfo = new FirmwareInfoConfig(p.getProperty("component_path_name"),
                        component,
                        p.getProperty("type"),
                        p.getProperty("description"),
                        p.getProperty("version"),
                        null, // build date
                        provider,
                        partNumber,
                        p.getProperty("release_date"));
                ilomFirmwareList.add(fwInfo);
            }
        }
        // The result is never null. It is empty when getFirmware returns null or an empty map.
        return ilomFirmwareList;
    }

    @Override
    public List<MemoryInfoConfig> getMemoryInfoConfig( Properties requestEnv ) throws FetchletException
    {
        // Memory information is built by the component helper.
        return ILOMComponentHelper.getMemoryInfoConfig( requestEnv );
    }

    /**
     * Add-on devices are listed first and on-board devices after them. This relies on
     * makeControllersConfigs returning a list that can be modified, since addAll is called on it.
     */
    @Override
    public List<ControllersConfig> getControllersConfig( Properties requestEnv ) throws FetchletException
    {
        List<ControllersConfig> controllersConfigs = IlomHelper.makeControllersConfigs( IlomSDMParser.getAddOnPCIDevices( requestEnv ), IlomSDMParser.PCI_DEVICE_TYPES.ADD_ON );
        // On-board devices are appended to the add-on list, and that same list is returned.
        controllersConfigs.addAll( IlomHelper.makeControllersConfigs( IlomSDMParser.getOnBoardPCIDevices( requestEnv ), IlomSDMParser.PCI_DEVICE_TYPES.ON_BOARD ) );
        return ( controllersConfigs);
    }

    @Override
    public List<ControllerPortsConfig> getControllerPortsConfig(Properties requestEnv) throws FetchletException
    {
        // Controller ports are not collected here. The immutable shared empty list is returned.
        return Collections.emptyList();
    }

    @Override
    public List<AttachedDevicesConfig> getAttachedDevicesConfig(Properties requestEnv) throws FetchletException
    {
        // Attached devices are also not collected and yield the immutable empty list.
        return Collections.emptyList();
    }

    @Override
    public PowerInfoConfig getPowerInfoConfig(Properties requestEnv) throws FetchletException
    {
        // Power information and the usage summary below both come from ILOMPowerHelper.
        return ILOMPowerHelper.getPowerInfoConfig( requestEnv );
    }

    @Override
    public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException
    {
        return ILOMPowerHelper.getPowerUsageSummary( requestEnv );
    }

    /**
     * Returns one entry per fan. When fan_percentage is missing or does not match "<digits> %",
     * the percentage is whatever ParserUtils.parseInt yields for that value.
     */
    @Override
    public List<FanUsage> getFanUsage(Properties requestEnv) throws FetchletException
    {
        // A new mutable list per call. getAverageFanSpeedPct iterates over it.
        List<FanUsage> fanUsageList = new ArrayList<>();

        // Keys are fan component paths. Each key is turned into a component id by
        // ILOMComponentHelper.makeCompId.
        Map<String, Properties> fans = IlomSDMParser.getFanComponents( requestEnv );
        if( fans != null )
        {
            for( Map.Entry<String, Properties> entry: fans.entrySet() )
            {
                String value = ParserUtils.getStringProperty( entry.getValue(), "fan_percentage" );
                if (value != null)
                {
                    // fanPctRegEx needs at least one whitespace character before the percent sign.
                    // So "40 %" gives "40", while "40%" does not match the pattern.
                    value = ParserUtils.parseStringByPattern(value, fanPctRegEx, "fanPct");
                }
                // An entry is added for every fan, even when its percentage could not be
                // extracted. Such fans still count in the average.
                fanUsageList.add( new FanUsage(ILOMComponentHelper.makeCompId( entry.getKey() ), ParserUtils.parseInt( value ) ));
            }
        }
        return fanUsageList;
    }

    @NotSupported
    @Override
    public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * The SP configuration, status, DNS, client, alert, service and security metrics that follow
     * are all delegated to ILOMSpHelper with the same requestEnv.
     */
    @Override
    public SPConfig getSPConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPConfig( requestEnv );
    }

    @Override
    public SPStatus getSPStatus(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPStatus( requestEnv );
    }

    @Override
    public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getDNSConfig( requestEnv );
    }

    @Override
    public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv) throws FetchletException
    {
        // The helper method is named getSPClientConfig. This interface method is
        // getSPClientsConfig.
        return ILOMSpHelper.getSPClientConfig( requestEnv );
    }

    @Override
    public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getClientPropertiesConfig( requestEnv );
    }

    @Override
    public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPAlertConfig( requestEnv );
    }

    @Override
    public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPServicesConfig( requestEnv );
    }

    @Override
    public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPServicePropertiesConfig( requestEnv );
    }

    /**
     * Each reading is independent. A missing fan summary, a missing system temperature target, or
     * a parse error leaves only that field null and is logged, not thrown.
     */
    @Override
    public TemperatureInfo getTemperatureInfo(Properties requestEnv) throws FetchletException
    {
        // Boxed types are used so that null can mean "not read". TemperatureInfo receives these
        // nulls as they are.
        Integer inletTemp = null;
        Integer exhaustTemp = null;
        Float systemTemp = null;

        // A null result means the cooling summary could not be read. Inlet and exhaust then stay
        // null.
        Properties fanSummaryProps = IlomSDMParser.getFanSummary( requestEnv );
        if (fanSummaryProps != null)
        {
            // Both values use tempInCelsiusRegEx, which needs the plural "degrees". For example,
            // "24 degrees C" gives "24", while the singular form used for system temperature does
            // not match this pattern.
            String inletTempStrValue = ParserUtils.parseStringByPattern(ParserUtils.getStringProperty( fanSummaryProps, "inlet_temp" ), tempInCelsiusRegEx, GROUP_TEMPERATURE);
            String exhaustTempStrValue = ParserUtils.parseStringByPattern(ParserUtils.getStringProperty( fanSummaryProps, "exhaust_temp" ), tempInCelsiusRegEx, GROUP_TEMPERATURE);
            try
            {
                // One NumberFormatException here leaves both inletTemp and exhaustTemp unset if
                // the inlet value fails, because both parses are in the same try block.
                inletTemp = ParserUtils.parseInt(inletTempStrValue);
                exhaustTemp = ParserUtils.parseInt(exhaustTempStrValue);
            }
            catch (NumberFormatException nfe)
            {
                // The failure is logged and the method continues with the system temperature
                // reading.
                logger.error("TemperatureInfo : NumberFormatException " + nfe);
            }
        }
        else
        {
            logger.error("TemperatureInfo : Error getting Temperature Info of the server: /System/Cooling/ tree is null");
        }

        // Not every system exposes a system temperature sensor. A null target skips this reading.
        String target = IlomHelper.getSystemTemperatureTarget( requestEnv );
        if (target != null)
        {
            // A separate parser is created only when a system temperature target exists.
            IlomParser parser = new IlomParser( requestEnv, true );
            String sysTemp = parser.getCommandOutput( IlomSDMParser.getShowIlomTargetCmd( requestEnv, target ));
            Properties tempProps = IlomSDMParser.parseSingleProp( sysTemp );
            if ( tempProps != null )
            {
                // The reading comes from the target's "value" property through the
                // singular-"degree" pattern, so "23.5 degree C" gives "23.5".
                String sysTempStrValue = ParserUtils.parseStringByPattern(tempProps.getProperty("value"), sysTempInCelsiusRegEx, GROUP_TEMPERATURE);
                try
                {
                    // parseFloat turns "23.5" into 23.5. A NumberFormatException here leaves
                    // systemTemp null.
                    systemTemp = ParserUtils.parseFloat(sysTempStrValue);
                }
                catch (NumberFormatException nfe)
                {
                    logger.error("TemperatureInfo : systemTemp NumberFormatException " + nfe);
                }
            }
        }
        // Any combination of the three readings may be null.
        return new TemperatureInfo(inletTemp, exhaustTemp, systemTemp);
    }

    @Override
    public List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties requestEnv) throws FetchletException
    {
        // Certificate, key, user-domain, DNS-locator and group settings below are all read by
        // ILOMSpHelper.
        return ILOMSpHelper.getSPSecurityCertConfig( requestEnv );
    }

    @Override
    public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPSecurityKeysConfig( requestEnv );
    }

    @Override
    public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPClientUserDomainConfig( requestEnv );
    }

    @Override
    public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPClientDNSLocConfig( requestEnv );
    }

    @Override
    public List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv) throws FetchletException
    {
        return ILOMSpHelper.getSPClientGroupsConfig( requestEnv );
    }

    @Override
    public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException
    {
        // Component faults are gathered by their own helper.
        return ILOMComponentFaultsHelper.getComponentFaults( requestEnv );
    }

    @NotSupported
    @Override
    public List<PCIDeviceConfig> getPCIDeviceConfig( Properties requestEnv )
    {
        return Collections.emptyList();
    }

    /**
     * Placeholder SNMP config with all four fields empty.
     */
    @NotSupported
    @Override
    public SnmpConfig getSnmpConfig( Properties requestEnv )
    {
        return new SnmpConfig( "", "", "" ,"");
    }

    @NotSupported
    @Override
    public List<ArpCheck> getArpCheck( Properties requestEnv ) throws FetchletException
    {
        return Collections.emptyList();
    }
    @Override
    public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv) throws FetchletException
    {
        // Power supply component data comes from the component helper, not from ILOMPowerHelper.
        return ILOMComponentHelper.getComponentPowerSupplyConfig( requestEnv );
    }

    @Override
    public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException
    {
        // "OFF" is passed to the trap helper as the mode for this ILOM target.
        return ILOMSnmpTrapHelper.getTelemetryAlertConfig( requestEnv, "OFF" );
    }

    @Override
    public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException
    {
        // Template information is built by ILOMTemplateHelper, which also supplies the component
        // target list.
        return ILOMTemplateHelper.getTemplateInfoConfig( requestEnv );
    }

    @NotSupported
    @Override
    public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    /**
     * The average is the sum of the known percentages divided by the total number of fans. Fans
     * with a null percentage add 0 but still count. For example, readings of 40, 60 and null give
     * 100 / 3, about 33.3. With no fans the result is 0.
     */
    private float getAverageFanSpeedPct(Properties requestEnv) throws FetchletException
    {
            // The public getFanUsage is called, so a subclass that overrides it also changes this
            // average.
            List<FanUsage> fanUsageList = getFanUsage(requestEnv);
            float sumofFanSpeed = 0f;
            for (FanUsage fanUsage : fanUsageList)
            {
                // A null percentage adds nothing to the sum, but the fan is still counted.
                Number pct = fanUsage.getRealPct();
                if( pct != null)
                {
                    sumofFanSpeed = sumofFanSpeed + pct.floatValue();
                }
            }
            int fanCount = fanUsageList.size();
            // The size check avoids dividing by zero when no fans are reported.
            return fanCount == 0 ? 0f : (sumofFanSpeed/fanCount);
    }

    @NotSupported
    @Override
    public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException
    {
        // Fabric metrics (info, elements, extended elements, management gateway, links, ports) and
        // halert telemetry all return empty lists for this target.
        return Collections.emptyList();
    }

    @Override
    public List<LEDStatusConfig> getLEDStatusConfig(Properties reqEnv) throws FetchletException {
        // The configuration metric calls IlomHelper.getLEDStatus, while getLEDStatus further down
        // calls getLEDStatusDetails.
        return IlomHelper.getLEDStatus(reqEnv);
    }

    @NotSupported
    @Override
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties reqEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * Any failure in the version check propagates as an exception. Reaching the return therefore
     * means the connection succeeded, so the method reports 1.
     */
    @Override
    public ConnectTest getConnectTest(Properties reqEnv) throws FetchletException
    {
        // The boolean result is not read. Only a thrown exception keeps this method from reporting
        // 1.
        IlomHelper.isSupportedVersion( reqEnv );
        return new ConnectTest(1);
    }

    @NotSupported
    @Override
    public List<AccessPointResponse> getAccessPointResponse(Properties reqEnv) throws FetchletException
    {
        return Collections.emptyList();
    }


    /**
     * Only M-Series chassis have PDomains. The method returns null, not an empty object, for other
     * systems, when /System cannot be parsed, or when the ILOM MAC is missing. The normalized ILOM
     * MAC is the key of the summary.
     */
    @Override
    public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv) throws FetchletException
    {

        // Every non-M-Series system returns null before any command is sent to the device.
        if( !IlomHelper.isMSeriesChassis( requestEnv ))
        {
            return null;
        }

        IlomParser parser = new IlomParser( requestEnv, true );
        // /System is queried again here just to obtain the ILOM MAC that keys the summary.
        String out = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/System"));
        Properties sysProps = IlomSDMParser.parseSingleProp(out);
        if ( sysProps == null )
        {
            return null;
        }
        String formattedIlomMac = NetworkUtils.normalizePhysicalAddress(sysProps.getProperty("ilom_mac_address"));

        if ( null == formattedIlomMac )
        {
            return null;
        }

        // Counters start at 0 and stay 0 when the target reports no PDoms or DCUs.
        int pdomCount = 0, pdomConfigured = 0;
        int dcuInstalledCount = 0, dcuMaxCount = 0, dcuAllocated = 0;

        List<String> pdoms = IlomSDMParser.getPdomTargets(requestEnv);

        for (String pdom : pdoms )
        {
            // Assumes a non-null property set for every PDom target. Its absence would throw a
            // NullPointerException on the next line.
            Properties value = IlomSDMParser.getPdomHostProperties( pdom, requestEnv );
            String pdomComponentPath = value.getProperty("component_path_name");
            // A PDom is counted only if its path has the form "/Servers/PDomains/<name>/HOST".
            String pDomainName = ParserUtils.parseStringByPattern(pdomComponentPath, "/Servers/PDomains/(?<PDomainName>\\S*)/HOST$", "PDomainName");
            if ( pDomainName != null)
            {
                pdomCount++;
            }

            // Read with get and cast, so a non-String value stored under this key would throw
            // ClassCastException.
            String dcuName = (String)value.get("dcus_assigned");
            // A PDom counts as configured when dcus_assigned is present and is not "-".
            if ( dcuName != null && !dcuName.equals("-"))
            {
                pdomConfigured++;
            }

            String dcuHost = ParserUtils.getStringProperty(value, "dcus_assigned");
            if ( dcuHost != null && !dcuHost.equals("-"))
            {
                // Splits on runs of commas and whitespace after trimming. For example, "DCU0,
                // DCU1" counts 2. An empty first element, as from ",DCU0", is skipped by the
                // isEmpty check.
                for (String dcu : dcuHost.trim().split("[\\s,]+"))
                {
                    if (!dcu.isEmpty())
                    {
                        dcuAllocated++;
                    }
                }
            }
        }
        // pdomFree is the number of PDoms that have no DCUs assigned.
        int pdomFree = pdomCount - pdomConfigured;

        // DCU capacity is read once, for the whole chassis. Counts that are missing stay 0.
        Properties dcuProps = IlomSDMParser.parseSingleProp(parser.getCommandOutput("show -d properties /System/DCUs"));
        String dcuInstalled = (dcuProps == null) ? null: dcuProps.getProperty("installed_dcus");
        if( dcuInstalled != null)
        {
            // Parsed only when installed_dcus is present. The maximum below follows the same rule.
            dcuInstalledCount = ParserUtils.parseInt(dcuInstalled);
        }
        String dcuMax = (dcuProps == null) ? null : dcuProps.getProperty("max_dcus");
        if ( dcuMax != null)
        {
            dcuMaxCount = ParserUtils.parseInt(dcuMax);
        }
        // dcuFree is the maximum number of DCUs minus the allocation count. For example, a max of
        // 4 with 1 allocated gives 3.
        int dcuFree = dcuMaxCount-dcuAllocated;

        // Order of values: ILOM MAC key, PDom total, configured, free, then DCUs installed,
        // maximum, allocated and free.
        return new PdomSummaryConfig( formattedIlomMac, pdomCount, pdomConfigured, pdomFree,
                dcuInstalledCount, dcuMaxCount,dcuAllocated, dcuFree );
    }


    /**
     * Non-M-Series systems get an empty list. Each PDom entry is keyed by its normalized host MAC.
     */
    @Override
    public List<PdomConfig> getPdomConfig(Properties requestEnv) throws FetchletException
    {

        if( !IlomHelper.isMSeriesChassis( requestEnv ))
        {
            // An immutable empty list for non-M-Series systems, so no PDom queries are made.
            return Collections.emptyList();
        }

        List<PdomConfig> pDomConfigs = new ArrayList<>();
        // One PdomConfig is produced per returned target, in list order.
        List<String> pdoms = IlomSDMParser.getPdomTargets(requestEnv);
        new IlomParser( requestEnv, true );

        for (String pdom : pdoms )
        {
            // Each PDom's host properties are fetched separately, one lookup per target.
            Properties props = IlomSDMParser.getPdomHostProperties(pdom, requestEnv);

            String pdomComponentPath = props.getProperty("component_path_name");
            // The same path pattern as in the summary. A path that does not end in "/HOST" yields
            // no domain name.
            String pDomainName = ParserUtils.parseStringByPattern(pdomComponentPath, "/Servers/PDomains/(?<PDomainName>\\S*)/HOST$", "PDomainName");
            // The PDom number is the single last digit of the domain name. For example,
            // "PDomain_2" gives "2".
            String pdomNumber = ParserUtils.parseStringByPattern(pDomainName,"\\S*(?<PdomNumber>\\d)$","PdomNumber");

            // A PDom is configured (1) unless dcus_assigned is null, empty or "-", in which case
            // it is 0.
            Number isConfigured = ParserUtils.convertBooleanToNumber(!ParserUtils.isNullOrEmptyOrDash( ParserUtils.getStringProperty( props, "dcus_assigned")));

            // The host MAC is normalized only when present. Otherwise the entry's key stays null.
            String pdomUUID = ParserUtils.getStringProperty( props, "macaddress");
            if( pdomUUID != null)
            {
                pdomUUID = NetworkUtils.normalizePhysicalAddress(pdomUUID);
            }
            // Values are passed as key MAC, PDom number, domain name and configured flag.
            pDomConfigs.add( new PdomConfig(pdomUUID,
                                            ParserUtils.parseInt(pdomNumber),
                    pDomainName,
                                            isConfigured) );
        }
        return pDomConfigs;
    }

    /**
     * Only M-Series chassis report DCUs. Map keys are expected in the form
     * "/Servers/PDomains/<pdom>/System/DCUs/<dcu>", and keys that do not match are skipped.
     */
    @Override
    public List<DcuConfig> getDcuConfig(Properties requestEnv) throws FetchletException
    {

        if( !IlomHelper.isMSeriesChassis( requestEnv ))
        {
            return Collections.emptyList();
        }

        List<DcuConfig> dcuConfigs = new ArrayList<>();
        Map<String, Properties> dcusMap = IlomSDMParser.getPdomDcus(requestEnv);

        // Iterated without a null check, so getPdomDcus must return a map.
        for( Map.Entry<String, Properties> entry: dcusMap.entrySet() )
        {
            String key = entry.getKey();
            // Both groups come from one match. For example,
            // "/Servers/PDomains/PDomain_0/System/DCUs/DCU_1" gives PdomName "PDomain_0" and
            // DCUName "DCU_1".
            Map<String,String> pdomAndDcu = ParserUtils.parseStringByPattern(key, "/Servers/PDomains/(?<PdomName>\\S*)/System/DCUs/(?<DCUName>[^/]*)$", new String[]{"PdomName", "DCUName"});
            // Keys that do not match the pattern yield null or an empty map and are skipped
            // without logging.
            if (pdomAndDcu == null || pdomAndDcu.isEmpty() ){
                continue;
            }

            String dcuName = pdomAndDcu.get("DCUName");

            // The endsWith check keeps only keys whose last segment is the DCU itself.
            if ( dcuName != null && key.endsWith( dcuName ))
            {
                Properties value = entry.getValue();
                String pdomName = pdomAndDcu.get("PdomName");

                // Health is passed through as reported, while power state is uppercased below;
                // "On" becomes "ON".
                String healthStatus = ParserUtils.getStringProperty( value, "health" );
                String powerState = ParserUtils.getStringProperty( value, "power_state" );
                // CPU count, memory and fan count are derived by IlomHelper from the same DCU
                // properties.
                dcuConfigs.add( new DcuConfig(dcuName,
                                                IlomHelper.getDCUNumOfCPUs(value),
                                                IlomHelper.getDCUMemory(value),
                                                IlomHelper.getDCUNumberOfFans(value),
                                                pdomName,healthStatus,
                                                ( powerState != null ) ? powerState.toUpperCase() : null) );
            }
        }
        // The list is never null for M-Series systems and is empty when no keys match.
        return dcuConfigs;
    }

    @Override
    public List<LEDStatus> getLEDStatus( Properties reqEnv ) throws FetchletException
    {
        // Per-LED details come from IlomHelper.getLEDStatusDetails.
        return IlomHelper.getLEDStatusDetails( reqEnv );
    }

    @NotSupported
    @Override
    public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv) throws FetchletException
    {
        // A placeholder object whose two fields are both null, rather than a null result.
        return new ExadataDbNodeProcess(null, null);
    }
}
