package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Validates the clone wizard's source options on the source host and records which check failed,
 * both in srcOptionStatus and as prompt-keyed messages in the caller's errors, messageTypes and
 * infos tables.
 */
public class DBCloneBeanValidator implements DBCloneConstants
{
  private final static Category m_logger = Category.getInstance("em.jobs.dbclone");
  private DBCloneBean m_bean;
  private Locale m_locale;
  /**
   * Each check method reallocates this array: 6 slots for a new backup set, 3 for an existing one
   * and 5 for an RMAN backup. Its length and slot meanings therefore follow the method that ran
   * last. Each failure returns at once, so at most one slot turns "NOK" per call.
   */
  private String [] srcOptionStatus; //[DB, OOH, HostCred, SpaceKB, OtherAppSubDirs, PathExisted]

  /**
   * Verifies the source options for a new backup set on the source host and
   * records the result of each check in srcOptionStatus.
   *
   * @param target             Target to be cloned
   * @param ecr                EMCredentialReference
   * @param location           Location specified by user
   * @param subDir             Subdirectory below the user-specified location
   * @param tempSpace          Space needed (MB) when the backup set is deleted
   * @param totalSpace         Space needed (MB) when the backup set is retained
   * @param deleteOrRetain     Whether the backup set is deleted or retained
   * @param errors             Hashtable for text message
   * @param messageTypes       Hashtable for error type
   * @param validatePwdOnly    Validate only the credentials, not the location
   *
   * @return boolean representing the validity of the page.
   */
  private boolean isSrcOptionPageValidatedForNewBS(String target, EMCredentialReference ecr,
                                                   String location, String subDir, String tempSpace,
                                                   String totalSpace, String deleteOrRetain,
                                                   Hashtable errors, Hashtable messageTypes, 
                                                   boolean validatePwdOnly)
  {        
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if( !connErrors.isEmpty() )
    {
      // A non-empty connErrors means no usable connection. Its titleText becomes the error key and
      // its mainText the value.
      errors.put(((String) connErrors.get("titleText")) , (String)connErrors.get("mainText"));
      return false;
    }
    // This is the path the host's reported subdirectory is compared against further down.
    String subDirPath = DBCloneUtil.addSubdir(location, subDir);
    String[] externalFiles = getExternalFileNames();    
    try
    {
      params = DBCloneVerify.verifySrcOptionsForNewBS(s_repConn, target, 
                                                      "host", ecr, 
                                                      location, 
                                                      subDirPath,
                                                      m_locale, 
                                                      m_bean.getSrcOracleHome(), 
                                                      m_bean.getIsSrcROOH(), 
                                                      m_bean.getSrcSID(), 
                                                      m_bean.getDestOracleHome(), 
                                                      m_bean.getIsDestROOH(),
                                                      DBCloneUtil.getDBUserName(m_bean.getSrcDBCredRef()),
                                                      DBCloneUtil.getDBPassword(m_bean.getSrcDBCredRef()),
                                                      externalFiles, m_bean.getPerlLocationOnOMS());
    }
    catch(IOException e)
    { 
      m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): IOException "+e.getMessage()); 
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
      return false;
    }
    // The verify result always starts with exit value, severity and error message at indexes 0 to
    // 2. The error message must be non-null, because length() is called on it.
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if( errMsg.length() != 0 )
    {
      // The bad-password case is found by comparing against the localized text for m_locale. It
      // flags both the username and the password prompts; any other message goes under the
      // remote-operation title.
      if( errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")) )
      {
        errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
        errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
        messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
        messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      if(m_logger.isEnabledFor(Priority.ERROR)) 
        m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): Error: " +errMsg);
      return false;
    }

    // All six slots start as "OK"; a failing check marks only its own slot.
    srcOptionStatus = new String[6];
    for(int i=0;i<srcOptionStatus.length;i++)
    {
      srcOptionStatus[i] = "OK";
    }
    
    // check the return values
    String existingDir = "";
    String roohCheck = null;
    String wPermission = null;
    String freeKB = null;
    String rtSubDir = null;
    // With fewer than 4 entries, existingDir stays empty and the location counts as invalid unless
    // only the password is being validated.
    if (params.size() >= 4) {
      existingDir = (String)params.get(3);
      if(m_logger.isDebugEnabled())
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): existingDir is "+existingDir);
    }
    // With validatePwdOnly set, an empty existingDir skips both the location test and the whole
    // credential block below, so the method returns true having checked only the remote error
    // message.
    if ( (existingDir == null) || existingDir.equals("")) {
      if(!validatePwdOnly)
      {
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): "+location+" is invalid.");
        srcOptionStatus[0] = "NOK";
        return false;
      }
    }
    else
    {
      // A non-empty existingDir requires at least 10 entries: 4 roohCheck, 5 wPermission, 6
      // freeKB, 7 rtSubDir, 8 dbaMember, 9 oraExeOwner. Any external file sizes follow from index
      // 10.
      roohCheck = (String)params.get(4);
      wPermission = (String)params.get(5);
      freeKB = (String)params.get(6);
      rtSubDir = (String)params.get(7);
      String dbaMember = (String)params.get(8);
      String oraExeOwner = (String)params.get(9);

      // Stored before the credential checks, so the bean keeps it even when they fail.
      m_bean.setSrcExistingParentWorkingDir(existingDir);      

      if(m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): roohCheck is "+roohCheck);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): wPermission is "+wPermission);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): freeKB is "+freeKB);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): rtSubDir is "+rtSubDir);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): dbaMember is "+dbaMember);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): oraExeOwner is "+oraExeOwner);
      }
      if (params.size() >= 11) {
        for(int i = 10; i < params.size(); i++)
        {
          String size = (String)params.get(i);
          // The first and last arguments move with the index: for i = 10 they are 3 and 1, for i =
          // 11 they are 4 and 2.
          m_bean.updateExternalFileSizes(i-7, 2, 
                                         size, 4, i - 9);
          if(m_logger.isDebugEnabled())
            m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): external file "+(i-9) + 
                           " size: "+size);
        }
      }

      // Passes when the source DB credential's role is sysdba (in any case) or the host reports
      // dbaMember as something other than "NOK". A null dbaMember counts as "NOK".
      String dbRole = DBCloneUtil.getDBRole(m_bean.getSrcDBCredRef());
      if (((dbRole == null) || dbRole.equals("") || !dbRole.equalsIgnoreCase("sysdba")) && ((dbaMember == null) || dbaMember.equals("NOK"))) {
          errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), m_bean.getValidationBundle().getString("SYSDBA_MEMBER_ERR"));
          messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
          return false;
      }
      if (((oraExeOwner == null) || oraExeOwner.equals("NOK"))) {
          errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), m_bean.getValidationBundle().getString("SOURCE_HOST_CREDENTIAL_ERR"));
          messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
          return false;
      }
    }
    // validatePwdOnly flag signifies that the purpose of this call is to validate only
    // password and not the parent directory.
    if(validatePwdOnly)
      return true;    

    // A null or "NOK" roohCheck falls to the else branch, which marks slot 1.
    if(roohCheck != null && !roohCheck.equals("NOK") )
    {
      if(wPermission == null || wPermission.equals("NOK") )
      {
        String username = DBCloneUtil.getHostUserName(ecr);
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): User "+username+" has no write permission in "+location);
        srcOptionStatus[2] = "NOK";
        return false;
      }
      else
      {
        // The host sends "-1" when free space is unknown, and that fails like too little space.
        if(freeKB == null || freeKB.equals("-1"))
        {
          if(m_logger.isDebugEnabled()) 
            m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): Free space is null or -1");

          srcOptionStatus[3] = "NOK";
          return false;
        }
        else
        {
          float freeMB = 0.0f;
          float needMB = 0.0f;
          try
          {
            // The host reports kilobytes, while the needed sizes are in megabytes: 20480 KB
            // becomes 20.0 MB.
            freeMB = Float.parseFloat(freeKB)/1024;
            needMB = Float.parseFloat(tempSpace);
            // "RETAIN_BS" needs totalSpace; any other value uses tempSpace. deleteOrRetain must be
            // non-null.
            if(deleteOrRetain.equals("RETAIN_BS"))
              needMB = Float.parseFloat(totalSpace);
          }
          catch(NumberFormatException e)
          { 
            // On a parse error the message is recorded but the comparison below still runs. Any
            // value not yet parsed stays 0.0, so an unparsable freeKB gives 0 MB and fails any
            // positive need.
            m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): NumberFormatException "+e.getMessage()); 
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                       e.getMessage());
          }
          if( freeMB < needMB )
          {
            if(m_logger.isDebugEnabled()) 
              m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): Free space (MB) is "+freeMB);
            
            srcOptionStatus[3] = "NOK";
            return false;
          }
        }
      }

      // A different path from the host means it picked another subdirectory. Slot 4 is marked and
      // the bean records the new suffix so the page can show it.
      if(rtSubDir != null && !rtSubDir.equals(subDirPath) )
      {
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): new sub dir is: "+rtSubDir);
        srcOptionStatus[4] = "NOK";
        String leafDir = DBCloneUtil.getLeafDir(rtSubDir);
        String sid = m_bean.getSrcSID();
        int len = sid.length();
        // The leaf directory must start with the SID plus one separator character, or substring
        // throws. With SID "orcl" (length 4) and leaf "orcl_2", substring(5) gives the suffix "2".
        String suffix = leafDir.substring(len+1);
        m_bean.setUniqueSrcSubDirSuffix(suffix);
        return false;
      }
      else
      {
        // Reaching here, existingDir is a path the host returned. When it differs from location,
        // the location itself does not exist and slot 5 is marked.
        if(existingDir != null && !existingDir.equals(location))
        {
          if(m_logger.isDebugEnabled()) 
            m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): "+location+" does not exist.");
          srcOptionStatus[5] = "NOK";
          return false;
        }
      }
      return true;
    }
    else
    {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): "+location+" is under a ROOH.");
      srcOptionStatus[1] = "NOK";
      return false;
    }
  }

  /**
   * Verifies an existing backup set location. The three slots are location (0), read permission
   * (1) and template file (2). A location holding an existing RMAN backup is checked by
   * isRMANBackupValidated instead.
   */
  private boolean isSrcOptionPageValidatedForExistBS(String target, EMCredentialReference ecr,
                                                     String location, Hashtable errors, Hashtable messageTypes,
                                                     Hashtable infos)
  {
    if(m_bean.getIsExistingRMANBackup())
    {
       String workDir = m_bean.getRmanWorkingLoc();
       String subDir = m_bean.getUniqueSrcSubDir();
       // The bean's RMAN working location and unique subdirectory are used as the working area,
       // and location is passed as the backup location.
       return isRMANBackupValidated(target, ecr, workDir, subDir, location, errors, messageTypes, infos);
    }
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if( !connErrors.isEmpty() )
    {
      errors.put(((String) connErrors.get("titleText")) , (String)connErrors.get("mainText"));
      return false;
    }
    //For existing backup location, the xml file 
    //must be in the same directory as the backup sets.
    String xmlTemplatePath = DBCloneUtil.addSubdir(location, "TEMPLATE.XML");
    params = DBCloneVerify.verifySrcOptionsForExistBS(s_repConn, target, 
                                                      "host", ecr, 
                                                      location, xmlTemplatePath, m_locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if( errMsg.length() != 0 )
    {
      if( errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")) )
      {
        errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
        errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
        messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
        messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      if(m_logger.isEnabledFor(Priority.ERROR)) 
        m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): Error: " +errMsg);
      return false;
    }

    srcOptionStatus = new String[3];
    for(int i=0;i<srcOptionStatus.length;i++)
    {
      srcOptionStatus[i] = "OK";
    }    
    // check the return values
    String existingDir = "NOK";
    if (params.size() >= 4) {
      existingDir = (String)params.get(3);
      if(m_logger.isDebugEnabled())
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): existingDir is "+existingDir);
    }
    if ( (existingDir == null) || !existingDir.equals("OK")) {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): "+location+" is invalid.");
      srcOptionStatus[0] = "NOK";
      return false;
    }    
    // Needs at least 6 entries once the directory is valid.
    String rPermission = (String)params.get(4);
    String xmlTemplate = (String)params.get(5);
    if(m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): rPermission is "+rPermission);
      m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): xmlTemplate is "+xmlTemplate);
    }

    if(rPermission == null || rPermission.equals("NOK") )
    {
      if(m_logger.isDebugEnabled())
      {
        String username = DBCloneUtil.getHostUserName(ecr);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): User "+
                        username+" has no read permission in "+location);
      }
      srcOptionStatus[1] = "NOK";
      return false;
    }
    if( (xmlTemplate == null) || xmlTemplate.equals("NOK") ) 
    {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): XML template file "
                       +xmlTemplatePath+" does not exist at "+location);
      srcOptionStatus[2] = "NOK";
      return false;
    }      
    return true;
  }

  /**
   * Verifies the working directory for an existing RMAN backup: write permission, at least 10 MB
   * free, the subdirectory name, and the backup piece names. Failures go into errors and infos,
   * not into srcOptionStatus slots.
   */
  private boolean isRMANBackupValidated(String target, EMCredentialReference ecr,
                                        String workDir, String subDir, String backupLoc, 
                                        Hashtable errors, Hashtable messageTypes, 
                                        Hashtable infos)
  {
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if( !connErrors.isEmpty() )
    {
      errors.put(((String) connErrors.get("titleText")) , (String)connErrors.get("mainText"));
      return false;
    }
    String subDirPath = DBCloneUtil.addSubdir(workDir, subDir);
    String filteredParam = m_bean.getTempInstanceInitParameters();
    try
    {
      params = DBCloneVerify.verifySrcOptionsForRMANBS(s_repConn, target, 
                                                      "host", ecr, 
                                                      workDir, 
                                                      subDirPath,
                                                      backupLoc,
                                                      m_bean.getSrcOracleHome(), 
                                                      m_bean.getSrcSID(),
                                                      DBCloneUtil.getDBUserName(m_bean.getSrcDBCredRef()),
                                                      DBCloneUtil.getDBPassword(m_bean.getSrcDBCredRef()),
                                                      filteredParam, 
                                                      m_bean.getPerlLocationOnOMS(),
                                                      m_locale);
    }
    catch(IOException e)
    { 
      m_logger.error("DBCloneBeanValidator.isRMANBackupValidated(): IOException "+e.getMessage()); 
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
      return false;
    }
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if( errMsg.length() != 0 )
    {
      if( errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")) )
      {
        errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
        errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
        messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
        messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      if(m_logger.isEnabledFor(Priority.ERROR)) 
        m_logger.error("DBCloneBeanValidator.isRMANBackupValidated(): Error: " +errMsg);
      return false;
    }
    srcOptionStatus = new String[5];
    for(int i=0;i<srcOptionStatus.length;i++)
    {
      srcOptionStatus[i] = "OK";
    }
    // check the return values
    String existingDir = "";
    if (params.size() >= 4) {
      existingDir = (String)params.get(3);
      if(m_logger.isDebugEnabled())
          m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): existingDir is "+existingDir);
    }
    // Needs at least 8 entries: 4 wPermission, 5 freeKB, 6 rtSubDir, 7 rmanBackup.
    if ( (existingDir != null) && existingDir.equals("OK")) {
      String wPermission = (String)params.get(4);
      String freeKB = (String)params.get(5);
      String rtSubDir = (String)params.get(6);
      // Stored before the checks, so the bean keeps it even when they fail.
      m_bean.setSrcExistingParentWorkingDir(workDir);
      String rmanBackup = (String)params.get(7);
      if(m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): wPermission is "+wPermission);
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): freeKB is "+freeKB);
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): rtSubDir is "+rtSubDir);
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): rmanBackup is "+rmanBackup);
      }
      //1. Check the write permission
      if(wPermission == null || wPermission.equals("NOK") )
      {
        if(m_logger.isDebugEnabled())
        {
          String username = DBCloneUtil.getHostUserName(ecr);
          m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): User "+username+" has no write permission in "+workDir);
        }
        errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                   m_bean.getValidationBundle().getString("NO_WRITE_PERMISSION"));
        messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
        return false;
      }
      else
      {
        //2. Check the free space which should be at least 10MB
        if(freeKB == null || freeKB.equals("-1"))
        {
          if(m_logger.isDebugEnabled()) 
            m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): Free space is null or -1");
          errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                     m_bean.getValidationBundle().getString("INSUFFICIENT_SPACE_ERR"));
          messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
          return false;
        }
        else
        {
          float freeMB = 0.0f;
          // This is a fixed 10 MB floor. Since the test is strictly less-than, 10240 KB gives
          // exactly 10.0 MB and passes.
          float needMB = 10.0f;
          try
          {
            freeMB = Float.parseFloat(freeKB)/1024;
          }
          catch(NumberFormatException e)
          { 
            m_logger.error("DBCloneBeanValidator.isRMANBackupValidated(): NumberFormatException "+e.getMessage());
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                       e.getMessage());
          }
          if( freeMB < needMB )
          {
            if(m_logger.isDebugEnabled()) 
              m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): Free space (MB) is "+freeMB);
            errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                       m_bean.getValidationBundle().getString("INSUFFICIENT_SPACE_ERR"));
            messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
            return false;
          }
        }
      }
      //3. If the host returned a different clone sub directory, report it
      //and record its suffix.
      if(!rtSubDir.equals(subDirPath) )
      {
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): new sub dir is: "+rtSubDir);
        // rtSubDir must be non-null here, unlike in the new backup set check. The message is an
        // info rather than an error, yet the method still returns false.
        infos.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), 
                  m_bean.getBsLocationNewSrcSubDir());
        messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "info");
        String leafDir = DBCloneUtil.getLeafDir(rtSubDir);
        String sid = m_bean.getSrcSID();
        int len = sid.length();
        String suffix = leafDir.substring(len+1);
        m_bean.setUniqueSrcSubDirSuffix(suffix);
        return false;
      }
      //4. Check the backup piece names are set in the parameter
      if(!isRMANBackupPieceNamesSet(rmanBackup, errors, messageTypes))
        return false;
      // Reached only when every check above passed, including the backup piece names.
      return true;
    }
    else
    {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): "+workDir+" is invalid.");
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("BS_LOCATION_INVALID"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
  }

}
