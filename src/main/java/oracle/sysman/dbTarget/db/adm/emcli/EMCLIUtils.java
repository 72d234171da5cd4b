package oracle.sysman.dbTarget.db.adm.emcli;

/**
 * Helpers of the application data model command-line verbs. Reading the file a verb sends to the
 * management server (readFile) is the same as for the data subsetting verbs, whose helper this
 * extends.
 */
public class EMCLIUtils extends oracle.sysman.dbTarget.db.subset.emcli.EMCLIUtils
{
}
