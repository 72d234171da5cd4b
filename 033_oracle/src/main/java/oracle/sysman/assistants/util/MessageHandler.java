package oracle.sysman.assistants.util; public interface MessageHandler {}
