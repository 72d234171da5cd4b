package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.metrics.ZoneBootEnvironmentsConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

/**
 * The boot environments of a Solaris 11 host and of its zones, from the parsable output of
 * beadm ("beadm list -H": name;uuid;active;mountpoint;space;policy;created, the space in bytes
 * and the creation as seconds since the epoch; active holds N for active now, R for active on
 * reboot and ! for not bootable).
 */
public class Solaris11BEHelper
{
  private static final Logger logger = LoggerFactory.getLogger(Solaris11BEHelper.class);

  static final String BEADM_LIST_CMD = "/usr/sbin/beadm list -H";
  static final String BEADM_SNAPSHOTS_CMD = "/usr/sbin/beadm list -H -s";

  private Solaris11BEHelper()
  {
  }

  /** The boot environments of the host. */
  public static List<BeadmInfo> getBeadmListInfos(Properties requestEnv) throws FetchletException
  {
    return parseBeadmList(Exec.exec(requestEnv, BEADM_LIST_CMD));
  }

  /** The snapshots of the boot environments of the host. */
  public static List<BeadmInfo> getBeadmSnapshotInfos(Properties requestEnv) throws FetchletException
  {
    return parseBeadmSnapshots(Exec.exec(requestEnv, BEADM_SNAPSHOTS_CMD));
  }

  /** The boot environments of the running non-global zones. */
  public static List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<ZoneBootEnvironmentsConfig> list = new ArrayList<ZoneBootEnvironmentsConfig>();
    List<ZoneInfo> zones = new ZoneParser(requestEnv).getZones();
    if (zones == null)
    {
      return list;
    }
    for (ZoneInfo zone : zones)
    {
      if (ZoneParser.isGlobalZone(zone) || !zone.isRunning())
      {
        continue;
      }
      String out;
      try
      {
        out = Exec.exec(requestEnv, SolarisOperatingSystemUtils.getZloginCommand(zone.getName(), BEADM_LIST_CMD));
      }
      catch (FetchletException e)
      {
        logger.debug("Cannot list the boot environments of zone " + zone.getName() + ": " + e.getMessage());
        continue;
      }
      for (BeadmInfo be : parseBeadmList(out))
      {
        list.add(new ZoneBootEnvironmentsConfig(zone.getName(), be.getBootEnvironmentName(), be.getUuid(),
                                                ParserUtils.convertBooleanToNumber(be.getIsActive()),
                                                ParserUtils.convertBooleanToNumber(be.getActiveOnReboot()),
                                                be.getCreationDate()));
      }
    }
    return list;
  }

  static List<BeadmInfo> parseBeadmList(String out)
  {
    List<BeadmInfo> list = new ArrayList<BeadmInfo>();
    if (out == null)
    {
      return list;
    }
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.trim().split(";", -1);
      if (f.length < 7 || f[0].isEmpty())
      {
        continue;
      }
      BeadmInfo be = new BeadmInfo();
      be.setBootEnvironmentName(f[0]);
      be.setUuid(emptyToNull(f[1]));
      be.setIsActive(f[2].contains("N"));
      be.setActiveOnReboot(f[2].contains("R"));
      be.setIsBootable(!f[2].contains("!"));
      be.setMountpoint(emptyToNull(f[3]));
      be.setSpace(emptyToNull(f[4]));
      be.setPolicy(emptyToNull(f[5]));
      be.setCreationDate(epochToDate(f[6]));
      list.add(be);
    }
    return list;
  }

  /**
   * "beadm list -H -s": a line per boot environment (name;uuid;...) followed by lines of its
   * snapshots (;;name@snapshot;space;policy;created).
   */
  static List<BeadmInfo> parseBeadmSnapshots(String out)
  {
    List<BeadmInfo> list = new ArrayList<BeadmInfo>();
    if (out == null)
    {
      return list;
    }
    String currentBe = null;
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.trim().split(";", -1);
      if (f.length < 4)
      {
        continue;
      }
      if (!f[0].isEmpty() && !f[0].contains("@"))
      {
        currentBe = f[0];
      }
      String snapshot = null;
      int idx = -1;
      for (int i = 0; i < f.length; i++)
      {
        if (f[i].contains("@"))
        {
          snapshot = f[i];
          idx = i;
          break;
        }
      }
      if (snapshot == null)
      {
        continue;
      }
      BeadmInfo info = new BeadmInfo();
      String be = snapshot.substring(0, snapshot.indexOf('@'));
      info.setBootEnvironmentName(currentBe != null ? currentBe : be);
      info.setSnapshot(snapshot);
      info.setSpace(idx + 1 < f.length ? emptyToNull(f[idx + 1]) : null);
      info.setPolicy(idx + 2 < f.length ? emptyToNull(f[idx + 2]) : null);
      info.setCreationDate(idx + 3 < f.length ? epochToDate(f[idx + 3]) : null);
      list.add(info);
    }
    return list;
  }

  private static String emptyToNull(String v)
  {
    return (v == null || v.trim().isEmpty() || "-".equals(v.trim())) ? null : v.trim();
  }

  private static String epochToDate(String v)
  {
    String s = emptyToNull(v);
    if (s == null)
    {
      return null;
    }
    try
    {
      return new Date(Long.parseLong(s) * 1000L).toString();
    }
    catch (NumberFormatException e)
    {
      return s;
    }
  }
}
