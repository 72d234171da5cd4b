package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.BLOB;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMGenDDLProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;

import org.w3c.dom.Document;

/**
 * Backs a generate-DDL page in one of two modes: DDL for one object of a baseline version
 * (OBJECT_MODE) or a baseline's stored DDL (BASELINE_MODE).
 */
public class GenMdDDLBean {
    public final static int OBJECT_MODE = 0;
    public final static int BASELINE_MODE = 1;

    private final static int MAX_DISPLAY_SIZE_IN_BYTES = 100000;

    private String m_guid;
    private int m_version;
    private String m_dbVersion;
    private int m_mode;
    private String m_blName;
    // for object DDL generation
    private int m_typecode; 
    private String m_objectName;
    private String m_objectSchema;
    // for all modes
    private Connection m_repConn;
    private String m_titleString; // the title of this page
    private String m_dest;
    private Vector   m_ddls;
    
    private ServletContext   m_context;
    private HttpServletRequest m_request;
    private Locale m_locale;

    public GenMdDDLBean(
            ServletContext context,
            HttpServletRequest request,
            Connection repConn,
            String guid,
            int version,
            int genMode,
            int typecode,
            String oname,
            String sname) {
        super();
        this.m_repConn = repConn;
        this.m_context = context;
        this.m_request = request;
        // The request locale picks the resource bundle for the titles, here and in
        // initializeForBaselineMode.
        this.m_locale = request.getLocale();
        this.m_guid = guid;
        this.m_version = version;
        this.m_mode = genMode;
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

        // Object name, schema and typecode are kept only in object mode; in baseline mode they
        // stay unset and the title is set later, once the baseline name is known.
        if (m_mode == oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean.OBJECT_MODE) {
            this.m_typecode = typecode;
            this.m_objectName = oname;
            this.m_objectSchema = sname;

            m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(rb, "GENERATE_OBJECT_DDL"), 
                    new Object[]{this.m_objectName});
        } else if (m_mode == oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean.BASELINE_MODE) {
            this.m_dest = EMServletUtil.getConsoleServletPath(this.m_context) + "/database/changemgr/specDef"; 
        }

