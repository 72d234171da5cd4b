/*
 * Declares string identifiers that the patching code uses to name its log and user messages. The
 * class holds only public static final String fields, with no methods and no state that changes.
 * Nearly every value repeats its own field name, so a field is a compiler-checked spelling of its
 * key. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it, and a changed value reaches a caller only after that caller is recompiled. Fields form
 * families that share a stem and differ by a suffix such as _DESCR, _REMEDY, _TYPE or _CATEGORY.
 */
package oracle.sysman.db.patch.rb;

/**
 * This class contains LMS IDs for logging
 */

public class PatchingLogMsgID
{
  /**
   * Keys in this first group concern RAC and cluster ASM targets by name.
   * RAC_TARGETLIST_NOT_PRESENT holds the string "RAC_TARGETLIST_NOT_PRESENT". A search for the
   * quoted key therefore finds this declaration and also any caller that writes the literal
   * instead of using the field.
   */
  public static final String RAC_TARGETLIST_NOT_PRESENT = "RAC_TARGETLIST_NOT_PRESENT";
  public static final String CLUSTER_ASM_TARGETLIST_NOT_PRESENT = "CLUSTER_ASM_TARGETLIST_NOT_PRESENT";
  public static final String GETTING_LISTENERS = "GETTING_LISTENERS";
  public static final String RAC_TGT_DETAILS = "RAC_TGT_DETAILS";
  public static final String ASM_INSTANCES_FROM_RAC = "ASM_INSTANCES_FROM_RAC";
  /**
   * The _RECOMM key sits beside the key it extends and differs from it only by that suffix.
   * PATCHSET_WITH_CLUSTER_ASM_ROLLING and PATCHSET_WITH_CLUSTER_ASM_ROLLING_RECOMM are two
   * separate strings. Renaming the stem means editing both field names and both values to keep
   * them aligned.
   */
  public static final String PATCHSET_WITH_CLUSTER_ASM_ROLLING = "PATCHSET_WITH_CLUSTER_ASM_ROLLING";
  public static final String PATCHSET_WITH_CLUSTER_ASM_ROLLING_RECOMM = "PATCHSET_WITH_CLUSTER_ASM_ROLLING_RECOMM";
  /**
   * PATCH_CLUSTER_ASM_ALL_NODES and its _DESCR partner follow the name-plus-description pairing
   * used throughout the class. Nothing in Java links the two, so each half of a pair is declared
   * and edited on its own.
   */
  public static final String PATCH_CLUSTER_ASM_ALL_NODES = "PATCH_CLUSTER_ASM_ALL_NODES";
  public static final String PATCH_CLUSTER_ASM_ALL_NODES_DESCR = "PATCH_CLUSTER_ASM_ALL_NODES_DESCR";
  public static final String PATCHSET_WITH_DATAGUARD = "PATCHSET_WITH_DATAGUARD";
  public static final String PATCHSET_WITH_RAC_ROLLING = "PATCHSET_WITH_RAC_ROLLING";
  public static final String PATCHSET_WITH_RAC_ROLLING_RECOMM = "PATCHSET_WITH_RAC_ROLLING_RECOMM";
  /**
   * Not every description key shares the stem of the key beside it. PATCH_RAC_DB_ROLLING is
   * followed by PRD_ROLLING_DESCR, and PATCH_CRS_ROLLING comes after its description
   * CRS_ROLLING_DESCR. A prefix search for PATCH_RAC_DB finds only the name key.
   */
  public static final String PATCH_RAC_DB_ROLLING = "PATCH_RAC_DB_ROLLING";
  public static final String PRD_ROLLING_DESCR = "PRD_ROLLING_DESCR";
  public static final String PATCH_RAC_DB_ALL_NODES = "PATCH_RAC_DB_ALL_NODES";
  public static final String PRD_ALL_NODES_DESCR = "PRD_ALL_NODES_DESCR";
  public static final String CRS_ROLLING_DESCR = "CRS_ROLLING_DESCR";
  public static final String PATCH_CRS_ROLLING = "PATCH_CRS_ROLLING";
  public static final String PATCH_CRS_ALL_NODES = "PATCH_CRS_ALL_NODES";
  public static final String CRS_ALL_NODES_DESCR = "CRS_ALL_NODES_DESCR";
  /**
   * PATCH_CLUSTER_ASM_ROLLING_DESCR keeps the full stem, unlike the PRD_ and CRS_ description keys
   * above it. Both naming styles sit side by side in this class.
   */
  public static final String PATCH_CLUSTER_ASM_ROLLING = "PATCH_CLUSTER_ASM_ROLLING";
  public static final String PATCH_CLUSTER_ASM_ROLLING_DESCR = "PATCH_CLUSTER_ASM_ROLLING_DESCR";

  /**
   * The keys from NOT_SUPP_STANDBY to OH_TGT_NAME_EMPTY are single keys with no suffixed partner
   * in this block. Each is an independent constant, so adding one never changes the value of
   * another, and declaration order means nothing to the language.
   */
  public static final String NOT_SUPP_STANDBY = "NOT_SUPP_STANDBY";
  public static final String NOT_SUPP_RAC_LOGICAL_STANDBY = "NOT_SUPP_RAC_LOGICAL_STANDBY";
  public static final String ASM_DB_SAME_HOME = "ASM_DB_SAME_HOME";
  public static final String ALL_INSTANCES_FROM_HOME_NOT_SELECTED = "ALL_INSTANCES_FROM_HOME_NOT_SELECTED";
  public static final String CRS_ON_WINDOWS = "CRS_ON_WINDOWS";
  public static final String CRS_LESS_THAN_PATCHSET_LEVEL = "CRS_LESS_THAN_PATCHSET_LEVEL";
  public static final String ASM_LESS_THAN_PATCHSET_LEVEL = "ASM_LESS_THAN_PATCH SET_LEVEL";
  public static final String CRS_LESS_THAN_PATCHSET_LEVEL_FOR_CLUSTER_ASM = "CRS_LESS_THAN_PATCHSET_LEVEL_FOR_CLUSTER_ASM";
  public static final String CRS_PATCH_NOT_VALID = "CRS_PATCH_NOT_VALID";
  public static final String OH_TGT_RETRIEVAL_FAILED = "OH_TGT_RETRIEVAL_FAILED";
  public static final String OH_TGT_NAME_EMPTY = "OH_TGT_NAME_EMPTY";
  /**
   * NON_ROLLING_PATCH_SELECTED_FOR_ROLLING is a three-key set: the bare stem, a _REMEDY key and a
   * _SUCCESS key. They are three separate strings that differ only by suffix.
   */
  public static final String NON_ROLLING_PATCH_SELECTED_FOR_ROLLING = "NON_ROLLING_PATCH_SELECTED_FOR_ROLLING";
  public static final String NON_ROLLING_PATCH_SELECTED_FOR_ROLLING_REMEDY = "NON_ROLLING_PATCH_SELECTED_FOR_ROLLING_REMEDY";
  public static final String NON_ROLLING_PATCH_SELECTED_FOR_ROLLING_SUCCESS = "NON_ROLLING_PATCH_SELECTED_FOR_ROLLING_SUCCESS";

  /**
   * PREREQ_NAME_ and PREREQ_DESC_ keys pair by the stem after the prefix, here
   * ROLLING_INSTALLABLE. The same prefix scheme recurs in the larger prerequisite block further
   * down.
   */
  public static final String PREREQ_NAME_ROLLING_INSTALLABLE = "PREREQ_NAME_ROLLING_INSTALLABLE";
  public static final String PREREQ_DESC_ROLLING_INSTALLABLE = "PREREQ_DESC_ROLLING_INSTALLABLE";
  public static final String TGT_NOT_MANAGED_BY = "TGT_NOT_MANAGED_BY";
  /**
   * EM_01918 starts the first error-code family: a base key plus five keys made by appending
   * _TYPE, _LEVEL, _CAUSE_1, _ACTION_1 and _CATEGORY. The value spells the code with a hyphen,
   * "EM-01918", because a hyphen cannot appear in a Java identifier. The field name uses an
   * underscore instead, while the string keeps the hyphen, so "EM_01918" is not this key's value.
   */
  public static final String EM_01918 = "EM-01918";
  public static final String EM_01918_TYPE = "EM-01918_TYPE";
  public static final String EM_01918_LEVEL = "EM-01918_LEVEL";
  public static final String EM_01918_CAUSE_1 = "EM-01918_CAUSE_1";
  public static final String EM_01918_ACTION_1="EM-01918_ACTION_1";
  public static final String EM_01918_CATEGORY="EM-01918_CATEGORY";

