/*
 * Base mapping for performance metric rows keyed by ME id and metric group name, keeping one row
 * per pair with its last collection time and row update time. Subclasses supply getKey to build
 * the matching PerfMetricLatestPK.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AbstractPerfMetricLatest extends ZDTContext implements Serializable {
	
	private static final long serialVersionUID = -1L;

	@Id
	@Column(name="ME_ID", nullable = false)
	protected String meId;

	@Id
  @Column(name="MG_NAME", nullable = false)
	protected String metricGroupName;
	
		
	/**
	 * This is a plain column rather than part of the id, so storing a newer collection replaces
	 * the value on the existing row.
	 */
	@Column(name="COLLECTION_TIME_UTC", nullable = false)
	protected Timestamp collectionTimeUtc;
  
  @Column(name="ROW_UPDATED_UTC")
  protected Timestamp rowUpdatedUtc;

	protected AbstractPerfMetricLatest() {
	}
	
	/**
	 * Sets all four mapped fields at once.
	 */
	protected AbstractPerfMetricLatest(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp rowUpdatedUtc) {
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTimeUtc;
		this.rowUpdatedUtc = rowUpdatedUtc;
	}

	/**
	 * Each concrete subclass decides how its id fields map into a PerfMetricLatestPK.
	 */
	abstract public PerfMetricLatestPK getKey();

	public Timestamp getCollectionTimeUtc() {
		return this.collectionTimeUtc;
	}

	public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
		this.collectionTimeUtc = collectionTimeUtc;
	}

	public String getMeId() {
		return meId;
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}
	
  public String getMetricGroupName() {
    return metricGroupName;
  }

  public void setMetricGroupName(String metricGroupName) {
    this.metricGroupName = metricGroupName;
  }

  public Timestamp getRowUpdatedUtc() {
    return rowUpdatedUtc;
  }

  public void setRowUpdatedUtc(Timestamp rowUpdatedUtc) {
    this.rowUpdatedUtc = rowUpdatedUtc;
  }

	/**
	 * Omits the row update time.
	 */
	public String toString() {
		return "[ME Id: " + meId + ", Metric Group:" + metricGroupName + ", Collection Time:" + collectionTimeUtc + "]";
	}
}
