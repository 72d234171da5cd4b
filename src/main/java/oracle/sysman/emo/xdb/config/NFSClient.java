/*
 * Holds one NFS client entry as a row of the clients table: at most one of a subnet, DNS name or
 * address, plus an optional netmask. The row checks these fields and writes them out as an
 * nfs-client XML element. The table edits the row through choice and value, and once both are set
 * the localized choice label picks which of the three setters gets the value. Each of those
 * setters clears the other two first. The locale must be set before setChoice or setValue, since
 * both use it to look up a resource bundle.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsgID;

public class NFSClient extends NFSBaseRowObject implements XDBConfigMsgID, XDBErrMsgID {

  private String subNet;
  private String dnsName;
  private String address;
  private String netMask;

  /**
   * Raw text from the value column. It is kept even while no choice is set, so that choosing later
   * still applies it.
   */
  private String value;
  private String choice;
  private Locale locale;

  private boolean isChoiceAndValueSet() {
    if (choice != null && value != null)
      return true;
    return false;
  }

  public String getAddress() {
    return address;
  }

  private void cleanChoiceElements() {
    address = null;
    subNet = null;
    dnsName = null;
  }

  /**
   * A non-empty address replaces any subnet or DNS name. Null or empty text clears only the
   * address and leaves the other two as they are.
   */
  public void setAddress(String address) {
    if (address != null && !address.equals("")) {
      cleanChoiceElements();
      this.address = address;
    } else
      this.address = null;
  }

  public String getDnsName() {
    return dnsName;
  }

  public void setDnsName(String dnsName) {
    if (dnsName != null && !dnsName.equals("")) {
      cleanChoiceElements();
      this.dnsName = dnsName;
    } else
      this.dnsName = null;
  }

  public String getNetMask() {
    return netMask;
  }

  /**
   * The netmask sits apart from the three choice fields, so setting it clears nothing; empty text
   * is stored as null.
   */
  public void setNetMask(String netMask) {
    if (netMask != null && !netMask.equals(""))
      this.netMask = netMask;
    else
      this.netMask = null;
  }

  public String getSubNet() {
    return subNet;
  }

  public void setSubNet(String subNet) {
    if (subNet != null && !subNet.equals("")) {
      cleanChoiceElements();
      this.subNet = subNet;
    } else
      this.subNet = null;

  }

  /**
   * This method will compare two Objects.
   * 
   * @return boolean - True if these two objects are equal.
   */
  public boolean equals(Object o) {
    // The argument must be an NFSClient. Fields are compared one at a time in the order subnet,
    // netmask, address, DNS name, and two nulls count as equal; choice, value and locale play no
    // part.
    NFSClient client = (NFSClient) o;
    boolean isEqual = true;

    if (subNet != null)
      isEqual = subNet.equals(client.subNet);
    else if (client.subNet != null)
      isEqual = client.subNet.equals(subNet);
    else
      isEqual = true;
    if (!isEqual)
      return isEqual;
    //Till here Subnet has been checked.
    if (netMask != null)
      isEqual = netMask.equals(client.netMask);
    else if (client.netMask != null)
      isEqual = client.netMask.equals(netMask);
    else
      isEqual = true;

    if (!isEqual)
      return isEqual;
    //Till here Netmask has been checked.
    if (address != null)
      isEqual = address.equals(client.address);
    else if (client.address != null)
      isEqual = client.address.equals(address);
    else
      isEqual = true;
    if (!isEqual)
      return isEqual;
    //Till here Address has been checked.
    if (dnsName != null)
      isEqual = dnsName.equals(client.dnsName);
    else if (client.dnsName != null)
      isEqual = client.dnsName.equals(dnsName);
    else
      isEqual = true;
    //Till here dnsName has been checked.
    return isEqual;
  }

  public boolean isEmpty() {
    return subNet == null && dnsName == null && address == null && netMask == null;
  }

  /**
   * Child tags follow a fixed order (subnet, DNS name, address, netmask), and only fields that are
   * set are written, each escaped. An empty row yields an empty string, not an empty element.
   */
  public String getXML() {
    StringBuffer sb = new StringBuffer();
    if (!isEmpty()) {

      sb.append(TagUtil.getStartTag("nfs-client"));
      if (subNet != null) {
        sb.append(TagUtil.getStartTag("nfs-client-subnet"));
        sb.append(NFSExportPath.escapeXML(subNet));
        sb.append(TagUtil.getEndTag("nfs-client-subnet"));
      }
      if (dnsName != null) {
        sb.append(TagUtil.getStartTag("nfs-client-dnsname"));
        sb.append(NFSExportPath.escapeXML(dnsName));
        sb.append(TagUtil.getEndTag("nfs-client-dnsname"));
      }

      if (address != null) {
        sb.append(TagUtil.getStartTag("nfs-client-address"));
        sb.append(NFSExportPath.escapeXML(address));
        sb.append(TagUtil.getEndTag("nfs-client-address"));
      }
      if (netMask != null) {
        sb.append(TagUtil.getStartTag("nfs-client-netmask"));
        sb.append(NFSExportPath.escapeXML(netMask));
        sb.append(TagUtil.getEndTag("nfs-client-netmask"));
      }

      sb.append(TagUtil.getEndTag("nfs-client"));

    }
    return sb.toString();
  }
  
  public String getChoice() {
    return choice;
  }

  public void setChoice(String choice) {
    this.choice = choice;
    updateChoiceElement();
  }

  /**
   * The choice is matched case-insensitively against the labels of the current locale. Text in
   * another language, or text that matches none of them, sets nothing.
   */
  private void updateChoiceElement() {

    ResourceBundle rb = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());

    String subNet = rb.getString("NFS_SUB_NET");
    String dnsName = rb.getString("NFS_DNS_NAME");
    String address = rb.getString("NFS_ADDRESS");

    if (isChoiceAndValueSet()) {
      if (choice.equalsIgnoreCase(subNet))
        setSubNet(value);
      else if (choice.equalsIgnoreCase(dnsName))
        setDnsName(value);
      else if (choice.equalsIgnoreCase(address))
        setAddress(value);
    }

  }

  public Locale getLocale() {

    return locale;

  }

  public void setLocale(Locale locale) {

    this.locale = locale;

  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
    updateChoiceElement();
  }

  /**
   * The value check is skipped when a DNS name is set. Otherwise a colon selects the IPv6 check
   * and anything else the IPv4 check. A null value or netmask passes, because both checks ignore
   * null. Errors are keyed by the localized field label, so a later error for the same field
   * replaces an earlier one.
   */
  public void validate(Hashtable errors) {
    if (dnsName != null) {
      // A DNS name is a host name, not an address, so it is not checked as one.
    } else if (value != null && value.indexOf(":") != -1)
      validateForIPV6Address(value, errors, "ELEMENT_VALUE", "INCORRECT_CLIENT_GROUP_ADDRESS_FORMAT");
    else
      validateForIPV4Address(value, errors, "ELEMENT_VALUE", "INCORRECT_CLIENT_GROUP_ADDRESS_FORMAT");

    if (netMask != null && netMask.indexOf(":") != -1)
      validateForIPV6Address(netMask, errors, "NFS_NETMASK", "INCORRECT_SUBNET_MASK_FORMAT");
    else
      validateForIPV4Address(netMask, errors, "NFS_NETMASK", "INCORRECT_SUBNET_MASK_FORMAT");
  }

  private void validateForIPV4Address(String value, Hashtable errors, String idKey, String valueKey) {
    ResourceBundle rbConfig = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
    ResourceBundle rbErr = ResourceBundle.getBundle(XDBErrMsg.class.getName(), getLocale());
    if (value != null) {
      if (value.indexOf(".") != -1) {
        int count = 0;
        String[] parts = value.split("\\.", -1);
        for (int p = 0; p < parts.length; p++) {
          count++;
          String token = parts[p];
          try {
            int tokenValue = Integer.parseInt(token);
            if (tokenValue < 0 || tokenValue > 255) {
              errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
              break;
            }
          } catch (NumberFormatException nfe) {
            errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
            break;
          }
        }

      } else {
        errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
      }
    }
  }

  /**
   * At most four hex digits are allowed. parseInt throws on any character that is not hex, and a
   * leading minus gives a negative value that is rejected as well; the caller turns either case
   * into an error.
   */
  private static void checkHexGroup(String token) {
    if (token.length() > 4 || Integer.parseInt(token, 16) < 0)
      throw new NumberFormatException(token);
  }

  private void validateForIPV6Address(String value, Hashtable errors, String idKey, String valueKey) {
    ResourceBundle rbConfig = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
    ResourceBundle rbErr = ResourceBundle.getBundle(XDBErrMsg.class.getName(), getLocale());
    if (value != null) {
      if (value.indexOf(":") != -1) {
        int nullCount = 0;
        String tokens[] = value.split(":", -1);

        // At most eight groups are allowed. With limit -1 leading and trailing empty groups are
        // kept, so "::" gives three tokens.
        if (tokens.length > 8) {
          errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
        } else {

          for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            try {
              if (token != null && !token.equals(""))
                if (i == (tokens.length - 1) && (token.indexOf(".") != -1))
                  validateForIPV4Address(token, errors, idKey, valueKey);
                else
                  checkHexGroup(token);
              else
                nullCount++;
            } catch (NumberFormatException nfe) {
              // The first bad group ends the check, so this loop adds at most one error.
              errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
              return;
            }

          }

          // A value made only of empty groups, such as "::", is rejected.
          if (nullCount == tokens.length)
            errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));

          else //check for intermediate null byte pairs.
          {
            // Only inner groups are counted, so the empty groups from a leading or trailing "::"
            // are allowed: "::1" has one inner empty group and passes, while "1::2::3" has two and
            // fails.
            nullCount = 0;
            for (int i = 1; i < tokens.length - 1; i++) {
              String token = tokens[i];
              if (token == null || token.equals(""))
                nullCount++;
            }
            if (nullCount > 1)
              errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
          }

        }
      }

      else {
        errors.put(rbConfig.getString(idKey), rbErr.getString(valueKey));
      }

    }
  }

}
