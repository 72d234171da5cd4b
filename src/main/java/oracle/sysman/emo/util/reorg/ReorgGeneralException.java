package oracle.sysman.emo.util.reorg;

/**
    Reorg General Exception.
*/
public class ReorgGeneralException
    extends Exception
{
  //---------------------------------------------------------------------------------
  //constructor: takes a message
  /**
      Create a new ReorgGeneralException object with a error message.

      @param  msg    error message
  */
  public ReorgGeneralException(String msg)
  {
    // The message is only passed on to Exception; no cause is kept.
    super(msg);
  }
}
