package oracle.sysman.si.server.pojo.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

/**
 * Runs ipmitool: on the monitored host (its local service processor through the BMC driver),
 * or, for an ILOM monitored through the host management package ("hmp" sessions), with the
 * ipmitool of that package.
 */
public class IPMIUtilities
{
  private static final Logger logger = LoggerFactory.getLogger(IPMIUtilities.class);

  /** Seconds an ipmitool run may take. */
  private static final long IPMI_TIMEOUT_SECS = 120;

  private static final String PFEXEC = "/usr/bin/pfexec";
  private static final String SESSION_IPMITOOL_LOCATION = "session.hmp.ipmitool.location";
  private static final String DYNAMIC_IPMITOOL_LOCATION = "bean.dynamic.property.dynamic.hmp.ipmitool.location";
  private static final String UNSUPPORTED = "UNSUPPORTED";
  private static final String DISPATCH_URL = "dispatch.url";

  /**
   * Runs "ipmitool args" on the target of the request.
   *
   * @param requestEnv the request environment
   * @param ipmitool the path of ipmitool
   * @param args its arguments ("fru print"...)
   * @param withPfexec run it through pfexec (the privileges it needs on Solaris)
   * @param allowNonZeroExit hand back the result of a run that ended with a non-zero exit
   *        status instead of failing
   * @return the result of the run (output, exit status)
   */
  public static CommandResult executeIPMICommand(Properties requestEnv, String ipmitool, String args,
                                                 boolean withPfexec, boolean allowNonZeroExit)
    throws FetchletException
  {
    if (ipmitool == null || ipmitool.trim().isEmpty())
    {
      throw new IllegalArgumentException("must specify the ipmitool path");
    }
    StringBuilder cmd = new StringBuilder();
    if (withPfexec)
    {
      cmd.append(PFEXEC).append(' ');
    }
    cmd.append(ipmitool.trim());
    if (args != null && !args.trim().isEmpty())
    {
      cmd.append(' ').append(args.trim());
    }
    return Exec.execCommandResult(requestEnv, new String[] { cmd.toString() }, IPMI_TIMEOUT_SECS, false,
                                  !allowNonZeroExit);
  }

  /**
   * Runs ipmitool with the given arguments (" sunoem sbled get "...) through the host
   * management package of the request and answers its output. The ipmitool used is the one of
   * the session, else the one found on the host (dynamic property); on "hmp" and "local"
   * sessions the run goes through the privileged agent helper.
   *
   * @throws FetchletException when no ipmitool is known or the run fails
   */
  public String executeIPMICommand(Properties requestEnv, String args) throws FetchletException
  {
    String ipmitool = getIpmitoolLocation(requestEnv);
    if (ipmitool == null)
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "The location of ipmitool is not known");
    }
    String scheme = SessionManager.getRequestURI(requestEnv).getScheme();
    String[] cmds;
    String trimmedArgs = args == null ? null : args.trim();
    if (trimmedArgs != null && trimmedArgs.contains("sbled"))
    {
      // the sbled macros hold the whole command line
      cmds = UnixNmrCommands.getIpmitoolNmrCommand(scheme, ipmitool + " " + trimmedArgs, null);
    }
    else
    {
      cmds = UnixNmrCommands.getIpmitoolNmrCommand(scheme, ipmitool, trimmedArgs);
    }
    logger.debug("IPMI command: " + cmds[0]);
    if (cmds[1] == null)
    {
      return Exec.exec(requestEnv, cmds[0]);
    }
    return Exec.exec(requestEnv, cmds[0], cmds[1]);
  }

  private static String getIpmitoolLocation(Properties requestEnv)
  {
    String location = requestEnv.getProperty(SESSION_IPMITOOL_LOCATION);
    if (location == null || location.trim().isEmpty())
    {
      location = requestEnv.getProperty(DYNAMIC_IPMITOOL_LOCATION);
    }
    if (location == null || location.trim().isEmpty() || UNSUPPORTED.equals(location))
    {
      return null;
    }
    return location.trim();
  }

  /**
   * A copy of the request environment that runs commands on the agent's own host
   * (local://localhost).
   */
  public static Properties getLocalHostRequestEnv(Properties requestEnv)
  {
    Properties localEnv = new Properties();
    if (requestEnv != null)
    {
      localEnv.putAll(requestEnv);
    }
    localEnv.setProperty(DISPATCH_URL, NetworkUtils.LOCAL_HOST_URI);
    return localEnv;
  }
}
