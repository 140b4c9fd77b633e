package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo3IV {

	private int iIdAnexo = 0;
	private String sNombreAnexo = "";

	private int iIdFuncionario = 0;
	private int iIdRenglon = 0;
	private String sCategoria = "";
	private String sTotalPersonas = "";
	private String sTotalSueldos = "";
	private String sConfianza = "";
	private String sBase = "";
	private String sOtros = "";

	private VMatrix vmFuncionario = new VMatrix();

	private ConnectionJDBC oCnn = new ConnectionJDBC();

/**
 * <p>Instanciando el modulo Anexo3IV.java se cargan los valores del anexo desde
 * la BD</p>
 * @throws SQLException Error al abrir la BD
 * @throws IOException Error al abrir la BD
 */
	public Anexo3IV() throws SQLException, IOException {
		oCnn.Open();
		ResultSet resultSet = null;
		String sql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE "
				+ "Clave = 'Anexo III.4'";

		try {
			resultSet = oCnn.Execute(sql);

			if (resultSet.next()) {
				iIdAnexo = resultSet.getInt("IdAnexo");
				sNombreAnexo = resultSet.getString("Nombre");
			}

			resultSet.close();
			resultSet = null;

		} catch (Throwable e) {
			System.out.println("Error en " + "oAnexo3IV.init" + ": " + e.toString() + " SQL:" + sql);

		} finally {
			if (oCnn!=null) {
				oCnn.Close();
			}
		}
	}
	
/**
 * <p>Obtiene el id del anexo Anexo3IV.java</p>
 * @return Retorna el id del último anexo cargado
 */
	public int GetIdAnexo() {
		return iIdAnexo;
	}
	
/**
 * <p>Obtiene el nombre del anexo Anexo3IV.java</p>
 * @return Retorna el nombre del anexo
 */
	public String GetNombreAnexo() {
		return sNombreAnexo;
	}

/**
 * <p>Asigna el id del renglón</p>
 * @param iIdRenglon Es el id del renglón
 */
	public void SetIdRenglon(int iIdRenglon) {
		this.iIdRenglon = iIdRenglon;
	}
	
/**
 * <p>Obtiene el id del renglón del anexo Anexo3IV.java </p>
 * @return Retorna el id del renglón
 */ 
	public int GetIdRenglon() {
		return iIdRenglon;
	}
	
/**
 * <p>Obtiene el id del renglón del anexo Anexo3IV.java </p>
 * @param pos Es la posición del renglón
 * @return Retorna el id del renglón
 */ 
	public int GetIdRenglon(int pos) {
		int idRenglon = -1;
		try {
			try {
				idRenglon = Integer
						.parseInt(((Vector) (vmFuncionario.getVMatrixAll()
								.elementAt(0))).elementAt(pos)
								+ "");
			} catch (Throwable e) {
				System.out
						.println("oFuncionario.GetIdTipo: No se ejecutó con exito "
								+ e
								+ " Pos:"
								+ pos
								+ " [data]:"
								+ ((Vector) (vmFuncionario.getVMatrixAll()
										.elementAt(0))).elementAt(pos));
			}
		} catch (Throwable e) {
		}
		return idRenglon;
	}

/**
 * <p>Asigna el id del funcionario</p>
 * @param iIdFuncionario Es el id del funcionario for anexo
 */	
	public void SetIdFuncionario(int iIdFuncionario) {
		this.iIdFuncionario = iIdFuncionario;
	}

/**
 * <p>Obtiene el id del funcionario de Anexo3IV.java</p>
 * @return Retorna el id del funcionario
 */
	public int GetIdFuncionario() {
		return iIdFuncionario;
	}

/**
 * <p>Obtiene el id del funcionario de Anexo3IV.java</p>
 * @param pos Posición del funcionario
 * @return Retorna el id del funcionario
 */
	public int GetIdFuncionario(int pos) {
		int idFuncionario = -1;
		try {
			try {
				idFuncionario = Integer
						.parseInt(((Vector) (vmFuncionario.getVMatrixAll()
								.elementAt(1))).elementAt(pos)
								+ "");
			} catch (Throwable e) {
				System.out
						.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito "
								+ e
								+ " Pos:"
								+ pos
								+ " [data]:"
								+ ((Vector) (vmFuncionario.getVMatrixAll()
										.elementAt(1))).elementAt(pos));
			}
		} catch (Throwable e) {
		}
		return idFuncionario;
	}
	
