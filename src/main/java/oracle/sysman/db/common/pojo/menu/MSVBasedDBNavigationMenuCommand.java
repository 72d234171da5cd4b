/*
 * Registers a ModeChecker under the key "modeRenderCriteriaMap" after the parent class registers
 * its own visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class MSVBasedDBNavigationMenuCommand extends  ScopeVersionBasedDBNavigationMenuCommand
{
  public MSVBasedDBNavigationMenuCommand()
  {    
  }

  protected void registerVisibleChecker()
  {        
     super.registerVisibleChecker();
    m_visibleCheckers.put("modeRenderCriteriaMap", new ModeChecker());
  }
}
