/*
 * Builds the read-only summary shown on the review step of the PDB creation flow by reading scalar
 * and list variables from a ConfigData and turning stored codes such as DUMP, TAR, FS or Y into
 * labels from a resource bundle. getConfigData always fetches the ConfigData from the
 * PDBCreateBean held by getPlugPDBDataBean and caches it in a field. Most getters call
 * getConfigData first, but several read the cached field directly, so they see whatever the last
 * refresh stored. The page lifecycle hooks (write, read, onPrev, doLocalValidation) do nothing,
 * and onNext returns null.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.DatafileConvertBean;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;

/**
 * Page Model for PDBC Review page
 */
public class PDBCReviewPageModel extends PDBCPageModel
{
	/**
	 * Source of every localized label used below; the constructor fills it from the client locale,
	 * and setConfigBundle can replace it.
	 */
	ResourceBundle m_configBundle = null;
	/**
	 * Overwritten on each getConfigData or getCDBTarget call; getters that read it directly
	 * without refreshing get null values while it is still null, because getScalarValue catches
	 * the failure.
	 */
	private ConfigData configData = null;

	/**
	 * Keeps the last target chosen by getCDBTarget across calls, so an out-of-range index returns
	 * the earlier choice instead of failing.
	 */
	Target m_cdbTarget = null;

	private static final Logger s_log = Logger.getLogger(PDBCReviewPageModel.class);

	public PDBCReviewPageModel()
	{
		// The field initializer has already run and set null, so this branch is always taken
		// during construction.
		if (m_configBundle == null)
		{

			// ResourceBundle.getBundle throws MissingResourceException if no bundle is found,
			// which makes construction fail.
			m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
		}
	}

	/**
	 * Write
	 * 
	 * @throws Exception
	 */
	public void write() throws Exception
	{

	}

	/**
	 * Read
	 * 
	 * @throws Exception
	 */
	public void read() throws Exception
	{

	}

	/**
	 * On Next
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String onNext() throws Exception
	{
		// No navigation value is produced and no validation runs when leaving this page.
		return null;
	}

	/**
	 * On Prev
	 * 
	 * @throws Exception
	 */
	public void onPrev() throws Exception
	{

	}

	/**
	 * Do Local Validation
	 * 
	 * @throws Exception
	 */
	public void doLocalValidation() throws Exception
	{

	}

	/**
	 * is SummaryMode
	 * 
	 * @return
	 */
	public boolean isSummaryMode()
	{
		return true;
	}

	/**
	 * get Validation Cache Key
	 */
	public String getValidationCacheKey()
	{
		// Key for this page's validation results; the schedule page uses its own key,
		// "empdbSchedule".
		return ("empdbReview");
	}

	/**
	 * get CDB Target
	 * 
	 * @param index
	 * @return Target
	 */
	public Target getCDBTarget(int index)
	{
		// Set before the config lookup so the later variable reads run after the procedure manager
		// call.
		setPafContext();
		configData = this.getConfigData();
		// Not guarded: an absent variable or a value of another type throws here, and nothing in
		// this method catches it.
		TargetList cdbTargetList = (TargetList) configData.getTargetList("cdbListForPDBCreation");

		// Scans every entry but assigns only when i equals index, so it works like get(index) with
		// a range check; for a list of 3, index 0 picks the first, while index 5 assigns nothing
		// and returns the previous m_cdbTarget (null on a first call).
		for (int i = 0; i < cdbTargetList.getValues().size(); i++)
		{
			if (i == index)
			{
				m_cdbTarget = (Target) cdbTargetList.getValues().get(i);
			}
		}

		return m_cdbTarget;
	}

	/**
	 * get Cdb Name
	 * 
	 * @return String
	 */
	public String getCdbName()
	{
		setPafContext();
		// Only the first CDB is shown; if no target has ever been found, getName on the null
		// result throws NullPointerException.
		Target cdbTarget = getCDBTarget(0);
		return (cdbTarget.getName());
	}

