/*
 * Uploads one or more files into the software library as generic components, running as a
 * long-running job command. executeCommand reads parallel string arrays from the parameter map,
 * where index i of each array describes the same entity, and checks them with validateData. It
 * then opens a repository connection, installs a provisioning context and confirms that writeable
 * storage exists. For each entity path it either creates a component, building any missing parent
 * folders from the path via getAllFoldersinPath, or updates the existing one's size and version
 * properties, then streams the source file into it. Progress messages gather in one buffer that is
 * written to the command manager on every exit path.
 */
package oracle.sysman.emo.util.rec.commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BackupJobMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Each call to executeCommand ends by writing the accumulated buffer through
 * CommandHelper.writeOutput and returning a two-int status. A full run and the no-entity case both
 * return {5, 0}, while every failure returns a pair starting with 4.
 */
public class UploadLibraryComponentCommand
  implements CommandExecutor, LongRunningCommand
{
  public static final String       SWLIB_SEPARATOR                           = "/";
  public static final String			SWLIB_SUB_TYPE	= "SUB_Generic";
  
  /**
   * Collects every message for the job output; nothing clears it, so it holds all text appended
   * since the instance was built, and each exit path writes its whole content.
   */
  private StringBuffer m_outputBuf = new StringBuffer();
  private Logger m_logger = Logger.getLogger(UploadLibraryComponentCommand.class);
  /**
   * Messages are looked up in the locale of the execution context that is current when the
   * instance is constructed.
   */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(BackupJobMsg.class.getName(), 
    EMExecutionContext.getExecutionContext().getLocale());

  private String uploadVersion = null;
  
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    String[] output = new String[1];
    
    // The required arrays (entityPaths, uploadFileEntryPaths, uploadSrcFilePaths, entityNames) are
    // checked below. downloadSizes, downloadVersions and entityDescs are optional and are read at
    // index i only when they are long enough to have an entry there.
    String[] entityPathArray = CommandHelper.getStringArrayParam(commandParameters, "entityPaths", output);
    String[] uploadFileEntryPath = CommandHelper.getStringArrayParam(commandParameters, "uploadFileEntryPaths", output);
    String[] uploadSrcFilePath = CommandHelper.getStringArrayParam(commandParameters, "uploadSrcFilePaths", output);
    
    String[] downloadSizeArray = CommandHelper.getStringArrayParam(commandParameters, "downloadSizes", output);
    String[] downloadVersionArray = CommandHelper.getStringArrayParam(commandParameters, "downloadVersions", output);
    
    String[] entityNameArray = CommandHelper.getStringArrayParam(commandParameters, "entityNames", output);
    String[] entityDescArray = CommandHelper.getStringArrayParam(commandParameters, "entityDescs", output);
    String moduleName = CommandHelper.getStringParam(commandParameters, "moduleName", output);
    String cleanup = CommandHelper.getStringParam(commandParameters, "cleanupAfterUpload", output);

    // We have file with name as uploadModule_ra (uploadModule_osb etc...)
    if(moduleName != null && moduleName.startsWith("uploadModule"))
    {
      // "uploadModule_ra" splits into ["uploadModule", "ra"], leaving "ra" as the short module key
      // matched below.
      String[] array = moduleName.split("_");
      moduleName = array[1];
    }

    m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_START"));
    // A missing or empty entity list is not an error: it returns the same status as a completed
    // upload without touching the repository.
    if(entityPathArray == null || (entityPathArray != null && entityPathArray.length == 0))
    {
      // No upload is needed now.
      String mes = m_resourceBundle.getString("NO_UPLOAD_NEEDED");
      m_logger.info(mes);
      m_outputBuf.append(mes);
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 5, 0 });
    }
    
    int size = entityPathArray.length;
    
    // Every required array must be non-null, match entityPaths in length and hold no null or empty
    // element. The first failing array stops the command, and its label appears in the output.
    boolean valid = validateData(entityPathArray, size, "Entity Path");
    if(!valid)
    {
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 6 });
    }
    
    valid = validateData(uploadFileEntryPath, size, "Upload File Entry Path");
    if(!valid)
    {
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 6 });
    }
    
    valid = validateData(uploadSrcFilePath, size, "Upload Source File Path");
    if(!valid)
    {
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 6 });
    }
    
    valid = validateData(entityNameArray, size, "Entity Names");
    if(!valid)
    {
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 6 });
    }
    
    // Now all data is valid.
    String moduleFullName = null;
    // The full name only goes into the output text; any key other than ra, cloud or osb ends the
    // command before a connection is opened.
    if("ra".equals(moduleName))
    {
      moduleFullName = "Recovery Appliance Backup Module";
    }
    else if("cloud".equals(moduleName))
    {
      moduleFullName = "Oracle Database Cloud Backup Module";
    }
    else if("osb".equals(moduleName))
    {
      moduleFullName = "Oracle Secure Backup Installation Media";
    }
    else
    {
      m_logger.fine(m_resourceBundle.getString("INVALID_BACKUP_MODULE_NAME"));
      m_outputBuf.append(m_resourceBundle.getString("INVALID_BACKUP_MODULE_NAME") + "\n");
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 5 });
    }

    m_outputBuf.append(m_resourceBundle.getString("CHECK_MODULE_COMMAND_FULL_MODULE_NAME") + moduleFullName + "\n");
    
    EMConnection conn = null;
    StorageManager smgr = null;
    SwlibProvisionContext ctx = null;
    boolean configured = false;
    
    try
    {
        conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch(SQLException sqe)
    {
      m_logger.severe("Exception while getting repository connection: " + sqe.toString());
      m_outputBuf.append(sqe.toString());
      
      // On this and each later failure the source files are deleted only when cleanupAfterUpload
      // is exactly "true", whereas after a successful run a missing value also triggers deletion.
      if("true".equals(cleanup) && uploadSrcFilePath != null && uploadSrcFilePath.length > 0)
      {
        RecUtils.deleteTempFiles(uploadSrcFilePath);
        m_outputBuf.append(m_resourceBundle.getString("TEMP_FILE_DELETED"));
      }
      
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 7 });
    }
 
    try
    {
      ctx = new SwlibProvisionContext(conn);

      // Registers the context for the software library calls that follow; if this fails, nothing
      // has been created yet.
      ProvisioningRequest.setContext(ctx);
    }
    catch(Exception e)
    {
      m_logger.severe("Exception while setting swlib context " + e);
      m_outputBuf.append(e.toString());
      
      if("true".equals(cleanup) && uploadSrcFilePath != null && uploadSrcFilePath.length > 0)
      {
        RecUtils.deleteTempFiles(uploadSrcFilePath);
        m_outputBuf.append(m_resourceBundle.getString("TEMP_FILE_DELETED"));
      }
      
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 6 });
    }
    
    try
    {
      smgr = StorageManagerFactory.getInstance().getStorageManager();
      // Components can only hold uploaded files when writeable storage exists, so this is checked
      // before any component or folder is created.
      configured = smgr.isWriteableStorageConfigured();
    }
    catch(StorageException se)
    {
      m_logger.severe("exception while checking if storage is configured " + se);
      m_outputBuf.append(se.toString());
      
      if("true".equals(cleanup) && uploadSrcFilePath != null && uploadSrcFilePath.length > 0)
      {
        RecUtils.deleteTempFiles(uploadSrcFilePath);
        m_outputBuf.append(m_resourceBundle.getString("TEMP_FILE_DELETED"));
      }
      
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
      return (new int[] { 4, 6 });
    }
    
    try
    {
      if (!configured)
      {
        String mes = m_resourceBundle.getString("SOFTWARE_LIBRARY_NOT_CONFIGURED");
        m_logger.severe(mes);
        m_outputBuf.append(mes.toString());

        if ("true".equals(cleanup) && uploadSrcFilePath != null && uploadSrcFilePath.length > 0)
        {
          RecUtils.deleteTempFiles(uploadSrcFilePath);
          m_outputBuf.append(m_resourceBundle.getString("TEMP_FILE_DELETED"));
        }

        CommandHelper.writeOutput(manager, m_outputBuf.toString());
        return (new int[] { 4, 6 });
      }
      
      // All component and folder operations below go through this manager, while smgr is reused to
      // create each new fileset.
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_SWLIB_CONFIGURED"));
      
      for(int i =0; i < entityPathArray.length; i++)
      {
        m_outputBuf.append(m_resourceBundle.getString("CHECK_MODULE_COMMAND_COMP_PATH") + entityPathArray[i] + "\n");
        m_logger.info(m_resourceBundle.getString("CHECK_MODULE_COMMAND_COMP_PATH") + entityPathArray[i] + "\n");
        
        // A null URN means no component exists at this path yet, which selects the create branch;
        // otherwise the existing component is updated and receives the upload.
        URN entityUrn = cmgr.getURNForInternalPath(entityPathArray[i]);
        
        if(entityUrn == null)
        {
          m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_CREATE_SWLIB_COMP"));
          // create Library component.
          
          ComponentType type = ComponentType.COMPONENT;
	  String internalNameOfSubtype = "SUB_Generic";
          // Every new component uses the generic subtype, whose property dictionary supplies the
          // size and version property types filled in below.
          ComponentSubtype subtype = type.getSubtypeFromInternalName(internalNameOfSubtype);
          ComponentTypeMetadata ctm = subtype.getMetadata();
          EntityPropertyDictionary epd = ctm.getEntityPropertyDictionary();
          
          EntityPropertyType eptSize = epd.getType("PRODUCT");
          EntityPropertyType eptVersion = epd.getType("PRODUCT");
          
          if(downloadSizeArray != null && downloadSizeArray.length - 1 >= i)
          {
            // Size is specified.
            eptSize = (EntityPropertyType)epd.setInitialValue(eptSize, downloadSizeArray[i]);
          }
          
          // The size goes under the PRODUCT key and the version under PRODUCT_VERSION. When an
          // optional array has no entry at i, the property type is stored as it was read from the
          // dictionary.
          epd.putType("PRODUCT", eptSize);
          
          if(downloadVersionArray != null && downloadVersionArray.length - 1 >= i)
          {
            eptVersion = (EntityPropertyType)epd.setInitialValue(eptVersion, downloadVersionArray[i]);
          }
          
          epd.putType("PRODUCT_VERSION", eptVersion);

          URN categoryUrn = null;
          ComponentCategory rootCategory = cmgr.getRootCategory();
          
          URN rootUrn = rootCategory.getUrn();
          
          // Starts at the library root; the folder loop moves it down one level per folder, so the
          // component ends up under the deepest folder.
          categoryUrn = rootUrn;
          ComponentState cs = new ComponentState(type);
          cs.setSubtype(subtype);
          cs.setEntityPropertyDictionary(epd);

          if(entityDescArray != null && entityDescArray.length - 1 >= i)
          {
            cs.setDescription(entityDescArray[i]);
          }
          else
          {
            cs.setDescription(entityNameArray[i]);
          }
          
          
          // For "Modules/RA/lib.zip" this yields ["Modules", "RA", "lib.zip"]; the loop below
          // treats only the first two as folders, since the last segment names the entity itself.
          String[] foldersToCreate = getAllFoldersinPath(entityPathArray[i]);
          
          if( foldersToCreate != null && foldersToCreate.length > 0)
          {
            String nonDefinternalPath = "";
            // Stopping at length-1 skips the last segment. Each pass extends the internal path
            // ("/Modules", then "/Modules/RA") and creates the folder under the previous level
            // only if that path has no URN. It then re-reads the URN, so the next folder nests
            // inside this one.
            for(int n = 0; n < foldersToCreate.length-1; n++ )
            {
              ComponentDescriptionState cds = new ComponentDescriptionState();
              cds.setDescription(foldersToCreate[n]);
              cds.setDisplayName(foldersToCreate[n]);
              cds.setParentUrn(categoryUrn);
              
              nonDefinternalPath = nonDefinternalPath+"/"+foldersToCreate[n];
              if(cmgr.getURNForInternalPath(nonDefinternalPath) == null)
              {
                cmgr.newCategory(cds);
                // This line goes to the manager at once, separately from the buffer that is
                // written at the end.
                CommandHelper.writeOutput(manager, "Creating folder " + foldersToCreate[n]);
                m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_CREATE_SWLIB_DIR") + foldersToCreate[n] + "\n");
              }
              categoryUrn = cmgr.getURNForInternalPath(nonDefinternalPath);
              
              m_outputBuf.append(MessageFormat.format(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_SWLIB_DIR_EXIST"), foldersToCreate[n]));
            }

          }
          
          // Initilize the filset for this Lib comp.
          WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
          
          m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_SWLIB_ADD_FILESET"));
          // The display name comes from entityNames, not from the last path segment.
          cs.setDisplayName(entityNameArray[i]);
          cs.setParentUrn(categoryUrn);
          
          // get the file name and add file entry
          wfs.addFileEntry(uploadFileEntryPath[i], true);
          // The fileset entry path is the same key used for the stream map below, which ties the
          // uploaded bytes to this entry.
          cs.setFileSet((FileSet) wfs);
          
          // The URN of the saved component replaces the null lookup result, so the upload below
          // targets the new component.
          Component compSaved = cmgr.newComponent(cs);
          entityUrn = compSaved.getUrn();
          m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_COMP_CREATED"));

        }
        else
        {
          // Component already present; update its size and version properties.
          
          ComponentState state = cmgr.getComponentState(entityUrn);
          EntityPropertyDictionary epd = state.getEntityPropertyDictionary();

          EntityPropertyType eptSize = epd.getType("PRODUCT");
          EntityPropertyType eptVersion = epd.getType("PRODUCT");

          if (downloadSizeArray != null && downloadSizeArray.length - 1 >= i)
          {
            eptSize = (EntityPropertyType) epd.setInitialValue(eptSize,
                    downloadSizeArray[i]);
          }

          epd.putType("PRODUCT", eptSize);

          if (downloadVersionArray != null && downloadVersionArray.length - 1 >= i)
          {
            eptVersion = (EntityPropertyType) epd.setInitialValue(eptVersion, downloadVersionArray[i]);
          }

          epd.putType("PRODUCT_VERSION", eptVersion);
          
          state.setEntityPropertyDictionary(epd);

          // The updated properties are saved before the upload runs, so a failing upload still
          // leaves the new size and version in place.
          cmgr.updateComponent(state, true);
          
          m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_COMP_EXIST"));
        }
        
        // component created now upload the src file.
        Map<String,FileEntryStreamUploadInfo> streamMap = new HashMap<String,FileEntryStreamUploadInfo>();
        FileTransferManagerFactory factory = FileTransferManagerFactory.getInstance();
        FileTransferManager ftmgr = factory.getFileTransferManager();
        
        byte[] bArray = null;
        // The stream is closed once the upload step ends, whether or not it succeeded.
        InputStream inputStream = new FileInputStream(uploadSrcFilePath[i]);
        try
        {

        // The length passed here is the byte size of the source file; the stream itself carries
        // the content.
        FileEntryStreamUploadInfo isInfo = ftmgr
        .createFileEntryStreamUploadInfo(uploadFileEntryPath[i],
                inputStream, new File(uploadSrcFilePath[i]).length(), bArray, "application/octet-stream");
        
        streamMap.put(uploadFileEntryPath[i], isInfo);
        // The map holds a single entry, so each pass uploads exactly one file into the component
        // at entityUrn.
        FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(entityUrn, streamMap);

        // A failure here, or in opening the source file, jumps to the outer catch. Components and
        // uploads already finished for earlier entities remain in the library.
        cmgr.uploadFiles(fsUploadInfo);

        // downloadVersionArray is never validated, so an entry without a version is reported with
        // an empty version.
        String str = MessageFormat.format(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_UPLOAD"),
                (downloadVersionArray != null && downloadVersionArray.length - 1 >= i) ? downloadVersionArray[i] : "");

        m_outputBuf.append(str);
        }
        finally
        {
          inputStream.close();
        }
      }
      
      
      // Deletion runs once, after all entities have been uploaded, and covers every source path.
      if (cleanup == null || "true".equals(cleanup))
      {
        // clean up the file.
        RecUtils.deleteTempFiles(uploadSrcFilePath);
        m_outputBuf.append(m_resourceBundle.getString("TEMP_FILE_DELETED"));
      }
      m_outputBuf.append(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_UPLOAD_COMPLETE"));
      CommandHelper.writeOutput(manager, m_outputBuf.toString());
    }
    catch (Exception e)
    {
      // Catches any failure from the component, folder or upload steps, including a source file
      // that cannot be opened.
      m_logger.severe(e.toString());
      
      m_outputBuf.append(e.toString());
      
      if("true".equals(cleanup) && uploadSrcFilePath != null && uploadSrcFilePath.length > 0)
      {
        RecUtils.deleteTempFiles(uploadSrcFilePath);
        m_outputBuf.append(m_resourceBundle.getString("TEMP_FILE_DELETED"));
      }
      
      CommandHelper.writeOutput(manager, m_outputBuf.toString());

      return (new int[] { 4, 7 });
    }
    
    return (new int[] { 5, 0 });
  }

  /**
   * Empty or blank input gives an empty array, so no folders are made. Otherwise the input is
   * split on "/" without trimming; String.split drops trailing empty strings, so "A/B/" gives
   * ["A", "B"].
   */
  public String[] getAllFoldersinPath(String input)
  {
    if(input != null && !input.trim().equals(""))
    {
      return input.split(SWLIB_SEPARATOR);
    }
    else
    {
      return new String[0];      
    }
  }
  
  /**
   * Succeeds only when datas is non-null, has exactly size elements and none of them is null or
   * empty. Either way it appends a result message naming mes. The failure message also carries the
   * expected count: a one-element uploadSrcFilePaths against two entity paths reports "Upload
   * Source File Path" with 2.
   */
  private boolean validateData(String[] datas, int size, String mes)
  {
    // check if they are not null and also check that size is same. 
    boolean success = true;
    
    if(datas == null)
    {
      success = false;
    }
    else
    {
      int dataSize = datas.length;
      // For the entityPaths call, size is taken from the same array, so only the element checks
      // can fail there.
      if(dataSize != size)
      {
        success = false;
      }
      
      for(String d : datas)
      {
        if(d == null || d.length() == 0 )
        {
          success = false;
          break;
        }        
      }
    }
    
    String str = null;
    if (success)
    {
      str = MessageFormat.format(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_VALIDATE_SUC"), mes);
      m_outputBuf.append(str);
    }
    else
    {
      str = MessageFormat.format(m_resourceBundle.getString("UPLOAD_MODULE_COMMAND_VALIDATE_FAIL"), mes, Integer.toString(size));    
      m_outputBuf.append(str);
    }
    return success;
  }

}
