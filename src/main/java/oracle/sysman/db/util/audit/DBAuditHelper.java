package oracle.sysman.db.util.audit;

class DBAuditHelper
{
  /**
   * Audit details for a target login; any of them may be null.
   */
  String targetName;  // target name
  /**
   * Used as the primary object type of the audit record.
   */
  String targetType;  // target type
  /**
   * Upper-cased in messages and stored as is for login events.
   */
  String loginUser;   // login user
  /**
   * Stored as supplementary data for login events.
   */
  String role;        // role
}
