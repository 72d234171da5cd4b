/*
 * Base of the per-task-type detail objects. Jackson reads the taskTypeName property of incoming
 * JSON and builds the subclass registered for that name, one of six SPA task types.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

@JsonTypeInfo( 
		  use = JsonTypeInfo.Id.NAME, 
		  include = JsonTypeInfo.As.PROPERTY, 
		  property = "taskTypeName")
@JsonSubTypes({ 
		  @JsonSubTypes.Type(value = InitParamTaskDetails.class, name = "SPA_PARAM_CHANGE"), 
		  @JsonSubTypes.Type(value = OptStatsTaskDetails.class, name = "SPA_OPTIMIZER_STATS"), 
		  @JsonSubTypes.Type(value = IgnoreHintsTaskDetails.class, name = "SPA_IGNORE_HINTS"), 
		  @JsonSubTypes.Type(value = UpgradeTaskDetails.class, name = "SPA_UPGRADE"), 
		  @JsonSubTypes.Type(value = MigrationTaskDetails.class, name = "SPA_MIGRATION"), 
		  @JsonSubTypes.Type(value = CustomTaskDetails.class, name = "SPA_CUSTOM") })
public abstract class TaskTypeDetails
{
	// Each subclass checks its own fields and throws IllegalArgumentException on bad input.
	public abstract void validate() throws IllegalArgumentException;
}
