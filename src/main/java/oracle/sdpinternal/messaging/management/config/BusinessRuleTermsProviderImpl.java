/*
 * Holds one BusinessRuleTerms config object per partition, through a PartitionLocal that creates
 * an instance lazily with the private constructor. setConfigObject stores the object,
 * getBusinessRuleMap reads its map, and isCurrent compares a caller's map with the stored one by
 * the hash codes of their entry lists.
 */
package oracle.sdpinternal.messaging.management.config;

/**
 * Provider implementation used to provide the current business rule
 * terms information.
 */
public class BusinessRuleTermsProviderImpl 
  implements BusinessRuleTermsProvider
{

    private static final long serialVersionUID = 1L;
    
    private static class BusinessRuleTermsProviderImplPartitionLocal extends PartitionLocal<BusinessRuleTermsProviderImpl> 
    {
        @Override
        protected BusinessRuleTermsProviderImpl initialValue() {
            return new BusinessRuleTermsProviderImpl();
        }

    }
 
    private static final BusinessRuleTermsProviderImplPartitionLocal sInstance;
 
    static {
        sInstance = new BusinessRuleTermsProviderImplPartitionLocal();
    }

    public static BusinessRuleTermsProviderImpl getInstance() {
        return sInstance.get();
    }

    public void setConfigObject(BusinessRuleTerms termsConfigObject)
    {
    		this.termsConfigObject = termsConfigObject;
    }
    
    public BusinessRuleMap getBusinessRuleMap()
    {
        BusinessRuleMap map = null;
        
        if (termsConfigObject != null)
        {
        		map = termsConfigObject.getBusinessRuleMap();
        }
               
        return map;
    }
    
    public boolean isCurrent(BusinessRuleMap businessRuleMap)
    {
        boolean isCurrent = true;
        
        // With no stored entry list, any map counts as current. When a stored list exists, a null
        // map or null list from the caller counts as stale.
        if(termsConfigObject !=null && termsConfigObject.getBusinessRuleMap() !=null && termsConfigObject.getBusinessRuleMap().getBusinessRuleMapEntries() !=null)
         {	
            if (businessRuleMap == null || businessRuleMap.getBusinessRuleMapEntries()== null)
                return false;
                        
            // Matching hash codes count as matching content. Under the java.util.List contract the
            // hash depends on the elements and their order, so a reordered list is normally
            // reported as not current.
            int hash1 = termsConfigObject.getBusinessRuleMap().getBusinessRuleMapEntries().hashCode();
            int hash2 = businessRuleMap.getBusinessRuleMapEntries().hashCode();
                    
            isCurrent = (hash1==hash2); 
            }
        
        return isCurrent;
    }
    
    
    private BusinessRuleTermsProviderImpl()
    {
        super();
    }
    

    private BusinessRuleTerms termsConfigObject = null;
  
}
