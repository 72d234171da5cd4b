package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Validates clone settings held in the bean by running remote checks on the hosts through a
 * repository connection. Every check reports problems by adding a title-to-message entry to the
 * caller's errors table. Results of the latest SID and NFS checks are also kept in the status
 * fields.
 */
public class DBCloneBeanValidator implements DBCloneConstants
{
    private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

    private DBCloneBean m_bean;
    private Locale m_locale;

    // DEST_SID = {SID_PROCESS, SID_ORATAB, SID_INIT_FILE, MEMORY_SIZE}
    private String[] destSidStatus;
    // DEST_NFS = {FILE_CREATED,FILE_EXISTS,FILE_PERMISSION}
    private String[] destNfsStatus;

    // Result of the last check of several files: "OK" or "NOK"
    private String allItemsExistStatus = "OK";


    /**
     * Check if a list of files and directories exist on a remote target 
     * @param target
     * @param ecr
     * @param fileNames
     * @param mainText
     * @param errors
     * @return answer
     */
    private boolean _allFilesExist(String target, EMCredentialReference ecr, String[] fileNames, StringBuffer mainText, Hashtable errors)
    {
        boolean       exist      = true;
        ArrayList     params     = new ArrayList();
        Connection    s_repConn  = null;
        Hashtable     connErrors = new Hashtable();

        // Every check opens its own repository connection. A connection failure is copied into
        // errors under its title and returns false before any remote call is made.
        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        // The reply holds exit value, severity and error message at indexes 0 to 2. Index 3 onward
        // holds one "OK" or other flag per entry of fileNames, in the same order.
        params = DBVerifyRemoteOp.filesExist(s_repConn, target, "host", ecr, fileNames, m_locale);

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        // A non-empty error message means the remote operation itself failed. That is reported as
        // a remote-op error, and no per-file result is read.
        if (errMsg.length() != 0)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error(" DBCloneBeanValidator._allFilesExist(): DBVerifyRemoteOp filesExist Error: " + errMsg);
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        // Reply index i maps to fileNames[i-3]. For example, the flag at index 5 belongs to
        // fileNames[2].
        for (int i = 3; i < params.size(); i++)
        {
            String retVal = (String)params.get(i);
            if ( ! retVal.equals("OK"))
            {
                if (m_logger.isDebugEnabled())
                    m_logger.debug("DBCloneBeanValidator._allFilesExist(): " + fileNames[i-3] + " does not exist ");
                // Each missing name is added on its own line ending in ";". The NOT_EXIST text is
                // added once, after all of them.
                mainText.append(fileNames[i-3]).append(";\n");
                exist = false;              
            }
        }
        if (!exist)
        {
            // This is only ever set to "NOK" here and never back to "OK". One failed call
            // therefore stays visible for the rest of this validator's life.
            allItemsExistStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("NOT_EXIST"));
        }
        
