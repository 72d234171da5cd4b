/*
 * JAXB enum for a category's lock attribute, written and read by its constant names ON and OFF;
 * Category treats a missing value as ON.
 */
package oracle.sysman.db.provcommon.model.initparam.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Lock")
@XmlEnum
public enum Lock {

    ON,
    OFF;

    public String value() {
        return name();
    }

    public static Lock fromValue(String v) {
        return valueOf(v);
    }

}
