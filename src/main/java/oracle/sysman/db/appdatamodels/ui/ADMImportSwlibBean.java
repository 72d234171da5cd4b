/*
 * Backing bean for importing an application data model from a stored template into the definition
 * being edited. prepareTargetSelector configures a single-select database target picker, and
 * returnFromTargetSelector writes the chosen target into the current definition row. actionListner
 * then reads that target back through the bindings and runs doImportToCreate. That method
 * validates the target, marks and commits the definition, reads the template blob by id, and hands
 * the stream to ADMUtils.importADM on a repository connection. Errors from the import are turned
 * into one HTML dialog message by setupImportMsg.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMDefinitionVORowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ADMImportSwlibBean {

    /**
     * The template stream is kept as a field so the finally block of doImportToCreate can close it
     * on every path after it has been opened.
     */
    private InputStream is = null;

    private static Logger m_log = Logger.getLogger(ADMImportSwlibBean.class);

    /**
     * Navigation outcome returned by okAction(); it stays null until an import reaches the end of
     * its try block, and nothing here clears it afterwards.
     */
    String okAction;

    public ADMImportSwlibBean() {
        super();
    }

    public String okAction() {
        return okAction;
    }

    /**
     * The target name and type come from the TargetNameFromLOV and TargetTypeFromLOV bindings,
     * which setVOTargetInfo fills via the definition row.
     */
    public void actionListner(ActionEvent actionEvent) {
        try {
            doImportToCreate(getVOTargetInfo1());
        } catch (SQLException e) {
        }
    }

    /**
     * Precondition: both the target name (info[0]) and type (info[1]) are non-null and non-empty;
     * otherwise only an error dialog is shown and nothing is committed. For example, a name with
     * an empty type string stops here.
     */
    private void doImportToCreate(String info[]) throws SQLException {
        if (info == null || info[0] == null || info[1] == null ||
            info[0].length() == 0 || info[1].length() == 0) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                      ADMUiUtils.getMessage("DATABASE_TARGET_REQUIRED"));
            return;
        }

        Connection conn = null;
        try {
                BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
                String ddrmname = (String)((AttributeBinding) bc.getControlBinding("Name")).getInputValue();
                // DdrmId is bound as an Integer and converted to a String because importADM takes
                // the id as a String.
                String ddrmid = ((Integer)((AttributeBinding) bc.getControlBinding("DdrmId")).getInputValue()).toString();

                // The template id comes from the current row of SelfUpdateTemplate1Iterator; a
                // failure here, such as a missing current row, lands in the catch below and is
                // shown as the not-accessible message.
                JUIteratorBinding it = (JUIteratorBinding) ADMUiUtils.getIterator("SelfUpdateTemplate1Iterator");
                Row row = it.getCurrentRow();

                String templateId = (String)row.getAttribute("TemplateId");
                if (m_log.isFineEnabled())
                        m_log.fine("Importing to create templateId: /"+templateId);


               /*
		* need to set ops name.  obtain the binding container and
		* look up the value as an attribute binding on "bc"
		*/
               AttributeBinding opsName = (AttributeBinding) bc.getControlBinding("OpsName");

               // The definition is marked IMPORTED and committed through the Commit binding before
               // any repository work; the rollback in the catch block is issued on conn only, not
               // through the bindings.
               opsName.setInputValue("IMPORTED");
               AdfUtil.invokeEL("#{bindings.Commit.execute}");

               conn = ADMSQLBean.getRepositoryConnection();
               is = getInputStreamForSUTemplate(conn, templateId);
               // A null stream means no template row matched templateId or reading it failed; the
               // finally block still runs, with nothing to close.
               if (is == null) {
                       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                           ADMUiUtils.getMessage("IMPORT_FILE_INVALID"));

                       return;
               }

                // importADM appends its problems to errors as newline-separated lines, which
                // setupImportMsg later splits.
                StringBuffer errors = new StringBuffer();
                boolean importSucceeded = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.importADM(conn, ddrmid, is, errors, true);
                // The repository work is committed whether or not importADM reports success;
                // errors only choose the dialog: a warning when the import succeeded, an error
                // when it failed, and no dialog when errors is empty.
                conn.commit();
                if (errors.length() > 0) 
                {
                        AdfUtil.showMessageDialog(importSucceeded ? AdfUtil.MESSAGE_TYPE.WARNING : AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                setupImportMsg(false, errors.toString()));
                }
                // Set even when errors were reported, so navigation to the commit outcome follows
                // any import that reached this point without an exception.
                okAction = "goto-commit";
        } catch (Exception e) {
                // Any exception is reported with its text, logged, and the repository connection
                // rolled back if it was opened.
                String msg = ADMUiUtils.getMessage("IMPORT_FILE_NOT_ACCESSIBLE", e.toString());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                        msg);
                m_log.warning(msg, e);
                if (conn != null) {
                    try {
                        conn.rollback();
                    } catch (SQLException e1) {
                        m_log.warning("Import to create rollback exception", e1);                    }
                }
        } finally {
                // Closing here covers the success, invalid-file and exception paths alike.
                try {
                    if (is != null)
                        is.close();
                } catch (Exception e1) {
                    m_log.warning("Import to create close stream exception", e1);
                }
        }
    }

    /**
     * @return string array with the selected target information
  *              0 - target name
  *              1 - target type
  */
    private String[] getVOTargetInfo1() {
        String[] info = new String[2];

        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();

        info[0] = (String) ((AttributeBinding) bc.getControlBinding("TargetNameFromLOV")).getInputValue();
        info[1] = (String) ((AttributeBinding) bc.getControlBinding("TargetTypeFromLOV")).getInputValue();

        return info;
    }

    /**
     * Looks up the stored blob for the template id and returns its binary stream, or null when no
     * row matches or the query throws (the exception is logged).
     */
    private InputStream getInputStreamForSUTemplate(Connection conn, String templateId) {

		InputStream is = null;
		String filename = null;

		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			statement = conn.prepareStatement("select input_stream from mgmt_tdm_su_entities where entity_id = ?");
			statement.setString(1, templateId);
			result = statement.executeQuery();

			// Only the first matching row is used.
			if (result.next()) {
				Blob row = result.getBlob(1);
				is = row.getBinaryStream();
			}
                  } 
                  catch (Exception e) {
                         m_log.warning("Error writing output stream for templateId id: " + templateId, e);
                         return is;
                  } 
                  finally {

                         // The statement and result set are closed before the stream is returned
                         // to the caller.
                         JDBCUtil.close(statement);
                         JDBCUtil.close(result);
                  }
                  return is;
	}

    /**
     * Builds a single-select target picker limited to four database target types; the picked
     * target comes back as a TargetSelectorUIBean in returnFromTargetSelector.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {
        TargetSelectorUIBean bean = new TargetSelectorUIBean();

        bean.setSingleSelect(true);

        TargetSelectorSearchBean sbean = bean.getSearchBean();
        List<String> types = Arrays.asList(new String[] { "oracle_database", "rac_database", "rac_instance", "oracle_pdb" });
        sbean.setTargetTypesToChooseFrom(types);

        // restrict the selection to licensed databases and to PDBs whose container is licensed, excluding CDBs
        SQLTargetFilter filter = new SQLTargetFilter();
		// The query yields target GUIDs as a UNION of two sets: PDBs whose associated destination
		// target is licensed for either pack, and targets licensed for those packs that do not
		// have the CDB property set to YES.
		filter.setSql(
				 " select SOURCE_ME_GUID " +
				 " from GC$ASSOC_INST_WITH_INVERSE " +
				 " where SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb') " +
				 " and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt')) " +
						 "UNION " + "select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt') " + 
				 " and target_guid not in ( " +
						 "SELECT t.target_guid " +
						 "FROM mgmt_targets t, " + " mgmt_target_properties c " + "  WHERE C.property_name = 'CDB' " + 
				 " AND c.target_guid = t.target_guid " + "  AND c.property_value = 'YES' " + ")");

		// The SQL filter is added to the hidden filters, so it applies together with the type list
		// above.
		sbean.getHiddenFilters().add(filter);
		TargetSelectorUtils.setTargetSelectorParameters(bean);
	}

    /**
     * sets VO target information
    * @param name target name
    * @param type target type
    * @param sGuid target guid
    */
    private void setVOTargetInfo(String name, String type, String sGuid) 
    {

    	//	 Get binding container entry and find ADMDefinitionVO row
    	BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    	// The target is written into the current row of ADMDefinitionVIIterator, which backs the
    	// TargetNameFromLOV and TargetTypeFromLOV bindings read by getVOTargetInfo1.
    	DCIteratorBinding iter = ((DCBindingContainer) bc).findIteratorBinding("ADMDefinitionVIIterator");

    	ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl) iter.getCurrentRow();

    	row.setTargetNameFromLOV(name);
    	row.setTargetTypeFromLOV(type);
	Raw rGuid = null;
	try {
	// Name and type are already set at this point; if the GUID string cannot be turned into a Raw,
	// the exception is dropped and DdrmSrcTgtId keeps its previous value.
	rGuid = new Raw(sGuid);
    	row.setDdrmSrcTgtId(rGuid);
	}
	catch(Exception e) { }
	return;
    }

    /**
     * A null bean, a null list or an empty selection returns without changing anything; otherwise
     * only the first selected target is used.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {

        TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();

        if (bean == null)
            return;
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();

        if (targets == null)
            return;

        if (targets.size() == 0)
            return;
                                           
		this.setVOTargetInfo(targets.get(0).getTargetName(),targets.get(0).getTargetType(),targets.get(0).getTargetGUID());

        // resetValue drops the field's local value, so the re-render requested through
        // addPartialTarget shows the new model value.
        RichInputText fld = (RichInputText)AdfUtil.findComponent("emT:pt1:targetNameFromLOVId");
		fld.resetValue();
		RequestContext.getCurrentInstance().addPartialTarget(fld);
     }
    /**
     * Builds an HTML message: a bold header, then one <br> line for each non-blank error line. A
     * line is split on ':', and its first piece is matched by substring against known phrases; the
     * first match picks a message key, and the arguments are parsed from the later pieces.
     * Unmatched lines are appended as they stand after processForDisplay. Returns null when
     * nothing was added. When addToScope is true, the message is also stored under jobSubmitted in
     * pageFlowScope; doImportToCreate passes false.
     */
    private String setupImportMsg(boolean addToScope, String errors) {
        StringBuffer importMsg = new StringBuffer();
        importMsg.append("<html>");
        importMsg.append("<b>");
        importMsg.append(ADMUiUtils.getMessage("IMPORT_COMPLETED_WITH_ERRORS"));
        importMsg.append("</b>");


	// startlen marks the end of the header, so the check after the loop can tell whether any line
	// was appended.
	int startlen = importMsg.length();
        boolean alwaysDisplayMsg = false;

        String[] errorsArray = errors.split("\\n");
        for(int i = 0; i < errorsArray.length; i++) {
            if (errorsArray[i] != null && errorsArray[i].trim().length() > 0) {
                String msgid = null;
                String errobj1 = null;
                String errobj2 = null;
                String errobj3 = null;
                String errorArray[] = errorsArray[i].trim().split(":");
                // A line with no ':' keeps msgid null and falls through to verbatim display.
                if(errorArray != null && errorArray.length >= 2 ) {
                    if(errorArray[0].contains("Duplicate application short name"))
                        msgid = "IMPORT_ERR_DUPL_APPSHORTNAME";
                    else if(errorArray[0].contains("Invalid application"))
                        msgid = "IMPORT_ERR_INV_APPLICATION";
                    else if(errorArray[0].contains("Duplicate or Invalid Referential relation")) 
                        msgid = "IMPORT_ERR_DUPL_REFREL";
                    else if(errorArray[0].contains("Duplicate or Invalid Sensitive Column")) 
                        msgid = "IMPORT_ERR_INV_SENCOL";
                    else if(errorArray[0].contains("Duplicate or Invalid Sensitive Type")) 
                        msgid = "IMPORT_ERR_DUPL_SENCOL_TYPE";
                    else if(errorArray[0].contains("Duplicate or Invalid TableInfo")) 
                        msgid = "IMPORT_ERR_DUPL_TABLE";
                    else if(errorArray[0].contains("XML error")) 
                        msgid = "IMPORT_ERR_XML_PARSING_ERR";
                    else if(errorArray[0].contains("XML parse error")) 
                        msgid = "IMPORT_ERR_XML_PARSING_EXC";
                    else if(errorArray[0].contains("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE")) 
                        msgid = "IMPORT_CONTENT_ERR_ORACLE_TEMPLATE";
                    else if(errorArray[0].contains("DM_OR_TDM_LICENSE_NEEDED")) 
                        msgid = "DM_OR_TDM_LICENSE_NEEDED";


                    if ("IMPORT_ERR_DUPL_APPSHORTNAME".equals(msgid)) {
                        // Example: "Duplicate application short name: HR x: Payroll" gives errobj1
                        // "HR" (first word of the second piece) and errobj2 "Payroll" (the whole
                        // third piece).
                        String errorArray2[] = errorArray[1].trim().split(" ");
                            errobj1 = ADMUiUtils.processForDisplay(errorArray2[0].trim());
                        errobj2 = ADMUiUtils.processForDisplay(errorArray[2].trim());
                    } else if ("IMPORT_ERR_INV_APPLICATION".equals(msgid)) {
                        // Example: "Invalid application: APP (null)" gives errobj1 "APP"; the
                        // second word has its first and last characters stripped, and a literal
                        // null then becomes the empty string.
                        String errorArray2[] = errorArray[1].trim().split(" ");
                            errobj1 = ADMUiUtils.processForDisplay(errorArray2[0].trim());
                        String sname = errorArray2[1].trim();
                        errobj2 = ADMUiUtils.processForDisplay(sname.substring(1, sname.length() - 1));
                        if (errobj2.equals("null")) errobj2 = "";
                    } else if ("IMPORT_ERR_INV_SENCOL".equals(msgid)) {
                        errobj1 = "";
                        errobj2 = "";
                        errobj3 = "";
                        // Splitting on double quotes puts quoted text at odd indices, so a piece
                        // like: col "T" in "C" type "Y" gives T, C and Y; missing values stay
                        // empty.
                        String errorArray2[] = errorArray[1].trim().split("\"");
                        if(errorArray2.length >= 2)
                            errobj1 = ADMUiUtils.processForDisplay(errorArray2[1].trim());
                        if(errorArray2.length >= 4)
                            errobj2 = ADMUiUtils.processForDisplay(errorArray2[3].trim());
                        if(errorArray2.length >= 6)
                            errobj3 = ADMUiUtils.processForDisplay(errorArray2[5].trim());
                    } else {
                        // Other recognized keys take the whole second piece; anything after a
                        // second ':' is ignored.
                        errobj1 = ADMUiUtils.processForDisplay(errorArray[1].trim());
                    }
                }

                // Unrecognized lines, and recognized ones that yielded no first argument, are
                // shown as they stand.
                if (msgid == null || errobj1 == null) {
                    importMsg.append("<br>");
                    importMsg.append(ADMUiUtils.processForDisplay(errorsArray[i].trim()));
                } else {
                    // For these two keys the buffer is replaced by that single message; later
                    // lines in the loop still append after it, and alwaysDisplayMsg keeps the
                    // startlen check from discarding it.
                    if (msgid.equals("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE") ||
                        msgid.equals("DM_OR_TDM_LICENSE_NEEDED")) 
                    {
                        //no need to add anything more to the message, just show one message
                        importMsg = new StringBuffer();
                        importMsg.append("<html>");
                        importMsg.append(ADMUiUtils.getMessage(msgid));
                        alwaysDisplayMsg = true;
                    } else {
                        importMsg.append("<br>");
                        importMsg.append(ADMUiUtils.getMessage(msgid, errobj1, errobj2, errobj3));
                    }
                }
            }
        }

        if ( !alwaysDisplayMsg && (importMsg.length() == startlen) )
	  return null;

        importMsg.append("</html>");


        String msg = importMsg.toString();

        if (addToScope) {
            RequestContext rctx = RequestContext.getCurrentInstance();
            Map pageFlowScope = rctx.getPageFlowScope();

            pageFlowScope.put("jobSubmitted", msg);
        }
        return msg;
    }
}
