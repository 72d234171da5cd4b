package oracle.sysman.emaas.cos.lease.client;

/**
 * Notification message types for appropriate acquisition
 * process especially for {@link DelayedNotification}
 *
 */
public enum NotificationTypes {
	
	/** Refresh local complete resource groups list. */
	REGISTER_RESOURCE_GROUPS,
	
	/** Refresh local resource groups to resources cache. */
	REGISTER_RESOURCES,
	
	/** If server not able to identify the owner on heart beat. */
	OWNER_REGISTRATION,
	
	/** Get the interested resource groups. */
	SUBSCRIBE_RESOURCE_GROUPS,
	
	/** Compute the ownership of resources of the configured resource groups. */
	COMPUTE_RESOURCES_OWNERSHIP,
	
	/** Claim the ownership of resources. */
	CLAIM_RESOURCES_OWNERSHIP,
	
	/** Release the resources and shutdown the client explicitly. */
	TERMINATE;
	
}
