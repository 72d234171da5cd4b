/*
 * Supplies fixed database-creation wizard data without reading any template file: the built-in
 * templates for an Oracle home version, a check of whether a file name is one of them, default
 * storage, recovery and memory settings written into a DbCreateBean, and the table of database
 * options with their dependencies. Version tests are textual. They either compare the whole string
 * against "11.1" as a lower bound or match its first four characters exactly.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class gives a hard coded implementation of all the helper functions
 * that are being used in the DbCreate Wizard.
 * 
 */

public class StaticTemplateHelper {
	/* DB Options */
	private static final String JSERVER = "JSERVER";
	/**
	 * Each option id serves as its key in the table built by getOptionsList and can appear in
	 * other options' comma-separated dependsOn lists.
	 */
	private static final String ORACLE_TEXT = "ORACLE_TEXT";
	private static final String XDB_PROTOCOLS = "XDB_PROTOCOLS";
	private static final String IMEDIA = "IMEDIA";
	private static final String CWMLITE = "CWMLITE";
	private static final String SPATIAL = "SPATIAL";
	private static final String OMS = "OMS";
	private static final String SAMPLE_SCHEMA = "SAMPLE_SCHEMA";
	private static final String EM_REPOSITORY = "EM_REPOSITORY";
	private static final String APEX = "APEX";
	private static final String OWB = "OWB";
	private static final String DV = "DV";

	// only for 102
	private static final String ODM = "ODM";
	/**
	 * Memory defaults are kept as strings; the SGA and PGA defaults sum to the total, 1770 + 590 =
	 * 2360.
	 */
	public static final String PERCENT_MEM_ALLOC_DEFAULT = "40";
	public static final String TOTAL_SGA_MEM_DEFAULT = "1770";
	public static final String TOTAL_PGA_MEM_DEFAULT = "590";
	public static final String TOTAL_MEM_DEFAULT = "2360";

	/**
	 * This method gives a list of templates used in the Dbcreate Wizard.
	 * 
	 * @param ohVersion
	 * @return ArrayList<TemplateDetails> of templates
	 */
	public static ArrayList<TemplateDetails> getTemplateList(String ohVersion) {
		ArrayList<TemplateDetails> tList = new ArrayList<TemplateDetails>();
		TemplateDetails tDetails = new TemplateDetails();
		// From 11.1 on, general purpose and transaction processing share one entry, giving three
		// templates; older or null versions get separate entries and four templates. Custom
		// Database and Data Warehouse follow in both cases, and only the Custom Database (.dbt)
		// entry is marked as having no datafiles.
		if (isVersion111AndAbove(ohVersion)) {
			tDetails.setTemplateName("General Purpose");
			tDetails.setFileName("General_Purpose.dbc");
			tDetails
					.setDisplayName("General Purpose or Transaction Processing");
			tDetails.setIncludesDatafiles(true);
			tList.add(tDetails);
		} else {
			tDetails.setTemplateName("General Purpose");
			tDetails.setFileName("General_Purpose.dbc");
			tDetails.setDisplayName("General Purpose");
			tDetails.setIncludesDatafiles(true);
			tList.add(tDetails);

			// A new object is needed for each entry because the list holds references; reusing
			// tDetails would overwrite the entry already added.
			tDetails = new TemplateDetails();
			tDetails.setTemplateName("Transaction Processing");
			tDetails.setFileName("Transaction_Processing.dbc");
			tDetails.setDisplayName("Transaction Processing");
			tDetails.setIncludesDatafiles(true);
			tList.add(tDetails);
		}
		tDetails = new TemplateDetails();
		tDetails.setTemplateName("New Database");
		tDetails.setFileName("New_Database.dbt");
		tDetails.setDisplayName("Custom Database");
		tDetails.setIncludesDatafiles(false);
		tList.add(tDetails);

		tDetails = new TemplateDetails();
		tDetails.setTemplateName("Data Warehouse");
		tDetails.setFileName("Data_Warehouse.dbc");
		tDetails.setDisplayName("Data Warehouse");
		tDetails.setIncludesDatafiles(true);
		tList.add(tDetails);
		return tList;
	}

	private static boolean isVersion111AndAbove(String ohVersion) {
		if (ohVersion != null && ohVersion.compareTo("11.1") >= 0)
			return true;
		else
			return false;
	}

