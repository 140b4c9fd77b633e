-- anexos3
CREATE TABLE Anexo3V1 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NoInventario VARCHAR(255),
  Descripcion VARCHAR(4000),
  Marca VARCHAR(255),
  Modelo VARCHAR(255),
  Serie VARCHAR(255),
  Valor VARCHAR(255),
  Ubicacion VARCHAR(255),
  Resguardante VARCHAR(255),
  Tipo VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3V2 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  NumFactura VARCHAR(255),
  Fecha VARCHAR(255),
  Concepto VARCHAR(4000),
  Importe VARCHAR(255),
  Tipo VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3V2I (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Sistema VARCHAR(255),
  Programa VARCHAR(255),
  Tablas VARCHAR(255),
  ManualTecnico INT,
  ManualOperacion INT,
  Ubicacion VARCHAR(255)
);

CREATE TABLE Anexo3V2II (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Software VARCHAR(255),
  Marca VARCHAR(255),
  Version VARCHAR(255),
  Licencia VARCHAR(255),
  Discos VARCHAR(255),
  Manuales VARCHAR(255)
);

CREATE TABLE Anexo3V3 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  NumFactura VARCHAR(255),
  Fecha VARCHAR(255),
  Concepto VARCHAR(4000),
  Importe VARCHAR(255),
  Tipo VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3V4 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NoInventario VARCHAR(255),
  NoEconomico VARCHAR(255),
  Marca VARCHAR(255),
  Modelo VARCHAR(255),
  Color VARCHAR(255),
  Placas VARCHAR(255),
  Tipo VARCHAR(255),
  Serie VARCHAR(255),
  Resguardante VARCHAR(255),
  Observaciones VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3V5 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  Calibre VARCHAR(255),
  Matricula VARCHAR(255),
  Nombre VARCHAR(255),
  Cargo VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3V6 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  NumFactura VARCHAR(255),
  Fecha VARCHAR(255),
  Concepto VARCHAR(4000),
  Importe VARCHAR(255),
  Tipo VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3V7 (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Titulo VARCHAR(4000),
  Fecha VARCHAR(255),
  Autores VARCHAR(4000),
  Nombre VARCHAR(255),
  Departamento VARCHAR(255),
  Tipo VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3VI (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  NoNombre VARCHAR(255),
  Unidad VARCHAR(255),
  PrecioUnitario DECIMAL(18,2),
  Existencia VARCHAR(255),
  Importe DECIMAL(18,2),
  Observacion VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3VII (
  IdAnexo3VII INT IDENTITY,
  IdFuncionario INT,
  NoForma VARCHAR(255),
  Cantidad INT,
  Nombre VARCHAR(255),
  PrecioUnitario DECIMAL(18,2),
  AreaResponsable VARCHAR(255)
);

CREATE TABLE Anexo3IX (
  IdAnexo3IX INT IDENTITY,
  IdFuncionario INT,
  NoExpediente VARCHAR(255),
  NoProgresivo VARCHAR(255),
  Nombre VARCHAR(255),
  Destino VARCHAR(255),
  EstadoInmueble VARCHAR(255),
  TipoInmueble VARCHAR(255),
  TipoAccion VARCHAR(255),
  Observaciones VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3X (
  IdAnexo3X INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  Programa VARCHAR(255),
  Municipio VARCHAR(255),
  MontoAprobado VARCHAR(255),
  MontoEjercido VARCHAR(255),
  FechaInicial VARCHAR(255),
  FechaFinal VARCHAR(255),
  AvanceFisico VARCHAR(255),
  AvanceFinanciero VARCHAR(255),
  Observacion VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3XI (
  IdAnexo3XI INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  Programa VARCHAR(255),
  Municipio VARCHAR(255),
  InversionEjercida VARCHAR(255),
  Observacion VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3XII (
  IdAnexo3XII INT IDENTITY,
  IdFuncionario INT,
  Clave VARCHAR(255),
  Obra VARCHAR(255),
  NoContrato VARCHAR(255),
  AnticipoOtorgado DECIMAL(18,2),
  AnticipoAmortizado DECIMAL(18,2),
  SaldoAnticipoAmortizar DECIMAL(18,2),
  NombreContratista VARCHAR(255),
  Observacion VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3XIII (
  IdAnexo3XIII INT IDENTITY,
  IdFuncionario INT,
  NoCompromiso VARCHAR(255),
  Fecha VARCHAR(255),
  Descripcion VARCHAR(4000),
  Situacion INT,
  AvanceFisico VARCHAR(255),
  AvanceFinanciero VARCHAR(255)
);

CREATE TABLE Anexo3XIV (
  IdAnexo3XIV INT IDENTITY,
  IdFuncionario INT,
  NoCompromiso VARCHAR(255),
  Fecha VARCHAR(255),
  Descripcion VARCHAR(4000),
  Situacion INT,
  AvanceFisico VARCHAR(255),
  AvanceFinanciero VARCHAR(255)
);

CREATE TABLE Anexo3XV (
  IdAnexo3XV INT IDENTITY,
  IdFuncionario INT,
  Identificacion VARCHAR(255),
  Expediente VARCHAR(255),
  Periodo VARCHAR(255),
  Ubicacion VARCHAR(255),
  Documento VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3XV1 (
  IdAnexo3XV1 INT IDENTITY,
  IdFuncionario INT,
  Identificacion VARCHAR(255),
  Diskette VARCHAR(255),
  CD VARCHAR(255),
  Periodo VARCHAR(255),
  Ubicacion VARCHAR(255),
  Programa VARCHAR(255)
);

CREATE TABLE Anexo3XVI (
  IdAnexo3XVI INT IDENTITY,
  IdFuncionario INT,
  Identificacion VARCHAR(255),
  Expediente VARCHAR(255),
  Periodo VARCHAR(255),
  Ubicacion VARCHAR(255),
  Documento VARCHAR(4000),
  UltimaCarga INT
);

CREATE TABLE Anexo3XVII (
  IdAnexo3XVII INT IDENTITY,
  IdFuncionario INT,
  Expediente VARCHAR(255),
  Asunto VARCHAR(4000),
  FechaInicio VARCHAR(255),
  Situacion VARCHAR(255),
  FechaSolucion VARCHAR(255),
  UltimaCarga INT
);

CREATE TABLE Anexo3XVIII (
  IdRenglon INT IDENTITY,
  IdFuncionario INT,
  Consecutivo VARCHAR(255),
  Clave VARCHAR(255),
  Justificacion VARCHAR(4000),
  Descripcion VARCHAR(4000),
  Observacion VARCHAR(4000),
  Tecnico VARCHAR(255),
  Financiero VARCHAR(255),
  SocioEconomico VARCHAR(255),
  PlanoEjecutivo VARCHAR(255),
  PlanoDetalle VARCHAR(255)
);
