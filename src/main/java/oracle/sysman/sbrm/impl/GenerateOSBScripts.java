/*
 * Builds the parameters, commands and Perl scripts for file-system tape backup and restore jobs,
 * from parsed job configuration objects. Each public entry point first resolves the admin user
 * name and password, either from credential-store references or from inline basic credentials that
 * may need decoding. It then reads tape options and looks up the admin server's install home and
 * its host's OS in the repository. These values go to BackupBaseObject, RestoreBaseObject and
 * OSBBaseJobObject, which produce the command and script text. The results come back as strings or
 * Hashtables keyed by job parameter names. Fusion directories are expanded with cwallet.sso paths
 * found by a remote find or dir command on each client host.
 */
package oracle.sysman.sbrm.impl;

import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.ob.BackupBaseObject;
import oracle.sysman.emo.ob.FileItem;
import oracle.sysman.emo.ob.FileSystemObject;
import oracle.sysman.emo.ob.OSBBaseJobObject;
import oracle.sysman.emo.ob.RestoreBaseObject;
import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.sbrm.impl.common.SBRMMsgBundle;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.BackupFilesType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.BasicCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.EMCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.EncryptionOptionType;
import oracle.sysman.sbrm.impl.parser.generated.ExpirationType;
import oracle.sysman.sbrm.impl.parser.generated.FSTapeBackupType;
import oracle.sysman.sbrm.impl.parser.generated.FileListType;
import oracle.sysman.sbrm.impl.parser.generated.HostCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.HostType;
import oracle.sysman.sbrm.impl.parser.generated.OSBAdminServerType;
import oracle.sysman.sbrm.impl.parser.generated.OSBCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.OSBHostCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.PassphraseType;
import oracle.sysman.sbrm.impl.parser.generated.PasswordType;
import oracle.sysman.sbrm.impl.parser.generated.RestoreFilesType;
import oracle.sysman.sbrm.impl.parser.generated.RestoreHostType;
import oracle.sysman.sbrm.impl.parser.generated.TapeBackupType;

/**
 * All public entry points are static and share only the resource bundle below. The package-private
 * constructor limits instantiation to this package.
 */
public class GenerateOSBScripts extends GenerateScripts
{
  public static final String OB_PERL_PATH = "obPerlPath";

  public static final String LC_YES = "yes";  
  public static final String COMMA = ",";
  public static final String COLON = ":";

  /**
   * Passed as the transcript level when the backup path builds its job transcript command. The
   * restore path passes "0" instead.
   */
  public static final String DEFAULT_JOB_LEVEL = "4";
  
  /**
   * SCRIPT_PATH is the location where OSB produced script exists
   * This value is relative to oms home
   */
  public static final String SCRIPT_PATH = "oracle/sysman/sbrm/impl/scripts";

  /**
   * Run after a cd into the search root. find prints paths relative to it, starting with "./", and
   * the grep drops any path that contains /META-INF.
   */
  public static final String SEARCH_WALLET_FILE_IN_FUSION_LINUX = "find . -name cwallet.sso | grep -v '/META-INF'";
  /**
   * dir /B /S prints bare absolute paths recursively, and find /V drops every line that contains
   * META-INF. The output therefore needs no prefixing, unlike the Unix form.
   */
  public static final String SEARCH_WALLET_FILE_IN_FUSION_WINDOW = "dir /B /S cwallet.sso | find /V \"META-INF\"";
  /**
   * Compared with element 0 of the list returned by DBVerifyRemoteOp.runOsScript; any other value
   * is treated as a failed remote command.
   */
  public static final String SUCCESS_REMOTE_OP = "0";
  /**
   * Windows output lines that contain this text are skipped, so an overlong directory is not added
   * as a file to back up.
   */
  public static final String DIRECTORY_IS_TOO_LONG = "is too long";
  
  /**
   * Loaded once at class initialisation with the current execution context's locale. It supplies
   * the message patterns for host-lookup, missing-credential and remote-command errors in the
   * wallet search.
   */
  private static ResourceBundle m_resBundle = ResourceBundle.getBundle(SBRMMsgBundle.class.getName(), 
      EMExecutionContext.getExecutionContext().getLocale());
  
  private String m_path = null;
  
  /**
   * Default Constructor
   */
  GenerateOSBScripts()
  {

  }

  /**
   *  getOSBBackupParameters generate parameters for a OSB job
   *  
   * @param fileList    FileListType  which files or folders to backup
   * @param backupConfiguration    BackupConfigurationType note this is an object now, but may contain arrays in future
   * @param backupOptions  BackupOptionsType options for job
   * @param locale  Locale for job
   * @param logger HALogger for OMS logging
   * @return OSB job parameters
   * @throws GenerateScriptsException  general exception wrapper
   */

