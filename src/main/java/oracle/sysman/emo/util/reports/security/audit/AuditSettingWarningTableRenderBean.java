/*
 * Decides whether a warning about the database audit configuration must be shown, and supplies its
 * message. validateParameters runs the base checks and then reads the audit_trail parameter. If
 * that value contains neither DB nor XML, or if CREATE SESSION privilege auditing is off, it
 * stores an informational message on the request and sets m_bHasWarning. Each check opens its own
 * connection through getConnection and closes it in a finally block. A query failure gives a
 * default value instead of an exception.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AuditSettingWarningTableRenderBean extends BaseAuditTableTargetRenderBean
{
    public AuditSettingWarningTableRenderBean(String name)
    {
        super(name);
    }
    
    @Override
    public String[] getDictionaryObjects()
    {
        String[] returnValue =
        {
            "dba_priv_audit_opts"
            ,"V_$INSTANCE"
            ,"V_$PARAMETER"
        };
        return (returnValue);
    }
    
    @Override
    public boolean validateParameters(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        ResourceBundle rb = NLSUtil.getBundle(AuditMsg.class.getName(), request);
        
        if (!super.validateParameters(context, request, params, targets))
        {
            // A failed base validation also counts as a warning, so the controller still renders
            // the table.
            m_bHasWarning = true;
            return false;
        }
        else
        {
            String auditTrail = getAuditTrail(context, request, params, targets);

            if (auditTrail == null)
            {
                // An unreadable setting returns false without setting the warning flag, so nothing
                // is rendered for it.
                return false;
            }
            else if ((auditTrail.indexOf("DB") == -1) && (auditTrail.indexOf("DB_EXTENDED") == -1) && (auditTrail.indexOf("XML") == -1))
            {
                // Reached when the audit_trail value contains neither DB nor XML as a substring.
                // The message depends on the version: one for 10.2 or later, one for versions
                // below 10, and otherwise one for versions from 10 up to below 10.2. The trail
                // value is filled in as argument 0.
                boolean is102 = isDBVersionGTE102(context, request, params, targets);
                boolean is9i = !isDBVersionGTE("10", context, request, params, targets);
                // databases older than 10 get their own warning message
                MessageFormat fmt = is102
                                    ? new MessageFormat(rb.getString("NEEDS_102_AUDIT_SETTING_MSG"))
                                    : is9i
                                      ? new MessageFormat(rb.getString("NEEDS_9I_AUDIT_SETTING_MSG"))
                                      : new MessageFormat(rb.getString("NEEDS_DB_SETTING_MSG"));
                Object[] args = {auditTrail};

                // Stored as an info-level message on the request rather than thrown.
                setErrorWithString(request, fmt.format(args), "info");
                m_bHasWarning = true;
                return false;
            }
            else
            {
                // A usable trail is not enough: a missing CREATE SESSION audit option is also a
                // warning.
                if (!isAuditSessionTurnedOn(context, request, params, targets))
                {
                    setErrorWithString(request, rb.getString("AUDIT_SESSION_NOT_AVAIL_MSG"), "info");
                    m_bHasWarning = true;
                    return false;
                }
            }
        }
        
        // True means no warning, because both the trail setting and session auditing are in place.
        return true;
    }
    
    public boolean hasWarning() { return m_bHasWarning; }
    
    /**
     * Returns the same audit_trail query that getAuditTrail runs directly.
     */
    protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        return "select value from v$parameter where name='audit_trail'";
    }
    
    /**
     * True if any row exists for the CREATE SESSION privilege audit option. An exception leaves
     * the result false.
     */
    public boolean isAuditSessionTurnedOn(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        boolean auditSessionOn = false;
        
        Connection conn = null;
        Statement stmt = null;
        ResultSet result = null;
        String query = "select privilege from sys.dba_priv_audit_opts where privilege='CREATE SESSION'";
        
        try
        {
            conn = getConnection(context, request);
            stmt = conn.createStatement();
            result = stmt.executeQuery(query);
            
            if (result.next())
            {
                auditSessionOn = true;
            }
        }
        catch (Exception ex)
        {
            // the SQL execution fail means no audit session on
        }
        finally
        {
            closeConnection(conn, stmt, result);
        }
        
        return auditSessionOn;
    }
    
    public boolean isDBVersionGTE102(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        boolean isGTE102 = false;

        Connection conn = null;
        Statement stmt = null;
        ResultSet result = null;
        String query = "select version from v$instance";

        try
        {
            conn = getConnection(context, request);
            stmt = conn.createStatement();
            result = stmt.executeQuery(query);

            if (result.next())
            {
                String ver = result.getString(1);
                // Any result from VersionUtil.compareVersion other than -1, equality included, is
                // taken as 10.2 or later.
                isGTE102 = (-1 == VersionUtil.compareVersion(ver, "10.2")) ? false : true;
            }
        }
        catch (Exception ex)
        {
            // a failed query is treated as a version below 10.2
        }
        finally
        {
            closeConnection(conn, stmt, result);
        }

        return isGTE102;
    }
    
    /**
     * Returns the raw audit_trail value, or null if the query fails or returns no row.
     */
    private String getAuditTrail(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        String trail = null;
        
        Connection conn = null;
        Statement stmt = null;
        ResultSet result = null;
        String query = "select value from v$parameter where name='audit_trail'";
        
        try
        {
            conn = getConnection(context, request);
            stmt = conn.createStatement();
            result = stmt.executeQuery(query);
            
            if (result.next())
            {
                trail = result.getString(1);
            }
        }
        catch (Exception ex)
        {
            // a failed query leaves the audit trail setting unknown (null)
        }
        finally
        {
            closeConnection(conn, stmt, result);
        }
        
        return trail;
    }
    
    /**
     * Set only on the warning paths of validateParameters, and read by the controller through
     * hasWarning.
     */
    boolean m_bHasWarning;
}
