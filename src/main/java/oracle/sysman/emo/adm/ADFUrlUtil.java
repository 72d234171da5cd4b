/*
 * Builds console page URLs for schema program objects and for the program object search page. Each
 * URL method writes the target into the caller's map under both target/type and
 * target_name/target_type, then passes the map to URLUtil.getURL with a fixed page path. When a
 * PDB name is given, the PDB target name is resolved through TargetUtils and cached through
 * CacheManager. Otherwise the cmeTarget and cmeType request parameters may replace the target. A
 * configuration flag, false unless set, tells callers whether the ADF schema pages are shown.
 */
package oracle.sysman.emo.adm;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class ADFUrlUtil
{

  /**
   * Lists the same object types that getUrlByObjectType maps to a page; getAdfCutoverObjectTypeSet
   * returns this same set instance.
   */
  private static final Set<String> adfCutoverObjectTypeSet = new HashSet<String>();
  static
  {
    adfCutoverObjectTypeSet.add("PROCEDURE");
    adfCutoverObjectTypeSet.add("FUNCTION");
    adfCutoverObjectTypeSet.add("TRIGGER");
    adfCutoverObjectTypeSet.add("PACKAGE");
    adfCutoverObjectTypeSet.add("PACKAGE_BODY");
    adfCutoverObjectTypeSet.add("JAVASOURCE");
    adfCutoverObjectTypeSet.add("JAVACLASS");
  }

  static public boolean getShowADfSchemaPages()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    // The property name is read with false passed as the default.
    return configManager.getBooleanProperty("oracle.sysman.db.menu.showSchemaADFMenu", false);

  }
  
  
  /**
   * Looks up the PDB target name, caching it per CDB name, type and PDB name.
   * Returns an empty string if the PDB cannot be resolved.
   */
  
  public static String getPdbTargetName(String cdbTargetName, String cdbTargetType, String pdbName, HttpSession session)
  {
    String pdbTargetName = ""; 
    // The session must be non-null, because its servlet context is read here.
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    
    // The key is a plain concatenation with no separator; for example "cdb1", "oracle_database"
    // and "PDB1" give "cdb1oracle_databasePDB1".
    String key = cdbTargetName + cdbTargetType + pdbName ;
    pdbTargetName = (String)cacheManager.getCachedObject(key); 

    // An empty cached value counts as a miss, so the lookup through TargetUtils is done again.
    if (pdbTargetName == null || pdbTargetName.isEmpty() )
    {
      PluggableDB pdb = null;
      try
      {
        pdb = TargetUtils.getPluggableDB(cdbTargetName, cdbTargetType, pdbName);
      }
      catch (PDBException e)
      {
        // A lookup failure returns "" and caches nothing, so the next call tries the lookup again.
        return "";
      }
        
      // When the cache had no entry and no PDB is found, the method returns the null taken from
      // the cache, not "". The caller in getUrlByObjectType treats null and "" the same way.
      if(pdb != null )
      {
        pdbTargetName = pdb.getTargetName();
        // Only a resolved name is stored, and it is stored against this session.
        cacheManager.setCachedObject(session, key, pdbTargetName);
      }
    }
    return pdbTargetName;
  }

  public static String getUrlByObjectType(String targetName, String targetType, String objectType, Map params, HttpServletRequest request)  
  {
    // Passing an empty PDB name sends the call down the non-PDB branch, where the cmeTarget
    // override can apply.
    return getUrlByObjectType(targetName, targetType, "", objectType, params, request);
  }
  
  public static String getUrlByObjectType(String targetName, String targetType, String pdbName, String objectType, Map params, HttpServletRequest request)  
  {
    
    String url = "";
    String realTn = targetName; //This is CDB or Non-CDB
    String realTt = targetType;
    
    if (pdbName != null && !pdbName.isEmpty()) // In PDB context
    {
      HttpSession session = request.getSession(true);

      realTn = getPdbTargetName(targetName, targetType, pdbName, session);
      realTt = "oracle_pdb";

      // If the PDB name can't be resolved, the original CDB or non-CDB target is used and the
      // oracle_pdb type is dropped.
      if (realTn == null || realTn.isEmpty()) // PDB target could not be resolved
      {
        realTn = targetName;
        realTt = targetType;
      }

    }
    else // In a Non-PDB context
    {
      String cmeTarget = request.getParameter("cmeTarget");
      String cmeType   =  request.getParameter("cmeType");
      
      // The override applies only when both request parameters are present and non-empty; if
      // either one is missing, the given target is kept.
      if (cmeTarget != null && !cmeTarget.isEmpty() && cmeType != null && !cmeType.isEmpty())
      {
        realTn = cmeTarget;
        realTt = cmeType;
      }
    }
    
    // Writes into the caller's map. Both key pairs get the same values because the pages read
    // either pair.
    params.put("objectType", objectType);
    params.put("target", realTn);
    params.put("type", realTt);
    
    params.put("target_name", realTn);
    params.put("target_type", realTt);
    
    // Each branch matches one entry of adfCutoverObjectTypeSet. Any other object type, including
    // null, leaves url as "".
    if ("PROCEDURE".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cveProcedure", params);
    }
    else if ("FUNCTION".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cveFunction", params);
    }
    else if ("PACKAGE".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cvePackage", params);
    }
    else if ("PACKAGE_BODY".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cvePackageBody", params);
    } 
    else if ("JAVASOURCE".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cveJavasource", params);
    }
    else if ("JAVACLASS".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cveJavaclass", params);
    }
    else if ("TRIGGER".equals(objectType))
    {
      url = URLUtil.getURL("/em/faces/db-schemastorage-cveTrigger", params);
    }
    return url;
  }
  
  /**
   *  Adds the target attributes for the search page to the passed in props.
   *  
   *  In single PDB render mode the current PDB becomes the target and the
   *  CDB name and type are kept in pmeTarget and pmeType.
   */
  private static void addPDBAttributes(Map props, String targetName, String targetType, String objectType, HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    
    // These first values stay in place if the render mode lookup throws or returns any mode other
    // than SINGLE_PDB.
    props.put("objectType", objectType);
    props.put("target", targetName);
    props.put("type", targetType);
    
    try
    {
      String cdbTn = targetName;
      String cdbTt = targetType;
      
      String pdbTn = "";
      String pdbTt = "oracle_pdb";
      
      PDBConstants.FeatureRenderMode currentMode = TargetUtils.getRenderMode(targetName, targetType, session);
      // In ENTIRE_CDB mode the same CDB values are written again, so props are unchanged.
      if (currentMode == PDBConstants.FeatureRenderMode.ENTIRE_CDB)
      {
        props.put("target", targetName);
        props.put("type", targetType);
      }
      else if (currentMode == PDBConstants.FeatureRenderMode.SINGLE_PDB)
      {
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        PluggableDB pdb = pdbCache.getCurrentContainer(targetName, targetType);
        
        // With no current container in the cache, props keep the CDB target and no pmeTarget or
        // pmeType is added.
        if (pdb != null)
        {
          pdbTn = pdb.getTargetName();
          props.put("target", pdbTn);
          props.put("type", pdbTt);
          
          // Switch to PDB context, keep CDB target name and type info in pmeTarget and pmeType
          props.put("pmeTarget", cdbTn);
          props.put("pmeType", cdbTt);
        }
      }
    }
    catch (Exception x)
    {
      
    }

    // The search page also reads target_name and target_type.
    props.put("target_name", props.get("target"));
    // These copies are made after the try block, so they hold whatever target and type it left,
    // even when an exception was swallowed.
    props.put("target_type", props.get("type"));
    
    return;
  }

  public static String getSearchPageUrl(String targetName, String targetType, String objectType, Map props,
          HttpServletRequest request)
  {
    String url;
    // Props must be filled before getURL runs, because the URL is built from them.
    addPDBAttributes(props, targetName, targetType, objectType,request);
    url = URLUtil.getURL("/em/faces/db-schemastorage-searchProgramObjects", props);
    return url;
  }
  public static Set<String> getAdfCutoverObjectTypeSet()
  {
    return adfCutoverObjectTypeSet;
  }
}
