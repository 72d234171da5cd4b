/*
 * Fills a DVHomeAttributes from one connection by running a fixed series of queries: instance and
 * host names, the Database Vault option state, then counts of enabled and disabled realms and
 * command rules. One shared instance is handed out whatever database version is asked for. Each
 * statement is closed before the next is prepared, and the refresh time is stamped even when a
 * query fails.
 */
package oracle.sysman.emo.adm.security.dv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DVHomeInitializer extends EMObjectInitializer 
{
    private static DVHomeInitializer s_instance = null;

    /**
     * dbVersion is ignored, so every version gets the same initializer.
     */
    public static EMObjectInitializer getInitializer(String dbVersion) 
    {
        return getInstance();
    }

    public static DVHomeInitializer getInstance() 
    {
        if (s_instance == null)
            s_instance = new DVHomeInitializer();
        return s_instance;
    }

    public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException 
    {

        PreparedStatement 	stmt = null;
        ResultSet 			result = null;
        // Any other Attributes subtype fails here with a ClassCastException.
        DVHomeAttributes	attr = (DVHomeAttributes)attribute;

        // Thrown before the try block, so the refresh time is not stamped for a null connection.
        if (con == null)
            throw new AdminObjectException();


        try	
        {

        	stmt = con.prepareStatement("select instance_name,host_name from v$instance");
            result = stmt.executeQuery();
            // With several rows the last one wins; with none the fields keep their earlier values.
            while(result.next()) 
            {
                attr.m_instanceName = result.getString(1);
                attr.m_host = result.getString(2);
            }
            
            // Closing before stmt and result are reassigned matters because the finally block only
            // sees the last pair.
            JDBCUtil.close(stmt, result);
            // Any option value other than TRUE maps to DISABLED; the second column, sysdate-1, is
            // stored as whatever string the driver returns.
            stmt = con.prepareStatement("select case when value = 'TRUE' then 'ENABLED' when value = 'FALSE' then 'DISABLED' " +
					"else 'DISABLED' end as state, sysdate-1 from v$option where parameter='Oracle Database Vault'");
            result = stmt.executeQuery();
            while(result.next()) 
            {
                attr.m_status = result.getString(1);
                attr.m_enabledSince = result.getString(2);
            }
            JDBCUtil.close(stmt, result);
            
            // count(*) yields exactly one row, read as a string to fit the String fields.
            stmt = con.prepareStatement("select count(*) from dvsys.dv$realm where enabled='Y'");
            result = stmt.executeQuery();
            while(result.next()) 
                attr.m_activeRealmCount = result.getString(1);
            JDBCUtil.close(stmt, result);
            
            stmt = con.prepareStatement("select count(*) from dvsys.dv$command_rule where enabled='Y'");
            result = stmt.executeQuery();
            while(result.next()) 
                attr.m_activeCommandRuleCount = result.getString(1);
            JDBCUtil.close(stmt, result);
            
            stmt = con.prepareStatement("select count(*) from dvsys.dv$realm where enabled='N'");
            result = stmt.executeQuery();
            while(result.next()) 
                attr.m_nonActiveRealmCount = result.getString(1);
            JDBCUtil.close(stmt, result);
            
            stmt = con.prepareStatement("select count(*) from dvsys.dv$command_rule where enabled='N'");
            result = stmt.executeQuery();
            while(result.next()) 
                attr.m_nonActiveCommandRuleCount = result.getString(1);
            JDBCUtil.close(stmt, result);
        } 
        catch (SQLException e) 
        {
            // Only the message text is passed on; the SQLException itself is not attached as a
            // cause.
            throw new AdminObjectException(e.getMessage());
        }
        finally 
        {
            // Runs on success and failure alike, so a partly filled object still carries a refresh
            // time.
            attr.m_lastUpdatedTime = System.currentTimeMillis();
            JDBCUtil.close(stmt, result);
        }
    }

}
