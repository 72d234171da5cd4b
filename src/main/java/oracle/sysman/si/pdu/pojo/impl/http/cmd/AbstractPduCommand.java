package oracle.sysman.si.pdu.pojo.impl.http.cmd;

import java.io.Serializable;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;

/**
 * Base of the HTTP commands sent to a PDU. Two commands are equal when method, page and query
 * are equal, so identical commands can share a cached answer.
 */
public abstract class AbstractPduCommand implements PduCommand, Serializable
{
  private static final long serialVersionUID = 1L;

  protected AbstractPduCommand()
  {
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof PduCommand))
    {
      return false;
    }
    PduCommand other = (PduCommand) obj;
    return same(getMethod(), other.getMethod()) && same(getCommand(), other.getCommand())
           && same(getQueryString(), other.getQueryString());
  }

  private static boolean same(Object a, Object b)
  {
    return (a == null) ? b == null : a.equals(b);
  }

  @Override
  public int hashCode()
  {
    int h = (getMethod() == null) ? 0 : getMethod().hashCode();
    h = 31 * h + ((getCommand() == null) ? 0 : getCommand().hashCode());
    return 31 * h + ((getQueryString() == null) ? 0 : getQueryString().hashCode());
  }

  /** "(METHOD) page?query"; commands carrying secrets mask them in their own toString. */
  @Override
  public String toString()
  {
    String q = getQueryString();
    return "(" + (getMethod() == null ? null : getMethod().getKeyword()) + ") " + getCommand()
           + (q == null ? "" : "?" + q);
  }
}
