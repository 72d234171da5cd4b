/*
 * Carries one LED reading, an identifier and a numeric value, as a row of the LEDStatus table
 * metric. It is a plain serializable value with no persistence mapping and no target. The
 * constructor sets both fields, and equals, hashCode and toString read exactly those two.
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
@MetricAttributes(name = "LEDStatus", type = "TABLE")
public class LEDStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "LEDStatus";

	protected String LEDStatusId = null;

	protected Number LEDStatusValue = null;

	public static final String NAME_LEDStatusId = "LEDStatusId";
	public static final String NAME_LEDStatusValue = "LEDStatusValue";

	/**
	 * Both names come from the NAME_ constants and follow parameter order, so renaming a constant
	 * also changes the property name tools see.
	 */
	@ConstructorProperties({
    	NAME_LEDStatusId,
    	NAME_LEDStatusValue
    })
	public LEDStatus(String LEDStatusId, Number LEDStatusValue) {

		super();

		this.LEDStatusId = LEDStatusId;
		this.LEDStatusValue = LEDStatusValue;
	}


	@ColumnAttributes(isKey = "TRUE", name = "LEDStatusId", type = "STRING")
	public String getLEDStatusId() {
		return LEDStatusId;
	}


	@ColumnAttributes(name = "LEDStatusValue", type = "NUMBER")
	public Number getLEDStatusValue() {
		return LEDStatusValue;
	}



    public static final String[] COLUMN_NAMES = {
    	NAME_LEDStatusId,
    	NAME_LEDStatusValue
    };


	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		// Prints, for example, LEDStatus=[LEDStatusId=A,LEDStatusValue=1, then a newline and the
		// closing bracket.
		sb.append("LEDStatus=[");

		sb.append("LEDStatusId=");
		sb.append(getLEDStatusId());
		sb.append(",");

		sb.append("LEDStatusValue=");
		sb.append(getLEDStatusValue());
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

		final LEDStatus other = (LEDStatus)object;

		if (!Objects.equals(this.LEDStatusId, other.LEDStatusId)) {
			return false;
		}
		// Number values compare through their own class's equals, so an Integer 1 and a Long 1 are
		// unequal and rows carrying them differ.
		if (!Objects.equals(this.LEDStatusValue, other.LEDStatusValue)) {
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
		return Objects.hash(this.LEDStatusId, this.LEDStatusValue);
	}

}
