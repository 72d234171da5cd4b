/*
 * Holds the state of one policy view page: page name and title, the policy's name, column name and
 * enforcement options, one table list per policy part, and four disclosedBinding strings. Every
 * field starts null and changes only through its setter. No method validates or derives anything,
 * so callers decide what is filled and when. The table-list fields use the same types that
 * Util.getUIXDataSource returns for each kind, so its result can be cast to the matching type and
 * stored here.
 */
package oracle.sysman.db.adm.sec.olsoid;

import oracle.sysman.emo.adm.security.olsoid.AuditTableList;
import oracle.sysman.emo.adm.security.olsoid.ComponentTableList;
import oracle.sysman.emo.adm.security.olsoid.DataLabelTableList;
import oracle.sysman.emo.adm.security.olsoid.DatabaseTableList;
import oracle.sysman.emo.adm.security.olsoid.GroupTableList;
import oracle.sysman.emo.adm.security.olsoid.UserProfileTableList;
import oracle.sysman.emo.adm.security.olsoid.UserTableList;

/**
 * No method synchronizes, so an instance used from several threads needs outside locking.
 */
public class ViewPolicyBean
{
  /**
   * Plain strings are kept exactly as the setters receive them, with no trimming or null checks.
   */
  private String pageName = null;
  private String pageTitle = null;
  private String policyName = null;
  private String columnName = null;
  private String enforcementOptions = null;
  /**
   * Setters keep a reference to the given list rather than a copy, so changes made to that object
   * later show through the getters.
   */
  private DatabaseTableList databaseTableList = null;
  /**
   * Levels and compartments both use ComponentTableList, so the compiler cannot catch a level list
   * passed to setCompartmentTableList or the reverse.
   */
  private ComponentTableList levelTableList = null;
  private ComponentTableList compartmentTableList = null;
  private GroupTableList groupTableList = null;
  private DataLabelTableList dataLabelTableList = null;
  private UserProfileTableList userProfileTableList = null;
  private UserTableList policyAdminTableList = null;
  private AuditTableList auditTableList = null;
  /**
   * The four disclosedBinding strings are stored and returned as given, never parsed here.
   */
  private String disclosedBindingForUserProfile = null;
  private String disclosedBindingForPolicyAdmin = null;
  private String disclosedBindingForAuditOption = null;
  private String disclosedBindingForDataLabel = null;

  /**
   * Leaves every field null, so a getter called before its setter returns null.
   */
  public ViewPolicyBean()
  {

  }

  public AuditTableList getAuditTableList()
  {
    return auditTableList;
  }

  public void setAuditTableList(AuditTableList auditTableList)
  {
    this.auditTableList = auditTableList;
  }

  public String getColumnName()
  {
    return columnName;
  }

  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
  }

  public ComponentTableList getCompartmentTableList()
  {
    return compartmentTableList;
  }

  public void setCompartmentTableList(ComponentTableList compartmentTableList)
  {
    this.compartmentTableList = compartmentTableList;
  }

  public DatabaseTableList getDatabaseTableList()
  {
    return databaseTableList;
  }

  public void setDatabaseTableList(DatabaseTableList databaseTableList)
  {
    this.databaseTableList = databaseTableList;
  }

  public DataLabelTableList getDataLabelTableList()
  {
    return dataLabelTableList;
  }

  public void setDataLabelTableList(DataLabelTableList dataLabelTableList)
  {
    this.dataLabelTableList = dataLabelTableList;
  }

  public String getDisclosedBindingForAuditOption()
  {
    return disclosedBindingForAuditOption;
  }

  public void setDisclosedBindingForAuditOption(String disclosedBindingForAuditOption)
  {
    this.disclosedBindingForAuditOption = disclosedBindingForAuditOption;
  }

  public String getDisclosedBindingForPolicyAdmin()
  {
    return disclosedBindingForPolicyAdmin;
  }

  public void setDisclosedBindingForPolicyAdmin(String disclosedBindingForPolicyAdmin)
  {
    this.disclosedBindingForPolicyAdmin = disclosedBindingForPolicyAdmin;
  }

  public String getDisclosedBindingForUserProfile()
  {
    return disclosedBindingForUserProfile;
  }

  public void setDisclosedBindingForUserProfile(String disclosedBindingForUserProfile)
  {
    this.disclosedBindingForUserProfile = disclosedBindingForUserProfile;
  }

  public String getEnforcementOptions()
  {
    return enforcementOptions;
  }

  public void setEnforcementOptions(String enforcementOptions)
  {
    this.enforcementOptions = enforcementOptions;
  }

  public GroupTableList getGroupTableList()
  {
    return groupTableList;
  }

  public void setGroupTableList(GroupTableList groupTableList)
  {
    this.groupTableList = groupTableList;
  }

  public ComponentTableList getLevelTableList()
  {
    return levelTableList;
  }

  public void setLevelTableList(ComponentTableList levelTableList)
  {
    this.levelTableList = levelTableList;
  }

  public String getPageTitle()
  {
    return pageTitle;
  }

  public void setPageTitle(String pageTitle)
  {
    this.pageTitle = pageTitle;
  }

  public UserTableList getPolicyAdminTableList()
  {
    return policyAdminTableList;
  }

  public void setPolicyAdminTableList(UserTableList policyAdminTableList)
  {
    this.policyAdminTableList = policyAdminTableList;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public UserProfileTableList getUserProfileTableList()
  {
    return userProfileTableList;
  }

  public void setUserProfileTableList(UserProfileTableList userProfileTableList)
  {
    this.userProfileTableList = userProfileTableList;
  }

  public void setPageName(String pageName)
  {
    this.pageName = pageName;
  }

  public String getPageName()
  {
    return pageName;
  }

  public void setDisclosedBindingForDataLabel(String disclosedBindingForDataLabel)
  {
    this.disclosedBindingForDataLabel = disclosedBindingForDataLabel;
  }

  public String getDisclosedBindingForDataLabel()
  {
    return disclosedBindingForDataLabel;
  }

}
