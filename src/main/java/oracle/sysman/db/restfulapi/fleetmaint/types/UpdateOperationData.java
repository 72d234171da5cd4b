/*
 * Holds the options for a fleet-maintenance update operation as a mutable bean that JAXB and
 * Jackson fill from a request body and write back out. Every option is a String, flags included,
 * so callers compare text such as "true" rather than booleans. Field initializers supply the
 * defaults, and they stay in place whenever a payload omits a property, because only the no-arg
 * constructor runs and that setter is never called. An explicit null in a payload does reach the
 * setter and overwrites the default. The getter/setter pairs only store and return values, so
 * nothing is checked or normalised here.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Jackson writes the listed properties first, in this order. Any property left out of the list,
 * such as workingDirectory, dispatcherLocation, skipValidations, newOracleHomeLoc, prereqsOnly or
 * dpNamePrefix, still gets serialized, but after the listed ones. Each name must match the one
 * Jackson derives from its getter, so renaming a getter means updating this list too.
 */
@JsonPropertyOrder({ "name", "targetName", "targetType", "normalCredString",
		"privCredString", "startSchedule", "endSchedule", "rolling",
		"sql_Seq", "nodeList", "dgRole", "startupAfterSwitch",
		"startupDatabase", "startupDBAfterSwitch", "skipSwitchDatabase",
		"blackoutguid", "skipCVUChecks", "ignoreStandbyPrereq",
		"destinationOracleHomeLocation", "force", "customPreScriptURN",
		"customPostScriptURN", "runPreScriptAsRoot", "runPostScriptAsRoot",
		"enableDG", "disableDG", "standbyStartOption" })
@XmlRootElement(name = "updateOperationdata")
public class UpdateOperationData {

	// This is the only field whose default is "true". A request that leaves out rolling therefore
	// gets "true", while each other text flag with a default starts at "false".
	private String rolling = "true";

	// Jackson names this property "sql_Seq" with the underscore kept, taken from getSql_Seq, which
	// is also how it appears in the order list.
	private String sql_Seq = null;

	private String nodeList = null;

	private String dgRole = null;

	private String startupAfterSwitch = null;

	private String startupDatabase = null;

	private String startupDBAfterSwitch = null;

	// The default "false" is kept only while no setter call replaces it, and setSkipSwitchDatabase
	// stores any text it is given unchanged.
	private String skipSwitchDatabase = "false";

	// The getter is getBlackoutguid, so the property name is all lower case after "blackout",
	// matching the order list.
	private String blackoutguid = null;

	private String ignoreStandbyPrereq = null;

	private String name = null;

	private String targetName = null;

	private String targetType = null;

	private String normalCredString = null;

	private String privCredString = null;

	private String startSchedule = null;

	private String endSchedule = null;

	// Like dispatcherLocation below, this field is not in the property order, so it is serialized
	// after all the ordered properties.
	private String workingDirectory = null;

	private String dispatcherLocation = null;

	private String skipCVUChecks = "false";

	private String destinationOracleHomeLocation = null;

	private String force = "false";

	// skipValidations and prereqsOnly default to "false" and fall outside the property order.
	private String skipValidations = "false";

	private String newOracleHomeLoc = null;

	private String prereqsOnly = "false";
	
	private String dpNamePrefix = null;

	private String customPreScriptURN = null;

	private String customPostScriptURN = null;

	private String runPreScriptAsRoot = "false";

	private String runPostScriptAsRoot = "false";
	
	// enableDG, disableDG and standbyStartOption have no initializer, so they start as null, the
	// same as the fields set to null explicitly above.
	private String enableDG;
	
	private String disableDG;
	
	private String standbyStartOption;

	// Each setter stores its argument unchanged. For example, a flag can hold "yes", "" or null,
	// and any interpretation is left to the code that reads it.
	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getWorkingDirectory() {
		return workingDirectory;
	}

	public void setDispatcherLocation(String dispatcherLocation) {
		this.dispatcherLocation = dispatcherLocation;
	}

	public String getDispatcherLocation() {
		return dispatcherLocation;
	}

	public void setStartSchedule(String startSchedule) {
		this.startSchedule = startSchedule;
	}

	public String getStartSchedule() {
		return startSchedule;
	}

	public void setEndSchedule(String endSchedule) {
		this.endSchedule = endSchedule;
	}

