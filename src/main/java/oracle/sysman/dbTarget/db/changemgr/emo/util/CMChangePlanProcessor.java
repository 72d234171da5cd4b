/*
 * Replays a stored change plan against a target database and records, for each change item, how it
 * compares with that target. process() loads the schema remapping and scope-spec flags for the
 * synchronization id, which setSynchID must have set beforehand. It then reads the plan's change
 * items from the repository, inflates and parses each compressed XML definition, and dispatches on
 * the item type to the add, modify or drop handler. Each handler builds an accessor initialized
 * from the target, compares or applies the plan's document, fills an ApplyChangeItemResult, and
 * usually inserts a synch object row holding the compressed document. addChangeItemResult then
 * writes the outcome to a report table and keeps it in memory; the two cached insert statements
 * are shared across items and closed when process() ends.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.cpapi.ApplyChangeItemResult;
import oracle.sysman.dbTarget.db.changemgr.emo.cpapi.ChangePlanAccessException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.ApplyOneDiffResult;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorClient;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorSettings;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;

/**
 * The CMProcessor hooks at the end of the class return null or do nothing; all repository work is
 * driven by process() and the private handlers.
 */
public class CMChangePlanProcessor extends CMProcessor
{
  /**
   * The target connection must be an OracleConnection or the cast throws ClassCastException; the
   * second client wraps the given one and is used only when schema mappings are applied to plan
   * documents.
   */
  public CMChangePlanProcessor(int        in_changePlanID,
                                String     in_execID,
                                Connection in_reposConn,
                                Connection in_targetConn,
                                XMLAccessorClient in_accessorClient,
                                Locale in_locale)
  {
    super(null, in_execID, in_reposConn, in_accessorClient.getServletContext(), in_locale);
    m_changePlanID = in_changePlanID;

    m_targetConn = new CMConnection((OracleConnection)in_targetConn);
    m_accessorClient = in_accessorClient;
    m_cipAccessorClient = new XMLAccessorClientCIP(in_accessorClient);
  }

  /**
   * Must be called before process(), because the schema map query, the scope-spec query and every
   * insert bind this value.
   */
  public void setSynchID(RAW in_synchID)
  {
      m_synchID = in_synchID;
  }

