-- anexos1: annex tables Anexo1I to Anexo2VII, their detail tables and the activity tables.
-- UltimaCarga is 1 on the rows of the last mass load (Undo removes them), 0 on the others.

CREATE TABLE Anexo1I (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Ley VARCHAR(1000),
  Nombre VARCHAR(255),
  ObjetivoGeneral VARCHAR(1000),
  Fideicomitente VARCHAR(255),
  Fiduciario VARCHAR(255),
  Fideicomisario VARCHAR(255),
  FechaCreacion VARCHAR(30),
  FechaPublicacion VARCHAR(30),
  PeriodicoOficial VARCHAR(255)
);

CREATE TABLE DetalleAnexo1I (
  IdFuncionario INT,
  Integracion VARCHAR(1000),
  ActasSesion VARCHAR(1000)
);

CREATE TABLE Anexo1II (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  IdTipo INT,
  Numero VARCHAR(255),
  FechaSuscripcion VARCHAR(30),
  Duracion VARCHAR(255),
  Descripcion VARCHAR(1000),
  ImporteTotal VARCHAR(30),
  Entidad VARCHAR(255),
  Observaciones VARCHAR(1000),
  UltimaCarga INT
);

CREATE TABLE Anexo2I (
  IdFuncionario INT,
  PresupuestoAprobado VARCHAR(30),
  Incrementos VARCHAR(30),
  Reducciones VARCHAR(30),
  ProgramasEspeciales VARCHAR(30),
  TotalAprobado VARCHAR(30),
  TotalEjercido VARCHAR(30),
  TotalPorEjercer VARCHAR(30),
  Observaciones VARCHAR(1000),
  Poa VARCHAR(255),
  Paaes VARCHAR(30)
);

CREATE TABLE Anexo2II (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Departamento VARCHAR(255),
  MontoTotal VARCHAR(30),
  Efectivo VARCHAR(30),
  Comprobantes VARCHAR(30),
  ValesProvisionales VARCHAR(30),
  Otros VARCHAR(30),
  ResponsableFondo VARCHAR(255)
);

CREATE TABLE DetalleAnexo2II (
  IdFuncionario INT,
  FechaCorte VARCHAR(30)
);

CREATE TABLE Anexo2III (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NumeroOficio VARCHAR(255),
  Fecha VARCHAR(30),
  Concepto VARCHAR(1000),
  Importe VARCHAR(30),
  Observaciones VARCHAR(1000),
  UltimaCarga INT
);

CREATE TABLE Anexo2IV (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NombreInstitucion VARCHAR(255),
  NoCuenta VARCHAR(255),
  TipoInversion VARCHAR(255),
  Saldo VARCHAR(30),
  FechaVencimiento VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo2IV1 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NoCuenta VARCHAR(255),
  Nombre VARCHAR(255),
  Chequera VARCHAR(30),
  Banco VARCHAR(30),
  Inicial VARCHAR(255),
  Final VARCHAR(255),
  Numero VARCHAR(255),
  Fecha VARCHAR(30),
  Importe VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE DetalleAnexo2IV1 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NombreFirma VARCHAR(255),
  Cargo VARCHAR(255)
);

CREATE TABLE Anexo2IV2 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Fecha VARCHAR(30),
  NoCuenta VARCHAR(255),
  Banco VARCHAR(255),
  Beneficiario VARCHAR(255),
  NoCheque VARCHAR(255),
  Importe VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo2IV3 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Fecha VARCHAR(30),
  NoCuenta VARCHAR(255),
  NombreInstitucion VARCHAR(255),
  TipoInversion VARCHAR(255),
  Vencimiento VARCHAR(30),
  Saldo VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE DetalleAnexo2IV3 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NombreFirma VARCHAR(255),
  Cargo VARCHAR(255)
);

CREATE TABLE Anexo2IV3Observaciones (
  IdFuncionario INT,
  Observaciones VARCHAR(1000)
);

CREATE TABLE Anexo2V (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NumeroDocumento VARCHAR(255),
  NombreDeudor VARCHAR(255),
  Concepto VARCHAR(1000),
  FechaVencimiento VARCHAR(30),
  Importe VARCHAR(30),
  Saldo VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo2VI (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NumeroDocumento VARCHAR(255),
  NombreAcreedor VARCHAR(255),
  Concepto VARCHAR(1000),
  FechaVencimiento VARCHAR(30),
  Importe VARCHAR(30),
  Saldo VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo2VII (
  IdFuncionario INT,
  BalanceGeneral VARCHAR(30),
  EstadoResultados VARCHAR(30),
  EstadoOrigen VARCHAR(30),
  LibrosRegistros VARCHAR(30),
  EstadosFinancieros VARCHAR(30),
  QuienAudito VARCHAR(255),
  FechaCierre VARCHAR(30),
  FechaAuditoria VARCHAR(30),
  VariacionPat VARCHAR(30),
  BalanzaCom VARCHAR(30),
  NotasEstadFin VARCHAR(30),
  SituaFinan VARCHAR(30),
  FechaDictacp VARCHAR(30)
);

-- Activities: participants (act000), agreements with their owner and status (act030), and the
-- participants of each agreement (act050).
CREATE TABLE act000 (
  act000_clave INT,
  act000_desc VARCHAR(255)
);

CREATE TABLE act030 (
  act030_clave INT,
  act000_clave INT,
  act030_estatus INT
);

CREATE TABLE act050 (
  act000_clave INT,
  act030_clave INT
);
