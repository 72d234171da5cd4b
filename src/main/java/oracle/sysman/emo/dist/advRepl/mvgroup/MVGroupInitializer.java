/*
 * Fills an MVGroupAttributes from the replication catalog views for the group whose name is
 * already set on it. initialize casts the attributes and runs three loaders in a fixed order: the
 * group's general site info, then the group's objects, then the list of available refresh groups.
 * Every SQLException is rethrown as an AdminObjectException carrying the driver message. Each
 * loader closes its statement and result set in a finally block.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class MVGroupInitializer extends EMObjectInitializer
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

  /**
  * Constructs the mv group initializer to use the specified locale.
  *
  * @param locale the locale to use
  ***********************************************************/
  public MVGroupInitializer(Locale locale)
  {
    setLocale(locale);
    
  } 
    
  /**
  * Initializes the MV group attributes object.
  *
  * @param attribs the attribs object to initialize
  * @param connection the jdbc connection to oracle database
  ***********************************************************/
  public void initialize( Attributes attribs, EMConnection connection) throws AdminObjectException
  {
     if(s_log.isDebugEnabled())

        s_log.debug("+++++++++++ ############  MVGroupInitializer.initialize IN");

     // A different Attributes subtype fails here with ClassCastException; getName() must already
     // hold the group name, since both group queries bind it.
     MVGroupAttributes mvgAttributes = (MVGroupAttributes)attribs;
     if(s_log.isDebugEnabled())

        s_log.debug("+++++++++++ ############  mvgAttributes:getName(): " + mvgAttributes.getName());
     populateGeneralInfo(connection, mvgAttributes);
     populateMVGObjectsList(connection, mvgAttributes);//Populates the MVG Objects List
     // Unlike the other two loaders, this one does not use the group name, so its result is the
     // same for every group.
     populateRefreshGroups(connection,mvgAttributes);
     if(s_log.isDebugEnabled())
        s_log.debug("+++++++++++ ############  MVGroupInitializer.initialize  OUT");
  }

    // Loads the available refresh groups only when the list is still empty
    private void populateRefreshGroups(EMConnection connection,
                                       MVGroupAttributes mvgAttributes) throws AdminObjectException {
        Statement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.createStatement();
            List groups = mvgAttributes.getAvailRefreshGroups();
            // Rows are loaded only when the list is empty, so a list already filled is kept and
            // the query runs at most once per list. If the list is null, no rows are
            // loaded.
            if (groups != null && groups.isEmpty()) {
                // Each entry has the form owner.name; for example, owner SCOTT and group RG1 give
                // "SCOTT.RG1". Rows are sorted by owner only.
                String query = "select rowner || '.' || rname from sys.dba_refresh order by rowner";
                rs = statement.executeQuery(query);
                while (rs.next()) {
                    groups.add(rs.getString(1));
                }
            }
        } catch (SQLException ex) {
            throw new AdminObjectException("Failed initialize Transformation " + ex.getMessage());
        } finally {
            // Runs on success and on failure alike, so the statement is released whether or not
            // the query ran.
            JDBCUtil.close(statement, rs);

        }
    }

    /**
   * Get GENERAL INFO from the database
   ******************************************************************/
  private void populateGeneralInfo(EMConnection connection, MVGroupAttributes mvgAttributes) throws AdminObjectException
  {

     if(s_log.isDebugEnabled())
        s_log.debug("MVGroupInitializer.populateGeneralInfo  IN");

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try
        {

           // Site and group rows are joined on gname, and only site rows with snapmaster = 'Y' are
           // kept. decode maps prop_updates 0 to 'Asynchronous' and any other value to
           // 'Synchronous'; for example, 1 gives 'Synchronous'.
           pstmt = connection.prepareStatement("SELECT s.gname, s.dblink, decode(s.prop_updates, 0, 'Asynchronous', 'Synchronous'), g.schema_comment "+" FROM sys.dba_repsites s, sys.dba_repgroup g "+ " WHERE s.snapmaster = 'Y' AND g.gname = s.gname AND s.gname = ?");
           pstmt.setString(1, mvgAttributes.getName());
	   resultSet = pstmt.executeQuery();
           
           // When several rows match, each one overwrites the previous values, so the last row
           // wins. When no rows match, the four fields keep whatever they held before, which is
           // null on a fresh object.
           while(resultSet.next())
           {
              mvgAttributes.setMatViewGroupName(resultSet.getString(1));              
              mvgAttributes.setMasterSite(resultSet.getString(2));
              mvgAttributes.setPropMode(resultSet.getString(3));
              mvgAttributes.setDescription(resultSet.getString(4));
           }
              
        }
        catch( SQLException ex )
        {
           throw new AdminObjectException("Failed initialize Transformation " + ex.getMessage());
        }
        finally
        {
            JDBCUtil.close(pstmt, resultSet);
        }

        if(s_log.isDebugEnabled())
           s_log.debug("MVGroupInitializer.populateGeneralInfo  OUT");
        
    }

    /**
   * Loads the objects of the MV group, excluding generated objects,
   * into the MV group objects list.
   ******************************************************************/
  private void populateMVGObjectsList(EMConnection connection, MVGroupAttributes mvgAttributes) throws AdminObjectException
  {
     
     if(s_log.isDebugEnabled())
        s_log.debug("MVGroupInitializer.populateMVGObjectsList  IN");

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        int rowNum = -1;
        MVGObject mvgObject = null;
        try
        {
          // Objects are excluded when their (oname, type, sname) triple appears in
          // dba_repgenerated, so generated objects never reach the list. The rows are ordered by
          // column 2, the schema.
          pstmt = connection.prepareStatement
              ("SELECT oname, sname, type, status, generation_status"+
               " FROM sys.dba_repobject "+
               " WHERE gname = ? AND (oname, type, sname) " + 
               " not in (select oname, type, sname from sys.dba_repgenerated) order by 2 ");
              
          // The list is cleared in place rather than replaced, so a caller holding this same
          // Vector sees the new contents. Calling initialize again therefore replaces the entries
          // instead of appending duplicates.
          Vector matViewGroupObjectsList = mvgAttributes.getMatViewGroupObjectsList();
          matViewGroupObjectsList.removeAllElements();
          pstmt.setString(1, mvgAttributes.getName());
	  // The list is already empty at this point, so if the query fails, the caller is left with an
	  // empty or partly filled list. If the prepare itself fails, the list is never cleared.
	  resultSet = pstmt.executeQuery();
          String masterSite = mvgAttributes.getMasterSite();

           while(resultSet.next())
           {
 	        if(s_log.isDebugEnabled())
                   s_log.debug("+++++$$$$$ Setting MVGObject data to the vector. ");

                   // Each row becomes a new MVGObject, appended in query order with its generation
                   // status taken from column 5.
                   mvgObject = new MVGObject();
                   mvgObject.setName( resultSet.getString(1) );
                   mvgObject.setSchema( resultSet.getString(2) );
                   mvgObject.setType( resultSet.getString(3) );
                   mvgObject.setStatus( resultSet.getString(4) );
                   mvgObject.setGenerationStatus(resultSet.getString(5));
                   matViewGroupObjectsList.addElement(mvgObject);
           }

             if(s_log.isDebugEnabled())

                s_log.debug("+++++ $$$$$$ MVGroupInitializer.populateMVGObjectsList::matViewGroupObjectsList.size(): " + matViewGroupObjectsList.size());
        }
        catch (SQLException ex)
        {
            if(s_log.isDebugEnabled())
               s_log.debug("SQLException in TransformationInitializer:populateObjectExpressions " + ex.toString());
            // The message carries only the driver's text; the original exception is not chained.
            throw new AdminObjectException("Failed initialize Transformation " + ex.getMessage());
        }
        finally
        {
            JDBCUtil.close(pstmt, resultSet);
        }

        if(s_log.isDebugEnabled())
           s_log.debug("MVGroupInitializer.populateMVGObjectsList  OUT");

   }//***populateMVGObjectsList

}
