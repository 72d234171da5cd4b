// Stand-in for the vendor library class oracle.portal.wcs.util.log.Logger (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.portal.wcs.util.log;

public interface Logger {

    String instance = "instance";

    boolean clone();

    void log(java.util.logging.Level a0, String a1, Throwable a2);
}
