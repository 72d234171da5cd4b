package oracle.sysman.db.provcommon.model.regions.winsec.rb;

import java.util.ListResourceBundle;

/**
 * English message bundle of the Windows security region.
 */
public class WinSecurityRegionMsg extends ListResourceBundle
{
  public static final String WINSEC_NAMED_CRED_EMPTY_ERR = "WINSEC_NAMED_CRED_EMPTY_ERR";
  public static final String WINSEC_PREF_CRED_SET_EMPTY_ERR = "WINSEC_PREF_CRED_SET_EMPTY_ERR";
  public static final String WINSEC_CRED_OPT_EMPTY_ERR = "WINSEC_CRED_OPT_EMPTY_ERR";

  public WinSecurityRegionMsg()
  {
    super();
  }

  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {WINSEC_NAMED_CRED_EMPTY_ERR,
     "The named credential of the Oracle Home user is not specified. Select a named credential or decline the Windows security option."},
    {WINSEC_PREF_CRED_SET_EMPTY_ERR,
     "The preferred credential set of the Oracle Home user is not specified. Select a credential set or decline the Windows security option."},
    {WINSEC_CRED_OPT_EMPTY_ERR,
     "Choose whether the Oracle Home user credential is a preferred or a named credential, or decline the Windows security option."},
  };
}
