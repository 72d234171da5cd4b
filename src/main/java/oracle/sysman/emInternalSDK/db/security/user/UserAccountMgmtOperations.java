package oracle.sysman.emInternalSDK.db.security.user;

/**
 * The operations on a database user account that user management performs.
 */
public enum UserAccountMgmtOperations
{
  LOCK,
  UNLOCK,
  EXPIRE,
  LOCK_AND_EXPIRE,
  UNLOCK_AND_EXPIRE,
  UNLOCK_AND_SET_PASSWORD,
  CREATE,
  DELETE,
  ACCOUNT_STATUS,
  GRANT_ROLE_OR_PRIVILEGE,
  REVOKE_ROLE_OR_PRIVILEGE;

  /** The operation's name, as requests give it (valueOf turns it back into the operation). */
  public String getOperation()
  {
    return name();
  }
}
