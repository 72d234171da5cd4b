package oracle.sysman.emo.adm.security.eus;

/**
 * EntDBSecEUSException is wrapper class which wraps an Exception.
 */
public class EntDBSecEUSException extends Exception 
{
  String sMessage = "";
  Exception _e = null;
  
  /**
   * EntDBSecEUSException is constructor for EntDBSecEUSException.
   * 
   */
  EntDBSecEUSException(Exception e)
  {
    // The wrapped exception is not passed to the superclass, so the standard cause chain stays
    // empty; use getWrappedException.
    _e = e;  
  }
  
  /**
   * getMessage is method to get message from the exception.
   * 
   * @return localized message of the wrapped exception of -
   * 			   String type.
   *         
   */
  public String getMessage()
  {
    // Delegates to the wrapped exception, so a null wrapped exception raises NullPointerException
    // here.
    return _e.getLocalizedMessage();  
  }
  
  /**
   * getWrappedException is method to get wrapped exception.
   * 
   * @return _e of -
   * 			   Exception type.
   *         
   */
  public Exception getWrappedException()
  {
    return _e;
  }
}
