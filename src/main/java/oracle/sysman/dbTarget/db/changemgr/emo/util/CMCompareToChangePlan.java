package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sql.ROWID;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DDLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts comparison objects into change items of one change plan. Set the repository connection,
 * comparison ID, comparison version and change plan ID before converting; the prepared insert
 * statements are cached on the instance and closed at the end of each conversion.
 */
public class CMCompareToChangePlan
{
  /**
   * Side mappings passed to the convert methods; any other value makes checkSettings throw.
   */
  public static int LEFT_BEFORE_RIGHT_AFTER = 1;
  public static int RIGHT_BEFORE_LEFT_AFTER = 2;


  /**
   *  Constructor: Records repository connection for use later.
   */
  public CMCompareToChangePlan(EMConnection reposConn)
  {
    m_reposConn = reposConn;
  }

  /**
   *  Setter methods, for use preceding actual conversion call.
   */
  public void setComparisonID(RAW compID)
  {
    m_comparisonID = compID;
  }

  public void setComparisonVersion(int compVersion)
  {
    m_comparisonVersion = compVersion;
  }

  public void setChangePlanID(int cpID)
  {
    m_changePlanID = cpID;
  }

  public void setChangeItemDescription(String description)
  {
    m_changeItemDescription = description;
  }
  
