package oracle.sysman.emo.adm.security.ols;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Database object for one policy: it keeps a current and an original copy of PolicyAttributes, and
 * every accessor below reads or writes the current copy only.
 */
public class Policy extends DBObject
{
        private static final Log4jLogger s_log = Log4jLogger.getInstance(
          "emo.security.ols");

        /** Private class member which works as an initialzier for this
         *  object */
        private PolicyInitializer policyInitializer = null;
        /** Private class member which works as an SQL Generator for this
         *  object */
        private PolicySQLGenerator sqlGenerator = null;

        /** Default Constructor */
        public Policy()
        {
                // Both copies start as fresh, identical attribute sets, so a new object shows no
                // differences until a setter changes the current copy.
                setCurrentAttributes(new PolicyAttributes());
                setOriginalAttributes(new PolicyAttributes());
        }

        /** Returns the Initializer for this object */
        public EMObjectInitializer getInitializer()
        {
                // The initializer is created once, on first use, with the locale in effect at that
                // moment; later locale changes do not reach it.
                if (policyInitializer == null)
                        policyInitializer = new PolicyInitializer(getLocale());

                return policyInitializer;
        }

        /** Initializes this object */
        public void initializeAll() throws AdminObjectException
        {
                // A policy being created has nothing in the database yet, so it is only read from
                // the database when it already exists.
                if (!isCreating())
                        initialize();
        }

        /** Returns the SQL Generator for this object */
        public EMObjectSQLGenerator getSQLGenerator()
        {
                if (sqlGenerator == null)
                        sqlGenerator = new PolicySQLGenerator();

                return sqlGenerator;
        }

        /** Initializes the Levels, Compartments and Groups lists for
         *  this object*/
        public void initializeLabelComps()
        {
                try
                {
                        // The original copy gets clones of the lists just loaded into the current
                        // copy. Without cloning, later edits to the current lists would also
                        // change the original, and no change could be detected between them.
                        PolicyAttributes orig = (PolicyAttributes)
                          getOriginalAttributes();
                        PolicyAttributes curr = (PolicyAttributes)
                          getCurrentAttributes();

                        ((PolicyInitializer) getInitializer()).
                          initializeLabelComps(curr, getEMConnection());
                        // These clones must follow the load call; cloning first would copy the
                        // lists as they were before loading.
                        orig.setLevels((ListUtil) curr.getLevels().clone());
                        orig.setCompartments((ListUtil) curr.getCompartments().
                          clone());
                        orig.setGroups((ListUtil) curr.getGroups().clone());
                }
                catch(AdminObjectException s)
                {
                        s_log.error("Policy:initializeLabelComps() "+
                          "=> could not load levels, compartments or groups", s);
                }
        }

        /** Commits this object to the DB; if creation fails, the partially
         *  created policy is deleted before the error is rethrown. */
        public void commit() throws AdminObjectException
        {
                try
                {
                        // Any failure from the base commit is handled below; a successful commit
                        // needs no extra step.
                        super.commit();
                }
                catch(AdminObjectException e)
                {
                        // Cleanup happens only on creation: a failed change to an existing policy
                        // must not drop that policy.
                        if (isCreating())
                        {
                                try
                                {
                                        PolicySQLUtil util =
                                          PolicySQLUtil.getInstance();
                                        // The policy is deleted by its current name. A
                                        // SQLException from this delete is ignored so that the
                                        // commit error, not the cleanup error, reaches the caller.
                                        util.deletePolicy(getEMConnection(),
                                          getPolicyName());
                                }
                                catch(SQLException se)
                                {
                                }
                        }

                        // The original commit exception is always rethrown, whether or not the
                        // cleanup delete worked.
                        throw e;
                }

        }

        /** Returns the policy name */
        public String getPolicyName()
        {
                return ((PolicyAttributes) getCurrentAttributes()).getName();
        }

        /** Sets the policy name with the gievn String value. */
        public void setPolicyName(String name)
        {
                ((PolicyAttributes) getCurrentAttributes()).setName(name);
        }

