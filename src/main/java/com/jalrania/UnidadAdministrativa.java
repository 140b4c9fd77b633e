/*
 * Reads and writes rows of the UnidadAdministrativa table through one ConnectionJDBC, which each
 * database method opens itself and closes before it returns. Get loads a single row into scalar
 * fields, and the no-argument getters return those fields. The three GetAll overloads instead fill
 * the VMatrix cache with string rows, and the getters that take a position read that cache column
 * by column. GetPos calls GetAll() before it searches, so a position only has meaning against the
 * rows currently cached. Insert, Update and Delete report failure through their return values,
 * while GetAll rethrows errors as SQLException.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class UnidadAdministrativa {

  /**
   * Scalar fields hold one record: the row loaded by Get or the values passed to the setters.
   */
  private int      iIdUnidadAdministrativa = 0,
                        iIdUnidadGobierno = 0,
                                iNumRows = 0,
                              iIdMunicipio;
  private String                 sNombre = "",
                              sDireccion = "",
                                  sClave = "";
  /**
   * Created in the constructor and shared by every database method; each method opens the
   * connection and closes it again on every path it takes.
   */
  private ConnectionJDBC             oCnn;
  /**
   * Cache of result rows stored as column vectors: getVMatrixAll().elementAt(c) is column c, and
   * elementAt(iPos) within it is row iPos. Columns follow the SELECT order: Id, Nombre,
   * IdUnidadGobierno, Direccion, IdMunicipio, Clave, plus the UnidadGobierno name in the filtered
   * overloads.
   */
  private VMatrix               vmUnidad = new VMatrix();
  // The filter of the rows in vmUnidad ("" for all); GetAll() and so GetPos use whatever rows it holds
  private String               sFiltroVm = "";

  public UnidadAdministrativa(
                ) throws SQLException,
                         IOException {
    // Only creates the connection object; no query runs until a method calls Open.
    oCnn = new ConnectionJDBC();
  }

  /**
   * Copies one database row into the scalar fields; Get passes the values it read by column name.
   */
  private void CargaDatos(
                int pIdUnidadAdministrativa,
                int pIdUnidadGobierno,
                              String pNombre,
                              String pDireccion,
                int pIdMunicipio,
                              String pClave
                ) {
    iIdUnidadAdministrativa = pIdUnidadAdministrativa;
    iIdUnidadGobierno = pIdUnidadGobierno;
    sNombre = pNombre;
    sDireccion = pDireccion;
    iIdMunicipio = pIdMunicipio;
    sClave = pClave;
  }

  // Doubles single quotes so the value stays inside its SQL literal
  private static String EscapaSql(
                String pValor
                ) {
    // Example: O'Brien becomes O''Brien, which the database reads back as O'Brien.
    return pValor == null ? null : pValor.replace("'", "''");
  }

  /**
   * Returns true once the statement runs without an exception, even if no row had that id; on any
   * Throwable it logs the SQL and returns false.
   */
  public boolean Delete(
                        int pIdUnidadAdministrativa
                        ) throws SQLException,
                                 IOException {
    String sSql = "";

    try {
      oCnn.Open();
      sSql = "DELETE FROM UnidadAdministrativa WHERE IdUnidadAdministrativa = "+
                pIdUnidadAdministrativa;
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.Delete: "+e+" SQL:"+sSql);
      oCnn.Close();
      return false;
    }
  }


  /**
   * Returns false both when no row matches and when an error occurs, and in either case the scalar
   * fields keep their previous values. On true, the no-argument getters return the loaded row.
   */
  public boolean Get(
        int pIdUnidadAdministrativa
    ) throws SQLException,
             IOException {
    ResultSet rs = null;
    String sSql = "";

    try {
      oCnn.Open();
      sSql = "SELECT "+
        "IdUnidadAdministrativa, IdUnidadGobierno, Nombre, Direccion, "+
          "IdMunicipio, Clave "+
        "FROM UnidadAdministrativa "+
           "WHERE IdUnidadAdministrativa = "+pIdUnidadAdministrativa;

      rs = oCnn.Execute(sSql);

      // Only the first row of the result is read.
      if (rs.next())
        CargaDatos(
        rs.getInt("IdUnidadAdministrativa"),
        rs.getInt("IdUnidadGobierno"),
        rs.getString("Nombre"),
        rs.getString("Direccion"),
        rs.getInt("IdMunicipio"),
        rs.getString("Clave")
        );
      else {
        rs.close();
        rs = null;
        oCnn.Close();
        return false;
      }

      rs.close();
      rs = null;
      oCnn.Close();
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.GetAll: "+e+" SQL:"+sSql);
      if (rs != null)
        rs.close();
      oCnn.Close();
      return false;
    }

    return true;
  }

  /**
   * Fills the cache with units of type pTipoUnidad joined to their UnidadGobierno and returns the
   * row count. A pIdUnidadGobierno of 0 makes the OR clause true, so every UnidadGobierno is
   * included; e.g. 0 and 'A' give TipoUnidad = 'A' ... AND (b.IdUnidadGobierno = 0 OR 0 = 0).
   */
  public int GetAll(
                int pIdUnidadGobierno,
                char pTipoUnidad
                ) throws SQLException,
                         IOException {
    // The cache is reused only if it holds rows and was filled with the same key, e.g. "5 A" for
    // id 5 and type A; an earlier empty result is always queried again.
    if (vmUnidad.getNumRows() > 0 && sFiltroVm.equals(pIdUnidadGobierno + " " + pTipoUnidad))
      return vmUnidad.getNumRows();
    // Reset before querying, so rows from a different filter never mix with the new ones.
    vmUnidad = new VMatrix();
    sFiltroVm = pIdUnidadGobierno + " " + pTipoUnidad;

    ResultSet rs = null;
    String sSql = "";
    String[] saTabla;

    try {
      oCnn.Open();
      sSql = "SELECT IdUnidadAdministrativa, a.Nombre, a.IdUnidadGobierno, Direccion, IdMunicipio, Clave, "+
          "b.Nombre UnidadGobierno FROM UnidadAdministrativa a, UnidadGobierno b "+
          "WHERE TipoUnidad = '"+pTipoUnidad+"' "+
            "AND a.IdUnidadGobierno = b.IdUnidadGobierno "+
            "AND (b.IdUnidadGobierno = "+pIdUnidadGobierno+
            " OR "+pIdUnidadGobierno+" = 0) "+
          "ORDER BY b.Nombre, a.Nombre, a.IdUnidadGobierno, a.IdUnidadAdministrativa";

      rs = oCnn.Execute(sSql);
      // Seven columns: the six unit fields plus the UnidadGobierno name, whose alias puts it at
      // index 6.
      vmUnidad.setVMatrixNumCols(7);
      while(rs.next()) {
        saTabla = new String[] {
   rs.getString("IdUnidadAdministrativa")
  ,rs.getString("Nombre")
  ,rs.getString("IdUnidadGobierno")
  ,rs.getString("Direccion")
  ,rs.getString("IdMunicipio")
  ,rs.getString("Clave")
  ,rs.getString("UnidadGobierno")
        };
          vmUnidad.setVMatrixRow(saTabla);
        }
      rs.close();
      rs = null;
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.GetAll: "+e+" SQL:"+sSql);
      // On failure the cache is emptied and the error is rethrown wrapped in SQLException, so
      // callers never see a partial list.
      vmUnidad = new VMatrix();
      throw new SQLException("Error en oUnidadAdministrativa.GetAll: "+e, e);
    } finally {
      // Closes the connection on both the normal and the error path.
      if (oCnn != null)
        oCnn.Close();
    }
    return vmUnidad.getNumRows();
  }

  /**
   * Same query as the two-argument form without the TipoUnidad condition. Its cache key is just
   * the id, e.g. "5", which never equals a two-argument key such as "5 A".
   */
  public int GetAll(
                int pIdUnidadGobierno
                ) throws SQLException,
                         IOException {
    if (vmUnidad.getNumRows() > 0 && sFiltroVm.equals(pIdUnidadGobierno + ""))
      return vmUnidad.getNumRows();
    vmUnidad = new VMatrix();
    sFiltroVm = pIdUnidadGobierno + "";

    ResultSet rs = null;
    String sSql = "";
    String[] saTabla;

    try {
      oCnn.Open();
      sSql = "SELECT IdUnidadAdministrativa, a.Nombre, a.IdUnidadGobierno, Direccion, IdMunicipio, Clave, "+
          "b.Nombre UnidadGobierno FROM UnidadAdministrativa a, UnidadGobierno b "+
          "WHERE a.IdUnidadGobierno = b.IdUnidadGobierno "+
            "AND (b.IdUnidadGobierno = "+pIdUnidadGobierno+
            " OR "+pIdUnidadGobierno+" = 0) "+
          "ORDER BY b.Nombre, a.Nombre, a.IdUnidadGobierno, a.IdUnidadAdministrativa";

      rs = oCnn.Execute(sSql);
      vmUnidad.setVMatrixNumCols(7);
      while(rs.next()) {
        saTabla = new String[] {
   rs.getString("IdUnidadAdministrativa")
  ,rs.getString("Nombre")
  ,rs.getString("IdUnidadGobierno")
  ,rs.getString("Direccion")
  ,rs.getString("IdMunicipio")
  ,rs.getString("Clave")
  ,rs.getString("UnidadGobierno")
        };
          vmUnidad.setVMatrixRow(saTabla);
        }
      rs.close();
      rs = null;
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.GetAll: "+e+" SQL:"+sSql);
      vmUnidad = new VMatrix();
      throw new SQLException("Error en oUnidadAdministrativa.GetAll: "+e, e);
    } finally {
      if (oCnn != null)
        oCnn.Close();
    }
    return vmUnidad.getNumRows();

  }

  /**
   * Lists every unit, ordered by name and then id, with six columns and no UnidadGobierno name.
   * Whenever the cache holds rows it returns their count, whatever filter filled it, and it clears
   * sFiltroVm only when it actually queries.
   */
  public int GetAll(
                ) throws SQLException,
                         IOException {
    ResultSet rs = null;
    String sSql = "";
    String[] saTabla;

    if (vmUnidad.getNumRows() > 0)
      return vmUnidad.getNumRows();
    sFiltroVm = "";

    try {
      oCnn.Open();
      sSql = "SELECT IdUnidadAdministrativa, Nombre, IdUnidadGobierno, Direccion, IdMunicipio, "+
        "Clave FROM UnidadAdministrativa ORDER BY Nombre, IdUnidadAdministrativa";

      rs = oCnn.Execute(sSql);
      vmUnidad.setVMatrixNumCols(6);
      while(rs.next()) {
        saTabla = new String[] {
  rs.getString("IdUnidadAdministrativa")
 ,rs.getString("Nombre")
 ,rs.getString("IdUnidadGobierno")
 ,rs.getString("Direccion")
 ,rs.getString("IdMunicipio")
 ,rs.getString("Clave")
        };
        vmUnidad.setVMatrixRow(saTabla);
      }
      rs.close();
      rs = null;
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.GetAll: "+e+" SQL:"+sSql);
      vmUnidad = new VMatrix();
      throw new SQLException("Error en oUnidadAdministrativa.GetAll: "+e, e);
    } finally {
      if (oCnn != null)
        oCnn.Close();
    }
    return vmUnidad.getNumRows();
  }

  /**
   * Column 5 is Clave. Concatenating with "" turns a null value into the text "null" instead of
   * throwing. Positions index the cached rows starting at 0.
   */
  public String GetClave(
                int iPos
                ) {
    return ((Vector)vmUnidad.getVMatrixAll().elementAt(5)).elementAt(iPos)+"";
  }

  public String GetClave() {
    return sClave;
  }

  public String GetDireccion(
                int iPos
                ) {
    // Reads column 3; toString throws NullPointerException if the stored value is null.
    return ((Vector)vmUnidad.getVMatrixAll().elementAt(3)).elementAt(iPos).toString();
  }

  public String GetDireccion() {
    return sDireccion;
  }

  /**
   * Parses column 4 of row iPos and returns -1 if parsing fails; e.g. a null value becomes "null"
   * and parseInt rejects it. The return inside finally also discards any exception thrown while
   * logging, such as one from an out-of-range iPos.
   */
  public int GetIdMunicipio(
                int iPos
                ) {
    int iGetIdMunicipio;
    iGetIdMunicipio = -1;
    try {
      try {
        iGetIdMunicipio = Integer.parseInt(
                  ((Vector)vmUnidad.getVMatrixAll().elementAt(4)).elementAt(iPos)+""
                  );
      } catch(Throwable e) {
        System.out.println("oUnidadAdministrativa.GetIdMunicipio: No se ejecutó con exito "+
              e+
              " Pos:"+iPos+
              " [data]:"+((Vector)vmUnidad.getVMatrixAll().elementAt(4)).elementAt(iPos));
      }
    } finally {
      return iGetIdMunicipio;
    }
  }

  public int GetIdMunicipio() {
    return iIdMunicipio;
  }

  /**
   * Same parse-or-minus-one pattern on column 0, the unit id.
   */
  public int GetIdUnidadAdministrativa(
                int iPos
                ) {
    int iGetIdUnidadAdministrativa;
    iGetIdUnidadAdministrativa = -1;
    try {
      try {
        iGetIdUnidadAdministrativa = Integer.parseInt(
                  ((Vector)vmUnidad.getVMatrixAll().elementAt(0)).elementAt(iPos)+""
                  );
      } catch(Throwable e) {
        System.out.println("oUnidadAdministrativa.GetIdUnidadAdministrativa: No se ejecutó con exito "+
              e+
              " Pos:"+iPos+
              " [data]:"+((Vector)vmUnidad.getVMatrixAll().elementAt(0)).elementAt(iPos));
      }
    } finally {
      return iGetIdUnidadAdministrativa;
    }
  }

  public int GetIdUnidadAdministrativa() {
    return iIdUnidadAdministrativa;
  }

  /**
   * Same parse-or-minus-one pattern on column 2, the UnidadGobierno id.
   */
  public int GetIdUnidadGobierno(
                int iPos
                ) {
    int iGetIdUnidadGobierno;
    iGetIdUnidadGobierno = -1;
    try {
      try {
        iGetIdUnidadGobierno = Integer.parseInt(
                  ((Vector)vmUnidad.getVMatrixAll().elementAt(2)).elementAt(iPos)+""
        );
      } catch(Throwable e) {
        System.out.println("oUnidadAdministrativa.GetIdUnidadGobierno: No se ejecutó con exito "+
              e+
              " Pos:"+iPos+
              " [data]:"+((Vector)vmUnidad.getVMatrixAll().elementAt(2)).elementAt(iPos));
      }
    } finally {
      return iGetIdUnidadGobierno;
    }
  }

  public int GetIdUnidadGobierno() {
    return iIdUnidadGobierno;
  }

  public String GetNombre(
                int iPos
                ) {
    // Reads column 1, Nombre; a null name yields an empty string.
    return ((Vector)vmUnidad.getVMatrixAll().elementAt(1)).elementAt(iPos)!=null?(((Vector)vmUnidad.getVMatrixAll().elementAt(1)).elementAt(iPos)).toString():"";
  }

  public String GetNombre() {
    return sNombre;
  }

  /**
   * Fills the cache if it is empty, then returns the index of the row whose id text equals the
   * argument (id 12 is searched as "12"), or -1 if none matches. Because GetAll() keeps any
   * non-empty cache, the search runs over whatever filtered rows are cached.
   */
  public int GetPos(
     int pIdUnidadAdministrativa
    ) throws SQLException,
             IOException {
    GetAll();
    return ((Vector)vmUnidad.getVMatrixAll().elementAt(0)).indexOf(pIdUnidadAdministrativa+"",0);
  }

  /**
   * Returns the new id, or -1 on failure or if no identity value comes back. SCOPE_IDENTITY, a SQL
   * Server function, gives the last identity generated in the current scope, so it has to run on
   * the same open connection right after the INSERT.
   */
  public int Insert(
                        String pNombre,
                        int pIdUnidadGobierno,
                        String pDireccion,
                        int pIdMunicipio,
                        String pClave
                        ) throws SQLException,
                                 IOException {
    ResultSet rs = null;
    String sSql = "";
    int iIdUnidadAdministrativa;

    try {
      oCnn.Open();
      sSql = "INSERT INTO UnidadAdministrativa(IdUnidadGobierno, Nombre, "+
        "Direccion, IdMunicipio, Clave) VALUES ("+
  +pIdUnidadGobierno
  +", '"+EscapaSql(pNombre)
  +"', '"+EscapaSql(pDireccion)
  +"', "+pIdMunicipio
  +", '"+EscapaSql(pClave)
  +"')";
      oCnn.Execute(sSql);

      sSql = "SELECT SCOPE_IDENTITY() MaxIdUnidadAdministrativa";

      rs = oCnn.Execute(sSql);
      iIdUnidadAdministrativa = -1;
      if (rs.next())
        iIdUnidadAdministrativa = rs.getInt("MaxIdUnidadAdministrativa");

      rs.close();
      rs = null;
      oCnn.Close();
      return iIdUnidadAdministrativa;
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.Insert: "+e+" SQL:"+sSql);
      if (rs != null)
        rs.close();
      oCnn.Close();
    }
    return -1;
  }

  /**
   * Setters change only the scalar fields, never the cache or the database.
   */
  public void SetClave(
                String sDATA
                ) {
    sClave = sDATA;

  }

  public void SetDireccion(
                String sDATA
                ) {
    sDireccion = sDATA;
  }

  public void SetIdMunicipio(
                int iDATA
                ) {
    iIdMunicipio = iDATA;
  }

  public void SetIdUnidadAdministrativa(
                int iDATA
                ) {
    iIdUnidadAdministrativa = iDATA;
  }

  public void SetIdUnidadGobierno(
                int iDATA
                ) {
    iIdUnidadGobierno = iDATA;
  }

  public void SetNombre(
                String sDATA
                ) {
    sNombre = sDATA;
  }

  /**
   * Overwrites every column of the row with the given id and returns true when no exception
   * occurs, even if no row matched. Text values pass through EscapaSql, and numbers are appended
   * as digits.
   */
  public boolean Update(
                        int pIdUnidadAdministrativa,
                        String pNombre,
                        int pIdUnidadGobierno,
                        String pDireccion,
                        int pIdMunicipio,
                        String pClave
                        ) throws SQLException,
                                 IOException {
    String sSql = "";

    try {
      oCnn.Open();
      sSql = "UPDATE UnidadAdministrativa SET "+
  "IdUnidadGobierno = "+pIdUnidadGobierno
  +", Nombre = '"+EscapaSql(pNombre)
  +"', Direccion = '"+EscapaSql(pDireccion)+"', "+
  "IdMunicipio = "+pIdMunicipio
  +", Clave = '"+EscapaSql(pClave)
  +"' WHERE IdUnidadAdministrativa = "+pIdUnidadAdministrativa;
      oCnn.Execute(sSql);
      oCnn.Close();
      return true;
    } catch(Throwable e) {
      System.out.println("Error en oUnidadAdministrativa.Update: "+e+" SQL:"+sSql);
      oCnn.Close();
      return false;
    }
  }

}
