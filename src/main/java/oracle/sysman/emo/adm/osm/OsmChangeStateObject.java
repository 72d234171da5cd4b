/*
 * Handles changing the state of an ASM instance on top of the generic instance change-state flow.
 * It supplies ASM resource strings for headers, labels and progress text, and sets up the host and
 * ASM credential beans, keeping the ASM bean in the HTTP session. It also treats some error codes
 * in the command output specially. With HA use switched on, the parent's SQL*Plus scripts are
 * replaced by Perl scripts: one queries the instance state through db::osmCommon, the other runs
 * srvctl. The target state ("start", "shutdown" or "mount") and the startup, shutdown and mount
 * modes decide the srvctl arguments. The version string decides whether the SYSASM or SYSDBA role
 * is offered.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.instance.changeState.ChangeStateObject;

public class OsmChangeStateObject extends ChangeStateObject {

    protected String m_osmVersion = "10.1"; // ASM version
    /**
     * When true, both script builders emit Perl scripts instead of deferring to the parent.
     */
    protected boolean m_bUseHA; // true, use HA
    /**
     * Only tested for containing "WINDOW" in any case, which picks a backslash path to srvctl.
     */
    protected String m_targetOS; // target platform
    /**
     * When true, the node name is left out of the srvctl arguments and out of the state query.
     */
    protected boolean m_bSIASM; // single instance ASM
    protected String m_nodeName; // node name
    /**
     * resetAttributes sets "OPEN", which adds no -o option to srvctl start.
     */
    protected String m_startupMode;
    /**
     * resetAttributes sets "NORMAL", which adds no -o option to srvctl stop.
     */
    protected String m_shutdownMode;
    /**
     * Only "MOUNT", in any case, makes the mount action restart the instance after its forced
     * stop.
     */
    protected String m_mountMode;

    /**
     * Only stored and returned here.
     */
    protected String m_fromState;

    public OsmChangeStateObject() {
    }

    /**
     * Fixed answers: this object never reports itself read-only or open, never targets an open
     * state and has no archive log mode.
     */
    public boolean isReadOnly() {
        return false;
    }

    public boolean isOpenState() {
        return false;
    }

    public boolean toOpen() {
        return false;
    }

    public boolean isToStartupOpen() {
        return false;
    }

    public boolean isToSimplyOpen() {
        return false;
    }

    public boolean isToSimplyMountAndOpen() {
        return false;
    }

    public String getNewArchiveLogMode() {
        return null;
    }

    /**
     * The resource text is appended to the parent's common header.
     */
    public String getSpecifyCredentialsHeader() {
        ResourceBundle rb =
            ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

        return getCommonHeader() + rb.getString("CREDENTIALS_HEADER");
    }

    public String getSpecifyCredentialsDescription() {
        ResourceBundle rb =
            ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

        // Restart wording is used when the target state equals the current one.
        if (!isToSameState())
            return rb.getString("SPECIFY_CREDENTIALS_DESC");
        else
            return rb.getString("SPECIFY_CREDENTIALS_RESTART_DESC");
    }

    /**
     * Gets the instance credentials header.
     *
     * @return
     *           The instance credentials header.
     */
    public String getSpecifyInstanceCredentialsHeader() {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
                                                     getLocale());
        return rb.getString("SPECIFY_OSM_CREDENTIALS");
    }

    public String getSysdbaInstanceCredentialsLabel() {
        ResourceBundle rb =
            ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        if (getShowSysAsm())
            if (!isToSameState())
                return rb.getString("SYSASM_OSM_CREDENTIALS_LABEL");
            else
                return rb.getString("SYSASM_OSM_CREDENTIALS_RESTART_LABEL");
        else if (!isToSameState())
            return rb.getString("SYSDBA_OSM_CREDENTIALS_LABEL");
        else
            return rb.getString("SYSDBA_OSM_CREDENTIALS_RESTART_LABEL");
    }

    public void setCredentials(PageInfo pageInfo) throws EMCredentialException {
        // The parent's handling runs first; only afterwards are new credentials saved.
        super.setCredentials(pageInfo);
        try {
            // save newly entered credentials if the user asked to save them

            if (!m_bIsClusterAsm) {
                // The database credential is considered only for non-cluster ASM.
                EMCredentialReference dbCredRef =
                    m_dbCredsBean.getCredentialReference();
                // A reference without a GUID is treated as a new entry, and it is stored only when
                // the save box is selected.
                if ((dbCredRef != null) && (dbCredRef.getReferenceGuid() == null))
                    if (m_dbCredsBean.isSaveCredSelected())
                        OsmUtil.saveCredentialReference(m_dbCredsBean);
            }

            EMCredentialReference hostCredRef =
                m_hostCredsBean.getCredentialReference();
            if ((hostCredRef != null) && (hostCredRef.getReferenceGuid() == null))
                if (m_hostCredsBean.isSaveCredSelected())
                    OsmUtil.saveCredentialReference(m_hostCredsBean);
        } catch (SQLException sqe) {
            // A SQL failure while saving is printed and swallowed, so the change-state flow goes
            // on; an EMCredentialException from the parent still propagates.
            sqe.printStackTrace();
        }

    }

    public String getCurrentStateStr() {
        ResourceBundle rb =
            ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        // SYSOPER users get a fixed description instead of the formatted current state.
        if (isSYSOPER())
            return rb.getString("SYSOPER_OPERATION_DESC");

        Object[] args = null;
        args = new Object[1];
        args[0] = getCurrentStatus();
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("CURRENT_STATE_INFO"), getLocale());

        return msgFmt.format(args);
    }

    public String getCurrentOperationStr() {
        String currentOperationStr = "";
        ResourceBundle rb =
            ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        // The checks run in order: startup (nomount or mount), then shutdown, then simple mount.
        // Any other target gives an empty string.
        if ((isToStartupNomount()) || (isToStartupMount()))
            currentOperationStr = getToStartupStr(rb);
        else if (toShutdown())
            currentOperationStr = getToShutdownStateStr(rb);
        else if (isToSimplyMount())
            currentOperationStr = rb.getString("MOUNT_ONLY_DESC");
        return currentOperationStr;
    }

    private String getToStartupStr(ResourceBundle rb) {
        String currentOperationStr = "";
        Object[] args = null;
        args = new Object[1];
        // The target state text fills the single argument of STARTUP_DESC.
        args[0] = getToStateStr();
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("STARTUP_DESC"), getLocale());
        currentOperationStr += msgFmt.format(args);
        return currentOperationStr;
    }

    private String getToShutdownStateStr(ResourceBundle rb) {
        Object[] args = null;
        args = new Object[1];
        // The shutdown mode, "NORMAL" after resetAttributes, fills SHUTDOWN_DESC.
        args[0] = getShutdownMode();
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("SHUTDOWN_DESC"), getLocale());
        return msgFmt.format(args);
    }

    public void initializeToState() {
        // An unknown state, or a target already chosen, is left alone. This relies on getToState
        // returning non-null.
        if ((isUnknownState()) || (!getToState().equals(""))) {
            return;
        }
        // A stopped instance defaults to "start" and a started one to "shutdown".
        if (!isStartedState())
            setToState("start");
        else
            setToState("shutdown");
    }

    public String getProgressDescription() {
        Object[] args = null;
        args = new Object[1];
        ResourceBundle rb =
            ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("LONG_OPERATION_DESC"), getLocale());
        // Same order as getCurrentOperationStr. The fallback GENERAL_ACTIVITY is returned
        // unformatted.
        if ((isToStartupNomount()) || (isToStartupMount())) {
            args[0] = rb.getString("STARTUP_ACTIVITY");
            return msgFmt.format(args);
        } else if (toShutdown()) {
            args[0] = rb.getString("SHUTDOWN_ACTIVITY");
            return msgFmt.format(args);
        } else if (isToSimplyMount()) {
            args[0] = rb.getString("MOUNT_ACTIVITY");
            return msgFmt.format(args);
        } else
            return rb.getString("GENERAL_ACTIVITY");
    }


    public boolean handleChangeState() {
        boolean retVal = super.handleChangeState();

        if (!retVal) // set flag according to ora-15100
        {

            String outputStr = this.getResult();
            // A failed run still counts as success when the output contains ORA-15100 and no
            // "ERROR". For example, output holding only an ORA-15100 line returns true, while the
            // same line next to "ERROR" stays false.
            if (((outputStr != null) && outputStr.length() > 0) &&
                (outputStr.indexOf("ORA-15100") != -1) &&
                (outputStr.indexOf("ERROR") == -1))
                retVal = true;
        }
        return retVal;

    }

    public void handleChangeStateInternal() {
        super.handleChangeStateInternal();
        // An existing error is kept. Otherwise the error flag is set exactly when the result
        // contains ORA-15097, so getResult must not be null here.
        if (!isError())
            setError((getResult().indexOf("ORA-15097") != -1));
    }

    public boolean getShowNormal() {
        return false;
    }

    public void setOsmVersion(String version) {
        m_osmVersion = version;
    }


    public String getOsmVersion() {
        return (m_osmVersion);
    }


    /*
     * whether show sysasm in the first place
     */
    public boolean getShowSysAsm() {
        boolean showSysAsm = false;

        try {
            showSysAsm =
                    (VersionUtil.compareVersion(m_osmVersion, "11.2.0.0") >= 0);
        } catch (RuntimeException e) {
        }

        return (showSysAsm);
    }

    /*
     * whether show sysdba
     */
    public boolean getShowSysDba() {
        // Always the opposite of getShowSysAsm, so exactly one role is shown.
        return (!getShowSysAsm());
    }

    /*
     * return host credential information
     */
    public EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) throws EMCredentialException {
        // The parent builds the bean, and the bean is kept in the field that setCredentials later
        // reads.
        m_hostCredsBean = super.getHostCredsBean(request);
        ResourceBundle rb =
                ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
                                         getLocale());
        // New host credentials are then saved only through the save-box path in setCredentials.
        m_hostCredsBean.setAlwaysSaveNewCred(false);
        // override ChangeStateObject
        m_hostCredsBean.setInstruction(rb.getString("SPECIFY_HOST_CREDENTIALS_DESC"));
        return (m_hostCredsBean);
    }

    public EMCredsSegmentBean getDbCredsBean(HttpServletRequest request)
            throws EMCredentialException {

        HttpSession session = request.getSession();
        // Lookup order is the field, then the session attribute, then a newly built bean.
        if (m_dbCredsBean == null) {
            m_dbCredsBean =
                    (EMCredsSegmentBean) session.getAttribute("ChangeStateCredDbSegBean");

            if (m_dbCredsBean == null) {
                ResourceBundle rb =
                    ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
                                             getLocale());

                // Falls back to the request parameters "target" and "type" when this object has no
                // target set.
                String targetName = getTargetName() == null ?
                                    request.getParameter("target") :
                                    getTargetName();
                String targetType = getTargetType() == null ?
                                    request.getParameter("type") :
                                    getTargetType();

                m_dbCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("changeStateDbCreds");
                m_dbCredsBean.setTarget(targetName, targetType);

                m_dbCredsBean.setStripeName("TARGETS");
                m_dbCredsBean.setAlwaysSaveNewCred(false);
                m_dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbCredsBean.setNewCredAllowed(true);
                m_dbCredsBean.setSearchByCredSet(true);
                m_dbCredsBean.setSearchByCredName(true);
                m_dbCredsBean.setAuthenticatingTargetType(targetType);

                // Only the ASMCreds credential type is accepted.
                String[] supportedCredTypes = {"ASMCreds"};
                m_dbCredsBean.setSupportedCredTypes(supportedCredTypes);
                m_dbCredsBean.setInstruction(rb.getString("SPECIFY_OSM_CREDENTIALS_DESC"));
            }
        }

        // Runs on every call, even for a reused bean, so the target, role options and activity are
        // refreshed and the bean is stored back in the session.
        if (m_dbCredsBean != null) {
            if (getTargetName() != null && getTargetType() != null)
                m_dbCredsBean.setTarget(getTargetName(), getTargetType());

            // Passed as "true"/"false" strings; exactly one of the two force options is true.
            m_dbCredsBean.addConfigOption("asmcreds.force_sysasm_role",
                                          new Boolean(this.getShowSysAsm()).toString());
            m_dbCredsBean.addConfigOption("asmcreds.force_sysdba_role",
                                          new Boolean(this.getShowSysDba()).toString());

            EMActivity activity =
                EMCredentialObjectFactory.createDefaultActivity();
            m_dbCredsBean.setActivity(activity);
            m_dbCredsBean.applyInputSettings();

            session.setAttribute("ChangeStateCredDbSegBean",
                                 m_dbCredsBean);
        }


        return (m_dbCredsBean);
    }


    /**
     * ASM defaults are applied after the parent's reset and overwrite any earlier modes.
     */
    public void resetAttributes() {
        super.resetAttributes();
        m_startupMode = "OPEN";
        m_shutdownMode = "NORMAL";
        m_mountMode = "MOUNT";
    }

    public String createSQLPlusScriptForGetDBState(boolean bOutput) {
        // The HA path returns a Perl script that prints em_result=<state>; bOutput is not used
        // there.
        if (isUseHA()) {
            StringBuffer script = new StringBuffer();
            script.append("use db::osmCommon;\n\n");
            script.append("my $result;\n");
            // Quoted by toPerlLiteral, so quotes or backslashes in the home path stay inside the
            // Perl string.
            script.append("my $oracle_home = " + toPerlLiteral(m_oracleHome) + ";\n\n");
            // Single-instance ASM queries by home only; otherwise the node name is passed as well.
            if (m_bSIASM)
                script.append("$result = db::osmCommon::getASMInstanceState($oracle_home);\n");
            else {
                script.append("my $node_name = " + toPerlLiteral(m_nodeName) + ";\n\n");

                script.append("$result = db::osmCommon::getASMInstanceState($oracle_home, $node_name);\n");
            }
            script.append("print \"em_result=$result\n\";");
            return (script.toString());
        } else
            return (super.createSQLPlusScriptForGetDBState(bOutput));
    }

    public String createSQLPlusScript(boolean bOutput) {
        StringBuffer script = null;
        // The HA script is the common environment prelude followed by the srvctl commands; bOutput
        // is not used on this path.
        if (isUseHA()) {
            script = createCommonSQLPlusScript();
            addChangeStateCommand(script);
            return (script.toString());
        } else
            return (super.createSQLPlusScript(bOutput));
    }

    public StringBuffer createCommonSQLPlusScript() {
        StringBuffer script = new StringBuffer();
        script.append("require \"db/db_common.pl\";\n");
        script.append("my $oracle_home = " + toPerlLiteral(m_oracleHome) + ";\n");
        // An empty SID is passed to set_env_var along with the home.
        script.append("my $oracle_sid = \"\";\n");
        script.append("set_env_var($oracle_home, $oracle_sid);\n");
        script.append("\n");
        return (script);
    }

    private void addChangeStateCommand(StringBuffer script) {
        // get srvctl cmd name
        String command = "";
        // A null or empty OS name falls through to the Unix-style path.
        if (m_targetOS != null &&
            m_targetOS.length() > 0 &&
            m_targetOS.toUpperCase(Locale.US).indexOf("WINDOW") >= 0) {
            command = m_oracleHome + "\\bin\\srvctl";
        } else
            command = m_oracleHome + "/bin/srvctl";

        // The command and each argument become separately quoted elements of the Perl system()
        // list.
        StringBuffer cmdAction = new StringBuffer(toPerlLiteral(command));

        // determine action
        if (this.getToStartState()) {
            // start
            cmdAction.append(", 'start', 'asm'");
            // check node name for non-SIASM
            addNodeName(cmdAction);
            addOption(cmdAction);
        } else if (this.getToStopState()) {
            // stop
            cmdAction.append(", 'stop', 'asm'");
            // check node name for non-SIASM
            addNodeName(cmdAction);
            addOption(cmdAction);
        }

        // mount: force stop first, restarted below if the mount mode is MOUNT
        else if (this.getToMountState()) {
            // Mount first stops the instance with -f; mount mode options are not passed to srvctl.
            cmdAction.append(", 'stop', 'asm'");
            addNodeName(cmdAction);
            cmdAction.append(", '-f'");
        }

        // Each system call exits the script with -1 on a nonzero status. If the target is none of
        // the three states, srvctl runs with no arguments.
        script.append("system(" + cmdAction.toString() + ")==0 or exit -1;\n");

        // For example, target "mount" with mount mode "mount" emits a forced stop followed by a
        // start; any other mount mode emits only the stop.
        if (this.getToMountState() && "MOUNT".equalsIgnoreCase(getMountMode())) {
            cmdAction = new StringBuffer(toPerlLiteral(command));
            cmdAction.append(", 'start', 'asm'");
            // check node name for non-SIASM
            addNodeName(cmdAction);
            script.append("system(" + cmdAction.toString() + ")==0 or exit -1;\n");
        }
    }

    /**
     * null becomes ''. Backslashes are doubled before quotes are escaped, otherwise the backslash
     * added before a quote would be doubled too. For example, O'H\x becomes 'O\'H\\x'.
     */
    private static String toPerlLiteral(String value) {
        String text = (value == null) ? "" : value;
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /**
     * The node is added only for non-single-instance ASM with a non-empty node name.
     */
    private void addNodeName(StringBuffer cmdAction) {
        // check node name for non-SIASM
        if ((!m_bSIASM) &&
            ((m_nodeName != null) && (m_nodeName.length() > 0)))
            cmdAction.append(", '-n', " + toPerlLiteral(m_nodeName));
    }

    private void addOption(StringBuffer cmdAction) {
        // For start, -o is added only for modes other than "OPEN"; for example, "MOUNT" appends ,
        // '-o', 'MOUNT'. A null mode adds nothing.
        if (this.getToStartState()) {
            // add mode
            if ((m_startupMode != null) &&
                (!"OPEN".equals(m_startupMode))) {
                cmdAction.append(", '-o', " + toPerlLiteral(m_startupMode));
            }
        } else if (this.getToStopState()) {
            // Force adds -f and the shutdown mode is ignored; otherwise -o is added only for modes
            // other than "NORMAL".
            if (this.isForce())
                cmdAction.append(", '-f'");
            else
            // add mode
            if ((m_shutdownMode != null) &&
                (!"NORMAL".equals(m_shutdownMode))) {
                cmdAction.append(", '-o', " + toPerlLiteral(m_shutdownMode));
            }
        }
    }

    public boolean isUseHA() {
        return (m_bUseHA);
    }

    public void setUseHA(boolean useHA) {
        m_bUseHA = useHA;
    }

    public String getTargetOS() {
        return (m_targetOS);
    }

    public void setTargetOS(String targetOS) {
        m_targetOS = targetOS;
    }

    public String getNodeName() {
        return (m_nodeName);
    }

    public void setNodeName(String nodeName) {
        m_nodeName = nodeName;
    }

    /**
     * Exact lower-case matches, so "Start" counts as none of the three states.
     */
    public boolean getToStartState() {
        return ("start".equals(this.getToState()));
    }

    public boolean getToStopState() {
        return ("shutdown".equals(this.getToState()));
    }

    public boolean getToMountState() {
        return ("mount".equals(this.getToState()));
    }

    /**
     * Bean-style accessors over isForce.
     */
    public boolean getIsForce() {
        return (this.isForce());
    }

    public boolean getIsNoForce() {
        return !(this.isForce());
    }

    public String getStartupMode() {
        return m_startupMode;
    }

    public void setStartupMode(String startupMode) {
        m_startupMode = startupMode;
    }

    public String getShutdownMode() {
        return m_shutdownMode;
    }

    public void setShutdownMode(String shutdownMode) {
        m_shutdownMode = shutdownMode;
    }

    public String getMountMode() {
        return m_mountMode;
    }

    public void setMountMode(String mountMode) {
        m_mountMode = mountMode;
    }

    public boolean getIsSIASM() {
        return (m_bSIASM);
    }

    public void setIsSIASM(boolean bSIASM) {
        m_bSIASM = bSIASM;
    }

    public void setFromState(String fromState) {
        m_fromState = fromState;
    }

    public String getFromState() {
        return (m_fromState);
    }
}
