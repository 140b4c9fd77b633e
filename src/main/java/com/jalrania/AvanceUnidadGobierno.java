/*
 * Loads, for one government unit or for all of them, a row per funcionario with Estatus 1, holding
 * the names and ids of the unit, administrative unit and cargo, plus five counts of that
 * funcionario's anexoEstatus rows, one per status '0' to '4'. GetAll runs the query and caches the
 * rows in oVm, keyed by the unit id last asked for. The getters that take iPos read one cell of
 * that cache, so GetAll must run first. The getters and setters without a parameter only hold
 * single values in fields, and GetAll never fills them.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.sql.ResultSet;
import java.util.Vector;

public class AvanceUnidadGobierno
//Retorna estadisticas de avance de la carga de Anexo
{
	/**
	 * Holds the result as 13 columns, read back by column index and then row: 0 IdFuncionario, 1
	 * IdUnidadGobierno, 2 its name, 3 IdUnidadAdministrativa, 4 its name, 5 IdCargo, 6 its name, 7
	 * NombreFuncionario, 8 to 12 Estatus0 to Estatus4.
	 */
	private VMatrix oVm;
	private ConnectionJDBC oCnn;
	
    private String sEstatus0;
    private String sEstatus1;
    private String sEstatus2;
    private String sEstatus3;
    private String sEstatus4;
    private String sIdCargo;
    private String sIdFuncionario;
    private String sIdUnidadAdministrativa;
    private String sNombreCargo;
    private String sNombreFuncionario;
    private String sNombreUnidadAdministrativa;
	private String sNombreUnidadGobierno = "";
    private int iIdUnidadGobierno = 0;
    /**
     * Unit id whose rows oVm holds now; 0 means the query ran with no unit filter.
     */
    private int iIdUnidadGobiernoCargada = 0;

    public AvanceUnidadGobierno() throws java.sql.SQLException, java.io.IOException
    {
        sIdUnidadAdministrativa = "";
        sNombreUnidadAdministrativa = "";
        sIdCargo = "";
        sNombreCargo = "";
        sIdFuncionario = "";
        sNombreFuncionario = "";
		sEstatus0 = "";
		sEstatus1 = "";
		sEstatus2 = "";
		sEstatus3 = "";
		sEstatus4 = "";

        // The connection is opened and closed once here, so any exception from Open leaves the
        // constructor instead of the first GetAll.
        this.oVm = new VMatrix();
        oCnn=new ConnectionJDBC();
        oCnn.Open();
        oCnn.Close();
		ResultSet oRs = null;
    }
	   
    public int GetAll(int pIdUnidadGobierno) throws java.sql.SQLException, java.io.IOException
    {
        // Cache hit only when rows exist for the same id; an empty result is never reused, so a
        // unit with no rows queries again on every call.
        if (oVm.getNumRows()>0 && pIdUnidadGobierno == iIdUnidadGobiernoCargada)
            return oVm.getNumRows();
        // The key is stored before the query runs; if the query fails, oVm is empty, so the next
        // call queries again despite the matching key.
        this.oVm = new VMatrix();
        iIdUnidadGobiernoCargada = pIdUnidadGobierno;
        oCnn.Open();
        String sSql = "";
        String[] saTabla= null;
        ResultSet rs = null;
        sSql = "SELECT ";
        sSql += "\tF.IdFuncionario, UG.IdUnidadGobierno, UG.Nombre as NombreUnidadGobierno, UA.IdUnidadAdministrativa,";
        sSql += " UA.Nombre as NombreUnidadAdministrativa, C.IdCargo, C.Nombre as NombreCargo,";
        sSql += " F.Nombre || ' ' || F.ApePaterno || ' ' || F.ApeMaterno as NombreFuncionario,";
        // Each correlated subquery counts this funcionario's anexoEstatus rows for one status
        // value; a funcionario with none still appears, with counts of 0.
        sSql += "  (select count(*) from anexoEstatus a where f.idFuncionario = a.idFuncionario and estatus = '0') Estatus0,";
        sSql += "  (select count(*) from anexoEstatus a where f.idFuncionario = a.idFuncionario and estatus = '1') Estatus1,";
        sSql += "  (select count(*) from anexoEstatus a where f.idFuncionario = a.idFuncionario and estatus = '2') Estatus2,";
        sSql += "  (select count(*) from anexoEstatus a where f.idFuncionario = a.idFuncionario and estatus = '3') Estatus3,";
        sSql += "  (select count(*) from anexoEstatus a where f.idFuncionario = a.idFuncionario and estatus = '4') Estatus4";
        sSql += " FROM (((UnidadGobierno UG";
        sSql += " INNER JOIN UnidadAdministrativa UA";
        sSql += " ON UG.IdUnidadGobierno = UA.IdUnidadGobierno)";
        sSql += " INNER JOIN Cargo C";
        sSql += " ON UA.IdUnidadAdministrativa = C.IdUnidadAdministrativa)";
        sSql += " INNER JOIN Funcionario F";
        sSql += " ON C.IdCargo = F.IdCargo)";
        sSql += " WHERE F.Estatus = 1 ";
		// A value of 0 drops the filter and loads every unit; GetAll(5) appends AND
		// UG.IdUnidadGobierno = 5, with the int written into the text.
		if (pIdUnidadGobierno != 0)
			sSql += " AND UG.IdUnidadGobierno = " + pIdUnidadGobierno;
        // Rows come grouped by unit, administrative unit and cargo names, so the same position
        // reads the same row in every getter.
        sSql += " ORDER BY NombreUnidadGobierno, NombreUnidadAdministrativa,";
        sSql += " NombreCargo, NombreFuncionario, F.IdFuncionario";

        try{
            rs = this.oCnn.Execute(sSql);
            this.oVm.setVMatrixNumCols(13);
            while(rs.next()){
                // The order of this array fixes the column indexes that every indexed getter uses;
                // changing it means changing those getters too.
                saTabla = new String[] {
					rs.getString("IdFuncionario"),
					
                    rs.getString("IdUnidadGobierno"),
                    rs.getString("NombreUnidadGobierno"),
                    rs.getString("IdUnidadAdministrativa"),
                    rs.getString("NombreUnidadAdministrativa"),
                    rs.getString("IdCargo"),
                    rs.getString("NombreCargo"),
					rs.getString("NombreFuncionario"),
                    rs.getString("Estatus0"),
                    rs.getString("Estatus1"),
                    rs.getString("Estatus2"),
                    rs.getString("Estatus3"),
                    rs.getString("Estatus4")};
                this.oVm.setVMatrixRow(saTabla);
			}
			rs.close();
			rs = null;
        }catch(Throwable e){
            System.out.println("Error en AvanceUnidadGobierno.GetAll: " + e + " SQL:" + sSql);
            // Any failure, including one while reading a row, throws away the partly filled rows
            // before the exception is rethrown as SQLException.
            this.oVm = new VMatrix();
            throw new java.sql.SQLException("Error en AvanceUnidadGobierno.GetAll: " + e, e);
        }finally{
            if (oCnn!=null) oCnn.Close();
        }
        return oVm.getNumRows();
    }
    
	/**
	 * Returns cell (column 8, row iPos); an iPos outside 0 to row count minus 1 throws from
	 * Vector.elementAt.
	 */
	public String GetEstatus0(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(8)).elementAt(iPos);
    }
    
    /**
     * Returns only what SetEstatus0 stored, "" by default; it does not read oVm.
     */
    public String GetEstatus0(){
        return sEstatus0;
    } 

	public String GetEstatus1(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(9)).elementAt(iPos);
    }
    
    public String GetEstatus1(){
        return sEstatus1;
    } 

	public String GetEstatus2(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(10)).elementAt(iPos);
    }
    
    public String GetEstatus2(){
        return sEstatus2;
    } 

   public String GetEstatus3(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(11)).elementAt(iPos);
    }
    
    public String GetEstatus3(){
        return sEstatus3;
    } 

	public String GetEstatus4(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(12)).elementAt(iPos);
    }
    
    public String GetEstatus4(){
        return sEstatus4;
    } 

	public String GetIdCargo(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
    }
    
    public String GetIdCargo(){
        return sIdCargo;
    } 
    
    public String GetIdFuncionario(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(0)).elementAt(iPos);
    }
    
    public String GetIdFuncionario(){
        return sIdFuncionario;
    }

    public String GetIdUnidadAdministrativa(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
    }
    
    public String GetIdUnidadAdministrativa(){
        return sIdUnidadAdministrativa;
    }

	public int GetIdUnidadGobierno(int iPos){
		int iGetIdUnidadGobierno = -1;
        try{
	        // The cell is turned into text with +"" and parsed, so a null or non-numeric value
	        // fails here and the result stays -1.
	        iGetIdUnidadGobierno = Integer.parseInt(((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos)+"");
		}catch(Throwable e){
			System.out.println("oFuncionario.GetIdUnidadGobierno: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" + ((Vector)this.oVm.getVMatrixAll().elementAt(1)).elementAt(iPos));
        }finally{
	        // A return inside finally discards any throwable, even one thrown again by the log
	        // line for a bad iPos, so this method never throws and gives -1 on any failure.
	        return iGetIdUnidadGobierno;
		}
    }
    
    public int GetIdUnidadGobierno(){
        return iIdUnidadGobierno;
    }


    public String GetNombreCargo(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
    }
    
    public String GetNombreCargo(){
        return sNombreCargo;
    } 

    public String GetNombreFuncionario(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
    }
    
    public String GetNombreFuncionario(){
        return sNombreFuncionario;
    }
 
    public String GetNombreUnidadAdministrativa(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
    }
    
    public String GetNombreUnidadAdministrativa(){
        return sNombreUnidadAdministrativa;
    }

    public String GetNombreUnidadGobierno(int iPos){
        return (String)((Vector)this.oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
    }
    
    public String GetNombreUnidadGobierno(){
        return sNombreUnidadGobierno;
    } 

   /**
    * The setters only change the single-value fields; they never touch oVm or the database.
    */
   public void SetEstatus0(String sDATA){
        sEstatus0 = sDATA;
   }

   public void SetEstatus1(String sDATA){
        sEstatus1 = sDATA;
   }

   public void SetEstatus2(String sDATA){
        sEstatus2 = sDATA;
   }

   public void SetEstatus3(String sDATA){
        sEstatus3 = sDATA;
   }

   public void SetEstatus4(String sDATA){
        sEstatus4 = sDATA;
   }

   public void SetIdCargo(String sDATA){
        sIdCargo = sDATA;
   }

    public void SetIdFuncionario(String sDATA){
        sIdFuncionario = sDATA;
   }
    
    public void SetIdUnidadAdministrativa(String sDATA){
        sIdUnidadAdministrativa = sDATA;
   }

    public void SetIdUnidadGobierno(int iDATA){
        iIdUnidadGobierno = iDATA;
   }

    public void SetNombreCargo(String sDATA){
        sNombreCargo = sDATA;
   }

   public void SetNombreFuncionario(String sDATA){
        sNombreFuncionario = sDATA;
   }

   public void SetNombreUnidadAdministrativa(String sDATA){
        sNombreUnidadAdministrativa = sDATA;
   }

   public void SetNombreUnidadGobierno(String sDATA){
        sNombreUnidadGobierno = sDATA;
   }
}
