/*
 * Holds the pending grantee edits for one database role: who held the role before editing, which
 * users and roles are being granted or changed, and which grants are queued for removal. The SQL
 * generator reads these lists through getters that return clones, and it calls
 * getOtherDefaultRolesForUser whenever a user's DEFAULT ROLE clause must be rebuilt. The edit
 * methods keep the added lists and the modified lists consistent. An item removed on the page
 * leaves the added list and, if it was an original grantee, joins the revoke list; an item added
 * again leaves the revoke list. Lookups use binary search over RoleItem's natural ordering, so
 * each lookup sorts its list first.
 */
package oracle.sysman.emo.adm.security.role;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.sec.RoleMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.security.RoleItem;
import oracle.sysman.emo.adm.security.RoleItemList;
import oracle.sysman.emo.adm.security.user.ProxyUserItem;
import oracle.sysman.emo.adm.security.user.ProxyUsersItemList;

/**
 * This class is the model class for Grantee Page in Role.
 * <p>
 * <h3><u><b>NOTES TO CALLER OF PUBLIC METHODS</b></u></h3>
 * <li>list methods return new lists to callers</li>
 * <p>
 */

public class GranteeRole extends DBObject {
	private GranteeRoleSQLGenerator m_granteeroleSQLGenerator     = null;
	private String role;
	/**
	 * Cached results of getGrantedRoles and getGrantedUsers; null means not yet loaded or the last
	 * load failed.
	 */
	private RoleItemList grantedRoles = null;
	private RoleItemList grantedUsers = null;
	/**
	 * Raw search keys for getAvailableUsers and getAvailableRoles; SearchKeyUtils converts each
	 * into a LIKE pattern, and null is treated as an empty key.
	 */
	public String filter = "";
	public String rolefilter = "";
	/**
	 * Grantees queued for revocation; the generator revokes only the items whose tobeDeleted is
	 * true.
	 */
	public RoleItemList modifiedUsers;
	/**
	 * Users to grant, or whose flags changed; the generator treats an item also found in
	 * originaluserlist as an existing grant whose admin or default flags may differ.
	 */
	public RoleItemList addeduserlist=new RoleItemList();
	/**
	 * Users holding the role before editing; must be set before updatemodifieduserlist, which
	 * sorts it without a null check.
	 */
	public RoleItemList originaluserlist;
	public RoleItemList modifiedRoles;
	public RoleItemList addedrolelist = new RoleItemList();
	public RoleItemList originalrolelist;
	
	public GranteeRole(String rolename) {
      role = rolename;
      // set original and current attributes
      setCurrentAttributes(new RoleAttributes());
      setOriginalAttributes(new RoleAttributes());
    }
	
	public String getName(){
		return role;
	}
	
	/**
	 * Each list getter creates its list on first use and returns clone() of the stored list rather
	 * than the list itself.
	 */
	public RoleItemList getModifiedUsers(){
		if(modifiedUsers== null)
			modifiedUsers = new RoleItemList();
		return (RoleItemList)modifiedUsers.clone();
	}
	
	public RoleItemList getModifiedRoles(){
		if(modifiedRoles== null)
			modifiedRoles = new RoleItemList();
		return (RoleItemList) modifiedRoles.clone();
	}
	
	public RoleItemList getOriginalUsers(){
		if(originaluserlist== null)
			originaluserlist = new RoleItemList();
		return (RoleItemList)originaluserlist.clone();
	}
	
	public RoleItemList getOriginalRoles(){
		if(originalrolelist== null)
			originalrolelist = new RoleItemList();
		return (RoleItemList)originalrolelist.clone();
	}
	
	public RoleItemList getAddedUsers(){
		if(addeduserlist == null)
			addeduserlist = new RoleItemList();
		return (RoleItemList)addeduserlist.clone();
	}
	
	public RoleItemList getAddedRoles(){
		if(addedrolelist == null)
			addedrolelist = new RoleItemList();
		return (RoleItemList)addedrolelist.clone();
	}
	
	public void initializeAll(){
	}
	
	public EMObjectSQLGenerator getSQLGenerator() {
		if (m_granteeroleSQLGenerator == null) {
			m_granteeroleSQLGenerator = GranteeRoleSQLGenerator
					.getInstance();
		}
		return m_granteeroleSQLGenerator;
	}
	
	/**
	 * Inserts or updates an entry in addeduserlist: sorts so binarySearch is valid, appends when
	 * no item compares equal, and otherwise copies isDefault and isAdmin onto the existing item.
	 * An append can leave the list unsorted, which is why every lookup here sorts first.
	 */
	public void grantRoleItem(RoleItem roleItem){
		Collections.sort(addeduserlist);
		int g=Collections.binarySearch(addeduserlist, roleItem);
		if(g<0)
        	addeduserlist.add(roleItem);
		else{
			RoleItem found= (RoleItem)addeduserlist.elementAt(g);
			found.isDefault=roleItem.isDefault;
			found.isAdmin=roleItem.isAdmin;
		}
	}
	
