/*
 * Resolves only the "sxml" prefix to its namespace URI; any other prefix, or null, yields null.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.NSResolver;

class SXMLPrefixResolver implements NSResolver
{
  public String resolveNamespacePrefix(String prefix)
  {
    if (prefix != null && prefix.equals("sxml"))
      return "http://xmlns.oracle.com/ku";
    return null;
  }  
}
