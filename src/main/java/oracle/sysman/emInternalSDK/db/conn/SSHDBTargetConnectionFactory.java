/*
 * Hands out a singleton SSH-tunnelled connection factory for each supported target type and turns
 * a target's identity and credentials into a live JDBC connection. The string-credential
 * getConnection wraps user name, password and role into an EMCredential and passes it to the
 * credential overload. That overload resolves the connect descriptor through
 * getConnectDesccriptor, looks up the SSH auth scheme for the same target and type, and calls the
 * createConnection overload that takes a TMSSHAuthScheme. That overload checks its inputs, decides
 * from the descriptor whether the service is secured, and hands off to a new
 * SSHDBConnectionFactory. The createConnection overloads without an auth scheme log their entry
 * and then always throw.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base for the SSH-tunnelled target factories. A connect descriptor is resolved per target, and
 * each connection gets a new SSHDBConnectionFactory, and so its own tunnel state.
 */
abstract class SSHDBTargetConnectionFactory extends DbTargetConnectionFactory
{

	/**
	 * Maps a target type string to its singleton factory. Blank input or an unlisted type throws
	 * InvalidArgumentException.
	 */
	static public SSHDBTargetConnectionFactory getSharedFactory(String targetType)
			throws InvalidArgumentException
	{

		if (!Utils.isValidStringValue(targetType))
			throw new InvalidArgumentException();

		// Matching uses equals, so it is case-sensitive: "Oracle_Database" matches no branch and
		// ends at the throw below.
		if ("oracle_database".equals(targetType))
			return SSHSiDBTargetConnectionFactory.getInstance();

		else if("rac_database".equals(targetType))
			return SSHRacDBTargetConnectionFactory.getInstance();

		else if("oracle_pdb".equals(targetType))
            return SSHPDBTargetConnectionFactory.getInstance();

		else if("oracle_farsync".equals(targetType))
		{
			return SSHFarSyncTargetConnectionFactory.getInstance();
		}
		else if ("osm_cluster".equals(targetType))
			return SSHASMClusterConnectionFactory.getInstance();
		
		else if ("osm_instance".equals(targetType))
			return SSHASMInstanceConnectionFactory.getInstance();
		else if ("osm_proxy".equals(targetType))
			return SSHASMProxyConnectionFactory.getInstance();
		else if ("osm_ioserver".equals(targetType))
			return SSHASMIOServerConnectionFactory.getInstance();       
		// Reached only when no branch matched; for a type of "foo" the message reads "foo is not
		// supported."
		throw new InvalidArgumentException(targetType + " is not supported.");
	}

	/**
	 * Builds the credential from plain strings, then routes through the credential overload below,
	 * so descriptor lookup, the SSH scheme and validation all happen there.
	 */
	@Override
	 public Connection getConnection(String targetName,
			String serviceName, String instanceName, String userName,
			String password, String role, Connection reposConnection) 	throws SQLException, InvalidArgumentException
	{

		logMethodEntry("getConnection", targetName, serviceName, instanceName, userName, reposConnection);
		Connection targetConn = null;
				List<EMCredentialAttribute> attList = new ArrayList<EMCredentialAttribute>();
				// The user name, password and role must all be non-null, or toCharArray throws
				// NullPointerException.
				attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
				attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
				attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

				EMCredential dbCreds = null;
				try {

					// ASM targets use ASM credentials, all others database credentials
					if (this.getTargetType().equals("osm_instance") 
										|| this.getTargetType().equals("osm_cluster") 
										|| this.getTargetType().equals("osm_proxy") 
										|| this.getTargetType().equals("osm_ioserver")) {

						// The credential type chosen here decides whether SSHDBConnectionFactory
						// builds connection properties from it when the service is secured.
						dbCreds = EMCredentialObjectFactory.createCredential(this.getTargetType(), "ASMCreds", attList);
					} else {

						// Any type outside the four osm types, for example "oracle_pdb", gets a
						// "DBCreds" credential.
						dbCreds = EMCredentialObjectFactory.createCredential(this.getTargetType(), "DBCreds", attList);
					}
				}
				catch (EMCredentialException ex) {
					// Creation failure is logged and reported as InvalidArgumentException carrying
					// the cause's message.
					Logger log = getLogger();
					log.severe("Caught EMCredentialException while creating EMCredential object.", ex);
					throw new InvalidArgumentException("Could not create EMCredential object: " + ex.getMessage());
				}
				// dbCreds is set here, because a failed creation has already left the method
				// through the catch above.
				targetConn = this.getConnection(targetName, serviceName, instanceName, dbCreds, reposConnection);
		logMethodExit("getConnection", targetConn);
		return targetConn;
	}

