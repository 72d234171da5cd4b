package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;

/**
 * CMSynchSchemaWorkItem. Base class for SynchGen work items that are owned by a schema and 
 * therefore depend on their owner and on the objects listed for them in the baseline
 * dependencies.
 *
 * Subclasses include, among others:
 *
 *   Sequences               CMSynchSequenceWorkItem
 *   Stored objects          CMSynchStoredObjWorkItem
 *
 */
public abstract class CMSynchSchemaWorkItem extends CMSynchWorkItem
{

  /**
   * The schema as given to init(); getSchema() prefers the comparison result's schema when there
   * is one.
   */
  private String  m_schema;         // the schema this object lives in
  /**
   * Cached on first use by getQuotedSchema() and never refreshed, so a later change of comparison
   * result is not reflected.
   */
  private String  m_quotedSchema;   // the schema, with quotes, Oracle style. 
  private String  m_fullName;       // the catenation of the schema and name -- no quotes
  private String  m_quotedFullName; // the catenation of schema and name, with quotes
     
  //  init()
  //
  //  Initialize the work item with the given schema and name.
  
  protected void init(String schema, String name)
  {
    super.init(schema, name);
    m_schema = schema;

  } // init()
                     
  // getSchema()
  //
  // Get schema of this obj

  final String getSchema()
  {
    // With a comparison result, its schema wins over the one passed to init(), so callers see the
    // compared object's owner.
    CMCompResult cr = getCompResult();
    return (cr==null) ? m_schema : cr.getSchema();
  }

  // getQuotedSchema()
  //
  // Get quoted schema -- means the string starts and ends with quotes, Oracle-style

  final String getQuotedSchema()
  {
    // Built once and cached; the quotes are added around the raw schema without escaping any
    // quotes inside it.
    if(m_quotedSchema == null)
    {
      StringBuffer sb = new StringBuffer("\"");
      sb.append(getSchema());
      sb.append("\"");

      m_quotedSchema = new String(sb);
    }

    return m_quotedSchema;    
  }

  // getFullName()
  //
  // Get the schema plus the name, without quotes.

  String getFullName()
  {
    // Cached on first call; for schema "HR" and name "EMP" this yields "HR.EMP".
    if(m_fullName == null)
      m_fullName = getFullName(getSchema(), getName());

    return m_fullName;
  }

  // getFullName()
  //
  // Get the full name, given the pieces, no quotes.

  static String getFullName(String schema, 
                            String name)
  {
    return schema + "." + name;  
  }


  // getQuotedFullName()
  //
  // Get the full name, but with double quotes around schema and name.

  String getQuotedFullName()
  {
    // Cached on first call; for schema HR and name EMP this gives "HR"."EMP" with both parts
    // quoted.
    if(m_quotedFullName == null)
    {
      StringBuffer sb = new StringBuffer(getQuotedSchema());
      sb.append(".");
      sb.append(getQuotedName());

      m_quotedFullName = new String(sb);
    }

    return m_quotedFullName;
  }  


  // setInitialState()
  //                 
  // Set initial state for a workitem that has a comparison result.  If the object is only
  // on the target and target-only objects in source scope are to be dropped, mark it for dropping.
  
  protected void setInitialState()                     
  {
    CMCompResult cr = getCompResult();

    // Without a comparison result the state is left untouched, not even the superclass initial
    // state is set.
    if(cr!=null)
    {
      int compState = cr.getCompState();

      // All three conditions are needed: target-only state, the drop option, and the object
      // falling in source scope; otherwise the superclass decides.
      if (compState== 1
          && getSynchGen().getDropTargetOnlyObjects()
          && getSynchGen().isInSourceScope(this))
        // target-only object that we've been asked to drop
        setState(5);
      else
        super.setInitialState();
    }
  }

  // checkDependencies()
  //
  // Add a dependency on the owner (unless it's an Oracle-supplied user or role), then
  // load dependencies recorded in the baseline dependencies for the target and/or source side.

