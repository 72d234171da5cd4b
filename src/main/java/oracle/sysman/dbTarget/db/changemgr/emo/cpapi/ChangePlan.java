package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;

/**
 * Change Plan instance, which can be accessed and modified.
 * <p>
 * You use the methods in this class to retrieve and modify the plan's
 * change items and scripts:
 * - getChangeItems, 
 * - getOneChangeItem,
 * - addChangeItem,
 * - updateChangeItem, 
 * - removeChangeItem,
 * - setPreScript, setPostScript,
 * - getPreScript and getPostScript.
 * <p>
 * All of these methods use the database connection
 * held by the ChangePlanAccess instance this plan was created with.
 *
 * @see ChangePlanInfo
 * @see ChangePlanAccess
 */
public class ChangePlan extends ChangePlanInfo
{
  /**
   * Create a change plan instance.
   *
   * @param  planName  name with which plan in repository was saved
   * @param  planOwner plan owner's name
   * @param  planID    ID of plan as stored in repository
   * @param  cpAccess  change plan access instance, which holds database connection
   *                   via which this plan's data can be read and saved.
   */
  ChangePlan(String             planName,
             String             planOwner,
             int                planID,
             ChangePlanAccess   cpAccess)
  {
    super(planName, planOwner);
    m_planID = planID;
    m_cpAccess = cpAccess;
  }

 /*
  * Private constructor so a ChangePlan cannot be instantiated without parameters.
  */
  private ChangePlan()
  {
  }

  /**
   * Change items.
   *
   * Retrieves summary information about the items
   * represented by this plan.
   *
   * @return  array of summary information for this plan's change items,
   *          or null if the plan has no stored items.
   *
   * @throws ChangePlanAccessException
   *     for application (non-JDBC) error
   * @throws java.sql.SQLException
   *     for error reported by DBMS
   */
  public ChangeItemInfo[] getChangeItems() 
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    ChangeItemInfo[] changeItems = null;

    PreparedStatement stmt = null;
    ResultSet         rs = null;
    Vector            ciVec = null;

    CMConnection cmConn = m_cpAccess.getConnection(); 
    
    try
    {
      // Create and execute the query
      //
      stmt =
          cmConn.prepareStatement(s_changeItemInfoQuery);
      
      stmt.setInt(1, m_planID);

      rs = stmt.executeQuery();

      // Retrieve the data, filling vector to hold the objects
      //
      while(rs.next())
      {
        int      objType   = rs.getInt(1); // COLUMN 1
        String   objSchema = rs.getString(2); // COLUMN 2
        String   objName   = rs.getString(3); // COLUMN 3
        int      ciType    = rs.getInt(4); // COLUMN 4
        String   description = rs.getString(5); // COLUMN 5
        String   clientDB   = rs.getString(6); // COLUMN 6
        String   emDB       = rs.getString(7); // COLUMN 7
        String   globalDB   = rs.getString(8); // COLUMN 8

        // Repository rows hold a numeric object type. It is mapped back to the type name used by
        // ChangeItemInfo, the reverse of MDAPITypeToIntType.
        String objTypeName = 
          XMLAccessor.intTypeToMDAPIType(objType);

        ChangeItemInfo ciInfo =
          new ChangeItemInfo(ciType, objTypeName, objName, objSchema, description);

        ciInfo.setClientSourceDatabase(clientDB);
        ciInfo.setEntMgrSourceDatabase(emDB);
        ciInfo.setGlobalSourceDatabase(globalDB);
          
        // The vector is created on the first row only, so a plan with no rows returns null rather
        // than an empty array.
        if ( ciVec == null )
          ciVec = new Vector();

        ciVec.addElement(ciInfo);
      }
    }
    finally
    {
      // Statement and result set are closed before the array is built, whether or not the query
      // failed.
      CMConnection.close(stmt, rs);
    }
    
    // Construct array from vector
    //
    if ( ciVec != null )
    {
      changeItems = new ChangeItemInfo[ciVec.size()];

      for ( int i = 0; i < ciVec.size(); i++ )
        changeItems[i] = (ChangeItemInfo)ciVec.elementAt(i);
    }
    
