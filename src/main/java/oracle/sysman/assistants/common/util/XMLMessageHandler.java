package oracle.sysman.assistants.common.util;

import java.util.ArrayList;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.SilentMessageHandler;

/**
 * Extends SilentMessageHandler to log messages to XML silent log in a specific format specified.
 */
public class XMLMessageHandler extends SilentMessageHandler
{
	private ArrayList<String> m_warningMessages=new ArrayList<String>();

	private ArrayList<String> m_fatalMessages=new ArrayList<String>();

	private ArrayList<String> m_errorMessages=new ArrayList<String>();

	private boolean m_logFileRegistered=false;

	public XMLMessageHandler(String logfile)
	{
		// Clearing the three lists at construction keeps messages from an earlier handler out of
		// this one's report.
		super(logfile);
		// Call the printErrorsAndWarnings method to reset the Fatal,Error and Warning messages.
		JobCmdBlkHelper.printErrorsAndWarnings("", "", "");
	}

	public int showMessage(String error,
						   String title,
						   int messageType,
						   int msgChoice,
						   int defChoice)
	{

		writeToLog(error);

		// Registration is retried on every message until it succeeds, but the silentLogFile
		// parameter is printed again on each attempt.
		if (!m_logFileRegistered)
		{
			m_logFileRegistered=JobCmdBlkHelper.registerRemoteLogFile(this.getLogfileName());
			// call printAddJobParamCmdBlk( "silentLogFile", getLogfileName()) to record silent log
			// file in job context in job command block
			JobCmdBlkHelper.printAddJobParamCmdBlk("silentLogFile", this.getLogfileName());
		}

		switch (messageType)
		{
			case 0:
				// We dont do anything for informational messages. They are already logged to log file by the writeToLog method.
				break;

			case 1:
				// Only a message equal to the last one stored is dropped; the same text is added
				// again if another message came between.
				if (m_warningMessages.isEmpty() || !m_warningMessages.get(m_warningMessages.size()-1).equals(error))
				// to avoid duplication of warning messages in the silent log
					m_warningMessages.add(error);
				break;
			case 2:
				if (m_fatalMessages.isEmpty() || !m_fatalMessages.get(m_fatalMessages.size()-1).equals(error))
				// to avoid duplication of error messages in the silent log
					m_fatalMessages.add(error);
				break;
			case 3:
				if (m_errorMessages.isEmpty() || !m_errorMessages.get(m_errorMessages.size()-1).equals(error))
				// to avoid duplication of error messages in the silent log
					m_errorMessages.add(error);
				break;
			default:
				break;
		}

		// raising an alert for these types of messages and writing them into the silent log
		if (messageType != 0)
			JobCmdBlkHelper.printErrorsAndWarnings(getMessageString(m_fatalMessages),
												   getMessageString(m_errorMessages),
												   getMessageString(m_warningMessages));

		return super.showMessage(error, title, messageType, msgChoice, defChoice);

	}

	/**
	 * gets list of collected warning messages
	 */
	public ArrayList<String> getWarningMessages()
	{
		// The live list is returned, so callers that change it also change what later reports
		// print.
		return m_warningMessages;
	}

	/**
	 * gets list of collected fatal messages
	 */
	public ArrayList<String> getFatalMessages()
	{
		return m_fatalMessages;
	}

	/**
	 * gets list of collected error messages
	 */
	public ArrayList<String> getErrorMessages()
	{
		return m_errorMessages;
	}

	/**
	 * Internal utility to convert an ArrayList to string
	 */
	private String getMessageString(ArrayList<String> mesgList)
	{
		if (mesgList == null || mesgList.size() == 0)
		{
			return null;
		}

		StringBuffer retVal=new StringBuffer();

		for (int i=0; i < mesgList.size(); i++)
		{
			retVal.append(mesgList.get(i)+"\n");
		}

		return retVal.toString();
	}

	private void writeToLog(String message)
	{
		// Messages are traced to stdout only when a log file name was given.
		if (getLogfileName() != null)
		{
			Trace.traceToStdOut(message+new String("\n"));
		}
	}
}
