/*
 * Reads a named script resource as UTF-8 text and returns it with every line ended by "\n". The
 * lookup under "resources/" beside ResponseUtil first tries the minified name, then the plain
 * name. The params map only feeds the message of the FetchletException thrown on an IOException.
 */
package oracle.sysman.si.storage.pojo.zfssa.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.storage.pojo.zfssa.ResponseUtil;

/**
 * Loads a ZFSSA script from the resources, preferring its minified variant.
 */
public class ZfssaScriptLoader
{
	private final String scriptName;
	private final Map<String, Object> params;

	public ZfssaScriptLoader(String scriptName, Map<String, Object> params)
	{
		this.scriptName = scriptName;
		this.params = params;
	}

	public String loadScript() throws FetchletException
	{
		try (BufferedReader br = new BufferedReader(new InputStreamReader(getScriptStream(scriptName), "UTF-8")))
		{
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine drops each terminator, so "\r\n" endings become "\n" and a last line
			// without one still gets one.
			while ((line = br.readLine()) != null)
			{
				sb.append(line).append("\n");
			}
			return sb.toString();
		}
		catch (IOException e)
		{
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					String.format("Error in executing ZFSSA script %s for input arguments %s ", scriptName, params), e);
		}
	}

	private InputStream getScriptStream(String scriptName)
	{
		InputStream scriptStream = ResponseUtil.class.getResourceAsStream("resources/" + getCompressedScriptName(scriptName));
		if (scriptStream == null)
		{
			scriptStream = ResponseUtil.class.getResourceAsStream("resources/" + scriptName);
		}

		return scriptStream;
	}

	private String getCompressedScriptName(String scriptName)
	{
		if (scriptName != null && !scriptName.isEmpty())
		{
			// Every ".js" is replaced, so "fetch_analytics_dataset.js" becomes
			// "fetch_analytics_dataset-min.js".
			return scriptName.replace(".js", "-min.js");
		}
		else
		{
			return scriptName;
		}
	}
}
