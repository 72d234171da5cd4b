/*
 * Models one database user for the administration pages. It keeps the edited and original
 * attribute sets inherited from Grantee and exposes them as bean properties for the UI. Lists such
 * as quotas, proxy users and default containers are filled lazily from the data dictionary through
 * the connection returned by getEMConnection. Password fields pass through masked getters and
 * setters, and the flags cexpirestatus, checked and eventapplied decide whether the expiry choice
 * survives validate. executeDDL runs statements that carry a password on the unwrapped connection,
 * then can push the new password into named, monitoring and standby credentials in the credential
 * store. Credential segment beans built by the init methods collect host credentials for cluster
 * and standby setups, and AD lookups are delegated to an AdDetail created in the constructor.
 */
package oracle.sysman.emo.adm.security.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.security.AdDetail;
import oracle.sysman.emo.adm.security.Grantee;
import oracle.sysman.emo.adm.security.GranteeAttributes;
import oracle.sysman.emo.adm.security.SysPriv;
import oracle.sysman.emo.adm.security.SysPrivList;
import oracle.sysman.emo.util.EMCredsUtil;

import org.apache.log4j.Category;

/**
 *
 * User class represents the database user in OEM.
 */
public class User extends Grantee
{

	/**
	 * Logger for this class; the debug messages in executeDDL are guarded by isDebugEnabled, so
	 * their text is only built when debug logging is on.
	 */
	private static final Category s_log = Category.getInstance("emo.adm.security.user.User");
	/**
	 * Cached SQL generator, filled on the first call to getSQLGenerator and reused afterwards.
	 */
	private  UserSQLGenerator m_userSQLGenerator = null;

	/**
	 * The values 2 and 4 are distinct powers of two, so they can be combined with bitwise OR
	 * without overlapping.
	 */
	public static final int QUOTAS_INIT = 2;
	public static final int PROXY_INIT = 4;
    /**
     * Localized labels for the three authentication types, in the order PASSWORD, EXTERNAL, GLOBAL
     * to match the numeric authenticationType codes 0, 1 and 2; setDefault, initialize and
     * initializeAll each rebuild it in the current locale.
     */
    private     String[]      authenticationTypes;    
    private String[] profileTypes;
    /**
     * Working copies of lists held in the current UserAttributes; each getter reloads its field
     * from the attributes before deciding whether to query, so the attributes stay the source of
     * truth.
     */
    private QuotaItemList quotas = null;
    /**
     * Upper-cased by markDefaultTablespace to look up the stored default tablespace; it is kept
     * separate from getName() and passed through BeanUtils.prepForSQL when set.
     */
    private String loginName = "";
    private DefaultContainerDataList defaultContainers =null;
    private ProxyUsersItemList  proxyusers         = null;
    private ProxyUsersItemList  usersProxiedForList  = null;
    /**
     * Named credentials whose DBPassword executeDDL rewrites after a password DDL, but only when
     * the credential store update flag is set; null skips that step.
     */
    private List<EMCredentialInfo> namedCredsList = null;
    /**
     * Monitoring credential saved under targetName; executeDDL updates it only when its
     * DBUserName, upper-cased, equals this user's name.
     */
    private EMCredential monitoringCredential = null;
    private String targetName=null;
    /**
     * Search text for getAvailableUsers; a null value is replaced there by the empty string before
     * it is converted to a LIKE pattern.
     */
    public  String  filter = "";
    public boolean checkbox = false;
    /**
     * Set through setPwdchange from the exact string "true"; any other string clears it.
     */
    public boolean  passwordchanged = false;    
    /**
     * Whether the expiry choice has been applied; setExpirePassword sets it, and seteventapplied
     * changes it only while the password and confirmation match.
     */
    public boolean eventapplied = false;
    /**
     * Together with checked, decides in validate whether a pending expiry survives: validate
     * clears the expiry when cexpirestatus is set but setExpirePassword has not set checked since
     * the previous validate.
     */
    private boolean  cexpirestatus = false;
    private boolean checked = false;
    /**
     * Read by executeDDL together with dgPrimary before it updates the standby monitoring
     * credentials.
     */
    private boolean needPasswordFileUpdate = false;
    private boolean racEnv = false;
	/**
	 * Selects the standby bean name and instruction text in the credential segment init methods
	 * and enables the standby credential updates in executeDDL, so it must be set before those
	 * init methods run.
	 */
	private boolean dgPrimary = false;
	/**
	 * Defaults to true; this class only stores and returns the value.
	 */
	private boolean copyPasswordFile = true;

	public void setCopyPasswordFile(boolean copyPasswordFile) {
		this.copyPasswordFile = copyPasswordFile;
	}

	public boolean isCopyPasswordFile() {
		return copyPasswordFile;
	}
    
    /**
     * credsSegmentBean and individualCredsSegmentBean are bound to one host,
     * commonCredsSegmentBean to none; each stays null until its init method or setter runs, or if
     * the factory returns null.
     */
    private EMCredsSegmentBean credsSegmentBean = null;
    private EMCredsSegmentBean commonCredsSegmentBean = null;
    private EMCredsSegmentBean individualCredsSegmentBean = null;
	/**
	 * Distinct from the local refGuid in applyCommonCredentials, which does not write this field.
	 */
	private String refGuid=null;
    /**
     * Must be set before getRacHostName is called, because that method dereferences it.
     */
    private RACInstance currentInstance = null;
    private List<RACInstance> restOfNodes = null;
	/**
	 * Standby targets that applyCommonCredentials stamps with the saved credential reference GUID
	 * and that executeDDL walks to update monitoring credentials.
	 */
	private List<DataGaurdTarget> standbyTargets = null;
	private DataGaurdTargetsUI dgTargetsUI = null;

	private String forHostName = null;
	private boolean hostCredsProvided = false;
    
    /**
     * Created in the constructor and not reassigned anywhere in this class, so the AD accessors at
     * the end dereference it directly.
     */
    private AdDetail adDetail=null;

    //
    // Constructor
    //
    public User()
    {
        // Both attribute objects must exist before setDefault runs, because setTempTablespace and
        // setDefaultTablespace write into the current UserAttributes.
        super();
        setCurrentAttributes( new UserAttributes() );        
        setOriginalAttributes( new UserAttributes() );
        adDetail=new AdDetail();
        setDefault();
    }

    /**
     * Fills the label array and puts localized placeholders into both tablespace fields;
     * markDefaultTablespace later recognises the TABLESPACE_SELECT placeholder and swaps in the
     * stored value.
     */
    private void setDefault()
    {
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(),getLocale());
        
        authenticationTypes = new String[3];
        
