/*
 * Opens a database connection for a target described by a ConfigBean, in one of three ways chosen
 * by the constructor: through the management repository, from one instance's property map, or from
 * a list of cluster property maps. The user name, password and role always come from the
 * ConfigBean property map and become an ASMCreds credential. The security context of the
 * constructing thread is captured so that run can install it, call setConnection and clear it
 * again. Success stores the connection in the ConfigBean through setEMConnection; failure leaves
 * that unchanged and keeps a SQLException that the caller reads through getException.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

//-------------------------------------------------------------------------------
//This class gets the values of various properties from the ConfigBean
//and establishes a db connection..
//-------------------------------------------------------------------------------
public class ConnectionObject implements Runnable
{
	private EMConnection m_repConnection;
	
	private ConfigBean m_configBean;
	
	/**
	 * Null after a successful setConnection and set to the failure otherwise, so callers check it
	 * once the work has finished.
	 */
	private SQLException m_exception;
	
	/**
	 * Selects the repository path; when false, m_isClusterASM picks between m_CASMProps and
	 * m_instanceProps.
	 */
	private boolean m_useRepository;

	private boolean m_isClusterASM;
	
	private Map<String, String> m_instanceProps;
	
	private List<Map<String, String>> m_CASMProps;

	/**
	 * Captured in each constructor, on the thread that creates this object.
	 */
	private EMSecurityContext secCtx;
	//---------------------------------------------------------------------------------
	// Constructor - to get connection using instance properties from Agent
	//---------------------------------------------------------------------------------
	public ConnectionObject( ConfigBean configBean,
			                 Map<String, String> properties )
	{
		super ();
		secCtx = EMSecurityContext.getSecurityContext();
		m_configBean = configBean;
		m_instanceProps = properties;
		m_useRepository = false;
		m_isClusterASM =false;
	}
		
	//---------------------------------------------------------------------------------
	// Constructor - to get connection using Cluster Asm properties from Agent
	//---------------------------------------------------------------------------------
	public ConnectionObject( ConfigBean configBean,
			                 List<Map<String, String>> properties )
	{
		super ();
		secCtx = EMSecurityContext.getSecurityContext();
		m_configBean = configBean;
		m_CASMProps = properties;
		m_useRepository = false;
		// Marks the cluster path, so the list form of getDBConnectionStringBuilder is used.
		m_isClusterASM =true;
	}
	
	
	//---------------------------------------------------------------------------------
	// Constructor - to get connection using Instance properties from OMS Repository
	//---------------------------------------------------------------------------------
	public ConnectionObject( EMConnection repConnection,
			 				 ConfigBean configBean )
	{
		super ();
		secCtx = EMSecurityContext.getSecurityContext();
		m_repConnection = repConnection;
		m_configBean = configBean;
		// m_isClusterASM keeps its default false, which the repository path never reads.
		m_useRepository = true;
	}

	//---------------------------------------------------------------------------------
	// This method is run as a thread to get the db connection
	//---------------------------------------------------------------------------------	
	@Override
	public void run()
	{
		// The context is installed before connecting and cleared afterwards, because run may
		// execute on a thread other than the one that built this object.
		EMSecurityContext.setSecurityContext(secCtx);
		setConnection();
		EMSecurityContext.clearSecurityContext();
	}
	
	public void setConnection()
	{
		// Cleared first, so a repeated call reports only its own result.
		m_exception = null;
		try 
		{	
			HashMap<String, String> properties = m_configBean.getProperties();
		
			String userName = properties.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME);
			String password = properties.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME);
			String role = properties.get(ClusterAsmUtil.ROLE_PROPERTY_NAME);
			
			// The credential is built from the bean's map on every path, even when the connection
			// details come from m_instanceProps or m_CASMProps.
			EMCredential credential = getCredential ( userName, password, role );
			
			EMConnection connection = null;
			DBConnectionStringBuilder builder = null;
		
			if ( m_useRepository )
			{
				// On the repository path the connection is resolved from the target name and type
				// through the repository connection.
				connection = (EMConnection) DBConnectionUtil.getConnection(m_configBean.getTargetName(),
						m_configBean.getTargetType(),
						credential,
						m_repConnection);
			}
			else
			{
				HashMap<String, String> props = null;
				if(m_isClusterASM)
				{
					builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_CASMProps);
				}
				else
				{
					//connect to an instance.
					builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_instanceProps);
				}
				//add DB User name and password in connection arguments.
			
				connection = (EMConnection) DBConnectionUtil.getConnection(builder, credential, false);
			}
		
			// Reached only on success, so a failed attempt leaves the bean's previous connection
			// in place.
			m_configBean.setEMConnection(connection);
		}
		catch (SQLException e)
		{
			m_exception = e;
		}
		catch (InvalidArgumentException e)
		{
			// Argument and credential errors are wrapped in SQLException, so getException reports
			// every checked failure with one type; unchecked exceptions are not caught.
			m_exception = new SQLException (e);
		}
		catch (EMCredentialException e)
		{
			m_exception = new SQLException (e);
		}
	}
	
	public SQLException getException()
	{
		return m_exception;
	}
	
	private EMCredential getCredential (String userName, String password, String role)
		throws EMCredentialException
	{
		// Only non-null values become attributes, e.g. a null role gives a credential with user
		// name and password only; the attribute names and the ASMCreds type match those ConfigBean
		// uses for monitoring credentials.
		EMCredential credential = null;
		
		List<EMCredentialAttribute> attr = new ArrayList<EMCredentialAttribute>();
	
		if ( userName != null )
		{
			attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
					 userName.toCharArray()));
		}
		
		if ( password != null )
		{
			attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
					 password.toCharArray()));
		}
		
		if ( role != null )
		{
			attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",
					 role.toCharArray()));
		}

		credential = EMCredentialObjectFactory.createCredential(m_configBean.getTargetType(),
		                                                                  "ASMCreds",
		                                                                  attr);
		return credential;
	}	

}
