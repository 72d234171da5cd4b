package oracle.sysman.emo.adm.security.ols;

import java.util.HashMap;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attribute set for one policy. Policy keeps two of these, and it compares them with equals; clone
 * gives independent list copies.
 */
public class PolicyAttributes extends Attributes
{
        /** label column name */
        private String labelCol = null;
        /** To indicate whether the policy is enabled or disabled */
        private boolean enabled = true;
        /** To indicate whether the label column is to be hidden */
        private boolean hideLabelCol = false;

        /** NO_CONTROL enforcement option status */
        private boolean noControl = true;
        /** READ enforcement option status */
        private boolean readControl = false;
        /** INSERT enforcement option status */
        private boolean insertControl = false;
        /** UPDATE enforcement option status */
        private boolean updateControl = false;
        /** DELETE enforcement option status */
        private boolean deleteControl = false;
        /** LABEL_DEFAULT enforcement option status */
        private boolean labelDefault = false;
        /** LABEL_UPDATE enforcement option status */
        private boolean labelUpdate = false;
        /** check control enforcement option status*/
        private boolean checkControl = false;
        /** inverse group enforcement option status*/
        private boolean inverseGroup = false;

        /** to hold the levels for the policy */
        private ListUtil levels = new ListUtil();
        /** to hold the compartments for the policy */
        private ListUtil compartments = new ListUtil();
        /** to hold the groups for the policy */
        private ListUtil groups = new ListUtil();
        /** to hold the policyAdmins for the policy */
        private ListUtil policyAdmins = new ListUtil();
        /** to hold the auditOptions for the policy */
        private HashMap auditOptions = null;
        /** to indicate whether the label column audit need to be done */
        private boolean auditLabel = false;
        /**
         * enforcement options as string ( will be used for
         * displaying in policy details container )
         * */
        private String enforcementOptionsStr = null;

        /** Default Constructor */
        public PolicyAttributes()
        {
                // put the HashMap for the audit options with relevant keys and empty
                // List values
                auditOptions = new HashMap();
                // The audit map always starts with all four keys 0 to 3, each holding an empty
                // list. clone reads each of these keys directly, so a map missing one of them
                // makes clone fail.
                auditOptions.put(new Integer(0),
                  new ListUtil());
                auditOptions.put(new Integer(2),
                  new ListUtil());
                auditOptions.put(new Integer(1),
                  new ListUtil());
                auditOptions.put(new Integer(3),
                  new ListUtil());
        }

        /** Returns the policy name */
        public String getName()
        {
                // name is inherited from Attributes; only the accessors are defined here.
                return name;
        }

        /** Sets the policy name with the given String value. */
        public void setName(String name)
        {
                this.name = name;
        }

        /** Returns the label column */
        public String getLabelCol()
        {
                return labelCol;
        }

        /** Sets the given String as the name of the label column */
        public void setLabelCol(String labelCol)
        {
                this.labelCol = labelCol;
        }

        /** Returns <code>true</code> if the policy is enabled and <code>
         *  false</code> if it is disabled. */
        public boolean isEnabled()
        {
                return enabled;
        }

        /** Sets the intended status of the policy to <code>true</code> if the
         *  policy need to be enabled and <code>false</code> otherwise. */
        public void setEnabled( boolean enabled )
        {
                this.enabled = enabled;
        }

        /** Returns <code>true</code> if the label column is hidden and <code>
         *  false</code> otherwise. */
        public boolean isHideLabelCol()
        {
                return hideLabelCol;
        }

        /** Sets the status of the label column hiding to <code>true</code>
         *  if the label column need to be hidden and <code>false</code>
         *  otherwise. */
        public void setHideLabelCol(boolean hideLabelCol)
        {
                this.hideLabelCol = hideLabelCol;
        }

        /** Returns <code>true</code> if no control enforcement option
         *  needs to be applied to this policy and <code>false</code> otherwise.
         */
        public boolean isNoControl()
        {
                return noControl;
        }

        /** Sets the enforcement option to <code>no_control</code> if the argument
         *  passed to this method is <code>true</code>.*/
        public void setNoControl(boolean noControl)
        {
                this.noControl = noControl;
        }

