package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

/**
 * Look-up policies shared by the service clients.
 */
public final class LookupService {

  /**
   * What a caller should do after a failed call to a service instance.
   */
  public enum FailoverRecommendation {
    /** retry the call on the same instance (for example after a request timeout) */
    RETYR_ON_SAME_INSTANCE,
    /** look up another instance and retry there (the instance is down or failing) */
    RETRY_ON_DIFFERENT_ISNTANCE,
    /** the failure is final: do not retry */
    DONT_RETRY,
    /** nothing is known about the failure */
    NO_IDEA
  }

  private LookupService() {
  }

  /**
   * The recommendation for an HTTP status of a call (-1 for no response): 408 retries on the
   * same instance; 500, 502, 503, 504 and no response on another instance; 404 is final; any
   * other status gives NO_IDEA.
   */
  public static FailoverRecommendation getFailoverRecommendation(int status) {
    switch (status) {
      case 408:
        return FailoverRecommendation.RETYR_ON_SAME_INSTANCE;
      case -1:
      case 500:
      case 502:
      case 503:
      case 504:
        return FailoverRecommendation.RETRY_ON_DIFFERENT_ISNTANCE;
      case 404:
        return FailoverRecommendation.DONT_RETRY;
      default:
        return FailoverRecommendation.NO_IDEA;
    }
  }
}
