package oracle.sysman.db.discovery.pagemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Backing state for the cluster database add page; like DbAddPageModel, but connection details are
 * kept per instance in racInstancesList rather than in the property rows.
 */
public class RACDbAddPageModel {

	private String targetName;
	private String databaseSystem;
	private boolean isContainerDatabase = false;
	private String pdbManageMode;
	private List<HashMap<String,String>> propertiesList;
	private List<HashMap<String,String>> pluggabledbsList;
	private List<HashMap<String,String>> racInstancesList;
	
	/**
	 * Each initializer fills one independent field, so their order does not matter, but all must
	 * run before any getter returns a usable list.
	 */
	public RACDbAddPageModel(){
		//initialize Database Properties
		this.initializePropertiesList();
				
		//initialize Pluggable Database Table
		this.initializePluggabledbsList();
		
		//initialize Pdb Manage Mode option
		this.initializePdbManageMode();
		
		//initialize Rac Instances Information
		this.initializeRacInstancesList();
	}
	
	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		return targetName;
	}
	/**
	 * @param databaseSystem the databaseSystem to set
	 */
	public void setDatabaseSystem(String databaseSystem) {
		this.databaseSystem = databaseSystem;
	}
	/**
	 * @return the databaseSystem
	 */
	public String getDatabaseSystem() {
		return databaseSystem;
	}
	/**
	 * @param isContainerDatabase the isContainerDatabase to set
	 */
	public void setIsContainerDatabase(boolean isContainerDatabase) {
		this.isContainerDatabase = isContainerDatabase;
	}
	/**
	 * @return the isContainerDatabase
	 */
	public boolean getIsContainerDatabase() {
		return isContainerDatabase;
	}
	
	/**
	 * @param pdbManageMode the pdbManageMode to set
	 */
	public void setPdbManageMode(String pdbManageMode) {
		this.pdbManageMode = pdbManageMode;
	}
	/**
	 * @return the pdbManageMode
	 */
	public String getPdbManageMode() {
		return pdbManageMode;
	}
	
	private void initializePdbManageMode(){
		this.pdbManageMode = "Auto";
	}
	
	
	/**
	 * @param propertiesList the propertiesList to set
	 */
	public void setPropertiesList(List<HashMap<String,String>> propertiesList) {
		this.propertiesList = propertiesList;
	}
	/**
	 * @return the propertiesList
	 */
	public List<HashMap<String, String>> getPropertiesList() {
		return propertiesList;
	}
	
	private void initializePropertiesList(){
		propertiesList = new ArrayList<HashMap<String, String>>();
		// Lists Cluster Name and Service Name in place of the machine name, port and SID
		// properties, which move to each instance row; order is the display order.
		String [] propertyNameArray =  {"Oracle Home Path","Monitor Username","Monitor Password","Role","Cluster Name","Service Name","Preferred Connect String"};
		List<String> listPropertyNames = Arrays.asList(propertyNameArray);
		for(String propName : listPropertyNames){
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("Name", propName);
			row.put("Value", "");
			propertiesList.add(row);
		}
	}
	
	/**
	 * @param pluggabledbsList the pluggabledbsList to set
	 */
	public void setPluggabledbsList(List<HashMap<String,String>> pluggabledbsList) {
		this.pluggabledbsList = pluggabledbsList;
	}
	
	/**
	 * @return the pluggabledbsList
	 */
	public List<HashMap<String,String>> getPluggabledbsList() {
		return pluggabledbsList;
	}
	
	private void initializePluggabledbsList(){
		pluggabledbsList = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> row = new HashMap<String,String>();
		row.put("Target Name","" );
		row.put("Name", "");
		row.put("Service Name","");
		pluggabledbsList.add(row);
	}
	
	/**
	 * Keys must match initializePluggabledbsList so added rows expose the same three cells, each
	 * starting empty.
	 */
	public void addPluggabledbRow(){
		HashMap<String,String> row = new HashMap<String,String>();
		row.put("Target Name","" );
		row.put("Name", "");
		row.put("Service Name","");
		this.pluggabledbsList.add(row);
	}
	
	/**
	 * Does nothing, so rows are never removed from the pluggable database table here.
	 */
	public void deletePluggabledbRow(){
	}
	
	/**
	 * @param racInstancesList the racInstancesList to set
	 */
	public void setRacInstancesList(List<HashMap<String,String>> racInstancesList) {
		this.racInstancesList = racInstancesList;
	}
	/**
	 * @return the racInstancesList
	 */
	public List<HashMap<String,String>> getRacInstancesList() {
		return racInstancesList;
	}
	
	/**
	 * Starts with one blank instance row; each row carries its own host, listener machine name,
	 * port and SID, all empty strings.
	 */
	private void initializeRacInstancesList(){
		racInstancesList = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> row = new HashMap<String,String>();
		row.put("Target Name","" );
		row.put("Host", "");
		row.put("Listener Machine Name","");
		row.put("Port","" );
		row.put("SID", "");
		racInstancesList.add(row);
	}
}
