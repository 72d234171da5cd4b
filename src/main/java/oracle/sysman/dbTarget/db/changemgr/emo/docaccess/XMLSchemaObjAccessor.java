package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Base XMLAccessor class for those object types in the database that are
 * schema objects but not containers (e.g., triggers) <br>
 */
public abstract class XMLSchemaObjAccessor extends XMLAccessor
{
  /**
   * special value that signifies the API should use the default degree of
   * parallelism
   */
  protected static final int AUTOMATIC = -1;

  /**
   * special value that signifies no parallelism
   */
  protected static final int NOPARALLEL = 0;


  /**
   * protected constructor, since this is abstract we do not expect a sub class
   * to use this
   */
  protected XMLSchemaObjAccessor()
  {
  }

  /**
   * protected constructor, since this is abstract we do not expect a sub class
   * to use this
   */
  protected XMLSchemaObjAccessor(XMLAccessorClient client)
  {
    super(client);
  }

  /**
   * protected constructor, since this is abstract we do not expect a sub class
   * to use this
   * 
   * @param xmlNode
   * @param client
   * @throws XMLAccessorException
   */
  protected XMLSchemaObjAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  /**
   * This method applies a schema map to the sxml doc represented by this
   * accessor. It will modify any children (e.g. constraints) and then
   * subsequently modify the schema property of this object if that schema
   * is present in the provided <code>map</code>
   * <br>
   * <br>
   * 
   * @param schemaMap the map of schema names. The map keys are the source or
   *          old schema names and the values are the new destination schema
   *          names in which objects should be created
   * @param changeMode if the object is a list item, this indicates if the
   *          change should be applied to the "new" or "old" dta
   */
  public void applySchemaMap(HashMap schemaMap, int changeMode)
  {

    // applySchemaMap is a recursive "peeling-the-onion" operation
    // the superclass will do the first peel, then we have to check
    // our own properties

    super.applySchemaMap(schemaMap, changeMode);

    // The superclass remaps children first; the object's own schema changes only if it is a key in
    // the map.
    String schema = this.getSchema();
    if (schemaMap.containsKey(schema))
    {
      // changeMode decides whether the old or the new state of a list item gets the new schema.
      setSchema((String) schemaMap.get(schema), changeMode);
    }
  }

  // schema getters and setters
  protected static String X_SCHEMA = "sxml:SCHEMA";

  /**
   * get the schema property
   * 
   * @return the schema property
   */
  public String getSchema()
  {
    return selectTextValue(getSchemaPath());
  }

  /**
   * set the schema property
   * 
   * @param schema the new value for the schema property
   */
  public void setSchema(String schema)
  {
    setTextValue(getSchemaPath(), schema);
  }

  /**
   * set the schema property with a <code>changeResult</code> mode flag. This
   * is needed to apply schemas remap to old and new list state
   * 
   * @param schema the new value for the schema property
   * @param changeMode if the object is a list item, this indicates if the
   *          change should be applied to the "new" or "old" dta
   */
  private void setSchema(String schema, int changeMode)
  {
    setTextValue(getSchemaPath(), schema, changeMode);
  }

  public String getObjectSchema()
  {
    return getSchema();
  }

  public String getObjectName()
  {
    return getName();
  }

  public String getQuotedFullName()
  {
    boolean suppressSchema = false;
    if (getAccessorClient() != null)
    {
      // Bit 0x40000000 of the transform flags asks for the schema to be left off; with no client
      // the schema is always included.
      int flags = getAccessorClient().getSXMLToDDLTransformParamFlags(0);
      // suppress-schema flag
      if ((flags & 0x40000000) != 0)
      {
        suppressSchema = true;
      }
    }
    if (!suppressSchema)
    {
      // The schema is quoted as is, so a null schema prints as "null".
      return "\"" + getSchema() + "\"." + getQuotedName();
    }
    return getQuotedName();
  }

  /**
   * return an XPath fragment for the schema property
   * 
   * @return the schema path
   */
  protected String getSchemaPath()
  {
    return X_SCHEMA;
  }

  public XMLSegmentAccessor getSegment()
  {
    return null;
  }

  public String getTablespace()
  {
    // Types with no segment have no tablespace: the getter returns null and the setter does
    // nothing.
    if (getSegment() != null)
    {
      return getSegment().getTablespace();
    }
    else
    {
      return null;
    }
  }

  public void setTablespace(String tablespace)
  {
    if (getSegment() != null)
    {
      getSegment().setTablespace(tablespace);
    } // end if
  }

  public boolean getPartitioned()
  {
    return false;
  }

