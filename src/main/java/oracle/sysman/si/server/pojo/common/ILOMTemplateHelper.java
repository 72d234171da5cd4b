/*
 * Picks the monitoring template name for a server from the model read from the ILOM /System
 * target. For some multi-board SPARC systems it also renumbers CPU and memory components per
 * board. getTemplateInfoConfig reads the model through getModel, normalises it, maps aliases
 * through templateMap and refines some names by disk-slot count. getTemplateComponents reuses that
 * name to look up a CMIOUComponentLocator in cmiouLocators and rewrites the relative position of
 * each matching CPU or DIMM component. Both maps are filled once in the static initializer and are
 * only read afterwards.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;

public final class ILOMTemplateHelper {
    static Logger logger = LoggerFactory.getLogger(ILOMComponentHelper.class);
    /**
     * Keys are model strings with whitespace turned into underscores, and values are template
     * names. Several keys can share one template.
     */
    private static Map<String, String> templateMap = new HashMap<String, String>();
    /**
     * Keyed by final template name, not raw model, so a system reaches a locator only when its
     * resulting template name equals one of these keys. The M7 sizes share one locator instance
     * and M5/M6 share another.
     */
    private static Map<String, CMIOUComponentLocator> cmiouLocators = new HashMap<String, CMIOUComponentLocator>();
    
    static {
        templateMap.put("SUN_FIRE_X4170_M2","SUN_FIRE_X4170_M2_SERVER");
        templateMap.put("SUN_FIRE_X4270_M2","SUN_FIRE_X4270_M2_SERVER");
        templateMap.put("SUN_FIRE_X4470_M2","SUN_FIRE_X4470_M2_SERVER");
        templateMap.put("SUN_FIRE_X4170_M3","SUN_FIRE_X4170_M3_SERVER");
        templateMap.put("SUN_FIRE_X4270_M3","SUN_FIRE_X4270_M3_SERVER");
        // An alias can land on a name that later gets a disk-count refinement. OVCA_X3-2 becomes
        // SUN_FIRE_X4170_M3_SERVER and can therefore end as SUN_FIRE_X4170_M3_8HD.
        templateMap.put("OVCA_X3-2","SUN_FIRE_X4170_M3_SERVER");
        templateMap.put("OVCA_X4-2","SUN_SERVER_X4-2");
        templateMap.put("OVCA_X5-2","ORACLE_SERVER_X5-2");
        templateMap.put("OVCA_X6-2","ORACLE_SERVER_X6-2");
        templateMap.put("OVCA_X7-2","ORACLE_SERVER_X7-2");
        templateMap.put("PCA_X7-2","ORACLE_SERVER_X7-2");
        // SPARC_SN-2 maps to SPARC_S7-2L, which then goes through the S7-2L disk-count checks.
        templateMap.put("SPARC_SN-1","SPARC_S7-2");
        templateMap.put("SPARC_SN-2","SPARC_S7-2L");
        
        // M7: one CPU per CMIOU board, DIMM positions in the order listed
        CMIOUComponentLocator m7locator = new CMIOUComponentLocator("CMIOU",
                new String[] {"CM/CMP"},
                new String[] {"CM/CMP/BOB31/CH0/DIMM","CM/CMP/BOB31/CH1/DIMM",
                              "CM/CMP/BOB11/CH1/DIMM","CM/CMP/BOB11/CH0/DIMM",
                              "CM/CMP/BOB10/CH0/DIMM","CM/CMP/BOB10/CH1/DIMM",
                              "CM/CMP/BOB00/CH1/DIMM","CM/CMP/BOB00/CH0/DIMM",
                              "CM/CMP/BOB01/CH0/DIMM","CM/CMP/BOB01/CH1/DIMM",
                              "CM/CMP/BOB21/CH1/DIMM","CM/CMP/BOB21/CH0/DIMM",
                              "CM/CMP/BOB20/CH0/DIMM","CM/CMP/BOB20/CH1/DIMM",
                              "CM/CMP/BOB30/CH1/DIMM","CM/CMP/BOB30/CH0/DIMM"});
        
        // M5/M6: two CPUs per CMU board, DIMM positions in the order listed
        CMIOUComponentLocator m5m6locator = new CMIOUComponentLocator("CMU",
                new String[] {"CMP1","CMP0"},
                new String[] {"CMP1/D0110","CMP1/D0100","CMP1/D0111","CMP1/D0101","CMP1/D0112","CMP1/D0102",
                              "CMP1/D0113","CMP1/D0103","CMP1/D0013","CMP1/D0003","CMP1/D0012","CMP1/D0002",
                              "CMP1/D0011","CMP1/D0001","CMP1/D0010","CMP1/D0000","CMP1/D1010","CMP1/D1000",
                              "CMP1/D1011","CMP1/D1001","CMP1/D1012","CMP1/D1002","CMP1/D1013","CMP1/D1003",
                              "CMP1/D1113","CMP1/D1103","CMP1/D1112","CMP1/D1102","CMP1/D1111","CMP1/D1101",
                              "CMP1/D1110","CMP1/D1100","CMP0/D0110","CMP0/D0100","CMP0/D0111","CMP0/D0101", 
                              "CMP0/D0112","CMP0/D0102","CMP0/D0113","CMP0/D0103","CMP0/D0013","CMP0/D0003",
                              "CMP0/D0012","CMP0/D0002","CMP0/D0011","CMP0/D0001","CMP0/D0010","CMP0/D0000",
                              "CMP0/D1010","CMP0/D1000","CMP0/D1011","CMP0/D1001","CMP0/D1012","CMP0/D1002",
                              "CMP0/D1013","CMP0/D1003","CMP0/D1113","CMP0/D1103","CMP0/D1112","CMP0/D1102",
                              "CMP0/D1111","CMP0/D1101","CMP0/D1110","CMP0/D1100"});
        
        // A locator holds only its pattern and two fixed lists, so one instance can serve all
        // three M7 sizes.
        cmiouLocators.put("SPARC_M7-4", m7locator);
        cmiouLocators.put("SPARC_M7-8", m7locator);
        cmiouLocators.put("SPARC_M7-16", m7locator);
        cmiouLocators.put("SPARC_M5-32", m5m6locator);
        cmiouLocators.put("SPARC_M6-32", m5m6locator);
        
    };
    
    /**
     * Private constructor: every member is static.
     */
    private ILOMTemplateHelper(){};
    
    /**
     * Falls back to "generic" when no model is found, and a normalised model absent from
     * templateMap is used as it is. Example: "SUN FIRE X4170 M3" becomes SUN_FIRE_X4170_M3, maps
     * to SUN_FIRE_X4170_M3_SERVER, and with a disk maximum of 8 ends as SUN_FIRE_X4170_M3_8HD.
     */
    public static TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException{
        String templateName = "generic";
        String model = getModel(requestEnv);
        if (null != model)
        {
            // Each whitespace character becomes its own underscore and runs are not collapsed, so
            // two spaces give two underscores.
            templateName = model.replaceAll("\\s", "_");
            if (templateMap.containsKey(templateName)){
                templateName = templateMap.get(templateName);
            }  
            // These checks compare the name after alias mapping, so aliased models reach them too.
            if ("SUN_FIRE_X4170_M3_SERVER".equals(templateName)) {
                // the X4170 M3 gets its own template when it has 8 disk slots
                int maxdisk = IlomSDMParser.getMaxComponentsSummary(IlomSDMParser.getDiskSummary(requestEnv));
                // Only an exact count of 8 switches this model; any other count keeps the _SERVER
                // name.
                if (maxdisk == 8) {
                    templateName = "SUN_FIRE_X4170_M3_8HD";
                }
            } else if ("SPARC_S7-2L".equals(templateName)) {
                int maxdisk = IlomSDMParser.getMaxComponentsSummary(IlomSDMParser.getDiskSummary(requestEnv));
                // Thresholds are tested from the highest down. 30 slots gives the 24HDD name, 12
                // to 23 gives the 12HDD name, and fewer than 12 keeps the base name; the X6-2L and
                // X5-2L branches follow the same rule.
                if (maxdisk >= 24) {
                    templateName = "SPARC_S7-2L_24HDD";
                } else if (maxdisk >= 12) {
                    templateName = "SPARC_S7-2L_12HDD";
                }
            }else if ("ORACLE_SERVER_X6-2L".equals(templateName)) {
                int maxdisk = IlomSDMParser.getMaxComponentsSummary(IlomSDMParser.getDiskSummary(requestEnv));
                if (maxdisk >= 24) {
                    templateName = "ORACLE_SERVER_X6-2L_24HDD";
                } else if (maxdisk >= 12) {
                    templateName = "ORACLE_SERVER_X6-2L_12HDD";
                }
            } else if ("ORACLE_SERVER_X5-2L".equals(templateName)) {
                int maxdisk = IlomSDMParser.getMaxComponentsSummary(IlomSDMParser.getDiskSummary(requestEnv));
                if (maxdisk >= 24) {
                    templateName = "ORACLE_SERVER_X5-2L_24HDD";
                } else if (maxdisk >= 12) {
                    templateName = "ORACLE_SERVER_X5-2L_12HDD";
                }
            }
        }
        return new TemplateInfoConfig(templateName);
    }
    
    /**
     * Returns the list produced by ILOMComponentHelper.getComponents. When the template has a
     * locator, CPU and MEMORY_MODULE entries whose location resolves get replaced by a copy
     * carrying the computed relative position, and all other entries stay as they came.
     */
    public static List<ComponentInfoConfigTargetComponent> getTemplateComponents(Properties requestEnv) 
                                                        throws FetchletException {
        TemplateInfoConfig cfg =  getTemplateInfoConfig(requestEnv);
        
        // Adjust the relative positions of CPU and DIMM components on CMIOU based systems
        List<ComponentInfoConfigTargetComponent> cmps = ILOMComponentHelper.getComponents(requestEnv);
        // Only SPARC_M7-4, -8, -16, SPARC_M5-32 and SPARC_M6-32 have locators. Any other name
        // yields null and skips the loop.
        CMIOUComponentLocator ccl = cmiouLocators.get(cfg.getTemplateName());
        if (ccl != null) {
            ListIterator<ComponentInfoConfigTargetComponent> li = cmps.listIterator();
            while (li.hasNext()) {
                ComponentInfoConfigTargetComponent c = li.next();
                // -1 means no position. It covers component types other than CPU and memory, and
                // locations the locator cannot resolve; such entries are left unchanged.
                int p = -1;
                if (ServerConstants.ComponentType.CPU.name().equals(c.getPhysicalClass())) {
                    p = ccl.getCpuPosition(c.getInternalLocationId());
                } else if (ServerConstants.ComponentType.MEMORY_MODULE.name().equals(c.getPhysicalClass())) {
                    p = ccl.getDimmPosition(c.getInternalLocationId());
                }
                
                if (p >= 0) {
                    // A new component is built rather than edited. It copies every field except
                    // the relative position, which becomes p boxed as an Integer.
                    ComponentInfoConfigTargetComponent nc = new ComponentInfoConfigTargetComponent(c.getComponentId(), 
                            c.getComponentParentId(), c.getSerialNumber(), c.getPartNumber(), c.getManufacturer(), c.getDescription(),
                            c.getVersion(), c.getModel(), c.getIsFRU(), c.getPhysicalClass(),
                            c.getInternalLocationId(), Integer.valueOf(p), c.getPhysicalParentRelPosExt());
                    // ListIterator.set replaces the element last returned by next, so the list
                    // keeps its order and size. The list from getComponents must support set.
                    li.set(nc);
                }
            }
        }
        
        return cmps;
    }
    
    /**
     * Runs the show command on the /System target and parses one property block. It prefers
     * component_model, falls back to model, and returns null when parsing yields null or neither
     * property is present.
     */
    private static String getModel(Properties requestEnv) throws FetchletException{
        String systemModel = null;
        IlomParser parser = new IlomParser(requestEnv, true);
        String out = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/System"));
        Properties sysProps = IlomSDMParser.parseSingleProp(out);
        if (null != sysProps) {
             systemModel = sysProps.getProperty("component_model");
             if (null == systemModel) {
                 systemModel = sysProps.getProperty("model");
             }

        }
        return systemModel;
    }
    
    /**
     * Maps a component location on a multi-board SPARC system to a flat relative position: the
     * board number times the number of entries per board, plus the index of the path in the
     * ordered list.
     */
    private static class CMIOUComponentLocator {
        List<String> dimmIdentifiers;
        List<String> cpuIdentifiers;
        Pattern cmiouPattern;
        
        /**
         * The array order is the position order within one board, so reordering the arrays changes
         * every computed position.
         */
        public CMIOUComponentLocator(String cmiou, String[] cpus, String[] dimms) {
            this(cmiou, Arrays.asList(cpus), Arrays.asList(dimms));
        }

        /**
         * Because matches() must cover the whole string, the location has to begin with the prefix
         * and board digits. Group 1 holds the digits and group 2 the path after the slash.
         */
        public CMIOUComponentLocator(String cmiouPrefix, List<String> cpus, List<String> dimms) {
            // matches <prefix><board number>/<component path>
            this.cmiouPattern = Pattern.compile(cmiouPrefix + "([0-9]+)/([A-Z0-9/]+).*");
            this.cpuIdentifiers = cpus;
            this.dimmIdentifiers = dimms;
        }
        
        public int getCpuPosition(String location) {
            return getPosition(cpuIdentifiers, location);
        }
        
        public int getDimmPosition(String location) {
            return getPosition(dimmIdentifiers, location);
        }
        
        /**
         * Example: with the M7 locator, "CMIOU3/CM/CMP/BOB10/CH0/DIMM" is board 3 and DIMM index 4
         * of 16, so the position is 3 × 16 + 4 = 52. With the M5/M6 CPU list, "CMU2/CMP0" is 2 × 2
         * + 1 = 5.
         */
        private int getPosition(List<String> ids, String location) {
            try {
                Matcher m = cmiouPattern.matcher(location);
                if (!m.matches()) {
                    return -1;
                }
                int cmio = Integer.parseInt(m.group(1));
                // The path must equal a listed identifier exactly. Group 2 greedily takes trailing
                // uppercase letters, digits and slashes, so an extra segment such as "/X" makes
                // indexOf return -1.
                int cpu = ids.indexOf(m.group(2));
                if (cpu < 0 || cmio < 0) {
                    return -1;
                }
                return (cmio * ids.size()) + cpu;
            }
            catch(Exception e) {
                // A null location, or board digits too large for an int, also ends here as -1
                // instead of throwing to the caller.
                return -1;
            }
        }
        
    }

}
