/*
 * Turns a Role's current and original attributes into CREATE, ALTER and DROP ROLE statements.
 * getCreateSQLs and getEditSQLs both go through getDefinitionSQLs, which builds the role's own
 * statement from an authentication clause and then puts it before the grant statements produced by
 * the superclass. The clause is chosen by authenticationType, and in edit mode each clause builder
 * returns an empty string when nothing it covers has changed, so an unchanged role yields no ALTER
 * statement. When the role is a CDB target in the root context, CONTAINER=ALL is appended.
 */
package oracle.sysman.emo.adm.security.role;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.security.GranteeSQLGenerator;
import oracle.sysman.emo.adm.security.ParamList;

public class RoleSQLGenerator extends GranteeSQLGenerator
{
    private static RoleSQLGenerator s_instance = null;
    
    /**
     * Creates the shared generator on the first call and returns the same one afterwards.
     */
    public static RoleSQLGenerator getInstance()
    {
		if (s_instance == null)
		{
			s_instance = new RoleSQLGenerator();
		}
		return s_instance;
    }
    
    private RoleSQLGenerator()
    {
		super();
    }
    
    ///////////////////////////////////////////////////
    // interface methods
    ///////////////////////////////////////////////////
    public Vector getCreateSQLs(BaseAdminObject object)
    {  
		return getDefinitionSQLs(object, true, ALL_SQL);
    }

    public Vector getEditSQLs(BaseAdminObject object)
    {
		return getDefinitionSQLs(object, false, ALL_SQL);
    }

	private Vector getDefinitionSQLs(BaseAdminObject object, boolean isCreating, short privs)
	{
		Vector sqls = new Vector();
		Vector granteeSQLs = new Vector();
		Role role = (Role) object;
		
		// The role statement is built only for ALL_SQL or GRANTEE_ONLY; on create it is always
		// added, on edit only when the authentication clause is non-empty.
		if(privs == ALL_SQL || privs == GRANTEE_ONLY) {
			ParamList subs = new ParamList();
			String   authenticationClause = _authenticationClause(role, isCreating);
			subs.addItem(role.getName());
			subs.addItem(authenticationClause);
			if (isCreating) {
				if (role.isCDBTarget() && role.isRootContext())
					sqls.add(doShowSQLText("CREATE ROLE \"%s\" %s CONTAINER=ALL", subs));
				else
					sqls.add(doShowSQLText("CREATE ROLE \"%s\" %s", subs));
			} else if(!authenticationClause.equals("")) {
				if (role.isCDBTarget() && role.isRootContext())
					sqls.add(doShowSQLText("ALTER ROLE \"%s\" %s CONTAINER=ALL", subs));
				else
					sqls.add(doShowSQLText("ALTER ROLE \"%s\" %s", subs));
			}
		}

		if(privs == ALL_SQL || 
		   privs == PRIVS_ONLY ||
		   privs == DEFAULT_ROLES_ONLY) {
			granteeSQLs = granteeSQLs(object, privs, isCreating);
			// When no grant statements come back, sqls is returned as built.
			if(granteeSQLs.size() != 0) {
				// Inserting at index 0 puts the CREATE or ALTER statement ahead of the grants, so
				// the role exists before privileges are granted to it; sqls holds at most one
				// statement at this point.
				if(sqls.size() != 0) {
					for(int i = 0; i < sqls.size(); i++) {
						granteeSQLs.insertElementAt(sqls.elementAt(i), 0);
					}
				}
				sqls = granteeSQLs;
			}
		}

		return sqls;
	}

    public Vector getDropSQLs(DBObject object)
    {
		Vector v = new Vector(1);
		v.addElement(getDropSQL(object));
		return v;
    }

    ///////////////////////////////////////////////////
    // private
    ///////////////////////////////////////////////////

    private String getDropSQL(DBObject object)
    {
		// RoleDrop has one %s, which takes the role name inside the template's double quotes.
		String sql = RoleSQLList.RoleDrop;
		Role role = (Role) object;
		String[] bindings = new String[2];
		bindings[0] = role.getName();
		return doSubs(sql, bindings);
    }

	/**
	 * Dispatches on the current authenticationType; a value outside the five constants leaves the
	 * clause empty.
	 */
	private String _authenticationClause(DBObject object, boolean createSQL) {
		RoleAttributes current = (RoleAttributes)(object.getCurrentBaseAttributes());
		String tempStr = "";
		
		if( current.authenticationType == RoleAttributes.PASSWORD) {
			tempStr += this._passwordClause(object, createSQL);
		} else if ( current.authenticationType == RoleAttributes.OS ) {
			tempStr += this._externalClause(object, createSQL);
		} else if (current.authenticationType == RoleAttributes.NONE) {
			tempStr += this._noneClause(object, createSQL);
		} else if (current.authenticationType == RoleAttributes.GLOBAL) {
			tempStr += this._globalClause(object, createSQL);
		} else if (current.authenticationType == RoleAttributes.APPLICATION ) {
			tempStr += this._packageClause(object, createSQL); 
		} 

		return tempStr;

	}

