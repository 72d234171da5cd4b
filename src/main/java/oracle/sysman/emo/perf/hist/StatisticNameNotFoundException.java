package oracle.sysman.emo.perf.hist;

/**
 * A statistic name was not found.
 */
public class StatisticNameNotFoundException extends Exception
{
  /**
   * Constructs a new StatisticNameNotFoundException with the specified detail
   * message.
   */
  public StatisticNameNotFoundException(String reason)
  {
    // The reason becomes the exception's detail message.
    super(reason);
  }
}
