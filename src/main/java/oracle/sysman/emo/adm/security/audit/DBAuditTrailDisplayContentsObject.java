/*
 * Display-contents object for browsing the audit trail. It supplies a table data-browsing source
 * that uses the audit message bundle, the audit-trail browser URL, and its query as a one-item SQL
 * list.
 */
package oracle.sysman.emo.adm.security.audit;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.schema.DisplayContentsObject;
import oracle.sysman.emo.adm.schema.TableViewDataBrowsingDataSource;

public class DBAuditTrailDisplayContentsObject extends DisplayContentsObject {
	public static String AUDIT_TRAIL_BROWSER_CONTROLLER_DEST = "/database/security/dBAuditTrailBrowser";

	/**
	 * The first call builds the source with the locale's audit bundle. Later calls only refresh
	 * its MCW values.
	 */
	protected void setBrowsingDataSource(DBObjectsMCWInfo mcw, Locale locale) {
		if (m_dataBrowsingDataSource == null) {
			m_dataBrowsingDataSource = new TableViewDataBrowsingDataSource(mcw, ResourceBundle.getBundle(AuditMsg.class.getName(), locale));
		} else {
			m_dataBrowsingDataSource.setMCWValues(mcw);
		}
	}

	/**
	 * The url argument is ignored. For example, prefix "/em" gives
	 * "/em/console/database/security/dBAuditTrailBrowser", and a null prefix leaves the "/em" part
	 * out.
	 */
	public String resolveURLPrefix(String url) {
		String prefix = getURLPrefix();
		if (prefix != null)
			return prefix + "/console" + AUDIT_TRAIL_BROWSER_CONTROLLER_DEST;
		return "/console" + AUDIT_TRAIL_BROWSER_CONTROLLER_DEST;
	}

	private boolean m_bShowSQL = false;

	public void setShowSQL(boolean value) {
		m_bShowSQL = value;
	}

	public boolean getShowSQL() {
		return m_bShowSQL;
	}

	/**
	 * Wraps the single getSql() result in a one-element Vector.
	 */
	public Vector getSqls() {
		Vector sqlList = new Vector();
		sqlList.add(getSql());
		return sqlList;
	}
}
