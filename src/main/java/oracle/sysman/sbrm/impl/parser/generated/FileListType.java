/*
 * Contract for reading the BackupFiles and RestoreFiles child lists of a file list.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public
interface FileListType   
{

  java.util.List getBackupFiles();

  java.util.List getRestoreFiles();

}
