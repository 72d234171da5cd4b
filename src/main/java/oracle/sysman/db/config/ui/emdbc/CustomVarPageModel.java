/*
 * Page model for a wizard step whose navigation does nothing: onNext returns null and onPrev is
 * empty, while save persists through saveDP under its own validation cache key.
 */
package oracle.sysman.db.config.ui.emdbc;

import oracle.sysman.emSDK.util.logging.Logger;

public class CustomVarPageModel extends EmdbcBasePageModel {
	private static final Logger s_log=Logger.getLogger(CustomVarPageModel.class);

	@Override
	public String onNext() throws Exception {
		return null;
	}

	@Override
	public void onPrev() throws Exception {
	
	}

	@Override
	public String getValidationCacheKey() {
		return "emdbcCustomVar";
	}

	@Override
	public void save() throws Exception {
		getCreateDbDataBean().saveDP();
	}

}
