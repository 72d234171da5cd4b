/*
 * Groups all subscription data for one tenant: its identifiers, a modification time and three
 * lists holding service subscriptions, subscribed applications and terminated applications. A
 * freshly built object has three empty lists, while the copy constructor reproduces the source's
 * lists element by element through the element types' own copy constructors. The getters and
 * setters hand over the lists themselves, so callers share them with this object. mtime is a boxed
 * Long and may be null, unlike internalTenantId, which defaults to 0.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JavaBean representing a tenant's customer subscriptions, subscribed
 * applications and terminated applications.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CustomerSubscriptions implements Serializable{

    private String tenantId;
    private long internalTenantId;
    private Long mtime;
    private List<CustomerSubscription> customerSubscriptions;
    private List<SubscribedApplication> subscribedApplications;
    private List<SubscribedApplication> terminatedApplications;

    /**
     * Starting with empty lists lets callers add entries without null checks; only a setter or the
     * copy constructor can make a list null.
     */
    public CustomerSubscriptions() {
        this.customerSubscriptions = new ArrayList<>();
        this.subscribedApplications = new ArrayList<>();
        this.terminatedApplications = new ArrayList<>();
    }
    
    /**
     * Builds a copy whose lists and list elements are new objects, so editing the copy's lists or
     * entries leaves the source unchanged; a null list in the source stays null, and a null
     * element inside a list throws NullPointerException from the element's copy constructor.
     */
    public CustomerSubscriptions(CustomerSubscriptions customerSubscriptions) {
        // copy constructor
        this.internalTenantId = customerSubscriptions.internalTenantId;
        this.tenantId = customerSubscriptions.tenantId;
        this.mtime = customerSubscriptions.mtime;
        
        if(customerSubscriptions.customerSubscriptions != null) {
            this.customerSubscriptions = new ArrayList<>();
            for (CustomerSubscription customerSubscription : customerSubscriptions.customerSubscriptions) {
                this.customerSubscriptions.add(new CustomerSubscription(customerSubscription));
            }
        }
        else {
            // Null is carried over instead of being replaced with an empty list, so the copy's
            // JSON output omits the property just as the source's does.
            this.customerSubscriptions = null;
        }
        
        if(customerSubscriptions.subscribedApplications != null) {
            this.subscribedApplications = new ArrayList<>();
            for (SubscribedApplication app : customerSubscriptions.subscribedApplications) {
                this.subscribedApplications.add(new SubscribedApplication(app));
            }
        }
        else {
            this.subscribedApplications = null;
        }
        
        if(customerSubscriptions.terminatedApplications != null) {
            this.terminatedApplications = new ArrayList<>();
            for (SubscribedApplication app : customerSubscriptions.terminatedApplications) {
                this.terminatedApplications.add(new SubscribedApplication(app));
            }
        }
        else {
            this.terminatedApplications = null;
        }
    }

    public List<CustomerSubscription> getCustomerSubscriptions() {
        return customerSubscriptions;
    }

    public void setCustomerSubscriptions(List<CustomerSubscription> customerSubscriptions) {
        this.customerSubscriptions = customerSubscriptions;
    }

    public List<SubscribedApplication> getSubscribedApplications() {
        return subscribedApplications;
    }

    public void setSubscribedApplications(List<SubscribedApplication> subscribedApplications) {
        this.subscribedApplications = subscribedApplications;
    }

    public List<SubscribedApplication> getTerminatedApplications() {
        return terminatedApplications;
    }

    public void setTerminatedApplications(List<SubscribedApplication> terminatedApplications) {
        this.terminatedApplications = terminatedApplications;
    }
    
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public long getInternalTenantId() {
        return internalTenantId;
    }

    public void setInternalTenantId(long internalTenantId) {
        this.internalTenantId = internalTenantId;
    }
    
    public Long getMtime() {
        return mtime;
    }

    /**
     * No range check is made; null is accepted and leaves the time unset.
     */
    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }
    
    @Override
    public String toString() {
        // Prints the three lists through their own toString, so each CustomerSubscription shows
        // its flags and editions while each application shows only its name.
        return " [ TenantID=" + getTenantId() 
                + ", InternalTenantID=" + getInternalTenantId()
                + ", mtime="+ getMtime()
                +", CustomerSubscriptions=" + customerSubscriptions 
                +" , SubscribedApplications=" + subscribedApplications
                +" , TerminatedApplications=" + terminatedApplications
                +"]"; 
    }
    
}
