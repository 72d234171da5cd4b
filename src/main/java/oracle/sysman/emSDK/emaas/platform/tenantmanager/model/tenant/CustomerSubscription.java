/*
 * Models one service-type subscription as a set of flags plus a list of editions, each edition
 * carrying a name, its own resource flag and an optional expiry date. Both classes are plain beans
 * filled by setters or by JSON/XML binding, with null properties left out of JSON output and
 * unknown JSON properties ignored. Their copy constructors build a new outer object and new
 * Edition objects, so adding or removing editions on a copy leaves the source alone. Only Edition
 * defines value equality; CustomerSubscription compares by identity.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JavaBean representing a generalized customer subscription.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CustomerSubscription implements Serializable {

    private String serviceType;
    private List<Edition> editions;
    private boolean moreResourcesAllowed;
    private boolean disabled = false;
    private boolean terminated = false;
    private boolean trial = false;

    /**
     * A new subscription allows more resources by default, unlike a new Edition or
     * SubscribedApplication, whose flag starts false; the other three flags start false.
     */
    public CustomerSubscription() {
        this.moreResourcesAllowed = true;
    }
    
    /**
     * Copies every field of the source; a null source throws NullPointerException, and a null
     * editions list stays null rather than becoming empty.
     */
    public CustomerSubscription(CustomerSubscription customerSubscription) {
        this.serviceType = customerSubscription.serviceType;
        this.disabled = customerSubscription.disabled;
        this.moreResourcesAllowed = customerSubscription.moreResourcesAllowed;
        this.trial = customerSubscription.trial;
        this.terminated = customerSubscription.terminated;
        
        if(customerSubscription.editions != null) {
            this.editions = new ArrayList<>();
            for (Edition edition : customerSubscription.editions) {
                // Each edition is rebuilt through Edition's copy constructor, so a null entry in
                // the source list throws NullPointerException here.
                this.editions.add(new Edition(edition));
            }
        }
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Returns the live list, so changes made through it alter this subscription.
     */
    public List<Edition> getEditions() {
        return editions;
    }

    public void setEditions(List<Edition> editionList) {
        this.editions = editionList;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public boolean isMoreResourcesAllowed() {
        return moreResourcesAllowed;
    }

    public void setMoreResourcesAllowed(boolean arg) {
        this.moreResourcesAllowed = arg;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean arg) {
        this.disabled = arg;
    }
    
    public boolean isTerminated() {
      return terminated;
    }
    
    public void setTerminated(boolean terminated) {
      this.terminated = terminated;
    }

    @Override
    public String toString() {
        return "{ serviceType=" + getServiceType()
                + ", trial=" + isTrial()
                + ", disabled=" + isDisabled()
                + ", terminated=" + isTerminated()
                + ", moreResourcesAllowed=" + isMoreResourcesAllowed()
                + ", editions={ " + getEditions() + " }";
    }

    @XmlRootElement
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public static class Edition implements Serializable{

        private String editionName;
        private boolean moreResourcesAllowed;
        private Date expiredDate;
        
        /**
         * No-arg constructor needed by JAXB binding; all fields start null or false.
         */
        public Edition() {}
        
        public Edition(Edition edition) {
            this.editionName = edition.editionName;
            this.moreResourcesAllowed = edition.moreResourcesAllowed;
            // The expiry Date object is shared with the source, not cloned, so changing it through
            // one edition shows in the other.
            this.expiredDate = edition.expiredDate;
        }

        public String getEditionName() {
            return editionName;
        }

        public void setEditionName(String editionName) {
            this.editionName = editionName;
        }

        public boolean isMoreResourcesAllowed() {
            return moreResourcesAllowed;
        }

        public void setMoreResourcesAllowed(boolean moreResourcesAllowed) {
            this.moreResourcesAllowed = moreResourcesAllowed;
        }

        public Date getExpiredDate() {
            return expiredDate;
        }

        public void setExpiredDate(Date expiredDate) {
            this.expiredDate = expiredDate;
        }
        
        public boolean isExpired() {
            // Any non-null expiry date counts as expired, whether it lies in the past or the
            // future.
            return this.expiredDate != null;
        }
        
        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal editions hash alike;
            // an edition with a null name, a false flag and a null date hashes to 7*67*67*67 =
            // 2105341, because Objects.hashCode gives 0 for null.
            int hash = 7;
            hash = 67 * hash + Objects.hashCode(this.editionName);
            hash = 67 * hash + (this.moreResourcesAllowed ? 1 : 0);
            hash = 67 * hash + Objects.hashCode(this.expiredDate);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Requires an exact class match, so an instance of a subclass never equals a plain
            // Edition.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Edition other = (Edition) obj;
            if (this.moreResourcesAllowed != other.moreResourcesAllowed) {
                return false;
            }
            if (!Objects.equals(this.editionName, other.editionName)) {
                return false;
            }
            if (!Objects.equals(this.expiredDate, other.expiredDate)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "{ editionName=" + getEditionName() + " expiredDate=" + getExpiredDate() + " }";
        }
    }
}