	/**
	 * Rebuilds the built-in list for the version and compares file names ignoring case, so
	 * "general_purpose.DBC" matches; the loop keeps scanning after a match.
	 */
	public static boolean isOracleSuppliedTemplate(String tFileName,
			String ohVersion) {
		boolean isOracleSupplied = false;

		ArrayList<TemplateDetails> templateList = getTemplateList(ohVersion);
		for (int i = 0; i < templateList.size(); i++) {
			TemplateDetails tDetails = templateList.get(i);
			if (tDetails.getFileName().equalsIgnoreCase(tFileName)) {
				isOracleSupplied = true;
			}
		}
		return isOracleSupplied;
	}

	/**
	 * This method initializes the DbCreateBean with the default recovery area,
	 * storage location, processes, block size and memory settings.
	 * 
	 * @param dbCreateBean
	 */
	public static void initialzeDefaultTemplateData(DbCreateBean dbCreateBean) {
		String refOracleBase = dbCreateBean.getReferenceHost().getOracleBase();
		String directorySeparator = null;
		// The separator follows the reference host's Oracle base: any forward slash selects "/",
		// otherwise a backslash is used.
		if (refOracleBase.indexOf("/") != -1)
			directorySeparator = "/";
		else
			directorySeparator = "\\";

		dbCreateBean.setSetFastRecoveryArea(true);
		if (dbCreateBean.isVersion112AndAbove()) {
			// Locations keep the literal {ORACLE_BASE} token, not a resolved path. For 11.2 and
			// above the area is fast_recovery_area with size 3096; otherwise it is
			// flash_recovery_area with size 2048.
			dbCreateBean.setRecoveryAreaLocation("{ORACLE_BASE}"
					+ directorySeparator + "fast_recovery_area");
			dbCreateBean.setRecoveryAreaSize("3096");
		} else {
			dbCreateBean.setRecoveryAreaLocation("{ORACLE_BASE}"
					+ directorySeparator + "flash_recovery_area");
			dbCreateBean.setRecoveryAreaSize("2048");
		}

		dbCreateBean.setStorageLocation("{ORACLE_BASE}" + directorySeparator
				+ "oradata");

		dbCreateBean.setProcesses("150");
		dbCreateBean.setBlocksize("8192");

		// Memory specific settings
		initializeDefaultMemoryData(dbCreateBean);
	}

	/**
	 * Enables percentage-based allocation at 40 percent and sets the SGA and PGA defaults. Below
	 * 11.1 it sets memory management type 1; from 11.1 on it sets total memory to 2360 instead.
	 */
	public static void initializeDefaultMemoryData(DbCreateBean dbCreateBean) {
		dbCreateBean.setUsePercentMemAllocation(true);
		dbCreateBean.setPercentMemAllocation(PERCENT_MEM_ALLOC_DEFAULT);
		dbCreateBean.setTotalSGAMemory(TOTAL_SGA_MEM_DEFAULT);
		dbCreateBean.setPgaMemory(TOTAL_PGA_MEM_DEFAULT);
		if (!dbCreateBean.isVersion111AndAbove()) {
			dbCreateBean.setMemoryMgmtType(1);
		} else {
			dbCreateBean.setTotalMemory(TOTAL_MEM_DEFAULT);
		}
	}

	/* Start DB Options */

