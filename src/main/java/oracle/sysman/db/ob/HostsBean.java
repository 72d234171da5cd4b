/*
 * Holds the per-page state of a host listing screen: the selected row and name, heading and text,
 * host lists, a return URL and three data sources. Each data source is built on first get from the
 * bundle given to the constructor, plus the servlet request for two of them. It is then cached
 * until its setter replaces it. The remaining members only store and return values, so callers
 * decide what they hold and when.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.ObHostItem;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.ob.PniObject;

import org.apache.log4j.Category;

public class HostsBean{

  private static final Category m_logger = Category.getInstance("em.ob");
  private ObHostObject m_hostObject = null;
  private PniObject m_pniObject = null;
  private MapHostsDS m_mapHostsDataSource = null;
  private ObHostDS m_hostsDataSource = null;
  private PniDS m_pniDataSource = null;
  /**
   * Row index of the selected host, 0 until setSelectedHost is called.
   */
  private int m_selectedHost = 0;
  private String m_text = null;
  private String m_heading = null;
  private String m_host_name = null;
  private String m_selected = null;
  private ObHostItem m_host_item = null;
  private ResourceBundle m_obBundle = null;
  private Vector m_emhosts = null;
  private Vector m_hostlist = null;//This is a list of existing EM Hosts
  private ArrayList m_linkhostlist = null;
  private String m_return_url = null;

  public HostsBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  public void setSelected(String selected)
  {
    m_selected = selected;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedHost(int selectedHost)
  {
    m_selectedHost = selectedHost;
  }

  public int getSelectedHost()
  {
    return m_selectedHost;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public void setHeading(String heading)
  {
    m_heading = heading;
  }

  public String getHeading()
  {
    return m_heading;
  }

  public String getText()
  {
    return m_text;
  }

  public String getHostName()
  {
    return m_host_name;
  }

  public void setHostName(String hostName)
  {
    m_host_name = hostName;
  }

  public void setMapHostsDS(MapHostsDS ds)
  {
    m_mapHostsDataSource = ds;
  }

  /**
   * Returns the map hosts data source, creating it if none exists.
   */
  public MapHostsDS getMapHostsDS()
  {
    // Built only once, so later calls return the same instance until setMapHostsDS replaces it.
    // Setting null there makes the next get build a fresh one.
    if (m_mapHostsDataSource == null)
    	m_mapHostsDataSource = new MapHostsDS(m_obBundle);
    return m_mapHostsDataSource;
  }

  public void setHostsDataSource(ObHostDS ds)
  {
    m_hostsDataSource = ds;
  }

  /**
   * Returns the hosts data source, creating it if none exists.
   */
  public ObHostDS getHostsDataSource(HttpServletRequest request)
  {
    // The request is read only when the data source is first built. Later calls return the cached
    // instance whatever request they pass, so a fresh request takes effect only after
    // setHostsDataSource(null).
    if (m_hostsDataSource == null)
    	m_hostsDataSource = new ObHostDS(m_hostObject, m_obBundle, request);
    return m_hostsDataSource;
  }

  public void setPniDataSource(PniDS ds)
  {
    m_pniDataSource = ds;
  }

  /**
   * Returns the PNI data source, creating it if none exists.
   */
  public PniDS getPniDataSource(HttpServletRequest request)
  {
    // Caches the same way as the hosts source: m_pniObject and the request go into PniDS only on
    // first creation.
    if (m_pniDataSource == null)
    	m_pniDataSource = new PniDS(m_pniObject, m_obBundle, request);
    return m_pniDataSource;
  }


  public ObHostItem getObHostItem()
  {
    return m_host_item;
  }

  public void setObHostItem(ObHostItem hostItem)
  {
    m_host_item = hostItem;
  }

  public Vector getEmhosts()
  {
    return m_emhosts;
  }

  public void setEmhosts(Vector emhosts)
  {
    m_emhosts = emhosts;
  }

  public Vector getHostList()
  {
    return m_hostlist;
  }

  public void setHostList(Vector hostList)
  {
	  m_hostlist = hostList;
  }

  /**
   * The parameter shadows the field, so the this. prefix is what stores it; without it the
   * assignment would only change the parameter.
   */
  public void setLinkhostlist(ArrayList m_linkhostlist) {
	this.m_linkhostlist = m_linkhostlist;
}
public ArrayList getLinkhostlist() {
	return m_linkhostlist;
}

public void setReturnUrl(String returnUrl)
  {
    m_return_url = returnUrl;
  }

  public String getReturnUrl()
  {
    return m_return_url;
  }

}
