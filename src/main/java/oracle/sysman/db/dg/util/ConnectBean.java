/*
 * Holds what is needed to connect to one database or host target: connect string, user name,
 * password and role, plus EM credential segment beans for the UI. Credentials arrive in one of two
 * ways. initCreds pulls them from the current security context's target connection when the target
 * is not a host and dbLogin is false; setDBCreds reads them from a credential reference instead.
 * login then opens an EMConnection from those fields and clears isReady. The three credential-bean
 * builders are lazy: each keeps its bean in a field and returns it on later calls, unless
 * initDBCredsBean is forced to rebuild.
 */
package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBJobObject;

public class ConnectBean
{

    private String connectString = null;

    /**
     * Defaults to true, which makes initCreds skip reading credentials from the security context.
     */
    private boolean dbLogin = true;

    private boolean handleSkipOnErrors = false;

    private String title;

    private String header;

    private String connectTarget;

    private String type;

    /**
     * Set by callers through setReady; login clears it after a connection is made.
     */
    private boolean isReady;

    private DBInfo dbInfo = null;

    private String target;

    private String userName;

    private String password;

    private String role;
    
    /**
     * Null until initHostCreds wraps a single credential segment bean in a one-element array.
     */
    private Object[] hostCreds = null;
    
    private Hashtable errors = null;
    
    /**
     * type must be non-null because equals is called on it. Credentials are read from the security
     * context only when type is not "host" and dblogin is false: a database type with false reads
     * them, while "host" with false does not.
     */
    public void initCreds(PageInfo pageinfo, String target, String type,
            boolean dblogin)
    {
        dbLogin = dblogin;
        this.type = type;
        this.target =target;
        if (!type.equals("host") && !dbLogin)
            initDBCreds();
    }

    public void initHostCreds(EMCredsSegmentBean credsBean)
    {
      // Each call replaces any earlier array with a new one that holds just this bean.
      hostCreds = new Object[1];
      hostCreds[0] = credsBean;
    }
    public Object[] getHostCreds()
    {
        return hostCreds;
    }
    public void setDBCreds(EMCredentialReference credRef)
    {
        // Overwrites user name, password and role from the reference and leaves connectString as
        // it was.
        userName = DBCloneUtil.getDBUserName(credRef);
        password = DBCloneUtil.getDBPassword(credRef);
        role = DBCloneUtil.getDBRole(credRef);
    }

    private void initDBCreds()
    {
        // Returns without changing any field when there is no security context, or no connection
        // for this target and type.
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        if (secContext == null)
            return;

        EMTargetConnection targetConn = secContext.getTargetConnection(target,
                type);
        if (targetConn == null)
            return;

        // The cast assumes the target connection is a DBMetaConnection and throws
        // ClassCastException otherwise. Unlike setDBCreds, this path also fills connectString from
        // the descriptor.
        DBMetaConnection metaConn = (DBMetaConnection) targetConn;
        userName = metaConn.getUsername();
        password = metaConn.getPassword();
        role = metaConn.getRole();
        connectString = metaConn.getDescriptor();
    }

    public String getConnectTarget()
    {
        return connectTarget;
    }

    public void setConnectTarget(String val)
    {
        this.connectTarget = val;
    }

    public String getConnectTargetType()
    {
        return type;
    }

    public DBInfo getDBInfo()
    {
        return dbInfo;
    }

    public void setDBInfo(DBInfo _dbInfo)
    {
        dbInfo = _dbInfo;
    }

    public boolean getDBLogin()
    {
        return dbLogin;
    }

    public void setDBLogin(boolean val)
    {
        dbLogin = val;
    }

    public boolean getHandleSkipOnErrors()
    {
        return handleSkipOnErrors;
    }

