/*
 * Decides whether two menu groups are shown, based on the target in the current EM page context.
 * For a pluggable database target ("oracle_pdb"), it finds the parent container through the
 * session's PDBContainerCache and answers from the parent's type. For any other target, the
 * target's own type decides. The two getters give opposite answers except when the parent lookup
 * throws PDBException, where both return false and so hide both menus.
 */
package oracle.sysman.db.menu;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class MenuScopeCheckerBean
{
  private static final Logger s_log = Logger.getLogger(MenuScopeCheckerBean.class);
  private boolean m_isRacOnlyMenuVisible = false;
  private boolean m_isInstanceOnlyMenuVisible = false;

  public MenuScopeCheckerBean()
  {
  }

  /**
   * Returns true for a "rac_database" target, or for a PDB whose parent container is a
   * "rac_database". Every other case returns false, including a null target type, a PDB with no
   * parent set, or a failed lookup. Example: a PDB under a single-instance parent gives false.
   */
  public boolean getIsRacOnlyMenuVisible() {
	  String targetType = EMContext.getCurrentEMContext().getPageContext().getType();
	  String targetName = EMContext.getCurrentEMContext().getPageContext().getName();

	  if (targetType != null && targetType.equals("oracle_pdb")) {
	        FacesContext context = FacesContext.getCurrentInstance();
		    HttpServletRequest request = (HttpServletRequest)  context.getExternalContext().getRequest();
		    // getSession(true) creates a session if none exists, so the cache lookup always
		    // receives a session object.
		    HttpSession session = ((HttpServletRequest)
		    context.getExternalContext().getRequest()).getSession(true);
		    //parent key
		    try {
			    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
			    // The parent is resolved from the page target's name and type; a null result means
			    // no parent has been recorded for this PDB.
			    ConsolidatedDB cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
			    if (cdbParent == null) {
			    	s_log.warning("Parent target not set", new Object[0]);
			    	return false;
			    }
			    String parentChildKey=cdbParent.getTargetName();
			    String parentTargetType=cdbParent.getTargetType();
			    if(!"rac_database".equals(parentTargetType)){
			    	return false;
			    }
			    else 
			    	return true; 
			 } catch (PDBException e) {
				    s_log.warning("PDBException", e);
				    return false;
			 }
	   }
	   else if("rac_database".equals(targetType)){
			return true;
	   }
	  return false;
  }

  public void setIsRacOnlyMenuVisible(boolean isVisible)
  {
    m_isRacOnlyMenuVisible = isVisible;
  }

  public void setIsInstanceOnlyMenuVisible(boolean isVisible)
  {
    m_isInstanceOnlyMenuVisible = isVisible;
  }

  /**
   * Returns true unless the target, or a PDB target's parent, is a "rac_database". Unlike
   * getIsRacOnlyMenuVisible, a null target type and a PDB with no parent both give true here. A
   * PDBException still gives false, so after a failed lookup neither menu is visible.
   */
  public boolean getIsInstanceOnlyMenuVisible()
  {
    String targetType = EMContext.getCurrentEMContext().getPageContext().getType();
    String targetName = EMContext.getCurrentEMContext().getPageContext().getName();

    if (targetType != null && targetType.equals("oracle_pdb")) {
        FacesContext context = FacesContext.getCurrentInstance();
	    HttpServletRequest request = (HttpServletRequest)  context.getExternalContext().getRequest();
	    HttpSession session = ((HttpServletRequest)
	    context.getExternalContext().getRequest()).getSession(true);
	    //parent key
	    try {
		    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
		    ConsolidatedDB cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
		    if (cdbParent == null) {
		    	s_log.warning("Parent target not set", new Object[0]);
		    	return true;
		    }
		    String parentChildKey=cdbParent.getTargetName();
		    String parentTargetType=cdbParent.getTargetType();
		    if("rac_database".equals(parentTargetType)){
		    	return false;
		    }
		    else 
		    	return true; 
		 } catch (PDBException e) {
			    s_log.warning("PDBException", e);
			    return false;
		 }
   }
   else if(targetType!=null){
	    if(!"rac_database".equals(targetType)){
	    	return true;
	    }
		return false;
  }
 return true;
 }

  private HttpServletRequest getRequest() 
  {    
    FacesContext fc = FacesContext.getCurrentInstance();
    
    ExternalContext extContext = fc.getExternalContext();
    
    return (HttpServletRequest)extContext.getRequest();
  }
	
}
