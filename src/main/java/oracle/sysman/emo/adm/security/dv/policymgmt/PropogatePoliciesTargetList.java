/*
 * Keeps propagation targets in a hash map keyed by the lowercased "name-type" string, so add,
 * lookup and removal ignore case. Adding a target whose key already exists replaces the earlier
 * one.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class PropogatePoliciesTargetList {

	Map dvTargets = null;
	  
	private static final Category s_log =
	    Category.getInstance ("dv.PropogatePoliciesTargetList");

	public PropogatePoliciesTargetList() {
		dvTargets = new HashMap();
	}
	
	public void addDVTarget(PropogatePoliciesTarget dvTarget) {
			// Example: name "ORCL" and type "oracle_database" give the key "orcl-oracle_database".
			dvTargets.put(getTargetKey(dvTarget).toLowerCase(), dvTarget);
	}
	
	public void removeDVTarget(PropogatePoliciesTarget dvTarget) {	
			dvTargets.remove(getTargetKey(dvTarget).toLowerCase());
	}
	
	public void removeDVTarget(String targetDBName, String targetType) {	
		// Lowercasing each part before joining gives the same key as lowercasing the joined string
		// in addDVTarget.
		dvTargets.remove(targetDBName.toLowerCase() + "-" + targetType.toLowerCase());
	}

	public String getTargetKey(PropogatePoliciesTarget dvTarget) {
		// Returns the key before lowercasing, so every caller lowercases it itself.
		return dvTarget.getTargetDatabaseName() + "-" + dvTarget.getTargetType();
	}

	
	public PropogatePoliciesTarget getPropogatePoliciesTarget(String targetDBName, String targetType) {
		
		PropogatePoliciesTarget dvTarget = null;
		
		dvTarget =(PropogatePoliciesTarget)dvTargets.get((targetDBName + "-" + targetType).toLowerCase());
		
		return dvTarget;
	}
	
	/**
	 * Returns the live map, not a copy, so changes made through it alter this list.
	 */
	public Map getTargetList() {
		return dvTargets;
	}
}
