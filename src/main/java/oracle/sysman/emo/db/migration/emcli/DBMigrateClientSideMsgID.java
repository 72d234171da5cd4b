/*
 * Names the three keys of DBMigrateClientSideMsg as constants, matching its table strings exactly.
 */
package oracle.sysman.emo.db.migration.emcli;

public class DBMigrateClientSideMsgID {
	
  //Label msgs
	public static final String DBMIGRATE_HELP_GROUP = "DBMIGRATE_HELP_GROUP";
  public static final String DBMIGRATE_SUMMARY = "DBMIGRATE_SUMMARY";
  public static final String DBMIGRATE_USAGE = "DBMIGRATE_USAGE";

  
}
