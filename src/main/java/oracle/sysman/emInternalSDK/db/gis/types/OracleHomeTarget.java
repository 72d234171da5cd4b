/*
 * Plain holder for an Oracle home: its GUID, target name, host, path and a list of associated
 * target GUIDs. It has only the default constructor, so values are filled in through setters, and
 * every field stays null until it is set.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.util.LinkedList;

public class OracleHomeTarget {

	private String ohGuid;
	private String ohTargetName;
	private LinkedList<String> associatedTargetGuid;
	private String hostName;
	private String path;

	public void setOhGuid(String ohGuid){
		this.ohGuid = ohGuid;
	}

	public void setOhTargetName(String ohTargetName){
		this.ohTargetName = ohTargetName;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getAssociatedTargetGuid.
	 */
	public void setAssociatedTargetGuid(LinkedList<String> associatedTargetGuid){
		this.associatedTargetGuid = associatedTargetGuid;
	}
	
	public void setHostName(String hostName){
		this.hostName = hostName;
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	public String getPath(){
		return path;
	}
	
	public String getOhGuid(){
		return ohGuid;
	}
	
	public String getOhTargetName(){
		return ohTargetName;
	}
	
	public String getHostName(){
		return hostName;
	}

	public LinkedList<String> getAssociatedTargetGuid(){
		return associatedTargetGuid;
	}
}
