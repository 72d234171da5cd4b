/*
 * Guides a page flow that unlocks a database monitoring account, sets its password and stores the
 * new credentials. init must run first: it binds a credentials segment bean and the target's
 * property list. validateSyncLogin then uses the segment bean's user name, password and role to
 * open m_syncConnection. AlterDbmPasswordInDatabase runs an alter user ... account unlock
 * statement over that connection and does nothing while the connection is absent. The save methods
 * then write the new password back into the shared property objects and persist credentials
 * through repository connections that they open and close themselves.
 */
package oracle.sysman.db.discovery.beans.accountunlock;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * AccountUnlockBean is a controller for .JSPs that set/reset passwords for target(s).
 *
 * This bean will delegate to EMCredsSegmentBean for obtaining and verifying credentials.
 *
 */
public class AccountUnlockBean {

    /**
     * Set to true only by init, and only when the target name, type and property list are all
     * non-null; until then validateConfirmPassword and validateSyncLogin return false at once.
     */
    private boolean beanInitialized = false;
    private static Logger             m_log                  = Logger.getLogger(AccountUnlockBean.class);
    /**
     * Created on the first successful init and retargeted on later ones; it supplies the DB user
     * name, password and role read by validateSyncLogin and the credential reference persisted by
     * saveCredentialReference.
     */
    private EMCredsSegmentBean        m_credsSegmentBean;
    /**
     * Opened by validateSyncLogin, which closes any earlier connection before opening a new one;
     * AlterDbmPasswordInDatabase runs its statement on this connection.
     */
    private EMConnection              m_syncConnection;
    private String                    m_targetName;
    private String                    m_targetType;
    /**
     * The four wallet fields are set only by the nine-argument init and are read only for cloud
     * targets whose connect descriptor is secure.
     */
    private String                    m_keyWalletLocation;
    private String                    m_keyWalletPassword;
    private String                    m_trustWalletLocation;
    private String                    m_trustWalletPassword;
    /**
     * Bound from the page; compared with the confirmation value, used as the new password in the
     * alter user statement, and copied into the "password" property by saveNewMonitoringPassword.
     */
    private String                    m_newDbsnmpPassword;
    private String                    m_confirmDbsnmpPassword;
    /**
     * Looked up by property name: getPropertyValue returns the first match, while the loops in
     * validateSyncLogin and AlterDbmPasswordInDatabase keep the last match.
     */
    private List<TargetEntityProperty>  m_allProperties;                                        // This list may not contain dbsnmp properties only. 
    /**
     * Raw list; for rac_database targets getConnStrBuilder casts each element to
     * RacInstanceTargetEntity.
     */
    private List                      m_instances;
    /**
     * True only when init's mode equals "edit" in any letter case; saveNewMonitoringPassword
     * stores monitoring credentials only while it is true.
     */
    private boolean                   m_isEdit;

    private static final int MAX_CHECKS_FOR_COMPLETION = 300;

    /**
     * Initializes the bean for the given target; "edit" mode binds the credentials to the target name.
     * @param targetName
     * @param targetType
     * @param instances
     * @param allProperties
     * @param mode
     */
    public void init(String targetName, String targetType, List instances, List<TargetEntityProperty> allProperties, String mode) throws EMCredentialException {

        if(m_log.isFinerEnabled()) {
            m_log.entering(
                       this.getClass().getName(), 
                       "init", 
                       new Object[] {targetName, targetType, allProperties, mode});
        }

        // If any of the three arguments is null the call changes nothing, so the state from any
        // earlier init, including beanInitialized, stays as it was.
        if ((targetName != null) && (targetType != null) && (allProperties != null)) {
            // In non-edit mode an empty target name is passed, so the credential segment is not
            // bound to the named target; only the target type is set.
            if((m_credsSegmentBean == null)){
                if ("edit".equalsIgnoreCase(mode)) {
                    m_credsSegmentBean = createCredsSegmentBean(targetName, targetType);
                } else {
                    m_credsSegmentBean = createCredsSegmentBean("", targetType);
                }
            }else {
                if ("edit".equalsIgnoreCase(mode)) {
                    m_credsSegmentBean.setTarget(targetName, targetType);
                } else {
                    m_credsSegmentBean.setTarget("", targetType);
                }
                // As in createCredsSegmentBean, applyInputSettings follows setTarget when the
                // existing bean is reused.
                m_credsSegmentBean.applyInputSettings();
            }
            m_targetName = targetName;
            m_targetType = targetType;
            m_instances = instances;
            m_allProperties = allProperties;

            // A null mode fails equalsIgnoreCase, so it counts as non-edit.
            if ("edit".equalsIgnoreCase(mode)) 
                m_isEdit = true;
            else
                m_isEdit = false;
            beanInitialized = true;

            if(m_log.isFinerEnabled()) {
                m_log.exiting(this.getClass().getName(), "init");
            }
        }
    }
    
