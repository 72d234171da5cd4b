package oracle.sysman.db.asm.acfs.secencr.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helpers for the ACFS security and encryption pages: building acfsutil
 * command lines for the host's operating system, wrapping them in the perl
 * script that the agent runs, finding the agent and the host credentials,
 * and small string and list helpers.
 *
 * A command is described by a map of inputs (see
 * {@link #getCommonCommandInputs(SecEncrModel)}):
 * <ul>
 * <li>"model": the {@link SecEncrModel} the command is run for;</li>
 * <li>"agentURL": URL of the agent that manages the host;</li>
 * <li>"cmd": the acfsutil command line;</li>
 * <li>"cmdType": how many passwords the command reads from its standard input,
 *     {@link #CMD_1_PWD_0} (none), {@link #CMD_1_PWD_1} (one, in "pwd") or
 *     {@link #CMD_1_PWD_N} (several, in order, in the list "pwdList").</li>
 * </ul>
 */
public class SecEncrUtil
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SecEncrUtil.class);

  /** One command that reads no password. */
  public static final String CMD_1_PWD_0 = "CMD_1_PWD_0";
  /** One command that reads one password (input "pwd"). */
  public static final String CMD_1_PWD_1 = "CMD_1_PWD_1";
  /** One command that reads several passwords in turn (input "pwdList"). */
  public static final String CMD_1_PWD_N = "CMD_1_PWD_N";

  /** Target type of the host the commands run on. */
  private static final String HOST_TARGET_TYPE = "host";

  /** URL of the agent that monitors a target (the host). */
  private static final String AGENT_URL_SQL =
    "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  /** Preferred credential set used when the user gave no host credentials. */
  private static final String PREFERRED_HOST_CRED_SET = "HostCredsPriv";

  /** Name prefix of the one-off credential made from a typed user name and password. */
  private static final String HOST_CRED_NAME_PREFIX = "ACFS_SECENCR_HOST_";

  /**
   * acfsutil option letters, by switch type. The same letter is used on every
   * platform; only the prefix differs ("-" on Unix, "/" on Windows).
   */
  private static final Map<String, String> s_switches = new HashMap<String, String>();
  static
  {
    s_switches.put("SWITCH_TYPE_MOUNT_POINT", "m");
    s_switches.put("SWITCH_TYPE_ENCR_ALGO", "a");
    s_switches.put("SWITCH_TYPE_ENCR_KEYLENGTH", "k");
    s_switches.put("SWITCH_TYPE_RECURSIVE", "r");
    s_switches.put("SWITCH_TYPE_FILE", "f");
    s_switches.put("SWITCH_TYPE_VOLUME", "v");
    s_switches.put("SWITCH_TYPE_USER", "u");
    s_switches.put("SWITCH_TYPE_GROUP_INIT", "g");
    s_switches.put("SWITCH_TYPE_PASSWORD_PROTECT", "p");
    s_switches.put("SWITCH_TYPE_UNDO", "u");
  }

  private SecEncrUtil()
  {
  }

  /** @return true when the string is neither null nor empty. */
  public static boolean isValidString(String str)
  {
    return str != null && str.length() > 0;
  }

  /** @return true when the list is neither null nor empty. */
  public static boolean isValidList(List<?> list)
  {
    return list != null && !list.isEmpty();
  }

  /**
   * Joins the items of a list with a separator. Null items and items whose
   * text is empty are left out.
   * @return the joined text, "" for a null or empty list.
   */
  public static String listToString(List<?> list, String separator)
  {
    StringBuilder sb = new StringBuilder();
    if (list != null)
    {
      for (Object item : list)
      {
        String text = (item == null) ? null : item.toString();
        if (isValidString(text))
        {
          if (sb.length() > 0)
          {
            sb.append(separator);
          }
          sb.append(text);
        }
      }
    }
    return sb.toString();
  }

  /**
   * Splits a text at each occurrence of a separator (taken literally, not as
   * a pattern). Empty pieces are kept, so callers can tell blank lines apart.
   * @return the pieces, an empty list for a null text.
   */
  public static List<String> stringToList(String text, String separator)
  {
    List<String> pieces = new ArrayList<String>();
    if (text == null)
    {
      return pieces;
    }
    if (!isValidString(separator))
    {
      pieces.add(text);
      return pieces;
    }
    int start = 0;
    int index;
    while ((index = text.indexOf(separator, start)) != -1)
    {
      pieces.add(text.substring(start, index));
      start = index + separator.length();
    }
    pieces.add(text.substring(start));
    return pieces;
  }

  /**
   * Puts a value in double quotes for the host's command line. A double
   * quote inside the value, a dollar sign and a back quote are escaped with a
   * backslash; a backslash is doubled only where it would otherwise escape
   * the next character (before one of those characters, another backslash
   * that does so, or the closing quote). Plain backslashes, as in Windows
   * paths, are left alone. A null value gives "".
   */
  public static String enquoteDouble(String value)
  {
    StringBuilder sb = new StringBuilder("\"");
    if (value != null)
    {
      int len = value.length();
      for (int i = 0; i < len; i++)
      {
        char c = value.charAt(i);
        if (c == '\\')
        {
          // Count the run of backslashes and look at what follows it.
          int end = i;
          while (end < len && value.charAt(end) == '\\')
          {
            end++;
          }
          int run = end - i;
          boolean escapes = (end == len) || isQuoteSpecial(value.charAt(end));
          for (int k = 0; k < (escapes ? run * 2 : run); k++)
          {
            sb.append('\\');
          }
          i = end - 1;
        }
        else
        {
          if (isQuoteSpecial(c))
          {
            sb.append('\\');
          }
          sb.append(c);
        }
      }
    }
    sb.append('"');
    return sb.toString();
  }

  private static boolean isQuoteSpecial(char c)
  {
    return c == '"' || c == '$' || c == '`';
  }

  /** @return true when the operating system name is a Windows one. */
  public static boolean isWindows(String osType)
  {
    return osType != null && osType.toUpperCase(Locale.US).indexOf("WINDOWS") != -1;
  }

  /**
   * @return the acfsutil executable for the operating system: acfsutil.exe
   *         (found on the path) on Windows, /usr/sbin/acfsutil on Solaris and
   *         AIX, /sbin/acfsutil elsewhere.
   */
  public static String getAcfsutilCommand(String osType)
  {
    if (isWindows(osType))
    {
      return "acfsutil.exe";
    }
    String os = (osType == null) ? "" : osType.toUpperCase(Locale.US);
    if (os.indexOf("SOLARIS") != -1 || os.indexOf("SUNOS") != -1 || os.indexOf("AIX") != -1)
    {
      return "/usr/sbin/acfsutil";
    }
    return "/sbin/acfsutil";
  }

  /**
   * @param switchType one of the SWITCH_TYPE_* names (mount point, encryption
   *        algorithm and key length, recursive, file, volume, user, group,
   *        password protect, undo).
   * @return the acfsutil option for the operating system, e.g. "-m" on Unix
   *         and "/m" on Windows for SWITCH_TYPE_MOUNT_POINT.
   * @throws IllegalArgumentException for an unknown switch type.
   */
  public static String getCommandSwitch(String switchType, String osType)
  {
    String letter = s_switches.get(switchType);
    if (letter == null)
    {
      throw new IllegalArgumentException("Unknown acfsutil switch type: " + switchType);
    }
    return (isWindows(osType) ? "/" : "-") + letter;
  }

  /**
   * Gathers the inputs every command needs: the model itself ("model") and
   * the URL of the agent that manages the model's host ("agentURL"). The URL
   * is null when the host is unknown or the lookup fails; running the
   * command then reports the failure.
   */
  public static Map<String, Object> getCommonCommandInputs(SecEncrModel model)
  {
    Map<String, Object> inputs = new HashMap<String, Object>();
    inputs.put("model", model);
    inputs.put("agentURL", getAgentUrl(model));
    return inputs;
  }

  /**
   * @return the URL of the agent that manages the model's host (read from the
   *         repository), or null when the host is unknown or the lookup fails.
   */
  public static String getAgentUrl(SecEncrModel model)
  {
    String hostName = model.getHostName();
    if (!isValidString(hostName))
    {
      return null;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = model.getConnection();
      stmt = conn.prepareStatement(AGENT_URL_SQL);
      stmt.setString(1, hostName);
      stmt.setString(2, HOST_TARGET_TYPE);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      s_log.error("Could not find the agent of host " + hostName, e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Makes the perl script the agent runs for one command. The script starts
   * the command with its standard error joined to its standard output, writes
   * the passwords the command asks for to its standard input, one a line, and
   * exits with the command's exit code. Passwords and the command line are
   * put in single quoted perl strings, so they never appear on a command line
   * and no perl interpolation takes place.
   */
  @SuppressWarnings("unchecked")
  public static String createPerlScript(Map<String, Object> inputs)
  {
    String cmd = (String) inputs.get("cmd");
    String cmdType = (String) inputs.get("cmdType");

    List<String> pwds = new ArrayList<String>();
    if (CMD_1_PWD_1.equals(cmdType))
    {
      pwds.add((String) inputs.get("pwd"));
    }
    else if (CMD_1_PWD_N.equals(cmdType))
    {
      List<String> pwdList = (List<String>) inputs.get("pwdList");
      if (pwdList != null)
      {
        pwds.addAll(pwdList);
      }
    }

    StringBuilder script = new StringBuilder();
    script.append("use strict;\n");
    script.append("$| = 1;\n");
    script.append("my $cmd = '").append(escapePerlLiteral(cmd)).append(" 2>&1';\n");
    script.append("my @pwds = (");
    for (int i = 0; i < pwds.size(); i++)
    {
      if (i > 0)
      {
        script.append(", ");
      }
      script.append('\'').append(escapePerlLiteral(pwds.get(i))).append('\'');
    }
    script.append(");\n");
    script.append("my $fh;\n");
    script.append("if (!open($fh, '|-', $cmd)) {\n");
    script.append("  print \"Cannot run command: $!\\n\";\n");
    script.append("  exit 1;\n");
    script.append("}\n");
    script.append("select((select($fh), $| = 1)[0]);\n");
    script.append("foreach my $p (@pwds) {\n");
    script.append("  print $fh $p . \"\\n\";\n");
    script.append("}\n");
    script.append("close($fh);\n");
    script.append("exit(($? == -1) ? 1 : ($? >> 8));\n");
    return script.toString();
  }

  /**
   * Escapes a value for a single quoted perl string: backslashes first, then
   * single quotes. A null value gives "".
   */
  private static String escapePerlLiteral(String value)
  {
    if (value == null)
    {
      return "";
    }
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Finds the host credentials for the model's host:
   * <ol>
   * <li>the saved credential the user chose (its GUID in the common data);</li>
   * <li>otherwise the user name and password the user typed in, as a one-off
   *     credential that is not saved;</li>
   * <li>otherwise the user's preferred privileged host credentials for the
   *     host.</li>
   * </ol>
   * @throws EMCredentialException when the credential service cannot give
   *         the reference.
   */
  public static EMCredentialReference getCredentialReference(SecEncrModel model)
    throws EMCredentialException
  {
    String hostName = model.getHostName();
    EMCredentialReference credRef;

    String credGuid = model.getHostCredGuid();
    if (isValidString(credGuid))
    {
      EMCredentialService svc = EMSecurityContext.getCredentialService();
      credRef = svc.getCredentialReference(credGuid);
      if (credRef instanceof EMCredentialReferenceForCredSet)
      {
        ((EMCredentialReferenceForCredSet) credRef).setTargetName(hostName, HOST_TARGET_TYPE);
      }
      return credRef;
    }

    EMCredsExtraInfo extraInfo =
      EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    String userName = model.getHostUsername();
    if (isValidString(userName))
    {
      String password = model.getHostPassword();
      Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
      atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostUserName",
                                                                          userName.toCharArray()));
      atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostPassword",
                                                                          (password == null ? "" : password).toCharArray()));
      EMCredential cred = EMCredentialObjectFactory.createCredential(HOST_TARGET_TYPE, "HostCreds", atts);
      EMCredentialInfo credInfo = EMCredentialObjectFactory.createCredentialInfo();
      credInfo.setCredName(HOST_CRED_NAME_PREFIX + System.currentTimeMillis());
      return EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, credInfo,
                                                                             extraInfo, activity);
    }

    EMCredentialReferenceForCredSet setRef =
      EMCredentialObjectFactory.createCredentialReferenceUsingSetName(HOST_TARGET_TYPE,
                                                                      PREFERRED_HOST_CRED_SET,
                                                                      extraInfo, activity);
    setRef.setTargetName(hostName, HOST_TARGET_TYPE);
    return setRef;
  }
}
