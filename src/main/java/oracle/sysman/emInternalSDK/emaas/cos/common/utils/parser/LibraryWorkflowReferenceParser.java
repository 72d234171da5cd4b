/*
 * Validates a library workflow reference given as JSON and turns its name and optional version
 * into a Reference. getParseErrors checks the name field. localParseLogic reads the name and
 * version into fields and builds a ReferenceImpl with its last two arguments null.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.ReferenceImpl;

import org.codehaus.jackson.JsonNode;

/**
 * {@link JsonNode} parser for {@link Reference}.
 */
public class LibraryWorkflowReferenceParser
        extends AbstractParser<Reference>
{

    /**
     * raw JSON node which needs to be parsed and converted into a {@link Reference}
     */
    private final JsonNode libraryWorkflowReference;

    private String name;

    private String version;


    /**
     * Constructor
     *
     * @param libraryWorkflowReference library workflow reference
     */
    public LibraryWorkflowReferenceParser(JsonNode libraryWorkflowReference)
    {
        this.libraryWorkflowReference = libraryWorkflowReference;
    }


    @Override
    public List<String> getParseErrors()
    {

        List<String> parseErrors = new ArrayList<String>();
        if (!libraryWorkflowReference.has("name")) {
            parseErrors.add("reference" + " not found in the workflow submission.");
        } else {
            String workflowName = libraryWorkflowReference.get("name").asText();
            // A leading OMC. prefix is removed only for validation; localParseLogic keeps the full
            // name, so OMC.Build is checked as Build but stored as OMC.Build.
            if (workflowName.startsWith("OMC.")) {
                workflowName = workflowName.substring("OMC.".length());
            }
            // The first pattern needs at least one non-whitespace character, so an empty or
            // all-blank name fails here. The second needs a letter or digit first, followed by
            // letters, digits, underscore, colon, hyphen or whitespace.
            if (!workflowName.matches("[\\s]*[\\S]+[\\s\\S]*")) {
                parseErrors.add("name" + " cannot be empty.");
            } else if (!workflowName.matches("^[a-zA-Z0-9][a-zA-Z0-9_:\\-\\s]*")) {
                parseErrors.add("name" + " is invalid. " + "Allowed pattern is alphanumeric, space ':' '-' '_'");
            } else {
                // Length is measured after the prefix is removed, so a 3999-character name passes
                // and a 4000-character one fails.
                if (workflowName.length() > 3999) {
                    parseErrors.add("Maximum allowed size for " + "name" + " is " + 3999);
                }
                if (workflowName.contains("|")) {
                    parseErrors.add("name" + " cannot contain |");
                }
            }
        }

        return parseErrors;
    }

    /**
     * Performs the actual parsing logic of this parser
     */
    @Override
    protected Reference localParseLogic()
            throws Exception
    {
        name = libraryWorkflowReference.get("name").asText();
        if (libraryWorkflowReference.has("version")) {
            version = libraryWorkflowReference.get("version").asText();
        } else {
            version = null;
        }
        return new ReferenceImpl(name, version, null, null);
    }
}
