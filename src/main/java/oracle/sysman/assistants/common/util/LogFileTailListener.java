package oracle.sysman.assistants.common.util;

/**
 * Interface for listeners that intend to implement a Log Tailer monitoring agent.
 */
public interface LogFileTailListener
{
	// minimum sampling interval for checking log content changes
	int MIN_SAMPLE_INTERVAL = 10;

	// maximum number of lines that can be tailed from the log file
	int MAX_NUMBER_OF_LINES = 500;

	/**
	 * Routine called by LogFileTailer to deliver the log content.
	 * @param logfileName name of the log file.
	 * @param logContent the last lines tailed from the log file.
	 */
	void receiveLogContent(String logfileName, String logContent);
}
