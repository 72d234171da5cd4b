/*
 * Builds the choice lists for the data management region: encryption algorithms, backup lifetime
 * units and the cloud backup accounts, all filled once by the constructor. While building them, it
 * adjusts the DataManagementModel so that its algorithm and unit are among the offered values. It
 * also replaces the model's selected cloud account with the fetched account of the same name. The
 * model is looked up again through getEMObject under "data_management_model" each time it is used.
 */
package oracle.sysman.db.config.ui.datasource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.config.model.datasource.DataManagementModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatamanagementRegionView
{

  /**
   * SelectItem lists whose values are what the model stores; cloudAccounts stays empty if the
   * fetch fails or returns no accounts.
   */
  private List<SelectItem> encryptionList = new ArrayList<SelectItem>();
  private List<SelectItem> backupLifeUnitList = new ArrayList<SelectItem>();
  private List<SelectItem> cloudAccounts = new ArrayList<>();

  private static final Logger LOGGER = Logger.getLogger(DatamanagementRegionView.class);

  /**
   * initialize the lists
   */
  private void initializeData()
  {
    SelectItem AES128 =
        new SelectItem("AES128", DbCloneUIUtil.getResourceString("ENCRYPTION_ALGO_AES128"));
    encryptionList.add(AES128);
    SelectItem AES192 =
        new SelectItem("AES192", DbCloneUIUtil.getResourceString("ENCRYPTION_ALGO_AES192"));
    encryptionList.add(AES192);
    SelectItem AES256 =
        new SelectItem("AES256", DbCloneUIUtil.getResourceString("ENCRYPTION_ALGO_AES256"));
    encryptionList.add(AES256);

    // A null or unrecognised algorithm falls back to AES128, so "AES512" becomes "AES128"; the
    // three known values are written back unchanged.
    if (this.getDataManagementModel() != null)
    {
      String algo = this.getDataManagementModel().getEncryptionAlgo();
      if (algo != null)
      {
        switch (algo)
        {
          case "AES128":
            this.getDataManagementModel().setEncryptionAlgo((String) AES128.getValue());
            break;
          case "AES192":
            this.getDataManagementModel().setEncryptionAlgo((String) AES192.getValue());
            break;
          case "AES256":
            this.getDataManagementModel().setEncryptionAlgo((String) AES256.getValue());
            break;
          default:
            this.getDataManagementModel().setEncryptionAlgo((String) AES128.getValue());
            break;
        }
      }
      else
      {
        this.getDataManagementModel().setEncryptionAlgo((String) AES128.getValue());
      }
    }
    else
    {
      this.getDataManagementModel().setEncryptionAlgo((String) AES128.getValue());
    }
    
    SelectItem DAYS =
        new SelectItem("days", DbCloneUIUtil.getResourceString("BACKUP_LIFE_DAYS"));
    backupLifeUnitList.add(DAYS);
    SelectItem WEEKS =
        new SelectItem("weeks", DbCloneUIUtil.getResourceString("BACKUP_LIFE_WEEKS"));
    backupLifeUnitList.add(WEEKS);
    
    // A null or unrecognised unit falls back to weeks, so "months" becomes "weeks"; days and weeks
    // are kept.
    if (this.getDataManagementModel() != null)
    {
      String lifeTimeUnit = this.getDataManagementModel().getBackupLifeUnit();
      if (lifeTimeUnit != null)
      {
        switch (lifeTimeUnit)
        {
          case "days":
            this.getDataManagementModel().setBackupLifeUnit((String) DAYS.getValue());
            break;
          case "weeks":
            this.getDataManagementModel().setBackupLifeUnit((String) WEEKS.getValue());
            break;
          default:
            this.getDataManagementModel().setBackupLifeUnit((String) WEEKS.getValue());
            break;
        }
      }
      else
      {
        this.getDataManagementModel().setBackupLifeUnit((String) WEEKS.getValue());
      }
    }
    else
    {
      this.getDataManagementModel().setBackupLifeUnit((String) WEEKS.getValue());
    }
    
    fetchCloudStorageAccounts();
  }
  
  private void fetchCloudStorageAccounts()
  {
    CloudAccountManager mgr;
    try
    {
      // The CFW context is set from the current execution context's connection, locale and user
      // for the account manager, and the finally block removes it whatever the outcome.
      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
                            ctx.getEMUser());
      HybridCloudAccountManagerFactory hcf =
                                             HybridCloudAccountManagerFactory.getFactoryInstance();
      mgr = hcf.getHybridAccountManager(CfwContext.getContext());
      // Only accounts of type OPC_BACKUP_SERVICE_TYPE are fetched; each SelectItem's value is the
      // CloudAccount object itself, labelled with its name.
      List<CloudAccount> accounts =
                                    mgr.fetchCloudAccounts("OPC_BACKUP_SERVICE_TYPE");
      if (null != accounts && accounts.size() > 0)
      {
        cloudAccounts = new ArrayList<SelectItem>(accounts.size());
        for (CloudAccount account : accounts)
        {
          // Matching is by name: a model account whose name equals a fetched account's name is
          // replaced by that fetched instance, so the selection refers to an object that backs a
          // list item.
          if (getDataManagementModel().getCloudAccount() != null && getDataManagementModel().getCloudAccount().getName().equals(account.getName()))
          {
            getDataManagementModel().setCloudAccount(account);
          }
          cloudAccounts.add(new SelectItem(account, account.getName()));
        }
      }
    }
    catch (CfwException e)
    {
      LOGGER.severe("Unable to fetch hybrid cloud accounts.", e);
    }
    catch (SQLException e)
    {
      LOGGER.severe("Unable to fetch hybrid cloud accounts.", e);
    }
    finally
    {
      CfwContext.removeContext();
    }
  }

  /**
   * Looked up anew on every call rather than kept in a field, so each use sees the model currently
   * registered under "data_management_model".
   */
  private DataManagementModel getDataManagementModel()
  {
    return (DataManagementModel) DbProvCommonUIUtil.getEMObject("data_management_model", 
                                                                true);
  }

  public void setEncryptionList(List<SelectItem> encryptionList)
  {
    this.encryptionList = encryptionList;
  }

  public List<SelectItem> getEncryptionList()
  {
    return encryptionList;
  }


  public void setBackupLifeUnitList(List<SelectItem> backupLifeUnitList)
  {
    this.backupLifeUnitList = backupLifeUnitList;
  }

  public List<SelectItem> getBackupLifeUnitList()
  {
    return backupLifeUnitList;
  }
  
  public DatamanagementRegionView()
  {
    this.initializeData();
  }
  public List<SelectItem> getCloudAccounts()
  {
    return cloudAccounts;
  }
}
