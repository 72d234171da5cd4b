/*
 * Reports true when the table properties map exists and its metric is either problemSegTbsp or
 * problemTbsp; no servlet, request or page type data is read, and a null map gives false.
 */
package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;

public class TablespaceMetricCondition implements Condition
{

    public TablespaceMetricCondition()
    {
    }

    public boolean isSatisified(
                                ServletContext servletcontext,
                                ServletRequest servletrequest,
                                String stringPageType,
                                Map tableProperties)
    {
        return (tableProperties != null && ("problemSegTbsp"
                .equals(tableProperties.get("metric")) || "problemTbsp"
                .equals(tableProperties.get("metric"))));
    }

}
