/*
 * Supplies a paged host table for an rconfig request. The constructor picks two column headers
 * from the request name, populate loads the host rows and the current selection from the
 * RconfigObject, and getDataAt fills each cell according to the request. getSelection turns the
 * selection into per-row selected and disabled flags for the visible page, while setSelectedRows
 * and setSelectedIndex change m_selectedHostList and push a new list back to the RconfigObject.
 * populate must run before the row, cell and selection methods, because it sets both lists.
 */
package oracle.sysman.db.util.rconfig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RconfigObject;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class HostListDS extends SortableDataSource {

	// The category
	private static final Category m_logger = Category.getInstance("em.jobs");

	// The RConfig object
	private RconfigObject m_obj;

	// The column names
	private String[] m_columnNames;

	// The host list UI data source
	private HostListUI m_hostListUI;

	// The host list
	private ArrayList m_hostList;

	// The selected hosts
	private ArrayList m_selectedHostList;

	private ResourceBundle m_rconfigBundle;
	/**
	 * Request name taken from the RconfigObject; it decides the column headers and what getDataAt
	 * puts in columns 0 and 1.
	 */
	private String m_request;
	private int m_selectedIndex = 0;
	/**
	 * Set by setSelectedRows, so getSelection stops applying default choices even after the user
	 * has cleared every box.
	 */
	private boolean m_selectionSubmitted = false;

	/**
	 * Class constructor
	 */
	public HostListDS(RconfigObject obj, ResourceBundle rconfigBundle) {
		m_obj = obj;
		m_request = m_obj.getRequestName();
		// Any request name other than these four leaves m_columnNames null.
		if (m_request.equals("DeleteInstanceFromRAC")) {			
			m_columnNames = new String[2];
			m_columnNames[0] = rconfigBundle.getString("INSTANCE");
			m_columnNames[1] = rconfigBundle.getString("HOST_NAME");
		} else if (m_request.equals("ConvertToRAC")) {
			m_columnNames = new String[2];
			m_columnNames[0] = rconfigBundle.getString("HOST_NAME");
			m_columnNames[1] = rconfigBundle
					.getString("IS_SOFTWARE_INSTALLED");
		} else if (m_request.equals("AddInstanceToRAC")) {
			m_columnNames = new String[2];
			m_columnNames[0] = rconfigBundle.getString("HOST_NAME");
			m_columnNames[1] = rconfigBundle.getString("INSTANCES");
		} else if (m_request.equals("ConvertToClusteredASM")) {
			m_columnNames = new String[2];
			m_columnNames[0] = rconfigBundle.getString("HOST_NAME");
			m_columnNames[1] = rconfigBundle
					.getString("IS_SOFTWARE_INSTALLED");
		}
		m_rconfigBundle = rconfigBundle;
	}

	/**
	 * Return the column type
	 */
	public int getColumnType(int col) {
		// Every column type is 0, and col must be 0, 1 or 2.
		return s_columnTypes[col];
	}

	/**
	 * Return the host list UI data source
	 */
	public SimpleTableUIDataSource getHostListUI() {
		// Created once, so getSelection and setSelectedRows read the same first visible row.
		if (m_hostListUI == null) {
			m_hostListUI = new HostListUI(this);
		}
		return m_hostListUI;
	}

	/**
	 * Return the column names
	 */
	public String[] getColumnNames() {
		return m_columnNames;
	}

	/**
	 * Return the row count
	 */
	public int getRowCount() {
		return m_hostList.size();
	}

	/**
	 * Return the column count
	 */
	public int getColumnCount() {
		return m_columnNames.length;
	}

	/**
	 * Returns the list of all host items
	 */
	public ArrayList getAllItems() {
		return m_hostList;
	}

	/**
	 * Populate the host list
	 */
	public void populate() throws Exception {
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("Entered populate with the selected list = "
							+ m_selectedHostList);
		// Get the list of host names
		m_hostList = m_obj.getHostList();

		// The first call starts with an empty list, so getSelection applies its defaults; later
		// calls take the selection stored in the RconfigObject instead.
		if (m_selectedHostList == null) {
			m_selectedHostList = new ArrayList();
		} else {
			m_selectedHostList.clear();
			m_selectedHostList = m_obj.getSelectedHostList();
		}

		super.populate();
		if (m_logger.isDebugEnabled())
			m_logger.debug("Leaving populate with selected list size="
					+ m_selectedHostList.size());
	}

	/**
	 * Return the value shown at the given cell
	 */
	public Object getDataAt(int rowIndex, int colIndex) {
		HostListItem hostListItem = (HostListItem) m_hostList.get(rowIndex);

		// DeleteInstanceFromRAC shows the instance then the host, AddInstanceToRAC shows the host
		// then its instances, and every other request shows the host and a localized YES or NO for
		// installed software.
		if (m_request.equals("DeleteInstanceFromRAC")) {
			if (colIndex == 0) {
				return hostListItem.getInstanceName();
			}
			if (colIndex == 1) {
				return hostListItem.getName();
			}
		} else if (m_request.equals("AddInstanceToRAC")) {
			if (colIndex == 0) {
				return hostListItem.getName();
			}
			if (colIndex == 1) {
				return hostListItem.getInstanceName();
			}
		} else {
			if (colIndex == 0) {
				return hostListItem.getName();
			}
			if (colIndex == 1) {

				if (hostListItem.getIsSoftwareInstalled() == false) {
					return m_rconfigBundle.getString("NO");
				} else {
					return m_rconfigBundle.getString("YES");
				}

			}
		}

		// Reached for any column index other than 0 or 1.
		return null;
	}

	/**
	 * Return the selection of data sources, if applicable.
	 */
	public List getSelection() {

		ArrayList selected = new ArrayList();

		int index = getHostListUI().getIndexOfFirstVisibleRow();
		RConfigLogger.debug("getHostListUI().getIndexOfFirstVisibleRow()="
				+ index);
		RConfigLogger.debug("m_selectedHostList.size()="
				+ m_selectedHostList.size());
		int length;

		// A page holds at most 10 rows; with 23 hosts and first visible row 20, length is 23 - 20
		// = 3.
		if (m_hostList.size() - index > 10)
			length = 10;
		else
			length = m_hostList.size() - index;
		RConfigLogger.debug("length=" + length);
		RConfigLogger.debug("index=" + index);

		// Defaults apply only while nothing has been submitted and the selection is empty: the
		// local host is checked and locked, hosts with software installed are checked, and the
		// rest are locked and unchecked.
		if (m_selectedHostList == null
				|| (m_selectedHostList.size() == 0 && !m_selectionSubmitted)) {
			RConfigLogger.debug("First Time with no selection");
			for (int i = index; i < index + length; i++) {
				HashMap hm = new HashMap();
				if (((HostListItem) m_hostList.get(i)).getName().equals(
						m_obj.getLocalHost())) {
					RConfigLogger.debug("Setting host selected and disabled");
					hm.put("disabled", new Boolean(true));
					hm.put("selected", new Boolean(true));
				} else if (((HostListItem) m_hostList.get(i))
						.getIsSoftwareInstalled()
						&& (!((HostListItem) m_hostList.get(i)).getName()
								.equals(m_obj.getLocalHost()))) {
					RConfigLogger.debug("Setting host not disabled and selected");
					hm.put("disabled", new Boolean(false));
					hm.put("selected", new Boolean(true));
				} else if (((HostListItem) m_hostList.get(i))
						.getIsSoftwareInstalled() == false) {
					RConfigLogger.debug("Setting host disabled and not selected");
					hm.put("selected", new Boolean(false));
					hm.put("disabled", new Boolean(true));
				}
				// One map per visible row, in order, so the map's position in the list equals the
				// row's offset on the page.
				selected.add(hm);
			}

		} else { // We are going to populate it with whatever selection is
			// present in m_selectedHostList
			for (int i = index; i < index + length; i++) {
				HashMap hm = new HashMap();

				// Once a selection exists, the local host stays checked and locked, and every
				// other row mirrors m_selectedHostList with no disabled flag set.
				if (((HostListItem) m_hostList.get(i)).getName().equals(
						m_obj.getLocalHost())) {
					RConfigLogger.debug("Setting host selected and disabled");
					hm.put("disabled", new Boolean(true));
					hm.put("selected", new Boolean(true));

				} else if (m_selectedHostList
						.contains((HostListItem) m_hostList.get(i))) {
					RConfigLogger.debug("Setting host selected");
					hm.put("selected", new Boolean(true));
				} else {
					RConfigLogger.debug("Setting host NOT selected");
					hm.put("selected", new Boolean(false));
				}
				selected.add(hm);
			}
			
		}

		return selected;
	}

	public void setSelectedRows(HttpServletRequest request, String source) {

		int index = getHostListUI().getIndexOfFirstVisibleRow();
		String lengthParam = request.getParameter(source + ":length");
		int length = 0;
		if (lengthParam != null) {
			length = Integer.parseInt(lengthParam);
		}
		int idx;
		HostListItem item;
		int selectedPos;

		// Drop the visible rows from the selection, then add back the ones checked in the request
		for (int i = 0; i < length; i++) {
			// Only rows of the current page that actually exist are dropped, so choices made on
			// other pages are kept.
			idx = i + index;
			if (idx >= m_hostList.size()) {
				break;
			}
			item = (HostListItem) m_hostList.get(idx);
			selectedPos = m_selectedHostList.indexOf(item);
			if (selectedPos != -1) {
				m_selectedHostList.remove(selectedPos);
			}

		}

		Enumeration parameterNames = request.getParameterNames();
		String name = null;
		while (parameterNames.hasMoreElements()) {
			name = (String) parameterNames.nextElement();
			StringTokenizer tokenizer = new StringTokenizer(name, ":");

			// Only parameters named source:selected count, and each value is a row offset within
			// the page; with first visible row 10, a value of 2 selects host 12.
			if (source.equals(tokenizer.nextToken())
					&& "selected".equals(tokenizer.nextToken())) {
				String si = request.getParameter(name);
				idx = Integer.parseInt(si);
				if (idx < 0) {
					continue;
				}
				idx += index;
				// Offsets that land past the last host are skipped.
				if (idx < index || idx >= m_hostList.size()) {
					continue;
				}
				m_selectedHostList.add(m_hostList.get(idx));
			}
		}
		// From now on getSelection mirrors the stored selection instead of the defaults.
		m_selectionSubmitted = true;
		setSelectedHostsInRConfig();
	}

	private void setSelectedHostsInRConfig() {

		// Hands the RconfigObject a new list rather than m_selectedHostList itself.
		ArrayList selectedHostListItems = new ArrayList();
		for (int i = 0; i < m_selectedHostList.size(); i++) {
			selectedHostListItems.add((HostListItem) m_selectedHostList.get(i));
		}
		m_obj.setSelectedHostList(selectedHostListItems);

	}

	/**
	 * One entry per column index from 0 to 2, all of type 0.
	 */
	private static final int[] s_columnTypes = { 0, 0, 0 };

	public int getColumnSortingStatus(int column) {
		// No column is reported as sorted.
		return 0;
	}

	public int getSelectedIndex() {
		return m_selectedIndex;
	}

	/**
	 * Single-choice mode replaces the whole selection with the host at row si and pushes it to the
	 * RconfigObject; si must be a valid row index.
	 */
	public void setSelectedIndex(int si) {
		m_selectedIndex = si;
		m_selectedHostList.clear();
		HostListItem hlitem = (HostListItem) m_hostList.get(si);
		m_selectedHostList.add(hlitem);
		setSelectedHostsInRConfig();
	}

}
