/*
 * Static factories that configure EMCredsSegmentBean credential pickers for GDS monitoring, GDS
 * admin, SYSDBA, catalog host, GSM monitoring and GSM host credentials. Each factory creates a
 * bean, sets its target and authenticating target type, and calls setCommonAttributes. That helper
 * turns searching by credential set on or off depending on whether preferred credentials exist for
 * that set, and resets title, instruction and stripe. Most factories then add role filters,
 * supported sets and a new-credential name prefix before applying the settings. The update methods
 * retarget an existing bean and repeat the preferred-credential check. saveCredentials stores a
 * newly entered credential and returns its GUID, getDbCredentialReference rebuilds a credential
 * for another target type, and getCredentialNameFromCredRef gives the display name of a reference.
 */
package oracle.sysman.ha.gds.ui.creds;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Credential Bean - this class manages the Java Bean for getting credentials
 * from the user.
 * 
 */
public class HaGdsCredsBean
{
	/**
	 * The logger is named after GdsCredentialBean, so messages from this class appear under that
	 * name.
	 */
	private static Logger s_log = Logger.getLogger( GdsCredentialBean.class);

	/**
	 * Prefixes for the names of newly saved credentials; each factory that allows new credentials
	 * sets one.
	 */
	private static String GDS_SYSDBA_PREFIX= "GDS_SYSDBA";
	private static String GDS_ADMIN_PREFIX= "GDS_ADMIN";
	private static String GDS_MON_PREFIX= "GDS_MON";
	private static String GSM_PREFIX= "GSM";
	private static String GSM_MON_PREFIX= "GSM_MON";
    private static String POOL_PREFIX= "GDSPOOL";
	
	//=========================================
	// inializes bean to get credentials
	// GdsMonCreds
	//=========================================
   /**
    * Gets a bean for GDS monitoring credentials of a sharded database.
	*
	* @return EMCredsSegmentBean
	* @throws EMCredentialException
	*/
	public static EMCredsSegmentBean initGdsMonCreds() throws EMCredentialException{
        
        // Defaults to the sharded-database target type.
        return initGdsMonCreds("gds_sharded_database");
	}    
    
	public static EMCredsSegmentBean initGdsMonCreds(String targetType) throws EMCredentialException{
		EMCredsSegmentBean credsBean =  null;
		credsBean = EMCredentialObjectFactory.createCredsSegmentBean("gdsMonCreds");
		credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
		// Monitoring uses the normal role
		credsBean.addConfigOption( "dbcreds.force_normal_role", "true" );
		// Bound only to a target type; the empty name is also what setCommonAttributes uses for
		// the preferred-credential check.
		credsBean.setTarget("", targetType);
		credsBean.setAuthenticatingTargetType(targetType);
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		setCommonAttributes("GdsAdminCreds", "", targetType, credsBean);
        credsBean.setSupportedCredSets(new String[]{"DBCredsNormal"});
        // filter out SYSDBA cred
        credsBean.setFilterCriteria(getSYSDBAFilterCriteria());
        
		credsBean.setNewCredNamePrefix(GDS_MON_PREFIX);
		// New credentials entered in the bean are saved under a GDS_MON-prefixed name.
		credsBean.setAlwaysSaveNewCred(true);
			
		credsBean.applyInputSettings();
 		return credsBean;
	}


