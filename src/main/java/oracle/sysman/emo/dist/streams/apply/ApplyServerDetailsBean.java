/*
 * Holds the display values for one server of an apply process. All of them are strings except a
 * nested table-statistics bean. Callers fill the bean through its setters and pages read it back
 * through its getters. No method converts or checks a value, so any formatting must happen before
 * a setter is called. Apply name and server id can be set only by the two-argument constructor.
 * The class implements Cloneable without overriding clone, so Object.clone gives a shallow copy
 * that shares the same table-statistics bean.
 */
package oracle.sysman.emo.dist.streams.apply;

/**
 * This bean is used to display details about servers of apply
 * 
 */
public class ApplyServerDetailsBean implements Cloneable {

	/**
	 * Has no setter: only the two-argument constructor assigns it. A bean built with the
	 * no-argument constructor therefore returns null here, and the same holds for serverID.
	 */
	private String applyName;

	private String serverID;

	private String xidusn;

	private String xidslt;

	private String xidsqn;

	private String commitSCN;

	private String depXidusn;

	private String depXidslt;

	private String depXidsqn;

	private String state;

	private String msgNo;

	private String txnAssg;

	private String admJobsDone;

	private String msgApplied;

	private String applyTime;

	private String appliedMsgNo;

	private String appliedMsgCrtTime;

	private String elapDqTime;

	private String elapApplyTime;

	private String sessionID;

	private String sessionIDUrl;

	private String serialNo;

	private String txnRollbacks;

	private String txnId;

	private String depTxnId;

	private String instanceName;

	/**
	 * The fields above start as null, but this one and the next two start as the text n/a. A
	 * getter called before its setter returns n/a instead of null.
	 */
	private String commitPosition= "n/a";

	private String depCommitPosition = "n/a";

	private String latency = "n/a";

	/**
	 * No default here: status and waitEvent stay null until their setters run.
	 */
	private String status;

	private String waitEvent;

	/**
	 * The five retry and recorded counters also start as n/a. A setter given null replaces that
	 * text with null.
	 */
	private String totalLcrsRetried = "n/a";

	private String lcrRetryIteration = "n/a";

	private String totalTxnsRetried = "n/a";

	private String txnRetryIteration = "n/a";

	private String totalTxnsRecorded = "n/a";

	/**
	 * Left null until it is set or first read; getTableStatsBean fills it on demand.
	 */
	private ApplyTableStatsBean tableStatsBean = null;

	/**
	 * Name and id are stored as given, with no null or empty check.
	 */
	public ApplyServerDetailsBean(String name, String id) {
		this.applyName = name;
		this.serverID = id;
	}

	/**
	 * Leaves every field at its declared default: null for most, and n/a for the commit positions,
	 * latency and retry counters.
	 */
	public ApplyServerDetailsBean() {

	}

	//getter methods
	public String getApplyName() {
		return this.applyName;
	}

	public String getServerID() {
		return this.serverID;
	}

	/**
	 * The xid and dependent xid getters and setters store and return each part as a separate
	 * string. Nothing here joins them into txnId or depTxnId, which are set on their own.
	 */
	public String getXidusn() {
		return this.xidusn;
	}

	public void setXidusn(String s) {
		this.xidusn = s;
	}

	public String getXidslt() {
		return this.xidslt;
	}//getXidslt

	public void setXidslt(String s) {
		this.xidslt = s;
	}//setXidslt

	public String getXidsqn() {
		return this.xidsqn;
	}//getXidsqn

	public void setXidsqn(String s) {
		this.xidsqn = s;
	}//setXidsqn

	public String getCommitSCN() {
		return this.commitSCN;
	}//getCommitSCN

	public void setCommitSCN(String s) {
		this.commitSCN = s;
	}//setCommitSCN

	public String getDepXidusn() {
		return this.depXidusn;
	}//getDepXidusn

	public void setDepXidusn(String s) {
		this.depXidusn = s;
	}//setDepXidusn

	public String getDepXidslt() {
		return this.depXidslt;
	}//getDepXidslt

	public void setDepXidslt(String s) {
		this.depXidslt = s;
	}//setDepXidslt

	public String getDepXidsqn() {
		return this.depXidsqn;
	}//getDepXidsqn

	public void setDepXidsqn(String s) {
		this.depXidsqn = s;
	}//setDepXidsqn

	public String getState() {
		return this.state;
	}//getState

	public void setState(String s) {
		this.state = s;
	}//setState

	public String getMsgNo() {
		return this.msgNo;
	}//getMsgNo

	public void setMsgNo(String s) {
		this.msgNo = s;
	}//setMsgNo

	public String getTxnAssg() {
		return this.txnAssg;
	}//getTxnAssg

	public void setTxnAssg(String s) {
		this.txnAssg = s;
	}//setTxnAssg

	public String getAdmJobsDone() {
		return this.admJobsDone;
	}//getAdmJobsDone

	public void setAdmJobsDone(String s) {
		this.admJobsDone = s;
	}//setAdmJobsDone