  /**
   * EM_01919 repeats the six-key layout exactly. Each value is the hyphenated code plus the
   * suffix. For example, "EM-01919" plus "_TYPE" gives "EM-01919_TYPE", the value of
   * EM_01919_TYPE.
   */
  public static final String EM_01919 = "EM-01919";
  public static final String EM_01919_TYPE = "EM-01919_TYPE";
  public static final String EM_01919_LEVEL = "EM-01919_LEVEL";
  public static final String EM_01919_CAUSE_1 = "EM-01919_CAUSE_1";
  public static final String EM_01919_ACTION_1="EM-01919_ACTION_1";
  public static final String EM_01919_CATEGORY="EM-01919_CATEGORY";

  /**
   * The numbering is not contiguous. The class declares no constants for 01920 or 01921, so the
   * families jump from EM_01919 to EM_01922.
   */
  public static final String EM_01922 = "EM-01922";
  public static final String EM_01922_TYPE = "EM-01922_TYPE";
  public static final String EM_01922_LEVEL = "EM-01922_LEVEL";
  public static final String EM_01922_CAUSE_1 = "EM-01922_CAUSE_1";
  public static final String EM_01922_ACTION_1="EM-01922_ACTION_1";
  public static final String EM_01922_CATEGORY = "EM-01922_CATEGORY";

  /**
   * EM_01923 keeps the hyphen form. The 01924 family is declared much further down, out of numeric
   * order, with every one of its keys set to one shared value.
   */
  public static final String EM_01923 = "EM-01923";
  public static final String EM_01923_TYPE = "EM-01923_TYPE";
  public static final String EM_01923_LEVEL = "EM-01923_LEVEL";
  public static final String EM_01923_CAUSE_1 = "EM-01923_CAUSE_1";
  public static final String EM_01923_ACTION_1="EM-01923_ACTION_1";
  public static final String EM_01923_CATEGORY = "EM-01923_CATEGORY";

  /**
   * EM_01925 follows the same six-key layout. The compiler checks field names but not what a value
   * contains. A mistyped value therefore compiles and shows up only where that string is used.
   */
  public static final String EM_01925 = "EM-01925";
  public static final String EM_01925_TYPE = "EM-01925_TYPE";
  public static final String EM_01925_LEVEL = "EM-01925_LEVEL";
  public static final String EM_01925_CAUSE_1 = "EM-01925_CAUSE_1";
  public static final String EM_01925_ACTION_1="EM-01925_ACTION_1";
  public static final String EM_01925_CATEGORY = "EM-01925_CATEGORY";

   /**
    * Because these fields are static final with literal initializers, each can serve as a case
    * label in a switch over a String. javac rejects a switch in which two labels carry the same
    * value.
    */
   public static final String EM_01926 = "EM-01926";
  public static final String EM_01926_TYPE = "EM-01926_TYPE";
  public static final String EM_01926_LEVEL = "EM-01926_LEVEL";
  public static final String EM_01926_CAUSE_1 = "EM-01926_CAUSE_1";
  public static final String EM_01926_ACTION_1="EM-01926_ACTION_1";
  public static final String EM_01926_CATEGORY = "EM-01926_CATEGORY";

  /**
   * 01927 has no constant. EM_01928, EM_01929 and EM_01930 run in sequence, each with the full six
   * keys.
   */
  public static final String EM_01928 = "EM-01928";
  public static final String EM_01928_TYPE = "EM-01928_TYPE";
  public static final String EM_01928_LEVEL = "EM-01928_LEVEL";
  public static final String EM_01928_CAUSE_1 = "EM-01928_CAUSE_1";
  public static final String EM_01928_ACTION_1="EM-01928_ACTION_1";
  public static final String EM_01928_CATEGORY = "EM-01928_CATEGORY";

  public static final String EM_01929 = "EM-01929";
  public static final String EM_01929_TYPE = "EM-01929_TYPE";
  public static final String EM_01929_LEVEL = "EM-01929_LEVEL";
  public static final String EM_01929_CAUSE_1 = "EM-01929_CAUSE_1";
  public static final String EM_01929_ACTION_1="EM-01929_ACTION_1";
  public static final String EM_01929_CATEGORY = "EM-01929_CATEGORY";

  /**
   * EM_01930 is followed by two blank lines, and 01931 has no constant. EM_01932 then resumes the
   * same hyphenated six-key layout.
   */
  public static final String EM_01930 = "EM-01930";
  public static final String EM_01930_TYPE = "EM-01930_TYPE";
  public static final String EM_01930_LEVEL = "EM-01930_LEVEL";
  public static final String EM_01930_CAUSE_1 = "EM-01930_CAUSE_1";
  public static final String EM_01930_ACTION_1="EM-01930_ACTION_1";
  public static final String EM_01930_CATEGORY = "EM-01930_CATEGORY";


  public static final String EM_01932 = "EM-01932";
  public static final String EM_01932_TYPE = "EM-01932_TYPE";
  public static final String EM_01932_LEVEL = "EM-01932_LEVEL";
  public static final String EM_01932_CAUSE_1 = "EM-01932_CAUSE_1";
  public static final String EM_01932_ACTION_1="EM-01932_ACTION_1";
  public static final String EM_01932_CATEGORY = "EM-01932_CATEGORY";

  /**
   * EM_01933 and EM_01934 close the run of hyphenated six-key families that began with EM_01918,
   * which skips 01920, 01921, 01924, 01927 and 01931.
   */
  public static final String EM_01933 = "EM-01933";
  public static final String EM_01933_TYPE = "EM-01933_TYPE";
  public static final String EM_01933_LEVEL = "EM-01933_LEVEL";
  public static final String EM_01933_CAUSE_1 = "EM-01933_CAUSE_1";
  public static final String EM_01933_ACTION_1="EM-01933_ACTION_1";
  public static final String EM_01933_CATEGORY = "EM-01933_CATEGORY";

  public static final String EM_01934 = "EM-01934";
  public static final String EM_01934_TYPE = "EM-01934_TYPE";
  public static final String EM_01934_LEVEL = "EM-01934_LEVEL";
  public static final String EM_01934_CAUSE_1 = "EM-01934_CAUSE_1";
  public static final String EM_01934_ACTION_1="EM-01934_ACTION_1";
  public static final String EM_01934_CATEGORY = "EM-01934_CATEGORY";

  /**
   * EM_01935 differs from the families above in two ways. Its values use an underscore,
   * "EM_01935", where the earlier codes use a hyphen, and its set has an ACTION_2 key but no
   * _CATEGORY key. A string typed as "EM-01935_TYPE" does not equal the value of EM_01935_TYPE.
   */
  public static final String EM_01935 = "EM_01935";
  public static final String EM_01935_TYPE = "EM_01935_TYPE";
  public static final String EM_01935_LEVEL = "EM_01935_LEVEL";
  public static final String EM_01935_CAUSE_1 = "EM_01935_CAUSE_1";
  public static final String EM_01935_ACTION_1="EM_01935_ACTION_1";
  public static final String EM_01935_ACTION_2="UNUSED";

  /**
   * EM_01936 is declared alone, with none of the suffixed keys that its neighbours carry.
   */
  public static final String EM_01936 = "EM-01936";

  /**
   * EM_01937 returns to the hyphenated form with the full six keys, ending in EM_01937_CATEGORY.
   */
  public static final String EM_01937 = "EM-01937";
  public static final String EM_01937_TYPE = "EM-01937_TYPE";
  public static final String EM_01937_LEVEL = "EM-01937_LEVEL";
  public static final String EM_01937_CAUSE_1 = "EM-01937_CAUSE_1";
  public static final String EM_01937_ACTION_1="EM-01937_ACTION_1";
  public static final String EM_01937_CATEGORY ="EM-01937_CATEGORY";

