/*
 * Keeps a per-user choice of view for the database load map pages. getViewOption resolves the
 * choice for rendering and returns it in a dictionary under "viewOption". onChange stores a newly
 * chosen value as the user preference and then redirects: back to the current page for
 * "searchList", and to the load map page for anything else.
 */
package oracle.sysman.db.loadMap;

import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.targetUI.Constants;
import oracle.sysman.emSDK.core.targetUI.PreferencesUtil;

import org.apache.log4j.Category;

public class ViewOptionsBean implements Constants {

	private static final Category m_log = Category
			.getInstance(ViewOptionsBean.class);

	/**
	 * Lookup order is the decoded page property, then the stored preference, then "loadMap", which
	 * is also saved. If reading or saving fails with SQLException, the failure is only logged, and
	 * whatever value was found so far, possibly null, goes into the dictionary.
	 */
	public static DataObject getViewOption(RenderingContext rc,
			String pageDefName, String viewName) {
		DictionaryData dict = new DictionaryData();

		final Page page = BajaRenderingContext.getPage(rc);
		String viewOption = PageUtil.getDecodedProperty(page, "viewOption");

		if (viewOption == null) {
			try {
				viewOption = PreferencesUtil.getUserPreferViewOption(rc);

				// No stored preference yet: default to the load map and remember it
				if (viewOption == null) {
					viewOption = "loadMap";
					PreferencesUtil.updateUserPreferViewOption(rc, viewOption);
				}

			} catch (SQLException sqlEx) {
				m_log.info("SQLException : " + sqlEx.getMessage());
			}
		}
		dict.put("viewOption", viewOption);
		return dict;
	}

    /**
     * The request must carry a viewOption parameter, since equals is called on it directly. A
     * failed preference save is only logged, and the redirect still runs.
     */
    public static EventResult onChange(BajaContext bc, Page page, PageEvent pe)
    {
        String viewOption = pe.getParameter("viewOption");
        ServletContext context =
            (ServletContext) bc.getService(ServletContext.class, null);
        bc.getServletRequest();

        try {
            PreferencesUtil.updateUserPreferViewOption(bc, viewOption);
        } catch (SQLException sqlEx) {
            m_log.info("SQLException : " + sqlEx.getMessage());
        }

        Page redirectPage =null;
        // For "searchList", the redirect returns to the current page with the new option set and
        // with tableNavValue and source cleared. Any other value sends the user to the load map
        // page: RendererUtil issues that redirect itself, and the response-complete page is
        // returned.
        if(viewOption.equals("searchList")){
            page.setProperty("viewOption", viewOption);
            page.setProperty("tableNavValue", null);
            page.setProperty("source", null);
            redirectPage = RedirectUtils.getRedirectPage(bc, page);
        } else {
            Page toPage = new Page("/em/faces/dbLoadMap");
            RendererUtil.redirectPage(bc, toPage);
            redirectPage = RedirectUtils.getResponseCompletePage();
        }

        return new EventResult(redirectPage);
    }
}
