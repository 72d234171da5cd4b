/*
 * Carries one hard disk fault row of the MSHardDiskFaults table metric: the component identifier
 * that keys the row, the disk's name and make or model, a numeric status and a failure status
 * text. It is a plain serializable value with no persistence mapping or target. The five-argument
 * constructor fills every field, and toString, equals and hashCode each read all five.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY) // we want the getters to be used for marshalling
@MetricAttributes(name = "MSHardDiskFaults", type = "TABLE")
public class MSHardDiskFaults implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "MSHardDiskFaults";

	protected String componentId = null;

	protected String HDComponentName = null;

	protected String HDMakeModel = null;

	protected Number HDStatus = null;

	protected String HDFailureStatus = null;

	public static final String NAME_ComponentId = "ComponentId";
	public static final String NAME_HDComponentName = "HDComponentName";
	public static final String NAME_HDMakeModel = "HDMakeModel";
	public static final String NAME_HDStatus = "HDStatus";
	public static final String NAME_HDFailureStatus = "HDFailureStatus";

	/**
	 * Property names follow constructor parameter order. The first is a literal, while the rest
	 * reuse the NAME_ constants, so changing one of those constants changes the matching property
	 * name.
	 */
	@ConstructorProperties({
    	"componentId",
    	NAME_HDComponentName,
    	NAME_HDMakeModel,
    	NAME_HDStatus,
    	NAME_HDFailureStatus
    })
	public MSHardDiskFaults(String componentId, String HDComponentName, String HDMakeModel, Number HDStatus, String HDFailureStatus) {

		super();

		this.componentId = componentId;
		this.HDComponentName = HDComponentName;
		this.HDMakeModel = HDMakeModel;
		this.HDStatus = HDStatus;
		this.HDFailureStatus = HDFailureStatus;
	}


	/**
	 * This is the key column, linked to a component type through the annotation; equals still
	 * compares all five fields, not only this key.
	 */
	@ColumnAttributes(componentType = "oracle_si_hw_component_server", isKey = "TRUE", name = "ComponentId", type = "STRING")
	public String getComponentId() {
		return componentId;
	}


	@ColumnAttributes(name = "HDComponentName", type = "STRING")
	public String getHDComponentName() {
		return HDComponentName;
	}


	@ColumnAttributes(name = "HDMakeModel", type = "STRING")
	public String getHDMakeModel() {
		return HDMakeModel;
	}


	@ColumnAttributes(name = "HDStatus", statelessAlerts = "TRUE", type = "NUMBER")
	public Number getHDStatus() {
		return HDStatus;
	}


	@ColumnAttributes(name = "HDFailureStatus", type = "STRING")
	public String getHDFailureStatus() {
		return HDFailureStatus;
	}



    /**
     * Column names appear in the same order as the constructor parameters and the toString output.
     */
    public static final String[] COLUMN_NAMES = {
    	NAME_ComponentId,
    	NAME_HDComponentName,
    	NAME_HDMakeModel,
    	NAME_HDStatus,
    	NAME_HDFailureStatus
    };


	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		// Prints, for example,
		// MSHardDiskFaults=[componentId=C,HDComponentName=N,HDMakeModel=M,HDStatus=0,HDFailureStatus=F,
		// then a newline and the closing bracket; nulls print as null.
		sb.append("MSHardDiskFaults=[");

		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");

		sb.append("HDComponentName=");
		sb.append(getHDComponentName());
		sb.append(",");

		sb.append("HDMakeModel=");
		sb.append(getHDMakeModel());
		sb.append(",");

		sb.append("HDStatus=");
		sb.append(getHDStatus());
		sb.append(",");

		sb.append("HDFailureStatus=");
		sb.append(getHDFailureStatus());
		sb.append("\n]");

		return sb.toString();
	}


	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		if (this.getClass() != object.getClass()) {
			return false;
		}

		final MSHardDiskFaults other = (MSHardDiskFaults)object;

		if (!Objects.equals(this.componentId, other.componentId)) {
			return false;
		}
		if (!Objects.equals(this.HDComponentName, other.HDComponentName)) {
			return false;
		}
		if (!Objects.equals(this.HDMakeModel, other.HDMakeModel)) {
			return false;
		}
		// HDStatus compares with its own Number class's equals, so a Double 0.0 and an Integer 0
		// count as different statuses.
		if (!Objects.equals(this.HDStatus, other.HDStatus)) {
			return false;
		}
		if (!Objects.equals(this.HDFailureStatus, other.HDFailureStatus)) {
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
		// Hashes the same five values that equals compares, so equal rows share a hash code; null
		// fields hash without error.
		return Objects.hash(this.componentId, this.HDComponentName, this.HDMakeModel, this.HDStatus, this.HDFailureStatus);
	}

}
