/*
 * Backs the ADR alert log viewer and search pages. It holds the form state (target, date range,
 * message-type checkboxes, text filter, limits) and the log file's metadata, and it builds
 * localized titles and formatted values from the AdrAlertLogMsg and SDKUIMsg bundles. runQuery
 * looks up the target's agent URL, clears the shared entries table and submits a pipe-delimited
 * query string from generateQuery to a lazily created LogAccessTaskBean. checkResult later handles
 * the task's result once: it splits the result into "~"-separated records, and the first "|" field
 * of each record selects metadata, an error text or a log entry to add to the table. Start and end
 * dates convert between epoch milliseconds and a date string plus 12-hour clock fields through
 * setStartMillis/getStartMillis and their end counterparts.
 */
package oracle.sysman.emo.log.adr;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.inst.AdrAlertLogMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryConstants;
import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryUtil;

public class AdrAlertLogContentBean implements AdrAlertLogConstants,
		AdrAlertLogQueryConstants {
	private static final Log4jLogger s_logger = Log4jLogger
			.getLogger(AdrAlertLogContentBean.class);

	/**
	 * Tail sizes offered in view mode; the first entry also seeds m_entriesDisplayed, so a new
	 * bean shows 50 entries.
	 */
	private static final int[] s_entriesDisplayedChoices = { 50, 100, 500,
			1000, 2000 };

	private Locale m_locale;

	private String m_targetTimeZone;

	private String m_emUserName;

	private String m_logLocation;

	/**
	 * Epoch milliseconds, or -1 while unknown; the Rendered and Formatted getters treat any
	 * negative value as unavailable.
	 */
	private long m_logFileModified = -1l;

	/**
	 * Size in bytes, or -1 while unknown; getLogFileSizeFormatted shows it in megabytes.
	 */
	private long m_logFileSize = -1l;

	private String m_targetName;

	private String m_targetType;

	private int m_entriesDisplayed = s_entriesDisplayedChoices[0];

	/**
	 * Built on the first call to getEntriesDisplayedChoices and then cached, so its labels keep
	 * the locale in effect at that moment.
	 */
	private ListDataObjectList m_entriesDisplayedChoices;

	private boolean m_searchMode = false;

	private boolean m_viewMode = true;

	private LogEntriesUIDataSource m_logEntriesBean;

	private LogMessageFieldsUIDataSource m_logMessageFieldsBean;

	private LogAccessTaskBean m_logAccessTaskBean;

	/**
	 * "MOST_RECENT" makes generateSearchQuery send a relative LAST_MILLIS window, and
	 * "TIME_INTERVAL" sends absolute bounds; any other value sends no date filter.
	 */
	private String m_dateRangeType = "MOST_RECENT";

	private int m_mostRecentNumber = 8;

	private String m_mostRecentUnit = "HOURS";

	private String m_startDate;

	/**
	 * Hours are on a 12-hour clock and pair with m_startAmPm, which holds "PM_VALUE" or
	 * "AM_VALUE".
	 */
	private int m_startTimeHour = 1;

	private int m_startTimeMinute = 0;

	private String m_startAmPm = "PM_VALUE";

	private String m_endDate;

	private int m_endTimeHour = 1;

	private int m_endTimeMinute = 0;

	private String m_endAmPm = "PM_VALUE";

	/**
	 * Checkbox flags for message types: 1 means checked, and resetCheckBoxes sets them all to 0;
	 * generateSearchQuery adds a type name only when its flag is exactly 1.
	 */
	private int m_messageTypeIncidentError = 1;

	private int m_messageTypeWarning = 1;

	private int m_messageTypeTrace = 1;

	private int m_messageTypeError = 1;

	private int m_messageTypeNotification = 1;

	private int m_messageTypeUnknown = 1;

	private String m_messageText = null;

	/**
	 * A value of 1 prefixes the text filter with "*" in the query so it is sent as a pattern.
	 */
	private int m_messageTextRegularExpression = 0;

	/**
	 * Zero or less leaves MAX_RECORDS out of the search query.
	 */
	private int m_maximumEntriesRetrieved = 500;

	/**
	 * Applied as the entries table's block size each time runQuery runs.
	 */
	private int m_entriesPerPage = 25;

	private boolean m_searchShown = true;

	private boolean m_advancedSearchShown = false;

	private boolean m_logLocationEditable = false;

	public void setLocale(Locale locale) {
		m_locale = locale;
	}

	public Locale getLocale() {
		return m_locale;
	}

	public void setEmUserName(String emUserName) {
		m_emUserName = emUserName;
	}

	public String getEmUserName() {
		return m_emUserName;
	}

	public String getPageTitle(ResourceBundle bundle, String messageId) {
		// Either argument being null yields null instead of a title.
		if (bundle == null || messageId == null) {
			return null;
		}
		String userName = getEmUserName();
		// An empty user name is treated like a missing one. The SDK TITLE pattern then takes only
		// the page name, while TITLE_WITH_USER takes the user name as argument 0 and the page name
		// as argument 1.
		if (userName == null || "".equals(userName)) {
			return MessageFormat.format(ResourceBundle.getBundle(
					SDKUIMsg.class.getName(), getLocale()).getString("TITLE"),
					new Object[] { bundle.getString(messageId) });
		} else {
			Object[] args = { userName, bundle.getString(messageId) };
			return MessageFormat.format(ResourceBundle.getBundle(
					SDKUIMsg.class.getName(), getLocale()).getString(
					"TITLE_WITH_USER"), args);
		}
	}

	public String getPageHeader(ResourceBundle bundle, String messageId) {
		if (bundle == null || messageId == null) {
			return null;
		}

		// The header is just the localized page name, without the user name that getPageTitle
		// adds.
		return bundle.getString(messageId);
	}

	public String getAdrAlertLogViewerPageTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		return getPageTitle(bundle, "TITLE_ALERT_LOG_VIEWER");
	}

	public String getAdrAlertLogSearchPageTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		return getPageTitle(bundle, "TITLE_ALERT_LOG_SEARCH");
	}

	public String getAdrAlertLogTaskProcessingPageTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		return getPageTitle(bundle, "TITLE_ALERT_LOG_TASK_PROCESSING");
	}

	public String getAdrAlertLogViewerPageHeader() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		return getPageHeader(bundle, "TITLE_ALERT_LOG_VIEWER");
	}

	public String getAdrAlertLogSearchPageHeader() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		return getPageHeader(bundle, "TITLE_ALERT_LOG_SEARCH");
	}

	public String getAdrAlertLogTaskProcessingPageHeader() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		return getPageHeader(bundle, "TITLE_ALERT_LOG_TASK_PROCESSING");
	}

	public String getLogContentsHeaderTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		// The same table is headed as the log file contents in view mode and as results in search
		// mode.
		if (isViewMode()) {
			return bundle.getString("LOG_FILE_CONTENTS");
		} else {
			return bundle.getString("RESULTS");
		}
	}

	public String getDestination() {
		return "/console/database/instance/adrAlertLogContent";
	}
	
        /**
         * Link to the text alert log page.
         */
        public String getTextAlertDestination() {
	        // The target name and type, plus a fixed launch event and context type, go into the
	        // URL query so the text alert log page opens for the same target.
	        HashMap props = new HashMap();
	        props.put("target", m_targetName);
	        props.put("type", m_targetType);
	        String ctxType = "Databases";
	        props.put("event", "textLoglaunch"); 
	        props.put("ctxType", ctxType);
	        return URLUtil.getURL("/em/console/database/instance/alertLogContent", props);
	}

	public void setLogLocation(String logLocation) {
		m_logLocation = logLocation;
	}

	public String getLogLocation() {
		return m_logLocation;
	}

	// Rendered when the location is editable or a location is known.
	public boolean isLogLocationRendered() {
		// An empty string counts the same as no location, but an editable location is rendered
		// even when it is blank.
		if (!isLogLocationEditable()
				&& (getLogLocation() == null || "".equals(getLogLocation()))) {
			return false;
		}
		return true;
	}

	public String getLogLocationFormatted() {
		// Only null falls back to the unavailable label; an empty location is returned as is.
		if (getLogLocation() == null) {
			return getUnavailableValue();
		} else {
			return getLogLocation();
		}
	}

	public void setLogFileModified(long logFileModified) {
		m_logFileModified = logFileModified;
	}

	public long getLogFileModified() {
		return m_logFileModified;
	}

	public boolean isLogFileModifiedRendered() {
		// Zero and above count as known, so processMetadataResult stores -1, not 0, when the agent
		// reports no modification time.
		if (getLogFileModified() > -1) {
			return true;
		} else {
			return false;
		}
	}

	public String getLogFileModifiedFormatted() {
		if (getLogFileModified() < 0) {
			return getUnavailableValue();
		} else {
			// Formatted in the target's time zone id, not the server's, so the time matches the
			// target's clock.
			return NLSUtil.getFormattedDateWithTZ(getLocale(), new Date(
					getLogFileModified()), getTargetTimeZone());
		}
	}

	public void setLogFileSize(long logFileSize) {
		m_logFileSize = logFileSize;
	}

	public long getLogFileSize() {
		return m_logFileSize;
	}

	public boolean isLogFileSizeRendered() {
		if (getLogFileSize() > -1) {
			return true;
		} else {
			return false;
		}
	}

	public String getLogFileSizeFormatted() {
		if (getLogFileSize() < 0) {
			return getUnavailableValue();
		} else {
			NumberFormat numberFormat = NumberFormat.getInstance(getLocale());
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(2);
			// Bytes are divided by 1,048,576 and always shown with two decimals, for example
			// 3,145,728 bytes gives 3.00 using the locale's separators.
			return numberFormat.format(getLogFileSize() / (1024.0 * 1024.0));
		}
	}

	public void setTargetTimeZone(String targetTimeZone) {
		m_targetTimeZone = targetTimeZone;
	}

	public String getTargetTimeZone() {
		return m_targetTimeZone;
	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public String getTargetNameFormatted() {
		if (getTargetName() == null) {
			return getUnavailableValue();
		} else {
			return getTargetName();
		}
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public String getTargetTypeFormatted() {
		if (getTargetType() == null) {
			return getUnavailableValue();
		} else {
			return getTargetType();
		}
	}

	public int getEntriesDisplayed() {
		return m_entriesDisplayed;
	}

	public void setEntriesDisplayed(int entriesDisplayed) {
		m_entriesDisplayed = entriesDisplayed;
	}

	public ListDataObjectList getEntriesDisplayedChoices() {
		// Returns the cached list, so the bundle is read only once per bean.
		if (m_entriesDisplayedChoices != null)
			return m_entriesDisplayedChoices;

		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		String pattern = bundle.getString("LAST_N");

		m_entriesDisplayedChoices = new ListDataObjectList();
		// Each choice becomes a DictionaryData whose "textKey" is the LAST_N pattern filled with n
		// and whose "valueKey" is the Integer n, for example 500 gives LAST_N with "500" and value
		// 500.
		for (int idx = 0; idx < s_entriesDisplayedChoices.length; idx++) {
			// Generate display String
			int n = s_entriesDisplayedChoices[idx];
			String value = String.valueOf(n);
			String text = MessageFormat.format(pattern, value);
			// Add display name/value to the list
			DictionaryData data = new DictionaryData();
			data.put("textKey", text);
			data.put("valueKey", new Integer(n));
			m_entriesDisplayedChoices.addItem(data);
		}

		return m_entriesDisplayedChoices;
	}

	public LogEntriesUIDataSource getLogEntriesBean(PageInfo pageInfo) {
		// Created once per bean and then reused; later calls ignore pageInfo, so the entries'
		// locale comes from the first request.
		if (m_logEntriesBean != null)
			return m_logEntriesBean;
		LogEntriesDataSource dataSource = new LogEntriesDataSource();

		if (dataSource == null)
			return null;

		dataSource.setLocale(pageInfo.getServletRequest().getLocale());

		m_logEntriesBean = new LogEntriesUIDataSource(pageInfo, dataSource);

		return m_logEntriesBean;
	}

	public LogMessageFieldsUIDataSource getLogMessageFieldsBean(
			PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// The cached bean still gets the current request's context path on every call, because the
		// path can differ between requests.
		if (m_logMessageFieldsBean != null) {
			m_logMessageFieldsBean.setUrlRoot(request.getContextPath());
			return m_logMessageFieldsBean;
		}
		LogMessageFieldsDataSource dataSource = new LogMessageFieldsDataSource();

		if (dataSource == null)
			return null;
		dataSource.setLocale(request.getLocale());

		m_logMessageFieldsBean = new LogMessageFieldsUIDataSource(dataSource);
		m_logMessageFieldsBean.setUrlRoot(request.getContextPath());

		return m_logMessageFieldsBean;
	}

	public LogAccessTaskBean getLogAccessTaskBean() {
		// Created lazily and shared by runQuery, cancelTask, isTaskCompleted and checkResult; its
		// locale is fixed when it is created.
		if (m_logAccessTaskBean != null)
			return m_logAccessTaskBean;
		m_logAccessTaskBean = new LogAccessTaskBean();
		m_logAccessTaskBean.setLocale(getLocale());

		return m_logAccessTaskBean;
	}

	public void setDateRangeType(String dateRangeType) {
		m_dateRangeType = dateRangeType;
	}

	public String getDateRangeType() {
		return m_dateRangeType;
	}

	public void setMostRecentNumber(int mostRecentNumber) {
		m_mostRecentNumber = mostRecentNumber;
	}

	public int getMostRecentNumber() {
		return m_mostRecentNumber;
	}

	public void setMostRecentUnit(String mostRecentUnit) {
		m_mostRecentUnit = mostRecentUnit;
	}

	public String getMostRecentUnit() {
		return m_mostRecentUnit;
	}

	public String getStartDate() {
		return m_startDate;
	}

	public void setStartDate(String startDate) {
		m_startDate = startDate;
	}

	public String getStartDateTip() {
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				AdrAlertLogMsg.class.getName(), getLocale());
		String messagePattern = resourceBundle
				.getString("MESSAGE_DATE_EXAMPLE");
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				getLocale());
		// The example date is today in MEDIUM style for the bean's locale.
		Calendar startDate = Calendar.getInstance(getLocale());
		return MessageFormat.format(messagePattern, dateFormatter
				.format(startDate.getTime()));
	}

	public String getEndDate() {
		return m_endDate;
	}

	public void setEndDate(String endDate) {
		m_endDate = endDate;
	}

	public String getEndDateTip() {
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				AdrAlertLogMsg.class.getName(), getLocale());
		String messagePattern = resourceBundle
				.getString("MESSAGE_DATE_EXAMPLE");
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				getLocale());
		Calendar endDate = Calendar.getInstance(getLocale());
		// The end example is two days after today, so the two tips show a plausible interval.
		endDate.add(Calendar.DAY_OF_YEAR, 2);
		return MessageFormat.format(messagePattern, dateFormatter
				.format(endDate.getTime()));
	}

	public void setStartTimeHour(int startTimeHour) {
		m_startTimeHour = startTimeHour;
	}

	public int getStartTimeHour() {
		return m_startTimeHour;
	}

	public void setStartTimeMinute(int startTimeMinute) {
		m_startTimeMinute = startTimeMinute;
	}

	public int getStartTimeMinute() {
		return m_startTimeMinute;
	}

	public void setEndTimeHour(int endTimeHour) {
		m_endTimeHour = endTimeHour;
	}

	public int getEndTimeHour() {
		return m_endTimeHour;
	}

	public void setEndTimeMinute(int endTimeMinute) {
		m_endTimeMinute = endTimeMinute;
	}

	public int getEndTimeMinute() {
		return m_endTimeMinute;
	}

	public void setStartAmPm(String startAmPm) {
		m_startAmPm = startAmPm;
	}

	public String getStartAmPm() {
		return m_startAmPm;
	}

	public void setEndAmPm(String endAmPm) {
		m_endAmPm = endAmPm;
	}

	public String getEndAmPm() {
		return m_endAmPm;
	}

	public void setMessageTypeIncidentError(int messageTypeIncidentError) {
		m_messageTypeIncidentError = messageTypeIncidentError;
	}

	public int getMessageTypeIncidentError() {
		return m_messageTypeIncidentError;
	}

	public void setMessageTypeWarning(int messageTypeWarning) {
		m_messageTypeWarning = messageTypeWarning;
	}

	public int getMessageTypeWarning() {
		return m_messageTypeWarning;
	}

	public void setMessageTypeTrace(int messageTypeTrace) {
		m_messageTypeTrace = messageTypeTrace;
	}

	public int getMessageTypeTrace() {
		return m_messageTypeTrace;
	}

	public void setMessageTypeError(int messageTypeError) {
		m_messageTypeError = messageTypeError;
	}

	public int getMessageTypeError() {
		return m_messageTypeError;
	}

	public void setMessageTypeNotification(int messageTypeNotification) {
		m_messageTypeNotification = messageTypeNotification;
	}

	public int getMessageTypeNotification() {
		return m_messageTypeNotification;
	}

	public void setMessageTypeUnknown(int messageTypeUnknown) {
		m_messageTypeUnknown = messageTypeUnknown;
	}

	public int getMessageTypeUnknown() {
		return m_messageTypeUnknown;
	}

	public void resetCheckBoxes() {
		// Clears all six type flags and the regular-expression flag; message text, dates and
		// limits keep their values.
		setMessageTypeIncidentError(0);
		setMessageTypeError(0);
		setMessageTypeWarning(0);
		setMessageTypeNotification(0);
		setMessageTypeTrace(0);
		setMessageTypeUnknown(0);
		setMessageTextRegularExpression(0);
	}

	/**
	 * Despite its name, the parameter holds the free-text search string.
	 */
	public void setMessageText(String messageType) {
		m_messageText = messageType;
	}

	public String getMessageText() {
		return m_messageText;
	}

	public void setMessageTextRegularExpression(int messageTextRegularExpression) {
		m_messageTextRegularExpression = messageTextRegularExpression;
	}

	public int getMessageTextRegularExpression() {
		return m_messageTextRegularExpression;
	}

	public void setMaximumEntriesRetrieved(int maximumEntriesRetrieved) {
		m_maximumEntriesRetrieved = maximumEntriesRetrieved;
	}

	public int getMaximumEntriesRetrieved() {
		return m_maximumEntriesRetrieved;
	}

	public void setEntriesPerPage(int entriesPerPage) {
		m_entriesPerPage = entriesPerPage;
	}

	public int getEntriesPerPage() {
		return m_entriesPerPage;
	}

	public void setSearchShown(boolean searchShown) {
		m_searchShown = searchShown;
	}

	public boolean isSearchShown() {
		return m_searchShown;
	}

	public void setAdvancedSearchShown(boolean advancedSearchShown) {
		m_advancedSearchShown = advancedSearchShown;
	}

	public boolean isAdvancedSearchShown() {
		return m_advancedSearchShown;
	}

	public void runQuery(PageInfo pageInfo, Connection conn, boolean view,
			Hashtable errors) {
		try {
			IUiProvider targetView = UiProviderFactory.getInstance()
					.getUiProvider(getTargetType(), getTargetName());
			ITopologyManager topo = targetView
					.getTopologyManager(pageInfo.getServletRequest());
			topo.getTarget();

			// The target instance is looked up through conn, and its agent URL becomes the base
			// URL of the log access request.
			TargetManager tm = TargetManager.getInstance();
			TargetInstance targetInst = tm.getTargetInstance(getTargetName(),
					getTargetType(), conn);
			String baseUrl = targetInst.getEmdUrl();

			LogEntriesUIDataSource logEntriesBean = getLogEntriesBean(pageInfo);
			// Clearing and rewinding the table before submitting keeps rows from an earlier query
			// out of the new results.
			logEntriesBean.clear();
			logEntriesBean.setBlockSize(getEntriesPerPage());

			// Starting a new query, reset the first row number to the top of
			// the table.
			logEntriesBean.setIndexOfFirstVisibleRow(0);

			LogAccessTaskBean logAccessTaskBean = getLogAccessTaskBean();
			// Resetting before submitting drops any earlier task and result, so checkResult cannot
			// process a stale result for the new query.
			logAccessTaskBean.reset();
			logAccessTaskBean.submitTask(new LogAccessRequest(getTargetType(),
					getTargetName(), baseUrl, generateQuery(pageInfo, view),
					getLocale()), errors);
		} catch (TargetException e) {
			// Both exception kinds put the message, or toString when there is no message, under
			// "mainText" in errors; in that case no task is submitted.
			s_logger.error(e.getMessage(), e);
			errors.put("mainText", e.getMessage() != null ? e.getMessage() : e.toString());
		} catch (DiagException e) {
			s_logger.error(e.getMessage(), e);
			errors.put("mainText", e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}

	public String generateQuery(PageInfo pageInfo, boolean view) {
		StringBuffer builder = new StringBuffer();

		// Queries start with a "0" field, followed by "|KEY=value" pairs; for example, view mode
		// with a known location and 100 entries gives "0|LOG_LOCATION=<escaped path>|TAIL=100".
		builder.append("0");

		// Log Location
		if (getLogLocation() != null && getLogLocation().length() > 0) {
			builder.append("|");
			builder.append("LOG_LOCATION");
			builder.append("=");
			// Escaping keeps any "|" or "=" inside the path from splitting the pair.
			builder.append(AdrAlertLogQueryUtil.escape(getLogLocation()));
		}
		// View mode sends only the tail count; search mode sends the search and advanced
		// conditions and no TAIL.
		if (view) {
			// Number of entries displayed
			builder.append("|");
			builder.append("TAIL");
			builder.append("=");
			builder.append(getEntriesDisplayed());
		} else {
			// Conditions from the search tab
			generateSearchQuery(pageInfo, builder);
			// Conditions from the advanced search tab
			generateAdvancedSearchQuery(pageInfo, builder);
		}
		return builder.toString();
	}

	public void generateSearchQuery(PageInfo pageInfo, StringBuffer builder) {
		// Date range filter
		if ("MOST_RECENT".equals(getDateRangeType())) {
			// getLastMillis returns 0 for a count below 1 or an unknown unit, and in those cases
			// no window is sent.
			if (getLastMillis() > 0) {
				builder.append("|");
				builder
						.append("LAST_MILLIS");
				builder.append("=");
				builder.append(String.valueOf(getLastMillis()));
			}
		} else if ("TIME_INTERVAL"
				.equals(getDateRangeType())) {
			// Each bound is sent only when positive, so an empty or unparsable date leaves that
			// side of the interval open.
			if (getStartMillis() > 0) {
				builder.append("|");
				builder
						.append("FROM_TIMESTAMP");
				builder.append("=");
				builder.append(String.valueOf(getStartMillis()));
			}
			if (getEndMillis() > 0) {
				builder.append("|");
				builder
						.append("TO_TIMESTAMP");
				builder.append("=");
				builder.append(String.valueOf(getEndMillis()));
			}
		}
		// Message type filter
		if (getMessageTypeIncidentError() + getMessageTypeWarning()
				+ getMessageTypeTrace() + getMessageTypeError()
				+ getMessageTypeNotification() + getMessageTypeUnknown() > 0) {
			builder.append("|");
			builder.append("MSG_TYPE");
			builder.append("=");
			// typesStart marks where the names begin so a leading comma can be removed afterwards.
			// For example, checking only WARNING and TRACE builds ",WARNING,TRACE", which is
			// trimmed to "WARNING,TRACE"; when INCIDENT_ERROR is checked, the list already starts
			// without a comma.
			int typesStart = builder.length();

			if (getMessageTypeIncidentError() == 1) {
				builder.append("INCIDENT_ERROR");
			}
			if (getMessageTypeError() == 1) {
				builder.append(",");
				builder.append("ERROR");
			}
			if (getMessageTypeWarning() == 1) {
				builder.append(",");
				builder.append("WARNING");
			}
			if (getMessageTypeTrace() == 1) {
				builder.append(",");
				builder.append("TRACE");
			}
			if (getMessageTypeNotification() == 1) {
				builder.append(",");
				builder.append("NOTIFICATION");
			}
			if (getMessageTypeUnknown() == 1) {
				builder.append(",");
				builder.append("UNKNOWN");
			}
			if (builder.length() > typesStart && builder.charAt(typesStart) == ',')
				builder.deleteCharAt(typesStart);
		}
		// Message text filter
		String messageText = getMessageText();
		if (messageText != null && !"".equals(messageText)) {
			builder.append("|");
			builder.append("MSG_TEXT");
			builder.append("=");
			// The "*" goes before the escaped text, so it is not itself escaped and marks the
			// value as a pattern.
			if (getMessageTextRegularExpression() == 1) {
				builder.append("*");
			}
			builder.append(AdrAlertLogQueryUtil.escape(messageText));
		}
		// Maximum number of entries retrieved filter
		int maxRecords = getMaximumEntriesRetrieved();
		if (maxRecords > 0) {
			builder.append("|");
			builder.append("MAX_RECORDS");
			builder.append("=");
			builder.append(String.valueOf(maxRecords));
		}
	}

	public void generateAdvancedSearchQuery(PageInfo pageInfo,
			StringBuffer builder) {
		// Each advanced row whose condition name is non-empty adds "|name=value", taking the value
		// from column 1 and prefixing "*" for a pattern; rows without a name are skipped.
		LogMessageFieldsUIDataSource bean = getLogMessageFieldsBean(pageInfo);
		int rowCount = bean.getRowCount();
		for (int i = 0; i < rowCount; ++i) {
			String field = bean.getConditionName(i);
			if (field == null || "".equals(field))
				continue;
			String value = (String) bean.getDataAt(i, 1);
			boolean regex = bean.isRegularExpression(i);
			builder.append("|");
			builder.append(field);
			builder.append("=");
			if (regex)
				builder.append("*");
			builder.append(AdrAlertLogQueryUtil.escape(value));
		}
	}

	public void cancelTask() {
		// Resetting the shared task bean abandons the running task and its result.
		LogAccessTaskBean logAccessTaskBean = getLogAccessTaskBean();
		logAccessTaskBean.reset();
	}

	private void setError(PageInfo pageInfo, Hashtable errors, String messageId) {
		ResourceBundle bundle = ResourceBundle.getBundle(AdrAlertLogMsg.class
				.getName(), getLocale());
		if (errors == null)
			errors = new Hashtable();
		errors.put("mainText", bundle.getString(messageId));

		HttpServletRequest request = pageInfo.getServletRequest();
		if (request.getAttribute("errors") == null) {
			request.setAttribute("messageType", "error");
			request.setAttribute("errors", errors);
		}
	}

	public void setSearchMode(boolean searchMode) {
		m_searchMode = searchMode;
	}

	public boolean isSearchMode() {
		return m_searchMode;
	}

	public void setViewMode(boolean viewMode) {
		m_viewMode = viewMode;
	}

	public boolean isViewMode() {
		return m_viewMode;
	}

	public boolean isTaskCompleted() {
		// Delegates to the shared task bean, so the answer describes the most recently submitted
		// query.
		LogAccessTaskBean logAccessTaskBean = getLogAccessTaskBean();
		return logAccessTaskBean.isTaskCompleted();
	}

	public void setLogLocationEditable(boolean logLocationEditable) {
		m_logLocationEditable = logLocationEditable;
	}

	public boolean isLogLocationEditable() {
		return m_logLocationEditable;
	}

	public void checkResult(PageInfo pageInfo, Hashtable errors) {
		// The processed flag is set after handling, so later calls for the same result, such as
		// repeated page refreshes, do not add its entries again.
		LogAccessTaskBean logAccessTaskBean = getLogAccessTaskBean();
		LogAccessResult result = logAccessTaskBean
				.getResult();
		if (result != null && !result.isProcessed()) {
			// multiTarget is false here, so metadata records in the result are applied to this
			// bean.
			processResult(pageInfo, result, errors, false);
			result.setProcessed(true);
		}
	}

	public String getNoLogContentMessage() {
		// A known modification time means the log was read and merely had no matching entries;
		// otherwise the message depends on whether a search has been run.
		if (isLogFileModifiedRendered()) {
			ResourceBundle bundle = ResourceBundle.getBundle(
					SDKUIMsg.class.getName(), getLocale());
			return bundle.getString("NO_ITEMS_FOUND");
		} else {
			ResourceBundle bundle = ResourceBundle.getBundle(
					AdrAlertLogMsg.class.getName(), getLocale());
			return bundle.getString(isSearchMode() ? "NO_SEARCH_CONDUCTED"
					: "NO_DATA_RETRIEVED");
		}
	}

	public String getLastUpdatedTime() {
		// The server's current time, formatted in the DateFormat's default time zone rather than
		// the target's.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM, DateFormat.LONG, getLocale());
		return dateFormat.format(new Date());
	}

	private void processResult(PageInfo pageInfo, LogAccessResult result,
			Hashtable errors, boolean multiTarget) {
		// An agent error message is stored under the request's target name as its key, apart from
		// any "mainText" error.
		if (result.getErrorMessage() != null) {
			LogAccessRequest request = result.getRequest();
			if (request != null) {
				String targetName = request.getTargetName();
				if (targetName != null)
					errors.put(targetName, result.getErrorMessage());
			}
		}

		String logContent = result.getLogContent();
		if (logContent == null)
			return;
		// The separator is quoted so "~" is matched literally, not as a pattern.
		String records[] = logContent.split(AdrAlertLogQueryUtil
				.quotePattern("~"));
		for (int idx = 0; idx < records.length; idx++) {
			String record = records[idx];
			String fields[] = record.split(AdrAlertLogQueryUtil
					.quotePattern("|"));
			// In multi-target mode a "0" record reaches the else branch, matches neither "1" nor
			// "2", and is skipped.
			if (!multiTarget && "0".equals(fields[0]))
				processMetadataResult(pageInfo, result, fields, errors);
			else {
				if ("1".equals(fields[0]))
					errors.put("mainText", fields[1]);
				else if ("2".equals(fields[0]))
					processLogEntries(pageInfo, result, fields, errors);
			}
		}
	}

	/**
	 * Reads field 1 as the time zone id, field 2 as the location, field 3 as the size and field 4
	 * as the modification time. The time zone stored on the result is read by processLogEntries,
	 * so entries that follow a metadata record in the same result carry its zone.
	 */
	private void processMetadataResult(PageInfo pageInfo,
			LogAccessResult result, String fields[], Hashtable errors) {
		// Time zone
		result.setTimeZoneId(AdrAlertLogQueryUtil.unescape(fields[1]));
		// Log location
		setLogLocation(AdrAlertLogQueryUtil.unescape(fields[2]));

		try {
			// Log file size
			long logSize = Long.parseLong(fields[3]);
			// Log file modified timestamp
			long logModTime = Long.parseLong(fields[4]);
			setLogFileSize(logSize);
			// Zero means the agent has no modification time; the size is then also set to 0, which
			// displays as 0.00.
			if (logModTime == 0l) {
				// Mark the modification time as unavailable
				setLogFileModified(-1l);
				setLogFileSize(0l);
			} else {
				setLogFileModified(logModTime);
			}
		} catch (NumberFormatException nfe) {
			s_logger.error("Failed to process log metadata." + nfe);
			setLogFileModified(-1l);
		}
	}

	/**
	 * Field positions read from the record: 1 component, 4 incident, 6 ECID, 8 host name, 10 host
	 * address, 12 group, 13 message id, 14 level, 15 text, 16 type, 17 module and 21 timestamp, so
	 * a record needs at least 22 fields.
	 */
	private void processLogEntries(PageInfo pageInfo, LogAccessResult result,
			String fields[], Hashtable errros) {
		// message ID
		String messageId = AdrAlertLogQueryUtil.unescape(fields[13]);
		// message level
		int level = -1;
		String levelString = fields[14];
		// An empty or non-numeric level becomes -1 instead of failing the entry.
		if (levelString != null && !"".equals(levelString)) {
			try {
				level = Integer.parseInt(levelString);
			} catch (NumberFormatException nfe) {
				level = -1;
				s_logger.error("Failed to parse log message level.", nfe);
			}
		}
		// message type
		String type = AdrAlertLogQueryUtil.unescape(fields[16]);
		// message group
		String group = AdrAlertLogQueryUtil.unescape(fields[12]);
		// Origination time stamp
		Date timestamp;
		try {
			// An empty or non-numeric timestamp gives a null date, and the entry is still added.
			timestamp = new Date(Long.parseLong(fields[21]));
		} catch (NumberFormatException nfe) {
			timestamp = null;
			s_logger.error("Failed to parse log entry timestamp.", nfe);
		}
		// Incident number
		long incidentId = -1l;
		String incidentIdString = fields[4];
		// An empty or bad incident number becomes -1, which stands for no incident.
		if (incidentIdString != null && !"".equals(incidentIdString)) {
			try {
				incidentId = Long.parseLong(incidentIdString);
			} catch (NumberFormatException nfe) {
				incidentId = -1l;
				s_logger.error("Failed to parse incident ID.", nfe);
			}
		}
		// Message text
		String text = AdrAlertLogQueryUtil.unescape(fields[15]);
		// Host name
		String hostName = AdrAlertLogQueryUtil.unescape(fields[8]);
		// Host address
		String hostAddress = AdrAlertLogQueryUtil.unescape(fields[10]);
		// Component name
		String component = AdrAlertLogQueryUtil.unescape(fields[1]);
		// Module name
		String module = AdrAlertLogQueryUtil.unescape(fields[17]);
		// ECID
		String ecid = AdrAlertLogQueryUtil.unescape(fields[6]);
		LogEntriesUIDataSource logEntriesBean = getLogEntriesBean(pageInfo);
		// Each entry carries the result's time zone id, so the table can show it in the target's
		// zone.
		logEntriesBean.addLogEntry(new LogEntriesDataSource.LogEntry(messageId, level, type, group,
				timestamp, incidentId, text, hostName, hostAddress, component,
				module, ecid, result.getTimeZoneId()));
	}

	private String getUnavailableValue() {
		ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class
				.getName(), getLocale());
		return sdkBundle.getString("UNAVAILABLE");
	}

	private long getLastMillis() {
		// A count below 1 disables the window. For example, the default 8 HOURS gives 8 ×
		// 3,600,000 = 28,800,000 ms.
		if (getMostRecentNumber() < 1)
			return 0;

		if ("MINUTES".equals(getMostRecentUnit())) {
			// The long literal keeps the product in long arithmetic; for example, 5 WEEKS gives
			// 3,024,000,000, which is beyond int range.
			return getMostRecentNumber() * (60 * 1000l);
		} else if ("HOURS".equals(getMostRecentUnit())) {
			return getMostRecentNumber() * (60 * 60 * 1000l);
		} else if ("DAYS".equals(getMostRecentUnit())) {
			return getMostRecentNumber() * (24 * 60 * 60 * 1000l);
		} else if ("WEEKS".equals(getMostRecentUnit())) {
			return getMostRecentNumber() * (7 * 24 * 60 * 60 * 1000l);
		} else {
			return 0;
		}
	}

	public void setStartMillis(long startMillis) {
		// This value is broken into fields with the same calendar that getStartMillis uses
		// to read them back.
		Calendar calendar = Calendar.getInstance(getLocale());
		calendar.setTimeInMillis(startMillis);
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				getLocale());
		setStartDate(formatter.format(calendar.getTime()));
		// Calendar.HOUR runs from 0 to 11, so 12:30 PM is stored as hour 0, minute 30, PM_VALUE;
		// getStartMillis sets the same fields back.
		setStartTimeHour(calendar.get(Calendar.HOUR));
		setStartTimeMinute(calendar.get(Calendar.MINUTE));
		if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
			setStartAmPm("PM_VALUE");
		} else {
			setStartAmPm("AM_VALUE");
		}
		// The range switches to TIME_INTERVAL only once an end date also exists, so setting both
		// start and end in either order switches it.
		if (getEndDate() != null) {
			setDateRangeType("TIME_INTERVAL");
		}
	}

	private long getStartMillis() {
		String startDate = getStartDate();
		if (startDate == null || "".equals(startDate))
			return 0;
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				getLocale());
		Calendar calendar = Calendar.getInstance(getLocale());
		try {
			// The parsed MEDIUM date sits at midnight in the default time zone, and the hour,
			// minute and AM/PM fields are then set on it. For example, hour 1, minute 0 and
			// "PM_VALUE" give 13:00 that day.
			calendar.setTime(formatter.parse(startDate));
		} catch (ParseException pe) {
			s_logger.error("Failed to parse date: " + startDate + ".", pe);
			// 0 means no start bound to generateSearchQuery, so a badly typed date silently drops
			// that bound.
			return 0;
		}
		calendar.set(Calendar.HOUR, getStartTimeHour());
		calendar.set(Calendar.MINUTE, getStartTimeMinute());
		String amPm = getStartAmPm();
		// Any value other than "PM_VALUE", including null, is taken as AM.
		if ("PM_VALUE".equals(amPm)) {
			calendar.set(Calendar.AM_PM, Calendar.PM);
		} else {
			calendar.set(Calendar.AM_PM, Calendar.AM);
		}
		return calendar.getTimeInMillis();
	}

	public void setEndMillis(long endMillis) {
		// Uses the same locale calendar and MEDIUM format as getEndMillis, so the stored fields
		// parse back to the same minute.
		Calendar calendar = Calendar.getInstance(getLocale());
		calendar.setTimeInMillis(endMillis);
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				getLocale());
		setEndDate(formatter.format(calendar.getTime()));
		setEndTimeHour(calendar.get(Calendar.HOUR));
		setEndTimeMinute(calendar.get(Calendar.MINUTE));
		if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
			setEndAmPm("PM_VALUE");
		} else {
			setEndAmPm("AM_VALUE");
		}
		if (getStartDate() != null) {
			setDateRangeType("TIME_INTERVAL");
		}
	}

	private long getEndMillis() {
		String endDate = getEndDate();
		if (endDate == null || "".equals(endDate))
			return 0;
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				getLocale());
		Calendar calendar = Calendar.getInstance(getLocale());
		try {
			// Parsing mirrors getStartMillis; a parse failure returns 0 and leaves the end of the
			// interval open.
			calendar.setTime(formatter.parse(endDate));
		} catch (ParseException pe) {
			s_logger.error("Failed to parse date: " + endDate + ".", pe);
			return 0;
		}
		calendar.set(Calendar.HOUR, getEndTimeHour());
		calendar.set(Calendar.MINUTE, getEndTimeMinute());
		String amPm = getEndAmPm();
		// Here the test is reversed from the start time: any value other than "AM_VALUE",
		// including null, is taken as PM.
		if ("AM_VALUE".equals(amPm)) {
			calendar.set(Calendar.AM_PM, Calendar.AM);
		} else {
			calendar.set(Calendar.AM_PM, Calendar.PM);
		}
		return calendar.getTimeInMillis();
	}
}
