/*
 * Backs the privilege analysis policy list page, holding its data in fields read and written
 * through plain getters and setters. initializeData fills that state for the current target: it
 * gets the policy service for the inherited target name and type, creates a credentials bean, and
 * seeds the schedule from the database clock and time zone. It then loads the policy list, the
 * time picker values and the schema flags, but only while the feature check passes. The other
 * fields start at their declared defaults and change only through their setters. isAutonoumsDB
 * classifies the target type on its own and needs no initialization.
 */
package oracle.sysman.db.pa.model;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.db.pa.bean.CaptureInfo;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;

public class PrivilegeAnalysisPolicyListModel extends EMObject {

	/**
	 * Static and tied to this class; only the SQLException handler in initializeData writes to it.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAnalysisPolicyListModel.class);

	/**
	 * Null until initializeData passes the feature check and the service returns a list.
	 */
	private List<CapturePolicyBean> paPolicies = null;
	private PolicyService paPolicyService = null;
	private CapturePolicyBean selectedPolicy;
	private ScheduleInfo scheduleInfo;
	private JobInfo jobInfo;
	private List<String> hrsList;
	private List<String> minsList;
	private List<String> secsList;
	private boolean scheduleOption = false;
	private String policyAction;
	private boolean incorrectAttempt = false;
	private List<JobInfo> scheduledJobList;
	private List<JobInfo> completedJobList;
	private String jobsFilter;
	private List<CaptureInfo> capturesInfoList;
	private List<String> usersInCapture;
	private boolean disableImmediate = false;
	/**
	 * Starts true and is set false by initializeData when the service reports no access or a
	 * SQLException is caught.
	 */
	private boolean paFeatureAcc = true;
	private boolean schedulable = true;
	private boolean scheduleExist = false;
	private boolean generateAlongWithStop = false;
	private boolean dbsnmpSchemaExist = false;
	private boolean privOnDBSNMPSchemaExist = false;
	/**
	 * Its setter takes a parameter whose name differs only in the case of its first letter, so it
	 * assigns the field without this.
	 */
	private boolean DBSNMPSchemaBeDeployed = false;
	private boolean activePolicyPresent = false;
	private EMCredsSegmentBean credsSegmentBean = null;
	/**
	 * The three message strings start empty rather than null, so a page can show them before any
	 * setter runs.
	 */
	private String disableImmediateWarnMsg = "";
	private String dbsnmpSchemaDeployMsg = "";
	private String credentialInstruction = "";

