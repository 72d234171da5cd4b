/*
 * Builds and validates the listener choice for a database upgrade page. initializeData fills the
 * data bean's listener list once. It takes entries from the listener info handler's remote list
 * when that list is non-empty. Otherwise it uses repository listener targets, found by TNS_ADMIN
 * directory or by the new Oracle home. It then appends a "create" row for a new listener.
 * performLocalValidations checks the user's selection against that list, and
 * getValidationRequestSteps turns the same selection into one remote validation step. getTnsAdmin
 * caches the remote TNS_ADMIN value, which drives both the repository lookup and the instruction
 * strings.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.config.model.emdbu.EmdbuListenersModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationStep;

/**
 * Page model whose two boolean flags are set while initializeData builds the list and are read
 * back through the public is... getters.
 */
public class EmdbuListenersPageModel extends EmdbuBasePageModel
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuListenersPageModel.class);
    /**
     * True when the existing listeners were looked up in the repository rather than taken from the
     * remote listener list.
     */
    private boolean m_listenerInfoFromRepos;
    /**
     * Starts true and is cleared only when initializeData builds a list with at least one existing
     * listener; the appended create row does not count.
     */
    private boolean m_noExistingListeners;
    /**
     * Cached TNS_ADMIN of the target host; it stays null until a remote fetch returns non-blank
     * output, so getTnsAdmin runs the fetch again on each call while it is null.
     */
    private String m_tnsAdmin;

    /**
     * Constructor
     */

    public EmdbuListenersPageModel()
    {
        super();
        m_listenerInfoFromRepos = false;
        m_noExistingListeners = true;
        m_tnsAdmin = null;
    }

    @Override
    public void initializeData() throws Exception
    {
        s_log.debug("Entering method: initializeData");
        // The list is built only when the data bean has none, so a model created after the list
        // exists keeps the constructor values of both flags.
        if (this.getEmdbuDataBean().getListenerList() == null)
        {
            m_noExistingListeners = true;
            ArrayList<EmdbuListenerUIInfo> listenerList = new ArrayList<EmdbuListenerUIInfo>();
            // A non-null, non-empty remote list wins; null or empty falls back to the repository
            // lookup below.
            ArrayList<ListenerInfo> remoteLsnrList = this.getEmdbuDataBean().getListenerInfoHandler().getListenerInfoList();
            if (remoteLsnrList != null && remoteLsnrList.size() > 0)
            {
                s_log.debug("initializeData: got listeners from direct remote operation");
                m_listenerInfoFromRepos = false;
                for (ListenerInfo netcaLsnrInfo : remoteLsnrList)
                {
                    // Entries without a name, home or port come back null and are left out of the
                    // list.
                    EmdbuListenerUIInfo lsnrInfo = getListenerInfo(netcaLsnrInfo, "register");
                    if (lsnrInfo != null)
                    {
                        listenerList.add(lsnrInfo);
                    }
                }
            }
            else
            {
                s_log.debug("initializeData: no listeners from direct remote operation." +
                            "Looking into repository for listeners");

                m_listenerInfoFromRepos = true;
                EmdbuListenersModel model = new EmdbuListenersModel();
                ArrayList<String> newHomeListeners = null;
                // getTnsAdmin triggers the remote fetch on its first call; a non-empty value
                // switches the lookup from the new Oracle home to the listener.ora directory.
                if (getTnsAdmin() != null && getTnsAdmin().length() > 0)
                {
                    // TNS_ADMIN is set: look for listeners that match in listenerOraDir

                    s_log.debug("TNS_ADMIN found, fetching listeners with matching listenerOradir");
                    newHomeListeners = model.getListenersFromListenerOraDir(this.getEmdbuDataBean().getTargetHost(),
                                                                            getTnsAdmin());


                }
                else
                {
                    s_log.debug("TNS_ADMIN not found, fetching listeners associated iwth new oracle home");
                    newHomeListeners = model.getListenersInOracleHome(this.getEmdbuDataBean().getTargetHost(),
                                                                      this.getEmdbuDataBean().getNewOracleHome());
                }

                // Any exception in this block, including one from iterating a null
                // newHomeListeners, is only logged; rows added before it stay, and the create row
                // is still appended below.
                try
                {
                    // For each observed listener found in the
                    // new oracle home, get listener information from
                    // the repository and add to the list.
                    EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                    EntityManager manager = EntityManager.instance();
                    for (String targetName : newHomeListeners)
                    {
                        // Yields null unless the repository target properties give a name, a port
                        // and a home, so getHome below is non-null.
                        EmdbuListenerUIInfo lsnrInfo = getListenerInfo(conn, manager, targetName, "register");
                        if (lsnrInfo != null)
                        {
                            // Get local listener info details
                            lsnrInfo.setRunning(model.getListenerTargetStatus(targetName));
                            // Flags listeners that TargetUtil reports as registered with HA under
                            // the oracle_listener target type.
                            lsnrInfo.setSihaListener(TargetUtil.isRegisteredWithHA(conn, targetName, "oracle_listener"));

                            // Listeners in the new Oracle home (compared ignoring case) are always
                            // kept; a listener in another home needs a remote version lookup of
                            // that home first.
                            if (!lsnrInfo.getHome().equalsIgnoreCase(this.getEmdbuDataBean().getNewOracleHome()))
                            {
                                String version = ConfigUtil.getOracleHomeVersion(targetName, "oracle_listener",
                                                                                 this.getEmdbuDataBean().getHostCredsSegBean().getCredentialReference(),
                                                                                 lsnrInfo.getHome(),
                                                                                 this.getEmdbuDataBean().getOmsPerlPath());
                                s_log.debug("Target name: " + targetName + ",Version found: " + version);


                                // The listener is kept unless VersionUtil.compareVersions returns
                                // -1 for its home version against the target database version.
                                if (VersionUtil.compareVersions(version, this.getEmdbuDataBean().getTargetDbInfo().getVersion()) != -1)
                                {
                                    listenerList.add(lsnrInfo);
                                }
                            }
                            else
                            {
                                listenerList.add(lsnrInfo);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    s_log.error("Error in initializeData: ", e);
                }
            }

            // Checked before the create row is appended, so a list holding only the create row
            // leaves m_noExistingListeners true.
            if (listenerList.size() > 0)
            {
                m_noExistingListeners = false;
            }
            // The create row always goes last and carries only the new Oracle home; its name and
            // port come from the user and are checked in performLocalValidations.
            EmdbuListenerUIInfo newEntry = new EmdbuListenerUIInfo();
            newEntry.setHome(this.getEmdbuDataBean().getNewOracleHome());
            newEntry.setType("create");
            listenerList.add(newEntry);
            this.getEmdbuDataBean().setListenerList(listenerList);
        }

        s_log.debug("Calling parent initializeData");
        // The parent runs only after the data bean holds the listener list.
        super.initializeData();
        s_log.debug("Leaving method: initializeData");
    }

    /**
     * Converts one remote listener entry into a table row, or returns null when the entry is null
     * or lacks a name, a home or at least one port.
     */
    private EmdbuListenerUIInfo getListenerInfo(ListenerInfo netcaLsnrInfo, String type)
    {
        s_log.debug("Entered method getListenerInfo from remote info");
        if (netcaLsnrInfo == null ||
            netcaLsnrInfo.getName() == null ||
            netcaLsnrInfo.getHome() == null ||
            netcaLsnrInfo.getPorts() == null ||
            netcaLsnrInfo.getPorts().size() <= 0)
        {
            // Skip this listener
            s_log.debug("Insufficient information in netca ListenerInfo object, skipping.");
            if (netcaLsnrInfo != null)
            {
                s_log.debug("Listener Info: name=" + netcaLsnrInfo.getName() +
                            ", home =" + netcaLsnrInfo.getHome());
            }

        }
        else
        {
            // This listener has the information we need ...
            EmdbuListenerUIInfo lsnrInfo = new EmdbuListenerUIInfo();
            lsnrInfo.setType(type);
            lsnrInfo.setName(netcaLsnrInfo.getName());
            // Only the first port is used, e.g. a port list of 1521 and 1522 gives the row port
            // 1521.
            lsnrInfo.setPort((String) netcaLsnrInfo.getPorts().get(0));
            lsnrInfo.setHome(netcaLsnrInfo.getHome());
            lsnrInfo.setRunning(netcaLsnrInfo.isRunning());
            lsnrInfo.setSihaListener(netcaLsnrInfo.getType().equalsIgnoreCase("SIHA"));
            s_log.debug("Leaving method getListenerInfo from remote info");
            return lsnrInfo;
        }

        return null;
    }


    /**
     * Builds a row from the repository properties of an oracle_listener target; returns null for
     * an empty name, for no properties, or when name, port or home stays unset.
     */
    private EmdbuListenerUIInfo getListenerInfo(EMConnection conn,
                                                EntityManager manager,
                                                String targetName,
                                                String type) throws Exception
    {

        s_log.debug("Entering method: getListenerInfo to fetch listener details from repos");
        if (targetName == null || targetName.length() == 0)
        {
            return null;
        }
        TargetProperty[] props = null;
        ManageableEntity target = new ManageableEntity("oracle_listener", targetName);
        props = manager.getProperties(conn, target);
        if (props == null || props.length == 0)
        {
            s_log.debug("Leaving method: getListenerInfo with null, target properties not found.");
            return null;
        }

        EmdbuListenerUIInfo lsnrInfo = new EmdbuListenerUIInfo();
        lsnrInfo.setTargetName(targetName);
        lsnrInfo.setType(type);


        // Property names match ignoring case; a repeated property overwrites the earlier value
        // only until all three values are set, because the loop then stops.
        for (int j = 0; j < props.length; j++)
        {
            if (lsnrInfo.getName() != null &&
                lsnrInfo.getPort() != null &&
                lsnrInfo.getHome() != null)
            {
                break;
            }
            if (props[j].getName().equalsIgnoreCase("lsnrname"))
            {
                lsnrInfo.setName(props[j].getValue());
            }
            else if (props[j].getName().equalsIgnoreCase("port"))
            {
                lsnrInfo.setPort(props[j].getValue());

            }
            else if (props[j].getName().equalsIgnoreCase("oraclehome"))
            {
                lsnrInfo.setHome(props[j].getValue());
            }
        }

        if (lsnrInfo.getHome() == null ||
            lsnrInfo.getPort() == null ||
            lsnrInfo.getName() == null)
        {
            s_log.debug("Leaving method: getListenerInfo with null, home, port or name not set.");
            return null;
        }
        s_log.debug("Leaving method: getListenerInfo with valid lsnrInfo");
        return lsnrInfo;
    }

    /**
     * Throws on the first problem instead of returning false, so whenever it returns, the result
     * is true.
     */
    @Override
    public boolean performLocalValidations() throws Exception
    {
        s_log.debug("Enter method: performLocalValidations");
        boolean success = true;
        // Earlier validation results are cleared before the selection is checked again.
        invalidateValidationResults();

        ArrayList<EmdbuListenerUIInfo> listenerList = this.getEmdbuDataBean().getListenerList();
        EmdbuListenerUIInfo newListener = null;
        HashMap tmpListenerNames = new HashMap();
        HashMap tmpListenerPorts = new HashMap();
        boolean listenerSelected = false;
        // Existing rows are collected whether or not they are selected, so a new listener must
        // differ from every listed listener.
        for (int i = 0; i < listenerList.size(); i++)
        {
            EmdbuListenerUIInfo lsnrInfo = listenerList.get(i);
            if (lsnrInfo.isSelected())
            {
                listenerSelected = true;
                if (lsnrInfo.isCreate())
                {
                    //1.
                    // Check if new listener name/port details are provided!

                    if ((lsnrInfo.getName() == null || lsnrInfo.getName().length() == 0) ||
                        (lsnrInfo.getPort() == null || lsnrInfo.getPort().length() == 0))
                    {
                        // A selected create row needs both a non-empty name and a non-empty port;
                        // this check runs inside the loop, before the selection and clash checks.
                        s_log.debug("Throwing new exception: " + getConfigBundle().getString("ERR_NEW_LISTENER_DETAILS_MISSING"));
                        throw new Exception(getConfigBundle().getString("ERR_NEW_LISTENER_DETAILS_MISSING"));
                    }


                    // Memorise new listener
                    newListener = lsnrInfo;
                }
            }
            // Name keys join name and home, e.g. "LISTENER" in "/u01/home" gives
            // "LISTENER/u01/home", so the same name in another home does not clash; ports are
            // keyed alone and clash across homes.
            if (!lsnrInfo.isCreate())
            {
                // Remember the names and ports of existing listeners
                // so the new listener can be checked against them
                tmpListenerNames.put(lsnrInfo.getName() + lsnrInfo.getHome(), lsnrInfo.getPort());
                tmpListenerPorts.put(lsnrInfo.getPort(), lsnrInfo.getName());
            }
        }

        // Raised with WARNING severity, unlike the other failures here, which are plain
        // Exceptions.
        if (!listenerSelected)
        {
            s_log.debug("No listener selected, throwing an error.");
            throw new ValidationException(getConfigBundle().getString("EMDBU_NO_LISTENER_SELECT_WARNING"),
                                          ValidationException.Severity.WARNING);
        }

        // newListener holds the last selected create row; the clash checks are skipped when no
        // create row is selected.
        if (newListener != null)
        {

            if (tmpListenerNames.containsKey(newListener.getName() + newListener.getHome()))
            {
                // 2. check if this name is already in use.
                String msg = MessageFormat.format(getConfigBundle().getString("ERR_LISTENER_NAME_ALREADY_IN_USE"),
                                                  newListener.getName());
                s_log.debug("Throwing new exception: " + msg);
                throw new Exception(msg);
            }

            if (tmpListenerPorts.containsKey(newListener.getPort()))
            {
                // 3. check if this port is already in use.
                String msg = MessageFormat.format(getConfigBundle().getString("ERR_LISTENER_PORT_ALREADY_IN_USE"),
                                                  newListener.getPort());
                s_log.debug("Throwing new exception: " + msg);
                throw new Exception(msg);
            }

        }
        s_log.debug("Leaving method: performLocalValidations with " + success);
        return success;
    }

    /**
     * Returns null when the list is null or no row is selected; otherwise it returns a list with
     * one RConfigValidation step.
     */
    @Override
    public ArrayList<ValidationStep> getValidationRequestSteps()
    {
        s_log.debug("Entering method: getValidationRequestSteps");
        ArrayList<ValidationStep> stepList = null;
        EmdbuListenerUIInfo newListener = null;
        ArrayList<EmdbuListenerUIInfo> listenerList = this.getEmdbuDataBean().getListenerList();
        StringBuffer existingListenerNames = new StringBuffer("");

        if (listenerList == null)
        {
            return stepList;
        }
        // Selected existing names are joined with commas, e.g. LISTENER and LSNR2 give
        // "LISTENER,LSNR2"; among selected create rows the last one wins.
        for (EmdbuListenerUIInfo lsnrInfo : listenerList)
        {
            if (lsnrInfo.isCreate() && lsnrInfo.isSelected())
            {
                newListener = lsnrInfo;
            }
            else if (!lsnrInfo.isCreate() && lsnrInfo.isSelected())
            {
                if (existingListenerNames.length() > 0)
                {
                    existingListenerNames.append(",");
                }
                existingListenerNames.append(lsnrInfo.getName());
            }
        }

        // Create a validation step to check new/existing listener details is not already in use

        stepList = new ArrayList<ValidationStep>();
        ValidationStep step = null;

        // Listener Selection Group
        String stepName = this.getConfigBundle().getString("EMDBU_LISTENER_CHECK_GROUP");
        // The step carries a fixed task id, the group name from the bundle and both database infos
        // taken from the data bean.
        step = new ValidationStep("RConfigValidation");

        step.setValidationName(stepName);

        ArrayList validationTaskIds = new ArrayList();

        // Always add this for now
        validationTaskIds.add("oracle.net.ca.cx.ListenerSelectionCheck");

        step.setValidationTaskIds(validationTaskIds);
        step.setSourceDbInfo(this.getEmdbuDataBean().getSourceDbInfo());
        step.setTargetDbInfo(this.getEmdbuDataBean().getTargetDbInfo());

        HashMap params = new HashMap();
        if (newListener != null)
        {
            s_log.debug("Including new listener name and port in listener check");
            params.put("newListenerName", newListener.getName());
            params.put("newListenerPort", newListener.getPort());
        }

        if (existingListenerNames.length() > 0)
        {
            s_log.debug("Including existing listener names in listener check");
            params.put("existingListenerNames", existingListenerNames.toString());
        }
        step.setParameters(params);
        // The parameters are empty only when no row is selected, and then no step is added.
        if (!params.isEmpty())
        {
            stepList.add(step);
        }
        else
        {
            s_log.debug("No new listener or existing listeners selected. Listener check will be skipped.");
        }


        // An empty step list is returned as null.
        if (stepList != null && stepList.size() == 0)
        {
            stepList = null;
        }
        s_log.debug("Leaving method: getValidationRequestSteps");
        return stepList;
    }

    @Override
    public String getValidationCacheKey()
    {
        // Fixed key under which the results of this page's validation are cached.
        return "emdbuListeners";
    }

    public boolean isListenerInfoFromRepos()
    {
        return m_listenerInfoFromRepos;
    }

    public boolean isNoExistingListeners()
    {
        return m_noExistingListeners;
    }

    /**
     * Runs a one-line Perl script on the target through ConfigUtil with the host credentials and
     * caches the trimmed printed TNS_ADMIN value. If the call fails, the error is logged at debug
     * level and null is returned. Null is also returned for blank output. In both cases nothing is
     * cached, so the next call runs the script again.
     */
    public String getTnsAdmin()
    {
        s_log.debug("Entered method: getTnsAdmin");

        if (m_tnsAdmin == null)
        {
            s_log.debug("m_tnsAdmin is still empty, fetching from remoteop");
            RemoteOperationResult res = null;
            try
            {
                res = ConfigUtil.executePerlScript(this.getEmdbuDataBean().getTarget(),
                                                   this.getEmdbuDataBean().getType(),
                                                   this.getEmdbuDataBean().getHostCredsSegBean().getCredentialReference(),
                                                   "print $ENV{\"TNS_ADMIN\"};", null);
            }
            catch (Exception e)
            {
                s_log.debug("Failed to get the value of TNS_ADMIN.", e);
            }
            if (res != null)
            {
                if (res.getOutput() != null && res.getOutput().trim().length() > 0)
                {
                    m_tnsAdmin = res.getOutput().trim();
                }
            }
        }

        return m_tnsAdmin;
    }

    /**
     * Inserts getListenerOra into the bundle's no-listener instruction text.
     */
    public String getNoListenerInstrString()
    {
        return MessageFormat.format(this.getConfigBundle().getString("EMDBU_NO_LISTENER_INSTR"),
                                    getListenerOra());
    }

    /**
     * Inserts getListenerOra into the bundle's listener instruction text.
     */
    public String getListenerInstrString()
    {
        return MessageFormat.format(this.getConfigBundle().getString("EMDBU_LISTENER_INSTR"),
                                    getListenerOra());
    }

    /**
     * Fills the bundle text with the literal name TNS_ADMIN and its fetched value.
     */
    public String getTnsAdminInstrString()
    {
        return MessageFormat.format(this.getConfigBundle().getString("EMDBU_TNS_ADMIN_INSTR"),
                                    "TNS_ADMIN",
                                    getTnsAdmin());
    }

    /**
     * Returns the literal "TNS_ADMIN" when that variable has a non-empty value on the host,
     * otherwise the new Oracle home path.
     */
    private String getListenerOra()
    {
        s_log.debug("Entering method: getListenerOra");
        String listenerOra = null;
        if (getTnsAdmin() != null && getTnsAdmin().length() > 0)
        {
            listenerOra = "TNS_ADMIN";
        }
        else
        {
            listenerOra = this.getEmdbuDataBean().getNewOracleHome();
        }
        s_log.debug("Leaving method; getlistenerOra with " + listenerOra);
        return listenerOra;
    }
}
