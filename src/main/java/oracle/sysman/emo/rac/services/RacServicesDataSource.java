/*
 * Supplies a read-only table of cluster database services, with every cell read from the
 * SrvctlServiceInfo passed to setServiceInfo and localized through two resource bundles. Each
 * row-based accessor first turns the displayed row into a service-list index with getOffsetIndex.
 * That index is limited to one PDB's services in PDB context, or skips PQ services in big cluster
 * mode, so getRowCount and getOffsetIndex have to describe the same filtered list. Columns with
 * several items (response time, alerts, advice) are served by the three-argument accessors, and
 * single-value columns by the two-argument ones. The service info and page info are used without
 * null checks, so they must be set before the table is drawn.
 */
package oracle.sysman.emo.rac.services;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.has.util.HASUtil;

public class RacServicesDataSource extends SimpleTableUIDataSource {
	/**
	 * Column indices shared by columnNameID, columnTypes, columnAlignments and sortingStatus;
	 * several methods test the literals 7, 8, 9 and 10, which equal RESPONSE_COL,
	 * PERCENTAGE_CPU_LOAD, INSTANCE_ALERTS and ADVICECOL.
	 */
	public static final int SERVICENAMECOL = 0;
	public static final int STATUSCOL = 1;
	public static final int RUNNINGINSTCOL = 2;
	public static final int SERVERPOOLCOL = 3;
	public static final int CDBPDBCOL = 4;
	public static final int PQHELPERCOL = 5;
	public static final int PQPOOLCOL = 6;
	public static final int RESPONSE_COL = 7;
	public static final int PERCENTAGE_CPU_LOAD = 8;
	public static final int INSTANCE_ALERTS = 9;
	public static final int ADVICECOL = 10;
	/**
	 * Source of every row; all row accessors dereference it, so setServiceInfo must be called
	 * first, and sort asks this object to reorder its services.
	 */
	protected SrvctlServiceInfo   m_serviceInfo;
	/**
	 * Bundle for headers, tooltips and advice texts; m_racCommonMsgBundle is only used for the
	 * NOT_AVALIABLE text.
	 */
	protected ResourceBundle m_racMsgBundle;
	protected ResourceBundle m_racCommonMsgBundle;
	protected String     m_targetName;
	protected String     m_targetType;
	protected String     m_clusterName;
	protected String     m_contextPath;
	protected PageInfo  m_pageInfo;
	/**
	 * When true, rows are limited to services whose getCDBPDB value equals m_pdbName ignoring
	 * case; this filter is checked before m_bigClusterEn, so it wins when both are set.
	 */
	protected boolean    m_pdbContext;
	protected String     m_pdbName;
	/**
	 * When true and not in PDB context, PQ services are left out of the rows.
	 */
	protected boolean 	 m_bigClusterEn;
	
	protected HashMap m_instanceToNodeMapping;
	protected HashMap m_nodeToInstanceMapping;

	public RacServicesDataSource(ResourceBundle racBund,
			ResourceBundle racCommonBundle) {
		m_racMsgBundle = racBund;
		m_racCommonMsgBundle = racCommonBundle;
	}

	protected final String[] columnNameID = {"SERVICENAME", "STATUS",
			"RUNNING_INSTANCES", "SERVER_POOL", "PDB_NAME", "PQ_HELPER_NAME",
			"PQ_HELPER_POOL", "RESPONSE_TIME", "PERCENTAGE_CPU_LOAD",
			"INSTANCE_ALERTS_SHORT", "ADVICE"};

	public String[] getColumnNames() {
		String[] newcol = new String[this.columnNameID.length];

		for (int i = 0; i < this.columnNameID.length; i++) {
			// An empty key yields an empty header without a lookup; any other key goes to
			// getString, which throws MissingResourceException if the bundle lacks it.
			if (this.columnNameID[i].equals("")) {
				newcol[i] = "";
			} else {
				newcol[i] = this.m_racMsgBundle.getString(this.columnNameID[i]);
			}
		}

		return newcol;
	}

