/*
 * Names the three keys under which the migrate bundle stores its text.
 */
package oracle.sysman.db.conf.secureConf.emcli;

public interface DBTgtMigrateClientSideMsgID
{
  String VERB_HELP_GROUP = "VERB_HELP_GROUP";

  String VERB_SUMMARY = "VERB_SUMMARY";

  String VERB_USAGE = "VERB_USAGE";
}
