/*
 * Holds message key constants for the tde verb, and each value equals its constant name; the tde
 * inventory builds its NLSKeys from the same strings.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

/**
 * Message IDs
 */

public interface TDEOperationClientSideMsgID 
{

  public final static String TDE_OPERATION_HELP_GROUP = "TDE_OPERATION_HELP_GROUP";
  public final static String TDE_OPERATION_MGMT_HELP_GROUP = "TDE_OPERATION_MGMT_HELP_GROUP";
  public final static String TDE_OPERATION_SUMMARY   = "TDE_OPERATION_SUMMARY";
  public final static String TDE_OPERATION_USAGE     = "TDE_OPERATION_USAGE";

}
