/*
 * Builds the name/value rows shown in the general region of a cloud database homepage. getNVBeans
 * copies the rows that setupCommonFields builds. setupCommonFields reads region data from
 * getRegionResult and then from doRegionResultRetry, with the retried values winning on shared
 * keys. When any data exists it adds a read-only row and a CPU count row, then a dedicated-or-not
 * row from DbHomepageUtil. getMetricResults fetches the region metric through the inherited
 * retrying history call, and isHostShown reports that no host row is wanted.
 */
package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class CloudDBGeneralRegion extends DbHomeGeneralRegion 
{
	private static final Logger g_log = Logger.getLogger(CloudDBGeneralRegion.class);
	
	public CloudDBGeneralRegion()
	{
		super();
	}

	/**
	 * Fetches the fixed region metric with no parent target name or type, passing this class name
	 * to the inherited retrying history call.
	 */
	protected Vector getMetricResults(HttpServletRequest request, String targetName, String targetType) throws Exception {

		return getMetricHistoryWithRetry(request, targetName, targetType, null, null, "CLOUDDB_GENERAL_REGION_METRIC", CloudDBGeneralRegion.class.getName());
		}

	/**
	 * Adds no rows of its own, so the caller gets exactly the common rows in a fresh list.
	 */
	public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType, Locale locale)
	{
		List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();

		extraInfo.addAll(setupCommonFields(connection, targetName, targetType, locale));

		return extraInfo;
	}

	public List<NameValuePairBean> setupCommonFields(Connection connection, String targetName, String targetType, Locale locale)
	{
		//Create fields...
		List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();

		// Every label and yes/no value comes from the message bundle for the caller's locale, so a
		// missing key throws MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(),locale);

		Map<String,String> result = getRegionResult(targetName, targetType);
		// A null first fetch becomes an empty map so that values from the retried fetch can still
		// be merged in.
		if(result == null)
			result = new HashMap<String,String>();

		// Merge in the values from a retried fetch of the region data
		Map<String,String> resultRetry = doRegionResultRetry(targetName, targetType, CloudDBGeneralRegion.class.getName());

		// Because putAll overwrites, a key present in both fetches takes the retried value.
		if(resultRetry != null) {
			result.putAll(resultRetry);
		}

		if(result != null && result.size() > 0) {
			NameValuePairBean readOnlyNvBean = new NameValuePairBean();
			readOnlyNvBean.setName(bundle.getString("READ_ONLY"));

			// Only the exact string "READ ONLY" maps to yes; any other value, such as "READ
			// WRITE", maps to no.
			String listenerStatus = (result.get("read_only").equals("READ ONLY") ? bundle.getString("BSLN_YES") : bundle.getString("BSLN_NO"));
			readOnlyNvBean.setValue(listenerStatus);

			extraInfo.add(readOnlyNvBean);

			NameValuePairBean cpuCountNvBean = new NameValuePairBean();
			cpuCountNvBean.setName(bundle.getString("MAX_THREADS"));

			// The raw cpu_count string is shown unchanged under the max-threads label.
			cpuCountNvBean.setValue(result.get("cpu_count"));
			extraInfo.add(cpuCountNvBean);
		}

		// A TargetException drops only this dedicated row, after logging a warning; the rows
		// already added are still returned.
		try {
			NameValuePairBean isDedicatedNvBean = new NameValuePairBean();
			isDedicatedNvBean.setName(bundle.getString("IS_DEDICATED_LABEL"));
			boolean isDedicated = DbHomepageUtil.isDedicated(targetName,targetType);
			if(!isDedicated) {
				isDedicatedNvBean.setValue(bundle.getString("IS_DEDICATED_FALSE"));
			}
			else {
				isDedicatedNvBean.setValue(bundle.getString("IS_DEDICATED_TRUE"));
			}
			extraInfo.add(isDedicatedNvBean);

		} catch (TargetException ex) {
			g_log.warning("Error fetching target instance properties: " + ex.getMessage() + ". TargetName: " + targetName + ", TargetType: " + targetType, ex);
		}

		return extraInfo;
	}

	public boolean isHostShown() {
		return false;
	}
}
