/*
 * Builds the monitoring credential used to test a connection to the RAC instance selected in the
 * manual RAC database add flow, and reports that instance's name and type. Construction reads the
 * RAC add bean from the page flow scope and takes the user name, password and role from its
 * monitoring credential properties. It takes the preferred connect string from the RAC database
 * properties. It then combines these with the instance connect string, the instance connect string
 * builder and the selected instance's agent URL. The credential is then held as it is, while the
 * target name and type come from the bean's selection each time they are asked for.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacInstanceManualAddTestConn implements DbTestable {

    
    private RacDbAddBean backingBean;
    private MonitorCredential monCred;
   
    public RacInstanceManualAddTestConn() {
        // Must run in a request whose page flow scope holds the RAC add bean under "bean_addRACDb"
        // and in which a RAC instance is already selected, because init reads the agent URL from
        // that instance.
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
        
        List<TargetEntityProperty> props = backingBean.getMntrCredentials();
        // When a property name occurs more than once the last value wins. Null entries are
        // ignored, and a name that is absent leaves the value null.
        for (TargetEntityProperty p : props) {
            if (p == null) continue;
            if ("UserName".equals(p.getPropertyName()))  
                monitorUsername = p.getPropertyValue();
            if ("password".equals(p.getPropertyName()))  
                monitorPassword = p.getPropertyValue();
            if ("Role".equals(p.getPropertyName()))       
                monitorRole = p.getPropertyValue();

        }

        // The preferred connect string is the only value read from the RAC database properties.
        props = backingBean.getRacDbProperties();
        for (TargetEntityProperty p : props) {
            if (p == null) continue;
            if ("PreferredConnectString".equals(p.getPropertyName()))  
                preferredConnectString = p.getPropertyValue();
        }        

        dbConnectStrBuilder = backingBean.getInstanceConnStrBuilder();
        connectString = backingBean.getRacInstanceConnectString();
        // The agent URL comes from the selected instance and not from the bean itself, so the test
        // runs through that instance's agent.
        String agentUrl = backingBean.getSelectedRacInstance().getEmdUrl();

        monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                        connectString, preferredConnectString, agentUrl,
                                        dbConnectStrBuilder);
    }

    @Override
    public String getTargetName() {
        String name = null;
        // A missing selection gives a null name here instead of an exception, unlike init, which
        // needs the selection.
        RacInstanceTargetEntity selectedRacInstance = backingBean.getSelectedRacInstance();
        if (selectedRacInstance != null)
            name = selectedRacInstance.getTargetName();
        return name;
    }


    @Override
    public String getTargetType() {
        String type = null;
        RacInstanceTargetEntity selectedRacInstance = backingBean.getSelectedRacInstance();
        if (selectedRacInstance != null)
           type = selectedRacInstance.getTargetType();
        return type;
    }

    @Override
    public MonitorCredential getMonitorCredential() {
        return monCred;
    }

}
