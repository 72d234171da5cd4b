/*
 * Holds the fields describing one activity execution as a mutable bean: timing as Date values,
 * identifiers and names as strings, a nested status object, source and destination target names,
 * types and display names, a parent execution id and a child-activity flag. Callers fill it
 * through the no-argument constructor and setters, then read it back through getters. No setter
 * validates or converts its argument, and no field is derived from another.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import java.util.Date;

public class ActivityProcInfo {
	private String m_action;
	/**
	 * The Date setters and getters store and return the caller's own Date instance without
	 * copying. Mutating a Date after setting it, or mutating the one a getter returns, changes
	 * what this object holds.
	 */
	private Date m_completed;
	private Date m_lastUpdated;
	private Date m_started;
	private String m_createdBy;
	/**
	 * Kept as a ready string rather than a number, so nothing here recomputes it from the started,
	 * completed or last-updated dates; it can disagree with them if they are set separately.
	 */
	private String m_elapsedTime;
	private String m_executionGuid;
	private String m_instanceGuid;
	private String m_instanceName;
	/**
	 * Held by reference like the dates, so the status object's code, name and display text are
	 * shared with whoever else holds that instance.
	 */
	private ActivityProcStatusInfo m_status;
	
	private String m_signoffInfo;
	
	private String m_sourceTargetName;
	private String m_sourceDisplayName;
	private String m_sourceTargetType;
	private String m_destTargetName;
	private String m_destDisplayName;
	private String m_destTargetType;
	private String m_parentExecutionGuid;
	/**
	 * Defaults to false until set; its getter uses the get prefix rather than is.
	 */
	private boolean m_hasChildActivities;
	
	/**
	 * Leaves every reference field null and the flag false, so readers must handle null for any
	 * field the caller never set.
	 */
	public ActivityProcInfo() {}

	public void setAction(String m_action) {
		this.m_action = m_action;
	}

	public String getAction() {
		return m_action;
	}

	public void setCompleted(Date m_completed) {
		this.m_completed = m_completed;
	}

	public Date getCompleted() {
		return m_completed;
	}

	public void setLastUpdated(Date m_lastUpdated) {
		this.m_lastUpdated = m_lastUpdated;
	}

	public Date getLastUpdated() {
		return m_lastUpdated;
	}

	public void setStarted(Date m_started) {
		this.m_started = m_started;
	}

	public Date getStarted() {
		return m_started;
	}

	public void setElapsedTime(String m_elapsedTime) {
		this.m_elapsedTime = m_elapsedTime;
	}

	public String getElapsedTime() {
		return m_elapsedTime;
	}

	public void setCreatedBy(String m_createdBy) {
		this.m_createdBy = m_createdBy;
	}

	public String getCreatedBy() {
		return m_createdBy;
	}

	public void setExecutionGuid(String m_executionGuid) {
		this.m_executionGuid = m_executionGuid;
	}

	public String getExecutionGuid() {
		return m_executionGuid;
	}

	public void setInstanceGuid(String m_instanceGuid) {
		this.m_instanceGuid = m_instanceGuid;
	}

	public String getInstanceGuid() {
		return m_instanceGuid;
	}

	public void setInstanceName(String m_instanceName) {
		this.m_instanceName = m_instanceName;
	}

	public String getInstanceName() {
		return m_instanceName;
	}

	public void setStatus(ActivityProcStatusInfo m_status) {
		this.m_status = m_status;
	}

	public ActivityProcStatusInfo getStatus() {
		return m_status;
	}

	public void setSourceTargetName(String m_sourceTargetName) {
		this.m_sourceTargetName = m_sourceTargetName;
	}

	public String getSourceTargetName() {
		return m_sourceTargetName;
	}

	public void setSourceTargetType(String m_sourceTargetType) {
		this.m_sourceTargetType = m_sourceTargetType;
	}

	public String getSourceTargetType() {
		return m_sourceTargetType;
	}

	public void setDestTargetName(String m_destTargetName) {
		this.m_destTargetName = m_destTargetName;
	}

	public String getDestTargetName() {
		return m_destTargetName;
	}

	public void setDestTargetType(String m_destTargetType) {
		this.m_destTargetType = m_destTargetType;
	}

	public String getDestTargetType() {
		return m_destTargetType;
	}
	
	public void setSourceDisplayName(String m_sourceDisplayName) {
		this.m_sourceDisplayName = m_sourceDisplayName;
	}

	public String getSourceDisplayName() {
		return m_sourceDisplayName;
	}

	public void setDestDisplayName(String m_destDisplayName) {
		this.m_destDisplayName = m_destDisplayName;
	}

	public String getDestDisplayName() {
		return m_destDisplayName;
	}
	
	public void setHasChildActivities(boolean m_hasChildActivities) {
		this.m_hasChildActivities = m_hasChildActivities;
	}

	public boolean getHasChildActivities() {
		return m_hasChildActivities;
	}

	/**
	 * The parameter name differs from the field, but the value lands in m_signoffInfo and is what
	 * getSignoffInfo returns.
	 */
	public void setSignoffInfo(String m_signedOffInfo) {
		this.m_signoffInfo = m_signedOffInfo;
	}

	public String getSignoffInfo() {
		return m_signoffInfo;
	}
	
	public void setParentExecutionGuid(String m_parentExecutionGuid) {
		this.m_parentExecutionGuid = m_parentExecutionGuid;
	}

	public String getParentExecutionGuid() {
		return m_parentExecutionGuid;
	}
}