  /**
   *  Actual conversion method.  Settings for conversion must be made before
   *  calling method to do conversion, and those settings will be used.
   */
  public void convertComparisonToChangePlan(int sideMapping)
    throws SQLException, Exception
  {
    // Stored before checkSettings so that an invalid mapping is reported along with any missing
    // settings.
    m_sideMapping = sideMapping;

    // Make sure that all necessary parts have been set before running command.
    checkSettings();

    // Run query to gather all information from comparison about objects.
    OracleCallableStatement compObjsStmt = null;
    OracleResultSet rs                   = null;

    // Put everything under a big try/finally so we can make sure to close
    // ResultSets if anything goes wrong during operation.
    try
    {
      compObjsStmt = (OracleCallableStatement) m_reposConn.prepareCall(s_getCompObjectsQuery);
      // The version is bound twice because the query keeps rows whose first_version is at most
      // this version and whose last_version is at least it.
      compObjsStmt.setRAW(1, m_comparisonID);
      compObjsStmt.setInt(2, m_comparisonVersion);
      compObjsStmt.setInt(3, m_comparisonVersion);

      // Execute query to get list of comparison objects.
      rs = (OracleResultSet) compObjsStmt.executeQuery();

      // Walk through list of comparison objects, making change items for each
      // comparison object.
      //
      while (rs.next())
      {
        // Each row becomes one insert into the change plan; a failure on any row stops the loop,
        // and rows already inserted are not undone here.
        convertCompObjectToChangeItem(rs);
      }
    }
    // Clean up everything!
    finally
    {
      // The cached insert statements are closed and their fields reset to null, so a second
      // conversion on the same instance prepares new statements through the lazy getters.
      JDBCUtil.close(compObjsStmt, rs);

      JDBCUtil.close(m_insChngItemCopyStmt);
      JDBCUtil.close(m_insChngItemCopyLeftXmlStmt);
      JDBCUtil.close(m_insChngItemCopyRightXmlStmt);
      JDBCUtil.close(m_insChngItemInsertStmt);
      m_insChngItemCopyStmt = m_insChngItemCopyLeftXmlStmt = m_insChngItemCopyRightXmlStmt = m_insChngItemInsertStmt = null;
    }
  }

  
  /**
   *  Conversion method to create only one change item for one comparison object.
   *  Obviously, a specific object to process must be specified.  Otherwise, this
   *  method functions the same as the main method above which converts everything
   *  for a full comparison.
   */
  public void convertOneCompObjectToChangeItem(int objType, String objSchema,
                                               String objName, int sideMapping)
    throws SQLException, Exception
  {
    m_sideMapping = sideMapping;

    // Make sure that all necessary parts have been set before running command.
    checkSettings();

    // Run query to get information about object we care about.
    OracleCallableStatement oneCompObjStmt = null;
    OracleResultSet rs                     = null;

    // Put everything under a big try/finally so we can make sure to close
    // ResultSets if anything goes wrong during operation.
    try
    {
      // Same filter as the full query, narrowed to one object by type, schema and name.
      oneCompObjStmt = (OracleCallableStatement) m_reposConn.prepareCall(s_getOneCompObjQuery);
      oneCompObjStmt.setRAW(1, m_comparisonID);
      oneCompObjStmt.setInt(2, m_comparisonVersion);
      oneCompObjStmt.setInt(3, m_comparisonVersion);
      oneCompObjStmt.setInt(4, objType);
      oneCompObjStmt.setString(5, objSchema);
      oneCompObjStmt.setString(6, objName);

      // Execute query to get list of comparison objects.
      rs = (OracleResultSet) oneCompObjStmt.executeQuery();

      // Walk through list of comparison objects, making change items for each
      // comparison object.  Should have at most one row returned.
      //
      if (rs.next())
      {
        // Found object in comparison. Call shared method to move to change item.
        convertCompObjectToChangeItem(rs);
      }
      // Didn't find object.
      else
      {
        // Raised when no row matches, so asking for an object outside this comparison version
        // fails loudly instead of doing nothing.
        throw new Exception("Comparison object " +
                            CMProcessor.intTypeToObjType(objType) + " " +
                            objSchema + "." + objName +
                            " not found in comparison version " + m_comparisonVersion);
      }
    }
    // Clean up everything!
    finally
    {
      JDBCUtil.close(oneCompObjStmt, rs);

      JDBCUtil.close(m_insChngItemCopyStmt);
      JDBCUtil.close(m_insChngItemInsertStmt);
      m_insChngItemCopyStmt = m_insChngItemInsertStmt = null;
    }
  }
  
  
  /**
   *  Since converting a full comparison or a subset of a comparison to a change
   *  plan requires the same actions to be performed on each comparison object,
   *  the heavy lifting of moving from a comparison object to a change plan item
   *  is done here.  Methods that call this must be fully configured, or this
   *  method won't know what is going on.
   */
  private void convertCompObjectToChangeItem(OracleResultSet compRs)
    throws SQLException, Exception
  {
    // Column order follows the select lists in s_getCompObjectsQuery and s_getOneCompObjQuery:
    // type, schema, name, state, rowid, differences.
    int objType              = compRs.getInt(1);
    String objSchema         = compRs.getString(2);
    String objName           = compRs.getString(3);
    int compState            = compRs.getInt(4);
    ROWID compRowid          = compRs.getROWID(5);
    // Stays 0 for any state other than 1, 2 or 4; the full query already leaves out state 3.
    int changeItemAction     = 0;
    boolean defnModified     = false;
    boolean mapSxml          = false;

    // Determine the value defining the change item and the action associated
    // with the object.  Calculation depends on LEFT/RIGHT mapping for the
    // current comparison to change plan conversion. 
    //
    switch (compState)
    {
      // Object only on one side: add or drop depending on LEFT/RIGHT
      // mapping for the conversion.
      case 1:
        {
          // State 1 maps to action 3 when the left side is the before side, otherwise to action 1;
          // state 2 maps the other way round.
          if (m_sideMapping == LEFT_BEFORE_RIGHT_AFTER)
            changeItemAction = 3;
          else
            changeItemAction = 1;
        }
        break;

      // Object only on the other side: drop or add depending on LEFT/RIGHT
      // mapping for the conversion.
      case 2:
        {
          if (m_sideMapping == LEFT_BEFORE_RIGHT_AFTER)
            changeItemAction = 1;
          else
            changeItemAction = 3;
        }
        break;

      // Object differs between sides: alter, no matter what the mapping is.
      case 4:
        {
          // State 4 is the one case where the action does not depend on the side mapping.
          changeItemAction = 2;
        }
        break;
    }

    // Modified definition document, if one is loaded below.
    XMLDocument xmlDoc = null;

    // Load and modify the stored document for alters with LEFT_BEFORE_RIGHT_AFTER
    // mapping, and for all object types without SXML support.
    if (changeItemAction == 2 &&
          (XMLAccessor.sxmlSupported(objType)==true &&
           m_sideMapping==LEFT_BEFORE_RIGHT_AFTER)
        || XMLAccessor.sxmlSupported(objType)==false)
    {
      // Column 6 is the differences BLOB, stored deflated; the InflaterInputStream below undoes
      // that.
      BLOB xmlBlob = compRs.getBLOB(6);
      if (xmlBlob != null)
      {
        // Inflate document as it is read so it can be parsed directly.
        InputStream xmlis = new InflaterInputStream(xmlBlob.getBinaryStream());

        // Open up a reader on the stream so can provide it to the correct
        // XMLDocument creation.  Be sure to use Unicode.
        Reader reader = null;
        // UTF-8 is always present in a Java runtime, so the fallback to the platform charset
        // should not run.
        try { reader = new InputStreamReader(xmlis, "UTF-8"); }
        catch (UnsupportedEncodingException e)
        { reader = new InputStreamReader(xmlis); }
        try
        {
          // An EOFException leaves xmlDoc null, but the code that follows still uses xmlDoc, so an
          // empty stored document surfaces later as a failure.
          xmlDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(reader, true, false);
        }
        catch (EOFException ioe)
        {
          // Log this exception and continue chugging along.
          if (s_log.isDebugEnabled())
            s_log.debug("Caught EOFException while attempting to parse document for " +
                        CMProcessor.intTypeToMDAPIType(objType) + " " +
                        objSchema + "." + objName + "\n", ioe);
        }
        // Object types without SXML support and with the left side as the before side only get
        // their first two MDAPIDDL elements swapped; every other case is flipped through DDLUtils.
        if (!XMLAccessor.sxmlSupported(objType)
            && m_sideMapping==LEFT_BEFORE_RIGHT_AFTER)
        {
          // For unsupported object types, swap the first two MDAPIDDL
          // elements so that they are processed in the opposite order.
          NodeList ddls   = xmlDoc.getElementsByTagName("MDAPIDDL");
          // Swapping needs at least two elements; with zero or one the document is left unchanged
          // but is still saved as modified.
          if (ddls != null && ddls.getLength() >= 2)
          {
            Node firstNode  = ddls.item(0);
            Node secondNode = ddls.item(1);

            // Moving the second node in front of the first assumes both are children of the same
            // parent.
            Node parentNode = firstNode.getParentNode();
            Node remNode    = parentNode.removeChild(secondNode);
            parentNode.insertBefore(remNode, firstNode);
          }
        }
        else
        {
          // Otherwise just flip the document.
          DDLUtils.flipXmlDoc(xmlDoc, objType);
        }

        // Mark that we need to save the changed XML defn with the change item.
        defnModified = true;
      } 
    }

    // Prepare call to save object as change item, based upon defnModified.
    OracleCallableStatement insStmt = null;
    // A modified document is written through a returned BLOB locator; an unmodified one is copied
    // on the server using the rowid.
    if (defnModified)
      insStmt = getInsChngItemInsertStmt();
    else
      insStmt = getInsChngItemCopyStmt();

    // Set description to something informational if one was not provided.
    String description = m_changeItemDescription;
    if (description == null)
      description = "Change item created from a Schema Comparison.";

    // Set parameters common to both types of insert statements.
    insStmt.setInt(1, m_changePlanID);
    // Parameters 1 to 6 mean the same thing in both insert statements; only parameter 7 differs,
    // an OUT BLOB or a rowid.
    insStmt.setInt(2, objType);
    insStmt.setString(3, objSchema);
    insStmt.setString(4, objName);
    insStmt.setInt(5, changeItemAction);
    insStmt.setString(6, description);

    // Set parameters differently based upon whether definition has been modified.
    boolean wasAutoCommit = m_reposConn.getAutoCommit();
    // Writing to the returned locator has to happen in the same transaction as the insert, so
    // autocommit is turned off here and restored after the commit or rollback below.
    if (defnModified)
    {
      // If definition has been modified, then need to register the OUT parameter
      // and execute to save only the changed XML.
      insStmt.registerOutParameter(7, OracleTypes.BLOB);
      // When the document is modified but xmlDoc is null, no later block restores autocommit, and
      // the uncommitted insert stays open on the connection.
      if (wasAutoCommit == true)
        m_reposConn.setAutoCommit(false);
    }
    else
    {
      // Not using an OUT parameter, so defn doesn't have to be saved, so just
      // copy the selected document.
      insStmt.setROWID(7, compRowid);
    }

    // Execute whichever save statement was chosen.
    try { insStmt.execute(); }

    // Catch an error to handle unique constraint violation.
    catch (SQLException se)
    {
      // Restore the autocommit setting.
      m_reposConn.setAutoCommit(wasAutoCommit);

      // See if it was a constraint violation.
      if (se.getErrorCode() == 1)
      { 
        // Create and throw more specific exception.
        throw new Exception("Change item for " +
                            CMProcessor.intTypeToObjType(objType) + " " +
                            objSchema + "." + objName + " already exists.");
      }
      else
        // Something else, just throw original exception.
        throw se;
    }

    // Update synch document, if necessary.  Obviously, this can't be done if
    // autocommit was on.
    if (defnModified && xmlDoc != null)
    {
      try
      {
        // Get reference to BLOB in this statement for SXML document.  Should
        // have registered correct return type earlier.
        BLOB sxmlBlob = insStmt.getBLOB(7);

        // Serialize the document into bytes to be saved into the database.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The document is serialized in full before compressing, so the memory used grows with the
        // document size.
        try { xmlDoc.print(baos, "UTF-8"); }
        catch (UnsupportedEncodingException e) { xmlDoc.print(baos); }

        // Compress the bytes while writing them to the SXML BLOB in the database.
        DeflaterOutputStream deflaterStream = new DeflaterOutputStream(sxmlBlob.setBinaryStream(1l));
        deflaterStream.write(baos.toByteArray());
        // Closing the deflater finishes the compressed stream; without it the BLOB would hold a
        // truncated document.
        deflaterStream.close();

        // Make sure to commit the earlier insert and now this update.
        m_reposConn.commit();
      }
      catch (IOException ioe)
      {
        // Roll back the insert as well.
        m_reposConn.rollback();
        throw new Exception("IOException trying to save defn to synch", ioe);
      }
      catch (SQLException se)
      {
        // Restoring autocommit below would commit the insert written so far.
        if (wasAutoCommit)
          m_reposConn.rollback();
        throw se;
      }
      finally
      {
        // Runs after both commit and rollback so the connection goes back to the caller with its
        // original autocommit setting.
        m_reposConn.setAutoCommit(wasAutoCommit);
      }
    }
  }


