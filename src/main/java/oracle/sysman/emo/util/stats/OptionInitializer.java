/*
 * Loads a table's statistics-gathering preferences and extended statistics from the database into
 * an OptionAttributes object. A single shared initializer is handed out by getInitializer, and
 * initialize runs two queries in turn, both keyed on the schema name and table name already held
 * in the attributes. The first query maps each preference row onto option fields, translating
 * certain stored values into named choices. The second builds one display row per extension and
 * appends it to the attributes' extension list.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * An initializer for initializing an <code>OptionAttributes</code> instance.
 */

public class OptionInitializer extends EMObjectInitializer
{
  /**
   * Created lazily on the first getInstance call and returned to every later caller.
   */
  private static OptionInitializer s_instance = null;
  
  /**
   * Returns an <code>OptionInitializer</code> instance.
   * @param dbVersion - the database version (not used).
   */
  public static EMObjectInitializer getInitializer(final String dbVersion) 
  {
    return getInstance();
  }
  
  /**
   * Returns an <code>OptionInitializer</code> instance.
   */
  protected static OptionInitializer getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new OptionInitializer();
    }
    return s_instance;
  }
  
  /**
   * Initializes an OptionAttributes instance.
   * @param attribute - - an instance of the object attributes to initialize.
   * @param con - - a <code>Connection</code> object.
   * @throws <code>AdminObjectException</code> if the initialization fails.
   */
  public void initialize(final Attributes attribute, final EMConnection con) throws AdminObjectException
  {
    // Preferences are loaded first and extensions second; either step throws AdminObjectException
    // on a database failure.
    initializeGeneral(attribute, con);
    initializeExtension(attribute, con);
  }
  
  private void initializeGeneral(final Attributes attribute, final EMConnection con) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    final OptionAttributes current = (OptionAttributes) attribute;
    // Defaults are applied before the query runs, so any preference that has no row for this table
    // keeps its default value.
    current.setTableDefault();
    try
    {
      // A null connection is reported through the normal failure path; a SQLException built with
      // no message makes the wrapped text end in "null".
      if (con == null) throw new SQLException();
      int i = 1;
      stmt = con.prepareStatement("SELECT  preference_name, preference_value FROM all_tab_stat_prefs WHERE owner = ?"
                                  + " AND table_name = ?");
      ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
      // The i++ binds owner to the first placeholder and table name to the second, in the order
      // the SQL expects them.
      stmt.setString(i++, current.m_schemaName);
      stmt.setString(i++, current.name);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String pref = result.getString(1);
        String value = result.getString(2);
        if ("ESTIMATE_PERCENT".equals(pref))
        {
          current.m_currentEstimate = value;
          // Both "0" and the auto-sample-size string are shown as the default choice with a blank
          // percentage, so only an explicit estimate keeps its text.
          if (current.m_currentEstimate != null && (current.m_currentEstimate.equals("0") || current.m_currentEstimate.equals("DBMS_STATS.AUTO_SAMPLE_SIZE")))
          {
            current.m_percentageMethod = "defaultPercentage";
            current.m_currentEstimate = "";
          }
          else if (current.m_currentEstimate != null && current.m_currentEstimate.equalsIgnoreCase("NULL"))
          {
            current.m_percentageMethod = "allRows";
            current.m_currentEstimate = "";
          }
          else
          {
            current.m_percentageMethod = "estimatePercentage";
          }
        }
        else if ("DEGREE".equals(pref))
        {
          current.m_degreeValue = value;
          // Each of the three recognised strings selects its own named degree choice and blanks
          // the value; any other string, such as "4", is kept as a defined degree.
          if (current.m_degreeValue != null && current.m_degreeValue.equals("32767"))
          {
            current.m_parallelDegree = "defaultParallelDegree";
            current.m_degreeValue = "";
          }
          else if (current.m_degreeValue != null && current.m_degreeValue.equals("32768"))
          {
            current.m_parallelDegree = "autoParallelDegree";
            current.m_degreeValue = "";
          }
          else if (current.m_degreeValue != null && current.m_degreeValue.equalsIgnoreCase("NULL"))
          {
            current.m_parallelDegree = "nullDegree";
            current.m_degreeValue = "";
          }
          else
            current.m_parallelDegree = "definedParallelDegree";
        }
        else if ("CASCADE".equals(pref))
        {
          current.m_cascade = value;
        }
        else if ("METHOD_OPT".equals(pref))
        {
          // Any METHOD_OPT row sets the flag to "TRUE" whatever its value, and the raw text is
          // kept separately.
          current.m_methodOpt = "TRUE";
          current.m_createHist = value;
        }
        else if ("NO_INVALIDATE".equals(pref))
        {
          current.m_invalidateCur = value;
        }
        else if ("GRANULARITY".equals(pref))
        {
          current.m_currentGranularity = value;
        }
        else if ("STALE_PERCENT".equals(pref))
        {
          // A STALE_PERCENT row always switches to the explicit-percentage choice and keeps the
          // stored number.
          current.m_stalePercentage = "estimatePercentage";
          current.m_currentStalePercentage = value;
        }
        else if ("INCREMENTAL".equals(pref))
        {
          current.m_incremental = value;
        }
        else if ("PUBLISH".equals(pref))
        {
          current.m_publish = value;
        }
        else if ("GLOBAL_TEMP_TABLE_STATS".equals(pref))
        {
          current.m_global_temp_table = value;
        }
      }
    }
    catch (Exception e)
    {
      throw new AdminObjectException("Failed initialize option object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  private void initializeExtension(final Attributes attribute, final EMConnection con)
      throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // The bundle is looked up outside the try block, so a missing bundle is not wrapped by the
    // handler below.
    final ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(), getLocale());
    final OptionAttributes current = 
        (OptionAttributes) attribute;
    try
    {
      if (con == null) throw new SQLException();
      stmt = con.prepareStatement("SELECT  extension, droppable FROM all_stat_extensions WHERE owner = ?"
                                  + " AND table_name = ?");
      stmt.setString(1, current.m_schemaName);
      stmt.setString(2, current.name);
      result = stmt.executeQuery();
      // Counts rows from 0 and becomes each row's id, so the third extension gets colId "2".
      int index = 0;
      while (result != null && result.next())
      {
        int i = 1;
        DictionaryData oneRow = new DictionaryData();
        String val = result.getString(i++);
        // A null column is stored as an empty string, so every row has a colName value.
        val = val== null ? "" : val;
        oneRow.put("colName", val);
        val = result.getString(i++);
        val = val== null ? "" : val;
        String id = index +"";
        oneRow.put("colId", id);
        oneRow.put("isReadOnly", true);
        // Only an exact "YES" marks a droppable, user-defined extension; any other value,
        // including a null turned into "", is treated as system generated.
        if ("YES".equals(val))
        {
          oneRow.put("colType", rb.getString("USER_DEFINED"));
          oneRow.put("isDrop", true);
          oneRow.put("deleteIcon", "/em/images/deleteicon_enabled.gif");
          // The same index is embedded in the delete event as colId, so for the third row the
          // event carries 'colId':'2', matching that row's colId.
          oneRow.put("deleteDest", "submitForm('extensionForm', true, {'event':'delCol','colId':'"+ 
                                    index + "'})");
        }
        else
        {
          oneRow.put("colType", rb.getString("SYSTEM_GENERATED"));
          oneRow.put("isDrop", false);
        }
        // Rows are appended to the existing list; nothing here clears it beforehand.
        current.m_extensionsList.addItem(oneRow);
        index++;
      }
    }
    catch (SQLException e)
    {
      // Only SQLException is caught here, so a missing message key from the bundle propagates
      // unwrapped.
      throw new AdminObjectException("Failed initialize extensions: "
                                     + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
}