  /**
   * Items are processed in the query's order (type, schema with nulls first, name), so the results
   * Vector follows that order; any failure from a handler aborts the remaining items.
   */
  public void process() throws SQLException, Exception
  {

    // Must run first: it creates m_schemaMapHashMap, and mapSchema would throw
    // NullPointerException on a null map.
    initSchemaMap();
    initScopeSpecFlags();

    // Only clients implementing XMLAccessorSettings are configured; bit 0x10 of the flags selects
    // constraint matching by name, e.g. flags 0x13 gives true and 0x0F gives false, and with no
    // flags row m_ssFlags stays 0.
    if (m_accessorClient instanceof XMLAccessorSettings)
    {
      XMLAccessorSettings xas = (XMLAccessorSettings)m_accessorClient;
      xas.setGenerateComments(true);
      xas.setMatchConstraintsByName((m_ssFlags & 0x10) > 0);
    }

    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)getReposConnection().prepareCall(s_changeItemsQuery);
      stmt.setInt(1, m_changePlanID);
      rs = (OracleResultSet)stmt.executeQuery();
      while (rs.next())
      {
        int    objType = rs.getInt(1);
        String objSchema = rs.getString(2);
        String objName = rs.getString(3);
        String addnlInfo = rs.getString(4);
        int    ciType = rs.getInt(5);
        String ciDesc = rs.getString(6);

        BLOB xmlBlob = rs.getBLOB(7);
        XMLDocument xmlDoc = null;
        // A null sxml_document column leaves xmlDoc null; the drop handler checks for that
        // explicitly before comparing.
        if (xmlBlob != null)
        {
          // Documents are stored deflate-compressed, as addItemToSynch writes them, and decoded as
          // UTF-8, falling back to the platform charset only if UTF-8 is unsupported.
          InputStream xmlis = new InflaterInputStream(xmlBlob.getBinaryStream());
          Reader r = null;
          try
          {
            r = new InputStreamReader(xmlis, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            r = new InputStreamReader(xmlis);
          }
          try
          {
            xmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r, true, false);
          }
          finally
          {
            // Closing the reader also closes the inflater and the BLOB stream, and runs even if
            // parsing throws.
            r.close();
          }


          // Apply Schema Mappings to each xml document
          if (m_hasMappedEntries)
          {
            // Uses the wrapping client rather than m_accessorClient, and is skipped when every
            // mapping row had identical schemas.
            XMLAccessor xa = XMLAccessor.getXMLAccessorForType(objType, xmlDoc, m_cipAccessorClient);
            xa.applySchemaMap(m_schemaMapHashMap);
          }
        }

        // The result keeps the plan's original schema; it is remapped only when written out in
        // addChangeItemResult.
        ApplyChangeItemResult cir = new ApplyChangeItemResult(ciType, intTypeToMDAPIType(objType), objName, objSchema, ciDesc);

        /* the cke may not have entered the add info for a mview log, so check for one to be safe */
        /* (need to check: it may not exist, or it may be null) */
        if (objType == 12 && addnlInfo == null)
        {
            PreparedStatement mvStmt = null;
            ResultSet         mvRS = null;
            try
            {
                // Looks up the log's master table in the target under the mapped owner; with no
                // row addnlInfo stays null and getXMLAccessor then skips initFromDatabase for this
                // item.
                mvStmt = m_targetConn.prepareStatement(s_getMVLogMTbleQuery);
                mvStmt.setString(1, mapSchema(objSchema));
                mvStmt.setString(2, objName);
                mvRS = mvStmt.executeQuery();
                if ( mvRS != null && mvRS.next() )
                {
                    addnlInfo = mvRS.getString(1);
                }
            }
            finally
            {
                JDBCUtil.close(mvStmt, mvRS);
            }
        } 
        
        // Type 1 is add, 2 modify and 3 drop; any other value runs no handler, yet the result is
        // still recorded below.
        switch (ciType)
        {
          case 1:
            processAddChangeItem(objType, objSchema, objName, addnlInfo, xmlDoc, cir);
            break;

          case 2:
            processModifyChangeItem(objType, objSchema, objName, addnlInfo, xmlDoc, cir);
            break;

          case 3:
            processDropChangeItem(objType, objSchema, objName, addnlInfo, xmlDoc, cir);
            break;

        }

        addChangeItemResult(cir);

      }
    }
    catch (ChangePlanAccessException cpae)
    {
      // Callers see a plain Exception that carries the access exception as its cause.
      throw new Exception("ChangePlanAccessException", cpae);
    }
    finally
    {
      // The cached insert statements live for a single run and are closed here along with the
      // items query.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(m_addChangeItemStmt);
      JDBCUtil.close(m_addProcessCIResultStmt);
    }
  }

  public Vector getChangeItemResults()
  {
    return m_changeItemResults;
  }

  /**
   * Maps plan schema (right_schema) to destination schema (left_schema), keeping only rows where
   * they differ: rows (HR, HR) and (HR2, HR) yield just HR mapped to HR2, and m_hasMappedEntries
   * becomes true.
   */
  private void initSchemaMap() throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)getReposConnection().prepareCall(s_schemaMapQuery);
      stmt.setRAW(1, m_synchID);
      rs = stmt.executeQuery();
      m_schemaMapHashMap = new HashMap();
      if (rs != null)
      {
        while (rs.next())
        {
          String destSchema = rs.getString(1);
          String cpSchema = rs.getString(2);
          if ( !destSchema.equals(cpSchema) )
          {
              m_hasMappedEntries = true;
              m_schemaMapHashMap.put(cpSchema, destSchema);
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Reads the flags of the scope spec linked to this synchronization; only the first row is used.
   */
  private  void initScopeSpecFlags() throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)getReposConnection().prepareCall(s_getScopeSpecFlags);
      stmt.setRAW(1, m_synchID);
      rs = stmt.executeQuery();
      if (rs != null && rs.next() )
      {
          m_ssFlags = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


    /**
     * Outcomes: target has the object and compareDefinition returns true, giving conflict result
     * 2, comp state 4 and the differences document stored; target has it and compare returns
     * false, giving result 1 and state 3; target lacks it, giving result 0 and state 2. A synch
     * row is inserted in all three cases.
     */
    private void processAddChangeItem(int        objType,
                                      String     objSchema,
                                      String     objName,
                                      String     addnlInfo,
                                      XMLDocument sxmlDoc,
                                      ApplyChangeItemResult cir) throws SQLException, Exception
    {

        String mappedSchema = mapSchema(objSchema);
        XMLAccessor xa = getXMLAccessor(objType, mappedSchema, objName, addnlInfo);

        if (xa != null)
        {
            boolean excluded = false;

            int objState;
            XMLDocument synchDoc;
            // Presence in the target is judged by whether initialization from the database
            // produced a document.
            if (xa.getDocument() != null)
            { // object exists in target database

                if (xa.compareDefinition(sxmlDoc))
                {
                    // The differences document, not the plan's definition, is what gets stored in
                    // the synch row for a conflict.
                    XMLDocument diffDoc = xa.getDifferencesDocument();
                    cir.setDifferencesDoc(diffDoc);
                    objState = 4;
                    synchDoc = diffDoc;
                    
                    s_log.info("Add Change Item conflict:");
                    s_log.info(getDocString(diffDoc));

                    cir.setResult(2);
                }
                else
                {
                    objState = 3;
                    excluded = false;
                    cir.setResult(1);
                    synchDoc = sxmlDoc;
                }
            }
            else
            { // object unknown to target

                objState = 2;
                excluded = false;
                synchDoc = sxmlDoc;
                cir.setResult(0);
            }

            addItemToSynch(objState, objType, mappedSchema, objName, addnlInfo, excluded, synchDoc);
            cir.setSynchObjectAdded(!excluded);
        }
    }

/**
 * Runs only when the target has the object, otherwise result 3 and no synch row. With SXML support
 * the plan's document is applied as diffs, and any diff with a nonzero conflict type makes the
 * result 4; e.g. conflict types 0, 0, 5 give 4, all zero gives 0. A null or empty diff array means
 * nothing changed: no row is inserted and synchObjectAdded is false. Without SXML support the
 * plan's document is stored as is with result 0.
 */
private void processModifyChangeItem(int        objType,
                                      String     objSchema,
                                      String     objName,
                                      String     addnlInfo,
                                      XMLDocument sxmlDoc,
                                      ApplyChangeItemResult cir) throws SQLException, Exception
    {

        String mappedSchema = mapSchema(objSchema);
        XMLAccessor xa = getXMLAccessor(objType, mappedSchema, objName, addnlInfo);

        if (xa != null)
        {
            if (xa.getDocument() != null)
            {
              boolean excluded = false;
              boolean noDiffs = false;
              XMLDocument resultDoc = null;

              int result = 0;

              if (xa.sxmlSupported())
              {
                ApplyOneDiffResult diffResults[] = xa.applyDiffs(sxmlDoc);
                // Taken after applyDiffs so the stored document is the accessor's document in the
                // state applyDiffs left it.
                resultDoc = xa.getDocument();

                if ( diffResults != null && diffResults.length > 0 )
                {
                  for ( int ii=0; ii<diffResults.length; ii++ )
                  {
                    ApplyOneDiffResult odr = diffResults[ii];
                    // if there is any conflict the final result is CONFLICT
                    if ( odr.getConflictType() != 0 )
                    {
                        result = 4;
                    }
                  }

                  if (result == 4)
                  {                      
                    s_log.info("Modify Change Item conflict(s):");
                    s_log.info(getDocString(xa.getDocument()));
                  }

                  cir.setDiffResults(diffResults);
                }
                else
                {
                  noDiffs = true;
                }
              }
              else
              {
                resultDoc = sxmlDoc;
              }

              cir.setResult(result);

              if (!noDiffs)
              {
              
                cir.setSynchObjectAdded(!excluded);
                // Inserted with comp state 4.
                addItemToSynch(4, objType, mappedSchema, objName, addnlInfo, excluded, resultDoc);
                cir.setSynchObjectAdded(true);
              }
              else
              {
                cir.setSynchObjectAdded(false);
              }
            }
            else
            {
                cir.setResult(3);
                cir.setSynchObjectAdded(false);
            }
        }
    }

/**
 * When the target has the object, a null plan document or a compare returning false gives result
 * 0; a compare returning true gives conflict result 2 with the differences document attached and
 * logged. Either way a row with comp state 1 is inserted holding the plan's document. A target
 * without the object gives result 3 and no row.
 */
private void processDropChangeItem(int        objType,
                                      String     objSchema,
                                      String     objName,
                                      String     addnlInfo,
                                      XMLDocument sxmlDoc,
                                      ApplyChangeItemResult cir) throws SQLException, Exception
    {

        String mappedSchema = mapSchema(objSchema);
        XMLAccessor xa = getXMLAccessor(objType, mappedSchema, objName, addnlInfo);

        if (xa != null)
        {
            if (xa.getDocument() != null)
            {
                boolean excluded = false;

                XMLDocument synchDoc = null;
          
                // Short-circuit evaluation keeps a null document from ever reaching
                // compareDefinition.
                if (sxmlDoc == null || !xa.compareDefinition(sxmlDoc))
                {
                  cir.setResult(0);
                  excluded = false;
                  synchDoc = sxmlDoc;
                }
                else
                {
                  XMLDocument diffDoc = xa.getDifferencesDocument();
                  cir.setDifferencesDoc(diffDoc);
                  synchDoc = diffDoc;
                  cir.setResult(2);
                  s_log.info("Drop Change Item conflict:");
                  s_log.info(getDocString(diffDoc));
                }

                addItemToSynch(1, objType, mappedSchema, objName, addnlInfo, excluded, sxmlDoc);
                cir.setSynchObjectAdded(!excluded);
            }
            else
            {
                cir.setResult(3);
                cir.setSynchObjectAdded(false);
            }
        }
    }
    
/**
 * Names without a mapping come back unchanged: with HR mapped to HR2, "HR" returns "HR2" and
 * "SCOTT" returns "SCOTT"; a null schema returns null.
 */
private String mapSchema(String origSchema)
{
    String mappedSchema = (String)m_schemaMapHashMap.get(origSchema);
    return (mappedSchema == null) ? origSchema : mappedSchema;
}

/**
 * Used only for logging; returns null if printing throws IOException.
 */
private String getDocString(XMLDocument doc)
{
    String docString = null;

    try
    {
        StringWriter sw = new StringWriter();
        doc.print(new PrintWriter(sw));
        docString = sw.toString();
    }
    catch (IOException e) {}    // ignore

    return docString;
}

/**
 * Creates a fresh accessor per item; for object type 12 the target object is looked up by the name
 * in addnlInfo rather than objName. A null name skips initialization, and both creation and
 * initialization failures become plain Exceptions that end process().
 */
private XMLAccessor getXMLAccessor(int        objType,
                                     String    mappedSchema,
                                     String    objName,
                                     String    addnlInfo) throws SQLException, Exception
    {
        XMLAccessor xa = XMLAccessor.getXMLAccessorForType(objType, m_accessorClient);
        if (xa != null)
        {
            String name = objName;
            if (objType == 12)
            {
                name = addnlInfo;
            }

            if (name != null)
            {
                try
                {
                    xa.initFromDatabase(m_targetConn, mappedSchema, name, true);
                }
                catch (XMLAccessorException xae)
                {
                    throw new Exception("XMLAccessorException while initializing from database", xae);
                }
            }
        }
        else
        {
            throw new Exception("Failed to create XMLAccessor");
        }

        return xa;
    }

/**
 * The PL/SQL block inserts the row with an empty BLOB and returns its locator through parameter 9;
 * the document is then deflated into that locator. Autocommit is switched off first so executing
 * the insert does not commit before the BLOB content is written, letting row and content commit
 * together.
 */
private void addItemToSynch(int         itemState,
                                int         objType,
                                String      objSchema,
                                String      objName,
                                String      addnlInfo,
                                boolean     excluded,
                                XMLDocument sxmlDoc) throws SQLException, Exception
    {
        OracleCallableStatement stmt = getAddToSynchStmt();

        boolean wasAutoCommit = getReposConnection().getAutoCommit();
        if (wasAutoCommit)
        {
            getReposConnection().setAutoCommit(false);
        }

        stmt.setRAW(1, m_synchID);
        stmt.setInt(2, itemState);
        stmt.setInt(3, objType);
        if (objSchema != null)
        {
            stmt.setString(4, objSchema);
        }
        else
        {
            stmt.setNull(4, Types.VARCHAR);
        }
        stmt.setString(5, objName);

        if (addnlInfo != null)
        {
            stmt.setString(6, addnlInfo);
        }
        else
        {
            stmt.setNull(6, Types.VARCHAR);
        }

        // Excluded is stored as 1 or 0, and the version number is always 1.
        stmt.setInt(7, excluded ? 1 : 0);
        stmt.setInt(8, 1);
        stmt.registerOutParameter(9, Types.BLOB);

        stmt.execute();

        // When the document is null, the row is committed here only if autocommit was on;
        // otherwise it stays pending until a later commit.
        if (sxmlDoc != null)
        {
            // The locator returned by the insert's returning clause, written in place below.
            Blob xmlBlob = stmt.getBlob(9);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try
            {
                try
                {
                    // The whole document is serialized in memory before compression; UTF-8 matches
                    // the decoding in process().
                    sxmlDoc.print(baos, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    sxmlDoc.print(baos);
                }

                // Writing starts at the first byte; closing the deflater flushes the last
                // compressed block and must happen before the commit.
                DeflaterOutputStream z = new DeflaterOutputStream(xmlBlob.setBinaryStream(1));
                z.write(baos.toByteArray());
                z.close();

                // Commits even when autocommit was originally off, so any other pending work on
                // the repository connection is committed too.
                getReposConnection().commit();
            }
            catch (java.io.IOException ioe)
            {
                // An IOException rolls back unconditionally before being wrapped.
                getReposConnection().rollback();
                throw new Exception("IOException trying to save defn to synch", ioe);
            }
            catch (SQLException se)
            {
                // Restoring autocommit below would commit the row written so far.
                if (wasAutoCommit)
                    getReposConnection().rollback();
                throw se;
            }
            finally
            {
                // Autocommit is restored on every path through this branch, including failures.
                getReposConnection().setAutoCommit(wasAutoCommit);
            }
        }
        else if (wasAutoCommit)
        {
            // No document to write, so the insert alone is committed when autocommit had been on.
            getReposConnection().commit();
            getReposConnection().setAutoCommit(true);
        }
    }

    /**
     * Prepared once and reused for every item; every call rebinds all nine parameters after
     * clearing.
     */
    private OracleCallableStatement getAddToSynchStmt() throws SQLException
    {
        if (m_addChangeItemStmt == null)
        {
            m_addChangeItemStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addSynchItemDML);
        }

        m_addChangeItemStmt.clearParameters();

        return m_addChangeItemStmt;
    }
    
    
/**
 * Keeps the result in memory and inserts a report row; the schema is remapped so the report names
 * the destination schema, and the object type is converted back to its integer code. No commit is
 * issued, so the insert follows the connection's current autocommit setting.
 */
private void addChangeItemResult(ApplyChangeItemResult cir) throws SQLException
    {
        m_changeItemResults.addElement(cir);

        OracleCallableStatement stmt = getAddProcessCIResultStmt();

        stmt.setInt(1, m_changePlanID);
        stmt.setRAW(2, m_synchID);
        stmt.setInt(3, MDAPITypeToIntType(cir.getObjectType()));
        if (cir.getObjectSchema() != null)
        {
          String schema = cir.getObjectSchema();
          String mappedSchema = mapSchema(schema);
          
          stmt.setString(4, mappedSchema);
        }
        else
        {
            stmt.setNull(4, Types.VARCHAR);
        }
        stmt.setString(5, cir.getObjectName());
        stmt.setInt(6, cir.getItemAction());

        if (cir.getDescription() != null)
        {
            stmt.setString(7, cir.getDescription());
        }
        else
        {
            stmt.setNull(7, Types.VARCHAR);
        }

        stmt.setInt(8, cir.getResult());

        stmt.execute();
    }

/**
 * Same lazy prepare-and-reuse pattern as the synch insert statement, with eight parameters rebound
 * per call.
 */
private OracleCallableStatement getAddProcessCIResultStmt() throws SQLException
    {
        if (m_addProcessCIResultStmt == null)
        {
            m_addProcessCIResultStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addProcessCIResultDML);
        }

        m_addProcessCIResultStmt.clearParameters();

        return m_addProcessCIResultStmt;
    }

    protected String getSSIDCall()
    {
        return null;
    }

    protected void getInfo() throws SQLException {}

    protected String getAddNewVersionCallSQL()
    {
        return null;
    }

    protected String getGetPrevVersionSQL()
    {
        return null;
    }
    
    protected String getSetDateSQL()
    {
        return null;
    }
    
    protected String getSetJobExecIdSQL()
    {
        return null;
    }
    
    protected String getGetPrevExecIdSQL()
    {
        return null;
    }

    /**
     * Parse results are ignored; this processor does not take part in parsing.
     */
    void reportParseResult(int in_flag, int in_type, String in_schema, String in_name, Timestamp in_lastDDL,
                            String in_hashKey, String in_rowXML, String in_addnlInfo) throws SQLException
    {
    }

  /**
   * Bound as the change plan key for the items query and each report row.
   */
  private int            m_changePlanID;
  private RAW            m_synchID = null;
  private CMConnection   m_targetConn;
  private XMLAccessorClient  m_accessorClient;
  /**
   * Wraps m_accessorClient and is used only to build accessors for applying schema mappings.
   */
  private XMLAccessorClient m_cipAccessorClient;

  /**
   * Results in processing order; getChangeItemResults returns this same instance.
   */
  private Vector         m_changeItemResults = new Vector();
  private OracleCallableStatement m_addChangeItemStmt = null;
  private OracleCallableStatement m_addProcessCIResultStmt = null;
  /**
   * True only when at least one mapping row had differing schemas.
   */
  private boolean m_hasMappedEntries = false;
  /**
   * Plan schema to destination schema; null until initSchemaMap runs.
   */
  private HashMap m_schemaMapHashMap = null;
  /**
   * Scope-spec flags; stays 0 when no row is found.
   */
  private int     m_ssFlags = 0;
    
  /**
   * Sorting puts items with a null schema first within each object type.
   */
  private static final String s_changeItemsQuery = 
    "select object_type, object_schema, object_name, " +
         "  addnl_info, change_item_type, change_item_description, sxml_document " +
         "from mgmt_cm_c_p_chng_items " +
         "where change_plan_id = ? " +
         "order by object_type, object_schema nulls first, object_name"; 

  private static final String s_schemaMapQuery =
    "SELECT left_schema, right_schema FROM mgmt_cm_schema_maps " +
         "WHERE owner_id = hextoraw(?)";
         
    /**
     * The anonymous block's nine placeholders follow the positions bound in addItemToSynch; source
     * and target hash values are inserted as null.
     */
    private static final String s_addSynchItemDML =
    "declare " +
        "  procedure add_chng_item " +
        "( " +
        "    p_synch_id in raw, " +
        "    p_comp_state in number, " +
        "    p_object_type in number, " +
        "    p_object_schema in varchar2, " +
        "    p_object_name in varchar2, " +
        "    p_addnl_info in varchar2, " +
        "    p_excluded in number, " +
        "    p_version_number in number, " +
        "    p_sxml_doc out blob) " +
        "  is begin " +
        "    insert into mgmt_cm_synch_objects ( " +
        "       synch_guid, object_type, object_schema, object_name, " +
        "       source_hash_value, target_hash_value, comp_state, " +
        "       addnl_info, excluded, first_version, sxml_document) " +
        "      values ( " +
        "        p_synch_id, p_object_type, p_object_schema, p_object_name, " +
        "        null, null, p_comp_state, p_addnl_info, p_excluded, " +
        "        p_version_number, empty_blob() ) " +
        "    returning sxml_document into p_sxml_doc; " +
        "  end add_chng_item; " +
        "begin " +
       "  add_chng_item (?, ?, ?, ?, ?, ?, ?, ?, ?); " +
       "end;";
       
/**
 * The eight placeholders follow the positions bound in addChangeItemResult.
 */
private static final String s_addProcessCIResultDML =
    "insert into mgmt_cm_c_p_conf_reports " +
        "  (change_plan_id, synch_guid, object_type, object_schema, " +
        "   object_name, change_item_type, change_item_desc, objconflict_type) " +
        "  values(?, ?, ?, ?, ?, ?, ?, ?)";
    
    /**
     * Bound to the mapped owner and the log table name.
     */
    private static final String s_getMVLogMTbleQuery =
        "select master from dba_mview_logs " +
        "where log_owner = ? and log_table = ?";
                
    private static final String s_getScopeSpecFlags =
      "select ss.flags from mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss " +
        "where s.synch_guid = ? and s.synch_ss = ss.ss_guid";
        
    private static final Category s_log = Category.getInstance(CMChangePlanProcessor.class);

}