    public static EMCredsSegmentBean initGdsAdminCreds(String targetName, String targetType, boolean apply) throws EMCredentialException
    {
        // This overload always shows the test button.
        return initGdsAdminCreds(targetName,targetType,apply,true);
    }
    
    
	public static EMCredsSegmentBean initGdsAdminCreds(String targetName, String targetType, boolean apply,boolean shotTestOption) throws EMCredentialException
    {
		EMCredsSegmentBean credsBean =  null;
		credsBean = EMCredentialObjectFactory.createCredsSegmentBean("gdsAdminCreds");
		credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
		
		credsBean.setTarget(targetName, targetType);
		credsBean.setAuthenticatingTargetType(targetType);
		
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		credsBean.addConfigOption( "dbcreds.force_normal_role", "true");
        credsBean.setShowTestButton(shotTestOption);
        // filter out SYSDBA cred
        credsBean.setFilterCriteria(getSYSDBAFilterCriteria());
        
		String credSet = "GdsAdminCreds";
        // targetType must not be null here. Plain database types use DBCredsNormal and everything
        // else uses GdsAdminCreds; for example "rac_database" gives DBCredsNormal and "gds_pool"
        // gives GdsAdminCreds. The same set drives both the preferred check and the supported
        // sets.
        if(targetType.equals("oracle_database") ||
           targetType.equals("rac_database"))
        {            
            credSet = "DBCredsNormal";
        }
        setCommonAttributes(credSet, targetName,targetType, credsBean);
        credsBean.setSupportedCredSets(new String[]{credSet});    
        	
		// always save any new creds
	    credsBean.setAlwaysSaveNewCred(true);
        credsBean.setNewCredNamePrefix(GDS_ADMIN_PREFIX);
        
        // With apply=false the caller must call applyInputSettings itself, as GdsCredentialBean
        // does after setting the instruction.
        if(apply)
            credsBean.applyInputSettings();
		return credsBean;
	}    
    
    /**
    * Gets a bean for DBA database credentials.
    * @param targetName
    * @param targetType
    * @param saveCred - save new creds checkbox
    * @param onlySYSDBA - restrict to SYSDBA credentials
    * @return EMCredsSegmentBea
    * @throws EMCredentialException
    */
	 public static EMCredsSegmentBean initGdsDBACreds(String targetName, String targetType, boolean saveCred,boolean onlySYSDBA)
	 throws EMCredentialException
	 {
	   EMCredsSegmentBean credsBean =  null;
	   credsBean = EMCredentialObjectFactory.createCredsSegmentBean("gdsDBACreds");
	   credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
	   credsBean.setTarget(targetName, targetType);
	   credsBean.setAuthenticatingTargetType(targetType);
	   credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
       // The preferred-credential check always uses DBCredsSYSDBA, whichever way onlySYSDBA is
       // set.
       setCommonAttributes("DBCredsSYSDBA", targetName,targetType, credsBean);
	   
       // With onlySYSDBA the role is forced to SYSDBA, only DBCreds in the DBCredsSYSDBA set are
       // offered, and the include filter keeps only credentials whose DBRole is SYSDBA. Without it
       // no role filter or supported set is applied.
       if(onlySYSDBA)
       {
           credsBean.addConfigOption( "dbcreds.force_sysdba_role", "true");
           credsBean.setSupportedCredTypes(new String[]{"DBCreds"});
           credsBean.setSupportedCredSets(new String[]{"DBCredsSYSDBA"});    
           // for sysdba only filter out the normal role
		   credsBean.setFilterCriteria(getNormalFilterCriteria());
           
       }
       credsBean.setInstruction( "");
	   // always save any new creds?
	   credsBean.setAlwaysSaveNewCred(saveCred);
	   // set the cred name prefix
	   credsBean.setNewCredNamePrefix(GDS_SYSDBA_PREFIX);
	   // Applied after the prefix and save flag, so they take effect.
	   credsBean.applyInputSettings();
	   return credsBean;
	 }
    
    
    /**
    * Gets a bean for a DB host credential.
    * @param targetName
    * @param targetType
    * @param saveCred - save new creds checkbox
    * @return EMCredsSegmentBea
    * @throws EMCredentialException
    */
    public static EMCredsSegmentBean initGdsCatDBHostCreds(String targetName, String targetType, boolean saveCred)
    throws EMCredentialException
    {
        EMCredsSegmentBean credsBean =  null;
        credsBean =  EMCredentialObjectFactory.createCredsSegmentBean("gds_cat_dbhost_creds");
        credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        // The bean targets the database, but authentication and the preferred-credential check use
        // the "host" type with the DBHostCreds set.
        credsBean.setTarget(targetName, targetType);
        credsBean.setAuthenticatingTargetType("host");
        // No name prefix is set for this bean, unlike the other factories.
        setCommonAttributes("DBHostCreds", targetName,"host", credsBean);
        // always save any new creds?
        credsBean.setAlwaysSaveNewCred(saveCred);
        credsBean.applyInputSettings();
        return credsBean;
    }
    
    
    