        return exist;
    }

    
    /**
     * Check if a file exists on a remote system
     * @param target
     * @param ecr
     * @param fileName
     * @param errors
     * @return answer
     */
    private boolean _isFileExists(String target, EMCredentialReference ecr, String fileName, Hashtable errors)
    {
        ArrayList     params     = new ArrayList();
        Connection    s_repConn  = null;
        Hashtable     connErrors = new Hashtable();

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        // Index 3 of the reply is "OK" only when the file exists. Any other value, including a
        // remote error, makes this return false.
        params = DBVerifyRemoteOp.fileExists(s_repConn, target, "host", ecr, fileName, m_locale);

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        if (errMsg.length() != 0)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("DBCloneBeanValidator._isFileExists(): isFileExists Error: " + errMsg);
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        String retVal = (String)params.get(3);
        if (retVal.equals("OK"))
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isFileExists(): " + fileName + " exists ");
            return true;
        }
        else
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isFileExists(): " + fileName  + " does Not exist ");
        }

        return false;
    }
    
    /**
     * Check if a directory exists on a remote system
     * @param target
     * @param ecr
     * @param dirName
     * @param errors
     * @return answer
     */
    private boolean _isDirExists(String target, EMCredentialReference ecr, String dirName, Hashtable errors)
    {
        ArrayList     params     = new ArrayList();
        Connection    s_repConn  = null;
        Hashtable     connErrors = new Hashtable();

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        params = DBVerifyRemoteOp.dirExists(s_repConn, target, "host", ecr, dirName, m_locale);

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        if (errMsg.length() != 0)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("DBCloneBeanValidator._isDirExists(): Error: " + errMsg);
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        // A false result does not tell a missing directory apart from a failed check. Callers must
        // look at errors to tell them apart.
        String retVal = (String)params.get(3);
        if (retVal.equals("OK"))
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isDirExists(): " + dirName + " exists ");
            return true;
        }
        else
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isDirExists(): " + dirName  + " does Not exist ");
        }

        return false;
    }

    /**
     * Find a unique sub-directory for source or destination
     * @param target
     * @param ecr
     * @param primeDirName
     * @param errors
     * @param type
     * @return boolean
     */
    private boolean _findUniqueSubDir(String target, EMCredentialReference ecr, String primeDirName, Hashtable errors, String type)
    {
        ArrayList       params     = new ArrayList();
        Connection      s_repConn  = null;
        Hashtable       connErrors = new Hashtable();
        String          suffix     = null;
        String          dirName    = null;

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        // Any type other than "source" or "destination" leaves the bean unchanged and still
        // returns true.
        if (type.equals("source"))
        {
            suffix = m_bean.getUniqueSrcSubDirSuffix();
            dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueSrcSubDir());
            // Probing stops at the first name that does not exist, or as soon as a probe records
            // an error.
            while (_isDirExists(target, ecr, dirName, errors) && errors.isEmpty())
            {
                // Each clash adds another "_1". For example, suffix "a" becomes "a_1", then
                // "a_1_1". The new suffix is stored in the bean before the subdirectory name is
                // read back from it.
                suffix = suffix + "_1";
                m_bean.setUniqueSrcSubDirSuffix(suffix);
                dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueSrcSubDir());
            }
        }
        else if (type.equals("destination"))
        {
            suffix = m_bean.getUniqueDestSubDirSuffix();
            dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueDestSubDir());
            while (_isDirExists(target, ecr, dirName, errors) && errors.isEmpty())
            {
                suffix = suffix + "_1";
                m_bean.setUniqueDestSubDirSuffix(suffix);
                dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueDestSubDir());
            }
        }

        // This returns true whenever a connection was obtained. A remote error raised inside the
        // probe loop shows up only in errors.
        return true;
    }

    /**
     * Check the destination Oracle home and SID on the destination host:
     * home validity, home owner, SID process, oratab and init file checks
     * and the shared memory size.
     * 
     * @param target
     * @param ecr
     * @param sid
     * @param oracleHome
     * @param oracleBaseConfig
     * @param errors
     * @param messageTypes
     * @return boolean
     */
    private boolean _isDestSidOK(String      target, 
                                 EMCredentialReference ecr,
                                 String      sid, 
                                 String      oracleHome,
                                 String      oracleBaseConfig,
                                 Hashtable   errors,
                                 Hashtable   messageTypes)
    {
        ArrayList   params      = new ArrayList();
        Connection  s_repConn  = null;
        Hashtable   connErrors = new Hashtable();

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        try
        {
            params = DBCloneVerify.verifySid(s_repConn, target, "host", ecr, sid,
                                             oracleHome, oracleBaseConfig, m_bean.getLovDatabaseVersion(), m_locale, m_bean.getPerlLocationOnOMS());
        }
        catch (IOException ex)
        {
            m_logger.error("DBCloneBeanValidator._isDestSidOK(): IOException " + ex.getMessage());
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),  ex.getMessage());
            return false;
        }

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        if (errMsg.length() != 0)
        {
            // A bad password on the destination host flags both the user name and the password
            // fields, so both are marked as errors on the page.
            if (errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")))
            {
                errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
                errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
                messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
                messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
            }
            else
                errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("DBCloneBeanValidator._isDestSidOK(): Error: " + errMsg);
            return false;
        }

        // Next OP return is the Oracle home version or an error code
        String oraValid = (String)params.get(3);
        // "NOK1" to "NOK4" are failure codes for the Oracle home. Any other value is taken as the
        // home version and stored in the bean.
        if (oraValid == null || oraValid.equals("NOK1"))
        {
            Object[] args = { oracleHome, target };
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INVALID_DIR_ON_HOST_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else if (oraValid == null || oraValid.equals("NOK2"))
        {
            Object[] args = { oracleHome };
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INVALID_OH_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else if (oraValid == null || oraValid.equals("NOK3"))
        {
            Object[] args = { oracleHome };
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INCOMPATIBLE_OH_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else if (oraValid == null || oraValid.equals("NOK4"))
        {
            Object[] args = {oracleHome};
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INSUFFICIENT_PRIVILEGES_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else
        {
            m_bean.setDestHomeVersion(oraValid);
        }


        // Index 3 starts as "OK" and is changed only when the shared memory check below fails.
        destSidStatus    = new String[4];
        // Next three OP returns are sid process, sid in oratab and sid init file checks
        destSidStatus[0] = (String)params.get(4);
        destSidStatus[1] = (String)params.get(5);
        destSidStatus[2] = (String)params.get(6);
        destSidStatus[3] = "OK";

        // Next OP return is Oracle home owner
        String oraExeOwner = (String)params.get(7);
        // Index 8 is stored before any of the SID flags are judged. The memory check further down
        // reads it from the bean.
        m_bean.setSharedMemorySize((String)params.get(8));

        // Next OP return is the tns_admin dir
        if (params.size() >= 10)
        {
            String tnsAdminLoc = "";

            if (!((String)params.get(9)).equals(" "))
            {
                tnsAdminLoc = (String)params.get(9);
                m_bean.setTnsAdmin(tnsAdminLoc);
            }
            
            // This check runs before the home owner and SID checks, so a tns_admin inside a
            // read-only destination home is reported ahead of them.
            if (m_bean.isDestROOH() && m_bean.isTnsAdminInsideDestROOH())
            {
                Object[] args = { tnsAdminLoc };
                errors.put(m_bean.getValidationBundle().getString("ERR_TITLE_TEXT"), MessageFormat.format(m_bean.getValidationBundle().getString("TNS_ADMIN_IN_ROOH"), args));
                return false;
            }
        }

        // A home owner of "NOK" is reported as a destination credential problem on the user name
        // field.
        if (oraExeOwner == null || oraExeOwner.equals("NOK"))
        {
            errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), m_bean.getValidationBundle().getString("DEST_HOST_CREDENTIAL_ERR"));
            messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
            return false;
        }

        
        if (m_bean.isNT() && destSidStatus[0] != null && !destSidStatus[0].equals("OK"))
        {
            // On Windows a failed process check is reported as a service error
            errors.put(m_bean.getValidationBundle().getString("DESTINATION_SID_PROMPT"), m_bean.getValidationBundle().getString("DEST_SID_SERVICE"));
            messageTypes.put(m_bean.getValidationBundle().getString("DESTINATION_SID_PROMPT"), "error");
            return false;
        }

        // Outside Windows the process, oratab and init file flags are checked in that order. The
        // first one not "OK" returns false, and only a log line records the reason, not errors.
        if (destSidStatus[0].equals("OK"))
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is OK for process checking.");

            if (destSidStatus[1].equals("OK"))
            {
                if (m_logger.isDebugEnabled())
                    m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is OK for oratab checking.");

                if (destSidStatus[2].equals("OK"))
                {
                    if (m_logger.isDebugEnabled())
                        m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is OK for init file checking.");

                    // Check if shared memory size parameters are acceptable
                    if (!m_bean.isSharedMemorySizeOK(errors, m_locale) )
                    {
                        destSidStatus[3] = "NOK";
                        if (m_logger.isDebugEnabled())
                            m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): memory_target checking is not OK!");
                        return false;
                    }

                    return true;
                }
                else
                {
                    if (m_logger.isDebugEnabled())
                        m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is not OK for init file checking!");
                    return false;
                }
            }
            else
            {
                if (m_logger.isDebugEnabled())
                    m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is not OK for oratab checking!");
                return false;
            }
        }
        else
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is not OK for process checking!");
            return false;
        }
    }

    /*
     * Check if NFS mounted directory/file is OK on destination host.
     */
    public boolean _NFSmountedDirValidated(String srcTarget, EMCredentialReference srcHostCredRef, String destTarget, EMCredentialReference destHostCredRef, String srcDir, String NFSdir, Hashtable errors)
    {
        // Existing backup case.
        String bsUsage = m_bean.getBsUsage();
        // With an existing backup nothing is copied. The NFS path is checked for what that backup
        // needs instead: RMAN backups have their own check, and other backups need a TEMPLATE.XML
        // file.
        if (bsUsage != null && bsUsage.equals("EXISTING_BS"))
        {
            if (m_bean.getIsExistingRMANBackup())
                return _NFSmountedDirValidatedRMAN(destTarget, destHostCredRef, NFSdir, errors);
            else
                return _NFSmountedDirValidatedExistBS(destTarget, destHostCredRef, NFSdir, errors);
        }
        else
        {

            ArrayList   params      = new ArrayList();
            Connection  s_repConn  = null;
            Hashtable   connErrors = new Hashtable();

            s_repConn = getRepositoryConnection(m_bean, connErrors);
            if (!connErrors.isEmpty())
            {
                errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
                return false;
            }

            // An empty file is created in srcDir on the source host. The check then looks for it
            // under NFSdir on the destination host, which proves both paths name the same shared
            // directory.
            params = DBCloneVerify.createEmptyFile(s_repConn, srcTarget, "host", srcHostCredRef, srcDir, m_locale);

            // First three OP returns are remote operation package dependent
            String exitVal  = (String)params.get(0);
            String severity = (String)params.get(1);
            String errMsg   = (String)params.get(2);

            if (errMsg.length() != 0)
            {
                if (m_logger.isEnabledFor(Priority.ERROR))
                    m_logger.error("DBCloneBeanValidator._NFSmountedDirValidated(): createEmptyFile Error: " + errMsg);
                errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
                return false;
            }

            // All flags are reset on every call. Index 0 turns "NOK" when no file name comes back,
            // and index 1 when the file is not seen on the destination. Index 2 is never changed
            // on this path.
            destNfsStatus    = new String[3];
            // Status flags: FILE_CREATED, FILE_EXISTS, FILE_PERMISSION
            destNfsStatus[0] = "OK";
            destNfsStatus[1] = "OK";
            destNfsStatus[2] = "OK";

            // This last op return is file name
            String fileName = (String)params.get(3);
            if (fileName != null && !fileName.equals(""))
            {
                if (m_logger.isDebugEnabled()) m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): created file: " + fileName);

                boolean verified = false;

                // Check if this file exists in NFS mounted dir on destination host
                String destFile = DBCloneUtil.addSubdir(NFSdir, DBCloneUtil.getLeafDir(fileName));
                if (_isFileExists(destTarget, destHostCredRef, destFile, errors))
                {
                    verified = true;
                    if (m_logger.isDebugEnabled()) m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): created file found at NFS mounted dir: " + destFile);
                }
                else
                {
                    destNfsStatus[1] = "NOK";
                }

                // Unlink the file
                params = DBCloneVerify.removeFile(s_repConn, srcTarget, "host", srcHostCredRef, fileName, m_locale);
                exitVal  = (String)params.get(0);
                severity = (String)params.get(1);
                errMsg   = (String)params.get(2);

                if (errMsg.length() != 0)
                {
                    if (m_logger.isEnabledFor(Priority.INFO))
                        m_logger.info("DBCloneBeanValidator._NFSmountedDirValidated(): removeFile Error: " + errMsg);
                }
                else
                {
                    if (m_logger.isDebugEnabled()) 
                        m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): File "+ fileName +" removed.");
                }

                return (verified);
            }
            else
            {
                destNfsStatus[0] = "NOK";
                if (m_logger.isDebugEnabled()) 
                    m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): Error with created file name!");
                return false;
            }
        }
    }

    private boolean _NFSmountedDirValidatedExistBS(String destTarget, EMCredentialReference destHostCredRef, String NFSdir, Hashtable errors)
    {

        // On this path index 1 turns "NOK" when TEMPLATE.XML is missing, and index 2 when the
        // permission check fails. The permission check runs only after the file is found.
        destNfsStatus    = new String[3];
        // Status flags: FILE_CREATED, FILE_EXISTS, FILE_PERMISSION
        destNfsStatus[0] = "OK";
        destNfsStatus[1] = "OK";
        destNfsStatus[2] = "OK";

        String destFile = DBCloneUtil.addSubdir(NFSdir, "TEMPLATE.XML");
        if (!_isFileExists(destTarget, destHostCredRef, destFile, errors))
        {
            destNfsStatus[1] = "NOK";
            return false;
        }

            // Check if file permission is set rw for group and user
        boolean hasPrivilege = isFilesPermissonCheckedForNFSMount(destTarget, destHostCredRef, NFSdir, errors);
	    if (!hasPrivilege) 
        {
            destNfsStatus[2] = "NOK";
            return false;
        }
        
        return true;
    }

}
