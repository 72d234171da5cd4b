/*
 * Page bean for an instance target that only passes the target type and name to its parent.
 */
package oracle.sysman.emo.perf.bean.emergperf;

public class EmergPerfInstPageBean extends EmergPerfPageBean {

    public EmergPerfInstPageBean(String targetType, String targetName) {
        super(targetType, targetName);   
    }
    
}
