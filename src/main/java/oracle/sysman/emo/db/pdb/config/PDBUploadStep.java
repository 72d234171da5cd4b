/*
 * Uploads a pluggable database template, produced earlier on a source host, into the software
 * library as a new component. execute builds the component's property dictionaries and creates any
 * missing category folders along the default library path. It then registers the component with a
 * file set, streams the files from the remote host into it, and attaches the metadata XML. After a
 * successful upload it runs Perl scripts on the host to delete the source files. Which files are
 * involved depends on the job parameter unPDbDumpType (TAR, RMAN or MDXML) and on whether a wallet
 * location is given; retVal collects any failure as -1.
 */
package oracle.sysman.emo.db.pdb.config;

import java.io.Closeable;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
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
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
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
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Perform upload of template to software library
 */
public class PDBUploadStep extends DBConfigStep
{
    /**
     * Logger shared by the instance methods and by the static helpers closeStream and
     * getRemoteFileSize.
     */
    private static final Logger s_log = Logger.getLogger(PDBUploadStep.class);

    /**
     * Name of the Perl library that prependPerlScript reads from the OMS Perl directory and places
     * ahead of each remote delete script.
     */
    private static final String RMAN_PL = "rman_o.pl";

    /**
     * Joins folder names into the software library internal path in execute; it matches the "/"
     * that getAllFoldersinPath splits on.
     */
    public static final String SWLIB_SEPARATOR = "/";

    public static final String STORGAE_TYPE_OMS = "OMS";

    public static final String STORGAE_TYPE_AGENT = "AGENT";

    /*
     * Execute the command to upload template to the repo's software library.
     */

    @Override
    public int execute(ConfigContext context) throws ConfigException
    {

        // Step result: 0 for success, -1 for any failure. Once a setup block sets it to -1,
        // nothing resets it, so the step still reports failure even if the later upload completes.
        int retVal = 0;

        // The source target supplies the credential lookup, the platform name, the default library
        // path and the host target on which cleanup runs.
        String sourceTargetName = context.getJobCmdParam("sourceTargetName");
        String sourceTargetType = context.getJobCmdParam("sourceTargetType");
        ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(), null);
        EMConnection conn = null;
        StorageManager smgr = null;
        SwlibProvisionContext ctx = null;

        // Stays false if the storage manager lookup throws, which sends execution to the
        // not-configured branch.
        boolean configured = false;

        // URN of the newly created component; both the upload info and the attachment refer to it.
        URN saved = null;

        // get existing credential reference
        s_log.fine(" before getting creds ref");
        String targetHost = context.getJobCmdParam("targetHost");
        EMCredentialReference credsRef = null;
        try
        {
            // The host credential reference is passed to every remoteGet and every remote delete.
            // If the lookup throws, credsRef stays null and execution continues with retVal set to
            // -1.
            credsRef = context.getCredentialReference("target_host_creds", sourceTargetName, sourceTargetType);
        }
        catch (Exception e)
        {
            s_log.severe("exception while creating credential reference " + e);
            retVal = -1;
        }

        // get repository connection
        try
        {
            // The same repository connection backs the swlib context and the default library path
            // lookup later on.
            conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException sqe)
        {
            s_log.severe("exception while getting em repos connection " + sqe);
            retVal = -1;
        }
        catch (Exception se)
        {
            s_log.severe("exception while getting em repos connection " + se);
            retVal = -1;
        }

        // setup the swlib context
        try
        {
            ctx = new SwlibProvisionContext(conn);
            // Installs ctx as the provisioning request context before the storage and component
            // managers are obtained below.
            ProvisioningRequest.setContext(ctx);
        }
        catch (Exception e)
        {
            s_log.severe("exception while setting swlib context " + e);
            retVal = -1;
        }

        // get storage manager
        try
        {
            smgr = StorageManagerFactory.getInstance().getStorageManager();
            configured = smgr.isWriteableStorageConfigured();
        }
        catch (StorageException se)
        {
            s_log.severe("exception while checking if storage is configured " + se);
            retVal = -1;
        }
        catch (Exception e)
        {
            s_log.severe("exception while checking if storage is configured " + e);
            retVal = -1;
        }

