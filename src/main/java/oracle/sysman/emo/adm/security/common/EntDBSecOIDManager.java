package oracle.sysman.emo.adm.security.common;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.RootOracleContext;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.security.ols.policy.LbacException;
import oracle.security.ols.policy.OLSDirLogin;

import org.apache.log4j.Category;

/**
 * Class provides users, groups and realms infomration for enterprise user security
 * management setups.
 * 
 * 
 */
public class EntDBSecOIDManager {

   /**
    * Category for logging trace messages
    */
    private static final Category s_log = Category.getInstance("olsoid.EntDBSecOIDManager");
    public static final String INI_CTX_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
    

    /**
    * Opens an LDAP context to the given OID host and port, using DIGEST-MD5
    * when the server version supports it and a simple bind otherwise.
    */
    public static DirContext initOIDContext( String ldapHost,
                                             String ldapPort,
                                             String bindDN,
                                             String bindPassword) throws NamingException, LbacException {
 	    
    
        if ( !(validateHost(ldapHost) && validatePort(ldapPort))) {
	        throw new NamingException("LDAP host or port is not valid");
        }
	    InitialLdapContext ildapCtx = null;    	
    	Hashtable<Object, Object> env = new Hashtable<Object, Object>();
    	Control[] ctrls = null;
    	boolean canSupportMD5=false;
    	
		env.put(Context.INITIAL_CONTEXT_FACTORY, INI_CTX_FACTORY);
        env.put(Context.PROVIDER_URL, "ldap://" + ldapHost + ":" + ldapPort);
        env.put(Context.SECURITY_AUTHENTICATION, "DIGEST-MD5");
        env.put(Context.SECURITY_PRINCIPAL, Util.normalizeDN(bindDN));
        env.put(Context.SECURITY_CREDENTIALS, bindPassword);
        env.put("com.sun.jndi.ldap.connect.timeout", "60000");
        env.put("javax.security.sasl.qop", "auth");
        try {
            ildapCtx = new InitialLdapContext(env, null);
        } catch (AuthenticationNotSupportedException e) {
            ildapCtx = null;
        }

        // Determine if server supports DIGEST-MD5, if not, default the logic to existing simple bind
          
        NamingEnumeration ae = null;
        if (ildapCtx != null) {
            Attributes attrs = ildapCtx.getAttributes("ldap://" + ldapHost + ":" + ldapPort, new String[] { "orclcompatibleversion" });
            ae = attrs.getAll();
        }
        while ( ae != null && ae.hasMore() ) { 
           Attribute attr = (Attribute) ae.next();
           NamingEnumeration e = attr.getAll();
           while ( e.hasMore() ) {
               String ver = (String) e.next();
               ver = ver.replaceAll("[^\\d]", "");  // get rid of non-numbers
               Integer versionNumber = Integer.parseInt(ver);
               if (versionNumber >= 111190) canSupportMD5=true; // found version number i.e (11.1.1.9.0) in the list of supported versions
           }
        }
        
        // close context if MD5 is not supported!
        if (!canSupportMD5) {
            if (ildapCtx != null) ildapCtx.close();
            env.clear();
            env.put(Context.INITIAL_CONTEXT_FACTORY, INI_CTX_FACTORY);      
            env.put(Context.PROVIDER_URL, "ldap://" + ldapHost + ":" + ldapPort);
            env.put(Context.SECURITY_PRINCIPAL, Util.normalizeDN(bindDN));
            env.put(Context.SECURITY_CREDENTIALS, bindPassword);
            ildapCtx = new InitialLdapContext(env, null);
        }
        
        return ildapCtx;
    }
    
    public static void destroyOIDContext( 
            DirContext ctx) throws NamingException {
        OLSDirLogin olsDirLogin = new OLSDirLogin();
        olsDirLogin.destroyContext(ctx);
    }    

   /**
    * Get all realm information from OID. For each realm issued the search to get
    * numbers of users and groups.
    * @param oidCtx
    * @return List contains realm information 
    */    

