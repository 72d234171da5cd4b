package oracle.sysman.si.core.utils.agent.pojo.parsers;

import com.oracle.solaris.rad.zonemgr.Zone;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Turns the zone objects of the RAD zone manager into zone information. The zone states and
 * brands have the same names as in the zoneadm output, so they are read as ZoneParser reads
 * them.
 */
public class ZoneRADParser
{
  private static Logger logger = LoggerFactory.getLogger(ZoneRADParser.class);

  private ZoneRADParser()
  {
  }

  /**
   * The zone information of a RAD zone object: its id, name, state, uuid and type. Null for a
   * zone object without a name.
   *
   * @param includeZoneConfigInfo whether the configuration details are wanted; the zone object
   *        only carries its identity and state, so no more is available here
   */
  public static ZoneInfo getZoneInfo(Zone radZone, boolean includeZoneConfigInfo)
  {
    if (null == radZone || null == radZone.getname())
    {
      return null;
    }
    String name = radZone.getname();
    Integer id = radZone.getid();
    // zoneadm shows "-" for the id of a zone that is not running; RAD gives -1
    String zoneId = (null == id || id.intValue() < 0) ? "-" : id.toString();
    ZoneInfo.ZoneType type;
    if (isGlobalZone(name))
    {
      type = ZoneInfo.ZoneType.NATIVE;
    }
    else
    {
      String brand = radZone.getbrand();
      type = ZoneParser.getZoneType(null == brand ? "solaris" : brand, null);
    }
    if (includeZoneConfigInfo && logger.isDebugEnabled())
    {
      logger.debug("zone " + name + ": configuration details are not read through RAD");
    }
    return new ZoneInfo(zoneId, name, getState(radZone.getstate()), null, radZone.getuuid(), type, null);
  }

  /** The zone state of a RAD state name ("running", "installed" ...); UNKNOWN when unknown. */
  public static ZoneInfo.State getState(String state)
  {
    return ZoneParser.getState(null == state ? null : state.trim().toLowerCase());
  }

  /** Whether the zone name is that of the global zone. */
  public static boolean isGlobalZone(String zoneName)
  {
    return ZoneParser.isGlobalZone(zoneName);
  }
}
