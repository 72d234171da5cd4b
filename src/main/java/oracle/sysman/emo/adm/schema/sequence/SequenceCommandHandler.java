/*
 * Supplies the create-page path for sequences through one shared handler. Before returning the
 * path from SequenceController, getCreateURL stores two class names on the request: the general
 * object message bundle under "DBObjectBundle" and the sequence message bundle under
 * "sequenceBundle".
 */
package oracle.sysman.emo.adm.schema.sequence;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.schm.SequenceController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SequenceMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class SequenceCommandHandler extends SchemaObjectCommandHandler {

  private static SequenceCommandHandler s_sequenceCommandHandler;


  /**
   * The constructor is private so that getInstance is the only way to obtain the handler.
   */
  private SequenceCommandHandler()
  {
  }

  public String getCreateURL(PageInfo pageInfo){
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // The attributes must be set before the page is rendered, since the page looks up its message
    // bundles by these names.
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("sequenceBundle", SequenceMsg.class.getName());

    return SequenceController.getCreatePage();
  }

  public static SequenceCommandHandler getInstance() {
    if(s_sequenceCommandHandler==null) {
      s_sequenceCommandHandler = new SequenceCommandHandler();
    }
    return s_sequenceCommandHandler;
  }

  
}
