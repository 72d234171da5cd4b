/*
 * Manages a tablespace as a synch work item and turns its SXML into guarded creation DDL.
 * generateSXML_TO_DDL first reduces each datafile name in the DATAFILE_LIST to its bare, quoted
 * file name. It then has the synch generator produce DDL and wraps that DDL in a PL/SQL block that
 * runs it only when dba_tablespaces has no row for this name. initFromXML builds the lazily cached
 * TSProp once. TSProp holds source and target extent-management flags and allocation types, read
 * either from the work item's document or, when there is none, from dba_tablespaces on the target
 * and source connections. exists runs a separate count query on whichever connection the caller
 * passes.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;
import oracle.xml.parser.v2.XSLException;

import org.apache.log4j.Category;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CMSynchTablespaceWorkItem extends CMSynchWorkItem
{
  private final static Category s_log = Category
    .getInstance(CMSynchTablespaceWorkItem.class);

  /**
   * the tablespace properties
   */
  private TSProp m_tsProps = null;

  /**
   * returns the work item type name, "TABLESPACE".
   */
  protected String getTypeName()
  {
    return "TABLESPACE";
  }

  /**
   * The superclass initializes first, so the name and document that TSProp reads are in place. A
   * SQLException is printed and swallowed, which leaves m_tsProps null and lets a later
   * getTablespaceProperties call try again.
   */
  protected void initFromXML()
  {
    super.initFromXML();

    try
    {
      // this is for capture of properties at the work item creation TIME
      getTablespaceProperties();
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
    }

  }

  /**
   * generates the DDL
   * makes sure the tablespace is only created if needed
   */
  protected String generateSXML_TO_DDL(XMLDocument theDoc, int flags)
  {
    // need to remove the DataFilePaths
    removeDatafilePaths(theDoc);

    String theDDL = getSynchGen().generateDDL(4,
      getType(), theDoc, flags);

    // The tablespace name and the generated DDL are both passed through CMProcessor.escapeQuotes,
    // because each is embedded inside a single-quoted literal of the anonymous block.
    theDDL = "DECLARE\n" 
      + "  tblspcExists NUMBER := 0;\n" + "BEGIN\n"
      + "  select count(*) into tblspcExists\n"
      + "  from dba_tablespaces\n" + "  where tablespace_name = '"
      + CMProcessor.escapeQuotes(getName()) + "';\n"
      + "  if (tblspcExists = 0) then\n" + "    execute immediate '"
      + CMProcessor.escapeQuotes(theDDL) + "';\n" + "  end if;\n" + "end;\n";

    return theDDL;

  }

  private String stripPath(String fileName)
  {
    // Splits on the last slash or backslash, whichever separator the database host uses. For
    // "/u01/data/ts1.dbf" this yields "ts1.dbf".
    int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    // When neither separator occurs, idx is -1 and the result is empty. A trailing separator, as
    // in "/u01/", also yields an empty string, because substring(idx + 1) starts at the end. In
    // both cases the caller leaves the original name unchanged.
    if (idx >= 0 && idx < fileName.length())
    {
      return fileName.substring(idx + 1);

    }
    else
      return "";
  }

  /**
   * strips the directory part from the datafile names in the
   * DATAFILE_LIST of the TABLESPACE SXML content
   */
  protected void removeDatafilePaths(XMLDocument theDoc)
  {
    // Without a DATAFILE_LIST the document is not modified and only an info message is logged.
    XMLNode node = CMXMLUtils.getNode(theDoc,
      "//sxml:TABLESPACE/sxml:DATAFILE_LIST");

    if (node != null)
    {
      if (s_log.isInfoEnabled())
        s_log.info("found //sxml:TABLESPACE/sxml:DATAFILE_LIST");

      // get the filename
      NodeList childNodes = node.getChildNodes();

      Node child = null;
      int l = childNodes.getLength();
      for (int i = 0; i < l; i++)
      {
        child = childNodes.item(i);
        // Only XMLNode children are handled, since both the relative text lookup and the setter
        // need an XMLNode.
        if (child != null && child instanceof XMLNode)
        {
          String fileName = CMXMLUtils.getRelativeTextNodeValue(
            (XMLNode) child, "sxml:NAME");

          if (s_log.isDebugEnabled())
          {
            s_log.info("found child " + child.getNodeName());
            s_log.info("found fileName " + fileName);
          }

          if (fileName != null && fileName.length() > 0)
          {

            // The impact is logged once for every datafile with a non-empty name, before any
            // stripping. A tablespace with three named datafiles therefore logs three identical
            // impacts.
            logImpact("USER_ERR", "CONTINUABLE_ERROR_SEV",
              new CMUtilComment("TABLESPACE_NEEDS_CREATION"),
              new CMUtilComment("RESOLVE_TABLESPACE_NEEDS_CREATION"),
              getType(), "", CMProcessor.escapeQuotes(getName()));

            fileName = stripPath(fileName);
            if (fileName != null && fileName.length() > 0)
            {
              // The stripped name is wrapped in single quotes before being written back to
              // sxml:NAME, so "/u01/data/ts1.dbf" becomes 'ts1.dbf'.
              fileName = "'" + fileName + "'";
              if (s_log.isDebugEnabled())
                s_log.info("Stripped filename is " + fileName);
              CMXMLUtils.setRelativeTextNodeValue((XMLNode) child,
                "sxml:NAME", fileName);
            }
          }
        }
      }
    }
    else
    {
      if (s_log.isInfoEnabled())
        s_log.info("//sxml:TABLESPACE/sxml:DATAFILE_LIST not found");
    }
  }

  /**
   * The TSProp instance is built on first use and reused after that. If its constructor throws,
   * the field stays null and the exception propagates to the caller.
   */
  protected TSProp getTablespaceProperties() throws SQLException
  {
    if (m_tsProps == null)
    {
      m_tsProps = new TSProp();
    }
    return m_tsProps;
  }

  /**
   * returns true if the tablespace exists on the given connection
   * 
   * @param conn
   *          the connection to source or target, depending on genSide
   * @return true if the tablespace exists, false otherwise
   */
  public boolean exists(Connection conn) throws SQLException
  {
    boolean res = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // The caller's connection decides whether source or target is checked. The name is escaped
      // before it is spliced into the query text by getExistsSQL.
      stmt = conn
        .prepareStatement(getExistsSQL(CMProcessor
          .escapeQuotes(getName())));
      rs = stmt.executeQuery();

      // A count query returns one row, so the else branch only guards against an empty result.
      if (rs.next())
      {
        res = (rs.getInt(1) > 0);
      }
      else
      {
        res = false;
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }

    finally
    {
      // Both the statement and the result set are closed whether the query succeeds or throws.
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }

    return res;
  }

  private String getExistsSQL(String name)
  {
    return "select count(1) from dba_tablespaces where tablespace_name = '"
      + name + "'";
  }

  // -----------------------------------------------------------------------
  // inner class
  // -----------------------------------------------------------------------
  class TSProp
  {

    private static final String ALLOCATION_TYPE_USER = "USER";

    private static final String ALLOCATION_TYPE_SYSTEM = "SYSTEM";

    private static final String ALLOCATION_TYPE_UNIFORM = "UNIFORM";

    /**
     * Compared with the EXTENT_MANAGEMENT column in the connection path and with the TYPE text or
     * the value1 attribute in the document path.
     */
    private static final String EXTENT_MANAGEMENT_LOCAL = "LOCAL";

    /**
     * Extent management and allocation type of the tablespace on the
     * source and target sides.
     */
    private boolean m_islocallyManagedSrc;

    /**
     * The allocation types are assigned only in the connection path. When properties come from a
     * document, they stay null.
     */
    private String m_allocationTypeSrc;

    private boolean m_islocallyManagedTgt;

    private String m_allocationTypeTgt;

    protected String getAllocationType(int side)
    {
      // Side 2 selects the source values, and any other side value returns the target values.
      if (side == 2)
        return m_allocationTypeSrc;
      else
        return m_allocationTypeTgt;
    }

    protected boolean islocallyManaged(int side)
    {
      if (side == 2)
        return m_islocallyManagedSrc;
      else
        return m_islocallyManagedTgt;
    }

    /**
     * A document, when present, is the only source of properties. Otherwise the target (side 1)
     * and then the source (side 2) connections are queried, and each fills only its own side's
     * fields.
     */
    private TSProp() throws SQLException
    {
      XMLDocument theDoc = null;

      if ((theDoc = getDocument()) != null)
        initProperties(theDoc);
      else
      {
        initProperties(getSynchGen().getTargetConnection(),
          1);
        initProperties(getSynchGen().getSourceConnection(),
          2);
      }
    }

    private void initProperties(Connection con, int side)
      throws SQLException
    {
      // A null connection leaves that side's defaults in place: false for locally managed and null
      // for the allocation type. A query that returns no row does the same.
      if (con != null)
      {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          stmt = con
            .prepareStatement(getTableSpacePropsSQL(CMProcessor
              .escapeQuotes(getName())));
          rs = stmt.executeQuery();

          if (rs.next())
          {

            if (side == 2)
            {
              // Columns are read by position, so they must stay in the order produced by
              // getTableSpacePropsSQL: 1 is extent management and 2 is allocation type.
              if ((rs.getString(1))
                .equals(EXTENT_MANAGEMENT_LOCAL))
                m_islocallyManagedSrc = true;
              m_allocationTypeSrc = rs.getString(2);
            }
            else
            {
              if ((rs.getString(1))
                .equals(EXTENT_MANAGEMENT_LOCAL))
                m_islocallyManagedTgt = true;
              m_allocationTypeTgt = rs.getString(2);
            }

          } // if(rs.next())

        }
        finally
        {
          JDBCUtil.close(stmt);
          JDBCUtil.close(rs);
        }

      } // if(Connection Null)

    }

    private void initProperties(XMLDocument doc)
    {
      String ext_mgmt = null;
      Node child = null, typeNode = null;

      try
      {
        // If the XPath evaluation fails, the exception is printed and typeNode stays null, so both
        // flags keep their default of false.
        typeNode = doc
          .selectSingleNode(
            "//sxml:TABLESPACE/sxml:EXTENT_MANAGEMENT/sxml:TYPE",
            CMXMLUtils.getSXMLResolver());
      }
      catch (XSLException xsle)
      {
        xsle.printStackTrace();
      }

      if (typeNode != null)
      {
        NodeList childNodes = typeNode.getChildNodes();
        // Only the first child of TYPE is read, and only when it is a text node. Otherwise
        // ext_mgmt stays null and the source flag remains false.
        child = childNodes.item(0);
        if (child != null && child.getNodeType() == Node.TEXT_NODE)
        {
          ext_mgmt = ((XMLText) child).getNodeValue();
        }

        if (ext_mgmt != null
          && ext_mgmt.equals(EXTENT_MANAGEMENT_LOCAL))
        {
          m_islocallyManagedSrc = true;
        }

        // the value1 attribute holds the target value
        if (typeNode.hasAttributes() == true)
        {
          NamedNodeMap typeAttrs = typeNode.getAttributes();
          Attr att = (Attr) typeAttrs.getNamedItem("value1");

          if (att != null)
          {
            if ((att.getValue())
              .equals(EXTENT_MANAGEMENT_LOCAL))
            {

              m_islocallyManagedTgt = true;
            }
          }
          else
          //value1 attribute not present
          {
            // Without a value1 attribute the target is taken to match the source, so a "LOCAL"
            // source text marks both sides as locally managed.
            m_islocallyManagedTgt = m_islocallyManagedSrc;
          }

        }
        else
        //typeNode does not have attributes
        {
          //we init to the src
          m_islocallyManagedTgt = m_islocallyManagedSrc;
        }

      }

    }

    private String getTableSpacePropsSQL(String name)
    {
      return "select  EXTENT_MANAGEMENT,ALLOCATION_TYPE from dba_tablespaces where tablespace_name = '"
        + name + "'";
    }

  } // end of inner class

}