	public String getMsgApplied() {
		return this.msgApplied;
	}//getMsgApplied

	public void setMsgApplied(String s) {
		this.msgApplied = s;
	}//setMsgApplied

	public String getApplyTime() {
		return this.applyTime;
	}//getApplyTime

	public void setApplyTime(String s) {
		this.applyTime = s;
	}//setApplyTime

	public String getAppliedMsgNo() {
		return this.appliedMsgNo;
	}//getAppliedMsgNo

	public void setAppliedMsgNo(String s) {
		this.appliedMsgNo = s;
	}//setAppliedMsgNo

	public String getAppliedMsgCrtTime() {
		return this.appliedMsgCrtTime;
	}//getAppliedMsgCrtTime

	public void setAppliedMsgCrtTime(String s) {
		this.appliedMsgCrtTime = s;
	}//setAppliedMsgCrtTime

	public String getElapDqTime() {
		return this.elapDqTime;
	}//getElapDqTime

	public void setElapDqTime(String s) {
		this.elapDqTime = s;
	}//setElapDqTime

	public String getElapApplyTime() {
		return this.elapApplyTime;
	}//getElapApplyTime

	public void setElapApplyTime(String s) {
		this.elapApplyTime = s;
	}//setElapApplyTime

	public String getSessionID() {
		return this.sessionID;
	}//getSessionID

	public void setSessionID(String s) {
		this.sessionID = s;
	}//setSessionID

	/**
	 * Kept apart from sessionID; the bean does not derive one from the other.
	 */
	public String getSessionIDUrl() {
		return this.sessionIDUrl;
	}//getSessionIDUrl

	public void setSessionIDUrl(String s) {
		this.sessionIDUrl = s;
	}//setSessionIDUrl

	public String getSerialNo() {
		return this.serialNo;
	}//getSerialNo

	public void setSerialNo(String s) {
		this.serialNo = s;
	}//setSerialNo

	public String getTxnRollbacks() {
		return this.txnRollbacks;
	}//getTxnRollbacks

	public void setTxnRollbacks(String s) {
		this.txnRollbacks = s;
	}//setTxnRollbacks

	public String getTxnId() {
		return this.txnId;
	}//getTxnId

	public void setTxnId(String s) {
		this.txnId = s;
	}//setTxnId

	public String getDepTxnId() {
		return this.depTxnId;
	}//getDepTxnId

	public void setDepTxnId(String s) {
		this.depTxnId = s;
	}//setDepTxnId

	public String getInstanceName() {
		return this.instanceName;
	}//getInstanceName

	public void setInstanceName(String s) {
		this.instanceName = s;
	}//setInstanceName

	//getter and setter methods
	public String getCommitPosition() {
		return commitPosition; 
	}

	public void setCommitPosition(String pos) {
		this.commitPosition = pos; 
	}

	public String getDepCommitPosition() {
		return depCommitPosition;
	}

	public void setDepCommitPosition(String pos) {
		this.depCommitPosition = pos; 
	}

	public String getLatency() {
		return latency;
	}

	public void setLatency(String s) {
		this.latency = s;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setWaitEvent(String waitEvent) {
		this.waitEvent = waitEvent;
	}

	public String getWaitEvent() {
		return waitEvent;
	}

	public void setTotalLcrsRetried(String totalLcrsRetried) {
		this.totalLcrsRetried = totalLcrsRetried;
	}

	public String getTotalLcrsRetried() {
		return totalLcrsRetried;
	}

	public void setLcrRetryIteration(String lcrRetryIteration) {
		this.lcrRetryIteration = lcrRetryIteration;
	}

	public String getLcrRetryIteration() {
		return lcrRetryIteration;
	}

	public void setTotalTxnsRetried(String totalTxnsRetried) {
		this.totalTxnsRetried = totalTxnsRetried;
	}

	public String getTotalTxnsRetried() {
		return totalTxnsRetried;
	}

	public void setTxnRetryIteration(String txnRetryIteration) {
		this.txnRetryIteration = txnRetryIteration;
	}

	public String getTxnRetryIteration() {
		return txnRetryIteration;
	}

	public void setTotalTxnsRecorded(String totalTxnsRecorded) {
		this.totalTxnsRecorded = totalTxnsRecorded;
	}

	public String getTotalTxnsRecorded() {
		return totalTxnsRecorded;
	}

	/**
	 * Passing null is allowed: the next getTableStatsBean call then creates a fresh empty bean in
	 * its place.
	 */
	public void setTableStatsBean(ApplyTableStatsBean tableStatsBean) {
		this.tableStatsBean = tableStatsBean;

	}

	public ApplyTableStatsBean getTableStatsBean() {
		// Lazy creation: the first read with no bean set creates an empty one and stores it. Later
		// reads return that same instance, so callers never get null.
		if (this.tableStatsBean == null) {
			this.tableStatsBean = new ApplyTableStatsBean();
		}
		return this.tableStatsBean;
	}
}
