package oracle.sysman.emInternalSDK.db.security.user;

/**
 * Marks the classes that manage database user accounts (the user management service and its
 * REST interface); the operations they perform are the UserAccountMgmtOperations.
 */
public interface UserManagementConstants
{
}
