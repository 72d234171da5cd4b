package oracle.sysman.db.rsc.xdb;

import java.util.ListResourceBundle;

/**
 * Error and information texts of the XML DB pages (configuration, resources, ACLs, schemas, events). Keys come from XDBErrMsgID.
 */
public class XDBErrMsg extends ListResourceBundle implements XDBErrMsgID
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {XDBErrMsgID.ACLACEDATA_MUST_SPECIFY, "Aclacedata must specify."},
    {XDBErrMsgID.ACLFILENAME_EXTN_XML, "Aclfilename Extn XML"},
    {XDBErrMsgID.ACLFILENAME_MUST_SPECIFY, "Aclfilename must specify."},
    {XDBErrMsgID.ACLFOLDER_MUST_SPECIFY, "Aclfolder must specify."},
    {XDBErrMsgID.ERROR_SETTING_ACES, "Error: setting aces."},
    {XDBErrMsgID.INCORRECT_CLIENT_GROUP_ADDRESS_FORMAT, "Incorrect Client Group Address Format"},
    {XDBErrMsgID.INCORRECT_SUBNET_MASK_FORMAT, "Incorrect Subnet Mask Format"},
    {XDBErrMsgID.INTEGER_GREATER_THAN_ZERO, "Integer Greater than Zero"},
    {XDBErrMsgID.INTEGER_NON_NEGATIVE, "Integer Non Negative"},
    {XDBErrMsgID.INVALID_RESOURCE_FILE, "Invalid resource file."},
    {XDBErrMsgID.INVALID_RESOURCE_URL, "Invalid resource URL."},
    {XDBErrMsgID.MINIMUM_ONE_CLIENT_MUST_BE_SPECIFIED, "Minimum one client must be specified."},
    {XDBErrMsgID.MINIMUM_ONE_PATH_MUST_BE_SPECIFIED, "Minimum one path must be specified."},
    {XDBErrMsgID.NFS_PORT_MUST_BE_SPECIFIED, "NFS port must be specified."},
    {XDBErrMsgID.NUMBER_GREATER_THAN_ZERO, "Number Greater than Zero"},
    {XDBErrMsgID.RESCONTENTS_MUST_SPECIFY, "Rescontents must specify."},
    {XDBErrMsgID.RESLOCALFILE_MUST_SPECIFY, "Reslocalfile must specify."},
    {XDBErrMsgID.RESLOCATION_MUST_SPECIFY, "Reslocation must specify."},
    {XDBErrMsgID.RESNAME_MUST_SPECIFY, "Resname must specify."},
    {XDBErrMsgID.RESURL_MUST_SPECIFY, "Resurl must specify."},
    {XDBErrMsgID.SCHEMA_MUST_SPECIFY, "Schema name must be specified"},
    {XDBErrMsgID.XDBCONFIG_HTTP2PORT_ERR_MSG, "XML DB configuration HTTP 2 port error."},
    {XDBErrMsgID.XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT_SAME, "XML DB Configuration Httpport HTTP 2 Port Ftpport Same"},
    {XDBErrMsgID.XDBCONFIG_HTTPSRVRNAME_MUST_SPECIFY, "XML DB configuration httpsrvrname must specify."},
    {XDBErrMsgID.XDBCONFIG_MIMEMAP_EXTN_NONUM, "XML DB Configuration Mimemap Extn Nonum"},
    {XDBErrMsgID.XDB_NOT_INSTALLED, "XDB is not installed."},
    {XDBErrMsgID.XDB_SETUP_ERROR, "XDB setup error."},
    {XDBErrMsgID.XMLSCHEMACONTENTS_MUST_SPECIFY, "Xmlschemacontents must specify."},
    {XDBErrMsgID.XMLSCHEMALOCALFILE_MUST_SPECIFY, "Xmlschemalocalfile must specify."},
    {XDBErrMsgID.XMLSCHEMARES_MUST_SPECIFY, "Xmlschemares must specify."},
    {XDBErrMsgID.XMLSCHEMAURLNAME_MUST_SPECIFY, "Xmlschemaurlname must specify."},
    {XDBErrMsgID.XMLSCHEMAURL_MUST_SPECIFY, "Xmlschemaurl must specify."},
  };
}
