/*
 * Routes nested child events to sub-handlers keyed by element local name. The first registered
 * name seen selects a handler. That handler then receives every start and end event until an end
 * event for any registered name clears the selection.
 */
package oracle.sysman.emo.config.info;

import java.util.HashMap;

import org.xml.sax.Attributes;

public abstract class NestedInformationHandler implements IInformationHandler
{
	protected HashMap<String, IInformationHandler> rules = new HashMap<String, IInformationHandler>();
	protected IInformationHandler currentHandler = null;

	public NestedInformationHandler()
	{
		// Runs the subclass registration during base construction, before any subclass field
		// initializers have run.
		initializeSubInfoHandlers();
	}
	
	abstract public void initializeSubInfoHandlers();
	
	public void setSubInfoHandler(String name, IInformationHandler handler)
	{
		this.rules.put(name,handler);
	}

   public IInformationHandler getSubInfoHandler(String name)
   {
        return this.rules.get(name);
   }
   
   public void startChild(String uri, String localName, String qName,
					    	Attributes attributes, String chData)
	{
		if(currentHandler == null)
		{
			currentHandler = (IInformationHandler)rules.get(localName);	
		}
		
		if(currentHandler != null)
		{
			currentHandler.startChild(uri, localName, qName, attributes, chData);
		}
	}
	
	public void endChild(String uri, String localName, String name,
					    	  String chData)
    {
		if(currentHandler != null)
		{
			currentHandler.endChild(uri, localName, name, chData);
		}
		
		if(rules.containsKey(localName))
		{
			currentHandler = null;
		}
	}

}
