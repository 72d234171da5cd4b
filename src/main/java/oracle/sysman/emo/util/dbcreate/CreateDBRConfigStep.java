/*
 * Builds the XML request for the CreateDatabase step from job command parameters held in a
 * ConfigContext, which must be set through setConfigContext before createChildren runs, since
 * nearly every builder reads it without a null check. createChildren appends, in a fixed order,
 * the oracle home, the instance element with its credentials, the RAC node or server pool lists,
 * PDB details, then template, storage, init parameter and database setting sections under one
 * container. Most section builders catch their own exceptions and only log them, so one bad
 * parameter can leave a section partly written while the rest of the request is still produced.
 * createInstanceElement instead wraps failures in StepExecutionException, which propagates out of
 * createChildren.
 */
package oracle.sysman.emo.util.dbcreate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step whose request describes a database to create; its only own state is the configuration
 * context read by every builder and a flag reported by isVerifyOnlyMode.
 */
public class CreateDBRConfigStep extends BaseStep
{
    /**
     * Assigned to the inherited step name in the constructor, so every instance reports this same
     * name.
     */
    public static final String DB_CREATE_STEP_NAME = "CreateDatabase";
    /**
     * Shared logger; section builders report their failures here at severe level instead of
     * rethrowing them.
     */
    private static final Logger s_log = Logger.getLogger(CreateDBRConfigStep.class);
    /**
     * Stays null until setConfigContext is called; createChildren and every add method dereference
     * it directly.
     */
    private ConfigContext configContext = null;
    /**
     * False unless setPrerequisiteOnlyMode changes it; isVerifyOnlyMode returns this value and
     * nothing else in this class reads it.
     */
    private boolean prerequisiteOnlyMode = false;

    /**
     * The request name goes to the base step; the step name is then fixed to DB_CREATE_STEP_NAME
     * regardless of the request name.
     */
    public CreateDBRConfigStep(final String requestName)
    {
        super(requestName);
        this._stepName = DB_CREATE_STEP_NAME;
    }

    /**
     * Returns a namespace and a schema path joined by a single space, the pair form used for an
     * XML schema location.
     */
    protected String getSchemaLocation()
    {
        return "http://www.oracle.com/rconfig " +
                "/oracle/sysman/assistants/dbca/dbcx/dbcx.xsd";
    }

    public boolean isVerifyOnlyMode()
    {
        return this.prerequisiteOnlyMode;
    }

    public void parseDocument(final Document source) throws StepExecutionException
    {

    }

