package oracle.sysman.db.adm.schm;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;

/**
 * Procedure Controller - controller for procedure object
 * (srctype/plsqlobject/Procedure)
 *
 */
public class ProcedureController extends PLSqlObjectController
{

  /**
   * Constructor
   */
  public ProcedureController()
  {
    // "PROCEDURE" is the object type string the base class receives for this controller.
    super("PROCEDURE");
  }


  /**
   * getEMObjectString - gets EM Object Class Name
   */
  @Override
  protected String getEMObjectString()
  {
    return Procedure.class.getName();
  }// getEMObjectString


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
    return resBundle.getString("PROCEDURE");
  }// getDisplayObjectType()


  /**
   * getActualDestination()
   * @return Final Next Page
   */
  @Override
  protected String getActualDestination()
  {
    // This is the page the base class goes to once it finishes handling a procedure.
    return "/procedure";
  }//getActualDestination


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
    // A missing event is treated as empty, so only the "view" event selects the view help topic
    // and everything else gets the list topic.
    if(event == null)
      event = "";
    if(event.equals("view"))
      helpTopic = "oemdba_consens_procedures_view_page";
    else
      helpTopic = "oemdba_consens_procedures_page";
    return helpTopic;
  }// getHelpTopic

}//Class ProcedureController
