/*
 * Loads the credential choices for one target and writes default selections into its input bean.
 * Setting the input bean triggers initializeData, which gets the credential service and then
 * builds the preferred credential set list and the named credential list. The bean must therefore
 * be set before any getter is used. Both loaders write defaults back into the same bean, so
 * choices the user already made survive a reload.
 */
package oracle.sysman.db.provisioning.ui.regions.credentials.pagemodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.ui.regions.credentials.beans.DbProfileBuilderCredInputBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProfileBuilderCredRegionPageModel extends EMObject
{
  private DbProfileBuilderCredInputBean inputParam = null;

  private EMSecurityContext sc = null;
  private EMCredentialService cs = null;
  /**
   * Holds at most one entry, the default set picked for the target type. It stays null for other
   * target types or when a set was already chosen.
   */
  private List<NVPair> preferredCredSetNames = null;
  private List<EMCredentialInfo> namedCredentialList = null;

  private static final Logger logger = Logger.getLogger(DbProfileBuilderCredRegionPageModel.class);
  
  public DbProfileBuilderCredRegionPageModel()
  {
    super();

  }

  public void setInputParam(DbProfileBuilderCredInputBean inputBean)
  {
    this.inputParam = inputBean;

    initializeData();
  }

  @Override
  public void initializeData()
  {
    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();

    initializeCredSetNames();
    initializeNamedCredentialList();
  }

  private void initializeCredSetNames()
  {
    try
    {
      List<NVPair> credSetNames = cs.findCredSetNamesNLS(inputParam.getTargetType(), inputParam.getTargetType(), 
                                                         EMCredentialService.CredSetType.Preferred);
      // This runs only when no preferred set is chosen yet. A host target takes the first set
      // returned, and an oracle_database or rac_database target takes the second. The chosen
      // pair's name and value are copied into the bean.
      if (DbProvCommonUtil.isNullOrEmpty(inputParam.getPrefCredSetSelectedName()))
      {
        if ((credSetNames != null) && (credSetNames.size() > 0))
        {
          if (inputParam.getTargetType().equals("host"))
          {
            preferredCredSetNames = new ArrayList<NVPair>();
            preferredCredSetNames.add(credSetNames.get(0));
          }
          else if (inputParam.getTargetType().equals("oracle_database")
                       || inputParam.getTargetType().equals("rac_database"))
          {
            preferredCredSetNames = new ArrayList<NVPair>();
            preferredCredSetNames.add(credSetNames.get(1));
          }
          if ((preferredCredSetNames != null) && (preferredCredSetNames.size() > 0))
          {
            NVPair nvpair = preferredCredSetNames.get(0);
            inputParam.setPrefCredSetSelectedName(nvpair.getName());
            inputParam.setPrefCredSetSelectedValue(nvpair.getValue());
          }
        }
      }
    }
    catch (EMCredentialException e)
    {
      logger.severe("Unable to find the credential sets for the target type: " + getTargetType(), e);
    }
  }

  private void initializeNamedCredentialList()
  {
    String targetName = inputParam.getTargetName();

    // For a host target, the host name replaces the target name in the search when a host name is
    // given.
    if (inputParam.getTargetType().equals("host"))
    {
      if (!DbProvCommonUtil.isNullOrEmpty(inputParam.getHostName()))
      {
        targetName = inputParam.getHostName();
      }
    }

    namedCredentialList = fetchNamedCredentials(targetName, inputParam.getTargetType());

    if (namedCredentialList != null)
    {
      if (namedCredentialList.size() > 0)
      {
        // A selection kept from earlier is swapped for the fetched entry with the same credential
        // name, so the bean holds an object from the current list; with no match the old object
        // stays. With no earlier selection, the first credential becomes the default.
        if (inputParam.getNamedCredSelected() != null)
        {
          for (EMCredentialInfo credInfo : namedCredentialList)
          {
            if (credInfo.getCredName().equals(inputParam.getNamedCredSelected().getCredName()))
            {
              inputParam.setNamedCredSelected(credInfo);
              break;
            }
          }
        }
        else
        {
          inputParam.setNamedCredSelected(namedCredentialList.get(0));
        }
      }
    }
  }

  /**
   * Searches the TARGETS stripe for the target's named credentials. It returns null when the
   * target type is null or empty or when the search throws, and callers treat null as no
   * credentials.
   */
  private List<EMCredentialInfo> fetchNamedCredentials(String targetName, String targetType)
  {
    List<String> credTypeList = null;
    List<EMCredentialInfo> credList = null;

    try
    {
      if (targetType != null && !targetType.equals(""))
      {
        credList = cs.searchNamedCredentials("TARGETS", targetName, targetType, null, credTypeList);
      }
    }
    catch (EMCredentialException e)
    {
      logger.severe("Error occured while fetching the named credentials. " + e);
    }

    return credList;
  }

  public DbProfileBuilderCredInputBean getInputParam()
  {
    return inputParam;
  }

  public List<EMCredentialInfo> getNamedCredentialList()
  {
    return namedCredentialList;
  }

  public List<NVPair> getPreferredCredSetNames()
  {
    return preferredCredSetNames;
  }

  /**
   * Lets the view install the list it creates when a newly saved credential is added and no list
   * existed.
   */
  public void setNamedCredentialList(List<EMCredentialInfo> namedCredentialList)
  {
    this.namedCredentialList = namedCredentialList;
  }

}
