/*
 * Holds the texts and routing values for a credentials dialog: instruction, header and title text,
 * the target's name and type, the credential type, the row index, the source type, and the names
 * of the OK and cancel events. The class has plain setters and getters with no checks. Every value
 * is a String and stays null until it is set, so the row index is kept as text rather than as a
 * number.
 */
package oracle.sysman.emo.dblinks;

public class ScnCredentialsBean {
  
  private String m_instrText;
  private String m_headerText;
  private String m_titleText;
  private String m_targetName;
  private String m_targetType;
  private String m_credType;
  /**
   * Stored as a String, so a caller that needs a number must parse it.
   */
  private String m_credRowIndex;
  private String m_sourceType;
  private String m_okEvent;
  private String m_cancelEvent;
  
  public ScnCredentialsBean() {
         
  }
  
  public void  setInstrText(String instrText) {
    m_instrText = instrText;
  }

  public String  getInstrText() {
    return m_instrText;
  }

  public void  setHeaderText(String headerText) {
    m_headerText = headerText;
  }

  public String  getHeaderText() {
    return m_headerText;
  }
  
  public void  setTitleText(String titleText) {
    m_titleText = titleText;
  }

  public String getTitleText() {
    return m_titleText;
  }
  
  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  
  public void setTargetType(String targetType) {
    this.m_targetType = targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }
  
  public void setCredType(String credType) {
    this.m_credType = credType;
  }

  public String getCredType() {
    return m_credType;
  }
  
  public void setCredRowIndex(String credRowInex) {
    this.m_credRowIndex = credRowInex;
  }

  public String getCredRowIndex() {
    return m_credRowIndex;
  }
  
  public void setSourceType(String sourceType) {
    this.m_sourceType = sourceType;
  }

  public String getSourceType() {
    return m_sourceType;
  }
 
  public void setOkEvent(String okEvent) 
  { 
    this.m_okEvent = okEvent;
  }

  public String getOkEvent() 
  { 
    return m_okEvent;
  }

  public void setCancelEvent(String cancelEvent) {
    this.m_cancelEvent = cancelEvent;
  }

  public String getCancelEvent()
  { 
    return m_cancelEvent;
  }

}
