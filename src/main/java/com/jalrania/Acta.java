package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.Utilerias;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Datos generales del acta de un funcionario (tabla DatosGeneralesActa)
 */
public class Acta {
	
	private int iIdFuncionario			= 0;
	private String sUnidadGobierno		= "";
	private String sUnidadAdministrativa = "";
	private String sCiudad				= "";
	private String sHora				= "";
	private int dFechaActa;
	private String sDireccion			= "";
	private String sNombreEntrega		= "";
	private String sNombreRecibe		= "";
	private String sCargo				= "";
	private int dFechaEntrante;
	private String sTestigoEntrega		= "";
	private String sTestigoRecibe		= "";
	private String sUnidadTestigoRecibe	= "";
	private String sPuestoTestigoEntrega= "";
	private String sPuestoTestigoRecibe	= "";
	private String sDireccionTestigoEntrega = "";
	private String sDireccionTestigoRecibe	= "";
	private String sResponsableOrgano	= "";
	private String sResponsableCoordinacion = "";
	private String sResponsableSecretaria = "";
	private String sPuestoRepresentante = "";
	private String sHoraConclusionActa	= "";
	private String sObservaciones;
	private String sNombreExpide = ""; 
	private String sPuestoExpide = ""; 
	private String iTipoActa; 
	private String sArchivoAnexo = ""; 
	private int dFechaFirma; 
	private String sDocIdenFSal = ""; 
	private String sDocIdenFEnt = ""; 
	private int dFecActInfCD = 0; 
	private int iNoUnidadDepen = 0; 
	private String sMotSepCargo = ""; 
	private String sCEOFSal = ""; 
	private int dFecIniCargo = 0; 
	private int dFecTerCargo = 0; 
	private String sDomFSal = ""; 
	private String sDocIdenTesSal = ""; 
	private String sCEOFEnt = ""; 
	private String sDomFEnt = ""; 
	private String sDocIdenTesEnt = ""; 
	private String sEnlaceSecretaria = ""; 
	private String sPuestoEntrante = ""; 
	private String sOtrosHechos;
	
	private Utilerias oUtil;
	private ConnectionJDBC oCnn;

	/**
	 * Constructor
	 * @throws SQLException
	 * @throws IOException
	 */
	public Acta() throws SQLException, IOException {
		dFechaActa = 0;
		dFechaEntrante = 0;
		dFechaFirma = 0;
		
		iTipoActa = "";
		sObservaciones = "";
		sOtrosHechos = "";
		
		oCnn = new ConnectionJDBC();
		oUtil = new Utilerias();
	}

	/* Métodos Set y Get para acceder a los atributos de esta clase */
	public void SetIdFuncionario(int iIdFuncionario) {
		this.iIdFuncionario = iIdFuncionario;
	}

	public int GetIdFuncionario() {
		return (iIdFuncionario);
	}

	public void SetUnidadGobierno(String sUnidadGobierno) {
		this.sUnidadGobierno = sUnidadGobierno;
	}

	public String GetUnidadGobierno() {
		return (sUnidadGobierno);
	}

	public void SetUnidadAdministrativa(String sUnidadAdministrativa) {
		this.sUnidadAdministrativa = sUnidadAdministrativa;
	}

	public String GetUnidadAdministrativa() {
		return (sUnidadAdministrativa);
	}

	public void SetCiudad(String sCiudad) {
		this.sCiudad = sCiudad;
	}

	public String GetCiudad() {
		return (sCiudad);
	}

	public void SetHora(String sHora) {
		this.sHora = sHora;
	}

	public String GetHora() {
		return (sHora);
	}

	public void SetFechaActa(int dFechaActa) {
		this.dFechaActa = dFechaActa;
	}

	public int GetFechaActa() {
		return (dFechaActa);
	}

	public void SetDireccion(String sDireccion) {
		this.sDireccion = sDireccion;
	}

	public String GetDireccion() {
		return (sDireccion);
	}

	public void SetNombreEntrega(String sNombreEntrega) {
		this.sNombreEntrega = sNombreEntrega;
	}

	public String GetNombreEntrega() {
		return (sNombreEntrega);
	}

	public void SetNombreRecibe(String sNombreRecibe) {
		this.sNombreRecibe = sNombreRecibe;
	}

	public String GetNombreRecibe() {
		return (sNombreRecibe);
	}

	public void SetCargo(String sCargo) {
		this.sCargo = sCargo;
	}

	public String GetCargo() {
		return (sCargo);
	}

	public void SetFechaEntrante(int dFechaEntrante) {
		this.dFechaEntrante = dFechaEntrante;
	}

	public int GetFechaEntrante() {
		return (dFechaEntrante);
	}

	public void SetTestigoEntrega(String sTestigoEntrega) {
		this.sTestigoEntrega = sTestigoEntrega;
	}

	public String GetTestigoEntrega() {
		return (sTestigoEntrega);
	}

	public void SetTestigoRecibe(String sTestigoRecibe) {
		this.sTestigoRecibe = sTestigoRecibe;
	}

	public String GetTestigoRecibe() {
		return (sTestigoRecibe);
	}

