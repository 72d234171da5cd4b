/*
 * Loads the scheduler's global attributes from the database into an AttributesAttributes list.
 * initialize casts and delegates to a method that queries all_scheduler_global_attribute, leaving
 * out CURRENT_OPEN_WINDOW and sorting by name. It passes each result row to a static helper that
 * builds one dictionary row holding the name, the value and, for three known names, a localized
 * description. One shared instance is returned whatever the database version. SQL failures are
 * rethrown as AdminObjectException, and the statement and result set are closed whether or not the
 * query succeeds.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class AttributesInitializer extends EMObjectInitializer
{
  /**
   * Created on the first call to getInstance and reused afterwards.
   */
  private static AttributesInitializer s_instance = null;

  /**
   * dbVersion is ignored; every version gets the same instance.
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  protected static AttributesInitializer getInstance()
  {
    if(s_instance == null)
       s_instance = new AttributesInitializer();

    return s_instance;
  }

  public void initialize(Attributes attribute, EMConnection con)
              throws AdminObjectException
  {
    AttributesAttributes classAttr = (AttributesAttributes)attribute;
    initializeGeneral(classAttr, con);
  }

  private void initializeGeneral(Attributes attribute, EMConnection con)
            throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    ResourceBundle rb   = ResourceBundle.getBundle( 
                                           JobsMsg.class.getName(), 
                                           getLocale() );

    try
    {
      AttributesAttributes current = (AttributesAttributes)attribute;
      // A null connection is turned into an SQLException so it ends in the same
      // AdminObjectException as a failed query.
      if(con == null) throw new SQLException();

      // order by 1 sorts by attribute name, so rows are appended in name order; the SQL generator
      // later pairs original and current rows by index.
      stmt = con.prepareStatement("SELECT attribute_name, value  FROM all_scheduler_global_attribute WHERE attribute_name != 'CURRENT_OPEN_WINDOW' order by 1");
      result = stmt.executeQuery();

      while(result != null && result.next())
        initializeGeneral(con, result, current, rb);
    }
    catch(SQLException e)
    {    
      throw new AdminObjectException("Failed initialize Attributes object: " + 
                                      e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  private static void initializeGeneral(EMConnection con, ResultSet result,
                        AttributesAttributes current, ResourceBundle rb)
                              throws AdminObjectException
  {
    try
    {
      // Column index, advanced after each read: 1 is the attribute name, 2 its value.
      int i = 1;
      DictionaryData oneRow = new DictionaryData();

      // attribute name
      String val = result.getString(i++);
      // Null columns become empty strings, so ATTR and VAL are never null in a row; an empty name
      // matches none of the description cases below.
      val = val==null?"":val;
      oneRow.put(AttributesConstants.ATTR, val);

      // des
      if(AttributesConstants.DEFAULT_TIMEZONE.equals(val)) {
        // getString throws MissingResourceException if the key is absent from the bundle, and that
        // exception is not caught here.
        oneRow.put(AttributesConstants.DES, rb.getString("DEF_TIMEZONE_DES"));
      }
      else if(AttributesConstants.LOG_HISTORY.equals(val)) {
        oneRow.put(AttributesConstants.DES, rb.getString("LOG_HIST_DES"));
      }
      else if(AttributesConstants.MAX_JOB_SLAVE_PROCESSES.equals(val)) {
        oneRow.put(AttributesConstants.DES, rb.getString("MAX_JOB_SLAVE_DES"));
      }

      // val
      val = result.getString(i++);
      val = val==null?"":val;
      oneRow.put(AttributesConstants.VAL, val);

      current.m_attributesList.addItem(oneRow);
    }
    catch(SQLException e)
    {    
      throw new AdminObjectException("Failed initialize Attributes object: " + 
                                      e.getMessage());
    }
  }
}
