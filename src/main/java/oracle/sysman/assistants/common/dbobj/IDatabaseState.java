/*
 * Yes-or-no queries on a database's run state, backup state and archive logging.
 */
package oracle.sysman.assistants.common.dbobj;

public interface IDatabaseState
{

	boolean isStarted();

	boolean isMounted();

	boolean isOpen();

	boolean isBackupRunning();

	boolean isMigrateRunning();

	boolean isArchiveLoggingOn();

}
