/*
 * Reads the ErrAnexo3VI rows of one IdFuncionario into an in-memory VMatrix and returns single
 * cells from it by column and row position. GetAll opens a ConnectionJDBC, runs the query, appends
 * each row as eight strings and closes the connection. The getters that take a position and GetPos
 * read from that matrix, so GetAll must fill it first. The scalar fields are an independent value
 * set, written through the setters and read through the no-argument getters.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3VI {
   private int      iIdFuncionario =0;
   private String   sNoNombre      ="";
   private String   sUnidad        ="";
   private String   sPrecioUnitario="";
   private String   sExistencia    ="";
   private String   sImporte       ="";
   private String   sObservacion   ="";
   private String   sDescripcion   ="";

   /**
    * Holds the loaded rows column-first: the outer element picks the column and the inner element
    * picks the row position.
    */
   private VMatrix        oVm;
   private ConnectionJDBC oCnn;

   public ErrAnexo3VI() throws SQLException, IOException {
      oVm  = new VMatrix();
      oCnn = new ConnectionJDBC();
   }

   /**
    * Returns the number of rows held. Held rows are returned again without a query for any
    * pIdFuncionario; an id whose query found no rows leaves the matrix empty, so it is queried
    * again on each call.
    */
   public int GetAll(int pIdFuncionario) throws SQLException, IOException {
      // Si los datos ya se cargaron, devuelve el numero de renglones sin consultar de nuevo
      if (oVm.getNumRows()>0) return oVm.getNumRows();
      // Opening sits before the try, so an exception here skips both the matrix reset and the
      // finally.
      oCnn.Open();
      ResultSet rs   = null;
      String    sSql = "SELECT IdFuncionario, NoNombre, Unidad, PrecioUnitario,"
                      + " Existencia, Importe, Observacion, DescripcionError FROM"
                      + " ErrAnexo3VI"
                      + " WHERE IdFuncionario = " + pIdFuncionario;
      try {
         rs = oCnn.Execute(sSql);
         oVm.setVMatrixNumCols(11);
         oVm.setSwitchTypeKey();

         // Each result row becomes eight strings in the order of sTabla, 0 IdFuncionario to 7
         // DescripcionError; the indexed getters use these same indexes.
         while (rs.next()) {
            // getString keeps every value as text, including PrecioUnitario, Existencia and
            // Importe; a SQL NULL is stored as null.
            String [] sTabla = {rs.getString("IdFuncionario"), rs.getString("NoNombre"),
                                rs.getString("Unidad"),        rs.getString("PrecioUnitario"),
                                rs.getString("Existencia"),    rs.getString("Importe"),
                                rs.getString("Observacion"),   rs.getString("DescripcionError")};
            oVm.setVMatrixRow(sTabla);
         }
         rs.close();
         rs = null;
      }
      catch (Throwable e) {
         // Any error is printed, the rows read before it are dropped and the error is passed on
         // to the caller.
         System.out.println("Error en oErrAnexo3VI.GetAll: " + e + " SQL:" + sSql);
         oVm = new VMatrix();
         // SQLException, IOException, RuntimeException and Error are rethrown unchanged; any other
         // Throwable is wrapped in a SQLException whose message is its toString and whose cause is
         // the original.
         if (e instanceof SQLException) throw (SQLException)e;
         if (e instanceof IOException) throw (IOException)e;
         if (e instanceof RuntimeException) throw (RuntimeException)e;
         if (e instanceof Error) throw (Error)e;
         throw new SQLException(e.toString(), e);
      }
      finally {
         // Closes the connection after both a successful read and a failure inside the try.
         if (oCnn != null) {oCnn.Close();}
      }
      return oVm.getNumRows();
   }

   public String GetDescripcion(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
   }
   public String GetDescripcion(){
      return sDescripcion;
   }

   /**
    * Column 4 is Existencia; an iPos below 0 or not below the row count makes elementAt throw
    * ArrayIndexOutOfBoundsException.
    */
   public String GetExistencia(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
   }
   public String GetExistencia(){
      return sExistencia;
   }

   public int GetIdFuncionario(int iPos) {
      // Parses the text in column 0; a null or non-numeric cell throws NumberFormatException.
      return Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
   }
   public int GetIdFuncionario(){
      return iIdFuncionario;
   }

   public String GetImporte(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(5)).elementAt(iPos);
   }
   public String GetImporte(){
      return sImporte;
   }

   public String GetNoNombre(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
   }
   public String GetNoNombre(){
      return sNoNombre;
   }

   public String GetObservacion(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
   }
   public String GetObservacion(){
      return sObservacion;
   }

   /**
    * Fills the matrix for pIdFuncionario if it is empty, then returns the first position in column
    * 0 whose text equals pIdRenglon, or -1.
    */
   public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
      int iRes = -1;
      GetAll(pIdFuncionario);
      // pIdRenglon is turned into its decimal text, so 8 is sought as "8", and indexOf compares
      // with equals starting at index 0.
      iRes = ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
      return iRes;
   }

   /**
    * Returns PrecioUnitario as the text read from the database; no numeric conversion is done.
    */
   public String GetPrecioUnitario(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
   }
   public String GetPrecioUnitario(){
      return sPrecioUnitario;
   }

   public String GetUnidad(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
   }
   public String GetUnidad(){
      return sUnidad;
   }

   /**
    * The setters store into the scalar fields only; they do not change the loaded matrix or the
    * database.
    */
   public void SetDescripcion(String sDATA) {
      sDescripcion = sDATA;
   }

   public void SetExistencia(String sDATA) {
      sExistencia = sDATA;
   }

   public void SetIdFuncionario(int iDATA) {
     iIdFuncionario = iDATA;
   }

   public void SetImporte(String sDATA) {
     sImporte = sDATA;
   }

   public void SetNoNombre(String sDATA) {
     sNoNombre = sDATA;
   }

   public void SetObservacion(String sDATA) {
      sObservacion = sDATA;
   }

   public void SetPrecioUnitario(String iDATA) {
	   sPrecioUnitario = iDATA;
	}

   public void SetUnidad(String iDATA) {
      sUnidad = iDATA;
   }
}