        /** Returns <code>true</code> if the read enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isReadControl()
        {
                return readControl;
        }

        /** Sets the read enforcement option to the given boolean value. */
        public void setReadControl(boolean readControl)
        {
                this.readControl = readControl;
        }

        /** Returns <code>true</code> if the insert enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isInsertControl()
        {
                return insertControl;
        }

        /** Sets the insert enforcement option to the given boolean value. */
        public void setInsertControl(boolean insertControl)
        {
                this.insertControl = insertControl;
        }

        /** Returns <code>true</code> if the update enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isUpdateControl()
        {
                return updateControl;
        }

        /** Sets the update enforcement option to the given boolean value. */
        public void setUpdateControl(boolean updateControl)
        {
                this.updateControl = updateControl;
        }

        /** Returns <code>true</code> if the delete enforcement option is selected
         *  and <code>false</code> otherwise. */
        public boolean isDeleteControl()
        {
                return deleteControl;
        }

        /** Sets the delete enforcement option to the given boolean value. */
        public void setDeleteControl(boolean deleteControl)
        {
                this.deleteControl = deleteControl;
        }

        /** Returns <code>true</code> if the label default enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isLabelDefault()
        {
                return labelDefault;
        }

        /** Sets the label default enforcement option to the given boolean
         *  value. */
        public void setLabelDefault(boolean labelDefault)
        {
                this.labelDefault = labelDefault;
        }

        /** Returns <code>true</code> if the label update enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isLabelUpdate()
        {
                return labelUpdate;
        }

        /** Sets the label update enforcement option to the given boolean
         *  value. */
        public void setLabelUpdate(boolean labelUpdate)
        {
                this.labelUpdate = labelUpdate;
        }

        /** Returns <code>true</code> if the check control enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isCheckControl()
        {
                return checkControl;
        }

        /** Sets the check control enforcement option to the given boolean
         *  value. */
        public void setCheckControl(boolean checkControl)
        {
                this.checkControl = checkControl;
        }

        /** Returns <code>true</code> if the inverse group enforcement option
         *  is selected and <code>false</code> otherwise. */
        public boolean isInverseGroup()
        {
                return inverseGroup;
        }

        /** Sets the inverse group enforcement option to the given boolean
         *  value. */
        public void setInverseGroup(boolean inverseGroup)
        {
                this.inverseGroup = inverseGroup;
        }

        /** Returns the levels associated with this policy */
        public ListUtil getLevels()
        {
                return levels;
        }

        /** Sets the levels for this policy */
        public void setLevels(ListUtil levels)
        {
                this.levels = levels;
        }

        /** Returns the Compartments associated with this policy */
        public ListUtil getCompartments()
        {
                return compartments;
        }

        /** Sets the compartments for this policy */
        public void setCompartments(ListUtil compartments)
        {
                this.compartments = compartments;
        }

        /** Returns the Groups associated with this policy */
        public ListUtil getGroups()
        {
                return groups;
        }

        /** Sets the Groups for this policy */
        public void setGroups(ListUtil groups)
        {
                this.groups = groups;
        }

        /** Returns the Policy Admins for this policy */
        public ListUtil getPolicyAdmins()
        {
                return policyAdmins;
        }

        /** Sets the Policy Admins for this policy */
        public void setPolicyAdmins(ListUtil policyAdmins)
        {
                this.policyAdmins = policyAdmins;
        }

        /** Returns the audit options associated with this
         *  policy in the form of HashMap. */
        public HashMap getAuditOptions()
        {
                return auditOptions;
        }

        /** Sets the audit options for this policy */
        public void setAuditOptions(HashMap auditOptions)
        {
                this.auditOptions = auditOptions;
        }

