package oracle.sysman.emo.hamanager;

import java.util.Hashtable;
import java.util.Vector;

public interface HATaskResolver {
    /**
     * Builds the tasks to run from the XML set with setXml.
     */
    public Vector getTaskObjects() throws HAException;
    public void setXml(String xml);
    public String getXml();
    public HASchedule getScheduleObject();
    /**
     * Reports whether execution should stop at the first failing task.
     */
    public boolean isStopOnError() throws HAException;
    public Hashtable getTargetList() throws HAException;
}
