package oracle.sysman.emo.util.dbclone;

/**
 * The constants of database cloning (those of {@link oracle.sysman.db.util.dbclone.DBCloneConstants})
 * for the classes that gather them by extending a class, such as the Data Guard creation
 * constants, plus the credential types the cloning verbs accept.
 */
public abstract class DBCloneConstants implements oracle.sysman.db.util.dbclone.DBCloneConstants
{
  /** Credential types accepted for a host credential: password based or SSH key based. */
  public static final String[] HOST_CRED_TYPES = { "HostCreds", "HostSSHCreds" };

  protected DBCloneConstants()
  {
  }
}
