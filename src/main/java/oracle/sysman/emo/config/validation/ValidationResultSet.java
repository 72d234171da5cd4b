/*
 * Holds the outcome of one validation task as plain fields read and written through accessors: its
 * status, name, description, messages, per-node results, fix-up details and whether it can be
 * fixed.
 */
package oracle.sysman.emo.config.validation;

import java.util.ArrayList;
import java.util.HashMap;

public class ValidationResultSet
{
        /**
         * Starts as an empty map, unlike the message list, which stays null until
         * setValidationMsgs is called, so code reading messages has to allow for null.
         */
        private HashMap nodeResultMap = new HashMap();

        private String validationName = null;

        /**
         * Defaults to "SUCCESS", so a result whose status is never set passes the task check in
         * ValidationResponse.isAllSuccess.
         */
        private String status = "SUCCESS";

        private FixupDetail fixupDetail = null;

        private String taskID = null;

        private ArrayList validationMsgs = null;

        private String validationDescription = null;

        private String validationDescriptionID = null;

        /**
         * False until set; the shown code does not tie this flag to whether a FixupDetail is
         * attached.
         */
        private boolean fixable = false;

        /**
         * Stores the given reference rather than copying its entries, so later changes the caller
         * makes through its own reference show up here.
         */
        public void setNodeResultMap(HashMap nodeResultMap)
        {
                this.nodeResultMap = nodeResultMap;
        }

        public HashMap getNodeResultMap()
        {
                return nodeResultMap;
        }

        public void setStatus(String status)
        {
                this.status = status;
        }

        public String getStatus()
        {
                return status;
        }

        public void setFixupDetail(FixupDetail fixupDetail)
        {
                this.fixupDetail = fixupDetail;
        }

        public FixupDetail getFixupDetail()
        {
                return fixupDetail;
        }

        public void setTaskID(String taskID)
        {
                this.taskID = taskID;
        }

        public String getTaskID()
        {
                return taskID;
        }

        public void setValidationMsgs(ArrayList validationMsgs)
        {
                this.validationMsgs = validationMsgs;
        }

        public ArrayList getValidationMsgs()
        {
                return validationMsgs;
        }

        public void setValidationDescription(String validationDescription)
        {
                this.validationDescription = validationDescription;
        }

        public String getValidationDescription()
        {
                return validationDescription;
        }

        public void setValidationDescriptionID(String validationDescriptionID)
        {
                this.validationDescriptionID = validationDescriptionID;
        }

        public String getValidationDescriptionID()
        {
                return validationDescriptionID;
        }

        public void setFixable(boolean fixable)
        {
                this.fixable = fixable;
        }

        public boolean isFixable()
        {
                return fixable;
        }
}
