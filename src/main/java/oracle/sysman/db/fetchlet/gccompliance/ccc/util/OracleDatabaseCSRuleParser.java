package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.CSRuleParser;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.FacetType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.FacetsType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.OptionType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.OptionsType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.PatternsType;
import oracle.sysman.gcagent.common.StringUtils;

/**
 * Parses the rules of the compliance standards associated with an Oracle
 * database target, separating SQL query statement rules from the others.
 */
public class OracleDatabaseCSRuleParser extends CSRuleParser
{

	private List <CCCRuleType> sqlQueryCCCRules;
	
	private List <CCCRuleType> otherCCCRules; 
	
	private Set<String> csGUIDs; 
	
	/**
	 * Stays true unless some rule's option turns it off.
	 */
	private boolean ignoreOldEvents = true;

	public OracleDatabaseCSRuleParser(CCCFilePathProvider cccFiles,
			String xsdDirName,  String targetType,
			String targetHashKey, boolean isValidateXmlSchema,JAXBContext m_csRuleJAXBContext)  throws CCCException
	{
		super(cccFiles, xsdDirName, targetType, targetHashKey, isValidateXmlSchema,m_csRuleJAXBContext);

	}
	
	
	
      /**
       * This method sorts the rules read during initialization. SQL query statement
       * rules are kept apart; every other rule is checked for validity: it should have
       * at least one facet, and each facet at least one non-empty included pattern.
       * The standard GUIDs and the ignore-rule-events option are collected as well.
       */
	public void parse () throws CCCException
	{
		
		sqlQueryCCCRules = new ArrayList <CCCRuleType> ();
		
		otherCCCRules = new ArrayList <CCCRuleType> ();
		
		csGUIDs = new HashSet <String> ();
		
		List <CCCRuleType> CCCRuleList = this.cccRules.getCCCRule();

		for(int i = 0; i< CCCRuleList.size(); i++)
		{
			CCCRuleType cccRuleType = CCCRuleList.get(i);

			String entityType = cccRuleType.getEntityType();
			
			if("oracle_database_sqlquery_statement".equals(entityType))
			{
				sqlQueryCCCRules.add(cccRuleType);
				continue;
			}
			

			// Throws on the first invalid rule, so one bad rule aborts the whole parse and leaves
			// the lists partly filled. SQL query statement rules skip this check and the GUID and
			// option collection.
			isCCCRuleValid(cccRuleType);
			
			String csGUID = cccRuleType.getCSGUID();
			
			// The set ignores duplicates anyway, so the contains test only saves an add; a null
			// GUID is stored too.
			if(!csGUIDs.contains(csGUID))
			{
				csGUIDs.add(csGUID);
			}
			
			OptionsType optionsType = cccRuleType.getOptions();

			if(optionsType != null)
			{
				List <OptionType> optionTypes = optionsType.getOption();

				if(optionTypes != null)
				{
					for(int j = 0; j< optionTypes.size(); j++)
					{
						OptionType optionType = optionTypes.get(j);

						String optionName = optionType.getName();
						
						// Once any rule sets odb_ignore_rule_events to anything other than "true"
						// (case-insensitive), the flag stays false, because the condition stops
						// re-reading the option; a later "true" cannot turn it back on. With no
						// such option anywhere it keeps its initial true.
						if("odb_ignore_rule_events".equals(optionName)&& ignoreOldEvents)
						{
							ignoreOldEvents = Boolean.valueOf(optionType.getValue());
						}
						
						
					}
					
				}
				
	
			}
			
			otherCCCRules.add(cccRuleType);
			
	
		}
    
		// The parsed rule set is dropped after sorting, so parse can run only once per instance: a
		// second call would dereference null.
		this.cccRules = null;
	}
	
	public boolean isCCCRuleValid(CCCRuleType cccRuleType) throws CCCException
	{
		String cccRuleGUID = cccRuleType.getCCCRULEGUID();

		FacetsType facetsType = cccRuleType.getFacets();

		if(facetsType == null)
		{
			throw new CCCException("No monitoring facet is defined for rule: "+ cccRuleGUID);
		}

		List<FacetType> facetTypes = facetsType.getFacet();

		// A facets element with no facet entries is rejected the same way as a missing one.
		if(facetTypes == null || facetTypes.size() ==0)
		{
			throw new CCCException("No monitoring facet is defined for rule: "+ cccRuleGUID);
		}
		
		int total = 0;
		
		for(FacetType facetType:facetTypes)
		{	
			isFacetValid(facetType);
	
			total++;
		}

			
			// Every facet that fails isFacetValid throws, so when the loop finishes total equals
			// the facet count, which the earlier check guarantees is at least one; this branch
			// does not fire.
			if(total == 0)
			{
				String message = "No valid monitoring facet is defined for rule: "+ cccRuleGUID;
				
				throw new CCCException(message);
			}
	
			return true;
		}
		
	      /**
	       * This method verifies that the facet defines at least one non-empty included pattern.
	       * @param facetType
	       * @return true if the facet is valid
	       * @throws CCCException if the facet has no valid included pattern
	       */
		public boolean isFacetValid(FacetType facetType) throws CCCException
		{
			long facetID = facetType.getFacetID();
			
			String facetName = facetType.getFacetName();
			
			PatternsType patternsType = facetType.getPatterns();
			
			if (patternsType == null)
			{
				String message = "No pattern is defined for facetID {"+facetID+"}, facet name {"+facetName+"}";
				
				throw new CCCException(message);
			}
			
			List <PatternsType.Pattern> patternTypes = patternsType.getPattern();
			
			if(patternTypes ==null ||  patternTypes.isEmpty())
			{
				String message = "No pattern is defined for facetID {"+facetID+"}, facet name {"+facetName+"}";
				
				throw new CCCException(message);
			}
			
			Iterator<PatternsType.Pattern> it = patternTypes.iterator();
	        
	        int count = 0;
	        
	        while (it.hasNext()) 
	        {
	        	PatternsType.Pattern patternType = it.next();
	        	
	            boolean isIncluded = Boolean.valueOf(patternType.getIncluded());
	                       	
	            String pattern = patternType.getValue();
				
	        	

	            // A pattern counts only when its included flag parses as true (null or any text
	            // other than "true", case-insensitive, means false) and its value is not empty.
	            // Excluded patterns never make a facet valid on their own.
	            if( !StringUtils.isEmpty(pattern) &&  isIncluded )
	            {
	            	count ++;
	            }
	        }  
	         
	         if(count == 0)
	         {
	        		String message = "No valid include pattern is defined for facetID {"+facetID+"}, facet name {"+facetName+"}";
					
					throw new CCCException(message);
	         }


			return true;
		}
		
		/**
		 * The method returns the list of CCC rules other than the SQL query statement rules.
		 */
		public List <CCCRuleType> getCCCRules()
		{
			// Null until parse has run, as are the other getters' collections.
			return otherCCCRules;
		}


		public List<CCCRuleType> getSqlQueryCCCRules()
		{
			return sqlQueryCCCRules;
		}


		public Set<String> getCSGUIDs()
		{
			return csGUIDs;
		}
		
		public boolean isIgnoreOldEvents()
		{
			return ignoreOldEvents;
		}
}