    /**
     * Children are appended to the container in the order they are built here: SourceDBHome,
     * SourceDBInfo, the RAC elements, PDBInfo, then TemplateInfo, StorageInfo, InitParams and
     * DBSettings. Reordering the calls below reorders the XML.
     */
    protected void createChildren(final Document document, final Element container) throws StepExecutionException
    {
        // All parameters are read up front; targetGdbName is dereferenced below without a null
        // check, so a missing value fails this method with a NullPointerException before the
        // instance element is built.
        String oracleHomeProp = (this.configContext.getJobCmdParam("targetOracleHome"));
        String sysPassword = (this.configContext.getJobCmdParam("targetDbSysPwd"));
        String systemPassword = (this.configContext.getJobCmdParam("dbSystemPwd"));
        String dbsnmpPassword = (this.configContext.getJobCmdParam("dbDbsnmpPwd"));
        String sid = (this.configContext.getJobCmdParam("targetSID"));
        String globalDbName = (this.configContext.getJobCmdParam("targetGdbName"));

        String databaseType = (this.configContext.getJobCmdParam("databaseType"));
        String racConfigType = (this.configContext.getJobCmdParam("racConfigType"));
        String isCDB = (this.configContext.getJobCmdParam("dbConsolidate"));
        String nodeList = (this.configContext.getJobCmdParam("nodeList"));
        String serverpoolList = (this.configContext.getJobCmdParam("serverpoolList"));

        String newServerpoolName = (this.configContext.getJobCmdParam("newServerpoolName"));
        String newServerpoolCardinality = (this.configContext.getJobCmdParam("newServerpoolCardinality"));

        String newPQpoolName = (this.configContext.getJobCmdParam("newPQpoolName"));
        String newPQpoolCardinality = (this.configContext.getJobCmdParam("newPQpoolCardinality"));
        String targetName = this.configContext.getJobCmdParam("targetHost");
        // Remains null unless isSecureHome is exactly "Y" and a credential reference is found; a
        // null value makes createInstanceElement skip the extra credentials.
        Credentials windowsSecurityCreds = null;
        String isSecureHome = (this.configContext.getJobCmdParam("isSecureHome"));
        //Read windows service credentials
        if ((isSecureHome != null) && isSecureHome.equals("Y"))
        {
            // Any failure while reading the stored credential is only logged, leaving
            // windowsSecurityCreds null so the request is still built without it.
            try
            {
                // Looks up the credential named "windows_svc_creds" for the target host; a null
                // reference simply leaves the Windows credentials out.
                EMCredentialReference windowsSecurityCredsRef = this.configContext.getCredentialReference("windows_svc_creds", targetName, "host");
                if (windowsSecurityCredsRef != null)
                {
                    String userName = windowsSecurityCredsRef.getCredential().getTargetUsername();
                    // The password comes from the HostPassword attribute of the stored credential
                    // and is turned into a String; the user name comes from the credential's
                    // target user name.
                    String winSecPassword = new String(windowsSecurityCredsRef.getCredential().getAttributeValue("HostPassword"));
                    windowsSecurityCreds = new Credentials(userName, winSecPassword, "windows_svc", oracleHomeProp, null, null);
                }
            }
            catch (Exception e)
            {
                s_log.severe("Error getting win svc creds: ", e);
            }
        }
        // First child of the container: the target oracle home as text.
        Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", container);
        XMLHelper.createTextNode(document, oracleHomeProp, oracleHome);
        // All three database accounts share the target oracle home; sys connects with the sysdba
        // role, system and dbsnmp with normal.
        Credentials sysCreds = null;
        Credentials systemCreds = null;
        Credentials monitoringCreds = null;

        //create credentials

        sysCreds = new Credentials("sys", sysPassword, "sysdba", oracleHomeProp, null, null);

        systemCreds = new Credentials("system", systemPassword, "normal", oracleHomeProp, null, null);

        monitoringCreds = new Credentials("dbsnmp", dbsnmpPassword, "normal", oracleHomeProp, null, null);

        // The unique name is the global name up to its first dot, for example "sales.db1" gives
        // "sales". A name with no dot, or one starting with a dot such as ".db1" (index 0), is
        // used unchanged.
        String dbUnqName = globalDbName;
        if (dbUnqName.indexOf(".") > 0)
        {
            dbUnqName = globalDbName.substring(0, globalDbName.indexOf("."));
        }

        // True only when dbConsolidate trims to exactly "Y"; "y" or any other value leaves it
        // false, which also suppresses the PDB section below.
        boolean boolIsCDB = false;
        if ((isCDB != null) && !isCDB.trim().equals("") && isCDB.trim().equals("Y"))
        {
            boolIsCDB = true;
        }
        // Built before any RAC elements so SourceDBInfo follows SourceDBHome; any failure here is
        // rethrown as StepExecutionException and stops the whole build.
        createInstanceElement(document,
                "SourceDBInfo",
                databaseType,
                sid, /* sid parameter */
                globalDbName,
                dbUnqName,
                boolIsCDB,
                sysCreds, //sys
                systemCreds,//system
                monitoringCreds, //dbsnmp
                windowsSecurityCreds, //windows sec creds
                false,// credentials not encrypted
                container);

        // The RAC elements are written only when databaseType is exactly "dbTypeRAC", compared
        // without trimming; single-instance requests skip straight to the PDB and common sections.
        if ((databaseType != null) && !databaseType.trim().equals("") && databaseType.equals("dbTypeRAC"))
        {

            // if rac create the node list elements
            if ((racConfigType != null) && racConfigType.trim().equals("adminManaged"))
            {
                // Admin-managed: each comma-separated node becomes a selected HostListItem in the
                // inherited host list, which is filled before createNodeList is called. Tokens are
                // not trimmed, and empty tokens are dropped, so "n1,,n2" gives two items and "n1,
                // n2" gives "n1" and " n2". A null nodeList writes no NodeList element.
                if (nodeList != null)
                {
                    StringTokenizer tokenizer = new StringTokenizer(nodeList, ",");
                    this._hostItemlist = new ArrayList();
                    while (tokenizer.hasMoreTokens())
                    {
                        HostListItem item = new HostListItem();
                        item.setName(tokenizer.nextToken());
                        item.setSelected(true);
                        this._hostItemlist.add(item);
                    }
                    Element nodelist = XMLHelper.createElement(document, "NodeList", container);
                    createNodeList(document, nodelist);
                }
            }
            //policy managed
            else if ((racConfigType != null) && racConfigType.trim().equals("policyManaged"))
            {
                //create the server pool if creating a new one
                if ((newServerpoolName != null) && !newServerpoolName.trim().equals("") &&
                        (newServerpoolCardinality != null) && !newServerpoolCardinality.trim().equals(""))
                {
                    // The new pool is always given the HUB category; a second LEAF pool is added
                    // only when the PQ pool name and cardinality are both non-blank, and only
                    // together with a new HUB pool.
                    this._newServerPoolItemlist = new ArrayList();
                    ServerPoolListItem item = new ServerPoolListItem();
                    item.setName(newServerpoolName);
                    item.setCardinality(newServerpoolCardinality);
                    item.setCategory("HUB");
                    item.setSelected(true);
                    this._newServerPoolItemlist.add(item);
                    if ((newPQpoolName != null) && !newPQpoolName.trim().equals("") &&
                            (newPQpoolCardinality != null) && !newPQpoolCardinality.trim().equals(""))
                    {
                        ServerPoolListItem itempq = new ServerPoolListItem();
                        itempq.setName(newPQpoolName);
                        itempq.setCardinality(newPQpoolCardinality);
                        itempq.setCategory("LEAF");
                        itempq.setSelected(true);
                        this._newServerPoolItemlist.add(itempq);
                    }

                    // The ServerPoolList element is created only after the new pool list is
                    // filled, since createNewServerPoolList is handed that element.
                    Element newServerpoolListElem = XMLHelper.createElement(document, "ServerPoolList", container);
                    createNewServerPoolList(document, newServerpoolListElem);
                }
                else
                {
                    //else add the existing server pools
                    if (serverpoolList != null)
                    {
                        // Existing pools are tokenized like the node list: no trimming, empty
                        // tokens dropped, and only name and selection are set, with no cardinality
                        // or category.
                        StringTokenizer tokenizer = new StringTokenizer(serverpoolList, ",");
                        this._serverPoolItemlist = new ArrayList();
                        while (tokenizer.hasMoreTokens())
                        {
                            ServerPoolListItem item = new ServerPoolListItem();
                            item.setName(tokenizer.nextToken());
                            item.setSelected(true);
                            this._serverPoolItemlist.add(item);
                        }

                        Element serverpoolListElem = XMLHelper.createElement(document, "ServerPoolList", container);
                        createServerPoolList(document, serverpoolListElem);
                    }
                }
            }

            //RAC One Node
            String isRacOne = (this.configContext.getJobCmdParam("isRacOne"));
            // Checked for every RAC request, whatever racConfigType is; "Y" is matched
            // case-insensitively after trimming, and the service name is copied as read.
            if ((isRacOne != null) && isRacOne.trim().equalsIgnoreCase("Y"))
            {
                String racOneServiceName = (this.configContext.getJobCmdParam("racOneServiceName"));
                Element racOneElem = XMLHelper.createElement(document, "RacOneNode", container);
                racOneElem.setAttribute("servicename", racOneServiceName);
            }
        }
        // PDB details are written only for a container database and come after all RAC elements.
        if (boolIsCDB)
        {
            this.addPdbInfo(document, container);
        }

        // These four sections run in this order for every request; each catches and logs its own
        // errors, so a failure in one does not stop the next.
        this.addTemplateInfo(document, container);
        this.addStorageInfo(document, container);
        this.addInitParams(document, container);
        this.addDbSettings(document, container);

    }

