/*
 * Supplies the menu item for the GEF setup entry. The constructor calls an overridable hook that
 * subclasses can use to register a visibility checker. getMenuItem takes the item the parent
 * command builds and forces it visible when its id is setup_gef_ui.
 */
package oracle.sysman.db.gefcore.pojo.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Navigation menu command for the GEF setup tab.
 */
public class DBGefNavigationMenuCommand extends EMNavigationMenuCommand {
    private final static Logger s_log = Logger.getLogger(DBGefNavigationMenuCommand.class);
    
    public static final String GEF_MENU_ID = "setup_gef_ui";

    public DBGefNavigationMenuCommand() {
        super();
        registerVisibleChecker();
    }

    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
        EMMenuItem mi = super.getMenuItem(emContext);        
        String gefMenuid = mi.getId();
        boolean isVisible = true;        
        // A null id, or any id other than setup_gef_ui, leaves the visibility the parent chose
        // untouched.
        if (null != gefMenuid && gefMenuid.equals(GEF_MENU_ID)) {
            mi.setVisible(isVisible);
            
        }
        return mi;
    }

    /*
     * Hook for registering a visibility checker; none is registered here.
     */
    protected void registerVisibleChecker() {

    }
}
