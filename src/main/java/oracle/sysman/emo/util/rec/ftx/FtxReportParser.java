/*
 * Turns the DOM of a backout report into a tree of XIDNode objects. parseReport takes the first
 * TRANSACTION element in document order as the root and tags it with the report's compensating
 * xid. For each TRANSACTION, its characteristics, dependent TRANSACTION children and undo
 * statements are read into its node. Dependents are parsed recursively, so the whole dependency
 * tree is built. Finally the statements listed under EXECUTED_UNDO_SQL are attached to the root
 * alone.
 */
package oracle.sysman.emo.util.rec.ftx;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FtxReportParser {

  private static final Category s_log = Category.getInstance("em.util.rec");
  /**
   * Single shared instance, created on first request; the parser has no instance fields, so one
   * instance serves every report.
   */
  private static FtxReportParser s_parser = null;
  
  private FtxReportParser(){}

  public static FtxReportParser getParser() {

    if (s_parser==null) {
      s_parser = new FtxReportParser();
    }

    return s_parser;
  }

  public XIDNode parseReport(Document reportDoc) throws FtxException {

    if (reportDoc == null) {
      throw new FtxException("report doc null");
    }
    
    Element docRoot = reportDoc.getDocumentElement();
    // The compensating xid comes from the report's root element, not from any TRANSACTION element.
    String cxid = docRoot.getAttribute(FtxReport.ATTR_XID);

    NodeList txList = docRoot.getElementsByTagName(FtxReport.TAG_TRANS);
    if (txList == null) {
      throw new FtxException("trans list null");
    }

    // getElementsByTagName walks descendants in document order, so item 0 is the outermost
    // TRANSACTION and nested dependents come after it.
    Element txElem = (Element)txList.item(0);
    // An empty list makes item(0) return null, which is reported as a missing transaction element.
    if (txElem == null) {
      throw new FtxException("trans elem null");
    }
 
    XIDNode rootNode = parseRootXIDNode(txElem);
    rootNode.setCompensatingXid(cxid);
        
    /*
     * EXECUTED_UNDO_SQL - Undo sql statements that have been executed as a part of current flashback operation.
     */
    List execUndoSqls = parseExecUndoSQLs(docRoot);
    // Left unset when the report has no executed statements, because parseExecUndoSQLs returns
    // null rather than an empty list.
    if (execUndoSqls != null) {
      rootNode.setExecUndoSqls(execUndoSqls);
    }    
    
    return rootNode;
  }

  private XIDNode parseRootXIDNode(Element element) throws FtxException {

    String xid = element.getAttribute(FtxReport.ATTR_XID);
    XIDNode node = new XIDNode();
    node.setXid(xid);
    
    parseCharacteristics(element, node);

    parseDependencies(element, node);
    
    parseUndoSQL(element, node);
    
    return node;
  }

  /**
   * Entry point for dependent TRANSACTION elements. It repeats the root steps, and its own
   * parseDependencies call recurses into deeper levels.
   */
  public XIDNode parseXIDNode(Element element) throws FtxException {

    String xid = element.getAttribute(FtxReport.ATTR_XID);
    XIDNode node = new XIDNode();
    node.setXid(xid);

    parseCharacteristics(element, node);

    parseDependencies(element, node);

    parseUndoSQL(element, node);
    
    return node;
  }

  //parse <CHARACTERISTICS>
  private void parseCharacteristics(Element element, XIDNode node) throws FtxException {

//    CHARACTERISTICS:
//      - AQ tables: set to true
//      - compensating txn: set to true
//      - other types: ignored
    
    try {

      NodeList charList = element.getElementsByTagName(FtxReport.TAG_CHARACT);

      if (charList == null) {
        s_log.debug("charlist null");
        return;
      }
      
      //only the first CHARACTERISTICS element is used
      Element charElem = (Element)charList.item(0);
      if (charElem == null) {
        s_log.debug("char elem  null");
        return;
      }

      NodeList list = charElem.getElementsByTagName(FtxReport.TAG_C);
      int size = list.getLength();
      for (int i = 0; i < size; i++) {

        Element c = (Element)list.item(i);
        
        // Each C element must hold at most one child node; any text other than the two known
        // values leaves the node unchanged.
        String value = getTextValue(c);
        if (FtxReport.UPDATED_AQ_TABLES.equals(value)) {
          node.setUpdatedAQTables(true);
        }
        else if (FtxReport.COMPENSATING_TXN.equals(value)) {
          node.setCompensating(true);
        }

      }
    } catch (Exception e) {
      // Any exception, such as getTextValue rejecting a C element with several children, is
      // wrapped in an FtxException.
      s_log.debug("parse err", e);
      throw new FtxException(e);
    }

  }

  /*
   * Reads the UNDO_SQL block of a TRANSACTION element.
   */
  private void parseUndoSQL(Element root, XIDNode node) throws FtxException {

    try {

      // Only direct children are searched, so an UNDO_SQL block inside a nested dependent
      // TRANSACTION is left to that dependent's own node. The loop stops at the first match.
      NodeList undoList = root.getChildNodes();
      if (undoList == null) {
        return;
      }

      Element undoElem = null;
      for (int j = 0; j < undoList.getLength() && undoElem == null; j++) {
        Node uNode = undoList.item(j);
        if (Node.ELEMENT_NODE == uNode.getNodeType()
            && FtxReport.TAG_UNDOSQL.equals(uNode.getNodeName())) {
          undoElem = (Element)uNode;
        }
      }
      if (undoElem == null) {
        return;
      }

      NodeList list = undoElem.getElementsByTagName(FtxReport.TAG_USQL);
      /*
       * statements are kept in the order of the XML
       */
      int size = list.getLength();
      for (int i = 0; i < size; i++) {

        Element elem = (Element)list.item(i);
        String exec = elem.getAttribute(FtxReport.ATTR_EXEC);
        boolean bExec = false;
        // exec is compared without regard to case, and any other value, a missing attribute
        // included, marks the statement as not executed.
        if ("YES".equalsIgnoreCase(exec)) {
          bExec = true;
        }

        String value = getTextValue(elem);

        // statements without text are skipped
        if (value != null) {
          node.addUndoSqlObj(new UndoSqlObj(value, bExec));
        }
        
      }

    } catch (Exception e) {
      s_log.error("parse undosql err", e);
      throw new FtxException(e);
    }

  }

  // parse <DEPENDENT_XIDS>
  private void parseDependencies(Element root, XIDNode node) throws FtxException {

    // The first DEPENDENT_XIDS element in document order is used; without one, the node gets no
    // dependents.
    NodeList dependList = root.getElementsByTagName(FtxReport.TAG_DEPEND);

    if (dependList == null) {
      return;
    }

    Element dependElem = (Element)dependList.item(0);
    if (dependElem == null) {
      return;
    }

    NodeList txnList = dependElem.getChildNodes();
    
    if (txnList != null) {
      for (int i = 0; i < txnList.getLength(); i++) {
        Node tNode = txnList.item(i);
        short type = tNode.getNodeType();
        // Only element children count, so whitespace text between the TRANSACTION tags is ignored.
        if (Node.ELEMENT_NODE == type) {
          String name = tNode.getNodeName();

          if (s_log.isDebugEnabled()) {
            String value = tNode.getNodeValue();
            s_log.debug(i + " ==>name=" + name + ", type=" + type
              + ", value=" + value);
          }

          // Elements with an unexpected name are logged and skipped rather than treated as
          // failures.
          if (!FtxReport.TAG_TRANS.equals(name)) {
            s_log.error("parse dependent node err: name=" + name);
            continue;
          }

          // parseXIDNode reads this child's own DEPENDENT_XIDS, so dependents are nested to any
          // depth.
          XIDNode childXidNode = parseXIDNode((Element)tNode);

          s_log.debug("add childnode:" + childXidNode.getXid()
            + " to node:"
            + node.getXid());

          node.addDependentNode(childXidNode);

        }

      }
    }
  }

  private String getTextValue(Node node) throws FtxException {

    /*
     * Expects at most one child text node; its value is trimmed.
     */
    NodeList nodelist = node.getChildNodes();
    
    // More than one child, such as text split by a comment or a CDATA section, is rejected rather
    // than joined.
    if (nodelist == null || nodelist.getLength() > 1) {
      throw new FtxException("gettextvalue err: nodelist null or length > 1");
    }

    Node textNode = nodelist.item(0);
    // An element with no child gives null, which callers treat as no value. Example: <C>
    // COMPENSATING_TXN </C> yields COMPENSATING_TXN after the trim.
    if (textNode == null) {
      return null;
    }
    String text = textNode.getNodeValue();
    
    if (text != null) {
      text = text.trim();
    }
     
    return text; 
    
  }

  private List parseExecUndoSQLs(Element root) throws FtxException {

    List execUndos = null;
    
    // Searches the whole report, but only the first EXECUTED_UNDO_SQL element is read; a missing
    // block is logged and yields null.
    NodeList execList = root.getElementsByTagName(FtxReport.TAG_EXEC_UNDOSQL);
    if (execList == null) {
      s_log.error("executed undo sql list null");
      return null;
    }
    
    Element execElem = (Element)execList.item(0);
    if (execElem == null) {
      s_log.error("exec undosql elem null");
      return null;
    }
    
    /*
     * collect the text of the EXEC_USQL elements
     */
    try {
      NodeList list = execElem.getElementsByTagName(FtxReport.TAG_EXEC_USQL);
      int size = list.getLength();
      for (int i = 0; i < size; i++) {

        Element elem = (Element)list.item(i);        
        
        String value = getTextValue(elem);

        if (value != null) {
          // The list is created only on the first non-null value, so a block whose EXEC_USQL
          // elements are all empty still yields null.
          if (execUndos == null) {
            execUndos = new ArrayList();
          }
          execUndos.add(value);
        }
                
      }
      
      return execUndos;
    }
    catch(Exception e) {
      s_log.error("parse exec undosql err", e);
      throw new FtxException(e);
    }        
  }
  
}
