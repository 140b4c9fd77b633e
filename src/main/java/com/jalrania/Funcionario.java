/*
 * Data access for the Funcionario table and its cargo, administrative-unit and government-unit
 * joins. Single-record loaders (Get, GetUsuario, GetUAdministrativa) copy one row into the
 * instance fields through CargaDatos, which the no-argument getters then return. List loaders
 * (GetAll, GetAll(int), GetUnidadesAll) fill the shared oVm matrix once, and the positional
 * getters read it by column and row until SetRemove clears it. Writes go through the shared oCnn,
 * and status changes are passed on to the linked Usuario and to each UsrLimitado of the
 * funcionario. Insert, Update and CambiaFuncionarioAntANvo end by calling ActualizaCargo, which
 * keeps Cargo.IdFuncionario in step with Funcionario.IdCargo.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.db.ConnectionWEB;
import com.peltetor.util.Utilerias;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javazoom.upload.UploadBean;

public class Funcionario
{			
	/**
	 * Cache for the list loaders, read by column first: getVMatrixAll().elementAt(col) is a Vector
	 * holding that column's values, and elementAt(iPos) picks the row within it.
	 */
	private VMatrix oVm;
	/**
	 * One connection object shared by every method; each method opens it before its statements and
	 * closes it afterwards, and the nested calls to ActualizaCargo and Get reopen it themselves.
	 */
	private ConnectionJDBC oCnn;

	private int iIdFuncionario = 0;
	private String sNombre = "";
	private String sApePaterno = "";
	private String sApeMaterno = "";
	private String dFecIni = "";
	private String dFecFin = "";
	private int iIdUsuario = 0;
	private int iIdCargo = 0;
	private String sEmail = "";
	private int iMaxUsuarios = 0;
	private String sEstatus = "";
	private int iIdFuncionarioAnt = 0;
	private String sCargo = "";

	private int iIdUnidadAdministrativa = 0;
	private String sUnidadAdministrativa = "";

	private int iIdUnidadGobierno = 0;
	private String sUnidadGobierno = "";	

	/**
	 * Status codes are stored as text and compared with equals; GetEstatusDesc turns each one into
	 * its label.
	 */
	private static String sEstatusBaja = "0";
	private static String sEstatusActivo = "1";
	private static String sEstatusReActivado = "2";
	private static String sRevisandoAntFuncionario = "3";

	/**
	 * Every field already has these defaults, so the constructor's real work is creating the empty
	 * matrix and the connection object.
	 */
	public Funcionario()  throws SQLException, IOException
	{
		//User
		sNombre = "";
		sApePaterno = "";
		sApeMaterno = "";

		//Dates
		dFecIni = "";
		dFecFin = "";

		iIdUsuario = 0;

		iIdCargo = 0;
		
		sEmail = "";
		iMaxUsuarios = 0;
		sEstatus = "";

		iIdFuncionarioAnt = 0;
		sCargo = "";

		iIdUnidadAdministrativa = 0;
		sUnidadAdministrativa = "";

		iIdUnidadGobierno = 0;
		sUnidadGobierno = "";

		oVm = new VMatrix();
		oCnn = new ConnectionJDBC();
	}
	
	/**
	 * Parameter order follows the column order of the SELECT in Get, GetUsuario and
	 * GetUAdministrativa, and all three pass their first result row straight through here.
	 */
	private void CargaDatos(int pIdFuncionario, String pNombre, String pApePaterno, String pApeMaterno, String pFecIni, 
							String pFecFin, int pIdUsuario, int pIdCargo, String pEmail, int pMaxUsuarios, String pEstatus, int pIdFuncionarioAnt, 
							String pCargo, int pIdUnidadAdministrativa, String pUnidadAdministrativa, int pIdUnidadGobierno, 
							String pUnidadGobierno)
	{
		iIdFuncionario = pIdFuncionario;
		sNombre = pNombre;
		sApePaterno = pApePaterno;
		sApeMaterno = pApeMaterno;
		dFecIni = pFecIni;
		dFecFin = pFecFin;
		iIdUsuario = pIdUsuario;
		iIdCargo = pIdCargo;
		sEmail = pEmail;
		iMaxUsuarios = pMaxUsuarios;
		sEstatus = pEstatus;
		iIdFuncionarioAnt = pIdFuncionarioAnt;
		sCargo = pCargo;
		iIdUnidadAdministrativa = pIdUnidadAdministrativa;
		sUnidadAdministrativa = pUnidadAdministrativa;
		iIdUnidadGobierno = pIdUnidadGobierno;
		sUnidadGobierno = pUnidadGobierno;
	}

	/**
	 * Gives a new funcionario one AnexoEstatus row for each annex, each with the empty status.
	 * Errors are printed with sSql, which stays empty here, and both paths return true.
	 */
	private boolean CreaAnexoEstatus(int pIdFuncionario) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			Anexo oAnexo = new Anexo();
			oAnexo.GetAll();

			AnexoEstatus oAnexoEstatus = new AnexoEstatus();

			// GetAll on Anexo is called again in the loop condition on every pass, and the row
			// count it returns sets how many rows get inserted.
			for (int i=0; i< oAnexo.GetAll().getNumRows();i++)
			{
				 oAnexoEstatus.Insert(pIdFuncionario, oAnexo.GetIdAnexo(i), oAnexoEstatus.GetEstatusVacio(), 0, "null", "");
			}
			
			// Closes the shared connection even though this method never opens it; Insert closed
			// it before calling in.
			oCnn.Close();
			
			return true;

		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.CreaAnexoEstatus: " + e + " SQL:" + sSql);
			
			return true;
		}
	}

	/**
	 * Records the initial "without information" delivery status for a new funcionario. Any failure
	 * is printed and swallowed, so the result is true either way.
	 */
	private boolean CreaEntregaEstatus(int pIdFuncionario) throws SQLException, IOException
	{
		try
		{
			Utilerias oUtil = new Utilerias();

			EntregaEstatus oEntregaEstatus = new EntregaEstatus();
			// The timestamp is written as the 14-digit pattern yyyyMMddHHmmss, year first, so
			// these values sort in time order when compared as text.
			oEntregaEstatus.Insert(pIdFuncionario, EntregaEstatus.GetEstatusSinInformacion(), oUtil.sGetDate(oUtil.GetFecha(), "yyyyMMddHHmmss"), "Entrega Sin Información");
		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.CreaEntregaEstatus: " + e);
		}
			
		return true;
	}

	/**
	 * Deletes the funcionario row, then the Usuario whose id is in the iIdUsuario field. That
	 * field is not read from pIdFuncionario, so a Get on the same id must run first to load the
	 * matching user.
	 */
	public boolean Delete(int pIdFuncionario) throws SQLException, IOException
	{
		oCnn.Open();

		String sSql = "";
		
		try
		{
			Usuario oUsuario;

			sSql = "DELETE FROM Funcionario WHERE IdFuncionario = " + pIdFuncionario;
			oCnn.Execute(sSql);

			oUsuario= new Usuario();
			oUsuario.Delete(iIdUsuario);

			oCnn.Close();
			return true;
		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.Delete: " + e + " SQL:" + sSql);
			
			oCnn.Close();
			
			return false;
		}
	}

	/**
	 * Loads one funcionario by id into the fields. Because of the inner joins it only finds
	 * funcionarios whose cargo, administrative unit and government unit all exist. With no match
	 * it returns false and the fields keep their old values.
	 */
	public boolean Get(int pIdFuncionario) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			oCnn.Open();

			sSql = "SELECT a.IdFuncionario, a.Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario, a.IdCargo, "
				   + "Email, MaxUsuarios, a.Estatus, IdFuncionarioAnt, b.Nombre as Cargo, b.IdUnidadAdministrativa, c.Nombre as UnidadAdministrativa, c.IdUnidadGobierno, d.Nombre as UnidadGobierno "
				   + "FROM Funcionario a, Cargo b, UnidadAdministrativa c, UnidadGobierno d WHERE a.IdCargo = b.IdCargo AND b.IdUnidadAdministrativa = c.IdUnidadAdministrativa AND c.IdUnidadGobierno = d.IdUnidadGobierno AND "
				   + "A.IdFuncionario = " + pIdFuncionario;
			
			ResultSet rs = oCnn.Execute(sSql);
			
			// Only the first row is used; IdFuncionario is expected to identify a single
			// funcionario.
			if(rs.next())
			{
				CargaDatos(rs.getInt("IdFuncionario"), rs.getString("Nombre"), rs.getString("ApePaterno"), rs.getString("ApeMaterno"), rs.getString("FecIni"), 
				rs.getString("FecFin"), rs.getInt("IdUsuario"), rs.getInt("IdCargo"), rs.getString("Email"), rs.getInt("MaxUsuarios"), rs.getString("Estatus"), rs.getInt("IdFuncionarioAnt"),
				rs.getString("Cargo"), rs.getInt("IdUnidadAdministrativa"), rs.getString("UnidadAdministrativa"), rs.getInt("IdUnidadGobierno"), rs.getString("UnidadGobierno"));
				
				rs.close(); rs = null;
				oCnn.Close();
				return true;
			}else
			{
				rs.close(); rs = null;
				oCnn.Close();
				return false;
			}
		} catch (Throwable e)
		{
			System.out.println("Error en oFuncionario.GetUsuario: " + e + " SQL:" + sSql);
			
			return false;
		}
	}

	/**
	 * Fills the cache with 12 columns (index 0 to 11) for one government unit, or for all units
	 * when given 0. The positional getters for columns 12 to 16 need the layout from GetAll()
	 * instead.
	 */
	public int GetAll(int pIdUnidadGobierno) throws SQLException, IOException
	{
		String sSql = "";

		// Any earlier load, by any of the list loaders, short-circuits this one: the count it
		// returns belongs to whatever layout and filter filled oVm first. Call SetRemove to force
		// a new query.
		if(oVm.getNumRows()> 0) return oVm.getNumRows();
		try
		{
			oCnn.Open();

			ResultSet rs = null;

			// The OR term turns 0 into a wildcard: with 4 the filter is "(IdUnidadGobierno = 4 OR
			// 4 = 0)", which keeps only unit 4, and with 0 it becomes "0 = 0", which is true for
			// every row.
			sSql = "SELECT a.IdFuncionario, a.Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario, a.IdCargo, "
				   + "Email, MaxUsuarios, a.Estatus, IdFuncionarioAnt FROM Funcionario a, Cargo b, UnidadAdministrativa c "
				   + "WHERE a.IdCargo = b.IdCargo AND b.IdUnidadAdministrativa = c.IdUnidadAdministrativa AND "
				   + "(IdUnidadGobierno = " + pIdUnidadGobierno + " OR " + pIdUnidadGobierno + " = 0) "
				   + "ORDER BY c.IdUnidadGobierno, c.Nombre, ApePaterno, ApeMaterno, a.Nombre";
			
			rs = oCnn.Execute(sSql);
			
		   //Creando Vector Matrix
		   oVm.setVMatrixNumCols(12);

		   while (rs.next())
		   {
			   // Values are kept as strings in SELECT order; the positional getters parse the
			   // numeric ones back when read.
			   String[] saTabla = new String[12];
			   saTabla[0] = rs.getString("IdFuncionario");
			   saTabla[1] = rs.getString("Nombre");
			   saTabla[2] = rs.getString("ApePaterno");
			   saTabla[3] = rs.getString("ApeMaterno");
			   saTabla[4] = rs.getString("FecIni");
			   saTabla[5] = rs.getString("FecFin");
			   saTabla[6] = rs.getString("IdUsuario");
			   saTabla[7] = rs.getString("IdCargo");
			   saTabla[8] = rs.getString("Email");
			   saTabla[9] = rs.getString("MaxUsuarios");
			   saTabla[10] = rs.getString("Estatus");
			   saTabla[11] = rs.getString("IdFuncionarioAnt");
			   
			   oVm.setVMatrixRow(saTabla);
		   }
		   rs.close(); rs = null;
			
		}catch(Throwable e)
		{
			System.out.println("Error en Funcionario.GetAll(int): " + e + " SQL:" + sSql);
		}finally
		{
			// Runs whether the query worked or not, so the connection is closed even when an error
			// is only printed; the method then returns however many rows are cached, 0 on a failed
			// first load.
			if(oCnn!= null) oCnn.Close();
		}

		return oVm.getNumRows();
	}

	/**
	 * Full list with every joined name, 17 columns (index 0 to 16), sorted by first name, then
	 * surnames, then id. This is the only loader that fills the cargo and unit columns that
	 * GetCargo, GetUnidadAdministrativa and GetUnidadGobierno read.
	 */
	public int GetAll() throws SQLException, IOException
	{
		String sSql = "";

		// The same cache rule as the filtered overload: a non-empty matrix is returned as is,
		// without a query.
		if(oVm.getNumRows()> 0) return oVm.getNumRows();
		try
		{
			oCnn.Open();

			ResultSet rs = null;

			sSql = "SELECT a.IdFuncionario, a.Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario, a.IdCargo, "
				   + "Email, MaxUsuarios, Estatus, IdFuncionarioAnt, b.Nombre as Cargo, b.IdUnidadAdministrativa, c.Nombre as UnidadAdministrativa, "
				   + "c.IdUnidadGobierno, d.Nombre as UnidadGobierno FROM Funcionario a, Cargo b, UnidadAdministrativa c, UnidadGobierno d "
				   + "WHERE a.IdCargo = b.IdCargo AND b.IdUnidadAdministrativa = c.IdUnidadAdministrativa AND c.IdUnidadGobierno = d.IdUnidadGobierno "
				   + "ORDER BY a.Nombre, ApePaterno, ApeMaterno, a.IdFuncionario";
			
			rs = oCnn.Execute(sSql);
			
		   //Creando Vector Matrix
		   oVm.setVMatrixNumCols(17);

		   while (rs.next())
		   {
			   String[] saTabla = new String[17];
			   saTabla[0] = rs.getString("IdFuncionario");
			   saTabla[1] = rs.getString("Nombre");
			   saTabla[2] = rs.getString("ApePaterno");
			   saTabla[3] = rs.getString("ApeMaterno");
			   saTabla[4] = rs.getString("FecIni");
			   saTabla[5] = rs.getString("FecFin");
			   saTabla[6] = rs.getString("IdUsuario");
			   saTabla[7] = rs.getString("IdCargo");
			   saTabla[8] = rs.getString("Email");
			   saTabla[9] = rs.getString("MaxUsuarios");
			   saTabla[10] = rs.getString("Estatus");
			   saTabla[11] = rs.getString("IdFuncionarioAnt");
			   saTabla[12] = rs.getString("Cargo");
			   saTabla[13] = rs.getString("IdUnidadAdministrativa");
			   saTabla[14] = rs.getString("UnidadAdministrativa");
			   saTabla[15] = rs.getString("IdUnidadGobierno");
			   saTabla[16] = rs.getString("UnidadGobierno");

			   oVm.setVMatrixRow(saTabla);
		   }
		   rs.close(); rs = null;
			
		}catch(Throwable e)
		{
			System.out.println("Error en Funcionario.GetAll: " + e + " SQL:" + sSql);
		}finally
		{
			if(oCnn!= null) oCnn.Close();
		}

		return oVm.getNumRows();
	}

	/**
	 * Reads column 3 of row iPos. It calls toString directly, so the cell must not be null.
	 */
	public String GetApeMaterno(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
	}

	public String GetApeMaterno()
	{
		return sApeMaterno;
	}

	public String GetApePaterno(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}

	public String GetApePaterno()
	{
		return sApePaterno;
	}
	
	/**
	 * Column 12 exists only after GetAll() or GetUnidadesAll; a null cell comes back as an empty
	 * string.
	 */
	public String GetCargo(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(12)).elementAt(iPos) != null ? ((Vector)oVm.getVMatrixAll().elementAt(12)).elementAt(iPos).toString() : "");
	}

	public String GetCargo()
	{
		return sCargo;
	}

	/**
	 * A missing email comes back as an empty string rather than null.
	 */
	public String GetEmail(int iPos)
	{
		if(((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos) != null)
		{
			return ((Vector)oVm.getVMatrixAll().elementAt(8)).elementAt(iPos).toString();
		}else
		{
			return "";	
		}
	}

	/**
	 * Concatenating with "" turns a null cell into the text "null" instead of failing.
	 */
	public String GetEstatus(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(10)).elementAt(iPos) + "";
	}

	public String GetEstatus()
	{
		return sEstatus;
	}

	/**
	 * Maps a stored status code to its label, for example "3" gives "Revisando Anterior
	 * Funcionario"; unknown codes give an empty string. The argument must not be null, since
	 * equals is called on it.
	 */
	public String GetEstatusDesc(String sDATA)
	{
		if(sDATA.equals(sEstatusBaja))
		{
			return "Baja";
		}else if (sDATA.equals(sEstatusActivo))
		{
			return "Activo";
		}else if (sDATA.equals(sEstatusReActivado))
		{
			return "ReActivado";
		}else if (sDATA.equals(sRevisandoAntFuncionario))
		{
			return "Revisando Anterior Funcionario";
		}else
		{
			return "";
		}
	}

	/**
	 * Maps a list index, not a status string, to a label and covers only 0 to 2. Any other index,
	 * including 3, gives an empty string, so it is not the same as GetEstatusDesc.
	 */
	public String GetEstatusPos(int iPos)
	{
		if(iPos==0)
		{
			return "Baja";
		}else if (iPos==1)
		{
			return "Activo";
		}else if (iPos==2)
		{
			return "ReActivado";
		}else
		{
			return "";
		}
	}

	public static String GetEstatusActivo()
	{
		return sEstatusActivo;
	}
	
	public static String GetEstatusReActivado()
	{
		return sEstatusReActivado;
	}

	public static String GetEstatusBaja()
	{
		return sEstatusBaja;
	}

	public static String GetEstatusRevisandoAntFuncionario()
	{
		return sRevisandoAntFuncionario;
	}

	/**
	 * A null end date comes back as an empty string.
	 */
	public String GetFecFin(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos) != null ? ((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos).toString() : "");
	}

	public String GetFecFin()
	{
		return dFecFin;
	}

	public String GetFecIni(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos) != null ? ((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos).toString() : "");
	}

	public String GetFecIni()
	{
		return dFecIni;
	}

	/**
	 * Returns -1 when the cell cannot be parsed; a null cell becomes the text "null", so parseInt
	 * fails and the result is -1.
	 */
	public int GetIdCargo(int iPos)
	{
		int iGetIdCargo = -1;

		try{
			try{
				iGetIdCargo =  Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos) + "");
				
				return iGetIdCargo;
			}catch(Throwable e)
			{
				// Prints the position and the raw cell to help trace the bad value before falling
				// back to -1.
				System.out.println("oFuncionario.GetIdCargo: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos));
				
				return iGetIdCargo;
			}
		}catch(Throwable e)
		{
			// El registro de error tambien puede fallar si la posicion no existe
			return iGetIdCargo;
		}
	}

	public int GetIdCargo()
	{
		return iIdCargo;
	}

	/**
	 * Same pattern as GetIdCargo, on column 0: unparsable or missing values give -1.
	 */
	public int GetIdFuncionario(int iPos)
	{
		int iGetIdFuncionario = -1;

		try{
			try{
				iGetIdFuncionario =  Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
				
				return iGetIdFuncionario;
			}catch(Throwable e)
			{
				System.out.println("oFuncionario.GetIdFuncionario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
				
				return iGetIdFuncionario;
			}
		}catch(Throwable e)
		{
			return iGetIdFuncionario;
		}
	}

	public int GetIdFuncionario()
	{
		return iIdFuncionario;
	}

	/**
	 * A null previous-funcionario id gives 0; a non-numeric value still raises
	 * NumberFormatException, because only null is checked.
	 */
	public int GetIdFuncionarioAnt(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(11)).elementAt(iPos) != null ? Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(11)).elementAt(iPos).toString()) : 0);
	}

	public int GetIdFuncionarioAnt()
	{
		return iIdFuncionarioAnt;
	}

	public int GetIdUnidadAdministrativa(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(13)).elementAt(iPos) != null ? Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(13)).elementAt(iPos).toString()) : 0);
	}

	public int GetIdUnidadAdministrativa()
	{
		return iIdUnidadAdministrativa;
	}

	public int GetIdUnidadGobierno(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(15)).elementAt(iPos) != null ? Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(15)).elementAt(iPos).toString()) : 0);
	}

	public int GetIdUnidadGobierno()
	{
		return iIdUnidadGobierno;
	}

	/**
	 * Same pattern as GetIdCargo, on column 6: unparsable or missing values give -1.
	 */
	public int GetIdUsuario(int iPos)
	{
		int iGetIdUsuario = -1;

		try{
			try{
				iGetIdUsuario =  Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos) + "");
				
				return iGetIdUsuario;
			}catch(Throwable e)
			{
				System.out.println("oFuncionario.GetIdUsuario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos));
				
				return iGetIdUsuario;
			}
		}catch(Throwable e)
		{
			return iGetIdUsuario;
		}
	}

	public int GetIdUsuario()
	{
		return iIdUsuario;
	}

	/**
	 * A null limit gives 0 rather than an exception.
	 */
	public int GetMaxUsuarios(int iPos)
	{
		return (((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos) != null ? Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(9)).elementAt(iPos).toString()) : 0);
	}

	public int GetMaxUsuarios()
	{
		return iMaxUsuarios;
	}

	public String GetNombre(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}

	public String GetNombre()
	{
		return sNombre;
	}

	/**
	 * Returns the row index of a funcionario in the cache, or -1 when absent, because
	 * Vector.indexOf gives -1 on no match. The id is compared as its decimal string, so the cache
	 * must hold ids in the same form.
	 */
	public int GetPos(int pIdFuncionario) throws SQLException, IOException
	{
		GetAll();
		// GetAll() only queries when the cache is empty, so if another loader filled it first,
		// this search runs over that loader's rows.
		return ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdFuncionario + "", 0);
	}

	/**
	 * Loads into the fields the first funcionario the query returns for the given administrative
	 * unit; false means no row or an error.
	 */
	public boolean GetUAdministrativa(int pIdUnidadAdministrativa) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			oCnn.Open();

			sSql = "SELECT a.IdFuncionario, a.Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario, a.IdCargo, "
				   + "Email, MaxUsuarios, a.Estatus, IdFuncionarioAnt, b.Nombre as Cargo, b.IdUnidadAdministrativa, c.Nombre as UnidadAdministrativa, c.IdUnidadGobierno, d.Nombre as UnidadGobierno "
				   + "FROM Funcionario a, Cargo b, UnidadAdministrativa c, UnidadGobierno d "
				   + "WHERE a.IdCargo = b.IdCargo AND b.IdUnidadAdministrativa = c.IdUnidadAdministrativa AND c.IdUnidadGobierno = d.IdUnidadGobierno AND "
				   + "A.IdFuncionario = b.IdFuncionario AND b.IdUnidadAdministrativa = " + pIdUnidadAdministrativa;
			
			ResultSet rs = oCnn.Execute(sSql);
			
			if(rs.next())
			{
				CargaDatos(rs.getInt("IdFuncionario"), rs.getString("Nombre"), rs.getString("ApePaterno"), rs.getString("ApeMaterno"), rs.getString("FecIni"), 
				rs.getString("FecFin"), rs.getInt("IdUsuario"), rs.getInt("IdCargo"), rs.getString("Email"), rs.getInt("MaxUsuarios"), rs.getString("Estatus"), rs.getInt("IdFuncionarioAnt"),
				rs.getString("Cargo"), rs.getInt("IdUnidadAdministrativa"), rs.getString("UnidadAdministrativa"), rs.getInt("IdUnidadGobierno"), rs.getString("UnidadGobierno"));
				
				rs.close(); rs = null;
				oCnn.Close();
				return true;
			}else
			{
				rs.close(); rs = null;
				oCnn.Close();
				return false;
			}
		} catch (Throwable e)
		{
			System.out.println("Error en oFuncionario.GetUAdministrativa: " + e + " SQL:" + sSql);
			return false;
		}
	}

	public String GetUnidadAdministrativa(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(14)).elementAt(iPos) + "";
	}

	public String GetUnidadAdministrativa()
	{
		return sUnidadAdministrativa;
	}

	public String GetUnidadGobierno(int iPos)
	{
		return ((Vector)oVm.getVMatrixAll().elementAt(16)).elementAt(iPos) + "";
	}

	public String GetUnidadGobierno()
	{
		return sUnidadGobierno;
	}

	/**
	 * Lists, without repeats, the funcionarios that have at least one AnexoEstatus row, in 14
	 * columns (index 0 to 13), sorted by cargo name and then by person name.
	 */
	public int GetUnidadesAll() throws SQLException, IOException
	{
		String sSql = "";

		if(oVm.getNumRows()> 0) return oVm.getNumRows();
		try
		{
			oCnn.Open();

			ResultSet rs = null;

			// The join gives one row per AnexoEstatus entry, so distinct folds those repeats into
			// one row per funcionario.
			sSql = "SELECT distinct a.IdFuncionario, a.Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, a.IdUsuario, a.IdCargo, "
				   + " Email, MaxUsuarios, a.Estatus, IdFuncionarioAnt, b.Nombre as Cargo, b.IdUnidadAdministrativa "
				   + " FROM Funcionario a, Cargo b, AnexoEstatus c WHERE a.IdCargo = b.IdCargo "
				   + " AND a.IdFuncionario = c.IdFuncionario ORDER BY Cargo, a.Nombre, ApePaterno, ApeMaterno";
			
			rs = oCnn.Execute(sSql);
			
		   //Creando Vector Matrix
		   oVm.setVMatrixNumCols(14);

		   while (rs.next())
		   {
			   String[] saTabla = new String[14];
			   saTabla[0] = rs.getString("IdFuncionario");
			   saTabla[1] = rs.getString("Nombre");
			   saTabla[2] = rs.getString("ApePaterno");
			   saTabla[3] = rs.getString("ApeMaterno");
			   saTabla[4] = rs.getString("FecIni");
			   saTabla[5] = rs.getString("FecFin");
			   saTabla[6] = rs.getString("IdUsuario");
			   saTabla[7] = rs.getString("IdCargo");
			   saTabla[8] = rs.getString("Email");
			   saTabla[9] = rs.getString("MaxUsuarios");
			   saTabla[10] = rs.getString("Estatus");
			   saTabla[11] = rs.getString("IdFuncionarioAnt");
			   saTabla[12] = rs.getString("Cargo");
			   saTabla[13] = rs.getString("IdUnidadAdministrativa");
			   
			   oVm.setVMatrixRow(saTabla);
		   }
		   rs.close(); rs = null;
			
		}catch(Throwable e)
		{
			System.out.println("Error en Funcionario.GetUnidadesAll: " + e + " SQL:" + sSql);
		}finally
		{
			if(oCnn!= null) oCnn.Close();
		}

		return oVm.getNumRows();
	}

	/**
	 * Same load as Get, but matched on the user id; when several funcionarios share a user, only
	 * the first row is kept.
	 */
	public boolean GetUsuario(int pIdUsuario) throws SQLException, IOException
	{
		String sSql = "";
		try
		{
			oCnn.Open();

			sSql = "SELECT a.IdFuncionario, a.Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario, a.IdCargo, "
				   + "Email, MaxUsuarios, a.Estatus, IdFuncionarioAnt, b.Nombre as Cargo, b.IdUnidadAdministrativa, c.Nombre as UnidadAdministrativa, c.IdUnidadGobierno, d.Nombre as UnidadGobierno "
				   + "FROM Funcionario a, Cargo b, UnidadAdministrativa c, UnidadGobierno d WHERE a.IdCargo = b.IdCargo AND b.IdUnidadAdministrativa = c.IdUnidadAdministrativa AND c.IdUnidadGobierno = d.IdUnidadGobierno AND "
				   + "IdUsuario = " + pIdUsuario;

			ResultSet rs = oCnn.Execute(sSql);
			
			if(rs.next())
			{
				CargaDatos(rs.getInt("IdFuncionario"), rs.getString("Nombre"), rs.getString("ApePaterno"), rs.getString("ApeMaterno"), rs.getString("FecIni"), 
				rs.getString("FecFin"), rs.getInt("IdUsuario"), rs.getInt("IdCargo"), rs.getString("Email"), rs.getInt("MaxUsuarios"), rs.getString("Estatus"), rs.getInt("IdFuncionarioAnt"),
				rs.getString("Cargo"), rs.getInt("IdUnidadAdministrativa"), rs.getString("UnidadAdministrativa"), rs.getInt("IdUnidadGobierno"), rs.getString("UnidadGobierno"));
				
				rs.close(); rs = null;
				oCnn.Close();
				return true;
			}else
			{
				rs.close(); rs = null;
				oCnn.Close();
				return false;
			}
		} catch (Throwable e)
		{
			System.out.println("Error en oFuncionario.GetUsuario: " + e + " SQL:" + sSql);
			return false;
		}
	}

	/**
	 * Creates a funcionario and returns its new id, or 0 on failure. The id is also left in
	 * iIdFuncionario. After the row is written, the follow-up steps run in order: annex statuses,
	 * delivery status, cargo link, attachment folder.
	 */
	public int Insert(String pNombre, String pApePaterno, String pApeMaterno, String pFecIni, String pFecFin, int pIdUsuario, 
					  int pIdCargo, String pEmail, String pMaxUsuarios, String pEstatus) throws SQLException, IOException
	{
		String sSql = "";

		try
		{
			oCnn.Open();
			iIdFuncionario = 0;
			// The id is worked out by hand as the current maximum plus one: with 41 as the highest
			// id the new one is 42, and on an empty table ISNULL gives 0, so the first id is 1.
			sSql = "SELECT ISNULL(MAX(IdFuncionario), 0) AS MaxId FROM Funcionario";
			ResultSet oRs = oCnn.Execute(sSql);
			if (oRs.next())
			{
				iIdFuncionario = oRs.getInt("MaxId");
			}
			oRs.close(); oRs = null;

			iIdFuncionario++;
			
			// Las fechas y MaxUsuarios llegan como valor SQL ('dd/mm/aaaa', 2 o null): van como parametros, sin comillas, y null queda NULL
			sSql = "INSERT INTO Funcionario(IdFuncionario, Nombre, ApePaterno, ApeMaterno, FecIni, FecFin, IdUsuario, IdCargo, "
				   + "Email, MaxUsuarios, Estatus) VALUES (" + iIdFuncionario + ", ?, ?, ?"
				   + ", NULLIF(REPLACE(?, '''', ''), 'null'), NULLIF(REPLACE(?, '''', ''), 'null'), " + pIdUsuario + ", " + pIdCargo + ", ?, NULLIF(?, 'null')"
				   + ", ?)";
			
			// Text values go in as bound parameters in placeholder order; the single quotes are
			// removed inside SQL, so the text "null" for a date or the limit is stored as SQL
			// NULL.
			oCnn.Execute(sSql, pNombre, pApePaterno, pApeMaterno, pFecIni, pFecFin, pEmail, pMaxUsuarios, pEstatus);

			// The connection is closed before the follow-up steps; ActualizaCargo opens it again
			// on its own.
			oCnn.Close();

			CreaAnexoEstatus(iIdFuncionario);

			CreaEntregaEstatus(iIdFuncionario);
			// Must run after the insert, because ActualizaCargo reads and rewrites Cargo rows for
			// this id.
			ActualizaCargo(iIdFuncionario, pIdCargo); // Actualizar cargo con el Funcionario
			
			// - Asigna el directorio donde se alojara lo relacionado a este Funcionario
			String sRutaBase = ConnectionWEB.getDataWeb() + "/Attachment";
			// Each funcionario gets its own attachment folder named after its id, for example id
			// 42 gives Attachment/Funcionario42 under the web data directory.
			String sRutaAcceso1 = sRutaBase + "/Funcionario" + iIdFuncionario;			
			
			UploadBean PasoBean = new UploadBean();
			// UploadBean from the javazoom upload library stores uploads in the folder set here.
			PasoBean.setFolderstore(sRutaAcceso1); 

		}catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.Insert: " + e + " SQL:" + sSql);
			iIdFuncionario = 0;
		}
		
		return iIdFuncionario;
	}

	/**
	 * Makes pIdCargo point at pIdFuncionario in Cargo and gives any cargo the funcionario leaves a
	 * new holder. Example: funcionario 7 moves from cargo 3 to cargo 5, which is held by 2. Cargo
	 * 5 is then set to 7, and cargo 3 is set to the funcionario whose IdCargo is 3 and whose
	 * status is not "0", or to NULL if none matches.
	 */
	public boolean ActualizaCargo(int pIdFuncionario, int pIdCargo)
	{
		String sSql = "";

		try
		{
			ResultSet rs = null;
			int iIdCargoFuncionario = 0, iIdFuncionarioCargo = 0;

			oCnn.Open();

			sSql = "SELECT IdFuncionario FROM Cargo WHERE IdCargo = " + pIdCargo;
			
			rs = oCnn.Execute(sSql);
			
			if(rs.next())
			{
				// The string check comes first because getInt returns 0 for SQL NULL; a cargo with
				// no holder counts as 0.
				iIdFuncionarioCargo = (null != rs.getString("IdFuncionario") ? rs.getInt("IdFuncionario") : 0 );
			}
			rs.close(); rs = null;

			// Nothing is rewritten when the cargo already points at this funcionario, and
			// iIdCargoFuncionario then stays 0, so the last step is skipped too.
			if((iIdFuncionarioCargo == 0) || (iIdFuncionarioCargo != pIdFuncionario))
			{
				// Captures the cargo the funcionario held before the link is cleared, so that
				// cargo can be given a new holder afterwards.
				sSql = "SELECT IdCargo FROM Cargo WHERE IdFuncionario = " + pIdFuncionario;

				rs = oCnn.Execute(sSql);
			
				if(rs.next())
				{
					iIdCargoFuncionario = (null!= rs.getString("IdCargo") ? rs.getInt("IdCargo") : 0);
				}
				rs.close(); rs = null;			

				// Clears the funcionario from every cargo before assigning the new one, so one
				// funcionario is never listed as holder of two cargos.
				sSql = "UPDATE Cargo SET IdFuncionario = NULL WHERE IdFuncionario = " + pIdFuncionario;
				
				oCnn.Execute(sSql);

				sSql = "UPDATE Cargo SET IdFuncionario = " + pIdFuncionario + " WHERE IdCargo = " + pIdCargo;
				
				oCnn.Execute(sSql);
			}

			if (iIdCargoFuncionario > 0)
			{
				// The subquery matches Funcionario.IdCargo to the row being updated and leaves out
				// funcionarios with the "0" status.
				sSql = "UPDATE Cargo SET IdFuncionario = (SELECT A.IdFuncionario FROM Funcionario A WHERE " +
					   "A.IdCargo = Cargo.IdCargo AND " +
					   "Estatus <> \'" + sEstatusBaja + "\') " +
					   "WHERE IdCargo = " + iIdCargoFuncionario;

				oCnn.Execute(sSql);
			}

		} catch (Throwable e)
		{
			System.out.println("Error en oFuncionario.ActualizaCargo: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}
		oCnn.Close();
		
		return true;
	}

	public void SetApeMaterno(String sDATA)
	{
		sApeMaterno = sDATA;
	}

	public void SetApePaterno(String sDATA)
	{
		sApePaterno = sDATA;
	}

	public void SetFecFin(String dDATA)
	{
		dFecFin = dDATA;
	}

	public void SetFecIni(String dDATA)
	{
		dFecIni = dDATA;
	}

	public void SetIdCargo(int iDATA)
	{
		iIdCargo = iDATA;
	}

	public void SetIdFuncionario(int iDATA)
	{
		iIdFuncionario = iDATA;
	}

	public void SetIdUsuario(int iDATA)
	{
		iIdUsuario = iDATA;
	}

	public void SetNombre(String sDATA)
	{
		this.sNombre = sDATA;
	}

	/**
	 * Empties the cache, so the next list loader runs its query again and can set a new column
	 * layout.
	 */
	public void SetRemove()
	{
		oVm.RemoveAll();
	}

	/**
	 * Saves the editable fields, passes the status to the linked user, and relinks the cargo. The
	 * iIdUsuario parameter hides the field of the same name, so the field is left unchanged.
	 */
	public boolean Update(int pIdFuncionario, String pNombre, String pApePaterno, String pApeMaterno, String pFecIni, 
						  String pFecFin, int pIdCargo, String pEmail, String pMaxUsuarios, String pEstatus, 
						  int iIdUsuario) throws SQLException, IOException
						  
	{
		oCnn.Open();

		String sSql = "";
		
		try
		{
			// Text values are bound in placeholder order; the dates and the limit follow the same
			// quote-stripping and "null" rule as Insert.
			sSql = "UPDATE Funcionario SET Nombre = ?, ApePaterno = ?, ApeMaterno = ?"
				   + ", FecIni = NULLIF(REPLACE(?, '''', ''), 'null'), FecFin = NULLIF(REPLACE(?, '''', ''), 'null'), IdCargo = " + pIdCargo + ", "
				   + "Email = ?, MaxUsuarios = NULLIF(?, 'null'), Estatus = ?"
				   + " WHERE IdFuncionario = " + pIdFuncionario;
			
			oCnn.Execute(sSql, pNombre, pApePaterno, pApeMaterno, pFecIni, pFecFin, pEmail, pMaxUsuarios, pEstatus);

			oCnn.Close();

			Usuario oUsuario = new Usuario();
			oUsuario.UpdateEstatus(iIdUsuario, pEstatus);

			// With status "0", every limited user belonging to this funcionario gets the same
			// status, not just the main user.
			if (pEstatus.equals(sEstatusBaja))
			{
				UsrLimitado oUsrLimitado = new UsrLimitado();
				// GetAll on UsrLimitado is called again in the loop condition on every pass; its
				// result is the row count used as the loop bound.
				for (int i=0; i < oUsrLimitado.GetAll(pIdFuncionario); i++)
				{
					oUsuario.UpdateEstatus(oUsrLimitado.GetIdUsuario(i), pEstatus);
				}
			}

			// Runs after the row is saved, so an IdCargo change also updates the Cargo table.
			ActualizaCargo(pIdFuncionario, pIdCargo);

			return true;
		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.Update: " + e + " SQL:" + sSql);
			
			return false;
		}
	}

	/**
	 * Changes only the status and passes it to the given user. Limited users are updated too when
	 * the status is "0" or "3".
	 */
	public boolean UpdateEstatus(int pIdFuncionario, String pEstatus, int pIdUsuario) throws SQLException, IOException
	{
		oCnn.Open();

		String sSql = "";
		
		try
		{
			sSql = "UPDATE Funcionario SET Estatus = \'" + pEstatus
				   + "\' WHERE IdFuncionario = " + pIdFuncionario;
			
			oCnn.Execute(sSql);

			oCnn.Close();

			Usuario oUsuario = new Usuario();
			oUsuario.UpdateEstatus(pIdUsuario, pEstatus);
			
			if (pEstatus.equals(sEstatusBaja) || pEstatus.equals(sRevisandoAntFuncionario))
			{
				UsrLimitado oUsrLimitado = new UsrLimitado();
				for (int i=0; i < oUsrLimitado.GetAll(pIdFuncionario); i++)
				{
					oUsuario.UpdateEstatus(oUsrLimitado.GetIdUsuario(i), pEstatus);
				}
				return true;
			}

			return true;
		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.UpdateEstatus: " + e + " SQL:" + sSql);
			
			return false;
		}
	}

	/**
	 * Records the previous funcionario and moves this one to status "3", then passes that status
	 * to its user.
	 */
	public boolean UpdateFuncionarioAnt(int pIdFuncionario, int pIdFuncionarioAnt) throws SQLException, IOException
	{
		oCnn.Open();

		String sSql = "";
		
		try
		{
			sSql = "UPDATE Funcionario SET IdFuncionarioAnt = " + pIdFuncionarioAnt
				   + ", Estatus = \'" + sRevisandoAntFuncionario
				   + "\' WHERE IdFuncionario = " + pIdFuncionario;
			
			oCnn.Execute(sSql);

			oCnn.Close();
			// Reloads the record after the update so that GetIdUsuario() returns this
			// funcionario's user. Get opens the connection itself, which is why the connection is
			// closed just before it.
			Get(pIdFuncionario);

			Usuario oUsuario = new Usuario();
			oUsuario.UpdateEstatus(GetIdUsuario(), sRevisandoAntFuncionario);			

			return true;
		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.UpdateFuncionarioAnt: " + e + " SQL:" + sSql);
			
			return false;
		}
	}

	/**
	 * Moves every annex record from the old funcionario to the new one, then gives the new one the
	 * old one's cargo. Returns false on any error, or the result of ActualizaCargo.
	 */
	public boolean CambiaFuncionarioAntANvo(int pIdFuncionarioAnt, int pIdFuncionarioNvo) throws SQLException, IOException
	{
		String sSql = "";

		try
		{
			oCnn.Open();
			AnexoEstatus oAnexoEstatus = new AnexoEstatus();

			//Si existe criterios previos borrar y dar de alta los del anterior
			sSql = "DELETE AnexoEstatus WHERE IdFuncionario = " + pIdFuncionarioNvo;
			// Must run before the transfers, so that the new funcionario ends with only the rows
			// taken over from the old one.
			oCnn.Execute(sSql);
			
			//UPDATE Anexos NO Caducados
			sSql = "UPDATE AnexoEstatus SET IdFuncionario = " + pIdFuncionarioNvo + ", Estatus = \'" + oAnexoEstatus.GetEstatusEnProceso() + "\' "
				   + ", IdUsuario = null, FechaActualizacion = null "
				   + "WHERE IdFuncionario = " + pIdFuncionarioAnt + " AND Estatus <> \'" + oAnexoEstatus.GetEstatusNoAplica() + "\'";

			// Rows with any status other than "no aplica" restart as "en proceso"; the next
			// statement moves the "no aplica" rows without changing their status. Both clear the
			// user and update date.
			oCnn.Execute(sSql);

			sSql = "UPDATE AnexoEstatus SET IdFuncionario = " + pIdFuncionarioNvo + ", IdUsuario = null, FechaActualizacion = null "
				   + "WHERE IdFuncionario = " + pIdFuncionarioAnt + " AND Estatus = \'" + oAnexoEstatus.GetEstatusNoAplica() + "\'";

			oCnn.Execute(sSql);

			//Crea una instancia del objeto que contiene los anexos y su información
			Anexo oAnexo = new Anexo();
			oAnexo.GetAll();

			//Actualiza Anexo3IV6Empleado
			sSql = "UPDATE Anexo3IV6Empleado SET IdFuncionario = " + pIdFuncionarioNvo + " WHERE IdFuncionario = " + pIdFuncionarioAnt;
			oCnn.Execute(sSql);

			//Actualiza Anexo3IV6Curso
			sSql = "UPDATE Anexo3IV6Curso SET IdFuncionario = " + pIdFuncionarioNvo + " WHERE IdFuncionario = " + pIdFuncionarioAnt;
			oCnn.Execute(sSql);

			//Actualiza Detalles y tablas de cada anexo
			for (int i=0; i< oAnexo.GetAll().getNumRows();i++)
			{
				//Detalles de los anexos 1, 7 y 9
				if (oAnexo.GetIdAnexo(i)==  1 || oAnexo.GetIdAnexo(i)==  7 || oAnexo.GetIdAnexo(i)== 9)
				{
					// The detail table name is "Detalle" followed by the annex short name, so the
					// naming convention of the database decides which table is updated.
					sSql = "UPDATE Detalle" + oAnexo.GetNombreCorto(i) + " SET IdFuncionario = " + pIdFuncionarioNvo + " WHERE IdFuncionario = " + pIdFuncionarioAnt;
					oCnn.Execute(sSql);
				}
				//Tablas de todos los anexos excepto 22, 23 y 35
				if (oAnexo.GetIdAnexo(i)!= 22 && oAnexo.GetIdAnexo(i)!= 23 && oAnexo.GetIdAnexo(i)!= 35)
				{
					// Each annex keeps its own table named after its short name, and the update
					// moves that table's rows to the new funcionario.
					sSql = "UPDATE " + oAnexo.GetNombreCorto(i) + " SET IdFuncionario = " + pIdFuncionarioNvo + " WHERE IdFuncionario = " + pIdFuncionarioAnt;
					oCnn.Execute(sSql);
				}
			}

			//Obtiene el IdCargo para actualizar los cargos despues del Update
			ResultSet rs = null;
			int iIdCargo = 0;

			// Read after the annex transfers but before any cargo change, while Cargo still points
			// at the old funcionario.
			sSql = "SELECT IdCargo FROM Cargo WHERE IdFuncionario = " + pIdFuncionarioAnt;
			
			rs = oCnn.Execute(sSql);

			if(rs.next())
			{
				// If the old funcionario holds no cargo, iIdCargo stays 0 and ActualizaCargo is
				// called with cargo 0.
				iIdCargo = (null != rs.getString("IdCargo") ? rs.getInt("IdCargo") : 0 );
			}
			rs.close(); rs = null;

			oCnn.Close();

			// The connection is already closed here; ActualizaCargo opens and closes its own.
			return ActualizaCargo(pIdFuncionarioNvo, iIdCargo);
		} catch(Throwable e)
		{
			System.out.println("Error en oFuncionario.CambiaFuncionarioAntANvo: " + e + " SQL:" + sSql);
			oCnn.Close();
			return false;
		}

	}
}
