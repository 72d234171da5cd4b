/*
 * Collects login credentials from parsed XML. startChild accepts the User, Role, PasswordKeyFile
 * and Password tags and reads whether the password is encrypted, and endChild stores each tag's
 * text. getPassword returns the plain password; for an encrypted one it decrypts the stored text
 * with the key file, algorithm and provider on first use and keeps the result.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.SecurityUtil;

import org.xml.sax.Attributes;

public class Credentials implements ConfigElement {

  private String _user = null;

  private String _password = null;

  private String _encryptedpassword = null;

  private String _role = null;

  /**
   * Set from the Password tag's first attribute. It decides whether endChild stores the text as
   * encrypted or as plain.
   */
  private boolean _bEncrypted = false;

  private String _passKeyFile = null;

  private String _algorithm = null;

  private String _provider = null;

  public ConfigElement startChild(String uri, String localName, String qName,
      Attributes attributes, String chData) {

    if (!localName.equals("User") && !localName.equals("Role")
        && !localName.equals("PasswordKeyFile")) {
      if (localName.equals("Password")) {
        // The first attribute is read by position, whatever its name. A missing attribute counts
        // as false, and any text other than "true" (ignoring case) also gives false.
        String encrypted = attributes.getValue(0);
        if (encrypted == null)
          encrypted = "false";
        _bEncrypted = new Boolean(encrypted.trim()).booleanValue();
        return this;
      }

      // Returning null means this element does not handle the tag.
      return null;
    }

    return this;
  }

  public void endChild(String uri, String localName, String name, String chData) {

    if (localName.equals("User")) {
      _user = chData;
      
      Trace.out(3, "UserName=" + _user);
    }

    else if (localName.equals("Password")) {
      Trace.out("Password Encrypted=" + _bEncrypted);
      // Relies on the matching startChild, which runs before this end tag, having set _bEncrypted.
      if (_bEncrypted) {
        _encryptedpassword = chData;
      }

      else {
        _password = chData;

      }
    }

    else if (localName.equals("PasswordKeyFile")) {
      _passKeyFile = chData;

    }

    else if (localName.equals("Algorithm")) {
      _algorithm = chData;

    }

    else if (localName.equals("Provider")) {
      _provider = chData;

    }

    else if (localName.equals("Role")) {
      _role = chData;

      Trace.out(3, "Role=" + _role);
    }

  }

  public String getPassword() throws InvalidConfigurationException {
    try {

      // Decryption happens at most once, because the result is kept in _password for later calls.
      // A plain password skips decryption, and null is returned when no password was given.
      if (_password == null && _bEncrypted) {
        Trace.out("Decrypting encrypted password");

        _password = SecurityUtil.decryptText(_encryptedpassword, _passKeyFile,
            _algorithm, _provider);

      }

      return _password;
    }

    catch (Exception e) {
      // A decryption failure is reported with only its message.
      throw new InvalidConfigurationException(e.getMessage());
    }

  }

  public String getUser() {
    return _user;
  }

  public String getRole() {
    return _role;
  }

}
