/*
 * Builds the configuration data for a follow-on deployment procedure and hands it back to the
 * running procedure. execute opens the security-context connection, reads the running procedure's
 * variables into fields, and picks the procedure name either from the reference home's target or
 * from a gold image. It then copies those fields into that procedure's configuration data and
 * stores the result in the DYNAMIC_CONFIG_DATA variable. The fields are state shared by
 * readDPVariableValues and setProcedureConfiguration, so the read must finish first. conn must be
 * set before the read, because the image lookup and the procedure-type lookup both use it.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ClonePatchInit extends DbProvCommonComputeStep
{
	private String sourceHome = null;

	private String destinationHomeLoc = null;

	private String patchList = null;

	/**
	 * Set in execute before any variables are read; the gold image manager and the procedure-type
	 * lookup both use it.
	 */
	private Connection conn = null;

	private String hostCreds = null;

	private String rootCreds = null;

	private String targetGuid = null;

	/**
	 * Names the procedure whose configuration is filled in. It comes from the image type on the
	 * image path and from the target GUID on the reference-home path, and it must be non-empty by
	 * the end of readDPVariableValues.
	 */
	private String procName = null;

	private String workDir = null;

	private String giCred = null;

	/**
	 * The "false" default is overwritten by the DESTN_SAME_AS_SRC variable whenever the variables
	 * are read.
	 */
	private String destSameasSrc="false";

	private String imageId=null;

	private String destHost=null;

	private GIManager mGIManager=null;
	
	/**
	 * Either given by the user, or filled from the image's current version when the user left it
	 * empty.
	 */
	private String mVersionId=null;

	/**
	 * Stays null if no version of the image matches mVersionId, and then an empty value goes into
	 * GOLD_IMAGE_URN.
	 */
	private String mGoldImageExternalId=null;

	private String imageVersion= null;

	private String oraBase=null;

	private String dbaGroup=null;

	private String operGroup=null;

	private String bkpGroup=null;

	private String dgdGroup=null;

	private String kmtGroup=null;

	private String asmGroup=null;

	private String instGroup=null;

	private String windowsCreds = null;
	

    /**
     * Keys under which the OS group fields are written into the configuration data.
     */
    private static final String SS_DBA_GRP = "SS_DBA_GRP";

    public static final String SS_OPER_GRP = "SS_OPER_GRP";

    public static final String SS_ASM_GRP = "SS_ASM_GRP";

    public static final String SS_BKP_GRP = "SS_BKP_GRP";

    public static final String SS_DGD_GRP = "SS_DGD_GRP";

    public static final String SS_KMT_GRP = "SS_KMT_GRP";

    public static final String SS_INST_GRP = "SS_INST_GRP";
    
    private String checkActiveFileExecutables=null;
    
    public Object execute() throws ProcedureException
	{
		writeDebugMsgToJobLog("  **** Initialize OOP/Patching Deployment Procedure*****  ");
		
		ExecutionData ed = getExecData();
		/*
		 * reading variables from DP that has been set by user while user run it
		 */
		try
		{
			// setting security context connection
			EMSecurityContext.getSecurityContext();
			// The connection is needed before the variables are read, since the image and
			// procedure-type lookups run inside readDPVariableValues.
			conn = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			writeToErrLogAndThrowException("Error occured while initializing connection object" + e.getMessage() + e);
		}
		try
		{
			readDPVariableValues(ed);
		}
		catch (Exception e)
		{
			// This catch also takes any ProcedureException raised while reading, so the logged
			// message carries the inner error text as well.
			writeToErrLogAndThrowException("Error occured while DP variables" + e.getMessage() + e);
		}

		try
		{
			// procName has been resolved by readDPVariableValues at this point; the configuration
			// loaded depends on it.
			ProcedureConfiguration configuration = CloneHomeUtil.getProfileProcedureConfiguration(this.procName);
			ConfigData innerData = setProcedureConfiguration(configuration);
			Variable cVar = ed.getVar("DYNAMIC_CONFIG_DATA");
			// If the running procedure has no DYNAMIC_CONFIG_DATA variable, the filled data is
			// built but not stored anywhere.
			if (null != cVar && null != innerData)
			{
				cVar.setValue(innerData);
			}
		}
		catch (SQLException e)
		{
			writeToErrLogAndThrowException("Error occured setting config data" + e.getMessage());
		}
		catch (PAFException e)
		{
			writeToErrLogAndThrowException("Error occured setting config data" + e.getMessage());
		}
		catch (Exception e)
		{
			writeToErrLogAndThrowException("Error occured setting config data" + e.getMessage());
		}

		return null;
	}

	/**
	 * Reads the deployment procedure variables and resolves the procedure to run,
	 * either from the reference home or from the gold image.
	 *
	 * @param ctx execution data of the running procedure
	 * @throws ProcedureException
	 */
	private void readDPVariableValues(ExecutionData ctx) throws ProcedureException
	{
		sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);

		writeDebugMsgToJobLog("\nReference Home=" + sourceHome);
		
		// A non-empty reference home selects the reference-home path; otherwise every
		// image-related variable is read and the gold image is resolved.
		if(!DbProvCommonUtil.isNullOrEmpty(sourceHome))
		{
			// Left null on the image path, and the later procedure-type lookup then runs only for
			// a reference home.
			targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");
		}
		else
		{
			imageId=getVariableValueAsString("IMAGE_ID", ctx);
			writeDebugMsgToJobLog("\nImage Id=" + imageId);
			mVersionId=getVariableValueAsString("VERSION_ID", ctx);
			writeDebugMsgToJobLog("\nVersion Id=" + mVersionId);
			oraBase=getVariableValueAsString("ORACLE_BASE_LOC", ctx);
			writeDebugMsgToJobLog("\nOracle Base Loc=" + oraBase);
			destHost=getVariableValueAsString("DESTN_HOST", ctx);
			writeDebugMsgToJobLog("\nDestination host=" + destHost);
			dbaGroup=getVariableValueAsString("DATABASE_ADMIN_GROUP", ctx);
			operGroup=getVariableValueAsString("DATABASE_OPER_GROUP", ctx);
			bkpGroup=getVariableValueAsString("OSBACKUP_DBA_GROUP", ctx);
			dgdGroup=getVariableValueAsString("OSDG_DBA_GROUP", ctx);
			kmtGroup=getVariableValueAsString("OSKEYMGMT_GROUP", ctx);
			instGroup=getVariableValueAsString("INVENTORY_GROUP", ctx);
			asmGroup=getVariableValueAsString("ASM_DBA_GROUP", ctx);
			// ASM group fallback: an empty ASM group takes the DBA group if that is set, and
			// otherwise the inventory group. For example, ASM "", DBA "dba", inventory "oinstall"
			// gives "dba"; ASM "", DBA "", inventory "oinstall" gives "oinstall".
			if(DbProvCommonUtil.isNullOrEmpty(asmGroup) && !DbProvCommonUtil.isNullOrEmpty(dbaGroup))
				asmGroup=dbaGroup;
			else
			{
				if(DbProvCommonUtil.isNullOrEmpty(asmGroup) && !DbProvCommonUtil.isNullOrEmpty(instGroup))
					asmGroup=instGroup;
			}
			// Uses conn, which execute must already have opened.
			mGIManager=new GIManager(conn);
			GIObject giObj=null;
			try
			{
				giObj=mGIManager.getImage(imageId);
				if(giObj==null)
					writeToErrLogAndThrowException("No image available with this image id.");
				String imageType=giObj.getmTargetType();
				imageVersion=giObj.getmVersion();
				String provType = getVariableValueAsString("PROV_TYPE", ctx);
				// An empty result means the image type cannot serve the requested provisioning
				// type, which is reported just below.
				procName = CloneHomeUtil.setProcTypeFromImageType(imageType,provType);
				if(DbProvCommonUtil.isNullOrEmpty(procName))
				{
					writeToErrLogAndThrowException("Target of type "+provType+" cannot be subscribed to an image of type "+imageType);
				}
				// With an explicit version id, all versions are scanned and the first
				// case-insensitive id match supplies the external id. For example, "V2" matches a
				// version stored as "v2".
				if(!DbProvCommonUtil.isNullOrEmpty(mVersionId))
				{
					List<GIVersionObject>versions=mGIManager.getVersions(imageId, null);
					for(GIVersionObject version: versions)
					{
						if(version.getmVersionId().equalsIgnoreCase(mVersionId))
						{
							mGoldImageExternalId=version.getmExternalId();
							break;
						}
					}
				}
				else
				{
					// Without a version id, only current versions are listed; the loop keeps
					// overwriting both fields, so the last entry wins. An empty list leaves both
					// unchanged.
					List<GIVersionObject>versions=mGIManager.getVersions(imageId, GIVersionObject.CURRENT);
					for(GIVersionObject version: versions)
					{
						mGoldImageExternalId=version.getmExternalId();
						mVersionId=version.getmVersionId();
					}
						
				}
			}
			catch(SQLException e) {
				writeToErrLogAndThrowException("No image available with this image id.");
			}
			// Covers the case where getImage threw an SQLException before giObj was assigned.
			if(giObj==null)
				writeToErrLogAndThrowException("No image available with this image id.");
		}		
		patchList = getVariableValueAsString("PATCH_LIST", ctx);

		destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION", ctx);
		
		// Normalizes the location so that a path ending in a slash and the same path without it
		// are stored the same way.
		destinationHomeLoc=DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);

		writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);

		hostCreds = getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);

		writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);

		rootCreds = getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);

		writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);
		
		windowsCreds = getVariableValueAsString("WINDOWS_SEC_CREDENTIALS", ctx);
        // When no Windows credential is given, the host credential is used, so the two match
        // unless the user sets them apart.
        if(DbProvCommonUtil.isNullOrEmpty(windowsCreds))
        	windowsCreds=hostCreds;
        writeDebugMsgToJobLog("\n Windows Credentials=" + windowsCreds);
		
		writeDebugMsgToJobLog("\n Patch List=" + patchList);

		// The reference-home path sets procName here, after the shared variables have been read.
		if (!DbProvCommonUtil.isNullOrEmpty(targetGuid))
		{
			try
			{
				procName = CloneHomeUtil.setProcType(conn, targetGuid);
				writeDebugMsgToJobLog("\nDeployment Type =" + procName);
			}
			catch (SQLException e)
			{
				writeToErrLogAndThrowException("Error occured while deriving Destination Target Name" + e.getMessage());
			}
		}
		// Applies to both paths: neither may leave the procedure name empty.
		if (DbProvCommonUtil.isNullOrEmpty(procName))
		{
			writeToErrLogAndThrowException("Procedure name cannpot be empty");
		}
		workDir = getVariableValueAsString("WORKING_DIRECTORY", ctx);

		writeDebugMsgToJobLog("\nWorkDir location=" + workDir);
		// This read uses the overload without the execution data, unlike the reads around it.
		giCred = getVariableValueAsString("REF_GI_CREDENTIALS");

		writeDebugMsgToJobLog("\nGI Credentials=" + giCred);

		destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC", ctx);

		writeDebugMsgToJobLog("\nDestination same as source location=" + destSameasSrc);
		checkActiveFileExecutables = getVariableValueAsString("IGNORE_ACTIVFILE_EXECUTABLES_CHECK", ctx);

	}

	/**
	 * Copies the values read from the procedure into the configuration data of the procedure to run.
	 *
	 * @param configuration configuration of the procedure to run
	 * @return the filled configuration data
	 * @throws Exception
	 */
	private ConfigData setProcedureConfiguration(ProcedureConfiguration configuration) throws Exception
	{
		// printing setting configuration data set by user
		writeDebugMsgToJobLog("\n****Setting configuration data****\n");
		// The values are written into the data object owned by the loaded configuration, and that
		// same object is returned.
		ConfigData data = configuration.getConfigData();
		CloneHomeUtil.setStringValueToDPVariable(data, "REFERENCE_DATABASE", sourceHome, false);
		writeDebugMsgToJobLog("\nReference Home=" + getVariableValueAsString("REFERENCE_DATABASE"));
		CloneHomeUtil.setStringValueToDPVariable(data, "DEST_HOME_LOCATION", destinationHomeLoc, false);

		writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + getVariableValueAsString("DEST_HOME_LOCATION"));

		CloneHomeUtil.setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", hostCreds, false);
		writeDebugMsgToJobLog("\nHost Credentials=" + getVariableValueAsString("REF_HOST_CREDENTIALS"));

		CloneHomeUtil.setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCreds, false);

		writeDebugMsgToJobLog("\nRoot Credentials=" + getVariableValueAsString(data, "REF_HOST_ROOT_CREDENTIALS"));

		CloneHomeUtil.setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", giCred, false);
		writeDebugMsgToJobLog("\nGI Credentials=" + getVariableValueAsString("REF_GI_CREDENTIALS"));
		// windowsCreds already fell back to hostCreds, so it is empty here only if both
		// credentials were empty.
		if(!DbProvCommonUtil.isNullOrEmpty(windowsCreds))
		{
			CloneHomeUtil.setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
			writeDebugMsgToJobLog("\nWindows Host Credentials=" + getVariableValueAsString("WINDOWS_SEC_CREDENTIALS"));
		}
		CloneHomeUtil.setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, false);
		writeDebugMsgToJobLog("\nWork Directory=" + getVariableValueAsString(data, "WORKING_DIRECTORY"));

		CloneHomeUtil.setStringValueToDPVariable(data, "PATCH_LIST", patchList, false);
		writeDebugMsgToJobLog("\nList of patches to be applied on Oracle Home=" + getVariableValueAsString("PATCH_LIST"));

		CloneHomeUtil.setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
		writeDebugMsgToJobLog("\nDestination host=" + getVariableValueAsString("DESTN_HOST"));

		CloneHomeUtil.setStringValueToDPVariable(data, "IMAGE_ID", imageId, false);
		writeDebugMsgToJobLog("\nImage id=" + getVariableValueAsString("IMAGE_ID"));

		CloneHomeUtil.setStringValueToDPVariable(data, "GOLD_IMAGE_URN", mGoldImageExternalId, false);
		writeDebugMsgToJobLog("\nGold Image URN=" + getVariableValueAsString(data, "GOLD_IMAGE_URN"));

		CloneHomeUtil.setStringValueToDPVariable(data, "DEST_HOME_VERSION", imageVersion, false);
		writeDebugMsgToJobLog("\nGold Image Version=" + getVariableValueAsString(data, "DEST_HOME_VERSION"));

		CloneHomeUtil.setStringValueToDPVariable(data, "ORACLE_BASE", oraBase, false);
		writeDebugMsgToJobLog("\nOracle base Loc=" + getVariableValueAsString("ORACLE_BASE_LOC"));
		CloneHomeUtil.setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK", checkActiveFileExecutables,
				false);

		// The OS group values go in through the inherited setter, under the SS_* keys rather than
		// the variable names they were read from.
		setStringValueToDPVariable(data, SS_DBA_GRP, dbaGroup, false);
		setStringValueToDPVariable(data, SS_OPER_GRP, operGroup, false);
		setStringValueToDPVariable(data, SS_BKP_GRP, bkpGroup, false);
		setStringValueToDPVariable(data, SS_DGD_GRP, dgdGroup, false);
		setStringValueToDPVariable(data, SS_KMT_GRP, kmtGroup, false);
		setStringValueToDPVariable(data, SS_INST_GRP, instGroup, false);
		setStringValueToDPVariable(data, SS_ASM_GRP, asmGroup, false);

		return data;
	}

}
