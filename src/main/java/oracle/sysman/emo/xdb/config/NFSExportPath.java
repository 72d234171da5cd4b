/*
 * Holds one export row made of a path and a mode, and writes it as an nfs-export-path XML
 * fragment. Both setters turn an empty string into null, so null is the only form of an unset
 * value seen by isEmpty, equals and getXML. A row counts as empty whenever its path is unset, even
 * if a mode is present.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Hashtable;

public class NFSExportPath extends NFSBaseRowObject
{
	private String path;
	private String mode;

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		// Storing "" as null keeps getXML from writing an empty mode element and keeps equals from
		// telling "" apart from unset.
		if (mode != null && !mode.equals(""))
		{
			this.mode = mode;
		}
		else
		{
			this.mode = null;
		}
	}

	public String getPath()
	{
		return path;
	}

	public void setPath (String path)
	{
		if (path != null && !path.equals(""))
		{
			this.path = path;
		}
		else
		{
			this.path= null;
		}
	}

	public boolean isEmpty()
	{
		// Only the path decides emptiness, so a row with just a mode still counts as empty.
		return path == null;
	}
        public boolean equals(Object object)
	{
		// Compares the path and then the mode, with two nulls counting as equal; the argument is
		// cast without a check, so it must be an NFSExportPath.
		NFSExportPath rhs = (NFSExportPath) object;
		boolean result = true;
		if (path != null)
		{
			result = path.equals(rhs.path);
		}
		else if (rhs.path != null)
		{
			// In this branch the path is null and rhs.path is not, so rhs.path.equals(null) is
			// false.
			result = rhs.path.equals(path);
		}
		else
		{
			result = true;
		}
		// A path mismatch ends the comparison before the mode is looked at.
		if (!result)
		{
			return result;
		}
		if (mode != null)
		{
			result = mode.equals(rhs.mode);
		}
		else if (rhs.mode != null)
		{
			result = rhs.mode.equals(mode);
		}
		else
		{
			result = true;
		}
		return result;
	}

        public void validate(Hashtable errors)
	{

	}

	static String escapeXML(String value)
	{
		// Each of the five XML special characters becomes its entity, so a<b&c becomes
		// a&lt;b&amp;c; the buffer starts at the input length and grows as entities are added.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Null fields are left out, so an empty row still writes the bare nfs-export-path element.
	 * Values are escaped for XML.
	 */
	public String getXML()
        {
		StringBuffer buffer = new StringBuffer();
		buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_EXPORT_PATH));
		if (path != null)
		{
			buffer.append(TagUtil.getStartTag(NFSParameterConstants.PATH));
			buffer.append(escapeXML(path));
			buffer.append(TagUtil.getEndTag(NFSParameterConstants.PATH));
		}
		if (mode != null)
		{
			buffer.append(TagUtil.getStartTag(NFSParameterConstants.MODE));
			buffer.append(escapeXML(mode));
			buffer.append(TagUtil.getEndTag(NFSParameterConstants.MODE));
		}
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_EXPORT_PATH));
		return buffer.toString();
	}
}
