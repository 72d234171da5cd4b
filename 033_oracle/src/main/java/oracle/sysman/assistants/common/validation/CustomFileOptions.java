package oracle.sysman.assistants.common.validation; public class CustomFileOptions {}
