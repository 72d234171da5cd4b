/*
 * Holds the state behind a container-switcher menu for a database page. The page parameters
 * "target" and "type" drive initialize(), which uses the session's PDBContainerCache to resolve
 * the parent CDB, up to 20 recently visited PDBs, and the current and last visited containers.
 * setPageParams must run before initialize() or getPdbPickerOption(), since both read the map
 * directly. The picker option is fetched once, lazily, from the current FacesContext request, and
 * then drives isParentDisabled and isShowRoot.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class PDBContextSwitcherMenuPageModel
{

    // *****************************************************
    // Instance variables
    // *****************************************************

  private ConsolidatedDB m_parentCdb;

  /**
   * Held only for the page; nothing in this class reads it.
   */
  private String     m_viewId;

  private Map        m_pageParams;

  private List<PluggableDB>      m_recentPdbs;

  private String     m_switcherId;

  private static final Log4jLogger log = Log4jLogger.getLogger(PDBContextSwitcherMenuPageModel.class);


  private Map<String, PluggableDB>         m_menuItemToPdbMap; // Map holds the actual PDB object associated 
                                                             // with every menu item, key is the menu item name.

  // PDB picker option for this context picker
  private PDBPickerOption      m_pdbPickerOption;
  
  /**
   * Set by initialize() from the container cache, or directly through the setter.
   */
  private PluggableDB              m_currentPdb;
  
  //For keeping track of last visited pdb 
  private PluggableDB              m_lastVisitedPdb;
  
  private String m_rootOutcome = null;

  /**
   * Creates a new instance of <CODE>PDBContextSwitcherMenuPageModel</CODE>.
   */
  public PDBContextSwitcherMenuPageModel()
  {
   
  }

  /**
   * Initializes the page
   */
  public void initialize()
  {
    // determine the current user context using page parameters
    log.debug("Initializing PDBContextSwitcherMenuPageModel.");
    // The parameter map must already be set by setPageParams; a null map throws a
    // NullPointerException here, outside the try block.
    String targetName = (String) m_pageParams.get("target");
    String targetType = (String)m_pageParams.get("type");
    // If either parameter is missing, nothing is resolved and the derived fields keep their
    // previous values, which are null on a fresh instance.
    if (targetName != null && targetType!= null)
    {
      try
      {
        log.debug("targetName : " + targetName + " targetType : " + targetType);
        HttpServletRequest request = 
          (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
        PDBContainerCache pdbCache = 
          PDBContainerCache.getPDBContainerCache(request.getSession());

        // retrieve the DB Target based on the current type and name in context
        if("oracle_pdb".equals(targetType))
        {
          // For a PDB target, the cache supplies the CDB that contains it, so the menu lists
          // siblings under that parent.
          m_parentCdb = pdbCache.getCurrentParentInstance(targetName,targetType);
        }
        else
        {
          // Any other target type is looked up directly and cast, so it must be a consolidated
          // database or a ClassCastException escapes, since only PDBException is caught.
          m_parentCdb = (ConsolidatedDB)TargetUtils.getDatabase(targetName,targetType);
        }
        log.debug("parent cdb : " + m_parentCdb.getTargetName());
        // The recent list is capped at 20 entries for this parent.
        m_recentPdbs = 
          pdbCache.getMostRecentVisitedList(m_parentCdb, 20);
          
       m_currentPdb = pdbCache.getCurrentContainer(targetName,targetType);
       m_lastVisitedPdb = pdbCache.getLastVisitedContainer(targetName,targetType);
      }
      catch (PDBException e)
      {
        // the exception is only logged; the page continues without the values
        log.debug("PDBException in PDBContextSwitcherMenuPageModel", e);
      }
    }    
  }

  public void setParentCdb(ConsolidatedDB m_parentCdb)
  {
    this.m_parentCdb = m_parentCdb;
  }

  public ConsolidatedDB getParentCdb()
  {
    return m_parentCdb;
  }

  public void setViewId(String m_viewId)
  {
    this.m_viewId = m_viewId;
  }

  public String getViewId()
  {
    return m_viewId;
  }

  public void setPageParams(Map m_pageParams)
  {
    this.m_pageParams = m_pageParams;
  }

  public Map getPageParams()
  {
    return m_pageParams;
  }

  public void setRecentPdbs(List<PluggableDB> m_recentPdbs)
  {
    this.m_recentPdbs = m_recentPdbs;
  }

  public List<PluggableDB> getRecentPdbs()
  {
    return m_recentPdbs;
  }

  public void setSwitcherId(String m_switcherId)
  {
    this.m_switcherId = m_switcherId;
  }

  public String getSwitcherId()
  {
    return m_switcherId;
  }


  public void setMenuItemToPdbMap(Map<String, PluggableDB> m_menuItemToPdb)
  {
    this.m_menuItemToPdbMap = m_menuItemToPdb;
  }

  public Map<String, PluggableDB> getMenuItemToPdbMap()
  {
    return m_menuItemToPdbMap;
  }

  public boolean isParentDisabled()
  {
    // The parent entry is enabled only when the picker allows both scopes, so with isBothScope
    // false the method returns true.
    boolean enabled = false;
    PDBPickerOption pdbPickerOption = getPdbPickerOption();
    if(pdbPickerOption != null)
    {
      enabled= pdbPickerOption.isBothScope();
    }
    return !enabled;
  }
  
  //Root is shown unless the picker option says otherwise
    public boolean isShowRoot()
  {
    // Defaults to showing root when no picker option is available.
    boolean showRoot = true;
    PDBPickerOption pdbPickerOption = getPdbPickerOption();
    if(pdbPickerOption != null)
    {
      showRoot = pdbPickerOption.isShowRoot();
    }
    return showRoot;
  }

  

  public PDBPickerOption getPdbPickerOption()
  {
    // if pdbpickeroption has already been intialized, just return it
    if( m_pdbPickerOption == null)
    {
      // determine the current user context using page parameters
      FacesContext facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext()
      .getRequest();
      String targetName = (String)this.getPageParams().get("target");
      String targetType = (String)this.getPageParams().get("type");
      // The option is computed only on the first call and cached, so later changes to the page
      // parameters do not refresh it.
      m_pdbPickerOption = PDBPickerUtils.getPdbPickerOption
      (request, 
       targetName,
       targetType,
       PDBConstants.PDBPickerType.SWITCHER);
      // Flags the option as requested by the container switcher rather than by another picker.
      m_pdbPickerOption.setFromContainerSwitcher(true);
    }
    return m_pdbPickerOption;
  }

  public void setCurrentPdb(PluggableDB m_currentPdb)
  {
    this.m_currentPdb = m_currentPdb;
  }

  public PluggableDB getCurrentPdb()
  {
    return m_currentPdb;
  }

  /**
   * Package-private with no setter; the value comes only from initialize().
   */
  PluggableDB getLastVisitedPdb()
  {
    return m_lastVisitedPdb;
  }

    /**
     * Stays null unless set from outside; this class never reads it.
     */
    public void setRootOutcome(String m_rootOutcome)
    {
        this.m_rootOutcome = m_rootOutcome;
    }

    public String getRootOutcome()
    {
        return m_rootOutcome;
    }
}
