/*
 * Holds the SSL profile settings behind two page names, the SSL parameter page and the wallet
 * page, as an original Ssl attributes bean and a current one. initialize fills the original bean
 * from the web context and makes the current attributes a clone of it. After that, nearly every
 * accessor reads or writes the current bean. Derived getters turn the configuration and SSL method
 * codes into "true"/"false" strings or fixed labels, and the list builders produce option lists
 * for the UI. validate reports path fields that contain rejected characters, and
 * checkForModification compares the current bean with the original one field by field for the page
 * that is named.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

public class SslAdminObject extends NetworkObject implements NetObjectInitializer
{

  /**
   * Used as the dictionary key for the display text of each entry built by the list methods below.
   */
  public static final String TEXT_KEY = "textKey";
  /**
   * Used as the dictionary key for the submitted value of each list entry; the version and
   * revocation lists store the same string under both keys.
   */
  public static final String VALUE_KEY = "valueKey";

  private static final Category s_log = Category.getInstance("emo.net");

  /**
   * Page names matched exactly in checkForModification to pick which group of fields is compared.
   */
  private static final String SSL_PARAM_PAGE = "/net/profile/sslparam";
  private static final String WALLET_PAGE = "/net/profile/wallet";

  /**
   * Kept only on this object, not in the Ssl bean, so initialize leaves it alone and
   * checkForModification never compares it.
   */
  private boolean TDEMode;
  public void setTDEMode( boolean mode )
  {
      TDEMode = mode;
  }

  /**
   * Returned as the string form of the flag, "true" or "false", rather than as a boolean.
   */
  public String getTDEMode()
  {
    return new Boolean(TDEMode).toString();
  }

  /**
   * Both attribute slots start with their own new Ssl bean; the original bean gets real values
   * only when initialize runs.
   */
  public SslAdminObject() {
    super();
    setCurrentAttributes(new Ssl());
    setOriginalAttributes(new Ssl());
  }

  public NetObjectInitializer getInitializer() {
    return this;
  }

  /**
   * The attributes argument is cast but not used; values come from the original bean, which loads
   * itself from the web context, and the current attributes are then replaced with its clone so
   * both start equal before any edits.
   */
  public void initialize(Attributes attributes)
    throws AdminObjectException
  {
    Ssl origBean = (Ssl) getOriginalAttributes();
    Ssl currentBean = (Ssl) attributes;

    origBean.initialize(getWebContext());
    setCurrentAttributes((Attributes) origBean.clone());

  }

  public String getConfiguration()
  {
    return ((Ssl)getCurrentAttributes()).getConfiguration();
  }

  public void setConfiguration(String config)
  {
    ((Ssl)getCurrentAttributes()).setConfiguration(config);
  }

  public String getSslMethod()
  {
    return ((Ssl)getCurrentAttributes()).getSslMethod();
  }

  public void setSslMethod(String sslMethod)
  {
    ((Ssl)getCurrentAttributes()).setSslMethod(sslMethod);
  }

  public String getSslVersion()
  {
    return ((Ssl)getCurrentAttributes()).getSslVersion();
  }

  public void setSslVersion(String sslVersion)
  {
    ((Ssl)getCurrentAttributes()).setSslVersion(sslVersion);
  }

  public String getMatchSeverName()
  {
    return ((Ssl)getCurrentAttributes()).getMatchSeverName();
  }

  public void setMatchSeverName(String matchServerName)
  {
    ((Ssl)getCurrentAttributes()).setMatchSeverName(matchServerName);
  }


  public boolean getClientAuthentication()
  {
    return ((Ssl)getCurrentAttributes()).getClientAuthentication();
  }

  public void setClientAuthentication(boolean clientAuthentication)
  {
    ((Ssl)getCurrentAttributes()).setClientAuthentication(clientAuthentication);
  }

  public String getRevocationCheck()
  {
    return ((Ssl)getCurrentAttributes()).getRevocationCheck();
  }

  public void setRevocationCheck(String revocationCheck)
  {
    ((Ssl)getCurrentAttributes()).setRevocationCheck(revocationCheck);
  }

  public String getRevocationDir()
  {
    return ((Ssl)getCurrentAttributes()).getRevocationDir();
  }

  public void setRevocationDir(String revocationDir)
  {
    ((Ssl)getCurrentAttributes()).setRevocationDir(revocationDir);
  }

  public String getRevocationFile()
  {
    return ((Ssl)getCurrentAttributes()).getRevocationFile();
  }

  public void setRevocationFile(String revocationFile)
  {
    ((Ssl)getCurrentAttributes()).setRevocationFile(revocationFile);
  }

  /**
   * Looks up the ProfileMsg bundle for this object's locale on every call and appends the bean's
   * default path directly to the DEFAULTS_TO text, without adding a separator.
   */
  public String getDefaultWalletLocation()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());
    String result = rb.getString("DEFAULTS_TO");
    return result + ((Ssl)getCurrentAttributes()).getDefaultWalletLocation();
  }

  /**
   * Builds the same prefixed text as getDefaultWalletLocation, but from the bean's default
   * encryption wallet path.
   */
  public String getDefaultEncryptWalletLocation()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());
    String result = rb.getString("DEFAULTS_TO");
    return result + ((Ssl)getCurrentAttributes()).getDefaultEncryptWalletLocation();
  }

  public String getDefaultProfileLocation()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());
    String result = rb.getString("DEFAULTS_TO");
    return result + ((Ssl)getCurrentAttributes()).getDefaultProfileLocation();
  }

  public String getDefaultInifileLocation()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());
    String result = rb.getString("DEFAULTS_TO");
    return result + ((Ssl)getCurrentAttributes()).getDefaultInifileLocation();
  }

  public String getWalletDir()
  {
    return ((Ssl)getCurrentAttributes()).getWalletDir();
  }

  public void setWalletDir(String walletDir)
  {
    ((Ssl)getCurrentAttributes()).setWalletDir(walletDir);
  }

  public String getEncryptWalletDir()
  {
    return ((Ssl)getCurrentAttributes()).getEncryptWalletDir();
  }

  public String getEncryptWalletDirHSM()
  {
    return ((Ssl)getCurrentAttributes()).getEncryptWalletDirHSM();
  }

  public void setEncryptWalletDirHSM(String walletDir)
  {
    ((Ssl)getCurrentAttributes()).setEncryptWalletDirHSM(walletDir);
  }

  public void setEncryptWalletDir(String walletDir)
  {
    ((Ssl)getCurrentAttributes()).setEncryptWalletDir(walletDir);
  }

  public String getRegistryKey()
  {
    return ((Ssl)getCurrentAttributes()).getRegistryKey();
  }

  public void setRegistryKey(String registryKey)
  {
    ((Ssl)getCurrentAttributes()).setRegistryKey(registryKey);
  }


  public String getProfileLocation()
  {
    return ((Ssl)getCurrentAttributes()).getProfileLocation();
  }

  public void setProfileLocation(String profileLocation)
  {
    ((Ssl)getCurrentAttributes()).setProfileLocation(profileLocation);
  }

  public String getInifileLocation()
  {
    return ((Ssl)getCurrentAttributes()).getInifileLocation();
  }

  public void setInifileLocation(String inifileLocation)
  {
    ((Ssl)getCurrentAttributes()).setInifileLocation(inifileLocation);
  }


  public String[] getChiperSuites()
  {
    return ((Ssl)getCurrentAttributes()).getChiperSuites();
  }


  public String[] getAvailableChiperSuites()
  {
    return ((Ssl)getCurrentAttributes()).getAvailableChiperSuites();
  }

  public void setChiperSuites(String[] chiperSuites)
  {
    ((Ssl)getCurrentAttributes()).setChiperSuites(chiperSuites);
  }


  /**
   * Compares the configuration code case-sensitively and calls equals on it, so it needs a
   * non-null value; only the exact string "SERVER" gives "true".
   */
  public String getServer()
  {
    String result = "false";
    String config = getConfiguration();

    if(config.equals("SERVER"))
    {
      result = "true";
    }

    return result;
  }

  /**
   * Works like getServer; only the exact code "CLIENT" gives "true", so at most one of the two can
   * be "true".
   */
  public String getClient()
  {
    String result = "false";
    String config = getConfiguration();

    if(config.equals("CLIENT"))
    {
      result = "true";
    }

    return result;
  }

  /**
   * This getter and the four after it each test getSslMethod against one distinct code, so at most
   * one of them returns "true" for a given method.
   */
  public String getFileSystem()
  {
    String result = "false";
    String method = getSslMethod();

    if(method.equals("FILE"))
    {
      result = "true";
    }

    return result;
  }

  public String getHsm()
  {
    String result = "false";
    String method = getSslMethod();

    if(method.equals("HSM"))
    {
      result = "true";
    }

    return result;
  }

  public String getMsCertificate()
  {
    String result = "false";
    String method = getSslMethod();

    if(method.equals("MCS"))
    {
      result = "true";
    }

    return result;
  }

  public String getMsRegistry()
  {
    String result = "false";
    String method = getSslMethod();

    if(method.equals("REG"))
    {
      result = "true";
    }

    return result;
  }

  public String getEntrust()
  {
    String result = "false";
    String method = getSslMethod();

    if(method.equals("ENTR"))
    {
      result = "true";
    }

    return result;
  }

  /**
   * Turns method codes into fixed English labels rather than bundle text; "HSM" and any unknown
   * code fall through to the empty string.
   */
  public String getConfigMethod()
  {
    String method = getSslMethod();
    String result = "";

    if(method.equals("FILE"))
    {
      result = "File System";
    }
    else if(method.equals("MCS"))
    {
      result = "Microsoft Certificate";
    }
    else if(method.equals("REG"))
    {
      result = "Microsoft Registry";
    }
    else if(method.equals("ENTR"))
    {
      result = "Entrust";
    }

    return result;
  }

  /**
   * Builds three entries in a fixed order, each using the raw version string as both its value and
   * its display text.
   */
  public ListDataObjectList getSslVersionList()
  {
    ListDataObjectList dataObjList = new ListDataObjectList();

    String [] values={"ANY","SSL 3.0","TLS 1.0"};

    for (int i=0; i<values.length; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put(VALUE_KEY,values[i]);
      data.put(TEXT_KEY,values[i]);

      dataObjList.addItem(data);
    }

    return dataObjList;
  }

  /**
   * Builds three revocation-check entries in the same way, with the code itself shown as the text.
   */
  public ListDataObjectList getRevocationCheckList()
  {
    ListDataObjectList dataObjList = new ListDataObjectList();

    String [] values={"NONE","REQUIRED","REQUESTED"};

    for (int i=0; i<values.length; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put(VALUE_KEY,values[i]);
      data.put(TEXT_KEY,values[i]);

      dataObjList.addItem(data);
    }

    return dataObjList;
  }

  /**
   * values and texts are parallel arrays indexed together; each texts entry is a ProfileMsg key
   * that is resolved for the current locale.
   */
  public ListDataObjectList getSslMethodList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());
    ListDataObjectList dataObjList = new ListDataObjectList();

    //          FILE       ,MCS                ,REG               ,ENTR        ,HSM
    String [] values={"FILE"    ,"MCS"          ,"REG"             ,"ENTR"      ,"HSM"};
    String [] texts={"FILE_SYSTEM","MS_CERTIFICATE","MS_REGISTRY","ENTRUST"       ,"HSM"};

    for (int i=0; i<values.length; i++)
    {
      DictionaryData data = new DictionaryData();

      //if no microsoft, do not show the radiochoice box
      if ( (i != 1 && i != 2) || !getWindows().equals("false") )
      {
        data.put(VALUE_KEY,values[i]);
        data.put(TEXT_KEY,rb.getString(texts[i]));
        dataObjList.addItem(data);
      }
    }

    return dataObjList;
  }

  /**
   * Matches "WIN" anywhere in the upper-cased OS name from the bean, so "Windows 2000" gives
   * "true" and "SunOS" gives "false".
   */
  public String getWindows()
  {
    String osName = ((Ssl)getCurrentAttributes()).getOsName();

    if( osName.toUpperCase().indexOf("WIN") != -1 )
    {
      return "true";
    }

    return "false";
  }

  /**
   * Each of the four path fields below is checked only when it is non-null and not blank; an error
   * is keyed by the field's localized label and holds the shared localized special-characters
   * message.
   */
  public void validate(Hashtable errors)
  {

    if (s_log.isDebugEnabled())
      s_log.debug("SslAdminObject : validate : IN");

    // The caller's table is emptied first, so errors left from an earlier call never survive into
    // this result.
    errors.clear();

    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());
    ResourceBundle rbNet = ResourceBundle.getBundle(NetMsg.class.getName(),getLocale());

    String valU;
    // Field CRL Directory
    valU = getRevocationDir();
    if ( (valU != null) && (valU.trim().length() > 0) )
    {
      if ( invalidSpecialCharsFound( valU ) )
        errors.put(rb.getString("CRL_DIR"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
    }
    // Field CRL File
    valU = getRevocationFile();
    if ( (valU != null) && (valU.trim().length() > 0) )
    {
      if ( invalidSpecialCharsFound( valU ) )
        errors.put(rb.getString("CRL_FILE"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
    }
    // Field Oracle Wallet Directory
    valU = getWalletDir();
    if ( (valU != null) && (valU.trim().length() > 0) )
    {
      if ( invalidSpecialCharsFound( valU ) )
        errors.put(rb.getString("WALLET_DIR"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
    }
    // Field Encryption Wallet Directory
    valU = getEncryptWalletDir();
    if ( (valU != null) && (valU.trim().length() > 0) )
    {
      if ( invalidSpecialCharsFound( valU ) )
        errors.put(rb.getString("ENCRYPT_WALLET_DIR"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
    }

    if (s_log.isDebugEnabled())
      s_log.debug("SslAdminObject  : validate : OUT");

  }

  /**
   * Returns a one-element vector naming the clientAuthentication property, the only boolean
   * property exposed with a get/set pair here.
   */
  public Vector getCheckboxNames() {
    Vector checkboxes = new Vector(1);
    checkboxes.addElement("clientAuthentication");

    return checkboxes;
  }

  /**
   * Returns true at the first field that differs for the named page and false for any other page
   * name. Current values are trimmed before comparing, but original values are not; a null
   * original counts as unchanged only while the current value is blank. For example, original "/w"
   * and current " /w " match, and an original null with a current "" also matches.
   */
  protected boolean checkForModification(String pageName)
  {

    Ssl orgBean = (Ssl) getOriginalAttributes();
    Ssl currBean = (Ssl) getCurrentAttributes();


    if(pageName.equals(SSL_PARAM_PAGE))
    {

      if(orgBean.getConfiguration()==null)
      { if (currBean.getConfiguration().trim().length() != 0) { return true; } }
      else if(!currBean.getConfiguration().trim().equals(orgBean.getConfiguration()))
      { return true; }

      if(orgBean.getSslMethod()==null)
      { if (currBean.getSslMethod().trim().length() != 0) { return true; } }
      else if(!currBean.getSslMethod().trim().equals(orgBean.getSslMethod()))
      { return true; }

      if(orgBean.getSslVersion()==null)
      { if (currBean.getSslVersion().trim().length() != 0) { return true; } }
      else if(!currBean.getSslVersion().trim().equals(orgBean.getSslVersion()))
      { return true; }

      // The boolean flag is compared directly, so switching the checkbox in either direction
      // counts as a change.
      if(currBean.getClientAuthentication() != orgBean.getClientAuthentication())
      { return true; }


      if(!currBean.getRevocationCheck().trim().equals(orgBean.getRevocationCheck()))
      { return true; }

      if(orgBean.getRevocationDir()==null)
      { if (currBean != null && currBean.getRevocationDir().trim().length() != 0) { return true; } }
      else if (currBean != null && !currBean.getRevocationDir().trim().equals(orgBean.getRevocationDir()))
      { return true; }

      if(orgBean.getRevocationFile()==null)
      { if (currBean.getRevocationFile()!= null && currBean.getRevocationFile().trim().length() != 0) { return true; } }
      else if(!currBean.getRevocationFile().trim().equals(orgBean.getRevocationFile()))
      { return true; }

      if(orgBean.getWalletDir()==null)
      { if (currBean.getWalletDir().trim().length() != 0) { return true; } }
      else if(!currBean.getWalletDir().trim().equals(orgBean.getWalletDir()))
      { return true; }

      if(orgBean.getProfileLocation()==null)
      { if (currBean.getProfileLocation().trim().length() != 0) { return true; } }
      else if(!currBean.getProfileLocation().trim().equals(orgBean.getProfileLocation()))
      { return true; }

      if(orgBean.getInifileLocation()==null)
      { if (currBean.getInifileLocation().trim().length() != 0) { return true; } }
      else if(!currBean.getInifileLocation().trim().equals(orgBean.getInifileLocation()))
      { return true; }



      // Cipher suites count as unchanged when both arrays have the same length and every original
      // suite is found somewhere in the current one, so order does not matter: {A,B} against {B,A}
      // gives no change.
      String [] orgSuite = orgBean.getChiperSuites();
      String [] currSuite = currBean.getChiperSuites();

      if(orgSuite.length != currSuite.length)
      { return true; }

      for (int i=0;i<orgSuite.length;i++)
      {
        boolean present = false;
        // Scans the whole current array without stopping early; present only records whether some
        // element matched orgSuite[i].
        for (int j=0;j<currSuite.length;j++)
        {

          if(orgSuite[i].equals(currSuite[j]))
          {
            present = true;
          }
        }
        if(present==false)
        { return true; }
      }

    }

    // The wallet page compares the method, the wallet directory, the encryption wallet directory,
    // the profile location and the ini file location, again returning on the first difference.
    if(pageName.equals(WALLET_PAGE))
    {

      if(orgBean.getSslMethod()==null)
      { if (currBean.getSslMethod() != null && currBean.getSslMethod().trim().length() != 0) { return true; } }
      else if(!currBean.getSslMethod().trim().equals(orgBean.getSslMethod()))
      { return true; }

      if(orgBean.getWalletDir()==null)
      { if (currBean.getWalletDir().trim().length() != 0) { return true; } }
      else if(!currBean.getWalletDir().trim().equals(orgBean.getWalletDir()))
      { return true; }

      if(orgBean.getEncryptWalletDir()==null)
      { if (currBean.getEncryptWalletDir().trim().length() != 0) { return true; } }
      else if(!currBean.getEncryptWalletDir().trim().equals(orgBean.getEncryptWalletDir()))
      { return true; }

      if(orgBean.getProfileLocation()==null)
      { if (currBean.getProfileLocation().trim().length() != 0) { return true; } }
      else if(!currBean.getProfileLocation().trim().equals(orgBean.getProfileLocation()))
      { return true; }

      if(orgBean.getInifileLocation()==null)
      { if (currBean.getInifileLocation().trim().length() != 0) { return true; } }
      else if(!currBean.getInifileLocation().trim().equals(orgBean.getInifileLocation()))
      { return true; }

    }


    // Reached when neither page name matched or when every compared field of the matched page was
    // equal.
    return false;
  }

   /*
   *  Returns true if the value contains any of the
   *  following special characters:
   *  @ + & ( ) # =
   */
  protected boolean invalidSpecialCharsFound( String value )
  {
    // A null or blank value is accepted without scanning, which matches validate only checking
    // non-blank fields.
    if ( value == null )
      return false;

    if ( value.trim().length() == 0 )
      return false;

    boolean found = false;
    char[] l_chars = value.toCharArray();
    // Stops at the first rejected character; for "/u01/wallet#1" the scan ends at '#' and returns
    // true.
    for (int i=0; i < l_chars.length ; i++)
    {
      if ( l_chars[i] == '@' ||
           l_chars[i] == '&' ||
           l_chars[i] == '(' ||
           l_chars[i] == ')' ||
           l_chars[i] == '+' ||
           l_chars[i] == '#' ||
           l_chars[i] == '='      )
      {
        found = true;
        break;
      }
    }

    return found;
  }
}