    /**
     * Initializes the bean for the given target, including the wallets used for secured targets.
     * @param targetName
     * @param targetType
     * @param instances
     * @param allProperties
     * @param mode
     */
    public void init(String targetName, String targetType, List instances, List<TargetEntityProperty> allProperties, String mode,
                     String keyLoc, String keyPass, String trustLoc, String trustPass) throws EMCredentialException {

        if(m_log.isFinerEnabled()) {
            m_log.entering(
                       this.getClass().getName(), 
                       "init", 
                       new Object[] {targetName, targetType, allProperties, mode});
        }

        // The same guard as the five-argument init; because the wallet fields are assigned inside
        // it, null arguments leave any earlier wallet values in place.
        if ((targetName != null) && (targetType != null) && (allProperties != null)) {
            if((m_credsSegmentBean == null)){
                if ("edit".equalsIgnoreCase(mode)) {
                    m_credsSegmentBean = createCredsSegmentBean(targetName, targetType);
                } else {
                    m_credsSegmentBean = createCredsSegmentBean("", targetType);
                }
            }else {
                if ("edit".equalsIgnoreCase(mode)) {
                    m_credsSegmentBean.setTarget(targetName, targetType);
                } else {
                    m_credsSegmentBean.setTarget("", targetType);
                }
                m_credsSegmentBean.applyInputSettings();
            }
            m_targetName = targetName;
            m_targetType = targetType;
            m_instances = instances;
            m_allProperties = allProperties;

            if ("edit".equalsIgnoreCase(mode)) 
                m_isEdit = true;
            else
                m_isEdit = false;
            beanInitialized = true;

            // These values are used only by validateSyncLogin for oracle_cloud_atp and
            // oracle_cloud_adw targets whose descriptor DBConnectionUtil reports as secure.
            m_keyWalletLocation     = keyLoc;
            m_keyWalletPassword     = keyPass;
            m_trustWalletLocation   = trustLoc;
            m_trustWalletPassword   = trustPass;

            if(m_log.isFinerEnabled()) {
                m_log.exiting(this.getClass().getName(), "init");
            }
        }
    }


    /**
     * Builds an edit-mode segment in the "TARGETS" stripe that authenticates against targetType
     * and allows a new credential without saving it automatically; the home target name given to
     * the factory is always empty.
     */
    private EMCredsSegmentBean createCredsSegmentBean(String targetName, String targetType) throws EMCredentialException {
        if(m_log.isFinerEnabled()){
               m_log.entering(this.getClass().getName(), "createCredsSegmentBean", new Object[]{targetName, targetType});
        }
        String homeTargetName="";

        EMCredsSegmentBean credsBean = null;
        credsBean = EMCredentialObjectFactory.createCredsSegmentBean(homeTargetName);
        credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        credsBean.setStripeName("TARGETS");
        credsBean.setTitle("");
        credsBean.setInstruction(null);
        credsBean.setNewCredAllowed(true);
        credsBean.setAuthenticatingTargetType(targetType);
        credsBean.setAlwaysSaveNewCred(false);
        credsBean.setNewCredNamePrefix("");
        // setTarget and applyInputSettings come after all the other settings have been made.
        credsBean.setTarget(targetName, targetType);
        credsBean.applyInputSettings();

        if (m_log.isFineEnabled()) {
            m_log.fine("EMCredsSegmentBean created for " + targetName + " - " + targetType);
        }

        if(m_log.isFinerEnabled()){
               m_log.exiting(this.getClass().getName(), "createCredsSegmentBean", new Object[]{credsBean});
        }
        return credsBean;
    }

