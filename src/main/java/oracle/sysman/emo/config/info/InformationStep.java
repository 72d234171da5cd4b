/*
 * Builds the XML request for one information-check group and reads back the matching result.
 * createChildren writes an InformationCheckGroup element with the check name, database homes,
 * instance details, host or server-pool list, requested information IDs, parameters and custom
 * options, all taken from values given through the setters. After the remote run, parseDocument
 * finds the group's ReturnValue in the response and passes its text, together with infoHandlerMap,
 * to an InformationParser. The same map therefore both names the IDs sent out and receives the
 * parsed answers. The source database info must be set before createChildren runs.
 */
package oracle.sysman.emo.config.info;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ICustomOptions;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InformationStep extends BaseStep
{
	protected String informationCheckName = null;
	protected String informationStepClass = null;
	protected DatabaseInfo sourceDbInfo = null;
    protected DatabaseInfo targetDbInfo = null;
    protected DatabaseInfo asmInfo = null;
	private ArrayList nodeList = null;
	private ArrayList serverpoolList = null;
	/**
	 * Keys are the information IDs written into the request, and values are the handlers that
	 * InformationParser fills from the returned text. When this is null or empty, no
	 * InformationIDs element is written.
	 */
	protected Hashtable<String, IInformationHandler> infoHandlerMap = null;
	/**
	 * Name/value pairs written as Param elements. Keys and values are cast to String, so any other
	 * type raises ClassCastException in createChildren.
	 */
	protected HashMap parameters = null;
	protected ICustomOptions customOptionsInst = null;

	/**
	 * Constructor.
	 */
	public InformationStep(String requestName)
	{
		super(requestName);
	}
	
	@Override
	public String toXML() throws StepExecutionException {
		return "";
	}
	
	protected String getSchemaLocation()
	{
	
		return "http://www.oracle.com/rconfig /oracle/sysman/assistants/rconfig/parser/validation.xsd";
	}



	/**
	 * Reads the first result group, because XPath positions start at 1.
	 */
	public void parseDocument(Document source) throws StepExecutionException
	{
        parseDocument(source,1);
   }

    public void parseDocument(Document source,int infoGroupIndex) throws StepExecutionException
    {
          try
          {
                // A new XPath is created on each call and stored, with the base path, in inherited
                // fields before the group path is built. For example, index 2 gives
                // /RConfig/RConfigInformationResult/InformationGroupResult[2]/ReturnValue.
                xpath = XPathFactory.newInstance().newXPath();
                _xpBase = "/RConfig";
                String returnValPath = _xpBase + "/RConfigInformationResult/InformationGroupResult["+infoGroupIndex+"]/ReturnValue";

                Node returnVal = (Node)xpath.evaluate(returnValPath, source.getDocumentElement(), XPathConstants.NODE);
                // If the response has no ReturnValue for this group, the method returns and leaves
                // the handlers untouched instead of failing.
                if(returnVal==null)
                {
                  return;
                }

                // The same path is evaluated a second time as a string to get the node's text
                // content, which is what the parser takes as input.
                String ret = (String)xpath.evaluate(returnValPath, source.getDocumentElement(), XPathConstants.STRING);
                parseReturnValue(ret);
          }
          catch(Exception e)
          {
                // Any XPath or parser failure reaches the caller wrapped in a
                // StepExecutionException.
                throw new StepExecutionException(e);
          }
   }

   protected void parseReturnValue(String returnValue)
   {
         InformationParser parser = new InformationParser();
         parser.parseInformation(returnValue, infoHandlerMap);
   }


   protected void createChildren(Document document, Element parentElement) throws StepExecutionException
   {
                Element groupCheck = XMLHelper.createElement(document, "InformationCheckGroup", parentElement);
                groupCheck.setAttribute("informationGroupName" ,informationCheckName);
                // The step class attribute is left out when it is null or blank.
                if(informationStepClass!=null && !(informationStepClass.trim().equals("")))
                {
                       groupCheck.setAttribute("informationStepClass", informationStepClass);
                }


                // SourceDBHome
                Element sourceDBHome = XMLHelper.createElement(document, "SourceDBHome", groupCheck);
                // getSourceDbInfo is used without a null check, so a missing source info fails
                // here with a NullPointerException.
                XMLHelper.createTextNode(document, this.getSourceDbInfo().getDbHome(), sourceDBHome);

                // TargetDBHome
                if(this.getTargetDbInfo() != null)
                {
                        Element targetDbHome = XMLHelper.createElement(document, "TargetDBHome", groupCheck);
                        XMLHelper.createTextNode(document, this.getTargetDbInfo().getDbHome(), targetDbHome);
                }

		// SourceDBInfo is written when either the SID or the global name is known. Both values are
		// passed on, including any nulls.
		if(this.getSourceDbInfo().getDbSid()!=null||this.getSourceDbInfo().getGdbName()!=null)
		{
			createInstanceElement(document, "SourceDBInfo", this.getSourceDbInfo().getDbSid(), this.getSourceDbInfo().getGdbName(),this.getSourceDbInfo().getDbUniqueName(), this.getSourceDbInfo().getCreds(), null, false, groupCheck);
                }
		if(getAsmInfo()!=null)
		{
			Element targetASMHome = XMLHelper.createElement(document, "TargetASMHome", groupCheck);
			XMLHelper.createTextNode(document, this.getAsmInfo().getDbHome(), targetASMHome);
			// TargetASMHome is written for any ASM info. The ASMInfo instance element is written
			// only when both a SID and database credentials are present.
			if(getAsmInfo().getDbSid() != null && getAsmInfo().getDbCreds() !=null)
			{
				createInstanceElement(document, "ASMInfo", this.getAsmInfo().getDbSid(),null,null,this.getAsmInfo().getCreds(), null, false, groupCheck);

			}

		}

		// Server pools take precedence: when both lists are set, only ServerPoolList is written.
		if(_serverPoolItemlist !=null)
		{
		       Element serverPoollist = XMLHelper.createElement(document, "ServerPoolList", groupCheck);
		       createServerPoolList(document, serverPoollist);
		}
	  	else if( _hostItemlist !=null)
		{
		      Element nodelist = XMLHelper.createElement(document, "NodeList", groupCheck);
		      createNodeList(document, nodelist);

		}

                if(infoHandlerMap!=null && infoHandlerMap.size()>0)
                {
                        Element infoIdsElem = XMLHelper.createElement(document, "InformationIDs", groupCheck);

                        // Hashtable enumeration order is not defined, so the InformationID
                        // elements may appear in any order.
                        Enumeration enumer = infoHandlerMap.keys();
                        while(enumer.hasMoreElements())
                        {
								Element id = XMLHelper.createElement(document,"InformationID",infoIdsElem);
								XMLHelper.createTextNode(document,(String)enumer.nextElement(),id);
                        }
                }

                if(parameters!=null && parameters.size()>0)
                {
                      Iterator iter = parameters.keySet().iterator();
                      while(iter.hasNext())
                      {
                                String key = (String)iter.next();
                                String value = (String)parameters.get(key);

                                // Each Param is a direct child of the group element and carries
                                // name and value attributes.
                                Element param = XMLHelper.createElement(document, "Param", groupCheck);

                                param.setAttribute("name", key);
                                param.setAttribute("value", value);
                       }

                }

                if(customOptionsInst!=null)
                {
                        Element customOptions = XMLHelper.createElement(document, "CustomOptions", groupCheck);
                        customOptions.setAttribute("handlerClassName", customOptionsInst.getCustomOptionsHandlerClass());
                        // The custom options XML goes into a CDATA section, so its markup is
                        // carried as text inside CustomOptions.
                        XMLHelper.createCDataNode(document, customOptionsInst.getCustomOptionsXML(), customOptions);
                }

   }





   public void setParameters(HashMap parameters)
   {
        this.parameters = parameters;
   }

   public HashMap getParameters()
   {
        return parameters;
   }

   public void setSourceDbInfo(DatabaseInfo sourceDbInfo)
   {
	this.sourceDbInfo = sourceDbInfo;
   }

   public DatabaseInfo getSourceDbInfo()
   {
	return this.sourceDbInfo;
   }

   public void setTargetDbInfo(DatabaseInfo targetDbInfo)
   {
        this.targetDbInfo = targetDbInfo;
   }

   public DatabaseInfo getTargetDbInfo()
   {
        return this.targetDbInfo;
   }

   public void setAsmInfo(DatabaseInfo asmInfo)
   {
	this.asmInfo = asmInfo;
   }

   public DatabaseInfo getAsmInfo()
   {
	return this.asmInfo;
   }

   public void setInfoHandlerMap(Hashtable<String, IInformationHandler> infoHandlerMap)
   {
	this.infoHandlerMap = infoHandlerMap;
   }

   public Hashtable<String, IInformationHandler> getInfoHandlerMap()
   {
	return this.infoHandlerMap;
   }

   public void setInformationCheckName(String informationCheckName)
   {
 	this.informationCheckName = informationCheckName;
   }

   public String getInformationCheckName()
   {
	return this.informationCheckName;
   }

   public void setInformationStepClass(String informationStepClass)
   {
	this.informationStepClass = informationStepClass;
   }

   public String getInformationStepClass()
   {
	return this.informationStepClass;
   }


  }
