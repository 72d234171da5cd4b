package oracle.sysman.emo.perf.bean.reports;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * XMLReportGenerator defines methods
 * for generating XML reports
 */
public interface XMLReportGenerator
{
    /**
     * Implementations may receive a null request when reached through the shorter overload, and
     * must handle it if they read the request.
     */
    public String generateXMLReport(EMConnection conn, HttpServletRequest request, String featureName,
            Map<String, String[]> parameters) throws SQLException;
    
    /**
     * generate XML report string
     * @param conn - EMConnection
     * @param featureName - feature name
     * @param parameters - Map containing parameters
     * @return generated report
     * @throws SQLException
     */
    public String generateXMLReport(EMConnection conn, String featureName,
            Map<String, String[]> parameters) throws SQLException;
}
