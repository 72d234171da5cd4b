/*
 * Checks the source and destination choices held in a DbClientSrcDestState before client software
 * provisioning continues. validate() reads the source type, the host list, the path option and the
 * credential choice from the state. It adds an error message, with its text taken from the
 * resource bundle, for each missing selection it finds. At the end it throws one
 * ProvisioningValidationException carrying every message, so the caller sees all problems at once.
 * validateSave accepts any input.
 */
package oracle.sysman.db.provisioning.model.dbclient.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provisioning.model.dbclient.beans.DbClientHostBean;
import oracle.sysman.db.provisioning.model.dbclient.rb.DbClientMsgID;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientSrcDestState;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbClientSrcDestValidator implements
		ProvisioningValidator
{

	private DbClientSrcDestState 		 m_srcDestState  = null;
	private ResourceBundle 			 	 m_rb 			 = null;
	private Logger              		 s_logger        = Logger.getLogger(DbClientSrcDestValidator.class);
	
	/**
	 * The state must be non-null because validate dereferences it without a check, and the bundle
	 * must hold every DbClientMsgID key used below, or getString fails.
	 */
	public DbClientSrcDestValidator(
			DbClientSrcDestState srcDestState,
			ResourceBundle rb)
		{
			this.m_srcDestState = srcDestState;
			this.m_rb = rb;
		}
		
	public void validate() throws ProvisioningValidationException
	{
		List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
		
		ProvisioningFlowMessage msg = null;
		
	
		// A null source type, or a value other than the two handled below, skips both source
		// checks.
		String srcType = this.m_srcDestState.getSourceType();
		
		//srcType is software library
		if(srcType != null && srcType.equals("SOFTWARE_LIBRARY"))
		{
				// An empty string counts as not selected, the same as null.
				if((this.m_srcDestState.getSoftwareSrcComp()== null)||(this.m_srcDestState.getSoftwareSrcComp().equals("")))
				{
							msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_SOFTWARESRC_NOT_SELECTED,
								m_rb.getString(DbClientMsgID.DBCLIENT_SOFTWARESRC_NOT_SELECTED),
								ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(msg);
				}
		}
		
		//srcType is installed software
		if(srcType != null && srcType.equals("INSTALLED_HOME"))
		{
				if((this.m_srcDestState.getRefHomeLocation()== null)||(this.m_srcDestState.getRefHomeLocation().equals("")))
				{
							msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_REFHOME_NOT_SELECTED,
								m_rb.getString(DbClientMsgID.DBCLIENT_REFHOME_NOT_SELECTED),
								ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(msg);
				}
				if((this.m_srcDestState.getRefWorkDirLoc()== null)||(this.m_srcDestState.getRefWorkDirLoc().equals("")))
				{
							msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_REFWORKDIR_NOT_SELECTED,
								m_rb.getString(DbClientMsgID.DBCLIENT_REFWORKDIR_NOT_SELECTED),
								ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(msg);
				}
		}

	
		// The host list must be non-null. An empty list adds one destination-host error and skips
		// all per-host path and credential checks.
		if(this.m_srcDestState.getHostDetailList().isEmpty())
		{
			msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_DESTHOST_NOT_SELECTED,
				m_rb.getString(DbClientMsgID.DBCLIENT_DESTHOST_NOT_SELECTED),
				ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
		}
		else
		{	
			// The flag is false only during the first loop pass, so the "same for all hosts" path
			// and credential checks look only at the first host. With three hosts where only the
			// second lacks a home, PATH_SAME_ALL_HOST reports nothing but PATH_DIFF_EACH_HOST
			// reports one error.
			boolean checked		= false;

			for(DbClientHostBean tempBean : this.m_srcDestState.getHostDetailList())
			{

				String Oracle_base = tempBean.getOracleBase(); 
				String Oracle_home = tempBean.getOracleHome();
				String workdir = tempBean.getWorkDir();
				// The path option and the credential choice are compared on each pass, so both
				// must be non-null whenever at least one host exists. A value matching neither
				// path string skips the path checks.
				if(this.m_srcDestState.getPathOption().equals("PATH_DIFF_EACH_HOST"))
				{

					// Any one of base, home or work directory being null or empty is enough. Each
					// failing host adds its own copy of the same message.
					if((Oracle_base== null)||(Oracle_base.equals(""))||
							(Oracle_home== null)||(Oracle_home.equals(""))||
							(workdir== null)||(workdir.equals("")))
					{
						msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED,
							m_rb.getString(DbClientMsgID.DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED),
							ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);			
					}
				}
				if(this.m_srcDestState.getPathOption().equals("PATH_SAME_ALL_HOST") && !checked)
				{

					if((Oracle_base== null)||(Oracle_base.equals(""))||
							(Oracle_home== null)||(Oracle_home.equals(""))||
							(workdir== null)||(workdir.equals("")))
					{
						msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED,
							m_rb.getString(DbClientMsgID.DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED),
							ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);
					}
				}
				if(this.m_srcDestState.getCredChoice().equals("PREF_CREDENTIAL"))
				{

					// Only null counts as missing here. An empty credential value passes.
					if((tempBean.getSelectedPrefcred()  == null)||(tempBean.getSelectedPrefcredRoot()  == null))
					{
						msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_PREFCRED_NOT_SELECTED,
							m_rb.getString(DbClientMsgID.DBCLIENT_PREFCRED_NOT_SELECTED),
							ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);
					}

				}
				
				if((this.m_srcDestState.getCredChoice().equals("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS")) && !checked)
				{

					if((tempBean.getSelectedNamedCred()  == null)||(tempBean.getSelectedRootNamedCred()  == null))
					{
						msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_CRED_NOT_SELECTED,
							m_rb.getString(DbClientMsgID.DBCLIENT_CRED_NOT_SELECTED),
							ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);
					}

				}
				
				if(this.m_srcDestState.getCredChoice().equals("OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS"))
				{
					if((tempBean.getSelectedNamedCred()  == null)||(tempBean.getSelectedRootNamedCred()  == null))
					{
						msg= new ProvisioningFlowMessage(DbClientMsgID.DBCLIENT_CRED_NOT_SELECTED,
							m_rb.getString(DbClientMsgID.DBCLIENT_CRED_NOT_SELECTED),
							ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);
					}
				}

				// Set after the first host so that the "same for all hosts" branches run only
				// once.
				checked = true;	
			}
		}


		// Returning normally means no problems were found.
		if(msgList.size()>0)
		{
			throw new ProvisioningValidationException(msgList);	
		}

	}
	
	@Override
	public void validateSave() throws ProvisioningValidationException {
	}
}