	/**
	 * Queues the item for the generator's combined REVOKE; duplicates are not filtered, and only
	 * items with tobeDeleted set are acted on.
	 */
	public void revokeRoleItem(RoleItem roleItem){
		if(modifiedUsers==null)
			modifiedUsers=new RoleItemList();
		modifiedUsers.add(roleItem);
	}
	
	public EMObjectInitializer getInitializer() {
		return null;
	}
	
	/**
	 * Loads the grantees absent from dba_users (the roles that hold this role) and returns the
	 * cached list itself, not a copy. Only the grantee column is read, so every item gets
	 * isDefault true and isAdmin false.
	 */
	public RoleItemList getGrantedRoles() throws AdminObjectException {
		if(grantedRoles!=null)
			return grantedRoles;
		 RoleItem role;
	     EMConnection conn = getEMConnection();
	     PreparedStatement stmt    = null;
	     ResultSet result          = null;
	     // Assigned before the query so the cache holds the result on success; the catch clears it
	     // again.
	     grantedRoles = new RoleItemList();
	     try
	     {
	         stmt = conn.prepareStatement(
	             "select g.grantee from dba_role_privs g " +
	             "where g.granted_role=? and g.grantee NOT IN (select username from dba_users)");
	         stmt.setString(1,this.role);
	         result = stmt.executeQuery();
	         while ( result.next() )
	         {
	        	 role   = new RoleItem();
	        	 role.name = result.getString(1);
	        	 role.isDefault = true;
	        	 role.isAdmin = false;
	        	 grantedRoles.add(role);
	         }
	     }
	     catch (SQLException e)
	     {
	         // Cleared so that a failed load is retried on the next call rather than leaving a
	         // partial list cached.
	         grantedRoles = null;
	         throw new AdminObjectException("Failed to initialize grantee roles" + e.getMessage(), e);
	     }
	     finally
	     {
	         JDBCUtil.close(stmt, result);
	     }
	     return grantedRoles;
	}
	
	/**
	 * Cached like getGrantedRoles. On an SQLException the field is reset to null, so the next
	 * call queries again.
	 */
	public RoleItemList getGrantedUsers() throws AdminObjectException {
		if(grantedUsers!=null)
			return grantedUsers;
		RoleItem role;
	     EMConnection conn = getEMConnection();
	     PreparedStatement stmt    = null;
	     ResultSet result          = null;
	     grantedUsers = new RoleItemList();
	     try
	     {
	         stmt = conn.prepareStatement(
	             "select g.grantee,g.admin_option,g.default_role from dba_role_privs g " +
	             "where g.granted_role=? and g.grantee NOT IN (select role from dba_roles)");
	         stmt.setString(1,this.role);
	         result = stmt.executeQuery();
	         while ( result.next() )
	         {
	        	 role   = new RoleItem();
	        	 role.name = result.getString(1);
	        	 // Each flag is true only when the column equals YES, ignoring case; any other
	        	 // value gives false.
	        	 if ( result.getString(2).equalsIgnoreCase("YES"))
	        		 role.isAdmin = true;
	        	 else
	        		 role.isAdmin = false;
	        	 if (result.getString(3).equalsIgnoreCase("YES"))
	        		 role.isDefault = true;
	        	 else
	        	 	 role.isDefault = false;
	        	 grantedUsers.add(role);
	         }
	     }
	     catch (SQLException e)
	     {
	         grantedUsers = null;
	         throw new AdminObjectException("Failed to initialize grantee users" + e.getMessage(), e);
	     }
	     finally
	     {
	         JDBCUtil.close(stmt, result);
	     }
	     return grantedUsers;
	}
	
	/**
	 * Unlike getOtherDefaultRolesForUser, a query failure is printed and the rows read so far are
	 * returned, so an empty list can mean either no other roles or an error.
	 */
	public ArrayList getOtherRolesForUser(String username){
		EMConnection conn = getEMConnection();
         PreparedStatement stmt    = null;
         ResultSet result          = null;
         ArrayList otherroles = new ArrayList();
         // Excludes this role, so the result lists only the user's other roles.
         String query="Select g.granted_role from dba_role_privs g where g.grantee = ? and g.granted_role != ? ";
         try{
        	 stmt = conn.prepareStatement(query);
        	 stmt.setString(1, username);
        	 stmt.setString(2, this.role);
        	 result=stmt.executeQuery();
             while( result.next() ){
            	   otherroles.add(result.getString(1));
               }
          }catch(SQLException e){
        	  e.printStackTrace();
        	  return (otherroles);
          }finally{
       	     JDBCUtil.close(stmt, result);
         }
          return (otherroles);
	}
	
