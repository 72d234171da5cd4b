package oracle.sysman.assistants.common.util;

import java.util.StringTokenizer;

/**
 * This class provides utility methods for comparing file versions.
 */
public class VersionUtils
{
	/**
	 * This method compares two file versions supplied as string, upto the max
	 * digits specified (marjor.minor.maintenance_rel.port_rel&lt;digits&gt;).
	 * 
	 * @param	verStr1		String containing the first file version
	 * @param	verStr2		String containing the second file version
	 * @param	digits		Maximum number of version number digits to use during the comparison.
	 * @return	<pre>
	 * 				-1	if verStr1 &lt; verStr2;
	 * 				1	if verStr1 &gt; verStr2;
	 * 				0	otherwise;
	 * 			</pre>
	 */
	public static int compareVersion(String verStr1,
									 String verStr2,
									 int digits)
	{
		int compareValue = 0;
		String separator = ".";

		// Tokens must parse as int; a part such as "2a" makes Integer.parseInt throw
		// NumberFormatException, and a null argument fails on trim().
		StringTokenizer version1 = new StringTokenizer(verStr1.trim(), separator);
		StringTokenizer version2 = new StringTokenizer(verStr2.trim(), separator);

		int i = 1;

		while (version1.hasMoreTokens() && version2.hasMoreTokens())
		{
			int value1 = Integer.parseInt(version1.nextToken());
			int value2 = Integer.parseInt(version2.nextToken());

			if (value1 < value2)
			{
				compareValue = -1;
				break;
			}

			if (value1 > value2)
			{
				compareValue = 1;
				break;
			}

			i++;

			// i counts the parts compared so far; with digits 4, "11.2.0.1.5" and "11.2.0.1.9"
			// compare as equal because the fifth part is never read.
			if (i > digits)
			{
				break;
			}
		}

		return compareValue;
	}
}
