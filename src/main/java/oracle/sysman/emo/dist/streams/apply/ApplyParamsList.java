package oracle.sysman.emo.dist.streams.apply;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.dist.DistribPageHandler;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Paged table data source for an apply's parameters, with columns name, value and set-by, plus the
 * apply tag and user fields. It keeps a snapshot of each value as loaded so the update methods
 * send only what changed.
 */
public class ApplyParamsList extends UIXDataSource {
	/* variables */

	// Logger
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.streams"); 

	// column types
	private static int[] m_colTypes = { 0, 0, 0 };

	// command handler
	private ApplyCommandHandler handler = null;

	// number of columns
	private static final int NUM_COLS = 3;

	// apply tag properties
	private String applyTag = "";

	private String applyTag_orig = "";

	// apply type and the apply, capture and connect users

	private String applyType = "STREAMS APPLY";

	private String applyUser = "";

	private String applyUser_orig = "";

	private String captureUser = "";
	
	// capture name for xstream applies
	private String captureName = "";

	private String captureUser_orig = "";

	private String connectUser = "";

	private String connectUser_orig = "";

	private int SIZE = 0;

	// apply name
	String applyName = null;

	// connection
	EMConnection conn = null;

	// indices for each param or column
	public static final int PARAM_NAME_INDEX = 0;

	public static final int PARAM_VALUE_INDEX = 1;

	public static final int PARAM_SETBY_INDEX = 2;

	// vector of original and current contents of the list
	private Vector origData = new Vector();

	private Vector currData = new Vector();

	/* constructors */
	public ApplyParamsList(EMConnection conn, String applyName, Locale locale) {
		super(NUM_COLS); // initialize superclass

		super.setBlockSize(10);
		super.setStartIndex(0);
		super.setLocale(locale);

		this.applyName = applyName;
		this.conn = conn;

		handler = ApplyCommandHandler.getInstance();
	}

	// populate the list
	public void populateList() throws AdminObjectException {
		// get the current - list from the server
		currData = handler.getParamsList(conn, applyName);

		// The snapshot must be taken before any edits, because updateParamsList and
		// revertToOriginal compare against origData by row index. The clone is shallow, so it
		// shares the same String[] rows as currData.
		origData = (Vector) currData.clone();
		reset();
		populate(currData);

		// apply tag
		applyTag = handler.getApplyTag(conn, applyName);
		applyTag_orig = applyTag;

		// capture and apply user
		handler.getXstreamUsers(conn, this, applyName);

		// getXstreamUsers fills applyUser, connectUser and captureUser through this object's
		// setters, so the originals can only be recorded after that call returns.
		applyUser_orig = applyUser;

		connectUser_orig = connectUser;

		captureUser_orig = captureUser;

	}

	// set the vector as source for displaying the parameters
	public void populate(Vector data) {
		// clear any previous data
		reset();

		// SIZE is what "numRows" reports to the page. It follows the last vector passed in, not
		// rows added later through addARow.
		int size = data.size();
		SIZE = size;
		for (int i = 0; i < size; i++) {
			// Each element must be a String[] of at least three entries in name, value, set-by
			// order. Anything else fails with a cast or index exception.
			String[] obj = (String[]) data.elementAt(i);
			addARow();
			setDataAt(i, PARAM_NAME_INDEX, obj[PARAM_NAME_INDEX]);
			setDataAt(i, PARAM_VALUE_INDEX, obj[PARAM_VALUE_INDEX]);
			setDataAt(i, PARAM_SETBY_INDEX, obj[PARAM_SETBY_INDEX]);
			System.out.println("--- Setting data " + getDataAt(i, PARAM_NAME_INDEX) + ","
					+ getDataAt(i, PARAM_VALUE_INDEX));

		}
	}

	// get the size of blockSize
	public int fetchBlockSize() {
		return getBlockSize();
	}

	public void setData(int row, int col, Object obj) {
		setDataAt(row, col, obj);
	}

