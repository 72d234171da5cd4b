/*
 * Builds PATHINFO-encoded links to the averages monitoring page from eight named table properties,
 * and sends the link to the current-values page when the incoming time period is current. The time
 * period is moved into the pageType property before the base generator builds the URL. The
 * condition side never matches, so it never claims a table by itself.
 */
package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;

import org.apache.log4j.Category;

public class McAvgURLGenerator extends URLGenerator implements Condition {
    private static final Category m_log = Category
            .getInstance(McAvgURLGenerator.class);

    public McAvgURLGenerator() {
        setEncodeType("PATHINFO");
        setPageName("monitoring/mcAvg");

        String[] propNames = new String[] { "target",
                "type", "metric",
                "metricColumn", "keyValue",
                "pageType", "memberStatus",
                "alertType" };

        setProperties(propNames);
    }

    /**
     * Synchronized because it changes the page name held on this instance and then builds the URL
     * from it, so concurrent calls could otherwise build each other's page.
     */
    public synchronized String getURL(ServletContext servletcontext,
            ServletRequest servletrequest, Map tableProperties) {
        setPageName("monitoring/mcAvg");
        /*
         * An incoming time period, if present, becomes the page type;
         * the "current" period switches to the current-values page.
         */
        if (tableProperties != null) {
            String pageType = (String) tableProperties
                    .get("timePeriod");
            if (pageType != null) {
                tableProperties.put("pageType", pageType);
                // Removing timePeriod leaves only pageType, so timePeriod=current becomes
                // pageType=current.
                tableProperties.remove("timePeriod");
                if ("current".equals(pageType)) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Page override back to mcCur page!");
                    }
                    // The page name is reset to mcAvg at the start of each call, so only this
                    // call targets mcCurrent.
                    this.setPageName("monitoring/mcCurrent");
                }
            }
        }

        return super.getURL(servletcontext, servletrequest, tableProperties);
    }

    public boolean isSatisified(ServletContext servletcontext,
            ServletRequest servletrequest, String stringPageType,
            Map tableProperties) {
        return false;
    }

}
