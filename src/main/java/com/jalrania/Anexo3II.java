/*
 * Keeps one MarcoJuridico text per employee id in table Anexo3II and writes it into two HTML
 * history files under the annex key 'Anexo III.2'. All database methods share one connection
 * object, opening and closing it around a single statement. setHistory checks the annex status
 * first, has hHeaderAnexo write the title, then writes either the stored text or a not-applicable
 * notice, followed by closing tags, to both files. Get fills the instance fields that the getters
 * and setHistory read.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Anexo3II
{
  /**
   * These keep 0 and empty when no annex row matches the key; iIdAnexo is what setHistory uses for
   * status and header.
   */
  private int iIdAnexo         = 0;
  private String sNombreAnexo  = "";
  private int iIdFuncionario   = ( 0 );
  private String sMarcoJuridico = "";
  /**
   * Each method opens this connection and closes it again, so one instance cannot serve
   * overlapping calls.
   */
  private ConnectionJDBC oCnn  = new ConnectionJDBC();

  public Anexo3II() throws SQLException, IOException
  {
    // Open is not guarded by the try, so its exceptions propagate to the caller.
    oCnn.Open();
    ResultSet rs = null;

    String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.2'";

    try
    {
      rs = oCnn.Execute( sSql );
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
      // Failures are only printed; the finally block still closes the connection.
      System.out.println( "Error en oAnexo3II.init: " + e + " SQL:" + sSql );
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

  public void SetMarcoJuridico( String sMarcoJuridico )
  {
    this.sMarcoJuridico = sMarcoJuridico;
  }

  public String GetMarcoJuridico()
  {
    return sMarcoJuridico;
  }

  public boolean Get( int iIdFuncionario ) throws SQLException, IOException
  {
    oCnn.Open();
    // The id is concatenated directly, so Get(15) queries WHERE IdFuncionario = 15.
    String sSql = "SELECT IdFuncionario, MarcoJuridico FROM Anexo3II WHERE IdFuncionario = " + iIdFuncionario;
    ResultSet rs = oCnn.Execute( sSql );
    // A match loads the first row and returns true. No match leaves the fields untouched and
    // returns false. Both paths close the result set and the connection.
    if ( rs.next() )
    {
      CargaDatos( rs.getInt( "IdFuncionario" ),
          rs.getString( "MarcoJuridico" ) );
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

  public boolean Insert( int iIdFuncionario, String sMarcoJuridico ) throws SQLException, IOException
  {
    try
    {
      // comillas simples duplicadas para el literal SQL
      String sValor = sMarcoJuridico != null ? sMarcoJuridico.replace( "'", "''" ) : null;
      // For id 3 and the text Art. 5 'bis', the statement becomes INSERT INTO
      // Anexo3II(IdFuncionario, MarcoJuridico) VALUES (3, 'Art. 5 ''bis''').
      String sInsertInto = "INSERT INTO Anexo3II(IdFuncionario, MarcoJuridico) " +
          "VALUES (" + iIdFuncionario + ", ";
      String sSql = sInsertInto
          + "'" + sValor + "')";

      oCnn.Open();
      oCnn.Execute( sSql );
      oCnn.Close();
    }
    catch ( Throwable e )
    {
      // Any throwable becomes a false return, and the exception detail is not printed.
      System.out.println( "Error en Anexo3II.Insert: " );
      return false;
    }
    return true;
  }

  public boolean Update( int iIdFuncionario, String sMarcoJuridico ) throws SQLException, IOException
  {
    try
    {
      // comillas simples duplicadas para el literal SQL
      String sValor = sMarcoJuridico != null ? sMarcoJuridico.replace( "'", "''" ) : null;
      String sUpdate = "UPDATE Anexo3II SET " +
          "MarcoJuridico = '" + sValor + "' ";
      // True means only that no exception occurred, not that any row was updated.
      String sSql = sUpdate + "WHERE IdFuncionario = " + iIdFuncionario;

      oCnn.Open();
      oCnn.Execute( sSql );
      oCnn.Close();
    }
    catch ( Throwable e )
    {
      System.out.println( "Error en Anexo3II.Update: " );
      return false;
    }
    return true;
  }

  public boolean Delete( int iIdFuncionario ) throws SQLException, IOException
  {
    try
    {
      // The same true/false rule as Update applies: an employee with no row still yields true.
      String sSql = "DELETE FROM Anexo3II WHERE IdFuncionario = " + iIdFuncionario;

      oCnn.Open();
      oCnn.Execute( sSql );
      oCnn.Close();
    }
    catch ( Throwable e )
    {
      System.out.println( "Error en Anexo3II.Delete: " );
      return false;
    }
    return true;
  }

  private void CargaDatos( int iIdFuncionario, String sMarcoJuridico )
  {
    // In the code shown, this is called only from Get.
    this.iIdFuncionario = iIdFuncionario;
    this.sMarcoJuridico = sMarcoJuridico;
  }
  
  /*Metodos de historico*/
  
  public String setHistory( int iIdFuncionario, String sRutaHistorico, String sRutaAttach,
	String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, 
	String sFuncionarioSaliente, String sFecha )
  {
  	String sResultado   = "";
  	String sMsgError = "";
  	new ReemplazarText();
  	
  	try
  	{
  		AnexoEstatus oEstatus           = new AnexoEstatus();
  		ArchivoHistorico oArchivo		= new ArchivoHistorico();
  		ArchivoHistorico oArchivoJef		= new ArchivoHistorico();
  		// This is the double-quote character, needed because the onmouseover value already uses
  		// single quotes.
  		final char nComillas						= (char) 34;
  		
  		// Both copies share one file name in different folders and receive identical writes in
  		// identical order.
  		oArchivo.AbreArchivo( sRutaHistorico, "fAnexo3II.html" );
  		oArchivoJef.AbreArchivo( sRutaAttach, "fAnexo3II.html" );
  		
  		// This string is inserted into the title row that the header writes.
  		String sVersion = "VIII.1";
  		
  		int iIdAnexo = GetIdAnexo();
  		// Status "0" selects the not-applicable notice instead of the stored text.
  		oEstatus.Get( iIdFuncionario, iIdAnexo );
  		String sEstatus = oEstatus.GetEstatus();
  		
  		hHeaderAnexo oHeaderAnexo = new hHeaderAnexo();
  		// The header must come after both files are opened and before the index row is written.
  		oHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sVersion, oArchivo, oArchivoJef, 
  				"\n\t\t\t\t<tr><TD  colspan='3' class='TituloParrafo' width='70%'>ANEXO "+ sVersion +" - MARCO NORMATIVO</TD></tr>",
  				iProceso, hsClave, hsNombreUA, hsImagenUG, 
  				hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, 
  				sFecha );
  		
  		// HEADER Y INDICE
  		
  		sResultado =  "\n<table align='center' cellspacing='0' cellpadding='0' border='0' width='100%'>"
  				+ "\n\t\t<TR align='middle'>"
  				+ "\n\t\t\t<td class='TituloMenu' colspan='2'><a onmouseover=" + nComillas
  				+ "this.style.cursor='hand'" + nComillas + " style='cursor:normal'>Indice</a></td>"
  				+ "\n\t\t</TR>";
  		
  		
 	
  	 	oArchivo.Escribe( sResultado);
        oArchivoJef.Escribe( sResultado );
  		
  		
  		//CONTENIDO DEL FUNCIONARIO
  		
  		if(!sEstatus.equals("0"))
  		{
  			// The return value is ignored: with no row, fields keep prior values, and a null
  			// column is turned into empty text next.
  			Get( iIdFuncionario );
  			// se obtiene la información del funcionario
  			String sMarcoJuridico = GetMarcoJuridico()!= null?GetMarcoJuridico():"";
  			
  			
  			// The text is escaped with Herramientas.htmlEscape and shown in a read-only textarea;
  			// this branch also closes the table opened for the index.
  			sResultado = "\n\t\t<TR>"
	  			+ "\n  \t\t<TD>&nbsp;<a onmouseover=" + nComillas + "this.style.cursor='hand'" + nComillas + " style='cursor:normal'>" +
					"<textarea readonly class='txtBox'" +
					" style='border: 0; background-color: transparent; overflow-y:hidden; width:100%; height=100%'" +
					" name='sEstructuraOrganizacional' id='sEstructuraOrganizacional'>" +
					Herramientas.htmlEscape( sMarcoJuridico ) +
					"</textarea></a></TD>"
				+ "\n\t\t</TR>"
				+ "\n</TABLE>";
  					
  			oArchivo.Escribe( sResultado );
 			oArchivoJef.Escribe( sResultado );	

  		}
  		else
  		{
  			sResultado = "\n\t<TABLE width='100%'>"
	    			+ "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
	    	sResultado += "\n\t</TABLE>";
	    	
	    	oArchivo.Escribe(sResultado);
	    	oArchivoJef.Escribe(sResultado);
  		}
  		
    	// The page's closing tags are written to both files after either branch.
    	sResultado = "\n" + "</td>";
    	sResultado += "\n" + "</tr>";
    	sResultado += "\n" + "</table>";
    	sResultado += "\n" + "</body>";
    	sResultado += "\n" + "</html>";
 
 	
  	 	oArchivo.Escribe( sResultado);
        oArchivoJef.Escribe( sResultado );
      	
    	// This is reached only if every write succeeded; otherwise control jumps to the catch.
    	oArchivo.CierraArchivo();
    	oArchivoJef.CierraArchivo();
    	oArchivo 			= null;
    	oArchivoJef			= null;
  		
  	}
  	catch(Throwable e)
  	{
  		System.out.println("Error en Anexo3II.setHistory: " + e );
  		sMsgError = "Anexo3II.setHistory: " + e ;
  	}
  	
  	
  	// An empty string signals success; otherwise the method name and exception text are returned.
  	return sMsgError;
  	
  }
}
