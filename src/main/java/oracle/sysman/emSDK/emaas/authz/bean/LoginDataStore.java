/*
 * Keeps per-thread login context (tenant, app id, user name, roles, groups, auth token, proxy and
 * upgrade flags, internal tenant id) in static ThreadLocal fields, so each request thread sees
 * only the values it set itself. Callers set values while handling a request, read them through
 * the static getters, and must call clearLoginDetailsMap before the thread is reused, since a
 * pooled thread otherwise keeps the previous user's values. getUserId derives an id by hashing
 * user name and tenant through MD5HashGenerator, while getActualUserName and isInternalUser
 * interpret the stored user name.
 */
package oracle.sysman.emSDK.emaas.authz.bean;

import java.util.ArrayList;
import java.util.Set;

public class LoginDataStore {

	/**
	 * Keep a (single or multi) thread local data for login details
	 */
	private static final ThreadLocal<String> tenantName = new ThreadLocal<String>();
	private static final ThreadLocal<String> appId = new ThreadLocal<String>();
	private static final ThreadLocal<String> userName = new ThreadLocal<String>();
	private static final ThreadLocal<Boolean> proxyUserEnabled = new ThreadLocal<Boolean>();
	private static final ThreadLocal<String> authToken = new ThreadLocal<String>();
	private static final ThreadLocal<Boolean> upgradeMetadata = new ThreadLocal<Boolean>();
	private static final ThreadLocal<ArrayList<String>> currentRoles = new ThreadLocal<ArrayList<String>>();
	private static final ThreadLocal<String> internalTenantId = new ThreadLocal<String>();
	private static final ThreadLocal<Set<String>> currentGroups = new ThreadLocal<Set<String>>();
	/**
	 * Lower-case suffix that isInternalUser compares against the lower-cased user name.
	 */
	private static final String INTERNAL_APP_ID_USER="emcs_global_inter_service_appid";
	
	
	
	/**
	 * Stores the caller's set reference, so later changes to that set show through
	 * getCurrentgroups.
	 */
	public static void setCurrentGroups(Set<String> groups){
		currentGroups.set(groups);
	}
	
	public static Set<String> getCurrentgroups(){
		return currentGroups.get();
	}

	public static void setTenantName(String tenantId) {
		tenantName.set(tenantId);
	}

	public static String getTenantName() {
		if(tenantName.get()==null){
			return null;
		}
		
		return tenantName.get();
	}

	public static void setAppId(String appIdLocal) {
		appId.set(appIdLocal);
	}
	
	public static String getAppId(){
		return appId.get();
	}
	
	public static void setUserName(String uId) {
		userName.set(uId);
	}

	public static String getUserName(){
		return userName.get();
	}
	
	/**
	 * Creates this thread's role list lazily on the first call; a repeated role is appended again
	 * because the store is a list.
	 */
	public static void  addRole(String role) {
		ArrayList<String> roleList= currentRoles.get();
		if(roleList==null){
			roleList=new ArrayList<String>();
			currentRoles.set(roleList);
		}
		 roleList.add(role);
	}
	
	/**
	 * Returns null until addRole has run on this thread, and otherwise the live list, so caller
	 * edits change the stored roles.
	 */
	public static ArrayList<String> getRoles(){
		return currentRoles.get();
	}
	
	public static void enableProxyUser(){
		proxyUserEnabled.set(true);
	}
	
	public static void disableProxyUser(){
		proxyUserEnabled.set(false);
	}
	
	/**
	 * An unset flag (null) counts as false, so a thread that never called enableProxyUser is not a
	 * proxy user.
	 */
	public static boolean isProxyUser(){
		if(proxyUserEnabled.get()!=null && proxyUserEnabled.get().booleanValue() == true){
			return true;
		}
		return false;
	}
	
	/**
	 * Clears every field on this thread.
	 */
	public static void clearLoginDetailsMap(){
		tenantName.remove();
		currentGroups.remove();
		internalTenantId.remove();
		appId.remove();
		userName.remove();
		currentRoles.remove();
		proxyUserEnabled.remove();
		authToken.remove();
		upgradeMetadata.remove();
	}
	
	/**
	 * For a normal user returns the 32-character uppercase hex MD5 of user name followed by tenant
	 * name, or null when the user name is null or empty; a proxy thread gets the fixed marker
	 * whatever its user name.
	 */
	public static String getUserId(){
		if(!isProxyUser()){
			String currentLoggedInUser=getUserName();
			if(currentLoggedInUser==null || currentLoggedInUser.equals("")){
				return null;
			}			
			return MD5HashGenerator.getMD5Hash(currentLoggedInUser, getTenantName());
		} else {
			return "INTERNAL_PROXY_USER";
		}
	}

	public static String getAuthHeaderToken(){
		return authToken.get();
	}
	
	public static void setAuthHeaderToken(String token){
		authToken.set(token);
	}
	
	public static void setUpgradeMetadata(boolean md)
	{
		upgradeMetadata.set(md);
	}
	
	public static String getInternalTenantId() {
        return internalTenantId.get();
    }
	
	public static void setInternalTenantId(String internaltenantid){
		internalTenantId.set(internaltenantid);
	}
	
	/**
	 * As with isProxyUser, an unset flag reads as false.
	 */
	public static boolean isUpgradeMetadata()
	{
		if(upgradeMetadata.get() != null && upgradeMetadata.get().booleanValue() == true){
			return true;
		}
		return false;
	}
	
	/**
	 * Matches the internal app id at the end of the lower-cased user name.
	 */
	public static boolean isInternalUser(){
		boolean isInternalUser=false;
		String currentLoggedInUser = getUserName();
		
		if(currentLoggedInUser!=null && !"".equals(currentLoggedInUser)){
			// Only the user name is lower-cased, so "X.EMCS_GLOBAL_INTER_SERVICE_APPID" still
			// matches the lower-case constant.
			isInternalUser= currentLoggedInUser.toLowerCase().endsWith(INTERNAL_APP_ID_USER);
		}
		
		return isInternalUser;
	}
	
	/**
	 * Strips the tenant prefix plus one separator character, so "acme.bob" with tenant "acme"
	 * becomes "bob". Only a name that starts with the tenant and is longer than it is cut.
	 */
	public static String getActualUserName(){
		String currentLoggedInUser = getUserName();
		String tenantName = LoginDataStore.getTenantName();
		
		// Internal users keep their full name, and a name is returned unchanged when no tenant is
		// set.
		if((currentLoggedInUser!=null)&&(tenantName!=null)&& !isInternalUser()){
		   if(currentLoggedInUser.startsWith(tenantName) && currentLoggedInUser.length() > tenantName.length())
		   {
			   // Drops the tenant plus exactly one following character, whatever it is: "acme.bob"
			   // gives "bob", while "acmex" gives an empty string. The startsWith check is
			   // case-sensitive.
			   currentLoggedInUser = currentLoggedInUser.substring(tenantName.length()+1);
		   }
		}
		
		
		return currentLoggedInUser;
		
	}
}
