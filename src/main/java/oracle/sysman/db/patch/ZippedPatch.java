/*
 * Reads a zipped patch from the software library as one stream and walks its entries once, in
 * archive order, picking out inventory, actions, bundle and patchmd XML entries by path. Each
 * match is buffered whole, decoded with the platform charset and handed to a parser method that
 * updates instance fields; unmatched entries are skipped. After the loop, analyze derives the
 * bundle-type flags, and for patches without bundle.xml it also builds the patchmd location
 * strings and the affected-targets map. The getters only carry results after analyze has run, and
 * a second run reuses and adds to the same fields.
 */
package oracle.sysman.db.patch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidDataException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ZippedPatch
{

  /**
   * Name of the inventory element whose text, when "true", sets rolling; matched case-sensitively
   * in parseInventoryXML.
   */
  private static final String ROLLING = "online_rac_installable";
  
  private static final String SQL_PATCH_DATABASE_STARTUP_MODE = "sql_patch_database_startup_mode";
  
  private static final String SQL_PATCH = "sql_patch";
  
  private static final String INSTANCE_SHUTDOWN = "instance_shutdown";

  private static final String EXADATA_BUNDLE_PATCH = "EXA_BUNDLE";
  
  private static final String CRS_ONE_OFF = "CRS-ONE-OFF";
  
  /**
   * Used both as a bundle.xml root element name and as the type string parseBundleXML returns for
   * that root, which analyze then matches to set isEsysPatch.
   */
  private static final String SYSTEM_PATCH = "system_patch_bundle_xml";

  /**
   * Element names for the system-patch layout of bundle.xml: subpatches contain subpatch elements,
   * which hold target_types lists of target_type elements.
   */
  private static final String ELEM_SUBPATCHES = "subpatches";
  private static final String ELEM_SUBPATCH = "subpatch";
  private static final String BUNDLE_ROOT = "bundle";
  private static final String ELEM_TARGETTYPES = "target_types";
  private static final String ELEM_TARGETTYPE = "target_type";
  private static final String ELEM_TYPE = "type";
  
  /**
   * In inventory.xml, a constituent's "active" attribute or a patch_id's "number" attribute
   * supplies the patch numbers collected into patchNumSet.
   */
  private static final String ELEM_PATCH_ID = "patch_id";
  private static final String ELEM_CONSTITUENT = "constituent";
  private static final String ATTR_ACTIVE = "active";
  private static final String ATTR_NUMBER = "number";

  private static final String ELEM_LOCATION = "location";

  private static final String WINDOWS_FILE_SEPARATOR = "\\";

  private static final String LINUX_FILE_SEPARATOR = "/";
  
  /**
   * Chosen from the first entry name that holds "/" (checked first) or "\", then kept for every
   * later entry. It is an instance field, so it carries over to any later analyze call.
   */
  private String FILE_SEPARATOR = null;

  private static final Logger LOGGER = Logger.getLogger(ZippedPatch.class);
  
  private String patchID;
  
  private String patchURN;
  
  private boolean isCRSPatch = false;

  private boolean isGIPatch = false;

  private boolean isExaPatch = false;

  private boolean isEsysPatch;
  
  /**
   * Shared between steps: analyze clears it before each inventory parse, parseInventoryXML sets it
   * from sql_migrate, and setPatchmdLocation later sets it true if any patchmd group needs upgrade
   * mode.
   */
  private boolean isExecSQLInUpgradeMode = false;
  
  private List<String> affectedTargetsType;
  
  /**
   * Maps a sub-patch id to the lowercase, deduplicated target types it affects; filled by
   * parseBundleXML or, for non-bundle patches, by
   * populateAffectedTargetMapForPatchWithoutBundleXML.
   */
  private Map<String, List<String>> affectedTargetsMap;
  
  private boolean rolling = false;
  
  /**
   * Sticky: once any inventory.xml reports sql_patch as true, later files cannot clear it.
   */
  private boolean sqlPatch;
  
  /**
   * Defaults to true when no inventory names instance_shutdown. Once any file sets it true,
   * instanceShutdownValueSetTrue freezes it; a false can still be replaced by a later file, so
   * false, true, false ends as true.
   */
  private boolean instanceShutdown = true;
  
  private boolean instanceShutdownValueSetTrue = false;
  
  private boolean sqlPatchDBStartupModeUpgrade;

  private boolean onlinePatch = false;

  /**
   * Comma-joined patchmd directory prefixes, split by whether their inventories asked for normal
   * or upgrade SQL mode.
   */
  private String patchmdLocDBNormalMode;

  private String patchmdLocDBUpgradeMode;

  /**
   * Both this and hasRMANCommand are overwritten by each patchmd.xml read, so the last one in
   * archive order decides.
   */
  private boolean rootScriptExist;
  
  private boolean hasRMANCommand;
  public ZippedPatch(Patch patch)
  {
    this(patch.getPatchID(),patch.getUrn());
  }
  
  public ZippedPatch(String patchID,URN patchURN)
  {
    this(patchID,patchURN.toString());
  }
  
  /**
   * Both constructors above chain here. The two collections are created only here; the list is
   * also shared as the value list for every entry that non-bundle analysis puts in the map.
   */
  public ZippedPatch(String patchID,String patchURN)
  {
    affectedTargetsType = new ArrayList<String>();
    affectedTargetsMap = new HashMap<String, List<String>>();
    this.patchID = patchID;
    this.patchURN = patchURN;
  }

  public String getPatchmdLocDBNormalMode()
  {
    return patchmdLocDBNormalMode;
  }

  public String getpatchmdLocDBUpgradeMode()
  {
    return patchmdLocDBUpgradeMode;
  }

  public boolean isSqlPatch()
  {
    return sqlPatch;
  }

  public boolean isSqlPatchDBStartupModeUpgrade()
  {
    return sqlPatchDBStartupModeUpgrade;
  }

  public boolean isCRSBundlePatch()
  {
    return isCRSPatch;
  }
  
  public boolean isGIBundlePatch()
  {
    return isGIPatch;
  }
  
  public boolean isSQLExecutionInUpgradeMode()
  {
    return isExecSQLInUpgradeMode;
  }

  public boolean isRootScriptPresent()
  {
    return rootScriptExist;
  }

  public boolean hasRMANCommand()
  {
    return hasRMANCommand;
  }

  /**
   * Returns the live list. parseBundleXML works on its own local list, so for bundle patches this
   * list is not filled.
   */
  public List<String> getAllAffectedTargetsType()
  {
    return affectedTargetsType;
  }
  
  /**
   * These four checks look for exact lowercase strings in the instance-level list, not in the
   * per-sub-patch lists of affectedTargetsMap.
   */
  public boolean isCRSTargetAffected()
  {
    return affectedTargetsType.contains("crs");
  }
  
  public boolean isSIHATargetAffected()
  {
    return affectedTargetsType.contains("siha");
  }
  
  public boolean isRACTargetAffected()
  {
    return affectedTargetsType.contains("rac");
  }
  
  public boolean isSADBTargetAffected()
  {
    return affectedTargetsType.contains("sidb");
  }
  /**
   * Fetches the patch, scans it once, and closes both streams in the finally block even when a
   * parser throws; for example, an unknown bundle.xml root aborts the analysis with
   * InvalidDataException.
   */
  public void analyze(Connection conn,String user) throws Exception
  {
    LOGGER.fine("Begin of zipped patch analyze at : "+System.currentTimeMillis());
    // Both scripts must be present under the patch's custom/scripts directory for isCRSPatch to be
    // set after the scan.
    boolean preRootScriptFound = false;
    boolean postRootScriptFound = false;
    String bundlePatchType = null;
    // Key is the directory prefix of a patchmd.xml; value is whether any inventory grouped with it
    // asked for SQL in upgrade mode.
    Map<String, Boolean> inventoryDBStartupMode = new HashMap<String, Boolean>();
    
    // Collects across every inventory.xml, because any one of them may carry the constituent
    // numbers.
    Set<String> patchNumSet = new HashSet<String>();
    
    // Store the value of if a bundle xml is present
    boolean bundleXMLPresent = false;

    InputStream patchStream = PAUtils.getPatchStreamFromSwlib(patchURN, conn, user);
    if (patchStream == null)
      throw new Exception("Error occurred while trying to get InputStream of the patch.");

    ZipInputStream zipIS = null;
    try {
      zipIS = new ZipInputStream(patchStream);
      ZipEntry zipe = null;
      /*
       * All XMLs are loaded into String one by one from single
       * inventory.xmls, one of these xmls may contains constituent
       * patches data. So set used to collect constituent patch
       * numbers from all of the inventory.xmls.
       */   
      LOGGER.fine("Begin of ZIP Iterations at : "+System.currentTimeMillis());
      // Grouping state for the scan: sqlUpgradeMode accumulates the upgrade flag for the current
      // group, isPatchMdfound marks an open patchmd prefix, and patchMdLoc holds that prefix.
      boolean sqlUpgradeMode = false;
      boolean isPatchMdfound = false;
      boolean isInventoryXMLfound = false;
      String patchMdLoc = "";
      while (zipIS != null && (zipe = zipIS.getNextEntry()) != null)
      {
        String zEntName = zipe.getName();
        if(FILE_SEPARATOR == null)
        {
          if(zEntName.indexOf(LINUX_FILE_SEPARATOR) != -1)
          {
            FILE_SEPARATOR = LINUX_FILE_SEPARATOR;
          }
          else if(zEntName.indexOf(WINDOWS_FILE_SEPARATOR) != -1)
          {
            FILE_SEPARATOR = WINDOWS_FILE_SEPARATOR;
          }
        }
                
        // Substring checks, so the paths match at any depth as long as they follow the patch ID
        // directory, e.g. "123/custom/scripts/prerootpatch.sh" for patch 123.
        if (zEntName.contains(patchID+FILE_SEPARATOR+"custom"+FILE_SEPARATOR+"scripts"+FILE_SEPARATOR+"prerootpatch.sh"))
        {
          preRootScriptFound = true;
        }

        if (zEntName.contains(patchID+FILE_SEPARATOR+"custom"+FILE_SEPARATOR+"scripts"+FILE_SEPARATOR+"postrootpatch.sh"))
        {
          postRootScriptFound = true;
        }
        
        // [SQLMode : There can be one of more inventory.xml] inventory.xml is read to identify that any of
        // sub patches should be installed in upgrade mode. 
        if ((zEntName.contains("etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"inventory.xml") &&
        	!zEntName.contains("online"+FILE_SEPARATOR+"etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"inventory.xml")) 
             || zEntName.contains("etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"inventory") &&
        	!zEntName.contains("online"+FILE_SEPARATOR+"etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"inventory"))
        {
          byte[] by = new byte[1024];
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          int readSz = 0;
          // ZipInputStream.read returns -1 at the end of the current entry, so this loop buffers
          // exactly one entry.
          while ((readSz = zipIS.read(by, 0, by.length)) > 0)
          {
            // Bytes are collected whole and decoded once with the platform charset.
            bos.write(by, 0, readSz);
          }
          isInventoryXMLfound = true;
          // Cleared first because parseInventoryXML only assigns it when a sql_migrate element
          // exists, so the value must reflect this file alone.
          isExecSQLInUpgradeMode = false;
          parseInventoryXML(new String(bos.toByteArray()),patchNumSet);
          // Inventories under the open patchmd prefix join its group. The first one outside it
          // closes the group: the prefix is stored with its accumulated flag and a new
          // accumulation starts from this file's value. Example: "123/a/patchmd.xml", then
          // "123/a/etc/config/inventory.xml" with sql_migrate true, then
          // "123/b/etc/config/inventory.xml" stores {"123/a/": true} and restarts at false.
          if(isPatchMdfound)
          {
            if(zEntName.startsWith(patchMdLoc))
            {
              sqlUpgradeMode = sqlUpgradeMode || isExecSQLInUpgradeMode;
              // Skipping closeEntry is harmless here; getNextEntry closes the current entry before
              // moving on.
              continue;
            }
            else
            {
              inventoryDBStartupMode.put(patchMdLoc,sqlUpgradeMode);
              isPatchMdfound = false;    
              sqlUpgradeMode = isExecSQLInUpgradeMode;
              continue;
            }
          }
          // With no open prefix, the flag keeps accumulating and carries over into whichever
          // patchmd group opens next.
          sqlUpgradeMode = sqlUpgradeMode || isExecSQLInUpgradeMode;
          continue;
        }

        // parse actions.xml to detect online (hot) patches
        if((zEntName.contains("etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"actions.xml") 
             && !zEntName.contains("online"+FILE_SEPARATOR+"etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"actions.xml")) 
             || zEntName.contains("etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"actions") 
             && ! zEntName.contains("online"+FILE_SEPARATOR+"etc"+FILE_SEPARATOR+"config"+FILE_SEPARATOR+"actions"))
        {
          byte[] by = new byte[1024];
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          int readSz = 0;
          while ((readSz = zipIS.read(by, 0, by.length)) > 0)
          {
            bos.write(by, 0, readSz);
          }
          StringBuffer sb = new StringBuffer(new String(bos.toByteArray()));
          // Only a substring search for "hotpatch" is done on the text; the content is not parsed
          // as XML.
          parseActionsXML(sb.toString());
          continue;
        }
        
        // Any entry whose trimmed name ends in bundle.xml counts. If several match, the last one's
        // type wins, while their targets all merge into affectedTargetsMap.
        if (zEntName.trim().endsWith("bundle.xml"))
        {
          byte[] by = new byte[1024];
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          int readSz = 0;
          while ((readSz = zipIS.read(by, 0, by.length)) > 0)
          {
            bos.write(by, 0, readSz);
          }
          StringBuffer sb = new StringBuffer(new String(bos.toByteArray()));
          bundlePatchType = parseBundleXML(sb.toString());
          bundleXMLPresent = true;
          continue;
        }

        if (zEntName.trim().endsWith("patchmd.xml"))
        {
          byte[] by = new byte[1024];
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          int readSz = 0;
          while ((readSz = zipIS.read(by, 0, by.length)) > 0)
          {
            bos.write(by, 0, readSz);
          }
          StringBuffer sb = new StringBuffer(new String(bos.toByteArray()));
          // The prefix keeps the trailing separator: "123/a/patchmd.xml" gives "123/a/", which
          // later inventory paths are matched against with startsWith.
          patchMdLoc = zEntName.substring(0, zEntName.lastIndexOf("patchmd.xml"));
          isPatchMdfound = true;
          // Each of the two checks parses the same text separately into its own DOM.
          rootScriptExist = rootScriptExist(sb.toString());
          hasRMANCommand = rmanCommandExists(sb.toString());
          continue;
        }
        
        // Skips whatever remains of an entry that matched none of the checks above.
        zipIS.closeEntry();
      }
      
      // Stores the still-open group, or, if nothing was stored yet, the accumulated flag under
      // patchMdLoc as it stands, so a patch with inventories but no patchmd.xml still gets one map
      // entry.
      if((isPatchMdfound || inventoryDBStartupMode.size() == 0) && isInventoryXMLfound)
      {
        inventoryDBStartupMode.put(patchMdLoc,sqlUpgradeMode);
      }
      // In case of non bundle patches, populate the patch.md location and the affected Targets map
      if(!bundleXMLPresent)
      {
        setPatchmdLocation(inventoryDBStartupMode);
        // If none of these non-bundle patches don't contain any inventory.xml either, simply ignore the insertion into the map
        if(isInventoryXMLfound)
        {
          // Throws if no patch numbers were gathered, which aborts the analysis after the streams
          // are closed.
          populateAffectedTargetMapForPatchWithoutBundleXML(patchNumSet);
        }
      }
      LOGGER.fine("End of zip iterations : "+System.currentTimeMillis());
    }
    finally
    {
      if (zipIS != null)
        zipIS.close();
      if (patchStream != null)
        patchStream.close();
    }
    if (preRootScriptFound && postRootScriptFound)
    {
      isCRSPatch = true;
    }
    // GI_BUNDLE and CRS-ONE-OFF match case-insensitively, while the EXA_BUNDLE check below is a
    // case-sensitive prefix test, so "EXA_BUNDLE_X" matches but "exa_bundle" does not.
    if(bundlePatchType != null && (bundlePatchType.equalsIgnoreCase("GI_BUNDLE") || bundlePatchType.equalsIgnoreCase("CRS-ONE-OFF")))
    {
      isGIPatch = true;
    }
    if(bundlePatchType != null && bundlePatchType.startsWith("EXA_BUNDLE"))
    {
      isExaPatch = true;
    }
    if(bundlePatchType != null && bundlePatchType.equalsIgnoreCase("system_patch_bundle_xml"))
    {
      isEsysPatch = true;
    }
    LOGGER.fine("End of zipped patch analyze at : "+System.currentTimeMillis());
  }
  
  /**
   * Only direct children of each oneoff_inventory element are examined. sql_migrate,
   * online_rac_installable and sql_patch names match case-sensitively; the rest ignore case.
   * rolling takes the last file's value, whereas sql_patch and the startup mode are ORed across
   * files. Constituent numbers take priority: once one appears in this file, later patch_id
   * elements are ignored, and only the last patch_id number seen before that is kept.
   */
  private void parseInventoryXML(String inventoryXML,Set<String> patchNumSet) throws Exception
  {
    Document doc = null;
    try
    {
      doc = parseXMLString(inventoryXML);
    }
    catch(Exception e)
    {
      LOGGER.severe("Error occured while parsing inventory.xml!",e);
      throw e;
    }
    boolean hasConstituentNode = false;
    String patchId = null;
    // The search covers the whole document, so nested oneoff_inventory elements are read too.
    NodeList inventoryNodeList = doc.getElementsByTagName("oneoff_inventory");
    if(inventoryNodeList != null)
    {
      for(int i = 0; i<inventoryNodeList.getLength(); i++)
      {
        Node inventoryNode = inventoryNodeList.item(i);
        NodeList children = inventoryNode.getChildNodes();
        if(children != null)
        {
          for(int j = 0; j<children.getLength(); j++)
          {
            Node child = children.item(j);
            if("sql_migrate".equals(child.getNodeName()))
            {
              isExecSQLInUpgradeMode = "true".equalsIgnoreCase(child.getTextContent());
            }
            else if(ROLLING.equals(child.getNodeName()))
            {
              rolling = "true".equalsIgnoreCase(child.getTextContent());
            }
            else if (SQL_PATCH.equals(child.getNodeName())) 
            {
              sqlPatch = sqlPatch || "true".equalsIgnoreCase(child.getTextContent());
            }
            else if (SQL_PATCH_DATABASE_STARTUP_MODE.equalsIgnoreCase(child.getNodeName())) {
              sqlPatchDBStartupModeUpgrade = sqlPatchDBStartupModeUpgrade || child.getTextContent().equalsIgnoreCase("upgrade");
            }
            else if(INSTANCE_SHUTDOWN.equalsIgnoreCase(child.getNodeName()))
            {
              if (!instanceShutdownValueSetTrue) {
                instanceShutdown = child.getTextContent().equalsIgnoreCase("true");
                instanceShutdownValueSetTrue = instanceShutdown;
              }
            }
            /*
             * Populate all constituent patch numbers from all of the
             * inventory.xmls
             */
            else if(ELEM_CONSTITUENT.equalsIgnoreCase(child.getNodeName()))
            {
              Element targetElement = (Element) child;
              if(targetElement.hasAttribute(ATTR_ACTIVE))
              {
                String constituentNum = targetElement.getAttribute(ATTR_ACTIVE);
                patchNumSet.add(constituentNum);
                hasConstituentNode = true;
              }
            }
            /*
             * Populate all patch_id numbers from all of the
             * inventory.xmls if there is no constituent node
             * available
             */
            else if((!hasConstituentNode) && ELEM_PATCH_ID.equalsIgnoreCase(child.getNodeName()))
            {
              Element targetElement = (Element) child;
              if(targetElement.hasAttribute(ATTR_NUMBER))
              {
                patchId = targetElement.getAttribute(ATTR_NUMBER);
              }
            }
          }
        }
      }
      // The flag is per call, so each inventory.xml adds either its constituent numbers or its
      // single patch_id number.
      if(!hasConstituentNode)
      {
        patchNumSet.add(patchId);
      }
    }
  }
  
  /**
   * Handles two layouts, chosen by a case-insensitive match on the root name, and returns the
   * bundle type for analyze to classify. A bundle root supplies its type attribute; a system-patch
   * root returns its own name. Target types are lowercased and deduplicated per sub-patch.
   */
  private String parseBundleXML(String bundleXML) throws Exception
  {
    String bundlePatchType = null;
    Document doc = null;
    try
    {
      doc = parseXMLString(bundleXML);
    }
    catch(Exception e)
    {
      LOGGER.severe("Error occured while parsing bundle.xml!",e);
      throw e;
    }
    
    Element bundleElement = doc.getDocumentElement();

    if(bundleElement.getNodeName().equalsIgnoreCase(BUNDLE_ROOT))
    {
      // Bundle Patch Type
      if(bundleElement != null && bundleElement.hasAttribute(ELEM_TYPE))
      {
        bundlePatchType = bundleElement.getAttribute(ELEM_TYPE);
      }

      NodeList entityNodeList = doc.getElementsByTagName("entity");
      if(entityNodeList != null)
      {
        for(int i = 0; i<entityNodeList.getLength(); i++)
        {
          Element entityNode = (Element) entityNodeList.item(i);
          String subPatchId = "";
          // The sub-patch id is the last "/" segment of location: "files/1234" and "files/1234/"
          // both give "1234", since split drops trailing empty strings.
          String subPatchLocation = entityNode.getAttribute(ELEM_LOCATION);
          
          if(subPatchLocation.contains(LINUX_FILE_SEPARATOR))
          {
            String[] splitLocs = subPatchLocation.split(LINUX_FILE_SEPARATOR);
            subPatchId = splitLocs[splitLocs.length - 1];
          }
          else
          {
            subPatchId = subPatchLocation;
          }

          // Searches all descendants of the entity, not only its direct children.
          NodeList targetNodeList = entityNode.getElementsByTagName("target");
          // A local list that hides the field of the same name, so each entity gets its own fresh
          // list.
          List<String> affectedTargetsType = new ArrayList<String>();

          if(targetNodeList != null)
          {
            for(int j = 0; j<targetNodeList.getLength(); j++)
            {
              Node target = targetNodeList.item(j);
              if(target.getNodeType() == Node.ELEMENT_NODE)
              {
                Element targetElement = (Element) target;
                if(targetElement.hasAttribute(ELEM_TYPE))
                {
                  String targetType = targetElement.getAttribute(ELEM_TYPE);
                  if(!affectedTargetsType.contains(targetType.toLowerCase()))
                  {
                    affectedTargetsType.add(targetType.toLowerCase());
                  }
                }
              }
            }
          }
          // A repeated entity id merges new types into the existing list rather than replacing it.
          if(affectedTargetsMap.containsKey(subPatchId))
          {
            List<String> existingAffectedTargets = affectedTargetsMap.get(subPatchId);
            for(String tgt : affectedTargetsType)
            {
              if(!existingAffectedTargets.contains(tgt))
              {
                existingAffectedTargets.add(tgt);
              }
            }
          }
          else
          {
            affectedTargetsMap.put(subPatchId, affectedTargetsType);
          }
        }
      }
    }
    else if(bundleElement.getNodeName().equalsIgnoreCase(SYSTEM_PATCH))
    {
      bundlePatchType = SYSTEM_PATCH;
      NodeList subpatchesNodeList = doc.getElementsByTagName(ELEM_SUBPATCHES);
      if(subpatchesNodeList != null)
      {
        for(int i = 0; i<subpatchesNodeList.getLength(); i++)
        {
          Element subPatches =  (Element)subpatchesNodeList.item(i);
          NodeList subPatchesList = subPatches.getElementsByTagName(ELEM_SUBPATCH);
          if(subPatchesList != null)
          {
            for(int j = 0; j<subPatchesList.getLength(); j++)
            {
              Element subPatch =  (Element)subPatchesList.item(j);
              NodeList subPatchData = subPatch.getElementsByTagName(ELEM_TARGETTYPES);
              String subPatchId = subPatch.getAttribute(ELEM_PATCH_ID);
              List<String> affectedTargetsType = new ArrayList<String>();

              for(int m = 0; m < subPatchData.getLength(); m++)
              {
                Element targetTypes = (Element) subPatchData.item(m);
                NodeList targetTypesList = targetTypes.getElementsByTagName(ELEM_TARGETTYPE);
                for(int k = 0; k<targetTypesList.getLength(); k++)
                {
                  Element targetType =  (Element)targetTypesList.item(k);
                  String targetTypeString = targetType.getAttribute(ELEM_TYPE);
                 
                  if(!affectedTargetsType.contains(targetTypeString.toLowerCase()))
                  {
                    affectedTargetsType.add(targetTypeString.toLowerCase());
                  }
                }
              }
              // Unlike the bundle layout, a repeated subpatch id here replaces the earlier list.
              affectedTargetsMap.put(subPatchId, affectedTargetsType);
            }
          }
        }
      }
    }
    else{
      throw new InvalidDataException("Invalid bundle.xml found while parsing the patch");
    }

    return bundlePatchType;
  }

  /**
   * True if an rmanCommand element appears anywhere in the patchmd document.
   */
  private boolean rmanCommandExists(String xml) throws Exception {
    Document doc = null;
    try
    {
      doc = parseXMLString(xml);
    }
    catch(Exception e)
    {
      LOGGER.severe("Error occured while parsing patchmd.xml!",e);
      throw e;
    }
    NodeList deployScriptsNodeList = doc.getElementsByTagName("rmanCommand");
    if(deployScriptsNodeList != null && deployScriptsNodeList.getLength() > 0)
    {
      return true;
    }
    else
      return false;
  }
  /**
   * True when either the pre-deploy or post-deploy section lists a script run as root.
   */
  private boolean rootScriptExist(String xml) throws Exception
  {
    Document doc = null;
    try
    {
      doc = parseXMLString(xml);
    }
    catch(Exception e)
    {
      LOGGER.severe("Error occured while parsing patchmd.xml!",e);
      throw e;
    }
    return rootScriptExist(doc,"preDeployScripts") || rootScriptExist(doc,"postDeployScripts");
  }

  /**
   * Only the first element with the given name is inspected; script elements are searched among
   * all of its descendants, and runAs must equal "root" exactly.
   */
  private boolean rootScriptExist(Document doc,String root) {
    NodeList deployScriptsNodeList = doc.getElementsByTagName(root);
    if(deployScriptsNodeList != null && deployScriptsNodeList.getLength() > 0)
    {
      NodeList scriptsNodeList = ((Element)deployScriptsNodeList.item(0)).getElementsByTagName("script");
      if(scriptsNodeList != null && scriptsNodeList.getLength() > 0)
      {
        for(int j = 0; j<scriptsNodeList.getLength(); j++)
        {
          Element script =  (Element) scriptsNodeList.item(j);
          if("root".equals(script.getAttribute("runAs")))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * A new factory is built on every call. If the parser rejects a feature, the failure is logged
   * and parsing goes on without it; with the DOCTYPE feature on, a document with a DOCTYPE fails
   * to parse and the caller rethrows.
   */
  private Document parseXMLString(String xmlString) throws ParserConfigurationException, SAXException, IOException
  {
    DocumentBuilder docBuilder = null;
    Document doc = null;

    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    docBuilderFactory.setIgnoringElementContentWhitespace(true);
    try
    {
      docBuilderFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
    }
    catch(Exception e)
    {
      LOGGER.severe(
          "Error occured while setting the Feature:  http://javax.xml.XMLConstants/feature/secure-processing. However, ignoring this since the XMLs that are being processed are from a patch that Oracle released.",
          e);
    }
    try
    {
      docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch(Exception e)
    {
      LOGGER.severe(
          "Error occured while setting the Feature:  http://apache.org/xml/features/disallow-doctype-decl. However, ignoring this since the XMLs that are being processed are from a patch that Oracle released.",
          e);
    }
    docBuilderFactory.setExpandEntityReferences(false);
    docBuilder = docBuilderFactory.newDocumentBuilder();
    // Re-encodes with the same default charset analyze used to decode the entry, so the parser
    // reads bytes in that charset.
    doc = docBuilder.parse(new ByteArrayInputStream(xmlString.getBytes(Charset.defaultCharset())));

    return doc;
  }

  public boolean isRolling()
  {
    return rolling;
  }

  public boolean isExaBundlePatch()
  {
    return isExaPatch;
  }

  public boolean isEsysPatch()
  {
    return isEsysPatch;
  }

  public boolean isInstanceShutdown()
  {
    return instanceShutdown;
  }

  /**
   * Sticky: once any actions file contains "hotpatch", onlinePatch stays true.
   */
  private void parseActionsXML(String actionsXML)
  {
    if(actionsXML.contains("hotpatch"))
    {
      onlinePatch  = true;
    }
  }

  public boolean isOnlinePatch()
  {
    return onlinePatch;
  }
  
  /**
   * Replaces the reference; a later analyze adds entries to whichever map is set.
   */
  public void setAffectedTargetsMap(Map<String, List<String>> affectedTargetsMap)
  {
    this.affectedTargetsMap = affectedTargetsMap;
  }
  
  public Map<String, List<String>> getAffectedTargetsMap()
  {
    return affectedTargetsMap;
  }

  /**
   * HashMap iteration order is unspecified, so the comma-joined locations need not follow archive
   * order. Example: {"123/a/": true, "123/b/": false} gives upgrade "123/a/" and normal "123/b/".
   * New locations are appended to any existing strings.
   */
  private void setPatchmdLocation(Map<String, Boolean> inventoryDBStartupMode)
  {
    if(inventoryDBStartupMode != null)
    {
      Set<Map.Entry<String, Boolean>> patchmdEntrries =inventoryDBStartupMode.entrySet();
      for( Map.Entry<String, Boolean> patchMdEntry : patchmdEntrries)
      {
        String patchmdLocation = patchMdEntry.getKey();
        boolean isUpgradeMode = patchMdEntry.getValue().booleanValue();
        if(isUpgradeMode)
        {
          // Execute SQL in upgrade mode at least for one bundle-patch
          isExecSQLInUpgradeMode = true;

          if(patchmdLocDBUpgradeMode != null && patchmdLocDBUpgradeMode.length() > 0)
          {
            patchmdLocDBUpgradeMode = patchmdLocDBUpgradeMode + "," + patchmdLocation;
          }
          else
          {
            patchmdLocDBUpgradeMode = patchmdLocation;
          }
        }
        else
        {
          if(patchmdLocDBNormalMode != null && patchmdLocDBNormalMode.length() > 0)
          {
            patchmdLocDBNormalMode = patchmdLocDBNormalMode + "," + patchmdLocation;
          }
          else
          {
            patchmdLocDBNormalMode = patchmdLocation;
          }
        }
      }
    }
  }
  
  /**
   * Every collected number is mapped to the same instance list holding "oracle_database", so all
   * map values share one list object.
   */
  private void populateAffectedTargetMapForPatchWithoutBundleXML(Set<String> patchNumSet) throws Exception
  {
    if(patchNumSet.isEmpty())
    {
      LOGGER.severe("Error occurred while populating the patch numbers from the various inventory.xml files available in the patch:" + patchID);
      throw new Exception("None of the inventory.xml files in the patch have patch numbers populated.Please consult Oracle Support for further help on patch:" + patchID);
    }
    affectedTargetsType.add("oracle_database");
    for(String patchId : patchNumSet)
    {
      affectedTargetsMap.put(patchId, affectedTargetsType);
    }
  }
}