        try {
            // A null version is later tolerated by processMDXML, which then leaves out the VERSION
            // parameter.
            m_dbVersion = CMGenDDLProcessor.getCanonizedDBVersion(m_repConn, m_guid, m_version);
        }
        // not fatal; the db version simply stays unset
        catch (SQLException sqe) {
            System.out.println("Could not initialize the db version for DDL generation.");
        }
    }
    
    /**
     * This method should be called for baseline mode only.
     */
    public void initializeForBaselineMode() throws SQLException, IOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        BLOB lob = null;
        InflaterInputStream is = null;
        try {
            // Only versions whose ddl_status is -5 qualify; if no row matches, the name, title and
            // DDL list all stay null.
            stmt = m_repConn.prepareStatement("select baseline_name, ddl "
                + "from mgmt_cm_baselines bl, mgmt_cm_baseline_versions bv "
                + "where bl.baseline_guid = bv.baseline_guid and "
                + "bv.baseline_guid = hextoraw(?) and bv.baseline_version = ? and "
                + "bv.ddl_status = -5 ");

            stmt.setString(1, m_guid);
            stmt.setInt(2, m_version);
            rs = stmt.executeQuery();

            if (rs.next()) {
                m_blName = rs.getString("baseline_name");
                lob = (BLOB)rs.getBlob("ddl");
            }

            if (m_blName != null) {
                ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
                m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(rb, "GENERATE_OBJECT_DDL"), 
                        new Object[]{CMUIUtils.getNameWithVersion(m_blName, m_version)});
            }

            if (lob != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // The stored DDL is compressed, so it is inflated as it is read.
                is = new InflaterInputStream(lob.getBinaryStream());
                byte sink[] = new byte[lob.getBufferSize()];
                int total = 0;

                // collect the kept bytes and decode them once at the end
                int cnt = 0;
                // Reading stops at the first chunk that pushes the running total past
                // MAX_DISPLAY_SIZE_IN_BYTES, and that chunk is dropped; with 64000-byte chunks,
                // 64000 bytes are kept and the second read, reaching 128000, is discarded. The kept
                // bytes are decoded together, so a multi-byte UTF-8 character split across chunks
                // stays whole.
                while ((cnt = is.read(sink)) != -1) {
                    total += cnt;
                    if (total <= MAX_DISPLAY_SIZE_IN_BYTES) {
                        buf.write(sink, 0, cnt);
                    }
                    // limit the amount to display
                    else {
                        break;
                    }
                }
                System.out.println(" >>> Total bytes read = min("+total+","+MAX_DISPLAY_SIZE_IN_BYTES+")");

                // The whole shown text is held as one entry, unlike object mode, which may add
                // grant statements.
                m_ddls = new Vector(1);
                m_ddls.add(buf.toString("UTF-8"));
            }
        } catch (SQLException sqe) {
            throw sqe;
        } catch (IOException ie) {
            throw ie;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        }
    }
    
    public boolean getBaselineMode() {
        return (oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean.BASELINE_MODE ==
            this.m_mode);
    }
    
    /**
     * Generates the DDLs for a single object.
     * Only supported in object mode.
     */
    public void generateMdapiDDLs() throws Throwable{
        // Clears any earlier result so that repeated calls do not pile up DDLs.
        m_ddls = new Vector();

        if (m_mode == oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean.OBJECT_MODE) {
            generateForObject();
        } else  {
            throw new Throwable("generateForObject only supported for OBJECT_MODE");
        }
    }
    
    private void generateForObject() throws Throwable{
        if (m_mode != oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean.OBJECT_MODE) {
            throw new Throwable("Invalid mode for generate object DDL.");
        }

        // fetch from repository
        Document xml = null;
        try {
            CMCommandHandler.instance();
            xml = CMCommandHandler.getBaselineObjectDefinition(
                    m_repConn,
                    this.m_guid,
                    this.m_version,
                    this.m_objectSchema,
                    this.m_objectName,
                    this.m_typecode);
        } catch (Throwable t) {
            throw t;
        }

        String ddl = null;
        if (xml != null) {
            // get the ddl from xml + xsl
            ddl = processMDXML(
                    (XMLDocument)xml,
                    getXSLURL(),
                    this.m_typecode,
                    m_dbVersion);
        }

        if (ddl != null) {
        
            if (m_ddls == null) {
                m_ddls = new Vector(1);
            }
            
            m_ddls.add(ddl);
        }
        
        // done with the regular ddl, now check if it is user/role
        // then do the grants display.
        if ((16 == this.m_typecode ||
             17 == this.m_typecode) && 
             this.m_objectName != null && 
             !this.m_objectName.equals("PUBLIC")) {
            
            CMGenDDLProcessor cmDDLProc =  new CMGenDDLProcessor(
                                                this.m_guid, 
                                                this.m_version, 
                                                this.m_context, 
                                                this.m_repConn);
            // get the quota and proxy grants too for user
            if (16 == this.m_typecode && this.m_objectName != null && 
                !this.m_objectName.equals("PUBLIC")) {
                cmDDLProc.generateQuotaGrantsSQLs(this.m_objectName);
                cmDDLProc.generateProxyGrantsSQLs(this.m_objectName);
            }

            // always do the consumer groups
            cmDDLProc.generateConsGroupsSQLs(this.m_objectName);

            // System, role and object grants are added only when the processor reports grant mode;
            // consumer groups are added either way.
            if (cmDDLProc.getGrantMode()) {
                cmDDLProc.generateSYSGrantsSQLs(this.m_objectName);
                cmDDLProc.generateRoleGrantsSQLs(this.m_objectName);
                cmDDLProc.generateObjGrantsSQLs(this.m_objectName);
            }

            // add the grants into the final display
            m_ddls.addAll(cmDDLProc.getGrantDDLs());
        }
    }

    /**
     * Static util method to process xml document
     * @param xml       the XMLDocument representing the result
     * @param xslURL    the URL of the xsl stylesheet
     * @param typecode  the result type (for setting the output option)
     * @param dbVersion db version for generating right DDL
     */
    private static String processMDXML(
            XMLDocument xml, 
            URL xslURL,
            int typecode, 
            String dbVersion) throws Throwable {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // prepare the transformer
            // Use the DOMParser class
            DOMParser parser = new DOMParser();
            // Whitespace in the stylesheet is kept as written.
            parser.setPreserveWhitespace(true);
            // Parse the stylesheet
            parser.parse(xslURL);
            // Obtain the document
            XMLDocument xsldoc = parser.getDocument();

            // Use the stylesheet to process the document
            XSLProcessor processor = new XSLProcessor();
            // needs to provide the base url to handle xsl imports/includes
            processor.setBaseURL(xslURL);
            // show xsl warnings
            processor.showWarnings(true);
            // this is to set the EMUSAGE parameter to the xsl
            // to indicate that we are trying to use the xsl to display DDL
            processor.setParam("", "EMUSAGE", "2");

            // use ";" termination for these types
            if (typecode == 0 || 
                typecode == 11 ||
                typecode == 4) {
                processor.setParam("", "SQLTERMINATOR", "1");

                // constraints are emitted as ALTER statements for this type only
                if (typecode == 0) {
                    processor.setParam("", "CONSTRAINTS_AS_ALTER", "1");
                }
            }

            // set the db version if there is a valid one
            if (dbVersion != null) {
                processor.setParam("", "VERSION", dbVersion);
            }

            // Apply the stylesheet and write the transformed document
            processor.processXSL(
                processor.newXSLStylesheet(xsldoc), 
                xml, 
                bos);
        } catch (Exception e) {
            throw (e);
        }

        // explicitly encode it in UTF-8
        return bos.toString("UTF-8");
    }
    
    /**
     * The stylesheet is chosen by typecode from the web application's XSL folder.
     */
    private URL getXSLURL() throws MalformedURLException {
        return oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils.getResource(
            this.m_context, 
            oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils.WEBAPPS_XSL_PATH +
            oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils.FILE_SEPARATER +
            oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils.getStyleSheetName(this.m_typecode));
    }

    public String getBrowserTitle() {
        return 
            CMUIUtils.getBrowserTitle(
                this.m_request,
                getTitleString());
    }

    public String getTitleString() {
        return m_titleString;
    }

    public String getGenerateDDLDest() {
        return m_dest;
    }
    
    public Vector getGeneratedSQLs() {
        return m_ddls;
    }
    
    public int getVersion() {
        return m_version;
    }
    
    public String getBLName() {
        return m_blName;
    }
}
