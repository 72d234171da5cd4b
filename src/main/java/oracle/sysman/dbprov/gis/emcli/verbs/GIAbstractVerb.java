package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.gis.emcli.GIOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.CLIErrorException;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Base of the gold image emcli verbs: holds the repository connection, the user, the streams and the
 * message bundles of the command, and prints result tables.
 */
public class GIAbstractVerb implements Verb, OptionConstants
{
	protected final String ROW_SEPARATOR = "#####";	
	
	protected Connection    mConnection         = null;
	protected String        mUserName           = null;
	protected ResourceBundle mOMSResourceBundle;
	protected ResourceBundle mClientResourceBundle = null;
	protected Locale        mLocale             = null;
	protected CommandOptions mOptions           = null;
	protected Command       mCommand            = null;
	protected PrintStream   mOutPrintStream     = null;
	protected PrintStream   mErrorPrintStream   = null;
	protected int validationReturnCode = 0;
	
	
	public GIAbstractVerb(Connection repConn, String emUser, PageInfo pageInfo)
	{
		this.mConnection = repConn;
		this.mUserName   = emUser;
	}

	public GIAbstractVerb(Connection connection, String username) {
		this.mConnection = connection;
		this.mUserName   = username;
	}

	public int setup(Command command, CommandOptions opts, PrintStream out, PrintStream err)
	{
		mErrorPrintStream = err;
		mOutPrintStream   = out;
		mLocale           = command.getLocale();
		mOMSResourceBundle= ResourceBundle.getBundle(GIOMSSideMsg.class.getName(), mLocale);
			
		opts.readOptions(command.getOptions(), mLocale);
		if(opts.getOptionMessages() != null)
		{
			err.print(opts.getOptionMessages());
			return 223;

		}
		return 0;
	}

	public int execute(Command command, PrintStream out, PrintStream err)
	{
		mLocale           = command.getLocale();
		mOMSResourceBundle= ResourceBundle.getBundle(GIOMSSideMsg.class.getName(), mLocale);
		mClientResourceBundle = ResourceBundle.getBundle(CLIMsg.class.getName(), mLocale);
			
		mCommand          = command;
		mOutPrintStream   = out;
		mErrorPrintStream = err;
		int retcode       = 0;

		try
		{
			if (!validateUser())
			{
					return  219;
			}
		}
		catch (CLIErrorException e)
		{
			return e.getErrorCode();
		}
		return retcode;
	}
	
	protected boolean validateUser()throws CLIErrorException{
		final boolean can_modify_emuser = true;
		return can_modify_emuser;
	}
	
	protected int printTable(List<String> columnHeader, List<String> rowList)
	{
		 boolean m_noheader = false;
		 boolean script = false;
		 String format = "";
			
		 ParseUtils pu = new ParseUtils(mErrorPrintStream, mClientResourceBundle);
		 TablePrinterKey m_tpKey = pu.parseTablePrinterKey(script, format);
		 if (m_tpKey == null)
		 {
			return 223;
		 }

		
		try
		{
			if(columnHeader.isEmpty() || rowList.isEmpty())
				return 223;
			
			TableView t = new TableView();
			for(int i=0; i<columnHeader.size(); i++)
				t.addHeader(columnHeader.get(i));
			
			for(int j=0; j<rowList.size(); j++)
			{
				String rowValue = rowList.get(j);
				if(rowValue == null || rowValue.trim().equals("") )
					continue;
				
				String[] rows = rowValue.split(ROW_SEPARATOR);
				RowView r = new RowView();
				for(int k=0; k<rows.length; k++)
					r.add(new CellView(rows[k]));
				t.addRow(r);
			}
			
			t.setShowHeaders(!m_noheader);
			TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
			int screenWidth = 240;
			String screenWidthProperty = "240";
			if(screenWidthProperty != null && !screenWidthProperty.trim().equals(""))
				try{screenWidth = Integer.parseInt(screenWidthProperty);}catch(NumberFormatException e){/*Can be ignored*/}
			if(tp instanceof PrettyTablePrinter)
				((PrettyTablePrinter)tp).setNormalizeToWidth(screenWidth);
			tp.printTableString(t,mOutPrintStream);
		}
		catch (IOException ioe)
		{
			mErrorPrintStream.println(ioe.getMessage());
			return 223;
		}
		catch (Throwable t)
		{
			mErrorPrintStream.println(t.getMessage());
			return 223;
		}
		
		return 0;
	}
	
}
