/*
 * Recovery catalog list page bean that adds to CatalogListObject a destination path, a cached
 * catalog message bundle, and two values set by callers, the HGrid data proxy and the embedded DB
 * Console mode flag, which it only stores and returns.
 */
package oracle.sysman.db.util.rec;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.CatalogListObject;

public class CatalogListBean extends CatalogListObject
{

  private ResourceBundle catalogBundle;



  public CatalogListBean(PageInfo pageInfo)
  {
      super(pageInfo);
  }

  /**
   * Link/Jump href for this page.
   */
  public String getDestination()
  {
      return("/console/database/rec/catalogList");
  }

  public ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // Loaded once from the first request's locale and reused; pageInfo is ignored once the bundle
    // is cached.
    if (catalogBundle == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    }
    return catalogBundle;
  } 

    private HGridDataProxy m_proxy = null;

    public void setProxy(HGridDataProxy proxy)
    {
        m_proxy = proxy;
    }

    public HGridDataProxy getProxy()
    {
        return m_proxy;
    }

    private boolean bEmbeddedDBConsoleMode;
    public void setEmbeddedDBConsoleMode(boolean isEmbedded)
    {
	bEmbeddedDBConsoleMode = isEmbedded;
    }

    public boolean getEmbeddedDBConsoleMode()
    {
	return bEmbeddedDBConsoleMode;
    }
}
