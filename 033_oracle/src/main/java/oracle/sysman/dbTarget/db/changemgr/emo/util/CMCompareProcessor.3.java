package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;

public class CMCompareProcessor extends CMComparison
{
  private ResultSet m_leftDBRS = null;
  private ResultSet m_rightDBRS = null;
  
  private HashMap m_blStrValueHashMap = null;
  private HashMap m_blCRValueHashMap = null;
  private static final Category s_log = Category.getInstance(CMCompareProcessor.class);
  
  
  
  /**
  * <p>
  * Loads the objects of the previous comparison version. Without a baseline result set they are
  * stored as compare records in a hash map; otherwise they are compared against the baseline result set.
  */
  private void populateHashMapFromComp(ResultSet blRS, boolean dbOnRight) throws SQLException
  {
    m_blCRValueHashMap = new HashMap();
    int prevV = getPreviousVersion();
    Connection repConn = getReposConnection();
    
    OracleCallableStatement call = null;
    ResultSet rs = null;
    try
    {
      call = (OracleCallableStatement)repConn.prepareCall(
                                       "BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;");
      call.setString(1, getCMObjectID());
      call.setInt(2, prevV);
      // Parameters are bound by index; the cursor is registered as the out parameter at index 3
      // and read back with getCursor(3) after execute.
      call.setInt(4, 4);
      call.registerOutParameter(3, -10);
      call.execute();
      rs = call.getCursor(3);
      if (blRS == null)
      {
        while (rs.next())
        {
          // The key has the form type:schema:name, with an empty schema part for non-schema types;
          // processLeftovers splits it at the first and last colon.
          String mapKey = getTypeNameKey(rs.getInt(1), rs.getString(2), rs.getString(3));
          int state = rs.getInt(4);
          String leftHash = rs.getString(7);
          String rightHash = rs.getString(8);
          String grantsHash = rs.getString(9);
          String commentsHash = rs.getString(10);
          
          CompareRecord compRec = new CompareRecord(state, leftHash, rightHash, grantsHash, commentsHash);
          m_blCRValueHashMap.put(mapKey, compRec);
        }
      }
      else
      {
        // The cursor becomes the shared comparison result set that the compare loop advances, so
        // it must stay assigned while compareObjSequences runs.
        m_compRS = (OracleResultSet)rs;
        // The context passed on is 11 when the database is on the right and 12 otherwise;
        // initObjID and compareLoopFinding branch on these two values.
        int blSide = (dbOnRight)?11:12;
        compareObjSequences(blRS, rs, new Integer(blSide));
      } 
    }
    finally
    {
      // The cursor and statement are closed even when the comparison throws. m_compRS still refers
      // to the closed cursor afterwards.
      JDBCUtil.close(rs);
      JDBCUtil.close(call);
    }
  }
  
