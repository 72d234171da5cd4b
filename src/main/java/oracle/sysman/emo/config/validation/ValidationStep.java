/*
 * Builds the XML request for one validation group and reads that group's results back from a
 * result document. Setters fill the request state: flags, source, target and ASM database info,
 * PDB entries, dump type, task id filters, parameters and custom options. createChildren then
 * writes all of it under one ValidationGroupCheck element. parseDocument finds the indexed
 * ValidationGroupResult, turns each ValidationTaskResultSet into a ValidationResultSet through
 * parseValidationResultSet, and hands any ReturnValue text to InformationParser together with the
 * info handler map. Each parse replaces groupResult, so getGroupResult reflects only the latest
 * call, and validationName should be set before parsing because it is copied into the new result.
 */
package oracle.sysman.emo.config.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.info.InformationParser;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A validation step whose fields describe the request and whose groupResult holds the parsed
 * outcome; fields stay null or false until their setter is called.
 */
public class ValidationStep extends BaseStep
{
	/**
	 * Written as the validationGroupName attribute of the request and copied into every
	 * ValidationGroupResult created by parseDocument.
	 */
	protected String validationName = null;
	/**
	 * Written as an attribute only when non-null and not blank after trimming; the same rule
	 * applies to validationStepClass.
	 */
	protected String validationGroupClass = null;
	protected String validationStepClass = null;
	protected IInformationHandler validationInfoHandler = null;

	/**
	 * All three flags are always written as explicit "true" or "false" attributes, so an unset
	 * flag still appears as "false".
	 */
	protected boolean fixup = false;
	protected boolean ignoreWarnings = false;
    protected boolean continueOnError = false;

	/**
	 * Required by createChildren, which calls methods on it without a null check; targetDbInfo,
	 * asmInfo and dumpTypeInfo are optional and skipped when null.
	 */
	protected DatabaseInfo sourceDbInfo = null;
	protected PDBInfo m_pdbInfo = null;
	protected DatabaseInfo targetDbInfo = null;
	protected DatabaseInfo asmInfo = null;
    protected DumpTypeInfo dumpTypeInfo = null;
    
    // PDB info list
    protected List<PDBInfo> pdbInfos = null;
    
	private ArrayList nodeList = null;
	private ArrayList serverpoolList = null;

	// Validation task ids to run; when empty, no filter is written
	protected ArrayList validationTaskIds = null; 
	
	// Validation task ids to skip
	protected ArrayList skipIds = null;
	
	// Validation task ids to run fixups for
	protected ArrayList fixupIds = null;
	
	// Specifies information IDs to pass values into the library.
	protected ArrayList infoIds = null;

	// Hashtable to store information valued with IDs
	protected Hashtable<String, IInformationHandler> infoHandlerMap = null;
	
	/**
	 * Each entry becomes one Param element; keys and values are cast to String, so entries of any
	 * other type fail with ClassCastException during createChildren.
	 */
	protected HashMap parameters = null;
	/**
	 * When set, its handler class name and XML are written into a CustomOptions element.
	 */
	protected ICustomOptions customOptionsInst = null;
	
	/**
	 * Replaced with a fresh instance at the start of every parseDocument call.
	 */
	private ValidationGroupResult groupResult = null;
	
	private static final String MESSAGE = "Message";
	private static final String DETAIL = "Detail";
	private static final String CAUSE = "CAUSE";
	private static final String ACTION = "ACTION";
	
