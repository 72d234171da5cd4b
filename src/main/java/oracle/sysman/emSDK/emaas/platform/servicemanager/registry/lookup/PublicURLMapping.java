package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

/**
 * Hook that maps a tenant to the public (friendly) URL under which its services are reached;
 * installed on the lookup manager.
 */
public interface PublicURLMapping {

  /**
   * @return the public URL of the tenant, or null when the tenant has none
   */
  String mapToPublicURL(String tenantId);
}
