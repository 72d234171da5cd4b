package oracle.sysman.emo.adm.security.dirobject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.DirectoryObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;

public class DirObject extends DBObject {
  private DirObjectSQLGenerator dirSQLGenerator;

  private DirObjectInitializer dirInitializer;

  private Category cat = Category
      .getInstance("oracle.sysman.emo.adm.security.dirobject");

  // constructor
  public DirObject() {
    super();
    // Current and original attributes start as separate empty objects, so isUserListChanged
    // compares two empty lists until a list is loaded.
    this.setCurrentAttributes(new DirObjectAttributes());
    this.setOriginalAttributes(new DirObjectAttributes());
  }

  public EMObjectInitializer getInitializer() {
    if (dirInitializer == null) {
      dirInitializer = DirObjectInitializer.getInstance();
    }
    return dirInitializer;
  }

  public EMObjectSQLGenerator getSQLGenerator() {
    if (dirSQLGenerator == null) {
      dirSQLGenerator = DirObjectSQLGenerator.getInstance();
    }
    return dirSQLGenerator;
  }

  public void forceInitialization() throws AdminObjectException {
    // Clears the initialized flag first so that initialize() reloads instead of returning early.
    super.setInitialized(false);
    initialize();
  }

  // Gets directory object users datasource
  public DirObjectUsersTableDS getDirObjUsersDataSource(boolean viewFlag,
      Locale locale) {
    DirObjectAttributes attributes = (DirObjectAttributes) this
        .getCurrentAttributes();

    return new DirObjectUsersTableDS(attributes
        .getUserAccessList(), viewFlag, locale, getEMConnection());
  }

  // Removes user from the selected users list
  public void removeUsers() {
    DirObjectAttributes dirAttributes = (DirObjectAttributes) this
        .getCurrentAttributes();
    UserAccessList list = dirAttributes.getUserAccessList();
    if (list != null) {
      // Stepping i back after a removal makes the loop check the element that moved into slot i;
      // without it, adjacent selected users would be skipped.
      for (short i = 0; i < list.size(); i++) {
        UserAccess data = (UserAccess) list.elementAt(i);
        if (data.isSelected()) {
          list.removeElementAt(i);
          i--;
        }
      }
    }
    dirAttributes.setUserAccessList(list);
  }

  // Adds user to selected users list
  public void addUsers(String[] newUserNames) {
    DirObjectAttributes dirAttributes = (DirObjectAttributes) this
        .getCurrentAttributes();
    UserAccessList list = dirAttributes.getUserAccessList();
    // Names are gathered once, before the loop, so a name repeated within newUserNames is added
    // more than once.
    List userNameSet = dirAttributes.getUserNamesSet();

    for (short i = 0; i < newUserNames.length; i++) {

      // skip users that are already in the list
      if ((userNameSet == null) || !userNameSet.contains(newUserNames[i])) {
        // The list is created only when a new name is actually added.
        if (list == null) {
          list = new UserAccessList();
        }
        list.insertElement(new UserAccess(newUserNames[i]));
      }
    }
    dirAttributes.setUserAccessList(list);
  }

  /**
   * Commits the changes 
   * @throws AdminObjectException Exception while commiting the changes
   */
  public void commitUsers(PageInfo pageInfo,
      DirObjectAttributes oldOrgAttribs) throws AdminObjectException {
    // check if user list is modified
    if (!isUserListChanged()) {
      // An unchanged list ends the commit with an info exception, so neither hot-list commands nor
      // the attribute copy below run.
      ResourceBundle rb = ResourceBundle
          .getBundle(DBObjectMsg.class.getName(), getLocale());
      String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
      throw new AdminObjectInfoException(objectNotChanged);
    }
    DirObjectCommandHandler commandHand = (DirObjectCommandHandler) DBObjectDescriptors
        .getDescriptor("DIRECTORY_OBJECT").getCommandHandler();
    if (commandHand != null) {
      // A new object only adds its users to the hot list; an edited one sends both the additions
      // and the removals measured against oldOrgAttribs.
      if (this.isCreating()) {
        processAddUserToHotList(pageInfo, commandHand);
      } else if (this.isEditing()) {
        processAddAndRemoveFromHotList(pageInfo, commandHand, oldOrgAttribs);
      }
    }
    Attributes curr = this.getCurrentAttributes();
    // The clone becomes the new baseline, so a later isUserListChanged compares against what was
    // just committed.
    this.setOriginalAttributes((Attributes) curr.clone());
    this.setModified(false);
    // Once created, the object is treated as existing and initialized, so the next commit takes
    // the edit branch.
    if (this.isCreating()) {
      this.setCreating(false);
      this.setInitialized(true);
    }

  }

