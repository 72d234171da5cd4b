/*
 * Registers the masking UI's page controllers in the servlet context's PageHandlerManager, each
 * under its own "database/masking/..." page path. It also attaches two credential segments to the
 * main masking page and copies a configured integer flags property into a static field on
 * MaskingBean. All of this happens in init; destroy does nothing.
 */
package oracle.sysman.dbTarget.db.masking.controller.intg;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.masking.controller.DefinitionsController;
import oracle.sysman.dbTarget.db.masking.controller.ExportScriptController;
import oracle.sysman.dbTarget.db.masking.controller.ManageRuleTemplateController;
import oracle.sysman.dbTarget.db.masking.controller.MaskingController;
import oracle.sysman.dbTarget.db.masking.controller.RuleTemplatesController;
import oracle.sysman.dbTarget.db.masking.controller.UsersController;
import oracle.sysman.dbTarget.db.masking.controller.ViewDefinitionController;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

public class MaskingIntegration extends Integration
{

	public MaskingIntegration()
	{
		super();
	}

	/**
	 * Registers the masking page handlers and page segments.
	 */
	public void init(ServletContext context)
	{
		PageHandlerManager phm = PageHandlerManager.getInstance(context);
		phm.setPageHandler("database/masking/masking",new MaskingController());
		phm.setPageHandler("database/masking/definitions",new DefinitionsController());
		phm.setPageHandler("database/masking/exportScript",new ExportScriptController());
		phm.setPageHandler("database/masking/viewDefinition",new ViewDefinitionController());
		phm.setPageHandler("database/masking/ruleTemplates",new RuleTemplatesController());
		phm.setPageHandler("database/masking/manageRuleTemplate",new ManageRuleTemplateController());
        phm.setPageHandler("database/masking/users", new UsersController());
		// Both segments go on the same page with the same segment type and differ only in the last
		// argument, so dropping either call removes one of the two credential blocks ("hostCreds"
		// or "dbCreds") from the masking page.
		phm.addPageSegment("database/masking/masking", "CREDENTIALS_SDK_UI_SEGMENT",
        "hostCreds");
        phm.addPageSegment("database/masking/masking",
        "CREDENTIALS_SDK_UI_SEGMENT", "dbCreds");
		IntegrationManager.getInstance(context);
		// Read the masking flags property and make it available to the UI views
		ConfigManager cm = ConfigManager.getInstance(context);
		// DM_FLAGS is static, so one value is shared by every user of MaskingBean in the
		// application. When the property is not configured, the default makes it -1.
		MaskingBean.DM_FLAGS = cm.getIntProperty("oracle.sysman.dbTarget.db.masking.DMFlags", -1);

	}

	public void destroy(ServletContext context)
	{
	}
}
