/*
 * Serves a page showing an icon legend: it puts one image URL per legend icon into the request,
 * then hands off to the superclass, and supplies a localized page title.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;

public class SvrmanIconLegendController extends PageHandler {

  public SvrmanIconLegendController()
  {
    super();
  }

  /**
   * The attributes are set before the superclass call, so they are already on the request when
   * that preparation runs; its result is returned unchanged.
   */
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Each URL is the request's context path, then the shared images folder, then the icon file
    // name, so links resolve under the application's own path.
    req.setAttribute("taskWithFindingsImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_HDM_RUN);
    req.setAttribute("selectedTaskWithFindingsImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_SELECTED_HDM_RUN);
    
    req.setAttribute("taskWithErrorsImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_ERROR_HDM_RUN);
    req.setAttribute("selectedTaskWithErrorsImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_SELECTED_ERROR_HDM_RUN);
 
    req.setAttribute("taskWithNoFindingsImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_NO_FINDING_RUN);
    req.setAttribute("selectedTaskWithNoFindingsImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_SELECTED_NO_FINDING_RUN);
    
    // The three snapshot icons have no selected variant, unlike the three task icon pairs above.
    req.setAttribute("snapshotImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_SNAPSHOT);

    req.setAttribute("startSnapshotImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_START_SNAPSHOT);

    req.setAttribute("endSnapshotImage", req.getContextPath()+ HDMConstants.IMAGES_FOLDER + HDMConstants.ICON_END_SNAPSHOT);
    
    return (super.prepareData(pageInfo));
  }

  /**
   * The title comes from the HDMMsg bundle fetched for this request; a missing key makes getString
   * throw MissingResourceException.
   */
  protected String getPageHeader(PageInfo pageInfo) {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
    String title = rb.getString("ICON_LEGEND_HEADER"); 
    // Stored as "header" so the page can read it too, besides the returned value.
    request.setAttribute("header", title);
    return title;
  }
}