        /** Returns the label column */
        public String getLabelCol()
        {
                return ((PolicyAttributes) getCurrentAttributes()).getLabelCol();
        }

        /** Sets the given String as the name of the label column */
        public void setLabelCol(String labelCol)
        {
                ((PolicyAttributes) getCurrentAttributes()).
                  setLabelCol(labelCol);
        }

        /** Returns <code>true</code> if the policy is enabled and <code>
         *  false</code> if it is disabled. */
        public boolean isEnabled()
        {
                return ((PolicyAttributes) getCurrentAttributes()).isEnabled();
        }

        /** Sets the intended status of the policy to <code>true</code> if the
         *  policy need to be enabled and <code>false</code> otherwise. */
        public void setEnabled(boolean enabled)
        {
                ((PolicyAttributes) getCurrentAttributes()).setEnabled(enabled);
        }

        /** Returns <code>true</code> if the label column is hidden and <code>
         *  false</code> otherwise. */
        public boolean isHideLabelCol()
        {
                // Like the other accessors, this reads the current copy, so it reflects unsaved
                // edits.
                return((PolicyAttributes) getCurrentAttributes()).
                  isHideLabelCol();
        }

        /** Sets the status of the label column hiding to <code>true</code>
         *  if the label column need to be hidden and <code>false</code>
         *  otherwise. */
        public void setHideLabelCol(boolean hideLabelCol)
        {
                ((PolicyAttributes) getCurrentAttributes()).setHideLabelCol(
                  hideLabelCol);
        }

        /** Returns <code>true</code> if no control enforcement option
         *  needs to be applied to this policy and <code>false</code> otherwise.
         */
        public boolean isNoControl()
        {
                return ((PolicyAttributes) getCurrentAttributes()).isNoControl();
        }

        /** Sets the enforcement option to <code>no_control</code> if the argument
         *  passed to this method is <code>true</code>.*/
        public void setNoControl(boolean noControl)
        {
                ((PolicyAttributes) getCurrentAttributes()).setNoControl(
                  noControl);
        }

        /** Returns <code>true</code> if the read enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isReadControl()
        {
                return ((PolicyAttributes) getCurrentAttributes()).
                  isReadControl();
        }

        /** Sets the read enforcement option to the given boolean value. */
        public void setReadControl(boolean readControl)
        {
                ((PolicyAttributes) getCurrentAttributes()).setReadControl(
                  readControl);
        }

        /** Returns <code>true</code> if the insert enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isInsertControl()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isInsertControl();
        }

        /** Sets the insert enforcement option to the given boolean value. */
        public void setInsertControl(boolean insertControl)
        {
                ((PolicyAttributes) getCurrentAttributes()).setInsertControl(
                  insertControl);
        }

        /** Returns <code>true</code> if the update enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isUpdateControl()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isUpdateControl();
        }

        /** Sets the update enforcement option to the given boolean value. */
        public void setUpdateControl(boolean updateControl)
        {
                ((PolicyAttributes)getCurrentAttributes()).setUpdateControl(
                  updateControl);
        }

        /** Returns <code>true</code> if the delete enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isDeleteControl()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isDeleteControl();
        }

        /** Sets the delete enforcement option to the given boolean value. */
        public void setDeleteControl(boolean deleteControl)
        {
                ((PolicyAttributes) getCurrentAttributes()).setDeleteControl(
                  deleteControl);
        }

        /** Returns <code>true</code> if the label default enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isLabelDefault()
        {
                return ((PolicyAttributes) getCurrentAttributes()).
                  isLabelDefault();
        }

        /** Sets the label default enforcement option to the given boolean
         *  value. */
        public void setLabelDefault(boolean labelDefault)
        {
                ((PolicyAttributes) getCurrentAttributes()).setLabelDefault(
                  labelDefault);
        }

