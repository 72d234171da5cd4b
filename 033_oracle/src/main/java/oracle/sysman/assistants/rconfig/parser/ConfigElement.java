package oracle.sysman.assistants.rconfig.parser; public interface ConfigElement {}
