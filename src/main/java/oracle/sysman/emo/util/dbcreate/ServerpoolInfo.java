/*
 * Collects server pool attributes from parsed XML elements. For each ServerPool element, the
 * cardinality and category go into two tables keyed by the pool's name attribute, and the
 * accessors read or replace those tables.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.Hashtable;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

public class ServerpoolInfo implements IInformationHandler{
	private Hashtable serverpoolHash = new Hashtable();
	private Hashtable serverpoolCatHash = new Hashtable();
	
	public void startChild(String uri, String localName, String qName,
			Attributes attributes, String chData) {
		// Other element names are ignored, and a repeated pool name overwrites its earlier
		// entries. SAX returns null for an absent attribute, and Hashtable.put throws on a null
		// key or value.
		if(localName.equals("ServerPool")){
			String name = attributes.getValue("name");
			String cardinality = attributes.getValue("cardinality");
			String category = attributes.getValue("category");
			serverpoolHash.put(name, cardinality);	
			serverpoolCatHash.put(name, category);			
		}
	}

	public void endChild(String uri, String localName, String name, String chData) {
	}

	public void setServerpoolHash(Hashtable serverpoolHash){
		this.serverpoolHash = serverpoolHash;
	}
	
	public Hashtable getServerpoolHash(){
		return serverpoolHash;
	}

	public void setServerpoolCatHash(Hashtable serverpoolCatHash){
		this.serverpoolCatHash = serverpoolCatHash;
	}

	public Hashtable getServerpoolCatHash(){
		return serverpoolCatHash;
	}	
}
