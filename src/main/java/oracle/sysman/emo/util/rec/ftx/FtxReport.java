/*
 * Holds one flashback backout report as a DOM document, together with the backed-out xid and its
 * compensating xid, and exposes it as a tree of XIDNode objects. The constructor parses the
 * document at once through FtxReportParser, so the tree is ready before any lookup and a malformed
 * report makes construction fail. Lookups by xid walk that tree depth first from the root.
 */
package oracle.sysman.emo.util.rec.ftx;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.w3c.dom.Document;

/*
 * Report structure as read by FtxReportParser:
 *
 *   COMP_XID_REPORT (attribute XID = compensating xid)
 *     TRANSACTION (attribute XID)
 *       CHARACTERISTICS with C elements
 *       DEPENDENT_XIDS with nested TRANSACTION elements
 *       UNDO_SQL with USQL elements (attribute exec = YES/NO)
 *     EXECUTED_UNDO_SQL with EXEC_USQL elements
 */

public final class FtxReport {

  public final static String TAG_REPORT = "COMP_XID_REPORT";

  public final static String TAG_CHARACT = "CHARACTERISTICS"; 
  public final static String TAG_C = "C"; 
  public final static String TAG_DEPEND = "DEPENDENT_XIDS"; 
  public final static String TAG_TRANS = "TRANSACTION";

  public final static String TAG_UNDOSQL = "UNDO_SQL"; 
  public final static String TAG_USQL = "USQL"; 
  public final static String TAG_EXEC_UNDOSQL = "EXECUTED_UNDO_SQL"; 

  public final static String TAG_EXEC_USQL = "EXEC_USQL"; 
  
  public final static String ATTR_XID = "XID"; 
  public final static String ATTR_EXEC = "exec"; 
  

  /**
   * Values that can appear as the text of C elements; the parser acts only on UPDATED_AQ_TABLES
   * and COMPENSATING_TXN.
   */
  public final static String DISTRIBUTED_TXN_BRANCH = "DISTRIBUTED_TXN_BRANCH";
  public final static String PDML_TXN_PARENT = "PDML_TXN_PARENT";
  public final static String PDML_TXN_CHILD = "PDML_TXN_CHILD";

  public final static String UPDATED_AQ_TABLES = "UPDATED_AQ_TABLES";
  public final static String COMPENSATING_TXN = "COMPENSATING_TXN";

  private static final Category s_log = Category.getInstance("em.util.rec");

  /**
   * Filled by the constructor; getRootXIDNode parses only while it is still null.
   */
  private XIDNode m_rootXIDNode = null;

  private final String m_xid;

  private final String m_compensatingXid;

  private final Document m_xidReport;

  public FtxReport(String xid, Document doc, String cxid) throws FtxException {

    if (s_log.isDebugEnabled()) {
      s_log.debug("construct: xid=" + xid
        + "cxid="
        + cxid);
    }

    m_xid = xid;
    
    m_compensatingXid = cxid;

    // Must be assigned before the parse below, which reads the document through getReportDocument.
    m_xidReport = doc;

    // parse the report document into the XIDNode tree
    m_rootXIDNode = getRootXIDNode();

  }

  public String getXid() {
    return m_xid;
  }

  public String getCompensatingXid() {
    return m_compensatingXid;
  }

  public boolean hasDependencies() throws FtxException {

    if (m_rootXIDNode == null) {
      throw new FtxException("root node null");
    }
    return m_rootXIDNode.hasDependentNode();
  }
  
  public Document getReportDocument() throws FtxException {
    return m_xidReport;
  }

  public XIDNode getRootXIDNode() throws FtxException {

    // Parses on the first call and caches the tree; the parser either returns a node or throws, so
    // after a successful call this is never null.
    if (m_rootXIDNode == null) {
      // Build XIDNode objects from the report document
      Document doc = getReportDocument();

      // Parse the XML Document to get the TRANSACTION nodes
      FtxReportParser parser = FtxReportParser.getParser();

      // Dependents nodes are built transitively.
      try {
        m_rootXIDNode = parser.parseReport(doc);
      }
      catch(FtxException e) {
        s_log.error("parser err", e);
        // Logged and rethrown unchanged, so the constructor fails with the parser's exception.
        throw e;
      }
    }

    return m_rootXIDNode;

  }

  public XIDNode getXIDNode() throws FtxException {
    // Looks up the backed-out transaction itself, which is the root unless the report's first
    // TRANSACTION carries another xid.
    return getXIDNode(m_xid);
  }

  public XIDNode getXIDNode(String xid) throws FtxException {
    return getXIDNode(getRootXIDNode(), xid);
  }

  /**
   * Depth-first search in pre-order, where the first match wins. Example: root A has dependents B
   * (which has C) and D; searching for C checks A, then B, then C, and never reaches D. Returns
   * null for a null root or xid, or when no node matches.
   */
  public XIDNode getXIDNode(XIDNode root, String xid) throws FtxException {

    if (xid == null || root == null) {
      s_log.debug("root or xid null");
      return null;
    }

    if (xid.equals(root.getXid())) {
      return root;
    }

    List list = root.getDependentNodes();

    if (list == null) {
      return null;
    }

    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      XIDNode node = (XIDNode)iterator.next();
      XIDNode foundNode = getXIDNode(node, xid);
      if (foundNode != null) {
        return foundNode;
      }
    }

    return null;
  }



}
