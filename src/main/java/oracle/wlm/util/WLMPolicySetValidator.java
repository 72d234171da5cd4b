package oracle.wlm.util;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.wlm.common.log.WLMLogger;
import oracle.wlm.schemas.policyset.CAMDomainType;
import oracle.wlm.schemas.policyset.CRSClusterType;
import oracle.wlm.schemas.policyset.DBClassifierType;
import oracle.wlm.schemas.policyset.EntryPtSetType;
import oracle.wlm.schemas.policyset.PerfClassType;
import oracle.wlm.schemas.policyset.PerfPolicyType;
import oracle.wlm.schemas.policyset.SPDOverrideType;
import oracle.wlm.schemas.policyset.SPDirectiveType;
import oracle.wlm.schemas.policyset.SvrPoolType;
import oracle.wlm.schemas.policyset.SysStructureType;
import oracle.wlm.schemas.policyset.TierType;
import oracle.wlm.schemas.policyset.WLMPolicySet;
import oracle.wlm.schemas.policyset.WorkReqClassType;
import oracle.wlm.schemas.wlmcommon.PerfObjectiveType;

/**
 * Checks a parsed policy set for cross-references and limits the schema itself does not enforce.
 * Each check returns an empty string when it passes, or one message per problem, each preceded by
 * BREAK_LINE, so the results can be concatenated and tested only by total length.
 */
public class WLMPolicySetValidator
{
    // Class attributes    
    /** Max size for the DB classifier estimate */
    public static final int                  MAX_VARCHAR_LENGTH       = 4000;

    /** {@code BREAK_LINE} is the system line separator followed by a tab */
    public static final String               BREAK_LINE = System.getProperty("line.separator") + "\t";
    
    // Class members
    private final String                     m_dbTier                 = "DBTier";
    private final String                     m_asTier                 = "ASTier";
    private final String                     m_cluster                = "CRSCluster";
    private final String                     m_domain                 = "CAMDomain";
    /**
     * Holds only upper-case names, because verifyDBParamName upper-cases the input before the
     * lookup, so "module" and "Module" are both accepted.
     */
    private final Set<String>                m_dbClassifierParamNames = new HashSet<String>()
                                                                      {
                                                                          private static final long serialVersionUID = 1L;
                                                                          {
                                                                              add("SERVICE_NAME");
                                                                              add("MODULE");
                                                                              add("ACTION");
                                                                              add("USER");
                                                                              add("PROGRAM");
                                                                          }
                                                                      };
    // Operators
    private static enum Operator
    {
        /**
         * Matching is case-insensitive through isValid, so "inSet" and "notInSet" are accepted.
         * constructDbClassifier also compares case-insensitively against the name "INSET", so
         * "inSet" encodes as logic 1 there.
         */
        INSET, NOTINSET;

        /**
         * Returns true if a given string is a valid operator, false otherwise
         * 
         * @param op -- the operator
         */
        public static boolean isValid(String op)
        {
            // valueOf throws IllegalArgumentException for an unknown name, which is mapped to
            // false here. A null op throws NullPointerException from toUpperCase and is not
            // caught.
            try
            {
                valueOf(op.toUpperCase());
                return true;
            }
            catch (IllegalArgumentException iae)
            {
                return false;
            }
        }
    }

    // Class methods
    /**
     * Constructs String representation for DBClassifier
     * 
     * @param pcName perf class name
     * @param wrcName work req class name
     * @param dbExpr list of DBClassifierType expr
     * @param logger logger
     * 
     * @return String representation of DBClassifier
     */
    public static String constructDbClassifier(String pcName, String wrcName, 
                                               List<EntryPtSetType> dbExpr, 
                                               WLMLogger logger)
    {
        // This classifier string should never be more than MAX_VARCHAR_LENGTH chars long.
        final char comma     = ',';
        final char semicolon = ';';
        final char colon     = ':';
        final char pipe      = '|';

        // Any operator string that is not "INSET" (ignoring case) is encoded as 0,
        // including "NOTINSET" and any invalid operator.
        final String inset   = Operator.INSET.name();

        // Layout is "pc,wrc,N;" then per expression "param:logic:count:v1,v2,...,;" and a closing
        // "|". For example, pc "P", wrc "W", one expression USER INSET with values a and b gives
        // "P,W,1;USER:1:2:a,b,;|".
        StringBuilder classifier = new StringBuilder(pcName).append(comma)
                                                            .append(wrcName).append(comma)
                                                            .append(dbExpr.size()).append(semicolon);

        for (EntryPtSetType epst : dbExpr)
        {
            int logic         = (epst.getOperator().equalsIgnoreCase(inset)) ? 1 : 0;        
            // Values are counted after splitting on commas, so one XML value "a,b" counts as 2,
            // not 1.
            List<String> values  = getAllValues(epst.getParamValue());

            classifier.append(epst.getParamName()).append(colon)
                      .append(logic).append(colon)
                      .append(values.size()).append(colon);
            for (String currValue : values)
            {
                // Every value is followed by a comma, including the last one. A reader of this
                // string must tolerate the trailing comma before ';'.
                classifier.append(currValue).append(comma);
            }
            classifier.append(semicolon);
        }
        classifier.append(pipe);

        logger.log(WLMLogger.WLMLogLevel.FINER, "Classifier: <" + classifier + ">");

        // The string is built and logged in full before the check, so an oversized classifier
        // still shows up at FINER.
        if (classifier.length() > MAX_VARCHAR_LENGTH)
        {
            // verifyDBClassifierSize() looks only for this exception
            throw new IllegalArgumentException();
        }

        return classifier.toString();
    }

