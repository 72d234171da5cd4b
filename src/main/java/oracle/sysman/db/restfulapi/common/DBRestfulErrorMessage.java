package oracle.sysman.db.restfulapi.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The body of an error response of the database REST API: the list of error messages. The list
 * given to the constructor is kept (not copied), so messages added to it later are part of the
 * response too.
 */
@XmlRootElement(name = "DBRestfulErrorMessage")
public class DBRestfulErrorMessage
{
  private List<String> errorMessages;

  public DBRestfulErrorMessage()
  {
    this.errorMessages = new ArrayList<String>();
  }

  public DBRestfulErrorMessage(List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public void setErrorMessages(List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public List<String> getErrorMessages()
  {
    return errorMessages;
  }
}
