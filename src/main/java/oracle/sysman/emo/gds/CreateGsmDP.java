/*
 * Job step that registers a GSM target on a host. readParameters fills a private GsmInfo from
 * positional arguments (host target, GSM name, target name, target type and Oracle home) and from
 * the host credential reference. addTarget resolves that credential and builds one
 * ManageableEntity with GSM and cloud properties. It points the entity at the host's agent,
 * creates it through EntityManager and commits the repository connection. Any failure is logged,
 * echoed to the job output and rethrown as ProcedureException.
 */
package oracle.sysman.emo.gds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class CreateGsmDP extends AbstractGdsDP implements Function {

    /**
     * Stays null until readParameters runs; addTarget reads every field from it, so the two must
     * be called in that order.
     */
    private GsmInfo m_gsmInfo = null;

    /**
     * Same text as the key under which addTarget stores the monitoring credential.
     */
    static final public String GSM_MON_CREDS_SET_NAME = "GsmMonCreds";


     /**
      * Holds one job's parsed arguments; hostCredRef ends up null when the credential map has no
      * gsmHostCreds entry.
      */
     private class GsmInfo {
        public String name;
        public String targetName;
        public String targetType;
        public String hostName;
        public String oracleHome;
        public EMCredentialReference hostCredRef = null;
    }

    @Override
    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
    {

        try {
            super.execute(execContext, arglist);
            readParameters();
            addTarget();
        }
        catch (Throwable ex)
        {
            writeErrMsg(ex.getMessage());

            try
            {
                execContext.writeOutput(ex.getMessage());
            }
            catch (Throwable ex1)
            {
                // Unlike the first message, this secondary error is logged with toString, which
                // includes the exception class.
                writeErrMsg(ex1.toString());
            }
            throw new ProcedureException(ex.getMessage());
        }
        return null;
    }

    protected void readParameters() throws ProcedureException
    {
        s_log.fine("\nReading the input parameters\n");

        super.readParameters();

        // Arguments are positional. For example, {hostTarget, "gsm1", "gsm1_tgt", type,
        // "/u01/app/home"} gives hostName from the target, then name, targetName, targetType and
        // oracleHome in that order. Each value is checked for null or empty, and any gap fails
        // with INSUFFICIENT_ARG_LIST.
        if (m_args != null && m_args.length > 0) {

            int i = 0;

            m_gsmInfo = new GsmInfo();

            Target tgt = (Target) m_args[i++];
            if (tgt == null) {
                s_log.severe("CreateGSMDP : Cannot get Target Name.", new Object[0]);
                throw new ProcedureException(m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }
            m_gsmInfo.hostName = tgt.getName();

            if (isNullOrEmpty(m_gsmInfo.hostName)){
                s_log.severe("CreateGSMDP: Host name empty.", new Object[0]);
                throw new ProcedureException(m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }

            this.m_gsmInfo.name = ((String)m_args[(i++)]);
            if (this.isNullOrEmpty(this.m_gsmInfo.name)){
                s_log.severe("CreateGSMDP: GSM name empty.", new Object[0]);
                throw new ProcedureException(m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }

            this.m_gsmInfo.targetName = ((String)m_args[(i++)]);
            if (this.isNullOrEmpty(this.m_gsmInfo.targetName)){
                s_log.severe("CreateGSMDP: GSM Target name empty.", new Object[0]);
                throw new ProcedureException(m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }

            this.m_gsmInfo.targetType = ((String)m_args[(i++)]);
            if (this.isNullOrEmpty(this.m_gsmInfo.targetType)){
                s_log.severe("CreateGSMDP: GSM Target Type empty.", new Object[0]);
                throw new ProcedureException(this.m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }

            this.m_gsmInfo.oracleHome = ((String)this.m_args[(i++)]);
            if (this.isNullOrEmpty(this.m_gsmInfo.oracleHome)){
                s_log.severe("CreateGSMDP: oracleHome is empty.", new Object[0]);
                throw new ProcedureException(this.m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }

            // A target with no credential map at all is rejected; a map that lacks the
            // gsmHostCreds entry is not checked here.
            Map<String, EMCredentialReference> tgtCreds = tgt.getCredentials();

            if (tgtCreds == null) {
                s_log.severe("CreateGSMDP: Host Credentials not set", new Object[0]);
                throw new ProcedureException(this.m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
            }
            this.m_gsmInfo.hostCredRef = ((EMCredentialReference)tgtCreds.get("gsmHostCreds"));

        }	else {
            s_log.severe("CreateGSMDP : Argument list can not be null" , new Object[0]);
            throw new ProcedureException(this.m_gdsRB.getString("INSUFFICIENT_ARG_LIST"));
        }

    }

    private void addTarget() throws Exception
    {
        // If the reference resolves to nothing, monCred stays null and the entity is created
        // without monitoring credentials.
        EMCredential monCred = null;

        // get credentials
        if (m_gsmInfo.hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)m_gsmInfo.hostCredRef;
            credRefSet.setTargetName(m_gsmInfo.hostName);
        }
        // A credential-set reference is first given the host name, so the lookup is made for that
        // host.
        monCred = m_gsmInfo.hostCredRef.getCredential();

        EntityManager mgr = EntityManager.instance();
        // createEntities takes an array, so the single GSM entity is wrapped in a one-element
        // array.
        ManageableEntity[] gsmInst = new ManageableEntity[1];

        gsmInst[0] = new ManageableEntity(m_gsmInfo.targetType, m_gsmInfo.targetName);

        ArrayList<TargetProperty> tgtProps = new ArrayList();

        tgtProps.add(new TargetProperty("GsmName", m_gsmInfo.name));
        tgtProps.add(new TargetProperty("HostName", m_gsmInfo.hostName));
        tgtProps.add(new TargetProperty("OracleHome", m_gsmInfo.oracleHome));
        // The three cloud properties come from the inherited m_gdsInfo, not from this job's
        // arguments, and they link the GSM to its GDS target.
        tgtProps.add(new TargetProperty("CloudTargetName", m_gdsInfo.targetName));
        tgtProps.add(new TargetProperty("CloudTargetType", m_gdsInfo.targetType));
        tgtProps.add(new TargetProperty("CloudName", m_gdsInfo.configName));

        TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
        tgtProps.toArray(newTgtProps);
        gsmInst[0].setProperties(newTgtProps);

        if (monCred != null){
            HashMap<String, EMCredential> credMap = new HashMap();
            credMap.put("GsmMonCreds", monCred);
            gsmInst[0].setMonitoringCredentials(credMap);
        }

        // The agent URL is looked up for the host target through the repository connection, so the
        // GSM is assigned to the agent on its own host.
        gsmInst[0].setAgent(getEmdURL(m_gsmInfo.hostName, "host", this.m_repConn));
        gsmInst[0].setHostName(m_gsmInfo.hostName);

        mgr.createEntities(m_repConn, gsmInst);

        // The new entity is committed explicitly on the repository connection after createEntities
        // returns.
        m_repConn.commit();
    }
}
