/*
 * Fetches the server categories of a cluster target by running a remote command through the
 * HASBaseObject given to the constructor and parsing its output into HASServerCategory entries.
 * initialiseServerCategoryList must be called before getScList, which returns null until then.
 */
package oracle.sysman.has.util;

import java.util.Vector;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.HASBaseObject;

public class HASFetcherBean
{
  private static final Logger s_log = Logger.getLogger(HASFetcherBean.class.getName());
  private HASBaseObject m_hasObj;

  public HASFetcherBean(PageInfo pageInfo, HASBaseObject hasObj)
  {
    m_hasObj = hasObj;
  }

  private Vector<HASServerCategory> m_scList = null;

  public void initialiseServerCategoryList()
  {
    // Each call replaces the list, so without host credentials the caller gets an empty list
    // rather than null.
    m_scList = new Vector<HASServerCategory>();
    if ((m_hasObj != null) && (m_hasObj.getHostCredsRef() != null)) {
      try {

        s_log.isFinerEnabled();
        s_log.info(" IN initialiseServerCategoryList : targetName ....." + m_hasObj.getTargetName(), new Object[0]);
        s_log.info(" IN initialiseServerCategoryList :targetType ....." + m_hasObj.getTargetType(), new Object[0]);

        m_hasObj.remoteOperation("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e server_category'); \n", true);

        SAXHASServerCategoryXMLParser spr = new SAXHASServerCategoryXMLParser(m_hasObj.getXmlDocumentContents(), m_hasObj.getRemoteOpResults(),
                                                                              m_hasObj.getHASBundle());
        // The parser fills m_scList in place; any exception is logged, and whatever the list then
        // holds is kept.
        spr.readAndParse(m_scList);
      } catch (Exception ex) {
        s_log.severe(ex.toString(), ex);
      }
    }
  }

  public Vector<HASServerCategory> getScList()
  {
    return m_scList;
  }
}
