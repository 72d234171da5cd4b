package oracle.sysman.db.dblinks;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBLinksList;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.MapNetAlias;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ResolveDBLinkBean;
import oracle.sysman.emo.dblinks.ResolveDBLinksList;
import oracle.sysman.emo.dblinks.ScnCompatBulkList;
import oracle.sysman.emo.dblinks.UnknownDBLinksList;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Handles actions on the database link pages: saving resolved links as new targets, testing their
 * connections, and sorting and paging the tables of the viewer bean.
 */
public class ScnViewerController extends DBController {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("ScnViewerController");

	/**
	 * Message bundle used for most text here; some methods also load a separate per-request bundle
	 * for their messages.
	 */
	ResourceBundle m_rb;

	/**
	 * This method will take out the data from UIX Table and save it back to the
	 * Resolve links List
	 */

	protected void saveResolveDBLinksDetails(PageInfo pageInfo,
			Hashtable<String, String> errors, boolean bShowErrors) {

		if (s_log.isDebugEnabled())
			s_log.debug("##### cnViewerController:: onResolveDBLink :: IN ");

		HttpServletRequest request = pageInfo.getServletRequest();
		String connectDescriptor = null;
		String tnsAdminLoc = null;
		String selectedDBCred;
		String selectedHostCred;

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
		ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
		ServletRequestDataSet dset = new ServletRequestDataSet(request,
				"resolveDBLinksList");
		int blkSize = resUIdbl.getBlockSizeInteger();
		// Rows left from the 1-based start index to the end, capped at one block. Example: length
		// 23, start 21, block 10 gives 3 rows; length 50, start 11 gives 40, capped to 10.
		int size = (resUIdbl.getLength() - resUIdbl.getStartIndex()) + 1;
		size = (size > blkSize) ? blkSize : size;

		for (int i = 0; i < size; i++) {
			// Request parameters are numbered from 0 within the shown page, while the list is
			// addressed by absolute position: page row i maps to start index - 1 + i, so row 0 at
			// start 11 is list position 10.
			int idx = i + resUIdbl.getStartIndex() - 1;

			connectDescriptor = request
					.getParameter("resolveDBLinksList:connectDescriptor:" + i);
			tnsAdminLoc = request
					.getParameter("resolveDBLinksList:tnsadminLoc:" + i);
			selectedDBCred = request.getParameter("resolveDBLinksList:selectedDBCred:" + i);
			selectedHostCred = request.getParameter("resolveDBLinksList:selectedHostCred:" + i);

			ResolveDBLinkBean resBean = (ResolveDBLinkBean) resUIdbl.getDataAt(
					idx, 5);
			// Blank or missing fields keep the value already held by the row, so a partly
			// submitted page never clears earlier input.
			if (connectDescriptor != null
					&& !(connectDescriptor.trim().equals("")))
				resBean.setConnectDescriptor(connectDescriptor);
			if (tnsAdminLoc != null && !(tnsAdminLoc.trim().equals("")))
				resBean.setTnsAdminLoc(tnsAdminLoc);
			if (selectedDBCred != null && !(selectedDBCred.trim().equals("")))
				resBean.setSelectedDbCredName(selectedDBCred);
			if (selectedHostCred != null && !(selectedHostCred.trim().equals("")))
				resBean.setSelectedHostCredName(selectedHostCred);

			// The edited row is written back so the values survive paging and sorting.
			resUIdbl.update(idx, resBean);

		}

		// With bShowErrors false (sort and paging), an empty selection is not an error; only the
		// field values are kept.
		if (bShowErrors) {
			int[] selectedIndices = getSelectedIndices(dset, resUIdbl);

			if (selectedIndices.length <= 0) {
				errors.put(m_rb.getString("NO_SELECTION"),
						m_rb.getString("NO_ITEM_SELECTION_INFO"));
				request.setAttribute("errors", errors);
				return;
			}

		}

	}

