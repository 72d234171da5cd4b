/*
 * Controller that creates the detail render bean named after the page segment instance; it does
 * not use the mobile-device flag.
 */
package oracle.sysman.emo.util.reports.security.audit;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditSuccLoginDetailTableRenderController extends TableTargetRenderController {

	public AuditSuccLoginDetailTableRenderController() {
	}

	public Object getPageSegmentBean(PageSegmentContext pageSegmentContext,
			boolean isMobileDevice) {
		return new AuditSuccLoginDetailTableRenderBean(pageSegmentContext
				.getPageSegmentInstanceName());
	}

}