    /**
     * Returns true only when the bean is initialized and the new password is non-null and equal to
     * the confirmation. For example "abc"/"abc" gives true, null/null gives false, and "abc"/"ABC"
     * gives false because equals is case sensitive.
     */
    public boolean validateConfirmPassword(){
        if(m_log.isFinerEnabled()){
               m_log.entering(this.getClass().getName(), "validateConfirmPassword", new Object[0] );
        }

        if(!beanInitialized){
               if (m_log.isFinerEnabled()) {
                      m_log.finer("Bean not initialized. Returning from validateConfirmPassword");
               }
               return false;
        }
        String password = getNewDbsnmpPassword();
        String confirmPassword = getConfirmDbsnmpPassword();
        
          if (password != null && password.equals(confirmPassword)) {
               if (m_log.isFinerEnabled()) {
                      m_log.exiting(this.getClass().getName(), "validateConfirmPassword", "true");
               }
        	 return true;
           }else {
               if (m_log.isFinerEnabled()) {
                      m_log.exiting(this.getClass().getName(), "validateConfirmPassword", "false");
               }
        	 return false; 
          }	
    }
    
    
    
    
    /**
     * Returns false only when init has not succeeded. Otherwise it either opens m_syncConnection
     * and returns true, or it logs any exception at severe level and rethrows it to the caller.
     */
    public boolean validateSyncLogin() throws Exception {
        if (m_log.isFinerEnabled()) {
               m_log.entering(this.getClass().getName(), "validateSyncLogin", 
                                 new Object[]{});
        }
        
        if(!beanInitialized){
               if (m_log.isFinerEnabled()) {
                      m_log.finer("Bean not initialized. Returning from validateSyncLogin");
               }
               return false;
        }
        
        boolean success = true;
        String host = null, port = null, sid = null, prefConnectString = null,connectString=null;
        
        //Get the required properties from the property list
        for (TargetEntityProperty p : m_allProperties) {
               if ("MachineName".equals(p.getPropertyName())) {
                      host = p.getPropertyValue();
               }
               if ("Port".equals(p.getPropertyName())) {
                      port = p.getPropertyValue();
               }
               if ("SID".equals(p.getPropertyName())) {
                      sid = p.getPropertyValue();
               }
               if ("PreferredConnectString".equals(p.getPropertyName())) {
                      prefConnectString = p.getPropertyValue();
               }
               if ("ConnectDescriptor".equals(p.getPropertyName())) {
        		  connectString = p.getPropertyValue();
        	 }
        }
        
        if (m_log.isFinerEnabled()) {
               m_log.finer("host = " + host);
               m_log.finer("port = " + port);
               m_log.finer("sid = " + sid);
               m_log.finer("prefConnectString = " + prefConnectString);
               m_log.finer("connectString = " + connectString);
        }
        
        // The earlier connection is closed so that repeated validation attempts do not leave
        // connections open.
        if (m_syncConnection != null) {
               JDBCUtil.close(m_syncConnection);
        }
        
        try{
        	// The user name, password and role come from the credential the user chose or entered
        	// in the segment bean, read by the attribute names DBUserName, DBPassword and DBRole.
        	EMCredential dbCreds = m_credsSegmentBean.getCredentialReference().getCredential();
        	String username = new String(dbCreds.getAttributeValue("DBUserName"));
        	String password = new String(dbCreds.getAttributeValue("DBPassword"));
        	String role = new String(dbCreds.getAttributeValue("DBRole"));
        	if (m_log.isFinerEnabled()) {
        		m_log.finer("username = " + username);
        		m_log.finer("role = " + role);
        	}

        	// Cloud targets use the connect descriptor, secured ones through the configured wallets.
        	if(m_targetType.equals("oracle_cloud_atp") || m_targetType.equals("oracle_cloud_adw"))
        	{
        		// For cloud targets the connect descriptor replaces the preferred connect string.
        		// A secure descriptor connects through the trust and key wallets, with "JKS" given
        		// as the type for both stores.
        		prefConnectString = connectString;
            	boolean secureTarget=DBConnectionUtil.isSecureDBConnectDescriptor(connectString);
            	if(secureTarget){
            		m_syncConnection = (EMConnection) DBConnectionUtil.getConnectionForSecuredTarget(
        					connectString, username, password, role, m_trustWalletLocation, m_keyWalletLocation, m_trustWalletPassword, m_keyWalletPassword, "JKS", "JKS", false);
            	}else
            	{
            		m_syncConnection = getConnection(host, port, sid, prefConnectString, username, password, role);
            	}
        	}else
        		m_syncConnection = getConnection(host, port, sid, prefConnectString, username, password, role);
        	if (m_log.isFineEnabled()) {
        		m_log.fine("SyncConnection obtained successfully for the given connection details and credentials");
        	}
        }
        catch(Exception e){
               m_log.severe("Exception while validating connection", e);
        		throw e;
        }
        
        if (m_log.isFinerEnabled()) {
               m_log.exiting(this.getClass().getName(), "validateSyncLogin", 
                                 new Object[]{success});
        }

        return success;
    }
    
