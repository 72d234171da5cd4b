/*
 * Two-state flag whose value() and fromValue() use the exact constant names, so valueOf rejects
 * lowercase "true" with IllegalArgumentException.
 */
package oracle.sysman.db.provisioning.model.initparam.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Modified.
 *
 */
@XmlType(name = "Modified")
@XmlEnum
public enum Modified {

	TRUE, FALSE;

	public String value() {
		return name();
	}

	public static Modified fromValue(String v) {
		return valueOf(v);
	}

}
