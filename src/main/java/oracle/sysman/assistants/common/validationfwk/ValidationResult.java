package oracle.sysman.assistants.common.validationfwk;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class ValidationResult
{
  private String    status     = ValidationConstants.STATUS_SUCCESS;

  /**
   * Created on the first addOutputMsg, so getOutputMsgs returns null while no message has been
   * added.
   */
  private ArrayList outputMsgs = null;
  
  private ResourceBundle msgBundle  = null;

  /**
   * Sets the status for this result.
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * Gets the status for this result.
   */
  public String getStatus()
  {
    return this.status;
  }

  /**
   * Sets the messages for this result.
   */
  public void setOutputMsgs(ArrayList outputMsgs)
  {
    this.outputMsgs = outputMsgs;
  }

  /**
   * Gets the messages for this result.
   */
  public ArrayList getOutputMsgs()
  {
    return this.outputMsgs;
  }

  /**
   * Adds a message to the list of messages (see above)
   * The message text is looked up in the message bundle and formatted with the arguments.
   *   
   */
  public void addOutputMsg(String type,
                           String msgid, String[] args)
  {
    if (outputMsgs == null)
      this.outputMsgs = new ArrayList();

    ValidationMessage vm = new ValidationMessage();
    String msg = null;
    if (msgBundle != null) {
      try {
        // A missing key or a null bundle drops through to the raw message ID text.
        msg = msgBundle.getString(msgid);
      } catch (Exception e) { } // Don't want exception here
    }


    if (msg != null) {
      if (args != null) {
        // Format the message with the arguments.
        msg = MessageFormat.format(msg, (Object[])args);
      }
      vm.setMessage(msg);
      vm.setMessageID(msgid);
      vm.setType(type);
    } else {
      // There is no message available so we will just use the message ID.
      vm.setMessage(msgid);
      // Unlike ValidationResultSet, a message that was not found gets an empty ID here, so callers
      // cannot look it up again.
      vm.setMessageID("");
      vm.setType(type);
    }

    this.outputMsgs.add(vm);
  }

  public void addOutputMsg(String type, String msgid) {
    addOutputMsg(type, msgid, null);
  }

  public void   setMessageBundle(ResourceBundle b) {
    
    msgBundle = b;
  }
  
  
  public ResourceBundle   getMessageBundle() {
    
    return msgBundle;
  }
  
}
