/*
 * Base for generators that return drop statements for a database object; it also rejects names
 * that fail a simple SQL name check.
 */
package oracle.sysman.emo.adm;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public abstract class DBObjectSQLGenerator extends EMObjectSQLGenerator {

  public abstract Vector getDropSQLs(DBObject dbObject);

  protected void validateSimpleSQLName(String name) throws CheckFailedException 
  {
    try 
    {
      SQLCheckUtil.SimpleSQLName(name);
    } 
    catch (CheckFailedException cfe) 
    {
      // The check's own message is dropped; callers get the localized INVALID_NAME text with the
      // name filled in as argument {0}.
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      MessageFormat fmt = new MessageFormat(rb.getString("INVALID_NAME"), getLocale());
      Object[] args = {name};
      throw new CheckFailedException(fmt.format(args));
    }
  }

}
