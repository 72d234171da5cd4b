/*
 * Runs the three stages of a job step that turns a source pluggable database into a
 * storage-snapshot PDB template, choosing the stage from the second argument passed to execute.
 * The pre-create stage opens the source PDB read only and generates its DBMS_PDB.DESCRIBE metadata
 * XML on the source CDB. It then hands configuration data to a separate snapshot-creation step
 * through the PDB_SMF_SNAPSHOT_CONFIG_DATA variable. The post-create stage restores the open mode
 * saved in SRC_PDB_ORIG_STATE and reads the snapshot group ID from the sibling step
 * CREATE_SOURCE_PDB_SNAPSHOT. Unless IS_STORE_IN_SWLIB is "N", it then registers the template as a
 * Software Library component and uploads the metadata file. The stages share state only through
 * job variables, so the pre stage, the snapshot step and the post stage must run in that order.
 */
package oracle.sysman.emo.db.pdb.config;

import java.io.Closeable;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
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
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Every stage takes the source CDB as the first entry of the cdbTargetForPdbTemplateCreation
 * target list and the PDB from the SRC_PDB_TARGET_NAME variable; the job-log and variable helpers
 * it calls are inherited.
 */
public class PDBTemplateCreateDpUtil extends DBConfigDpFunction
{
  /* private attributes */

  /** logger object */
  private static final Logger    s_log                       = Logger.getLogger(PDBTemplateCreateDpUtil.class);

  /** DP stage names */
  private static final String    INIT_CREATE_TEMPLATE        = "INIT_CREATE_TEMPLATE";                      // initialization stage

  /**
   * Stage names are matched exactly and case-sensitively against arg[1] in execute; the
   * initialization stage name selects a method that does nothing.
   */
  private static final String    STAGE_PRE_CREATE_TEMPLATE   = "PRE_CREATE_TEMPLATE";                       // pre create template stage

  private static final String    STAGE_POST_CREATE_TEMPLATE  = "POST_CREATE_TEMPLATE";                      // post create template stage

  /**
   * Joins folder names into the internal category path looked up in uploadTemplatetoSwlib, e.g.
   * "Templates" and "PDB" become "Templates/PDB".
   */
  private static final String    SWLIB_SEPARATOR             = "/";

  /**
   * Anonymous PL/SQL block calling DBMS_PDB.DESCRIBE; bind 1 is the XML file path written on the
   * CDB host and bind 2 is the PDB name.
   */
  private static final String    METADATA_XML_GEN_PROC       = "begin \nDBMS_PDB.DESCRIBE(? ,?); \nend; \n";

  /*
   * public constructor
   */
  public PDBTemplateCreateDpUtil()
  {
    super();
  }

