package oracle.sysman.emSDK.emaas.ocs.model.monitoring;

import java.util.Date;

/**
 * Snapshot timing for one daemon, tracked separately for the DP and OSS stores. The unprefixed
 * creation time, restoration time and failure reason are derived from those two by
 * calculateDerivedMetrics.
 */
public class LastSnapshotDateMetric {

    private String daemonName;

    private Date lastSnapshotCreationTime;

    private Date lastSnapshotRestorationTime;

    private long secondsSinceLastSuccessfulSnapshotCreation;

    private String snapshotLoadFailureReason;

    private Date lastDPSnapshotCreationTime;

    private Date lastDPSnapshotRestorationTime;

    private long secondsSinceLastSuccessfulDPSnapshotCreation;

    private String dpSnapshotLoadFailureReason;

    private Date lastOSSSnapshotCreationTime;

    private Date lastOSSSnapshotRestorationTime;

    private long secondsSinceLastSuccessfulOSSSnapshotCreation;

    private String ossSnapshotLoadFailureReason;

    /**
     * No-argument constructor, so instances can be built empty and filled in through the setters.
     */
    public LastSnapshotDateMetric() {}

    /**
     * Constructor for LastSnapshotDateMetric
     * @param daemonName Name of the daemon
     * @param lastSnapshotDate Date when the last snapshot was taken
     */

    public LastSnapshotDateMetric(String daemonName, Date lastSnapshotDate) {
        this.daemonName = daemonName;
        this.lastSnapshotCreationTime = lastSnapshotDate;
    }


    /**
     * Sets the daemon name
     * @param daemonName : Name of the daemon
     */
    public void setDaemonName(String daemonName) {
        this.daemonName = daemonName;
    }

    /**
     * Gets the daemon name
     * @return Name of the daemon
     */
    public String getDaemonName() {
        return daemonName;
    }

    /**
     * Gets the date when the last snapshot was taken
     * @return Date when the last snapshot was taken.
     */
    public Date getLastSnapshotCreationTime() {
        return lastSnapshotCreationTime;
    }

    /**
     * Sets the date when the last snapshot was taken
     * @param lastSnapshotCreationTime The date when the last snapshot was taken
     */
    public void setLastSnapshotCreationTime(Date lastSnapshotCreationTime) {
        this.lastSnapshotCreationTime = lastSnapshotCreationTime;
    }

    /**
     * Gets the date when the snapshot was last successfully restored
     * @return Date
     */
    public Date getLastSnapshotRestorationTime() {
        return lastSnapshotRestorationTime;
    }

    /**
     * Sets the date when the snapshot was last successfully restored
     */
    public void setLastSnapshotRestorationTime(Date lastSnapshotRestorationTime) {
        this.lastSnapshotRestorationTime = lastSnapshotRestorationTime;
    }

    /**
     * Gets the number of seconds since last successful snapshot creation
     * @return Number of seconds since last successful snapshot creation
     */
    public long getSecondsSinceLastSuccessfulSnapshotCreation() {
        // While a creation time is set, the age is recomputed from the wall clock on every read
        // and overwrites any value given to the setter. With no creation time, the stored or
        // default value of 0 is returned. For example, a creation time 90,500 ms ago gives 90
        // seconds, because integer division truncates.
        if ( lastSnapshotCreationTime != null) {
            // A creation time in the future gives a negative number of seconds.
            secondsSinceLastSuccessfulSnapshotCreation = (System.currentTimeMillis() - lastSnapshotCreationTime.getTime()) / 1000;
        }
        return secondsSinceLastSuccessfulSnapshotCreation;
    }

    /**
     * Sets the number of seconds since last successful snapshot creation
     */
    public void setSecondsSinceLastSuccessfulSnapshotCreation(long secondsSinceLastSuccessfulSnapshotCreation) {
        // This value only survives while the creation time is null; otherwise the getter replaces
        // it.
        this.secondsSinceLastSuccessfulSnapshotCreation = secondsSinceLastSuccessfulSnapshotCreation;
    }

    /**
     * Gets the date when the last snapshot for DP was taken
     * @return Date
     */
    public Date getLastDPSnapshotCreationTime() {
        return lastDPSnapshotCreationTime;
    }

    /**
     * Sets the date when the last snapshot for DP was taken
     */
    public void setLastDPSnapshotCreationTime(Date lastSnapshotCreationTime) {
        this.lastDPSnapshotCreationTime = lastSnapshotCreationTime;
    }

    /**
     * Gets the date when the last snapshot for DP was last successfully restored
     * @return Date
     */
    public Date getLastDPSnapshotRestorationTime() {
        return lastDPSnapshotRestorationTime;
    }

    /**
     * Sets the date when the snapshot for DP was last successfully restored
     */
    public void setLastDPSnapshotRestorationTime(Date lastSnapshotRestorationTime) {
        this.lastDPSnapshotRestorationTime = lastSnapshotRestorationTime;
    }

    /**
     * Gets the number of seconds since last successful snapshot creation for DP
     * @return Number of seconds since last successful snapshot creation for DP
     */
    public long getSecondsSinceLastSuccessfulDPSnapshotCreation() {
        // Same rule as the unprefixed age: recomputed from the DP creation time when it is set,
        // otherwise the stored value is returned.
        if ( lastDPSnapshotCreationTime != null) {
            secondsSinceLastSuccessfulDPSnapshotCreation = (System.currentTimeMillis() - lastDPSnapshotCreationTime.getTime()) / 1000;
        }
        return secondsSinceLastSuccessfulDPSnapshotCreation;
    }

