/*
 * Builds text fragments of ILM policy SQL from Policy and PolicyData objects and executes nothing.
 * getPolicyEditClauses walks a PolicyData in a fixed order (deletions, new policies, then
 * enable-all, disable-all or per-policy edits) and turns each policy into one clause with
 * getPolicy. getPolicy either returns a complete delete, enable or disable clause, or emits an
 * optional ADD prefix followed by a body chosen by policy type: compression, storage tiering, or
 * an in-memory variant. The body's condition tail comes from getTrackingStatisticsClause or
 * getCustomFunctionClause, and in-memory actions from getActionClause. All members are static and
 * share no state; only tablespace mode adds a DEFAULT prefix.
 */
package oracle.sysman.emo.adm.schema;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.adm.osm.ofs.util;

public class PolicySQLGenerator {
    /**
     * Only TARGET_TABLESPACE is ever compared, so any other mode value, TARGET_TABLE included,
     * just means that no DEFAULT prefix is added.
     */
    public static final int TARGET_TABLESPACE = 1;
    public static final int TARGET_TABLE = 2;

    public static String getAddPolicy() {
        // Leading and trailing spaces let these fragments be concatenated without adding
        // separators.
        return " ILM ADD POLICY ";
    }

    public static String getDeleteAll() {
        return " ILM DELETE_ALL ";
    }

    public static String getEnableAll() {
        return " ILM ENABLE_ALL ";
    }

    public static String getDisableAll() {
        return " ILM DISABLE_ALL ";
    }

    public static String getDeletePolicy(final String sPolicyName) {
        // Starts empty, so an invalid or null name yields "" and callers that append the result
        // add nothing.
        String sResult = "";

        if (util.isValidString(sPolicyName)) {
            sResult = " ILM DELETE POLICY " + BeanUtils.addQuotes(sPolicyName) + " ";
        }

        return sResult;
    }

    public static String getEnablePolicy(final String sPolicyName) {
        String sResult = "";

        if (util.isValidString(sPolicyName)) {
            sResult = " ILM ENABLE POLICY " + BeanUtils.addQuotes(sPolicyName) + " ";
        }

        return sResult;
    }

    public static String getDisablePolicy(final String sPolicyName) {
        String sResult = "";

        if (util.isValidString(sPolicyName)) {
            sResult = " ILM DISABLE POLICY " + BeanUtils.addQuotes(sPolicyName) + " ";
        }

        return sResult;
    }

    /**
     * Passes false, so tablespace mode keeps its DEFAULT prefix.
     */
    public static String getPolicy(Policy policy, int iTargetMode) {
        return getPolicy(policy, iTargetMode, false);
    }

