/*
 * Model for one archive log whose values come from the database rather than from edits. The
 * constructor installs a current and an original ArchivelogAttributes. getInitializer hands out
 * the shared ArchivelogInitializer, which reads the log's row from v$archived_log by name and
 * fills the current attributes. The getters and setters then read and write those current
 * attributes directly.
 */
package oracle.sysman.emo.adm.storage.archivelog;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * The Model class for an archive log
 */
public class Archivelog extends DBObject{
	/**
	 * Constructor for an Archivelog which will set its current and original attributes.
	 */
	public Archivelog() {
		super();
		setCurrentAttributes(new ArchivelogAttributes());
		setOriginalAttributes(new ArchivelogAttributes());
	}

	/**
	 * Method to obtain an initializer for an archivelog.
	 */
	public EMObjectInitializer getInitializer() {
		int iniType = getInitializationType();
		// Only initialization type 0 gets an initializer; any other type yields null.
		if (iniType != 0)
			return null;
		// For database initialization, it may not always be
		// possible to completely initialize an archivelog. Hence we need a
		// specialized initializer
		ArchivelogInitializer arinit = ArchivelogInitializer.getInstance();
		// The initializer is one shared instance, so this locale overwrites whatever an earlier
		// caller set. It must be set before initialize runs, because the initializer formats the
		// three timestamps with it.
		arinit.setLocale(getLocale());
		return arinit;
	}
	public EMObjectSQLGenerator getSQLGenerator() { 
		return null; 
	}

	public void initializeAll() throws AdminObjectException {
		// initialize is called only when isCreating reports false.
		if (isCreating() == false) {
			initialize();
		}
	}
	
	// Getters and setters follow

	public String getSequenceNum() {
		// All getters read the current attributes, never the original ones. After initialization,
		// size is the byte total divided by 1024 and held as a string.
		return ((ArchivelogAttributes)getCurrentAttributes()).sequenceNum;
	}
	/**
	 * Each setter trims its argument, so a null value throws NullPointerException. Values loaded
	 * by the initializer are stored without trimming.
	 */
	public void setSequenceNum(String sequenceNum) {
		((ArchivelogAttributes)getCurrentAttributes()).sequenceNum = sequenceNum.trim();
	}
	public String getSize() {
		return ((ArchivelogAttributes)getCurrentAttributes()).size;
	}
	public void setSize(String size) {
		((ArchivelogAttributes)getCurrentAttributes()).size = size.trim();
	}
	public String getArchivalTime() {
		return ((ArchivelogAttributes)getCurrentAttributes()).archivalTime;
	}
	public void setArchivalTime(String archivalTime) {
		((ArchivelogAttributes)getCurrentAttributes()).archivalTime = archivalTime.trim();
	}
	public String getFirstChangeNum() {
		return ((ArchivelogAttributes)getCurrentAttributes()).firstChangeNum;
	}
	public void setFirstChangeNum(String firstChangeNum) {
		((ArchivelogAttributes)getCurrentAttributes()).firstChangeNum = firstChangeNum.trim();
	}
	public String getFirstChangeTime() {
		return ((ArchivelogAttributes)getCurrentAttributes()).firstChangeTime;
	}
	public void setFirstChangeTime(String firstChangeTime) {
		((ArchivelogAttributes)getCurrentAttributes()).firstChangeTime = firstChangeTime.trim();
	}
	public String getLastChangeNum() {
		return ((ArchivelogAttributes)getCurrentAttributes()).lastChangeNum;
	}
	public void setLastChangeNum(String lastChangeNum) {
		((ArchivelogAttributes)getCurrentAttributes()).lastChangeNum = lastChangeNum.trim();
	}
	public String getLastChangeTime() {
		return ((ArchivelogAttributes)getCurrentAttributes()).lastChangeTime;
	}
	public void setLastChangeTime(String lastChangeTime) {
		((ArchivelogAttributes)getCurrentAttributes()).lastChangeTime = lastChangeTime.trim();
	}

}
