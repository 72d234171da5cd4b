/*
 * Runs a five-step wizard that preprocesses a captured database workload: locate the workload,
 * copy it, select its directory, schedule the job, and review. The train links and page titles
 * come from two parallel arrays, indexed by the page sequence. The filter and statistics UI data
 * sources are created on first use and cached on the bean. validateSchedule checks the job name
 * and the host and database credentials and stores the accepted references. getJobParameters then
 * assembles the job inputs, including SQL*Plus scripts built from the picked directory objects,
 * and beforeSubmitJob attaches credentials to each job target. Consolidated replay loops over
 * every workload bean; otherwise one picked directory and capture are used.
 */
package oracle.sysman.emo.util.workload;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.workload.PreprocessMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class PreprocessBean extends CaptureReplayBaseBean
{
	/**
	 * Order defines the wizard steps 1 to 5 and must match s_trainTitleIds index for index;
	 * getMaxNavValue returns this length, and getTrainLinks treats TRAIN_LINK_COPY_WORKLOAD
	 * specially.
	 */
	private static final String[] s_trainLinkIds   = { "TRAIN_LINK_LOCATE_WORKLOAD", "TRAIN_LINK_COPY_WORKLOAD", "TRAIN_LINK_SELECT_DIRECTORY", "TRAIN_LINK_SCHEDULE", "TRAIN_LINK_REVIEW" };
	/**
	 * Read with index getNavValue() - 1, so the title at index 2 belongs to wizard step 3.
	 */
	private static final String[] s_trainTitleIds  = { "TITLE_LOCATE_WORKLOAD", "TITLE_COPY_WORKLOAD", "TITLE_SELECT_DIRECTORY", "TITLE_SCHEDULE", "TITLE_REVIEW" };
	/**
	 * Compared with the upper-cased target role to decide whether the SQL*Plus connect string gets
	 * an "AS SYSDBA" suffix.
	 */
	private static final String _SYSDBA_ROLE       = "SYSDBA";

	/**
	 * Created lazily by getCaptureStatisticsComparisonBean and reused for the life of this bean.
	 */
	private CaptureStatisticsComparisonUIDataSource m_captureStatisticsComparisonBean    = null;
	/**
	 * Created lazily by getWorkloadFiltersBean; its context path is refreshed from the current
	 * request on every call.
	 */
	private WorkloadFiltersUIDataSource             m_workloadFiltersBean                = null;
	/**
	 * Toggled by handleHideShow when the source is "preprocessAdvanced".
	 */
	private boolean                                 m_showPreprocessAdvanced             = false;
	/**
	 * Starts true, but populate recomputes it from analyzer availability and any existing report;
	 * getJobParameters reads it for analyze_workload and save_analyzer_report.
	 */
	private boolean                                 m_analyzeWorkload                    = true;

	@Override
	public void initialize(EMConnection connection, EMConnection repositoryConnection, String targetName, String targetType)
	{
		super.initialize(connection, repositoryConnection, targetName, targetType);
		// Set after the base initialization, because getDefaultJobName reads getTargetName and
		// getLocale.
		setJobName(getDefaultJobName());
	}

	@Override
	public String getDefaultTransferPurpose()
	{
		return "PREPROCESS";
	}

	public String getCopyWorkloadHeader()
	{
		return getCopyWorkloadPageHeader();
	}

	public String getCopyWorkloadOnNextDescription()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		// The consolidated message takes no argument; the single-workload message gets a phrase
		// saying where the workload currently is.
		if (isConsolidatedReplay())
		{
			return workloadBundle.getString("COPY_WORKLOAD_ON_NEXT_DESCRIPTION_CONSOLIDATED");
		}
		else
		{
			// Add the workload location context to the message.
			String contextMsgID = getWorkloadTransferBean().isSourcePreferred() ? "WORKLOAD_STAGING_AREA_CONTEXT" : "CURRENT_WORKLOAD_LOCATION_CONTEXT";
			// The chosen context phrase fills placeholder {0} of the description.
			return MessageFormat.format(workloadBundle.getString("COPY_WORKLOAD_ON_NEXT_DESCRIPTION"), workloadBundle.getString(contextMsgID));
		}
	}

	@Override
	protected String getCapturesByTargetNameSQL()
	{
		// Two bind values, target name then target type, in that order. Only COMPLETED captures
		// are returned, newest first. The DBID attribute text is turned into a number, and the
		// start time gets a time zone: the capture's DBTIMEZONE attribute if present, otherwise
		// the target's timezone_region.
		return "SELECT c.capture_id, "
				+ "TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, "
				+ "c.capture_name, "
				+ "c.capture_start, "
				// Start time with timezone based on DBTIMEZONE attribute or target timezone
				+ "FROM_TZ(CAST(c.capture_start AS TIMESTAMP), NVL((SELECT a.attribute_value FROM mgmt_workload_capture_attrs a WHERE a.capture_id = c.capture_id AND a.attribute_name = 'DBTIMEZONE'), t.timezone_region)) "
				+ "FROM mgmt_workload_capture_attrs ca, mgmt_workload_captures c, mgmt_targets t "
				+ "WHERE t.target_name = ? AND t.target_type = ? "
				+ "AND c.target_guid = t.target_guid "
				+ "AND c.status = 'COMPLETED' "
				+ "AND ca.capture_id = c.capture_id "
				+ "AND ca.attribute_name = 'DBID' "
				+ "ORDER BY c.capture_start DESC";
	}

	@Override
	protected String getLocalCapturesSQL()
	{
		// Lists completed captures whose last_processed_version equals the running instance
		// version, highest version first and then newest start. Start and end times are returned
		// both raw and shifted to DBTIMEZONE, and a null awr_dbid comes back as -1. Callers read
		// the columns by position, so their order matters.
		return "SELECT c.id, c.dbid, c.name, c.status, c.directory, "
				+ "c.dbname, c.dbversion, c.parallel, c.error_code, "
				+ "c.error_message, c.capture_size, c.duration_secs, "
				+ "c.start_time, FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, "
				+ "c.end_time, FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, "
				+ "c.start_scn, c.end_scn, NVL(c.awr_dbid, -1), c.awr_exported, c.last_processed_version, c.dir_path, c.dir_path_shared, c.dbtime, c.user_calls "
				+ "FROM dba_workload_captures c , v$instance i "
				+ "WHERE c.status = 'COMPLETED' "
				+ "AND c.last_processed_version = i.version "
				+ "ORDER BY c.last_processed_version DESC, c.start_time DESC";
	}

	@Override
	public String getCopyWorkloadWizardInstruction()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		// The message key depends only on whether this is a consolidated replay.
		return workloadBundle.getString(isConsolidatedReplay() ? "CONTINUE_AFTER_COPY_INSTRUCTION_CONSOLIDATED" : "CONTINUE_AFTER_COPY_INSTRUCTION");
	}

	@Override
	public void setLocale(Locale locale)
	{
		super.setLocale(locale);
		// Passes the new locale on to the selected capture bean, if there is one, so its formatted
		// values follow the same locale.
		if (getCapturedWorkloadBean() != null)
		{
			getCapturedWorkloadBean().setLocale(locale);
		}
	}

	public WorkloadFiltersUIDataSource getWorkloadFiltersBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// A cached bean is reused, but it still gets the context path of the current request.
		if (m_workloadFiltersBean != null)
		{
			m_workloadFiltersBean.setContextPath(request.getContextPath());
			return m_workloadFiltersBean;
		}
		WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();
		if (dataSource == null)
		{
			return null;
		}

		// The locale comes from the servlet request, not from getLocale(), and it is set only when
		// the bean is first created.
		dataSource.setLocale(pageInfo.getServletRequest().getLocale());
		// Defaults are loaded before the data source is wrapped, so the first rendering shows
		// default filters.
		dataSource.populateDefault();
		m_workloadFiltersBean = new WorkloadFiltersUIDataSource(dataSource);
		m_workloadFiltersBean.setContextPath(request.getContextPath());
		return m_workloadFiltersBean;
	}

	public CaptureStatisticsComparisonUIDataSource getCaptureStatisticsComparisonBean(PageInfo pageInfo)
	{
		// Once cached, the bean keeps the locale of the request that created it.
		if (m_captureStatisticsComparisonBean != null)
		{
			return m_captureStatisticsComparisonBean;
		}

		CaptureStatisticsComparisonDataSource dataSource = new CaptureStatisticsComparisonDataSource();
		if (dataSource == null)
		{
			return null;
		}

		dataSource.setLocale(pageInfo.getServletRequest().getLocale());

		m_captureStatisticsComparisonBean = new CaptureStatisticsComparisonUIDataSource(dataSource);
		return m_captureStatisticsComparisonBean;
	}

	//
	// Training Wheel Methods
	//

	public String getPageTitle()
	{
		// The page sequence is 1-based: sequence 3 gives index 2 and TITLE_SELECT_DIRECTORY, while
		// 0 or 6 fall outside the array and return null.
		int index = getNavValue() - 1;
		if (index > -1 && index < s_trainTitleIds.length)
		{
			return getPageTitle(s_trainTitleIds[index]);
		}
		return null;
	}

	public String getPageHeader()
	{
		// Uses the same 1-based mapping as getPageTitle, but looks up the header text.
		int index = getNavValue() - 1;
		if (index > -1 && index < s_trainTitleIds.length)
		{
			return getPageHeader(s_trainTitleIds[index]);
		}
		return null;
	}

	public String getPreprocessVersionPageTitle()
	{
		return getPageTitle("TITLE_VERSION");
	}

	public String getSelectTargetWorkloadPageTitle()
	{
		return getPageTitle("TITLE_SELECT_PREPROCESSED_WORKLOAD");
	}

	public String getSelectTargetWorkloadPageHeader()
	{
		return getPageHeader("TITLE_SELECT_PREPROCESSED_WORKLOAD");
	}

	@Override
	public String getDestination()
	{
		// Path the wizard pages post back to.
		return "/console/database/workload/preprocess";
	}

	public ListDataObjectList getTrainLinks()
	{
		ListDataObjectList links = new ListDataObjectList(s_trainLinkIds.length);
		// While a copy-directory process id is set, every link is disabled, which matches
		// isNotProcessingOnNext returning false.
		boolean allLinksDisabled = getCopyWorkloadDirectoryProcessId() != null;
		for (int i = 0; i < s_trainLinkIds.length; i++)
		{
			DictionaryData data = new DictionaryData();
			String linkId = s_trainLinkIds[i];
			// The link text is looked up under a resource key equal to the link id.
			data.put("textKey", getResourceBundle().getString(linkId));
			if (allLinksDisabled)
			{
				data.put("disabledKey", Boolean.TRUE);
			}
			else if ("TRAIN_LINK_COPY_WORKLOAD".equals(linkId) && getPageSequence() != 1)
			{
				data.put("disabledKey", !(Boolean.valueOf(getWorkloadCopyNeeded())));
			}
			links.addItem(data);
		}
		return links;
	}

	public int getTrainSelectedIndex()
	{
		return getSelectedIndex();
	}

	public int getMaxNavValue()
	{
		return s_trainLinkIds.length;
	}

	public int getNavValue()
	{
		return getPageSequence();
	}

	public boolean isLastNavValue()
	{
		// True on step 5, the review step.
		return getNavValue() == getMaxNavValue();
	}

	@Override
	public boolean isNotProcessingOnNext()
	{
		// Processing counts as in progress exactly when a copy-directory process id is set.
		return getCopyWorkloadDirectoryProcessId() == null;
	}

	public String getPreprocessVersionMessage()
	{
		// Return the MessageFormattted, version warning text.
		String preprocessVersionMessage = getResourceBundle().getString("PREPROCESS_WARNING");
		// The preprocess version is the only argument and fills {0} of the warning.
		Object[] arguments = { getPreprocessVersion() };
		return MessageFormat.format(preprocessVersionMessage, arguments);
	}

	@Override
	public void selectCapture(CapturedWorkloadBean capture)
	{
		super.selectCapture(capture);

		// For preprocess specific workload versioning.
		setRepositoryId(Integer.toString(capture.getRepositoryId()));
		setVersion(capture.getLastProcessedVersion());
	}

	/**
	 * Returns capture name for now.
	 * @return
	 */
	public String getCaptureName()
	{
		// Returns null when no capture has been selected yet.
		if (getCapturedWorkloadBean() != null)
		{
			return getCapturedWorkloadBean().getName();
		}
		return null;
	}

	/**
	 * Returns capture size.
	 * @return
	 */
	public String getCaptureSize()
	{
		if (getCapturedWorkloadBean() != null)
		{
			return getCapturedWorkloadBean().getCaptureSizeFormatted();
		}
		return null;
	}

	/**
	 * Returns default pattern for job name.
	 * @return
	 */

	public String getDefaultJobName()
	{
		// Builds a name of the form DBREPLAY_PREPROCESS-<name>-yyyyMMddHHmmss; a buffer of 32
		// characters grows as needed.
		StringBuffer buffer = new StringBuffer(32);
		// Data Replay prefix
		buffer.append("DBREPLAY_PREPROCESS");

		buffer.append("-");

		// Target name

		String jobTargetName = null;

		// When launched from the test console the replay trial name is used; the target name is
		// used otherwise, or when the trial name is null.
		if (isFromTestConsole())
		{
			jobTargetName = getReplayName();
		}
		if (jobTargetName == null)
		{
			jobTargetName = getTargetName();
		}

		buffer.append(jobTargetName);

		// Current time stamp: format yyyyMMddHHmmss

		GregorianCalendar calendar = new GregorianCalendar(getLocale());
		if (calendar == null)
		{
			return buffer.toString();
		}
		buffer.append("-");
		// SimpleDateFormat is created on each call, so no formatter instance is shared between
		// threads.
		buffer.append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(calendar.getTime()));
		return buffer.toString();
	}

	@Override
	public String getJobType()
	{
		return "DBReplay_WorkloadPreprocess";
	}

	@Override
	public Parameter[] getJobParameters() throws Exception
	{
		// Holds up to 19 slots, filled in order through index. When estimate_clients_sqls is not
		// added, only 18 are filled and the last slot stays null.
		Parameter[] parameters = new Parameter[19];
		int index = 0;

		parameters[index++] = new Parameter("sqlplus_args", "-S");
		String[] preprocessSqls = getPreprocessSqls();

		// Without a preprocess script, for example when no directory object was picked, an empty
		// array is returned and nothing else is computed.
		if (preprocessSqls == null || preprocessSqls.length < 1)
		{
			return (new Parameter[0]);
		}
		parameters[index++] = new Parameter("preprocess_sqls", preprocessSqls);

		String[] estimateClientsSqls = getEstimateClientsSqls();
		if (estimateClientsSqls != null && estimateClientsSqls.length > 0)
		{
			parameters[index++] = new Parameter("estimate_clients_sqls", estimateClientsSqls);
		}
		parameters[index++] = new Parameter("host_username", getHostUserName());
		String role = getTargetRole();
		if (role != null)
		{
			// Upper-casing with Locale.US avoids locale-specific case rules. "sysdba" becomes "AS
			// SYSDBA"; any other role, or null, yields a single space.
			role = role.toUpperCase(Locale.US);
		}
		parameters[index++] = new Parameter("db_role_suffix", _SYSDBA_ROLE.equals(role) ? ("AS " + role) : " ");
		parameters[index++] = new Parameter("analyze_workload", Boolean.toString(isAnalyzeWorkload()));
		parameters[index++] = new Parameter("capture_directory_paths", getCaptureDirectoryPaths());

		// The analyzer report is saved only when analysis is on and the wizard was opened from the
		// test console.
		boolean saveAnalyzerReport = isAnalyzeWorkload() && isFromTestConsole();
		parameters[index++] = new Parameter("save_analyzer_report", Boolean.toString(saveAnalyzerReport));

		// Outside the test console these three parameters are sent by name with no value.
		parameters[index++] = isFromTestConsole() ? new Parameter("capture_directory_objects", getCaptureDirectoryObjects()) : new Parameter("capture_directory_objects");

		parameters[index++] = isFromTestConsole() ? new Parameter("workload_names", getWorkloadNames()) : new Parameter("workload_names");

		parameters[index++] = isFromTestConsole() ? new Parameter("db_cred_ref_guid", getDBCredentials().getReferenceGuid()) : new Parameter("db_cred_ref_guid");

		// Stays true unless the capture bean reports it is not synchronized with the repository; a
		// SQLException is logged and leaves it true.
		boolean synchRepos = true;

		if (!isFromTestConsole())
		{
			try
			{
				synchRepos = getCapturedWorkloadBean().isSynchronized(getRepositoryConnection());
			}
			catch (SQLException sqle)
			{
				s_logger.severe("Failed to check if capture exists in repository", sqle);
			}
		}

		parameters[index++] = new Parameter("synch_repos", String.valueOf(synchRepos));

		// Copying to central storage is considered only from the test console.
		boolean copyToCentral = isFromTestConsole();

		WorkloadCredentialsBean credentialsBean = getWorkloadCredentialsBean();

		if (!copyToCentral)
		{
			parameters[index++] = new Parameter("copy_to_central", String.valueOf(false));
		}
		else
		{
			//
			// Production systems with multiple source and/or remote destinations
			//
			Set<String> hostCredKeys = credentialsBean.getHostCredKeys();
			// Needs more than one host credential key, so a single-host setup never copies.
			copyToCentral = hostCredKeys.size() > 1;
			if (copyToCentral)
			{
				Hashtable<String, String> errors = new Hashtable<String, String>();
				EMCredsSegmentBean credsSegmentBean = null;
				EMCredentialReference credsRef = null;
				EMCredential creds = null;
				try
				{
					// Validate source host credentials
					for (String hostCredKey : hostCredKeys)
					{
						// Blank keys are skipped. For each remaining key, a missing credential
						// reference, a missing credential, or any validation error ends the loop
						// and turns copying off.
						if (hostCredKey == null || hostCredKey.length() < 1)
						{
							continue;
						}
						credentialsBean.setHostCredKey(hostCredKey);
						credsSegmentBean = credentialsBean.getSourceCredsSegmentBean();
						credsRef = credsSegmentBean.getCredentialReference(true);
						if (credsRef == null)
						{
							copyToCentral = false;
							break;
						}
						creds = credsRef.getCredential();
						if (creds == null)
						{
							copyToCentral = false;
							break;
						}
						Target target = credentialsBean.getHostCredTarget();
						validateHostCredentials(errors, target.getName(), target.getType(), creds);
						// The errors table is shared across iterations, so an error from any
						// source host stops the validation.
						if (errors.size() > 0)
						{
							copyToCentral = false;
							break;
						}
					}
					// Validate storage host credentials
					if (copyToCentral)
					{
						// Reset to false; it becomes true again only if a destination reference
						// exists and no errors were collected. If the credential or host name is
						// null, validation is skipped and the result is true.
						copyToCentral = false;
						credsSegmentBean = credentialsBean.getDestinationCredsSegmentBean();
						credsRef = credsSegmentBean.getCredentialReference(true);
						if (credsRef != null)
						{
							creds = credsRef.getCredential();
							if (creds != null
								&& credentialsBean.getHostName() != null)
							{
								validateHostCredentials(errors, credentialsBean.getHostName(), "host", creds);
							}
							copyToCentral = errors.size() == 0;
						}
					}
				}
				catch (Exception e)
				{
					// Any exception during validation turns copying off.
					copyToCentral = false;
				}
			}
			// Logs only when copying was a candidate (several keys) but was turned off.
			if (hostCredKeys.size() > 1
				&& !copyToCentral && s_logger.isFineEnabled())
			{
				s_logger.fine("Failed to validate credentials for copying workload");
			}
			parameters[index++] = new Parameter("copy_to_central", String.valueOf(copyToCentral));
		}

		// Host names and paths are sent only when copying; otherwise the named parameters carry no
		// value.
		parameters[index++] = copyToCentral ? new Parameter("source_host_name", credentialsBean.getHostName()) : new Parameter("source_host_name");

		parameters[index++] = copyToCentral ? new Parameter("destination_host_names", getJobDestinationHostNames()) : new Parameter("destination_host_names");

		parameters[index++] = copyToCentral ? new Parameter("source_directory_paths", getJobSourceDirectoryPaths()) : new Parameter("source_directory_paths");

		parameters[index++] = copyToCentral ? new Parameter("destination_directory_paths", getJobDestinationDirectoryPaths()) : new Parameter("destination_directory_paths");

		// Holds workload ids only from the test console; otherwise the array is empty.
		parameters[index++] = new Parameter("workload_ids", getWorkloadIds());
		parameters[index++] = new Parameter("from_test_console", String.valueOf(isFromTestConsole()));

		return (parameters);
	}

	public String[] getPreprocessSqls() throws SQLException
	{
		// Collects one script per workload; a null result from getPreprocessSql is dropped rather
		// than added.
		List<String> preprocessSqls = new ArrayList<String>();
		String preprocessSql = null;
		if (isConsolidatedReplay())
		{
			// One bean is reused across the loop; it is re-populated from the target database for
			// each workload's target capture id before that id is read.
			CapturedWorkloadBean capturedWorkloadBean = new CapturedWorkloadBean();
			for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
			{
				try
				{
					capturedWorkloadBean.setId(dbReplayWorkloadBean.getTargetCaptureId());
					capturedWorkloadBean.populate(getTargetConnection());
				}
				catch (SQLException sqle)
				{
					// The failure is logged at fine level and rethrown, so building the job
					// parameters fails for the whole set.
					if (s_logger.isFineEnabled())
					{
						s_logger.fine("Failed to populate details for capture '" + dbReplayWorkloadBean.getWorkloadName() + "'", sqle);
					}
					throw sqle;
				}
				preprocessSql = getPreprocessSql(dbReplayWorkloadBean.getDirectoryObjectName(), dbReplayWorkloadBean.getDirectoryObjectPath(), capturedWorkloadBean.getId());
				if (preprocessSql != null)
				{
					preprocessSqls.add(preprocessSql);
				}
			}
		}
		else
		{
			// A single workload uses the picked directory, its path and the selected capture's id.
			preprocessSql = getPreprocessSql(getPickDirectory(), getPickDirectoryPath(), getCapturedWorkloadBean().getId());
			if (preprocessSql != null)
			{
				preprocessSqls.add(preprocessSql);
			}
		}

		return preprocessSqls.toArray(new String[0]);
	}

	public String getPreprocessSql(String directoryObjectName, String directoryObjectPath, int targetCaptureId)
	{
		// A null or empty directory name yields no script, so the caller skips it.
		if (directoryObjectName == null || directoryObjectName.length() == 0)
		{
			return null;
		}

		// The name is converted with asciistr; a null result also yields no script.
		String asciiString = asciistr(directoryObjectName);
		if (asciiString == null)
		{
			return null;
		}

		// Backslashes in the converted name are doubled, for example a\b becomes a\\b. The
		// directory path is inserted unchanged. The id is passed as a string, so MessageFormat
		// does not group digits (12345 would otherwise become "12,345").
		Object[] arguments = { asciiString.replaceAll("\\\\", "\\\\\\\\"), directoryObjectPath, String.valueOf(targetCaptureId) };
		// In MessageFormat a doubled quote ('') outputs one quote. {0} is the directory name, {1}
		// the path and {2} the capture id. The block runs process_capture, then prints the
		// capture's attributes as key=value lines separated by CHR(10). Errors in the attribute
		// query leave the output empty and print nothing. The closing "/" makes SQL*Plus run the
		// block.
		return MessageFormat
				.format("SET FEEDBACK OFF;\n"
						+ "SET SERVEROUTPUT ON;\n"
						+ "SET LINESIZE 10000;\n"
						+ "DECLARE l_output CLOB := NULL; BEGIN dbms_workload_replay.process_capture(UNISTR(''{0}'')); BEGIN SELECT "
						+ "''capture_name=''||c.name||CHR(10)||"
						+ "''capture_start_time=''||TO_CHAR(c.start_time,''yyyyMMddHH24MISS'')||CHR(10)||"
						+ "''capture_end_time=''||TO_CHAR(c.end_time,''yyyyMMddHH24MISS'')||CHR(10)||"
						+ "''capture_status=''||c.status||CHR(10)||"
						+ "''dbid=''||TO_CHAR(c.dbid,''FM9999999999999999'')||CHR(10)||"
						+ "''dbname=''||c.dbname||CHR(10)||"
						+ "''dbversion=''||c.dbversion||CHR(10)||"
						+ "''dir_path={1}''||CHR(10)||"
						+ "''dir_path_shared=''||c.dir_path_shared||CHR(10)||"
						+ "''directory=''||c.directory||CHR(10)||"
						+ "''parallel=''||c.parallel||CHR(10)||"
						+ "''start_scn=''||TO_CHAR(c.start_scn,''FM9999999999999999'')||CHR(10)||"
						+ "''preprocessed_version=''||c.last_processed_version "
						+ "capture_attrs INTO l_output "
						+ "FROM dba_workload_captures c WHERE c.id = {2}; EXCEPTION WHEN OTHERS THEN NULL; END;"
						+ " IF l_output IS NOT NULL THEN dbms_output.put_line(l_output); END IF; END;\n/", arguments);
	}

	public String[] getEstimateClientsSqls()
	{
		// Works like getPreprocessSqls, but uses each workload's target capture id directly,
		// without populating a capture bean.
		List<String> estimateClientsSqls = new ArrayList<String>();
		String estimateClientsSql = null;
		if (isConsolidatedReplay())
		{
			for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
			{
				estimateClientsSql = getEstimateClientsSql(dbReplayWorkloadBean.getDirectoryObjectName(), dbReplayWorkloadBean.getTargetCaptureId());
				if (estimateClientsSql != null)
				{
					estimateClientsSqls.add(estimateClientsSql);
				}
			}
		}
		else
		{
			estimateClientsSql = getEstimateClientsSql(getPickDirectory(), getCapturedWorkloadBean().getId());
			if (estimateClientsSql != null)
			{
				estimateClientsSqls.add(estimateClientsSql);
			}

		}

		return estimateClientsSqls.toArray(new String[0]);
	}

	public String getEstimateClientsSql(String directoryObjectName, int targetCaptureId)
	{
		// Same null and empty handling as getPreprocessSql.
		if (directoryObjectName == null || directoryObjectName.length() == 0)
		{
			return null;
		}

		String asciiString = asciistr(directoryObjectName);
		if (asciiString == null)
		{
			return null;
		}

		// {0} is the escaped directory name and {1} the capture id as a string.
		Object[] arguments = { asciiString.replaceAll("\\\\", "\\\\\\\\"), String.valueOf(targetCaptureId) };
		// The block runs calibrate, parses the CLOB as XML, and prints replay_clients and
		// replay_cpus as key=value lines when those nodes exist. Only if at least one is found
		// does it also print the capture name, start time, dbid, dbname and dbversion.
		return MessageFormat.format("SET FEEDBACK OFF;\n" + "SET SERVEROUTPUT ON;\n" + "SET LINESIZE 10000;\n" + "DECLARE "
				+ "l_calibrate_clob CLOB := NULL; l_calibrate_xml XMLTYPE := NULL; BEGIN "
				+ "l_calibrate_clob := dbms_workload_replay.calibrate(UNISTR(''{0}'')); "
				+ "IF l_calibrate_clob IS NOT NULL THEN l_calibrate_xml := XMLTYPE(l_calibrate_clob); IF l_calibrate_xml IS NOT NULL THEN "
				+ "DECLARE l_clients_node XMLTYPE := NULL; "
				+ "l_cpus_node XMLTYPE := NULL; "
				+ "l_output CLOB := NULL; "
				+ "BEGIN "
				+ "l_clients_node := l_calibrate_xml.extract(''/replay_calibration/output/replay_clients/text()''); "
				+ "IF l_clients_node IS NOT NULL THEN dbms_output.put(''replay_clients=''||l_clients_node.getStringVal()||CHR(10)); END IF; "
				+ "l_cpus_node := l_calibrate_xml.extract(''/replay_calibration/output/replay_cpus/text()''); "
				+ "IF l_cpus_node IS NOT NULL THEN dbms_output.put(''replay_cpus=''||l_cpus_node.getStringVal()||CHR(10)); END IF; "
				+ "IF l_clients_node IS NOT NULL OR l_cpus_node IS NOT NULL THEN "
				+ "BEGIN SELECT "
				+ "''capture_name=''||c.name||CHR(10)||"
				+ "''capture_start_time=''||TO_CHAR(c.start_time,''yyyyMMddHH24MISS'')||CHR(10)||"
				+ "''dbid=''||TO_CHAR(c.dbid,''FM9999999999999999'')||CHR(10)||"
				+ "''dbname=''||c.dbname||CHR(10)||"
				+ "''dbversion=''||c.dbversion "
				+ "capture_attrs INTO l_output "
				+ "FROM dba_workload_captures c WHERE c.id = {1}; EXCEPTION WHEN OTHERS THEN NULL; END; "
				+ "IF l_output IS NOT NULL THEN dbms_output.put_line(l_output); END IF; "
				+ "END IF; END; END IF; END IF; END;\n/", arguments);
	}

	public String[] getCaptureDirectoryPaths()
	{
		// Returns one path per workload with backslashes doubled, for example C:\wcr becomes
		// C:\\wcr.
		List<String> captureDirectoryPaths = new ArrayList<String>();
		if (isConsolidatedReplay())
		{
			String captureDirectoryPath = null;
			for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
			{
				captureDirectoryPath = dbReplayWorkloadBean.getDirectoryObjectPath();
				captureDirectoryPaths.add(captureDirectoryPath.replaceAll("\\\\", "\\\\\\\\"));
			}
		}
		else
		{
			String captureDirectoryPath = getPickDirectoryPath();
			captureDirectoryPaths.add(captureDirectoryPath.replaceAll("\\\\", "\\\\\\\\"));
		}
		return captureDirectoryPaths.toArray(new String[0]);
	}

	public String[] getCaptureDirectoryObjects()
	{
		// Directory object names are returned as they are, with no escaping.
		List<String> captureDirectoryObjects = new ArrayList<String>();
		if (isConsolidatedReplay())
		{
			for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
			{
				captureDirectoryObjects.add(dbReplayWorkloadBean.getDirectoryObjectName());
			}
		}
		else
		{
			captureDirectoryObjects.add(getPickDirectory());
		}
		return captureDirectoryObjects.toArray(new String[0]);
	}

	public String[] getWorkloadNames()
	{
		// Filled only from the test console; otherwise the array is empty.
		List<String> workloadNames = new ArrayList<String>();
		if (isFromTestConsole())
		{
			for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
			{
				workloadNames.add(dbReplayWorkloadBean.getWorkloadName());
			}
		}
		return workloadNames.toArray(new String[0]);
	}

	public String[] getWorkloadIds()
	{
		List<String> workloadIds = new ArrayList<String>();
		if (isFromTestConsole())
		{
			for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
			{
				workloadIds.add(String.valueOf(dbReplayWorkloadBean.getWorkloadId()));
			}
		}
		return workloadIds.toArray(new String[0]);
	}

	public String[] getJobDestinationHostNames()
	{
		List<String> hostNames = new ArrayList<String>();
		// One entry per workload, in the same order as the workload beans; null host names are
		// kept.
		for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
		{
			hostNames.add(dbReplayWorkloadBean.getStorageHostName());
		}
		return hostNames.toArray(new String[0]);
	}

	public String[] getJobSourceDirectoryPaths()
	{
		// Reuses the capture paths, so source paths get the same backslash doubling.
		return getCaptureDirectoryPaths();
	}

	public String[] getJobDestinationDirectoryPaths()
	{
		List<String> directoryPaths = new ArrayList<String>();
		for (DbReplayWorkloadBean dbReplayWorkloadBean : getDbReplayWorkloadBeans())
		{
			String directoryPath = dbReplayWorkloadBean.getStorageHostDirectory();
			// Null or empty storage directories are skipped, so this array can be shorter than the
			// destination host names.
			if (directoryPath != null && directoryPath.length() > 0)
			{
				directoryPaths.add(directoryPath);
			}
		}
		return directoryPaths.toArray(new String[0]);
	}

	public void populate(PageInfo pageInfo) throws SQLException
	{
		// Order matters. The capture is populated first, then the picked directory is checked for
		// an existing analyzer report. Analysis is turned on only if the analyzer is available and
		// no report exists. After that the statistics comparison is initialized from the populated
		// capture.
		CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
		capturedWorkloadBean.populate(pageInfo);
		capturedWorkloadBean.setAnalyzerReportAvailable(fileExists(getTargetConnection(), getPickDirectory(), "wcr_cap_analysis.html"));
		setAnalyzeWorkload(isWorkloadAnalyzerAvailable() && !capturedWorkloadBean.isAnalyzerReportAvailable());
		CaptureStatisticsComparisonUIDataSource statisticsComparisonBean = getCaptureStatisticsComparisonBean(pageInfo);
		statisticsComparisonBean.initialize(capturedWorkloadBean);
		statisticsComparisonBean.populate(pageInfo);
		String defaultAction = capturedWorkloadBean.getDefaultAction();
		WorkloadFiltersUIDataSource filtersBean = getWorkloadFiltersBean(pageInfo);
		filtersBean.setId(getCaptureId());
		// Clearing before populating keeps filters from a previously shown capture out of the
		// cached bean.
		filtersBean.clear();
		filtersBean.populate(pageInfo, "CAPTURE");
		// The capture's default action sets the include type only when it is non-empty.
		if (defaultAction != null && !defaultAction.equals(""))
		{
			filtersBean.setIncludeType(defaultAction);
		}
	}

	public void handleHideShow(String source, boolean show)
	{
		// Any other source value is ignored.
		if ("captureDetails".equals(source))
		{
			setShowCaptureDetails(show);
		}
		else if ("captureSummary".equals(source))
		{
			setShowCaptureSummary(show);
		}
		else if ("preprocessAdvanced".equals(source))
		{
			setShowPreprocessAdvanced(show);
		}
	}

	@Override
	public boolean isSummaryPageShowReplays()
	{
		return false;
	}

	public String getCaptureSummaryText()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		return workloadBundle.getString("CAPTURE_SUMMARY");
	}

	public String getViewCaptureReportDest()
	{
		CapturedWorkloadBean bean = getCapturedWorkloadBean();

		if (bean != null && bean.getId() >= 0)
		{
			// In MessageFormat, '{' and '}' produce literal braces and '' one quote; capture id 42
			// gives submitForm('form', true, { event: 'runWorkloadReport', captureId: '42' }).
			// With no bean or a negative id, null is returned.
			return MessageFormat.format("submitForm(''form'', true, '{' event: ''runWorkloadReport'', captureId: ''{0}'' '}')", String.valueOf(bean.getId()));
		}
		return null;
	}

	public String getPickDirectoryType()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		if (workloadBundle == null)
		{
			return null;
		}
		return workloadBundle.getString("DIRECTORY_OBJECT");
	}

	public String getPickDirectoryPrompt()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		if (workloadBundle == null)
		{
			return null;
		}
		String msgId = isConsolidatedReplay() ? "PROMPT_PICK_CONSOLIDATED_CAPTURE_DIRECTORY" : "PROMPT_PICK_CAPTURE_DIRECTORY";
		// The plain prompt is used with no servlet context, in enterprise mode, or on a non-RAC
		// database. Otherwise a sentence is appended: storage must be shared for a RAC database
		// target, or reachable by the instance.
		return getServletContext() == null || EMServletUtil.isEnterpriseMode() || !isRac() ? workloadBundle.getString(msgId) : (workloadBundle.getString(msgId) + " " + workloadBundle
				.getString(this.isRacDbTarget() ? "WORKLOAD_MUST_BE_SHARED" : "WORKLOAD_MUST_BE_ACCESSIBLE_BY_INSTANCE"));
	}

	public String getPickDirectoryMessage()
	{
		if (isInvalidPickDirectory())
		{
			ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
			String directory = getPickDirectory();
			// A non-empty but invalid directory gets the invalid-value message; an empty one gets
			// the empty-value message.
			if (directory != null && !directory.equals(""))
			{
				return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_INVALID_CAPTURE_DIRECTORY");
			}
			return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_EMPTY_VALUE");
		}
		return null;
	}

	public void validateSchedule(Hashtable<String, String> errors)
	{
		// Both flags are reset first, so each validation reflects only the current job name.
		setInvalidJobName(false);
		setJobNameNotUnique(false);
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

		String jobName = getJobName();
		// A non-empty name is checked for uniqueness in the repository; if that check throws
		// SQLException, no error is recorded.
		if (jobName != null && !jobName.equals(""))
		{
			try
			{
				if (!isJobNameUnique(getRepositoryConnection(), jobName))
				{
					String columnName = workloadBundle.getString("JOB_NAME");
					errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_VALUE_NOT_UNIQUE"));
					setJobNameNotUnique(true);
				}
			}
			catch (SQLException e)
			{
			}
		}
		else
		{
			String columnName = workloadBundle.getString("JOB_NAME");
			errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));
			setInvalidJobName(true);
		}

		// The host credentials are validated against the target, but they are saved only if the
		// shared errors table is empty, so a job-name error also stops them from being saved.
		EMCredsSegmentBean dbHostCredsBean = getWorkloadCredentialsBean().getSourceCredsSegmentBean();
		EMCredentialReference credRef = null;
		EMCredential hostCred = null;
		try
		{
			// Validate the host credentials
			credRef = dbHostCredsBean.getCredentialReference();
			hostCred = credRef.getCredential();

			validateHostCredentials(errors, getTargetName(), getTargetType(), hostCred);
			if (errors == null || errors.size() == 0)
			{
				credRef = getWorkloadCredentialsBean().saveCredential(dbHostCredsBean);
				setHostCredRef(credRef);
			}
			else
			{
				String columnName = workloadBundle.getString("HOST_CREDENTIALS");
				errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
			}

			// Database credential errors go into a separate table, so earlier job-name or host
			// errors do not affect the database credential branch.
			Hashtable dbCredErrs = new Hashtable<String, String>();
			EMCredential dbCreds = null;
			EMCredentialReference dbCredRef = null;
			// Validate the DB credentials
			dbCredRef = getDBCredentials();
			dbCreds = getDBCredentials().getCredential();
			validateDBCredentials(dbCredErrs, getTargetName(), getTargetType(), dbCreds);
			if (dbCredErrs == null || dbCredErrs.size() == 0)
			{
				// Only a new credential that has no reference guid yet is saved; the reference is
				// then reloaded from the credential service by the returned guid.
				if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED && dbCredRef.getReferenceGuid() == null)
				{
					// New credential not saved in repository,
					// save the credential to the repository
					EMSecurityContext.getSecurityContext();
					Connection conn = null;
					String credguid = null;
					try
					{
						conn = EMSecurityContext.getConnection();
						// save credential
						EMCredentialService cs = EMSecurityContext.getCredentialService();
						credguid = cs.saveCredentialReference(conn, dbCredRef);
						dbCredRef = cs.getCredentialReference(credguid);
					}
					catch (SQLException e)
					{
						String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
						errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
					}
					catch (EMCredentialException e)
					{
						String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
						errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
					}
				}
				// Stored even when saving failed, in which case the unsaved reference is kept.
				setDBCredRef(dbCredRef);
			}
			else
			{
				String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
				errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
			}
		}
		catch (Exception e)
		{
			// Any other exception, such as a null credential reference, is reported under the
			// JOB_NAME column with the invalid-credentials message.
			String columnName = workloadBundle.getString("JOB_NAME");
			errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
		}
	}

	/**
	 * @param showPreprocessAdvanced the showPreprocessAdvanced to set
	 */
	public void setShowPreprocessAdvanced(boolean showPreprocessAdvanced)
	{
		m_showPreprocessAdvanced = showPreprocessAdvanced;
	}

	/**
	 * @return the showPreprocessAdvanced
	 */
	public boolean isShowPreprocessAdvanced()
	{
		return m_showPreprocessAdvanced;
	}

	/**
	 * @param analyzeWorkload the analyzeWorkload to set
	 */
	public void setAnalyzeWorkload(boolean analyzeWorkload)
	{
		m_analyzeWorkload = analyzeWorkload;
	}

	/**
	 * @return the analyzeWorkload
	 */
	public boolean isAnalyzeWorkload()
	{
		return m_analyzeWorkload;
	}

	public String getAnalyzeWorkloadStatus()
	{
		ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
		// Yes or No text comes from the SDK UI message bundle.
		return bundle.getString(isAnalyzeWorkload() ? "YES" : "NO");
	}

	public String getPromptReview()
	{
		ResourceBundle preprocessBundle = ResourceBundle.getBundle(PreprocessMsg.class.getName(), getLocale());
		String message = null;
		Object[] arguments = null;

		// The consolidated prompt takes only the target name; the single-workload prompt takes the
		// capture name, then the target name.
		if (isConsolidatedReplay())
		{
			message = preprocessBundle.getString("PROMPT_REVIEW_CONSOLIDATED");
			arguments = new Object[] { getTargetName() };
		}
		else
		{
			message = preprocessBundle.getString("PROMPT_REVIEW");
			arguments = new Object[] { getCaptureName(), getTargetName() };
		}

		return MessageFormat.format(message, arguments);
	}

	public String getSelectTargetWorkloadInstruction()
	{
		return ResourceBundle.getBundle(PreprocessMsg.class.getName(), getLocale()).getString("SELECT_PREPROCESSED_WORKLOAD_INSTRUCTION");
	}

	@Override
	public String getSelectCaptureInstruction()
	{
		return ResourceBundle.getBundle(PreprocessMsg.class.getName(), getLocale()).getString("SELECT_CAPTURE_TO_COPY_INSTRUCTION");
	}

	public String getWorkloadLocationInstruction()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		String messageId = null;
		if (isConsolidatedReplay())
		{
			messageId = "COPY_CAPTURED_WORKLOADS_INSTRUCTION";
		}
		else
		{
			messageId = "COPY_CAPTURED_WORKLOAD_INSTRUCTION";
		}

		return workloadBundle.getString(messageId);
	}

	public boolean isWorkloadLocationTipRendered()
	{
		// The location tip is shown only for RAC.
		return isRac();
	}

	public String getWorkloadLocationTip()
	{
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
		return workloadBundle.getString(this.isRacDbTarget() ? "WORKLOAD_MUST_BE_SHARED" : "WORKLOAD_MUST_BE_ACCESSIBLE_BY_INSTANCE");
	}

	@Override
	public int getWorkloadId()
	{
		// For preprocessing, the workload id is the capture id.
		return getCaptureId();
	}

	@Override
	public void setWorkloadId(int workloadId)
	{
		setCaptureId(workloadId);
	}

	@Override
	public boolean isAwrNotExported()
	{
		return false;
	}

	@Override
	public boolean isTargetSelectable()
	{
		// Requires a servlet context, enterprise mode and the selectable flag, all three.
		return getServletContext() != null && EMServletUtil.isEnterpriseMode() && m_targetSelectable;
	}

	public void setTargetSelectable(boolean targetSelectable)
	{
		m_targetSelectable = targetSelectable;
	}

	@Override
	public boolean isWorkloadConsolidationMessageRendered()
	{
		// The consolidation message is hidden when the wizard was opened from the test console.
		if (isFromTestConsole())
			return false;
		else
			return true;
	}

	public String getReplayName()
	{
		// Returns a trial name only from the test console; getDefaultJobName falls back to the
		// target name on null.
		if (isFromTestConsole())
			return getDbReplayTrialBean().getTrialName();
		else
			return null;
	}

	@Override
	protected void beforeSubmitJob(Job job)
	{
		Target[] targets = getTargets();
		// Every job target gets the stored host credential reference and the database credentials.
		for (int i = 0; i < targets.length; i++)
		{
			Target target = targets[i];
			job.addJobCredential(target, "hostCreds", getHostCredRef());
			job.addJobCredential(target, "dbCreds", getDBCredentials());
		}
		// The copy credentials below apply only to jobs started from the test console.
		if (!isFromTestConsole())
		{
			return;
		}
		WorkloadCredentialsBean credentialsBean = getWorkloadCredentialsBean();
		Map<Target, String> targetKeyMap = credentialsBean.getTargetHostCredKeyMap();
		// Requires at least two host credential entries. The storage host's destination reference
		// is attached as srcHostCreds. Each target then gets the source reference selected by its
		// own key as dstHostCreds, and blank keys are skipped.
		if (targetKeyMap != null && targetKeyMap.size() >= 2)
		{
			try
			{
				Target sourceTarget = new Target(credentialsBean.getHostName(), "host");
				job.addJobCredential(sourceTarget, "srcHostCreds", credentialsBean.getDestinationHostCredRef());
				for (Map.Entry<Target, String> entry : targetKeyMap.entrySet())
				{
					String hostCredKey = entry.getValue();
					if (hostCredKey == null || hostCredKey.length() < 1)
					{
						continue;
					}
					credentialsBean.setHostCredKey(hostCredKey);
					job.addJobCredential(entry.getKey(), "dstHostCreds", credentialsBean.getSourceHostCredRef());
				}
			}
			catch (Exception emce)
			{
				// Credentials attached before the exception stay on the job; the failure is only
				// logged at fine level.
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to set up credentials for workload copying", emce);
				}
			}
		}
	}
}
