/*
 * Builds the name/value pairs for the General region of a database home page from three sources.
 * The sources are repository queries (listener, clone source, availability percentage), metric
 * history collected through the metric engine, and an Oracle Restart attribute. getNVBeans
 * concatenates the common fields and then the single-instance fields, and each builder returns a
 * fresh list. Metric history calls that time out are recorded in the per-instance map
 * m_metricHistoryRequests by getMetricHistoryWithRetry. doRegionResultRetry later refetches them
 * and merges their data into the result. For that reason getRegionResult must run before
 * doRegionResultRetry within the same instance.
 */
package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.has.siha.SihaObject;

/**
 * Provides the name/value pairs shown in the General region of the database
 * home page.
 */
public class DbHomeGeneralRegion extends GeneralRegionIntegratorBase {
	
	/**
	 * Shared logger. Most diagnostic messages below are written at warning level but only when
	 * fine logging is enabled.
	 */
	private static final Logger g_log = Logger
			.getLogger(DbHomeGeneralRegion.class);

	/**
	 * 
	 * @param conn
	 *            The database connection
	 * @param targetName
	 *            The name of the target 
	 * @param targetType
	 *            The type of the target
	 * @param locale
	 *            The locale associated with the connection
	 * @return A list of NameValuePairBean for the General region
	 */
	public List<NameValuePairBean> getNVBeans(Connection conn,
			String targetName, String targetType, Locale locale) {
		// Common fields come first and single-instance fields are appended, so the region shows
		// them in that order.
		List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
		extraInfo.addAll(setupCommonFields(conn, targetName, targetType,
				locale));
		extraInfo.addAll(setupSingleInstanceHmPgFields(conn, targetName,
				targetType, locale));
		return extraInfo;
	}

	/**
	 * The availability percentage pair is not shown; subclasses may override.
	 */
	public boolean isAvailabilityPercentagePairShown() {
		return false;
	}

	/**
	 * add additional fields common fields
	 */
	public List<NameValuePairBean> setupCommonFieldsEx(
			Map<String, String> result, List<NameValuePairBean> extraInfo,
			ResourceBundle bundle) {
		// A null or empty result map, such as after a metric timeout with no successful retry,
		// adds no read-only, shard or core fields. When the map is non-empty, read_only and
		// cores_count are dereferenced directly, so callers are expected to supply both.
		if (result != null && result.size() > 0) {
			// Read only status
			NameValuePairBean readOnlyNvBean = new NameValuePairBean();
			readOnlyNvBean.setName(bundle.getString("READ_ONLY"));
			// Only the exact value "READ ONLY" maps to the localized yes; any other value shows
			// no.
			String listenerStatus = (result.get("read_only").equals("READ ONLY")) ? bundle
					.getString("BSLN_YES") : bundle.getString("BSLN_NO");
			readOnlyNvBean.setValue(listenerStatus);
			extraInfo.add(readOnlyNvBean);

			// Shard status
			String shardCatalog = (String) result.get("is_shard_catalog");
			// Shard catalog takes precedence: a target flagged as a shard catalog never also gets
			// the plain shard pair, because is_shard is checked only in the else branch.
			if (shardCatalog != null && shardCatalog.equals("true")) {
				NameValuePairBean isShardCatalogNvBean = new NameValuePairBean();
				isShardCatalogNvBean.setName(bundle
						.getString("IS_SHARD_CATALOG"));
				isShardCatalogNvBean.setValue(bundle
						.getString("IS_SHARD_CATALOG_YES"));
				extraInfo.add(isShardCatalogNvBean);
			} else {
				String shardStatus = (String) result.get("is_shard");
				if (shardStatus != null && shardStatus.equals("true")) {
					NameValuePairBean isShardNvBean = new NameValuePairBean();
					isShardNvBean.setName(bundle
							.getString("IS_SHARD"));
					isShardNvBean.setValue(bundle
							.getString("IS_SHARD_YES"));
					extraInfo.add(isShardNvBean);
				}
			}

			// cores, cpu count
			// A cores count of -1 means the count is unknown; the fields are
			// hidden in that case.
			if (!result.get("cores_count").equals("-1")) {
				// Cores and CPU count are added together as a pair, with the CPU value taken from
				// cpu_count in the same map.
				NameValuePairBean coreCountNvBean = new NameValuePairBean();
				coreCountNvBean.setName(bundle
						.getString("CORE_COUNT"));
				coreCountNvBean.setValue(result
						.get("cores_count"));
				extraInfo.add(coreCountNvBean);
				NameValuePairBean cpuCountNvBean = new NameValuePairBean();
				cpuCountNvBean.setName(bundle
						.getString("CPU_COUNT"));
				cpuCountNvBean.setValue(result
						.get("cpu_count"));
				extraInfo.add(cpuCountNvBean);
			}
		}
		return extraInfo;
	}

