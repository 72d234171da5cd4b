/*
 * Holds the state of a resource search page: a view mode choosing between table (0) and
 * hierarchical grid (1, the default), a name pattern, and two UI beans created lazily on first
 * request. getUIXTableBean copies the current pattern into the table bean on every call, so a new
 * setResNamePattern value reaches the bean at the next fetch. reset clears the grid's root node
 * and drops the grid bean so a fresh one is built, while the table bean is kept and only its data
 * cleared.
 */
package oracle.sysman.emo.xdb.res;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class XDBResourceSelectObject extends AdminObject {
	private static final Log4jLogger m_logger = Log4jLogger
			.getInstance("em.xdb");
	public static final int VIEW_TABLE_MODE = 0;

	public static final int VIEW_HGRID_MODE = 1;
	private EMConnection m_objEMConn;
	private XDBResHGridBean m_objUIXHGridBean;
	private XDBResourceSearchUIXBean m_objUIXTableBean;
	private int m_iSearchViewMode = 1;

	private String m_strResNamePattern;

	public void setEMConnection(EMConnection val) {
		this.m_objEMConn = val;
	}

	public XDBResHGridBean getUIXHGridBean() {
		if (this.m_objUIXHGridBean == null) {
			this.m_objUIXHGridBean = new XDBResHGridBean();
		}
		return this.m_objUIXHGridBean;
	}

	public XDBResourceSearchUIXBean getUIXTableBean() {
		if (this.m_objUIXTableBean == null) {
			this.m_objUIXTableBean = new XDBResourceSearchUIXBean();
		}
		this.m_objUIXTableBean.setResNamePattern(getResNamePattern());
		return this.m_objUIXTableBean;
	}

	public int getViewSearchMode() {
		return this.m_iSearchViewMode;
	}

	public void setViewSearchMode(int val) {
		this.m_iSearchViewMode = val;
	}

	public String getResNamePattern() {
		return this.m_strResNamePattern;
	}

	public void setResNamePattern(String val) {
		this.m_strResNamePattern = val;
	}

	/**
	 * Null and empty patterns both count as unspecified.
	 */
	public boolean isResNamePatternSpecified() {
		return (this.m_strResNamePattern != null)
				&& (this.m_strResNamePattern.length() > 0);
	}

	/**
	 * A mode other than 0 or 1 makes both isHGridView and isTableView return false.
	 */
	public boolean isHGridView() {
		return this.m_iSearchViewMode == 1;
	}

	public boolean isTableView() {
		return this.m_iSearchViewMode == 0;
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("hgrid view is: " + isHGridView());
		buff.append(",table view is: " + isTableView());
		buff.append(",isResNamePattern view is: " + isResNamePatternSpecified());
		return buff.toString();
	}

	public void reset() {
		if (this.m_objUIXHGridBean != null) {
			this.m_objUIXHGridBean.resetRootNode();
			this.m_objUIXHGridBean = null;
		}
		if (this.m_objUIXTableBean != null)
			this.m_objUIXTableBean.resetData();
	}
}
