/*
 * Stores and reads the rows of one annex table (Anexo3XV1) for a given official, and writes them
 * out as an HTML page. The constructor looks up the annex id and name once. Insert, Update and
 * Delete each build a SQL string with quotes doubled, then open the shared connection, run the
 * statement and close it. GetAll loads the official's rows into the VMatrix oVm and caches them,
 * and the positional getters read cells back from that matrix by row index. setHistory combines
 * the annex status, the cached rows and a shared header to write the same HTML to two files.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The no-argument getters and setters only move values in and out of the scalar fields. Insert,
 * Update and Delete take their data as parameters and never read those fields, so setting a field
 * alone changes nothing in the database.
 */
public class Anexo3XV1
{
// Matriz con los renglones consultados.
	private		VMatrix				oVm;
// Datos para la conexión a la base de datos.
	private		ConnectionJDBC		oCnn;
// Identificador del Anexo
	private		int					iIdAnexo;
// Nombre del Anexo.
	private		String				sNombreAnexo;
// Identificador del Renglón.
	private		int					iIdRenglon;
// Identificador del Funcionario.
	private		int					iIdFuncionario;
// Campo 1:
	private		String				sIdentificacion;
// Campo 2:
	private		String				sDiskette;
// Campo 3:
	private		String				sCD;
// Campo 4:
	private		String				sPeriodo;
// Campo 5:
	private		String				sUbicacion;
// Campo 6:
	private		String				sPrograma;

/*****************************************************************************************
	Constructor de la clase.
/*****************************************************************************************/
	public Anexo3XV1(
	)
	throws
		SQLException,
		IOException
	{
		String				sSql			= "";
		ResultSet			oRs				= null;
		
		// Scalar fields start as zero and empty strings, so the no-argument getters return these
		// defaults until a setter runs.
		iIdRenglon				= 0;
		iIdFuncionario			= 0;
		sIdentificacion			= "";
		sDiskette				= "";
		sCD						= "";
		sPeriodo				= "";
		sUbicacion				= "";
		sPrograma				= "";
		
		// oVm starts empty, and GetAll treats an empty matrix as not yet loaded.
		oVm						= new VMatrix();
		oCnn					= new ConnectionJDBC();

		// The connection is opened here and closed in the finally block, so every later method
		// opens it again before use.
		oCnn.Open();
		sSql	=	"SELECT IdAnexo, Clave, Nombre " +
					"FROM Anexo " +
					"WHERE Clave = 'Anexo III.15.1'";
		try
		{
			oRs	= oCnn.Execute( sSql );
		
			// Only the first matching row is read. If no Anexo has this Clave, iIdAnexo stays 0
			// and sNombreAnexo stays null.
			if( oRs.next() )
			{
				iIdAnexo		= oRs.getInt( "IdAnexo");
				sNombreAnexo	= oRs.getString( "Nombre" );
			}

			oRs.close();
			oRs = null;
		}
		catch( Throwable e )
		{
			// Any failure is printed with the SQL rather than thrown, so a constructed object may
			// still hold the defaults above.
			System.out.println( "Error en oAnexo3XV1.init: " + e + " SQL:" + sSql );
		}
		finally
		{
			if( oCnn != null )
			{ oCnn.Close(); }
		}
	}

/*****************************************************************************************
	Duplica las comillas simples para usar el valor dentro de una literal SQL.
/*****************************************************************************************/
	private  static String EscapaSql
	(
		String			sValor
	)
	{ return sValor == null ? null : sValor.replace( "'", "''" ); }

/*****************************************************************************************
	INSERT
/*****************************************************************************************/
	public  boolean Insert
	(
		int				pIdFuncionario,
		String			pIdentificacion,
		String			pDiskette,
		String			pCD,
		String			pPeriodo,
		String			pUbicacion,
		String			pPrograma
	)
	throws
		SQLException,
		IOException
	{
		String			sSql	= "";
		
		try
		{
			sSql	= "INSERT INTO Anexo3XV1(IdFuncionario, Identificacion, Diskette, CD, Periodo, Ubicacion, Programa) ";
			// IdFuncionario is an int and goes in unquoted. Every text value below is wrapped in
			// single quotes after EscapaSql doubles any quote inside it, so it's becomes 'it''s'.
			sSql	= sSql + "VALUES (" + pIdFuncionario + ", ";

			sSql	= sSql + "'" + EscapaSql( pIdentificacion ) + "', ";
			sSql	= sSql + "'" + EscapaSql( pDiskette ) + "', ";
			sSql	= sSql + "'" + EscapaSql( pCD ) + "', ";
			sSql	= sSql + "'" + EscapaSql( pPeriodo ) + "', ";
			sSql	= sSql + "'" + EscapaSql( pUbicacion ) + "', ";
			sSql	= sSql + "'" + EscapaSql( pPrograma ) + "')";
			
			// Open, Execute and Close run in this order on each call. The result of Execute is not
			// checked, so true means only that nothing was thrown.
			oCnn.Open();
			oCnn.Execute( sSql );
			oCnn.Close();

			return true;
		}
		catch( Throwable e )
		{
			// Every Throwable, from building the string or from the database, is reported as
			// false, and the printed text includes the SQL for tracing.
			System.out.println( "Error en oAnexo3XV1.Insert: " + e + " SQL: " + sSql );
			return false;
		}
	}

/*****************************************************************************************
	UPDATE
/*****************************************************************************************/
	public  boolean Update
	(
		int				pIdRenglon,
		int				pIdFuncionario,
		String			pIdentificacion,
		String			pDiskette,
		String			pCD,
		String			pPeriodo,
		String			pUbicacion,
		String			pPrograma
	)
	throws
		SQLException,
		IOException
	{
		String			sSql	= "";
		
		try
		{
			sSql	= "UPDATE Anexo3XV1 SET ";
			sSql	= sSql + "IdFuncionario \t \t= " + pIdFuncionario + ", ";
			sSql	= sSql + "Identificacion\t\t= '" + EscapaSql( pIdentificacion ) + "', ";
			sSql	= sSql + "Diskette\t\t\t= '" + EscapaSql( pDiskette ) + "', ";
			sSql	= sSql + "CD\t\t\t\t\t= '" + EscapaSql( pCD ) + "', ";
			sSql	= sSql + "Periodo\t\t\t= '" + EscapaSql( pPeriodo ) + "', ";
			sSql	= sSql + "Ubicacion\t\t\t= '" + EscapaSql( pUbicacion ) + "', ";
			sSql	= sSql + "Programa\t\t\t= '" + EscapaSql( pPrograma ) + "' ";
			// Only rows whose key IdAnexo3XV1 equals pIdRenglon change, and IdFuncionario is
			// rewritten along with the other columns. The tabs inside the string are just
			// whitespace in the SQL text.
			sSql	= sSql + "WHERE IdAnexo3XV1 \t= " + pIdRenglon;
			
			oCnn.Open();
			oCnn.Execute( sSql );
			oCnn.Close();

			return true;
		}
		catch( Throwable e )
		{
			System.out.println( "Error en Anexo3XV1.Update: " + e + " SQL: " + sSql );
			return false;
		}
	}

/*****************************************************************************************
	DELETE
/*****************************************************************************************/
	public  boolean Delete
	(
		int				pIdRenglon
	)
	throws
		SQLException,
		IOException
	{
		String			sSql	= "";
		
		try
		{
			// Success is reported whenever no exception occurs, including when no row has this
			// key.
			sSql	= "DELETE FROM Anexo3XV1 " +
						"WHERE IdAnexo3XV1 = " + pIdRenglon;
			oCnn.Open();
			oCnn.Execute( sSql );
			oCnn.Close();

			return true;
		}
		catch( Throwable e )
		{
			System.out.println( "Error en Anexo3XV1.Delete: " + e + " SQL: " + sSql );
			return false;
		}
	}

/*****************************************************************************************
	GetAll
/*****************************************************************************************/
	public  int GetAll
	(
		int				pIdFuncionario
	)
	throws
		SQLException,
		IOException
	{
		ResultSet		rs				= null;
		String			sSql			= "";
		String			saTabla[]		= null;

		// Rows are loaded once per object. When oVm already holds rows, the cached count is
		// returned with no query and without checking pIdFuncionario, so one object serves one
		// official.
		if( oVm.getNumRows() > 0)
		{
			return oVm.getNumRows();
		}
		else
		{
			oCnn.Open();
			
			// Sorting by Identificacion, then Periodo, then Ubicacion fixes the row positions that
			// GetPos and the positional getters rely on.
			sSql	=	"SELECT IdAnexo3XV1, IdFuncionario, Identificacion, Diskette, CD, Periodo, Ubicacion, Programa " +
						"FROM Anexo3XV1 " +
						"WHERE IdFuncionario = " + pIdFuncionario + " " +
						"ORDER BY  Identificacion, Periodo, Ubicacion ";
			
			try
			{
				rs	= oCnn.Execute( sSql );
				
				// Eight columns match the eight values set per row below and the column indexes 0
				// to 7 used by the positional getters.
				oVm.setVMatrixNumCols( 8 );
				
				while( rs.next() )
				{
					saTabla		=	new String[8];
					
					// Every value is read as a string, including the numeric ids, which is why
					// GetIdRenglon and GetIdFuncionario parse them back with Integer.parseInt.
					saTabla[0]	= rs.getString("IdAnexo3XV1");
					saTabla[1]	= rs.getString("IdFuncionario");
					saTabla[2]	= rs.getString("Identificacion");
					saTabla[3]	= rs.getString("Diskette");
					saTabla[4]	= rs.getString("CD");
					saTabla[5]	= rs.getString("Periodo");
					saTabla[6]	= rs.getString("Ubicacion");
					saTabla[7]	= rs.getString("Programa");
			
					oVm.setVMatrixRow( saTabla );
				}
				
				rs.close();
				rs = null;
			}
			catch( Throwable e )
			{
				// On a failure partway through, the matrix keeps the rows added before it, and
				// that partial count is returned below.
				System.out.println( "Error en oAnexo3XV1.GetAll: " + e + " SQL: " + sSql );
			}
			finally
			{
				if( oCnn != null )
				{ oCnn.Close(); }
			}
		}
		// Returns 0 when the official has no rows, and because an empty matrix is not treated as
		// cached, the next call queries again.
		return oVm.getNumRows();
	}

/*****************************************************************************************
	GetNombreAnexo
/*****************************************************************************************/
	public  String GetNombreAnexo()
	{ return sNombreAnexo; }

/*****************************************************************************************
	GetIdAnexo
/*****************************************************************************************/
	public  int GetIdAnexo()
	{ return iIdAnexo; }

/*****************************************************************************************
	GetIdRenglon
/*****************************************************************************************/
	public  int GetIdRenglon()
	{ return iIdRenglon; }

