package oracle.sysman.db.restfulapi.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The body of a status response of the database REST API (for example the outcome of a
 * submission and the endpoint to follow it, or the validation messages of a request). The list
 * given to the constructor is kept (not copied), so messages added to it later are part of the
 * response too.
 */
@XmlRootElement(name = "DBRestfulStatusMessage")
public class DBRestfulStatusMessage
{
  private List<String> messages;

  public DBRestfulStatusMessage()
  {
    this.messages = new ArrayList<String>();
  }

  public DBRestfulStatusMessage(List<String> messages)
  {
    this.messages = messages;
  }

  public void setMessages(List<String> messages)
  {
    this.messages = messages;
  }

  public List<String> getMessages()
  {
    return messages;
  }
}
