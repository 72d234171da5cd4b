/*
 * Request body for listing activities, implementing MigrationRequestPayload. It holds an action
 * string, a generic target name and type, separate source and destination target names and types,
 * and a nested filter object. Every field is a plain reference stored as given, so any of them may
 * be null, and nothing here checks that the generic target agrees with the source or destination
 * targets.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

public class ListActivitiesRequestPayload implements MigrationRequestPayload {
	private String action;
	private String targetName;
	private String targetType;
	private String sourceTargetName;
	private String sourceTargetType;
	private String destTargetName;
	private String destTargetType;
	/**
	 * Null when the caller sent no filters; the nested object's status and time strings are held
	 * unparsed.
	 */
	private ListActivitiesFilterInfo filters;
	
	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setSourceTargetName(String sourceTargetName) {
		this.sourceTargetName = sourceTargetName;
	}

	public String getSourceTargetName() {
		return sourceTargetName;
	}

	public void setSourceTargetType(String sourceTargetType) {
		this.sourceTargetType = sourceTargetType;
	}

	public String getSourceTargetType() {
		return sourceTargetType;
	}

	public void setDestTargetName(String destTargetName) {
		this.destTargetName = destTargetName;
	}

	public String getDestTargetName() {
		return destTargetName;
	}

	public void setDestTargetType(String destTargetType) {
		this.destTargetType = destTargetType;
	}

	public String getDestTargetType() {
		return destTargetType;
	}

	public void setFilters(ListActivitiesFilterInfo filters) {
		this.filters = filters;
	}

	public ListActivitiesFilterInfo getFilters() {
		return filters;
	}

}
