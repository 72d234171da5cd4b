// SKELETON stand-in for the vendor library class oracle.portal.wcs.util.log.Logger.
package oracle.portal.wcs.util.log;

public interface Logger {
}
