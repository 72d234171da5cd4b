/*
 * Handles a page event by starting the interview of a job procedure that creates or unplugs a
 * pluggable database. handleEvent takes the execution context's database connection and builds the
 * procedure-manager factory from it. It picks a procedure name from the event parameter and looks
 * up that procedure's latest version. It then launches the UI interview with the request's target
 * name and type as parameters. A connection failure, an unknown event or a PAF failure yields null
 * instead of a page forward, and getBean returns null.
 */
package oracle.sysman.db.util.pdb;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBController extends RootController 
{
  private static final Logger s_log = Logger.getLogger (PDBController.class);
  
  protected PageForward handleEvent (PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // If no connection can be got, the error is logged and null is returned.
    EMConnection conn = null;
    try
    {
      conn = (EMConnection)EMExecutionContext.getExecutionContext()
                                             .getConnection();
    }  
    catch (SQLException sqle)
    {
      s_log.severe ("Error while getting EMConnection ",sqle);
      return null;
    }
    
    // The factory is bound to this connection, and both the metadata and UI managers come from it.
    ProcedureManagerFactory procFact = ProcedureManagerFactory
                                                .instance (conn);
    ProcedureMetadataManager metadataMgr = procFact.getMetadataManager();
    // Passed into the interview as TARGET_NAME and TARGET_TYPE; null when absent from the request.
    String m_target = request.getParameter ("target");
    String m_targetType = request.getParameter ("type");
    String procName = null;
    // A missing event, like any other event, leaves procName null,
    // and no interview is started.
    if ("createPDB".equals(event))
    {
       procName = "config_pdb_create_procedure";
    }
    else if ("unplugPDB".equals(event))
    {
        procName = "config_pdb_unplug_procedure";
    }
    if (procName == null)
      return null;
    try
    {
      // The latest version of the named procedure is used, and its GUID identifies it to the UI
      // manager.
      Procedure migProc = metadataMgr.getLatestProcedureByName(procName);          
      String guid = migProc.getGUID ();
      ProcedureUIManager uiMgr = procFact.getUIManager();
      InterviewParams intvwParams = new InterviewParams();      
      intvwParams.put("TARGET_NAME", m_target);
      intvwParams.put("TARGET_TYPE", m_targetType);
      return uiMgr.launchInterview (guid, request,intvwParams);  
    }
    catch (PAFException pafe)
    {
      // A PAF failure in lookup or launch is logged and falls through to return null.
      s_log.severe ("Error while launching Interview",pafe);
    }
    return null;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return null;  
  }  
}