    /**
     * Returns all the values of a given list.  NB The input values may
     * contain spaces and delimeters
     * 
     * @param valList -- List of new values
     * @return       list of all the values 
     */
    public static List<String> getAllValues(List<String> valList) 
    {
       // Whitespace is stripped before splitting, so " a , b " gives [a, b]. An empty value or
       // ",," can still yield empty strings. A trailing comma is dropped by split, so "a," gives
       // [a].
       List<String> allValList = new ArrayList<String>();
        
       for (String val : valList)
       {
           // This also gets rid of any internal newlines too.
           String valNew = val.replaceAll("[ \t\n]", "");
           
           allValList.addAll(Arrays.asList(valNew.split(",")));
       }
       
       return allValList;
    }
   
    // Instance methods
    /**
     * Validates the policy set object.  If the Policy Set is not valid then
     * a WLMValidationException is thrown..
     * 
     * @param policySetObj -- Policy Set object
     * @param logger       -- logger
     * @param schemaDesc   -- Schema type
     * 
     * @throws WLMValidationException
     */
    void validatePolicySet(WLMPolicySet policySetObj, WLMLogger logger,
                              WLMSchemaHelper.WLMSchemaType schemaDesc)
    throws WLMValidationException
    {
        // A null object is reported with the generic schema message and no details, the same key
        // that is used for a failed validation below.
        if (policySetObj == null)
        {
            logger.log(WLMLogger.WLMLogLevel.SEVERE, "WLMValidator created null obj!!!");
            throw new WLMValidationException (
                    WLMValidator.WLMValidatorConst.DEFAULT_MESSAGE_KEY.value(),
                    new Object[] { schemaDesc.value() } );
        }

        // All checks run and their messages are collected before anything is thrown, so one
        // exception reports every problem rather than only the first one.
        StringBuilder st = new StringBuilder();
        // A missing SysStructure throws NullPointerException here, not WLMValidationException.
        SysStructureType sysStructure = policySetObj.getSysStructure();
        List<CRSClusterType> crsClusters = sysStructure.getCRSCluster();
        List<CAMDomainType> camDomains = sysStructure.getCAMDomain();
        List<TierType> dbTiers = policySetObj.getDBTier();
        List<TierType> asTiers = policySetObj.getASTier();
        List<PerfPolicyType> perfPolicys = policySetObj.getPerfPolicy();
        List<PerfClassType> perfClasses = policySetObj.getPerfClass();

        // The cluster, domain and tier maps are keyed by name. A duplicate name keeps only the
        // last entry's pool list, so earlier duplicates are not checked.
        Map<String, List<String>> crsClusterMap = getCRSClusterMap(crsClusters);
        Map<String, List<String>> camDomainMap = getCAMDomainMap(camDomains);
        Map<String, List<String>> dbSPDirectiveMap = getSPDirectiveMap(dbTiers);
        Map<String, List<String>> asSPDirectiveMap = getSPDirectiveMap(asTiers);
        
        // Verify check 1: Each DB classifier string does not exceed
        //                 MAX_VARCHAR_LENGTH characters.
        st.append(verifyDBClassifierSize(perfClasses, logger));     

        // Verify check 2: Verify that SPD min values are less than max values
        //                 within the tiers
        st.append(verifyValidSPDirectiveMinMaxSize(dbTiers, "Min_greater_SPDirective", m_dbTier));
        st.append(verifyValidSPDirectiveMinMaxSize(asTiers, "Min_greater_SPDirective", m_asTier));        

        // Verify check 3: Verify that SPD min values are less than max values
        //                 override within the perf objectives
        st.append(verifyValidSPOverrideMinMaxSize(perfPolicys));

        // Verify check 4: Operators, parameter names, and parameter values.
        st.append(verifyWorkReqClasses(perfClasses));

        // Verify check 6: Verify SpDOverride within Tiers
        //                 Make sure that each SPDOverride either contains a 
        //                 DBTier or ASTier which exists within DB/ASTier
        st.append(verifySPDOverrideInTier(perfPolicys, dbSPDirectiveMap, asSPDirectiveMap));

        // Verify check 7: Verify system structure: dbTiers
        st.append(verifyDBTierSysStructure(crsClusterMap, dbSPDirectiveMap));

        // Verify check 8: Verify system structure: asTiers
        st.append(verifyASTierSysStructure(camDomainMap, asSPDirectiveMap));

        // Verify check 9: The number of perfClasses equals the number
        // of perfObjectives
        st.append(verifyValidNumberPerfClassesPerfObjectives(perfPolicys, perfClasses));
        
        // Only the log carries the detailed messages. The exception itself gets only the schema
        // description.
        if (st.length() != 0)
        {
            String details = st.toString();            
            logger.log(WLMLogger.WLMLogLevel.SEVERE, getMessage("Validation_message") + details);
            throw new WLMValidationException (
                    WLMValidator.WLMValidatorConst.DEFAULT_MESSAGE_KEY.value(),
                    new Object[] { schemaDesc.value() } );
        }
    }
    
