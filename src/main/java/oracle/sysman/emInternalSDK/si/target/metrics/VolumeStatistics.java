package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Metric row for one volume, read through its getters because access is by property. The column
 * names in COLUMN_NAMES and the getter annotations must stay in step.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="VolumeStatistics", type="TABLE")
public class VolumeStatistics implements Serializable {

	/**
	 * Changing the field set without bumping this value lets older serialized rows deserialize
	 * with missing or stale fields.
	 */
	private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "VolumeStatistics";

	/** The identifier */
	protected String identifier  = null;

	/** The volume state */
	protected String volumeState  = null;

	/** The read ops per sec */
	protected Number readOpsPerSec  = null;

	/** The write ops per sec */
	protected Number writeOpsPerSec  = null;

	/** The read bytes per sec */
	protected Number readBytesPerSec  = null;

	/** The write bytes per sec */
	protected Number writeBytesPerSec  = null;

	/** The available space in bytes */
	protected Number availableSpaceInBytes  = null;

	/** The used space in bytes */
	protected Number usedSpaceInBytes  = null;

	/** The space util pct */
	protected Number spaceUtilPct  = null;

	/** The referenced data in bytes */
	protected Number referencedDataInBytes  = null;

	/** The snap space usage in bytes */
	protected Number snapSpaceUsageInBytes  = null;
	
	/** The name for the Identifier column */
	public static final String NAME_Identifier = "Identifier";

	/** The name for the VolumeState column */
	public static final String NAME_VolumeState = "VolumeState";

	/** The name for the ReadOpsPerSec column */
	public static final String NAME_ReadOpsPerSec = "ReadOpsPerSec";

	/** The name for the WriteOpsPerSec column */
	public static final String NAME_WriteOpsPerSec = "WriteOpsPerSec";

	/** The name for the ReadBytesPerSec column */
	public static final String NAME_ReadBytesPerSec = "ReadBytesPerSec";

	/** The name for the WriteBytesPerSec column */
	public static final String NAME_WriteBytesPerSec = "WriteBytesPerSec";

	/** The name for the AvailableSpaceInBytes column */
	public static final String NAME_AvailableSpaceInBytes = "AvailableSpaceInBytes";

	/** The name for the UsedSpaceInBytes column */
	public static final String NAME_UsedSpaceInBytes = "UsedSpaceInBytes";

	/** The name for the SpaceUtilPct column */
	public static final String NAME_SpaceUtilPct = "SpaceUtilPct";

	/** The name for the ReferencedDataInBytes column */
	public static final String NAME_ReferencedDataInBytes = "ReferencedDataInBytes";

	/** The name for the SnapSpaceUsageInBytes column */
	public static final String NAME_SnapSpaceUsageInBytes = "SnapSpaceUsageInBytes";
	

	/** 
	 * Constructor 
	 * @param identifier
	 * @param volumeState
	 * @param readOpsPerSec
	 * @param writeOpsPerSec
	 * @param readBytesPerSec
	 * @param writeBytesPerSec
	 * @param availableSpaceInBytes
	 * @param usedSpaceInBytes
	 * @param referencedDataInBytes
	 * @param snapSpaceUsageInBytes
	 */
	@ConstructorProperties({"identifier", "volumeState", "readOpsPerSec", "writeOpsPerSec", "readBytesPerSec", "writeBytesPerSec", "availableSpaceInBytes", "usedSpaceInBytes", "referencedDataInBytes", "snapSpaceUsageInBytes"})
	public VolumeStatistics(
			String identifier,
			String volumeState,
			Number readOpsPerSec,
			Number writeOpsPerSec,
			Number readBytesPerSec,
			Number writeBytesPerSec,
			Number availableSpaceInBytes,
			Number usedSpaceInBytes,
			Number referencedDataInBytes,
			Number snapSpaceUsageInBytes) {

		// Every field is assigned below, so the null defaults on the field declarations only
		// matter if a constructor skips one.
		super();

		this.identifier = identifier;
		this.volumeState = volumeState;
		this.readOpsPerSec = readOpsPerSec;
		this.writeOpsPerSec = writeOpsPerSec;
		this.readBytesPerSec = readBytesPerSec;
		this.writeBytesPerSec = writeBytesPerSec;
		this.availableSpaceInBytes = availableSpaceInBytes;
		this.usedSpaceInBytes = usedSpaceInBytes;
		// This constructor takes no utilization value, so SpaceUtilPct starts null. The getter's
		// computeExpr gives the value, for example 25 used and 75 available bytes give
		// 25*100/(75+25) = 25.
		this.spaceUtilPct = null;
		this.referencedDataInBytes = referencedDataInBytes;
		this.snapSpaceUsageInBytes = snapSpaceUsageInBytes;
	}