  /**
  * <p>
  * Fetches all objects from a database for the types in the typemask, narrowed by the
  * comparison mode. An MDAPI handle per type is set up and executed. Afterwards the
  * leftover objects are processed.
  */
  private void compareDBToHashMap(Connection dbConn, int mode, boolean dbOnRight) throws SQLException
  {
    int typemask = getTypemask(); 
    // Modes 3 and 4 narrow the typemask to a fixed subset of type bits; other modes keep every
    // requested type.
    if (mode == 3)
      typemask &= 0x7c000;
    else if (mode == 4)
    {
      int modNSmask = 1039360;
      typemask &= modNSmask;
    }
    
    try 
    {
    
    // Type numbers 0 to 19 match bit positions in the typemask; for example, bit 12 (value 4096)
    // selects materialized view logs.
    for (int t = 0; t <= 19; t++)
    {
      if (((1 << t) & typemask) != 0)
      {
        // MV logs are fetched per mapped schema by base object schema instead of through the
        // single schema filter below.
        if (t == 12)
          compareDBMVLogsToHashMap(dbConn, dbOnRight);
        else
        {
		CMMDCommandHandler mdHandler = new CMMDCommandHandler(dbConn);
		String tName = intTypeToMDAPIType(t);
		mdHandler.openNewHandleForType(tName);	
		mdHandler.setCount();
		mdHandler.setNLSDateFormat();
		
		boolean schemaType = false;
		// Non-schema types keep smode 3; schema types use 5 when the database is on the right and
		// 0 when it is on the left.
		int smode = 3;        
		if (SpecListDescriptors.isSchemaType(t))
		{
		  schemaType = true;
		  //Add a schema filter  
		  smode = (dbOnRight)?5:0;
		  String schemaExpr = null;
		  // With explicit schemas only the listed side's schemas are fetched; in include-all mode
		  // the stored list is excluded, or every schema matches when there is none.
		  if (!getIncludeAllMode())
		  {
		    String schemaList = (dbOnRight)?getRightSchemasList():getLeftSchemasList();
		    schemaExpr = "IN " + schemaList; 
		  }  
		  else if (getSchemaList() != null)
		    schemaExpr = "NOT IN " + getSchemaList();
		  else
		    schemaExpr = "LIKE '%'";
		    
		  mdHandler.setSchemaFilter(schemaExpr); 
		  
		  if (t == 11 && patternsUsed())
		  {
		    String patternFilter = getPatternClause("ku$.mview.vname");
		    mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
		  }
		  else if (t == 10 && patternsUsed())
		  {
		    String patternFilter = getPatternClause("ku$.name");
		    mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
		  }
		}
		
		//Exclude PUBLIC and _NEXT_USER
		if (t == 17)
		  mdHandler.setFilter("NAME_EXPR", "NOT IN ('PUBLIC', '_NEXT_USER')");
		  
		long handle = mdHandler.getHandle();
		fetchAndParseDefs(dbConn, handle, schemaType, tName, smode);
                // Type 16 is followed by an extra fetch of public objects with mode 3.
                if (t == 16)
                    fetchPublic(dbConn, 3);
                }
      }
    }
    }
    catch(SQLException e)
    {
        // The exception is rethrown after printing, so the clob statements are still closed in
        // finally and processLeftovers never runs on failure.
        e.printStackTrace();
        throw e;
    }
    finally
    {
      //Always close the clob statements
      closeClobStmts();
    }
    
    // Runs only after every type has been fetched, because only then are the map entries that no
    // database object matched known to be leftovers.
    processLeftovers(); 
  }
  
  /**
  * <p>
  * Retrieves materialized view logs according to the schema map. An MDAPI handle is set up
  * and executed for the MV log type per schema in the schema map, filtered by base object schema.
  */
  private void compareDBMVLogsToHashMap(Connection dbConn, boolean dbOnRight) throws SQLException
  {
    // The same mode convention as in compareDBToHashMap: 5 when the database is on the right and 0
    // otherwise.
    int smode = (dbOnRight)?5:0;
    
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(dbConn);
    mdHandler.setNLSDateFormat();
    
    String tName = intTypeToMDAPIType(12);
    String patternFilter = null;
    if (patternsUsed())
      patternFilter = getPatternClause("ku$.mviewlog.master");
    
    // When there is no schema map, no MV logs are fetched at all.
    if (getSchemaMapHashMap() != null)
    {
      // When the database is on the right, the target schemas (the map values) are used; otherwise
      // the source schemas (the map keys) are used.
      Collection schemas = (dbOnRight)?getSchemaMapHashMap().values():
                                        getSchemaMapHashMap().keySet();
      Iterator schemaIter = schemas.iterator();
      while (schemaIter.hasNext())
      {
        String schema = (String)schemaIter.next();
        // A new handle is opened for each schema, so filters from the previous iteration do not
        // carry over.
        mdHandler.openNewHandleForType(tName);
        // A null schema value leaves the handle without a base object schema filter.
        if (schema != null)
          mdHandler.setFilter("BASE_OBJECT_SCHEMA", schema);
      
        if (patternFilter != null)
          mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
        mdHandler.setCount();
        long handle = mdHandler.getHandle();
        fetchAndParseDefs(dbConn, handle, true, tName, smode);
      }
    }
  }
  