	// returns dynamic contents for the given key
	@Override
	public Object selectValue(RenderingContext ctx, Object select) {
		Object retObj = null;

		if (select.equals("paramNameIndex"))
			retObj = getDataAt(m_rowIndex, PARAM_NAME_INDEX);
		else if (select.equals("paramValueIndex")) {
			System.out.println("param name - "
					+ getDataAt(m_rowIndex, PARAM_NAME_INDEX));
			System.out.println("param value - "
					+ getDataAt(m_rowIndex, PARAM_VALUE_INDEX));
			retObj = getDataAt(m_rowIndex, PARAM_VALUE_INDEX);
		} else if (select.equals("paramSetbyIndex")) {
			retObj = getDataAt(m_rowIndex, PARAM_SETBY_INDEX);
		} else if (select.equals("defaultIconUri")) {
			// icon telling whether the parameter has its default value
			String text = (String) getDataAt(m_rowIndex, PARAM_SETBY_INDEX);
			// A null or blank set-by value yields no icon at all, so the cell stays empty.
			if (text != null && (!text.trim().equals(""))) {

				ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class
						.getName(), getLocale());
				String YES = rb.getString("YES");
				// parameter is set by the user
				if (text.equalsIgnoreCase(YES) || text.equalsIgnoreCase("YES"))
					retObj = "/em/images/removefilter_sm_ena.png";
				// parameter keeps its default value
				else
					retObj = "/em/images/true.gif";
			}
		} else if (select.equals("defaultStatusDesc")) {
			// description telling whether the parameter has its default value

			String text = (String) getDataAt(m_rowIndex, PARAM_SETBY_INDEX);
			if (text != null && (!text.trim().equals(""))) {
				// Unlike the icon branch, this reads YES, NO and SETBYUSER from the CaptureMsg
				// bundle, not ApplyMsg. Those keys must stay present there.
				ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class
						.getName(), getLocale());
				String YES = rb.getString("YES");
				// parameter is set by the user
				if (text.equalsIgnoreCase(YES) || text.equalsIgnoreCase("YES"))
					retObj = rb.getString("NO") + ", " + rb.getString("SETBYUSER");
				// parameter keeps its default value
				else
					retObj = YES;
			}

		} else if (select.equals("blockSize")) {
			retObj = super.getBlockSizeInteger();
		} else if (select.equals("numRows"))
			retObj = new Integer(SIZE);
		else if (select.equals("startIndex"))
			retObj = new Integer(getStartIndex());
		else if (select.equals("rowData"))
			retObj = getRowData();
		else if (select.equals("applyTag")) {
			retObj = applyTag;

		} else if (select.equals("applyTag_orig")) {
			retObj = applyTag_orig;

		}
		// capture users and apply user
		else if (select.equals("captureUser")) {
			retObj = captureUser;
		}

		else if (select.equals("connectUser")) {
			retObj = connectUser;
		} else if (select.equals("applyUser")) {
			retObj = applyUser;
		}

		else if (select.equals("selected")) {
			retObj = super.getSelected(m_rowIndex);

		}

		return retObj;
	}

	// Helper methods
	public void addARow() {
		addRows(1);
	}

	@Override
	public String toString() {
		return "ApplyParamsList:" + applyName;
	}

	// returns the title string for these fragments
	public String getTitle() {
		ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), getLocale()); 
		return (rb.getString("EDIT_PARAMS_TITLE") + ": " + applyName);
	}

	// getter methods
	public String getApplyName() {
		return applyName;
	}

	public String getApplyTag() {
		return applyTag;
	}

	// setter methods
	public void setApplyTag(String s) {
		applyTag = s;

	}

	public String getConnectUser() {
		return connectUser;
	}

	public void setConnectUser(String s) {
		connectUser = s;

	}

	public String getCaptureUser() {
		return captureUser;
	}

	public void setCaptureUser(String s) {
		captureUser = s;

	}
	
	public String getCaptureName() {
		return captureName;
	}
	
	public void setCaptureName(String s) {
		captureName= s;
	}

	public String getApplyUser() {
		return applyUser;
	}

	public void setApplyUser(String s) {
		applyUser = s;

	}

	// regular apply or xstream apply
	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String s) {
		applyType = s;
	}

	// revert to original
	public void revertToOriginal() {
		// Restores the table rows from the snapshot. The field values go back to what populateList
		// recorded.
		currData = (Vector) origData.clone();

		populate(currData);

		applyTag = applyTag_orig;
		connectUser = connectUser_orig;
		captureUser = captureUser_orig;
		applyUser = applyUser_orig;

	}

	// update parameter values
	public int updateParamsList(Hashtable errors, HttpServletRequest request) {
		int changes = 0;
		String paramNameCurr;
		String paramValCurr;
		String paramNameOrig;
		String paramValOrig;
		String[] obj;
		NLSUtil.getBundle(ApplyMsg.class.getName(), request);

		// Without an apply name nothing is sent, and zero changes are reported.
		if (applyName == null)
			return changes;

		// compare the name and value columns of each row with the
		// original data
		for (int i = 0; i < this.getRowCount(); i++) {
			paramNameCurr = (String) getDataAt(i, PARAM_NAME_INDEX);
			paramValCurr = (String) getDataAt(i, PARAM_VALUE_INDEX);

			// original data
			obj = (String[]) origData.elementAt(i);
			paramNameOrig = obj[PARAM_NAME_INDEX];
			paramValOrig = obj[PARAM_VALUE_INDEX];

			// update the parameter. None of the columns may
			// be null, otherwise there are NPE;
			// value should be different from that of original
			if ( !(paramValOrig == null || paramNameOrig == null
					|| paramNameCurr == null || paramValCurr == null)
					&& paramNameOrig.equals(paramNameCurr)
					&& (!paramValOrig.equalsIgnoreCase(paramValCurr))) {

				try {
					handler
							.updateApplyParams(conn, applyName, paramNameCurr,
									paramValCurr);
					changes++;
				} catch (Exception ex) {
					// A failed update is recorded under the parameter name and does not stop the
					// loop. Later rows are still tried, and changes counts only the successes.
					errors.put(paramNameCurr,
							DistribPageHandler.cleanORAErrors(ex.getMessage(), request));
				}//catch
			}//if
		}//for
		return changes;
	}//updateParamsList

	// update apply tag
	public int updateApplyTag(Hashtable errors, HttpServletRequest request) {
		// number of changes
		int changes = 0;

		try {
			// A null applyTag throws NullPointerException here. That exception is caught below,
			// and errors.put then fails on the null key.
			if (!(applyTag.equals(applyTag_orig))) {
				// make this call only if there is a new entry & it differs
				// from original
				handler.updateApplyTag(conn, applyName, applyTag);
				changes++;
			}
		} catch (Exception ex) {
			// Errors are keyed by the tag value itself rather than by a field name. The update
			// methods for the apply, capture and connect users key their errors the same way.
			errors.put(applyTag, DistribPageHandler.cleanORAErrors(ex.getMessage(), request));
		}

		return changes;
	}

	// update apply user
	public int updateApplyUser(Hashtable errors, HttpServletRequest request) {
		// number of changes
		int changes = 0;

		try {
			if (!(applyUser.equals(applyUser_orig))) {
				// make this call only if there is a new entry & it differs
				// from original
				handler.updateApplyUser(conn, applyName, applyUser);
				changes++;
			}
		} catch (Exception ex) {
			errors.put(applyUser, DistribPageHandler.cleanORAErrors(ex.getMessage(), request));
		}

		return changes;
	}

	public int updateCaptureUser(Hashtable errors,
			HttpServletRequest request) {
		// number of changes
		int changes = 0;
		
		try {
			if (!(captureUser.equals(captureUser_orig))) {
				// make this call only if there is a new entry & it
				// differs from original

				// captureName is used to find out whether
				// this is XSTREAM apply or not.
				boolean useXstrApi=false;
				// Any non-null captureName selects the XStream call, including the default empty
				// string. So useXstrApi is false only once setCaptureName(null) has been called.
				if(captureName!=null)
					useXstrApi=true;
				handler.updateCaptureUser(conn, applyName, captureUser, useXstrApi);
				changes++;
			}
		} catch (Exception ex) {
			errors.put(captureUser,DistribPageHandler.cleanORAErrors(ex.getMessage(), request));
		}

		return changes;
	}

	public int updateConnectUser(Hashtable errors,
			HttpServletRequest request) {
		// number of changes
		int changes = 0;

		try {
			if (!(connectUser.equals(connectUser_orig))) {
				handler.updateConnectUser(conn, applyName, connectUser);
				changes++;
			}

		} catch (Exception ex) {
			errors.put(connectUser,
					DistribPageHandler.cleanORAErrors(ex.getMessage(), request));

		}

		return changes;
	}
}// ApplyParamsList
