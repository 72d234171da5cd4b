package oracle.sysman.wlm.xml.whatifinput;

/**
 * This enum represents the analysisType for WhatIfInput.
 * Users of this API can get the analysis type for
 * a WhatIfInput document by calling the getAnalysisType() method of the WhatIfInput class.
 *  
 *  A WhatIfInput object can be in one of the following states
 *  UNDEFINED         - nothing has been added to this.
 *  CONSUMER_GROUP_MAPPING   - one or more ConsumerGroupMapping objects have been added to this object.
 *  SERVER_GROUP_SIZES   - one or more ServerPoolSize objects have been added to this object.
 *  PROJECTED_DEMAND  - one or more ProjectedDemand objects have been added to this object.
 *  
 * A WhatIfInput document can be used by only one type of analysis, i.e., it can have ServerPoolSize objects ,
 * or ConsumerGroupMapping objects or ProjectedDemand objects but cannot have a mix of those.
 */
public enum AnalysisType
{
  /**
   * UNDEFINED means the document has no ServerPoolSize, demand or ConsumerGroupMapping entries
   * yet.
   */
  UNDEFINED,
  /**
   * WhatIfInput.getAnalysisType checks the kinds in a fixed order (server pool sizes, then
   * demands, then mappings), not in the order the constants are declared.
   */
  CONSUMER_GROUP_MAPPING,
  SERVER_GROUP_SIZES,
  PROJECTED_DEMAND;
}
