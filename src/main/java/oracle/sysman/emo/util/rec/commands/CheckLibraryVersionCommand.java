/*
 * Checks whether Recovery Appliance, cloud (opc) or Oracle Secure Backup library zips are newer
 * than the components already stored in the software library, and passes the ones that need saving
 * to later job steps as parameters. executeCommand first picks the module. It then gathers
 * candidate files in one of three ways: from paths the caller supplied, by parsing an OSB
 * installation zip, or by downloading one zip per platform from the URL held in an OMS property.
 * Each candidate goes through setpArrayValues, which compares its size and version with the stored
 * component. When the file is new or changed, setpArrayValues appends one entry to each of seven
 * parallel lists. At the end those lists become seven array job parameters, and all progress text
 * gathered in one buffer is written to the command output.
 */
package oracle.sysman.emo.util.rec.commands;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.db.rsc.rec.BackupJobMsg;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Command to check if there are any library updates
 * @private
 *
 */
public class CheckLibraryVersionCommand implements CommandExecutor, LongRunningCommand
{ 
  /* Extension of the library zip file */
  public static final String   ZIP_FILE_SUFIX                       = ".zip";
  /**
   * Configuration key whose value is the base URL for Recovery Appliance zips. buildLibUrl appends
   * "/" and the zip file name to it. A missing or empty value makes the download path stop with
   * {4, 5}.
   */
  public static final String   RA_DOWNLOAD_URL_PROP                 = "oracle.sysman.ha.module.ra_download_url";
  /**
   * Configuration key for the base download URL of the cloud module. buildLibUrl uses it for every
   * module name other than "ra".
   */
  public static final String   OPC_DOWNLOAD_URL_PROP                = "oracle.sysman.ha.module.opc_download_url";
  
  /**
   * Platform folder names paired with keys. getOsbZipFileName sets a name and its key together,
   * uses the name in the entity path, and looks the key up in RecUtils.LIB_ZIP_FILE_NAMES to build
   * the stored zip file name.
   */
  public static final String   LINUX64 = "Linux64";
  public static final String   LINUX64KEY = "226";
  public static final String   AIX = "AIX";
  public static final String   AIXKEY = "212";
  public static final String   HPUX_ia64 = "HPUX_ia64";
  public static final String   HPUX_ia64KEY = "197";
  public static final String   Solaris_sparc64 = "Solaris_sparc64";
  public static final String   Solaris_sparc64KEY = "23";
  public static final String   Solaris_x64 = "Solaris_x64";
  public static final String   Solaris_x64KEY = "267";
  public static final String   zLinux64 = "zLinux64";
  public static final String   zLinux64KEY = "211";
  public static final String   Windows64 = "Windows64";
  public static final String   Windows64KEY = "233";

  /** Database Connection */
  private Connection           m_conn                               = null;
  /** Name of the OMS property holding the download URL of the module */
  private String               m_omsProperty                        = null;
  /**
   * Single buffer for all progress text. Each CommandHelper.writeOutput call writes its whole
   * content so far, and setpArrayValues and getOsbZipFileName append to it as well.
   */
  private StringBuffer         m_outputBuf                          = new StringBuffer(); // Output buffer to display progress to the user

  // Used to format date
  private SimpleDateFormat     SIMPLE_OUTPUT_FORMAT                 = new SimpleDateFormat(
      "MMM dd, yyyy hh:mm:ss a");

  /**
   *  Resource bundle
   */
  private ResourceBundle       m_resBundle                          = ResourceBundle.getBundle(
      BackupJobMsg.class.getName(),
      EMExecutionContext.getExecutionContext().getLocale());

  /**
   *  Determine whether RA or OPC
   */
  private boolean              m_isRA                               = true;
  
  /**
   *  Logger
   */
  private Logger
      m_logger = Logger.getLogger( CheckLibraryVersionCommand.class ); 
  
  /*
   * Values collected for the job parameters
   */
  private ArrayList<String> m_entityPathList = new ArrayList<String>();
  /**
   * These seven lists are kept parallel: setpArrayValues appends to all of them together, so index
   * i in each describes the same component. executeCommand turns each list into one job parameter
   * array.
   */
  private ArrayList<String> m_uploadFileEntryPathList = new ArrayList<String>();
  private ArrayList<String> m_uploadSrcFilePathList = new ArrayList<String>();
  private ArrayList<String> m_downloadSizeList = new ArrayList<String>();
  /**
   * Holds the version string for each entry. For ra and opc it is a millisecond timestamp as text;
   * for osb it is the dotted version parsed from the zip. It is published as downloadVersions.
   */
  private ArrayList<String> m_downloadTimeList = new ArrayList<String>(); // versions of the library files
  private ArrayList<String> m_entityNameList = new ArrayList<String>();
  private ArrayList<String> m_entityDescList = new ArrayList<String>();
  /**
   * Display name and description chosen per module in executeCommand from the resource bundle,
   * then copied into every entry that setpArrayValues records.
   */
  private String m_compName = null;
  private String m_compDesc = null;
  
