/*
 * Navigation menu command whose execute passes the context straight to the inherited
 * EMNavigationMenuCommand and returns its result unchanged.
 */
package oracle.sysman.db.net.cman;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class CmanNavigationMenuCommand extends EMNavigationMenuCommand
{
    public EMMenuCommandResult execute(EMContext emContext) {
        return super.execute(emContext);        
    }
}