    /**
     * Get the CAMDomain
     *  
     * @param camDomains -- the CAMDomainTypes
     * @return
     */
    private Map<String, List<String>> getCAMDomainMap(List<CAMDomainType> camDomains)
    {
        Map<String, List<String>> domains = new HashMap<String, List<String>>();
        for (CAMDomainType c : camDomains)
        {
            List<String> list = new ArrayList<String>();
            List<SvrPoolType> svrPools = c.getSvrPool();
            for (SvrPoolType s : svrPools)
            {
                list.add(s.getName());
            }
            domains.put(c.getName(), list);
        }
        
        return domains;
    }

    /**
     * Get the CRSClusters
     *  
     * @param crsClusters -- the CRSClusterTypes
     * @return
     */
    private Map<String, List<String>> getCRSClusterMap(List<CRSClusterType> crsClusters)
    {
        Map<String, List<String>> clusters = new HashMap<String, List<String>>();
        for (CRSClusterType c : crsClusters)
        {
            List<String> list = new ArrayList<String>();
            List<SvrPoolType> svrPools = c.getSvrPool();
            for (SvrPoolType s : svrPools)
            {
                list.add(s.getName());
            }
            clusters.put(c.getName(), list);
        }
        
        return clusters;
    }
    
    /**
     * Get the tier's SPDirective
     * 
     * @param tier -- the TierType
     * @return
     */
    private Map<String, List<String>> getSPDirectiveMap(List<TierType> tier)
    {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        for (TierType tierType : tier)
        {
            List<SPDirectiveType> spDirectives = tierType.getSPDirective();
            List<String> list = new ArrayList<String>();
            for (SPDirectiveType spDirective : spDirectives)
            {
                list.add(spDirective.getSpRef());
            }
            
            map.put(tierType.getName(), list);
        }
        
        return map;
    }
    
    /**
     * Verify that the min size of each SPDirective within a tier does not
     * exceed its max size
     * 
     * @param tiers -- The TierType
     * @param msgKey -- the message key for output purpose
     * @param tier -- the tier for output purpose
     * @return
     */
    private String verifyValidSPDirectiveMinMaxSize(List<TierType> tiers, String msgKey, String tier)
    {
        StringBuilder st = new StringBuilder();
        for (TierType tierType : tiers)
        {
            String tierName = tierType.getName();
            List<SPDirectiveType> spDirectives = tierType.getSPDirective();
            for (SPDirectiveType spDirectiveType : spDirectives)
            {                
                BigInteger maxSize = spDirectiveType.getMaxSize();
                BigInteger minSize = spDirectiveType.getMinSize(); 
                // A max of -1 means the size is unbounded, so the min/max comparison is skipped. A
                // null min or max throws NullPointerException.
                if (maxSize.compareTo(BigInteger.valueOf(-1)) == 0)
                {
                    continue;
                }                
                if (minSize.compareTo(maxSize) > 0)
                {
                    st.append(BREAK_LINE);
                    st.append(getMessage(msgKey, tier, tierName, spDirectiveType.getSpRef(), 
                              minSize.toString(), maxSize.toString()));
                }                
            }
        }
        return st.toString();
    }