  /**
   * From EM_01939 to EM_01945, every value uses the underscore form, so each string equals its
   * field name exactly. For example, EM_01939_LEVEL holds "EM_01939_LEVEL".
   */
  public static final String EM_01939 = "EM_01939";
  public static final String EM_01939_TYPE = "EM_01939_TYPE";
  public static final String EM_01939_LEVEL = "EM_01939_LEVEL";
  public static final String EM_01939_CAUSE_1 = "EM_01939_CAUSE_1";
  public static final String EM_01939_ACTION_1="EM_01939_ACTION_1";
  public static final String EM_01939_CATEGORY="EM_01939_CATEGORY";

  /**
   * EM_01940 is a lone base key, like EM_01936. EM_01941 on the next line starts a full six-key
   * family.
   */
  public static final String EM_01940 = "EM_01940";
  public static final String EM_01941 = "EM_01941";
  public static final String EM_01941_TYPE = "EM_01941_TYPE";
  public static final String EM_01941_LEVEL = "EM_01941_LEVEL";
  public static final String EM_01941_CAUSE_1 = "EM_01941_CAUSE_1";
  public static final String EM_01941_ACTION_1="EM_01941_ACTION_1";
  public static final String EM_01941_CATEGORY = "EM_01941_CATEGORY";
  
  /**
   * To make a new family by copying one of these, give all six values the new number. Any value
   * left unchanged makes two fields equal, for instance two fields both holding "EM_01942_TYPE".
   */
  public static final String EM_01942 = "EM_01942";
  public static final String EM_01942_TYPE = "EM_01942_TYPE";
  public static final String EM_01942_LEVEL = "EM_01942_LEVEL";
  public static final String EM_01942_CAUSE_1 = "EM_01942_CAUSE_1";
  public static final String EM_01942_ACTION_1="EM_01942_ACTION_1";
  public static final String EM_01942_CATEGORY = "EM_01942_CATEGORY";
  
  public static final String EM_01943 = "EM_01943";
  public static final String EM_01943_TYPE = "EM_01943_TYPE";
  public static final String EM_01943_LEVEL = "EM_01943_LEVEL";
  public static final String EM_01943_CAUSE_1 = "EM_01943_CAUSE_1";
  public static final String EM_01943_ACTION_1="EM_01943_ACTION_1";
  public static final String EM_01943_CATEGORY = "EM_01943_CATEGORY";
  
  public static final String EM_01944 = "EM_01944";
  public static final String EM_01944_TYPE = "EM_01944_TYPE";
  public static final String EM_01944_LEVEL = "EM_01944_LEVEL";
  public static final String EM_01944_CAUSE_1 = "EM_01944_CAUSE_1";
  public static final String EM_01944_ACTION_1="EM_01944_ACTION_1";
  public static final String EM_01944_CATEGORY = "EM_01944_CATEGORY";
  
  /**
   * EM_01945 ends the underscore-form run. Its codes 01939 and 01941 to 01945 have full six-key
   * sets, while 01940 has only its base key.
   */
  public static final String EM_01945 = "EM_01945";
  public static final String EM_01945_TYPE = "EM_01945_TYPE";
  public static final String EM_01945_LEVEL = "EM_01945_LEVEL";
  public static final String EM_01945_CAUSE_1 = "EM_01945_CAUSE_1";
  public static final String EM_01945_ACTION_1="EM_01945_ACTION_1";
  public static final String EM_01945_CATEGORY = "EM_01945_CATEGORY";

  /**
   * EM_01857 sits out of numeric order and uses the hyphen form. It has five keys, with no
   * _CATEGORY declared for it.
   */
  public static final String EM_01857 = "EM-01857";
  public static final String EM_01857_TYPE = "EM-01857_TYPE";
  public static final String EM_01857_LEVEL = "EM-01857_LEVEL";
  public static final String EM_01857_CAUSE_1 = "EM-01857_CAUSE_1";
  public static final String EM_01857_ACTION_1="EM-01857_ACTION_1";
  
  /**
   * WARNING_DBPLUGIN_SUPPORT_REQD and WARNING_OPLAN_TWELVE_REQD are single keys with no _DESCR or
   * _REMEDY companions. Each value equals its field name.
   */
  public static final String WARNING_DBPLUGIN_SUPPORT_REQD = "WARNING_DBPLUGIN_SUPPORT_REQD";
  public static final String WARNING_OPLAN_TWELVE_REQD = "WARNING_OPLAN_TWELVE_REQD";

  /**
   * IMPACT_PARTIAL_ADD_TO_PLAN_ has one key per target kind, _HAS and _RAC, so the two are
   * distinct strings rather than one shared key.
   */
  public static final String IMPACT_PARTIAL_ADD_TO_PLAN_HAS = "IMPACT_PARTIAL_ADD_TO_PLAN_HAS";
  public static final String IMPACT_PARTIAL_ADD_TO_PLAN_RAC = "IMPACT_PARTIAL_ADD_TO_PLAN_RAC";
  
  /**
   * IMPACT_CREATE_PLAN through OPLAN_NOT_COMPATIBLE_ERROR are standalone keys, and none has a
   * suffixed partner in the class.
   */
  public static final String IMPACT_CREATE_PLAN = "IMPACT_CREATE_PLAN";
  public static final String TRADITIONAL_PATCHING_SUPPORT_END = "TRADITIONAL_PATCHING_SUPPORT_END";
  public static final String IMPACT_STANDBY_DIFF_HOME = "IMPACT_STANDBY_DIFF_HOME";
  public static final String OPLAN_CONFIG_CHECK_ERROR = "OPLAN_CONFIG_CHECK_ERROR";
  public static final String OPLAN_NOT_COMPATIBLE_ERROR = "OPLAN_NOT_COMPATIBLE_ERROR";
  
  public static final String OOP_DISABLED_MSG="OOP_DISABLED_MSG";
  public static final String PATCHMODE_DISABLED_MSG="PATCHMODE_DISABLED_MSG";
  /**
   * GIRAC_OOP_DP_NAME and GIRAC_OOP_DP_DESCR form a name/description pair split by a blank line.
   * SIHA_OOP_DP_NAME and SIHA_OOP_DP_DESCR further down use the same two suffixes.
   */
  public static final String GIRAC_OOP_DP_NAME = "GIRAC_OOP_DP_NAME";
  