    return changeItems;
  }

  /**
   * Get one change item.
   *
   * Given a change item info,
   * this method retrieves the corresponding stored
   * summary and full XML documents, which it uses to create
   * a full change item, which is then returned to the caller.
   *
   * @param ci
   *        information about change item to retrieve from repository.
   *
   * @return full details for change item specified by ci,
   *         or null if it is not in the plan
   *
   * @throws ChangePlanAccessException 
   *     if some error within this API occurs
   * @throws java.sql.SQLException 
   *     error in JDBC access
   */
  public ChangeItem getOneChangeItem(ChangeItemInfo ci)
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    ChangeItem changeItem     = null;
    String     objType        = ci.getObjectType();
    String     objSchema      = ci.getObjectSchema();
    String     objName        = ci.getObjectName();
    int        objTypeCode    = XMLAccessor.MDAPITypeToIntType(objType);
    // A null schema selects the query without the schema predicate, so non-schema objects match on
    // plan, type and name only. The bind numbering below shifts to match.
    boolean    isSchema       = objSchema != null;

    PreparedStatement stmt = null;
    ResultSet         rs   = null;

    CMConnection cmConn = m_cpAccess.getConnection();

    InputStream xmlis = null;

    try
    {
      // Get document from repository
      //

      stmt =
        cmConn.prepareStatement
            ( isSchema ? s_changeItemDefnQuery : s_changeItemDefnNSQuery );

      int bindNo = 1;
      
      stmt.setInt(bindNo++, m_planID);
      stmt.setInt(bindNo++, objTypeCode);
      // The bind order must follow the placeholders of the chosen query. The schema bind exists
      // only in s_changeItemDefnQuery.
      if ( isSchema )
        stmt.setString(bindNo++, objSchema);
      stmt.setString(bindNo++, objName);

      rs = stmt.executeQuery();

      // Only the first matching row is used
      //
      if ( rs.next())
      {
        int       ciType      = rs.getInt(1); // COLUMN 1
        String    addnlInfo   = rs.getString(2); // COLUMN 2
        String    description = rs.getString(3); // COLUMN 3
        String    clientDB    = rs.getString(4); // COLUMN 4
        String    emDB        = rs.getString(5); // COLUMN 5
        String    globalDB    = rs.getString(6); // COLUMN 6
        Blob      sxmlBlob    = rs.getBlob(7); // COLUMN 7
        Blob      fullXmlBlob = rs.getBlob(8); // COLUMN 8

        Document sxmlDoc    = null;
        Document fullXmlDoc = null;
        if ( sxmlBlob != null )
        {
          // Both documents reuse one stream variable. Each is inflated because
          // writeDocToRepository stores them deflated.
          xmlis = sxmlBlob.getBinaryStream();
          sxmlDoc = CMXMLUtils.parseXMLDocument(new InflaterInputStream(xmlis), true);
        }

        if ( fullXmlBlob != null )
        {
          xmlis = fullXmlBlob.getBinaryStream();
          fullXmlDoc = CMXMLUtils.parseXMLDocument(new InflaterInputStream(xmlis), true);
        }
        
        changeItem =
            new ChangeItem(ciType,
                           objType,
                           objName, 
                           objSchema,
                           description,
                           (XMLDocument)sxmlDoc);

        changeItem.setChangePlan(this);
        changeItem.setAdditionalInfo(addnlInfo);
        changeItem.setClientSourceDatabase(clientDB);
        changeItem.setEntMgrSourceDatabase(emDB);
        changeItem.setGlobalSourceDatabase(globalDB);
        changeItem.setOriginalFullXML((XMLDocument)fullXmlDoc);
      }
    }
    finally
    {
      CMConnection.close(stmt, rs);
    }
    
    return changeItem;
  }

  /**
   * Add change item.
   *
   * Given a change item, this method adds it to this change plan.
   *
   * @param cci
   *        details about change item ready to store in repository.
   *
   * @throws ChangePlanAccessException
   *    when CMG error occurs (e.g., change item already in plan)
   * @throws java.sql.SQLException
   *    JDBC-related error
   */
  public void addChangeItem(ChangeItem cci)
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    addOrUpdateChangeItem(cci, true);
  }

  /**
   * Update change item.
   *
   * Given a change item, this method updates its definition in this change plan.
   *
   * @param cci
   *        details about change item ready to store in repository.
   *
   * @throws ChangePlanAccessException
   *    when CMG error occurs (e.g., change item not in plan)
   * @throws java.sql.SQLException
   *    JDBC-related error
   */
  public void updateChangeItem(ChangeItem cci)
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    addOrUpdateChangeItem(cci, false);
  }

  /**
   * Remove change item.
   *
   * Given a change item, this method removes it from this change plan.
   *
   * @param ci
   *        information about change item.
   *        Just the change item's identification is required
   *        (name, type and schema).
   *
   * @throws ChangePlanAccessException
   *    when CMG error occurs (e.g., change item not in plan)
   * @throws java.sql.SQLException
   *    JDBC-related error
   */
  public void removeChangeItem(ChangeItemInfo ci)
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    CallableStatement stmt = null;

    CMConnection cmConn = m_cpAccess.getConnection();
    
    int       objTypeCode = XMLAccessor.MDAPITypeToIntType(ci.getObjectType());
    String    objSchema   = ci.getObjectSchema();
    boolean   isSchema    = objSchema != null; 

    try
    {
      stmt = cmConn.prepareCall(s_changeItemDeleteDML);

      stmt.setInt(1, m_planID);
      stmt.setInt(2, objTypeCode);
      // The procedure always takes four arguments, so a missing schema is passed as SQL NULL
      // instead of being left out.
      if ( isSchema )
        stmt.setString(3, objSchema);
      else
        stmt.setNull(3, Types.VARCHAR);
      stmt.setString(4, ci.getObjectName());

      stmt.execute();
    }
    catch ( SQLException se )
    {
      // 20030: change item not in plan, or plan not modifiable by user
      if ( se.getErrorCode() == 20030 )
      {
        throw new ChangePlanAccessException( 6,
                                         "Change item " + ci.getItemDisplayName() +
                                             " does not exist in change plan " + getPlanName() +
                                             ", or user cannot modify the plan.",
                                             se );
      }

      throw se;
    }
    finally
    {
      CMConnection.close(stmt);
    }
  }

  /**
   * Checks in the repository whether the given user action
   * is allowed on this change plan.
   *
   * @param action code of the user action to check
   * @return result code returned by the repository
   */
  public int userActionAllowed( int action )
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    // This initial value is returned only if the call neither sets nor fails, because any
    // exception propagates first.
    int retVal = 1;

    // This fails before any statement is prepared if the user is not logged on.
    m_cpAccess.checkLogin(); // check that user is logged on

    CallableStatement stmt = null;
    CMConnection cmConn = m_cpAccess.getConnection();

    try
    {
      stmt = cmConn.prepareCall(s_actionAllowedByIDCall);
      
      // Parameter 1 is the function result of action_allowed, and the action and plan ID follow.
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setInt(2, action);
      stmt.setInt(3, m_planID);

      stmt.execute();

      retVal = stmt.getInt(1);
    }
    finally
    {
      CMConnection.close(stmt);
    }

    return retVal;
  }
  
  /**
   * Set change plan's pre-script definition.
   *
   * @param script script definition, which is to be stored in repository
   *               for caller.
   *
   * @throws java.sql.SQLException 
   *    JDBC-related error
   */
  public void setPreScript(String script)
    throws java.sql.SQLException
  {
    updateScript(script, PRE_SCRIPT);
  }
  
  /**
   * Get change plan's pre-script definition.
   *
   * @return pre-script definition of this change plan
   *
   * @throws java.sql.SQLException 
   *    JDBC-related error
   */
  public String getPreScript()
    throws java.sql.SQLException
  {
    return getScript(PRE_SCRIPT);
  }
  
  /**
   * Set change plan's post-script definition.
   *
   * @param script script definition, which is to be stored in repository
   *               for caller.
   *
   * @throws java.sql.SQLException 
   *    JDBC-related error
   */
  public void setPostScript(String script)
    throws java.sql.SQLException
  {
    updateScript(script, POST_SCRIPT);
  }
  
  /**
   * Get change plan's post-script definition.
   *
   * @return post-script definition of this change plan
   *
   * @throws java.sql.SQLException 
   *    JDBC-related error
   */
  public String getPostScript()
    throws java.sql.SQLException
  {
    return getScript(POST_SCRIPT);
  }

   /**
   * Return string image of instance.
   *
   * @return ChangePlan's print image: the base plan information
   *         followed by the plan ID on a new line.
   */
  @Override
  public String toString()
  {
    return super.toString() + "\n  ID: " + m_planID;
  }

 /**
  * Add or update change item.
  *
  * This is a helper method for the public
  * addChangeItem and updateChangeItem methods.
  *
  * @param cci change item to store
  * @param addingItem which action to perform (add = true, update = false)
  */
  private void addOrUpdateChangeItem
              (ChangeItem cci,
               boolean    addingItem)
    throws ChangePlanAccessException,
           java.sql.SQLException
  {
    CallableStatement stmt = null;

    CMConnection cmConn = m_cpAccess.getConnection();

    // Retrieve information from change item
    //
    int       objTypeCode = XMLAccessor.MDAPITypeToIntType(cci.getObjectType());
    String    objSchema   = cci.getObjectSchema();
    boolean   isSchema    = objSchema != null; 
    String    addnlInfo   = cci.getAdditionalInfo();
    String    description = cci.getDescription();
    String    clientSrcDB = cci.getClientSourceDatabase();
    String    entMgrSrcDB = cci.getEntMgrSourceDatabase();
    String    glblSrcDB   = cci.getGlobalSourceDatabase();
    XMLDocument defn      = cci.getDefinition();
    XMLDocument fullXmlDefn = cci.getOriginalFullXML();

    // Full XML is stored only if it is present and the item asks for it to be written. This choice
    // selects the 12-argument call and the second BLOB output parameter, so the SQL text,
    // registration and write below must agree.
    boolean origXml = (fullXmlDefn != null) && cci.updateFullXML();
    // Auto-commit is switched off so the item row and its BLOB appends commit or roll back
    // together. The original setting is restored in finally whatever happens.
    boolean wasAutoCommit = cmConn.getAutoCommit();

    try
    {
      if ( wasAutoCommit )
        cmConn.setAutoCommit(false);

      // We need different calls for the various combinations
      // of operation (adding vs. updating)
      // and storing orig. XML doc in addition to summary doc. 
      //
      String ddl = null;  // conditionally set SQL below

      if ( addingItem )
      {
        ddl = origXml ? s_changeItemInsertOrigXMLDML : s_changeItemInsertDML;
      }
      else
      {
        ddl = origXml ? s_changeItemUpdateOrigXMLDML : s_changeItemUpdateDML;
      }

      stmt = cmConn.prepareCall(ddl);

      // Set up (bind) parameters for stored procedure call
      //
      stmt.setInt(1, m_planID);
      stmt.setInt(2, objTypeCode);
      if ( isSchema )
        stmt.setString(3, objSchema);
      else
        stmt.setNull(3, Types.VARCHAR);

      stmt.setString(4, cci.getObjectName());

      if ( addnlInfo != null )
        stmt.setString(5, addnlInfo);
      else
        stmt.setNull(5, Types.VARCHAR);

      stmt.setInt(6, cci.getItemAction());
      
      if ( description != null )
        stmt.setString(7, description);
      else
        stmt.setNull(7, Types.VARCHAR);

      if ( clientSrcDB != null )
        stmt.setString(8, clientSrcDB);
      else
        stmt.setNull(8, Types.VARCHAR);

      if ( entMgrSrcDB != null )
        stmt.setString(9, entMgrSrcDB);
      else
        stmt.setNull(9, Types.VARCHAR);

      if ( glblSrcDB != null )
        stmt.setString(10, glblSrcDB);
      else
        stmt.setNull(10, Types.VARCHAR);

      // Register the output parameter
      // which is used to move contents
      stmt.registerOutParameter(11, Types.BLOB);

      if ( origXml )
        stmt.registerOutParameter(12, Types.BLOB);

      // Execute stored procedure
      //
      stmt.execute();

      // Move document from memory to repository,
      // starting with the summary XML document,
      // then, if it exists, repeat for the full XML document.
      //
      if ( defn != null )
      {
        Blob defnBlob = stmt.getBlob(11);
        writeDocToRepository(cmConn, defn, defnBlob);
      }

      if ( origXml )
      {
        Blob origXmlBlob = stmt.getBlob(12);
        writeDocToRepository(cmConn, fullXmlDefn, origXmlBlob);
      }

      // The commit happens only after both documents are written. An exception skips it, and with
      // auto-commit off nothing is committed here.
      cmConn.commit();
    }
    catch ( SQLException se )
    {
      // Discard partial work so restoring auto-commit below does not commit it.
      if ( wasAutoCommit )
      {
        try
        {
          cmConn.rollback();
        }
        catch ( SQLException re )
        {
        }
      }

      if ( addingItem )
      {
        // 20029: change item already in plan
        if ( se.getErrorCode() == 20029 )
        {
          throw new ChangePlanAccessException( 7,
                                           "Change item " + cci.getItemDisplayName() +
                                               " already exists in change plan " + getPlanName(),
                                               se );
        }
      }

      // 20030: change item not in plan, or plan not modifiable by user
      if ( se.getErrorCode() == 20030 )
      {
        throw new ChangePlanAccessException( 6,
                                         "Change item " + cci.getItemDisplayName() +
                                             " does not exist in change plan " + getPlanName() +
                                             ", or user cannot modify the plan.",
                                             se );
      }

      throw se;
    }
    finally
    {
      CMConnection.close(stmt);
      // Runs even after an exception, so the connection returns to its prior auto-commit mode.
      cmConn.setAutoCommit(wasAutoCommit);
    }
  }

  /**
   * Write document in memory to repository.
   *
   * This method compresses the document and appends it
   * to the given BLOB in fragments via the append_to_blob procedure.
   *
   * @param cmConn Change Management Connection object
   * @param defn   document to store in repository
   * @param defnBlob repository BLOB to write to
   */
  private void writeDocToRepository(CMConnection cmConn, XMLDocument defn, Blob defnBlob) 
    throws SQLException, ChangePlanAccessException
  {
    try
    {
      // Get byte stream of document XML text
      //
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try
      {
        // UTF-8 is preferred. The fallback prints with the parser's default encoding, so the
        // stored text's encoding then follows that default.
        defn.print(baos, "UTF-8");
      }
      catch ( UnsupportedEncodingException e )
      {
        defn.print(baos);
      }

      // Compress the document
      //
      ByteArrayOutputStream compressedDefn
                              = new ByteArrayOutputStream();
      // The stored bytes are zlib-deflated, and readers must wrap the BLOB stream in
      // InflaterInputStream, as getOneChangeItem does. Changing the format here needs the same
      // change there.
      DeflaterOutputStream z  = new DeflaterOutputStream(compressedDefn);

      z.write(baos.toByteArray());
      // close() finishes the deflate stream, so the compressed bytes are read only after it.
      // Reading earlier would give a truncated stream.
      z.close();

      byte[] defnBytes = compressedDefn.toByteArray();

      // Write document to repository
      //
      OracleCallableStatement blobStmt = null;
      
      try
      {
        // Create statement to append fragments to BLOB
        blobStmt = 
          (OracleCallableStatement) cmConn.prepareCall(s_appendBlobCall);

        // When the compressed document fits in one RAW argument, the whole array is passed as is
        // and the loop below is skipped.
        byte[] buf = defnBytes;

        int defnLength = defnBytes.length;
        int bytesStart = 0;

        // Since max size of RAW parameter is 32767,
        // we have to write blob in parts

        if ( defnLength > MAX_RAW_ARG_SIZE )
        {
          buf = new byte[MAX_RAW_ARG_SIZE];

          // Loop runs only while a full chunk still leaves bytes after it, so the last chunk (1 to
          // 32767 bytes) is always sent by the remainder block below. For 70000 bytes: two chunks
          // of 32767 are sent, and the remaining 2466 bytes go in the tail call.
          while ( bytesStart + MAX_RAW_ARG_SIZE < defnLength )
          {
            // Fill up a buffer with a part of the definition

            System.arraycopy(defnBytes, bytesStart, buf, 0, MAX_RAW_ARG_SIZE);
            RAW   rawDefn = new RAW(buf);

            // Execute stored procedure to append buffer to BLOB

            blobStmt.setBlob(1, defnBlob);
            blobStmt.setInt(2, MAX_RAW_ARG_SIZE);
            blobStmt.setRAW(3, rawDefn);

            blobStmt.execute();
            blobStmt.clearParameters();

            bytesStart += MAX_RAW_ARG_SIZE;
          }
          // After the loop, defnLength becomes the tail size, and buf is resized to exactly that
          // length so the RAW holds no stale bytes from the previous full chunk.
          defnLength -= bytesStart;
          buf = new byte[defnLength];

          if ( defnLength > 0 )
            System.arraycopy(defnBytes, bytesStart, buf, 0, defnLength);
        }

        // Convert the remainder (or set of bytes less than MAX_RAW_ARG_SIZE in length)
        // into a RAW value

        if ( defnLength > 0)
        {
          RAW   rawDefn = new RAW(buf);

          // Write the data using the append_to_blob procedure
          //
          blobStmt.setBlob(1, defnBlob);
          blobStmt.setInt(2, defnLength);
          blobStmt.setRAW(3, rawDefn);

          blobStmt.execute();
        }
      }
      finally
      {
        CMConnection.close(blobStmt);
      }
    }
    catch ( java.io.IOException ioe )
    {
      // Any bytes already appended to the BLOB in this transaction are discarded. The caller
      // disables auto-commit first so the rollback covers the whole item.
      cmConn.rollback();
      throw new ChangePlanAccessException(10,
                                          "IOException trying to save document text:",
                                          ioe);
    }
  }

  private void updateScript(String script, int whichScript)
    throws java.sql.SQLException
  {
    CallableStatement stmt = null;
    
    CMConnection cmConn = m_cpAccess.getConnection();
    boolean wasAutoCommit = cmConn.getAutoCommit();

    try
    {
      if ( wasAutoCommit )
        cmConn.setAutoCommit(false);
      
      String ddl = null;
      
      switch ( whichScript )
      {
        case PRE_SCRIPT:
          ddl = s_setPreScriptDML;
          break;
          
        case POST_SCRIPT:
          ddl = s_setPostScriptDML;
          break;

        default:
          // An unknown script code returns without touching the database. The finally block still
          // restores auto-commit.
          return;
      }
      
      stmt = cmConn.prepareCall(ddl);
      stmt.setInt(1, m_planID);
      // The procedure returns a CLOB locator that the script is then appended to in fragments.
      stmt.registerOutParameter(2, Types.CLOB);

      stmt.execute();

      // With a null script only the procedure call runs, and no commit is issued here. With
      // auto-commit off, that change stays uncommitted until the caller commits.
      if (script != null)
      {
        Clob   scriptClob = stmt.getClob(2);
        char[] scriptChars = script.toCharArray();
        
        // Write script to repository
        //
        OracleCallableStatement clobStmt = null;
        
        try
        {
          clobStmt = (OracleCallableStatement)cmConn.prepareCall(s_appendClobCall);

          String scriptFragment = null;
          
          int scriptLength      = scriptChars.length;
          int charsStart        = 0;

          // Since max size of VARCHAR parameter is 32767,
          // we have to write clob in parts
          //
          if ( scriptLength > MAX_VARCHAR_ARG_SIZE )
          {
            // Same split as the BLOB writer: full fragments go only while more characters remain,
            // so the final 1 to 32767 characters are always written by the tail block. A script of
            // exactly 32767 characters skips the loop and is written in one call.
            while ( charsStart + MAX_VARCHAR_ARG_SIZE < scriptLength )
            {
              // Fill up a buffer with a part of the script

              scriptFragment = new String(scriptChars, charsStart, MAX_VARCHAR_ARG_SIZE);

              // Execute stored procedure to append buffer to CLOB

              clobStmt.setClob(1, scriptClob);
              clobStmt.setInt(2, MAX_VARCHAR_ARG_SIZE);
              clobStmt.setString(3, scriptFragment);

              clobStmt.execute();
              clobStmt.clearParameters();
              
              charsStart += MAX_VARCHAR_ARG_SIZE;
            }

            // scriptLength becomes the tail length, and charsStart stays at the offset of the
            // tail.
            scriptLength = scriptLength - charsStart;
          }

          // Convert the remainder (or the set of characters less than  MAX_VARCHAR_ARG_SIZE in length)
          // into a string fragment

          if ( scriptLength > 0)
          {
            scriptFragment = new String(scriptChars, charsStart, scriptLength);

            // Write the data using the append_to_clob procedure
            //
            clobStmt.setClob(1, scriptClob);
            clobStmt.setInt(2, scriptLength);
            clobStmt.setString(3, scriptFragment);

            clobStmt.execute();
          }
        }
        finally
        {
          CMConnection.close(clobStmt);
        }

        // The commit is reached only when a non-null script was written.
        cmConn.commit();
      }
    }
    catch ( SQLException se )
    {
      // Discard partial work so restoring auto-commit below does not commit it.
      if ( wasAutoCommit )
      {
        try
        {
          cmConn.rollback();
        }
        catch ( SQLException re )
        {
        }
      }
      throw se;
    }
    finally
    {
      CMConnection.close(stmt);
      cmConn.setAutoCommit(wasAutoCommit);
    }
    
    return;
  }

  private String getScript(int whichScript)
    throws java.sql.SQLException
  {
    String script = null;
    
    PreparedStatement stmt = null;
    ResultSet         rs   = null;

    CMConnection cmConn = m_cpAccess.getConnection();

    try
    {
      // Any code other than PRE_SCRIPT reads the post-script.
      stmt = cmConn.prepareStatement(whichScript == PRE_SCRIPT ? s_getPreScriptQuery : s_getPostScriptQuery);

      stmt.setInt(1, m_planID);

      rs = stmt.executeQuery();
      
      if ( rs.next())
      {
        // Returns null when the plan row is missing or the script column is null.
        script = rs.getString(1);
      }
    }
    finally
    {
      CMConnection.close(stmt, rs);
    }
    
    return script;
  }

  /**
   * -1 marks a plan built without an ID. The package constructor always sets it.
   */
  private int                m_planID    = -1; // internal plan ID
  
  private ChangePlanAccess   m_cpAccess  = null;

  // SQL related constants

  private static final String    s_changeItemInfoQuery =
    "select object_type, object_schema, object_name,   change_item_type, change_item_description,   "
        + "source_db_client, source_db_em, source_db_global_name from sysman.mgmt$cm_c_p_chng_items "
        + "where change_plan_id = ?";

  private static final String    s_changeItemDefnQuery =
    "select change_item_type, addnl_info, change_item_description, "
    + "source_db_client, source_db_em, source_db_global_name, sxml_document, orig_full_xml from sysman.mgmt$cm_c_p_chng_items "
        + "where change_plan_id = ? "
        + "  and object_type = ? "
        + "  and object_schema = ? "
        + "  and object_name = ?";

  private static final String    s_changeItemDefnNSQuery =
    "select change_item_type, addnl_info,  change_item_description, "
    + "source_db_client, source_db_em, source_db_global_name, sxml_document, orig_full_xml from sysman.mgmt$cm_c_p_chng_items "
        + "where change_plan_id = ? "
        + "  and object_type = ? "
        + "  and object_name = ?";
  
  private static final String s_changeItemInsertDML =
    "begin   sysman.mgmt_cm_cp.insert_change_item (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  private static final String s_changeItemInsertOrigXMLDML =
    "begin   sysman.mgmt_cm_cp.insert_change_item (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  private static final String s_changeItemUpdateDML =
    "begin   sysman.mgmt_cm_cp.update_change_item (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  private static final String s_changeItemUpdateOrigXMLDML =
    "begin   sysman.mgmt_cm_cp.update_change_item (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  private static final String s_appendBlobCall =
    "begin   sysman.mgmt_cm_cp.append_to_blob (?, ?, ?); end;";

  private static final String s_setPreScriptDML =
    "begin   sysman.mgmt_cm_cp.update_pre_script (?, ?); end;";

  private static final String s_getPreScriptQuery =
    "select pre_script from sysman.mgmt$cm_change_plans where change_plan_id = ?";

  private static final String s_setPostScriptDML =
    "begin   sysman.mgmt_cm_cp.update_post_script (?, ?); end;";

  private static final String s_getPostScriptQuery =
    "select post_script from sysman.mgmt$cm_change_plans where change_plan_id = ?";

  private static final String s_appendClobCall =
    "begin   sysman.mgmt_cm_cp.append_to_clob (?, ?, ?); end;";

  private static final String s_changeItemDeleteDML =
    "begin   sysman.mgmt_cm_cp.delete_change_item (?, ?, ?, ?); end;";

  private static final String s_actionAllowedByIDCall =
      "begin ? := sysman.mgmt_cm_cp.action_allowed( ?, ? ); end;";

  /**
   * Upper bound, in bytes, of one RAW argument to append_to_blob. Documents are sent in chunks of
   * at most this size.
   */
  private static final int       MAX_RAW_ARG_SIZE      = 32767;
  /**
   * Upper bound, in characters, of one VARCHAR argument to append_to_clob.
   */
  private static final int       MAX_VARCHAR_ARG_SIZE  = 32767;

  private static final int       PRE_SCRIPT   =  1;
  private static final int       POST_SCRIPT  =  2;
}