	/**
	 * Resolves, validates, tests and saves each selected row as a new target. Rows that fail add
	 * an error and are skipped, so the others still proceed; only rows saved without new errors
	 * are removed from the table.
	 */
	protected void onSaveNewTarget(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		/* error and success messages */
		Hashtable<String, String> errors = new Hashtable();
		Hashtable<String, String> success = new Hashtable();

		ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(
				DBLinksMsg.class.getName(), request);

		ServletRequestDataSet dset = new ServletRequestDataSet(request,
				"resolveDBLinksList");

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		// The cached list is preferred so rows deleted by an earlier save stay deleted; the bean's
		// list is only the fallback.
		ResolveDBLinksList resUIdbl = (ResolveDBLinksList) getMyCachedObject(
				pageInfo, "resDBLinkUI");

		if (resUIdbl == null) {
			resUIdbl = bean.getResolveDBLinksUIList();
		}

		int[] selectedIndices = getSelectedIndices(dset, resUIdbl);

		if (selectedIndices.length <= 0) {
			errors.put(m_rb.getString("NO_SELECTION"),
					m_rb.getString("NO_ITEM_SELECTION_INFO"));
			request.setAttribute("errors", errors);
			return;
		}

		ArrayList<ResolveDBLinkBean> deletionRows = new ArrayList<ResolveDBLinkBean>();

		HashMap<String, ResolveDBLinkBean> tnsMap = new HashMap<String, ResolveDBLinkBean>();

		for (int i = 0; i < selectedIndices.length; i++) {
			int i1 = selectedIndices[i];

			ResolveDBLinksList list = resUIdbl;

			ResolveDBLinkBean resBean = (ResolveDBLinkBean) resUIdbl.getDataAt(
					i1, 5);
			String connDesc = resBean.getConnectDescriptor();

			// A TNS alias must first be turned into a full connect descriptor, using the source
			// host and Oracle home of the row.
			if (DBLinkUtil.isTNSAlias(connDesc)) {
				String unk = m_rb.getString("UNKNOWN_TARGET") + "=>";

				// A target marked as unknown has no host to resolve the alias on, so the row is
				// skipped.
				if (resBean.getTarget() != null
						&& resBean.getTarget().startsWith(unk)) {
					errors.put(
							rb.getString("TEST_CONNECTION") + " "
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("UNK_HOST"));
					continue;
				}

				String connDescFromTNSAlias = null;
				// Rows with the same host, Oracle home and alias resolve to the same descriptor,
				// so one lookup per key is reused within this request.
				String key = resBean.getSrcHost() + ":" + resBean.getOraHome()
						+ ":" + connDesc;

				if (tnsMap.containsKey(key)) {
					connDescFromTNSAlias = (tnsMap.get(key))
							.getConnectDescriptor();
				} else {
					// get the connect descriptor from selected TNSALIAS
					connDescFromTNSAlias = getConnectionDescriptorFromTNS(
							pageInfo, resBean, errors);
				}

				if (connDescFromTNSAlias == null) {
					errors.put(
							rb.getString("TEST_CONNECTION") + " "
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("UNK_HOST"));
					continue;
				}

				// The resolved descriptor replaces the alias on the row itself, so later actions
				// see the descriptor, not the alias.
				resBean.setConnectDescriptor(connDescFromTNSAlias);
				tnsMap.put(key, resBean);

			}

			// Error count before this row; a growth shows that this row's steps added errors even
			// when they returned true.
			int prevErrors = errors.size();

			// validate the connect descriptor
			boolean result = resBean.validate(errors, pageInfo);

			if (result && errors.size() <= prevErrors) {
				// test connection
				Hashtable<String, String> testSuccess = new Hashtable<String, String>();

				result = resBean.testConnection(errors, testSuccess, pageInfo,
						true);

				// Saving needs both a true result and no new error from the test.
				if (result && errors.size() == prevErrors) {
					try {
						result = bean.saveNewTarget(pageInfo, resBean, errors,
								success);

						if (result && errors.size() <= prevErrors) {
							// collect the rows for deletion
							deletionRows.add(resBean);
						}

					} catch (Exception e) {
						// A null message would give an empty entry, so the stack trace is logged
						// and a generic text used.
						String msg = e.getMessage();

						if (msg == null) {
							DBLinkUtil.logStackTrace(e);
							msg = rb.getString("EXCEPTION");
						}

						errors.put(rb.getString("SAVE")
								+ rb.getString("FAILED") + " "
								+ resBean.getDbLinkName(), msg);
					}

				}
			}
		}

		if (errors.size() > 0) {
			request.setAttribute("errors", errors);
		}

		// Rows are deleted only after the loop, so the selected indices stay valid while it runs;
		// deletion also depends on at least one success message.
		if (success.size() > 0) {
			request.setAttribute("info", success);

			// delete the successfully converted rows
			for (int i = 0; i < deletionRows.size(); i++) {
				ResolveDBLinkBean resBean = (ResolveDBLinkBean) deletionRows
						.get(i);
				resUIdbl.deleteRow(resBean);
			}
		}

		// The list is cached after every call, even on partial failure, so the next action sees
		// the remaining rows.
		setMyCachedObject(pageInfo, "resDBLinkUI", resUIdbl);
	}

