package oracle.sysman.emo.perf.bean.xml;

/**
 * Thrown when a handler is registered for a tag that already has one.
 */

public class AlreadyRegisteredException extends Exception
{
  /**
   * Message names the new and the existing handler.
   */
  public AlreadyRegisteredException(String msg)
  {
    super(msg);
  }
}
