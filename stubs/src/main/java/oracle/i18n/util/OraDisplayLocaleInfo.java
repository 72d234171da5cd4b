// SKELETON stand-in for the vendor library class oracle.i18n.util.OraDisplayLocaleInfo.
package oracle.i18n.util;

public class OraDisplayLocaleInfo {
}
