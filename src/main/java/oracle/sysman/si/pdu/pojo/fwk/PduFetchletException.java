/*
 * A FetchletException that also records whether the failure is recoverable. Every constructor that
 * does not take the flag sets it to true, so only a caller that passes false marks an error as
 * unrecoverable.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class PduFetchletException extends FetchletException {
   private static final long serialVersionUID = 1288758271389403745L;
   
   private final boolean recoverable;

   public PduFetchletException(FetchletExceptionType exc_type,
      String message, Throwable nestedException, boolean recoverable) {
      super(exc_type, message, nestedException);
      this.recoverable = recoverable;
   }

   /**
    * When no cause is given, null is passed to the superclass as the nested exception.
    */
   public PduFetchletException(FetchletExceptionType exc_type,
      String message, boolean recoverable) {
      this(exc_type, message, null, recoverable);
   }

   public PduFetchletException(FetchletExceptionType exc_type,
      String message) {
      this(exc_type, message, null, true);
   }

   public PduFetchletException(FetchletExceptionType exc_type,
      String message, Throwable nestedException) {
      this(exc_type, message, nestedException, true);
   }

   public boolean isRecoverable() {
      return recoverable;
   }
}