  /**
  * <p>
  * Handles the objects left over after the database pass. It is first determined which side
  * is baseline only and which is database only.
  * <p>
  * In the first version every leftover baseline object is added as a one-side object.
  * Otherwise each previous comparison record is examined: a record in the database-only state
  * is removed; a record in another state than the baseline-only state transitions to that state
  * and is added again; a modified baseline-only record is added again; other records are left as they are.
  */
  private void processLeftovers() throws SQLException
  {
    int dbOnlySide = 2;
    int blOnlySide = 1;
    // The defaults fit a baseline on the left and a database on the right; the sides swap only
    // when the database is left and the baseline right.
    if (leftDB() && rightBL())
    {      
      dbOnlySide = 1;
      blOnlySide = 2;
    }      
    
    Set compEntries = (isFirstVersion()) ? m_blStrValueHashMap.entrySet():
                                           m_blCRValueHashMap.entrySet();
    Iterator compIter = compEntries.iterator();
     
    while (compIter.hasNext())
    {
      Map.Entry entry = (Map.Entry)compIter.next();
      
      if (isFirstVersion())
      {
        String typeNameKey = (String)entry.getKey();
        int colonPos1 = typeNameKey.indexOf(':');
        int colonPos2 = typeNameKey.lastIndexOf(':');
        String typeName = typeNameKey.substring(0, colonPos1);
        int type = MDAPITypeToIntType(typeName);
        String objSchema = null;
        // An empty schema segment, where the two colons are adjacent, yields a null schema for
        // non-schema objects.
        if (colonPos2 > colonPos1 + 1)
          objSchema = typeNameKey.substring(colonPos1 + 1, colonPos2);
        String objName = typeNameKey.substring(colonPos2+1);
        String hashKey = (String)entry.getValue();
        
        // Only the baseline-only side carries the hash; the other side stays null.
        String leftHash = (blOnlySide == 1)? hashKey : null;
        String rightHash = (blOnlySide == 2)? hashKey : null;
        DocumentHolder dh = new DocumentHolder();
        CMDBObjID cmo = null;
        getOneObjDDL(cmo = new CMDBObjID(this, type, objSchema, objName), (blOnlySide == 2), dh);
        
        addNonMtimeObj(type, objSchema, objName, blOnlySide, leftHash, rightHash, null, 2, dh.theDocument);
      }
      else //Perform two-sided db objects check
      {

        CompareRecord compRec = (CompareRecord)entry.getValue();
        boolean remove = false;
        boolean add = false;
        
        // A record that was previously only on the database side was not matched in this pass, so
        // it no longer exists on either side and is dropped.
        if (compRec.getState() == dbOnlySide)
          remove = true;
        else if (compRec.getState() != blOnlySide)
        {
          // The record moves to baseline-only state, and the hash of the vanished database side is
          // cleared to keep state and hashes consistent.
          compRec.setState(blOnlySide);
          if (blOnlySide == 1)
            compRec.setRightHash(null);
          else
            compRec.setLeftHash(null);
          add = true;
        }
        else if (compRec.getModified())
          add = true; //No state transition but need to patch
        // Records that are already baseline-only and unmodified need no repository update.
        if (!remove && !add)
          continue;
        
        String typeNameKey = (String)entry.getKey();
        int colonPos1 = typeNameKey.indexOf(':');
        int colonPos2 = typeNameKey.lastIndexOf(':');
        String objSchema = null;
        if (colonPos2 > colonPos1 + 1)
          objSchema = typeNameKey.substring(colonPos1 + 1, colonPos2);
        String typeName = typeNameKey.substring(0, colonPos1);
        int type = MDAPITypeToIntType(typeName);
        String objName = typeNameKey.substring(colonPos2+1);
        if (remove)
          removeObjFromComparison(type, objSchema, objName);
        else
        {
          DocumentHolder dh = new DocumentHolder();
          CMDBObjID cmo = null;
          getOneObjDDL(cmo = new CMDBObjID(this, type, objSchema, objName), (blOnlySide == 2), dh);
          addNonMtimeObj(type, objSchema, objName, compRec.getState(), compRec.getLeftHash(),
                       compRec.getRightHash(), null, 1, dh.theDocument); 
        }
      }
    }  
  }
  
  
  /**
  * <p>
  * Initializes the CMO according to the comparison context, deferring to super's method
  * where the context allows it.
  */
  @Override
  protected void initObjID(int side, ResultSet rs, CMDBObjID cmo, Object context) throws SQLException
  {
    int cInt = ((Integer)context).intValue();
    if (cInt == 10)
    {
      // An empty result set marks the CMO invalid, which ends that side of the compare loop.
      if (rs.next())
      {
        cmo.setRType(2);
        cmo.setType(rs.getInt(1));//element type
        cmo.setGrantee(rs.getString(2));
        cmo.setPrivilege(rs.getString(3));
        //For comparison purposes, overwrite the record type of some element types.
	
        if (cmo.getType() == 5)
          cmo.setRType(3);
        else if (cmo.getType() == 8)
          cmo.setRType(5);
        else if (cmo.getType() == 9)
          cmo.setRType(6);
				
        if (cmo.getType() == 7)
        {
          // Type 7 reads column 4 as a long byte limit. Every other type reads the same column as
          // an int flag.
          cmo.setMaxbytes(rs.getLong(4));
          cmo.setRType(4);
        }
        else
          cmo.setFlag(rs.getInt(4));
        cmo.setValid(true);
      }
      else
        cmo.setValid(false);
    }
    else if (cInt == 3)
    {
      super.initObjID(side, rs, cmo, context);
      cmo.setType(3);
    }
    else if (cInt == 11 || cInt == 12)
    {
      //The left side is read through super; the other side from the comparison
      if (side == 1)
      {  
        Integer leftB = new Integer(2);
        super.initObjID(side, rs, cmo, leftB);
      }
      else
        initCompCMO(cmo);
    }    
    else if (rs != null)
      super.initObjID(side, rs, cmo, context);
    else
      initCompCMO(cmo);
  }
  