	/**
	 * The accessors read getVMatrixAll() as a vector of columns: elementAt(0) is the IdAnexo3XV1
	 * column and iPos picks the row. iPos must be below the count from GetAll, or elementAt
	 * throws.
	 */
	public  int GetIdRenglon
	(
		int		iPos
	)
	{ return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt( 0 )).elementAt( iPos ) ); }

/*****************************************************************************************
	GetIdFuncionario
/*****************************************************************************************/
	public  int GetIdFuncionario()
	{ return iIdFuncionario; }

	/**
	 * Same layout, using column 1, and the stored text is parsed back to an int.
	 */
	public  int GetIdFuncionario
	(
		int		iPos
	)
	{ return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt( 1 )).elementAt( iPos ) ); }

/*****************************************************************************************
	GetIdentificacion
/*****************************************************************************************/
	public  String GetIdentificacion()
	{ return sIdentificacion; }

	/**
	 * Column 2. The cell can be null when the database value is null, and setHistory replaces that
	 * with an empty string.
	 */
	public  String GetIdentificacion
	(
		int		iPos
	)
	{ return (String)((Vector)oVm.getVMatrixAll().elementAt( 2 )).elementAt( iPos ); }

/*****************************************************************************************
	GetDiskette
/*****************************************************************************************/
	public  String GetDiskette()
	{ return sDiskette; }

	/**
	 * Column 3, which setHistory prints as SI only when it is exactly "1".
	 */
	public  String GetDiskette
	(
		int		iPos
	)
	{ return (String)((Vector)oVm.getVMatrixAll().elementAt( 3 )).elementAt( iPos ); }

