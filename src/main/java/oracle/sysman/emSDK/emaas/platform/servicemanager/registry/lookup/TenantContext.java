package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

/**
 * The tenant of the work the current thread does, for the service look-ups: the tenant of the
 * request (set by the request filters), a tenant set just for the look-ups of a piece of work
 * (which takes precedence while set), and whether the service is bootstrapping.
 */
public final class TenantContext {

  private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<String>();
  private static final ThreadLocal<String> LOOKUP_TENANT_ID = new ThreadLocal<String>();
  private static volatile boolean inBootstrap;

  private TenantContext() {
  }

  /**
   * The tenant for look-ups: the look-up tenant when set, else the tenant of the request; null
   * when neither is set.
   */
  public static String getTenantId() {
    String lookupTenant = LOOKUP_TENANT_ID.get();
    return lookupTenant != null ? lookupTenant : TENANT_ID.get();
  }

  /**
   * Sets the tenant of the request of the current thread; null clears it.
   */
  public static void setTenantId(String tenantId) {
    if (tenantId == null) {
      TENANT_ID.remove();
    } else {
      TENANT_ID.set(tenantId);
    }
  }

  public static String getLookupTenantId() {
    return LOOKUP_TENANT_ID.get();
  }

  public static void setLookupTenantId(String tenantId) {
    if (tenantId == null) {
      LOOKUP_TENANT_ID.remove();
    } else {
      LOOKUP_TENANT_ID.set(tenantId);
    }
  }

  public static void clearLookupTenantId() {
    LOOKUP_TENANT_ID.remove();
  }

  public static boolean isInBootstrap() {
    return inBootstrap;
  }

  public static void setInBootstrap(boolean bootstrap) {
    inBootstrap = bootstrap;
  }
}