    /**
     * Obtains the security context and a repository connection, and closes that repository
     * connection in finally whether or not the target connection succeeds. The target address
     * comes from getConnStrBuilder, which reads m_allProperties and m_instances directly.
     */
    private EMConnection getConnection(String host, String port, String sid, String prefConnectString, String userName, String password, String role)
    throws Exception {
    if (m_log.isFinerEnabled()) {
    	m_log.entering(this.getClass().getName(), "getConnection", new Object[] {});
    }
    EMConnection connection = null;
    Connection reposConn = null;
    	
    try {
    	// Get a repository connection needed to retrieve the security context
        EMSecurityContext.getSecurityContext();
        reposConn = EMSecurityContext.getConnection();
        
        DBConnectionStringBuilder strBldr = getConnStrBuilder();
        
        // The result is cast to EMConnection because m_syncConnection and the callers use that
        // type.
        connection = (EMConnection) DBConnectionUtil.getConnection(strBldr, userName, password, role, false);
    	
    } finally {
    	JDBCUtil.close(reposConn);
    }

    if (m_log.isFinerEnabled()) {
    	m_log.exiting(this.getClass().getName(), "getConnection");
    }
    return connection;
    }
    
    	
    /*
     * Gets DBConnectionStringBuilder for the discovered target.
     */
    private DBConnectionStringBuilder getConnStrBuilder() {
    	// oracle_database builds a SID plus one listener from MachineName, Port and Protocol.
    	// rac_database builds a service name with one listener per instance and load balancing.
    	// Any other target type returns null.
    	DBConnectionStringBuilder connStrBuilder = null;
    	
    	if (m_targetType.equals("oracle_database")) {
    		connStrBuilder = DBConnectionStringBuilder.getInstance();
    		connStrBuilder.setSid(getPropertyValue("SID"));
    		
    		try {
    			// An InvalidArgumentException from addListener is logged and not rethrown, so the
    			// builder is still returned without that listener.
    			connStrBuilder.addListener(getPropertyValue("MachineName"), getPropertyValue("Port"), getPropertyValue("Protocol"));
    		} catch (InvalidArgumentException e) {
    			m_log.severe("InvalidArgumentException in getConnStrBuilder", e);
    		}
    		
    	} else if (m_targetType.equals("rac_database")) {
    		connStrBuilder = DBConnectionStringBuilder.getInstance();
    		connStrBuilder.setServiceName(getPropertyValue("ServiceName"));
    		
    		// Instances are handled one at a time: with three instances where one addListener call
    		// throws InvalidArgumentException, the builder ends up with two listeners.
    		for (Object racInstance : m_instances) {
	    		try {
	    			// An element that is not a RacInstanceTargetEntity throws ClassCastException,
	    			// which this catch does not handle.
	    			TargetInstance tgtInst = ((RacInstanceTargetEntity) racInstance).getTargetInstance();
	    			connStrBuilder.addListener(tgtInst.getProperty("MachineName"), tgtInst.getProperty("Port"), tgtInst.getProperty("Protocol"));
	    		} catch (InvalidArgumentException e) {
	    			m_log.severe("InvalidArgumentException in getConnStrBuilder", e);
	    		}
    		}
    		connStrBuilder.useLoadBalance();
    	}
		
    	
    	return connStrBuilder;
    }
    
