/*
 * Backs a tablespace picker. getTablespaces queries the data dictionary for names that match the
 * search criteria. getTablespaceDataSource passes those names to a table data source, which it
 * builds on the first call and refreshes on later calls. setEMConnection must be called before
 * either method, because the statement is prepared on that connection. When tmptbsgrpfor10i is
 * true, the query also returns tablespace group names, with the same pattern bound to both
 * placeholders.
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

// An object (in the MVC sense) that represents data used by the SelectTablespace page.
public class SelectTablespaceObject
   extends AdminObject
{
   private Locale m_locale = Locale.getDefault();
   private EMConnection m_emConnection = null;
   // Whether temporary tablespace group names are listed as well
   public boolean tmptbsgrpfor10i = false ;
   private String m_destination = null;
   /**
    * Replaced by a fresh Vector on each getTablespaces call, so a Vector handed out earlier by
    * getTbs keeps its old contents.
    */
   private Vector m_tablespaces = new Vector();
   private String m_tablespaceSearchCriteria = null;
   private SelectTablespaceDataSource m_tablespaceDataSource = null;
   private SelectTablespaceUIDataSource m_tablespaceUIDataSource = null;

   public final static String GetTablespaces =
      "SELECT tablespace_name FROM dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1";

   /**
    * UNION drops duplicate names across the two queries, and unlike GetTablespaces this query has
    * no ORDER BY.
    */
   public final static String GetTmptbsgrpandTablespaces =
         "SELECT tablespace_name FROM dba_tablespaces WHERE tablespace_name LIKE ? UNION SELECT group_name from dba_tablespace_groups where group_name like ?"; 

   public void setLocale(Locale locale)
   {
      m_locale = locale;
   }

   public Vector getTbs()
   {
      return m_tablespaces;
   }

   public void setEMConnection(EMConnection emConnection)
   {
      m_emConnection = emConnection;
   }

   public String getDestination()
   {
      return m_destination;
   }

   public void setDestination(String destination)
   {
      m_destination = destination;
   }

   public void setPageName(String name)
   {
   }

   // Temp Tablespace Names + Tablespace Group Names
   public synchronized Vector getTablespaces()
   {

      m_tablespaces = null;
      m_tablespaces = new Vector();
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
          if (tmptbsgrpfor10i)
          {
              stmt = m_emConnection.prepareStatement(GetTmptbsgrpandTablespaces);
          }
          else
          {
              stmt = m_emConnection.prepareStatement(GetTablespaces);
          }   
          
         // A null or empty criterion binds the SQL wildcard %, which matches every name.
         if( m_tablespaceSearchCriteria == null || m_tablespaceSearchCriteria.equals("") )      
         {
             stmt.setString(1,"%");
             if ( tmptbsgrpfor10i)
             {           
               stmt.setString(2,"%");
             }  
         } 
         else 
         {

            // The criterion is turned into a LIKE pattern by SearchKeyUtils.convertSearchKey; the
            // group query gets the same pattern, computed a second time.
            String temp1 = SearchKeyUtils.convertSearchKey(m_tablespaceSearchCriteria);
            stmt.setString(1,temp1);
            if ( tmptbsgrpfor10i)
            {              
               String temp2 = SearchKeyUtils.convertSearchKey(m_tablespaceSearchCriteria);     
               stmt.setString(2,temp2);
            }
            
         }
                                  
         result = stmt.executeQuery();
         
         while( result.next() )
         {
            m_tablespaces.addElement(result.getString(1));
            
         }

      }

      catch(SQLException e)
      {
         // An SQL failure is printed, not thrown, so the caller gets the rows read before the
         // failure, or an empty Vector.
         e.printStackTrace();
      }
      finally
      {
         // Runs on success and on failure, closing the statement and the result set.
         JDBCUtil.close(stmt, result);
      }

      return m_tablespaces;
   }

   public String getTablespaceSearchCriteria()
   {
      return m_tablespaceSearchCriteria;
   }

   public void setTablespaceSearchCriteria(String tablespaceSearchCriteria)
   {
      m_tablespaceSearchCriteria = tablespaceSearchCriteria;
   }

   public SelectTablespaceUIDataSource getTablespaceDataSource()
   {
      if(m_tablespaceUIDataSource == null)
      {
         // Only the first call builds both data sources; later calls reuse the same UI wrapper and
         // just replace the names, which keeps any sort the user chose.
         m_tablespaceDataSource = new SelectTablespaceDataSource(getTablespaces(), m_locale);
         m_tablespaceUIDataSource = new SelectTablespaceUIDataSource(m_tablespaceDataSource);
      }
      else
      {
         // Update the underlying data source.
         m_tablespaceDataSource.setTablespaceNames(getTablespaces());
      }

      return m_tablespaceUIDataSource;
   }


}
