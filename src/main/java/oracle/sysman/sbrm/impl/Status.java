/*
 * Builds the final status XML for a request from the HAStatus results collected while it ran. The
 * top Status node carries the request ID, an overall SUCCESS or FAILURE, the last task's
 * completion time and the operation type. Each task status's own text follows in order. A null or
 * empty list yields an empty string, not an empty node.
 */
package oracle.sysman.sbrm.impl;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.XMLHelper;

public class Status
{
	public static final String OPERATION_TYPE_BACKUP = "Backup";
	public static final String OPERATION_TYPE_RECOVERY = "Recovery";
	public static final String OPERATION_TYPE_VALIDATE = "Validate";
	public static final String OPERATION_TYPE_PURGE = "Purge";
	public static final String OPERATION_TYPE_TEST = "Test";

	private String _requestId;
	private String _operationType;	
	private Vector _haStatusArray;

	public String getRequestId()
	{
		return _requestId;
	}

	public String getOperationType()
	{
		return _operationType;
	}


	public Status(String requestId, String operationType, Vector haStatusArray)
	{
		_requestId = requestId;
		_operationType = operationType;
		_haStatusArray = haStatusArray;
	}

	public String toString()
	{
		if (_haStatusArray == null || _haStatusArray.size() == 0)
			return "";

		// figure out overall successful status
		boolean overallStatus = true;

		// Stops at the first failure, so the result is SUCCESS only when every task succeeded;
		// statuses ok, failed, ok give FAILURE.
		for (int i = 0; i < _haStatusArray.size() && overallStatus; i++)
		{
			HAStatus task = (HAStatus)_haStatusArray.get(i);

			overallStatus = task.isSuccessful();
		}

		// figure out completion time of last task
		HashMap statusParams = ((HAStatus)_haStatusArray.get(
			_haStatusArray.size() - 1)).getStatusParams();
		// Taken from the last status only; a missing params map or key leaves the attribute empty.
		String completionTime = "";
		
		if (statusParams != null)
			completionTime = (String)statusParams.get("completionUTCTime");

		// start the toplevel node
		StringBuffer buf = new StringBuffer(8192);
		buf.append(XMLHelper.createXMLHeader());

		String[] attrs = { "requestID", "status",
			"completionUTCTime", "operationType" };
		String[] vals = { _requestId, overallStatus ? "SUCCESS" : "FAILURE",
			completionTime == null ? "" : completionTime, _operationType };

		buf.append(XMLHelper.createStartNode("Status", attrs, vals));

		// attempt to dump all tasks to the XML stream
		for (int i = 0; i < _haStatusArray.size(); i++)
		{
			Object task = _haStatusArray.get(i);
			buf.append(task.toString());
		}

		// terminate the toplevel node
		buf.append(XMLHelper.createEndNode("Status"));
		return buf.toString();
	}
}
