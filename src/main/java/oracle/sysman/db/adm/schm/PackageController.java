/*
 * Supplies the package-specific values for a PL/SQL object controller: the "PACKAGE" type keyword
 * handed to the superclass, the package object class name, a localized type label, the "/package"
 * destination and a help topic picked from the request's event parameter.
 */
package oracle.sysman.db.adm.schm;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class PackageController extends PLSqlObjectController
{

  /**
   * Constructor
   */
  public PackageController()
  {
    super("PACKAGE");
  }

  /**
   * get the Package EM Object
   */
  @Override
  protected String getEMObjectString()
  {
    return oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package.class.getName();
  }

  /**
   * getDisplayObjectType
   * @param pageInfo
   * @return display object type
   */
  @Override
  public String getDisplayObjectType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle resBundle =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // ResourceBundle.getString throws MissingResourceException if the bundle lacks the "PACKAGE"
    // key.
    return resBundle.getString("PACKAGE");
  }// getDisplayObjectType()

  /**
   * getActualDestination()
   * @return Final Next Page
   */
  @Override
  protected String getActualDestination()
  {
    return "/package";
  }

  /**
   * getHelpTopic
   * @param pageInfo
   * @return help topic
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  { String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // A missing event becomes empty, so the equals check below cannot throw and the request gets
    // the packages-page topic.
    if(event == null)
      event = "";
    // Only the exact, case-sensitive value "view" selects the view-page topic; "View" or "edit"
    // falls to the else branch.
    if(event.equals("view"))
      helpTopic = "oemdba_consens_package_view_page";
    else
      helpTopic = "oemdba_consens_packages_page";
    return helpTopic;
  }// getHelpTopic

}//Class PackageController