	public void SetUnidadTestigoRecibe(String sUnidadTestigoRecibe) {
		this.sUnidadTestigoRecibe = sUnidadTestigoRecibe;
	}

	public String GetUnidadTestigoRecibe() {
		return (sUnidadTestigoRecibe);
	}

	public void SetPuestoTestigoEntrega(String sPuestoTestigoEntrega) {
		this.sPuestoTestigoEntrega = sPuestoTestigoEntrega;
	}

	public String GetPuestoTestigoEntrega() {
		return (sPuestoTestigoEntrega);
	}

	public void SetPuestoTestigoRecibe(String sPuestoTestigoRecibe) {
		this.sPuestoTestigoRecibe = sPuestoTestigoRecibe;
	}

	public String GetPuestoTestigoRecibe() {
		return (sPuestoTestigoRecibe);
	}

	public void SetDireccionTestigoEntrega(String sDireccionTestigoEntrega) {
		this.sDireccionTestigoEntrega = sDireccionTestigoEntrega;
	}

	public String GetDireccionTestigoEntrega() {
		return (sDireccionTestigoEntrega);
	}

	public void SetDireccionTestigoRecibe(String sDireccionTestigoRecibe) {
		this.sDireccionTestigoRecibe = sDireccionTestigoRecibe;
	}

	public String GetDireccionTestigoRecibe() {
		return (sDireccionTestigoRecibe);
	}
	
	public String GetTipoActa(){
		return iTipoActa;
	}
	
	public void SetTipoActa(String s){
		iTipoActa = s;
	}
	
	public void SetObservaciones(String sObservaciones){
		this.sObservaciones = sObservaciones;
	}
	
	public String GetObservaciones(){
		return sObservaciones;
	}
	
	public void SetResponsableOrgano(String sResponsableOrgano){
		this.sResponsableOrgano = sResponsableOrgano;
	}
	
	public String GetResponsableOrgano(){
		return sResponsableOrgano;
	}

	public void SetResponsableCoordinacion(String sResponsableCoordinacion){
		this.sResponsableCoordinacion = sResponsableCoordinacion;
	}
	
	public String GetResponsableCoordinacion(){
		return sResponsableCoordinacion;
	}
	
	public void SetResponsableSecretaria(String sResponsableSecretaria){
		this.sResponsableSecretaria = sResponsableSecretaria;
	}
	
	public String GetResponsableSecretaria(){
		return sResponsableSecretaria;
	}
	
	public void SetPuestoRepresentante(String sPuestoRepresentante){
		this.sPuestoRepresentante = sPuestoRepresentante;
	}
	
	public String GetPuestoRepresentante(){
		return sPuestoRepresentante;
	}
	
	public void SetHoraConclusionActa(String sHoraConclusionActa){
		this.sHoraConclusionActa = sHoraConclusionActa;
	}
	
	public String GetHoraConclusionActa(){
		return sHoraConclusionActa;
	}
	
	public void SetFechaFirma(int dFechaFirma){
		this.dFechaFirma = dFechaFirma;
	}
	
	public int GetFechaFirma(){
		return dFechaFirma;
	}
	
	public void SetNombreExpide(String sNombreExpide){
		this.sNombreExpide = sNombreExpide;
	}
	
	public String GetNombreExpide(){
		return sNombreExpide;
	}

	public void SetPuestoExpide(String sPuestoExpide){
		this.sPuestoExpide = sPuestoExpide;
	}
	
	public String GetPuestoExpide(){
		return sPuestoExpide;
	}
	
	public void SetDocIdenFSal(String sDocIdenFSal){
		this.sDocIdenFSal = sDocIdenFSal;
	}
	
	public String GetDocIdenFSal(){
		return sDocIdenFSal;
	}
	
	public void SetDocIdenFEnt(String sDocIdenFEnt){
		this.sDocIdenFEnt = sDocIdenFEnt;
	}
	
	public String GetDocIdenFEnt(){
		return sDocIdenFEnt;
	}
	
	public void SetFecActInfCD(int dFecActInfCD){
		this.dFecActInfCD = dFecActInfCD;
	}
	
	public int GetFecActInfCD(){
		return dFecActInfCD;
	}
	
	public void SetNoUnidadDepen(int iNoUnidadDepen){
		this.iNoUnidadDepen = iNoUnidadDepen;
	}
	
	public int GetNoUnidadDepen(){
		return iNoUnidadDepen;
	}
	
	public void SetMotSepCargo(String sMotSepCargo){
		this.sMotSepCargo = sMotSepCargo;
	}
	
	public String GetMotSepCargo(){
		return sMotSepCargo;
	}
	
	public void SetCEOFSal(String sCEOFSal){
		this.sCEOFSal = sCEOFSal;
	}
	
	public String GetCEOFSal(){
		return sCEOFSal;
	}
	
	public void SetFecIniCargo(int dFecIniCargo){
		this.dFecIniCargo = dFecIniCargo;
	}
	
	public int GetFecIniCargo(){
		return dFecIniCargo;
	}
	
	public void SetFecTerCargo(int dFecTerCargo){
		this.dFecTerCargo = dFecTerCargo;
	}
	
