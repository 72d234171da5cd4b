package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the directory object pages.
 */
public class DirectoryObjectMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"DIR_EXIST_MSG", "Directory exist."},
    {"DIR_NAME_BLANK", "Directory name cannot be empty."},
    {"DIR_NOT_EXIST_MSG", "Directory does not exist."},
    {"DIR_PATH_BLANK", "Directory path cannot be empty."},
    {"HOST_LOGIN_HEADER", "Host Login"},
    {"NULL_ATTRIBUTES", "Object attributes are null."},
    {"NULL_CONNECTION", "Null Connection"},
    {"PATH_CONFIRM_HEADER", "Confirm path"},
    {"PERM_NO_CHANGE", "Perm no change."},
    {"READ_ACCESS", "Read Access"},
    {"SELECT_USER_HEADER", "Select User"},
    {"USER_NAME", "User name"},
    {"WRITE_ACCESS", "Write Access"},
  };
}
