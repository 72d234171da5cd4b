package oracle.sysman.emo.validation;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emo.util.NLSUtil;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A class which encapsulated the results of validation.
 *
 */

public class ValidationResult {

  /**
   * Holds the Messages to be displayed corresponding to the Validation.
   */
  private ResourceBundle m_messageBundle;

  /**
   * An Enum representing the Type of the Messages which are created as a result of validation.
   * These are later used while firing the Messages to UI.
   */
  public enum MessageType {
      INFORMATION,
      WARNING,
      ERROR
  }

 /**
  *
  * An inner class which defines the format of a Message created as part of various Validation in EMO System.
  * This class is created to provide better structure to Messages fired from UI.
  */
  public class Message{

    /**
     * A message whose type is null is left out of the status count.
     */
    private MessageType m_type;
    private String m_message = null;

    public String getMessage() {
      return m_message;
    }

    public void setMessage(String message) {
      this.m_message = message;
    }

    public void setMessageType(MessageType t) {
      m_type = t;
    }

    public MessageType getMessageType() {
      return m_type;
    }

    /**
     *
     * @param obj Message Type
     * @return Text representation of corresponding Message Type
     */
    public String getMsgTypeText(MessageType obj) {

      switch (obj) {

      case INFORMATION:
        // Labels come from the outer result's bundle, which was loaded for the client locale when
        // the result was created.
        return m_messageBundle.getString("INFO");
      case WARNING:
        return m_messageBundle.getString("WARNING");
      case ERROR:
        return m_messageBundle.getString("ERROR");
      default:
        // Only a null argument fails to match a case, and switching on null throws
        // NullPointerException before this line.
        return null;
      }
    }

  }

  /**
   * An Enum representing the Type of the Status which are created as a part of Validation.
   * These are later used while firing the Messages/results of Validations to UI.
   */
  public enum Status {
      SUCCESS,
      FAILURE_FATAL,
      FAILURE_WARNING
  }

  /**
   * A List containing the Message Objects generated as a part of Validations.
   */
    private List<Object> resultsList = new LinkedList<Object>();

    /**
     * Stays null until a message with a type is added; getResult then reports false and
     * getSeverity null.
     */
    Status m_status;

    public ValidationResult() {
      Locale locale = null;
      locale = NLSUtil.getClientLocale();
      m_messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);
    }

    /**
     *
     * @param obj Object representing the Results.Generally a Message type[MessageType] is added to the List.
     * This is used in the process of Validation when the result contains only one element. In other case,
     * where the resutl contains mutiple elements, another version of this method is used.
     */
    public void addResultToList(Object obj){
    this.resultsList.add(obj);
    // The status is recomputed over the whole list after each addition.
    computeStatus();
    }

    /**
     * Add Multiple Result Objects to the Validation Results List. This is used in the process of Validation.
     * @param objList List of Objects representing the Results.This List can contain combination of Sucesses/Warnings/Failures
     */
    public void addResultToList(List<Object> objList){
    this.resultsList.addAll(objList);
    computeStatus();
    }

    public List<Object> getResultsList() {
        return resultsList;
    }

    public Status getStatus() {
      return m_status;
    }

    public void setStatus(Status obj) {
      m_status = obj;
    }

    private void computeStatus() {
      int errCount = 0;
      int warnCount = 0;
      int infoCount = 0;
      for(Object obj : this.resultsList){
      // A throwaway result is built for every entry only to obtain the Message class for
      // comparison, and each one loads a resource bundle.
      ValidationResult res = new ValidationResult();
      ValidationResult.Message mobj = res.new Message();
      MessageType mType;
        
        // Entries of any other class are skipped, so they never affect the status.
        if(obj.getClass().equals(mobj.getClass())){
          ValidationResult.Message msgObject = (ValidationResult.Message) obj;
          mType = msgObject.getMessageType();
          
          if(mType != null && mType.equals(MessageType.ERROR)){
            errCount++;
          }else if(mType != null && mType.equals(MessageType.INFORMATION)){
            infoCount++;
          }else if(mType != null && mType.equals(MessageType.WARNING)){
            warnCount++;
          }
        }
            
        // The worst type seen so far wins: one ERROR makes the status FAILURE_FATAL, for example
        // INFO, WARNING, ERROR gives FAILURE_FATAL.
        if(errCount != 0){
          this.m_status = Status.FAILURE_FATAL;
        }else if(warnCount != 0){
          this.m_status = Status.FAILURE_WARNING;
        }else if(infoCount != 0){
          this.m_status = Status.SUCCESS;
        }
        }
    }

    /**
     * Get a Boolean value indicating the success of a Validation.Returns <code>true</code>
     * if staus of validation is other than FAILURE_FATAL.
     *
     * @return boolean value indicating success of failure of Validation.
     */
    public boolean getResult() { 
      // A null status counts as failure, and both SUCCESS and FAILURE_WARNING count as success.
      return (m_status == null) ? false : (m_status.equals(Status.FAILURE_FATAL)) ? false : true;
    }

    public String getSeverity() {
      return  (m_status == null) ? null : (m_status.equals(Status.SUCCESS)) ? ValidationConstants.NORMAL : 
        (m_status.equals(Status.FAILURE_WARNING)) ? ValidationConstants.WARNING : 
        (m_status.equals(Status.FAILURE_FATAL)) ? ValidationConstants.FATAL : null;
    }
    
    @JsonIgnore    
    public String getEntireMessage(){
      String opText = "";
      ValidationResult.Message mobj;
      List msgList = getResultsList();
      if(msgList != null){
      for (Object msg : msgList) {
          // Every entry is cast to Message, so a list holding any other object throws
          // ClassCastException.
          mobj = (ValidationResult.Message) msg;
          opText = opText + "\n \t";
          if (mobj.getMessageType() != null) {
            opText = opText + mobj.getMsgTypeText(mobj.getMessageType()) + " : ";
          }
          opText = opText + mobj.getMessage();
        }
      }else{
          // getResultsList never returns null, so an empty list gives an empty string, not this
          // text.
          opText = "\n\tNo Validation Results";
        
      }
      return opText;
    }
    
}
