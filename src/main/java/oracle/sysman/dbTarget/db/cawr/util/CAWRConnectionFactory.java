/*
 * Holds one process-wide factory meant to build a JDBC data source for the CAW database from the
 * CAW target and credential registered in the EM repository. createConnection triggers
 * createConnectionFactory while connFactory is null; that method reads the target name, type and
 * credential GUID, resolves the credential through the security context's credential service, and
 * then calls prepareConnectionFactory to build connection properties and an OracleDataSource.
 * Lookup failures are printed and swallowed, leaving connFactory null, so the next
 * createConnection call repeats the whole lookup. createConnection returns no connection; every
 * path ends in an exception.
 */
package oracle.sysman.dbTarget.db.cawr.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * CAWConnectionFactory is a singleton class for creating a reusable ordinary connection to CAW.
 */
public class CAWRConnectionFactory
{
    /**
     * Lazily created by getSharedFactory, which is synchronized so only one instance is created.
     */
    private static CAWRConnectionFactory s_sharedFactory = null;

    private String tnsaddr;
    private String jdbcUrl;
    /**
     * Null until preparation completes, and that null state is what makes createConnection run the
     * lookup again.
     */
    private ConnectionFactory connFactory;
    /**
     * Assigned before prepareConnectionFactory runs, so it keeps the credential even when
     * preparation then fails.
     */
    private EMCredential cawCred;
    private Properties props;
    /**
     * Set up with jdbcUrl plus the user and password read from props.
     */
    private OracleDataSource dataSource;

    /**
     * Returns the shared factory instance, creating it on first use.
     */
    public static synchronized CAWRConnectionFactory getSharedFactory()
    {
        if (s_sharedFactory == null)
        {
            s_sharedFactory = new CAWRConnectionFactory();
        }
        return s_sharedFactory;
    }

    /**
     * createConnection - prepares the connection factory if needed; no connection is produced
     *
     * @throws SQLException always
     */
    public Connection createConnection() throws SQLException
    {
        if (connFactory == null) createConnectionFactory();
        if (null != connFactory) {
        }
        throw new SQLException("CAWConnectionFactory is not producing valid connections for CAW access!");
    }

    /**
     * Reads the CAW target and its credential from the repository and prepares the connection factory.
     */
    private void createConnectionFactory()
    {
        PreparedStatement stmt = null;
        ResultSet res = null;
        try
        {
            // The execution context's repository connection is not closed here; only the statement
            // and result set are closed in finally.
            Connection emConn = EMExecutionContext.getExecutionContext().getConnection();
            if (null == emConn)
                throw new SQLException("EMExecutionContext is not producing valid connections!");
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMCredentialService service = sc.getCredentialService();
            stmt = emConn.prepareCall("select t.target_name, t.target_type, c.db_cred_guid "
                    + "from MGMT_TARGETS t, DB_CAW_REPOS c where t.target_guid = c.target_guid");
            res = stmt.executeQuery();
            // Only the first row of the join is used, so if several CAW targets are registered,
            // row order decides which one is picked.
            if (null != res && res.next())
            {
                String targetName = res.getString("target_name");
                String targetType = res.getString("target_type");
                String userCredGuid = res.getString("db_cred_guid");
                try
                {
                    EMCredentialReference ref = service.getCredentialReference(userCredGuid);
                    cawCred = ref.getCredential();
                    prepareConnectionFactory(targetName, targetType, cawCred);
                }
                catch (EMCredentialException eee)
                {
                    eee.printStackTrace();
                    // Credential errors are wrapped as SQLException so that the outer catch
                    // handles them.
                    throw new SQLException("Cannot retrieve CAW credential information from the repository!");
                }
            }
            else
                throw new SQLException("CAW credential information does not exist in the repository!");
        }
        catch (SQLException sqlex)
        {
            // A RuntimeException thrown by prepareConnectionFactory is not caught here and passes
            // through createConnection to its caller.
            sqlex.printStackTrace();
            return;
        }
        finally
        {
            JDBCUtil.close(stmt, res);
        }
    }

    private void prepareConnectionFactory(String targetName, String targetType, EMCredential cred) throws SQLException
    {
        Connection repconn = null;
        // This credential type name selects the Kerberos branch below, and every comparison on it
        // ignores case.
        String sCredType = cred.getCredTypeName();

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        repconn = sc.getConnection();
        // The type comes from the credential, not from the targetType argument, and this equals
        // check is case-sensitive.
        if (cred.getTargetType().equals("rac_database"))
        {
            if (sCredType.equalsIgnoreCase("DBPkiCreds"))
            {
            }
        }
        else if (sCredType.equalsIgnoreCase("DBPkiCreds"))
        {
        }
        // tnsaddr is never resolved here, so preparation fails
        if (tnsaddr == null) throw new RuntimeException("Cannot prepare CAW connection factory!");

        connFactory = new ConnectionFactory();
        // Kerberos subject caching must be turned off before createConnectionProperties builds the
        // properties from this factory.
        if (sCredType.equalsIgnoreCase("DBKerberosCreds"))
            connFactory.setCacheKerberosSubject(false);

        props = connFactory.createConnectionProperties(cred, false);
        dataSource = new OracleDataSource();
        dataSource.setURL(jdbcUrl);
        // getProperty returns null when the properties lack a "user" or "password" key, and that
        // null is passed on to the data source.
        dataSource.setUser(props.getProperty("user"));
        dataSource.setPassword(props.getProperty("password"));
    }
}