    /*
     * Gets the property value from the allProperties list for the given property name.
     */
    private String getPropertyValue(String propName) {
    	
    	for (TargetEntityProperty prop : m_allProperties) {
    		if (prop.getPropertyName().equals(propName)) {
    			return prop.getPropertyValue();
    		}
    	}
   
    	return null;
    }
    
    
    
    
    /**
     * Depends on validateSyncLogin having opened m_syncConnection. It returns false without
     * running anything when that connection is null or the new password is null or empty. The
     * account name defaults to "dbsnmp" unless a UserName property is present, in which case the
     * last one wins.
     */
    public boolean AlterDbmPasswordInDatabase()
	throws SQLException, CheckFailedException
	{
		if(m_log.isFinerEnabled()){
			   m_log.entering(this.getClass().getName(), "AlterDbmPasswordInDatabase", 
			                     new Object[]{});
		}
		
	  	String username = "dbsnmp";
	  	for (TargetEntityProperty p : m_allProperties) {
	  		if ("UserName".equals(p.getPropertyName())) {
	  			username = p.getPropertyValue();
	  		}
	  	}
		
		EMConnection connection = m_syncConnection;
	
		boolean succeeded = false;
		boolean enquoteCapital = false;
		String password = m_newDbsnmpPassword;
		
		if (connection != null && password != null && password.length() != 0) {
	
		PreparedStatement stmt = null;
	
	    try {
	        String sql = "";
	    	sql += "alter user ";
	    	// enquoteName gets true for the user name and enquoteCapital (false) for the password.
	    	// A CheckFailedException it throws is logged and rethrown, so no statement runs.
	    	sql += SQLCheckUtil.enquoteName(username, true);
	    	sql += " identified by ";
	    	sql += SQLCheckUtil.enquoteName(password, enquoteCapital);
	    	sql += " account unlock";
	    	
	    	stmt = connection.prepareStatement(sql);
	    	stmt.execute();
	    	// The change is committed here, and the statement is closed in finally on both success
	    	// and failure.
	    	connection.commit();
	    	succeeded = true;
		
	    } catch (SQLException e) {
	    	m_log.severe("SQLException in AlterDbmPasswordInDatabase", e);
			throw e;
	    } catch (CheckFailedException e) {
	    	m_log.severe("CheckFailedException in AlterDbmPasswordInDatabase", e);
	    	throw e;
	    }
	    finally {
	        JDBCUtil.close(stmt);
	    }
		}
	
		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "AlterDbmPasswordInDatabase", 
			new Object[]{succeeded});
		}
	    // True only when the statement executed and the commit returned without an exception.
	    return succeeded;
	}
    
    
    /**
     * Uses a repository connection from Utils that is closed in finally. It picks the UserName,
     * "password" and Role properties; null entries in the list are skipped, and if a name repeats
     * the last entry wins.
     */
    public void saveNewMonitoringPassword() throws Exception {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "saveNewMonitoringPassword", 
                              new Object[]{});
        }

        // Obtain repository connection.
        EMConnection repConn = (EMConnection) Utils.getReposConnection();
        try {

        TargetEntityProperty username = null, password = null, role = null;
        
        for (TargetEntityProperty p : m_allProperties) {
        	if (p == null) {
        		continue;
        	}
        	
        	if (p.getPropertyName().equals("UserName")) {
        		username = p;
        	} else if (p.getPropertyName().equals("password")) {
        		password = p;
        	} else if (p.getPropertyName().equals("Role")) {
        		role = p;
        	}
        }
        if (m_log.isFinerEnabled()) {
			m_log.finer("username = " + (username != null 
					? username.getPropertyValue() : "null"));
			m_log.finer("role = " + (role != null 
					? role.getPropertyValue() : "null"));
        }
        //Set the saved password in allProperties
        if(password!=null){
        	if (m_log.isFineEnabled()) 
        		m_log.fine("Setting the new password in the in-memory object");
        	
        	// Updates the shared property object itself, so the list returned by getAllProperties
        	// shows the new password; this happens in both edit and non-edit mode.
        	password.setPropertyValue(m_newDbsnmpPassword);

        }
        // Monitoring credentials are stored only in edit mode and only when all three properties
        // exist. TargetUtilFactory turns them into a credential name and object, which are saved
        // for this target name and type.
        if ((m_isEdit) && (username != null) && 
	  		(password != null) && (role != null)) {
	  	
			// Set the monitoring credentials.
			NameValuePair<String, EMCredential> credInfo = 
				TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(
					  m_targetType, 
					  username.getPropertyValue(), 
					  password.getPropertyValue(), 
					  role.getPropertyValue());
	  	
			EMCredentialService credService = EMSecurityContext.getCredentialService();
			
			credService.setMonitoringCredential(repConn, m_targetName, 
					  m_targetType, credInfo.getName(), credInfo.getValue());
	  	
			if (m_log.isFineEnabled()) {
				m_log.fine("Set the monitoring credentials for targetName = " + m_targetName 
						+ " and targetType = " + m_targetType);
			}
        }
        } finally {
            JDBCUtil.close(repConn);
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "saveNewMonitoringPassword");
        }
    }

    /**
     * Persists the segment's credential only when it is a new credential and the user selected
     * saving it. The repository connection is committed and then closed in finally.
     */
    public void saveCredentialReference() throws EMCredentialException, SQLException {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "saveCredentialReference", 
                              new Object[]{});
        }

        EMCredentialReference credRef = m_credsSegmentBean.getCredentialReference();
        if ((credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
               && (m_credsSegmentBean.isSaveCredSelected())) {
            
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            Connection conn = null;
            try {
                conn = Utils.getReposConnection();
                svc.saveCredentialReference(conn, credRef);
                conn.commit();
            } finally {
                JDBCUtil.close(conn);
            }
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "saveCredentialReference");
        }
    }

    public void setCredsSegmentBean(EMCredsSegmentBean m_credsSegmentBean) {
        this.m_credsSegmentBean = m_credsSegmentBean;
    }

    public EMCredsSegmentBean getCredsSegmentBean() {
        return m_credsSegmentBean;
    }

    /**
     * Overrides the mode set by init, and therefore whether saveNewMonitoringPassword stores
     * monitoring credentials.
     */
    public void setIsEdit(boolean m_isEdit) {
        this.m_isEdit = m_isEdit;
    }

    public boolean isIsEdit() {
        return m_isEdit;
    }

    /**
     * Bound from the page; it must be set before validateConfirmPassword,
     * AlterDbmPasswordInDatabase and saveNewMonitoringPassword use the value.
     */
    public void setNewDbsnmpPassword(String m_newDbsnmpPassword) {
        this.m_newDbsnmpPassword = m_newDbsnmpPassword;
    }

    public String getNewDbsnmpPassword() {
        return m_newDbsnmpPassword;
    }

    public void setConfirmDbsnmpPassword(String m_confirmDbsnmpPassword) {
        this.m_confirmDbsnmpPassword = m_confirmDbsnmpPassword;
    }

    public String getConfirmDbsnmpPassword() {
        return m_confirmDbsnmpPassword;
    }

    /**
     * Returns the same list that was passed to init, including any password value written into it
     * by saveNewMonitoringPassword.
     */
    public List<TargetEntityProperty> getAllProperties() {
        return m_allProperties;
    }

    public String getTargetType() {
        return m_targetType;
    }
}
