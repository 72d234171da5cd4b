/*
 * Represents a stored SQL profile, or a SQL patch reported in the same shape, and changes it in
 * the database through DBMS_SQLTUNE. The static loader initSQLProfilesForSQL picks dictionary
 * views by database version, matches rows on either signature and builds one instance per row,
 * adding container id and name on 12 and later. disableEnable, delete and changeCategory act on
 * the database by profile name only and leave the local fields unchanged. isProfileEnabled scans a
 * list of loaded instances for any enabled entry.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;

/**
 * Object support for a SQL profile.
 * 
 */
public class SQLProfile implements SQLPOtnIF 
{
    private String    m_name;

    private String    m_category;

    private String    m_status;

    private String    m_type;

    private Timestamp m_created;

    /**
     * Container id read from the con_id column on 12 and later; otherwise it stays 0.
     */
    private int 	  m_pdb;

    private String 	  m_pdbName;


    public SQLProfile()
    {
    }

    public SQLProfile(String name, String category, String status, Timestamp created)
    {
        m_name = name;
        m_category = category;
        m_status = status;
        m_created = created;
    }

    public SQLProfile(String name, String category, String status, Timestamp created, String type)
    {
        this(name, category, status, created);
        m_type = type;
    }

    public String getName()
    {
        return m_name;
    }
    
    /**
     * Returns the bare name with nothing prefixed, since getOwner always returns null.
     */
    public String getQualifiedName()
    {
        return m_name;
    }

    public String getOwner()
    {
        return null;
    }

    public String getCategory()
    {
        return m_category;
    }

    public String getStatus()
    {
        return m_status;
    }

    public void setStatus(String status)
    {
        m_status = status;
    }

    
    /**
     * Exact, case-sensitive match against "ENABLED"; a null status yields false.
     */
    public boolean isEnabled()
    {
        return "ENABLED".equals(m_status);
    }
    
    public Timestamp getCreated()
    {
        return m_created;
    }

    /**
     * Raw type column; rows taken from the sql patch views carry the literal 'PATCH' here.
     */
    public String getTypeMsgId()
    {
        return m_type;
    }

    public boolean isSQLProfile()
    {
        return true;
    }

    public boolean isOutline()
    {
        return false;
    }
    
    public int getPdb()
    {
    	return m_pdb;
    }
    
    public void setPdb(int pdb)
    {
    	m_pdb = pdb;
    }
 
    public String getPdbName()
    {
    	return m_pdbName;
    }

    public void setPdbName(String pdbName)
    {
    	m_pdbName = pdbName;
    }

    /**
     * Returns null, not an empty list, when the signature is null or empty, feature 0 is off, or
     * no row matches, so callers must check for null.
     */
    protected static ArrayList initSQLProfilesForSQL(String signature, String signatureForce, EMConnection conn)
    throws SQLException
    {
        ArrayList result = null;
    
        if ((signature == null) || (signature.length() == 0) || !conn.isFeatureEnabled(0))
            return null;
    
        final boolean b11 = conn.isVersionEqualOrHigher("11.1");
        final boolean b12 = conn.isVersionEqualOrHigher("12");
    
        ResultSet rset = null;
        PreparedStatement stmt = null;
        try
        {
            /*
             * Retrieve the SQL profiles: - In 12 we query both cdb_sql_profiles and cdb_sql_patches - In 11.1, we query dba_sql_profiles and dba_sql_patches - Before 11.1 we only get profiles
             */
            String profilesSQL = "SELECT name, category, status, created, type FROM dba_sql_profiles WHERE signature = :1";
            // Only the 12 query selects con_id as column 7, which the loop reads only when b12 is
            // set; the 11.1 union stops at column 6.
            if (b12)
                profilesSQL = "select * from (SELECT name, category, status, created, type, signature, con_id FROM cdb_sql_profiles union SELECT name, category, status, created, 'PATCH', signature, con_id FROM cdb_sql_patches)  WHERE signature = :1";
            else if (b11)
                profilesSQL = "select * from (SELECT name, category, status, created, type, signature FROM dba_sql_profiles union SELECT name, category, status, created, 'PATCH', signature FROM dba_sql_patches)  WHERE signature = :1";
            // The force-matching signature is added as an OR after the WHERE; the same version
            // check below must stay in step so :2 is bound exactly when it appears. On 10.1 the
            // query has only :1 and signatureForce is ignored.
            if (conn.isVersionEqualOrHigher("10.2"))
                profilesSQL += " or signature = :2";
    
            stmt = conn.prepareStatement(profilesSQL);
            stmt.setString(1, signature);
            if (conn.isVersionEqualOrHigher("10.2"))
                stmt.setString(2, signatureForce);
            rset = stmt.executeQuery();
            while (rset.next())
            {
                final String name = rset.getString(1);
                final String category = rset.getString(2);
                final String status = rset.getString(3);
                final Timestamp created = rset.getTimestamp(4);
                final String type = rset.getString(5);
                
                final SQLProfile prof = new SQLProfile(name, category, status, created, type);
                
                if (b12)
                {
                	int pdb = rset.getInt(7);
                	prof.setPdb(pdb);
                	// The container name is looked up separately for every returned row.
                	prof.setPdbName(CDBUtil.getPdbName(conn, pdb, -1L));                	
                }
                
                // The list is created only on the first row so that no match leaves result null.
                if (result == null)
                    result = new ArrayList(1);
                result.add(prof);
            }
        }
        finally
        {
            // Closes the statement and result set even when the query, a column read or the
            // container lookup throws.
            JDBCUtil.close(stmt, rset);
        }
    
        return result;
    }
    
