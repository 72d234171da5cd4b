package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

/**
 * Writes the XML of an execution plan for the graphical (SVG) plan display. The SQL details and
 * SQL tuning pages cache the plan under this controller's name and a key (the SQL details bean's
 * plan key, or the tuning page's plan topology key), and pass that key to the display as the
 * "beanKey" parameter.
 */
public class SqlPlanXmlController extends FlexBaseController
{
    public static final String BEAN_KEY_PARAM = "beanKey";

    public void onRequest(String path, Map properties, Map queryParams, ServletContext context,
                          HttpServletRequest request, HttpServletResponse response,
                          PrintWriter xmlOut) throws IOException, ServletException
    {
        try
        {
            String key = request.getParameter(BEAN_KEY_PARAM);
            Object plan = (key == null) ? null
                : RootController.getCachedObject(context, request,
                                                 SqlPlanXmlController.class.getName(), key);
            xmlOut.print(getPlanXml(plan));
        }
        catch (Exception e)
        {
            BaseController.logErrorMessage(e);
            throw new ServletException(e.toString(), e);
        }
        finally
        {
            xmlOut.flush();
            xmlOut.close();
        }
    }

    /**
     * The plan as XML: the plan of the SQL details page writes itself, a plan step tree of the
     * tuning page is wrapped in a plan element; an empty plan element when nothing is cached.
     */
    static String getPlanXml(Object plan)
    {
        if (plan instanceof ExecutionPlanUI)
        {
            ExecutionPlanUI ui = (ExecutionPlanUI) plan;
            if (ui.getExecutionPlan() != null)
                return ui.outputXML();
        }
        else if (plan instanceof SqlPlanStepEntity)
        {
            return "<plan>" + ((SqlPlanStepEntity) plan).outputXML(0) + "</plan>";
        }
        return "<plan></plan>";
    }
}
