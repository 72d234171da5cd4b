/*
 * A request whose status XML reports the operation type "recovery"; all execution logic is
 * inherited from the parent class.
 */
package oracle.sysman.sbrm.impl;

import java.util.Locale;

import oracle.sysman.emo.hamanager.Provider;

public class RecoverRequest extends Request
{
	public RecoverRequest(String inputXML,Provider provider, Locale locale)
	{
		super(inputXML, provider, locale, "recovery");
	}
}