    /**
     * The base class builds the instance element with the sys and monitoring credentials; this
     * override then appends the system credentials and, when present, the Windows service
     * credentials to it. Any exception, including one from the base call, is wrapped in
     * StepExecutionException, so unlike the other sections a failure here aborts createChildren.
     */
    protected Element createInstanceElement(final Document document, final String instanceType,
            String databaseType, String strSID, final String gdbName, final String dbUnqName, final boolean isCDB,
            final Credentials sysCreds,
            final Credentials systemCreds, final Credentials monitoringCreds,
            final Credentials windowsSecurityCreds,
            final boolean credsEncrypted, final Element container)
            throws StepExecutionException
    {
        try
        {
            Element instance = null;
            instance = super.createInstanceElement(document, instanceType,
                    databaseType, strSID, gdbName, dbUnqName, isCDB, sysCreds,
                    monitoringCreds, credsEncrypted, container);

            // Added after the base call so these credentials follow whatever the base element
            // already holds; the Windows credentials, when present, come last.
            addCreds(document, instance, systemCreds, false);
            if (windowsSecurityCreds != null)
            {
                addCreds(document, instance, windowsSecurityCreds, false);
            }
            return instance;
        }
        catch (Exception e)
        {
            throw new StepExecutionException(e);
        }
    }

    protected String getRequestClassName()
    {
        return "oracle.sysman.assistants.dbca.dbcx.ConfigureDatabase";
    }

    /**
     * Called from addDbSettings, so MemorySettings sits under DBSettings. memoryType is always
     * written; with typicalMemAlloc equal to "Y" in any case, typicalSGA is "true" and
     * memoryPercentage is added, otherwise typicalSGA is "false".
     */
    protected void addMemorySettings(final Document document, final Element element)
    {
        try
        {
            Element memoryInfo = XMLHelper.createElement(document, "MemorySettings", element);

            String memMgmtType = this.configContext.getJobCmdParam("memMgmtType");
            memoryInfo.setAttribute("memoryType", memMgmtType);

            String typicalAlloc = this.configContext.getJobCmdParam("typicalMemAlloc");

            // typicalMemAlloc must be present; a null value throws here, and the catch leaves the
            // element with only its memoryType attribute.
            if (typicalAlloc.equalsIgnoreCase("Y"))
            {
                memoryInfo.setAttribute("typicalSGA", "true");
                String memoryPercent = this.configContext.getJobCmdParam("memoryPercent");
                memoryInfo.setAttribute("memoryPercentage", memoryPercent);
            }
            else
            {
                memoryInfo.setAttribute("typicalSGA", "false");
            }

        }
        catch (Exception e)
        {
            //any adding memory settings exception is non-critical
            s_log.severe("Error while adding memory settings: ", e);
        }
    }

    /**
     * Sets the attribute to "false" on the given element regardless of any job parameter; the
     * document is not used.
     */
    protected void addUndoTableSpace(final Document document, final Element element)
    {
        element.setAttribute("useLocalUndoTableSpace", "false");
    }

