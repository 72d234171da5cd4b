package oracle.sysman.db.provcommon.model.regions.winsec.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonValidationMessage;
import oracle.sysman.db.provcommon.model.exception.DbProvCommonValidationException;
import oracle.sysman.db.provcommon.model.regions.winsec.rb.WinSecurityRegionMsg;

/**
 * The input of the Windows security region: whether the user declines to run the Oracle home's
 * services as a dedicated Windows user, and otherwise the credential of that user, given as a
 * preferred credential set (CRED_OPT_PREFERRED) or a named credential (CRED_OPT_NAMED). It also
 * holds whether the region is shown, whether it is locked and whether the user is an operator.
 */
public class WinSecurityRegionInputParam
{
  public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
  public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";

  private boolean declineSecurityOption;
  private String credOption = CRED_OPT_NAMED;
  private String namedCred;
  private String prefCredSetName;
  private boolean rendered;
  private boolean lockWindowsSecuritySection;
  private boolean isOperator;

  public WinSecurityRegionInputParam()
  {
  }

  /**
   * Checks that a credential is given unless the security option is declined.
   *
   * @throws DbProvCommonValidationException with the errors found
   */
  public void validate(Locale locale) throws DbProvCommonValidationException
  {
    if (declineSecurityOption)
    {
      return;
    }
    ResourceBundle rb = ResourceBundle.getBundle(WinSecurityRegionMsg.class.getName(),
                                                 locale == null ? Locale.getDefault() : locale);
    List<DbProvCommonValidationMessage> errors = new ArrayList<DbProvCommonValidationMessage>();
    if (CRED_OPT_NAMED.equals(credOption))
    {
      if (isEmpty(namedCred))
      {
        errors.add(error(rb, WinSecurityRegionMsg.WINSEC_NAMED_CRED_EMPTY_ERR));
      }
    }
    else if (CRED_OPT_PREFERRED.equals(credOption))
    {
      if (isEmpty(prefCredSetName))
      {
        errors.add(error(rb, WinSecurityRegionMsg.WINSEC_PREF_CRED_SET_EMPTY_ERR));
      }
    }
    else
    {
      errors.add(error(rb, WinSecurityRegionMsg.WINSEC_CRED_OPT_EMPTY_ERR));
    }
    if (!errors.isEmpty())
    {
      throw new DbProvCommonValidationException(errors);
    }
  }

  private static DbProvCommonValidationMessage error(ResourceBundle rb, String key)
  {
    return new DbProvCommonValidationMessage(DbProvCommonValidationMessage.SEVERITY_TYPE.ERROR,
                                             rb.getString(key), key);
  }

  private static boolean isEmpty(String s)
  {
    return s == null || s.trim().isEmpty();
  }

  /**
   * @return true when the user runs the Oracle home's services without a dedicated user
   */
  public boolean isDeclineSecurityOption()
  {
    return declineSecurityOption;
  }

  public void setDeclineSecurityOption(boolean declineSecurityOption)
  {
    this.declineSecurityOption = declineSecurityOption;
  }

  /**
   * @return CRED_OPT_PREFERRED or CRED_OPT_NAMED
   */
  public String getCredOption()
  {
    return credOption;
  }

  public void setCredOption(String credOption)
  {
    this.credOption = credOption;
  }

  public String getNamedCred()
  {
    return namedCred;
  }

  public void setNamedCred(String namedCred)
  {
    this.namedCred = namedCred;
  }

  public String getPrefCredSetName()
  {
    return prefCredSetName;
  }

  public void setPrefCredSetName(String prefCredSetName)
  {
    this.prefCredSetName = prefCredSetName;
  }

  public boolean isRendered()
  {
    return rendered;
  }

  public void setRendered(boolean rendered)
  {
    this.rendered = rendered;
  }

  public boolean isLockWindowsSecuritySection()
  {
    return lockWindowsSecuritySection;
  }

  public void setLockWindowsSecuritySection(boolean lockWindowsSecuritySection)
  {
    this.lockWindowsSecuritySection = lockWindowsSecuritySection;
  }

  public boolean isOperator()
  {
    return isOperator;
  }

  public void setIsOperator(boolean isOperator)
  {
    this.isOperator = isOperator;
  }
}