  /**
   *  Make sure that all necessary settings have been made before allowing a
   *  conversion to be run.
   */
  private void checkSettings()
    throws Exception
  {
    // The sentinel values -99 and -1 must match the field defaults below; a caller that really
    // sets one of them is treated as unset.
    if (m_reposConn == null          || m_comparisonID == null ||
        m_comparisonVersion == -99   || m_changePlanID == -1   ||
        (m_sideMapping != LEFT_BEFORE_RIGHT_AFTER &&
         m_sideMapping != RIGHT_BEFORE_LEFT_AFTER))
    {
      // Some setting is missing.  Need to report all unset settings.
      String reason = new String("CMCompareToChangePlan not initialized properly:");

      if (m_reposConn == null)
        reason = reason + " Repository connection not set.";
      if (m_comparisonID == null)
        reason = reason + " Comparison ID not set.";
      if (m_comparisonVersion == -99)
        reason = reason + " Comparison version not set.";
      if (m_changePlanID == -1)
        reason = reason + " Change plan ID not set.";
      if (m_sideMapping != LEFT_BEFORE_RIGHT_AFTER &&
          m_sideMapping != RIGHT_BEFORE_LEFT_AFTER)
        reason = reason + " Comparison side mapping value not valid.";

      // Now throw a tailored exception indicating which settings were not
      // set properly.
      throw new Exception(reason);
    }

    // All settings made appropriately.  Return to caller without exception
    // so that caller knows to go ahead and modify objects as requested.
    return;
  }
 

