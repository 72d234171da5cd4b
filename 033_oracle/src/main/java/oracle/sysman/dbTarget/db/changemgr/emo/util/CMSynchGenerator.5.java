package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.BLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;

/**
 * Receives comparison results grouped by object type and builds synch work items from them. It
 * pulls in dependency objects from the source or target and attaches foreign keys from tables
 * outside the load set.
 */
public class CMSynchGenerator extends CMComparison implements CMImpactReporter, 
                                                              TRScriptOutputWriter, 
                                                              CMScriptGenerator,
                                                              CMFPClient

{
  //***********************************************************************
  //******   protected, private member vars / methods
  //***********************************************************************  
  
  private static String    s_getBLObjDef;
  private static final Category s_log;
  private long                  m_time;
  private int                   m_currentProcessingType = -1;

  /**
   * Callback method through which comparison results are reported to the generator.
   * If the comparison result indicates a state of both-different and the type supports it,
   * alter SXML is generated and parsed. Then a work item is created (or a provisional one
   * is taken over) to represent the object and added to the work item collection.
   * A null result finishes processing of the current type.
   */  

  void reportCompResult(CMCompResult cr) throws SQLException
  {
    // -1 marks that no result has arrived yet. Results must come grouped by type. Each change of
    // type runs the memory report and post-type processing for the type just finished, so
    // interleaved types would run them more than once.
    if (cr != null && m_currentProcessingType == -1)
    {
      // Startup: first call
      m_currentProcessingType = cr.getType();
      m_time = System.currentTimeMillis();
    }
    else if (cr == null || m_currentProcessingType != cr.getType())
    {
      // New Type processing starting
      // This code performs the following actions:
      //   o memory statistics reporting
      //   o out-of-scope foreign key processing for tables
      
      reportMemory(m_currentProcessingType);
      doPostTypeProcessing(m_currentProcessingType); 
      // A null result only finishes the current type; no work item is made for it.
      if (cr == null)
      {
        return;
      }
      m_currentProcessingType = cr.getType();
    }

    CMSynchWorkItem     wi;
    wi = null;

    // If relevant, generate ALTER and parse it
    
    if (cr.getCompState() == 4  &&
        cr.getDocument() != null &&
        canGenerateAlter(cr.getType()))
    {
      String       alterXml;
      XMLDocument  alterDoc;
      alterXml = generateDDL(6,  
                             cr.getType(), cr.getDocument(), 1599488);      

      if (alterXml != null)
      {
        alterDoc = null;
        try 
        {
          Reader r   = new StringReader(alterXml);
          alterDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
          r.close();
          if (getTestingMode())
          {
            diagOutput("Alter XML:");
            alterDoc.print(System.out);
          }
                         
          cr.setAlterSxmlDoc(alterDoc);
        }
        catch (Throwable t) 
        {
          // A parse failure is logged, not rethrown. The work item is still created, without an
          // alter SXML document.
          errorOutput("Caught Throwable while parsing Alter XML document:");
          t.printStackTrace();
        }
      }
      else
      {
        diagOutput("Alter XML null for both-different obj: "+ cr.getName());
      }
    }

    // Create the work item
    wi = null;
    
    boolean      wasProvisional;
    wasProvisional = false;

    // If we have any provisionals and this type can be a provisional
    // dependency, check to see if it matches up to any.
    
    if (provisionalWorkItemsExist() &&
        CMSynchWorkItem.canBeProvisionalDependency(cr.getType()))
    {
      String       key;
      key = CMSynchWorkItem.generateKey(cr.getType(),cr.getSchema(),cr.getName()); 
      // A provisional work item is already in the work item collection, so it is only taken off
      // the provisional list, not added again.
      wi = getProvisionalWorkItem(key);
      if (wi != null)
      {
        // We have a provisional! Set the compResult and take it
        // out of the provisional list. It should be added already:
        wi.setCompResult(cr);
        removeProvisionalWorkItem(key);
        wasProvisional = true;
      }
    }
    
    if (wi == null)
    {
      // None found or no provisionals in existence. Make the work item
      // and add it normally.
      wi = CMSynchWorkItem.createWorkItem(cr,this);
      addWorkItem(wi);
    }

    // If it was provisional, there may be provisional dependents
    // waiting to be connected to it.
    // Finish synching it!

    wi.initialProcess();
    
    
    // Only comparison states 3 and 4 synch dependents.
    if (cr.getCompState() == 3  || 
        cr.getCompState() == 4)
    {
      // Get the dependents:
      
      wi.synchDependents(false);
    }

    if (wasProvisional) 
    {
      wi.processProvisionalDependents();
    }


  }

  /**
   * Output memory usage, perform GC.
   */

  private void reportMemory(int type)
  {
    // Free memory is reported in whole MB, e.g. 52428800 bytes / 1048576 = 50 MB; the second
    // reading follows System.gc().
    System.out.println(
      "Following initial processing of type " + intTypeToObjType(type) +
      ", Java free memory is: "+(Runtime.getRuntime().freeMemory()/1048576L)+" MB.");
    System.gc();
    System.out.println(
      "...after garbage collection, Java free memory is: "+
      (Runtime.getRuntime().freeMemory()/1048576L)+" MB.");
    elapsedTime("processing type " +intTypeToObjType(type), 0L); 
  }

  /**
   * Perform any additional postprocessing required after all objects of a given type
   * have been compared
   */
  
  private void doPostTypeProcessing(int type) throws SQLException
  {
    switch(type)
    {
      // Type 0 work items are cast to table work items, and out-of-scope foreign keys are gathered
      // once all of them have been compared.
      case 0:
        getOutOfScopeForeignKeys();
        break;
      default:
        break;
    }
  }

  /**
   * Create CMSynchForeignKeyConstraints for foreign key constraints on tables outside
   * the load set that reference tables within it, and attach them to the referenced
   * tables' work items.
   */

  private void getOutOfScopeForeignKeys() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    
    try
    {
      // Outside a change plan, one query covers all referenced tables and each parent is looked up
      // by key. In a change plan, each table work item is queried in turn and passed in as the
      // parent.
      if (!isFromChangePlan())
      {
        stmt = getTargetConnection().prepareStatement(getOOSForKeySQL());
        rs   = stmt.executeQuery();
        
        if (rs.next())
        {
          // createOneOutOfScopeFK reads the current row and leaves the cursor on the first row of
          // the next constraint, or after the last row. This loop ends only because that call
          // always advances the cursor. The query must return all rows of one constraint next to
          // each other.
          while(!rs.isAfterLast())
          {
            
            String       referencedOwner;
            String       referencedName;
            String       referringOwner;
            String       referringName;
            String       constraintName;
      
            // The column layout is shared with createOneOutOfScopeFK: 1-2 are the referenced owner
            // and table, 3-4 the referring owner and table, and 5 the constraint name. Columns 7
            // and 15 are the column pair, 9-14 the constraint settings, and 16 the name kind.
            referencedOwner   = rs.getString(1);
            referencedName    = rs.getString(2);
            referringOwner    = rs.getString(3);
            referringName     = rs.getString(4);
            constraintName    = rs.getString(5);

            // Create a FK constraint object; this advances the result set
            // past all rows of the constraint
            
            CMSynchForeignKeyConstraint  fkCons;
            
            fkCons = createOneOutOfScopeFK(constraintName, 
                                           referringOwner,referringName, 
                                           referencedOwner, referencedName,rs);
            if (fkCons != null)
            {
              // Attach the FK constraint to the parent WI
            
              attachOOSForeignKey(fkCons, null);
            }
          }
        }
      }
      else
      {
        // Changeplan: use table WIs.
        
        String  key;
        HashMap twis = getWorkItemsOfType(0);
        if (twis != null)
        {
          Iterator     twiIter;
          twiIter = twis.values().iterator();
          while (twiIter.hasNext())
          {
            CMSynchTableWorkItem twiParent = (CMSynchTableWorkItem)twiIter.next();
            int parentState = twiParent.getState();
            // Only parent tables in states 3, 4 or 5 are searched for out-of-scope references; for
            // the others the query is not run.
            if (parentState != 3 &&
                parentState != 5 &&
                parentState != 4)
            {
              continue;
            }

            stmt = getReffingTblsForOneTableStmt();
        
            String                       referencedOwner;
            String                       referencedName;

            referencedOwner = twiParent.getSchema();
            referencedName  = twiParent.getName();
                
            stmt.setString(1,referencedOwner);
            stmt.setString(2,referencedName);
        
            rs = stmt.executeQuery();
        
            if (rs.next())
            {
              // Same columns as the query for all tables, restricted to one
              // referenced schema/table. References from tables that are
              // themselves part of the synch are skipped.
            
              String                       referringOwner;
              String                       referringName;
              String                       constraintName;
              String                       prevReferringName;
              String                       prevReferringOwner;
              boolean                      newReferringTable;

              prevReferringName  = null;
              prevReferringOwner = null;
            
              while(!rs.isAfterLast())
              {
                referringOwner = rs.getString(3);
                referringName  = rs.getString(4);
                constraintName = rs.getString(5);
                
                newReferringTable = false;
                // prevReferringName starts null, so the first row always counts as a new referring
                // table. Referring owner and name must be non-null here.
                if (!referringName.equals(prevReferringName) ||
                    !referringOwner.equals(prevReferringOwner))
                {
                  newReferringTable = true;
                  prevReferringOwner = referringOwner;
                  prevReferringName  = referringName;
                }
                
                if (newReferringTable)
                {
                  // Has this referring table been pulled into the synch? Then skip its rows.
                  
                  key = CMSynchWorkItem.generateKey(0,referringOwner,referringName);
                  CMSynchWorkItem reffingWI = (CMSynchWorkItem)twis.get(key);
                  if (reffingWI != null && reffingWI.isFromSynch())
                  {
                    // This skips every remaining row of this referring table, so it depends on
                    // rows being grouped by referring owner and name. The continue re-tests
                    // isAfterLast, and the row it stops on is then seen as a new referring table.
                    while(rs.next() &&
                          rs.getString(3).equals(referringOwner) &&
                          rs.getString(4).equals(referringName))
                      ;
                    continue;
                  }
                }
            
                // Create a FK constraint object
              
                CMSynchForeignKeyConstraint  fkCons;
                fkCons = createOneOutOfScopeFK(constraintName, 
                                               referringOwner,referringName, 
                                               referencedOwner, referencedName,rs);
              
                if (fkCons != null)
                {
                  // Attach the FK constraint to the parent WI
            
                  attachOOSForeignKey(fkCons, twiParent);
                }
              }
            }
            
            // For next table
            JDBCUtil.close(rs);
          
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  //Create a FK constraint object, add its details, and read the column lists
  
  private CMSynchForeignKeyConstraint  
    createOneOutOfScopeFK(String constraintName, 
                          String referringOwner, String referringName, 
                          String referencedOwner, String referencedName,ResultSet rs) 
    throws SQLException
  {  
    CMSynchForeignKeyConstraint  fkCons;
      
    // All fields come from the current result set row; no document is attached.
    fkCons = new CMSynchForeignKeyConstraint(null,null);
    fkCons.setName(constraintName);
    fkCons.setSynchGen(this);
    fkCons.setOwnerSchema(referringOwner);
    fkCons.setOwnerName(referringName);
    fkCons.setReferencedSchema(referencedOwner);
    fkCons.setReferencedName(referencedName);
    fkCons.setDeleteRule(rs.getString(9));
    fkCons.setEnable(rs.getString(10));
    fkCons.setDeferrable(rs.getString(11));
    fkCons.setDeferred(rs.getString(12));
    fkCons.setValidate(rs.getString(13));
    fkCons.setRely(rs.getString(14));
    // Column 16 must be non-null; any value other than "GENERATED NAME" marks the name as not
    // generated.
    String gen = rs.getString(16);
    boolean isGen = gen.equals("GENERATED NAME");

    fkCons.setIsGeneratedName(isGen);
    
    // Now handle column, referenced-column list
            
    do
    {
      fkCons.addColumn(1, rs.getString(7));
      fkCons.addReferencedColumn(1, rs.getString(15));

      diagOutput("Found OOS foreign key constraint " +constraintName);
      diagOutput(" Owned by "+ referringOwner +"."+ referringName +", column "+ rs.getString(7));
      diagOutput(" Referencing "+ referencedOwner +"."+ referencedName +", column "+ rs.getString(15));
                
    }
    // Reading continues while the constraint name and referring owner stay the same. A constraint
    // on two columns yields two rows, and so two addColumn/addReferencedColumn calls, in the order
    // the query returns them. Callers rely on the cursor being left on the next constraint's first
    // row, or after the last row.
    while (rs.next() &&
           constraintName.equals(rs.getString(5)) &&
           referringOwner.equals(rs.getString(3)));

    return fkCons;
  }
                
  /**
   * Add an FK constraint object to the work item of the in-scope table it references
   */  

  private void attachOOSForeignKey(CMSynchForeignKeyConstraint fkCons, 
                                   CMSynchTableWorkItem parentTwi) throws SQLException
  {
    // If we're not changeplan, we have to look up the parent
    // work item: changeplan passes it in.
    
    String parentKey = null;

    if (parentTwi == null)
    {
      // When no parent is passed in, the key is built from the constraint's referenced schema and
      // table as a type 0 work item.
      parentKey = CMSynchWorkItem.generateKey(0,
                                              fkCons.getRefSchema(1),
                                              fkCons.getRefTable(1));
      parentTwi = (CMSynchTableWorkItem)getWorkItem(parentKey);
    }
    
    if (parentTwi != null)
    {
      // Add the constraint
      
      parentTwi.addReferringFKConstraint(fkCons, 1);
      
      CMSynchColumnConstraint refCons =
        fkCons.getRefConstraint(1);
      
      if (refCons != null)
      {
        // A referenced constraint on side 3 gets create DDL only when its state is 4 or higher,
        // and the FK takes that state. Any other side means the referring schema must be in scope,
        // and this is logged as a fatal user error.
        if (refCons.getSide() == 3)
        {
          // Generate the create DDL if the referenced constraint's state requires it
              
          int refConsState = fkCons.getRefConstraint(1).getState();
          if (refConsState >= 4)
          {
            fkCons.setState(refConsState);
            fkCons.generateCreateDDL();
          }
        }          
        else
        {
          // No good: the FK's owning schema has to be included in scope
          
          logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment("OOS_FK_MISMATCH",fkCons.getName(), parentTwi.getFullName(), fkCons.getName()),
                    new CMUtilComment("INCLUDE_SCHEMA_IN_SCOPE", fkCons.getOwnerSchema()),
                    0/*Global*/,fkCons.getOwnerSchema(),fkCons.getOwnerName()
                    );

        }
      }
      else
      {
        diagOutput("System ERROR: No matching target-side constraint found "+
                   "for out-of-scope FK constraint "+ fkCons.getName() +
                   " on parent table "+parentTwi.getFullName());
      }

      return;
    }

    // This is reached only when no parent was passed in and none was found by key, so parentKey is
    // set here.
    diagOutput("System ERROR: Unable to find in-scope parent "+parentKey+" "+
               "for out-of-scope constraint "+ fkCons.getName() +
               " owned by table "+ fkCons.getRefSchema(1)+"."+
               fkCons.getRefTable(1));
    
  }

  /**
   * Determine if an object (of type, schema, name) exists on the target database
   */
  
  boolean targetObjectExists(int type, String schema, String name) 
    throws SQLException
  {
    boolean objExists = false;
    
    PreparedStatement stmt;
    ResultSet         rs;
    stmt = null;
    rs   = null;

    try
    {
      stmt = getExistenceStmtForObject(getTargetConnection(), type,schema,name);
      // A type with no existence statement counts as not existing; any returned row means the
      // object exists.
      if (stmt != null)
      {
        rs = stmt.executeQuery();
      }
      objExists =  ( rs != null &&  rs.next() );
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    return objExists;
  }

  /**
   * Whether alter SXML can be generated for objects of the given type
   */

  private boolean canGenerateAlter(int objType)
  {
    // Types 10 and 4 never get alter SXML, and type 18 always does, whatever sxmlSupported
    // returns.
    if (objType == 10 || objType == 4)
    {
      return false;

    }
    else if (objType == 18)
    {
      return true;
    }

    return sxmlSupported(objType);
    
  }

  /**
   * Get a SynchWorkItem created from a target-side object. This method 
   * is used to force creation of in-scope objects that exist in the target
   * but not the source, and/or have dependencies that must be added to 
   * the synch plan. The WI is dummied up, then added, and optionally the work 
   * item's dependent synch method is called, which may in turn result in 
   * further work items being added.
   */

  CMSynchWorkItem findAndAddTargetObject(int type, String schema, String name, boolean synchDependents)
    throws SQLException
  {
    CMSynchWorkItem theWI = null;
    
    if (targetObjectExists(type,schema,name))
    {
      theWI = CMSynchWorkItem.createWorkItem(type, schema, name, this);
      // The item is added before its dependents are synched, so it is already in the collection
      // while they are processed. Null is returned when the object is not on the target.
      theWI.setState(1);
      theWI.setIsCreated(true);
      addWorkItem(theWI);
      
      if (synchDependents)
      {
        theWI.synchDependents(true);
      }

      diagOutput("Adding dependency object "+ theWI.getFullName() + " from target.");
    }
    return theWI;
  }

  /**
   * Get a SynchWorkItem created from a source-side object. This method 
   * is used to force creation of in-scope objects that exist in the source
   * but not the target, and/or have dependencies that must be added to 
   * the synch plan. If the document is found, the WI is dummied up using 
   * it, then added and its object dependents are gathered, 
   * which may in turn result in further work items being added.
   */
  
  CMSynchWorkItem findAndAddSourceObject(int type, String schema, String name)
    throws SQLException
  {
    if (CMProcessor.isKnownType(type) == false)
    {
      // Can happen, e.g. when a possible granted dependency is of a type
      // that is not processed
      
      return null;
    }
    
    CMSynchWorkItem theWI = null;
    XMLDocument     doc   = getSourceDefinitionDoc(type,schema,name);

    if (doc != null)
    {
      // initFromXML runs before addWorkItem, and object dependents are gathered before
      // initialProcess.
      theWI = CMSynchWorkItem.createWorkItem(type, schema, name, this);
      theWI.setDocument(doc);
      theWI.setState(2);
      theWI.initFromXML();
      addWorkItem(theWI);
      
      theWI.getObjectDependents(2, true);

      diagOutput("Adding dependency object "+ theWI.getFullName() + " from source.");
      
      theWI.initialProcess();
    }
    else
    {
      // These mapped names are used only for the diagnostic message.
      String  unmappedSchema = mapTargetSchemaToSource(schema);
      String  unmappedName   = mapTargetSchemaToSource(name);
      
      diagOutput("Did not find dependency object "+
                 CMSynchWorkItem.generateKey(type, unmappedSchema, unmappedName) + " in source.");
    } 
    return theWI;
  }

  /**
   * Get the definition of an object from the source (baseline or database)
   */
  
  XMLDocument getSourceDefinitionDoc(int type, String schema, String name)
    throws SQLException
  {
    XMLDocument  doc;
    doc = null;
    
    // Get the object
    
    Reader r;
    r = null;
    
    String  unmappedSchema = schema;
    String  unmappedName   = name;
    boolean mapSchemas = hasSchemaMapEntries();
    if (mapSchemas)
    {
      // Names passed in are target-side, while the baseline or source database holds source-side
      // names. With a schema, only the schema is mapped; a type 16 object without one has its name
      // mapped instead.
      if (schema != null)
      {
        unmappedSchema = mapTargetSchemaToSource(schema);
      }
      else if (type == 16)
      {
        unmappedName   = mapTargetSchemaToSource(name);
      }
    }
    
    // A source type other than "B" or "D" leaves the reader null, so null is returned.
    if (getSourceType().equals("B"))
    {
      // Get from baseline:
      BLOB    xmlBlob;
      xmlBlob = null;
      
      Connection repConn = getReposConnection();
      OracleCallableStatement call;
      call = null;
      
      try 
      {
        // Out parameter 1 receives the definition BLOB. Parameters 2 to 6 select it by source ID,
        // version, type, schema and name.
        call = (OracleCallableStatement)repConn.prepareCall(s_getBLObjDef);
        call.registerOutParameter(1,java.sql.Types.BLOB);
        
        call.setRAW(2,getSourceID());
        call.setInt(3,getSourceVersion());
        call.setInt(4,type);
        call.setString(5,unmappedSchema);
        call.setString(6,unmappedName);
      
        call.execute();
        xmlBlob = call.getBLOB(1);
        // The stored definition is compressed
        InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
        try 
        {
          // The text is read as UTF-8, falling back to the platform default charset only if UTF-8
          // is unsupported.
          r =  new InputStreamReader(is,"UTF-8");
        }
        catch (UnsupportedEncodingException e) 
        {
          r =  new InputStreamReader(is);
        }
      }
      catch (java.sql.SQLException e)
      {
        // Oracle error 1403 (no data found) means the object is not in the baseline and yields a
        // null document; any other SQL error propagates.
        if (e.getErrorCode() != 1403)
        {
          throw e;
        }
        // Else: pass back null
      }
      finally
      {
        JDBCUtil.close(call);
      }
    }
    else if (getSourceType().equals("D"))
    {
      // Get from database
      
      r = getDefinitionForObject(getSourceConnection(), type, unmappedSchema, unmappedName);
    }

    if (r != null)
    {
      if (sxmlSupported(type))
      {
        int flags = getTransformParamFlags(type,3);
        doc = getSXMLDocFromFullXML(r,type,flags,mapSchemas);
      }
      else
      {
        try 
        {
          if (mapSchemas)
          {
            r = schemaMapFullXML(r,type);
          }
          // A parse failure is swallowed, logged only at debug level, and yields a null document.
          doc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
        }
        catch (Throwable t) 
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Caught Throwable in findAndAddSourceObject()\n");
            s_log.debug( t.toString());
          }
        }      
      }
    }
    return doc;
  }
  
  /**
   * Run proper query against the target to get the definitions
   * of existing objects
   */
  
  XMLDocument getTargetDefinitionDoc(int type, String schema, String name)
    throws SQLException
  {
    XMLDocument  doc;
    doc = null;
    
    // Get the object
    
    Reader r; 
    r = getDefinitionForObject(getTargetConnection(), type, schema, name);
    
    if (r != null)
    {
      if (sxmlSupported(type))
      {
        int flags = getTransformParamFlags(type,3);
        // Target definitions already carry target names, so no schema mapping is applied.
        doc = getSXMLDocFromFullXML(r,type,flags,false);
      }
      else
      {
        try 
        {
          doc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
        }
        catch (Throwable t) 
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Caught Throwable in findAndAddSourceObject()\n");
            s_log.debug( t.toString());
          }
        }      
      }
    }

    return doc;
  }
  /**
   * Get a list of grants from the source for a grantable object
   */
  
  Vector findSourceGrants(int type, CMSynchGranteeWorkItem participantWI, boolean autoIncluded)
    throws SQLException
  {
    // Null, not an empty Vector, is returned when the participant's type has no source grants.
    if (!sourceGrantsAvailable(participantWI.getType()))
    {
      return null;
    }

    String   participant = participantWI.getName();
    Vector   theGrants = new Vector();
    
    String unmappedParticipant = participant;
    if (hasSchemaMapEntries())
    {
      unmappedParticipant = mapTargetSchemaToSource(participant); 
    }

    PreparedStatement           stmt;
    ResultSet                   rs;
    stmt = null;
    rs   = null;
    
    try
    {
      // The source baseline is read unless the participant was auto-included and the source is a
      // database. With any other source type, rs stays null and no grants are found.
      if (!autoIncluded || getSourceType().equals("B"))
      {
        stmt = getBaselineComboGrantsStmt(unmappedParticipant, getSourceBaselineID(), getSourceVersion());
        rs = stmt.executeQuery();
      }
      else if (getSourceType().equals("D"))
      {
        stmt = getDatabaseComboGrantsStmt(unmappedParticipant, getSourceConnection());
        rs = stmt.executeQuery();
      }

      // System privilege and role grants
      
      CMSynchGrant       grant;
      grant = null;

      while (rs != null && rs.next())
      {
        int    grantType;
        String privOrRoleName;
        boolean regrant;
        
        grantType      = rs.getInt(1);
        privOrRoleName = rs.getString(3);
        regrant = false;
        
        switch(grantType)
        {
          case 4:
          
            grant = new CMSynchSysPrivGrant(participantWI, privOrRoleName);
            // Bit 1 of column 4 sets the regrant flag, e.g. 3 gives true and 2 gives false.
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          case 5:
  
            grant = new CMSynchRoleGrant(participantWI, privOrRoleName, false);
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          default:
            diagOutput("Unknown grant type: "+ grantType);
            break;
        }
        if (grant != null)
        {
          grant.setRegrant(regrant);
          theGrants.addElement(grant);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    // Now get the object grants made to the participant, and for a
    // participant of type 16 also those made by it.

    PreparedStatement dbObjsStmt, blObjsStmt;
    dbObjsStmt = blObjsStmt = null;

    try
    {
      boolean isBL = false;
      if (!autoIncluded || getSourceType().equals("B"))
      {
        blObjsStmt = getBaselineObjGrantsStmt(unmappedParticipant, getSourceBaselineID(), getSourceVersion(),true);
        rs = blObjsStmt.executeQuery(); 
        // isBL tells addObjectGrants that the rows come from a baseline query.
        isBL = true;
      }
      else if (getSourceType().equals("D"))
      {
        dbObjsStmt = getDatabaseObjGrantsStmt(unmappedParticipant, getSourceConnection(),true);
        rs = dbObjsStmt.executeQuery(); 
      }
      
      if (rs != null)
      {
        addObjectGrants(rs, participantWI, theGrants, isBL, true,"SOURCE");
      }
      // These are closed before the variables are reused for the second query, so the first
      // query's resources are released.
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
      
      // Type 16 participants also get the object grants made by them, selected by the false flag.
      if (participantWI.getType() == 16)
      {
        if (!autoIncluded || getSourceType().equals("B"))
        {
          blObjsStmt = getBaselineObjGrantsStmt(unmappedParticipant, getSourceBaselineID(), getSourceVersion(),false);
          rs = blObjsStmt.executeQuery(); 
          isBL = true;
        }
        else if (getSourceType().equals("D"))
        {
          dbObjsStmt = getDatabaseObjGrantsStmt(unmappedParticipant, getSourceConnection(),false);
          rs = dbObjsStmt.executeQuery(); 
        }
        if (rs != null)
        {
          addObjectGrants(rs, participantWI, theGrants, isBL,false,"SOURCE");
        }
        JDBCUtil.close(dbObjsStmt);
        JDBCUtil.close(blObjsStmt);
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
    }
    
    return theGrants;
  }

  /**
   * Get a list of grants from the target for a grantable object
   */

  Vector findTargetGrants(int type, CMSynchGranteeWorkItem participantWI, boolean autoIncluded)
    throws SQLException
  {
    String   participant = participantWI.getName();
    Vector   theGrants = new Vector();
    

    PreparedStatement           stmt;
    ResultSet                   rs;
    stmt = null;
    rs   = null;
    
    try
    {
      // Target grants come from the target baseline unless the participant was auto-included, then
      // from the target database. Participant names are not mapped here.
      if (!autoIncluded)
      {
        stmt = getBaselineComboGrantsStmt(participant, getTargetBaselineID(), getTargetBaselineVersion());
        rs = stmt.executeQuery();
      }
      else
      {
        stmt = getDatabaseComboGrantsStmt(participant, getTargetConnection());
        rs = stmt.executeQuery();
      }

      // System privilege and role grants
      
      CMSynchGrant       grant;
      grant = null;
      
      while (rs.next())
      {
        int    grantType;
        String privOrRoleName;
        boolean regrant;
        
        grantType      = rs.getInt(1);
        privOrRoleName = rs.getString(3);
        regrant = false;
        
        switch(grantType)
        {
          case 4:
          
        
            grant = new CMSynchSysPrivGrant(participantWI, privOrRoleName);
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          case 5:
  
            grant = new CMSynchRoleGrant(participantWI, privOrRoleName, true);
            regrant = (     (rs.getInt(4) & 1) == 1);
      
            break;
          default:
            diagOutput("Unknown grant type: "+ grantType);
            break;
        }
        
        if (grant != null)
        {
          grant.setRegrant(regrant);
          theGrants.addElement(grant);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    // Now get the object grants made to the participant, and for a
    // participant of type 16 also those made by it.

    PreparedStatement dbObjsStmt, blObjsStmt;
    dbObjsStmt = blObjsStmt = null;

    try
    {
      boolean isBL = false;
      if (!autoIncluded)
      {
        blObjsStmt = getBaselineObjGrantsStmt(participant, getTargetBaselineID(), getTargetBaselineVersion(),true);
        rs = blObjsStmt.executeQuery(); 
        isBL = true;
      }
      else
      {
        dbObjsStmt = getDatabaseObjGrantsStmt(participant, getTargetConnection(),true);
        rs = dbObjsStmt.executeQuery(); 
      }
    
      addObjectGrants(rs, participantWI, theGrants, isBL, true,"TARGET");
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
      
      if (participantWI.getType() == 16)
      {
        if (!autoIncluded)
        {
          blObjsStmt = getBaselineObjGrantsStmt(participant, getTargetBaselineID(), getTargetBaselineVersion(),false);
          rs = blObjsStmt.executeQuery(); 
          isBL = true;
        }
        else
        {
          dbObjsStmt = getDatabaseObjGrantsStmt(participant, getTargetConnection(),false);
          rs = dbObjsStmt.executeQuery(); 
        }
        addObjectGrants(rs, participantWI, theGrants, isBL,false,"TARGET");
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(dbObjsStmt);
      JDBCUtil.close(blObjsStmt);
    }

    return theGrants;
  }
  
}
