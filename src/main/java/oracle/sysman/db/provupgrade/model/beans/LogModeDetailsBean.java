/*
 * Holds a database instance name with two archive-log mode flags, one for the source and one for
 * the destination; only the destination flag can change after construction.
 */
package oracle.sysman.db.provupgrade.model.beans;

public class LogModeDetailsBean {

	private String dbInstName = "";
	private boolean sourceLogArchiveMode = false;
	private boolean destinationLogArchiveMode = false;
	
	/**
	 * Seeds the destination flag from the source flag, so both start equal until
	 * setDestinationLogArchiveMode is called. Both constructors overwrite the empty-string default
	 * of dbInstName, so it can end up null.
	 */
	public LogModeDetailsBean(String dbInstName, boolean sourceLogMode){
		this.dbInstName = dbInstName;
		this.destinationLogArchiveMode = sourceLogMode;
		this.sourceLogArchiveMode = sourceLogMode;
	}
	
	public LogModeDetailsBean(String dbInstName, boolean sourceLogMode, boolean destinationLogMode){
		this.dbInstName = dbInstName;
		this.sourceLogArchiveMode = sourceLogMode;
		this.destinationLogArchiveMode = destinationLogMode;
	}
	
	public String getDbInstName() {
		return dbInstName;
	}

	public boolean isSourceLogArchiveMode() {
		return sourceLogArchiveMode;
	}

	public boolean isDestinationLogArchiveMode() {
		return destinationLogArchiveMode;
	}

	public void setDestinationLogArchiveMode(boolean destinationLogArchiveMode) {
		this.destinationLogArchiveMode = destinationLogArchiveMode;
	}
}
