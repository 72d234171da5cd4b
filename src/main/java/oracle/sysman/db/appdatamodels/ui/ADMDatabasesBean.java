/*
 * Backs a page that manages the databases associated with an application data model and the schema
 * chosen on each one. Databases are added through a single-select target selector and removed or
 * made the source through confirmation dialogs or action listeners; after each change the
 * association iterator is re-queried and both tables are repainted. A target-database connection
 * is opened either with preferred credentials in getDoLogin or with the credentials entered in the
 * segment built by getDbCredsBean and used by continueButtonActionListener. That connection is
 * kept in dbConn and later read by getLOVModelForSchema to list schemas. The boolean getters
 * derive button states from the current table selection.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMDefinitionVORowImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ADMDatabasesBean
{
    private static Logger m_log = Logger.getLogger(ADMDatabasesBean.class);
    /**
     * Navigation outcome returned by continueAction(): "goto-continue" after a successful login,
     * otherwise null.
     */
    private String continueAction;
    /**
     * Replaced by a freshly configured bean on every getDbCredsBean call, so a bean given to the
     * setter lasts only until the next getter call.
     */
    private EMCredsSegmentBean dbCredsBean = null;
    /**
     * Target-database connection opened by continueButtonActionListener or getDoLogin;
     * getLOVModelForSchema reads it to list schemas.
     */
    private Connection dbConn = null;
    /**
     * Cached on the first successful schema load; null means not loaded yet or the last load
     * failed.
     */
    private LOVModelForSchema lovModelForSchema = null;
    
    /**
     * Reads the id from the current row of the definition iterator, so that iterator must already
     * have a current row.
     */
    private String getDdrmID()
    {
        JUIteratorBinding it = (JUIteratorBinding)ADMUiUtils.getIterator("ADMDefinitionVIIterator");
        ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl)it.getCurrentRow();
        return row.getDdrmId().toString();
    }
    
    /**
     * The definition's source target id, passed as the default database when an association is
     * added.
     */
    private String getDefaultGUID()
    {
        JUIteratorBinding it = (JUIteratorBinding)ADMUiUtils.getIterator("ADMDefinitionVIIterator");
        ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl)it.getCurrentRow();
        return row.getDdrmSrcTgtId().toString();
    }
    
    /**
     * Builds the selector bean, restricts it to four database target types and hides targets that
     * must not be offered, then publishes it with TargetSelectorUtils.
     */
    public void prepareTargetSelector(ActionEvent actionEvent)
    {
        TargetSelectorUIBean bean = new TargetSelectorUIBean();
        
        String msg = JSFUtils.getStringFromBundle("SEARCH_AND_SELECT_DATABASE");
        bean.setPageHeader(msg);	    

        bean.setSingleSelect(true);     
        
        TargetSelectorSearchBean sbean = bean.getSearchBean();
        List<String> types = Arrays.asList(new String[] { "oracle_database", "rac_database", "rac_instance", "oracle_pdb" });
        sbean.setTargetTypesToChooseFrom(types);
        
        // add targets to exclusion filter
        List<String> targetsToExclude = new ArrayList<String>();
        
        // Rows of the associated-databases binding, whose GUIDs are excluded so a database cannot
        // be associated twice.
        JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMAssocDb1");
        RowIterator iter = iterBinding.getRowIterator();
        
        String defaultGUID = getDefaultGUID();
        // first() is read before the loop because next() moves past the current row; without it
        // the first associated database would stay selectable.
        Row row = iter.first();
        if(row != null)
        {
            targetsToExclude.add(row.getAttribute("TargetGuid").toString());
            while((row = iter.next()) != null)
            {
                targetsToExclude.add(row.getAttribute("TargetGuid").toString());
                if((defaultGUID == null) && "Y".equals(row.getAttribute("Default1")))
                    defaultGUID = ((Raw)row.getAttribute("TargetGuid")).toString();
            }
        }
        
        // add databases without a license
        try
        {
            // The first element of each String[] entry goes into the same exclusion list as the
            // GUIDs above.
            ArrayList tgtWithoutLicense = ADMSQLBean.getTgtWithoutLicense();
            if (tgtWithoutLicense != null && tgtWithoutLicense.size()> 0)
            {
                for(int i = 0; i < tgtWithoutLicense.size() ; i++)
                {
                    String[] target = (String[])tgtWithoutLicense.get(i);
                    targetsToExclude.add(target[0]);
                }
            }
        } catch (Exception e) {}
        
        // add container databases
        try
        {
            // Same handling as above for the container-database list.
            ArrayList tgtCbd = ADMSQLBean.getTgtCdb();
            if (tgtCbd != null && tgtCbd.size()> 0)
            {
                for(int i = 0; i < tgtCbd.size() ; i++)
                {
                    String[] target = (String[])tgtCbd.get(i);
                    targetsToExclude.add(target[0]);
                }
            }
        } catch (Exception e) {} 
     
        try
        {
            // If the filter cannot be built, the warning is logged and the selector opens with
            // none of the exclusions.
            ListSQLExcludeTargetFilter excludeFilter = new ListSQLExcludeTargetFilter(targetsToExclude);
            sbean.getHiddenFilters().add(excludeFilter);
        }
        catch(SQLException e)
        {
            m_log.warning("Exception creating target exclusion filter", e);
        }
        
        TargetSelectorUtils.setTargetSelectorParameters(bean);
    }

    /**
     * Handles the selector's return: the first selected database is associated with the current
     * definition, then the tables are refreshed.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent)
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
        if(bean == null)
            return;

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets == null) 
            return;

        String targetName = null;
        String targetType = null;
        String targetGUID = null;
        // Single-select is set in prepareTargetSelector, so only the first target is read and the
        // loop exits at once.
        for (Iterator iterator = targets.iterator(); iterator.hasNext();)
        {
            TargetSelectorTarget target = (TargetSelectorTarget) iterator.next();
            targetName = target.getTargetName();
            targetType = target.getTargetType();
            targetGUID = target.getTargetGUID();
           break;
        }// end of for ()

        try
        {
            // Sends the definition id, the chosen GUID and the definition's source GUID; if no
            // target was selected, targetGUID is still null here.
            ADMSQLBean.addAssocDb(getDdrmID(),targetGUID,getDefaultGUID());
        }
        catch(Exception e)
        {
            // A failed add is only logged; the refresh below still runs.
            m_log.warning(ADMUiUtils.getMessage("ADD_ASSOC_DB_EXC", e.getMessage()), e);
        }
        
        JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMAssocDb1");
        // Re-queries the association binding so the table reflects the database-side change.
        iterBinding.executeQuery();
        
        AdfUtil.addPartialTarget("emT:pc1:dbtbl");
        AdfUtil.addPartialTarget("emT:pc2:maptbl");        
    }

    public void setDbCredsBean(EMCredsSegmentBean dbCredsBean)
    {
      this.dbCredsBean = dbCredsBean;
    }

    /**
     * Builds a new credential segment for the target held in page-flow scope, where info[0] is the
     * target name and info[1] its type.
     */
    public EMCredsSegmentBean getDbCredsBean()
    {
      try {

        String[] info = ADMUiUtils.getTargetFromPageFlowScope();

        dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");

        dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

        dbCredsBean.setStripeName("TARGETS");            

        dbCredsBean.setTitle(null);
        dbCredsBean.setInstruction(null);
        dbCredsBean.setNewCredAllowed(true);

        // Only database credentials are offered, in edit mode, and new credentials may be entered.
        dbCredsBean.setSupportedCredTypes(new String[]{"DBCreds"});

        dbCredsBean.setAuthenticatingTargetType(info[1]); 
        dbCredsBean.setTarget(info[0], info[1]);
        dbCredsBean.applyInputSettings();
        dbCredsBean.setPasswordVerificationAllowed(false);
        dbCredsBean.setShowTestButton(false);

      }
      catch (Exception e)
      {
          // On failure the field keeps whatever was assigned before the exception, which may be a
          // partly configured bean.
          m_log.warning(ADMUiUtils.getMessage("CREDS_BEAN_INIT_EXC", e.getMessage()), e);
      }

      return dbCredsBean;
    }
        
    /**
     * Opens a connection with the credentials entered in the segment and, on success, sets the
     * continue outcome and optionally saves the credentials.
     */
    public void continueButtonActionListener (ActionEvent actionEvent) {

     // Cleared first so any failure below leaves the outcome null and the page does not navigate.
     continueAction = null;

     try {
         String[] info = ADMUiUtils.getTargetFromPageFlowScope();
         EMCredential emc = dbCredsBean.getCredentialReference().getCredential();
         dbConn = ADMSQLBean.getTargetDBConnection(info[0], info[1], emc);
         continueAction = "goto-continue";
     }catch (Exception e) {
         String msg;
         // An exception without a message gets the generic login text and a severe log; otherwise
         // its message is shown and logged as a warning.
         if (e.getMessage() == null) {
           msg = ADMUiUtils.getMessage("DATABASE_LOGIN_EXCEPTION");
           m_log.severe(msg, e);
         }
         else {
           msg = ADMUiUtils.getMessage("DB_LOGIN_EXC_FOR_DB", e.getMessage());
           m_log.warning(msg, e);
         }
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
     }

     // Credentials are saved only after the connection succeeded and when save was ticked; a save
     // failure is logged and does not undo the outcome.
     if (continueAction != null && this.dbCredsBean.isSaveCredSelected()) {
         // Persist the credentials
         try{
          ADMSQLBean.persistCredentials(this.dbCredsBean);
         }catch (Exception e) {
             m_log.warning(ADMUiUtils.getMessage("CREDS_BEAN_PERSIST_EXC",e.getMessage()), e);
         }
     }
    }

    /**
     * Returns true when the credentials page must be shown: no preferred credentials exist or any
     * step throws. Otherwise opens dbConn as a side effect and returns false.
     */
    public boolean getDoLogin()
    {
        String[] info = ADMUiUtils.getTargetFromPageFlowScope();

        try
        {
          EMCredentialReference ecr = ADMSQLBean.getNewPreferredCredsRef( info[0], info[1]);
          EMCredential emc = null;
         
          if (ecr != null)
            emc = ((EMCredentialReferenceForCredSet) ecr).getCredential(info[0]);
          if (emc == null)
             return true;
          else
          {
             if (dbConn != null)
             {
                // The previous connection is closed before being replaced; a failed close is
                // logged and the new connection is still opened.
                try { dbConn.close(); } catch (SQLException ce) { m_log.warning("Exception closing connection", ce); }
             }
             dbConn = ADMSQLBean.getTargetDBConnection(info[0], info[1], emc);
          }
            
           return false;
        }
        catch (Exception e)
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine(ADMUiUtils.getMessage("PREFERRED_CREDS_NOT_AVAILABLE"));
            }
            return true;
        }
    }

    /**
     * Loads the schema list from dbConn with the pattern "%" once and caches the model; if dbConn
     * is null or the query fails, an error dialog is shown, null is returned and the next call
     * retries.
     */
    public ListOfValuesModel getLOVModelForSchema()
    {
        if(lovModelForSchema == null)
        {
            try
            {   
                ArrayList list = ADMSQLBean.getTargetDBSchemas(dbConn, "%");          
                lovModelForSchema = new LOVModelForSchema(list);               
            } catch(Exception e)
            {
                String err = ADMUiUtils.getMessage("GET_SCHEMAS_EXC", e.getMessage());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
                m_log.warning(err, e);
            }
        }
        // loading the schemas may have failed above
        if(lovModelForSchema == null)
            return null;
        return lovModelForSchema.getLovModel();
    }

    public void setLOVModelForSchema(LOVModelForSchema model) 
    {
        lovModelForSchema = model;
    }

    public String continueAction() 
    {
      return continueAction;
    }

    /**
     * Dispatches on a substring of the dialog component id; only a yes outcome acts, and a null id
     * is ignored.
     */
    public void dialogListener(DialogEvent dialogEvent)
    {
        String id = dialogEvent.getComponent().getId();
        if(id == null)
            return;

        // Handle the delete dialog
        if(id.contains("dlgDelete"))
        {
            if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
            {
                JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMAssocDb1");
                RowIterator iter = iterBinding.getRowIterator(); 
                // Every selected key is processed, though the remove and set-source buttons are
                // enabled only for a single selection.
                RowKeySet rks = getDatabasesTable().getSelectedRowKeys();
                Iterator rowkeyiter = rks.iterator();
                while(rowkeyiter.hasNext())
                {
                    List<Key> rowkey = (List<Key>)rowkeyiter.next();
                    JUCtrlHierNodeBinding nodeBinding = iterBinding.findNodeByKeyPath(rowkey);
                    if(nodeBinding != null)
                    {
                      // Makes the row behind the first key of the path the iterator's current row
                      // before its attributes are read.
                      iter.setCurrentRow(iter.getRow(rowkey.get(0)));
                      
                      String guid = ((Raw)nodeBinding.getAttribute("TargetGuid")).toString();
                      String ddrmid = ((Integer)nodeBinding.getAttribute("DdrmId")).toString();
                      try
                      {                  
                       // A failure shows a dialog and is logged, then the loop moves on to the
                       // next selected key.
                       ADMSQLBean.removeAssocDb(ddrmid,guid);
                      }catch(Exception e)
                     {
                       String err = ADMUiUtils.getMessage("REMOVE_ASSOC_DB_EXC",e.getMessage());
                       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
                       m_log.warning(err, e);
                     }
                    } // if nodeBinding != null
                } // end of rowkey iterator
                // Refresh table
                DCIteratorBinding iterator = ADMUiUtils.getIterator("ADMAssocDb1Iterator");
                iterator.executeQuery();    
                
                AdfUtil.addPartialTarget("emT:pc1:dbtbl");
                AdfUtil.addPartialTarget("emT:pc2:maptbl");
            }
        }else if(id.contains("dlgSetSrc"))
          {
              if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
              {
                  
                  JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMAssocDb1");
                  RowIterator iter = iterBinding.getRowIterator(); 
                  RowKeySet rks = getDatabasesTable().getSelectedRowKeys();
                  Iterator rowkeyiter = rks.iterator();
                  while(rowkeyiter.hasNext())
                  {
                      List<Key> rowkey = (List<Key>)rowkeyiter.next();
                      JUCtrlHierNodeBinding nodeBinding = iterBinding.findNodeByKeyPath(rowkey);
                      if(nodeBinding != null)
                      {
                        iter.setCurrentRow(iter.getRow(rowkey.get(0)));
                        
                        String guid = ((Raw)nodeBinding.getAttribute("TargetGuid")).toString();
                        String ddrmid = ((Integer)nodeBinding.getAttribute("DdrmId")).toString();
                        try
                        {                  
                         ADMSQLBean.setAppDataModelSourceDB(ddrmid,guid);
                        }catch(Exception e)
                       {
                         String err = ADMUiUtils.getMessage("SET_AS_SOURCE_EXC",e.getMessage());
                         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
                         m_log.warning(err, e);
                       }
                      } // if nodeBinding != null
                  } // end of rowkey iterator
                  // Refresh table
                  DCIteratorBinding iterator = ADMUiUtils.getIterator("ADMAssocDb1Iterator");
                  iterator.executeQuery();    
                  
                  AdfUtil.addPartialTarget("emT:pc1:dbtbl");
                  AdfUtil.addPartialTarget("emT:pc2:maptbl");                  
              }
          }
    }
    /**
     * Looked up by the same client id that is passed as a partial target after each change.
     */
    public RichTable getDatabasesTable() 
    {
     return (RichTable)AdfUtil.findComponent("emT:pc1:dbtbl");    
    }
    public RichTable getSchemasTable() 
    {
     return (RichTable)AdfUtil.findComponent("emT:pc2:maptbl");    
    }
    
    /**
     * True only when the table is found, has rows, and exactly one row key is selected.
     */
    public boolean isOneDatabasesRowSelected()
    {
        RichTable databasesTable = getDatabasesTable();
        if( databasesTable != null && databasesTable.getRowCount() > 0 && databasesTable.getSelectedRowKeys().size() == 1)
            return true;
        else
          return false;
    }

    public boolean isOneSchemasRowSelected()
    {
        RichTable schemasTable = getSchemasTable();
        if( schemasTable != null && schemasTable.getRowCount() > 0 && schemasTable.getSelectedRowKeys().size() == 1)
            return true;
        else
          return false;
    }

    /**
     * Removing is allowed only for a single selected row that is not the default database.
     */
    public boolean isRemoveDisabled()
    {
        if(isOneDatabasesRowSelected() && !isSelectedRowDefaultDB() )
            return false;
        else
          return true;
    }


    public boolean isSetAsSourceDisabled()
    {
        if(isOneDatabasesRowSelected() && !isSelectedRowDefaultDB() )
            return false;
        else
          return true;
    }

    /**
     * Schema selection needs exactly one selected row in both the databases table and the schemas
     * table.
     */
    public boolean isSelectSchemaDisabled()
    {
        if(isOneDatabasesRowSelected() && isOneSchemasRowSelected() )
            return false;
        else
          return true;
    }

    /**
     * Callers check isOneDatabasesRowSelected first and && short-circuits, so the table and its
     * selected row exist here. "Y" in Default1 marks the default database.
     */
    private boolean isSelectedRowDefaultDB()
    {
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
        String defaultdb = (String)node.getAttribute("Default1");     
        if("Y".equals(defaultdb))
        {
            return true;
        }
        
        return false;
    }


    /**
     * Same per-row loop as the set-source dialog branch, without moving row currency, and also
     * re-queries the definition iterator so the changed source target shows there.
     */
    public void setSourceActionListenerPrev(ActionEvent actionEvent) {
        
        JUCtrlHierBinding iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMAssocDb1");
      RowKeySet rks = getDatabasesTable().getSelectedRowKeys();
      Iterator rowkeyiter = rks.iterator();
      while(rowkeyiter.hasNext())
      {
          List<Key> rowkey = (List<Key>)rowkeyiter.next();
          JUCtrlHierNodeBinding nodeBinding = iterBinding.findNodeByKeyPath(rowkey);
          if(nodeBinding != null)
          {
            String guid = ((Raw)nodeBinding.getAttribute("TargetGuid")).toString();
            String ddrmid = ((Integer)nodeBinding.getAttribute("DdrmId")).toString();
            try
            {                  
             ADMSQLBean.setAppDataModelSourceDB(ddrmid,guid);
            }catch(Exception e)
           {
             String err = ADMUiUtils.getMessage("SET_AS_SOURCE_EXC",e.getMessage());
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
             m_log.warning(err, e);
           }
          } // if nodeBinding != null
      } // end of rowkey iterator
      // Refresh table
      DCIteratorBinding iterator = ADMUiUtils.getIterator("ADMAssocDb1Iterator");
      iterator.executeQuery();    
      
      DCIteratorBinding iterator2 = ADMUiUtils.getIterator("ADMDefinitionVIIterator");
      iterator2.executeQuery();    
      
      
      AdfUtil.addPartialTarget("emT:pc1:dbtbl");
      AdfUtil.addPartialTarget("emT:pc2:maptbl"); 

    }


    /**
     * Runs the bound setSourceDatabase method; a non-null returned string is treated as an error
     * message and shown in a dialog.
     */
    public void setSourceActionListener(ActionEvent actionEvent) {
      // submit verification job
      try
      {
          String msg = (String)AdfUtil.invokeEL("#{bindings.setSourceDatabase.execute}");
          if(msg != null)
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",ADMUiUtils.getMessage("SUBMIT_VERIFICATION_JOB_ERR",msg));
      }catch(Exception e)
      {
        String err = ADMUiUtils.getMessage("SUBMIT_VERIFICATION_JOB_EXC",e.getMessage());
        // Exceptions are shown to the user but not logged; the refresh below still runs.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",err); 
      }
      
      DCIteratorBinding iterator = ADMUiUtils.getIterator("ADMAssocDb1Iterator");
      iterator.executeQuery();    
      
      DCIteratorBinding iterator2 = ADMUiUtils.getIterator("ADMDefinitionVIIterator");
      iterator2.executeQuery();    
      
      
      AdfUtil.addPartialTarget("emT:pc1:dbtbl");
      AdfUtil.addPartialTarget("emT:pc2:maptbl"); 
    }

    /**
     * Returns the id from the selected databases-table row, or null unless exactly one row is
     * selected; getDdrmID instead reads the definition iterator.
     */
    public String getDdrmId()
    {
        String ddrmid = null;
        if(isOneDatabasesRowSelected())
        {
          JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
          ddrmid = ((Integer)node.getAttribute("DdrmId")).toString();
        }
        return ddrmid;
    }

    /**
     * Same selection rule as getDdrmId; the GUID is the raw attribute's string form.
     */
    public String getTargetGuid()
    {
        String guid = null;
        if(isOneDatabasesRowSelected())
        {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            guid = ((Raw)node.getAttribute("TargetGuid")).toString();
        }
        return guid;
    }   

    
    /**
     * Commits pending binding changes, then stamps the data model's modification time using the
     * DdrmId of the current schema-map row.
     */
    public void selectSchemaActionListener(ActionEvent actionEvent) 
    { 
        
        // Commit pending changes
        AdfUtil.invokeEL("#{bindings.Commit.execute}");
        
        // Update the modification time of the data model
        try
        {
          
          JUIteratorBinding it = (JUIteratorBinding)ADMUiUtils.getIterator("ADMSchemaMap1Iterator");
          Row row = it.getCurrentRow();
          String ddrmid = ((Integer)row.getAttribute("DdrmId")).toString();
          
          ADMSQLBean.setAppDataModelMTime(ddrmid);

        }catch(Exception e)
        {
          // A failure to set the modification time is only logged; the commit above is not rolled
          // back.
          m_log.warning("Exception setting MTIME",e);
        }
    }    
    
}
