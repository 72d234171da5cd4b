/*
 * Uploads a PDB metadata template XML from a backup directory on a target host into the software
 * library as a new component. execute reads job variables and builds the component's property
 * dictionaries. It then creates any missing library folders along the default path and registers
 * the component with one XML file entry. Finally it opens the remote file three times: once to
 * count its size, once for the upload and once as an attachment. Only a BACKUP_TYPE of OSIMAGE
 * gets past the dictionary setup; any other value returns null before any folder or component is
 * created.
 */
package oracle.sysman.emo.db.pdb.backup;

import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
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
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class PDBUploadBackup extends DBConfigDpFunction
{
	private static final Logger s_log			= Logger.getLogger(PDBUploadBackup.class);

	private static final String RMAN_PL			= "rman_o.pl";
	public static final String SWLIB_SEPARATOR  = "/";
	public static final String STORGAE_TYPE_OMS   = "OMS";
	public static final String STORGAE_TYPE_AGENT = "AGENT";

	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {

		// Job variables are read and logged before any connection is taken, so their values reach
		// the job log even when context setup fails.
		String sourcetarget = getVariableValueAsString(ctx, "SRC_CDB_TARGET_NAME");
		writeDebugMsgToJobLog(ctx, "Source Target: " + sourcetarget);
		String sourceTargetType = getVariableValueAsString(ctx, "SRC_CDB_TARGET_TYPE");
		writeDebugMsgToJobLog(ctx, "Source Target Type: " + sourceTargetType);
		String pdbName = getVariableValueAsString(ctx, "SRC_PDB_NAME");
		writeDebugMsgToJobLog(ctx, "PDB Name: " + pdbName);

		// Bundle supplying the TEMPLATE_UPLOADED and TEMPLATE_UPLOAD_FAILED texts written to the
		// logs below.
		ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(), null);

		Connection conn = null;
		StorageManager smgr = null;
		SwlibProvisionContext swctx = null;

		URN saved = null;
		String targetHost = getVariableValueAsString(ctx, "TARGET_HOST_LIST");
		writeDebugMsgToJobLog(ctx, "Target Host: " + targetHost);
		String targetHostCreds = getVariableValueAsString(ctx, "HOST_NORMAL_NAMED_CRED");
		EMCredentialReference credsRef = null;
		RemoteOperationInputStream istreamXml ;
		RemoteOperationInputStream istreamXmlAttach ;

		try {
			conn = ctx.getConnection();
			swctx = new SwlibProvisionContext(conn);
			// The provisioning context is set before any software library manager is obtained in
			// the second try block; a failure here is rethrown at once as a ProcedureException.
			ProvisioningRequest.setContext(swctx);
			// Assigning null here makes both streams definitely assigned before the finally block
			// below reads them, since the catch always throws.
			istreamXml = null;
			istreamXmlAttach = null;
		}
		catch (Exception e) {
			s_log.severe("Exception while setting swlib context " + e);
			throw new ProcedureException(e.getLocalizedMessage());
		}

		try {
			// Credential reference used by every remoteGet on the target host further down.
			credsRef = getHostCredentialReference(targetHostCreds, targetHost);

			ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentType type = ComponentType.COMPONENT;
			String internalNameOfSubtype = "SUB_PDBTemplate";
			ComponentSubtype subtype = type.getSubtypeFromInternalName(internalNameOfSubtype);

			ComponentTypeMetadata ctm = subtype.getMetadata();

			EntityPropertyDictionary existingEpd = ctm.getEntityPropertyDictionary();
			// Property types are looked up in the subtype's dictionary, but their initial values
			// are set on this new dictionary, which becomes the component's.
			EntityPropertyDictionary newEpd = existingEpd.newDictionary();
			EntityPropertyType versionProp = existingEpd.getType("PRODUCT_VERSION");
			EntityPropertyType templateTypeProp = existingEpd.getType("PDB_TEMPLATE_TYPE");
			EntityPropertyType templatePlatformProp = existingEpd.getType("PLATFORM");

			versionProp = newEpd.setInitialValue(versionProp, getVariableValueAsString(ctx, "DB_VERSION"));
			newEpd.putType("PRODUCT_VERSION", versionProp);

			// Only OSIMAGE, in any letter case, is uploaded; for any other type the method returns
			// null below, and the finally block finds both streams still null.
			boolean isMetadataXML = "OSIMAGE".equalsIgnoreCase(getVariableValueAsString(ctx, "BACKUP_TYPE"));

			if (!isMetadataXML) {
				return null;
			}
			templateTypeProp = newEpd.setInitialValue(templateTypeProp, "Metadata Template");

			newEpd.putType("PDB_TEMPLATE_TYPE", templateTypeProp);
			String platform = CreateDBUtil.getPlatformNameForTarget(targetHost, "host");
			templatePlatformProp = newEpd.setInitialValue(templatePlatformProp, platform);
			newEpd.putType("PLATFORM", templatePlatformProp);

			PropertyDictionary configPropDictionary = ctm.getPropertyDictionary();

			PropertyDictionary newConfigPropDictionary = configPropDictionary.newDictionary();


			// Example: pdbName SALES gives PDBTemplate_SALES_ followed by the current time in
			// milliseconds; this name plus .xml also names the file entry, upload entry and
			// attachment.
			String templateName = "PDBTemplate_" + pdbName
					+ "_" + System.currentTimeMillis();
			URN categoryUrn = null;
			ComponentCategory rootCategory = cmgr.getRootCategory();
			URN rootUrn = rootCategory.getUrn();
			categoryUrn = rootUrn;

			String oracleHome = getVariableValueAsString(ctx, "ORACLE_HOME_LOC");

			ComponentState cs = new ComponentState(type);
			cs.setSubtype(subtype);
			cs.setEntityPropertyDictionary(newEpd);
			cs.setPropertyDictionary(newConfigPropDictionary);

			String path = swctx.getDefaultSwlibPath(conn, targetHost, "host", getVariableValueAsString(ctx, "DB_VERSION"));
			// An empty array skips the loop and leaves categoryUrn at the library root.
			String[] folders = getAllFoldersinPath(path);
			String internalPath = "";

			// Create any missing software library folders along the default path
			for (int m = 0; m < folders.length; m++) {
				ComponentDescriptionState cds = new ComponentDescriptionState();
				cds.setDescription(folders[m]);
				cds.setDisplayName(folders[m]);
				// The parent is set before categoryUrn advances, so each folder is created under
				// the previous level.
				cds.setParentUrn(categoryUrn);
				// internalPath accumulates the levels: for path a/b it is a on the first pass and
				// a/b on the second.
				if (internalPath.equals("")) {
					internalPath = folders[m];
				}
				else {
					internalPath = internalPath + SWLIB_SEPARATOR + folders[m];
				}

				// A folder is created only when its path has no URN yet; it is then looked up
				// again so the next level and the component go under it.
				if (cmgr.getURNForInternalPath(internalPath) == null) {
					cmgr.newCategory(cds);
				}
				categoryUrn = cmgr.getURNForInternalPath(internalPath);
			}
			s_log.fine("categoryUrn "+categoryUrn+" subtype "+subtype);

			StoragePluginType strgType = null;
			WriteableFileSet wfs = null;
			smgr = StorageManagerFactory.getInstance().getStorageManager();
			wfs = smgr.newDefaultWriteableFileSet();
			cs.setDisplayName(templateName);
			cs.setParentUrn(categoryUrn);
			String tmplName = templateName;

			// The component is marked as completely configured when created.
			cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());

			if (isMetadataXML) {
				// The same name is used as the streamMap key and the attachment name below.
				wfs.addFileEntry((tmplName + ".xml"), true);
			}

			cs.setFileSet((FileSet) wfs);
			Component compSaved = cmgr.newComponent(cs);
			saved = compSaved.getUrn();

			Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

			String unPdbTemplateFile = null;
			RemoteCtrl client = null;

			client = new RemoteCtrl(targetHost, "host");

			String sep = ConfigUtil.getFileSeparator(oracleHome);

			if (isMetadataXML) {

				String bkupDir = getVariableValueAsString(ctx, "BACKUP_DIR_FULL_PATH");
				// The separator is taken from the backup path itself; example: bkupDir /u01/bk and
				// pdbName SALES give /u01/bk/SALES.xml.
				sep = ConfigUtil.getFileSeparator(bkupDir);
				unPdbTemplateFile = bkupDir + sep + pdbName + ".xml";

				writeDebugMsgToJobLog(ctx, "Uploading Metadata Template to SWLIB.");
				writeDebugMsgToJobLog(ctx, "PDB Template Location: "+ unPdbTemplateFile);
				writeDebugMsgToJobLog(ctx, "Template Name: "+tmplName + ".xml" );

				// Two separate streams on the same remote file: one feeds the upload and the other
				// the attachment, because each is read through on its own.
				istreamXml = client.remoteGet(credsRef, unPdbTemplateFile, false);
				istreamXmlAttach = client.remoteGet(credsRef, unPdbTemplateFile, false);
			}

			FileTransferManagerFactory factory = FileTransferManagerFactory.getInstance();
			byte[] bArray = null;
			FileTransferManager ftmgr = factory.getFileTransferManager();
			FileEntryStreamUploadInfo streamUploadXml = null;

			if (isMetadataXML) {
				// A third stream is read to its end only to learn the byte count passed with the
				// upload; its own finally closes it even if counting fails.
				RemoteOperationInputStream istreamSize = client.remoteGet(credsRef, unPdbTemplateFile, false);
				int xmlSize;
				try {
					xmlSize = countBytes(istreamSize);
				}
				finally {
					closeStream(istreamSize);
				}
				streamUploadXml = ftmgr.createFileEntryStreamUploadInfo(tmplName + ".xml",
						istreamXml, xmlSize, bArray, "text/xml");
				streamMap.put(tmplName + ".xml", streamUploadXml);
			}

			FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(saved, streamMap);
			// Uploads the XML stream into the file entry of the component saved above.
			cmgr.uploadFiles(fsUploadInfo);

			if (istreamXmlAttach != null) {
				// Attached under the component's URN with label 0.1, only when the attachment
				// stream was opened.
				cmgr.addAttachment(saved, "0.1", tmplName+ ".xml", istreamXmlAttach, "text/xml", false);
			}

			writeDebugMsgToJobLog(ctx, configRb.getString("TEMPLATE_UPLOADED"));
		}
		catch (Exception e) {
			// Any failure after context setup is written to the job log and the server log, then
			// rethrown with the localized message; a component already created by newComponent is
			// not removed here.
			writeErrMsgToJobLog(ctx, configRb.getString("TEMPLATE_UPLOAD_FAILED")
					+ ": " + e.toString());
			s_log.severe(configRb.getString("TEMPLATE_UPLOAD_FAILED"),
					new Object[] { e.getMessage() });
			throw new ProcedureException(configRb.getString("TEMPLATE_UPLOAD_FAILED")
					+ ": " + e.getLocalizedMessage());
		}
		finally {
			// Both streams are closed on every exit, including the early return for other backup
			// types.
			if (istreamXmlAttach != null) {
				closeStream(istreamXmlAttach);
			}
			if (istreamXml != null) {
				closeStream(istreamXml);
			}
		}
		return null;
	}

    public static String[] getAllFoldersinPath(String input) {
    	// Null or blank input yields an empty array; otherwise the path is split on the separator,
    	// and String.split drops trailing empty strings, so a/b/ gives a and b.
    	if(input != null && !(input.trim().equals(""))) {
    		return input.split(SWLIB_SEPARATOR);
    	}    	
    	return new String[]{};
    }

	public static void closeStream(Closeable closeable) {
		try {
			// An IOException on close is logged at info level and swallowed, so a failed close
			// does not replace the caller's result or exception.
			closeable.close();
		} catch (IOException ioLog) {
			s_log.info(" exception closing stream " + ioLog.getMessage());
		}
	}

	/**
	 * Reads the stream to its end and returns the number of bytes read.
	 */
	private static int countBytes(RemoteOperationInputStream in) throws IOException {
		int total = 0;
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 only at end of stream; the total is summed one chunk of up to 8192 bytes
		// at a time.
		while ((n = in.read(buf)) != -1) {
			total += n;
		}
		return total;
	}
}
