/*
 * Checks the input of the transportable tablespace wizard pages and records each problem in a
 * caller-supplied Hashtable, keyed by a localized field title. Some checks query the target
 * database directly with prepared statements whose IN lists are bound per name. Others build short
 * Perl scripts, run them on the target host through runPerlScript inherited from DBVerify, and get
 * back a list that holds an exit value, a severity and an error message, followed by the output
 * tokens split on a delimiter. Each page method reads those tokens with boolean flags that must
 * follow the order in which its script prints them. Messages are formatted from the TransportMsg,
 * ExportMsg and DBObjectMsg bundles through the static helpers at the top.
 */
package oracle.sysman.db.util.data;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.db.rsc.remoteBrowser.RemoteBrowserMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.data.TTSObject;
import oracle.sysman.emo.util.data.TTSUtil;

/**
 * Validates the input of the transportable tablespace pages.
 */
public class ValidateTTS extends DBVerify
{
  private static final String NO_DIR = "NO_DIR";
  /**
   * Separator between check results in the Perl output. The scripts print it after each result,
   * and runPerlScript is given it to split the output, so printed text "OK:NOK:" yields the tokens
   * OK and NOK.
   */
  private static final String OUTPUT_DELIMITER = ":";
  /**
   * Separator inside the disk space result printed by filesSizeChecking. validateConversionPage
   * splits that result on it into two leading parts and a tail.
   */
  private static final String PPP_DELIMITER = "###";

  /**
   * Perl require line placed at the head of the conversion script so that the clone utility
   * library is loaded on the host before its subroutines are called.
   */
  private static final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
  /**
   * Perl require line that starts both file header scripts; read_file_header is called after it.
   */
  private static final String TTS_PL = "require \"db/dataUtilities/tts.pl\";\n";

  /**
   * Looks up msgID in the TransportMsg bundle for the locale and fills its MessageFormat
   * placeholders from args in order. A missing key makes ResourceBundle.getString throw
   * MissingResourceException.
   */
  public static String getTransportMsg(String msgID, Object[] args, Locale locale)
  {
    final MessageFormat msgFmt = new MessageFormat(getRb(locale).getString(msgID));
    return msgFmt.format(args);
  }

  /**
   * The page methods call this again for almost every message; ResourceBundle.getBundle serves
   * repeated requests for the same name and locale from its cache.
   */
  public static ResourceBundle getRb(Locale locale)
  {
    return ResourceBundle.getBundle(TransportMsg.class.getName(), locale);
  }

  public static ResourceBundle getExportRb(Locale locale)
  {
    return ResourceBundle.getBundle(ExportMsg.class.getName(), locale);
  }

  public static ResourceBundle getDbObjectRb(Locale locale)
  {
    return ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
  }

  /**
   * Splits a comma separated tablespace list into its non-empty names.
   */
  private static Vector splitTablespaces(String tablespaces)
  {
    final Vector list = new Vector();
    // TTSUtil.string2Vector does the splitting; when it returns null the method returns an empty
    // list.
    final Vector parts = TTSUtil.string2Vector(tablespaces);
    if(parts != null)
    {
      for(int i = 0; i < parts.size(); i++)
      {
        final Object part = parts.elementAt(i);
        if(part != null)
        {
          // Each part is trimmed and blank parts are dropped, so if the split yields " A", " " and
          // "B" the list holds A and B. The list size later sets the number of bind placeholders.
          final String name = part.toString().trim();
          if(name.length() > 0)
          {
            list.addElement(name);
          }
        }
      }
    }
    return list;
  }

  /**
   * Returns the bind placeholders for an IN list of the given size.
   */
  private static String inListPlaceholders(int count)
  {
    // With no names there is nothing to bind, so the list becomes IN (NULL). That matches no row,
    // and the query returns an empty result instead of failing on an empty IN ().
    if(count <= 0)
    {
      return "NULL";
    }
    // For count 3 the loop gives "?,?,?", one placeholder per name. Callers bind the names with
    // setString at positions 1 to count.
    final StringBuffer sb = new StringBuffer();
    for(int i = 0; i < count; i++)
    {
      if(i > 0)
      {
        sb.append(",");
      }
      sb.append("?");
    }
    return sb.toString();
  }

  /**
   * Escapes a value for use inside a single-quoted Perl string literal.
   */
  private static String escapePerlLiteral(String value)
  {
    // A null value stays null and is concatenated into the script as the text null.
    if(value == null)
    {
      return null;
    }
    // Backslashes are doubled before quotes are escaped. The reverse order would double the
    // backslash added in front of each quote. For example it's\x becomes it\'s\\x.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Check if the user has privileged credential or has DBA priviledge that allow him to manipulates file system.
   * Also check if the connection is valid and the host credential are correct.
   * 
   * @param privilegedUser
   * @return
   */
  public static boolean
      validateTTSGeneralPage(Connection repConn, Connection targetConn, String targetName, String targetType, EMCredentialReference hostCredsRef,
          Locale locale, Hashtable errors, String operation, boolean privilegedUser)
  {
    // These checks only log. A null or closed connection does not stop validation, and a
    // SQLException from isClosed is ignored.
    try
    {
      if(repConn == null || repConn.isClosed())
      {
        TTSBean.m_logger.error("Null or Closed Repository Connection");
      }

      if(targetConn == null || targetConn.isClosed())
      {
        TTSBean.m_logger.error("Null or Closed Target Connection");
      }
    }
    catch (SQLException e)
    {
    }

    // Without a credential reference nothing can be checked, so false is returned with no entry in
    // errors.
    if(hostCredsRef == null)
    {
      TTSBean.m_logger.error("Null host credentials");
      return false;
    }

    // ExportMsg bundle, used only for the incorrect password message further down.
    final ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), locale);

    EMCredential hostCreds = null;
    String hostUserName = null, hostPassword = null;
    boolean validCreds = true;
    try
    {
      // If getCredential throws, the error is recorded under the host credentials title and
      // validation goes on with the user name and password still null.
      hostCreds = hostCredsRef.getCredential();

      hostUserName = String.valueOf(hostCreds.getAttributeValue("HostUserName"));
      hostPassword = String.valueOf(hostCreds.getAttributeValue("HostPassword"));
    }
    catch (EMCredentialException ex)
    {
      TTSBean.m_logger.error(ex, ex);
      final ResourceBundle trb = ResourceBundle.getBundle(TransportMsg.class.getName(), locale);
      errors.put(trb.getString("HOST_CREDENTIALS"), ex.getMessage());
    }