    /**
     * Verify that the min size delta of each SPDOverride does not exceed
     * its max size delta
     * @param perfPolicys -- the perfPolicy objects
     * @return
     */
    private String verifyValidSPOverrideMinMaxSize(List<PerfPolicyType> perfPolicys)
    {
        StringBuilder st = new StringBuilder();
        for (PerfPolicyType perfPolicy : perfPolicys)
        {
            List<SPDOverrideType> spdOverrides = perfPolicy.getSPDOverride();
            for (SPDOverrideType spdOverride : spdOverrides)
            {              
                BigInteger maxSize = spdOverride.getMaxSizeDelta();
                BigInteger minSize = spdOverride.getMinSizeDelta();  
                // A max delta of -1 is treated as unbounded and skipped, as in the directive
                // check.
                if (maxSize.compareTo(BigInteger.valueOf(-1)) == 0)
                {
                    continue;
                }                
                if (minSize.compareTo(maxSize) >  0)
                {
                    st.append(BREAK_LINE);
                    st.append(getMessage("Min_greater_SPDOverride", perfPolicy.getName(),
                              spdOverride.getSpRef(), minSize.toString(), maxSize.toString()));
                }
            }
        }
        return st.toString();
    }

    /**
     * Verify that the number of perfClasses matches the number of
     * perfObjectives
     * 
     * @param perfPolicies -- the PerfPolicy objects
     * @param perfClasses -- the PerfClass objects
     * @return
     */
    private String verifyValidNumberPerfClassesPerfObjectives(List<PerfPolicyType> perfPolicies, 
                                                           List<PerfClassType> perfClasses)
    {
        StringBuilder st = new StringBuilder();
        Set<String> perfClsNames = new HashSet<String>();
        for (PerfClassType perfClass : perfClasses)
        {
            perfClsNames.add(perfClass.getName());
        }

        for (PerfPolicyType perfPolicy : perfPolicies)
        {
            List<PerfObjectiveType> perfObjectives = perfPolicy.getPerfObjective();

            // This loop flags an objective that references an unknown class name.
            // Duplicates in perfClsNames collapse, so two classes with the same name count as one.
            boolean unknownRef = false;
            for (PerfObjectiveType perfObjective : perfObjectives)
            {
                // NB It might make more sense to transform tokens into
                // a List, and sort this BEFORE testing for equality.
                if (!perfClsNames.contains(perfObjective.getPcRef()))
                {
                    unknownRef = true;
                    break;
                }
            }
            // A policy passes when it has as many objectives as there are distinct class names
            // and every objective references a known class name.
            if (unknownRef || perfClsNames.size() != perfObjectives.size()) 
            {
                st.append(BREAK_LINE);
                st.append(getMessage("Mismatch_Perf_Items", perfPolicy.getName()));
            }
        }
        return st.toString();
    }
    
    /**
     * Verify that the DB classifier does not exceed MAX_VARCHAR_LENGTH characters
     *  
     * @param perfClasses -- List of PerfClassType
     * @param logger -- logger
     * @return
     */
    private String verifyDBClassifierSize(List<PerfClassType> perfClasses, WLMLogger logger)
    {
        StringBuilder st = new StringBuilder();
        for (PerfClassType pct : perfClasses)
        {
            List<WorkReqClassType> workReqClasses = pct.getWorkReqClass();
            for (WorkReqClassType wrct : workReqClasses)
            {
                List<DBClassifierType> dbClassifiers = wrct.getDBClassifier();
                for (DBClassifierType dbct : dbClassifiers)
                {
                    String pcName = pct.getName();
                    String wrcName = wrct.getName();
                    // The order is read before the try so the error message can quote it. A null
                    // order throws NullPointerException outside the catch.
                    String order = dbct.getOrder().toString();
                    try
                    {
                        constructDbClassifier(pcName, wrcName, dbct.getDBExpression(), logger);
                    }
                    catch (IllegalArgumentException ife)
                    {
                        st.append(BREAK_LINE)
                          .append(getMessage("DBClassifier_too_big", wrcName, order, MAX_VARCHAR_LENGTH));
                    }
                }
            }
        }
        return st.toString();
    }

