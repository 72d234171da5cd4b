/*
 * Forwards each call to the server through the application module proxy's riInvokeExportedMethod,
 * passing the method name, the parameter type names and the arguments, then casts the returned
 * Object back to the declared type.
 */
package oracle.sysman.db.provisioning.model.view.client;

import oracle.sysman.db.provisioning.model.view.common.DbProvCurrentSnapshotVO;

public class DbProvCurrentSnapshotVOClient extends oracle.jbo.client.remote.ViewUsageImpl implements DbProvCurrentSnapshotVO
{

	public void sethostname(java.lang.String value)
	{
		getApplicationModuleProxy().riInvokeExportedMethod(this, "sethostname", new String[]
		{ "java.lang.String" }, new Object[]
		{ value });
	}

	public java.lang.String gethostname()
	{
		Object _ret = getApplicationModuleProxy().riInvokeExportedMethod(this, "gethostname", null, null);
		return (java.lang.String) _ret;
	}

	@Override
	public long getQueryHitCount(oracle.jbo.server.ViewRowSetImpl viewRowSet)
	{
		Object _ret = getApplicationModuleProxy().riInvokeExportedMethod(this, "getQueryHitCount",
				new String[]
				{ "oracle.jbo.server.ViewRowSetImpl" }, new Object[]
				{ viewRowSet });
		// The remote result is unboxed here, so a null result throws NullPointerException and a
		// non-Long result throws ClassCastException.
		return ((Long) _ret).longValue();
	}

}
