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
    // The message is kept in m_message and also passed to super(), so getMessage() inherited
    // from Exception returns it for exceptions built this way.
    super(p_message);
    m_message = p_message;
  }

  //============================================================================================================
  // CTOR WITH CAUSE
  //============================================================================================================
  public DBServiceException (String p_message, Throwable p_cause)
  {
    // As in the one-argument form, the message also reaches Exception, so getMessage() and the
    // cause chain carry it.
    super(p_message, p_cause);
    m_message = p_message;
  }
}

//Local Variables:
//mode: java
//c-basic-offset: 2
//c-file-offsets: ((arglist-cont-nonempty . (c-lineup-gcc-asms c-lineup-arglist c-lineup-math)))
//End:
