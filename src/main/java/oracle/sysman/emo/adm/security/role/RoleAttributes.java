/*
 * Holds the editable settings of a database role on top of the grantee attributes it inherits: how
 * the role is authenticated, its password and confirmation, the package used for application
 * authentication, a distinguished name, and whether it is common across containers. The SQL
 * generator compares a current instance with an original one and reads authenticationType against
 * the NONE to APPLICATION constants to pick a clause. copyTo and clone carry these fields to
 * another instance.
 */
package oracle.sysman.emo.adm.security.role;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.GranteeAttributes;

public class RoleAttributes extends GranteeAttributes
{
	/**
	 * Expected to be one of NONE, PASSWORD, OS, GLOBAL or APPLICATION; any other value makes the
	 * generator emit no authentication clause.
	 */
	public int	authenticationType;
	public String password;
	public String packageName;
	public String confirmePassword;
	public boolean bConfirmed;
	public int desiredProgram;
	public boolean CDBCommon;
	public String	dnName;

	public static final int NONE = 0;
	public static final int PASSWORD = 1;
	public static final int OS = 2;
	public static final int GLOBAL = 3;
	public static final int APPLICATION = 4;

	public static final int PROGRAM_PACKAGE = 0;
	public static final int PROGRAM_PROCEDURE = 1;

	public RoleAttributes()
	{
		super();
		this.authenticationType = 0;
		this.password = "";
		this.confirmePassword = "";
		this.bConfirmed = true;
		this.packageName = "";
		this.desiredProgram = 0;
		this.CDBCommon = false;
		this.dnName = "";

		// A new role offers the admin option for system privileges but no default, grantable or
		// consumer-group options.
		this.bAvailableRoleDefaultOption = false;
		this.bAvailableSysPrivAdminOption = true;
		this.bAvailableObjPrivGrantableOption = false;
		this.bAvailableConsumerGroupPrivGrantableOption = false;
		this.bAvailableConsumerGroupPrivInitialGroupOption = false;
	}

	public void copyTo(Attributes attributes, int nChangeLevel)
	{
		RoleAttributes attr = (RoleAttributes)attributes;
		// Bit 1 of nChangeLevel selects the role's own fields, and the superclass copy runs
		// afterwards at every level, so level 2 skips these fields and leaves the rest to the
		// superclass.
		if ((nChangeLevel & 1) > 0)
		{
			attr.name	= this.name;
			attr.authenticationType = this.authenticationType;
			attr.password = this.password;
			attr.confirmePassword = this.confirmePassword;
			attr.bConfirmed = this.bConfirmed;
			attr.packageName = this.packageName;
			attr.desiredProgram = this.desiredProgram;
			attr.CDBCommon = this.CDBCommon;
			attr.dnName = this.dnName;
		}

		super.copyTo(attr, nChangeLevel);
	}

	public Object clone()
	{
		// Authentication settings are assigned onto the object returned by the superclass clone.
		RoleAttributes attr = (RoleAttributes)super.clone();

		attr.authenticationType = this.authenticationType;
		attr.password = this.password;
		attr.confirmePassword = this.confirmePassword;
		attr.bConfirmed = this.bConfirmed;
		attr.packageName = this.packageName;
		attr.desiredProgram = this.desiredProgram;
		attr.CDBCommon = this.CDBCommon;
		return attr;
	}
	public boolean isCDBCommon()
	{
		return CDBCommon;
	}
	public void setCDBCommon(boolean CDBCommon)
	{
		this.CDBCommon = CDBCommon;
	}
}