  public XMLPartitionsAccessor getPartitions()
  {
    return null;
  }

  /**
   * Zero when the type has no partitions accessor or it returns no node list.
   */
  public int getNumberPartitions()
  {
    int count = 0;

    if (getPartitions() != null)
    {
      NodeList pList = getPartitions().getPartitions();

      if (pList != null)
      {
        count = pList.getLength();
      }
    }

    return count;
  }

  public XMLOnePartitionAccessor getPartitionAt(int index) throws XMLAccessorException
  {
    XMLOnePartitionAccessor opa = null;

    if (getPartitions() != null)
    {
      NodeList parts = getPartitions().getPartitions();

      // An index past the end, or no partitions, gives null rather than an exception; a negative
      // index is not checked here.
      if (parts != null && parts.getLength() > index)
      {
        XMLNode part = (XMLNode) parts.item(index);
        opa = new XMLOnePartitionAccessor(part, this.getAccessorClient());
      }
    }
    return opa;
  }


  protected String getParallelPath()
  {
    return null;
  }     


  protected String getParallelDegreePath()
  {
    return null;
  }


  protected String getParallelDegreeDegreePath()
  {
    return null;      
  }

    /**
     * Method to get parallel value
     * 
     * @return parallel value for table or materialized view
     */
  public boolean getParallel()
  {
    String parallelPath = getParallelPath();
    String parallelDegPath = getParallelDegreePath();


    if (parallelPath != null && parallelDegPath != null)       
    {
      // True if either the plain PARALLEL node or the degree node exists; subclasses that give no
      // paths are never parallel.
      return nodeExists(parallelPath) || nodeExists(parallelDegPath);
    }      
    else
    {
      return false;
    }
  } // end getParallel()


  /**
   * Sets bitmapped value for parallel setting.
   * 
   * @param parallel values to set
   */
  public void setParallel(boolean parallel)
  {  
    String parallelPath = getParallelPath();
    // Turning parallel on only adds PARALLEL=AUTOMATIC when neither parallel node exists, so an
    // existing degree is kept.
    if (parallel && parallelPath != null)
    {
      if (!getParallel())
      {
        //<void path="added no default or degree">
        //<string>/TABLE/PARALLEL_CLAUSE</string>
        //<array class="java.lang.String" length="2">
        //<string>PARALLEL</string>
        //<string>AUTOMATIC</string>
        //</array>
        //</void>
        createTextNode(parallelPath, "PARALLEL", "AUTOMATIC");
      }   
    }
    else if (!parallel && getParallel())
    {
      //<void path="removed">
      //<string>/TABLE/PARALLEL_CLAUSE/PARALLEL_DEGREE</string>
      //</void>
      if (nodeExists(parallelPath))
      {
        removeNode(parallelPath);
      }
      else if (nodeExists(getParallelDegreePath()))
      {
        removeNode(getParallelDegreePath());
      }     
    } // end !parallel
  } // end setParallel()
  

    /**
     * Method to get parallel degree.
     * 
     * @return parallel degree (number of parallel processes to use) to
     *         CREATE/ALTER object
     */
  public int getDegree()
  {
    // -1 is both AUTOMATIC and the result for no paths, no node, or unparseable text, so callers
    // cannot tell them apart.
    int degree = -1;
    String parallelPath = getParallelPath(); 
    String parallelDegDegPath = getParallelDegreeDegreePath();
    

    if (parallelPath != null && parallelDegDegPath != null)
    {            
      String degreeStr = null;

      if (nodeExists(parallelPath))
      {
        degreeStr = selectTextValue(parallelPath);
      }
      else if (nodeExists(parallelDegDegPath))
      {
        degreeStr = selectTextValue(parallelDegDegPath);
      }
      if (degreeStr != null)
      {
        // AUTOMATIC comes from the PARALLEL node and DEFAULT from the degree node; both map to
        // AUTOMATIC.
        if (degreeStr.equals("AUTOMATIC") || degreeStr.equals("DEFAULT"))
        {
          degree = AUTOMATIC;
        }
        else
        {
          try
          {
            degree = Integer.parseInt(degreeStr);
          }
          catch (NumberFormatException numexcept)
          {
            degree = -1;
          }
        } // end else no degree
      } // end degreeStr != null
    } // end path != null
    return degree;   
  } // end getDegree()
  

