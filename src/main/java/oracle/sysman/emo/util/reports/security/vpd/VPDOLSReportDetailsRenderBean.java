/*
 * Picks one of three fixed queries for a security report from the SQL key in the report metadata:
 * VPD policies, tables under OLS policies, or OLS policy admins. validateParameters stops the two
 * OLS reports with an info message when isOLSInstalled, which opens its own connection, finds no
 * LBACSYS user in DBA_USERS.
 */
package oracle.sysman.emo.util.reports.security.vpd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reports.TableTargetRenderBean;

import org.apache.log4j.Category;

/**
 * Report details for VPD policies and Oracle Label Security (OLS) policies and policy admins.
 */
public class VPDOLSReportDetailsRenderBean extends TableTargetRenderBean
{
    private static Category s_log = Category.getInstance (VPDOLSReportDetailsRenderBean.class);

    public VPDOLSReportDetailsRenderBean(String name)
    {
        super(name);
    }

    protected String getQueryString (ServletContext servletContext,
                                     HttpServletRequest req,
                                     HashMap reportMetaParams,
                                     IPTarget[] targets)
    {
        // The key's value selects the query; a missing key or any other value makes this method
        // return null.
        String sqlToUseParam = (String)reportMetaParams.get("oracle.sysman.emo.util.reports.security.SQL");
        String queryString = null;

        // The VPD branch joins policies to objects on name and owner to add each object's type,
        // and filters out policies owned by XDB and the policy named LBAC_RLSRC. The admin branch
        // lists grantees of roles named after a policy plus the suffix _DBA.
        if(sqlToUseParam != null && sqlToUseParam.equals("ALL_VPD_POLICIES"))
            queryString = "SELECT P.OBJECT_NAME," +
                          "O.OBJECT_TYPE," +
                          "P.OBJECT_OWNER," +
                          "P.POLICY_NAME," +
                          "P.POLICY_GROUP," +
                          "P.ENABLE " +
                          "FROM DBA_POLICIES P, DBA_OBJECTS O " +
                          "WHERE P.OBJECT_NAME=O.OBJECT_NAME " +
                          "AND P.OBJECT_OWNER=O.OWNER " +
                          "AND P.OBJECT_OWNER NOT IN ('XDB') " +
                          "AND P.POLICY_NAME NOT IN ('LBAC_RLSRC')";
        else if(sqlToUseParam != null && sqlToUseParam.equals("ALL_TABLES_WITH_OLS_POLICIES"))
            queryString = "SELECT SCHEMA_NAME," +
                          "TABLE_NAME," +
                          "POLICY_NAME," +
                          "TABLE_OPTIONS " +
                          "FROM LBACSYS.DBA_SA_TABLE_POLICIES";
        else if(sqlToUseParam != null && sqlToUseParam.equals("ALL_OLS_POLICY_ADMINS"))
            queryString = "select GRANTEE, POLICY_NAME from SYS.DBA_ROLE_PRIVS privs,LBACSYS.DBA_SA_POLICIES pol where CONCAT(pol.POLICY_NAME,'_DBA')=privs.GRANTED_ROLE";
        else
            //invalid case so returning null
            return null;

        return queryString;
    }

    public boolean validateParameters(ServletContext servletContext, HttpServletRequest req, HashMap reportMetaParams, IPTarget[] targets)
    {
        // Base checks come first, and any failure there ends validation before the OLS lookup
        // opens a connection.
        if(!super.validateParameters(servletContext, req, reportMetaParams, targets))
            return false;

        String sqlToUseParam = (String)reportMetaParams.get("oracle.sysman.emo.util.reports.security.SQL");
        // Only the two OLS reports need this check; the VPD report passes even when OLS is absent.
        if((sqlToUseParam != null) && (sqlToUseParam.equals("ALL_TABLES_WITH_OLS_POLICIES") || sqlToUseParam.equals("ALL_OLS_POLICY_ADMINS")) && !isOLSInstalled(servletContext, req))
        {
            ResourceBundle rb = NLSUtil.getBundle(PolicyMsg.class.getName(), req);
            // The text comes from the PolicyMsg bundle looked up with the request, and is flagged
            // as info; returning false stops the report.
            setErrorWithString(req, rb.getString("OLS_NOT_INSTALLED"), "info");
            return false;
        }

        return true;
    }

    protected boolean isOLSInstalled(ServletContext servletContext, HttpServletRequest req)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;
        // Stays 0 when no connection is available or the query fails, so both cases count as not
        // installed.
        int count =0;
        try
        {
            conn = getConnection(servletContext, req);
            if(conn != null)
            {
                // The presence of the LBACSYS user is taken as the sign of OLS; UPPER makes the
                // name match case-insensitive.
                pstmt = conn.prepareStatement("SELECT COUNT(*) FROM DBA_USERS WHERE UPPER(USERNAME)='LBACSYS'");
                result = pstmt.executeQuery();
                if(result.next())
                    count = result.getInt(1);
            }
        }
        catch(Exception e)
        {
            // Failures are only logged at debug level and not rethrown.
            s_log.debug("Unable to find if OLS is installed" + e);
        }
        finally
        {
            // Runs on both success and failure, so the statement, result set and connection are
            // released.
            closeConnection(conn,pstmt,result);
        }

        return (count != 0)? true : false;
    }
}
