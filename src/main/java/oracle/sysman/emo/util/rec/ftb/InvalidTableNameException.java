package oracle.sysman.emo.util.rec.ftb;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The message is built lazily from the bundle, so the bundle has to be passed along with a table
 * name.
 */
public class InvalidTableNameException extends Exception {

  // table name causing error
  private String m_tableName = null;
  private ResourceBundle m_recoveryBundle;
  /**
   * Class constructor.  Creates the exception without a table name.
   */
  public InvalidTableNameException(){
    this.m_tableName = null;
  }

  /**
   * Class constructor.  The message is built from the resource bundle
   * entry and the table name.
   * @param recoveryBundle the resource bundle holding the message.
   * @param tableName the table name that caused the error.
   */
  public InvalidTableNameException(ResourceBundle recoveryBundle, String tableName) {

    this.m_recoveryBundle = recoveryBundle;
    this.m_tableName = tableName;
  }

  /**
   * override getMessage to support displaying an error message on client.
   * @return the error message.
   */
  public String getMessage() { 
    String msg = "";

    // A null table name gives an empty message, and the bundle is never read then, which also
    // covers the no-argument constructor.
    if (m_tableName != null) {
      Object args[] = { m_tableName };
      // The INVALID_TABLE_NAME entry gets the table name as argument {0}.
      msg = MessageFormat.format(m_recoveryBundle.getString("INVALID_TABLE_NAME"), args);
    }
     
    return msg.toString();
  }

}