    public static String getPolicy(Policy policy, int iTargetMode, boolean bHideDefaultCluase) {
        // Returns "" for a null policy. A policy with a non-null type flagged new or add gets the
        // ADD prefix and then its body. Otherwise, with a valid name, a delete, enable or disable
        // flag returns that short clause at once. With none of those flags the body is built with
        // no prefix at all.
        StringBuffer sql = new StringBuffer("");

        if (policy != null) {
            // Example: tablespace mode with the flag false gives " DEFAULT " + " ILM ADD POLICY "
            // for a new policy; table mode or a true flag gives just the ILM text.
            String sDefault = ((!bHideDefaultCluase) && (TARGET_TABLESPACE == iTargetMode)) ? " DEFAULT " : "";

            /** add new policy */
            if ((policy.getType() != null) &&
                    (policy.isPolicyNew() || policy.isPolicyAdd())) {
                sql.append(sDefault + getAddPolicy());
            } else if (BeanUtils.validObjectName(policy.getPolicyName())) {
                /** delete, enable or disable existing policy */
                if (policy.isPolicyDelete()) {
                    sql.append(sDefault + getDeletePolicy(policy.getPolicyName()));
                } else if (policy.isPolicyEnable()) {
                    sql.append(sDefault + getEnablePolicy(policy.getPolicyName()));
                } else if (policy.isPolicyDisable()) {
                    sql.append(sDefault + getDisablePolicy(policy.getPolicyName()));
                }

                // A delete, enable or disable clause is complete on its own, so the body below
                // must not be appended to it.
                if (sql.length() > 0) {
                    return sql.toString();
                }
            }

            // Example: a new tablespace policy with OLTP level, row scope and a tracking condition
            // of "30" DAYS NO_MODIFICATION yields " DEFAULT  ILM ADD POLICY ROW STORE COMPRESS
            // ADVANCED ROW AFTER 30 DAYS OF NO MODIFICATION ".
            if (policy.isTypeCompression()) {
                // The all-operations and advanced levels both produce COMPRESS FOR ALL OPERATIONS.
                // If no level flag is set, no compress keyword is written, but scope and condition
                // still follow.
                if (!policy.isCompressionLevelAllOperation() && !policy.isCompressionLevelAdvanced()) {
                    if (policy.isCompressionLevelOltp()) {
                        if (policy.isScopeRow()) {
                            sql.append("ROW STORE COMPRESS ADVANCED ");
                        } else {
                            sql.append("COMPRESS FOR OLTP ");
                        }
                    } else if (policy.isCompressionLevelQueryHigh()) {
                        sql.append("COMPRESS FOR QUERY HIGH ");
                    } else if (policy.isCompressionLevelQueryLow()) {
                        sql.append("COMPRESS FOR QUERY LOW ");
                    } else if (policy.isCompressionLevelArchiveHigh()) {
                        sql.append("COMPRESS FOR ARCHIVE HIGH ");
                    } else if (policy.isCompressionLevelArchiveLow()) {
                        sql.append("COMPRESS FOR ARCHIVE LOW ");
                    }
                }
                else {
                    sql.append("COMPRESS FOR ALL OPERATIONS ");
                }

                if (policy.isScopeSegment()) {
                    sql.append("SEGMENT ");
                } else if (policy.isScopeGroup()) {
                    sql.append("GROUP ");
                } else if (policy.isScopeRow()) {
                    sql.append("ROW ");
                }

                if (policy.isCompressionConditionTracking()) {
                    sql.append(getTrackingStatisticsClause(policy.getDuration(), policy.getTimeUnit(), policy.getActivity()));
                } else if (policy.isCompressionConditionCustomFunction()) {
                    sql.append(getCustomFunctionClause(policy.getCustomFunctionCompress()));
                }
            } else if (policy.isTypeStorageTiering()) {
                // The tablespace name is wrapped in double quotes exactly as given.
                sql.append("TIER TO " + "\"" + policy.getTablespace() + "\" ");

                // READ ONLY is written only for segment or group scope, never for row scope.
                if (policy.isMoveTablespaceReadOnly() && (!policy.isScopeRow())) {
                    sql.append("READ ONLY ");
                }

                if (policy.isScopeSegment()) {
                    sql.append("SEGMENT ");
                } else if (policy.isScopeGroup()) {
                    sql.append("GROUP ");
                }

                // Row scope ends the clause with a fixed compression phrase that has no trailing
                // space and takes precedence over any condition. A tracking condition is added
                // only when the read-only move is set.
                if (policy.isScopeRow()) {
                    sql.append("ROW STORE COMPRESS ADVANCED");
                } else if (policy.isStorageTieringConditionCustomFunction()) {
                    sql.append(getCustomFunctionClause(policy.getCustomFunctionStorage()));
                } else if (policy.isMoveTablespaceReadOnly()) {
                    sql.append(getTrackingStatisticsClause(policy.getDurationStorage(),
                            policy.getTimeUnitStorage(),
                            policy.getActivityStorage()));
                }
            } else if (policy.isTypeNoInMemory()) {
                // A tracking condition wins over a custom function; with neither, the clause is
                // just NO INMEMORY.
                sql.append("NO INMEMORY ");
                if (policy.isNoInMemoryConditionTracking()) {
                    sql.append(getTrackingStatisticsClause(policy.getDurationNoInMemory(),
                            policy.getTimeUnitNoInMemory(),
                            policy.getActivityNoInMemory()));
                } else if (policy.isNoInMemoryConditionCustomFunction()) {
                    sql.append(getCustomFunctionClause(policy.getCustomFunctionNoInMemory()));
                }
            } else if (policy.isTypeModifyInMemory()) {
                // getActionClause supplies MODIFY INMEMORY and the chosen memcompress level before
                // the condition.
                sql.append(getActionClause(policy));
                if (policy.isModifyInMemoryConditionTracking()) {
                    sql.append(getTrackingStatisticsClause(policy.getDurationModifyInMemory(),
                            policy.getTimeUnitModifyInMemory(),
                            policy.getActivityModifyInMemory()));
                } else if (policy.isModifyInMemoryConditionCustomFunction()) {
                    sql.append(getCustomFunctionClause(policy.getCustomFunctionModifyInMemory()));
                }
            } else if (policy.isTypeSetInMemory()) {
                // For the set type, getActionClause also adds the priority after the memcompress
                // level.
                sql.append(getActionClause(policy));
                if (policy.isSetInMemoryConditionTracking()) {
                    sql.append(getTrackingStatisticsClause(policy.getDurationSetInMemory(),
                            policy.getTimeUnitSetInMemory(),
                            policy.getActivitySetInMemory()));
                } else if (policy.isModifyInMemoryConditionCustomFunction()) {
                    sql.append(getCustomFunctionClause(policy.getCustomFunctionSetInMemory()));
                }
            }
        }

        return sql.toString();
    }

    /** get all the subcluases of the SQL to execute on this data object */
    public static Vector getPolicyEditClauses(PolicyData policyData, int iTargetMode) {
        // Returns an empty Vector for null policyData. The order is delete-all or selected
        // deletes, then every new policy, then enable-all, disable-all or the edited policies.
        // Elements produced by getPolicy can be empty strings.
        Vector vResult = new Vector();
        ArrayList arList = null;
        Vector vPolicy = null;

        if (policyData != null) {
            // Unlike getPolicy, this path has no way to hide the DEFAULT prefix.
            String sDefault = (TARGET_TABLESPACE == iTargetMode) ? " DEFAULT " : "";

            /** delete all ILM policies */
            if (policyData.isDeleteAllPolices()) {
                // Delete-all replaces the per-name deletes, and the edit step below also checks
                // it, so no edits are emitted after it.
                vResult.add(sDefault + getDeleteAll());
            } else if ((arList = policyData.getDeletePolicyList()) != null && (!arList.isEmpty())) {
                /** delete selected policies */
                for (int i = 0; i < arList.size(); i++) {
                    String sPolicyName = (String) arList.get(i);

                    // Null names and names containing "New Policy " produce no delete clause.
                    if (sPolicyName != null && sPolicyName.indexOf("New Policy ") < 0) {
                        vResult.add(sDefault + getDeletePolicy(BeanUtils.addQuotes(sPolicyName)));
                    }

                }
            }

            /** add new policies */
            if ((vPolicy = policyData.getNewPolicyListing()) != null) {
                for (int i = 0; i < vPolicy.size(); i++) {
                    // Each new policy goes through getPolicy, so one with its new or add flag and
                    // a type gets the ADD prefix.
                    vResult.add(getPolicy((Policy) vPolicy.get(i), iTargetMode));
                }
            }

            /**Enable/disable and modify all policies can not coexist*/
            /** enable all ILM policies */
            if (policyData.isEnableAllPolices()) {
                // Enable-all takes precedence over disable-all, which takes precedence over the
                // per-policy edits.
                vResult.add(sDefault + getEnableAll());
            } else /** disable all ILM policies */
                if (policyData.isDisableAllPolices()) {
                    vResult.add(sDefault + getDisableAll());
                } else {
                    /** modify existing policies */
                    if ((!policyData.isDeleteAllPolices()) && ((vPolicy = policyData.getEditPolicyListing()) != null)) {
                        for (int i = 0; i < vPolicy.size(); i++) {
                            vResult.add(getPolicy((Policy) vPolicy.get(i), iTargetMode));
                        }
                    }
                }
        }

        return vResult;
    }

