/*
 * A Database that adds nothing and only passes dbInfo on to Database.
 */
package oracle.sysman.assistants.common.dbobj;

import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;

public class RACDatabase extends Database
{
	public RACDatabase(DatabaseInfo dbInfo)
	{
		super(dbInfo);
	}

}
