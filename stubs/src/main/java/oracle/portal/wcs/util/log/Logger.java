// Stand-in for the vendor library class oracle.portal.wcs.util.log.Logger (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.portal.wcs.util.log;

public interface Logger {

    String instance = "instance";
}
