package oracle.sysman.db.adm.intg;

import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.CdbPdbNavCustomizer;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.CDBURLInterceptor;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * This class intrepets the incoming target name, target type to 
 * determine whether the context needs to be switched, 
 * i.e. target should be switched from CDB to PDB or vice versa.
 * The function updates the navigation parameters on the fly and returns
 * whether the context was switched.
 */
public class TargetContextSwitch implements CdbPdbNavCustomizer 
{

  /**
   * logging object for ADM
   */
  private static final Log4jLogger log = Log4jLogger.getInstance(TargetContextSwitch.class);

  /**
   * Validate nav parameters and figures out the target type and context
   */
  public boolean transformTargetContext(String pageView, HashMap paramMap)
  {
    // The map is read as raw strings, so a non-String value under any of these keys fails with
    // ClassCastException before any decision is made.
    log.debug("Starting transformTargetContext");
    String targetName = (String) paramMap.get("target");
    String targetType = (String) paramMap.get("type");
    String cmeTargetName = (String) paramMap.get("cmeTarget");
    String cmeTargetType = (String) paramMap.get("cmeType");
    String pmeTargetName = (String) paramMap.get("pmeTarget");
    String pmeTargetType = (String) paramMap.get("pmeType");
    ConsolidatedDB parentCdb = null;

    // This method goes through a decision points, finds out the new target and target type and
    // determines whether navigation on a new context is needed.
    // By default , set this to false.
    boolean isTargetContextSwitched = false;

    // Let us look at the perfect scnarios and continue filtering out.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);

    log.debug("targetName = "+ targetName + "  targetType = "+targetType + "cmeTargetName = "+ cmeTargetName + "cmeTargetType = "+ cmeTargetType);
 
    // A missing or empty target or type is only recovered when the request names a PDB through the
    // cme keys; every other such request leaves the map untouched and returns false.
    if ((targetName == null) || (targetType == null) || (targetName.length() == 0) || (targetType.length() == 0))
    {
      if ( ((cmeTargetName !=null) && (cmeTargetType !=null)) && (cmeTargetType.equals("oracle_pdb")))
     {
         log.debug("Got pdb request with null target,type params. Populating with right parent.");
         try
         {
          // Both pme values must be present to use them; otherwise the parent comes from the
          // session cache keyed by the PDB name and type.
          if ((pmeTargetName != null) && (pmeTargetType != null))
              parentCdb = (ConsolidatedDB)TargetUtils.getDatabase(pmeTargetName, pmeTargetType);
          else
              parentCdb = pdbCache.getCurrentParentInstance(cmeTargetName, cmeTargetType);
               
         // From here on targetName and targetType hold the parent CDB, not the PDB that was asked
         // for.
         targetName = parentCdb.getTargetName();
         targetType = parentCdb.getTargetType(); 
         }
         catch(PDBException pe)
         {
           log.debug("PDBException when retrieving parent, returning back original params map",pe);
           isTargetContextSwitched = false;
           return isTargetContextSwitched;
         }
     } //end if for ( ((cmeTargetName !=null) && (cmeTargetType !=null)) && (cmeTargetType.equals("oracle_pdb")))
     else
     {
          // Of the current parameter passed in is a non-PDB request with target and type as null, don't updated the
          // parameters map. Let the JSF continue as it thinks fit. 
          log.debug("Got non-pdb, non-cdb request with null target and type params. Returning back original map.");
          isTargetContextSwitched = false;
          return isTargetContextSwitched;
     }   
    } // end if for ((targetName == null) || (targetType == null) || (targetName.length() == 0) || (targetType.length() == 0))

    // The incoming target name/type will be either be pdb or cdb's. 
    // For every new request, check the following -
    // 1. Find out if incoming request is for pdb or cdb.
    boolean isPDBRequest = false;
    boolean isDBRequest  = false;

    // Only the wrapper view keeps the console prefix; any other view id, including null, switches
    // to the faces prefix.
    boolean uix = true;
    String viewId  = facesContext.getViewRoot().getViewId();
    if (!"/sdk/nonFacesWrapper".equals(viewId))
      uix = false;

    String prefix = (uix) ? "/em/console" : "/em/faces";
    // The prefixed path is what the page scope lookup and the cached URLs see, so both prefixes
    // must be known to the scope rules.
    pageView = prefix+pageView;
    try
    {
      if (TargetUtils.isContainerType(targetName, targetType, session ))
      {
        log.debug("target database is container type");

        isPDBRequest = TargetUtils.isPluggableDB(targetName, targetType);

        // find out if the incoming request is for db page.
        isDBRequest = CDBURLInterceptor.isDBPageRequest(pageView, targetType);

        // parentCdb is already set only when it was recovered from the cme parameters above;
        // otherwise it is resolved here.
        if (parentCdb == null)
        {
         if (isPDBRequest)
         {
          if ((pmeTargetName != null) && (pmeTargetType != null))
                parentCdb = (ConsolidatedDB)TargetUtils.getDatabase(pmeTargetName, pmeTargetType);
          else
            parentCdb = pdbCache.getCurrentParentInstance(targetName, targetType);
         }
         else
         parentCdb = (ConsolidatedDB)TargetUtils.getDatabase(targetName, targetType);
        }
        // This assumes a parent was found; a null parent from the cache or lookup stops here with
        // a NullPointerException rather than a PDBException.
        pdbCache.setCurrentParentInstance(parentCdb.getTargetName(),parentCdb.getTargetType(),parentCdb);

        // 2. Find out if the page exists on specific scope and auth context
        String fullPageUrl = URLUtil.appendQueryParams(pageView, paramMap, true);

        // A null scope means the page has no scope rule; each branch below treats that as no
        // switch in its own way.
        DBPageScope pageScope = DBPageScopeManager.getInstance(request).getMatchedPageScope(fullPageUrl, isDBRequest);

        // Add the full page url, to pageurl if the request is for navigation tab.
        pdbCache.setCurrentURL(targetName,targetType,fullPageUrl);  

        if (isPDBRequest)
        {
     
	  log.debug("Incoming target name , type that of pdb."); 
          // PDB and BOTH scoped pages stay in PDB context.
          if ((pageScope != null) && (("PDB".equals(pageScope.getScope())) || ("BOTH".equals(pageScope.getScope())) ))
          {
            // we can honor this page request on PDB context.
    
            // We need to check whether the previous container was also the PDB or CDB
            PluggableDB curPdb = pdbCache.getCurrentContainer(parentCdb.getTargetName(),parentCdb.getTargetType());
    
            // Even if current container is a pdb, we need to check, whether it's same as the one in the target name
            // since we set the current container always on nav tree, we should update the cache with current container (PDB)
            if ((curPdb == null) || (!curPdb.getTargetName().equals(targetName)))
            {
	          curPdb = TargetUtils.getPluggableDB(targetName);
            }
    
            // For database pages the map is rewritten so target and type name the parent CDB and
            // the cme keys name the PDB.
            if (isDBRequest)
            {
             // as this is a DB request, let's put the pdb targetName and pdb targetType in cme parameters.
             paramMap.put("target", parentCdb.getTargetName());
             paramMap.put("type", parentCdb.getTargetType());
             paramMap.put("cmeTarget", curPdb.getTargetName());
             paramMap.put("cmeType", curPdb.getTargetType());
            }

            pdbCache.setCurrentContainer(targetName,targetType, curPdb);
            pdbCache.setLastVisitedURL(targetName,targetType,fullPageUrl);
            isTargetContextSwitched = true;
          }
          else
          if ((pageScope != null) && ("CDB".equals(pageScope.getScope())) )
          {
             // Let's switch context to cdb, as we don't get a chance to set the cme params in nav params
             // mark the target context switched flag to true, so that all the return parameters
             // of the cme would be copied back to navigationparameter flag.
             paramMap.put("target", parentCdb.getTargetName());
             paramMap.put("type", parentCdb.getTargetType());
             // since this is a CDB context, clean up the stale values of cme target,type.
             paramMap.remove("cmeTarget");
             paramMap.remove("cmeType");
             pdbCache.clearCurrentContainer(parentCdb.getTargetName(),parentCdb.getTargetType());
             isTargetContextSwitched = true;
          }
          else
            isTargetContextSwitched = false;
        }
        else
        if (!isDBRequest)
        {
          // if this is a non db request, clean up the cache and don't mess with cme 
          pdbCache.clearCurrentContainer(targetName,targetType);

          // this could be because of nav item selection or other dbcontrol generated URL. 
          // Virtually dbcontrol validates target name/type in the navigateParameters, so it's more like
          // handling the request with null target,type values. 
          paramMap.remove("cmeTarget");
          paramMap.remove("cmeType");
          isTargetContextSwitched = true;
          pdbCache.setLastVisitedURL(targetName,targetType,fullPageUrl);
        }
        else // this is else for db request is true
        {
          // check whether we can honor this request in PDB scope
         if ((pageScope != null) && ( ("PDB".equals(pageScope.getScope())) || ("BOTH".equals(pageScope.getScope()))) )
          {
            // find out which pdb we were at when this request happened.
            PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);

            // An explicit cme target wins over the cached container when it names a different PDB.
            if ( (cmeTargetName != null) && (cmeTargetName.length() > 0) && 
                 ((curPDB == null) || (!cmeTargetName.equals(curPDB.getTargetName()) )) )
            {
              curPDB = TargetUtils.getPluggableDB(cmeTargetName);
            }

            if (curPDB == null)
            {
	 	   // A fallback PDB is only chosen for PDB-only pages, or for BOTH pages when the user is
	 	   // not a CDB administrator; a CDB administrator on a BOTH page stays at CDB level.
	 	   if (("PDB".equals(pageScope.getScope())) || 
                  ( ("BOTH".equals(pageScope.getScope()) && (!TargetAuthUtils.isLoggedInUserCDBA(parentCdb,session)) )) )
             {
              // Fallback order is last visited container, then the lone PDB, then the first PDB in
              // the list, the last only when the user is neither authenticated for the CDB nor a
              // CDB administrator.
              curPDB = pdbCache.getLastVisitedContainer(targetName, targetType);
              log.debug("looking for pdb in lastVisitedContainer in cache");
              if (curPDB == null)
              {
                 curPDB = TargetUtils.getLonePluggableDB(parentCdb);
                 if (curPDB == null && !TargetAuthUtils.isUserAuthenticatedForTarget(parentCdb.getTargetName(),
                           parentCdb.getTargetType()) && (!TargetAuthUtils.isLoggedInUserCDBA(parentCdb,session)))
                 {
                 List<PluggableDB> pdbs = parentCdb.getPluggableDBs();
                 
                 if (pdbs != null && !pdbs.isEmpty())
              	   curPDB = pdbs.get(0);

                 }
              } 
             }
            } // end if for curPDB == null

            // The cme keys and the cached container always agree after this block: both set or
            // both cleared.
            if (curPDB != null)
            {
             paramMap.put("cmeTarget", curPDB.getTargetName());
             paramMap.put("cmeType", curPDB.getTargetType());
             pdbCache.setCurrentContainer(targetName, targetType, curPDB);
            }
            else
            {
             pdbCache.clearCurrentContainer(targetName,targetType);
             paramMap.remove("cmeTarget");
             paramMap.remove("cmeType");
            }

            pdbCache.setLastVisitedURL(targetName,targetType,fullPageUrl);
            isTargetContextSwitched = true;
          }
          else
          if ((pageScope != null) && ("CDB".equals(pageScope.getScope())) )
          {
            // erase the cme parameters from nav params.
            paramMap.remove("cmeTarget");
            paramMap.remove("cmeType");
            isTargetContextSwitched = false;

            // The flag is true only when a cme target and type were supplied, since only then were
            // keys actually removed.
            if ( (cmeTargetName != null) && (cmeTargetName.length() > 0) && 
                 ((cmeTargetType != null) && (cmeTargetType.length() > 0)) )
            {
              isTargetContextSwitched = true;
            }
            pdbCache.clearCurrentContainer(targetName,targetType);
          }
          else // page scope is null.
          {
            isTargetContextSwitched = false;
            if ( (cmeTargetName != null) && (cmeTargetName.length() > 0) && 
                 ((cmeTargetType != null) && (cmeTargetType.length() > 0)) )
            {
              isTargetContextSwitched = true;
            }
          }
        } //end if for db request is true
      }
      // if this is not a DB related request, return back and let JSF do it's part of navigation.
      else isTargetContextSwitched = false;

    }
    catch(PDBException e)
    {
         log.debug("Exception caught in CDB/PDB nav customization",e);
    }
    // Whatever a branch decided, the caller sees true only for database page requests, so non-DB
    // branches that set the flag still return false here.
    return (isDBRequest)?isTargetContextSwitched:false;
  }
}
