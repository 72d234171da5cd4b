/*
 * Opens JDBC connections to a pluggable database by way of its container database. The no-argument
 * createConnection first asks the repository, through getParentDb, which oracle_database or
 * rac_database target holds the PDB. It then builds a PDB connect descriptor from both. The
 * two-argument form and getConnectionDescriptor take the container from the caller instead. Each
 * public method rethrows DBConnectionUtil's InvalidArgumentException as a TargetException with
 * NO_SUCH_TARGET.
 */
package oracle.sysman.db.provisioning.model.beans.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class RemotePDBConnectionImpl implements RemoteDatabaseConnection {
	private String             m_targetName = null;
	private String             m_targetType = null;
	private EMCredentialReference m_dbCredRef = null;
	/**
	 * Finds the oracle_pdb target by name, follows gc_assoc_instances rows where it is the
	 * destination, and returns the source targets of type oracle_database or rac_database. The
	 * single bind parameter is the PDB name.
	 */
	private final static String FETCH_PARENT_DB_DETAILS = "select mt.target_name,mt.target_type "+ 
                                                          " from mgmt$target mt, gc_assoc_instances gca, mgmt$target mt1"+
                                                          " where gca.dest_me_guid = mt1.target_guid and mt1.target_type = 'oracle_pdb' and mt1.target_name = ? and gca.source_me_guid = mt.target_guid and mt.target_type in ('oracle_database','rac_database')\n"+
														  "  ";
	
	
	private static Logger logger = Logger.getLogger(RemotePDBConnectionImpl.class.getName());
	
	public RemotePDBConnectionImpl(String targetName, String targetType,EMCredentialReference dbCredRef) {
		        m_targetName = targetName;        		   
		        m_targetType = targetType;
		        m_dbCredRef = dbCredRef;
	}
	
	public Connection createConnection() throws SQLException,TargetException, EMCredentialException {

        Connection connection = null;
        try {
                // The container must be resolved first, because the PDB connect descriptor is
                // built from the container's name and type.
                TargetInstance cdbTargetInstance = this.getParentDb(DBConnectionUtil.getReposConnection(), m_targetName);
      	        connection = DBConnectionUtil.getConnection(
      	        		DBConnectionUtil.getConnectDescriptorForPDBTarget(m_targetName, cdbTargetInstance.getName(), cdbTargetInstance.getType(), DBConnectionUtil.getReposConnection()),
                                                             m_dbCredRef.getCredential(), false);
      	
        }
        catch(InvalidArgumentException IAE) {
                logger.info("InvalidArgumentException occrred when creating connection to database:"+IAE.getMessage());
                // Callers see a bad argument as a missing target rather than as an
                // InvalidArgumentException. The message and cause are kept.
                throw new TargetException(TargetException.NO_SUCH_TARGET,
                                          IAE.getMessage(), IAE);
        }
        
        return connection;
	}
	
	
	/**
	 * Works like the no-argument form but skips the repository lookup and uses the caller's
	 * container name and type, which saves one query when the container is already known.
	 */
	public Connection createConnection(String cdbTargetName,String cdbTargetType) throws SQLException,TargetException, EMCredentialException {

        Connection connection = null;
        try {
                       	
                connection = DBConnectionUtil.getConnection(
      	        		DBConnectionUtil.getConnectDescriptorForPDBTarget(m_targetName, cdbTargetName, cdbTargetType, DBConnectionUtil.getReposConnection()),
                                                             m_dbCredRef.getCredential(), false);
      	
        }
        catch(InvalidArgumentException IAE) {
                logger.info("InvalidArgumentException occrred when creating connection to database:"+IAE.getMessage());
                throw new TargetException(TargetException.NO_SUCH_TARGET,
                                          IAE.getMessage(), IAE);
        }
        
        return connection;
	}

	
	/**
	 * Returns only the descriptor string and opens no connection, so no credential is read. With
	 * forceSID true, the descriptor is built from the PDB name, its type, the PDB name again and
	 * the container's SID property. Otherwise it is built from the PDB and container names, as in
	 * createConnection.
	 */
	public String getConnectionDescriptor(String cdbTargetName, String cdbTargetType, boolean forceSID) throws SQLException,TargetException {
	     TargetInstance cdbtgt =   TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			try
			{
				if(forceSID)
					return DBConnectionUtil.getConnectDescriptor(m_targetName, m_targetType, m_targetName, cdbtgt.getProperty("SID"), DBConnectionUtil.getReposConnection());
				else
					return DBConnectionUtil.getConnectDescriptorForPDBTarget(m_targetName, cdbTargetName, cdbTargetType, DBConnectionUtil.getReposConnection());
			}
			catch(InvalidArgumentException IAE) {
            logger.info("InvalidArgumentException occrred when creating connection to database:"+IAE.getMessage());
            throw new TargetException(TargetException.NO_SUCH_TARGET,
                                          IAE.getMessage(), IAE);
			}
	}


	/**
	 * Returns the container's TargetInstance from TargetManager. The statement and result set are
	 * closed here, but conn is left to the caller.
	 */
	private TargetInstance getParentDb(Connection conn, String pdbTargetName) throws SQLException, TargetException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String targetName = null;
		String targetType = null;
		try
		{
			pstmt = conn.prepareStatement(FETCH_PARENT_DB_DETAILS);
			pstmt.clearParameters();
			pstmt.setString(1, pdbTargetName);
			rs = pstmt.executeQuery();
			// If several rows match, each one overwrites the previous, so the last row read wins.
			// With no rows, both values stay null and are passed on as null.
			while(rs.next())
			{
				targetName = rs.getString("target_name");
				targetType = rs.getString("target_type");
			}
		}
		finally
		{
			// Runs whether the query succeeds or throws, so the statement and result set are
			// released on both paths.
			JDBCUtil.close(pstmt, rs);
		}
		return TargetManager.getInstance().getTargetInstance(targetName, targetType);
	}
	
}
