package oracle.sysman.ha.dbru.model;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * One validation result shown to the user: its text, its severity as the UI message type, and
 * whether it goes to the UI.
 */
public class DbruValidationMessage
{
  /**
   * Different type of message supported on UI.
   */
  public enum MessageType{
    /**
     * An error message.
     */
    ERROR,
    
    /**
     * Warning message.
     */
    WARNING,
    
    /**
     * General information message.
     */
    INFO
  };
  
  private String validationMessage;
  private AdfUtil.MESSAGE_TYPE messageType;
  /**
   * Defaults to false when the first two constructors are used.
   */
  private boolean isDisplayedOnUi;
  
  /**
   * Takes the UI message type directly, with no mapping.
   */
  public DbruValidationMessage(AdfUtil.MESSAGE_TYPE messageType, String validationMessage)
  {
    super();
    this.validationMessage = validationMessage;
    this.messageType = messageType;
  }

  /**
   * Constructor to initialize message object with values.
   * @param mType message type of validationMessage, one of: error, warning or info.
   * @param msg message text
   */
  public DbruValidationMessage(MessageType mType, final String msg)
  {
    this.validationMessage = msg;
    // ERROR and WARNING map one to one; INFO and also a null mType map to INFORMATION.
    this.messageType = (mType == MessageType.ERROR) ? AdfUtil.MESSAGE_TYPE.ERROR : 
      ((mType == MessageType.WARNING) ? AdfUtil.MESSAGE_TYPE.WARNING : AdfUtil.MESSAGE_TYPE.INFORMATION);
  }

  /**
   * Constructor to initialize message object with values.
   * @param mType message type of validationMessage, one of: error, warning or info.
   * @param msg message text
   * @param isDisplayedToUi true if msg has to be displayed on UI, else false.
   */
  public DbruValidationMessage(MessageType mType, final String msg, boolean isDisplayedToUi)
  {
    // Same mapping as the two-argument constructor, plus the display flag.
    this.isDisplayedOnUi = isDisplayedToUi;
    this.validationMessage = msg;
    this.messageType = (mType == MessageType.ERROR) ? AdfUtil.MESSAGE_TYPE.ERROR : 
      ((mType == MessageType.WARNING) ? AdfUtil.MESSAGE_TYPE.WARNING : AdfUtil.MESSAGE_TYPE.INFORMATION);
  }

  public AdfUtil.MESSAGE_TYPE getMessageType()
  {
    return messageType;
  }

  public void setMessageType(AdfUtil.MESSAGE_TYPE messageType)
  {
    this.messageType = messageType;
  }

  public String getValidationMessage()
  {
    return validationMessage;
  }

  public void setValidationMessage(String validationMessage)
  {
    this.validationMessage = validationMessage;
  }

  /**
   * Mark the message as displayed if it has to be displayed on UI.
   * @param isDisplayedToUi true if the message is displayed on UI
   */
  public void setIsDisplayedOnUi(boolean isDisplayedToUi)
  {
    this.isDisplayedOnUi = isDisplayedToUi;
  }

  /**
   * If the message has to be displayed on UI, value is true.
   * @return whether the message is displayed on UI
   */
  public boolean getIsDisplayedOnUi()
  {
    return isDisplayedOnUi;
  }

}
