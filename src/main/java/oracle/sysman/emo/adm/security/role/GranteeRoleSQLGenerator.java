/*
 * Turns a GranteeRole's pending edits into an ordered list of SQL statements. The order is: one
 * combined REVOKE for removed user grantees; GRANT, REVOKE and ALTER USER … DEFAULT ROLE
 * statements for each added or changed user; one combined REVOKE for removed role grantees; then
 * GRANTs for newly added roles. The model is read through its clone-returning getters, and the
 * generator calls back into it for each user's other default roles, which queries the database. A
 * single shared instance is handed out by getInstance.
 */
package oracle.sysman.emo.adm.security.role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.security.GranteeSQLGenerator;
import oracle.sysman.emo.adm.security.RoleItem;
import oracle.sysman.emo.adm.security.RoleItemList;

/**
 * Builds SQL for GranteeRole objects.
 */

public class GranteeRoleSQLGenerator extends GranteeSQLGenerator {

	private static GranteeRoleSQLGenerator s_instance = null;

	public static GranteeRoleSQLGenerator getInstance() {

		if (s_instance == null) {
			s_instance = new GranteeRoleSQLGenerator();
		}

		return s_instance;

	}

	private GranteeRoleSQLGenerator() {
	}

	/**
	 * Create and edit produce the same statements; both delegate to getDefinitionSQLs.
	 */
	public Vector getCreateSQLs(BaseAdminObject object) {
		return getDefinitionSQLs(object, true, ALL_SQL);
	}

	public Vector getEditSQLs(BaseAdminObject object) {
		return getDefinitionSQLs(object, false, ALL_SQL);
	}

