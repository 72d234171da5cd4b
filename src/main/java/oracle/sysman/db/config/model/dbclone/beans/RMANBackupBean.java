/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package oracle.sysman.db.config.model.dbclone.beans;

public class RMANBackupBean
{
}
