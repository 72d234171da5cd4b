/*
 * Accumulates template descriptions from parsed XML. Each Template element becomes a
 * TemplateDetails appended in the order it arrives; getTemplates returns the list and
 * emptyCurrentList starts a new one.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

public class TemplateList implements IInformationHandler{
	private ArrayList<TemplateDetails> m_templates = new ArrayList<TemplateDetails>();
	
	public void startChild(String uri, String localName, String qName,
			Attributes attributes, String chData) {
		if(localName.equals("Template"))
		{
			String name = attributes.getValue("name");
			String displayName = attributes.getValue("displayName");
			String fileName = attributes.getValue("fileName");
			String isClone = attributes.getValue("isClone");
			TemplateDetails template = new TemplateDetails();
			template.setTemplateName(name);
			template.setFileName(fileName);
			template.setDisplayName(displayName);
			// Only an isClone value of TRUE, in any letter case, marks the template as including
			// datafiles; a missing or other value leaves the TemplateDetails default.
			if("TRUE".equalsIgnoreCase(isClone))
				 template.setIncludesDatafiles(true);
			m_templates.add(template);			
		}
	}

	public void endChild(String uri, String localName, String name, String chData) {
	}
	
	public ArrayList<TemplateDetails> getTemplates()
	{
		return m_templates;
	}
	
	public void emptyCurrentList()
	{
		// A new list replaces the old one, so a list already returned by getTemplates keeps its
		// entries.
		m_templates = new ArrayList<TemplateDetails>();
	}
}