	/** 
	 * Constructor 
	 * @param identifier
	 * @param volumeState
	 * @param readOpsPerSec
	 * @param writeOpsPerSec
	 * @param readBytesPerSec
	 * @param writeBytesPerSec
	 * @param availableSpaceInBytes
	 * @param usedSpaceInBytes
	 * @param spaceUtilPct
	 * @param referencedDataInBytes
	 * @param snapSpaceUsageInBytes
	 */
	@ConstructorProperties({"identifier", "volumeState", "readOpsPerSec", "writeOpsPerSec", "readBytesPerSec", "writeBytesPerSec", "availableSpaceInBytes", "usedSpaceInBytes", "spaceUtilPct", "referencedDataInBytes", "snapSpaceUsageInBytes"})
	public VolumeStatistics(
			String identifier,
			String volumeState,
			Number readOpsPerSec,
			Number writeOpsPerSec,
			Number readBytesPerSec,
			Number writeBytesPerSec,
			Number availableSpaceInBytes,
			Number usedSpaceInBytes,
			Number spaceUtilPct,
			Number referencedDataInBytes,
			Number snapSpaceUsageInBytes) {

		// Use this form when the utilization percentage is already known and should be carried as
		// given rather than left null.
		super();

		this.identifier = identifier;
		this.volumeState = volumeState;
		this.readOpsPerSec = readOpsPerSec;
		this.writeOpsPerSec = writeOpsPerSec;
		this.readBytesPerSec = readBytesPerSec;
		this.writeBytesPerSec = writeBytesPerSec;
		this.availableSpaceInBytes = availableSpaceInBytes;
		this.usedSpaceInBytes = usedSpaceInBytes;
		// The stored value is kept as passed, even if it does not match the computeExpr on the
		// getter. The two are never checked against each other.
		this.spaceUtilPct = spaceUtilPct;
		this.referencedDataInBytes = referencedDataInBytes;
		this.snapSpaceUsageInBytes = snapSpaceUsageInBytes;
	}

	/** 
	 * Gets the identifier
	 * @return The identifier
	 */
	@ColumnAttributes(componentType="oracle_si_volume_zfssa", name="Identifier", type="STRING", isKey="TRUE")
	public String getIdentifier() {
		// Identifier is the key column of the metric table (isKey="TRUE"), so rows are matched on
		// it.
		return identifier;
	}

	/** 
	 * Gets the volume state
	 * @return The volume state
	 */
	@ColumnAttributes(name="VolumeState", type="STRING")
	public String getVolumeState() {
		return volumeState;
	}

	/** 
	 * Gets the read ops per sec
	 * @return The read ops per sec
	 */
	@ColumnAttributes(name="ReadOpsPerSec", type="NUMBER")
	public Number getReadOpsPerSec() {
		return readOpsPerSec;
	}

	/** 
	 * Gets the write ops per sec
	 * @return The write ops per sec
	 */
	@ColumnAttributes(name="WriteOpsPerSec", type="NUMBER")
	public Number getWriteOpsPerSec() {
		return writeOpsPerSec;
	}

	/** 
	 * Gets the read bytes per sec
	 * @return The read bytes per sec
	 */
	@ColumnAttributes(name="ReadBytesPerSec", type="NUMBER")
	public Number getReadBytesPerSec() {
		return readBytesPerSec;
	}

	/** 
	 * Gets the write bytes per sec
	 * @return The write bytes per sec
	 */
	@ColumnAttributes(name="WriteBytesPerSec", type="NUMBER")
	public Number getWriteBytesPerSec() {
		return writeBytesPerSec;
	}

	/** 
	 * Gets the available space in bytes
	 * @return The available space in bytes
	 */
	@ColumnAttributes(name="AvailableSpaceInBytes", type="NUMBER")
	public Number getAvailableSpaceInBytes() {
		return availableSpaceInBytes;
	}

	/** 
	 * Gets the used space in bytes
	 * @return The used space in bytes
	 */
	@ColumnAttributes(name="UsedSpaceInBytes", type="NUMBER")
	public Number getUsedSpaceInBytes() {
		return usedSpaceInBytes;
	}

	/** 
	 * Gets the space util pct
	 * @return The space util pct
	 */
	@ColumnAttributes(computeExpr="((UsedSpaceInBytes*100)/(AvailableSpaceInBytes+UsedSpaceInBytes))", name="SpaceUtilPct", type="NUMBER")
	public Number getSpaceUtilPct() {
		// The value is null unless the eleven-argument constructor supplied it. When
		// AvailableSpaceInBytes plus UsedSpaceInBytes is zero, the computeExpr divides by zero.
		return spaceUtilPct;
	}

