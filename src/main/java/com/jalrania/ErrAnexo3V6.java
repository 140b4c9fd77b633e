/*
 * Reads the ErrAnexo3V6 rows of one IdFuncionario into a VMatrix and returns single values from it
 * by column index and row position. GetAll opens a ConnectionJDBC, runs the query, adds each row
 * as eight strings and closes the connection. GetPos and the indexed getters read only that
 * matrix, so they depend on GetAll having filled it. The scalar fields form a separate value set,
 * written by the setters and read back by the no-argument getters.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ErrAnexo3V6 {
   private int      iIdFuncionario =0;
   private String   sClave         ="";
   private String   sNumFactura    ="";
   private String   sFecha         ="";
   private String   sConcepto      ="";
   private String   sImporte       ="";
   private String   sTipo          ="";
   private String   sDescripcion   ="";

   /**
    * Filled by GetAll and read column-first: element c of getVMatrixAll() is the vector of column
    * c, and its element iPos is that row's value.
    */
   private VMatrix        oVm;
   private ConnectionJDBC oCnn;

   public ErrAnexo3V6() throws SQLException, IOException {
      oVm  = new VMatrix();
      oCnn = new ConnectionJDBC();
   }

   /**
    * Returns how many rows are held. If rows are already present, no query runs, whatever
    * pIdFuncionario is; an empty result leaves nothing cached, so every call for such an id
    * queries again.
    */
   public int GetAll(int pIdFuncionario) throws SQLException, IOException {
      // Si los datos ya se cargaron, devuelve el numero de renglones sin consultar de nuevo
      if (oVm.getNumRows()>0) return oVm.getNumRows();
      // Opening happens outside the try, so an Open failure escapes without resetting the matrix
      // or reaching the finally.
      oCnn.Open();
      ResultSet rs   = null;
      String    sSql = "SELECT IdFuncionario, Clave, NumFactura, Fecha,"
                      + " Concepto, Importe, Tipo, DescripcionError FROM"
                      + " ErrAnexo3V6"
                      + " WHERE IdFuncionario = " + pIdFuncionario;
      try {
         rs = oCnn.Execute(sSql);
         // Eight columns, matching sTabla: 0 IdFuncionario, 1 Clave, 2 NumFactura, 3 Fecha, 4
         // Concepto, 5 Importe, 6 Tipo, 7 DescripcionError.
         oVm.setVMatrixNumCols(8);
         oVm.setSwitchTypeKey();

         while (rs.next()) {
            // Every value is taken with getString, so numbers and dates are stored as text and a
            // SQL NULL is stored as null.
            String [] sTabla = {rs.getString("IdFuncionario"), rs.getString("Clave"),
                                rs.getString("NumFactura"),    rs.getString("Fecha"),
                                rs.getString("Concepto"),      rs.getString("Importe"),
                                rs.getString("Tipo"),          rs.getString("DescripcionError")};
            oVm.setVMatrixRow(sTabla);
         }
         rs.close();
         rs = null;
      }
      catch (Throwable e) {
         // A failure discards any rows read so far and is passed on to the caller.
         System.out.println("Error en oErrAnexo3V6.GetAll: " + e + " SQL:" + sSql);
         oVm = new VMatrix();
         // A SQLException passes through as is; any other Throwable becomes a SQLException
         // carrying it as its cause.
         if (e instanceof SQLException) throw (SQLException)e;
         throw new SQLException("Error en oErrAnexo3V6.GetAll: " + e, e);
      }
      finally {
         // Closes the connection whether the read succeeded or failed.
         if (oCnn != null) {oCnn.Close();}
      }
      return oVm.getNumRows();
   }

   public String GetClave(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(1)).elementAt(iPos);
   }
   public String GetClave(){
      return sClave;
   }

   public String GetConcepto(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(4)).elementAt(iPos);
   }
   public String GetConcepto(){
      return sConcepto;
   }

   public String GetDescripcion(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(7)).elementAt(iPos);
   }
   public String GetDescripcion(){
      return sDescripcion;
   }

   public String GetFecha(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(3)).elementAt(iPos);
   }
   public String GetFecha(){
      return sFecha;
   }

   public int GetIdFuncionario(int iPos) {
      // Column 0 holds the id as text; parseInt turns it back into an int and throws
      // NumberFormatException on null or non-digits.
      int i = Integer.parseInt((String)((Vector)oVm.getVMatrixAll().elementAt(0)).elementAt(iPos));
      return i;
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

   public String GetNumFactura(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(2)).elementAt(iPos);
   }
   public String GetNumFactura(){
      return sNumFactura;
   }

   /**
    * Calls GetAll, so it may query the database, then returns the index of the first row whose
    * column 0 equals pIdRenglon as text, or -1.
    */
   public int GetPos(int pIdFuncionario, int pIdRenglon) throws SQLException, IOException {
      int iRes = -1;
      GetAll(pIdFuncionario);
      // pIdRenglon + "" turns 12 into "12"; Vector.indexOf compares with equals from index 0, so
      // only an exact string match counts.
      iRes = ((Vector)oVm.getVMatrixAll().elementAt(0)).indexOf(pIdRenglon + "", 0);
      return iRes;
   }

   /**
    * Column 6 is Tipo; iPos must lie between 0 and the count from GetAll minus one, or elementAt
    * throws.
    */
   public String GetTipo(int iPos) {
      return (String)((Vector)oVm.getVMatrixAll().elementAt(6)).elementAt(iPos);
   }
   public String GetTipo(){
      return sTipo;
   }

   /**
    * Setters change only the scalar fields and have no effect on the matrix or the database.
    */
   public void SetClave(String sDATA) {
      sClave = sDATA;
   }

   public void SetConcepto(String sDATA) {
     sConcepto = sDATA;
   }

   public void SetDescripcion(String sDATA) {
     sDescripcion = sDATA;
   }

   public void SetFecha(String iDATA) {
	   sFecha = iDATA;
	}

   public void SetIdFuncionario(int iDATA) {
      iIdFuncionario = iDATA;
   }

   public void SetImporte(String sDATA) {
     sImporte = sDATA;
   }

   public void SetNumFactura(String sDATA) {
      sNumFactura = sDATA;
   }

   public void SetTipo(String sDATA) {
	   sTipo = sDATA;
   }
}
