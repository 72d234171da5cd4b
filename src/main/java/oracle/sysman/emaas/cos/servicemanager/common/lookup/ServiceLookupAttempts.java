/*
 * Keeps one caller's history of service lookups: the URLs tried, the registry instances returned,
 * a retry flag and a failover recommendation. CosServiceLookup.getCurrentInstance passes the last
 * recorded instance to the lookup client as the bad one and then appends the new instance. In
 * retry mode, when the gateway lookup reports no service available, getServiceUrl reuses the last
 * instance and clears both lists.
 */
package oracle.sysman.emaas.cos.servicemanager.common.lookup;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupService;

/**
 * Used by lookup clients to record their last hit to service manager
 */
public class ServiceLookupAttempts
{
	private final List<String> triedUrls = new ArrayList<>();
	private final List<InstanceInfo> triedInstances = new ArrayList<>();
	/**
	 * Defaults to false, so the fallback to the last instance applies only after
	 * setRetryMode(true).
	 */
	private boolean retryMode;
	private LookupService.FailoverRecommendation recommendation;

	public ServiceLookupAttempts()
	{}

	public void addUrl(String url)
	{
		this.triedUrls.add(url);
	}

	public String getLastUrl()
	{
		return getLast(triedUrls);
	}

	public boolean noAttemptsYet()
	{
		return triedUrls.isEmpty();
	}


	/**
	 * Returns the live list, so changes made through it alter this record.
	 */
	public List<String> getTriedUrls()
	{
		return triedUrls;
	}

	public boolean wasTried(String url)
	{
		return triedUrls.contains(url);
	}

	public void setTriedUrls(List<String> listOfTriedUrls)
	{
		triedUrls.clear();
		triedUrls.addAll(listOfTriedUrls);
	}

	public List<InstanceInfo> getTriedInstances()
	{
		return triedInstances;
	}

	public void addInstanceInfo(InstanceInfo instance)
	{
		triedInstances.add(instance);
	}

	public InstanceInfo getLastInstanceInfo()
	{
		return getLast(triedInstances);
	}

	public void setTriedInstances(List<InstanceInfo> triedInstances)
	{
		this.triedInstances.clear();
		this.triedInstances.addAll(triedInstances);
	}

	public LookupService.FailoverRecommendation getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(LookupService.FailoverRecommendation recommendation) {
		this.recommendation = recommendation;
	}

	/**
	 * Yields null for an empty list, which getCurrentInstance treats as no bad instance; after
	 * adding A then B it yields B.
	 */
	private static <T> T getLast(List<T> list)
	{
		return list.isEmpty() ? null :list.get(list.size()-1);
	}

	public boolean isRetryMode() {
		return retryMode;
	}

	public void setRetryMode(boolean retryMode) {
		this.retryMode = retryMode;
	}

	public void clearTriedInstance() {
		this.triedInstances.clear();
	}

	public void clearTriedUrls() {
		this.triedUrls.clear();
	}
}