    /**
     * Writes one of three PDBInfo forms: the requested default PDBs, a single dummy PDB whose form
     * depends on the template name, or nothing. Errors are caught and logged, so an incomplete
     * PDBInfo element may remain.
     */
    protected void addPdbInfo(final Document document, final Element element)
    {
        try
        {
            String isCreateDefPdbs = (this.configContext.getJobCmdParam("isCreateDefaultPdbs"));
            String pdbNamePrefix = (this.configContext.getJobCmdParam("pdbNamePrefix"));
            String noOfPdbs = (this.configContext.getJobCmdParam("noOfPdbs"));
            String pdbAdminName = (this.configContext.getJobCmdParam("pdbAdminUsername"));
            String pdbAdminPassword = (this.configContext.getJobCmdParam("pdbAdminPassword"));

            boolean boolIsDefPdbs = false;
            // Only exactly "Y" after trimming requests default PDBs; anything else falls through
            // to the template-based branch.
            if ((isCreateDefPdbs != null) && !isCreateDefPdbs.trim().equals("") && isCreateDefPdbs.trim().equals("Y"))
            {
                boolIsDefPdbs = true;
            }
            if (boolIsDefPdbs)
            {
                // The admin password is placed in a CDATA section and marked as not encrypted, so
                // characters such as "<" or "&" are kept without escaping.
                Element pdbInfo = XMLHelper.createElement(document, "PDBInfo", element);
                pdbInfo.setAttribute("name", pdbNamePrefix);
                pdbInfo.setAttribute("count", noOfPdbs);

                Element cred = XMLHelper.createElement(document, "PDBAdmin", pdbInfo);

                Element user = XMLHelper.createElement(document, "User", cred);
                XMLHelper.createTextNode(document, pdbAdminName, user);

                Element password = XMLHelper.createElement(document, "Password", cred);
                password.setAttribute("encrypted", "false");
                CDATASection cdata = document.createCDATASection(pdbAdminPassword);
                password.appendChild(cdata);
            }
            else
            {
                //no default PDBs requested: add a dummy PDB entry depending on the template type
                String template = this.configContext.getJobCmdParam("dbTemplate");
                // Both branches require a target version parameter; template is dereferenced
                // without a null check, so a missing dbTemplate throws and is caught below.
                String dbVersion = this.configContext.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
                // For a .dbt style template name such as "General.dbt", one PDB named "dummy" is
                // described with "dummy" as both admin user and password, replacing whatever was
                // passed in.
                if ((dbVersion != null) && template.matches("(.*).dbt||(.*).DBT"))
                {
                    pdbNamePrefix = "dummy";
                    noOfPdbs = "1";
                    pdbAdminName = "dummy";
                    pdbAdminPassword = "dummy";

                    Element pdbInfo = XMLHelper.createElement(document, "PDBInfo", element);
                    pdbInfo.setAttribute("name", pdbNamePrefix);
                    pdbInfo.setAttribute("count", noOfPdbs);

                    Element cred = XMLHelper.createElement(document, "PDBAdmin", pdbInfo);

                    Element user = XMLHelper.createElement(document, "User", cred);
                    XMLHelper.createTextNode(document, pdbAdminName, user);

                    Element password = XMLHelper.createElement(document, "Password", cred);
                    password.setAttribute("encrypted", "false");
                    CDATASection cdata = document.createCDATASection(pdbAdminPassword);
                    password.appendChild(cdata);
                }
                else if ((dbVersion != null) && template.matches("(.*).dbc||(.*).DBC"))
                {
                    //admin credentials are kept as passed in
                    pdbNamePrefix = "dummy";
                    noOfPdbs = "1";

                    Element pdbInfo = XMLHelper.createElement(document, "PDBInfo", element);
                    pdbInfo.setAttribute("name", pdbNamePrefix);
                    pdbInfo.setAttribute("count", noOfPdbs);

                    Element cred = XMLHelper.createElement(document, "PDBAdmin", pdbInfo);

                    Element user = XMLHelper.createElement(document, "User", cred);
                    XMLHelper.createTextNode(document, pdbAdminName, user);

                    Element password = XMLHelper.createElement(document, "Password", cred);
                    password.setAttribute("encrypted", "false");
                    CDATASection cdata = document.createCDATASection(pdbAdminPassword);
                    password.appendChild(cdata);

                }
            }
        }
        catch (Exception e)
        {
            s_log.severe("Error while adding template info: ", e);
        }

    }

    /**
     * Writes TemplateInfo with the template name and, when custom variables exist, a
     * CustomVariableParam child holding one Param per name=value entry. Errors are logged only,
     * which may leave TemplateInfo without its custom variables.
     */
    protected void addTemplateInfo(final Document document, final Element element)
    {
        try
        {
            String template = this.configContext.getJobCmdParam("dbTemplate");
            String templateInSwlib = this.configContext.getJobCmdParam("isTemplateFromSwlib");
            Element templateInfo = XMLHelper.createElement(document, "TemplateInfo", element);
            String stageLocation = this.configContext.getJobCmdParam("swlibEntitiesStageLocation");
            // Only a software-library template with a non-blank stage location is prefixed; for
            // example stage "/stage", template "T.dbc" and separator "/" give the name
            // "/stage/T.dbc", and templateLocation holds "/stage".
            if ((templateInSwlib != null) && templateInSwlib.trim().equalsIgnoreCase("Y") && (stageLocation != null) && !stageLocation.trim().equals(""))
            {
                templateInfo.setAttribute("templateLocation", stageLocation);
                // getSeparator queries the job owner connection for the target host's shell on
                // each call.
                template = stageLocation + getSeparator() + template;
            }
            templateInfo.setAttribute("name", template);

            //custom variables
            String[] custVars = (String[]) this.configContext.getJobCmdParamObject("customVariables");

            // The CustomVariableParam element is created only when at least one entry exists, so
            // an empty array adds nothing.
            if ((custVars != null) && (custVars.length > 0))
            {
                //<CustomVariableParam> 
                Element customVariables = XMLHelper.createElement(document, "CustomVariableParam", templateInfo);

                for (String custVar : custVars)
                {
                    // Each entry must have the form name=value. With no '=' the access to
                    // tokens[1] throws, and the catch skips all remaining variables. Only the
                    // first '=' separates name and value. For example, "a=b=c" gives value
                    // "b=c".
                    String[] tokens = custVar.split("=", 2);
                    String name = tokens[0];
                    String value = tokens[1];

                    Element param = XMLHelper.createElement(document, "Param", customVariables);
                    param.setAttribute("name", name);
                    param.setAttribute("value", value);
                }

            }

        }
        catch (Exception e)
        {
            //any adding template info exception is non-critical
            s_log.severe("Error while adding template info: ", e);
        }

    }

    /**
     * Defaults to "/" and returns a backslash only when the host's command shell is reported as
     * exactly "cmd". A SQLException is logged and the default kept; other exceptions reach the
     * caller, whose catch then skips the rest of its template section.
     */
    private String getSeparator()
    {
        String separator = "/";

        try
        {
            String targetHost = this.configContext.getJobCmdParam("targetHost");
            Connection conn = this.configContext.getCommandManager().getJobOwnerConnection();
            String cmd = HostUtils.getCommandShell(conn, targetHost, "host");
            if ((cmd != null) && cmd.equals("cmd"))
            {
                separator = "\\";
            }
        }
        catch (SQLException sqle)
        {
            s_log.severe("DBConfigStep.getSeparator: " + sqle.getMessage(), sqle);
        }
        return separator;
    }

