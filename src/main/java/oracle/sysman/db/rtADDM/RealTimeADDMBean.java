/*
 * Builds the query-string fragment that a real-time ADDM page passes on, taken from the current EM
 * page context. Target name and type are always included; report_id and is_perfhub_watchdog are
 * added only when the page parameter map holds them. Data initialization and template
 * customization do nothing, and the page template model is returned unchanged.
 */
package oracle.sysman.db.rtADDM;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RealTimeADDMBean extends EMObject implements TemplateModelCustomization {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(RealTimeADDMBean.class);
	private static final Logger s_logger = Logger
			.getLogger(RealTimeADDMBean.class);

	@Override
	public void initializeData() {

	}

	@Override
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {

		return ptm;
	}

	public String getParams() {

	    EMContext emContext = EMContext.getCurrentEMContext();		
	    ContextObject pageContext = emContext.getPageContext();
	    String targetType = pageContext.getType();
	    String targetName = pageContext.getName();
	    // The fragment starts with "&", so callers append it to a URL that already has a query.
	    // For example, name "db1" and type "oracle_database" give
	    // "&target=db1&type=oracle_database", with each value URL-encoded.
	    StringBuffer result = new StringBuffer("&target=").append(URLUtil.encode(targetName)).append(
				"&type=").append(URLUtil.encode(targetType));
	    FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context
				.getExternalContext().getRequest();
		Map<String, Object> params = pageContext.getParamMap();
		// Optional parameters are appended only when present and must be Strings, since they are
		// cast before encoding.
		if (params.get("report_id") != null) {
			result.append("&report_id=").append(URLUtil.encode((String) params.get("report_id")));
		}
		if (params.get("is_perfhub_watchdog") != null) {
			result.append("&is_perfhub_watchdog=").append(URLUtil.encode((String)params.get("is_perfhub_watchdog")));
		}
		return result.toString();
	}

}
