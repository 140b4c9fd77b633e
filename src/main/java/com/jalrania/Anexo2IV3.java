/*
 * Reads and writes the Anexo2IV3 rows of one IdFuncionario (date, account number, institution,
 * investment type, maturity and balance), keeps a free-text observation per IdFuncionario, and
 * writes the same HTML report into two files. The constructor first looks up the IdAnexo whose
 * Clave is 'Anexo II.4.3'. Get loads one row into the scalar fields through CargaDatos, while
 * GetAll fills the shared VMatrix once, and the GetX(int iPos) accessors then read that matrix by
 * fixed column index. Each database method opens oCnn itself and closes it again, so calls do not
 * share an open connection. setHistory chains these steps: status lookup, GetAll, and the
 * signature rows from DetalleAnexo2IV3.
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

public class Anexo2IV3
{
	/**
	 * Left at 0 and "" when no Anexo row matches the Clave in Init, so callers can test for 0 to
	 * find that the lookup did not happen.
	 */
	private int		iIdAnexo			=	0;
	private String	sNombreAnexo		=	"";
	
	private int		iIdFuncionario		=	0;
	private int		iIdRenglon			=	0;
	private String	sFecha				=	"";
	private String	sNoCuenta			=	"";
	private String	sNombreInstitucion	=	"";
	private String	sTipoInversion		=	"";
	private String	sVencimiento		=	"";
	private String	sSaldo				=	"";

	private String sObservaciones = "";

	/**
	 * Total row count for the IdFuncionario, filled only by the paged GetAll; it stays 0 after the
	 * unpaged GetAll.
	 */
	private long iGetAllCount = 0;
	
	/**
	 * Result cache for GetAll, laid out column first: getVMatrixAll().elementAt(col) is a Vector
	 * holding that column's value for each row. Once it holds rows, both GetAll overloads return
	 * early without querying again.
	 */
	private VMatrix oVm;
	private ConnectionJDBC oCnn;

	/**
	 * The lookup runs in the constructor, so GetIdAnexo is ready as soon as the object exists.
	 */
	public Anexo2IV3() throws SQLException, IOException
	{
		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
		Init();
	}
	
	private void Init() throws SQLException, IOException
	{
		
		ResultSet oRs; 
		String sSQL	= "";
		// Open sits outside the try, so a failure to connect leaves the constructor as an
		// exception, while query errors after it are only printed.
		oCnn.Open();

		sSQL = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo II.4.3'";
		try
		{
			oRs = oCnn.Execute(sSQL);
	    	// Only the first matching row is read; with no match the defaults stay in place.
	    	if (oRs.next())
			{
				iIdAnexo = oRs.getInt("IdAnexo");
				sNombreAnexo = oRs.getString("Nombre");
			}
			oRs.close();
			oRs = null;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en oAnexo2IV3.init" + ": " + e +
							" SQL:" + sSQL);
		}
		finally
		{
			if (oCnn != null)
				oCnn.Close();
		}		
	}

	public int GetIdAnexo()
	{
		return iIdAnexo;
	}

	public String GetNombreAnexo()
	{
		return sNombreAnexo;
	}

	public long GetAllCount()
	{
		return iGetAllCount;
	}


	public void SetIdRenglon(int iIdRenglon)
	{
		this.iIdRenglon = iIdRenglon;
	}

	public int GetIdRenglon()
	{
		return iIdRenglon;
	}

	/**
	 * Reads column 0 (IdRenglon) of cached row iPos and returns -1 when the text does not parse or
	 * the position is missing. The outer catch absorbs a second failure raised while the inner
	 * catch builds its log line from the same bad position.
	 */
	public int GetIdRenglon(int iPos)
	{
		int iIdRenglon = -1;
		try
		{
			try
			{
				iIdRenglon = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito " +
									e + " Pos:" + iPos +
				" [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}
		catch(Throwable e)
		{
		}
		return iIdRenglon;
	}


	public void SetIdFuncionario(int iIdFuncionario)
	{
		this.iIdFuncionario = iIdFuncionario;
	}

	public int GetIdFuncionario()
	{
		return iIdFuncionario;
	}

	/**
	 * Same pattern as GetIdRenglon(int), but on column 1, so it depends on GetAll storing
	 * IdFuncionario second.
	 */
	public int GetIdFuncionario(int iPos)
	{
		int iIdFuncionario = -1;
		try
		{
			try
			{
				iIdFuncionario = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos) + "");
			}
			catch(Throwable e)
			{
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " +
									e + " Pos:" + iPos +
				" [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
			}
		}
		catch(Throwable e)
		{
		}
		return iIdFuncionario;
	}


	public void SetFecha(String sFecha)
	{
		this.sFecha = sFecha;
	}

	public String GetFecha()
	{
		return sFecha;
	}

	/**
	 * These positional getters read columns 2 to 7 in the order GetAll stores them: Fecha,
	 * NoCuenta, NombreInstitucion, TipoInversion, Vencimiento, Saldo. They return whatever the
	 * ResultSet gave, null included, and an out-of-range iPos throws.
	 */
	public String GetFecha(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
	}


	public void SetNoCuenta(String sNoCuenta)
	{
		this.sNoCuenta = sNoCuenta;
	}

	public String GetNoCuenta()
	{
		return sNoCuenta;
	}

	public String GetNoCuenta(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
	}


	public void SetNombreInstitucion(String sNombreInstitucion)
	{
		this.sNombreInstitucion = sNombreInstitucion;
	}

	public String GetNombreInstitucion()
	{
		return sNombreInstitucion;
	}

	public String GetNombreInstitucion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
	}


	public void SetTipoInversion(String sTipoInversion)
	{
		this.sTipoInversion = sTipoInversion;
	}

	public String GetTipoInversion()
	{
		return sTipoInversion;
	}

	public String GetTipoInversion(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
	}


	public void SetVencimiento(String sVencimiento)
	{
		this.sVencimiento = sVencimiento;
	}

	public String GetVencimiento()
	{
		return sVencimiento;
	}

	public String GetVencimiento(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
	}


	public void SetSaldo(String sSaldo)
	{
		this.sSaldo = sSaldo;
	}

	public String GetSaldo()
	{
		return sSaldo;
	}

	public String GetSaldo(int iPos)
	{
		return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
	}


	public String GetObservaciones()
	{
		return sObservaciones;
	}



	/**
	 * Returns true and overwrites all eight scalar fields when the row exists. It returns false
	 * and leaves the fields as they were when no row matches.
	 */
	public boolean Get(int iIdRenglon) throws SQLException, IOException
	{
		ResultSet oRs;
		String sSQL	= "";
		oCnn.Open();	
		sSQL =	"SELECT IdFuncionario, IdRenglon, Fecha, NoCuenta, NombreInstitucion, TipoInversion, Vencimiento, Saldo FROM Anexo2IV3 WHERE IdRenglon = " + iIdRenglon;
		oRs = oCnn.Execute(sSQL);
		if (oRs.next())
		{
			// Argument order must follow CargaDatos' parameter list, IdFuncionario before
			// IdRenglon, which differs from the column order in the matrix.
			CargaDatos(
			oRs.getInt("IdFuncionario"),
			oRs.getInt("IdRenglon"),
			oRs.getString("Fecha"),
			oRs.getString("NoCuenta"),
			oRs.getString("NombreInstitucion"),
			oRs.getString("TipoInversion"),
			oRs.getString("Vencimiento"),
			oRs.getString("Saldo"));
			oRs.close();
			oRs = null;
			oCnn.Close();
			return true;
		}
		oRs.close();
		oRs = null;
		oCnn.Close();
		return false;
	}

	public int GetAll(int iIdFuncionario) throws SQLException, IOException
	{
		// The cache check ignores iIdFuncionario, so a second call for another IdFuncionario on
		// the same object returns the first one's row count.
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();

		ResultSet oRs;
		oCnn.Open();	
		oRs = null;
		String sSQL	= "";

		sSQL = "sel_Anexo2iv3GetAll_SP " + iIdFuncionario;
		try{
			oRs = oCnn.Execute(sSQL);
			// Eight columns, filled in the order 0 IdRenglon, 1 IdFuncionario, 2 Fecha and so on;
			// the positional getters hard-code these indexes.
			oVm.setVMatrixNumCols(8);
			String[] sRow;

			while (oRs.next())
			{
				String s[] =
				{		
					oRs.getString("IdRenglon"),
					oRs.getString("IdFuncionario"),
					oRs.getString("Fecha"),
					oRs.getString("NoCuenta"),
					oRs.getString("NombreInstitucion"),
					oRs.getString("TipoInversion"),
					oRs.getString("Vencimiento"),
					oRs.getString("Saldo")
				};
				
				sRow = s;
				oVm.setVMatrixRow(sRow);
			}
			oRs.close();
			oRs = null;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.GetAll: " + e +
								" SQL:" + sSQL);
		}
		finally
		{
			if (oCnn != null)
				oCnn.Close();
		}		
		return oVm.getNumRows();		
	}

	/**
	 * Paged variant: iIni and iCount go to the stored procedure as the window arguments. The early
	 * return below also skips paging, so asking for a later page after an earlier one returns the
	 * cached first page's count.
	 */
	public int GetAll(int iIdFuncionario, int iIni, int iCount) throws SQLException, IOException
	{
		if (oVm.getNumRows() > 0)
			return oVm.getNumRows();

		ResultSet oRs;
		oRs = null;
		String sSQL	= "";

		try{
			oCnn.Open();	

			// The count runs first, in the same open connection, so iGetAllCount gives the full
			// total while the matrix holds only the requested page.
			sSQL = "sel_Anexo2iv3CountAll " + iIdFuncionario;
		oRs = oCnn.Execute(sSQL);
		if (oRs.next())
			iGetAllCount = oRs.getLong("AllCount");
		oRs.close();
		oRs = null;

			sSQL = "sel_Anexo2iv3GetAll " + iIdFuncionario + ", " + iIni + ", " + iCount;
			oRs = oCnn.Execute(sSQL);
			oVm.setVMatrixNumCols(8);
			String[] sRow;

			while (oRs.next())
			{
				String s[] =
				{		
					oRs.getString("IdRenglon"),
					oRs.getString("IdFuncionario"),
					oRs.getString("Fecha"),
					oRs.getString("NoCuenta"),
					oRs.getString("NombreInstitucion"),
					oRs.getString("TipoInversion"),
					oRs.getString("Vencimiento"),
					oRs.getString("Saldo")
				};
				
				sRow = s;
				oVm.setVMatrixRow(sRow);
			}
			oRs.close();
			oRs = null;

		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.GetAll: " + e +
								" SQL:" + sSQL);
		}
		finally
		{
			if (oCnn != null)
				oCnn.Close();
		}		
		return oVm.getNumRows();
	}



	/**
	 * The six values go in through placeholders, and UltimaCarga is written as 0. Returns true
	 * only if nothing was thrown.
	 */
	public boolean Insert(int iIdFuncionario, String sFecha, String sNoCuenta, String sNombreInstitucion, String sTipoInversion, String sVencimiento, String sSaldo) throws SQLException, IOException
	{
		String sSQL	= "";
		boolean lSuccess = false;
		try
		{
			sSQL = "INSERT INTO Anexo2IV3" +
			"(IdFuncionario, Fecha, NoCuenta, NombreInstitucion, TipoInversion, Vencimiento, Saldo, UltimaCarga) " +
			"VALUES (" +
			iIdFuncionario + ", " +
			"?, " +
			"?, " +
			"?, " +
			"?, " +
			"?, " +
			"?, " +
			"0)";

			oCnn.Open();
			// Argument order after sSQL must match the placeholder order: Fecha, NoCuenta,
			// NombreInstitucion, TipoInversion, Vencimiento, Saldo.
			oCnn.Execute(sSQL, sFecha, sNoCuenta, sNombreInstitucion, sTipoInversion, sVencimiento, sSaldo);
			oCnn.Close();
			lSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.Insert: " + e +
									" SQL:" + sSQL);
		}
		return lSuccess;
	}

	/**
	 * Rewrites every editable column of row iIdRenglon and resets UltimaCarga to 0. Placeholders
	 * are bound in the same order as in Insert.
	 */
	public boolean Update(int iIdRenglon, String sFecha, String sNoCuenta, String sNombreInstitucion, String sTipoInversion, String sVencimiento, String sSaldo) throws SQLException, IOException
	{
		String sSQL	= "";
		boolean lSuccess = false;
		try
		{
			sSQL = "UPDATE Anexo2IV3 SET ";
			sSQL += "Fecha = ?, ";
			sSQL += "NoCuenta = ?, ";
			sSQL += "NombreInstitucion = ?, ";
			sSQL += "TipoInversion = ?, ";
			sSQL += "Vencimiento = ?, ";
			sSQL += "Saldo = ?, ";
			sSQL += "UltimaCarga = 0";
			sSQL += "WHERE IdRenglon = " + iIdRenglon;
			
			oCnn.Open();
			oCnn.Execute(sSQL, sFecha, sNoCuenta, sNombreInstitucion, sTipoInversion, sVencimiento, sSaldo);
			oCnn.Close();
			lSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.Update: " + e +
									" SQL:" + sSQL);
		}
		return lSuccess;
	}

	public boolean Delete(int iIdRenglon) throws SQLException, IOException
	{
		String sSQL	= "";
		boolean lSuccess = false;
		try
		{
			sSQL = "DELETE FROM Anexo2IV3 WHERE IdRenglon = " + iIdRenglon;
			oCnn.Open();
			oCnn.Execute(sSQL);
			oCnn.Close();
			lSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.Delete: " + e +
									" SQL:" + sSQL);
		}
		return lSuccess;
	}

	/**
	 * Removes only rows flagged UltimaCarga = 1. Insert and Update here always write 0, so rows
	 * saved through this class are not removed by Undo.
	 */
	public boolean Undo(int iIdFuncionario) throws SQLException, IOException
	{
		String sSQL	= "";
		boolean lSuccess = false;
		try
		{
			sSQL = "DELETE FROM Anexo2IV3 WHERE IdFuncionario = " + iIdFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute(sSQL);
			oCnn.Close();
			lSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.Undo: " + e +
									" SQL:" + sSQL);
		}
		return lSuccess;
	}

	/**
	 * Unlike Undo, removes every row of the IdFuncionario whatever its UltimaCarga value.
	 */
	public boolean DeleteAll(int iIdFuncionario) throws SQLException, IOException
	{
		String sSQL	= "";
		boolean lSuccess = false;
		try
		{
			sSQL = "DELETE FROM Anexo2IV3 WHERE IdFuncionario = " + iIdFuncionario;
			oCnn.Open();
			oCnn.Execute(sSQL);
			oCnn.Close();
			lSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.DeleteAll: " + e +
									" SQL:" + sSQL);
		}
		return lSuccess;
	}

	/**
	 * Doubles as an existence check. true means a row was found and sObservaciones now holds its
	 * text; false leaves the field untouched.
	 */
	public boolean GetObservaciones(int iIdFuncionario) throws SQLException, IOException
	{
		ResultSet oRs;
		String sSQL	= "";
		oCnn.Open();	
		sSQL =	"SELECT Observaciones FROM Anexo2IV3Observaciones WHERE IdFuncionario = " + iIdFuncionario;
		oRs = oCnn.Execute(sSQL);
		if (oRs.next())
		{
			sObservaciones = oRs.getString("Observaciones");
			oRs.close();
			oRs = null;
			oCnn.Close();
			return true;
		}
		oRs.close();
		oRs = null;
		oCnn.Close();
		return false;
	}

	/**
	 * The parameter shadows the field: after this call the field holds the text read by the
	 * existence check, not the value just saved.
	 */
	public boolean UpdateObservaciones(int iIdFuncionario, String sObservaciones) throws SQLException, IOException
	{
		String sSQL	= "";
		boolean lSuccess = false;
		try
		{
			// The existence check opens and closes the connection on its own before the write
			// below opens it again, so the two steps are separate round trips.
			if (GetObservaciones(iIdFuncionario))
			{
				sSQL = "UPDATE Anexo2IV3Observaciones SET Observaciones = ? " +
						"WHERE IdFuncionario = " + iIdFuncionario;
			}
			else
			{
				sSQL = "INSERT INTO Anexo2IV3Observaciones (IdFuncionario, Observaciones)" +
						" VALUES (" + iIdFuncionario + ", " +
						"?) ";
			}
			oCnn.Open();
			oCnn.Execute(sSQL, sObservaciones);
			oCnn.Close();
			lSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println ("Error en Anexo2IV3.UpdateObservaciones: " + e +
									" SQL:" + sSQL);
		}
		return lSuccess;
	}

	/**
	 * Copies a loaded row into the scalar fields that the no-argument getters return.
	 */
	private void CargaDatos(
	int iIdFuncionario,
	int iIdRenglon,
	String sFecha,
	String sNoCuenta,
	String sNombreInstitucion,
	String sTipoInversion,
	String sVencimiento,
	String sSaldo)	
	{
		this.iIdFuncionario = iIdFuncionario;
		this.iIdRenglon = iIdRenglon;
		this.sFecha = sFecha;
		this.sNoCuenta = sNoCuenta;
		this.sNombreInstitucion = sNombreInstitucion;
		this.sTipoInversion = sTipoInversion;
		this.sVencimiento = sVencimiento;
		this.sSaldo = sSaldo;
	}

	//GENERA HISTORICO// 
	public String setHistory( int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA,  String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha  ){

        // Empty on success; otherwise " - Anexo2IV3.setHistory: " followed by the exception, and
        // the method never rethrows.
        String strMensaje=""; // Variable donde se almacena los errores que se puedan producir en el Metodo.

	try{         
             AnexoEstatus eoAnexoEstatus = new AnexoEstatus();
             ArchivoHistorico ArchivoPublico  = new ArchivoHistorico();
			 ArchivoHistorico ArchivoPrivado  = new ArchivoHistorico();

			 // A double-quote character, used to wrap the onMouseOut handler, whose value itself
			 // contains single quotes.
			 String Quotes = (char) 34 + "";
             String anexoDir = "III.5";
         
			 DecimalFormat df = new DecimalFormat("###,##0.00");

             // Two files with the same name in two directories; every chunk below is written to
             // both, so they stay identical.
             ArchivoPublico.AbreArchivo(sRutaHistoria,"fAnexo2IV3.html");
             ArchivoPrivado.AbreArchivo(sRutaAttach,"fAnexo2IV3.html");

             DetalleAnexo2IV3 DGenerales = new DetalleAnexo2IV3();

             // The status decides the body below: "0" produces the not-applicable notice, and any
             // other value lists the rows.
             eoAnexoEstatus.Get( iIdFuncionario, GetIdAnexo());

             String strEstatus	= eoAnexoEstatus.GetEstatus();          

             hHeaderAnexo Header = new hHeaderAnexo();
             Header.SetHeader( iIdFuncionario,  GetIdAnexo(), anexoDir,  ArchivoPublico, ArchivoPrivado, "\n\t\t\t\t<tr><TD colspan='3' class='TituloParrafo' width='100%'>ANEXO III.5 - DETALLE DE CUENTAS DE INVERSIONES</TD></tr>",iProceso,hsClave,hsNombreUA,hsImagenUG,hsNombreUG,sFuncionarioEntrante,sFuncionarioSaliente,sFecha); 

			String strHTMLTabla = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";

			strHTMLTabla += "\n\t\t<TR align='middle'><td class='TituloMenu'>Fecha</TD><td class='TituloMenu'>Número de Cuenta</TD>"
					+"<td class='TituloMenu'>Nombre de la Institución</TD><td class='TituloMenu'>Tipo de Inversión</TD>"
					+"<td class='TituloMenu'>Vencimiento</TD><td class='TituloMenu'>Saldo</TD></TR>";			
	        					
			ArchivoPublico.Escribe(strHTMLTabla);
			ArchivoPrivado.Escribe(strHTMLTabla);
		
		// A null status from AnexoEstatus would throw here and end in the catch with an error
		// message.
		if(!strEstatus.equals("0")) {

			int 	iRenglon	= 0;
			String  strBgColor	= "";

			String strIdRenglon = "", dataFecha = "", dataNumCuenta = "", dataNombre = "", dataTipoInversion = "", dataVencimiento = "", dataSaldo = "";

				// The first call fills the cache; the second returns the cached row count without
				// a new query, and that count drives the loop.
				GetAll(iIdFuncionario );

				int checkCount = GetAll(iIdFuncionario );
				for(int i=0; i < checkCount ; i++)
					{
						strIdRenglon = (GetIdRenglon( i ) != -1) ? GetIdRenglon( i ) + "" : "0";
						dataFecha = (GetFecha( i) != null ) ? GetFecha( i) : "" ;
						dataNumCuenta = (GetNoCuenta( i) != null ) ? GetNoCuenta( i) : "" ;
						dataNombre = (GetNombreInstitucion( i) != null ) ? GetNombreInstitucion( i) : "" ;
						dataTipoInversion = (GetTipoInversion( i) != null ) ? GetTipoInversion( i) : "" ;
						dataVencimiento = (GetVencimiento( i) != null ) ? GetVencimiento( i) : "" ;
						dataSaldo = (GetSaldo( i) != null ) ? GetSaldo( i) : "" ;
						
						// The pre-increment makes the first row 1, so odd rows get #eeeeee and
						// even rows #ffffff; MouseFuera receives that color to restore it.
						strBgColor = (++iRenglon % 2 == 0) ? "#ffffff" : "#eeeeee";
					strHTMLTabla = "\n\t\t<TR align='left' bgcolor='" + strBgColor + "'" +
							"\n\t\t\tonMouseOver = 'MouseDentro(this);'" +
							"\n\t\t\tonMouseOut  = " + Quotes + 
									  "MouseFuera(this,'" + strBgColor + "');" + 
									  ((char)34) + ">";

						// Text cells go through htmlEscape, so the stored values are printed as
						// text rather than parsed as markup.
						strHTMLTabla += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(dataFecha) + "</a></TD>";//1
						strHTMLTabla += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(dataNumCuenta) + "</a></TD>";//2	
						strHTMLTabla += "\n\t\t\t<TD>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(dataNombre) + "</a></td>";//3
						strHTMLTabla += "\n\t\t\t<td>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(dataTipoInversion) + "</a></td>";//4
						strHTMLTabla += "\n\t\t\t<td>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(dataVencimiento) + "</a></td>";//5
						// Saldo is parsed and formatted with two decimals and thousands grouping:
						// "1234.5" becomes "1,234.50" and an empty value becomes "0.00". A value
						// that does not parse throws and ends the whole report in the catch.
						strHTMLTabla += "\n\t\t\t<td align='right'>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + df.format(new Double((!dataSaldo.equals(""))?dataSaldo:"0")) + "</a>&nbsp;&nbsp;</td>";//6
						strHTMLTabla += "\n\t\t</TR>";
					ArchivoPublico.Escribe(strHTMLTabla);
					ArchivoPrivado.Escribe(strHTMLTabla);
					}
				//TablaFirmas
				strHTMLTabla = "\n\t</TABLE><br><br>";
				strHTMLTabla += "\n\t<TABLE cellPadding='0' cellSpacing='0' width='50%' BORDER='1' BORDERCOLOR='white'>";
				strHTMLTabla += "\n\t\t<TR align='middle'><td class='TituloMenu' colspan='4'>Firmas Registradas</TD></TR>";
				strHTMLTabla += "\n\t\t<TR align='middle'><td class='TituloMenu'>Nombre</TD><td class='TituloMenu'>Cargo</TD></TR>";			
	        					
				ArchivoPublico.Escribe(strHTMLTabla);
				ArchivoPrivado.Escribe(strHTMLTabla);
				
				iRenglon	= 0;
				strBgColor	= "";
				strIdRenglon = ""; 
				String strNombreFirma = ""; 
				String strCargo = "";

				DGenerales.GetAll(iIdFuncionario);
				// The signature row count comes from the second GetAll call, mirroring the pattern
				// used for this class's own rows.
				checkCount = DGenerales.GetAll(iIdFuncionario);
					for(int i=0; i < checkCount ; i++)
					{
						strIdRenglon = (DGenerales.GetIdRenglon( i ) != -1) ? DGenerales.GetIdRenglon( i ) + "" : "0";
						strNombreFirma = (DGenerales.GetNombreFirma( i) != null ) ? DGenerales.GetNombreFirma( i) : "" ;
						strCargo = (DGenerales.GetCargo( i) != null ) ? DGenerales.GetCargo( i) : "" ;
						
						strBgColor = (++iRenglon % 2 == 0) ? "#ffffff" : "#eeeeee";
					strHTMLTabla = "\n\t\t<TR align='left' bgcolor='" + strBgColor + "'" +
							"\n\t\t\tonMouseOver = 'MouseDentro(this);'" +
							"\n\t\t\tonMouseOut  = " + Quotes + 
									  "MouseFuera(this,'" + strBgColor + "');" + 
									  ((char)34) + ">";
					
						strHTMLTabla += "\n\t\t\t<TD width='50%' align='center'>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(strNombreFirma) + "</a></TD>";//1
						strHTMLTabla += "\n\t\t\t<TD width='50%' align='center'>&nbsp;<a onmouseover=" + (char) 34 + "this.style.cursor='hand'" + (char) 34 + " style='cursor:normal'>" + Herramientas.htmlEscape(strCargo) + "</a></TD>";//2	
						strHTMLTabla += "\n\t\t</TR>";
						ArchivoPublico.Escribe(strHTMLTabla);
						ArchivoPrivado.Escribe(strHTMLTabla);
					}

				strHTMLTabla = "\n\t</TABLE>";
				ArchivoPublico.Escribe(strHTMLTabla);
				ArchivoPrivado.Escribe(strHTMLTabla);
			}
      		else{
             		// Written instead of both tables, so a report with status "0" has no accounts
             		// or signature table.
             		strHTMLTabla = "\n\t<TABLE width='100%'>";
             		strHTMLTabla += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
	             	strHTMLTabla += "\n\t</TABLE>";
					ArchivoPublico.Escribe(strHTMLTabla);
					ArchivoPrivado.Escribe(strHTMLTabla);
			}
                // Closing tags for an enclosing cell, row and table and for body and html; they
                // are written on both branches and must match markup written earlier into the same
                // files.
                strHTMLTabla = "\n</td>";
                strHTMLTabla += "\n</tr>";
                strHTMLTabla += "\n</table>";
                strHTMLTabla += "\n</body>";
                strHTMLTabla += "\n</html>";

                ArchivoPublico.Escribe(strHTMLTabla);
                ArchivoPrivado.Escribe(strHTMLTabla);

                // Both files are closed only on the success path; an exception jumps to the catch
                // before reaching this point.
                ArchivoPublico.CierraArchivo();
                ArchivoPrivado.CierraArchivo();        
				ArchivoPublico = null;
				ArchivoPrivado = null;
				eoAnexoEstatus = null;
            }
            catch(Throwable e){
		System.out.println ( "Error en Anexo2IV3.setHistory: " + e );	
		strMensaje = " - Anexo2IV3.setHistory: "+ e;
            }

	return strMensaje;
	}
}