    /**
     * DBSettings children are added in this order: ArchiveLogMode, CharSets, Listener for creation
     * on 12.2 and later, Listeners for registration, DatabaseOptions, MemorySettings.
     */
    protected void addDbSettings(final Document document, final Element element)
    {
        try
        {
            Element dbSettings = XMLHelper.createElement(document, "DBSettings", element);

            String archLogMode = this.configContext.getJobCmdParam("archLogMode");

            String dbVersion = this.configContext.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
            Element archLogModeElem = XMLHelper.createElement(document, "ArchiveLogMode", dbSettings);
            // The ArchiveLogMode element is always written; only "Y" in any case enables it, and a
            // null or any other value gives "false".
            if ((archLogMode != null) && archLogMode.equalsIgnoreCase("Y"))
            {
                archLogModeElem.setAttribute("enable", "true");
            }
            else
            {
                archLogModeElem.setAttribute("enable", "false");
            }

            this.addCharsetInfo(document, dbSettings);

            StringTokenizer st = new StringTokenizer(dbVersion, ".");
            int verBase = Integer.parseInt(st.nextToken());
            if (dbVersion.matches("12.2(.*)") || (verBase > 12))
            {

                this.addListenersInfoForCreation(document, dbSettings);
            }

            this.addListenersInfoForRegistration(document, dbSettings);
            this.addDatabaseOptions(document, dbSettings);
            this.addMemorySettings(document, dbSettings);
        }
        catch (Exception e)
        {
            s_log.severe("Error while adding database settings info: ", e);
        }
    }

    /**
     * Copies dbFeatures as the text of DatabaseOptions without parsing it; a blank or missing
     * value writes no element.
     */
    protected void addDatabaseOptions(final Document document, final Element element)
    {
        try
        {
            String options = this.configContext.getJobCmdParam("dbFeatures");
            if ((options != null) && !options.trim().equals(""))
            {
                Element optionsElem = XMLHelper.createElement(document, "DatabaseOptions", element);
                XMLHelper.createTextNode(document, options, optionsElem);
            }
        }
        catch (Exception e)
        {
            s_log.severe("Error while adding database options info: ", e);
        }
    }

    /**
     * Writes the comma-separated listeners the database registers with, as text of a Listeners
     * element; nothing is written when regisListenerList is blank or missing.
     */
    protected void addListenersInfoForRegistration(final Document document, final Element element)
    {
        try
        {
            String listeners = this.configContext.getJobCmdParam("regisListenerList");
            String createlistener = this.configContext.getJobCmdParam("listenerName");
            String dbVersion = this.configContext.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");

            // The version is parsed before the listener list is checked, so a missing version
            // fails this method even when there are no listeners to register; the failure is only
            // logged.
            StringTokenizer st = new StringTokenizer(dbVersion, ".");
            int verBase = Integer.parseInt(st.nextToken());
            String existingList = "";

            if ((listeners != null) && !listeners.trim().equals(""))
            {
                // For 12.2 and later the listener being created is listed separately, so it is
                // filtered out of the registration list. Each entry is trimmed before the exact
                // comparison, so " LISTENER" after a comma is filtered too. If every entry is
                // filtered, an empty Listeners element is still written.
                if ((createlistener != null) && !createlistener.trim().equals("") && (dbVersion.matches("12.2(.*)") || (verBase > 12)))
                {
                    // For example "L1,LISTENER,L2" with listenerName "LISTENER" gives "L1,L2";
                    // kept entries are copied untrimmed, so "L1, L2" keeps " L2".
                    String[] tokens = listeners.split(",");
                    for (String listener : tokens)
                    {
                        if (!listener.trim().equals(createlistener))
                        {
                            if (existingList.equals(""))
                            {
                                existingList = listener;
                            }
                            else
                            {
                                existingList += ("," + listener);
                            }
                        }
                    }
                }
                else
                {
                    // Before 12.2, or when no listener is being created, the list is passed on
                    // exactly as supplied.
                    existingList = listeners;
                }

                Element listenersInfo = XMLHelper.createElement(document, "Listeners", element);
                XMLHelper.createTextNode(document, existingList, listenersInfo);
            }
        }
        catch (Exception e)
        {
            //any adding listeners info exception is non-critical
            s_log.severe("Error while adding listeners info: ", e);
        }
    }

    /**
     * Only called for 12.2 and later. A Listener element is written only when both name and port
     * are non-blank, and it then carries both as attributes; a single missing value writes
     * nothing.
     */
    protected void addListenersInfoForCreation(final Document document, final Element element)
    {
        try
        {
            String listenername = this.configContext.getJobCmdParam("listenerName");
            String listenerport = this.configContext.getJobCmdParam("listenerPort");

            if ((listenername != null) && !listenername.trim().equals("")
                    && (listenerport != null) && !listenerport.trim().equals(""))
            {
                Element listenerInfo = XMLHelper.createElement(document, "Listener", element);
                if ((listenerport != null) && !listenerport.trim().equals(""))
                {
                    listenerInfo.setAttribute("port", listenerport);
                }
                if ((listenername != null) && !listenername.trim().equals(""))
                {
                    listenerInfo.setAttribute("name", listenername);
                }

            }
        }
        catch (Exception e)
        {
            //any adding listener info exception is non-critical
            s_log.severe("Error while adding listener info: ", e);
        }
    }

    /**
     * CharSets is written when either character set is non-blank, and the other is then written as
     * an empty attribute; for example dbCharset "AL32UTF8" with no national set gives dbcharset
     * "AL32UTF8" and ncharset "".
     */
    protected void addCharsetInfo(final Document document, final Element element)
    {
        try
        {
            String dbCharset = this.configContext.getJobCmdParam("dbCharset");
            String nationalCharset = this.configContext.getJobCmdParam("nationalCharset");

            if (((dbCharset != null) && !dbCharset.trim().equals("")) ||
                    ((nationalCharset != null) && !nationalCharset.trim().equals("")))
            {
                Element charsetInfo = XMLHelper.createElement(document, "CharSets", element);
                if ((dbCharset != null) && !dbCharset.trim().equals(""))
                {
                    charsetInfo.setAttribute("dbcharset", dbCharset);
                }
                else
                {
                    charsetInfo.setAttribute("dbcharset", "");
                }
                if ((nationalCharset != null) && !nationalCharset.trim().equals(""))
                {
                    charsetInfo.setAttribute("ncharset", nationalCharset);
                }
                else
                {
                    charsetInfo.setAttribute("ncharset", "");
                }
            }
        }
        catch (Exception e)
        {
            //any adding character set parameter exception is non-critical
            s_log.severe("Error while adding character set info: ", e);
        }
    }

