/*
 * Keeps a fixed, ordered table of named command templates for Solaris and Linux hosts, built once
 * in the static block, and resolves them either by exact macro name or by matching an ipmitool
 * command prefix. getNmrCommand is a plain key lookup that throws NmrException on a miss.
 * getIpmitoolNmrCommand first decides from the scheme whether the request is local, then rebuilds
 * a lookup prefix from the command and its arguments, and hands the first matching table entry to
 * NmrCommand.makeCommands. Because matching takes the first hit, the insertion order of the table
 * decides which template wins.
 */
package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrException;

public class UnixNmrCommands
{
  /**
   * Filled only by the static block and read afterwards. The LinkedHashMap keeps insertion order,
   * which getIpmitoolNmrCommand depends on when several templates share a prefix, so moving an
   * entry can change which command a prefix resolves to.
   */
  private static final Map<String, NmrCommand> NMR_COMMAND_MAP = new LinkedHashMap<String, NmrCommand>();

  /**
   * Repeats the path written literally into the GET_SNMPCONFIG_SOLARIS11 template; changing one
   * does not change the other.
   */
  public static final String SNMPD_CONF_PATH_SOLARIS11 = "/etc/net-snmp/snmp/snmpd.conf";

  /**
   * Repeats the path written literally into the GET_SNMPCONFIG_SOLARIS10 template; the two must be
   * kept in step by hand.
   */
  public static final String SNMPD_CONF_PATH_SOLARIS10 = "/etc/sma/snmp/snmpd.conf";

  /**
   * Matched by prefix in isLocalContext, so any scheme that begins with these letters counts.
   */
  private static final String SCHEME_HMP = "hmp";

  private static final String SCHEME_LOCAL = "local";

