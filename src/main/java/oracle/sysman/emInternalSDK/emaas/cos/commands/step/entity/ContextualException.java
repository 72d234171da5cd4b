package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity;

/**
 * Base for errors that carry an arbitrary context object alongside the failure.
 */
public class ContextualException extends Exception
{
  private static final long serialVersionUID = -7494759962268365462L;
  protected Object context;
  
  public ContextualException(Object context)
  {
    this.context = context;
  }
  
  public Object getContext()
  {
    return this.context;
  }
  
  public String getContextAsString()
  {
    // A null context yields an empty string rather than "null", so callers can concatenate it
    // without a check.
    return this.context == null ? "" : this.context.toString();
  }
}
