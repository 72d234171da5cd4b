package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Table-type metric group with one column; it has no key column, so rows differ only by status,
 * and equality and hash use that one value.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "FALSE", name = PduHttpResponse.METRIC_GROUP_NAME, type = "TABLE")
public class PduHttpResponse implements Serializable {
	/**
	 * This version has to change when the layout of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/** Name of the metric group. */
	public static final String METRIC_GROUP_NAME = "PduHttpResponse";

	//
	// status of the http response
	//
	protected Number status = null;

	/** Attribute: Status. */
	public static final String NAME_Status = "Status";

	//
	// constructor
	//
	@ConstructorProperties({ "status", })
	public PduHttpResponse(Number status) {
		this.status = status;
	}

	/**
	 * @return Status of the Http Response: A code to tell if http response is
	 *         no problem
	 **/
	@ColumnAttributes(isKey = "FALSE", name = "Status", type = "NUMBER")
	public Number getStatus() {
		return status;
	}

	//
	// column names to act as attribute names
	//
	public static final String[] COLUMN_NAMES = { ///
			NAME_Status, ///
	};

	@Override
	public String toString() {
		// format
		//
		// PduHttpResponse=[status=1]
		//
		StringBuilder sb = new StringBuilder();

		sb.append("PduHttpResponse=[");

		/*
		 * status=1
		 */
		sb.append("status=");
		sb.append(this.getStatus());

		// The closing bracket goes on its own line after a newline, unlike the single-line format
		// sketched above, so log parsers must allow it.
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		// A null argument is never equal; same-class checking below keeps equals symmetric with
		// subclasses.
		if (object == null) {
			return false;
		}

		if (getClass() != object.getClass()) {
			return false;
		}

		final PduHttpResponse other = (PduHttpResponse) object;

		/*****
		 * Check status
		 */
		if (!Objects.equals(this.status, other.status)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Must hash exactly the fields compared in equals; a null status hashes as a one-element
		// array holding null.
		return Objects.hash(this.status);
	}
}
// end metric group
