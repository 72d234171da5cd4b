package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implemented by wizard pages whose work runs remotely and reports progress while running.
 */
public interface IProgressPage {

    /**
     * Indicates if progress includes multiple steps within it.
     */
    boolean isMultiStep();

    /**
     * Runs the set of remote validations.
     * 
     * @return "", iff validations were successful no errors
     */
    String doRemoteValidations() throws Exception;

    /**
     * @return feedback current progress msg to Migration UI model
     */
    String getCurrentMessage();

    /**
     * @return Holds the Messages to be displayed on the progress pages.
     */
    HashMap<String, String> getDisplayMessages();

    ArrayList<String> getProgressErrors();
}
