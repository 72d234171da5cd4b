package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Validates clone settings by running checks on the source and destination hosts through the
 * repository connection. Failures go into the caller's errors Hashtable as localized title mapped
 * to message, so a second error under the same title replaces the first.
 */
public class DBCloneBeanValidator implements DBCloneConstants
{
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

  private DBCloneBean     m_bean;
  
  private Locale m_locale;

  /**
   * Two slots, reset on each transfer check: [0] is whether the signature file name came back, [1]
   * whether ftpGet reported OK. If a check fails before the reset, the previous array stays.
   */
  private String[]   destFtpStatus;

  /**
   * Slot [1] records whether the control file exists and [2] whether the permission check passed.
   * Slot [0] is never changed from "OK".
   */
  private String[]   destNfsStatus; 


  //check read/write permissions of the paths
  private boolean isFilesPermissonCheckedForNFSMount(String target, EMCredentialReference ecr, String NFSdir, Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    // Any repository connection failure stops the check and is copied into errors under its own
    // title.
    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    String[] readPermissionFiles = new String[]{DBCloneUtil.addSubdir(NFSdir, "init" + m_bean.getSrcSID() + ".ora")};
    String[] readWritePermissionFiles = new String[]
                       {DBCloneUtil.addSubdir(NFSdir, "DATAFILE_BACKUP_1"),
                        DBCloneUtil.addSubdir(NFSdir, "LOG_BACKUP"), 
                        DBCloneUtil.addSubdir(NFSdir, "CONTROL_FILE_BACKUP")};

    // When getCloneContext() is false, the control file backup directory carries a suffix of "_"
    // and the clone purpose, so the path checked must match it.
    if (!m_bean.getCloneContext())
    {
      readWritePermissionFiles[2] = DBCloneUtil.addSubdir(NFSdir, "CONTROL_FILE_BACKUP") + "_" + m_bean.getClonePurpose() ;
    }

    params = DBCloneVerify.filesPermissonCheck(s_repConn, target, "host", ecr, 
                                readPermissionFiles, readWritePermissionFiles, m_locale);

    // Each DBCloneVerify result list holds exit value, severity and error message at 0 to 2,
    // followed by the payload from index 3. A non-empty message at 2 means the remote step failed.
    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): Error: " + errMsg);
      }

      return false;

    }

    // Every status starts as "OK", so a reply with fewer than 7 entries passes the check instead
    // of failing it.
    String[] filesPermissionStatus = new String[4];
    filesPermissionStatus[0] = "OK";
    filesPermissionStatus[1] = "OK";
    filesPermissionStatus[2] = "OK";
    filesPermissionStatus[3] = "OK";

    if (params.size() >=7)
    {
      filesPermissionStatus[0] = (String)params.get(3);
      filesPermissionStatus[1] = (String)params.get(4);
      filesPermissionStatus[2] = (String)params.get(5);
      filesPermissionStatus[3] = (String)params.get(6);

      if (m_logger.isDebugEnabled())

      {
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): init file read permission is " + filesPermissionStatus[0]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): DATAFILE_BACKUP_1 R/W permission is " + filesPermissionStatus[1]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): LOG_BACKUP R/W permission is " + filesPermissionStatus[2]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): CONTROL_FILE_BACKUP R/W permission is " + filesPermissionStatus[3]);
      }
    }
    else if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): Permission check error! But let it go!");
    }

    // The init file must be readable, and each of the three backup paths must be both readable and
    // writable. A null status counts as a failure.
    if ((filesPermissionStatus[0] != null) && (!filesPermissionStatus[0].equals("NOK")))
    {
      if ((filesPermissionStatus[1] == null) || (filesPermissionStatus[1].equals("NOK")))
        return false;

      if ((filesPermissionStatus[2] == null) || (filesPermissionStatus[2].equals("NOK")))
        return false;

      if ((filesPermissionStatus[3] == null) || (filesPermissionStatus[3].equals("NOK")))
        return false;

      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * Checks that the control file backup piece exists under NFSdir before checking its permissions.
   * A missing file returns early, so the permission check never runs.
   */
  private boolean _NFSmountedDirValidatedRMAN(String destTarget, EMCredentialReference destHostCredRef,
                                 String NFSdir, Hashtable errors)
  {
    destNfsStatus    = new String[3];
    destNfsStatus[0] = "OK";
    destNfsStatus[1] = "OK";
    destNfsStatus[2] = "OK";

    // check for control file in the destination NFS
    String destFile = DBCloneUtil.addSubdir(NFSdir, m_bean.getControlfileBackupPiece());

    if (!_isFileExists(destTarget, destHostCredRef, destFile, errors))
    {
      destNfsStatus[1] = "NOK";
      return false;
    } 

    if (!isFilesPermissonCheckedForNFSMountRMAN(destTarget, destHostCredRef, NFSdir, errors))
    {
      destNfsStatus[2] = "NOK";
      return false;
    }

    return true;
  }

  //check read/write permissions of the paths
  private boolean isFilesPermissonCheckedForNFSMountRMAN(String target, EMCredentialReference ecr, String NFSdir, Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    String[] readPermissionFiles = new String[]{DBCloneUtil.addSubdir(NFSdir, m_bean.getControlfileBackupPiece())};
    String[] readWritePermissionFiles = new String[]
                       {DBCloneUtil.addSubdir(NFSdir, m_bean.getControlfileBackupPiece())};

    params = DBCloneVerify.filesPermissonCheck(s_repConn, target, "host", ecr, 
                                readPermissionFiles, readWritePermissionFiles, m_locale);

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): Error: " + errMsg);
      }

      return false;

    }

    String[] filesPermissionStatus = new String[2];
    filesPermissionStatus[0] = "OK";
    filesPermissionStatus[1] = "OK";


    // With fewer than 5 entries both statuses stay "OK" and the check passes.
    if (params.size() >= 5)
    {
      filesPermissionStatus[0] = (String)params.get(3);
      filesPermissionStatus[1] = (String)params.get(4);

      if (m_logger.isDebugEnabled())

      {
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): control file read permission is " + filesPermissionStatus[0]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): control file R/W permission is " + filesPermissionStatus[1]);
      }
    }
    else if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): Permission check error! But let it go!");
    }

    // Only the read status at index 0 decides the result here.
    if ((filesPermissionStatus[0] != null) && (!filesPermissionStatus[0].equals("NOK")))
    {
      if ((filesPermissionStatus[1] != null) && (filesPermissionStatus[1].equals("NOK")))
      {
      }

      return true;
    }
    else
    {
      return false;
    }
  }

  // confirm file transfer between hosts
  private boolean _ftpValidated(String srcTarget, EMCredentialReference srcHostCredRef,
                                String destTarget, EMCredentialReference destHostCredRef,
                                String srcDir, String destDir, Hashtable errors)
  {
    // this is an existing Backup Set case
    String usage = m_bean.getBsUsage();
    // An existing backup set that is not an existing RMAN backup only needs TEMPLATE.XML copied,
    // which the other method handles.
    if (usage != null && usage.equals("EXISTING_BS"))
    {
      if (!m_bean.getIsExistingRMANBackup())
        return _ftpValidatedExistBS(srcTarget, srcHostCredRef, destTarget, destHostCredRef, 
                                   srcDir, destDir, errors);
    }

    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    String creatingDir = srcDir;

    // The source's existing parent working directory replaces srcDir only when the clone does not
    // come from an existing RMAN backup.
    if (!m_bean.getIsExistingRMANBackup() && m_bean.getSrcExistingParentWorkingDir() != null)
       creatingDir = m_bean.getSrcExistingParentWorkingDir();

    // create a signatured file in src host to be ftp retrieved to dst host.
    try
    {
      // A file is created on the source so that ftpGet has something real to fetch. This proves
      // the destination can pull files from the source.
      params = DBCloneVerify.createSignaturedFile(s_repConn, srcTarget, "host", srcHostCredRef,
                                                  creatingDir, m_locale, m_bean.getPerlLocationOnOMS());
    }
    catch (IOException e)
    {
       m_logger.error("DBCloneBeanValidator._ftpValidated(): IOException " + e.getMessage());

       errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                  e.getMessage());

       return false;
    }

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator._ftpValidated(): createEmptyFile Error: " + errMsg);
      }

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

      return false;
    }

    destFtpStatus = new String[2];
    destFtpStatus[0] = "OK";
    destFtpStatus[1] = "OK";

    String fileName = "";
    // The created file's full path is the fourth entry. A missing or empty name fails before any
    // transfer is tried.
    if (params.size() >= 4)
    {
      fileName  = (String)params.get(3);
    }
    if (fileName == null || fileName.equals(""))
    {
      destFtpStatus[0]  = "NOK";
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): Error with created file name!");
      }
      return false;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): created file: "+fileName);
    } 

    // ftp these files to destination host
    creatingDir = destDir;

    // The destination's existing parent working directory, when set, takes the place of destDir.
    // The file keeps the same leaf name there.
    if (m_bean.getDestExistingParentWorkingDir() != null)
       creatingDir = m_bean.getDestExistingParentWorkingDir();

    String destFile = DBCloneUtil.addSubdir(creatingDir, DBCloneUtil.getLeafDir(fileName));  

    params = DBCloneVerify.ftpGet(s_repConn, srcTarget, "host", srcHostCredRef,
                                  destTarget, "host", destHostCredRef, fileName, destFile, m_locale);

    // remove these files from source host after ftp
    ArrayList tempParams = DBCloneVerify.removeFile(s_repConn, srcTarget, "host", srcHostCredRef, fileName, m_locale);

    String tempErrMsg = (String)tempParams.get(2);

    if (tempErrMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.INFO))
      {
        m_logger.info("DBCloneBeanValidator._ftpValidated(): removeFile Error src: " + tempErrMsg);
      }

    }
    else if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): File " + fileName + " removed.");
    }

    exitVal = (String)params.get(0);

    severity = (String)params.get(1);

    errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator._ftpValidated(): ftpGet Error: " + errMsg);
      }

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

      return false;
    }


    // If ftpGet returns fewer than 4 entries, ftpStatus stays empty and the check fails.
    String ftpStatus = "";
    // Process status info from ftpGet
    if (params.size() >= 4)
    {
      ftpStatus = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): returned ftpStatus: "+ftpStatus);
      }
      // Keeps the text after the "ftpGet:" marker, which is 7 characters long. For example,
      // "xftpGet:OK" gives index 1, and substring(8) gives "OK". Without the marker, index is -1
      // and the first six characters are dropped.
      int index = ftpStatus.indexOf("ftpGet:");
      ftpStatus = ftpStatus.substring(index + 7);

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): processed ftpStatus: "+ftpStatus);
      }
    }

    if (ftpStatus != null && ftpStatus.equals("OK"))
    {
      return true;
    }

    destFtpStatus[1]  = "NOK";


    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): Error with ftpGet!");
    }

    return false;
  }

  // confirm file transfer between hosts
  private boolean _ftpValidatedExistBS(String srcTarget, EMCredentialReference srcHostCredRef,
                                       String destTarget, EMCredentialReference destHostCredRef,
                                       String srcDir, String destDir, Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    // The template path is always built from srcDir. The source parent-working-directory override
    // is not applied here.
    String xmlTemplatePath = DBCloneUtil.addSubdir(srcDir, "TEMPLATE.XML");

    String creatingDir = destDir;

    if (m_bean.getDestExistingParentWorkingDir() != null)
       creatingDir = m_bean.getDestExistingParentWorkingDir();

    String destFile = DBCloneUtil.addSubdir(creatingDir, "TEMPLATE.XML");

    // ftp to destination
    params = DBCloneVerify.ftpGet(s_repConn, srcTarget, "host", srcHostCredRef,
                                  destTarget, "host", destHostCredRef, xmlTemplatePath,
                                  destFile, m_locale);

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator._ftpValidated(): ftpGet Error: " + errMsg);
      }

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

      return false;
    }


    destFtpStatus = new String[2];
    destFtpStatus[0] = "OK";
    destFtpStatus[1] = "OK";

    String ftpStatus = "";
    // Process status info from ftpGet
    if (params.size() >= 4)
    {
      ftpStatus = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): returned ftpStatus: "+ftpStatus);
      }
      int index = ftpStatus.indexOf("ftpGet:");
      ftpStatus = ftpStatus.substring(index + 7);

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): processed ftpStatus: "+ftpStatus);
      }
    }

    if (ftpStatus != null && ftpStatus.equals("OK"))
    {
      return true;
    }

    destFtpStatus[1]  = "NOK";

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): Error with ftpGet!");
    }

    return false;
  }

  // check the target name not duplicate
  private boolean _registerDBNameValidated(String registerDBName, Hashtable  errors)
  {
    String[] bindVars = new String[2];
    bindVars[0] = registerDBName;
    bindVars[1] = "oracle_database";

    ArrayList list = null;

    try
    {
      list = TemplateUtil.executeQuery(m_bean.getFreshRepConnection(),
         "\n" +
         "SELECT  target_name \n" +
         "FROM    mgmt_targets \n" +
         "WHERE   target_name = ? AND target_type = ? \n",
         bindVars);
    }
    catch (SQLException e)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"), e.getMessage());

      return false;
    }

    if (list == null)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("VERIFY_ERROR"));
      return false;
    }

    // Query rows start at index 3 of the result. Fewer than 4 entries means no matching target.
    if (list.size() < 4)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("DBCloneBeanValidator._registerDBNameValidated(): target does not exist.");
      }

      return true;
    }

    // Any row whose first column equals the name means the name is already taken.
    String[] row = (String[])(String[])list.get(3);

    if (row == null || row.length == 0)
    {
      return true;
    }

    String tarName = row[0];

    if (tarName.equals(registerDBName))
    {
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._registerDBNameValidated(): Target exists.");
      }

      return false;
    }

    return true;
  }
 
  /**
   * The fresh repository connection is obtained inside the try, so a failure to connect is also
   * reported as INTERNAL_ERR.
   */
  public static void verifyTargetExists(String targetName, String targetType, Hashtable errors, DBCloneBean bean) 
  {
    try
    {
      verifyTargetExists(targetName, targetType, errors, bean.getFreshRepConnection(), bean.getBeanLocale());
    }
    catch (SQLException e) {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), bean.getBeanLocale()).getString("INTERNAL_ERR"), e.getMessage());
    }
  }

  /**
   * Reports only through errors and adds nothing when the target is found, so callers check
   * whether errors grew. An empty type is reported as an internal error, and its key is not the
   * type label.
   */
  public static void verifyTargetExists(String targetName, String targetType, Hashtable errors, OracleConnection repConn, Locale locale)
  {

    if (targetType == null || targetType.length() == 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("INTERNAL_ERR"),
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("NO_TARGET_SPECIFIED"));
      return;
    }

    // Error titles use the host label for type "host" and the database label for every other type.
    String targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("HOST_PROMPT");
    if (!targetType.equals("host"))
      targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("DATABASE");

    if (targetName == null || targetName.length() == 0)
    {
      errors.put(targetTypeString,
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("NO_TARGET_SPECIFIED"));
      return;
    }

    String[] bindVars = new String[2];
    bindVars[0] = targetName;
    bindVars[1] = targetType;

    ArrayList list = null;

    try
    {
      list = TemplateUtil.executeQuery(repConn,
         "\n" +
         "SELECT  target_name \n" +
         "FROM    mgmt_targets \n" +
         "WHERE   target_name = ? AND target_type = ? \n",
         bindVars);
    }
    catch (SQLException e)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("INTERNAL_ERR"), e.getMessage());
      return;
    }

    if (list == null)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("REMOTE_OP_ERROR"),
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("VERIFY_ERROR"));
      return;
    }

    // The first row is at index 3. A shorter list means the name and type matched no target.
    if (list.size() < 4)
    {
      //errors - no target by the name of the selected database
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isTargetExists(): No target row!");
      }

      errors.put(targetTypeString,
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("TARGET_NOT_FOUND"));
      return;
    }

    String[] row = (String[])(String[])list.get(3);

    if (row == null || row.length == 0)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator.isTargetExists(): NULL or empty row returned!");
      }

      errors.put(targetTypeString,
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("TARGET_NOT_FOUND"));

      return;
    }

    // The found case only logs. The earlier checks already decided whether an error was added.
    String tarName = row[0];

    if (tarName.equals(targetName) && m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isTargetExists(): Target found!");
    }

    return; 
  }
}