    // check for DBA privilege
    if(!privilegedUser && !operation.equals(IntegrateTTSBean.IMPORT_OPERATION))
    {
      // Check if the user has DBA priviledge.
      ArrayList params = null;

      // validate if host_user has DBA privilege.
      params = DBVerify.isDBAMember(repConn, targetName, targetType, hostUserName, hostPassword, locale);

      // DBVerify results carry the exit value, the severity and the message at indexes 0 to 2.
      // Only the message is inspected, and any non-empty message ends validation.
      String exitVal = (String) params.get(0);
      String severity = (String) params.get(1);
      String errMsg = (String) params.get(2);

      if(errMsg.length() != 0)
      {
        final String titleText = getRb(locale).getString("HOST_CREDENTIALS");
        errors.put(titleText, errMsg);
        // privilegedUser is still false on this path, so the method returns false.
        return privilegedUser;
      }

      // The DBA check reports membership only through an optional fourth element; any value other
      // than OK, ignoring case, leaves the user unprivileged.
      if(params.size() > 3)
      {
        // the fourth value tells whether the host user is a DBA member.
        final String retVal = (String) params.get(3);
        if(retVal != null && retVal.equalsIgnoreCase("OK"))
        {
          privilegedUser = true;
        }
      }

      // Not being a DBA member is itself recorded as a validation error, and the agent check is
      // skipped.
      if(privilegedUser == false)
      {
        errors.put("Error", getRb(locale).getString("VALIDATE_ERROR_NOT_PRIVILEGED_USER"));
        return privilegedUser;
      }
    }
    else
    {
      // validate host credentials.
      ArrayList params = null;

      // This call takes the credential reference itself, not the name and password resolved above.
      params = DBVerify.verifyCredentials(targetName, targetType, hostCredsRef, locale);
      String exitVal = (String) params.get(0);
      String severity = (String) params.get(1);
      String errMsg = (String) params.get(2);
      if(errMsg.length() != 0)
      {
        // A bad password is reported under the host password title with the ExportMsg wording. Any
        // other failure is reported under the host credentials title with the message as returned.
        if(errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), locale).getString("ERR_BADPASSWORD")))
        {
          final String error = rb.getString("INCORRECT_PASSWORD_ERROR");
          final String titleText = getRb(locale).getString("HOST_PASSWD");

          errors.put(titleText, error);
        }
        else
        {
          final String titleText = getRb(locale).getString("HOST_CREDENTIALS");

          errors.put(titleText, errMsg);
        }
        return false;
      }
    }

    // get agent version
    String errKey = getRb(locale).getString("HOST_USER_NAME");
    // The agent check runs after either branch passes. Its result does not change the return
    // value; it can only add an entry under the host user name title.
    checkAgentVersion(repConn, targetName, targetType, errKey, locale, errors);

    // Returns true when the caller passed true or the DBA check answered OK. On the import path
    // with privilegedUser false, it returns false even when the credentials are valid.
    return privilegedUser;
  }

  /**
   * Checks that the agent version of the target is at least 10.2.
   */
  public static boolean checkAgentVersion(Connection repConn, String targName, String targType, String errKey, Locale locale, Hashtable errors)
  {
    boolean valid = true;
    ArrayList params = new ArrayList();

    // get agent version
    params = DBVerify.getAgentVersion(repConn, targName, targType, locale);

    // The agent version, when present, is the fourth element, after the exit value, the severity
    // and the message.
    final String exitVal = (String) params.get(0);
    final String severity = (String) params.get(1);
    String errMsg = (String) params.get(2);
    String agentVer = null;
    if(params.size() > 3)
    {
      agentVer = (String) params.get(3);
    }

    // A lookup error is stored under errKey, and no version comparison takes place.
    if(errMsg.length() != 0)
    {
      valid = false;
      errors.put(errKey, errMsg);
      TTSBean.m_logger.debug("errMsg: " + errMsg);
    }
    else
    {
      // compare version to make sure it is 10.2 or later.
      valid = VersionUtil.compareVersions(agentVer, "10.2") >= 0;
      TTSBean.m_logger.debug("valid: " + valid);
      // A negative result from compareVersions against "10.2" means the agent is older. The
      // message names the agent's version through the RemoteBrowserMsg bundle and is stored under
      // errKey.
      if(!valid)
      {
        final Object[] args =
        { agentVer };
        final ResourceBundle rb = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), locale);
        final MessageFormat msgFmt = new MessageFormat(rb.getString("ERR_WRONG_AGENT_VERSION"));
        errMsg = msgFmt.format(args);
        errors.put(errKey, errMsg);
      }
    }
    return valid;
  }

  /**
   * Make sure the directory to which the source datafiles are copied is different from it original locations.
   * 
   * @param targetConn
   * @param tablespaces
   * @param newPath
   */
  public static void validateDatafilesLocationForCopy(Connection targetConn, Locale locale, Hashtable errors, String tablespaces, String newPath)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The names are bound as parameters rather than joined into the SQL text. The placeholder
    // count and the bind loop both come from tablespaceList, so they always agree.
    final Vector tablespaceList = splitTablespaces(tablespaces);
    final String sql =
        "select tablespace_name, file_name from sys.dba_data_files where tablespace_name IN (" + inListPlaceholders(tablespaceList.size()) + ")";

    // Collects each tablespace that has a data file directly in newPath. A tablespace with several
    // such files appears once per file.
    final Vector datafileSameLocationList = new Vector();
    try
    {
      stmt = targetConn.prepareStatement(sql);
      for(int i = 0; i < tablespaceList.size(); i++)
      {
        stmt.setString(i + 1, (String) tablespaceList.elementAt(i));
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        final String tbs = rs.getString(1);
        final String df = rs.getString(2);

        // When newPath ends in a slash or a backslash, the same ending is appended to the file's
        // directory, so both sides carry it. The comparison below is exact and case-sensitive.
        String dir = DBCloneUtil.getDirAboveLeaf(df);
        if(newPath.endsWith("/"))
        {
          dir += "/";
        }
        if(newPath.endsWith("\\"))
        {
          dir += "\\";
        }

        if(dir.equals(newPath))
        {
          datafileSameLocationList.addElement(tbs);
        }
      }

      // A single entry under the tablespaces title lists every tablespace found.
      if(!datafileSameLocationList.isEmpty())
      {
        final Object[] args = new Object[1];
        args[0] = TTSUtil.vector2String(datafileSameLocationList);
        final String msg = getTransportMsg("DEST_FILELOC_INVALID", args, locale);
        final String titleText = getRb(locale).getString("TABLESPACES");
        errors.put(titleText, msg);
      }
    }
    catch (SQLException e)
    {
      // A query failure is reported under the same tablespaces title with the driver's message, or
      // the text null when there is none.
      TTSBean.m_logger.error(e, e);
      errors.put(getRb(locale).getString("TABLESPACES"), String.valueOf(e.getMessage()));
    }
    finally
    {
      // The statement and the result set are closed whether the query succeeded or failed.
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * Check if the tablespaces are online.
   * 
   * @param targetConn
   * @param tablespaces
   */
  public static void validateTablespacesPage(Connection targetConn, Locale locale, Hashtable errors, String tablespaces)
  {
    // An empty list is reported under the singular TABLESPACE title, while offline tablespaces are
    // reported under TABLESPACES.
    if(tablespaces == null || tablespaces.trim().equals(""))
    {
      final String titleText = getRb(locale).getString("TABLESPACE");
      errors.put(titleText, getRb(locale).getString("VALIDATE_ERROR_NO_TABLESPACES"));
      return;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    final Vector offlineList = new Vector();
    try
    {
      // A null or closed connection ends the method with only a log line, leaving errors
      // untouched, so the page passes.
      if(targetConn == null || targetConn.isClosed())
      {
        TTSBean.m_logger.error("Null or Closed Connection");
        return;
      }
    }
    catch (SQLException e)
    {
    }

    final Vector tablespaceList = splitTablespaces(tablespaces);
    TTSBean.m_logger.debug("tablespaces: " + tablespaceList);
    try
    {
      // Get all tablespaces in the given list which are offline.
      sql =
          "select tablespace_name from sys.dba_tablespaces where tablespace_name in(" + inListPlaceholders(tablespaceList.size()) + " ) and status='OFFLINE'";
      // Only tablespaces whose status is OFFLINE come back. Names that are absent from
      // dba_tablespaces produce no row and no error.
      stmt = targetConn.prepareStatement(sql);
      for(int i = 0; i < tablespaceList.size(); i++)
      {
        stmt.setString(i + 1, (String) tablespaceList.elementAt(i));
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        final String tablespace = rs.getString(1);
        if(tablespace != null)
        {
          offlineList.addElement(rs.getString(1));
        }
      }
      TTSBean.m_logger.debug("offlineTablespaces: " + offlineList);
    }
    catch (SQLException e)
    {
      // A query failure is only logged. offlineList keeps whatever rows were read before it, and
      // no failure entry is added.
      TTSBean.m_logger.error("validateTablespacesPage()", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // All offline names are joined by TTSUtil.vector2String into one message under the tablespaces
    // title.
    if(!offlineList.isEmpty())
    {
      final Object[] args = new Object[1];
      args[0] = TTSUtil.vector2String(offlineList);
      final String msg = getTransportMsg("VALIDATE_ERROR_TABLESPACES_OFFLINE", args, locale);

      final String titleText = getRb(locale).getString("TABLESPACES");
      errors.put(titleText, msg);
    }
  }

  /**
   * Character set validation; currently performs no checks.
   * 
   * @param errors
   * @param charset
   * @param ncharset
   */
  public static void validateCharactersetsPage(Hashtable errors, String charset, String ncharset)
  {
  }

  /**
   * Validate conversion.
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @param hostUserName
   * @param hostPassword
   * @param locale
   * @param errors
   * @param fileNames
   * @param fileSizes
   * @return
   */
  private static ArrayList verifyConversion(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String[] fileNames, String[] fileSizes)
  {
    // Each list is joined into one string with ":::". The directories come from
    // TTSObject.getDirsFromFullPath with its flag set to true.
    final String dirName = TTSUtil.stringArray2String(TTSObject.getDirsFromFullPath(fileNames, true), ":::", true);
    final String fileName = TTSUtil.stringArray2String(fileNames, ":::", true);
    final String fileSize = TTSUtil.stringArray2String(fileSizes, ":::", true);

    // For each directory the script prints the dirsExist result, then the dirPermission result for
    // the nearest existing parent followed by OUTPUT_DELIMITER, and at the end the
    // filesSizeChecking result for all files. validateConversionPage relies on this order. The
    // paths and sizes are embedded in single-quoted Perl literals after escapePerlLiteral, so a
    // quote inside a path cannot end the literal.
    final String script =
        "require \"db/db_common.pl\";\n"
            + CLONE_UTIL_PL
            + " my @dirNames = split /$DELIMITER/,  "
            + "'"
            + escapePerlLiteral(dirName)
            + "'"
            + ";\n"
            + " my $retVal;\n"
            + " foreach $dirName(@dirNames) {\n"
            + "   $retVal = dirsExist($dirName);\n"
            + "   print STDOUT $retVal;\n"
            + "   $retVal = dirPermission(findNearestExistingParentDir($dirName));\n"
            + "   print STDOUT $retVal.'"
            + OUTPUT_DELIMITER
            + "';\n"
            + " }\n"
            + "   $retVal = filesSizeChecking("
            + "'"
            + escapePerlLiteral(fileName)
            + "', "
            + "'"
            + escapePerlLiteral(fileSize)
            + "');\n"
            + "   print STDOUT $retVal;\n"
            + " exit 0;\n";

    // The script text holds paths and sizes, no credentials, so it is logged in full.
    TTSBean.m_logger.debug("verifyConversion: script ****:=" + script);

    // Everything the script needs is embedded in its text, so no command-line arguments are
    // passed.
    final String[] arguments = null;

    // The host user name and password go to runPerlScript with the script, and OUTPUT_DELIMITER is
    // used to split its output.
    return runPerlScript(repConn, targetName, targetType, hostUserName, hostPassword, script, arguments, OUTPUT_DELIMITER, locale);
  }

  /**
   * Returns true if the file name contains a directory part.
   * 
   * @param fileName
   * @return
   */
  private static boolean isDirectory(String fileName)
  {
    // A null or blank name has no directory part.
    if(fileName == null || fileName.trim().equals(""))
    {
      return false;
    }
    // A name with a forward slash anywhere, such as /tmp/a.dbf, counts as having a directory part.
    // A bare name such as a.dbf does not.
    if(fileName.indexOf("/") < 0 && fileName.indexOf("\\") <= 0)
    {
      return false;
    }

    return true;
  }

  /**
   * Validate conversion input.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @return the directories that need to be created
   */
  public static Vector validateConversionPage(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String[] fileNames, String[] fileSizes, boolean isOSMMode)
  {
    // check file directories and file names are NOT empty.
    if(fileNames == null || fileNames.length == 0)
    {
      // An empty file list ends validation with null and no host check.
      final String titleText = getRb(locale).getString("FILES");
      errors.put(titleText, getRb(locale).getString("VALIDATE_ERROR_NO_FILES"));
      return null;
    }

    // A first name starting with "+" is taken as an ASM path and ends validation with null and no
    // host check. Only the first name is examined for this.
    if(fileNames[0].startsWith("+"))
    {
      return null;
    }
    else
    {
      final Vector noDirSpecified = new Vector();
      final Vector noFileNameSpecified = new Vector();
      for(int i = 0; i < fileNames.length; i++)
      {
        if(!isDirectory(fileNames[i]))
        {
          // if the file doesn't have a directory specified, add it to the noDirSpecified vector.
          noDirSpecified.addElement(fileNames[i]);
        }
        else
        {
          // A path whose file name part is null or blank is listed separately from a path with no
          // directory at all.
          final String fileName = TTSObject.getFileNameFromDir(fileNames[i]);
          if(fileName == null || fileName.trim().equals(""))
          {
            noFileNameSpecified.addElement(fileNames[i]);
          }
        }
      }

      // Missing directories are reported before missing file names. Each case returns null, so the
      // host script never runs on incomplete input.
      if(!noDirSpecified.isEmpty())
      {
        Object[] args = new Object[1];
        args[0] = noDirSpecified;
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_DIR", args, locale);
        final String titleText = getRb(locale).getString("FILES");
        errors.put(titleText, msg);
        return null;
      }

      if(!noFileNameSpecified.isEmpty())
      {
        final Object[] args = new Object[1];
        args[0] = noFileNameSpecified;
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_FILENAME", args, locale);
        final String titleText = getRb(locale).getString("FILES");
        errors.put(titleText, msg);
        return null;
      }

      // execute perl to verify conversion.
      ArrayList params = verifyConversion(repConn, targetName, targetType, hostUserName, hostPassword, locale, errors, fileNames, fileSizes);

      // validate the output
      int parNum = 0;
      // Only the message at index 2 decides failure; the script's own tokens start at index 3.
      final String exitVal = (String) params.get(parNum++);
      final String severity = (String) params.get(parNum++);
      final String errMsg = (String) params.get(parNum++);
      if(errMsg.length() != 0)
      {
        // there is error, return.
        errors.put("Error", errMsg);
        return null;
      }

      // check each directory and file name in foreach loop.
      boolean dirExistsCheck = true;
      boolean dirPermissionCheck = false;
      boolean diskSpaceCheck = false;
      String diskspaceViolations = null;
      // fileNameCount starts at -1 and is raised on each existence result, so the first existence
      // result is matched with fileNames[0], the second with fileNames[1], and so on.
      int fileNameCount = -1;
      final Vector dirsToCreate = new Vector();
      final Vector dirsCannotCreate = new Vector();
      // Example: for two files the tokens from index 3 might be NOK, OK, OK, OK, followed by the
      // size result. Then the first file's directory must be created and its parent is writable,
      // and the second file's directory exists.
      for(int i = 3; i < params.size(); i++)
      {
        final String retVal = (String) params.get(i);
        if(retVal.equals("OK") || retVal.equals("NOK"))
        {
          if(dirExistsCheck)
          {
            fileNameCount++;
            // A NOK existence result queues the file's directory for later creation, once per
            // distinct directory. The permission result that follows still decides whether it can
            // be created.
            if((retVal.equals("NOK")) && fileNameCount < fileNames.length)
            {
              final String fileName = fileNames[fileNameCount];
              final String dirName = TTSObject.getDirFromFullPath(fileName);
              if(!dirsToCreate.contains(dirName))
              {
                dirsToCreate.add(TTSObject.getDirFromFullPath(fileName));
              }
              // there is no need to check the permission.
            }
            // move on to check directory permission for the parent of the file.
            dirExistsCheck = false;
            dirPermissionCheck = true;
          }
          else if(dirPermissionCheck)
          {
            // NOK here means the nearest existing parent of the directory cannot be written, so
            // the directory is listed as one that cannot be created.
            if(retVal.equals("NOK") && (fileNameCount < fileNames.length))
            {
              final String fileName = fileNames[fileNameCount];
              final String dirName = TTSObject.getDirFromFullPath(fileName);
              if(!dirsCannotCreate.contains(dirName))
              {
                dirsCannotCreate.add(TTSObject.getDirFromFullPath(fileName));
              }
            }
            // check the next directory is setup for permission check.
            dirExistsCheck = true;
            dirPermissionCheck = false;
          }
        }
        else
        {
          // it is output from diskspace check. Just store the detailed error in return value.
          if(retVal != null && !retVal.trim().equals(""))
          {
            // Any token other than OK or NOK is the disk space result. A non-blank one is kept,
            // and a later one replaces it.
            diskspaceViolations = retVal;
          }
          diskSpaceCheck = false;
          // Resets the flags so that a later OK or NOK token is read as an existence result again.
          dirExistsCheck = true;
        }
      }// end of for loop

      if(diskspaceViolations != null && !diskspaceViolations.trim().equals(""))
      {
        // the diskspace violation parts are separated by PPP_DELIMITER.
        final Vector violations = TTSUtil.string2Vector(diskspaceViolations, PPP_DELIMITER);
        // The first two parts fill placeholders 0 and 1, and the remaining parts are joined with
        // no separator into placeholder 2. The text must split into at least two parts for
        // elementAt(1) to succeed.
        final Object[] args = new Object[3];
        args[0] = violations.elementAt(0);
        args[1] = violations.elementAt(1);
        final StringBuffer sb = new StringBuffer();
        for(int i = 2; i < violations.size(); i++)
        {
          sb.append(violations.elementAt(i));
        }
        args[2] = sb.toString();
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_DISKSPACE", args, locale);
        final String titleText = getRb(locale).getString("DISKSPACE_VIOLATION");
        errors.put(titleText, msg);
      }

      // createDirs stays null when no directory is missing, and it is passed to string2Vector as
      // it is.
      String createDirs = null;
      if(!dirsToCreate.isEmpty())
      {
        // store the list of directories that need to be create for later.
        final Enumeration enum1 = dirsToCreate.elements();
        final StringBuffer sb = new StringBuffer();
        while (enum1.hasMoreElements())
        {
          sb.append(enum1.nextElement());
          sb.append(",");
        }
        // Each name is followed by a comma, and the final comma is cut off, so the directories
        // /u01/a and /u02/b become "/u01/a,/u02/b".
        createDirs = sb.toString().substring(0, sb.toString().length() - 1);
      }
      if(!dirsCannotCreate.isEmpty())
      {
        final Enumeration enum1 = dirsCannotCreate.elements();
        final StringBuffer sb = new StringBuffer();
        while (enum1.hasMoreElements())
        {
          sb.append(enum1.nextElement());
          sb.append(",");
        }

        // Built the same way as createDirs; every directory whose parent is not writable appears
        // in one message under the permission title.
        final String cannotCreateDirs = sb.toString().substring(0, sb.toString().length() - 1);
        final Object[] args = new Object[1];
        args[0] = cannotCreateDirs;
        final String titleText = getRb(locale).getString("PERMISSION");
        errors.put(titleText, getTransportMsg("VALIDATE_ERROR_CANNOT_CREATE_FILE", args, locale));
      }
      // Disk space and permission errors do not stop the return. The caller receives the
      // directories to create even when errors holds entries.
      return TTSUtil.string2Vector(createDirs);
    }
  }

  /**
   * Gather information about the dump file and its directory. Also make sure the user has the permission to write to the directory.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @param fileName
   * @param dirName
   */
  private static ArrayList verifyGenerateFiles(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String fileName, String dirName)
  {
    // check directory permissions of generating the dump file.
    final String script =
        "require \"db/db_common.pl\";\n $retVal = dirsExist($ARGV[0]);\n print STDOUT $retVal;\n if($retVal eq 'OK:') "
            + "{\n    $retVal = filesExist($ARGV[1]);\n     print STDOUT $retVal;\n } "
            + "else {\n    print STDOUT 'NOK:';\n }\n"
            + " $retVal = dirPermission(findNearestExistingParentDir($ARGV[0]));\n"
            + " print STDOUT $retVal.':';\n" + " exit 0;\n";
    // The script checks the directory in $ARGV[0]. It checks the dump file in $ARGV[1] only when
    // the directory exists, and prints NOK: otherwise. Last, it prints the permission result for
    // the nearest existing parent, so exactly three results come back.
    TTSBean.m_logger.debug("verifyGenerateFiles: script ****:=" + script);
    // The paths are passed as script arguments, not embedded in the script text, so no Perl
    // escaping is applied to them.
    final String[] arguments =
    { dirName, fileName };

    return runPerlScript(repConn, targetName, targetType, hostUserName, hostPassword, script, arguments, OUTPUT_DELIMITER, locale);
  }

  /**
   * Validates the dump file to generate.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @param fileName
   * @return the directories that need to be created
   */
  public static Vector validateGenerateFilesPage(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String fileName, boolean isOSMMode)
  {
    if(fileName == null || fileName.trim().equals(""))
    {
      final String msg = getRb(locale).getString("VALIDATE_ERROR_NO_DUMPFILE");
      final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
      errors.put(titleText, msg);

      return null;
    }

    // In ASM mode the dump file is not checked on the host, and null is returned.
    if(isOSMMode)
    {
      return null;
    }

    // Without a directory part the host cannot be checked, so this is reported under the dump file
    // directory title.
    if(!isDirectory(fileName))
    {
      final String msg = getRb(locale).getString("VALIDATE_ERROR_NO_DUMPDIR");
      final String titleText = getRb(locale).getString("DUMP_FILE_DIRECTORY_LABEL");
      errors.put(titleText, msg);

      return null;
    }

    // A path ending in its directory with a blank file name part is reported as a missing dump
    // file.
    final String file = TTSObject.getFileNameFromDir(fileName);
    // check file directories and file names are NOT empty.
    if(file == null || file.trim().equals(""))
    {
      final String msg = getRb(locale).getString("VALIDATE_ERROR_NO_DUMPFILE");
      final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
      errors.put(titleText, msg);
      return null;
    }

    // Passed to the script with the full path so that it can test the directory first.
    String dirName = TTSObject.getDirFromFullPath(fileName);

    ArrayList params = verifyGenerateFiles(repConn, targetName, targetType, hostUserName, hostPassword, locale, errors, fileName, dirName);

    // validate the output
    int parNum = 0;
    // Only the message at index 2 decides failure; the three results start at index 3.
    final String exitVal = (String) params.get(parNum++);
    final String severity = (String) params.get(parNum++);
    final String errMsg = (String) params.get(parNum++);
    if(errMsg.length() != 0)
    {
      // there is error, return.
      errors.put("Error", errMsg);
      return null;
    }

    // The three flags cycle through directory existence, dump file existence and directory
    // permission. Tokens other than OK or NOK are skipped and do not advance the cycle.
    boolean dirExistsCheck = true;
    boolean dumpfileCheck = false;
    boolean dirPermissionCheck = false;
    final Vector dirsToCreate = new Vector();
    for(int i = 3; i < params.size(); i++)
    {
      final String retVal = (String) params.get(i);
      if(!retVal.equals("OK") && !retVal.equals("NOK"))
      {
        continue;
      }
      if(dirExistsCheck)
      {
        // check if the directory exists.
        if(!retVal.equals("OK"))
        {
          // store the directory for later creation after the user clicks OK.
          final Object[] args = new Object[1];
          args[0] = dirName;
          // A missing directory is not an error. It is returned so that it can be created once the
          // user confirms.
          dirsToCreate.add(dirName);
        }
        // else, no check.

        // move on to the next check for dumpfile existence.
        dirExistsCheck = false;
        dumpfileCheck = true;
      }
      else if(dumpfileCheck)
      {
        // check if dump file exist.
        if(retVal.equals("OK"))
        {
          // the dump file already exists.
          final Object[] args = new Object[1];
          // An existing dump file is an error. This key and the permission key below are the title
          // followed by ": ", so they do not replace entries stored under the bare titles.
          args[0] = fileName;
          final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
          errors.put(titleText + ": ", getTransportMsg("VALIDATE_ERROR_DUMPFILE_EXISTS", args, locale));
        }
        // else, no check.

        // move on to check for the dump file directory write permissions.
        dumpfileCheck = false;
        dirPermissionCheck = true;
      }
      else if(dirPermissionCheck)
      {
        // check if dump file directory write permission.
        if(!retVal.equals("OK"))
        {
          // the dump file directory is not writable.
          final Object[] args = new Object[1];
          // An unwritable parent means the dump file cannot be created there.
          args[0] = dirName;
          final String titleText = getRb(locale).getString("FILES");
          errors.put(titleText + ": ", getTransportMsg("VALIDATE_ERROR_CANNOT_CREATE_FILE", args, locale));
        }
        // else, no check.

        dirPermissionCheck = false;
        dirExistsCheck = true;
      }
    }

    // The Vector is empty, not null, when the directory already exists.
    return dirsToCreate;
  }

  /**
   * Gather information about the integrateion dump file and the datafiles. Also make sure the user has the permission to read them.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @param dumpfileName
   * @param fileNames
   * @return the output of the perl script
   */
  private static ArrayList verifyIntegrateFiles(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String dumpfileName, String[] fileNames)
  {
    // check file permissions of reading the dump file and datafiles.
    final String files = TTSUtil.stringArray2String(fileNames, ":::", true);
    // The script checks the dump file first, because of the unshift, and then each datafile. A
    // readable file prints OK, OK and its size. A name equal to NO_DIR or naming a directory
    // prints NOK, NOK, 0. A missing file prints its existence result, NOK and 0. The paths are
    // escaped into single-quoted literals.
    final String script =
        "require \"db/db_common.pl\";\n"
            + " my @fileNames = split /$DELIMITER/, "
            + "'"
            + escapePerlLiteral(files)
            + "'"
            + ";\n"
            + " unshift(@fileNames,"
            + "'"
            + escapePerlLiteral(dumpfileName)
            + "'"
            + "); \n my $retVal;\n"
            + " foreach $fileName(@fileNames) {\n"
            + "   if($fileName eq 'NO_DIR' || -d $fileName) {\n"
            + "     print STDOUT 'NOK:NOK:0:';\n"
            + "   } else {\n"
            + "     $retVal = filesExist($fileName);\n"
            + "     print STDOUT $retVal;\n"
            + "     if($retVal eq 'OK:'){\n"
            + "       $retVal = filesReadPermission($fileName);\n"
            + "       print STDOUT $retVal;\n"
            + "       if($retVal eq 'OK:'){\n"
            + "         $retVal = getFileSize($fileName);\n"
            + "         print STDOUT $retVal.'"
            + OUTPUT_DELIMITER + "';\n" + "       }\n" + "     } else {\n" + "       print STDOUT 'NOK:0:';\n" + "      }\n" + "   }\n" + " }\n" + " exit 0;\n";

    // The script holds file paths only, so it is logged in full.
    TTSBean.m_logger.debug("verifyIntegrateFiles: script ****:=" + script);

    // The file names are embedded in the script text, so no arguments are passed.
    final String[] arguments = null;
    return runPerlScript(repConn, targetName, targetType, hostUserName, hostPassword, script, arguments, OUTPUT_DELIMITER, locale);
  }

  /**
   * Read the file header for tablespaces inside.
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @param hostUserName
   * @param hostPassword
   * @param locale
   * @param fileNames
   * @return
   */
  public static ArrayList readFileHeader(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, String[] fileNames, String oracleHome, String oracleSid, String dbUserName, String dbPassword, String dbRole)
  {
    // The script sets the Oracle home, the SID, the database login and the role as Perl variables,
    // each escaped inside single quotes, and calls read_file_header with the file list joined by
    // ":::". Its output is split on ":::" rather than on OUTPUT_DELIMITER.
    final String files = TTSUtil.stringArray2String(fileNames, ":::", true);
    final String script =
        TTS_PL + " $oracle_home = '" + escapePerlLiteral(oracleHome) + "';\n" + " $oracle_sid = '" + escapePerlLiteral(oracleSid) + "';\n"
            + " $db_username = '" + escapePerlLiteral(dbUserName) + "';\n"
            + " $db_passwd = '" + escapePerlLiteral(dbPassword) + "';\n" + " $db_role = '" + escapePerlLiteral(dbRole) + "';\n"
            + " $db_10_or_higher = 'TRUE';\n"
            + " read_file_header( '" + escapePerlLiteral(files) + "');\n" + " exit 0;\n";

    // The script contains the database password, so the logged copy goes through removePasswd.
    // That copy is built only when debug logging is enabled.
    if(TTSBean.m_logger.isDebugEnabled())
    {
      final String s = removePasswd(script);
      TTSBean.m_logger.debug("readFileHeader: script ****:=" + s);
    }

    final String[] arguments = null;
    return runPerlScript(repConn, targetName, targetType, hostUserName, hostPassword, script, arguments, ":::", locale);
  }

  /**
   * Works like the overload above but also sets $tns_connect from connDesc before the login
   * variables.
   */
  public static ArrayList readFileHeader(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, String[] fileNames, String oracleHome, String oracleSid, String dbUserName, String dbPassword, String dbRole, String connDesc)
  {
    final String files = TTSUtil.stringArray2String(fileNames, ":::", true);
    final String script =
        TTS_PL + " $oracle_home = '" + escapePerlLiteral(oracleHome) + "';\n" + " $oracle_sid = '" + escapePerlLiteral(oracleSid) + "';\n"
            + " $tns_connect = '" + escapePerlLiteral(connDesc) + "';\n"
            + " $db_username = '" + escapePerlLiteral(dbUserName) + "';\n" + " $db_passwd = '" + escapePerlLiteral(dbPassword) + "';\n"
            + " $db_role = '" + escapePerlLiteral(dbRole) + "';\n"
            + " $db_10_or_higher = 'TRUE';\n"
            + " read_file_header( '" + escapePerlLiteral(files) + "');\n" + " exit 0;\n";

    // As in the other overload, the password line is removed before the script is logged.
    if(TTSBean.m_logger.isDebugEnabled())
    {
      final String s = removePasswd(script);
      TTSBean.m_logger.debug("readFileHeader: script ****:=" + s);
    }

    final String[] arguments = null;
    return runPerlScript(repConn, targetName, targetType, hostUserName, hostPassword, script, arguments, ":::", locale);
  }

  /**
   * Removes the first line that starts with " $db_passwd", together with its newline. For example
   * "a\n $db_passwd = 'x';\n b" becomes "a\n b".
   */
  private static String removePasswd(String script)
  {
    if(script == null || script.length() <= 0)
    {
      return script;
    }

    final int start = script.indexOf(" $db_passwd");
    final int end = script.indexOf("\n", start);

    // When the marker is absent, start is -1 and the script is returned unchanged. The same
    // happens when no newline follows the marker.
    if(start < 0 || end <= start)
    {
      return script;
    }

    final StringBuilder sb = new StringBuilder();
    sb.append(script.substring(0, start));
    sb.append(script.substring(end + 1));

    return sb.toString();
  }

  /**
   * Validate integration dump file and datafiles. check file directories and file names are NOT empty.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @param dumpfileName
   * @param fileNames
   * @return the datafile sizes
   */
  public static String[] validateIntegrateFilesPage(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String dumpfileName, String[] fileNames, boolean isOSMMode)
  {
    // A blank dump file name returns an empty array rather than null.
    if(dumpfileName == null || dumpfileName.trim().equalsIgnoreCase(""))
    {
      final String msg = getRb(locale).getString("VALIDATE_ERROR_NO_DUMPFILE");
      final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
      errors.put(titleText, msg);

      return new String[0];
    }

    // An empty datafile list is reported under the datafile header title and also returns an empty
    // array.
    if(fileNames == null || fileNames.length == 0)
    {
      final String titleText = getRb(locale).getString("DATAFILE_HEADER");
      errors.put(titleText, getRb(locale).getString("VALIDATE_ERROR_NO_FILES"));
      return new String[0];
    }

    // An ASM path for either the dump file or the first datafile ends validation with null and no
    // host check.
    if(dumpfileName.startsWith("+") || fileNames[0].startsWith("+"))
    {
      return null;
    }

    final Vector noDirSpecified = new Vector();
    final Vector noFileNameSpecified = new Vector();

    // Dump file problems are recorded without returning at once. The datafile names are still
    // checked, and the errors check below then stops before the host script runs.
    if(!isDirectory(dumpfileName))
    {
      final Object[] args = new Object[1];
      args[0] = dumpfileName;
      final String msg = getTransportMsg("VALIDATE_ERROR_NO_DIR", args, locale);
      final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
      errors.put(titleText, msg);
    }
    else
    {
      final String fileName = TTSObject.getFileNameFromDir(dumpfileName);
      if(fileName == null || fileName.trim().equals(""))
      {
        final Object[] args = new Object[1];
        args[0] = dumpfileName;
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_FILE_SPECIFIED_FOR", args, locale);
        final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
        errors.put(titleText, msg);
      }
    }

    for(int i = 0; i < fileNames.length; i++)
    {
      if(!isDirectory(fileNames[i]))
      {
        // if the file doesn't have a directory specified, add it to the noDirSpecified vector.
        noDirSpecified.addElement(fileNames[i]);
      }
      else
      {
        final String fileName = TTSObject.getFileNameFromDir(fileNames[i]);
        if(fileName == null || fileName.trim().equals(""))
        {
          noFileNameSpecified.addElement(fileNames[i]);
        }
      }
    }

    if(!noDirSpecified.isEmpty())
    {
      Object[] args = new Object[1];
      args[0] = noDirSpecified;
      final String msg = getTransportMsg("VALIDATE_ERROR_NO_DIR", args, locale);
      final String titleText = getRb(locale).getString("DATAFILE_HEADER");
      errors.put(titleText, msg);
      return null;
    }

    if(!noFileNameSpecified.isEmpty())
    {
      final Object[] args = new Object[1];
      args[0] = noFileNameSpecified;
      final String msg = getTransportMsg("VALIDATE_ERROR_NO_FILE_SPECIFIED_FOR", args, locale);
      final String titleText = getRb(locale).getString("DATAFILE_HEADER");
      errors.put(titleText, msg);
      return null;
    }

    // Any entry in errors stops the method before the host script runs, including entries the
    // caller added before this call.
    if(!errors.isEmpty())
    {
      return null;
    }

    // check permission.
    final ArrayList params =
        verifyIntegrateFiles(repConn, targetName, targetType, hostUserName, hostPassword, locale, errors, dumpfileName, fileNames);

    // validate the output
    int parNum = 0;
    // Only the message at index 2 decides failure; the per-file tokens start at index 3.
    final String exitVal = (String) params.get(parNum++);
    final String severity = (String) params.get(parNum++);
    final String errMsg = (String) params.get(parNum++);
    if(errMsg.length() != 0)
    {
      // there is error, return.
      errors.put("Error", errMsg);
      return null;
    }

    // The flags walk through dump file existence, then dump file read, then alternate between
    // datafile existence and datafile read. Tokens other than OK or NOK are sizes.
    boolean dmpfileCheck = true;
    boolean dmpfileReadCheck = false;
    boolean datafileExistsCheck = false;
    boolean datafileReadCheck = false;
    boolean datafileSizeCheck = false;
    final Vector datafileExistErrors = new Vector();
    final Vector datafileReadErrors = new Vector();
    // fileNameCount counts size tokens. Example: tokens OK, OK, 1024, OK, OK, 2048. The first
    // size, 1024, belongs to the dump file and is not stored, and the count becomes 1. The next
    // two results use fileNames[0], and 2048 is stored in fileSizes[0].
    int fileNameCount = 0;
    final String[] fileSizes = new String[fileNames.length];
    boolean ignoreError = false;
    for(int i = 3; i < params.size(); i++)
    {
      final String retVal = (String) params.get(i);

      if(retVal.equals("OK") || retVal.equals("NOK"))
      {
        if(dmpfileCheck)
        {
          // check if the dump file exists.
          if(!retVal.equals("OK"))
          {
            final Object[] args = new Object[1];
            args[0] = dumpfileName;
            final String msg = getTransportMsg("VALIDATE_NO_DUMPFILE_EXIST", args, locale);
            final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
            errors.put(titleText, msg);

            // A missing dump file also fails its read check, so ignoreError keeps a second message
            // from replacing the existence message.
            ignoreError = true;
          }
          // else, no check.

          // move on to the next check for dumpfile read checking.
          dmpfileCheck = false;
          dmpfileReadCheck = true;
        }
        else if(dmpfileReadCheck)
        {
          // check if the dump file is readable.
          if(!ignoreError && !retVal.equals("OK"))
          {
            final Object[] args = new Object[1];
            args[0] = dumpfileName;
            final String msg = getTransportMsg("VALIDATE_NO_DUMPFILE_READ_PERMISSION", args, locale);
            final String titleText = getRb(locale).getString("DUMP_FILE_LABEL");
            errors.put(titleText, msg);
          }
          // else, no check.

          // move on to check datafile existence.
          dmpfileReadCheck = false;
          datafileExistsCheck = true;

          // The flag is cleared once the dump file's read result has been consumed, so datafile
          // results are reported normally.
          ignoreError = false;
        }
        else if(datafileExistsCheck)
        {
          // check if the datafile exists.
          if(!retVal.equals("OK"))
          {
            if(fileNameCount <= fileNames.length)
            {
              final String fileName = fileNames[fileNameCount - 1];
              if(fileName != null)
              {
                // fileNameCount is one past the datafile being checked, so fileNames[fileNameCount
                // - 1] is the file the result belongs to.
                datafileExistErrors.add(fileName);
              }
            }
          }
          // else, no check.

          // move on to datafile read.
          datafileReadCheck = true;
          datafileExistsCheck = false;
        }
        else if(datafileReadCheck)
        {
          if(!retVal.equals("OK"))
          {
            if(fileNameCount <= fileNames.length)
            {
              final String fileName = fileNames[fileNameCount - 1];
              if(fileName != null)
              {
                datafileReadErrors.add(fileName);
              }
            }
          }

          datafileReadCheck = false;
          datafileExistsCheck = true;
        }
      }
      else
      {
        // it is datafile size.
        datafileSizeCheck = true;
        // The first size token, seen while the count is still 0, belongs to the dump file and is
        // skipped.
        if(fileNameCount > 0)
        {
          // store the open file size.
          String datafileSize = retVal;
          // the fileName is at fileNameCount which is one more than it is used.
          fileSizes[fileNameCount - 1] = datafileSize;
          TTSBean.m_logger.debug("fileName: " + fileNames[fileNameCount - 1] + " fileSize: " + datafileSize);

          datafileSizeCheck = false;
        }
        fileNameCount++;
      }
    }

    // Existence and read failures are concatenated into one entry under the datafile header title.
    if(!datafileExistErrors.isEmpty() || !datafileReadErrors.isEmpty())
    {
      String msg = "";
      final String titleText = getRb(locale).getString("DATAFILE_HEADER");
      if(!datafileExistErrors.isEmpty())
      {
        final Object[] args = new Object[1];
        args[0] = TTSUtil.vector2String(datafileExistErrors);
        msg = getTransportMsg("VALIDATE_NO_DATAFILE_EXIST", args, locale);
      }
      if(!datafileReadErrors.isEmpty())
      {
        final Object[] args = new Object[1];
        args[0] = TTSUtil.vector2String(datafileReadErrors);
        msg += getTransportMsg("VALIDATE_NO_DATAFILE_READ_PERMISSION", args, locale);
      }
      errors.put(titleText, msg);
    }

    // An entry of fileSizes stays null when no size token was printed for that file.
    return fileSizes;
  }

  /**
   * Validates the destination files of the copy. In ASM mode the disk groups must exist.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @param fileNames
   * @return the directories that need to be created
   */
  public static Vector validateCopyPage(Connection repConn, Connection targetConn, String targetName, String targetType, String hostUserName,
      String hostPassword, Locale locale, Hashtable errors, String[] fileNames, String[] fileSizes, boolean isOSMMode, String diskgroup)
  {
    // check file directories and file names are NOT empty.
    if(fileNames == null || fileNames.length == 0)
    {
      final String titleText = getRb(locale).getString("FILES");
      errors.put(titleText, getRb(locale).getString("VALIDATE_ERROR_NO_FILES"));
      return null;
    }

    // In ASM mode a "+" path is checked only for its disk group. Any other path is checked for a
    // directory and a file name, without the host script.
    if(isOSMMode)
    {
      final String sql = "select name from v$asm_diskgroup where name=?";
      PreparedStatement stmt = null;
      ResultSet rs = null;

      final ArrayList noDirSpecified = new ArrayList();
      final ArrayList noFileNameSpecified = new ArrayList();
      final ArrayList invalidDiskGroups = new ArrayList();
      String dg = null;
      int index = -1;
      for(int i = 0; i < fileNames.length; i++)
      {
        dg = null;
        // The disk group name runs from after the "+" to the first "/" or File.separatorChar, or to
        // the end of the name. On a system whose separator is "/", "+DATA/f1.dbf" gives DATA and
        // "+DATA" also gives DATA.
        if(fileNames[i].startsWith("+"))
        {
          // get dg name.
          index = fileNames[i].indexOf('/');
          final int sepIndex = fileNames[i].indexOf(File.separatorChar);
          if(sepIndex >= 0 && (index < 0 || sepIndex < index))
          {
            index = sepIndex;
          }
          if(index > 0)
          {
            dg = fileNames[i].substring(1, index);
          }
          else
          {
            dg = fileNames[i].substring(1);
          }

          // A statement is prepared and closed for every disk group path. A SQLException is
          // logged, and that disk group is reported as invalid.
          try
          {
            stmt = targetConn.prepareStatement(sql);
            stmt.setString(1, dg);
            rs = stmt.executeQuery();
            if(rs.next())
            {
              // the disk group does exist.
              TTSBean.m_logger.debug("diskgroup: " + dg);
            }
            else
            {
              // No row for the name in v$asm_diskgroup means the disk group is reported as
              // invalid.
              invalidDiskGroups.add(dg);
            }
          }
          catch (SQLException e)
          {
            TTSBean.m_logger.error(e, e);
            invalidDiskGroups.add(dg);
          }
          finally
          {
            JDBCUtil.close(stmt, rs);
          }
        }
        else if(!isDirectory(fileNames[i]))
        {
          noDirSpecified.add(fileNames[i]);
        }
        else
        {
          final String fileName = TTSObject.getFileNameFromDir(fileNames[i]);
          if(fileName == null || fileName.trim().equals(""))
          {
            noFileNameSpecified.add(fileNames[i]);
          }
        }
      }

      // Missing directories are reported first, then missing file names, then invalid disk groups.
      // Each returns null on the first kind found.
      if(!noDirSpecified.isEmpty())
      {
        Object[] args = new Object[1];
        args[0] = noDirSpecified;
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_DIR", args, locale);
        final String titleText = getRb(locale).getString("FILES");
        errors.put(titleText, msg);
        return null;
      }

      if(!noFileNameSpecified.isEmpty())
      {
        final Object[] args = new Object[1];
        args[0] = noFileNameSpecified;
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_FILENAME", args, locale);
        final String titleText = getRb(locale).getString("FILES");
        errors.put(titleText, msg);
        return null;
      }

      if(!invalidDiskGroups.isEmpty())
      {
        final Object[] args = new Object[1];
        args[0] = invalidDiskGroups;
        final String msg = getTransportMsg("VALIDATE_ERROR_NO_DISKGROUP_EXIST", args, locale);
        final String titleText = getRb(locale).getString("DISKGROUP");
        errors.put(titleText, msg);
        return null;
      }
      // In ASM mode the result is null in every case, so no directories are handed back for
      // creation.
      return null;
    }
    else
    {
      // Non-ASM copy destinations get the same host checks as conversion, including the disk space
      // check on fileSizes.
      return validateConversionPage(repConn, targetName, targetType, hostUserName, hostPassword, locale, errors, fileNames, fileSizes, isOSMMode);
    }
  }

  /**
   * Check the job name: not empty, not too long, no spaces and unique.
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @param errors
   * @param jobName
   */
  public static void validateSchedulePage(Connection repConn, String targetName, String targetType, String hostUserName, String hostPassword,
      Locale locale, Hashtable errors, String jobName)
  {
    if(jobName == null || jobName.trim().equalsIgnoreCase(""))
    {
      final String titleText = getExportRb(locale).getString("JOB_NAME");
      errors.put(titleText, getExportRb(locale).getString("JOB_NAME_INCORRECT"));
      return;
    }

    // Every failed rule adds a line ending in a newline, and all of them are stored as one entry
    // under the job name title.
    final StringBuffer error = new StringBuffer();
    // A name longer than 30 characters reuses the JOB_NAME_INCORRECT message, the same one used
    // for an empty name.
    if(jobName.length() > 30)
    {
      error.append(getExportRb(locale).getString("JOB_NAME_INCORRECT") + "\n");
    }
    if(jobName.indexOf(' ') != -1)
    {
      error.append(getExportRb(locale).getString("JOB_NAME_SPACE_ERROR") + "\n");
    }
    try
    {
      // repConn must be an EMConnection for the uniqueness check. A SQLException is logged,
      // and any messages already gathered are still recorded.
      if(!DBJobObject.isJobNameUnique((EMConnection) repConn, jobName))
      {
        error.append(getDbObjectRb(locale).getString("JOB_NAME_NOT_UNIQUE_ERROR") + "\n");
      }

      if(error.length() > 0)
      {
        final String titleText = getExportRb(locale).getString("JOB_NAME");
        errors.put(titleText, error.toString());
      }
    }
    catch (SQLException e)
    {
      TTSBean.m_logger.error(e, e);
      if(error.length() > 0)
      {
        errors.put(getExportRb(locale).getString("JOB_NAME"), error.toString());
      }
    }
  }

  /**
   * For unit testing.
   * 
   * @param args
   */
  public static void main(String[] args)
  {
    final int argc = args.length;
    int n = 0;

    final String repConnStr = "dbhost.example:15091:smdwsa2", targetConnStr = "dbhost.example:15091:smdwsa2";

    final String hostUser = "testuser";
    final String hostPassword = "xxxx";
    final String repUser = "SYSMAN", repPassword = "<password>";

    final String targetDatabaseName = "database";
    final String targetDatabaseType = "oracle_database";
    final String databaseUserName = "sys";
    final String databasePassword = "<password>";
    final String databaseRole = "sysdba";

    final StringBuffer inputParam = new StringBuffer();

    inputParam.append("\nrepConnStr: " + repConnStr).append("\ntargetConnStr: " + targetConnStr).append("\nhostUser: " + hostUser)
        .append("\ntargetDatabaseName: " + targetDatabaseName).append("\ntargetDatabaseType: " + targetDatabaseType)
        .append("\ndatabaseUserName: " + databaseUserName).append("\ndatabaseRole: " + databaseRole)
        .append("\nrepUser: " + repUser);

    // The logged parameters leave out every password.
    TTSBean.m_logger.debug(inputParam.toString());

    OracleConnection repConn = null;
    OracleConnection targetConn = null;
    final ConnectionFactory s_connFactory = new ConnectionFactory();

    PreparedStatement stmt = null;

    // connect to the repository.
    try
    {
      repConn =
          (EMConnection) s_connFactory.createConnection(repConnStr, repUser, repPassword, null);
      targetConn =
          (EMConnection) s_connFactory.createConnection(targetConnStr, databaseUserName, databasePassword, databaseRole);
    }
    catch (SQLException e)
    {
      TTSBean.m_logger.debug("Connection: SQLException: " + e);
      System.exit(1);
    }

    // Either connection missing ends the run with exit status 1.
    if(targetConn == null || repConn == null)
    {
      TTSBean.m_logger.debug("Null Target or Repository connection");
      System.exit(1);
    }

    final Hashtable errors = new Hashtable();
    final DBJobObject dbJobObject = new DBJobObject();
    // The job object is initialized on the target connection.
    dbJobObject.initialize((EMConnection) targetConn);

    final String dumpfileName = "/tmp/t1/test.dmp";
    final String[] fileNames =
    { "/tmp/df1.dbf", "/tmp/db2.dbf" };

    // The dump file argument "dumpfile" has no directory part, so VALIDATE_ERROR_NO_DIR is
    // recorded under the dump file title. The errors check then returns null before the host
    // script runs.
    validateIntegrateFilesPage(repConn, targetDatabaseName, targetDatabaseType, hostUser, hostPassword, Locale.getDefault(), errors, "dumpfile",
        fileNames, false);

    // Prints whatever entries validation recorded, then clears the table.
    printErrors(errors);

    errors.clear();
  }

  /**
   * Prints only the messages, not their titles, one per line, in the Hashtable's enumeration
   * order.
   */
  public static void printErrors(Hashtable errors)
  {
    final Enumeration enum1 = errors.elements();
    while (enum1.hasMoreElements())
    {
      System.out.println(enum1.nextElement());
    }
  }
}
