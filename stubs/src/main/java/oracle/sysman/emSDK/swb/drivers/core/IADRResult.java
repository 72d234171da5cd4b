// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.IADRResult (the server is not available here).
// The rows a query of a target's diagnostic repository answered, read one at a time.
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.List;
import java.util.Map;

public class IADRResult {
    private final List<Map<String, String>> m_rows;
    private int m_at = -1;

    IADRResult(List<Map<String, String>> rows) {
        m_rows = rows;
    }

    /** Moves to the next row; false past the last. */
    public boolean next() throws oracle.sysman.emSDK.swb.DiagException { return ++m_at < m_rows.size(); }
    /** The value of the named field of the current row. */
    public String getString(String field) throws oracle.sysman.emSDK.swb.DiagException {
        if (m_at < 0 || m_at >= m_rows.size()) {
            throw new oracle.sysman.emSDK.swb.DiagException("No current row");
        }
        return m_rows.get(m_at).get(field);
    }
}