	public String getEndSchedule() {
		return endSchedule;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setNormalCredString(String normalCredString) {
		this.normalCredString = normalCredString;
	}

	public String getNormalCredString() {
		return normalCredString;
	}

	public void setPrivCredString(String privCredString) {
		this.privCredString = privCredString;
	}

	public String getPrivCredString() {
		return privCredString;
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

	public void setIgnoreStandbyPrereq(String ignoreStandbyPrereq) {
		this.ignoreStandbyPrereq = ignoreStandbyPrereq;
	}

	public String getIgnoreStandbyPrereq() {
		return ignoreStandbyPrereq;
	}

	public void setBlackoutguid(String blackoutguid) {
		this.blackoutguid = blackoutguid;
	}

	public String getBlackoutguid() {
		return blackoutguid;
	}

	public void setStartupDBAfterSwitch(String startupDBAfterSwitch) {
		this.startupDBAfterSwitch = startupDBAfterSwitch;
	}

	public String getStartupDBAfterSwitch() {
		return startupDBAfterSwitch;
	}

	public void setSkipSwitchDatabase(String skipSwitchDatabase) {
		this.skipSwitchDatabase = skipSwitchDatabase;
	}

	// The skipCVUChecks pair sits between setSkipSwitchDatabase and getSkipSwitchDatabase. Binding
	// goes by name, so where a method is placed in the class has no effect on serialization.
	public void setSkipCVUChecks(String skipCVUChecks) {
		this.skipCVUChecks = skipCVUChecks;
	}

	public String getSkipCVUChecks() {
		return this.skipCVUChecks;
	}

	public String getSkipSwitchDatabase() {
		return skipSwitchDatabase;
	}

	public void setStartupAfterSwitch(String startupAfterSwitch) {
		this.startupAfterSwitch = startupAfterSwitch;
	}

	public String getStartupAfterSwitch() {
		return startupAfterSwitch;
	}

	public void setStartupDatabase(String startupDatabase) {
		this.startupDatabase = startupDatabase;
	}

	public String getStartupDatabase() {
		return startupDatabase;
	}

	public void setDgRole(String dgRole) {
		this.dgRole = dgRole;
	}

	public String getDgRole() {
		return dgRole;
	}

	public void setNodeList(String nodeList) {
		this.nodeList = nodeList;
	}

	public String getNodeList() {
		return nodeList;
	}

	public void setSql_Seq(String sql_Seq) {
		this.sql_Seq = sql_Seq;
	}

	public String getSql_Seq() {
		return sql_Seq;
	}

	public void setRolling(String rolling) {
		this.rolling = rolling;
	}

	public String getRolling() {
		return rolling;
	}

	public void setSkipValidations(String skipValidations) {
		this.skipValidations = skipValidations;
	}

	public String getSkipValidations() {
		return skipValidations;
	}

	public void setNewOracleHomeLoc(String newOracleHomeLoc) {
		this.newOracleHomeLoc = newOracleHomeLoc;
	}

	public String getNewOracleHomeLoc() {
		return newOracleHomeLoc;
	}

	public void setPrereqsOnly(String prereqsOnly) {
		this.prereqsOnly = prereqsOnly;
	}

	public String getPrereqsOnly() {
		return prereqsOnly;
	}

	public void setDpNamePrefix(String dpNamePrefix) {
		this.dpNamePrefix = dpNamePrefix;
	}

	public String getDpNamePrefix() {
		return dpNamePrefix;
	}

	// The destination home location is listed in the property order, but newOracleHomeLoc is not,
	// so the two serialize in different places.
	public void setDestinationOracleHomeLocation(
			String destinationOracleHomeLocation) {
		this.destinationOracleHomeLocation = destinationOracleHomeLocation;
	}

	public String getDestinationOracleHomeLocation() {
		return destinationOracleHomeLocation;
	}

	public void setForce(String force) {
		this.force = force;
	}

	public String getForce() {
		return force;
	}
	
	// The pre-script and post-script values are stored as opaque strings, and runPreScriptAsRoot
	// and runPostScriptAsRoot default to "false" independently of them.
	public void setCustomPreScriptURN(String customPreScriptURN) {
		this.customPreScriptURN = customPreScriptURN;
	}

	public String getCustomPreScriptURN() {
		return customPreScriptURN;
	}

	public void setCustomPostScriptURN(String customPostScriptURN) {
		this.customPostScriptURN = customPostScriptURN;
	}

	public String getCustomPostScriptURN() {
		return customPostScriptURN;
	}

	public void setRunPreScriptAsRoot(String runPreScriptAsRoot) {
		this.runPreScriptAsRoot = runPreScriptAsRoot;
	}

	public String getRunPreScriptAsRoot() {
		return runPreScriptAsRoot;
	}
	
	public void setRunPostScriptAsRoot(String runPostScriptAsRoot) {
		this.runPostScriptAsRoot = runPostScriptAsRoot;
	}

	public String getRunPostScriptAsRoot() {
		return runPostScriptAsRoot;
	}

	public void setEnableDG(String enableDG) {
		this.enableDG = enableDG;
	}

	public String getEnableDG() {
		return enableDG;
	}

	public void setDisableDG(String disableDG) {
		this.disableDG = disableDG;
	}

	public String getDisableDG() {
		return disableDG;
	}

	public void setStandbyStartOption(String standbyStartOption) {
		this.standbyStartOption = standbyStartOption;
	}

	public String getStandbyStartOption() {
		return standbyStartOption;
	}

}
