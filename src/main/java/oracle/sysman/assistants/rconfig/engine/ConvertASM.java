/*
 * Converts a single-instance ASM setup into a clustered one, as a ClusterStep named
 * ConvertToClusteredASM. During parsing, startChild and endChild capture Agent_Home and
 * ClusterName themselves and hand other elements to the superclass. Anything the superclass leaves
 * unparsed goes to the options check, which later supplies the listener port and disk strings.
 * runStep can first run local-node, cluster and options prechecks; it then builds a RACASM over
 * the node list and drives instance, registry, listener, CRS and storage setup in a fixed order.
 * cleanup undoes that work, ignoring most failures, and restarts the single-instance ASM. The two
 * return-value methods report the instances held by the RACASM that runStep built.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.ops.mgmt.asm.ASMInstanceException;
import oracle.ops.mgmt.asm.ASMInstanceMode;
import oracle.ops.mgmt.asm.ASMInstanceNotRunningException;
import oracle.ops.mgmt.asm.ASMInstanceRunningException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.StepSQLInterface;

import org.xml.sax.Attributes;

public class ConvertASM extends ClusterStep
{
    /**
     * Receives the parsed child elements the superclass does not claim, and is later read for the
     * listener port and the ASM disk strings.
     */
    private ASMOptionsCheck   _optionsCheck   = new ASMOptionsCheck("ConvertToClusteredASM");
    private ASMLocalNodeCheck _localnodeCheck = new ASMLocalNodeCheck("ConvertToClusteredASM");
    private ASMClusterCheck   _clusterCheck   = new ASMClusterCheck("ConvertToClusteredASM");

    /**
     * Holds the trimmed, upper-cased constructor argument. YES runs the prechecks and then
     * converts, ONLY runs the prechecks and stops, and any other value skips the prechecks and
     * converts straight away.
     */
    private String            _doPrechecks;
    /**
     * Assigned only once runStep gets past the node-count check, so outside ONLY mode the
     * return-value methods depend on runStep having reached that point.
     */
    private RACASM            _rac;
    /**
     * Filled from the Agent_Home and ClusterName element text in endChild, and used only for EM
     * target creation; it stays null if the element never appears.
     */
    private String            _agentHome;
    private String            _clusterName;

    public ConvertASM(String convertWithCheck)
    {
        super("ConvertToClusteredASM");
        // Trimming and upper-casing mean that ' only ' and 'Only' select the same mode; a null
        // argument throws NullPointerException here.
        _doPrechecks = convertWithCheck.trim().toUpperCase();
        Trace.out("doPrechecks=" + _doPrechecks);
    }

    @Override
    public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
    {
        // The flag is reset for each element so that the superclass, and then the options check,
        // can each signal whether they claimed it.
        _isParsed = false;
        // These two elements are claimed here and return this element, so endChild later receives
        // their text.
        if (localName.equals("Agent_Home"))
        {
            _isParsed = true;
            return this;
        }
        if (localName.equals("ClusterName"))
        {
            _isParsed = true;
            return this;
        }

        // Other elements go to ClusterStep first; only if it leaves _isParsed false are they
        // offered to the options check, whose returned element replaces the superclass result.
        ConfigElement ret = super.startChild(uri, localName, qName, attributes, chData);
        if (!_isParsed)
        {
            _optionsCheck.setParsed(false);
            ret = _optionsCheck.startChild(uri, localName, qName, attributes, chData);
        }
        return ret;
    }

    @Override
    public void endChild(String uri, String localName, String name, String chData)
    {
        // The superclass sees every closing element, including the two captured below.
        super.endChild(uri, localName, name, chData);
        if (localName.equals("Agent_Home"))
        {
            // The text is stored exactly as received, without trimming.
            _agentHome = chData;
        }
        if (localName.equals("ClusterName"))
        {
            _clusterName = chData;
        }
    }

    @Override
    protected String runStep(List warnings) throws InvalidConfigurationException
    {
        // The port and disk strings are read up front because the options precheck, the listener
        // setup and the disk-string update all use them.
        String[] _asmDiskStrings = _optionsCheck.getASMDiskStrings();
        String port = _optionsCheck.getPort();

        if (_doPrechecks.equalsIgnoreCase("YES") || _doPrechecks.equalsIgnoreCase("ONLY"))
        {
            // Run the prechecks

            Log.printResult(RConfigResource.getString("PROCESSING_PRECHECKS"));
            // The prechecks run in the order local node, cluster, options. The first result that
            // is not SUCCESS is returned at once, and nothing has been changed by then.
            String result = ASMLocalNodeCheck.checkLocalNode(_newOrahome.getOracleHome(), _asminstance, _localNode,
                    warnings);
            if (result != SUCCESS)
            {
                return result;
            }
            result = ASMClusterCheck.checkCluster(_newOrahome.getOracleHome(), _nodeList, _asminstance);
            if (result != SUCCESS)
            {
                return result;
            }
            result = ASMOptionsCheck.checkOptions(_nodeList, port, _asmDiskStrings, _asminstance, _newOrahome, warnings);
            if (result != SUCCESS)
            {
                return result;
            }
            // In ONLY mode the step ends here with the precheck result, and any warnings are kept,
            // since they are cleared only after a full conversion.
            if (_doPrechecks.equalsIgnoreCase("ONLY"))
            {
                return result;
            }
        }

        try
        {
            // An empty node list is rejected before anything is created; none of the catches below
            // handles this exception type, so it propagates unchanged.
            if(_nodes.size() == 0)
            {
                throw new InvalidConfigurationException("NodeList should atleast have one node");  
            }
            // This one RACASM is passed to every following step and kept for the return-value
            // methods.
            _rac = new RACASM(_asminstance, "+ASM", _newOrahome, _nodes);

            Trace.out("Creating a pfile from the spfile when nonshared spfile is used");
            // The order below is fixed: startup and password files come first, then instances,
            // trace files, registry entries, listeners and the CRS resource. After that the
            // listener resources are updated, the cluster and listeners are started, and only then
            // are the old SID and the disk groups dealt with.
            InstanceManagement.createASMPFile(_rac);

            Log.printResult(RConfigResource.getString("CREATE_PWD_FILES"));
            InstanceManagement.createPasswordFiles(_rac);

            Log.printResult(RConfigResource.getString("CREATING_STARTUP_FILE"));
            InstanceManagement.createASMSPFile(_rac);

            Log.printResult(RConfigResource.getString("ADD_ASM_INSTANCES"));
            InstanceManagement.createASMInstances(_rac);

            Log.printResult(RConfigResource.getString("ADD_TRACE_FILES"));
            StorageManagement.createTraceFiles(_rac);

            // Only the progress message differs by platform; the same registry calls run in both
            // cases.
            if (OsUtilsBase.isUnix())
            {
                Log.printResult(RConfigResource.getString("UPDATE_ORATAB"));
            }
            else
            {
                Log.printResult(RConfigResource.getString("UPDATE_REGISTRY"));
            }

            InstanceManagement.deleteSidsFromRegistry(_rac);
            InstanceManagement.addSidsToRegistry(_rac);
            Log.printResult(RConfigResource.getString("CONFIGURE_LISTENERS"));
            NetConfig.createListeners(_rac, port);

            Log.printResult(RConfigResource.getString("CONFIGURE_CRS_RESOURCE"));
            CRSConfig.createRAC(_rac);

            Log.printResult(RConfigResource.getString("ADD_NET_SERVICES"));
            NetConfig.updateListenerResources(_rac);

            Log.printResult(RConfigResource.getString("START_CLUSTER_ASM"));
            CRSConfig.startRAC(_rac);

            Log.printResult(RConfigResource.getString("START_LISTENERS"));
            NetConfig.startListenerResources(_rac);

            Trace.out("Removing SI ASM entry from the registry");

            // The single-instance ASM SID is removed only after the clustered instances and
            // listeners have been started.
            InstanceManagement.deleteSIASMSidFromRegistry(_rac);

            Trace.out("Updating the ASMDiskString parameter");
            // The disk strings from the options check are applied before all disk groups are
            // mounted.
            StorageManagement.updateDiskString(_rac, _asmDiskStrings);
            Log.printResult(RConfigResource.getString("MOUNT_DISKGROUPS"));
            StorageManagement.mountAllDiskGroups(_rac);

            // EM targets are created only for the GRIDCONTROL requester, using the Agent_Home and
            // ClusterName captured during parsing.
            if (_requester.equals("GRIDCONTROL"))
            {
                Log.printResult(RConfigResource.getString("CONFIGURE_EM_ASM"));
                EMConfig.createASMTargets(_rac, _agentHome, _clusterName);
            }

        }
        catch (CloneNotSupportedException e)
        {
            // Each checked failure from the steps above is traced and rethrown wrapped in
            // InvalidConfigurationException, so callers see a single exception type. Steps that
            // already completed are not undone by this method.
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (InstanceAccessException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (StorageCreationException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (InstanceCreationException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (ListenerCreationException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (CRSConfigurationException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (ListenerStartupException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (PasswordCreationException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        catch (CRSStartupException e)
        {
            Trace.out(e);
            throw new InvalidConfigurationException(e);
        }
        // Warnings gathered by the prechecks are discarded once the conversion succeeds.
        warnings.clear();
        return SUCCESS;
    }

    /*
     * cleanup: clean removes the RAC ASM added, effect of this step. 1. Stop and remove the ASM instances from database. 2. ASM Sids from oratab 3. start back the single instance ASM
     */
    @Override
    void cleanup() throws InvalidConfigurationException
    {
        Trace.out("Inside cleanup...");

        /*
         * check whether the clustered ASM is already running
         */
        try
        {
            // A context for +ASM1 over the node list is built with cluster mode, remote node names
            // and the SYSDBA password, so that the ASM utility can check the whole cluster.
            Instance racASMInstance = new Instance("+ASM1", _newOrahome, "ASMInstance", _asminstance.getCredentials());
            Context ctx = new Context(racASMInstance, _nodeList);

            ctx.getCommonAttributes().setOPS(true);
            ctx.getCommonAttributes().getOPSAttributes().setRemoteNodeNames();
            ctx.getCommonAttributes().setPassword(CommonAttributes.SYSDBA_USER_NAME,
                    _asminstance.getCredentials().getPassword());

            oracle.sysman.assistants.util.asm.ASMInstance.destroy();
            oracle.sysman.assistants.util.asm.ASMInstance _racASM = oracle.sysman.assistants.util.asm.ASMInstance
                    .getInstance(ctx);

            /*
             * if ASM is already running across the cluster, the cleanup is refused
             */

            switch (_racASM.validateASM())
            {
                // Only a validateASM result of 4, traced as ASM present and running, refuses
                // cleanup by throwing CLUSTER_CREATED; every other value lets cleanup continue.
                case 4:
                    Trace.out("ASM is present and running inthis cluster");
                    throw new InvalidConfigurationException(RConfigResource.getString("CLUSTER_CREATED"));
                default:
                    Trace.out("ASM is not present");
                    break;
            }
        }
        catch (InvalidConfigurationException e)
        {
            // The refusal is rethrown, while any other failure during the check is only traced and
            // cleanup goes on.
            Trace.out(e);
            throw e;
        }
        catch (Exception e)
        {
            // ignore the exception here.
            Trace.out(e);
        }

        /*
         * clean each node first.
         */

        Trace.out("Cleaning the CRS resource of previous run RAC ASM");

        String sid = null;
        String node = null;
        // The same empty Credentials and ASMInstanceMode(false) are used for every stop attempt
        // below.
        oracle.ops.mgmt.database.Credentials creds = new oracle.ops.mgmt.database.Credentials();
        ASMInstanceMode asmInstanceMode = new ASMInstanceMode(false);
        oracle.ops.mgmt.asm.ASMInstance asmInstance;
        try
        {
            for (int i = 0; i < _nodes.size(); i++)
            {
                // SIDs are numbered from one in node order, so index 2 gives +ASM3 on
                // _nodeList[2]; the registry pass below uses the same numbering.
                sid = "+ASM" + (i + 1);
                node = _nodeList[i];

                Trace.out("Sid " + sid);
                Trace.out("Node " + node);

                Trace.out("NewOrahome:" + _newOrahome.getHome());
                // Create an ASM instance
                asmInstance = new oracle.ops.mgmt.asm.ASMInstance(sid, node, _newOrahome.getHome(), new Version());

                // Each node has its own try, so an ASM instance failure on one node is traced and
                // the loop moves on; any other exception ends the loop through the outer catch.
                try
                {

                    /*
                     * try to stop the instance.
                     */
                    try
                    {
                        Trace.out("Stopping instance " + sid + " in node " + node);
                        // An instance that is not running counts as stopped. Any other stop
                        // failure is only traced, and the isRunning check below decides whether to
                        // retry.
                        asmInstance.stop(asmInstanceMode, creds);
                        Trace.out("Stopped instance " + sid + " in node " + node);
                    }
                    catch (ASMInstanceNotRunningException e)
                    {
                        Trace.out("ASM instance not running, OK to remove, Instance " + sid);
                    }
                    catch (ASMInstanceException e)
                    {
                        Trace.out("Failue to stop ASM instance " + sid);
                        Trace.out("ASM stop attempt failed first time with following issue:");
                        Trace.out(e);
                    }

                    // re-check whether instance is stopped

                    if (asmInstance.isRunning())
                    {
                        // try to stop again
                        Trace.out("ASM stop attempt failed first time. Stopping again.");

                        // There is just one retry; if it also fails, removal is still attempted.
                        try
                        {
                            asmInstance.stop(asmInstanceMode, creds);
                            Trace.out("Successfully stopped ASM in second attempt");
                        }
                        catch (ASMInstanceNotRunningException e)
                        {
                            // do nothing again.
                        }
                        catch (ASMInstanceException e)
                        {
                            Trace.out("ASM stop attempt failed first time with following issue: ");
                            Trace.out(e);
                        }
                    }
                    else
                    {
                        Trace.out("Successfully stopped ASM instance " + sid + " on node:" + node);
                    }

                    // ASM instance will be remove
                    asmInstance.remove(true);
                    Trace.out("Successfully removed ASM instance " + sid + " on node:" + node);
                }
                catch (ASMInstanceRunningException e)
                {
                    // An ASMInstanceRunningException from this node's steps is only traced, and
                    // the node is left as it is.
                    Trace.out("NO-OP:" + e);
                }
                catch (ASMInstanceException e)
                {
                    Trace.out(e);
                }
            }
        }
        catch (Exception e)
        {
            // ignore the exception here. Catch all the exception.
            Trace.out(e);
        }

        /*
         * Clean the ASM sids from each node in the cluster. delete sids from oratab+instance entry and then from the cluster
         */
        Trace.out("Cleaning the RAC ASM SID from oratab/registry");
        try
        {
            // For each node, this pass removes the SID entry, the registry entry, the password
            // file and the file deleted by deleteIFile. It uses a manipulator chosen by whether
            // the home is shared across _nodeList.
            String home = _newOrahome.getHome();

            ClusterUtils.getInstance();
            InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(
                    home, ClusterUtils.isShared(_newOrahome.getHome(), _nodeList));

            for (int i = 0; i < _nodes.size(); i++)
            {
                Node _node = ((Node) _nodes.get(i));
                // Uses the same numbering as the stop loop, so index 0 maps to +ASM1.
                String RACASM_SID = "+ASM" + (i + 1);

                Trace.out("deleting sid=" + RACASM_SID + " from registry of node=" + _node.getNonQualifiedName());

                instanceEntryObjOPS.removeEntry(RACASM_SID);

                instanceEntryObjOPS.deleteSidFromRegistry(_node.getNonQualifiedName(), RACASM_SID);

                // delete password file
                OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(_node.getNonQualifiedName(),
                        instanceEntryObjOPS.getPasswordFile(RACASM_SID));

                // remove i file as well

                instanceEntryObjOPS.deleteIFile(RACASM_SID, _node.getNonQualifiedName());

            }
        }
        catch (Exception e)
        {
            // A failure stops this pass for the remaining nodes but does not stop the cleanup.
            Trace.out(e);
        }

        /*
         * shutdown the +ASM1, if it is started (half created instance)
         */
        Trace.out("Shutdown the half backe +ASM1, if any present and running..");
        // A null SQL engine skips the shutdown, and any failure here is traced and ignored.
        Instance new_instance = new Instance("+ASM1", _newOrahome, "ASMInstance", _asminstance.getCredentials());
        try
        {
            StepSQLInterface new_sql_engine = new_instance.getSQLEngine();
            if (new_sql_engine != null)
            {
                new_sql_engine.shutdown(1);
            }
        }
        catch (Exception e)
        {
            Trace.out(e);
        }

        /*
         * update the instance name & oraHome accordingly , so that we can start the old single instance ASM
         */
        Trace.out("Restart the SI ASM");
        try
        {
            // The shared _asminstance takes the +ASM name and the old home only for the restart.
            // The finally block clears both even if the restart fails, so later code finds name
            // and home null.
            _asminstance.setName("+ASM");
            _asminstance.setOraHome(_oldOrahome);
            _asminstance.restartASM();

        }
        catch (Exception e)
        {
            Trace.out(e);
        }
        finally
        {
            _asminstance.setName(null);
            _asminstance.setOraHome(null);
        }
    }

    @Override
    protected String returnValueInXML() throws Exception
    {
        // ONLY mode never built a RACASM, so there is nothing to report.
        if (_doPrechecks.equalsIgnoreCase("ONLY"))
        {
            return Step.NO_RETURN_VALUE;
        }
        else
        {
            // For instances +ASM1 and +ASM2, this gives an Oracle_Home element followed by a
            // SIDList with one SID line each. The final trim drops the leading spaces of the first
            // line and the last newline.
            StringBuffer buf = new StringBuffer(8192);
            String[] instances = _rac.getInstanceNames();

            buf.append("       " + XMLHelper.createStartNode("Oracle_Home"));
            buf.append("         " + _rac.getOraHome().getHome() + "\n");
            buf.append("       " + XMLHelper.createEndNode("Oracle_Home"));

            // List the ASM instance SIDs
            buf.append("        <SIDList>\n");
            for (int i = 0; i < instances.length; i++)
            {
                buf.append("          <SID>" + instances[i] + "</SID>\n");
            }
            buf.append("        </SIDList>\n");
            return buf.toString().trim();
        }
    }

    /**
     * Function to provide ASM creation messages instance creation on all cluster nodes is called
     * 
     * @return String- the ASM creation message
     */
    @Override
    protected String returnValueInText() throws Exception
    {
        if (_doPrechecks.equalsIgnoreCase("ONLY"))
        {
            return Step.NO_RETURN_VALUE;
        }
        else
        {
            StringBuffer buf = new StringBuffer(8192);
            String[] instances = _rac.getInstanceNames();
            // For +ASM1 and +ASM2, this gives 'Instance(s) +ASM1, +ASM2 are configured and
            // running.', with no comma after the last name.
            buf.append("Instance(s) ");
            for (int i = 0; i < instances.length; i++)
            {
                buf.append(instances[i]);
                if (i < instances.length - 1)
                {
                    buf.append(", ");
                }
            }
            buf.append(" are configured and running.");
            return buf.toString().trim();
        }
    }
}