    /**
     * Enable or disable this SQL profile
     * 
     * @param conn
     */
    public void disableEnable(EMConnection conn, boolean enable)
        throws SQLException
    {
        OracleCallableStatement sqlStmt = null;
        // Positional binds are profile name, attribute name and new value.
        final String stmt = "begin dbms_sqltune.alter_sql_profile(:1, :2, :3); end;";
        try
        {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
            sqlStmt.setString(1, getName());
            sqlStmt.setString(2, "STATUS");
            if (enable)
                sqlStmt.setString(3, "ENABLED");
            else
                sqlStmt.setString(3, "DISABLED");
            
            // m_status is not changed here; call setStatus if the object must reflect the new
            // state.
            sqlStmt.execute();
        }
        finally
        {
            JDBCUtil.close(sqlStmt);
        }
    }
    
    /**
     * Delete this SQL profile
     * 
     * @param conn
     */
    public void delete(EMConnection conn)
        throws SQLException
    {
        OracleCallableStatement sqlStmt = null;
        final String stmt = "begin dbms_sqltune.drop_sql_profile(:1); end;";
        try
        {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
            sqlStmt.setString(1, getName());
            sqlStmt.execute();
        }
        finally
        {
            JDBCUtil.close(sqlStmt);
        }
    }
    
    /**
     * Change the category of this SQL profile
     * 
     * @param conn
     */
    public void changeCategory(EMConnection conn, String category)
            throws SQLException
    {
        OracleCallableStatement sqlStmt = null;

        // Same procedure as disableEnable with the CATEGORY attribute; m_category is not updated
        // locally.
        final String stmt = " begin DBMS_SQLTUNE.ALTER_SQL_PROFILE(?, ?, ?); end;";

        try
        {
            sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);
            sqlStmt.setString(1, getName());
            sqlStmt.setString(2, "CATEGORY");
            sqlStmt.setString(3, category);
            sqlStmt.execute();
        } finally
        {
            JDBCUtil.close(sqlStmt);
        }
    }

    //
    // Static methods
    //
    public static boolean isProfileEnabled(ArrayList profileList)
    {
        // A null list, as initSQLProfilesForSQL returns when nothing matches, throws
        // NullPointerException here; an empty list yields false.
        int size = profileList.size();
        boolean isStatusEnabled = false;

        for (int i=0; i<size; i++)
        {
            // Every element must be a SQLProfile or the cast throws ClassCastException; the loop
            // stops at the first enabled one.
            SQLProfile profile = (SQLProfile) profileList.get(i);
            if (profile.isEnabled())
            {
                isStatusEnabled = true;
                break;
            }
        }
        
        return isStatusEnabled;
    }

    public String toString()
    {
        // Null fields print as "null", so a profile with no type gives name:category:null:status.
        return m_name + ":" + m_category + ":" + m_type + ":" + m_status;
    }
}
