package oracle.sysman.emInternalSDK.db.conn;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.SSHDBConnectionWrapper;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Opens an SSH tunnel to the database listener on the first connection and rewrites the connect
 * string to point at the tunnel's local port. One instance remembers one database host and
 * listener port, so later calls reuse that tunnel instead of opening another.
 */
public class SSHDBConnectionFactory extends ConnectionFactory
{

	private static final Logger s_log = Logger
			.getLogger(SSHDBConnectionFactory.class);

	private String m_dbHost;
	private String m_lsnrPort;
	private TMSSHAuthScheme m_tmsas;

	public SSHDBConnectionFactory(TMSSHAuthScheme tmsas)
	{
		// The scheme supplies the SSH host name, which is used both to open the tunnel and to
		// remove it again.
		this.m_tmsas = tmsas;
	}

	@Override
	public Connection createConnection(String connectDescriptor, EMCredential credential, boolean isServiceSecured, boolean needReadOnlyConnection) throws SQLException 
	{
		if (s_log.isFineEnabled()) 
		{
			s_log.entering(
				SSHDBConnectionFactory.class.getName(), "createConnection",
				new Object[] { connectDescriptor, isServiceSecured, needReadOnlyConnection});
		}
		// Delegates with useThickJDBC set to false, so this form always asks for the thin driver.
		Connection conn = createConnection(connectDescriptor, credential, false, isServiceSecured, needReadOnlyConnection);
		if (s_log.isFineEnabled()) 
		{
			s_log.exiting(SSHDBConnectionFactory.class.getName(), "createConnection", conn);
		}
		return conn;
	}
		

       @Override
	public Connection createConnection(String connectString, EMCredential credential, boolean useThickJDBC, boolean isServiceSecured,boolean needReadOnlyConnection) 
        throws SQLException 
        {

                if (s_log.isFineEnabled()) 
		{
			s_log.entering(SSHDBConnectionFactory.class.getName(), "createConnection",
					new Object[] { connectString,useThickJDBC, isServiceSecured, needReadOnlyConnection } );
		}

        Connection conn = null;
        try {
			// The SSH tunnel is only set up while no database host and
			// listener port have been saved yet
			if (m_dbHost == null || m_lsnrPort == null) {
                                // Construct the SSHDBConnectDescriptor object
				SSHDBConnectDescriptor desc = null;
				try {
					desc = new SSHDBConnectDescriptor(connectString);
				} catch (InvalidArgumentException e) {
					throw new SQLException(e.getMessage());
				}
                                // Retrieve the listener port from the SSHDBConnectDescriptor object.
				String listenerPort = desc.getListenerPort();
                                // Retrieve the database host from the SSHDBConnectDescriptor object.
				String dbHost = desc.getDbHost();
				// Now create the SSH tunnel using the database host and listener port.
				SSHTunnelUtil.createSSHTunnel(m_tmsas,dbHost,listenerPort);
				
				// The local port is looked up by SSH host, database host and listener port, so it
				// must come after createSSHTunnel for the same three values.
				String localPort = SSHTunnelUtil.getLocalPort(m_tmsas.
						getSshHostInfo().getHostname(),dbHost,listenerPort);
                               // Now build the connection descriptor for JDBC connection to be established.
				connectString = desc.getSshConnectDescriptor(localPort);
				// Save the database host and listener port to use for later 
				// invocations.
				m_dbHost = dbHost;
				// Setting both fields is what stops later calls from building a tunnel again. If
				// anything above throws, they stay null and the next call retries the whole setup.
				m_lsnrPort = desc.getListenerPort();
			}


			// Only secured services with DBCreds or ASMCreds are turned into connection
			// properties; every other case hands the credential straight to the superclass. The
			// type name check assumes a non-null credential, and the DBCreds match ignores case
			// while the ASMCreds match does not.
			if (isServiceSecured && (credential.getCredTypeName().equalsIgnoreCase("DBCreds") || "ASMCreds".equals(credential.getCredTypeName()))) {
				DBConnectionProperties propObj =  DBConnectionProperties.getInstance(credential, true);
				Properties connProp = propObj.getProperties(); 
				conn = super.createConnection(connectString, connProp, useThickJDBC, isServiceSecured, needReadOnlyConnection);
			} else {
				conn = super.createConnection(connectString, credential, useThickJDBC, isServiceSecured, needReadOnlyConnection);
			}
        } catch (IOException ex) {
            // SSH failures are logged and rethrown as SQLException, so callers only ever see
            // SQLException. This path does not remove the tunnel.
            s_log.severe("Not able to connect to remote host using ssh.", ex);
			throw new SQLException(ex);
        } catch (SQLException ex) {
			// Remove the SSH tunnel before passing the failure on.
			SSHTunnelUtil.removeSSHTunnel(m_tmsas.getSshHostInfo().getHostname(),
					                  m_lsnrPort);
			// If the failure came before the port was saved on the first call, m_lsnrPort is still
			// null when the tunnel is removed.
			throw ex;
        }


                if (s_log.isFineEnabled()) {
                        s_log.exiting(SSHDBConnectionFactory.class.getName(), "createConnection", conn );
                }

                return conn;

        }


