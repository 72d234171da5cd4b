/*
 * Defines the string keys that name each entry of DbProvCommonCredRegionMsg, so the code that
 * reads the bundle and the bundle's own rows refer to the same constants; every value equals its
 * constant's name.
 */
package oracle.sysman.db.provcommon.model.regions.dbcred.rb;

/**
 * A new message needs both a constant here and a row with the same key in
 * DbProvCommonCredRegionMsg; asking the bundle for a key that has no row makes
 * ResourceBundle.getString throw MissingResourceException.
 */
public class DbProvCommonCredRegionMsgID
{
  public static final String CRED_OPT_DESC                           = "CRED_OPT_DESC"; 
  public static final String PREFERRED_CRED_NAME                     = "PREFERRED_CRED_NAME"; 
  public static final String NAMED_CRED                              = "NAMED_CRED"; 
  public static final String PREFERRED_CRED_SET_NAME                 = "PREFERRED_CRED_SET_NAME";
  public static final String SAME_FOR_ALL                            = "SAME_FOR_ALL";
  public static final String DIFF_FOR_EACH                           = "DIFF_FOR_EACH";
  public static final String HOST_NAME_COL                           = "HOST_NAME_COL";
  public static final String TARGET_NAME_COL                         = "TARGET_NAME_COL";
  public static final String ORACLE_HOME_NAME_COL                    = "ORACLE_HOME_NAME_COL";
  public static final String CREDENTIAL_COL                          = "CREDENTIAL_COL";
  public static final String ADD_NEW_CRED_TITLE                      = "ADD_NEW_CRED_TITLE"; 
  /**
   * The _SUMM and _DESC keys come in pairs, a short summary and a longer description of the same
   * error condition; the two PRIV_DELEGATIOM keys pair as header and message in the same way.
   */
  public static final String NAMED_CRED_EMPTY_ERR_MSG_SUMM           = "NAMED_CRED_EMPTY_ERR_MSG_SUMM";
  public static final String NAMED_CRED_EMPTY_ERR_MSG_DESC           = "NAMED_CRED_EMPTY_ERR_MSG_DESC";
  public static final String NAMED_CRED_INCORRECT_ERR_MSG_SUMM       = "NAMED_CRED_INCORRECT_ERR_MSG_SUMM";
  public static final String NAMED_CRED_INCORRECT_ERR_MSG_DESC       = "NAMED_CRED_INCORRECT_ERR_MSG_DESC";
  public static final String PREFERRED_CRED_EMPTY_ERR_MSG_SUMM      = "PREFERRED_CRED_EMPTY_ERR_MSG_SUMM";
  public static final String PREFERRED_CRED_EMPTY_ERR_MSG_DESC      = "PREFERRED_CRED_EMPTY_ERR_MSG_DESC";
  public static final String PREFERRED_CRED_INVALID_ERR_MSG_SUMM    = "PREFERRED_CRED_INVALID_ERR_MSG_SUMM";
  public static final String PREFERRED_CRED_INVALID_ERR_MSG_DESC    = "PREFERRED_CRED_INVALID_ERR_MSG_DESC";
  public static final String NAMED_CRED_ALREADY_EXISTS               = "NAMED_CRED_ALREADY_EXISTS";
  public static final String PRIV_DELEGATIOM_ERR_MSG_HDR             = "PRIV_DELEGATIOM_ERR_MSG_HDR";
  public static final String PRIV_DELEGATIOM_ERR_MSG                 = "PRIV_DELEGATIOM_ERR_MSG";
}
