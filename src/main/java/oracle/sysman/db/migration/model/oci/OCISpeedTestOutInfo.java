package oracle.sysman.db.migration.model.oci;

/**
 * Holds one thread's result lines; fields are filled by reflection from "name:value" output, so
 * renaming a setter silently stops that value being read.
 */
public class OCISpeedTestOutInfo
{
	/**
	 * Only its presence is checked: a thread whose output lacks it is left out of the totals.
	 */
	private String httpResponse;
	private String estimatedUploadSpeed;
	private String bytes;
	private String pingTime;
	
	/**
	 * @param httpResponse
	 *            the httpResponse to set
	 */
	public void setHttpResponse(final String httpResponse)
	{
		this.httpResponse = httpResponse;
	}
	
	/**
	 * @return the httpResponse
	 */
	public String getHttpResponse()
	{
		return httpResponse;
	}
	
	/**
	 * @param estimatedUploadSpeed
	 *            the estimatedUploadSpeed to set
	 */
	public void setEstimatedUploadSpeed(final String estimatedUploadSpeed)
	{
		this.estimatedUploadSpeed = estimatedUploadSpeed;
	}
	
	/**
	 * @return the estimatedUploadSpeed
	 */
	public String getEstimatedUploadSpeed()
	{
		return estimatedUploadSpeed;
	}
	
	/**
	 * @param bytes
	 *            the bytes to set
	 */
	public void setBytes(final String bytes)
	{
		this.bytes = bytes;
	}
	
	/**
	 * @return the bytes
	 */
	public String getBytes()
	{
		return bytes;
	}
	
	/**
	 * @param pingTime
	 *            the pingTime to set
	 */
	public void setPingTime(final String pingTime)
	{
		this.pingTime = pingTime;
	}
	
	/**
	 * @return the pingTime
	 */
	public String getPingTime()
	{
		return pingTime;
	}
	
}