  /**
   *  Access methods for lazy instantiation of prepared statements.
   */

  private OracleCallableStatement getInsChngItemCopyStmt()
    throws SQLException
  {
    // Statements are created on first use and then reused for each object; clearing the parameters
    // stops values bound for one object from carrying over to the next.
    if (m_insChngItemCopyStmt == null)
    {
      m_insChngItemCopyStmt =
        (OracleCallableStatement) m_reposConn.prepareCall(s_insToChngItemsCopyDML);
    }
    else
    {
      // Clear bindings on an already-cached statement.
      m_insChngItemCopyStmt.clearParameters();
    }

    return m_insChngItemCopyStmt;
  }

  private OracleCallableStatement getInsChngItemCopyLeftXmlStmt()
    throws SQLException
  {
    if (m_insChngItemCopyLeftXmlStmt == null)
    {
      m_insChngItemCopyLeftXmlStmt =
        (OracleCallableStatement) m_reposConn.prepareCall(s_insToChngItemsCopyLeftXmlDML);
    }
    else
    {
      // Clear bindings on an already-cached statement.
      m_insChngItemCopyLeftXmlStmt.clearParameters();
    }

    return m_insChngItemCopyLeftXmlStmt;
  }

  private OracleCallableStatement getInsChngItemCopyRightXmlStmt()
    throws SQLException
  {
    if (m_insChngItemCopyRightXmlStmt == null)
    {
      m_insChngItemCopyRightXmlStmt =
        (OracleCallableStatement) m_reposConn.prepareCall(s_insToChngItemsCopyRightXmlDML);
    }
    else
    {
      // Clear bindings on an already-cached statement.
      m_insChngItemCopyRightXmlStmt.clearParameters();
    }

    return m_insChngItemCopyRightXmlStmt;
  }