  /**
   * Procedure execution method.
   * 
   * @param ctx -
   *          ExecutionContext to get the parameters
   * @param arg -
   *          Object array with parameters passed as human readable Strings
   * @return null
   * @throws ProcedureException
   */
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    ExecutionData data = ctx.getExecutionData();
    if (data == null)
    {
      /*
       * No execution data: nothing to do, return null without failing.
       */
      return null;
    }
    else
    {
      // Only arg[1] is read here, yet at least two entries are required; arg[0] is not used by
      // this method.
      if ((arg == null) || arg.length < 2)
      {
        throw new ProcedureException("Empty options passed");
      }


      // Any value other than the three stage names, including a different letter case, ends in the
      // invalid-argument exception below.
      String stage = (String) arg[1];

      if (stage.equals(INIT_CREATE_TEMPLATE))
      {
        executeInitialization(ctx);
      }
      else if (stage.equals(STAGE_PRE_CREATE_TEMPLATE))
      {
        executePreCreateTemplate(ctx);
      }
      else if (stage.equals(STAGE_POST_CREATE_TEMPLATE))
      {
        executePostCreateTemplate(ctx);
      }
      else
      {
        throw new ProcedureException("Invalid argument passed");
      }
      return null; // no output data
    }
  }

  /**
   * Void method for init on the source system
   * 
   * @param ctx -
   *          ExecutionContext data.
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException
   */
  private void executeInitialization(ExecutionContext ctx) throws ProcedureException
  {

  }

  /**
   * Prepares the source pdb for template creation: sets it read only, generates its metadata xml and sets the
   * configuration data for the snapshot creation procedure.
   * 
   * @param ctx
   * @throws ProcedureException
   */
  private void executePreCreateTemplate(ExecutionContext ctx) throws ProcedureException
  {

    ExecutionData data = ctx.getExecutionData();

    writeToJobLog(ctx, "\nExecuting template pre-creation steps***\n", false);

    try
    {

      // Stays null until the job variable or a generated name supplies the path, which is used
      // both for DESCRIBE here and for the upload in the post stage.
      String metadataFileName = null;
      // Get the source cdb target
      TargetList cdbTargetForPdbTemplateCreation = data.getTargetList("cdbTargetForPdbTemplateCreation");
      List<Target> cdbTargetList = cdbTargetForPdbTemplateCreation.getValues();
      // Only the first target in the list is used as the source CDB; an empty list throws, and
      // that exception is rewrapped at the end of this method.
      Target currentTarget = cdbTargetList.get(0);

      /*
       * Change the state of the pdb on source to read only
       */
      String currentStatus = changeSrcPDBOpenState(ctx, "READ ONLY", false);
      // The returned value is always "READ WRITE" (see changeSrcPDBOpenState). It is stored before
      // DESCRIBE runs so that a DESCRIBE failure and the post stage can both restore it.
      setVariableValue("SRC_PDB_ORIG_STATE", currentStatus, data);

      String srcCdbTargetName = currentTarget.getName();

      String srcCdbTargetType = currentTarget.getType();

      String srcPdbTargetName = getVariableValueAsString(ctx, "SRC_PDB_TARGET_NAME");

      // Preferred host credentials are resolved against this reference host of the CDB, which is
      // also where the metadata file is later read from.
      String srcHostName = getReferenceHostForDatabase(srcCdbTargetName, srcCdbTargetType);

      // Getting the creds.
      Map<String, EMCredentialReference> credsMap = null;
      // Get the db and db host credentials.
      credsMap = currentTarget.getCredentials();
      EMCredentialReference srcDBRef = null, srcHostRef = null;
      // Each credential is filled from preferred credentials only when the job supplied that key;
      // without src_database_creds the connection calls below receive a null reference.
      if (credsMap.containsKey("src_database_creds"))
      {
        srcDBRef = credsMap.get("src_database_creds");
        ConfigUtil.populatePrefCredRef(srcDBRef, srcCdbTargetName, srcCdbTargetType);
      }
      if (credsMap.containsKey("dbhost_creds"))
      {
        srcHostRef = credsMap.get("dbhost_creds");
        ConfigUtil.populatePrefCredRef(srcHostRef, srcHostName, "host");
      }

      String srcPdbName = null;
      try
      {
        srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();

        metadataFileName = getVariableValueAsString(data, "SRC_PDB_METADATA_FILE");
      
        // A user-supplied SRC_PDB_METADATA_FILE is kept as is. A blank or missing value triggers
        // generation of a path in the PDB's SYSTEM datafile area, which is saved back so the post
        // stage uploads the same file.
        if (metadataFileName == null || metadataFileName.trim().equals(""))
        {
          EMConnection metadataConn = TargetUtil.getTargetDBConnection(srcCdbTargetName, srcCdbTargetType, srcDBRef);
          try
          {
            metadataFileName = getUniqueMetadataFileName(metadataConn, srcPdbName);
          }
          finally
          {
            // This connection is closed even when name generation fails;
            // generatePDBMetadataXMLAtSrc opens its own connection later.
            JDBCUtil.close(metadataConn);
          }
          //User has not sepecified pdb metadata filename. Generate a new pdb metadata file name 
          setVariableValue("SRC_PDB_METADATA_FILE", metadataFileName, data);
        }
      }
      catch (Exception pdbe)
      {
        // Any failure in the name lookup or file-name generation is reported with the PDB name,
        // which is still null if getPluggableDB itself failed.
        writeErrMsgToJobLog(ctx, "Error while get the pdb name for pdb target: " + srcPdbName + ". " + pdbe.toString());
        throw new ProcedureException("Error while get the pdb name for pdb target: " + srcPdbName, pdbe);
      }
      // DESCRIBE runs while the PDB is read only; on an SQLException generatePDBMetadataXMLAtSrc
      // restores the saved open mode before throwing.
      writeToJobLog(ctx, "Generating metadata xml file for source PDB.", false);

      /*
       * Generate Metadata xml file for source PDB
       */
      generatePDBMetadataXMLAtSrc(ctx, srcCdbTargetName, srcCdbTargetType, srcDBRef, metadataFileName, srcPdbName);

      writeToJobLog(ctx, "Completed generating metadata xml file for source PDB.", false);

      /*
       * Get config data for execution of snapshot creation procedure
       */

      writeToJobLog(ctx, "\nGetting the dynamic procedure configuration data for snapshot creation***\n", false);

      String srcHostRefCredGuid = null;
      // For a credential set, the named credential associated with the CDB target is resolved to
      // get a concrete GUID; a direct reference already carries its own GUID.
      if (srcHostRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) srcHostRef;
        srcHostRefCredGuid = credSet.getAssociatedNamedCredentialReference(srcCdbTargetName, srcCdbTargetType).getReferenceGuid();
      }
      else
      {
        srcHostRefCredGuid = srcHostRef.getReferenceGuid();
      }

      // SMFHelper builds the snapshot step's configuration from the CDB, the PDB, the target list
      // and the host credential GUID; a null result stops the stage.
      ConfigData snapshotDpConfigData = SMFHelper.getInstance().getConfigDataForSnapshotCreation(srcCdbTargetName, srcCdbTargetType, srcPdbTargetName,
          cdbTargetForPdbTemplateCreation, srcHostRefCredGuid);
      if (null == snapshotDpConfigData)
      {
        throw new ProcedureException("Unable to get dynamic procedure configuration data for snapshot creation");
      }

      // The snapshot-creation procedure's configuration is handed over through this job variable,
      // so it is filled before that step runs.
      Variable<ConfigData> configDataVar = data.getVar("PDB_SMF_SNAPSHOT_CONFIG_DATA");

      configDataVar.setValue(snapshotDpConfigData);

      writeDebugMsgToJobLog(ctx, "\nDynamic procedure configuration data for snapshot creation successfully set\n");

    }
    catch (Exception e)
    {
      // Every failure, including the ProcedureExceptions thrown above, is rethrown as a new
      // ProcedureException carrying only the message text.
      throw new ProcedureException(e.getMessage());
    }

  }

  private void executePostCreateTemplate(ExecutionContext ctx) throws ProcedureException
  {
    try
    {
      ExecutionData data = ctx.getExecutionData();

      writeToJobLog(ctx, "\nExecuting template post-creation steps\n", false);

      // Holds the value saved by the pre stage, which is "READ WRITE" as written there.
      String origDbState = getVariableValueAsString(ctx, "SRC_PDB_ORIG_STATE");

      writeToJobLog(ctx, "\n Restoring state of source PDB to " + origDbState + " *\n", false);

      /*
       * Restore states of Pdb on source to values before snapshot creation execution
       */

      changeSrcPDBOpenState(ctx, origDbState, false);

      writeToJobLog(ctx, "\n Successfully restored state of source PDB to " + origDbState + " *\n", false);

      // The group ID comes from the inner execution data of the sibling CREATE_SOURCE_PDB_SNAPSHOT
      // step, so this stage depends on that step having run under the same parent.
      String snapshotGroupID = Integer.toString(SMFHelper.getInstance().getSnapshotGroupID(getSnapshotCreationExecutionData(ctx)));
      
      setVariableValue("PDB_SMF_SNAPSHOT_GROUP_ID", snapshotGroupID, data);

      String uploadtoSwlib = getVariableValueAsString(ctx, "IS_STORE_IN_SWLIB");
      
      // Only the exact value "N" skips the upload; null, "Y" or any other value uploads.
      if (uploadtoSwlib != null && uploadtoSwlib.equals("N"))
      {
        writeToJobLog(ctx, "\n Skipping upload of PDB Template to Software Library \n", false);

      }
      else
      {
        writeToJobLog(ctx, "\n Uploading PDB Template to Software Library \n", false);

        uploadTemplatetoSwlib(ctx);
      }
    }
    catch (Exception e)
    {
      
      // Failures from restoring the PDB, reading the group ID or uploading are all logged and
      // wrapped with their cause kept.
      writeErrMsgToJobLog(ctx, "Error while executing post-snapshot  steps : " + e.toString());
      
      throw new ProcedureException("Error while executing post-snapshot steps ", e);
    }
  }

  /**
   * Registers the template as a Software Library component under the given or default folder. It
   * then streams the metadata XML from the source host into the component's file set and into an
   * attachment, and stores the new URN in PDB_TEMPLATE_URN. Each failure is written to the job log
   * and the server log, then rethrown unchanged.
   */
  private void uploadTemplatetoSwlib(ExecutionContext ctx) throws Exception
  {
    writeToJobLog(ctx, "\n Uploading Template to Software Library \n", false);

    ExecutionData data = ctx.getExecutionData();

    TargetList cdbTargetForPdbTemplateCreation = data.getTargetList("cdbTargetForPdbTemplateCreation");
    List<Target> cdbTargetList = cdbTargetForPdbTemplateCreation.getValues();
    Target currentTarget = cdbTargetList.get(0);
    String sourceTargetName = currentTarget.getName();
    String sourceTargetType = currentTarget.getType();
    String srcPdbTargetName = getVariableValueAsString(ctx, "SRC_PDB_TARGET_NAME");

    EMConnection conn = null;
    try
    {
      // This repository connection from the job context serves the volume metadata query, the
      // Software Library context and the default path lookup; it is not closed here.
      conn = (EMConnection) ctx.getConnection();
    }
    catch (Exception se)
    {
      writeErrMsgToJobLog(ctx, "Exception while getting EM Repository connection " + se.toString());
      s_log.severe("Exception while getting EM Repository connection " + se);
      throw se;
    }

    StorageManager smgr = null;

    SwlibProvisionContext swlibCtx = null;

    boolean configured = false;

    URN saved = null;
    
    
    // Recomputed from the snapshot step's data rather than read from the PDB_SMF_SNAPSHOT_GROUP_ID
    // variable; both come from the same source.
    String snapshotGroupID = Integer.toString(SMFHelper.getInstance().getSnapshotGroupID(getSnapshotCreationExecutionData(ctx)));

    String swlibCompName = getVariableValueAsString(ctx, "PDB_TEMPLATE_NAME");

    String swlibCompLocation = getVariableValueAsString(ctx, "PDB_TEMPLATE_LOCATION");

    // The version is written to PRODUCT_VERSION and also selects the default Software Library path
    // when no location is given.
    String version = TargetUtil.getTargetProperty(sourceTargetName, sourceTargetType, "Version");

    String oraHome = TargetUtil.getOracleHomeFromDatabaseTarget(sourceTargetName, sourceTargetType);

    String platform = CreateDBUtil.getPlatformNameForTarget(sourceTargetName, sourceTargetType);

    // Fixed value written to the PDB_TEMPLATE_TYPE entity property.
    String templateType = "Storage Snapshot";

    String referenceHost = getReferenceHostForDatabase(sourceTargetName, sourceTargetType);

    String metadataFilename = getVariableValueAsString(ctx, "SRC_PDB_METADATA_FILE");

    // Volume name, mount point and mount options of each storage volume under the PDB become one
    // MOUNT_VOLUME_LIST entry below.
    List<VolumeMetadataBean> volumeList = SMFHelper.getInstance().getVolumeMetadataFromStorage(srcPdbTargetName, "oracle_pdb", conn);
    // Getting the creds.
    Map<String, EMCredentialReference> credsMap = null;

    // Get the host credentials.
    credsMap = currentTarget.getCredentials();
    EMCredentialReference srcHostRef = null;
    // Only host credentials are needed here, to read the metadata file and its size from the
    // reference host.
    if (credsMap.containsKey("dbhost_creds"))
    {
      srcHostRef = credsMap.get("dbhost_creds");
      ConfigUtil.populatePrefCredRef(srcHostRef, referenceHost, "host");
    }

    try
    {
      /*
       * Set the swlib context for the provisioning request
       */

      swlibCtx = new SwlibProvisionContext(conn);
      // The provisioning context is set before the storage and component managers are obtained
      // below.
      ProvisioningRequest.setContext(swlibCtx);

    }
    catch (Exception e)
    {
       writeErrMsgToJobLog(ctx, "Exception while setting Software Library context " + e.toString());

      s_log.severe("exception while setting swlib context " + e);
      throw e;
    }

    RemoteOperationInputStream istreamXml = null, istreamXmlAttach = null;

    try
    {
      smgr = StorageManagerFactory.getInstance().getStorageManager();

      // The storage state is only recorded here; the check that fails the upload happens after the
      // template subtype is loaded.
      configured = smgr.isWriteableStorageConfigured();
    }

    catch (Exception e)
    {
      writeErrMsgToJobLog(ctx, "Exception while checking if Software Library storage is configured " + e.toString());

      s_log.severe("Exception while checking if Software Library storage is configured " + e);
      throw e;
    }

    try
    {
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

      /*
       * Initialize pdb template metadata
       */

      ComponentType type = ComponentType.COMPONENT;
      String internalNameOfSubtype = "SUB_PDBTemplate";
      // The SUB_PDBTemplate subtype defines the entity and configuration properties filled in
      // below.
      ComponentSubtype subtype = type.getSubtypeFromInternalName(internalNameOfSubtype);

      subtype.getMetadata();


      // When PDB_TEMPLATE_NAME is not set, the component is named "PDBTemplate".
      if (swlibCompName == null)
      {
        swlibCompName = "PDBTemplate";
      }

      String templateName = swlibCompName;

      if (!configured)
      {
        writeErrMsgToJobLog(ctx, "Software Library is not configured.");
        s_log.severe("Software Library is not configured.");
        throw new Exception("Software Library is not configured.");
      }

      s_log.fine(" software lib is configured");

      URN categoryUrn = null;

      ComponentCategory rootCategory = cmgr.getRootCategory();

      URN rootUrn = rootCategory.getUrn();

      // Category lookup starts at the root and descends one folder at a time in the loop below.
      categoryUrn = rootUrn;

      /*
       * load pdb template metadata for entityProperty
       */
      ComponentState cs = new ComponentState(type);
      cs.setSubtype(subtype);

      EntityPropertyDictionary existingEpd = cs.getEntityPropertyDictionary();
      EntityPropertyType versionProp = existingEpd.getType("PRODUCT_VERSION");
      EntityPropertyType templateTypeProp = existingEpd.getType("PDB_TEMPLATE_TYPE");
      EntityPropertyType templatePlatformProp = existingEpd.getType("PLATFORM");


      // setInitialValue returns a new property type, so each result is put back into the
      // dictionary under the same key.
      versionProp = existingEpd.setInitialValue(versionProp, version);
      existingEpd.putType("PRODUCT_VERSION", versionProp);

      templateTypeProp = existingEpd.setInitialValue(templateTypeProp, templateType);
      existingEpd.putType("PDB_TEMPLATE_TYPE", templateTypeProp);

      templatePlatformProp = existingEpd.setInitialValue(templatePlatformProp, platform);
      existingEpd.putType("PLATFORM", templatePlatformProp);


      /*
       * Loading snapshot metadata for Configurator properties
       */

      PropertySetter propSetter = cs.getConfigurationProperties();
      PropertySetter volListPropSetter = propSetter.getPropertySetter("MOUNT_VOLUME_LIST");
      // The list is extended first so that index i exists before "[[i]]" addresses it; two volumes
      // give [[0]] and [[1]], and an empty volume list leaves MOUNT_VOLUME_LIST empty.
      for (int i = 0; i < volumeList.size(); i++)
      {
        VolumeMetadataBean volDataBean = volumeList.get(i);
        volListPropSetter.extendList();

        PropertySetter volMapPropSetter = volListPropSetter.getPropertySetter("[[" + i + "]]");

        PropertySetter mapEntrySetter = volMapPropSetter.getPropertySetter("VOLUME");
        mapEntrySetter.setFromString(volDataBean.getVolumeName());

        mapEntrySetter = volMapPropSetter.getPropertySetter("MOUNT_POINT");
        mapEntrySetter.setFromString(volDataBean.getVolumeMountPoint());

        mapEntrySetter = volMapPropSetter.getPropertySetter("MOUNT_OPTIONS");
        mapEntrySetter.setFromString(volDataBean.getVolumeMountOption());


      }
      // PDB_SNAPSHOT_ID records the snapshot group, and METADATA_FILE keeps the full path of the
      // XML on the source host.
      PropertySetter snapshotSetter = propSetter.getPropertySetter("PDB_SNAPSHOT_ID");
      snapshotSetter.setFromString(snapshotGroupID);

      PropertySetter metadataFileSetter = propSetter.getPropertySetter("METADATA_FILE");
      metadataFileSetter.setFromString(metadataFilename);

      // The configuration setters are applied back to the component state before the component is
      // saved.
      cs.setConfigurationProperties(propSetter);

      /*
       * Handling of swlib location provided by user in full path format
       */

      if (swlibCompLocation == null || swlibCompLocation.trim().equals(""))
      {
        // A blank location falls back to the default path for the source CDB target and its
        // version.
        swlibCompLocation = swlibCtx.getDefaultSwlibPath(conn, sourceTargetName, sourceTargetType, version);
      }

      String[] folders = getAllFoldersinPath(swlibCompLocation);

      String internalPath = "";
      
      // Builds the internal path folder by folder. For "Templates/PDB" it checks "Templates" and
      // then "Templates/PDB", creating each missing category, so the last URN found becomes the
      // template's parent.
      for (int m = 0; m < folders.length; m++)
      {
        ComponentDescriptionState cds = new ComponentDescriptionState();
        cds.setDescription(folders[m]);
        cds.setDisplayName(folders[m]);
        // The parent is the URN of the previous folder (the root for the first folder), taken
        // before categoryUrn is updated at the end of this pass.
        cds.setParentUrn(categoryUrn);
        if (internalPath.equals(""))
          internalPath = folders[m];
        else
          internalPath = internalPath + SWLIB_SEPARATOR + folders[m];
        if (cmgr.getURNForInternalPath(internalPath) == null)
        {
          cmgr.newCategory(cds);
        }
        categoryUrn = cmgr.getURNForInternalPath(internalPath);
      }

      s_log.fine("categoryUrn " + categoryUrn + " subtype " + subtype);
      /*
       * Adding metadata file entry to fileset
       */

      StoragePluginType strgType = null;

      WriteableFileSet wfs = null;

      wfs = smgr.newDefaultWriteableFileSet();

      cs.setDisplayName(templateName);
      cs.setParentUrn(categoryUrn);
      cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());

      String delimiter = ConfigUtil.getFileSeparator(metadataFilename);

      // Keeps only the name after the last separator, e.g. "/u01/oradata/PDB1/PDB1123.xml" gives
      // "PDB1123.xml"; with no separator lastIndexOf returns -1 and the whole name is kept.
      String metDataFileName = metadataFilename.substring(metadataFilename.lastIndexOf(delimiter) + 1);


      // The file set entry uses the short name, which is the same key used for the upload stream
      // below.
      wfs.addFileEntry(metDataFileName, true);

      cs.setFileSet((FileSet) wfs);

      // The component is created before any bytes are uploaded, so its URN can address both the
      // upload and the attachment.
      Component compSaved = cmgr.newComponent(cs);

      saved = compSaved.getUrn();

      Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

      RemoteCtrl client = null;

      client = new RemoteCtrl(referenceHost, "host");

      // Two separate remote streams are opened on the same file because the upload and the
      // attachment each read their own stream.
      istreamXml = client.remoteGet(srcHostRef, metadataFilename, false);

      istreamXmlAttach = client.remoteGet(srcHostRef, metadataFilename, false);


      FileTransferManagerFactory factory = FileTransferManagerFactory.getInstance();

      byte[] bArray = null;

      FileTransferManager ftmgr = factory.getFileTransferManager();

      FileEntryStreamUploadInfo streamUploadXml = null;

      // The declared size is read separately from the source host through PDBUploadStep; the map
      // key must match the file set entry name.
      streamUploadXml = ftmgr.createFileEntryStreamUploadInfo(metDataFileName, istreamXml, PDBUploadStep.getRemoteFileSize(client, srcHostRef, metadataFilename), bArray, "text/xml");

      streamMap.put(metDataFileName, streamUploadXml);

      FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(saved, streamMap);

      cmgr.uploadFiles(fsUploadInfo);
      if (istreamXmlAttach != null)
      {
        cmgr.addAttachment(saved, "0.1", metDataFileName, istreamXmlAttach, "text/xml", false);// Add the metadata file as an attachment to the component
      }    
      
      // The new component URN is kept as a job variable.
      setVariableValue("PDB_TEMPLATE_URN", saved.toString(), ctx.getExecutionData());

      writeDebugMsgToJobLog(ctx, "Template uploaded to the Software Library");
    }
    catch (StorageException se)
    {
      // Each catch writes to the job log and the server log, then rethrows the same exception so
      // that executePostCreateTemplate wraps it.
      writeErrMsgToJobLog(ctx, "Exception uploading template files to Software Library " + se.getMessage());
      s_log.severe("Exception uploading template files to Software Library " + se.getMessage(), se);
      
      throw se;
    }
    catch (ComponentException ce)
    {
      writeErrMsgToJobLog(ctx, "Exception uploading template files to Software Library " + ce.getMessage());

      s_log.severe("exception uploading template files to s/w library " + ce.getMessage(), ce);
      throw ce;
    }
    catch (TransferException te)
    {
      writeErrMsgToJobLog(ctx, "File transfer error uploading template files to Software Library " + te.getMessage());

      s_log.severe("file transfer exception uploading template files to s/w library " + te.getMessage(), te);
      throw te;
    }
    catch (RemoteOperationException re)
    {
      writeErrMsgToJobLog(ctx, "Remote operation error " + re.getMessage());
      s_log.severe(" exception getting remote Input stream for file " + re.getMessage(), re);
      throw re; 
    }
    catch (CommException come)
    {
      writeErrMsgToJobLog(ctx, "Remote operation error " + come.getMessage());

      s_log.severe(" exception getting remote Input stream for file " + come.getMessage(), come);
      throw come; 
    }
    catch (IOException ioe)
    {
      writeErrMsgToJobLog(ctx, "Remote operation error " + ioe.getMessage());

      s_log.severe(" exception getting remote Input stream for file " + ioe.getMessage(), ioe);
      throw ioe;

    }
    catch (EMCredentialException eme)
    {
      writeErrMsgToJobLog(ctx, "Remote operation error " + eme.getMessage());

      s_log.severe(" exception getting remote Input stream for file " + eme.getMessage(), eme);
      throw eme;
    }
    catch (Exception e)
    {
      writeErrMsgToJobLog(ctx, "Exception uploading template files to Software Library" + e.getMessage());

      s_log.severe("exception uploading template files to s/w library " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      // Both streams are closed whether or not the upload succeeded; closeStream swallows close
      // errors, so they cannot replace the original exception.
      if (istreamXml != null)
      {
        closeStream(istreamXml);
        istreamXml = null;
      }
      if (istreamXmlAttach != null)
      {
        closeStream(istreamXmlAttach);
        istreamXmlAttach = null;
      }
    }
  }

  /**
   * 
   * @param ctx -
   *          Execution context for this procedure
   * @return ExecutionData of the snapshot creation step
   */
  private ExecutionData getSnapshotCreationExecutionData(ExecutionContext ctx)
  {
    // This step name must match the sibling step that created the snapshot, whose inner execution
    // data holds the group ID.
    String stepName = "CREATE_SOURCE_PDB_SNAPSHOT";
    StepState stepState = getStepState(ctx, stepName);

    return ctx.getExecutionData().getInnerExecutionData(stepState);
  }

  /**
   * 
   * @param ctx -
   *          Execution context for this procedure
   * @param name -
   *          name of the step to look up among the siblings of the current step
   * @return StepState of the named step, or null if not found
   */
  private StepState getStepState(ExecutionContext ctx, String name)
  {
    // Only the children of the current step's parent are searched, by exact step name; with no
    // match null is returned and passed on to getInnerExecutionData.
    List<StepState> stepStates = ctx.getCurrentState().getParent().getChildren();
    for (StepState stepState : stepStates)
    {
      if (stepState.getStep().getName().equals(name))
      {
        return stepState;
      }
    }
    return null;
  }

  /**
   * Change the current state of the source pluggable DB.
   * 
   * @param ctx -
   *          Execution Context
   * @return -
   *         the state to restore later (always READ WRITE)
   * @throws ProcedureException
   */
  private String changeSrcPDBOpenState(ExecutionContext ctx, String state, boolean showMsgAsErr) throws ProcedureException
  {
    // Get input data for the DP
    ExecutionData data = ctx.getExecutionData();

    String srcPdbTargetName = getVariableValueAsString(ctx, "SRC_PDB_TARGET_NAME");

    // Getting the db creds.
    Map<String, EMCredentialReference> credsMap = null;
    EMCredentialReference ref = null;
    // The current state is not queried from the database: the method always returns "READ WRITE",
    // whatever state is requested.
    String currentStatus = "READ WRITE";
    String intendedState = state;
    String srcPdbName = null;

    // showMsgAsErr only chooses how this progress line is written to the job log.
    writeToJobLog(ctx, ("\n Changing state of the pdb \"" + srcPdbTargetName + "\" to \"" + intendedState + "\n"), showMsgAsErr);

    boolean isRac = false;
    try
    {
      // Get the source cdb target
      TargetList cdbTargetForPdbTemplateCreation = data.getTargetList("cdbTargetForPdbTemplateCreation");
      List<Target> cdbTargetList = cdbTargetForPdbTemplateCreation.getValues();
      Target currentTarget = cdbTargetList.get(0);

      String srcCdbTargetName = currentTarget.getName();

      String srcCdbTargetType = currentTarget.getType();

      credsMap = currentTarget.getCredentials();

      if (credsMap.containsKey("src_database_creds"))
      {
        ref = credsMap.get("src_database_creds");
        ConfigUtil.populatePrefCredRef(ref, cdbTargetList.get(0).getName(), cdbTargetList.get(0).getType());
      }

      // isRac is true only for the target type "rac_database" and is passed to changePDBState.
      isRac = srcCdbTargetType.equals("rac_database");

      srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();

      // Each call opens its own CDB connection, which is closed in finally even when the state
      // change fails.
      EMConnection srcCdbConn = TargetUtil.getTargetDBConnection(srcCdbTargetName, srcCdbTargetType, ref);

      try
      {
        PDBConfigUtil.changePDBState(srcCdbConn, srcPdbTargetName, intendedState, isRac);
      }
      finally
      {
        JDBCUtil.close(srcCdbConn);
      }

      return currentStatus;
    }
    catch (Exception e)
    {
      s_log.severe("Error while changing state of the pdb " + srcPdbName + " to " + intendedState, e);

      writeErrMsgToJobLog(ctx, "Error while changing state of the pdb " + srcPdbName + " to " + intendedState + " : " + e.toString());

      // Any failure, including a missing target or credential, is logged and wrapped with its
      // cause.
      throw new ProcedureException("Exception while changing database state", e);

    }
  }

  private String getUniqueMetadataFileName(EMConnection conn, String pdbName) throws Exception
  {
    String systemPath = PDBConfigUtil.getPDBSystemDatafileArea(conn, pdbName);

    // For a SYSTEM area "/u01/oradata/SALES" and PDB "SALES", this gives
    // "/u01/oradata/SALES/SALES" followed by the current milliseconds and ".xml"; the timestamp
    // keeps repeated runs from reusing a name.
    return systemPath + ConfigUtil.getFileSeparator(systemPath) + pdbName + System.currentTimeMillis() + ".xml";
  }

  /**
   * Logs close failures at info level instead of throwing, so callers in finally blocks keep their
   * original exception.
   */
  public void closeStream(Closeable closeable)
  {
    try
    {
      closeable.close();
    }
    catch (IOException ioLog)
    {
      s_log.info(" exception closing stream " + ioLog.getMessage());
    }
  }

  /*
   * This proc generates the pdb metadata xml at the given path on the source cdb
   */
  private void generatePDBMetadataXMLAtSrc(ExecutionContext ctx, String srcCdbTargetName, String srcCdbTargetType, EMCredentialReference ref,
      String metadataFileName, String srcPdbName) throws ProcedureException
  {
    EMConnection targetDbConn = null;
    PreparedStatement stmt = null;
    try
    {

      // Opens its own CDB connection; the statement and then the connection are closed in finally.
      targetDbConn = TargetUtil.getTargetDBConnection(srcCdbTargetName, srcCdbTargetType, ref);

      stmt = targetDbConn.prepareStatement(METADATA_XML_GEN_PROC);

      stmt.setString(1, metadataFileName);
      stmt.setString(2, srcPdbName);

      stmt.execute();

    }
    catch (SQLException sqle)
    {
      // On a SQL failure the PDB is returned to the state saved by the pre stage before the error
      // is thrown; other exceptions do not trigger this restore.
      String origDbState = getVariableValueAsString(ctx, "SRC_PDB_ORIG_STATE");

      writeErrMsgToJobLog(ctx, "Error while generating metadata xml for source pdb \n " + srcPdbName);

      writeErrMsgToJobLog(ctx, (sqle.toString() + "\n"));

      writeErrMsgToJobLog(ctx, "Restoring pdb to original state. \n");

      // Passing true writes the restore messages to the job log as errors.
      changeSrcPDBOpenState(ctx, origDbState, true);

      throw new ProcedureException("Error while generating metadata xml for source pdb", sqle);
    }
    catch (Exception e)
    {
      s_log.severe("Error while generating metadata xml for source pdb " + srcPdbName, e);
      writeErrMsgToJobLog(ctx, ("Error while generating metadata xml for source pdb " + srcPdbName + e.toString()));

      throw new ProcedureException("Error while generating metadata xml for source pdb", e);
    }

    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(targetDbConn);

    }
  }
  
  /**
   * Splits a Software Library location on "/" into folder names, e.g. "Templates/PDB" gives
   * ["Templates", "PDB"]. A null or blank input gives an empty array, so no categories are
   * created.
   */
  public static String[] getAllFoldersinPath(String input)
  {
    if(input == null || input.trim().equals(""))
      return new String[0];
    
    else
     return input.split("/");
  }

}