  /**
  * <p>
  * Handles one finding of the comparison loop. Init parameters and the first version are handled
  * directly; contexts 11 and 12 compare the baseline to the previous comparison; otherwise the
  * comparison method is chosen by whether both sides are dynamic or one side is static.
  */
  @Override
  protected void compareLoopFinding(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object context) throws SQLException 
  {
    int cInt = ((Integer)context).intValue();
    if (cInt == 13)
    {
      compareOneInitParam(finding, cmo1, cmo2, context);
    }
    else if (isFirstVersion())
    {
      // In the first version, finding 4 carries no object and is ignored; every other finding is
      // added as new with mode 2.
      if (finding != 4)
      {
        String leftMasterTable = null;
        String rightMasterTable = null;
        if (leftDB() && m_leftDBRS != null && (finding == 3 || 
                                                     finding == 1))
        {
          // Column 5 of a database-side result set holds the master table. On a non-database side
          // it holds a precomputed hash key instead, which is why the leftDB and rightDB checks
          // guard each read.
          leftMasterTable = m_leftDBRS.getString(5);//Must be in the same order as the query result set. 
        }
        if (rightDB() && m_rightDBRS != null && (finding == 3 || 
                                                      finding == 2))
        { 
          rightMasterTable = m_rightDBRS.getString(5);
        }
        addNewComparisonObject(finding, cmo1, cmo2, 2,
                               leftMasterTable, rightMasterTable);
      }
    }
    //NSBL to Comparison
    else if (cInt == 11 || cInt == 12)
    {
      compareLoopFindingNSBLtoComp(finding, cmo1, cmo2, cInt);
    }
    //Both sides dynamic
    else if (leftDynamic() && rightDynamic())
    {
      compareLoopFindingNeitherStatic(finding, cmo1, cmo2, context);
    }
    //One side static
    else if (finding != 4)
    {
      compareLoopFindingOneSideStatic(finding, cmo1, cmo2, context);
    }

  }
  