	/**
	 * get Pdb Name
	 */
	public String getPdbName()
	{
		setPafContext();
		// Reads the cached configData without refreshing it, so the value comes from the
		// ConfigData stored by the last getConfigData or getCDBTarget call.
		String pdbName = getScalarValue(configData, "PDB_NAME_PREFIX");
		// Blank and whitespace-only values become null, so the page treats them the same as a
		// missing value.
		if (pdbName == null || pdbName.trim().equals(""))
		{
			return (null);
		}
		return (pdbName);
	}

	/**
	 * get Pdb Admin
	 * 
	 * @return String
	 */
	public String getPdbAdmin()
	{
		setPafContext();
		Target cdbTarget = getCDBTarget(0);
		// Reads a property of the first CDB target rather than a config variable; a missing
		// property or a property of another type is not caught here.
		String pdbAdmin = ((ScalarValue) cdbTarget.getProperty("PDB_ADMIN_USERNAME")).getActualValue();
		if (pdbAdmin == null || pdbAdmin.trim().equals(""))
		{
			return (null);
		}
		return (pdbAdmin);
	}

	/**
	 * check Use Pdb Admin
	 * 
	 * @return
	 */
	public boolean isUsePdbAdmin()
	{
		// getPdbAdmin already turns blanks into null, so this amounts to a non-null test.
		String pdbAdmin = getPdbAdmin();
		if (pdbAdmin == null || pdbAdmin.trim().equals(""))
		{
			return (false);
		}
		return (true);
	}

