/*
 * Keeps the annex rows of one official for the annex whose Clave is 'Anexo III.7', and renders
 * them as an HTML history page. The constructor looks up that annex's id and name. GetAll loads
 * the official's rows once into the column matrix oVm, and the indexed getters read that cached
 * copy by row position. Insert, Update and Delete build SQL text and open and close the shared
 * connection on every call. Their changes are not reflected in oVm once it is filled. setHistory
 * combines the annex status with the cached rows and writes identical markup to two files.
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

public class Anexo3VII
{
// Datos
	private ConnectionJDBC oCnn;
	/**
	 * Row cache with seven columns in this order: IdAnexo3VII, IdFuncionario, NoForma, Cantidad,
	 * Nombre, PrecioUnitario and AreaResponsable. getVMatrixAll().get(n) is read as column n,
	 * holding one String per row.
	 */
	private VMatrix oVm;
// Miembros de la clase
	private int iIdAnexo =0;
	/**
	 * Stays empty, and iIdAnexo stays 0, when the lookup in the constructor finds no row or fails.
	 */
	private String sNombreAnexo ="";
	/**
	 * These scalar fields are only written by the setters and read by the no-argument getters;
	 * Insert, Update and GetAll do not use them.
	 */
	private int iIdRenglon;
	private int iIdFuncionario;
	private String sNoForma;
	private int iCantidad;
	private String sNombre;
	private float fPrecioUnitario;
	private String sAreaResponsable;

	public Anexo3VII() throws SQLException, IOException
	{
		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
		// The connection is opened only for this lookup and closed in finally; every later method
		// reopens it itself.
		oCnn.Open();
		ResultSet oRs =null;
		String sSql="SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.7'";

		try
		{
			oRs = oCnn.Execute(sSql);
			// Only the first matching row is used; with no match the object is still built with
			// default id and name.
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
			// Failures are only printed, so construction succeeds even when the Anexo lookup
			// throws.
			System.out.println("Error en oAnexo3VII.init: "+e+" SQL:"+sSql);
		}
		finally
		{if(oCnn!=null) oCnn.Close(); }
	}

	// Duplica las comillas simples para usar el texto dentro de una cadena SQL
	private static String EscapaComillas(String sTexto)
	{
		// Example: O'Brien becomes O''Brien. A null passes through as null, which string
		// concatenation in the callers turns into the text null.
		return (sTexto == null) ? null : sTexto.replace("'", "''");
	}

	/**
	 * Returns true whenever no Throwable occurs, including when no row has that id, because the
	 * affected row count is not checked.
	 */
	public boolean Delete(int pIdRenglon) throws SQLException, IOException
	 {
		String sSql ="";
		boolean bHayError = false;
		try
		{
			sSql="DELETE FROM Anexo3VII WHERE IdAnexo3VII = "+pIdRenglon+"";
			oCnn.Open();
			oCnn.Execute(sSql);
			System.out.println(sSql);
			oCnn.Close();
		}
		catch(Throwable e)
		{ System.out.println("Error en Anexo3VII.Delete: "+e+" SQL: "+sSql);
		  bHayError = true;
		}
		return !bHayError;
	 }

	public int GetAll(int pIdFuncionario) throws SQLException, IOException
	{
		// Once any rows are cached, the count is returned without querying, so a different
		// pIdFuncionario on a later call still gets the first official's rows.
		if(oVm.getNumRows() > 0)
			return (int)(oVm.getNumRows());
		else
		{
			oCnn.Open();
			ResultSet rs			=null;			
			String[] saTabla	=null;
			String sSql ="SELECT IdAnexo3VII, IdFuncionario, NoForma, Cantidad, Nombre, PrecioUnitario, AreaResponsable "+
									 "FROM Anexo3VII WHERE IdFuncionario = "+pIdFuncionario+" "+
									 "ORDER BY NoForma, Cantidad, Nombre";
			try 
			{
				rs=oCnn.Execute(sSql);
				// Sets the column count before any row is added, matching the seven values in each
				// saTabla.
				oVm.setVMatrixNumCols(7);
				while(rs.next())
				{
					// Every value is kept as text; the indexed getters parse Cantidad,
					// PrecioUnitario and the ids when read.
					saTabla=new String[]{
											rs.getString("IdAnexo3VII"),
											rs.getString("IdFuncionario"),
											rs.getString("NoForma"),
											rs.getString("Cantidad"),
											rs.getString("Nombre"),
											rs.getString("PrecioUnitario"),
											rs.getString("AreaResponsable")
					 					};
					oVm.setVMatrixRow(saTabla);
				}
				rs.close();
				rs=null;
			} catch (Throwable e) 
			{ System.out.println("Error en oAnexo3VII.GetAll: " + e + " SQL: " + sSql);
			}
			finally
			{ if(oCnn!=null) oCnn.Close();
			  // Because the return sits in finally, the method returns the rows loaded so far (0
			  // if the query failed at once), and any Throwable from Close does not propagate.
			  return (int)(oVm.getNumRows());
			}
		}
	}

	public String GetAreaResponsable(int iPos)
	{
		// iPos is a zero-based row in the NoForma, Cantidad, Nombre order of GetAll. An
		// out-of-range position throws from Vector.get.
		return (String )((Vector )(oVm.getVMatrixAll()).get(6)).get(iPos);
	}

	public String GetAreaResponsable()
	{
		return sAreaResponsable;
	}

	public int GetCantidad(int iPos)
	{
		// Integer.parseInt throws NumberFormatException when the stored text is null or not an
		// integer.
		return Integer.parseInt((String )((Vector )(oVm.getVMatrixAll()).get(3)).get(iPos));
	}

	public int GetCantidad()
	{
		return iCantidad;
	}

	public int GetIdAnexo()
	{
		return (int)iIdAnexo;
	}

	public int GetIdFuncionario(int iPos)
	{
		return Integer.parseInt((String )((Vector )(oVm.getVMatrixAll()).get(1)).get(iPos));
	}

	public int GetIdFuncionario()
	{
		return  iIdFuncionario;
	}

	public int GetIdRenglon(int iPos)
	{
		return Integer.parseInt((String )((Vector )(oVm.getVMatrixAll()).get(0)).get(iPos));
	}

	public int GetIdRenglon()
	{
		return iIdRenglon;
	}

	public String GetNoForma(int iPos)
	{
		return (String )((Vector )(oVm.getVMatrixAll()).get(2)).get(iPos);
	}

	public String GetNoForma()
	{
		return sNoForma;
	}

	public String GetNombre(int iPos)
	{
		return (String )((Vector )(oVm.getVMatrixAll()).get(4)).get(iPos);
	}

	public String GetNombre()
	{
		return sNombre;
	}

	public String GetNombreAnexo()
	{
		return (sNombreAnexo);
	}

	/**
	 * Loads or reuses the cache, then searches column 0 for the id as text. For example, id 42
	 * matches "42", and the result is -1 when the id is absent.
	 */
	public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException
	{
		GetAll(pIdFuncionario);
		return (int )((Vector )oVm.getVMatrixAll().get(0)).indexOf(pIdRenglon+"", 0);
	}

	public float GetPrecioUnitario(int iPos)
	{
		// Float.parseFloat throws on null or non-numeric text, the same way the integer getters
		// do.
		return Float.parseFloat((String)((Vector )(oVm.getVMatrixAll()).get(5)).get(iPos));
	}

	public float GetPrecioUnitario()
	{
		return fPrecioUnitario;
	}

	/**
	 * IdAnexo3VII is not supplied in the column list. Numbers are appended with Java's default
	 * toString, so 12.5f is written as 12.5.
	 */
	public boolean Insert( int pIdFuncionario, String pNoForma, int pCantidad, String pNombre, float pPrecioUnitario, String pAreaResponsable) throws SQLException, IOException
	 {
		String sSql	="";
		boolean bHayError = false;
		try
		{
			sSql= "INSERT INTO Anexo3VII(IdFuncionario, NoForma, Cantidad, Nombre, PrecioUnitario, AreaResponsable) ";
			sSql=sSql+ "VALUES ("+pIdFuncionario+", ";
			sSql=sSql+ "'"+EscapaComillas(pNoForma)+"', ";
			sSql=sSql+ pCantidad+", ";
			sSql=sSql+ "'"+EscapaComillas(pNombre)+"', ";
			sSql=sSql+ pPrecioUnitario+", ";
			sSql=sSql+ "'"+EscapaComillas(pAreaResponsable)+"')";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
		}
		catch(Throwable e)
		{
			System.out.println("Error en oAnexo3VII.Insert: "+e+" SQL: "+sSql);
			bHayError = true;
		}
		return !bHayError;
	 }

	public void SetAreaResponsable(String sDATA)
	{
		sAreaResponsable = sDATA;
	}

	public void SetCantidad(int iDATA)
	{
		iCantidad = iDATA;
	}

	public void SetIdFuncionario(int iDATA)
	{
		iIdFuncionario = iDATA;
	}

	public void SetIdRenglon(int iDATA)
	{
		iIdRenglon = iDATA;
	}

	public void SetNoForma(String sDATA)
	{
		sNoForma = sDATA;
	}

	public void SetNombre(String sDATA)
	{
		sNombre = sDATA;
	}

	/**
	 * The int argument is widened to float, so this setter cannot carry a fractional price.
	 */
	public void SetPrecioUnitario(int iDATA)
	{
		fPrecioUnitario = iDATA;
	}

	/**
	 * The tab characters inside the SET clause are plain whitespace in the SQL. Only the row with
	 * IdAnexo3VII equal to pIdRenglon is targeted.
	 */
	public boolean Update( int pIdRenglon, int pIdFuncionario, String pNoForma, int pCantidad, String pNombre, float pPrecioUnitario, String pAreaResponsable) throws SQLException, IOException
	 {
		String sSql	="";
		boolean bHayError = false;
		try
		{
			sSql="UPDATE Anexo3VII SET ";
			sSql=sSql+ "IdFuncionario \t = "+pIdFuncionario+", ";
			sSql=sSql+ "NoForma \t\t = '"+EscapaComillas(pNoForma)+"', ";
			sSql=sSql+ "Cantidad \t\t = "+pCantidad+", ";
			sSql=sSql+ "Nombre \t\t = '"+EscapaComillas(pNombre)+"', ";
			sSql=sSql+ "PrecioUnitario\t = "+pPrecioUnitario+", ";
			sSql=sSql+ "AreaResponsable = '"+EscapaComillas(pAreaResponsable)+"' ";
			sSql=sSql+ "WHERE IdAnexo3VII = "+pIdRenglon+"";
			oCnn.Open();
			oCnn.Execute(sSql);
			oCnn.Close();
		}
		catch(Throwable e)
		{
			System.out.println("Error en Anexo3VII.Update: "+e+" SQL: "+sSql);
			bHayError = true;
		}
		return !bHayError;
	 }

	/**
	 * Returns an empty string on success or a message on failure. The steps run in order: open
	 * both files, write the header through hHeaderAnexo, write the column headings, write the rows
	 * or the not-applicable notice, write the closing tags, and close the files.
	 */
	public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente, String sFecha)
	{
		String sArchivo			= "";
		String sError 			= "";
		try
		{
			AnexoEstatus    oAnexoEstatus = new AnexoEstatus();
			hHeaderAnexo     ohHeaderAnexo;
			ArchivoHistorico oArchivo     = new ArchivoHistorico();
			ArchivoHistorico oArchivowa   = new ArchivoHistorico();
			char   c         = '"';  // Comillas

			String sSalto = "";
			String sAnexo 	 ="";
			int    iIdAnexo  =0;
			String sEstatus  ="";
			String sAux				="";

			oArchivo.AbreArchivo(sRutaHistoria,"fAnexo3VII.html");
			oArchivowa.AbreArchivo(sRutaAttach,"fAnexo3VII.html");
			DecimalFormat FormatoDecimal = new DecimalFormat ("###,##0.00");
			
			sAnexo 	 = "III.7";
			iIdAnexo = GetIdAnexo();
			//Verificamos el estatus del anexo
			oAnexoEstatus.Get(iIdFuncionario,iIdAnexo);
			sEstatus = oAnexoEstatus.GetEstatus();

			sAux=	"\n\t\t\t\t<tr><td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO III.7 -"+
						" RELACI\u00d3N DE FORMAS OFICIALES&nbsp;&nbsp;</td></tr>";
			ohHeaderAnexo = new hHeaderAnexo();
			ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa, sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
			sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sArchivo += "\n\t\t<TR align=middle>";
			sArchivo += "\n\t\t\t<td class=TituloMenu>No. Forma</TD>";
			sArchivo += "\n\t\t\t<td class=TituloMenu>Cantidad</TD>";
			sArchivo += "\n\t\t\t<td class=TituloMenu>Nombre o Descripci\u00f3n</TD>";
			sArchivo += "\n\t\t\t<td class=TituloMenu>Precio Unitario</TD>";
			sArchivo += "\n\t\t\t<td class=TituloMenu>Importe Total</TD>";
			sArchivo += "\n\t\t\t<td class=TituloMenu>\u00c1rea Responsable</TD>";
			sArchivo += "\n\t\t</TR>";
			oArchivo.Escribe(sArchivo);
			oArchivowa.Escribe(sArchivo);
			
			// A status of "0" leads to the not-applicable notice; any other value, including an
			// empty one, lists the rows.
			if(!sEstatus.equals("0"))
			{
				int intContador	= 0;
				String sBackColor = "";
				// Informacion del historico
				int iIdRenglon;
				String sNoForma;
				int iCantidad;
				String sNombre;
				float iPrecioUnitario;
				String sAreaResponsable;
				
				GetAll(iIdFuncionario);
				// The loop condition calls GetAll on every pass, but after the first load it only
				// returns the cached count.
				for(int i1=0;i1<GetAll(iIdFuncionario);i1++)
				{
					// Informacion del Historico
					iIdRenglon = (GetIdRenglon(i1)!=-1) ? GetIdRenglon(i1) : 0;
					sNoForma = (GetNoForma(i1) != null) ? GetNoForma(i1)+"" : "";
					iCantidad = (GetCantidad(i1) != -1) ? GetCantidad(i1) : 0;
					sNombre = (GetNombre(i1) != null) ? GetNombre(i1) : "";								
					iPrecioUnitario = (GetPrecioUnitario(i1) != -1) ? GetPrecioUnitario(i1) : 0;
					sAreaResponsable = (GetAreaResponsable(i1) != null) ? GetAreaResponsable(i1) : "";
					// Imprimir la informacion del historico
					if(++intContador % 2 == 0)
						sBackColor="#ffffff";
					else
						sBackColor="#eeeeee";
					sArchivo="\n\t\t<TR align='left' bgcolor='"+sBackColor+"'";
					sArchivo+="\n\t\t\tonMouseOver = 'MouseDentro(this);'";
					sArchivo+="\n\t\t\tonMouseOut  = "+c+"MouseFuera(this,'"+sBackColor+"');"+c+">";
					sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+"  style='cursor:normal'>"+Herramientas.htmlEscape(sNoForma)+"</a></TD>";
					// The pattern ###,##0.00 prints two decimals with grouping; under an
					// English-style locale, 1234 prints as 1,234.00 and 0 as 0.00.
					sArchivo+="\n\t\t\t<TD align='right'><a onmouseover="+c+"this.style.cursor='hand'"+c+"  style='cursor:normal'>"+FormatoDecimal.format(iCantidad)+"&nbsp;</a></TD>";
					sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+"  style='cursor:normal'>"+Herramientas.htmlEscape(sNombre)+"</a></TD>";
					sArchivo+="\n\t\t\t<TD align='right'><a onmouseover="+c+"this.style.cursor='hand'"+c+"  style='cursor:normal'>"+FormatoDecimal.format(iPrecioUnitario)+"&nbsp;</a></TD>";
					// The total is computed in float. For example, a price of 2.5 times a quantity
					// of 4 gives 10.0, printed as 10.00.
					sArchivo+="\n\t\t\t<TD align='right'><a onmouseover="+c+"this.style.cursor='hand'"+c+"  style='cursor:normal'>"+FormatoDecimal.format(iPrecioUnitario * iCantidad)+"&nbsp;</a></TD>";
					sArchivo+="\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+"  style='cursor:normal'>"+Herramientas.htmlEscape(sAreaResponsable)+"</a></TD>";
					sArchivo+="\n\t\t</TR>";
					oArchivo.Escribe(sArchivo);
					oArchivowa.Escribe(sArchivo);
				}
				sArchivo = "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			else
			{
				// Ends the heading table opened above before adding the separate notice table.
				sArchivo = "\n\t</TABLE>";
				sArchivo += "\n\t<TABLE width='100%'>";
				sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sArchivo += "\n\t</TABLE>";
				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			}
			// These tags close outer page elements whose opening tags are not written in this
			// method.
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
			System.out.println("Error en Anexo3VII.setHistory: "+t);
			sError = "Anexo3VII.setHistory: "+t;
		}
		return(sError);
	}

}
