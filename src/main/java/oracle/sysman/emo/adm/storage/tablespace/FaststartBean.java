/*
 * Holds the state of a FastStart tablespace page and turns a chosen operation into a call on
 * FaststartDAO plus a localized result. A caller sets the connection, resource bundle and names,
 * calls initialize to learn the current FastStart tablespace, sets the operation, validates, then
 * calls handleFaststartOperation, which runs the DAO and then postProcess. The DAO writes the
 * fetched name or any SQLException back into this bean, and postProcess derives success, the
 * updated names and the message from them. setOperation reads fsAreaExists, so that flag must be
 * known before the operation is set.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

  public class FaststartBean {
    
 
     private static final String GET             = "GET";
  private static final String ENABLE          = "enableFaststart";
  private static final String DISABLE         = "disableFaststart";
  private static final String MIGRATE         = "migrateFaststart";
  
  private static final String CONFIRMATION    = "CONFIRMATION";
  private String operation;
  private String fsTbsName;
  /**
   * Default true; the DAO binds 1 for true and 0 for false as the logging flag of the enable
   * block.
   */
  private boolean noLogging = true;
  private EMConnection connection;
  private Exception exception;
  private Locale locale;
  private boolean fsAreaExists;
  private String selectedTbsName;
  private String event;
  private ResourceBundle rs ;
  private boolean success = false;
  private boolean isValid = true;
  private String message = "";

  
  /**
   * Needs the resource bundle to be set first. The migrate text passes the selected tablespace as
   * {0} and the current FastStart tablespace as {1}; GET or any other operation yields an empty
   * string.
   */
  public String getConfirmationText() {
    
    String text = "";
    
    if(ENABLE.equals(operation)){
        text = MessageFormat.format(rs.getString("ENABLE_CONFIRMATION"), selectedTbsName);
    }
    else if(DISABLE.equals(operation)){
        text = MessageFormat.format(rs.getString("DISABLE_CONFIRMATION"), fsTbsName);
    }
    else if(MIGRATE.equals(operation)){
        text = MessageFormat.format(rs.getString("MIGRATE_CONFIRMATION"), selectedTbsName, fsTbsName);
    }
    return text;
  }

    /**
     * Clears only the exception and message; success and isValid keep their values. postProcess
     * never clears the exception, so calling this before a new operation keeps an old failure from
     * marking the next one failed.
     */
    public void refresh(){
        setException(null);
        message = "";  
    }

  public boolean isValid() {
    return isValid;
  }

  public void setValid(boolean isValid) {
    this.isValid = isValid;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public ResourceBundle getResourceBundle() {
    return rs;
  }

  public void setResourceBundle(String resource, Locale locale) {
    this.rs = ResourceBundle.getBundle(resource,locale);
  }

  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }
  
  public String getConfirmationMessage(){
    return getLocalizedMessage();
  }

  public String getSelectedTbsName() {
    return selectedTbsName;
  }

  public void setSelectedTbsName(String selectedTbsName) {
    this.selectedTbsName = selectedTbsName;
  }
  
  /**
   * Queries only when no FastStart name is known yet. A result of "NOT ENABLED" means no area; any
   * other non-blank result, or a blank one such as after a failed query, counts as an existing
   * area. The "NOT ENABLED" text stays in fsTbsName.
   */
  public void initialize(){
    if(!isValidString(fsTbsName)){
      setOperation(GET);
      handleFaststartOperation();
      if(isValidString(fsTbsName)){
        if("NOT ENABLED".equals(fsTbsName)){
          setFsAreaExists(false);
        }
        else{
          setFsAreaExists(true);
        }
      }
      else{
        setFsAreaExists(true);
      }
    }
  }
  

  public boolean isFsAreaExists() {
    return fsAreaExists;
  }

  public void setFsAreaExists(boolean fsAreaExists) {
    this.fsAreaExists = fsAreaExists;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public String getOperationOutput() {
    return getLocalizedMessage();
  }

  public EMConnection getConnection() {
    return connection;
  }

  public void setConnection(EMConnection connection) {
    this.connection = connection;
  }

  public String getOperation() {
    return operation;
  }

  /**
   * With fsAreaExists true, setOperation("enableFaststart") stores "migrateFaststart" instead.
   */
  public void setOperation(String operation) {
    this.operation = operation;
    if(ENABLE.equals(operation) && fsAreaExists)
        this.operation = MIGRATE;  
  }

  public String getFsTbsName() {
    return fsTbsName;
  }

  public void setFsTbsName(String fsTbsName) {
    this.fsTbsName = fsTbsName;
  }

  public boolean isNoLogging() {
    return noLogging;
  }
  
  
  public void setNoLogging(boolean noLogging) {
    this.noLogging = noLogging;
  }

  public Throwable getException() {
    return exception;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

  /**
   * A new DAO is made on each call; an unrecognised operation runs no SQL but still goes through
   * postProcess, which then reports success if no exception is stored.
   */
  public void handleFaststartOperation(){
   final FaststartDAO dao = new FaststartDAO(this);
    if(GET.equals(operation)){
      dao.getFastStartTablespace();
    }else if(ENABLE.equals(operation)){
      dao.enableFaststart();
    }else if(DISABLE.equals(operation)){
      dao.disableFaststart();
    }else if(MIGRATE.equals(operation)){
       dao.migrateFaststart();
    }
    postProcess();
 }

  /**
   * set the fields in the bean based on the operation
   */
  private void postProcess(){
   // Success means only that no exception is stored, whatever the operation.
   if(this.exception == null){
     setSuccess(true);
   }
   else{
     setSuccess(false);
   }

    if(isSuccess()){
        if(DISABLE.equals(operation)){
          setFsAreaExists(false);
          setFsTbsName("");
        }
        else if(ENABLE.equals(operation)){
            setFsTbsName(selectedTbsName);
            setFsAreaExists(true);
        }
        else if(MIGRATE.equals(operation)){
            // The names swap: with fsTbsName "A" and selectedTbsName "B", afterwards fsTbsName is
            // "B" and selectedTbsName is "A", so the success message built next gets {0} "A" and
            // {1} "B".
            final String presentFs = this.fsTbsName;
            setFsTbsName(this.selectedTbsName);
            setSelectedTbsName(presentFs);
            setFsAreaExists(true);
        }
    }
    setLocalizedMessage();
  }

  /**
   * core validation logic goes here.
   */
  public void validate(){
      if(this.fsAreaExists)
          if(ENABLE.equals(operation))
              setOperation(MIGRATE);
      // Selecting the tablespace that already holds FastStart blocks enable or migrate with an
      // error message; when no FastStart name is known, isValid keeps its previous value.
      if(isValidString(fsTbsName) && fsTbsName.equals(selectedTbsName)){
          if(ENABLE.equals(operation) || MIGRATE.equals(operation)){
              setValid(false); 
              message = MessageFormat.format(rs.getString("FASTSTART_ALREADY_ENABLED"), selectedTbsName);
          }
      }
      else if(isValidString(fsTbsName) && !fsTbsName.equals(selectedTbsName)){
          setValid(true);
      }
  }

  /**
   * True only for a non-null value with at least one non-whitespace character.
   */
  private boolean isValidString(String value){
    boolean valid = false;
    if(null != value && !value.isEmpty() & value.trim().length() > 0)
      valid = true;
    return valid;
  }

  /**
   * Builds the result message for the current operation.
   */
  private String setLocalizedMessage(){

    // GET or any other operation leaves the message unchanged; the disable messages take no
    // arguments.
    if(ENABLE.equals(operation)){
       message = success ?
                MessageFormat.format(rs.getString("ENABLE_SUCCESS"), selectedTbsName) :
                MessageFormat.format(rs.getString("ENABLE_FAILURE"), selectedTbsName);
    }
    else if(DISABLE.equals(operation)){
        message = success ?
                 rs.getString("DISABLE_SUCCESS") :
                 rs.getString("DISABLE_FAILURE");
    }
    else if(MIGRATE.equals(operation)){
        message = success ?
                 MessageFormat.format(rs.getString("MIGRATE_SUCCESS"), selectedTbsName, fsTbsName) :
                 MessageFormat.format(rs.getString("MIGRATE_FAILURE"), selectedTbsName, fsTbsName) ;
    }

    return message;
  }

  public String getLocalizedMessage(){
      return message;
  }

  public String getLocalizedMessage(String in){
    return rs.getString(in);
  }
  
  public String getOperationText() {
    String operationText ="";
    if(ENABLE.equals(operation))
      operationText = rs.getString("ENABLE_FASTSTART");
    else if(DISABLE.equals(operation))
      operationText = rs.getString("DISABLE_FASTSTART");
    else if(MIGRATE.equals(operation))
      operationText = rs.getString("MIGRATE_FASTSTART");
    return operationText;
  }
}
