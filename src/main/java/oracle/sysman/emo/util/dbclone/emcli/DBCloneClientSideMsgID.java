/*
 * Declares the five string keys for the clone and refresh help texts; each constant's value equals
 * its own name.
 */
package oracle.sysman.emo.util.dbclone.emcli;

public interface DBCloneClientSideMsgID {
  public final static String DBCLONE_HELP_GROUP = "DBCLONE_HELP_GROUP";
  public final static String DBCLONE_SUMMARY = "DBCLONE_SUMMARY";
  public final static String DBCLONE_USAGE = "DBCLONE_USAGE";
  public final static String DBCLONE_REFRESH_SUMMARY = "DBCLONE_REFRESH_SUMMARY";
  public final static String DBCLONE_REFRESH_USAGE = "DBCLONE_REFRESH_USAGE";
}
