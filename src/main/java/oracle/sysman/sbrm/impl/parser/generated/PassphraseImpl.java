/*
 * Binds the Passphrase element; its behavior is inherited from PassphraseTypeImpl, and these
 * constructors only set name, namespace and document.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PassphraseImpl extends PassphraseTypeImpl implements Passphrase
{
	public PassphraseImpl()
	{
	}

	public PassphraseImpl(XMLDocument document)
	{
		super("Passphrase", "http://www.oracle.com/sbrm", document);
	}

	public PassphraseImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	/**
	 * Wraps an existing parsed element instead of creating one.
	 */
	public PassphraseImpl(XMLElement nd)
	{
		super(nd);
	}
}
