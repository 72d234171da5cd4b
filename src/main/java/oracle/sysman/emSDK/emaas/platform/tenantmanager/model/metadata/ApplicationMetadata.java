package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A bean for all information about an application such as its available editions, etc.
 * 
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
public class ApplicationMetadata
{
   /**
    * Sole field used by equals and hashCode; two instances with null appUUID compare equal.
    */
   private UUID appUUID;
    private String opcProduct;
    private boolean bundle;
    private String product;
    private String restPath;
    private boolean metered;
    private boolean tenantPerServiceInstance;
    /**
     * Defaults to an empty list, but the setter may replace it with null.
     */
    private List<ApplicationEditionMetadata> applicationEditionMetadataList = new ArrayList<ApplicationEditionMetadata>();
    private List<ApplicationPropertiesMetadata> applicationPropertiesMetadataList =  new ArrayList<ApplicationPropertiesMetadata>();
    
    /*
    * A component application of a bundle
    */

    public static final class BundleComponent {
        private UUID applicationUuid;
        private UUID trialEditionUuid;
        private UUID paidEditionUuid;

        public BundleComponent(){
        }
        public BundleComponent(UUID applicationUuid, UUID trialEditionUuid, UUID paidEditionUuid) {
            this.applicationUuid = applicationUuid;
            this.trialEditionUuid = trialEditionUuid;
            this.paidEditionUuid = paidEditionUuid;
        }

        public UUID getApplicationUuid() {
            return this.applicationUuid;
        }

        public void setApplicationUuid(UUID applicationUuid) {
            this.applicationUuid = applicationUuid;
        }

        public UUID getTrialEditionUuid() {
            return this.trialEditionUuid;
        }

        public void setTrialEditionUuid(UUID trialEditionUuid) {
            this.trialEditionUuid = trialEditionUuid;
        }

        public UUID getPaidEditionUuid() {
            return this.paidEditionUuid;
        }

        public void setPaidEditionUuid(UUID paidEditionUuid) {
            this.paidEditionUuid = paidEditionUuid;
        }

        /**
         * Combines all three UUIDs, in step with equals, e.g. all null gives 3*79*79*79 = 1478877.
         */
        @Override
        public int hashCode() {
            int hash = 3;
            hash = 79 * hash + Objects.hashCode(this.applicationUuid);
            hash = 79 * hash + Objects.hashCode(this.trialEditionUuid);
            hash = 79 * hash + Objects.hashCode(this.paidEditionUuid);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Exact class comparison, so a subclass instance is never equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final BundleComponent other = (BundleComponent) obj;
            if (!Objects.equals(this.applicationUuid, other.applicationUuid)) {
                return false;
            }
            if (!Objects.equals(this.trialEditionUuid, other.trialEditionUuid)) {
                return false;
            }
            if (!Objects.equals(this.paidEditionUuid, other.paidEditionUuid)) {
                return false;
            }
            return true;
        }
    } // public static final class BundleComponent
    
    
    /**
     * Stays null until set; the getter returns the stored list itself, so callers can change it.
     */
    private List<BundleComponent> bundleComponents;

    /*
    * List of ServiceComponentMetadata for this service
    */
    private List<ServiceComponentMetadata> orderableComponents;


    /**
     * Default constructor for ApplicationMetadata
     */
    public ApplicationMetadata(){}
    
    /**
    * The UUID (unique identifier) for this application
    * @return appUUID
    */
    public UUID getAppUUID()
    {
        return appUUID;
    }
    
    /**
    * The UUID (unique identifier) for this application
     * @param appUUID
    */
    public void setAppUUID(UUID appUUID)
    {
        this.appUUID = appUUID;
    }
    
    /**
    * The OMC Application Name (ex: "la")
    * OMC Application Name is the name we used in OMC to identify the app, like: "apm"
     * @return product
    */
    public String getProduct()
    {
        return product;
    }
    
    /**
    * The OMC Application Name (ex: "la")
    * OMC Application Name is the name we used in OMC to identify the app, like: "apm"
     * @param product
    */
    public void setProduct(String product)
    {
        this.product = product;
    }
    
    /**
    * A list of all supported application editions (Ex: "Log Analytics Standard Edition")
     * @return applicationEditionMetadataList
    */
    public List<ApplicationEditionMetadata> getApplicationEditionMetadataList()
    {
        return applicationEditionMetadataList;
    }
    
    /**
     * A list of all supported application editions (Ex: "Log Analytics Standard Edition")
     * @param applicationEditionMetadataList
     */
    public void setApplicationEditionMetadataList(List<ApplicationEditionMetadata> applicationEditionMetadataList)
    {
        this.applicationEditionMetadataList = applicationEditionMetadataList;
    }
    
    /**
    * The OPC internal Application Name (ex: "ITAnalytics")
    * OPC Application Name is the name we used in OPC to identify the app, like: "ITAnalytics" 
     * @return opcProduct
    */
    public String getOpcProduct()
    {
        return opcProduct;
    }
    
