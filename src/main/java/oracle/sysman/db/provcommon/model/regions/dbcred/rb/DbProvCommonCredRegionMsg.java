/*
 * Supplies the default English display strings for the credential-selection region: option labels,
 * table column headers, a dialog title, and summary and description pairs for named-credential,
 * preferred-credential and privilege-delegation errors. Each row pairs a key constant from
 * DbProvCommonCredRegionMsgID with its text, and ListResourceBundle serves those rows by key
 * through getContents.
 */
package oracle.sysman.db.provcommon.model.regions.dbcred.rb;

import java.util.ListResourceBundle;

/**
 * Lookups by this class's base name resolve here whenever no locale-specific bundle of the same
 * base name supplies the key.
 */
public class DbProvCommonCredRegionMsg extends ListResourceBundle
{
  public DbProvCommonCredRegionMsg()
  {
    super();
  }

  /**
   * Returns the shared static array itself rather than a copy, so any change made to it would
   * alter the texts for every later lookup.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each inner array is exactly one key and one value; the trailing commas after some values are
   * legal initializer syntax and add no third element. Keys must be unique, because a repeated key
   * would keep only one text. Texts with {0} take one argument, and under java.text.MessageFormat
   * a doubled apostrophe prints as a single quote, so ''{0}'' with the argument host1 renders as
   * 'host1'.
   */
  static final Object[][] contents =
  {
    {DbProvCommonCredRegionMsgID.CRED_OPT_DESC, "Select Credential Option"},
    {DbProvCommonCredRegionMsgID.PREFERRED_CRED_NAME, "Use Preferred Credentials"},
    {DbProvCommonCredRegionMsgID.NAMED_CRED, "Override Preferred Credentials"},
    {DbProvCommonCredRegionMsgID.PREFERRED_CRED_SET_NAME, "Credential Set"},
    {DbProvCommonCredRegionMsgID.SAME_FOR_ALL, "Same for All Hosts"},
    {DbProvCommonCredRegionMsgID.DIFF_FOR_EACH, "Different for Each Host"},
    {DbProvCommonCredRegionMsgID.HOST_NAME_COL, "Host"},
    {DbProvCommonCredRegionMsgID.TARGET_NAME_COL, "Target"},
    {DbProvCommonCredRegionMsgID.ORACLE_HOME_NAME_COL, "Oracle Home"},
    {DbProvCommonCredRegionMsgID.CREDENTIAL_COL, "Credential"},
    {DbProvCommonCredRegionMsgID.ADD_NEW_CRED_TITLE, "Add new credentials"},
    {
      DbProvCommonCredRegionMsgID.NAMED_CRED_EMPTY_ERR_MSG_SUMM,
      "Named Credentials cannot be empty."
    },
    {
      DbProvCommonCredRegionMsgID.NAMED_CRED_EMPTY_ERR_MSG_DESC,
      "Select a valid named credentials."
    },
    {      
      DbProvCommonCredRegionMsgID.NAMED_CRED_INCORRECT_ERR_MSG_SUMM,
      "Invalid Named credentials.",
    },
    {
      DbProvCommonCredRegionMsgID.NAMED_CRED_INCORRECT_ERR_MSG_DESC,
      "Selected named credential for target {0} contains invalid values. " +
      "Ensure a valid username and password is provided. Please select another " +
      "credential or correct the selected credential properties at page ''Setup > " +
      "Security > Named Credentials''.",
    },
    {
      DbProvCommonCredRegionMsgID.PREFERRED_CRED_EMPTY_ERR_MSG_SUMM,
      "Preferred Credentials not set.",
    },
    {
      DbProvCommonCredRegionMsgID.PREFERRED_CRED_EMPTY_ERR_MSG_DESC,
      "Preferred Credentials not set for credential set ''{0}''. Please set " +
      "Preferred Credentials at page ''Setup > Security > Preferred Credentials''.",
    },
    {
      DbProvCommonCredRegionMsgID.PREFERRED_CRED_INVALID_ERR_MSG_SUMM,
      "Invalid Preferred Credentials.",
    },
    {
      DbProvCommonCredRegionMsgID.PREFERRED_CRED_INVALID_ERR_MSG_DESC,
      "Selected preferred credential for target {0} contains invalid values. " +
      "Ensure a valid username and password is provided. Please correct the " +
      "selected preferred credential properties at page ''Setup > Security > " +
      "Preferred Credentials''."
    },
    {
     DbProvCommonCredRegionMsgID.NAMED_CRED_ALREADY_EXISTS,
     "This credential name already exists. Provide a unique name for the credential."
    },
    {
      DbProvCommonCredRegionMsgID.PRIV_DELEGATIOM_ERR_MSG_HDR,
      "Missing Privilege Delegation settings"
    },
    {
      DbProvCommonCredRegionMsgID.PRIV_DELEGATIOM_ERR_MSG,
      "The Privilege Delegation settings is not configured for the host(s) ''{0}''. You may set " +
      "the Privilege Delegation settings for the host using ''Setup > Security > " +
      "Privilege Delegation''."
    }
  };
}
