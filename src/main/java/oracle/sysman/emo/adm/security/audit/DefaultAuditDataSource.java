/*
 * Shows default audit options as a paged table of four columns (statement, success option, failure
 * option, applicable objects), 25 rows per block. setValues copies each DefaultAuditOption from
 * the attributes into a row, and selectValue answers the page's keys from those cells, the header,
 * a localized title, the destination path and the list of choices. setLocale must be called before
 * rendering, because getDefaultOptionsList passes the stored locale straight to ResourceBundle.
 */
package oracle.sysman.emo.adm.security.audit;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.util.UIXDataSource;

public class DefaultAuditDataSource extends UIXDataSource implements AuditConstants {
	/**
	 * Both setValues and selectValue use these indexes, so they must stay within 0 to S_NUM_COLS -
	 * 1.
	 */
	private final static int S_STMT_COL_IDX = 0;
	private final static int S_SUCC_COL_IDX = 1;
	private final static int S_FAIL_COL_IDX = 2;
	private final static int S_OBJECT_COL_IDX = 3;
	/**
	 * Passed to the superclass constructor as the column count, so it must equal the number of
	 * indexes above.
	 */
	private final static int S_NUM_COLS = 4;
	/**
	 * The column types match the S_*_COL_IDX order: statement, success, failure, objects.
	 */
	private static int[] m_colTypes = { 0, 4, 4, 0 };
	private Locale m_locale = null;
	private String m_urlPrefix = null;
	private String m_header = null;
	private String m_destination = null;

	public DefaultAuditDataSource(String urlPrefix) {
		super(S_NUM_COLS);
		setBlockSize(25);
		// A null prefix gives "/console/database/security/objectAudit", and a prefix of "/em"
		// gives "/em/console/database/security/objectAudit".
		m_destination = (urlPrefix == null) ? "/console/database/security/objectAudit" : (urlPrefix + "/console/database/security/objectAudit");
	}

	public String getHeader() {
		return m_header;
	}

	public void setHeader(String header) {
		m_header = header;
	}

	private String getDefAuditOptionsSQL(EMConnection conn) {
		return (conn.isVersionEqualOrHigher("10.0")) ? ("SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, EXE, FBK " + " FROM all_def_audit_opts") : ("SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, EXE "
				+ " FROM all_def_audit_opts");
	}

	/**
	 * Rebuilds the table, one row per default option. Row i is added before its cells are set.
	 */
	public void setValues(DefaultAuditOptionsAttributes attr) {
		// Clearing first means a second call replaces the rows instead of appending, and keeps row
		// i matched to vector entry i.
		removeAllRows();
		for (int i = 0; i < attr.m_defaultOptionsVec.size(); i++) {
			addRows(1);
			attr.m_defaultOptionsVec.elementAt(i);
			DefaultAuditOption option = (DefaultAuditOption) attr.m_defaultOptionsVec.elementAt(i);
			String stmt = option.m_statement;
			String success = option.m_succOption;
			String failure = option.m_failOption;
			String objList = option.m_applicableObjects;
			setDataAt(i, S_STMT_COL_IDX, stmt);
			setDataAt(i, S_SUCC_COL_IDX, success);
			setDataAt(i, S_FAIL_COL_IDX, failure);
			setDataAt(i, S_OBJECT_COL_IDX, objList);
		}
	}

	/**
	 * Row-level keys read from the current m_rowIndex. Unknown keys return null.
	 */
	public Object selectValue(RenderingContext context, Object select) {
		Object retVal = null;
		// A null select throws NullPointerException here.
		if (select.equals("rowData"))
			retVal = getRowData();
		else if (select.equals("numRows"))
			retVal = new Integer(getLength());
		else if (select.equals("blockSize"))
			retVal = getBlockSizeInteger();
		else if (select.equals("startIndex"))
			retVal = new Integer(getStartIndex());
		else if (select.equals("statement"))
			retVal = getDataAt(m_rowIndex, S_STMT_COL_IDX);
		else if (select.equals("success"))
			retVal = getDataAt(m_rowIndex, S_SUCC_COL_IDX);
		else if (select.equals("failure"))
			retVal = getDataAt(m_rowIndex, S_FAIL_COL_IDX);
		else if (select.equals("objects"))
			retVal = getDataAt(m_rowIndex, S_OBJECT_COL_IDX);
		else if (select.equals("pageHeader"))
			retVal = m_header;
		else if (select.equals("pageTitle"))
			retVal = getPageTitle();
		else if (select.equals("pageDestination"))
			retVal = m_destination;
		else if (select.equals("defaultOptionsList"))
			retVal = getDefaultOptionsList();

		return retVal;
	}

	private String getPageTitle() {
		Object[] args = new Object[1];
		args[0] = getHeader();

		// The title uses m_locale, or the default locale when none has been set.
		Locale locale = (m_locale == null) ? Locale.getDefault() : m_locale;
		// The header fills argument {0} of the TITLE pattern, and a null header is formatted as
		// the text "null".
		return new MessageFormat(ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale).getString("TITLE"), locale).format(args);
	}

	// create the list of values for the default options option list
	private Vector getDefaultOptionsList() {
		// ResourceBundle.getBundle throws NullPointerException for a null locale, so this needs
		// setLocale to have been called.
		ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
		Vector optList = new Vector();
		// These match the ACCESS and SESSION strings that tweakOptionString in the initializer
		// produces, so a row's current value is one of the choices.
		optList.add("SESSION");
		optList.add("ACCESS");
		optList.add(rb.getString("NOT_AUDITED"));
		return optList;
	}

	public void setLocale(Locale locale) {
		m_locale = locale;
	}

	public Locale getLocale() {
		return m_locale;
	}
}