	/**
	 * Same as getOtherRolesForUser but limited to default roles. An SQLException is rethrown as an
	 * unchecked exception, so no partial list is returned. The generator relies on this list to rebuild the DEFAULT ROLE
	 * clause.
	 */
	public ArrayList getOtherDefaultRolesForUser(String username){
		EMConnection conn = getEMConnection();
        PreparedStatement stmt    = null;
        ResultSet result          = null;
        ArrayList otherdefaultroles = new ArrayList();
        String query="Select g.granted_role from dba_role_privs g where g.grantee = ? and g.granted_role != ? and g.default_role= 'YES'";
        try{
       	 stmt = conn.prepareStatement(query);
       	 stmt.setString(1, username);
       	 stmt.setString(2, this.role);
       	 result=stmt.executeQuery();
            while( result.next() ){
           	   otherdefaultroles.add(result.getString(1));
              }
         }catch(SQLException e){
          	throw new RuntimeException("Failed to query default roles for user: " + e.getMessage(), e);
         }finally{
      	     JDBCUtil.close(stmt, result);
        }
         return (otherdefaultroles);
	}

	/**
	 * Merges items into addeduserlist, skipping ones already present, and cancels any pending
	 * revocation of the same grantee by removing it from modifiedUsers. Sorting happens inside the
	 * loop because each append can break the order binarySearch needs. Example: with modifiedUsers
	 * [B], adding [B, C] leaves B and C added and modifiedUsers empty.
	 */
	public void setAddedGranteeUsers(RoleItemList addedlist){
		for(int i=0;i<addedlist.size();i++){
			Collections.sort(addeduserlist);
			if(Collections.binarySearch(addeduserlist,(RoleItem)addedlist.elementAt(i))<0)
				addeduserlist.add((RoleItem)addedlist.elementAt(i));
			if(modifiedUsers!=null && modifiedUsers.size()>0){
			Collections.sort(modifiedUsers);
			int x=Collections.binarySearch(modifiedUsers,(RoleItem)addedlist.elementAt(i));
			if (x>=0){
				modifiedUsers.removeElementAt(x);
			}}
		}
	}
	
	/**
	 * Unlike the user variant, this replaces addedrolelist with the given list itself instead of
	 * merging into it, then removes matching items from modifiedRoles.
	 */
	public void setAddedGranteeRoles(RoleItemList addedlist){
		addedrolelist=addedlist;
		for(int i=0;i<addedlist.size();i++){
			if(modifiedRoles!=null && modifiedRoles.size()>0){
			Collections.sort(modifiedRoles);
			int x=Collections.binarySearch(modifiedRoles,(RoleItem)addedlist.elementAt(i));
			if (x>=0){
				modifiedRoles.removeElementAt(x);
			}}
		}
	}
	
	/**
	 * For each removed item, queues it in modifiedUsers if it was an original grantee, and drops
	 * it from addeduserlist if it was added. An item in both lists gets both effects. Example:
	 * originals [A] and added [A, C]; deleting [A, C] queues A and leaves the added list empty.
	 */
	public void updatemodifieduserlist(RoleItemList deletedlist){
		if(modifiedUsers==null)
			modifiedUsers= new RoleItemList();
		Collections.sort(addeduserlist);
		Collections.sort(originaluserlist);
		for(int i=0;i<deletedlist.size();i++){
			int m=Collections.binarySearch(originaluserlist,(RoleItem)deletedlist.elementAt(i));
			if(m>=0)
				modifiedUsers.add((RoleItem)deletedlist.elementAt(i));
			int k=Collections.binarySearch(addeduserlist,(RoleItem)deletedlist.elementAt(i));
			if(k>=0)
				addeduserlist.removeElementAt(k);
		}
	}
	
	/**
	 * Role counterpart of updatemodifieduserlist with the same rules; originalrolelist and
	 * addedrolelist must both be non-null.
	 */
	public void updatemodifiedrolelist(RoleItemList deletedlist){
		if(modifiedRoles==null)
			modifiedRoles= new RoleItemList();
		Collections.sort(addedrolelist);
		Collections.sort(originalrolelist);
		for(int i=0;i<deletedlist.size();i++){
			int m=Collections.binarySearch(originalrolelist,(RoleItem)deletedlist.elementAt(i));
			if(m>=0)
				modifiedRoles.add((RoleItem)deletedlist.elementAt(i));
			int k=Collections.binarySearch(addedrolelist,(RoleItem)deletedlist.elementAt(i));
			if(k>=0)
				addedrolelist.removeElementAt(k);
		}
	}
	