	//=========================================
	// GsmMonCreds - gsm monitoring credentials
	//=========================================
	/**
	 * Gets a bean for GsmMonCreds credentials - gsm monitoring credentials
	 * 
	 * @return EMCredsSegmentBean
	 */
	public static EMCredsSegmentBean initGsmMonCreds() throws EMCredentialException{
		EMCredsSegmentBean credsBean =  null;
		// Create credsegment bean
		credsBean =  EMCredentialObjectFactory.createCredsSegmentBean("gsmMonCreds");
		// Starts as Monitoring usage. setCommonAttributes switches it to Preferred when preferred
		// HostCredsNormal credentials exist for the empty host name.
		credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
		
		// Empty host name: the bean is bound to the host type only.
		credsBean.setTarget("", "host");
		credsBean.setAuthenticatingTargetType("host");
		
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		
		// host or ssh creds are saved to the gsmMonCreds
		credsBean.setSupportedCredTypes(new String[]{"HostCreds", "HostSSHCreds"});
		credsBean.setSupportedCredSets(new String[]{"GsmMonCreds"});
		setCommonAttributes("HostCredsNormal", "", "host", credsBean);
		
		// always save any new creds
		credsBean.setAlwaysSaveNewCred(true);
		// Applied last so every setting above takes effect.
		credsBean.setNewCredNamePrefix(GSM_MON_PREFIX);
		
		// Apply the changes
		credsBean.applyInputSettings();
 		return credsBean;
	}
	//=========================================
	// GsmAdminCreds -- GSM Admin Credentials
	//=========================================
   /**
	* Gets a bean for GSM admin credentials without a target name.
	* 
	* @return
	* @throws EMCredentialException
	*/
	public static EMCredsSegmentBean initGsmAdminCreds() throws EMCredentialException
    {
		// An empty target name is passed on, which the main overload keeps as is.
		return initGsmAdminCreds("");
	}
    
	public static EMCredsSegmentBean initGsmAdminCreds(String targetName) throws EMCredentialException
    {
		// Uses the GSM target type with the test button hidden.
		return initGsmAdminCreds(targetName, "gds_gsm", false);
	}

    public static EMCredsSegmentBean initGsmAdminCreds(String targetName, String targetType) throws EMCredentialException
    {
        // Shows the test button.
        return initGsmAdminCreds(targetName,targetType,true);
    }
    
    public static EMCredsSegmentBean initGsmAdminCreds(String targetName, String targetType, boolean showTestOption) throws EMCredentialException
    {
		EMCredsSegmentBean credsBean = null;
        
        // targetName may be null; use an empty string instead
        if (null == targetName)
          targetName = "";
        
		// No usage type is set here; setCommonAttributes sets Preferred only when preferred
		// GsmHostCreds credentials exist for this target.
		credsBean = EMCredentialObjectFactory.createCredsSegmentBean("gsmHostCreds");
		credsBean.setTarget(targetName, targetType);
		credsBean.setAuthenticatingTargetType("host");
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		// host or SSH credentials are supported
		String[] supporteCredTypes = new String[] {"HostCreds", "HostSSHCreds"};
		credsBean.setSupportedCredTypes(supporteCredTypes);
		credsBean.setSupportedCredSets(new String[]{"GsmHostCreds"});
        setCommonAttributes("GsmHostCreds", targetName,targetType, credsBean);

		credsBean.setShowTestButton(showTestOption);		
		credsBean.setNewCredNamePrefix(GSM_PREFIX);
		// always save any new creds
		credsBean.setAlwaysSaveNewCred(true);
		credsBean.applyInputSettings();
 		return credsBean;
	}
    