/**
 * <p>Asigna la categoria</p>
 * @param sCategoria Es la categoría
 */
	public void SetCategoria(String sCategoria) {
		this.sCategoria = sCategoria;
	}

/**
 * <p>Obtiene la categoría de Anexo3IV.java </p>
 * @return Retorna la categoria
 */	
	public String GetCategoria() {
		return sCategoria;
	}

/**
 * <p>Obtiene la categoría de Anexo3IV.java </p>
 * @param pos Posición de la categoría
 * @return Retorna la categoria
 */	
	public String GetCategoria(int pos) {
		return (String) (((Vector) (vmFuncionario.getVMatrixAll().elementAt(2)))
				.elementAt(pos));
	}

/**
 * <p>Asigna el total de personas</p>
 * @param sTotalPersonas Es el total de personas de cierta categoría
 */
	public void SetTotalPersonas(String sTotalPersonas) {
		this.sTotalPersonas = sTotalPersonas;
	}

/**
 * <p>Obtiene el total de personas de Anexo3IV.java </p>
 * @return Retorna el total de personas de cierta categoría
 */
	public String GetTotalPersonas() {
		return sTotalPersonas;
	}

/**
 * <p>Obtiene el total de personas de Anexo3IV.java </p>
 * @param pos Posiciónn del total de personas de cierta categoría
 * @return Retorna el total de personas de cierta categoría
 */
	public String GetTotalPersonas(int pos) {
		return (String) (((Vector) (vmFuncionario.getVMatrixAll().elementAt(3)))
				.elementAt(pos));
	}

/**
 * <p>Asigna los totales de sueldos</p>
 * @param sTotalSueldos El total de sueldos
 */
	public void SetTotalSueldos(String sTotalSueldos) {
		this.sTotalSueldos = sTotalSueldos;
	}

/**
 * <p>Obtiene los totales de sueldos de Anexo3IV.java</p>
 * @return Retorna los totales de sueldos
 */
	public String GetTotalSueldos() {
		return sTotalSueldos;
	}

/**
 * <p>Obtiene los totales de sueldos de Anexo3IV.java</p>
 * @param pos Posición del total de sueldos
 * @return Totales de sueldos
 */
	public String GetTotalSueldos(int pos) {
		return (String) (((Vector) (vmFuncionario.getVMatrixAll().elementAt(4)))
				.elementAt(pos));
	}

/**
 * <p>Asigna una clase de personal</p>
 * @param sConfianza El personal de confianza
 */
	public void SetConfianza(String sConfianza) {
		this.sConfianza = sConfianza;
	}

/**
 * <p>Obtiene una clase del personal</p>
 * @return Clase del personal de confianza
 */
	public String GetConfianza() {
		return sConfianza;
	}

/**
 * <p>Obtiene una clase del personal de Anexo3IV.java</p>
 * @param pos Posición del personal de confianza
 * @return Clase del personal de confianza
 */
	public String GetConfianza(int pos) {
		return (String) (((Vector) (vmFuncionario.getVMatrixAll().elementAt(5)))
				.elementAt(pos));
	}

/**
 * <p>Asigna una clase de personal base</p>
 * @param sBase El personal base
 */
	public void SetBase(String sBase) {
		this.sBase = sBase;
	}

/**
 * <p>Obtiene la clase del personal</p>
 * @return Clase del personal base
 */
	public String GetBase() {
		return sBase;
	}

/**
 * <p>Obtiene la clase del personal de Anexo3IV.java</p>
 * @param pos Posición del personal base
 * @return Clase del personal base
 */
	public String GetBase(int pos) {
		return (String) (((Vector) (vmFuncionario.getVMatrixAll().elementAt(6)))
				.elementAt(pos));
	}

/**
 * <p>Asigna otro tipo de personal</p>
 * @param sOtros Es el otro tipo de personal
 */
	public void SetOtros(String sOtros) {
		this.sOtros = sOtros;
	}