	private Vector getDefinitionSQLs(BaseAdminObject object,
		boolean isCreating, short privs) {
		Vector granteesqls = new Vector();
		GranteeRole role = (GranteeRole) object;
		boolean flag=false;
		String query="REVOKE \"%s\" FROM ";
		// Keeps the text before the placeholder, giving for role HR the prefix REVOKE "HR" FROM,
		// to which grantee names are appended.
		query = query.substring(0, query.indexOf("\"%s"))+quote(role.getName()) + " FROM ";
		StringBuffer newquery = new StringBuffer(query);
		
		// Builds a single statement such as REVOKE "HR" FROM "SCOTT","ADAMS"; when no item has
		// tobeDeleted set, no REVOKE is added.
		for(int i=0;i<role.getModifiedUsers().size();i++){
			if(((RoleItem) role.getModifiedUsers().elementAt(i)).tobeDeleted==true){
				// The comma is decided among the deletable items only: one goes before every
				// deletable item after the first.
				if(flag)
					newquery.append(",");
				newquery.append(quote(((RoleItem) role.getModifiedUsers().elementAt(i)).name));
				flag=true;
			}
		}
		
		if(flag)
			granteesqls.add(newquery.toString());
		
		RoleItemList originalusers=role.getOriginalUsers();
		RoleItemList addedusers=role.getAddedUsers();
		// Sorted so binarySearch can find each added user among the originals: a hit means an
		// existing grant whose flags may have changed, and a miss means a new grant.
		Collections.sort(originalusers);
		for(int i=0;i<addedusers.size();i++){
			int f=Collections.binarySearch(originalusers,(RoleItem)addedusers.elementAt(i));
			if(f>=0){
				RoleItem origroleitem=(RoleItem)originalusers.elementAt(f);
				// Default turned off: the user's DEFAULT ROLE list is rewritten from the other
				// default roles read from the database, which already exclude this role. For
				// example, CONNECT and RESOURCE give ALTER USER "U" DEFAULT ROLE
				// "CONNECT","RESOURCE"; with no other defaults the clause is NONE.
				if(origroleitem.isDefault==true && ((RoleItem)addedusers.elementAt(i)).isDefault==false ){
					ArrayList otherdefaultroles;
					otherdefaultroles=role.getOtherDefaultRolesForUser(origroleitem.name);
					if(otherdefaultroles.size()==0){
						String nonesql="ALTER USER "+quote(origroleitem.name) + " DEFAULT ROLE NONE";
						granteesqls.add(nonesql);
					}else{
						StringBuffer otherdefaultrolesql= new StringBuffer("ALTER USER "+quote(origroleitem.name) + " DEFAULT ROLE ");
						for(int z=0;z<otherdefaultroles.size();z++){
							otherdefaultrolesql.append(quote((String)otherdefaultroles.get(z)));
							if(z!=otherdefaultroles.size()-1)
							otherdefaultrolesql.append(",");	
						}
						granteesqls.add(otherdefaultrolesql.toString());
					}
					
				}else if(origroleitem.isDefault == false && ((RoleItem)addedusers.elementAt(i)).isDefault == true){
					ArrayList otherdefaultroles;
					otherdefaultroles=role.getOtherDefaultRolesForUser(origroleitem.name);
					// Default turned on: with no other default roles the statement is DEFAULT ROLE
					// ALL. Otherwise the other defaults are listed, each followed by a comma, and
					// this role's name closes the list.
					if(otherdefaultroles.size()==0){
						String allsql="ALTER USER "+quote(origroleitem.name) + " DEFAULT ROLE ALL";
						granteesqls.add(allsql);
					}else{
						StringBuffer otherdefaultrolesql= new StringBuffer("ALTER USER "+quote(origroleitem.name) + " DEFAULT ROLE ");
						for(int z=0;z<otherdefaultroles.size();z++){
							otherdefaultrolesql.append(quote((String)otherdefaultroles.get(z)));
							otherdefaultrolesql.append(",");
						}
						otherdefaultrolesql.append(quote(role.getName()));
						granteesqls.add(otherdefaultrolesql.toString());
					}
				}
				// An admin-option change is done by revoking and then granting again, adding WITH
				// ADMIN OPTION only when the new item asks for it. For example, admin going from
				// true to false gives REVOKE "HR" FROM "U" then GRANT "HR" TO "U", emitted after
				// any DEFAULT ROLE statement for that user.
				if(origroleitem.isAdmin!=((RoleItem)addedusers.elementAt(i)).isAdmin){
					String revokesql="REVOKE " + quote(role.getName()) + " FROM " +quote(origroleitem.name);
					granteesqls.add(revokesql);
				}
				if(((RoleItem)addedusers.elementAt(i)).isAdmin && origroleitem.isAdmin!=((RoleItem)addedusers.elementAt(i)).isAdmin ){
					String grantadminsql="GRANT " + quote(role.getName()) + " TO " + quote(origroleitem.name)+" WITH ADMIN OPTION";
					granteesqls.add(grantadminsql);
				}else if(!((RoleItem)addedusers.elementAt(i)).isAdmin && origroleitem.isAdmin!=((RoleItem)addedusers.elementAt(i)).isAdmin){
					String grantsql= "GRANT "+quote(role.getName())+" TO "+quote(origroleitem.name);
					granteesqls.add(grantsql);
				}
			}else{
				// New grantee: a plain GRANT, or GRANT … WITH ADMIN OPTION when isAdmin is set.
				if(((RoleItem)addedusers.elementAt(i)).isAdmin){
					String grantadminsql="GRANT " + quote(role.getName()) + " TO " + quote(((RoleItem)addedusers.elementAt(i)).name)+" WITH ADMIN OPTION";
					granteesqls.add(grantadminsql);
				}else{
					String grantsql= "GRANT "+quote(role.getName())+" TO "+quote(((RoleItem)addedusers.elementAt(i)).name);
					granteesqls.add(grantsql);
				}
				// A new grant that is not a default is followed by ALTER USER, which rebuilds the
				// default list from the user's other default roles, or sets NONE when there are
				// none.
				if(!((RoleItem)addedusers.elementAt(i)).isDefault){
					ArrayList otherdefaultroles;
					otherdefaultroles=role.getOtherDefaultRolesForUser(((RoleItem)addedusers.elementAt(i)).name);
					if(otherdefaultroles.size()==0){
						String nonedefsql="ALTER USER "+quote(((RoleItem)addedusers.elementAt(i)).name)+" DEFAULT ROLE NONE";
						granteesqls.add(nonedefsql);
					}else{
						StringBuffer otherdefaultrolesql= new StringBuffer("ALTER USER "+quote(((RoleItem)addedusers.elementAt(i)).name) + " DEFAULT ROLE ");
						for(int z=0;z<otherdefaultroles.size();z++){
							otherdefaultrolesql.append(quote((String)otherdefaultroles.get(z)));
							if(z!=otherdefaultroles.size()-1)
								otherdefaultrolesql.append(",");
						}
						granteesqls.add(otherdefaultrolesql.toString());
					}
				}
			}
		}
	
//MODIFYING ROLES
		
		boolean roleflag=false;
		String rolequery="REVOKE \"%s\" FROM ";
		rolequery = rolequery.substring(0, rolequery.indexOf("\"%s"))+quote(role.getName()) + " FROM ";
		StringBuffer newrolequery = new StringBuffer(rolequery);
		
		// Role grantees use the same combined REVOKE rule as users.
		for(int i=0;i<role.getModifiedRoles().size();i++){
			if(((RoleItem) role.getModifiedRoles().elementAt(i)).tobeDeleted==true){
				if(roleflag)
					newrolequery.append(",");
				newrolequery.append(quote(((RoleItem) role.getModifiedRoles().elementAt(i)).name));
				roleflag=true;
			}
		}
		
		if(roleflag)
			granteesqls.add(newrolequery.toString());
		
		RoleItemList addedroles=role.getAddedRoles();
		RoleItemList originalroles=role.getOriginalRoles();
		Collections.sort(originalroles);
		// Only roles absent from the originals get a GRANT; no statement is built for an added
		// role already among the originals.
		for (int y=0; y<addedroles.size(); y++){
			int f=Collections.binarySearch(originalroles,(RoleItem)addedroles.elementAt(y));
			if(f<0){
				String grantsql= "GRANT "+quote(role.getName())+" TO "+quote(((RoleItem)addedroles.elementAt(y)).name);
				granteesqls.add(grantsql);
			}
		}
		return granteesqls;
	}

	/**
	 * Wraps a name in double quotes; a name that contains a double quote throws
	 * IllegalArgumentException instead of being escaped.
	 */
	private static String quote(String name) {
		if (name != null && name.indexOf('"') >= 0)
			throw new IllegalArgumentException("Invalid identifier: " + name);
		return "\"" + name + "\"";
	}

	public Vector getDropSQLs(DBObject object) {
		Vector v = new Vector(1);
		v.addElement(getDropSQL(object));
		return v;
	}

	/**
	 * The argument must be a Role, or the cast fails. Its name goes in bindings[0], and the
	 * pattern and bindings are passed to the inherited doSubs.
	 */
	private String getDropSQL(DBObject object) {
		String sql = "DROP ROLE \"%s\"";
		Role role = (Role) object;
		String[] bindings = new String[2];
		bindings[0] = role.getName();
		return doSubs(sql, bindings);
	}

}
