package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

import org.apache.log4j.Category;

/**
 * This is a handle for a spatial page, this class implements the delete method for spatial
 * page and helps in fetching information from DB
 *
 */
public class TableSpatialCommandHandler
    extends DBObjectCommandHandler
{
    private Category cat;
    /**
     * Each call builds a new handler; no instance is shared between callers.
     */
    public static TableSpatialCommandHandler getInstance()
    {
        return new TableSpatialCommandHandler();
    }
    /**
     *   Method checks wether the current SRID belongs to a Geodetic SRID
     *   @param srid   long , current SRID
     *   @param con  EMConnection , DB connection
     *   @return  boolean true if current SRID  is geodetic SRID,
     *   false otherwise
     */
    public boolean isGeodetic(long srid, EMConnection con)
        throws AdminObjectException
    {
        boolean isGeodetic = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql =
            "SELECT COUNT(*) ENTRIES " + "FROM MDSYS.GEODETIC_SRIDS " + "WHERE SRID = ?";
        try
        {
            stmt = con.prepareStatement(sql);
            stmt.setLong(1, srid);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                int count = rs.getInt("ENTRIES");
                if (count > 0)
                    isGeodetic = true;
            }
        }
        catch (SQLException exp)
        {
            // Only the SQL message is kept; the SQL state and error code are not passed on.
            throw new AdminObjectException(exp.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt,
                           rs);
        }
        return isGeodetic;
    }
    /**
     *   Method fetches the Corodinate system information for a given SRID
     *   @param srid   long , current SRID
     *   @param con  EMConnection , DB connection
     *   @return  String, coordinate system name
     */
    public String getCoordinateSystem(long srid, EMConnection con)
        throws AdminObjectException
    {
        String coOrdinateSystem = " ";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT CS_NAME " + "FROM MDSYS.CS_SRS " + "WHERE SRID = ?";
        try
        {
            stmt = con.prepareStatement(sql);
            stmt.setLong(1, srid);
            rs = stmt.executeQuery();
            if (rs.next())
                coOrdinateSystem = rs.getString("CS_NAME");
        }
        catch (SQLException exp)
        {
            throw new AdminObjectException(exp.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt,
                           rs);
        }
        return coOrdinateSystem;
    }
    /**
     * This methods builds the SQL for fetching SRID and Coordinate Systems from Database
     * based on users choice from the Search page. If user leaves the key empty for searching, 
     * all the SRIDS and Coordinates systems would be fetched from Database.
     * 
     * If user entered any key, then SRID and Coordinates systems would be fetched 
     * where Coordinates systems match the Key entered by user
     * 
     * @param conn
     * @param csKey
     * @return List
     */

    public List getSridCoos(EMConnection conn,
                            String csKey)
    {
        List sridCoos = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The same converted key is bound twice. It is matched against the upper-cased name and
        // against SRID, so typing a number also finds that SRID.
        String sql = "SELECT SRID, CS_NAME " + "FROM MDSYS.CS_SRS  " +
            "WHERE UPPER(CS_NAME) LIKE ? OR SRID LIKE ?";
        boolean allCS = false;
        if ((csKey == null) || (csKey.trim().length() == 0))
        {
            allCS = true;
            sql = "SELECT SRID, CS_NAME " + "FROM MDSYS.CS_SRS";
        }
        else
        {
            // Trim only after the blank check, so a key such as "  wgs " is searched as "wgs".
            csKey = csKey.trim();
        }
        try
        {
            stmt = conn.prepareStatement(sql);
            if (!allCS)
            {
                stmt.setString(1,
                               SearchKeyUtils.convertSearchKey(csKey));
                stmt.setString(2,
                               SearchKeyUtils.convertSearchKey(csKey));
            }
            rs = stmt.executeQuery();
            int count = 0;
            while (rs.next())
            {
                int srid = rs.getInt("SRID");
                String csName = rs.getString("CS_NAME");
                sridCoos.add(new SpatialReferenceData(srid,
                                                      csName));
            }
        }
        catch (SQLException e)
        {
            cat.error("Failed to fetch SRID and coordinate systems", e);
            return sridCoos;
        }
        finally
        {
            JDBCUtil.close(stmt,
                           rs);
        }
        return sridCoos;
    }

    /*
     * No delete SQL is provided by this handler.
     * 
     * @see oracle.sysman.emo.adm.DBObjectCommandHandler#getDeleteSQL(oracle.sysman.emSDK.admObj.AdminObjectContext)
     */
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
    {
        // Returning null means this handler produces no delete statement.
        return null;
    }

    private TableSpatialCommandHandler()
    {
        super();
        this.cat = Category.getInstance("oracle.sysman.emo.adm.schema.table");
    }
}
