package oracle.sysman.prov.ssh;

/**
 * The SSH user equivalence could not be set up (a key could not be made, a host could not be
 * reached or configured, or the check of the equivalence failed).
 */
public class SSHSetupException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SSHSetupException(String message)
  {
    super(message);
  }

  public SSHSetupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