	/**
	 * This method takes target newConnectDescription and does test connect
	 */
	protected void onTestConnection(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable<String, String> errors = new Hashtable<String, String>();
		Hashtable<String, String> success = new Hashtable<String, String>();

		ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(
				DBLinksMsg.class.getName(), request);

		DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

		ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
		ServletRequestDataSet dset = new ServletRequestDataSet(request,
				"resolveDBLinksList");
		int[] selectedIndices = getSelectedIndices(dset, resUIdbl);
		if (selectedIndices.length <= 0) {
			errors.put(m_rb.getString("NO_SELECTION"),
					m_rb.getString("NO_ITEM_SELECTION_INFO"));
			request.setAttribute("errors", errors);
			return;
		}

		HashMap<String, ResolveDBLinkBean> tnsMap = new HashMap<String, ResolveDBLinkBean>();

		for (int i = 0; i < selectedIndices.length; i++) {

			ResolveDBLinkBean resBean = (ResolveDBLinkBean) resUIdbl.getDataAt(
					selectedIndices[i], 5);
			String connDesc = resBean.getConnectDescriptor();

			if (DBLinkUtil.isTNSAlias(connDesc)) {
				String unk = m_rb.getString("UNKNOWN_TARGET") + "=>";

				if (resBean.getTarget() != null
						&& resBean.getTarget().startsWith(unk)) {
					errors.put(
							rb.getString("TEST_CONNECTION")
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("UNK_HOST"));
					continue;
				}

				String connDescFromTNSAlias = null;
				String key = resBean.getSrcHost() + ":" + resBean.getOraHome()
						+ ":" + connDesc;

				if (tnsMap.containsKey(key)) {
					connDescFromTNSAlias = (tnsMap.get(key))
							.getConnectDescriptor();
				} else {
					// get the connect descriptor from selected TNSALIAS
					connDescFromTNSAlias = getConnectionDescriptorFromTNS(
							pageInfo, resBean, errors);
				}

				if (connDescFromTNSAlias == null) {
					errors.put(
							rb.getString("TEST_CONNECTION") + " "
									+ rb.getString("FAILED") + " "
									+ resBean.getDbLinkName(),
							rb.getString("CANNOT_RESOLVE_TNS_ALIAS"));
					continue;
				}
				resBean.setConnectDescriptor(connDescFromTNSAlias);
				tnsMap.put(key, resBean);
			}

			// validate the connect descriptor
			resBean.validate(errors, pageInfo);

			// Any error so far, including one from an earlier row, ends the action here.
			if (errors.size() > 0) {
				request.setAttribute("errors", errors);
				return;
			}

			// test connection
			resBean.testConnection(errors, success, pageInfo, false);
		}

		if (errors.size() > 0) {
			request.setAttribute("errors", errors);
			return;
		}

		if (success.size() > 0) {
			request.setAttribute("info", success);
			return;
		}

	}

	/*
	 * This method will return the connection descriptor from the TNSALIAS string
	 */

