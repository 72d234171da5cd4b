/*
 * Static helpers for type editing. They classify type names (length-bearing, precision-bearing,
 * predefined, PL/SQL), check entered length and precision strings, convert labels, and split
 * "schema.type" names. The class also holds the type-name lists these checks use. Most checks
 * compare exact uppercase strings; only isUserDefinedObjectType and isPLSQLObjectType ignore case
 * and accept null.
 */
package oracle.sysman.emo.adm.schema.objtype;

import java.util.ResourceBundle;

public class TypeUtils {
    /**
     * NUMBER, NUMERIC, DECIMAL and DEC also pass isLengthType, so they take both a length and a
     * precision.
     */
    public static boolean isPrecisionType(String type) {
        if (type.equals("DECIMAL") || type.equals("DEC") || type.equals("NUMBER") || type.equals("NUMERIC"))
            return true;
        return false;
    }

    public static boolean isFloatType(String type) {
        if (type.equals("FLOAT")) {
            return true;
        }
        return false;
    }

    public static boolean isLengthType(String type) {
        if (type.equals("VARCHAR2") || type.equals("NUMBER") || type.equals("RAW") || type.equals("CHAR") ||
            type.equals("CHARACTER") || type.equals("CHARACTER VARYING") || type.equals("CHAR VARYING") ||
            type.equals("NUMERIC") || type.equals("DECIMAL") || type.equals("DEC") || type.equals("FLOAT"))
            return true;
        return false;
    }

    /**
     * Accepts "" or a positive decimal integer. For example, "12" returns true, while "0", "-5"
     * and "abc" return false.
     */
    public static boolean isLengthRange(String lengthString) {
        int length = -1;
        if (lengthString.equals(""))
            return true; // no length given is okay

        try {
            length = Integer.parseInt(lengthString, 10);
        } catch (NumberFormatException e) {
            return false;
        }
        if (length <= 0)
            return false;
        return true;
    }

    /**
     * Returns null when the value is acceptable, and otherwise a localized message. CHAR, VARCHAR2
     * and RAW allow 1 to 32767, FLOAT allows 1 to 126, and NUMBER allows 1 to 38. Other types
     * accept any integer, including negative ones. For example, "40" for NUMBER returns the
     * LENGTH_BETWEEN_0_AND_38 text.
     */
    public static String isLengthRange(String lengthString, String type, ResourceBundle rb) {
        int length = -1;
        if (lengthString.equals(""))
            return null; // no length given is okay

        try {
            length = Integer.parseInt(lengthString, 10);
        } catch (NumberFormatException e) {
            return rb.getString("MUST_BE_NUMBER");
        }
        if ((type.equals("CHAR") || type.equals("VARCHAR2") || type.equals("RAW")) && (length <= 0 || length >= 32768))
            return rb.getString("LENGTH_BETWEEN_0_AND_32767");
        else if (type.equals("FLOAT") && (length <= 0 || length >= 127))
            return rb.getString("LENGTH_BETWEEN_0_AND_126");
        else if (type.equals("NUMBER") && (length <= 0 || length >= 39))
            return rb.getString("LENGTH_BETWEEN_0_AND_38");
        return null;
    }

    /**
     * Accepts -84 through 127. For example, "-84" returns null and "-85" returns the
     * PRECISION_BETWEEN_MINUS84_AND_127 text.
     */
    public static String isPrecisionRange(String precisionString, ResourceBundle rb) {
        int precision = -1;
        if (precisionString.equals(""))
            return null; // no precision given is okay

        try {
            precision = Integer.parseInt(precisionString, 10);
        } catch (NumberFormatException e) {
            return rb.getString("MUST_BE_NUMBER");
        }
        if (precision <= -85 || precision >= 128)
            return rb.getString("PRECISION_BETWEEN_MINUS84_AND_127");
        return null;
    }

    public static boolean isPredefinedObjectType(String type) {
        if (type.equals("VARCHAR2") || type.equals("NUMBER") || type.equals("RAW") || type.equals("CHAR") ||
            type.equals("BLOB") || type.equals("CLOB") || type.equals("NCLOB") || type.equals("BFILE") ||
            type.equals("FLOAT") || type.equals("DATE"))

            return true;
        return false;
    }

    /**
     * Returns true when type matches an entry of PredefinedTypes, ignoring case. Because it checks
     * the list without NCLOB, "nclob" returns false.
     */
    public static boolean isUserDefinedObjectType(String type) {
        for (byte i = 0; i < PredefinedTypes.length; i++) {
            if ((type != null) && (type.equalsIgnoreCase(PredefinedTypes[i])))
                return true;
        }
        return false;
    }

    /**
     * Case-insensitive membership test against PLSQLTypes; a null type returns false.
     */
    public static boolean isPLSQLObjectType(String type) {
        for (byte i = 0; i < PLSQLTypes.length; i++) {
            if ((type != null) && (type.equalsIgnoreCase(PLSQLTypes[i])))

                return true;
        }
        return false;
    }

