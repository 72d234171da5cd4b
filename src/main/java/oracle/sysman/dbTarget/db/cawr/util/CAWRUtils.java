/*
 * Static helpers that enrol Oracle source databases in an AWR warehouse, keep the warehouse
 * records in step with Enterprise Manager, and answer lookups about warehouse contents. Work moves
 * across three kinds of connection: the EM repository (mgmt_targets, db_caw_repos, job and
 * credential tables), the warehouse database from getCentralAWRConnection (caw_src_dbs,
 * caw_dbid_mapping, caw_properties, the mgmt_caw_load package), and each source database reached
 * with stored credentials. Warehouse rows are scoped by the EM id read from DB_CAW_REPOS. For
 * users who are not super admins, the query appends CAWRSQLList.predicate, which takes two extra
 * binds, both set to the EM user. Enrolment runs in a fixed order: gather destination parameters
 * as SYSMAN, store source properties, insert the warehouse rows, enable the upload metric, submit
 * the extract and transfer jobs, and then commit the warehouse connection.
 */
package oracle.sysman.dbTarget.db.cawr.util;

import java.io.File;
import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.dbTarget.db.cawr.bean.CAWSourceBean;
import oracle.sysman.dbTarget.db.cawr.bean.DbInfo;
import oracle.sysman.dbTarget.db.cawr.dataservice.CAWRConnectionService;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.agent.client.TMSchedule;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class CAWRUtils {
	private static final Logger s_log = Logger.getLogger(CAWRUtils.class);
	/**
	 * The three status codes are kept as strings and parsed to int before being written. CONFIG is
	 * compared against db_caw_repos.status by isCentralAWRConfigured. ERROR is written when
	 * opening the warehouse connection fails on credentials. RUNNING is stored as a source's setup
	 * status when its row is inserted.
	 */
	public static final String CAWR_STATUS_CONFIG = "1";
	public static final String CAWR_STATUS_ERROR = "2";
	public static final String CAWR_STATUS_RUNNING = "3";
	/**
	 * Lowest database version for which getTimezone builds the zone from the snapshot time's hour
	 * and minute offset instead of DB_TIMEZONE.
	 */
	public static final String DB_VER_11_2_0_2 = "11.2.0.2";

	/**
	 * Returns the dump directory the source database records for its own instance, or the agent's
	 * EMSTATE directory for the target when none is recorded. Failures in either lookup are only
	 * logged, so the result can be "" or null and the caller must check it.
	 */
	public static String getSourceDir(String targetName, String targetType) {
		String srcDir = "";

		// The property name is built inside the SQL from the connected instance's number, so each
		// RAC instance reads its own row. For example, instance 2 reads dump_dir_2.
		String sql = "select property_value from caw_extract_properties where "
				+ "property_name = 'dump_dir_' || (select instance_number from v$instance)";

		// The connection uses the db_cred_guid source property through getSrcDbConnection, and
		// try-with-resources closes both the statement and the connection.
		try (Connection dbConn = getSrcDbConnection(targetName, targetType);
				PreparedStatement ps = dbConn.prepareStatement(sql);) {

			try (ResultSet rs = ps.executeQuery();) {
				if (rs != null && rs.next()) {
					srcDir = rs.getString(1);
				}
			}

		} catch (Exception e) {
			s_log.severe(String.format(
					"Unable to fetch caw src dir from target (%s, %s)", targetName,
					targetType));
		}

		// A row can exist with a null property_value, so both null and empty trigger the fallback.
		if (null == srcDir || srcDir.isEmpty()) {
			try {
				// getEMStateDir takes the type first and the name second, which is the reverse of
				// this method's parameters.
				srcDir = getEMStateDir(targetType, targetName);
			} catch (Exception e) {
				s_log.severe(String.format(
						"Unable to fetch EM State dir for target (%s, %s)", targetName,
						targetType));
			}
		}

		s_log.fine(String.format(
				"Fetched source dir for target (%s, %s): %s", targetName,
				targetType, srcDir));

		return srcDir;
	}

	/**
	 * Unit of work that getExtractTransferParams runs as SYSMAN. It finds the warehouse target
	 * from db_caw_repos, reads that target's EM properties and the warehouse caw_properties, and
	 * flattens them into m_props under the keys the job-submission methods read.
	 */
	static class GetCAWRPropsWork implements EMWork {
		/**
		 * Stays null until doWork has run, so getProps returns null if it is read too early.
		 */
		HashMap<String, Object> m_props = null;

		public void doWork() throws Exception {
			m_props = new HashMap<String, Object>();
			HashMap<String, String> cawInfo = getCawMetricProps(getRepConnection());
			String targetName = cawInfo.get("target_name");
			String targetType = cawInfo.get("target_type");
			Map dbProps = getDbProps(targetName, targetType);
			HashMap<String, String> cawProps = getCawProps();
			// Integer.parseInt throws when dest_transfer_interval_hrs is missing or not numeric,
			// and that aborts the whole unit of work.
			int interval = Integer.parseInt(cawProps.get("dest_transfer_interval_hrs"));
			m_props.put("job_schedule", getTransferSchedule(interval));
			m_props.put("dest_target_name", targetName);
			m_props.put("dest_target_type", targetType);
			// The raw target-property map is cast entry by entry. A missing key leaves null here,
			// which submitTransferJob later turns into a single space or leaves out.
			m_props.put("dest_db_host", (String) dbProps.get("MachineName"));
			m_props.put("dest_db_port", (String) dbProps.get("Port"));
			m_props.put("dest_db_protocol", (String) dbProps.get("Protocol"));
			m_props.put("dest_db_sid", (String) dbProps.get("SID"));
			m_props.put("dest_db_service", (String) dbProps.get("ServiceName"));
			m_props.put("dest_dir", cawProps.get("dest_dir"));
			m_props.put("oci_cred_name", cawProps.get("oci_cred_name"));
			m_props.put("oci_base_uri", cawProps.get("oci_base_uri"));
			m_props.put("oci_namespace", cawProps.get("oci_namespace"));
			m_props.put("oci_bucket", cawProps.get("oci_bucket"));

		}

		public HashMap<String, Object> getProps() {
			return m_props;
		}
	}

	/**
	 * Runs GetCAWRPropsWork under the SYSMAN identity so that the repository and warehouse reads
	 * do not depend on the caller's grants. It returns a fresh map that the caller extends with
	 * per-source entries.
	 */
	public static HashMap<String, Object> getExtractTransferParams()
			throws Exception {
		EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
		GetCAWRPropsWork work = new GetCAWRPropsWork();
		secCtx.doWorkAsUser("SYSMAN", work);
		return work.getProps();
	}

	/**
	 * Builds the set of targets offered for the warehouse, each mapped to CAWR_STATUS_CONFIG. The
	 * union covers three groups: database and RAC targets licensed for db_diag; every host and
	 * oracle_dbmachine target with no licence check; and PDBs whose app_composite_contains parent
	 * is licensed for db_diag. UNION removes rows that repeat across the branches.
	 */
	public static HashMap<JobTarget, String> getLicensedTargetHash()
			throws SQLException {
		HashMap<JobTarget, String> tgts = new HashMap<JobTarget, String>();
		Connection repConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = " select    mt.target_name,"
				+ "    mt.target_type "
				+ " from    mgmt_targets mt,"
				+ "    gc_licensed_targets lt"
				+ " where   mt.target_type in ('oracle_database', 'rac_database')"
				+ " and    lt.target_guid = mt.target_guid"
				+ " and   lt.pack_name = 'db_diag'"
				+ " union"
				+ " select mt.target_name,  mt.target_type  from   mgmt_targets mt"
				+ "   where mt.target_type in ('host', 'oracle_dbmachine')"
				+ " union "
				+ " select    mt.target_name,    mt.target_type"
				+ " from    mgmt_targets mt,    gc_licensed_targets lt, "
				+ "GC_ASSOC_INSTANCES assoc" + " where   mt.target_type in ('oracle_pdb')"
				+ " and   assoc.dest_me_guid = mt.target_guid"
				+ " and   assoc.assoc_type = 'app_composite_contains' "
				+ "and   lt.target_guid = assoc.source_me_guid"
				+ " and   lt.pack_name = 'db_diag'";

		try {
			repConn = getRepConnection();
			ps = repConn.prepareStatement(sql);

			rs = ps.executeQuery();
			while (rs.next()) {
				tgts.put(new JobTarget(rs.getString(1), rs.getString(2)),
						CAWR_STATUS_CONFIG);
			}
		} finally {
			// This JDBCUtil.close overload also closes the repository connection opened above.
			JDBCUtil.close(repConn, ps, rs);
		}

		return tgts;
	}

	/**
	 * Enrols a source as non-primary with no explicit credentials or properties.
	 */
	public static void addSrcDbToCawr(String targetName, String targetType)
			throws Exception {

		addSrcDbToCawr(targetName, targetType, false);
	}

	public static void addSrcDbToCawr(String targetName, String targetType,
			boolean isPrimary) throws Exception {
		// Passes an empty map, so the source's stored credentials are used and upload_interval
		// falls back to 24.
		addSrcDbToCawr(targetName, targetType, isPrimary, new HashMap<String, String>());
	}

	/**
	 * Enrols one source in the warehouse. Optional srcProperties keys: src_db_creds and
	 * src_host_creds (named credentials, both required together), upload_interval,
	 * retention_period_days or retention_period_years, and dumpDir. A primary source gets only a
	 * transfer job; any other source also gets an extract setup job.
	 */
	public static void addSrcDbToCawr(String targetName, String targetType,
			boolean isPrimary, HashMap<String, String> srcProperties)
			throws Exception {

		Connection cawrConn = null;
		Connection repConn = null;
		try {
			// Destination parameters are read first, as SYSMAN, before any connection is opened
			// here.
			HashMap<String, Object> jobParams = getExtractTransferParams();

			ArrayList tgtList = new ArrayList();
			cawrConn = getCentralAWRConnection();
			repConn = getRepConnection();
			// Auto-commit is turned off so the caw_src_dbs row, its instance rows and its setup
			// status commit together at the end or roll back together. Jobs are committed on the
			// repository connection as they are submitted, so a later failure does not undo them.
			cawrConn.setAutoCommit(false);
			HashMap<String, String> srcPropertiesMap = new HashMap<String, String>();
			// Only when both named credentials are given are they used and their guids stored as
			// source properties. Otherwise genSrcDbMap supplies the credential references already
			// stored for the source, and no guid properties are written.
			if (null != srcProperties && srcProperties.size() > 0 && 
					srcProperties.containsKey("src_db_creds") && srcProperties.containsKey("src_host_creds")) {
				HashMap<String,Object> srcJobProps = new HashMap<String,Object>();
				// getEmCredRef looks the name up among the current EM user's named credentials and
				// loads it, so a wrong name fails here before anything is written.
				EMCredentialReference dbCredRef = getEmCredRef(srcProperties.get("src_db_creds"));
				EMCredentialReference hostCredRef = getEmCredRef(srcProperties.get("src_host_creds"));
				srcJobProps.put("src_target_name", targetName);
				srcJobProps.put("src_target_type", targetType);
				srcJobProps.put("src_db_creds", dbCredRef);
				srcJobProps.put("src_host_creds", hostCredRef);
				// tgtList holds a single map per call, and it becomes src_dbs_info for both job
				// builders.
				tgtList.add(srcJobProps);
				srcPropertiesMap.put("db_cred_guid", dbCredRef.getReferenceGuid());
				// let SYSMAN read the db credential
				giveGrantToSysman(dbCredRef.getReferenceGuid());
				srcPropertiesMap.put("host_cred_guid", hostCredRef.getReferenceGuid());
				// let SYSMAN read the host credential
				giveGrantToSysman(hostCredRef.getReferenceGuid());
			} else {
				tgtList.add(genSrcDbMap(targetName, targetType));
			}

			jobParams.put("src_dbs_info", tgtList);
			// store the extract upload interval to source properties

			String uploadInterval = "24";
			if (srcProperties.containsKey("upload_interval") && srcProperties.get("upload_interval") != null) {
				uploadInterval = srcProperties.get("upload_interval");
			}
			jobParams.put("upload_interval", uploadInterval);
			srcPropertiesMap.put("upload_interval", uploadInterval);
			// Days win when both retention keys are present. Either choice also resets
			// retention_puge_api_set to "0". With neither key, no retention properties are
			// written.
			if (srcProperties.containsKey("retention_period_days")) {
				srcPropertiesMap.put("src_retention_period", srcProperties.get("retention_period_days"));
				srcPropertiesMap.put("retention_puge_api_set", "0");
				srcPropertiesMap.put("retention_period_type", "DAYS");
			} else if (srcProperties.containsKey("retention_period_years")) {	
				srcPropertiesMap.put("src_retention_period", srcProperties.get("retention_period_years"));
				srcPropertiesMap.put("retention_puge_api_set", "0");
				srcPropertiesMap.put("retention_period_type", "YEARS");
			}
			// dumpDir may be null. It is stored as a property and also passed to both jobs, where
			// an empty value means the EMSTATE directory is used.
			srcPropertiesMap.put("dumpDir", srcProperties.get("dumpDir"));
			jobParams.put("dumpDir", srcProperties.get("dumpDir"));
			// Every collected property is persisted through CAWRSourceUtils.setSrcProperty before
			// the warehouse insert. getSrcDbConnection later reads db_cred_guid back from these
			// properties.
			for (Map.Entry<String, String> prop : srcPropertiesMap.entrySet()) {
				CAWRSourceUtils.setSrcProperty(targetName, targetType,
						prop.getKey(), prop.getValue());
			}

			// Inserts the caw_src_dbs row, rebuilds its instance rows and sets the RUNNING setup
			// status, all on the uncommitted warehouse connection.
			insertSrcDbInfoInCawr(cawrConn, targetName, targetType);
			// enable metric if its not a pdb
			if (!"oracle_pdb".equals(targetType)) {
				enableMetricOnSrc(repConn, targetName, targetType);
			}

			if (!isPrimary) {
				setupCAWExtract(repConn, jobParams);
			}
			// Transfer jobs are submitted for every source, primary or not, one job per instance.
			setupCAWTransfer(repConn, jobParams);

			// The warehouse commit happens only after both job submissions have returned without
			// error.
			cawrConn.commit();
		} catch (Exception e) {
			// Only the warehouse work is rolled back. Source properties, grants and already
			// committed jobs stay in place, and the original exception is rethrown.
			if (cawrConn != null) {
				cawrConn.rollback();
			}
			throw e;
		} finally {
			JDBCUtil.close(cawrConn);
		}

	}

	/**
	 * Asks the target's agent, through a TM client, for the oracle.sysman.db plugin environment
	 * and returns its EMSTATE entry. The result is null when the agent reports no such entry.
	 */
	public static String getEMStateDir(String targetType, String targetName)
			throws Exception {
		String emStageDir = null;
		TargetID targetId = TargetID.generateID(targetType, targetName);
		TMClientFactory tf = TMClientFactory.getDefaultTMClientFactory();
		TMClient tc = tf.createTMClient(targetId);
		emStageDir = tc.getPluginEnvironment("oracle.sysman.db").get("EMSTATE");
		return emStageDir;
	}

	/**
	 * Transfer setup consists only of submitting the transfer jobs.
	 */
	public static void setupCAWTransfer(Connection reposConn,
			HashMap<String, Object> jobParams) throws Exception {
		submitTransferJob(reposConn, jobParams);
	}

	/**
	 * Submits one transfer job per source instance. A RAC source expands to its member instances,
	 * and any other source is its own single instance. Each job carries the destination connection
	 * details, the source and destination directories, a schedule and the source credentials, and
	 * is committed as soon as it is submitted. The job type is dbTransferADB when the destination
	 * is an oracle_cloud_adw target, otherwise dbTransferAWR.
	 */
	public static void submitTransferJob(Connection reposConn,
			HashMap<String, Object> jobParams) throws Exception {
		String destTgtName = (String) jobParams.get("dest_target_name");
		String destTgtType = (String) jobParams.get("dest_target_type");
		String destDir = (String) jobParams.get("dest_dir");
		String destHost = (String) jobParams.get("dest_db_host");
		String destPort = (String) jobParams.get("dest_db_port");
		String destProtocol = (String) jobParams.get("dest_db_protocol");
		String destSID = (String) jobParams.get("dest_db_sid");
		String destService = (String) jobParams.get("dest_db_service");
		String srcDir = (String) jobParams.get("dumpDir");
		// With no configured destination directory, the job writes to awr_t under the destination
		// agent's EMSTATE directory. For example, an EMSTATE of S gives S + separator + awr_t.
		if ((destDir == null) || (destDir.isEmpty())) {
			destDir = getEMStateDir(destTgtType, destTgtName) + File.separator + "awr_t";
		}
		boolean isADBWH = "oracle_cloud_adw".equals(destTgtType);
		String ociCredName = (String) jobParams.get("oci_cred_name");
		String ociBaseUri = (String) jobParams.get("oci_base_uri");
		String ociNamespace = (String) jobParams.get("oci_namespace");
		String ociBucket = (String) jobParams.get("oci_bucket");
		// Unchecked cast: src_dbs_info must be a list of maps carrying src_target_name,
		// src_target_type, src_db_creds and src_host_creds.
		ArrayList<HashMap<String, Object>> targets = (ArrayList) jobParams.get("src_dbs_info");

		for (HashMap<String, Object> tgt : targets) {
			String targetName = (String) tgt.get("src_target_name");
			String targetType = (String) tgt.get("src_target_type");
			EMCredentialReference dbCredRef = (EMCredentialReference) tgt
					.get("src_db_creds");
			EMCredentialReference hostCredRef = (EMCredentialReference) tgt
					.get("src_host_creds");
			JobTarget t = new JobTarget(targetName, targetType);
			// Each source gets its own schedule built from upload_interval, defaulting to 24
			// hours. Integer.valueOf throws for a non-numeric value.
			String uploadInterval = "24";
			if (jobParams.containsKey("upload_interval") && jobParams.get("upload_interval") != null) {
				uploadInterval = (String) jobParams.get("upload_interval");
			}
			Schedule s = getTransferSchedule(Integer.valueOf(uploadInterval));

			// Transfer jobs run per instance, so a rac_database is replaced here by its
			// oracle_database members.
			ArrayList<Target> instList = getSITargetsForRac(t);
			for (Target thisTgt : instList) {
				// The job name carries the current time in milliseconds.
				String jobName = "CAW_TRANSFER_" + System.currentTimeMillis();
				String jobDesc = "CAW Transfer Setup Job";

				String jobType = (isADBWH) ? "dbTransferADB" : "dbTransferAWR";

				s_log.fine("Submitting awr transfer job. target name: "
						+ thisTgt.getName() + ", job name : " + jobName
						+ ", job type: " + jobType);
				Job job = new Job(jobName, jobType, jobDesc);

				CredentialData credData = new CredentialData();

				job.addTarget(thisTgt);
				// Credentials are attached only when present, so a source without stored
				// references gets a job with no source credentials.
				if (dbCredRef != null) {
					credData.addCredential(thisTgt, "srcDbCreds", dbCredRef);
				}
				if (hostCredRef != null) {
					credData.addCredential(thisTgt, "srcHostCreds", hostCredRef);
				}
				// srcDir is declared outside the loops, so the EMSTATE value found here carries
				// over to the later instances and sources of this call.
				if ((srcDir == null) || (srcDir.isEmpty())) {
					srcDir = getEMStateDir(thisTgt.getType(),
							thisTgt.getName());
				}

				// add job variables
				job.addVariable(new JobVariable("dest_target_name", destTgtName));
				job.addVariable(new JobVariable("dest_target_type", destTgtType));
				// jobNvl replaces null with a single space, so these variables are always present
				// on the job.
				job.addVariable(new JobVariable("dest_dir", jobNvl(destDir)));
				job.addVariable(new JobVariable("src_dir", srcDir));
				job.addVariable(new JobVariable("dest_db_host", jobNvl(destHost)));
				job.addVariable(new JobVariable("dest_db_port", jobNvl(destPort)));
				job.addVariable(new JobVariable("dest_db_sid", jobNvl(destSID)));
				// Protocol and service name are added only when non-empty. The job then has to
				// work without them.
				if (destProtocol != null && !destProtocol.isEmpty()) {
					job.addVariable(new JobVariable("dest_db_protocol", jobNvl(destProtocol)));
				}
				if (destService != null && !destService.isEmpty()) {
					job.addVariable(new JobVariable("dest_db_service", jobNvl(destService)));
				}
				if (isADBWH) {
					// Builds the object-storage URI from its parts. With base B, namespace N and
					// bucket K, the result is B/n/N/b/K/o/.
					String ociUri = String.format("%s/n/%s/b/%s/o/", 
							ociBaseUri, ociNamespace, ociBucket);
					job.addVariable(new JobVariable("oci_uri", ociUri));
					job.addVariable(new JobVariable("oci_method", "PUT"));
					job.addVariable(new JobVariable("oci_cred_name", ociCredName));
				}

				job.addJobCredentials(credData);

				job.setSchedule(s);

				JobManager.instance().submitJob(reposConn, job);

				// Committing after every job means jobs already submitted stay in place if a later
				// instance fails.
				reposConn.commit();
				s_log.fine("transfer job submitted. jobid: " + job.getJobId());
			}
		}
	}

	/**
	 * Submits a single dbSetupCAW job with action extract. Every source in src_dbs_info is a
	 * target of that job, each with its database and host credential references, and the job is
	 * committed on the repository connection.
	 */
	public static void setupCAWExtract(Connection reposConn,
			HashMap<String, Object> jobParams) throws SQLException,
			EMCredentialException {
		String jobName = "CAW_Extract_Setup_" + System.currentTimeMillis();
		String jobDesc = "CAW Extract Setup Job";

		JobTarget t = null;

		// upload_interval wins unless it is null or "0". In that case dest_transfer_interval_hrs
		// from the warehouse caw_properties is used.
		String extractInterval = (String) jobParams.get("upload_interval");
		if (extractInterval == null || extractInterval.equals("0")) {
			extractInterval = getCawProps().get("dest_transfer_interval_hrs");
		}
		Job job = Job.createForNew(jobName, "dbSetupCAW", jobDesc);
		CredentialData credData = new CredentialData();

		// add job variables
		job.addVariable(new JobVariable("extractInterval", extractInterval));
		job.addVariable(new JobVariable("action", "extract"));
		// The extract job is always sent retainForever "1" and retentionPeriod "1", whatever
		// retention the caller chose.
		job.addVariable(new JobVariable("retainForever", "1"));
		job.addVariable(new JobVariable("retentionPeriod", "1"));
		
		String destDir = (String) jobParams.get("dumpDir");
		
		// dumpDir is passed only when non-empty. Without it the job picks its own directory.
		if (destDir != null && !destDir.isEmpty()) {
			job.addVariable(new JobVariable("dumpDir", destDir));
		}

		ArrayList<HashMap<String, Object>> targets = (ArrayList) jobParams.get("src_dbs_info");

		for (HashMap<String, Object> tgt : targets) {
			String targetName = (String) tgt.get("src_target_name");
			String targetType = (String) tgt.get("src_target_type");
			EMCredentialReference dbCredRef = (EMCredentialReference) tgt.get("src_db_creds");
			EMCredentialReference hostCredRef = (EMCredentialReference) tgt.get("src_host_creds");
			t = new JobTarget(targetName, targetType);
			job.addTarget(t);
			// Unlike the transfer job, credentials are added here even when the reference is null.
			credData.addCredential(t, "srcDbCreds", dbCredRef);
			credData.addCredential(t, "srcHostCreds", hostCredRef);
		}
		job.addJobCredentials(credData);
		JobManager.instance().submitJob(reposConn, job);
		job.getJobId();
		job.getExecutionId();

		reposConn.commit();
	}

	/**
	 * Returns the warehouse dbid (new_dbid) mapped to a target for this EM id, or 0 when there is
	 * no mapping or the caller may not see it. A RAC instance is first replaced by its cluster
	 * database, so every instance maps to the cluster's row. Each call also logs AWR Warehouse
	 * feature usage.
	 */
	public static long getDbIdInCentralAWR(String targetName, String targetType)
			throws SQLException, EMCredentialException {
		logAWRFeatureUsage(targetName, targetType);

		long newDbId = 0;
		Connection repConn = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String emId = null;
		// Super admins see every source. For other users the predicate is appended and bound at
		// positions 4 and 5 with the EM user.
		boolean isSuper = isEMSuperAdmin();
		String query = "select new_dbid "
				+ "from CAW_DBID_MAPPING map, CAW_SRC_DBS db "
				+ "where map.em_id = db.em_id "
				+ "and map.target_name = db.target_name "
				+ "and map.target_type = db.target_type "
				+ "and db.target_name = ? "
				+ "and db.target_type = ? "
				+ "and db.em_id = ?"
				+ (isSuper ? "" : CAWRSQLList.predicate);
		try {
			emId = getEMId();
			repConn = EMExecutionContext.getExecutionContext()
					.getConnection();
			// A non-empty parent means the target is a cluster member, and the lookup switches to
			// the rac_database parent.
			String parent = ClusterUtil.getParent(repConn, targetName, targetType);
			if (parent !=null && parent.length() > 0) {
				targetName = parent;
				targetType = "rac_database";
			}

			cawConn = getCentralAWRConnection();
			ps = cawConn.prepareStatement(query);
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			ps.setString(3, emId);

			if (!isSuper) {
				ps.setString(4, getEMUser());
				ps.setString(5, getEMUser());
			}

			s_log.fine("query: " + query);
			s_log.fine("params: " + targetName + ", " + targetType + " / "
					+ emId + ", " + getEMUser());

			rs = ps.executeQuery();
			if (rs.next()) {
				newDbId = rs.getLong(1);
			}
		} finally {
			// The warehouse resources and the execution-context repository connection are closed
			// separately because they come from different sources.
			JDBCUtil.close(cawConn, ps, rs);
			JDBCUtil.close(repConn);
		}
		return newDbId;
	}

	public static ArrayList<DbInfo> getAllDbsInCentralAWR() throws SQLException,
			EMCredentialException {
		// A null pattern matches every source name.
		return getAllDbsInCentralAWR(null);
	}

	/**
	 * Lists the warehouse sources visible to the caller whose name contains the pattern, with
	 * their old and new dbids, a display time zone and the database version.
	 */
	public static ArrayList<DbInfo> getAllDbsInCentralAWR(String pattern)
			throws SQLException, EMCredentialException {
		ArrayList<DbInfo> dbList = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String emId = null;

		// The pattern is wrapped for a contains match, and upper() on both sides makes it
		// case-insensitive. For example, "prod" becomes "%prod%" and matches MyPROD1. LIKE
		// wildcards inside the pattern keep their meaning.
		pattern = (pattern == null || pattern.isEmpty()) ? "%"
				: "%" + pattern + "%";

		boolean isSuper = isEMSuperAdmin();
		String query = "select db.target_name, db.target_type, db.db_name, "
				+ "map.old_dbid, map.new_dbid, "
				+ "extract (timezone_hour from db.NEWEST_SNAP_TIME) as tz_hour, "
				+ "extract (timezone_minute from db.NEWEST_SNAP_TIME) as tz_min, "
				+ "db.DB_TIMEZONE as tz, db.DB_VERSION from "
				+ "CAW_DBID_MAPPING map, CAW_SRC_DBS db "
				+ "where map.em_id = db.em_id "
				+ "and map.target_name = db.target_name "
				+ "and map.target_type = db.target_type "
				+ "and upper(db.target_name) like upper(?) "
				+ "and db.em_id = ?" 
				+ (isSuper ? "" : CAWRSQLList.predicate);
		try {
			try {
				emId = getEMId();
				cawConn = getCentralAWRConnection();
				ps = cawConn.prepareStatement(query);
				ps.setString(1, pattern);
				ps.setString(2, emId);

				if (!isSuper) {
					ps.setString(3, getEMUser());
					ps.setString(4, getEMUser());
				}

				s_log.fine("query: " + query);
				s_log.fine("params: " + pattern + " / " + emId + ", "
						+ getEMUser());

				rs = ps.executeQuery();
				dbList = new ArrayList<DbInfo>();
				while (rs.next()) {

					// Columns 6 and 7 are the hour and minute offsets of the newest snapshot time.
					// getInt returns 0 for a SQL NULL, which getTimezone treats as no offset.
					int tz_hour = rs.getInt(6);
					int tz_min = rs.getInt(7);
					String dbVersion = rs.getString(9);
					String timezone = getTimezone(dbVersion, tz_hour, tz_min, rs.getString(8));

					dbList.add(new DbInfo(rs.getString(1), rs.getString(2), rs
							.getString(3), rs.getLong(4), rs.getLong(5), timezone, dbVersion));
				}
			} catch (SQLException sqle) {
				throw sqle;
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}

		return dbList;
	}

	private static String getTimezone(String dbVersion, int tz_hour,
			int tz_min, String tz) {
		if (dbVersion != null) {
			if ((VersionUtil.compareVersion(CAWRUtils.DB_VER_11_2_0_2,
					dbVersion)) < 1) {
				if (tz_hour == 0 && tz_min == 0)
					return tz;
				return getTimezone11202OrHigherStr(tz_hour, tz_min);
			} else {
				return tz;
			}		
		}
		return null;
	}

	/**
	 * Formats an offset as hour, a colon, then the absolute minute value, without zero padding.
	 * For example, -5 and -30 give "-5:30", and 1 and 5 give "1:5".
	 */
	private static String getTimezone11202OrHigherStr(int tz_hour, int tz_min) {
		if (tz_min < 0) {
			tz_min = tz_min * -1;
		}
		StringBuilder sb = new StringBuilder(String.valueOf(tz_hour));
		sb.append(":").append(tz_min);
		return sb.toString();
	}

	/**
	 * Returns a map with timeZone and dbVersion for a single source, or an empty map when the
	 * caller cannot see the row. The target name and type are used as given, with no RAC parent
	 * lookup, and feature usage is logged on every call.
	 */
	public static Map<String, String> getTimeZoneAndDbVersionInCawr(
			String targetName, String targetType) throws SQLException,
			EMCredentialException {
		logAWRFeatureUsage(targetName, targetType);

		Map<String, String> info = new HashMap<String, String>();
		String timezone = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String emId = null;
		boolean isSuper = isEMSuperAdmin();
		String query = "select extract (timezone_hour from NEWEST_SNAP_TIME) as tz_hour, "
				+ "extract (timezone_minute from NEWEST_SNAP_TIME) as tz_min, "
				+ "DB_TIMEZONE as tz, DB_VERSION from CAW_SRC_DBS where "
				+ "em_id = ? and target_name = ? and target_type = ? "
				+ (isSuper ? "" : CAWRSQLList.predicate);
		try {
			try {
				emId = getEMId();
				cawConn = getCentralAWRConnection();
				ps = cawConn.prepareStatement(query);
				ps.setString(1, emId);
				ps.setString(2, targetName);
				ps.setString(3, targetType);
				if (!isSuper) {
					ps.setString(4, getEMUser());
					ps.setString(5, getEMUser());
				}
				s_log.fine("query: " + query);
				s_log.fine("params: " + targetName + " / " + targetType + " / "
						+ emId + ", " + getEMUser());

				rs = ps.executeQuery();
				if (rs.next()) {
					int tz_hour = rs.getInt(1);
					int tz_min = rs.getInt(2);
					String dbVersion = rs.getString(4);

					timezone = getTimezone(dbVersion, tz_hour, tz_min, rs.getString(3));

					info.put("timeZone", timezone);
					info.put("dbVersion", dbVersion);
					}
			} catch (SQLException sqle) {
				throw sqle;
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}

		return info;
	}

	public static boolean isDataAvailableForDbInCentralAWR(String targetName,
			String targetType) throws SQLException, EMCredentialException {
		// By default, feature usage is logged when data is found.
		return isDataAvailableForDbInCentralAWR(targetName, targetType, true);
	}

	/**
	 * Reports whether at least one completed load exists for the source. The rownum condition
	 * stops the count at one row, so the count is 0 or 1. Feature usage is logged only when data
	 * exists and logFU is true.
	 */
	public static boolean isDataAvailableForDbInCentralAWR(String targetName,
			String targetType, boolean logFU) throws SQLException,
			EMCredentialException {
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int rowCnt = 0;
		String emId = null;
		boolean isSuper = isEMSuperAdmin();
		String query = "select count(*) "
				+ "from CAW_LOAD_METADATA md, CAW_SRC_DBS db "
				+ "where md.em_id = db.em_id "
				+ "and md.target_name = db.target_name "
				+ "and md.target_type = db.target_type "
				+ "and db.target_name = ? "
				+ "and db.target_type = ? "
				+ "and db.em_id = ? "
				+ "and md.status = mgmt_caw_load.get_status_complete"
				+ " and rownum < 2"
				+ (isSuper ? "" : CAWRSQLList.predicate);
		try {
			try {
				emId = getEMId();
				cawConn = getCentralAWRConnection();
				ps = cawConn.prepareStatement(query);
				ps.setString(1, targetName);
				ps.setString(2, targetType);
				ps.setString(3, emId);
				if (!isSuper) {
					ps.setString(4, getEMUser());
					ps.setString(5, getEMUser());
				}

				s_log.fine("query: "
						+ "select count(*) "
						+ "from CAW_LOAD_METADATA md, CAW_SRC_DBS db "
						+ "where md.em_id = db.em_id "
						+ "and md.target_name = db.target_name "
						+ "and md.target_type = db.target_type "
						+ "and db.target_name = ? "
						+ "and db.target_type = ? "
						+ "and db.em_id = ? "
						+ "and md.status = mgmt_caw_load.get_status_complete and rownum < 2");
				s_log.fine("params: " + targetName + ", " + targetType + ", "
						+ emId + ", " + getEMUser());

				rs = ps.executeQuery();
				if (rs.next()) {
					rowCnt = rs.getInt(1);
				}

				if (logFU && rowCnt > 0)
					logAWRFeatureUsage(targetName, targetType);
			} catch (SQLException sqle) {
				throw sqle;
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}

		return rowCnt > 0;
	}

	/**
	 * Returns the owner recorded for a source in caw_src_dbs, or null when there is no row. No
	 * access predicate is applied. getEMId runs before the try, so a failure there leaves nothing
	 * open.
	 */
	public static String getDbOwnerInCentralAwr(String targetName, String targetType)
			throws SQLException,
			EMCredentialException {

		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String query = "select owner from CAW_SRC_DBS db  "
				+ "where db.target_name = ?    and db.target_type = ? "
				+ "   and db.em_id       = ? ";

		String owner = null;
		String emId = getEMId();
		try {
			cawConn = getCentralAWRConnection();
			ps = cawConn.prepareStatement(query);
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			ps.setString(3, emId);

			if (s_log.isFineEnabled()) {
				s_log.fine("query: " + query);
				s_log.fine("params: " + targetName + ", " + targetType + ", "
						+ emId);
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				owner = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}

		return owner;
	}

	/**
	 * Returns true when any caw_src_dbs row exists for the target under this EM id. Deleted or
	 * inactive flags and access rules play no part.
	 */
	public static boolean isDbUploading(String targetName, String targetType)
			throws SQLException,
			EMCredentialException {

		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		int rowCnt = 0;
		String emId = null;
		try {
			emId = getEMId();
			cawConn = getCentralAWRConnection();
			ps = cawConn.prepareStatement("select count(*)" + 
						" from CAW_SRC_DBS db " + 
						" where db.target_name = ? " + 
						"   and db.target_type = ? " +
						"   and db.em_id       = ? ");
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			ps.setString(3, emId);

			if (s_log.isFineEnabled()) {
				s_log.fine("query: " + "select count(*)" + 
						" from CAW_SRC_DBS db " + 
						" where db.target_name = ? " + 
						"   and db.target_type = ? " +
						"   and db.em_id       = ? ");
				s_log.fine("params: " + targetName + ", " + targetType + ", "
						+ emId);
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rowCnt = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}
		return (rowCnt > 0);
	}


	/**
	 * Delete rights belong to super admins and to the EM user recorded as the source's owner. A
	 * null owner makes equals return false.
	 */
	public static boolean haveDelPrivOnDbInCAWR(String targetName,
			String targetType) throws SQLException,
			EMCredentialException {

		return (isEMSuperAdmin() ||
			getEMUser().equals(getDbOwnerInCentralAwr(targetName, targetType)));
	}
	/**
	 * Returns true when the caller can see the source's row after the access predicate, which is
	 * skipped for super admins.
	 */
	public static boolean haveAccessToDbInCAWR(String targetName,
			String targetType) throws SQLException,
			EMCredentialException {

		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int rowCnt = 0;
		String emId = null;
		boolean isSuper = isEMSuperAdmin();
		String sql = "select count(*) from CAW_SRC_DBS db  where db.target_name = ?    and db.target_type = ? "
				+ "   and db.em_id       = ? "
				+ (isSuper ? "" : CAWRSQLList.predicate);
		try {
			emId = getEMId();
			cawConn = getCentralAWRConnection();
			ps = cawConn.prepareStatement(sql);
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			ps.setString(3, emId);

			if (!isSuper) {
				ps.setString(4, getEMUser());
				ps.setString(5, getEMUser());
			}

			if (s_log.isFineEnabled()) {
				s_log.fine("query: " + sql);
				s_log.fine("params: " + targetName + ", " + targetType + ", "
						+ emId + ", " + getEMUser());
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rowCnt = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}

		return (rowCnt > 0);
	}

	/**
	 * Returns a warehouse connection from CAWRConnectionService, and the caller must close it.
	 * When credentials fail, db_caw_repos.status is set to CAWR_STATUS_ERROR on a separate
	 * repository connection before the original exception is rethrown. A failure while setting the
	 * status is only logged.
	 */
	public static EMConnection getCentralAWRConnection()
			throws SQLException, EMCredentialException {
		EMConnection cawrConn = null;
		try {
			CAWRConnectionService cawrConnSrvc = CAWRConnectionService.getInstance();
	        cawrConn = (EMConnection)cawrConnSrvc.getCAWRConnection();
			}
		catch (EMCredentialException ce) {
			// try-with-resources closes the repository connection used for the status update.
			try (Connection reposConn = EMExecutionContext.getExecutionContext().getConnection()) {
				updateCAWStatus(reposConn, Integer.valueOf(CAWRUtils.CAWR_STATUS_ERROR));
			}
			catch(Exception e) {
				s_log.severe("Error updating AWR Warehouse Status");
			}
			throw ce;
		}
		return cawrConn;
	}

	/**
	 * Destroys the connection service's cached state, so the next getCentralAWRConnection builds
	 * connections afresh. updateCAWRCreds calls this after changing the stored credentials.
	 */
	public static void resetCAWRConnectionCache() {
		CAWRConnectionService cawrConnSrvc = CAWRConnectionService.getInstance();
		cawrConnSrvc.destroy();
	}

	/**
	 * The flag is not read. The connection always comes from the shared CAWRConnectionFactory,
	 * bypassing the connection service and its error-status handling.
	 */
	public static EMConnection getCentralAWRConnection(boolean useOld)
			throws SQLException {
		EMConnection emConn = null;
		CAWRConnectionFactory cf = CAWRConnectionFactory.getSharedFactory();

		emConn = (EMConnection)cf.createConnection();

		return emConn;
	}
	
	/**
	 * Returns true only when the repository status equals CAWR_STATUS_CONFIG. Any exception counts
	 * as not configured.
	 */
	public static boolean isCentralAWRConfigured() {
		boolean isConfig = false;
		try {
			isConfig = CAWR_STATUS_CONFIG.equals(getCentralAWRConfigurationStatus());
		} catch (Exception e) {
		}
		return isConfig;
	}

	/**
	 * Returns db_caw_repos.status from the first row. The result is "0" when no row exists or the
	 * query fails, so callers cannot tell a missing configuration from an error.
	 */
	public static String getCentralAWRConfigurationStatus() throws SQLException {

		Connection reposConn = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		String query = "select status from DB_CAW_REPOS";

		try {
			reposConn = EMExecutionContext.getExecutionContext()
					.getConnection();
			ps = reposConn.prepareCall(query);
			s_log.fine("query: " + query);
			res = ps.executeQuery();

			if (res.next()) {
				return res.getString(1);
			} else {
				return "0";
			}
		} catch (SQLException e) {
			s_log.severe("Exception in extracting CAWR configure status");
			return "0";
		} finally {
			JDBCUtil.close(reposConn, ps, res);
		}
	}

	/**
	 * Returns the warehouse target guid from db_caw_repos, with the same "0" result for no row or
	 * a SQL error.
	 */
	public static String getAWRGuid() throws SQLException {

		Connection reposConn = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		String query = "select target_guid from DB_CAW_REPOS";

		try {
			reposConn = EMExecutionContext.getExecutionContext()
					.getConnection();
			ps = reposConn.prepareCall(query);
			s_log.fine("query: " + query);
			res = ps.executeQuery();

			if (res.next()) {
				return res.getString(1);
			} else {
				return "0";
			}
		} catch (SQLException e) {
			s_log.severe("Exception in extracting AWR GUID");
			return "0";
		} finally {
			JDBCUtil.close(reposConn, ps, res);
		}
	}
	/**
	 * The setSrcSetupStatus overloads fill in the EM id and/or open and close a warehouse
	 * connection. All of them end in the five-argument form.
	 */
	public static void setSrcSetupStatus(String targetName, String targetType, int status) 
			throws SQLException, EMCredentialException {
		setSrcSetupStatus(getEMId(), targetName, targetType, status);
	}

	public static void setSrcSetupStatus(String emId, String targetName, String targetType, int status) 
				throws SQLException, EMCredentialException  {
		
		Connection cawrConn = null;
		try {
			cawrConn = getCentralAWRConnection();
			setSrcSetupStatus(cawrConn, emId, targetName, targetType, status);
		} finally {
			JDBCUtil.close(cawrConn);
		}
	}
	
	public static void setSrcSetupStatus(Connection cawrConn, String targetName, String targetType, int status) 
			throws SQLException {
		setSrcSetupStatus(cawrConn, getEMId(), targetName, targetType, status);
	}
	
	/**
	 * Records a source's setup status through mgmt_caw_load. It does nothing when the warehouse
	 * load package reports a version below 13, and it never commits.
	 */
	public static void setSrcSetupStatus(Connection cawrConn, String emId, String targetName, String targetType, int status) 
			throws SQLException {
		if (!isCawLoadPkgVerGt13(cawrConn))
			return;
		CallableStatement cs = null;
		String sql = "{call mgmt_caw_load.set_src_db_setup_status(?, ?, ?, ?)}";
		try {
			cs = cawrConn.prepareCall(sql);
			cs.setString(1, emId);
			cs.setString(2, targetName);
			cs.setString(3, targetType);
			cs.setInt(4, status);
			cs.execute();
		} finally {
			JDBCUtil.close(cs);
		}
	}
	
	public static int getSrcSetupStatus(String targetName, String targetType) 
			throws SQLException, EMCredentialException {
		return  getSrcSetupStatus(getEMId(), targetName, targetType);
	}
	
	public static int getSrcSetupStatus(String emId, String targetName, String targetType) 
			throws SQLException, EMCredentialException {
		
		Connection cawrConn = null;
		try {
			cawrConn = getCentralAWRConnection();
			return getSrcSetupStatus(cawrConn, emId, targetName, targetType);
		} finally {
			JDBCUtil.close(cawrConn);
		}
	}
	
	public static int getSrcSetupStatus(Connection cawrConn, String targetName, String targetType) 
			throws SQLException {
		return getSrcSetupStatus(cawrConn, getEMId(), targetName, targetType);
	}
	
	/**
	 * Reads a source's setup status from mgmt_caw_load. A load package below version 13 gives 1
	 * without any call. The function result is registered as an INTEGER out parameter at index 1,
	 * so the inputs start at index 2.
	 */
	public static int getSrcSetupStatus(Connection cawrConn, String emId, String targetName, String targetType) 
			throws SQLException {
		if (!isCawLoadPkgVerGt13(cawrConn))
			return 1;
		
		int result = 0;
		CallableStatement cs = null;
		String sql = "{? = call mgmt_caw_load.get_src_db_setup_status(?, ?, ?)}";
		
		try {
			cs = cawrConn.prepareCall(sql);
			cs.registerOutParameter(1, java.sql.Types.INTEGER);
			cs.setString(2, emId);
			cs.setString(3, targetName);
			cs.setString(4, targetType);
			cs.execute();
			result = cs.getInt(1);
		} finally {
			JDBCUtil.close(cs);
		}
		return result;
	}
	
	/**
	 * Returns true only when the target's current availability status is 1. A missing row leaves 0
	 * and so false, and a non-numeric status makes parseInt throw.
	 */
	public static boolean isSrcDbUp(String targetName, String targetType) 
			throws SQLException {

		Connection reposConn = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		String query = "select a.current_status " +
				"   from mgmt_targets t, " + 
				"        mgmt_current_availability a " +
				" where t.target_name = ? " +
				"   and t.target_type = ? " +
				"   and t.target_guid = a.target_guid";
		int upStatus = 0;

		try {
			reposConn = getRepConnection();
			ps = reposConn.prepareCall(query);
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			s_log.fine("query: " + query);
			res = ps.executeQuery();

			if (res != null && res.next()) {
				upStatus = Integer.parseInt(res.getString(1));
			} 
		} finally {
			JDBCUtil.close(reposConn, ps, res);
		}
		return (1 == upStatus);
	}

	/**
	 * Returns true when any dbRunAwrEtlNow execution for the target has a state cycle other than
	 * FINISHED, compared case-insensitively. A SQL error is logged and gives false.
	 */
	public static boolean isETLActive(String targetName, String targetType) {

		Connection reposConn = null;
		PreparedStatement ps = null;
		String query = "select count(*) " +
				"   from mgmt$job_execution_history " +
				"   where job_type = ? " +
				"        and target_name = ? " +
				"        and target_type = ? " +
				"        and UPPER(state_cycle) != 'FINISHED'";
		ResultSet res = null;
		boolean isActive = false;

		try {
			reposConn = EMExecutionContext.getExecutionContext()
					.getConnection();
			ps = reposConn.prepareCall(query);
			if (s_log.isFineEnabled()) {
				s_log.fine("Extracting ETL Job run status");
			}
			ps.setString(1, "dbRunAwrEtlNow");
			ps.setString(2, targetName);
			ps.setString(3, targetType);

			if (s_log.isFineEnabled()) {
				s_log.fine("Query: " + query);
			}
			res = ps.executeQuery();
			// The count comes back as text. Any value other than "0" means at least one unfinished
			// run.
			isActive = res.next() && !(res.getString(1).equals("0"));
		} catch (SQLException e) {
			s_log.severe("Exception in extracting run status of ETL job: "
					+ e.getMessage());
		} finally {
			JDBCUtil.close(reposConn, ps, res);
		}

		return isActive;
	}

	/**
	 * Connects to the source with the given credential and returns the owner of the
	 * MGMT_CAW_EXTRACT scheduler job, or null when that job does not exist.
	 */
	public static String getExtractOwner(String targetName, String targetType,
			EMCredential creds) throws SQLException, InvalidArgumentException {
		Connection dbConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = " select owner    from dba_scheduler_jobs"
				+ "   where job_name = ? ";

		String owner = null;

		try {
			dbConn = getDbConnection(targetName, targetType, creds);
			ps = dbConn.prepareStatement(sql);
			ps.setString(1, "MGMT_CAW_EXTRACT");
			rs = ps.executeQuery();
			if (s_log.isFineEnabled()) {
				s_log.fine("query:" + sql);
				s_log.fine("params:MGMT_CAW_EXTRACT");
			}

			if (rs.next()) {
				owner = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(dbConn, ps, rs);
		}

		return owner;
	}

	/**
	 * Returns the value of mgmt_caw_load.is_scheduled on the given connection, or -1 when no row
	 * comes back. The caller keeps ownership of the connection.
	 */
	public static int isLoadJobScheduled(Connection conn) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = "SELECT mgmt_caw_load.is_scheduled() \n"
				+ "FROM  DUAL";

		int status = -1;
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (s_log.isFineEnabled()) {
				s_log.fine("query:" + sql);
			}
			if (rs.next()) {
				status = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return status;
	}

	/**
	 * Returns configured_by from db_caw_repos, "" when there is no row, and null when the column
	 * is null.
	 */
	public static String getConfiguredBy() throws SQLException {
		Connection reposConn = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		String query = "select configured_by from db_caw_repos";
		try {
			reposConn = getRepConnection();
			ps = reposConn.prepareCall(query);
			s_log.fine("query: " + query);
			res = ps.executeQuery();
			if (res != null && res.next()) {
				String userName = res.getString(1);
				return userName;
			}
		} finally {
			JDBCUtil.close(reposConn, ps, res);
		}

		return "";
	}

	/**
	 * Lists the distinct instance numbers with snapshots in the warehouse for the source's mapped
	 * dbid, as strings. When there is no mapping, 0 is bound as the dbid. Feature usage is logged
	 * both here and inside getDbIdInCentralAWR.
	 */
	public static ArrayList<String> getInstances(String targetName,
			String targetType) throws SQLException, EMCredentialException {
		logAWRFeatureUsage(targetName, targetType);

		ArrayList<String> instList = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			cawConn = getCentralAWRConnection();
			ps = cawConn
					.prepareStatement("select distinct instance_number from DBA_HIST_SNAPSHOT where "
							+ "dbid = ?");

			long dbid = getDbIdInCentralAWR(targetName, targetType);
			ps.setLong(1, dbid);

			s_log.fine("query: select distinct instance_number from DBA_HIST_SNAPSHOT where "
					+ "dbid = ?");
			s_log.fine("params: " + dbid);
			rs = ps.executeQuery();

			instList = new ArrayList<String>();
			while (rs.next()) {
				instList.add(String.valueOf(rs.getLong(1)));
			}

		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}

		return instList;
	}

	/**
	 * Reads em_id from DB_CAW_REPOS and returns it as a decimal string, or null when there is no
	 * row. Almost every warehouse query uses this value to scope its rows.
	 */
	public static String getEMId() throws SQLException {

		Connection reposConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String emId = null;

		try {
			reposConn = getRepConnection();
			ps = reposConn.prepareCall("select em_id from DB_CAW_REPOS");
			rs = ps.executeQuery();

			if (rs != null && rs.next()) {
				emId = Long.toString((rs.getLong("em_id")));
			}
		} catch (SQLException se) {
			// The SQL error is replaced by a generic SQLException that carries only this message.
			throw new SQLException("Problem fetching EM Id from the repository");
		} finally {
			JDBCUtil.close(reposConn, ps, rs);
		}

		return emId;
	}

	/**
	 * Returns the database version stored in the warehouse for a source, after the same RAC parent
	 * replacement as getDbIdInCentralAWR. If several rows match, the loop keeps the last one.
	 */
	public static String getDbVersionInCentralAWR(String targetName,
			String targetType) throws SQLException, EMCredentialException {
		logAWRFeatureUsage(targetName, targetType);

		Connection repConn = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String dbVersion = null;
		String emId = null;

		boolean isSuper = isEMSuperAdmin();
		String query = "select db_version from CAW_SRC_DBS db "
				+ "where target_name = ? and target_type = ? "
				+ "and em_id = ? "
				+ (isSuper ? "" : CAWRSQLList.predicate);
		try {

			try {
				emId = getEMId();
				repConn = EMExecutionContext.getExecutionContext()
						.getConnection();
				
				String parent = ClusterUtil.getParent(repConn, targetName, targetType);
				
				if (parent !=null && parent.length() > 0) {
					targetName = parent;
					targetType = "rac_database";
				}

				cawConn = getCentralAWRConnection();
				ps = cawConn.prepareStatement(query);
				ps.setString(1, targetName);
				ps.setString(2, targetType);
				ps.setString(3, emId);

				if (!isSuper) {
					ps.setString(4, getEMUser());
					ps.setString(5, getEMUser());
				}

				s_log.fine("query: " + query);
				s_log.fine("params: " + targetName + ", " + targetType + ", "
						+ emId + ", " + getEMUser());

				rs = ps.executeQuery();

				while (rs.next()) {
					dbVersion = rs.getString(1);
				}

			} catch (SQLException sqle) {
				throw sqle;
			}
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
			JDBCUtil.close(repConn);
		}

		return dbVersion;
	}

	public static String getEMUser() {
		return EMExecutionContext.getExecutionContext().getEMUser();
	}

	/**
	 * Uses the execution-context connection, cast to EMConnection, to decide whether the caller
	 * bypasses the warehouse access predicate.
	 */
	public static boolean isEMSuperAdmin() throws SQLException {
		EMConnection repos = (EMConnection) EMExecutionContext
				.getExecutionContext().getConnection();
		return CAWRAccessControl.isEMSuperAdmin(repos);
	}

	/**
	 * Returns the security context's repository connection, or null when there is no security
	 * context. Most callers use the result without checking for null.
	 */
	public static Connection getRepConnection() throws SQLException {
		Connection repConn = null;
		
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null) {
			repConn = EMSecurityContext.getConnection();
		}
		return repConn;
	}

	/**
	 * Returns the caw_src_id of a source for this EM id, or 0 when there is no row.
	 * populateInstanceInfoInCawr uses the value as the parent key of the instance rows.
	 */
	private static long getCawSrcId(Connection cawConn, String emId,
			String targetName, String targetType) throws SQLException {
		long id = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = cawConn
					.prepareStatement(
							"select caw_src_id "
							+ "  from caw_src_dbs " 
							+ " where em_id = ? "
							+ "   and target_name = ? " 
							+ "   and target_type = ? ");
			ps.setString(1, emId);
			ps.setString(2, targetName);
			ps.setString(3, targetType);

			rs = ps.executeQuery();
			
			if (rs.next()) {
				id = rs.getLong(1);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return id;
	}

	/**
	 * Opens a source connection with the database credential whose guid addSrcDbToCawr stored as
	 * the db_cred_guid source property.
	 */
	public static Connection getSrcDbConnection(String targetName,
			String targetType) throws SQLException, InvalidArgumentException,
			EMCredentialException {

		// The returned context is not used. Only the static credential-service lookup below
		// depends on the context being set up.
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		EMCredentialReference sourceDbCredRef = cs
				.getCredentialReference( CAWRSourceUtils.getSrcProp(targetName,
								targetType, "db_cred_guid"));
		return getDbConnection(targetName, targetType, sourceDbCredRef);
	}

	public static Connection getDbConnection(String targetName,
			String targetType, EMCredential creds) throws SQLException,
			InvalidArgumentException {
		return DBConnectionUtil.getConnection(targetName, targetType, creds,
				getRepConnection());
	}

	/**
	 * Resolves the reference, including a preferred-credential set, to a concrete credential
	 * before connecting.
	 */
	public static Connection getDbConnection(String targetName,
			String targetType, EMCredentialReference credRef)
			throws EMCredentialException, SQLException,
			InvalidArgumentException {
		return getDbConnection(targetName, targetType,
				getCredFromCredRef(targetName, targetType, credRef));
	}

	public static EMCredential getCredFromCredRef(String targetName, String targetType,
			EMCredentialReference credRef) throws EMCredentialException {

		return getNamedCredFromPref(
				targetName, targetType, credRef).getCredential();
	}

	/**
	 * A preferred-credential set reference is resolved to the named credential associated with
	 * this target. Any other kind of reference is returned unchanged.
	 */
	public static EMCredentialReference getNamedCredFromPref(
			String targetName, String targetType, 
			EMCredentialReference credRef) throws EMCredentialException {
		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
			return ((EMCredentialReferenceForCredSet) credRef)
					.getAssociatedNamedCredentialReference(targetName, targetType);
		} else {
			return credRef;
		}
	}

	/**
	 * Builds a reference to the DBCredsSYSDBA preferred set for the target type. Calling
	 * getCredential makes a missing set fail here instead of at first use.
	 */
	public static EMCredentialReference getSysDBAPrefCreds(String targetName,
			String targetType) throws EMCredentialException {
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
				.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory
				.createDefaultActivity();
		EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
				.createCredentialReferenceUsingSetName(targetType,
						"DBCredsSYSDBA", extraInfo, activity);
		ref.getCredential(targetName);
		return ref;
	}

	/**
	 * Prefers the DBCredsNormal set and falls back to DBCredsSYSDBA only when the error code is
	 * PrefCredNoSet. Every other credential error is rethrown.
	 */
	public static EMCredentialReference getDbPrefCreds(String targetName,
			String targetType) throws EMCredentialException {
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
				.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory
				.createDefaultActivity();

		try {
			EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							"DBCredsNormal", extraInfo, activity);
			ref.getCredential(targetName);
			return ref;
		} catch (EMCredentialException e) {
			
			if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
				EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType, "DBCredsSYSDBA",
					extraInfo, activity);
				ref.getCredential(targetName);
				return ref;
			}

			throw e;
		}

	}

	public static EMCredentialReference getHostPrefCreds(String targetName,
			String targetType) throws EMCredentialException {
		return getHostPrefCreds(targetName, targetType,"DBHostCreds");
	}

	/**
	 * Returns a reference to the named host credential set bound to the target, or null when that
	 * set is not defined (PrefCredNoSet). Other errors are rethrown.
	 */
	public static EMCredentialReference getHostPrefCreds(String targetName,
			String targetType, String credSetName) throws EMCredentialException {
		EMCredentialReference ecr = null;
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
				.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory
				.createDefaultActivity();

		try {
			EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							credSetName, extraInfo, activity);
			ref.getCredential(targetName);
			// Binding the target to the reference lets later resolution pick that target's
			// credential.
			ref.setTargetName(targetName, targetType);
			ecr = ref;
		} catch (EMCredentialException e) {
			if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet) {
				throw e;
			}
		}
		return ecr;
	}

	public static EMCredential getSrcDbCreds(String targetName,
			String targetType) throws EMCredentialException {
		return getCredFromCredRef(targetName, targetType,
				getDbPrefCreds(targetName, targetType));
	}

	public static EMCredential getSrcHostCreds(String targetName,
			String targetType) throws EMCredentialException {
		return getCredFromCredRef(targetName, targetType,
				getHostPrefCreds(targetName, targetType));
	}

	public static String validateSrcDbCreds(String targetName,
			String targetType) throws EMCredentialException {
		return validateDbCreds(targetName, targetType,
				getSrcDbCreds(targetName, targetType));
	}

	public static String validateDbCreds(String targetName, String targetType,
			EMCredentialReference dbCredRef) throws EMCredentialException {
		return validateDbCreds(targetName, targetType, getCredFromCredRef(
				targetName, targetType, dbCredRef));
	}

	/**
	 * Tests the database credential against the target. The result is "" on success and the
	 * handler's error text on a non-zero exit code.
	 */
	public static String validateDbCreds(String targetName, String targetType,
			EMCredential dbCreds) {
		String dberror = "";

		TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
		EMTestResult etr = tdbc.testCredential(targetName, targetType, dbCreds);
		if (etr.getExitCode() != 0) {
			dberror = etr.getError();
		}
		return dberror;
	}

	public static String validateSrcHostCreds(String targetName,
		String targetType) throws SQLException, EntityException,
		EMCredentialException {
		return validateHostCreds(targetName, targetType,
				getSrcHostCreds(targetName, targetType));
	}

	public static String validateHostCreds(String targetName,
		String targetType, EMCredentialReference hostCredRef)
		throws SQLException, EntityException, EMCredentialException {
		return validateHostCreds(targetName, targetType, getCredFromCredRef(
				targetName, targetType, hostCredRef));
	}

	/**
	 * Tests a host credential by running "perl -e exit 0" on the host that carries the target. The
	 * result is "" on success and the error text otherwise.
	 */
	public static String validateHostCreds(String targetName,
		String targetType, EMCredential hostCreds) throws SQLException,
		EntityException, EMCredentialException {
		String hosterror = "";
		ManageableEntity entity = new ManageableEntity(targetType, targetName);

		String hostName = EntityManager.getEntityHost(getRepConnection(), entity)
				.getName();
		TestHostCredential thc = new TestHostCredential();
		TestHostCredsContext context = new TestHostCredsContext("basic",
				"perl -e exit 0");

		EMTestResult ethr = thc
				.testCredential(hostName, "host", hostCreds, context);
		if (ethr.getExitCode() != 0) {
			hosterror = ethr.getError();
		}
		return hosterror;
	}

	public static boolean isDbUserDBA(String targetName, String targetType,
			EMCredentialReference credRef) throws EMCredentialException {
		return isDbUserDBA(targetName, targetType, getCredFromCredRef(
				targetName, targetType, credRef));
	}

	/**
	 * Case-insensitive match of the user name against dbsnmp.
	 */
	public static boolean isDbsnmpUserValidate(String targetUserName) {
		return targetUserName.equalsIgnoreCase("dbsnmp");
	}

	/**
	 * Connects with the credential and checks whether the connected user holds the DBA role
	 * directly in USER_ROLE_PRIVS. Any exception, including a failed connection, is logged and
	 * gives false.
	 */
	public static boolean isDbUserDBA(String targetName, String targetType,
									  EMCredential emc) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = "select * from USER_ROLE_PRIVS  where granted_role='DBA'";
		int count = 0;
		Connection conn = null;

		try {
			conn = getDbConnection(targetName, targetType, emc);
			stmt = conn.prepareStatement(query);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				count++;
			}
			if (count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			s_log.severe("Exception in isDBA() method:", e);
			return false;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Connects with the credential and collects the user's privileges: system privileges and table
	 * privileges written as "PRIV ON TABLE", taken from the user and from every role reachable
	 * through nested grants, plus the names of those roles. For example, a user holding role R,
	 * where R has CREATE SESSION and SELECT on T, yields CREATE SESSION, SELECT ON T and R. A
	 * failure returns what was gathered so far.
	 */
	public static Set<String> findAllRolesAndPrivs(String targetName, String targetType,
												   EMCredential emc) {
		Set<String> result = new HashSet<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The WITH clause walks the role tree with CONNECT BY, starting from the user's direct
		// grants, so roles granted to roles are included.
		String query = "WITH DATA AS(SELECT granted_role FROM dba_role_privs CONNECT BY PRIOR granted_role = grantee START WITH UPPER(grantee) = UPPER(?)) "
				+ "SELECT  grantee, privilege priv FROM dba_sys_privs WHERE UPPER(grantee) = UPPER(?) OR grantee IN (SELECT granted_role FROM data) "
				+ "UNION SELECT grantee, privilege || ' ON ' || table_name priv FROM dba_tab_privs WHERE UPPER(grantee) = UPPER(?) OR grantee IN (SELECT granted_role FROM data) ORDER BY 1";
		Connection conn = null;

		try {
			String dbUserName = new String(
					emc.getAttributeValue("DBUserName"));
			if (dbUserName != null) {
				conn = getDbConnection(targetName, targetType, emc);
				stmt = conn.prepareStatement(query);
				stmt.setString(1, dbUserName);
				stmt.setString(2, dbUserName);
				stmt.setString(3, dbUserName);
				rs = stmt.executeQuery();
				while (rs.next()) {
					result.add(rs.getString("priv"));
					// Rows granted directly to the user add only the privilege. Rows granted
					// through a role also add the role name.
					if (!dbUserName.equalsIgnoreCase(rs.getString("grantee"))){
						result.add(rs.getString("grantee"));
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("Exception in findAllPrivs() method:", e);
			return result;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

	public static boolean isAWRPkgPrivAvailable(String targetName, String targetType,
			EMCredentialReference credRef) 
					throws EMCredentialException {
		return isAWRPkgPrivAvailable(targetName, targetType,getCredFromCredRef(
				targetName, targetType, credRef));
	}

	/**
	 * Returns true without connecting when the credential's role is SYSDBA. Otherwise it checks
	 * for EXECUTE on SYS.DBMS_SWRF_INTERNAL granted to the credential's user. Any exception gives
	 * false.
	 */
	public static boolean isAWRPkgPrivAvailable(String targetName, String targetType, 
			EMCredential emc) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = "select * from user_tab_privs "
				+ " where table_name = 'DBMS_SWRF_INTERNAL' "
				+ "   and owner = 'SYS' "
				+ "   and PRIVILEGE='EXECUTE' "
				+ "   and UPPER(grantee) = UPPER(?)";
		Connection conn = null;
		int count = 0;
		try{
			String dbUserName = new String(emc.getAttributeValue("DBUserName"));
			String dbRole = new String(emc.getAttributeValue("DBRole"));
			if (dbRole != null && dbRole.equalsIgnoreCase("SYSDBA")) {
				return true;
			}
			if (dbUserName != null) {
				conn = getDbConnection(targetName, targetType, emc);
				stmt = conn.prepareStatement(query);
				stmt.setString(1,dbUserName);
				rs = stmt.executeQuery();
				if (rs != null && rs.next()) {
					count++;
				}
				if (count <=0){
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			s_log.severe("Exception in isAWRPkgPrivsAvailable() method:", e);
			return false;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return false;
	}

	/**
	 * Removes the extract objects from a source reached through its stored database credential.
	 */
	public static void cleanupSrcDb(String targetName, String targetType)
			throws Exception {
		cleanupSrcDb(getSrcDbConnection(targetName, targetType));
	}

	public static void cleanupSrcDb(Connection dbConn) throws Exception {
		cleanupSrcDb(null, dbConn, -1, null, null);
	}

	/**
	 * Undoes the extract setup on a source in three independent steps: drop the job, drop the
	 * schema, then drop the dbsnmp.mgmt_caw_extract package. Each failure is logged at fine level
	 * and the next step still runs. The package goes last because the first two steps call into
	 * it.
	 */
	public static void cleanupSrcDb(Connection conn, Connection dbConn,
			long emId, String targetName, String targetType) throws Exception {
		CallableStatement stmt1 = null;
		CallableStatement stmt2 = null;
		CallableStatement stmt3 = null;
		CallableStatement stmt3a = null;
		PreparedStatement stmt4 = null;

		try {
			String query = "begin mgmt_caw_extract.drop_job; end;";

			stmt1 = dbConn.prepareCall(query);
			stmt1.execute();
		} catch (SQLException e) {
			s_log.fine("Exception in disabling ETL", e);
		} finally {
			JDBCUtil.close(stmt1);
		}

		try {
			String query = "begin mgmt_caw_extract.drop_schema; end;";

			stmt2 = dbConn.prepareCall(query);
			stmt2.execute();
		} catch (SQLException e) {
			s_log.fine("Exception in disabling ETL", e);
		}
		finally {
			JDBCUtil.close(stmt2);
		}
		
		try {
			String query = "drop package dbsnmp.mgmt_caw_extract";

			stmt4 = dbConn.prepareStatement(query);
			stmt4.execute();
		} catch (SQLException e) {
			s_log.fine("Exception in disabling ETL", e);
		} finally {
			JDBCUtil.close(stmt4);
		}
	}

	/**
	 * Wraps the name and type in a JobTarget and expands it.
	 */
	public static ArrayList<Target> getSITargetsForRac(String targetName,
			String targetType) throws SQLException {
		return getSITargetsForRac(new JobTarget(targetName, targetType));
	}

	/**
	 * A rac_database expands to one oracle_database target per cluster instance. Any other type is
	 * returned as a one-element list. The repository connection opened here is closed before
	 * returning.
	 */
	public static ArrayList<Target> getSITargetsForRac(Target tgt)
			throws SQLException {
		ArrayList<Target> racInstList = new ArrayList<Target>();

		Connection repConn = null;
		try {
			repConn = getRepConnection();

			if (tgt.getType().equalsIgnoreCase("rac_database")) {
				ArrayList<String> instList = getRacInstanceNames(repConn, tgt
						.getName());

				for (String instName : instList) {
					racInstList.add(new JobTarget(instName, "oracle_database"));
				}

			} else {
				racInstList.add(tgt);
			}
		} finally {
			JDBCUtil.close(repConn);
		}

		return racInstList;
	}

	/**
	 * Finds instance target names through the cluster_contains association. Only instances that
	 * carry a RACInstNum property are returned.
	 */
	public static ArrayList<String> getRacInstanceNames(Connection repConn,
			String racDBName) throws SQLException {
		ArrayList<String> instList = new ArrayList<String>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = repConn
					.prepareStatement("select inst.target_name as target_name, prop.property_value as instance_number "
							+ "  from gc_assoc_instances assoc,"
							+ "        mgmt_targets rac," + "        mgmt_targets inst,"
							+ "        mgmt_target_properties prop"
							+ "  where assoc.source_me_guid = rac.target_guid"
							+ "    and assoc.dest_me_guid   = inst.target_guid"
							+ "    and assoc.assoc_type     = 'cluster_contains'"
							+ "    and rac.target_name      = ?"
							+ "    and rac.target_type      = 'rac_database'"
							+ "    and inst.target_type     = 'oracle_database'"
							+ "    and prop.target_guid     = inst.target_guid"
							+ "    and prop.property_name   = 'RACInstNum'");

			ps.setString(1, racDBName);
			rs = ps.executeQuery();

			while (rs.next()) {
				instList.add(rs.getString("target_name"));
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return instList;
	}

	/**
	 * Lists every job of the three transfer types as arrays of name, owner and id, in that order.
	 */
	public static ArrayList<String[]> getAllTransferJobDetails(
			Connection reposConn) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		String[] det = null;

		ArrayList<String[]> jobs = new ArrayList<String[]>();
		try {
			ps = reposConn
					.prepareStatement(
							"select job_name,"
							+ "        job_owner,"
							+ "        job_id "
							+ "  from mgmt$jobs "
							+ " where job_type in (?, ?, ?) ");

			ps.setString(1, "dbTransferAWR");
			ps.setString(2, "dbTransferXA");
			ps.setString(3, "dbTransferADB");

			rs = ps.executeQuery();

			while (rs.next()) {
				det = new String[3];

				det[0] = rs.getString("job_name");
				det[1] = rs.getString("job_owner");
				det[2] = rs.getString("job_id");

				jobs.add(det);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return jobs;
	}

	/**
	 * Lists the transfer jobs on a single target as arrays of name, owner and id. A SQL error is
	 * logged and yields an empty list, which callers treat as no jobs.
	 */
	public static ArrayList<String[]> getTransferJobDetails(Connection reposConn,
			String targetName, String targetType) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		
		ArrayList<String[]> jobs = new ArrayList<String[]>();
		try {
			ps = reposConn
					.prepareStatement(
							"select job_name,"
							+ "        job_owner,"
							+ "        job_id "
							+ "  from mgmt$job_targets "
							+ " where job_type in (?,?,?)"
							+ "   and target_name = ?"
							+ "   and target_type = ? ");

			ps.setString(1, "dbTransferAWR");
			ps.setString(2, "dbTransferXA");
			ps.setString(3, "dbTransferADB");
			ps.setString(4, targetName);
			ps.setString(5, targetType);

			rs = ps.executeQuery();

			while (rs.next()) {
				String[] det = new String[3];

				det[0] = rs.getString("job_name");
				det[1] = rs.getString("job_owner");
				det[2] = rs.getString("job_id");

				jobs.add(det);
			}
		} catch (SQLException se) {
			s_log.fine("Error getting Transfer job details. Job may not exist.");
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return jobs;
	}

	/**
	 * Unit of work run as SYSMAN that deletes either every transfer job or the transfer jobs of a
	 * given target list.
	 */
	static class StopTransferWork implements EMWork {
		ArrayList<Target> m_tgtList = null;
		boolean m_removeAll = false;

		@SuppressWarnings("unused")
		private StopTransferWork(boolean removeAll) {
			m_removeAll = removeAll;
		}

		private StopTransferWork(ArrayList<Target> tgtList) {
			m_tgtList = tgtList;
		}

		/**
		 * The removeAll constructor leaves the target list null, and the list constructor leaves
		 * removeAll false, so exactly one branch applies.
		 */
		public void doWork() throws Exception {
			Connection repConn = null;
			try {
				repConn = getRepConnection();
				if (m_removeAll) {
					rmCAWTransfer(repConn);
				} else {
					if (m_tgtList != null) {
						rmTransferJob(repConn, m_tgtList);
					}
				}
			} finally {
				JDBCUtil.close(repConn);
			}

		}
	}

	public static void stopTransferJob(String targetName, String targetType)
			throws SQLException, EMCredentialException {
		ArrayList<Target> newTargets = new ArrayList();
		newTargets.add(new JobTarget(targetName, targetType));
		stopTransferJob(newTargets);
	}

	/**
	 * Runs the removal as SYSMAN. Only SQLException and EMCredentialException reach the caller,
	 * and any other exception is dropped here.
	 */
	public static void stopTransferJob(ArrayList<Target> newTargets)
			throws SQLException, EMCredentialException {
		try {
			EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
			StopTransferWork work = new StopTransferWork(newTargets);
			secCtx.doWorkAsUser("SYSMAN", work);
		} catch (Exception e) {
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else if (e instanceof EMCredentialException) {
				throw (EMCredentialException) e;
			}
		}
	}

	/**
	 * Transfer jobs are submitted per instance, so each target is expanded to its instances before
	 * its jobs are looked up. Every job found is stopped and then deleted.
	 */
	public static void rmTransferJob(Connection reposConn,
			ArrayList<Target> newTargets) throws SQLException,
			EMCredentialException {

		for (Target thisTgt : newTargets) {
			String tgtName = thisTgt.getName();
			String tgtType = thisTgt.getType();

			ArrayList<Target> dbInsts = getSITargetsForRac(tgtName, tgtType);

			for (Target thisInst : dbInsts) {
				String instName = thisInst.getName();
				String instType = thisInst.getType();
				ArrayList<String[]> jobDetails = getTransferJobDetails(
						reposConn, instName, instType);

				if (!jobDetails.isEmpty()) {
					for (String[] det : jobDetails) {
						String jobId = det[2];
						s_log
								.fine("dropping awr transfer job for target name, target type, jobid: "
										+ instName
										+ ", "
										+ instType
										+ ", "
										+ jobId);
						deleteJob(reposConn, jobId);
					}
				}
			}
		}
	}

	/**
	 * Deletes every transfer job as SYSMAN, with the same exception filtering as stopTransferJob.
	 */
	public static void removeCAWTransfer()
			throws SQLException, EMCredentialException {
		try {
			EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
			StopTransferWork work = new StopTransferWork(true);
			secCtx.doWorkAsUser("SYSMAN", work);
		} catch (Exception e) {
			if (e instanceof SQLException) {
				throw (SQLException) e;
			} else if (e instanceof EMCredentialException) {
				throw (EMCredentialException) e;
			}
		}
	}

	public static void rmCAWTransfer(Connection reposConn) throws SQLException {

		ArrayList<String[]> jobs = getAllTransferJobDetails(reposConn);

		if ((jobs != null) && jobs.size() > 0) {
			for (String[] jobDetails : jobs) {
				String jobId = jobDetails[2];
				s_log.fine("Deleting transfer job, id: " + jobId);
				deleteJob(reposConn, jobId);
			}
		}
	}

	/**
	 * The job is stopped before it is deleted.
	 */
	private static void deleteJob(Connection reposConn, String jobId)
			throws SQLException {
		JobManager mgr = JobManager.instance();
		mgr.stopJob(reposConn, jobId);
		mgr.deleteJob(reposConn, jobId, false);
	}

	/**
	 * Rebuilds the instance rows of each target on a single warehouse connection and commits once
	 * at the end, when auto-commit is off.
	 */
	public static void populateInstancesInCawr(ArrayList<Target> tgtList)
			throws SQLException, EMCredentialException {
		Connection cawConn = null;
		try {
			cawConn = getCentralAWRConnection();
			for (Target tgt : tgtList) {
				populateInstanceInfoInCawr(cawConn, tgt.getName(), tgt.getType());
			}
			commitConnection(cawConn);
		} finally {
			JDBCUtil.close(cawConn);
		}
	}

	/**
	 * Replaces a source's rows in caw_src_db_instances with its current instances, so instances
	 * added to or removed from a cluster are reflected. It does not commit. A source whose id
	 * lookup finds no row uses 0 as its parent key.
	 */
	public static void populateInstanceInfoInCawr(Connection cawConn, String targetName, String targetType) throws SQLException {

		String emId = getEMId();
		long cawSrcId = getCawSrcId(cawConn, emId, targetName, targetType);

		//Instances may have been added/removed. Better start from the clean slate.

		deleteInstanceInfoInCawr(cawConn, cawSrcId);

		Target tgt = new JobTarget(targetName, targetType);
		ArrayList<Target> instList = getSITargetsForRac(tgt);

		StringBuilder sql = new StringBuilder();
		// Builds a single INSERT ALL with one INTO clause per instance, wrapped in a PL/SQL block.
		// A RAC with two instances gets two clauses and eight bind values.
		sql.append("begin insert all\n");
		for (int i = 0; i < instList.size(); i++) {
			sql.append("into caw_src_db_instances ");
			sql.append("(src_db_id, em_id, target_name, target_type) ");
			sql.append("values(?, ?, ?, ?)\n");
		}

		// INSERT ALL needs a driving query. The one-row select from dual makes each INTO clause
		// insert exactly once.
		sql.append("select 1 from dual; end;");

		PreparedStatement ps = null;
		try {
			ps = cawConn.prepareStatement(sql.toString());
			int i = 1;
			// Binds go in groups of four per instance, in the same order as the INTO clauses:
			// source id, EM id, name, type.
			for (Target inst : instList) {
				ps.setLong(i++, cawSrcId);
				ps.setString(i++, emId);
				ps.setString(i++, inst.getName());
				ps.setString(i++, inst.getType());
			}
			ps.execute();
		} finally {
			JDBCUtil.close(ps);
		}
	}

	private static void deleteInstanceInfoInCawr(Connection cawConn,
			long cawSrcId) throws SQLException {
		PreparedStatement ps = null;

		try {
			// The hint keeps this delete from running as parallel DML.
			ps = cawConn.prepareStatement("delete /*+ disable_parallel_dml */ "+
					" caw_src_db_instances " + 
					" where src_db_id = ? ");
			ps.setLong(1, cawSrcId);
			ps.execute();
		} finally {
			JDBCUtil.close(ps);
		}
	}

	/**
	 * Returns mgmt_targets.type_display_name for the target, or null when it is absent.
	 */
	private static String getTargetDisplayName(String targetName, String targetType)
			throws SQLException {
		Connection repConn = null;
		String targetDisplayName = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = " select    type_display_name "
				+ "   from mgmt_targets where    target_name = ?"
				+ "     and   target_type = ?";

		try {
			repConn = getRepConnection();
			ps = repConn.prepareStatement(sql);
			ps.setString(1, targetName);
			ps.setString(2, targetType);

			rs = ps.executeQuery();
			targetDisplayName = (rs.next() ? rs.getString(1) : null);
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return targetDisplayName;
	}


	/**
	 * Returns the target's EM properties map with DBDisplayName added to it. The map from
	 * getTargetProperties is changed in place.
	 */
	public static Map getDbProps(String targetName, String targetType) throws SQLException {

		EMTargetInfo tgtInfo =
				EMTargetInfoHelper.getTargetInfo(targetName, targetType, getRepConnection());
		Map props = tgtInfo.getTargetProperties();
		String dbDisplayName =  getTargetDisplayName(targetName, targetType);
		props.put("DBDisplayName", dbDisplayName);
		return props;
	}

	/**
	 * Inserts the caw_src_dbs row for a source and gives it a caw_src_id from caw_src_id_seq. The
	 * current EM user is recorded as owner. The instance rows and the RUNNING setup status are
	 * then written on the same connection, which is not committed here.
	 */
	public static void insertSrcDbInfoInCawr(Connection cawConn, String targetName,
			String targetType) throws SQLException {

		PreparedStatement ps = null;
		String sql = " insert into caw_src_dbs "
				+ "   ( "
				+ "    em_id, owner, caw_src_id,"
				+ "    target_name, target_type,"
				+ "    target_display_name, db_name, db_version" 
				+ " )"
				+ " values (?, ?, caw_src_id_seq.nextval, ?, ?, ?, ?, ?)";

		
		Map dbProps = getDbProps(targetName, targetType);
		try {
			ps = cawConn.prepareStatement(sql);
			ps.setString(1, getEMId());
			ps.setString(2, getEMUser());
			ps.setString(3, targetName);
			ps.setString(4, targetType);
			ps.setString(5, (String)dbProps.get("DBDisplayName"));
			// The database name comes from DBName when that property exists, otherwise from Name.
			ps.setString(6,(String)((dbProps.get("DBName") == null) ? dbProps
					.get("Name") : dbProps.get("DBName")));
			ps.setString(7,(String)dbProps.get("Version"));
			ps.executeUpdate();
		} finally {
			JDBCUtil.close(ps);
		}

		populateInstanceInfoInCawr(cawConn, targetName, targetType);
		setSrcSetupStatus(cawConn, targetName, targetType,
				Integer.parseInt(CAWRUtils.CAWR_STATUS_RUNNING));
	}

	/**
	 * Calls mgmt_collection.modify_collection once per metric, with the same collection, schedule
	 * and enable flag. A null schedule is bound as a VARCHAR null, and enable is sent as "1" or
	 * "0".
	 */
	private static void modfiyMetricOnRepos(Connection repConn, String targetName, String targetType, String collName, 
			String collSch,  List<String> metricList, boolean enable) throws SQLException {
		String sql = "begin   mgmt_collection.modify_collection(" +
	                 "        p_target_name => ?," +
					 "        p_target_type => ?,"  +
					 "        p_metric_name => ?,"+
                     "        p_coll_name   => ?,"+
                     "        p_schedule_ex => ?," +
					 "        p_is_enabled  => ?); end; ";
		PreparedStatement ps = null;
		for (String metric: metricList) {
			try {
				ps = repConn.prepareStatement(sql);
				ps.setString(1, targetName);
				ps.setString(2, targetType);
				ps.setString(3, metric);
				ps.setString(4, collName);
				if (collSch == null) {
					ps.setNull(5, Types.VARCHAR);
				} else {
					ps.setString(5, collSch);
				}
				ps.setString(6, enable ? "1" : "0");
				ps.execute();

			} finally {
				JDBCUtil.close(ps);
			}
		}
	}


	/**
	 * Changes a collection on the agent at emdUrl. When enabling, it sets the schedule, clears the
	 * disabled flag and, for warehouse collections, writes the current EM id into every emID item
	 * property. When disabling, it only sets the disabled flag. The changed item is written back
	 * to the agent. A missing collection item is logged and nothing else happens.
	 */
	private static void modifyMetricOnAgent(String targetName, String targetType, String collName, String emdUrl, 
			TMCollectionSchedule collSch, boolean isCawr, boolean enable) throws Exception {

		TMCollectionItem collItem = null;
		TargetID tgtID = null;
		TMClient client = null;

		tgtID = TargetID.generateID(targetType, targetName);
		// The remote client implementation is loaded only when no default factory exists yet.
		if (TMClientFactory.getDefaultTMClientFactory() == null) {
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
		}

		client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
		collItem = client.getCollectionItem(tgtID, collName);

		if (null == collItem) {
			s_log.severe(String.format(
					"modifyMetricOnAgent not executed because  collItem is null (%s, %s, %s)", targetName, targetType, collName));
			return;
		}

		if (enable) {

			if (isCawr) {

				for (TMCollectionItem.MetricColl metric : collItem.getMetricColls()) {
					for (TMCollectionItem.ItemProperty itemProp : metric.getItemProperties()) {
						if (itemProp.getName().equals("emID")) {
							itemProp.setValue(getEMId());
						}
					}
				}
			}
			collItem.setSchedule(collSch);
			collItem.setDisabled(false);
		} else {
			collItem.setDisabled(true);
		}
		// Re-schedule the collection.
		client.setCollectionItem(tgtID, collItem);
	}

	/**
	 * Returns a map holding emd_url for the target, or an empty map when the target is unknown, in
	 * which case emd_url reads as null.
	 */
	private static HashMap<String, String> getTargetMetricProps(Connection repConn, String targetName,
			String targetType) throws SQLException {

		HashMap<String, String> props = new HashMap<String, String>();

		String sql = "select emd_url " + "  from mgmt_targets " + " where target_name = ? " + "   and target_type = ? ";
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = repConn.prepareStatement(sql);
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			rs = ps.executeQuery();
			if (rs.next()) {
				props.put("emd_url", rs.getString(1));
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return props;
	}

	/**
	 * Finds the warehouse target from db_caw_repos and adds target_name and target_type to its
	 * metric properties. When there is no warehouse row, both are null and the metric lookup runs
	 * with nulls.
	 */
	private static HashMap<String, String> getCawMetricProps(Connection repConn)
			throws SQLException {
		HashMap<String, String> props = null;
		String targetName = null;
		String targetType = null;

		String sql = " select target_name, "
				+ "        target_type "
				+ "   from db_caw_repos c, " + "        mgmt_targets t "
				+ "  where c.target_guid = t.target_guid ";

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = repConn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				targetName = rs.getString(1);
				targetType = rs.getString(2);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		props = CAWRUtils.getTargetMetricProps(repConn, targetName, targetType);
		props.put("target_name", targetName);
		props.put("target_type", targetType);

		return props;
	}

	/**
	 * Enables the failed-import collection for both import metrics on the warehouse target,
	 * hourly. It is changed in the repository first and then on the agent, with isCawr true so the
	 * EM id is stamped.
	 */
	public static void enableCawMetric(Connection repConn) throws SQLException,
			Exception {
		HashMap<String, String> props = getCawMetricProps(repConn);

		String targetName = props.get("target_name");
		String targetType = props.get("target_type");
		String emdUrl = props.get("emd_url");

		ArrayList<String> metricList = new ArrayList<String>();
		metricList = new ArrayList<String>(Arrays.asList(
				"db_failed_awr_imports_status", "db_failed_awr_imports"));

		String collName = "failed_awr_import_coll";
		TMCollectionSchedule collSch = new TMCollectionSchedule();
		TMSchedule.IntervalPattern exp = new TMSchedule.IntervalPattern();
		exp.setMagnitude(1);
		exp.setUnits("Hr");
		collSch.setPattern(exp);
		String schExp = "<Schedule><IntervalSchedule INTERVAL=\"1\" TIME_UNIT=\"Hr\"/></Schedule>";

		CAWRUtils.modfiyMetricOnRepos(repConn, targetName, targetType,
				collName, null, metricList, true);

		CAWRUtils.modifyMetricOnAgent(targetName, targetType, collName, emdUrl, collSch,
				true, true);
	}

	/**
	 * Disables the failed-import collection in the repository and on the agent. It does nothing
	 * when no warehouse target is recorded.
	 */
	public static void disableCawMetric(Connection repConn) throws SQLException,
			Exception {
		HashMap<String, String> props = getCawMetricProps(repConn);

		String targetName = props.get("target_name");
		String targetType = props.get("target_type");
		String emdUrl = props.get("emd_url");

		ArrayList<String> metricList = new ArrayList<String>();
		metricList = new ArrayList<String>(Arrays.asList(
				"db_failed_awr_imports_status", "db_failed_awr_imports"));

		String collName = "failed_awr_import_coll";
		if (targetName != null) {
			CAWRUtils.modfiyMetricOnRepos(repConn, targetName, targetType,
						collName, null, metricList, false);

			CAWRUtils.modifyMetricOnAgent(targetName, targetType, collName, emdUrl, null,
					true, false);
		}
	}

	/**
	 * Enables the failed-upload collection for both upload metrics on a source, every 6 hours.
	 * isCawr is false, so no EM id is written into the collection.
	 */
	public static void enableMetricOnSrc(Connection repConn, String targetName,
			String targetType) throws SQLException, Exception {

		HashMap<String, String> props = CAWRUtils.getTargetMetricProps(
				repConn, targetName, targetType);

		String emdUrl = props.get("emd_url");
		ArrayList<String> metricList = new ArrayList<String>();
		metricList = new ArrayList<String>(Arrays.asList(
				"db_failed_awr_uploads_status", "db_failed_awr_uploads"));

		String collName = "failed_awr_upload_coll";
		TMCollectionSchedule collSch = new TMCollectionSchedule();
		TMSchedule.IntervalPattern exp = new TMSchedule.IntervalPattern();
		exp.setMagnitude(6);
		exp.setUnits("Hr");
		collSch.setPattern(exp);

		CAWRUtils.modfiyMetricOnRepos(repConn, targetName, targetType,
					collName, null, metricList, true);

		CAWRUtils.modifyMetricOnAgent(targetName, targetType, collName, emdUrl, collSch,
					false, true);
	}

	/**
	 * Disables the source's failed-upload collection. It does nothing when the repository has no
	 * agent URL for the target.
	 */
	public static void disableMetricOnSrc(Connection repConn, String targetName,
			String targetType) throws SQLException, Exception {
		HashMap<String, String> props = CAWRUtils.getTargetMetricProps(
				repConn, targetName, targetType);
		String emdUrl = props.get("emd_url");

		ArrayList<String> metricList = new ArrayList<String>();
		metricList = new ArrayList<String>(Arrays.asList(
				"db_failed_awr_uploads_status", "db_failed_awr_uploads"));

		String collName = "failed_awr_upload_coll";
		if (emdUrl != null) {
			CAWRUtils.modfiyMetricOnRepos(repConn, targetName, targetType,
					collName, null, metricList, false);

			CAWRUtils.modifyMetricOnAgent(targetName, targetType, collName, emdUrl, null,
					false, false);
		}
	}

	/**
	 * Reads the properties through a new warehouse connection.
	 */
	public static HashMap<String, String> getCawProps() throws SQLException,
			EMCredentialException {
		return getCawProps(getCentralAWRConnection());
	}

	/**
	 * Returns every caw_properties row for this EM id as name-to-value strings. A repeated name
	 * keeps the last row read.
	 */
	public static HashMap<String, String> getCawProps(Connection cawConn)
			throws SQLException, EMCredentialException {
		HashMap<String, String> cawProps = new HashMap<String, String>();
		String emId = "0";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			emId = getEMId();

			ps = cawConn
					.prepareStatement(
							"select property_name, "
							+ "       property_value " + "  from caw_properties "
							+ " where em_id = ?");
			ps.setString(1, emId);

			rs = ps.executeQuery();
			while (rs.next()) {
				cawProps.put(rs.getString(1), rs.getString(2));
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return cawProps;
	}

	/**
	 * Connects to a source with the given credential and returns all rows of its
	 * caw_extract_properties, including the per-instance dump_dir_ entries.
	 */
	public static HashMap<String, String> getCawSrcDBProps(String sourceName,
			String sourceType, EMCredentialReference ecr)
			throws SQLException, EMCredentialException, InvalidArgumentException {
		HashMap<String, String> cawProps = new HashMap<String, String>();
		String emId = "0";
		Connection dbConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			emId = getEMId();

			dbConn = getDbConnection(sourceName, sourceType, ecr);

			ps = dbConn
					.prepareStatement(
							"select property_name, "
							+ "       property_value " + "  from caw_extract_properties");
			rs = ps.executeQuery();
			while (rs.next()) {
				cawProps.put(rs.getString("property_name"), rs.getString("property_value"));
			}
		} finally {
			JDBCUtil.close(dbConn, ps, rs);
		}

		return cawProps;
	}

	/**
	 * Asks a remote check whether dumpDir exists on the source. It returns 0 when the first list
	 * element is "0". Otherwise it logs the message in element 2 and returns the code parsed from
	 * element 0. A SQL error gives -1.
	 */
	public static int isDirExists(
		String sourceName,
		String sourceType,
		EMCredentialReference credRef,
		String dumpDir) {
		Connection repConn = null;
		int status = -1;
		try {
			repConn = getRepConnection();
			ArrayList returnType = DBVerifyRemoteOp.dirExists(repConn,
					sourceName, sourceType, credRef, dumpDir, null);
	
			if (Integer.parseInt((String) returnType.get(0), 10) == 0) {
	
				status = 0;
			} else {
	                       s_log.severe("dirExists return message: " + returnType.get(2));
			    status = Integer.parseInt((String) returnType.get(0), 10);
			}
		} catch (SQLException e) {
			s_log.severe("Some Exception: " + e + ", message: " + e.getLocalizedMessage());
			status = -1;
		}
		finally {
			JDBCUtil.close(repConn);
		}
		return status;
	}

	/**
	 * Returns the status code that the remote permission check places in the first element of its
	 * result list.
	 */
	public static int isDirPermissionsExist(String targetName,
			String targetType, EMCredentialReference hostCred, String dir) {
		Connection repConn = null;
		int status = -1;
		ArrayList returnType2 = DBVerifyRemoteOp.dirPermission(repConn,
				targetName, targetType, hostCred, dir, null);
		status = Integer.parseInt((String) returnType2.get(0), 10);

		return status;
	}

	/**
	 * Builds the transfer schedule from dest_transfer_interval_hrs in the warehouse properties.
	 * parseInt throws if that property is missing.
	 */
	public static Schedule getTransferSchedule() throws SQLException,
			EMCredentialException {
		int interval = Integer.parseInt(CAWRUtils.getCawProps().get(
				"dest_transfer_interval_hrs"));

		return getTransferSchedule(interval);
	}

	/**
	 * Builds a repeating schedule with no start or end time whose period is half the given hour
	 * interval, in minutes. For example, 24 hours becomes 1440 minutes, then 720.
	 */
	public static Schedule getTransferSchedule(int interval) {
		Calendar cal = Calendar.getInstance();

		int hourOffset = (int) (Math.random() * (((double) interval) / 2.0));
		cal.add(Calendar.HOUR_OF_DAY, hourOffset);

		Timestamp startAt = null;
		Timestamp endAt = null;

		// hours to minutes, then half of the upload interval
		interval = interval * 60;

		interval = interval / 2;
		return new Schedule(startAt, endAt, interval, new TimeZoneInfo());
	}

	/**
	 * Marks the source deleted in the warehouse through mgmt_caw_load.mark_db_deleted. The caller
	 * commits.
	 */
	public static void rmSrcDb(Connection cawConn, String targetName,
			String targetType) throws SQLException {
		rmSrcDb(cawConn, getEMId(), targetName, targetType);
	}

	public static void rmSrcDb(Connection cawConn, String emId, String targetName,
			String targetType) throws SQLException {
		PreparedStatement ps = null;

		try {
			ps = cawConn
					.prepareStatement("begin " +
							"  mgmt_caw_load.mark_db_deleted(?, ?, ?); end;");
			ps.setString(1, emId);
			ps.setString(2, targetName);
			ps.setString(3, targetType);
			ps.execute();
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	public static void rmAllSrcDbs(Connection cawConn) throws SQLException {
		rmAllSrcDbs(cawConn, getEMId());
	}

	/**
	 * Marks every source of this EM id deleted through mgmt_caw_load. The caller commits.
	 */
	public static void rmAllSrcDbs(Connection cawConn, String emId) throws SQLException {
		PreparedStatement ps = null;

		try {
			ps = cawConn
					.prepareStatement("begin " +
							"  mgmt_caw_load.mark_all_dbs_deleted(?); end;");
			ps.setString(1, emId);
			ps.execute();
		} finally {
			JDBCUtil.close(ps);
		}
	}


	/**
	 * Deletes a source using a new warehouse connection and the current EM id.
	 */
	public static void deleteSourceDatabase(String sourceName, String sourceType, boolean explicit) throws Exception {
		deleteSourceDatabase(getCentralAWRConnection(), getEMId(), sourceName, sourceType, explicit);
	}

	/**
	 * With explicit true, it first cleans up around the source: Exadata targets go through
	 * CAWRSourceUtils.deleteExadataDP, other targets have their extract objects dropped, then
	 * transfer jobs are removed and the upload metric is disabled, each failure being logged.
	 * Whether or not that cleanup succeeds, the source is then marked deleted in the warehouse.
	 * With explicit false, only the mark is made.
	 */
	public static void deleteSourceDatabase(EMConnection conn, String emId, String sourceName, String sourceType, boolean explicit) throws Exception {
		Connection dbConn = null;
		Connection repConn = null;
		logAWRFeatureUsage(sourceName, sourceType);

		try {
			try {
				if (explicit) {
                    if ("oracle_dbmachine".equals(sourceType)) {
                    	try {
                    		CAWRSourceUtils.deleteExadataDP(sourceName, sourceType);
                    	} catch (Exception e) {
                    		s_log.severe("Exception removing DP for XA target: {}", sourceName, e);
						}
					} else {
						dbConn = getSrcDbConnection(sourceName, sourceType);
						if (dbConn != null) {
							cleanupSrcDb(dbConn);
						}
					}

					repConn = getRepConnection();
					try {
						stopTransferJob(sourceName, sourceType);
					}
					catch(Exception e) {
						s_log.severe("Exception removing transfer job for target: " + sourceName, e);
					}
					try {
						disableMetricOnSrc(repConn, sourceName, sourceType);
					}
					catch(Exception e) {
						s_log.severe("Exception disabling metric for target: " + sourceName, e);
					}
				}
			} catch (Exception e) {
				// A failure in the cleanup as a whole is logged at fine level only, so the
				// warehouse mark below still runs.
				s_log.fine(
					"Error cleaning up source dbs , the db may already be deleted from EM or preferred connection is invalid",
					e);
			}

			// The commits run in order: source first, then the warehouse mark on conn, which is
			// left to that connection's own commit mode, then the repository.
			if (dbConn != null) {
				dbConn.commit();
			}
			rmSrcDb(conn, emId, sourceName, sourceType);
			if (repConn != null) {
				repConn.commit();
			}
			
		} finally {
			JDBCUtil.close(dbConn);
		}

	}

	/**
	 * Builds the per-source map that the job builders read, with the credential references stored
	 * for the source through CAWRSourceUtils.
	 */
	public static HashMap<String, Object> genSrcDbMap(String targetName,
			String targetType) throws EMCredentialException {

		HashMap<String, Object> srcProps = new HashMap<String, Object>();
		srcProps.put("src_target_name", targetName);
		srcProps.put("src_target_type", targetType);
		srcProps.put("src_db_creds", CAWRSourceUtils.getSrcDbCredentialReference(targetName,
				targetType));
		srcProps.put("src_host_creds", CAWRSourceUtils.getSrcHostCredentialReference(targetName,
				targetType));

		return srcProps;
	}

	/**
	 * Each of these overloads fills in the missing warehouse connection or EM id and closes any
	 * connection it opened itself.
	 */
	public static ArrayList<HashMap<String, String>> emcliGetAllDbs()
			throws SQLException, EMCredentialException {
		Connection cawConn = null;
		ArrayList<HashMap<String, String>> dbList = null;

		try {
			cawConn = getCentralAWRConnection();
			dbList = emcliGetAllDbs(cawConn, getEMId());
		} finally {
			JDBCUtil.close(cawConn);
		}

		return dbList;
	}

	public static ArrayList<HashMap<String, String>> emcliGetAllDbs(String emId)
			throws SQLException, EMCredentialException {
		Connection cawConn = null;
		ArrayList<HashMap<String, String>> dbList = null;

		try {
			cawConn = getCentralAWRConnection();
			dbList = emcliGetAllDbs(cawConn, emId);
		} finally {
			JDBCUtil.close(cawConn);
		}

		return dbList;
	}

	public static ArrayList<HashMap<String, String>> emcliGetAllDbs(
			Connection cawConn) throws SQLException {
		return emcliGetAllDbs(cawConn, getEMId());
	}

	/**
	 * Lists the warehouse sources visible to the caller whose deleted flag is N or S, as maps with
	 * target_name, target_type, owner, version, inactive and count_snap_id.
	 */
	public static ArrayList<HashMap<String, String>> emcliGetAllDbs(
			Connection cawConn, String emId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean isSuper = isEMSuperAdmin();
		String emUser = getEMUser();

		String sql = "select db.target_name,"
				+ "       db.target_type,"
				+ "       db.owner,"
				+ "       db.db_version,"
				+ "       db.inactive,"
				+ "       db.count_snap_id "
				+ " from caw_src_dbs db where db.em_id = ?"
				+ "   and db.deleted in ('N','S') "
				+ (isSuper ? "" : CAWRSQLList.predicate);

		ArrayList<HashMap<String, String>> dbList = new ArrayList<HashMap<String, String>>();

		try {
			if (s_log.isFineEnabled()) {
				s_log.fine("query: " + sql);
				s_log.fine("bind var - emId: " + emId);
				if (!isSuper) {
					s_log.fine("bind var - emUser: " + emUser);
				}
			}

			ps = cawConn.prepareStatement(sql);
			ps.setString(1, emId);
			if (!isSuper) {
				ps.setString(2, emUser);
				ps.setString(3, emUser);
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				HashMap<String, String> thisDb = new HashMap<String, String>();
				thisDb.put("target_name", rs.getString(1));
				thisDb.put("target_type", rs.getString(2));
				thisDb.put("owner", rs.getString(3));
				thisDb.put("version", rs.getString(4));
				thisDb.put("inactive", rs.getString(5));
				thisDb.put("count_snap_id", rs.getString(6));

				dbList.add(thisDb);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return dbList;
	}

	public static ArrayList<HashMap<String, String>> emcliGetDbsNoUploads()
			throws SQLException, EMCredentialException {
		Connection cawConn = null;
		ArrayList<HashMap<String, String>> dbList = null;

		try {
			cawConn = getCentralAWRConnection();
			dbList = emcliGetDbsNoUploads(cawConn, getEMId());
		} finally {
			JDBCUtil.close(cawConn);
		}

		return dbList;
	}

	public static ArrayList<HashMap<String, String>> emcliGetDbsNoUploads(
			String emId) throws SQLException, EMCredentialException {
		Connection cawConn = null;
		ArrayList<HashMap<String, String>> dbList = null;

		try {
			cawConn = getCentralAWRConnection();
			dbList = emcliGetDbsNoUploads(cawConn, emId);
		} finally {
			JDBCUtil.close(cawConn);
		}

		return dbList;
	}

	public static ArrayList<HashMap<String, String>> emcliGetDbsNoUploads(
			Connection cawConn) throws SQLException {
		return emcliGetDbsNoUploads(cawConn, getEMId());
	}

	/**
	 * Lists active, non-deleted sources whose uploads appear overdue, with the time since their
	 * last load end. Each target's latest end_time is taken from loads with retry_count below 2.
	 * The outer join keeps targets that have no such loads, and those are always listed. Otherwise
	 * a target is listed when the gap exceeds twice dest_transfer_interval_hrs. For example, with
	 * 24 hours, anything over 48 hours is listed.
	 */
	public static ArrayList<HashMap<String, String>> emcliGetDbsNoUploads(
			Connection cawConn, String emId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean isSuper = isEMSuperAdmin();
		String emUser = getEMUser();

		String sql = "select db.target_name,"
				+ "       db.target_type,"
				+ "       cast(time_dif as interval day(2) to second(0)) time_since_last_upload "
				+ "  from caw_src_dbs db, "
				+ "       (select m.em_id, "
				+ "               m.target_name, "
				+ "               m.target_type, "
				+ "               (systimestamp - max(end_time)) time_dif "
				+ "          from caw_load_metadata m"
				+ "         where m.em_id = ? "
				+ "           and m.retry_count < 2 "
				+ "      group by m.em_id, "
				+ "               m.target_name, "
				+ "               m.target_type"
				+ "       ) temp"
				+ " where db.em_id = ?"
				+ "   and db.deleted ='N'"
				+ "   and db.inactive = 'N'"
				+ "   and db.em_id = temp.em_id(+)"
				+ "   and db.target_name = temp.target_name(+)"
				+ "   and db.target_type = temp.target_type(+)"
				+ "   and ((temp.time_dif is null) or"
				+ "       (temp.time_dif > 2*numtodsinterval("
				+ "           (select p.property_value"
				+ "              from caw_properties p"
				+ "             where p.em_id = db.em_id"
				+ "               and p.property_name = 'dest_transfer_interval_hrs'),"
				+ "           'HOUR')))"
				+ (isSuper ? "" : CAWRSQLList.predicate);

		ArrayList<HashMap<String, String>> dbList = new ArrayList<HashMap<String, String>>();

		try {
			if (s_log.isFineEnabled()) {
				s_log.fine("query: " + sql);
				s_log.fine("bind var - emId: " + emId);
				if (!isSuper) {
					s_log.fine("bind var - emUser: " + emUser);
				}
			}

			ps = cawConn.prepareStatement(sql);
			ps.setString(1, emId);
			// The EM id is bound twice: once in the inner grouping and once for the outer rows.
			ps.setString(2, emId);
			
			if (!isSuper) {
				ps.setString(3, emUser);
				ps.setString(4, emUser);
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				HashMap<String, String> thisDb = new HashMap<String, String>();
				thisDb.put("target_name", rs.getString(1));
				thisDb.put("target_type", rs.getString(2));
				thisDb.put("time_since_last_upload", rs.getString(3));

				dbList.add(thisDb);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return dbList;
	}

	/**
	 * Accepts only oracle_database, rac_database and oracle_pdb targets that are not members of a
	 * rac_database. A cluster instance is rejected, and its cluster database is accepted.
	 */
	public static boolean isSourceTypeValid(String targetName, String targetType) throws SQLException {

		if (!(targetType.equals("oracle_database") || targetType.equals("rac_database") || 
				targetType.equals("oracle_pdb"))) {
			return false;
		}
        
        String sql = "select count(*) "
				+ "  from mgmt$rac_memberships m, "
				+ "       mgmt_targets t where m.composite_target_guid = t.target_guid "
				+ "   and t.target_type = 'rac_database' "
				+ "   and m.member_target_name = ? "
				+ "   and m.member_target_type = ?";
        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count = 0;

        try {
        	if (s_log.isFineEnabled()) {
				s_log.fine("executing query: " + sql);
				s_log.fine("param tn: " + targetName);
				s_log.fine("param tt: " + targetType);
        	}

        	repConn = getRepConnection();
            ps = repConn.prepareStatement(sql);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            
            rs = ps.executeQuery();
            if (rs.next()) {
            	count = rs.getInt(1);
            }
        } finally {
        	JDBCUtil.close(repConn, ps, rs);
        }
		return count == 0;
	}
	
	/**
	 * A source is valid when its version is at least 10.2 and no newer than the warehouse's own
	 * version. A PDB must also be at least 12.2. All comparisons go through compareVersions.
	 */
	public static boolean isSourceVersionValid(String targetName, String targetType) 
			throws SQLException {

		String version = CAWRUtils.getDbVersion(targetName, targetType);
		// PDB sources need at least 12.2
		if ((targetType.equals("oracle_pdb")) && (CAWRUtils.compareVersions(version, "12.2") < 0 )) {
			return false;
		}
        String cawVersion = CAWRUtils.getCawVersion();
        return (CAWRUtils.compareVersions(version, "10.2") >= 0 &&
			    CAWRUtils.compareVersions(version, cawVersion) <= 0); 
	}

    /**
     * Returns the warehouse target's version. A PDB warehouse uses the DBVersion of its
     * app_composite_contains container. A database or RAC warehouse uses its own DBVersion. An
     * oracle_cloud_adw warehouse uses Version. Any other type, or no warehouse row, gives null.
     */
    public  static String getCawVersion() throws SQLException {
		String version = null;
		Connection repConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			repConn = getRepConnection();
			ps = repConn.prepareStatement("with target_type " + 
					"as (select t.target_type " +
                        " from mgmt_targets t,db_caw_repos c " +  
                        " where c.target_guid = t.target_guid " +
                      " ) " +
					"select " +
		             "  case " +
		             "    when target_type.target_type='oracle_pdb' then (select p.property_value from mgmt_target_properties p, " + 
		                                                               " mgmt_targets t, " + 
		                                                               "GC_ASSOC_INSTANCES assoc ,db_caw_repos c " + 
		                                                               " where p.property_name = 'DBVersion' " +
		                                                               " and p.target_guid = assoc.source_me_guid " +
		                                                               " and assoc.assoc_type = 'app_composite_contains' " +
		                                                               " and assoc.dest_me_guid = t.target_guid " + 
		                                                               " and t.target_guid  = c.target_guid) " + 
		    " when (target_type.target_type='oracle_database' OR target_type.target_type='rac_database') then (select p.property_value from mgmt_target_properties p,db_caw_repos c " + 
		                                                               " where p.property_name = 'DBVersion' " +
		                                                               " and p.target_guid = c.target_guid) " + 
		    " when target_type.target_type='oracle_cloud_adw' then (select p.property_value from mgmt_target_properties p,db_caw_repos c " + 
		                                                               " where p.property_name = 'Version' " +
		                                                               " and p.target_guid = c.target_guid) " +
		    " end version " + 
		" from  target_type");
			rs = ps.executeQuery();
			if (rs.next()) {
				version = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(repConn, ps, rs);
		}
		return version;
	}


	/**
	 * True when the load package version compares at or above "13". For example, "13.4.5" passes,
	 * because its normalised form starts with that of "13" and is longer, while "12.2" fails.
	 */
	public static boolean isCawLoadPkgVerGt13(Connection cawConn) throws SQLException {
		return CAWRUtils.compareVersions(
				CAWRUtils.getCawLoadPkgVersion(cawConn), "13") >= 0;
	}

	/**
	 * Returns the warehouse load package's version string. A failure to prepare the query is
	 * rethrown. A failure while running it, such as the package not being there, gives "0.0".
	 */
	public static String getCawLoadPkgVersion(Connection cawConn) throws SQLException {
		s_log.entering("CAWRUtils", "getCawLoadPkgVersion", new Object[]{cawConn});
		String ver = "0.0";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = cawConn.prepareStatement("select mgmt_caw_load.get_pkg_version from dual");
		} catch (SQLException sqle) {
			throw sqle;
		}
		try {
			rs = ps.executeQuery();
			if (rs.next()) {
				ver = rs.getString(1);
			}
		} 
		catch (SQLException sqle) {
			ver = "0.0";
		}
		finally {
			JDBCUtil.close(ps, rs);
		}
		s_log.exiting("CAWRUtils", "getCawLoadPkgVersion", ver);
		return ver;
	
	}

	/**
	 * Reads a target's version from EM properties. A PDB uses the DBVersion of its
	 * app_composite_contains container, oracle_cloud_adw uses its own Version property, and any
	 * other type uses its own DBVersion. The result is null when there is no property.
	 */
	public static String getDbVersion(String targetName, String targetType) throws SQLException {
		String version = null;
		Connection repConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			repConn = getRepConnection();
			
			if (targetType.equals("oracle_pdb")) {
				ps = repConn.prepareStatement("select p.property_value from mgmt_target_properties p, " +
				"       mgmt_targets t, GC_ASSOC_INSTANCES assoc " + 
				" where p.property_name = 'DBVersion' " +
				"	and p.target_guid = assoc.source_me_guid " + 
				"   and assoc.assoc_type = 'app_composite_contains' " +
				"   and assoc.dest_me_guid = t.target_guid " + 
				"		and t.target_name = ? and t.target_type = ?");
			}
			else if(targetType.equals("oracle_cloud_adw")) {
				ps = repConn.prepareStatement("select p.property_value " + 
						"  from mgmt_target_properties p, " + 
						"       mgmt_targets t " + 
						" where p.property_name = 'Version' " + 
						"   and p.target_guid = t.target_guid " + 
						"   and t.target_name = ? " + 
						"   and t.target_type = ?");
			}
			else {
				ps = repConn.prepareStatement("select p.property_value " + 
						"  from mgmt_target_properties p, " + 
						"       mgmt_targets t " + 
						" where p.property_name = 'DBVersion' " + 
						"   and p.target_guid = t.target_guid " + 
						"   and t.target_name = ? " + 
						"   and t.target_type = ?");
			}
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			rs = ps.executeQuery();
			if (rs.next()) {
				version = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(repConn, ps, rs);
		}
		return version;
	}

	/**
	 * Compares two dotted versions as strings after normalising both. The result is negative, zero
	 * or positive, as with String.compareTo.
	 */
	public static int compareVersions(String version1, String version2){
		String nv1 = normalisedVersion(version1);
		String nv2 = normalisedVersion(version2);
		int a = nv1.compareTo(nv2);
		return (a);
	}
	
	private static String normalisedVersion(String version)
	{
	    return normalisedVersion(version, ".");
	}
	
	/**
	 * Splits on the literal separator, right-aligns each part to width 3 (longer parts stay
	 * whole), joins the parts and keeps the first 12 characters, so at most four parts count. For
	 * example, "19.10" gives " 19 10" and "19.9" gives " 19  9". A space sorts before digits, so
	 * 19.9 sorts below 19.10.
	 */
	private static String normalisedVersion(String version, String sep)
	{
	    String[] vBits = Pattern.compile(sep, Pattern.LITERAL).split(version);
	    StringBuilder sb = new StringBuilder();
	    for (String s : vBits)
	    {
	        sb.append(String.format("%3s", s));
	    }
	    String returnStr =  sb.toString();
	    if(returnStr.length() > 12) {
	    	returnStr = returnStr.substring(0,12);
	    }
	    return returnStr;
	}

	
	/**
	 * Runs caller-supplied SQL against the warehouse and returns the first column of the first
	 * row, or null when there is none. The SQL must take its binds in this order: dbid, instance
	 * number, snapshot id, parameter name. The dbid is looked up before the query runs.
	 */
	public static String getHistParameterValue(String targetName, String targetType,
			int instanceNumber, long snapId, String parameterName, String sql)
			throws SQLException, EMCredentialException {
		
		String returnValue = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try{
		   long dbid = getDbIdInCentralAWR(targetName, targetType);
		   
		   cawConn = getCentralAWRConnection();
		   ps = cawConn.prepareStatement(sql);
		   
		   ps.setLong(1, dbid);
		   ps.setInt(2, instanceNumber);
		   ps.setLong(3, snapId);
		   ps.setString(4, parameterName);
		   
		   if (s_log.isFineEnabled()) {
			   s_log.fine("query: " + sql);
			   s_log.fine("binds: dbid/instanceNumber/snapId/parameterName: " + dbid + "/" + instanceNumber + "/" + snapId + "/" + parameterName);
		   }
		   
		   rs = ps.executeQuery();
		   if (rs.next()) {
			   returnValue =  rs.getString(1);
		   }
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}
		
		if ( s_log.isFineEnabled() )
			s_log.fine("value: " + returnValue);
		
		return returnValue;
	}	
	
	/**
	 * Like getHistParameterValue, but the supplied SQL binds only the dbid and then the object id.
	 */
	public static String getHistObjectName(String targetName, String targetType,
			String objectId, String sql) throws SQLException, EMCredentialException {
		
		String returnValue = null;
		Connection cawConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try{
		   long dbid = getDbIdInCentralAWR(targetName, targetType);
		   
		   cawConn = getCentralAWRConnection();
		   ps = cawConn.prepareStatement(sql);
		   
		   ps.setLong(1, dbid);
		   ps.setString(2, objectId);
		   
		   if (s_log.isFineEnabled()) {
			   s_log.fine("query: " + sql);
			   s_log.fine("binds: dbid/objectid: " + dbid + "/" + objectId);
		   }
		   
		   rs = ps.executeQuery();
		   if (rs.next()) {
			   returnValue =  rs.getString(1);
		   }
		} finally {
			JDBCUtil.close(cawConn, ps, rs);
		}
		
		if ( s_log.isFineEnabled() )
			s_log.fine("value: " + returnValue);
		
		return returnValue;
	}

	/**
	 * Records one use of the AWR_WAREHOUSE feature in the db_diag pack for the target through
	 * GC$FEATURE_USAGE. Errors are logged and never reach the caller.
	 */
	public static void logAWRFeatureUsage(String targetName, String targetType) {
		
		// pack and feature name for AWR Warehouse
		String packLabel = "db_diag";
		String featureId = "AWR_WAREHOUSE";
			
		OracleCallableStatement logFUStmt = null;
		Connection reposConn = null;

		try {
			reposConn = EMExecutionContext.getExecutionContext()
					.getConnection(); 
			logFUStmt = (OracleCallableStatement) reposConn
					.prepareCall("begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;");

			logFUStmt.clearParameters();
			logFUStmt.setString(1, packLabel);
			logFUStmt.setString(2, featureId);
			logFUStmt.setString(3, targetName);
			logFUStmt.setString(4, targetType);

			logFUStmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error logging feature usage: ", se);
		} finally {
			JDBCUtil.close(reposConn, logFUStmt);
		}
	}
	
	// Commits only when auto-commit is off.
		public static void commitConnection (Connection conn) throws SQLException {
			if (!conn.getAutoCommit()) {
				conn.commit();
	                        }
	}

	// API to update the load properties
	public static void updateLoad(HashMap<String, String> params) throws SQLException,
			 InterruptedException, EMCredentialException, ClassNotFoundException {
			 
		// Applies warehouse edits from params to caw_properties, one key at a time in HashMap
		// iteration order. Unrecognised keys are logged and skipped, so callers may pass extra
		// keys. A warehouse connection is opened and closed here.
		String retainForeverui = null;
		try (EMConnection conn = CAWRUtils.getCentralAWRConnection()) {

			for (String param : params.keySet()) {
				switch (param) {

					case ("upload_interval"):
						// The upload interval is stored as dest_transfer_interval_hrs.
						updateLoadProperty(conn, "dest_transfer_interval_hrs", params.get(param));
						break;
					case ("retention"):
						// A retention of "0" means retain forever, so dest_retain_forever becomes
						// "1". Any other value clears retain forever and is stored as the number
						// of years. For example, "3" gives retain forever "0" and 3 years.
						String retainForever = ("0".equals(params.get(param)) ? "1" : "0");
						updateLoadProperty(conn, "dest_retain_forever", retainForever);
						updateLoadProperty(conn, "dest_retention_period_yrs", params.get(param));
						break;
					case ("dest_retain_forever"):
						// Any value other than "0" becomes "1". The years value is taken from the
						// separate dest_retention_period_yrs key, which may be null.
						retainForeverui = ("0".equals(params.get(param)) ? "0" : "1");
						updateLoadProperty(conn, "dest_retain_forever", retainForeverui);
						updateLoadProperty(conn, "dest_retention_period_yrs", params.get("dest_retention_period_yrs"));
						break;
					case ("dest_dir"):
						updateLoadProperty(conn, "dest_dir", params.get(param));
						break;
					case ("schema_pwd"):
						// setSchemaAuth ignores a null or blank value.
						setSchemaAuth(params.get("schema_pwd"), conn);
						break;
					default: s_log.severe("Invalid Parameter: " + param);
				}
			}
		}
	}

		  /*
		 * Warehouse Edit / Reconfigure API
		 */
		public static void updateLoadProperty (EMConnection conn, String name, String value) throws SQLException,
				InterruptedException {
		// Updates a single caw_properties row for this EM id. A name with no row updates nothing,
		// and no commit happens here. Errors are logged and rethrown.
		try (PreparedStatement ps = conn.prepareStatement(
				"update caw_properties set property_value = ? where property_name = ? and em_id = ?")) {
			String emID = getEMId();	
			ps.setString(1, value);
			ps.setString(2, name);
			ps.setString(3, emID);
			ps.executeUpdate();

		} catch (Exception e) {
			s_log.severe("Error udpdating CAW Load Property '" + name + "': ", e);
			throw e;
		}

	}

	/**
	 * In the cawrreconfig flow the warehouse credentials are replaced first. The load properties
	 * are then updated and a reconfigure job is submitted. The returned value is the job's
	 * execution id, null, or a single space.
	 */
	public static String configCAWR(HashMap<String, String> params, PrintStream m_out)
					throws SQLException, EMCredentialException, InterruptedException, ClassNotFoundException, EMException {
		String caller = "cawrreconfig";
		String flow = params.get("flow");
		if(null != flow && flow.equals(caller)) {
			updateCAWRCreds(params,m_out);
			}
		updateLoad(params);
		return submitConfigJob(params, m_out);

	}

	/**
	 * Submits dbConfigCAW reconfigure jobs to the warehouse sources. The return value is null when
	 * nothing is submitted, " " when a skip rule applies, and otherwise the last execution id. On
	 * submission, executionId and jobName, or their PDB counterparts, are also put into params.
	 */
	public static String submitConfigJob(HashMap<String, String> params, PrintStream m_out)
					throws SQLException, EMCredentialException, ClassNotFoundException, EMException {
		String execId = null;
		String uploadInterval = params.get("upload_interval");
		String destDir = params.get("dest_dir");
		String srcDir = params.get("src_dir");
		String targetName = params.get("target_name");
		String targetType = params.get("target_type");
		String instNum = params.get("inst_num");
		String flow = params.get("flow");
		String retention_type = params.get("reten_period_type");
		String retention_val = params.get("reten_period_value");
		String whEditFlow = params.get("whedit_flow");
		String whRetenforvr = params.get("dest_retain_forever");
		String whretYr = params.get("dest_retention_period_yrs");
		// A missing flow becomes a single space, so the equals checks below never see null.
		flow = (flow == null || flow.trim().isEmpty()) ? " " : flow;
		
		// The edit_source flow stores the retention properties when a retention type is given. It
		// returns null when there is no upload interval. Otherwise it stores the interval and
		// falls through to the job submission. Errors are wrapped in SQLException.
		if (flow.equals("edit_source")) {
			uploadInterval = (uploadInterval == null || uploadInterval.trim().isEmpty()) ? " " : uploadInterval;
			retention_type = (retention_type == null || retention_type.trim().isEmpty()) ? " " : retention_type;
			retention_val = (retention_val == null || retention_val.trim().isEmpty()) ? " " : retention_val;
			try {
				if (!" ".equals(retention_type)) {
					CAWRSourceUtils.setSrcProperty(targetName, targetType, "src_retention_period", retention_val);
					CAWRSourceUtils.setSrcProperty(targetName, targetType, "retention_puge_api_set", "0");
					CAWRSourceUtils.setSrcProperty(targetName, targetType, "retention_period_type", retention_type);
				}
				if (" ".equals(uploadInterval)) {
					return execId;
				}
				else {
					CAWRSourceUtils.setSrcProperty(targetName, targetType, "upload_interval", uploadInterval);
				}
			} catch (Exception e) {
				throw new SQLException(e);
			}
		}
		// A job is built for a warehouse edit, or when params is not just the single retention key
		// and at least one of upload interval, destination directory or source directory is
		// present.
		if((null != whEditFlow && "true".equals(whEditFlow)) 
			|| ((params.size() != 1 || !params.containsKey("retention")) && (uploadInterval != null || destDir != null || srcDir != null))) {
			
		try (Connection reposConn = getRepConnection()) {
			
			// Null name or type filters match every source. With no sources at all, the method
			// returns " " without submitting anything.
			ArrayList<CAWSourceBean> sources = getCAWRSources(targetName, targetType);
			// skip submit job if there isn't any source
			if (null == sources || sources.size() < 1) {
				s_log.info("No source added to wareHouse. Skipping submit of Config Job.");
				execId = " ";
				return execId;
			}

			String jobName = "CAW_RECONFIGURE_" + System.currentTimeMillis();
			String jobDesc = "AWR Warehouse Reconfigure Job";
			// Two jobs are prepared: one for non-PDB sources and one for PDB sources. Each is
			// submitted only if it gets targets.
			Job job = Job.createForNew(jobName, "dbConfigCAW", jobDesc);

			CredentialData credData = new CredentialData();
			String jobNamePDB = "CAW_RECONFIGURE_PDB_" + System.currentTimeMillis();
			String jobDescPDB = "AWR Warehouse Reconfigure PDB Job";
			Job jobPDB = Job.createForNew(jobNamePDB, "dbConfigCAW", jobDescPDB);

			CredentialData credDataPDB = new CredentialData();
 
			// Blank values become a single space, so every job variable is present.
			uploadInterval = (uploadInterval == null || uploadInterval.trim().isEmpty()) ? " " : uploadInterval;
			destDir = (destDir == null || destDir.trim().isEmpty()) ? " " : destDir;
			srcDir = (srcDir == null || srcDir.trim().isEmpty()) ? " " : srcDir;
			instNum = (instNum == null || instNum.trim().isEmpty()) ? " " : instNum;

			job.addVariable(new JobVariable("upload_interval", uploadInterval));
			job.addVariable(new JobVariable("dest_dir", destDir));
			job.addVariable(new JobVariable("src_dir", srcDir));
			job.addVariable(new JobVariable("inst_num", instNum));
			// The variables are copied to the PDB job before the source loop, so custom_param1
			// added below reaches only the main job.
			jobPDB.addVariables(job.getVariablesList());
			// Source level credentials
			for (CAWSourceBean src : sources) {
				targetName = src.getTargetName();
				targetType = src.getTargetType();
				// Deleted sources get no job target and no property updates.
				if (src.isDeleted()) {
					continue;
				}
				if (src.isInactive()) {
					job.addVariable(new JobVariable("custom_param1", "inactive"));
				}
				JobTarget t = new JobTarget(targetName, targetType);
				HashMap<String, String> sourceProps = CAWRSourceUtils.getSrcProperties(targetName, targetType);
				HashMap<String, String> srcPropertiesToUpdate = new HashMap<String, String>();
				if (null != whEditFlow && "true".equals(whEditFlow)) {
					
					// A blank interval was turned into a single space above, which trims to empty
					// and is not copied to the source.
					if (null != uploadInterval && !uploadInterval.trim().isEmpty()) {
						srcPropertiesToUpdate.put("upload_interval", uploadInterval);
					}
					if (null != whRetenforvr) {
						// "1" means retain forever and is stored as DAYS with period "0". Any
						// other value is stored as YEARS with dest_retention_period_yrs. Each
						// property failure is logged and the loop goes on.
						if ("1".equals(whRetenforvr)) {
							srcPropertiesToUpdate.put("retention_period_type", "DAYS");
							srcPropertiesToUpdate.put("src_retention_period","0");
							srcPropertiesToUpdate.put("retention_puge_api_set", "0");
						} else {
							srcPropertiesToUpdate.put("retention_period_type", "YEARS");
							srcPropertiesToUpdate.put("src_retention_period",whretYr);
							srcPropertiesToUpdate.put("retention_puge_api_set", "0");
						}
					
					}
					if (!srcPropertiesToUpdate.isEmpty()) {
						for (Map.Entry<String, String> prop : srcPropertiesToUpdate.entrySet()) {
							try {	
								CAWRSourceUtils.setSrcProperty(targetName, targetType, prop.getKey(), prop.getValue());		
							} catch (Exception e1) {
								s_log.info("error updating properties for source "+ targetName);
							} 
						}
					}
				}
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				// The credential guids come from the source properties. If either reference is
				// missing, the whole submission is aborted with EMException.
				EMCredentialReference sourceDbCredRef = cs
						.getCredentialReference(sourceProps.get("db_cred_guid"));
				EMCredentialReference sourceHostCredRef = cs
						.getCredentialReference(sourceProps.get("host_cred_guid"));

				if (sourceDbCredRef == null || sourceHostCredRef == null) {
					s_log.severe("Error fetching source level credentials");
					throw new EMException("Error fetching source level credentials");
				}
				if ("oracle_pdb".equals(targetType)) {
					credDataPDB.addCredential(t, "srcDbCreds", sourceDbCredRef);
					credDataPDB.addCredential(t, "srcHostCreds", sourceHostCredRef);
					jobPDB.addTarget(t);
				} else {
					credData.addCredential(t, "srcDbCreds", sourceDbCredRef);
					credData.addCredential(t, "srcHostCreds", sourceHostCredRef);
					job.addTarget(t);
				}
			}

			// In a warehouse edit where both the interval and the destination directory are blank,
			// no job is submitted, although the source property updates above have already been
			// made.
			if (null != whEditFlow && "true".equals(whEditFlow) && uploadInterval.trim().isEmpty()
					&& destDir.trim().isEmpty()) {
				s_log.fine("No params modified. Skipping submit of Config Job.");
				execId = " ";
				return execId;
			}
			job.addJobCredentials(credData);
			jobPDB.addJobCredentials(credDataPDB);
			// Each job is submitted and committed only when it has targets. The PDB job is given
			// target type oracle_pdb, and if both are submitted the PDB execution id is returned.
			if (!job.getTargetsList().isEmpty()) {
				JobManager.instance().submitJob(reposConn, job);
				String jobId = job.getJobId();
				String executionId = job.getExecutionId();
				params.put("executionId", executionId);
				params.put("jobName", jobName);
				reposConn.commit();
				if(m_out != null) {
					m_out.println("Submitted Reconfigure Job: " + jobName);
					}
				s_log.fine("Deployed CAW Config job: " + jobName + "\n Job id is " + jobId + "\n Execution id is "
						+ executionId);
				execId = executionId;
			}
			if (!jobPDB.getTargetsList().isEmpty()) {
				jobPDB.setTargetType("oracle_pdb");
				JobManager.instance().submitJob(reposConn, jobPDB);
				String jobId = jobPDB.getJobId();
				String executionId = jobPDB.getExecutionId();
				params.put("executionIdPDB", executionId);
				params.put("jobNamePDB", jobNamePDB);
				reposConn.commit();
				if(m_out != null) {
					m_out.println("Submitted Reconfigure Job: " + jobNamePDB);
						 }
				s_log.fine("Deployed CAW Config job: " + jobNamePDB + "\n Job id is " + jobId + "\n Execution id is "
						+ executionId);
				execId = executionId;
			}
			
		}
	}
		else {
		s_log.fine("No params modified. Skipping submit of Config Job.");
		}
		return execId;
	}

	public static ArrayList<CAWSourceBean> getCAWRSources() throws SQLException,
			EMCredentialException {
		return getCAWRSources(null, null);
	}

	/**
	 * Lists the sources for this EM id whose name and type contain the given fragments, compared
	 * case-insensitively, with deleted and inactive set from 'Y' flags. A null fragment matches
	 * everything.
	 */
	public static ArrayList<CAWSourceBean> getCAWRSources(String targetName, String targetType)
			throws SQLException, EMCredentialException {
		ArrayList<CAWSourceBean> srcs = new ArrayList<CAWSourceBean>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			EMConnection cawConn = CAWRUtils.getCentralAWRConnection();
			ps = cawConn.prepareStatement(
					"select target_name, target_type, inactive, deleted from caw_src_dbs where em_id = ? and lower(target_name) like lower(?) and lower(target_type) like lower(?)");
			ps.setString(1, CAWRUtils.getEMId());
			ps.setString(2, (targetName == null) ? "%" : "%" + targetName + "%");
			ps.setString(3, (targetType == null) ? "%" : "%" + targetType + "%");
			rs = ps.executeQuery();
			while (rs.next()) {
				String tgtName = rs.getString("target_name");
				String tgtType = rs.getString("target_type");
				boolean isDeleted = "Y".equalsIgnoreCase(rs.getString("deleted"));
				boolean isInactive = "Y".equalsIgnoreCase(rs.getString("inactive"));
				CAWSourceBean src = new CAWSourceBean(tgtName, tgtType);
				if (isDeleted)
					src.setDeleted(true);
				if (isInactive)
					src.setInactive(true);
				srcs.add(src);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return srcs;
	}
	/**
	 * Tests a named credential against the database. A failed test throws EMCredentialException
	 * with InvalidCredSet and the test output, so the method either returns true or throws.
	 */
	public static boolean isDBCredValid(String targetName,
			String targetType, String credName) throws EMCredentialException {
		EMCredential dbCreds = getEMCredFromCredName(targetName, targetType, credName);
		TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
		EMTestResult etr = tdbc.testCredential(targetName, targetType, dbCreds);
		if (etr.getExitCode() != 0) {
			throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredSet,etr.getOutput());
		}
		return true;
	}
	
	/**
	 * Builds a reference to the current EM user's named credential with this name. getCredential
	 * loads it, so a missing or unreadable credential throws here.
	 */
	public static EMCredentialReference getEmCredRef(String EMCredName) throws EMCredentialException {
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
				.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory
				.createDefaultActivity();
		EMCredentialReferenceForCredName ref = EMCredentialObjectFactory
				.createCredentialReferenceUsingNamedCred(getEMUser(),EMCredName,
						extraInfo, activity);
		ref.getCredential();
		return ref;
	}
	
	public static EMCredential getEMCredFromCredName(String targetName, String targetType, String EMCredName) throws EMCredentialException {
		return getCredFromCredRef(targetName, targetType, getEmCredRef(EMCredName));
	}

	/**
	 * Returns the name and type of every source for this EM id whose flags column has bit 10 set.
	 */
	public static ArrayList<String[]> getSrcDbsFailedSetups(Connection cawConn) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		ArrayList<String[]> returnValue = new ArrayList<String[]>();
		try {
			ps = cawConn.prepareStatement(
					"SELECT  target_name, target_type \n" +
					"FROM    caw_src_dbs \n" +
					"WHERE   BITAND(flags, POWER(2,10)) != 0 \n" +
					"  AND em_id = ?");
			ps.setString(1, getEMId());
			rs = ps.executeQuery();
			while (rs.next()) {
				returnValue.add(new String[]{rs.getString(1), rs.getString(2)});
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return returnValue;
	}
	
	public static int getInheritPrivileges(Connection conn) 
			throws SQLException, EMCredentialException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			ps = conn
					.prepareStatement("select case " + 
							"    when  (SUBSTR((select version from v$instance),0,4) < 12.1) then 1 "+ 
							"     else (SELECT  count(*) " + 
							"            FROM    dba_tab_privs " + 
							"            WHERE   grantee = 'DBSNMP' " + 
							"            AND   privilege = 'INHERIT PRIVILEGES' " + 
							"            AND   grantor = 'SYS')  end " + 
							"  as grant_present from dual");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return -1;
			} else {
				if (rs.getInt(1) <= 0) {
					return 0;
				} else {
					return 1;
				}
				
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		
	}
	/**
	 * Finds the host that carries the target, loads the named credential for that host, and
	 * validates it by running a command there. It returns false on any error message.
	 */
	public static boolean isHostCredValid(String targetName, String targetType, String credName)
			throws EMCredentialException, SQLException, EntityException {
		String errorMsg;
		ManageableEntity entity = new ManageableEntity(targetType, targetName);
		String hostName = entity.getHostName();
		hostName = EntityManager.getEntityHost(getRepConnection(), entity)
				.getName();
		EMCredential hostCreds = getEMCredFromCredName(hostName, "host", credName);
		 errorMsg = validateHostCreds(targetName, targetType, hostCreds);
		 if (errorMsg != null && !errorMsg.isEmpty()) {
			 return false;
		 }
		return true;
	}

	/**
	 * Stores new warehouse database and/or host credentials in DB_CAW_REPOS. Credential names are
	 * resolved for the current user, and the stored guid is that of the named credential behind
	 * any preferred set. It returns the number of rows updated, with every error logged and giving
	 * 0. The connection cache is reset only when a row changed.
	 */
	public static int updateCAWRCreds(HashMap<String, String> creds,PrintStream m_out) {

		String dbCredName = creds.get("db_cred_name");
		String hostCredName = creds.get("host_cred_name");
		String targetName = creds.get("target_name");
		String targetType = creds.get("target_type");

		// The warehouse target keys are used only when both target_name and target_type are
		// absent.
		if ((null == targetName) && (null == targetType)) {
		    targetName = creds.get("whtargetname");
            targetType = creds.get("whtargettype");
		}

		StringBuilder UPDATE_CRED_SQL = new StringBuilder("UPDATE DB_CAW_REPOS ");
		getEMUser();
		Connection repConn = null;
		PreparedStatement ps = null;
		int updatedRowsCount = 0;
		String hostRefGuid = null;
		String dbRefGuid = null;

		try {
			// Both names update both guid columns. A single name updates only its own column.
			// Neither name updates nothing.
			if ((null != dbCredName && !dbCredName.isEmpty()) && (null != hostCredName && !hostCredName.isEmpty())) {

				EMCredentialReference m_dbCredsRef = getEmCredRef(dbCredName);
				EMCredentialReference m_hostCredsRef = getEmCredRef(hostCredName);
				dbRefGuid = getNamedCredFromPref(targetName, targetType, m_dbCredsRef).getReferenceGuid();
				hostRefGuid = getNamedCredFromPref(targetName, targetType, m_hostCredsRef).getReferenceGuid();
				UPDATE_CRED_SQL.append("SET DB_CRED_GUID = ?");
				UPDATE_CRED_SQL.append(",");
				UPDATE_CRED_SQL.append("HOST_CRED_GUID = ? ");

				UPDATE_CRED_SQL.append(
						"WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)");

				try {
					repConn = getRepConnection();
					ps = repConn.prepareStatement(UPDATE_CRED_SQL.toString());
					ps.setString(1, dbRefGuid);
					ps.setString(2, hostRefGuid);
					ps.setString(3, targetName);
					ps.setString(4, targetType);
					updatedRowsCount = ps.executeUpdate();

				} finally {
					JDBCUtil.close(repConn, ps);
				}
			} else if (null != dbCredName && !dbCredName.isEmpty()) {
				EMCredentialReference m_dbCredsRef = getEmCredRef(dbCredName);
				dbRefGuid = getNamedCredFromPref(targetName, targetType, m_dbCredsRef).getReferenceGuid();
				UPDATE_CRED_SQL.append("SET DB_CRED_GUID = ?");
				UPDATE_CRED_SQL.append("WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)");

				try {
					repConn = getRepConnection();
					ps = repConn.prepareStatement(UPDATE_CRED_SQL.toString());
					ps.setString(1, dbRefGuid);
					ps.setString(2, targetName);
					ps.setString(3, targetType);
					updatedRowsCount = ps.executeUpdate();

				} finally {
					JDBCUtil.close(repConn, ps);
				}
			} else if (null != hostCredName && !hostCredName.isEmpty()) {
				EMCredentialReference m_hostCredsRef = getEmCredRef(hostCredName);
				hostRefGuid = getNamedCredFromPref(targetName, targetType, m_hostCredsRef).getReferenceGuid();
				UPDATE_CRED_SQL.append("SET HOST_CRED_GUID =  ?");
				UPDATE_CRED_SQL.append(
						"WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)");

				try {
					repConn = getRepConnection();
					ps = repConn.prepareStatement(UPDATE_CRED_SQL.toString());
					ps.setString(1, hostRefGuid);
					ps.setString(2, targetName);
					ps.setString(3, targetType);
					updatedRowsCount = ps.executeUpdate();

				} finally {
					JDBCUtil.close(repConn, ps);
				}
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
		} catch (EMCredentialException e) {
			s_log.severe("EMCredentialException encountered in updateCAWRCreds ",e);
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		}

		if (updatedRowsCount > 0) {
			resetCAWRConnectionCache();	
		}

		return updatedRowsCount;
	}
	
	/**
	 * Returns the credential reference for the host_cred_guid stored for the named warehouse
	 * target. Credential and SQL errors are logged and give null.
	 */
	public static EMCredentialReference getAwrTargetHostCredentialRef(String targetName, String targetType) {
		PreparedStatement hostCredStmt = null;
		ResultSet rs = null;
		
		String hostCredQuery = "SELECT DB_CAW_REPOS.HOST_CRED_GUID FROM DB_CAW_REPOS,MGMT_TARGETS \n"
				               + "    WHERE DB_CAW_REPOS.TARGET_GUID = MGMT_TARGETS.TARGET_GUID\n"
				               + "    AND MGMT_TARGETS.TARGET_NAME = ? AND MGMT_TARGETS.TARGET_TYPE = ?";
		String hostCredGuid = null;
		EMCredentialReference hostCredRef = null;
		Connection repoConnection = null;
		
		try {
			repoConnection = CAWRUtils.getRepConnection();
			hostCredStmt = repoConnection.prepareStatement(hostCredQuery);
			hostCredStmt.setString(1, targetName);
			hostCredStmt.setString(2, targetType);
			rs = hostCredStmt.executeQuery();
			if (rs.next()) {
				hostCredGuid = rs.getString(1);
			}
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			hostCredRef = cs.getCredentialReference(hostCredGuid);		
		}
		catch(EMCredentialException ece) {
			s_log.severe("Could not get credential for targetName : " + targetName + ", targetType : " +targetType, ece);
		}
		catch(SQLException sqle) {
			s_log.severe("Could not get credential for targetName : " + targetName + ", targetType : " +targetType, sqle);
		}
		finally {			
			JDBCUtil.close(repoConnection, hostCredStmt, rs);
		}
		return hostCredRef;
	}

	/**
	 * True only when the load package reports exactly version 13.4.5.
	 */
	public static boolean isCawLoadSetup(Connection cawConn) throws SQLException {

		s_log.entering("CAWUtils", "isCawLoadSetup", new Object[]{cawConn});
		String ver = getCawLoadPkgVersion(cawConn);
		boolean loadSetup = "13.4.5".equals(ver);

		s_log.exiting("CAWUtils", "isCawLoadSetup", loadSetup);
		return loadSetup;
	}
	 
	/**
	 * Sets the status on every db_caw_repos row, since the update has no filter, and commits when
	 * auto-commit is off.
	 */
	public static void updateCAWStatus(Connection reposConn, int status) 
			throws Exception {
		String sql = "update db_caw_repos set status = ?";
		PreparedStatement ps = reposConn.prepareStatement(sql);
		try {
			ps.setInt(1, status);
			ps.executeUpdate();
			if (!reposConn.getAutoCommit())
				reposConn.commit();
		} finally {
			JDBCUtil.close(ps);
		}
	}

	/**
	 * Like getHostPrefCreds but for the HostCredsNormal set: null when the set is not defined,
	 * other errors rethrown.
	 */
	public static EMCredentialReference getHostPrefCredsForHost(String targetName, 
			String targetType) throws EMCredentialException {
			EMCredentialReference ecr = null;
			HashMap<String, String> map = new HashMap<String, String>();
			EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
					.createEMCredsExtraInfo(map);
			EMActivity activity = EMCredentialObjectFactory
					.createDefaultActivity();

			try {
				EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
						.createCredentialReferenceUsingSetName(targetType,
								"HostCredsNormal", extraInfo, activity);
				ref.getCredential(targetName);
				ref.setTargetName(targetName, targetType);
				ecr = ref;
			} catch (EMCredentialException e) {
				if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet) {
					throw e;
				}
			}
			return ecr;
		}
	/**
	 * Returns the warehouse target's type, or "" when there is none or the query fails.
	 */
	public static String getCAWTargetType() {

		String targetType = "";
		Connection reposConn = null;
		PreparedStatement ps = null;
		ResultSet res = null;
		String query = "select target_type from mgmt_targets,db_caw_repos where "
				+ "mgmt_targets.target_guid = db_caw_repos.target_guid";

		try {
			reposConn = EMExecutionContext.getExecutionContext()
					.getConnection();
			ps = reposConn.prepareCall(query);
			s_log.fine("query: " + query);
			res = ps.executeQuery();

			if (res.next()) {
				targetType = res.getString(1);
			}
		} catch (SQLException e) {
			s_log.severe("Exception in extracting AWR target type");
		} finally {
			JDBCUtil.close(reposConn, ps, res);
		}

		return targetType;
	}

	/**
	 * Unit of work run as a credential's owner that grants SYSMAN GET_CREDENTIAL on that
	 * credential, using the owner's own repository connection.
	 */
	static class RunGrantProc implements EMWork {
		String credGuid;
		
		RunGrantProc (String guid ) {
			this.credGuid = guid;
		}

		public void doWork() throws Exception {
			Connection repConn = getRepConnection();
			try {
				grantViewOnCredToSysman(repConn, this.credGuid);
			} finally {
				JDBCUtil.close(repConn);
			}
		}
	}
	
	/**
	 * Lets SYSMAN read a named credential by running the grant as the credential's owner. Every
	 * failure, including a reference that is not a named credential, is logged and never reaches
	 * the caller.
	 */
	public static void giveGrantToSysman(String credGuid) {
		try {
			String owner = null;
			EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			EMCredentialReferenceForCredName credInfo = (EMCredentialReferenceForCredName) cs.getCredentialReference(credGuid);
			owner = credInfo.getCredOwner();		
			RunGrantProc work = new RunGrantProc(credGuid);
			secCtx.doWorkAsUser(owner, work);
		} catch (Exception e) { 
			s_log.severe("Error providing credential grant to sysman", null, e);
		}		
	}
	
	/**
	 * Calls mgmt_user.grant_priv for GET_CREDENTIAL to SYSMAN on the guid, with no commit here.
	 */
	public static void grantViewOnCredToSysman(Connection repConn, 
						String credGuid) throws SQLException {

		PreparedStatement ps = null;		
		try {
			ps = repConn.prepareStatement("begin "
                    + "  mgmt_user.grant_priv(grantee_in   => 'SYSMAN', "
                    + "                       priv_name_in => 'GET_CREDENTIAL', "
                    + "                       guid_in      => ?); end;");
	        ps.setString(1, credGuid);
	        ps.execute();
		} finally {
			oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(ps);
		}	
	}
	
	/**
	 * Looks up a credential reference by guid through the credential service.
	 */
	public static EMCredentialReference getAwrDbCredentialReference(String dbCredguid) throws EMCredentialException {
		EMCredentialReference sourceDbCredRef = null;
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		sourceDbCredRef =  cs.getCredentialReference(dbCredguid);
		return sourceDbCredRef;
	}
	
	/**
	 * Same update as the string-keyed updateCAWRCreds, but for references already resolved by the
	 * caller under the dest_ keys. It does not reset the connection cache.
	 */
	public static int updateCAWRCreds(Map<String, Object> creds) {

		EMCredentialReference m_hostCredsRef = (EMCredentialReference) creds.get("dest_host_creds");
		EMCredentialReference m_dbCredsRef = (EMCredentialReference) creds.get("dest_db_creds");
		String targetName = (String) creds.get("dest_target_name");
		String targetType = (String) creds.get("dest_target_type");

		StringBuilder UPDATE_CRED_SQL = new StringBuilder("UPDATE DB_CAW_REPOS ");
		getEMUser();
		Connection repConn = null;
		PreparedStatement ps = null;
		int updatedRowsCount = 0;
		String hostRefGuid = null;
		String dbRefGuid = null;

		try {
			if ((m_hostCredsRef != null) && (m_dbCredsRef != null)) {

				dbRefGuid = getNamedCredFromPref(targetName, targetType, m_dbCredsRef).getReferenceGuid();
				hostRefGuid = getNamedCredFromPref(targetName, targetType, m_hostCredsRef).getReferenceGuid();
				UPDATE_CRED_SQL.append("SET DB_CRED_GUID = ?");
				UPDATE_CRED_SQL.append(",");
				UPDATE_CRED_SQL.append("HOST_CRED_GUID = ? ");

				UPDATE_CRED_SQL.append("WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)");

				try {
					repConn = getRepConnection();
					ps = repConn.prepareStatement(UPDATE_CRED_SQL.toString());
					ps.setString(1, dbRefGuid);
					ps.setString(2, hostRefGuid);
					ps.setString(3, targetName);
					ps.setString(4, targetType);
					updatedRowsCount = ps.executeUpdate();

				} finally {
					JDBCUtil.close(repConn, ps);
				}
			} else if (m_dbCredsRef != null) {
				dbRefGuid = getNamedCredFromPref(targetName, targetType, m_dbCredsRef).getReferenceGuid();
				UPDATE_CRED_SQL.append("SET DB_CRED_GUID = ?");
				UPDATE_CRED_SQL
						.append("WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)");

				try {
					repConn = getRepConnection();
					ps = repConn.prepareStatement(UPDATE_CRED_SQL.toString());
					ps.setString(1, dbRefGuid);
					ps.setString(2, targetName);
					ps.setString(3, targetType);
					updatedRowsCount = ps.executeUpdate();

				} finally {
					JDBCUtil.close(repConn, ps);
				}
			} else if (m_hostCredsRef != null) {
				hostRefGuid = getNamedCredFromPref(targetName, targetType, m_hostCredsRef).getReferenceGuid();
				UPDATE_CRED_SQL.append("SET HOST_CRED_GUID =  ?");
				UPDATE_CRED_SQL.append(
						"WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)");

				try {
					repConn = getRepConnection();
					ps = repConn.prepareStatement(UPDATE_CRED_SQL.toString());
					ps.setString(1, hostRefGuid);
					ps.setString(2, targetName);
					ps.setString(3, targetType);
					updatedRowsCount = ps.executeUpdate();

				} finally {
					JDBCUtil.close(repConn, ps);
				}
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
		} catch (EMCredentialException e) {
			s_log.severe("EMCredentialException encountered in updateCAWRCreds ",e);
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		}

		return updatedRowsCount;
	}

	/**
	 * Sets the warehouse schema password through mgmt_caw_load and commits when auto-commit is
	 * off. A null or blank value does nothing.
	 */
	public static void setSchemaAuth (String pwd, Connection cawConn) throws SQLException {
		if( pwd == null || pwd.trim().isEmpty()){
			return;
		}
		PreparedStatement ps = null;
		try {
			ps = cawConn.prepareStatement("begin   mgmt_caw_load.set_schema_pwd(?); end;");
			ps.setString(1, pwd);
			ps.execute();
			commitConnection(cawConn);
		}
		finally {oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(ps);}
	}
	
	/**
	 * Returns the warehouse target's name and type, or an empty map when no warehouse is recorded.
	 * The execution-context connection is closed afterwards.
	 */
	public static HashMap<String,String> getWhDetails() throws SQLException {
	    HashMap<String,String> whdet = new HashMap<String,String>();
	    PreparedStatement stmt = null;
	    ResultSet res = null;
		Connection emConn = EMExecutionContext.getExecutionContext().getConnection();
		try {
		if(null != emConn) {
			String query = "select t.target_name, t.target_type from MGMT_TARGETS t, DB_CAW_REPOS c where t.target_guid = c.target_guid";
			stmt = emConn.prepareCall(query);
			res = stmt.executeQuery();
			if (res != null && res.next()) {
				whdet.put("target_name", res.getString("target_name"));
				whdet.put("target_type", res.getString("target_type"));	
			}
		}
		}finally {
			JDBCUtil.close(emConn,stmt,res);
		}
		
	    return whdet;
	}
	
	/**
	 * Returns the names of OCICredential named credentials in the TARGETS stripe for the warehouse
	 * target. Search errors are logged and give an empty list.
	 */
	public static ArrayList<String> getOciCredList(String cawTargetName, String cawTargetType) throws EMCredentialException, SQLException {
		ArrayList<String> ociCredList = new ArrayList<String>();
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		List<EMCredentialInfo> emcredlst = new ArrayList<EMCredentialInfo>();
		String stripeName = "TARGETS";
		ArrayList<String> credTypeList = new ArrayList<String>();
		credTypeList.add("OCICredential");
		
		try {
			emcredlst = cs.searchNamedCredentials( stripeName, 
					cawTargetName, 
					cawTargetType, 
					null, 
					credTypeList);
			for(EMCredentialInfo eif: emcredlst) {
				ociCredList.add(eif.getCredName());
			}
		} catch (EMCredentialException e) {
			s_log.severe("EMCredentialException occured while getOciCredList ",e);
		} 
		
		return ociCredList;
	}
	
	/**
	 * Returns a single space for null, because job variables here are never given null values.
	 */
	static String jobNvl(String s) {
		return (s != null ? s : " ");
	}
	/**
	 * Returns the first warehouse row as four strings (target name, target type, guid, status), or
	 * null when there is none.
	 */
	public static String[] getCentralAWRTarget() throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String rows[] = null;
		Connection conn = null;
		try {
		conn = CAWRUtils.getRepConnection();		
		stmt = conn.prepareStatement("select distinct targets.target_name,targets.target_type,awr.target_guid, awr.status from db_caw_repos awr, mgmt_targets targets where targets.target_guid = awr.target_guid");
		rs = stmt.executeQuery();
		if (rs.next()) {
			rows = new String[4];
			for (int i = 0; i < 4; i++)
				rows[i] = rs.getString(i+1);
			
		}	
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return rows;
	}

}