  protected void checkDependencies() throws SQLException                 
  {

    // The superclass dependencies are added first, before the owner and baseline dependencies.
    super.checkDependencies();
                                    
    // Oracle-supplied owners get no owner dependency, so no work item is looked up or created for
    // them.
    if(!CMSynchGenerator.isOracleUserOrRole(getSchema()))
    {                                // depend on the owner
      CMSynchWorkItem ownerWI = findDependencyObject(16, null, getSchema());
      addDependency(ownerWI, this, 1,
                    true, 2);
    }
    else
      diagOutput("...Skipping Oracle object owner " + getSchema());

    // The repository query runs only for types that can have baseline dependencies, once per side
    // the object exists on.
    if(CMProcessor.canHaveDbaDependencies(getType()))  // only check the repository if this type can have dba dependencies
    {

      if(onTarget())     // target-side baseline dependencies
      {
        RAW blID = getSynchGen().getTargetBaselineID();
        int blV   = getSynchGen().getTargetBaselineVersion();

        processDbaDependencies(1, blID, blV);
      }

      if(onSource())  // source-side baseline dependencies
      {
        RAW blID = getSynchGen().getSourceBaselineID();
        int blV   = getSynchGen().getSourceBaselineVersion();

        processDbaDependencies(2, blID, blV);
      }
    }

  } // checkDependencies()
  

  // processDbaDependencies()
  //
  // Process one object's worth of dependencies for the given 
  // baseline and version and for the target or source side 
  // as indicated, making records in our dependency table for
  // everything we depend on, and making impact records 
  // for anything that can't be handled.
  
  private void processDbaDependencies(int side, RAW blID, int blV)
    throws SQLException
  {
    Connection repConn = getSynchGen().getReposConnection();
    OracleCallableStatement depStmt = null;
    ResultSet rs = null;


    // The baseline stores source-side rows under the source schema name, so the target schema is
    // mapped back before querying.
    String sourceSchema = (side==2) ?
                           getSynchGen().mapTargetSchemaToSource(getSchema()) :
                           getSchema();

    try
    {
      // The same version is bound twice so only rows whose version range covers blV are returned.
      depStmt = (OracleCallableStatement) repConn.prepareCall(s_getDbaDepsSQL);
      depStmt.setRAW(1, blID);
      depStmt.setInt(2,blV);
      depStmt.setInt(3, blV);
      depStmt.setInt(4, getType());
      depStmt.setString(5, sourceSchema);
      depStmt.setString(6, getName());

      rs = depStmt.executeQuery();

      while (rs.next()) 
      {
        int refType        = rs.getInt(1);
        String refSchema   = rs.getString(2);
        String refName     = rs.getString(3);
        String depStrength = rs.getString(4);


        if(CMProcessor.isKnownType(refType))
        {                                  // on the source side, map the referenced schema to the target
          String targetRefSchema = refSchema;

          // Source-side references are mapped to the target schema so the dependency points at the
          // target-side work item.
          if(side==2)
          {
            targetRefSchema = getSynchGen().mapSourceSchemaToTarget(refSchema);

            // The mapping result is dereferenced here, so it must not return null for a source
            // schema.
            if(!targetRefSchema.equals(refSchema))  // if it's changed, report it
              reportMappedDependency(refType, refSchema, refName, targetRefSchema);
          }

          processDbaDependency(refType, targetRefSchema, refName, depStrength, side);
        }
        else
        {
          // dependency-only types must already exist on the target

          if(CMProcessor.isDependencyOnlyType(refType))
          {
            // Dependency-only types are never generated, so a missing one on the target is logged
            // as a user error rather than added as a dependency.
            if(!getSynchGen().targetObjectExists(refType, refSchema, refName)) 
            {                                        
              CMUtilComment comment   = new CMUtilComment("MISSING_DEP_ONLY_OBJ", CMSynchGenerator.intTypeToObjType(refType), refSchema+"."+refName);
              CMUtilComment adviseComment = 
                  new CMUtilComment("ADD_DEP_OBJ_AND_REGEN", CMSynchGenerator.intTypeToObjType(refType),
                                                             refSchema+"."+refName);

              logImpact("USER_ERR", "ERROR_SEV",
                        comment, adviseComment, getType(), getSchema(), getName());                    
            }
          }
          else
          {
            // Type 999 marks a reference to a non-existent object; it is only written to
            // diagnostics, while other unknown types are logged as system errors.
            if(refType != 999)  // type 999 is only reported in the diagnostics
              logImpact("SYSTEM_ERR", "ERROR_SEV",
                        new CMUtilComment("DEP_OBJ_UNKNOWN_TYPE", refSchema+"."+refName),
                        new CMUtilComment("SYNCH_NOT_HANDLE_DEP_TYPE"), getType(), getSchema(), getName());
            else
              diagOutput(getTypeName() + " " + getFullName() + " has a dba_dependency on " + 
                         "NON-EXISTENT object type with name "+ ((refSchema!=null)?refSchema+".":"") + refName);
          }
        }
      } // for each dependency
    }
    finally
    {
      // Closes the statement and result set even when a row's processing throws.
      JDBCUtil.close(depStmt, rs);
    }
    
  } // processDbaDependencies
                                     

