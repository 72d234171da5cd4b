package oracle.sysman.emo.perf.hist;

/**
 * Internal error occurred during processing of I/O.
 */

public class InternalDataServiceException extends Exception
{

  public InternalDataServiceException(String reason)
  {
    // Carries only a message, with no cause attached.
    super(reason);
  }

}
