package oracle.sysman.db.rsc.advRepl;

import java.util.ListResourceBundle;

/**
 * Texts for the replication object pages of advanced replication.
 */
public class RepObjectMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ADD_RES_METHOD", "Add Resource Method"},
    {"BLANK_ENTLEN", "Blank entlen."},
    {"BLANK_PRIORGRP", "Blank priorgrp."},
    {"BLANK_PRIOR_VALUES", "Blank prior values."},
    {"COLS", "Columns"},
    {"COLS_NOT_SECLECTED", "Columns not seclected."},
    {"COL_GRP_NAME", "Column Group Name"},
    {"COL_NOT_DATE", "Column not date."},
    {"COL_NOT_NUMERIC", "Column not numeric."},
    {"CREATE_COLUMN_GRP_HEADER", "Create Column Group"},
    {"CREATE_PRIOR_GRP", "Create Prior Group"},
    {"EDIT_COLUMN_GRP_HEADER", "Edit Column Group: {0}"},
    {"EDIT_PRIOR_GRP", "Edit Prior Group: {0}"},
    {"EDIT_REP_OBJ_HEADER", "Edit Rep Object: {0}"},
    {"EMPTY_USER_FUNC", "Empty user function."},
    {"ENT_LEN", "Ent Length"},
    {"INVALID_COL_GRP_NAME", "Invalid column group name."},
    {"PARAM_COL", "Parameter Column"},
    {"PARAM_COL_NOT_SAME", "Parameter column is not same: {0}."},
    {"PRIOR_VALUES", "Prior Values"},
    {"REP_OBJ_LIST_HEADER", "Rep Object List: {0}"},
    {"RES_ADD", "Resource Add"},
    {"RES_AVG", "Resource Avg"},
    {"RES_DISCARD", "Resource Discard"},
    {"RES_ETS", "Resource Ets"},
    {"RES_LTS", "Resource Lts"},
    {"RES_MAX", "Resource Maximum"},
    {"RES_MIN", "Resource Minimum"},
    {"RES_OVERWRT", "Resource Overwrt"},
    {"RES_PRIORGRP", "Resource Priorgrp"},
    {"RES_SITEPRIOR", "Resource Siteprior"},
    {"RES_USER_FUNC", "Resource User Function"},
  };
}
