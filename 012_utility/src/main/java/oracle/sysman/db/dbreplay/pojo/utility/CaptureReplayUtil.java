package oracle.sysman.db.dbreplay.pojo.utility;

/** Capture and replay helpers that run operations through the Management Agent. */
public class CaptureReplayUtil
{
  private CaptureReplayUtil()
  {
  }

  /** Failure of an operation run through the Management Agent of a host. */
  public static class AgentOperationException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public AgentOperationException(String message)
    {
      super(message);
    }

    public AgentOperationException(Throwable cause)
    {
      super(cause);
    }

    public AgentOperationException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