  public static final String GIRAC_OOP_DP_DESCR = "GIRAC_OOP_DP_DESCR";
  /**
   * CREATE_HOST_TARGET and CREATE_HOME_TARGET differ by one word. They are independent keys with
   * no _DESCR partners.
   */
  public static final String CREATE_HOST_TARGET = "CREATE_HOST_TARGET";
  public static final String CREATE_HOME_TARGET = "CREATE_HOME_TARGET";
  /**
   * Prerequisite keys join a kind prefix to a check stem. The prefixes are PREREQ_NAME_,
   * PREREQ_DESC_, PREREQ_MESG_, PREREQ_REMEDY_DETAILS_ and, once, PREREQ_REMEDY_EXCEPTION_; a stem
   * is, for example, VALIDATE_CANDIDATE_OH. A check's keys do not always share one stem: this
   * check's name and description end in _OH, while several of its message and remedy keys end in
   * _HOME.
   */
  public static final String PREREQ_NAME_VALIDATE_CANDIDATE_OH = "PREREQ_NAME_VALIDATE_CANDIDATE_OH";
  public static final String PREREQ_DESC_VALIDATE_CANDIDATE_OH = "PREREQ_DESC_VALIDATE_CANDIDATE_OH";
  public static final String PREREQ_MESG_VALIDATE_CANDIDATE_OH_PLAN_OP_SUCCESS = "PREREQ_MESG_VALIDATE_CANDIDATE_OH_PLAN_OP_SUCCESS";
  public static final String PREREQ_MESG_VALIDATE_CANDIDATE_HOME = "PREREQ_MESG_VALIDATE_CANDIDATE_HOME";
  public static final String PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME = "PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME";
  public static final String PREREQ_MESG_VALIDATE_CANDIDATE_OH_SUCCESS = "PREREQ_MESG_VALIDATE_CANDIDATE_OH_SUCCESS";
  /**
   * The trailing 1 in _HOME1 keeps this remedy key distinct from
   * PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME, declared two lines above. Both are separate
   * strings for the same stem.
   */
  public static final String PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME1 = "PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME1";
  public static final String PREREQ_REMEDY_EXCEPTION_VALIDATE_CANDIDATE_HOME = "PREREQ_REMEDY_EXCEPTION_VALIDATE_CANDIDATE_HOME";
  /**
   * The OPATCH_PRESENT check has two message keys marked V_ and P_ before the stem. The letters
   * are part of each key and are kept exactly as written.
   */
  public static final String PREREQ_NAME_OPATCH_PRESENT = "PREREQ_NAME_OPATCH_PRESENT";
  public static final String PREREQ_DESC_OPATCH_PRESENT = "PREREQ_DESC_OPATCH_PRESENT";
  public static final String PREREQ_MESG_V_OPATCH_PRESENT = "PREREQ_MESG_V_OPATCH_PRESENT";
  public static final String PREREQ_MESG_P_OPATCH_PRESENT = "PREREQ_MESG_P_OPATCH_PRESENT";
  public static final String PREREQ_REMEDY_DETAILS_OPATCH_PRESENT = "PREREQ_REMEDY_DETAILS_OPATCH_PRESENT";
  /**
   * The OPATCH_SWLIB keys have SUCCESS and FAILED message variants and a remedy key, but no
   * PREREQ_NAME_ or PREREQ_DESC_ key.
   */
  public static final String PREREQ_MESG_OPATCH_SWLIB_SUCCESS = "PREREQ_MESG_OPATCH_SWLIB_SUCCESS";
  public static final String PREREQ_MESG_OPATCH_SWLIB_FAILED = "PREREQ_MESG_OPATCH_SWLIB_FAILED";
  public static final String PREREQ_REMEDY_DETAILS_OPATCH_SWLIB = "PREREQ_REMEDY_DETAILS_OPATCH_SWLIB";
  /**
   * OH_NEW has a name, a description, two message keys marked F_ and S_, and a remedy key.
   * PREF_CRED below uses the same five-key layout.
   */
  public static final String PREREQ_NAME_OH_NEW = "PREREQ_NAME_OH_NEW";
  public static final String PREREQ_DESC_OH_NEW = "PREREQ_DESC_OH_NEW";
  public static final String PREREQ_MESG_F_OH_NEW = "PREREQ_MESG_F_OH_NEW";
  public static final String PREREQ_MESG_S_OH_NEW = "PREREQ_MESG_S_OH_NEW";
  public static final String PREREQ_REMEDY_DETAILS_OH_NEW = "PREREQ_REMEDY_DETAILS_OH_NEW";
  /**
   * The OPLAN_SUP keys use more than one stem. PREREQ_MESG_OPLAN, PREREQ_REMEDY_DETAILS_OPLAN and
   * PREREQ_MESG_OOP_SUP lack the full OPLAN_SUP stem, so grouping by exact stem does not collect
   * them with the others.
   */
  public static final String PREREQ_NAME_OPLAN_SUP = "PREREQ_NAME_OPLAN_SUP";
  public static final String PREREQ_DESC_OPLAN_SUP = "PREREQ_DESC_OPLAN_SUP";
  public static final String PREREQ_MESG_F_OPLAN_SUP = "PREREQ_MESG_F_OPLAN_SUP";
  public static final String PREREQ_MESG_OPLAN = "PREREQ_MESG_OPLAN";
  public static final String PREREQ_REMEDY_DETAILS_OPLAN = "PREREQ_REMEDY_DETAILS_OPLAN";
  public static final String PREREQ_MESG_OOP_SUP = "PREREQ_MESG_OOP_SUP";
  public static final String PREREQ_REMEDY_DETAILS_OPLAN_SUP = "PREREQ_REMEDY_DETAILS_OPLAN_SUP";
  public static final String PREREQ_NAME_PREF_CRED = "PREREQ_NAME_PREF_CRED";
  public static final String PREREQ_DESC_PREF_CRED = "PREREQ_DESC_PREF_CRED";
  public static final String PREREQ_MESG_F_PREF_CRED = "PREREQ_MESG_F_PREF_CRED";
  public static final String PREREQ_MESG_S_PREF_CRED = "PREREQ_MESG_S_PREF_CRED";
  public static final String PREREQ_REMEDY_DETAILS_PREF_CRED = "PREREQ_REMEDY_DETAILS_PREF_CRED";
  /**
   * PATCH_BP has only a message key and a remedy key, with no PREREQ_NAME_ or PREREQ_DESC_
   * partner.
   */
  public static final String PREREQ_MESG_PATCH_BP = "PREREQ_MESG_PATCH_BP";
  public static final String PREREQ_REMEDY_DETAILS_PATCH_BP = "PREREQ_REMEDY_DETAILS_PATCH_BP";

  /**
   * The SIDB_ keys and VERSION_LESS_THAN_102 are single keys. The 102 is part of both the name and
   * the value and is kept as written.
   */
  public static final String SIDB_FROM_RAC_HOME = "SIDB_FROM_RAC_HOME";
  public static final String SIDB_DG_ENABLED = "SIDB_DG_ENABLED";
  public static final String VERSION_LESS_THAN_102 = "VERSION_LESS_THAN_102";
  /**
   * Sixteen stages, each a name key and a _DESCR key, run from here to POST_ROLLBACK_SQL_DESCR.
   * They are PRE_SHUTDOWN and POST_STARTUP for GI and RAC; PRE_ and POST_ for applying patches to
   * GI, to RAC and for applying SQL; and the same six for rollback. These thirty-two keys are the
   * base for the three custom-step families that follow.
   */
  public static final String PRE_SHUTDOWN_GI = "PRE_SHUTDOWN_GI";
  public static final String PRE_SHUTDOWN_GI_DESCR = "PRE_SHUTDOWN_GI_DESCR";
  public static final String POST_STARTUP_GI = "POST_STARTUP_GI";
  public static final String POST_STARTUP_GI_DESCR = "POST_STARTUP_GI_DESCR";
  public static final String PRE_SHUTDOWN_RAC = "PRE_SHUTDOWN_RAC";
  public static final String PRE_SHUTDOWN_RAC_DESCR = "PRE_SHUTDOWN_RAC_DESCR";
  public static final String POST_STARTUP_RAC = "POST_STARTUP_RAC";
  public static final String POST_STARTUP_RAC_DESCR = "POST_STARTUP_RAC_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_GI = "PRE_APPLY_PATCHES_TO_GI";
  public static final String PRE_APPLY_PATCHES_TO_GI_DESCR = "PRE_APPLY_PATCHES_TO_GI_DESCR";
  public static final String POST_APPLY_PATCHES_TO_GI = "POST_APPLY_PATCHES_TO_GI";
  public static final String POST_APPLY_PATCHES_TO_GI_DESCR = "POST_APPLY_PATCHES_TO_GI_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_RAC = "PRE_APPLY_PATCHES_TO_RAC";
  public static final String PRE_APPLY_PATCHES_TO_RAC_DESCR = "PRE_APPLY_PATCHES_TO_RAC_DESCR";
  public static final String POST_APPLY_PATCHES_TO_RAC = "POST_APPLY_PATCHES_TO_RAC";
  public static final String POST_APPLY_PATCHES_TO_RAC_DESCR = "POST_APPLY_PATCHES_TO_RAC_DESCR";
  /**
   * The SQL stages have no _PATCHES_TO_ infix, unlike the GI and RAC stages: the key is
   * PRE_APPLY_SQL, not PRE_APPLY_PATCHES_TO_SQL. Any name built from a GI or RAC stage has to
   * allow for this.
   */
  public static final String PRE_APPLY_SQL = "PRE_APPLY_SQL";
  public static final String PRE_APPLY_SQL_DESCR = "PRE_APPLY_SQL_DESCR";
  public static final String POST_APPLY_SQL = "POST_APPLY_SQL";
  public static final String POST_APPLY_SQL_DESCR = "POST_APPLY_SQL_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI = "PRE_ROLLBACK_PATCHES_TO_GI";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_DESCR = "PRE_ROLLBACK_PATCHES_TO_GI_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_GI = "POST_ROLLBACK_PATCHES_TO_GI";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_DESCR = "POST_ROLLBACK_PATCHES_TO_GI_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC = "PRE_ROLLBACK_PATCHES_TO_RAC";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_DESCR = "PRE_ROLLBACK_PATCHES_TO_RAC_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC = "POST_ROLLBACK_PATCHES_TO_RAC";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_DESCR = "POST_ROLLBACK_PATCHES_TO_RAC_DESCR";
  public static final String PRE_ROLLBACK_SQL = "PRE_ROLLBACK_SQL";
  public static final String PRE_ROLLBACK_SQL_DESCR = "PRE_ROLLBACK_SQL_DESCR";
  public static final String POST_ROLLBACK_SQL = "POST_ROLLBACK_SQL";
  public static final String POST_ROLLBACK_SQL_DESCR = "POST_ROLLBACK_SQL_DESCR";
  /**
   * ORAHOME_DESCR, HOMETYPE_DESCR, DESTOH_DESCR and DBINSTANCES_DESCR are description keys with no
   * matching name key in the class.
   */
  public static final String ORAHOME_DESCR = "ORAHOME_DESCR";
  public static final String HOMETYPE_DESCR = "HOMETYPE_DESCR";
  public static final String DESTOH_DESCR = "DESTOH_DESCR";
  public static final String DBINSTANCES_DESCR = "DBINSTANCES_DESCR";
  /**
   * The two LABEL_HOME_ keys end in NLSID and differ only by NOR versus PRIV. Both are kept
   * exactly as written.
   */
  public static final String LABEL_HOME_NOR_NLSID = "LABEL_HOME_NOR_NLSID";
  public static final String LABEL_HOME_PRIV_NLSID = "LABEL_HOME_PRIV_NLSID";
  

