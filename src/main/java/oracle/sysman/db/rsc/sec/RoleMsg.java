package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the role pages.
 */
public class RoleMsg extends ListResourceBundle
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
    {"APPLICATION", "Application"},
    {"COMMON_ROLE_DELETE_WARN", "Warning: common role delete."},
    {"EXTERNAL", "External"},
    {"GLOBAL", "Global"},
    {"GRANTEE_ROLES", "Grantee Roles: {0}"},
    {"GRANTEE_USERS", "Grantee Users: {0}"},
    {"NONE", "None"},
    {"NO_PACKAGE_ERROR", "No package error: {0}."},
    {"PACKAGE", "Package"},
    {"PASSWORD", "Password"},
    {"PROCEDURE", "Procedure"},
    {"ROLE", "Role"},
    {"SHOW_GRANTEES", "Show Grantees: {0}"},
  };
}
