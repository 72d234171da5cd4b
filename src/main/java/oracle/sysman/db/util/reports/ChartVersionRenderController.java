package oracle.sysman.db.util.reports;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController;
import oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.ChartVersionRenderBean;

import org.apache.log4j.Category;

/**
 * Chart controller that may suppress the chart: the bean decides per request whether the element
 * is drawn, and the inherited chart rendering runs only when it agrees.
 */
public class ChartVersionRenderController extends ChartRenderController
{
    /**
     * Returns a new custom render bean object for rendering the segment.
     *
     *
     * @param pageSegmentContext        Page segment context. <BR>
     * @param forceCreate               Forces creation of a new bean. <BR>
     *
     * @return  The <CODE>Object</CODE> which defines the custom bean.
     */
    public Object getPageSegmentBean(PageSegmentContext pageSegmentContext,
                                     boolean            forceCreate)
    {

        // The bean is built from the current request every time, so forceCreate has no effect here
        // and each call yields a fresh bean.
        return new ChartVersionRenderBean(pageSegmentContext.getHttpServletRequest());
    }


    /**
    * Controls the rendering of the segment.
    *
    * @param pageSegmentContext        Page segment context. <BR>
    * @exception IOException           An I/O exception occurred. <BR>
    * @exception ServletException      A servlet exception occurred. <BR>
    */
    @Override
    public void render(PageSegmentContext pageSegmentContext)
    throws IOException, ServletException
    {
        // May be null; then no bean check is made and the chart is rendered as the default.
        ElemRenderContext renderContext = IPUtils.getElemRenderContext(pageSegmentContext);
        // The cast assumes the segment bean came from getPageSegmentBean here or in a subclass
        // returning a ChartVersionRenderBean subtype.
        ChartVersionRenderBean renderBean =
        (ChartVersionRenderBean) pageSegmentContext.getPageSegmentBean();

        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        // by default, show the chart
        boolean isObject = true;
        if(renderContext != null)
        {
             // The bean gets the servlet context, request, targets and parameters; a false result
             // skips super.render, so nothing is drawn for this segment.
             isObject = renderBean.renderElement(request.getSession().getServletContext(),
             request, renderContext.getTargets(), renderContext.getParameters());
        }

        if(isObject == true )
        {
            super.render(pageSegmentContext);
        }
    }

    private static Category s_log = Category.getInstance(ChartVersionRenderController.class);
}
