/*
 * Builds the model behind a database change-manager diff page, which the page reads through
 * getters: a tree of object differences, the DDL text of both sides, a paged side-by-side source
 * diff, comments and labels. One constructor compares two baseline versions of a single object on
 * demand: it fetches both definitions, diffs them and parses the resulting diff XML. The other
 * constructor loads a diff already stored for a comparison, synchronization or change plan. Both
 * constructors run their init steps in a fixed order, because later steps read source names, type
 * codes and spec flags that earlier steps set. Repository and parse failures are swallowed, so the
 * viewer can end up with a null tree and null DDLs instead of throwing.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.NavigationBarBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLTransformInfo;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDDLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMDiff;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMStylesheetCache;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.diff.Diff;
import oracle.sysman.emSDK.util.diff.Map;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLText;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DiffViewer
{

  /**
   * On-demand mode compares versions v1 and v2 of one object inside the same baseline guid, so
   * both sides share one name and differ only in version. m_specType keeps its COMPARISONS
   * default, and getOnDemandDiffMode then turns off the comment UI and the diff-class display.
   */
  public DiffViewer(
    HttpServletRequest request,
    ServletContext context,
    String guid,
    int v1,
    int v2,
    String name,
    String objectName,
    int objectType,
    String schema
  )
  {
    // The mode must be set before initColumnHeaders runs, because getLeftSourceDisplay chooses the
    // name-with-version label only once on-demand mode is active.
    m_diffMode = ON_DEMAND_DIFF_MODE;
    m_request = request;
    m_context = context;
    m_locale = m_request.getLocale();
    m_rb = ResourceBundle.getBundle((ChangeMgrCommonMsg.class).getName(),
      m_locale);
    m_dest = EMServletUtil.getConsoleServletPath(m_context) +
      s_root;
    m_guid = guid;
    m_source1Version = v1;
    m_source2Version = v2;
    m_source1 = name;
    m_source2 = name;	// both config names are the same
    m_objectName = objectName;
    m_objectType = objectType;
    m_objectSchema = schema;
    m_titleString = MessageFormat.format (CMUIUtils.getDisplayString(m_rb,
      "VIEW_DIFF_FMT"), new Object [] {m_objectName});
    m_browserTitle = CMUIUtils.getBrowserTitle(m_request,
      m_titleString);
    // The object type id is boxed and looked up in the type map. The string found there is a
    // resource key, which is then resolved for the request locale.
    m_objectTypeDisplayString = CMUIUtils.getDisplayString(m_rb,
      (String)SpecListDescriptors.s_typeIdBitMap.get (
        new Integer (m_objectType)));

    m_objectSchemaDisplayString = schema;
    // The headers need the source names and versions assigned above. The diff tree is built last
    // because it only fills the tree, DDL and source-diff fields.
    initColumnFormats();
    initColumnHeaders();
    initDiffTreeOnDemand();
  }


  /**
   * Stored mode loads the diff saved for a comparison, synchronization or change plan, identified
   * by guid and version. It then reads that spec's DDLs, comments and diff classes from the
   * repository.
   */
  public DiffViewer(
    HttpServletRequest request,
    ServletContext context,
    SpecType type,
    String guid,
    int version,
    String objectName,
    int objectType,
    String schema
  )
  {

    m_request = request;
    m_context = context;
    m_locale = m_request.getLocale();
    m_rb = ResourceBundle.getBundle((ChangeMgrCommonMsg.class).getName(),
                                    m_locale);
    m_dest = EMServletUtil.getConsoleServletPath(m_context) +
                s_root;
    m_specType = type;
    m_guid = guid;
    m_version = version;
    m_objectName = objectName;
    m_objectType = objectType;
    m_objectSchema = schema;

    // Change plans show the attributes of one change rather than two sources, so they use their
    // own title format.
    if (SpecType.CHANGE_PLANS.equals(m_specType)) 
    {
        m_titleString = MessageFormat.format (CMUIUtils.getDisplayString(m_rb,
          "VIEW_ATTR_FMT"), new Object [] {m_objectName});
    } else {
        m_titleString = MessageFormat.format (CMUIUtils.getDisplayString(m_rb,
          "VIEW_DIFF_FMT"), new Object [] {m_objectName});        
    }
    m_browserTitle = CMUIUtils.getBrowserTitle(m_request,
      m_titleString);
    m_objectTypeDisplayString = CMUIUtils.getDisplayString(m_rb,
      (String)SpecListDescriptors.s_typeIdBitMap.get (
        new Integer (m_objectType)));

    // initFromRepository must run first. The headers read the source names, types and change plan
    // name it sets. initDiffTree and initDDLsFromSXML read the logical-SQL and partitioning
    // options it takes from the spec flags.
    initFromRepository();
    initColumnFormats();
    initColumnHeaders();
    initDiffTree();
    // The mode here is the COMP_OBJ default, so initViewComment does load comments in this
    // constructor.
    initViewComment();
    initDiffClassesFound();
    
  }

  /**
   * m_request and m_context are used again after construction: refreshSqlDiffNode reads the
   * context path, and getDiffNavNode copies request parameters into its URL. A viewer kept across
   * requests needs the current pair set here before those calls.
   */
  public void updateRequestContext(HttpServletRequest req, ServletContext sc)
  {
	m_request = req;
	m_context = sc;
  }
  
  /**
   * Builds two identical text columns, one per side of the diff, each 35% wide. Their order
   * matches the left-then-right headers built in initColumnHeaders.
   */
  private void initColumnFormats()
  {
    m_columnFormats = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();

    column.put("columnDataFormat", "textFormat");
    column.put("width", "35%");
 
    m_columnFormats.addItem (column);

    column = new DictionaryData();

    column.put("columnDataFormat", "textFormat");
    column.put("width", "35%");

    m_columnFormats.addItem (column);
  }

  /**
   * Change plans get fixed from/to labels. Every other spec shows the source names, with versions
   * added wherever getLeftSourceDisplay and getRightSourceDisplay add them.
   */
  private void initColumnHeaders()
  {
    m_columnHeaders = new GenDataObjectList(false);

    DictionaryData col = new DictionaryData();
    String leftDisplayText = null;
    String rightDisplayText = null;

    if (SpecType.CHANGE_PLANS.equals(m_specType)) {
        leftDisplayText = CMUIUtils.getDisplayString(m_rb, "CHANGE_FROM");
        rightDisplayText = CMUIUtils.getDisplayString(m_rb, "CHANGE_TO");
    } else {
        leftDisplayText = getLeftSourceDisplay();
        rightDisplayText = getRightSourceDisplay();
    }
    
    col.put("text", leftDisplayText);

    m_columnHeaders.addItem (col);

    col = new DictionaryData();

    col.put("text", rightDisplayText);

    m_columnHeaders.addItem (col);
  }

  /**
   * Fills the source names, versions, types and option flags from the comparison or
   * synchronization record for m_guid and m_version, then the schema mapping used in the schema
   * label. Change plans skip this query and only look up the plan name. On SQLException every
   * field keeps its default, such as version 1 and null names.
   */
  private void initFromRepository()
  {
        if (SpecType.CHANGE_PLANS.equals(m_specType)) {
            m_objectSchemaDisplayString = m_objectSchema;
            m_changePlanName = getChangePlanName();
            return;
        }

        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            String sql = null;
            if (SpecType.COMPARISONS.equals(m_specType)) {
                sql = s_initFromRepComparisonSQL;
            } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
                sql = s_initFromRepSynchSQL;
            }
            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, m_guid);
            stmt.setInt(2, m_version);

            rs = stmt.executeQuery();
            // Only the first row is read. If no row matches, the source fields keep their initial
            // values and the schema lookup below still runs.
            if (rs.next())
            {
                if (SpecType.COMPARISONS.equals(m_specType)) {
                    m_source1 = rs.getString(s_leftName);
                    m_source2 = rs.getString(s_rightName);
                    m_source1Version = rs.getInt(s_leftVersion);
                    m_source2Version = rs.getInt(s_rightVersion);
                    m_source1Type = rs.getString(s_leftSType);
                    m_source2Type = rs.getString(s_rightSType);
                } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
                    m_source1 = rs.getString(s_sourceName);
                    m_source2 = rs.getString(s_targetName);
                    m_source1Version = rs.getInt(s_sourceVersion);
                    m_source1Type = rs.getString(s_sourceType);
                    // The synchronization query has no target type or version column. The right
                    // type is therefore a fixed code, and m_source2Version stays at its default of
                    // 1.
                    m_source2Type = "D";                    
                }
                // Both options are decoded by SpecListDescriptors from one flags integer. They
                // later steer TreeAdaptor and the partitioning flag in initDDLsFromSXML.
                int flags = rs.getInt (s_flags);
                m_logicalSqlCompare = SpecListDescriptors.getLogicalSQLCompare(
                    flags);
                m_ignoreAllPartitioning = 
                    SpecListDescriptors.getIgnoreAllPartitioning (flags);
            }
            // Without a schema there is nothing to map. The finally block still closes the
            // resources, and m_objectSchemaDisplayString stays null, matching getShowObjectSchema
            // returning false.
            if (m_objectSchema == null || m_objectSchema.equals("")) 
                return;
            
            // The first statement and result set are closed before the variables are reused,
            // because the finally block only closes whatever pair they hold last.
            JDBCUtil.close(stmt, rs);    
            // The object schema is bound twice: once for left_schema = ? and once for right_schema
            // != ?. A mapping of a schema onto itself is therefore never returned.
            stmt = repConn.prepareStatement(s_getNonIdMappedSchema);
            stmt.setString (1, m_guid);
            stmt.setString (2, m_objectSchema);
            stmt.setString (3, m_objectSchema);

            rs = stmt.executeQuery();
            if (rs.next())
                m_mappedSchema = rs.getString (s_rightSchema);

            m_objectSchemaDisplayString = m_objectSchema;
            // Example: schema HR mapped to HR_TEST gives "HR<==>HR_TEST" for a comparison. A
            // synchronization gives "HR_TEST<==>HR", with the mapped schema first.
            if (m_mappedSchema != null && ! m_mappedSchema.equals("")) {
                if (SpecType.COMPARISONS.equals(m_specType)) {
                    m_objectSchemaDisplayString += "<==>" + m_mappedSchema;
                } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
                    m_objectSchemaDisplayString = m_mappedSchema + "<==>" + m_objectSchema;                
                }

            }
        }
        catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
                e.printStackTrace();
            return;
        }
        finally
        {
            JDBCUtil.close(repConn, stmt, rs);
        }
   }
   
   /**
    * Returns the first change_plan_name stored for m_guid. It returns null when no row exists or
    * the query fails, and a failure is logged rather than thrown.
    */
   private String getChangePlanName()
   {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement(s_getChangePlanNameSQL);
            stmt.setString(1, m_guid);
            rs = stmt.executeQuery();
            if (!rs.next()) return null;
            return rs.getString(1);
        } catch (SQLException e) {
            s_log.error(e, e);
            return null;
        } finally {
            JDBCUtil.close(repConn, stmt, rs);
        }
   }

  /**
   * Computes a diff between two baseline versions. Both definitions are fetched, transformed into
   * the form the differ takes and diffed, and the resulting diff document is adapted into the
   * display tree. SXML-capable types apply the diff into the second document. Other types use a
   * cached stylesheet, add generated DDL and stream the diff XML through a pipe. Any failure ends
   * the method quietly and leaves m_rootNode null.
   */
  private void initDiffTreeOnDemand()
  {
    Document diffxml = null;  
    Connection repConn = null;
    // The returned instance is discarded; this call is made before the static handler methods
    // below are used.
    CMCommandHandler.instance();
    XMLDocument leftDoc = null;
    XMLDocument rightDoc = null;
    Node leftCMDoc = null;
    Node rightCMDoc = null;

    CMDiff differ = new CMDiff();
    XSLProcessor xslProcessor = new XSLProcessor();

    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      // Both calls use the same guid, schema, name and type; only the version differs, v1 on the
      // left and v2 on the right.
      leftDoc =
        (XMLDocument)
        CMCommandHandler.getBaselineObjectDefinition (repConn, m_guid,
        m_source1Version, m_objectSchema, m_objectName, m_objectType);

      rightDoc =
        (XMLDocument)
        CMCommandHandler.getBaselineObjectDefinition (repConn, m_guid,
        m_source2Version, m_objectSchema, m_objectName, m_objectType);
      if (useSXML())
      {
          // The transform id and object type select the stylesheet and processor. Flags 0 and a
          // null version string are set as the processor's parameters before either document is
          // transformed.
          CMXSLTransformInfo xformInfo = 
                        XMLAccessor.createXslTransformInfo (
                            3,
                            m_objectType, null, m_context);
          XSLStylesheet ss = xformInfo.getStylesheet();
          XSLProcessor proc = xformInfo.getProcessor();
          int flags = 0;
          String versionStr = null;
        
          XMLAccessor.setTransformParams (proc, flags,
                                                  versionStr);
          
          // Each side is transformed into a byte buffer and reparsed, so the differ gets a
          // standalone document per side.
          ByteArrayOutputStream baos = 
                new ByteArrayOutputStream();
          proc.processXSL(ss, leftDoc, baos);
          ByteArrayInputStream bis = 
                new ByteArrayInputStream (baos.toByteArray());
          
          leftCMDoc = CMXMLUtils.parseXMLDocument(bis);

          baos = new ByteArrayOutputStream();
          proc.processXSL(ss, rightDoc, baos);
          bis = new ByteArrayInputStream (baos.toByteArray());
          
          rightCMDoc = CMXMLUtils.parseXMLDocument(bis);

          // The right document is passed first here, the reverse of the non-SXML branch. The diff
          // is applied onto document 2, and that updated document becomes the diff XML.
          differ.setDocuments(rightCMDoc, leftCMDoc);
          differ.setUsingSxml(true);
          boolean hasDiffs = differ.diff();
          
          if (hasDiffs)
          {
              // When diff() reports no differences or no diff tree exists, diffxml stays null and
              // no tree is built.
              if (differ.getCMDiffTree(1) != null)
              {
                  differ.getCMDiffTree(1).applyDiffToXml(
                    (XMLDocument)differ.getDocument1(), 
                    (XMLDocument)differ.getDocument2());                    
                diffxml = (XMLDocument)differ.getDocument2();
              }
          }
        }
        else // non sxml
        {
            CMStylesheetCache sstCache =
              new CMStylesheetCache(m_context);
            
            // buildDefaultDiffXSLTParameters returns null for every type except 14, and the cache
            // receives that value as it is.
            CMXSLParameter[] xslParams =
              buildDefaultDiffXSLTParameters(m_objectType);

            XSLStylesheet sst = sstCache.getCMXSLStylesheet(xslProcessor,
              xslParams, m_objectType);

            leftCMDoc = xslProcessor.processXSL(sst, leftDoc);
            rightCMDoc = xslProcessor.processXSL(sst, rightDoc);
            
            differ.setDocuments(leftCMDoc, rightCMDoc);
            
            differ.diff();

            //  get DDLs for diff viewer to display
            XSLStylesheet ddlSst = getDDLStylesheet();
            // The DDL stylesheet is applied to the original definitions, not the transformed ones.
            // Both outputs are decoded as UTF-8 and handed to the differ before it writes its XML.
            if (ddlSst != null)
            {
                String leftDDL;
                String rightDDL;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                xslProcessor.processXSL(ddlSst, leftDoc, bos);
                leftDDL =(bos.toString("UTF-8"));

                bos = new ByteArrayOutputStream();
                xslProcessor.processXSL(ddlSst, rightDoc, bos);
                rightDDL =(bos.toString("UTF-8"));
                if (leftDDL != null && rightDDL != null)
                {
                    differ.setDDLs(leftDDL, rightDDL);
                }
            }
            // diff xml is written by a separate thread and parsed from the pipe
            PipedOutputStream pos = new PipedOutputStream ();
            PipedInputStream pis = new PipedInputStream (pos);
        
            Thread rt = new Thread (new WriterThread (differ, pos));
            
            rt.start();
        
            try {
                diffxml = CMXMLUtils.parseXMLDocument (pis);
            } finally {
                // Closing the reading end also releases the writer thread if parsing stops early,
                // because its further writes then fail instead of waiting.
                pis.close();
            }
        }
        if (diffxml != null)
        {
            // COMPARISONS is passed directly; in this mode m_specType holds that same default
            // value.
            m_ta = new TreeAdaptor(m_locale, diffxml, m_logicalSqlCompare,
                SpecType.COMPARISONS, useSXML());
            m_rootNode = m_ta.adapt();
            initDDLs(diffxml);
            // When the adapter reports source differences, the line diff is built and its section
            // starts open.
            if (m_ta.hasSourceDiffs())
            {
                initSourceDiffs();
                //set source diff display
                m_srcDiffDisclosed = true;
            }
        }
    }
    catch (Throwable e)
    {
      // Any Throwable, including parse errors from the pipe and failed casts, is printed only in
      // debug mode. Callers see the failure as a null getDiffTree and as differencesExist
      // returning false.
      if (s_log.isDebugEnabled())
        e.printStackTrace();

      return;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

  }       


  /**
   * Loads the diff document stored for this spec, version and object instead of computing one. It
   * uses the m_specType and m_logicalSqlCompare values set by initFromRepository. The tree, DDL
   * and source-diff steps then match the on-demand path.
   */
  private void initDiffTree()
  {
        Connection repConn = null;
        CMCommandHandler.instance();
        Document diffxml = null;
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            diffxml = CMCommandHandler.getDiffObject(repConn, m_specType,
                m_guid, m_version, m_objectSchema, m_objectName, m_objectType);

            if (diffxml != null) {
                m_ta = new TreeAdaptor(m_locale, diffxml, m_logicalSqlCompare,
                    m_specType, useSXML());
                m_rootNode = m_ta.adapt();
                initDDLs(diffxml);
                if (m_ta.hasSourceDiffs()) {
                    initSourceDiffs();
                    // set source diff display
                    m_srcDiffDisclosed = true;
                }
            }
        }
        catch (Throwable e)
        {
            if (s_log.isDebugEnabled())
                e.printStackTrace();

            return;
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
  }


  /**
   * m_srcDiffHeader starts as a resource key. That key is resolved, formatted with the localized
   * name of the source type, and the result replaces the key. If the type name cannot be resolved,
   * the field keeps the key.
   */
  private void initSourceDiffs()
  {
        if (m_ta != null && m_ta.hasSourceDiffs())
        {
            String srctypeName = CMUIUtils.getDisplayString(
                m_rb, m_ta.getSourceTypeName());

            if (srctypeName != null)
            {
                m_srcDiffHeader = MessageFormat.format(CMUIUtils.getDisplayString(m_rb,
                m_srcDiffHeader), new Object[] {srctypeName});
            }

            // Compares the left and right source lines. getDifference gives the text form returned
            // by getSourceDiffString, and initSqlDiffNode reads the master positions from the same
            // differ.
            m_textDiffer = new Diff(m_ta.getLeftSrcStrings(), m_ta.getRightSrcStrings());
            try
            {
                m_sourceDiffString = m_textDiffer.getDifference();
                initSqlDiffNode();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
  }
  public AddOneComment getAddOneComment ()
  {
    return this.m_addOneComment;
  }
  public TableUIDataSource getCommentTable ()
  {
    return (this.m_addOneComment == null) ? null : this.m_addOneComment.getCommentTable();
  }

  public boolean getOnDemandDiffMode ()
  {
    return this.m_diffMode == ON_DEMAND_DIFF_MODE;
  }

  /**
   * Diff classes are stored per object of a saved comparison, so they are shown only for stored
   * comparisons.
   */
  public boolean getRenderDiffClassesFound ()
  {
    return getComparisonType () && ! getOnDemandDiffMode ();
  }

  /**
   * Comments exist only for stored diffs. An on-demand viewer returns at once and keeps
   * m_addOneComment null, so getCommentTable returns null. When the table already has rows, the
   * comment section starts open. A failure is logged at debug level and leaves the comment fields
   * unset.
   */
  private void initViewComment ()
  {
    if (getOnDemandDiffMode ())
    {
      return;
    }
    try
    {
      this.m_addOneComment = new AddOneComment (this.m_request,
                                                this.m_context,
                                                this.m_guid,
                                                this.m_version,
                                                this.m_objectSchema,
                                                this.m_objectName,
                                                this.m_objectType);
      if (this.getCommentTable ()!= null &&
          this.getCommentTable ().getRowCount() > 0)
      {
        this.m_commentDisclosed = true;
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) s_log.debug ("Failed Init AddOneComment: " + e.getMessage ());
    }
  }

  public int getSourceDiffMaxValue()
  {
    return (m_sourceDiffTable == null) ? 0 : m_sourceDiffTable.getMax();
  }

  /**
   * Tips are shown when at least one of the source diff or the two DDL panels has content.
   */
  public boolean getShowTips() 
  {
    return getShowSourceDiffString () || 
        getShowLeftDDL() || getShowRightDDL();
  }


  /**
   * Difference text made only of whitespace counts as no difference.
   */
  public boolean getShowSourceDiffString()
  {
    return m_sourceDiffString != null &&
        ! m_sourceDiffString.trim().
            equals("");            
  }
  
    
  public String getSourceDiffString()
  {
      return m_sourceDiffString;
  }

  /**
   * Splits the source diff text into lines and tags each line with a style class. StringTokenizer
   * drops empty lines. Lines starting with "< " or "> " keep the style of the last header line.
   * Any other line picks a style from the first of 'a', 'd' or 'c' it contains, tested in that
   * order. Example: "3a4" sets the insert style, "5,7d4" the delete style and "2c2" the change
   * style, and the "> x" lines after each reuse it. Lines before the first header use the normal
   * style.
   */
  private void setColorCodedDiffLines()
  {
      if (m_sourceDiffString == null) return;
      m_sourceDiffLines = new GenDataObjectList (false);
      StringTokenizer tk = new StringTokenizer(m_sourceDiffString, 
        "\n");
      DictionaryData oneDiffLine = null;
      String oneDiffString = null;
      String style = s_normalStyle;

      while (tk.hasMoreTokens()) {
          oneDiffString = tk.nextToken();
          if (oneDiffString == null )
              continue;
          
          oneDiffLine = new DictionaryData();
          
          oneDiffLine.put (s_onediffline, oneDiffString);
          if (oneDiffString.startsWith("< ") || 
                oneDiffString.startsWith("> ") ||
                oneDiffString.equals("---\n"))
          {
              ;
          }
          else
          {
              if (oneDiffString.indexOf("a") >= 0)
              {
                  style = s_insertStyle;
              }
              else if (oneDiffString.indexOf("d") >= 0)
              {
                  style = s_deleteStyle;
              }
              else if (oneDiffString.indexOf("c") >= 0)
              {
                  style = s_changeStyle;
              }
          }
          oneDiffLine.put("diffStyle", style);
          m_sourceDiffLines.addItem(oneDiffLine);
      }
 
  }

   
  public DataObjectList getSourceDiffLines()
  {
      return m_sourceDiffLines;
  }

  /**
   * Decided per object type; it selects both how a diff is computed or read and how its DDL is
   * obtained.
   */
  public boolean useSXML()
  {
      return CMDDLUtils.sxmlSupported(m_objectType);
  }
  
  // initialize left and right ddl vectors
  private void initDDLs(Document diffxml)
  {
    // A null diff leaves both DDL vectors null, so getShowLeftDDL and getShowRightDDL return
    // false.
    if (diffxml == null)
        return;

    if (useSXML())
    {
        initDDLsFromSXML(diffxml);
        return;
    }
    try
    {
        XMLDocument doc = (XMLDocument)diffxml;
        // Non-SXML diffs carry each side's DDL as text inside MDAPIDDL elements. Exactly two
        // elements are expected; any other count leaves both vectors null. The first element goes
        // to the left and the second to the right, except for change plans, where the two sides
        // swap.
        NodeList ddls = doc.getElementsByTagName("MDAPIDDL");

        if (ddls != null && ddls.getLength() == 2)
        {
            Node e1 = ddls.item(0);
            Node e2 = ddls.item(1);

            if (e1 != null)
            {
                String ddlText1 = null;
                // Only the first child is read and cast to text. For synchronizations getWholeText
                // joins it with adjacent text nodes; for other specs getData returns that node's
                // text alone. Any exception, including a failed cast, is caught below.
                XMLText ddl1 = (XMLText) e1.getChildNodes().item(0);
                if (ddl1 != null)
                {
                    ddlText1 = SpecType.SYNCHRONIZATIONS.equals(m_specType) ? 
                            ddl1.getWholeText() : ddl1.getData();
                    if (SpecType.CHANGE_PLANS.equals(m_specType)) {
                        m_rightDDL = new Vector(1);
                        // processData masks the quoted password value before the DDL is kept for
                        // display.
                        m_rightDDL.add(processData(ddlText1));
                    } else {
                        m_leftDDL = new Vector(1);
                        m_leftDDL.add(processData(ddlText1));
                    }
                }
            }

            if (e2 != null)
            {
                String ddlText2 = null;
                XMLText ddl2 = (XMLText) e2.getChildNodes().item(0);
                if (ddl2 != null)
                {
                    ddlText2 = SpecType.SYNCHRONIZATIONS.equals(m_specType) ? 
                            ddl2.getWholeText() : ddl2.getData();
                    if (SpecType.CHANGE_PLANS.equals(m_specType)) {
                        m_leftDDL = new Vector(1);
                        m_leftDDL.add(processData(ddlText2));
                    } else {
                        m_rightDDL = new Vector(1);
                        m_rightDDL.add(processData(ddlText2));
                    }
                }
            }
        }
    }
    catch (Throwable e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
    }
  }

  /**
   * For SXML, each side's DDL is generated from the diff document instead of being read from it.
   * Each vector receives one entry, with the change-plan swap matching initDDLs.
   */
  private void initDDLsFromSXML(Document diffxml)
  {
    m_leftDDL = new Vector();
    m_rightDDL = new Vector();
    Connection repConn = null;
    try 
    {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        // do left
        
        XMLDocument diffxmlcopy = (XMLDocument) diffxml.cloneNode(true);
        // Each side works on its own deep copy, so whatever the prep call changes touches neither
        // the passed diff nor the other side's copy.
        CMDDLUtils.prepDiffDocForCreateDDL(diffxmlcopy, 2);

        // The three constants are distinct powers of two, so each addition sets a separate bit.
        // The first depends on object type 0, the second on the partitioning option from the spec
        // flags, and the third is set unconditionally.
        int flags = 0;

        if (m_objectType == 0)
            flags += 8388608;
        
        if (m_ignoreAllPartitioning)
            flags += 268435456;

        flags += 67108864;

        int transform = 4;

        CMXSLTransformInfo xformInfo = 
                    XMLAccessor.createXslTransformInfo(
                        transform,
                        m_objectType,
                        null,
                        m_context);

        // Both sides use the same transform info and flags; only the prep argument differs, 2 here
        // and 1 for the right side.
        String ddl1 = CMDDLUtils.generateDDL(m_objectType,
            diffxmlcopy, transform, flags, xformInfo, null);
        if (SpecType.CHANGE_PLANS.equals(m_specType)) {
            m_rightDDL.add (ddl1);
        } else {
            m_leftDDL.add (ddl1);            
        }
        
        // do right
        diffxmlcopy = (XMLDocument) diffxml.cloneNode(true);
        CMDDLUtils.prepDiffDocForCreateDDL(diffxmlcopy, 1);
        
        String ddl2 = CMDDLUtils.generateDDL(m_objectType,
            diffxmlcopy, transform, flags, xformInfo, null);    
        if (SpecType.CHANGE_PLANS.equals(m_specType)) {
            m_leftDDL.add (ddl2);
        } else {
            m_rightDDL.add (ddl2);
        }

    }
    catch (SQLException sqle)
    {
        if (s_log.isDebugEnabled())
            sqle.printStackTrace();
    } finally {
        JDBCUtil.close(repConn);
    }
  }

  /**
   * Masks the quoted value that follows "IDENTIFIED BY VALUES". Example: "CREATE USER U IDENTIFIED
   * BY VALUES 'X1' DEFAULT TABLESPACE T" becomes "... VALUES '*********' DEFAULT TABLESPACE T".
   * The first quote after the phrase and the next quote bound the value. Text is trimmed first.
   * Null or blank text, a missing phrase, or an unmatched quote returns the text unchanged, and
   * only the first occurrence is masked.
   */
  private static String processData(String data)
  {
    if (data == null || data.trim().equals("")) return data;
    data = data.trim();
    int index = -1;
    if ((index = data.indexOf(s_identifiedByValues)) < 0) return data;
    int quoteStartIndex = data.indexOf("'", index + 1);
    if (quoteStartIndex < 0) return data;
    int quoteEndIndex = data.indexOf("'", quoteStartIndex + 1);
    if (quoteEndIndex < 0) return data;

    return data.substring (0, quoteStartIndex) +
            s_dummyPassValueString +
            data.substring (quoteEndIndex + 1);
  }

  /**
   * These flags record which collapsible sections are open. The init steps open some sections by
   * default, and the page toggles them through these setters.
   */
  public void discloseComment(boolean disclose) 
  {
    m_commentDisclosed = disclose;
  }

  public void discloseLeftDDL(boolean disclose)
  {
    m_leftDisclosed = disclose;
  }

  public void discloseRightDDL(boolean disclose)
  {
    m_rightDisclosed = disclose;
  }

  public void discloseSrcDiff(boolean disclose)
  {
    m_srcDiffDisclosed = disclose;
  }

  public void discloseDiffClasses(boolean disclose)
  {
    m_diffClassesDisclosed = disclose;
  }
  
  public boolean getComparisonType() {
      return SpecType.COMPARISONS.equals(m_specType);
  }
  
  public boolean getSynchronizationType() {
      return SpecType.SYNCHRONIZATIONS.equals(m_specType);
  }

  public boolean getChangePlanType() {
      return SpecType.CHANGE_PLANS.equals(m_specType);
  }
  
  /**
   * Change plans have no second named source, so the right source column is hidden for them.
   */
  public boolean getShowRightSource() {
      return (! SpecType.CHANGE_PLANS.equals(m_specType)); 
  }
  
  public boolean getCommentDisclosed()
  {
    return m_commentDisclosed;
  }
  
  public boolean getLeftDisclosed()
  {
    return m_leftDisclosed;
  }

  public boolean getRightDisclosed()
  {
    return m_rightDisclosed;
  }

  public boolean getSrcDiffDisclosed()
  {
    return m_srcDiffDisclosed;
  }

  public boolean getDiffClassesDisclosed()
  {
    return m_diffClassesDisclosed;
  }
  
  public String getBrowserTitle()
  {
    return m_browserTitle;
  }

  public String getTitleString()
  {
    return m_titleString;
  }

  public String getSrcDiffHeader()
  {
    return m_srcDiffHeader;
  }

  public String getDiffViewerDest()
  {
    return m_dest;
  }

  /**
   * Returns a per-spec label, or null for any other spec type. On-demand viewers keep the
   * COMPARISONS default and so get the left/right labels.
   */
  public String getDDLHeader1() {
      if (SpecType.COMPARISONS.equals(m_specType)) {
          return CMUIUtils.getDisplayString(m_rb, "LEFT_DDL");
      } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
          return CMUIUtils.getDisplayString(m_rb, "SOURCE_DDL");
      } else if (SpecType.CHANGE_PLANS.equals(m_specType)) {
          return CMUIUtils.getDisplayString(m_rb, "CHANGE_FROM_DDL");
      }
      return null;
  }
  
  public String getDDLHeader2() {
      if (SpecType.COMPARISONS.equals(m_specType)) {
          return CMUIUtils.getDisplayString(m_rb, "RIGHT_DDL");
      } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
          return CMUIUtils.getDisplayString(m_rb, "DESTINATION_DDL");
      } else if (SpecType.CHANGE_PLANS.equals(m_specType)) {
          return CMUIUtils.getDisplayString(m_rb, "CHANGE_TO_DDL");
      }
      return null;        
  }
  
  /**
   * Appends the listed request parameters to the viewer path, so a navigation link reopens the
   * same diff. It reads whatever m_request currently holds.
   */
  private String getDiffViewerDestWithParams()
  {
    return  ParamUtil.appendParams(m_dest, "cancelURL,cmCtxType," +
      "name,guid,version,specGuid,specType,target,type,objectName," +
      "objectType,objectSchema,ctxType", m_request);
  }


  public String getObjectType()
  {
    return m_objectTypeDisplayString;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public String getObjectSchemaDisplayString()
  {
    return m_objectSchemaDisplayString;
  }

  public boolean getShowObjectSchema()
  {
    return (m_objectSchema != null && !"".equals(m_objectSchema));
  }

  public int getVersion()
  {
    return m_version;
  }

  public String getLeftSource ()
  {
    return m_source1;
  }

  /**
   * Source type codes come from the repository record and are interpreted by CMUIUtils.
   */
  public boolean getLeftSourceDatabase()
  {
    return CMUIUtils.isSourceTypeDatabase(m_source1Type);
  }

  public boolean getLeftSourceChangePlan()
  {
    return CMUIUtils.isSourceTypeChangePlan(m_source1Type);
  }

  /**
   * For a stored comparison or synchronization, a database or change-plan source shows its bare
   * name. Any other source type shows its name with version through getNameWithVersion. On-demand
   * viewers always show the version, since both sides share one name.
   */
  public String getLeftSourceDisplay()
  {
    if (SpecType.CHANGE_PLANS.equals(m_specType)) {
        return MessageFormat.format (CMUIUtils.getDisplayString(m_rb,
            "CHANGE_PLAN_FMT"), new Object[] {m_changePlanName});
    } else if (getOnDemandDiffMode())
    {
      return CMUIUtils.getNameWithVersion(m_source1,
                                          m_source1Version);
    } else {
        return  ((getLeftSourceDatabase()) || getLeftSourceChangePlan()) ? m_source1 :
            CMUIUtils.getNameWithVersion(m_source1, m_source1Version);
    }
  }

  public String getRightSource ()
  {
    return m_source2;
  }

  /**
   * Unlike the left side there is no change-plan branch. initColumnHeaders never calls this for
   * change plans, because they use fixed labels.
   */
  public String getRightSourceDisplay()
  {
    if (getOnDemandDiffMode())
        return CMUIUtils.getNameWithVersion(m_source2, m_source2Version);   
    else
        return (getRightSourceDatabase() ? m_source2 :
            CMUIUtils.getNameWithVersion(m_source2, m_source2Version));
  }

  public boolean getRightSourceDatabase()
  {
    return CMUIUtils.isSourceTypeDatabase(m_source2Type) ;
  }

  public DataObjectList getColumnFormats()
  {
    return m_columnFormats;
  }

  public DataObjectList getColumnHeaderData()
  {
    return m_columnHeaders;
  }

  public DataObject getDiffTree()
  {
    return m_rootNode;
  }

  /**
   * m_ta is assigned together with m_rootNode, so it is non-null whenever the root exists.
   * Differences exist if the root's "nodes" list is non-empty or the adapter found source
   * differences.
   */
  public boolean differencesExist()
  {
    if (m_rootNode == null) return false;
    GenDataObjectList list =
        (GenDataObjectList) m_rootNode.selectValue(null, "nodes");

    return ((list != null && list.getLength() > 0) || m_ta.hasSourceDiffs());

  }


  public boolean getShowLeftDDL()
  {
    return (m_leftDDL != null);
  }

  public Vector getLeftDDL()
  {
    return m_leftDDL;
  }

  public boolean getShowRightDDL()
  {
    return (m_rightDDL != null);
  }

  public Vector getRightDDL()
  {
    return m_rightDDL;
  }

  public String getDiffClassesFound()
  {
    return m_diffClassesFound;
  }

  public void setDiffNavValue(int v)
  {
    m_diffNavValue = v;
  }
        
  /**
   * Moves the side-by-side source diff to the start position chosen on the navigation bar. It
   * needs the GUI built by refreshSqlDiffNode and the bar created by getDiffNavNode; without both
   * it does nothing.
   */
  public void navigateSqlDiffNode (int value)
  {
    if (m_sqlDiffGUI == null || m_diffNavNode == null) 
        return;
    setDiffNavValue (value);
    m_diffNavNode.setValue(value);
    m_sqlDiffGUI.setStart(m_diffNavValue);
    m_sqlDiffNode =
        m_sqlDiffGUI.navigateSQLDiffGUI(
        m_masterDiffs,
        m_source1, m_source2, m_rb);    
  }


  public String getShowLinesOption()
  {
      return m_showLinesOption;
  }

  public void setShowLinesOption(String o)
  {
      m_showLinesOption = o;
  }

  public TableLayoutBean getSqlDiffNode()
  {
    return m_sqlDiffNode;
  }

  /**
   * The bar appears only when the row count exceeds one block. Example: 450 rows with a block size
   * of 200 shows it, while 150 rows does not.
   */
  public boolean getShowDiffNavNode()
  {
    return (m_diffNavMaxValue > s_diffNavBlockSize);
  }

  /**
   * Created lazily and cached until resetDiffNavNode drops it. It takes the block size, the
   * current start value, the range from 1 to the row count, and a destination URL built from the
   * current request.
   */
  public NavigationBarBean getDiffNavNode()
  {
    if (m_diffNavNode == null && getShowDiffNavNode())
    {
      m_diffNavNode =
          new NavigationBarBean 
            ("diffNavBar", 
             s_diffNavBlockSize, 
             m_diffNavValue, 
             1, 
             m_diffNavMaxValue, 
             getDiffViewerDestWithParams());
    }

    return m_diffNavNode;
  }

  public DataObjectList getShowLinesOptions()
  {
      return m_showLinesOptions;
  }

  public boolean getShowCommentUI() {
      return (SpecType.COMPARISONS.equals(m_specType) && 
            ! getOnDemandDiffMode());
  }
  
  /**
   * Only object type 14 produces a one-element array; every other type gets null.
   */
  private CMXSLParameter[] buildDefaultDiffXSLTParameters(int otype) 
  {
    int numParams = 0;
    boolean tbspType = false;

    if (otype == 14) {
      numParams++;
    }

    if (numParams > 0) {
        CMXSLParameter[] xslParams = new CMXSLParameter[numParams];
        int i = 0;
        if (tbspType) {
            xslParams[i++] = new CMXSLParameter("NAME", "FNAME");
        }
        return xslParams;
    }

    return null;
  }


  /**
   * The stylesheet is chosen by object type and read through the servlet context from the web
   * application's XSL path. Whitespace is preserved while parsing. The base URL lets relative
   * references in the stylesheet resolve against its own location. Errors are rethrown, and
   * initDiffTreeOnDemand's catch handles them.
   */
  private XSLStylesheet getDDLStylesheet()
    throws Throwable
  {
    //  build the xsl path for display/create ddl based on type
    String xslPath = CMXSLUtils.WEBAPPS_XSL_PATH +
       CMXSLUtils.FILE_SEPARATER +
       CMXSLUtils.getStyleSheetName(
         m_objectType, false, false);

    URL xslURL = null;
    DOMParser parser = null;
    ByteArrayOutputStream bos = null;
    XSLProcessor processor = null;

    try
    {
      parser = new DOMParser();
      parser.setPreserveWhitespace(true);

      //  read the xsl from the servlet context
      xslURL = CMXMLUtils.getResource(m_context, xslPath);
      parser.parse(xslURL);

      processor = new XSLProcessor();
      processor.setBaseURL(xslURL);
      processor.showWarnings(true);

      return processor.newXSLStylesheet(parser.getDocument());
    }
    catch (Throwable t)
    {
      throw t;
    }
  }

   /**
    * The assignment inside the condition stores the master diff positions; without positions there
    * is nothing to page through. The two show-lines options are built only on the first call.
    * Their values stay "ALL_LINES" and "CHANGED_LINES", and their labels are localized with the
    * source type name when it resolves.
    */
   private void initSqlDiffNode()
   {
    if (m_textDiffer == null || 
    (m_masterDiffs = m_textDiffer.getMasterDiffPosition()) == null ||
        m_masterDiffs.length == 0)
    {
        return;
    }

    if (m_ta == null) 
    {
        return;
    }

    if (m_showLinesOptions == null) {

        String srctypeName = CMUIUtils.getDisplayString(
            m_rb, m_ta.getSourceTypeName());
        
        String id1 = "ALL_LINES";
        String id2 = "CHANGED_LINES";
        
        if (srctypeName != null)
        {
            id1 = MessageFormat.format (CMUIUtils.getDisplayString(m_rb, "COMPLETE_FMT"),
                new Object[] {srctypeName});
            id2 = MessageFormat.format (CMUIUtils.getDisplayString(m_rb, "CHNAGED_FMT"),
                new Object[] {srctypeName});
        }
        
        m_showLinesOptions = new GenDataObjectList(false);
        
        DictionaryData oneItem = new DictionaryData();
        oneItem.put ("text", id1);
        oneItem.put ("value", "ALL_LINES");    
        m_showLinesOptions.addItem (oneItem);
    
        oneItem = new DictionaryData();    
        oneItem.put ("text", id2);
        oneItem.put ("value", "CHANGED_LINES");
        
        m_showLinesOptions.addItem (oneItem);
    }    
    refreshSqlDiffNode ();    
   }
   /**
    * Reads the diff-class bitmask stored for this object and converts it into a comma-separated
    * display string. Like the other repository readers it uses m_request and m_context, so those
    * must be current.
    */
   public void initDiffClassesFound ()
   {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);  
            boolean nonSchm = m_objectSchema == null || 
                                m_objectSchema.trim().equals ("");            
            // Objects without a schema use the query without object_schema, which shifts the
            // parameter positions. With schema HR the binds are guid, HR, name, type, version,
            // version, six in all; without a schema there are five. The version is bound twice to
            // match the row whose first_version to last_version range contains it: version 3
            // matches a row spanning 2 to 5.
            sql = nonSchm ? 
                        s_getDiffClassesFoundNonSchemaSQL : s_getDiffClassesFoundSQL;
            stmt = repConn.prepareStatement (sql);
            int i = 1;
            stmt.setString (i++, m_guid);
            if (!nonSchm)
                stmt.setString (i++, m_objectSchema);                
            stmt.setString (i++, m_objectName);
            stmt.setInt (i++, m_objectType);
            stmt.setInt (i++, m_version);
            stmt.setInt (i++, m_version);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                long diffClassesFound = rs.getLong(1);
                // Only the first row is used. When no row exists, m_diffClassesFound stays null.
                m_diffClassesFound = DiffClassFilter.getDiffClassesCSV (diffClassesFound, m_rb);                
            }
        }
        catch (SQLException e)
        {
            s_log.error (e, e);
            return;
        }
        finally {
            JDBCUtil.close(repConn, stmt, rs);
        }    
   }

   /**
    * Rebuilds the side-by-side GUI from the adapter's left and right lines with the current
    * show-lines option, restarting at row 1. It relies on m_ta and m_masterDiffs set by
    * initSqlDiffNode. A changed show-lines option takes effect only through this rebuild, because
    * m_showLinesOption is read nowhere else.
    */
   public void refreshSqlDiffNode ()
   {
        m_sqlDiffGUI = new SQLDiffGUI(m_ta.getLeftLines(), m_ta.getRightLines());
        m_sqlDiffGUI.setContextPath (m_request.getContextPath());
        m_sqlDiffGUI.setShowLinesOption (m_showLinesOption);
        m_sqlDiffGUI.setStart(1);
        m_sqlDiffNode =
            m_sqlDiffGUI.initSQLDiffGUI(
            m_masterDiffs, 
            m_source1, m_source2, m_rb);    
        resetDiffNavNode(); 
   }
 
   /**
    * Drops the cached bar so getDiffNavNode builds a new one sized to the rebuilt GUI's row count.
    */
   private void resetDiffNavNode()
   {
        m_diffNavNode = null;
        m_diffNavValue = 1;
        m_diffNavMaxValue = m_sqlDiffGUI.getRowLayoutMaxDataSize();
   }

  /**
   * Runs on its own thread and writes the differ's diff XML into the pipe that
   * initDiffTreeOnDemand parses.
   */
  private class WriterThread implements Runnable 
  {
     CMDiff _differ;
     OutputStream _os;

     public WriterThread (CMDiff differ, OutputStream os)
     {
      _differ = differ;
      _os = os;
    }

    public void run ()
    {
      try
      {
        _differ.writeDiffXML (1, _os);
      }
      catch (Throwable t)
      {
        if (s_log.isDebugEnabled())
          t.printStackTrace();
      } finally {
        // Flushing and closing in finally gives the reader an end of stream even when writing
        // failed. After a failure the parser receives incomplete XML, and its error reaches the
        // caller's catch.
        try {
                _os.flush();
                _os.close(); 	
        } catch (Throwable t1) {
            if (s_log.isDebugEnabled())
                t1.printStackTrace();
        }
      }
    }
  }
  
  private static Category s_log = Category.getInstance (DiffViewer.class);

  private String m_titleString = null;
  private String m_browserTitle = null;
  private String m_dest = null;
  private String m_objectTypeDisplayString = null;
  private String m_objectName = null;
  private String m_objectSchema = null;
  private String m_mappedSchema = null;
  private String m_objectSchemaDisplayString = null;
  private String m_changePlanName = null;
  private String m_source1 = null;
  private String m_source2 = null;
  private String m_source1Type = null;
  private String m_source2Type = null;
  /**
   * Defaults to 1 when no repository record supplies a version.
   */
  private int m_source1Version = 1;
  private int m_source2Version = 1;
  private boolean m_logicalSqlCompare = false;
  private boolean m_ignoreAllPartitioning = false;
  private GenDataObjectList m_columnFormats = null;
  private GenDataObjectList m_columnHeaders = null;
  /**
   * Root of the adapted diff tree; null means no diff was loaded and differencesExist returns
   * false.
   */
  private DataObject m_rootNode = null;
  /**
   * Null hides the matching DDL section; otherwise each vector holds that side's DDL text.
   */
  private Vector m_leftDDL = null;
  private Vector m_rightDDL = null;
  private boolean m_leftDisclosed = false;
  private boolean m_rightDisclosed = false;
  private boolean m_srcDiffDisclosed = false;
  private boolean m_commentDisclosed = false;
  private boolean m_diffClassesDisclosed = false;
  /**
   * Holds a resource key until initSourceDiffs replaces it with the formatted header.
   */
  private String m_srcDiffHeader = "SOURCE_LINE_DIFF_FMT";
  private String m_guid;
  private int m_version;
  private int m_objectType;

  // transient states
  private HttpServletRequest m_request;
  private ServletContext m_context;

  private Locale m_locale;
  private ResourceBundle m_rb;

  private String m_sourceDiffString = null;
  private GenDataObjectList m_sourceDiffLines = null;

  private Diff m_textDiffer;

  private GenDataObjectList m_sourceDiffTable;
  private GenDataObjectList m_sourceDiffColumnHeaders;
  private GenDataObjectList m_sourceDiffColumnFormats;
  private int m_value;

  private TableLayoutBean m_sqlDiffNode;
  private NavigationBarBean m_diffNavNode;
  /**
   * Start position of the side-by-side diff, counted from 1. m_diffNavMaxValue is the GUI's row
   * count and sets the bar's range.
   */
  private int m_diffNavValue = 1;
  private int m_diffNavMaxValue = 1;
  private String m_showLinesOption = "ALL_LINES";
  private GenDataObjectList m_showLinesOptions;
  private SQLDiffGUI m_sqlDiffGUI;
  private TreeAdaptor m_ta;
  /**
   * Positions of the text differences, taken from m_textDiffer and shared by the init and navigate
   * calls of SQLDiffGUI.
   */
  private Map [] m_masterDiffs;
  private AddOneComment m_addOneComment;
  /**
   * Only the on-demand constructor changes this default.
   */
  private int m_diffMode = COMP_OBJ_DIFF_MODE;
  /**
   * Only the stored-mode constructor replaces this default.
   */
  private SpecType m_specType = SpecType.COMPARISONS;
  private String m_diffClassesFound;

    private static String s_root =
        "/database/changemgr/diffViewer";
    /**
     * The guid arrives as a hex string and is converted with hextoraw. The query joins the spec,
     * its version row and its scope spec to get the flags. Columns are read by the name constants
     * below.
     */
    private static final String s_initFromRepComparisonSQL =
      "select cc.comparison_guid, cc.comparison_owner, " +
      "cc.comparison_name, cc.comparison_ss, " +
      "cc.description, cc.job_id, cc.left_type, cc.left_id, " +
      "cc.left_name, cv.left_version, cc.right_type, cc.right_id, " +
      "cc.right_name, cv.right_version, css.flags from " +
      "mgmt_cm_comparisons cc, mgmt_cm_comparison_versions cv, " +
      "mgmt_cm_scopespecs css where cc.comparison_ss = css.ss_guid and " +
      "cc.comparison_guid = hextoraw(?) and " +
      "cc.comparison_guid = cv.comparison_guid and " +
      "cv.comparison_version = ?";

    private static final String s_initFromRepSynchSQL =
      "select s.synch_guid, s.synch_owner, " +
      "s.synch_name, s.synch_ss, " +
      "s.description, s.job_id, s.source_type, s.source_id, " +
      "s.source_name, v.source_version, s.target_id, s.target_name, " +
      "ss.flags from " +
      "mgmt_cm_synchronizations s, mgmt_cm_synch_versions v, " +
      "mgmt_cm_scopespecs ss where s.synch_ss = ss.ss_guid and " +
      "s.synch_guid = hextoraw(?) and " +
      "s.synch_guid = v.synch_guid and " +
      "v.synch_version = ?";

    /**
     * Binds the spec guid, then the object schema twice.
     */
    private static final String s_getNonIdMappedSchema =
      "select right_schema from mgmt_cm_schema_maps where " +
        "owner_id = hextoraw(?) and left_schema = (?) and " +
        "right_schema != (?)";

    private static final String s_getChangePlanNameSQL =
        "select change_plan_name from mgmt$cm_change_plans where change_plan_guid = hextoraw(?)";

  /**
   * Two variants that differ only in the object_schema filter; initDiffClassesFound picks one and
   * binds its parameters to match.
   */
  private static final String s_getDiffClassesFoundSQL =
    "select diff_classes from mgmt_cm_comparison_objects where comparison_guid = hextoraw(?)" +
     " and object_schema = ? and object_name = ? and object_type = ? and first_version <= ? and last_version >= ? ";
  private static final String s_getDiffClassesFoundNonSchemaSQL =
    "select diff_classes from mgmt_cm_comparison_objects where comparison_guid = hextoraw(?)" +
     " and object_name = ? and object_type = ? and first_version <= ? and last_version >= ? ";

    private static final String s_leftName = "left_name";
    private static final String s_rightName = "right_name";
    private static final String s_leftVersion = "left_version";
    private static final String s_rightVersion = "right_version";
    private static final String s_leftSType = "left_type";
    private static final String s_rightSType = "right_type";

    private static final String s_rightSchema = "right_schema";
    private static final String s_flags = "flags";
    private static final String s_sourceName = "source_name";
    private static final String s_targetName = "target_name";
    private static final String s_sourceVersion = "source_version";
    private static final String s_sourceType = "source_type";

    private static final String s_identifiedByValues =
        "IDENTIFIED BY VALUES";

    /**
     * Replaces the whole quoted password value, quotes included.
     */
    private static final String s_dummyPassValueString = "'*********'";

  private static final String s_diffStyleKey = "diffStyle";
  private static final String s_onediffline = "oneDiffLine";
  /**
   * Style class names assigned per diff line by setColorCodedDiffLines.
   */
  private static final String s_normalStyle = "OraPromptText";
  private static final String s_insertStyle = "OraInstructionTextStrong";
  private static final String s_deleteStyle = "OraErrorText";
  private static final String s_changeStyle = "OraTipText";
  private static final String s_lineBr = "<br>";

  private static final String s_shortdescKey = "changeshortdesc";
  private static final String s_imgKey = "changeimg";
  private static final String s_leftposKey = "leftpos";
  private static final String s_rightposKey = "rightpos";
  private static final String s_lefttextKey = "lefttext";
  private static final String s_righttextKey = "righttext";
  private static final String s_leftstyleKey = "leftstyle";
  private static final String s_rightstyleKey = "rightstyle";
  private static final String s_leftposSort = "leftpossort";
  private static final String s_rightposSort = "rightpossort";
  private static final String s_imgSort = "changetypesort";
  private static final int MODE_CHANGE = 1;
  private static final int MODE_DELETE = 2;
  private static final int MODE_INSERT = 3;

  /**
   * Rows per navigation page. Paging appears only above this count.
   */
  static final int s_diffNavBlockSize = 200;
  static final int s_diffNavShowAllSize = 2000;
  private static final int COMP_OBJ_DIFF_MODE = 0;
  private static final int ON_DEMAND_DIFF_MODE = 1;
}