/**
 * <p>Obtiene el tipo de personal</p>
 * @return Tipo de personal de anexo
 */
	public String GetOtros() {
		return sOtros;
	}

/**
 * <p>Obtiene el tipo de personal de Anexo3IV.java</p>
 * @param pos Posición del tipo de personal
 * @return Tipo de personal de anexo
 */
	public String GetOtros(int pos) {
		return (String) (((Vector) (vmFuncionario.getVMatrixAll().elementAt(7)))
				.elementAt(pos));
	}

/**
 * <p>Obtiene los datos de un renglón en específico</p>
 * @param idRenglon Es el identificador del renglón
 * @return Retorna si se encontró el renglón
 * @throws SQLException
 * @throws IOException
 */
	public boolean Get(int idRenglon) throws SQLException, IOException {
		oCnn.Open();
		ResultSet resultSet = null;

		String sql = "";
		sql = "SELECT IdFuncionario, " + "IdRenglon, " + "Categoria, "
				+ "TotalPersonas, " + "TotalSueldos, " + "Confianza, "
				+ "Base, " + "Otros FROM Anexo3IV " + "WHERE IdRenglon = "
				+ idRenglon;

		try {
			resultSet = oCnn.Execute(sql);
		} catch (SQLException e) {
			oCnn.Close();
			throw e;
		}

		if (resultSet.next()) {
			CargaDatos(resultSet.getInt("IdFuncionario"), resultSet
					.getInt("IdRenglon"), resultSet.getString("Categoria"),
					resultSet.getString("TotalPersonas"), resultSet
							.getString("TotalSueldos"), resultSet
							.getString("Confianza"), resultSet
							.getString("Base"), resultSet.getString("Otros"));
			resultSet.close();
			resultSet = null;
			oCnn.Close();
			return true;
		} else {
			resultSet.close();
			resultSet = null;
			oCnn.Close();
			return false;
		}
	}

/**
 * <p>Obtiene todos los datos de un anexo de un funcionario en específico</p>
 * @param idFuncionario El identificador del funcionario
 * @return Retorna el número de renglones cargados
 * @throws SQLException
 * @throws IOException
 */
	public int GetAll(int idFuncionario) throws SQLException, IOException {
		if (vmFuncionario.getNumRows() > 0)
			return vmFuncionario.getNumRows();
		oCnn.Open();
		ResultSet resultSet = null;
		String sql = "";
		sql = "SELECT IdRenglon, " + "IdFuncionario, " + "Categoria, "
				+ "TotalPersonas, " + "TotalSueldos, " + "Confianza, "
				+ "Base, " + "Otros FROM Anexo3IV " + "WHERE IdFuncionario = "
				+ idFuncionario + " ORDER BY IdRenglon, " + "Categoria, "
				+ "TotalPersonas, " + "TotalSueldos";

		try {
			resultSet = oCnn.Execute(sql);
			vmFuncionario.setVMatrixNumCols(8);

			while (resultSet.next()) {
				String[] vcTempo = { resultSet.getString("IdRenglon"),
						resultSet.getString("IdFuncionario"),
						resultSet.getString("Categoria"),
						resultSet.getString("TotalPersonas"),
						resultSet.getString("TotalSueldos"),
						resultSet.getString("Confianza"),
						resultSet.getString("Base"),
						resultSet.getString("Otros") };
				vmFuncionario.setVMatrixRow(vcTempo);
			}

			resultSet.close();
			resultSet = null;

		} catch (Throwable e) {
			System.out.println("Error en " + "Funcionario.GetAll" + ": "
					+ e.toString() + " SQL:" + sql);

		} finally {
			if (oCnn!=null) {
				oCnn.Close();
			}
		}

		return vmFuncionario.getNumRows();
	}

/**
 * <p>Obtiene la posición de un renglón dentro de los datos del funcionario</p>
 * @param idFuncionario El identificador del funcionario 
 * @param idRenglon El identificador de un renglón
 * @return Retorna la posición del renglón, o -1 si no existe
 * @throws SQLException
 * @throws IOException
 */
	public int GetPos(int idFuncionario, int idRenglon) throws SQLException,
			IOException {
		GetAll(idFuncionario);
		String idR = idRenglon + "";
		int siPos = ((Vector) (vmFuncionario.getVMatrixAll().elementAt(0)))
				.indexOf(idR, 0);
		return siPos;
	}

