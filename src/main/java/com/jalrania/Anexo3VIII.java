/*
 * Handles the annex whose Clave is 'Anexo III.8'. The constructor looks up that annex's id and
 * name and, unlike Anexo3VII, rethrows any failure as an SQLException. The lookup, insert, update
 * and delete methods return fixed values without touching the database. setHistory writes a
 * header, an optional not-applicable notice and the closing tags to two files, and it tries to
 * close both files when an error occurs.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Anexo3VIII
{
// Miembros de la clase
	private int iIdFuncionario	=0;
	private int iIdRenglon			=0;
	// Controles de Datos
	private ConnectionJDBC oCnn;
	private int            iIdAnexo;
	private String         sNombreAnexo;
	/**
	 * Created in the constructor but not read by any method here.
	 */
	private VMatrix        vmFuncionario;

	public Anexo3VIII() throws SQLException, IOException
	{
		vmFuncionario = new VMatrix();
		oCnn = new ConnectionJDBC();
		oCnn.Open();
		ResultSet oRs =null;
		String sSql="SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.8'";

		try
		{
			oRs = oCnn.Execute(sSql);
			// With no matching row, iIdAnexo stays 0 and sNombreAnexo stays null.
			if(oRs.next())
			{
				iIdAnexo    = oRs.getInt   ("IdAnexo");
				sNombreAnexo= oRs.getString("Nombre");
			}
			oRs.close();
			oRs=null;
		}
		catch(Throwable e)
		{
			System.out.println("Error en oAnexo3VII.init: "+e+" SQL:"+sSql);
			// The cause is chained into the SQLException, and the finally block still closes the
			// connection before the exception leaves the constructor.
			throw new SQLException("Error en oAnexo3VIII.init: "+e+" SQL:"+sSql, e);
		}
		finally
		{if(oCnn!=null) oCnn.Close(); }

	}
	public int GetIdAnexo()
	{
		return(iIdAnexo);
	}
	public String GetNombreAnexo()
	{
		return(sNombreAnexo);
	}
	public void SetIdRenglon(int iIdRenglon)
	{
		this.iIdRenglon = iIdRenglon;
	}
	public int GetIdRenglon()
	{
		return(iIdRenglon);
	}
	public void SetIdFuncionario(int iIdFuncionario)
	{
		this.iIdFuncionario = iIdFuncionario;
	}
	public int GetIdFuncionario()
	{
		return(iIdFuncionario);
	}
	//Recibe el IdFuncionario que deseo consultar
	public boolean Get(int iIdFuncionario) throws SQLException, IOException
	{
		// Always returns false and does not query the database.
		return(false);
	}
	//Recibe un IdFuncionario
	public int GetAll(int iIdFuncionario) throws SQLException, IOException
	{
		// Always reports 0 rows without loading anything.
		return(0);
	}
	public int GetPos(int iIdRenglon) throws SQLException, IOException
	{
		return(0);
	}
	//Recibe un IdFuncionario
	public boolean Insert(int iIdFuncionario) throws SQLException, IOException
	{
		return(false);
	}
	//Recibe el IdRenglon
	public boolean Update(int iIdRenglon) throws SQLException, IOException
	{
		return(false);
	}
	//Recibe el IdRenglon
	public boolean Delete(int iIdRenglon) throws SQLException, IOException
	{
		return(false);
	}
	private void CargaDatos(int iIdFuncionario, int iIdRenglon)
	{
	}
	//Recibe un IdFuncionario
	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha)
	{
		String sArchivo			= "";
		String sError 			= "";
		ArchivoHistorico oArchivo      = null;
		ArchivoHistorico oArchivowa      = null;
		try
		{
		 	AnexoEstatus    oAnexoEstatus  = new AnexoEstatus();
			hHeaderAnexo     ohHeaderAnexo ;
			oArchivo      = new ArchivoHistorico();
			oArchivowa      = new ArchivoHistorico();
			char   c         = '"';  // Comillas

			String sSalto = "";
	
			String sAnexo="";
			int iIdAnexo=0;
			String sEstatus="";

			oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3VIII.html");
			oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3VIII.html");

			// This value and the title text below are passed to hHeaderAnexo exactly as written.
			sAnexo="II.4";
			iIdAnexo=GetIdAnexo();
			//Verificamos el estatus del anexo
		 	oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
		 	sEstatus = oAnexoEstatus.GetEstatus();
				

			ohHeaderAnexo = new hHeaderAnexo();
			ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, "\n\t\t\t\t<tr><TD class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO II.4 - SOBRE CERRADO CON LA COMBINACI\u00d3N DE LAS CAJAS FUERTES&nbsp;&nbsp;</TD></tr>",iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);

				// Only a status of exactly "0" adds the notice; for any other status, nothing is
				// written between the header and the closing tags.
				if(sEstatus.equals("0"))
				{
				 	sArchivo = "\n\t<TABLE width='100%'>";
				 	sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				 	sArchivo += "\n\t</TABLE>";
				 	oArchivo.Escribe(sArchivo);	
					oArchivowa.Escribe(sArchivo);
				}

			//Cierre del Documento
			sArchivo  ="\n</td>";
			sArchivo +="\n</tr>";
			sArchivo +="\n</table>";
			sArchivo +="\n</body>";
			sArchivo +="\n</html>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);

			oArchivo.CierraArchivo();
			oArchivowa.CierraArchivo();			
			oAnexoEstatus = null;
			oArchivo = null;
			oArchivowa = null;
		}
		catch(Throwable t)
		{
			System.out.println("Error en Anexo3VIII.setHistory: "+t);
			sError = "Anexo3VIII.setHistory: "+t;
			// Each close is wrapped in its own try block, so a failure closing the first file does
			// not stop the attempt to close the second.
			try{ if (oArchivo != null) oArchivo.CierraArchivo(); }catch(Throwable e2){}
			try{ if (oArchivowa != null) oArchivowa.CierraArchivo(); }catch(Throwable e2){}
		}
		// The result is empty on success, or holds the prefixed message from the catch block.
		return(sError);
	}
}
