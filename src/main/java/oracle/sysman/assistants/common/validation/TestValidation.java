/*
 * Implements a sample fixable information task around one file. validate reports whether the file
 * named by the FILENAME parameter exists. fixAndValidate builds the file name from the
 * CustomFileOptions path and name, creates the file if it is missing, and then reports again. Both
 * methods record the same outcome for two fixed node names, localNode and remoteNode, add a
 * set-level status and message, and attach one FixupDetail. Message keys resolve through the inner
 * list bundle that getMessageBundle returns, and extractInformation produces a small XML fragment
 * listing the same two nodes as UP.
 */
package oracle.sysman.assistants.common.validation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.FixupDetail;
import oracle.sysman.assistants.common.validationfwk.ValidationInfoTask;
import oracle.sysman.assistants.common.validationfwk.ValidationResult;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;

public class TestValidation extends ValidationInfoTask {

  public ValidationResultSet validate(ConfigContext context)
  {
    ValidationResultSet rs = new ValidationResultSet(this);
    
    HashMap map = context.getParameters();
    // FILENAME must be present, because a null name makes the File constructor throw
    // NullPointerException.
    String fileName = (String)map.get("FILENAME");

    File file = new File(fileName);
    if(file.exists()) {
        // A result is fetched for each fixed node name and filled in; these names match the Node
        // entries written by extractInformation.
        ValidationResult res1 = rs.getNodeResult("localNode");
        res1.addOutputMsg("Info", "FILE_EXISTS", new String[]{fileName,"localNode"});
        res1.setStatus("SUCCESS");
        ValidationResult res2 = rs.getNodeResult("remoteNode");
        res2.addOutputMsg("Info", "FILE_EXISTS", new String[]{fileName,"remoteNode"});
        res2.setStatus("SUCCESS");
        rs.setStatus("SUCCESS");
        rs.addValidationMsg("Info", "SUCCESS");
    }  else {
        ValidationResult res1 = rs.getNodeResult("localNode");
        res1.addOutputMsg("Error", "FILE_DOES_NOT_EXIST", new String[]{fileName, "localNode"});
        res1.setStatus("FAILED_FATAL");
        ValidationResult res2 = rs.getNodeResult("remoteNode");
        res2.addOutputMsg("Error", "FILE_DOES_NOT_EXIST", new String[]{fileName, "remoteNode"});
        res2.setStatus("FAILED_FATAL");
        // The set status is FAILED_FATAL when the file is missing, matching the node results and
        // the message.
        rs.setStatus("FAILED_FATAL");
        rs.addValidationMsg("Error", "FAILED");
    }
    
    // Fixup generation support
    FixupDetail detail = new FixupDetail();
    // Here the detail carries only a description of what fixAndValidate would do; a fixup status
    // is set only when a fix actually runs.
    detail.setFixupDescription("New file will be created");
    java.util.ArrayList details = new java.util.ArrayList();
    details.add(detail);
    rs.setFixupDetails(details);
    
    return rs;
  }



  @Override
  public ValidationResultSet fixAndValidate(ConfigContext context) {
    ValidationResultSet rs = new ValidationResultSet();
    
    // Fixup implementation
    FixupDetail detail = new FixupDetail();
    
    CustomFileOptions options = (CustomFileOptions)context.getCustomData();
    
    // The custom data must be a CustomFileOptions, and its path and file name are joined with '/'
    // whatever the platform separator is.
    String fileName = options.getPath() +"/" + options.getFileName();

    File file = new File(fileName);
    
    // An existing file is left alone, and the detail then has no status or output; a createNewFile
    // call that throws is recorded as FAILED_FATAL.
    if(!file.exists()) {
      
      try {
        file.createNewFile(); 
        detail.setFixupStatus("SUCCESS");
        detail.setFixupOutput("File "+fileName+" created successfully");
      } catch(Exception e) {
        detail.setFixupStatus("FAILED_FATAL");
        detail.setFixupOutput("File "+fileName+" creation failed");
      }
    }
    
    // Generating fixupdetails
    java.util.ArrayList details = new java.util.ArrayList();
    details.add(detail);
    rs.setFixupDetails(details);
    
    // Existence is checked again after the fix attempt, so the reported status reflects the file
    // system rather than the fixup outcome.
    if(file.exists()) {
        ValidationResult res1 = rs.getNodeResult("localNode");
        res1.addOutputMsg("Info", "FILE_EXISTS", new String[]{fileName,"localNode"});
        res1.setStatus("SUCCESS");
        ValidationResult res2 = rs.getNodeResult("remoteNode");
        res2.addOutputMsg("Info", "FILE_EXISTS", new String[]{fileName,"remoteNode"});
        res2.setStatus("SUCCESS");
        rs.setStatus("SUCCESS");
        rs.addValidationMsg("Info", "SUCCESS");
    }  else {
        ValidationResult res1 = rs.getNodeResult("localNode");
        res1.addOutputMsg("Error", "FILE_DOES_NOT_EXIST", new String[]{fileName, "localNode"});
        res1.setStatus("FAILED_FATAL");
        ValidationResult res2 = rs.getNodeResult("remoteNode");
        res2.addOutputMsg("Error", "FILE_DOES_NOT_EXIST", new String[]{fileName, "remoteNode"});
        res2.setStatus("FAILED_FATAL");
        rs.setStatus("FAILED_FATAL");
        rs.addValidationMsg("Error", "FAILED");
    }
    return rs;
  }

  @Override
  public ArrayList<FixupDetail> fixups(ConfigContext context) {
    // Returns an empty list; validate and fixAndValidate attach fixup details to their result sets
    // instead.
    return new ArrayList<FixupDetail>();
  }

  @Override
  public boolean isFixable() {
    return true;
  }

  @Override
  public String getTaskDescription() {
    return "Validation for existence of a file";
  }


  class TestValidationResourceBundle extends ListResourceBundle
  {
    /**
     * {0} takes the file name and {1} the node name, matching the two-element params passed to
     * addOutputMsg.
     */
    final Object[][] contents = {{"SUCCESS", "Validation Success."},
                                 {"FAILED", "Validation Failed."},
                                 {"FILE_EXISTS","File {0} exists on {1}"},
                                 {"FILE_DOES_NOT_EXIST","File {0} does not exist on {1}."},
                                 };

    public TestValidationResourceBundle() {
    }

    public Object[][] getContents() {
      return contents;
    }


  }

  public String getTaskID()
  {
    return "oracle.sysman.assistants.common.validation.TestValidation";
  }

  public ResourceBundle getMessageBundle()
  {
    // A new bundle instance is built on every call.
    return new TestValidationResourceBundle();
  }

 public String extractInformation(ConfigContext context)
  {
    // The fragment has no root element: a Description element holding getInfoDescription's text,
    // followed by two Node elements.
    StringBuffer buffer = new StringBuffer("");
    
    buffer.append("<Description>" + getInfoDescription() + "</Description>");
    buffer.append("<Node name=\"localNode\" status=\"UP\"/>");
    buffer.append("<Node name=\"remoteNode\" status=\"UP\"/>");

    return buffer.toString();
  }

 public String getInfoDescription() {
     return "Test Information";
 }
}
