/*
 * Holds the state and localized texts for one action on one named listener, as shown on a
 * confirmation or progress page. updateCurrentState asks a ListenerManager for the listener's
 * current condition, turns the generic action types 0 (state change), 1 (tracing) and 2 (logging)
 * into concrete ones (5 or 6, 7, 8 or 9), and fills the current-state, confirmation and
 * cluster-option texts. updateCurrentHeaderForProgress then builds the header, progress and
 * success or failure texts from the concrete action type. The tracing path needs
 * updateCurrentState to have run first, because only its action-1 branch creates the trace level
 * map. Every text comes from resource bundles looked up with getLocale.
 */
package oracle.sysman.emo.net.manager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.util.StringIDMap;
import oracle.sysman.emo.net.util.agent.OperationException;

import org.apache.log4j.Category;

/**
 * The ListenerActionObject which is action type specific.
 */
public class ListenerActionObject
{
    /**
     * Shared log category; each debug message is built only after isDebugEnabled is checked.
     */
    static private final Category s_log = Category.getInstance("emo.net");

    /**
     * Starts empty, so getHeader and getTitle give an empty header until one of the two update
     * methods sets it.
     */
    private String m_currentHeader = "";
    private String m_cancelUrl = "";

    private String m_lsnName;
    private String m_password;
    private String m_targetName;
    /**
     * Stored by setClusterOption and returned by getClusterOption; nothing else in this class
     * reads it.
     */
    private String m_clusterOption;
    /**
     * Both RAC flags are refreshed from the manager on each updateCurrentState call and are read
     * by getShowClusterOption.
     */
    private boolean m_isRacListenerTarget;
    private boolean m_isRACOH;
    private String m_clusterOpt;
    private String m_clusterPromt;
    private String m_localOption;
    private String m_scanLocalOption;
    private String m_scanClusterOpt;
    private String m_scanClusterPromt;

    /**
     * Begins as the constructor value and may be rewritten by updateCurrentState: 0 becomes 5 or
     * 6, 1 becomes 7, and 2 becomes 8 or 9.
     */
    private int m_actionType;
    /**
     * Set only in the action-0 branch of updateCurrentState, to 6 or 5, and compared with
     * m_actionType in isSameStatus.
     */
    private int m_currentStatusType;

    private String m_defaultControllerURL = null;
    /**
     * The prefix prepended to urls by resolveURLPrefix
     */
    private String m_urlPrefix = null;

    private java.util.Locale m_locale = null;

    private String m_currStateMsg;
    private String m_operationSuccMsg;
    private String m_operationFailMsg;
    private String m_operationMsg;
    private String m_confirmMsg;
    /**
     * Holds the TCP port after a make-target check, or whatever setArguments stored; getArguments
     * returns it first when it is non-null.
     */
    private String m_args;
    private String m_okURL;
    private String m_originPage;
    /**
     * Read only in the action-0 branch, where the value 6 selects the stop offer.
     */
    private int m_pageStatus;

    private boolean m_bInConsistentState;

    private String m_progressingDesc;
    private String m_progressDesc;
    private String m_progressDetail;

    /**
     * Set to true at the start of updateCurrentState; getMakeTargetAction depends on it.
     */
    private boolean m_bOperPossible;

    /**
     * Only stored and returned; the scan texts are built whether or not it is set.
     */
    private boolean m_isScan = false;

    /**
     * The action type uses the codes tested in updateCurrentState and
     * updateCurrentHeaderForProgress; the listener name is the {0} argument of most messages.
     */
    public ListenerActionObject (String lsnName, int actionType)
    {
        m_lsnName = lsnName;
        m_actionType = actionType;
    }

    public void setPassword (String pswd)
    {
        m_password = pswd;
    }

    public String getPassword ()
    {
        return m_password;
    }

    public String getListenerName ()
    {
        return m_lsnName;
    }

    public int getActionType ()
    {
        return m_actionType;
    }