/*****************************************************************************************
	GetCD
/*****************************************************************************************/
	public  String GetCD()
	{ return sCD; }

	/**
	 * Column 4, read and printed the same way as the Diskette column.
	 */
	public  String GetCD
	(
		int		iPos
	)
	{ return (String)((Vector)oVm.getVMatrixAll().elementAt( 4 )).elementAt( iPos ); }

/*****************************************************************************************
	GetPeriodo
/*****************************************************************************************/
	public  String GetPeriodo()
	{ return sPeriodo; }

	/**
	 * Column 5, returned as stored text with no parsing.
	 */
	public  String GetPeriodo
	(
		int		iPos
	)
	{ return (String)((Vector)oVm.getVMatrixAll().elementAt( 5 )).elementAt( iPos ); }

/*****************************************************************************************
	GetUbicacion
/*****************************************************************************************/
	public  String GetUbicacion()
	{ return sUbicacion; }

	/**
	 * Column 6, returned as stored text.
	 */
	public  String GetUbicacion
	(
		int		iPos
	)
	{ return (String)((Vector)oVm.getVMatrixAll().elementAt( 6 )).elementAt( iPos ); }

/*****************************************************************************************
	GetPrograma
/*****************************************************************************************/
	public  String GetPrograma()
	{ return sPrograma; }

	/**
	 * Column 7, the last of the eight columns set in GetAll.
	 */
	public  String GetPrograma
	(
		int		iPos
	)
	{ return (String)((Vector)oVm.getVMatrixAll().elementAt( 7 )).elementAt( iPos ); }

