package oracle.sysman.dbprov.clonemgmt.func;

import java.io.PrintStream;

import oracle.sysman.dbprov.clonemgmt.emcli.SubmitDBCloneMgmtDPVerb;

/**
 * One implementation per clone operation; the caller picks it and hands over the verb holding
 * input file, repository connection and bundle.
 */
public interface DBCloneMgmtVerb 
{

 /**
 * This function will check what type of clone is being requested and submit it, using EMCLIUtil APIs
 * @param  i_dbCloneMgmtVerb  An object for SubmitDBCloneMgmtDPVerb class.
 * @param i_out               An object for PrintStream to send the messages to the user.
 * @param i_err               An object for PrintStream to send errors to user.
 *
 * @throws Exception
 */

  public void submit(SubmitDBCloneMgmtDPVerb i_dbCloneMgmtVerb, PrintStream i_out, PrintStream i_err)
    throws Exception;

}
