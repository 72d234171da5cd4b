package oracle.sysman.emaas.cos.internal.model.joiner;

import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;

/**
 * Interface describing message reporting that Thread execution has finished.
 *
 */

public interface ThreadCompletionMessage extends ThreadStatusMessage {

   /**
    * True only when the sender asked for it; the short constructor of the implementation passes
    * false.
    */
   public boolean isForceComplete();
}
