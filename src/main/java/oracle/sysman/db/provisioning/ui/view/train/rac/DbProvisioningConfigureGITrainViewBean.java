/*
 * Drives the train for the configure-gi and ASM storage task-flow pages. Each save, next or submit
 * action looks up the page bean that validationIntf registers for the current view id. It then
 * validates or saves that page through DbProvisioningUIUtil, and either shows the page's
 * validation messages or hands off to the navigation inherited from BasicTrainViewBean. In doNext
 * and doSubmit, a view with no registered bean passes straight through to the base class. In
 * processSave, such a view does nothing.
 */
package oracle.sysman.db.provisioning.ui.view.train.rac;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.train.common.BasicTrainViewBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvisioningConfigureGITrainViewBean extends BasicTrainViewBean{



private String storagePageTxt;

/**
 * resBundleForRAC comes from the base class, whose constructor has already run, so the storage
 * page label is read once for each bean instance.
 */
public DbProvisioningConfigureGITrainViewBean()
{ setStoragePageTxt(resBundleForRAC.getString("RAC_CONFIGURE_GI_STORAGE_PAGE_NAME"));
}

   private static Logger  m_log= Logger.getLogger(DbProvisioningConfigureGITrainViewBean.class);


	/**
	 * Keys are task-flow view ids and values are bean names. getUIPageInterface matches them
	 * against EMObjectUtil.getViewId(), so a view id that is not listed here gets no validation.
	 */
	protected void initValidationIntf()
	{
		// The storageType and configureGi views share one bean, so both are validated by
		// configureGiViewBean.
		addValidation("/db-prov-configure-gi-task-flow-definition/storageType","configureGiViewBean");
		addValidation("/db-prov-configure-gi-task-flow-definition/configureGi","configureGiViewBean");
		addValidation("/db-prov-asm-storage-task-flow-definition/asmstorage","asmStoragePageModel");
 
	}

	/**
	 * The configure step label is read from the common bundle, not the RAC one.
	 */
	protected void initConfigurePageTxt()
	{
		setConfigurePageTxt (resBundleForCommon.getString("DB_PROV_CONFIG_GI_TASK")); 
	}

	/**
	 * A null return event is ignored. Otherwise only the page mapped to the current view is saved.
	 * The whole procedure is stored under commonProcConfigData, with a confirmation naming its
	 * config, only after savePage reports success. A failed save lists the page's messages
	 * instead.
	 */
	public void processSave(ReturnEvent actionEvent)
	{
   	if (actionEvent== null) return;
    	m_log.info("+GI CONFIGURE TRAIN VIEW BEAN ");

    	boolean valid=false;
    	DbProvisioningUIPageInterface pageIntf= DbProvisioningUIUtil.getUIPageInterface(validationIntf,EMObjectUtil.getViewId());
    	if (null != pageIntf)
       {
            m_log.info(" calling :"+ pageIntf);
            valid= DbProvisioningUIUtil.savePage(pageIntf);
          
            if(valid)
            {
              DbProvisioningUIUtil.saveProcedure("commonProcConfigData"); 
              // Either the bean or its config may be null, and then no save message is added.
              DbProvCommonProcedureConfigData procDataBean= (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("commonProcConfigData",true);
              	if (null != procDataBean && null != procDataBean.getProcConfig())
              	{
              		DbProvCommonUIUtil.addSaveMessage("emT", procDataBean.getProcConfig().getName());
              	}
            }
            if (!valid)
            {
                 m_log.info(" VALIDATION RESULT : " + valid);  

                 DbProvisioningUIUtil.showValidationMessages(pageIntf); 
            }
      }
   }



   /**
    * Validates with processNext rather than savePage. When the mapped page passes, or no page is
    * mapped, the base class submit supplies the outcome. When a mapped page fails, null is
    * returned and the user stays on the page.
    */
   public String doSubmit()
	{
   	 m_log.info("+GI  TRAIN VIEW BEAN ");

   	 DbProvisioningUIPageInterface pageIntf= DbProvisioningUIUtil.getUIPageInterface(validationIntf,EMObjectUtil.getViewId());
   	 boolean valid=false;
   	 String retPage=null;
   	 if (null != pageIntf)
   	 {
            m_log.info(" calling :"+ pageIntf);
            valid= DbProvisioningUIUtil.processNext(pageIntf);
            if (!valid)
            {
              m_log.info(" VALIDATION RESULT : " + valid);  
              DbProvisioningUIUtil.showValidationMessages(pageIntf); 
            }
   	 }
       // The train is stopped when a mapped page fails validation; an unmapped view does not stop it.
       setStopTrain(!valid && (null != pageIntf)); 
      if (valid||null == pageIntf)
      {
      	// result is set only when a page is mapped, in the "<viewId>:<status>" form that setResult
      	// in DbProvisioningRACTrainViewBean splits on ':'. An unmapped view submits without
      	// setting it.
      	if (null != pageIntf)
   	      result = EMObjectUtil.getViewId()+":"+pageIntf.getPageConfigStatus();    	
      	retPage= super.doSubmit();
      }

     return retPage;
	}


	
	public void processCancel(ActionEvent actionEvent)
	{
	}

	public void processSubmit(ActionEvent actionEvent)
	{
		System.out.println("DEBUG +++ PROCESS SUBMIT IN OS GROUP TRAIN VIEW BEAN :"+ actionEvent); 
	}

   /**
    * Uses the same validation as doSubmit, but moves on through super.doNext() and leaves result
    * untouched.
    */
   public String doNext()
   {
   	 DbProvisioningUIPageInterface pageIntf= DbProvisioningUIUtil.getUIPageInterface(validationIntf,EMObjectUtil.getViewId());
   	 boolean valid=false;
   	 String retPage=null;

   	 if (null != pageIntf)
   	 {
            m_log.info(" calling :"+ pageIntf);
            valid= DbProvisioningUIUtil.processNext(pageIntf);
            if (!valid)
            {
              m_log.info(" VALIDATION RESULT : " + valid);  
              DbProvisioningUIUtil.showValidationMessages(pageIntf); 
            }
            setStopTrain(valid);

   	 }

        // A mapped page that fails keeps retPage null, so the train does not advance.
        if (valid||null == pageIntf)
        {
      	retPage=super.doNext();


        }
      return retPage;
   }


	public void setStoragePageTxt(String storagePageTxt)
	{
		this.storagePageTxt = storagePageTxt;
	}

	public String getStoragePageTxt()
	{
		return storagePageTxt;
	}
}