	/** 
	 * Gets the referenced data in bytes
	 * @return The referenced data in bytes
	 */
	@ColumnAttributes(name="ReferencedDataInBytes", type="NUMBER")
	public Number getReferencedDataInBytes() {
		return referencedDataInBytes;
	}

	/** 
	 * Gets the snap space usage in bytes
	 * @return The snap space usage in bytes
	 */
	@ColumnAttributes(name="SnapSpaceUsageInBytes", type="NUMBER")
	public Number getSnapSpaceUsageInBytes() {
		return snapSpaceUsageInBytes;
	}

	/** metric columns */
	public static final String[] COLUMN_NAMES = {
		NAME_Identifier, 
		NAME_VolumeState, 
		NAME_ReadOpsPerSec, 
		NAME_WriteOpsPerSec, 
		NAME_ReadBytesPerSec, 
		NAME_WriteBytesPerSec, 
		NAME_AvailableSpaceInBytes, 
		NAME_UsedSpaceInBytes, 
		NAME_SpaceUtilPct, 
		NAME_ReferencedDataInBytes, 
		NAME_SnapSpaceUsageInBytes
	};

	/** 
	 * @return Properties
	 */
	@Override
	public String toString() {

		// The output lists every field except spaceUtilPct and ends with a newline before the
		// closing bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("VolumeStatistics=[");
		sb.append("identifier=");
		sb.append(this.getIdentifier());
		sb.append(",");
		sb.append("volumeState=");
		sb.append(this.getVolumeState());
		sb.append(",");
		sb.append("readOpsPerSec=");
		sb.append(this.getReadOpsPerSec());
		sb.append(",");
		sb.append("writeOpsPerSec=");
		sb.append(this.getWriteOpsPerSec());
		sb.append(",");
		sb.append("readBytesPerSec=");
		sb.append(this.getReadBytesPerSec());
		sb.append(",");
		sb.append("writeBytesPerSec=");
		sb.append(this.getWriteBytesPerSec());
		sb.append(",");
		sb.append("availableSpaceInBytes=");
		sb.append(this.getAvailableSpaceInBytes());
		sb.append(",");
		sb.append("usedSpaceInBytes=");
		sb.append(this.getUsedSpaceInBytes());
		sb.append(",");
		sb.append("referencedDataInBytes=");
		sb.append(this.getReferencedDataInBytes());
		sb.append(",");
		sb.append("snapSpaceUsageInBytes=");
		sb.append(this.getSnapSpaceUsageInBytes());
		sb.append("\n]");

		return sb.toString();
	}

	/** 
	 * Compare this metric to another 
	 * @param object The object to compare this to
	 * @return The result of the comparison
	 */
	@Override
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}

		// An exact class match is required, so a subclass instance never equals a VolumeStatistics
		// and equality stays symmetric.
		if (this.getClass() !=  object.getClass()) {
			return false;
		}

		VolumeStatistics other = (VolumeStatistics)object;

		// Objects.equals treats two null fields as equal. Number values of different boxed types,
		// such as Long 5 and Integer 5, compare unequal.
		if (!Objects.equals(this.identifier, other.identifier)) {
			return false;
		}

		if (!Objects.equals(this.volumeState, other.volumeState)) {
			return false;
		}

		if (!Objects.equals(this.readOpsPerSec, other.readOpsPerSec)) {
			return false;
		}

		if (!Objects.equals(this.writeOpsPerSec, other.writeOpsPerSec)) {
			return false;
		}

		if (!Objects.equals(this.readBytesPerSec, other.readBytesPerSec)) {
			return false;
		}

		if (!Objects.equals(this.writeBytesPerSec, other.writeBytesPerSec)) {
			return false;
		}

		if (!Objects.equals(this.availableSpaceInBytes, other.availableSpaceInBytes)) {
			return false;
		}

		if (!Objects.equals(this.usedSpaceInBytes, other.usedSpaceInBytes)) {
			return false;
		}

		if (!Objects.equals(this.referencedDataInBytes, other.referencedDataInBytes)) {
			return false;
		}

		// spaceUtilPct is left out of the comparison, so rows that differ only in utilization are
		// equal.
		if (!Objects.equals(this.snapSpaceUsageInBytes, other.snapSpaceUsageInBytes)) {
			return false;
		}

		return true;
	}

	/** 
	 * @return The hashcode value of this object
	 */
	@Override
	public int hashCode() {
		// The hash uses the same fields as equals, with spaceUtilPct also left out. That keeps
		// equal objects hashing alike.
		return Objects.hash(
				this.identifier,
				this.volumeState,
				this.readOpsPerSec,
				this.writeOpsPerSec,
				this.readBytesPerSec,
				this.writeBytesPerSec,
				this.availableSpaceInBytes,
				this.usedSpaceInBytes,
				this.referencedDataInBytes,
				this.snapSpaceUsageInBytes
		);
	}
}
