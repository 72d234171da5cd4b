/*
 * Implemented by cached CSV sources so that exported file names get their own prefix.
 */
package oracle.sysman.db.util;

public interface ExportToCSVObject {
    String getCSVFilePrefix();
}
