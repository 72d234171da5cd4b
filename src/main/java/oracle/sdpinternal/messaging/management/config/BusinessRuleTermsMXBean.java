package oracle.sdpinternal.messaging.management.config;

import java.util.List;

import javax.management.MBeanOperationInfo;

import oracle.as.jmx.framework.annotations.ConfigUptakePolicy;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.LegalValues;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.RequireRestart;
import oracle.as.jmx.framework.annotations.Visibility;
import oracle.as.jmx.framework.annotations.VisibilityLevel;

/**
 * Provides APIs to create, configure and delete the business rule term map and 
 * its entries.
 */
@Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages",
        resourceKey = "UPSConfig.appConfig.description")
public interface BusinessRuleTermsMXBean{    
   
    //BusinessRuleMap get/set/create
    
    //setter
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setBusinessRuleMap(BusinessRuleMap businessRuleMap);
    
    //getter
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMap")
    @Visibility(VisibilityLevel.Advanced)
    public BusinessRuleMap getBusinessRuleMap();
    
    //create
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMap")    
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public BusinessRuleMap createBusinessRuleMap();
    
    //BusinessRuleMapEntry get/set/add/delete/clear
    
    //add         
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public boolean addBusinessRuleMapEntry(
        @Name("term")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm")
        String term, 
        @Name("termtype")
        @LegalValues({ "String", "Decimal", "Date" })
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType")
        String termType, 
        @Name("termdesc")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc")
        String termDesc, 
        @Name("termres")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes")
        String termRes, 
        @Name("mediaTypes")
        @LegalValues({  "MESSAGING", "VOICE_CALL", "MESSAGING, VOICE_CALL"  })
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes")
        String mediaTypes,
        @Name("factProvider")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider")
        String factProvider,
        @Name("allowedValue")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues")
        List<AllowedValue> allowedValues)  throws IllegalArgumentException;
    
    //delete
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public boolean deleteBusinessRuleMapEntry(
        @Name("term")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm")
        String term) throws IllegalArgumentException;
    
    //clear
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public boolean clearBusinessRuleMapEntries() throws IllegalArgumentException;
    
    //BusinessTerm setter & getters    

    //setter
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setBt")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setBt(
        int index,
        @Name("term")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm")
        String term);
        
    //getter
    @Impact(MBeanOperationInfo.INFO)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getBt")
    @Visibility(VisibilityLevel.Advanced)
    public String getBt(int index);
    
    //BusinessTerm type get/set

    //setter
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setBtType")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setBtType(
        int index,
        @Name("termtype")
        @LegalValues({ "String", "Decimal", "Date" })
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType")
        String termType);
        
    //getter
    @Impact(MBeanOperationInfo.INFO)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getBtType")
    @Visibility(VisibilityLevel.Advanced)
    public String getBtType(int index);
    
    //BusinessTerm desc get/set
    
    //setter
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setBtDesc")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setBtDesc(
        int index,
        @Name("termdesc")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc")
        String termDesc);
        
    //getter
    @Impact(MBeanOperationInfo.INFO)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getBtDesc")
    @Visibility(VisibilityLevel.Advanced)
    public String getBtDesc(int index);

    //BusinessTerm resource get/set

    //setter
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setBtRes")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setBtRes(
        int index,
        @Name("termres")
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes")
        String termRes);
    
    //getter
    @Impact(MBeanOperationInfo.INFO)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getBtRes")
    @Visibility(VisibilityLevel.Advanced)
    public String getBtRes(int index);

    //BusinessTermMedia get/set
    
    //setter
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setMediaTypes")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setMediaTypes(
        int index,
        @Name("mediaTypes")
        @LegalValues({  "MESSAGING", "VOICE_CALL", "MESSAGING, VOICE_CALL"  })
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes")
        String mediaTypes);
    
    //getter
    @Impact(MBeanOperationInfo.INFO)    
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getMediaTypes")
    @Visibility(VisibilityLevel.Advanced)
    public String getMediaTypes(int index);

    //Fact providers get/set

    //setter    
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setFactProvider")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setFactProvider(
        int index,
        @Name("factProvider") 
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider")
        String factProvider);
    
    //getter
    @Impact(MBeanOperationInfo.INFO)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getFactProvider")
    @Visibility(VisibilityLevel.Advanced)
    public String getFactProvider(int index);    
    
    //Allowed values set/get    
    
    //setter    
    @Impact(MBeanOperationInfo.ACTION)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.setAllowedValues")
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setAllowedValues(
        int index,
        @Name("allowedValues") 
        @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues")
        List<AllowedValue> allowedValues);
    
    //getter
    @Impact(MBeanOperationInfo.INFO)
    @Description(resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages", resourceKey = "UPSConfig.appConfig.root.action.getAllowedValues")
    @Visibility(VisibilityLevel.Advanced)
    public List<AllowedValue> getAllowedValues(int index);
    
}
