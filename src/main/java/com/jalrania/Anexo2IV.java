/*
 * Reads and writes the Anexo2IV rows of a functionary (institution, account, investment type,
 * balance, expiry date) and renders them as an HTML annex page. The constructor resolves the annex
 * id and name from the Anexo table. Get loads one row into the scalar fields through CargaDatos.
 * Both GetAll overloads fill the shared seven-column vmFuncionario matrix, which the positional
 * getters read by column index. Each method opens the shared oCnn, runs its statements and closes
 * it again, and setHistory loads the list with GetAll and writes the same table to a history file
 * and a public file.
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

/**
 * Instances keep state between calls: the matrix cache and the scalar fields persist, and nothing
 * here clears the cache, so listing another functionary needs a fresh instance.
 */
public class Anexo2IV
{


	//Definicion de todos los Atributos del objeto 
	private int iIdAnexo = 0 ;
	/**
	 * Filled by the constructor; it stays empty and iIdAnexo stays 0 if no Anexo row has the
	 * clave.
	 */
	private String sNombreAnexo = "";
	private int iIdFuncionario = 0 ;
	private int iIdRenglon = 0 ;
	private String sNombreInstitucion = "";
	private String sNoCuenta = "";
	private String sTipoInversion = "";
	private String sSaldo = "";
	private String sFechaVencimiento = "";
	/**
	 * Column-oriented cache of list rows, all held as strings: column 0 IdRenglon, 1
	 * IdFuncionario, 2 NombreInstitucion, 3 NoCuenta, 4 TipoInversion, 5 Saldo, 6
	 * FechaVencimiento. Once it holds a row, neither GetAll overload queries again.
	 */
	private VMatrix vmFuncionario;
	/**
	 * Total reported by sel_Anexo2ivCountAll; only the three-argument GetAll sets it, so it stays
	 * 0 after the other overload and is independent of how many rows a page returned.
	 */
	private long iGetAllCount;
	/**
	 * Shared by every method; each one opens it before its statements and closes it afterwards.
	 */
	private ConnectionJDBC oCnn = new ConnectionJDBC();


	//Procedimiento constructor
	public Anexo2IV() throws SQLException, java.io.IOException
	{
		//Inicializar Variables
		vmFuncionario = new VMatrix();
		iGetAllCount = 0;

		// obtener el idAnexo con la clave
		oCnn.Open();
		String sQuery = null ;
		sQuery = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo II.4'";

		try {
			ResultSet oRs = oCnn.Execute(sQuery);

			// Only the first matching row is used; without a match, setHistory later passes id 0
			// to AnexoEstatus and the header.
			if(oRs.next())
			{
				this.iIdAnexo = oRs.getInt("IdAnexo");
				this.sNombreAnexo = oRs.getString("Nombre");
			}
				
			oRs.close();
			oRs = null;
			
		} catch( Throwable error ) {
			System.out.println("Error en oAnexo2IV.init: " + error + " SQL:" + sQuery );
		} finally {
			if( oCnn != null ) {
				oCnn.Close();
			}
		}
	}
	

	// Funciones Get y Set para los atributos de la clase
	public int GetIdAnexo() { return iIdAnexo; }

	public String GetNombreAnexo() { return sNombreAnexo; }
	
	public long GetAllCount(){ return iGetAllCount; }
	
	public void SetIdRenglon( int iIdRenglon ) { this.iIdRenglon = iIdRenglon ; }

	public int GetIdRenglon() { return iIdRenglon; }

	public int GetIdRenglon( int pos )	{
		int ret = -1;
		try
		{
			try
			{
				// The cell text is parsed back to int, e.g. "42" gives 42; a null cell becomes the
				// text "null", fails to parse and leaves -1.
				ret = Integer.parseInt( ((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 0 )).elementAt( pos ) + "" );
			}
			catch ( Throwable er)
			{
				// The message rereads the same cell, so an out-of-range pos throws again here and
				// the empty outer catch absorbs it; every failure path returns -1.
				System.out.println( "oFuncionario.GetIdTipo: No se ejecutó con exito " + er + " Pos:" + pos + " [data]:" + ((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 0 )).elementAt( pos ) );
			}
		}
		catch ( Throwable exc )
		{
		}
		return ret;
	}

