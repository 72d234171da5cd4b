package oracle.sysman.wlm.client;

/**
 * Per-document-type metadata, built from one row of docSet. Fields are package-visible and
 * immutable; several may be null for a type whose row holds null there.
 */
public class WLMDocInfo {

	private static final String genBase = "oracle.wlm.schemas";
	private static final String xmlBase = "oracle.sysman.wlm.xml";
	/**
	 * Ends with a dot so table entries can append a package suffix, e.g. "oracle.wlm.schemas." +
	 * "entity" gives "oracle.wlm.schemas.entity".
	 */
	private static final String schemaDir = genBase +".";
	
	final WLMDocumentType docType;
	final String version;
	final String objectFactory;
	final public String instancePath;
	final String JAXBClassName;
	final String libClassName;
	final String schemaPath;
	final String keySchemaPath;
	final String JAXB1ClassName;
	final String JAXB1InterfaceName;
	
	private WLMDocInfo( String typeName, String version, String objectFactory, String instancePath,
			String JAXBClassName, String libClassName, String schemaPath,
			String keySchemaPath,String JAXB1ClassName, String JAXB1InterfaceName) {
		// Matches the enum by its name; if no constant has that name, docType stays null rather
		// than failing.
		WLMDocumentType wdt=null;
		for ( WLMDocumentType dt : WLMDocumentType.values()) {
			if (dt.toString().equals(typeName)) {
				wdt = dt;
				break;
			}
		}
		this.docType=wdt;
		this.version=version;
		this.objectFactory=objectFactory;
		this.instancePath=instancePath;
		this.JAXBClassName=JAXBClassName;
		this.libClassName=libClassName;
		this.schemaPath=schemaPath;
		this.keySchemaPath=keySchemaPath;
		this.JAXB1ClassName = JAXB1ClassName;
		this.JAXB1InterfaceName = JAXB1InterfaceName;
	}
	
	/**
	 * Linear scan of docSet by enum name. Returns null when the type has no row, so callers must
	 * check. A type listed twice would resolve to its first row only.
	 */
	public static WLMDocInfo newInstance(WLMDocumentType docType ) {
		for (int i=0; i<docSet.length; i++) {
			String[] ent = docSet[i];
			if ( (docType.toString().equals(ent[0]))) {
				// Column order here must match the constructor parameters and the field list
				// below; swapping columns silently swaps paths.
				return new WLMDocInfo(ent[0],ent[1],ent[2],ent[3],ent[4],ent[5],ent[6],ent[7],ent[8],ent[9]);
			}
		}
		return null;
	}
	
	/* this is the table that drives the WLM LIB methods */
	
	/*Fields in the input string array represent the following.
	 * 1. Short name used to identify the WLMDocType
	 * 2. The version of the XSDs from which the JAXB binding classes have been genarated.
	 * 3. Object factory to be used for marshalling and unmarshalling the document.
	 * 4. The package in which the object factory resides.
	 * 5. The class that represents the toplevel element in the schema. (unmarshall to this)
	 * 6. The class that is created to represent a wlm document. (the WLMLibDocument)
	 * 7. The default location of the xsd. Useful in validation.
	 * 8. Keysets used for validation, curently it can be used only with policy set.
	 * 9. JAXB Implementation class
	 * 10. JAXB Interface*/
	final static String[][] docSet = {
			{"ClassifierSet", "v0_3", schemaDir+"classifierset.ObjectFactory", schemaDir+"classifierset", schemaDir+"classifierset.WLMClassifierSetType", xmlBase+".classifierset.ClassifierSet", schemaDir+"wlmcommon."+"WLM_Common.xsd", null,schemaDir+"classifierset.WLMClassifierSetImpl",schemaDir+"classifierset.WLMClassifierSet"},
			{"Entity", "v0_2", schemaDir+"entity.ObjectFactory",schemaDir+"entity", schemaDir+"entity.WLMEntityType",null,null, null,null,null},
			{"HistoricalData", "v0_2", schemaDir+"histdata.ObjectFactory",schemaDir+"histdata", schemaDir+"histdata.WLMHistDataType",xmlBase+".wlmhistdata.HistoricalData",schemaDir+"histdata."+"WLMHistData.xsd",null,schemaDir+"histdata.WLMHistDataImpl",schemaDir+"histdata.WLMHistData"},
			{"Metrics", "v0_6", schemaDir+"metrics.ObjectFactory",schemaDir+"metrics", schemaDir+"metrics.WLMMetricsType",xmlBase+".wlmmetrics.Metrics",schemaDir+"metrics."+"WLMMetrics.xsd",null,schemaDir+"metrics.WLMMetricsImpl",schemaDir+"metrics.WLMMetrics"},
			{"PolicySet", "v0_96", schemaDir+"policyset.ObjectFactory", schemaDir+"policyset", schemaDir+"policyset.WLMPolicySetType",xmlBase+".policyset.PolicySet", schemaDir+"wlmcommon."+"WLM_Common.xsd", schemaDir+"policyset."+"WLMPolicySetkey.xsd" ,schemaDir+"policyset.WLMPolicySetImpl", schemaDir+"policyset.WLMPolicySet"},
			{"Recommendations", "v0_9", schemaDir+"recommendations.ObjectFactory",schemaDir+"recommendations", schemaDir+"recommendations.WLMRecommendationsType",xmlBase+".recommendations.Recommendations",schemaDir+"recommendations."+"Recommendations.xsd",null,schemaDir+"recommendations.WLMRecommendationsImpl",schemaDir+"recommendations.WLMRecommendations"},
			{"ResourceAllocationInput", "v0_1", schemaDir+"resallocationinput.ObjectFactory",schemaDir+"resallocationinput", schemaDir+"resallocationinput.RescAllocInputType",xmlBase+".resallocationinput.ResourceAllocationInput",schemaDir+"resallocationinput."+"RescAllocSet.xsd",null,schemaDir+"resallocationinput.RescAllocInputImpl",schemaDir+"resallocationinput.RescAllocInput"},
			{"ResourceAllocationSet", "v0_3", schemaDir+"resallocationset.ObjectFactory",schemaDir+"resallocationset", schemaDir+"resallocationset.RescAllocSetType",xmlBase+".rescallocset.ResourceAllocationSet",schemaDir+"resallocationset."+"RescAllocSet.xsd",null,schemaDir+"resallocationset.RescAllocSetImpl",schemaDir+"resallocationset.RescAllocSet"},
			{"Status", "v0_4", schemaDir+"status.ObjectFactory",schemaDir+"status", schemaDir+"status.WLMSystemStatusType",xmlBase+".status.Status",schemaDir+"status."+"WLMStatus.xsd",null,schemaDir+"status.WLMSystemStatusImpl",schemaDir+"status.WLMSystemStatus"},
			{"WhatIfOutput", "v0_3", schemaDir+"whatifoutput.ObjectFactory",schemaDir+"whatifoutput", schemaDir+"whatifoutput.WhatIfResultsType",xmlBase+".whatifoutput.WhatIfOutput",schemaDir+"whatifoutput."+"WhatIf_Output.xsd",null,schemaDir+"whatifoutput.WhatIfResultsImpl",schemaDir+"whatifoutput.WhatIfResults"},
			{"WhatIfInput", "v0_1", schemaDir+"whatifinput.ObjectFactory",schemaDir+"whatifinput", schemaDir+"whatifinput.WhatIfInputType",xmlBase+".whatifinput.WhatIfInput",schemaDir+"wlmcommon."+"WLM_Common.xsd",null,schemaDir+"whatifinput.WhatIfInputImpl",schemaDir+"whatifinput.WhatIfInput"}
		};
	
}