    public static void updateGsmAdminCreds(EMCredsSegmentBean credsBean, String targetName) throws EMCredentialException
	{
		// Defaults to the "gds_gsm" target type.
		updateGsmAdminCreds(credsBean, targetName, "gds_gsm");
	}

    public static void updateGsmAdminCreds(EMCredsSegmentBean credsBean, String targetName, String targetType) throws EMCredentialException
	{
		// Retargets the bean and redoes the preferred-credential check for the new target before
		// applying. Title, instruction and filters are left as they were.
		credsBean.setTarget(targetName, targetType);
		if (CredsUtil.isPrefCredsSet("GsmHostCreds", targetName, targetType))
		{
			credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			credsBean.setSearchByCredSet(true);
		}
		else
        {
			credsBean.setSearchByCredSet(false);
		}
		credsBean.applyInputSettings();
	}

	//=========================================
	// HostCredsNormal - Normal host credentials
	//=========================================
	/**
	 * updates GSM credentials - normal host creds
	 * 
	 * @param credsBean
	 * @param targetName
	 */
	public static void updateGsmHostCreds(EMCredsSegmentBean credsBean, String targetName) throws EMCredentialException{
		credsBean.setTarget(targetName, "host");
		// The same as updateGsmAdminCreds but for the HostCredsNormal set on a "host" target.
		if (CredsUtil.isPrefCredsSet("HostCredsNormal", targetName, "host")){
			credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			credsBean.setSearchByCredSet(true);
		}
		else {
			credsBean.setSearchByCredSet(false);
		}
		credsBean.applyInputSettings();
	}

	/**
	 * Puts the given role values into one criterion on the DBRole attribute of DBCreds
	 * credentials. The option decides whether matching credentials are kept or dropped, and no
	 * values gives an empty value list.
	 */
	private static EMCredFilterCriteria getDBFilterCriteria(  EMCredFilterCriteria.FilterOption option, String ... filterCtrieria)
	{
		// Filter out/In the SYSDBA or sysdba  creds
		Vector<String> vFilterRole = new Vector<String>();
        
        for(String filterValue: filterCtrieria)
            vFilterRole.add(filterValue);

        EMCredFilterCriteria filter;
        filter = EMCredentialObjectFactory.createFilterCriteria();
        filter.setCriteria("DBCreds", "DBRole", vFilterRole, option);            
        return filter;
	}
    
	/**
	 * Drops credentials whose role is SYSDBA; the monitoring and admin beans use it so that only
	 * other roles are listed.
	 */
	private static EMCredFilterCriteria getSYSDBAFilterCriteria()
	{
        String[] filters = new String[]{"SYSDBA","sysdba"};
		return getDBFilterCriteria(EMCredFilterCriteria.FilterOption.EXCLUDE_CRED, filters);
	}
    
	/**
	 * Keeps only credentials whose role is SYSDBA; initGdsDBACreds uses it when onlySYSDBA is set.
	 */
	private static EMCredFilterCriteria getNormalFilterCriteria()
	{
        String[] filters = new String[]{"SYSDBA","sysdba"};
		return getDBFilterCriteria(EMCredFilterCriteria.FilterOption.INCLUDE_CRED, filters);
	}    
	
    private static void setCommonAttributes(String credSetName, String targetName, String targetType, EMCredsSegmentBean credsBean)
    {
        // When preferred credentials exist for this set and target, the bean uses Preferred usage
        // and searches by set; otherwise it searches without the set.
        if (CredsUtil.isPrefCredsSet(credSetName, targetName, targetType))
        {
            credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            credsBean.setSearchByCredSet(true);
        }
        else
            credsBean.setSearchByCredSet(false);
        
		// Title and instruction are blanked, so callers that need an instruction must set it after
		// this call.
		credsBean.setTitle("");
		credsBean.setInstruction( "");
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		// Credentials are read from and saved to the TARGETS stripe.
		credsBean.setStripeName("TARGETS");
		credsBean.setNewCredAllowed(true);
        credsBean.setPasswordVerificationAllowed(true);
        credsBean.setPasswordVerificationAllowed(true);
        
        return;
    }
    