  // reportMappedDependency()
  // 
  // This is called when the schema of a source-side dependency
  // is mapped to a differently named target schema.


  protected void reportMappedDependency(int refType, 
                                    String refSchema,
                                    String refName,
                                    String targetRefSchema)
    throws SQLException
  {
     // mapped into our own schema: the reference may fail; otherwise it probably fails

     if(targetRefSchema.equals(getSchema()))
     {
       // A reference mapped into this object's own schema is reported as one that may fail;
       // mapping elsewhere is reported as one that probably fails.
       logImpact("USER_ERR", "WARNING_SEV",
                 new CMUtilComment("DEP_OBJ_SCH_MAPPED_MAY_FAIL", CMSynchGenerator.intTypeToObjType(refType), 
                                                                refSchema+"."+refName, refSchema, targetRefSchema),
                 new CMUtilComment("CHECK_REF_IN_SCRIPT"), getType(), getSchema(), getName());
     }
     else
      logImpact("USER_ERR", "WARNING_SEV",
                 new CMUtilComment("DEP_OBJ_SCH_MAPPED_PROB_FAIL", CMSynchGenerator.intTypeToObjType(refType), 
                                                                refSchema+"."+refName, refSchema, targetRefSchema),
                 new CMUtilComment("CHECK_REF_IN_SCRIPT"), getType(), getSchema(), getName());
  }

  // processDbaDependency()
  //                
  // Process an individual dependency entry for one side, adding a dependency
  // on the referenced work item and returning that work item.
  

  protected CMSynchWorkItem processDbaDependency(int refType, 
                                                 String refSchema,
                                                 String refName,
                                                 String depStrength,
                                                 int side)
                                           throws SQLException
  {
     diagOutput(getFullName() + " has a " + 
                                ((side==2)? "source-side " : "target-side ") +
                                depStrength + " dependency on " + 
                                generateKey(refType, refSchema, refName));
     
     CMSynchWorkItem theWI = null;
     int depType    = getDepType(refType);
     boolean isHard = getDepIsHard(refType);   

     boolean foundDep = false;

     // Only source-side entries of objects not in comparison state 2 look for a matching
     // target-side dependency to merge.
     if(side==2 && getCompState()!=2)
     {
       // if the same dependency already exists from the target side, mark it as
       // applying to both sides rather than adding another one

       Vector parents = getParents();
       if(parents!=null)
       {
         for(int i=0; i < parents.size(); i++)
         {
           CMSynchDependency pDep = (CMSynchDependency) parents.elementAt(i);
       
           // Only target-side (1) dependencies of type 3 are merged; side 3 then marks the
           // dependency as holding for both sides.
           if(pDep.getDepSide()==1 &&  
             ( pDep.getDependType()==3 ))
           {
             CMSynchWorkItem parentWI = pDep.getParent();
              // Matches on type, schema and name so the same referenced object is not recorded
              // twice.
              if((parentWI instanceof CMSynchSchemaWorkItem) && (parentWI.getType()==refType) &&
                  ((CMSynchSchemaWorkItem)parentWI).getSchema().equals(refSchema) && (parentWI.getName().equals(refName)))
              {
                pDep.setDepSide(3);
                foundDep = true;
                theWI = parentWI;
                break;
              }
            
            }
          }
       }
     }

     // When no target-side match was merged, a new dependency with the given side and strength is
     // added.
     if(!foundDep)
     {
       CMSynchWorkItem wi = findDependencyObject(refType, refSchema, refName);
       addDependency(wi, this, depType, isHard, side, depStrength);

       theWI = wi;
     }

     return theWI;

  } // processDbaDependency()


