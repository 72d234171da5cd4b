/*
 * Holds one network usage sample for a host: a metric name, the host name, the sample timestamp
 * and the usage as a whole-number long. The constructor sets all four fields, and each field has a
 * plain getter and setter. The fields have package access, so classes in this package can also
 * read and write them directly.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Timestamp;

/**
 * This is a POJO class, to maintain the network usage data for each host.
 *
 */

public class CHMNetworkUtilObject
{
	String metricName;
	String hostName;
	Timestamp sampleTime;
	long networkUsage;
	
	public CHMNetworkUtilObject(String metricName, String hostName, java.sql.Timestamp time, long networkUsage)
	{
		this.metricName=metricName;
		this.hostName=hostName;
		this.sampleTime=time;
		this.networkUsage=networkUsage;
	}
	
	public void setMetricName(String metricName)
	{
		this.metricName=metricName;
	}
	
	public String getMetricName()
	{
		return metricName;
	}
	
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}
	
	public String getHostName()
	{
		return hostName;
	}
	
	public void setSampleTime(java.sql.Timestamp sampleTime)
	{
		this.sampleTime = sampleTime;
	}
	
	public java.sql.Timestamp getSampleTime()
	{
		return sampleTime;
	}
	
	public void setNetworkUsage(long networkUsage)
	{
		this.networkUsage = networkUsage;
	}
	
	public long getNetworkUsage()
	{
		return networkUsage;
	}

}
