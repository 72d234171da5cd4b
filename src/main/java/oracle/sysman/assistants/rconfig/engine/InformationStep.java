/*
 * A step that gathers one information group. Parser callbacks fill a list of InformationID texts,
 * a parameter map shared with the config context and optional custom options data. execute then
 * loads GenericInformationTaskGroup by class name, runs it over those IDs and the context, and
 * keeps the string it returns. toXML(Document, Element) writes that string wrapped in
 * InformationData inside a CDATA ReturnValue. An InformationIDs element must start before any
 * InformationID ends, and execute must run before toXML for the group to appear.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.CustomData;
import oracle.sysman.assistants.common.cfgdata.DefaultCustomXML;
import oracle.sysman.assistants.common.validationfwk.GenericInformationTaskGroup;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.xml.parser.v2.SAXParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

public class InformationStep extends RConfigStep
{
  /**
   * Loaded with Class.forName when the step runs.
   */
  protected static final String GENERIC_INFORMATION_CLASS = "oracle.sysman.assistants.common.validationfwk.GenericInformationTaskGroup";
    
  protected String informationGroupName = null; // the name of this information group
  /**
   * Stays null until an InformationIDs element starts. Each new InformationIDs element replaces
   * the list and drops the IDs gathered before.
   */
  protected ArrayList infoIds = null; // the list of informationIds defined that should be executed
  /**
   * Created on the first Param and handed to the config context. Later puts go into that same map,
   * and a repeated name overwrites the earlier value.
   */
  protected HashMap parameters = null; // a map in which parsed params are stored for later use 
  protected String infoResult = null;

  /**
   * Construct InformationStep and associate the name with the type of Request.
   */
   protected InformationStep(String requestName)
  {
    super(requestName);
  }

  public ConfigElement startChild(String uri, String localName, 
                                  String qName, Attributes attributes, String cchData)
  {
    if( localName.equals("InformationIDs") )
    {
       
      infoIds = new ArrayList();
      return this;
    }
    else if( localName.equals("InformationID") )
    {
      return this;
    }
    else if( localName.equals("Param") )
    {
      // Both attributes must be present, because getValue returns null for a missing one and trim
      // then throws NullPointerException.
      String name  = attributes.getValue("name").trim();
      String value = attributes.getValue("value").trim();
      if( parameters == null )
      {
        parameters = new HashMap();
        getConfigContext().setParameters(parameters);
      }
      parameters.put(name, value);
      return this;
    }
    else if( localName.equals("CustomOptions") )
    {
      // A missing handlerClassName attribute leaves no handler, so the default custom data is used.
      String customHandlerClass = attributes.getValue("handlerClassName");
      if( customHandlerClass != null )
        customHandlerClass = customHandlerClass.trim();

      if( ( customHandlerClass != null ) && !(customHandlerClass.trim().length()==0) )
      {
        CustomData dataHandler = null;
		 try
           {
           // The handler class needs a public no-argument constructor. It is registered now so
           // that endChild can parse the element's text with it.
           dataHandler = (CustomData)Class.forName(customHandlerClass).newInstance();
           getConfigContext().setCustomData(dataHandler);
           }
           catch(Exception e)
           {
             Trace.out("Error while instantiating custom options handler class :  " + customHandlerClass);
             throw new RuntimeException("Error while instantiating custom options handler class : " + customHandlerClass, e);
           }
      } 
      return this;
    }
    
    return super.startChild(uri,localName, qName, attributes, cchData);
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if( localName.equals("InformationID") )
    {
      // chData is the element's text, and IDs are added in document order. Without an earlier
      // InformationIDs start, infoIds is null and this throws.
      infoIds.add(chData);
    }
    else if( localName.equals("CustomOptions") )
    {
     // A handler set in startChild parses the CustomOptions text as both content and error
     // handler. Without one, a DefaultCustomXML is installed instead. In both cases the raw text
     // is stored afterwards.
     CustomData dataHandler = getConfigContext().getCustomData();
     if( dataHandler != null )
     {
        try
        {
           // The text is parsed as a separate XML document, so it must be well-formed with a
           // single root element.
           InputSource isource = new InputSource(new StringReader(chData));
           SAXParser parser = new SAXParser(); 
           parser.setErrorHandler(dataHandler);
           parser.setContentHandler(dataHandler);
           parser.setValidationMode(0);
           parser.parse(isource);
        }
        catch (Exception e)
        {
          Trace.out("Error while parsing data using  custom options handler class :  " + dataHandler);
          throw new RuntimeException("Error while parsing data using custom options handler class : " + dataHandler, e);
        }

     }
     else
     {
        getConfigContext().setCustomData(new DefaultCustomXML());
     }

     getConfigContext().getCustomData().setCustomXML(chData);
 
    }
    else
    {
      super.endChild(uri, localName, name, chData);
    }
  }

  protected String returnValueInXML() throws Exception
  {
      return "";
  }

  public String execute(boolean bAsyncJob) throws RConfigException
  {
    String resultString = null;

    // This log hint is appended to the message of any exception that is rethrown below.
    _strLog = "\nOperation Failed. Refer logs at " + oracle.ops.mgmt.trace.Trace.getTraceFile();
    _strLog += " for more details.\n";

    try
    {
      List warnings = new LinkedList();
      // The warnings list is new on each call and is dropped afterwards.
      resultString = runStep(warnings);
      Trace.out(3, "STEP Result=" + resultString);
    }
    catch(Exception e)
    {
      resultString = Step.EXCEPTION;
      Trace.out(e);
      // The message plus log hint becomes the RConfigException message, which
      // InformationRequest.execute keeps without adding anything.
      throw new RConfigException(e.getMessage() + _strLog, e);
    }

    Trace.out("Returning result:" + resultString);
    return resultString;
  }

  /**
   * Runs the information tasks of this group and keeps their result.
   * @param warnings the list of warnings.
   * @return the result of the execution of the step.
   */
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    String retVal = Step.SUCCESS;

    try
    {
      Class genericInfoClass = Class.forName(GENERIC_INFORMATION_CLASS);
      GenericInformationTaskGroup taskGroup = (GenericInformationTaskGroup)genericInfoClass.newInstance();
      taskGroup.setInfoTasks(infoIds);
      infoResult = taskGroup.getInfo(configContext);
    }
    catch(Exception e)
    {
      throw new InvalidConfigurationException(e);
    }

    return retVal;
  }

  /**
   * @see oracle.sysman.assistants.rconfig.engine.Step#toXML()
   */
  public String toXML()
  {
    return "";
  }

  /**
   * @param document
   * @param parentElement
   */
  public void toXML(Document document, Element parentElement)
  {
      // A null or blank result writes nothing for this group.
      if( infoResult!= null && !infoResult.trim().equals("") )
      {
          Element groupInfo = XMLHelper.createElement(document, "InformationGroupResult", parentElement);
          groupInfo.setAttribute("informationGroupName", getInformationGroupName());
          try
          {
              Element returnValue = XMLHelper.createElement(document, "ReturnValue", groupInfo);
              // infoResult is placed inside the CDATA text without escaping, so readers see it as
              // markup. For example, "<a/>" becomes <InformationData><a/></InformationData>. A
              // failure here is only traced and can leave an empty group element.
              XMLHelper.createCDataNode( document, "<"+"InformationData"+">"+infoResult+"</"+"InformationData"+">", returnValue);
          }
          catch (Exception e)
          {
              Trace.out("Error in toXML():" + e.toString());
          }
      }
  }

  public void setInformationGroupName(String informationGroupName)
  {
      this.informationGroupName = informationGroupName;
  }

  public String getInformationGroupName()
  {
      return this.informationGroupName;
  }
}