	/**
	 * Per-column type and alignment codes, indexed by the column constants and returned unchanged
	 * by getColumnType and getColumnAlignment; each array needs one entry per entry of
	 * columnNameID.
	 */
	protected static final int[] columnTypes = {100, 101, 0, 100, 0, 0, 100,
			103, 100, 103, 103};
	protected static final int[] columnAlignments = {200, 200, 200, 200, 200,
			200, 200, 202, 202, 200, 201};
	/**
	 * Only the service name and status columns start non-zero; sort resets every non-zero entry to
	 * 1 and marks the chosen column 2 for ascending or 3 for descending.
	 */
	protected int[] sortingStatus = {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	public int getColumnSortingStatus(int columnIndex) {
		return this.sortingStatus[columnIndex];
	}

	/**
	 * Because the else binds to the inner if, column 10 returns 101 for item 0 and 0 for other
	 * items; columns 7 and 9 are checked only after that and give 100 for every item.
	 */
	@Override
	public int getItemType(int columnIndex, int itemIndex) {
		if (columnIndex == 10)
	        if (itemIndex == 0)
	          return 101;
	        else
	          return 0;
	        if ((columnIndex == 7 || columnIndex == 9)) {
	          return 100;
	        }
	      return 0;
	}

	public void sort(int columnIndex, boolean ascending) {
		for (int i = 0; i < this.sortingStatus.length; i++) {
			if (this.sortingStatus[i] != 0) {
				this.sortingStatus[i] = 1;
			}
		}

		// Only columns 0 and 1 reorder the service list; any other column still gets its sorting
		// status set, but the rows keep their order.
		if (columnIndex == 0)
			this.m_serviceInfo.sortService(ascending);
		else if (columnIndex == 1)
			this.m_serviceInfo.sortByStatus(ascending);
		this.sortingStatus[columnIndex] = (ascending ? 2 : 3);
	}

	// Maps a displayed row to its index in the service list, skipping services
	// of other PDBs in PDB context and PQ services when big cluster is enabled.
	protected int getOffsetIndex(int rowIndex) {
		int offset = rowIndex;
		// Example in PDB context: with PDB names [P1, P2, P1, P1] and m_pdbName P1, row 1 counts
		// the match at index 0, skips index 1 and breaks at index 2, the second match, so it
		// returns 2. If rowIndex is at or past the number of matches, the loop runs out and the
		// list size is returned.
		if (m_pdbContext) {
			int occurence = 0;
			for (offset = 0; offset < m_serviceInfo.getServiceNames().size(); offset++) {
				if (m_serviceInfo.getCDBPDB(offset).equalsIgnoreCase(m_pdbName)) {
					occurence++;
					if (occurence > rowIndex)
						break;
				}
			}
		}
		else
			if (m_bigClusterEn) {
				// Same counting, over services for which getIsPqService is false; row 0 maps to
				// the first non-PQ service.
				int pqoffset = 0;
				int occurence = 0;
				for (; pqoffset < m_serviceInfo.getServiceNames().size(); pqoffset++) {
					if (false == m_serviceInfo.getIsPqService(pqoffset)) {
						occurence++;
						if (occurence > rowIndex)
							break;
					}
				}
				return pqoffset;
			}
		return offset;
	}

	/**
	 * Serves the single-value columns: name, running instances, PDB name and CPU load. Every other
	 * column, including status, whose content is the image from getImageAt, gets a blank string.
	 */
	public Object getDataAt(int rowIndex, int columnIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		if (columnIndex == 0) {
			return this.m_serviceInfo.getServiceName(rowIndex);
		}
		if (columnIndex == 2) {
			Vector current_runlist = this.m_serviceInfo.getStartedInsts(rowIndex);
			return prettifyInstList(current_runlist);
		}
		if (columnIndex==CDBPDBCOL){
			String pdb = this.m_serviceInfo.getCDBPDB(rowIndex);
			return pdb;
		}
		
		if (columnIndex == 8) {
			if (this.m_serviceInfo.isServiceStarted(rowIndex)) {
				String text = (String) this.m_serviceInfo.getPercentageCPULoadForService(rowIndex);

				// Text that isn't a proper string shows as the literal 0.0, without reformatting.
				// Otherwise it is parsed and printed with exactly two fraction digits in the
				// default locale, so 7.5 becomes 7.50, or 7,50 in a comma locale. Text that isn't
				// a number makes Float.valueOf throw NumberFormatException out of this method.
				if (!HASUtil.isProperString(text)) {
					text = "0.0";
				} else {
					Float tempf = Float.valueOf(text);

					NumberFormat format = NumberFormat.getInstance();
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					text = format.format(tempf.floatValue());
				}

				return text;
			}
			return this.m_racCommonMsgBundle.getString("NOT_AVALIABLE");
		}

		return " ";
	}

	/**
	 * Serves the multi-item columns. For advice, item 0 is its image from getImageAt, so only item
	 * 1 returns text here.
	 */
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		if ((columnIndex == 10) && (itemIndex == 1)) {
			return this.getAdviceText(this.m_serviceInfo.getServiceName(rowIndex));
		}
		if (columnIndex == 7) {
			String text = "";
			// For a stopped service only the last response-time item, max, carries the
			// not-available text, while min and avg render nothing, so the message appears once
			// per cell.
			if (!this.m_serviceInfo.isServiceStarted(rowIndex)) {
				if (itemIndex == 2) {
					return this.m_racCommonMsgBundle.getString("NOT_AVALIABLE");
				}

				return null;
			}

			if (itemIndex == 0) {
				text = (String) this.m_serviceInfo.getMinResponseTimeForService(rowIndex);
			} else if (itemIndex == 1) {
				text = (String) this.m_serviceInfo.getAvgResponseTimeForService(rowIndex);
			} else if (itemIndex == 2) {
				text = (String) this.m_serviceInfo.getMaxResponseTimeForService(rowIndex);
			}

			// Same formatting as the CPU load column: two fraction digits, or the literal 0.0 when
			// no proper value is reported.
			if (!HASUtil.isProperString(text)) {
				text = "0.0";
			} else {
				Float tempf = Float.valueOf(text);

				NumberFormat format = NumberFormat.getInstance();
				format.setMinimumFractionDigits(2);
				format.setMaximumFractionDigits(2);
				text = format.format(tempf.floatValue());
			}

			return text;
		}if (columnIndex == 9) {
			String text = "";

			if (itemIndex == 0) {
				text = (String) this.m_serviceInfo.getInstanceAlertCountCriticalForService(rowIndex);
			}
			if (itemIndex == 1) {
				text = (String) this.m_serviceInfo.getInstanceAlertCountWarningForService(rowIndex);
			}

			// A missing alert count shows as empty rather than as zero.
			if (!HASUtil.isProperString(text)) {
				text = "";
			}

			return text;
		}
		return null;
	}

