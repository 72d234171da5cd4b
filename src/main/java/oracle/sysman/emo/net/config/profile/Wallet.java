/*
 * Holds one wallet source setting, either parsed from a parenthesized SOURCE/METHOD/METHOD_DATA
 * string or set field by field, and writes it back in the same nested form. The three-argument
 * constructor runs parseWalletString, which fills method, directory, key, profile and inifile.
 * toString(dir) then rebuilds the clause from the method plus whichever of those values that
 * method uses. The file separator passed in is read only by the getDefault...Location helpers,
 * which build OS-specific example paths. Both pairs of encryption directory accessors read and
 * write the same field.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.StringTokenizer;

/** 
 * Wallet is a class to represent a WALLET key-value pair in
 * a WALLET_LOCATION.
 * This class parses WALLET entries.
 */
public class Wallet implements Cloneable
{


  private static final String SOURCE = "SOURCE";
  
  private static final String METHOD_DATA = "METHOD_DATA";
  
  private static final String METHOD = "METHOD";
  
  private static final String DIRECTORY = "DIRECTORY";
  
  private static final String KEY = "KEY";
  
  private static final String PROFILE = "PROFILE";
  
  private static final String INIFILE = "INIFILE";
  
  private static final String FILE_SYSTEM = "FILE";
  
  private static final String HSM = "HSM";
  
  private static final String OKV = "OKV";
  
  
  
  private static final String MS_CERTIFICATE = "MCS";
  
  private static final String MS_REGISTRY = "REG";
  
  private static final String ENTRUST = "ENTR";
  
  /**
   * Empty until parsed or set. toString compares it with equals against the uppercase codes above,
   * so a lowercase value stored through setMethod matches no branch and only the METHOD part is
   * written.
   */
  private String method = "";
  
  private String wallet_directory = "";

  /**
   * Receives a parsed DIRECTORY value instead of wallet_directory when the parsing constructor
   * gets encrypt true; the HSM accessors share this field.
   */
  private String encrypt_wallet_directory = "";
 
  private String key = "";
  
  private String profile = "";
  
  private String inifile = "";  

  /**
   * Null after the no-argument constructor; only the default-location helpers read it.
   */
  private String fileSeparator = null;
  
  public Wallet()
  {
  }
  
