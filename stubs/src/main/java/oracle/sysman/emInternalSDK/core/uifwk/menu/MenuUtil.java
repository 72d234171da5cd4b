// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.menu;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;

/** Fills an ADF menu from a target's console menu. */
public class MenuUtil
{
    /** The console's menu items come from the management server, which is not available: the menu is left as it is. */
    public static void populateRichMenu(RichMenu menu, EMMenu targetMenu, String targetName, String targetType)
    {
    }
}
