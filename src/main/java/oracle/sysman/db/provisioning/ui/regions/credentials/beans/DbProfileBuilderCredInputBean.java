/*
 * Carries one target's credential choice between the page model and the view: the target it
 * applies to, whether preferred or named credentials are used, and the chosen preferred set or
 * named credential. The page model fills empty selections with defaults, and the view shows this
 * same instance as the single row of its credential table, so both read and write one shared
 * state.
 */
package oracle.sysman.db.provisioning.ui.regions.credentials.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class DbProfileBuilderCredInputBean
{
  private String targetName;
  private String targetType;
  private String hostName;
  private String credRegionId;
  /**
   * Starts on preferred and holds either CRED_OPT_PREFERRED or CRED_OPT_NAMED from
   * DbProfileBuilderCredConstants.
   */
  private String credOption = "CRED_OPT_PREFERRED";
  /**
   * Stays null until the page model picks a default set or the user selects one; a non-empty name
   * stops the page model from replacing the choice.
   */
  private String prefCredSetSelectedName = null;
  private String prefCredSetSelectedValue = null;
  private EMCredentialInfo namedCredSelected = null;
  
  public DbProfileBuilderCredInputBean(String credRegionId, String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.credRegionId = credRegionId;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setCredOption(String credOption)
  {
    this.credOption = credOption;
  }

  public String getCredOption()
  {
    return credOption;
  }

  public void setPrefCredSetSelectedName(String prefCredSetSelectedName)
  {
    this.prefCredSetSelectedName = prefCredSetSelectedName;
  }

  public String getPrefCredSetSelectedName()
  {
    return prefCredSetSelectedName;
  }

  public void setPrefCredSetSelectedValue(String prefCredSetSelectedValue)
  {
    this.prefCredSetSelectedValue = prefCredSetSelectedValue;
  }

  public String getPrefCredSetSelectedValue()
  {
    return prefCredSetSelectedValue;
  }

  public void setNamedCredSelected(EMCredentialInfo namedCredSelected)
  {
    this.namedCredSelected = namedCredSelected;
  }

  public EMCredentialInfo getNamedCredSelected()
  {
    return namedCredSelected;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setCredRegionId(String credRegionId)
  {
    this.credRegionId = credRegionId;
  }

  public String getCredRegionId()
  {
    return credRegionId;
  }
}
