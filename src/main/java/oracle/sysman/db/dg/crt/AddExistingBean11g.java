/*
 * Handles adding an existing 11g standby. checkLocalDest runs LAD_SQL on the standby, takes the
 * first matching archive destination, parses its log_archive_dest_N parameter into a new
 * ArchiveLogAttr, and stores the location in stbyArchDest. validatePage3 rejects a blank location
 * before the parent's checks run. setupArchiveDestination compares stbyArchDest with the value
 * recorded by checkLocalDest and writes it back with ALTER SYSTEM only if it differs. Connect
 * descriptors use the 11g form.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.config.dbconfig.DBFileLocationsBean;

/**
 * Bean class for Add Existing Standby wizard for 11g.
 *
 */
public class AddExistingBean11g extends AddExistingBean10g
{
    /**
     * Query to get LAD that is Local
     */
    public static final String LAD_SQL = "select dest_id from v$archive_dest where ((target='LOCAL') or (target='PRIMARY')) and status='VALID' and (valid_type <> 'ONLINE_LOGFILE') and (valid_role <> 'PRIMARY_ROLE') and (dest_id <=10) and (dest_name not in (select alternate from v$archive_dest)) order by dest_id";
    
    public AddExistingBean11g(CreateBean bean)
    {
        super(bean);
    }

    /**
     * The connect descriptor to use when a standby site.
     */
    protected String getConnectDescriptor(StandbyTargetInfo stbyinfo)
    {
        return getConnectDescriptor11g(stbyinfo);
    }

    /**
     * Reads the first local archive destination of the standby database
     */
    protected void checkLocalDest() throws SQLException, VxxStandbyException
    {
        OraclePreparedStatement pstmt = null;
        OraclePreparedStatement pstmtParamValue = null;
        OracleResultSet rset = null;
        OracleResultSet rsetParamValue = null;
        
        try
        {
            pstmt = (OraclePreparedStatement) stbySess.prepareStatement(LAD_SQL);
            rset = (OracleResultSet) pstmt.executeQuery();

            // Defaults to 1, so when no destination qualifies the attribute still names
            // log_archive_dest_1, with an empty value.
            int destId = 1;
            
            DBFileLocationsBean dbFileLocationsBean = new DBFileLocationsBean();
            // A new attribute on each call, so nothing carries over from an earlier check.
            m_ladAttribute = new ArchiveLogAttr();
            
            // Set the default values for the LAD attribute
            m_ladAttribute.setLogDestType("LOCAL");
            
            // if there is no local LAD
            if (!rset.next())
            {
                stbyArchDest = "";
                m_ladAttribute.setLogDestValueIsquoted(false);
                m_ladAttribute.setLogDestOptions("");
            }
            else
            {
                OneInitParameterAttribute ladParamAttribute = new OneInitParameterAttribute();
                // Only the first row is read, and LAD_SQL orders by dest_id, so the lowest
                // qualifying id wins; if destinations 2 and 5 qualify, 2 is used.
                destId = rset.getInt(1);
                
                ladParamAttribute.name = "log_archive_dest_" + destId;
        
                pstmtParamValue = (OraclePreparedStatement)stbySess.prepareStatement(
                    "select value from v$parameter where name='" + ladParamAttribute.name + "'");
                rsetParamValue = (OracleResultSet)pstmtParamValue.executeQuery();
    
                // With no parameter row the value is left unset and is parsed as it is.
                if(rsetParamValue.next())
                {
                    ladParamAttribute.value = rsetParamValue.getString("value");
                }
                // m_ladAttribute goes to the parser with the raw parameter, and only the location
                // is taken from the result.
                stbyArchDest = dbFileLocationsBean.parseLogArchiveDest(ladParamAttribute, m_ladAttribute).getLogDestValue();
            }
            
            // Recorded on both branches, so the stored value equals stbyArchDest at this point;
            // setupArchiveDestination acts only if stbyArchDest changes after this.
            m_ladAttribute.setDestNum(destId);
            m_ladAttribute.setLogDestParamName("log_archive_dest_" + destId);
            m_ladAttribute.setLogDestValue(stbyArchDest);
        }
        finally
        {
	        // Both statement and result pairs are closed here; the parameter pair is still null
	        // when no destination row was found.
	        JDBCUtil.close(pstmtParamValue, rsetParamValue);
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Setup archive destination and set it on the standby database
     */
    protected void setupArchiveDestination() throws SQLException
    {
        // A blank location or one unchanged since checkLocalDest needs no ALTER SYSTEM.
        String paramValue = stbyArchDest;
        if (StandbyUtil.checkEmpty(paramValue))
        {
            return;
        }
        else if (paramValue.equals(m_ladAttribute.getLogDestValue()))
        {
            return;
        }

        String paramName = "log_archive_dest_" + Integer.toString(m_ladAttribute.getDestNum());
        boolean isquoted = m_ladAttribute.getLogDestValueIsquoted();
        if (isquoted)
        {
            // A location that was read as quoted is wrapped in double quotes again.
            paramValue = '\"' + paramValue + '\"';
        }
        // For destination 2, location /u02/arch, unquoted, with empty options, this gives ALTER
        // SYSTEM SET log_archive_dest_2='LOCATION=/u02/arch'.
        paramValue = "LOCATION=" + paramValue + m_ladAttribute.getLogDestOptions();
        // single quotes are doubled to stay inside the SQL string literal
        String stmt = "ALTER SYSTEM SET " + paramName + "='" + paramValue.replace("'", "''") + "'";
        stbySess.executeDDL(stmt);
    }
    
    /**
     * Validates if the LAD value is blank
     */
    public String validatePage3() throws VxxStandbyException, SQLException
    {
        // Blank location fails here, before any parent validation runs.
        if (StandbyUtil.checkEmpty(stbyArchDest))
        {
            throw new VxxStandbyException(m_DGBundle.getString("LAD_BLANK_ERROR"));
        }

        return super.validatePage3();
    }
}
