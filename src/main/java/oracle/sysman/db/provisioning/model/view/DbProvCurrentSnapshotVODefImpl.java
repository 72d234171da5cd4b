/*
 * Subclasses EMViewDefImpl with two constructors: one passes a name to the superclass, one takes
 * none.
 */
package oracle.sysman.db.provisioning.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class DbProvCurrentSnapshotVODefImpl extends EMViewDefImpl
{
	public DbProvCurrentSnapshotVODefImpl(String name)
	{
		super(name);
	}

	public DbProvCurrentSnapshotVODefImpl()
	{
	}

}
