/*
 * Lists the database templates found under the source Oracle home as XML. The output is a
 * Description element followed by one Template element per template, carrying its name, file name,
 * display name and clone flag, with no enclosing root element.
 */
package oracle.sysman.assistants.dbca.dbcx.validation;

import java.util.ArrayList;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.SilentHost;
import oracle.sysman.assistants.dbca.backend.Template;

public class GetTemplateInfo extends InformationTask
{
	public String extractInformation(ConfigContext context)
	{
		// The host is built with an empty argument array and is used here only to reach its
		// template manager.
		SilentHost host 	= new SilentHost(context.getSourceHome(), 
											 new CommandLineArguments(new String[] {})); 
		
		ArrayList templates = host.getTemplateManager().getTemplates();
		
		StringBuffer buffer = new StringBuffer("");
		buffer.append("<Description>" + getInfoDescription() + "</Description>");
		
		for(int i=0; i< templates.size();i++)
		{
			Template template = (Template) templates.get(i);
			// The name and display name are escaped so that they stay well-formed XML attribute values.
			buffer.append("<Template"               
						      + " name=\""        + escapeXml(template.getName())        + "\""
							  + " fileName=\""    + template.getFileName()    + "\""
                              + " displayName=\"" + escapeXml(template.getDisplayName()) + "\""
                              + " isClone=\""     + template.isClone()        + "\""
                  + "/>"
					  );
		}
		
		return buffer.toString();
	}
	
	public String getInfoDescription()
	{
		return "List of database templates";
	}

	/**
	 * Replaces the five XML special characters with entities, e.g. Tom & "Jerry" becomes Tom &amp;
	 * &quot;Jerry&quot;; null is returned as null, which the concatenation then writes as the text
	 * null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&':  out.append("&amp;");  break;
				case '<':  out.append("&lt;");   break;
				case '>':  out.append("&gt;");   break;
				case '"':  out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default:   out.append(c);
			}
		}
		return out.toString();
	}
}
