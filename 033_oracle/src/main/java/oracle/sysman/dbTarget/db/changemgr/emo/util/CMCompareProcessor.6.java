package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.zip.DeflaterOutputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.XmlInitHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;
import org.w3c.dom.Node;

public class CMCompareProcessor extends CMComparison
{
  private int m_sameddl_count = 0;
  private int m_2nd_sameddl_count = 0;
  private int m_sametimestamp_count = 0;
  private int m_difddl_sameobj_count = 0;
  private int m_total = 0;
  private int m_diff = 0;   // This counts total diffs
   
  long m_totalFetchTime;
  long m_totalPreprocessTime;
  long m_totalDiffTime;
  
  private boolean m_sameSourceDB = false;
  private OracleCallableStatement m_addToCompStmt = null;
  private XMLDocument m_leftFullXmlDoc = null;
  private XMLDocument m_rightFullXmlDoc = null;
  private String[]  m_allGrants = new String[3];
  private boolean m_grantsDifferent = false;
  private static final Category s_log = Category.getInstance(CMCompareProcessor.class);
  

  private void addNewComparisonObject(
    int finding, 
    CMDBObjID cmo1, 
    CMDBObjID cmo2, 
    int removePrev, 
    String left_ms, 
    String right_ms,
    boolean left_commentComparisonDone) throws SQLException
  {
    m_addToCompStmt.clearParameters();

    m_addToCompStmt.registerOutParameter(1, OracleTypes.BLOB);
    
    int state = 2;
    Object[] debugParams = new Object[16];
    
    debugParams[0] = ":1";
    m_addToCompStmt.setString(2, getCMObjectID());
    debugParams[1] = getCMObjectID();
    
    DocumentHolder oneSideDh = new DocumentHolder();
    
    int objType = -1;
    CMDBObjID cm = cmo2;
   
    XMLDocument leftDoc = null;
    XMLDocument rightDoc = null;
    boolean commentsHaveDiffs = false;
    XMLDocument leftSxmlDoc = null;
    String commentsDiff = null;
    XMLDocument commentDoc = null;
    String leftDDL = null;
    String rightDDL = null;
    boolean hasDiff = false;
    String grantsKey = null;
    switch (finding)
    {
    	
      case 1:   // object only on the left side
        cm = cmo1;
        state = 1;
      
      // fall thru
      case 2:   // object only on the right side
      {
        objType = cm.getType();
        m_addToCompStmt.setInt(3, objType);
        debugParams[2] = new Integer(objType);

        if (cm.getSchema() == null)
        {
          m_addToCompStmt.setNull(4, Types.VARCHAR);
          debugParams[3] = "";
        }
        else
        {
          m_addToCompStmt.setString(4, cm.getSchema());
          debugParams[3] = cm.getSchema();
        }
  
        m_addToCompStmt.setString(5, cm.getName());
        debugParams[4] = cm.getName();
  
        m_addToCompStmt.setInt(6, state);
        debugParams[5] = new Integer(state);

        // leftSide picks the left master table. The negation passed to getHashKey and getOneObjDDL
        // is the flag that the three-argument calls below pass as false for cmo1 and true for
        // cmo2.
        boolean leftSide = (finding == 1);

        String master_tbl = leftSide ? left_ms : right_ms;
        // A missing hash key is computed together with the document. A present key with no
        // document only refetches the DDL, so the key is never recomputed here.
        if (cm.getHashKey() == null)
        {
          String dbHashKey = getHashKey(cm, !leftSide, oneSideDh, master_tbl);
          cm.setHashKey(dbHashKey);
          cm.setDocument(oneSideDh.theDocument);
        }
        else if (cm.getDocument() == null)
        {
          getOneObjDDL(cm, !leftSide, oneSideDh, master_tbl);
          cm.setDocument(oneSideDh.theDocument);
        }
  
        // Parameters 7 and 8 carry the left timestamp and hash, and 9 and 10 carry the right ones.
        // The side without the object gets SQL NULLs in its pair.
        if (finding == 1)
        {
          if (!isNonMTimeType(objType))
          {
            m_addToCompStmt.setTimestamp(7, cm.getTimestamp());
            debugParams[6] = cm.getTimestamp();
          }
          else
          {
            m_addToCompStmt.setNull(7, java.sql.Types.TIMESTAMP);
            debugParams[6] = "";
          }
          m_addToCompStmt.setString(8, cm.getHashKey());
          debugParams[7] = cm.getHashKey();
         
          m_addToCompStmt.setNull(9, java.sql.Types.TIMESTAMP);
          debugParams[8] = "";
          m_addToCompStmt.setNull(10, java.sql.Types.VARCHAR);
          debugParams[9] = "";
          if (isFirstVersion())
          {
            consumeCommentsForObject(cm,1);
          }
        }
        else
        {
          if (!isNonMTimeType(objType))
          {
            m_addToCompStmt.setTimestamp(9, cm.getTimestamp());
            debugParams[8] = cm.getTimestamp();
          }
          else
          {
            m_addToCompStmt.setNull(9, java.sql.Types.TIMESTAMP);
            debugParams[8] = "";
          }
         
          m_addToCompStmt.setString(10, cm.getHashKey());
          debugParams[9] = cm.getHashKey();
         
          m_addToCompStmt.setNull(7, java.sql.Types.TIMESTAMP);
          debugParams[6] = "";
          m_addToCompStmt.setNull(8, java.sql.Types.VARCHAR);
          debugParams[7] = "";
          if (isFirstVersion())
          {
            consumeCommentsForObject(cm,2);
          }
        }
  
        m_addToCompStmt.setInt(11, getVersion());
        debugParams[10] = new Integer(getVersion());        
        break;
      }   
      case 3:   // object on both sides
      {
        objType = cmo1.getType();
        m_addToCompStmt.setInt(3, objType);
        debugParams[2] = new Integer(objType);

        if (cmo1.getSchema() == null)
        {
          m_addToCompStmt.setNull(4, Types.VARCHAR);
          debugParams[3] = "";
        }
        else
        {
          m_addToCompStmt.setString(4, cmo1.getSchema());
          debugParams[3] = cmo1.getSchema();
        }
  
        m_addToCompStmt.setString(5, cmo1.getName());
        debugParams[4] = cmo1.getName();

        // The state starts at 4 (different) and is lowered to 3 (same) by the checks below: equal
        // hash keys, same timestamp delta, recomputed hash, equal DDL text, or a structural diff
        // with no changes.
        state = 4;
        // If the caller already compared comments, the result is taken from the differ instead of
        // being recomputed.
        if (!left_commentComparisonDone)
        {
          commentsDiff = compareCommentsForObject(cmo1);
        }
        else
        {
          commentsDiff = m_differ.getCommentDiffsXML();
        }
        
        // A comment-diff string that fails to parse is only logged. commentDoc then stays null and
        // commentsHaveDiffs stays false, but the non-null commentsDiff still forces hasDiff at the
        // end.
        if (commentsDiff != null)
        {
          try
          {
            Reader r = new StringReader(commentsDiff);
            commentDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
            commentsHaveDiffs = XMLAccessor.hasDiffs(commentDoc);
          }
          catch (Throwable t)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Caught Throwable while processing comment for identical object " + cm.toString(), t);
              s_log.debug(" Comment: " + commentsDiff);
            }
            else
            {
              System.err.println("Caught Throwable while processing comment for identical object " + cm.toString());
              System.err.println(" Comment: " + commentsDiff);
              t.printStackTrace(System.err);
            }
          }
        }

        boolean grantsMatch = false;
        // Grants are diffed only for object types 17 and 16. A grantsMatch result of true means a
        // grants key is stored, not that the grants are equal. m_grantsDifferent decides whether
        // this counts as a difference.
        if (getGrantMode())
        {
          if (objType == 17 || objType == 16)
          {
            grantsMatch = diffGrants(cmo1.getName(), 3);
            if (grantsMatch)
            {
              try
              {
                grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
              } catch (NoSuchAlgorithmException nsa) { if (s_log.isDebugEnabled()) s_log.debug("Caught NoSuchAlgorithmException\n");}
              if (m_grantsDifferent)
              {
                hasDiff = true;
              }
            }
          }
        }
        
        if (cmo1.getHashKey() != null && cmo1.getHashKey().equals(cmo2.getHashKey()))
        {
          // Equal hashes with no comment or grant info give state 3 with no document work.
          // Otherwise the left SXML is built so that comments can be attached to it.
          if (commentsDiff == null && !grantsMatch)
          {
            state = 3;
            m_sameddl_count++;
          }
          else
          {
            if (commentsHaveDiffs || m_grantsDifferent)
            {
              state = 4;
            }
            else
            {
              state = 3;
            }
            oneSideDh = new DocumentHolder();
            leftDDL = getOneObjDDL(cmo1,false,oneSideDh,left_ms);
            leftDoc = oneSideDh.theDocument;
            int flags = getSxmlTransformFlags(objType);
            leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
            appendComments(leftSxmlDoc, commentDoc);
          }
        }
        else
        {
          // On the same source database, an equal timestamp delta counts as unchanged. This
          // applies only when the schema is unmapped or maps to itself, since otherwise the DDL
          // text would differ.
          if (m_sameSourceDB && !isNonMTimeType(objType) && (cmo1.getTimestamp() != null) && cmo1.sameDelta(cmo2))
          {
            String mappedSchema = (String)getSchemaMapHashMap().get(cmo1.getSchema());
            if (mappedSchema == null || mappedSchema.equals(cmo1.getSchema()))
            {
              state = 3;
              if (isFirstVersion() && commentsDiff != null)
              {
                oneSideDh = new DocumentHolder();
                leftDDL = getOneObjDDL(cmo1,false,oneSideDh,left_ms);
                leftDoc = oneSideDh.theDocument;
                int flags = getSxmlTransformFlags(objType);
                leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
                appendComments(leftSxmlDoc, commentDoc);
              }
              m_sametimestamp_count++;
              // One side has a hash key, the other not
              if (cmo1.getHashKey() != null && cmo2.getHashKey() == null)
              {
                cmo2.setHashKey(cmo1.getHashKey());
              }
              else if (cmo1.getHashKey() == null && cmo2.getHashKey() != null)
              {
                cmo1.setHashKey(cmo2.getHashKey());
              }
            }
          }
          // Reached only when neither the hash nor the timestamp shortcut lowered the state, so
          // both DDLs must be fetched.
          if (state == 4)
          {
            long ts1 = System.currentTimeMillis();
            oneSideDh = new DocumentHolder();
            leftDDL = getOneObjDDL(cmo1,false,oneSideDh,left_ms);
            leftDoc = oneSideDh.theDocument;
 
            cmo1.setDocument(leftDoc);
            if (cmo1.getHashKey() == null)
            {
              try
              {
                String leftHash = CMIOUtils.getEncodedKey(leftDDL);
                cmo1.setHashKey(leftHash);
              } catch (Throwable th) { System.out.println("Caught exception while getting hash key:"); th.printStackTrace(); }
            }
            
            // The same holder is reused for the right side, so theDocument now refers to the right
            // document. The left one was saved in leftDoc before this call.
            rightDDL = getOneObjDDL(cmo2,true,oneSideDh,right_ms);
            String unmapped_rightDDL = oneSideDh.getUnmappedDDL();

            // Because && binds tighter than ||, a null right hash is always recomputed. A schema
            // that maps elsewhere is recomputed only on the first version with rightDB() true.
            if (isFirstVersion() && rightDB() && (cmo2.getSchema() != null && !cmo2.getSchema().equals(getSchemaMapHashMap().get(cmo2.getSchema())) || cmo2.getHashKey() == null))
            {
              String newRightHash = null;
              try
              {
                newRightHash = CMIOUtils.getEncodedKey(rightDDL);
              } catch (Throwable th) { System.out.println("Caught exception while getting hash key:"); th.printStackTrace(); }
              cmo2.setHashKey(newRightHash);
            }

            if (cmo1.getHashKey() != null && cmo1.getHashKey().equals(cmo2.getHashKey()))
            {
              state = 3;
              m_2nd_sameddl_count++;
              if (commentsDiff != null)
              {
                // State 3 - we still need a baseline copy to work with!
                int flags = getSxmlTransformFlags(objType);
                leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
                appendComments(leftSxmlDoc, commentDoc);
              }
            }
        
            if (state == 4)   // Did not find a match by using hash string only
            {
              rightDoc = oneSideDh.theDocument;

              cmo2.setDocument(rightDoc);
              long ts2 = System.currentTimeMillis();
              m_totalFetchTime += (ts2-ts1);
              boolean comparable = XmlInitHandler.isCMComparable(objType);
  
              // Equal DDL text is treated as equal even when the XML differs, which avoids a full
              // structural diff.
              if (leftDDL != null && leftDDL.equals(rightDDL))   // XML can differ while the DDL is the same
              {
                state = 3;
                m_2nd_sameddl_count++;
                if (commentsDiff != null)
                {
                  // State 3 - we still need a baseline copy to work with!
                  int flags = getSxmlTransformFlags(objType);
                  leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
                  appendComments(leftSxmlDoc, commentDoc); 
                }
              }
              else if (comparable)
              {
                // Non-comparable types whose DDL differs keep state 4 but leave hasDiff false, so
                // no diff document is written for them.
                state = diffObjects(cmo1, leftDoc, rightDoc, leftDDL, unmapped_rightDDL);

                if (state == 4)
                {
                  hasDiff = true;
                }
                else if (state == 3)
                {
                  m_difddl_sameobj_count++;
                }
              }
            }
           
            // Comment differences override any "same" outcome reached above.
            if (commentsHaveDiffs)
            {
              state = 4;
              hasDiff = true;
            }
          }
        }
        // This uses a different type check from the single-side branch, so both timestamps are
        // bound unless the type is non-mtime and non-schema.
        if (!isNonMTimeNonSchemaType(objType))
        {
          m_addToCompStmt.setTimestamp(7, cmo1.getTimestamp());
          debugParams[6] = cmo1.getTimestamp();
          m_addToCompStmt.setTimestamp(9, cmo2.getTimestamp());
          debugParams[8] = cmo2.getTimestamp();
        }
        else
        {
          m_addToCompStmt.setNull(7, java.sql.Types.TIMESTAMP);
          debugParams[6] = "";
          m_addToCompStmt.setNull(9, java.sql.Types.TIMESTAMP);
          debugParams[8] = "";
        }
       
        // Timestamps and hashes for both sides
        m_addToCompStmt.setString(8, cmo1.getHashKey());
        debugParams[7] = cmo1.getHashKey();
        m_addToCompStmt.setString(10, cmo2.getHashKey());
        debugParams[9] = cmo2.getHashKey();
        m_addToCompStmt.setInt(11, getVersion());
        debugParams[10] = new Integer(getVersion());
     
        m_addToCompStmt.setInt(6, state);
        debugParams[5] = new Integer(state);
        break;
      }
    }
    m_addToCompStmt.setInt(12, removePrev);
    debugParams[11] = new Integer(removePrev);

    if (grantsKey != null)
    {
      m_addToCompStmt.setString(13, grantsKey);
      debugParams[12] = grantsKey;
    }
    else
    {
      m_addToCompStmt.setNull(13, java.sql.Types.VARCHAR);
      debugParams[12] = "";
    }

    // Set the COMMENT info
    if (commentsDiff != null)
    {
      m_differ.setCommentDiffsXML(commentsDiff);
      String commentsHash = null;
      try
      {
        commentsHash = CMIOUtils.getEncodedKey(commentsDiff);
      } catch (NoSuchAlgorithmException nsa) { if (s_log.isDebugEnabled()) s_log.debug("Caught NoSuchAlgorithmException\n");}
      m_addToCompStmt.setString(14, commentsHash);
      debugParams[13] = commentsHash;
      hasDiff = true;
    }
    else
    {
      m_addToCompStmt.setNull(14, java.sql.Types.VARCHAR);
      debugParams[13] = "";
    }
    
    // Out parameter 1 and parameters 15 and 16 receive BLOB locators. They are filled with
    // zlib-deflated XML only after execute.
    m_addToCompStmt.registerOutParameter(15, OracleTypes.BLOB);
    m_addToCompStmt.registerOutParameter(16, OracleTypes.BLOB);
    debugParams[14] = ":15";
    debugParams[15] = ":16";

    if (s_log.isDebugEnabled())
    {
      StringBuilder sb = new StringBuilder("addNewComponentObject Parameters: \n");
      for (int i = 0 ; i < debugParams.length ; i++)
      {
        sb.append(i+1);
        sb.append(" => ");
        sb.append(debugParams[i]);
        sb.append("\n");
      }
      s_log.debug(sb.toString());
    }
    m_addToCompStmt.execute();
    
    // In the non-SXML path, leftDoc and rightDoc must be set. That holds only when the structural
    // diff ran; in other hasDiff cases, a null document throws and is caught by the outer
    // Throwable handler.
    if (hasDiff)
    { 
      try
      {
        if (!sxmlSupported(objType))
        {
          BufferedOutputStream fout = new BufferedOutputStream(new DeflaterOutputStream(((oracle.sql.BLOB)m_addToCompStmt.getBlob(1)).setBinaryStream(0L)));
          m_differ.writeDiffXML(1, fout);
          fout.flush();
          fout.close();
          // Also store the full XML of both sides
          try
          {
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            leftDoc.print(baos1);
            BLOB blob = m_addToCompStmt.getBLOB(15);
            DeflaterOutputStream fout2 = new DeflaterOutputStream(blob.setBinaryStream(0L));
            fout2.write(baos1.toByteArray());
            fout2.close();

            baos1 = new ByteArrayOutputStream();
            rightDoc.print(baos1);
            blob = m_addToCompStmt.getBLOB(16);
            fout2 = new DeflaterOutputStream(blob.setBinaryStream(0L));
            fout2.write(baos1.toByteArray());
            fout2.close();
          } catch (IOException ioe) {
            ioe.printStackTrace();
          }
        }
        else
        {
          // The diff tree is applied to document 1 to produce document 2. If there is no document
          // 2, the left SXML with its comments stands in as the stored result.
          if (m_differ.getCMDiffTree(1) != null) m_differ.getCMDiffTree(1).applyDiffToXml((XMLDocument)m_differ.getDocument1(), (XMLDocument)m_differ.getDocument2());
          XMLDocument final_doc = (XMLDocument)m_differ.getDocument2();
          if (final_doc == null)
          {
            final_doc = leftSxmlDoc;
          }
          else // Add in the comments
          {
            if (commentDoc != null)
            {
              appendComments(final_doc, commentDoc);              
            }
          }
          appendGrants(objType, final_doc, cm.toString());
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          try
          {
            final_doc.print(baos);
            BLOB blob = m_addToCompStmt.getBLOB(1);
            java.util.zip.DeflaterOutputStream fout = new java.util.zip.DeflaterOutputStream(blob.setBinaryStream(0L));
            fout.write(baos.toByteArray());
            fout.close();
          } catch (IOException ioe)
          {
            ioe.printStackTrace();
          }
        }
      }
      catch (Throwable t)
      {
        t.printStackTrace();
      }
      // The differ is reset only after a diff document is written. The no-diff path leaves its
      // state untouched.
      m_differ.init(); // reset the differ for the next set of documents
    }
    else // ddl_no_diff, no_diff
    {
      XMLDocument final_doc = null;
     
      // Single-side objects store their own document. Identical objects store the left document,
      // fetched lazily if it is not already cached.
      if (state == 2 || state == 1)
      {
        final_doc = cm.getDocument();
      }
      else if (state == 3)
      {
        final_doc = cmo1.getDocument();
        // Lazy processing - don't do work for CM object until we really need to!
        if (final_doc == null)
        {
          DocumentHolder leftDh = new DocumentHolder();
          getOneObjDDL(cmo1,false,leftDh,left_ms);
          final_doc = leftDh.theDocument;
        }
      }
      if (sxmlSupported(objType))
      {
        try
        { 
          int flags = getTransformParamFlags(objType, 3);
          // 0x800 is ORed in here, the same flag getSxmlTransformFlags adds.
          flags = flags | 0x800;
          ByteArrayOutputStream baos = getSXMLOutputStreamFromFullXML(final_doc, objType, flags);
          
          if (baos != null)
          {
            BLOB blob = m_addToCompStmt.getBLOB(1);
            java.util.zip.DeflaterOutputStream fout = new java.util.zip.DeflaterOutputStream(blob.setBinaryStream(0L));
            fout.write(baos.toByteArray());
            fout.close();
          }
          else
          {
            if (s_log.isInfoEnabled()) s_log.info("addNewComparisonObject(): No SXML document for " + cm.toString());
          }
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
      else if (final_doc != null)
      {
        try
        { 
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          final_doc.print(baos);
          BLOB blob = m_addToCompStmt.getBLOB(1);
          java.util.zip.DeflaterOutputStream fout = new java.util.zip.DeflaterOutputStream(blob.setBinaryStream(0L));
          fout.write(baos.toByteArray());
          fout.close();
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
    }
  }
  
  private int diffObjects(CMDBObjID cmo, XMLDocument one, XMLDocument two, String leftDDL, String rightDDL)
  {
    if (leftDDL == null || rightDDL == null)
    {
      return 5;   // cannot do this!!!
    }
    // Returns 3 when no difference is found and 4 when one is, the same values
    // addNewComparisonObject stores as the comparison state. Returns 5 when either DDL is null,
    // without touching the differ. Any Throwable during the diff is printed and treated as no
    // difference, so the result is 3.
    boolean hasDiff = false;
    try
    {
      long ts1 = 0l;
      long ts2 = 0l;
      if (sxmlSupported(cmo.getType()))
      {
        int flags = getSxmlTransformFlags(cmo.getType());
        
        XMLDocument left = getSXMLDocFromFullXML(one, cmo.getType(), flags, false);
        // Don't remap schemas on RHS if we don't have any relevant schema mappings
        XMLDocument right = getSXMLDocFromFullXML(two, cmo.getType(), flags, hasSchemaMapEntries() && hasMappableSchemas(cmo.getType()));
        m_differ.setUsingSxml(true);
        // The SXML path passes the documents as right then left, the reverse of the XSL path
        // below, which passes them left then right.
        m_differ.setDocuments(right, left);
      }
      else
      {
        CMXSLParameter[] cmxslParams = buildDiffXSLTParameters(cmo);
        m_cmsst = m_cmsstCache.getCMXSLStylesheet(m_cmxslProcessor, cmxslParams, cmo.getType()); 
        
        ts1 = System.currentTimeMillis();
        Node cmxml1 = m_cmxslProcessor.processXSL(m_cmsst, one);
        Node cmxml2 = m_cmxslProcessor.processXSL(m_cmsst, two);
        ts2 = System.currentTimeMillis();
        m_totalPreprocessTime += (ts2-ts1); 
        ts1 = System.currentTimeMillis();
        m_differ.setUsingSxml(false);
        m_differ.setDocuments(cmxml1, cmxml2);
      }
      // This check always holds here, because nulls returned 5 earlier.
      if (leftDDL != null && rightDDL != null)
      {
        m_differ.setDDLs(leftDDL, rightDDL);
      }
      hasDiff = m_differ.diff();  

      ts2 = System.currentTimeMillis();
      if (hasDiff)
      {
        // The full XML documents of both sides are kept only for objects that differ, and the
        // later calls overwrite them.
        m_diff++;
        m_leftFullXmlDoc = one;
        m_rightFullXmlDoc = two;
      }        
      m_total++;
      m_totalDiffTime += (ts2-ts1);
    }
    catch(Throwable t)
    {
      t.printStackTrace();
    }
    return hasDiff ? 4 : 3;
  }
  
  /**
   * Derives SXML transform flags from the type flags for mode 3 with 0x800 set. When stats are off
   * for types 0 and 1, 33554432 is subtracted, and 128 is subtracted for types 16 and 10.
   * Subtraction clears a bit only if it was set; for example, 0x880 - 128 gives 0x800, but 0x800 -
   * 128 gives 0x780, so the base flags must already contain those bits.
   */
  private int getSxmlTransformFlags(int objType)
  {
    int flags = getTransformParamFlags(objType, 3);
    flags |= 0x800;
    if (!getCompareStats() && (objType == 0 || objType == 1))
    {
      flags -= 33554432;
    }
    if (objType == 16 || objType == 10)
    {
      flags -= 128;
    }
    return flags;
  }
  
}
