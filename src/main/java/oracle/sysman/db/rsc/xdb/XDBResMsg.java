package oracle.sysman.db.rsc.xdb;

import java.util.ListResourceBundle;

/**
 * Texts for the XML DB resource and ACL pages, including the ACL privilege names.
 */
public class XDBResMsg extends ListResourceBundle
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
    {"XDBRES_ACL_ACE_PLURAL", "XML DB Resource ACL Ace Plural"},
    {"XDBRES_ACL_ALL", "XML DB Resource ACL All"},
    {"XDBRES_ACL_CREATEHEADER", "XML DB Resource ACL Createheader"},
    {"XDBRES_ACL_DAVALL", "XML DB Resource ACL Davall"},
    {"XDBRES_ACL_DAVLOCK", "XML DB Resource ACL Davlock"},
    {"XDBRES_ACL_DAVREAD", "XML DB Resource ACL Davread"},
    {"XDBRES_ACL_DAVREADACL", "XML DB Resource ACL Davreadacl"},
    {"XDBRES_ACL_DAVUNLOCK", "XML DB Resource ACL Davunlock"},
    {"XDBRES_ACL_DAVWRITE", "XML DB Resource ACL Davwrite"},
    {"XDBRES_ACL_DAVWRITEACL", "XML DB Resource ACL Davwriteacl"},
    {"XDBRES_ACL_DELETEHEADER", "XML DB Resource ACL Deleteheader: {0}"},
    {"XDBRES_ACL_DELETE_FILE", "XML DB Resource ACL Delete File: {0}"},
    {"XDBRES_ACL_DELETE_MULTIPLE", "XML DB Resource ACL Delete Multiple: {0}"},
    {"XDBRES_ACL_EDITHEADER", "XML DB Resource ACL Editheader: {0}"},
    {"XDBRES_ACL_FILENAME", "XML DB Resource ACL Filename"},
    {"XDBRES_ACL_FOLDER", "XML DB Resource ACL Folder"},
    {"XDBRES_ACL_LINK", "XML DB Resource ACL Link"},
    {"XDBRES_ACL_LINKTO", "XML DB Resource ACL Linkto"},
    {"XDBRES_ACL_NODATAFOUND", "XML DB Resource ACL Nodatafound"},
    {"XDBRES_ACL_READACL", "XML DB Resource ACL Readacl"},
    {"XDBRES_ACL_READCONTENTS", "XML DB Resource ACL Readcontents"},
    {"XDBRES_ACL_READPROPS", "XML DB Resource ACL Readprops"},
    {"XDBRES_ACL_RESOLVE", "XML DB Resource ACL Resolve"},
    {"XDBRES_ACL_SHOWDEPRESOURCES", "XML DB Resource ACL Showdepresources"},
    {"XDBRES_ACL_SHOWDEPRESOURCE_HDR", "XML DB Resource ACL Showdepresource: {0}"},
    {"XDBRES_ACL_TABLE_OF_ACES", "XML DB Resource ACL Table of Aces"},
    {"XDBRES_ACL_TABLE_OF_ACLS", "XML DB Resource ACL Table of Acls"},
    {"XDBRES_ACL_TABLE_OF_SHOWDEPRES", "XML DB Resource ACL Table of Showdepres"},
    {"XDBRES_ACL_UNLINK", "XML DB Resource ACL Unlink"},
    {"XDBRES_ACL_UNLINKFROM", "XML DB Resource ACL Unlinkfrom"},
    {"XDBRES_ACL_UPDATE", "XML DB Resource ACL Update"},
    {"XDBRES_ACL_UPDATEACL", "XML DB Resource ACL Updateacl"},
    {"XDBRES_ACL_VIEWHEADER", "XML DB Resource ACL Viewheader: {0}"},
    {"XDBRES_ACL_WRITEACL_REF", "XML DB Resource ACL Writeacl Reference"},
    {"XDBRES_COL_HEADER", "XML DB Resource Column"},
    {"XDBRES_CONTENTS", "XML DB Resource Contents"},
    {"XDBRES_CREATE_HEADER", "XML DB Resource Create"},
    {"XDBRES_DELETE_FILE", "XML DB Resource Delete File: {0}"},
    {"XDBRES_DELETE_FOLDER", "XML DB Resource Delete Folder: {0}"},
    {"XDBRES_DELETE_HEADER", "XML DB Resource Delete: {0}"},
    {"XDBRES_DELETE_MULTIPLE", "XML DB Resource Delete Multiple: {0}"},
    {"XDBRES_DISPCONTENT_HEADER", "XML DB Resource Dispcontent: {0}"},
    {"XDBRES_EDIT_HEADER", "XML DB Resource Edit: {0}"},
    {"XDBRES_FILE_COL_HEADER", "XML DB Resource File Column"},
    {"XDBRES_FILE_COL_VALUE", "XML DB Resource File Column Value"},
    {"XDBRES_FOLDER_COL_HEADER", "XML DB Resource Folder Column"},
    {"XDBRES_FOLDER_COL_VALUE", "XML DB Resource Folder Column Value"},
    {"XDBRES_HGRID_SUMMARY", "XML DB Resource Hgrid Summary"},
    {"XDBRES_LOCATION", "XML DB Resource Location"},
    {"XDBRES_NODATA_FOUND", "XML DB Resource Nodata Found"},
    {"XDBRES_NOSEARCH_CONDUCTED", "XML DB Resource Nosearch Conducted"},
    {"XDBRES_PATHTOFILE", "XML DB Resource Pathtofile"},
    {"XDBRES_RESOURCE_OWNER", "XML DB Resource Owner"},
    {"XDBRES_SCHEMAURL", "XML DB Resource Schemaurl"},
    {"XDBRES_TYPE_COL_HEADER", "XML DB Resource Type Column"},
    {"XDBRES_URL", "XML DB Resource URL"},
    {"XDBRES_VIEW_HEADER", "XML DB Resource View: {0}"},
  };
}
