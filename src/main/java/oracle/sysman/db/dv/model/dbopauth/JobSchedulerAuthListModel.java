/*
 * Holds the job scheduler authorization rows for a list view and loads them through
 * JobSchedulerAuthService, either in full from initializeData() or narrowed by user name from
 * filterRecords(). Both loads put an empty list in place when isShowSchedulerAuth() is false, and
 * any failure is rethrown as an EMSystemException that carries the original message. The user name
 * filter should be set before filterRecords() is called.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class JobSchedulerAuthListModel extends DVListBaseModel {

    private List<JobSchedulerAuthModel> jobSchedulerAuthList;
    private String userNameSearchFilter = null;

    @Override
    public void initializeData() {
        super.initializeData();
        try {
            if (isShowSchedulerAuth()) {
                jobSchedulerAuthList = JobSchedulerAuthService.getJobSchedulerAuthList(getEMConnection());
            }
            else {   // initialize empty list
                // Uses an empty list rather than leaving the field null, so
                // getJobSchedulerAuthList() returns something callers can iterate.
                this.jobSchedulerAuthList = new ArrayList();
            }
        } catch (Exception e) {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    }

    public void filterRecords() {
        try {
            Map filterCriteria = new HashMap();

            String userSearchFilter = getUserNameSearchFilter();
            // A null filter becomes "%", so the service always receives a value under the "user"
            // key.
            if (userSearchFilter == null) {
                userSearchFilter = "%";
            }
            filterCriteria.put("user", userSearchFilter);
            if (isShowSchedulerAuth()) {
                this.jobSchedulerAuthList =
                        JobSchedulerAuthService.getFilteredJobSchedulerAuthList(getEMConnection(), filterCriteria);
            }
            else {   // initialize empty list
                // Replaces any earlier results, so a list loaded before the flag turned false is
                // not kept.
                this.jobSchedulerAuthList = new ArrayList();
            }
        } catch (Exception e) {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }
    }

    public void setJobSchedulerAuthList(List<JobSchedulerAuthModel> jobSchedulerAuthList) {
        this.jobSchedulerAuthList = jobSchedulerAuthList;
    }

    public List<JobSchedulerAuthModel> getJobSchedulerAuthList() {
        return jobSchedulerAuthList;
    }

    public void setUserNameSearchFilter(String userNameSearchFilter) {
        this.userNameSearchFilter = userNameSearchFilter;
    }

    public String getUserNameSearchFilter() {
        return userNameSearchFilter;
    }
}
