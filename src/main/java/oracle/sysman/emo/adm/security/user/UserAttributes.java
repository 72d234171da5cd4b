/*
 * Holds a user's editable attributes as public fields on top of GranteeAttributes: authentication
 * type, password fields, tablespaces, account status, quota list, proxy lists, default containers
 * and a common-user flag. The constructor makes sure every list exists. clone builds a copy whose
 * lists hold new item objects, so editing a cloned item leaves the source untouched.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emo.adm.security.GranteeAttributes;

public class UserAttributes extends GranteeAttributes
{

  /**
   * PASSWORD, OS and GLOBAL are values for authenticationType; VERIFY and NOTVERIFY, which reuse 0
   * and 1, are values for passwordverifyType.
   */
  public static final int PASSWORD = 0;
  public static final int OS       = 1;
  public static final int GLOBAL   = 2;
  public static final  int VERIFY = 0;
  public static final  int NOTVERIFY = 1;
  public int authenticationType = PASSWORD;
  public  int passwordverifyType = NOTVERIFY;
  public String profileType= "";
  // Password
  public String oldPassword = "";
  public String password  = "";
  public String confirmePassword = "";
  // default tablespace
  public String defaulttablespace = "";
  //temporary tablespace
  public String temptablespace = "";
  // account status
  public String status = "UNLOCK";
  //Expire password
  public String expirepassword = "";
  //EM Repository credentials
  public String  updatecredstore="UPDATE";
  // confirmed
  public boolean bConfirmed = true;
  /**
   * Created empty in the constructor, so clone and callers can call size and elementAt on it
   * without a null check.
   */
  public QuotaItemList quotaList;
  public DefaultContainerDataList defaultContainersList;
    ProxyUsersItemList proxyUsersList;
    ProxyUsersItemList usersProxiedForList;
    public String dnName = "";
    // common user or not
    public boolean CDBCommon=false;


  public UserAttributes()
  {
    super();
    quotaList = new QuotaItemList();
    proxyUsersList = new ProxyUsersItemList();
    usersProxiedForList = new ProxyUsersItemList();
    defaultContainersList = new DefaultContainerDataList();
  }

  /**
   * Each list is cloned to keep its class, then emptied and refilled with newly built items.
   * Fields not set here keep whatever GranteeAttributes.clone produced.
   */
  public Object clone()
  {
      UserAttributes attr = (UserAttributes)(super.clone());
      if( attr != null )
      {
        // The items copied by QuotaItemList.clone are thrown away; the loop rebuilds them so that
        // unlimitedSet is copied as well.
        attr.quotaList = (QuotaItemList) quotaList.clone();
        attr.quotaList.removeAllElements();

        int size = quotaList.size();

        for(int i=0; i<size; i++)
        {
            QuotaItem oldItem =
                    (QuotaItem) (quotaList.elementAt(i));
            QuotaItem newItem = new QuotaItem();
            newItem.tablespace = oldItem.tablespace;
            newItem.size = oldItem.size;
            // The tablespace, size and unit are copied, along with settozero and unlimitedSet.
            newItem.sizeUnit = oldItem.sizeUnit;
            newItem.settozero = oldItem.settozero;
            newItem.unlimitedSet = oldItem.unlimitedSet;
            attr.quotaList.addElement(newItem);
        }

        attr.proxyUsersList = (ProxyUsersItemList) proxyUsersList.clone();
        attr.proxyUsersList.removeAllElements();
        int psize = proxyUsersList.size();

        for(int i=0; i<psize; i++)
        {
            // Proxy and container items carry only a name, so copying name gives a full separate
            // item.
            ProxyUserItem oldItem =
                    (ProxyUserItem) (proxyUsersList.elementAt(i));
            ProxyUserItem newItem = new ProxyUserItem();
            newItem.name = oldItem.name;
            attr.proxyUsersList.addElement(newItem);
        }


        attr.usersProxiedForList = (ProxyUsersItemList) usersProxiedForList.clone();
        attr.usersProxiedForList.removeAllElements();
        int usize = usersProxiedForList.size();

        for(int i=0; i<usize; i++)
        {
            ProxyUserItem oldItem =
                    (ProxyUserItem) (usersProxiedForList.elementAt(i));
            ProxyUserItem newItem = new ProxyUserItem();
            newItem.name = oldItem.name;
            attr.usersProxiedForList.addElement(newItem);
        }

             attr.defaultContainersList = (DefaultContainerDataList) defaultContainersList.clone();
            attr.defaultContainersList.removeAllElements();

            for(int i=0; i<defaultContainersList.size(); i++)
            {
                DefaultContainerDataItem oldItem =
                        (DefaultContainerDataItem) (defaultContainersList.elementAt(i));
                DefaultContainerDataItem newItem = new DefaultContainerDataItem();
                newItem.name = oldItem.name;
                attr.defaultContainersList.addElement(newItem);

            }
        }

      // Passwords, confirmation flag, tablespaces, status and CDBCommon are set explicitly on the
      // copy.
      attr.oldPassword = oldPassword;
      attr.password = password;
      attr.confirmePassword = confirmePassword;
      attr.bConfirmed = bConfirmed;
      attr.defaulttablespace = defaulttablespace;
      attr.temptablespace = temptablespace;
      attr.status = status;
        attr.CDBCommon=CDBCommon;

      return attr;
  }

    public boolean isCDBCommon() {
        return CDBCommon;
    }

    public void setCDBCommon(boolean CDBCommon) {
        this.CDBCommon = CDBCommon;
    }

}
