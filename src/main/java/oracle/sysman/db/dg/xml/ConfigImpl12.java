/*
 * Turns the rows of x$drc into the broker configuration in one pass over a single query. Each
 * object's rows become one XML element: its first row names the element, its later rows add
 * attributes, and elements are nested by parent_id into an enumeration tree. The same pass fills a
 * status table, kept in m_statusDoc, with rows for each DATABASE object, the protection mode and
 * fast-start failover, which getStatusDetails parses later. When the query returns nothing or
 * fails, m_statusDoc is cleared and both methods fall back to the base class.
 */
package oracle.sysman.db.dg.xml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ConfigImpl12 extends ConfigImpl
{
  private final static String GET_DRC_SQL = "select addr, indx, inst_id, object_id, attribute, value, parent_id, status, message, errnum, value_raw from x$drc";

  /**
   * Maps protection mode names to the numeric strings stored as protect_mode; an unmapped name
   * yields null.
   */
  private final static Hashtable<String, String> m_modeMap;

  /**
   * Status table from the last successful getEnumOutDoc, or null before it, after a failure or
   * when x$drc was empty.
   */
  private XMLDocument m_statusDoc;

  private XMLDocument m_statusDocTemplate;

  static
  {
    m_modeMap = new Hashtable<String, String>();
    m_modeMap.put("MaxPerformance", "3");
    m_modeMap.put("MaxAvailability", "2");
    m_modeMap.put("MaxProtection", "1");
  }

  public ConfigImpl12(OracleConnection oconn, ResourceBundle bundle)
  {
    super(oconn, bundle);

    // Template tree TABLE > DESCRIPTION > COLUMN NAME, STATUS, MESSAGE; each getEnumOutDoc
    // deep-clones it so status rows never pile up across calls, and each TR appended under TABLE
    // holds three TD cells in that column order.
    m_statusDocTemplate = new XMLDocument();
    Element table_elem = m_statusDocTemplate.createElement("TABLE");
    m_statusDocTemplate.appendChild(table_elem);
    Element desc_elem = m_statusDocTemplate.createElement("DESCRIPTION");
    table_elem.appendChild(desc_elem);
    Element name_elem = m_statusDocTemplate.createElement("COLUMN");
    name_elem.setAttribute("name", "NAME");
    Element status_elem = m_statusDocTemplate.createElement("COLUMN");
    status_elem.setAttribute("name", "STATUS");
    Element message_elem = m_statusDocTemplate.createElement("COLUMN");
    message_elem.setAttribute("name", "MESSAGE");
    desc_elem.appendChild(name_elem);
    desc_elem.appendChild(status_elem);
    desc_elem.appendChild(message_elem);
  }

  // gets enumeration document

  @Override
  protected StandbyXMLDoc getEnumOutDoc() throws VxxStandbyException
  {
    // Fills m_statusDoc as a side effect, so it must run before getStatusDetails can use the
    // status table.
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ConfigImpl12.getOutDoc()");
    }

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    Hashtable<String, Element> elem_h = new Hashtable<String, Element>();
    XMLDocument enum_doc = new XMLDocument();
    StandbyXMLReader xr = new StandbyXMLReader();
    m_statusDoc = (XMLDocument) m_statusDocTemplate.cloneNode(true);
    Element table_elem = (Element) m_statusDoc.getFirstChild();
    // Stays false on every early exit, so the finally block discards a partly built status table.
    boolean complete = false;

    try
    {
      // scrollable, so that a row belonging to the next object can be pushed back
      stmt = ((OraclePreparedStatement) this.oconn
        .prepareStatement(GET_DRC_SQL, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY));
      result = (OracleResultSet) stmt.executeQuery();

      int num_rows = 0;

      // ITERATE SITES
      while (result != null && result.next())
      {
        // GET SITE INFO
        num_rows++;
        String p_addr = result.getRAW("addr").stringValue();
        long indx = result.getLong("indx");
        long inst_id = result.getLong("inst_id");
        String p_obj_id = Long.toString(result.getLong("object_id"));
        String p_attr = result.getString("attribute");
        String p_value = result.getString("value");
        String p_parent_id = result.getString("parent_id");
        String p_status = result.getString("status");
        String p_message = result.getString("message");
        long errnum = result.getLong("errnum");
        String p_value_raw = result.getRAW("value_raw") == null ? "" : result
          .getRAW("value_raw").stringValue();

        // MAKE ELEMENT AND SET ID
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("ConfigImpl12.getOutDoc(): processing "
            + "element " + p_attr);
        }
        // The first row's attribute column is the element's tag name, and its value becomes the
        // sid attribute for INSTANCE and the name attribute otherwise; SITE stores its object id
        // as site_id, all others as id.
        Element elem = enum_doc.createElement(p_attr);
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("ConfigImpl12.getOutDoc(): "
            + "setting name to " + p_value);
        }
        if (p_attr.equals("INSTANCE"))
        {
          elem.setAttribute("sid", p_value);
        } else
        {
          elem.setAttribute("name", p_value);
        }

        if (p_attr.equals("SITE"))
        {
          elem.setAttribute("site_id", p_obj_id);
        } else
        {
          elem.setAttribute("id", p_obj_id);
        }

        // Each DATABASE object adds one status row with its name, status and message.
        if (p_attr.equals("DATABASE"))
        {
          Element tr_elem = m_statusDoc.createElement("TR");
          table_elem.appendChild(tr_elem);
          Element td_elem1 = m_statusDoc.createElement("TD");
          tr_elem.appendChild(td_elem1);
          Text name_node = m_statusDoc.createTextNode(p_value);
          td_elem1.appendChild(name_node);
          Element td_elem2 = m_statusDoc.createElement("TD");
          tr_elem.appendChild(td_elem2);
          Text status_node = m_statusDoc.createTextNode(p_status);
          td_elem2.appendChild(status_node);
          Element td_elem3 = m_statusDoc.createElement("TD");
          tr_elem.appendChild(td_elem3);
          Text message_node = m_statusDoc.createTextNode(p_message);
          td_elem3.appendChild(message_node);

        }

        // ITERATE SITE ATTRIBUTES
        while (result != null && result.next())
        {
          String value;
          // Later rows with the same object_id add attributes to the current element; object ids
          // are compared as decimal strings.
          p_addr = result.getRAW("addr").stringValue();
          indx = result.getLong("indx");
          inst_id = result.getLong("inst_id");
          String obj_id = Long.toString(result.getLong("object_id"));
          String attr = result.getString("attribute");
          value = result.getString("value");
          String parent_id = result.getString("parent_id");
          String status = result.getString("status");
          String message = result.getString("message");
          errnum = result.getLong("errnum");
          String value_raw = result.getRAW("value_raw") == null ? "" : result
            .getRAW("value_raw").stringValue();

          // PROCESS ATTRIBUTE
          if (!obj_id.equals(p_obj_id))
          {
            // The first row of the next object is stepped back over so that the outer loop's
            // next() reads it again as a new element; the grouping depends on x$drc returning each
            // object's rows next to each other.
            result.previous();
            break;
          }
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger
              .debug("ConfigImpl12.getOutDoc(): processing attribute " + attr
                + " : " + value);
          }

          if (attr.equals("protection_mode"))
          {
            // Example: "MaxAvailability" is stored as protect_mode="2"; a mapped value that
            // StandbyUtil.checkEmpty reports as empty falls back to "3". The status row shows the
            // row's status and message, not the mapped value.
            attr = "protect_mode";
            value = m_modeMap.get(value);
            if (StandbyUtil.checkEmpty(value))
            {
              if (StandbyUtil.logger.isDebugEnabled())
              {
                StandbyUtil.logger
                  .debug("ConfigImpl12.getOutDoc(): prot mode value is null");
              }
              value = "3";
            }
            Element prot_tr_elem = m_statusDoc.createElement("TR");
            table_elem.appendChild(prot_tr_elem);
            Element prot_td_elem1 = m_statusDoc.createElement("TD");
            prot_tr_elem.appendChild(prot_td_elem1);
            Text prot_level = m_statusDoc.createTextNode("PROTECTION LEVEL");
            prot_td_elem1.appendChild(prot_level);
            Element prot_td_elem2 = m_statusDoc.createElement("TD");
            prot_tr_elem.appendChild(prot_td_elem2);
            Text prot_status = m_statusDoc.createTextNode(status);
            prot_td_elem2.appendChild(prot_status);
            Element prot_td_elem3 = m_statusDoc.createElement("TD");
            prot_tr_elem.appendChild(prot_td_elem3);
            Text prot_message = m_statusDoc.createTextNode(message);
            prot_td_elem3.appendChild(prot_message);
          }

          // ADD FSFO STATUS TO THE PROTECTION DISPLAY
          if (attr.equals("fast_start_failover"))
          {
            Element fsfo_tr_elem = m_statusDoc.createElement("TR");
            table_elem.appendChild(fsfo_tr_elem);
            Element fsfo_td_elem1 = m_statusDoc.createElement("TD");
            fsfo_tr_elem.appendChild(fsfo_td_elem1);
            Text fsfo_name = m_statusDoc.createTextNode("FAST START FAILOVER");
            fsfo_td_elem1.appendChild(fsfo_name);
            Element fsfo_td_elem2 = m_statusDoc.createElement("TD");
            fsfo_tr_elem.appendChild(fsfo_td_elem2);
            Text fsfo_status = m_statusDoc.createTextNode(status);
            fsfo_td_elem2.appendChild(fsfo_status);
            Element fsfo_td_elem3 = m_statusDoc.createElement("TD");
            fsfo_tr_elem.appendChild(fsfo_td_elem3);
            Text fsfo_message = m_statusDoc.createTextNode(message);
            fsfo_td_elem3.appendChild(fsfo_message);
          }

          // A later row with the same attribute name overwrites the earlier value.
          elem.setAttribute(attr, value);
        }

        // Parents must come before their children, because elem_h only holds elements already
        // finished; an unknown parent_id aborts with VxxStandbyException.
        if (p_parent_id != null)
        {
          if (elem_h.containsKey(p_parent_id))
          {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger
                .debug("ConfigImpl12.getOutDoc(): appending child " + p_attr);
            }
            Element p_elem = (Element) elem_h.get(p_parent_id);
            if (p_attr.equals("INSTANCE"))
            {
              if (StandbyUtil.logger.isDebugEnabled())
              {
                StandbyUtil.logger
                  .debug("ConfigImpl12.getOutDoc(): using DATABASE instead of "
                    + "SITE");
              }
              // An INSTANCE goes under the first child of its parent rather than the parent
              // itself, so that first child must be an Element or the cast fails.
              p_elem = (Element) p_elem.getFirstChild();
            }
            p_elem.appendChild(elem);
          } else
          {
            throw new VxxStandbyException("XML processing error");
          }
        } else
        {
          if (StandbyUtil.logger.isDebugEnabled())
          {
            StandbyUtil.logger
              .debug("ConfigImpl12.getOutDoc(): appending root " + p_attr);
          }
          // A DOM document has a single document element, so only one object is expected to lack a
          // parent_id.
          enum_doc.appendChild(elem);
        }
        // Registered under the decimal object id, which is the value a child's parent_id must
        // match.
        elem_h.put(p_obj_id, elem);
      }

      if (num_rows == 0)
      {
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger
            .debug("ConfigImpl12.getOutDoc(): Ignorable : no DG "
              + "configuration");
        }
        // An empty x$drc is treated as no configuration: the base implementation answers, and
        // since complete stays false, m_statusDoc is cleared.
        return super.getEnumOutDoc();
      }
      complete = true;
    } catch (SQLException e)
    {
      StandbyUtil.logError("ConfigImpl12.getOutDoc: SQLException: "
        + e.getMessage());
      // SQL failures are wrapped, keeping only the message text.
      throw new VxxStandbyException("SQLException: " + e.getMessage());
    } finally
    {
      if (!complete)
      {
        m_statusDoc = null;
      }
      // Closes statement and result on every path, including the early return.
      JDBCUtil.close(stmt, result);
    }
    if (StandbyUtil.logger.isDebugEnabled())
    {
      try
      {
        StringWriter stack = new StringWriter(1000);
        // Debug dump only; an IOException while printing is logged and the tree is still returned.
        enum_doc.print(new PrintWriter(stack));
        StandbyUtil.logger.debug("12.0 DRC Enum: " + stack.toString());
      } catch (IOException e)
      {
        StandbyUtil.logError("ConfigImpl12.getOutDoc: IOException: "
          + e.getMessage());
      }
    }
    // The finished tree passes through a StandbyXMLReader and getXMLDoc, the same route
    // getStatusDetails uses for the status table.
    xr.m_doc = enum_doc;
    xr.parseDoc(null);

    return getXMLDoc(xr);
  }

  // gets status details from x$drc for a database

  @Override
  public TableInfo getStatusDetails(OracleConnection oconn, DBInfo info)
    throws VxxStandbyException
  {
    // The returned table covers every status row from the last getEnumOutDoc, whatever info is
    // passed; the object id matters only in the fallback.
    String id = info.getObjectID();
    // no status document built yet: use the base implementation
    if (m_statusDoc == null)
    {
      return super.getStatusDetails(oconn, id);
    }

    StandbyXMLReader xr = new StandbyXMLReader();
    if (StandbyUtil.logger.isDebugEnabled())
    {
      try
      {
        StringWriter stack = new StringWriter(1000);
        m_statusDoc.print(new PrintWriter(stack));
        StandbyUtil.logger.debug("12.0 DRC Status: " + stack.toString());
      } catch (IOException e)
      {
        StandbyUtil.logError("ConfigImpl12.getStatusDetails: IOException: "
          + e.getMessage());
      }
    }

    xr.m_doc = m_statusDoc;
    xr.parseDoc(null);
    // The cast expects getXMLDoc to return a TableXMLDoc for this TABLE-rooted document.
    TableXMLDoc tableXMLDoc = (TableXMLDoc) getXMLDoc(xr);
    return tableXMLDoc.getInfoObject();
  }
}
