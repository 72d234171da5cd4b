package oracle.sysman.emo.adm.schema.objtype.objecttype;

/** Represents a Object Type's attribute */
public class OTAttr {
    /** attribute's name */
    public String name = "";

    /** attribute's schema owner if the type is user defined , may not always contain a value  */
    public String typeSchema = "";

    /** attribute's type*/
    public String typeName = "";

    /** attribute's length */
    public String typeLength = "";

    /** attribute's precision */
    public String typePrecision = "";

    /** attribute's reference*/
    public String typeRef = "";

    /** An order list of attibutes. the attribute's ID as well */
    public short id = 0;

    /**
     * Compares by one column chosen by index: 0 name, 1 schema, 2 type, 3 length, 4 precision, 5
     * reference. Any other index returns 0.
     */
    public int compareTo(OTAttr that, int index) {
        switch (index) {
        case 0:
            return name.compareTo(that.name);
        case 1:
            return typeSchema.compareTo(that.typeSchema);
        case 2:

            return typeName.compareTo(that.typeName);
        case 3:

            return compareNumberValue(typeLength, that.typeLength);
        case 4:

            return compareNumberValue(typePrecision, that.typePrecision);
        case 5:

            return typeRef.compareTo(that.typeRef);
        default:

            return 0;
        }
    }

    private String getLengthStr(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Empty or null values sort before numbers. Non-numeric text throws NumberFormatException. The
     * int subtraction can overflow for values far apart.
     */
    private int compareNumberValue(String v1, String v2) {
        String str1 = getLengthStr(v1);
        String str2 = getLengthStr(v2);

        if (str1.equals("") && str2.equals("")) {
            return 0;
        } else if (str1.equals("")) {
            return -1;
        } else if (str2.equals("")) {
            return 1;
        } else {
            return Integer.parseInt(str1) - Integer.parseInt(str2);
        }
    }
}
