package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.List;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;

/**
 * Access to the zones of a Solaris host, by the zone administration commands or by RAD.
 */
public interface ZoneManagerInterface
{
  /** The zone with the given name, without its configuration details. */
  ZoneInfo getZone(String zoneName) throws FetchletException;

  /** The zone with the given name, with its configuration details when asked for. */
  ZoneInfo getZone(String zoneName, boolean includeZoneConfigInfo) throws FetchletException;

  /** Every zone of the host. */
  List<ZoneInfo> getZones() throws FetchletException;

  /** The name of the zone the collection runs in. */
  String getZoneName() throws FetchletException;
}