	/**
	 * set up common fields
	 * 
	 * @param conn
	 *            The database connection
	 * @param targetName
	 *            The name of the target
	 * @param targetType
	 *            The type of the target
	 * @param locale
	 *            The locale associated with the connection
	 * @return A list of NameValuePairBean
	 */
	public List<NameValuePairBean> setupCommonFields(Connection conn,
			String targetName, String targetType, Locale locale) {
		// The DBMsg bundle for the given locale supplies labels here. The availability label comes
		// from getDbHomepageMsg, which uses the client locale rather than this parameter.
		List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
		ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(),
				locale);

		// Cloud database target types get no availability pair.
		if (!DbHomepageUtil.isCloudDBTargetType(targetType)) {
			NameValuePairBean availNvBean = new NameValuePairBean();
			availNvBean.setName(getDbHomepageMsg("AVAIL_LAST_7_DAYS_PCT"));
			availNvBean.setValue(getAvailabilityPercentage(targetName,
					targetType, locale));
			// These parameters drive navigateToLogicalActivity to the target's weekly availability
			// view.
			List<String[]> navParams = new ArrayList<String[]>();
			navParams.add(new String[]{"target",targetName});
			navParams.add(new String[]{"type",targetType});
			navParams.add(new String[]{"pageType","byWeek"});
			navParams.add(new String[]{"sdk_navi_param_activity_type","AVAILABILITY"});
			availNvBean.setNav(navParams);
			availNvBean.setNavAction("navigateToLogicalActivity");
			extraInfo.add(availNvBean);
		}

		// This call must come before doRegionResultRetry, because a timeout inside it is what
		// records the pending request that the retry fetches.
		Map<String, String> result = getRegionResult(targetName, targetType);
		// A timeout or error yields null. An empty map is substituted so the retried values can
		// still be merged in.
		if (result == null) {
			result = new HashMap<String, String>();
		}

		// Add metric history results from foreground retry to result
		Map<String, String> resultRetry = doRegionResultRetry(targetName,
				targetType, DbHomeGeneralRegion.class.getName());
		// Retried values overwrite same-named keys from the first attempt.
		if (resultRetry != null) {
			result.putAll(resultRetry);
		}