/*****************************************************************************************
	GetPos
/*****************************************************************************************/
	public  int GetPos
	(
		int			pIdFuncionario,
		int			pIdRenglon
	)
	throws
		SQLException,
		IOException
	{
		// Loads the rows if the matrix is empty; if it already holds rows, those are searched as
		// they are.
		GetAll( pIdFuncionario );

		// Searches the key column for the id as text, so the result is a row position for the
		// positional getters, or -1 when absent. With keys "7", "12" and "30" loaded, GetPos(f,
		// 12) returns 1.
		return ((Vector)oVm.getVMatrixAll().elementAt( 0 )).indexOf( pIdRenglon + "", 0 );
	}

/*****************************************************************************************
	SetIdRenglon
/*****************************************************************************************/
	public  void SetIdRenglon
	(
		int		iDATA
	)
	{ iIdRenglon	= iDATA; }

/*****************************************************************************************
	SetIdFuncionario
/*****************************************************************************************/
	public  void SetIdFuncionario
	(
		int		iDATA
	)
	{ iIdFuncionario	= iDATA; }

/*****************************************************************************************
	SetIdentificacion
/*****************************************************************************************/
	public  void SetIdentificacion
	(
		String		sDATA
	)
	{ sIdentificacion	= sDATA; }

/*****************************************************************************************
	SetDiskette
/*****************************************************************************************/
	public  void SetDiskette
	(
		String		sDATA
	)
	{ sDiskette			= sDATA; }

/*****************************************************************************************
	SetCD
/*****************************************************************************************/
	public  void SetCD
	(
		String		sDATA
	)
	{ sCD				= sDATA; }