/**
 * <p>Duplica las comillas simples para usar el valor dentro de una cadena SQL</p>
 * @param valor Valor a escapar
 * @return Valor escapado, o null si el valor es null
 */
	private static String Escapa(String valor) {
		return (valor == null) ? null : valor.replaceAll("'", "''");
	}

/**
 * <p>Agrega datos de funcionario a Anexo3IV.java; es decir, carga renglones del mismo</p>
 * @param idFuncionario Id del funcionario
 * @param categoria Categoria del funcionario
 * @param totalPersonas Total de personas de la categoría
 * @param totalSueldos Total de sueldos de la categoría
 * @param confianza Confianza
 * @param base Base
 * @param otros Otro tipo de personal
 * @return Retorna si se agrego exitosamente a BD
 * @throws SQLException
 * @throws IOException
 */
	public boolean Insert(int idFuncionario, String categoria,
			String totalPersonas, String totalSueldos, String confianza,
			String base, String otros) throws SQLException, IOException {

		String sql = "";
		sql = "INSERT INTO Anexo3IV(IdFuncionario, "
				+ "Categoria, "
				+ "TotalPersonas, "
				+ "TotalSueldos, "
				+ "Confianza, "
				+ "Base, "
				+ "Otros) " + "VALUES ("
				+ idFuncionario
				+ ", ";
		sql += "'" + Escapa(categoria) + "', " + "'" + Escapa(totalPersonas) + "', " + "'"
				+ Escapa(totalSueldos) + "', " + "'" + Escapa(confianza) + "', " + "'" + Escapa(base)
				+ "', " + "'" + Escapa(otros) + "')";

		oCnn.Open();

		oCnn.Execute(sql);

		oCnn.Close();
		return true;
	}

/**
 * <p>Modifica un renglón de Anexo3IV.java</p>
 * @param idRenglon Recibe el id del renglón
 * @param categoria Recibe la categoría para el renglón
 * @param totalPersonas Recibe el total de personas para el renglón
 * @param totalSueldos Recibe el total de sueldos para el renglón
 * @param confianza Recibe la clase de personal de confianza
 * @param base Recibe la clase de personal base
 * @param otros Recibe la clase para el otro tipo de personal
 * @return Retorna si se modifico con éxito
 * @throws SQLException
 * @throws IOException
 */
	public boolean Update(int idRenglon, String categoria,
			String totalPersonas, String totalSueldos, String confianza,
			String base, String otros) throws SQLException, IOException {

		try {
			String sql = "";
			sql = "UPDATE Anexo3IV SET " + "Categoria = '" + Escapa(categoria) + "', ";
			sql += "TotalPersonas = '" + Escapa(totalPersonas) + "', ";
			sql += "TotalSueldos = '" + Escapa(totalSueldos) + "', ";
			sql += "Confianza = '" + Escapa(confianza) + "', ";
			sql += "Base = '" + Escapa(base) + "', ";
			sql += "Otros = '" + Escapa(otros) + "' ";
			sql += "WHERE IdRenglon = " + idRenglon;
			oCnn.Open();
			oCnn.Execute(sql);
			oCnn.Close();

			return true;
		} catch (Throwable e) {
			System.out.println("Error en Anexo3IV.Update: ");
			return false;
		}
	}

/**
 * <p>Elimina un renglón</p>
 * @param idRenglon Recibe el id del renglón
 * @return Retorna si se eliminó con exito
 * @throws SQLException
 * @throws IOException
 */
	public boolean Delete(int idRenglon) throws SQLException, IOException {
		String sql = "";
		sql = "DELETE FROM Anexo3IV WHERE IdRenglon = " + idRenglon;

		oCnn.Open();

		oCnn.Execute(sql);

		oCnn.Close();
		return true;
	}

