package oracle.sysman.dbprov.clonemgmt.api;

import java.io.PrintStream;
import java.util.List;

/**
 * A clone management sub-verb of the emcli verb: its inputs are checked first, then it does its
 * work, writing messages to the user's output and error streams.
 */
public interface DBCloneMgmtVerb
{
  /**
   * Checks the inputs given to the verb.
   *
   * @return the messages of the inputs found wrong; empty or null when all are valid
   */
  List<String> validateInputs() throws Exception;

  /**
   * Does the verb's work: submits the procedure or lists the entities asked for.
   *
   * @param out stream for the messages to the user
   * @param err stream for the errors to the user
   */
  void executeVerb(PrintStream out, PrintStream err) throws Exception;
}
