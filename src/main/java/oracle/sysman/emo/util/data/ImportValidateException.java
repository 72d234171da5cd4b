package oracle.sysman.emo.util.data;

/**
 * Carries an optional nested exception in its own field. Its constructors pass only the message to
 * super, so getCause() does not return it.
 */
public class ImportValidateException extends Exception
{
  private Exception nestedException = null;

  /**
    * Constructs an exception with given exception message.
    *
    * @param message - exception message text.
    */
  public ImportValidateException(String message)
  {
    super(message);
  }

  /**
    * Constructs an exception from a nested exception, taking its message.
    *
    * @param e - nested exception.
    */
  public ImportValidateException(Exception e)
  {
    // Copies the nested exception's message; a null e throws NullPointerException.
    super(e.getMessage());
    nestedException = e;
  }

  /**
    * Constructs an exception with exception message and nested exception.
    *
    * @param e       - nested exception.
    * @param message - exception message text.
    */
  public ImportValidateException(Exception e, String message)
  {
    super(message);
    nestedException = e;
  }

  /**
    * Returns nested exception object. If there is no nested exception null will be returned.
    *
    * @return Nested exception object.
    */
  public Exception getNestedException()
  {
    return nestedException;
  }
}