	public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		if (columnIndex == 7) {
			String toolTipText = "";

			// Mirrors getDataAt: a stopped service gets a single not-available tooltip, on the max
			// item.
			if (!this.m_serviceInfo.isServiceStarted(rowIndex)) {
				if (itemIndex == 2) {
					return this.m_racCommonMsgBundle.getString("NOT_AVALIABLE");
				}

				return null;
			}

			if (itemIndex == 0) {
				// The instance that reported the minimum is passed as argument 0 to MessageFormat,
				// as is the maximum's instance for item 2; the average tooltip is a fixed text.
				String[] args = {
						(String) this.m_serviceInfo.getMinResponseTimeInstacneForService(rowIndex)};

				toolTipText = MessageFormat.format(
						this.m_racMsgBundle.getString("MIN_RESPONSE_TIME_TOOLTIP"),
						args);
			} else if (itemIndex == 1) {
				toolTipText = this.m_racMsgBundle
						.getString("AVG_RESPONSE_TIME_TOOLTIP");
			} else if (itemIndex == 2) {
				String[] args = {
						(String) this.m_serviceInfo.getMaxResponseTimeInstanceForService(rowIndex)};

				toolTipText = MessageFormat.format(
						this.m_racMsgBundle.getString("MAX_RESPONSE_TIME_TOOLTIP"),
						args);
			}

			return toolTipText;
		}if (columnIndex == 9) {
			// Item 0 is the critical count; any other item index gets the warning tooltip.
			if (itemIndex == 0) {
				return this.m_racMsgBundle.getString("CRITICAL_ALERTS_TOOLTIP");
			}
			return this.m_racMsgBundle.getString("WARNING_ALERTS_TOOLTIP");
		}

