/*
 * Holds one row of a profile listing: the profile name, its maximum read and write labels and its
 * privileges. The constructor fills all four fields and each can be changed through its setter.
 */
package oracle.sysman.emo.adm.security.olsoid;

public class UserProfileSummary
{
  private String profileName = null;
  private String maximumReadLabel = null;
  private String maximumWriteLabel = null;
  private String privileges = null;

  public UserProfileSummary(String profileName, String maximumReadLabel, String maximumWriteLabel, String privileges)
  {
    this.profileName = profileName;
    this.maximumReadLabel = maximumReadLabel;
    this.maximumWriteLabel = maximumWriteLabel;
    this.privileges = privileges;
  }

  public static void main(String[] args)
  {
  }

  public String getMaximumReadLabel()
  {
    return this.maximumReadLabel;
  }

  public void setMaximumReadLabel(String maximumReadLabel)
  {
    this.maximumReadLabel = maximumReadLabel;
  }

  public String getMaximumWriteLabel()
  {
    return this.maximumWriteLabel;
  }

  public void setMaximumWriteLabel(String maximumWriteLabel)
  {
    this.maximumWriteLabel = maximumWriteLabel;
  }

  public String getPrivileges()
  {
    return this.privileges;
  }

  public void setPrivileges(String privileges)
  {
    this.privileges = privileges;
  }

  public String getProfileName()
  {
    return this.profileName;
  }

  public void setProfileName(String profileName)
  {
    this.profileName = profileName;
  }

  /**
   * Joins the four fields with '|' in column order; a null field prints as null, e.g. name P1,
   * labels L1 and L2 and no privileges give "P1|L1|L2|null". The table list's debug log shows rows
   * in this form.
   */
  public String toString()
  {
    return getProfileName() + "|" + getMaximumReadLabel() + "|" + getMaximumWriteLabel() + "|" + getPrivileges();
  }
}
