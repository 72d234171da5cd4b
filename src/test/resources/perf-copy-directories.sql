-- A directory object of a database on a Windows host, its path starting with a drive letter.
INSERT INTO DBA_DIRECTORIES (OWNER, DIRECTORY_NAME, DIRECTORY_PATH) VALUES ('SYS', 'DATA_PUMP_DIR', 'C:\app\admin\dpdump');
