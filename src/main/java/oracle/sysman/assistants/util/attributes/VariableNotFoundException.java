package oracle.sysman.assistants.util.attributes;

/**
 * A text with variables ({NAME}) names a variable that has no value.
 */
public class VariableNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public VariableNotFoundException()
  {
  }

  public VariableNotFoundException(String m)
  {
    super(m);
  }

  public VariableNotFoundException(Throwable t)
  {
    super(t);
  }

  public VariableNotFoundException(String m, Throwable t)
  {
    super(m, t);
  }
}
