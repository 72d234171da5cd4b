/*
 * Exception for database service errors that keeps its message text in its own field. The
 * one-argument constructor passes nothing to Exception, while the two-argument one also hands the
 * message and the cause to Exception.
 */
package oracle.sysman.emInternalSDK.db.dbsvc;

public class DBServiceException extends Exception
{
  private static final long serialVersionUID = 1L;

  //================================================================================
  // INSTANCE VARIABLES 
  //================================================================================
  private String m_message; // message string

  //================================================================================
  // CTOR 
  //================================================================================
  public DBServiceException (String p_message)
  {
    // super() sets no detail message or cause on Exception, so the text given here is held only in
    // m_message.
    super();
    m_message = p_message;
  }

  //============================================================================================================
  // CTOR WITH CAUSE
  //============================================================================================================
  public DBServiceException (String p_message, Throwable p_cause)
  {
    super(p_message, p_cause);
    // The message is stored here as well as in Exception, so m_message holds the text whichever
    // constructor was used.
    m_message = p_message;
  }
}

//Local Variables:
//mode: java
//c-basic-offset: 2
//c-file-offsets: ((arglist-cont-nonempty . (c-lineup-gcc-asms c-lineup-arglist c-lineup-math)))
//End:
