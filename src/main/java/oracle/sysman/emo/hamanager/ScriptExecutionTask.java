/*
 * Runs one script on a host through the provider passed to executeTask and reports the outcome as
 * an HAStatus. The script location is always passed as a file path, and the return code is mapped
 * by the inherited mapStatus and compared with Provider.SUCCESS. A non-success result is thrown as
 * a ScriptExecutionException and caught in the same method. Failures therefore come back as an
 * unsuccessful status carrying the message ID and formatted message instead of propagating. The
 * task's parameters are a lazily built table holding at most the host credential name from the
 * script attributes.
 */
package oracle.sysman.emo.hamanager;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.sbrm.impl.parser.generated.EMCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.HostCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.ScriptAttributesType;

/**
 * Class <b>ScriptExecutionTask</b> is used to execute a script
 */
public class ScriptExecutionTask extends HATaskImpl
{
	private ScriptAttributesType _scriptAttr;
	private String _taskType;
	private String _host;
	private String _location;
	private String _annotation;
	private HashMap<String, Object> _runtimeParams;
	private HALogger _logger;
	private Hashtable _scriptParams;

	public ScriptExecutionTask(ScriptAttributesType scriptAttr, String host, String location, String annotation, String taskType, HALogger logger)
	{
		_scriptAttr = scriptAttr;
		_host = host;
		_location = location;
		_annotation = annotation;
		_taskType = taskType;
		_logger = logger;
	}
	
	/**
	 * Unlike the other constructor, this one sets the component name that executeTask uses as the
	 * prefix of a caught exception.
	 */
	public ScriptExecutionTask(String componentName, ScriptAttributesType scriptAttr, String host, String location, String annotation, String taskType, HALogger logger)
	{
		this(scriptAttr, host, location, annotation, taskType, logger);
		setComponentName(componentName);
	}

	@Override
	public HAStatus executeTask(Provider provider)
	{
		HAStatus returnStatus = new HAStatus();
		try
		{
			// Uses the three-argument executeScript with isFilePath true; the provider's output
			// log is read right after the call.
			String status = mapStatus(provider.executeScript(_location, _host, true));
			String outputMsg = provider.getOutputLog();
			if (!status.equals(Provider.SUCCESS))
			{
				returnStatus.setSuccessful(false);
				// ScriptExecutionException is an HAException, so this throw is caught below; its
				// message has the script output appended.
				throw new ScriptExecutionException(outputMsg);
			}
			
			String[] names = new String[] { "elementType", "annotation", "status", "completionUTCTime", "outputMessage" };
			String[] values = new String[] { _taskType, _annotation, status, HAStatus.getUTCTime(new Date()), outputMsg };
			
			returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
			returnStatus.setReturnValue(outputMsg);
		}
		catch (HAException pe)
		{
			returnStatus.setSuccessful(false);
			returnStatus.setException(pe);
			pe.setPrefix(getComponentName());
			String[] names = new String[] { "elementType", "annotation", "status", "completionUTCTime", "outputMessage" };
			// The failure status puts the exception's message ID in the status entry and its
			// formatted message in outputMessage.
			String[] values = new String[] { _taskType, _annotation, pe.getMessageID(), HAStatus.getUTCTime(new Date()), pe.getFormattedMessage() };
			returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
		}
		return returnStatus;
	}

	@Override
	public void setRuntimeParams(HashMap<String, Object> params)
	{
		this._runtimeParams = params;
	}

	@Override
	public String getHostName()
	{
		return _host;
	}

	public String getScriptFile()
	{
		return _location;
	}
	 
	public String getAnnotation()
	{
		return _annotation;
	}

	public boolean isFile()
	{
		return true;
	}

	@Override
	public String getTaskType()
	{
		return _taskType;
	}

	@Override
	public void setLogger(HALogger logger)
	{
		_logger = logger;
	}

	@Override
	public Hashtable getParameters() throws HAException
	{
		return getScriptParams();
	}

	@Override
	public String getParameter(String key) throws HAException
	{
		return (String) getScriptParams().get(key);
	}

	@Override
	public String getExecutionScript(Provider provider) throws HAException
	{
		return null;
	}

	@Override
	public String getExecutionCommand(Provider provider) throws HAException
	{
		return null;
	}

	@Override
	public String getExecutionCommand() throws HAException
	{
		return null;
	}

	
	/**
	 * Built on the first call and then cached. With no script attributes, host credentials or
	 * credential name, the table stays empty. The null check is needed because Hashtable rejects
	 * null values.
	 */
	private Hashtable getScriptParams() throws HAException
	{
		if(_scriptParams == null)
		{
			_scriptParams = new Hashtable();
		    if(_scriptAttr != null)
		    {
			    HostCredentialsType hostCreds = _scriptAttr.getHostCredentials();
			    if(hostCreds != null)
			    {
			    	EMCredentialsType emCreds = hostCreds.getEMCredentials();
			    	if ((emCreds != null) && (emCreds.getCredentialName()!=null))
			    	{
			    		String hostCred = emCreds.getCredentialName();
			    		_scriptParams.put("hostCreds", hostCred);
			    	}
			    }
		    }
		}
	    return _scriptParams;
	}
	
}
