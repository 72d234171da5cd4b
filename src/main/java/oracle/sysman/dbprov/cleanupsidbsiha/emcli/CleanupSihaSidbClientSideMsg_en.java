package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

/**
 * English locale bundle for CleanupSihaSidb; uses the strings of the base bundle unchanged.
 */

public class CleanupSihaSidbClientSideMsg_en extends CleanupSihaSidbClientSideMsg
{
}
