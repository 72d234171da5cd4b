/*
 * Turns a configuration XML document into RepositoryEvent objects, one for each listener element
 * anywhere in the document. It reads the description, language and source child values and the tag
 * names under the events child. setReader must run first; if it gives no document, an empty list
 * is returned.
 */
package oracle.sysman.emo.xdb.events;

import java.io.Reader;
import java.util.ArrayList;

import oracle.sysman.emo.xdb.XDBUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RepositoryEventsParser implements Constants
{
	private Document document;

	public void setReader(Reader reader)
	{
		document = XDBUtil.getDocument(reader);
	}

	public ArrayList getRepositoryEventList(String resConfigFileName)
	{
		ArrayList eventsList = new ArrayList();
		if (document != null)
		{
			NodeList nodeList = document.getElementsByTagName(LISTENER_TAG);
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node node = nodeList.item(i);
				RepositoryEvent event = new RepositoryEvent();

				String description = XDBUtil.getChildNodeValue(node, DESCRIPTION_TAG);
				String language = XDBUtil.getChildNodeValue(node, LANGUAGE_TAG);
				String source = XDBUtil.getChildNodeValue(node, SOURCE_TAG);
				Node eventsNode = XDBUtil.getChildNode(node, EVENTS_TAG);
				ArrayList list = XDBUtil.getChildTagNames(eventsNode);

				event.setResourceConfig(resConfigFileName);
				event.setDescription(description);
				// The source element's value is stored as the event's handler.
				event.setHandler(source);
				event.setLanguage(language);
				event.setEvents(list);

				eventsList.add(event);
			}
		}
		return eventsList;
	}

}
