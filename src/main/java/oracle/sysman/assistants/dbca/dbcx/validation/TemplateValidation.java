/*
 * Checks that a named template can be located and loaded, then can report the loaded template as
 * XML. validate builds a host for the source home, points its template manager at the templateName
 * parameter and records in fields whether the load worked. extractInformation reads those fields,
 * so it must run after validate on the same instance. No fixups are offered, and fixAndValidate
 * simply reruns validate.
 */
package oracle.sysman.assistants.dbca.dbcx.validation;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.FixupDetail;
import oracle.sysman.assistants.common.validationfwk.ValidationInfoTask;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.SilentHost;
import oracle.xml.parser.v2.XMLDocument;

public class TemplateValidation extends ValidationInfoTask
{
     /**
      * Host and template name from the last validate call, shared with extractInformation.
      */
     SilentHost m_host         = null;
     String     m_templateName = null; 
     /**
      * True only when the last validate both set and loaded the template file; stays false before
      * any call.
      */
     boolean    success        = false;

     public  TemplateValidation()
     {   	 
     }


     public ValidationResultSet validate(ConfigContext ctx)
     {
    	m_host = new SilentHost(ctx.getSourceHome(),new CommandLineArguments(new String[]{}));
     	HashMap map         = ctx.getParameters();
    	m_templateName         = (String)map.get("templateName");

    	// The templateName parameter must be present, because a null value throws here. A path is
    	// split after its last separator, e.g. /u01/tpl/General.dbc on Unix gives the location
    	// /u01/tpl/ and the file General.dbc.
    	int location           = m_templateName.lastIndexOf(File.separator);

        //If absolute path to the file was provided, change it to just the filename
        if(location == -1)
        {
           success = m_host.getTemplateManager().setCurrentTemplateFile(m_templateName);
        }
        else
        {
           m_host.getTemplateManager().setDefaultTemplateLocation(m_templateName.substring(0, location + 1));
           success = m_host.getTemplateManager().setCurrentTemplateFile(m_templateName.substring(location + 1));
        }

        // Loading is tried only if the file was accepted, so one flag covers both steps.
        if(success)
        {
           success = m_host.getTemplateManager().loadCurrentTemplate(m_host);
        }

     	ValidationResultSet rs = new ValidationResultSet(this);

     	if(success)
     	{
    		rs.setStatus("SUCCESS");
    		rs.addValidationMsg("Info","TEMPLATE_LOADED_SUCCESS");
    	}
    	else
    	{
    		// A failure is fatal, and the message carries the requested template name as its
    		// argument.
    		rs.setStatus("FAILED_FATAL");
    		rs.addValidationMsg("Error","TEMPLATE_LOADED_ERROR",new String[]{m_templateName});                     	
    	}

     	return rs;
     }


  public ValidationResultSet fixAndValidate(ConfigContext ctx)
  {
     return validate(ctx);
  }

  
  public boolean isFixable()
  {
     return false;
  }
    
    
  public ArrayList<FixupDetail> fixups(ConfigContext ctx)
  {
     return new ArrayList<FixupDetail>();
  }
  
  
  public String getTaskID()
  {
     return "oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation";
  }

    
  public ResourceBundle getMessageBundle()
  {
     return ResourceBundle.getBundle("oracle.sysman.assistants.dbca.dbcx.resource.DbcxValidationResourceBundle");
  }


  public String extractInformation(ConfigContext ctx)
  {
  	// Without a successful validate there is no template to print, so null is returned.
  	if(!success)
  		return null;
  	
    StringWriter strWriter = new StringWriter();

    try
    {
        		  XMLDocument templateDoc = m_host.getTemplateManager().createTemplateDocument(); 
        		  PrintWriter writer      = new PrintWriter(strWriter);
        		  templateDoc.print(writer);	
    }
    catch (Exception e)
    {
    		// A failure while building or printing the document only prints a stack trace to
    		// stderr; the method still returns whatever text the writer received, which can be
    		// empty.
    		e.printStackTrace();
    }
    
    return strWriter.toString();   
  }
  
  
  public String getInfoDescription()
  {
	  return "TemplateDetails";
  }
  
  
  public String getInfoTaskID()
  {
	  return "oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation";
  }


  public String getTaskDescription()
  {
	  // A missing TEMPLATE_VALIDATION_SHORT key makes getString throw MissingResourceException.
	  return getMessageBundle().getString("TEMPLATE_VALIDATION_SHORT");
  }

}