	/**
	 * Call this before reading the page fields; a later call replaces the service, credentials
	 * bean, schedule info and lists with new objects.
	 */
	public void initializeData() {
		// The service, credentials bean and schedule info are set up before the feature check, so
		// they exist even when the page returns early.
		paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());
		credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("dbcreds_instance");
		TimeZone tzDefault = TimeZone.getDefault();
		// The schedule starts from the target database's current date as returned by the service,
		// not from the local clock.
		Timestamp targetDbDate = paPolicyService.getSysDate();
		scheduleInfo = new ScheduleInfo(targetDbDate);
		// These calls sit outside the try, and the method declares no checked exceptions, so any
		// exception from them is unchecked and reaches the caller.
		String tzOffSetString = paPolicyService.getDBTimeZone();
		// The schedule time zone label is "UTC " followed by the database offset string, for
		// example "UTC +05:30".
		scheduleInfo.setTimeZoneID("UTC " + tzOffSetString);
		try {
			// The result is stored before it is tested, so the getter reports the inaccessible
			// state after the early return.
			paFeatureAcc = paPolicyService.isPaFeatureAccessible();
			// When the feature is not accessible, the policy list, time pickers, schema flags and
			// selected policy stay null or at their defaults; the page must check isPaFeatureAcc
			// before using them.
			if (paFeatureAcc == false)
				return;
			// The list comes straight from the service and is stored without a copy or a null
			// check.
			paPolicies = paPolicyService.listPolicies();
			hrsList = new ArrayList<String>();
			minsList = new ArrayList<String>();
			secsList = new ArrayList<String>();
			// Hours are unpadded, 0 to 23, unlike minutes and seconds.
			for (int i = 0; i < 24; i++) {
				hrsList.add(String.valueOf(i));
			}
			// Minutes and seconds are zero-padded to two digits, 0 becoming "00" and 59 staying
			// "59", giving 60 entries each.
			for (int i = 0; i < 60; i++) {
				// For example, 7 becomes "07" through the padding branch, while 42 is used as is.
				if (i < 10)
					minsList.add("0" + String.valueOf(i));
				else
					minsList.add(String.valueOf(i));
			}

			// Built with the same rule as the minutes, but as a separate list with its own 60
			// entries.
			for (int i = 0; i < 60; i++) {
				if (i < 10)
					secsList.add("0" + String.valueOf(i));
				else
					secsList.add(String.valueOf(i));
			}
			// The schema checks run only after the lists are built; a SQLException from any call
			// inside the try leaves the later fields unset, is logged and marks the feature inaccessible.
			dbsnmpSchemaExist = paPolicyService.isPrivAnalysisDBSNMPSchemaExists();
			privOnDBSNMPSchemaExist = paPolicyService.isPermissionOnPrivAnalysisDNMPSchemaExists();
			DBSNMPSchemaBeDeployed = paPolicyService.canDBSNPSchemaBeDeployed();
			// A blank policy is set so the page has a non-null selection before the user picks
			// one.
			selectedPolicy = new CapturePolicyBean();
		} catch (SQLException sqle) {
			// Only the message text is logged, not the stack trace. Fields assigned before the
			// failing call keep their new values, so loaded policies can sit beside a false
			// feature flag.
			s_log.error("Unable to initialize the privilege analysis list page :" + sqle.getMessage());
			paFeatureAcc = false;
		}
	}

	public void setPaPolicies(List<CapturePolicyBean> paPolicies) {
		this.paPolicies = paPolicies;
	}

	/**
	 * Null before initializeData runs, and still null when the feature is inaccessible.
	 */
	public List<CapturePolicyBean> getPaPolicies() {
		return paPolicies;
	}

	/**
	 * A service set here is replaced by the one initializeData obtains if that method runs
	 * afterwards.
	 */
	public void setPaPolicyService(PolicyService paPolicyService) {
		this.paPolicyService = paPolicyService;
	}

	public PolicyService getPaPolicyService() {
		return paPolicyService;
	}

	/**
	 * Defaults to false; nothing in this class reads it other than its getter.
	 */
	public void setScheduleOption(boolean scheduleOption) {
		this.scheduleOption = scheduleOption;
	}

	public boolean isScheduleOption() {
		return scheduleOption;
	}

	public void setPolicyAction(String policyAction) {
		this.policyAction = policyAction;
	}

	public String getPolicyAction() {
		return policyAction;
	}

	/**
	 * initializeData replaces any earlier selection with a blank bean when the feature is
	 * accessible.
	 */
	public void setSelectedPolicy(CapturePolicyBean selectedPolicy) {
		this.selectedPolicy = selectedPolicy;
	}

	public CapturePolicyBean getSelectedPolicy() {
		return selectedPolicy;
	}

	public void setIncorrectAttempt(boolean incorrectAttempt) {
		this.incorrectAttempt = incorrectAttempt;
	}

	public boolean isIncorrectAttempt() {
		return incorrectAttempt;
	}

	public void setScheduleInfo(ScheduleInfo scheduleInfo) {
		this.scheduleInfo = scheduleInfo;
	}

	/**
	 * Non-null after initializeData even when the feature check fails, because it is built before
	 * that check.
	 */
	public ScheduleInfo getScheduleInfo() {
		return scheduleInfo;
	}

	public void setHrsList(List<String> hrsList) {
		this.hrsList = hrsList;
	}

	/**
	 * Holds "0" to "23" after a successful initialization, and is null otherwise.
	 */
	public List<String> getHrsList() {
		return hrsList;
	}

	public void setMinsList(List<String> minsList) {
		this.minsList = minsList;
	}

	public List<String> getMinsList() {
		return minsList;
	}

	public void setSecsList(List<String> secsList) {
		this.secsList = secsList;
	}

	public List<String> getSecsList() {
		return secsList;
	}

	public void setScheduledJobList(List<JobInfo> scheduledJobList) {
		this.scheduledJobList = scheduledJobList;
	}

	public List<JobInfo> getScheduledJobList() {
		return scheduledJobList;
	}

	public void setCompletedJobList(List<JobInfo> completedJobList) {
		this.completedJobList = completedJobList;
	}

	public List<JobInfo> getCompletedJobList() {
		return completedJobList;
	}

	public void setJobsFilter(String jobsFilter) {
		this.jobsFilter = jobsFilter;
	}

	public String getJobsFilter() {
		return jobsFilter;
	}

	public void setCapturesInfoList(List<CaptureInfo> capturesInfoList) {
		this.capturesInfoList = capturesInfoList;
	}

	public List<CaptureInfo> getCapturesInfoList() {
		return capturesInfoList;
	}

	/**
	 * Lets the page override the flag that initializeData computed; the next initializeData call
	 * recomputes it.
	 */
	public void setPaFeatureAcc(boolean paFeatureAcc) {
		this.paFeatureAcc = paFeatureAcc;
	}

	public boolean isPaFeatureAcc() {
		return paFeatureAcc;
	}

	public void setSchedulable(boolean schedulable) {
		this.schedulable = schedulable;
	}

	public boolean isSchedulable() {
		return schedulable;
	}

	public void setScheduleExist(boolean scheduleExist) {
		this.scheduleExist = scheduleExist;
	}

	public boolean isScheduleExist() {
		return scheduleExist;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setUsersInCapture(List<String> usersInCapture) {
		this.usersInCapture = usersInCapture;
	}

	public List<String> getUsersInCapture() {
		return usersInCapture;
	}

	public void setDbsnmpSchemaExist(boolean dbsnmpSchemaExist) {
		this.dbsnmpSchemaExist = dbsnmpSchemaExist;
	}

	public boolean isDbsnmpSchemaExist() {
		return dbsnmpSchemaExist;
	}

	public void setPrivOnDBSNMPSchemaExist(boolean privOnDBSNMPSchemaExist) {
		this.privOnDBSNMPSchemaExist = privOnDBSNMPSchemaExist;
	}

	public boolean isPrivOnDBSNMPSchemaExist() {
		return privOnDBSNMPSchemaExist;
	}

	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
		this.credsSegmentBean = credsSegmentBean;
	}

	/**
	 * Created in initializeData for the "dbcreds_instance" segment, before the feature check.
	 */
	public EMCredsSegmentBean getCredsSegmentBean() {
		return credsSegmentBean;
	}

	public void setDBSNMPSchemaBeDeployed(boolean dBSNMPSchemaBeDeployed) {
		DBSNMPSchemaBeDeployed = dBSNMPSchemaBeDeployed;
	}

	public boolean isDBSNMPSchemaBeDeployed() {
		return DBSNMPSchemaBeDeployed;
	}

	public void setGenerateAlongWithStop(boolean generateAlongWithStop) {
		this.generateAlongWithStop = generateAlongWithStop;
	}

	public boolean isGenerateAlongWithStop() {
		return generateAlongWithStop;
	}

	public void setDisableImmediate(boolean disableImmediate) {
		this.disableImmediate = disableImmediate;
	}

	public boolean isDisableImmediate() {
		return disableImmediate;
	}

	public void setDisableImmediateWarnMsg(String disableImmediateWarnMsg) {
		this.disableImmediateWarnMsg = disableImmediateWarnMsg;
	}

	public String getDisableImmediateWarnMsg() {
		return disableImmediateWarnMsg;
	}

	public void setActivePolicyPresent(boolean activePolicyPresent) {
		this.activePolicyPresent = activePolicyPresent;
	}

	public boolean isActivePolicyPresent() {
		return activePolicyPresent;
	}

	public void setDbsnmpSchemaDeployMsg(String dbsnmpSchemaDeployMsg) {
		this.dbsnmpSchemaDeployMsg = dbsnmpSchemaDeployMsg;
	}

	public String getDbsnmpSchemaDeployMsg() {
		return dbsnmpSchemaDeployMsg;
	}

	public void setCredentialInstruction(String credentialInstruction) {
		this.credentialInstruction = credentialInstruction;
	}

	public String getCredentialInstruction() {
		return credentialInstruction;
	}

	/**
	 * True only for the three listed cloud target types, compared ignoring case.
	 */
	public boolean isAutonoumsDB() {
		// The literals are on the left of equalsIgnoreCase, so a null target type gives false
		// instead of throwing. For example, "ORACLE_CLOUD_ADW" gives true, while "oracle_database"
		// gives false.
		String tType = getTargetType();
		return ("oracle_cloud_atp".equalsIgnoreCase(tType) || "oracle_cloud_atpd".equalsIgnoreCase(tType)
				|| "oracle_cloud_adw".equalsIgnoreCase(tType));

	}
}
