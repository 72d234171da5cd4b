/*
 * Loads a master group's details from the replication catalog views into a MasterGroupAttributes,
 * using the group name already set on it. Three queries run in order on one connection. The first
 * reads status, definition-site flag and comment for the local site, the second reads the
 * replicated objects, and the third reads the master sites. Each step closes the previous
 * statement and result set before reusing the variables. Any SQLException is rethrown as an
 * AdminObjectException, and the finally block closes whatever is still open.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * This class has methods for initializing Master Group objects.
 * It extends EMObjectInitializer class.
 *
 */
public class MasterGroupInitializer extends EMObjectInitializer
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("MasterGroupInitializer.class");

    public MasterGroupInitializer(Locale locale)
    {
        setLocale(locale);
    }

    /**
     * Reads master group details from database for storing in attributes object.
     */
    public void initialize(Attributes attributes, EMConnection emConnection)
            throws AdminObjectException
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("MasterGroupInitializer.initialize IN");
        }
        // The attributes must already carry the group name, since every query filters on it.
        MasterGroupAttributes mGrpAttr = (MasterGroupAttributes)attributes;
        String grpName = mGrpAttr.getGrpName();
        // Retrieve replication status & whether master definition
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            // The local site's row is matched either when its dblink equals the global name
            // exactly or when it is the global name followed by '@' and a qualifier. The decode
            // turns 'Y'/'N' into 'YES'/'NO'.
            stmt = emConnection.prepareStatement("select " +
                     " g.status , decode(s.masterdef, 'Y', 'YES', 'N', 'NO'), g.schema_comment" +
                     " from sys.dba_repgroup g, sys.dba_repsites s" +
                     " where g.master = 'Y' and s.master = 'Y' " +
                     " and g.gname = ? and s.gname = ?" +
                     " and (s.dblink = (SELECT global_name from global_name) OR " +
                     "exists (SELECT global_name FROM global_name WHERE s.dblink like global_name || '@%'))");
            stmt.setString(1, grpName);
            stmt.setString(2, grpName);
            result = stmt.executeQuery();
            // If several rows match, the last one wins; if none match, the status, flag and
            // description keep their previous values.
            while (result.next())
            {
                mGrpAttr.setReplicationStatus(result.getString(1));
                // notMasterDef is true when the local site is not the master definition site.
                mGrpAttr.setNotMasterDef(new Boolean(result.getString(2).equals("NO")));
                mGrpAttr.setDescription(result.getString(3));
            }

            // Retrieve list of replicated objects
            JDBCUtil.close(stmt, result);
            // Objects listed in dba_repgenerated are excluded, and rows come back ordered by owner
            // (column 2).
            stmt = emConnection.prepareStatement("select  " +
                      " oname,sname, type, status, generation_status" +
                      " from sys.dba_repobject where gname = ?" +
                      " and (oname, type, sname) not in (select oname, type, sname from sys.dba_repgenerated) order by 2"
                      );
            stmt.setString(1, grpName);
            result = stmt.executeQuery();
            String[] objAttr = null;
            Map repObjects = new TreeMap();
            while (result.next())
            {
                // The slots are laid out as 0 owner, 1 type, 2 status, 3 generation status, 4 to 6
                // generation options (all starting "false"), 7 selected, and 8 object name.
                objAttr = new String[9];
                String oname = result.getString(1);
                objAttr[0] = result.getString(2);
                objAttr[1] = result.getString(3);
                objAttr[2] = result.getString(4);
                objAttr[3] = result.getString(5);
                objAttr[4] = "false"; //Generate Replication Support
                objAttr[5] = "false"; //Generate Replication Trigger
                objAttr[6] = "false"; //Force SYSTEM to copy TABLE Data
                // Tables, packages, package bodies and procedures start out selected; for example,
                // type "TABLE" gives "true" and type "INDEX" gives "false".
                if (objAttr[1] != null && (objAttr[1].equalsIgnoreCase("TABLE") ||
                    objAttr[1].equalsIgnoreCase("PACKAGE") ||
                    objAttr[1].equalsIgnoreCase("PACKAGE BODY") ||
                    objAttr[1].equalsIgnoreCase("PROCEDURE")))
                    objAttr[7] = "true"; //Selected Objects
                else
                    objAttr[7] = "false"; //Selected Objects
                objAttr[8] = oname;

                // prepare for multiple owners
                String key = objAttr[0] + "_" + objAttr[8] ; //0-sname, 8-oname

                repObjects.put(key, objAttr);
            }
            mGrpAttr.setRepObjects(repObjects);

            // Retrive list of Master Sites
            JDBCUtil.close(stmt, result);
            stmt = emConnection.prepareStatement("select" +
                      " dblink , masterDef from sys.dba_repsites where gname = ?"+
                      " and master = 'Y'");
            stmt.setString(1, grpName);
            result = stmt.executeQuery();
            Map linkToSites = new HashMap();
            while (result.next())
            {
                // The row whose masterDef column is 'Y' sets the definition site, and every master
                // site's link is added with a null value.
                if (result.getString(2).equals("Y"))
                    mGrpAttr.setMasterDefSite(result.getString(1));
                linkToSites.put(result.getString(1), null);
            }
            mGrpAttr.setLinkToMasterSites(linkToSites);
            JDBCUtil.close(stmt, result);
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed to initialize Master Group :" + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }
}
