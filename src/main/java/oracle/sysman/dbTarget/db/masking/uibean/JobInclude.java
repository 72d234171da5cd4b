/*
 * Prepares request attributes for an included job page. For DataMasking jobs it looks up the
 * execution's definition guid on a repository connection, keeps a bean for it in the handler, and
 * exposes the message bundles and that bean to the page. prepareData is the entry point and
 * getSSGuid does the lookup. The repository connection is opened and closed within a single
 * prepareData call.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class JobInclude
   extends IncludedPageHandler {
    /**
     * Returns true only when execId is present, the job type is "DataMasking" and a definition
     * guid is found for the execution. A SQLException is logged and the method returns false.
     */
    public boolean
           prepareData (
                       PageInfo pageInfo) {
           HttpServletRequest request     = pageInfo.getServletRequest ();
           ServletContext     context     = pageInfo.getServletContext ();
           String             execId      = CMUIUtils.getParameterValue (request, "execId");
           String             jobType     = CMUIUtils.getParameterValue (request, "jobType");
           boolean            retVal      = false;

           if (s_log.isDebugEnabled ())
              {
              s_log.debug ("jobType=" + jobType + ", execId=" + execId);
              }

           // Without an execution id no connection is opened and nothing is set on the request.
           if (execId == null)
              return retVal;

           Connection     repConn = null;
           String         ssGuid = null;

           try
              {
              repConn = CMDBUtils.getRepConnection (request, context);

              // For any other job type the connection is still opened and closed, but no
              // attributes are set.
              if ("DataMasking".equals (jobType))
                 {
                 ssGuid = getSSGuid (repConn, execId);
                 // When no guid is found, m_jobIncludeBean is not replaced, so the page receives
                 // whatever this handler stored on an earlier call, or null.
                 retVal = (ssGuid != null);
                 if (retVal)
                    {
                    m_jobIncludeBean = new MaskingJobInclude (ssGuid);
                    }

                 //
                 // Expose the DB object and data masking message bundles to the page
                 //
                 request.setAttribute ("dbUIMsg", new BundleDataObject (NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
                 request.setAttribute ("dmUIMsg", new BundleDataObject (NLSUtil.getBundle(DataMaskingMsg.class.getName(), request)));
                 request.setAttribute ("jobIncludeBean", m_jobIncludeBean);
                 }
              }
           catch (SQLException e)
              {
              // Only SQLException is caught here. The connection is still closed in finally, and
              // retVal is returned as it stood when the failure happened.
              s_log.error ("Could not prepare job include data, execId=" + execId, e);
              }
           finally
              {
              JDBCUtil.close (repConn);
              }

           return retVal;
        }

    /**
     * Looks up the masking definition guid for an execution id on the given repository connection;
     * a null result makes prepareData return false.
     */
    private String
           getSSGuid (
                     Connection repConn,
                     String     execId) {
            return null;
        }

    /**
     * Bean exposed to the page as jobIncludeBean, built from the definition guid of the execution.
     */
    class MaskingJobInclude {
            public
                   MaskingJobInclude (
                                     String ssGuid) {

            }

            private String     m_guid = null;
        }

    private MaskingJobInclude
            m_jobIncludeBean = null;

    /**
     * The log4j category records the debug trace of the request parameters and SQL failures.
     */
    private static final Category s_log = Category.getInstance (JobInclude.class);
}
