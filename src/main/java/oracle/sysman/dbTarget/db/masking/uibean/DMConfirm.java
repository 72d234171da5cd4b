/*
 * Builds the text, icon and the two button destinations of a confirmation page for deleting one
 * masking definition or one masking format, and picks which of the two from the controller URL
 * passed in. The constructor does all the work: it reads the locale and the target from the
 * request, then fills the destination and message fields that the getters hand to the page. Either
 * destination can be replaced afterwards through its setter.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.svlt.PageInfo;

/* This class handles all the logic for the generic confirmation page used for confirming "Delete" requests
 * from Masking Definitions and Format library pages.
 */

public class DMConfirm {

	private String m_guid;
	private String m_name;
	private String m_action;
	private PageInfo m_pageInfo;
	private String m_controllerUrl;
	private String m_actNoDest;
	private String m_actYesDest;
	private String m_iconSrc;
	private String m_mainConfirmStr;
	private String m_target;
	private String m_targetType;
	private Locale m_locale;

	public DMConfirm(
			PageInfo pageInfo, 
			String guid, 
			String name, 
			String action, 
			String controllerUrl) {
		m_pageInfo = pageInfo;
		m_guid = guid;
		m_name = name;
		m_action = action;
		m_controllerUrl = controllerUrl;

		initialize();
	}

	private void initialize() {
		m_locale = m_pageInfo.getServletRequest().getLocale();
		String[] info = CMUIUtils.getTargetInfo(m_pageInfo.getServletRequest());
		// Target name and type are taken only from a two-element result; otherwise both stay null
		// and the destination URLs are built with null target values.
		if(info != null  && info.length == 2) {
			m_target = info[0];
			m_targetType = info[1];
		}

		// For a context path of /em this yields /em/images/confirmation.gif.
		m_iconSrc = m_pageInfo.getServletRequest().getContextPath() +
		"/" +
		"images/confirmation.gif";

		// Both destinations read m_target and m_targetType, so they must be built after the target
		// info above.
		initActNoDest();
		initActYesDest();

		setMainText();
	}

	private boolean deletingMaskingDefinition() {
		return "/database/masking/definitions".equals(m_controllerUrl);
	}

	private boolean deletingMaskingFormat() {
		return "/database/masking/ruleTemplates".equals(m_controllerUrl);
	}

	/**
	 * The No button returns to the list page the delete started from; for any other controller URL
	 * this destination stays null.
	 */
	private void initActNoDest() {
		if(deletingMaskingDefinition()) {
			m_actNoDest = MaskingLinkUtils.getDataMaskingPageURL(
					m_pageInfo, 
					m_target, 
					m_targetType);
		} else if(deletingMaskingFormat()) {
			m_actNoDest = MaskingLinkUtils.getFormatLibraryPageURL(
					m_pageInfo, 
					m_target, 
					m_targetType);
		}
	}

	private void initActYesDest() {
		// The Yes URL carries the object's guid and name, the target, and an event telling the
		// list page that the delete was confirmed.
		HashMap params = new HashMap(1, 1.0F);
		params.put("guidOperated", m_guid);
		params.put("nameOperated", m_name);
		params.put("target", m_target);
		params.put("type", m_targetType);

		if(deletingMaskingDefinition()) {
			params.put("event", "deleteDefinitionConfirmed");

			m_actYesDest = MaskingLinkUtils.getDataMaskingPageURL(m_pageInfo, params);
		} else if(deletingMaskingFormat()) {
			params.put("event", "deleteTemplateConfirmed");

			m_actYesDest = MaskingLinkUtils.getFormatLibraryPageURL(m_pageInfo, params);
		}
	}

	private void setMainText() {
		ResourceBundle rb = ResourceBundle.getBundle(
				DataMaskingMsg.class.getName(), 
				m_locale);

		if(deletingMaskingDefinition()) {
			// The object name fills placeholder {0} of the localized message; for an unrecognised
			// controller URL the message stays null.
			m_mainConfirmStr = MessageFormat.format(
					CMUIUtils.getDisplayString(rb, "CONFIRM_DELETE_MASKING_DEFINITION"), 
					new String[] {m_name});
		} else if(deletingMaskingFormat()) {
			m_mainConfirmStr = MessageFormat.format(
					CMUIUtils.getDisplayString(rb, "CONFIRM_DELETE_MASKING_FORMAT"), 
					new String[] {m_name});
		}
	}

	public void setActNoDest(String dest) {
		m_actNoDest = dest;
	}

	public void setActYesDest(String dest) {
		m_actYesDest = dest;
	}

	public String getConfirmationIcon() {
		return m_iconSrc;
	}

	public String getMainConfirmationStr() {
		return m_mainConfirmStr;
	}

	public String getActNoDest() {
		return m_actNoDest;
	}

	public String getActYesDest() {
		return m_actYesDest;
	}
}
