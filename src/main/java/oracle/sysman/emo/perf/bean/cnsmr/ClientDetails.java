package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;

/**
 * This is the detail page bean for a single client of oracle.sysman.emo.perf.cnsmr.
 */

public class ClientDetails extends ConsumerDetails
{


  protected String m_client;

  /**
   * setClient -- ClientDetails needs to know what client it is
   * detailing.
   */
  public void setClient(String client)
  {
    this.m_client = client;
  }


  /**
   * getClient -- retrieves the client name we are detailing.
   */
  public String getClient()
  {
    return m_client;
  }

  /**
   * getHeader -- This function is called by the facelet to display the title
   * of the page
   */
  public String getHeader()
  {
    String client = m_client;
    // A client shown as the text "null" is also treated as unnamed; a null m_client throws
    // NullPointerException.
    if ((client.trim()).equals("") || (client.trim()).equals("null"))
      client = getBundle().getString("UNNAMED");

    String args[] = new String[1];
    args[0] = client;
    return MessageFormat.format(getBundle().getString("CLIENT_DETAILS"), args);
  }

  protected String getType()
  {
    return ConsumerDetails.CLIENT_TYPE;
  }

  protected String getKey()
  {
    // The client name is the key used to pick its statistics row.
    return m_client;
  }
}