  private OracleCallableStatement getInsChngItemInsertStmt()
    throws SQLException
  {
    if (m_insChngItemInsertStmt == null)
    {
      m_insChngItemInsertStmt =
        (OracleCallableStatement) m_reposConn.prepareCall(s_insToChngItemsInsertDML);
    }
    else
    {
      // Clear bindings on an already-cached statement.
      m_insChngItemInsertStmt.clearParameters();
    }

    return m_insChngItemInsertStmt;
  }
  
  
  
  // Repository connection to be use for all prepared statements.
  private EMConnection m_reposConn;
  
  // Info about the comparison and settings for conversion.
  private RAW m_comparisonID  = null;
  /**
   * Sentinels that checkSettings treats as not set.
   */
  private int m_comparisonVersion = -99;
  private int m_changePlanID = -1;
  /**
   * 0 is neither mapping constant, so a convert call must always provide one.
   */
  private int m_sideMapping  = 0;
  private String m_changeItemDescription = null;

  // Prepared statements for copying stuff from comparison tables and for
  // inserting records into the change plan records.
  private OracleCallableStatement m_insChngItemCopyStmt       = null;
  private OracleCallableStatement m_insChngItemCopyLeftXmlStmt = null;
  private OracleCallableStatement m_insChngItemCopyRightXmlStmt = null;
  private OracleCallableStatement m_insChngItemInsertStmt     = null;

  
  /**
   *  Get the comparison objects that need to be converted for a full comparison.
   */
  private static String s_getCompObjectsQuery =
    "select object_type, object_schema, object_name, " +
    "       state, rowid, differences from mgmt_cm_comparison_objects " +
    "where comparison_guid = ? " +
    "  and first_version <= ? and last_version >= ? " +
    "  and state != 3 " +
    "order by object_type, object_schema, object_name";

