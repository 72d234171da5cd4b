/*
 * Recovery catalog page bean that adds a destination path, a message bundle, a return URL and
 * operation-dependent header and intro text to CatalogObject. The PageInfo constructor calls
 * initVpc only outside embedded DB Console mode. getFunctionHeader and getFunctionIntro read
 * catalogBundle, which either the no-argument constructor or getMsgBundle must set first.
 */
package oracle.sysman.db.util.rec;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.CatalogObject;

/**
 * This class is a specialization of CatalogObject
 * This class represents a UI bean for catalog definition.
 * 
 * The class will provide getter/setter methods for the bean properties.
 */
public class CatalogBean extends CatalogObject
{

  private ResourceBundle catalogBundle;

  public CatalogBean(PageInfo pageInfo)
  {
	  super(pageInfo);

	  if(!EMServletUtil.isEmbeddedDBConsoleMode())
		  initVpc(pageInfo);
  }

  public CatalogBean()
  {
      // Loads the catalog messages for the bean's own locale.
      catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), getLocale());
  }
  
  /**
   * Link/Jump href for this page.
   */
  public String getDestination()
  {
      return("/console/database/rec/catalog");
  }

  public ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // Loaded once from the request locale and then reused; pageInfo is ignored after that.
    if (catalogBundle == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    }
    return catalogBundle;
  } 
  
  // operations: 0 = register, 1 = unregister, 2 = resync
  public String getFunctionHeader()
  {
  	// Any operation other than 0, 1 or 2 leaves the header empty.
  	String header = "";
    if (getCatalogOperation() == 0)
    {
    	header = catalogBundle.getString("REGISTER");
    }
	else if (getCatalogOperation() == 1)
    {
    	header = catalogBundle.getString("UNREGISTER");
    }
	else if (getCatalogOperation() == 2)
	{
		header = catalogBundle.getString("RESYNC");
	}
    return header;
  }
  
  public String getFunctionIntro()
  {
  	// Same operation mapping as the header, with the matching INTRO keys; other operations give an
  	// empty string.
  	String intro = "";
    if (getCatalogOperation() == 0)
    {
    	intro = catalogBundle.getString("REGISTER_INTRO");
    }
	else if (getCatalogOperation() == 1)
    {
    	intro = catalogBundle.getString("UNREGISTER_INTRO");
    }
	else if (getCatalogOperation() == 2)
	{
		intro = catalogBundle.getString("RESYNC_INTRO");
	}
    return intro;
  }
  
  private String m_returnURL = null;

  protected String getReturnURL()
  {
        return m_returnURL;
  }

  protected void setReturnURL(String returnURL)
  {
        m_returnURL = returnURL;
  }
}
