/*
 * Holds the service target name and type, the database system name, the CDB target name and type,
 * a PDB target name and a map of service target properties. Each field has a plain getter and
 * setter with no checks, so one piece of code can fill an instance and another can read it back
 * later. Every field stays null until its setter is called.
 */
package oracle.sysman.dbsvc.pdbaas.move;

import java.util.HashMap;

/*
 *  This class is just a mechanism of passing some data from one part of the doaction code on to the other part via 
 *  pageContext or other object stores.
 */

public class PDBaaSDetails 
{
    
	
	 private String svcTgtName;
	 
	 private String svcTgtType;
	 
	 private String dbSysName;
	 
	 private String cdbTargetName;
	 
	 private String cdbTargetType;
	 
	 private String critPdbTgtName;
	 
	 private HashMap<Object, Object> svcTgtProps;

	public void setSvcTgtName(String svcTgtName) {
		this.svcTgtName = svcTgtName;
	}

	public String getSvcTgtName() {
		return svcTgtName;
	}

	public void setSvcTgtType(String svcTgtType) {
		this.svcTgtType = svcTgtType;
	}

	public String getSvcTgtType() {
		return svcTgtType;
	}
	
	public void setDbSysName(String dbSysName) {
		this.dbSysName = dbSysName;
	}

	public String getDbSysName() {
		return dbSysName;
	}

	public void setCdbTargetName(String cdbTargetName) {
		this.cdbTargetName = cdbTargetName;
	}

	public String getCdbTargetName() {
		return cdbTargetName;
	}

	public void setCdbTargetType(String cdbTargetType) {
		this.cdbTargetType = cdbTargetType;
	}

	public String getCdbTargetType() {
		return cdbTargetType;
	}

	public void setCritPdbTgtName(String critPdbTgtName) {
		this.critPdbTgtName = critPdbTgtName;
	}

	public String getCritPdbTgtName() {
		return critPdbTgtName;
	}

	/**
	 * The setter keeps the caller's map object itself rather than a copy, so changes made through
	 * either reference show up in both.
	 */
	public void setSvcTgtProps(HashMap<Object, Object> svcTgtProps) {
		this.svcTgtProps = svcTgtProps;
	}

	public HashMap<Object, Object> getSvcTgtProps() {
		return svcTgtProps;
	}

	

}