    public static List getRealms(
    		DirContext oidCtx)
    {
        List realms = new ArrayList();
        RootOracleContext rootOracleContext = new RootOracleContext(oidCtx);
        try {
            Subscriber[] subscriber = rootOracleContext.getAllSubscribers(oidCtx, null);
            for (int i = 0; i < subscriber.length; i++) {
                String realmDn = subscriber[i].getDN(oidCtx);
                int numOfUsers = EntDBSecOIDManager.getNumOfUsersInARealm(oidCtx, realmDn);
                int numOfGroups = EntDBSecOIDManager.getNumOfGroupsInARealm(oidCtx, realmDn);
                EntDBRealm realm = new EntDBRealm(realmDn, new Integer(numOfUsers), new Integer(numOfGroups));
                realms.add(realm);
            }
        } catch (UtilException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return realms;
    }

    public static String getUserStatus(DirContext dirCtx, String realmDn, String userDn) {
        String sUserStatus = "";
        try {
            String[] requiredAttributeList = { "orclisenabled" };
            Subscriber subscriber = new oracle.ldap.util.Subscriber(dirCtx, Util.IDTYPE_DN, realmDn, false);
            User ldapUser = subscriber.getUser(dirCtx, Util.IDTYPE_DN, userDn, realmDn, requiredAttributeList);
            if (ldapUser != null && ldapUser.getDN(dirCtx) != null) {
                PropertySetCollection propSetCollection = ldapUser.getProperties(dirCtx, requiredAttributeList, true);
                if (propSetCollection != null && propSetCollection.size() > 0) {
                    for (int i = 0; i < propSetCollection.size(); i++) {
                        PropertySet propSet = propSetCollection.getPropertySet(i);
                         String[] attributeNames = propSet.getAttributeNames();
                        if (attributeNames != null && attributeNames.length > 0) {
                            for (int j = 0; j < attributeNames.length; j++) {
                                Property prop = propSet.getProperty(attributeNames[j]);
                                if (attributeNames[j].equals("orclisenabled"))
                                    sUserStatus = String.valueOf(prop.getValue(0));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
        }
        return sUserStatus;
    }

    public static User getUserByDn(DirContext oidCtx, String realm, String userDn) {
        User user = null;
        try {
            oracle.ldap.util.Subscriber subscriber = new oracle.ldap.util.Subscriber(oidCtx, Util.IDTYPE_DN, realm, false);
            user = subscriber.getUser(oidCtx, Util.IDTYPE_DN, userDn, null);
        } catch (UtilException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return user;
    }
    
    /**
     * For a given Realm, counts the users in its users container.
     * 
     * @param oidCtx  LDAP Context
     * @param realmDn DN of the realm 
     * @return        int - Number of users in that realm
     */
    public static int getNumOfUsersInARealm(
            DirContext oidCtx,
            String realmDn) {
        int numOfUsrs = 0;
        List users = getAllUsersInARealm(oidCtx, realmDn);
        if (users != null && !users.isEmpty()) {
            numOfUsrs = users.size();
        }
        return numOfUsrs;
    }
    
    /**
     * Fetches all the users in the users container of a given realm.
     * @param oidCtx  LDAP Context
     * @param realmDn DN of the realm
     * @return        Returns list of oracle.ldap.util.User objects.
     */
    public static List getAllUsersInARealm(
    		DirContext oidCtx, 
    		String realmDn)
    {
    	List users = new ArrayList();
    	try {
			oracle.ldap.util.Subscriber subscriber = new oracle.ldap.util.Subscriber(oidCtx, Util.IDTYPE_DN, realmDn, false);
        	oracle.ldap.util.User[] user = subscriber.getUsers(oidCtx, Util.IDTYPE_SIMPLE, "*", "cn=users," + realmDn, null);
        	users = Arrays.asList(user);
    	} catch (UtilException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
    	return users;
    }
    
// Fetches users from 'realmDn' that match the 'searchCriteria' pattern.
// Looks for the users in all SearchBases defined for that realm
    public static List searchUsersInARealm(
            DirContext oidCtx,
            String realmDn,
            String searchCriteria) throws EntDBSecException {
        List users = new ArrayList();
        try {
            String[] requiredAttributeList = {"orclisenabled"};
            oracle.ldap.util.Subscriber subscriber = new oracle.ldap.util.Subscriber(oidCtx, Util.IDTYPE_DN, realmDn, false);
            String [] userSearchBase = subscriber.getUserSearchBase();
            
  // Iterate through the users in every Search Base and
  // add them to the list
            if(userSearchBase != null && userSearchBase.length != 0){
                for(int i=0;i<userSearchBase.length;i++){
                    oracle.ldap.util.User[] user = subscriber.getUsers(oidCtx, Util.IDTYPE_SIMPLE, searchCriteria, userSearchBase[i], requiredAttributeList);
                    if (user != null && user.length != 0) {
                        users.addAll(Arrays.asList(user));
                    }
                }
            }
            
        } catch (UtilException e) {
            throw new EntDBSecException(e.getMessage(),e);
        }
        return users;
    }
    
    /**
     * For a given Realm, searches for all groups.
     * 
     * @param oidCtx  LDAP Context
     * @param realmDn DN of the realm 
     * @return        int - Number of groups in that realm
     */
    public static int getNumOfGroupsInARealm(DirContext oidCtx, String realmDn)
    {
    	int numOfGroups = 0;
    	List users = getAllGroupsInARealm(oidCtx, realmDn);
    	if(users!=null && !users.isEmpty())
    	{
    		numOfGroups = users.size();
    	}
    	return numOfGroups;
    }
    
    /**
     * For a given Realm, searches for all groups.
     * 
     * @param oidCtx  LDAP Context
     * @param realmDn DN of the realm 
     * @return        List - of oracle.ldap.util.Group groups in that realm
     */
    public static List getAllGroupsInARealm(
    		DirContext oidCtx, 
    		String realmDn)
    {
    	List groups = new ArrayList();
    	try
    	{
    		oracle.ldap.util.Subscriber subscriber = new oracle.ldap.util.Subscriber(oidCtx, Util.IDTYPE_DN, realmDn, false);
    		oracle.ldap.util.Group[] group = subscriber.getGroups(oidCtx,Util.IDTYPE_SIMPLE, "*", "cn=Groups," + realmDn, null);
    		groups = Arrays.asList(group);
    	}
    	catch(UtilException e)
    	{
    		throw new RuntimeException(e.getMessage(), e);
    	}
    	return groups;
    }


    /**
     * Validates the port number.
     * 
     * @param portString  port number represented as string value
     * @return            boolean true or false
     */
    public static boolean validatePort(String portString){
        try
        {
            int portNumber = Integer.parseInt(portString);
            if (portNumber > 0 && portNumber <= 65535)
                return true;
            else 
                return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }
    
    /**
     * Validates the given host string.
     * @param hostString
     * @return true if the host forms a valid URL
     */
    public static boolean validateHost(String hostString){        
        try{                                    
            if (hostString.startsWith("http://") == false)
                hostString = "http://" + hostString;
            URL url = new URL(hostString);            
            url.toURI();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    } 
    
	public static void main(String[] args) {
		String host = args[0];
		String port = args[1];
		String bind = args[2];
		String pass = args[3];
		String realmDn = args[4];

        try
        {
            DirContext dirContext = EntDBSecOIDManager.initOIDContext(host, port, bind, pass);
            EntDBSecOIDManager.searchUsersInARealm(dirContext,realmDn,"*h*");
        }
        catch (NamingException e)
        {
            e.printStackTrace();
        }
        catch (LbacException e)
        {
            e.printStackTrace();
        }
        catch (EntDBSecException e)
        {
            e.printStackTrace();
        }
    }
}