	private String getConnectionDescriptorFromTNS(PageInfo pageInfo,
			ResolveDBLinkBean resBean, Hashtable<String, String> errors) {

		HttpServletRequest request = pageInfo.getServletRequest();
		String origConnDesc = resBean.getConnectDescriptor();

		if (origConnDesc != null && !DBLinkUtil.isTNSAlias(origConnDesc)) {
			errors.put(resBean.getDbLinkName(), origConnDesc
					+ m_rb.getString("INVALID_TNS_ALIAS"));
			return null;
		}

		try {
			EMConnection reposconn = null;

			// get a repository connection from the request
			ServletContext svltCtx = request.getSession().getServletContext();
			ConnectionService connSrv = (ConnectionService) ServiceUtil
					.getService(svltCtx, ConnectionService.class.getName());
			reposconn = (EMConnection) connSrv.getConnection(request);

			// build parameters for MapNetAlias
			ArrayList<String> al = new ArrayList<String>();
			al.add(origConnDesc);

			EMCredentialReference credRef = null;
			// A missing or bad host credential is only logged; the lookup is tried with a null
			// reference.
			try {
				String hostCredName = resBean.getSelectedHostCredName();
				credRef = DBLinkUtil.getEMCredentialReference(hostCredName);
			} catch (EMCredentialException emEx) {
				if (s_log.isDebugEnabled())
					s_log
							.debug("ScnViewController::getConnectionDescriptorFromTNS(): Credential exception "
									+ emEx.toString());
			}

			// call MapNetAlias to resolve tnsalias
			HashMap connMap = MapNetAlias.getConnectStringFromTNSALias(
					reposconn, al, resBean.getSrcHost(), credRef, resBean
							.getOraHome(), resBean.getSrcSid(), resBean
							.getTnsAdminLoc(), m_rb);

			// The result map is keyed by the alias passed in, so the row's descriptor must still
			// hold the alias here.
			String connDesc = (String) connMap.get(resBean
					.getConnectDescriptor());

			if (connDesc != null) {
				return connDesc;
			} else {
				errors.put(
						m_rb.getString("UNABLE_RES_DBLINK")
								+ resBean.getDbLinkName(),
						MessageFormat.format(m_rb.getString("CANNOT_PING"),
								(Object[]) new String[] { origConnDesc,
										resBean.getTnsAdminLoc() }));
			}

		} catch (Exception ex) {

			String msg = ex.getMessage();

			// A refused connection means the agent on the source host is down, so the raw text is
			// replaced with a message naming that host.
			if (msg != null
					&& msg
							.indexOf("IOException in sending Request :: Connection refused") != -1) {
				msg = MessageFormat.format(m_rb.getString("UNREACHABLE_AGENT"),
						(Object[]) new String[] { resBean.getSrcHost() });
			}

			errors.put(m_rb.getString("UNABLE_RES_DBLINK")
					+ resBean.getDbLinkName(), msg);
			if (s_log.isDebugEnabled())
				s_log
						.debug("ScnViewerController :: Exception getting reposConnection => "
								+ ex.getMessage());

		}

		return null;

	}

