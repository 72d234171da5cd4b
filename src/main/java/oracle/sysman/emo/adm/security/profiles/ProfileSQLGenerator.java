/*
 * Builds CREATE, ALTER and DROP statements for a profile by wrapping the profile name around limit
 * clauses taken from its limits bean. The name goes inside double quotes in the CREATE and ALTER
 * statements. One shared instance is created on first use.
 */
package oracle.sysman.emo.adm.security.profiles;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * SQL Generator for profiles
 */
public class ProfileSQLGenerator extends DBObjectSQLGenerator
{
	private static ProfileSQLGenerator s_instance = null;

	public static ProfileSQLGenerator getInstance()
	{
		if (s_instance == null)
			s_instance = new ProfileSQLGenerator();
		return s_instance;
	}

	private ProfileSQLGenerator()
	{
	}


	/**
	 * Joins the quoted header with the limits clause; for example, name P1 with the clause
	 * "IDLE_TIME 30\n" gives CREATE PROFILE "P1"  LIMIT IDLE_TIME 30.
	 */
	public String getCreateSQL(BaseAdminObject object)
	{
		String sql = ""; //initialize to empty string
		ProfileBean profileBean = (ProfileBean)object;
		ProfileAttributes current = (ProfileAttributes)(Object)object.getCurrentBaseAttributes();

		// set up CREATE PROFILE clause.
		String header = "CREATE PROFILE " + "\"" + current.name + "\" ";

		//get Profile Limits SQL
		String profileLimits = getProfileLimitsDefinitionSQL(profileBean);

		sql = header + profileLimits;
		return sql;
	}

	/**
	 * A null clause from the limits bean becomes an empty string, so the statement then ends after
	 * the quoted name.
	 */
	private String getProfileLimitsDefinitionSQL(ProfileBean profileBean)
	{
		String clause = "";
		ProfileLimitsBean profileLimitsBean = profileBean.getProfileLimitsBean();
		if (profileLimitsBean != null)
		{
			clause = profileLimitsBean.getCreateSQL();
			if (clause != null)
			{
				clause = " LIMIT " + clause;
			}
			else
			{
				clause = "";
			}
		}
		return clause;
	}

	/**
	 * Each limits element is appended after LIMIT followed by a space; when no limit changed, the
	 * result is an empty Vector rather than a bare ALTER.
	 */
	public Vector getEditSQLs(BaseAdminObject object)
	{
		ProfileBean profileBean = (ProfileBean)object;

		String sql = null;
		Vector limits = getProfileLimitsEditSQL(profileBean);
		if (limits.size()>0)
		{
			sql = "ALTER PROFILE " + "\"" + profileBean.getName() + "\" LIMIT ";
			for (int i=0; i<limits.size(); i++)
			{
				sql+= (String)limits.elementAt(i)+" ";
			}
		}
		Vector stmts = new Vector();
		if (sql != null)
			stmts.addElement(sql);

		return stmts;
	}

	private Vector getProfileLimitsEditSQL(ProfileBean profileBean)
	{
		Vector clauses = null;
		ProfileLimitsBean profileLimitsBean = profileBean.getProfileLimitsBean();
		if (profileLimitsBean != null)
			clauses = profileLimitsBean.getEditSQLs();
		if (clauses == null)
			clauses = new Vector();
		return clauses;
	}

	public Vector getDropSQLs(DBObject object)
	{
		Vector v = new Vector(1);
		v.addElement(getDropSQL(object));
		return v;
	}

	/**
	 * The profile's stored name is passed to doSubs as the single binding for "DROP PROFILE ?
	 * CASCADE".
	 */
	private String getDropSQL(DBObject object)
	{
		String sql = "DROP PROFILE ? CASCADE";
		ProfileBean profileBean = (ProfileBean)object;
		String[] bindings = new String[1];
		bindings[0] = profileBean.getName();
		return doSubs(sql, bindings);
	}
}
