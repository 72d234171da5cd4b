/*
 * Copies a database template, made by DBCA (Oracle's database creation tool) on a remote host,
 * into the software library as a component, then deletes the copied files from that host. execute
 * builds the component's property dictionary and category folders, declares a writeable file set,
 * creates the component and then streams each remote file into it in one upload. It then adds the
 * template file as an attachment and runs a Perl delete script on the host for each copied file.
 * getDeleteFileScript and prependPerlScript build each script by placing OMS-side Perl files ahead
 * of a removeFile call. Every failure is logged, written to the command output and turned into a
 * -1 result.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Configuration step for a database config job; all its work happens in execute, and undo does
 * nothing.
 */
public class TemplateUploadStep extends DBConfigStep
{
  private static final Logger s_log = Logger.getLogger(TemplateUploadStep.class);
  private static final String RMAN_PL = "rman_o.pl";
  /**
   * Splits locationInSwlib and default paths into folder names, and joins folder names back into
   * internal category paths.
   */
  public static final String SWLIB_SEPARATOR = "/";
  /**
   * Same texts that execute matches, ignoring case, against the swlibStorageType job parameter.
   */
  public static final String STORGAE_TYPE_OMS = "OMS";
  public static final String STORGAE_TYPE_AGENT = "AGENT";
  /**
   * Used both to look up the property type in the subtype dictionary and as the key it is stored
   * under in the new dictionary.
   */
  public static final String IS_CDB_PROP = "IS_TEMPLATE_FROM_CDB";

  /**
   * Returns 0 on success and -1 on any failure. retVal is never reset to 0, so an early failure
   * keeps the result at -1 even though later steps still run. Examples of such failures are the
   * credential lookup, the swlib context or the storage check.
   */
  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    String sourceTargetName = context.getJobCmdParam("sourceTargetName");
    String sourceTargetType = context.getJobCmdParam("sourceTargetType");

    String[] backupList = null;