		return null;
	}

	public String getShortDescAt(int rowIndex, int columnIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		// CPU load tooltip: the not-available text for a stopped service, otherwise the fixed load
		// tooltip.
		if (columnIndex == 8) {
			if (!this.m_serviceInfo.isServiceStarted(rowIndex)) {
				return this.m_racCommonMsgBundle.getString("NOT_AVALIABLE");
			}
			return this.m_racMsgBundle
					.getString("PERCENTAGE_CPU_LOAD_TOOLTIP");
		}

		return null;
	}

	/**
	 * Status icon: a started service for which hasWarning is true shows the partially-up image;
	 * otherwise it shows the availability icon for code 1 if started or code 0 if not. Any
	 * exception, including one from the service info, is swallowed and gives no image.
	 */
	public String getImageAt(int rowIndex, int columnIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		try {
			if (columnIndex != 1) {
				return null;
			}

			if (this.m_serviceInfo.isServiceStarted(rowIndex)) {
				if (hasWarning(this.m_serviceInfo.getServiceName(rowIndex))) {
					return "/em/images/partially_up.gif";
				}

				return "/em"
						+ MetricUtil.getAvailShortIconSource(
								1);
			}

			return "/em"
					+ MetricUtil.getAvailShortIconSource(
							0);
		} catch (Exception e) {
		}
		return null;
	}

	public String getImageAt(int rowIndex, int columnIndex, int itemIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		// Only advice item 0 has an image, from getAdviceImage; item 1 is the advice text from
		// getDataAt.
		if (itemIndex == 0) {
			try {
				if (columnIndex != 10) {
					return null;
				}
				return getAdviceImage(this.m_serviceInfo.getServiceName(rowIndex));
			} catch (Exception e) {
			}
			return null;
		}
		return null;
	}

	public String getUrlAt(int rowIndex, int columnIndex) {
		// offsetIndex is used for direct service-info reads, while the raw rowIndex is passed to
		// getDataAt, which maps it itself; passing offsetIndex there would apply the mapping
		// twice.
		int offsetIndex = this.getOffsetIndex(rowIndex);
		if (columnIndex == 0) {
			String curServName = this.m_serviceInfo.getServiceName(offsetIndex);

			return RacLinkingUtil.getServicesURL(getContextPath(),
					"loadDetails", getTargetName(), getTargetType(),
					curServName, "main");
		}
		if (columnIndex == 8) {
			if (!this.m_serviceInfo.isServiceStarted(offsetIndex)) {
				return null;
			}

			String serviceName = (String) getDataAt(rowIndex, 0);
			String keyval = this.m_serviceInfo
					.getPercentageCPULoadAlertKeyForService(offsetIndex);

			String metricCol = "cpuload";
			// Without a servlet request there is no link. A NullPointerException from the lookup
			// is logged at debug level as a session timeout and any other Throwable with its
			// message; in both cases the cell gets a null URL.
			HttpServletRequest request = m_pageInfo.getServletRequest();
			if (null != request) {
				String url = null;
				try {
					url = TargetUtil.getMetricDetailDest(request, null,
							getTargetName(), getTargetType(), null,
							"service_performance", metricCol, "byDay", keyval,
							false, false);
				} catch (NullPointerException ex) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("RacServicesDataSource.getUrlAt: failed to access metric detail destination due session timeout");
					}
				} catch (Throwable t) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("RacServicesDataSource.getUrlAt: failed to access metric detail destination due to: "
								+ t.getMessage());
					}
				}
				return url;
			}
		}
		return null;
	}

	/**
	 * Response-time items (only for a started service) and alert items link to the same details
	 * page as the name column; the raw rowIndex is passed on because getUrlAt maps it again.
	 */
	public String getUrlAt(int rowIndex, int columnIndex, int itemIndex) {
		int offsetIndex = this.getOffsetIndex(rowIndex);
		if (columnIndex == 7) {
			if (this.m_serviceInfo.isServiceStarted(offsetIndex))
				return getUrlAt(rowIndex, 0);
			return null;
		}if (columnIndex == 9) {
			return getUrlAt(rowIndex, 0);
		}
		return null;
	}

	/**
	 * True in any of three cases, checked in order: no started instance with all instances
	 * disabled, at least one disabled instance, or a stopped preferred instance.
	 */
	public boolean hasWarning(String servName) {
		Vector startInsts = this.m_serviceInfo.getStartedInsts(servName);
		Vector disInsts = this.m_serviceInfo.getDisabledInsts(servName);

		if ((startInsts.size() == 0) && (m_serviceInfo.areAllInstsDisabled(servName)))
		{
			return true;
		}

		if (disInsts.size() > 0) {
			return true;
		}

		if (this.m_serviceInfo.isAnyPrefInstStopped(servName)) {
			return true;
		}
		return false;
	}

	/**
	 * A service with no started instance is reported disabled if all its instances are, and down
	 * otherwise. For a running service, problems on both available and preferred instances outrank
	 * either alone, and a preferred problem is a stopped or a disabled preferred instance.
	 */
	public String getAdviceText(String servName) {
		Vector startInsts = this.m_serviceInfo.getStartedInsts(servName);

		if (startInsts.size() == 0) {
			if (this.m_serviceInfo.areAllInstsDisabled(servName)) {
				return this.m_racMsgBundle
						.getString("ADVICE_MAIN_WARNING_SERVICE_DISABLED");
			}
			return this.m_racMsgBundle
					.getString("ADVICE_MAIN_WARNING_SERVICE_DOWN");
		}
		

		boolean availProb = this.m_serviceInfo.isAnyAvailInstDisabled(servName);
		boolean prefProb = (this.m_serviceInfo.isAnyPrefInstStopped(servName)) || this.m_serviceInfo.isAnyPrefInstDisabled(servName);

		if (availProb && prefProb) {
			return this.m_racMsgBundle
					.getString("ADVICE_MAIN_WARNING_PREFAVAILINST_PROBLEM");
		}
		if (availProb) {
			return this.m_racMsgBundle
					.getString("ADVICE_MAIN_WARNING_AVAILINST_PROBLEM");
		}
		if (prefProb) {
			return this.m_racMsgBundle
					.getString("ADVICE_MAIN_WARNING_PREFINST_PROBLEM");
		}
		return this.m_racMsgBundle.getString("ADVICE_MAIN_SERVICE_UP");
	}

	/**
	 * With no started instance, returns the warning image if all instances are disabled and the
	 * error image if not. A running service with any disabled instance or a stopped preferred
	 * instance gets the warning image; otherwise it gets the all-good image.
	 */
	public String getAdviceImage(String servName) {
		Vector startInsts = this.m_serviceInfo.getStartedInsts(servName);

		String warnImage = "/em"
				+ MetricUtil.getSeverityIconSource(20);

		String errImage = "/em"
				+ MetricUtil.getSeverityIconSource(25);

		String allGoodImage = "/em"
				+ MetricUtil.getSeverityIconSource(15);

		if (startInsts.size() == 0) {
			if (this.m_serviceInfo.areAllInstsDisabled(servName)) {
				return warnImage;
			}
			return errImage;
		}

		Vector disInsts = this.m_serviceInfo.getDisabledInsts(servName);

		if (disInsts.size() > 0) {
			return warnImage;
		}

		if (this.m_serviceInfo.isAnyPrefInstStopped(servName)) {
			return warnImage;
		}

		return allGoodImage;
	}

	/**
	 * Joins the elements' string forms with a comma and a space, so [rac1, rac2, rac3] becomes
	 * rac1, rac2, rac3; null or empty input gives an empty string.
	 */
	protected String prettifyInstList(Vector instList) {
		if (instList != null) {
			int list_size = instList.size();
			String formattedList = "";
			if (list_size != 0) {
				int i;
				for (i = 0; i < list_size - 1; i++) {
					formattedList = formattedList + instList.elementAt(i)
							+ ", ";
				}
				formattedList = formattedList + instList.elementAt(i);
				return formattedList;
			}
		}

		return new String("");
	}

	public int getColumnCount() {
		return this.columnNameID.length;
	}

	/**
	 * Counts the rows getOffsetIndex maps. In PDB context these are the services whose PDB name
	 * matches m_pdbName ignoring case; in big cluster mode, the total minus services with a
	 * non-empty PQ service name; otherwise every service.
	 */
	public int getRowCount() {
		int maxrows = this.m_serviceInfo.getServiceNames().size();
		if (this.m_pdbContext) {
			int pdbservs = 0;
			for (int i = 0; i < maxrows; i++) {
				if (m_serviceInfo.getCDBPDB(i).equalsIgnoreCase(m_pdbName))
					pdbservs++;
			}
			return pdbservs;
		}else if (this.m_bigClusterEn){
			int pqs=0;
			for (int i = 0; i < maxrows; i++) {
				String pq = m_serviceInfo.getPqService(i);
				if(null !=pq && pq.length() > 0){					
					pqs++;
				}
			}
			
			return maxrows-pqs;
		}
		return maxrows;
	}

	public int getColumnType(int columnIndex) {
		return columnTypes[columnIndex];
	}

	public int getColumnAlignment(int columnIndex) {
		return columnAlignments[columnIndex];
	}

	public boolean isReadOnly(int rowIndex, int columnIndex) {
		return true;
	}

	public Vector getAllServiceNames() {
		return this.m_serviceInfo.getServiceNames();
	}

	public SrvctlServiceInfo getServiceInfo() {
		return this.m_serviceInfo;
	}

	public void setServiceInfo(SrvctlServiceInfo servInfo) {
		this.m_serviceInfo = servInfo;
	}

	public void setPdbContext(boolean pdbContext) {
		this.m_pdbContext = pdbContext;
	}

	public boolean isPdbContext() {
		return this.m_pdbContext;
	}

	public void setPdbName(String pdbName) {
		this.m_pdbName = pdbName;
	}

	public String getPdbName() {
		return this.m_pdbName;
	}

	public String getTargetName() {
		return this.m_targetName;
	}

	public void setTargetName(String name) {
		this.m_targetName = name;
	}

	public String getTargetType() {
		return this.m_targetType;
	}

	public void setTargetType(String type) {
		this.m_targetType = type;
	}

	public String getClusterName() {
		return this.m_clusterName;
	}

	public void setClusterName(String name) {
		this.m_clusterName = name;
	}

	public String getContextPath() {
		return this.m_contextPath;
	}

	public void setContextPath(String path) {
		this.m_contextPath = path;
	}

	/**
	 * These counts bound the itemIndex values that the three-argument accessors and getItemType
	 * receive.
	 */
	public int getItemCount(int columnIndex) {
		if (columnIndex == 10) {
			return 2;
		}
		if (columnIndex == 9) {
			return 2;
		}
		if (columnIndex == 7) {
			return 3;
		}

		return 0;
	}

	/**
	 * Spacing between the three response-time items; other columns use the inherited spacing.
	 */
	public int getItemSpacing(int columnIndex) {
		if (columnIndex == 7) {
			return 10;
		}
		return super.getItemSpacing(columnIndex);
	}

	public Object getInlineStyleAt(int rowIndex, int columnIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);
		// The CPU load cell is colored by its alert detail, matched ignoring case: critical gives
		// the critical style, warning gives the warning style, anything else no style.
		if (columnIndex == 8) {
			if ("critical".equalsIgnoreCase(this.m_serviceInfo
					.getPercentageCPULoadAlertDetailsForService(rowIndex))) {
				return getCriticalStyle();
			}
			if ("warning".equalsIgnoreCase(this.m_serviceInfo
					.getPercentageCPULoadAlertDetailsForService(rowIndex))) {
				return getWarningStyle();
			}
			return null;
		}

		return null;
	}

	public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex) {
		rowIndex = this.getOffsetIndex(rowIndex);

		// Alert item 0, the critical count, always uses the critical style and any other item the
		// warning style, whatever the counts are.
		if (columnIndex == 9) {
			if (itemIndex == 0) {
				return getCriticalStyle();
			}
			return getWarningStyle();
		}

		return null;
	}

	@Override
	public boolean isColumnHidden(int columnIndex) {
		// Server pool and both PQ helper columns are always hidden, the PDB column follows
		// hideCDB, and all other columns show.
		if (columnIndex == SERVERPOOLCOL || columnIndex == PQHELPERCOL || columnIndex == PQPOOLCOL) {
			return true;
		}else if (columnIndex == CDBPDBCOL) {
			return hideCDB();
		}
		return false;
	}

	protected boolean hideCDB() {
		// Defaults to hidden, and stays hidden for a non-CDB target or when TargetUtils throws
		// PDBException.
		boolean hide = true;
		try {
			boolean isCDB = TargetUtils.isConsolidatedDB(m_targetName, m_targetType);
			if (isCDB) {
				// CDB: show the PDB name only outside a PDB context
				hide = (!m_pdbContext) ? false : true;
			}
		} catch (PDBException ex) {
		}
		return hide;
	}

	protected static Log4jLogger s_log = Log4jLogger.getInstance("em.rac.services");
	/**
	 * Despite the s_ prefix these are per-instance fields, built on first use and then reused for
	 * every cell of this data source.
	 */
	private CSSStyle s_warningStyle = null;
	private CSSStyle s_criticalStyle = null;

	public CSSStyle getWarningStyle() {
		if (s_warningStyle == null) {
			CSSStyle style = new CSSStyle();
			style.setProperty("color", "#ff9900");
			s_warningStyle = style;
		}
		return s_warningStyle;
	}

	public CSSStyle getCriticalStyle() {
		if (s_criticalStyle == null) {
			CSSStyle style = new CSSStyle();
			style.setProperty("color", "#ff0000");
			s_criticalStyle = style;
		}
		return s_criticalStyle;
	}

	public void setInstanceToNodenameMapping(HashMap instanceToNodeMapping) {
		this.m_instanceToNodeMapping = instanceToNodeMapping;
	}

	public void setNodeToInstancenameMapping(HashMap nodeToInstanceMapping) {
		this.m_nodeToInstanceMapping = nodeToInstanceMapping;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.m_pageInfo = pageInfo;
	}

	public PageInfo getPageInfo() {
		return this.m_pageInfo;
	}

	public void setBigClusterEn(boolean m_bigClusterEn) {
		this.m_bigClusterEn = m_bigClusterEn;
	}

	public boolean isBigClusterEn() {
		return m_bigClusterEn;
	}
}
