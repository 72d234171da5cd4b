package oracle.sysman.assistants.util.attributes;

/**
 * A text with variables ({NAME}) is not well formed, e.g. a brace is not closed.
 */
public class VariableFormatException extends Exception
{
  private static final long serialVersionUID = 1L;

  public VariableFormatException()
  {
  }

  public VariableFormatException(String m)
  {
    super(m);
  }

  public VariableFormatException(Throwable t)
  {
    super(t);
  }

  public VariableFormatException(String m, Throwable t)
  {
    super(m, t);
  }
}
