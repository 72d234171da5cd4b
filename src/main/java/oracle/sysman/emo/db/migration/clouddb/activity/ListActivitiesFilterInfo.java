/*
 * Carries two optional string filters, an activity status and a time period, exactly as the caller
 * set them; neither is parsed or checked here.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

public class ListActivitiesFilterInfo {
	private String activityStatus;
	private String timePeriod;
	
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getActivityStatus() {
		return activityStatus;
	}
}
