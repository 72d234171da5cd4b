package oracle.sysman.db.provisioning.model.initparam.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This is similar to a combination of lock and enable; for lock you want to see
 * the value and lock, for enable you want to hide the row entirely. So this one
 * is the latter
 *
 * <p>
 * Java class for EditEnable.
 *
 */
@XmlType(name = "EditEnable")
@XmlEnum
public enum EditEnable {

	/**
	 * Constant names are the XML values, so renaming them changes the XML that is read and
	 * written.
	 */
	TRUE, FALSE;

	public String value() {
		return name();
	}

	public static EditEnable fromValue(String v) {
		// valueOf is case-sensitive: "true" throws IllegalArgumentException, as does null.
		return valueOf(v);
	}

}