  /**
   * The _CUSTOM_DIRECTIVE_STEP family adds that suffix to each of the sixteen stage stems above,
   * again as name and _DESCR pairs, for thirty-two keys. The _CUSTOM_HOST_STEP and
   * _CUSTOM_MANUAL_STEP families repeat the same sixteen stems. A stage present in all four
   * families therefore has eight keys in total.
   */
  public static final String PRE_SHUTDOWN_GI_CUSTOM_DIRECTIVE_STEP        = "PRE_SHUTDOWN_GI_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_SHUTDOWN_GI_CUSTOM_DIRECTIVE_STEP_DESCR  = "PRE_SHUTDOWN_GI_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_STARTUP_GI_CUSTOM_DIRECTIVE_STEP        = "POST_STARTUP_GI_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_STARTUP_GI_CUSTOM_DIRECTIVE_STEP_DESCR  = "POST_STARTUP_GI_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String PRE_SHUTDOWN_RAC_CUSTOM_DIRECTIVE_STEP       = "PRE_SHUTDOWN_RAC_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_SHUTDOWN_RAC_CUSTOM_DIRECTIVE_STEP_DESCR = "PRE_SHUTDOWN_RAC_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_STARTUP_RAC_CUSTOM_DIRECTIVE_STEP       = "POST_STARTUP_RAC_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_STARTUP_RAC_CUSTOM_DIRECTIVE_STEP_DESCR = "POST_STARTUP_RAC_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP        = "PRE_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR  = "PRE_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP        = "POST_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR  = "POST_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP       = "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR = "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP       = "POST_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR = "POST_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR";
  /**
   * The suffix rule goes like this: PRE_APPLY_SQL plus _CUSTOM_DIRECTIVE_STEP gives
   * PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP, and adding _DESCR gives the description key on the next
   * line. In all three custom families, the custom suffix comes before _DESCR.
   */
  public static final String PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP                   = "PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP_DESCR             = "PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_APPLY_SQL_CUSTOM_DIRECTIVE_STEP                  = "POST_APPLY_SQL_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_APPLY_SQL_CUSTOM_DIRECTIVE_STEP_DESCR            = "POST_APPLY_SQL_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP        = "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR  = "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP       = "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR = "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP        = "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR  = "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP       = "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR = "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String PRE_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP         = "PRE_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP";
  public static final String PRE_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP_DESCR   = "PRE_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP_DESCR";
  public static final String POST_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP        = "POST_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP";
  public static final String POST_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP_DESCR  = "POST_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP_DESCR";

  /**
   * The _CUSTOM_HOST_STEP family covers the same sixteen stems as the directive family, again as
   * name/_DESCR pairs. Alignment spaces before the equals sign do not affect the values.
   */
  public static final String PRE_SHUTDOWN_GI_CUSTOM_HOST_STEP                    = "PRE_SHUTDOWN_GI_CUSTOM_HOST_STEP";
  public static final String PRE_SHUTDOWN_GI_CUSTOM_HOST_STEP_DESCR              = "PRE_SHUTDOWN_GI_CUSTOM_HOST_STEP_DESCR";
  public static final String POST_STARTUP_GI_CUSTOM_HOST_STEP                    = "POST_STARTUP_GI_CUSTOM_HOST_STEP";
  public static final String POST_STARTUP_GI_CUSTOM_HOST_STEP_DESCR              = "POST_STARTUP_GI_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_SHUTDOWN_RAC_CUSTOM_HOST_STEP                   = "PRE_SHUTDOWN_RAC_CUSTOM_HOST_STEP";
  public static final String PRE_SHUTDOWN_RAC_CUSTOM_HOST_STEP_DESCR             = "PRE_SHUTDOWN_RAC_CUSTOM_HOST_STEP_DESCR";
  public static final String POST_STARTUP_RAC_CUSTOM_HOST_STEP                   = "POST_STARTUP_RAC_CUSTOM_HOST_STEP";
  public static final String POST_STARTUP_RAC_CUSTOM_HOST_STEP_DESCR             = "POST_STARTUP_RAC_CUSTOM_HOST_STEP_DESCR";
  /**
   * Here the _DESCR key is declared before its name key. Java static constants with literal values
   * do not depend on declaration order, so this swap changes nothing.
   */
  public static final String PRE_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR      = "PRE_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP            = "PRE_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP";
  public static final String POST_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP           = "POST_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP";
  public static final String POST_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR     = "POST_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP           = "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP";
  public static final String PRE_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR     = "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR";
  public static final String POST_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP          = "POST_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP";
  public static final String POST_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR    = "POST_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_APPLY_SQL_CUSTOM_HOST_STEP                      = "PRE_APPLY_SQL_CUSTOM_HOST_STEP";
  public static final String PRE_APPLY_SQL_CUSTOM_HOST_STEP_DESCR                = "PRE_APPLY_SQL_CUSTOM_HOST_STEP_DESCR";
  public static final String POST_APPLY_SQL_CUSTOM_HOST_STEP                     = "POST_APPLY_SQL_CUSTOM_HOST_STEP";
  public static final String POST_APPLY_SQL_CUSTOM_HOST_STEP_DESCR               = "POST_APPLY_SQL_CUSTOM_HOST_STEP_DESCR";
  /**
   * This rollback stage uses the same reversed order as PRE_APPLY_PATCHES_TO_GI above. In the host
   * family, only these two stages put _DESCR first.
   */
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR   = "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP         = "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP        = "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR  = "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP        = "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR  = "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP       = "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR = "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR";
  public static final String PRE_ROLLBACK_SQL_CUSTOM_HOST_STEP                   = "PRE_ROLLBACK_SQL_CUSTOM_HOST_STEP";
  public static final String PRE_ROLLBACK_SQL_CUSTOM_HOST_STEP_DESCR             = "PRE_ROLLBACK_SQL_CUSTOM_HOST_STEP_DESCR";
  public static final String POST_ROLLBACK_SQL_CUSTOM_HOST_STEP                  = "POST_ROLLBACK_SQL_CUSTOM_HOST_STEP";
  public static final String POST_ROLLBACK_SQL_CUSTOM_HOST_STEP_DESCR            = "POST_ROLLBACK_SQL_CUSTOM_HOST_STEP_DESCR";

