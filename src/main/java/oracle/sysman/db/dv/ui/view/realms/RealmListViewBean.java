/*
 * Backs a page that lists realms held in a view-scoped RealmListModel, with actions to view, edit,
 * search, filter and delete them. Editing an Oracle-defined realm and deleting realms both open a
 * confirmation dialog registered under "db_dv_realm_list_view_bean". That dialog calls back into
 * handleConfirmation, which tells the two flows apart by the "EDIT_REALM" user data. Deletion
 * stores the selected rows in the model before the dialog opens, and the callback reads them back
 * from there. Both the search box and the table filter replace the model's realm list with the
 * result of RealmService.getFilteredRealms.
 */
package oracle.sysman.db.dv.ui.view.realms;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.realms.RealmListModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

    /**
     * Acts as its own confirmation-dialog listener, so a dialog opened from edit_selected_realm or
     * delete_selected_realms comes back to handleConfirmation on this same bean.
     */
    public class RealmListViewBean extends ListViewBaseBean implements AdvConfirmationDlgListener
    {
        private static final Log4jLogger s_log =
                Log4jLogger.getInstance(RealmListViewBean.class);
        /**
         * View-scope expression that getModel resolves through EMObjectUtil; every action here
         * reads and writes the model stored under this key.
         */
        public static String REALM_LIST_MODEL = "viewScope.db_dv_realm_list_model";
        /**
         * Descriptor handed to the table's filter; process_query reads its criteria map back to
         * build the filtered list.
         */
        private FilterableQueryDescriptor filterQueryDesc = new RealmsFilterQueryDescriptor();
        /**
         * Only setSelectedRealmPolicyId writes this field, so it stays 0 until
         * view_selected_realm_policy has run.
         */
        private long selectedRealmPolicyId;
        /**
         * A message with empty text, used as the summary of the error that handleConfirmation
         * raises when a realm delete fails with an SQLException.
         */
        private LocalizedMessage empty = new LocalizedMessage("");
        /**
         * When the model's filter is "enabled" or "disabled", an information dialog opens as the
         * page loads; a null filter or any other value shows nothing. The null check comes before
         * equals, so a null filter raises no exception.
         */
        public RealmListViewBean()
        {
            RealmListModel model = getModel();
            Locale locale = NLSUtil.getClientLocale();
            String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
            ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
            if (model.getFilter() != null && model.getFilter().equals("enabled"))
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Realm Enabled List",
                                          resourceBundle.getString("REALM_ENABLED_LIST_INFO"), true, "d1");
            } else if (model.getFilter() != null && model.getFilter().equals("disabled"))
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Realm Disabled List",
                                          resourceBundle.getString("REALM_DISABLED_LIST_INFO"), true, "d1");
            }
        }

        /**
         * Records the selected realm's id through the base class, then clears the table selection.
         */
        public void view_selected_realm(ActionEvent actionEvent)
        {
            setSelectedRealmId();
            clearSelection();
        }

        /**
         * setSelectedRealmPolicyId reads only the first selected row, so with nothing selected
         * get(0) on the empty list throws IndexOutOfBoundsException.
         */
        public void view_selected_realm_policy(ActionEvent actionEvent)
        {
            setSelectedRealmPolicyId();
            clearSelection();
        }

        public void edit_selected_realm(ActionEvent actionEvent)
        {

            // Only the first selected object decides which branch runs, even when several rows are
            // selected.
            boolean editOraDefinedCompo = ((DVBaseModel)getSelectedObjects().get(0)).isComponentOracleDefined();

            //Check IF the user selected realm is Oracle Defined
            if (editOraDefinedCompo)
            {

                Locale locale = NLSUtil.getClientLocale();
                String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
                // For an Oracle-defined realm, no navigation happens here: a warning confirmation
                // opens instead, and navigation waits for the dialog's answer in
                // handleConfirmation.
                ConfirmationData data =
                    new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, "EDIT_ORACLE_DEFINED_COMPONENT_MSG",
                                         "EDIT_ORACLE_DEFINED_COMPONENT_MSG_DETAIL", locale);
                // This tag is how handleConfirmation knows the answer belongs to an edit and not
                // to a delete.
                data.setUserData("EDIT_REALM");
                ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_realm_list_view_bean");
            } else
            {
                // Realms that are not Oracle-defined skip the dialog: the id is recorded and the
                // edit task flow is reached through its navigation outcome.
                s_log.debug("#### setting the selected realm id");
                setSelectedRealmId();
                clearSelection();
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().handleNavigation(context, null, "db-dv-edit-realm-task-flow-call");
            }
        }
        

        /**
         * Turns the search box text into a prefix pattern by adding a trailing "%": "HR" becomes
         * "HR%", "HR%" stays as it is, null becomes "%", and an empty string also becomes "%"
         * because "" does not end with "%".
         */
        public void seach_realms(ActionEvent actionEvent)
        {
            RichInputText text = (RichInputText)AdfUtil.findComponent("emT:searchTextField");
            s_log.debug("The component found is " + text);
            String searchCriteria = (String)text.getValue();
            if (searchCriteria == null)
                searchCriteria = "%";
            else if (!searchCriteria.endsWith("%"))
                searchCriteria = searchCriteria + "%";
            s_log.debug("The value found is " + searchCriteria);
            RealmListModel realmListModel = getModel();
            try
            {
                // Setting the filter to "" means the model's filter no longer matches "enabled" or
                // "disabled" once the list has been replaced by a search result.
                realmListModel.setFilter("");
                realmListModel.setRealmList(RealmService.getFilteredRealms(realmListModel.getEMConnection(), searchCriteria));
                this.clearSelection();
            }
            catch (SQLException e)
            {
                // A database failure reaches the user as an INFO-type EMSystemException, with the
                // driver's message as both summary and detail.
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }
        }

        private RealmListModel getModel()
        {
            // The cast throws ClassCastException if the view-scope key holds an object of another
            // type.
            return (RealmListModel)EMObjectUtil.getEMObject(REALM_LIST_MODEL);
        }

        public void delete_selected_realms(ActionEvent actionEvent)
        {
            // The selection is read first, because clearSelection and the page refresh that follow
            // would otherwise lose it.
            List<DVBaseModel> selectedObjects = getSelectedObjects();
            clearSelection();
            RefreshBean.refreshPage();
            if (selectedObjects == null)
                return;
            // The list is kept in the model because handleConfirmation takes the realms to delete
            // from there, not from the table.
            getModel().setSelectedObjects(selectedObjects);
            Locale locale = NLSUtil.getClientLocale();
            String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
            int delCount = selectedObjects.size();
            String questionTextKey, postQuestionTextKey = null;
            String msg;
            ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
            // One selected row picks the single-realm wording; any other count, zero included,
            // picks the multi-realm wording.
            if (delCount == 1)
            {
                questionTextKey = "REALM_SINGLE_DELETE_CONFIRMATION";
                postQuestionTextKey = "REALM_SINGLE_DELETE_CONFIRMATION_DETAILS";
            } else
            {
                questionTextKey = "REALM_MULTI_DELETE_CONFIRMATION";
                postQuestionTextKey = "REALM_MULTI_DELETE_CONFIRMATION_DETAILS";
            }
            // The detail text is a MessageFormat pattern whose first placeholder is filled with
            // the names string that the model builds from the stored selection.
            String msgId = resourceBundle.getString(postQuestionTextKey);
            MessageFormat msgFmt = new MessageFormat(msgId);
            String delRealms = getModel().getSelectedObjectsNames();
            Object[] args = { delRealms };
            msg = msgFmt.format(args);
            resourceBundle.getString("REALM_DELETE_CASCADE_MSG");
            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);
            // The formatted text, which includes the realm names, replaces the post-question text
            // that the dialog would otherwise show from its key alone.
            data.setPostQuestionText(msg);
            ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_realm_list_view_bean");
        }

        /**
         * Table binding; the table is stored in the base class so that its selection helpers and
         * getSelectedRealmObjects work on this same component.
         */
        public void setRealmListTable(RichTable ruleListTable)
        {
            setComponentListTable(ruleListTable);
        }

        public RichTable getRealmListTable()
        {
            return getComponentListTable();
        }

        /**
         * Public setter for an explicit id, used from outside; the private overload below takes
         * the id from the current selection instead.
         */
        public void setSelectedRealmId(long selectedRuleId)
        {
            setSelectedComponentId(selectedRuleId);
        }

        private void setSelectedRealmId()
        {
            setSelectedComponentId();
        }

        public long getSelectedRealmId()
        {
            return getSelectedComponentId();
        }

        /**
         * Sets the selected realm policy id based on the 
         * associated realm policy id of the selected realm
         */
        private void setSelectedRealmPolicyId()
        {
            List<RealmModel> selRealmObjs = getSelectedRealmObjects();
            selectedRealmPolicyId = selRealmObjs.get(0).getAssociatedPolicyId();
        }

        /**
         * Returns the realm policy id of selected realm
         */
        public long getSelectedRealmPolicyId()
        {
            return selectedRealmPolicyId;
        }

        /**
         * Returns the list of realm model objects for the selected table rows
         */
        public List<RealmModel> getSelectedRealmObjects()
        {
            // Makes each selected key current on the table and reads that row's data, which must
            // be a RealmModel. This changes the table's current row as a side effect. Null keys
            // are skipped, and a missing table or key set gives an empty list.
            List<RealmModel> selRealmObjs = new ArrayList<RealmModel>();
            RichTable componentListTable = getComponentListTable();
            if (componentListTable != null)
            {
                RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
                if (rowKeySet != null)
                {
                    for (Object rowKey : rowKeySet)
                    {
                        if (rowKey != null)
                        {
                            componentListTable.setRowKey(rowKey);
                            RealmModel selObj = (RealmModel)componentListTable.getRowData();

                            selRealmObjs.add(selObj);
                        }
                    }
                }
            }
            return selRealmObjs;
        }

        /**
         * Returns a map only for a confirmed edit, with the navigation outcome under ACTION plus
         * the realmId, target and type parameters; returning null means no navigation. The Yes
         * button is recognised by its id "sdk_cnf_yes_id", and any other component counts as a
         * cancel.
         */
        public java.util.HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
        {
            Object userData = confirmInputData.get("USER_DATA");
            if (userData != null && ((String)userData).equals("EDIT_REALM"))
            {
                if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
                {
                    HashMap action = new HashMap();
                    action.put("ACTION", "db-dv-edit-realm-task-flow-call");

                    // The realm id is turned into a String by concatenating it with "".
                    action.put("realmId", "" + ((DVBaseModel)getSelectedObjects().get(0)).getId());

                    action.put("target", getModel().getTargetName());
                    action.put("type", getModel().getTargetType());

                    setSelectedRealmId();
                    clearSelection();
                    return action;
                } else
                {
                    // Cancelling an edit only clears the selection and refreshes the page.
                    clearSelection();
                    RefreshBean.refreshPage();
                    return null;
                }
            }

            // Without the EDIT_REALM tag, the answer is treated as a delete confirmation; any
            // button other than Yes falls through and returns null.
            if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
            {
                getModel().getEMConnection();
                // This is the list that delete_selected_realms stored; if it is null, nothing is
                // deleted and no message appears.
                List<DVBaseModel> selectedObjects = getModel().getSelectedObjects();
                if (selectedObjects == null)
                    return null;
                Iterator itr = selectedObjects.iterator();
                String msg1;
                Locale locale = NLSUtil.getClientLocale();
                String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
                int delCount = selectedObjects.size();
                String key = null;
                ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
                if (delCount == 1)
                {
                    key = "REALM_SINGLE_DELETED_CONFIRMATION";
                } else
                {
                    key = "REALM_MULTI_DELETED_CONFIRMATION";
                }

                // The success message is built before any delete runs, from the same names string
                // that the confirmation dialog used.
                String msgId = resourceBundle.getString(key);
                MessageFormat msgFmt = new MessageFormat(msgId);
                String delRealms = getModel().getSelectedObjectsNames();
                Object[] args = { delRealms };
                msg1 = msgFmt.format(args);

                try
                {
                    // Realms are deleted one at a time. If one fails, the loop stops: realms
                    // deleted before it stay deleted and the rest are not tried.
                    while (itr.hasNext())
                    {
                        RealmModel realm = (RealmModel)itr.next();
                        s_log.debug("Deleting RealmModel" + realm.getName());
                        realm.delete();
                    }

                    clearSelection();
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Realm Deleted", msg1, true);

                }
                catch (SQLException e)
                {
                    s_log.debug("SQLException in deleting Command rules -" + e);
                    String error = e.getMessage();
                    String err;
                    // Error text that contains ORA-47426 is replaced by the localized
                    // CMDRULE_REALM_ASSOCIATED_WITH_PARENT message; any other database text is
                    // shown as it is.
                    if (error.contains("ORA-47426"))
                    {
                        err = resourceBundle.getString("CMDRULE_REALM_ASSOCIATED_WITH_PARENT");
                    }   else
                    {
                        err = error;
                    }
                    LocalizedMessage msg = new LocalizedMessage(err);
                    
                    // Raised as an ERROR with an empty summary. It is not caught by the catch
                    // (Exception) clause below, because those clauses only cover the try block.
                    throw new EMSystemException(MessageType.ERROR, empty, msg, e);

                }
                catch (Exception e)
                {
                    // Any other failure during deletion is rethrown as an INFO-type
                    // EMSystemException that carries the exception's message.
                    s_log.debug("Exception in deleting rulesset -" + e);
                    LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                    throw new EMSystemException(MessageType.INFO, msg, msg, e);

                }
                // The page is refreshed only after every delete has succeeded, since both catch
                // clauses throw.
                RefreshBean.refreshPage();
            }
            return null;
        }

        public void process_query(QueryEvent queryEvent)
        {
            // The cast assumes the event's descriptor is the one returned by
            // getRealmsFilterQueryDescriptor.
            RealmsFilterQueryDescriptor qDesc =
                (RealmsFilterQueryDescriptor)queryEvent.getDescriptor();
            s_log.debug("the filtercriteria is " + qDesc.getFilterCriteria());
            List<RealmModel> filteredRealmList;
            try
            {
                filteredRealmList =
                        RealmService.getFilteredRealms(getModel().getEMConnection(), qDesc.getFilterCriteria());
            }
            catch (SQLException e)
            {
                s_log.debug("Exception in process_query -" + e);
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }
            // Unlike seach_realms, this replaces the list without resetting the model's filter or
            // clearing the table selection.
            getModel().setRealmList(filteredRealmList);
        }

        public QueryDescriptor getRealmsFilterQueryDescriptor()
        {
            return this.filterQueryDesc;
        }

        public void processSelection(SelectionEvent selectionEvent)
        {

        }
        /**
         * Minimal filter descriptor whose only working state is the criteria map, which starts
         * with "name" mapped to "". Because setFilterCriteria ignores its argument, the map
         * created here is the only one getFilterCriteria ever returns, and process_query reads
         * whatever values it holds.
         */
        public class RealmsFilterQueryDescriptor extends FilterableQueryDescriptor
        {
            private Map _filterCriteria = new HashMap();
            public RealmsFilterQueryDescriptor()
            {
                _filterCriteria.put("name", "");
            }

            public Map<String, Object> getFilterCriteria()
            {
                return _filterCriteria;
            }

            public void setFilterCriteria(Map<String, Object> filterCriteria)
            {

            }

            public void addCriterion(String name)
            {

            }

            /**
             * Like the other empty or null-returning overrides here, this keeps no state: no mode,
             * conjunction, name, current criterion or UI hints are tracked.
             */
            public void changeMode(QueryDescriptor.QueryMode mode)
            {

            }

            public ConjunctionCriterion getConjunctionCriterion()
            {
                return null;
            }

            public String getName()
            {
                return null;
            }

            public Map<String, Object> getUIHints()
            {
                return Collections.emptyMap();
            }

            public void removeCriterion(Criterion object)
            {

            }

            public AttributeCriterion getCurrentCriterion()
            {
                return null;
            }

            public void setCurrentCriterion(AttributeCriterion attrCriterion)
            {

            }
        }
    }