        /** Returns <code>true</code> if the label update enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isLabelUpdate()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isLabelUpdate();
        }

        /** Sets the label update enforcement option to the given boolean
         *  value. */
        public void setLabelUpdate(boolean labelUpdate)
        {
                ((PolicyAttributes) getCurrentAttributes()).setLabelUpdate(
                  labelUpdate);
        }

        /** Returns <code>true</code> if the audit label option
         *  is selected and <code>false</code> otherwise. */
        public boolean isAuditLabel()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isAuditLabel();
        }

        /** Sets the audit label enforcement option to the given boolean
         *  value. */
        public void setAuditLabel(boolean auditLabel)
        {
                ((PolicyAttributes) getCurrentAttributes()).setAuditLabel(
                  auditLabel);
        }

        /** Returns <code>true</code> if the check control enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isCheckControl()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isCheckControl();
        }

        /** Sets the check control enforcement option to the given boolean
         *  value. */
        public void setCheckControl(boolean checkControl)
        {
                ((PolicyAttributes) getCurrentAttributes()).setCheckControl(
                  checkControl);
        }

        /** Returns <code>true</code> if the inverse group enforcement option is
         *  selected and <code>false</code> otherwise. */
        public boolean isInverseGroup()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  isInverseGroup();
        }

        /** Returns <code>true</code> if the inverse group enforcement
         *  option not selected. */
        public boolean isNotInverseGroup()
        {
                // Plain negation of isInverseGroup, for callers that need the opposite flag as a
                // property.
                return !((PolicyAttributes) getCurrentAttributes()).
                  isInverseGroup();
        }

        /** Sets the inverse Group option fot the policy. */
        public void setInverseGroup(boolean inverseGroup)
        {
                ((PolicyAttributes) getCurrentAttributes()).setInverseGroup(
                  inverseGroup);
        }
        /** Returns the levels associated with this policy */
        public ListUtil getLevels()
        {
                return ((PolicyAttributes)getCurrentAttributes()).getLevels();
        }

        /** Sets the levels for this policy */
        public void setLevels(ListUtil levels)
        {
                ((PolicyAttributes) getCurrentAttributes()).setLevels(levels);
        }

        /** Returns the Compartments associated with this policy */
        public ListUtil getCompartments()
        {
                return ((PolicyAttributes) getCurrentAttributes()).
                  getCompartments();
        }

        /** Sets the compartments for this policy */
        public void setCompartments(ListUtil compartments)
        {
                ((PolicyAttributes) getCurrentAttributes()).setCompartments(
                  compartments);
        }

        /** Returns the Groups associated with this policy */
        public ListUtil getGroups()
        {
                return ((PolicyAttributes) getCurrentAttributes()).getGroups();
        }

        /** Sets the Groups for this policy */
        public void setGroups(ListUtil groups)
        {
                ((PolicyAttributes) getCurrentAttributes()).setGroups(groups);
        }

        /** Returns the Policy Admins for this policy */
        public ListUtil getPolicyAdmins()
        {
                return ((PolicyAttributes) getCurrentAttributes()).
                  getPolicyAdmins();
        }

        /** Sets the Policy Admins for this policy */
        public void setPolicyAdmins(ListUtil policyAdmins)
        {
                ((PolicyAttributes) getCurrentAttributes()).setPolicyAdmins(
                  policyAdmins);
        }

        /** Returns the audit options associated with this
         *  policy in the form of HashMap. */
        public HashMap getAuditOptions()
        {
                return((PolicyAttributes) getCurrentAttributes()).
                  getAuditOptions();
        }

        /** Sets the audit options for this policy */
        public void setAuditOptions(HashMap auditOptions)
        {
                ((PolicyAttributes) getCurrentAttributes()).setAuditOptions(
                  auditOptions);
        }

        /** Returns an integer value which equivalent for the enforcement option
         *  type of the policy. Currently there are two enforcement options,
         *  <i>NoControl</i>: equivalent value 0 and
         *  <i>Controls</i>: equivalent value 1. */
        public int getEnforcementOptionType()
        {
                // Maps the noControl flag to 0 and every other state to 1. For example, noControl
                // false with only readControl true gives 1.
                if (((PolicyAttributes) getCurrentAttributes()).isNoControl())
                        return 0;
                else
                        return 1;
        }

        /** Sets the enforcement options type for this policy. Currently there
         *  are two enforcement options, <i>NoControl</i>: equivalent
         *  value 0 and <i>Controls</i>: equivalent value 1. Selection of a
         *  given option (0 or 1) set the corresponding enforcement option. */
        public void setEnforcementOptionType(int type)
        {
                // Only 0 selects no control; any other value, including negatives, is treated as
                // 1.
                if (type == 0)
                        ((PolicyAttributes) getCurrentAttributes()).
                          setNoControl(true);
                else
                        ((PolicyAttributes) getCurrentAttributes()).
                          setNoControl(false);
        }

        /** Returns the enforcement options as a <code>String</code>. */
        public String getEnforcementOptionsStr()
        {
                return ((PolicyAttributes) getCurrentAttributes()).
                  getEnforcementOptionsStr();
        }

        /** Sets the policy enforcement options with the given <code>String
         *  </code> value. */
        public void setEnforcementOptionsStr(String enforcementOptionsStr)
        {
                ((PolicyAttributes) getCurrentAttributes()).
                  setEnforcementOptionsStr(enforcementOptionsStr);
        }

        /** Validates the input that the client has entered. If there is any
         *  validation error it puts the corresponding target and error message
         *  into the given hashtable.  */
        public void validate(Hashtable errors)
        {
                // The check for debug is done first so the message string is not built when debug
                // logging is off.
                if (s_log.isDebugEnabled())
                        s_log.debug("Policy:validate()  "+
                          "=> VALIDATING THE CLIENT DATA.... ");

                String policyName = ((PolicyAttributes) getCurrentAttributes()).
                  getName();
                String labelColName = ((PolicyAttributes) getCurrentAttributes()).
                  getLabelCol();
                // Messages are looked up in the object's locale on each call, so the error texts
                // match the current user.
                ResourceBundle policyMsgs = ResourceBundle.getBundle(
                  PolicyMsg.class.getName(), getLocale());

                // A name made only of spaces counts as empty, because it is trimmed before the
                // check.
                if (policyName == null || policyName.trim().equals(""))
                        errors.put("policyName", policyMsgs.getString(
                          "POL_NAME_NOTNULL"));

                // Same rule for the label column: null, empty and all-space values are all
                // rejected.
                if (labelColName == null || labelColName.trim().equals(""))
                        errors.put("labelCol", policyMsgs.getString(
                          "LABEL_COL_NOTNULL"));


                // The check below applies only when controls are chosen; with no control, all
                // option flags are ignored.
                if (getEnforcementOptionType() == 1)
                {
                        // At least one option must be set. auditLabel and hideLabelCol are not
                        // counted, so setting only those still reports the error.
                        boolean enforceOptionSpecified = false;

                        // The chain stops at the first flag that is true; the order of the checks
                        // does not change the result.
                        if (isReadControl() == true)
                                enforceOptionSpecified = true;
                        else if (isInsertControl() == true)
                                enforceOptionSpecified = true;
                        else if (isUpdateControl() == true)
                                enforceOptionSpecified = true;
                        else if (isDeleteControl() == true)
                                enforceOptionSpecified = true;
                        else if (isLabelDefault() == true)
                                enforceOptionSpecified = true;
                        else if (isLabelUpdate() == true)
                                enforceOptionSpecified = true;
                        else if (isCheckControl() == true)
                                enforceOptionSpecified = true;
                        else if (isInverseGroup() == true)
                                enforceOptionSpecified = true;

                        // Errors are added under fixed keys, so a caller can show each one next to
                        // its field; an earlier entry with the same key is replaced.
                        if (!enforceOptionSpecified)
                        errors.put("enforcementOptionType", policyMsgs.getString(
                          "ENFORC_OPTIONS_NOTNULL"));
                }
        }
}