  /**
   *  The default constructor.
   */
  public CheckLibraryVersionCommand()
  {
  }

  /**
   *  The execute method.  This method is called by the executor to run the command.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    m_logger.fine("CheckLibraryVersionCommand.executeCommand()");
    String[] output = new String[1];
    // Only the exact string "false" skips the check; a missing or any other value runs it. The
    // skip returns the same pair as a normal finish.
    String isCheckForUpdate = CommandHelper.getStringParam(commandParameters, "isCheckForUpdate", output);
    if ("false".equals(isCheckForUpdate)) {
      m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_SKIP"));
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return new int[] { 5, 0 };
    }

    String prefix = null;
    String moduleName = null;
    try
    {
      
      m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_START"));

      // Set the provisioning context from the execution context.
      EMExecutionContext ext = EMExecutionContext.getExecutionContext();
      
      DbProfileSwlibUtil.setProvisioningContext( ext.getConnection(), ext.getEMUser() );

      // Obtain the default component manager. 
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      
      m_conn = manager.getJobOwnerConnection();
      moduleName = CommandHelper.getStringParam(commandParameters, "moduleName", output);
      // The untouched parameter is kept because moduleName is rewritten below, and the
      // uploadModule test must be made again later to pick the branch.
      String originalModuleName = moduleName;
      String moduleFullName = null;
      String dirName = null;
      
      // Upload names carry the module after the first underscore, so "uploadModule_ra" becomes
      // "ra". A name with no underscore makes array[1] throw, and the generic handler at the end
      // turns that into {4, 7}.
      if (originalModuleName.startsWith("uploadModule"))
      {
        String[] array = moduleName.split("_");
        moduleName = array[1];        
      }
      
      // Each known module fixes the swlib directory, the temp file prefix, the component's full
      // name and its bundle texts. osb sets no OMS property because it is never downloaded.
      if ("ra".equals(moduleName)) 
      {
        dirName = "Recovery Appliance";
        prefix = "ralib_";
        moduleFullName = "Recovery Appliance Backup Module";
        m_omsProperty = RA_DOWNLOAD_URL_PROP;
        
        m_compName = m_resBundle.getString("RA_COMP_DISPLAY_NAME");
        m_compDesc = m_resBundle.getString("RA_COMP_DESC");
      } 
      else if ("cloud".equals(moduleName)) 
      {
        dirName = "Opc";
        prefix = "opclib_";
        moduleFullName = "Oracle Database Cloud Backup Module";
        m_omsProperty = OPC_DOWNLOAD_URL_PROP;
        // From here on moduleName is "opc", so zip names built below start with "opc_" and
        // buildLibUrl reads the cloud URL property.
        moduleName = "opc"; //Change moduleName 'cloud' to 'opc' in model
        
        m_compName = m_resBundle.getString("OPC_COMP_DISPLAY_NAME");
        m_compDesc = m_resBundle.getString("OPC_COMP_DESC");
      }      
      else if ("osb".equals(moduleName)) 
      {
        dirName = "Osb";
        prefix = "osblib_";
        moduleFullName = "Oracle Secure Backup Installation Media";
        
        m_compName = m_resBundle.getString("OSB_COMP_DISPLAY_NAME");
        m_compDesc = m_resBundle.getString("OSB_COMP_DESC");
      }
      else 
      {
        // Unknown names stop here, before any file is read or any job parameter is added.
        m_logger.fine(m_resBundle.getString("INVALID_BACKUP_MODULE_NAME"));
        m_outputBuf.append(m_resBundle.getString("INVALID_BACKUP_MODULE_NAME") + "\n");
        CommandHelper.writeOutput(manager, m_outputBuf.toString());
        return new int[]
            { 4, 5 };
      }
      
      m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_SHORT_MODULE_NAME") +
          moduleName + " (" + dirName + ")\n");
      m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_FULL_MODULE_NAME") + moduleFullName + "\n");

      // Proxy used to download the modules
      Proxy p = null;
      Proxy[] pobj = new Proxy[1];
      
      // The proxy string is split at colons into host and port, so "host:8080" gives host "host"
      // and port 8080. A value without a port, or with a non-numeric one, throws and ends in the
      // generic handler.
      String proxy = RecUtils.getMOSProxy(); 
      if (proxy != null && !proxy.isEmpty()) {
        String hostName = proxy.split(":")[0];      
        String port = proxy.split(":")[1];
        p = new Proxy(
            Proxy.Type.HTTP, 
            new InetSocketAddress(hostName, Integer.parseInt(port)));
        m_logger.fine("[saveDownloadFileInTempDirectory] " +
            "[Proxy Details] Host : " + hostName + ", " + "Port :" + Integer.parseInt(port));
        m_outputBuf.append(MessageFormat.format(
            m_resBundle.getString("DOWNLOAD_MODULE_USING_PROXY"), proxy)).append("\n");
      } else {
        p = Proxy.NO_PROXY;
        m_outputBuf.append(m_resBundle.getString("DOWNLOAD_MODULE_NO_PROXY")).append("\n");
      }
      // The chosen proxy is handed to the download helper inside a one-element array.
      pobj[0] = p;

      // Three sources of candidate files follow: caller-supplied zips for uploadModule, one
      // installation zip for osb, and otherwise one download per platform.
      if (originalModuleName.startsWith("uploadModule"))
      {
        // Files uploaded by the user
        String[] fileLocation = CommandHelper.getStringArrayParam(commandParameters, "uploadSrcFilePaths", output);
        if (fileLocation != null && fileLocation.length > 0)
        {
          for (String uploadFile : fileLocation) {
            File tmpZipFile = new File(uploadFile);
            //check if the file exist
            if ( tmpZipFile.exists() ) {                
                //check entity part
                String platform = null;
                String name = tmpZipFile.getName();
                String entityPath = null;
                String zipFileName = null;
                long downloadSize = -1;
                long downloadTime = -1;
                
                // The part of the file name after the first underscore must equal one of the
                // RecUtils.LIB_ZIP_FILE_NAMES values; for "ra_abc.zip" the text "abc.zip" is
                // matched. A name with no underscore is matched whole, because indexOf gives -1
                // and substring(0) returns the full name.
                m_logger.fine("CheckLibraryVersionCommand.executeCommand()" + name.substring(name.indexOf("_") + 1));
                
                for (String key : RecUtils.LIB_ZIP_FILE_NAMES.keySet())
                {
                  if (RecUtils.LIB_ZIP_FILE_NAMES.get(key).equals(name.substring(name.indexOf("_") + 1))) 
                  {
                    platform = RecUtils.LIB_FOLDER_NAMES.get(key);
                    break;
                  }
                }

                // An unrecognised name is only logged as a warning and skipped, so the other
                // uploaded files are still checked.
                if (platform == null) 
                {
                  m_logger.warning(MessageFormat.format(
                      m_resBundle.getString("CHECK_MODULE_COMMNAD_UPLOAD_PLATFORM"),name), new Object[0]); 
                } 
                else 
                {
                    entityPath = getEntityPath(dirName, platform, moduleFullName);                    
                    zipFileName = name;
                    downloadSize = tmpZipFile.length();
                    // The version comes from the zip content via
                    // RecUtils.getFirstZipFileLastModify, not from the file's own timestamp. It is
                    // reported here as the raw number, unformatted.
                    downloadTime = RecUtils.getFirstZipFileLastModify(tmpZipFile.getAbsolutePath());
                    m_outputBuf.append(m_resBundle.
                        getString("CHECK_MODULE_COMMAND_DOWNLOAD_MODULE_LOCATION") +
                        tmpZipFile.getAbsolutePath() + "\n");
                    m_outputBuf.append(m_resBundle.
                        getString("CHECK_MODULE_COMMAND_DOWNLOAD_MODULE_SIZE") +
                        humanReadableByteCount(downloadSize)+ "\n");
                    m_outputBuf.append(m_resBundle.
                        getString("CHECK_MODULE_COMMAND_DOWNLOAD_MODULE_TIME") +
                        downloadTime + "\n");
                    m_logger.fine("CheckLibraryVersionCommand.executeCommand()" + moduleName);
                    m_logger.fine("CheckLibraryVersionCommand.executeCommand()" + entityPath);
                    m_logger.fine("CheckLibraryVersionCommand.executeCommand()" + zipFileName);
                    m_logger.fine("CheckLibraryVersionCommand.executeCommand()" + tmpZipFile);
                    m_logger.fine("CheckLibraryVersionCommand.executeCommand()" + downloadTime + "," + downloadSize);

                    // Uploaded files go through the same comparison as downloads. An up-to-date
                    // upload is therefore deleted by setpArrayValues, because the module is not
                    // osb.
                    setpArrayValues(compMgr, moduleName, entityPath, zipFileName, tmpZipFile,
                        String.valueOf(downloadTime), downloadSize);                    
                 }                            
            } else {
              // A missing upload path is reported but does not stop the loop over the remaining
              // paths.
              String msg = MessageFormat.format(
                  m_resBundle.getString("CHECK_MODULE_COMMNAD_UPLOAD_FILE_MISSING"), uploadFile);        
              m_logger.severe(msg, new Object[0]);        
              m_outputBuf.append(msg);
            }
          }          
        }
      }
      else if("osb".equals(moduleName))
      {
          String[] fileLocation = CommandHelper.getStringArrayParam(commandParameters, "uploadSrcFilePaths", output);
          String uploadFile = null;
          
          if (fileLocation != null && fileLocation.length > 0)
          {
            // Only the first path is used for osb; any further entries are ignored.
            uploadFile = fileLocation[0];
            
            getOsbZipFileName(compMgr, manager, moduleName, uploadFile);     
          }
      }
      else {               
        // One pass per platform known to RecUtils.LIB_FOLDER_NAMES. The same key also selects the
        // zip name from RecUtils.LIB_ZIP_FILE_NAMES.
        Set<String> keys = RecUtils.LIB_FOLDER_NAMES.keySet();
        ArrayList<String> list = new ArrayList<String>(keys);
        for (String key : list) {
          String platform = RecUtils.LIB_FOLDER_NAMES.get(key);

          m_outputBuf.append(MessageFormat.format(
              m_resBundle.getString("CHECK_MODULE_COMMAND_DOWNLOAD_PLATFORM"), platform));
          // The temp file prefix is the module prefix such as "ralib_", then the platform folder
          // name, then an underscore, so each platform's download gets its own temp file name.
          String tmpPrefix = prefix + platform + "_";
          String entityPath = getEntityPath(dirName, platform, moduleFullName);
          m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_COMP_PATH") + entityPath +
              "\n");
  
          // The stored zip name is the module name, an underscore and the platform file name, for
          // example "opc_" followed by the RecUtils entry for this key.
          String zipFileName = moduleName + "_" + RecUtils.LIB_ZIP_FILE_NAMES.get(key);
          m_outputBuf.append(m_resBundle.
              getString("CHECK_MODULE_COMMAND_MODULE_FILE_NAME") + zipFileName + "\n");
          // The URL is built here only to check the property; it is built again for the download
          // call below and gives the same result.
          String url = buildLibUrl(moduleName, zipFileName);
          // A missing base URL ends the whole command. Temp files from platforms already processed
          // are passed to RecUtils.deleteTempFiles, and no job parameters are added.
          if (url == null || url.isEmpty()) {
            m_outputBuf.append(MessageFormat.format(
                m_resBundle.getString("MODULE_OMS_PROPERTY_NOT_SET"), m_omsProperty));
            CommandHelper.writeOutput(manager, m_outputBuf.toString());
            RecUtils.deleteTempFiles(m_uploadSrcFilePathList);
            return new int[] { 4, 5 };
          }

          // Copy download file to a temp directory.
          File tmpZipFile = RecUtils.saveDownloadFileInTempDirectory(buildLibUrl(moduleName,
              zipFileName), tmpPrefix, ZIP_FILE_SUFIX, m_outputBuf, m_resBundle, pobj);
  
          // Break out of the loop if there's an error.
          if (tmpZipFile == null) 
          {
          	// A failed download stops the loop but not the command. Entries already recorded for
          	// earlier platforms are still added as job parameters, and the result is the normal
          	// finish.
          	m_logger.severe("executeCommand." + "saveDownloadFileInTempDirectory returned NULL." , new Object[0]);
          	m_logger.severe("executeCommand." + "saveDownloadFileInTempDirectory:" + "moduleName: "+ moduleName , new Object[0]);
          	m_logger.severe("executeCommand." + "saveDownloadFileInTempDirectory:" + "zipFileName"+ zipFileName , new Object[0]);
          	m_logger.severe("executeCommand." + "saveDownloadFileInTempDirectory:" + "(buildLibUrl(moduleName, zipFileName):"+ buildLibUrl(moduleName, zipFileName) , new Object[0]);
          	m_logger.severe("executeCommand." + "saveDownloadFileInTempDirectory:" + "tmpPrefix: "+ tmpPrefix , new Object[0]);
          	m_logger.severe("executeCommand." + "saveDownloadFileInTempDirectory:" + "ZIP_FILE_SUFIX: "+ ZIP_FILE_SUFIX , new Object[0]);
            break;
          } 
          else 
          {
            long downloadSize = tmpZipFile.length();
            long downloadTime = 0;
            try{
              // Reading the entry time also requires the download to be a readable zip. If it is
              // not, the loop stops and this file is never recorded, though earlier ones are kept.
              downloadTime = RecUtils.getFirstZipFileLastModify(tmpZipFile.getAbsolutePath());
              m_outputBuf.append(MessageFormat.format(
                  m_resBundle.getString("VALID_MODULE_ZIP"), tmpZipFile.getAbsolutePath())).append("\n");            
            } 
            catch (IOException ioe)
            {
              m_outputBuf.append(MessageFormat.format(
                  m_resBundle.getString("INVALID_MODULE_ZIP"),  tmpZipFile.getAbsolutePath())).append("\n");
              break;
            }
            // A time of 0 or less is shown as "N/A", while the raw value is still passed on as the
            // version.
            String downloadTimeStr = "N/A";
            if (downloadTime > 0) 
            {
              downloadTimeStr = SIMPLE_OUTPUT_FORMAT.format(new Date(downloadTime));
            }
            
            m_outputBuf.append(m_resBundle.
                getString("CHECK_MODULE_COMMAND_DOWNLOAD_MODULE_LOCATION") +
                tmpZipFile.getAbsolutePath() + "\n");
            m_outputBuf.append(MessageFormat.format(m_resBundle.
                getString("CHECK_MODULE_COMMAND_DOWNLOAD_MODULE_SIZE"), humanReadableByteCount(downloadSize)) + 
                "\n");
            m_outputBuf.append(m_resBundle.
                getString("CHECK_MODULE_COMMAND_DOWNLOAD_MODULE_TIME") +
                downloadTimeStr + "\n");

            // The downloaded temp file is handed over for comparison. setpArrayValues either
            // records it or deletes it when the stored component is already current.
            setpArrayValues(compMgr, moduleName, entityPath, zipFileName, tmpZipFile,
                String.valueOf(downloadTime), downloadSize);
          }
        }
      }
  
      // The array sizes follow the list sizes, which are equal because setpArrayValues always
      // appends to all seven lists together. An empty result still adds seven empty parameters.
      Parameter[] params = new Parameter[7];
      String[] entityPaths = new String[m_entityPathList.size()];
      m_entityPathList.toArray(entityPaths);
      
      String[] uploadFileEntryPaths = new String[m_uploadFileEntryPathList.size()];
      m_uploadFileEntryPathList.toArray(uploadFileEntryPaths);
      
      String[] uploadSrcFilePaths = new String[m_uploadSrcFilePathList.size()];
      m_uploadSrcFilePathList.toArray(uploadSrcFilePaths);
  
      String[] downloadSizes = new String[m_downloadSizeList.size()];
      m_downloadSizeList.toArray(downloadSizes);
  
      String[] downloadTimes = new String[m_downloadTimeList.size()];
      m_downloadTimeList.toArray(downloadTimes);
      
      String[] entityNames = new String[m_entityNameList.size()];
      m_entityNameList.toArray(entityNames);
      
      String[] entityDescs = new String[m_entityDescList.size()];
      m_entityDescList.toArray(entityDescs);
      
      params[0] = new Parameter("entityPaths", entityPaths);
      params[1] = new Parameter("uploadFileEntryPaths", uploadFileEntryPaths);
      params[2] = new Parameter("uploadSrcFilePaths", uploadSrcFilePaths);
      params[3] = new Parameter("downloadSizes", downloadSizes);
      // downloadVersions carries the per-entry version strings from m_downloadTimeList, in the
      // same order as the other arrays.
      params[4] = new Parameter("downloadVersions", downloadTimes);
      params[5] = new Parameter("entityNames", entityNames);
      params[6] = new Parameter("entityDescs", entityDescs);
  
      addJobParams(manager, params);
  
      m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_SUCCESS"));
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
    }
    catch (IOException e)
    {
     // IOExceptions, including those rethrown by getOsbZipFileName, return {4, 6}. For ra and opc
     // the files collected so far are passed to RecUtils.deleteTempFiles. For osb the list holds
     // the caller's source file, so nothing is deleted.
     m_logger.severe("CheckLibraryVersionCommand.executeCommand()",e);
        
      m_outputBuf.append(e.getMessage() + "\n");
      CommandHelper.writeOutput(manager, m_outputBuf.toString());      
      if (!"osb".equals(moduleName))
        RecUtils.deleteTempFiles(m_uploadSrcFilePathList);

      return new int[]
          { 4, 6 };  
    }
    catch (Exception ex)
    {
     // Any other failure, such as a malformed module name, proxy string or stored number, returns
     // {4, 7} with the same cleanup rule.
     m_logger.severe("CheckLibraryVersionCommand.executeCommand()",ex);
        
      m_outputBuf.append(ex.getMessage() + "\n");
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      if (!"osb".equals(moduleName))
        RecUtils.deleteTempFiles(m_uploadSrcFilePathList);      
      return new int[]
          { 4, 7 };
    }

    return new int[] { 5, 0 };
  }

  /**
   *  Adds parameters to the job.
   *
   *@param  manager          the command manager
   *@param  params           the array of parameters
   */
  private void addJobParams(CommandManager manager, Parameter[] params) throws SQLException
  {
    // With a null manager the collected parameters are dropped without any message.
    if(manager != null)
      manager.addJobParams(params);
  }