/**
 * <p>Carga datos al bean en memoria</p>
 * @param iIdFuncionario Id del funcionario para el anexo
 * @param iIdRenglon RecibeId del renglón
 * @param sCategoria Categoría del renglón
 * @param sTotalPersonas Total de personas del renglón
 * @param sTotalSueldos Total de sueldos del renglón
 * @param sConfianza Clase de personal de confianza
 * @param sBase Clase de personal base
 * @param sOtros Otra clase de personal
 */
	private void CargaDatos(int iIdFuncionario, int iIdRenglon,
			String sCategoria, String sTotalPersonas, String sTotalSueldos,
			String sConfianza, String sBase, String sOtros) {
		this.iIdFuncionario = iIdFuncionario;
		this.iIdRenglon = iIdRenglon;
		this.sCategoria = sCategoria;
		this.sTotalPersonas = sTotalPersonas;
		this.sTotalSueldos = sTotalSueldos;
		this.sConfianza = sConfianza;
		this.sBase = sBase;
		this.sOtros = sOtros;
	}

/**
 * <p>Genera los archivos HTML históricos del anexo en la ruta y en la ruta de versión</p>
 * @return Retorna los errores ocurridos, o cadena vacía si no hubo
 */
	public String setHistory(int iIdFuncionario, String sRuta, String sRutaVersion,
			String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {

		String errores = "";
		try {
			AnexoEstatus oEstatus = new AnexoEstatus();
			ArchivoHistorico historico = new ArchivoHistorico();
			ArchivoHistorico historicoVersion = new ArchivoHistorico();
			// comilla doble usada en los atributos de eventos del HTML
			String sen = new String('"'+"");

			historico.AbreArchivo(sRuta, "fAnexo3IV.html");
			historicoVersion.AbreArchivo(sRutaVersion, "fAnexo3IV.html");
			DecimalFormat df = new DecimalFormat("###,##0.00");
			String sVersion = "V.2";
			int iIdAnexo = this.GetIdAnexo();

			oEstatus.Get(iIdFuncionario, iIdAnexo);
			String sEstatusAnexo = oEstatus.GetEstatus();

			hHeaderAnexo hHeaderAnexo = new hHeaderAnexo();
			hHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sVersion, historico, historicoVersion
					,"\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO V.2 - RESUMEN DE PLAZAS AUTORIZADAS</TD></tr>"
					, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

			///////// ENCABEZADO
			String sHtml = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sHtml += "\n\t\t<TR align='middle'>";
			sHtml += "\n\t\t\t<td class='TituloMenu'>Nivel</TD><td class='TituloMenu'>Total de Personas</TD>";
			sHtml += "\n\t\t\t<td class='TituloMenu' width='40%' height='100%'><table cellPadding='0' cellSpacing='0' width='100%'  height='100%'> ";
			sHtml += "\n\t\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='3'>Clasificación de Personal</td></tr>";
			sHtml += "\n\t\t\t\t\t<tr align='middle'><td width='33%' class='TituloMenu'>Confianza</td><td width='34%' class='TituloMenu'>Base</td><td width='33%' class='TituloMenu'>Contrato</td></tr>";
			sHtml += "\n\t\t\t\t\t</table></td>";
			sHtml += "\n\t\t</TR>";
			historico.Escribe(sHtml);
			historicoVersion.Escribe(sHtml);
			///////  COMIENZAN LOS DATOS
			if (!sEstatusAnexo.equals("0")){
				int i=0;
				int iIdRenglon = 0;
				String sCategoria = "";
				String sTotalPersonas = "";
				String sTotalSueldos = "";
				String sConfianza = "";
				String sBase = "";
				String sOtros = "";

				this.GetAll(iIdFuncionario);
				for (int j = 0; j < this.GetAll(iIdFuncionario); j++) {
					iIdRenglon = (this.GetIdRenglon(j) != -1) ? this.GetIdRenglon(j)	: 0;
					sCategoria = (this.GetCategoria(j) != null) ? this.GetCategoria(j) : "";
					sTotalPersonas = (this.GetTotalPersonas(j) != null) ? this.GetTotalPersonas(j) : "";
					sTotalSueldos = (this.GetTotalSueldos(j) != null) ? this.GetTotalSueldos(j) : "";
					try {
						sTotalSueldos = df.format(new Double((sTotalSueldos.trim().equals("")?"0":sTotalSueldos))) ;
					} catch (Throwable e1) {
						System.out.println("iAnexo3iv.setHistory.GetTotalSueldos: "+e1+" "+sTotalSueldos);
						errores += " - Anexo3iv.setHistory.GetTotalSueldos: "+e1+" "+sTotalSueldos;
					}
					sConfianza = (this.GetConfianza(j) != null) ? this.GetConfianza(j) : "";
					sBase = (this.GetBase(j) != null) ? this.GetBase(j) : "";
					sOtros = (this.GetOtros(j) != null) ? this.GetOtros(j) : "";
					String color;
					if (++i % 2 == 0)
						color = "#ffffff";
					else
						color = "#eeeeee";
					sHtml = "\n\t\t<TR align='left' bgcolor='" + color + "'";
					sHtml += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					sHtml += "\n\t\t\tonMouseOut  = " + sen + "MouseFuera(this,'" + color + "');" + sen + ">";
					sHtml += "\n\t\t\t<TD>&nbsp;";
					sHtml += "\n\t\t\t\t<a onmouseover=" + sen + "this.style.cursor='hand'" + sen + " style='cursor:normal'>" + Herramientas.htmlEscape(sCategoria) + "</a>" + "";
					sHtml += "\n\t\t\t</TD>";
					sHtml += "\n\t\t\t<TD align='center'>&nbsp;";
					sHtml += "\n\t\t\t\t<a onmouseover=" + sen + "this.style.cursor='hand'" + sen + " style='cursor:normal'>" + Herramientas.htmlEscape(sTotalPersonas) + "</a>" + "";
					sHtml += "\n\t\t\t</TD>";
					sHtml += "\n\t\t\t<td width='40%' height='100%'>";
					sHtml += "\n\t\t\t        <table cellPadding='0' cellSpacing='0' width='100%'  height='100%'> ";
					sHtml += "\n\t\t\t\t\t<tr align='middle' >";
					sHtml += "\n\t\t\t\t\t     <td width='33%' align='center'>&nbsp;<a onmouseover=" + sen + "this.style.cursor='hand'" + sen + "" + " style='cursor:normal'>" + Herramientas.htmlEscape(sConfianza) + "</a>&nbsp;&nbsp;</td>";
					sHtml += "\n\t\t\t\t\t\t <td width='34%' align='center'>&nbsp;<a onmouseover=" + sen + "this.style.cursor='hand'" + sen +""+ " style='cursor:normal'>" + Herramientas.htmlEscape(sBase) + "</a>&nbsp;&nbsp;</td>";
					sHtml += "\n\t\t\t\t\t\t <td width='33%' align='center'>&nbsp;<a onmouseover=" + sen + "this.style.cursor='hand'" + sen + ""+ " style='cursor:normal'>" + Herramientas.htmlEscape(sOtros) + "</a>&nbsp;&nbsp;</td>";
					sHtml += "\n\t\t\t\t\t</table></td>";
					sHtml += "\n\t\t</TR>";
					historico.Escribe(sHtml);
					historicoVersion.Escribe(sHtml);
				}
				sHtml = "\n</TABLE>";
				historico.Escribe(sHtml);
				historicoVersion.Escribe(sHtml);
	
			} else {
				sHtml = "\n\t</TABLE>";
				sHtml += "\n\t<TABLE width='100%'>";
				sHtml += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sHtml += "\n\t</TABLE>";
				historico.Escribe(sHtml);
				historicoVersion.Escribe(sHtml);
			}
			sHtml = "\n</td>";
			sHtml += "\n</tr>";
			sHtml += "\n</table>";
			sHtml += "\n</body>";
			sHtml += "\n</html>";
			historico.Escribe(sHtml);
			historicoVersion.Escribe(sHtml);
			historico.CierraArchivo();
			historicoVersion.CierraArchivo();
			historico = null;
			historicoVersion = null;
			sHtml=null;
		} catch (Throwable e) {
			System.out.println("Error en Anexo3IV.setHistory: "+e);
			errores += " - Anexo3IV.setHistory: "+e;
		}
		return errores;
	}
}
