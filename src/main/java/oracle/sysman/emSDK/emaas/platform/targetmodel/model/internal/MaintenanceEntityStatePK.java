/*
 * Composite key for MaintenanceEntityState, named by its @IdClass. JPA uses it to look up rows by
 * (maintenanceId, meId, occurrenceNumber) and to tell cached instances apart. equals and hashCode
 * use the same three fields, so keys that are equal also hash alike, which the persistence
 * context's maps rely on.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary Key Class for MaintenanceEntityState
 *
 */
public class MaintenanceEntityStatePK implements Serializable{

    private static final long serialVersionUID = 0L;
    
    private String maintenanceId;
	private String meId;
	private Integer occurrenceNumber;
	
	/**
	 * JPA creates key instances through this public no-argument constructor and then fills in the
	 * fields, so it must stay.
	 */
	public MaintenanceEntityStatePK() {
		super();
	}
	
    /**
     * @param maintenanceId
     * @param meId
     * @param occurrenceNumber
     */
    public MaintenanceEntityStatePK(String maintenanceId, String meId, Integer occurrenceNumber) {
        super();
        this.maintenanceId = maintenanceId;
        this.meId = meId;
        this.occurrenceNumber = occurrenceNumber;
    }
    /**
     * @return the maintenanceId
     */
    public String getMaintenanceId() {
        return maintenanceId;
    }
    /**
     * @param maintenanceId the maintenanceId to set
     */
    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
    /**
     * @return the meId
     */
    public String getMeId() {
        return meId;
    }
    /**
     * @param meId the meId to set
     */
    public void setMeId(String meId) {
        this.meId = meId;
    }
    /**
     * @return the occurrenceNumber
     */
    public Integer getOccurrenceNumber() {
        return occurrenceNumber;
    }
    /**
     * @param occurrenceNumber the occurrenceNumber to set
     */
    public void setOccurrenceNumber(Integer occurrenceNumber) {
        this.occurrenceNumber = occurrenceNumber;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Any field added to the key must be added here and in equals together, or equal keys may
        // hash differently.
        return ObjectUtils.hash(this.maintenanceId, this.meId, this.occurrenceNumber);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        
        // The null and exact-class checks run before the cast, so a subclass or any other type
        // gives false rather than a ClassCastException.
        if (obj == null) return false;            
        if (getClass() != obj.getClass()) return false;
        if (this == obj) return true;

        MaintenanceEntityStatePK other = (MaintenanceEntityStatePK) obj;

        return ObjectUtils.equals(this.maintenanceId, other.maintenanceId) && 
               ObjectUtils.equals(this.meId, other.meId) &&
               ObjectUtils.equals(this.occurrenceNumber, other.occurrenceNumber);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "MaintenanceEntityStatePK [maintenanceId=" + maintenanceId
                + ", meId=" + meId + ", occurrenceNumber=" + occurrenceNumber
                + "]";
    }

}