    /**
     * Verify that the SPDOverride that is assigned to a tier has that tier
     * specified in the tier's SPDirective.
     * @param perfPolicys  -- List of PerfPolicyType 
     * @param dbSPDirectiveMap -- Map of db tiers to the SPDirective for that Tier
     * @param asSPDirectiveMap -- Map of as tiers to the SPDirective for that Tier
     * @return
     */
    private String verifySPDOverrideInTier(List<PerfPolicyType> perfPolicys, 
                                           Map<String, List<String>> dbSPDirectiveMap,
                                           Map<String, List<String>> asSPDirectiveMap)
    {
        StringBuilder st = new StringBuilder();
        for (PerfPolicyType perfPolicyType : perfPolicys)
        {
            String perfPolicyName = perfPolicyType.getName();
            List<SPDOverrideType> spdOverride = perfPolicyType.getSPDOverride();
            for (SPDOverrideType override : spdOverride)
            {
                String dbTierRef = override.getDbTierRef();
                String asTierRef = override.getAsTierRef();
                String spRef = override.getSpRef();

                // The DB tier reference is preferred: when both references are set, the AS tier
                // reference is never checked.
                if (dbTierRef != null)
                {
                    // A reference to a tier name absent from the map returns null, and is
                    // reported as a missing override.
                    List<String> list = dbSPDirectiveMap.get(dbTierRef);
                    if (list == null || !list.contains(spRef))
                    {
                        st.append(BREAK_LINE);
                        st.append(getMessage("Missing_SPDOverride", perfPolicyName, spRef, 
                                             dbTierRef, m_cluster, m_dbTier));
                    }
                }
                else if (asTierRef != null)
                {
                    List<String> list = asSPDirectiveMap.get(asTierRef);
                    if (list == null || !list.contains(spRef))
                    {
                        st.append(BREAK_LINE);
                        st.append(getMessage("Missing_SPDOverride", perfPolicyName, spRef, 
                                             asTierRef,  m_domain, m_asTier));
                    }    
                }
            }
        }
        return st.toString();
    }

    /**
     * Verify if a given CRSCluster server pool is assigned a tier 
     * @param crsClusterMap
     * @param dbSPDirectiveMap
     * @return
     */
    private String verifyDBTierSysStructure(Map<String, List<String>> crsClusterMap,
                                                       Map<String, List<String>> dbSPDirectiveMap)
    {
        StringBuilder st = new StringBuilder();
        // Check that all tiers exist in CRSCluster
        st.append(verifyMapsSame(dbSPDirectiveMap, crsClusterMap, "Missing_Tier",
                                 "Missing_spRef", m_dbTier, m_cluster));
        // All clusters must exist as a tier
        st.append(verifyMapsSame(crsClusterMap, dbSPDirectiveMap, "Missing_Cluster",
                                 "Missing_SRVPool", m_cluster, m_dbTier));
        return st.toString();
    }

    /**
     * Verify if a given CAMDomain server pool is assigned a tier 
     * @param camDomainMap
     * @param asSPDirectiveMap
     * @return
     */
    private String verifyASTierSysStructure(Map<String, List<String>> camDomainMap,
                                                       Map<String, List<String>> asSPDirectiveMap)
    {
        StringBuilder st = new StringBuilder();
        // Check that all tiers exist in SysStructure
        st.append(verifyMapsSame(asSPDirectiveMap, camDomainMap, "Missing_Tier",
                                 "Missing_spRef", m_asTier, m_domain));
        
        // All clusters must exist as a tier
        st.append(verifyMapsSame(camDomainMap, asSPDirectiveMap, "Missing_Cluster",
                                 "Missing_SRVPool", m_domain, m_asTier));
        return st.toString();
    }
 
    /**
     * Verify if all the server pools which are assigned to a tier actually
     * exists in the system structure
     * 
     * @param map1
     * @param map2
     * @param msgKey1
     * @param msgKey2
     * @param arg1
     * @param arg2
     * @return
     */
    private String verifyMapsSame(Map<String, List<String>> map1, 
                                              Map<String, List<String>> map2, 
                                              String msgKey1, String msgKey2, 
                                              String arg1, String arg2)
    {
        StringBuilder st = new StringBuilder();
        // Map equality compares the lists in order, so the same pools in a different order fail
        // this shortcut. The loop below still finds no missing item, so no message results.
        if (!map1.equals(map2))
        {
            for (String s : map2.keySet())
            {
                List<String> list = map1.get(s);
                if (list == null)
                {
                    st.append(BREAK_LINE);
                    // msgKey1 gets the missing key plus arg1/arg2. msgKey2 gets the missing pool
                    // name, the key, and arg1 only.
                    st.append(getMessage(msgKey1, s, arg1, arg2));
                }
                else
                {
                    List<String> list2 = map2.get(s);
                    for (String s2 : list2)
                    {
                        if (!list.contains(s2))
                        {
                            st.append(BREAK_LINE);
                            st.append(getMessage(msgKey2, s2, s, arg1));
                        }
                    }
                }
            }
        }

        return st.toString();
    }
    