  /**
   * The _CUSTOM_MANUAL_STEP family completes the three custom variants of the sixteen stages. Its
   * last pair ends at POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR, just before the SWITCHBACK_
   * keys.
   */
  public static final String PRE_SHUTDOWN_GI_CUSTOM_MANUAL_STEP                        = "PRE_SHUTDOWN_GI_CUSTOM_MANUAL_STEP";
  public static final String PRE_SHUTDOWN_GI_CUSTOM_MANUAL_STEP_DESCR                  = "PRE_SHUTDOWN_GI_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_STARTUP_GI_CUSTOM_MANUAL_STEP                        = "POST_STARTUP_GI_CUSTOM_MANUAL_STEP";
  public static final String POST_STARTUP_GI_CUSTOM_MANUAL_STEP_DESCR                  = "POST_STARTUP_GI_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_SHUTDOWN_RAC_CUSTOM_MANUAL_STEP                       = "PRE_SHUTDOWN_RAC_CUSTOM_MANUAL_STEP";
  public static final String PRE_SHUTDOWN_RAC_CUSTOM_MANUAL_STEP_DESCR                 = "PRE_SHUTDOWN_RAC_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_STARTUP_RAC_CUSTOM_MANUAL_STEP                       = "POST_STARTUP_RAC_CUSTOM_MANUAL_STEP";
  public static final String POST_STARTUP_RAC_CUSTOM_MANUAL_STEP_DESCR                 = "POST_STARTUP_RAC_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP                = "PRE_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP";
  public static final String PRE_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR          = "PRE_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP               = "POST_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP";
  public static final String POST_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR         = "POST_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP               = "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP";
  public static final String PRE_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR         = "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP              = "POST_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP";
  public static final String POST_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR        = "POST_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_APPLY_SQL_CUSTOM_MANUAL_STEP                          = "PRE_APPLY_SQL_CUSTOM_MANUAL_STEP";
  public static final String PRE_APPLY_SQL_CUSTOM_MANUAL_STEP_DESCR                    = "PRE_APPLY_SQL_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_APPLY_SQL_CUSTOM_MANUAL_STEP                         = "POST_APPLY_SQL_CUSTOM_MANUAL_STEP";
  public static final String POST_APPLY_SQL_CUSTOM_MANUAL_STEP_DESCR                   = "POST_APPLY_SQL_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP             = "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP";
  public static final String PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR       = "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP            = "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR      = "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP            = "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP";
  public static final String PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR      = "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP           = "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP";
  public static final String POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR     = "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR";
  public static final String PRE_ROLLBACK_SQL_CUSTOM_MANUAL_STEP                       = "PRE_ROLLBACK_SQL_CUSTOM_MANUAL_STEP";
  public static final String PRE_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR                 = "PRE_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR";
  public static final String POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP                      = "POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP";
  public static final String POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR                = "POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR";
  /**
   * The SWITCHBACK_ keys come in error/remedy pairs: this pair for GIRAC and the next for SIDB.
   */
  public static final String SWITCHBACK_GIRAC_ERROR_MSG = "SWITCHBACK_GIRAC_ERROR_MSG";
  public static final String SWITCHBACK_GIRAC_REMEDY_MSG = "SWITCHBACK_GIRAC_REMEDY_MSG";
  
  public static final String SWITCHBACK_SIDB_ERROR_MSG = "SWITCHBACK_SIDB_ERROR_MSG";
  public static final String SWITCHBACK_SIDB_REMEDY_MSG = "SWITCHBACK_SIDB_REMEDY_MSG";

  /**
   * TGT_NOT_PART_OF_GI through CRS_ADDED_TO_RAC_PLAN are mixed keys. CRS_PATCH_NOT_VALID_REMEDY
   * and PATCHSET_WITH_DATAGUARD_REMEDY are the _REMEDY partners of CRS_PATCH_NOT_VALID and
   * PATCHSET_WITH_DATAGUARD, which are declared near the top of the class.
   */
  public static final String TGT_NOT_PART_OF_GI = "TGT_NOT_PART_OF_GI";
  public static final String TGT_EM_REPOS = "TGT_EM_REPOS";
  public static final String CRS_PATCH_NOT_VALID_REMEDY = "CRS_PATCH_NOT_VALID_REMEDY";
  public static final String PATCHSET_WITH_DATAGUARD_REMEDY = "PATCHSET_WITH_DATAGUARD_REMEDY";
  public static final String CRS_ADDED_TO_RAC_PLAN = "CRS_ADDED_TO_RAC_PLAN";
  //Upgrade Depl Proc 
  public static final String MAJOR_UPGRADE_NOT_SUP = "MAJOR_UPGRADE_NOT_SUP";
  
  /**
   * Each EM_01924 field, including EM_01924_CATEGORY further down, holds the same string
   * "OBSOLETE", so all six values are equal. Code that compares values cannot tell these fields
   * apart, and no two of them can be case labels in one switch.
   */
  public static final String EM_01924 = "OBSOLETE";
  public static final String EM_01924_TYPE = "OBSOLETE";
  public static final String EM_01924_LEVEL = "OBSOLETE";
  public static final String EM_01924_CAUSE_1 = "OBSOLETE";
  public static final String EM_01924_ACTION_1 = "OBSOLETE";

  /**
   * The four UPGRADE_DEPL_PROC_ keys differ by their last words: EXCEPTION, NO_PLAN_FOUND,
   * IN_PROGRESS and SUCCESS.
   */
  public static final String UPGRADE_DEPL_PROC_EXCEPTION = "UPGRADE_DEPL_PROC_EXCEPTION";
  public static final String UPGRADE_DEPL_PROC_NO_PLAN_FOUND = "UPGRADE_DEPL_PROC_NO_PLAN_FOUND";
  public static final String UPGRADE_DEPL_PROC_IN_PROGRESS = "UPGRADE_DEPL_PROC_IN_PROGRESS";
  public static final String UPGRADE_DEPL_PROC_SUCCESS = "UPGRADE_DEPL_PROC_SUCCESS";
  /**
   * EM_01924_CATEGORY is declared apart from the rest of its family, after the upgrade keys, and
   * holds the same "OBSOLETE" value.
   */
  public static final String EM_01924_CATEGORY = "OBSOLETE";
  
  //GI and RAC apply patch for Cluster databases
  public static final String COL_HDR_TGT = "COL_HDR_TGT";
  /**
   * These keys share the COL_HDR_ prefix with COL_HDR_TGT on the line above and have no _DESCR
   * partners.
   */
  public static final String COL_HDR_CLUSTER = "COL_HDR_CLUSTER";
  public static final String COL_HDR_CLUSTER_HOME = "COL_HDR_CLUSTER_HOME";
  public static final String COL_HDR_CLUSTER_NODES = "COL_HDR_CLUSTER_NODES";
  /**
   * There are four _CREDS keys, one each for CLUSTER, RESTART, DATABASE and RAC homes, each value
   * equal to its name.
   */
  public static final String CLUSTER_HOME_CREDS = "CLUSTER_HOME_CREDS";
  public static final String RESTART_HOME_CREDS = "RESTART_HOME_CREDS";
  public static final String DATABASE_HOME_CREDS =  "DATABASE_HOME_CREDS";
  public static final String RAC_HOME_CREDS = "RAC_HOME_CREDS";
  
  /**
   * The four DOWNTIME_MESSAGE_GIRAC_ keys cover each pairing of PARALLEL or ROLLING with OOP or
   * INPLACE, two times two. The general DOWNTIME_MESSAGE_ keys below have one key per term instead
   * of one per pairing.
   */
  public static final String DOWNTIME_MESSAGE_GIRAC_PARALLEL_OOP = "DOWNTIME_MESSAGE_GIRAC_PARALLEL_OOP";
  public static final String DOWNTIME_MESSAGE_GIRAC_PARALLEL_INPLACE = "DOWNTIME_MESSAGE_GIRAC_PARALLEL_INPLACE";
  public static final String DOWNTIME_MESSAGE_GIRAC_ROLLING_OOP = "DOWNTIME_MESSAGE_GIRAC_ROLLING_OOP";
  public static final String DOWNTIME_MESSAGE_GIRAC_ROLLING_INPLACE = "DOWNTIME_MESSAGE_GIRAC_ROLLING_INPLACE";
  
