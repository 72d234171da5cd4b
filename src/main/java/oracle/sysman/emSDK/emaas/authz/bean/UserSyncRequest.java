/*
 * Request body giving a user's current roles and groups plus a sync flag. Jackson skips unknown
 * properties when reading and omits null fields when writing.
 */
package oracle.sysman.emSDK.emaas.authz.bean;

import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserSyncRequest
{
  private String userName;
  /**
   * Defaults to 0, and as a primitive it is always serialized.
   */
  private int syncRequired;
  /**
   * Both sets start empty, so a no-arg instance writes empty arrays. The constructors store the
   * caller's sets directly, and passing null replaces the default with null, which is then
   * omitted.
   */
  private Set<String> currentRoles = new HashSet<String>();
  private Set<String> currentGroups = new HashSet<String>();

  public UserSyncRequest() {
  }

  /**
   * Leaves groups as the empty default and syncRequired at 0.
   */
  public UserSyncRequest(String userName, Set<String> roleNames)
  {
    this.userName = userName;
    this.currentRoles = roleNames;
  }

  public UserSyncRequest(String userName, Set<String> roleNames, Set<String> groupNames, int syncRequired)
  {
    this.userName = userName;
    this.currentRoles = roleNames;
    this.currentGroups = groupNames;
    this.syncRequired = syncRequired;
  }


  public int getSyncRequired()
  {
    return syncRequired;
  }

  public void setSyncRequired(int syncRequired)
  {
    this.syncRequired = syncRequired;
  }

  public Set<String> getCurrentGroups()
  {
    return currentGroups;
  }

  public void setCurrentGroups(Set<String> currentGroups)
  {
    this.currentGroups = currentGroups;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public Set<String> getCurrentRoles()
  {
    return currentRoles;
  }

  public void setCurrentRoles(Set<String> currentRoles)
  {
    this.currentRoles = currentRoles;
  }



}