	/**
	 * The descriptor is resolved before the SSH auth scheme is fetched, and both use
	 * reposConnection. A failure in either step propagates before any tunnel or connection is
	 * attempted.
	 */
	@Override
	 public Connection getConnection(String targetName,
			String serviceName, String instanceName, EMCredential dbCreds,
			Connection reposConnection) 	throws SQLException, InvalidArgumentException
	{

		logMethodEntry("getConnection", targetName, serviceName, instanceName, reposConnection);
		// For a PDB this may query the repository and defer to the container's factory, as the PDB
		// subclass shows.
		String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
		TMSSHAuthScheme tsas = SSHTunnelUtil.getSSHAuthScheme(targetName, this.getTargetType(), reposConnection);
		// Passing tsas selects the overload that actually connects, rather than the two that
		// always throw.
		Connection targetConn = this.createConnection(connectDescriptor, dbCreds, tsas);
		logMethodExit("getConnection", targetConn);
		return targetConn;
	}

	/**
	 * Logs the entry and then always throws, so callers must use the overload that takes a
	 * TMSSHAuthScheme.
	 */
	public Connection createConnection(String connectDescriptor, EMCredential dbCreds)
			throws SQLException, InvalidArgumentException {
		logMethodEntry("createConnection", connectDescriptor);
		// Only the overload that takes a TMSSHAuthScheme is supported, since without one no tunnel
		// can be built.
		throw new InvalidArgumentException("This interface is not support for cloud DB.");
        }

	public Connection createConnection(String connectDescriptor,
				EMCredential dbCreds, TMSSHAuthScheme tmsas)
				throws SQLException, InvalidArgumentException
	{

			logMethodEntry("createConnection", connectDescriptor);

			// A blank descriptor or a null credential is rejected before any factory is built.
			// tmsas is not checked here.
			if (!Utils.isValidStringValue(connectDescriptor) || null == dbCreds)
				throw new InvalidArgumentException();

			// A connect descriptor containing "tcps" in any case is treated as a secured service,
			// for example "(PROTOCOL=TCPS)".
			boolean secureConnection =  connectDescriptor.toLowerCase(Locale.US).contains("tcps");

			// A new factory is created on every call, so no tunnel state carries over from one
			// connection to the next.
			SSHDBConnectionFactory factory = new SSHDBConnectionFactory(tmsas);
			// The fourth argument is false on every call made from this class.
			Connection targetConn = factory.createConnection(connectDescriptor, dbCreds, secureConnection, false);

			logMethodExit("createConnection", targetConn);

			return targetConn;

	}

	/**
	 * Same as the two-argument overload: it logs the entry and then always throws.
	 */
	public Connection createConnection(String connectDescriptor,
			String userName, String password, String role)
			throws SQLException, InvalidArgumentException {
		logMethodEntry("createConnection", connectDescriptor);
		throw new InvalidArgumentException("This interface is not support for cloud DB.");
	}
	
	/**
	 * A string-based route to the same validating createConnection. A null userName, password or
	 * role throws NullPointerException while the attributes are built.
	 */
	public Connection createConnection(String connectDescriptor,
			String userName, String password, String role, TMSSHAuthScheme tmsas)
			throws SQLException, InvalidArgumentException
	{

		logMethodEntry("createConnection", connectDescriptor);
				List<EMCredentialAttribute> attList = new ArrayList<EMCredentialAttribute>();
				attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
				attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
				attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

				EMCredential dbCreds = null;
				try {
					// Always uses DBCreds, even for ASM target types, unlike getConnection above.
					dbCreds = EMCredentialObjectFactory.createCredential(this.getTargetType(), "DBCreds", attList);
				}
				catch (EMCredentialException ex) {
					Logger log = getLogger();
					log.severe("Caught EMCredentialException while creating EMCredential object.", ex);
					throw new InvalidArgumentException("Could not create EMCredential object: " + ex.getMessage());
				}
		
		Connection targetConn = this.createConnection(connectDescriptor, dbCreds, tmsas);
		logMethodExit("createConnection", targetConn);

		return targetConn;
	}

	/**
	 * In the PDB subclass this returns a per-thread name that getConnectDesccriptor sets. It stays
	 * null on a thread that has made no call, or whose calls all returned a preferred connect
	 * string early.
	 */
	protected abstract String getTargetName();

	
}
