/*
 * Reads the ErrAnexo3V5 rows of one IdFuncionario into an in-memory VMatrix and returns single
 * values from it by column and row position. GetAll opens the connection, runs the query, appends
 * each row as seven strings and closes the connection. The position-taking getters and GetPos read
 * that matrix, so it must be filled by GetAll first. The scalar fields are written only by the
 * setters and read only by the no-argument getters; GetAll never touches them.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3V5 {
   private int      iIdFuncionario =0;
   private String   sClave         ="";
   private String   sCalibre       ="";
   private String   sMatricula     ="";
   private String   sNombre        ="";
   private String   sCargo         ="";
   private String   sDescripcion   ="";

   /**
    * Row store shared by GetAll, GetPos and the indexed getters; the getters treat each element of
    * getVMatrixAll() as one column vector, so the column index is chosen first and the row
    * position second.
    */
   private VMatrix        oVm;
   private ConnectionJDBC oCnn;

   public ErrAnexo3V5() throws SQLException, IOException {
      oVm  = new VMatrix();
      oCnn = new ConnectionJDBC();
   }

   /**
    * Returns the number of rows held. Once any row is held, later calls skip the query even when a
    * different pIdFuncionario is passed; an id with no rows leaves the matrix empty, so the next
    * call queries again.
    */
   public int GetAll(int pIdFuncionario) throws SQLException, IOException {
      // Si los datos ya se cargaron, devuelve el numero de renglones sin consultar de nuevo
      if (oVm.getNumRows()>0) return oVm.getNumRows();
      // Open runs before the try, so if it throws, neither the catch nor the finally runs and the
      // matrix is left as it was.
      oCnn.Open();
      ResultSet rs   = null;
      String    sSql = "SELECT IdFuncionario, Clave, Calibre, Matricula,"
                      + " Nombre, Cargo, DescripcionError FROM"
                      + " ErrAnexo3V5"
                      + " WHERE IdFuncionario = " + pIdFuncionario;
      try {
         rs = oCnn.Execute(sSql);
         // Seven columns in the order of sTabla below, from 0 (IdFuncionario) to 6
         // (DescripcionError); each indexed getter hard-codes one of these indexes.
         oVm.setVMatrixNumCols(7);
         oVm.setSwitchTypeKey();

         while (rs.next()) {
            String [] sTabla = {rs.getString("IdFuncionario"), rs.getString("Clave"),
                                rs.getString("Calibre"),       rs.getString("Matricula"),
                                rs.getString("Nombre"),        rs.getString("Cargo"),
                                rs.getString("DescripcionError")};
            oVm.setVMatrixRow(sTabla);
         }
         rs.close();
         rs = null;
      }
      catch (Throwable e) {
         // A failure discards any rows read so far and is passed on to the caller.
         System.out.println("Error en oErrAnexo3V5.GetAll: " + e + " SQL:" + sSql);
         oVm = new VMatrix();
         // A SQLException is rethrown unchanged; any other Throwable, an IOException or an Error
         // included, is wrapped in a new SQLException that keeps it as the cause.
         if (e instanceof SQLException) throw (SQLException) e;
         throw new SQLException("Error en oErrAnexo3V5.GetAll: " + e, e);
      }
      finally {
         // Runs after both a successful read and a failure, so the connection is closed either
         // way.
         if (oCnn != null) {oCnn.Close();}
      }
      return oVm.getNumRows();
   }

   /**
    * Column 2 is Calibre; an iPos outside 0 to the row count minus one makes elementAt throw
    * ArrayIndexOutOfBoundsException.
    */
   public String GetCalibre(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
   }
   public String GetCalibre(){
      return sCalibre;
   }

   public String GetCargo(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
   }
   public String GetCargo(){
      return sCargo;
   }

   public String GetClave(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
   }
   public String GetClave(){
      return sClave;
   }

   public String GetDescripcion(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
   }
   public String GetDescripcion(){
      return sDescripcion;
   }

   public int GetIdFuncionario(int iPos) {
      // The id is held as text and parsed back, so a null or non-numeric cell makes parseInt throw
      // NumberFormatException.
      int i = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
      return i;
   }
   public int GetIdFuncionario(){
      return iIdFuncionario;
   }

   public String GetMatricula(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
   }
   public String GetMatricula(){
      return sMatricula;
   }

   public String GetNombre(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
   }
   public String GetNombre(){
      return sNombre;
   }

   /**
    * Loads the rows for pIdFuncionario if none are held, then returns the first position in column
    * 0 whose text equals pIdRenglon, or -1 when no row matches.
    */
   public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
      int iRes = -1;
      GetAll(pIdFuncionario);
      // The match is on text: pIdRenglon 25 is searched as "25", so a cell holding "025" is not
      // found.
      iRes = ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
      return iRes;
   }

   /**
    * The setters write only the scalar fields; they change neither the loaded matrix nor the
    * database.
    */
   public void SetCalibre(String sDATA) {
      sCalibre = sDATA;
   }

   public void SetCargo(String sDATA) {
     sCargo = sDATA;
   }

   public void SetClave(String sDATA) {
     sClave = sDATA;
   }

   public void SetDescripcion(String sDATA) {
     sDescripcion = sDATA;
   }

   public void SetIdFuncionario(int iDATA) {
     iIdFuncionario = iDATA;
   }

   public void SetMatricula(String iDATA) {
	   sMatricula = iDATA;
	}
   
   public void SetNombre(String sDATA) {
     sNombre = sDATA;
   }
}
