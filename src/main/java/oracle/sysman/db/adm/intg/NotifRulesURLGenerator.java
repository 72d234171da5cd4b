/*
 * Builds PATHINFO-encoded links to the database index selection page from eight named table
 * properties; getURL adds nothing to the base generator. It applies only where
 * DBAdminIntegration.needDBOverride agrees for the servlet context and table properties.
 */
package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;

import org.apache.log4j.Category;

public class NotifRulesURLGenerator extends URLGenerator implements Condition {
    private static final Category m_log = Category
            .getInstance(AllMetricsURLGenerator.class);

    public NotifRulesURLGenerator() {
        setEncodeType("PATHINFO");
        // The page name is set only here; getURL leaves it alone and so holds no lock.
        setPageName("database/pref/selectIndexes");

        String[] propNames = new String[] { "target",
                "type", "metric",
                "metricColumn", "keyValue",
                "pageType", "memberStatus",
                "alertType" };

        setProperties(propNames);
    }

    public String getURL(ServletContext servletcontext,
            ServletRequest servletrequest, Map tableProperties) 
    {
        return super.getURL(servletcontext, servletrequest, tableProperties);
    }

    public boolean isSatisified(ServletContext servletcontext,
            ServletRequest servletrequest, String stringPageType,
            Map tableProperties) {
        return DBAdminIntegration.needDBOverride(servletcontext, tableProperties);
        
    }

}
