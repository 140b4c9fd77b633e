/*
 * Keeps one text value per employee id in table Anexo3I and renders it into two HTML history
 * files. The constructor looks up this annex's id and name by the fixed key 'Anexo III.1'. Get,
 * Insert, Update and Delete each open the single shared connection, run one statement keyed by the
 * employee id, and close it again. setHistory ties these together: it reads the annex status for
 * the employee, writes a header and a body into both files, and calls Get to fill the fields it
 * prints. The instance fields carry the last loaded row from Get to the getters.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Anexo3I
{
  /**
   * These stay 0 and empty when the key lookup in the constructor finds no row; setHistory passes
   * iIdAnexo on to the status query and the header.
   */
  private int iIdAnexo                     = 0;
  private String sNombreAnexo              = "";
  private int iIdFuncionario               = ( 0 );
  private String sEstructuraOrganizacional = "";
  /**
   * One connection object is shared by every method, and each method opens it before use and
   * closes it afterwards, so calls on one instance must not overlap.
   */
  private ConnectionJDBC oCnn              = new ConnectionJDBC();

  public Anexo3I() throws SQLException, IOException
  {
    // Open sits outside the try, so a failure here reaches the caller instead of being printed.
    oCnn.Open();
    ResultSet rs = null;

    String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.1'";

    try
    {
      rs = oCnn.Execute( sSql );
      // Only the first matching row is read; with no row the defaults stay.
      if ( rs.next() )
      {
        iIdAnexo = rs.getInt( "IdAnexo" );
        sNombreAnexo = rs.getString( "Nombre" );
      }
      rs.close();
      rs = null;
    }
    catch ( Throwable e )
    {
      // Errors are printed and swallowed, so the object can be built with id 0; the finally block
      // still closes the connection.
      System.out.println( "Error en oAnexo3I.init: " + e + " SQL:" + sSql );
    }
    finally
    {
      if ( oCnn != null )
      {
        oCnn.Close();
      }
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


  public void SetIdFuncionario( int iIdFuncionario )
  {
    this.iIdFuncionario = iIdFuncionario;
  }

  public int GetIdFuncionario()
  {
    return iIdFuncionario;
  }

  public void SetEstructuraOrganizacional( String sEstructuraOrganizacional )
  {
    this.sEstructuraOrganizacional = sEstructuraOrganizacional;
  }

  public String GetEstructuraOrganizacional()
  {
    return sEstructuraOrganizacional;
  }

  public boolean Get( int iIdFuncionario ) throws SQLException, IOException
  {
    oCnn.Open();
    // The int id is concatenated into the SQL, so for 42 this ends in WHERE IdFuncionario = 42.
    String sSql = "SELECT IdFuncionario, EstructuraOrganizacional FROM Anexo3I WHERE IdFuncionario = " + iIdFuncionario;
    ResultSet rs = oCnn.Execute( sSql );
    // On a match the row is copied into the fields and true is returned. With no match the fields
    // keep their earlier values and false is returned. Either way the result set and connection
    // are closed first.
    if ( rs.next() )
    {
      CargaDatos( rs.getInt( "IdFuncionario" ),
          rs.getString( "EstructuraOrganizacional" ) );
      rs.close();
      rs = null;
      oCnn.Close();
      return true;
    }
    rs.close();
    rs = null;
    oCnn.Close();
    return false;
  }

  public boolean Insert( int iIdFuncionario, String sEstructuraOrganizacional ) throws SQLException, IOException
  {
    try
    {
      // comillas simples duplicadas para el literal SQL
      String sValor = sEstructuraOrganizacional != null ? sEstructuraOrganizacional.replace( "'", "''" ) : null;
      // With id 7 and the text D'Alba, the statement reads INSERT INTO Anexo3I(IdFuncionario,
      // EstructuraOrganizacional) VALUES (7, 'D''Alba').
      String sInsertInto = "INSERT INTO Anexo3I(IdFuncionario, EstructuraOrganizacional) " +
          "VALUES (" + iIdFuncionario + ", ";
      String sSql = sInsertInto
          + "'" + sValor + "')";

      oCnn.Open();
      oCnn.Execute( sSql );
      oCnn.Close();
    }
    catch ( Throwable e )
    {
      // Any failure, including one in Open or Close, is reported only as false, and the exception
      // text is not printed.
      System.out.println( "Error en Anexo3I.Insert: " );
      return false;
    }
    return true;
  }

  public boolean Update( int iIdFuncionario, String sEstructuraOrganizacional ) throws SQLException, IOException
  {
    try
    {
      // comillas simples duplicadas para el literal SQL
      String sValor = sEstructuraOrganizacional != null ? sEstructuraOrganizacional.replace( "'", "''" ) : null;
      String sUpdate = "UPDATE Anexo3I SET " +
          "EstructuraOrganizacional = '" + sValor + "' ";
      // The result only tells whether an exception was thrown, not how many rows changed.
      String sSql = sUpdate + "WHERE IdFuncionario = " + iIdFuncionario;

      oCnn.Open();
      oCnn.Execute( sSql );
      oCnn.Close();
    }
    catch ( Throwable e )
    {
      System.out.println( "Error en Anexo3I.Update: " );
      return false;
    }
    return true;
  }

  public boolean Delete( int iIdFuncionario ) throws SQLException, IOException
  {
    try
    {
      // True here means no exception occurred, not that a row existed.
      String sSql = "DELETE FROM Anexo3I WHERE IdFuncionario = " + iIdFuncionario;

      oCnn.Open();
      oCnn.Execute( sSql );
      oCnn.Close();
    }
    catch ( Throwable e )
    {
      System.out.println( "Error en Anexo3I.Delete: " );
      return false;
    }
    return true;
  }

  private void CargaDatos( int iIdFuncionario, String sEstructuraOrganizacional )
  {
    // In the code shown, only Get calls this, so the fields mirror the last row it read.
    this.iIdFuncionario = iIdFuncionario;
    this.sEstructuraOrganizacional = sEstructuraOrganizacional;
  }
  
  /*Metodos de historico*/
  
  public String setHistory( int iIdFuncionario, String sRutaHistorico, String sRutaAttach,
	String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, 
	String sFuncionarioSaliente, String sFecha )
  {
  	String sResultado   = "";
  	String sMsgError = "";
  	
  	try
  	{
  		AnexoEstatus oEstatus           = new AnexoEstatus();
  		ArchivoHistorico oArchivo		= new ArchivoHistorico();
  		ArchivoHistorico oArchivoJef		= new ArchivoHistorico();
  		// This is the double-quote character, used to wrap the onmouseover value because that
  		// value itself contains single quotes.
  		final char nComillas						= (char) 34;
  		String sArchivoLeer					= "";
  		String sArchivo						= "";
  		int iContenido						= 0;
  		String sArchSource					= "";
  		String sCampos						= "";
  		
  		// Both files get the same name in different folders and receive every write below in the
  		// same order, so the two copies match.
  		oArchivo.AbreArchivo( sRutaHistorico, "fAnexo3I.html" );
  		oArchivoJef.AbreArchivo( sRutaAttach, "fAnexo3I.html" );
  		
  		String sVersion = "V.3";
  		
  		int iIdAnexo = GetIdAnexo();
  		// Status is read before anything is written; a value of "0" switches the body to the
  		// not-applicable notice.
  		oEstatus.Get( iIdFuncionario, iIdAnexo );
  		String sEstatus = oEstatus.GetEstatus();
  		
  		hHeaderAnexo oHeaderAnexo = new hHeaderAnexo();
  		// The header receives both file objects, so it must run after they are opened and before
  		// the body is written.
  		oHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sVersion, oArchivo, oArchivoJef, 
  				"\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO "+ sVersion +" - ESTRUCTURA ORGANIZACIONAL</TD></tr>",
  				iProceso, hsClave, hsNombreUA, hsImagenUG, 
  				hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, 
  				sFecha );
  		
  		// HEADER, INDICE Y PARRAFO INCIAL DEL ANEXO.
  		
  		sCampos =  "\n<table align='center' cellspacing='0' cellpadding='0' border='0' width='100%'>"
  				+ "\n\t\t<TR align='middle'><td class='TituloMenu' colspan='2'><a onmouseover=" + nComillas
  				+ "this.style.cursor='hand'" + nComillas + " style='cursor:normal'>Estructura Organizacional</a></td></TR>"
  				+ "\n\t\t<TR align='middle'><td>LA INFORMACION RELATIVA A ESTE ANEXO ESTA INCLUIDA EN EL ARCHIVO ADJUNTO</td></TR>";
  				
  		
 
 	
  	 	oArchivo.Escribe( sCampos);
        oArchivoJef.Escribe( sCampos );
  		
  		
  		//CONTENIDO DEL FUNCIONARIO
  		
  		if(!sEstatus.equals("0"))
  		{
  			// The boolean result is ignored: with no row the fields keep what they held (empty on
  			// a fresh object), and the check below turns a null column into empty text.
  			Get( iIdFuncionario );
  			// se obtiene la información del funcionario
  			String sEstructuraOrganizacional = GetEstructuraOrganizacional()!= null?GetEstructuraOrganizacional():"";
  			
  			
  			// The stored text passes through Herramientas.htmlEscape before being placed inside
  			// the read-only textarea.
  			sCampos = "\n\t\t<TR><TD>&nbsp;<a onmouseover=" + nComillas + "this.style.cursor='hand'" + nComillas + " style='cursor:normal'>" +
					"<textarea readonly class='txtBox'" +
					" style='border: 0; background-color: transparent; overflow-y:hidden; width:100%; height=100%'" +
					" name='sEstructuraOrganizacional' id='sEstructuraOrganizacional'>" +
					Herramientas.htmlEscape( sEstructuraOrganizacional ) +
					"</textarea></a></TD></TR>";
  			
  			sCampos+= "\n</TABLE>";
  					
  			oArchivo.Escribe( sCampos );
 			oArchivoJef.Escribe( sCampos );	

  		}
  		else
  		{
  			sCampos = "\n\t<TABLE width='100%'>"
	    			+ "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
	    	sCampos += "\n\t</TABLE>";
	    	
	    	oArchivo.Escribe(sCampos);
	    	oArchivoJef.Escribe(sCampos);
  		}
  		
    	// These closing tags are written to both files after either branch.
    	sCampos = "\n" + "</td>";
    	sCampos += "\n" + "</tr>";
    	sCampos += "\n" + "</table>";
    	sCampos += "\n" + "</body>";
    	sCampos += "\n" + "</html>";
 
 	
  	 	oArchivo.Escribe( sCampos);
        oArchivoJef.Escribe( sCampos );
      	
    	// Any exception before this point skips to the catch, so the files are closed here only
    	// when every write succeeded.
    	oArchivo.CierraArchivo();
    	oArchivoJef.CierraArchivo();
    	oArchivo 			= null;
    	oArchivoJef			= null;
  		
  	}
  	catch(Throwable e)
  	{
  		System.out.println("Error en Anexo3I.setHistory: " + e );
  		sMsgError = "Anexo3I.setHistory: " + e ;
  	}
  	
  	
  	// Returns an empty string on success, or the method name plus the exception text on failure,
  	// so callers test for emptiness rather than a boolean.
  	return sMsgError;
  	
  }
  
}
