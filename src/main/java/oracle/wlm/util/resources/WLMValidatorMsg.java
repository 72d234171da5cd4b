/*
 * Supplies the English text for configuration validation errors as a resource bundle that maps
 * message keys to MessageFormat patterns. A caller looks a pattern up by key and fills its
 * numbered placeholders with the names of the offending items, such as a policy, class or pool.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

/**
 * English validator messages as MessageFormat patterns. Doubled apostrophes print as one quote, so
 * "''{1}''" renders 'x' with the argument still substituted.
 */
public class WLMValidatorMsg extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this to build its key lookup, and a key that is not among the rows
    * makes a lookup throw MissingResourceException.
    */
   public Object[][] getContents()
   {
      // Returns the shared static array itself, where each row pairs a key with its pattern.
      // Missing_Tier and Missing_Cluster share one pattern, so Missing_Tier with arguments "gold",
      // "Tier", "Cluster" renders "Cluster 'gold' does not have a corresponding Tier 'gold'."
      return CONTENTS;
   }
   /**
    * Argument indexes need not be in order or unique: Missing_SPDOverride uses {1} twice and {3}
    * before {4}, and Missing_spRef uses {0} twice and never {1} before {2}.
    */
   private static final Object[][] CONTENTS = new Object[][] 
   {
         { "Validation_message",
            "XML parser exception: failed to parse the XML document due to the following errors:" }
        ,{ "Min_greater_SPDirective",
            "{0}''s ''{1}'' and SPDirective''s spRef ''{2}'' contains a MinSize ''{3}'' which is greater than MaxSize ''{4}''." }
        ,{ "Min_greater_SPDOverride",
            "PerfPolicy ''{0}'' and SPD Override''s spRef ''{1}'' contains a MinSize ''{2}'' which is greater than MaxSize ''{3}''." }
        ,{ "Invalid_Operator",
            "Work Request Class ''{0}'' contains a DB Classifier with Order ''{1}'' that has an invalid Operator ''{2}''." }
        ,{ "Invalid_ParamName",
            "Work Request Class ''{0}'' contains a DB Classifier with Order ''{1}'' that has an invalid ParamName ''{2}''." }
        ,{ "Invalid_ParamValue",
            "Work Request Class ''{0}'' contains a DB Classifier with Order ''{1}'' that has one or more invalid characters in ParamValue ''{2}''." }
        ,{ "DBClassifier_too_big",
            "Work Request Class ''{0}'' contains a DB DBClassifer with Order ''{1}'' that is greater than {2} characters." }
        ,{ "Missing_SPDOverride",
            "PerfPolicy ''{0}'' contains an SPOverride with spRef ''{1}'' and {3} ''{2}'' that does not have a corresponding SPDirective''s spRef ''{1}'' in {4} ''{2}''." }
        ,{ "Missing_Tier",
            "{2} ''{0}'' does not have a corresponding {1} ''{0}''." }
        ,{ "Missing_Cluster",
            "{2} ''{0}'' does not have a corresponding {1} ''{0}''." }
        ,{ "Missing_spRef",
            "SPDirective''s spRef ''{0}'' missing for SrvPool ''{0}'' in {2} ''{1}''." }
        ,{ "Missing_SRVPool",
            "SPDirective''s spRef ''{0}'' does not have a corresponding SvrPool ''{0}'' in {2} ''{1}''." }
        ,{ "Mismatch_Perf_Items",
         "The Performance Classes referenced in PerfPolicy ''{0}'' do not match those defined in the Policy Set." }
        
   };
}
