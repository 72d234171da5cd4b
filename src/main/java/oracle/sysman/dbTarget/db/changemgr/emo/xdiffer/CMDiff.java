package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import oracle.xml.async.DOMBuilder;
import oracle.xml.async.DOMBuilderErrorEvent;
import oracle.xml.async.DOMBuilderErrorListener;
import oracle.xml.async.DOMBuilderEvent;
import oracle.xml.async.DOMBuilderListener;
import oracle.xml.async.ResourceManager;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * CMDiff - front-end entry point for running the diff'er
 */
public class CMDiff implements DOMBuilderListener, DOMBuilderErrorListener, Serializable
{

  /**
   * Constructor of differ
   */
  public CMDiff()
  {
  }

  /**
   * Constructor of differ with optional flags
   */
  public CMDiff(boolean logicalCompare)
  {
    // The flags are only stored and read back through getters; their effect depends on whoever
    // reads them.
    m_logicalCompare = logicalCompare;
  }

  /**
   * Constructor of differ with optional flags
   */
  public CMDiff(boolean logicalCompare, boolean ignoreHighValues)
  {
    m_logicalCompare = logicalCompare;
    m_ignoreHighValues = ignoreHighValues;
  }

  /**
   * Constructor of differ with optional flags
   */
  public CMDiff(boolean logicalCompare, boolean ignoreHighValues, boolean ignoreAllPartitioning)
  {
    m_logicalCompare = logicalCompare;
    m_ignoreHighValues = ignoreHighValues;
    m_ignoreAllPartitioning = ignoreAllPartitioning;
  }

  /**
   * Resets the documents, DDLs, comments and diff results but keeps the option flags, schema map,
   * SXML setting and cached parser.
   */
  public void init()
  {
    m_doc1 = null;
    m_doc2 = null;
    m_ddl1 = null;
    m_ddl2 = null;
    m_commentsDdl1 = null;
    m_commentsDdl2 = null;
    m_xmldiff = null;
    m_grantDiffsXML = null;
    m_commentDiffsXML = null;
  }



  public void setDocuments(Node doc1, Node doc2)
  {
    m_doc1 = doc1;
    m_doc2 = doc2;
  }

  public void setDDLs(String ddl1, String ddl2)
  {
    m_ddl1 = ddl1;
    m_ddl2 = ddl2;
  }

  /**
   * Store MDAPIDDL encrypted comments in diff'er
   */
  public void addLeftCommentDdl(String theDdl)
  {
    if (m_commentsDdl1 == null)
      m_commentsDdl1 = new Vector<String>();

    m_commentsDdl1.addElement(theDdl);
  }

  /**
   * Store MDAPIDDL encrypted comments in diff'er
   */
  public void addRightCommentDdl(String theDdl)
  {
    if (m_commentsDdl2 == null)
      m_commentsDdl2 = new Vector<String>();

    m_commentsDdl2.addElement(theDdl);
  }

  /**
   * Store generated MDAPIDDL from grant differences
   */
  public void setGrantDiffsXML(String gdXML)
  {
    m_grantDiffsXML = gdXML;
  }

  /**
   * Store generated MDAPIDDL from comment differences
   */
  public void setCommentDiffsXML(String cdXML)
  {
    m_commentDiffsXML = cdXML;
  }

  /**
   * Return generated MDAPIDDL from comment differences
   */
  public String getCommentDiffsXML()
  {
    return m_commentDiffsXML;
  }

  /**
   * Set inputs specified as XML input streams to differ.
   * Optionally allows processing via passed stylesheet
   */
  private void setInputs(InputStream is1, InputStream is2, XSLProcessor processor,
                         XSLStylesheet sst, boolean transform)
                  throws IOException, XMLParseException, SAXException, InterruptedException, XSLException
  {
    // The pool of 2 matches the two parses. One unit is taken before each parse and given back in
    // domBuilderOver, so activeFound stays true until both builders have finished.
    m_rm = new ResourceManager(2);
    m_rm.getResource();

    m_dom1 = new DOMBuilder(ONE);
    m_dom1.setPreserveWhitespace(false);
    m_dom1.addDOMBuilderListener(this);
    m_dom1.addDOMBuilderErrorListener(this);
    m_dom1.parse(is1);
    m_rm.getResource();

    m_dom2 = new DOMBuilder(TWO);
    m_dom2.setPreserveWhitespace(false);
    m_dom2.addDOMBuilderListener(this);
    m_dom2.addDOMBuilderErrorListener(this);
    m_dom2.parse(is2);

    // Busy-waits in 100 ms steps until both asynchronous parses have released their resource.
    while (m_rm.activeFound()) // force parsing before continuing
      Thread.sleep(100);

    if (processor != null &&
            sst != null &&
            transform == true)
    {

      // The stylesheet replaces the parsed documents only when processor, stylesheet and the
      // transform flag are all set.
      m_doc1 = processor.processXSL(sst, (XMLDocument) m_doc1);
      m_doc2 = processor.processXSL(sst, (XMLDocument) m_doc2);
    }
  }

