/*
 * Supplies the function-specific settings for the PL/SQL object controller: the object type
 * "FUNCTION" passed to the superclass, the function model's class name, a localized display label,
 * the "/function" destination and a help topic. getHelpTopic returns the view-page topic only when
 * the request's event parameter is exactly "view", and the general page topic otherwise, including
 * when the parameter is absent.
 */
package oracle.sysman.db.adm.schm;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;

public class FunctionController extends PLSqlObjectController
{

    public FunctionController()
    {
        super("FUNCTION");
    }

    protected String getEMObjectString()
    {
        return Function.class.getName();
    }

    public String getDisplayObjectType( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
        return rb.getString( "FUNCTION" );
    }

    protected String getActualDestination()
    {
        return "/function";
    }

    protected String getHelpTopic( PageInfo pageInfo )
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter( "event" );
        if ( event == null )
            event = "";
        if ( event.equals( "view" ) )
            helpTopic = "oemdba_consens_function_view_page";
        else
            helpTopic = "oemdba_consens_function_page";
        return helpTopic;
    }
}