    public void setURLPrefix (String urlPrefix)
    {
        m_urlPrefix = urlPrefix;
    }

    public String getURLPrefix ()
    {
        return m_urlPrefix;
    }

    /**
     * Plain concatenation with no separator added: prefix "/em" and url "/page" give "/em/page",
     * and a null prefix returns the url unchanged.
     */
    public String resolveURLPrefix (String url)
    {
        return m_urlPrefix != null ? m_urlPrefix + url : url;
    }

    public void setDefaultControllerURL (String defaultControllerURL)
    {
        m_defaultControllerURL = defaultControllerURL;
    }

    /**
     * Get the default controller of listener.
     */
    public String getDefaultControllerURL ()
    {
        return m_defaultControllerURL;
    }

    /**
     * The JVM default is cached on first use, so a later change to the default locale does not
     * affect this object.
     */
    public Locale getLocale()
    {
        if(m_locale == null)
            m_locale = Locale.getDefault();
        return m_locale;
    }

    /**
     * Passing null makes the next getLocale call fall back to the default locale again.
     */
    public void setLocale(Locale l)
    {
        m_locale = l;
    }

    public String getCancelUrl() {
        return m_cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        m_cancelUrl = cancelUrl;
    }

    /**
     * update all the messages based on the updated status.
     */
    public void updateCurrentHeaderForProgress ()
    {
        String headerMsgID = null;
        String progMsgID = null;
        String descMsgID = null;
        String detailMsgID = null;
        String opSucMsgID = null;
        String opFailMsgID = null;

        // Maps the concrete action type to bundle keys; the default branch (status, or any type
        // not yet resolved) sets no success or failure keys, so the earlier confirmation texts
        // stay as they were.
        switch (m_actionType)
        {
            case 3: // make target
            {
                headerMsgID = "MAKE_TARGET";
                progMsgID = "MK_TARGET_PROCESSING_DESC";
                descMsgID = "MK_TARGET_PROCESS_DESC";
                opSucMsgID = "MK_TARGET_OPERATION_CNFM_SUCC";
                opFailMsgID = "MK_TARGET_OPERATION_CNFM_FAIL";
                break;
            }
            case 4: // restart
            {
                headerMsgID = "RESTART_PROCESS_NAME";
                progMsgID = "RESTART_PROCESSING_DESC";
                descMsgID = "RESTART_PROCESS_DESC";
                opSucMsgID = "RESTART_OPERATION_CNFM_SUCC";
                opFailMsgID = "RESTART_OPERATION_CNFM_FAIL";
                break;
            }
            case 5: // stop
            {
                headerMsgID = "STOP_PROCESS_NAME";
                progMsgID = "STOP_PROCESSING_DESC";
                descMsgID = "STOP_PROCESS_DESC";
                opSucMsgID = "STOP_OPERATION_CNFM_SUCC";
                opFailMsgID = "STOP_OPERATION_CNFM_FAIL";
                break;
            }
            case 6: // start
            {
                headerMsgID = "START_PROCESS_NAME";
                progMsgID = "START_PROCESSING_DESC";
                descMsgID = "START_PROCESS_DESC";
                opSucMsgID = "START_OPERATION_CNFM_SUCC";
                opFailMsgID = "START_OPERATION_CNFM_FAIL";
                break;
            }
            case 7: // tracing
            {
                // Needs m_traceLevel, which only updateCurrentState creates for action type 1;
                // calling this for type 7 before that dereferences null.
                if (m_traceLevel.getType () == TRACE_LEVEL_OFF)
                {
                    // Disable the tracing.
                    headerMsgID = "TRACE_DISABLE_PROCESS_NAME";
                    progMsgID = "TRACE_DISABLE_PROCESSING_DESC";
                    descMsgID = "TRACE_DISABLE_PROCESS_DESC";
                    opSucMsgID = "TRACE_DISABLE_OPERATION_CNFM_SUCC";
                    opFailMsgID = "TRACE_DISABLE_OPERATION_CNFM_FAIL";
                }
                else
                {
                    // Enable the tracing.
                    headerMsgID = "TRACE_LEVEL_PROCESS_NAME";
                    progMsgID = "TRACE_LEVEL_PROCESSING_DESC";
                    descMsgID = "TRACE_LEVEL_PROCESS_DESC";
                    opSucMsgID = "TRACE_LEVEL_OPERATION_CNFM_SUCC";
                    opFailMsgID = "TRACE_LEVEL_OPERATION_CNFM_FAIL";
                }
                break;
            }
            case 8: // enable logging
            {
                headerMsgID = "LOG_ENABLE_PROCESS_NAME";
                progMsgID = "LOG_ENABLE_PROCESSING_DESC";
                descMsgID = "LOG_ENABLE_PROCESS_DESC";
                opSucMsgID = "LOG_ENABLE_OPERATION_CNFM_SUCC";
                opFailMsgID = "LOG_ENABLE_OPERATION_CNFM_FAIL";
                break;
            }
            case 9: // disable logging
            {
                headerMsgID = "LOG_DISABLE_PROCESS_NAME";
                progMsgID = "LOG_DISABLE_PROCESSING_DESC";
                descMsgID = "LOG_DISABLE_PROCESS_DESC";
                opSucMsgID = "LOG_DISABLE_OPERATION_CNFM_SUCC";
                opFailMsgID = "LOG_DISABLE_OPERATION_CNFM_FAIL";
                break;
            }
            default:
            {
                headerMsgID = "LSNRCTRL_STATUS";
                progMsgID = "LSNRCL_STATUS_PROCESSING_DESC";
                descMsgID = "LSNRCL_STATUS_PROCESS_DESC";
                break;
            }
        }

        // getBundle throws MissingResourceException if a bundle or key is absent, and that
        // exception propagates out of this method.
        java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle (ListenerMsg.class.getName (), getLocale());
        java.util.ResourceBundle netRb = java.util.ResourceBundle.getBundle (NetMsg.class.getName (), getLocale());

        Object[] args = null;

        // Picks the message arguments. Enabled tracing passes {listener, selected level text}, and
        // a make target with a target name passes {listener, target}; every other case passes just
        // {listener}. MessageFormat prints a placeholder such as {1} literally if its argument is
        // missing.
        if (m_actionType == 7 && m_traceLevel.getType () != ListenerActionObject.TRACE_LEVEL_OFF)
        {
            args = new String[2];
            args[0] = m_lsnName;
            args[1] = getTraceLevel ();
        }
        else if (m_actionType == 3 && m_targetName != null)
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("In updateCurrentState ID=" + opSucMsgID);
            if (s_log.isDebugEnabled ())
                s_log.debug ("In updateCurrentState action=MAKE_TARGET Targetname=" + m_targetName);
            args = new String[2];
            args[0] = m_lsnName;
            args[1] = m_targetName;
        }
        else
        {
            args = new String[1];
            args[0] = m_lsnName;
        }


