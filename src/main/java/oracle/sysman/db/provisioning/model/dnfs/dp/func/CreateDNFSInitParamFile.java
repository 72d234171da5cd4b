/*
 * Builds the initialization parameters for a DNFS clone database on top of a shared init-file
 * builder. initializeParamSet picks which parameter keys go into the file, and updateMapHookMethod
 * fills the inherited paramMap with values for those keys. The values come from job variables such
 * as CLONEDB_TYPE, RECOVERY_FILE_LOCATION, FRA_SIZE, DATA_FILE_LOCATION and USE_OFA. The remaining
 * overrides only give the base class the names of the job variables it reads.
 */
package oracle.sysman.db.provisioning.model.dnfs.dp.func;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.CreateInitFileBase;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * This class contains functionality to create Initialization parameter file
 */
public class CreateDNFSInitParamFile extends CreateInitFileBase
{

	/**
	 * This methods initializes paramsSet.
	 */
	@Override
	protected void initializeParamSet()
	{
		// Base keys are added first, and the clone-specific keys below are added to the same
		// inherited set.
		super.initializeParamSet();

		paramsSet.add("_no_recovery_through_resetlogs");

		// The clonedb key is left out only for an 11.2.0.2.0 source; its value is decided
		// separately in updateMapHookMethod from CLONEDB_TYPE.
		if (isCloneDBParamRequired())
			paramsSet.add("clonedb");

		String recoLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");
		// The same null-or-empty test guards the recovery values in updateMapHookMethod, so these
		// keys and their values appear together.
		if (recoLocation != null && !recoLocation.isEmpty())
		{
			paramsSet.add("db_recovery_file_dest");
			paramsSet.add("db_recovery_file_dest_size");
		}

		paramsSet.add("audit_file_dest");
		paramsSet.add("audit_trail");
		paramsSet.add("__oracle_base");
		paramsSet.add("diagnostic_dest");
		paramsSet.add("control_files");

		writeDebugMsgToJobLog("\nInitializing Param keys set...Completed\n");
	}

	/**
	 * This method populates the paramMap of initialization file with procedure type specific customizations
	 */
	@Override
	protected void updateMapHookMethod()
	{
		writeDebugMsgToJobLog("\nUpdating param map with procedure type specific values...");

		String cloneDBType = getVariableValueAsString("CLONEDB_TYPE");
		paramMap.put("_no_recovery_through_resetlogs", "TRUE");
		// A null CLONEDB_TYPE counts as not SPARSE, so clonedb is set to TRUE.
		if (!"SPARSE".equalsIgnoreCase(cloneDBType))
		{
			paramMap.put("clonedb", "TRUE");
		}
		String oracleBase = getStringTargetProperty(currentHostTarget, "ORACLE_BASE");
		paramMap.put("__oracle_base", oracleBase);
		paramMap.put("diagnostic_dest", oracleBase);

		// For example, ORACLE_BASE /u01/app/oracle with SID ORCL and separator / gives
		// /u01/app/oracle/admin/ORCL.
		String auditFileDest = oracleBase + m_pathSep + "admin" + m_pathSep + tgtSid;
		paramMap.put("audit_file_dest", auditFileDest);
		paramMap.put("audit_trail", "db");
		paramMap.put("undo_management", "AUTO");
		String controlFile1 = null;
		String controlFile2 = null;

		String dataFileLoca = null;
		String fraLoc = null;
		String recoLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");
		String recoSize = getVariableValueAsString("FRA_SIZE");

		if (recoLocation != null && !recoLocation.isEmpty())
		{
			fraLoc = recoLocation;
			if ("SPARSE".equalsIgnoreCase(cloneDBType))
			{
				// Sparse clones get a + prefix on the location, so DATA becomes +DATA.
				fraLoc = "+" + fraLoc;
			}
			paramMap.put("db_recovery_file_dest", fraLoc);

			// The "#" pattern prints a whole number with no grouping separators, using the digit
			// symbols of the execution context's locale.
			DecimalFormat decimalFormat = new DecimalFormat("#"
					, DecimalFormatSymbols.getInstance(EMExecutionContext.getExecutionContext().getLocale()));
			// FRA_SIZE is multiplied by 1024*1024; for example, 2048 becomes 2147483648. A null or
			// non-numeric FRA_SIZE makes Double.valueOf throw.
			Double fraSizeDble = Double.valueOf(recoSize) * 1024 * 1024;
			paramMap.put("db_recovery_file_dest_size", decimalFormat.format(fraSizeDble));
			// With a recovery location, the second control file goes there, which splits the two
			// copies across locations.
			controlFile2 = fraLoc + m_pathSep + tgtSid + m_pathSep + "control02.ctl";
		}

		dataFileLoca = getVariableValueAsString("DATA_FILE_LOCATION");
		if ("SPARSE".equalsIgnoreCase(cloneDBType))
		{
			dataFileLoca = "+" + dataFileLoca;
		}
		controlFile1 = dataFileLoca + m_pathSep + tgtSid + m_pathSep + "control01.ctl";
		// Without a recovery location, both control files sit in the data file location under the
		// SID directory.
		if (controlFile2 == null || controlFile2.isEmpty())
			controlFile2 = dataFileLoca + m_pathSep + tgtSid + m_pathSep + "control02.ctl";

		// Boolean.valueOf is true only for "true" in any case, so a missing USE_OFA turns OFA off.
		boolean isUseOFA = Boolean.valueOf(getVariableValueAsString("USE_OFA"));
		writeDebugMsgToJobLog("\n\tUse OFA:" + isUseOFA);
		if (isUseOFA)
		{
			String ofaControlFileLocation = getVariableValueAsString("OFA_CONTROL_FILE_LOCATION");
			// An OFA location replaces both earlier paths and adds no SID subdirectory.
			if (!DbProvCommonUtil.isNullOrEmpty(ofaControlFileLocation))
			{
				controlFile1 = ofaControlFileLocation + m_pathSep + "control01.ctl";
				controlFile2 = ofaControlFileLocation + m_pathSep + "control02.ctl";
			}
		}

		// Both paths are joined with a comma into the single control_files value.
		paramMap.put("control_files", controlFile1 + "," + controlFile2);

		writeDebugMsgToJobLog("\nUpdating param map with procedure type specific values...Completed\n");
	}

