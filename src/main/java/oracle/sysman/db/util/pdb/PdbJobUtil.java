/*
 * Builds the URL of a job execution's results page. When the request carries non-blank cmeTarget
 * and cmeType parameters, the URL points to the faces-context executionDetails page, with execId,
 * type and target as properties. Otherwise JobResultsURLCreator builds its jobs-run page URL from
 * the execution id and request.
 */
package oracle.sysman.db.util.pdb;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbJobUtil {
	private static final Logger s_log = Logger
			.getLogger(PdbJobUtil.class);

	/**
	 * The private constructor prevents instances, leaving only the static method.
	 */
	private PdbJobUtil() {

	}

	public static String getJobResultsUrl(ServletContext servletContext,
			HttpServletRequest request, String executionId) {
		String cmeTargetName = request.getParameter("cmeTarget");
		String cmeTargetType = request.getParameter("cmeType");
		String jobURL = null;

		// Both parameters must be present and hold something besides whitespace; for example, a
		// cmeType of "  " sends the call to the else branch.
		if ((null != cmeTargetName && null != cmeTargetType)
				&& (cmeTargetName.trim().length() > 0 && cmeTargetType.trim()
						.length() > 0)) {

			// The fixed page path is appended to the servlet context's faces URL before the
			// properties are added.
			String page = (EMServletUtil.getFacesContextUrl(servletContext))
					.concat("/core-jobs-results-executionDetails");
			Map<String, String> properties = new HashMap();
			properties.put("execId", executionId);
			properties.put("type", cmeTargetType);
			properties.put("target", cmeTargetName);
			jobURL = URLUtil.getURL(page, properties, null);
		} else {
			JobResultsURLCreator urlCreator = new JobResultsURLCreator(
					executionId);
			jobURL = urlCreator.createJobsRunPageURL(servletContext, request);
		}
		return jobURL;

	}
}