  public static final String DOWNTIME_MESSAGE_OOP    = "DOWNTIME_MESSAGE_OOP";
  public static final String DOWNTIME_MESSAGE_INPLACE    = "DOWNTIME_MESSAGE_INPLACE";
  public static final String DOWNTIME_MESSAGE_GENERAL = "DOWNTIME_MESSAGE_GENERAL";
  public static final String DOWNTIME_MESSAGE_PARALLEL = "DOWNTIME_MESSAGE_PARALLEL";
  public static final String DOWNTIME_MESSAGE_ROLLING = "DOWNTIME_MESSAGE_ROLLING";
  /**
   * START_BLACKOUT and STOP_BLACKOUT each have a plain _DESCR key and a second description key.
   * Those are START_BLACKOUT_CRS_CRS_DESCR and STOP_BLACKOUT_CRS_AN_DESCR, kept as written.
   */
  public static final String START_BLACKOUT_CRS_CRS_DESCR = "START_BLACKOUT_CRS_CRS_DESCR";
  public static final String START_BLACKOUT = "START_BLACKOUT";
  public static final String STOP_BLACKOUT_CRS_AN_DESCR = "STOP_BLACKOUT_CRS_AN_DESCR";
  public static final String STOP_BLACKOUT = "STOP_BLACKOUT";
  public static final String START_BLACKOUT_DESCR = "START_BLACKOUT_DESCR";
  public static final String STOP_BLACKOUT_DESCR = "STOP_BLACKOUT_DESCR";
  /**
   * The DB console keys use _NAME and _DESC, not _DESCR, so a search for _DESCR misses them.
   */
  public static final String STOP_DB_CONSOLE_DESC = "STOP_DB_CONSOLE_DESC";
  public static final String STOP_DB_CONSOLE_NAME = "STOP_DB_CONSOLE_NAME";
  public static final String START_DB_CONSOLE_NAME = "START_DB_CONSOLE_NAME";
  public static final String START_DB_CONSOLE_DESC = "START_DB_CONSOLE_DESC";
  /**
   * EDIT_ORA_TABDESCR has no underscore before DESCR, unlike most description keys. EDIT_ORA_TAB
   * is the name key beside it.
   */
  public static final String EDIT_ORA_TABDESCR = "EDIT_ORA_TABDESCR";
  public static final String EDIT_ORA_TAB = "EDIT_ORA_TAB";
  /**
   * The PRE_ and POST_ process keys for OOP and INP give four name/_DESCR pairs.
   */
  public static final String PRE_OOP_PROCESS    = "PRE_OOP_PROCESS";
  public static final String PRE_OOP_PROCESS_DESCR    = "PRE_OOP_PROCESS_DESCR";
  public static final String PRE_INP_PROCESS    = "PRE_INP_PROCESS";
  public static final String PRE_INP_PROCESS_DESCR    = "PRE_INP_PROCESS_DESCR";
  public static final String POST_OOP_PROCESS    = "POST_OOP_PROCESS";
  public static final String POST_OOP_PROCESS_DESCR    = "POST_OOP_PROCESS_DESCR";
  public static final String POST_INP_PROCESS    = "POST_INP_PROCESS";
  public static final String POST_INP_PROCESS_DESCR    = "POST_INP_PROCESS_DESCR";
  /**
   * SWITCH_STACK_GI_ also uses the _NAME and _DESC suffixes, not _DESCR.
   */
  public static final String SWITCH_STACK_GI_NAME = "SWITCH_STACK_GI_NAME";
  public static final String SWITCH_STACK_GI_DESC = "SWITCH_STACK_GI_DESC";
  /**
   * START_PDBS has a _DESCR partner and a separate START_PDBS_PRESHUTDOWN key. Its SIDB variant is
   * the last pair in the class.
   */
  public static final String START_PDBS = "START_PDBS";
  public static final String START_PDBS_DESCR = "START_PDBS_DESCR";
  public static final String START_PDBS_PRESHUTDOWN = "START_PDBS_PRESHUTDOWN"; 
  public static final String COPY_FILES_DBS_LOC = "COPY_FILES_DBS_LOC";
  /**
   * STOP_DB_SERVICES and START_DB_SERVICES are single keys with no _DESCR partners.
   */
  public static final String STOP_DB_SERVICES ="STOP_DB_SERVICES";  
  public static final String START_DB_SERVICES = "START_DB_SERVICES";
  /**
   * The standby and primary keys use WARN_ and INFO_ prefixes. The three INFO_CNP_ keys end in
   * ALL_PATCHING, PRIMARY_ONLY and STANDBY_ONLY.
   */
  public static final String WARN_STANDBY_IS_NOT_PATCHED = "WARN_STANDBY_IS_NOT_PATCHED";
  public static final String WARN_PRIMARY_GETS_IMPACTED = "WARN_PRIMARY_GETS_IMPACTED";
   public static final String PRIV_VALIDATION_REMEDY = "PRIV_VALIDATION_REMEDY";
  public static final String INFO_STANDBY_FIRST = "INFO_STANDBY_FIRST";
  public static final String DB_SYS_CREATE_MSG = "DB_SYS_CREATE_MSG";
  public static final String INFO_ALL_PATCHED = "INFO_ALL_PATCHED";
  public static final String INFO_PRIMARY_IS_BEING_PATCHED = "INFO_PRIMARY_IS_BEING_PATCHED";
  public static final String INFO_CNP_ALL_PATCHING = "INFO_CNP_ALL_PATCHING";
  public static final String INFO_CNP_PRIMARY_ONLY = "INFO_CNP_PRIMARY_ONLY";
  public static final String INFO_CNP_STANDBY_ONLY = "INFO_CNP_STANDBY_ONLY";
  
  /**
   * WARNING_RAC_ONE_NOT_SUPPORTED is a single key with no partner.
   */
  public static final String WARNING_RAC_ONE_NOT_SUPPORTED = "WARNING_RAC_ONE_NOT_SUPPORTED";
  

  //Deployment procedures for RAC and GI
  public static final String  GI_DB_ROLLING_OOP = "GI_DB_ROLLING_OOP";
  /**
   * Together with GI_DB_ROLLING_OOP above, these twelve keys cover every combination of GI_DB,
   * GI_ONLY or DB_ONLY with ROLLING or PARALLEL and with OOP or INP. Three times two times two
   * gives twelve, and each value equals its field name.
   */
  public static final String  GI_ONLY_ROLLING_OOP = "GI_ONLY_ROLLING_OOP";
  public static final String  DB_ONLY_ROLLING_OOP = "DB_ONLY_ROLLING_OOP";
  public static final String  GI_DB_PARALLEL_OOP =  "GI_DB_PARALLEL_OOP";
  public static final String  GI_ONLY_PARALLEL_OOP = "GI_ONLY_PARALLEL_OOP";
  public static final String  DB_ONLY_PARALLEL_OOP = "DB_ONLY_PARALLEL_OOP";
  public static final String  GI_DB_ROLLING_INP = "GI_DB_ROLLING_INP";
  public static final String  GI_ONLY_ROLLING_INP = "GI_ONLY_ROLLING_INP";
  public static final String  DB_ONLY_ROLLING_INP = "DB_ONLY_ROLLING_INP";
  public static final String  GI_DB_PARALLEL_INP =  "GI_DB_PARALLEL_INP";
  public static final String  GI_ONLY_PARALLEL_INP = "GI_ONLY_PARALLEL_INP";
  public static final String  DB_ONLY_PARALLEL_INP = "DB_ONLY_PARALLEL_INP";
  //SIHA (SIDB running on GI)
  public static final String SIHA_ONLY_PARALLEL_OOP = "SIHA_ONLY_PARALLEL_OOP";
  /**
   * With SIHA_ONLY_PARALLEL_OOP above, four SIHA keys cover ONLY or DB with PARALLEL or ROLLING,
   * all ending in OOP. No SIHA key in the class ends in INP.
   */
  public static final String SIHA_DB_PARALLEL_OOP = "SIHA_DB_PARALLEL_OOP";
   public static final String SIHA_ONLY_ROLLING_OOP = "SIHA_ONLY_ROLLING_OOP";
  public static final String SIHA_DB_ROLLING_OOP = "SIHA_DB_ROLLING_OOP";
  
