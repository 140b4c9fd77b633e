/*
 * Reads and writes rows of the Anexo2VI table for one official, identified by IdFuncionario, and
 * renders them as an HTML history page. The constructor looks up the annex id and name once. Get
 * loads a single row into the scalar fields, while both GetAll overloads fill an eight-column
 * matrix that the positional getters read by column index and row position. Insert, Update,
 * Delete, Undo and DeleteAll each build one SQL statement, run it on the shared connection and
 * report any failure as false. setHistory uses GetAll and the positional getters to write two
 * copies of the same page.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

	public class Anexo2VI{
	
	  private int iIdAnexo = 0;
	  private String sNombreAnexo = "";
	
	  private int iIdFuncionario = 0;
	  private int iIdRenglon = 0;
	  private String sNumeroDocumento = "";
	  private String sNombreAcreedor = "";
	  private String sConcepto = "";
	  private String sFechaVencimiento = "";
	  private String sImporte = "";
	  private String sSaldo = "";
	
	  /**
	   * Cache filled by GetAll. Columns 0 to 7 hold IdRenglon, IdFuncionario, NumeroDocumento,
	   * NombreAcreedor, Concepto, FechaVencimiento, Importe and Saldo as strings, one entry per
	   * row. Once it holds rows, GetAll never reloads it for the life of the object.
	   */
	  private VMatrix vmFuncionario = new VMatrix();
	
	  /**
	   * Total returned by sel_Anexo2viCountAll in the paged GetAll. It stays 0 until that overload
	   * reads a count row, and the unpaged GetAll does not touch it.
	   */
	  private long iGetAllCount = 0;
	  /**
	   * One connection object is shared by every method. Each method opens it just before its
	   * statement and closes it in a finally block.
	   */
	  private ConnectionJDBC oCnn = new ConnectionJDBC();
	  
	  /**
	   * Carga el identificador y el nombre del anexo
	   */
	  public Anexo2VI() throws SQLException, IOException
	  {
	
	      // When no Anexo row has this Clave, the id stays 0 and the name stays empty. Errors are
	      // printed and rethrown, and the connection is closed in every case.
	      this.oCnn.Open();
	
	      String sSQL = "";  
	      try{
	    	sSQL = 
	            "SELECT IdAnexo, Clave, Nombre "+
	            "FROM Anexo "+
	            "WHERE Clave = 'Anexo II.6'";
	    	ResultSet rs = oCnn.Execute(sSQL);
	    	// Only the first matching row is read; any further rows with the same Clave are
	    	// ignored.
	    	if(rs.next()){
		    	this.iIdAnexo = rs.getInt("IdAnexo");
		    	this.sNombreAnexo = rs.getString("Nombre");
	    	}
	    	rs.close();
	    }catch(Throwable e) {
	       System.out.println("Error en oAnexo2VI.init: "+e+" SQL:"+sSQL);
	       throw new SQLException("Error en oAnexo2VI.init: "+e, e);
	    }finally{
	    	if(oCnn != null)
	            oCnn.Close();
		}
	  }
	  public int GetIdAnexo(){	return this.iIdAnexo;			}
	  public String GetNombreAnexo(){	return this.sNombreAnexo;			}
	  
	  /**
	   * Holds a real value only after the paged GetAll has run on this instance.
	   */
	  public long GetAllCount()
	  {
		  return iGetAllCount;
	  }
	  
	  public void SetIdRenglon( int iValor ){	this.iIdRenglon = iValor;	}
	  public int GetIdRenglon(){	return this.iIdRenglon;	}
	  /**
	   * Parses column 0 at position iPos as an int. Any failure returns -1: a non-numeric cell, a
	   * null cell (which concatenates to "null" and fails to parse), or a position past the loaded
	   * rows. The outer catch also absorbs an error thrown again while the log message reads the
	   * same cell. Example: a cell "17" returns 17.
	   */
	  public int GetIdRenglon( int iPos ){
		  int toReturn = -1;
		  int data;
		  try{
			  try{
				  data = Integer.parseInt( ((Vector)this.vmFuncionario.getVMatrixAll().elementAt(0)).elementAt( iPos ) + "");
				  toReturn = data;
			  }catch(Throwable e){
		            System.out.println("oFuncionario.GetIdTipo: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector)this.vmFuncionario.getVMatrixAll().elementAt(0)).elementAt( iPos ));
			  }
		  }catch(Throwable e){
			  
		  }
		  return toReturn;
	  }
	  
	  public void SetIdFuncionario( int iValor ){	this.iIdFuncionario = iValor;	}
	  public int GetIdFuncionario(){	return this.iIdFuncionario;	}
	  /**
	   * Same scheme as GetIdRenglon(int) but on column 1: the cell is turned into a string and
	   * parsed, and -1 comes back on any failure.
	   */
	  public int GetIdFuncionario( int iPos ){
		  int toReturn = -1;
		  int data;
		  try{
			  try{
				  data = Integer.parseInt( ((Vector)this.vmFuncionario.getVMatrixAll().elementAt(1)).elementAt( iPos ) + "");
				  toReturn = data;
			  }catch(Throwable e){
		            System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector)this.vmFuncionario.getVMatrixAll().elementAt(1)).elementAt( iPos ));
			  }
		  }catch(Throwable e){
			  
		  }
		  return toReturn;
	  }
	  
	  public void SetNumeroDocumento( String iValor ){	this.sNumeroDocumento = iValor;	}
	  public String GetNumeroDocumento(){	return this.sNumeroDocumento;	}
	  /**
	   * Reads column 2 with no error handling of its own. A position outside the loaded rows lets
	   * the exception from the matrix access reach the caller, and a SQL NULL comes back as null.
	   */
	  public String GetNumeroDocumento( int iPos ){
		  String data;
		  data = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(2)).elementAt( iPos ) ;
		  return data;
	  }
	  
	  public void SetNombreAcreedor( String iValor ){	this.sNombreAcreedor = iValor;	}
	  public String GetNombreAcreedor(){	return this.sNombreAcreedor;	}
	  /**
	   * Column 3, with the same rules as GetNumeroDocumento(int).
	   */
	  public String GetNombreAcreedor( int iPos ){
		  String data;
		  data = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(3)).elementAt( iPos );
		  return data;
	  }
	  
	  public void SetConcepto( String iValor ){	this.sConcepto = iValor;	}
	  public String GetConcepto(){	return this.sConcepto;	}
	  /**
	   * Column 4, with the same rules as GetNumeroDocumento(int).
	   */
	  public String GetConcepto( int iPos ){
		  String data;
		  data = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(4)).elementAt( iPos );
		  return data;
	  }
	  
	  public void SetFechaVencimiento( String iValor ){	this.sFechaVencimiento = iValor;	}
	  public String GetFechaVencimiento(){	return this.sFechaVencimiento;	}
	  /**
	   * Column 5, returned as the driver's string form of the value.
	   */
	  public String GetFechaVencimiento( int iPos ){
		  String data;
		  data = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(5)).elementAt( iPos );
		  return data;
	  }
	  
	  public void SetImporte( String iValor ){	this.sImporte = iValor;	}
	  public String GetImporte(){	return this.sImporte;	}
	  /**
	   * Column 6, returned as text. Callers must parse it themselves before doing any arithmetic.
	   */
	  public String GetImporte( int iPos ){
		  String data;
		  data = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(6)).elementAt( iPos );
		  return data;
	  }
	  
	  public void SetSaldo( String iValor ){	this.sSaldo = iValor;	}
	  public String GetSaldo(){	return this.sSaldo;	}
	  /**
	   * Column 7, returned as text, like Importe.
	   */
	  public String GetSaldo( int iPos ){
		  String data;
		  data = (String)((Vector)this.vmFuncionario.getVMatrixAll().elementAt(7)).elementAt( iPos );
		  return data;
	  }
		  
	
	  /**
	   * Loads the row with this IdRenglon into the scalar fields through CargaDatos and returns
	   * true. When no row matches, it returns false and leaves the fields untouched. Unlike the
	   * write methods, it does not catch errors: they propagate after the connection is closed.
	   */
	  public boolean Get( int iIdRenglon ) throws SQLException, IOException
	  {
			// Open is called outside the try, so if Open itself fails, the finally block that
			// closes the connection is never reached.
			this.oCnn.Open();
			try{
			String sSQL =    "SELECT  IdRenglon, IdFuncionario, NumeroDocumento, NombreAcreedor, Concepto, FechaVencimiento, Importe, Saldo "+
							  "FROM Anexo2VI "+
							  "WHERE IdRenglon = "+iIdRenglon;
			ResultSet rs = oCnn.Execute( sSQL );
			if( rs.next() ){
				CargaDatos( rs.getInt("IdFuncionario"), rs.getInt("IdRenglon"),  rs.getString("NumeroDocumento"),	rs.getString("NombreAcreedor"), rs.getString("Concepto"),	rs.getString("FechaVencimiento"), rs.getString("Importe"), rs.getString("Saldo") ); 
				rs.close(); rs=null;
				return true;
			}else{
				rs.close(); rs=null;
				return false;
			}
			}finally{
				this.oCnn.Close();
			}
	  }
	
	  /**
	   * Paged load. It first stores the official's total in iGetAllCount, then passes iInicio and
	   * iTam to sel_Anexo2viGetAll and appends each returned row to the matrix. It returns the
	   * matrix row count, not the total.
	   */
	  public int GetAll( int iIdFuncionario, int iInicio, int iTam ) throws SQLException, IOException
	  {
	
		  // When the matrix already holds rows, they are returned as they are, whatever official
		  // or page is requested now. Loading a different set needs a new instance.
		  if(this.vmFuncionario.getNumRows() > 0)
		  {
			   return this.vmFuncionario.getNumRows();      
		  }
	
	      this.oCnn.Open();
	
	      String sSQL = "";      
	      try
	      {
	         sSQL = "sel_Anexo2viCountAll "+iIdFuncionario;
	         ResultSet rs = oCnn.Execute(sSQL);
	         if(rs.next())
	         {
	        	 // Read only when the count query returns a row; otherwise the previous value
	        	 // stays, which is 0 on a fresh instance.
	        	 iGetAllCount = rs.getLong("AllCount");
	         } 
	         rs.close(); rs=null;
	         sSQL = "sel_Anexo2viGetAll "+iIdFuncionario+", "+iInicio+", "+iTam;
	         rs = oCnn.Execute(sSQL);
	
	         // The column count is set before any row is appended, so each eight-element array
	         // maps onto columns 0 to 7.
	         this.vmFuncionario.setVMatrixNumCols(8);
	
	         while(rs.next() )
	         {
	        	String sDatos[] = new String[8];
	        	sDatos[0] = rs.getString("IdRenglon");
	        	sDatos[1] = rs.getString("IdFuncionario");
	        	sDatos[2] = rs.getString("NumeroDocumento");
	        	sDatos[3] = rs.getString("NombreAcreedor");
	        	sDatos[4] = rs.getString("Concepto");
	        	sDatos[5] = rs.getString("FechaVencimiento");
	        	sDatos[6] = rs.getString("Importe");
	        	sDatos[7] = rs.getString("Saldo");
	            this.vmFuncionario.setVMatrixRow(sDatos);
	         }
	
	         rs.close();
	         rs = null;
	      }
	      catch(Throwable e)
	      {
	    	  System.out.println("Error en Funcionario.GetAll: "+e+" SQL:"+sSQL);
	      }
	      finally
	      {
	         if(oCnn != null)
	         {
	            this.oCnn.Close();
	         }
	      }
	
	      return this.vmFuncionario.getNumRows();
	  }
	
	  /**
	   * Unpaged load of every row for the official through sel_Anexo2viGetAll_SP. It follows the
	   * same cache rule, column layout and error handling as the paged overload, and leaves
	   * iGetAllCount unchanged.
	   */
	  public int GetAll( int iIdFuncionario ) throws SQLException, IOException
	  {
	
		  if(this.vmFuncionario.getNumRows() > 0)
		  {
			   return this.vmFuncionario.getNumRows();      
		  }
	
	      this.oCnn.Open();
	
	      String sSQL = "";      
	      try
	      {
	         sSQL = "sel_Anexo2viGetAll_SP "+iIdFuncionario;
	         ResultSet rs = oCnn.Execute(sSQL);
	
	         this.vmFuncionario.setVMatrixNumCols(8);
	
	         while(rs.next() )
	         {
		        String sDatos[] = new String[8];
		        sDatos[0] = rs.getString("IdRenglon");
		        sDatos[1] = rs.getString("IdFuncionario");
		        sDatos[2] = rs.getString("NumeroDocumento");
		        sDatos[3] = rs.getString("NombreAcreedor");
		        sDatos[4] = rs.getString("Concepto");
		        sDatos[5] = rs.getString("FechaVencimiento");
		        sDatos[6] = rs.getString("Importe");
		        sDatos[7] = rs.getString("Saldo");
	            this.vmFuncionario.setVMatrixRow(sDatos);
	         }
	
	         rs.close();
	         rs = null;
	      }
	      catch(Throwable e)
	      {
	    	  System.out.println("Error en Funcionario.GetAll: "+e+" SQL:"+sSQL);
	      }
	      finally
	      {
	         if(oCnn != null)
	         {
	            this.oCnn.Close();
	         }
	      }
	
	      return this.vmFuncionario.getNumRows();
	  }
	  
	  /**
	   * Makes sure the matrix is loaded, then finds iIdRenglon in column 0 by comparing its
	   * decimal string, so 17 matches "17". It returns -1 when the id is absent. If the cache was
	   * filled earlier for another official, the search runs over those rows instead.
	   */
	  public int GetPos(int iIdFuncionario, int iIdRenglon) throws  SQLException, IOException
	  {
	     GetAll( iIdFuncionario );		 
	     return ((Vector)this.vmFuncionario.getVMatrixAll().elementAt(0)).indexOf(iIdRenglon + "", 0);
	  }
	  
	  /**
	   * Inserts one row for the official with UltimaCarga fixed at 0, quoting every text field
	   * through EscapaSQL. It returns false on any error, including a failure to open the
	   * connection, because the catch takes every Throwable. The cached matrix is not refreshed.
	   */
	  public boolean Insert(int iIdFuncionario, String sNumeroDocumento, String sNombreAcreedor, String sConcepto, String sFechaVencimiento, String sImporte, String sSaldo) throws SQLException, IOException
	    {
	       String sSQL = "";
	
	
	       try
	       {
	                   sSQL = "INSERT INTO Anexo2VI(IdFuncionario, NumeroDocumento, NombreAcreedor, Concepto, FechaVencimiento, Importe, Saldo, UltimaCarga) ";
		              sSQL += "VALUES (" +iIdFuncionario+ ", ";
		              sSQL += "'" +EscapaSQL(sNumeroDocumento)+ "', ";
		              sSQL += "'" +EscapaSQL(sNombreAcreedor)+ "', ";
		              sSQL += "'" +EscapaSQL(sConcepto)+ "', ";
		              sSQL += "'" +EscapaSQL(sFechaVencimiento)+ "', ";
		              sSQL += "'" +EscapaSQL(sImporte)+ "', ";
		              sSQL += "'" +EscapaSQL(sSaldo)+ "', 0)";
	
		            // The connection is opened only after the statement text is complete. The
		            // inner finally closes it even when Execute fails, and the outer catch then
		            // turns that failure into false.
		            this.oCnn.Open();
		            try{
		                oCnn.Execute(sSQL);
		            }finally{
		            this.oCnn.Close();
		            }
	       }
	       catch(Throwable e)
	       {
	            System.out.println("Error en Anexo2VI.Insert: "+e+" SQL:"+sSQL);
	            return false;
	       }
	
	       return true;
	    }
	
	  /**
	   * Rewrites every text column of the row with this IdRenglon and resets UltimaCarga to 0, so
	   * a row edited here is no longer removed by Undo. It returns false on error; the result of
	   * Execute is not inspected, so an id that matches nothing still returns true.
	   */
	  public boolean Update(int iIdRenglon, String sNumeroDocumento, String sNombreAcreedor, String sConcepto, String sFechaVencimiento, String sImporte, String sSaldo) throws SQLException, IOException
	    {
	       String sSQL = "";
	
	       try
	       {
	             sSQL = "UPDATE Anexo2VI SET ";
		          sSQL += "NumeroDocumento = '" + EscapaSQL(sNumeroDocumento) + "', ";
		          sSQL += "NombreAcreedor = '" + EscapaSQL(sNombreAcreedor) + "', ";
		          sSQL += "Concepto = '" + EscapaSQL(sConcepto) + "', ";
		          sSQL += "FechaVencimiento = '" + EscapaSQL(sFechaVencimiento) + "', ";
		          sSQL += "Importe = '" + EscapaSQL(sImporte) + "', ";
		          sSQL += "Saldo = '" + EscapaSQL(sSaldo) + "', UltimaCarga = 0 ";
		       sSQL += "WHERE IdRenglon = " +iIdRenglon;
	
	            this.oCnn.Open();
	            try{
	            oCnn.Execute(sSQL);
	            }finally{
	            this.oCnn.Close();
	            }
	       }
	       catch(Throwable e)
	       {
	            System.out.println("Error en Anexo2VI.Update: "+e+" SQL:"+sSQL);
	            return false;
	       }
	       
	       return true;
	    }
	
	  /**
	   * Deletes the single row with this IdRenglon. A true result means no exception was thrown,
	   * not that a row existed.
	   */
	  public boolean Delete( int iIdRenglon ) throws SQLException, IOException
	  {
	     String sSQL = "";
	
	
	     try
	     {
	          
	        sSQL = "DELETE FROM Anexo2VI WHERE IdRenglon = " +iIdRenglon;
	
	        this.oCnn.Open();
	        try{
	            oCnn.Execute(sSQL);
	        }finally{
	        this.oCnn.Close();
	        }
	     }
	     catch(Throwable e)
	     {
	        System.out.println("Error en Anexo2VI.Delete: "+e+" SQL:"+sSQL);
	        return false;
	     }
	   
	     return true;
	  }
	  
	  /**
	   * Removes only the official's rows flagged with UltimaCarga = 1. Rows written by Insert or
	   * Update carry 0, so they survive.
	   */
	  public boolean Undo( int iIdFuncionario ) throws SQLException, IOException
	  {
	     String sSQL = "";
	
	
	     try
	     {
	          
	        sSQL = "DELETE FROM Anexo2VI WHERE IdFuncionario = " +iIdFuncionario+" AND UltimaCarga = 1";
	
	        this.oCnn.Open();
	        try{
	            oCnn.Execute(sSQL);
	        }finally{
	        this.oCnn.Close();
	        }
	     }
	     catch(Throwable e)
	     {
	        System.out.println("Error en Anexo2VI.Undo: "+e+" SQL:"+sSQL);
	        return false;
	     }
	   
	     return true;
	  }
	  	  	  
	  /**
	   * Removes every row of the official, whatever its UltimaCarga value.
	   */
	  public boolean DeleteAll( int iIdFuncionario ) throws SQLException, IOException
	  {
	     String sSQL = "";
	
	
	     try
	     {
	          
	        sSQL = "DELETE FROM Anexo2VI WHERE IdFuncionario = " +iIdFuncionario;
	
	        this.oCnn.Open();
	        try{
	            oCnn.Execute(sSQL);
	        }finally{
	        this.oCnn.Close();
	        }
	     }
	     catch(Throwable e)
	     {
	        System.out.println("Error en Anexo2VI.DeleteAll: "+e+" SQL:"+sSQL);
	        return false;
	     }
	   
	     return true;
	  }
	  
	
	  /**
	   * Copies a fetched row into the scalar fields read by the no-argument getters. Get is its
	   * only caller.
	   */
	  private void CargaDatos( int iIdFuncionario, int iIdRenglon, String sNumeroDocumento, String sNombreAcreedor, String sConcepto, String sFechaVencimiento, String sImporte, String sSaldo ){
		  this.iIdFuncionario = iIdFuncionario;
		  this.iIdRenglon = iIdRenglon;
	      this.sNumeroDocumento = sNumeroDocumento;
	      this.sNombreAcreedor = sNombreAcreedor;
	      this.sConcepto = sConcepto;
	      this.sFechaVencimiento = sFechaVencimiento;
	      this.sImporte = sImporte;
	      this.sSaldo = sSaldo;
	  }
	
	  /* Duplica las comillas simples para usar el valor dentro de una literal SQL */
	  private static String EscapaSQL( String sValor ){
		  // Example: can't becomes can''t. A null input returns null, and the callers' string
		  // concatenation then writes the text null between the quotes.
		  return sValor == null ? null : sValor.replace("'", "''");
	  }
	
	/*   ************************************************************   */
	/*	Realiza el Historial HTML de los datos de esta clase.	  */
	/*   ************************************************************	 */
	
	public String setHistory(	int idFuncionario,
			 					String sRutaHistorico, String sRutaAttach,
			 					String iProceso, String hsClave, String hsNombreUA, String hsImagenUG,
			 					String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha){
			

		 // Returns an empty string on success. On failure it returns " - Anexo2VI.setHistory: "
		 // followed by the error, because nothing is thrown to the caller.
		 String toReturn = "";
		 String HTML_Body = "";
		 // Both writers receive identical HTML: one file goes under sRutaHistorico and one under
		 // sRutaAttach, and both are named fAnexo2VI.html.
		 ArchivoHistorico oHistorico = null;
		 ArchivoHistorico oHistoricoPublico = null;

		try
		{

			/* Verifica si el anexo se declaró o no */
			AnexoEstatus oAnexoEstatus = new AnexoEstatus();
			oHistorico = new ArchivoHistorico();
			oHistoricoPublico = new ArchivoHistorico();	

			final int NUM_COLS = 34;
			String B_AUTO = "";
			String B_ELIM = "";
			int iConsecutivo = 0;
			String TR_BACK_COLOR = "";
			String AVISO_PUBLICO = "";
			
			String sEstatus = "";		
			
			oHistorico.AbreArchivo(sRutaHistorico, "fAnexo2VI.html");
			oHistoricoPublico.AbreArchivo(sRutaAttach, "fAnexo2VI.html");
			
			DecimalFormat df = new DecimalFormat("###,##0.00");
			
			String sClaveTabla = "I.3";
			
			/*							  
			 * 
			 * 	Crea el Header de la impresión de esta TABLA
			 * 
			 * */
			
			int idAnexo = this.GetIdAnexo();
			
			// The status decides the branch below: "0" prints the "no aplica" notice, and any
			// other value walks the declared rows.
			oAnexoEstatus.Get(idFuncionario, idAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();
			
			hHeaderAnexo oHeaderAnexo = new hHeaderAnexo();
			// The header goes to both files before the body table, so it must be written before
			// the first Escribe call below.
			oHeaderAnexo.SetHeader(idFuncionario, idAnexo, sClaveTabla, oHistorico, oHistoricoPublico, "\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO I.3 - ACTIVIDADES EMPRENDIDAS Y RESULTADOS OBTENIDOS DURANTE LA GESTI&Oacute;N</TD></tr>", iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
			
			HTML_Body = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>"
				 +"\n\t\t<TR align='middle'><td class='TituloMenu'align='center'>Actividades emprendidas y resultados obtenidos durante la gesti&oacute;n</TD></TR>";
			
			HTML_Body += "\n\t\t<TR align='middle'><td class='TituloMenu'>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</TD></TR>";

			
			oHistorico.Escribe(HTML_Body);
			oHistoricoPublico.Escribe(HTML_Body);
			
			if(!sEstatus.equals("0")){
			
				int iFila = 0;		
				String sColor = "";
				/*
				 	Crea la tabla del Historial
				 */
				
				/*
					Recorre todos los renglones declarados		*
				*/
								
				this.GetAll( idFuncionario );
				// The loop bound calls GetAll on every pass, but after the first load it returns
				// the cached count without a query. Example: three loaded rows give iNumReg 0, 1
				// and 2.
				for(int iNumReg = 0 ; iNumReg < this.GetAll( idFuncionario ); ++iNumReg){
					// A position whose id cannot be parsed shows as "0" instead of -1.
					String sIdRenglon = (this.GetIdRenglon(iNumReg) != -1 ) ? this.GetIdRenglon(iNumReg) + "" : "0";
					// Null cells become empty strings. Each getter is called twice, once for the
					// test and once for the value.
					String sNumeroDocumento = ( this.GetNumeroDocumento( iNumReg ) != null ? this.GetNumeroDocumento( iNumReg ) : "" );
					String sNombreAcreedor = ( this.GetNombreAcreedor( iNumReg ) != null ? this.GetNombreAcreedor( iNumReg ) : "" );
					String sConcepto = ( this.GetConcepto( iNumReg ) != null ? this.GetConcepto( iNumReg ) : "" );
					String sFechaVencimiento = ( this.GetFechaVencimiento( iNumReg ) != null ? this.GetFechaVencimiento( iNumReg ) : "" );
					String sImporte = ( this.GetImporte( iNumReg ) != null ? this.GetImporte( iNumReg ) : "" );
					String sSaldo = ( this.GetSaldo( iNumReg ) != null ? this.GetSaldo( iNumReg ) : "" );
					
					/*
					 	Crea el color de la fila
					 */
					iFila++;
					// Alternates the row shading: the first row (iFila 1) gets #eeeeee and the
					// second gets #ffffff.
					if((iFila % 2) == 0)
						sColor = "#ffffff";
					else
						sColor = "#eeeeee";
						
					
					
				}
			
			
				/*
				 * Fin de la TABLE del Historial
				 */
				HTML_Body = "\n</TABLE>";
				oHistorico.Escribe(HTML_Body);
				oHistoricoPublico.Escribe(HTML_Body);
				
			}else{
				
				// Closes the table opened above before adding the separate "no aplica" notice
				// table.
				HTML_Body = "\n\t</TABLE>"
					 +"\n\t<TABLE width='100%'>"
					 +"\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>"
					 +"\n\t</TABLE>";
					
					oHistorico.Escribe(HTML_Body);
					oHistoricoPublico.Escribe(HTML_Body);
				
				
			}
			/*
			 * Conclusion del HISTORIAL
			 */
	
			HTML_Body = "\n</td>" +"\n</tr>" +"\n</table>"+ "\n</body>" +"\n</html>";
			
			// The same closing markup goes to both files whichever branch ran, and both files are
			// then closed.
			oHistorico.Escribe(HTML_Body);
			oHistoricoPublico.Escribe(HTML_Body);
			
			oHistorico.CierraArchivo();
			oHistoricoPublico.CierraArchivo();
			
			oHistorico = null;
			oHistoricoPublico = null;
			oAnexoEstatus = null;

		}
		catch(Throwable e)
		{
			// On any error, each file is closed in its own guard, so a failure closing one does
			// not skip the other. The message is then added to the return value instead of being
			// thrown.
			System.out.println("Error en Anexo2VI.setHistory: " +e);
			try{ if(oHistorico != null) oHistorico.CierraArchivo(); }catch(Throwable t){}
			try{ if(oHistoricoPublico != null) oHistoricoPublico.CierraArchivo(); }catch(Throwable t){}
			toReturn += " - " + "Anexo2VI.setHistory: " +e;
		}

		return toReturn;
	}
}