	/**
	 * Loaded once when the class is first used, for the client locale at that moment.
	 */
	private static ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());


	public ValidationStep(String v_step)
	{
		// construct this step with the step name
		super(v_step);
	}

	public String toXML() throws StepExecutionException
	{
		// Nothing extra to serialize here; subclasses with extra
		// data will have to override this.
		return "";
	}

	protected String getSchemaLocation()
	{
		return "http://www.oracle.com/rconfig /oracle/sysman/assistants/rconfig/parser/validation.xsd";
	}

	/**
	 * XPath positions start at 1, so this reads the first ValidationGroupResult in the document.
	 */
	public void parseDocument(Document source) throws StepExecutionException
	{
		parseDocument(source,1);
	}

	/**
	 * Every lookup uses an absolute path from the document root with the same group index, so only
	 * children of that one group are read.
	 */
	public void parseDocument(Document source, int validationGroupIndex) throws StepExecutionException
	{
		try
		{
			// The result is replaced before the lookup, so a missing group leaves an empty result
			// that carries only the name, not the results of an earlier parse.
			groupResult = new ValidationGroupResult();
			groupResult.setValidationName(validationName);

			// xpath and _xpBase are fields reset on each call, so they always match the latest
			// parse.
			xpath = XPathFactory.newInstance().newXPath();

			_xpBase = "/RConfig";

			// For index 2 this yields /RConfig/RConfigValidationResult/ValidationGroupResult[2].
			String xpValidationGroup = _xpBase +
				"/RConfigValidationResult/ValidationGroupResult[" + validationGroupIndex + "]";

			Node groupNode = (Node)xpath.evaluate(xpValidationGroup, source.getDocumentElement(), XPathConstants.NODE);

			// A missing group returns silently: status and fixable stay unset and no exception is
			// raised.
			if (groupNode == null)
				return;

			groupResult.setStatus(((Element)groupNode).getAttribute("status"));
			// getAttribute gives an empty string for an absent attribute, and Boolean.parseBoolean
			// returns true only for a case-insensitive "true", so absent or other values mean
			// false.
			groupResult.setFixable(Boolean.parseBoolean(((Element)groupNode).getAttribute("fixable")));
			
			String xpValidationResultSets = _xpBase +
				"/RConfigValidationResult/ValidationGroupResult[" + validationGroupIndex +
				"]/ValidationTaskResultSet";

			NodeList nodes = (NodeList)xpath.evaluate(xpValidationResultSets,
							source.getDocumentElement(),
							XPathConstants.NODESET);

			// A path with no matches gives an empty list, so the loop below simply runs zero
			// times.
			if (nodes == null)
				return;

			for (int i = 0; i < nodes.getLength(); i++)
			{
				parseValidationResultSet(groupResult, (Element)nodes.item(i));
			}

			String returnValPath = _xpBase +
				"/RConfigValidationResult/ValidationGroupResult[" + validationGroupIndex +
				"]/ReturnValue";

			// The ReturnValue is first fetched as a node to test presence, because the STRING
			// evaluation below would yield "" both for a missing node and for an empty one.
			Node returnVal = (Node) xpath.evaluate(returnValPath,
							source.getDocumentElement(),
							XPathConstants.NODE);

			if (returnVal == null)
				return;

			parseReturnValue((String) xpath.evaluate(returnValPath,
								source.getDocumentElement(),
								XPathConstants.STRING));
		}
		catch (Exception e)
		{
			// Any failure, including a ClassCastException from the Element casts in parsing,
			// reaches the caller as a StepExecutionException.
			throw new StepExecutionException(e);
		}
	}

	/**
	 * Hands the ReturnValue text and the map given to setInfoHandlerMap to InformationParser,
	 * which matches information ids in the text against that map.
	 */
	protected void parseReturnValue(String returnValue)
	{
		// Parse Information XML to get values of Information IDs
		InformationParser parser = new InformationParser();
		parser.parseInformation(returnValue, getInfoHandlerMap());
	}

	/**
	 * The groupNode parameter is a ValidationTaskResultSet element, not the group element; its
	 * child elements are dispatched by name and unknown names are ignored.
	 */
	protected void parseValidationResultSet(ValidationGroupResult groupResult, Element groupNode)
	{
		// Parse ValidationResultSet here.
		ValidationResultSet resultSet = new ValidationResultSet();
		// The set is added to the group before it is filled, so it stays in the list even if a
		// later cast fails partway.
		groupResult.getValidationTaskResults().add(resultSet);

		resultSet.setStatus(groupNode.getAttribute("status"));
		resultSet.setFixable(Boolean.parseBoolean(groupNode.getAttribute("fixable")));
		resultSet.setTaskID(groupNode.getAttribute("taskID"));

		NodeList childNodes = groupNode.getChildNodes();

		for (int i = 0; i < childNodes.getLength(); i++)
		{
			// Every child is cast to Element, so the input must contain only element children; a
			// whitespace text node between elements would throw here.
			Element childNode = (Element)childNodes.item(i);
			if (childNode.getNodeName().equals("ValidationTaskDescription"))
			{
				resultSet.setValidationDescription(childNode.getTextContent());
				resultSet.setValidationDescriptionID(childNode.getAttribute("id"));
			}
			else if (childNode.getNodeName().equals("ValidationMessages"))
			{
				// A new list is built per ValidationMessages element, so if several appear, the
				// last one replaces the earlier lists through the setter.
				ArrayList validationMessages = new ArrayList();

				NodeList messages = childNode.getChildNodes();

				for (int m = 0; m < messages.getLength(); m++)
				{
					Element message = (Element)messages.item(m);
					
					Message msg = new Message();
					
					// getElementsByTagName searches all descendants and the first match is used;
					// without a Message descendant the whole text of the element is taken, which
					// also includes the text of any nested CAUSE, ACTION or Detail.
					if(message.getElementsByTagName("Message").getLength() > 0)
					{
						msg.setMessage(message.getElementsByTagName("Message").item(0).getTextContent());
					}
					else
					{
						msg.setMessage(message.getTextContent());
					}
					
					if(message.getElementsByTagName("CAUSE").getLength() > 0)
					{
						msg.setCause(message.getElementsByTagName("CAUSE").item(0).getTextContent());
					}
					
					if(message.getElementsByTagName("ACTION").getLength() > 0)
					{
						msg.setAction(message.getElementsByTagName("ACTION").item(0).getTextContent());
					}
					
					if(message.getElementsByTagName("Detail").getLength() > 0)
					{
						msg.setDetail(message.getElementsByTagName("Detail").item(0).getTextContent());
					}

					msg.setMessageID(message.getAttribute("id"));
					// The message's type attribute is stored as its status.
					msg.setStatus(message.getAttribute("type"));

					validationMessages.add(msg);
				}

				resultSet.setValidationMsgs(validationMessages);
			}
			else if (childNode.getNodeName().equals("ValidationNodeResult"))
			{
				// Node result messages keep only their plain text, id and type; no Message, CAUSE,
				// ACTION or Detail children are read here.
				ValidationNodeResult nodeResult = new ValidationNodeResult();
				nodeResult.setStatus(childNode.getAttribute("status"));

				ArrayList outputMsgs = new ArrayList();

				NodeList messages = childNode.getChildNodes();

				for (int m = 0; m < messages.getLength(); m++)
				{
					Element message = (Element)messages.item(m);

					Message msg = new Message();

					msg.setMessage(message.getTextContent());
					msg.setMessageID(message.getAttribute("id"));
					msg.setStatus(message.getAttribute("type"));

					outputMsgs.add(msg);
				}

				nodeResult.setOutputMsgs(outputMsgs);

				// Results are keyed by the node attribute, so two results for the same node name
				// keep only the later one.
				resultSet.getNodeResultMap().put(childNode.getAttribute("node"), nodeResult);
			}
			else if (childNode.getNodeName().equals("FixDetails"))
			{
				// This local variable hides the fixup field within this block.
				FixupDetail fixup = new FixupDetail();

				fixup.setFixupStatus(childNode.getAttribute("status"));
				fixup.setFixupDescriptionID(childNode.getAttribute("descID"));

				NodeList fixupChildNodes = childNode.getChildNodes();

				for (int j = 0; j < fixupChildNodes.getLength(); j++)
				{
					Element fixupChildNode = (Element)fixupChildNodes.item(j);

					// Only Description and FixOutput children are read; a repeated child
					// overwrites the value set by the earlier one.
					if (fixupChildNode.getNodeName().equals("Description"))
					{
						fixup.setFixupDescription(fixupChildNode.getTextContent());
					}
					else if (fixupChildNode.getNodeName().equals("FixOutput"))
					{
						fixup.setFixupOutput(fixupChildNode.getTextContent());
					}
				}

				// If a result set has several FixDetails elements, the last one parsed is kept.
				resultSet.setFixupDetail(fixup);
			}
		}
	}

	/**
	 * Appends one ValidationGroupCheck element under parentElement and fills it in a fixed order:
	 * attributes, database homes, instance info, PDBs, dump type, ASM, host or pool list, id
	 * lists, parameters, custom options.
	 */
	protected void createChildren(Document document, Element parentElement) throws StepExecutionException
	{
		Element groupCheck = XMLHelper.createElement(document, "ValidationGroupCheck", parentElement);

		groupCheck.setAttribute("validationGroupName", validationName);
		
		if (validationGroupClass != null && !validationGroupClass.trim().equals(""))
		{
			groupCheck.setAttribute("validationGroupClass", validationGroupClass);
		}
		
		if (validationStepClass != null && !validationStepClass.trim().equals(""))
		{
			groupCheck.setAttribute("validationStepClass", validationStepClass);
		}

		if (isFixup())
		{
			groupCheck.setAttribute("fixup", "true");
		}
		else
		{
			groupCheck.setAttribute("fixup", "false");
		}
		
		if(isContinueOnError())
		{
			groupCheck.setAttribute("continueOnError", "true");
		}
		else
		{
			groupCheck.setAttribute("continueOnError", "false");
		}

		if (isIgnoreWarnings())
		{
			groupCheck.setAttribute("ignoreWarnings", "true");
		}
		else
		{
			groupCheck.setAttribute("ignoreWarnings", "false");
		}

		// Create source db home element
		Element sourceDBHome = XMLHelper.createElement(document, "SourceDBHome", groupCheck);
		// The source database info must be set before this call; it is dereferenced without a null
		// check.
		XMLHelper.createTextNode(document, getSourceDbInfo().getDbHome(), sourceDBHome);

		// Create target db home element
		if (getTargetDbInfo() != null)
		{
			Element targetDbHome = XMLHelper.createElement(document, "TargetDBHome", groupCheck);
			XMLHelper.createTextNode(document, getTargetDbInfo().getDbHome(), targetDbHome);
		}

		// The instance element is written when either the SID or the global name is known, even if
		// the other one is null.
		if (getSourceDbInfo().getDbSid() != null || getSourceDbInfo().getGdbName() != null)
		{
			// Any type other than 1 or 2 leaves dbType null, and null is what gets passed on.
			String dbType = null;

			// 1 = RAC, 2 = SIHA
			if (getSourceDbInfo().getDbType() == 1)
			{
				dbType = "dbTypeRAC";
			}
			else if (getSourceDbInfo().getDbType() == 2)
			{
				dbType = "dbTypeSIHA";
			}
			
			createInstanceElement(document, "SourceDBInfo", dbType, getSourceDbInfo().getDbSid(),
								  getSourceDbInfo().getGdbName(), getSourceDbInfo().getDbUniqueName(),
								  getSourceDbInfo().getCreds(), null, false, groupCheck);
		}

		// Add a <PDBInfo name=""/> element for each named PDB
		if(getPdbInfos() != null)
		{
			// A PDB with a null name is skipped entirely, including its admin credentials.
			for(PDBInfo pdbIn : getPdbInfos() )
			{
				if(pdbIn.getPdbName() != null)
				{
					Element pdbInfo = XMLHelper.createElement(document, "PDBInfo", groupCheck);
					pdbInfo.setAttribute("name", pdbIn.getPdbName());
					
					// Create PDB admin element with the admin user and password
					if(pdbIn.getPdbAdminName() != null && !pdbIn.getPdbAdminName().equalsIgnoreCase("") && pdbIn.getPdbAdminPassword() != null && !pdbIn.getPdbAdminPassword().equalsIgnoreCase("") )
					{
						Element pdbAdmin = XMLHelper.createElement(document, "PDBAdmin", pdbInfo);
						Element user = XMLHelper.createElement(document, "User", pdbAdmin);
						XMLHelper.createTextNode(document, pdbIn.getPdbAdminName(), user);
						
						Element pdbAdminPass = XMLHelper.createElement(document, "Password", pdbAdmin);
						pdbAdminPass.setAttribute("encrypted", "false");
						// A CDATA section keeps characters such as < or & in the password from
						// being treated as markup.
						CDATASection cdata = document.createCDATASection(pdbIn.getPdbAdminPassword());
						pdbAdminPass.appendChild(cdata);
					}
				}
			}
		}		

        if (getDumpTypeInfo() != null)
        {
        	Element dumpType = XMLHelper.createElement(document, "DumpType", groupCheck);
        	dumpType.setAttribute("type", getDumpTypeInfo().getDumpType());
        	
        	// The type comparison ignores case; TAR adds ArcLocation, MDXML adds PDBTemplate, RMAN
        	// may add both RmanBackup and PDBTemplate, and any other type writes only the type
        	// attribute.
        	if("TAR".equalsIgnoreCase(getDumpTypeInfo().getDumpType()))
        	{
        		if (getDumpTypeInfo().getArcLocation() != null && !getDumpTypeInfo().getArcLocation().equalsIgnoreCase(""))
        		{
        			Element arcLocation = XMLHelper.createElement(document, "ArcLocation", dumpType);
        			arcLocation.setAttribute("location", getDumpTypeInfo().getArcLocation());
        		}
        	}
        	else if("MDXML".equalsIgnoreCase(getDumpTypeInfo().getDumpType()))
        	{
        		if (getDumpTypeInfo().getPdbTemplate() != null && !getDumpTypeInfo().getPdbTemplate().equalsIgnoreCase(""))
        		{
        			Element mdxmlLocation = XMLHelper.createElement(document, "PDBTemplate", dumpType);
        			mdxmlLocation.setAttribute("location", getDumpTypeInfo().getPdbTemplate());
        		}
        	}
        	else if("RMAN".equalsIgnoreCase(getDumpTypeInfo().getDumpType()))
        	{
        		// Each RMAN child is written on its own, so either, both or neither may appear
        		// depending on which locations are non-empty.
        		if(getDumpTypeInfo().getRmanFileSet() != null && !getDumpTypeInfo().getRmanFileSet().equalsIgnoreCase(""))
        		{
        			Element dfbLocation = XMLHelper.createElement(document, "RmanBackup", dumpType);
        			dfbLocation.setAttribute("location", getDumpTypeInfo().getRmanFileSet());
        		}
				if(getDumpTypeInfo().getPdbTemplate() != null && !getDumpTypeInfo().getPdbTemplate().equalsIgnoreCase(""))
				{
					Element tmpltLocation = XMLHelper.createElement(document, "PDBTemplate", dumpType);
					tmpltLocation.setAttribute("location", getDumpTypeInfo().getPdbTemplate());
				}

        	}
        }        
        
		if (getAsmInfo() != null)
		{
			Element targetASMHome = XMLHelper.createElement(document, "TargetASMHome", groupCheck);
			XMLHelper.createTextNode(document, getAsmInfo().getDbHome(), targetASMHome);

			// Without a SID only the ASM home is written and no ASMInfo element follows.
			if (getAsmInfo().getDbSid() != null)
			{
				createInstanceElement(document, "ASMInfo", getAsmInfo().getDbSid(), null,
									  null, getAsmInfo().getCreds(), null, false, groupCheck);
			}
		}

		// At most one list is written, checked in this order: existing server pools first, then
		// new server pools, then hosts.
		if (_serverPoolItemlist != null)
		{
			Element serverPoollist = XMLHelper.createElement(document, "ServerPoolList", groupCheck);

			createServerPoolList(document, serverPoollist);
		}
		else if (_newServerPoolItemlist != null)
		{
			Element serverPoollist = XMLHelper.createElement(document, "ServerPoolList", groupCheck);

			createNewServerPoolList(document, serverPoollist);
		}
		else if (_hostItemlist != null)
		{
			Element nodelist = XMLHelper.createElement(document, "NodeList", groupCheck);

			createNodeList(document, nodelist);
		}

		// Each id list is written only when non-empty, and every element is cast to String, so
		// non-String entries fail with ClassCastException.
		if (fixupIds != null && fixupIds.size() > 0)
		{
			Element fixupIdsNode = XMLHelper.createElement(document, "FixupIDs", groupCheck);

			for (int i = 0; i < fixupIds.size(); i++)
			{
				Element id = XMLHelper.createElement(document, "ValidationTaskID", fixupIdsNode);

				XMLHelper.createTextNode(document, (String)fixupIds.get(i), id);
			}
		}

		if (skipIds != null && skipIds.size() > 0)
		{
			Element skipIdsNode = XMLHelper.createElement(document, "SkipIDs", groupCheck);

			for (int i = 0; i < skipIds.size(); i++)
			{
				Element id = XMLHelper.createElement(document, "ValidationTaskID", skipIdsNode);

				XMLHelper.createTextNode(document, (String)skipIds.get(i), id);
			}
		}

		// If validation task ids are set, include them in the ValidationGroupCheck node
		if (validationTaskIds != null && validationTaskIds.size() > 0)
		{
			Element validationIds = XMLHelper.createElement(document, "ValidationIDs", groupCheck);

			for (int i = 0; i < validationTaskIds.size(); i++)
			{
				Element id = XMLHelper.createElement(document, "ValidationTaskID", validationIds);

				XMLHelper.createTextNode(document, (String)validationTaskIds.get(i), id);
			}
		}

		if (infoIds != null && infoIds.size() > 0)
		{
			Element infoIdsElem = XMLHelper.createElement(document, "InformationIDs", groupCheck);

			for (int i = 0; i < infoIds.size(); i++)
			{
				Element id = XMLHelper.createElement(document, "InformationID", infoIdsElem);

				XMLHelper.createTextNode(document, (String)infoIds.get(i), id);
			}
		}

		// HashMap iteration order is undefined, so the order of the Param elements can differ
		// between runs.
		if (parameters != null && parameters.size() > 0)
		{
			Iterator iter = parameters.keySet().iterator();

			while (iter.hasNext())
			{
				String key = (String)iter.next();
				String value = (String)parameters.get(key);

				Element param = XMLHelper.createElement(document, "Param", groupCheck);
				param.setAttribute("name", key);
				param.setAttribute("value", value);
			}
		}

		if (customOptionsInst != null)
		{
			Element customOptions = XMLHelper.createElement(document, "CustomOptions", groupCheck);
			// The handler class name is written as an attribute and the options XML as a CDATA
			// child, so the markup inside the options XML is kept as raw text.
			customOptions.setAttribute("handlerClassName", customOptionsInst.getCustomOptionsHandlerClass());

			XMLHelper.createCDataNode(document, customOptionsInst.getCustomOptionsXML(), customOptions);
		}
	}

	public void setIgnoreWarnings(boolean ignoreWarnings)
	{
		this.ignoreWarnings = ignoreWarnings;
	}

	public boolean isIgnoreWarnings()
	{
		return ignoreWarnings;
	}

    /**
     * @param continueOnError the continueOnError to set
     */
    public void setContinueOnError(boolean continueOnError)
    {
        this.continueOnError = continueOnError;
    }

    /**
     * @return the continueOnError
     */
    public boolean isContinueOnError()
    {
        return continueOnError;
    }
    
	public void setFixup(boolean fixup)
	{
		this.fixup = fixup;
	}

	public boolean isFixup()
	{
		return fixup;
	}

	// set validation task ids to execute
	public void setValidationTaskIds(ArrayList validationTaskIds)
	{
		this.validationTaskIds = validationTaskIds;
	}

	public ArrayList getValidationTaskIds()
	{
		return validationTaskIds;
	}
    
	public void setSkipIds(ArrayList skipIds)
	{
		this.skipIds = skipIds;
	}

	public ArrayList getSkipIds()
	{
		return skipIds;
	}

	public void setFixupIds(ArrayList fixupIds)
	{
		this.fixupIds = fixupIds;
	}

	public ArrayList getFixupIds()
	{
		return fixupIds;
	}

	public void setParameters(HashMap parameters)
	{
		this.parameters = parameters;
	}

	public HashMap getParameters()
	{
		return parameters;
	}

	public void setValidationStepClass(String validationStepClass)
	{
		this.validationStepClass = validationStepClass;
	}

	public String getValidationStepClass()
	{
		return validationStepClass;
	}

	/**
	 * @param pSourceDbInfo the sourceDbInfo to set
	 */
	public void setSourceDbInfo(DatabaseInfo pSourceDbInfo)
	{
		sourceDbInfo = pSourceDbInfo;
	}

	/**
	 * @return the sourceDbInfo
	 */
	public DatabaseInfo getSourceDbInfo()
	{
		return sourceDbInfo;
	}

	/**
	 * @param pTargetDbInfo the targetDbInfo to set
	 */
	public void setTargetDbInfo(DatabaseInfo pTargetDbInfo)
	{
		targetDbInfo = pTargetDbInfo;
	}

	/**
	 * @return the targetDbInfo
	 */
	public DatabaseInfo getTargetDbInfo()
	{
		return targetDbInfo;
	}

	/**
	 * @param pAsmInfo the asmInfo to set
	 */
	public void setAsmInfo(DatabaseInfo pAsmInfo)
	{
		asmInfo = pAsmInfo;
	}

	/**
	 * @return the asmInfo
	 */
	public DatabaseInfo getAsmInfo()
	{
		return asmInfo;
	}

	/**
	 * @param validationName the validationName to set
	 */
	public void setValidationName(String validationName)
	{
		this.validationName = validationName;
	}

	/**
	 * @return the validationName
	 */
	public String getValidationName()
	{
		return validationName;
	}

	public void setValidationGroupClass(String validationGroupClass)
	{
		this.validationGroupClass = validationGroupClass;
	}

	public String getValidationGroupClass()
	{
		return validationGroupClass;
	}

	/**
	 * Any value set here is discarded by the next parseDocument call.
	 */
	public void setGroupResult(ValidationGroupResult groupResult)
	{
		this.groupResult = groupResult;
	}

	public ValidationGroupResult getGroupResult()
	{
		return groupResult;
	}

	public void setCustomOptions(ICustomOptions options)
	{
		customOptionsInst = options;
	}

	/**
	 * @param validationInfoHandler the validationInfoHandler to set
	 */
	public void setValidationInfoHandler(IInformationHandler validationInfoHandler)
	{
		this.validationInfoHandler = validationInfoHandler;
	}

	/**
	 * @return the validationInfoHandler
	 */
	public IInformationHandler getValidationInfoHandler()
	{
		return validationInfoHandler;
	}

	public void setInfoIds(ArrayList infoIds)
	{
		this.infoIds = infoIds;
	}

	public ArrayList getInfoIds()
	{
		return infoIds;
	}

	/**
	 * @param pInfoHandlerMap the infoHandlerMap to set
	 */
	public void setInfoHandlerMap(Hashtable<String, IInformationHandler> pInfoHandlerMap)
	{
		infoHandlerMap = pInfoHandlerMap;
	}

	/**
	 * @return the infoHandlerMap
	 */
	public Hashtable<String, IInformationHandler> getInfoHandlerMap()
	{
		return infoHandlerMap;
	}
	
	/**
	 * @param m_pdbInfo the pdbInfo to set 
	 *  @deprecated - use setPdbInfos 
	 */
	@Deprecated
	public void setPdbInfo(PDBInfo m_pdbInfo)
	{
		// Replaces the whole PDB list with a new one-element list, dropping any PDBs set earlier
		// through setPdbInfos.
		pdbInfos = new ArrayList();
		pdbInfos.add(m_pdbInfo);
	}

	/**
	 * @return the pdbInfo
	 * @deprecated - use getPdbInfos
	 */
	@Deprecated
	public PDBInfo getPdbInfo()
	{
		// Returns only the first entry of the PDB list.
		return pdbInfos.get(0);
	}

	/**
	 * @param pDumpTypeInfo the dumpTypeInfo to set
	 */
	public void setDumpTypeInfo(DumpTypeInfo pDumpTypeInfo)
	{
		dumpTypeInfo = pDumpTypeInfo;
	}

	/**
	 * @return the dumpTypeInfo
	 */
	public DumpTypeInfo getDumpTypeInfo()
	{
		return dumpTypeInfo;
	}

	/**
	 * @param pdbInfos the pdbInfos to set
	 */
	public void setPdbInfos(List<PDBInfo> pdbInfos) {
		// The list is stored by reference, so later changes the caller makes to it show up in the
		// next createChildren call.
		this.pdbInfos = pdbInfos;
	}
	

	/**
	 * @return the pdbInfos
	 */
	public List<PDBInfo> getPdbInfos() {
		return pdbInfos;
	}
}