	public int GetFecTerCargo(){
		return dFecTerCargo;
	}
	
	public void SetDomFSal(String sDomFSal){
		this.sDomFSal = sDomFSal;
	}
	
	public String GetDomFSal(){
		return sDomFSal;
	}

	public void SetDocIdenTesSal(String sDocIdenTesSal){
		this.sDocIdenTesSal = sDocIdenTesSal;
	}
	
	public String GetDocIdenTesSal(){
		return sDocIdenTesSal;
	}
	
	public void SetCEOFEnt(String sCEOFEnt){
		this.sCEOFEnt = sCEOFEnt;
	}
	
	public String GetCEOFEnt(){
		return sCEOFEnt;
	}
	
	public void SetDomFEnt(String sDomFEnt){
		this.sDomFEnt = sDomFEnt;
	}
	
	public String GetDomFEnt(){
		return sDomFEnt;
	}
	
	public void SetDocIdenTesEnt(String sDocIdenTesEnt){
		this.sDocIdenTesEnt = sDocIdenTesEnt;
	}
	
	public String GetDocIdenTesEnt(){
		return sDocIdenTesEnt;
	}
	
	public void SetEnlaceSecretaria(String sEnlaceSecretaria){
		this.sEnlaceSecretaria = sEnlaceSecretaria;
	}
	
	public String GetEnlaceSecretaria(){
		return sEnlaceSecretaria;
	}
	
	public void SetPuestoEntrante(String sPuestoEntrante){
		this.sPuestoEntrante = sPuestoEntrante;
	}
	
	public String GetPuestoEntrante(){
		return sPuestoEntrante;
	}
	
	public String GetArchivoAnexo(){
		return sArchivoAnexo;
	}
	
	public void SetOtrosHechos(String sOtrosHechos) {
		this.sOtrosHechos = sOtrosHechos;
	}
	public String GetOtrosHechos(){
		return sOtrosHechos;
	}
	/* Fin de métodos para acceder a los atributos de esta clase */

	/**
	 * Duplica los caracteres ' para que formen parte del texto en SQL
	 * @param texto String
	 * @return String
	 */
	private static String Escapa(String texto) {
		return texto == null ? null : texto.replace("'", "''");
	}

	/**
	 * Recupera los datos de un funcionario colocándolos en los atributos de esta clase
	 * si es que existen los datos, Get retorna true, en caso contrario retorna false.
	 * @param idFuncionario int Identificador del funcionario
	 * @return true o false
	 */
	public boolean Get(int idFuncionario) throws SQLException, IOException {
		String sql = "";
		ResultSet oRs;
		try {
			oCnn.Open();
			sql = "SELECT IdFuncionario, UnidadGobierno, UnidadAdministrativa, Ciudad, Hora, ";
			sql += "FechaActa, Direccion, NombreEntrega, NombreRecibe, Cargo, ";
			sql += "FechaEntrante, TestigoEntrega, TestigoRecibe, UnidadTestigoRecibe, PuestoTestigoEntrega, PuestoTestigoRecibe, ";
			sql += "DireccionTestigoEntrega, DireccionTestigoRecibe, ResponsableOrgano, ResponsableCoordinacion,  ResponsableSecretaria, ";
			sql += "PuestoRepresentante, HoraConclusionActa, FechaFirma, TipoActa, NombreExpide, PuestoExpide, DocIdenFuncSaliente, DocIdenFuncEntrante, ";
			sql += "FechaActualInformacion, NumeroUnidadesAdmvas, MotivoSeparacionCargo, CiudadOrigenSaliente, FechaPosesionCargoSaliente, ";
			sql += "FechaDejaCargoSaliente, DomicilioActualSaliente, DocIdenTestigoSaliente, CiudadOrigenEntrante, DomicilioActualEntrante, ";
			sql += "DocIdenTestigoEntrante, EnlaceSecretaria, PuestoEntrante, Observaciones, ArchivoAnexo, OtrosHechos ";
			sql += "FROM DatosGeneralesActa WHERE IdFuncionario = " + idFuncionario;

			oRs = oCnn.Execute(sql);
			if (oRs.next()) {
				CargaDatos(
					oRs.getInt("IdFuncionario"),
					oRs.getString("UnidadGobierno"), 
					oRs.getString("UnidadAdministrativa"), 
					oRs.getString("Ciudad"),
					oRs.getString("Hora"), 
					oRs.getInt("FechaActa"), 
					oRs.getString("Direccion"), 
					oRs.getString("NombreEntrega"),
					oRs.getString("NombreRecibe"), 
					oRs.getString("Cargo"), 
					oRs.getInt("FechaEntrante"), 
					oRs.getString("TestigoEntrega"),
					oRs.getString("TestigoRecibe"), 
					oRs.getString("UnidadTestigoRecibe"),
					oRs.getString("PuestoTestigoEntrega"), 
					oRs.getString("PuestoTestigoRecibe"),
					oRs.getString("DireccionTestigoEntrega"), 
					oRs.getString("DireccionTestigoRecibe"),
					oRs.getString("ResponsableOrgano"), 
					oRs.getString("ResponsableCoordinacion"),
					oRs.getString("ResponsableSecretaria"), 
					oRs.getString("PuestoRepresentante"),
					oRs.getString("HoraConclusionActa"), 
					oRs.getInt("FechaFirma"),
					oRs.getString("TipoActa"),
					oRs.getString("NombreExpide"),
					oRs.getString("PuestoExpide"),
					oRs.getString("DocIdenFuncSaliente"),
					oRs.getString("DocIdenFuncEntrante"),
					oRs.getInt("FechaActualInformacion"),
					oRs.getInt("NumeroUnidadesAdmvas"),
					oRs.getString("MotivoSeparacionCargo"),
					oRs.getString("CiudadOrigenSaliente"),
					oRs.getInt("FechaPosesionCargoSaliente"),
					oRs.getInt("FechaDejaCargoSaliente"),
					oRs.getString("DomicilioActualSaliente"),
					oRs.getString("DocIdenTestigoSaliente"),
					oRs.getString("CiudadOrigenEntrante"),
					oRs.getString("DomicilioActualEntrante"),
					oRs.getString("DocIdenTestigoEntrante"),
					oRs.getString("EnlaceSecretaria"),
					oRs.getString("PuestoEntrante"),
					oRs.getString("Observaciones"),
					oRs.getString("ArchivoAnexo"),
					oRs.getString("OtrosHechos")
				);
				oRs.close();
				oRs = null;
				oCnn.Close();
				return true;
			}
		} catch (Throwable e) {
			System.out.println("oActa.Get: " + e + " SQL:" + sql);
			oCnn.Close();
			if (e instanceof SQLException) throw (SQLException) e;
			if (e instanceof IOException) throw (IOException) e;
			throw new SQLException("oActa.Get: " + e, e);
		}
		oRs = null;
		oCnn.Close();
		return false;
	}