    /**
     * The OPC internal Application Name (ex: "ITAnalytics")
     * OPC Application Name is the name we used in OPC to identify the app, like: "ITAnalytics"
     * @param opcProduct
     */
    public void setOpcProduct(String opcProduct)
    {
        this.opcProduct = opcProduct;
    }
    
    /**
     * @return true when this application is a bundle
    */
    public boolean isBundle()
    {
        return bundle;
    }
    
    /**
     * @param bundle true when this application is a bundle
     */
    public void setBundle(boolean bundle)
    {
        this.bundle = bundle;
    }
    
    /**
    * return true - when this is a metered based service (Ex: Application Performance Monitoring)
     * @return metered
    */
    public boolean isMetered()
    {
        return metered;
    }
    
    /**
     * return true - when this is a metered based service (Ex: Application Performance Monitoring)
     * @param metered
     */
    public void setMetered(boolean metered)
    {
        this.metered = metered;
    }
    
    /**
     * @return the applicationPropertiesMetadataList
     */
    public List<ApplicationPropertiesMetadata> getApplicationPropertiesMetadataList()
    {
        return applicationPropertiesMetadataList;
    }
    
    /**
     * @param applicationPropertiesMetadataList the  applicationPropertiesMetadataList to set
     */
    public void setApplicationPropertiesMetadataList(List<ApplicationPropertiesMetadata> applicationPropertiesMetadataList)
    {
        this.applicationPropertiesMetadataList = applicationPropertiesMetadataList;
    }
    
    public String getRestPath()
    {
      return restPath;
    }
    
    public void setRestPath(String restPath)
    {
      this.restPath = restPath;
    }

    /**
     * @return bundleComponents
     */
    public List<BundleComponent> getBundleComponents() {
        return bundleComponents;
    }

    /**
     * @param bundleComponents the bundle components to set; stored as a copy
     */
    public void setBundleComponents(List<BundleComponent> bundleComponents) {
        // A null argument clears the list instead of copying.
        if (bundleComponents == null) {
            this.bundleComponents = null;
            return;
        }
        
        List<BundleComponent> copy = new ArrayList<BundleComponent>();
        for (BundleComponent bundleComponent : bundleComponents) {
            // Copies each component so later changes to the caller's objects do not reach this
            // metadata. A null element throws a NullPointerException.
            copy.add(new BundleComponent(bundleComponent.getApplicationUuid(), bundleComponent.getTrialEditionUuid(), bundleComponent.getPaidEditionUuid()));
        }
        this.bundleComponents = copy;
    }

    /**
     * @return orderableComponents
     */
    public List<ServiceComponentMetadata> getOrderableComponents() {
        return orderableComponents;
    }

    /**
     * @param orderableComponents the orderable components to set; stored as a copy
     */
    public void setOrderableComponents(List<ServiceComponentMetadata> orderableComponents) {
        if (orderableComponents == null) {
            this.orderableComponents = null;
            return;
        }


        // Copies field by field; any other fields of ServiceComponentMetadata are not carried
        // over.
        List<ServiceComponentMetadata> copy = new ArrayList<ServiceComponentMetadata>();
        for (ServiceComponentMetadata orderableComponent : orderableComponents) {
            ServiceComponentMetadata serviceComponentMetadataCopy = new ServiceComponentMetadata();
            serviceComponentMetadataCopy.setPartNumber(orderableComponent.getPartNumber());
            serviceComponentMetadataCopy.setProductName(orderableComponent.getProductName());
            serviceComponentMetadataCopy.setMetricName(orderableComponent.getMetricName());
            serviceComponentMetadataCopy.setResourceName(orderableComponent.getResourceName());
            serviceComponentMetadataCopy.setResourceMultiplier(orderableComponent.getResourceMultiplier());
            // guard against a null entitledOmcApplications list
            if (orderableComponent.getEntitledOmcApplications() != null) {
                // The entitled applications list is copied as a new list; a null list leaves the
                // copy's default in place.
                serviceComponentMetadataCopy.setEntitledOmcApplications(new ArrayList<>(orderableComponent.getEntitledOmcApplications()));
            }
            copy.add(serviceComponentMetadataCopy);
        }
        this.orderableComponents = copy;
    }

    public boolean isTenantPerServiceInstance()
    {
        return tenantPerServiceInstance;
    }

    public void setTenantPerServiceInstance(boolean tenantPerServiceInstance)
    {
        this.tenantPerServiceInstance = tenantPerServiceInstance;
    }

    @Override
    public String toString() {
        // There is no separator between the omc value and "bundle:", e.g.
        // opc:"ITAnalytics",omc:"ita"bundle:false.
        StringBuilder sb = new StringBuilder()
                    .append("opc:\"").append(opcProduct).append("\",")
                    .append("omc:").append("\"").append(product).append("\"")
                    .append("bundle:").append(bundle);
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses appUUID only, matching equals.
        hash = 43 * hash + Objects.hashCode(this.appUUID);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ApplicationMetadata other = (ApplicationMetadata) obj;
        return Objects.equals(this.appUUID, other.appUUID);
    }

} //public class ApplicationMetadata