	/**
	 * The table named by "source" first has its edited values saved, where it has any, so sorting
	 * does not lose input; then it sorts by column "value". Ascending state flips to descending,
	 * any other state sorts ascending.
	 */
	@Override
	protected void onSort(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		try {

			String source = request.getParameter("source");

			if (source != null && source.equals("overrideParametersDBList")) {

				saveOverrideDetails(pageInfo, new Hashtable(), false);
				OverrideDBList overrideDBList = ((DBLinkViewerBean) getBean(pageInfo))
						.getOverrideDBUIList();
				String value = request.getParameter("value");
				if (value != null && value.length() > 0) {
					// A non-numeric column index throws; it is rethrown as a ServletException
					// below.
					int colIndex = Integer.parseInt(value);
					String state = overrideDBList
							.getColumnSortingStatusString(colIndex);
					overrideDBList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("resolveDBLinksList")) {
				saveResolveDBLinksDetails(pageInfo, new Hashtable(), false);

				ResolveDBLinksList resolveDBLinksList = ((DBLinkViewerBean) getBean(pageInfo))
						.getResolveDBLinksUIList();
				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = resolveDBLinksList
							.getColumnSortingStatusString(colIndex);
					resolveDBLinksList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("unknownDbLinkTable")) {
				UnknownDBLinksList unknownDbLinksList = ((DBLinkViewerBean) getBean(pageInfo))
						.getUnknownDbLinksUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = unknownDbLinksList
							.getColumnSortingStatusString(colIndex);
					unknownDbLinksList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("dbLinkTable")) {
				DBLinksList dbLinksList = ((DBLinkViewerBean) getBean(pageInfo))
						.getDbLinksUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = dbLinksList
							.getColumnSortingStatusString(colIndex);
					dbLinksList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("dbListTable")) {
				DBList dbList = ((DBLinkViewerBean) getBean(pageInfo))
						.getDbUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = dbList.getColumnSortingStatusString(colIndex);
					dbList
							.sort(colIndex, state == null
									|| !state.equals("ascending"));
				}

			}

			if (source != null && source.equals("scnCompatBulkListTable")) {
				ScnCompatBulkList scnCompatBulkList = ((DBLinkViewerBean) getBean(pageInfo))
						.getScnCompatBulkUIList();

				String value = request.getParameter("value");

				if (value != null && value.length() > 0) {
					int colIndex = Integer.parseInt(value);
					String state = scnCompatBulkList
							.getColumnSortingStatusString(colIndex);
					scnCompatBulkList.sort(colIndex, state == null
							|| !state.equals("ascending"));
				}

			}

		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log
						.debug("##### Exception in ScnViewerController :: onSort => "
								+ e.getMessage());
			throw new ServletException(e.toString());
		}

	}

	/**
	 * Pages the table named by "source": edits are saved first, then the selection on the current
	 * page is recorded and the 1-based start index moved to "value".
	 */
	@Override
	protected void onGoto(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		try {

			String source = request.getParameter("source");
			if (source != null && !source.equals("")) {

				if (source.equals("overrideParametersDBList")) {

					saveOverrideDetails(pageInfo, new Hashtable(), false);

				} else if (source.equals("resolveDBLinksList")) {
					saveResolveDBLinksDetails(pageInfo, new Hashtable(), false);
				} else if (source.equals("scnCompatBulkListTable")) {
					saveScnCompatBulkDetails(pageInfo, new Hashtable(), false);
				}

				if (getUIXDataSource(pageInfo) != null) {
					UIXDataSource uiDS = (UIXDataSource) getUIXDataSource(pageInfo);
					String value = request.getParameter("value");

					if (request.getAttribute("mulitipleselectionUIDS") != null
							&& !((String) request
									.getAttribute("mulitipleselectionUIDS"))
									.trim().equals("")) {

						String datasourceName = (String) request
								.getAttribute("uixDSName");

						if (datasourceName != null
								&& !(datasourceName.trim().equals(""))) {

							ServletRequestDataSet dset = new ServletRequestDataSet(
									request, datasourceName.trim());
							int[] selIndices = MultipleSelectionBean
									.getSelectedIndices(dset);

							Vector<String> data = new Vector();

							for (int i = 0; i < selIndices.length; i++) {

								// Selected indices are relative to the shown page, so start index
								// - 1 is added; the first column of each row is stored as the
								// selected item.
								data.addElement((String) uiDS.getDataAt(uiDS
										.getStartIndex()
										- 1 + selIndices[i], 0));
							}

							if (selIndices != null && selIndices.length >= 0) {
								uiDS.setSelected(selIndices);
								uiDS.setSelectedItems(data);
							}

							// A missing or empty "value" resets to the first row; in the branch
							// below, an empty value throws instead.
							if (value != null && value.length() > 0)
								uiDS.setStartIndex(Integer.parseInt(value));
							else
								uiDS.setStartIndex(1);

						}
					} else {

						if (value != null)
							uiDS.setStartIndex(Integer.parseInt(value));
						else
							uiDS.setStartIndex(1);

					}
				}
			}
		} catch (Exception e) {

			if (s_log.isDebugEnabled())
				s_log.debug("ScnViewerController :: onGoto => "
						+ e.getMessage());
			throw new ServletException(e.toString());
		}

	}

}
