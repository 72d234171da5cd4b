package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.ContextualException;

public class AgentResolutionException extends ContextualException
{
  private static final long serialVersionUID = -2014209825469455925L;
  private Throwable implError;
  
  public AgentResolutionException(Object context, Throwable implError)
  {
    super(context);
    this.implError = implError;
  }
  
  public Throwable getImplError()
  {
    return this.implError;
  }
  
  /**
   * Prefixes a fixed sentence to the underlying error's message.
   */
  public String getMessage()
  {
    // Throws a NullPointerException if implError is null, since its message is read
    // unconditionally.
    return "Implementation dependent error occurred while resolving agents. " + this.implError.getMessage();
  }
}
