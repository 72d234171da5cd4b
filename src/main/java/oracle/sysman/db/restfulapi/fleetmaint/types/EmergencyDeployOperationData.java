/*
 * Carries the settings of an emergency deploy operation. It uses the same XML root element name,
 * deployOperationData, as DeployOperationData, so the two cannot be told apart by root element
 * alone. Its fields match that class's core set and add a patchList string, but lack the
 * prereq-only, validation, prefix and custom script fields. All values are Strings with plain
 * accessors. Defaults are null except standbyAutoDeploy "true", and skipCVUChecks and skipPrereqs
 * "false".
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Orders twelve keys for a Jackson 1.x serializer; workingDirectory and dispatcherLocation are
 * unlisted and so come last.
 */
@JsonPropertyOrder({   "name",
	"targetName",
	"targetType", 
	"normalCredString", 
	"privCredString", 
	"startSchedule", 
	"endSchedule", 
	"newOracleHomeLoc", 
	"standbyAutoDeploy", 
	"skipCVUChecks", 
	"skipPrereqs", 
	"patchList"})
@XmlRootElement(name="deployOperationData")
public class EmergencyDeployOperationData {
	private String name=null;
	private String targetName=null;
	private String targetType=null;
	private String normalCredString=null;
	private String privCredString=null;
	private String startSchedule=null;
	private String endSchedule=null;
	private String workingDirectory=null;
	private String dispatcherLocation=null;
	private String newOracleHomeLoc=null;
	// These three switch defaults apply whenever input omits the key, and any other text replaces
	// them as given.
	private String standbyAutoDeploy = "true";
	private String skipCVUChecks = "false";
	private String skipPrereqs = "false";  
	// Held as one string; any list structure inside it is left to callers to parse.
	private String patchList = null;
	
	public void setWorkingDirectory(String workingDirectory){
		this.workingDirectory=workingDirectory;
	}

	public String getWorkingDirectory(){
		return workingDirectory;
	}

	public void setDispatcherLocation(String dispatcherLocation){
		this.dispatcherLocation=dispatcherLocation;
	}

	public String getDispatcherLocation(){
		return dispatcherLocation;
	}

	public void setStartSchedule(String startSchedule){
		this.startSchedule=startSchedule;
	}

	public String getStartSchedule(){
		return startSchedule;
	}

	public void setEndSchedule(String endSchedule){
		this.endSchedule=endSchedule;
	}

	public String getEndSchedule(){
		return endSchedule;
	}

	public void setName(String name){
		this.name=name;
	}

	public String getName(){
		return name;
	}

	public void setNormalCredString(String normalCredString){
		this.normalCredString=normalCredString;
	}

	public String getNormalCredString(){
		return normalCredString;
	}

	public void setPrivCredString(String privCredString){
		this.privCredString=privCredString;
	}

	public String getPrivCredString(){
		return privCredString;
	}
	
	public void setTargetName(String targetName){
		this.targetName=targetName;
	}

	public String getTargetName(){
		return targetName;
	}
	
	public void setTargetType(String targetType) {
		this.targetType=targetType;
	}
	
	
	public String getTargetType(){
		return targetType;
	}
	public void setNewOracleHomeLoc(String newOracleHomeLoc) {
		this.newOracleHomeLoc=newOracleHomeLoc;
	}
	
	
	public String getNewOracleHomeLoc(){
		return newOracleHomeLoc;
	}
	
	public void setStandbyAutoDeploy(String standbyAutoDeploy) {
		this.standbyAutoDeploy=standbyAutoDeploy;
	}
	
	
	public String getStandbyAutoDeploy(){
		return standbyAutoDeploy;
	}
	
	public void setSkipCVUChecks(String skipCVUChecks) {
		this.skipCVUChecks=skipCVUChecks;
	}
	
	
	public String getSkipCVUChecks(){
		return skipCVUChecks;
	}

	public void setSkipPrereqs(String skipPrereqs) {
		this.skipPrereqs=skipPrereqs;
	}


	public String getSkipPrereqs(){
		return skipPrereqs;
	}

	// Stores the value unchanged; null or empty text is accepted and means no patches only if
	// callers treat it so.
	public void setPatchList (String patchList) {
		this.patchList = patchList;
	}
	
	public String getPatchList() {
		return patchList;
	}
}
