/*
 * Reads the XML DB configuration document /xdbconfig.xml through SQL and loads it into one page
 * bean per configuration page: main settings, MIME mappings, language/encoding/charset mappings,
 * NFS parameters and welcome files. Each initializeBean overload checks the database version to
 * pick a query shape, fills the bean, then stores a copy of it in the XDBConfigObject. The copy is
 * built from the privilege bits that initPrivilegesForUser stores on the same object, so that
 * method must run before the page beans are copied. Mapping, welcome-file and NFS-export fragments
 * come back as CLOBs and go through getXML to a parser class. disableBean removes the NFS section
 * from the live configuration.
 */
package oracle.sysman.emo.xdb.config;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * This class implements the methods in the base EMObjectInitializer class.
 * This is needed for getting all the initial data (currently from database)
 * which is to be shown in the GUI and storing a copy of it in the config
 * object so that this can be later used when updating data.
 *
**/
public class XDBConfigInitializer extends EMObjectInitializer implements
        XDBConfigSQLList
{
    /**
     * Shared by every instance; the four logging helpers at the end of the class write only
     * through this logger.
     */
    private static final Log4jLogger           m_logger             = Log4jLogger
            .getInstance("em.xdb");

    /**
     * Initialization modes
     */

    public static final int    INITIALIZE_ALL             = 1;
    /**
     * Numeric page codes next to INITIALIZE_ALL. Inside this class a page is selected by the
     * overload's bean parameter type, not by these values.
     */
    public static final int    INITIALIZE_MAINPAGE        = 2;
    public static final int    INITIALIZE_MIMEMAP_PAGE    = 3;
    public static final int    INITIALIZE_OTHERMAP_PAGE   = 4;
    public static final int    INITIALIZE_WELCOMEFILE_PAGE= 5;

    /**
     * Intentionally empty. All loading happens in the typed initializeBean overloads, which get
     * the XDBConfigObject and the bean to fill directly.
     */
    @Override
    public void initialize(Attributes attr, EMConnection conn)
            throws AdminObjectException
    {
    }

    /**
     * Fills the main-page bean from a single row of scalar settings. Timeouts go through
     * convertMilliSecondstoSeconds, the header size is converted to KB and the request body to MB.
     * The raw values are never kept. If the query returns no row, the bean is left as it was and
     * no backup bean is stored.
     */
    public void initializeBean(XDBConfigObject configObj,
            XDBConfigMainPageDetailsBean bean, EMConnection conn)
            throws AdminObjectException
    {
        logDebugMessage("XDBCOnfigInitializer.initializeBean() called for main page...");
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        try
        {
            String sql = "";
            if (conn.isVersionEqualOrHigher("10.2.0.0"))
            {
                sql = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-pool-size/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessPoolSize\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:call-timeout/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commCallTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:default-lock-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commLockTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:ftp-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpProtocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Port\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Protocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:server-name/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpServerName\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-header-size/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxHeaderSize\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-request-body/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxReqBody\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:default-url-charset/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpDefUrlCharSet\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"nfs-port\", dbms_xdb.cfg_get().existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') \"nfsExists\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
            } else
            {
                sql = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-pool-size/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessPoolSize\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:call-timeout/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commCallTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:default-lock-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commLockTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:ftp-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpProtocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Port\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Protocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:server-name/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpServerName\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-header-size/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxHeaderSize\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-request-body/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxReqBody\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:default-url-charset/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpDefUrlCharSet\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"nfs-port\", dbms_xdb.cfg_get().existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') \"nfsExists\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
            }

            // The query has no bind variables; prepareStatement is used only to run it.
            prepStmt = conn.prepareStatement(sql);
            rs = prepStmt.executeQuery();

            // Only the first row is read. Anything that depends on the data, including the version
            // flags and the backup copy, happens inside this branch.
            if (rs.next())
            {
                ResultSetMetaData rsMD = rs.getMetaData();

                // iterate and extract data
                for (int i = 1; i <= rsMD.getColumnCount(); i++)
                {
                    // Settings are matched by column alias, not by position, so the select list
                    // can be reordered freely. A renamed alias must also be renamed in the
                    // if-chain below, or that value is silently dropped.
                    String colName = rsMD.getColumnName(i);
                    String value = rs.getString(i);

                    // The match ignores case, so the quoted aliases in the SQL match whatever case
                    // the driver reports. A column that matches no branch, httpDefUrlCharSet
                    // included, is skipped without a setter call.
                    if ("commCallTimeout"
                            .equalsIgnoreCase(colName))
                        bean.setCommonCallTimeout(convertMilliSecondstoSeconds(value));
                    else if ("commLockTimeout"
                            .equalsIgnoreCase(colName))
                        bean.setCommonLockTimeout(convertMilliSecondstoSeconds(value));
                    else if ("commSessPoolSize"
                            .equalsIgnoreCase(colName))
                        bean.setCommonSessionPoolSize(value);
                    else if ("commSessTimeout"
                            .equalsIgnoreCase(colName))
                        bean.setCommonSessionTimeout(convertMilliSecondstoSeconds(value));
                    else if ("ftpPort"
                            .equalsIgnoreCase(colName))
                        bean.setFtpPort(value);
                    else if ("ftpSessTimeout"
                            .equalsIgnoreCase(colName))
                        bean.setFtpSessionTimeout(convertMilliSecondstoSeconds(value));
                    else if ("httpDefUrlCharSet"
                            .equalsIgnoreCase(colName))
                        ; // no need to do anything - just dont call setter method
                    else if ("httpMaxHeaderSize"
                            .equalsIgnoreCase(colName))
                        bean.setHttpMaxHdrSize(convertBytesToKB(value));
                    else if ("httpPort"
                            .equalsIgnoreCase(colName))
                        bean.setHttpPort(value);
                    else if ("httpProtocol"
                            .equalsIgnoreCase(colName))
                        bean.setHttpProtocol(value);
                    else if ("http2Port"
                              .equalsIgnoreCase(colName))
                      bean.setHttp2Port(value);
                    else if ("http2Protocol"
                              .equalsIgnoreCase(colName))
                      bean.setHttp2Protocol(value);
                    else if ("httpServerName"
                            .equalsIgnoreCase(colName))
                        bean.setHttpServerName(value);
                    else if ("httpSessTimeout"
                            .equalsIgnoreCase(colName))
                        bean
                                .setHttpSessionTimeout(convertMilliSecondstoSeconds(value));
                    else if ("httpMaxReqBody"
                            .equalsIgnoreCase(colName))
                        bean.setHttpMaxReqBody(convertBytesToMB(value));
                    else if ("nfs-port"
                            .equalsIgnoreCase(colName))
                    {
                        // A NULL nfs-port leaves the bean's NFS port untouched rather than setting
                        // it to null.
                        if(value != null)
                            bean.setNFSPort(value);
                    }
                    else if ("nfsExists".equalsIgnoreCase(colName))
                    {
                        if(value != null)
                        {
                            // existsNode yields 1 when the nfsconfig node exists. For example, "1"
                            // gives true and "0" gives false. A non-numeric value would raise
                            // NumberFormatException, which this method does not catch.
                            boolean parameterExisits = (Integer.parseInt(value) == 1);
                            bean.setNFSParameterExisits(parameterExisits);
                        }
                    }

                }

                // The 10gR2 and 11gR2 flags are set independently. A 11.2 database gets both true,
                // a 10.2 database gets true and false, and anything older gets false for both.
                if (conn
                        .isVersionEqualOrHigher("10.2.0.0"))
                {
                    bean.setIfVersion10GR2OrHigher(true);
                } else
                {
                    bean.setIfVersion10GR2OrHigher(false);
                }

                if (conn
                        .isVersionEqualOrHigher("11.2.0.0"))
                {
                    bean.setIfVersion11GR2OrHigher(true);
                } else
                {
                    bean.setIfVersion11GR2OrHigher(false);
                }

                // The backup bean receives whatever privilege bits configObj holds at this moment,
                // which is the value set by initPrivilegesForUser. copyData moves the freshly
                // loaded values from bean into orig before orig is registered as the original
                // main-page state.
                XDBConfigMainPageDetailsBean orig = new XDBConfigMainPageDetailsBean(
                        configObj.getLoggedInUserResPrivs());
                bean.copyData(orig);
                configObj.setOrigMainPageBean(orig);
            }
        } catch (SQLException e)
        {
            // Only the message text is passed on in the AdminObjectException. The stack trace of
            // the SQLException appears in the log only when debug logging is enabled.
            logException("Exception while getting common config info", e,
                    Log4jLevel.DEBUG);
            throw new AdminObjectException(e.getMessage());
        } finally
        {
            JDBCUtil.close(prepStmt, rs);
        }
    }

    /**
     * The method to initialize the mime map page bean.
     */
    public void initializeBean(XDBConfigObject configObj,
            XDBConfigMimeMapPageDetailsBean bean, EMConnection conn)
            throws AdminObjectException
    {
        // Loads the MIME mapping list as an XML fragment and hands it to executeSQLAndParseXML
        // with mapping type 0.
        logDebugMessage("Initialize method called for mime map page bean...");

        try
        {
            String xdbMappingSQL = "";

            // The two strings differ only in how the xdbconfig.xml row is located, as in the
            // main-page query. The extract returns the whole mime-mappings element as a CLOB, not
            // as text.
            if (conn.isVersionEqualOrHigher(
                "10.2.0.0"))
                xdbMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:mime-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"mimeMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
            else
                xdbMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:mime-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"mimeMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";

            // mapping type 0: mime mappings
            ArrayList arrMapData = executeSQLAndParseXML(xdbMappingSQL,
                    0, conn);

            // The parsed list becomes the table's data source. copyData is called only after that,
            // so the backup bean captures the loaded rows.
            bean.getMimeMapDataSourceUI().setObjects(arrMapData);

            // copy data into backup bean.
            XDBConfigMimeMapPageDetailsBean newBean = new XDBConfigMimeMapPageDetailsBean(
                    configObj.getLoggedInUserResPrivs());
            // If either the query or the parse throws, neither the data source nor the backup bean
            // is touched, because both steps come after executeSQLAndParseXML returns.
            bean.copyData(newBean);
            configObj.setOrigMimeMapPageBean(newBean);
        } catch (SQLException sqlExcp)
        {
            logException("SQL Exception while getting mime mapping details",
                    sqlExcp, Log4jLevel.DEBUG);
            throw new AdminObjectException(sqlExcp.getMessage());
        } catch (IOException ioExcp)
        {
            logException("IO Exception while reading XML Data", ioExcp,
                    Log4jLevel.DEBUG);
            throw new AdminObjectException(ioExcp.getMessage());
        }
    }

    /**
     * The method to initialize the other mappings page (lang, enc, charset)
     * mapping bean. This is needed for loading data from database for this
     * page and storing in the UI data source objects so that the GUI is
     * populated with it.
     */
    public void initializeBean(XDBConfigObject conigObj,
        XDBConfigOtherMapPageDetailsBean bean, EMConnection conn)
        throws AdminObjectException
    {
        // Runs three separate single-column queries, one each for lang-mappings, encoding-mappings
        // and charset-mappings. They are parsed with mapping types 1, 2 and 3 respectively.
        logDebugMessage("initialize bean called for other mappings....");

        try
        {
            // All three strings are built before any query runs, using the same version test as
            // the other pages. Only the row-location clause differs between the two branches.
            String xdbLangMappingSQL = "";
            String xdbEncodeMappingSQL = "";
            String xdbCharsetMappingSQL = "";

            // decide SQL
            if (conn.isVersionEqualOrHigher(
                    "10.2.0.0"))
            {
                xdbLangMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:lang-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"langMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
                xdbEncodeMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:encoding-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"encodingMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
                xdbCharsetMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:charset-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"charSetMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
            }
            else
            {
                xdbLangMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:lang-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"langMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
                xdbEncodeMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:encoding-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"encodingMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
                xdbCharsetMappingSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:charset-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"charSetMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
            }

            // get data for lang mapping
            ArrayList arrMapData = executeSQLAndParseXML(xdbLangMappingSQL,
                    1, conn);
            // The three lists are loaded one after another. If the encoding or charset load fails,
            // the lists already assigned stay on the bean, but no backup bean is stored.
            bean.getLangMapDataSourceUI().setObjects(arrMapData);

            // get data for encoding mapping
            arrMapData = executeSQLAndParseXML(xdbEncodeMappingSQL,
                    2, conn);
            bean.getEncMapDataSourceUI().setObjects(arrMapData);

            // get data for character set mapping
            arrMapData = executeSQLAndParseXML(xdbCharsetMappingSQL,
                    3, conn);
            bean.getCharSetDataSourceUI().setObjects(arrMapData);

            // copy data into backup bean.
            XDBConfigOtherMapPageDetailsBean  newBean =
                new XDBConfigOtherMapPageDetailsBean(
                    conigObj.getLoggedInUserResPrivs());
            // The backup copy is taken once, after all three data sources are set, so it reflects
            // every mapping table together.
            bean.copyData(newBean);
            conigObj.setOrigOtherMapPageBean(newBean);
        }
        catch (SQLException sqlExcp)
        {
            // These handlers log the same texts as the MIME page, so log entries from both pages
            // look alike.
            logException("SQL Exception while getting mime mapping details",
                sqlExcp, Log4jLevel.DEBUG);
            throw new AdminObjectException(sqlExcp.getMessage());
        }
        catch (IOException ioExcp)
        {
            logException("IO Exception while reading XML Data", ioExcp,
                Log4jLevel.DEBUG);
            throw new AdminObjectException(ioExcp.getMessage());
        }
    }
    
    /**
     * The NFS page loads its data through populateNFSBean. Unlike the other pages, it keeps its
     * original state by cloning the filled bean rather than through copyData into a bean built
     * from the privilege bits.
     */
    public void initializeBean(XDBConfigObject conigObj,
            NFSParametersPageDetailsBean bean, EMConnection conn)
            throws AdminObjectException 
    {
        populateNFSBean(conn, bean);
  
        // Cloning happens after populateNFSBean returns. If the load throws, no original NFS bean
        // is stored.
        NFSParametersPageDetailsBean newBean = (NFSParametersPageDetailsBean) bean.clone(); 
        conigObj.setOrigNFSParametersPageBean(newBean);
    
    }

    /**
     * Removes the NFS section from the database configuration, then clears the object's NFS data.
     * It returns a Hashtable with two localized strings: titleText from the DBObjectMsg bundle and
     * mainText from the XDBConfigMsg bundle, both in the object's locale. The bean argument is not
     * read.
     */
    public Hashtable disableBean(XDBConfigObject conigObj,
            NFSParametersPageDetailsBean bean, EMConnection conn)
            throws AdminObjectException 
    {
        // The database change comes first. If it throws, disableNFSParametersData is never reached
        // and the config object keeps its NFS data.
        disableNFSBean(conn);
        conigObj.disableNFSParametersData();  
        Hashtable info = new Hashtable();
        // getBundle throws MissingResourceException if a bundle is missing, and getString throws
        // it if a key is missing. Both are unchecked and pass straight to the caller.
        ResourceBundle configMsgBundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(),conigObj.getLocale()); 
        ResourceBundle dbMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),conigObj.getLocale());        
        info.put("titleText", dbMsgBundle.getString("UPDATE_MESSAGE"));
        info.put("mainText", configMsgBundle.getString("NFS_DISABLE_SUCCESS"));          
        return info;
      
    }

   /**
    * Deletes /xdbconfig/sysconfig/protocolconfig/nfsconfig from the document returned by
    * dbms_xdb.cfg_get and writes the result back with dbms_xdb.cfg_update. Any SQLException
    * becomes an AdminObjectException carrying only the message.
    */
   private void disableNFSBean(EMConnection conn)
            throws AdminObjectException
    {
        java.sql.Statement statement = null;
        try
        {
          statement = conn.createStatement();
          // The anonymous block checks existsNode first. When no nfsconfig node exists, cfg_update
          // is never called, so disabling twice leaves the configuration unchanged. deleteXML is
          // given the config namespace as the default namespace so the unprefixed path matches.
          String plsql = "DECLARE\n" +
                         "doc XMLTYPE;\n" +
                         "doc1 XMLTYPE;\n" +
                         "BEGIN\n" +
                         "doc := dbms_xdb.cfg_get();\n"+
                         "if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') = 1 )\n" +
                         "then\n" +
                         "select deleteXML( doc, '/xdbconfig/sysconfig/protocolconfig/nfsconfig'," +
                         "\n'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"" + "'" + " ) into doc1 from dual;" + 
                         "\ndbms_xdb.cfg_update( doc1);\n" +
                         "end if;\n"  +
                         "END;";
          // execute runs the block once. The statement is closed in finally whether or not it
          // succeeds.
          statement.execute(plsql);   
        }
    catch (SQLException e) {
      // No log entry is written here; only the message text of the SQLException survives.
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(statement);
    }
    }

    /**
     * Query for releases before 10.2.0.0. It selects nfs-port, nfs-protocol and nfs-listener as
     * columns a, b and c, and finds the row by comparing any_path to '/xdbconfig.xml'. The caller
     * reads only column 1.
     */
    private String getNFSMainParameterQuery()
    {
      StringBuffer query = new StringBuffer();
      query.append("SELECT ");
      query.append("rv.res.extract(");
      query.append("'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()'");
      query.append(",");
      query.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'");
      query.append(").getStringVal()");
      query.append(" a ");
      query.append(",");  
     
      query.append("rv.res.extract(");
      query.append("'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-protocol/text()'");
      query.append(",");
      query.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'");
      query.append(").getStringVal()");
      query.append(" b ");
      query.append(",");  
     
      query.append("rv.res.extract(");
      query.append("'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-listener/text()'");
      query.append(",");
      query.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'");
      query.append(").getStringVal()"); 
      query.append(" c "); 

      query.append("FROM resource_view rv WHERE any_path = ");      
      query.append("'");
      query.append("/xdbconfig.xml");
      query.append("'"); 
      
      return query.toString();     
    }
 
    private String getNFSMainParameterQuery10g()
    {
      StringBuffer query = new StringBuffer();
      query.append("SELECT ");
      query.append("rv.res.extract(");
      query.append("'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()'");
      query.append(",");
      query.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'");
      query.append(").getStringVal()");
      query.append(" a ");
      query.append(",");  
     
      query.append("rv.res.extract(");
      query.append("'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-protocol/text()'");
      query.append(",");
      query.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'");
      query.append(").getStringVal()");
      query.append(" b ");
      query.append(",");  
     
      query.append("rv.res.extract(");
      query.append("'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-listener/text()'");
      query.append(",");
      query.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'");
      query.append(").getStringVal()"); 
      query.append(" c "); 

      query.append("FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1");          
      return query.toString();     
    }
   
    /**
     * Sets the NFS port and fills the client and export-path tables from the configuration. Both
     * SQL statements run on one Statement. Any SQLException or IOException is logged at debug
     * level and rethrown as AdminObjectException.
     */
    private  void populateNFSBean(EMConnection connection,
            NFSParametersPageDetailsBean bean) throws AdminObjectException 
    {
      java.sql.Statement statement = null;
      ResultSet resultSet = null;
      ResultSet rsClients = null;
      try
      {
         String nfsMainParameterQuery =  ""; 
         String nfsExports =  ""; 
      
         // The version test picks the port query and the matching nfs-exports CLOB query, so both
         // use the same row-location clause.
         if (connection.isVersionEqualOrHigher(
                 "10.2.0.0"))
         {
             nfsMainParameterQuery =  getNFSMainParameterQuery10g();
             nfsExports =  " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-exports','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"nfsExports\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
         }
         else
         {
            nfsMainParameterQuery =  getNFSMainParameterQuery();
            nfsExports =  " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-exports','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"nfsExports\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
         }

          // get the resource value for xdbconfig.xml  
          statement = connection.createStatement();
          // The first result set must be read before the second executeQuery. Running a new query
          // on the same JDBC Statement closes the ResultSet it returned earlier.
          resultSet = statement.executeQuery(nfsMainParameterQuery);
          if (resultSet.next())
          {           
            // Only the port column is used. A NULL or empty port leaves the bean's existing port
            // in place.
            String port = resultSet.getString(1);
            if(port != null && !port.equalsIgnoreCase(""))
              bean.setNFSPort(port);        
          }

          // The nfs-exports element comes back whole as a CLOB. It is read on the same statement
          // after the port query.
          rsClients = statement.executeQuery(nfsExports);
          // getXML advances rsClients by one row. It returns null when there is no row or the CLOB
          // is NULL, and that null reader is passed to the parser as is.
          Reader reader = this.getXML(rsClients);

          NFSExportsParser parser = new NFSExportsParser();
          parser.setReader(reader);

          // Both lists come from the same parsed reader, so they describe one nfs-exports
          // fragment.
          ArrayList clients = parser.getClientsList();
          ArrayList exportPaths =  parser.getExportPathList();
         
          // An empty list gets one default NFSClient and an empty path list gets one default
          // NFSExportPath. Each table is therefore given at least one entry even when no exports
          // are configured.
          if(clients.size() == 0)
             clients.add(new NFSClient());
          if(exportPaths.size() == 0)
            exportPaths.add(new NFSExportPath());
          
          // The lists are assigned without copying. Later edits to a table's objects act on these
          // same list instances.
          bean.getNFSClientsDataSourceUI().setObjects(clients); 
          bean.getNFSExportPathsDataSourceUI().setObjects(exportPaths);

      } catch (SQLException e)
      {
         logException("SQL Exception while getting NFS Parameters", e, Log4jLevel.DEBUG);
         throw new AdminObjectException(e.getMessage());
      } catch (IOException e) 
      {
        logException("IOException while getting NFS Parameters", e, Log4jLevel.DEBUG);
        throw new AdminObjectException(e.getMessage());  
      } 
      finally
      {
        JDBCUtil.close(rsClients );
        JDBCUtil.close(statement, resultSet);
      }    
    }  

   /**
     * The method to initialize the welcome file page bean.
     */
    public void initializeBean(XDBConfigObject conigObj,
            XDBConfigWelcomePageDetailsBean bean, EMConnection conn)
            throws AdminObjectException
    {
        logDebugMessage("initialize bean called for welcome files...");

        // The welcome-file query has the same shape as the mapping queries, but it runs here
        // directly instead of through executeSQLAndParseXML, because it uses its own parser class.
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        try
        {
            String xdbWelcomeFilesSQL = "";

            // decide SQL
            if (conn.isVersionEqualOrHigher(
                    "10.2.0.0"))
                xdbWelcomeFilesSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:webappconfig/b:welcome-file-list','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"welcomeFiles\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
            else
                xdbWelcomeFilesSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:webappconfig/b:welcome-file-list','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"welcomeFiles\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";

            // get the welcome file list from xdbconfig.xml
            prepStmt = conn.prepareStatement(xdbWelcomeFilesSQL);
            // No bind variables are set; the statement runs the fixed query once.
            rs = prepStmt.executeQuery();

            // The reader is parsed on the next step, while prepStmt and rs are still open. The
            // finally block closes them only after parsing.
            Reader xmlStream = this.getXML(rs);

            XDBConfigWelcomeFileXMLParser parser =
                new XDBConfigWelcomeFileXMLParser();
            // The parsed list goes directly to the table data source. It is then captured by
            // copyData in the backup bean.
            ArrayList arrData = parser.parseWelcomeFileData(xmlStream);

            // set as data source for table
            bean.getWelcomeFileUI().setObjects(arrData);

            // copy data into backup bean.
            XDBConfigWelcomePageDetailsBean newBean =
                new XDBConfigWelcomePageDetailsBean(
                    conigObj.getLoggedInUserResPrivs());
            // As on the other pages, the backup bean is built with the current privilege bits
            // before the data is copied into it.
            bean.copyData(newBean);
            conigObj.setOrigWelFilePageBean(newBean);
        } catch (SQLException sqlExcp)
        {
            logException("SQL Exception while getting mime mapping details",
                    sqlExcp, Log4jLevel.DEBUG);
            throw new AdminObjectException(sqlExcp.getMessage());
        } catch (IOException ioExcp)
        {
            logException("IO Exception while reading XML Data", ioExcp,
                    Log4jLevel.DEBUG);
            throw new AdminObjectException(ioExcp.getMessage());
        } finally
        {
            JDBCUtil.close(prepStmt, rs);
        }
    }

    /**
     * Initialize the logged in user privileges on xdb resource
     */
    public void initPrivilegesForUser(XDBConfigObject configObj,
            EMConnection conn) throws AdminObjectException
    {
        // Computes a privilege bit mask for the session user on /xdbconfig.xml and stores it with
        // setLoggedInUserResPrivs. Bit value 2 means read-properties and read-contents were
        // granted, and 4 means update was granted. For example, a user with both gets 2 | 4 = 6,
        // and a read-only user gets 2.
        logDebugMessage("#### XDBConfigInitializer.initPrivilegesForUser called....");

        Statement stmt = null;
        ResultSet rs = null;

        // Starts at 0 so that a failed or unparseable check leaves the matching bit cleared rather
        // than granted.
        int permissions = 0;

        try
        {
            // for read rights
            stmt = conn.createStatement();
            logDebugMessage("Executing sql:[ "
                    + "SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"><read-properties/><read-contents/></privilege>') ) FROM DUAL" + "]");
            // CheckPrivileges is asked about both read privileges in one privilege document, so
            // both must be held for the read bit to be set.
            rs = stmt
                    .executeQuery("SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"><read-properties/><read-contents/></privilege>') ) FROM DUAL");

            // got the result
            if (rs != null)
            {
                if (rs.next())
                {
                    String val = rs.getString(1);

                    // A NULL or empty result skips the bit without an error.
                    if (val != null && val.length() > 0)
                    {
                        try
                        {
                            int valInt = Integer.parseInt(val);
                            // Any positive value counts as granted. For example, "1" sets bit 2
                            // and "0" leaves it clear. A non-numeric value is logged and does not
                            // stop the write check.
                            if (valInt > 0)
                            {
                                // read privilege bit
                                permissions = permissions
                                        | 2;
                            }
                        } catch (NumberFormatException excp)
                        {
                            logException(
                                    "Exception while parsing read permission value from database",
                                    excp, Log4jLevel.DEBUG);
                            // log the exception, but do not throw it.
                        }
                    }
                }
            }

            // The first statement and result set are closed here, before the variables are reused.
            // Otherwise the finally block would close only the second pair and the first would
            // stay open.
            JDBCUtil.close(stmt, rs);

            // for write rights
            logDebugMessage("Executing sql:[ "
                    + "SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"><update/></privilege>') ) FROM DUAL" + "]");
            // A fresh Statement is created because the previous one has just been closed.
            stmt = conn.createStatement();
            rs = stmt
                    .executeQuery("SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"><update/></privilege>') ) FROM DUAL");

            if (rs != null)
            {
                if (rs.next())
                {
                    String val = rs.getString(1);

                    if (val != null && val.length() > 0)
                    {
                        try
                        {
                            int valInt = Integer.parseInt(val);
                            // Same rule as for read: any positive CheckPrivileges result ORs in
                            // the write bit 4.
                            if (valInt > 0)
                            {
                                // write privilege bit
                                permissions = permissions
                                        | 4;
                            }
                        } catch (NumberFormatException excp)
                        {
                            logException(
                                    "Exception while parsing write permission value from database",
                                    excp, Log4jLevel.DEBUG);

                            // log the exception, but do not throw it.
                        }
                    }
                }
            }

            // Reached only when neither query threw. On a SQLException the object's previous
            // privilege value is left in place.
            configObj.setLoggedInUserResPrivs(permissions);
        } catch (SQLException sqlExcp)
        {
            logException(
                    "SQL Exception while getting logged in user privileges for xdbConfig.xml",
                    sqlExcp, Log4jLevel.DEBUG);
            throw new AdminObjectException(sqlExcp.getMessage());
        } finally
        {
            JDBCUtil.close(stmt, rs);
        }

        logDebugMessage("#### XDBConfigInitializer.initPrivilegesForUser completed...");
    }

    /**
     * Logs the message at the given priority; debug messages are only
     * written when debug logging is enabled.
     * @param msg message to print
     * @param priority priority of the message
     */
    protected void logMessage(String msg, Level priority)
    {
        // DEBUG goes through logDebugMessage, which checks isDebugEnabled first. Every other level
        // is passed to the logger unchanged.
        if (priority.equals(Log4jLevel.DEBUG))
            logDebugMessage(msg);
        else
            m_logger.log(priority, msg);
    }

    /**
     * Logs the exception (and message) at the given priority; debug entries
     * are only written when debug logging is enabled.
     * @param msg message to print
     * @param th exception whose stack stace needs to be printed
     * @param priority priority of the message / exception
     */
    protected void logException(String msg, Throwable th, Level priority)
    {
        // Same routing as logMessage, with the throwable attached so that its stack trace is
        // logged too.
        if (priority.equals(Log4jLevel.DEBUG))
            logDebugMessage(msg, th);
        else
            m_logger.log(priority, msg, th);
    }

    /**
     * When debug logging is off, nothing is written. The message string has still been built by
     * the caller.
     */
    protected void logDebugMessage(String msg)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.log(Log4jLevel.DEBUG, msg);
        }
    }

    /**
     * Overload for exceptions, with the same isDebugEnabled gate.
     */
    protected void logDebugMessage(String msg, Throwable th)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.log(Log4jLevel.DEBUG, msg, th);
        }
    }

    /**
     * Utility method for executing sql and parsing the returned mapping XML.
     * @throws SQLException
     */
    private ArrayList executeSQLAndParseXML(String sql, int mappingType, EMConnection conn)
        throws SQLException, IOException
    {
        // Runs one query that returns a mapping fragment as a CLOB and parses it with
        // XDBConfigMapDataParser for the given mapping type (0 MIME, 1 language, 2 encoding, 3
        // charset, as passed by the callers). SQL and IO failures are thrown to the caller
        // unwrapped.
        ArrayList arrData = new ArrayList();

        PreparedStatement prepStmt = null;
        ResultSet rs = null;

        try
        {
            // The SQL string is run as given; callers choose the version-specific text.
            prepStmt = conn.prepareStatement(sql);
            rs = prepStmt.executeQuery();

            // getXML moves the result set to its first row. It yields null if there is no row or
            // the CLOB is NULL.
            Reader xmlStream = this.getXML(rs);

            // parse string content
            XDBConfigMapDataParser parser =
                new XDBConfigMapDataParser(mappingType);

            logDebugMessage("Parsing XML returned");

            // Parsing happens inside the try, so the CLOB stream is fully consumed before the
            // statement and result set are closed in finally.
            arrData = parser.parseExtData(xmlStream);
        }
        finally
        {
            // The statement and result set are closed even when the parser throws, before the
            // exception reaches the caller.
            JDBCUtil.close(prepStmt, rs);
        }

        return arrData;
    }

    /**
     * Get XML stream for parsing from the result set
     * @throws SQLException
     * @throws IOException
     */
    private Reader getXML(ResultSet rs) throws SQLException, IOException
    {
        // Reads column 1 of the first row as a CLOB and returns its character stream. The caller
        // must read the stream before closing the result set's statement.
        Reader reader = null;

        // A null result set, an empty result or a NULL CLOB all end with a null return instead of
        // an exception.
        if (rs != null)
          if(rs.next())
          {
              // The cursor is advanced here, so callers must not call next themselves before
              // passing the result set in.
              Clob clobObj = rs.getClob(1);
              if (clobObj != null)
              {
                  reader = clobObj.getCharacterStream();
              }
          }

        return reader;
    }

    /**
     * Used for the timeout settings on the main page. A null value is passed back as null, so a
     * missing element stays unset. A non-null value that is not an integer raises
     * NumberFormatException.
     */
    private String convertMilliSecondstoSeconds(String val)
    {
        if(val != null)
        {
          int input = Integer.parseInt(val);
          return (new Integer(input / 100)).toString();
        }
        return null;
    }

    /**
     * Parses the byte count as a double and divides by 1024. For example, "8192" becomes "8.0" and
     * "1000" becomes "0.9765625". Null in gives null out, and non-numeric text throws
     * NumberFormatException.
     */
    private String convertBytesToKB(String val)
    {
      if(val != null)
      {
        double input = Double.parseDouble(val);
        return (Double       .toString(input/1024));
      }
      return null;
    }
    /**
     * Divides by 1048576, which is 1024 * 1024. For example, "2097152" becomes "2.0" and
     * "1000000000" becomes "953.67431640625". Null in gives null out.
     */
    private String convertBytesToMB(String val)
    {
      if(val != null)
      {
        double input = Double.parseDouble(val);
        return (new Double(input / 1048576)).toString();  
      }
      return null;
    }
}