    /**
     * Sets degree to desired value.
     * 
     * @param degree number of parallel processes to use when performing various
     *          operations
     */
  public void setDegree(int degree)
  {
    String parallelPath = getParallelPath(); 
    String parallelDegDegPath = getParallelDegreeDegreePath();
    
    if (parallelPath != null && parallelDegDegPath != null)
    {              
      // Nothing is written when the degree already matches, e.g. setDegree(-1) on an object with
      // no parallel node returns at once.
      if (!(getDegree() == degree) )
      {
        // 0 removes parallelism and -1 switches to the default degree; any other value, e.g. 25,
        // is written as the text "25".
        if (degree == NOPARALLEL)
        {
          setParallel(false);
        }
        else if (degree == AUTOMATIC)
        {
          setDegreeDefault(true);
        }
        else
        {
          String pStr = null;
          try
          {
            pStr = Integer.toString(degree);
          }
          catch (NumberFormatException numexcept)
          {
          }

          if (pStr != null)
          {
            // The existing node form is updated in place; a new node is created under the parallel
            // path only when neither exists.
            if (nodeExists(parallelPath))
            {
              setTextValue(parallelPath, pStr);
            }
            else if (nodeExists(parallelDegDegPath))
            {
              setTextValue(parallelDegDegPath, pStr);
            }
            else
            {
              //<void path="added no default and degree">
              //<string>/TABLE/PARALLEL_CLAUSE</string>
              //<array class="java.lang.String" length="2">
              //<string>PARALLEL</string>
              //<string>25</string>
              //</array>
              //</void>
              createTextNode(parallelPath, "PARALLEL", pStr);
            }
          } // end str not null
        } // end not NOPARALLEL
      } // end degree not equal
    } // end path not null
  } // end setDegree()
  
  
    /**
     * Method to get parallel degree default flag.
     * 
     * @return parallel degree default, which indicates whether the default number
     *         of parallel processes should be used
     */  
  public boolean getDegreeDefault()
  {
    String parallelPath = getParallelPath(); 
    String parallelDegDegPath = getParallelDegreeDegreePath();
    
    if (parallelPath != null && parallelDegDegPath != null)
    {
      String parallel = selectTextValue(parallelPath); 
      // The PARALLEL node is checked before the degree node, matching the order used by getDegree.
      if (parallel != null && parallel.equals("AUTOMATIC"))
      {
        return true;
      }
      parallel = selectTextValue(parallelDegDegPath);
      if (parallel != null && parallel.equals("DEFAULT"))
      {
        return true;
      }
    }
    return false;
  } // end getDegreeDefault()


    /**
     * Sets default degree flag to desired value
     * 
     * @param value indicates if the default degree of parallelism should be used
     *          and is true if default degree should be used
     */
  public void setDegreeDefault(boolean value)
  {
    String parallelPath = getParallelPath(); 
    String parallelDegDegPath = getParallelDegreeDegreePath();
    
    if (parallelPath != null && parallelDegDegPath != null)
    {
      // Passing false changes nothing; a default degree is cleared only by setting an explicit
      // degree.
      if (value)
      {
        if (nodeExists(parallelPath))
        {
          setTextValue(parallelPath, "AUTOMATIC");
        }
        else if (nodeExists(parallelDegDegPath))
        {
          setTextValue(parallelDegDegPath, "DEFAULT");
        }
        // no parallel node yet: setting parallel to true creates
        // PARALLEL AUTOMATIC (which is the default)
        else
        {
          // With no parallel node, turning parallel on writes AUTOMATIC, which already is the
          // default degree.
          setParallel(true);
          
          // in this case (no parallel/degree tags), the default parallel
          // degree is already AUTOMATIC, so fall through without assigning
        }
      } 
    }   
  } // end setDegreeDefault()

