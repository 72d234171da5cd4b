/*
 * Implements a command-line verb that writes a data masking definition, named by the
 * definition_name option, as XML to the output stream. execute first checks that the caller holds
 * the DB_MASK_ADMIN system permission. parseArgs then reads the options and resolves the name to a
 * GUID through the repository connection, and exportMaskingDefinition runs only if both steps
 * succeed. The export looks up the definition owner by GUID, drives a DMImpExpBean to build a
 * metadata object, and writes that object into a StringWriter before printing it. These steps pass
 * state to each other through instance fields, so they must run in this order.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.PrintStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.masking.impexp.MetadataDescriptionBuilder;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class ExportMaskingDefinitionVerb implements Verb, OptionConstants, MaskingCLIConstants
{    
    private static final Category s_log =
        Category.getInstance(ExportMaskingDefinitionVerb.class);

    private String m_definition;
    private String m_filePath;
    private String m_fileName;
    private String m_defnGuid;
    
    /**
     * Error stream wrapped with the client newline; it is set only in parseArgs, so
     * exportMaskingDefinition relies on parseArgs having succeeded first.
     */
    private VerbPrintStream m_err;
    private Locale m_locale;
    private ResourceBundle m_orb;
    private ResourceBundle m_crb;
    private ResourceBundle m_rb;
    private Connection m_repConn = null;
    private String m_emUser = null;
    private PageInfo m_pageInfo = null;

    public ExportMaskingDefinitionVerb(Connection repConn, String emUser, PageInfo pageInfo)
    {
        m_repConn = repConn;
        m_emUser = emUser;
        m_pageInfo = pageInfo;
    }

    public int execute(Command command, PrintStream out, PrintStream err)
    {
        // The command's locale picks the language of each bundle loaded below and is also passed
        // to option parsing.
        m_locale = command.getLocale();

        // Set up the resource bundles for message/error display.
        m_orb = ResourceBundle.getBundle(MaskingOMSSideMsg.class.getName(), m_locale);
        m_crb = ResourceBundle.getBundle(MaskingClientSideMsg.class.getName(), m_locale);
        m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

        // Check whether user has DB_MASK_ADMIN privileges.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm =  new SystemPermission("DB_MASK_ADMIN");

        // The permission check runs before any option is parsed, so a caller without DB_MASK_ADMIN
        // gets the CLI-20008 message and code 219 whatever arguments were given.
        if (!authzSvc.checkEMPermission(sysPerm))
        {
            err.println(m_rb.getString("CLI-20008"));
            return 219;
        }

        // parse command-line arguments.
        int retCode = parseArgs(command, out, err);

        // A nonzero code from parsing, such as 1 when the definition is not found, ends the verb
        // with that code and no export is attempted.
        if (retCode != 0)
        {
            return retCode;
        }

        retCode = exportMaskingDefinition(out);
        
        return retCode;
    }

    // parse the arguments.
    private int parseArgs(Command command, PrintStream out, PrintStream err)
    {
        String optionSpec = "definition_name" + "=s" +
                            "," + "path:s" +
                            "," + "file:s";

        CommandOptions opt = new CommandOptions(optionSpec);
        // When option reading fails, its code is returned before the error stream is created, so
        // m_err stays null on that path.
        int retCode = opt.readOptions(command.getOptions(), m_locale);
        if (retCode != 0)
        {
            return retCode;
        }
        opt.setClientNewline(null);
        m_err = new VerbPrintStream(err, opt.getClientNewline());

        m_definition = opt.getStringArg("definition_name");

        // look up the definition
        ArrayList values = 
                MaskingCLIUtils.maskingDefinitionExists
                    (m_repConn, m_emUser, m_err, m_definition,
                     m_defnGuid, null);
        if (values == null)
        {
            // no definition with the given name.
            return 1;
        }
        // A non-null result is a list whose first element is used as the definition's GUID string
        // for the owner lookup during export.
        m_defnGuid = (String)values.get(0);    

        return retCode;
    }
    
    //get definition owner
    private String getDefinitionOwner (Connection conn, String guid)
    {
        try
        {
            // Selects ss_owner for the row whose ss_guid equals the hex GUID converted with
            // hextoraw; only the first row's first column is returned.
            CommandQueryHandler queryHdlr = CommandQueryHandler.instance(); 
            ArrayList results = 
                    queryHdlr.executeQuery
                        (conn, "select ss_owner from mgmt_dm_scopespecs "  //NOI18N
                            + "where ss_guid = hextoraw(?)", new String[]{guid}, 1);  //NOI18N
            
            // No matching row gives a null owner, as does a SQLException, which is only logged at
            // debug level; the export goes on with a null owner either way.
            if (results == null || results.isEmpty())
            {
                return null;
            }
            else
            {
                return ((String[])results.get(0))[0];
            }
        }
        catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Failed getting owner for definition guid=" + guid);
            }
            
            return null;
        }
    }

    // export the definition as XML to the output stream
    private int exportMaskingDefinition(PrintStream out)
    {        
        StringWriter xmlWriter = null;
        try
        {
            DMImpExpBean bean = new DMImpExpBean(m_pageInfo, 0, 0);
            //get definition owner
            String owner = getDefinitionOwner(m_repConn, m_defnGuid);
            
            // Name and owner are set on the bean first, and then startExport produces the metadata
            // object that is read back next.
            bean.setExportObjectAttributes(m_definition, owner);
            bean.startExport(m_pageInfo);

            MetadataDescriptionBuilder metadata = bean.getMetadataObject();
            // A null metadata object ends with code 14 and prints nothing, unlike the exception
            // path, which also writes EXPORT_FAILED to the error stream.
            if (metadata == null)
            {
                return 14;
            }

            // export the generated metadata object as XML
            xmlWriter = new StringWriter();
            // The metadata writes its XML through an XmlPrintWriter into the in-memory
            // StringWriter, whose whole text is then printed as one block.
            metadata.exportTo(new XmlPrintWriter(xmlWriter));
            
            // write into the output stream.
            out.println(xmlWriter);        
            return 0;
        } 
        catch (Exception e) 
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("export failed" + e);
            }
            // An exception from the owner lookup, the bean or the XML writing lands here; the text
            // appended to EXPORT_FAILED is the exception's message, which may be null.
            m_err.println(m_orb.getString("EXPORT_FAILED") + e.getMessage());
            return 14;
        }
        finally
        {
            try
            {
                // xmlWriter is null only when the failure came before it was created; close errors
                // are logged at debug level and never change the returned code.
                if (xmlWriter != null)
                {
                    xmlWriter.flush();
                    xmlWriter.close();                      
                }
            } 
            catch (Exception ex) 
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("error closing xml writer" + ex);
                }
            }            
        }
    }
}