  /**
   *  Get the comparison object and information for a single comparison object
   *  that should be converted to a change item.
   */
  private static String s_getOneCompObjQuery =
    "select object_type, object_schema, object_name, " +
    "       state, rowid, differences from mgmt_cm_comparison_objects " +
    "where comparison_guid = ? " +
    "  and first_version <= ? and last_version >= ? " +
    "  and object_type = ? and object_schema = ? " +
    "  and object_name = ?";

  /**
   *  Insert comparison object properties and values into change plan as a
   *  change item.  These commands copy the contents of a BLOB column in the
   *  comparison table into the SXML_DOCUMENT column of the change item.
   */
  private static String s_insToChngItemsCopyDML =
    "insert into mgmt_cm_c_p_chng_items (change_plan_id, object_type, " +
    "object_schema, object_name, " +
    "change_item_type, change_item_description, " +
    "sxml_document) " +
    "values (?, ?, ?, ?, ?, ?, " +
    "  (select differences from mgmt_cm_comparison_objects " +
    "     where rowid = ?))";

  private static String s_insToChngItemsCopyLeftXmlDML =
    "insert into mgmt_cm_c_p_chng_items (change_plan_id, object_type, " +
    "object_schema, object_name, " +
    "change_item_type, change_item_description, " +
    "sxml_document) " +
    "values (?, ?, ?, ?, ?, ?, " +
    "  (select left_full_xml from mgmt_cm_comparison_objects " +
    "     where rowid = ?))";

  private static String s_insToChngItemsCopyRightXmlDML =
    "insert into mgmt_cm_c_p_chng_items (change_plan_id, object_type, " +
    "object_schema, object_name, " +
    "change_item_type, change_item_description, " +
    "sxml_document) " +
    "values (?, ?, ?, ?, ?, ?, " +
    "  (select right_full_xml from mgmt_cm_comparison_objects " +
    "     where rowid = ?))";

  /**
   *  Insert comparison object properties and values into change plan as a
   *  change item with an empty BLOB, returning a locator to that BLOB.  Java
   *  code writes the modified XML document to that locator and commits the
   *  updates to the database.
   */
  private static String s_insToChngItemsInsertDML =
    "declare " +
    "  procedure add_comp_chng_item ( " +
    "    p_change_plan_id in number, " +
    "    p_object_type in number, " +
    "    p_object_schema in varchar2, " +
    "    p_object_name in varchar2, " +
    "    p_item_action in number, " +
    "    p_item_description in varchar2, " +
    "    p_sxml_doc out blob) " +
    "  is " +
    "begin " +
    "    insert into mgmt_cm_c_p_chng_items ( " +
    "      change_plan_id, object_type, object_schema, object_name, " +
    "       change_item_type, change_item_description, sxml_document) " +
    "     values ( " +
    "       p_change_plan_id, p_object_type, " +
    "       p_object_schema, p_object_name, " +
    "       p_item_action, p_item_description, empty_blob() ) " +
    "    returning sxml_document into p_sxml_doc; " +
    "  end add_comp_chng_item; " +
    "begin " +
    "  add_comp_chng_item (?, ?, ?, ?, ?, ?, ?); " +
    "end;";
  
  // Logging.
  private static final Category s_log = Category.getInstance(CMCompareToChangePlan.class);
  
}