  private void setInput1(InputSource inp1) throws IOException, XMLParseException, SAXException
  {
    m_doc1 = parseXML(inp1);
  }

  public void setInput2(InputSource inp2) throws IOException, XMLParseException, SAXException
  {
    m_doc2 = parseXML(inp2);
  }

  public Node getDocument1()
  {
    return m_doc1;
  }

  public String getDDL1()
  {
    return m_ddl1;
  }

  public Node getDocument2()
  {
    return m_doc2;
  }

  public String getDDL2()
  {
    return m_ddl2;
  }

  public boolean getLogicalCompare()
  {
    return m_logicalCompare;
  }

  public boolean getIgnoreHighValues()
  {
    return m_ignoreHighValues;
  }

  public boolean getIgnoreAllPartitioning()
  {
    return m_ignoreAllPartitioning;
  }

  /**
   * Set whether stats that only contribute in rule-based optimization
   * should be included or not. Typically set for cost based objects only.
   */
  public void setCountStatDiffs(boolean countStats)
  {
    m_countStats = countStats;
  }

  public boolean getCountStatDiffs()
  {
    return m_countStats;
  }

  /**
   * hash of schema value pairs, where each pair is 
   * old left project schema name and right project equivalent
   */
  public void setSchemaMap(HashMap<String, String> map)
  {
    m_schemaMap = map;
  }

  /**
   * return schema map to whoever needs it
   */
  HashMap<String, String> getSchemaMap()
  {
    return m_schemaMap;
  }


  /**
   * Used to control optional grouping of refs.
   * Needed as grouping is now done by server
   * when generating SXML from SOURCE.
  **/
  public void setUsingSxml(boolean us)
  {
    m_usingSXML = us;
  }

  /**
   * Used to control optional grouping of refs.
   * Needed as grouping is now done by server
   * when generating SXML from SOURCE.
  **/
  public boolean getUsingSxml()
  {
    return m_usingSXML;
  }

  /**
   * return root node for diffs tree
   * 
   * @param tree which diffs tree to return
  **/
  public DiffTreeNode getCMDiffTree(int tree)
  {
    if (m_xmldiff != null)
      return m_xmldiff.getCMDiffTree(tree);
    return null;
  }


  /**
   * Diffs the two documents, which must have been set beforehand.
   *
   * @return true if difference(s) found, else false
  **/
  public boolean diff() throws NullPointerException
  {
    // Both documents must be set before the diff, or a NullPointerException is thrown.
    if (m_doc1 == null || m_doc2 == null)
    {
      throw new NullPointerException();
    }

    m_xmldiff = new CMXMLDiff(m_doc1, m_doc2, this, m_usingSXML);
    // Returns true when the diff count is nonzero.
    return (m_xmldiff.getDiffCount() == 0) ? false : true;
  }

  /**
   * @return true if ignored difference(s) were found
  **/
  public boolean ignoredDiffFound()
  {
    // Returns false before any diff has run.
    return (m_xmldiff != null && m_xmldiff.getIgnoredDiffExists());
  }

  protected boolean equals(Node node1, Node node2)
  {
    return CMDomHash.hashValueEquals(m_dh.getDOMHash(node1), m_dh.getDOMHash(node2));
  }

  public void domBuilderErrorCalled(DOMBuilderErrorEvent errorEvent)
  {
    // Data for the error
    int id = ((DOMBuilder) errorEvent.getSource()).getId();
    String errString = null;
    if (id == ONE)
      errString = new String("Error parsing XML file1:");
    else if (id == TWO)
      errString = new String("Error parsing XML file2:");
    else
      errString = new String("Error from DOM Builder. File not known.:");

    //error message
    if (s_log.isDebugEnabled())
    {
      s_log.debug(errString + errorEvent.getException().getMessage());
    }
    // A parse error ends the whole JVM, and the message is logged only when debug logging is on.
    System.exit(0);

  }

  public void domBuilderError(DOMBuilderEvent event)
  {
  }

  /**
   * Called when the stream processing is done;
   * stores the parsed document and releases the resource
   */
  public synchronized void domBuilderOver(DOMBuilderEvent event)
  {
    DOMBuilder db = (DOMBuilder) event.getSource();
    if (db.getId() == ONE)
      m_doc1 = db.getDocument();
    else if (db.getId() == TWO)
      m_doc2 = db.getDocument();

    m_rm.releaseResource();
  }

  public void domBuilderStarted(DOMBuilderEvent event)
  {
  }

  public void printDiffTree(int tree, BufferedWriter out) throws IOException
  {
    // Throws NullPointerException if diff() has not run or the tree is missing, unlike
    // writeCoreDiff, which checks.
    m_xmldiff.getCMDiffTree(tree).printNode(out);
  }