    /**
     * Verify the operators and param names of the DB expressions, and that
     * the paramValues don't contain any '|' or ';'
     * @param perfClasses -- the perfClass Objects
     * @return
     */
    private String verifyWorkReqClasses(List<PerfClassType> perfClasses)
    {
        StringBuilder st = new StringBuilder();
        for (PerfClassType perfclass : perfClasses)
        {
            List<WorkReqClassType> workReqClasses = perfclass.getWorkReqClass();
            for (WorkReqClassType work : workReqClasses)
            {
                String wrcName = work.getName();
                List<DBClassifierType> dbClassifiers = work.getDBClassifier();
                for (DBClassifierType dbClassifier : dbClassifiers)
                {
                    List<EntryPtSetType> expressions = dbClassifier.getDBExpression();
                    for (EntryPtSetType entryPtSet : expressions)
                    {
                        // Recomputed for each expression. It is only used for messages, so all
                        // expressions of one classifier report the same order.
                        String order = dbClassifier.getOrder().toString();                    
                        String operator = entryPtSet.getOperator();
                        String paramName = entryPtSet.getParamName();
                        List<String> paramValues = entryPtSet.getParamValue();

                        // Verify the operation
                        st.append(verifyOperators(operator, order, wrcName));   
                        // Verify the DB param name
                        st.append(verifyDBParamName(paramName, order, wrcName));
                        // Verify the DB param values
                        st.append(verifyDBParamValues(paramValues, order, wrcName));
                    }
                }
            }
        }
        return st.toString();
    }

    /**
     * Verify that the entity's operator is either "inSet" or "notInSet" 
     * @param operator the operator of the entity
     * @param order the order of the entity
     * @param wrcName the work req class of the entity
     * @return
     */
    private String verifyOperators(String operator, String order, String wrcName)
    {
        StringBuilder st = new StringBuilder();
        if (!Operator.isValid(operator))
        {
            st.append(BREAK_LINE);
            st.append(getMessage("Invalid_Operator", wrcName, order, operator));   
        }
        return st.toString();
    }

    /**
     * Verify that the DB param name in the entity is valid
     * @param paramName -- the param name
     * @param order the order of the entity
     * @param wrcName the work req class of the entity
     * @return
     */
    private String verifyDBParamName(String paramName, String order, String wrcName)
    {
        StringBuilder st = new StringBuilder();        
        if (!m_dbClassifierParamNames.contains(paramName.toUpperCase()))
        {
            st.append(BREAK_LINE);
            st.append(getMessage("Invalid_ParamName", wrcName, order, paramName));
        }
        return st.toString();
    }

    /**
     * Verify that each of the DB param value in the entity is valid 
     * @param paramValues -- the param value
     * @param order the order of the entity
     * @param wrcName the work req class of the entity
     * @return
     */
    private String verifyDBParamValues(List<String> paramValues, String order, String wrcName)
    {
        StringBuilder st = new StringBuilder();        
        for (String paramValue : getAllValues(paramValues))
        {
            // These characters are delimiters in the constructDbClassifier string, so a value
            // holding them would corrupt its layout. Commas cannot appear here because
            // getAllValues has already split on them.
            if (paramValue.contains(";") || paramValue.contains("|"))
            {
                 st.append(BREAK_LINE);
                 st.append(getMessage("Invalid_ParamValue", wrcName, order, paramValue)); 
            }
        }
        return st.toString();
    }

    /**
     * Returns the message corresponding to the given message ID in the
     * WLMValidatorMsg resource bundle
     * @param msgID -- message id
     * @return
     */
    static String getMessage(String msgID, Object... params)
    {
        // The bundle is looked up on every call. A missing key throws MissingResourceException
        // rather than returning a fallback text.
        ResourceBundle bun =
                ResourceBundle.getBundle("oracle.wlm.util.resources.WLMValidatorMsg");
        return MessageFormat.format(bun.getString(msgID), params); 
     }
}
