package oracle.sysman.emInternalSDK.db.initparams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class InitOraRaw
{

	/**
	 * Reads an init file as UTF-8 into name to value pairs; the reader is closed even on failure.
	 * A non-comment line without '=' has no second token and raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public Map parseTheInit(File file) throws FileNotFoundException, IOException
	{
		Map dbInitParams = new HashMap();
		FileInputStream fileInputStream = new FileInputStream(file);
		Reader fileReader = new InputStreamReader(fileInputStream, "UTF-8");
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		try
		{
			String line = null;
			while ((line = bufferedReader.readLine()) != null)
			{
				line = line.trim();
				// skip comment and empty lines
				if (!(line.equals("")) && !line.startsWith("#"))
				{
					// discard comment if any
					if (line.contains("#"))
					{
						// Everything from the first '#' on is dropped, so a '#' inside a value is
						// cut too: "a=x#y" stores "x".
						line = line.substring(0, line.indexOf("#")).trim();
					}
					String tokens[] = line.split("=", 2);
					// Splitting with limit 2 keeps later '=' in the value: "a=b=c" gives a ->
					// "b=c". A later duplicate name overwrites an earlier one.
					dbInitParams.put(tokens[0].trim(), tokens[1].trim());
				}
			}
		}
		finally
		{
			bufferedReader.close();
		}
		return dbInitParams;
	}

	// parses init parameter content line by line into the given map; a name without value maps to null
	public void parseTheInit(String initContent, Map<String, String> dbInitParams)
	{
		// Accepts both LF and CRLF line endings.
		String initParam[] = initContent.split("\\r?\\n");
		for (String line : initParam)
		{
			line = line.trim();
			// skip comment and empty lines
			if (!(line.equals("")) && !line.startsWith("#"))
			{
				// discard comment if any
				if (line.contains("#"))
				{
					line = line.substring(0, line.indexOf("#")).trim();
				}
				String tokens[] = line.split("=", 2);
				// split always returns at least one element
				if (tokens.length > 0)
				{
					String name = tokens[0];
					String value = null;
					if (tokens.length > 1)
					{
						value = tokens[1];
						// A value that is only blanks is kept untrimmed, so "a=  " maps to "  "
						// and not to "".
						if (value != null && !value.trim().isEmpty())
						{
							value = value.trim();
						}
					}

					dbInitParams.put(name, value);
				}

			}
		}
	}
}