  /**
   * SIHA_OOP_DP_NAME and SIHA_OOP_DP_DESCR mirror GIRAC_OOP_DP_NAME and GIRAC_OOP_DP_DESCR
   * declared earlier.
   */
  public static final String SIHA_OOP_DP_NAME= "SIHA_OOP_DP_NAME";
  public static final String SIHA_OOP_DP_DESCR= "SIHA_OOP_DP_DESCR";
 
  /**
   * UNSUPPORTED_PLAN_PATCHING_FOR_DB and, two lines down, ISSUE_MULTI_SIHA_NOT_SUPPORTED are
   * single keys.
   */
  public static final String UNSUPPORTED_PLAN_PATCHING_FOR_DB = "UNSUPPORTED_PLAN_PATCHING_FOR_DB";
  
  public static final String ISSUE_MULTI_SIHA_NOT_SUPPORTED = "ISSUE_MULTI_SIHA_NOT_SUPPORTED";
  /**
   * UNLOCK_GI_CLONE_HOME and REMOVE_ROOT_SH_FROM_DB_CLONE_HOME each pair with a _DESCR key.
   * Trailing spaces after the semicolons lie outside the literals and do not reach the values.
   */
  public static final String UNLOCK_GI_CLONE_HOME = "UNLOCK_GI_CLONE_HOME"; 
  public static final String UNLOCK_GI_CLONE_HOME_DESCR = "UNLOCK_GI_CLONE_HOME_DESCR";
  public static final String REMOVE_ROOT_SH_FROM_DB_CLONE_HOME = "REMOVE_ROOT_SH_FROM_DB_CLONE_HOME"; 
  public static final String REMOVE_ROOT_SH_FROM_DB_CLONE_HOME_DESCR = "REMOVE_ROOT_SH_FROM_DB_CLONE_HOME_DESCR"; 
  /**
   * These are four config-copy pairs. COPY_GI_STANDALONE_CONFIG_FILES, COPY_MORE_GI_CONFIG_FILES
   * and COPY_GI_LOG_CONFIG_FILES are keys separate from COPY_GI_CONFIG_FILES, each with its own
   * _DESCR.
   */
  public static final String COPY_GI_STANDALONE_CONFIG_FILES = "COPY_GI_STANDALONE_CONFIG_FILES";
  public static final String COPY_GI_STANDALONE_CONFIG_FILES_DESCR = "COPY_GI_STANDALONE_CONFIG_FILES_DESCR";
  public static final String COPY_GI_CONFIG_FILES = "COPY_GI_CONFIG_FILES";
  public static final String COPY_GI_CONFIG_FILES_DESCR = "COPY_GI_CONFIG_FILES_DESCR";
  public static final String COPY_MORE_GI_CONFIG_FILES = "COPY_MORE_GI_CONFIG_FILES";
  public static final String COPY_MORE_GI_CONFIG_FILES_DESCR = "COPY_MORE_GI_CONFIG_FILES_DESCR";
  public static final String COPY_GI_LOG_CONFIG_FILES = "COPY_GI_LOG_CONFIG_FILES";
  public static final String COPY_GI_LOG_CONFIG_FILES_DESCR = "COPY_GI_LOG_CONFIG_FILES_DESCR";
  /**
   * The CLONE_ keys give one name/_DESCR pair per home kind: GI, RAC and SIDB.
   */
  public static final String CLONE_GI_HOME = "CLONE_GI_HOME";
  public static final String CLONE_GI_HOME_DESCR = "CLONE_GI_HOME_DESCR";
  public static final String CLONE_RAC_HOME = "CLONE_RAC_HOME";
  public static final String CLONE_RAC_HOME_DESCR = "CLONE_RAC_HOME_DESCR";  
  public static final String CLONE_SIDB_HOME = "CLONE_SIDB_HOME";
  public static final String CLONE_SIDB_HOME_DESCR = "CLONE_SIDB_HOME_DESCR";  
  /**
   * OPLAN_COPY_SKIPPED pairs with its _DESCR key. The rollback and restore skip keys below follow
   * the same OPLAN_..._SKIPPED pattern.
   */
  public static final String OPLAN_COPY_SKIPPED = "OPLAN_COPY_SKIPPED";
  public static final String OPLAN_COPY_SKIPPED_DESCR = "OPLAN_COPY_SKIPPED_DESCR"; 
/**
 * REASON_SIHA_CUSTOMIZATION_DISABLED is a single key with no partner.
 */
public static final String REASON_SIHA_CUSTOMIZATION_DISABLED = "REASON_SIHA_CUSTOMIZATION_DISABLED";	  
/**
 * RESTORE_SQL and ROLLBACK_SQL have SIDB counterparts below that insert _SIDB before _DESCR.
 * RESTORE_SQL becomes RESTORE_SQL_SIDB, and RESTORE_SQL_DESCR becomes RESTORE_SQL_SIDB_DESCR.
 */
public static final String RESTORE_SQL = "RESTORE_SQL";
public static final String RESTORE_SQL_DESCR = "RESTORE_SQL_DESCR";
public static final String ROLLBACK_SQL = "ROLLBACK_SQL";
public static final String ROLLBACK_SQL_DESCR = "ROLLBACK_SQL_DESCR";

/**
 * OPLAN_ROLLBACK_SKIPPED and OPLAN_RESTORE_SKIPPED pair with _DESCR keys. Further down, each has a
 * _SIDB variant built the same way.
 */
public static final String OPLAN_ROLLBACK_SKIPPED = "OPLAN_ROLLBACK_SKIPPED";
public static final String OPLAN_ROLLBACK_SKIPPED_DESCR = "OPLAN_ROLLBACK_SKIPPED_DESCR";  
public static final String OPLAN_RESTORE_SKIPPED = "OPLAN_RESTORE_SKIPPED";
public static final String OPLAN_RESTORE_SKIPPED_DESCR = "OPLAN_RESTORE_SKIPPED_DESCR"; 

/**
 * These SIDB variants of the SQL restore and rollback keys are separate strings. Editing
 * RESTORE_SQL's value leaves RESTORE_SQL_SIDB unchanged, and the reverse holds too.
 */
public static final String RESTORE_SQL_SIDB = "RESTORE_SQL_SIDB";
public static final String RESTORE_SQL_SIDB_DESCR = "RESTORE_SQL_SIDB_DESCR";
public static final String ROLLBACK_SQL_SIDB = "ROLLBACK_SQL_SIDB";
public static final String ROLLBACK_SQL_SIDB_DESCR = "ROLLBACK_SQL_SIDB_DESCR";

/**
 * These are the SIDB variants of the skip keys, again with _SIDB placed before _DESCR.
 */
public static final String OPLAN_ROLLBACK_SKIPPED_SIDB = "OPLAN_ROLLBACK_SKIPPED_SIDB";
public static final String OPLAN_ROLLBACK_SKIPPED_SIDB_DESCR = "OPLAN_ROLLBACK_SKIPPED_SIDB_DESCR";  
public static final String OPLAN_RESTORE_SKIPPED_SIDB = "OPLAN_RESTORE_SKIPPED_SIDB";
public static final String OPLAN_RESTORE_SKIPPED_SIDB_DESCR = "OPLAN_RESTORE_SKIPPED_SIDB_DESCR"; 

/**
 * START_PDBS_SIDB and its _DESCR partner mirror START_PDBS and START_PDBS_DESCR. They are the last
 * keys in the class.
 */
public static final String START_PDBS_SIDB = "START_PDBS_SIDB";
public static final String START_PDBS_SIDB_DESCR = "START_PDBS_SIDB_DESCR";


}
