package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.HalertTelemetryAlertConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.SnmpTrapHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

/**
 * The hardware alert (halert) telemetry of an engineered system database server: whether the
 * SNMP subscribers of its hardware monitoring (dbmcli, else the ASR monitoring script) include
 * the agent, with the version and activation date of the server image.
 */
public class HalertTelemetryHelper
{
  private static final Logger logger = LoggerFactory.getLogger(HalertTelemetryHelper.class);

  private static final String IMAGEINFO_CMD = "/usr/local/bin/imageinfo";
  private static final long TIMEOUT_SECS = 120;

  private static final String SOURCE_DBMCLI = "DBMCLI";
  private static final String SOURCE_HALERT = "HALERT";
  private static final String STATUS_ON = "ON";
  private static final String STATUS_OFF = "OFF";

  private static final Pattern IMAGE_VERSION = Pattern.compile("(?m)^\\s*Image version\\s*:\\s*(.+?)\\s*$");
  private static final Pattern IMAGE_ACTIVATED = Pattern.compile("(?m)^\\s*Image activated\\s*:\\s*(.+?)\\s*$");
  /** host=... of a subscriber entry. */
  private static final Pattern SUBSCRIBER_HOST = Pattern.compile("host\\s*=\\s*\"?([^,\"()\\s]+)");

  /**
   * One row for the server; empty when it has no server image (not such a server).
   */
  public static List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties requestEnv)
    throws FetchletException
  {
    List<HalertTelemetryAlertConfig> list = new ArrayList<HalertTelemetryAlertConfig>();

    CommandResult image = Exec.execCommandResult(requestEnv, new String[] { IMAGEINFO_CMD }, TIMEOUT_SECS, false, false);
    if (image == null || image.getExitCode() != 0 || image.getStdout() == null)
    {
      logger.debug("No server image information, no halert telemetry");
      return list;
    }
    String imageVersion = find(IMAGE_VERSION, image.getStdout());
    String imageActivated = find(IMAGE_ACTIVATED, image.getStdout());

    String hostName = UnixOperatingSystemUtils.getHostName(requestEnv);
    String ipAddress = null;
    try
    {
      ipAddress = SnmpTrapHelper.getIPAddressForTelemetry(requestEnv, hostName);
    }
    catch (FetchletException e)
    {
      logger.error("getHalertTelemetryAlertConfig(): can not get the IP address of " + hostName, e);
    }

    String source = SOURCE_DBMCLI;
    Set<String> subscribers = getSubscribers(requestEnv, "DBMCLI_SNMP_SUBSCRIBER");
    if (subscribers == null)
    {
      source = SOURCE_HALERT;
      subscribers = getSubscribers(requestEnv, "HALERT_SNMP_SUBSCRIBER");
    }
    String status = STATUS_OFF;
    if (subscribers != null && isAgentSubscribed(requestEnv, subscribers))
    {
      status = STATUS_ON;
    }
    list.add(new HalertTelemetryAlertConfig(hostName, ipAddress, source, status, imageVersion, imageActivated));
    return list;
  }

  /** The subscriber hosts listed by the macro's command; null when it can't be run. */
  private static Set<String> getSubscribers(Properties requestEnv, String macro) throws FetchletException
  {
    String[] cmds = UnixNmrCommands.getNmrCommand(macro).makeCommands(null);
    CommandResult res = Exec.execCommandResult(requestEnv, new String[] { cmds[0] }, new String[] { cmds[1] }, null,
                                               TIMEOUT_SECS, false, false);
    if (res == null || res.getExitCode() != 0 || res.getStdout() == null)
    {
      return null;
    }
    Set<String> hosts = new LinkedHashSet<String>();
    Matcher m = SUBSCRIBER_HOST.matcher(res.getStdout());
    while (m.find())
    {
      hosts.add(m.group(1).toLowerCase());
    }
    return hosts;
  }

  /** Whether the agent (its host name or address, from its URL) is one of the subscribers. */
  private static boolean isAgentSubscribed(Properties requestEnv, Set<String> subscribers) throws FetchletException
  {
    String emdUrl = SnmpTrapHelper.getEMDURL(requestEnv);
    if (emdUrl == null)
    {
      return false;
    }
    String agentHost;
    try
    {
      agentHost = new java.net.URI(emdUrl).getHost();
    }
    catch (java.net.URISyntaxException e)
    {
      logger.error("Can not parse the agent URL " + emdUrl, e);
      return false;
    }
    if (agentHost == null)
    {
      return false;
    }
    if (subscribers.contains(agentHost.toLowerCase()))
    {
      return true;
    }
    String agentIp = SnmpTrapHelper.getIpForHostname(requestEnv, agentHost);
    return agentIp != null && subscribers.contains(agentIp.toLowerCase());
  }

  private static String find(Pattern p, String text)
  {
    Matcher m = p.matcher(text);
    return m.find() ? m.group(1) : null;
  }
}
