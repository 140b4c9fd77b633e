/*
 * Reads and maintains rows of the TipoNomina table (IdTipoNomina, Clave, Descripcion) with SQL
 * built as strings and run on a ConnectionJDBC that each method opens and closes. Get loads one
 * row into the fields behind the no-argument getters. GetAll caches every row in a VMatrix whose
 * columns the position-based getters and GetPosClave read. Insert, Update and Delete report
 * failure as false, while Get and GetAll let an exception from opening the connection propagate.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class TipoNomina {
    private int iIdTipoNomina = 0;
    private String sClave = "";
    private String sDescripcion = "";
    private ConnectionJDBC oCnn = null;

	private VMatrix oVm = null;

    public TipoNomina()throws SQLException, IOException
    {
		oVm  = new VMatrix();
        oCnn = new ConnectionJDBC();
    }

	// Duplica las comillas simples para usar el valor dentro de una literal SQL
	private static String sqlTexto(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}

	/*Público*/
    public boolean Delete(int pIdTipoNomina)throws SQLException, IOException
    {
        String sSql = "";
		try
		{
			oCnn.Open();

			sSql = "DELETE FROM TipoNomina WHERE IdTipoNomina = "+pIdTipoNomina;
			oCnn.Execute(sSql);
			oCnn.Close();
            return true;
        }catch( Throwable e ){
            System.out.println("Error en oTipoNomina.Delete: "+e+" SQL:"+sSql);
        }
		// This line is reached only after a failure, because the success path returns inside the
		// try.
		oCnn.Close();
		return false;
    }

	private void CargaDatos(int pIdTipoNomina, String pClave, String pDescripcion)
    {
		iIdTipoNomina   = pIdTipoNomina;
		sClave        = pClave;
		sDescripcion  = pDescripcion;
    }

	/*Público*/
    public boolean Get(int pIdTipoNomina)throws SQLException, IOException{
		// Open sits outside the try, so its failure propagates; query errors inside the try also
		// propagate, and the finally block always closes the connection.
		oCnn.Open();
		try {

		String sSql     = "SELECT IdTipoNomina, Clave, Descripcion FROM TipoNomina WHERE "+
				"IdTipoNomina = "+pIdTipoNomina;

        ResultSet rs = oCnn.Execute(sSql);
        if(rs.next()){
            CargaDatos(rs.getInt("IdTipoNomina"),
					   rs.getString("Clave"),
					   rs.getString("Descripcion")
					   );
			rs.close(); rs = null;
            return true;
        }

		rs.close(); rs = null;
		// Returning false leaves the fields holding their previous values.
		return false;
		} finally {
			oCnn.Close();
		}
    }

	/*Público*/
	public VMatrix GetAll() throws SQLException, IOException{

		// Once rows are cached, later calls return them without reading the table again, so rows
		// added later by Insert are not seen through this object.
		if (oVm.getNumRows() > 0 ) { return oVm;}

		oCnn.Open();
		ResultSet rs = null;
		String sSql     = "SELECT IdTipoNomina, " +
						"Clave, Descripcion " +
						"FROM TipoNomina";

        try
	    {
			rs = oCnn.Execute(sSql);
			String[] saTabla;

			oVm.setVMatrixNumCols(3);

	        while (rs.next())
	        {
				// This column order fixes the indexes the getters use: 0 IdTipoNomina, 1 Clave, 2
				// Descripcion; the id is kept as a string.
				saTabla = new String[] {rs.getString("IdTipoNomina"),
										rs.getString("Clave"),
										rs.getString("Descripcion")};
				oVm.setVMatrixRow(saTabla);
	        }//while

			rs.close(); rs = null;
        }catch( Throwable e ){
            // Errors are only logged; rows appended before the failure stay in the matrix and are
            // returned.
            System.out.println("Error en oTipoNomina.GetAll: "+e+" SQL:"+sSql);
        } finally {
            if(oCnn!=null) oCnn.Close();
        }
        return oVm;
    }

	/*Público*/
    public String GetClave(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos).toString();
	}

	/*Público*/
    public String GetClave(){
		return sClave;
	}

	/*Público*/
    public String GetDescripcion(int iPos){
		return ((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos).toString();
	}

	/*Público*/
    public String GetDescripcion(){
		return sDescripcion;
	}

	/*Público*/
    public int GetIdTipoNomina(int iPos){
		int iGetTipoNomina = -1;

		try{
			try{
				// A parse failure leaves -1, and the outer catch also covers the log line failing,
				// as for a position outside the cached rows.
				iGetTipoNomina = Integer.parseInt(((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos)+"");
			}catch(Throwable e){
				System.out.println("oTipoNomina.GetTipoNomina: No se ejecutó con exito "+e+" Pos:"+iPos+" [data]:"+((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
			}
		}catch(Throwable e){
			;
		}
		return iGetTipoNomina;
    }

	/*Público*/
    public int GetIdTipoNomina(){
		return iIdTipoNomina;
	}

	/*Público*/
    public int GetPosClave(String sClave)throws SQLException, IOException
    {
		GetAll();
        // This searches the Clave column of the cache, loading it first if it is empty; -1 means
        // the key is absent. Vector.indexOf matches with equals, so case and spaces count.
        return ((Vector)oVm.getVMatrixAll().elementAt(1)).indexOf(sClave,0);
    }

	/*Público*/
	public boolean Insert(String pClave,
			   String pDescripcion)throws SQLException, IOException
	{
		String sSql     = "";
		try{
			oCnn.Open();
			sSql = "INSERT INTO TipoNomina(Clave, " +
				   "Descripcion) ";
			// Text values go through sqlTexto, so a quote in a key or description does not end the
			// literal.
			sSql += "VALUES ('" + sqlTexto(pClave) + "', " +
					"'" + sqlTexto(pDescripcion) + "')";
			oCnn.Execute(sSql);
			oCnn.Close();
            return true;
		}catch( Throwable e ){
            System.out.println("Error en oTipoNomina.Insert: "+e+" SQL:"+sSql);
			oCnn.Close();
            return false;
		}
	}

	/*Público*/
    public boolean Update(int pIdTipoNomina,
						  String pClave,
						  String pDescripcion)throws SQLException, IOException
    {
		String sSql     = "";
		try{
			oCnn.Open();
			sSql = "UPDATE TipoNomina SET ";
			sSql += "Clave = '" + sqlTexto(pClave) + "', ";
			sSql += "Descripcion = '" + sqlTexto(pDescripcion) + "' ";
			// Both Clave and Descripcion are overwritten, so a caller must pass the current value
			// for any column it means to keep.
			sSql += "WHERE IdTipoNomina = " + pIdTipoNomina;

			oCnn.Execute(sSql);

			oCnn.Close();
            return true;
        }catch( Throwable e ){
            System.out.println("Error en oTipoNomina.Update: "+e+" SQL:"+sSql);
			oCnn.Close();
            return false;
        }
    }


}
