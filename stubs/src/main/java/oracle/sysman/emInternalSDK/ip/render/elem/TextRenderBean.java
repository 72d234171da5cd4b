// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.render.elem.TextRenderBean (the server is not available here).
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/** Bean of a text report element: prepareData keeps the text that getMessage makes. */
@SuppressWarnings("rawtypes")
public class TextRenderBean
{
    private String m_message;

    public TextRenderBean()
    {
    }

    public String getText() { return m_message; }

    public void prepareData(ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        m_message = getMessage(request, params, targets);
    }

    protected String getMessage(HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        return null;
    }

    /** The repository connection is handed out by the management server, which is not available here. */
    protected Connection getRepositoryConnection(ServletContext context, HttpServletRequest request) throws SQLException
    {
        throw new SQLException("No repository connection: the management server is not available");
    }
}
