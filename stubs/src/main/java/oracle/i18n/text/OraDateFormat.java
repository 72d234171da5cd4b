// SKELETON stand-in for the vendor library class oracle.i18n.text.OraDateFormat.
package oracle.i18n.text;

public class OraDateFormat {
}
