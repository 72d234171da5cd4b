/*
 * Builds link URLs for the cells of the datafile list on the database objects search page. The
 * name column links to this descriptor's view page for that file, and the next column links to the
 * tablespace view page with a fromDatafile marker; other columns defer to the parent. Both links
 * carry a cancelURL that leads back to the search redisplay page, using a separate em2go path when
 * the request comes from that app. Both also get PDB target attributes added before the final URL
 * is assembled.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;

public class DatafileDescriptor extends DBObjectDescriptor
{
  /**
   * Passes every argument unchanged to the parent descriptor.
   */
  public DatafileDescriptor(String id, String name, int properties, String className, String url, String[] allowedOperationIds, DBObjectCommandHandler handler, DBObjectsMCWInfo mcw, int nameColumnIndex, int schemaColumnIndex)
  {
    super(id, name, properties, className, url, allowedOperationIds, handler, mcw, nameColumnIndex, schemaColumnIndex);
  }

  public String getUrlAt(int row, int column, DBObjectsTwoDUIDataSource uiDataSource)
  {
    DBObjectsDataSource dataSource = (DBObjectsDataSource)uiDataSource.getTwoDDataSource();
    // Stays empty for the tablespace column inside the em2go app, because the tablespace
    // descriptor URL is looked up only outside it.
    String baseUrl = "";
    HttpServletRequest req = dataSource.getPageInfo().getServletRequest();
    HashMap params = new HashMap();

    if (column == getNameColumnIndex()) {
      // The cell value itself, the file name, becomes the oname parameter.
      params.put("oname", uiDataSource.getDataAt(row, column));
      params.put("event", "view");
      params.put("otype", getId());
      String cancelUrl = null;
      if (!EMServletUtil.isEm2goApp(((DBObjectsDataSource)uiDataSource.getTwoDDataSource()).getPageInfo().getServletRequest())) {
        cancelUrl = ParamUtil.appendParams(req.getContextPath() + "/console/database/databaseObjectsSearch?event=redisplay", "target,type,objectType,otype", req);
      }
      else
      {
        cancelUrl = ParamUtil.appendParams(req.getContextPath() + "/console/database/em2go/databaseObjectsSearch?event=redisplay", "target,type,objectType,otype", req);
      }

      params.put("cancelURL", cancelUrl);
      baseUrl = getUrl();
    } else if (column == getNameColumnIndex() + 1) {
      params.put("oname", uiDataSource.getDataAt(row, column));
      params.put("event", "view");
      // otype is fixed to TABLESPACE so the target page shows the tablespace rather than the
      // datafile.
      params.put("otype", "TABLESPACE");
      params.put("fromDatafile", "fromDatafile");
      String cancelUrl = "";
      if (!EMServletUtil.isEm2goApp(((DBObjectsDataSource)uiDataSource.getTwoDDataSource()).getPageInfo().getServletRequest())) {
        cancelUrl = ParamUtil.appendParams(req.getContextPath() + "/console/database/databaseObjectsSearch?event=redisplay", "target,type,objectType,otype", req);
      }
      else
      {
        cancelUrl = ParamUtil.appendParams(req.getContextPath() + "/console/database/em2go/databaseObjectsSearch?event=redisplay", "target,type,objectType,otype", req);
      }

      params.put("cancelURL", cancelUrl);

      if (!EMServletUtil.isEm2goApp(((DBObjectsDataSource)uiDataSource.getTwoDDataSource()).getPageInfo().getServletRequest()))
      {
        // The tablespace view URL comes from the registered TABLESPACE descriptor instead of this
        // one.
        DBObjectDescriptor descriptor = DBObjectDescriptors.getDescriptor("TABLESPACE");
        baseUrl = descriptor.getUrl();
      }
    }
    else
    {
      return super.getUrlAt(row, column, uiDataSource);
    }

    // Runs for both link columns only after all their parameters are set.
    addPDBTargetAttributes(req, dataSource, row, params);
    return URLUtil.getURL(baseUrl, params);
  }
}
