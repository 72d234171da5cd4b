/*
 * Declares a promote handler with a public no-argument constructor and a promote method that takes
 * a bean and an entity guid string.
 */
package oracle.sysman.db.discovery.target.handler;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;

public class TargetPromoteHandler
{

	public TargetPromoteHandler()
	{

	}

	public void promote(DbDiscoveryPromoteBean promoteBean, String entityGuids)
	{

	}

}
