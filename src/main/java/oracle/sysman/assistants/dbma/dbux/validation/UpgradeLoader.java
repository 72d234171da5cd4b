/*
 * Strips non-XML lines from an upgrade output file, overwrites the file with the result, and then
 * parses it with a SAX parser that passes MinFreeSpace elements to a FreeSpaceHandler.
 * getFreeSpacerVector returns what that handler collected, so load must run first.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbma.backend.mep.MepParseManager;
import oracle.sysman.assistants.dbma.backend.mep.SystemResourceHandler;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.SAXException;

public class UpgradeLoader
{
	private String m_upgradeXML;
	private SystemResourceHandler  m_sysResourceHandler;
	private FreeSpaceHandler  m_freeSpacehandler;
	private MepParseManager m_parseMngr;
	public UpgradeLoader(String upgradeXML)
	{
		m_upgradeXML = upgradeXML;
	}
	public void load() throws IOException, SAXException
	{
		SAXParser parser = new SAXParser();
		
		m_parseMngr = new MepParseManager();
		m_freeSpacehandler = new FreeSpaceHandler();
	
		// MinFreeSpace is the only element given a handler, so it is the only data this loader
		// collects.
		m_parseMngr.setElementHandler("MinFreeSpace", m_freeSpacehandler );
		parser.setContentHandler(m_parseMngr);
		
		FileInputStream in = new FileInputStream(m_upgradeXML);
		/* 
		 * utility executed on svrmgrl, needs stripping of invalid xml lines. 
		 * It is assumed that the actual xml starts with <RDBMSUP ..>
		 */
		Trace.out("Utility executed on svrmgrl, needs stripping of invalid xml lines");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String lineRead=null;
		String tempFile = m_upgradeXML + ".tmp";
		// b_skip drops lines until one starts with "<RDBMSUP" and starts dropping again after a
		// line starting with "</RDBMSUP>". For example, the lines "SQL> x", "<RDBMSUP a>", "<Y/>",
		// "</RDBMSUP>", "Done" keep only the middle three. A start tag indented by spaces is not
		// matched.
		boolean b_skip = true;
		OutputStream out = new FileOutputStream(tempFile, false);
		PrintWriter writer = new PrintWriter(out);
		while ( ( lineRead = reader.readLine()) != null)
		{
			if( !lineRead.startsWith("<RDBMSUP") && b_skip )
			{
				continue;
			}
			else
			{
				b_skip=false;
				writer.println(lineRead);
			}
			if( lineRead.startsWith("</RDBMSUP>"))
			{
				b_skip = true;
			}
		}
		writer.flush();
		writer.close();
		in.close();
		OsUtils  osUtils= OsUtilsBase.getOsUtils();
		// The stripped copy replaces the input file, so the parse below reads only the kept lines.
		osUtils.moveAFile(tempFile, m_upgradeXML);
		
		in = new FileInputStream(m_upgradeXML);
		try
		{
			parser.parse(in);
		}
		finally
		{
			in.close();
		}
		
		// The tablespace names are traced only; callers read the collected entries through
		// getFreeSpacerVector.
		Vector freeSpacers = m_freeSpacehandler.getFreeSpacerVector();
		FreeSpaceHandler.TablespaceFreeSpacer[] freeSpacerArray = 
				new FreeSpaceHandler.TablespaceFreeSpacer[freeSpacers.size()];
		freeSpacers.copyInto(freeSpacerArray);
		for( final FreeSpaceHandler.TablespaceFreeSpacer tb : freeSpacerArray)
		{
			Trace.out(" table space name = " + tb.getTablespace());
		}
	}
	
	/**
	 * Each call copies the handler's current entries into a new array.
	 */
	public  FreeSpaceHandler.TablespaceFreeSpacer[] getFreeSpacerVector()
	{
		Vector freeSpce = m_freeSpacehandler.getFreeSpacerVector();
		FreeSpaceHandler.TablespaceFreeSpacer [] freeSpcArr = 
			new FreeSpaceHandler.TablespaceFreeSpacer[freeSpce.size()];
			freeSpce.copyInto(freeSpcArr); 
			return freeSpcArr;
	}
}
