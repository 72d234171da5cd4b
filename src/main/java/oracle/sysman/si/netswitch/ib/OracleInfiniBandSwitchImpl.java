/*
 * Collects monitoring metrics for an InfiniBand switch target: each public getter receives the
 * request properties and returns the rows or object for one metric. Most getters delegate to
 * static methods of OracleInfiniBandSwitchSshHelper. A few build their result here from ILOM CLI
 * output parsed by IlomParser, from SNMP management calls, or by regrouping sensor readings.
 * Getters marked @NotSupported return empty lists or placeholder objects without contacting the
 * switch. The identity getters prefer a dynamic property carried in the request and query the
 * switch only when it is absent, returning "" for temporary targets. The class declares no
 * instance fields, so each call works only from its own requestEnv.
 */
package oracle.sysman.si.netswitch.ib;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emInternalSDK.si.target.switchoracleib.SwitchOracleIbTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.IlomSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget;

/**
 * IB Switch fetchlet class, extends AbstractSwitchTarget.
 * 
 */
public class OracleInfiniBandSwitchImpl extends AbstractSwitchTarget implements SwitchOracleIbTarget
{
  /**
   * Shared by all instances; debug messages below are wrapped in isDebugEnabled checks so their
   * strings are only built when debug logging is on.
   */
  static Logger logger = LoggerFactory.getLogger(OracleInfiniBandSwitchImpl.class);

  // Capability value for OracleIB Switch
  static final int CAPABILITY_VALUE = 60;
  /**
   * Compared case-sensitively with the "value" property of /SYS/I_LOCATOR in getSwitchStatus, so
   * only the exact text "On" lights the locator flag.
   */
  public static final String LOCATOR_ON = "On";

  /**
   * getSnmpConfig and getConnectTest construct the SNMP implementation the same way, with a label
   * and the current date text in place of these two arguments.
   */
  public OracleInfiniBandSwitchImpl(String collectionName, String collectionTs)
  {
    super(collectionName, collectionTs);
  }

