/*
 * Lists the database templates in the source Oracle home as XML: a Description element followed by
 * one Template element per template. Each Template element gives the template's name, file name,
 * display name and whether it is a clone, and there is no enclosing root element.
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
		// A SilentHost with empty command-line arguments is built to reach its template manager
		// for the source home.
		SilentHost host 	= new SilentHost(context.getSourceHome(), 
											 new CommandLineArguments(new String[] {})); 
		
		ArrayList templates = host.getTemplateManager().getTemplates();
		
		StringBuffer buffer = new StringBuffer("");
		buffer.append("<Description>" + getInfoDescription() + "</Description>");
		
		for(int i=0; i< templates.size();i++)
		{
			Template template = (Template) templates.get(i);
			buffer.append("<Template"               
						      + " name=\""        + template.getName()        + "\""
							  + " fileName=\""    + template.getFileName()    + "\""
                              + " displayName=\"" + template.getDisplayName() + "\""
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
}
