/*
 * Supplies virtual-platform metrics for a Solaris zones host. It reads zone and global-zone state
 * through a RAD zone manager where it can. Otherwise it converts the RAD request environment into
 * a CLI one with ZoneUtils.getCLIFromRADRequestEnv. Guest listing combines both: the global-zone
 * identifier comes from the CLI environment and the non-global zones come from RAD. Platform
 * config and correlation go to CLI-based helpers, and the I/O-device and function metrics are
 * delegated to a fresh Solaris11VirtualPlatformZonesTargetImpl built from the stored collection
 * name and timestamp.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConfiguredGuestsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionEthConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SupportedGuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.rad.RADZoneManager;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.virt.pojo.common.AbstractVirtualPlatformTargetImpl;
import oracle.sysman.si.virt.pojo.zones.common.ZoneUtils;

public class VirtualPlatformZonesRadTargetImpl extends AbstractVirtualPlatformTargetImpl {

  /**
   * Kept here as well as in the superclass so that each delegated metric call can build its
   * Solaris11VirtualPlatformZonesTargetImpl with the same collection name and timestamp.
   */
  String collectionName;
  String collectionTs;

  public VirtualPlatformZonesRadTargetImpl(String collectionName, String collectionTs) {
    super(collectionName, collectionTs);
    this.collectionName = collectionName;
    this.collectionTs = collectionTs;
  }

  
  /**
   * Reports 1 when RAD says this host is the global zone and 0 otherwise. Any exception from
   * creating the manager or querying it is logged at debug and also yields 0, so a host where RAD
   * cannot be reached answers as not a global zone rather than failing the request.
   */
  @Override
  @CapabilityDelta(delta=1)
  public Response getResponse(Properties requestEnv) {
    boolean response = false;
    try {
      response = new RADZoneManager(requestEnv).isGlobalZone();
    } catch (Exception ex) {
      logger.debug("Caught exception checking if host is a global zone", ex);
    }
    return new Response(response ? 1 : 0);

  }

  /**
   * Puts the global zone first, keyed by the identifier read through the CLI environment and with
   * no alternate ID. It then adds one entry per RAD zone that has a non-empty UUID, and zones with
   * a null or empty UUID are dropped. If RAD returns null, the list holds only the global zone.
   */
  @Override
  @CapabilityDelta(delta=1)
  public List<ConfiguredGuestsConfig> getConfiguredGuestsConfig(Properties requestEnv) throws FetchletException {
    List<ConfiguredGuestsConfig> configuredGuestsConfig = new ArrayList<ConfiguredGuestsConfig>();
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    String globalZoneIdentifier = ZoneUtils.getGlobalZoneIdentifier(cliRequestEnv);
    configuredGuestsConfig.add(new ConfiguredGuestsConfig(globalZoneIdentifier, ZoneParser.getGlobalZoneName(), null));
    RADZoneManager zoneManager = new RADZoneManager(requestEnv);
    List<ZoneInfo> zonesInfo = zoneManager.getZones();
    if (zonesInfo != null) {
      for (ZoneInfo zoneInfo : zonesInfo) {
        if (zoneInfo.getUuid() != null && !zoneInfo.getUuid().isEmpty()) {
          String alternateId = null;
          if (zoneInfo.isBrandedZone() || zoneInfo.isKernelZone()) {
            // only branded and kernel zones report an alternate ID
            alternateId = zoneInfo.getAlternateId();
          }      
          configuredGuestsConfig.add(new ConfiguredGuestsConfig(zoneInfo.getUuid(), zoneInfo.getName(), alternateId));
        }
      }
    }
    return configuredGuestsConfig;
  }

  /**
   * Platform details are parsed from CLI output, so the RAD environment is converted before the
   * parser is built.
   */
  @Override
  @CapabilityDelta(delta=1)
  public PlatformConfig getPlatformConfig(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    return new Solaris11VirtualPlatformZonesConfigParser(cliRequestEnv).getPlatformConfigDetails();
  }

  @Override
  @CapabilityDelta(delta=1)
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    // The Solaris 11 helper is used through the SolarisCorrelationHelper type, and its zone
    // correlation list is returned unchanged.
    SolarisCorrelationHelper correlationHelper = new Solaris11CorrelationHelper(cliRequestEnv);
    return correlationHelper.getZonesVirtualPlatformCorrelationList();
  }
  
  /**
   * Returns the same three guest types on every call, whole, Solaris 10 branded and kernel zones,
   * without consulting the host, and requestEnv is not read.
   */
  @CapabilityDelta(delta=1)
  public List<SupportedGuestTypesConfig> getSupportedGuestTypesConfig(Properties requestEnv) {
    List<SupportedGuestTypesConfig> guestTypes = new LinkedList<SupportedGuestTypesConfig>();
    guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_WHOLE));
    guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_BRANDED_S10));
    guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_KERNEL));
    return guestTypes;
  }

  /**
   * Each device and function metric builds a new CLI-based zones target from the stored collection
   * name and timestamp and passes it the converted environment, so these metrics come from CLI
   * output rather than RAD.
   */
  @Override
  @CapabilityDelta(delta=1)
  public List<IoDeviceConfig> getIoDeviceConfig(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    return new Solaris11VirtualPlatformZonesTargetImpl(collectionName, collectionTs).getIoDeviceConfig(cliRequestEnv);
  }

  @Override
  @CapabilityDelta(delta=1)
  public List<PhysicalFunctionConfig> getPhysicalFunctionConfig(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    return new Solaris11VirtualPlatformZonesTargetImpl(collectionName, collectionTs).getPhysicalFunctionConfig(cliRequestEnv);
  }

  @Override
  @CapabilityDelta(delta=1)
  public List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfig(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    return new Solaris11VirtualPlatformZonesTargetImpl(collectionName, collectionTs).getPhysicalFunctionEthConfig(cliRequestEnv);
  }

  @Override
  @CapabilityDelta(delta=1)
  public List<VirtualFunctionConfig> getVirtualFunctionConfig(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    return new Solaris11VirtualPlatformZonesTargetImpl(collectionName, collectionTs).getVirtualFunctionConfig(cliRequestEnv);
  }

  @Override
  @CapabilityDelta(delta=1)
  public List<VirtualFunctionEthConfig> getVirtualFunctionEthConfig(Properties requestEnv) throws FetchletException {
    Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
    return new Solaris11VirtualPlatformZonesTargetImpl(collectionName, collectionTs).getVirtualFunctionEthConfig(cliRequestEnv);
  }
}
