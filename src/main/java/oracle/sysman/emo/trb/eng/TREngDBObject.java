package oracle.sysman.emo.trb.eng;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DMStylesheetCache;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorClient;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBObjectException;

/**
 * Abstract parent class for database objects impl restricted methods.
 */
public abstract class TREngDBObject extends TREngWorkItemKey
                                    implements XMLAccessorClient
{
  //--- package-use constants for getCreateSQL(int)
  /**
   * Do not create the accessor
   */
   protected static int DO_NOT_CREATE_OBJ = 0;
  /**
   * Create the accessor and keep it
   */
   protected static int CREATE_AND_LEAVE_OBJ = 1;
  /**
   * Create the accessor and release it afterwards
   */
   protected static int CREATE_AND_RELEASE_OBJ = 2;
   
  // Pointer to the TREngTurboreorg driver
  private TREngTurboReorg m_turboReorg;

  // Adapter naming constants.
  private static String m_adapterPrefix = "oracle.sysman.emo.trb.adap.TR";
  /**
   * Together with the prefix this forms adapter class names like "oracle.sysman.emo.trb.adap.TR" +
   * type + "Adapter".
   */
  private static String m_adapterSuffix = "Adapter";

  // Cached, derived DB Object
  private  XMLAccessor m_dbObj = null;
  
  /**
   * SQL statement for creating the object
   */
  private String m_createSQL = null;
  
  /**
   * Short-term cache for the interim object name
   */
  private String m_interimObjectName = null;
  
  /**
   * Suffix for interim object names
   */
  protected     String TR_RECO_SUFFIX = null;
  /**
   * Length of new suffix, for convienience
   */
  final static  int TR_RECO_SUFFIX_LENGTH = 6;
  
  /** true if partitions are hidden (object not partitioned) */
  private boolean m_hidePartitions = false;
  
  /**
   * Map work item type codes to change manager object types.
   *  
   * @param vxxType Work item type code
   * @return Change manager type, or -1 if unknown.
   */
  static int vxxTypeToCMType(int vxxType)
  {
    // Unlisted codes return -1, which makes getNewDBObjectAccessor throw when no accessor exists
    // for that type.
    int cmType = -1;
    switch (vxxType)
    {
      // Codes 0 and 4 both map to change manager type 1.
      case 0:
      case 4:
        cmType = 1;
        break;
        
      case 13:
        cmType = 0;
        break;
        
      case 14:
        cmType = 14;
        break;
        
      case 15:
        cmType = 3;
        break;
        
      case 25:
        cmType = 12;
        break;
    }
    return cmType;
  }
   
   

  /**
   * Create a new accessor for the given type.
   * 
   * @param vxxType See {@link #vxxTypeToCMType(int)}
   */
  static XMLAccessor getNewDBObjectAccessor(int vxxType,
                    XMLAccessorClient client,
                    DMStylesheetCache cache)
    throws CMUtilAssertionException
  {
    String objType = null;
    int cmType = vxxTypeToCMType(vxxType);
    XMLAccessor xmlA =
      XMLAccessor.getXMLAccessorForType(cmType, client, cache);
    // A null accessor is turned into an assertion exception, so callers never get null back.
    if (xmlA == null)
    {
      throw new CMUtilAssertionException("Unable to create adapter for type: " + vxxType);
    }
    return xmlA;
  }
   
  /**
   * @return Our DBObjectAccessor
   */
  XMLAccessor getDBObjectAccessor()
  {
    return m_dbObj;
  }
  
  /** 
   * Constructor
   * 
   * @param tr pointer to the work item's container
   * @see TREngWorkItemKey#TREngWorkItemKey(int, String, String)
   */
  protected TREngDBObject(TREngTurboReorg tr, int type,
        String schema, String name)
  {
    super(type, schema, name);
    m_turboReorg = tr;
    // The suffix depends on the driver's mode at construction time, which sets the interim name
    // suffix for this object.
    if (getTurboReorg().isMaskInPlace()) {
       TR_RECO_SUFFIX = "$DMASK";
    }
    else {
       TR_RECO_SUFFIX = "$REORG";
    }
  }
  
   /**
    * @return The quoted version of this object's name
    */
   protected String getQuotedObjName()
   {
    return "\"" + getSchema() + "\".\"" + getName() + "\"";
   }
  
  /**
   * @return The unquoted version of this object's name
   */
  protected String getUnquotedObjName()
  {
    return getSchema() + "." + getName();
  }
  

  /**
   * @return This object's Turbo Reogrganizer 
   */
  protected TREngTurboReorg getTurboReorg()
  {
    return m_turboReorg;
  }
  
  /**
   * @see TREngEnvironment#getTargetDBAccess()
   */
  protected TRDBAccess getTargetDBAccess()
  {
    return m_turboReorg.getTargetDBAccess();
  }

  /**
   * @return True if this is a tablespace reorg
   */
  protected boolean isTablespaceReorg()
  {
    return m_turboReorg.isTablespaceReorg();
  }

  /**
   * @return True if this is an object reorg
   */
  protected boolean isObjectReorg()
  {
    return !isTablespaceReorg();
  }

  /**
   * @return True if the reorg is done in place
   */
  protected boolean isReorgInPlace()
  {
    return m_turboReorg.isReorgInPlace();
  }

  /**
   * @see XMLAccessorClient#getXslRoot()
   */
  public String getXslRoot()
  {
    return m_turboReorg.getXSLRoot();
  }
  
  /**
   * @see XMLAccessorClient#getServletContext()
   */
  public ServletContext getServletContext()
  {
    return m_turboReorg.getServletContext();
  }
  
  /**
   * @see XMLAccessorClient#getSXMLToDDLTransformParamFlags(int)
   */
  public int getSXMLToDDLTransformParamFlags(int type)
  {
    // Flags are combined by addition, so each added constant has to be a distinct bit; a type of 0
    // or 14 adds one extra bit.
    int flags = 2304;

    if (type == 0)
    {
      flags += 8388608;
    }
    else if (type == 14)
    {
      flags += 536870912;
    }
    // Exclude partitions when they are hidden:
    if (m_hidePartitions)
    {
      // Set when setPartitioned(false) is called, so unpartitioned objects leave out partition
      // clauses.
      flags += 268435456;
    }
    return flags;
  }

  /**
   * @see XMLAccessorClient#getTransformParamFlags(int, int)
   */
  public int getTransformParamFlags(int type, int transform)
  {
    return 0;
  }
  
  /**
   * @see XMLAccessorClient#getChangeMode()
   */
  public int getChangeMode()
  {
    return 0;
  }
  
  /**
   * @param hp TRUE when the object is partitioned.
   */
  protected void setPartitioned(boolean hp)
  {
    m_hidePartitions = !hp;
  }
  
  /**
   * @param schema Work item's schema
   * @param name Work item name
   * @return Newly created instance
   * @exception TRDBObjectException 
   * @exception CMUtilAssertionException 
   */
   protected XMLAccessor createDBObjectAccessor(String schema, String name)
    throws TRDBObjectException, CMUtilAssertionException
   {
     XMLAccessor theAccessor =
      getNewDBObjectAccessor(getType(), this,
        m_turboReorg.getDMStylesheetCache());
     try {
        // For change manager type 12 the accessor is read by the master table name and not by this
        // object's name, so this object must be a TREngMViewLogWorkItem.
        boolean mvLog = vxxTypeToCMType(getType())==12;
        if (mvLog)
          name = ((TREngMViewLogWorkItem)this).getMaster();
        theAccessor.initFromDatabase(
          m_turboReorg.getTargetCMConnection(), schema, 
          name, mvLog);
     } catch (SQLException se)
      {
        // SQL and accessor errors are rewrapped with only their message, so the original stack
        // trace is lost.
        throw new TRDBObjectException(se.getMessage());
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
      return theAccessor;
   }

  /**
   * Create DB object impl and cache w/DBObject.
   * 
   * @exception TRDBObjectException 
   * @exception CMUtilAssertionException 
   */
  void createDBObjectAccessor() 
    throws TRDBObjectException, CMUtilAssertionException
  {
    // Reads from the database only once; later calls reuse the cached accessor until it is
    // released.
    if (m_dbObj == null)
    {
      m_dbObj = createDBObjectAccessor(getSchema(), getName());
    }
  }

  /**
   * Release the cached accessor
   */
  void releaseDBObjectAccessor()
  {
    if (m_dbObj != null)
    {
      m_dbObj.releaseXML();
      m_dbObj = null;
    }
  }
  
  /**
   * @return Human-readable name of the object type
   * (e.g. "TABLE" or "INDEX"
   */
  protected abstract String getTypeName();

  /**
   * Generate the adapter instance for this object, if it has not already be done.
   * Returns the SQL statement for creating the object.
   * 
   * @param cacheAction Whether to leave/release/not create the object:
   * {@link #DO_NOT_CREATE_OBJ}, {@link #CREATE_AND_LEAVE_OBJ} or
   * {@link #CREATE_AND_RELEASE_OBJ}.
   * @return The create SQL statement
   */
  protected String getCreateSQL(int cacheAction)
    throws TRDBObjectException, CMUtilAssertionException
  {
      // Create the SQL, if it has not already been created:
      if (m_createSQL != null)
      {
        // The DDL is generated once, so later changes to the accessor do not affect SQL that was
        // already returned.
        return m_createSQL;
      }
        
      // Should already be created if needed, but...
      if (m_dbObj == null)
      {
        // With DO_NOT_CREATE_OBJ and no accessor, this throws rather than reading from the
        // database.
        CMUtilAssertionException.assertException(
          cacheAction != DO_NOT_CREATE_OBJ,
          "Tried to get create SQL before an object impl was created.");
          
        createDBObjectAccessor();
      }
      m_createSQL = generateCreateDDL();
      
      // Now, maybe releaseXML the DBObject to reduce the footprint:
      if (cacheAction == CREATE_AND_RELEASE_OBJ)
      {
        // The SQL stays cached after release, so later calls still succeed without the accessor.
        releaseDBObjectAccessor();
      }
      return m_createSQL;
  }
  
  /**
   * Generates the DDL.
   * Extracted from {@link #getCreateSQL(int)} so subclass overrides can
   * modify the generation algorithm but still take advantage of the
   * caching and other support code.
   */
  protected String generateCreateDDL()
  {
    // Uses transform 4, the DDL transform, both for the parameters and for the generation.
    int params = getTransformParams(vxxTypeToCMType(getType()), 4);
    return m_dbObj.generateDDL(4, params);
  }
  
  /**
   * Returns the transformation parameters for the object type
   * and the transform to perform.
   * @param objType Object type
   * @param transform Transform/conversion to perform
   * @return Properly constructed (or) flag settings
   */
  protected int getTransformParams(int objType, int transform)
  {
    int flags = 0;
    // Only the DDL transform gets flags by default;
    // subclasses may override.
    if (transform == 4)
    {
      flags = getSXMLToDDLTransformParamFlags(objType);
    }
    return flags;
  }
  
  /**
   * @return True if create SQL has been gleaned from source db
   */
  protected boolean createSQLExists()
  {
    return m_createSQL != null;
  }

  /**
   * Get QUOTED drop SQL.
   * @return SQL statement to execute to drop object
   */
  protected String getDropSQL()
  {
    return "DROP "+getTypeName()+" " + getQuotedObjName();
  }


  /**
   * @param oldName Old object name
   * @param newName New object name
   * @return ALTER (whatever) RENAME statement
   */
  protected String getRenameSQL(String oldName, String newName)
  {
    return "ALTER "+getTypeName()+" \"" + getSchema() + "\".\""
                                             + oldName + "\" RENAME TO \""
                                             + newName + "\"";
  }
  
  /**
   * Get Reorg name, cached/lazy-eval'd. 
   * 
   * @return A name that is unlikely to exist in the schema of the current object.
   */
   protected String getInterimObjectName()
   {
      if (m_interimObjectName == null)
      {
        String intName = getName();
        intName = getTempName(intName,
                              TR_RECO_SUFFIX,
                              24);
        
        // Names are keyed by type, schema and name, so the same name can be used under a different
        // type or schema.
        while (getTurboReorg().genNameInUse(getTypeName() + "." + getSchema()
                                                   + "." + intName,getUnquotedObjName()))
        {
          // Try some other name:
          intName = getGeneratedName(intName, TR_RECO_SUFFIX);
        }
        m_interimObjectName = intName;
        // The chosen name is reserved, so later objects in the same reorg skip it.
        getTurboReorg().addGenName(getTypeName() + "." + getSchema()
                             + "." + intName,getUnquotedObjName()); 
      }
      return m_interimObjectName;
   }

  /**
   * Convenience method.
   * Same as {@link #getGeneratedName(String, String)}.
   * 
   * @param oldString The root name to start with
   * @param tag The tag to append
   * @return Generated name.
   */
  public static String perturb(String oldString, String tag)
  {
    return getGeneratedName(oldString, tag);
  }


  /**
   * Convenience method to truncate then extend a string,
   * using a maximum name length of 24 bytes.
   * 
   * @param oldName String to be perturbed
   * @param tag Tag to be appended to the truncated string.
   * @return Perturbed String as per {@link #getTempName(String, String, int)}.
   */
   public static String getTempName(String oldName, String tag)
   {
     return getTempName(oldName,
                        tag,
                        24);
   }

  /**
   * Convenience method to truncate then extend a string.
   * The old string is truncated so that its UTF8 encoding
   * has at most maxObjNameBytes bytes.
   * The tag is truncated so that the result stays within 30 bytes.
   * 
   * @param objName String to be perturbed
   * @param tempSuffix Tag to be appended to the truncated string.
   * @param maxObjNameBytes The maximum number of bytes
   * for the name part.
   * @return Perturbed String.
   * 
   */
   public static String getTempName(String objName, String tempSuffix,
                                    int maxObjNameBytes)
   {
  	// Example: a 28-character ASCII name with a 24-byte limit keeps 24 bytes, and the suffix then
  	// gets at most 6 bytes to reach 30.
  	int strLen = 0;
  	int byteLen = 0;
  
  	try
  	{
  	  strLen = objName.length();	
  	  if (strLen > maxObjNameBytes)
  	    strLen = maxObjNameBytes;
  	  byteLen =
        objName.substring(0, strLen).getBytes("UTF8").length;
      // Multibyte characters can push the byte count over the limit, so characters are removed one
      // at a time until it fits.
      while (byteLen > maxObjNameBytes)
      {
        strLen --;
        byteLen =
          objName.substring(0, strLen).getBytes("UTF8").length;
      }
  	}
    catch (UnsupportedEncodingException e)
    {
  	  // If this happens, fall back to the character length
  	  strLen = objName.length();	
  	  if (strLen > maxObjNameBytes)
  	    strLen = maxObjNameBytes;
  	  // The fallback treats each character as one byte, which can exceed the byte limit for
  	  // non-ASCII names.
  	  byteLen = strLen;
    }
    
   // The suffix takes whatever is left of 30 bytes.
   int suffixLen = 30 - byteLen;

   // but never more than the suffix itself
   if (suffixLen > tempSuffix.length())
       suffixLen = tempSuffix.length();
   
    return objName.substring(0, strLen) + tempSuffix.substring(0, suffixLen);
  }


  /**
   * A method for appending a different number onto a name,
   * cumulatively.  I.e. if you already have a $11 on a
   * name AND you supply $ as a tag, then a $12 is gen'd.
   * 
   * @param objName The name to perturb
   * @param tag Tag to be (potentially) appended.
   * @return Perturbed name
   */
  protected static String getGeneratedName(String objName, String tag)
  {
    return getGeneratedName(objName, tag, 30);
  }
  
  /**
   * Generates a numbered name from a name and a tag.
   * 
   * @param objName Name to be perturbed
   * @param tag The (potential) previous tag at end of name, with serial
   * number after it.
   * @param maxLength Maximum length of the result.
   * @return Perturbed object name
   */
  protected static String getGeneratedName(String objName, String tag,
    int maxLength)
  {

    // First, look for postfix with numbers afterwards:
    int numberLoc = objName.lastIndexOf(tag);
    
    String prefix = objName;
    int newNum = 0;
    
    // Example: "EMP$REORG3" with tag "$REORG" gives prefix "EMP" and number 4; a tag with no
    // number after it gives 0.
    if (numberLoc != -1)
    {
      prefix = objName.substring(0, numberLoc);
      String afterTag = objName.substring(numberLoc + tag.length());
      try
      {
        newNum = Integer.parseInt(afterTag);
        newNum++;
      }
      catch (NumberFormatException nfE)
      {
        newNum = 0;
      }
    }
    String postfix = tag + newNum;
    // The prefix limit is maxLength minus the postfix length, so at the default 30 a 7-character
    // postfix leaves 23 bytes.
    return getTempName(prefix, postfix, maxLength - postfix.length());
  }
  
}