		// setupCommonFieldsEx appends to the same list and returns it, so the availability pair
		// stays first.
		extraInfo = setupCommonFieldsEx(result, extraInfo, bundle);
		return extraInfo;
	}

	/**
	 * setup fields for single instance pages
	 * 
	 * @param conn
	 *            The database connection
	 * @param targetName
	 *            The name of the target
	 * @param targetType
	 *            The type of the target
	 * @param locale
	 *            The locale associated with the connection
	 * @return A list of NameValuePairBean
	 */
	public List<NameValuePairBean> setupSingleInstanceHmPgFields(
			Connection conn, String targetName, String targetType,
			Locale locale) {
		List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();

		ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(),
				locale);
		// The listener pair is only built for non-cloud target types. The clone and Oracle Restart
		// entries below are attempted for every type.
		if (!DbHomepageUtil.isCloudDBTargetType(targetType)) {
			// Retrieve listener
			NameValuePairBean listenerNvBean = new NameValuePairBean();
			String listFullName = getListener(targetName, targetType);
			String listName = "";
			// A found listener gets a link to its oracle_listener home page. The link uses the
			// full name, while the displayed value is truncated to 30 characters.
			if (listFullName != null) {
				listName = truncateString(30, listFullName);
				Map<String, String> params = new HashMap<String, String>();
				params.put("target", listFullName);
				params.put("type", "oracle_listener");
				String url = IntegrationManager.getTargetHomepageURL(
						"oracle_listener", params);
				listenerNvBean.setUrl(url);
			} else {
				// With no listener found, or a query error, a localized unknown-listener text from
				// the DbHomepageModelMsg bundle is shown without a link.
				listName = getBundle().getString("UNKNOWN_LSNR");
			}
			listenerNvBean.setName(bundle.getString("LISTENER"));
			listenerNvBean.setValue(listName);
			extraInfo.add(listenerNvBean);
		}
		// Retrieve cloned from info.
		NameValuePairBean clonedFromBean = getCloneAssocInfo(targetName,
				targetType, bundle);
		// getCloneAssocInfo returns null when there is no clone association, so nothing is added
		// in that case.
		if (clonedFromBean != null) {
			extraInfo.add(clonedFromBean);
		}
		// The Oracle Restart attribute is handed the list being built. Any exception there,
		// including a missing FacesContext, is only logged so the other pairs are still returned.
		try {
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request  = (HttpServletRequest) context.getExternalContext().getRequest();	      
			SihaObject.setupOracleRestartAttribute(targetName, targetType, extraInfo, request, bundle);
		} catch (Exception e) {
			g_log.warning("Could not setup Oracle Restart attribute due to an exception:" + e, new Object[0]);
		}

		return extraInfo;
	}

	/**
	 * On foreground retry, processes the results of metric history results from
	 * getMetricHistoryWithRetry.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param context
	 *            Caller's class
	 * @return Metric region result
	 */
	public Map<String, String> doRegionResultRetry(String targetName,
			String targetType, Object context) {
		// Stays null when nothing is pending or every retry fails, which setupCommonFields treats
		// as nothing to merge.
		Map<String, String> regionResult = null;
		// Get retry MetricHistory data
		Vector metricHistory = new Vector();

		try {
			// The map exists only after getMetricHistoryWithRetry has run on this instance. A
			// first call that never timed out leaves it empty, and the retry then fetches nothing.
			if (m_metricHistoryRequests != null) {
				Vector metricHistoryRetry = getMetricHistoryOnRetry(
						m_metricHistoryRequests, context);

				// Parse metric history for region result and add to NVP bean
				if (metricHistoryRetry != null
						&& metricHistoryRetry.size() > 0) {
					// The retried results are copied into a local vector before they are merged.
					metricHistory.addAll(metricHistoryRetry);
					if (metricHistory != null) {
						MetricResult metricResult = null;
						for (int i = 0; i < metricHistory.size(); i++) {
							metricResult = (MetricResult) metricHistory.get(i);
							// The first result's data map becomes the merge target. Entries from
							// later results are put into it, so on a duplicate key the later
							// result's value wins.
							if (regionResult == null) {
								regionResult = (Map<String, String>) metricResult
										.getDataObject();
							} else {
								Map<String, String> tmpRegionResult = (Map<String, String>) metricResult
										.getDataObject();
								for (Map.Entry<String, String> entry : tmpRegionResult
										.entrySet()) {
									regionResult.put(entry.getKey(),
											entry.getValue());
								}
							}
						}
						// The local vector is cleared once its results have been merged.
						metricHistory.clear();
					}
				}
			}
		} catch (Exception e2) {
			g_log
					.severe("DbHomeGeneralRegion.doRegionResultRetry had unexpected error on fetch of data for General Region - "
							+ e2.toString() + ": " + e2.getMessage(), e2);
		}

		return regionResult;
	}

	/**
	 * Get the result of the General Region metric collection
	 * 
	 * @param targetName
	 *            The name of the target
	 * @param targetType
	 *            The type of the target
	 * @return A map of result keys and values
	 */
	public Map<String, String> getRegionResult(String targetName,
			String targetType) {
		// Returns null on timeout, on any other exception, or when the history holds no results.
		Map<String, String> regionResult = null;
		Vector metricHistory = null;
		MetricResult metricResult = null;

		try {
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context
					.getExternalContext().getRequest();

			// For PDBs, we have to call using target type PDB region metric
			String parentTargetName = null;
			String parentTargetType = null;

			// A PDB's data is requested through its parent container database, using the
			// PDB-specific region metric.
			if ("oracle_pdb".equals(targetType)) {
				ConsolidatedDB cdb = (ConsolidatedDB) DbHomepageUtil
						.getParent(targetName, targetType);
				parentTargetName = cdb.getTargetName();
				parentTargetType = cdb.getTargetType();
			}

			// The inner try separates a timeout, which is logged at most as a warning, from other
			// failures, which the outer catch logs as severe.
			try {
				if ("oracle_pdb".equals(targetType)) {
					metricHistory = getMetricHistoryWithRetry(request,
							targetName, targetType, parentTargetName,
							parentTargetType,
							"PDB_GENERAL_REGION_METRIC",
							DbHomeGeneralRegion.class.getName());
				} else {
					metricHistory = getMetricResults(request, targetName,
							targetType);
				}

				// Only the first MetricResult's data object is used here. The retry path merges
				// all results instead.
				if (metricHistory != null && metricHistory.size() > 0) {
					metricResult = (MetricResult) metricHistory.get(0);
					if (metricResult != null) {
						regionResult = (Map<String, String>) metricResult
								.getDataObject();
					}
				}
			} catch (MetricCollectorTimeoutException tout) {
				// The timed-out request has already been recorded by getMetricHistoryWithRetry, so
				// a later doRegionResultRetry can still fill these fields.
				if (g_log.isFineEnabled()) {
					g_log
							.warning(
									"No data returned by General Information Region metric collection. Some fields in this region may not be displayed",
									tout);
				}
				regionResult = null;
			}
		} catch (Exception e) {
			g_log.severe(e.getMessage(), e);
		}

		return regionResult;
	}

	/*
	 * returns oracle metric history
	 */
	protected Vector getMetricResults(HttpServletRequest request,
			String targetName, String targetType) throws Exception {
		return getMetricHistoryWithRetry(request, targetName, targetType, null,
				null, "HOMEPAGE_COMMON_METRIC",
				DbHomeGeneralRegion.class.getName());
	}

	/**
	 * Get the resource bundle for DbHomepageModelMsg.java
	 * 
	 */
	private ResourceBundle getBundle() {
		// Uses the execution context's locale, which may differ from the locale passed to the
		// field builders.
		return ProxyUtil.getBundle(
				"oracle.sysman.db.homepage.model.DbHomepageModelMsg",
				EMExecutionContext.getExecutionContext().getLocale());
	}

	/**
	 * retrieve the listener name associated with this instance
	 * 
	 * @param targetName
	 *            The name of the target
	 * @param targetType
	 *            The type of the target
	 */
	public String getListener(String targetName, String targetType) {
		// The connection comes from the request's connection service and can be null. This query
		// reads the repository, not the monitored database.
		EMConnection conn = getRepositoryConnection();

		String listener = null;

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			// The WITH clause looks up the target's GUID by name and type. The outer query returns
			// listener targets that the database target links to through an exposed_by
			// association.
			stmt = conn.prepareStatement(" WITH temp AS (" + "     SELECT "
					+ "HEXTORAW(target_guid) guid  "
					+ "      FROM mgmt_targets  "
					+ "      WHERE target_name = ? "
					+ "       and target_type = ?  " + ") "
					+ "    SELECT m.target_name  " + "       FROM "
					+ "mgmt_targets m, temp t  "
					+ "       WHERE m.target_type = 'oracle_listener' "
					+ "         and m.target_guid in "
					+ " ( SELECT  dest_me_guid FROM gc_assoc_instances  "
					+ " WHERE  assoc_type='exposed_by' and source_me_guid=t.guid )");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = stmt.executeQuery();
			// Only the first row is used if the target has several listeners. No row, or an
			// SQLException, leaves the result null.
			if (result.next()) {
				listener = result.getString(1);
			}
		} catch (SQLException e) {
			g_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return listener;
	}

	/**
	 * gets the cloned from source if one exists
	 * 
	 * @param targetName
	 *            The name of the target
	 * @param targetType
	 *            The type of the target
	 * @param bundle
	 *            The resource bundle corresponding to the locale of this target
	 * @return A NameValuePairBean containing info about the clone source.
	 */
	private NameValuePairBean getCloneAssocInfo(String targetName,
			String targetType, ResourceBundle bundle) {
		NameValuePairBean cloneAssocBean = null;
		// Same repository connection source as getListener.
		EMConnection conn = getRepositoryConnection();

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			// Finds the target that this one was cloned from through a cloned_from association
			// carrying a CLONED_AT property. It selects the source's name and type; the third
			// column, the property value, is not read.
			stmt = conn.prepareStatement(" WITH temp AS ( " + "    SELECT "
					+ "HEXTORAW(target_guid) guid " + "      FROM mgmt_targets "
					+ "      WHERE target_name = ? " + "       and target_type = ?  "
					+ ")    SELECT m.target_name m, m.target_type, "
					+ "p.property_value " + "     FROM  "
					+ "mgmt_targets m, gc_assoc_inst_properties p, temp t "
					+ "    WHERE p.assoc_type= 'cloned_from'  "
					+ "    AND m.target_guid = p.dest_me_guid    "
					+ " AND t.guid = p.source_me_guid  "
					+ "    AND p.property_name = 'CLONED_AT' ");

			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = stmt.executeQuery();
			// Only the first clone source row is considered.
			if (result.next()) {
				String clonedFromTgtName = result.getString(1);
				String clonedFromTgtType = result.getString(2);

				// Both name and type are needed, because the type selects the home page URL and is
				// also a link parameter.
				if (clonedFromTgtName != null && clonedFromTgtType != null) {

					String clonedFromDisplayName = truncateString(30,
							clonedFromTgtName);
					Map<String, String> params = new HashMap<String, String>();
					params.put("target", clonedFromTgtName);
					params.put("type", clonedFromTgtType);
					String url = IntegrationManager.getTargetHomepageURL(
							clonedFromTgtType, params);

					cloneAssocBean = new NameValuePairBean();
					cloneAssocBean.setUrl(url);
					cloneAssocBean.setName(bundle.getString("CLONED_FROM"));
					cloneAssocBean.setValue(clonedFromDisplayName);
				}
			}
		} catch (Exception e) {
			g_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return cloneAssocBean;
	}

	/**
	 * Truncates a string longer than the given length, ending it with "..."
	 * 
	 * @param length
	 *            The maximum length of the result
	 * @param str
	 *            The string to truncate
	 * @return The truncated string
	 */
	public static String truncateString(int length, String str) {
		// A null input is returned unchanged.
		if (str != null) {
			if (str.length() > length) {
				// The length must be at least 3 for this substring. For length 30, a 40-character
				// name becomes its first 27 characters plus "...", 30 characters in all.
				str = str.substring(0, (length - 3)) + "...";
			}
		}
		return str;
	}

	/*
	 * get the repository connection
	 */
	public static EMConnection getRepositoryConnection() {
		// Requires a current FacesContext with a servlet request. This line is outside the try, so
		// a missing context is not turned into a null return.
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context
				.getExternalContext().getRequest();
		EMConnection conn = null;
		try {
			ConnectionService connSrv = (ConnectionService) ServiceUtil
					.getService(request.getSession().getServletContext(),
							ConnectionService.class.getName());
			// Returns null if the connection service is not registered or the lookup throws. The
			// exception is logged.
			if (connSrv != null)
				conn = (EMConnection) connSrv.getConnection(request);
		} catch (Exception e) {
			g_log.severe(e.getMessage(), e);
		}
		return conn;
	}

	/**
	 * PL/SQL call whose return value is bound to parameter 1. Parameters 2 and 3 take the target
	 * name and type, and parameter 4 the number of days.
	 */
	private static final String s_getAvailPctQuery = "begin ? := mgmt_target.get_avail_pct_value(?,?,?); end;";

	/**
	 * retrieves the target's availability percentage over the last 7 days
	 * 
	 * @param targetName
	 *            The name of the target
	 * @param targetType
	 *            The type of the target
	 * @param locale
	 *            The locale associated with the connection
	 * @return The target availability percentage
	 */
	public String getAvailabilityPercentage(String targetName,
			String targetType, Locale locale) {
		String availPctStrVal = null;
		EMConnection conn = getRepositoryConnection();
		OracleCallableStatement stmt = null;
		try {
			// Any failure other than an SQLException propagates to the caller.
			stmt = (OracleCallableStatement) conn
					.prepareCall(s_getAvailPctQuery);
			stmt.clearParameters();

			// The function result is read back as a float from this NUMERIC out parameter.
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2, targetName);
			stmt.setString(3, targetType);
			// Seven days, matching the last-7-days label used in setupCommonFields.
			stmt.setDouble(4, 7);
			stmt.execute();
			float availPctVal = stmt.getFloat(1);
			// A negative value shows the localized not-applicable text from the SDK UI bundle
			// instead of a number.
			if (availPctVal < 0) {

				ResourceBundle bundle = ResourceBundle.getBundle(
						SDKUIMsg.class.getName(), locale);
				availPctStrVal = bundle.getString("NOT_APPLICABLE");
			} else {
				// Takes the first two decimal digits as an integer. For 99.5, (int)(9950.0) % 100
				// is 50, so the value is formatted. For 100.0 the result is 0, so "100" is shown.
				int availPctIntVal = (int) (availPctVal * 100) % 100;
				// A value whose first two decimals are zero, such as 99.004, also takes this
				// branch and is shown as the whole number "99".
				if (availPctIntVal == 0) {
					availPctStrVal = Integer.toString((int) availPctVal);
				} else {
					// Locale-aware formatting with at most two fraction digits, so 99.5 may appear
					// as "99,5" in locales that use a decimal comma.
					NumberFormat pctFormat = NumberFormat.getInstance(locale);
					pctFormat.setMaximumFractionDigits(2);
					availPctStrVal = pctFormat.format(availPctVal);
				}
			}
		} catch (SQLException e) {
			// On an SQLException the method returns null, and the failure is logged only at fine
			// level.
			if (g_log.isFineEnabled()) {
				g_log.fine("Availability percentage not found for target/type: "
						+ targetName + "/" + targetType, e);
			}
		} finally {
			JDBCUtil.close(stmt);
		}
		return availPctStrVal;
	}

	/**
	 * Get resource bundle msg
	 * 
	 * @param msgId
	 *            The resource bundle message id to get
	 * @return The localized message
	 */
	public String getDbHomepageMsg(String msgId) {
		String rbID = "oracle.sysman.db.homepage.ui.DbHomepageUiMsg";
		// Uses the client locale from NLSUtil, not the locale argument that other labels use.
		ResourceBundle bundle = ResourceBundle.getBundle(rbID, NLSUtil.getClientLocale());
		return bundle.getString(msgId);
	}

	/**
	 * Pending timed-out metric history requests keyed by MetricHistoryRequest.getKey(). The map is
	 * created lazily by the seven-argument getMetricHistoryWithRetry, and entries are only added,
	 * never removed.
	 */
	private Map<String, MetricHistoryRequest> m_metricHistoryRequests = null;
	/**
	 * These defaults apply when -1 is passed to the ten-argument overload, and
	 * getMetricHistoryOnRetry passes them directly: retry for up to 30 s, sleeping 3 s between
	 * attempts.
	 */
	private static final long MAX_RETRYTIME_DEFAULT = 30 * 1000;
	private static final long RETRY_SLEEP_DEFAULT = 3 * 1000;

	/**
	 * Holds everything needed to repeat a timed-out metric history call, including the original
	 * servlet request.
	 */
	private class MetricHistoryRequest {

		private HttpServletRequest m_request;
		private String m_targetName;
		private String m_targetType;
		private String m_parentTargetName;
		private String m_parentTargetType;
		private String m_metricId;
		private Object m_context;
		private long m_timeMS;
		private String m_key;

		public MetricHistoryRequest(HttpServletRequest request,
				String targetName, String targetType,
				String parentTargetName, String parentTargetType,
				String metricId, Object context, long timeMS) {
			m_request = request;
			m_targetName = targetName;
			m_targetType = targetType;
			m_parentTargetName = parentTargetName;
			m_parentTargetType = parentTargetType;
			m_metricId = metricId;
			m_context = context;
			m_timeMS = timeMS;

			// The key combines all identifying fields and the context's string form. Two timeouts
			// for the same target, parent, metric and context therefore share one entry.
			m_key = "targetName: " + targetName + ", targetType: " + targetType
					+ ", parentTargetName: " + parentTargetName
					+ ", parentTargetType: " + parentTargetType
					+ ", metricId: " + metricId + ",  context: " + context;
		}

		public HttpServletRequest getRequest() {
			return m_request;
		}

		public String getTargetName() {
			return m_targetName;
		}

		public String getTargetType() {
			return m_targetType;
		}

		public String getParentTargetName() {
			return m_parentTargetName;
		}

		public String getParentTargetType() {
			return m_parentTargetType;
		}

		public String getMetricId() {
			return m_metricId;
		}

		public Object getContext() {
			return m_context;
		}

		public String getKey() {
			return m_key;
		}

		/**
		 * A null context excludes the request from later getMetricHistoryOnRetry passes, which
		 * skip entries whose context is null.
		 */
		public void resetContext() {
			m_context = null;
		}
	}

	/**
	 * Call metric history, retrying on timeout until the max retry time has
	 * passed. Timed-out requests are remembered in m_metricHistoryRequests so
	 * that getMetricHistoryOnRetry() can fetch them later.
	 * 
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @param parentTargetName
	 * @param parentTargetType
	 * @param metricId
	 * @param context
	 * @return The metric history results
	 * @throws Exception
	 * @throws MetricCollectorTimeoutException
	 */
	protected Vector getMetricHistoryWithRetry(HttpServletRequest request,
			String targetName, String targetType, String parentTargetName,
			String parentTargetType, String metricId, Object context)
			throws Exception, MetricCollectorTimeoutException {
		// Lazy creation means doRegionResultRetry sees a non-null map only after this overload has
		// been called on the same instance.
		if (m_metricHistoryRequests == null) {
			m_metricHistoryRequests = new HashMap<String, MetricHistoryRequest>();
		}

		// Passing 0 for both times means a timeout is normally rethrown after the first attempt.
		// It is retried only if no millisecond has elapsed, and the timed-out request is recorded
		// in the instance map.
		return getMetricHistoryWithRetry(request, targetName, targetType,
				parentTargetName, parentTargetType, metricId, context, 0, 0,
				m_metricHistoryRequests);
	}

	protected Vector getMetricHistoryWithRetry(HttpServletRequest request,
			String targetName, String targetType, String parentTargetName,
			String parentTargetType, String metricId, Object context,
			long maxRetryTimeMS, long retrySleepMS,
			Map<String, MetricHistoryRequest> metricHistoryRequests)
			throws Exception, MetricCollectorTimeoutException {
		Vector metricResults = null;

		long startTimeMS = System.currentTimeMillis();
		// -1 selects the 30 s and 3 s defaults. Other values, including 0, are used as given.
		maxRetryTimeMS = (maxRetryTimeMS == -1) ? MAX_RETRYTIME_DEFAULT
				: maxRetryTimeMS;
		retrySleepMS = (retrySleepMS == -1) ? RETRY_SLEEP_DEFAULT
				: retrySleepMS;

		do {
			try {
				// For PDBs, we have to call using target type PDB hidden metric
				// with parent target
				if (parentTargetType == null && parentTargetType == null) {
					// Without parent information the metric is fetched for the target itself.
					// Otherwise the parent target name and type are also passed.
					metricResults = DBUtil.getMetricHistory(request,
							targetName, targetType, metricId,
							"CONTEXT_GENERALINFO_METRIC");
				} else {
					metricResults = DBUtil.getMetricHistory(request,
							targetName, targetType, parentTargetName,
							parentTargetType, metricId,
							"CONTEXT_GENERALINFO_METRIC");
				}

				// Any completed call ends the loop, even one that returned null. That case is
				// logged after the loop.
				break;
			} catch (MetricCollectorTimeoutException mce) {
				if (g_log.isFineEnabled()) {
					g_log
							.warning(
									"DbHomeGeneralRegion.getMetricHistoryWithRetry MetricCollectorTimeoutException - Metric: "
											+ metricId
											+ ", targetName: "
											+ targetName
											+ ", targetType: "
											+ targetType
											+ ", parentTargetName: "
											+ parentTargetName
											+ ", parentTargetType: "
											+ parentTargetType
											+ ", context: "
											+ context
											+ ", "
											+ mce.toString()
											+ ": "
											+ mce.getMessage(), mce);
				}

				// The elapsed time is measured from before the first attempt and includes the time
				// spent in each call. With the defaults and calls that time out at once, roughly
				// eleven attempts fit before giving up.
				long currentTimeMS = System.currentTimeMillis();

				// Once the budget is exceeded, the request is recorded for a later retry and the
				// timeout is rethrown to the caller.
				if ((currentTimeMS - startTimeMS) > maxRetryTimeMS) {
					if (g_log.isFineEnabled()) {
						g_log
								.warning(
										"DbHomeGeneralRegion.getMetricHistoryWithRetry. DBUtil.getMetricHistory() retried max times due to timeout. maxRetryTimeMS: "
												+ maxRetryTimeMS
												+ ", Metric: "
												+ metricId
												+ ", targetName: "
												+ targetName
												+ ", targetType: "
												+ targetType
												+ ", parentTargetName: "
												+ parentTargetName
												+ ", parentTargetType: "
												+ parentTargetType
												+ ", context: "
												+ context
												+ ", startTimeMS: "
												+ startTimeMS
												+ ", currentTimeMS: "
												+ currentTimeMS, new Object[0]);
					}

					// A null map, as passed by getMetricHistoryOnRetry, prevents a second timeout
					// from re-recording the request.
					if (metricHistoryRequests != null) {
						MetricHistoryRequest metricHistoryReq = new MetricHistoryRequest(
								request, targetName, targetType,
								parentTargetName, parentTargetType, metricId,
								context, startTimeMS);
						MetricHistoryRequest metricHistoryReqPrev = (MetricHistoryRequest) metricHistoryRequests
								.get(metricHistoryReq.getKey());
						// Only the first request for a key is stored. Later duplicates leave the
						// existing entry, and its context, untouched.
						if (metricHistoryReqPrev == null) {
							g_log
									.warning("DbHomeGeneralRegion.getMetricHistoryWithRetry. Adding new MetricHistoryRequest to m_metricHistoryRequests: "
											+ metricHistoryReq.getKey(), new Object[0]);
							metricHistoryRequests.put(metricHistoryReq
									.getKey(), metricHistoryReq);
						}
					}
					// The timeout is rethrown from inside this catch block, so the sibling catch
					// below does not intercept it. The same applies to an InterruptedException
					// from the sleep.
					throw mce;
				}

				if (g_log.isFineEnabled()) {
					g_log
							.warning("DbHomeGeneralRegion.getMetricHistoryWithRetry. MetricCollectorTimeoutException. Sleeping before retry (MS): "
									+ retrySleepMS, new Object[0]);
				}
				// Sleeps before the next attempt; the loop repeats until a call completes or the
				// time budget runs out.
				Thread.sleep(retrySleepMS);
			} catch (Exception e) {
				// Non-timeout failures get no retry: they are logged as severe and rethrown at
				// once.
				g_log.severe(
						"DbHomeGeneralRegion.getMetricHistoryWithRetry Exception - Metric: "
								+ metricId + ", targetName: " + targetName
								+ ", targetType: " + targetType
								+ ", parentTargetName: " + parentTargetName
								+ ", parentTargetType: " + parentTargetType
								+ ", context: " + context + ", " + e.toString()
								+ ": " + e.getMessage(), e);
				throw e;
			}
		} while (true);

		// A null result is only logged here. Callers check for null or empty before reading the
		// data.
		if (metricResults == null) {
			g_log
					.severe("DbHomeGeneralRegion.getMetricHistoryWithRetry - Metric: "
							+ metricId
							+ ", targetName: "
							+ targetName
							+ ", targetType: "
							+ targetType
							+ ", parentTargetName: "
							+ parentTargetName
							+ ", parentTargetType: "
							+ parentTargetType
							+ ", context: "
							+ context
							+ ": metricResult is null", new Object[0]);
		} else if (g_log.isFineEnabled()) {
			g_log
					.fine("DbHomeGeneralRegion.getMetricHistoryWithRetry. metricResults: "
							+ metricResults.toString());
		}

		return metricResults;
	}

	/**
	 * Re-fetches metric history for the pending requests created with the
	 * given context. Each processed request has its context reset so it is
	 * not fetched again.
	 * 
	 * @param metricHistoryRequests
	 *            Pending requests keyed by request key
	 * @param context
	 *            Caller's context
	 * @return All fetched metric history results
	 */
	private Vector getMetricHistoryOnRetry(
			Map<String, MetricHistoryRequest> metricHistoryRequests,
			Object context) {
		MetricHistoryRequest metricHistoryRequest = null;
		Vector metricHistory = null;
		Vector metricHistoryAll = null;

		// Returns null only for a null map. Otherwise the result is a vector, possibly empty.
		if (metricHistoryRequests != null) {
			metricHistoryAll = new Vector();

			for (Map.Entry<String, MetricHistoryRequest> entry : metricHistoryRequests
					.entrySet()) {
				// Only entries whose stored context is non-null and whose string form is, by ==,
				// the same object as the caller's context are refetched.
				metricHistoryRequest = entry.getValue();

				// Only process if it was created from caller
				if (metricHistoryRequest.getContext() != null && (metricHistoryRequest
						.getContext().toString() == context)) {
					try {
						// Each refetch gets the full default retry budget and no map, so one pass
						// can block for about 30 s per pending request.
						metricHistory = getMetricHistoryWithRetry(
								metricHistoryRequest.getRequest(),
								metricHistoryRequest.getTargetName(),
								metricHistoryRequest.getTargetType(),
								metricHistoryRequest.getParentTargetName(),
								metricHistoryRequest.getParentTargetType(),
								metricHistoryRequest.getMetricId(),
								metricHistoryRequest.getContext(),
								MAX_RETRYTIME_DEFAULT, RETRY_SLEEP_DEFAULT,
								null);
						// Results from all matching requests are concatenated in the map's
						// iteration order. That order decides which value wins on duplicate keys
						// in doRegionResultRetry.
						metricHistoryAll.addAll(metricHistory);

						if (g_log.isFineEnabled()) {
							g_log
									.warning("DbHomeGeneralRegion.getMetricHistoryOnRetry(List<MetricHistoryRequest>). Fetched data for General Region -  Metric: "
											+ metricHistoryRequest.getMetricId()
											+ ", targetName: "
											+ metricHistoryRequest
													.getTargetName()
											+ ", targetType: "
											+ metricHistoryRequest
													.getTargetType()
											+ ", parentTargetName: "
											+ metricHistoryRequest
													.getParentTargetName()
											+ ", parentTargetType: "
											+ metricHistoryRequest
													.getParentTargetType()
											+ ", context: "
											+ metricHistoryRequest.getContext(), new Object[0]);
						}
					} catch (Throwable t) {
						// Throwable is caught so that one failed request does not stop the others
						// from being fetched.
						g_log
								.severe("DbHomeGeneralRegion.getMetricHistoryOnRetry(List<MetricHistoryRequest>). Exception. Unable to fetch all data for General Region -  Metric: "
										+ metricHistoryRequest.getMetricId()
										+ ", targetName: "
										+ metricHistoryRequest.getTargetName()
										+ ", targetType: "
										+ metricHistoryRequest.getTargetType()
										+ ", parentTargetName: "
										+ metricHistoryRequest
												.getParentTargetName()
										+ ", parentTargetType: "
										+ metricHistoryRequest
												.getParentTargetType()
										+ ", context: "
										+ metricHistoryRequest.getContext()
										+ ", " + t.toString() + ": "
										+ t.getMessage(), t);
					} finally {
						// The context is reset whether or not the fetch succeeded, so each pending
						// request is retried at most once.
						metricHistoryRequest.resetContext();
					}
				}
			}
		}

		// The combined results go to doRegionResultRetry, which merges their data maps.
		return metricHistoryAll;
	}
}
