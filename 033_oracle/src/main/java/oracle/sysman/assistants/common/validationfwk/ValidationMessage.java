package oracle.sysman.assistants.common.validationfwk; public class ValidationMessage {}