    public static String getTrackingStatisticsClause(String sDuration,
                                                     Policy.TimeUnit timeUnit,
                                                     Policy.Activity activity) {
        // Returns "" unless the duration is valid and both enums are non-null. Example: "30",
        // DAYS, NO_ACCESS gives "AFTER 30 DAYS OF NO ACCESS ".
        StringBuffer sql = new StringBuffer("");
        if (util.isValidString(sDuration) &&
                timeUnit != null && activity != null) {
            // The duration string is inserted verbatim, with no numeric check here.
            sql.append("AFTER " + sDuration + " ");

            // Units and activities are matched through Policy's equality helpers, and only the
            // listed values write a keyword.
            if (Policy.isTimeUnitEqual(timeUnit, Policy.TimeUnit.DAYS)) {
                sql.append("DAYS ");
            } else if (Policy.isTimeUnitEqual(timeUnit, Policy.TimeUnit.MONTHS)) {
                sql.append("MONTHS ");
            } else if (Policy.isTimeUnitEqual(timeUnit, Policy.TimeUnit.YEARS)) {
                sql.append("YEARS ");
            }

            sql.append("OF ");

            if (Policy.isActivityEqual(activity, Policy.Activity.NO_ACCESS)) {
                sql.append("NO ACCESS ");
            } else if (Policy.isActivityEqual(activity, Policy.Activity.NO_MODIFICATION)) {
                sql.append("NO MODIFICATION ");
            } else if (Policy.isActivityEqual(activity, Policy.Activity.CREATION)) {
                sql.append("CREATION ");
            }  else if (Policy.isActivityEqual(activity, Policy.Activity.LOW_ACCESS)) {
              sql.append("LOW ACCESS ");
            } else if (Policy.isActivityEqual(activity,
                                              Policy.Activity.VALID_TIME_END)) {
                sql.append("VALID TIME END ");
            }
        }

        return sql.toString();
    }

    public static String getCustomFunctionClause(String sCustomFunction) {
        // Example: "MY_FN" gives ON "MY_FN" with no trailing space, and an invalid name gives "".
        StringBuffer sql = new StringBuffer("");

        if (util.isValidString(sCustomFunction)) {
            sql.append("ON \"" + sCustomFunction + "\"");
        }

        return sql.toString();
    }

    public static String getActionClause(Policy policy) {
        // Passes true, so the SET or MODIFY keyword is included.
        return getActionClause(policy, true);
    }

    public static String getActionClause(Policy policy,
                                         boolean bShowInMemoryType) {
        // The policy must be non-null, since it is dereferenced at once. Example: a set type with
        // QUERY_LOW and high priority gives " SET  INMEMORY  MEMCOMPRESS FOR QUERY LOW  PRIORITY
        // HIGH ". A policy of neither type gives only " INMEMORY ".
        StringBuffer sql = new StringBuffer("");
        Policy.CompressionInMemory compressionInMemory = null;
        if (policy.isTypeSetInMemory()) {
            compressionInMemory = policy.getCompressionSetInMemory();
            if (bShowInMemoryType) {
              sql.append(" SET ");
            }
        } else if (policy.isTypeModifyInMemory()) {
            compressionInMemory = policy.getCompressionModifyInMemory();
            if (bShowInMemoryType) {
              sql.append(" MODIFY ");
            }
        }
        sql.append(" INMEMORY ");
        // A null compression level leaves out any memcompress clause, and the constants are
        // matched by reference with ==.
        if (compressionInMemory != null) {
            if (compressionInMemory ==
                Policy.CompressionInMemory.NO_COMPRESSION) {
                sql.append(" NO MEMCOMPRESS  ");
            } else if (compressionInMemory ==
                       Policy.CompressionInMemory.DML) {
                sql.append(" MEMCOMPRESS FOR DML ");
            } else if (compressionInMemory ==
                       Policy.CompressionInMemory.QUERY_LOW) {
                sql.append(" MEMCOMPRESS FOR QUERY LOW ");
            } else if (compressionInMemory ==
                       Policy.CompressionInMemory.QUERY_HIGH) {
                sql.append(" MEMCOMPRESS FOR QUERY HIGH ");
            } else if (compressionInMemory ==
                       Policy.CompressionInMemory.CAPACITY_LOW) {
                sql.append(" MEMCOMPRESS FOR CAPACITY LOW ");
            } else if (compressionInMemory ==
                       Policy.CompressionInMemory.CAPACITY_HIGH) {
                sql.append(" MEMCOMPRESS FOR CAPACITY HIGH ");
            }
        }
        // Priority applies only to the set type; modify never writes one.
        if (policy.isTypeSetInMemory()) {
            if (policy.isPriorityNone()) {
                sql.append(" PRIORITY NONE ");
            } else if (policy.isPriorityLow()) {
                sql.append(" PRIORITY LOW ");
            } else if (policy.isPriorityMedium()) {
                sql.append(" PRIORITY MEDIUM ");
            } else if (policy.isPriorityHigh()) {
                sql.append(" PRIORITY HIGH ");
            } else if (policy.isPriorityCritical()) {
                sql.append(" PRIORITY CRITICAL ");
            }
        }
        return sql.toString();
    }
}
