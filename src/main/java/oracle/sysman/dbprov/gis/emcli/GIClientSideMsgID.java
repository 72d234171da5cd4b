/*
 * Holds the message keys for the software maintenance help group, summary and usage, and a usage
 * and summary key for each of the two switch verbs. Every value equals its constant's name, so the
 * constant and the plain string give the same key.
 */
package oracle.sysman.dbprov.gis.emcli;

public class GIClientSideMsgID
{



    public static final String SOFTWARE_MAINTENANCE_HELP_GROUP             = "SOFTWARE_MAINTENANCE_HELP_GROUP";
    public static final String SOFTWARE_MAINTENANCE_SUMMARY                = "SOFTWARE_MAINTENANCE_SUMMARY";
    public static final String SOFTWARE_MAINTENANCE_USAGE                  = "SOFTWARE_MAINTENANCE_USAGE";
    public static final String SWITCH_DATABASE_USAGE                       = "SWITCH_DATABASE_USAGE";
    public static final String SWITCH_DATABASE_SUMMARY                     = "SWITCH_DATABASE_SUMMARY";
    public static final String SWITCH_GRIDINFRASTRUCTURE_USAGE                     = "SWITCH_GRIDINFRASTRUCTURE_USAGE";
    public static final String SWITCH_GRIDINFRASTRUCTURE_SUMMARY                     = "SWITCH_GRIDINFRASTRUCTURE_SUMMARY";




}
