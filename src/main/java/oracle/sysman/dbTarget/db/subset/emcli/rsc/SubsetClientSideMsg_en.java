package oracle.sysman.dbTarget.db.subset.emcli.rsc;

/**
 * English locale bundle for Subset; uses the strings of the base bundle unchanged.
 */

public class SubsetClientSideMsg_en extends SubsetClientSideMsg
{
}
