/*
 * Supplies the package-body values for a PL/SQL object controller: the "PACKAGE BODY" type keyword
 * handed to the superclass, the package body object class name, a localized type label, the
 * "/packagebody" destination and a help topic picked from the request's event parameter.
 */
package oracle.sysman.db.adm.schm;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;

public class PackagebodyController extends PLSqlObjectController
{

  /**
   * Constructor
   */
  public PackagebodyController()
  {
    // The keyword keeps its space, unlike the bundle key "PACKAGE_BODY" used for the display
    // label.
    super("PACKAGE BODY");
  }

  /**
   * get the Package Body EM Object
   */
  @Override
  protected String getEMObjectString()
  {
    return Packagebody.class.getName();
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
    // ResourceBundle.getString throws MissingResourceException if the "PACKAGE_BODY" key is
    // absent.
    return resBundle.getString("PACKAGE_BODY");
  }// getDisplayObjectType()

  /**
   * getActualDestination()
   * @return Final Next Page
   */
  @Override
  protected String getActualDestination()
  {
    return "/packagebody";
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
    // A missing event becomes empty, so the equals check cannot throw.
    if(event == null)
      event = "";
    // Only the exact value "view" picks the view-page topic; any other event, such as "edit", gets
    // the package body page topic.
    if(event.equals("view"))
      helpTopic = "oemdba_consens_package_body_view_page";
    else
      helpTopic = "oemdba_consens_package_body_page";
    return helpTopic;
  }// getHelpTopic

}//Class PackagebodyController
