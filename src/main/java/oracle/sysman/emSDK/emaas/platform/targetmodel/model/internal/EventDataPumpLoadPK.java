/*
 * Composite identifier class for EventDataPumpLoad, pairing a namespace id with an extract id. JPA
 * uses it for lookups by key, and its value-based equals and hashCode make two keys built from the
 * same values interchangeable.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Composite primary key of EventDataPumpLoad
 */
public class EventDataPumpLoadPK implements Serializable {
    /**
     * Default Constructor
     */
    public EventDataPumpLoadPK() {
    }

    public EventDataPumpLoadPK(String namespaceId, Long extractId) {
        this.namespaceId = namespaceId;
        this.extractId = extractId;
    }

    /**
     * @return the namespaceId
     */
    public String getNamespaceId() {
        return namespaceId;
    }

    /**
     * @param namespaceId
     *            the namespaceId to set
     */
    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * @return the extractId
     */
    public Long getExtractId() {
        return extractId;
    }

    /**
     * @param extractId
     *            the extractId to set
     */
    public void setExtractId(Long extractId) {
        this.extractId = extractId;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Exact class comparison rejects subclasses as well as unrelated types.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventDataPumpLoadPK other = (EventDataPumpLoadPK) obj;

        // Both parts must match: ("ns1", 9) and ("ns2", 9) are different keys.
        return ObjectUtils.equals(this.namespaceId, other.namespaceId) && ObjectUtils.equals(this.extractId, other.extractId);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, which keeps the hash contract.
        return ObjectUtils.hash(namespaceId, extractId);
    }

    private String namespaceId;
    private Long extractId;

    @Override
    public String toString() {
        return "EventDataPumpLoadPK [" + namespaceId + " : " + extractId + "]";
    }

}
