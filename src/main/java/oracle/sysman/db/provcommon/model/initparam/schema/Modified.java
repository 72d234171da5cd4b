/*
 * JAXB enum for a modified flag with values TRUE and FALSE; fromValue accepts only the exact
 * constant names and throws for any other string.
 */
package oracle.sysman.db.provcommon.model.initparam.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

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