	private String _packageClause(DBObject object, boolean createSQL) {
		String tempStr = "";
		RoleAttributes current = (RoleAttributes) (object.getCurrentBaseAttributes());
		RoleAttributes original = (RoleAttributes) (object.getOriginalBaseAttributes());

		String packageName = current.packageName;
		String packageName1 = null;
		String packageName2 = null;

		// Text before the first dot is taken as the schema and the rest as the package, and each
		// non-empty part goes through enquoteName separately, e.g. hr.sec_pkg becomes two quoted
		// names joined by a dot.
		int index = packageName.indexOf(".");
		if (index != -1) {
			packageName1 = packageName.substring(0, index);
			packageName2 = packageName.substring(index + 1);

			if(packageName1 != null && !packageName1.equals(""))
				packageName1 = SQLCheckUtil.enquoteName(packageName1, true);
			if(packageName2 != null && !packageName2.equals(""))
				packageName2 = SQLCheckUtil.enquoteName(packageName2, true);

			if(packageName1 == null && packageName2 != null)
				packageName = packageName2;
			if(packageName1 != null && packageName2 == null) 
				packageName = packageName1;
			else 
				packageName = packageName1 + "." + packageName2;
		} else {
			if(!packageName.equals(""))
				packageName = SQLCheckUtil.enquoteName(packageName, true);
		}
		
		// Emitted on create, on a switch of authentication type, or when the package name text
		// differs from the original.
		if (createSQL || (current.authenticationType != original.authenticationType)
				|| (current.authenticationType == RoleAttributes.APPLICATION && !current.packageName.equals(original.packageName)) ) {
			tempStr = " IDENTIFIED USING " + packageName;
		} 

		return tempStr;

	}


	private String _passwordClause(DBObject object, boolean createSQL) 
    {
		String tempStr = "";
		RoleAttributes current = (RoleAttributes) (object
				.getCurrentBaseAttributes());
		RoleAttributes original = (RoleAttributes) (object
				.getOriginalBaseAttributes());

		String password = "";
		// When encryptPassword is set on the role, a fixed mask replaces the real password in the
		// generated text.
		if (((Role) object).encryptPassword) {
			password = "*******";
		} else {
			password = current.password;
		}


		// Each end gets a double quote only if it lacks one, so abc and "abc both end up as "abc".
		if (!password.startsWith("\"")) {
			password = "\"" + password;
		}

		if (!password.endsWith("\"")) {
			password += "\"";
		}

		// In edit mode the clause appears only if the type changed or the password text differs
		// from the original.
		if (createSQL
				|| (current.authenticationType != original.authenticationType)
				|| (current.authenticationType == RoleAttributes.PASSWORD && !current.password
						.equals(original.password))) {
			tempStr = " IDENTIFIED BY " + password;
		}

		return tempStr;             

    }

	private String _externalClause(DBObject object, boolean createSQL) {
		String tempStr = "";
		RoleAttributes current = (RoleAttributes)(object.getCurrentBaseAttributes());
		RoleAttributes original = (RoleAttributes)(object.getOriginalBaseAttributes());

		// OS authentication has no parameters, so on edit the clause appears only when the type
		// changes.
		if(createSQL || (current.authenticationType != original.authenticationType))
			tempStr = " IDENTIFIED EXTERNALLY";

		return tempStr;
	}

	private String _noneClause(DBObject object, boolean createSQL) {
		String tempStr = "";
		RoleAttributes current = (RoleAttributes)(object.getCurrentBaseAttributes());
		RoleAttributes original = (RoleAttributes)(object.getOriginalBaseAttributes());

		
		// NOT IDENTIFIED also has no parameters, so on edit it appears only when the type changes.
		if(createSQL || (current.authenticationType != original.authenticationType))
			tempStr = " NOT IDENTIFIED";

		return tempStr;
	}

	private String _globalClause(DBObject object, boolean createSQL) {
		String tempStr = "";
		RoleAttributes current = (RoleAttributes)(object.getCurrentBaseAttributes());
		RoleAttributes original = (RoleAttributes)(object.getOriginalBaseAttributes());
		
		
		// Null distinguished names compare as empty strings, so null versus "" counts as no
		// change, while a changed name alone is enough to emit the clause.
		if(createSQL || (current.authenticationType != original.authenticationType)
				|| !(current.dnName == null ? "" : current.dnName).equals(original.dnName == null ? "" : original.dnName)) {
			tempStr = " IDENTIFIED GLOBALLY";
			// Single quotes are doubled so the SQL literal stays intact, e.g. cn=a'b becomes
			// cn=a''b.
			if(current.dnName != null && !"".equals(current.dnName)) 
				tempStr = tempStr + " AS '" + current.dnName.replace("'", "''") + "'";
		}
		

		return tempStr;
	}
}
