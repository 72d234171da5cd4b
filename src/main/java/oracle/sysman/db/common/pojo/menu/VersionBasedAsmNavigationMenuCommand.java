/*
 * Hides an ASM navigation menu item when any registered checker rejects its render criteria. The
 * constructor fills a map from criteria property names to Checker objects. getMenuItem reads each
 * named property from the command's own values and runs the matching checker. Subclasses add keys
 * by overriding registerVisibleChecker.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class VersionBasedAsmNavigationMenuCommand extends EMNavigationMenuCommand {

	protected HashMap<String, Checker>			m_visibleCheckers	= new HashMap<String, Checker>();
	public final String							ASM_VERSION_CRITERIA_MAP = "asmversionRenderCriteriaMap";

	
	public VersionBasedAsmNavigationMenuCommand() {
		super();
		// Subclass overrides run here, before the subclass's own field initializers.
		registerVisibleChecker();
	}
	
	protected void registerVisibleChecker() {
		m_visibleCheckers.put(ASM_VERSION_CRITERIA_MAP, new ASMVersionChecker());		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
		EMMenuItem mi = super.getMenuItem(emContext);

		// An item the base class already hid is returned without running any checker.
		if (!mi.isVisible())
		{
			return mi;
		}

		// HashMap iteration order is unspecified, so checkers must not depend on running before
		// one another.
		Iterator itrc = m_visibleCheckers.keySet().iterator();
		while (itrc.hasNext())
		{
			String renderCriteria = (String)itrc.next();
			Map renderCriteriaMap = (Map)getValue(renderCriteria);

			// A property that is not configured on this command skips its checker.
			if (renderCriteriaMap != null)
			{
				boolean isVisible = m_visibleCheckers.get(renderCriteria).Check(emContext, renderCriteriaMap);
				if (!isVisible)
				{
					mi.setVisible(isVisible);
					// The first rejection hides the item and ends the loop.
					break;
				}
			}
		}
		return mi;
	}

}
