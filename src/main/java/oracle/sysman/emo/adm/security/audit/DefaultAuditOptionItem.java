/*
 * Audit item for the database's default audit options. It holds current and original
 * DefaultAuditOptionsAttributes, loads the current ones through the shared
 * DBDefaultAuditOptionsInitializer, and builds a display data source from them on first request.
 */
package oracle.sysman.emo.adm.security.audit;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DefaultAuditOptionItem extends BaseAuditItem implements AuditConstants {
	private DefaultAuditDataSource m_defOptDS = null;
	private String m_urlPrefix = "";

	public DefaultAuditOptionItem() {
		setCurrentAttributes(new DefaultAuditOptionsAttributes());
		setOriginalAttributes(new DefaultAuditOptionsAttributes());
	}

	public void setUrlPrefix(String prefix) {
		m_urlPrefix = prefix;
	}

	/**
	 * The source is built once, with the URL prefix in effect at that moment and the request's
	 * client locale. Later calls return the same object, so a later setUrlPrefix does not reach
	 * it.
	 */
	public DefaultAuditDataSource getDefaultOptionsDataSource(PageInfo pageInfo) {
		if (m_defOptDS == null) {
			HttpServletRequest request = pageInfo.getServletRequest();
			m_defOptDS = new DefaultAuditDataSource(m_urlPrefix);
			m_defOptDS.setLocale(NLSUtil.getClientLocale(request));
			m_defOptDS.setValues((DefaultAuditOptionsAttributes) getCurrentAttributes());
		}
		return m_defOptDS;
	}

	/**
	 * Loading is skipped while the item is being created.
	 */
	public void initializeAll() throws AdminObjectException {
		if (!isCreating())
			initialize();
	}

	public EMObjectInitializer getInitializer() {
		DBDefaultAuditOptionsInitializer initializer = DBDefaultAuditOptionsInitializer.getInstance();
		// pass the locale to initializer
		initializer.setLocale(getLocale());
		return initializer;
	}

	public void initialize() throws AdminObjectException {
		// Locking the shared instance keeps another item from changing its locale or running it
		// between these steps.
		synchronized (DBDefaultAuditOptionsInitializer.getInstance()) {
			getInitializer().initialize(getCurrentAttributes(), getEMConnection());
			// The base initialization runs the shared initializer again, so it stays under the lock.
			super.initialize();
		}
	}
}
