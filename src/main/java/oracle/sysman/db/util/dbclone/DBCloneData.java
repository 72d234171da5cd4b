/*
 * Supplies a data object holding one link into the clone wizard, and clears the session's clone
 * bean cache on every call.
 */
package oracle.sysman.db.util.dbclone;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;

public class DBCloneData implements DBCloneConstants {

  public DBCloneData() {
  }

  public static DataObject getDBCloneLink(RenderingContext rc, String namespaceURI, String name) {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    BajaRenderingContext.getPage(rc);
    
    DictionaryData data = new DictionaryData();
    // The query string is EVENT_NAME=RESET_EVENT_ECM, which gives
    // "console/database/dbclone/dBClone?event=resetECM" before the context path is added.
    String dbcloneLink = BajaUtil.getContextPath(bajaContext, "console/database/dbclone/dBClone?" + EVENT_NAME + "=" + RESET_EVENT_ECM);
    data.put(DBCLONE_LINK, dbcloneLink);
    
    // Clear cache.
    HttpSession session = bajaContext.getServletRequest().getSession();
    // getSession() creates a session if none exists, so there is always a session to clear.
    DBCloneBean.clearDBCloneBeanCache(session);

    return data;
  }
  
}
