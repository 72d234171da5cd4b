/*
 * JAXB enum for a category's enable attribute, bound to the constant names TRUE and FALSE;
 * fromValue throws for any other string, lower case included.
 */
package oracle.sysman.db.provcommon.model.initparam.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "EditEnable")
@XmlEnum
public enum EditEnable {

	TRUE, FALSE;

	public String value() {
		return name();
	}

	public static EditEnable fromValue(String v) {
		return valueOf(v);
	}
}
