/*
 * Holds one directory object's editable state: name, path, target GUID, a user-list-initialized
 * flag and the list of user access entries. Current and original copies are compared with equals
 * to detect edits, so equals covers those five fields. clone copies the fields and the access
 * list. getUserNamesSet derives the user names from that list on demand.
 */
package oracle.sysman.emo.adm.security.dirobject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 *    This class defines directory object specific attributes
 *    and the accessor functions.
 */
public class DirObjectAttributes extends Attributes {

  private String doName;

  private String doPath;

  /**
   * May be set to null through setUserAccessList, in which case getUserNamesSet returns null and
   * toString prints "null".
   */
  private UserAccessList userAccessList = null;

  /**
   * Cached result of getUserNamesSet, wrapped with Collections.synchronizedList.
   */
  private List userNamesSet = null;

  private String targetGuid;

  private boolean userListInitialized;

  /**
   * Constructor
   */
  public DirObjectAttributes() {
    // A fresh object starts with an empty list, so getUserNamesSet returns an empty list rather
    // than null.
    userAccessList = new UserAccessList();
  }

  /**
   * Accessor functions
   */
  public void setDoName(String doName) {
    this.doName = doName;
  }

  public String getDoName() {
    return doName;
  }

  public void setDoPath(String doPath) {
    this.doPath = doPath;
  }

  public String getDoPath() {
    return doPath;
  }

  public UserAccessList getUserAccessList() {
    return userAccessList;
  }

  public void setUserAccessList(UserAccessList userAccessList) {
    this.userAccessList = userAccessList;
  }

  public List getUserNamesSet() {
    if (userAccessList != null) {
      int size = userAccessList.size();
      if (userNamesSet == null) {
        userNamesSet = Collections.synchronizedList(new ArrayList());
      } else {
        // The same list instance is cleared and refilled, so a caller holding an earlier result
        // sees it replaced with the current names.
        userNamesSet.clear();
      }
      // Names follow access list order; a name occurring twice in that list is added twice.
      for (short i = 0; i < size; i++) {
        userNamesSet.add(((UserAccess) userAccessList.elementAt(i))
            .getUserName());
      }
      return userNamesSet;
    }
    return null;
  }

  public boolean equals(Object obj) {
    if (obj instanceof DirObjectAttributes) {
      DirObjectAttributes dirObj = (DirObjectAttributes) obj;
      if (!Validator.checkObjectsForEqual(doName, dirObj.getDoName())) {
        return false;
      }
      if (!Validator.checkObjectsForEqual(doPath, dirObj.getDoPath())) {
        return false;
      }

      // The cached name list is not compared because it is only derived from this list.
      if (!Validator.checkObjectsForEqual(userAccessList, dirObj
          .getUserAccessList())) {
        return false;
      }
      if (!Validator.checkObjectsForEqual(targetGuid, dirObj.getTargetGuid())) {
        return false;
      }
      if (dirObj.isUserListInitialized() != userListInitialized) {
        return false;
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Overriding Object.clone()
   */
  public Object clone() {
    DirObjectAttributes dirObj = (DirObjectAttributes) super.clone();

    // Copy doName
    dirObj.setDoName(doName);

    // Copy doPath
    dirObj.setDoPath(doPath);

    // Duplicate targetGuid
    dirObj.setTargetGuid(targetGuid);

    // duplicate the userListInitialized flag
    dirObj.setUserListInitialized(userListInitialized);

    // Copy the User Access List
    if (userAccessList != null) {
      dirObj.setUserAccessList((UserAccessList) userAccessList.clone());
    }

    // The cache is cleared so the copy rebuilds names from its own access list on its first
    // getUserNamesSet call instead of reusing this object's list.
    dirObj.userNamesSet = null;

    return dirObj;
  }

  /**
   * Lists attributes
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Directory Name : ");
    buffer.append(doName);
    buffer.append("Directory Path : ");
    buffer.append(doPath);
    buffer.append("Target Guid : ");
    buffer.append(targetGuid);
    buffer.append("Initialized flag : ");
    buffer.append(userListInitialized);
    buffer.append("User Access List : ");
    if (userAccessList != null) {
      buffer.append(userAccessList.toString());
    } else {
      buffer.append("null");
    }
    return buffer.toString();
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public boolean isUserListInitialized() {
    return userListInitialized;
  }

  public void setUserListInitialized(boolean userListInitialized) {
    this.userListInitialized = userListInitialized;
  }

}