	@Override
	public Connection createConnection(String connectString, boolean needReadOnlyConnection, Properties prop)
	throws SQLException
	{

		if (s_log.isFineEnabled()) {
			s_log.entering(SSHDBConnectionFactory.class.getName(), "createConnection",
					new Object[] { connectString, needReadOnlyConnection });
		}

		Connection conn = null;
        try {
			// The SSH tunnel is only set up while no database host and
			// listener port have been saved yet
			if (m_dbHost == null || m_lsnrPort == null) {
				// Construct the SSHDBConnectDescriptor object
				SSHDBConnectDescriptor desc = null;
				try {
					desc = new SSHDBConnectDescriptor(connectString);
				} catch (InvalidArgumentException e) {
					throw new SQLException(e.getMessage());
				}
				// Retrieve the listener port from the SSHDBConnectDescriptor object.
				String listenerPort = desc.getListenerPort();
								                // Retrieve the database host from the SSHDBConnectDescriptor object.
				String dbHost = desc.getDbHost();
				// Now create the SSH tunnel using the database host and listener port.
				SSHTunnelUtil.createSSHTunnel(m_tmsas, dbHost, listenerPort);
				// Same tunnel setup as the credential-based overload; keep the two in step.
				String localPort = SSHTunnelUtil.getLocalPort(m_tmsas.getSshHostInfo().getHostname(), dbHost, listenerPort);
                                                                            	// Now build the connection descriptor for JDBC connection to be established.
				connectString = desc.getSshConnectDescriptor(localPort);
				// Save the database host and listener port to use for later
				// invocations.
				m_dbHost = dbHost;
				m_lsnrPort = desc.getListenerPort();
			}

			conn = super.createConnection(connectString, needReadOnlyConnection, prop);
        } catch (IOException ex) {
            s_log.severe("Not able to connect to remote host using ssh.", ex);
			throw new SQLException(ex);
        } catch (SQLException ex) {
			// Remove the SSH tunnel before passing the failure on.
			SSHTunnelUtil.removeSSHTunnel(m_tmsas.getSshHostInfo().
					       getHostname(),
					       m_lsnrPort);
			throw ex;
        }

		if (s_log.isFineEnabled()) {
			s_log.exiting(SSHDBConnectionFactory.class.getName(), "createConnection", conn );
		}

		return conn;

	}

	
	@Override
	protected ConnectionWrapper getWrappedConnection(Connection c) 
	{    	
		// The wrapper receives the SSH host and listener port, the same pair used to remove the
		// tunnel, so it should be built only after a connection has set m_lsnrPort.
		return new SSHDBConnectionWrapper((OracleConnection)c, this, m_tmsas.getSshHostInfo().getHostname(), m_lsnrPort);
	}
	
	@Override
	protected ConnectionWrapper getWrappedReadOnlyConnection(Connection c) 
	{
		return new SSHDBConnectionWrapper((OracleConnection)c, this,true, m_tmsas.getSshHostInfo().getHostname(), m_lsnrPort);
	}	
	
}
