/*
 * Restricts the inherited database checker queries by returning an extra SQL condition that keeps
 * only rows whose c.clsid is 1 or 3.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.dbTarget.swb.driver.db.DBCheckerManager;

public class ASMCheckerManager extends DBCheckerManager
{
	private static String ASM_CHECKER_FILTER = "and (c.clsid = 1 or c.clsid = 3) ";	

	public ASMCheckerManager(ASMDriver driver)
	{
		super(driver);
	}	

	protected String getTargetTypeFilterSql() 
	{
		return ASM_CHECKER_FILTER;		
	}	
	
}
