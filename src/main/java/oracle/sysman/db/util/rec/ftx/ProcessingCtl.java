/*
 * Builds the progress page for a flashback transaction job and forwards to it. The constructor
 * creates a ProcessBean and attaches an FtxProcessingBean that carries the object, connection,
 * transaction id, option code and start SCN. It registers the bean with the FtxObject and adds
 * steps in order: an optional rollback, then, when a transaction id is given, a flashback step
 * chosen by the option code and a report step. After construction, getPageForward stores the
 * bean's data on the request and wraps the progress page forward in a PageActionForward.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxObject;

import org.apache.log4j.Category;

public class ProcessingCtl
{
  private final static Category s_log = Category.getInstance("em.util.rec");
  private final ProcessBean m_pb;
  private final ResourceBundle m_rb;
  private final FtxObject m_ftxObj;
  private final String m_xid;
  private final boolean m_bRollbackOnly;

  //
  // construction
  //

  public ProcessingCtl(FtxObject obj, EMConnection conn, String xid,
                       byte optCode, HttpServletRequest request,
                       String eventName, boolean bRollback)
                throws FtxException
  {
    // The start SCN defaults to 0L.
    this(obj, conn, xid, optCode, request, eventName, bRollback, 0L);
  }

  public ProcessingCtl(FtxObject obj, EMConnection conn, String xid,
                       byte optCode, HttpServletRequest request,
                       String eventName, boolean bRollback, long startScn)
                throws FtxException
  {
      s_log.debug("xid=" + xid + ", optCode=" + optCode + ", eventName=" + eventName +
                 ", rollback=" + bRollback + ", startScn=" + startScn);

      m_ftxObj = obj;
      m_xid = xid;

      // A null xid means only the rollback step can run; with bRollback false as well, no steps
      // are added.
      if (xid == null)
        m_bRollbackOnly = true;
      else
        m_bRollbackOnly = false;

      // All step and header texts come from the RecoveryMsg bundle, chosen by the request.
      m_rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

      //
      // setup process bean
      //
      m_pb = new ProcessBean();

      FtxProcessingBean pbean = new FtxProcessingBean(obj, conn, xid, optCode,
                                                      startScn);

      m_pb.setProcessingObject(pbean);

      m_pb.setPageHeader(m_rb.getString("FTX_PROCESSING_HDR"));
      m_pb.setPrimaryMessage(m_rb.getString("FTX_PROCESSING_MSG"));
      m_pb.setSecondaryMessage("");

      m_pb.setSelectedGlobalTabOrButton("targets");
      m_pb.setSelectedGlobalHeader("allTargets");

      m_ftxObj.setProcessBean(m_pb);

      String stepMsg = null;

      if (bRollback)
      {
        stepMsg = m_rb.getString("FTX_PROCESSING_ROLLBACK");
        m_pb.addStep(FtxProcessingBean.ROLLBACK, stepMsg);
      }

      if (!m_bRollbackOnly)
      {
        // Code 1 uses the FLASHBACK_NOCASCADE step id with the plain flashback text; codes 4, 3
        // and 2 share the FLASHBACK step id and differ only in their message.
        if (optCode == 1)
        {
          stepMsg = m_rb.getString("FTX_PROCESSING_FLASHBACK");
          m_pb.addStep(FtxProcessingBean.FLASHBACK_NOCASCADE, stepMsg);
        }
        else
        {
          if (optCode == 4)
            stepMsg = m_rb.getString("FTX_PROCESSING_FLASHBACK");
          else if (optCode == 3)
            stepMsg = m_rb.getString("FTX_PROCESSING_FLASHBACK_NONCONFLICT");
          else if (optCode == 2)
            stepMsg = m_rb.getString("FTX_PROCESSING_FLASHBACK_NOCASCADE_FORCE");

          m_pb.addStep(FtxProcessingBean.FLASHBACK, stepMsg);
        }

        // The report step always follows the flashback step.
        stepMsg = m_rb.getString("FTX_PROCESSING_REPORT");
        m_pb.addStep(FtxProcessingBean.REPORT, stepMsg);
      }

      //
      // success and return URL
      //
      StringBuffer buff = new StringBuffer(request.getContextPath());
      // The success URL is the context path plus the fixed ftx console path, with the request's
      // target and type parameter names passed to ParamUtil.
      buff.append("/console/database/rec/ftx");
      String sucessUrl = buff.toString();

      sucessUrl = ParamUtil.appendParams(sucessUrl,
                                         "target,type",
                                         request);

      s_log.debug("sucessUrl=" + sucessUrl);

      m_pb.setSuccessURL(sucessUrl);
      m_pb.setSuccessEventName(eventName);
      // The same URL serves as both success and return target, so finishing or leaving the
      // progress page lands on the ftx page.
      m_pb.setReturnURL(sucessUrl);
  }

  public PageActionForward getPageForward(HttpServletRequest request)
                              throws FtxException
  {
    // call proc bean which will forward us to another page
    try
    {
        // Any failure while storing the bean's data is rethrown as FtxException.
        m_pb.storeData(request);
    }
    catch (Exception e)
    {
        throw new FtxException(e);
    }

    PageForward pf = ProgressPageUtils.getPageForwardForProgressPage(request,
                                                                     m_pb);

    // Only the forward fields are copied; page index and sequence keep their default of 0.
    return new PageActionForward(pf);
  }
}
