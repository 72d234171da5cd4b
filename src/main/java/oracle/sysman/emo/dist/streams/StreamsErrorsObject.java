/*
 * Holds one Streams error as four strings: process name, error number, time and message.
 * StreamsErrorsList copies these into a table row. Each field starts as an empty string rather
 * than null.
 */
package oracle.sysman.emo.dist.streams;

public class StreamsErrorsObject implements Cloneable
{

	private String streamsName = "";
	private String errorNo = "";
	private String errorMsg = "";
	private String errorTime = "";

	

	public String getStreamsName()
	{
		return streamsName;
	}

	public void setStreamsName(String str)
	{
		streamsName = str;
	}

	public String getErrorNo()
	{
		return errorNo;
	}

	public void setErrorNo(String str)
	{
		errorNo = str;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public void setErrorMsg(String str)
	{
		errorMsg = str;
	}

	public String getErrorTime()
	{
		return errorTime;
	}

	public void setErrorTime(String str)
	{
		errorTime = str;
	}

}
