/*
 * Keeps the rows of one annex table for a given official: it inserts, updates, deletes and lists
 * them, and writes an HTML history page from them. The constructor looks up the annex's own id and
 * name once. Each database method opens the shared connection, runs one statement built as text
 * and closes it again. GetAll fills a shared in-memory matrix, and the position-based getters and
 * GetPos read from that matrix, so GetAll must run first. setHistory ties these together: it reads
 * the annex status, reloads the rows and writes the same page to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

public class Anexo3XII
{
	/**
	 * oVm holds the rows from the last GetAll, one column per field in a fixed order: 0 row id, 1
	 * official id, 2 Clave, 3 Obra, 4 NoContrato, 5 to 7 the three amounts, 8 contractor name, 9
	 * Observacion. oVm2 is read only by the TipoNvo and TipoDesc position getters.
	 */
	private VMatrix oVm, oVm2;
	/**
	 * Total row count from the paged GetAll. Only that overload writes it, so it keeps its old
	 * value across other calls.
	 */
	private long iGetAllCount;
	private int iIdAnexo, iIdRenglon, iIdFuncionario, iTipoNvo;
	/**
	 * The amount fields are kept as strings holding numbers and start as "0". These single-value
	 * fields are only written by the Set methods and read back by the getters that take no
	 * argument.
	 */
	private String sClave, sObra, iNoContrato, fAnticipoOtorgado, fAnticipoAmortizado, fSaldoAnticipoAmortizar;
	private String sNombreContratista, sObservacion, sNombreAnexo, sTipoDesc;
	/**
	 * One connection object shared by all methods; each method opens it before use and closes it
	 * afterwards.
	 */
	private ConnectionJDBC oCnn;

	/*Constructor*/
  	public Anexo3XII() throws SQLException, IOException
  	{
  		// Reads the annex row with the fixed key 'Anexo III.12' so GetIdAnexo and GetNombreAnexo
  		// work without another query. If no row matches, iIdAnexo stays 0 and sNombreAnexo stays
  		// null.
  		String sSql = "";
  		iIdRenglon  = 0;
  		iIdFuncionario  = 0;
  		sClave  = "";
  		sObra  = "";
  		iNoContrato  = "";
  		fAnticipoOtorgado  = "0";
  		fAnticipoAmortizado  = "0";
  		fSaldoAnticipoAmortizar  = "0";
  		sNombreContratista  = "";
  		sObservacion  = "";
  		oVm = new VMatrix(); 	oCnn = new ConnectionJDBC();
  		iGetAllCount = 0;
  		oVm2 = new VMatrix();
  		iTipoNvo = 0;
  		sTipoDesc = "";

  		oCnn.Open();
  		ResultSet oRs	= null;

  		sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.12'";
  		try {
  			oRs = oCnn.Execute(sSql);
  			if(oRs.next())
  			{
  				iIdAnexo 	= oRs.getInt("IdAnexo");
    			sNombreAnexo = oRs.getString("Nombre");
  			}
			oRs.close();
			oRs = null;
  		} catch (Throwable e) {
  			System.out.println("Error en oAnexo3XII.init: "+e+" SQL:"+sSql);
  		} finally{
  			if(oCnn != null)
   				oCnn.Close();
  		}  		  		  	
  	}

  	/* Duplica las comillas simples de un texto que se incluye en una sentencia SQL */
  	private static String EscapaComillas(String pTexto)
  	{
  		// Doubling each quote keeps a value inside its SQL string literal: O'Brien becomes
  		// O''Brien. A null input gives null, which the callers then concatenate as the text null
  		// between quotes.
  		return pTexto == null ? null : pTexto.replace("'", "''");
  	}

  	/* Delete(int pIdRenglon)
    	Ubicacion Capa de Negocios
    	Parametros
    		pIdRenglon Id del renglon
    	Valor de Retorno true si exito false si no hay exito
    		Elimina un renglon de Anexo3XII
  	 */ 
  	public boolean Delete(int pIdRenglon) throws SQLException, IOException
  	{
    	String sSql = "";
   		try
   		{
   			// The row id is an int, so it is joined into the statement without quotes. Any
   			// Throwable yields false instead of an exception.
   			sSql = "DELETE FROM Anexo3XII WHERE IdAnexo3XII = "+ pIdRenglon;
   			oCnn.Open();
   			oCnn.Execute(sSql);
   			oCnn.Close();
   			return true;
   		} catch (Throwable e) {
   			System.out.println("Error en Anexo3XII.Update: "+e);
   			return false;
   		}  		
  	}

  	/* DeleteAll(int pIdFuncionario)
    	Ubicacion Capa de Negocios
    	Parametros
    		pIdFuncionario Id del funcionario
    	Valor de Retorno true si exito false si no hay exito
    		Elimina todos los renglones de Anexo3XII para un funcionario
  	 */ 
	public boolean DeleteAll(int pIdFuncionario) throws SQLException, IOException
  	{
    	String sSql = "";
   		try
   		{
   			// Removes every row of the official in one statement, whatever its UltimaCarga flag;
   			// Undo removes only the flagged subset.
   			sSql = "DELETE FROM Anexo3XII WHERE IdFuncionario = "+ pIdFuncionario;
   			oCnn.Open();
   			oCnn.Execute(sSql);
   			oCnn.Close();
   			return true;
   		} catch (Throwable e) {
   			System.out.println("Error en Anexo3XII.DeleteAll: "+e+" SQL:"+sSql);
   			return false;
   		}
  	}
  	
  	/*GetAll(int pIdFuncionario )
    	Ubicacion Capa de Negocios
    	Parametros
    		pIdFuncionario Id del funcionario Unico
    	Valor de Retorno int con el numero de registros encontrados
    		Consulta los registros de un funcionario
  	 */  
  public int GetAll(int pIdFuncionario ) throws SQLException, IOException
  {
    // Clearing first makes sure that a reused object does not mix rows from an earlier call with
    // the new result.
    oVm.RemoveAll();

    oCnn.Open();
    ResultSet rs = null;
    // The query text is the procedure name followed by the official id; the whole result is loaded
    // with no paging.
    String sSql = "sel_Anexo3xiiGetAll_SP "+pIdFuncionario;
    try{
      rs = oCnn.Execute(sSql);
      oVm.setVMatrixNumCols(12);
       
      String[] saTabla;
      while(rs.next())
      {
          // Each array is filled in the column order that the position getters below rely on;
          // changing an index here means changing the matching getter.
          saTabla = new String[ 10 ];
          saTabla[0] = rs.getString("IdAnexo3XII");
          saTabla[1] = rs.getString("IdFuncionario");
          saTabla[2] = rs.getString("Clave");
          saTabla[3] = rs.getString("Obra");
          saTabla[4] = rs.getString("NoContrato");
          saTabla[5] = rs.getString("AnticipoOtorgado");
          saTabla[6] = rs.getString("AnticipoAmortizado");
          saTabla[7] = rs.getString("SaldoAnticipoAmortizar");
          saTabla[8] = rs.getString("NombreContratista");
          saTabla[9] = rs.getString("Observacion");
          oVm.setVMatrixRow(saTabla);
      }
      rs.close();
      rs=null;
    } catch (Throwable e) {
      System.out.println("Error en oAnexo3X.GetAll: "+e+" SQL:"+sSql);
    } finally{
      if(oCnn != null)
        oCnn.Close();
    }
    // The row count returned is also the valid range for iPos in the position getters, 0 to count
    // minus 1.
    return oVm.getNumRows();
  }

  	/*GetAll(int pIdFuncionario , int pItemsPagina, int pPagina)
    	Ubicacion Capa de Negocios
    	Parametros
    		pIdFuncionario Id del funcionario Unico
    		pItemsPagina Registros por pagina
    		pPagina Pagina a consultar
    	Valor de Retorno int con el numero de registros encontrados
    		Consulta los registros de un funcionario
  	 */  
  public int GetAll(int pIdFuncionario , int pItemsPagina, int pPagina) throws SQLException, IOException
  {
    oVm.RemoveAll();

    ResultSet rs = null;
    // Two queries run on one open connection: first the total count for the official, then a
    // single page of rows with pItemsPagina and pPagina passed unchanged to the procedure. The
    // return value is the size of the page, and GetAllCount gives the total.
    String sSql = "sel_Anexo3xiiCountAll "+pIdFuncionario;
    try{
      oCnn.Open();
      rs = oCnn.Execute(sSql);
      if(rs.next())
        iGetAllCount = rs.getLong("AllCount");
      rs.close();
      rs=null;
      sSql = "sel_Anexo3xiiGetAll "+pIdFuncionario+", "+pItemsPagina+", "+pPagina;
      rs = oCnn.Execute(sSql);
      oVm.setVMatrixNumCols(12);
       
      String[] saTabla;
      while(rs.next())
      {
          saTabla = new String[ 10 ];
          saTabla[0] = rs.getString("IdAnexo3XII");
          saTabla[1] = rs.getString("IdFuncionario");
          saTabla[2] = rs.getString("Clave");
          saTabla[3] = rs.getString("Obra");
          saTabla[4] = rs.getString("NoContrato");
          saTabla[5] = rs.getString("AnticipoOtorgado");
          saTabla[6] = rs.getString("AnticipoAmortizado");
          saTabla[7] = rs.getString("SaldoAnticipoAmortizar");
          saTabla[8] = rs.getString("NombreContratista");
          saTabla[9] = rs.getString("Observacion");
          oVm.setVMatrixRow(saTabla);
      }
      rs.close();
      rs=null;
    } catch (Throwable e) {
      System.out.println("Error en oAnexo3XII.GetAll: "+e+" SQL:"+sSql);
    } finally{
      if(oCnn != null)
        oCnn.Close();
    }
    return oVm.getNumRows();
  }

	/*GetAllCount()
	Ubicacion Capa de Negocios
	Parametros
	Valor de Retorno long con el total de registros obtenido en la consulta paginada
	*/  
  public long GetAllCount() {return iGetAllCount;}

  /**
   * Each position getter reads column k of oVm, as a Vector indexed by row, and returns the entry
   * at iPos. The int versions parse that text, so the row must come from a GetAll call on this
   * object.
   */
  public String GetAnticipoAmortizado(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);}
  public String GetAnticipoAmortizado() {return fAnticipoAmortizado;}
  public String GetAnticipoOtorgado(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);}
  public String GetAnticipoOtorgado() {return fAnticipoOtorgado;}
  public String GetClave(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);}
  public String GetClave() {return sClave;}
  public int GetIdAnexo() {return iIdAnexo;}
  /**
   * Integer.parseInt throws NumberFormatException for a null or non-numeric entry.
   */
  public int GetIdFuncionario(int iPos) {return Integer.parseInt((String) ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));}
  public int GetIdFuncionario() {return iIdFuncionario;}
  public int GetIdRenglon(int iPos) {return Integer.parseInt((String) ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));}
  public int GetIdRenglon() {return iIdRenglon;}
  public String GetNoContrato(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);}
  public String GetNoContrato() {return iNoContrato;}
  public String GetNombreAnexo() {return sNombreAnexo;}

  public String GetNombreContratista(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);}
  public String GetNombreContratista() {return sNombreContratista;}
  public String GetObra(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);}
  public String GetObra() {return sObra;}
  public String GetObservacion(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);}
  public String GetObservacion() {return sObservacion;}

  public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException
  {
    // Reloads every row of the official and then looks for the id's text form in column 0. For
    // example, id 57 is searched as "57", and the result is its row index, or -1 if the row is
    // absent.
    GetAll(pIdFuncionario);
    return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon+"", 0);
  }


  public String GetSaldoAnticipoAmortizar(int iPos) {return (String) ((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);}
  public String GetSaldoAnticipoAmortizar() {return fSaldoAnticipoAmortizar;}
  /**
   * These read oVm2 column 1 (description) and column 0 (type number) in the same column-by-row
   * layout as oVm.
   */
  public String GetTipoDesc(int iPos) {return (String) ((Vector)oVm2.getVMatrixAll().elementAt(1)).elementAt(iPos);}
  public String GetTipoDesc() {return sTipoDesc;}
  public int GetTipoNvo(int iPos) {return Integer.parseInt((String) ((Vector)oVm2.getVMatrixAll().elementAt(0)).elementAt(iPos));}
  public int GetTipoNvo() {return iTipoNvo;}

  	/*Insert(int pIdFuncionario, String pClave, String pObra , String pNoContrato, String pAnticipoOtorgado 
  			, String pAnticipoAmortizado  , String pSaldoAnticipoAmortizar , String pNombreContratista , String pObservacion)
    	Ubicacion Capa de Negocios
    	Valor de Retorno true si exito
    		Inserta un registro de Anexo3XII para un funcionario
  	 */  
  public boolean Insert(int pIdFuncionario, String pClave, String pObra , String pNoContrato, String pAnticipoOtorgado 
  			, String pAnticipoAmortizado  , String pSaldoAnticipoAmortizar , String pNombreContratista , String pObservacion) 
  			throws SQLException, IOException  {
  		// Unlike the delete methods, this one catches nothing, so SQL and IO errors reach the
  		// caller. The last value, 0, stores the new row with UltimaCarga = 0.
  		String sSql = "INSERT INTO Anexo3XII(IdFuncionario, Clave, Obra, NoContrato, AnticipoOtorgado, AnticipoAmortizado, SaldoAnticipoAmortizar, NombreContratista, Observacion , UltimaCarga) ";
    	sSql += "VALUES (" +pIdFuncionario+", ";
    	// The amounts are written as quoted strings as well, after escaping, so their conversion
    	// to numbers is left to the database.
    	sSql += "'"+EscapaComillas(pClave)+"', ";
    	sSql += "'"+EscapaComillas(pObra)+"', ";
    	sSql += "'"+EscapaComillas(pNoContrato)+"', ";
    	sSql += "'"+EscapaComillas(pAnticipoOtorgado)+"', ";
    	sSql += "'"+EscapaComillas(pAnticipoAmortizado)+"', ";
    	sSql += "'"+EscapaComillas(pSaldoAnticipoAmortizar)+"', ";
    	sSql += "'"+EscapaComillas(pNombreContratista)+"', ";
    	sSql += "'"+EscapaComillas(pObservacion)+"',0) ";
    	
    	oCnn.Open();
    	oCnn.Execute(sSql);
    	oCnn.Close();
    	return true;
  }

  	/*Set Methods
    	Ubicacion Capa de Negocios
    		Asignan los valores de los campos de Anexo3XII
  	 */  
  public void SetAnticipoAmortizado(String iDATA) {fAnticipoAmortizado = iDATA;}
  public void SetAnticipoOtorgado(String fDATA) {fAnticipoOtorgado = fDATA;}
  public void SetClave(String sDATA) {sClave = sDATA;}
  public void SetIdFuncionario(int iDATA) {iIdFuncionario = iDATA;}
  public void SetIdRenglon(int iDATA) {iIdRenglon = iDATA;}
  public void SetNoContrato(String iDATA) {iNoContrato = iDATA;}
  public void SetNombreContratista(String sDATA) {sNombreContratista = sDATA;}
  public void SetObra(String sDATA) {sObra = sDATA;}
  public void SetObservacion(String sDATA) {sObservacion = sDATA;}
  public void SetSaldoAnticipoAmortizar(String iDATA) {fSaldoAnticipoAmortizar = iDATA;}
  public void SetTipoDesc(String sDATA) {sTipoDesc = sDATA;}
  public void SetTipoNvo(int iDATA) {iTipoNvo = iDATA;}

  	/* Undo(int pIdFuncionario)
    	Ubicacion Capa de Negocios
    	Parametros
    		pIdFuncionario Id del funcionario
    	Valor de Retorno true si exito false si no hay exito
    		Elimina los renglones de la ultima carga (UltimaCarga = 1) de un funcionario
  	 */  
  public boolean Undo(int pIdFuncionario) throws SQLException, IOException  {
    	String sSql = "";
    	try
    	{
    		// Only rows flagged UltimaCarga = 1 are removed. Rows written by Insert or Update in
    		// this class carry 0, so Undo leaves them in place.
    		sSql = "DELETE FROM Anexo3XII WHERE IdFuncionario = "+ pIdFuncionario + " AND UltimaCarga = 1";
    		oCnn.Open();
    		oCnn.Execute(sSql);
    		oCnn.Close();
    		return true;
    	} catch (Throwable e) {
    		System.out.println("Error en Anexo3XII.Undo: "+e+" SQL:"+sSql);
    		return false;
    	}    	
  }

  	/* Update(int pIdRenglon, int pIdFuncionario, String pClave, String pObra
  				, String pNoContrato, String pAnticipoOtorgado, String pAnticipoAmortizado, String pSaldoAnticipoAmortizar
  				, String pNombreContratista, String pObservacion)
    	Ubicacion Capa de Negocios
    	Valor de Retorno true si exito false si no hay exito
    		Actualiza un renglon de Anexo3XII para un funcionario
  	 */  
  public boolean Update(int pIdRenglon, int pIdFuncionario, String pClave, String pObra
  				, String pNoContrato, String pAnticipoOtorgado, String pAnticipoAmortizado, String pSaldoAnticipoAmortizar
  				, String pNombreContratista, String pObservacion) throws SQLException, IOException 
  {
    	
    	try
    	{
    		String sSql = "UPDATE Anexo3XII SET ";
    		// The tabs inside the statement are only whitespace for SQL. Setting UltimaCarga to 0
    		// on every update takes the row out of the set that Undo deletes.
    		sSql += "IdFuncionario \t \t\t= " + pIdFuncionario + ", ";
    		sSql += "Clave\t\t\t\t\t= '" + EscapaComillas(pClave) + "', ";
    		sSql += "Obra\t\t\t\t\t= '" + EscapaComillas(pObra) + "', ";
    		sSql += "NoContrato\t\t\t\t= '" + EscapaComillas(pNoContrato) + "', ";
    		sSql += "AnticipoOtorgado\t\t= '" + EscapaComillas(pAnticipoOtorgado) + "', ";
    		sSql += "AnticipoAmortizado\t\t= '" + EscapaComillas(pAnticipoAmortizado) + "', ";
    		sSql += "SaldoAnticipoAmortizar = '" + EscapaComillas(pSaldoAnticipoAmortizar) + "', ";
    		sSql += "NombreContratista\t\t= '" + EscapaComillas(pNombreContratista) + "', ";
    		sSql += "Observacion\t\t\t= '" + EscapaComillas(pObservacion) + "' ";
    		sSql += ", UltimaCarga = 0 WHERE IdAnexo3XII \t\t= "+ pIdRenglon;
    		oCnn.Open();
    		oCnn.Execute(sSql);
    		oCnn.Close();
    		return true;
    	} catch (Throwable e) {
    		System.out.println("Error en Anexo3XII.Update: "+e);
    		return false;
    	}    	
  }

	/*setHistory()
	Ubicacion Capa Logica
	Valor de Retorno String con el error, vacio si no hubo error
		Genera los archivos HTML del historico del anexo para un funcionario
	*/  
  public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso
						  , String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG
						  , String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha) {
		// sError stays empty on success. Any Throwable in the body turns into a message with the
		// class prefix, and the method never throws.
		String sArchivo = "";
		String sError = "";
		try
		{
			AnexoEstatus 	oAnexoEstatus = new AnexoEstatus();
			ArchivoHistorico oArchivo  	  = new ArchivoHistorico();
			ArchivoHistorico oArchivowa   = new ArchivoHistorico();
			// Character 34 is the double quote, used to wrap event handlers whose JavaScript
			// itself contains single quotes.
			char comilla = 34;
			String sSalto = "";
			String sAnexo = "";
			int iIdAnexo  = 0;
			String sEstatus = "";			
			String sAux = "";
			
			// The same file name is opened in the history folder and in the attachment folder;
			// every write below goes to both, so the two files end up identical.
			oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3XII.html");
			oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3XII.html");

			DecimalFormat FormatoDecimal = new DecimalFormat("###,##0.00");
			
			sAnexo = "III.12";
			// Uses the annex id from the constructor to read this official's status for the annex;
			// a status of "0" selects the not-applicable page.
			iIdAnexo = GetIdAnexo();
			oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();
			
			int sIdTipoOrigen = 0;
			
			sAux = "";
			sAux += "\n\t\t\t\t<tr><TD class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO III.12 - RELACI\u00d3N DE ANTICIPOS DE OBRAS POR AMORTIZAR&nbsp;&nbsp;</TD></tr>";

			
			hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
		 	// The header writer receives both open files and the title row in sAux, so it must
		 	// write before the table header below.
		 	ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa
		 						,   sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG
						  		,   sFuncionarioEntrante, sFuncionarioSaliente, sFecha); 
			sArchivo = "";
			sArchivo += "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";

			sArchivo += "\n\t\t<TR align='middle'>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Clave</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Obra</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>No Contrato</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Nombre del Contratista</TD>";
			// The Importe heading is a nested two-row table across two columns, so that the
			// otorgados and amortizados amounts share one heading.
			sArchivo += "\n\t\t\t<td class='TituloMenu' colspan='2' width='100%' height='100%'><table cellPadding='0' cellSpacing='0' width='100%'  height='100%'> ";
			sArchivo += "\n\t\t\t\t\t\t\t\t\t<tr align='middle'><td class='TituloMenu' colspan='2'>Importe</td></tr>";
			sArchivo += "\n\t\t\t\t\t\t\t\t\t<tr align='middle' ><td width='50%' class='TituloMenu'>Anticipos Otorgados</td><td width='50%' class='TituloMenu'>Anticipos Amortizados</td></tr>";
			sArchivo += "\n\t\t\t\t\t\t\t\t\t</table></td>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Saldo Anticipo por Amortizar</TD>";
			sArchivo += "\n\t\t\t<td class='TituloMenu'>Observaciones</TD>";
			sArchivo += "\n\t\t</TR>";
			
			oArchivo.Escribe(sArchivo);		
			oArchivowa.Escribe(sArchivo);
			
			if(!sEstatus.equals("0"))
			{
				int vAntTipoOrigen = 0;
				
				int intContador = 0;
				String sBackColor = "";
				
				// Loads the rows that the position getters read; the loop bound calls GetAll again
				// for each pass, which reloads the same rows and returns their count.
				GetAll(iIdFuncionario);
				for(int i1=0; i1 < GetAll(iIdFuncionario); i1++)
				{
					// Null entries are replaced with defaults. The amounts default to "0", so that
					// Double.parseDouble further down gets a number when the column is empty.
					int iIdRenglon 		= (GetIdRenglon(i1) 	!= -1 	? GetIdRenglon(i1) 						: 0);
					String sClave 		= (GetClave(i1) 		!= null ? GetClave(i1) 				+ "" 	: "");
					String sNombreContratista	= (GetNombreContratista(i1) != null ? GetNombreContratista(i1) 	+ "" 	: "");
					String sObra	= (GetObra(i1) != null ? GetObra(i1) + ""			: "");
					String iNoContrato	= (GetNoContrato(i1) != null ? GetNoContrato(i1) 		: "");
					String fAnticipoOtorgado = (GetAnticipoOtorgado(i1) != null ? GetAnticipoOtorgado(i1) 	: "0");
					String fAnticipoAmortizado = (GetAnticipoAmortizado(i1) != null ? GetAnticipoAmortizado(i1) 	: "0");
					String fSaldoAnticipoAmortizar = (GetSaldoAnticipoAmortizar(i1) != null ? GetSaldoAnticipoAmortizar(i1) 		: "0");
					String sObservaciones 		= (GetObservacion(i1) != null ? GetObservacion(i1) 							: "");

					// The counter is incremented before the test, so the first row (1, odd) gets
					// #eeeeee and the second gets #ffffff, alternating from there.
					if((++intContador % 2) == 0) 
					{
						sBackColor = "#ffffff";
					} else {
						sBackColor = "#eeeeee";
					}
					
					sArchivo = "\n\t\t<TR align='left' bgcolor='"+sBackColor+"'";
					sArchivo += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					// MouseFuera receives the row's own colour so that the row can return to it
					// when the pointer leaves.
					sArchivo += "\n\t\t\tonMouseOut  = "+comilla+"MouseFuera(this,'"+sBackColor+"');"+comilla+">";
														

					// Text fields go through Herramientas.htmlEscape before they are written into
					// the page, while the amounts are formatted numbers and are written directly.
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ Herramientas.htmlEscape(sClave)+"</a></TD>";
						
					sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ Herramientas.htmlEscape(sObra)+"</a></TD>";
																						    
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ Herramientas.htmlEscape(iNoContrato)+"&nbsp;</a></TD>";
					
					sArchivo += "\n\t\t\t<TD >&nbsp;<a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ Herramientas.htmlEscape(sNombreContratista)+"</a></TD>";
					// With the pattern ###,##0.00, a stored "1234567.5" is shown as 1,234,567.50,
					// and "0" as 0.00. A value that does not parse throws, and setHistory then
					// returns the error text.
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ FormatoDecimal.format(Double.parseDouble(fAnticipoOtorgado)) +"&nbsp;</a></TD>";
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ FormatoDecimal.format(Double.parseDouble(fAnticipoAmortizado)) +"&nbsp;</a></TD>";
					sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ FormatoDecimal.format(Double.parseDouble(fSaldoAnticipoAmortizar)) +"&nbsp;</a></TD>";
					sArchivo += "\n\t\t\t<TD >&nbsp;<a onmouseover="+comilla+"this.style.cursor='hand'"+comilla+"  style='cursor:normal'>"+ Herramientas.htmlEscape(sObservaciones)+"</a></TD>";

					sArchivo += "\n\t\t</TR>";

					oArchivo.Escribe(sArchivo);		
					oArchivowa.Escribe(sArchivo);
				}
			
				sArchivo = "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);		
				oArchivowa.Escribe(sArchivo);
				
			} else {
				// The column-header table is closed first, and then a separate table with the
				// not-applicable notice takes the place of the data rows.
				sArchivo = "\n\t</TABLE>";

				sArchivo += "\n\t<TABLE width='100%'>";
				sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sArchivo += "\n\t</TABLE>";

				oArchivo.Escribe(sArchivo);		
				oArchivowa.Escribe(sArchivo);
			}			

			// Closes the cell, row and table left open by the header writer, and then ends the
			// page.
			sArchivo = "\n</td>";
			sArchivo += "\n</tr>";
			sArchivo += "\n</table>";

			sArchivo += "\n</body>";
			sArchivo += "\n</html>";
			oArchivo.Escribe(sArchivo);		
			oArchivowa.Escribe(sArchivo);
			
			// Both files are closed only on the success path; if an exception occurs first, they
			// are not closed here.
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();
			oAnexoEstatus = null;
			oArchivo = null; oArchivowa = null;
		} catch (Throwable e) {
			System.out.println("Error en Anexo3XII.setHistory: "+e);
			sError = " - Anexo3XII.setHistory: "+e;
		}		
		return sError;		
	}
}
