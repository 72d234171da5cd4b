/*
 * Reports true only when the table properties map is present and its metric entry equals
 * invalid_objects; no servlet, request or page data is consulted.
 */
package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;

public class InvalidObjsMetricCondition implements Condition 
{

    public InvalidObjsMetricCondition()
    {
    }

    public boolean isSatisified(ServletContext servletcontext, ServletRequest servletrequest, String stringPageType, Map tableProperties)
    {
        return (tableProperties != null &&
            ("invalid_objects".equals(tableProperties.get("metric"))));
    }

}
