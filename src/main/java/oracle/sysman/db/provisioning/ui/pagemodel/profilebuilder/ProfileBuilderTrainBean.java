/*
 * Drives the profile-creation wizard's train. Before the train moves, the current page bean
 * validates itself through handleDoNext. When validation passes, the page data is saved. When it
 * fails, the train is stopped with setStopTrain(true). Both processTrainListener and doNext apply
 * this validate-then-save rule to the bean given through setBaseViewBean. Cancel and submit each
 * hand off to a new DbProvCommonProcedureManager, and submit first saves the review view found in
 * view scope.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureManager;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;
import oracle.sysman.db.provisioning.ui.view.profilebuilder.ProfileBuilderBaseViewBean;
import oracle.sysman.db.provisioning.ui.view.profilebuilder.ReviewView;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class ProfileBuilderTrainBean extends AbstractTrainViewBean
{

	private static final Logger logger = Logger.getLogger(ProfileBuilderTrainBean.class);
	
	private ProfileBuilderBaseViewBean baseViewBean = null;
		
	public ProfileBuilderTrainBean() {
		
		super();
		setEnablePlusOne(true);
    }
	
	public Object getResult() {
		return null;
	}
	
	public String getProcessName() {
		// The bundle is looked up in the client's locale on every call, so the process title
		// follows the requesting user's language.
		ResourceBundle rb = ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
		return rb.getString("CREATE_DBPROFILE_TEXT");
	}
	
	public void processSubmit(ActionEvent event) {
	}

	public void processCancel(ActionEvent event) {
	}
	
	@Override
	public void processTrainListener(boolean succeeded) {
		
		// The page check runs only when the train step itself succeeded. If baseViewBean is null,
		// pageValidated stays true and the train moves without any save.
		if(succeeded) {
			
			// The page gets its handleDoNext call here, and the result decides whether the train
			// moves.
			boolean pageValidated = true;
			if(baseViewBean != null) {
				pageValidated = baseViewBean.handleDoNext();
			}
			
			// Stops the train when the page validation fails; otherwise saves the page data and
			// lets the train move.
			if(pageValidated && baseViewBean != null) {
				baseViewBean.saveData();
			}
			setStopTrain(!pageValidated);
		}
	}
	
	@Override
	public String doNext() {
		
		boolean pageValidated = true;
		if(baseViewBean != null) {
			pageValidated = baseViewBean.handleDoNext();
		}

		// super.doNext() is evaluated before the validation result is checked, but its page is
		// returned only when validation passed. A null outcome makes JSF re-render the current
		// view.
		String nextPage = super.doNext();
			
		if(pageValidated) {
			if(baseViewBean != null) {
				baseViewBean.saveData();
			}
			setStopTrain(false);
			return nextPage;
		}
		else {
			setStopTrain(true);
			return null;
		}
		
	}
	
	public String  doCancel()
	{
		DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
		// The method returns a null outcome, so JSF does no navigation of its own after the cancel
		// is handed to the procedure manager.
		procManager.processCancel(null);
		return null;
	}
	
	@Override
	public String doSubmit()
	{
		// Prior to submission, update the bean's data from the UI.
		Object eMObject = DbProvCommonUIUtil.getEMObject("viewScope.db_profile_review_view", false);
		
        if (null != eMObject && eMObject instanceof ReviewView)
        {
        	ReviewView revBean = (ReviewView) eMObject;
        	revBean.saveData();
        }
		
		DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
		procManager.processSubmit(null);
		return null;
	}

	/**
	 * Must be called with the current page's bean before the next step is taken. Without it,
	 * validation and save are skipped and the train always moves.
	 */
	public void setBaseViewBean(ProfileBuilderBaseViewBean baseViewBean) {
		this.baseViewBean = baseViewBean;
	}

	public ProfileBuilderBaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
}
