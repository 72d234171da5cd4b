package oracle.sysman.db.net.listener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Implementation of {@link PageSegmentHandler}
 * for LSNR Operation page segment
 * for Database group Admin Page
 */
public class LSNROperationsHandler extends PageSegmentHandler {
	
	private static final Category m_log = Category.getInstance(LSNROperationsHandler.class);
	
	private static final String LSNR_OPERATIONS_HEADER = "lsnrOperationsHeader";
	private static final String LSNR_SEGMENT_CONTROLLER = "/console/net/listener/lsnrSegment";
	private static final String LSNR_OPERATION_SEG_PAGE = "/net/lsnr/lsnrOperationsSegment.jsp";
	
	private LinkedList m_links;
	private static final String RELATED_NAME_KEY = "name";
	private static final String RELATED_DESC_KEY = "desc";
	private static final String RELATED_LINK_KEY = "link";

	/**
	 * @see PageSegmentHandler#prepareData(PageSegmentContext)
	 */
	protected PageForward prepareData(PageSegmentContext psc) {
		// Get the http request from the context
		HttpServletRequest request = psc.getHttpServletRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		if (m_log.isDebugEnabled()) 
			m_log.debug("LSNROperationsHandler::prepareData - targetName:" + targetName
					+ ",targetType:" + targetType);
		if (targetName != null && targetType != null) {
		    ResourceBundle rb = NLSUtil.getBundle(ListenerMsg.class.getName(), request);
			// Set the header for the segment
			psc.setAttribute(LSNR_OPERATIONS_HEADER, rb.getString("LSNR_SEGMENT_HEADER")); 

			// Create the array of links for related links
            m_links = new LinkedList();
			// 1. Stop/Start
        	Hashtable props = new Hashtable();
			props.put("target", targetName);
			props.put("type", targetType);
			props.put("event", "launch");
			props.put("executeApp", "start");
            // Start and stop share the same props table; only "executeApp" changes between the
            // URLs built from it.
            String url = URLUtil.getURL(request.getContextPath() + LSNR_SEGMENT_CONTROLLER, props);
			addRelatedLink(rb.getString("EXECUTE_START"), 
					rb.getString("EXECUTE_START"), 
					url ); 
			props.put("executeApp", "stop");
            url = URLUtil.getURL(request.getContextPath() + LSNR_SEGMENT_CONTROLLER, props);
			addRelatedLink(rb.getString("EXECUTE_STOP"), 
					rb.getString("EXECUTE_STOP"), 
					url ); 
			// 2. View Configuration Details
			props.put("executeApp", "viewConfDetails");
            url = URLUtil.getURL(request.getContextPath() + LSNR_SEGMENT_CONTROLLER, props);
			addRelatedLink(rb.getString("VIEW_CONF_DETAILS"), 
					rb.getString("VIEW_CONF_DETAILS"), 
					url ); 
			// Put the links on the request
			request.setAttribute("lsnrOperationsLinks", m_links);
			// Set the template for the segment
			psc.setFileName(LSNR_OPERATION_SEG_PAGE);
			// The links go on the request, not the segment context, so the JSP reads them as the
			// "lsnrOperationsLinks" request attribute.
			return super.prepareData(psc);
		} else {
			throw new IllegalArgumentException("Listener Operations segment exception: target name and target type parameters must be present in request.");
		}
	} 
	
	/** Add an item to the list of related link items, associated with this segment
	 * @param name     The name of the link
	 * @param desc     The HTML description of the link
	 * @param dest     The URL that the link should jump to
	 */
	private void addRelatedLink(String name, 
			String desc, 
			String dest) {
        // Each link is a map under the keys name, desc and link, the form the segment JSP reads.
        HashMap m = new HashMap();
		m.put(RELATED_NAME_KEY, name);
		m.put(RELATED_DESC_KEY, desc);
		m.put(RELATED_LINK_KEY, dest);
		m_links.add(m);
	}
}