  /**
   * @param dbConn
   * @param mdapiType
   * @param objSchema
   * @param objName
   *          return a document associated with a db object - no build context in
   *          effect
   * @throws SQLException
   * @throws XMLAccessorException
   */
  public XMLDocument getSXMLDocFromDB(CMConnection dbConn, String mdapiType, String objSchema,
    String objName, boolean forDiffing) throws SQLException, XMLAccessorException
  {
    XMLDocument doc = super.getSXMLDocFromDB(dbConn, mdapiType, objSchema, objName, forDiffing);

    // if we're including comments, retrieve them and stuff them into the sxml
    if (doc != null)
    {
      StringBuffer sb = null;

      // Comments are merged only when diffing, for commentable types, and when the
      // include-comments transform flag is set.
      if (forDiffing && isCommentableType() && includeComments())
      {
        ResultSet rs = null;
        try
        {
          rs = getCommentsForObject(dbConn, objSchema, objName);
          while (rs.next())
          {
            if (sb == null)
            { // we have some!
              sb = new StringBuffer();
            }

            String column = rs.getString(1);
            String comment = rs.getString(2);
            // automcompare semantics, replace '&' with '&amp;'
            if (comment != null && comment.indexOf('&') >= 0)
            {
              comment = comment.replaceAll("&", "&amp;");
            }
            if (comment != null && comment.indexOf('<') >= 0)
            {
              comment = comment.replaceAll("<", "&lt;");
            }
            // A null first column marks the table-level comment, which sorts first because of
            // "nulls first"; other rows become COLUMN_COMMENT elements carrying the column name.
            sb.append("<").append(column == null ? "OBJECT_COMMENT" : "COLUMN_COMMENT");
            if (column != null)
            {
              // The column name is escaped before it goes into an attribute and element text.
              column = column.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
              sb.append(" ").append("NAME").append("=\"").append(column).append("\">");
              sb.append("<").append("COL_LIST_ITEM").append(">").append(column).append("</").append(
                "COL_LIST_ITEM").append(">");
              sb.append("<").append("COMMENT");
            }
            sb.append(">").append(comment).append("</");
            if (column != null)
            {
              sb.append("COMMENT").append(">");

              sb.append("</").append("COLUMN_COMMENT");
            }
            else
            {
              sb.append("OBJECT_COMMENT");
            }
            sb.append(">");
          }
        }
        finally
        {
          // The statement is held in a field only so it can be closed here with the result set; a
          // second call before this close would overwrite it.
          CMConnection.close(m_commentsStmt, rs);
        }

        // The COMMENTS wrapper is built even when no rows came back, so an empty COMMENTS element
        // is still appended to the document.
        StringBuffer cBuff = new StringBuffer("<").append("COMMENTS").append(
          " xmlns=\"http://xmlns.oracle.com/ku\">");
        if (sb != null && sb.length() > 0)
        {
          cBuff.append(sb);
        }
        cBuff.append("</").append("COMMENTS").append(">");

        String cString = cBuff.toString();

        try
        {
          Reader r = new StringReader(cString);
          XMLDocument cDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(r);
          Node cNode = getNode(cDoc, COMMENTS_PATH);

          if (cNode != null)
          {
            // The node is imported before it is appended because it belongs to a different
            // document than the target root.
            Node importedNode = doc.importNode(cNode, true);
            Node root = getNode(doc, "/sxml:" + getTypePathElement());
            root.appendChild(importedNode);
          }
        }
        catch (ParserConfigurationException pce)
        {
          pce.printStackTrace();
        }
        catch (SAXException saxe)
        {
          saxe.printStackTrace();
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
    }
    return doc;
  }

  protected boolean includeComments()
  {
    // include-comments flag of the transform parameters
    return getAccessorClient() != null
      && (getAccessorClient().getTransformParamFlags(getObjType(), 3) & 0x4000000) != 0;
  }

  protected ResultSet getCommentsForObject(CMConnection dbConn, String objSchema, String objName)
    throws SQLException
  {
    ResultSet rs = null;
    String query = dbConn.canAccessDbaViews() ? s_getObjCommentsQuery_DBA : s_getObjCommentsQuery_ALL;

    m_commentsStmt = dbConn.prepareStatement(query);

    m_commentsStmt.setString(1, objSchema);
    m_commentsStmt.setString(2, objName);
    m_commentsStmt.setString(3, objSchema);
    m_commentsStmt.setString(4, objName);

    rs = m_commentsStmt.executeQuery();

    return rs;
  }

  public String toString()
  {
    return super.toString() + "  Schema: " + getSchema() + "\n";
  }

  // hold the comments stmt
  protected PreparedStatement m_commentsStmt = null;

  // wrap them in parens to get rid of syntax errors from stuff like
  // "NULLS FIRST"
  private static final String s_getObjCommentsQuery_DBA = "select * from ( select null, comments from dba_tab_comments where owner = ? and table_name = ?  "
    + " and comments is not null union all select column_name, comments from dba_col_comments where owner = ? and table_name = ?  "
    + " and comments is not null ) order by 1 asc nulls first";

  /**
   * The ALL variant is used when the connection cannot read the DBA views; both queries take the
   * same four binds in the same order.
   */
  private static final String s_getObjCommentsQuery_ALL = "select * from ( select null, comments from all_tab_comments where owner = ? and table_name = ?  "
    + " and comments is not null union all select column_name, comments from all_col_comments where owner = ? and table_name = ?  "
    + " and comments is not null ) order by 1 asc nulls first";

  private static final String COMMENTS_PATH = "sxml:COMMENTS";

}
