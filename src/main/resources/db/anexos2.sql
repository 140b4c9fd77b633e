-- anexos2
CREATE TABLE Anexo3I (
  IdFuncionario INT,
  EstructuraOrganizacional VARCHAR(1000000)
);

CREATE TABLE Anexo3II (
  IdFuncionario INT,
  MarcoJuridico VARCHAR(1000000)
);

CREATE TABLE Anexo3III (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Titulo VARCHAR(1000),
  AreaAplicacion VARCHAR(1000)
);

CREATE TABLE Anexo3IV (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Categoria VARCHAR(255),
  TotalPersonas VARCHAR(30),
  TotalSueldos VARCHAR(30),
  Confianza VARCHAR(30),
  Base VARCHAR(30),
  Otros VARCHAR(30)
);

CREATE TABLE Anexo3IV1 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Nombre VARCHAR(255),
  Puesto VARCHAR(255),
  Categoria VARCHAR(255),
  Adscripcion VARCHAR(255),
  TipoPlaza VARCHAR(255),
  SueldoBase VARCHAR(30),
  Compensacion VARCHAR(30),
  OtrasPrestaciones VARCHAR(30),
  Total VARCHAR(30),
  Observaciones VARCHAR(1000),
  ClaveTipoNomina VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo3IV2 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Nomina VARCHAR(255),
  Nombre VARCHAR(255),
  Situacion VARCHAR(255),
  DeComisionado VARCHAR(255),
  AComisionado VARCHAR(255),
  FechaDePeriodo VARCHAR(30),
  FechaAPeriodo VARCHAR(30),
  Observaciones VARCHAR(1000),
  ClaveTipoNomina VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo3IV3 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NoEmpleado VARCHAR(255),
  Nombre VARCHAR(255),
  NoCheque VARCHAR(255),
  Importe VARCHAR(30),
  Observaciones VARCHAR(1000)
);

CREATE TABLE Anexo3IV4 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Fecha VARCHAR(30),
  Nombre VARCHAR(255),
  Observaciones VARCHAR(1000)
);

CREATE TABLE Anexo3IV5 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Numero VARCHAR(255),
  Nombre VARCHAR(255),
  Puesto VARCHAR(255),
  UnidadAdministrativa VARCHAR(255),
  ClaveTipoNomina VARCHAR(30),
  UltimaCarga INT
);

CREATE TABLE Anexo3IV6Curso (
  IdCurso INT,
  IdFuncionario INT,
  Nombre VARCHAR(255)
);

CREATE TABLE Anexo3IV6Empleado (
  IdEmpleado INT,
  IdFuncionario INT,
  Nombre VARCHAR(255)
);

CREATE TABLE Anexo3IV6 (
  IdCurso INT,
  IdEmpleado INT,
  Horas INT
);

-- The HR lists by administrative unit: the payroll-keyed rows of the functionaries who hold a post
-- of the unit, with the unit's id under IdFuncionario (what the paged sel_Anexo3ivxRH... calls filter on).
CREATE VIEW Anexo3IV1RH AS
SELECT a.IdRenglon, b.IdUnidadAdministrativa AS IdFuncionario, a.Nombre, a.Puesto, a.Categoria, a.Adscripcion,
  a.TipoPlaza, a.SueldoBase, a.Compensacion, a.OtrasPrestaciones, a.Total, a.Observaciones, a.ClaveTipoNomina
FROM Anexo3IV1 a, Cargo b
WHERE a.IdFuncionario = b.IdFuncionario AND a.ClaveTipoNomina IS NOT NULL;

CREATE VIEW Anexo3IV2RH AS
SELECT a.IdRenglon, b.IdUnidadAdministrativa AS IdFuncionario, a.Nomina, a.Nombre, a.Situacion, a.DeComisionado,
  a.AComisionado, a.FechaDePeriodo, a.FechaAPeriodo, a.Observaciones, a.ClaveTipoNomina
FROM Anexo3IV2 a, Cargo b
WHERE a.IdFuncionario = b.IdFuncionario AND a.ClaveTipoNomina IS NOT NULL;

CREATE VIEW Anexo3IV5RH AS
SELECT a.IdRenglon, b.IdUnidadAdministrativa AS IdFuncionario, a.Numero, a.Nombre, a.Puesto, a.UnidadAdministrativa,
  a.ClaveTipoNomina
FROM Anexo3IV5 a, Cargo b
WHERE a.IdFuncionario = b.IdFuncionario AND a.ClaveTipoNomina IS NOT NULL;
