/*
 * Reads and writes rows of the Anexo2V table and loads pairs of act000 and act030 keys from act050
 * into an in-memory matrix. Get fills the scalar fields through CargaDatos, and Insert, Update,
 * Delete, Undo and DeleteAll write rows by IdRenglon or IdFuncionario. GetAll fills vmFuncionario
 * once, and the positional getters and GetPos read that matrix by column index, so GetAll must run
 * before them. Each database method opens the shared oCnn at its start and closes it before
 * returning. Participantes and Noacuerdos run joined queries that return a comma-separated list of
 * descriptions and a count as text.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Actividades {
	private int                    iIdAnexo = 0;
	private String                 sNombreAnexo = "";
	private int                    iIdFuncionario = 0;
	private int                    iIdRenglon = 0;
	private String                 sNumeroDocumento = "";
	private String                 sNombreDeudor = "";
	private String                 sConcepto = "";
	private String                 sFechaVencimiento = "";
	private String                 sImporte = "";
	private String                 sSaldo = "";
	/**
	 * Filled by GetAll with two values per act050 row, act000_clave then act030_clave; the
	 * positional getters read its column vectors by index and position.
	 */
	private VMatrix                vmFuncionario = new VMatrix();
	private long                   iGetAllCount	= 0;
  /**
   * Not held open between calls: every database method below opens it at the start and closes it
   * before returning.
   */
  private ConnectionJDBC         oCnn = new ConnectionJDBC ();
	
	/**
	 * Only the field initialisers set up state; no database access happens here.
	 */
	public Actividades() throws SQLException, IOException { 
		Object oRs = null;
	} 



	public int GetIdAnexo() {
		return( iIdAnexo );
	} 

  public String GetNombreAnexo() {
    return( sNombreAnexo );
  }
  
  public long GetAllCount() {
    return( iGetAllCount );
  }  


	public void SetIdRenglon( int iIdRenglon ) { 
		this.iIdRenglon = iIdRenglon; 
	} 

	public int GetIdRenglon() {
		return( iIdRenglon );
	} 

  /**
   * Turns entry iPos of matrix column 0 into text by concatenation and parses it, so "17" gives
   * 17, while a missing position or text such as "A1" leaves the result at -1.
   */
  public int GetIdRenglon( int iPos ) {
    int     iResultado = -1;
    
    try {
      try {
        iResultado = Integer. valueOf( "" + ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 0 ) ).elementAt( iPos ) ).intValue();
      } catch( Throwable e ) {
        // Logging reads the same entry again; if that read throws, the outer catch swallows it and
        // -1 is still returned.
        System.out.println( "oFuncionario.GetIdTipo: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 0 ) ).elementAt( iPos ) );
      }
    } catch( Throwable e ) {
    }

    return( iResultado );
  }



  public void SetIdFuncionario( int iIdFuncionario ) { 
		this.iIdFuncionario = iIdFuncionario; 
	} 

	public int GetIdFuncionario() {
		return( iIdFuncionario );
	} 

  /**
   * Same parse as GetIdRenglon(int), but on column 1; it returns -1 on any failure.
   */
  public int GetIdFuncionario( int iPos ) {
    int     iResultado = -1;
    
    try {
      try {
        iResultado = Integer. valueOf( "" + ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 1 ) ).elementAt( iPos ) ).intValue();
      } catch( Throwable e ) {
        System.out.println( "oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 1 ) ).elementAt( iPos ) );
      }
    } catch( Throwable e ) {
    }

    return( iResultado );
  }


 

	public void SetNumeroDocumento( String sNumeroDocumento ) { 
		this.sNumeroDocumento = sNumeroDocumento; 
	} 

	public String GetNumeroDocumento() {
		return( sNumeroDocumento );
	} 
  
  /**
   * Unlike the int getters, this one propagates the exception for a bad position or a non-String
   * entry instead of returning a default.
   */
  public String GetAct000Clave( int iPos ) {
		return( ( String ) ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 0 ) ).elementAt( iPos ) );
	} 

 

 

 

 

	public void SetNombreDeudor( String sNombreDeudor ) { 
		this.sNombreDeudor = sNombreDeudor; 
	} 

	public String GetNombreDeudor() {
		return( sNombreDeudor );
	} 
  
  /**
   * Reads column 1 of the matrix, the act030_clave values stored by GetAll.
   */
  public String GetAct030Clave( int iPos ) {
		return( ( String ) ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 1 ) ).elementAt( iPos ) );
	} 


	public void SetConcepto( String sConcepto ) { 
		this.sConcepto = sConcepto; 
	} 

	public String GetConcepto() {
		return( sConcepto );
	} 



	/**
	 * Reads the vector at index 4 of the matrix; an index or position the matrix lacks raises an
	 * exception rather than returning a default.
	 */
	public String GetConcepto( int iPos ) {
		return( ( String ) ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 4 ) ).elementAt( iPos ) );
	}


	public void SetFechaVencimiento( String sFechaVencimiento ) { 
		this.sFechaVencimiento = sFechaVencimiento; 
	} 

	public String GetFechaVencimiento() {
		return( sFechaVencimiento );
	} 



	/**
	 * Same lookup on the vector at index 5.
	 */
	public String GetFechaVencimiento( int iPos ) {
		return( ( String ) ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 5 ) ).elementAt( iPos ) );
	}


	public void SetImporte( String sImporte ) { 
		this.sImporte = sImporte; 
	} 

	public String GetImporte() {
		return( sImporte );
	} 



	/**
	 * Same lookup on the vector at index 6.
	 */
	public String GetImporte( int iPos ) {
		return( ( String ) ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 6 ) ).elementAt( iPos ) );
	}


	public void SetSaldo( String sSaldo ) { 
		this.sSaldo = sSaldo; 
	} 

	public String GetSaldo() {
		return( sSaldo );
	} 

	/**
	 * Same lookup on the vector at index 7.
	 */
	public String GetSaldo( int iPos ) {
		return( ( String ) ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 7 ) ).elementAt( iPos ) );
	}


	/*************************************************************                  
	* boolean Get sabe si ha cargado datos                                     
	* @param: idrenglon (int) - Identificador del renglon                 
	* @return: (boolean) Identifica si se pudo cargar los datos                    
	*************************************************************/          

	public boolean Get( int iRenglon ) throws SQLException, IOException { 

    oCnn. Open();

		// Only the first row is read, so when several share an IdRenglon the ORDER BY decides
		// which one fills the fields.
		String		  sSql	= "SELECT IdRenglon, IdFuncionario, NumeroDocumento, NombreDeudor, Concepto, FechaVencimiento, Importe, Saldo FROM Anexo2V WHERE IdRenglon = " + iRenglon +
			" ORDER BY NumeroDocumento, NombreDeudor, Concepto";
		Object		  oRs		= oCnn. Execute( sSql );


		// Both branches close the result set and the connection, then report whether a row was
		// found.
		if( (( ResultSet ) oRs ). next() ) { 
			CargaDatos(( ( ResultSet ) oRs ). getInt( "IdRenglon" ), 
				( ( ResultSet ) oRs ). getInt( "IdFuncionario" ), 
				( ( ResultSet ) oRs ). getString( "NumeroDocumento" ), 
				( ( ResultSet ) oRs ). getString( "NombreDeudor" ), 
				( ( ResultSet ) oRs ). getString( "Concepto" ), 
				( ( ResultSet ) oRs ). getString( "FechaVencimiento" ), 
				( ( ResultSet ) oRs ). getString( "Importe" ), 
				( ( ResultSet ) oRs ). getString( "Saldo" ));

        ( ( ResultSet ) oRs). close(); 
        oRs = null; 
			oCnn.Close();
			return( true );
		} else {
        ( ( ResultSet ) oRs). close(); 
        oRs = null; 
			oCnn.Close();
			return( false );
		}

	}   

	/*************************************************************                  
	* int GetAll carga todos los datos en un Vector Matrix                
	* @param: sClave (String) - clave act030 a consultar                                                         
	* @return: (int) numero de renglones cargados                    
	*************************************************************/          

	public int GetAll(  String sClave ) throws SQLException, IOException { 
    String    sSql = null;

		// Acts as a cache: once any rows are loaded, later calls return the stored count without
		// querying, even for a different sClave. For example, GetAll("A") loads 3 rows, and
		// GetAll("B") then returns 3.
		if( vmFuncionario.getNumRows() > 0 ) {
			return( vmFuncionario.getNumRows() );
		} // if

		try {
			oCnn. Open();

			sSql = "SELECT act000_clave, act030_clave FROM act050 WHERE act030_clave = ? ORDER BY act000_clave";
			// sClave is passed to Execute for the single ? marker.
			Object		  oRs		= oCnn. Execute( sSql, sClave );

			// The column count is set before any row is added, and each row supplies exactly two
			// values.
			vmFuncionario.setVMatrixNumCols( 2 );
			while( (( ResultSet ) oRs ). next()) { 
				String[] asRow = { ( ( ResultSet ) oRs ). getString( "act000_clave" ), 
                                           ( ( ResultSet ) oRs ). getString( "act030_clave" ) };
				vmFuncionario.setVMatrixRow( asRow ); 
			} // while

		} catch( Throwable e ) {
			// The failure is printed and swallowed; rows added before it stay in the matrix, so
			// the returned count can be partial.
			System.out.println( "Error en Funcionario.GetAll: " + e + " SQL:" + sSql );
		} 

		// The connection is closed whether the query finished or the exception was caught.
		if( oCnn != null ) {
			oCnn.Close();
		}

		return( vmFuncionario.getNumRows() );
	} 


	/**
	 * Loads or reuses the matrix, using sIdRenglon as the act030 key, then looks for the decimal
	 * text of iIdRenglon in column 0. For example, if column 0 holds ["5","12"], 12 becomes "12"
	 * and the result is 1; no match gives -1, and "012" would not match 12.
	 */
	public int GetPos( String sIdRenglon, int iIdRenglon ) throws SQLException, IOException {

		GetAll( sIdRenglon );
	
		return( ( ( Vector ) vmFuncionario.getVMatrixAll().elementAt( 0 ) ).indexOf( iIdRenglon + "", 0 ) );
	
	} 
 

	/*************************************************************                  
	* boolean Insert inserta un nuevo renglon en Anexo2V                      
	*************************************************************/          

	public boolean Insert( int iIdFuncionario,
	                       String sNumeroDocumento,
						   String sNombreDeudor,
						   String sConcepto,
						   String sFechaVencimiento,
						   String sImporte,
						   String sSaldo ) throws SQLException, IOException { 

		// IdFuncionario is concatenated as an integer, and the six text values are passed to
		// Execute in the order of the ? markers.
		String		sSql = "";
    
		sSql += "INSERT INTO Anexo2V";
		sSql += "(IdFuncionario, " + 
		        "NumeroDocumento, " +
				"NombreDeudor, " + 
				"Concepto, " + 
				"FechaVencimiento, " + 
				"Importe, " + 
				"Saldo, " + 
				"UltimaCarga) ";
		sSql += "VALUES (" + iIdFuncionario + ", ";
		sSql += "?, ";
		sSql += "?, ";
		sSql += "?, ";
		sSql += "?, ";
		sSql += "?, ";
		// The row is stored with UltimaCarga 0, so Undo, which deletes only UltimaCarga = 1,
		// leaves it in place.
		sSql += "?, 0)"; 


    oCnn.Open();
		oCnn. Execute( sSql, sNumeroDocumento, sNombreDeudor, sConcepto, sFechaVencimiento, sImporte, sSaldo );
    oCnn. Close();

		// True is returned whenever Execute returns; failures from Open or Execute propagate as
		// exceptions instead of giving false.
		return( true );
	}


	/*************************************************************                  
	* boolean Update actualiza un renglon de Anexo2V                      
	*************************************************************/          

	public boolean Update( int iIdRenglon,
		                    String sNumeroDocumento,
						  	String sNombreDeudor,
						  	String sConcepto,
						  	String sFechaVencimiento,
						  	String sImporte,
						  	String sSaldo ) throws SQLException, IOException { 

		String		sSql = "";

		// Any Throwable, including one from opening the connection, is turned into a false result
		// rather than an exception.
		try {
			sSql += "UPDATE Anexo2V SET ";
			sSql += "NumeroDocumento = ?, ";
			sSql += "NombreDeudor = ?, ";
			sSql += "Concepto = ?, ";
			sSql += "FechaVencimiento = ?, ";
			sSql += "Importe = ?, ";
			// The update also resets UltimaCarga to 0, which takes the row out of Undo's scope.
			sSql += "Saldo = ?, UltimaCarga = 0";
			sSql += " WHERE IdRenglon = " + iIdRenglon;


      oCnn.Open();
      oCnn. Execute( sSql, sNumeroDocumento, sNombreDeudor, sConcepto, sFechaVencimiento, sImporte, sSaldo );
      oCnn. Close();

			return( true ); 
		} catch( Throwable e ) {
			System.out.println( "Error en Anexo2V.Update: " );
			return( false );
		} 

	}

	/*************************************************************                  
	* boolean Delete elimina un renglon de Anexo2V                      
	*************************************************************/          

	public boolean Delete( int iIdRenglon ) throws SQLException, IOException { 

		// True is returned even when no row has that IdRenglon.
		String		sSql = "DELETE FROM Anexo2V WHERE IdRenglon = " + iIdRenglon;       


    oCnn.Open();
		oCnn. Execute( sSql );
    oCnn. Close();

		return( true );
	}


	/*************************************************************                  
	* boolean Undo elimina los renglones de la ultima carga del funcionario                      
	*************************************************************/          

	public boolean Undo( int iIdFuncionario ) throws SQLException, IOException { 
		String		sSql = "";

		try {
			// Removes only this funcionario's rows marked UltimaCarga = 1; the rows Insert and
			// Update write here are marked 0.
			sSql = "DELETE FROM Anexo2V WHERE IdFuncionario = " + iIdFuncionario + " AND UltimaCarga = 1";

      oCnn.Open();
      oCnn. Execute( sSql );
      oCnn. Close();


		} catch( Throwable e ) {
			System.out.println( "Error en Anexo2V.Undo: " + e + " SQL:" + sSql );
			return( false );
		} 

		return( true );
	}


	/*************************************************************                  
	* boolean DeleteAll elimina todos los renglones del funcionario                      
	*************************************************************/          

	public boolean DeleteAll( int iIdFuncionario ) throws SQLException, IOException { 
		String		sSql = "";

		try {
			// Removes every row of the funcionario, whatever its UltimaCarga value.
			sSql = "DELETE FROM Anexo2V WHERE IdFuncionario = " + iIdFuncionario;

      oCnn.Open();
      oCnn. Execute( sSql );
      oCnn. Close();

		} catch( Throwable e ) {
			System.out.println( "Error en Anexo2V.DeleteAll: " + e + " SQL:" + sSql );
			return( false );
		} 

		return( true );
	}


	/*************************************************************                  
	* void CargaDatos carga los datos a un objeto de la clase		          
	* @param: valores de cada campo del renglon                      
	* @return: void -                                                     
	*************************************************************/          

	private void CargaDatos( int iIdRenglon, int iIdFuncionario, String sNumeroDocumento, String sNombreDeudor, String sConcepto, String sFechaVencimiento, String sImporte, String sSaldo ) { 
		this.iIdRenglon = iIdRenglon;
		this.iIdFuncionario = iIdFuncionario;
		this.sNumeroDocumento = sNumeroDocumento;
		this.sNombreDeudor = sNombreDeudor;
		this.sConcepto = sConcepto;
		this.sFechaVencimiento = sFechaVencimiento;
		this.sImporte = sImporte;
		this.sSaldo = sSaldo;

	}

    /**
     * Joins act050 with act000 on act000_clave for the given act030_clave and concatenates the
     * third column, act000_desc. The counter keeps the ", " separator off the first item, so
     * descriptions "Norte" and "Sur" give "Norte, Sur", and no match gives "".
     */
    public String Participantes( String sClave  ) throws SQLException, IOException {
        String        sParticipantes;
        String        sSql;
        int           iContador;

        oCnn. Open();

        sParticipantes = "";
        iContador = 0;
        sSql = "SELECT a.act030_clave, a.act000_clave, b.act000_desc " +
               " FROM act050 a, act000 b " + 
               "WHERE ((a.act030_clave = ? ) AND ( b.act000_clave = a.act000_clave ))";
        Object          aoResultado = oCnn. Execute( sSql, sClave );

        while( (( ResultSet ) aoResultado ). next() ) {
            iContador ++;
            if(  iContador == 1  ){
                sParticipantes += (( ResultSet ) aoResultado ). getString( 3 );
            } else {
                sParticipantes += ", " + (( ResultSet ) aoResultado ). getString( 3 );
            }
        }

        ( ( ResultSet ) aoResultado ). close();
        aoResultado = null;
        
        oCnn.Close();

        return( sParticipantes );
    }

    /**
     * Counts act030 rows with the given status and act000_clave that are linked in act050 to
     * another act000_clave. The result is returned as text, and "0" stays if the query returns no
     * row.
     */
    public String Noacuerdos( String sClave000B, String sClave000A, String sEstatus ) throws SQLException, IOException {
        String        sSql;
        String        sCuenta;
        int           iContador;

        oCnn. Open();

        sCuenta = "0";
        iContador = 0;

        sSql = "SELECT COUNT(b.act030_clave) "+
               "FROM act050 a, act030 b "+
               "WHERE a.act000_clave =?" +
               " AND b.act000_clave = ?" +
               " AND b.act030_estatus = ?" +
               " AND b.act030_clave = a.act030_clave";

        // The argument order differs from the signature: sClave000A fills a.act000_clave and
        // sClave000B fills b.act000_clave.
        Object          aoResultado = oCnn. Execute( sSql, sClave000A, sClave000B, sEstatus );

        // A COUNT query yields a single row, so the loop keeps that one value.
        while( (( ResultSet ) aoResultado ). next() ) {
            sCuenta = (( ResultSet ) aoResultado ). getString( 1 );
        }

        ( ( ResultSet ) aoResultado ). close();
        aoResultado = null;
        
        oCnn.Close();

        return( sCuenta );
    }
}
