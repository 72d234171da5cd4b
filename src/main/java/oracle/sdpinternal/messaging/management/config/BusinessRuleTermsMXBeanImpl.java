/*
 * Exposes the business rule map of a BusinessRuleTerms config object through JMX by delegating
 * each operation to the object returned by getConfigObject(). Map-level operations go through
 * getBusinessRuleMap(). Each per-entry getter and setter picks one entry by its position in
 * getBusinessRuleMapEntries() and reads or writes a single field on it. configObjectReloaded
 * passes the current config object to the shared provider, so code outside the MBean reads the
 * same map.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.List;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;

/**
 * Implementation for the Service Delivery Platform business rule terms mbean.
 * @see BusinessRuleTermsMXBean
 */
public class BusinessRuleTermsMXBeanImpl 
    extends PMConfigMBeanSupport<BusinessRuleTerms>
    implements BusinessRuleTermsMXBean
{
   
    public BusinessRuleTermsMXBeanImpl()
    {           
        // This is the same bundle base name that every @Description annotation on
        // BusinessRuleTermsMXBean names.
        super("oracle.sdpinternal.messaging.management.config.Messages");                       
    } 

    //BusinessRuleMap setter & get & create
    
    //setter        
    @Override
    public void setBusinessRuleMap(BusinessRuleMap businessRuleMap)
    {
        getConfigObject().setBusinessRuleMap(businessRuleMap);
    }
        
    //getter
    @Override
    public BusinessRuleMap getBusinessRuleMap()
    {        
        return getConfigObject().getBusinessRuleMap();
    }
    
    //create 
    @Override
    public BusinessRuleMap createBusinessRuleMap(){        
        return getConfigObject().createBusinessRuleMap();
    }
    
    //add
    @Override
    public boolean addBusinessRuleMapEntry(String term, 
                                           String termType, 
                                           String termDesc, 
                                           String termRes, 
                                           String mediaTypes,
                                           String factProvider,
                                           List <AllowedValue> allowedValues)
    {
        // The config object must already hold a map, since getBusinessRuleMap() is dereferenced
        // directly. The map performs the insertion, and a null result counts as failure, so the
        // method returns false without touching any entry.
        BusinessRuleMapEntry businessRuleMapEntry = 
            getConfigObject().getBusinessRuleMap().addBusinessRuleMapEntry(term, 
                                                                           termType, 
                                                                           termDesc, 
                                                                           termRes,
                                                                           mediaTypes,
                                                                           factProvider,
                                                                           allowedValues);
        boolean success = (businessRuleMapEntry != null);
        //add media types, factproviders and allowed values
        if (success){                     
            // The media types and fact provider are applied again only when they contain non-blank
            // text, so an argument of "  " leaves whatever addBusinessRuleMapEntry stored. Allowed
            // values are applied whenever the list is non-null, and that includes an empty list.
            if (mediaTypes != null && !mediaTypes.trim().equals(""))                
                businessRuleMapEntry.setMediaTypes(mediaTypes);
            if (factProvider != null && !factProvider.trim().equals(""))                  
                businessRuleMapEntry.setFactProvider(factProvider);            
            if (allowedValues != null)
                businessRuleMapEntry.setAllowedValues(allowedValues);
        }
        return success;
    }
    
    //clear
    @Override
    public boolean clearBusinessRuleMapEntries(){
        // This always reports true: the map's clear returns nothing the method could check.
        getConfigObject().getBusinessRuleMap().clearBusinessRuleMapEntries();
        return true;
    }
    
    //delete
    @Override
    public boolean deleteBusinessRuleMapEntry(String term){        
        // A null return from the map's delete is reported as false, and any non-null return is
        // reported as true.
        return (getConfigObject().getBusinessRuleMap().deleteBusinessRuleMapEntry(term) != null);                            
    }
    
    //business rule map entry setter and get

    //getter & setter
    
    //bt
    @Override
    public void setBt(int index, String term){
        // The index is a zero-based position in the entry list, and an index outside 0 to size-1
        // makes List.get throw IndexOutOfBoundsException. Every per-entry getter and setter below
        // uses the same lookup, so an index has the same meaning across them.
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setBt(term);
    }
    
    @Override
    public String getBt(int index){
        return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getBt();
    }
    
    //bttype
    @Override
    public void setBtType(int index, String termType){
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setBtType(termType);
    }
    
    @Override
    public String getBtType(int index){
        return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getBtType();
    }
    
    //btdesc
    @Override
    public void setBtDesc(int index, String termDesc){
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setBtDesc(termDesc);
    }
    
    @Override
    public String getBtDesc(int index){
        return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getBtDesc();
    }
    
    //btres
    @Override
    public void setBtRes(int index, String termRes){
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setBtRes(termRes);
    }
    
    @Override
    public String getBtRes(int index){
        return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getBtRes();
    }    

    //media types setter and getter
    
    //setter
    @Override
    public void setMediaTypes(int index, String mediaTypes){
        // The media types string is stored as given, without the blank check that
        // addBusinessRuleMapEntry applies.
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setMediaTypes(mediaTypes);
    }
    
    //getter
    @Override
    public String getMediaTypes(int index){          
        return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getMediaTypes();
    } 
    
    //Fact providers setter and getter    
    
    //setter
    @Override
    public void setFactProvider(int index, String factProvider){
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setFactProvider(factProvider);
    }
    
    //getter
    @Override
    public String getFactProvider(int index){        
         return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getFactProvider();
    }    
    
    //Allowed values setter and getter
    
    //setter 
    @Override
    public void setAllowedValues(int index, List<AllowedValue> allowedValues){
        // The list is passed to the entry as it is, and a null list is passed on too, unlike in
        // addBusinessRuleMapEntry.
        getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).setAllowedValues(allowedValues);
    }
    
    //getter 
    @Override
    public List<AllowedValue> getAllowedValues(int index){        
        return getConfigObject().getBusinessRuleMap().getBusinessRuleMapEntries().get(index).getAllowedValues();
    }
    
    /**
     * This hands the current config object to the provider returned by the factory, which is what
     * BusinessRuleTermsProvider users query. Without this call the provider keeps its previous
     * object, or null, and reports a map that differs from the one this MBean edits.
     */
    public void configObjectReloaded()
    {              
        //Set config object into the BusinessRuleTermsProvider so that it can be consumed later on.
         BusinessRuleTermsProviderFactory.getProvider().setConfigObject(getConfigObject());                 
    }
    
}
