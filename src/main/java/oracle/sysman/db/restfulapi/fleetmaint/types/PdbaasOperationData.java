/*
 * Carries the parameters of a PDB operation for XML binding under pdbaasOperationData and for JSON
 * binding. The fields cover a target list and single target, a name and description, a destination
 * CDB, three credential strings, a destination home location, a force flag and a destination CDB
 * name. All values are Strings with plain getters and setters and no checks. Every field defaults
 * to null except force, which defaults to "false".
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Lists all twelve fields, so a Jackson 1.x serializer writes every key in exactly this order.
 */
@JsonPropertyOrder({   "targetList",
	"targetName",
	"targetType", 
	"name", 
	"description", 
	"destinationCdb", 	
	"normalCred", 	
	"privCred",
	"dbCred",
	"destinationOracleHomeLocation", 
	"force", 
	"destinationCDBName"})
@XmlRootElement(name="pdbaasOperationData")
public class PdbaasOperationData {
	// A single string rather than a collection; how multiple targets are separated is left to
	// callers.
	private String targetList=null;
	private String targetName=null;
	private String targetType=null;
	private String name=null;
	private String description=null;
	// destinationCdb and destinationCDBName are separate fields under separate keys; setting one
	// does not change the other.
	private String destinationCdb=null;
	private String normalCred=null;
	private String privCred=null;
    // dbCred sits beside normalCred and privCred as a third credential string, and like them it is
    // stored unparsed.
    private String dbCred=null;
	private String destinationOracleHomeLocation=null;
	// Text flag with default "false"; any string a caller sends replaces it unchanged.
	private String force = "false";
	private String destinationCDBName=null;
	

	public void setTargetList(String targetList){
		this.targetList=targetList;
	}

	public String getTargetList(){
		return targetList;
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

	public void setName(String name) {
		this.name=name;
	}
	
	
	public String getName(){
		return name;
	}

	public void setDescription(String description) {
		this.description=description;
	}
	
	
	public String getDescription(){
		return description;
	}

	public void setDestinationCdb(String destinationCdb) {
		this.destinationCdb=destinationCdb;
	}
	
	
	public String getDestinationCdb(){
		return destinationCdb;
	}

	public void setNormalCred(String normalCred) {
		this.normalCred=normalCred;
	}
	
	
	public String getNormalCred(){
		return normalCred;
	}

	public void setPrivCred(String privCred) {
		this.privCred=privCred;
	}
	
	
	public String getPrivCred(){
		return privCred;
	}
	
	public void setDbCred(String dbCred) {
		this.dbCred=dbCred;
	}
	
	
	public String getDbCred(){
		return dbCred;
	}

	public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
		this.destinationOracleHomeLocation=destinationOracleHomeLocation;
	}
	
	
	public String getDestinationOracleHomeLocation(){
		return destinationOracleHomeLocation;
	}

	public void setForce(String force) {
		this.force=force;
	}
	
	
	public String getForce(){
		return force;
	}

	public void setDestinationCDBName(String destinationCDBName) {
		this.destinationCDBName=destinationCDBName;
	}
	
	
	public String getDestinationCDBName(){
		return destinationCDBName;
	}
}
