/*
 * Gives code outside the MBean read access to the stored business rule map and a check that a
 * cached map is still current.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;

/**
 * Interface for the business rule terms provider.
 */
public interface BusinessRuleTermsProvider
  extends Serializable
{
    public BusinessRuleMap getBusinessRuleMap();
    
    public void setConfigObject(BusinessRuleTerms termsConfigObject);
    
    public boolean isCurrent(BusinessRuleMap businessRuleMap);
}
