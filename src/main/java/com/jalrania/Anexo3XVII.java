/*
 * Loads this annex's id and name from the Anexo table when constructed, then serves the annex rows
 * of one funcionario through stored procedures, caching them in a seven-column VMatrix that the
 * positional getters read. Insert, Update, Undo, DeleteAll and Delete build SQL text directly and
 * report failure by returning false instead of throwing. setHistory reads the cached rows and
 * writes the same HTML report to two files. Each database method opens oCnn and closes it in a
 * finally block. GetAll must fill oVm before any getter that takes a position is called.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Anexo3XVII {

	/**
	 * Zero unless the constructor finds the Anexo row; setHistory passes it to AnexoEstatus and
	 * the header.
	 */
	private int     iIdAnexo;
	private String  sNombreAnexo;
	private int 	iIdRenglon;
	private int 	iIdFuncionario;
	private String 	sExpediente;
	private String 	sAsunto;
	private String 	sFechaInicio;
	private String	sSituacion;
	private String 	sFechaSolucion;
	/**
	 * Shared by every method and opened and closed within each call, so no connection stays open
	 * between calls.
	 */
	private ConnectionJDBC oCnn;
	/**
	 * Column-major cache: column c is a Vector of strings, and index 0 to 6 follows the row array
	 * built in GetAll.
	 */
	private VMatrix oVm;
	/**
	 * Filled only by the paged GetAll; it keeps its last value when the cache short-circuits that
	 * method.
	 */
	private long	iGetAllCount;

	public Anexo3XVII() 
		throws  SQLException,IOException
	{
	    this.iIdRenglon 	 = 0;
	    this.iIdFuncionario  = 0;
	    this.sExpediente = "";
	    this.sAsunto = "";
	    this.sFechaInicio= "";
	    this.sSituacion = "";
	    this.sFechaSolucion = "";
	    oVm	 = new VMatrix();
		oCnn = new ConnectionJDBC();
		iGetAllCount = 0;
		try{
			oCnn.Open();
			
			ResultSet rs = null;
			// The annex is chosen by its fixed Clave rather than by id.
			String sSQL = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.17'";
			try{
				rs = oCnn.Execute(sSQL);
				// With no matching row, iIdAnexo stays 0 and sNombreAnexo stays null, and the
				// constructor still succeeds.
				if (rs.next()){
					iIdAnexo = rs.getInt("IdAnexo");
					sNombreAnexo = rs.getString("Nombre");
				}
				rs.close();
				rs = null;
			}catch(Throwable t){
				System.out.println("Error en oAnexo3XVII.init: "+t+" SQL:"+sSQL);
				// Any failure, including a null result set, is logged and rethrown as SQLException
				// with the SQL text attached.
				throw new SQLException("Error en oAnexo3XVII.init: "+t+" SQL:"+sSQL, t);
			}finally{
					// Runs before the outer catch rethrows, so the connection is closed on both
					// paths.
					if (oCnn!=null) 
						oCnn.Close();
			} 
			
		}
		catch(Exception e)
		{
				throw(e);
		}
	}
    public int GetIdAnexo(){
      return iIdAnexo;
    }
    
    public String GetNombreAnexo(){
      return sNombreAnexo;
    }
    
    public long GetAllCount(){
        return iGetAllCount;
    }
  
	public void SetIdRenglon(int iValue)
	{
	    iIdRenglon = iValue;
	}
	public int GetIdRenglon()
	{
	    return iIdRenglon;
	}
	public int GetIdRenglon(int position)
	{
		// Column 0 holds the row ids as strings, so a cached "42" gives 42. A null or non-numeric
		// cell throws NumberFormatException, and a position beyond the cached rows throws from
		// Vector.
		return (Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(position)));
	}
	
	public void SetIdFuncionario(int iValue)
	{
	    iIdFuncionario = iValue;
	}
	public int GetIdFuncionario()
	{
	    return iIdFuncionario;
	}
	public int GetIdFuncionario(int position)
	{
		return (Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(position)));
	}
    
	public void SetExpediente(String sValue)
	{
	    sExpediente = sValue;
	}
	public String GetExpediente()
	{
	    return sExpediente;
	}
	public String GetExpediente(int position)
	{
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(position));
	}
	
	public void SetAsunto(String sValue)
	{
	    sAsunto = sValue;
	}
	public String GetAsunto()
	{
	    return sAsunto;
	}
	public String GetAsunto(int position)
	{
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(position));
	}
	public void SetFechaInicio (String sValue)
	{
	    sFechaInicio = sValue;
	}
	public String GetFechaInicio()
	{
	    return sFechaInicio;
	}
	public String GetFechaInicio(int position)
	{
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(position));
	}
	public void SetSituacion (String sValue)
	{
	    sSituacion = sValue;
	}
	public String GetSituacion()
	{
	    return sSituacion;
	}
	public String GetSituacion(int position)
	{
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(position));
	}

	public void SetFechaSolucion (String sValue)
	{
	    sFechaSolucion = sValue;
	}
	public String GetFechaSolucion()
	{
	    return sFechaSolucion;
	}
	public String GetFechaSolucion(int position)
	{
		return ((String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(position));
	}	
	/**
	 * Runs the count procedure and then the page procedure for the given funcionario and returns
	 * the number of rows cached.
	 */
	public int GetAll(int iIdFuncionario, int iPageNumber, int pageSize)
			throws SQLException, IOException 
	{
		// Once rows are cached they are returned for any later arguments, including another
		// funcionario or page, and the count query is skipped.
		if(oVm.getNumRows() > 0)
			return oVm.getNumRows();

		String sSQL = "";
		try
		{
			oCnn.Open();
			ResultSet rs = null;
			sSQL = "sel_Anexo3xviiCountAll " + iIdFuncionario;
			try
			{
				rs = oCnn.Execute(sSQL);
				// If the procedure returns no row, the count keeps its previous value.
				if (rs.next())
					iGetAllCount = rs.getLong("AllCount");
				rs.close();
				rs = null;

				sSQL = "sel_Anexo3xviiGetAll ";
				sSQL += "" + iIdFuncionario + ", " + iPageNumber + ", " + pageSize;
				rs = oCnn.Execute(sSQL);
				// Set before adding rows so that every seven-value row array fills one cell per
				// column.
				oVm.setVMatrixNumCols(7);
				while (rs.next())
				{
					// The array order fixes the column indexes 0 to 6 that the positional getters
					// read.
					String[] row = new String[] { 
							rs.getString("IdAnexo3XVII"),
							rs.getString("IdFuncionario"),
							rs.getString("Expediente"), rs.getString("Asunto"), rs.getString("FechaInicio"),
							rs.getString("Situacion"), rs.getString("FechaSolucion")  };
					oVm.setVMatrixRow(row);
				}

				rs.close();
				rs = null;
			}
			catch(Throwable t)
			{
				System.out.println("Error en oAnexo3XVII.GetAll: "+t+" SQL:"+sSQL);
				// Replacing the matrix drops the rows already added, so the next call queries
				// again instead of returning a partial cache.
				oVm = new VMatrix();
				throw new SQLException("Error en oAnexo3XVII.GetAll: "+t+" SQL:"+sSQL, t);
			}
		}
		catch(Throwable t)
		{
			throw(t);
		}
		finally
		{
			if (oCnn != null)
				oCnn.Close();
		}
		return oVm.getNumRows();
	}


	/**
	 * Fetches every row of the funcionario with one procedure call, with the same caching and
	 * reset-on-error rules as the paged version.
	 */
	public int GetAll(int iIdFuncionario)
		throws SQLException, IOException 
	{
		if(oVm.getNumRows() > 0) return oVm.getNumRows();

		oCnn.Open();
		ResultSet rs = null;
		String sSQL = "sel_Anexo3xviiGetAll_SP "+iIdFuncionario;
		try{
			
			rs = oCnn.Execute(sSQL);
			oVm.setVMatrixNumCols(7);
			while(rs.next())
			{
				String[] row = new String[]
						{
						rs.getString("IdAnexo3XVII"),
						rs.getString("IdFuncionario"),rs.getString("Expediente"),
						rs.getString("Asunto"),rs.getString("FechaInicio"),
						rs.getString("Situacion"),rs.getString("FechaSolucion")
						};
				oVm.setVMatrixRow(row);
			}
			rs.close();
			rs = null;
		}
		catch(Throwable t){
			System.out.println("Error en oAnexo3XVII.GetAll: "+t+" SQL:"+sSQL);
			oVm = new VMatrix();
			throw new SQLException("Error en oAnexo3XVII.GetAll: "+t+" SQL:"+sSQL, t);
		}finally{
				if (oCnn!=null) 
					oCnn.Close();
		}
		return oVm.getNumRows();
	}
 	public int GetPos(int iIdFuncionario,int iIdAnexo3XVII)
		throws SQLException, IOException 	
	{
		GetAll(iIdFuncionario);
		// Gives the index of the id string in column 0, or -1 when it is absent, after making sure
		// the cache is loaded.
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(""+iIdAnexo3XVII,0);
	}

	// Doubles single quotes so a value cannot close the SQL string literal
	private static String EscapeSql(String sValue)
	{
		// Example: O'Brien becomes O''Brien, which the database reads back as O'Brien.
		return sValue == null ? null : sValue.replace("'", "''");
	}

    /**
     * Returns true once the statement executes. Any error is printed and turns into false, and oVm
     * is not refreshed afterwards.
     */
    public boolean Insert(int    iIdFuncionario,
    					  String sExpediente,
    					  String sAsunto,
    					  String sFechaInicio,
						  String sSituacion,
						  String sFechaSolucion)
			throws SQLException, IOException {
    	
    	String sSQL = "";
    	try{
			sSQL =  "INSERT INTO Anexo3XVII(IdFuncionario, Expediente, Asunto, FechaInicio, Situacion, FechaSolucion, UltimaCarga) ";
			sSQL += "VALUES ("+iIdFuncionario+", ";
			sSQL += "'"+EscapeSql(sExpediente)+"', ";
			sSQL += "'"+EscapeSql(sAsunto)+"', ";
			sSQL += "'"+EscapeSql(sFechaInicio)+"', ";
			sSQL += "'"+EscapeSql(sSituacion)+"', ";
			// Rows written here carry UltimaCarga 0, so Undo does not remove them.
			sSQL += "'"+EscapeSql(sFechaSolucion)+"', 0)";
			oCnn.Open();
			oCnn.Execute(sSQL);
		    return true;		
    	}
    	catch(Throwable t){
    		System.out.println("Error en Anexo3XVII.Insert: "+t+" SQL:"+sSQL);
    		return false;
    	}
    	finally{
    		oCnn.Close();
    	}
    }
    /**
     * Rewrites every column of the row with this id and resets UltimaCarga to 0, so an updated row
     * is also out of Undo's reach.
     */
    public boolean Update(int iIdAnexo3XVII,
    					  int iIdFuncionario,
    					  String sExpediente,
    					  String sAsunto,
       					  String sFechaInicio,
    					  String sSituacion,
    					  String sFechaSolucion)
		throws SQLException, IOException 
	{
    	String sSQL = "";
   
    	try{
			sSQL  = "UPDATE Anexo3XVII SET ";
			sSQL += "IdFuncionario \t \t= "+iIdFuncionario+", ";
			sSQL += "Expediente\t\t= '"+EscapeSql(sExpediente)+"', ";
			sSQL += "Asunto\t\t\t= '"+EscapeSql(sAsunto)+"', ";
			sSQL += "FechaInicio\t\t\t= '"+EscapeSql(sFechaInicio)+"', ";
			sSQL += "Situacion\t\t\t= '"+EscapeSql(sSituacion)+"', ";	
			sSQL += "FechaSolucion\t\t\t= '"+EscapeSql(sFechaSolucion)+"', UltimaCarga = 0 ";							
			sSQL += "WHERE IdAnexo3XVII \t= "+iIdAnexo3XVII;
			oCnn.Open();
			oCnn.Execute(sSQL);
			return true;
    	}
    	catch(Throwable t){
    		System.out.println("Error en Anexo3XVII.Update: "+t+" SQL:"+sSQL);
    		return false;
    	}
    	finally{
    		oCnn.Close();
    	}
    }

    public boolean Undo(int iIdFuncionario)
		throws SQLException, IOException 
	{
    	String sSQL = "";
   
    	try{
			// Removes only the funcionario's rows marked UltimaCarga = 1.
			sSQL  = "DELETE FROM Anexo3XVII WHERE IdFuncionario = "+iIdFuncionario +" AND UltimaCarga = 1";
			oCnn.Open();
			oCnn.Execute(sSQL);
			return true;
    	}
    	catch(Throwable t){
    		System.out.println("Error en Anexo3XVII.Undo: "+t+" SQL:"+sSQL);
    		return false;
    	}
    	finally{
    		oCnn.Close();
    	}
    }
    public boolean DeleteAll(int iIdFuncionario)
			throws SQLException, IOException 
    {
    	String sSQL = "";
   
    	try{
			// Removes every row of the funcionario, whatever its UltimaCarga value.
			sSQL  = "DELETE FROM Anexo3XVII WHERE IdFuncionario = "+iIdFuncionario;
			oCnn.Open();
			oCnn.Execute(sSQL);
			return true;
   	}
   	catch(Throwable t){
   		System.out.println("Error en Anexo3XVII.DeleteAll: "+t+" SQL:"+sSQL);
   		return false;
   	}
   	finally{
   		oCnn.Close();
   	}
    }


    public boolean Delete(int iIdAnexo3XVII)
		throws SQLException, IOException 
	{
    	String sSQL = "";
    	try{
			// Deletes by row id alone, with no funcionario check; the result is false only when
			// execution fails.
			sSQL  = "DELETE FROM Anexo3XVII WHERE IdAnexo3XVII = "+iIdAnexo3XVII;
			oCnn.Open();
			oCnn.Execute(sSQL);
			return true;
    	}
    	catch(Throwable t){
    		System.out.println("Error en Anexo3XVII.Update: "+t+" SQL:"+sSQL);
    		return false;
    	}
    	finally{
    		oCnn.Close();
    	}
    }
	/**
	 * Writes the annex report to fAnexo3XVII.html under both paths. It returns an empty string on
	 * success, or an error text starting with " - Anexo3XVII.setHistory: " when any step throws.
	 */
	public String setHistory(int		iIdFuncionario,
							 String 	sPathPrimario,
							 String 	sPathSecundario,
							 String 	iProceso,
							 String		hsClave,
							 String		hsNombreUA,
							 String		hsImagenUG,
							 String		hsNombreUG,
							 String		sFuncionarioEntrante,
							 String		sFuncionarioSaliente,
							 String		sFecha) {
		
		String sError = "";
		ArchivoHistorico	oAH = null;
		ArchivoHistorico	oAH_OIC = null;
		
		try {
			
			AnexoEstatus			oAnexoEstatus = new AnexoEstatus();
			oAH = new ArchivoHistorico();
			oAH_OIC = new ArchivoHistorico();	
			hHeaderAnexo		oEnc = new hHeaderAnexo();
			// Character 34 is the double quote. It wraps attribute values that already contain
			// single quotes.
			char dc 			= (char)34;
			String expediente	= "";
			String nombreAsunto	=	"";
			String fechaInicio 	= 	"";
			int counter 		= 0;
			String cveAnexo		= "";

			// Both files get identical content, and each Escribe call below is made once for each
			// file.
			oAH.AbreArchivo(sPathPrimario, "fAnexo3XVII.html");	
			oAH_OIC.AbreArchivo(sPathSecundario, "fAnexo3XVII.html");
			cveAnexo = "I.5";
			int nIdAnexo = this.GetIdAnexo();
			oAnexoEstatus.Get(iIdFuncionario, nIdAnexo);
			String sEstatus = oAnexoEstatus.GetEstatus();
			
			oEnc.SetHeader(iIdFuncionario, nIdAnexo, cveAnexo, oAH,oAH_OIC, 
							"\n				<tr>"+
							"<td class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO "+cveAnexo+" - RELACIÓN DE ASUNTOS EN TRÁMITE&nbsp;&nbsp;</td>"+
							"</tr>",iProceso, hsClave, hsNombreUA, hsImagenUG, 
							hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);					
			
			String sData  = "";
			sData += "\n	<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
			sData += "\n		<TR align='middle'>";
			sData += "\n			<td class='TituloMenu'>Número de Expediente</TD>";
			sData += "\n			<td class='TituloMenu'>Nombre del Asunto</TD>";
			sData += "\n			<td class='TituloMenu'>Fecha de Inicio</TD>";
			sData += "\n			<td class='TituloMenu'>Fecha Probable de Solución</TD>";
			sData += "\n		</TR>";

			oAH.Escribe(sData);
			oAH_OIC.Escribe(sData);
			sData = "";

			// A status of "0" marks the annex as not applicable. Any other value lists the cached
			// rows.
			if (!sEstatus.equals("0")) {

				counter = 0;
				sData = "";
				GetAll(iIdFuncionario);
				// The GetAll in the loop condition only returns the cached size once the call
				// above has filled oVm.
				for (int i=0;i<this.GetAll(iIdFuncionario);i++) {

					int secuencial = (this.GetIdRenglon(i) == -1 ? 0 : this.GetIdRenglon(i));
					expediente = (this.GetExpediente(i) == null ? "" : this.GetExpediente(i));
					nombreAsunto = (this.GetAsunto(i) == null ? "" : this.GetAsunto(i));
					fechaInicio = (this.GetFechaInicio(i) == null ? "" : this.GetFechaInicio(i));
					String fechaSolucion = (this.GetFechaSolucion(i) == null ? "" : this.GetFechaSolucion(i));
					
					sData += "\n		<TR align='left' bgcolor='";
					// counter is incremented before the test, so row 1 is #eeeeee, row 2 is
					// #ffffff, and so on. The mouse-out handler below restores that same color.
					sData += (((++counter % 2) == 0) ? "#ffffff" : "#eeeeee");
					sData += "'";
					sData += "\n			onMouseOver = 'MouseDentro(this);'";
					sData += "\n			onMouseOut  = " + dc + "MouseFuera(this,'";
					sData += (((counter % 2) == 0) ? "#ffffff" : "#eeeeee") + "');" + dc + ">";

					sData += "\n			<TD>&nbsp;<a onmouseover="+ dc + "this.style.cursor='hand'"+ dc + " style='cursor:normal'>"+Herramientas.htmlEscape(expediente)+"</a></TD>";
					sData += "\n			<TD>&nbsp;<a onmouseover="+ dc + "this.style.cursor='hand'"+ dc + " style='cursor:normal'>"+Herramientas.htmlEscape(nombreAsunto)+"</a></TD>";
					sData += "\n			<TD>&nbsp;<a onmouseover="+ dc + "this.style.cursor='hand'"+ dc + " style='cursor:normal'>"+Herramientas.htmlEscape(fechaInicio)+"</a></TD>";
					sData += "\n			<TD >&nbsp;<a onmouseover="+ dc + "this.style.cursor='hand'"+ dc + " style='cursor:normal'>"+Herramientas.htmlEscape(fechaSolucion)+"</a></TD>";				
					sData += "\n		</TR>";

					oAH.Escribe(sData);
					oAH_OIC.Escribe(sData);
					sData = "";
										
				} 
				
				sData += "\n	</TABLE>";
	
				oAH.Escribe(sData);
				oAH_OIC.Escribe(sData);

			} else {
				// Closes the column-header table before writing the not-applicable message in its
				// own table.
				sData += "\n	</TABLE>";
				sData += "\n	<TABLE width='100%'>";
				sData += "\n		<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
				sData += "\n	</TABLE>";
				oAH.Escribe(sData);					
				oAH_OIC.Escribe(sData);					
			}
			
			sData = "";
			// These closing tags balance markup that is opened outside this method, before the
			// header table.
			sData += "\n</td>";
			sData += "\n</tr>";
			sData += "\n</table>";
			sData += "\n</body>";
			sData += "\n</html>";
			
			oAH.Escribe(sData);
			oAH_OIC.Escribe(sData);
			
			oAH.CierraArchivo();
			oAH_OIC.CierraArchivo();

			// Clearing the references after a normal close keeps the finally block from closing
			// the files a second time.
			oAH = null;
			oAH_OIC = null;
		} catch (Throwable t) {
			System.out.println("Error en Anexo3XVII.setHistory: "+t);
			sError = " - Anexo3XVII.setHistory: "+t;
		} finally {
			// On an error path these closes release whichever files were opened, and any failure
			// they raise is ignored so the first error text is kept.
			try { if (oAH != null) oAH.CierraArchivo(); } catch (Throwable e) {}
			try { if (oAH_OIC != null) oAH_OIC.CierraArchivo(); } catch (Throwable e) {}
		}
		
		return sError;				
	}				

}
