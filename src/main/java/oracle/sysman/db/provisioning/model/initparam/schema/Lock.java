/*
 * Two-state lock flag whose value() and fromValue() use the exact constant names. Category.getLock
 * reads a missing value as ON.
 */
package oracle.sysman.db.provisioning.model.initparam.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Lock.
 *
 */
@XmlType(name = "Lock")
@XmlEnum
public enum Lock {

	ON, OFF;

	public String value() {
		return name();
	}

	public static Lock fromValue(String v) {
		return valueOf(v);
	}

}
