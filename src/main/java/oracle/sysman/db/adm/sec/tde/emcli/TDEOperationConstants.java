package oracle.sysman.db.adm.sec.tde.emcli;

/**
 * Common type of the TDE operation EM CLI verb. The verb declares the option names and
 * messages it uses itself, so the interface declares no members of its own.
 */
public interface TDEOperationConstants
{
}
