package oracle.sysman.emo.perf.hist;

/**
 * An exception thrown for an illegal interval.
 */
public class IllegalIntervalException extends Exception
{
   /**
    * Construct a new exception with a specific reason.
    * @param reason the reason for the exception
    */
   public IllegalIntervalException(String reason)
   {
      // The reason becomes the exception message.
      super(reason);
   }
}