	/**
	 * Returns String for variable name "host_target_list"
	 */
	@Override
	protected String getHostTargetListVarNameString()
	{
		// This getter and the ones after it return the job variable names that the base class
		// looks up.
		return "host_target_list";
	}

	/**
	 * Returns String for variable name "DATABASE_TYPE"
	 */
	@Override
	protected String getTargetTypeVarNameString()
	{
		return "DATABASE_TYPE";
	}

	/**
	 * Returns String for variable name "DATABASE_SID"
	 */
	@Override
	protected String getHostTargetPropSIDVarNameString()
	{
		return "DATABASE_SID";
	}

	/**
	 * Returns String for variable name "COMMON_DOMAIN_NAME"
	 */
	@Override
	protected String getDomainNaneVarNameString()
	{
		return "COMMON_DOMAIN_NAME";
	}

	/**
	 * Returns String for variable name "defaultHostCred"
	 */
	@Override
	protected String getHostNormalCredVarNameString()
	{
		return "defaultHostCred";
	}

	/**
	 * Returns String for variable name "INIT_PARAMS"
	 */
	@Override
	protected String getInitParamsVarNameString()
	{
		return "INIT_PARAMS";
	}

	/**
	 * Returns String for variable name "INIT_ORA_FILE_LOCATION"
	 */
	@Override
	protected String getInitOraFileLocationVarNameString()
	{
		return "INIT_ORA_FILE_LOCATION";
	}

	/**
	 * Returns String for variable name "WORK_DIR_LOC"
	 */
	@Override
	protected String getWorkDirLocationVarNameString()
	{
		return "WORK_DIR_LOC";
	}

	// Determines whether clonedb param is required in init ora file
	private boolean isCloneDBParamRequired()
	{
		String elevenTwoOwTwo = "11.2.0.2.0";
		String sourceDBVesion = getVariableValueAsString("SOURCE_DATABASE_VERSION");
		OiiiVersion srcVersion = new OiiiVersion(sourceDBVesion);
		OiiiVersion ver11202 = new OiiiVersion(elevenTwoOwTwo);
		// Only a version that OiiiVersion.equals reports as 11.2.0.2.0 drops clonedb; every other
		// version keeps it.
		if (srcVersion.equals(ver11202))
			return false;
		else
			return true;
	}
}