        // Declared outside the try block so that the finally block can close whichever streams
        // were actually opened.
        RemoteOperationInputStream istreamGz = null;
        RemoteOperationInputStream istreamXml = null;
        RemoteOperationInputStream istreamDsb = null;
        RemoteOperationInputStream istreamXmlAttach = null;
        RemoteOperationInputStream istreamWallet = null;

        try
        {
            // component manager
            ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();

            // database template type
            ComponentType type = ComponentType.COMPONENT;

            // database template subtype
            String internalNameOfSubtype = "SUB_PDBTemplate";
            // The subtype metadata supplies the property types; values are set only in the fresh
            // dictionaries created from it.
            ComponentSubtype subtype = type.getSubtypeFromInternalName(internalNameOfSubtype);
            ComponentTypeMetadata ctm = subtype.getMetadata();
            EntityPropertyDictionary existingEpd = ctm.getEntityPropertyDictionary();
            // The new dictionary holds only the values set in this method, while existingEpd
            // supplies the property type definitions.
            EntityPropertyDictionary newEpd = existingEpd.newDictionary();
            EntityPropertyType versionProp = existingEpd.getType("PRODUCT_VERSION");
            EntityPropertyType templateTypeProp = existingEpd.getType("PDB_TEMPLATE_TYPE");
            EntityPropertyType templatePlatformProp = existingEpd.getType("PLATFORM");

            // DB version
            versionProp = newEpd.setInitialValue(versionProp, context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION"));
            newEpd.putType("PRODUCT_VERSION", versionProp);

            // check if it is archive , rman or metadata xml multitential database
            boolean isArchive = "TAR".equalsIgnoreCase(context.getJobCmdParam("unPDbDumpType"));
            boolean isRmanBkup = "RMAN".equalsIgnoreCase(context.getJobCmdParam("unPDbDumpType"));
            boolean isMetadataXML = "MDXML".equalsIgnoreCase(context.getJobCmdParam("unPDbDumpType"));
            // A non-null wallet location adds a .p12 file entry, a remote fetch, an upload entry
            // and a remote delete, in addition to the mode's files.
            String walletFile = (String)context.getCommandParameters().get("walletLocation");

            if (isArchive)
            {
                templateTypeProp = newEpd.setInitialValue(templateTypeProp, "Archive");
            }
            else if (isRmanBkup)
            {
                templateTypeProp = newEpd.setInitialValue(templateTypeProp, "RMAN Backup Fileset");
            }
            else if (isMetadataXML)
            {
                templateTypeProp = newEpd.setInitialValue(templateTypeProp, "Metadata Template");
            }
            newEpd.putType("PDB_TEMPLATE_TYPE", templateTypeProp);

            // OS version
            String platform = CreateDBUtil.getPlatformNameForTarget(sourceTargetName, sourceTargetType);

            templatePlatformProp = newEpd.setInitialValue(templatePlatformProp, platform);
            newEpd.putType("PLATFORM", templatePlatformProp);

            PropertyDictionary configPropDictionary = ctm.getPropertyDictionary();

            // carve out any properties we care about
            PropertyDictionary newConfigPropDictionary = configPropDictionary.newDictionary();
            PropertyType pdbSizeProp;
            String pdbSizeMb = context.getJobCmdParam("pdbSizeMB");

            // The size is recorded only when the parameter has non-blank text; for example, a
            // value of "  " leaves PDB_SIZE_MB unset.
            if (pdbSizeMb != null && (!pdbSizeMb.trim().equals("")))
            {
                pdbSizeProp = configPropDictionary.getType("PDB_SIZE_MB");
                pdbSizeProp = newConfigPropDictionary.setInitialValue(pdbSizeProp, pdbSizeMb);
                newConfigPropDictionary.putType("PDB_SIZE_MB", pdbSizeProp);
            }

            String swlibCompName = context.getJobCmdParam("swlibCompName");

            // Only an absent parameter falls back to the default name; an empty string is kept as
            // the template name.
            if (swlibCompName == null)
            {
                swlibCompName = "PDBTemplate";
            }
            String templateName = swlibCompName;

            // When writable storage is not configured, nothing is uploaded and the step reports failure.
            if (configured)
            {
                s_log.fine(" software lib is configured");
                URN categoryUrn = null;

                // root category -- directly under EM
                ComponentCategory rootCategory = cmgr.getRootCategory();
                URN rootUrn = rootCategory.getUrn();
                categoryUrn = rootUrn;
                String oracleHome = context.getJobCmdParam("targetOracleHome");
                String type2 = context.getJobCmdParam("type");

                // The component state starts with the type, the subtype and both dictionaries; the
                // display name, parent category and file set are added after the folders exist.
                ComponentState cs = new ComponentState(type);
                cs.setSubtype(subtype);
                cs.setEntityPropertyDictionary(newEpd);
                cs.setPropertyDictionary(newConfigPropDictionary);

                // create the category folders of the default swlib path
                String path = ctx.getDefaultSwlibPath(conn, sourceTargetName, sourceTargetType,
                                                      context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION"));
                // Example: a path "a/b" gives folders a and b. The first pass checks "a" under the
                // root and creates it if missing; the second checks "a/b" under a. categoryUrn
                // ends at the deepest folder, and an empty path leaves it at the root.
                String[] folders = getAllFoldersinPath(path);
                String internalPath = "";

                for (int m = 0; m < folders.length; m++)
                {
                    ComponentDescriptionState cds = new ComponentDescriptionState();

                    cds.setDescription(folders[m]);
                    cds.setDisplayName(folders[m]);
                    cds.setParentUrn(categoryUrn);

                    if (internalPath.equals(""))
                    {
                        internalPath = folders[m];
                    }
                    else
                    {
                        internalPath = internalPath + SWLIB_SEPARATOR + folders[m];
                    }

                    URN urnReturned = cmgr.getURNForInternalPath(internalPath);

                    if (urnReturned == null)
                    {
                        cmgr.newCategory(cds);
                    }
                    // The URN is looked up again after a possible newCategory call, so the folder
                    // just created becomes the parent for the next level.
                    categoryUrn = cmgr.getURNForInternalPath(internalPath);
                }
                s_log.fine("categoryUrn " + categoryUrn + " subtype " + subtype);

                StoragePluginType strgType = null;
                WriteableFileSet wfs = null;

                // The file entries added to this set must match, name for name, the keys later put
                // into streamMap.
                wfs = smgr.newDefaultWriteableFileSet();
                cs.setDisplayName(templateName);
                cs.setParentUrn(categoryUrn);
                String tmplName = templateName;

                cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());

                // check if it is a template file or metadata xml file created for multitenant
                if (isArchive)
                {
                    // Entry names come from the template name; for example, the default name gives
                    // PDBTemplate.tar.gz.
                    wfs.addFileEntry(tmplName + ".tar.gz", true);
                }
                else if (isRmanBkup)
                {
                    wfs.addFileEntry(tmplName + ".dfb", true);
                    wfs.addFileEntry(tmplName + ".xml");
                }
                else if (isMetadataXML)
                {
                    wfs.addFileEntry(tmplName + ".xml", true);
                }
                if (walletFile != null)
                {
                    wfs.addFileEntry(tmplName + ".p12");
                }

                cs.setFileSet((FileSet)wfs);

                // The component is created before any bytes move, and its URN then addresses the
                // upload and the attachment.
                Component compSaved = cmgr.newComponent(cs);

                saved = compSaved.getUrn();
                Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

                String archiveFile = null;
                String rmanBkupFile = null;
                String unPdbTemplateFile = null;

                RemoteCtrl client = null;
                String hostName = context.getJobCmdParam("targetHost");

                // Every remote fetch in this step goes through this single client bound to the
                // targetHost host.
                client = new RemoteCtrl(hostName, "host");

                ConfigUtil.getFileSeparator(oracleHome);

                if (isArchive)
                {
                    archiveFile = context.getJobCmdParam("unPDbArchive");
                    // In archive mode the metadata path is derived from the Oracle home and PDB
                    // name rather than read from unPDbMetaDataFile, and it may be null.
                    unPdbTemplateFile = getDefaultMetadataFileName(context);
                    // Using the client ,get the remote archive file for upload
                    istreamGz = client.remoteGet(credsRef, archiveFile, false);
                    if (unPdbTemplateFile != null)
                    {
                        istreamXml = client.remoteGet(credsRef, unPdbTemplateFile, false);
                        // A second, independent stream on the same XML file: istreamXml is
                        // consumed by the upload and istreamXmlAttach by addAttachment, since a
                        // stream can be read only once.
                        istreamXmlAttach = client.remoteGet(credsRef, unPdbTemplateFile, false);
                    }
                }
                else if (isRmanBkup)
                {
                    rmanBkupFile = context.getJobCmdParam("unPDbDatafileBackup");
                    // RMAN mode expects both a datafile backup path and a metadata file path in
                    // the job parameters.
                    unPdbTemplateFile = context.getJobCmdParam("unPDbMetaDataFile");
                    istreamDsb = client.remoteGet(credsRef, rmanBkupFile, false);
                    istreamXml = client.remoteGet(credsRef, unPdbTemplateFile, false);
                    istreamXmlAttach = client.remoteGet(credsRef, unPdbTemplateFile, false);
                }
                else if (isMetadataXML)
                {
                    unPdbTemplateFile = context.getJobCmdParam("unPDbMetaDataFile");
                    istreamXml = client.remoteGet(credsRef, unPdbTemplateFile, false);
                    istreamXmlAttach = client.remoteGet(credsRef, unPdbTemplateFile, false);
                }

                if (walletFile != null)
                {
                    istreamWallet = client.remoteGet(credsRef, walletFile, false);
                }

                FileTransferManagerFactory factory = FileTransferManagerFactory.getInstance();
                // The same null byte array is passed for every file entry created below.
                byte[] bArray = null;
                FileTransferManager ftmgr = factory.getFileTransferManager();
                FileEntryStreamUploadInfo streamUploadDsb = null;
                FileEntryStreamUploadInfo streamUploadGz = null;
                FileEntryStreamUploadInfo streamUploadXml = null;
                FileEntryStreamUploadInfo streamUploadWallet = null;

                if (isArchive)
                {
                    streamUploadGz =
                        ftmgr.createFileEntryStreamUploadInfo(tmplName + ".tar.gz", istreamGz, archiveFile.length(),
                                                              bArray, "application/octet-stream");
                    streamMap.put(tmplName + ".tar.gz", streamUploadGz);
                }
                else if (isRmanBkup)
                {
                    streamUploadDsb =
                        ftmgr.createFileEntryStreamUploadInfo(tmplName + ".dfb", istreamDsb, rmanBkupFile.length(),
                                                              bArray, "application/octet-stream");

                    // getRemoteFileSize opens and drains its own stream, so istreamXml is still
                    // unread when the upload consumes it.
                    streamUploadXml =
                        ftmgr.createFileEntryStreamUploadInfo(tmplName + ".xml", istreamXml, getRemoteFileSize(client, credsRef, unPdbTemplateFile),
                                                              bArray, "text/xml");

                    streamMap.put(tmplName + ".dfb", streamUploadDsb);
                    streamMap.put(tmplName + ".xml", streamUploadXml);
                }
                else if (isMetadataXML)
                {
                    streamUploadXml =
                        ftmgr.createFileEntryStreamUploadInfo(tmplName + ".xml", istreamXml, getRemoteFileSize(client, credsRef, unPdbTemplateFile),
                                                              bArray, "text/xml");

                    streamMap.put(tmplName + ".xml", streamUploadXml);
                }

                if (walletFile != null)
                {
                    streamUploadWallet =
                        ftmgr.createFileEntryStreamUploadInfo(tmplName + ".p12", istreamWallet, walletFile.length(),
                                                              bArray, "application/octet-stream");
                    streamMap.put(tmplName + ".p12", streamUploadWallet);
                }

                // The map keys link each stream to the file entry of the same name in the
                // component identified by saved.
                FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(saved, streamMap);

                // The upload reads the streams placed in streamMap.
                cmgr.uploadFiles(fsUploadInfo);

                if (istreamXmlAttach != null)
                {
                    // The metadata XML is attached to the saved component from its own stream; the
                    // "0.1" argument is passed through unchanged.
                    cmgr.addAttachment(saved, "0.1", (tmplName + ".xml"), istreamXmlAttach, "text/xml", false);
                }

                // The success message is written before cleanup. A later failure in a remote
                // delete still lands in a catch block, which adds a failure message and sets
                // retVal to -1.
                writeOutput(configRb.getString("TEMPLATE_UPLOADED"), context.getCommandManager());

                // remove the file from agent once it has been compressed and upload
                Target hostTarget = new Target(sourceTargetName, sourceTargetType);
                // One-element buffer shared by every delete command below; each call writes over
                // what the previous one left.
                String output[] = new String[1];

                if (isArchive)
                {
                    context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
                                                                     hostTarget, credsRef,
                                                                     getDeleteFileScript(archiveFile, context), output);

                    if (unPdbTemplateFile != null)
                    {
                        context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                                                         new String[0], hostTarget, credsRef,
                                                                         getDeleteFileScript(unPdbTemplateFile, context),
                                                                         output);
                    }
                }
                else if (isRmanBkup)
                {
                    context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                                                     new String[0], hostTarget, credsRef,
                                                                     getDeleteFileScript(rmanBkupFile, context), output);

                    context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                                                     new String[0], hostTarget, credsRef,
                                                                     getDeleteFileScript(unPdbTemplateFile, context),
                                                                     output);
                }
                else if (isMetadataXML)
                {
                    context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                                                     new String[0], hostTarget, credsRef,
                                                                     getDeleteFileScript(unPdbTemplateFile, context),
                                                                     output);
                }

                if (walletFile != null)
                {
                    context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                                                     new String[0], hostTarget, credsRef,
                                                                     getDeleteFileScript(walletFile, context), output);
                }
            }
            else
            {
                // Nothing is created or uploaded in this case; the component, folders and remote
                // files are left untouched.
                s_log.severe("software library is not configured.");
                retVal = -1;
            }
        }
        catch (StorageException se)
        {
            // Every catch writes the failure text, including the exception, to the job output,
            // logs it and sets retVal to -1; the catches differ only in their log wording.
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + se.toString(), context.getCommandManager());
            s_log.severe("exception uploading template files to s/w library " + se.getMessage());
            retVal = -1;
        }
        catch (ComponentException ce)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + ce.toString(), context.getCommandManager());
            s_log.severe("exception uploading template files to s/w library " + ce.getMessage());
            retVal = -1;
        }
        catch (TransferException te)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + te.toString(), context.getCommandManager());
            s_log.severe("file transfer exception uploading template files to s/w library " + te.getMessage());
            retVal = -1;
        }
        catch (RemoteOperationException re)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + re.toString(), context.getCommandManager());
            s_log.severe(" exception getting remote Input stream for file " + re.getMessage());
            retVal = -1;
        }
        catch (CommException come)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + come.toString(), context.getCommandManager());
            s_log.severe(" exception getting remote Input stream for file " + come.getMessage());
            retVal = -1;
        }
        catch (IOException ioe)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + ioe.toString(), context.getCommandManager());
            s_log.severe(" exception getting remote Input stream for file " + ioe.getMessage());
            retVal = -1;
        }
        catch (EMCredentialException eme)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + eme.toString(), context.getCommandManager());
            s_log.severe(" exception getting remote Input stream for file " + eme.getMessage());
            retVal = -1;
        }
        catch (Exception e)
        {
            writeOutput(configRb.getString("TEMPLATE_UPLOAD_FAILED") + ": " + e.toString(), context.getCommandManager());
            s_log.severe("exception uploading template files to s/w library " + e.getMessage());
            retVal = -1;
        }
        finally
        {
            // Runs on success and on every failure path. closeStream swallows IOException, so a
            // failed close does not stop the remaining streams from being closed.
            if (istreamGz != null)
                closeStream(istreamGz);

            if (istreamDsb != null)
                closeStream(istreamDsb);

            if (istreamXml != null)
                closeStream(istreamXml);

            if (istreamXmlAttach != null)
                closeStream(istreamXmlAttach);

            if (istreamWallet != null)
                closeStream(istreamWallet);

        }
        return retVal;
    }

    /**
     * Builds the path of the template XML under the target Oracle home, with the separator chosen
     * by the host's command shell. Example: Oracle home /u01/oh and PDB sales give
     * /u01/oh/assistants/dbca/templates/sales.xml.
     */
    private String getDefaultMetadataFileName(ConfigContext context)
    {
        String metadataFile = null;
        String hostName = context.getJobCmdParam("targetHost");
        String oracleHome = context.getJobCmdParam("targetOracleHome");
        String pdbName = context.getJobCmdParam("targetPDbName");
        String cmd = null;
        try
        {
            // If the shell lookup throws, the error is logged and cmd stays null, so the forward
            // slash is kept.
            cmd =
                    HostUtils.getCommandShell((EMConnection)EMExecutionContext.getExecutionContext().getConnection(),
                                              hostName, "host");
        }
        catch (Exception e)
        {
            s_log.severe("Error while computing command shell ", e);
        }

        String separator = "/";

        // Only a shell named exactly "cmd" switches to backslashes; for example, C:\oh with PDB
        // sales becomes C:\oh\assistants\dbca\templates\sales.xml.
        if (cmd != null && cmd.equals("cmd"))
            separator = "\\";

        metadataFile =
                oracleHome + separator + "assistants" + separator + "dbca" + separator + "templates" + separator +
                        pdbName + ".xml";

        return metadataFile;
    }

    /**
     * Splits a library path into folder names, or returns an empty array for null or blank input.
     * Example: "a/b/c" gives [a, b, c]; String.split drops trailing empty strings, so "a/b/" gives
     * [a, b].
     */
    public static String[] getAllFoldersinPath(String input)
    {
        if (input != null && !input.trim().equals(""))
            return input.split("/");
        else
            return new String[0];
    }

    /**
     * Closes the resource and logs any IOException at info level instead of rethrowing it, so
     * callers in finally blocks keep going.
     */
    public static void closeStream(Closeable closeable)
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

    /**
     * Reads the remote file to its end and returns its size in bytes, the size its upload is
     * declared with.
     */
    public static long getRemoteFileSize(RemoteCtrl client, EMCredentialReference credsRef, String file)
        throws EMCredentialException, IOException
    {
        // Each call opens a fresh remote stream and transfers the whole file just to count it; the
        // stream is closed even if a read throws.
        RemoteOperationInputStream in = client.remoteGet(credsRef, file, false);
        try
        {
            long size = 0;
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream. Example: a 20000-byte file is read as 8192 + 8192
            // + 3616 bytes, for a total size of 20000.
            for (int n; (n = in.read(buf)) != -1; )
                size += n;
            return size;
        }
        finally
        {
            closeStream(in);
        }
    }

    /**
     * Returns the full Perl source that deletes one remote file: the helper libraries from
     * prependPerlScript followed by a call to removeFile. removeFile is not defined in the
     * appended snippet, so it resolves only if the prepended content defines it.
     */
    public String getDeleteFileScript(String name, ConfigContext context) throws IOException
    {
        StringBuffer stdin = new StringBuffer();

        // single-quoted perl literal, so the file name is not interpolated
        String quotedName = String.valueOf(name).replace("\\", "\\\\").replace("'", "\\'");
        stdin.append("my $fileName = '" + quotedName + "';\n" + "removeFile($fileName);\n");
        return prependPerlScript(stdin.toString(), context);
    }

    /**
     * Concatenates, in this order, the rman_o.pl contents, the DB state Perl script contents and
     * the given input. Any part whose content is null is skipped, so later parts still appear.
     */
    private String prependPerlScript(String input, ConfigContext context) throws IOException
    {
        StringBuffer inputBuffer = new StringBuffer("");
        // The library path is built with the OMS's own file separator because the file is read on
        // the OMS, not on the target host: omsPerlPath/db/rman/rman_o.pl.
        String perlPath = (String)context.getCommandParameters().get("omsPerlPath");
        String omsRmanPerlPath =
            perlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "rman" +
                System.getProperty("file.separator") + RMAN_PL;

        if (omsRmanPerlPath != null)
        {
            String rman_pl = DBVerify.getFileContent(omsRmanPerlPath);

            if (rman_pl != null)
            {
                inputBuffer.append(rman_pl);
            }
        }

        // DBStateUtil resolves the location of the state script from the same OMS Perl directory.
        String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath(perlPath);

        if (omsDBStatePerlPath != null)
        {
            String dbstate_pl = DBVerify.getFileContent(omsDBStatePerlPath);

            if (dbstate_pl != null)
            {
                inputBuffer.append(dbstate_pl);
            }
        }

        // A null input yields only the library content with no call appended.
        if (input != null)
        {
            inputBuffer.append(input);
        }
        return inputBuffer.toString();

    }

    /*
     * Nothing to undo for this step.
     */

    @Override
    public int undo(ConfigContext context) throws ConfigException
    {
        // Returns success without acting: categories and components created by execute stay in the
        // library, and deleted remote files are not restored.
        return 0;
    }

    /*
     * Returns the config step ID corresponding to this config step.
     */

    @Override
    public String getConfigStepID()
    {
        // Identifier by which the config framework refers to this step.
        return "TEMPLATE_UPLOAD_STEP_ID";
    }

}
