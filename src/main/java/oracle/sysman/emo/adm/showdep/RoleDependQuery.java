/*
 * Marks a role as having neither dependencies nor dependents: the constructor calls
 * setNoDependencies and setNoDependents, and both query methods are empty, so no SQL is built or
 * run.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RoleDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public RoleDependQuery(EMConnection conn)
	{
		super(conn);
		this.setNoDependencies();
		this.setNoDependents();
	}
	
	public static String getQuerySourceType()
	{
		return "ROLE";
	}
	
	public void getDependencies(String name, String schemaName) throws AdminObjectException
	{
	}

	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
	}
}