  static {
    // Every entry below also passes its map key as the second NmrCommand argument; new entries
    // follow the same pattern.
    NMR_COMMAND_MAP.put("POWERTOP_SOLARIS11",
        new NmrCommand("/usr/bin/powertop -d 1 -t 1", "POWERTOP_SOLARIS11"));
    NMR_COMMAND_MAP.put("DLADM_SHOWLINK_SOLARIS",
        new NmrCommand("/usr/sbin/dladm show-link", "DLADM_SHOWLINK_SOLARIS"));
    NMR_COMMAND_MAP.put("DLADM_SHOWDEV_SOLARIS",
        new NmrCommand("/usr/sbin/dladm show-dev", "DLADM_SHOWDEV_SOLARIS"));
    NMR_COMMAND_MAP.put("DLADM_SHOWAGGR_SOLARIS",
        new NmrCommand("/usr/sbin/dladm show-aggr %s", "DLADM_SHOWAGGR_SOLARIS"));
    NMR_COMMAND_MAP.put("IFCONFIG_A_SOLARIS",
        new NmrCommand("/usr/sbin/ifconfig -a", "IFCONFIG_A_SOLARIS"));
    NMR_COMMAND_MAP.put("PKGCHK_IPMITOOL_SOLARIS10",
        new NmrCommand("/usr/sbin/pkgchk -l SUNWipmi ipmitool", "PKGCHK_IPMITOOL_SOLARIS10"));
    NMR_COMMAND_MAP.put("WHICH_IPMITOOL_SOLARIS10",
        new NmrCommand("/usr/bin/which ipmitool", "WHICH_IPMITOOL_SOLARIS10"));
    NMR_COMMAND_MAP.put("GET_SNMPCONFIG_SOLARIS10",
        new NmrCommand("/usr/bin/grep %s /etc/sma/snmp/snmpd.conf", "GET_SNMPCONFIG_SOLARIS10"));
    NMR_COMMAND_MAP.put("GET_SNMPCONFIG_SOLARIS11",
        new NmrCommand("/usr/bin/grep %s /etc/net-snmp/snmp/snmpd.conf",
            "GET_SNMPCONFIG_SOLARIS11"));
    NMR_COMMAND_MAP.put("FMADM_FAULTY_SOLARIS",
        new NmrCommand("/usr/sbin/fmadm faulty", "FMADM_FAULTY_SOLARIS"));
    NMR_COMMAND_MAP.put("SERVICE_STATUS_LINUX",
        new NmrCommand("/sbin/service --status-all", "SERVICE_STATUS_LINUX"));
    NMR_COMMAND_MAP.put("SERVICE_LIST_LINUX",
        new NmrCommand("/sbin/initctl list", "SERVICE_LIST_LINUX"));

    //solaris service monitor
    NMR_COMMAND_MAP.put("SVCS_X_SOLARIS",
        new NmrCommand("/usr/bin/svcs -x %s", "SVCS_X_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCS_LP_SOLARIS",
        new NmrCommand("/usr/bin/svcs -l -p %s", "SVCS_LP_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCS_STATE_SOLARIS",
        new NmrCommand("/usr/bin/svcs -Ho state %s", "SVCS_STATE_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCS_STATUS_SOLARIS",
        new NmrCommand("/usr/bin/svcs -a -o STATE,FMRI", "SVCS_STATUS_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCPROP_SOLARIS",
        new NmrCommand("/usr/bin/svcprop %s", "SVCPROP_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCADM_ENABLE_SOLARIS",
        new NmrCommand("/usr/sbin/svcadm enable %s", "SVCADM_ENABLE_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCADM_DISABLE_SOLARIS",
        new NmrCommand("/usr/sbin/svcadm disable %s", "SVCADM_DISABLE_SOLARIS"));
    NMR_COMMAND_MAP.put("SVCADM_RESTART_SOLARIS",
        new NmrCommand("/usr/sbin/svcadm restart %s", "SVCADM_RESTART_SOLARIS"));
    // FMA problem notifications sent as SNMP traps
    NMR_COMMAND_MAP.put("SET_SNMPNOTIFY_SOLARIS11",
        new NmrCommand("/usr/sbin/svccfg setnotify problem-diagnosed snmp:active=true", "SET_SNMPNOTIFY_SOLARIS11"));

    // ipmitool operations
    NMR_COMMAND_MAP.put("HMP_CLI_SHOW_SOLARIS",
        new NmrCommand("/opt/ipmitool/bin/ipmitool sunoem cli \"show %s\"", "HMP_CLI_SHOW_SOLARIS"));
    // The ipmitool show templates exist for four install locations, and getIpmitoolNmrCommand
    // picks among them by the path prefix of the caller's command. For example,
    // /opt/ipmitool/sbin/ipmitool selects this entry and not the /opt/ipmitool/bin one.
    NMR_COMMAND_MAP.put("HMP_CLI_SHOW_SOLARIS_SBIN",
        new NmrCommand("/opt/ipmitool/sbin/ipmitool sunoem cli \"show %s\"",
            "HMP_CLI_SHOW_SOLARIS_SBIN"));
    NMR_COMMAND_MAP.put("HMP_CLI_SHOW_LINUX",
        new NmrCommand("/usr/bin/ipmitool sunoem cli \"show %s\"", "HMP_CLI_SHOW_LINUX"));
    NMR_COMMAND_MAP.put("HMP23_CLI_SHOW_SOLARIS",
        new NmrCommand("/usr/sbin/ipmitool sunoem cli \"show %s\"", "HMP23_CLI_SHOW_SOLARIS"));

    // Each version template follows the show template with the same path prefix, so a version
    // lookup meets the show entry first and relies on the skip in getIpmitoolNmrCommand to reach
    // this one.
    NMR_COMMAND_MAP.put("HMP_CLI_VERSION_SOLARIS",
        new NmrCommand("/opt/ipmitool/bin/ipmitool sunoem cli \" version \" ",
            "HMP_CLI_VERSION_SOLARIS"));
    NMR_COMMAND_MAP.put("HMP_CLI_VERSION_SOLARIS_SBIN",
        new NmrCommand("/opt/ipmitool/sbin/ipmitool sunoem cli \" version \" ",
            "HMP_CLI_VERSION_SOLARIS_SBIN"));
    NMR_COMMAND_MAP.put("HMP_CLI_VERSION_LINUX",
        new NmrCommand("/usr/bin/ipmitool sunoem cli \" version \" ", "HMP_CLI_VERSION_LINUX"));
    NMR_COMMAND_MAP.put(
        "HMP23_CLI_VERSION_SOLARIS",
        new NmrCommand("/usr/sbin/ipmitool sunoem cli \" version \" ", "HMP23_CLI_VERSION_SOLARIS"));

    // The sbled templates have no cli part; in the hmp scheme a command containing sbled gets no
    // cli prefix, so its lookup can reach these entries.
    NMR_COMMAND_MAP.put("HMP_SBLED_GET_SOLARIS",
        new NmrCommand("/opt/ipmitool/bin/ipmitool sunoem sbled get", "HMP_SBLED_GET_SOLARIS"));
    NMR_COMMAND_MAP.put("HMP_SBLED_GET_SOLARIS_SBIN",
        new NmrCommand("/opt/ipmitool/sbin/ipmitool sunoem sbled get",
            "HMP_SBLED_GET_SOLARIS_SBIN"));
    NMR_COMMAND_MAP.put("HMP_SBLED_GET_LINUX",
        new NmrCommand("/usr/bin/ipmitool sunoem sbled get", "HMP_SBLED_GET_LINUX"));
    NMR_COMMAND_MAP.put("HMP23_SBLED_GET_SOLARIS",
        new NmrCommand("/usr/sbin/ipmitool sunoem sbled get", "HMP23_SBLED_GET_SOLARIS"));

    NMR_COMMAND_MAP.put("IPMITOOL_FRU_LINUX", new NmrCommand("/usr/bin/ipmitool fru print",
        "IPMITOOL_FRU_LINUX"));
    // A local non-hmp request such as /usr/sbin/ipmitool with args fru print resolves here,
    // because those args are folded into the lookup prefix.
    NMR_COMMAND_MAP.put("IPMITOOL_FRU_SOLARIS", new NmrCommand("/usr/sbin/ipmitool fru print",
        "IPMITOOL_FRU_SOLARIS"));

    // Takes two %s placeholders, unlike the other templates, which have one or none.
    NMR_COMMAND_MAP.put("PERFQUERY_X_LINUX", new NmrCommand("/usr/sbin/perfquery -x %s %s",
        "PERFQUERY_X_LINUX"));

    NMR_COMMAND_MAP.put("IBLINKINFO_LINUX", new NmrCommand("/usr/sbin/iblinkinfo -l",
        "IBLINKINFO_LINUX"));

    // Retrieves the ASR SNMP subscribers through exadata_mon_hw_asr.pl.
    NMR_COMMAND_MAP
        .put("HALERT_SNMP_SUBSCRIBER",
            new NmrCommand("/opt/oracle.cellos/compmon/exadata_mon_hw_asr.pl -get_snmp_subscribers -type=asr",
                "HALERT_SNMP_SUBSCRIBER"));

    // Retrieves the SNMP subscribers from the dbmcli.
    NMR_COMMAND_MAP.put("DBMCLI_SNMP_SUBSCRIBER", new NmrCommand(
        "/usr/sbin/dbmcli -e list dbserver attributes snmpSubscriber", "DBMCLI_SNMP_SUBSCRIBER"));
  }

  /**
   * Returns true only for a non-null scheme starting with hmp or local; for example, localhost
   * also qualifies, while null or ssh gives false.
   */
  private static boolean isLocalContext(String scheme)
  {
    if (scheme != null && (scheme.startsWith(SCHEME_HMP) || scheme.startsWith(SCHEME_LOCAL))) {
      return true;
    }
    return false;
  }

  /**
   * Exact-key lookup that returns the NmrCommand object stored in the table. A null name raises
   * IllegalArgumentException and an unknown name raises NmrException, so callers never receive
   * null.
   */
  public static NmrCommand getNmrCommand(String macroName)
  {
    if (macroName == null) {
      throw new IllegalArgumentException("null macroName not allowed");
    }
    NmrCommand cmd = NMR_COMMAND_MAP.get(macroName);
    if (null != cmd) {
      return cmd;
    }
    throw new NmrException("Unable to find NMR macro " + macroName);
  }

  /**
   * Returns whatever makeCommands builds from the first entry whose command begins with ipmiCmd
   * (plus the cli prefix for hmp, or the args of a local request other than show or version).
   */
  public static String[] getIpmitoolNmrCommand(String scheme, String ipmiCmd, String args)
  {
    if (ipmiCmd == null) {
      throw new IllegalArgumentException("must specify cmd");
    }

    // Outside a local context no table lookup happens: the command and args are joined with one
    // space and returned with a null second element. For example, /usr/bin/ipmitool with fru print
    // gives [/usr/bin/ipmitool fru print, null].
    if (!isLocalContext(scheme)) {
      String[] cmds = new String[2];
      cmds[0] = ipmiCmd + (args != null ? " " + args : "");
      cmds[1] = null;
      return cmds;
    }

    // The trailing space here plus the leading space of the cli prefix leave a double space, which
    // the whitespace normalisation below collapses before matching.
    StringBuilder fullIpmiCmd = new StringBuilder().append(ipmiCmd + " ");
    if (scheme.startsWith(SCHEME_HMP)) {
      if (!ipmiCmd.contains("sbled")) {
        fullIpmiCmd.append(" " + "sunoem cli \"");
      }
    }

    // For a non-hmp local context strip off a leading show sub-command of the args; a version
    // request is left to the loop below, and other args, such as "fru print", are part of the
    // command of the macro they select
    if (args != null && !scheme.startsWith(SCHEME_HMP)) {
      // A show request keeps the text after the word show, including its leading space. For
      // example, show /SYS leaves args as " /SYS", which fails the "show " test below and passes
      // to makeCommands unchanged.
      String subCmd = args.split(" ")[0];
      if ("show".equals(subCmd)) {
        args = args.substring(subCmd.length());
      } else if (!args.contains("version")) {
        fullIpmiCmd.append(args);
        args = null;
      }
    }

    // Both sides are reduced to single spaces and the lookup is also trimmed, so an entry only
    // needs to start with it. For example, hmp with /usr/sbin/ipmitool gives /usr/sbin/ipmitool
    // sunoem cli", which first matches HMP23_CLI_SHOW_SOLARIS.
    String normalizedLookup = fullIpmiCmd.toString().replaceAll("\\s+", " ").trim();
    for (NmrCommand entry : NMR_COMMAND_MAP.values()) {
      String normalizedEntry = entry.getCmd().replaceAll("\\s+", " ");
      if (normalizedEntry.startsWith(normalizedLookup)) {
        if (args != null && !args.isEmpty()) {
          // In the hmp scheme, args of show /SYS become the single argument /SYS for the show
          // template.
          if (args.startsWith("show ")) {
            String showArgs = args;
            showArgs = showArgs.replaceFirst("show ", "");
            return entry.makeCommands(new String[] { showArgs });
          } else if (args.contains("version")) {
            if (entry.getCmd().contains("version")) {
              return entry.makeCommands(new String[] { args });
            }
            continue;
          }
          return entry.makeCommands(new String[] { args });
        }
        // Null or empty args, including args already folded into the prefix above, select the
        // template with no arguments.
        return entry.makeCommands(null);
      }
    }
    // Reached when no entry starts with the lookup, or when a version request finds only
    // non-version matches.
    throw new NmrException("Cannot find NMR macro for " + ipmiCmd + " " + args);
  }

  /**
   * Prints each entry's toString to standard output in table order; main does nothing but call
   * this.
   */
  public static void dumpAllMacros()
  {
    for (NmrCommand cmd : NMR_COMMAND_MAP.values()) {
      System.out.println(cmd);
    }
  }

  public static void main(String[] args)
  {
    dumpAllMacros();
  }

}
