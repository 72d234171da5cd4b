/*
 * Holds a database's version, run state, backup status and archive logging mode as strings that
 * callers set, and answers the IDatabaseState queries from them. Each query compares one field
 * against a fixed word, ignoring case. The fields start as null, so the matching setter has to be
 * called before its query.
 */
package oracle.sysman.assistants.common.dbobj;

import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;

public class Database implements IDatabaseState
{

	private DatabaseInfo m_dbInfo = null;

	private String m_version = null;

	private String m_state = null;

	private String m_backupStatus = null;

	private String m_archiveLoggingMode = null;

	public Database(DatabaseInfo dbInfo)
	{
		m_dbInfo = dbInfo;
	}

	public void setState(String state)
	{
		m_state = state;
	}

	public void setBackupStatus(String backupStatus)
	{
		m_backupStatus = backupStatus;
	}

	public void setVersion(String version)
	{
		m_version = version;
	}

	public String getVersion()
	{
		return m_version;
	}

	/**
	 * The state checks are exclusive because each needs the whole state to match. For example,
	 * "OPEN MIGRATE" makes isMigrateRunning true but isOpen false.
	 */
	public boolean isStarted()
	{
		return m_state.equalsIgnoreCase("STARTED");
	}

	public boolean isMounted()
	{
		return m_state.equalsIgnoreCase("MOUNTED");
	}

	public boolean isOpen()
	{
		return m_state.equalsIgnoreCase("OPEN");
	}

	public boolean isMigrateRunning()
	{
		return m_state.equalsIgnoreCase("OPEN MIGRATE");
	}

	/**
	 * Any status other than "NOT ACTIVE" counts as running. Because case is ignored, "not active"
	 * also gives false.
	 */
	public boolean isBackupRunning()
	{
		/***
		 * not active: not performing backup, recovery other than backup status
		 * is running: performing restore/recovery, not backup status is
		 * waiting: waiting for availability of devices
		 ***/
		return !(m_backupStatus.equalsIgnoreCase("NOT ACTIVE")) ? true : false;
	}

	public void setArchiveLoggingMode(String mode)
	{
		m_archiveLoggingMode = mode;
	}

	/**
	 * Only the exact word "ARCHIVELOG" gives true, so "NOARCHIVELOG" gives false.
	 */
	public boolean isArchiveLoggingOn()
	{
		return m_archiveLoggingMode.equalsIgnoreCase("ARCHIVELOG") ? true : false;
	}

}
