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
import java.sql.Types;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.apache.log4j.Category;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CMCompareProcessor extends CMComparison
{
    private String[] m_allGrants = new String[3];
    private boolean m_grantsDifferent = false;
    private static String s_getBLObjDef = "begin ? := mgmt_cm.get_baseline_obj_definition( ?, ?, ?, ?, ? ); end;";
    private static final Category s_log = Category.getInstance(CMCompareProcessor.class);

    /**
     * Compares the grants of one grantee on the side given by whichSide (1 left, 2 right, 3 both)
     * and appends records to a local buffer. Returns true when any grant record was produced.
     */
    private boolean diffGrants(String grantee, int whichSide)
    throws SQLException
    {
        //
        // Grants where the grantee is PUBLIC are not compared.
        //
        if ( "PUBLIC".equals(grantee) )
            return false;

        PreparedStatement leftStmt = null, rightStmt = null;
        ResultSet leftGrants = null;
        ResultSet rightGrants = null;
        // Per-call state is reset so grants or flags from an earlier grantee cannot carry over
        // into this comparison.
        m_grantsDifferent = false;

        m_allGrants[0] = null;
        m_allGrants[1] = null;
        m_allGrants[2] = null;

        int leftV = -1;
        int rightV = -1;

        RAW leftBlID = null;
        RAW rightBlID = null;

        StringBuffer sb = new StringBuffer();

        boolean grantsFound = false;

        try
        {
            //
            // Grab the result sets - if needed.
            // Sides: 1 = left, 2 = right, 3 = both.
            //
            if ( whichSide == 3 ||
                 whichSide == 1 )
            {
                // A baseline side is read from stored baseline data by ID and version. A side with
                // a temporary baseline ID uses that ID with version 1. Otherwise the side is read
                // live from its database connection.
                if ( getLeftType().equals("B") )
                {
                    leftBlID = getLeftID();
                    leftV = getLeftVersion();
                }
                else if ( m_leftTempBLID != null )
                {
                    leftBlID = m_leftTempBLID;
                    leftV = 1;
                }

                if ( leftBlID != null )
                    leftStmt = getBaselineComboGrantsStmt(grantee, leftBlID, leftV);
                else
                    leftStmt = getDatabaseComboGrantsStmt(grantee, getLeftConnection());

                leftGrants = leftStmt.executeQuery();
            }

            if ( whichSide == 3 ||
                 whichSide == 2 )
            {
                if ( getRightType().equals("B") )
                {
                    rightBlID = getRightID();
                    rightV = getRightVersion();
                }
                else if ( m_rightTempBLID != null )
                {
                    rightBlID = m_rightTempBLID;
                    rightV = 1;
                }

                if ( rightBlID != null )
                    rightStmt = getBaselineComboGrantsStmt(grantee, rightBlID, rightV);
                else
                    rightStmt = getDatabaseComboGrantsStmt(grantee, getRightConnection());

                rightGrants = rightStmt.executeQuery();
            }

            // Results are ORed across the two passes (query type 10, then 3), so the method
            // returns true if either the combined grants or the object grants produced a record.
            grantsFound |= compareGrants( leftGrants,
                                          rightGrants,
                                          10,
                                          whichSide,
                                          sb );

            // The first pair of statements is closed before the second pass reuses the same
            // variables; without this they would leak, because finally only sees the last ones
            // assigned.
            JDBCUtil.close(leftStmt, leftGrants);
            JDBCUtil.close(rightStmt, rightGrants);

            if ( whichSide == 3 ||
                 whichSide == 1 )
            {
                if ( leftBlID != null )
                    leftStmt = getBaselineObjGrantsStmt(grantee, leftBlID, leftV);
                else
                    leftStmt = getDatabaseObjGrantsStmt(grantee, getLeftConnection());

                leftGrants = leftStmt.executeQuery();
            }

            if ( whichSide == 3 ||
                 whichSide == 2 )
            {
                if ( rightBlID != null )
                    rightStmt = getBaselineObjGrantsStmt(grantee, rightBlID, rightV);
                else
                    rightStmt = getDatabaseObjGrantsStmt(grantee, getRightConnection());

                rightGrants = rightStmt.executeQuery();
            }

            grantsFound |= compareGrants( leftGrants,
                                          rightGrants,
                                          3,
                                          whichSide,
                                          sb );
        }
        finally
        {
            JDBCUtil.close(leftStmt, leftGrants);
            JDBCUtil.close(rightStmt, rightGrants);
        }

        return grantsFound;
    }


    /**
     * Merges two grant result sets into sb and returns whether any record was written. A null
     * result set stands for a side that is not being compared.
     */
    private boolean compareGrants( ResultSet leftGrants,
                                   ResultSet rightGrants,
                                   int queryType,
                                   int granteeOnSide,
                                   StringBuffer sb )
    throws SQLException
    {
        CMDBObjID cmo1 = new CMDBObjID(this);
        CMDBObjID cmo2 = new CMDBObjID(this);
        
        int lastGrantType = -1;
        boolean grantsFound = false;
        // The query type goes to initObjID as context, so each row is decoded with the column
        // layout of that query.
        Integer context = new Integer(queryType);

        //
        // Init them both, if we have any rows.
        //
        if ( leftGrants != null )
            initObjID(1, leftGrants, cmo1, context);

        if ( rightGrants != null )
            initObjID(2, rightGrants, cmo2, context);

        //
        // Merge both sorted lists.
        //
        while( cmo1.getValid() || cmo2.getValid() )
        {
            // A side that is absent (null result set, or granteeOnSide covering only the other
            // side) never becomes valid, so every row from the present side lands in this loop or
            // the right-only loop.
            while( cmo1.getValid() && (!cmo2.getValid() ||
                                       cmo1.compareTo(cmo2) < 0) )
            {
                // only on left side
                int objType = ( queryType == 3 ?
                                     leftGrants.getInt(8) : 0 );
                lastGrantType = addGrantRecord( granteeOnSide,
                                                1,
                                                cmo1,
                                                null,
                                                lastGrantType,
                                                objType,
                                                sb);
                initObjID(1, leftGrants, cmo1, context);
            }

            // Equal keys advance both cursors together, so a grant on both sides is recorded once
            // with action 3 and not as two one-sided entries.
            while( cmo1.getValid() && cmo2.getValid() && cmo1.equals(cmo2) )
            {
                // present on both sides
                int objType = ( queryType == 3 ?
                                     leftGrants.getInt(8) : 0 );
                lastGrantType =addGrantRecord( granteeOnSide,
                                               3,
                                               cmo1,
                                               cmo2,
                                               lastGrantType,
                                               objType,
                                               sb );
                initObjID(1, leftGrants, cmo1, context);
                initObjID(2, rightGrants, cmo2, context);
            }

            while( cmo2.getValid() && (!cmo1.getValid() ||
                                       cmo2.compareTo(cmo1) < 0) )
            {
                // only on right side
                int objType = ( queryType == 3 ?
                                     rightGrants.getInt(8) : 0 );
                lastGrantType =addGrantRecord( granteeOnSide,
                                               2,
                                               null,
                                               cmo2,
                                               lastGrantType,
                                               objType, sb);
                initObjID(2, rightGrants, cmo2, context);
            }
        }

        // Flush call with action 4 and no objects, made once after both lists are drained, so any
        // record still open in sb gets closed even when no rows were read.
        addGrantRecord( granteeOnSide,
                        4,
                        null,
                        null,
                        lastGrantType,
                        0, sb);

        // True only when at least one grant row was merged; the closing addGrantRecord call passes
        // the running lastGrantType back but its result is not kept, so it cannot change the
        // answer.
        return ( lastGrantType != -1 );
    }

    /**
     * Only object types 16 and 17 get grants attached. Each non-null entry of m_allGrants is
     * parsed, normalized, moved into sxmlDoc and appended under its root element. A grant document
     * that fails to parse is skipped after its trace is printed, and the rest are still appended.
     */
    private void appendGrants(int objType, XMLDocument sxmlDoc, String grantee)
    {
        if ( objType != 16 &&
             objType != 17 )
            return;

        if ( sxmlDoc == null )
            return;

        Node objSXMLNode = sxmlDoc.getDocumentElement();

        for ( String grantsSXML : m_allGrants )
        {
            if ( grantsSXML != null )
            {
                try
                {
                    Reader r = new StringReader(grantsSXML);

                    XMLDocument grantsDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(r);
                    normalizeListDoc(grantsDoc);
                    // adoptNode moves the parsed root into sxmlDoc's ownership; a node from
                    // another document cannot be appended without it.
                    XMLNode gNode = (XMLNode) sxmlDoc.adoptNode(grantsDoc.getDocumentElement());
                    objSXMLNode.appendChild(gNode);
                }
                catch ( Throwable t )
                {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * When every item in the list carries src 1, or every item carries src 2, the per-item src
     * attributes are dropped and one src is set on the list element instead. If any item has a
     * missing or other src value, the document is left unchanged from that point.
     */
    private void normalizeListDoc(XMLDocument doc)
    throws XSLException
    {
        if ( doc != null )
        {
            XMLElement listNode = (XMLElement) doc.selectSingleNode("*");
            listNode.removeAttribute("xmlns");

            boolean side1Found = false;
            boolean side2Found = false;

            NodeList itemNodes = doc.selectNodes("*/*");

            int numItems;
            if ( itemNodes != null &&
                 (numItems = itemNodes.getLength()) > 0 )
            {
                // see if all entries are from just one side.
                for ( int i = 0; i < numItems; i++ )
                {
                    XMLElement itemNode = (XMLElement) itemNodes.item(i);
                    String srcV = itemNode.getAttribute("src");
                    if ( "1".equals(srcV) )
                        side1Found = true;
                    else if ( "2".equals(srcV) )
                        side2Found = true;
                    else
                        return;

                    // Once both sides have been seen the result is mixed, so scanning further
                    // items cannot change the outcome.
                    if ( side1Found && side2Found )
                        break;
                }

                // The XOR is true only when exactly one side was seen, meaning the whole list
                // comes from that side.
                if ( side1Found ^ side2Found )
                {
                    //remove any src.
                    for ( int j = 0; j < numItems; j++ )
                    {
                        XMLElement itemNode = (XMLElement) itemNodes.item(j);
                        itemNode.removeAttribute("src");
                    }

                    // add the src up at the list node.
                    listNode.setAttribute("src",
                                          ( side1Found ? "1" : "2" ));
                }
            }
        }
    }

    private void removeObjFromComparison(CMDBObjID theCMO)
    throws SQLException
    {
        removeObjFromComparison( theCMO.getType(),
                                 theCMO.getSchema(),
                                 theCMO.getName() );
    }

    private OracleCallableStatement m_removeFromCompStmt = null;

    /**
     * Parameters are cleared before each use because the statement is a shared field reused for
     * every object. The statement must already be prepared before this runs, or the call fails on
     * a null. A null schema is bound as a typed VARCHAR null.
     */
    private void removeObjFromComparison(int type, String schema, String name)
    throws SQLException
    {
        m_removeFromCompStmt.clearParameters();
        m_removeFromCompStmt.setString(1, getCMObjectID() );
        m_removeFromCompStmt.setInt(2, type);

        if (schema == null)
           m_removeFromCompStmt.setNull( 3,  Types.VARCHAR );
        else
           m_removeFromCompStmt.setString(3, schema );

        m_removeFromCompStmt.setString(4, name );
        m_removeFromCompStmt.setInt(5, getVersion() );
        m_removeFromCompStmt.execute();
    }

    /**
     * The executed statement is kept in m_leftStmt or m_rightStmt rather than closed, because the
     * returned result set stays open while the caller reads it.
     */
    private ResultSet getDBSourceRS( Connection conn,
                                     boolean rightSide )
    throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Populate the schema map table when a schema map is used.
        if (hasSchemaMap())
            initSchemaMapGTT((EMConnection)conn);

        if ( getObjectMode() )
        {
            initObjsGTT((EMConnection)conn);
            // Only the right side uses the mapped query; the left side always reads the unmapped
            // names.
            if ( rightSide && hasSchemaMap() )
                stmt = conn.prepareStatement(s_mappedObjectModeSQL);
            else
                stmt = conn.prepareStatement(s_mappedLeftObjModeSQL);
        }
        else
        {
            if ( rightSide && hasSchemaMap() )
                stmt = conn.prepareStatement( getMappedObjsSQL(conn) );
            else
                stmt = conn.prepareStatement( getLeftMappedObjsSQL(conn) );
        }

        rs = stmt.executeQuery();

        if (rightSide)
           m_rightStmt = stmt;
        else
           m_leftStmt = stmt;

        return (rs);
    }

    private PreparedStatement m_leftStmt = null;
    private PreparedStatement m_rightStmt = null;
    private RAW m_leftTempBLID = null;
    private RAW m_rightTempBLID = null;

    /**
     * Bind order must match the SQL text exactly. Object mode (mode 1) binds 8 values, and schema
     * mode binds 19 or, for the right side, 20 with a leading public synonym flag.
     */
    private ResultSet getBLSourceRS( RAW blID,
                                     int blVersion,
                                     boolean rightSide )
    throws SQLException
    {
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        String objsSql = null;
        
        if ( getMode() == 1 )
        {
            objsSql = getBLObjsObjectMode(rightSide);                                                  
            stmt = (OracleCallableStatement) getReposConnection().
                prepareCall(objsSql);
            int i = 1;
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,getScopeSpecID());                               
            stmt.setString(i++,getCMObjectID());
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,blID);                                
            stmt.setInt(i++,blVersion);
            stmt.setInt(i++,blVersion);
            stmt.setRAW(i++,getScopeSpecID());                               
        }
        else
        {
            objsSql = getBLObjsSchemaMode(rightSide);                                                  
            stmt = (OracleCallableStatement) getReposConnection().
                prepareCall(objsSql);
            int i = 1;

            int incPubSyns = 0;
            if ( getIncludePublicSynonyms() )
            {
                // Public synonyms are added unless PUBLIC is in scope and
                // public synonyms are already requested in the type mask.
                if ( !includesPublic() ||
                     (getTypemask() & 0x10) == 0 )
                {
                    incPubSyns = 1;
                }
            }            

            // The include-all setting is passed to SQL as 2 when on and 1 when off.
            int incMode = ( getIncludeAllMode() ?
                            2 :
                            1 );
            
            if ( rightSide )
                stmt.setInt(i++, incPubSyns);

            stmt.setString(i++,getCMObjectID());
            stmt.setInt(i++, incMode);
            stmt.setRAW(i++,blID);
            stmt.setString(i++,getCMObjectID());
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,getScopeSpecID());
            stmt.setInt(i++, incMode);
            stmt.setRAW(i++,getScopeSpecID());

            stmt.setString(i++,getCMObjectID());
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,blID);
            stmt.setInt(i++,blVersion);
            stmt.setInt(i++,blVersion);
            stmt.setRAW(i++,getScopeSpecID());
            stmt.setInt(i++, incPubSyns);
            stmt.setRAW(i++,blID);
            stmt.setRAW(i++,getScopeSpecID());
            stmt.setInt(i++,blVersion);
            stmt.setInt(i++,blVersion);
        }

        rs = stmt.executeQuery();

        if (rightSide)
           m_rightStmt = stmt;
        else
           m_leftStmt = stmt;

       return (rs);
    }
    
    @Override
    protected boolean storeIdenticalComments()
    {
        return true;
    }
    
    private ResultSet getBLNonSchemaNonMtimeSourceRS( RAW blID,                                                      
                                                      int blVersion,
                                                      boolean rightSide )
    throws SQLException
    {
        String sql = null;        

        if ( !rightSide )
           sql = s_getBLNonSchemaNonMtimeObjectsSQL;
        else 
           sql = s_getBLMappedNSNMTUnscopedObjectSQL;
               
        OracleCallableStatement stmt = (OracleCallableStatement) getReposConnection().
            prepareCall(sql);

        int arg = 1;
        
        // The mapped right-side query takes seven extra leading binds. The three trailing binds
        // (ID, version, version) are shared by both sides.
        if ( rightSide )
        {
            stmt.setRAW(arg++, blID);
            stmt.setInt(arg++, blVersion);
            stmt.setInt(arg++, blVersion);
            stmt.setString(arg++,getCMObjectID());
            stmt.setRAW(arg++,getScopeSpecID());
            stmt.setString(arg++,getCMObjectID());
            stmt.setString(arg++,getCMObjectID());
        }
        stmt.setRAW(arg++, blID);
        stmt.setInt(arg++, blVersion);
        stmt.setInt(arg++, blVersion);

        ResultSet rs = null;

        try
        {
            rs = stmt.executeQuery();          
        }
        catch ( SQLException se )
        {
            System.out.println(sql);
            throw se;
        }

        if (rightSide)
            m_rightStmt = stmt;
        else
            m_leftStmt = stmt;

       return (rs);
    }

    private ResultSet getScopedBLNSNonMTimeSourceRS( RAW blID, int blVersion,              
                                                     boolean rightSide )
    throws SQLException
    {
        // MV log handling is on only when name patterns are used and bit 0x1000 of the type mask
        // is set.
        boolean MVLogs = ( patternsUsed() &&
                           ((getTypemask() & 0x1000) != 0) );

        String sql = ( rightSide ?
                getScopedMappedBLNonSchemaNonMtimeObjectsSQL(MVLogs) :
                getScopedBLNonSchemaNonMtimeObjectsSQL(MVLogs) );
                
        OracleCallableStatement stmt = (OracleCallableStatement)
                                           getReposConnection().
                                               prepareCall(sql);

        int arg = 1;
        stmt.setRAW(arg++, blID);
        stmt.setRAW(arg++, getScopeSpecID());
        stmt.setInt(arg++, blVersion);
        stmt.setInt(arg++, blVersion);
        stmt.setString(arg++, getCMObjectID());
        stmt.setRAW(arg++, getScopeSpecID());                
        // 6
        stmt.setRAW(arg++, blID);        
        stmt.setString(arg++, getCMObjectID());       
        stmt.setString(arg++, getCMObjectID());
        stmt.setRAW(arg++, getScopeSpecID());
        stmt.setRAW(arg++, getScopeSpecID());
        // 11
        stmt.setString(arg++, getCMObjectID());       
        stmt.setString(arg++, getCMObjectID());
        stmt.setRAW(arg++, blID);
        stmt.setRAW(arg++, getScopeSpecID());

        stmt.setInt(arg++, blVersion);
        stmt.setInt(arg++, blVersion);
        
        ResultSet rs = null;

        try
        {
            rs = stmt.executeQuery();
        }
        catch ( SQLException se )
        {
            System.out.println(sql);
            throw se;
        }

        if (rightSide)
            m_rightStmt = stmt;
        else
            m_leftStmt = stmt;

       return (rs);
    }
        
    /**
     * The statement is closed in finally before the result set is returned. With standard JDBC,
     * closing a statement also closes its result set, so callers may receive a closed set.
     */
    private ResultSet getDBNonSchemaSourceRS( Connection conn )
    throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(getNonSchemaObjsSQL());
            rs = stmt.executeQuery();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return (rs);
    }

    private String getOneObjDDL( CMDBObjID cmo,
            boolean rightSide,
            DocumentHolder dh )
            throws SQLException
    {
        return getOneObjDDL(cmo, rightSide, dh, null);
    }

    /**
     * Live sides fetch XML through DBMS_METADATA on the source connection. Baseline and
     * temporary-baseline sides read a compressed BLOB from the repository. Fetch or DDL errors are
     * only logged at debug level, so the method returns null instead of throwing.
     */
    private String getOneObjDDL( CMDBObjID cmo,
                                 boolean rightSide,
                                 DocumentHolder dh,
                                 String masterTbl )
    throws SQLException
    {
        Reader r = null;
        CLOB xmlClob = null;
        String theDDL = null;        
        String srcType = (rightSide ? getRightType() : getLeftType());
        // Right-side schemas are translated through the schema map, so the object is looked up
        // under its mapped owner.
        String schema = rightSide ? getMappedSchema(cmo.getSchema()) : cmo.getSchema();

        if (!(srcType.equals("B") ||
             (rightSide && m_rightTempBLID != null) ||
             (!rightSide && m_leftTempBLID != null)) )
        {
            Connection srcConn = (rightSide ? getRightConnection() : getLeftConnection());

            OracleCallableStatement call = null;

            try
            {
                int objType = cmo.getType();
                int pIdx = 1;

                // Type 5 is fetched with BODY set to FALSE and type 6 with SPECIFICATION set to
                // FALSE, under metadata type PACKAGE, when the source version starts with "9.0".
                if ( (objType == 5 ||
                     objType == 6) &&
                     (((EMConnection)srcConn).getDBVersion()).startsWith("9.0") )
                {
                    // On 9.0 databases package specs and bodies are fetched as PACKAGE:
                    // the spec with BODY set to FALSE, the body with SPECIFICATION set to FALSE.
                    String adjustedTName = "PACKAGE";

                    if ( objType == 5 )
                    {
                        call = (OracleCallableStatement)
                                srcConn.prepareCall(
                                           "declare l_clob clob:=null; "+
                                               "l_handle NUMBER; begin "+
                                               "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                               "l_handle := dbms_metadata.open(?); "+
                                               "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                                               "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "+
                                               "dbms_metadata.set_filter( l_handle, 'BODY', FALSE ); "+
                                               "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                               "? := l_clob; "+
                                               "dbms_metadata.close( l_handle ); end; ");
                    }
                    else
                    {
                        call = (OracleCallableStatement)
                                srcConn.prepareCall(
                                        "declare l_clob clob:=null; "+
                                            "l_handle NUMBER; begin "+
                                            "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                            "l_handle := dbms_metadata.open(?); "+
                                            "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                                            "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "+
                                            "dbms_metadata.set_filter( l_handle, 'SPECIFICATION', FALSE ); "+
                                            "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                            "? := l_clob; "+
                                            "dbms_metadata.close( l_handle ); end; ");
                    }

                    call.setString(pIdx++, adjustedTName);
                    call.setString(pIdx++, cmo.getName());
                }
                else
                {
                    // Constraints are fetched through their base object.
                    if ( objType != 12 )
                    {
                        // With a null schema the SCHEMA filter is left out, which keeps the bind
                        // count in step with the conditional setString below.
                        String query =
                                schema == null ?
                                    "declare l_clob clob:=null; "+
                                        "l_handle NUMBER; begin "+
                                        "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                        "l_handle := dbms_metadata.open(?); "+
                                        "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                                        "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                        "? := l_clob; "+
                                        "dbms_metadata.close( l_handle ); end; ":
                        "declare l_clob clob:=null; "+
                            "l_handle NUMBER; begin "+
                            "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                            "l_handle := dbms_metadata.open(?); "+
                            "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                            "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "+
                            "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                            "? := l_clob; "+
                            "dbms_metadata.close( l_handle ); end; ";

                        call = (OracleCallableStatement)
                               srcConn.prepareCall(query);
                        call.setString(pIdx++,
                                       intTypeToMDAPIType(objType));

                        call.setString(pIdx++, cmo.getName());
                    }
                    else
                    {
                        // Type 12 is filtered by base object name and schema, so masterTbl has to
                        // name the owning table. It fills the second bind, and the schema fills
                        // the third.
                        call = (OracleCallableStatement)
                               srcConn.prepareCall(
                                   "declare l_clob clob:=null; "+
                                   "l_handle NUMBER; begin "+
                                   "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                   "l_handle := dbms_metadata.open(?); "+
                                   "dbms_metadata.set_filter( l_handle, 'BASE_OBJECT_NAME', ?); "+
                                   "dbms_metadata.set_filter( l_handle, 'BASE_OBJECT_SCHEMA', ?); "+
                                   "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                   "? := l_clob; "+
                                   "dbms_metadata.close( l_handle ); end; ");

                        call.setString(pIdx++,
                                       intTypeToMDAPIType(objType));
                        call.setString(pIdx++, masterTbl);
                    }
                }
                if ( schema != null )
                {
                    call.setString(pIdx++, schema);
                }
                // The CLOB out parameter always comes right after the last input bind, so its
                // index moves with whether a schema was bound.
                call.registerOutParameter(pIdx, Types.CLOB);
                call.execute();

                xmlClob = call.getCLOB(pIdx);
                r = xmlClob.getCharacterStream();
            }
            catch (Throwable t)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" >>> unable to fetchXML" );
                }
            }
            finally
            {
                JDBCUtil.close(call);
            }
        }
        else
        {
            RAW blID = null;
            int blVersion = -1;

            if ( srcType.equals("B") )
            {
                blID = rightSide ? getRightID() : getLeftID();
                blVersion = rightSide ? getRightVersion() : getLeftVersion();
            }
            else
            {
                blID = (rightSide ? m_rightTempBLID : m_leftTempBLID);
                blVersion = 1;
            }

            OracleCallableStatement call = null;

            try
            {
                BLOB xmlBlob = null;
                Connection repConn = getReposConnection();
                call = (OracleCallableStatement)
                       repConn.prepareCall(s_getBLObjDef);
                call.registerOutParameter(1, Types.BLOB);

                call.setRAW(2, blID);
                call.setInt(3, blVersion);
                call.setInt(4, cmo.getType());
                call.setString(5, schema);
                call.setString(6, cmo.getName());

                call.execute();
                xmlBlob = call.getBLOB(1);

                // Stored definitions are zlib-compressed, so they are inflated before being
                // decoded as UTF-8, with the platform default charset as fallback.
                InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
                try
                {
                    r = new InputStreamReader(is, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    r = new InputStreamReader(is);
                }

            }
            finally
            {
                JDBCUtil.close(call);
            }
        }
        try
        {
            theDDL = getDDLFromXMLReader( cmo.getType(),
                                          schema,
                                          r,
                                          rightSide, dh );
        }
        catch(Throwable t)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" Caught Throwable while generating DDL: "+t);
            }
        }

        // The CLOB is freed only after the DDL has been built, because the reader reads from it.
        // On the baseline path it stays null.
        freeTempClob(xmlClob);

        return(theDDL);
    }
}
