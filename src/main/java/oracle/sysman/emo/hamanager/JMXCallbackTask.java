/*
 * Wraps one JMX callback as a task that a Provider can run. The constructors store the worklist
 * XML, request id, callback data, an optional map and the callback type. Call setRuntimeParams
 * before executeTask if the run should pick up a final status XML or a progress message.
 * executeTask passes everything to JMXCallbackProvider.executeCallback and turns the outcome into
 * an HAStatus. The script, host and parameter accessors return only null or false.
 */
package oracle.sysman.emo.hamanager;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class is an implementation of the tasks associated
 * with the jmx callbacks and executes the task.
 */

public class JMXCallbackTask extends CallbackTask {

    private String _worklistXML = null;
    private String _requestId = null;
    private JMXCallbackData _callbackData = null;
    private HashMap _map = null;
    private String _progressMessage = null;
    private String _callbackType = null;
    /**
     * Shared with whoever calls setRuntimeParams; executeTask reads "FinalStatus" and removes
     * "ProgressMessage" from this same map.
     */
    private HashMap<String, Object> _runtimeParams = null;

    private HALogger _logger = null;

    /**
     * Leaves _map null, and executeCallback then receives null as its map argument.
     */
    public JMXCallbackTask(String worklistXML, String requestId, JMXCallbackData callbackData, String callbackType, HALogger logger) {
	_worklistXML = worklistXML;
	_requestId = requestId;
	_callbackData = callbackData;
	_callbackType = callbackType;
	_logger = logger;
    }

    /**
     * The component name set here is later used as the prefix of any HAException raised in
     * executeTask.
     */
    public JMXCallbackTask(String componentName, String worklistXML, String requestId, JMXCallbackData callbackData, String callbackType, HALogger logger) {
	this(worklistXML, requestId, callbackData, callbackType, logger);
	setComponentName(componentName);
    }

    public JMXCallbackTask(String worklistXML, String requestId, JMXCallbackData callbackData, HashMap map, String callbackType, HALogger logger) {
	_worklistXML = worklistXML;
	_requestId = requestId;
	_callbackData = callbackData;
	_map = map;
	_callbackType = callbackType;
	_logger = logger;
    }

    public JMXCallbackTask(String componentName, String worklistXML, String requestId, JMXCallbackData callbackData, HashMap map, String callbackType, HALogger logger) {
	this(worklistXML, requestId, callbackData, map, callbackType, logger);
	setComponentName(componentName);
    }

    public HAStatus executeTask(Provider provider) {
	HAStatus taskStatus = new HAStatus();
        String statusXml = null;
        
        // With no runtime params, statusXml stays null and _progressMessage keeps whatever an
        // earlier run stored.
        if (_runtimeParams != null) {
          // "FinalStatus" is only read, not removed, so every later run with the same map passes
          // it again.
          if (_runtimeParams.containsKey("FinalStatus")) statusXml = (String)_runtimeParams.get("FinalStatus");
          if (_runtimeParams.containsKey("ProgressMessage")){
            // The entry is removed so it is consumed once, but the field itself is not cleared, so
            // a later run with no new entry passes the same message again.
            _progressMessage = (String)_runtimeParams.get("ProgressMessage");
            _runtimeParams.remove("ProgressMessage");
          }
        }
        try {
          Object _returnValue = JMXCallbackProvider.executeCallback(_callbackData,_worklistXML,_map,_requestId,statusXml,_progressMessage,_logger);
          taskStatus.setReturnValue(_returnValue);
          taskStatus.setSuccessful(true);
          // Success params carry four keys with status "SUCCESS"; the failure branch adds
          // "outputMessage" and puts the exception's message ID in "status".
          String names[] = {"annotation","elementType","status","completionUTCTime"};
          String values[] = {_callbackData.getMethodName(),"callback","SUCCESS",HAStatus.getUTCTime(new Date())};
          taskStatus.setStatusParams(HAStatus.createHashMap(names, values));
        } catch (HAException e) {
          taskStatus.setSuccessful(false);
          taskStatus.setException(e);
          // The prefix is set before getFormattedMessage is called, so the formatted text below
          // includes the component name prefix.
          e.setPrefix(getComponentName());
          String names[] = {"annotation","elementType","status","completionUTCTime","outputMessage"};
          String values[] = {_callbackData.getMethodName(),"callback",e.getMessageID(),HAStatus.getUTCTime(new Date()),e.getFormattedMessage()};
          taskStatus.setStatusParams(HAStatus.createHashMap(names, values));
        }
	return taskStatus;
    }

    public void setRuntimeParams(HashMap<String, Object> params) {
        _runtimeParams = params;
    }

    /**
     * A callback task has no host, script file or parameters, so these accessors return null or
     * false.
     */
    public String getHostName() {
    	return null;
    }

    public String getScriptFile() {
	return null;
    }

    public boolean isFile() {
	return false;
    }

    public String getMethod() {
	return _callbackData.getMethodName();
    }

    public String getTaskType() {
	return _callbackType;
    }

    public void setLogger(HALogger logger) {
	_logger = logger;
    }

    public Hashtable getParameters() throws HAException {
    	return null;
    }

    public String getParameter(String paramName) throws HAException {
    	return null;
    }

    public String getExecutionScript(Provider provider) throws HAException {
    	return null;
    }
    
    public String getExecutionCommand(Provider provider) throws HAException {
    	return null;
    }
    
    public String getExecutionCommand() throws HAException {
    	return null;
    }

}
