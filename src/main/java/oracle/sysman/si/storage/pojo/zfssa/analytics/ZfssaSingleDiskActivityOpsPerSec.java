/*
 * Declares a class with no state and an empty no-argument constructor.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

public class ZfssaSingleDiskActivityOpsPerSec
{
	public ZfssaSingleDiskActivityOpsPerSec()
	{

	}

}