  @Override
  protected Integer getCapabilityValue() throws FetchletException
  {
    return CAPABILITY_VALUE;
  }

  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkPortsTargetComponent(requestEnv);
  }

  @Override
  public SwitchConfig getSwitchConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSwitchConfig(requestEnv);
  }

  /**
   * Combines three sources: the "state" property from the ILOM "show /SP/network" output, the
   * locator LED value, and the boot line printed by "who -b" on the switch CLI.
   */
  public SwitchStatus getSwitchStatus(Properties requestEnv) throws FetchletException
  {
    IlomParser parser = new IlomParser(requestEnv);
    String output = parser.getCommandOutput("show /SP/network", 120);
    Map<String, String> attributes = IlomParser.getProperties(output);
    // Stays null when the ILOM output has no "state" property; null is passed on to SwitchStatus
    // unchanged.
    String state = attributes.get("state");
    // Power state is reported as 1 on every call without a query to the switch.
    Number isPoweredOn = 1; // always 1. Do Not hit ILOM
    String chassisNumber = "unknown";
    Number isLocatorLightOn = 0;
    // A null value, or any text other than exactly "On", leaves the locator flag at 0.
    String locatorValue = parser.parseProp("/SYS/I_LOCATOR", "value");
    if ((locatorValue != null) && (locatorValue.equals(LOCATOR_ON)))
    {
      isLocatorLightOn = 1;
    }
    String whoOutput = OracleInfiniBandSwitchSshHelper.platformCliExec(requestEnv, "/usr/bin/who -b");
    // (?m) lets $ match each line end, so group 1 captures the rest of the "system boot" line; for
    // "   system boot  Jan 5 10:00" the trimmed value becomes "Jan 5 10:00". With no match, or a
    // null or empty result, the third SwitchStatus field keeps "unknown".
    String[] b = IlomParser.parseOutput(whoOutput, "(?m)system boot(.*)$", 1, new int[] { 1 });
    if ((b != null) && (b.length > 0))
    {
      chassisNumber = b[0].trim();
    }

    return new SwitchStatus(state, isPoweredOn, chassisNumber, isLocatorLightOn);
  }

  /**
   * Also serves as the ssh reachability probe in getConnectTest and supplies the switch id in
   * getComponentInfoConfigTargetComponent.
   */
  @Override
  protected String generateSwitchUniqueValue(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.generateSwitchUniqueValue(requestEnv);
  }
  
  /**
   * Temporary targets get "/SYS" without any contact with the switch; other targets ask the
   * helper. getModel builds its ILOM command from this value.
   */
  public String getIlomRootTarget(Properties requestEnv) throws FetchletException
  {
    return (AgentTargetUtils.isTemporaryTarget(requestEnv) ? "/SYS" : OracleInfiniBandSwitchSshHelper.getIlomRootTarget(requestEnv));
  }
  
  /**
   * Unlike the host name, model and firmware getters, only a missing (null) property triggers a
   * fetch here; an empty property value is returned as it is.
   */
  public String getIBSwitchPortGuid(Properties requestEnv) throws FetchletException
  {
    // If this is a TemporaryTarget, return empty String
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
    {
      return "";
    }

    String switchGUID = requestEnv.getProperty("bean.dynamic.property.IBSwitchPortGuid");

    if (switchGUID == null)
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("DynamicProperty IBSwitchPortGuid not found in request. Fetching from Target.");
      }
      
      // Falls back to the node GUID reported by the ibstat data that the helper reads from the
      // switch.
      OFEDUtilsParser.IBStat ibStat = OracleInfiniBandSwitchSshHelper.getIBStat(requestEnv);
      switchGUID = ibStat.getNodeGuid();
      
      if (logger.isDebugEnabled())
      {
        logger.debug("switchGUID = " + switchGUID);
      }
    }

    return switchGUID;
  }

  /**
   * A null or empty HostName property triggers a fetch from the switch; a property value is
   * returned without trimming.
   */
  public String getHostName(Properties requestEnv) throws FetchletException
  {
    // If this is a TemporaryTarget, return empty String
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
    {
      return "";
    }

    String hostname = requestEnv.getProperty("bean.dynamic.property.HostName");

    if (hostname == null || hostname.isEmpty())
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("DynamicProperty HostName not found in request. Fetching from Target.");
      }

      hostname = OracleInfiniBandSwitchSshHelper.getHostName(requestEnv);
      if (logger.isDebugEnabled())
      {
        logger.debug("hostname = " + hostname);
      }

      // Usually the hostname does not contain spaces, but just in case we trim the value
      if (hostname != null)
      {
        // Only a fetched value is trimmed; a null result from the helper is returned as null.
        hostname = hostname.trim();
      }
    }

    return hostname;
  }

  /**
   * The temporary-target check runs before getIlomRootTarget, so the root used here always comes
   * from the helper rather than the "/SYS" shortcut.
   */
  @Override
  public String getModel(Properties requestEnv) throws FetchletException
  {
    // If this is a TemporaryTarget, return empty String
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
    {
      return "";
    }

    String model = requestEnv.getProperty("bean.dynamic.property.Model");

    if (model == null || model.isEmpty())
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("DynamicProperty Model not found in request. Fetching from Target.");
      }

      IlomParser parser = new IlomParser(requestEnv);

      String rootTarget = this.getIlomRootTarget(requestEnv);
      
      // For a root of "/SYS" this runs "show /SYS product_name" and reads the product_name
      // property from the output.
      String output = parser.getCommandOutput("show " + rootTarget + " product_name", 120);

      Map<String, String> attrSYS = IlomParser.getProperties(output);
      // Null when the output carries no product_name property.
      model = attrSYS.get("product_name");

      if (logger.isDebugEnabled())
      {
        logger.debug("model = " + model);
      }
    }

    return model;
  }

  /**
   * Same lookup order as getHostName: request property first, then the ILOM version read through
   * the helper when the property is null or empty.
   */
  public String getFwVersion(Properties requestEnv) throws FetchletException
  {
    // If this is a TemporaryTarget, return empty String
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
    {
      return "";
    }

    String version = requestEnv.getProperty("bean.dynamic.property.FwVersion");

    if (version == null || version.isEmpty())
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("DynamicProperty FwVersion not found in request. Fetching from Target.");
      }

      version = OracleInfiniBandSwitchSshHelper.getIlomVersion(requestEnv);
      if (logger.isDebugEnabled())
      {
        logger.debug("fwVersion = " + version);
      }
    }

    return version;
  }

  /**
   * First probes SNMP access, then asks IlomSnmpManagement to enable SNMP, passing true only when
   * the probe status was 0, and builds the config from the credentials it returns. Returns null
   * when no credentials or no target URI come back.
   */
  public SnmpConfig getSnmpConfig(Properties requestEnv) throws FetchletException
  {
    IlomSnmpManagement snmpMgmt = new IlomSnmpManagement(requestEnv);

    Number snmpVal = null;
    String snmpStatus = "OK";
    try
    {
      OracleInfiniBandSwitchSnmpImpl snmpAP = new OracleInfiniBandSwitchSnmpImpl("test-snmp-cfg", (new Date()).toString());
      ConnectTest connRes = snmpAP.getConnectTest(requestEnv);
      // A status of 0 means the SNMP connection succeeded; any other value is passed on to
      // enableSnmp as false.
      snmpVal = connRes.getStatus(); // 0 if connect was successful
    }
    catch (FetchletException e)
    {
      snmpStatus = e.getMessage();
      // A probe that throws is recorded as status 2, and its message replaces "OK" so that the log
      // line below is written.
      snmpVal = 2;
    }
    if (!"OK".equals(snmpStatus))
    {
      logger.info("Snmp access while setting Snmp Config failed: IB Switch ssh connect status: " + snmpVal
          + "; SNMP access status: " + snmpStatus);
    }

    SnmpConfig snmpConfig = null;

    try
    {
      // enableSnmp receives true only when the probe status is exactly 0.
      SnmpProtocolCredentials creds = snmpMgmt.enableSnmp(0 == snmpVal.intValue());
      if (null != creds)
      {
        String snmpUri = creds.getTargetURIString();
        if (null != snmpUri)
        {
          String ipAddr = null;
          try
          {
            // URI.getHost returns null rather than throwing when the URI has no host part, so the
            // dispatch.url fallback runs only when parsing fails; ipAddr can therefore still be
            // null in SnmpConfig.
            URI uri = new URI(snmpUri);
            ipAddr = uri.getHost();
          }
          catch (Exception e)
          {
            logger.error("Invalid SNMP URI " + snmpUri + "; Trying with dispatchUrl");
            String dispatchUri = requestEnv.getProperty("dispatch.url");
            try
            {
              // A missing dispatch.url makes the URI constructor throw, which the catch below
              // logs, leaving ipAddr null.
              URI _uri = new URI(dispatchUri);
              ipAddr = _uri.getHost();
            }
            catch (Exception e1)
            {
              logger.error("Invalid RequestEnv Dispatch URL " + dispatchUri);
            }
            
          }

          // Traps count as enabled whenever the credentials carry a trap listener.
          String trapsEnabled = (creds.getTrapListener() != null) ? "enabled" : "disabled";

          // The SNMP state is always "enabled" here, since this point is reached only after
          // enableSnmp returned credentials with a URI.
          snmpConfig = new SnmpConfig(snmpUri, ipAddr, "enabled", trapsEnabled);
        }
      }
      return snmpConfig;
    }
    catch (IOException e)
    {
      // Both IOException and TimeoutException from enableSnmp are rethrown as INTERNAL_EXCEPTION
      // with the same message and the original as cause.
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to enable SNMP",
          e);
    }
    catch (TimeoutException e)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to enable SNMP",
          e);
    }

  }

  @Override
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkDataLinkTgtComp(requestEnv);
  }

  /**
   * Unsupported metrics return the immutable empty list from Collections.emptyList, so callers
   * must not add to the result.
   */
  @NotSupported
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
      throws FetchletException
  {
    return Collections.emptyList();
  }

  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkInterfaceTgtComp(requestEnv);
  }

  @NotSupported
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }
  
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkPortExtendedConfig(requestEnv);
  }

  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkPortPerformance(requestEnv);
  }
  
  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
      throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkPortInfiniBandPerformance(requestEnv);
  }
  
  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkPortIBTrafficStats(requestEnv);
  }
  
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkPortIBErrorStats(requestEnv);
  }
  
  public List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSwitchConsoleConfig(requestEnv);
  }

  /**
   * Placeholder row with five empty strings, built without contacting the switch.
   */
  @NotSupported
  public SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv) throws FetchletException
  {
    return new SwitchLocationConfig("", "", "", "", "");
  }

  @Override
  public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSensorInfoConfig(requestEnv);
  }
  
  @Override
  public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv)
      throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSensorThresholdInfoConfig(requestEnv);
  }
  
  @Override
  public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSensorStatus(requestEnv);
  }
  
  public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFirmwareInfoConfig(requestEnv);
  }
  
  public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(
      Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getEthernetSwitchPortFabricTagBinding(requestEnv);
  }
  
  public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties requestEnv)
      throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getEthernetSwitchPVIDBinding(requestEnv);
  }

  public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getExtendedIBSwitch(requestEnv);
  }
  
  public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getIBSwitchFabricTagConfig(requestEnv);
  }
  
  public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(Properties requestEnv)
      throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getIBSwitchFabricTagMembership(requestEnv);
  }
  
  /**
   * Placeholder statistics with all eight counters set to ZERO, built without contacting the
   * switch.
   */
  @NotSupported
  public SwitchPortStats getSwitchPortStats(Properties requestEnv) throws FetchletException
  {
    return new SwitchPortStats(ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO, ZERO);
  }

  @Override
  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFabricBasicInfo(requestEnv);
  }

  @Override
  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFabricElement(requestEnv);
  }
  
  @Override
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFabricExtElement(requestEnv);
  }
  
  @Override
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFabricMgmtGateway(requestEnv);
  }
  
  @Override
  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFabricLink(requestEnv);
  }
  
  @Override
  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getFabricPort(requestEnv);
  }
  
  /**
   * Reports 1 when a trivial "version" command runs on the switch CLI and 0 when it throws; the
   * command output is ignored. Temporary targets report ONE without any command.
   */
  public Response getResponse(Properties requestEnv) throws FetchletException
  {
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
    {
      return new Response(ONE);
    }

    try
    {
      OracleInfiniBandSwitchSshHelper.platformCliExec(requestEnv, "version");
      return new Response(1);
    }
    catch (Exception e)
    {
      // Any exception counts as unreachable, so failures here are visible only in debug logs.
      logger.debug("Unable to spawn script", e);
      return new Response(0);
    }
  }

  @NotSupported
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv)
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
  {
    return Collections.emptyList();
  }

  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
      throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkInterfaceIPv6AddrsConfig(requestEnv);
  }

  @NotSupported
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
  {
    return Collections.emptyList();
  }

  @Override
  public SwitchSystemStatus getSwitchSystemStatus(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSystemStatus(requestEnv);
  }

  @Override
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getNetworkArpCache(requestEnv);
  }

  @Override
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getArpCheck(requestEnv);
  }

  @Override
  public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSwitchETHPortMapConfig(requestEnv);
  }

  @Override
  public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSwitchIBPortMapConfig(requestEnv);
  }

  /**
   * Runs an ssh probe, then checks the SNMP credentials and, when they exist, an SNMP connection.
   * If no step records a failure status, returns the SNMP result; otherwise logs and throws an
   * alertable exception carrying the status.
   */
  public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException
  {
    String status = null;
    String failCause = null;
    Number snmpVal = null;
    String snmpStatus = "OK";
    Object snmpCreds = null;
    IlomSnmpManagement snmpMgmt = null;

    try
    {

      // The unique-value lookup needs an ssh session, so it serves as the ssh connectivity check;
      // its result is discarded.
      generateSwitchUniqueValue(requestEnv);
    }

    catch (FetchletException e)
    {

      // The nested cause decides the status name, and its message (or toString when the message is
      // null) becomes failCause.
      Throwable inner = e.getNestedException();

      if (null != inner)
      {
        failCause = (null == inner.getMessage() ? inner.toString() : inner.getMessage());

        // For a nested TimeoutException with message "read timed out", status becomes
        // "TimeoutException" and the thrown message ends "Status: TimeoutException - read timed
        // out"; an unrecognized cause type uses its own message as status.
        if (inner instanceof TimeoutException)
          status = "TimeoutException";
        else if (inner instanceof IOException)
          status = "IOException";
        else if (inner instanceof InterruptedException)
          status = "InterruptedException";
        else if (inner instanceof AuthenticationException)
          status = "AuthenticationException";
        else if (inner instanceof CommandResultException)
          status = "CommandResultException";
        else
          status = (null == inner.getMessage() ? inner.toString() : inner.getMessage());
      }
      else
      {
        // Without a nested cause, only the outer message (or toString) is used, and failCause
        // stays null.
        status = (null == e.getMessage() ? e.toString() : e.getMessage());
      }
    }
    catch (Exception e)
    {
      status = (null == e.getMessage() ? e.toString() : e.getMessage());
    }

    try
    {
      // No need to enable SNMP, but we do want to know if it was configured properly
      snmpMgmt = new IlomSnmpManagement(requestEnv);
      // A null result means no SNMP credentials are set up; that is treated as "OMITTED" rather
      // than a failure, and the SNMP connection test below is skipped.
      snmpCreds = snmpMgmt.validateSnmpCredentials();

      if (null == snmpCreds) {
        snmpStatus = "OMITTED"; // not a problem, ssh will be used
      }
    }
    catch (Exception e1)
    {
      // Any status set from here on replaces the ssh status, while failCause from the ssh step is
      // still appended to the final message.
      status = (null == e1.getMessage() ? e1.toString() : e1.getMessage());
    }


    if (null != snmpCreds) {
      try
      {
        // Now test actual snmp connection
        OracleInfiniBandSwitchSnmpImpl snmpAP = new OracleInfiniBandSwitchSnmpImpl("test-conn", (new Date()).toString());
        ConnectTest connRes = snmpAP.getConnectTest(requestEnv);
        // Status 0 means the SNMP connection succeeded, and this value becomes the ConnectTest
        // result when no failure status is set.
        snmpVal = connRes.getStatus(); // 0 if connect was successful
      }
      catch (FetchletException e)
      {
        snmpStatus = e.getMessage();
        // A thrown SNMP test yields status 2; the configuration check below only decides whether
        // this also fails the whole connect test.
        snmpVal = 2;

        try
        {
          if (null != snmpMgmt) {
            // Called only for the exception it raises; if it returns normally, status is left
            // untouched and the SNMP failure shows only as the returned value 2.
            snmpMgmt.validateSnmpConfiguration();
          }
        } catch (FetchletException f)
        {
          String msg = f.getMessage();
          // For these two messages, which must match exactly, the SNMP failure is escalated only
          // when the connect message reports an unreachable UDP port.
          if ("user not configured".equals(msg) || "community not configured".equals(msg)) {

            // Report an unreachable SNMP port as the status
            if (snmpStatus.contains("SNMP UDP Port Unreachable"))
            {
              // Strips the exception class prefix from the message, for example
              // "oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException: SNMP UDP Port
              // Unreachable" becomes " SNMP UDP Port Unreachable", keeping its leading space.
              status = snmpStatus.replaceAll("oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException:", "");
            }

          }
          else
          {
            // report the snmp configuration error as the status
            status = "snmp " + msg.replaceAll("oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException:", "");
          }
        }
      }
    }

    // Reached when no step set a status: snmpVal is null when SNMP was omitted, 2 when the SNMP
    // test threw without a configuration error, otherwise the probe's own status.
    if (null == status) {
        return new ConnectTest(snmpVal);
    }

    logger.info("TestConnect failed: IB Switch ssh connect status: " + status
        + (null == failCause ? "" : (" - " + failCause)) + "; SNMP connect status: " + snmpStatus);

    // Raised as ALERTABLE_EXCEPTION, unlike the INTERNAL_EXCEPTION used in getSnmpConfig.
    throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
        "Could not validate IB Switch ssh connection. Status: " + status
            + (null == failCause ? "" : (" - " + failCause)));
  }

  @Override
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
      throws FetchletException
  {
    // Computes the switch id first, which costs a call through the helper before the component
    // query itself.
    String swId = generateSwitchUniqueValue(requestEnv);
    return OracleInfiniBandSwitchSshHelper.getComponentInfoConfigTargetComponent(swId, requestEnv);
  }

  @Override
  protected String normalizePhysicalAddress(String physAdd)
  {
    return NetworkUtils.normalizePhysicalAddress(physAdd);
  }

  @NotSupported
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  /**
   * Derives one power supply row per component whose id starts with "/SYS/PSU", from that
   * component's ALERT, FAULT and PRSNT sensors, taking the most severe state.
   */
  public List<PowerSupplyStatus> getPowerSupplyStatus(Properties requestEnv) throws FetchletException
  {
    List<SensorStatus> sens = getSensorStatus(requestEnv);

    // LinkedHashMap keeps components, and the sensors within each, in the order getSensorStatus
    // returned them.
    Map<String, Map<String, SensorStatus>> sensMap = new LinkedHashMap<String, Map<String, SensorStatus>>();
    for (SensorStatus s : sens) {
      String compId = s.getComponentId();
      if (compId.startsWith("/SYS/PSU")) {
        Map<String, SensorStatus> snStat = sensMap.get(compId);
        if (null == snStat) {
          snStat = new LinkedHashMap<String, SensorStatus>();
          sensMap.put(compId, snStat);
        }
        String sensId = s.getSensorId();
        // The sensor type is the text after the last slash, so "/SYS/PSU0/FAULT" gives "FAULT"; an
        // id with no slash yields the whole id. A repeated type within one component overwrites
        // the earlier reading.
        int lastSlash = sensId.lastIndexOf("/");
        String sensType = sensId.substring(lastSlash+1);
        snStat.put(sensType, s);
      }
    }

    List<PowerSupplyStatus> pws = new ArrayList<PowerSupplyStatus>();
    for (Map.Entry<String, Map<String, SensorStatus>> e : sensMap.entrySet()) {
      String sensId = e.getKey();
      Map<String, SensorStatus> sMap = e.getValue();
      String status = "OK";
      // Severity codes are OK 1, ALERT 2, FAULT 3 and ABSENT 5.
      int value = 1;

      for (Map.Entry<String, SensorStatus> se: sMap.entrySet()) {
        String sType = se.getKey();
        SensorStatus stat = se.getValue();
        Number cValue = stat.getValue();
        if ("ALERT".equals(sType)) {
          // Each "value < n" guard only raises the severity, so the outcome does not depend on
          // sensor order: ALERT=1 with FAULT=1 gives FAULT/3 either way, and PRSNT=0 gives
          // ABSENT/5 over both.
          if (cValue.intValue() == 1 && value < 2) {
            status = "ALERT";
            value = 2;
          }
        }
        else if ("FAULT".equals(sType)) {
          if (cValue.intValue() == 1 && value < 3) {
            status = "FAULT";
            value = 3;
          }
        }
        else if ("PRSNT".equals(sType)) {
          if (cValue.intValue() == 0 && value < 5) {
            status = "ABSENT";
            value = 5;
          }
        }
      }

      // A component with none of the three sensor types, or with all of them in normal state, is
      // reported as OK with value 1. Every row carries the fixed text "Asserted".
      pws.add(new PowerSupplyStatus(sensId, status, Integer.valueOf(value), "Asserted"));
    }

    return pws;
  }
  
  public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(Properties requestEnv) throws FetchletException
  {
    return OracleInfiniBandSwitchSshHelper.getSwitchPortConfigMonitor(requestEnv);
  }

  /**
   * Returns an empty list without contacting the switch.
   */
  public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }
}
