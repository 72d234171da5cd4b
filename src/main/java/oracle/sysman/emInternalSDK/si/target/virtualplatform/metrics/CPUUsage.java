package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Row type for the "CPUUsage" table metric. Unlike the config classes here it is not a persistence
 * entity, has no target and no key columns, so two rows with the same five values are equal.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type = "TABLE", name = CPUUsage.METRIC_GROUP_NAME)
public class CPUUsage implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "CPUUsage";

	/***
	 * This column is used for internal Control Domain Percent CPU.
	 */
	protected Number controlDomainPercent = null;

	/***
	 * This column is used for internal Overall Busy Percent CPU.
	 */
	protected Number overallBusyPercent = null;

	/***
	 * This column is used for internal Kernel Percent CPU.
	 */
	protected Number kernelPercent = null;

	/***
	 * This column is used for internal User Percent CPU.
	 */
	protected Number userPercent = null;

	/***
	 * This column is used for internal Idle Percent CPU.
	 */
	protected Number idlePercent = null;

	/***
	 * Constructor for internal.
	 */
	@ConstructorProperties(value =
	{ "controlDomainPercent", "overallBusyPercent", "kernelPercent", "userPercent", "idlePercent" })
	public CPUUsage(Number controlDomainPercent, Number overallBusyPercent, Number kernelPercent, Number userPercent, Number idlePercent)
	{
		// Values are stored as given; null is accepted for any column and no range or sum check is
		// made between the percentages.
		this.controlDomainPercent = controlDomainPercent;
		this.overallBusyPercent = overallBusyPercent;
		this.kernelPercent = kernelPercent;
		this.userPercent = userPercent;
		this.idlePercent = idlePercent;
	}

	/***
	 * The percentage of the CPU consumed by the control domain VM itself.
	 */
	public static final String NAME_ControlDomainPercent = "ControlDomainPercent";

	@ColumnAttributes(name = NAME_ControlDomainPercent, type = "NUMBER"
	)
	public Number getControlDomainPercent()
	{
		return this.controlDomainPercent;
	}

	/***
	 * The percentage of the CPU consumed for any operation.
	 */
	public static final String NAME_OverallBusyPercent = "OverallBusyPercent";

	@ColumnAttributes(name = NAME_OverallBusyPercent, type = "NUMBER"
	)
	public Number getOverallBusyPercent()
	{
		return this.overallBusyPercent;
	}

	/***
	 * The percentage of the CPU consumed in kernel mode.
	 */
	public static final String NAME_KernelPercent = "KernelPercent";

	@ColumnAttributes(name = NAME_KernelPercent, type = "NUMBER"
	)
	public Number getKernelPercent()
	{
		return this.kernelPercent;
	}

	/***
	 * The percentage of the CPU consumed in user mode.
	 */
	public static final String NAME_UserPercent = "UserPercent";

	@ColumnAttributes(name = NAME_UserPercent, type = "NUMBER"
	)
	public Number getUserPercent()
	{
		return this.userPercent;
	}

	/***
	 * The percentage of the CPU experiencing no activities.
	 */
	public static final String NAME_IdlePercent = "IdlePercent";

	@ColumnAttributes(name = NAME_IdlePercent, type = "NUMBER"
	)
	public Number getIdlePercent()
	{
		return this.idlePercent;
	}

	/**
	 * Order matches the constructor parameters and the ConstructorProperties list; keep all three
	 * in step when adding or moving a column.
	 */
	public static final String[] COLUMN_NAMES = { NAME_ControlDomainPercent, NAME_OverallBusyPercent, NAME_KernelPercent, NAME_UserPercent,
	        NAME_IdlePercent };

	/*****************************************************************************************
	 * Provide object based format for common logging of the record.
	 *****************************************************************************************/
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		// Output has the form "CPUUsage=[controlDomainPercent=...,...,idlePercent=...\n]"; a null
		// column prints as "null".
		sb.append(METRIC_GROUP_NAME + "=[");
		sb.append("controlDomainPercent=");
		sb.append(this.getControlDomainPercent());
		sb.append(",");

		sb.append("overallBusyPercent=");
		sb.append(this.getOverallBusyPercent());
		sb.append(",");

		sb.append("kernelPercent=");
		sb.append(this.getKernelPercent());
		sb.append(",");

		sb.append("userPercent=");
		sb.append(this.getUserPercent());
		sb.append(",");

		sb.append("idlePercent=");
		sb.append(this.getIdlePercent());
		sb.append("\n]");

		return sb.toString();
	}

	/*****************************************************************************************
	 * equals compare of one row to another
	 *****************************************************************************************/
	@Override
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		// Exact class match, so a subclass instance never equals a CPUUsage even with the same
		// values.
		if (getClass() != object.getClass())
		{
			return false;
		}
		final CPUUsage other = (CPUUsage) object;
		//---------------------------------------------------------
		// controlDomainPercent
		//---------------------------------------------------------
		if (!Objects.equals(this.controlDomainPercent, other.controlDomainPercent))
		{
			return false;
		}
		//---------------------------------------------------------
		// overallBusyPercent
		//---------------------------------------------------------
		if (!Objects.equals(this.overallBusyPercent, other.overallBusyPercent))
		{
			return false;
		}
		//---------------------------------------------------------
		// kernelPercent
		//---------------------------------------------------------
		if (!Objects.equals(this.kernelPercent, other.kernelPercent))
		{
			return false;
		}
		//---------------------------------------------------------
		// userPercent
		//---------------------------------------------------------
		if (!Objects.equals(this.userPercent, other.userPercent))
		{
			return false;
		}
		//---------------------------------------------------------
		// idlePercent
		//---------------------------------------------------------
		if (!Objects.equals(this.idlePercent, other.idlePercent))
		{
			return false;
		}

		return true;
	}

	/*****************************************************************************************
	 * hashCode for hashing
	 *****************************************************************************************/
	@Override
	public int hashCode()
	{
		// Uses the same five fields as equals, so equal rows hash alike.
		return Objects.hash(this.controlDomainPercent, this.overallBusyPercent, this.kernelPercent, this.userPercent, this.idlePercent);
	}
}
