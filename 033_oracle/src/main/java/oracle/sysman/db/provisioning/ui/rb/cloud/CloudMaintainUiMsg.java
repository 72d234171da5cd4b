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
    {"ACTIVE_VERSIONS", "Active versions: {0}"},
    {"CREATE_GI_IMAGE_PAGE_TITLE", "Create GI image page"},
    {"CREATE_OH_IMAGE_PAGE_TITLE", "Create OH image page"},
    {"CREATE_RAC_PAGE_TITLE", "Create RAC page"},
    {"CURRENT_VERSION_CHANGE_ERR", "Current version change error"},
    {"DELETE_IMAGE_WARNING", "Delete image warning: {0}, {1}"},
    {"DELETE_VERSION_CHANGE_ERR", "Delete version change error"},
    {"EDIT_VERSION_CHANGE_ERR", "Edit version change error"},
    {"ERROR_DESC", "Error description: {0}"},
    {"HOST", "Host"},
    {"IMAGE_NAME_EXISTS", "Image name exists: {0}"},
    {"IMAGE_NOT_DELETABLE", "Image not deletable"},
    {"INVALID_CREDS", "Invalid credentials"},
    {"INVALID_CREDS_MESSAGE", "Invalid credentials message"},
    {"ORACLE_HOME_NAME", "ORACLE home name"},
    {"ORACLE_HOME_TARGET", "ORACLE home target"},
    {"PATH", "Path"},
    {"VALID_CREDS", "Valid credentials"},
    {"VALID_CREDS_MESSAGE", "Valid credentials message"},
    {"VERSION_NAME_EXISTS", "Version name exists: {0}"},
    {"VERSION_NOT_DELETABLE", "Version not deletable"},
  };
}
