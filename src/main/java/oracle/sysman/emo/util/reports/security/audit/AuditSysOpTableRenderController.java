/*
 * Renders the SYSDBA/SYSOPER audit table only for databases at version 10.2 or later.
 * getPageSegmentBean supplies an AuditSysOpTableRenderBean. render casts the context's bean back
 * to that type, has it check the version read from v$instance, and only then calls the inherited
 * table rendering.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditSysOpTableRenderController extends TableTargetRenderController
{

  /**
   * Creates the render bean for this page segment
   */
  public Object getPageSegmentBean(
      PageSegmentContext pageSegmentContext,
      boolean require)
  {
    return new AuditSysOpTableRenderBean(pageSegmentContext.getPageSegmentInstanceName());
  }
  
  
  /**
   * Renders the report only for databases at version 10.2 or later
   */
  public void render(PageSegmentContext pageSegmentContext) throws IOException, ServletException
{
    ElemRenderContext ec = IPUtils.getElemRenderContext(pageSegmentContext);
    // The cast assumes the context holds the bean built by getPageSegmentBean.
    AuditSysOpTableRenderBean rb = (AuditSysOpTableRenderBean) pageSegmentContext
    .getPageSegmentBean();
    HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
    // A failed query or an empty result also gives false, so the segment renders nothing instead
    // of an error.
    if (rb.isDBVersionGTE102(request.getSession().getServletContext(), request, ec.getParameters(), ec
        .getTargets()))
    {
      super.render(pageSegmentContext);
    }
}
}