    s_log.fine(" backup pieces file list is " + context.getJobCmdParamObject("templateDfbFileList"));
    // An absent parameter leaves backupList null, which selects the single .dfb file layout
    // further down.
    backupList = (String[])context.getJobCmdParamObject("templateDfbFileList");
    
    ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(), null);
    EMConnection conn = null;
    StorageManager smgr = null;
    SwlibProvisionContext ctx = null;
    boolean configured = false;
    URN saved = null;
    RemoteOperationInputStream istreamDbf = null;
    RemoteOperationInputStream istreamCtl = null;
    RemoteOperationInputStream istreamTemplate = null;
    InputStream istreamTemplateAttach = null;
    List<InputStream> backupStreams = new ArrayList<InputStream>();
    s_log.fine(" before getting creds ref");
    context.getJobCmdParam("targetHost");
    EMCredentialReference credsRef = null;
    // If this lookup fails, credsRef stays null and execution goes on. The remote reads and
    // deletes later use it.
    try
    {
      credsRef = context.getCredentialReference("target_host_creds", sourceTargetName, sourceTargetType);
    }
    catch (Exception e)
    {
      s_log.severe("exception while creating credential reference " + e, new Object[0]);
      writeOutput("Exception while creating credential reference.uploading template. " + e.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }

    try
    {
      conn = (EMConnection)context.getCommandManager().getContextConnection();
      try
      {
        // ctx is also needed later to compute the default library path when locationInSwlib is
        // blank. If construction fails, it stays null.
        ctx = new SwlibProvisionContext(conn);
        ProvisioningRequest.setContext(ctx);
      }
      catch (Exception e)
      {
        s_log.severe("exception while setting swlib context " + e, new Object[0]);
        writeOutput("Exception while uploading template. " + e.getMessage(), context.getCommandManager());
        retVal = -1;
      }

      try
      {
        smgr = StorageManagerFactory.getInstance().getStorageManager();

        // Only when this is true does anything get uploaded. Otherwise the else branch at the end
        // returns -1.
        configured = smgr.isWriteableStorageConfigured();
      }
      catch (StorageException se)
      {
        s_log.severe("exception while checking if storage is configured " + se, new Object[0]);
        writeOutput("Exception while uploading template. " + se.getMessage(), context.getCommandManager());
        retVal = -1;
      }
      catch (Exception e)
      {
        s_log.severe("exception while checking if storage is configured " + e, new Object[0]);
        writeOutput("Exception while uploading template. " + e.getMessage(), context.getCommandManager());
        retVal = -1;
      }

      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

      ComponentType type = ComponentType.COMPONENT;
      String internalNameOfSubtype = "SUB_DbCreateTemplate";
      // Template components are created under the subtype whose internal name is
      // SUB_DbCreateTemplate.
      ComponentSubtype subtype = type.getSubtypeFromInternalName(internalNameOfSubtype);

      ComponentTypeMetadata ctm = subtype.getMetadata();
      EntityPropertyDictionary existingEpd = ctm.getEntityPropertyDictionary();

      existingEpd.getTypeIds();

      // The new dictionary receives only the four properties below, each carrying an initial value
      // taken from the job or the source target.
      EntityPropertyDictionary newEpd = existingEpd.newDictionary();

      EntityPropertyType versionProp = existingEpd.getType("PRODUCT_VERSION");
      EntityPropertyType templateTypeProp = existingEpd.getType("TEMPLATE_TYPE");
      EntityPropertyType templatePlatformProp = existingEpd.getType("PLATFORM");
      EntityPropertyType isCDBTypeProp = existingEpd.getType(IS_CDB_PROP);
      
      boolean isCDB = false;
      //verify if source is CDB and store in template property
      try
      {
          // A PDBException is only logged, so the template is then recorded as non-CDB.
          if(TargetUtils.isConsolidatedDB(sourceTargetName, sourceTargetType))
              isCDB = true;        
      }
      catch (PDBException pdbe)
      {
          s_log.severe("Error while verifying if database target: " + sourceTargetName + " is cdb."  ,pdbe);
      }


      // setInitialValue returns the property type carrying the value, and putType stores it. For
      // example, a CDB source stores the text true.
      isCDBTypeProp =   ((newEpd.setInitialValue(isCDBTypeProp, Boolean.toString(isCDB))));
      newEpd.putType(IS_CDB_PROP, isCDBTypeProp);

      versionProp = ((newEpd.setInitialValue(versionProp, context.getJobCmdParam("DbVersion"))));
      newEpd.putType("PRODUCT_VERSION", versionProp);

      templateTypeProp = ((newEpd.setInitialValue(templateTypeProp, context.getJobCmdParam("type"))));
      newEpd.putType("TEMPLATE_TYPE", templateTypeProp);

      String platform = CreateDBUtil.getPlatformNameForTarget(sourceTargetName, sourceTargetType);
      templatePlatformProp = ((newEpd.setInitialValue(templatePlatformProp, platform)));
      newEpd.putType("PLATFORM", templatePlatformProp);

      String templateName = context.getJobCmdParam("name");

      if (configured)
      {
        s_log.fine(" software lib is configured");

        URN categoryUrn = null;

        ComponentCategory rootCategory = cmgr.getRootCategory();
        URN rootUrn = rootCategory.getUrn();

        categoryUrn = rootUrn;

        String oracleHome = context.getJobCmdParam("targetOracleHome");

        String categoryPath = context.getJobCmdParam("locationInSwlib");

        String templateType = context.getJobCmdParam("type");

        ComponentState cs = new ComponentState(type);
        cs.setSubtype(subtype);

        cs.setEntityPropertyDictionary(newEpd);

        // For example, locationInSwlib A/B gives the folders A and B, and a blank or null value
        // gives an empty array.
        String[] foldersToCreate = getAllFoldersinPath(categoryPath);

        if ((foldersToCreate != null) && (foldersToCreate.length > 0))
        {
          String nonDefinternalPath = "";

          // Builds /A and then /A/B. A folder is created only when its path has no URN yet, and
          // the URN is then read back so the next folder is parented under it. Existing folders
          // are reused.
          for (int n = 0; n < foldersToCreate.length; n++)
          {
            ComponentDescriptionState cds = new ComponentDescriptionState();
            cds.setDescription(foldersToCreate[n]);
            cds.setDisplayName(foldersToCreate[n]);
            cds.setParentUrn(categoryUrn);
            nonDefinternalPath = nonDefinternalPath + SWLIB_SEPARATOR + foldersToCreate[n];

            if (cmgr.getURNForInternalPath(nonDefinternalPath) == null)
              cmgr.newCategory(cds);
            categoryUrn = cmgr.getURNForInternalPath(nonDefinternalPath);
          }
        }
        else if ((foldersToCreate == null) || ((foldersToCreate != null) && (foldersToCreate.length == 0)))
        {
          // With no folders requested, the path comes from ctx, based on the source target and
          // DbVersion.
          String path = ctx.getDefaultSwlibPath(conn, sourceTargetName, sourceTargetType,
            context.getJobCmdParam("DbVersion"));

          String[] folders = getAllFoldersinPath(path);
          String internalPath = "";

          // Unlike the loop above, the internal path built here has no leading separator: A, then
          // A/B.
          for (int m = 0; m < folders.length; m++)
          {
            ComponentDescriptionState cds = new ComponentDescriptionState();
            cds.setDescription(folders[m]);
            cds.setDisplayName(folders[m]);
            cds.setParentUrn(categoryUrn);

            if (internalPath.equals(""))
              internalPath = folders[m];
            else {
              internalPath = internalPath + SWLIB_SEPARATOR + folders[m];
            }
            if (cmgr.getURNForInternalPath(internalPath) == null)
              cmgr.newCategory(cds);
            categoryUrn = cmgr.getURNForInternalPath(internalPath);
          }
        }

        s_log.fine("categoryUrn " + categoryUrn + " subtype " + subtype);

        StoragePluginType strgType = null;

        String storageLocation = context.getJobCmdParam("swlibStorage");
        String storageType = context.getJobCmdParam("swlibStorageType");

        // The match ignores case, so oms or Agent also select a plugin type.
        if ((storageType != null) && (storageType.equalsIgnoreCase("OMS")))
          strgType = StoragePluginType.OMS;
        else if ((storageType != null) && (storageType.equalsIgnoreCase("AGENT"))) {
          strgType = StoragePluginType.AGENT;
        }
        WriteableFileSet wfs = null;

        // A storage of the caller's choosing is used only when both storageType and
        // storageLocation are non-blank. Otherwise the library's default writeable storage is
        // used.
        if ((storageType != null) && (!storageType.trim().equals("")) && (storageLocation != null) &&
          (!storageLocation.trim().equals("")))
          wfs = smgr.newWriteableFileSet(strgType, storageLocation);
        else {
          wfs = smgr.newDefaultWriteableFileSet();
        }
        try
        {
          // Any failure in this block is only logged. The component is still created, just without
          // TARGET_GUID and the charset properties.
          String dbTargetGuid = TargetUtil.fetchTargetGuid(sourceTargetName, sourceTargetType);
          s_log.info("Source database target GUID: " + dbTargetGuid);
          EMCredentialReference dbCredRef = context.getCredentialReference("sourcedb_op_creds",
            sourceTargetName, sourceTargetType);
          Connection targetConn = TargetUtil.getTargetDBConnection(sourceTargetName, sourceTargetType, dbCredRef);
          Map<String, String> dbCharsetMap;
          try {
            dbCharsetMap = ConfigUtil.readCharsetDetailsFromDb(targetConn);
          } finally {
            // The connection is closed in the finally block, so it is released even when reading
            // the charsets throws.
            if (targetConn != null)
              targetConn.close();
          }
          s_log.info("Database character set: " + (String)dbCharsetMap.get("DB_CHAR_SET"));
          s_log.info("National character set: " + (String)dbCharsetMap.get("NAT_CHAR_SET"));

          PropertySetter propSetter = cs.getConfigurationProperties();
          propSetter.set("TARGET_GUID", dbTargetGuid);
          propSetter.set("DB_CHAR_SET", (String)dbCharsetMap.get("DB_CHAR_SET"));
          propSetter.set("NAT_CHAR_SET", (String)dbCharsetMap.get("NAT_CHAR_SET"));

          cs.setConfigurationProperties(propSetter);
        } catch (Exception e) {
          s_log.warning("Exception while updating character set details: " + e.getMessage(), e);
        }

        cs.setDisplayName(templateName);
        cs.setParentUrn(categoryUrn);

        String tmplName = context.getJobCmdParam("fileName");

        String attachmentName = tmplName;
        String originalTmplName = tmplName;

        // attachment names are limited to 124 characters before the extension
        if ((tmplName != null) && (tmplName.length() > 124))
        {
          // For example, a 130-character name keeps its first 124 characters. The extension added
          // later makes the attachment name 128 characters long.
          attachmentName = tmplName.substring(0, 124);
        }

        s_log.fine("Attachment Name: " + attachmentName);

        cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());

        // Structure and Data templates carry a .dbc file plus data and control files. Any other
        // type carries only a .dbt file. For example, the name T gives T.dbc, T.dfb and T.ctl, or
        // T.dbc, p1, p2 and T.ctl when the backup list holds p1 and p2.
        if (templateType.equalsIgnoreCase("Structure and Data"))
        {
          attachmentName = attachmentName + ".dbc";
          originalTmplName = originalTmplName + ".dbc";

          wfs.addFileEntry(originalTmplName, true);

          if (backupList != null && backupList.length > 0)
          {
        	  s_log.fine(" uploading for 12.1 template based on backup list job parameter");
        	  for(int a = 0; a < backupList.length; a++)
        	  {
        		  wfs.addFileEntry(backupList[a]);
        	  }

          }
          else
          {
        	  s_log.fine(" uploading for template not based on backup list job parameter");
        	  wfs.addFileEntry(tmplName + ".dfb");
          }

          wfs.addFileEntry(tmplName + ".ctl");
        }
        else
        {
          attachmentName = attachmentName + ".dbt";
          originalTmplName = originalTmplName + ".dbt";

          wfs.addFileEntry(originalTmplName, true);
        }

        cs.setFileSet((FileSet)wfs);
        // The component is persisted before any bytes move. Its URN is the key for uploadFiles and
        // addAttachment below.
        Component compSaved = cmgr.newComponent(cs);

        saved = compSaved.getUrn();

        // Keys must equal the file entry names declared on wfs above, so each stream is matched to
        // its entry.
        Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap();
        FileEntryStreamUploadInfo streamUpload = null;
        FileEntryStreamUploadInfo streamUploadDbf = null;
        FileEntryStreamUploadInfo streamUploadCtl = null;

        String dbfFile = null;
        String ctlFile = null;
        List<String> backupFiles = new ArrayList<String>();

        RemoteCtrl client = null;
        String hostName = context.getJobCmdParam("targetHost");
        // Files are read from the host named by targetHost, using the host credentials looked up
        // at the start.
        client = new RemoteCtrl(hostName, "host");

        String delimiter = ConfigUtil.getFileSeparator(oracleHome);
        // For example, the home /u01/db and a .dbt template give
        // /u01/db/assistants/dbca/templates/T.dbt. The separator comes from the home path itself.
        String templateFile = oracleHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + originalTmplName;

        String omsPerlPath = DBVerify.getOMSPerlPath(context.getCommandManager().getServletContext(), null);
        String oraBaseHome = ConfigUtil.getOracleBaseHome(conn, hostName, credsRef, omsPerlPath, oracleHome);
        // A non-blank Oracle base that differs from the home replaces it here. The same rule is
        // applied to the control, backup and .dfb paths.
        if ((oraBaseHome != null) && (!oraBaseHome.equals("")) && (!oraBaseHome.equals(oracleHome))) {
          templateFile = oraBaseHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + originalTmplName;
        }
        String fileN = null;
        if (templateType.equalsIgnoreCase("Structure and Data"))
        {
          ctlFile = oracleHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + tmplName + ".ctl";

          if ((oraBaseHome != null) && (!oraBaseHome.equals("")) && (!oraBaseHome.equals(oracleHome))) {
            ctlFile = oraBaseHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + tmplName + ".ctl";
          }
          // ctlFile and istreamCtl are only set on this branch, and they are only used again under
          // the same type check.
          istreamCtl = client.remoteGet(credsRef, ctlFile, false);
        }
        istreamTemplate = client.remoteGet(credsRef, templateFile, false);

        s_log.fine("Got remote file input stream for " + templateFile);

        FileTransferManagerFactory factory = FileTransferManagerFactory.getInstance();
        byte[] bArray = null;
        FileTransferManager ftmgr = factory.getFileTransferManager();

        streamUpload = ftmgr.createFileEntryStreamUploadInfo(originalTmplName, istreamTemplate,
          templateFile.length(), bArray, "text/html");

        streamMap.put(originalTmplName, streamUpload);

        // Each data file gets its own remote stream and map entry under its library entry name.
        if (templateType.equalsIgnoreCase("Structure and Data"))
        {
        	fileN = tmplName + ".dfb";
        	if(backupList != null && backupList.length > 0)
        	{
        		s_log.fine("generating streams for multiple backup pieces");
        		
        		// Each backup piece stream is added to backupStreams so the finally block can
        		// close it. Its remote path is added to backupFiles so it can be deleted after the
        		// upload.
        		for(int a = 0; a < backupList.length; a++)
        		{
        			String fileDb = oracleHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + backupList[a];

        			if ((oraBaseHome != null) && (!oraBaseHome.equals("")) && (!oraBaseHome.equals(oracleHome))) 
        			{
        				fileDb = oraBaseHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + backupList[a];
        			}
        			 InputStream obj = client.remoteGet(credsRef, fileDb, false);
        			 backupStreams.add(obj);
        			 backupFiles.add(fileDb);
        			 streamUploadDbf = ftmgr.createFileEntryStreamUploadInfo(backupList[a], obj,
        					 fileDb.length(), bArray, "application/octet-stream");
                     streamMap.put(backupList[a], streamUploadDbf);
        		}
        	}
        	else
        	{
        		s_log.fine("generating streams for single backup piece, old behavior");
        		// Without a backup list, one file named after the template with .dfb is read. Its
        		// path is kept in dbfFile for deletion.
        		dbfFile = oracleHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + tmplName + ".dfb";
                if ((oraBaseHome != null) && (!oraBaseHome.equals("")) && (!oraBaseHome.equals(oracleHome))) 
                {
                  dbfFile = oraBaseHome + delimiter + "assistants" + delimiter + "dbca" + delimiter + "templates" + delimiter + tmplName + ".dfb";
                }
        		istreamDbf = client.remoteGet(credsRef, dbfFile, false);
        		streamUploadDbf = ftmgr.createFileEntryStreamUploadInfo(fileN, istreamDbf,
        				dbfFile.length(), bArray, "application/octet-stream");
        		 streamMap.put(fileN, streamUploadDbf);
        	}

          streamUploadCtl = ftmgr.createFileEntryStreamUploadInfo(tmplName + ".ctl", istreamCtl,
            ctlFile.length(), bArray, "application/octet-stream");

          streamMap.put(tmplName + ".ctl", streamUploadCtl);
        }

        // All streams go up in one file-set transfer tied to the saved component's URN.
        FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(saved, streamMap);

        cmgr.uploadFiles(fsUploadInfo);

        s_log.info("Uploaded payload files for the template " + templateName + " in the Software Library");

        // These are closed right after the upload and closed again in the finally block.
        // closeStream only logs an IOException, so the second close does not fail the step.
        if (istreamTemplate != null) {
          closeStream(istreamTemplate);
        }
        if (istreamDbf != null) {
          closeStream(istreamDbf);
        }
        if (istreamCtl != null) {
          closeStream(istreamCtl);
        }

        // The attachment content is read back from the library's stored file set, because the
        // remote template stream is already closed.
        istreamTemplateAttach = compSaved.getFileSet().getFileEntry(originalTmplName).getInputStream();

        // The attachment uses the shortened name plus the extension, while the file entry keeps
        // the full name.
        cmgr.addAttachment(saved, "0.1", attachmentName, istreamTemplateAttach, "text/plain", false);

        s_log.info("Added attachment  for the template " + templateName + " in the Software Library");

        if (istreamTemplateAttach != null) {
          closeStream(istreamTemplateAttach);
        }
        writeOutput(configRb.getString("TEMPLATE_UPLOADED"), context.getCommandManager());

        // Deletion runs only after the upload and attachment succeed. Any earlier exception jumps
        // to the catch blocks, so the remote files stay in place.
        Target hostTarget = new Target(sourceTargetName, sourceTargetType);
        String[] output = new String[1];

        context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
          new String[0], hostTarget, credsRef,
          getDeleteFileScript(templateFile, context), output);

        if (templateType.equalsIgnoreCase("Structure and Data"))
        {
          // dbfFile is null when a backup list was used. The list's pieces are deleted from
          // backupFiles instead.
          if (dbfFile != null)
            context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
              new String[0], hostTarget, credsRef,
              getDeleteFileScript(dbfFile, context), output);
          for (String backupFile : backupFiles)
            context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
              new String[0], hostTarget, credsRef,
              getDeleteFileScript(backupFile, context), output);

          context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
            new String[0], hostTarget, credsRef,
            getDeleteFileScript(ctlFile, context), output);
        }
      }
      else
      {
        // Without configured writeable storage nothing is uploaded, and the step reports failure.
        s_log.severe("software library is not configured.", new Object[0]);
        retVal = -1;
      }
    }
    catch (StorageException se) {
      s_log.severe("exception uploading template files to s/w library " + se.getMessage(), se);
      writeOutput("Exception while uploading template. " + se.getMessage(),
            context.getCommandManager());

      retVal = -1;
    }
    catch (ComponentException ce) {
      s_log.severe("exception uploading template files to s/w library " + ce.getMessage(), ce);
      writeOutput("Exception while uploading template. " + ce.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }
    catch (TransferException te)
    {
      s_log.severe("file transfer exception uploading template files to s/w library " + te.getMessage(), te);
      writeOutput("Exception while uploading template. " + te.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }
    catch (RemoteOperationException re)
    {
      s_log.severe(" exception getting remote Input stream for file " + re.getMessage(), re);
      writeOutput("Exception while uploading template. " + re.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }
    catch (CommException come)
    {
      s_log.severe(" exception getting remote Input stream for file " + come.getMessage(), come);
      writeOutput("Exception while uploading template. " + come.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }
    catch (IOException ioe)
    {
      s_log.severe(" exception getting remote Input stream for file " + ioe.getMessage(), ioe);
      writeOutput("Exception while uploading template. " + ioe.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }
    catch (EMCredentialException eme)
    {
      s_log.severe(" exception getting remote Input stream for file " + eme.getMessage(), eme);
      writeOutput("Exception while uploading template. " + eme.getMessage(),
            context.getCommandManager());
      retVal = -1;
    }
    catch (Exception e) {
      s_log.severe("exception uploading template files to s/w library " + e.getMessage(), e);
      writeOutput("Exception while uploading template. " + e.getMessage(),
            context.getCommandManager());
      retVal = -1;
    } finally {
      // Runs on every path and closes the repository connection and every stream that was opened,
      // including each backup piece.
      JDBCUtil.close(conn);

      if (istreamTemplateAttach != null)
        closeStream(istreamTemplateAttach);
      if (istreamTemplate != null) {
        closeStream(istreamTemplate);
      }
      if (istreamDbf != null) {
        closeStream(istreamDbf);
      }
      if (istreamCtl != null)
        closeStream(istreamCtl);
      for (InputStream backupStream : backupStreams)
        closeStream(backupStream);
    }
    return retVal;
  }

  /**
   * Null or blank input gives an empty array. Otherwise the input is split on the separator, so
   * A/B/C gives A, B and C.
   */
  public static String[] getAllFoldersinPath(String input)
  {
    if ((input != null) && (!input.trim().equals(""))) {
      return input.split(SWLIB_SEPARATOR);
    }
    return new String[0];
  }

  /**
   * An IOException on close is logged at info level and swallowed. Callers check for null before
   * calling.
   */
  public static void closeStream(Closeable closeable)
  {
    try
    {
      closeable.close();
    } catch (IOException ioLog) {
      s_log.info(" exception closing stream " + ioLog.getMessage(), new Object[0]);
    } }

  /**
   * Performs no work and always reports 0.
   */
  @Override
  public int undo(ConfigContext context) throws ConfigException { return 0;
  }

  @Override
  public String getConfigStepID() {
    return "TEMPLATE_UPLOAD_STEP_ID";
  }
  /**
   * Produces the full text fed to perl on the remote host. For example, the name /t/x$1.dfb
   * becomes my $fileName = "/t/x\$1.dfb";. A null name makes the script hold the text null.
   */
  public String getDeleteFileScript(String name, ConfigContext context) throws IOException {
    StringBuffer stdin = new StringBuffer();
    // escape characters that Perl interprets inside a double-quoted string
    String quotedName = (name == null) ? null : name.replace("\\", "\\\\").replace("\"", "\\\"")
      .replace("$", "\\$").replace("@", "\\@");
    stdin.append("my $fileName = \"" + quotedName + "\";\n");
    // This text defines no removeFile. The Perl file contents that prependPerlScript places ahead
    // of this call supply it.
    stdin.append("removeFile($fileName);\n");

    return prependPerlScript(stdin.toString(), context);
  }

  /**
   * Concatenates the rman_o.pl file contents, then the DB state Perl file contents, then input, in
   * that order. A file whose content read returns null is skipped.
   */
  private String prependPerlScript(String input, ConfigContext context) throws IOException
  {
    StringBuffer inputBuffer = new StringBuffer("");
    String perlPath = (String)context.getCommandParameters().get("omsPerlPath");

    // Built with the OMS JVM's own separator, because the file is read locally on the OMS. For
    // example, the path /oms/perl gives /oms/perl/db/rman/rman_o.pl on Unix.
    String omsRmanPerlPath = perlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "rman" + System.getProperty("file.separator") + "rman_o.pl";

    if (omsRmanPerlPath != null) {
      String rman_pl = DBVerify.getFileContent(omsRmanPerlPath);
      if (rman_pl != null) {
        inputBuffer.append(rman_pl);
      }
    }

    // DBStateUtil derives this second file's path from the same omsPerlPath command parameter.
    String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath(perlPath);
    if (omsDBStatePerlPath != null) {
      String dbstate_pl = DBVerify.getFileContent(omsDBStatePerlPath);
      if (dbstate_pl != null) {
        inputBuffer.append(dbstate_pl);
      }
    }

    if (input != null) {
      inputBuffer.append(input);
    }

    return inputBuffer.toString();
  }
}