  // getDepType()
  //
  // Get the dependency type based on the ref type. For some objects we
  // need to override this.

  protected int getDepType(int refType)
  {
    // Default dependency type 3 for every referenced type; subclasses override per reference.
    return 3;
  }


  // getDepIsHard()
  //
  // Is this dependency hard?  Default is no, override in
  // subclasses if you need others on a per object/type basis

  protected boolean getDepIsHard(int refType)
  {
    return false;
  }                      


  /**
   * Grants are keyed by themselves, so a grant equal to one already stored replaces it instead of
   * adding a duplicate.
   */
  void addObjectGrant(CMSynchObjectGrant grant)
  {
    if(m_grantsOnObject==null)
      m_grantsOnObject = new TreeMap();

    m_grantsOnObject.put(grant, grant);
  }
  
  // genLeft()
  //
  // Revoke the grants on this object (unless it's an artifact), then generate.


  public void genLeft()  throws SQLException, Exception
   {

     // Revokes come before the superclass generation of the left side; artifacts carry no grant
     // handling.
     if(!getIsArtifact())
       doRevokes();

     super.genLeft(); 

   }

   // genRight()
   //
   // Generate, issue the grants on this object, and compile any compilable children
   // that have a hard create-time dependency on us.


   public void genRight() throws SQLException, Exception
   {

     // Grants are issued only after the object itself is generated on the right side.
     super.genRight(); 

     if(!getIsArtifact())
       doGrants();


     // compile children with a hard dependency on us

     Vector cV = getChildren();
     if(cV!=null)
     {
       Iterator cI = cV.iterator();

       while(cI.hasNext())
       {
         CMSynchDependency cDep = (CMSynchDependency) cI.next();

         // Only type 3 dependencies recorded with strength "HARD" cause a recompile; a null
         // strength is skipped.
         if(cDep.getDependType()==3 &&
            cDep.getDependencyStrength()!=null &&
            cDep.getDependencyStrength().equals("HARD"))
         {
           CMSynchWorkItem child = cDep.getChild();

           // Only PL/SQL and trigger children are compiled; other child types are left alone.
           if(child instanceof CMSynchPLSQLWorkItem)
             ((CMSynchPLSQLWorkItem)child).compile();
           else if(child instanceof CMSynchTriggerWorkItem)
             ((CMSynchTriggerWorkItem)child).compile();
         }
       }
     }
   }     


   // doRevokes()
   //
   // Put a revoke for each grant recorded on this object.
   
   protected void doRevokes() throws SQLException
   {
     // With no grants recorded the map is null and nothing is put.
     if(m_grantsOnObject!=null)
     {
       Iterator grantsItr = m_grantsOnObject.values().iterator();
       while(grantsItr.hasNext())
       {
         CMSynchGrant grant = (CMSynchGrant) grantsItr.next();
         grant.putRevoke();
       }
     }
   }

   // doGrants()
   //
   // Put a grant for each grant recorded on this object.

   protected void doGrants() throws SQLException
   {
     if(m_grantsOnObject!=null)
     {
       Iterator grantsItr = m_grantsOnObject.values().iterator();
       while(grantsItr.hasNext())
       {
         CMSynchGrant grant = (CMSynchGrant) grantsItr.next();
         grant.putGrant();
       }
     }
   }

   /**
    * Rows are ordered by type, owner and name so dependencies are processed in a stable order.
    */
   private static String s_getDbaDepsSQL =
      "select referenced_type, referenced_owner, referenced_name, dependency_type from mgmt_cm_baseline_dependencies " +
      "where baseline_guid = ? and first_version <= ? and last_version >= ? " + 
      "and type = ? and owner = ? and name = ? order by referenced_type, referenced_owner, referenced_name"; 
       
   private TreeMap m_grantsOnObject = null;  // grants on this object, keyed by themselves
} // CMSynchSchemaWorkItem
