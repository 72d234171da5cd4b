/*
 * Prepares an included page that shows the spec behind one job execution. The handler reads execId
 * and jobType from the request and opens a repository connection. It looks up the execution's
 * guid, version and status with the JobUtil query that matches the job type, then builds a SpecDef
 * from them. On success it stores the SpecDef and two message bundles as request attributes and
 * returns true. Every failure path returns false, and the connection is closed in the finally
 * block.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class CMJobInclude extends IncludedPageHandler
{
	public boolean prepareData(PageInfo pageInfo)
	{
		// get servlet variables
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		String execId = CMUIUtils.getParameterValue(request, "execId");
		String jobType = CMUIUtils.getParameterValue(request, "jobType");
		
		boolean retVal = false;

		if ( s_log.isDebugEnabled() ) 
                {
			s_log.debug(">>> CMJobInclude.prepareData() " + ", jobType=" + jobType + ", execId=" + execId);
                }
		// Without an execId there is nothing to look up, so no connection is opened and false is
		// returned.
		if ( execId == null )
		{
			return retVal;
		}

		Connection repConn = null;
                        
		String[] retrec = null;
		SpecDef bean = null;
                SpecType specType = null;

		try
		{
			repConn = CMDBUtils.getRepConnection(request, context);

			// get the guid, version and the status of the job execution
/* Define spec type to differentiate between Baseline, Comparison and Synchronization */
                        if ("CaptureBaseline".equals(jobType)) {
                          // Each branch sets the spec type and the matching lookup together. An
                          // unrecognised jobType leaves both specType and retrec null, and the
                          // method then returns false.
                          specType = SpecType.BASELINES;
                          retrec = JobUtil.getJobExecBaselineId(repConn, execId);
                        }
                        else if ("Comparison".equals(jobType)) {
                          specType = SpecType.COMPARISONS;
                          retrec = JobUtil.getJobExecComparisonId(repConn, execId);
                        }
                        else if ("Synchronization".equals(jobType) || "SynchComparison".equals(jobType) ||
                                 "SynchScriptGeneration".equals(jobType) || "SynchScriptExecution".equals(jobType)) {
                          specType = SpecType.SYNCHRONIZATIONS;
                          retrec = JobUtil.getJobExecSynchronizationId(repConn, execId);
                        }
			if ( s_log.isDebugEnabled() && (retrec != null) && (retrec.length == 3) )
				s_log.debug("CMJobInclude: GUID = " + retrec[0] + ", version=" + retrec[1] + ", status=" + retrec[2]);

			// The lookup must yield exactly {guid, version, status}. A null record or one of any
			// other length leaves bean null, so false is returned.
			if ( (retrec != null) && retrec.length == 3 )
			{
				try
				{
		                  // Any exception while building the SpecDef returns false. The stack
		                  // trace is printed only when debug logging is on, and the finally block
		                  // still closes repConn.
		                  bean = new SpecDef(request, context, retrec[0], retrec[1], retrec[2], specType);
				}
				catch (Exception e)
				{
					if ( s_log.isDebugEnabled() ) e.printStackTrace();
					return retVal;
				}

			}
			if ( bean != null )
			{
				//add the bean to the request
				request.setAttribute("dbMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
				// The included page reads these attributes by name: "dbMsgBundle", "cmMsgBundle"
				// and "specDefBean".
				request.setAttribute("cmMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request)));

				request.setAttribute("specDefBean", bean);
				retVal = true;
			}
		}
		catch (SQLException e)
		{
			// A SQLException from the connection or the lookups also yields false.
			if ( s_log.isDebugEnabled() ) e.printStackTrace();
			return retVal;
		}
		finally
		{
			JDBCUtil.close(repConn);
		}
		return retVal;
	}

	private static final Category s_log = Category.getInstance(CMJobInclude.class);

}
