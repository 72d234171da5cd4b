package oracle.sysman.db.provupgrade.model;

import oracle.sysman.db.provupgrade.model.util.compatibility.annotation.DpVarScope;

/**
 * Names of the upgrade procedure's variables whose presence depends on the procedure's version.
 * Each field marked with {@link DpVarScope} holds a variable name; the compatibility layer reads
 * the marked fields of an instance by reflection and skips a variable whose version range does not
 * hold the running procedure's version (no bound given means the variable is always there).
 */
public class DbUpgradeProcedureDataConstants
{
  /** Preferred credential set of the Grid Infrastructure home's Windows service user. */
  @DpVarScope
  private String giWinSecPrefCredSetName = "GI_WIN_SEC_PREF_CRED_SET_NAME";

  /** Named credential of the Grid Infrastructure home's Windows service user. */
  @DpVarScope
  private String giWinSecNamedCred = "GI_WIN_SEC_NAMED_CRED";

  /** Whether the Grid Infrastructure home is a secured Windows home. */
  @DpVarScope
  private String giWinSecIsSecureHome = "GI_WIN_SEC_IS_SECURE_HOME";

  /** Whether the database home is a secured Windows home. */
  @DpVarScope
  private String winSecIsSecureHome = "WIN_SEC_IS_SECURE_HOME";

  public DbUpgradeProcedureDataConstants()
  {
  }
}
