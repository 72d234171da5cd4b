/*
 * Response body for an activity listing, implementing MigrationResponsePayload, with a status
 * code, a user name, the list of activity records and a map of summary counts keyed by string. The
 * setters keep the caller's list and map instances, so later changes to them show through the
 * getters.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import java.util.List;
import java.util.Map;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

public class ListActivitiesResponsePayload implements MigrationResponsePayload {
	
	/**
	 * Reads 0 until setStatusCode is called.
	 */
	private int statusCode;
	private String emUser;
	
	private List<ActivityProcInfo> activities;
	private Map<String, Integer> m_summary;
	
	public ListActivitiesResponsePayload() {}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}
	
	public List<ActivityProcInfo> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivityProcInfo> activities) {
		this.activities = activities;
	}

	public void setSummary(Map<String, Integer> m_summaryCounts) {
		m_summary = m_summaryCounts;
	}

	public Map<String, Integer> getSummary() {
		return m_summary;
	}
	
	public void setEmUser(String emUser) {
		this.emUser = emUser;
	}

	public String getEmUser() {
		return emUser;
	}
}
