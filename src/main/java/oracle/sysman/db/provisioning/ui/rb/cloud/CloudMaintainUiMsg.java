package oracle.sysman.db.provisioning.ui.rb.cloud;

import java.util.ListResourceBundle;

/**
 * Texts of the cloud maintenance pages of database provisioning. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class CloudMaintainUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"ACTIVE_VERSIONS", "{0} active versions"},
    {"CREATE_GI_IMAGE_PAGE_TITLE", "Create GI image page"},
    {"CREATE_OH_IMAGE_PAGE_TITLE", "Create OH image page"},
    {"CREATE_RAC_PAGE_TITLE", "Create RAC page"},
    {"CURRENT_VERSION_CHANGE_ERR", "Current version change error"},
    {"DELETE_IMAGE_WARNING", "The image has {0} subscriptions and {1} versions. Do you want to delete it?"},
    {"DELETE_VERSION_CHANGE_ERR", "Delete version change error"},
    {"EDIT_VERSION_CHANGE_ERR", "Edit version change error"},
    {"ERROR_DESC", "Specify a valid {0}."},
    {"HOST", "Host"},
    {"IMAGE_NAME_EXISTS", "An image named {0} already exists."},
    {"IMAGE_NOT_DELETABLE", "Image not deletable"},
    {"INVALID_CREDS", "Invalid credentials"},
    {"INVALID_CREDS_MESSAGE", "Invalid credentials message"},
    {"ORACLE_HOME_NAME", "ORACLE home name"},
    {"ORACLE_HOME_TARGET", "ORACLE home target"},
    {"PATH", "Path"},
    {"VALID_CREDS", "Valid credentials"},
    {"VALID_CREDS_MESSAGE", "Valid credentials message"},
    {"VERSION_NAME_EXISTS", "A version named {0} already exists."},
    {"VERSION_NOT_DELETABLE", "Version not deletable"},
  };
}