  // General page info
  public void storeGeneralPageInfo(String name, String path) {
    // A null argument leaves that field as it is, so only given values are changed.
    if (name != null || path != null) {
      DirObjectAttributes attribs = (DirObjectAttributes) this
          .getCurrentAttributes();
      if (name != null) {
        attribs.setDoName(name);
      }
      if (path != null) {
        attribs.setDoPath(path);
      }
    }
  }

  /**
   * Stores the selected privileges in the Attribute object
   * @param selectedUserIndex Array of selected user indeces
   * @param readSelectedIndex Array of selected get access indeces
   * @param writeSelectedIndex Array of selected create access indexxes
   * @param firstRow Index of the first visible row on UI
   */
  public void storePrivilegePageInfo(short[] selectedUserIndex,
      short[] readSelectedIndex, short[] writeSelectedIndex, int firstRow) {
    DirObjectAttributes attribs = (DirObjectAttributes) this
        .getCurrentAttributes();
    UserAccessList list = attribs.getUserAccessList();
    if (list != null) {
      int listSize = list.size();
      // The read array sets the loop length; the write and user arrays are indexed the same way
      // and must be at least as long.
      for (short i = 0; i < readSelectedIndex.length; i++) {
        int index = i + firstRow;
        if (index >= listSize)
          break;
        UserAccess data = (UserAccess) list.elementAt(index);
        data.setReadAccess(massageIndexToBoolean(readSelectedIndex[i]));
        data.setWriteAccess(massageIndexToBoolean(writeSelectedIndex[i]));
        data.setSelected(massageIndexToBoolean(selectedUserIndex[i]));
      }
    }
  }

  /**
   * Initializes the values to be shown on the page.
   */
  public void initializeAll() throws AdminObjectException {
    initialize();
  }

  /**
   * Validates the directory name and path.
   */
  public void validate(Hashtable errors) {
    super.validate(errors);

    ResourceBundle rb = ResourceBundle.getBundle(DirectoryObjectMsg.class
        .getName(), getLocale());
    DirObjectAttributes dirObjAttribs = (DirObjectAttributes) getCurrentAttributes();
    String dirName = dirObjAttribs.getDoName();
    String dirPath = dirObjAttribs.getDoPath();
    checkAndSetErrorForNullOrEmptyString(errors, "Directory Name",
        "DIR_NAME_BLANK", dirName, rb);
    checkAndSetErrorForNullOrEmptyString(errors, "Directory Path",
        "DIR_PATH_BLANK", dirPath, rb);
  }

  public void initializeUserList(PageInfo pageInfo) {
    try {
      // get repository connection
      EMConnection repCon = ClusterUtil.getRepConnection(pageInfo);
      DirObjectAttributes orig = (DirObjectAttributes) getOriginalAttributes();
      DirObjectAttributes curr = (DirObjectAttributes) getCurrentAttributes();
      DirObjectInitializer.getInstance().initializeUserList(curr, repCon,
          getEMConnection());
      if (curr.getUserAccessList() != null) {
        // The original gets a clone so that edits to the current list do not also change the
        // baseline used for change detection.
        orig.setUserAccessList((UserAccessList) curr
            .getUserAccessList().clone());
      }
      orig.setTargetGuid(curr.getTargetGuid());
      orig.setUserListInitialized(curr.isUserListInitialized());
    } catch (Exception exp) {
      // Any failure here is only logged; the attributes can be left partly loaded.
      cat.error("Exception is : " + exp.getMessage());
    }
  }