    /**
     * Identical to PredefinedTypes except for the added NCLOB.
     */
    public static final String[] PredefinedTypes10g = { "CHAR", "VARCHAR2", "NUMBER", "DATE", "RAW", "BLOB", "CLOB","NCLOB", "BFILE",  "FLOAT" };

    public static final String[] PredefinedTypes = { "CHAR", "VARCHAR2", "NUMBER", "DATE", "RAW", "BLOB", "CLOB",
            "BFILE", "FLOAT" };

    public static final String[] PLSQLTypes = { "BINARY_INTEGER", "DEC", "DECIMAL", "DOUBLE PRECISION", "INT", "INTEGER", "NATURAL", "NATURALN",
            "NUMERIC", "PLS_INTEGER", "POSITIVE", "POSITIVEN", "REAL", "SIGNTYPE", "SMALLINT", "CHARACTER", "LONG", "LONG RAW", "NCHAR",
            "NVARCHAR2", "ROWID", "STRING", "UROWID", "VARCHAR"
    };

    /* Merged list of PL/SQL types and predefined types */
    public static final String[] CombinedTypes = {
            "BINARY_INTEGER", "BFILE", "BLOB", "CHAR", "CLOB", "DATE", "DEC", "DECIMAL", "DOUBLE PRECISION", "FLOAT", "INT",
            "INTEGER", "NATURAL", "NATURALN", "NCLOB", "NUMBER", "NUMERIC", "PLS_INTEGER", "POSITIVE", "POSITIVEN", "RAW", "REAL",
            "SIGNTYPE", "SMALLINT", "CHARACTER", "LONG", "LONG RAW", "NCHAR", "NVARCHAR2", "ROWID","STRING", "UROWID", "VARCHAR",
            "VARCHAR2"
    };

    /*
     * The function and procedure are used for methods - the map and order are used for externaltype routines
     */
    public static final String[] OTMethTypeChoices = { "FUNCTION", "PROCEDURE", "MAP", "ORDER" }; // NOT TRANSLATED

    /*
     * convertPLSQLTypes converts the labels for certain PL/SQL types from the freeform labels appearing in the LOV to
     * the corresponding BNF-approved Oracle-supported syntax
     */
    public static final String convertPLSQLTypes(String s) {
        // For example, "PL/SQL BOOLEAN" becomes "BOOLEAN", and any unlisted label is returned
        // unchanged.
        if (s.equals("PL/SQL BINARY INTEGER"))
            return "BINARY_INTEGER";
        else if (s.equals("PL/SQL PLS INTEGER"))
            return "PLS_INTEGER";
        else if (s.equals("PL/SQL LONG"))
            return "LONG";
        else if (s.equals("PL/SQL LONG RAW"))
            return "LONG RAW";
        else if (s.equals("PL/SQL ROWID"))
            return "ROWID";
        else if (s.equals("PL/SQL BOOLEAN"))
            return "BOOLEAN";
        else
            return s;
    }

    /**
     * Counts every period, so "A.B" returns true while "A.B.C" and "AB" return false.
     */
    public static boolean stringContainsOnePeriod(String s) {
        int c = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '.')
                c++;
        }
        if (c == 1)
            return true;

        return false;
    }

    public static boolean stringContainsNoPeriods(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '.')
                return false;
        }
        return true;
    }

    /**
     * Splits a name into schema and type. "HR.ADDR_T" gives {"HR","ADDR_T"} and "ADDR_T" gives
     * {"","ADDR_T"}. A leading or trailing period, or more than one period, gives {"",""}.
     */
    public static String[] parseFullObjectType(String s) {
        String[] fot = new String[2];
        fot[0] = "";
        fot[1] = "";
        if (stringContainsOnePeriod(s) && !s.startsWith(".") && !s.endsWith(".")) {
            int i = 0;
            while (s.charAt(i) != '.') {
                i++;
                if (i == s.length()) return fot;
            }
            fot[0] = s.substring(0, i);
            fot[1] = s.substring(i+1, s.length());
        } else if (stringContainsNoPeriods(s)) {
            fot[1] = s;
        }
        return fot;
    }
    
    // True when the string is null, empty or made only of digits
    public static boolean isPositiveInteger(String s) {
      if (null == s || s.equals(""))
          return true;
      boolean isIntegerFormat = true;
      // Any non-digit rejects the string. For example, "12" passes, while "-3" and "1.5" fail.
      // Character.isDigit also accepts digits from scripts other than ASCII.
      for (int i = 0; i < s.length(); i++) {

          if (!Character.isDigit(s.charAt(i))) {
              isIntegerFormat = false;
              break;
          }
      }
      return isIntegerFormat ? true : false;
    }
    
}
