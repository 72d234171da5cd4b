package oracle.sysman.db.rsc.xdb;

import java.util.ListResourceBundle;

/**
 * Error and information texts of the XML DB pages (configuration, resources, ACLs, schemas,
 * events). Keys come from XDBErrMsgID.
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
    {XDBErrMsgID.ACLACEDATA_MUST_SPECIFY, "Specify at least one access control entry."},
    {XDBErrMsgID.ACLFILENAME_EXTN_XML, "The ACL file name must have the extension .xml."},
    {XDBErrMsgID.ACLFILENAME_MUST_SPECIFY, "Specify the ACL file name."},
    {XDBErrMsgID.ACLFOLDER_MUST_SPECIFY, "Specify the folder of the ACL."},
    {XDBErrMsgID.ERROR_SETTING_ACES, "An error occurred while setting the access control entries."},
    {XDBErrMsgID.INCORRECT_CLIENT_GROUP_ADDRESS_FORMAT, "The client group address format is not correct."},
    {XDBErrMsgID.INCORRECT_SUBNET_MASK_FORMAT, "The subnet mask format is not correct."},
    {XDBErrMsgID.INTEGER_GREATER_THAN_ZERO, "The value must be an integer greater than zero."},
    {XDBErrMsgID.INTEGER_NON_NEGATIVE, "The value must be an integer that is not negative."},
    {XDBErrMsgID.INVALID_RESOURCE_FILE, "The resource file is not valid."},
    {XDBErrMsgID.INVALID_RESOURCE_URL, "The resource URL is not valid."},
    {XDBErrMsgID.MINIMUM_ONE_CLIENT_MUST_BE_SPECIFIED, "Specify at least one client."},
    {XDBErrMsgID.MINIMUM_ONE_PATH_MUST_BE_SPECIFIED, "Specify at least one path."},
    {XDBErrMsgID.NFS_PORT_MUST_BE_SPECIFIED, "Specify the NFS port."},
    {XDBErrMsgID.NUMBER_GREATER_THAN_ZERO, "The value must be a number greater than zero."},
    {XDBErrMsgID.RESCONTENTS_MUST_SPECIFY, "Specify the contents of the resource."},
    {XDBErrMsgID.RESLOCALFILE_MUST_SPECIFY, "Specify the local file of the resource."},
    {XDBErrMsgID.RESLOCATION_MUST_SPECIFY, "Specify the location of the resource."},
    {XDBErrMsgID.RESNAME_MUST_SPECIFY, "Specify the name of the resource."},
    {XDBErrMsgID.RESURL_MUST_SPECIFY, "Specify the URL of the resource."},
    {XDBErrMsgID.SCHEMA_MUST_SPECIFY, "Specify the schema name."},
    {XDBErrMsgID.XDBCONFIG_HTTP2PORT_ERR_MSG, "Specify the HTTP2 port when an HTTP2 protocol is given."},
    {XDBErrMsgID.XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT_SAME, "The HTTP port, the HTTP2 port and the FTP port must be different."},
    {XDBErrMsgID.XDBCONFIG_HTTPSRVRNAME_MUST_SPECIFY, "Specify the HTTP server name."},
    {XDBErrMsgID.XDBCONFIG_MIMEMAP_EXTN_NONUM, "The extension of a MIME mapping cannot be a number."},
    {XDBErrMsgID.XDB_NOT_INSTALLED, "XML DB is not installed in this database."},
    {XDBErrMsgID.XDB_SETUP_ERROR, "An error occurred while reading the XML DB setup."},
    {XDBErrMsgID.XMLSCHEMACONTENTS_MUST_SPECIFY, "Specify the contents of the XML schema."},
    {XDBErrMsgID.XMLSCHEMALOCALFILE_MUST_SPECIFY, "Specify the local file of the XML schema."},
    {XDBErrMsgID.XMLSCHEMARES_MUST_SPECIFY, "Specify the resource of the XML schema."},
    {XDBErrMsgID.XMLSCHEMAURLNAME_MUST_SPECIFY, "Specify the URL name of the XML schema."},
    {XDBErrMsgID.XMLSCHEMAURL_MUST_SPECIFY, "Specify the URL of the XML schema."},
  };
}