   /**
    * Save credentials with repository
    * 
    * @param credsBean
    * @param repConn
    * @param save
    * @return
    * @throws SQLException
    * @throws EMCredentialException
    */
	public static String saveCredentials(EMCredsSegmentBean credsBean, Connection repConn, boolean save)
		throws SQLException, EMCredentialException
	{
		String guid = null;
		
		// A missing bean is logged and gives null.
		if (credsBean == null)
		{
			s_log.severe("HaGdsCredsBean.saveCredentials: No CredsBean:");
			return guid;
		}		
        
        EMCredentialReference credRef = credsBean.getCredentialReference();
		// No credential chosen in the bean gives null.
		if(credRef==null)
			return null;

	    guid = credRef.getReferenceGuid();
		// A reference that already has a GUID is returned unchanged. Only a reference without a
		// GUID, with save true, is stored; with save false the GUID, possibly null, is returned as
		// is.
		if (guid == null && save)
		{
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			// Without a security context or a credential service nothing is saved and null is
			// returned.
			if(sc == null)
			{
				return null;
			}
			
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			if(cs == null)
			{
				return null;
			}
       
			// Returns the GUID the credential service assigns to the stored reference.
			guid = cs.saveCredentialReference(repConn, credsBean.getCredentialReference());
		}
 
		return guid;
	}
	
	/**
	 * Rebuilds the given credential as a DBCreds credential for the catalog
	 * database target type.
	 * 
	 * @param credential
	 * @param catDBType
	 * @return the new credential, null if either argument is null
	 * @throws EMCredentialException 
	 */
	public static EMCredential getDbCredentialReference(EMCredential credential, String catDBType) throws EMCredentialException
	{
		// If either argument is null, null is returned.
		if(credential != null && catDBType != null)
        {
		// get the user, pasword and role
            String username = new String(credential.getAttributeValue("DBUserName"));
			String password = new String(credential.getAttributeValue("DBPassword"));
			String role = new String(credential.getAttributeValue("DBRole"));			
			// Only user name, password and role are carried over. For example, a GdsDBCreds
			// credential for an "oracle_database" catalog becomes a DBCreds credential of that
			// type with the same three values.
			Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
            
			atts.addElement(EMCredentialObjectFactory.createCredentialAttribute( "DBUserName", username.toCharArray()) );
			atts.addElement(EMCredentialObjectFactory.createCredentialAttribute( "DBPassword", password.toCharArray()) );
			atts.addElement(EMCredentialObjectFactory.createCredentialAttribute( "DBRole", role.toCharArray()) );
			
            return EMCredentialObjectFactory.createCredential( catDBType,  "DBCreds", atts );
        }
		return null;
	}
	
	public static String getCredentialNameFromCredRef(EMCredentialReference credRef) throws EMCredentialException
	{
		// Stays "" for a null reference or any other reference type, because instanceof fails on
		// null.
		String credName = "";
        if(credRef instanceof EMCredentialReferenceForCredSet)
        {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
            // A credential-set reference shows the localized preferred-credential name; named and
            // new references show their stored name.
            credName = HaGdsUtil.getNLSedPrefCredName(credRefSet.getCredSetName());
        }
        else if (credRef instanceof EMCredentialReferenceForCredName)
        {
          EMCredentialReferenceForCredName cred = (EMCredentialReferenceForCredName)credRef;
          credName = cred.getCredentialInfo().getCredName();
        }
        else if(credRef instanceof EMCredentialReferenceForNewCred)
        {
          EMCredentialReferenceForNewCred cred = (EMCredentialReferenceForNewCred)credRef;
          credName = cred.getCredentialInfo().getCredName();
        }
		return credName;
	}
}