  public static Hashtable getOSBBackupParameters(FileListType fileList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  { 
    // May pass null on when a BackupFilesType entry has no host list, because
    // buildFileSystemObjectList returns null in that case.
    ArrayList ar = buildFileSystemObjectList(fileList, logger);
    return getOSBBackupParameters(ar, backupConfiguration, backupOptions, locale, logger);
    
  }


  /**
   *  getOSBBackupParameters generate parameters for a OSB job
   *  
   * @param fileSystemList    arraylist of {host, files, excludefiles}
   * @param backupConfiguration    BackupConfigurationType note this is an object at present, but may contain arrays in future
   * @param backupOptions  BackupOptionsType options for job
   * @param locale  Locale for job
   * @param logger HALogger for OMS logging
   * @return OSB job parameters
   * @throws GenerateScriptsException  general exception wrapper
   */
  public static Hashtable getOSBBackupParameters(ArrayList fileSystemList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    // Stays null until the backup script has been generated, so every failure path exits by
    // exception rather than by returning null.
    Hashtable jobParams = null;

    TapeBackupType tapeBackup = backupConfiguration.getTapeBackup();

    String host = null;
    String targetName = null;
    String targetType = null;
    // Built-in defaults. They are used as they stand when there is no admin server, when no
    // credential reference resolves, or when the credential lookup throws.
    String osbUsername = "system";
    String osbPassword = "manager";
    String hostUsername = null;
    String hostPassword = null;

    // Credential names kept so the job can refer to the stored credentials by name, through
    // OSBCreds and defaultHostCred.
    String osbCredRef = null;
    String hostCredRef = null;

    OSBAdminServerType adminServer = tapeBackup.getOSBAdminServer();

    // Without an admin server, host and target stay null, the repository lookups below receive a
    // null target name, and the default user and password are used.
    if(adminServer != null)
    {
      host = adminServer.getHost();
      targetName = adminServer.getDomainTargetName();
      targetType = adminServer.getDomainTargetType();
      OSBHostCredentialsType osbHostCredentials = adminServer.getOSBHostCredentials();

      if(osbHostCredentials != null)
      {
        EMCredentialsType osbEMCreds = osbHostCredentials.getOSBCredentials().getEMCredentials();
        EMCredentialsType hostEMCreds = osbHostCredentials.getHostCredentials().getEMCredentials();

        // The credential-store path is taken only when both the OSB and host credentials are EM
        // references. If either is missing, both are read as inline basic credentials.
        if((osbEMCreds != null) && (hostEMCreds != null))
        {
          osbCredRef = osbEMCreds.getCredentialName();
          hostCredRef = hostEMCreds.getCredentialName(); 

          try
          {
            // setCreds returns null when the target name is null, and in that case the default
            // user name and password are kept.
            EMCredentialReference osbref = setCreds(osbCredRef, targetName, targetType, "OSBCreds");

            // Get the credential from the service
            if(osbref != null)
            {
              EMCredential  emc = osbref.getCredential();
              osbUsername = new String(emc.getAttributeValue("OSBUserName"));
              osbPassword = new String(emc.getAttributeValue("OSBPassword"));
            }

            EMCredentialReference hostref = setCreds(hostCredRef, targetName, targetType, "HostCreds");

            // Get the credential from the service
            if(hostref != null)
            {
              EMCredential  emc = hostref.getCredential();
              hostUsername = new String(emc.getAttributeValue("HostUserName"));
            }

          }
          catch(EMCredentialException e)
          {
            // A credential lookup failure is only logged at debug level. Generation continues with
            // whatever values were set before the failure.
            logger.debug("GenerateOSBScripts:getOSBBackupParameters(): EMCredentialException:\t"+e);
          }
        }
        else
        {

          OSBCredentialsType osbCredentials = osbHostCredentials.getOSBCredentials();
          BasicCredentialsType basicCredentials = osbCredentials.getBasicCredentials();
          osbUsername = basicCredentials.getUser();
          PasswordType passwordType = basicCredentials.getPassword();

          // An encrypted password is decoded with its key file. A blank or missing algorithm falls
          // back to DES, so "  " and null both decode as DES.
          if (passwordType.isEncrypted())
          {
            String keyFile = basicCredentials.getPasswordKeyFile();
            /* algorithm defaults to DES but want to log this */
            String algorithm = basicCredentials.getAlgorithm();
            logger.debug("GenerateOSBScripts:getOSBBackupParameters(): keyFile: " + keyFile + "; algorithm: " + algorithm);

            if(algorithm == null || algorithm.trim().length() == 0)
            {
              logger.debug("GenerateOSBScripts:getOSBBackupParameters(): Defaulting algorithm to DES");
              algorithm = "DES";
            }

            osbPassword = passwordType.getValue();
            osbPassword = HAUtil.decode(osbPassword, keyFile, algorithm);
          }
          else
          {
            osbPassword = passwordType.getValue();
          }

          logger.debug("GenerateOSBScripts:getOSBBackupParameters(): osbUsername: " + osbUsername);

          // get host credentials
          HostCredentialsType hostCredentials = osbHostCredentials.getHostCredentials();
          // Host credentials are optional in the inline form. Without them hostUsername stays null
          // and no username key is written to the job parameters.
          if(hostCredentials != null)
          {
            BasicCredentialsType basicHostCredentials =  hostCredentials.getBasicHostCredentials();
            if(basicHostCredentials != null)
            {
              hostUsername = basicHostCredentials.getUser();
              PasswordType hostPasswordType = basicHostCredentials.getPassword();
              if(hostPasswordType != null)
              {
                if (hostPasswordType.isEncrypted())
                {
                  String keyFile = basicHostCredentials.getPasswordKeyFile();
                  /* algorithm defaults to DES but want to log this */
                  String algorithm = basicHostCredentials.getAlgorithm();
                  logger.debug("GenerateOSBScripts:getOSBBackupParameters(): keyFile: " + keyFile + "; algorithm: " + algorithm);

                  if(algorithm == null || algorithm.trim().length() == 0)
                  {
                    logger.debug("GenerateOSBScripts:getOSBBackupParameters(): Defaulting algorithm to DES");
                    algorithm = "DES";
                  }

                  hostPassword = hostPasswordType.getValue();
                  hostPassword = HAUtil.decode(hostPassword, keyFile, algorithm);
                }
                else
                {
                  hostPassword = hostPasswordType.getValue();
                }
              }
            }
          }
        }
      }
    }

    String mediaFamily = null;
    String level = null;
    String resDevs = null;
    String priority = null;
    boolean priviledged = false;
    String expiration = null;

    /* Encryption Policy or Encryption Option */
    String encPolicy = null;
    boolean storeKey = false;
    String encAlgo = null;
    String passphraseStr = null;

    // Without a file-system tape section every option stays null or false, and BackupBaseObject
    // receives them unset.
    FSTapeBackupType fsTapeBackup = tapeBackup.getFSTapeBackup();

    if(fsTapeBackup!= null)
    {
      mediaFamily = fsTapeBackup.getMediaFamily();
      // The backup level comes from backupOptions, not from the tape section, but it is read only
      // when the tape section exists.
      level = backupOptions.getFSBackupType();
      resDevs = fsTapeBackup.getDevicePool();

      BigInteger priorityInt = fsTapeBackup.getPriority();
      if(priorityInt != null)
      {
        priority = priorityInt.toString();
      }

      priviledged = fsTapeBackup.isPriviledged();

      ExpirationType expirationType = fsTapeBackup.getExpiration();
      if(expirationType != null)
      {
        // example: "7days"
        expiration = expirationType.getValue() + expirationType.getTimeUnit();
      }

      EncryptionOptionType encryptionOptionType = fsTapeBackup.getEncryptionOption();
      if(encryptionOptionType != null)
      {
        encPolicy = encryptionOptionType.getOption();
        encAlgo = encryptionOptionType.getAlgorithm();
        storeKey = encryptionOptionType.isUseStoredKey();

        PassphraseType passphrase = encryptionOptionType.getPassphrase();
        // The passphrase is stored as a credential name and is replaced here by the password it
        // resolves to. Unlike the admin credentials, a lookup failure aborts generation.
        if (passphrase != null && passphrase.getEMCredentials() != null)
        {
          passphraseStr = passphrase.getEMCredentials().getCredentialName();
          try
          {
            passphraseStr = HAUtil.fetchPasswdFromGuid(passphraseStr);
          }
          catch (EMCredentialException e)
          {
            logger.error("GenerateOSBScripts:getOSBBackupParameters(): Cannot retrieve credential: " + e.getMessage());
            throw new GenerateScriptsException(e);
          }
        }

      }
    }

    logger.debug("GenerateOSBScripts:getOSBBackupParameters(): \n" +
          " mediaFamily: " + mediaFamily +
          " level: " + level +
          " resDevs: " + resDevs +
          " priority: " + priority +
          " expiration: " + expiration +
          " priviledged: " + priviledged +
          " encPolicy: " + encPolicy +
          " encAlgo: " + encAlgo +
          " storeKey: " + storeKey);

    try
    {
      // Both lookups use the repository and return null when no connection is available.
      // BackupBaseObject then receives a null install path or platform.
      String obPath = getOSBInstallPath(targetName, logger);

      BackupBaseObject bk = new BackupBaseObject(osbUsername, osbPassword, SCRIPT_PATH, obPath, logger);

      // set platform
      String platform = getTargetOS(targetName, logger);
      bk.setPlatform(platform);


      // A false status means the base object could not initialise. That is reported as message
      // code 1027, the same code used for an empty script.
      boolean status = bk.getStatus();
      if(status == false)
      {
        logger.error("GenerateOSBScripts:getOSBBackupParameters() BackupBaseObject.status=null, is OSB installed?");
        throw new GenerateScriptsException("1027");
      }

      // The privileged flag is passed on as the text "true" or "false", not as a boolean.
      bk.generateFSBackupJobParameters(mediaFamily, level, resDevs, priority, expiration,  priviledged ? "true" : "false", 
        encPolicy, storeKey, encAlgo, passphraseStr, fileSystemList);
        
      String backupScript = bk.getBackupScript();
      // An empty script is rejected as well as a null one, so an empty large_os_script is never
      // returned.
      if(backupScript == null || backupScript.length() <= 0)
      {
        logger.error("GenerateOSBScripts:getOSBBackupParameters() null backup script");
        throw new GenerateScriptsException("1027");
      }

      // Optional keys are added only when non-null, because Hashtable.put throws
      // NullPointerException for a null value.
      jobParams = new Hashtable();

      if (host != null)
        jobParams.put("host", host);
      if (targetName != null)
        jobParams.put("target_name", targetName);
      if (targetType != null)
        jobParams.put("target_type", targetType);
      if (hostUsername != null)
        jobParams.put("username", hostUsername);
      jobParams.put("obUserName", osbUsername);

      jobParams.put("dsName", bk.getDSName());
      // Data-set text is shortened by HAUtil.truncateStringForJobParameter before it is stored as
      // a job parameter. The data-set name is stored unchanged.
      jobParams.put("dsText", HAUtil.truncateStringForJobParameter(bk.getDSText()));

      // The resolved passphrase is stored only when non-empty, so an empty passphrase adds no
      // sd_password key.
      if (passphraseStr != null && passphraseStr.length() > 0)
      {
        jobParams.put("sd_password", passphraseStr);
      }

      // These two data-set scripts come from the same BackupBaseObject call made above, so they
      // match the generated backup script.
      jobParams.put("create_ds_script", bk.getCreateDSScript());

      jobParams.put("remove_ds_script", bk.getRemoveDSScript());

      jobParams.put("large_os_script", backupScript);

      // Only credential names are placed in the parameters. The resolved password never becomes a
      // job parameter except as sd_password.
      if (osbCredRef != null)
        jobParams.put("OSBCreds", osbCredRef);

      if(hostCredRef != null)
        jobParams.put("defaultHostCred", hostCredRef);

    }
    catch (IOException ex)
    {
      logger.error("GenerateOSBScripts:getOSBBackupParameters() exception generating job parameters \n" + ex.getMessage());
      throw new GenerateScriptsException(ex);
    }

    return jobParams;

  }

  /*
    return a linear array of {host, fileList, excludedFileList} which
    will be passed to Base Object
    file list is a comma separated string of filesnames
  */

  private static ArrayList buildFileSystemObjectList(FileListType fileList, HALogger logger) throws GenerateScriptsException
  {
    // Flattens every host of every BackupFilesType into one FileSystemObject list, in document
    // order.
    logger.debug("buildFileSystemObjectList() from FileListType");

    ArrayList ar = new ArrayList();

    /*
    buildFileSystemObjectList() from FileListType
      hostName: host1
      includeList: /tmp/test1/file1, /tmp/test1/file2, /tmp/test1/file3, /tmp/test1/file4, /tmp/test1/file5
      excludeList: /tmp/test1/file6, /tmp/test1/file7
      hostName: host2
      includeList: /tmp/test2/fileA, /tmp/test2/fileB, /tmp/test2/fileC, /tmp/test2/fileD, /tmp/test2/fileE
      excludeList: /tmp/test2/fileF, /tmp/test2/fileG
    */
    boolean isFusionDir = false; 

    // loop over backupFilesList
    List backFilesList = fileList.getBackupFiles();
    // Entries must be BackupFilesType; the cast throws ClassCastException otherwise.
    for (int i=0; i<backFilesList.size(); i++)
    {
      Object backFile = backFilesList.get(i);
      BackupFilesType backupFiles = (BackupFilesType)backFile;
      // The flag is never reset inside the loop. Once one entry is a Fusion directory, the wallet
      // search also runs for the hosts of every later entry in this call.
      if(backupFiles.isFusionDir())
           isFusionDir = true;
      
      // loop over hostList
      List hostList = backupFiles.getHost();
      // A null host list ends the whole call with null, and the entries already built are dropped.
      if(hostList == null)
        return null;

      for(int k=0; k<hostList.size(); k++)
      {
        HostType host = (HostType)hostList.get(k);

        String hostName = host.getName();

        String includeList = null;
        // Each wallet lookup runs a remote command on the client host, so it needs EM host
        // credentials and a monitored host target. It throws GenerateScriptsException otherwise.
        if(isFusionDir)
          includeList = addWalletFilesToList(host.getIncludeList(), hostName, host.getHostCredentials(), logger);
        else
          includeList = host.getIncludeList();
          
        // Exclude lists are passed through as given. Wallet files found under an excluded path are
        // still added to the include list.
        String excludeList = host.getExcludeList();

        // add to FileSystemObject array
        FileSystemObject fs = new FileSystemObject();
        fs.setHost(hostName);
        fs.setFiles(includeList);
        fs.setExcludes(excludeList);
        ar.add(fs);

        logger.debug("buildFileSystemObjectList(): hostName: " + hostName);
        logger.debug("buildFileSystemObjectList(): includeList: " + includeList);
        logger.debug("buildFileSystemObjectList(): excludeList: " + excludeList);
        
      }
    }

    return ar;
  }

  /*
    each entry is a "host:fileList" string
  */

  private static ArrayList buildFileSystemObjectList(ArrayList fileList, HALogger logger)
  {

    // Builds the list from plain strings instead of parsed types. No exclude list is possible in
    // this form.
    logger.debug("buildFileSystemObjectList() from ArrayList");

    ArrayList ar = new ArrayList();

    for(int i=0; i<fileList.size(); i++)
    {
      String sTmp = (String)fileList.get(i);
      logger.debug("holder = " + sTmp);
      
      // The entry is split at its first colon, so every entry must contain one. Without it,
      // indexOf gives -1 and substring throws StringIndexOutOfBoundsException. For example,
      // "host1: C:\data,C:\logs" gives host "host1" and files "C:\data,C:\logs", because
      // drive-letter colons stay in the file part.
      String hostName = sTmp.substring(0, sTmp.indexOf(COLON)).trim();
      String includeList = sTmp.substring(sTmp.indexOf(COLON)+1).trim();
      // Excludes are always null here, so BackupBaseObject sees no exclusions for string-built
      // lists.
      String excludeList = null;

      // add to FileSystemObject array
      FileSystemObject fs = new FileSystemObject();
      fs.setHost(hostName);
      fs.setFiles(includeList);
      fs.setExcludes(excludeList);
      ar.add(fs);

      logger.debug("buildFileSystemObjectList(): hostName: " + hostName);
      logger.debug("buildFileSystemObjectList(): includeList: " + includeList);
      logger.debug("buildFileSystemObjectList(): excludeList: " + excludeList);
    }

    return ar;
  }

  /*
   * getOSBBackupCommand() get Backup command
   * TODO: Work on coming up with a different name
   * Inputs are same as getOSBBackupParameters() above
   * @return - Backup command
   */

  public static String getOSBBackupCommand(FileListType fileList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  {
    // Returns null when getOSBBackupData returns null, which happens when BackupBaseObject reports
    // a false status.
    String backupCommand = null;

    ArrayList ar = buildFileSystemObjectList(fileList, logger);
    // Only the backup_command entry is used, although getOSBBackupData also builds the standalone
    // Perl script.
    Hashtable backupData = getOSBBackupData(ar, backupConfiguration, backupOptions, locale, logger);
    if(backupData != null)
      backupCommand = (String)backupData.get("backup_command");

    return backupCommand;
  }




  /*
   * getOSBBackupData() get Backup command, standalone backup script
   * TODO: Work on coming up with a different name
   * @return - hashtable with these values:
   * backup command, backup standalone backup script 
   */

   public static Hashtable getOSBBackupData(ArrayList fileSystemList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  { 
    // Unlike getOSBBackupParameters, this method resolves only the OSB admin credentials and never
    // reads host credentials. Encryption options are not passed on.
    TapeBackupType tapeBackup = backupConfiguration.getTapeBackup();

    String osbUsername = "system";
    String osbPassword = "manager";
    OSBAdminServerType adminServer = tapeBackup.getOSBAdminServer();

    logger.debug("getOSBBackupData(): adminServer: " + adminServer);

    if(adminServer != null)
    {
      OSBHostCredentialsType osbHostCredentials = adminServer.getOSBHostCredentials();
      if(osbHostCredentials != null)
      {
        EMCredentialsType osbEMCreds = osbHostCredentials.getOSBCredentials().getEMCredentials();
        EMCredentialsType hostEMCreds = osbHostCredentials.getHostCredentials().getEMCredentials();

        if((osbEMCreds != null) && (hostEMCreds != null))
        {

          // Get the common credential values for the reference
          String osbCredRef = osbEMCreds.getCredentialName();
          // A null credential name skips the lookup entirely, and the default user name and
          // password are kept.
          if (osbCredRef != null)
          {
            try
            {
              EMCredentialService cs;
              EMCredentialReference osbref;
              // Initialize security context
              EMSecurityContext.getSecurityContext(); 
              // The reference comes straight from the credential service, not through setCreds, so
              // there is no credential-set fallback here. It is bound to the domain target name by
              // HAUtil.updateCredRef before it is read.
              cs = EMSecurityContext.getCredentialService();
              osbref = cs.getCredentialReference(osbEMCreds.getCredentialName());

              if(osbref != null)
              {
                // update the credential reference with the target context
                HAUtil.updateCredRef(osbref, adminServer.getDomainTargetName());

                // Get the credential from the service
                EMCredential  emc = osbref.getCredential();
                String temp1 = new String(emc.getAttributeValue("OSBUserName"));
                osbUsername = temp1;
                String temp2 = new String(emc.getAttributeValue("OSBPassword"));
                osbPassword = temp2;
              }
            }
            catch(EMCredentialException e)
            {
              // As in the job-parameter path, a credential failure is only logged and the defaults
              // remain.
              logger.debug("GenerateOSBScripts:getOSBBackupData(): EMCredentialException:\t"+e);
            }
          }
        }
        else
        {
        // Inline credentials are decoded exactly as in getOSBBackupParameters, with the same DES
        // default for a blank algorithm.
        OSBCredentialsType osbCredentials = osbHostCredentials.getOSBCredentials();
        BasicCredentialsType basicCredentials = osbCredentials.getBasicCredentials();
        osbUsername = basicCredentials.getUser();
        PasswordType passwordType = basicCredentials.getPassword();

        if (passwordType.isEncrypted())
        {
          String keyFile = basicCredentials.getPasswordKeyFile();
          /* algorithm defaults to DES but want to log this */
          String algorithm = basicCredentials.getAlgorithm();
          logger.debug("getOSBBackupData(): keyFile: " + keyFile + "; algorithm: " + algorithm);

          if(algorithm == null || algorithm.trim().length() == 0)
          {
            logger.debug("Defaulting algorithm to DES");
            algorithm = "DES";
          }

          osbPassword = passwordType.getValue();
          osbPassword = HAUtil.decode(osbPassword, keyFile, algorithm);
        }
        else
        {
          osbPassword = passwordType.getValue();
        }
        logger.debug("getOSBBackupData(): osbUsername: " + osbUsername);
        }
      }
    }
    
    String mediaFamily = null;
    String level = null;
    String resDevs = null;
    String priority = null;
    String expiration = null;
    boolean priviledged = false;
    
    FSTapeBackupType fsTapeBackup = tapeBackup.getFSTapeBackup();
    logger.debug("getOSBBackupData(): fsTapeBackup: " + fsTapeBackup);
    
    // Encryption settings are not read here, so the command built below has no encryption
    // arguments.
    if(fsTapeBackup!= null)
    {
      mediaFamily = fsTapeBackup.getMediaFamily();
      level = backupOptions.getFSBackupType();
      resDevs = fsTapeBackup.getDevicePool();
    
      BigInteger priorityInt = fsTapeBackup.getPriority();
      if(priorityInt != null)
      {
        priority = priorityInt.toString();
      }
    
      ExpirationType expirationType = fsTapeBackup.getExpiration();
      if(expirationType != null)
      {
        // example: "7days"
        expiration = expirationType.getValue() + expirationType.getTimeUnit();
      }
      priviledged = fsTapeBackup.isPriviledged();
    }
  
    logger.debug("getOSBBackupData(): \n" + 
        " mediaFamily: " + mediaFamily +
        " level: " + level +
        " resDevs: " + resDevs +
        " priority: " + priority +
        " expiration: " + expiration +
        " priviledged: " + priviledged);

    /* TODO
    Move inside Base Object
    */
    String targetName = (adminServer != null) ? adminServer.getDomainTargetName() : null;
    // A null target name is passed on to the repository lookups when there is no admin server.
    String obPath = getOSBInstallPath(targetName, logger);

    BackupBaseObject bk = new BackupBaseObject(osbUsername, osbPassword, SCRIPT_PATH, obPath, logger);

    // set platform
    String platform = getTargetOS(targetName, logger);
    bk.setPlatform(platform);

    // Built with the same credentials, path and platform as the backup object, only to produce the
    // status and transcript commands below.
    OSBBaseJobObject jo = new OSBBaseJobObject(osbUsername, osbPassword, SCRIPT_PATH, obPath, logger);
    jo.setPlatform(platform);

    // Here a failed initialisation returns null instead of throwing, and every caller of this
    // method turns that into a null result.
    boolean status = bk.getStatus();
    if(status == false)
    {
      System.out.println("getOSBBackupData: BackupBaseObject() status: false; Is OSB installed?");
      return null;
    }

    // get job status for large backup only
    bk.setJobStatusCommand(jo.getJobStatusCommand(""));
    // The job status and transcript commands must be set on the backup object before
    // getASBRObBackupCommand runs, so that the generated command can use them.
    bk.setJobTranscriptCommand(jo.getJobTranscriptCommand("", DEFAULT_JOB_LEVEL));

    // The same string-form privileged flag is passed here as in the job-parameter path.
    String backupCommand = bk.getASBRObBackupCommand(mediaFamily, level, resDevs, priority, expiration, priviledged ? "true" : "false", fileSystemList);

    if(backupCommand == null)
    { 
      logger.error("GenerateOSBScripts:getOSBBackupData() getASBRObBackupCommand() returned null\n");
      throw new GenerateScriptsException("1027");
    }

    logger.debug("getOSBBackupData(): backupCommand: " + backupCommand);

    String perlScript;

    try
    {
      // The Perl script wraps the generated command, so the standalone script and the returned
      // command always describe the same backup.
      perlScript = bk.getOSBPerlScript(backupCommand);
    }
    catch (IOException ex)
    {
      logger.error("GenerateOSBScripts:getOSBBackupData() get backup perl script exception\n" + ex.getMessage());
      throw new GenerateScriptsException(ex);
    }

    if(perlScript == null)
    { 
      logger.error("GenerateOSBScripts:getOSBBackupData() bk.getOSBPerlScript() returned null\n");
      throw new GenerateScriptsException("1027");
    }

    // Exactly two keys are filled, backup_command and backup_standalone_script. Both values are
    // non-null once this point is reached.
    Hashtable backupData = new Hashtable();

    backupData.put("backup_command", backupCommand);

    backupData.put("backup_standalone_script", perlScript);

    return backupData;
  }

  /*
   * getOSBBackupScript() get Large OS script
   * @return - Perl scriptfor OB backup
   *
   */

  public static String getOSBBackupScript(FileListType fileList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    // Same flow as getOSBBackupCommand, but it returns the standalone Perl script. That is null
    // when BackupBaseObject reports a false status.
    String backupScript = null;

    ArrayList ar = buildFileSystemObjectList(fileList, logger);
    Hashtable backupData = getOSBBackupData(ar, backupConfiguration, backupOptions, locale, logger);
    if(backupData != null)
      backupScript = (String)backupData.get("backup_standalone_script");

    return backupScript;
    
  }


  /*
   * getOSBBackupScript() get Large OS script
   * @return - Perl scriptfor OB backup
   *
   */

  public static String getOSBBackupScript(ArrayList fileList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    String backupScript = null;

    // Each element must be a "host:files" string, and the colon rule of the string-list builder
    // applies.
    ArrayList ar = buildFileSystemObjectList(fileList, logger);
    Hashtable backupData = getOSBBackupData(ar, backupConfiguration, backupOptions, locale, logger);
    if(backupData != null)
      backupScript = (String)backupData.get("backup_standalone_script");

    return backupScript;
    
  }


  /*
   * getOSBBackupCommand() get backup command
   * @return - Backup command String
   *
   */

  public static String getOSBBackupCommand(ArrayList fileList, BackupConfigurationType backupConfiguration, BackupOptionsType backupOptions, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    String backupCommand = null;

    // Every call regenerates both the command and the script, then keeps only the command.
    ArrayList ar = buildFileSystemObjectList(fileList, logger);
    Hashtable backupData = getOSBBackupData(ar, backupConfiguration, backupOptions, locale, logger);
    if(backupData != null)
      backupCommand = (String)backupData.get("backup_command");

    return backupCommand;
  }


  /*
   * getOSBRestoreScript() get Large OS script
   * @return - Perl script for OB restore
   *
   */

  public static String getOSBRestoreScript(FileListType restoreList, BackupConfigurationType backupConfiguration, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    // Each call runs the full restore generation, including the repository lookups and credential
    // resolution, and returns one entry of the result.
    String restoreScript = null;

    Hashtable params = getOSBRestoreParameters(restoreList, backupConfiguration, locale, logger);

    // params is always non-null when getOSBRestoreParameters returns normally, so a null result
    // here means the script entry itself was absent.
    if(params != null)
      restoreScript = (String)params.get("restore_standalone_script");

    return restoreScript;

  }


  /*
   * getOSBRestoreCommand() get restore command
   * @return - Restore command String
   *
   */

  public static String getOSBRestoreCommand(FileListType restoreList, BackupConfigurationType backupConfiguration, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    String restoreCommand = null;

    // Returns null if the restore command came back null, because that key is then left out of the
    // table.
    Hashtable params = getOSBRestoreParameters(restoreList, backupConfiguration, locale, logger);

    if(params != null)
      restoreCommand = (String)params.get("restore_command");

    return restoreCommand;

  }


  /*
   * getOSBRestoreParameters() generate parameters for a OSB job
   * for restore.
   *
   * @param restoreList    FileListType which files or folders to restore 
   * @param backupConfiguration    BackupConfigurationType note this is an object now, 
                                   but may contain arrays in future
   * @param locale  Locale for job
   * @param logger HALogger for OMS logging
   * @return OSB restore job parameters
   * @throws GenerateScriptsException  general exception wrapper
   *
   */


  public static Hashtable getOSBRestoreParameters(FileListType restoreList, BackupConfigurationType backupConfiguration, Locale locale, HALogger logger) throws GenerateScriptsException
  { 

    // Collects credentials and encryption settings, converts the backup selector of each restore
    // entry into a time string, and builds one FileItem per source host. RestoreBaseObject then
    // generates the command and scripts from them.
    Hashtable params = null;

    ArrayList fileItemList = new ArrayList();
    String devicePool = null;
    String timeDate = null;

    // Always passed as true, so generated restores overwrite existing files.
    boolean overwriteExistingFiles = true;

    String targetName = null;
    String targetType = null;
    // Unlike the backup paths, there are no defaults. The user name and password stay null when no
    // credentials resolve.
    String osbUsername = null;
    String osbPassword = null;
    String hostUsername = null;

    String osbCredRef = null;
    String hostCredRef = null;

    // Encryption Policy or Encryption Option
    String encPolicy = null;
    String encAlgo = null;
    String passphraseStr = null;

    logger.debug("GenerateOSBScripts:getOSBRestoreParameters() begin");


    // A null configuration or tape section is allowed. The targets, credentials and encryption
    // settings then all stay null.
    if(backupConfiguration != null)
    {
      TapeBackupType tapeBackup = backupConfiguration.getTapeBackup();
      if(tapeBackup != null)
      {
        OSBAdminServerType adminServer = tapeBackup.getOSBAdminServer();

        targetName = (adminServer != null) ? adminServer.getDomainTargetName() : null;
        targetType = (adminServer != null) ? adminServer.getDomainTargetType() : null;

        OSBHostCredentialsType osbHostCredentials = (adminServer != null) ? adminServer.getOSBHostCredentials() : null;
        if(osbHostCredentials != null)
        {
          
          OSBCredentialsType osbCreds = osbHostCredentials.getOSBCredentials();
          if (osbCreds != null)
          {
            // An EM reference is preferred. Inline basic credentials are read only when there is
            // no reference.
            if (osbCreds.getEMCredentials() != null)
            {
              osbCredRef = osbCreds.getEMCredentials().getCredentialName();

              try
              {
                EMCredentialReference osbref = setCreds(osbCredRef, targetName, targetType, "OSBCreds");

                if(osbref != null)
                {
                  // Get the credential from the service
                  EMCredential  emc = osbref.getCredential();
                  String temp1 = new String(emc.getAttributeValue("OSBUserName"));
                  osbUsername = temp1;
                  String temp2 = new String(emc.getAttributeValue("OSBPassword"));
                  osbPassword = temp2;
                }
              }
              catch(EMCredentialException e)
              {
                logger.debug("GenerateOSBScripts:getOSBRestoreParameters(): OSBCreds EMCredentialException:\t"+e);
              }
            }
            else if (osbCreds.getBasicCredentials() !=null)
            {
              BasicCredentialsType basicCredentials = osbCreds.getBasicCredentials();
              osbUsername = basicCredentials.getUser();
              PasswordType passwordType = basicCredentials.getPassword();
              if (passwordType.isEncrypted())
              {
                String keyFile = basicCredentials.getPasswordKeyFile();
                /* algorithm defaults to DES but want to log this */
                String algorithm = basicCredentials.getAlgorithm();
                logger.debug("getOSBRestoreParameters(): keyFile: " + keyFile + "; algorithm: " + algorithm);

                if(algorithm == null || algorithm.trim().length() == 0)
                {
                  logger.debug("Defaulting algorithm to DES");
                  algorithm = "DES";
                }

                osbPassword = passwordType.getValue();
                osbPassword = HAUtil.decode(osbPassword, keyFile, algorithm);
              }
              else
              {
                osbPassword = passwordType.getValue();
              }
            }
          }

          // Host credentials are read only from an EM reference, and only the user name is kept
          // from it.
          HostCredentialsType hostCreds = osbHostCredentials.getHostCredentials();
          if (hostCreds != null && hostCreds.getEMCredentials() != null)
          {
            hostCredRef = hostCreds.getEMCredentials().getCredentialName();


            try
            {
              EMCredentialReference hostref = setCreds(hostCredRef, targetName, targetType, "HostCreds");

              if(hostref != null)
              {
                // Get the credential from the service
                EMCredential  emc = hostref.getCredential();
                String temp1 = new String(emc.getAttributeValue("HostUserName"));
                hostUsername = temp1;
              }

            }
            catch(EMCredentialException e)
            {
              logger.debug("GenerateOSBScripts:getOSBRestoreParameters(): HostCreds EMCredentialException:\t"+e);
            }
          }

        }

        FSTapeBackupType fsTapeBackup = tapeBackup.getFSTapeBackup();
        logger.debug("GenerateOSBScripts:getOSBRestoreParameters(): fsTapeBackup: " + fsTapeBackup);

        // Only the policy, the algorithm and the passphrase are read. The stored-key flag used by
        // the backup path has no part in restore.
        if(fsTapeBackup != null)
        {
          // get encryption policy
          if (fsTapeBackup.getEncryptionOption() != null)
          {
            EncryptionOptionType encryptionOptionType = fsTapeBackup.getEncryptionOption();
            encPolicy = encryptionOptionType.getOption();
            encAlgo = encryptionOptionType.getAlgorithm();
            PassphraseType passphrase = encryptionOptionType.getPassphrase();
            if (passphrase != null && passphrase.getEMCredentials() != null)
            {
              passphraseStr = passphrase.getEMCredentials().getCredentialName();
              try
              {
                passphraseStr = HAUtil.fetchPasswdFromGuid(passphraseStr);
              }
              catch (EMCredentialException e)
              {
                logger.error("GenerateOSBScripts:getOSBRestoreParameters(): Cannot retrieve credential: " + e.getMessage());
                throw new GenerateScriptsException(e);
              }
            }
          }
        }
      }
    }


    // restoreList must be non-null with a non-null restore-files list; there is no null check.
    List restoreFilesList = restoreList.getRestoreFiles();
    for (int i=0; i<restoreFilesList.size(); i++)
    {
      RestoreFilesType restoreFile = (RestoreFilesType)restoreFilesList.get(i);

      // A backup ID wins over a date-time selector. Its tag is a UTC time string, and it is
      // converted to the JVM's default time zone.
      if(restoreFile.getSelectByBackupId() != null)
      {
        timeDate = convertUTCTime(restoreFile.getSelectByBackupId().getBackupTag());

      }

      // if selectbydatetime present, use as last if selectbybackupid not present 
      else if(restoreFile.getSelectByDateTime() != null)
      {
        // convert to yyyy/MM/dd.H:m:s in the target's time zone
        
        if( restoreFile.getSelectByDateTime().getDateTime() != null)
        {              
            try {
            	// A date-time selector is formatted in the time zone found for the domain target,
            	// so the restore matches that server's clock. Any failure here aborts generation.
            	timeDate = convertTimeToSpecificTimeZone(restoreFile.getSelectByDateTime().getDateTime().getTime(),
            			  "yyyy/MM/dd.H:m:s", getTimeZoneBasedOnTargetNameType(targetName, targetType));
            	}
            catch(Exception e) {
              
              logger.error("GenerateScript:convertTimeToSpecificTimeZone(): " + e.toString());
              throw new GenerateScriptsException(e);
            	
            }
        }
      }

      // Entries without restore hosts add no FileItem but can still set the time used by later
      // items.
      if(restoreFile.getRestoreHost() != null)
      {
        List restoreHosts = restoreFile.getRestoreHost();
        for(int f=0; f < restoreHosts.size(); f++)
        {
          RestoreHostType restoreHostType = (RestoreHostType)restoreHosts.get(f);

          FileItem item = new FileItem();
          item.setFromHost(restoreHostType.getFrom());
          item.setRestoreToHost(restoreHostType.getTo());
          item.setDeviceToUse(devicePool);
          item.setBackupTimeDate(timeDate);

          try
          {
            // The file lists are comma-separated and each item is trimmed; for example, "/a/x,
            // /a/y" becomes ["/a/x", "/a/y"]. A null list throws NullPointerException, which is
            // not caught here.
            String sFrom = restoreHostType.getFromFiles();
            String[] lFrom = sFrom.split(COMMA);
            ArrayList lf = new ArrayList();
            for(int h=0; h < lFrom.length; h++)
            {
              String lFile = lFrom[h];
              lf.add(lFile.trim());
            }
            item.setFromList(lf);
          }
          catch (PatternSyntaxException e)
          {
            System.out.println("GenerateOSBScripts:getOSBRestoreParameters(): PatternSyntaxException: " + e.getMessage());
            throw new GenerateScriptsException(e);
          }

          try
          {
            // The target list is split the same way; for example, "/b/x,/b/y" gives two
            // destinations paired in order with the source list.
            String sTo = restoreHostType.getToFiles();
            String[] lTo = sTo.split(COMMA); 
            ArrayList lt = new ArrayList();
            for(int h=0; lTo != null && h < lTo.length; h++)
            {
              String lFile = lTo[h];
              lt.add(lFile.trim());
            }

            item.setToList(lt);
          }
          catch (PatternSyntaxException e)
          {
            System.out.println("GenerateOSBScripts:getOSBRestoreParameters(): PatternSyntaxException: " + e.getMessage());
            throw new GenerateScriptsException(e);
          }

          // One FileItem per restore host, so three hosts across all entries give three items in
          // fileItemList.
          fileItemList.add(item);
        }
      }
    }


    // Install path and platform come from the repository and may be null when no connection can be
    // obtained.
    String path = getOSBInstallPath(targetName, logger);

    RestoreBaseObject res = new RestoreBaseObject(osbUsername, osbPassword, SCRIPT_PATH, path, logger);
    String platform = getTargetOS(targetName, logger);
    res.setPlatform(platform);

    OSBBaseJobObject jo = new OSBBaseJobObject(osbUsername, osbPassword, SCRIPT_PATH, path, logger);
    jo.setPlatform(platform);

    // The status and transcript commands must be set before the restore command is generated.
    // Restore uses transcript level "0", while backup uses DEFAULT_JOB_LEVEL.
    res.setJobStatusCommand(jo.getJobStatusCommand(""));
    res.setJobTranscriptCommand(jo.getJobTranscriptCommand("", "0"));


    // get restore command
    String restoreCommand = res.getSBRMOBRestoreCommand(fileItemList, overwriteExistingFiles, 
      true, true, true, true, encPolicy, encAlgo, passphraseStr);

    String restoreStandaloneScript = null;
    String restoreJobScript = null;

    try
    {

      // The stdin password is cleared before either script is built, so neither Perl script
      // receives one through that setter.
      res.setStdinPassword(null);

      // Both scripts wrap the same restoreCommand, one to run standalone and one to run as a job.
      restoreStandaloneScript = res.getOSBRestorePerlScript(restoreCommand);

      restoreJobScript = res.getOSBRestoreJobPerlScript(restoreCommand);
    }
    catch (IOException ex)
    {
      logger.error("GenerateOSBScripts:getOSBRestoreParameters() get info from getOSBPerlScript exception\n" + ex.getMessage());
      throw new GenerateScriptsException(ex);
    }

    // The table is created even when several values are null. Only non-null values are stored, so
    // callers must check each key.
    params = new Hashtable();

    if (targetName != null)
      params.put("target_name", targetName);

    if (targetType != null)
      params.put("target_type", targetType);

    if (hostUsername != null)
      params.put("hostUsername", hostUsername);

    if (passphraseStr != null && passphraseStr.length() > 0)
      params.put("sd_password", passphraseStr);

    if (restoreJobScript != null)
      params.put("restore_job_script", restoreJobScript);


    if (osbCredRef != null)
      params.put("OSBCreds", osbCredRef);

    if(hostCredRef != null)
      params.put("defaultHostCred", hostCredRef);


    if (restoreCommand != null)
      params.put("restore_command", restoreCommand);

    if (restoreStandaloneScript != null)
      params.put("restore_standalone_script", restoreStandaloneScript);

    return params;
  }


  /**
   *
   * Get Backup Time
   *
   * @param backupTag    UTC time of last backup
   * @return  current UTC time string
   *
   */

  public static String getBackupUTCCompletionTime(String backupTag) throws GenerateScriptsException
  {
    // The tag is only checked for null and never parsed. Any non-null tag gives the current UTC
    // time.
    if(backupTag == null)
       throw new GenerateScriptsException("1028");

    return getBackupDateTime();

  }

  /**
   *
   * getBackupDateTime
   *
   * @return  current time string set to UTC
   *
   */
  public static String getBackupDateTime()
  {
   Date date = new Date();
   // H, m and s are unpadded, so five seconds past nine minutes after eight o'clock formats as
   // 8:9:5. The date part is zero-padded.
   SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd.H:m:s");
   format.setTimeZone(TimeZone.getTimeZone("UTC"));
    
   return format.format(date);    
  }

  /**
   *
   * Convert a UTC time string (yyyy/MM/dd.H:m:s) to an OSB time string
   * in the local time zone
   *
   * @param utc    UTC time
   * @return OSB time
   *
   */
  public static String convertUTCTime(String utc) 
  {

    // The string is parsed as UTC and formatted in the JVM's default zone; for example, UTC 12:0:0
    // becomes 14:0:0 on a JVM two hours ahead.
    Date date = utcToOsbTime(utc);
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd.H:m:s");
    return format.format(date);

  }

  /**
   *
   * Parse a UTC time string (yyyy/MM/dd.H:m:s)
   *
   * @param utc     UTC time
   * @return Date
   *
   */
  public static Date utcToOsbTime(String utc)  
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd.H:m:s");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));

    // The ParsePosition form of parse returns null instead of throwing when the text does not
    // match the pattern.
    return format.parse(utc, new ParsePosition(0));

  }

  /**
   *
   * getBackupCompletionTime get backup completion time
   *
   * @param backupTag  tag from backup that contains date/time
   * @param logger  oms logger
   *
   */


  public static Date getBackupCompletionTime(String backupTag, HALogger logger) throws GenerateScriptsException
  {

    // String format of backuptag: yyyy/MM/dd.H:m:s
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd.H:m:s");
    // The tag is read as UTC in the same unpadded pattern that getBackupDateTime writes.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));

    // parse datetime from backup tag
    Date date = format.parse(backupTag, new ParsePosition(0));

    // A parse failure is logged and null is returned, so callers must handle a null Date.
    if (date == null)
      logger.error("Failed to get backup completion time");

    return date;

  }


  /**
   *
   * Get Target OS Type
   *
   * @param target    Target name
   * @param logger   oms logger
   * @return Target OS Type
   *
   */

  public static String getTargetOS(String target, HALogger logger)
  {
    // The lookup takes two steps: the host name behind the osb_server target, then that host
    // target's OS property. Both return null without a repository connection.
    Connection conn = getRepositoryConnection(logger);
    if(conn == null)
      return null;

    // logical name of target host from repository
    String hostname = TargetObject.getTargetHostName(conn, target, "osb_server", logger);

    // Get OS value for host
    return getTargetInstanceProperty(conn, hostname, "host", "OS", logger);

  }


  /**
   *
   * getOSBInstallPath - get InstallHome property from repository
   *
   * @param target   target name (host)
   * @param logger  oms logging opbject
   * @return InstallHome property
   *
   */

  public static String getOSBInstallPath(String target, HALogger logger)
  {
    // Reads InstallHome of the osb_server target with the given name. A null target name is passed
    // straight to the repository lookup.
    Connection conn = getRepositoryConnection(logger);
    if(conn == null)
      return null;

    // Get InstallHome value for host
    return getTargetInstanceProperty(conn, target, "osb_server", "InstallHome", logger);

  }


  /**
   *
   * getTargetInstanceProperty - get a property from a target instance from repository
   *
   * @param conn   repository connection
   * @param target  target name (host)
   * @param target_type  target type
   * @param property  target property
   * @return property vaue
   *
   */

  public static String getTargetInstanceProperty(Connection conn, String target, String target_type, String property, HALogger logger)
  {
    String property_value = null;

    // A null connection yields null without a query, which is how a failed getRepositoryConnection
    // reaches the callers.
    if(conn != null)
    {
      // Get property value for target
      property_value = TargetObject.getTargetInstanceProperty(conn, target, target_type, property, logger);
     }
    
    return property_value;

  }

  public static Connection getRepositoryConnection(HALogger logger)
  {
    Connection repConn = null;
    // Get repository connection
    try
    {
      // A SQLException is logged and swallowed, and null is returned. Each caller treats null as
      // "value unknown".
      repConn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch(SQLException ex)
    {  
      logger.error("GenerateOSBScripts:getRepositoryConnection() SQLException\n" + ex);

    }
    
    return repConn;

  }
  /**
   *  setCreds - gets the crednetialReference from the guid 
   *  @param credGuid    credential GUID
   *  @param targetName    CredentialReference target name
   *  @param targetType    target type used to look up the credential set
   *  @param credSetName   credential set name
   *  @return credRef      The credential reference
   */

  private static EMCredentialReference setCreds(String credGuid, 
                                                String targetName, 
												String targetType, 
												String credSetName) throws EMCredentialException
  {
    // Returns a reference bound to targetName, or null when no GUID can be obtained or targetName
    // is null. Credential service errors propagate as EMCredentialException.
    EMCredentialReference credRef = null;
    EMCredentialService cs;
    cs = EMSecurityContext.getCredentialService();
    
	/*
     * This is handling for getting credential using cred set
	 * If the credential guid is not present then try to get it
	 * using credentialName.
	 */
	if(credGuid == null && targetType != null && credSetName !=null)
	{
	  // An empty extra-info map and the default activity are enough to name the credential set by
	  // target type and set name, such as "HostCreds".
	  HashMap<String, String> map = new HashMap<String, String>();
	  EMCredsExtraInfo extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
	  EMActivity activity = 
	         EMCredentialObjectFactory.createDefaultActivity();		
	  EMCredentialReferenceForCredSet ref = 
	         EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
	         targetType,
	         credSetName,
	         extrainfo,
	         activity);
	  // The GUID of the credential-set reference replaces the missing one, and it is then looked
	  // up like any explicit GUID.
	  credGuid = ref.getReferenceGuid();
	}
	
    // Without a target name the credential cannot be bound to a target, so null is returned even
    // when a GUID exists.
    if(credGuid != null && targetName != null)
    { 
      credRef = cs.getCredentialReference(credGuid);

      // Binding the reference to the target must happen before getCredential is called on it by
      // the callers.
      HAUtil.updateCredRef(credRef, targetName);
    } 

    return (credRef);
  }
    
  /*
  * Appends the Oracle Wallet files found under each path of the list
  */
  private static String addWalletFilesToList(String filePath, String hostName, HostCredentialsType hostCreds, HALogger logger) throws GenerateScriptsException {
    // if there is no file path, just return
    StringBuffer allBackupFiles = new StringBuffer();
    // A null or empty path list gives an empty string, which the caller uses as the include list.
    if (filePath == null || filePath.length() <= 0) {
      return allBackupFiles.toString();
    }
    try {
      // The backslash-escaped comma is a plain comma in the regex; "/u01/a,/u01/b" splits into two
      // roots and each is searched separately.
      String[] filePathList = filePath.split("\\" + COMMA); // this is to remove special meaning of comma from split

      // The client name must map to a monitored host target. Otherwise the error message is built
      // from the empty or null value that came back.
      String hostTargetName = HAUtil.convertOSBClientNameToHostTargetName(hostName, EMExecutionContext.getExecutionContext().getConnection());
      if (hostTargetName == null || hostTargetName.length() == 0) {
        throw new GenerateScriptsException(new Exception(MessageFormat.format(m_resBundle.getString("SBRM_NOT_MONITORED_TARGET_HOST_ERROR"), hostTargetName)));
      }

      EMCredentialReference hostCredRef = null;
      // Without EM host credentials the reference stays null, and getAllWalletFiles then fails
      // with the missing-credential message.
      if (hostCreds != null && hostCreds.getEMCredentials() != null) {
        EMCredentialService cs;
        cs = EMSecurityContext.getCredentialService();
        hostCredRef = cs.getCredentialReference(hostCreds.getEMCredentials().getCredentialName());
        // update the credential reference with the target context
        HAUtil.updateCredRef(hostCredRef, hostTargetName);
      }

      // Each root is written before its own wallet paths, so a root's matches follow it in the
      // output.
      for (int i = 0; i < filePathList.length; i++) {
        allBackupFiles.append(filePathList[i]);

        String walletFiles = getAllWalletFiles(filePathList[i], hostTargetName, hostCredRef, logger);

        if (walletFiles != null && walletFiles.length() > 0) {
          allBackupFiles.append(COMMA + walletFiles);
        }
      }

    } catch (GenerateScriptsException e) {
      // Errors that are already GenerateScriptsException pass through unchanged. Any other
      // exception, such as the SQLException from getConnection, is wrapped.
      throw e;

    } catch (Exception e) {
      throw new GenerateScriptsException(e);
    }

    return allBackupFiles.toString();

  }

  /**
   * Runs a recursive cwallet.sso search on the host under filePath and returns the matches as one
   * comma-separated string. An empty string means no matches.
   */
  private static String getAllWalletFiles(String filePath, String hostTargetName, EMCredentialReference hostCredRef, HALogger logger) throws GenerateScriptsException {
    StringBuffer walletFiles = new StringBuffer();
    String path = null;
    String script = null;
    boolean isWindow = false;

    // Windows paths are put inside double quotes, so a path that contains a double quote is
    // rejected before any command is built.
    if (HAUtil.isWindowSystem(filePath)) {
      if (filePath.indexOf('"') >= 0) {
        throw new GenerateScriptsException(new Exception(MessageFormat.format(m_resBundle.getString("SBRM_REMOTE_OS_OPERATION_FAILED"), filePath)));
      }
      // Backslashes are doubled before they go into the script; for example, C:\app\home becomes
      // C:\\app\\home in the cd command.
      filePath = filePath.replace("\\", "\\\\");
      script = "cd \"" + filePath + "\"&" + SEARCH_WALLET_FILE_IN_FUSION_WINDOW;
      isWindow = true;
    } else {
      // Unix paths are single-quoted, so spaces and shell metacharacters in the path stay literal.
      script = "cd " + quoteUnixShellArgument(filePath) + ";" + SEARCH_WALLET_FILE_IN_FUSION_LINUX;
    }

    // The check comes after the script is built but before any remote call, so no command runs
    // without host credentials.
    if (hostCredRef == null) {
      throw new GenerateScriptsException(new Exception(MessageFormat.format(m_resBundle.getString("SBRM_MISSING_HOST_CRED_ERROR"), hostTargetName)));
    }

    // run the remote operation and see if the command is successful.
    ArrayList results = DBVerifyRemoteOp.runOsScript(getRepositoryConnection(logger), hostTargetName, "host", hostCredRef, script, null, "\n", EMExecutionContext.getExecutionContext().getLocale());

    // results: status, severity, error message, then the output lines
    if (results != null && results.size() >= 3) {

      // A non-success status throws with the remote error message after logging the status,
      // severity and message.
      if (!((String) results.get(0)).equals(SUCCESS_REMOTE_OP)) {
        logger.error("GenerateOSBScript:getAllWalletFiles() Remote OS command for searching Oracle Wallet file failed");
        logger.error("severity is " + results.get(1));
        logger.error("Error Message is: " + results.get(2));
        throw new GenerateScriptsException(new Exception((String) results.get(2)));
      }

      // loop through results to get all file path.
      for (int i = 3; i < results.size(); i++) {
        // Lines from index 3 on are the command output, one path per line, split on "\n".
        path = (String) results.get(i);
        // Windows dir reports overlong directories as text lines, and these are skipped rather
        // than added as paths.
        if (isWindow && path.contains(DIRECTORY_IS_TOO_LONG)) { 
          continue;// skip this directory
        }
        // Only the leading dot of find's "./" is removed, so "./conf/cwallet.sso" becomes
        // "/conf/cwallet.sso".
        if (!isWindow && path != null && path.startsWith(".")) {
          path = path.substring(1); // remove the . in linux
        }
        // add to append it with custom file path.
        if (!isWindow) {
          // Unix paths are relative to the cd target, so they get the root as a prefix; root
          // /u01/app and "/conf/cwallet.sso" give /u01/app/conf/cwallet.sso. Windows lines are
          // already absolute.
          walletFiles.append(filePath).append(path).append(",");
        } else {
          walletFiles.append(path).append(",");
        }
      }
      
      // Every match adds a trailing comma, so only the last one has to be stripped, and an empty
      // output stays empty.
      String output = walletFiles.toString();
      // remove ending comma if any
      if (output.endsWith(","))
        output = output.substring(0, output.length()-1);
      
      return output;
    } else {
      // A null result or one with fewer than three elements means the remote call gave no status.
      // The script text is shown in the error message.
      throw new GenerateScriptsException(new Exception(MessageFormat.format(m_resBundle.getString("SBRM_REMOTE_OS_OPERATION_FAILED"), script)));
    }
  }

  /*
   * Wraps a value in single quotes so that a POSIX shell treats it as one literal word
   */
  private static String quoteUnixShellArgument(String value) {
    // Each single quote closes the quoted word, adds a double-quoted quote and reopens it; for
    // example, it's becomes 'it'"'"'s'.
    return "'" + value.replace("'", "'\"'\"'") + "'";
  }
  
}