        authenticationTypes[0] = rb.getString("PASSWORD");
        authenticationTypes[1] = rb.getString("EXTERNAL");
        authenticationTypes[2] = rb.getString("GLOBAL");                
        setTempTablespace(rb.getString("TABLESPACE_SYSTEM_ASSIGNED"));
        setDefaultTablespace(rb.getString("TABLESPACE_SELECT"));                
    }
    
     /**
      * Records the applied event only once the password and confirmation match (bConfirmed). If
      * expiry is requested and eventapplied is then true, the expirepassword marker is cleared.
      * Example: bConfirmed true, flag true and expirepassword "EXPIRE" give eventapplied true and
      * expirepassword "". With bConfirmed false the flag is ignored, but an eventapplied that was
      * already true still clears the marker.
      */
     public void seteventapplied(boolean flag)
     {   
         if (((UserAttributes) getCurrentAttributes()).bConfirmed) 
          {
            eventapplied = flag;
          }
         
         if(getExpirePassword() && eventapplied)
         {   

         ((UserAttributes)getCurrentAttributes()).expirepassword = "";         
         }
         return;
     } 

    @Override
    public Locale getLocale()
	{   
          return super.getLocale();        
    }
    
    /**
     * Rebuilds the labels so they follow the current locale. For an existing user it first runs
     * initialize(), which rebuilds them again and calls the superclass initialize, and only then
     * the superclass initializeAll. A user being created skips initialize().
     */
    @Override
    public void initializeAll() throws AdminObjectException
    {
        
         ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(),getLocale());
        
         authenticationTypes = new String[3];
        
         authenticationTypes[0] = rb.getString("PASSWORD");
         authenticationTypes[1] = rb.getString("EXTERNAL");
         authenticationTypes[2] = rb.getString("GLOBAL");
         
         if(!isCreating())
        
         {
             initialize();
         }
        
         super.initializeAll();
        
    }
    
    /**
     * Resets the label array before delegating, so the labels match getLocale() at load time.
     */
    @Override
    public void initialize() throws AdminObjectException
    {
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(),getLocale());
        authenticationTypes = new String[3];
        authenticationTypes[0] = rb.getString("PASSWORD");
        authenticationTypes[1] = rb.getString("EXTERNAL");
        authenticationTypes[2] = rb.getString("GLOBAL");                  
        super.initialize();
    }

	/**
	 * Builds the credential segment bean for a single host. When dgPrimary is set it is named
	 * "primaryHostCreds" and uses the standby instruction; otherwise it is "racHostCreds" with the
	 * plain instruction. The host comes from the parameter, not from the forHostName field. If the
	 * factory returns null, the method logs and leaves credsSegmentBean null. A credential
	 * exception during target or activity setup is logged and the partly configured bean is kept.
	 */
	public void initCredsSegmentBean(String forHostName) {
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();

        if(dgPrimary)
        	credsSegmentBean = 	EMCredentialObjectFactory.createCredsSegmentBean("primaryHostCreds");
        else
            credsSegmentBean = 	EMCredentialObjectFactory.createCredsSegmentBean("racHostCreds");

        if (credsSegmentBean == null)
        {
            s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
            return;
        }
        
        // Display and editing settings are applied before the try block, so they stay in place
        // even if the later target setup fails.
        credsSegmentBean.setTitle(rb.getString("SPECIFY_HOST_CREDENTIALS"));
		if(dgPrimary)
			credsSegmentBean.setInstruction(rb.getString("DG_HOST_CREDENTIALS_INSTRUCTION"));
		else
        	credsSegmentBean.setInstruction(rb.getString("HOST_CREDENTIALS_INSTRUCTION"));
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.setSearchByCredSet(true);
        credsSegmentBean.setSearchByCredName(true);
        credsSegmentBean.setNewCredAllowed(true);
        // New credentials are always saved.
        credsSegmentBean.setAlwaysSaveNewCred(true);

        try
        {
            credsSegmentBean.setAuthenticatingTargetType("host");
            credsSegmentBean.setTarget(forHostName, "host");
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            credsSegmentBean.setActivity(activity);
            // Called last so the bean picks up the target type, host and activity set just above
            // it.
            credsSegmentBean.applyInputSettings();
        } catch (EMCredentialException cex)
        {

            s_log.error("  The exception while creating Cred Bean is "+cex);
            s_log.error(cex,cex);
        }

	}


	/**
	 * Same setup as initCredsSegmentBean, but under the name "commonHostCreds" and with no host
	 * target, so one credential can be entered once and then shared by every standby in
	 * applyCommonCredentials.
	 */
	public void initCommonCredsSegmentBean() {
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();

        commonCredsSegmentBean = 	EMCredentialObjectFactory.createCredsSegmentBean("commonHostCreds");
        if (commonCredsSegmentBean == null)
        {
            s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
            return;
        }

        commonCredsSegmentBean.setTitle(rb.getString("SPECIFY_COMMON_HOST_CREDENTIALS"));
		if(dgPrimary)
			commonCredsSegmentBean.setInstruction(rb.getString("DG_HOST_CREDENTIALS_INSTRUCTION"));
		else
        	commonCredsSegmentBean.setInstruction(rb.getString("HOST_CREDENTIALS_INSTRUCTION"));
        commonCredsSegmentBean.setStripeName("TARGETS");
        commonCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        commonCredsSegmentBean.setSearchByCredSet(true);
        commonCredsSegmentBean.setSearchByCredName(true);
        commonCredsSegmentBean.setNewCredAllowed(true);
        // New credentials are always saved.
        commonCredsSegmentBean.setAlwaysSaveNewCred(true);

        try
        {
            commonCredsSegmentBean.setAuthenticatingTargetType("host");
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            commonCredsSegmentBean.setActivity(activity);
            commonCredsSegmentBean.applyInputSettings();
        } catch (EMCredentialException cex)
        {

            s_log.error("  The exception while creating Cred Bean is "+cex);
            s_log.error(cex,cex);
        }

	}


	/**
	 * Same setup as initCredsSegmentBean under the name "setHostCreds", bound to the given host
	 * and stored in individualCredsSegmentBean; unlike that method, the bean name does not change
	 * with dgPrimary.
	 */
	public void initIndividualCredsSegmentBean(String forHostName) {
        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
  
        individualCredsSegmentBean =	EMCredentialObjectFactory.createCredsSegmentBean("setHostCreds");
        if (individualCredsSegmentBean == null)
        {
            s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
            return;
        }

        individualCredsSegmentBean.setTitle(rb.getString("SPECIFY_HOST_CREDENTIALS"));
		if(dgPrimary)
			individualCredsSegmentBean.setInstruction(rb.getString("DG_HOST_CREDENTIALS_INSTRUCTION"));
		else
        	individualCredsSegmentBean.setInstruction(rb.getString("HOST_CREDENTIALS_INSTRUCTION"));
        individualCredsSegmentBean.setStripeName("TARGETS");
        individualCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        individualCredsSegmentBean.setSearchByCredSet(true);
        individualCredsSegmentBean.setSearchByCredName(true);
        individualCredsSegmentBean.setNewCredAllowed(true);
        // New credentials are always saved.
        individualCredsSegmentBean.setAlwaysSaveNewCred(true);

        try
        {
				individualCredsSegmentBean.setAuthenticatingTargetType("host");
            individualCredsSegmentBean.setTarget(forHostName, "host");
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            individualCredsSegmentBean.setActivity(activity);
            individualCredsSegmentBean.applyInputSettings();
        } catch (EMCredentialException cex)
        {

            s_log.error("  The exception while creating Cred Bean is " + cex);
            s_log.error(cex,cex);
        }

	}



    /**
     * Returns the shared instance from DBUserXmlInitializer.instance() rather than creating a new
     * one.
     */
    @Override
    public EMObjectXmlInitializer getXmlInitializer()
    {
        return DBUserXmlInitializer.instance();
    }

    /**
     * The stored value is the BeanUtils.prepForSQL form, and getLoginName returns that prepared
     * value, not the raw input.
     */
    public void setLoginName(String n)
    {
        this.loginName=BeanUtils.prepForSQL(n);
    }
    
    public String getLoginName(){
    	return this.loginName;
    }

    /**
     * @return the string representation of the Authentication type.
     */
    public String getAuthenticationType()
    {
        // Maps the numeric code to its localized label: 0 gives PASSWORD, 1 EXTERNAL and 2 GLOBAL,
        // and any other code the empty string. validate compares this label with the literal
        // "Password", so that check depends on the bundle text for the current locale.
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        if(current.authenticationType == 0)
        {
            return rb.getString("PASSWORD");
        }
        
        else if(current.authenticationType == 1)
        {
            return rb.getString("EXTERNAL");
        }
        
        else if(current.authenticationType == 2)
        {
            return rb.getString("GLOBAL");
        }
        return "";
    }

    /**
     * @return the int value ID for the Authentication type
     */
    public String getAuthenticationTypeID()
    {
        // Returns the raw numeric code as text, so code 1 gives "1"; getEditableexpired compares
        // this value with "0".
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return String.valueOf(current.authenticationType);
    }

    /**
     * @param authType the string id of the authentication type
     */
    public void setAuthenticationType(String authType)
    {
        // Accepts only the exact, case-sensitive literals "Password", "External" and "Global",
        // which set codes 0, 1 and 2. Any other text leaves the code unchanged, and a null
        // argument throws NullPointerException.
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        if(authType.equals("Password"))
        {
            current.authenticationType = 0;            
        }
        else if(authType.equals("External"))
        {
            current.authenticationType = 1;            
        }
        else if(authType.equals("Global"))
        {
            current.authenticationType = 2;            
        }
    }
    
    /**
     * Returned as text; validate reads the numeric field directly and treats 0 as the case that
     * needs the old password when the password changes.
     */
    public String getPasswordverifyType()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return String.valueOf(current.passwordverifyType);
    }
    
    /**
     * Memo for ownsObjects; the second flag records whether the first holds a real query result.
     */
    private boolean m_bOwnsObjects = false;
    private boolean m_bOwnsObjectsInitialized = false;
    /**
     * Counts the rows in sys.dba_objects owned by getName() and caches whether that count is
     * non-zero. The cache is set only after a row is read, so after a SQLException the method
     * returns false and queries again on the next call. Example: a count of 12 yields true, and
     * later calls skip the database.
     */
    public boolean ownsObjects()
    {
		if (m_bOwnsObjectsInitialized)
		{
			return m_bOwnsObjects;
		}
	
		EMConnection conn = getEMConnection();
		
		PreparedStatement stmt = null;
		ResultSet         result = null;
		try {
			stmt = conn.prepareStatement("SELECT count(object_name) FROM sys.dba_objects WHERE owner = ?");
			stmt.setString(1, getName());
			result = stmt.executeQuery();
			if (result.next())
			{
				m_bOwnsObjects = (result.getInt(1) != 0);
				m_bOwnsObjectsInitialized = true;
			}
		} catch (SQLException e) {
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return m_bOwnsObjects;
    }

    /**
     * @return the default tablespace, looked up in the database when none has been selected
     */
    public String markDefaultTablespace()
    {
        // Returns the current default tablespace unless it still holds the TABLESPACE_SELECT
        // placeholder, compared ignoring case. In that case it reads default_tablespace from
        // dba_users for loginName upper-cased. If no row matches or the query fails, the
        // placeholder itself is returned; if several rows came back, the last one would win. The
        // attribute itself is left unchanged.
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
        UserAttributes currentAttr = (UserAttributes) getCurrentAttributes();
        String dts = currentAttr.defaulttablespace;
        if (dts.equalsIgnoreCase(rb.getString("TABLESPACE_SELECT")))
        {
        EMConnection conn = getEMConnection();
		
		PreparedStatement stmt = null;
		ResultSet         result = null;
		try {
			stmt = conn.prepareStatement("SELECT default_tablespace FROM dba_users where username = ?");
			stmt.setString(1, loginName.toUpperCase());
			result = stmt.executeQuery();
			while(result.next()) {
                            dts =result.getString(1);
                        }
		} catch (SQLException e) {
			return dts;
		} finally {
			JDBCUtil.close(stmt, result);
		}
                
    
        }
        return dts;

    }

    /**
     * @return the Quotas list
     */
    public QuotaItemList getQuotas()
        throws AdminObjectException
    {
        // An object initialized from XML returns the stored list directly. Otherwise a non-empty
        // cached list is reused, and a null or empty one is replaced by one item per tablespace
        // whose status is not INVALID, sorted by name, each starting at size 0 with sizeUnit 3.
        // That new list is stored back into the current attributes. If the dictionary returns no
        // rows, the empty list is stored and the next call queries again.
        UserAttributes currentAttr = (UserAttributes) getCurrentAttributes();
        quotas = currentAttr.quotaList;
        
        if(isXmlInitialized())
        {
            return quotas;
        }
        else
        {
            if(quotas != null && quotas.size() > 0)
            {
                return quotas;
            }
            EMConnection conn = getEMConnection();
            
            PreparedStatement stmt = null;
            ResultSet         result = null;
            quotas = new QuotaItemList();    
            try {
                stmt = conn.prepareStatement("SELECT tablespace_name FROM sys.dba_tablespaces WHERE STATUS != 'INVALID' ORDER BY tablespace_name");
                result = stmt.executeQuery();
                while(result.next())
                {
                    QuotaItem quota = new QuotaItem();
                    quota.tablespace = result.getString(1);                    
                    quota.size = 0;
                    quota.sizeUnit = 3;
                    
                    quotas.add(quota);
                }
            } catch (SQLException e) {
                // The SQL message is appended directly after the fixed text with no separator, and
                // the original exception is kept as the cause.
                throw new AdminObjectException("Failed to initialize quotas" + e.getMessage(), e);        
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
        currentAttr.quotaList = quotas;
        return quotas;
    }
    
    /**
     * Copies size and unit into the matching entry of the current quota list, found with contains
     * and indexOf. settozero is copied only when it is true, so an entry already marked is not
     * reset here. If nothing matches, nothing changes; a null quota list throws
     * NullPointerException.
     */
    public void changeUserQuota(QuotaItem userQuota)
    {
        UserAttributes current = (UserAttributes) getCurrentAttributes();
        if(current.quotaList.contains(userQuota))
        {
            int index = current.quotaList.indexOf(userQuota);
            if(userQuota.settozero)
            {
                ((QuotaItem)current.quotaList.elementAt(index)).settozero = true;
            }
            ((QuotaItem)current.quotaList.elementAt(index)).size = userQuota.size;
            ((QuotaItem)current.quotaList.elementAt(index)).sizeUnit = userQuota.sizeUnit;
        }
    }    
    
    /**
     * Builds a fresh list of distinct user names matching the filter, which SearchKeyUtils
     * converts into a LIKE pattern, in ascending order. The result is not cached, so each call
     * queries again. A failure becomes an AdminObjectException carrying only the message, not the
     * cause.
     */
    public ProxyUsersItemList getAvailableUsers() throws AdminObjectException
    {
        ProxyUsersItemList list = new ProxyUsersItemList();
        
        EMConnection conn = getEMConnection();
        
        PreparedStatement stmt = null;
        ResultSet         result = null;
        if(filter == null)
            filter = new String("");
        
        String searchfilter = SearchKeyUtils.convertSearchKey(filter);

        try {
            stmt = conn.prepareStatement("SELECT UNIQUE username FROM sys.dba_users WHERE username like ? ORDER BY 1");
            stmt.setString(1,searchfilter);
            result = stmt.executeQuery();
            while(result.next())
            {
                ProxyUserItem user = new ProxyUserItem();
                user.name = result.getString(1);
                list.add(user);
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize Available Users list: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return list;
    }
    
    /**
     * These setters replace the list references inside the current attributes, and the matching
     * getters read them back on their next call.
     */
    public void setProxyUsers(ProxyUsersItemList pr)
    {
        UserAttributes current= (UserAttributes)getCurrentAttributes();
        current.proxyUsersList= pr;
    }
    
    public void setProxiedforUsers(ProxyUsersItemList pr)
    {
        UserAttributes current= (UserAttributes)getCurrentAttributes();
        current.usersProxiedForList = pr;
    }
    public void setDefaultContainerDataList(DefaultContainerDataList list)
    {
        UserAttributes current = (UserAttributes) getCurrentAttributes();
        current.defaultContainersList = list;
    }

    /**
     * Follows the getQuotas pattern: an XML-initialized object returns the stored list, and a
     * non-empty cached list is reused. A freshly loaded list, unlike in getQuotas, is kept only in
     * the field and not stored back into the attributes, so a later call that finds the attribute
     * list null or empty queries again.
     */
    public DefaultContainerDataList getDefaultContainers() throws AdminObjectException {

        UserAttributes currentAttr = (UserAttributes) getCurrentAttributes();
        defaultContainers = currentAttr.defaultContainersList;
        
        if (isXmlInitialized())
        {
            return defaultContainers;
        } else
        {
            if (defaultContainers != null && defaultContainers.size() > 0)
            {
                return defaultContainers;
            }
            EMConnection conn = getEMConnection();
            
            PreparedStatement stmt = null;
            ResultSet         result = null;
            defaultContainers = new DefaultContainerDataList();
            int i = 1;
            try {
                // The first branch lists containers named explicitly as default for the user,
                // leaving out rows that cover all containers. The second branch adds every PDB
                // name when the user has a default row for all containers. UNION drops names that
                // both branches return.
                stmt = conn.prepareStatement
                (" SELECT container_name from sys.dba_container_data where DEFAULT_ATTR = 'Y'  AND ALL_CONTAINERS !='Y' AND username =? " +
                 "UNION  " +
                 "SELECT UNIQUE pdb_name FROM sys.dba_pdbs " +
                 "                   WHERE EXISTS (SELECT username FROM sys.dba_container_data " +
                 "                                         WHERE default_attr = 'Y' " +
                 "                                          AND all_containers='Y' " +
                 "                                          AND username = ?)");
                // Both placeholders take the user name, with i advancing from 1 to 2.
                stmt.setString(i++, currentAttr.name);
                stmt.setString(i++, currentAttr.name);
                result = stmt.executeQuery();
                while(result.next())
                {
                    DefaultContainerDataItem defaultContainer = new DefaultContainerDataItem();
                    defaultContainer.name = result.getString(1);
                    defaultContainers.add(defaultContainer);
                }
            } catch (SQLException e) {
                throw new AdminObjectException("Failed to initialize default container data list " + e.getMessage());        
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
            return defaultContainers;
        } 
        
    /**
     * Loads the users that act as proxy for this user, matching the user in the client column of
     * proxy_users; caching and write-back follow getDefaultContainers.
     */
    public ProxyUsersItemList getProxyUsers() throws AdminObjectException
    {
        UserAttributes currentAttr = (UserAttributes) getCurrentAttributes();
        proxyusers = currentAttr.proxyUsersList;
                
        if(isXmlInitialized())
        {
            return proxyusers;
        }
        else
        {
            if(proxyusers != null && proxyusers.size() > 0)
            {
                return proxyusers;
            }
            EMConnection conn = getEMConnection();
            
            PreparedStatement stmt = null;
            ResultSet         result = null;
            proxyusers = new ProxyUsersItemList();    
            int i = 1;
            try {
                stmt = conn.prepareStatement("SELECT proxy from proxy_users WHERE client = ?");
                stmt.setString(i++, currentAttr.name);
                result = stmt.executeQuery();
                while(result.next())
                {
                    ProxyUserItem  proxy = new ProxyUserItem();
                    proxy.name = result.getString(1);
                    proxyusers.add(proxy);
                }
            } catch (SQLException e) {
                throw new AdminObjectException("Failed to initialize proxyuser list " + e.getMessage());        
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
        return proxyusers;
    }
    
   
    /**
     * The reverse of getProxyUsers: the clients this user can act as proxy for, read from
     * sys.proxy_users where the proxy column equals the user name.
     */
    public ProxyUsersItemList getProxiedforUsers() throws AdminObjectException
    {
        UserAttributes currentAttr = (UserAttributes) getCurrentAttributes();
        usersProxiedForList = currentAttr.usersProxiedForList;
                
        if(isXmlInitialized())
        {
            return usersProxiedForList;
        }
        else
        {
            if(usersProxiedForList != null && usersProxiedForList.size() > 0)
            {
                return usersProxiedForList;
            }
            EMConnection conn = getEMConnection();
            
            PreparedStatement stmt = null;
            ResultSet         result = null;
            usersProxiedForList = new ProxyUsersItemList();    
            int i = 1;
            try {
                stmt = conn.prepareStatement("SELECT client FROM sys.proxy_users WHERE proxy = ?");
                stmt.setString(i++, currentAttr.name);
                result = stmt.executeQuery();
                while(result.next())
                {
                    ProxyUserItem  proxy = new ProxyUserItem();
                    proxy.name = result.getString(1);
                    usersProxiedForList.add(proxy);
                }
            } catch (SQLException e) {
                throw new AdminObjectException("Failed to initialize proxyforuser list " + e.getMessage());        
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
        return usersProxiedForList;
    }
      
    
    /**
     * Edits the list held in the current attributes, not the proxyusers field. That list must be
     * non-null, for example after setProxyUsers, or this throws NullPointerException.
     */
    public void addProxyUser(ProxyUserItem item)
    {
        UserAttributes current= (UserAttributes)getCurrentAttributes();
        current.proxyUsersList.insertElement(item);

        return;
    }

    /**
     * removeKey drops the matching entry, and the same non-null requirement applies.
     */
    public void revokeProxyUser(ProxyUserItem item)
    {
        UserAttributes current= (UserAttributes)getCurrentAttributes();
        current.proxyUsersList.removeKey(item);

        return;
    }

    /**
     * Same rules as addProxyUser, applied to the list of users this user acts as proxy for.
     */
    public void addUserProxiedFor(ProxyUserItem item)
    {
        UserAttributes current= (UserAttributes)getCurrentAttributes();
        current.usersProxiedForList.insertElement(item);

        return;
    }
    
     public void revokeUserProxiedFor(ProxyUserItem item)
    {
        UserAttributes current= (UserAttributes)getCurrentAttributes();
        current.usersProxiedForList.removeKey(item);

        return;
    }
    
    /**
     * Adds field errors keyed by form field name, and the PUBLIC pseudo-user skips every check
     * here, including the expiry reset. The blank checks run after the match check and use the
     * same key, so a blank confirmation replaces the mismatch message. Example: password "abc"
     * with confirmation "" ends with BLANK_PASSWD_ERROR under secretConfirmPassword.
     */
    @Override
    public void validate(Hashtable errors)
   {
        super.validate(errors);
        if(!"PUBLIC".equals(getName())){
        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        UserAttributes original = (UserAttributes)getOriginalAttributes();
        if (getAuthenticationType().equals("Password")) {
            // The match check is case-sensitive. It runs
            // before the null checks, so a null confirmation password throws here instead of being
            // reported as blank.
            if (!current.confirmePassword.equals(current.password)) {
                errors.put("secretConfirmPassword",rb.getString("NOT_SAME_ERROR"));
            }
            if (current.confirmePassword==null || current.confirmePassword.equals(""))
                errors.put("secretConfirmPassword", rb.getString("BLANK_PASSWD_ERROR"));
            if (current.password==null || current.password.equals(""))
                errors.put("secretPassword", rb.getString("BLANK_PASSWD_ERROR"));
            // An old password is required only when the verify type is 0 and the password differs
            // from the original; an empty oldPassword then adds an error under secretOldPassword.
            if ( (current.passwordverifyType == 0) &&   (!current.password.equals(original.password)) && (current.oldPassword.equals(""))) 
                errors.put("secretOldPassword", rb.getString("BLANK_OLD_PASSWD_ERROR"));
        }
        // Drops a pending expiry that setExpirePassword has not confirmed since the previous
        // validate. Resetting checked afterwards means each round of the form must call
        // setExpirePassword again to keep the expiry.
        if(cexpirestatus && !checked)
        {
        current.expirepassword ="";
        cexpirestatus = false;
        }  
        checked = false;
    }
   }

    /**
     * Tablespace names are stored in SQL-prepared form and converted back for display through
     * BeanUtils.
     */
    public String getDefaultTablespace(){
        return BeanUtils.prepForDisplay(((UserAttributes) getCurrentAttributes()).defaulttablespace);
    }
    public void setDefaultTablespace(String tablespace){
        ((UserAttributes) getCurrentAttributes()).defaulttablespace = BeanUtils.prepForSQL(tablespace);
    }


    public String getTempTablespace(){
        return BeanUtils.prepForDisplay(((UserAttributes) getCurrentAttributes()).temptablespace);
    }
    public void setTempTablespace(String tablespace){
        ((UserAttributes) getCurrentAttributes()).temptablespace = BeanUtils.prepForSQL(tablespace);
    }

    public String getStatus(){
        return ((UserAttributes) getCurrentAttributes()).status;
    }
    /**
     * Surrounding whitespace is trimmed, and a null status throws NullPointerException.
     */
    public void setStatus(String status){
        ((UserAttributes) getCurrentAttributes()).status = status.trim();
    }
 
    /**
     * Returns the password as Expired  if user selects the check box  or if password is expired in case of if user chooses the authentication type password
     * Returns the password as Unexpired  otherwise
     */
    public String getExpired()
    {
        // The literals "Expired" and "Unexpired" are returned as they are, not taken from the
        // resource bundle.
        if ( getExpirePassword())
        {
            return "Expired";
        }
        return "Unexpired";
    }
    
    /**
     * Returns the password Expired Info 
     * 
     */
    public String getExpiredinfo()
    {
    // Localized text under the EXPIREINFO key, in the current locale.
    ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(),getLocale());
    return rb.getString("EXPIREINFO");
    }
 
    /**
     * Returns "0" when editing a user whose password expiry has not been applied yet,
     * "1" if the authentication type is Password, "2" otherwise.
     */
  
    public String getEditableexpired()
    {
      // Trace: editing a user whose expirepassword is "EXPIRE" while eventapplied is false gives
      // "0". Otherwise a Password user, whose code is "0", gives "1", and an External or Global
      // user gives "2".
      if(isEditing() && getExpirePassword() && !eventapplied)
      {
         return "0";
      }
      if(getAuthenticationTypeID().equals("0"))
      {
         return "1";
      }
      return "2";
    }
 
 
     /**
     * Returns boolean value on the basis of UNLIMITED TABLESPACE privilege is set or not
     **/
      
     public boolean isSystemUnlimitedPriv()
    {
     // Scans the current system privilege list for the exact name UNLIMITED TABLESPACE and stops
     // at the first hit; a null list throws NullPointerException.
     boolean exists = false;
     SysPrivList syslist =((UserAttributes) getCurrentAttributes()).sysPrivList;
     for(int i=0; i<syslist.size(); i++)
     {
        if (((SysPriv)syslist.elementAt(i)).name.equals("UNLIMITED TABLESPACE")){
            exists = true;
        break;
        }
     }
    return exists;
    }
    /**
     * Returns true if admin privileges (SYSDBA, SYSOPER, SYSKM, SYSDG or SYSBACKUP) have been changed on this user.
     */
    
    
    
    public boolean isAdminPrivilegeChanged(){
        
        // The base attributes are cast through Object to GranteeAttributes. When creating, every
        // current system privilege counts as a grant. When editing, the original and current lists
        // go to SortedList.diff with mask -1 if bAvailableSysPrivAdminOption is set, and with the
        // list's own key mask otherwise. The revoke list and the grant list are each passed twice,
        // in both output positions of their kind.
        GranteeAttributes currentAttr=(GranteeAttributes)(Object)getCurrentBaseAttributes();
        GranteeAttributes originalAttr=(GranteeAttributes)(Object)getOriginalBaseAttributes();
        SysPrivList _sysPrivGrantList= new SysPrivList();
        SysPrivList _sysPrivRevokeList = new SysPrivList();
        _sysPrivGrantList.removeAllElements();
        _sysPrivRevokeList.removeAllElements();
        if (isCreating())
        {
            int size=currentAttr.sysPrivList.size();
            for (int i=0;i < size ; i++){
                _sysPrivGrantList.insertElement(currentAttr.sysPrivList.elementAt(i));
            }
        }
        else if(currentAttr.bAvailableSysPrivAdminOption)
        {
            SortedList.diff(originalAttr.sysPrivList, currentAttr.sysPrivList, 
                            _sysPrivRevokeList, _sysPrivGrantList, _sysPrivRevokeList, _sysPrivGrantList,
                            -1);
        } 
        else 
        {
            SortedList.diff(originalAttr.sysPrivList, currentAttr.sysPrivList, 
                            _sysPrivRevokeList, _sysPrivGrantList, _sysPrivRevokeList, _sysPrivGrantList,
                            currentAttr.sysPrivList.getKeyMask());
        }
        //well now we have the diff of original sysPriv and current sysPriv
        boolean exists=false;
        // Returns true if any granted or revoked entry is SYSDBA, SYSOPER, SYSKM, SYSDG or
        // SYSBACKUP, and scans revokes only when no such grant was found. Example: creating a user
        // whose current list contains SYSDG yields true.
        for (int i=0 ; i < _sysPrivGrantList.size() ;i++){
            String priv= ((SysPriv)_sysPrivGrantList.elementAt(i)).name;
            if (priv.equals("SYSDBA")|| priv.equals("SYSOPER") || priv.equals("SYSKM") || priv.equals("SYSDG") || priv.equals("SYSBACKUP")){
                exists=true;
                break;
            }
        }
        if (!exists){
            for (int i=0 ; i < _sysPrivRevokeList.size() ;i++){
                String priv= ((SysPriv)_sysPrivRevokeList.elementAt(i)).name;
                if (priv.equals("SYSDBA")|| priv.equals("SYSOPER") || priv.equals("SYSKM") || priv.equals("SYSDG") || priv.equals("SYSBACKUP") ){
                    exists=true;
                    break;
                }
            }
        }return exists;
    }
    

    /**
     * Expiry is requested only when expirepassword is exactly "EXPIRE"; the empty string means it
     * is not requested.
     */
    public boolean getExpirePassword(){
        if(((UserAttributes) getCurrentAttributes()).expirepassword.equals("EXPIRE"))
        return true;
        return false;
    }
    
    /**
     * Besides writing the marker, records that the choice was applied and sets checked, so the
     * next validate keeps it.
     */
    public void setExpirePassword(boolean expire){
        if(expire){
            ((UserAttributes) getCurrentAttributes()).expirepassword = "EXPIRE";
        }else{
        ((UserAttributes) getCurrentAttributes()).expirepassword="";
        }
        eventapplied = true;
        checked = true;
    }

    /**
     * Exactly "UPDATE" enables the credential store updates in executeDDL; any other value leaves
     * them off.
     */
    public boolean getUpdateCredStore(){
        if(((UserAttributes) getCurrentAttributes()).updatecredstore.equals("UPDATE"))
        return true;
        return false;
    }
    public void setUpdateCredStore(boolean update){
        if(update){
            ((UserAttributes) getCurrentAttributes()).updatecredstore = "UPDATE";
        }else{
        ((UserAttributes) getCurrentAttributes()).updatecredstore="";
        }
    }
    /**
     * Marks a pending expiry that validate will drop unless setExpirePassword is called before it.
     */
    public void setCexpirestatus(boolean expire){
        cexpirestatus = expire;
    }
    public boolean getCexpirestatus(){
        return cexpirestatus;
    } 
     /**
     * @return the string list for Profile types
     */
    public String[] getProfileTypes(){
    
        // Collects profile names for a selector, with DEFAULT moved to the front. On version 12.1
        // or later CDB targets, the query also reads the common column. The inner condition
        // reduces to isCDBTarget() and isRootContext(); in that case only profiles whose second
        // column is YES are kept, besides DEFAULT. A null connection or any SQLException ends
        // collection with whatever was gathered, so the array may be empty.
        ArrayList profilelist=new ArrayList();
        EMConnection conn = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet         result = null;
       
        try{        
            if(conn==null) {throw new SQLException();}
            if ( conn.isVersionEqualOrHigher("12.1") && isCDBTarget() ){
                stmt = conn.prepareStatement("SELECT UNIQUE profile, common FROM sys.dba_profiles");
            }else {
                stmt = conn.prepareStatement("SELECT UNIQUE profile FROM sys.dba_profiles");
            }
                result = stmt.executeQuery();            
                while(result.next()){
                    // Inserting at index 0 puts DEFAULT first, whatever order the rows arrive in.
                    if( result.getString(1).equalsIgnoreCase("DEFAULT") ){
                        profilelist.add(0,result.getString(1));
                    }else{
                        if ( isCDBTarget() && ( !isCDBTarget() || isRootContext() ) ){
                            if ( result.getString(2).equalsIgnoreCase("YES") )
                                profilelist.add(result.getString(1));
                        }else{
                            profilelist.add(result.getString(1));
                        }
                    }
                }
              }
              catch(SQLException e) { }
              finally{
                  JDBCUtil.close(stmt, result);
              }
            String[] profilearray = new String[profilelist.size()];
        return (String[])profilelist.toArray(profilearray);                
    }
    /**
     * @return returns the ProfileType
     */
    public String getProfileType()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return current.profileType;
    }
    
    public void setProfileType(String ptype)
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        current.profileType=ptype;
    }
    public String getDnName()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return current.dnName;
    }
    
    public void setDnName(String dname)
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        current.dnName=BeanUtils.dnNameprepForSQL(dname);
    }

    /**
     * @return the ID list of the Authentication types.
     */
    public String[] getAuthenticationTypes()
    {
        return authenticationTypes;
    }

    /**
     * @return The password
     */
    public String getPassword()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return current.password;
    }

    /**
     * @param rPassword The password
     */
    public void setPassword(String rPassword)
    {
        // The new password must be non-null because equals is called on it; bConfirmed is
        // recomputed so that seteventapplied sees whether the confirmation now matches.
        UserAttributes current = (UserAttributes)getCurrentAttributes();        
        String tmp = current.password;
        current.password = rPassword;
        current.bConfirmed = current.password.equals(current.confirmePassword);
    }
    /**
     * Case-sensitive: only "true" sets the flag, and a null argument throws NullPointerException.
     */
    public void setPwdchange(String flag){
        if(flag.equals("true"))
        passwordchanged = true;
        else
        passwordchanged = false;
    }
    public String getPwdchange(){
        if(passwordchanged)
        return "true";
        return "false";         
    }
    /**
     * The secret getters return the empty string for an empty value and a six-asterisk mask
     * otherwise, so the real value is not sent back to the page.
     */
    public String getSecretOldPassword()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        if(current.oldPassword.equals(""))
        return "";
        else
        return "******";
    }
    public String getSecretConfirmPassword()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        if(current.confirmePassword.equals(""))
        return "";
        else
        return "******";
    }
    public String getSecretPassword()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        if(current.password.equals(""))
        return "";
        else
        return "******";
    }

    /**
     * The secret setters ignore null and the mask text, so submitting an unchanged masked field
     * keeps the stored value. Example: posting "******" leaves the value as it was, while "newpw"
     * goes through the real setter.
     */
    public void setSecretOldPassword(String oldpassword)
    {
        if(oldpassword != null && !oldpassword.equals("******"))
            setOldPassword(oldpassword);
    }
    
    public void setSecretPassword(String password)
    {
        if(password != null && !password.equals("******"))
            setPassword(password);
    }
    
    public void setSecretConfirmPassword(String confirmpassword)
    {
        if(confirmpassword != null && !confirmpassword.equals("******"))
            setConfirmPassword(confirmpassword);
    }
    
    
        
    /**
     * @return The old password
     */
    public String getOldPassword()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return current.oldPassword;
    }

    /**
     * @param rPassword The password
     */
    public void setOldPassword(String rPassword)
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        current.oldPassword = rPassword;
    }
    /**
     * @return The confirmation password
     */
    public String getConfirmPassword()
    {
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        return current.confirmePassword;
    }

    /**
     * @param rPassword The password
     */
    public void setConfirmPassword(String rPassword)
    {
        // Recomputes bConfirmed just as setPassword does, so the order in which the two setters
        // run does not change the result; the current password must already be non-null.
        UserAttributes current = (UserAttributes)getCurrentAttributes();
        current.confirmePassword = rPassword;
        current.bConfirmed = current.password.equals(current.confirmePassword);
    }
    
    /**
     *@return The User SQL Generator for this user.
     * The SQLGenerator to use for Create, Update and Delete
     */
    @Override
    public EMObjectSQLGenerator getSQLGenerator()
    {
        // Created lazily from UserSQLGenerator.getInstance() and then reused for the life of this
        // object.
        if(m_userSQLGenerator == null)
            m_userSQLGenerator = UserSQLGenerator.getInstance();
        return m_userSQLGenerator;
    }

    /**
     * @return The User Object initializer for the User
     */
    @Override
    public EMObjectInitializer getInitializer()
    {
       // Only initialization type 0 has an initializer; every other type returns null, which
       // callers must handle.
       int iniType = getInitializationType();       
       if(iniType == 0)
       {
             return DBUserInitializer.getInstance();
       }
       else
       {
           return null;
       }
    }

    /**
     * The user pages' path, with the prefix applied by resolveURLPrefix.
     */
    public String getDestination()
    {
        return resolveURLPrefix("/database/security/user");
    }

    @Override
    public void revert()
    {
        super.revert();
    }

	/**
	 * Overriding execute method for DDL
	 * So that we can bypass EMSQLHistory mechanism
	 * There is secret about password
	 *
	 * @param sql
	 * @throws java.sql.SQLException
	 */
	@Override
	public void executeDDL(final String sql)
			throws SQLException {

		if (s_log.isDebugEnabled()) {
			s_log.debug("Entered executeDDL()");
		}

		// The check for IDENTIFIED BY is case-sensitive and matches that exact spacing. A matching
		// statement goes straight to the unwrapped JDBC connection, while a null sql or any other
		// text falls through to the superclass.
		if (sql != null && sql.indexOf("IDENTIFIED BY") != -1) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("SQL contains password, using unwrapped connection to insure no logging by EM SQL History.");
			}
			Statement stmt = null;
			try {
				// The statement is closed in finally. If executeUpdate throws, the SQLException
				// leaves the method before any credential is touched.
				stmt = getEMConnection().getUnWrappedConnection().createStatement();
				stmt.executeUpdate(sql);
			} finally {
				JDBCUtil.close(stmt);
			}

			// Credential updates happen only after the DDL succeeded, through the credential
			// service and the security context's connection.
			EMSecurityContext.getSecurityContext();
			EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
			Connection repCon = EMSecurityContext.getConnection();

            // apply the named credential changes to store also
            if (getUpdateCredStore()) {
                // this is for NamedCredentials
                if (namedCredsList != null) {
                    // Each named credential receives the new password; a failure on one is logged
                    // at debug level and the loop continues with the next.
                    for (int i=0; i < namedCredsList.size(); i++) {
                        EMCredentialInfo credInfo = namedCredsList.get(i);
                        EMCredential cred = EMCredsUtil.getEMCredential(credInfo);
                        try {
                            cred.setAttributeValue("DBPassword",getPassword().toCharArray());
                            emCredentialService.updateCredential(repCon, credInfo.getCredentialGuid(), credInfo, cred);
                        } catch (EMCredentialException e) {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug("Error updating the password in named credential"+credInfo.getCredName(),e);
                            }
                        }
                    }
                }
                // this is for MonitoringCredential
                if (monitoringCredential != null) {
                	try {
                		String monitoringUser = String.valueOf(monitoringCredential.getAttributeValue("DBUserName"));
                		// The stored user name is upper-cased and compared with getName(), so the
                		// monitoring credential changes only when it belongs to the user being
                		// altered.
                		if (monitoringUser != null && monitoringUser.toUpperCase().equals(getName())) {
                			monitoringCredential.setAttributeValue("DBPassword",getPassword().toCharArray());
                			emCredentialService.setMonitoringCredential(repCon, targetName,
                					monitoringCredential.getTargetType(),"DBCredsMonitoring", monitoringCredential);
                		}
                	}   catch (EMCredentialException e) {
                		if (s_log.isDebugEnabled()) {
                			s_log.debug("Error updating the password in monitoring credential",e);
                		}
                	}
                }

				// Standby monitoring credentials are updated only when dgPrimary and
				// needPasswordFileUpdate are both set and the standby list is non-empty. Each one
				// is looked up by target name and type and rewritten under the same user-name
				// check.
				if (isDgPrimary() && isNeedPasswordFileUpdate() && standbyTargets != null &&
						standbyTargets.size() > 0) {

					for (DataGaurdTarget dgTarget : standbyTargets) {
						EMCredential credential = EMCredsUtil.getEMMonitoringCredential(dgTarget.getTargetName
								(), dgTarget.getTargetType());

						// Standby targets without a monitoring credential are skipped.
						if (credential != null) {
							try {
								String monitoringUser = String.valueOf(credential.getAttributeValue("DBUserName"));
								if (monitoringUser != null && monitoringUser.toUpperCase().equals(getName())) {
									credential.setAttributeValue("DBPassword", getPassword().toCharArray());
									emCredentialService.setMonitoringCredential(repCon, dgTarget.getTargetName(),
											dgTarget.getTargetType(), "DBCredsMonitoring", credential);
								}
							} catch (EMCredentialException e) {
								if (s_log.isDebugEnabled()) {
									s_log.debug("Error updating the password in monitoring credential", e);
								}
							}
						}

					}

				}

            }

		} else {

			if (s_log.isDebugEnabled()) {
				s_log.debug("SQL does not contain password, using EMConnection to insure logging by EM SQL History.");
			}

			super.executeDDL(sql);
		}

	} /* Method:executeDDL() */

    /**
     * A CDB common user is read-only when viewed from any container other than root, except while
     * it is being created.
     */
    public boolean isReadOnly()
	{
		return ((UserAttributes) getCurrentAttributes()).isCDBCommon() && !isRootContext() && !isCreating();
	}

	public void setNamedCredsList(List<EMCredentialInfo> namedCredsList) {
        this.namedCredsList = namedCredsList;
    }

    public List<EMCredentialInfo> getNamedCredsList() {
        return namedCredsList;
    }

    public void setMonitoringCredential(EMCredential monitoringCredential) {
        this.monitoringCredential = monitoringCredential;
    }
    
    public EMCredential getMonitoringCredential() {
        return monitoringCredential;
    }

    /**
     * The target name under which executeDDL saves the updated monitoring credential.
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    
    public String getTargetName() {
        return targetName;
    }
    
    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
        this.credsSegmentBean = credsSegmentBean;
    }
    
    public EMCredsSegmentBean getCredsSegmentBean() {
        return credsSegmentBean;
    }
	
    /**
     * Requires setCurrentInstance first; with no current instance this throws
     * NullPointerException.
     */
    public String getRacHostName() {
    	return currentInstance.getHostName();
    }
    
    public void setCurrentInstance(RACInstance currentInstance) {
        this.currentInstance = currentInstance;
    }
    
    public RACInstance getCurrentInstance() {
        return currentInstance;
    }

    public void setRestOfNodes(List<RACInstance> restOfNodes) {
        this.restOfNodes = restOfNodes;
    }
    
    public List<RACInstance> getRestOfNodes() {
        return restOfNodes;
    }

    public void setRefGuid(String refGuid) {
    	this.refGuid = refGuid;
    }

	public String getRefGuid() {
		return refGuid;
	}

	public void setHostCredsProvided(boolean hostCredsProvided) {
		this.hostCredsProvided = hostCredsProvided;
	}

	public boolean isHostCredsProvided() {
		return hostCredsProvided;
	}

	public void setNeedPasswordFileUpdate(boolean needPasswordFileUpdate) {
        this.needPasswordFileUpdate = needPasswordFileUpdate;
    }

	public boolean isNeedPasswordFileUpdate() {
		return needPasswordFileUpdate;
	}

	public void setRacEnv(boolean racEnv) {
	   this.racEnv = racEnv;
	 }

	public boolean isRacEnv() {
		 return racEnv;
	 }

	public void setDgPrimary(boolean dgPrimary) {
		this.dgPrimary = dgPrimary;
	}

	public boolean isDgPrimary() {
		return dgPrimary;
	}

	public void setStandbyTargets(List<DataGaurdTarget> standbyTargets) {
		this.standbyTargets = standbyTargets;
	}

	public List<DataGaurdTarget> getStandbyTargets() {
		return standbyTargets;
	}

	public void setDgTargetsUI(DataGaurdTargetsUI dgTargetsUI) {
		this.dgTargetsUI = dgTargetsUI;
	}

	public DataGaurdTargetsUI getDgTargetsUI() {
		return dgTargetsUI;
	}

	/**
	 * Clears the UI rows and rebuilds them from standbyTargets so they show updated credential
	 * GUIDs; does nothing when no UI object is set.
	 */
	public void populateDataGaurdTargetsUI() {
		if(dgTargetsUI != null) {
			dgTargetsUI.removeAllRows();
			dgTargetsUI.populateRows(standbyTargets);
		}
	}

	public void setCommonCredsSegmentBean(EMCredsSegmentBean commonCredsSegmentBean) {
        this.commonCredsSegmentBean = commonCredsSegmentBean;
    }

	public EMCredsSegmentBean getCommonCredsSegmentBean() {
		return commonCredsSegmentBean;
	}

	/**
	 * Saves the common host credentials and assigns them to all standby targets.
	 *
	 * @return the errors, or null if there were none
	 */
	public Hashtable applyCommonCredentials() {
        // Returns null on success and when no common bean exists. Otherwise it saves the
        // credential reference, lets the bean reapply its settings, commits the repository
        // connection, and writes the resulting GUID into every standby target before rebuilding
        // the UI rows. Either exception type produces a map with titleText and mainText keys.
        Hashtable errors = null;
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        if(commonCredsSegmentBean == null)
            return errors;

        try {
            EMSecurityContext.getSecurityContext();
            EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
            Connection connection = EMSecurityContext.getConnection();
            // With no repository connection, nothing is saved and null is returned, just as on
            // success.
            if (connection != null)
            {
                EMCredentialReference emCredRef = commonCredsSegmentBean.getCredentialReference();
                final String refGuid = emCredentialService.saveCredentialReference(connection, emCredRef);
                commonCredsSegmentBean.applyInputSettings();
                // The commit comes before the GUID is assigned, so targets receive only a
                // reference that has been committed.
                connection.commit();
                if(standbyTargets != null && !standbyTargets.isEmpty()) {
                	for(DataGaurdTarget target : standbyTargets) {
                		target.setCredGuid(refGuid);
					}
					populateDataGaurdTargetsUI();
                }

            }
        } catch (EMCredentialException e) {
            s_log.error("Error while saving common host credentials.", e);
            errors=new Hashtable();
            errors.put("titleText",rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
        } catch (SQLException e) {
            s_log.error("Error while getting repository connection.", e);
            errors=new Hashtable();
            errors.put("titleText",rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
        }
        return errors;
    }

	public void setIndividualCredsSegmentBean(EMCredsSegmentBean individualCredsSegmentBean) {
        this.individualCredsSegmentBean = individualCredsSegmentBean;
    }

	public EMCredsSegmentBean getIndividualCredsSegmentBean() {
		return individualCredsSegmentBean;
	}

	public void setForHostName(String forHostName) {
        this.forHostName = forHostName;
    }

	public String getForHostName() {
		return forHostName;
	}

	/**
	 * The AD accessors from here on delegate straight to adDetail.
	 */
	public void setSearchDn(String searchDn)
    {
        this.adDetail.setSearchDn(searchDn);
    }
    
    public String getSearchDn()
    {
        return this.adDetail.getSearchDn();
    }
    
        public void setAdPassword(String adPassword)
    {
        this.adDetail.setAdPassword(adPassword);
    }
    
    public String getAdPassword()
    {
        return this.adDetail.getAdPassword();
    }
     
        public void setAdUser(String adUser)
    {
        this.adDetail.setAdUser(adUser);
    }
    
    public String getAdUser()
    {
        return this.adDetail.getAdUser();
    }
    
        public void setBaseDn(String baseDn)
    {
        this.adDetail.setBaseDn(baseDn);
    }
    
    public String getBaseDn()
    {
        return this.adDetail.getBaseDn();
    }
 
    
    
    /**
     * Returns the DN table held by adDetail, not a copy made here.
     */
    public DataObjectList getDnTable()
    {            
        return this.adDetail.getDnTable();
    }
    
     public AdDetail getAdDetail(){
                
       return adDetail;
      
    }
    
    
    
    public String getAdHost()
    {
        return this.adDetail.getAdHost();
    }
        public void setAdHost(String adHost)
    {
        this.adDetail.setAdHost(adHost);
    }
    
    public String getPort()
    {
        return this.adDetail.getPort(); 
    }
    public void setPort(String port)
    {
        this.adDetail.setPort(port);
    }
      
    public void setAdObjType(String adObjType){
         this.adDetail.setAdObjType(adObjType);
     }   
     public String getAdObjType(){
          return this.adDetail.getAdObjType();
      } 
 
}