  public void writeDiffXML(int tree, OutputStream os) throws IOException
  {
    // NotYet: internationlization
    os.write(s_xmldecl.getBytes("UTF-8"));
    os.write(s_cmdiffMetaS.getBytes("UTF-8"));
    writeCoreDiff(os, tree);        // core structural diff differences from tree
    writeGrantsDiff(os);            // grants differences previously generated
    writeCommentsDiff(os);          // comments differences previously generated
    os.write(s_cmdiffMetaE.getBytes("UTF-8"));
  }

  private XMLDocument parseXML(InputSource inp) throws IOException, XMLParseException, SAXException
  {
    DOMParser domParser = getDOMParser();
    domParser.setPreserveWhitespace(false);
    domParser.parse(inp);

    return domParser.getDocument();
  }

  /**
   * A single parser is reused and reset for each call, so parseXML must not be called concurrently
   * on one instance.
   */
  private DOMParser getDOMParser()
  {
    if (m_domparser == null)
      m_domparser = new DOMParser();
    else
      m_domparser.reset();

    return m_domparser;
  }

  private void writeCoreDiff(OutputStream os, int tree) throws IOException
  {
    if (m_xmldiff != null && (m_xmldiff.getCMDiffTree(tree) != null))
    {
      // valid diffs tree so write proceed to write it out 
      String ddl1 = appendCommentsDDL(m_ddl1, m_commentsDdl1);
      String ddl2 = appendCommentsDDL(m_ddl2, m_commentsDdl2);
      m_xmldiff.getCMDiffTree(tree).writeXMLNode(os, ddl1, ddl2);
    }
  }

  /**
   * append generated comments DDL sxml strings to source DDL string
   * input is assumed to live in comments vector and ddl string
  **/
  private String appendCommentsDDL(String theDDL, Vector theComments)
  {
    // With no DDL, or no comments, the DDL is returned unchanged; each comment is followed by a
    // newline.
    if (theDDL == null || theComments == null)
      return theDDL;

    StringBuffer sb = new StringBuffer(theDDL);
    for (int i = 0; i < theComments.size(); i++)
    {
      sb.append((String) theComments.elementAt(i)).append('\n');
    }

    return new String(sb);
  }

  private void writeGrantsDiff(OutputStream os) throws IOException
  {
    if (m_grantDiffsXML != null &&
            !(m_grantDiffsXML = m_grantDiffsXML.trim()).equals(""))
    {
      os.write(m_grantDiffsXML.getBytes("UTF-8")); // NotYet: internationlization
    }
  }

  private void writeCommentsDiff(OutputStream os) throws IOException
  {
    if (m_commentDiffsXML != null &&
            !(m_commentDiffsXML = m_commentDiffsXML.trim()).equals(""))
    {
      os.write(m_commentDiffsXML.getBytes("UTF-8")); // NotYet: internationlization
    }
  }

  private static Category s_log = Category.getInstance(CMDiff.class);

  // Diff'ed docuemnts
  private Node m_doc1 = null;
  private Node m_doc2 = null;

  // The differ itself
  private CMXMLDiff m_xmldiff;

  // Parser for documents
  private DOMBuilder m_dom1;
  private DOMBuilder m_dom2;

  // Resource manager for run down
  private ResourceManager m_rm;

  private static final int ONE = 1;
  private static final int TWO = 2;

  CMDomHash m_dh = new CMDomHash();

  private DOMParser m_domparser = null;

  // whether deletes with only ws changes
  // should be regarded as ws diffs
  private boolean m_delWSdeletes = false;

  private String m_ddl1 = null;
  private String m_ddl2 = null;
  private Vector m_commentsDdl1 = null;
  private Vector m_commentsDdl2 = null;

  // previously generated grants diffs    
  private String m_grantDiffsXML = null;

  // previously generated comments diffs    
  private String m_commentDiffsXML = null;

  // true if doing logical comparison during diff
  private boolean m_logicalCompare = false;
  // true if doing high value comparison is to be skipped
  private boolean m_ignoreHighValues = false;
  // true if all partitions are to be ignored i.e. move all leaf partition data to global partition if needed
  private boolean m_ignoreAllPartitioning = false;

  // true if only normal stats diffs are to be included
  // stats that contribute to rule-based optimizer are typically skipped
  private boolean m_countStats = false;
  // Name mapping for left-right schemas
  private HashMap<String, String> m_schemaMap;

  private static final String s_xmldecl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
  private static final String s_cmdiffMetaS = "<CMDIFFS VER=\"1.0\">";
  private static final String s_cmdiffMetaE = "</CMDIFFS>";

  // Used to control optional grouping of refs.
  // Needed as grouping is now done by server
  // when generating SXML from SOURCE.
  private boolean m_usingSXML = false;

}