	/**
	 * Get Source Type
	 * 
	 * @return String
	 */
	public String getSourceType()
	{
		// Maps the stored source type to a label: DEFAULT gives the seed label, DUMP depends on
		// PDB_DUMP_TYPE, CLONE gives the source label plus the clone kind, TEMPLATE gives the
		// software library template label; any other code is returned unchanged.
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (null);
		}
		if ("DEFAULT".equalsIgnoreCase(sourceType))
		{
			return (m_configBundle.getString("PDB_SEED"));
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			// A DUMP whose dump type is none of TAR, RMAN or MDXML falls through to the final
			// return, which shows the raw text "DUMP".
			if ("TAR".equalsIgnoreCase(dumpType))
				return (m_configBundle.getString("PDB_ARCHIVE_REVIEW"));
			if ("RMAN".equalsIgnoreCase(dumpType))
				return (m_configBundle.getString("PDB_RMAN"));
			if ("MDXML".equalsIgnoreCase(dumpType))
				return (m_configBundle.getString("PDB_MDXML"));
		}
		else
		{
			if ("CLONE".equalsIgnoreCase(sourceType))
			{
				String snapClone = getScalarValue(this.getConfigData(), "IS_SMF_SNAPSHOT_CLONE");
				// Requires exactly "Y", which is case-sensitive; example: "Y" gives SOURCE_PDB
				// label + " (" + SNAP_CLONE label + ")", and "y" gives the standard clone label.
				boolean isSnapClone = (snapClone != null && snapClone.equals("Y"));
				String cloneType = m_configBundle.getString("STANDARD_CLONE");
				if (isSnapClone)
				{
					cloneType = m_configBundle.getString("SNAP_CLONE");
				}
				return (m_configBundle.getString("SOURCE_PDB") + " (" + cloneType + ")");
			}
			else
			{
				if ("TEMPLATE".equalsIgnoreCase(sourceType))
				{
					return (m_configBundle.getString("PDB_SWLIB_TEMPLATE"));
				}
			}
		}
		// Codes with no mapping are shown as stored.
		return (sourceType);
	}

	/**
	 * get Archive Location
	 * 
	 * @return String
	 */
	public String getArchiveLocation()
	{
		// Produces a value only for a DUMP source with dump type TAR; all other combinations
		// return null.
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (null);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("TAR".equalsIgnoreCase(dumpType))
			{
				String arcLocation = getScalarValue(this.getConfigData(), "PDB_DUMP_ARCHIVE");
				// Appends the label for the dump location type; getDumpLocationType reads the
				// cached field, which this method has just refreshed.
				return (arcLocation + " (" + getDumpLocationType() + ")");
			}
		}
		return (null);
	}

	/**
	 * Get Metadata File
	 * 
	 * @return String
	 */
	public String getMetadataFile()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (null);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("RMAN".equalsIgnoreCase(dumpType))
			{
				// RMAN and MDXML (see getMetadataTemplateLocation) both read
				// PDB_DUMP_METADATA_FILE; only the dump type decides which row shows it.
				String metadataFile = getScalarValue(this.getConfigData(), "PDB_DUMP_METADATA_FILE");
				return (metadataFile + " (" + getDumpLocationType() + ")");
			}
		}
		return (null);
	}

	/**
	 * Get metadata Template Location Method
	 * 
	 * @return String
	 */
	public String getMetadataTemplateLocation()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (null);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("MDXML".equalsIgnoreCase(dumpType))
			{
				String metadataFile = getScalarValue(this.getConfigData(), "PDB_DUMP_METADATA_FILE");
				return (metadataFile + " (" + getDumpLocationType() + ")");
			}
		}
		return (null);

	}

	/**
	 * Get Datafile Backup Method
	 * 
	 * @return String
	 */
	public String getDatafileBackup()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (null);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("RMAN".equalsIgnoreCase(dumpType))
			{
				// Also limited to RMAN, so for an RMAN dump both this and getMetadataFile return a
				// value, each suffixed with the same location label.
				String datafile = getScalarValue(this.getConfigData(), "PDB_DUMP_DATAFILE_BACKUP");
				return (datafile + " (" + getDumpLocationType() + ")");
			}
		}
		return (null);
	}

	/**
	 * check Use Use Arc Location
	 * 
	 * @return
	 */
	public boolean isUseArcLocation()
	{
		// Together with isUseRmanFileSet and isUseMetadataTemplate, at most one is true: a DUMP
		// source with TAR, RMAN or MDXML respectively. All three are false for other source types.
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (false);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("TAR".equalsIgnoreCase(dumpType))
			{
				return (true);
			}
		}
		return (false);
	}

	/**
	 * check Use Rman File Set
	 * 
	 * @return
	 */
	public boolean isUseRmanFileSet()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (false);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("RMAN".equalsIgnoreCase(dumpType))
			{
				return (true);
			}
		}
		return (false);
	}

	/**
	 * check Use Use metadata Template
	 * 
	 * @return
	 */
	public boolean isUseMetadataTemplate()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		if (sourceType == null || sourceType.trim().equals(""))
		{
			return (false);
		}
		if ("DUMP".equalsIgnoreCase(sourceType))
		{
			String dumpType = getScalarValue(this.getConfigData(), "PDB_DUMP_TYPE");
			if ("MDXML".equalsIgnoreCase(dumpType))
			{
				return (true);
			}
		}
		return (false);
	}

	/**
	 * get No Of PDBs
	 * 
	 * @return String
	 */
	public String getNoOfPDBs()
	{
		// Returned as stored, without parsing; isMultiPDB does the numeric check.
		String noOfPdbs = getScalarValue(this.getConfigData(), "NO_OF_PDBS");
		return (noOfPdbs);
	}

	/**
	 * check Multi PDB
	 * 
	 * @return
	 */
	public boolean isMultiPDB()
	{
		try
		{
			String noOfPdbs = getNoOfPDBs();
			// The null and blank checks run before Integer.valueOf, so parsing only sees text. "3"
			// gives true; "1" or "0" gives false; "abc" or " 3" (the trim only serves the blank
			// test) throws NumberFormatException, which is caught below and gives false.
			if (noOfPdbs == null || noOfPdbs.trim().equals("") || Integer.valueOf(noOfPdbs).intValue() <= 1)
			{
				return (false);
			}
			return (true);
		}
		catch (NumberFormatException nfe)
		{
			// A bad count is logged at warning level and treated as a single PDB.
			s_log.warning(nfe.getLocalizedMessage(), nfe);
		}

		return (false);
	}

	/**
	 * get Use OMF
	 * 
	 * @return String
	 */
	public String getUseOMF()
	{
		String useOMF = getScalarValue(this.getConfigData(), "USE_OMF");
		// getYesNo shows the NO label for anything except "Y" in either case, including null.
		return (getYesNo(useOMF));
	}

	/**
	 * check Dest OMF
	 * 
	 * @return
	 */
	public boolean isDestOMF()
	{
		String val = getScalarValue(this.getConfigData(), "USE_OMF");
		// Checks the stored USE_OMF flag rather than the localized label.
		if ("Y".equalsIgnoreCase(val))
			return (true);
		return (false);
	}

	/**
	 * get Storage Type
	 * 
	 * @return String
	 */
	public String getStorageType()
	{
		String storageType = getScalarValue(this.getConfigData(), "STORAGE_TYPE");
		if (storageType == null || storageType.trim().equals(""))
		{
			return (null);
		}
		if ("FS".equalsIgnoreCase(storageType))
		{
			return (m_configBundle.getString("FILE_SYSTEM"));
		}
		if ("ASM".equalsIgnoreCase(storageType))
		{
			return (m_configBundle.getString("AUTOMATIC_STORAGE_MANAGEMENT"));
		}
		return (null);
	}

	/**
	 * get Dump Location Type Method
	 * 
	 * @return String
	 */
	public String getDumpLocationType()
	{
		// Reads the cached field; any value other than SW_LIB in either case, including null,
		// gives the file system label.
		String dumpLocationType = getScalarValue(configData, "PDB_DUMP_LOCATION_TYPE");
		if ("SW_LIB".equalsIgnoreCase(dumpLocationType))
			return (m_configBundle.getString("PDB_TEMPLATE_LOCATION_SWLIB"));
		return (m_configBundle.getString("PDB_TEMPLATE_LOCATION_FS"));
	}

	/**
	 * get Locaton Method
	 * 
	 * @return String
	 */
	public String getLocation()
	{
		// Precedence: same-as-source first, then custom locations, otherwise the raw
		// PDB_DBFILE_LOC. When USE_OMF is Y both checks are false, so the raw location is
		// returned.
		if (isUseSourceLocations())
		{
			return (m_configBundle.getString("SAME_AS_SOURCE"));
		}
		if (isUseCustomLoc())
		{
			return (m_configBundle.getString("CUSTOMIZE_LOCATION"));
		}
		String location = getScalarValue(this.getConfigData(), "PDB_DBFILE_LOC");
		return (location);
	}

	/**
	 * check Use Customable Loc
	 * 
	 * @return
	 */
	public boolean isUseCustomLoc()
	{
		String useOmf = getScalarValue(this.getConfigData(), "USE_OMF");
		// Checks the stored USE_OMF flag; any value other than "Y" counts as No, as in getUseOMF.
		if (!"Y".equalsIgnoreCase(useOmf))
		{
			// Custom means not same-as-source and at least one non-blank entry in
			// FILE_CONVERT_LIST; the reader drops empty strings, so a list of blanks counts as
			// empty.
			List<String> fileConvertList = readListValueFromConfigData(this.getConfigData(), "FILE_CONVERT_LIST");
			if (!isUseSourceLocations() && fileConvertList != null && fileConvertList.size() > 0)
			{
				return (true);
			}
		}
		return (false);
	}

	/**
	 * check Use Source Locations
	 * 
	 * @return
	 */
	public boolean isUseSourceLocations()
	{
		String useOmf = getScalarValue(this.getConfigData(), "USE_OMF");
		// USE_OMF = Y overrides FILE_LOC_SAME_AS_SOURCE, so the result is then false whatever that
		// flag holds.
		if (!"Y".equalsIgnoreCase(useOmf))
		{
			String sameAsSrc = getScalarValue(this.getConfigData(), "FILE_LOC_SAME_AS_SOURCE");
			if ("Y".equalsIgnoreCase(sameAsSrc))
				return (true);
		}
		return (false);
	}

	/**
	 * get Host Name Method
	 * 
	 * @return String
	 */
	public String getHostName()
	{

		// getCDBTarget sets the context and refreshes the config before the first target is read.
		Target cdbTarget = getCDBTarget(0);
		String hostName = ((ScalarValue) cdbTarget.getProperty("HOST_TARGET_NAME")).getActualValue();
		if (hostName == null || hostName.trim().equals(""))
		{
			return (null);
		}
		return (hostName);
	}

	/**
	 * get Host Cred Method
	 * 
	 * @return String
	 */
	public String getHostCred()
	{
		// Blank values become null, like the other optional fields.
		String hostcredName = getScalarValue(this.getConfigData(), "NAME_FOR_NEW_HOST");
		if (hostcredName == null || hostcredName.trim().equals(""))
		{
			return (null);
		}
		return (hostcredName);
	}

	/**
	 * set Paf Context Method
	 */
	private void setPafContext()
	{
		try
		{
			// The returned manager is not kept; only making the call matters here. The cast of the
			// connection to EMConnection happens inside the try.
			ProcedureManagerFactory
					.instance(
							(oracle.sysman.emSDK.core.util.jdbc.EMConnection) EMExecutionContext.getExecutionContext()
									.getConnection()).getManager();
		}
		catch (Exception e)
		{
			// Failures are logged and not rethrown, so every getter carries on with its lookup.
			s_log.severe("Error setting paf context: ", e);
		}
	}

	/**
	 * get Scalar Value
	 * 
	 * @param data
	 * @param varName
	 * @return String
	 */
	public String getScalarValue(ConfigData data, String varName)
	{
		// Runs on every scalar read, so each lookup repeats the factory call.
		setPafContext();
		try
		{
			// A null data, a failing getVar, or a value that is not a ScalarValue all reach the
			// catch below, which logs at severe level and returns null.
			if (data.getVar(varName).getValue() == null)
			{
				return (null);
			}
			else
			{
				return ((ScalarValue) data.getVar(varName).getValue()).getActualValue();
			}
		}
		catch (Exception e)
		{
			s_log.severe("Error while reading Scalar Value in PDBCReviewPageModel ", e);
			return (null);
		}
	}

	/**
	 * check Use Swlib Component
	 * 
	 * @return
	 */
	public boolean isUseSwlibComponent()
	{
		// Matches "SW_LIB" exactly and case-sensitively, while getDumpLocationType ignores case;
		// the variable is read twice, each time with a refresh.
		if (getScalarValue(this.getConfigData(), "PDB_DUMP_LOCATION_TYPE") != null
				&& getScalarValue(this.getConfigData(), "PDB_DUMP_LOCATION_TYPE").equals("SW_LIB"))
			return (true);
		return (false);
	}

	/**
	 * check Create From Profile
	 * 
	 * @return
	 */
	public boolean isCreateFromProfile()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		// Case-sensitive, while getSourceType matches "TEMPLATE" in any case.
		if ("TEMPLATE".equals(sourceType))
			return (true);
		return (false);
	}

	/**
	 * get Profile Name
	 * 
	 * @return String
	 */
	public String getProfileName()
	{
		String dump = getScalarValue(this.getConfigData(), "SWLIB_PDB_DUMP");
		String entityName = null;
		if (dump == null || dump.trim().equals(""))
		{
			return (null);
		}
		try
		{
			// Turns the stored URN into a display name; if the conversion fails, the error is
			// logged and null is returned.
			entityName = ConfigUtil.getDisplayNameFromUrn(dump);
		}
		catch (Exception e)
		{
			s_log.severe("Error while getting entity name from swlib dump: " + dump, e);
			return (null);
		}
		return (entityName);
	}

	/**
	 * get Pdb Template Component Method
	 * 
	 * @return String
	 */
	public String getPdbTemplateComponentName()
	{
		try
		{
			// A blank value or a failure yields an empty string here, not null as in
			// getProfileName; the variable is read up to three times.
			if (getScalarValue(this.getConfigData(), "SWLIB_PDB_DUMP") == null
					|| getScalarValue(this.getConfigData(), "SWLIB_PDB_DUMP").trim().equals(""))
				return ("");
			return (ConfigUtil.getDisplayNameFromUrn(getScalarValue(this.getConfigData(), "SWLIB_PDB_DUMP")) + " ("
					+ getDumpLocationType() + ")");
		}
		catch (Exception e)
		{
			s_log.severe("Error while getting swlib component display name in PDBCReviewPageModel ", e);
			return ("");
		}
	}

	/**
	 * get Create As Clone
	 * 
	 * @return String
	 */
	public String getCreateAsClone()
	{
		// Reads the cached field without refreshing, like getLockAllUsers.
		return (getYesNo(getScalarValue(configData, "PLUG_AS_CLONE")));
	}

	/**
	 * get Lock All User
	 * 
	 * @return String
	 */
	public String getLockAllUsers()
	{
		return (getYesNo(getScalarValue(configData, "LOCK_ALL_USERS")));
	}

	/**
	 * private Method to check return Yes No Method
	 * 
	 * @param val
	 * @return String
	 */
	private String getYesNo(String val)
	{
		// Case-insensitive, so "y" also shows the YES label.
		if ("Y".equalsIgnoreCase(val))
		{
			return (m_configBundle.getString("YES"));
		}
		return (m_configBundle.getString("NO"));
	}

	/**
	 * is Yes Method
	 * 
	 * @param var
	 * @return
	 */
	private boolean isYes(String var)
	{
		String val = getScalarValue(this.getConfigData(), var);
		// Exact, case-sensitive comparison; "y" counts as false.
		if ("Y".equals(val))
			return (true);
		return (false);
	}

	/**
	 * get New Profile Name
	 * 
	 * @return String
	 */
	public String getNewProfileName()
	{
		String val = getScalarValue(this.getConfigData(), "PDB_PROFILE_NAME_IN_SWLIB");
		return (val);
	}

	/**
	 * get New Profile Location
	 * 
	 * @return String
	 */
	public String getNewProfileLocation()
	{
		String val = getScalarValue(this.getConfigData(), "PDB_PROFILE_LOCATION_IN_SWLIB");
		return (val);
	}

	/**
	 * check is Save Profile
	 * 
	 * @return
	 */
	public boolean isSaveProfile()
	{
		// Reads IS_SAVE_PROFILE through isYes, so only an uppercase "Y" is true.
		return (isYes("IS_SAVE_PROFILE"));
	}

	/**
	 * get Source File Convert List
	 * 
	 * @return List
	 */
	public List<DatafileConvertBean> getSourceFileConvertList()
	{
		// Reads the cached field; PDBConfigUtil turns the strings into convert beans. The result
		// is never null, since an empty source gives a new empty list.
		List<String> srcList = readListValueFromConfigData(this.configData, "SOURCE_FILE_CONVERT_LIST");
		if (srcList != null && srcList.size() > 0)
		{
			return (PDBConfigUtil.getConvertList(srcList));
		}
		return (new ArrayList<DatafileConvertBean>());
	}

	/**
	 * check Source File Convert
	 * 
	 * @return
	 */
	public boolean isSourceFileConvert()
	{
		// Uses the same non-empty test as getSourceFileConvertList, so the two always agree on the
		// same cached data.
		List<String> srcList = readListValueFromConfigData(this.configData, "SOURCE_FILE_CONVERT_LIST");
		if (srcList != null && srcList.size() > 0)
		{
			return (true);
		}
		return (false);
	}

	/**
	 * check Clone Source PDB
	 * 
	 * @return
	 */
	public boolean isCloneSourcePDB()
	{
		String sourceType = getScalarValue(this.getConfigData(), "PDB_SOURCE_TYPE");
		// True only for CLONE in any case; null or blank values are rejected first.
		if ((sourceType == null || sourceType.trim().equals("")) || !"CLONE".equalsIgnoreCase(sourceType))
			return (false);
		return (true);
	}

	/**
	 * check is Snap Clone
	 * 
	 * @return
	 */
	public boolean isSnapClone()
	{
		if (!isCloneSourcePDB())
			return (false);
		// IS_SMF_SNAPSHOT_CLONE
		String snapClone = getScalarValue(this.getConfigData(), "IS_SMF_SNAPSHOT_CLONE");
		// Trims before comparing, so " Y" counts here, while getSourceType's exact test does not.
		if (snapClone == null || !snapClone.trim().equals("Y"))
			return (false);
		return (true);
	}

	/**
	 * get Destination File Convert List
	 * 
	 * @return List
	 */
	public List<DatafileConvertBean> getDestinationFileConvertList()
	{
		// FILE_CONVERT_LIST
		List<String> destList = readListValueFromConfigData(this.configData, "FILE_CONVERT_LIST");
		// Same shape as getSourceFileConvertList but reads the destination list, the same one
		// isUseCustomLoc checks.
		if (destList != null && destList.size() > 0)
		{
			return (PDBConfigUtil.getConvertList(destList));
		}
		return (new ArrayList<DatafileConvertBean>());
	}

	/**
	 * private Method to read List Value
	 * 
	 * @param data
	 * @param varName
	 * @return List
	 */
	private List<String> readListValueFromConfigData(ConfigData data, String varName)
	{
		// The result is never null; null and empty entries are dropped, so ["a", "", "b"] becomes
		// ["a", "b"].
		List<String> stringList = new ArrayList<String>();
		try
		{
			List<ScalarValue> scalarList = null;
			// A missing variable or a null value leaves scalarList null, which gives an empty
			// list.
			if (data.getVar(varName) != null && data.getVar(varName).getValue() != null)
				scalarList = ((ListValue) data.getVar(varName).getValue()).getValues();
			if (scalarList == null)
				return (stringList);
			Iterator iter = scalarList.iterator();
			while (iter.hasNext())
			{
				String curr = ((ScalarValue) iter.next()).getActualValue();
				if (curr != null && !curr.equals(""))
					stringList.add(curr);
			}
			return (stringList);
		}
		catch (Exception e)
		{
			// On any failure, such as a value that is not a ListValue, the entries gathered so far
			// are returned after logging.
			s_log.severe("Error while reading value of variable " + varName + " from config data " + e.toString());
			return (stringList);
		}
	}

	/**
	 * set Config Bundle
	 * 
	 * @param configBundle
	 */
	public void setConfigBundle(ResourceBundle configBundle)
	{
		// Replaces the bundle that every label lookup uses, including the one loaded in the
		// constructor.
		m_configBundle = configBundle;
	}

	/**
	 * get Config Bundle
	 * 
	 * @return ResourceBundle
	 */
	public ResourceBundle getConfigBundle()
	{
		return m_configBundle;
	}

	/**
	 * set Config Data
	 * 
	 * @param configData
	 */
	public void setConfigData(ConfigData configData)
	{
		// The stored value lasts only until the next getConfigData or getCDBTarget call, which
		// always reloads it from the bean.
		this.configData = configData;
	}

	/**
	 * get Config Data
	 * 
	 * @return ConfigData
	 */
	public ConfigData getConfigData()
	{
		// The bean is always asked again, so the field always mirrors the bean's current
		// ConfigData after this call.
		PDBCreateBean bean = getPlugPDBDataBean().getPdbCreateBean();
		configData = bean.getConfigData();
		return configData;
	}

	public String getSrcPdbTargetName()
	{
		// Returned raw, with no blank-to-null conversion.
		String srcPdbTargetName = getScalarValue(this.getConfigData(), "SRC_PDB_TARGET_NAME");
		return (srcPdbTargetName);
	}

}
