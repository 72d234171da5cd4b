/*
 * Describes a workflow definition made of name, source, version and entity type strings plus a
 * Plan, a WorkflowInput, a Reference and an Option. Jackson builds it through the annotated
 * constructor, using the concrete Impl class named on each interface-typed field and ignoring
 * unknown keys, and output leaves out null fields. The four-argument constructor leaves all four
 * strings null. equals is one-sided: each non-null field on this object among plan, input,
 * reference, options and source must equal the other object's field.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import oracle.sysman.emaas.cos.internal.model.workflow.Option;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class represents a workflow definition.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowDefinitionImpl implements WorkflowDefinition {

    /**
     * Plain strings set only in the constructor; of these, only source affects equals.
     */
    private String name;
    private String source;
    private String version;
    private String entityType;
    /**
     * Each interface-typed field names the class Jackson instantiates for it. The options field is
     * read from the JSON key option, in the singular.
     */
    @JsonDeserialize(as = PlanImpl.class)
    private final Plan plan;
    @JsonDeserialize(as = WorkflowInputImpl.class)
    private final WorkflowInput input;
    @JsonDeserialize(as = ReferenceImpl.class)
    private final Reference reference;
    @JsonDeserialize(as = OptionImpl.class)
    private final Option options;


    @JsonCreator
    public WorkflowDefinitionImpl(@JsonProperty("name") String name,
                                  @JsonProperty("source") String source,
                                  @JsonProperty("version") String version,
                                  @JsonProperty("plan") Plan plan,
                                  @JsonProperty("input") WorkflowInput input,
                                  @JsonProperty("reference") Reference reference,
                                  @JsonProperty("entityType") String entityType,
                                  @JsonProperty("option") Option options) {
        this.name = name;
        this.source = source;
        this.version = version;
        this.plan = plan;
        this.input = input;
        this.reference = reference;
        this.entityType = entityType;
        this.options = options;
    }

    /**
     * Leaves name, source, version and entity type null; with source null, equals then ignores
     * source entirely.
     */
    public WorkflowDefinitionImpl(Plan plan,
                                  WorkflowInput input,
                                  Reference reference,
                                  Option options) {
        this(null, null, null, plan, input, reference, null, options);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Plan getPlan() {
        return plan;
    }

    @Override
    public WorkflowInput getInput() {
        return input;
    }

    @Override
    public Reference getReference() {
        return reference;
    }

    @Override
    public Option getOptions() {
        return options;
    }

    @Override
    public String getEntityType() {
        return entityType;
    }

    // Fields that are null on this side are not compared; name, version and entity type are never compared.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkflowDefinitionImpl that = (WorkflowDefinitionImpl) o;

        // For example, a definition with only plan set equals any WorkflowDefinitionImpl whose
        // plan is equal, whatever that object's input, reference, options or source; the call made
        // the other way round checks the other object's non-null fields instead.
        return   (plan == null || plan.equals(that.plan)) &&
                (input == null || input.equals(that.input)) &&
                (reference == null || reference.equals(that.reference)) &&
                (options == null || options.equals(that.options)) &&
                (source == null || source.equals(that.source));

    }
}