    /**
     * Sets the number of seconds since last successful snapshot creation for DP
     */
    public void setSecondsSinceLastSuccessfulDPSnapshotCreation(long secondsSinceLastSuccessfulDPSnapshotCreation) {
        this.secondsSinceLastSuccessfulDPSnapshotCreation = secondsSinceLastSuccessfulDPSnapshotCreation;
    }

    /**
     * returns the reason for the failure while loading the snapshot to DP
     * @return Reason for the failure while loading the DP snapshot.
     */
    public String getDPSnapshotLoadFailureReason() {
        return dpSnapshotLoadFailureReason;
    }

    /**
     * Sets the reason for the failure while loading the snapshot to DP
     * @param reason Reason for the failure while loading the DP snapshot.
     */
    public void setDPSnapshotLoadFailureReason(String reason) {
        this.dpSnapshotLoadFailureReason = reason;
    }

    /**
     * Gets the date when the last snapshot for OSS was taken
     * @return Date
     */
    public Date getLastOSSSnapshotCreationTime() {
        return lastOSSSnapshotCreationTime;
    }

    /**
     * Sets the date when the last snapshot for OSS was taken
     */
    public void setLastOSSSnapshotCreationTime(Date lastSnapshotCreationTime) {
        this.lastOSSSnapshotCreationTime = lastSnapshotCreationTime;
    }

    /**
     * Gets the date when the last snapshot for OSS was last successfully restored
     * @return Date
     */
    public Date getLastOSSSnapshotRestorationTime() {
        return lastOSSSnapshotRestorationTime;
    }

    /**
     * Sets the date when the snapshot for OSS was last successfully restored
     */
    public void setLastOSSSnapshotRestorationTime(Date lastSnapshotRestorationTime) {
        this.lastOSSSnapshotRestorationTime = lastSnapshotRestorationTime;
    }

    /**
     * Gets the number of seconds since last successful snapshot creation for OSS
     * @return Number of seconds since last successful snapshot creation for OSS
     */
    public long getSecondsSinceLastSuccessfulOSSSnapshotCreation() {
        // Same rule for OSS: the setter's value is overwritten whenever an OSS creation time
        // exists.
        if (lastOSSSnapshotCreationTime != null) {
            secondsSinceLastSuccessfulOSSSnapshotCreation = (System.currentTimeMillis() - lastOSSSnapshotCreationTime.getTime()) / 1000;
        }
        return secondsSinceLastSuccessfulOSSSnapshotCreation;
    }

    /**
     * Sets the number of seconds since last successful snapshot creation for OSS
     */
    public void setSecondsSinceLastSuccessfulOSSSnapshotCreation(long secondsSinceLastSuccessfulOSSSnapshotCreation) {
        this.secondsSinceLastSuccessfulOSSSnapshotCreation = secondsSinceLastSuccessfulOSSSnapshotCreation;
    }

    /**
     * returns the reason for the failure while loading the snapshot to OSS
     * @return Reason for the failure while loading the OSS snapshot.
     */
    public String getOSSSnapshotLoadFailureReason() {
        return ossSnapshotLoadFailureReason;
    }

    /**
     * Sets the reason for the failure while loading the snapshot to OSS
     * @param reason Reason for the failure while loading the OSS snapshot.
     */
    public void setOSSSnapshotLoadFailureReason(String reason) {
        this.ossSnapshotLoadFailureReason = reason;
    }

    /**
     * Returns the derived snapshot load failure reason.
     * @return snapshotLoadFailureReason The reason for the failure while loading the snapshot.
     */
    public String getSnapshotLoadFailureReason() {
        // This is only meaningful after calculateDerivedMetrics has run, unless it was set
        // directly.
        return snapshotLoadFailureReason;
    }

    /**
     * Sets the reason for the failure while loading the snapshot.
     */
    public void setSnapshotLoadFailureReason(String snapshotLoadFailureReason) {
        this.snapshotLoadFailureReason = snapshotLoadFailureReason;
    }

    /**
     * Calculate derived metrics (getSnapshotLoadFailureReason, getLastSnapshotCreationTime, getLastSnapshotRestorationTime)
     */
    public void calculateDerivedMetrics() {
        // take the values of the most recent snapshot (OSS wins a tie):
        // 1-set the recent snapshot creation date as the creation date for snapshot
        // 2-set the last restoration date of recent snapshot as the restoration date for snapshot
        // 3-set the failure reason for recent snapshot as the failure reason for snapshot

        if ( lastOSSSnapshotCreationTime != null && ((lastDPSnapshotCreationTime == null) || !lastDPSnapshotCreationTime.after(lastOSSSnapshotCreationTime))) {
            // OSS is used when it is the only store with a creation time, or when DP is not
            // strictly newer. Equal times therefore pick OSS.
            this.lastSnapshotCreationTime = this.lastOSSSnapshotCreationTime;
            this.lastSnapshotRestorationTime = this.lastOSSSnapshotRestorationTime;
            this.snapshotLoadFailureReason = this.ossSnapshotLoadFailureReason;
        } else {
            // DP is also chosen when both creation times are null. All three derived fields then
            // become null, which clears any earlier values.
            this.lastSnapshotCreationTime = this.lastDPSnapshotCreationTime;
            this.lastSnapshotRestorationTime = this.lastDPSnapshotRestorationTime;
            this.snapshotLoadFailureReason = this.dpSnapshotLoadFailureReason;
        }
    }
}
