/*
 * Shared base for zone-based virtual-platform metrics that reads zone data through ZoneParser and
 * Solaris operating-system utilities rather than RAD. Subclasses only provide the correlation
 * helper through getCorrelationHelper, which getCorrelationIdentifier calls on each request. Guest
 * listing, global-zone detection, platform health and the OS release and version lookups are
 * implemented here, with no state kept between calls.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConfiguredGuestsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.virt.pojo.common.AbstractVirtualPlatformTargetImpl;
import oracle.sysman.si.virt.pojo.zones.common.ZoneUtils;

public abstract class VirtualPlatformZonesTargetImpl extends AbstractVirtualPlatformTargetImpl {
	
	/**
	 * Called once per getCorrelationIdentifier request. The returned helper must not be null,
	 * since its list is read straight away.
	 */
	abstract SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv);

  public VirtualPlatformZonesTargetImpl(String collectionName, String collectionTs) {
    super(collectionName, collectionTs);
  }

  /**
   * Returns 1 when the parser reports a global zone and 0 otherwise. An exception is logged at
   * debug and counted as 0.
   */
  @Override
  public Response getResponse(Properties requestEnv) {
    boolean response = false;
    try {
      response = new ZoneParser(requestEnv).isGlobalZone();
    } catch (Exception ex) {
      logger.debug("Caught exception checking if host is a global zone", ex);
    }
    return new Response(response ? 1 : 0);
  }

  /**
   * Lists the global zone first, with its identifier and no alternate ID, then each zone from the
   * parser that has a non-empty UUID. A null zone list leaves only the global zone.
   */
  @Override
  public List<ConfiguredGuestsConfig> getConfiguredGuestsConfig(Properties requestEnv) throws FetchletException {
    List<ConfiguredGuestsConfig> configuredGuestsConfig = new ArrayList<ConfiguredGuestsConfig>();
    String globalZoneIdentifier = ZoneUtils.getGlobalZoneIdentifier(requestEnv);
    configuredGuestsConfig.add(new ConfiguredGuestsConfig(globalZoneIdentifier, ZoneParser.getGlobalZoneName(), null));
    ZoneParser zoneParser = new ZoneParser(requestEnv);
    List<ZoneInfo> zonesInfo = zoneParser.getZones();
    if (zonesInfo != null) {
      for (ZoneInfo zoneInfo : zonesInfo) {
        // branded and kernel zones need their full config to read the alternate ID
        String alternateId;
        if (zoneInfo.isBrandedZone() || zoneInfo.isKernelZone()) {
          // This full lookup runs before the UUID check, so a branded or kernel zone without a
          // UUID is still queried and then left out of the list.
          ZoneInfo zoneConfig = zoneParser.getZone(zoneInfo.getName(), true);
          alternateId = zoneConfig.getAlternateId();
        } else {
          alternateId = null;
        }
        if (zoneInfo.getUuid() != null && !zoneInfo.getUuid().isEmpty()) {
          configuredGuestsConfig.add(new ConfiguredGuestsConfig(zoneInfo.getUuid(), zoneInfo.getName(), alternateId));
        }
      }
    }
    return configuredGuestsConfig;
  }

  @Override
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
    SolarisCorrelationHelper correlationHelper = getCorrelationHelper(requestEnv);
    return correlationHelper.getZonesVirtualPlatformCorrelationList();
  }

  /**
   * Health is DEGRADED only when the zones service is not online and HEALTHY otherwise, while the
   * state is reported as RUNNING in both cases.
   */
  @Override
  public PlatformStatus getPlatformStatus(Properties requestEnv) throws FetchletException {
    PlatformStatus.Health health = PlatformStatus.Health.HEALTHY;
    if (!SolarisOperatingSystemUtils.isZonesServiceOnline(requestEnv)) {
      health = PlatformStatus.Health.DEGRADED;
    }
    // the boot time is taken from the zones service
    Long bootTime = getSvcBootTime(requestEnv, "svc:/system/zones:default");
    return new PlatformStatus(health, PlatformStatus.State.RUNNING, bootTime);
  }

  /**
   * Both OS lookups defer to VirtualPlatformZonesProperties with the same request environment.
   */
  public String getOsRelease(Properties requestEnv) throws FetchletException {
    return VirtualPlatformZonesProperties.getOsRelease(requestEnv);
  }

  public String getOsVersion(Properties requestEnv) throws FetchletException {
    return VirtualPlatformZonesProperties.getOsVersion(requestEnv);
  }
}