	public void setSearchFilter(String filter){
		this.filter = filter;
	}
	
	public String getSearchFilter(){
		return filter;
	}
	
	/**
	 * Returns a fresh list of distinct user names matching the filter, in name order; a null
	 * filter is first replaced by an empty one.
	 */
	public ProxyUsersItemList getAvailableUsers() throws AdminObjectException {
        ProxyUsersItemList list = new ProxyUsersItemList();
        EMConnection conn = getEMConnection();
        PreparedStatement stmt    = null;
        ResultSet         result   = null;
        if(filter == null)
        	filter = new String("");
        String searchfilter = SearchKeyUtils.convertSearchKey(filter);
        try
        {
           stmt = conn.prepareStatement(
               "SELECT UNIQUE username FROM sys.dba_users WHERE username like ? ORDER BY 1");
           stmt.setString(1,searchfilter);
           result = stmt.executeQuery();
           while ( result.next() )
           {
        	   ProxyUserItem user = new ProxyUserItem();
              user.name = result.getString(1);
              list.add(user);
           }
        }
        catch (SQLException e)
        {
           throw new AdminObjectException("Failed initialize Available Users list: " + e.getMessage());
        }
        finally
        {
           JDBCUtil.close(stmt, result);
        }
        return list;
    }
	
	/**
	 * Same as getAvailableUsers, but over dba_roles and driven by rolefilter.
	 */
	public RoleItemList getAvailableRoles() throws AdminObjectException {
	     RoleItemList list = new RoleItemList();
	     EMConnection conn = getEMConnection();
	     PreparedStatement stmt    = null;
	     ResultSet         result   = null;
	     if(rolefilter == null)
	      	rolefilter = new String("");
	     String searchfilter = SearchKeyUtils.convertSearchKey(rolefilter);
	        try
	        {
	           stmt = conn.prepareStatement(
	               "SELECT UNIQUE role FROM sys.dba_roles WHERE role like ? ORDER BY 1");
	           stmt.setString(1,searchfilter);
	           result = stmt.executeQuery();
	           while ( result.next() )
	           {
	              RoleItem role = new RoleItem();
	              role.name = result.getString(1);
	              list.add(role);
	           }
	        }
	        catch (SQLException e)
	        {
	           throw new AdminObjectException("Failed initialize Available roles list: " + e.getMessage());
	        }
	        finally
	        {
	           JDBCUtil.close(stmt, result);
	        }
	        return list;
	}

	public String getDestination() {
		return resolveURLPrefix("/database/security/role");
	}
	
	/**
	 * 
	 * @param errors
	 *            A hashtable containing field specific error messages.
	 */
	public void validate(Hashtable errors) {
		super.validate(errors);
	}

	/**
	 * Formats SHOW_GRANTEES with the role name, then passes that text as argument 0 to the SDK
	 * TITLE pattern.
	 */
	public String getTitle() {
		ResourceBundle rb = ResourceBundle.getBundle(RoleMsg.class.getName(),
			getLocale());
		Object[] args = null;
		MessageFormat msgFmt = new MessageFormat(rb.getString("SHOW_GRANTEES"));
		Object[] arg = { role };
		String tmp = msgFmt.format(arg);
		args = new Object[1];
		args[0] = tmp;
		ResourceBundle crb = ResourceBundle.getBundle(
			SDKUIMsg.class.getName(), getLocale());
		return new MessageFormat(crb.getString("TITLE")).format(args);
	}
	
	public String getHeader(){
		ResourceBundle rb = ResourceBundle.getBundle(RoleMsg.class.getName(),
        getLocale());
		Object[] args = null;
		MessageFormat msgFmt = new MessageFormat(rb.getString("SHOW_GRANTEES"));
		Object[] arg = { role };
		return msgFmt.format(arg);
	}
	
	/**
	 * Each header method formats one RoleMsg pattern with the role name as argument 0.
	 */
	public String getGranteeusersheader(){
		ResourceBundle rb = ResourceBundle.getBundle(RoleMsg.class.getName(),
        getLocale());
		Object[] args = null;
		MessageFormat msgFmt = new MessageFormat(rb.getString("GRANTEE_USERS"));
		Object[] arg = { role };
		return msgFmt.format(arg);
	}
	
	public String getGranteerolesheader(){
		ResourceBundle rb = ResourceBundle.getBundle(RoleMsg.class.getName(),
        getLocale());
		Object[] args = null;
		MessageFormat msgFmt = new MessageFormat(rb.getString("GRANTEE_ROLES"));
		Object[] arg = { role };
		return msgFmt.format(arg);
	}

}
