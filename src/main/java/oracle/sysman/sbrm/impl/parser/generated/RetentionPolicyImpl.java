/*
 * Concrete RetentionPolicy element whose accessors all come from RetentionPolicyTypeImpl. The
 * constructors only choose the element name and namespace, which default to RetentionPolicy in the
 * sbrm namespace when only a document is given.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RetentionPolicyImpl extends RetentionPolicyTypeImpl
    implements RetentionPolicy
{
  public RetentionPolicyImpl()
  {
  }

  public RetentionPolicyImpl(XMLDocument ownerDoc)
  {
    super("RetentionPolicy", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RetentionPolicyImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RetentionPolicyImpl(XMLElement node)
  {
    super(node);
  }
}
