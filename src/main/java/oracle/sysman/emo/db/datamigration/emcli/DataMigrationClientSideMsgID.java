/*
 * Constants naming the three data migration bundle keys; each value equals its name.
 */
package oracle.sysman.emo.db.datamigration.emcli;

public class DataMigrationClientSideMsgID
{
    public static final String DATAMIGRATION_HELP_GROUP = "DATAMIGRATION_HELP_GROUP";
    public static final String DATAMIGRATION_SUMMARY = "DATAMIGRATION_SUMMARY";
    public static final String DATAMIGRATION_USAGE = "DATAMIGRATION_USAGE";
}
