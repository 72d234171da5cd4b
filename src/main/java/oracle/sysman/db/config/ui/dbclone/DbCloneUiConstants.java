/*
 * Holds string constants for the clone pages. DBCLONE_TRAIN_PAGEMODEL is the key that both view
 * beans pass to DbProvCommonUIUtil.getEMObject to fetch the shared DbCloneTrainPageModel. The
 * other values are short identifiers used as they stand.
 */
package oracle.sysman.db.config.ui.dbclone;

public class DbCloneUiConstants
{
  public static final String  DBCLONE_TRAIN_PAGEMODEL = "trainBean";
  public static final String  SI_ORACLE_HOME_FIELD = "it3";
  public static final String  SI_HOST_FIELD = "it18";
  public static final String  SI_DEST_CREDS_LOV = "cil81";
  public static final String  SI_PRIV_CREDS_LOV = "ci972";

  public static final String  RAC_ORACLE_HOME_FIELD = "it6";
  public static final String  RAC_DB_TYPE_DROPDOWN = "soc2";
  public static final String  RAC_NAME_FIELD = "it5";
  public static final String  RAC_OH_PANEL = "plam3";
  public static final String  RAC_CREDS_LOV = "cil82";
  public static final String  RAC_PRIV_CREDS_LOV = "ci9l2";
  public static final String  RAC_NODES_PANEL = "ph14";
  public static final String  SRC_HOST_CREDS_FIELD = "it4";
  public static final String  SRC_DB_CREDS_FIELD = "it7";
  public static final String  BACKUPS_TIMELINE = "tl1";
  public static final String  RAC_CREDS_FIELD = "it16";
  public static final String  EXISTING_SERVERPOOL_FIELD = "it151";
  public static final String  RAC_PRIV_CREDS_FIELD = "it17";
  public static final String  SI_PRIV_CREDS_FIELD = "it19";
  public static final String  SI_DEST_CREDS_FIELD = "it15";
  /**
   * This is the only value here that already starts with "emT:". addErrMsgForPageComponents would
   * therefore pass it on unchanged, while the bare values would get that prefix added.
   */
  public static final String  PROFILE_LOC_FIELD = "emT:pt1:it111";
}
