/*
 * Holds the editable state of a page that adds one database target: plain fields plus two tables
 * stored as lists of string maps, one map per row, keyed by column label. The constructor fills
 * both tables with blank rows and sets the manage mode default, so the getters return non-null
 * values until a setter replaces them.
 */
package oracle.sysman.db.discovery.pagemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DbAddPageModel {
	
	private String targetName;
	private String databaseSystem;
	private boolean isContainerDatabase = false;
	private String pdbManageMode;
	/**
	 * One map per property, with keys "Name" and "Value", in the fixed order set by
	 * initializePropertiesList.
	 */
	private List<HashMap<String,String>> propertiesList;
	/**
	 * One map per pluggable database, with keys "Target Name", "Name" and "Service Name".
	 */
	private List<HashMap<String,String>> pluggabledbsList;
	
	public DbAddPageModel(){
		//initialize propertiesList
		this.initializePropertiesList();
		
		//initialize pluggableDbList
		this.initializePluggabledbsList();
		
		//initialize pdbManageMode
		this.initializePdbManageMode();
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
		// Eight labels give eight rows, each starting with an empty-string Value.
		String [] propertyNameArray =  {"Oracle Home Path","Monitor Username","Monitor Password","Role","Listener Machine Name","Port","Database SID","Preferred Connect String"};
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
		// This swaps the list reference, and addPluggabledbRow later appends to the new list;
		// passing null makes that append throw NullPointerException.
		this.pluggabledbsList = pluggabledbsList;
	}
	/**
	 * @return the pluggabledbsList
	 */
	public List<HashMap<String, String>> getPluggabledbsList() {
		return pluggabledbsList;
	}
	
	private void initializePluggabledbsList(){
		// The table starts with exactly one blank row.
		pluggabledbsList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Target Name", "");
		row.put("Name", "");
		row.put("Service Name", "");
		pluggabledbsList.add(row);
	}
	
	/**
	 * The new row has the same three empty keys as the initial row and goes at the end of the
	 * list.
	 */
	public void addPluggabledbRow(){
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Target Name", "");
		row.put("Name", "");
		row.put("Service Name", "");
		pluggabledbsList.add(row);
	}
	
	public void deletePluggabledbRow(){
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
		// "Auto" stays the mode until setPdbManageMode changes it.
		this.pdbManageMode = "Auto";
	}
}