        // Each switch branch sets descMsgID, so the progress description is always rebuilt.
        MessageFormat msgFmt = new MessageFormat (rb.getString (descMsgID));

        m_progressDesc = msgFmt.format (args);

        // Null only in the default branch, which leaves both confirmation texts unchanged.
        if(opSucMsgID != null)
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("length=" + args.length);
            msgFmt = new MessageFormat (rb.getString (opSucMsgID));

            m_operationSuccMsg = msgFmt.format (args);
        }

        if(opFailMsgID != null)
        {
            msgFmt = new MessageFormat(rb.getString (opFailMsgID));

            m_operationFailMsg = msgFmt.format (args);
        }

        // The processing text is used as is, with no arguments.
        m_progressingDesc = rb.getString (progMsgID);

        // The header wraps the localized action name, such as the text for STOP_PROCESS_NAME, in
        // the PROCESSING_HDR pattern.
        msgFmt = new MessageFormat(netRb.getString ("PROCESSING_HDR"));
        args = new String[1];
        args[0] = rb.getString (headerMsgID);

        m_currentHeader = msgFmt.format (args);

        if(detailMsgID != null)
            m_progressDetail = rb.getString(detailMsgID);
    }

    public String getProgressDescription ()
    {
        return m_progressDesc;
    }

    /**
     * Return true if the cluster option should be shown: the listener is RAC related
     * and the action is start, stop or make target.
     */
    public boolean getShowClusterOption ()
    {
        if (s_log.isDebugEnabled ()) s_log.debug (" listenerActionObject.getIsClusterExists m_isRacListenerTarget =" + m_isRacListenerTarget + " m_isRACOH =" + m_isRACOH);
        // For example, a RAC listener target with action 5 gives true, and the same target with
        // action 4 (restart) gives false.
        return ((m_isRacListenerTarget || m_isRACOH)
             && (m_actionType == 6
             || m_actionType == 5
             || m_actionType == 3));
    }

    public String getProgressDetail()
    {
        return m_progressDetail;
    }

    public String getProgressingDescription ()
    {
        return m_progressingDesc;
    }

    /**
     * Resolves the action against the listener's live state. It may change m_actionType, sets the
     * state and option texts, and throws OperationException with a localized message when the
     * action cannot proceed.
     */
    public void updateCurrentState (ListenerManager lsnManager) throws OperationException
    {
        String headerID = null;

        java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle (ListenerMsg.class.getName (), getLocale ());
        // The confirmation text is reloaded on each call, whatever the action.
        m_confirmMsg = rb.getString ("CONFIRM_OPERATION");

        // Nothing later in this method sets this back to false.
        m_bOperPossible = true;
        m_isRacListenerTarget = lsnManager.getIsRacListenerTarget(m_lsnName);
        m_isRACOH = lsnManager.getIsRacOHContext();
        if (s_log.isDebugEnabled ()) s_log.debug (" @@@@@ updateCurrentState  " + m_lsnName + " m_actionType =" + m_actionType);
        if (s_log.isDebugEnabled ()) s_log.debug (" @@@@@ m_isRacListenerTarget =" + m_isRacListenerTarget);
        // pass the plain password to listener manager.
        lsnManager.setPlainPassword (getPassword ());

        java.util.ResourceBundle netRb = java.util.ResourceBundle.getBundle (NetMsg.class.getName (), getLocale ());
        // All six formatters are built on every call, although only the action-0 and make-target
        // branches use them.
        MessageFormat msgFmtPrompt = new MessageFormat (netRb.getString("PROMPT_CLUSTER"));
        MessageFormat msgFmtLocalOpt = new MessageFormat (netRb.getString("LOCAL_OPTION"));
        MessageFormat msgFmtClusterOpt = new MessageFormat (netRb.getString("CLUSTER_OPTION"));
        MessageFormat msgFmtScanPrompt = new MessageFormat (netRb.getString("SCAN_PROMPT_CLUSTER"));
        MessageFormat msgFmtScanLocalOpt = new MessageFormat (netRb.getString("SCAN_LOCAL_OPTION"));
        MessageFormat msgFmtScanClusterOpt = new MessageFormat (netRb.getString("SCAN_CLUSTER_OPTION"));
        // state change
        if (m_actionType == 0)
        {
            boolean status = false;
            if(m_pageStatus == 6)
            {
                status = true;
            }

            Object [] args = null;
            if(status)
            {
                args = new String[2];
                args[0] = netRb.getString("STOP");
                args[1] = netRb.getString("STOP");
            }
            else
            {
                args = new String[2];
                args[0] = netRb.getString("START");
                args[1] = netRb.getString("START");
            }

            m_clusterOpt = msgFmtClusterOpt.format (args);
            m_clusterPromt = msgFmtPrompt.format(args);
            m_localOption = msgFmtLocalOpt.format(args);
            //scan
            m_scanLocalOption = msgFmtScanLocalOpt.format(args);
            m_scanClusterOpt = msgFmtScanClusterOpt.format (args);
            m_scanClusterPromt = msgFmtScanPrompt.format(args);


            // The stored status is always the opposite of the action chosen below (6 with 5, or 5
            // with 6), so isSameStatus returns false after this branch.
            m_currentStatusType = status ? 6 : 5;
            if(status)
                m_currStateMsg = rb.getString ("START_STATE");
            else
                m_currStateMsg = rb.getString ("STOP_STATE");

            if(status)
            {
                m_operationMsg = rb.getString ("STOP");
                m_actionType = 5;
            }
            else
            {
                m_operationMsg = rb.getString ("START");
                m_actionType = 6;
            }

            headerID = "CHANGE_STATE";
        }
        else
            if (m_actionType == 10)
            {
                // Clearing the state message makes getCurrentState return false for this action.
                m_currStateMsg = null;
                headerID = "LSNRCTRL_STATUS";
            }

                else
                if(m_actionType == 3)
                {
                    // A listener that is already a target stops the make-target flow with an
                    // exception, and the header is then left unchanged.
                    boolean bATarget = lsnManager.getListenerTargetState(m_lsnName);

                    if (s_log.isDebugEnabled ())
                        s_log.debug ("In ListenerActionObject.updateCurrentState action=MAKE_TARGET");
                    if (s_log.isDebugEnabled ()) s_log.debug ("status=" + bATarget);
                    if (s_log.isDebugEnabled ()) s_log.debug ("m_confirmMsg=" + m_confirmMsg);
                        if(bATarget)
                        {
                             MessageFormat msgFmt = new MessageFormat(rb.getString ("IS_A_TARGET_MSG"));
                             String[] args = new String[1];
                             args[0] = m_lsnName;
                             throw new OperationException (msgFmt.format (args));
                        }
                       if (s_log.isDebugEnabled ()) s_log.debug ("NOT A TARGET ");
                       String tcpPort = lsnManager.getBestTCPPort (m_lsnName);
                       if (s_log.isDebugEnabled ()) s_log.debug ("tcpPort"+tcpPort);
                       if (s_log.isDebugEnabled ()) s_log.debug ("m_confirmMsg=" + m_confirmMsg);
                        // A blank or whitespace-only port leaves m_args and m_targetName as they
                        // were; only a usable port sets them, with the target named after the
                        // listener.
                        if (tcpPort != null && tcpPort.trim ().length () != 0)
                        {
                            if(s_log.isDebugEnabled ()) s_log.debug ("Make target possible-->m_confirmMsg=" + m_confirmMsg);
                            m_args = tcpPort;
                            m_targetName = getListenerName ();
                            if (s_log.isDebugEnabled ()) s_log.debug ("m_bOperPossible=" + m_bOperPossible);
                        }
                        else
                        if(s_log.isDebugEnabled ()) s_log.debug ("*** Make target possible-->IPC LISTENER ** ");

                    if(s_log.isDebugEnabled ()) s_log.debug ("OUT ListenerActionObject.updateCurrentState action=MAKE_TARGET -->m_bOperPossible="+m_bOperPossible);

                    headerID = "MAKE_TARGET";
                    // The cluster texts get the make-target label and a single space for the
                    // second placeholder; the scan texts are not rebuilt here.
                    Object [] args = null;
                        args = new String[2];
                        args[0] = rb.getString("MAKE_TARGET");
                        args[1] = " ";
                    m_clusterOpt = msgFmtClusterOpt.format (args);
                    m_clusterPromt = msgFmtPrompt.format(args);
                    m_localOption = msgFmtLocalOpt.format(args);
                }
        else if (m_actionType == 1) // change tracing
        {
            // A null or blank tracing state throws CANNOT_CHANGE_TRACING; otherwise a new trace
            // level map is built on each call.
            String state = lsnManager.getListenerTracingState (m_lsnName).getOutput ();

            if (state != null && state.trim ().length () != 0)
            {
                m_traceLevel = new StringIDMap (TRACE_LEVEL_IDS,
                                                m_traceLevelMap, getLocale (), ListenerMsg.class.getName ());
                // Any text other than user, admin or support, including "off", maps to
                // TRACE_LEVEL_OFF.
                m_currentTraceLevel = getTraceLevelID (state);
                if (state.equalsIgnoreCase ("off"))
                {
                    m_currStateMsg = rb.getString ("TRACE_DISABLE_STATE");
                }
                else
                {
                    // Setting the current level first lets getTraceLevel supply its display text
                    // for TRACE_ENABLE_STATE.
                    m_traceLevel.setType (m_currentTraceLevel);
                    Object[] args = new Object[]{getTraceLevel ()};
                    MessageFormat msgFmt = new MessageFormat(rb.getString ("TRACE_ENABLE_STATE"));
                    m_currStateMsg = msgFmt.format(args);
                }
                // Preselect user level when tracing is off, otherwise off.
                m_traceLevel.setType (m_currentTraceLevel == TRACE_LEVEL_OFF ? TRACE_LEVEL_USER : TRACE_LEVEL_OFF);
                // From here the object is a tracing action, so updateCurrentHeaderForProgress and
                // getArguments treat it as type 7.
                m_actionType = 7;
                headerID = "CHANGE_TRACE";
            }
            else
            {
               MessageFormat msgFmt = new MessageFormat(rb.getString("CANNOT_CHANGE_TRACING"));
               String[] args = new String[1];
               args[0] = m_lsnName;
               throw new OperationException(msgFmt.format(args));
            }
        }
        else if (m_actionType == 2) // change logging
        {
            // The logging output is trimmed. "off" in any case turns this into enable logging (8),
            // and any other non-blank text into disable logging (9); a blank result throws
            // CANNOT_CHANGE_LOGGING.
            String state = lsnManager.getListenerLoggingState (m_lsnName).getOutput ();
            if (state != null)
                state = state.trim ();

            if (state != null && state.trim ().length () != 0)
            {
                if (state.equalsIgnoreCase ("off"))
                {
                    m_currStateMsg = rb.getString ("LOG_DISABLE_STATE");
                    m_operationMsg = rb.getString ("LOG_ENABLE_OP");
                    m_actionType = 8;

                }
                else
                {
                    m_currStateMsg = rb.getString ("LOG_ENABLE_STATE");
                    m_operationMsg = rb.getString ("LOG_DISABLE_OP");
                    m_actionType = 9;
                }

                headerID = "CHANGE_LOGGING";
            }
            else
            {
               MessageFormat msgFmt = new MessageFormat(rb.getString("CANNOT_CHANGE_LOGGING"));
               String[] args = new String[1];
               args[0] = m_lsnName;
               throw new OperationException(msgFmt.format(args));
            }
        }

        // Types with no branch here, such as 4 through 9 passed in directly, leave the header and
        // state message as they were. Otherwise the header reads "<localized header>: <listener>".
        if (headerID != null)
            m_currentHeader = rb.getString (headerID) + ": " + m_lsnName;
    }

    public String getCurrentStateMsg ()
    {
        return m_currStateMsg;
    }

    public boolean getCurrentState()
    {
        // False before any state is read and after action type 10.
        return m_currStateMsg != null;
    }

    public String getOperationMsg ()
    {
        return m_operationMsg;
    }

    public String getClusterOptionText ()
    {
        return m_clusterOpt;
    }


    public String getClusterPromptText()
    {
        return m_clusterPromt;
    }

    public String getLocalOptionText()
    {
        return m_localOption;
    }

    //scan
    public String getScanClusterOptionText ()
    {
        return m_scanClusterOpt;
    }


    public String getScanClusterPromptText()
    {
        return m_scanClusterPromt;
    }

    public String getScanLocalOptionText()
    {
        return m_scanLocalOption;
    }

    /**
     * Either text is null until updateCurrentHeaderForProgress has run for an action that has
     * confirmation keys.
     */
    public String getOperationConfirmMsg (boolean bSucc)
    {
        if(bSucc)
            return m_operationSuccMsg;
        return m_operationFailMsg;
    }

    public boolean isSameStatus()
    {
        // Meaningful only after the action-0 branch; on a new object both values are 0 for a
        // state-change action, so this returns true.
        return m_currentStatusType == m_actionType;
    }

    public boolean getOperationPossible ()
    {
        return m_bOperPossible;
    }

    public String getComfirmMsg ()
    {
        return m_confirmMsg;
    }

    public boolean getMakeTargetAction()
    {
        // True only for a make-target action once updateCurrentState has marked the operation
        // possible.
        if(getOperationPossible ())
            return m_actionType == 3;
        return false;
    }

    public boolean getTracingAction()
    {
        return m_actionType == 7;
    }

    /**
     * Null until updateCurrentState handles action type 1; setTraceLevel, getTraceLevel and
     * getTraceLevelCommand all dereference it.
     */
    private StringIDMap m_traceLevel;
    private int m_currentTraceLevel;

    /**
     * Distinct values 1, 2, 4 and 8, used as switch cases and as the ids stored in the trace level
     * map.
     */
    public final static int TRACE_LEVEL_OFF = 0x0001;
    public final static int TRACE_LEVEL_USER = 0x0002;
    public final static int TRACE_LEVEL_ADMIN = 0x0004;
    public final static int TRACE_LEVEL_SUPPORT = 0x0008;
    /**
     * Key order must match the static block below, which pairs each id with its constant by index.
     */
    private final static String[] TRACE_LEVEL_IDS = new String[] {
        "TRACE_LEVEL_OFF",
        "TRACE_LEVEL_USER",
        "TRACE_LEVEL_ADMIN",
        "TRACE_LEVEL_SUPPORT"
    };
    /**
     * Shared by all instances, filled once when the class loads, and passed to each new
     * StringIDMap.
     */
    private static java.util.HashMap m_traceLevelMap = new java.util.HashMap (TRACE_LEVEL_IDS.length);
    static
    {
        // Keys have to be consistent with TRACE_LEVEL_IDS.
        m_traceLevelMap.put (TRACE_LEVEL_IDS [0], new java.lang.Integer(TRACE_LEVEL_OFF));
        m_traceLevelMap.put (TRACE_LEVEL_IDS [1], new java.lang.Integer(TRACE_LEVEL_USER));
        m_traceLevelMap.put (TRACE_LEVEL_IDS [2], new java.lang.Integer(TRACE_LEVEL_ADMIN));
        m_traceLevelMap.put (TRACE_LEVEL_IDS [3], new java.lang.Integer(TRACE_LEVEL_SUPPORT));
    }

    public void setTraceLevel(String value)
    {
        // Changes the selection that getTraceLevel, getArguments and the tracing confirmation
        // texts then use.
        m_traceLevel.setSelectedStr(value);
    }


    public String getTraceLevel()
    {
        return m_traceLevel.getSelectedStr();
    }

    public void setTargetName(String value)
    {
        m_targetName = value;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setClusterOption(String value)
    {
        m_clusterOption = value;
    }

    public String getClusterOption()
    {
        return m_clusterOption;
    }


    public void setArguments(String args)
    {
        m_args = args;
    }

    public String getArguments()
    {
        // An explicit argument wins; otherwise a tracing action gives the selected level's command
        // word (for example "user"), and every other action gives an empty string.
        if(m_args != null) return m_args;
        if(getTracingAction())
            return getTraceLevelCommand();
        return "";
    }

    private String getTraceLevelCommand ()
    {
        // TRACE_LEVEL_OFF and any unexpected type both give "off".
        switch (m_traceLevel.getType ())
        {
            case TRACE_LEVEL_OFF: default:
                return "off";
            case TRACE_LEVEL_USER:
                return "user";
            case TRACE_LEVEL_ADMIN:
                return "admin";
            case TRACE_LEVEL_SUPPORT:
                return "support";
        }
    }

    /**
     * Trims the text and compares it case-insensitively: " Admin " gives TRACE_LEVEL_ADMIN, while
     * null, "off" or unknown text gives TRACE_LEVEL_OFF.
     */
    public int getTraceLevelID (String command)
    {
        int id = TRACE_LEVEL_OFF;
        if (command == null)
            return id;

        command = command.trim ();

        if (command.equalsIgnoreCase ("user"))
            id = TRACE_LEVEL_USER;
        else
        if (command.equalsIgnoreCase ("admin"))
            id = TRACE_LEVEL_ADMIN;
        else
        if (command.equalsIgnoreCase ("support"))
            id = TRACE_LEVEL_SUPPORT;
        return id;
    }

    public boolean isSupportTraceLevelDisabled ()
    {
        // Each of these four checks is true only when the level read by updateCurrentState matches
        // its constant; before that read the level is 0 and matches none.
        return m_currentTraceLevel == TRACE_LEVEL_SUPPORT;
    }

    public boolean isOffTraceLevelDisabled ()
    {
        return m_currentTraceLevel == TRACE_LEVEL_OFF;
    }

    public boolean isAdminTraceLevelDisabled ()
    {
        return m_currentTraceLevel == TRACE_LEVEL_ADMIN;
    }

    public boolean isUserTraceLevelDisabled ()
    {
        return m_currentTraceLevel == TRACE_LEVEL_USER;
    }

    public String getTitle()
    {
        // The TITLE bundle is looked up with this object's locale, like the other messages here.
        String[] args = new String[1];
        args[0] = getHeader ();
        return java.text.MessageFormat.format (
            java.util.ResourceBundle.getBundle (SDKUIMsg.class.getName (), getLocale ()).getString ("TITLE"),
                args);
    }

    public String getHeader()
    {
        return m_currentHeader;
    }

    public void setPageStatus (int value)
    {
        m_pageStatus = value;
    }

    public void setOkUrl(String value)
    {
        m_okURL = value;
    }

    public String getOkUrl()
    {
        return m_okURL;
    }

    public void setOriginPage(String value)
    {
        m_originPage = value;
    }

    public boolean getInConsistentState()
    {
        return m_bInConsistentState;
    }

    public String getInConsistentStateMsg()
    {
        // Returns null unless the inconsistent-state flag is set; otherwise the origin page fills
        // the message pattern.
        if(m_bInConsistentState)
        {
            ResourceBundle rb = ResourceBundle.getBundle (ListenerMsg.class.getName(),getLocale());
            Object[] args = {m_originPage};
            MessageFormat msgFmt = new MessageFormat(rb.getString("IN_CONSISTENT_LSNR_STATUS"));

            return msgFmt.format(args);
        }
        return null;
     }

    public String getOutputDesc()
    {
        // A make-target action reads LOG_OUTPUT_HDR from the net bundle, and every other action
        // reads LSNRCTL_OUTPUT from the listener bundle; the result follows whatever m_actionType
        // holds after updateCurrentState.
        if(m_actionType != 3)
        {
            ResourceBundle rb = ResourceBundle.getBundle (ListenerMsg.class.getName(),getLocale());
            return rb.getString("LSNRCTL_OUTPUT");
        }

        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.net.NetMsg.class.getName(), getLocale());
        return rb.getString("LOG_OUTPUT_HDR");
    }
    //scan
    public void setIsScan(boolean isScan)
    {
        // Only stored here; getIsScan returns it unchanged.
        m_isScan = isScan;
    }
    //scan
    public boolean getIsScan()
    {
        return m_isScan;
    }
}
