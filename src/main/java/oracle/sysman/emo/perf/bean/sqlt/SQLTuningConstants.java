/*
 * Holds the string values that name SQL tuning actions and plan types, plus predicates that test a
 * planType string against those values. The predicates use case-sensitive equals, so a caller must
 * pass exactly the stored literal. Only isOriginalPlan also accepts null and the empty string,
 * which makes original the default plan type; every other predicate returns false for them.
 */
package oracle.sysman.emo.perf.bean.sqlt;

public class SQLTuningConstants
 {
  /**
   * Several values differ from their field names by more than case, for example
   * ORIG_PLAN_FOR_HINTSET holds origPlanForHintsetCompare. Any matching must use the string value,
   * and changing a value changes what every comparison against it accepts.
   */
  public static final String TUNESTS                                    = "tunests";
  public static final String TUNESQL                                    = "tunesql";
  public static final String TUNESQLS                                   = "tunesqls";
  public static final String VIEW                                       = "view";
  public static final String VIEW_RESULT                                = "view_result";
  public static final String RELOAD_RESULT                              = "reloadResult";
  public static final String RELOAD_STMT_RESULT                         = "reloadStmtResult";
  public static final String ACCEPT_OPTIONS                             = "acceptOptions";
  public static final String VIEW_STMT                                  = "viewstmt";
  public static final String IMPLEMENT_ALL_PROFILES                     = "implementAllProfiles";
  public static final String DO_IMPLEMENT_ALL_PROFILES                  = "doImplementAllProfiles";
  public static final String IMPLEMENT_ALL_BASELINES                    = "implementAllBaselines";
  public static final String DO_IMPLEMENT_ALL_BASELINES                 = "doImplementAllBaselines";
  public static final String CANCEL_STMT_RESULT                         = "cancelStmtResult";
  public static final String IMPLEMENT                                  = "implement";
  public static final String CONFIRMED_IMPLEMENT_HINTSET                = "confirmedImplementHintset";
  public static final String IMPLEMENT_HINTSET                          = "implementHintset";
  public static final String VIEW_STAT_RECOM                            = "viewStatRecom";
  public static final String BACK_STAT_RECOM                            = "backStatRecom";
  public static final String CANCEL_GATHER_STATS                        = "cancelGatherStats";
  public static final String GATHER_STATS                               = "gatherStats";
  public static final String VIEW_INDEX_RECOM                           = "viewIndexRecom";
  public static final String BACK_INDEX_RECOM                           = "backIndexRecom";
  public static final String CREATE_INDEX                               = "createIndex";
  public static final String CANCEL_INDEX_CREATE                        = "cancelIndexCreate";
  public static final String CANCEL_OPTIONS                             = "cancelOptions";
  public static final String SHOW_SQL                                   = "showSQL";
  public static final String ONE_STEP_TUNE                              = "oneStepTune";
  public static final String START                                      = "start";
  public static final String CANCEL_LINKS_PAGE                          = "cancelLinksPage";
  public static final String REFRESH                                    = "refresh";
  public static final String CANCEL_PROCESS                             = "cancelProcess";
  public static final String INTERRUPT_PROCESS                          = "interruptProcess";
  public static final String ORIG_PLAN                                  = "origPlan";
  public static final String SWITCH_DISPLAY                             = "switchDisplay";
  /**
   * These hold origPlanForHintsetCompare and origPlanForIndexCompare. They are not the same as
   * ORIGINAL_PLAN_IN_FRAME_FOR_HINTSET and ORIGINAL_PLAN_IN_FRAME_FOR_INDEX below, and the two
   * pairs cannot be swapped.
   */
  public static final String ORIG_PLAN_FOR_HINTSET                      = "origPlanForHintsetCompare";
  public static final String ORIG_PLAN_FOR_INDEX                        = "origPlanForIndexCompare";
  public static final String SHOW_INDEX_PLAN_IN_FRAME                   = "showIndexPlanInFrame";
  public static final String SHOW_HINTSET_PLAN_IN_FRAME                 = "showHintsetPlanInFrame";
  public static final String SHOW_INDEX_PLAN                            = "showIndexPlan";
  public static final String SHOW_HINTSET_PLAN                          = "showHintsetPlan";
  public static final String COMPARE_INDEX_PLAN                         = "compareIndexPlan";
  public static final String COMPARE_HINTSET_PLAN                       = "compareHintsetPlan";
  public static final String INNER_FRAME                                = "innerFrame";
  public static final String VALIDATE_SPA_SQL_PROFILE                   = "validateSpaSqlProfile";
  public static final String VALIDATE_SPA_SQL_PROFILE_ALL               = "validateSpaSqlProfileAll";
  public static final String SPA_RESULT                                 = "spaValidationResults";
  public static final String DO_VALIDATE_KEY_PROFILES                   = "doValidateKeyProfiles";
  public static final String HEADER                                     = "header";
  /**
   * PLAN_TYPE is the key name; the values from ORIGINAL_PLAN down are the plan types that the
   * predicates at the end of the class test for.
   */
  public static final String PLAN_TYPE                                  = "planType";
  public static final String ORIGINAL_PLAN                              = "original";
  public static final String INDEX_PLAN                                 = "indexPlan";
  public static final String HINTSET_PLAN                               = "hintsetPlan";
  /**
   * The two in-frame original values are built differently: only the index one contains Plan, so
   * each must be matched exactly as written.
   */
  public static final String ORIGINAL_PLAN_IN_FRAME_FOR_HINTSET         = "originalInFrameForHintsetCompare";
  public static final String ORIGINAL_PLAN_IN_FRAME_FOR_INDEX           = "originalPlanInFrameForIndexCompare";
  public static final String INDEX_PLAN_IN_FRAME                        = "indexPlanInFrame";
  public static final String HINTSET_PLAN_IN_FRAME                      = "hintsetPlanInFrame";
  /**
   * SHOW_HINTSET_PLAN_PX_IN_FRAME and HINTSET_PLAN_PX_IN_FRAME differ only by the show prefix;
   * only the latter is tested, by isHintsetPlanPXInFrame.
   */
  public static final String SHOW_HINTSET_PLAN_PX_IN_FRAME              = "showHintsetPlanPXInFrame";
  public static final String SHOW_HINTSET_PX_PLAN                       = "showHintsetPXPlan";
  public static final String COMPARE_HINTSET_PX_PLAN                    = "compareHintsetPXPlan";
  public static final String HINTSET_PX_PLAN                            = "hintsetPXPlan";
  public static final String HINTSET_PLAN_PX_IN_FRAME                   = "hintsetPlanPXInFrame";
  public static final String SHOW_HINTSET_OTHER_STATS                   = "showHintsetOtherStats";
  public static final String SHOW_ALTERNATIVE_OTHER_STATS               = "showAlternativeOtherStats";
  public static final String ALTERNATIVE_PLAN                           = "alternativePlan";
  /**
   * The value is compAlternativePlan, not the field name; isCompareAlternativePlan tests this
   * value.
   */
  public static final String COMPARE_ALTERNATIVE_PLAN_TYPE              = "compAlternativePlan";

  /**
   * Three inputs give true: null, the empty string and original. Example: isOriginalPlan(null) and
   * isOriginalPlan("") are true, while isOriginalPlan("Original") is false because equals is
   * case-sensitive.
   */
  public static boolean isOriginalPlan(String planType)
   {
    return ((planType == null) || planType.equals("") || SQLTuningConstants.ORIGINAL_PLAN.equals(planType));
   } // isOriginalPlan

  /**
   * The null check comes first so a missing planType returns false instead of throwing;
   * indexPlanInFrame does not match here, only the exact indexPlan value.
   */
  public static boolean isIndexPlan(String planType)
   {
    return ((planType != null) && planType.equals(SQLTuningConstants.INDEX_PLAN));
   }


  /**
   * Matches hintsetPlan only; the PX and in-frame hintset values are separate types with their own
   * predicates.
   */
  public static boolean isHintsetPlan(String planType)
   {
    return ((planType != null) && planType.equals(SQLTuningConstants.HINTSET_PLAN));
   }


  /**
   * Tests the value held by ORIGINAL_PLAN_IN_FRAME_FOR_HINTSET, not ORIG_PLAN_FOR_HINTSET, so
   * origPlanForHintsetCompare returns false.
   */
  public static boolean isOriginalPlanInFrameForHintset(String planType)
   {
    return ((planType != null) && planType.equals(ORIGINAL_PLAN_IN_FRAME_FOR_HINTSET));
   }

  /**
   * Tests originalPlanInFrameForIndexCompare; the ORIG_PLAN_FOR_INDEX value,
   * origPlanForIndexCompare, returns false.
   */
  public static boolean isOriginalPlanInFrameForIndex(String planType)
   {
    return ((planType != null) && planType.equals(ORIGINAL_PLAN_IN_FRAME_FOR_INDEX));
   }

  /**
   * Unlike isOriginalPlan, this predicate returns false for null and for the empty string.
   */
  public static boolean isIndexPlanInFrame(String planType)
   {
    return ((planType != null) && planType.equals(SQLTuningConstants.INDEX_PLAN_IN_FRAME));
   }

  public static boolean isHintsetPlanInFrame(String planType)
   {
    return ((planType != null) && planType.equals(SQLTuningConstants.HINTSET_PLAN_IN_FRAME));
   }

  /**
   * Matches hintsetPXPlan; plain hintsetPlan returns false here and true only in isHintsetPlan.
   */
  public static boolean isHintsetPXPlan(String planType)
   {
    return (planType != null) && planType.equals(SQLTuningConstants.HINTSET_PX_PLAN);
   }

  public static boolean isHintsetPlanPXInFrame(String planType)
   {
    return (planType != null) && planType.equals(SQLTuningConstants.HINTSET_PLAN_PX_IN_FRAME);
   }
  /**
   * True only for compAlternativePlan; alternativePlan, the ALTERNATIVE_PLAN value, returns false.
   */
  public static boolean isCompareAlternativePlan(String planType)
   {
    return (planType != null) && planType.equals(SQLTuningConstants.COMPARE_ALTERNATIVE_PLAN_TYPE);
   }
 }