  public void commit() throws AdminObjectException {
    EMConnection conn = getEMConnection();
    if (conn == null) {
      throw new AdminObjectException(
          "There is no existing database connection");
    } else {
      try {

        Vector stmts = null;

        if (isEditing()) {
          stmts = getEditSQLs();
        } else if (isCreating()) {
          stmts = getCreateSQLs();
        }
        boolean noStmts = true;
        // Null or empty statements are skipped and do not count as work done.
        if (null != stmts && false == stmts.isEmpty()) {
          for (int i = 0; i < stmts.size(); i++) {
            String stmt = (String) (stmts.elementAt(i));
            if (null != stmt && 0 != stmt.length()) {
              noStmts = false;
              executeDDL(stmt);
            }
          }
        }
        // An info exception is raised only when no statement ran and the user list is also
        // unchanged.
        if (noStmts && false == isUserListChanged()) {
          ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class
              .getName(), getLocale());
          String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
          throw new AdminObjectInfoException(objectNotChanged);
        }
      } catch (SQLException e) {
        throw new AdminObjectException("Failed to commit: " + e.getMessage());
      }
    }
  }

  /**
   * Checks if the user list is changed
   * @return boolean, true - indicates that the user list is changed
   * in the page otherwise false
   */
  public boolean isUserListChanged() {

    boolean changed = false;
    DirObjectAttributes attrib = (DirObjectAttributes) getCurrentAttributes();
    DirObjectAttributes origAtt = (DirObjectAttributes) getOriginalAttributes();
    UserAccessList list = attrib.getUserAccessList();
    UserAccessList origList = origAtt.getUserAccessList();

    // The current list must not be null here, or this throws; the original list may be null.
    changed = !(list.equals(origList));
    return changed;
  }

  /**
   *  Checks if the data is valid and sets error string in error table
   */
  private void checkAndSetErrorForNullOrEmptyString(Hashtable errors,
      String key, String messageKey, String data, ResourceBundle rb) {
    if ((data == null) || (data.trim().length() == 0)) {
      errors.put(key, rb.getString(messageKey));
    }
  }

  /**
   * Checks the integer value in the short array. The value one "1" represents true 
   * value otherwise false value though it be represented in different numbers.
   */
  private boolean massageIndexToBoolean(short value) {
    if (value == -1) {
      return false;
    } else if (value == 1) {
      return true;
    }
    return false;
  }

  private void processAddUserToHotList(PageInfo pageInfo,
      DirObjectCommandHandler commandHand) throws AdminObjectException {
    DirObjectAttributes attribs = (DirObjectAttributes) getCurrentAttributes();
    Collection userCollec = attribs.getUserNamesSet();
    // add all new users to hotlist
    executeUserHotListCommand(pageInfo, commandHand, userCollec, attribs
        .getDoName(), attribs.getTargetGuid(), false);
  }

  private void processAddAndRemoveFromHotList(PageInfo pageInfo,
      DirObjectCommandHandler commandHand, DirObjectAttributes orgAttrib)
      throws AdminObjectException {
    DirObjectAttributes attribs = (DirObjectAttributes) getCurrentAttributes();
    Collection list = attribs.getUserNamesSet();
    // convert list to array list
    Collection orgList = orgAttrib.getUserNamesSet();
    // Copied because retainAll below changes its collection; on the copy it leaves the
    // intersection, and orgList stays intact.
    Collection orgCloneList = new ArrayList(orgList);

    // list of users to be removed from hot list
    int size = list.size();
    // size/2 is only the starting capacity; a Vector grows as needed.
    Collection removeUserCollection = new Vector(size / 2);
    Collection addUserCollection = new Vector(size / 2);
    // find the intersect of list and orgCloneList
    orgCloneList.retainAll(list);

    // check for elements in list missing in orgCloneList
    addToList(orgCloneList, list, addUserCollection);

    // check for elements in orgList missing in orgCloneList
    addToList(orgCloneList, orgList, removeUserCollection);

    // now we have addUserCollection and removeUserCollection
    executeUserHotListCommand(pageInfo, commandHand, addUserCollection,
        attribs.getDoName(), attribs.getTargetGuid(), false);
    // remove users
    executeUserHotListCommand(pageInfo, commandHand, removeUserCollection,
        attribs.getDoName(), attribs.getTargetGuid(), true);

  }

  private void addToList(Collection intersectionList, Collection mainList,
      Collection bufferList) {
    Iterator iterator;
    iterator = mainList.iterator();
    while (iterator.hasNext()) {
      String userName = (String) iterator.next();
      if (!intersectionList.contains(userName)) {
        bufferList.add(userName);
      }
    }
  }

  /**
   * Executes user list command.
   * @param pageInfo Page information
   * @param command Dir Object command handler
   * @param userCollec Userist collection
   * @param dirName Directory name
   * @param targetGuid target guid of the database
   * @param removeFlag  removeFlag true - removes users in list from the hotlist
   */
  private void executeUserHotListCommand(PageInfo pageInfo,
      DirObjectCommandHandler command, Collection userCollec, String dirName,
      String targetGuid, boolean removeFlag) throws AdminObjectException {

    // Skipped when there are no names or when the directory name or target guid is null.
    if (userCollec.size() > 0 && dirName != null && targetGuid != null) {
      if (removeFlag) {
        command.removeUsersFromHotList(dirName, targetGuid, userCollec,
            getRepConnection(pageInfo));
      } else {
        command.addUsersToHotList(dirName, targetGuid, userCollec,
            getRepConnection(pageInfo));
      }
    }
  }

  /**
   * Returns repository database connection
   */
  private EMConnection getRepConnection(PageInfo pageInfo) {
    return ClusterUtil.getRepConnection(pageInfo);
  }

}
