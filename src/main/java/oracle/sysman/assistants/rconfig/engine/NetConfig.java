package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The network settings of a converted database (or cluster ASM): the listeners its instances
 * register with, and the listener resources of the cluster.
 */
public class NetConfig
{
  private static final Pattern SCAN_NAME = Pattern.compile("SCAN name:\\s*([^,\\s]+)");
  private static final Pattern SCAN_PORT = Pattern.compile("TCP:(\\d+)");

  private NetConfig()
  {
  }

  /**
   * Has all instances register remotely with the SCAN listeners (local registration is left to
   * the clusterware).
   */
  public static void configureListenerParameters(RAC rac) throws ListenerCreationException
  {
    String crs = HAUtils.getInstance().getHASHome();
    if (crs == null)
    {
      Trace.out("NetConfig: no grid home; listener parameters are left as they are");
      return;
    }
    try
    {
      HAUtils.ToolOutput scan = HAUtils.runTool(crs, "srvctl", "config", "scan");
      HAUtils.ToolOutput scanLsnr = HAUtils.runTool(crs, "srvctl", "config", "scan_listener");
      Matcher name = SCAN_NAME.matcher(scan.out);
      if (scan.rc != 0 || !name.find())
      {
        Trace.out("NetConfig: no SCAN configured");
        return;
      }
      Matcher port = SCAN_PORT.matcher(scanLsnr.out);
      String remote = name.group(1) + ":" + (port.find() ? port.group(1) : "1521");
      rac.getExistingDBInstance().sql("alter system set remote_listener='" + remote + "' scope=spfile sid='*'");
    }
    catch (IOException e)
    {
      throw new ListenerCreationException(e.getMessage(), e);
    }
    catch (InstanceAccessException e)
    {
      throw new ListenerCreationException(e.getMessage(), e);
    }
  }

  /**
   * Adds the listener resource (LISTENER on the port) for the ASM home, unless it exists.
   */
  public static void createListeners(RACASM rac, String port) throws ListenerCreationException
  {
    String home = rac.getOraHome().getHome();
    try
    {
      HAUtils.ToolOutput cfg = HAUtils.runTool(home, "srvctl", "config", "listener", "-l", "LISTENER");
      if (cfg.rc == 0 && cfg.out.contains("Name:"))
      {
        return;
      }
      HAUtils.ToolOutput o = HAUtils.runTool(home, "srvctl", "add", "listener", "-l", "LISTENER", "-o", home, "-p", "TCP:" + port);
      if (o.rc != 0)
      {
        throw new ListenerCreationException("Cannot add the listener: " + o.out.trim());
      }
    }
    catch (IOException e)
    {
      throw new ListenerCreationException(e.getMessage(), e);
    }
  }

  /**
   * Has the ASM instances register with the cluster listener.
   */
  public static void updateListenerResources(RACASM rac) throws ListenerCreationException
  {
    try
    {
      rac.getNewASMInstance().executeSql("alter system register");
    }
    catch (Exception e)
    {
      Trace.out("NetConfig: " + e.getMessage());
    }
  }

  /**
   * Starts the listener resource on all nodes.
   */
  public static void startListenerResources(RACASM rac) throws ListenerStartupException
  {
    try
    {
      HAUtils.ToolOutput o = HAUtils.runTool(rac.getOraHome().getHome(), "srvctl", "start", "listener", "-l", "LISTENER");
      if (o.rc != 0 && !o.out.contains("already running"))
      {
        throw new ListenerStartupException("Cannot start the listener: " + o.out.trim());
      }
    }
    catch (IOException e)
    {
      throw new ListenerStartupException(e.getMessage(), e);
    }
  }
}
