/*
 * Builds the monitoring credential used to test a connection to the pluggable database chosen in
 * the manual RAC database add flow, and reports that PDB's name and type. The constructor reads
 * the RAC add bean from the page flow scope once. It takes the monitoring user name, password and
 * role from the bean's credential properties and the preferred connect string from its RAC
 * database properties. These are paired with the bean's PDB connect string, PDB connect string
 * builder and agent URL. The credential is built only at construction, while the target name and
 * type are read from the bean's current PDB selection on every call.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbManualAddTestConn implements DbTestable {

    private RacDbAddBean backingBean;
    private MonitorCredential monCred;
    
    public RacDbPdbManualAddTestConn() {
        // Needs a current Trinidad request context whose page flow scope holds the RAC add bean
        // under "bean_addRACDb", because init dereferences that bean right away.
        init();
    }
    
    private void init() {
        String monitorUsername = null;
        String monitorPassword = null;
        String monitorRole = null;
        String connectString = null;
        String preferredConnectString = null;
        DBConnectionStringBuilder dbConnectStrBuilder = null;
        
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (RacDbAddBean)pageFlowScope.get("bean_addRACDb");
        
        // Every entry is checked, so a repeated name keeps its last value. Null entries are
        // skipped, and a name that never appears leaves its variable null. Matching is exact and
        // case-sensitive: "password" is lower case, while "UserName" and "Role" are capitalised.
        List<TargetEntityProperty> props = backingBean.getMntrCredentials();
        for (TargetEntityProperty p : props) {
            if (p == null) continue;
            if ("UserName".equals(p.getPropertyName()))  
                monitorUsername = p.getPropertyValue();
            if ("password".equals(p.getPropertyName()))  
                monitorPassword = p.getPropertyValue();
            if ("Role".equals(p.getPropertyName()))       
                monitorRole = p.getPropertyValue();
        }

        // Only PreferredConnectString is read from the RAC database properties; any other entry is
        // passed over.
        props = backingBean.getRacDbProperties();
        for (TargetEntityProperty p : props) {
            if (p == null) continue;
            if ("PreferredConnectString".equals(p.getPropertyName()))  
                preferredConnectString = p.getPropertyValue();
        }        

        // The PDB builder and PDB connect string are used here, so the credential points at the
        // pluggable database and not at the RAC instance.
        dbConnectStrBuilder = backingBean.getPdbConnStrBuilder();       
        connectString = backingBean.getPdbConnectString();        
        String agentUrl = backingBean.getEmdUrl();

        monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                        connectString, preferredConnectString, agentUrl,
                                        dbConnectStrBuilder);
        // Stores the agent URL on the credential through its setter as well, with the same value
        // given to the constructor.
        monCred.setAgentUrl(agentUrl);
    }

    @Override
    public String getTargetName() {
        String name = null;
        // Returns null when no PDB is selected yet, and picks up any later change of selection,
        // since the bean is queried on each call.
        PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
        if (selectedPdb != null)
            name = selectedPdb.getTargetName();
        return name;
    }

    @Override
    public String getTargetType() {
        String type = null;
        PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
        if (selectedPdb != null)
            type = selectedPdb.getTargetType();
        return type;
    }

    @Override
    public MonitorCredential getMonitorCredential() {
        return monCred;
    }

}
