package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

public class RsrcplnSQLHelper extends SQLVecHelper
{
    private RsrcplnAttributes m_attributes = null;

    public RsrcplnSQLHelper()
    {
        super();
    }

    /**
     * Creates the helper for the given connection.
     *
     * @param conn The EMConnection to use to execute the statements.
     */
    public RsrcplnSQLHelper(EMConnection conn)
    {
        super(conn);
    }

    public Object executeParallelServersTargestQuery(String sql, Vector args)
    {
        clearErrorMessage();

        Object resultObj = null;
        PreparedStatement stmt = null;

        try
        {
            stmt = prepareStatement(sql, args);
            m_result = stmt.executeQuery();

            resultObj = getParallelServersTargetFromResultSet();
        }
        catch (SQLException e)
        {
            setErrorMessage(e.getLocalizedMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, m_result);
        }
        return resultObj;
    }

    /**
     * Sets the attributes object to set the result set data in.
     *
     * @param attributes The attributes object to set.
     */
    public void setAttributes(RsrcplnAttributes attributes)
    {
        m_attributes = attributes;
    }

    /**
     * Gets the Attributes object result set is going to be set into.
     *
     * @return The Attributes object results will be set into.
     */
    public Attributes getAttributes()
    {
        return m_attributes;
    }

    /**
     * Stores the maximum number of parallel servers that the instance
     * will use into the attributes object.
     *
     * @return The attributes object, or null if no attributes were set.
     * @exception SQLException If an error occurs reading the result set.
     */
    protected Object getParallelServersTargetFromResultSet() throws SQLException
    {
        if (null == m_attributes)
            return null;

        RsrcplnAttributes rsrcplnAttributes = m_attributes;

        while (true == m_result.next())
        {
            rsrcplnAttributes.parallel_servers_target = Integer.parseInt(m_result.getString(1));
        }
        
        return rsrcplnAttributes;
    }
}