    /**
     * Every init parameter becomes a Param child of InitParams with name and value, plus a unit of
     * "MB" for sizes. The steps share one try block, so a failure in any step, such as a null
     * storage type or typicalMemAlloc, drops every later parameter while keeping those already
     * added; only the cpu count step has its own catch.
     */
    protected void addInitParams(final Document document, final Element element)
    {
        try
        {
            //InitParams
            Element initParams = XMLHelper.createElement(document, "InitParams", element);

            //DB block size
            String blockSize = this.configContext.getJobCmdParam("blockSize");
            // Copied as read, without trimming; only blank or missing values are skipped.
            if ((blockSize != null) && !blockSize.trim().equals(""))
            {
                Element blockSizeElem = XMLHelper.createElement(document, "Param", initParams);
                blockSizeElem.setAttribute("name", "db_block_size");
                blockSizeElem.setAttribute("value", blockSize);
            }

            //cpuCount
            String cpuCount = this.configContext.getJobCmdParam("cpuCount");
            // cpu_count is written only when the value parses to a positive int; "0", "-1", "abc"
            // or " 4" (parseInt does not trim) are silently skipped without affecting the other
            // parameters.
            if ((cpuCount != null) && !cpuCount.trim().equals(""))
            {
                try
                {
                    if (Integer.parseInt(cpuCount) > 0)
                    {
                        Element cpuCountElem = XMLHelper.createElement(document, "Param", initParams);
                        cpuCountElem.setAttribute("name", "cpu_count");
                        cpuCountElem.setAttribute("value", cpuCount);
                    }
                }
                catch (Exception e)
                {

                }
            }

            //db name
            String dbName = this.configContext.getJobCmdParam("targetDbName");
            if ((dbName != null) && !dbName.trim().equals(""))
            {
                Element dbNameElem = XMLHelper.createElement(document, "Param", initParams);
                dbNameElem.setAttribute("name", "db_name");
                dbNameElem.setAttribute("value", dbName);
            }

            //number of processes
            String processes = this.configContext.getJobCmdParam("numProcesses");
            if ((processes != null) && !processes.trim().equals(""))
            {
                Element procsElem = XMLHelper.createElement(document, "Param", initParams);
                procsElem.setAttribute("name", "processes");
                procsElem.setAttribute("value", processes);
            }

            //number of servers
            String connMode = this.configContext.getJobCmdParam("connMode");
            // shared_servers is written only for exactly "CONN_MODE_SHARED", with numOfServers
            // copied unchecked.
            if ((connMode != null) && connMode.trim().equals("CONN_MODE_SHARED"))
            {
                String servers = this.configContext.getJobCmdParam("numOfServers");
                Element numOfServersElem = XMLHelper.createElement(document, "Param", initParams);
                numOfServersElem.setAttribute("name", "shared_servers");
                numOfServersElem.setAttribute("value", servers);
            }

            //recovery area params
            String storageType = this.configContext.getJobCmdParam("dbStorageType");
            String useRecArea = this.configContext.getJobCmdParam("useFRA");
            String recAreaLoc = this.configContext.getJobCmdParam("recFileLoc");
            String recStorageSameAsDbFilesLoc = this.configContext.getJobCmdParam("recStorageTypeSameAsDbFiles");
            // Decides whether recovery paths get a "+" prefix. When recStorageTypeSameAsDbFiles is
            // "N", the recovery area uses the other storage type, so ASM database files give false
            // and file system database files give true; any other value, including null, follows
            // the database storage. It is computed even without a recovery area because the
            // archive log step also uses it.
            boolean isRecStorageASM = false;

            // dbStorageType must be present; a null value throws on the comparisons below and ends
            // the init parameter section.
            if ((recStorageSameAsDbFilesLoc != null) && recStorageSameAsDbFilesLoc.trim().equals("N"))
            {
                if (storageType.equals("ASM"))
                {
                    isRecStorageASM = false; //database storage is ASM, recovery are has file system
                }
                else
                {
                    isRecStorageASM = true; // database storage is file system and recovery area is ASM
                }
            }
            else //both db file storage and recovery file location same
            {
                if (storageType.equals("ASM"))// both are on asm
                {
                    isRecStorageASM = true;
                }
                else
                {
                    isRecStorageASM = false;
                }
            }
            // Recovery area parameters are written only when useFRA is "Y" in any case and
            // recFileLoc is non-blank; for ASM recovery storage "RECO" becomes "+RECO", while
            // "+RECO" is kept as is.
            if ((useRecArea != null) && useRecArea.equalsIgnoreCase("Y") &&
                    (recAreaLoc != null) && !recAreaLoc.trim().equals(""))
            {
                if (isRecStorageASM && !recAreaLoc.startsWith("+"))
                {
                    recAreaLoc = "+" + recAreaLoc;
                }
                Element recAreaElem = XMLHelper.createElement(document, "Param", initParams);
                recAreaElem.setAttribute("name", "db_recovery_file_dest");
                recAreaElem.setAttribute("value", recAreaLoc);

                // The size is written with unit "MB" only when given; a location without a size
                // still gets db_recovery_file_dest.
                String recAreaSize = this.configContext.getJobCmdParam("recAreaSize");
                if ((recAreaSize != null) && !recAreaSize.trim().equals(""))
                {
                    Element recAreaSizeElem = XMLHelper.createElement(document, "Param", initParams);
                    recAreaSizeElem.setAttribute("name", "db_recovery_file_dest_size");
                    recAreaSizeElem.setAttribute("value", recAreaSize);
                    recAreaSizeElem.setAttribute("unit", "MB");
                }

            }

            //Memory 
            String memMgmtType = this.configContext.getJobCmdParam("memMgmtType");

            String typicalAlloc = this.configContext.getJobCmdParam("typicalMemAlloc");

            // Explicit memory targets are written only when typical allocation is not chosen.
            // "AMM" writes memory_target, "ASMM" writes sga_target, an optional sga_max_size and
            // pga_aggregate_target, and any other type writes none. A null typicalMemAlloc or
            // memMgmtType throws and ends the section.
            if (!typicalAlloc.equalsIgnoreCase("Y"))
            {

                if (memMgmtType.equals("AMM"))
                {
                    String totalMemory = this.configContext.getJobCmdParam("totalMem");
                    Element totalMemElem = XMLHelper.createElement(document, "Param", initParams);
                    totalMemElem.setAttribute("name", "memory_target");
                    totalMemElem.setAttribute("value", totalMemory);
                    totalMemElem.setAttribute("unit", "MB");

                }
                else if (memMgmtType.equals("ASMM"))
                {
                    String sgaMem = this.configContext.getJobCmdParam("sgaMem");
                    String pgaMem = this.configContext.getJobCmdParam("pgaMem");
                    String sgaMaxSize = this.configContext.getJobCmdParam("sgaMaxSize");
                    Element sgaMemElem = XMLHelper.createElement(document, "Param", initParams);
                    sgaMemElem.setAttribute("name", "sga_target");
                    sgaMemElem.setAttribute("value", sgaMem);
                    sgaMemElem.setAttribute("unit", "MB");

                    if ((sgaMaxSize != null) && !sgaMaxSize.trim().equals(""))
                    {
                        Element sgaMaxSizeElem = XMLHelper.createElement(document, "Param", initParams);
                        sgaMaxSizeElem.setAttribute("name", "sga_max_size");
                        sgaMaxSizeElem.setAttribute("value", sgaMaxSize);
                        sgaMaxSizeElem.setAttribute("unit", "MB");
                    }

                    Element pgaMemElem = XMLHelper.createElement(document, "Param", initParams);
                    pgaMemElem.setAttribute("name", "pga_aggregate_target");
                    pgaMemElem.setAttribute("value", pgaMem);
                    pgaMemElem.setAttribute("unit", "MB");
                }
            }

            //Redo log and control file locations
            String[] redoLogLocs = (String[]) this.configContext.getJobCmdParamObject("redoControlMultiplexLocs");
            // Locations are numbered from 1 in array order, giving db_create_online_log_dest_1, _2
            // and so on. The "+" prefix follows the database storage type, so with ASM {"DATA",
            // "+FRA"} gives "+DATA" and "+FRA".
            if (redoLogLocs != null)
            {
                Element redoLogLocsElem = null;
                Integer i = new Integer(0);
                for (Iterator iter = Arrays.asList(redoLogLocs).iterator(); iter.hasNext();)
                {
                    String currLoc = (String) iter.next();
                    redoLogLocsElem = XMLHelper.createElement(document, "Param", initParams);
                    redoLogLocsElem.setAttribute("name", "db_create_online_log_dest_" + (++i).toString());
                    if (storageType.equals("ASM") && !currLoc.startsWith("+"))
                    {
                        redoLogLocsElem.setAttribute("value", "+" + currLoc);
                    }
                    else
                    {
                        redoLogLocsElem.setAttribute("value", currLoc);
                    }
                }
            }

            //Archive log locations
            String[] archiveLogLocs = (String[]) this.configContext.getJobCmdParamObject("archiveLogLocs");
            // Archive destinations are numbered from 1 and wrapped in double quotes with a
            // "Location=" prefix; the "+" prefix follows the recovery storage decision, not the
            // database storage. With that decision true, {"ARCH", ""} gives "Location=+ARCH" in
            // quotes for log_archive_dest_1 and an empty quoted pair for log_archive_dest_2, since
            // an empty entry still uses up a number.
            if (archiveLogLocs != null)
            {
                Element archiveLogLocsElem = null;
                Integer i = new Integer(0);
                for (Iterator iter = Arrays.asList(archiveLogLocs).iterator(); iter.hasNext();)
                {
                    String currLoc = (String) iter.next();
                    archiveLogLocsElem = XMLHelper.createElement(document, "Param", initParams);
                    archiveLogLocsElem.setAttribute("name", "log_archive_dest_" + (++i).toString());
                    if ((currLoc != null) && !currLoc.equals(""))
                    {
                        if (isRecStorageASM && !currLoc.startsWith("+"))
                        {
                            archiveLogLocsElem.setAttribute("value", "\"Location=" + "+" + currLoc + "\"");
                        }
                        else
                        {
                            archiveLogLocsElem.setAttribute("value", "\"Location=" + currLoc + "\"");
                        }
                    }
                    else
                    {
                        archiveLogLocsElem.setAttribute("value", "\"\"");
                    }
                }
            }

            //db_create_file_dest
            String useOmf = null;
            String dbAreaStr = this.configContext.getJobCmdParam("dbFileLoc");
            // The Param named db_create_file_dest is created for any non-empty dbFileLoc. Its
            // value is the ASM-prefixed location when useOmf is "Y" and an empty string when it is
            // "N"; with any other useOmf value the Param has no value attribute.
            if (null != dbAreaStr && dbAreaStr.length() > 0)
            {
                Element dbAreaStrElem = XMLHelper.createElement(document, "Param", initParams);
                dbAreaStrElem.setAttribute("name", "db_create_file_dest");
                useOmf = this.configContext.getJobCmdParam("useOmf");
                if (useOmf != null && useOmf.equalsIgnoreCase("Y"))
                {
                    if (storageType.equals("ASM") && !dbAreaStr.startsWith("+"))
                    {
                        dbAreaStrElem.setAttribute("value", "+" + dbAreaStr);
                    }
                    else
                    {
                        dbAreaStrElem.setAttribute("value", dbAreaStr);
                    }
                }
                else if (useOmf != null && useOmf.equalsIgnoreCase("N"))  // explicitly set to an empty string
                {
                    dbAreaStrElem.setAttribute("value", "");
                }
            }

            //custom init params
            String[] customparams = (String[]) this.configContext.getJobCmdParamObject("initParams");
            // Custom parameters are appended last, after the built-in ones, so an entry such as
            // "processes=300" adds a second Param with a name already written. Each entry splits
            // at its first '='; an entry without '=' throws, and the outer catch drops it and all
            // later entries.
            if ((customparams != null) && (customparams.length > 0))
            {
                //<Param>
                for (String customparam : customparams)
                {
                    String[] tokens = customparam.split("=", 2);
                    String name = tokens[0];
                    String value = tokens[1];

                    Element paramEle = XMLHelper.createElement(document, "Param", initParams);
                    paramEle.setAttribute("name", name);
                    paramEle.setAttribute("value", value);
                }
            }

        }
        catch (Exception e)
        {
            s_log.severe("Error while adding init params: ", e);
        }
    }

