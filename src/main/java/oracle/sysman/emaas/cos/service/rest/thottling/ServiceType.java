package oracle.sysman.emaas.cos.service.rest.thottling;

/**
 * Each constant names the configuration key for its per-tenant limit and the fallback limit; -1
 * disables throttling for that type.
 */
public enum  ServiceType {
  // throttlingLimitStr is the configuration key; defaultThrottlingLimit is used only when configuration has no numeric value for it
  INTERNAL("throttling.internalServiceOperationLimitPerTenant", 10000),
  EXTERNAL("throttling.externalServiceOperationLimitPerTenant", 10000),
  EPHEMERAL("throttling.ephemeralServiceOperationLimitPerTenant", -1);

  private final String throttlingLimitStr;
  private final long defaultThrottlingLimit;

  ServiceType(String throttlingLimitStr,long defaultThrottlingLimit){
    this.throttlingLimitStr = throttlingLimitStr;
    this.defaultThrottlingLimit = defaultThrottlingLimit;
  }

  public String getThrottlingLimitStr(){
    return throttlingLimitStr;
  }

  public long getDefaultThrottlingLimit(){
    return defaultThrottlingLimit;
  }
}
