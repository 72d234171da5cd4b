/*
 * A Services variant for net services that creates its search helper and UI model on first use and
 * caches them. It also lets a caller override the TNS admin location, falling back to the
 * inherited value while no override is set.
 */
package oracle.sysman.emo.net.config.srvc;

import oracle.net.common.dataStore.DataStoreException;

import org.apache.log4j.Category;

public class NetServices extends Services {
  private static final Category s_log = Category.getInstance("emo.net.config.srvc");

  private NetServicesUI m_netServicesUIDS = null;
  private NetObjectSearch m_netObjectSearch;
  private String _tnsAdmin;

  @Override
  public NetObjectSearch getNetObjectSearch() throws DataStoreException {
    // Built once from the m_dataStore and m_locale in place at the first call; later changes to
    // either are not picked up.
    if (m_netObjectSearch == null) {
      m_netObjectSearch = NetObjectSearch.getNetObjectSearch(m_dataStore, m_locale);
    }

    return m_netObjectSearch;
  }

  @Override
  public ServicesUI getServicesUI() {
    if (m_netServicesUIDS == null) {
      m_netServicesUIDS = new NetServicesUI(this);
    }

    return m_netServicesUIDS;
  }

  @Override
  public String getTNSAdmin() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("@@@@@@ webContext.getTNSAdmin() =" + _tnsAdmin);
    }

    // Null means no override, so calling setTNSAdmin(null) restores the inherited value.
    if (_tnsAdmin != null) {
      return _tnsAdmin;
    } else {
      return super.getTNSAdmin();
    }
  }

  public void setTNSAdmin(String tnsAdmin) {
    _tnsAdmin = tnsAdmin;

    if (s_log.isDebugEnabled()) {
      s_log.debug("@@@@@@ webContext.setTNSAdmin() =" + _tnsAdmin);
    }
  }
}
