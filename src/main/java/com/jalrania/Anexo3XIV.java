/*
 * Keeps the government-commitments annex (III.14) for one official: it reads the annex's catalog
 * entry, runs insert, update and delete statements on the Anexo3XIV table, and loads an official's
 * rows into an in-memory matrix. The constructor opens the shared connection object for the
 * catalog lookup, and every later database method opens and closes that same object again around
 * its own statement. GetAll fills the matrix once, and the indexed getters and GetPos read from it
 * by row position. setHistory uses those getters to write the same HTML report into two files, or
 * a "does not apply" notice when the annex status is "0".
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.Herramientas;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

	public class Anexo3XIV {
		/**
		 * Shared by every method; each operation opens it before use and closes it afterwards, so
		 * no connection stays open between calls.
		 */
		private ConnectionJDBC oCnn;
		/**
		 * Row cache filled by GetAll with 8 columns in SELECT order: 0 IdAnexo3XIV, 1
		 * IdFuncionario, 2 NoCompromiso, 3 Fecha, 4 Descripcion, 5 Situacion, 6 AvanceFisico, 7
		 * AvanceFinanciero; the indexed getters depend on this column order.
		 */
		private VMatrix oVm;

		/**
		 * Filled from the catalog by the constructor; it stays 0, and sNombreAnexo stays empty,
		 * when no catalog row has that key.
		 */
		private int iIdAnexo = 0;
		private int iIdRenglon = 0;
		/**
		 * The no-argument getters return these fields as set by the matching setters; none of the
		 * database methods shown read them.
		 */
		private int iIdFuncionario = 0;
		private String sNoCompromiso = "";
		private String sFecha = "";
		private String sDescripcion = "";
		private int iSituacion = 0;
		private String sSituacion = "";
		private String sAvanceFisico = "";
		private String sAvanceFinanciero = "";	
		
		private String sNombreAnexo = "";
		
		/**
		 * Loads the id and name of the annex from the catalog
		 */
		public Anexo3XIV() throws SQLException, IOException {
			oVm = new VMatrix();			
			//Open Connection
			oCnn = new ConnectionJDBC();
			oCnn.Open();		
			ResultSet oRs = null;						
			String sSql = "SELECT IdAnexo, Clave, Nombre FROM Anexo WHERE Clave = 'Anexo III.14'";	
			try{
				oRs = oCnn.Execute(sSql);		
				if (oRs.next())
				{					
					this.iIdAnexo = oRs.getInt("IdAnexo");	
					this.sNombreAnexo = oRs.getString("Nombre");		
				}
				// The result set is closed inside the try, and the connection in finally, so the
				// connection is released even when the query or read fails.
				oRs.close();
				oRs = null;
			}catch(Throwable e){
				System.out.println("Error en oAnexo3XIV.init: " + e + " SQL:" + sSql);
				// Wraps any failure, including runtime errors, as a SQLException with the SQL
				// text, so construction fails instead of leaving an object with no annex id.
				throw new SQLException("Error en oAnexo3XIV.init: " + e + " SQL:" + sSql, e);
			}finally{
				if(oCnn != null){ oCnn.Close(); }
			}
		}
		
		public boolean Delete(int pIdRenglon) throws SQLException, IOException
		{
			String sSql = "";
			try{
				// The row id is an int, so it is concatenated into the statement as a number
				// without quotes.
				sSql = "DELETE FROM Anexo3XIV WHERE IdAnexo3XIV = " + pIdRenglon;
				oCnn.Open();
				oCnn.Execute(sSql);
				oCnn.Close();
				return true;
			}catch(Throwable e){
				System.out.println("Error en Anexo3XIV.Delete: " + e + " SQL: " + sSql);
				oCnn.Close();
				return false;
			}
		}			
						
		public int GetAll(int pIdFuncionario) throws SQLException, IOException
		{
			//si ya se recuperaron los datos, no hacer nada y devolver el total
			if(oVm.getNumRows() > 0){ return oVm.getNumRows(); }
					
			//Open Connection
			oCnn.Open();		
			ResultSet rs = null;
			
			String sSql = "SELECT IdAnexo3XIV, IdFuncionario, NoCompromiso, Fecha, Descripcion, Situacion, AvanceFisico, AvanceFinanciero "
							+ "FROM Anexo3XIV WHERE IdFuncionario = " + pIdFuncionario + " "
							+ "ORDER BY  NoCompromiso, Fecha, Descripcion ";
			
			try{
				rs = oCnn.Execute(sSql);
				// The column count is set before any row is added, so each 8-value array below
				// lines up with the column indexes the getters use.
				oVm.setVMatrixNumCols(8);
				while (rs.next())
				{	
					String[] sTabla = {rs.getString("IdAnexo3XIV")
									, rs.getString("IdFuncionario")
									, rs.getString("NoCompromiso")
									, rs.getString("Fecha")
									, rs.getString("Descripcion")
									, rs.getString("Situacion")
									, rs.getString("AvanceFisico")
									, rs.getString("AvanceFinanciero")};
					oVm.setVMatrixRow(sTabla);
				}
				rs.close();
				rs = null;
			}catch(Throwable e){
				System.out.println("Error en oAnexo3XIV.GetAll: " + e + " SQL: " + sSql);
				// Replacing the matrix discards any rows read before the failure, so the next
				// GetAll call starts over instead of returning a partial cache.
				oVm = new VMatrix();
				throw new SQLException("Error en oAnexo3XIV.GetAll: " + e, e);
			}finally{
				if(oCnn != null){ oCnn.Close(); }
			}
			return oVm.getNumRows();
		}
		
		public String GetAvanceFinanciero(int iPos)
		{
			// The matrix is read column first: the outer index picks the column (7 =
			// AvanceFinanciero) and iPos picks the row; a position outside the loaded rows throws
			// from the Vector.
			return (String)((Vector)((oVm.getVMatrixAll()).elementAt(7))).elementAt(iPos);
		}
		
		public String GetAvanceFinanciero()
		{
			return sAvanceFinanciero;
		}
		
		public String GetAvanceFisico(int iPos)
		{
			return (String)((Vector)((oVm.getVMatrixAll()).elementAt(6))).elementAt(iPos);
		}
		
		public String GetAvanceFisico()
		{
			return sAvanceFisico;
		}
		
		public String GetDescripcion(int iPos)
		{
			return (String)((Vector)((oVm.getVMatrixAll()).elementAt(4))).elementAt(iPos);
		}
		
		public String GetDescripcion()
		{
			return sDescripcion;
		}
		
		public String GetFecha(int iPos)
		{
			return (String)((Vector)((oVm.getVMatrixAll()).elementAt(3))).elementAt(iPos);
		}
		
		public String GetFecha()
		{
			return sFecha;
		}
		
		public int GetIdAnexo()
		{
			return iIdAnexo;
		}
		
		public int GetIdFuncionario(int iPos)
		{
			// The id columns are stored as strings, so they are parsed back to int here; a null or
			// non-numeric value makes Integer.parseInt throw NumberFormatException.
			return Integer.parseInt((String)((Vector)((oVm.getVMatrixAll()).elementAt(1))).elementAt(iPos));
		}
		
		public int GetIdFuncionario()
		{
			return iIdFuncionario;
		}
		
		public int GetIdRenglon(int iPos)
		{
			return Integer.parseInt((String)((Vector)((oVm.getVMatrixAll()).elementAt(0))).elementAt(iPos));
		}
		
		public int GetIdRenglon()
		{
			return iIdRenglon;
		}
		
		public String GetNoCompromiso(int iPos)
		{
			return (String)((Vector)((oVm.getVMatrixAll()).elementAt(2))).elementAt(iPos);
		}
		
		public String GetNoCompromiso()
		{
			return sNoCompromiso;
		}
		
		public String GetNombreAnexo()
		{
			return sNombreAnexo;
		}
		
		public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException
		{
			GetAll(pIdFuncionario);
			// Searches column 0 for the id as text, for example 42 becomes "42"; Vector.indexOf
			// returns -1 when no loaded row has that id.
			return ((Vector)((oVm.getVMatrixAll()).elementAt(0))).indexOf(pIdRenglon + "", 0);
		}
		
		public int GetSituacion(int iPos)
		{
			return Integer.parseInt((String)((Vector)((oVm.getVMatrixAll()).elementAt(5))).elementAt(iPos));
		}
		
		public int GetSituacion()
		{
			return iSituacion;
		}
		
		public String GetSituacionDescripcion(int iPos)
		{

			// A null or non-numeric Situacion throws here before the switch is reached.
			int i = Integer.parseInt((String)((Vector)((oVm.getVMatrixAll()).elementAt(5))).elementAt(iPos));
			
			String sTemp = "";
			
			// Maps the stored codes 1 to 4 to their labels; any other code falls through every
			// case and returns the empty string.
			switch(i)
			{
				case 1:
					sTemp = "No Iniciado";
					break;
				case 2:
					sTemp = "En Proceso";
					break;
				case 3:
					sTemp = "Cumplido";
					break;
				case 4:
					sTemp = "No Viable";
					break;			
			}
			
			return sTemp;
		}
		
		// Doubles single quotes so the value stays inside its SQL literal; null stays null
		private static String sqlTexto(String s)
		{
			// Doubling turns O'Brien into O''Brien. A null argument returns null, which string
			// concatenation in the callers writes as the text null between the quotes.
			return s == null ? null : s.replace("'", "''");
		}
		
		// Encodes HTML special characters so the value is shown as plain text
		private static String htmlTexto(String s)
		{
			// Unlike sqlTexto, null becomes the empty string, so a table cell is never printed
			// with the text null.
			return (s == null) ? "" : Herramientas.htmlEscape(s);
		}
		
		public boolean Insert(int pIdFuncionario, String pNoCompromiso, String pFecha, String pDescripcion ,int pSituacion, String pAvanceFisico , String pAvanceFinanciero ) throws SQLException, IOException
		{
			String sSql = "";
			try{
				sSql = "INSERT INTO Anexo3XIV(IdFuncionario, NoCompromiso, Fecha, Descripcion, Situacion, AvanceFisico, AvanceFinanciero) ";
				// Situacion and IdFuncionario are numbers and go in unquoted, while every text
				// value is escaped by sqlTexto and wrapped in single quotes.
				sSql += "VALUES (" + pIdFuncionario + ", ";
				sSql += "'" + sqlTexto(pNoCompromiso) + "', ";
				sSql += "'" + sqlTexto(pFecha) + "', ";
				sSql += "'" + sqlTexto(pDescripcion) + "', ";
				sSql += pSituacion + ", ";		
				sSql += "'" + sqlTexto(pAvanceFisico) + "', ";
				sSql += "'" + sqlTexto(pAvanceFinanciero) + "')";		
				
				oCnn.Open();
				oCnn.Execute(sSql);
				oCnn.Close();
				return true;
			}catch(Throwable e){
				System.out.println("Error en oAnexo3XIV.Insert: " + e + " SQL: " + sSql);
				oCnn.Close();
				return false;
			}
		}
		
		public void SetAvanceFinanciero(String sDATA)
		{
			sAvanceFinanciero = sDATA;
		}
		
		public void SetAvanceFisico(String sDATA)
		{
			sAvanceFisico = sDATA;
		}
		
		public void SetDescripcion(String sDATA)
		{
			sDescripcion = sDATA;
		}
		
		public void SetFecha(String iDATA)
		{
			sFecha = iDATA;
		}
		
		public void SetIdFuncionario(int iDATA)
		{
			iIdFuncionario = iDATA;
		}
		
		public void SetIdRenglon(int iDATA)
		{
			iIdRenglon = iDATA;
		}
		
		public void SetNoCompromiso(String sDATA)
		{
			sNoCompromiso = sDATA;
		}

		public void SetSituacion(int iDATA)
		{
			iSituacion = iDATA;
		}
		
		public boolean Update(int pIdRenglon, int pIdFuncionario, String pNoCompromiso, String pFecha, String pDescripcion , int pSituacion, String pAvanceFisico, String pAvanceFinanciero) throws SQLException, IOException
		{
			String sSql = "";
			try{
				sSql = "UPDATE Anexo3XIV SET ";
				// The tabs inside the SET clause are only whitespace in the SQL text and do not
				// change the statement.
				sSql += "IdFuncionario \t= " + pIdFuncionario + ", ";
				sSql += "NoCompromiso\t='" + sqlTexto(pNoCompromiso) + "', ";
				sSql += "Fecha \t\t\t='" + sqlTexto(pFecha) + "', ";
				sSql += "Descripcion\t='" + sqlTexto(pDescripcion) + "', ";	
				sSql += "Situacion\t\t= " + pSituacion + ", ";
				sSql += "AvanceFisico\t='" + sqlTexto(pAvanceFisico) + "', ";
				sSql += "AvanceFinanciero='" + sqlTexto(pAvanceFinanciero) + "' ";
				sSql += "WHERE IdAnexo3XIV = " + pIdRenglon;
				
				oCnn.Open();
				oCnn.Execute(sSql);
				oCnn.Close();
				return true;
			}catch(Throwable e){
				System.out.println("Error en Anexo3XIV.Update: " + e + " SQL: " + sSql);
				oCnn.Close();
				return false;
			}
		}

		/**
		 * Returns the empty string on success, or the error text when anything fails; errors are
		 * never thrown to the caller.
		 */
		public String setHistory(int iIdFuncionario, String sRutaHistoria, String sRutaAttach, String iProceso, String hsClave, String hsNombreUA, String hsImagenUG, String hsNombreUG, String sFuncionarioEntrante, String sFuncionarioSaliente,String sFecha)
		{
			String sArchivo = "";
			String sError = "";
			ArchivoHistorico oArchivo = null;
			ArchivoHistorico oArchivowa = null;

			try{
				AnexoEstatus oAnexoEstatus = new AnexoEstatus();	
				oArchivo = new ArchivoHistorico();	
				oArchivowa = new ArchivoHistorico();	
				// c holds the double-quote character, used to wrap event-handler values that
				// themselves contain single quotes.
				char c = 34;
				String sSalto = "", sAnexo = "";
				int iIdAnexo = 0;
			
				String sEstatus = "";
				String sAux = "";

				// Both files get identical content: every Escribe call below is made once for each
				// file, in the same order.
				oArchivo.AbreArchivo(sRutaHistoria, "fAnexo3XIV.html");
				oArchivowa.AbreArchivo(sRutaAttach, "fAnexo3XIV.html");

				sAnexo 	= "III.14";
				iIdAnexo = this.GetIdAnexo();
				// The status for this official and annex decides, further down, whether data rows
				// are written or the "does not apply" notice replaces them.
				oAnexoEstatus.Get(iIdFuncionario, iIdAnexo);
				sEstatus = oAnexoEstatus.GetEstatus();
				
				sAux = "\n\t\t\t\t<tr><TD class='TituloParrafo' width='70%'>&nbsp;&nbsp;ANEXO III.14 - RELACI\u00d3N DE COMPROMISOS GUBERNAMENTALES&nbsp;&nbsp;</TD></tr>";
				/*SE LLAMA FUNCION DE ENCABEZADO DE TABLAS*/

				hHeaderAnexo ohHeaderAnexo = new hHeaderAnexo();

				ohHeaderAnexo.SetHeader(iIdFuncionario, iIdAnexo, sAnexo, oArchivo, oArchivowa,  sAux, iProceso, hsClave, hsNombreUA, hsImagenUG, hsNombreUG, sFuncionarioEntrante, sFuncionarioSaliente, sFecha);
				
			
				/*SE GENERA EL DATAGRID*/
				sArchivo = "\n\t<TABLE cellPadding='0' cellSpacing='0' width='100%' BORDER='1' BORDERCOLOR='white'>";
				sArchivo += "\n\t\t<TR align='middle'>";
				sArchivo += "\n\t\t\t<td class='TituloMenu'>No. de Compromiso</TD>";
				sArchivo += "\n\t\t\t<td class='TituloMenu'>Fecha</TD>";
				sArchivo += "\n\t\t\t<td class='TituloMenu'>Descripci\u00f3n del Compromiso</TD>";
				sArchivo += "\n\t\t\t<td class='TituloMenu'>Situaci\u00f3n Actual</TD>";
				sArchivo += "\n\t\t\t<td class='TituloMenu'>Avance F\u00edsico</TD>";
				sArchivo += "\n\t\t\t<td class='TituloMenu'>Avance Financiero</TD>";
				sArchivo += "\n\t\t</TR>";

				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);
			
				// LA INFORMACION SOLO SE AGREGA SI PASO LA VALIDACION DE UN ESTATUS
				if(!sEstatus.equals("0"))
				{
					int intContador = 0;
					String sBackColor = "";
					GetAll(iIdFuncionario);
				
					// GetAll is called again on each pass but only returns the cached count once
					// rows are loaded, so the loop bound stays fixed.
					for(int i=0; i< GetAll(iIdFuncionario); i++)
					{
						int iIdRenglon = this.GetIdRenglon(i) != -1 ? this.GetIdRenglon(i)  : 0;
						String sNoCompromiso = this.GetNoCompromiso(i) != null ? this.GetNoCompromiso(i) +"" : "";
						String sFechaAnexo = this.GetFecha(i) != null ? this.GetFecha(i) : "";
						String sDescripcion = this.GetDescripcion(i) != null ? this.GetDescripcion(i) : "";
						int iSituacion = this.GetSituacion(i) != -1 ? this.GetSituacion(i) : 0;
						String sSituacion = this.GetSituacionDescripcion(i) != null ? this.GetSituacionDescripcion(i) : "";
						String sAvanceFisico = this.GetAvanceFisico(i) != null ? this.GetAvanceFisico(i) : "";
						String sAvanceFinanciero = this.GetAvanceFinanciero(i) != null ? this.GetAvanceFinanciero(i) : "";
						
						// The counter is incremented before the test, so row 1 is odd and gets
						// #eeeeee, row 2 gets #ffffff, and the colours keep alternating.
						if (++intContador % 2 == 0)
							sBackColor = "#ffffff";
						else
							sBackColor = "#eeeeee";

						sArchivo = "\n\t\t<TR align='left' bgcolor='" + sBackColor+ "'";
						sArchivo += "\n\t\t\tonMouseOver = 'MouseDentro(this);'";
						sArchivo += "\n\t\t\tonMouseOut  = "+c+"MouseFuera(this,'" + sBackColor + "');"+c+">";
						sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>" + htmlTexto(sNoCompromiso) + "&nbsp;</a></TD>";
						sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>" +  htmlTexto(sFechaAnexo) + "</a></TD>";
						sArchivo += "\n\t\t\t<TD>&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>" + htmlTexto(sDescripcion) + "</a></TD>";
						// The situation label is always one of the fixed switch texts or empty, so
						// it is written without htmlTexto, unlike the user-entered fields.
						sArchivo += "\n\t\t\t<TD >&nbsp;<a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>" + sSituacion + "</a></TD>";
						sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>" + htmlTexto(sAvanceFisico) + "&nbsp;</a></TD>";
						sArchivo += "\n\t\t\t<TD align='right'><a onmouseover="+c+"this.style.cursor='hand'"+c+" style='cursor:normal'>" + htmlTexto(sAvanceFinanciero) + "&nbsp;</a></TD>";
						sArchivo += "\n\t\t</TR>";
						
						oArchivo.Escribe(sArchivo);	
						oArchivowa.Escribe(sArchivo);
					}//for
	
					sArchivo = "\n\t</TABLE>";													
					oArchivo.Escribe(sArchivo);
					oArchivowa.Escribe(sArchivo);
				}
				else
				{
					
					// Closes the header table opened above before the notice table, because no
					// data rows follow in this branch.
					sArchivo = "\n\t</TABLE>";
					sArchivo += "\n\t<TABLE width='100%'>";
					sArchivo += "\n\t\t<TR><TD align='center'><H1 style='size=+2'><br>ESTE ANEXO NO APLICA</H1></TD></TR>";
					sArchivo += "\n\t</TABLE>";
					oArchivo.Escribe(sArchivo);
					oArchivowa.Escribe(sArchivo);
				}
			
				sArchivo = "\n</td>";
				sArchivo += "\n</tr>";
				sArchivo += "\n</table>";
				sArchivo += "\n</body>";
				sArchivo += "\n</html>";

				oArchivo.Escribe(sArchivo);
				oArchivowa.Escribe(sArchivo);

				oArchivo.CierraArchivo();
				oArchivowa.CierraArchivo();
			
				oAnexoEstatus = null;
				// Setting the references to null after closing keeps the finally block from
				// closing the same files a second time.
				oArchivo = null;
				oArchivowa = null;
				
			}catch(Throwable e){
				System.out.println("Error en Anexo3XIV.setHistory: " + e);
				sError = "Anexo3XIV.setHistory: " + e;
			}finally{
				// Runs only when an exception skipped the normal close; errors from this cleanup
				// are ignored so the original error text is still returned.
				if(oArchivo != null){ try{ oArchivo.CierraArchivo(); }catch(Throwable e2){} }
				if(oArchivowa != null){ try{ oArchivowa.CierraArchivo(); }catch(Throwable e2){} }
			}			
			return sError;
		}			
	}
