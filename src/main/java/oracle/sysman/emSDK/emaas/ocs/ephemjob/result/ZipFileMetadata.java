/*
 * Holds one mutable count of REST calls, set by the constructor or setter and returned unchanged.
 */
package oracle.sysman.emSDK.emaas.ocs.ephemjob.result;

public class ZipFileMetadata
{
	public int getRestCallCount()
	{
		return restCallCount;
	}

	public void setRestCallCount(int restCallCount)
	{
		this.restCallCount = restCallCount;
	}

	private int restCallCount;

	public ZipFileMetadata(int restCallCnt)
	{
		restCallCount = restCallCnt;
	}
}