	/**
	 * Inserta los datos que recibe del sistema en la base de datos
	 * @param idFuncionario int Identificador del funcionario
	 * @param unidadGobierno String
	 * @param unidadAdministrativa String
	 * @param ciudad String
	 * @param hora String
	 * @param fechaActa int
	 * @param direccion String
	 * @param nombreEntrega String
	 * @param nombreRecibe String
	 * @param cargo String
	 * @param fechaEntrante int
	 * @param testigoEntrega String
	 * @param testigoRecibe String
	 * @param unidadTestigoRecibe String
	 * @param puestoTestigoEntrega String
	 * @param puestoTestigoRecibe String
	 * @param direccionTestigoEntrega String
	 * @param direccionTestigoRecibe String
	 * @param responsableOrgano String
	 * @param responsableCoordinacion String
	 * @param responsableSecretaria String
	 * @param puestoRepresentante String
	 * @param horaConclusionActa String
	 * @param fechaFirma int
	 * @param tipoActa int
	 * @param nombreExpide String
	 * @param puestoExpide String
	 * @param docIdenFuncSaliente String
	 * @param docIdenFuncEntrante String
	 * @param fechaActualInformacion int
	 * @param numeroUnidadesAdmvas int
	 * @param motivoSeparacionCargo  String
	 * @param ciudadOrigenSaliente String
	 * @param fechaPosesionCargoSaliente int
	 * @param fechaDejaCargoSaliente int
	 * @param domicilioActualSaliente String
	 * @param docIdenTestigoSaliente String
	 * @param ciudadOrigenEntrante String
	 * @param domicilioActualEntrante String
	 * @param docIdenTestigoEntrante String
	 * @param enlaceSecretaria String
	 * @param puestoEntrante String
	 * @param observaciones String
	 * @param otrosHechos String
	 * @return true si se logró insertar los datos y false en caso contrario.
	 */
	public boolean Insert(
		int idFuncionario, 
		String unidadGobierno, 
		String unidadAdministrativa, 
		String ciudad,
		String hora, 
		int fechaActa, 
		String direccion, 
		String nombreEntrega, 
		String nombreRecibe,
		String cargo, 
		int fechaEntrante, 
		String testigoEntrega, 
		String testigoRecibe, 
		String unidadTestigoRecibe,
		String puestoTestigoEntrega, 
		String puestoTestigoRecibe, 
		String direccionTestigoEntrega, 
		String direccionTestigoRecibe,
		String responsableOrgano, 
		String responsableCoordinacion, 
		String responsableSecretaria, 
		String puestoRepresentante,
		String horaConclusionActa, 
		int fechaFirma, 
		int tipoActa,
		String nombreExpide,
		String puestoExpide,
		String docIdenFuncSaliente,
		String docIdenFuncEntrante,
		int fechaActualInformacion,
		int numeroUnidadesAdmvas,
		String motivoSeparacionCargo,
		String ciudadOrigenSaliente,
		int fechaPosesionCargoSaliente,
		int fechaDejaCargoSaliente,
		String domicilioActualSaliente,
		String docIdenTestigoSaliente,
		String ciudadOrigenEntrante,
		String domicilioActualEntrante,
		String docIdenTestigoEntrante,
		String enlaceSecretaria,
		String puestoEntrante,
		String observaciones,
		String otrosHechos) throws SQLException, IOException {
		String sql = "";
		try {
			oCnn.Open();
			// Para poder insertar los caracteres ' como parte del texto, se reemplazan
			// a '' que representan al caracter ' en términos de SQL
			sql = "INSERT INTO DatosGeneralesActa(IdFuncionario, UnidadGobierno, UnidadAdministrativa, Ciudad, Hora, FechaActa, "
					+ "Direccion, NombreEntrega, NombreRecibe,"
					+ "Cargo, FechaEntrante, TestigoEntrega, TestigoRecibe, UnidadTestigoRecibe, PuestoTestigoEntrega, "
					+ "PuestoTestigoRecibe, DireccionTestigoEntrega, DireccionTestigoRecibe, ResponsableOrgano, "
					+ "ResponsableCoordinacion, ResponsableSecretaria, PuestoRepresentante, HoraConclusionActa, FechaFirma, TipoActa, "
					+ "NombreExpide, PuestoExpide, DocIdenFuncSaliente, DocIdenFuncEntrante, FechaActualInformacion, NumeroUnidadesAdmvas, "
					+ "MotivoSeparacionCargo, CiudadOrigenSaliente, FechaPosesionCargoSaliente, FechaDejaCargoSaliente, "
					+ "DomicilioActualSaliente, DocIdenTestigoSaliente, CiudadOrigenEntrante, DomicilioActualEntrante, "
					+ "DocIdenTestigoEntrante, EnlaceSecretaria,  "
					+ "PuestoEntrante, Observaciones, OtrosHechos) "
					+ "VALUES ("
					+ idFuncionario + ", '" + Escapa(unidadGobierno)
					+ "', '" + Escapa(unidadAdministrativa) + "', '" + Escapa(ciudad)
					+ "', '" + Escapa(hora) + "', " + fechaActa + ", '" + Escapa(direccion)
					+ "', '" + Escapa(nombreEntrega) + "', '" + Escapa(nombreRecibe) + "', '" + Escapa(cargo)
					+ "', " + fechaEntrante + ", '" + Escapa(testigoEntrega) + "', '" + Escapa(testigoRecibe)
					+ "', '" + Escapa(unidadTestigoRecibe) + "', '" + Escapa(puestoTestigoEntrega) + "', '" + Escapa(puestoTestigoRecibe) 
					+ "', '" + Escapa(direccionTestigoEntrega) + "', '" + Escapa(direccionTestigoRecibe) + "', '" + Escapa(responsableOrgano)
					+ "', '" + Escapa(responsableCoordinacion) + "', '" + Escapa(responsableSecretaria) + "', '" + Escapa(puestoRepresentante) 
					+ "', '" + Escapa(horaConclusionActa) + "', "+ fechaFirma + "," + tipoActa
					+ ", '" + Escapa(nombreExpide)  + "', '" + Escapa(puestoExpide) + "', '" + Escapa(docIdenFuncSaliente) + "', '" + Escapa(docIdenFuncEntrante) 
					+ "', "+ fechaActualInformacion + ", " + numeroUnidadesAdmvas + ", '" + Escapa(motivoSeparacionCargo)
					+ "', '" + Escapa(ciudadOrigenSaliente) + "', "+ fechaPosesionCargoSaliente + ", " + fechaDejaCargoSaliente
					+ ", '" + Escapa(domicilioActualSaliente) + "', '" + Escapa(docIdenTestigoSaliente) + "' ," + "'" + Escapa(ciudadOrigenEntrante) + "', '" + Escapa(domicilioActualEntrante)
					+ "', '" + Escapa(docIdenTestigoEntrante) + "', '" + Escapa(enlaceSecretaria) + "', '"+ Escapa(puestoEntrante)
					+ "', '" + Escapa(observaciones) + "', '" + Escapa(otrosHechos) + "')";

			oCnn.Execute(sql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("oActa.Insert: " + e + " SQL:" + sql);
			oCnn.Close();
			return false;
		}
		return true;
	}
	
	/**
	 * Actualiza los datos del funcionario
	 * @param idFuncionario int Identificador del funcionario
	 * @param unidadGobierno String
	 * @param unidadAdministrativa String
	 * @param ciudad String
	 * @param hora String
	 * @param fechaActa int
	 * @param direccion String
	 * @param nombreEntrega String
	 * @param nombreRecibe String
	 * @param cargo String
	 * @param fechaEntrante int
	 * @param testigoEntrega String
	 * @param testigoRecibe String
	 * @param unidadTestigoRecibe String
	 * @param puestoTestigoEntrega String
	 * @param puestoTestigoRecibe String
	 * @param direccionTestigoEntrega String
	 * @param direccionTestigoRecibe String
	 * @param responsableOrgano String
	 * @param responsableCoordinacion String
	 * @param responsableSecretaria String
	 * @param puestoRepresentante String
	 * @param horaConclusionActa String
	 * @param fechaFirma int
	 * @param tipoActa int
	 * @param nombreExpide String
	 * @param puestoExpide String
	 * @param docIdenFuncSaliente String
	 * @param docIdenFuncEntrante String
	 * @param fechaActualInformacion int
	 * @param numeroUnidadesAdmvas int
	 * @param motivoSeparacionCargo  String
	 * @param ciudadOrigenSaliente String
	 * @param fechaPosesionCargoSaliente int
	 * @param fechaDejaCargoSaliente int
	 * @param domicilioActualSaliente String
	 * @param docIdenTestigoSaliente String
	 * @param ciudadOrigenEntrante String
	 * @param domicilioActualEntrante String
	 * @param docIdenTestigoEntrante String
	 * @param enlaceSecretaria String
	 * @param puestoEntrante String
	 * @param observaciones String
	 * @param otrosHechos String
	 * @return true si se pudo actualizar correctamente los datos en la base de 
	 * 			datos, en caso contrario fue false, por consiguiente todos los 
	 * 			datos en la base de datos quedaran con el mismo valor sin actualizar.
	 */
	public boolean Update(
		int idFuncionario, 
		String unidadGobierno, 
		String unidadAdministrativa,
		String ciudad, 
		String hora, 
		int fechaActa, 
		String direccion, 
		String nombreEntrega,
		String nombreRecibe, 
		String cargo, 
		int fechaEntrante, 
		String testigoEntrega, 
		String testigoRecibe, 
		String unidadTestigoRecibe, 
		String puestoTestigoEntrega, 
		String puestoTestigoRecibe,
		String direccionTestigoEntrega, 
		String direccionTestigoRecibe, 
		String responsableOrgano, 
		String responsableCoordinacion, 
		String responsableSecretaria, 
		String puestoRepresentante,
		String horaConclusionActa, 
		int fechaFirma, 
		int tipoActa, 
		String nombreExpide,
		String puestoExpide, 
		String docIdenFuncSaliente, 
		String docIdenFuncEntrante, 
		int fechaActualInformacion,
		int numeroUnidadesAdmvas, 
		String motivoSeparacionCargo, 
		String ciudadOrigenSaliente,
		int fechaPosesionCargoSaliente, 
		int fechaDejaCargoSaliente, 
		String domicilioActualSaliente, 
		String docIdenTestigoSaliente,
		String ciudadOrigenEntrante, 
		String domicilioActualEntrante, 
		String docIdenTestigoEntrante, 
		String enlaceSecretaria, 
		String puestoEntrante,
		String observaciones, 		
		String otrosHechos) throws SQLException, IOException {
		String sql = "";
		try {
			oCnn.Open();
			// Para poder insertar los caracteres ' como parte del texto, se reemplazan a '' 
			// que representan al caracter ' en términos de SQL
			sql = "UPDATE DatosGeneralesActa SET UnidadGobierno = '" + Escapa(unidadGobierno) + "', " 
				+ "UnidadAdministrativa = '" + Escapa(unidadAdministrativa) + "', "
				+ "Ciudad = '"+ Escapa(ciudad) +"', Hora = '" + Escapa(hora) + "', "
				+ "FechaActa = " + fechaActa + ", Direccion = '" + Escapa(direccion) + "', "
				+ "NombreEntrega = '"+ Escapa(nombreEntrega) +"', NombreRecibe = '" + Escapa(nombreRecibe) + "', "
				+ "Cargo = '"+ Escapa(cargo) +"', FechaEntrante = " + fechaEntrante + ", "
				+ "TestigoEntrega = '"+ Escapa(testigoEntrega) +"', TestigoRecibe = '" + Escapa(testigoRecibe) + "', "
				+ "UnidadTestigoRecibe = '"+ Escapa(unidadTestigoRecibe) +"', "
				+ "PuestoTestigoEntrega = '" + Escapa(puestoTestigoEntrega) + "', PuestoTestigoRecibe = '" + Escapa(puestoTestigoRecibe) + "', "
				+ "DireccionTestigoEntrega = '"+ Escapa(direccionTestigoEntrega) +"', DireccionTestigoRecibe = '"
				+ Escapa(direccionTestigoRecibe) + "', "
				+ "ResponsableOrgano = '" + Escapa(responsableOrgano) + "', ResponsableCoordinacion = '"
				+ Escapa(responsableCoordinacion) + "', "
				+ "ResponsableSecretaria = '" + Escapa(responsableSecretaria) + "', PuestoRepresentante = '" 
				+ Escapa(puestoRepresentante) + "', "
				+ "HoraConclusionActa = '" + Escapa(horaConclusionActa) + "', FechaFirma = " + fechaFirma + " , "
				+ "TipoActa = " + tipoActa + ", NombreExpide = '" + Escapa(nombreExpide) + "', "
				+ "PuestoExpide = '"+ Escapa(puestoExpide) + "', DocIdenFuncSaliente = '" + Escapa(docIdenFuncSaliente) + "', "
				+ "DocIdenFuncEntrante = '" + Escapa(docIdenFuncEntrante) + "', FechaActualInformacion = " + fechaActualInformacion + ", "
				+ "NumeroUnidadesAdmvas = " + numeroUnidadesAdmvas + ", " 
				+ "MotivoSeparacionCargo = '"+ Escapa(motivoSeparacionCargo) +"', CiudadOrigenSaliente = '" + Escapa(ciudadOrigenSaliente) +"', "
				+ "FechaPosesionCargoSaliente = "+ fechaPosesionCargoSaliente + ", FechaDejaCargoSaliente = " + fechaDejaCargoSaliente + ", "
				+ "DomicilioActualSaliente = '"+ Escapa(domicilioActualSaliente) + "', DocIdenTestigoSaliente = '" + Escapa(docIdenTestigoSaliente) + "', "
				+ "CiudadOrigenEntrante = '" + Escapa(ciudadOrigenEntrante) + "', DomicilioActualEntrante = '"+ Escapa(domicilioActualEntrante)
				+ "', DocIdenTestigoEntrante = '" + Escapa(docIdenTestigoEntrante) + "', EnlaceSecretaria = '" + Escapa(enlaceSecretaria)
				+ "', PuestoEntrante = '"+ Escapa(puestoEntrante) + "', Observaciones = '" + Escapa(observaciones) + "', "
				+ "OtrosHechos = '" + Escapa(otrosHechos) + "' "
				+ "WHERE IdFuncionario = " + idFuncionario;
			oCnn.Execute(sql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("oActa.Update: " + e + " SQL:" + sql);
			oCnn.Close();
			return false;
		}
		return true;
	}
	
	/**
	 * Actualiza el campo de ArchivoAnexo
	 * @param idFuncionario int Identificador del funcionario
	 * @param archivoAnexo String Nombre del archivo anexo
	 * @return true si se actualizó el campo y false en caso contrario
	 * @throws SQLException
	 * @throws IOException
	 */
	public boolean UpdateArchivo(int idFuncionario, String archivoAnexo) 
		throws SQLException, IOException {
		
		String sql = "";
		try {
			oCnn.Open();
	 
			sql = "UPDATE DatosGeneralesActa SET ArchivoAnexo = '" 
				+ Escapa(archivoAnexo) + "' "
				+ "WHERE IdFuncionario = " + idFuncionario;

			oCnn.Execute(sql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("oActa.UpdateArchivo: " + e + " SQL:" + sql);
			oCnn.Close();
			return false;
		}
		return true; 
	}

	/**
	 * Elimina los datos del funcionario de esta entidad
	 * @param idFuncionario int Identificador del funcionario
	 * @return  true si fue posible la eliminación y false si hubo problemas
	 */
	public boolean Delete(int idFuncionario) throws SQLException, IOException {
		String sql = "";
		try {
			oCnn.Open();
			sql = "DELETE FROM DatosGeneralesActa WHERE IdFuncionario = " + idFuncionario;
			oCnn.Execute(sql);
			oCnn.Close();
		} catch (Throwable e) {
			System.out.println("oActa.Delete: " + e + " SQL:" + sql);
			oCnn.Close();
			return false;
		}
		return true;
	}

	/**
	 * Coloca los valores correspondientes a cada atributo de esta clase
	 * @param iIdFuncionario int Identificador del funcionario
	 * @param sUnidadGobierno String
	 * @param sUnidadAdministrativa String
	 * @param sCiudad String
	 * @param sHora String
	 * @param dFechaActa int
	 * @param sDireccion String
	 * @param sNombreEntrega String
	 * @param sNombreRecibe String
	 * @param sCargo String
	 * @param dFechaEntrante int
	 * @param sTestigoEntrega String
	 * @param sTestigoRecibe String
	 * @param sUnidadTestigoRecibe String
	 * @param sPuestoTestigoEntrega String
	 * @param sPuestoTestigoRecibe String
	 * @param sDireccionTestigoEntrega String
	 * @param sDireccionTestigoRecibe String
	 * @param sResponsableOrgano String
	 * @param sResponsableCoordinacion String
	 * @param sResponsableSecretaria String
	 * @param sPuestoRepresentante String
	 * @param sHoraConclusionActa String
	 * @param dFechaFirma int
	 * @param iTipoActa String
	 * @param sNombreExpide String
	 * @param sPuestoExpide String
	 * @param sDocIdenFSal String
	 * @param sDocIdenFEnt String
	 * @param dFecActInfCD int
	 * @param iNoUnidadDepen int
	 * @param sMotSepCargo  String
	 * @param sCEOFSal String
	 * @param dFecIniCargo int
	 * @param dFecTerCargo int
	 * @param sDomFSal String
	 * @param sDocIdenTesSal String
	 * @param sCEOFEnt String
	 * @param sDomFEnt String
	 * @param sDocIdenTesEnt String
	 * @param sEnlaceSecretaria String
	 * @param sPuestoEntrante String
	 * @param sObservaciones String
	 * @param sArchivoAnexo String
	 * @param sOtrosHechos String
	 */
	private void CargaDatos(int iIdFuncionario, String sUnidadGobierno, String sUnidadAdministrativa, String sCiudad,
			String sHora, int dFechaActa, String sDireccion, String sNombreEntrega, String sNombreRecibe, String sCargo,
			int dFechaEntrante, String sTestigoEntrega, String sTestigoRecibe, String sUnidadTestigoRecibe,
			String sPuestoTestigoEntrega, String sPuestoTestigoRecibe, String sDireccionTestigoEntrega,
			String sDireccionTestigoRecibe, String sResponsableOrgano, String sResponsableCoordinacion,
			String sResponsableSecretaria, String sPuestoRepresentante, String sHoraConclusionActa, int dFechaFirma,
			String iTipoActa, String sNombreExpide, String sPuestoExpide, String sDocIdenFSal, String sDocIdenFEnt,
			int dFecActInfCD, int iNoUnidadDepen, String sMotSepCargo, String sCEOFSal, int dFecIniCargo,
			int dFecTerCargo, String sDomFSal, String sDocIdenTesSal, String sCEOFEnt, String sDomFEnt,
			String sDocIdenTesEnt, String sEnlaceSecretaria, String sPuestoEntrante, String sObservaciones,
			String sArchivoAnexo, String sOtrosHechos) {
		this.iIdFuncionario = iIdFuncionario;
		this.sUnidadGobierno = sUnidadGobierno;
		this.sUnidadAdministrativa = sUnidadAdministrativa;
		this.sCiudad = sCiudad;
		this.sHora = sHora;
		this.dFechaActa = dFechaActa;
		this.sDireccion = sDireccion;
		this.sNombreEntrega = sNombreEntrega;
		this.sNombreRecibe = sNombreRecibe;
		this.sCargo = sCargo;
		this.dFechaEntrante = dFechaEntrante;
		this.sTestigoEntrega = sTestigoEntrega;
		this.sTestigoRecibe = sTestigoRecibe;
		this.sUnidadTestigoRecibe = sUnidadTestigoRecibe;
		this.sPuestoTestigoEntrega = sPuestoTestigoEntrega;
		this.sPuestoTestigoRecibe = sPuestoTestigoRecibe;
		this.sDireccionTestigoEntrega = sDireccionTestigoEntrega;
		this.sDireccionTestigoRecibe = sDireccionTestigoRecibe;
		this.sResponsableOrgano = sResponsableOrgano;
		this.sResponsableCoordinacion = sResponsableCoordinacion;
		this.sResponsableSecretaria = sResponsableSecretaria;
		this.sPuestoRepresentante = sPuestoRepresentante;
		this.sHoraConclusionActa = sHoraConclusionActa;
		this.dFechaFirma = dFechaFirma;
		this.iTipoActa = iTipoActa;
		this.sNombreExpide = sNombreExpide;
		this.sPuestoExpide = sPuestoExpide;
		this.sDocIdenFSal = sDocIdenFSal;
		this.sDocIdenFEnt = sDocIdenFEnt;
		this.dFecActInfCD = dFecActInfCD;
		this.iNoUnidadDepen = iNoUnidadDepen;
		this.sMotSepCargo = sMotSepCargo;
		this.sCEOFSal = sCEOFSal;
		this.dFecIniCargo = dFecIniCargo;
		this.dFecTerCargo = dFecTerCargo;
		this.sDomFSal = sDomFSal;
		this.sDocIdenTesSal = sDocIdenTesSal;
		this.sCEOFEnt = sCEOFEnt;
		this.sDomFEnt = sDomFEnt;
		this.sDocIdenTesEnt = sDocIdenTesEnt;
		this.sEnlaceSecretaria = sEnlaceSecretaria;
		this.sPuestoEntrante = sPuestoEntrante;
		this.sObservaciones = sObservaciones;
		this.sArchivoAnexo = sArchivoAnexo;
		this.sOtrosHechos = sOtrosHechos;
	}

	/**
	 * Recibe una fecha del tipo AAAAMMDD y la regresa como una cadena que
	 * tiene el formato de DD/MM/AAAA
	 * @param fecha int
	 * @return String
	 */
	public String RegresaFecha(int fecha) {
		String sAux = "";
		if (fecha == 0) {
			return "";
		}
		sAux = Integer.toString(fecha);
		return sAux.substring(6, 8) + "/" + sAux.substring(4, 6) + "/"
				+ sAux.substring(0, 4);
	}
	
	/**
	 * Recibe una fecha del tipo AAAAMMDD y la regresa como una cadena que
	 * tiene el formato de DD de MES
	 * @param fecha int
	 * @return String
	 */
	public String RegresaDiayMes(int fecha) {
		String sAux = "";
		String mes = "";
		if (fecha == 0) {
			return "";
		}
		sAux = Integer.toString(fecha);
		return sAux.substring(6, 8) + " de " + oUtil.GetMesLargo(Integer.parseInt(sAux.substring(4, 6)));
	}
	
	/**
	 * Recibe una fecha del tipo AAAAMMDD y la regresa como una cadena que
	 * tiene el formato de AAAA
	 * @param fecha int
	 * @return String
	 */
	public String RegresaAnio(int fecha) {
		String sAux = "";
		if (fecha == 0) {
			return "";
		}
		sAux = Integer.toString(fecha);
		return sAux.substring(0, 4);
	}
}
