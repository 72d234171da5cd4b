/*
 * Table data source listing the incidents of one target. populate asks EventAccessManager for the
 * target's incident summaries over a repository connection. It turns each summary into an
 * IncidentItem holding locale-formatted severity, message, dates and escalation level, then calls
 * the sorting superclass's populate. Cell values, links, images and formatted dates are then read
 * by row index from that list, mostly through the IncidentsUI wrapper that getIncidentsUI caches.
 * populate must run before any per-row lookup, since it fills the list and stores the request and
 * context the link lookup needs.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.ob.IncidentItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class IncidentsDS extends SortableDataSource {

	private static final Category m_logger = Category.getInstance("em.ob");

	private String[] m_columnNames;

	private IncidentsUI m_incidentsUI = null;

	private ArrayList m_incidents = null;

	private HttpServletRequest m_request = null;

	private ServletContext m_context = null;

	private ResourceBundle m_bundle;

	private int m_selectedClassIndex = 0;

	/**
	 * Type code per column, indexed by column: columns 0 and 1 give 101 and 100, the other three
	 * give 0. An index outside 0–4 throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] s_columnTypes = {
		101, 100,
		0, 0,
		0
	};
	
	/**
	 * Column positions: 0 severity, 1 message, 2 creation date, 3 last updated, 4 escalation
	 * level, matching the names set in the constructor.
	 */
	public static final int ZERO_IDX = 0;
	public static final int ONE_IDX = 1;
	public static final int TWO_IDX = 2;
	public static final int THREE_IDX = 3;
	public static final int FOUR_IDX = 4;

	/**
	 * IncidentsDS constructor.
	 * 
	 * @param bundle
	 */
	public IncidentsDS(ResourceBundle bundle) {
		m_bundle = bundle;
		// getColumnCount returns this length, so a new column has to grow both this array and
		// s_columnTypes.
		m_columnNames = new String[5];
		m_columnNames[ZERO_IDX] = m_bundle.getString("INCIDENT_SEVERITY_COLUMN");
		m_columnNames[ONE_IDX] = m_bundle.getString("INCIDENT_MSG_COLUMN");
		m_columnNames[TWO_IDX] = m_bundle.getString("INCIDENT_CREATION_DATE_COLUMN");
		m_columnNames[THREE_IDX] = m_bundle.getString("INCIDENT_LAST_UPDATED_COLUMN");
		m_columnNames[FOUR_IDX] = m_bundle.getString("INCIDENT_ESCALATION_LEVEL_COLUMN");

	}

	public int getColumnType(int columnIndex) {
		return s_columnTypes[columnIndex];
	}

	/**
	 * getIncidentsUI
	 * 
	 * @return SimpleTableUIDataSource
	 */
	public SimpleTableUIDataSource getIncidentsUI() {
		// The wrapper is made once and shared, so its visible-row state persists across calls.
		if (m_incidentsUI == null) {
			m_incidentsUI = new IncidentsUI(this);
		}
		return m_incidentsUI;
	}

	/**
	 * getColumnNames
	 * 
	 * @return String[]
	 */
	public String[] getColumnNames() {
		return m_columnNames;
	}

	/**
	 * getRowCount
	 * 
	 * @return int
	 */
	public int getRowCount() {
		// Before populate there is no list, so the table reports zero rows instead of failing.
		if (m_incidents == null) {
			return 0;
		}
		return m_incidents.size();
	}

	/**
	 * getColumnCount
	 * 
	 * @return int
	 */
	public int getColumnCount() {
		return m_columnNames.length;
	}

	/**
	 * This method is used for sorting.
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAllItems() {
		return m_incidents;
	}

	/**
	 * Loads the incidents of the given target.
	 *
	 * @param pageInfo
	 * @param repConn
	 * @param targetName
	 * @param targetType
	 * @throws Exception
	 */
	public void populate(PageInfo pageInfo, EMConnection repConn, String targetName, String targetType) throws Exception {
		// Kept in fields because getUrlAt needs the request and context after populate returns.
		m_request = pageInfo.getServletRequest();
		m_context = pageInfo.getServletContext();

		Target osbTarget = new Target();
		osbTarget.setName(targetName);
		osbTarget.setType(targetType);

		EventAccessManager eventAccessManager = new EventAccessManager();
		ArrayList incidents = eventAccessManager.getIncidents(osbTarget, repConn);

		// A fresh list replaces any earlier one, so repopulating does not append. A null result
		// from getIncidents leaves the list empty because the loop condition checks for null.
		m_incidents = new ArrayList();
		for (int i = 0; incidents != null && incidents.size() > i; i++) {
			IncidentSummary summary = (IncidentSummary) incidents.get(i);
			IncidentItem item = new IncidentItem(summary);
			item.setSeverity(summary.getSeverityLabel(m_request.getLocale()));
			item.setMessage(summary.getMessage(m_request.getLocale()));
			Date date = summary.getCreationDate();
			// Converted before formatting, so the displayed string shows the shifted wall-clock
			// time; the last-updated date below goes through the same step.
			date = convertGMTDateToRegionDate(date, "null");
			item.setCreation(NLSUtil.getFormattedDate(m_request.getLocale(), date));
			date = summary.getLastUpdatedDate();
			date = convertGMTDateToRegionDate(date, "null");
			item.setLastUpdatedDate(NLSUtil.getFormattedDate(m_request.getLocale(), date));
			item.setEscalationLevel(summary.getEscalationLevel(m_request.getLocale()));

			m_incidents.add(item);
		}
		// Runs after the list is filled so the superclass sees every row through getAllItems.
		super.populate();
	}

	/**
	 * Column 0 yields null here because severity is shown as an image through getImageAt. populate
	 * must have run, since the list is read directly.
	 */
	public Object getDataAt(int rowIndex, int columnIndex) {
		IncidentItem objItem = (IncidentItem) m_incidents.get(rowIndex);
		if (columnIndex == 1)
			return objItem.getMessage();
		if (columnIndex == 2)
			return objItem.getCreationDate();
		if (columnIndex == 3)
			return objItem.getLastUpdatedDate();
		if (columnIndex == 4)
			return objItem.getEscalationLevel();
		return null;
	}

	public String getUrlAt(int rowIndex, int columnIndex) {
		// Only the message column links to the incident page; every other column gets null.
		if (columnIndex == 1) {
			IncidentItem objItem = (IncidentItem) m_incidents.get(rowIndex);
			return EventAccessManager.getIncidentURL(objItem.getIncidentSummary(), m_context, m_request);
		}
		return null;
	}
	
	public String getImageAt(int rowIndex, int columnIndex) {
		IncidentItem objItem = (IncidentItem) m_incidents.get(rowIndex);
		if (columnIndex == 0) {
			// Only column 0 carries an image, built by prefixing the item's icon path with "/em/".
			return "/em/" + objItem.getSeverityIconPath();
		}
		return null;
	}

	/**
	 * Returns the strings already formatted in populate for the two date columns; all other
	 * columns get null.
	 */
	public String getFormattedDate(int rowIndex, int columnIndex) {
		IncidentItem objItem = (IncidentItem) m_incidents.get(rowIndex);
		if (columnIndex == 2)
			return objItem.getCreationDate();
		if (columnIndex == 3)
			return objItem.getLastUpdatedDate();
		return null;
	}
	
	/**
	 * Converting the dates to the given Region date.
	 * 
	 * @param dateGMT
	 * @param regionName
	 * @return Date
	 */
	private Date convertGMTDateToRegionDate(Date dateGMT, String regionName) {

		//		Get region date
		Calendar calGMT = Calendar.getInstance(TimeZone.getTimeZone(regionName));
		// Reads the instant's calendar fields in the zone named by regionName and stores the same
		// fields as GMT, so the instant moves by that zone's offset. For example, at +05:30, 10:00
		// GMT reads as 15:30 and comes back as 15:30 GMT. TimeZone.getTimeZone falls back to GMT
		// for an ID it does not recognise, and the fields then copy across unchanged.
		calGMT.setTime(dateGMT);

		int year = calGMT.get(Calendar.YEAR);
		int month = calGMT.get(Calendar.MONTH);
		int day = calGMT.get(Calendar.DATE);
		int hour = calGMT.get(Calendar.HOUR_OF_DAY);
		int min = calGMT.get(Calendar.MINUTE);
		int sec = calGMT.get(Calendar.SECOND);

		// MILLISECOND is never set on this calendar, so it keeps the value from the moment
		// getInstance ran.
		Calendar calReg = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calReg.set(Calendar.YEAR, year);
		calReg.set(Calendar.MONTH, month);
		calReg.set(Calendar.DATE, day);
		calReg.set(Calendar.HOUR_OF_DAY, hour);
		calReg.set(Calendar.MINUTE, min);
		calReg.set(Calendar.SECOND, sec);

		return calReg.getTime();
	}
}
