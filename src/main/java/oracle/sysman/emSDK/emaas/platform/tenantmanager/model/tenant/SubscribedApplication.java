/*
 * Describes one subscribed application by name plus three flags, with a copy constructor and value
 * equality over all four fields. It is the element type of the subscribed and terminated
 * application lists in the tenant's subscription data, whose copy constructor calls the copy
 * constructor here for each entry.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JavaBean representing a subscribed application.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SubscribedApplication implements Serializable {

    private String applicationName;
    private boolean moreResourcesAllowed;
    private boolean disabled = false;
    private boolean trial = false;
    
    /**
     * Leaves moreResourcesAllowed false, unlike CustomerSubscription, whose no-arg constructor
     * sets it true.
     */
    public SubscribedApplication() {

    }
    
    /**
     * Copies all four fields, which are either primitives or an immutable String, so the copy
     * shares no mutable state with the source.
     */
    public SubscribedApplication(SubscribedApplication subscribedApplication) {
        this.applicationName = subscribedApplication.applicationName;
        this.disabled = subscribedApplication.disabled;
        this.moreResourcesAllowed = subscribedApplication.moreResourcesAllowed;
        this.trial = subscribedApplication.trial;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String serviceType) {
        this.applicationName = serviceType;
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

    @Override
    public String toString() {
        // Prints only the name, so two applications that differ only in their flags look the same
        // in logs yet are not equal.
        return "{ applicationName=" + getApplicationName() + " }";
    }

    @Override
    public int hashCode() {
        // Folds in every field that equals checks; with a null name and all flags false, the steps
        // give 145, 4205, 121945 and finally 3536405.
        int hash = 5;
        hash = 29 * hash + Objects.hashCode(this.applicationName);
        hash = 29 * hash + (this.moreResourcesAllowed ? 1 : 0);
        hash = 29 * hash + (this.disabled ? 1 : 0);
        hash = 29 * hash + (this.trial ? 1 : 0);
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
        // Requires an exact class match, so subclass instances never equal a plain
        // SubscribedApplication.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SubscribedApplication other = (SubscribedApplication) obj;
        if (this.moreResourcesAllowed != other.moreResourcesAllowed) {
            return false;
        }
        if (this.disabled != other.disabled) {
            return false;
        }
        if (this.trial != other.trial) {
            return false;
        }
        if (!Objects.equals(this.applicationName, other.applicationName)) {
            return false;
        }
        return true;
    }
    
}
