/*
 * Runs on its own thread to poll a log file, reading its last lines every sampling interval and
 * passing each snapshot to a LogFileTailListener, or printing it to standard output when no
 * listener is given. The constructors fix the line count and the interval. The run loop keeps
 * going until stopTailing clears the volatile flag, the file name or line count is no longer
 * usable, or a read throws.
 */
package oracle.sysman.assistants.common.util;

/**
 * Log File Tailing Mechanism
 * 
 */
public class LogFileTailer extends Thread
{

	private String m_logfileName = null;

	// default to samnpling interval of MIN_SAMPLE_INTERVAL seconds
	private int m_samplingIntervalSecs = LogFileTailListener.MIN_SAMPLE_INTERVAL;

	// maximum lines of log that can be levereged (default)
	private int m_numberOfLines = LogFileTailListener.MAX_NUMBER_OF_LINES;

	private LogFileTailListener m_listener = null;

	private volatile boolean m_tailingOn = false;

	public LogFileTailer(String logfileName, LogFileTailListener listener)
	{
		m_logfileName = logfileName;
		m_listener = listener;
	}

	public LogFileTailer(String logfileName, LogFileTailListener listener, int numberOfLines)
	{
		this(logfileName, listener);

		// Only counts up to MAX_NUMBER_OF_LINES replace the default, so 600 keeps 500; a zero or
		// negative count is accepted and makes run stop on its first pass.
		if (numberOfLines <= LogFileTailListener.MAX_NUMBER_OF_LINES)
		{
			m_numberOfLines = numberOfLines;
		}
	}

	public LogFileTailer(String logfileName, LogFileTailListener listener, int numberOfLines,
			int sampleIntervalSeconds)
	{
		this(logfileName, listener, numberOfLines);

		// An interval must exceed MIN_SAMPLE_INTERVAL to replace it, so 30 gives 30 seconds while
		// 5 keeps 10.
		if (sampleIntervalSeconds > LogFileTailListener.MIN_SAMPLE_INTERVAL)
		{
			m_samplingIntervalSecs = sampleIntervalSeconds;
		}
	}

	public void run()
	{
		if (m_logfileName == null)
		{
			return;
		}

		// The flag is raised here, so a stopTailing call made before the thread starts does not
		// prevent the loop.
		m_tailingOn = true;

		while (m_tailingOn)
		{
			try
			{
				if (m_logfileName != null && m_numberOfLines > 0)
				{
					String tmpVersion = FileUtils.tail(m_logfileName, m_numberOfLines);

					if (tmpVersion != null)
					{
						// notify guys who are listening
						if (m_listener != null)
						{
							m_listener.receiveLogContent(m_logfileName, tmpVersion);
						}
						else
						{
							// stdout if listener is empty
							System.out.println(tmpVersion);
						}
					}

					// sleep
					sleep(m_samplingIntervalSecs * 1000);
				}
				else
				{
					m_tailingOn = false;
					break;
				}
			}
			catch (InterruptedException ie)
			{
				// An interrupt only cuts the sleep short and the loop goes on, so clearing the
				// flag through stopTailing is what ends it.
				continue;
			}
			catch (Exception e)
			{
				m_tailingOn = false;
				break;
			}
		}
	}

	public void setLogfileName(String logfileName)
	{
		m_logfileName = logfileName;
	}

	public String getLogfileName()
	{
		return m_logfileName;
	}

	public boolean isTailingOn()
	{
		return m_tailingOn;
	}

	/**
	 * stopTailing: makes the tailing loop end after its current iteration
	 */
	public void stopTailing()
	{
		m_tailingOn = false;
	}
}
