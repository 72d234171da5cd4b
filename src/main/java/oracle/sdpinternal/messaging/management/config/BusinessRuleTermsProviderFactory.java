package oracle.sdpinternal.messaging.management.config;

/**
 * Factory that can be used to obtain references to the business rule 
 * terms provider.
 */
public class BusinessRuleTermsProviderFactory 
{
    /**
     * Obtain a business rule terms provider.
     * @return The provider.
     */
    public static BusinessRuleTermsProvider getProvider() {
        // The provider is a per-partition singleton, so callers in the same partition share one
        // instance.
        return BusinessRuleTermsProviderImpl.getInstance(); 
    }
}