    /**
     * StorageInfo gets type "ASM" only for ASM storage. When fileLocSameAsTempl is "N" in any
     * case, it holds the database area with a "+" prefix added for ASM; otherwise it is marked to
     * use template locations. dbStorageType, fileLocSameAsTempl and useOmf must be present, as a
     * null value throws and is only logged, leaving StorageInfo partly filled.
     */
    protected void addStorageInfo(final Document document, final Element element)
    {
        try
        {
            //templatelocations
            String storageLocationType = this.configContext.getJobCmdParam("fileLocSameAsTempl");
            Element storageInfo = XMLHelper.createElement(document, "StorageInfo", element);
            String storageType = this.configContext.getJobCmdParam("dbStorageType");
            if (storageType.equals("ASM"))
            {
                storageInfo.setAttribute("type", "ASM");
            }
            if (storageLocationType.equalsIgnoreCase("N"))
            {
                String dbAreaStr = this.configContext.getJobCmdParam("dbFileLoc");

                // dbFileLoc must be present in this branch; for ASM "DATA" becomes "+DATA".
                if (storageType.equals("ASM") && !dbAreaStr.startsWith("+"))
                {
                    dbAreaStr = "+" + dbAreaStr;
                }
                Element dbArea = XMLHelper.createElement(document, "TargetDatabaseArea", storageInfo);
                XMLHelper.createTextNode(document, dbAreaStr, dbArea);
            }
            else
            {
                storageInfo.setAttribute("useTemplateLocations", "true");
            }

            String useOmf = this.configContext.getJobCmdParam("useOmf");
            // useOMF is written only for "Y" in any case; other values omit the attribute instead
            // of writing "false".
            if (useOmf.equalsIgnoreCase("Y"))
            {
                storageInfo.setAttribute("useOMF", "true");
            }

            //recovery area
            String useRecArea = this.configContext.getJobCmdParam("useFRA");
            String recAreaLoc = this.configContext.getJobCmdParam("recFileLoc");
            // Uses the same storage decision as addInitParams, so TargetFlashRecoveryArea and
            // db_recovery_file_dest get the same "+" prefix; a change to one derivation must be
            // matched in the other.
            if ((useRecArea != null) && useRecArea.equalsIgnoreCase("Y") &&
                    (recAreaLoc != null) && !recAreaLoc.trim().equals(""))
            {
                String recStorageSameAsDbFilesLoc = this.configContext.getJobCmdParam("recStorageTypeSameAsDbFiles");
                boolean isRecStorageASM = false;
                if ((recStorageSameAsDbFilesLoc != null) && recStorageSameAsDbFilesLoc.trim().equals("N"))
                {
                    if (storageType.equals("ASM"))
                    {
                        isRecStorageASM = false; //database storage is ASM, recovery are has file system
                    }
                    else
                    {
                        isRecStorageASM = true; // database storage is file system and recovery area is ASM
                    }
                }
                else //both db file storage and recovery file location same
                {
                    if (storageType.equals("ASM"))// both are on asm
                    {
                        isRecStorageASM = true;
                    }
                    else
                    {
                        isRecStorageASM = false;
                    }
                }

                if (isRecStorageASM && !recAreaLoc.startsWith("+"))
                {
                    recAreaLoc = "+" + recAreaLoc;
                }
                Element recArea = XMLHelper.createElement(document, "TargetFlashRecoveryArea", storageInfo);
                XMLHelper.createTextNode(document, recAreaLoc, recArea);
            }
        }
        catch (Exception e)
        {
            //any adding storage info exception is non-critical
            s_log.severe("Error while adding storage info: ", e);
        }
    }

    /**
     * Must be called before createChildren, since the builders dereference the context without a
     * null check.
     */
    public void setConfigContext(final ConfigContext configContext)
    {
        this.configContext = configContext;
    }

    public ConfigContext getConfigContext()
    {
        return this.configContext;
    }

    /**
     * Only stores the flag; within this class it is read back solely through isVerifyOnlyMode.
     */
    public void setPrerequisiteOnlyMode(final boolean prerequisiteOnlyMode)
    {
        this.prerequisiteOnlyMode = prerequisiteOnlyMode;
    }

}
