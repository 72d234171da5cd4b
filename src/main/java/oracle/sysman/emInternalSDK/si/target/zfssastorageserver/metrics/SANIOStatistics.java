/*
 * Holds one row of a table metric of SAN I/O rates, keyed by an identifier. Each row has read,
 * write and total rates, each for operations per second and for bytes per second. The constructor
 * stores all seven values as given, and the getters return them unchanged; there are no setters.
 * The totals are stored, not computed, so nothing here checks that a total equals read plus write.
 * The NAME_ constants feed both the column annotations and COLUMN_NAMES, which follows the
 * constructor's parameter order, and equals and hashCode cover all seven fields.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "SANIOStatistics", type = "TABLE")
public class SANIOStatistics implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "SANIOStatistics";


	protected String identifier = null;
	protected Number readOpsPerSec = null;
	protected Number writeOpsPerSec = null;
	protected Number totalOpsPerSec = null;
	protected Number readBytesPerSec = null;
	protected Number writeBytesPerSec = null;
	protected Number totalBytesPerSec = null;

	/**
	 * The names must stay in the same order as the seven parameters. Swapping readOpsPerSec and
	 * writeOpsPerSec in only one place would bind each value to the wrong property.
	 */
	@ConstructorProperties(value = { "identifier", "readOpsPerSec", "writeOpsPerSec", "totalOpsPerSec",
		"readBytesPerSec", "writeBytesPerSec", "totalBytesPerSec" })
	public SANIOStatistics(String identifier, Number readOpsPerSec, Number writeOpsPerSec, Number totalOpsPerSec,
		Number readBytesPerSec, Number writeBytesPerSec, Number totalBytesPerSec)
	{
		this.identifier = identifier;
		this.readOpsPerSec = readOpsPerSec;
		this.writeOpsPerSec = writeOpsPerSec;
		this.totalOpsPerSec = totalOpsPerSec;
		this.readBytesPerSec = readBytesPerSec;
		this.writeBytesPerSec = writeBytesPerSec;
		this.totalBytesPerSec = totalBytesPerSec;
	}

	public static final String NAME_Identifier = "Identifier";
	/**
	 * Identifier is the only key column; every other column is numeric.
	 */
	@ColumnAttributes(name = NAME_Identifier, type = "STRING", isKey = "TRUE")
	public String getIdentifier()
	{
		return identifier;
	}

	public static final String NAME_ReadOpsPerSec = "ReadOpsPerSec";
	@ColumnAttributes(name = NAME_ReadOpsPerSec, type = "NUMBER")
	public Number getReadOpsPerSec()
	{
		return readOpsPerSec;
	}

	public static final String NAME_WriteOpsPerSec = "WriteOpsPerSec";
	@ColumnAttributes(name = NAME_WriteOpsPerSec, type = "NUMBER")
	public Number getWriteOpsPerSec()
	{
		return writeOpsPerSec;
	}

	/**
	 * Returns whatever total the caller passed. With read 40 and write 60, a caller that passed 90
	 * gets 90 back, not 100.
	 */
	public static final String NAME_TotalOpsPerSec = "TotalOpsPerSec";
	@ColumnAttributes(name = NAME_TotalOpsPerSec, type = "NUMBER")
	public Number getTotalOpsPerSec()
	{
		return totalOpsPerSec;
	}

	public static final String NAME_ReadBytesPerSec = "ReadBytesPerSec";
	@ColumnAttributes(name = NAME_ReadBytesPerSec, type = "NUMBER")
	public Number getReadBytesPerSec()
	{
		return readBytesPerSec;
	}

	public static final String NAME_WriteBytesPerSec = "WriteBytesPerSec";
	@ColumnAttributes(name = NAME_WriteBytesPerSec, type = "NUMBER")
	public Number getWriteBytesPerSec()
	{
		return writeBytesPerSec;
	}

	public static final String NAME_TotalBytesPerSec = "TotalBytesPerSec";
	@ColumnAttributes(name = NAME_TotalBytesPerSec, type = "NUMBER")
	public Number getTotalBytesPerSec()
	{
		return totalBytesPerSec;
	}

	/**
	 * Seven names, one per getter, in declaration order; the key column comes first.
	 */
	public static final String[] COLUMN_NAMES = new String[] { NAME_Identifier, NAME_ReadOpsPerSec,
		NAME_WriteOpsPerSec, NAME_TotalOpsPerSec, NAME_ReadBytesPerSec, NAME_WriteBytesPerSec, NAME_TotalBytesPerSec };

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("SANIOStatistics=[");
		sb.append("identifier=");
		sb.append(this.getIdentifier());
		sb.append(",");
		sb.append("readOpsPerSec=");
		sb.append(this.getReadOpsPerSec());
		sb.append(",");
		sb.append("writeOpsPerSec=");
		sb.append(this.getWriteOpsPerSec());
		sb.append(",");
		sb.append("totalOpsPerSec=");
		sb.append(this.getTotalOpsPerSec());
		sb.append(",");
		sb.append("readBytesPerSec=");
		sb.append(this.getReadBytesPerSec());
		sb.append(",");
		sb.append("writeBytesPerSec=");
		sb.append(this.getWriteBytesPerSec());
		sb.append(",");
		sb.append("totalBytesPerSec=");
		sb.append(this.getTotalBytesPerSec());
		// Puts a newline before the closing bracket, so the string spans two lines.
		sb.append("\n]");
		return (sb.toString());
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object == null)
		{
			return (false);
		}
		// Requires an exact class match, so a subclass instance compares unequal even when every
		// field is identical.
		if (this.getClass() != object.getClass())
		{
			return (false);
		}
		final SANIOStatistics other = (SANIOStatistics) object;
		if (!Objects.equals(identifier, other.identifier))
		{
			return (false);
		}
		// Number fields compare by the runtime type's equals, so Double 1.0 and Integer 1 differ,
		// and so do Double 0.0 and Double -0.0.
		if (!Objects.equals(readOpsPerSec, other.readOpsPerSec))
		{
			return (false);
		}
		if (!Objects.equals(writeOpsPerSec, other.writeOpsPerSec))
		{
			return (false);
		}
		if (!Objects.equals(totalOpsPerSec, other.totalOpsPerSec))
		{
			return (false);
		}
		if (!Objects.equals(readBytesPerSec, other.readBytesPerSec))
		{
			return (false);
		}
		if (!Objects.equals(writeBytesPerSec, other.writeBytesPerSec))
		{
			return (false);
		}
		if (!Objects.equals(totalBytesPerSec, other.totalBytesPerSec))
		{
			return (false);
		}
		return (true);
	}

	@Override
	public int hashCode()
	{
		// Combines the same seven fields that equals checks, so rows that are equal give equal
		// hashes.
		return (Objects.hash(identifier, readOpsPerSec, writeOpsPerSec, totalOpsPerSec, readBytesPerSec,
			writeBytesPerSec, totalBytesPerSec));
	}
}
