package oracle.sysman.dbTarget.db.subset.emcli.rsc;

/**
 * This class is meant for keeping OMS side messages that comes
 * for the DataSubset commands
 */
public class SubsetOMSSideMsg_en extends SubsetOMSSideMsg 
{
  
}
