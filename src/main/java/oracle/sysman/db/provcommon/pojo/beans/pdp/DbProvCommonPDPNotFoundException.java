package oracle.sysman.db.provcommon.pojo.beans.pdp;

import java.util.ArrayList;
import java.util.List;

/**
 * Raised when hosts that a privilege delegation (PDP) credential is used on have no PDP settings;
 * it carries the list of those hosts.
 */
public class DbProvCommonPDPNotFoundException extends Exception
{
  private List<String> hostWithoutPDP = new ArrayList<String>();

  public DbProvCommonPDPNotFoundException()
  {
  }

  public DbProvCommonPDPNotFoundException(String message)
  {
    super(message);
  }

  public DbProvCommonPDPNotFoundException(Throwable cause)
  {
    super(cause);
  }

  public DbProvCommonPDPNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public void setHostWithoutPDP(List<String> value)
  {
    this.hostWithoutPDP = value;
  }

  public List<String> getHostWithoutPDP()
  {
    return hostWithoutPDP;
  }
}
