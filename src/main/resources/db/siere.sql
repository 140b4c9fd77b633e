-- Schema of the database that the ODBC data source MarcoActuacion reaches (H2, MODE=MSSQLServer).
-- Create it with the README's command; each part below is loaded from the classpath.
CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR "java.lang.Integer.parseInt";
RUNSCRIPT FROM 'classpath:db/catalogos.sql';
RUNSCRIPT FROM 'classpath:db/entrega.sql';
RUNSCRIPT FROM 'classpath:db/anexos1.sql';
RUNSCRIPT FROM 'classpath:db/anexos2.sql';
RUNSCRIPT FROM 'classpath:db/anexos3.sql';
RUNSCRIPT FROM 'classpath:db/carga.sql';
RUNSCRIPT FROM 'classpath:db/historico.sql';