/*****************************************************************************************
	SetPeriodo
/*****************************************************************************************/
	public  void SetPeriodo
	(
		String		iDATA
	)
	{ sPeriodo	= iDATA; }

/*****************************************************************************************
	SetUbicacion
/*****************************************************************************************/
	public  void SetUbicacion
	(
		String		sDATA
	)
	{ sUbicacion		= sDATA; }

/*****************************************************************************************
	SetPrograma
/*****************************************************************************************/
	public  void SetPrograma
	(
		String		sDATA
	)
	{ sPrograma			= sDATA; }
	

//###################################################################################
  public String setHistory( int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha ) {
		// sError stays empty on success, so an empty return means the page was written without an
		// exception.
		String sArchivo = "";
		String sError = "";
		
		try {
			AnexoEstatus     oAnexoEstatus    = new AnexoEstatus();
			// Two writers get identical text throughout: one under sRutaHistoria and one under
			// sRutaAttach, both named fAnexo3XV1.html.
			ArchivoHistorico oArchivo  = new ArchivoHistorico();
			ArchivoHistorico oArchivowa  = new ArchivoHistorico();
			// c is the double-quote character (code 34). It wraps attribute values that already
			// contain single quotes.
			char             c               = 34;
			String           sSalto          = "";
			String           sAnexo           = "";
			int              iIdAnexo         = 0;
			String           sEstatus        = "";
			String           sAux       = "";


			oArchivo.AbreArchivo( sRutaHistoria, "fAnexo3XV1.html" );
			oArchivowa.AbreArchivo( sRutaAttach, "fAnexo3XV1.html" );


			sAnexo        = "III.15.1";
			iIdAnexo      = GetIdAnexo();
			// The status read here decides below whether rows are listed or a not-applicable
			// notice is written.
			oAnexoEstatus.Get( iIdFuncionario, iIdAnexo);
			sEstatus     = oAnexoEstatus.GetEstatus();

			sAux ="\n\t\t\t\t<tr>"+
					"<td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO III.15.1 - RELACIÓN DE RESPALDO DE ARCHIVOS Y CARPETAS EN DISKETTES O CD's&nbsp;&nbsp;</td>"+
			        "</tr>"; 

			hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();
			// SetHeader receives both files and the title row in sAux, so it must run before the
			// column headings are written.
			ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha ) ; 

			// The heading row opens a table that is not closed here. Each branch below writes the
			// closing tag itself.
			sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sArchivo = sArchivo + "\n\t\t<TR align='middle'>";
			sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Identificación del Archivo</TD>";
			sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Diskette</TD>";
			sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>C.D.</TD>";
			sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Período Comprendido</TD>";
			sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Ubicación</TD>";
			sArchivo = sArchivo + "\n\t\t\t<td class='TituloMenu'>Programa</TD>";
			sArchivo = sArchivo + "\n\t\t</TR>";
			oArchivo.Escribe( sArchivo );
			oArchivowa.Escribe( sArchivo );

			// Any status text other than "0" lists the rows.
			if ( !sEstatus.equals( "0" ) )
			{
				int    intContador = 0;
				String sBackColor = "";
				
				GetAll( iIdFuncionario );
				// The first GetAll call loads the rows. The loop bound calls GetAll on each pass,
				// but it then returns the cached count, so no query repeats.
				for( int i1 = 0; i1 < GetAll( iIdFuncionario ); i1++ )
				{
					int    iIdRenglon = GetIdRenglon( i1 ) != -1 ?  GetIdRenglon( i1 ): 0;

					// Null cells become empty strings so the equals checks below always have a
					// string to compare.
					String sIdentificacion = GetIdentificacion( i1 ) != null ? GetIdentificacion( i1 ) + "": "";
					String sDiskette = GetDiskette( i1 ) != null ?GetDiskette( i1 ) : "";
					String sCD = GetCD( i1 ) != null ? GetCD( i1 ) : "";
					String sPeriodo = GetPeriodo( i1 ) != null ? GetPeriodo( i1 ) : "";
					String sUbicacion = GetUbicacion( i1 ) != null ? GetUbicacion( i1 ) : "";
					String sPrograma = GetPrograma( i1 ) != null ? GetPrograma( i1 ) : "";

					++intContador;

					// Rows alternate by counter parity: the first row (1) gets #eeeeee, the second
					// (2) gets #ffffff, and so on.
					if( ( intContador % 2 ) == 0 )
					// Color intenso.
					{ sBackColor = "#ffffff"; }
					else
					// Color oscuro.
					{ sBackColor = "#eeeeee"; }

					sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor + "'";
					sArchivo = sArchivo + "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					// onMouseOut passes the row's own color to MouseFuera. It is wrapped in double
					// quotes because the argument uses single quotes.
					sArchivo = sArchivo + "\n\t\t\tonMouseOut  = " + c + "MouseFuera(this,'" + sBackColor + "');" + c + ">";
					// Free-text cells go through Herramientas.htmlEscape before being written,
					// while the Diskette and CD cells are fixed SI or NO text.
					sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape( sIdentificacion ) + "</a></TD>";//Identificación del Archivo
					sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>";
					// Only the exact string "1" prints SI; an empty string, "0" or any other value
					// prints NO.
					sArchivo = sArchivo + ( sDiskette.equals( "1" ) ? "SI</a></TD>" : "NO</a></TD>" );
					sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>";
					sArchivo = sArchivo + ( sCD.equals("1") ? "SI</a></TD>" : "NO</a></TD>" );
					sArchivo = sArchivo + "\n\t\t\t<TD>&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape( sPeriodo ) + "</a></TD>";//Período Comprendido
					sArchivo = sArchivo + "\n\t\t\t<TD >&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape( sUbicacion ) + "</a></TD>";//Ubicación
					sArchivo = sArchivo + "\n\t\t\t<TD >&nbsp;<a onmouseover=" + c + "this.style.cursor='hand'" + c + " style='cursor:normal'>" + Herramientas.htmlEscape( sPrograma ) + "</a></TD>";//Programa
					sArchivo = sArchivo + "\n\t\t</TR>";
				oArchivo.Escribe( sArchivo );   
				oArchivowa.Escribe( sArchivo );
				}

				// Closes the heading table after the last data row, or right after the headings
				// when the official has no rows.
				sArchivo = "\n\t</TABLE>";
				oArchivo.Escribe( sArchivo );
				oArchivowa.Escribe( sArchivo );
			}
		    //Si el Anexo No Aplica
			else
			{
				// The heading table is closed first, and the notice goes in a table of its own.
				sArchivo = "\n\t</TABLE>";

				sArchivo = sArchivo + "\n\t<TABLE width='100%'>";
				sArchivo = sArchivo + "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sArchivo = sArchivo + "\n\t</TABLE>";
                oArchivo.Escribe( sArchivo );
				oArchivowa.Escribe( sArchivo );
			}
			
			// Both branches end here with the same closing tags, written to both files before they
			// are closed.
			sArchivo = "\n</td>";
			sArchivo = sArchivo + "\n</tr>";
			sArchivo = sArchivo + "\n</table>";
			sArchivo = sArchivo + "\n</body>";
			sArchivo = sArchivo + "\n</html>";
			oArchivo.Escribe( sArchivo );
			oArchivowa.Escribe( sArchivo );
			
			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();
			oAnexoEstatus       = null;
			oArchivo     = null;
			oArchivowa = null;
		}
		catch( Throwable e )
		{
			// The error is both printed and returned, so callers can detect failure by a non-empty
			// result.
			System.out.println( "Error en Anexo3XV1.setHistory: " + e );
			sError = "Anexo3XV1.setHistory: " + e;
		}
		return sError;
	}
//	######################################################################################
}
