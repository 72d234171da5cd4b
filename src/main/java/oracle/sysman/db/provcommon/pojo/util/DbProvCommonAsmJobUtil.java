package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Discovers the disks an ASM disk group can be made of on a host: the host's agent runs a short
 * Perl script, as the given OS user, that expands the ASM discovery string and reports each
 * matching block or character device with its size.
 */
public class DbProvCommonAsmJobUtil
{
  private static final Logger s_log = Logger.getLogger(DbProvCommonAsmJobUtil.class);

  private static final String PERL_COMMAND = "%perlbin%/perl";

  private static final String GET_HOST_EMD_URL =
    "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = 'host'";

  private DbProvCommonAsmJobUtil()
  {
  }

  /**
   * Runs the disk discovery on the host.
   *
   * @param conn repository connection
   * @param hostName the host (target name)
   * @param isWindows whether the host runs Windows (the discovery string is then a pattern of
   *          disk names such as \\.\ORCLDISK*)
   * @param diskString the ASM discovery string, for example /dev/sd*
   * @param workDir the directory the script runs in
   * @param osCreds the host credential the script runs as
   * @param platformName the host's platform directory name (logged only)
   * @return the discovered disks as &lt;disks&gt;&lt;disk name="..." size="..."/&gt;...&lt;/disks&gt;
   *         (sizes in MB), or null when the discovery could not run
   */
  public static String submitAsmJob(Connection conn, String hostName, boolean isWindows,
                                    String diskString, String workDir,
                                    EMCredentialReference osCreds, String platformName)
  {
    s_log.info("Discovering ASM disks on " + hostName + " (" + platformName + ") with " + diskString);
    try
    {
      String emdUrl = getHostEmdUrl(conn, hostName);
      if (emdUrl == null)
      {
        s_log.severe("No agent found for host " + hostName);
        return null;
      }
      RemoteCtrl remoteOp = new RemoteCtrl(emdUrl);
      RemoteOperationResult result =
        remoteOp.remoteOperation(osCreds, PERL_COMMAND, null,
                                 buildScript(diskString, workDir, isWindows), false);
      if (result == null)
      {
        return null;
      }
      if (result.getExitVal() != 0)
      {
        s_log.severe("ASM disk discovery on " + hostName + " failed: " + result.getOutput());
        return null;
      }
      return result.getOutput();
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to find the agent of host " + hostName + ": " + e.getMessage(), e);
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Unable to use the host credential for " + hostName + ": " + e.getMessage(), e);
    }
    catch (RemoteOperationException e)
    {
      s_log.severe("ASM disk discovery on " + hostName + " failed: " + e.getMessage(), e);
    }
    catch (CommException e)
    {
      s_log.severe("Unable to reach the agent of host " + hostName + ": " + e.getMessage(), e);
    }
    return null;
  }

  private static String getHostEmdUrl(Connection conn, String hostName) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_HOST_EMD_URL);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  // The script prints <disks><disk name=".." size=".."/>...</disks>; sizes are in MB.
  private static String buildScript(String diskString, String workDir, boolean isWindows)
  {
    StringBuilder s = new StringBuilder();
    s.append("#!/usr/bin/perl\n");
    s.append("use strict;\n");
    if (!DbProvCommonUtil.isNullOrEmpty(workDir))
    {
      s.append("chdir(").append(perlQuote(workDir)).append(");\n");
    }
    s.append("my @patterns = split(/,/, ").append(perlQuote(diskString == null ? "" : diskString))
     .append(");\n");
    s.append("my %seen;\n");
    s.append("print \"<disks>\";\n");
    s.append("foreach my $p (@patterns) {\n");
    s.append("  $p =~ s/^\\s+|\\s+$//g;\n");
    s.append("  next if $p eq '';\n");
    s.append("  foreach my $d (glob($p)) {\n");
    s.append("    next if $seen{$d}++;\n");
    if (!isWindows)
    {
      s.append("    next unless (-b $d || -c $d || -f $d);\n");
    }
    s.append("    my $size = 0;\n");
    s.append("    if (open(my $fh, '<', $d)) {\n");
    s.append("      binmode($fh);\n");
    s.append("      my $end = sysseek($fh, 0, 2);\n");
    s.append("      $size = int($end / (1024 * 1024)) if defined $end;\n");
    s.append("      close($fh);\n");
    s.append("    }\n");
    s.append("    my $n = $d; $n =~ s/&/&amp;/g; $n =~ s/\"/&quot;/g; $n =~ s/</&lt;/g;\n");
    s.append("    print \"<disk name=\\\"$n\\\" size=\\\"$size\\\"/>\";\n");
    s.append("  }\n");
    s.append("}\n");
    s.append("print \"</disks>\";\n");
    s.append("exit 0;\n");
    return s.toString();
  }

  private static String perlQuote(String value)
  {
    return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }
}
