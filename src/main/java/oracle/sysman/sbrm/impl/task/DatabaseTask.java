package oracle.sysman.sbrm.impl.task;

import java.util.Hashtable;

import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HATaskImpl;
import oracle.sysman.emo.hamanager.Provider;

/**
 * Shared base for the SBRM database tasks. Subclasses supply getDBParams, which backs both
 * parameter getters.
 */
public abstract class DatabaseTask extends HATaskImpl {
    /**
     * Map the status to HA STatus
     * 
     * @param status , value to be mapped
     * @return String , status Message
     */
    public String mapStatus(int status) {
        // Exit codes 0 and 4 count as success. Any other value, negative ones included, maps to
        // "SBRM-0040".
        return ((status == 0) || (status == 4)) ? "SUCCESS" : "SBRM-0040";
    }

    /**
     * get the name of the component to which this task belongs
     * 
     * @return component name
     */
    public String getComponentName() {
        return "SBRM";
    }

    /**
     * get the list of parameters for this task
     * 
     * @return hashtable containing the list of parameters
     */
    public Hashtable getParameters() throws HAException {
        // Each call goes through getDBParams, which may generate the command if it has not been
        // cached yet.
        return getDBParams();
    }

    /**
     * get the value of a particular parameter
     * 
     * @param param name of the parameter
     * @return value of parameter
     */
    public String getParameter(String param) throws HAException {
        // The cast fails for a non-String value. A missing name gives null.
        return (String) getDBParams().get(param);
    }

    protected abstract Hashtable getDBParams() throws HAException;

    /**
     * @param provider , the provider executing the task
     * @return always null
     * @throws HAException
     */
    public String getExecutionCommand(Provider provider) throws HAException {
        return null;
    }

}