	/**
	 * Gives the list of DbOptionsInfo Object for the version passed as
	 * argument.
	 * 
	 * @param ohVersion
	 * @return Hashtable of DbOptionsInfo objects with unique ids
	 */
	public static Hashtable<String, DBOptionsInfo> getOptionsList(
			String ohVersion) {
		// Every version starts from the same twelve options, all marked feasible; dependsOn holds
		// comma-separated option ids, or an empty string when there are none.
		Hashtable<String, DBOptionsInfo> dbOptionsTable = new Hashtable<String, DBOptionsInfo>();

		dbOptionsTable.put(JSERVER, getDBOptionsInfo(JSERVER, "Oracle JVM", "",
				true));
		dbOptionsTable.put(XDB_PROTOCOLS, getDBOptionsInfo(XDB_PROTOCOLS,
				"Oracle XML DB", "", true));
		dbOptionsTable.put(CWMLITE, getDBOptionsInfo(CWMLITE, "Oracle OLAP",
				"JSERVER", true));
		dbOptionsTable.put(SPATIAL, getDBOptionsInfo(SPATIAL, "Oracle Spatial",
				"IMEDIA", true));
		dbOptionsTable
				.put(OMS, getDBOptionsInfo(OMS, "Oracle Label Security", "",
						true));
		dbOptionsTable.put(EM_REPOSITORY, getDBOptionsInfo(EM_REPOSITORY,
				"Enterprise Manager Repository", "", true));
		dbOptionsTable.put(ORACLE_TEXT, getDBOptionsInfo(ORACLE_TEXT,
				"Oracle Text", "", true));
		dbOptionsTable.put(IMEDIA, getDBOptionsInfo(IMEDIA, "Oracle Multimedia",
				"JSERVER", true));
		dbOptionsTable.put(SAMPLE_SCHEMA, getDBOptionsInfo(SAMPLE_SCHEMA,
				"Sample Schemas", "JSERVER,IMEDIA,SPATIAL", true));
		dbOptionsTable.put(APEX, getDBOptionsInfo(APEX,
				"Oracle Application Express", "", true));
		dbOptionsTable.put(
				OWB,
				getDBOptionsInfo(OWB, "Oracle Warehouse Builder",
						XDB_PROTOCOLS + "," + JSERVER + "," + IMEDIA + ","
								+ CWMLITE, true));
		dbOptionsTable.put(DV, getDBOptionsInfo(DV, "Oracle Database Vault",
				"OMS", true));

		// For 11.1 and 11.2, IMEDIA and SAMPLE_SCHEMA also depend on XDB_PROTOCOLS and APEX
		// depends on it. For 10.2, the same two changes apply, ODM is added, ORACLE_TEXT depends
		// on ODM, and APEX, OWB and DV are removed, leaving 12 + 1 - 3 = 10 entries. Any other
		// version keeps the base table.
		if (is111(ohVersion) || is112(ohVersion)) {
			dbOptionsTable.get(IMEDIA).setDependsOn(
					JSERVER + "," + XDB_PROTOCOLS);
			dbOptionsTable.get(SAMPLE_SCHEMA).setDependsOn(
					JSERVER + "," + IMEDIA + "," + SPATIAL + ","
							+ XDB_PROTOCOLS);
			dbOptionsTable.get(APEX).setDependsOn(XDB_PROTOCOLS);
		} else if (is102(ohVersion)) {
			dbOptionsTable.get(IMEDIA).setDependsOn(
					JSERVER + "," + XDB_PROTOCOLS);
			dbOptionsTable.get(SAMPLE_SCHEMA).setDependsOn(
					JSERVER + "," + IMEDIA + "," + SPATIAL + ","
							+ XDB_PROTOCOLS);
			dbOptionsTable.put(ODM, getDBOptionsInfo(ODM, "Oracle Data Mining",
					"JSERVER", true));
			dbOptionsTable.get(ORACLE_TEXT).setDependsOn("ODM");

			dbOptionsTable.remove(APEX);
			dbOptionsTable.remove(OWB);
			dbOptionsTable.remove(DV);

		}

		return dbOptionsTable;

	}

	// 10.2
	private static boolean is102(String ohVersion) {
		// is111 and is112 follow the same pattern, each comparing the four-character prefix for an
		// exact match.
		String ohVersionToCompare = getVersionCompare(ohVersion);
		if (ohVersionToCompare.equals("10.2"))
			return true;
		return false;
	}

	// 11.1
	private static boolean is111(String ohVersion) {
		String ohVersionToCompare = getVersionCompare(ohVersion);
		if (ohVersionToCompare.equals("11.1"))
			return true;
		return false;
	}

	// 11.2
	private static boolean is112(String ohVersion) {
		String ohVersionToCompare = getVersionCompare(ohVersion);
		if (ohVersionToCompare.equals("11.2"))
			return true;
		return false;
	}

	// Returns the first four characters of the oh version
	private static String getVersionCompare(String ohVersion) {
		return ohVersion.substring(0, 4);
	}

	/**
	 * Each call creates a new DBOptionsInfo, so a later setDependsOn on one table entry changes
	 * only that entry.
	 */
	private static DBOptionsInfo getDBOptionsInfo(String id,
			String displayName, String dependsOn, boolean isFeasible) {
		DBOptionsInfo dbOptionsInfo = new DBOptionsInfo();
		dbOptionsInfo.setId(id);
		dbOptionsInfo.setDisplayName(displayName);
		dbOptionsInfo.setDependsOn(dependsOn);
		dbOptionsInfo.setFeasible(isFeasible);
		return dbOptionsInfo;
	}
}
/* End DB Options */
