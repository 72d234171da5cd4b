/*
 * Runs the caller's topology-refresh callback, replaces the task resolver's XML with the callback
 * result, and resolves the tasks again from it. The new task objects become the status's return
 * value. Any HAException becomes an unsuccessful status carrying the message ID and formatted
 * message.
 */
package oracle.sysman.emo.hamanager;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 *	Class <b>TopologyRefreshTask</b> is for executing the TopolgyRefresh JMXCallback / Callback defined in the caller service
 *	After resolving the real topology, the callback is called to refresh the topology
 */
public class TopologyRefreshTask extends JMXCallbackTask
{
	private String          _worklistXML;
	private String          _requestId;
	private Locale          _locale;
	private JMXCallbackData _callback;
	private HashMap<String, Object> _runtimeParams;

	public TopologyRefreshTask(String worklistXML, String requestId, Locale locale, JMXCallbackData callback, HALogger logger)
	{
		super(worklistXML, requestId, callback, "Callback", logger);
		_worklistXML = worklistXML;
		_requestId = requestId;
		_locale = locale;
		_callback = callback;
	}
	public TopologyRefreshTask(String componentName, String worklistXML, String requestId, Locale locale, JMXCallbackData callback, HALogger logger)
	{
		this(worklistXML, requestId, locale, callback, logger);
		setComponentName(componentName);
	}

	public HAStatus executeTask(Provider provider)
	{
		HAStatus returnStatus = new HAStatus();

		try
		{
			// The result is cast to String, so the callback must return the refreshed XML as a
			// String; the remaining arguments are passed as null.
			String refreshedXML = (String) JMXCallbackProvider.executeCallback(_callback, _worklistXML, null, _requestId, null, null, provider.getLogger());
			// setXml must come before getTaskObjects so that the tasks are resolved from the
			// refreshed XML rather than the previous one.
			provider.getTaskResolver().setXml(refreshedXML);
			returnStatus.setReturnValue(provider.getTaskResolver().getTaskObjects());
			Date date = new Date();
			String[] names = new String[] { "annotation", "elementType", "status", "completionUTCTime" };
			String[] values = new String[] { _callback.getMethodName(), "callback", Provider.SUCCESS, HAStatus.getUTCTime(date) };
			returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
		}
		catch(HAException e)
		{
			returnStatus.setSuccessful(false);
			returnStatus.setException(e);
			// The component name set by the second constructor becomes the exception prefix.
			e.setPrefix(getComponentName());
		    Date date = new Date();
		    String[] names = new String[] { "annotation", "elementType", "status", "completionUTCTime", "outputMessage" };
		    String[] values = new String[] { _callback.getMethodName(), "callback", e.getMessageID(), HAStatus.getUTCTime(date),e.getFormattedMessage() };
		    returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
			 
		}
		
		return returnStatus;
	}

	public void setRuntimeParams(HashMap<String, Object> params)
	{
		this._runtimeParams = params;
	}

	public String getHostName()
	{
		return null;
	}

	public String getScriptFile()
	{
		return null;
	}

	public boolean isFile()
	{
		return false;
	}

	public String getTaskType()
	{
		return "TopologyRefresh";
	}
	
} // end of class TopologyRefreshTask