  /**
   * 
   * @param compMgr The component manager
   * @param moduleName The backup module short name
   * @param entityPath   The backup module entity path
   * @param zipFileName  The zip file name
   * @param downloadFile The downloaded library file
   * @param version      The version of the library file
   * @param downloadSize The downloaded zip file size
   * @throws Exception
   */
  public void setpArrayValues (ComponentManager compMgr, String moduleName, String entityPath, 
      String zipFileName, File downloadFile, String version, long downloadSize) throws Exception
  {        
    // The entity path is resolved to a URN. Null means no component exists yet, so the file is
    // always recorded for creation in the else branch.
    URN entity = compMgr.getURNForInternalPath(entityPath);
    // If the component exists, set values
    if (entity != null) 
    {
      m_outputBuf.append(m_resBundle.
          getString("CHECK_MODULE_COMMAND_COMP_EXIST"));
      
      Component comp = compMgr.getComponent(entity);
      
      // Get Entity Property Dictionary
      comp.getFullPropertyDictionary();
      // The PRODUCT property is read as the stored size in bytes and PRODUCT_VERSION as the stored
      // version, both taken as text from their initial values.
      EntityPropertyDictionary propDict = comp.getEntityPropertyDictionary();
      EntityPropertyType productType = propDict.getType("PRODUCT");
      String compSize = (String)productType.getInitialValue(); 
      EntityPropertyType versionType = propDict.getType("PRODUCT_VERSION");
      String compVersion = (String)versionType.getInitialValue();
      
      // If both properties are empty, the component counts as having no saved data. The file is
      // not recorded, and for ra or opc it is deleted.
      if ((compSize != null && !compSize.isEmpty()) ||
          (compVersion != null && !compVersion.isEmpty()))
      {          
         m_outputBuf.append(MessageFormat.format(
            m_resBundle.getString("CHECK_MODULE_COMMAND_SWLIB_COMP_SIZE"), 
            humanReadableByteCount(Long.parseLong(compSize))) + "\n");
        
        // osb versions are dotted strings and are shown as they are; other versions are
        // millisecond timestamps formatted for display.
        String compVersionStr = "osb".equals(moduleName) ? compVersion :
            SIMPLE_OUTPUT_FORMAT.format(new Date(Long.parseLong(compVersion)));
        m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_SWLIB_COMP_TIME") + compVersionStr +
            "\n");

        // For ra and opc, an update needs both a different size and a strictly later timestamp.
        // Size 2048 against 1024 with version 200 against 100 qualifies, but the same size with a
        // newer time does not. For osb, either a different size or a newer dotted version from
        // osbVersionCompare is enough.
        if (((!moduleName.equals("osb")) && ((downloadSize != Long.valueOf(compSize)) && 
            (Long.valueOf(version) > Long.valueOf(compVersion)))) || ((moduleName.equals("osb") && 
                (((downloadSize != Long.valueOf(compSize)) || (osbVersionCompare(version, compVersion)))))))
        {
          // Each value goes in at the same index of its list, so the job parameter arrays stay
          // aligned.
          m_entityPathList.add(entityPath);
          m_uploadFileEntryPathList.add(zipFileName);
          m_uploadSrcFilePathList.add(downloadFile.getAbsolutePath());
          m_downloadSizeList.add(String.valueOf(downloadSize));
          m_downloadTimeList.add(version);
          m_entityNameList.add(m_compName);
          m_entityDescList.add(m_compDesc);
          
          m_outputBuf.append(m_resBundle.
              getString("CHECK_MODULE_COMMAND_UPDATE"));
        }
        else 
        {
          m_outputBuf.append(m_resBundle.
              getString("CHECK_MODULE_COMMAND_COMP_UP_TO_DATE"));
          // Only ra and opc files, whether downloaded or uploaded, are deleted here; the osb
          // source file is never removed by this method.
          if (!"osb".equals(moduleName))
              downloadFile.delete();
        }
      }
      else
      {
        m_outputBuf.append(m_resBundle.
            getString("CHECK_MODULE_COMMAND_PROP_NOT_SAVED"));
        if (!"osb".equals(moduleName))
            downloadFile.delete();
      }
    }
    else
    {
      m_entityPathList.add(entityPath);
      m_uploadFileEntryPathList.add(zipFileName);
      m_uploadSrcFilePathList.add(downloadFile.getAbsolutePath());
      m_downloadSizeList.add(String.valueOf(downloadSize));
      m_downloadTimeList.add(version);
      m_entityNameList.add(m_compName);
      m_entityDescList.add(m_compDesc);

      m_outputBuf.append(m_resBundle.
          getString("CHECK_MODULE_COMMAND_CREATE_COMP"));
    }
  }
  
  /**
   * Builds the library url
   *
   *@return String the build URL
   */
  private String buildLibUrl(String moduleName, String zipFileName) throws SQLException
  {
    String url = null;

    // A null or empty file name gives null, which executeCommand treats the same as a missing URL
    // property.
    if (zipFileName == null || zipFileName.length() == 0)
      return null;

    // The base URL is read from the OMS configuration
    ConfigManager cm = ConfigManager.getInstance();
    // Only "ra" selects the Recovery Appliance property; every other module name, including "opc",
    // uses the cloud property.
    if ("ra".equals(moduleName))
    {
      url = cm.getProperty(RA_DOWNLOAD_URL_PROP);
    } else
    {
      url = cm.getProperty(OPC_DOWNLOAD_URL_PROP);
    }
    m_logger.info("CheckLibraryVersionCommand:buildLibUrl(): The URL for downloading the module is ", new Object[]{url} );

    if (url == null || url.isEmpty())
      return null;

    // A base value B and zip name ra_x.zip give B/ra_x.zip. No check is made for a trailing slash
    // already on the base.
    return url + "/" + zipFileName;
  }

  /**
   * Given product version in MM.DD.YYYY format, convert it to long
   *
   *@return long   The time in milliseconds, or 0 if the version can't be used
   */
  private long convertProductVersionToLong(String version)
  {
    // Null or empty text gives 0.
    if (version == null || version.isEmpty())
      return 0;

    String[] date = version.split("\\.");
    Calendar calendar = Calendar.getInstance();
    // Any count of dot-separated parts other than three returns 0.
    if (date.length == 3)
    {
      // Parts are read in month.day.year order: date[2] goes to the year field, date[0] to the
      // month field and date[1] to the day. Hour, minute and second keep the current time from
      // Calendar.getInstance. Non-numeric parts throw NumberFormatException.
      calendar.set(Integer.valueOf(date[2]), Integer.valueOf(date[0]),
          Integer.valueOf(date[1]));

      return calendar.getTimeInMillis();
    }
    else
      return 0;
  }

  /**
   * Returns entity path for the given component
   *
   *@return String The entity path
   */
  private String getEntityPath(String moduleName, String platform, String moduleFullName)
  {
    // Any null or empty argument gives null instead of a path.
    if (moduleName == null || moduleName.isEmpty())
      return null;
    else if (platform == null || platform.isEmpty())
      return null;
    else if (moduleFullName == null || moduleFullName.isEmpty())
      return null;

    // Directory "Osb", platform "Linux64" and the osb full name give "High Availability
    // Downloads/Osb/Components/Linux64/Oracle Secure Backup Installation Media". The first
    // parameter receives the directory name, not the module short name.
    return "High Availability Downloads" + "/" + moduleName + "/" + "Components" + "/" + platform + "/"
        + moduleFullName;
  }
  
  /**
   * Compare versions of installation media if library name is osb
   *
   *@return boolean true if the given version is newer than the existing one
   */
  public boolean osbVersionCompare(String version, String compVersion)
  {
    boolean res = false;
    
    // A null on either side counts as not newer.
    if (version == null || compVersion == null)
      return res;
    String[] inVersion = version.split("\\.");
    String[] existVersion = compVersion.split("\\.");
    if (inVersion == null || existVersion == null)
      return res;
    for (int i = 0; i < inVersion.length && i < existVersion.length; i++)
    {
      if (Integer.valueOf(inVersion[i]) > Integer.valueOf(existVersion[i])) 
        return true;
      else if (Integer.valueOf(inVersion[i]) < Integer.valueOf(existVersion[i]))
        return res;
    }
    return res;
  }
  
  
  /**
   * Checks an OSB installation zip, works out its platform and version from the entry names, and
   * passes the file to setpArrayValues. Each failure appends a message, writes the output and
   * throws an IOException.
   */
  private void getOsbZipFileName(ComponentManager compMgr, CommandManager manager, String moduleName, String uploadFile) throws 
    IOException, Exception
  {
    String platform = null;
    String zipFileName = null;
    String moduleFullName = null;
    String dirName = null;
    
    dirName = "Osb";
    moduleFullName = "Oracle Secure Backup Installation Media";
    
    File f = new File(uploadFile);
    
    // A missing path or a directory fails before the zip is opened. This check is outside the try
    // below, so only this message is written.
    if ((!f.exists()) || (f.isDirectory())) 
    {
      m_outputBuf.append(MessageFormat.format(
          m_resBundle.getString("UPLOAD_MODULE_SRCFILE_NOT_EXIST"), uploadFile));
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      String mes = m_resBundle.getString("UPLOAD_MODULE_SRCFILE_NOT_EXIST");
      m_logger.severe( "CheckLibraryVersionCommand.getOsbZipFileName()" , mes);        
      throw new IOException();
    }
    
    long downloadSize = f.length();
     
    String version = null;
    try
    {
      //read zip file and parse file name
      ZipFile fis = new ZipFile(uploadFile);
      //check if required fields exist
      boolean installJar = false;
      boolean setup = false;
      boolean setupExe = false;
      boolean relVersion = false;
      boolean winVersion = false;
      String platformKey = null;
      
      int i = 0;
      Enumeration e = fis.entries();
      while (e.hasMoreElements())
      {
        ZipEntry entry = (ZipEntry)e.nextElement();
        String entryName = entry.getName();
        // Only the second path segment of each entry is inspected, so "disk1/setup" checks
        // "setup". Top-level entries with a single segment are skipped.
        String[] zipEntry = entryName.split("/");
        if (zipEntry.length > 1 && zipEntry[1].length() > 0)
        {
          if (zipEntry[1].equals("install.tar"))
          {
            installJar = true;       
          }
          if (zipEntry[1].equals("setup"))
          {
            setup = true;
          }
          if (zipEntry[1].equals("setup.exe"))
          {
            setupExe = true;
          }
          // A segment such as "1.2-README.pdf" sets the version to "1.2"; this is the only version
          // source when the media has no osb-named file.
          String[] winVersionEntry = zipEntry[1].split("-");
          if(winVersionEntry.length==2 && winVersionEntry[1].equals("README.pdf"))
          {
            version=winVersionEntry[0];
          }
          // A segment with exactly three underscore parts sets the version to its middle part. If
          // the first part is "osb", the third part split on dots must have three pieces, so
          // "osb_1.2_linux.x64.bin" gives version "1.2" and platform Linux64. Later matching
          // entries overwrite earlier values.
          String[] versionEntry = zipEntry[1].split("_");
          if(versionEntry.length==3)
          {
            version = versionEntry[1];
            if(versionEntry[0].equals("osb"))
            {
              relVersion = true;            
              String[] platforms = versionEntry[2].split("\\.");
              if (platforms.length == 3)
              {
                if (platforms[0].equals("solaris"))
                {
                  if (platforms[1].equals("x64"))
                  {
                    platform = Solaris_x64;
                    platformKey = Solaris_x64KEY;
                  }
                  else if (platforms[1].equals("sparc64"))
                  {
                    platform = Solaris_sparc64;
                    platformKey = Solaris_sparc64KEY;
                  }
                  else
                  {
                    platform = "error";
                  }
                }
                else if (platforms[0].equals("linux"))
                {
                  // Any linux architecture other than x64 is mapped to zLinux64.
                  if (platforms[1].equals("x64"))
                  {
                    platform = LINUX64;
                    platformKey = LINUX64KEY;
                  }
                  else
                  {
                    platform = zLinux64;
                    platformKey = zLinux64KEY;
                  }
                }
                else if (platforms[0].equals("hpux"))
                {
                  if (platforms[1].equals("ia64"))
                  {
                    platform = HPUX_ia64;
                    platformKey = HPUX_ia64KEY;
                  }
                  else
                  {
                    platform = "error";
                  }
                }
                else if (platforms[0].equals("aix"))
                {
                  if (platforms[1].equals("ppc64"))
                  {
                    platform = AIX;
                    platformKey = AIXKEY;
                  }
                  else
                  {
                    platform = "error";
                  }
                }
                else
                {
                  // An unknown OS or architecture marks the platform as "error", which is reported
                  // after the scan.
                  platform = "error";
                }
              }
            }
          }
        }
      }
      
      fis.close();
      // The checks run in order. An unknown platform fails first. Otherwise a setup.exe entry
      // means Windows media, which skips the remaining checks. Otherwise the osb-named file, setup
      // and install.tar must all be present.
      if ("error".equals(platform))
      {
        m_outputBuf.append(MessageFormat.format(
            m_resBundle.getString("UPLOAD_MODULE_PLATFORM_UNKNOWN"), uploadFile));
        CommandHelper.writeOutput(manager, m_outputBuf.toString());
        String mes = m_resBundle.getString("UPLOAD_MODULE_PLATFORM_UNKNOWN");
        m_logger.severe("CheckLibraryVersionCommand.getOsbZipFileName()", mes);        
        throw new IOException();
      }
      else if (setupExe) 
      {
        platform = Windows64;
        platformKey = Windows64KEY;
      }
      else if ((!relVersion) || (!setup) || (!installJar))    
      {
        m_outputBuf.append(MessageFormat.format(
            m_resBundle.getString("UPLOAD_MODULE_SRCFILE_CORRUPTED"), uploadFile));
        CommandHelper.writeOutput(manager, m_outputBuf.toString());
        String mes = m_resBundle.getString("UPLOAD_MODULE_SRCFILE_CORRUPTED");
        m_logger.severe( "CheckLibraryVersionCommand.getOsbZipFileName()" , mes);        
        throw new IOException();
      }
      
      String entityPath = getEntityPath(dirName, platform, moduleFullName);
          
      m_outputBuf.append(m_resBundle.getString("CHECK_MODULE_COMMAND_COMP_PATH") + entityPath + "\n");
      // The platform key picks the file name from RecUtils.LIB_ZIP_FILE_NAMES, so the stored name
      // follows the same module-underscore-file pattern as ra and opc.
      zipFileName = moduleName + "_" + RecUtils.LIB_ZIP_FILE_NAMES.get(platformKey);

      // The caller's file itself is passed rather than a temp copy, and setpArrayValues never
      // deletes it for osb.
      setpArrayValues(compMgr, moduleName, entityPath, zipFileName, f,
          version, downloadSize);
    } 
    catch (IOException e)
    {
      // IOExceptions thrown inside the try above also arrive here, including those from the
      // platform and corrupted-media checks. This not-read message is appended after theirs, and
      // the exception is then rethrown.
      m_outputBuf.append(MessageFormat.format(
          m_resBundle.getString("UPLOAD_MODULE_SRCFILE_NOT_READ"), uploadFile));
      CommandHelper.writeOutput(manager, m_outputBuf.toString());      
      String mes = m_resBundle.getString("UPLOAD_MODULE_SRCFILE_NOT_READ");
      m_logger.severe( "CheckLibraryVersionCommand.getOsbZipFileName()" , mes);        
      throw e;
    }
  }
  
  public static String humanReadableByteCount(long bytes) {
    // Math.abs(Long.MIN_VALUE) stays negative, so that one value is replaced by Long.MAX_VALUE
    // before the comparisons.
    long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
    // Below 1024, the signed byte count is shown as it is, so -5 gives "-5 B".
    if (absB < 1024) {
        return bytes + " B";
    }
    long value = absB;
    String format = "KMGTPE";
    int j = 0;
    // Each pass shifts value right by 10 bits and moves j to the next letter of KMGTPE. For 1536
    // no pass runs, so j is 0 and 1536/1024.0 prints "1.5 KB". For 2097152 one pass runs, giving
    // value 2048, j of 1 and "2.0 MB".
    for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
        value >>= 10;
        j++;
    }
    // The sign is restored here so that negative counts print with a minus.
    value *= Long.signum(bytes);
    return String.format("%.1f %cB", value / 1024.0, format.charAt(j));
  }

}