  /**
  * <p>
  * Compares the findings of two dynamic sides to the previous comparison records.
  * Comparison records ordered before the finding are removed, a matching record is checked
  * for changes, and a finding without a matching record is added as new.
  */
  private void compareLoopFindingNeitherStatic(int finding, CMDBObjID cmo1,
                                              CMDBObjID cmo2, Object context) throws SQLException
  {
    CMDBObjID findingCMO = null;
    if (finding == 2)
      findingCMO = cmo2;
    else
      findingCMO = cmo1;
    
    // Drains every comparison record that sorts before the current finding, each one being absent
    // from both sides now, so it is removed. Finding 4 drains all that remain. This relies on both
    // sequences sharing one sort order.
    while (m_compCMO.getValid() && (finding == 4 || m_compCMO.compareTo(findingCMO) < 0 ))
    {
      removeObjFromComparison(m_compCMO);
      initCompCMO();     
    }
    if (finding != 4)
    {
      if (m_compCMO.getValid() && m_compCMO.equals(findingCMO))
      {
        boolean changed = true; //Assume true
        boolean commentsCompared = false;
        int compState = m_compRS.getInt(4);
        // A one-side record that is matched by the same one-side finding is checked for content
        // change without a state change.
        if ((compState == 1 && finding == 1)
        || ((compState == 2) && (finding == 2)) ) 
        {
          // Timestamp-tracked types compare the last DDL time; non-timestamp, non-schema types
          // must compare hash keys instead.
          if(!isNonMTimeNonSchemaType(findingCMO.getType())) 
          {
            //Compare the timestamps; otherwise compare hash keys
            Timestamp compTS = (compState == 1)? m_compRS.getTimestamp(5) : 
                                                                            m_compRS.getTimestamp(6);
            if (findingCMO.sameDelta(compTS))//No change
              changed = false;
          }
          else //Non Schema
          {
            //Get the hash key from the result set or from the DDL
            String masterTable = null;
            String dbHashKey = null;
            if (finding == 1)
            {
              if (leftDB())
                masterTable = m_leftDBRS.getString(5);
              else
                dbHashKey = m_leftDBRS.getString(5);
            }
            else
            {
              if (rightDB())
                masterTable = m_rightDBRS.getString(5);
              else
                dbHashKey = m_rightDBRS.getString(5);
            } 
            XMLDocument dbDoc = null;
            if (dbHashKey == null)
            {
              DocumentHolder dh = new DocumentHolder();
              dbHashKey = getHashKey(findingCMO, (compState == 2), 
                                       dh, masterTable);
              dbDoc = dh.theDocument;
            }
            // Column 7 holds the left hash and column 8 holds the right; the one used follows the
            // previous state's side.
            String compHashKey = (compState == 1)? m_compRS.getString(7):
                                                                            m_compRS.getString(8);
            // The hash comes from the result set or from getHashKey, and it is assumed to be
            // non-null here.
            if (dbHashKey.equals(compHashKey))//No change
              changed = false;
            else
            {
              findingCMO.setHashKey(dbHashKey);
              findingCMO.setTimestamp(null);
              findingCMO.setDocument(dbDoc);
            }
          }
        }
        else if ((compState == 3 || 
                  compState == 4 || compState == 5)
                  && finding == 3)
        {
          if(!isNonMTimeNonSchemaType(cmo1.getType())) 
          {
            //Compare the timestamps and hash values; otherwise, compare hash keys and shred objects as necessary
            Timestamp leftCompTS = m_compRS.getTimestamp(5); //Note: result set col mapping must match query column list. 
            Timestamp rightCompTS = m_compRS.getTimestamp(6);
            // Equal timestamps on both sides mean neither object changed, which skips hashing.
            if (cmo1.sameDelta(leftCompTS) && cmo2.sameDelta(rightCompTS)) //No change
              changed = false;
          }
          //Regardless of content, compare hash values
          if (changed)
          {
           String leftCompHV = m_compRS.getString(7);
            String rightCompHV = m_compRS.getString(8);
            String leftHash = null;
            String leftDDL = null;
            XMLDocument leftDoc = null;
            DocumentHolder dh = new DocumentHolder();
            if (leftDB())
            {
              String leftMT = m_leftDBRS.getString(5);
              leftHash = getHashKey(cmo1, false, dh, leftMT);
              leftDDL = dh.theDDL;
              leftDoc = dh.theDocument;
              dh.clear();
            }
            else
              leftHash = m_leftDBRS.getString(5);
            String rightHash = null;
            String rightDDL = null;
            XMLDocument rightDoc = null;
            if (rightDB())
            {            
              String rightMT = m_rightDBRS.getString(5);
              rightHash = getHashKey(cmo1, true, dh, rightMT);
              rightDDL = dh.theDDL;
              rightDoc = dh.theDocument;
              dh.clear();
            }
            else
              rightHash = m_rightDBRS.getString(5);
              
            cmo1.setHashKey(leftHash);
            cmo1.setDocument(leftDoc);
            cmo2.setHashKey(rightHash);
            cmo2.setDocument(rightDoc);      
            // A null previous hash never matches, so such records always go through the detailed
            // comparison path.
            if ((leftCompHV != null && leftCompHV.equals(leftHash)) && (rightCompHV != null && rightCompHV.equals(rightHash)))
            {
              changed = false;//No change
              String commentsDiff = compareCommentsForObject(cmo1);
              String commentsHash = null;
              // If hashing fails, commentsHash stays null; it then counts as changed only when a
              // previous comments hash exists.
              if (commentsDiff != null)
              {
                try
                {
                  commentsHash = CMIOUtils.getEncodedKey(commentsDiff);
                }
                catch (NoSuchAlgorithmException e)
                {
                  if (s_log.isDebugEnabled())
                    s_log.debug("Caught NoSuchAlgorithmException\n"); 
                }
              }
              commentsCompared = true;
              m_differ.setCommentDiffsXML(commentsDiff);
              String compCommentsHash = m_compRS.getString(10);
              //Compare the hash
              if ((commentsHash != null && !commentsHash.equals(compCommentsHash)) || 
                  (compCommentsHash != null && !compCommentsHash.equals(commentsHash)))
                changed = true;
            } 
            else if (isNonMTimeNonSchemaType(cmo1.getType()))
            {
              // DDL built while hashing is reused; a DDL without a master table is fetched only
              // when it is missing.
              if (leftDoc == null) //If left was already constructed, it is used for actual comparison
              {
                getHashKey(cmo1, false, dh, null);
                leftDDL = dh.theDDL;
                leftDoc = dh.theDocument;
                dh.clear();
              }
              if (rightDoc == null)
              {
                getHashKey(cmo1, true, dh, null);
                rightDDL = dh.getUnmappedDDL();
                rightDoc = dh.theDocument;
              }
              int state = diffObjects(cmo1, leftDoc, rightDoc, leftDDL, rightDDL);
              addNonMtimeObj(cmo1.getType(), cmo1.getSchema(), cmo1.getName(), 
                                             state, cmo1.getHashKey(), cmo2.getHashKey(), null,
                                             1, leftDoc);
              // The object is already recorded by addNonMtimeObj, so the generic add below is
              // suppressed.
              changed = false;
            }
          }
        }
        //State "transition"
        if (isNonMTimeNonSchemaType(findingCMO.getType()) && (compState == 3 || 
                            compState == 4 || compState == 5)
                            && (finding == 1 || finding == 2) )
        {
          String hashKey = null; 
          //Get the hash key from the db object that has taken place of the comparison component object
          String masterTable = null;
          XMLDocument doc = null;
          if (finding == 1)
          {
            if (leftDB())
              masterTable = m_leftDBRS.getString(5);
            else
              hashKey = m_leftDBRS.getString(5);
          }
          else
          {
            if (rightDB())
              masterTable = m_rightDBRS.getString(5);
            else
              hashKey = m_rightDBRS.getString(5);
          }
          if (hashKey == null)
          {
            DocumentHolder dh = new DocumentHolder();
            hashKey = getHashKey(findingCMO, finding == 2, dh, masterTable);
            doc = dh.theDocument;
          }
          findingCMO.setHashKey(hashKey);
          findingCMO.setTimestamp(null);  //Null the time stamp since the object has transitioned
          findingCMO.setDocument(doc);
        }
        if (changed)
          addNewComparisonObject(finding, cmo1, cmo2, 1, commentsCompared);
     
        // The comparison cursor advances only after a matching record has been consumed.
        initCompCMO();
      }
      else
      {
        //Object is new to previous comparison
        if (!isNonMTimeNonSchemaType(findingCMO.getType()))
          addNewComparisonObject(finding, cmo1, cmo2, 2);
        else //Non Schema
        {
          DocumentHolder dh = new DocumentHolder();
          String leftHash = null;
          String leftDDL = null;
          XMLDocument leftDoc = null;
          // The default state 3 is always overwritten: to 1 or 2 by a one-side finding, or by
          // diffObjects for finding 3.
          int state = 3;
          if (finding == 1 || finding == 3)
          {
            // For a one-side finding on a non-database side, the precomputed hash is read from
            // column 5; finding 3 always computes the hash through getHashKey.
            if (!leftDB() && finding != 3)
              leftHash = m_leftDBRS.getString(5);
            else
            {  
              String leftMT = (leftDB())?m_leftDBRS.getString(5):null;
              leftHash = getHashKey(cmo1, false, dh, leftMT);
              leftDDL = dh.theDDL;
              leftDoc = dh.theDocument;
              dh.clear();
            }
            cmo1.setHashKey(leftHash);
            state = 1;
          }
          String rightHash = null;
          String rightDDL = null;
          XMLDocument rightDoc = null;
          if (finding == 2 || finding == 3)
          {
            if (!rightDB() && finding != 3)
              rightHash = m_rightDBRS.getString(5);
            else
            {
              String rightMT = (rightDB())?m_rightDBRS.getString(5):null;
              rightHash = getHashKey(cmo2, true, dh, rightMT);
              rightDDL = dh.getUnmappedDDL();
              rightDoc = dh.theDocument;
            }
            cmo2.setHashKey(rightHash);
            state = 2;
          }
          if (finding == 3)
            state = diffObjects(cmo1, leftDoc, rightDoc, leftDDL, rightDDL);
          
          XMLDocument oneSideDoc = null;  
          //leftDoc and rightDoc may be null here; the one-side document is then fetched
          if (finding == 1 || finding == 3)
          { 
            if (leftDoc != null)
              oneSideDoc = leftDoc;
            else
            {
              dh.clear();
              getOneObjDDL(findingCMO, false, dh);
              oneSideDoc = dh.theDocument;
            }
          }
          else if (finding == 2)
          {
            if (rightDoc != null)
              oneSideDoc = rightDoc;
            else
            {  
              dh.clear();
              getOneObjDDL(findingCMO, true, dh);
              oneSideDoc = dh.theDocument;
            }
          }
          addNonMtimeObj(findingCMO.getType(), findingCMO.getSchema(), findingCMO.getName(), 
                                     state, leftHash, rightHash, null, 2, oneSideDoc);
        }
      }
    }
    // The differ is reset for every finding, including finding 4, so diffs never leak into the
    // next object.
    m_differ.init(); //Clear any stored differ contents upon object transition
  }
  

}
