/*
 * Composite identifier class for EventDataPumpLoadDetails, holding the extract id and file name
 * that JPA uses to find and cache entities. equals and hashCode are value-based over these two
 * fields, so two keys built separately from the same values identify the same row.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Composite primary key of EventDataPumpLoadDetails
 */
public class EventDataPumpLoadDetailsPK implements Serializable {
    /**
     * Default Constructor
     */
    public EventDataPumpLoadDetailsPK() {
    }

    public EventDataPumpLoadDetailsPK(Long extractId, String extractFileName) {
        this.extractId = extractId;
        this.extractFileName = extractFileName;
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

    /**
     * @return the extractFileName
     */
    public String getExtractFileName() {
        return extractFileName;
    }

    /**
     * @param extractFileName
     *            the extractFileName to set
     */
    public void setExtractFileName(String extractFileName) {
        this.extractFileName = extractFileName;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventDataPumpLoadDetailsPK other = (EventDataPumpLoadDetailsPK) obj;

        // Both fields must match: (5, "a.dat") and (5, "b.dat") are different keys.
        return ObjectUtils.equals(this.extractId, other.extractId) && ObjectUtils.equals(this.extractFileName, other.extractFileName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys get equal hash codes.
        return ObjectUtils.hash(extractId, extractFileName);
    }

    private Long extractId;
    private String extractFileName;

    @Override
    public String toString() {
        return "EventDataPumpLoadDetailsPK [" + extractId + " : " + extractFileName + " ] ";
    }

}
