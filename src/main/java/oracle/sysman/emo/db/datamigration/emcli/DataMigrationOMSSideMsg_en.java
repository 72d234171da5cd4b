/*
 * Empty subclass, so the English bundle inherits DataMigrationOMSSideMsg's messages unchanged.
 */
package oracle.sysman.emo.db.datamigration.emcli;

public class DataMigrationOMSSideMsg_en extends DataMigrationOMSSideMsg{
  //No implementation
}
