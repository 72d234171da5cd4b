package oracle.sysman.db.util.reports;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext;
import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.TableDBVersionRenderBean;

import org.apache.log4j.Category;

/**
 * Table controller that lets its bean veto rendering; when the bean returns false the inherited
 * table rendering is skipped entirely.
 */
public class TableDBVersionRenderController extends TableRenderController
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

        // Keyed by the segment instance name, not the request; forceCreate is ignored and a new
        // bean is returned on every call.
        return new TableDBVersionRenderBean(pageSegmentContext.getPageSegmentInstanceName());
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
        // When no element render context exists, the table is shown without consulting the bean.
        ElemRenderContext renderContext = IPUtils.getElemRenderContext(pageSegmentContext);
        // The cast fails unless the segment bean is a TableDBVersionRenderBean, so overrides of
        // getPageSegmentBean must keep that type.
        TableDBVersionRenderBean renderBean =
        (TableDBVersionRenderBean) pageSegmentContext.getPageSegmentBean();
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

        // by default, display the table

        boolean isObject = true;
        if(renderContext != null)
        {
            // getSession() creates a session if none exists; the bean's boolean decides whether
            // super.render runs below.
            isObject = renderBean.renderElement(request.getSession().getServletContext(),
                                              request, renderContext.getTargets(),
                                              renderContext.getParameters());
        }
                
        if(isObject == true)
        {
           super.render(pageSegmentContext);

        }
    }

    private static Category s_log = Category.getInstance(TableDBVersionRenderController.class);
}
