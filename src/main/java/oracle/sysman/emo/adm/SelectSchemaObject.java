/*
 * Loads schema names from the database through an EMConnection, optionally narrowed by a search
 * pattern, and wraps them in a SelectSchemaDataSource and a SelectSchemaUIDataSource that share
 * this object's locale. setEMConnection must be called before any query, and the data sources are
 * built once and reused until resetSchemaDataSource queries again.
 */
package oracle.sysman.emo.adm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SelectSchemaObject extends AdminObject {

  private EMConnection m_emConnection  = null;
  private String m_destination = null;
  private Vector m_schemaNames = null;
  private String m_schemaSearchCriteria = null;
  private SelectSchemaDataSource  m_schemaDataSource = null;
  private SelectSchemaUIDataSource m_schemaUIDataSource = null;
  private Locale m_locale = null;

  public static final String GetSchemas =
       "SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY username";

  public void setEMConnection(EMConnection emConnection)
  {
      m_emConnection = emConnection;
  }

  public String getDestination()
  {
      return m_destination;
  }

  public Locale getLocale()
  {
    if (m_locale == null)
      m_locale = Locale.getDefault();
    return m_locale;
  }

    public void setLocale(Locale locale)
    {
      m_locale = locale;
    }

  public void setDestination(String destination)
  {
      m_destination = destination;
  }

  public void setPageName(String name)
  {
  }


  public Vector getSchemaNames()
  {
      // Ignores the search criteria and lists every schema.
      return getSchemaNames(false);
  }

  protected String getSchemaSQL()
  {
      // The sys.user$ query is used only when the connection reports the extra privileges or role;
      // if that check throws, the dba_users query is used instead. Both take one LIKE parameter.
      try{
          if (m_emConnection.hasAdditionalDbappsPrivs() || m_emConnection.hasOEMMonitorRole())
                return "SELECT name FROM sys.user$ WHERE type#=1 and name LIKE ? ORDER BY name";
      }catch(Exception e){
          //do nothing
      }
      //no additional dbapps
      return GetSchemas;
  }
  public Vector getSchemaNames(boolean bUseCriteria)
  {
    // Each call replaces the stored list with a new Vector, so a list returned earlier is not
    // changed.
    m_schemaNames = null;
    m_schemaNames = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
        stmt = m_emConnection.prepareStatement(getSchemaSQL());
        // A non-empty criterion goes through SearchKeyUtils.convertSearchKey; otherwise "%"
        // matches every name.
        if (bUseCriteria && m_schemaSearchCriteria != null && !m_schemaSearchCriteria.equals(""))
            stmt.setString(1, SearchKeyUtils.convertSearchKey(m_schemaSearchCriteria));
        else
            stmt.setString(1, "%");
        result = stmt.executeQuery();
        while (result.next())
        {
            m_schemaNames.addElement(result.getString(1));
        }
    }
    catch(SQLException ex)
    {
        // SQL errors surface as an unchecked RuntimeException wrapping the SQLException.
        throw new RuntimeException(ex);
    }
    finally
    {
        // Runs whether or not the query failed, releasing the statement and result set.
        JDBCUtil.close(stmt,result);
    }
    return m_schemaNames;
  }

    public String getSchemaSearchCriteria()
    {
        return m_schemaSearchCriteria;
    }

    public void setSchemaSearchCriteria(String schemaSearchCriteria)
    {
        m_schemaSearchCriteria = schemaSearchCriteria;
    }


    public SelectSchemaUIDataSource getSchemaDataSource()
    {
        // Built once: later changes to the search criteria or locale are not seen until
        // resetSchemaDataSource runs.
        if (m_schemaUIDataSource == null)
        {
            m_schemaDataSource = new SelectSchemaDataSource(getSchemaNames(true));
            m_schemaDataSource.setLocale(getLocale());
            m_schemaUIDataSource = new SelectSchemaUIDataSource(m_schemaDataSource);
            m_schemaUIDataSource.setLocale(getLocale());
        }
        return m_schemaUIDataSource;
    }

    public void resetSchemaDataSource()
    {
        m_schemaDataSource = null;
        m_schemaUIDataSource = null;
        // Re-runs the query with the current criteria and replaces both data sources.
        m_schemaDataSource = new SelectSchemaDataSource(getSchemaNames(true));
        m_schemaDataSource.setLocale(getLocale());
        m_schemaUIDataSource = new SelectSchemaUIDataSource(m_schemaDataSource);
        m_schemaUIDataSource.setLocale(getLocale());
    }

}
