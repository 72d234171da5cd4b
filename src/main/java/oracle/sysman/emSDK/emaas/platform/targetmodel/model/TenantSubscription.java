/*
 * Holds a tenant's service type, suspension state and subscription editions, plus flags for the
 * tenant kind and for which editions are subscribed. It is bound to JSON and XML, with unknown
 * input properties ignored and null output properties left out. The nested Subscription enum pairs
 * each edition constant with a display name and resolves names back to constants, and
 * TenantEdition pairs one such constant with a suspended flag. All fields are set independently
 * through setters; nothing here keeps the flags in step with the edition list.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Model for tenant info
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "TenantSubscription", description = "@(MODEL_TENANT)")
public class TenantSubscription
{
	/**
	 * Each constant carries a display name, and get maps a display name back to its constant.
	 */
	public enum Subscription {
		STANDARD_SUBSCRIPTION("Oracle Management Cloud - Standard Edition - Non-Metered"),
		ENTERPRISE_SUBSCRIPTION("Oracle Management Cloud - Enterprise Edition - Non-Metered"),
		PREMIUM_SUBSCRIPTION("Oracle Security Monitoring and Compliance - Configuration and Compliance Edition - Non-Metered"),
		LOG_ANALYTICS_SUBSCRIPTION("Oracle Management Cloud - Log Analytics Edition - Non-Metered"),
		SMA_SUBSCRIPTION("Oracle Security Monitoring and Compliance - Security Monitoring and Analytics Edition - Non-Metered");

		private final String name;

		/**
		 * Filled by the static block below, which runs only after all enum constants exist, so
		 * values() already returns every one. The names are distinct, so no entry is overwritten.
		 */
		private static final Map<String,Subscription> lookup = new HashMap<>();
		static {
			for(Subscription d : Subscription.values()) {
				lookup.put(d.getName(), d);
			}
		}

		public static Subscription get(String name) {
			// Returns null for any string that is not an exact display name, including a
			// difference in case, and for null.
			return lookup.get(name);
		}

		Subscription(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	};
	/**
	 * An inner class rather than a static nested one, so creating one from outside needs an
	 * enclosing TenantSubscription instance.
	 */
	public class TenantEdition
	{
		Subscription name;
		boolean isSuspended = false;

		public TenantEdition() {}

		public TenantEdition(Subscription editionName, boolean moreResourceAllowed)
		{
			this.name = editionName;
			// Stored inverted: passing true for moreResourceAllowed gives isSuspended false, and
			// passing false gives true.
			this.isSuspended = !moreResourceAllowed;
		}

		public Subscription getName()
		{
			return name;
		}

		public void setName(Subscription editionName)
		{
			this.name = editionName;
		}

		public boolean isSuspended()
		{
			return isSuspended;
		}

		public void setSuspended(boolean isSuspended)
		{
			this.isSuspended = isSuspended;
		}
	}
	private String serviceType;
	boolean isServiceSuspended = false;
	/**
	 * Null until set; the setter keeps the caller's list itself rather than a copy.
	 */
	private List<TenantEdition> customerSubscriptions;

	private boolean isV4Tenant=false;
	private boolean isGovSkuTenant = false;

	private boolean isStandardSubscribed = false;
	private boolean isEnterpriseSubscribed = false;
	private boolean isPremiumSubscribed = false;

	public String getServiceType()
	{
		return serviceType;
	}

	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}

	public List<TenantEdition> getCustomerSubscriptions()
	{
		return customerSubscriptions;
	}

	public void setCustomerSubscriptions(List<TenantEdition> customerSubscriptions)
	{
		this.customerSubscriptions = customerSubscriptions;
	}

	public boolean isServiceSuspended()
	{
		return isServiceSuspended;
	}

	public void setServiceSuspended(boolean isServiceSuspended)
	{
		this.isServiceSuspended = isServiceSuspended;
	}

	public boolean isV4Tenant() {
		return isV4Tenant;
	}

	public void setV4Tenant(boolean isV4Tenant) {
		this.isV4Tenant = isV4Tenant;
	}

	public boolean isGovSkuTenant()
	{
		return isGovSkuTenant;
	}

	public void setGovSkuTenant(boolean isGovSkuTenant)
	{
		this.isGovSkuTenant = isGovSkuTenant;
	}

	public boolean isStandardSubscribed() {
		return isStandardSubscribed;
	}

	public void setStandardSubscribed(boolean isStandardSubscribed) {
		this.isStandardSubscribed = isStandardSubscribed;
	}

	public boolean isEnterpriseSubscribed() {
		return isEnterpriseSubscribed;
	}

	public void setEnterpriseSubscribed(boolean isEnterpriseSubscribed) {
		this.isEnterpriseSubscribed = isEnterpriseSubscribed;
	}

	public boolean isPremiumSubscribed() {
		return isPremiumSubscribed;
	}

	public void setPremiumSubscribed(boolean isPremiumSubscribed) {
		this.isPremiumSubscribed = isPremiumSubscribed;
	}
}