  /**
   * Object.clone copies the fields one by one, and every field is a String, so later setter calls
   * on the copy leave the original unchanged. The class implements Cloneable, so super.clone does
   * not throw here and null is not returned in practice.
   */
  public Object clone()
  {
    Object obj = null;
    try {
      obj = super.clone();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * Starts with method FILE, so toString(dir) writes a DIRECTORY clause without any parsing.
   */
  public Wallet(String fileSeparator)
  {
    this.method = FILE_SYSTEM;
    this.fileSeparator = fileSeparator;
  }
  
  public Wallet(String parseString, String fileSeparator, boolean encrypt)
  {
    // The separator is stored before parsing; encrypt decides which directory field a DIRECTORY
    // entry fills.
    this.fileSeparator = fileSeparator;
    parseWalletString(parseString,encrypt);
  }
  
  
  /**
   * @return Returns the method.
   */
  public String getMethod() {
    return method;
  }
  /**
   * @param method The method to set.
   */
  public void setMethod(String method) {
    this.method = method;
  }
  
  
  /**
   * Matched ignoring case against osName by the default-location helpers; any other OS name makes
   * them return an empty string.
   */
  private static String WINDOWS = "WINDOWS";
  private static String LINUX = "LINUX";
  
  /**
   * Example: oracleHome "/u01/home", separator "/" and osName "linux" give
   * "/u01/home/admin/<ORACLE_SID>", with the angle-bracket part kept as literal text.
   */
  public String getDefaultWalletLocation(String oracleHome, String osName)
  {
    String result = "";
    if (osName.equalsIgnoreCase(WINDOWS))
      result = oracleHome + fileSeparator + "rdbms" + fileSeparator + "admin";
    else if (osName.equalsIgnoreCase(LINUX))
      result =  oracleHome + fileSeparator + "admin" + fileSeparator + "<ORACLE_SID>";
    
    return result;
  }
  
  /**
   * Unlike the wallet location, these paths ignore oracleHome and are fixed apart from the
   * separator.
   */
  public String getDefaultEncryptWalletLocation(String oracleHome, String osName)
  {
    String result = "";
    if (osName.equalsIgnoreCase(WINDOWS))
      result = "C:" + fileSeparator + "Documents and Settings" + fileSeparator + "<USER.DOMAIN>" + fileSeparator + "ORACLE" + fileSeparator + "WALLETS";
    else if (osName.equalsIgnoreCase(LINUX))
      result =  fileSeparator + "etc" + fileSeparator + "ORACLE" + fileSeparator + "WALLETS" + fileSeparator + "oracle";
    
    return result;
  }


  /**
   * 
   * @return wallet_directory
   */
  public String getWalletDirectory() {
    return wallet_directory;
  }
  
  /**
   * 
   * @param dir
   */
  public void setWalletDirectory(String dir) {
    wallet_directory = dir;
  }
  
 
  /**
   * 
   * @return encrypt_wallet_directory
   */
  public String getEncryptWalletDirectory() {
    return encrypt_wallet_directory;
  }
  
  /**
   * 
   * @param wdir
   */
  public void setEncryptWalletDirectory(String wdir) {
    encrypt_wallet_directory = wdir;
  }
  
  /**
   * 
   * @return encrypt_wallet_directory
   */
  public String getEncryptWalletDirectoryHSM() {
      return encrypt_wallet_directory;
  }

  /**
   * 
   * @param wdir
   */
  public void setEncryptWalletDirectoryHSM(String wdir) {
    encrypt_wallet_directory = wdir;
  }
  /**
   * @return Returns the key.
   */
  public String getKey() {
    return key;
  }
  /**
   * @param key The key to set.
   */
  public void setKey(String key) {
    this.key = key;
  }

  /**
   * Returns a fixed example path ending in test.epf, prefixed with the C: drive on Windows; the
   * inifile helper below has the same layout ending in test.ini.
   */
  public String getDefaultProfileLocation(String osName)
  {
    String result = "";
    if (osName.equalsIgnoreCase(WINDOWS))
      result = "C:" + fileSeparator + "etc" + fileSeparator + "oracle" + fileSeparator + "wallets" + fileSeparator + "test.epf";
    else if (osName.equalsIgnoreCase(LINUX))
      result = fileSeparator + "etc" + fileSeparator + "oracle" + fileSeparator + "wallets" + fileSeparator + "test.epf";
    
    return result;
  }
  
  public String getDefaultInifileLocation(String osName)
  {
    String result = "";
    if (osName.equalsIgnoreCase(WINDOWS))
      result = "C:" +  fileSeparator + "etc" + fileSeparator + "oracle" + fileSeparator + "wallets" + fileSeparator + "test.ini";
    else if (osName.equalsIgnoreCase(LINUX))
      result = fileSeparator + "etc" + fileSeparator + "oracle" + fileSeparator + "wallets" + fileSeparator + "test.ini";
    
    return result;
  }

  
  /**
   * @return Returns the profile.
   */
  public String getProfile() {
    return profile;
  }
  /**
   * @param profile The profile to set.
   */
  public void setProfile(String profile) {
    this.profile = profile;
  }
  /**
   * @return Returns the inifile.
   */
  public String getInifile() {
    return inifile;
  }
  /**
   * @param inifile The inifile to set.
   */
  public void setInifile(String inifile) {
    this.inifile = inifile;
  }
  /**
   * Returns the wallet source clause, using the given directory
   * for the directory based methods.
   */
  public String toString(String dir)
  {
    // Example: method FILE and dir "/etc/w" give
    // "(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=/etc/w)))", and method MCS gives
    // "(SOURCE=(METHOD=MCS))". The directory comes from the argument rather than a field, so the
    // caller picks wallet_directory or encrypt_wallet_directory.
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("(");
    // add source clause
    buffer.append(SOURCE + "=");
    buffer.append("(");
    
    // add method clause
    buffer.append(METHOD);
    
    buffer.append("=");
    buffer.append(method + ")");
    
    // Comparisons are case-sensitive. A method matching no branch leaves only the SOURCE and
    // METHOD parts, and each branch adds its own closing parentheses.
    if (method.equals(MS_CERTIFICATE))
    {
      // no method data, only close the source clause
      buffer.append(")");
    }
    else if (method.equals(FILE_SYSTEM))
    {
      // add the "method_data" section
      buffer.append("(" + METHOD_DATA + "=(");
      if (dir != null) {
    	  // add directory
    	  buffer.append(DIRECTORY + "=");
    	  buffer.append(dir);
    	  buffer.append(")))");
      }
    }
    
    else if (method.equals(MS_REGISTRY))
    {
      // add the "method_data" section
      buffer.append("(" + METHOD_DATA + "=(");

      if (key != null) {
    	  // add key
    	  buffer.append(KEY + "=");
    	  buffer.append(key);
    	  buffer.append(")))");
      }
    }
    
    else if (method.equals(ENTRUST))
    {
      // add the "method_data" section
      buffer.append("(" + METHOD_DATA + "=(");
      
      // Both values must be non-null for either to be written; they default to empty strings, so
      // this holds unless one was set to null.
      if (profile != null && inifile != null)
      {
        // add profile
        buffer.append(PROFILE + "=");
        buffer.append(profile + ")");
        
        // add inifile
        buffer.append("(" + INIFILE + "=");
        buffer.append(inifile + ")");
        
        //end clause
        buffer.append("))");        
      }
    }
    else if (method.equals(HSM))
    {
      // add the "method_data" section
      buffer.append("(" + METHOD_DATA + "=(");
      // HSM and OKV write the same DIRECTORY layout as FILE and differ only in the METHOD value.
      if (dir != null) {
    	  // add directory
    	  buffer.append(DIRECTORY + "=");
    	  buffer.append(dir);
    	  buffer.append(")))");
      }
    }
    
    else if (method.equals(OKV))
    {
      // add the "method_data" section
      buffer.append("(" + METHOD_DATA + "=(");
      if (dir != null) {
    	  // add directory
    	  buffer.append(DIRECTORY + "=");
    	  buffer.append(dir);
    	  buffer.append(")))");
      }
    }

    return buffer.toString();
  }
  
  /**
   * Prints all data
   */
  public void printAll()
  {
    // Writes every field to standard output, including both directory fields whatever the method.
    System.out.println("METHOD        : " + method);
    
    System.out.println("KEY           : " + key);
    
    System.out.println("WALLET DIRECTORY     : " + wallet_directory);
    System.out.println("ENCRYPTION WALLET DIRECTORY     : " + encrypt_wallet_directory);

   
    System.out.println("PROFILE       : " + profile);
    
    System.out.println("INIFILE       : " + inifile);
  }
  
  /**
   * Parses a wallet entry into the fields of this object.
   * A DIRECTORY value goes to the encryption wallet directory
   * when encrypt is set.
   */
  private void parseWalletString(String parseString, boolean encrypt)
  {
    // Splitting on both parentheses drops the nesting.
    // "(SOURCE=(METHOD=file)(METHOD_DATA=(DIRECTORY=/d)))" yields "SOURCE=", "METHOD=file",
    // "METHOD_DATA=" and "DIRECTORY=/d". The nesting is not checked, and a value containing a
    // parenthesis or an equals sign is split apart.
    StringTokenizer st = new StringTokenizer(parseString, "()");
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      StringTokenizer tokenizer = new StringTokenizer(token, "=");
      String strToken = null;
    
      // A token with no equals sign, or ending in one such as "SOURCE=", yields only a name and
      // sets nothing. Names are matched case-sensitively, and a later entry with the same name
      // overwrites an earlier one.
      while (tokenizer.hasMoreTokens())
      {
          if (strToken == null)
          {
            strToken = tokenizer.nextToken();
          }
          else
          {
            // Otherwise, we are parsing the value
            String tempStr = tokenizer.nextToken();

            if (strToken.equals(METHOD))
            {
              // Uppercased so that "file" becomes FILE and matches the exact comparisons in
              // toString; other values keep their case.
              method = tempStr.toUpperCase();
            }
            else if (strToken.equals(DIRECTORY))
            {
              if(encrypt) {
            	  encrypt_wallet_directory = tempStr;
              }
              else {
            	  wallet_directory =  tempStr;
              }
            }
            else if (strToken.equals(KEY))
            {
              key = tempStr;
            }
            else if (strToken.equals(PROFILE))
            {
              profile = tempStr;
            }
            else if (strToken.equals(INIFILE))
            {
              inifile = tempStr;
            }
                  
            // reset the strToken
            strToken = tempStr;
          }      
        }
    }
  }
  
  /**
   * Test driver
   *
   */
  public static void main(String args[])
  {	
    // Each case parses with encrypt false and passes the wallet directory to toString. For REG and
    // ENTR that argument goes unused, because those branches read key, profile and inifile.
    final String walletString1 = "(SOURCE=(METHOD=file)(METHOD_DATA=(DIRECTORY=/etc/oracle/wallets/databases)))"; 
    final String walletString2 = "(SOURCE=(METHOD=mcs))";
    final String walletString3 = "(SOURCE=(METHOD=REG)(METHOD_DATA=(KEY=SALESAPP)))";
    final String walletString4 = "(SOURCE=(METHOD=entr)(METHOD_DATA=(PROFILE=/etc/oracle/wallets/test.epf)(INIFILE=/etc/oracle/wallets/test.ini)))";
    Wallet wallet = new Wallet(walletString1, System.getProperty("file.separator"), false);
    wallet.printAll();
    System.out.println(wallet.toString(wallet.getWalletDirectory()));
    wallet = new Wallet(walletString2, System.getProperty("file.separator"), false);
    wallet.printAll();
    System.out.println(wallet.toString(wallet.getWalletDirectory()));
    wallet = new Wallet(walletString3, System.getProperty("file.separator"), false);
    wallet.printAll();
    System.out.println(wallet.toString(wallet.getWalletDirectory()));
    wallet = new Wallet(walletString4, System.getProperty("file.separator"), false);
    wallet.printAll();
    System.out.println(wallet.toString(wallet.getWalletDirectory()));
  }
}
