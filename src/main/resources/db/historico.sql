-- historico
CREATE TABLE Historico (
  IdFuncionario INT,
  Nombre VARCHAR(255),
  Cargo VARCHAR(255),
  UnidadAdministrativa VARCHAR(255),
  Ruta1 VARCHAR(1000),
  Ruta2 VARCHAR(1000),
  Fecha VARCHAR(30),
  ArchivoZip VARCHAR(1000),
  Proceso VARCHAR(1),
  Observaciones VARCHAR(1000000)
);

CREATE TABLE HistoricoAvance (
  IdFuncionario INT,
  Proceso VARCHAR(1),
  IdFuncionarioNvo INT,
  Avance VARCHAR(255),
  EnProceso INT
);