    public void setHandleSkipOnErrors(boolean val)
    {
        handleSkipOnErrors = val;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String val)
    {
        title = val;
        // Also retitles the DB host creds bean if initDBHostCredsBean has already built it; a bean
        // built later starts with an empty title.
        if (m_dbHostCreds != null)
          m_dbHostCreds.setTitle(val);
    }

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String val)
    {
        header = val;
    }

    public String getConnectString()
    {
        return connectString;
    }

    public void setConnectString(String connectstring)
    {
        this.connectString = connectstring;
    }

    public boolean isReady()
    {
        return isReady;
    }

    public void setReady(boolean val)
    {
        isReady = val;
    }


    private String cacheTarget;

    public void setCacheTarget(String val)
    {
        cacheTarget = val;
    }

    public String getCacheTarget()
    {
        return cacheTarget;
    }

    public EMConnection login(PageInfo pageinfo) throws ConnectException
    {
        EMConnection connection = null;

        try
        {
            // A non-null message from validateCreds aborts the login. The ConnectException thrown
            // here is caught by the generic handler below and rethrown with the same message.
            String err = validateCreds(pageinfo);
            if (err != null)
              throw new ConnectException(err);
            // Uses the current connectString and credential fields, so initCreds, setDBCreds or
            // setConnectString must have filled them first.
            connection = DBJobObject.createConnection(connectString, getUserName(),getPassword(),getRole());
        } catch (SQLException e)
        {
            throw new ConnectException(e.getMessage());
        }
        catch (Exception e)
        {
            // Every failure, SQL or otherwise, reaches the caller as a ConnectException that
            // carries only the original message, without the cause attached.
            throw new ConnectException(e.getMessage());
        }

        // isReady is cleared only on success; a failed login leaves it unchanged.
        isReady = false;
        return connection;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    public String getRole()
    {
        return role;
    }
    
    public String validateCreds(PageInfo pageInfo)
    {
        // Not implemented
        return null;
    }

    // show connect error
    private String connectMsg;

    public void setConnectMsg(String msg)
    {
        connectMsg = msg;
    }

    public String getConnectMsg()
    {
        return connectMsg;
    }

    public boolean getShowConnMsg()
    {
        // True exactly when a connect message has been set; any non-null string counts.
        return connectMsg == null ? false : true;
    }

    private EMCredsSegmentBean m_dbHostCreds = null;

    private EMCredsSegmentBean m_dbCreds;

    public EMCredsSegmentBean initDBHostCredsBean(String targetName, String targetType,String name)
    {
      // The bean is built once; later calls return the cached bean and ignore their targetName,
      // targetType and name arguments.
      if (m_dbHostCreds == null)
      {
        try
        {
          m_dbHostCreds = EMCredentialObjectFactory.createCredsSegmentBean(name);

          m_dbHostCreds.setTarget(targetName, targetType);
          m_dbHostCreds.setAuthenticatingTargetType("host");

          // Searching by credential set, with preferred usage, is turned on only when DBHostCreds
          // preferred credentials exist for this target; otherwise set search is turned off.
          if (CredsUtil.isPrefCredsSet("DBHostCreds", targetName,targetType))
          {
            // Use preferred credentials
            m_dbHostCreds.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            m_dbHostCreds.setSearchByCredSet(true);
          }
          else
            m_dbHostCreds.setSearchByCredSet(false);

          m_dbHostCreds.setNewCredAllowed(true);

          m_dbHostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

          m_dbHostCreds.setStripeName("TARGETS");
          m_dbHostCreds.setTitle("");

          m_dbHostCreds.setShowBorder(false);
          m_dbHostCreds.setActivity(EMCredentialObjectFactory.createDefaultActivity());
          m_dbHostCreds.setInstruction("");
          m_dbHostCreds.setAlwaysSaveNewCred(true);

          // Limits the segment to the single DBHostCreds credential set.
          String[] sets = new String[1];
          sets[0] = "DBHostCreds";
          m_dbHostCreds.setSupportedCredSets(sets);

          m_dbHostCreds.setPasswordVerificationAllowed(true);

          // Applied last, after every setting above has been made on the bean.
          m_dbHostCreds.applyInputSettings();
        }
        catch (EMCredentialException e)
        {
          // Errors are logged and the field is cleared so that a later call builds the bean again.
          StandbyUtil.logger.error("StateBean: initDBHostCredsBean: ", e);
          m_dbHostCreds = null;
        }
      }
      return m_dbHostCreds;
    }

    public EMCredsSegmentBean getDBHostCredsBean()
    {
      return m_dbHostCreds;
    }

    public EMCredsSegmentBean getDBCredsBean()
    {
        return m_dbCreds;
    }

    /**
     * Uses connectTarget and type from this bean, so setConnectTarget and initCreds must run first
     * for the target to be filled.
     */
    public EMCredsSegmentBean initDBCredsBean(String name, boolean force)
    {
        return initDBCredsBean(connectTarget, type, name, force);
    }

    public EMCredsSegmentBean initDBCredsBean(String targetName, String targetType, String name, boolean force)
    {
        // Builds a new bean when none exists or when force is true; otherwise returns the existing
        // bean unchanged.
        if( m_dbCreds == null || force)
        {
            try
            {
                m_dbCreds = EMCredentialObjectFactory.createCredsSegmentBean(name);
                m_dbCreds.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                m_dbCreds.setTarget(targetName, targetType);
                m_dbCreds.setAuthenticatingTargetType("oracle_database");
                // Searches by credential set only when DBCredsSYSDBA preferred credentials are set
                // for the target.
                if ( CredsUtil.isPrefCredsSet("DBCredsSYSDBA", targetName, targetType))
                {
                    m_dbCreds.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                    m_dbCreds.setSearchByCredSet(true);
                }
                else
                    m_dbCreds.setSearchByCredSet(false);

                // User should be allowed to enter new creds
                m_dbCreds.setNewCredAllowed(true);
                // Display the credential in the edit mode
                m_dbCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbCreds.setStripeName("TARGETS");
                m_dbCreds.setTitle("");
                m_dbCreds.setShowBorder(false);
                m_dbCreds.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                m_dbCreds.setInstruction("");
                m_dbCreds.setAlwaysSaveNewCred(true);
                // Restricts the segment to the DBCreds type and to the DBCredsNormal and
                // DBCredsSYSDBA sets.
                String[] types = new String[1];
                types[0] = "DBCreds";
                m_dbCreds.setSupportedCredTypes(types);
                String[] sets = new String[2];
                sets[0] = "DBCredsNormal";
                sets[1] = "DBCredsSYSDBA";
                m_dbCreds.setSupportedCredSets(sets);
                m_dbCreds.setPasswordVerificationAllowed(true);
                m_dbCreds.applyInputSettings();
            }
            catch (Exception e)
            {
                // Any exception is only logged; the method still returns whatever m_dbCreds holds
                // afterwards.
                StandbyUtil.logger.error("ReinstateBean: initDBCredsBean: ", e);
            }
        }
        return m_dbCreds;
    }

    private EMCredsSegmentBean m_hostCreds = null;

    public EMCredsSegmentBean initHostCredsBean(String targetName, String targetType,String name)
    {
      // Uses the same lazy pattern as initDBHostCredsBean: the bean is built once, later arguments
      // are ignored, and the field is reset to null on EMCredentialException.
      if (m_hostCreds == null)
      {
        try
        {
          m_hostCreds = EMCredentialObjectFactory.createCredsSegmentBean(name);

          m_hostCreds.setTarget(targetName, targetType);
          m_hostCreds.setAuthenticatingTargetType("host");

          // The preferred lookup is keyed on HostCredsNormal, while both HostCredsNormal and
          // HostCredsPriv are offered as sets below.
          if (CredsUtil.isPrefCredsSet("HostCredsNormal",targetName,targetType))
          {
            // Use preferred credentials
            m_hostCreds.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            m_hostCreds.setSearchByCredSet(true);
          }
          else
            m_hostCreds.setSearchByCredSet(false);

          m_hostCreds.setNewCredAllowed(true);

          m_hostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

          m_hostCreds.setStripeName("TARGETS");
          m_hostCreds.setTitle("");

          m_hostCreds.setShowBorder(false);
          m_hostCreds.setActivity(EMCredentialObjectFactory.createDefaultActivity());
          m_hostCreds.setInstruction("");
          m_hostCreds.setAlwaysSaveNewCred(true);

          String[] sets = new String[2];
          sets[0] = "HostCredsNormal";
          sets[1] = "HostCredsPriv";
          m_hostCreds.setSupportedCredSets(sets);

          m_hostCreds.setPasswordVerificationAllowed(true);

          m_hostCreds.applyInputSettings();
        }
        catch (EMCredentialException e)
        {
          StandbyUtil.logger.error("StateBean: initHostCredsBean: ", e);
          m_hostCreds = null;
        }
      }
      return m_hostCreds;
    }

    public EMCredsSegmentBean getHostCredsBean()
    {
      return m_hostCreds;
    }

    /**
     * Stores the caller's table by reference; it is null until set.
     */
    public void setErrors(Hashtable errors)
    {
        this.errors = errors;
    }
    
    public Hashtable getErrors()
    {
        return errors;
    }
}