	public void SetIdFuncionario( int iIdFuncionario ) { this.iIdFuncionario = iIdFuncionario ; }
	
	public int GetIdFuncionario() { return iIdFuncionario ; }

   public int GetIdFuncionario( int pos ) 
	{
		int ret = -1;
		try
		{
			try
			{
				// Same scheme as GetIdRenglon(pos) but on column 1; -1 means a bad position or a
				// non-numeric value.
				ret = Integer.parseInt( ((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 1 )).elementAt( pos ) + "" );
			}
			catch( Throwable er )
			{
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + er + " Pos:" + pos + " [data]:" + ((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 1 )).elementAt( pos ) ); 
			}
		}
		catch( Throwable exc )
      {
      }
		return ret;
   }
	
	public void SetNombreInstitucion( String sNombreInstitucion ) {
		this.sNombreInstitucion = sNombreInstitucion ;
	}
	
	public String GetNombreInstitucion() { return sNombreInstitucion ; }

   public String GetNombreInstitucion( int pos ) 
	{
		// Unlike the numeric getters, the text getters have no catch: a pos outside the loaded
		// rows throws from Vector.elementAt, and a SQL NULL comes back as null. Keep pos below the
		// count GetAll returned.
		return (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 2 )).elementAt( pos );
   }

	public void SetNoCuenta( String sNoCuenta ) 
	{
		this.sNoCuenta = sNoCuenta ;
	}
   
	public String GetNoCuenta() { return sNoCuenta ; }

   public String GetNoCuenta( int pos )
	{
		// Column 3, returned exactly as the result set supplied it.
		return (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 3 )).elementAt( pos );
   }

	public void SetTipoInversion( String sTipoInversion ) {
		this.sTipoInversion = sTipoInversion ;
	}
	
	public String GetTipoInversion() { return sTipoInversion ; }
   
	public String GetTipoInversion( int pos )
	{
		return (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 4 )).elementAt( pos );
	}
	
	public void SetSaldo( String sSaldo ) {
		this.sSaldo = sSaldo ;
	}

	public String GetSaldo() { return sSaldo ; }
   
	public String GetSaldo( int pos )
	{
		// Saldo is kept as text here; setHistory parses it into a Double only when formatting.
		return (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 5 )).elementAt( pos );
	}

	public void SetFechaVencimiento( String sFechaVencimiento ) {
		this.sFechaVencimiento = sFechaVencimiento ;
	}

	public String GetFechaVencimiento() { return sFechaVencimiento ; }
   
	public String GetFechaVencimiento( int pos )
	{
		// Column 6, returned as text with no date parsing.
		return (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 6 )).elementAt( pos );
	}
	
      //
   // metodos publicos de la clase
	
	public boolean Get( int idRenglon ) throws java.sql.SQLException, java.io.IOException
	{
		oCnn.Open();
		String sQuery = null ;
sQuery = "SELECT  IdRenglon, IdFuncionario, NombreInstitucion, NoCuenta, TipoInversion, Saldo, FechaVencimiento FROM Anexo2IV WHERE IdRenglon = " + idRenglon ;
		ResultSet oRs = oCnn.Execute(sQuery);
		
		// On a hit the scalar fields are overwritten through CargaDatos and true is returned; on a
		// miss the fields keep their previous values and false is returned.
		if( oRs.next() ) {   
			CargaDatos
			(oRs.getInt("IdRenglon"),oRs.getInt("IdFuncionario"),oRs.getString("NombreInstitucion"),oRs.getString("NoCuenta"),oRs.getString("TipoInversion"),oRs.getString("Saldo"),oRs.getString("FechaVencimiento")
			);
			oRs.close(); oRs = null;
			oCnn.Close();
			return true;
		}
		oRs.close(); oRs = null;
		oCnn.Close();
		return false;
	}
	
	public int GetAll( int idFuncionario, int inicio, int cantidad ) throws java.sql.SQLException, java.io.IOException
   {
		First:{
			// Cache check: if rows are already loaded, their count is returned without touching
			// the database, whatever idFuncionario, inicio and cantidad are passed.
			if( this.vmFuncionario.getNumRows() > 0 )
            break First;
         this.oCnn.Open();
			String sQuery = null ;
			// The count procedure gets only the functionary id, so AllCount is the total
			// regardless of the page requested.
			sQuery = "sel_Anexo2ivCountAll " + idFuncionario;

			try {
				ResultSet oRs = this.oCnn.Execute( sQuery );
				if( oRs.next() ) {
					this.iGetAllCount = oRs.getLong( "AllCount" );
				}

				oRs.close();
				oRs = null;

				// The second call fetches one page, passing inicio and cantidad straight to the
				// procedure.
				sQuery = "sel_Anexo2ivGetAll " + idFuncionario + ", " + inicio + ", " + cantidad;
				oRs = this.oCnn.Execute( sQuery );
				String datos[];
				// The column count is fixed at 7 before rows are added, in the order the
				// positional getters read.
				this.vmFuncionario.setVMatrixNumCols( 7 );
				while( oRs.next() )
				{
					datos = new String[] {
						oRs.getString( "IdRenglon" ),
						oRs.getString( "IdFuncionario" ),
						oRs.getString( "NombreInstitucion" ),
						oRs.getString( "NoCuenta" ),
						oRs.getString( "TipoInversion" ),
						oRs.getString( "Saldo" ),
						oRs.getString( "FechaVencimiento" )
					};
					this.vmFuncionario.setVMatrixRow( datos );
				}
				oRs.close();
				oRs = null;
			}
			catch( Throwable error )
			{
				// Errors are printed and swallowed; rows added before the failure stay cached and
				// are counted.
				System.out.println( "Error en Funcionario.GetAll: " + error + " SQL:" + sQuery );
			}
			finally
			{
				if( this.oCnn != null )
					this.oCnn.Close();
			}
      }
      // The cached row count may be smaller than iGetAllCount when only a page was loaded.
      return this.vmFuncionario.getNumRows();
   }

	
	public int GetAll( int idAnexo ) throws java.sql.SQLException, java.io.IOException
   {
		First:{
         // This overload shares the cache with the paged one: if that one ran first, its page is
         // returned here instead of the full list.
         if( vmFuncionario.getNumRows() > 0 ) break First;
         oCnn.Open();
         String sQuery = null ;
// setHistory passes IdFuncionario to this argument, and GetPos passes its own idAnexo.
sQuery = "sel_Anexo2ivGetAll_SP " + idAnexo;
         
			try {
            ResultSet oRs = oCnn.Execute( sQuery );
            String[] datos;
            vmFuncionario.setVMatrixNumCols(7);
            while( oRs.next() ) {
					datos = new String [] { oRs.getString("IdRenglon")
					,oRs.getString("IdFuncionario")
					,oRs.getString("NombreInstitucion")
					,oRs.getString("NoCuenta")
					,oRs.getString("TipoInversion")
					,oRs.getString("Saldo")
					,oRs.getString("FechaVencimiento")
	            };
					vmFuncionario.setVMatrixRow( datos );
				}
            oRs.close();
            oRs = null;
			} catch( Throwable error ) {
				System.out.println("Error en Funcionario.GetAll: " + error + " SQL:" + sQuery );
			} finally {
				if( oCnn != null ) {
					oCnn.Close();
				}
			}
      }
      return vmFuncionario.getNumRows();
   }

	public int GetPos( int idAnexo, int idRenglon ) throws java.sql.SQLException, java.io.IOException
   {
		// Loads or reuses the list first, because the search runs on the cache.
		GetAll( idAnexo );
		// Searches column 0 for the id as text, e.g. idRenglon 15 looks for "15", and returns that
		// row position or -1.
		return ((Vector)this.vmFuncionario.getVMatrixAll().elementAt( 0 )).indexOf( "" + idRenglon, 0 );
   }
	
	public boolean Insert( int _IdFuncionario, String _NombreInstitucion, String _NoCuenta, String _TipoInversion, String _Saldo, String _FechaVencimiento ) throws java.sql.SQLException, java.io.IOException
   {
		// New rows are stored with UltimaCarga = 0, so they are not among the UltimaCarga = 1 rows
		// that Undo deletes.
		String sQuery = "INSERT INTO Anexo2IV(IdFuncionario, NombreInstitucion, NoCuenta, TipoInversion, Saldo, FechaVencimiento, UltimaCarga) " +
			"VALUES (" + _IdFuncionario + ", " ;
			// Each text value goes through Escapa before being wrapped in single quotes; the
			// functionary id is an int and is appended as is.
			sQuery += "'" + Escapa( _NombreInstitucion ) + "', " ;
			sQuery += "'" + Escapa( _NoCuenta ) + "', " ;
			sQuery += "'" + Escapa( _TipoInversion ) + "', " ;
			sQuery += "'" + Escapa( _Saldo ) + "', " ;
			sQuery += "'" + Escapa( _FechaVencimiento ) + "', " ;
			sQuery += "0)";

		oCnn.Open();
		oCnn.Execute( sQuery );
		oCnn.Close();
	   // True is returned whenever Execute does not throw; affected rows are not checked.
	   return true;
	}
	

	public boolean Update( int pos, String _NombreInstitucion, String _NoCuenta, String _TipoInversion, String _Saldo, String _FechaVencimiento ) throws java.sql.SQLException, java.io.IOException
   {
		try
      {
			String sQuery = "UPDATE Anexo2IV SET " ;
			sQuery += "NombreInstitucion = '" + Escapa( _NombreInstitucion ) + "', " ;
			sQuery += "NoCuenta = '" + Escapa( _NoCuenta ) + "', " ;
			sQuery += "TipoInversion = '" + Escapa( _TipoInversion ) + "', " ;
			sQuery += "Saldo = '" + Escapa( _Saldo ) + "', " ;
			sQuery += "FechaVencimiento = '" + Escapa( _FechaVencimiento ) + "', " ;
			// Resets the flag to 0 as Insert does, so an edited row is likewise outside what Undo
			// removes.
			sQuery += "UltimaCarga = 0" ;
			// pos is used as the IdRenglon key, not a matrix position; GetIdRenglon(pos) converts
			// a listed position into that key.
			sQuery += " WHERE IdRenglon = " + pos;

			oCnn.Open();
			oCnn.Execute( sQuery );
			oCnn.Close();
			return true;
      } catch( Throwable error ) {
			// Any error yields false, with only a fixed message printed.
			System.out.println("Error en Anexo2IV.Update: ");
		}
		return false;
   }
	

	public boolean Delete( int pos ) throws java.sql.SQLException, java.io.IOException
   {
		// pos is again an IdRenglon value, and true is returned even when no row matched.
		String sQuery = "DELETE FROM Anexo2IV WHERE IdRenglon = " + pos;

		oCnn.Open();
		oCnn.Execute( sQuery );
		oCnn.Close();
		return true;
   }
	

	public boolean Undo( int _IdFuncionario ) throws java.sql.SQLException, java.io.IOException
	{
		String sQuery ="";
		try
		{
			// Deletes only this functionary's rows flagged UltimaCarga = 1; errors return false
			// instead of propagating, unlike Delete.
			sQuery = "DELETE FROM Anexo2IV WHERE IdFuncionario = " + _IdFuncionario + " AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute( sQuery );
			oCnn.Close();
			return true;
		}
		catch (Throwable e) {
			System.out.println("Error en Anexo2IV.Undo: " + e + " SQL:" + sQuery );
		}
		return false;
	}
	
	public boolean DeleteAll( int pos ) throws java.sql.SQLException, java.io.IOException
	{
		String sQuery ="";
		try
		{
			// Here pos is an IdFuncionario: every row of that functionary is deleted whatever its
			// UltimaCarga flag.
			sQuery = "DELETE FROM Anexo2IV WHERE IdFuncionario = " + pos;
			oCnn.Open();
			oCnn.Execute( sQuery );
			oCnn.Close();
			return true;
		}
		catch (Throwable e) {
			System.out.println("Error en Anexo2IV.DeleteAll: " + e + " SQL:" + sQuery );
		}
		return false;
	}
	
	//
   // metodos privados de la clase
	private void CargaDatos( int _IdRenglon, int _IdFuncionario, String _NombreInstitucion, String _NoCuenta, String _TipoInversion, String _Saldo, String _FechaVencimiento )
	{
		// Copies one fetched row into the scalar fields without touching the matrix cache.
		this.iIdFuncionario = _IdFuncionario;
		this.iIdRenglon = _IdRenglon ;
		this.sNombreInstitucion = _NombreInstitucion ;
		this.sNoCuenta = _NoCuenta ;
		this.sTipoInversion = _TipoInversion ;
		this.sSaldo = _Saldo ;
		this.sFechaVencimiento = _FechaVencimiento ;
	}

	// Duplica las comillas simples para usar el valor dentro de una literal SQL
	private String Escapa( String valor )
	{
		// Example: O'Brien becomes O''Brien. A null stays null, which the callers' concatenation
		// turns into the text null inside quotes.
		return valor == null ? null : valor.replace( "'", "''" );
	}



	////////////////////////////////////////////	
	/////////////// HTML
	public String setHistory( int IdFuncionario,
									String sRutaHistoria, 
									String sRutaAttach, 
									String iProceso,
									String hsClave,
									String hsNombreUA,
									String hsImagenUG,
									String hsNombreUG,
									String sFuncionarioEntrante,
									String sFuncionarioSaliente,
									String Fecha
								){

			// Stays empty unless an error is caught, in which case the error text is returned.
			String ret = "";
			String sAcumulado = "";
			try {
							AnexoEstatus oEstatus = new	AnexoEstatus();
							ArchivoHistorico oHHistorico = new ArchivoHistorico();
							ArchivoHistorico oHPublico = new ArchivoHistorico();
							// Character 34 is the double quote, used to wrap handler attributes
							// whose JavaScript contains single quotes.
							char comilla=34;
							String liga = "";
							String archivo = "";
							String unidad = "";
							int uid = 0;
							String COLOR_TR_NONE="#ffffff";
							String COLOR_TR_DECLARANTE = "#eeeeee";
							String colorTR = COLOR_TR_DECLARANTE;

							// Both files get the same name in different directories and receive
							// every write below in the same order.
							oHHistorico.AbreArchivo( sRutaHistoria, "fAnexo2IV.html" );
							oHPublico.AbreArchivo( sRutaAttach, "fAnexo2IV.html" );
							
							DecimalFormat df = new DecimalFormat("###,##0.00");

							// Label passed to the header as the annex key; it differs from the
							// II.4 clave used to look up iIdAnexo.
							String sIdAnexo = "III.2";  //CLAVE DEL ANEXO

							int iIdAnexo = GetIdAnexo();

							// Status of this functionary's annex; "0" selects the not-applicable
							// branch below.
							oEstatus.Get( IdFuncionario, iIdAnexo );
							String sEstatus = oEstatus.GetEstatus();
							hHeaderAnexo oHIdentAnexo = new hHeaderAnexo();
							
							oHIdentAnexo.SetHeader(IdFuncionario, iIdAnexo, sIdAnexo, oHHistorico, oHPublico, "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO III.2 - RELACIÓN DE CUENTAS BANCARIAS, INVERSIONES, DEPÓSITOS, TÍTULOS O CUALQUIER OTRO CONTRATO CON INSTITUCIONES DE CRÉDITO, CASAS DE BOLSA U OTRA INSTITUCIÓN SIMILAR</TD></tr>"
																										, iProceso
																										, hsClave
																										, hsNombreUA
																										, hsImagenUG
																										, hsNombreUG
																										, sFuncionarioEntrante
																										, sFuncionarioSaliente
																										, Fecha
																										);

							// Opens the data table with its column header; both branches below
							// close it.
							liga = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>"
								+ "\n\t\t<TR align='middle'>"
								+ "<td class='TituloMenu'>Nombre de la Institución</TD>"
								+ "<td class='TituloMenu'>No. de Cuenta o Contrato</TD>"
								+ "<td class='TituloMenu'>Tipo de Inversion</TD>"
								+ "<td class='TituloMenu'>Saldo $</TD>"
								+ "\t<td class='TituloMenu'>Fecha</TD>"
								+ "</TR>";

							oHHistorico.Escribe(liga);
							oHPublico.Escribe(liga);

							// Revisamos el status de la Declaracion
							if(!sEstatus.equals("0")) {
								int iRegistro = 0;
								String sClases = "";
								
								int idComponente = 0;
								String nombre = "";
								String noCuenta = "";
								String tipo_inversion = "";
								String valorInversion = "";
								String fecha = "";
								
								// Loads the cache once; the loop condition calls GetAll on every
								// pass, which then just returns the cached count.
								GetAll(IdFuncionario);
								
								for( int i=0; i < GetAll(IdFuncionario); i++) {
									//Actualizamos los valores
									idComponente = GetIdRenglon(i) != -1 ? Integer.parseInt( GetIdRenglon(i) + "" ) : 0;
									nombre = GetNombreInstitucion(i) != null ? GetNombreInstitucion(i) : "";
									noCuenta = GetNoCuenta(i) != null ? GetNoCuenta(i) : "";
									tipo_inversion =GetTipoInversion(i) != null ? (GetTipoInversion(i)) : "";
									valorInversion = GetSaldo(i) != null ? (GetSaldo(i)) : "";
									fecha = GetFechaVencimiento(i) != null ? GetFechaVencimiento(i) : "";
									//Renglón Par y Non
									colorTR = ((++iRegistro)%2 == 0) ? COLOR_TR_NONE : COLOR_TR_DECLARANTE;
									
									// Rows alternate colors: iRegistro is pre-incremented, so row
									// 1 gets #eeeeee and row 2 #ffffff, and the mouse-out handler
									// restores that same color.
									liga = "\n\t\t<TR align='left' bgcolor='" + colorTR + "' ";
									liga += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
									liga += "\n\t\t\tonMouseOut  = "+ comilla  + "MouseFuera(this,'" + colorTR + "');" + comilla + ">";
									// Text fields pass through Herramientas.htmlEscape before
									// being written into a cell.
									liga += "\n\t\t\t<TD>&nbsp;<a onmouseover="+ comilla  +"this.style.cursor='hand'"+ comilla +" style='cursor:normal'>"+ Herramientas.htmlEscape(nombre) + "</a></TD>";
									liga += "\n\t\t\t<TD >&nbsp;<a onmouseover="+ comilla  +"this.style.cursor='hand'"+ comilla +" style='cursor:normal'>"+ Herramientas.htmlEscape(noCuenta) + "</a></TD>";
									liga += "\n\t\t\t<TD >&nbsp;<a onmouseover="+ comilla  +"this.style.cursor='hand'"+ comilla +" style='cursor:normal'>"+ Herramientas.htmlEscape(tipo_inversion) + "</a></TD>";
									// An empty Saldo prints as 0.00; otherwise it is parsed as a
									// Double, e.g. "1234567.5" prints 1,234,567.50. A non-numeric
									// balance throws and ends the page through the outer catch.
									liga += "\n\t\t\t<TD align='right'>&nbsp;<a onmouseover="+ comilla  +"this.style.cursor='hand'"+ comilla +" style='cursor:normal'>"+ df.format(new Double(valorInversion.equals("")?"0":valorInversion)) + "</a>&nbsp;&nbsp;</TD>";
									liga += "\n\t\t\t<TD align='center'>&nbsp;<a onmouseover="+ comilla  +"this.style.cursor='hand'"+ comilla +" style='cursor:normal'>"+ Herramientas.htmlEscape(fecha) + "</a></TD>";
									liga += "\n\t\t</TR>";
									oHHistorico.Escribe( liga );				
									oHPublico.Escribe( liga );				
								}
								liga="\n</TABLE>";
								oHHistorico.Escribe(liga);
								oHPublico.Escribe(liga);
							}else {
									// Closes the header table and shows the not-applicable notice
									// in place of rows.
									liga = 	"\n\t</TABLE>"
														+ "\n\t<TABLE width='100%'>"
														+ "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>"
														+ "\n\t</TABLE>";
									oHHistorico.Escribe(liga);
									oHPublico.Escribe(liga);
								}
							// Footer written in both branches before the two files are closed.
							liga	=	"\n</td>"
									+ "\n</tr>"
									+ "\n</table>"
									+ "\n</body>"
									+ "\n</html>";
							oHHistorico.Escribe(liga);
							oHPublico.Escribe(liga);
							oHHistorico.CierraArchivo();
							oHPublico.CierraArchivo();
							oHHistorico = null;
							oHPublico = null;
							oEstatus = null;
					}
					catch (Throwable e) {
							// Any failure, including an unparsable Saldo, is printed and returned
							// as text instead of thrown.
							System.out.println("Error en Anexo2IV.setHistory: " + e );
							ret = " - Anexo2IV.setHistory: " + e;
					}
					return ret;
					
	}
	
}
