package oracle.sysman.dbprov.dbimport.emcli;

/**
 * English bundle that adds no entries, so every key resolves to DBImportClientSideMsg's values.
 */
public class DBImportClientSideMsg_en extends DBImportClientSideMsg
{
} //End of class DBImportClientSideMsg_en
