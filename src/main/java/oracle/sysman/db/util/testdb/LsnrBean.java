package oracle.sysman.db.util.testdb;

/**
 * A listener of the destination host of a test database: its name, port, protocol and host. The
 * clone pages use the listener bean of the network configuration as it is.
 */
public class LsnrBean extends oracle.sysman.emo.config.netconfig.LsnrBean
{
  public LsnrBean()
  {
    super();
  }
}