        /** Returns a copy of these attributes with copies of the lists and
         *  of the audit options */
        public Object clone()
        {
                PolicyAttributes obj = null;
                // super.clone copies fields by reference. The lists and the audit map are replaced
                // below, so edits to one copy do not change the other.
                obj = (PolicyAttributes) super.clone();

                obj.setLevels((ListUtil)
                  getLevels().clone());
                obj.setCompartments((ListUtil)
                  getCompartments().clone());
                obj.setGroups((ListUtil)
                  getGroups().clone());
                obj.setPolicyAdmins((ListUtil)
                  getPolicyAdmins().clone());

                HashMap orig = getAuditOptions();
                HashMap cloneMap = new HashMap();

                // Only keys 0 to 3 are copied, each with a cloned list. Any other key in the
                // original map is left out of the copy.
                cloneMap.put(
                  new Integer(0),
                  ((ListUtil) orig.get(new Integer(
                  0))).clone());
                cloneMap.put(new Integer(2),
                  ((ListUtil) orig.get(
                    new Integer(2))).clone());
                cloneMap.put(new Integer(1),
                  ((ListUtil) orig.get(
                    new Integer(1))).clone());
                cloneMap.put(new Integer(3),
                  ((ListUtil) orig.get(
                    new Integer(3))).clone());

                obj.setAuditOptions(cloneMap);

                return obj;
        }

        /** Compares this object with the given one completely and returns
         *  true if they both are same */
        public boolean equals(Object obj)
        {
                // Any object that is not a PolicyAttributes, including null, is unequal.
                if( obj instanceof PolicyAttributes )
                {
                        PolicyAttributes otherObj = (PolicyAttributes) obj;

                        // Name and label column are compared in a null-safe way: two nulls are
                        // equal, and null versus a value is not.
                        if (getName() == null)
                        {
                                if (otherObj.getName() != null)
                                        return false;
                        }
                        else if (!getName().equals(otherObj.getName()))
                                return false;
                        if (isEnabled() != otherObj.isEnabled())
                                return false;
                        if (isHideLabelCol() != otherObj.isHideLabelCol())
                                return false;

                        // All enforcement flags take part, so switching between no control and
                        // controls counts as a change.
                        if (isNoControl() != otherObj.isNoControl())
                                return false;
                        if (isReadControl() != otherObj.isReadControl())
                                return false;
                        if (isInsertControl() != otherObj.isInsertControl())
                                return false;
                        if (isUpdateControl() != otherObj.isUpdateControl())
                                return false;
                        if (isDeleteControl() != otherObj.isDeleteControl())
                                return false;
                        if (isLabelDefault() != otherObj.isLabelDefault())
                                return false;
                        if (isLabelUpdate() != otherObj.isLabelUpdate())
                                return false;
                        if (isCheckControl() != otherObj.isCheckControl())
                                return false;
                        if (isInverseGroup() != otherObj.isInverseGroup())
                                return false;

                        if (isAuditLabel() != otherObj.isAuditLabel())
                                return false;

                        if (getLabelCol() == null)
                        {
                                if (otherObj.getLabelCol() != null)
                                        return false;
                        }
                        else if (!getLabelCol().equals(otherObj.getLabelCol()))
                                return false;

                        // Lists are compared with ListUtil.equals, which decides whether order and
                        // contents matter.
                        if (!getLevels().equals(otherObj.getLevels()))
                                return false;

                        if (!getCompartments().equals(
                          otherObj.getCompartments()))
                                return false;

                        if (!getGroups().equals(otherObj.getGroups()))
                                return false;

                        if (!getPolicyAdmins().equals(
                          otherObj.getPolicyAdmins()))
                                return false;

                        // The audit maps are equal when they hold the same keys with equal lists.
                        // enforcementOptionsStr is never compared, so changing only that string
                        // leaves two copies equal.
                        if (!getAuditOptions().equals(
                          otherObj.getAuditOptions()))
                                return false;

                        return true;
                }

                return false;
        }

        /** Returns <code>true</code> if the audit label option
         *  is selected and <code>false</code> otherwise. */
        public boolean isAuditLabel()
        {
                return auditLabel;
        }

        /** Sets the audit label enforcement option to the given boolean
         *  value. */
        public void setAuditLabel(boolean auditLabel)
        {
                this.auditLabel = auditLabel;
        }

        /**
         * enforcement options as string ( will be used for
         * displaying in policy details container )
         */
        public String getEnforcementOptionsStr()
        {
                return enforcementOptionsStr;
        }

        /**
         * enforcement options as string ( will be used for
         * displaying in policy details container )
        */
        public void setEnforcementOptionsStr(String enforcementOptionsStr)
        {
                this.enforcementOptionsStr = enforcementOptionsStr;
        }
}
