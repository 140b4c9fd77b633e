/*
 * Maps rows of the Enlace table, joined to UnidadGobierno for the unit's name, to a Java object,
 * and writes inserts, updates and deletes back through one ConnectionJDBC. Get and GetUsuario load
 * a single row into the scalar fields through CargaDatos. Both GetAll overloads load many rows
 * into vmEnlace, an eight-column table that the getters taking a position read back by column
 * index. Each database method opens the shared connection and closes it before it returns, so
 * calls on one instance must not overlap. The column order 0 to 7 used by GetAll must match the
 * indexes the positional getters read.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Enlace
{
    private int iIdEnlace;
    private int iIdUnidadGobierno;
    private int iIdUsuario;
    private int iTipoUsuario;
    private String sNombre;
    private String sApePaterno;
    private String sApeMaterno;
    private String sNombreUnidadGobierno;

    /**
     * Rows loaded by GetAll, eight columns in this order: IdEnlace, Nombre, ApePaterno,
     * ApeMaterno, IdUsuario, IdUnidadGobierno, TipoUsuario, NombreUnidadGobierno; the positional
     * getters index into it by column first, then by row.
     */
    private VMatrix vmEnlace;
    /**
     * One connection, created here and reused by every query method; each method opens it on entry
     * and closes it before returning.
     */
    private ConnectionJDBC oCnn;

    /**
     * Builds the connection object eagerly, so an error creating it is thrown from here rather
     * than from the first query.
     */
    public Enlace() throws SQLException, java.io.IOException
    {
      iIdEnlace = 0;
      sNombre = "";
      sApePaterno = "";
      sApeMaterno = "";
      iIdUsuario = 0;
      iIdUnidadGobierno = 0;
      iTipoUsuario = 0;
      sNombreUnidadGobierno = "";

      vmEnlace = new VMatrix();
      oCnn = new ConnectionJDBC();
    }

    // Duplica las comillas simples para usar el texto dentro de una literal SQL
    private static String EscapaSql(String sTexto)
    {
      // Null passes through unchanged; for example the text l'eau becomes l''eau, which the quoted
      // literals in Insert and Update then read back as a single quote.
      return sTexto == null ? null : sTexto.replace("'", "''");
    }

    // Carga los datos en las propiedades del objeto
    private void CargaDatos(int pIdEnlace, String pNombre,
    		String pApePaterno, String pApeMaterno, int pIdUsuario,
    		int pIdUnidadGobierno, int pTipoUsuario,
    		String pNombreUnidadGobierno)
    {
      // Only Get and GetUsuario call this, so the scalar fields always come from one row at a time
      // and never from vmEnlace.
      iIdEnlace = pIdEnlace;
      sNombre = pNombre;
      sApePaterno = pApePaterno;
      sApeMaterno = pApeMaterno;
      iIdUsuario = pIdUsuario;
      iIdUnidadGobierno = pIdUnidadGobierno;
      iTipoUsuario = pTipoUsuario;
      sNombreUnidadGobierno = pNombreUnidadGobierno;
    }

    // Elimina un enlace
    public boolean Delete(int pIdEnlace) throws SQLException, java.io.IOException
    {
      // Open sits outside the try, so a failure to open is thrown to the caller instead of being
      // turned into false.
      oCnn.Open();
      String sSql = "";
  	  try
  	  {
        // Obtiene el usuario del enlace antes de eliminarlo
        int iIdUsuarioEnlace = 0;
        // The user id is read first because it is no longer available once the row is deleted; if
        // no row matches, it stays 0.
        sSql = "SELECT IdUsuario FROM Enlace WHERE IdEnlace = " + pIdEnlace;
        ResultSet oRs = oCnn.Execute(sSql);
        if (oRs.next())
        {
          iIdUsuarioEnlace = oRs.getInt("IdUsuario");
        }
        oRs.close();
        oRs = null;

        // The delete succeeds without error even when no row matches, so true means no exception
        // was raised, not that a row was removed.
        sSql = "DELETE FROM Enlace " +
               "WHERE IdEnlace = " + pIdEnlace ;

        oCnn.Execute(sSql);

        // Elimina los datos del usuario
        Usuario oUsuario = new Usuario();
        // The linked user is removed after the link row and on the same call; with no matching
        // link, the id passed here is 0.
        oUsuario.Delete(iIdUsuarioEnlace);

        oCnn.Close();
        return true;
      }
      catch(Throwable e)
      {
        // Any Throwable, including one from Usuario, is logged with the statement that was running
        // and reported as false.
        System.out.println("Error en oEnlace.Delete: " + e + " SQL:" + sSql);
        oCnn.Close();
        return false;
      }
    }

    // Obtiene los datos de un enlace dado su identificador
    public boolean Get(int pIdEnlace) throws SQLException, java.io.IOException
    {
      oCnn.Open();
      String sSql = "";
      // The comma join with the WHERE equality behaves as an inner join, so a link whose unit is
      // missing from UnidadGobierno is not found and Get returns false.
      sSql = "SELECT a.IdEnlace, a.Nombre, a.ApePaterno, a.ApeMaterno, " +
      		 "IdUsuario, a.IdUnidadGobierno, Email, " +
      		 "a.TipoUsuario, b.Nombre as NombreUnidadGobierno " +
      		 "FROM Enlace a, UnidadGobierno b " +
      		 "WHERE a.IdUnidadGobierno = b.IdUnidadGobierno " +
      		 	"AND IdEnlace = " + pIdEnlace;

      try
      {
      ResultSet rs = oCnn.Execute(sSql);
      // Only the first matching row is used; fields are overwritten only when a row exists, so on
      // false they keep their earlier values.
      if (rs.next())
      {
        CargaDatos(rs.getInt("IdEnlace"), rs.getString("Nombre"),
        		   rs.getString("ApePaterno"), rs.getString("ApeMaterno"),
        		   rs.getInt("IdUsuario"), rs.getInt("IdUnidadGobierno"),
        		   rs.getInt("TipoUsuario"),
        		   rs.getString("NombreUnidadGobierno"));

        rs.close();
        rs = null;
        return true;
      }
      else
      {
        rs.close();
        rs = null;

        return false;
      }
      }
      finally
      {
        // Closing in finally covers both return paths and any SQLException, which is passed on to
        // the caller.
        oCnn.Close();
      }
    }

    // Obtiene la lista de enlaces de un tipo de usuario en una
    // unidad de gobierno (0 = todas las unidades)
    public int GetAll(int pTipoUsuario, int pIdUnidadGobierno) throws SQLException,
      java.io.IOException
    {
      String sSql = "";
      // Once vmEnlace has rows, the cached count is returned without querying, even if the
      // arguments differ from the call that filled it.
      if (vmEnlace.getNumRows() > 0)
      {
        return vmEnlace.getNumRows();
      }

      try
      {
        oCnn.Open();

		ResultSet rs = null;
        // Passing 0 as the unit makes the condition "(a.IdUnidadGobierno = 0 OR 0 = 0)", which is
        // always true, so every unit is listed; passing 5 gives "5 = 0", which is false, so only
        // unit 5 remains.
        sSql = "SELECT a.IdEnlace, a.Nombre, a.ApePaterno, a.ApeMaterno, " +
        	   "a.IdUsuario, a.IdUnidadGobierno, a.TipoUsuario, " +
        	   "b.Nombre as NombreUnidadGobierno " +
        	   "FROM Enlace a INNER JOIN  UnidadGobierno b " +
			   " ON a.IdUnidadGobierno = b.IdUnidadGobierno " +
        	   "WHERE (a.IdUnidadGobierno = " + pIdUnidadGobierno + " OR " +
        	   pIdUnidadGobierno + " = 0) " +
        	   "AND a.TipoUsuario = " + pTipoUsuario +
        	   " ORDER BY b.Nombre, a.ApePaterno, a.ApeMaterno, a.Nombre ";

        rs = oCnn.Execute(sSql);

        // The column count is set before rows are added, and each row array below must keep this
        // eight-column order.
        vmEnlace.setVMatrixNumCols(8);
        while(rs.next())
        {
          // Values are read as strings, so the numeric columns are parsed again by the getters
          // that return int.
          String[] saTabla = {rs.getString("IdEnlace"), rs.getString("Nombre"),
        		  rs.getString("ApePaterno"), rs.getString("ApeMaterno"),
        		  rs.getString("IdUsuario"), rs.getString("IdUnidadGobierno"),
        		  rs.getString("TipoUsuario"),
        		  rs.getString("NombreUnidadGobierno")};
          vmEnlace.setVMatrixRow(saTabla);
        }
        rs.close();
        rs = null;
      }
      catch(Throwable e)
      {
        System.out.println("Error en oEnlace.GetAll: " + e + " SQL:" + sSql);
        // Rows that were already added are discarded, so the next call queries again instead of
        // returning a partial cache; the error is then thrown again as a SQLException that wraps
        // the cause.
        vmEnlace = new VMatrix();
        throw new SQLException("Error en oEnlace.GetAll: " + e, e);
      }
      finally
      {
        // oCnn is assigned in the constructor, so the connection is closed on success and after
        // the rethrow alike.
        if (oCnn != null)
        {
          oCnn.Close();
        }
      }
      return vmEnlace.getNumRows();
    }

    // Obtiene la lista de enlaces de un tipo de usuario
    public int GetAll(int pTipoUsuario) throws SQLException, java.io.IOException
    {
      String sSql = "";

      // Shares the vmEnlace cache with the other overload, so whichever GetAll runs first decides
      // the rows both return.
      if (vmEnlace.getNumRows() > 0)
      {
        return vmEnlace.getNumRows();
      }

      try
      {
        oCnn.Open();

		ResultSet rs = null;
        // Same columns as the other overload but with no unit filter and no ORDER BY, so the row
        // order is whatever the database returns.
        sSql = "SELECT a.IdEnlace, a.Nombre, a.ApePaterno, a.ApeMaterno, " +
        	   "a.IdUsuario, a.IdUnidadGobierno, a.TipoUsuario, " +
        	   "b.Nombre as NombreUnidadGobierno " +
        	   "FROM Enlace a INNER JOIN  UnidadGobierno b " +
			   " ON a.IdUnidadGobierno = b.IdUnidadGobierno " +
        	   "WHERE a.TipoUsuario = " + pTipoUsuario;


        rs = oCnn.Execute(sSql);

        vmEnlace.setVMatrixNumCols(8);
        while(rs.next())
        {
          String[] saTabla = {rs.getString("IdEnlace"), rs.getString("Nombre"),
        		  rs.getString("ApePaterno"), rs.getString("ApeMaterno"),
        		  rs.getString("IdUsuario"), rs.getString("IdUnidadGobierno"),
        		  rs.getString("TipoUsuario"),
        		  rs.getString("NombreUnidadGobierno")};
          vmEnlace.setVMatrixRow(saTabla);
        }
        rs.close();
        rs = null;
      }
      catch(Throwable e)
      {
    	 System.out.println("Error en oEnlace.GetAll: " + e + " SQL:" + sSql);
        vmEnlace = new VMatrix();
        throw new SQLException("Error en oEnlace.GetAll: " + e, e);
      }
      finally
      {
        if (oCnn != null)
        {
          oCnn.Close();
        }
      }
      return vmEnlace.getNumRows();
    }


    // Data del indice para el segundo apellido del enlace
    public String GetApeMaterno(int iPos)
    {
      // Column 3 holds ApeMaterno; a position past the loaded rows throws
      // ArrayIndexOutOfBoundsException, and a null cell throws NullPointerException on toString.
      Vector item = (Vector) vmEnlace.getVMatrixAll().elementAt(3);
      Object elemento = item.elementAt(iPos);
      return elemento.toString();
    }


    // Segundo apellido del usuario
    public String GetApeMaterno()
    {
      return sApeMaterno;
    }

    // Data del indice para el primer apellido del usuario
    public String GetApePaterno(int iPos)
    {
      Vector item = (Vector) vmEnlace.getVMatrixAll().elementAt(2);
      Object elemento = item.elementAt(iPos);
      return elemento.toString();
    }


    // Primer apellido del usuario
    public String GetApePaterno()
    {
      return sApePaterno;
    }

    // Data del indice para el identificador del Enlace
    public int GetIdEnlace(int iPos)
    {
      // Returns -1 when the cell cannot be parsed or read.
      int iGetIdEnlace = -1;
      try
      {
        try
        {
          iGetIdEnlace = Integer.parseInt(((Vector) vmEnlace.getVMatrixAll().elementAt(0)).elementAt(iPos) + "");
        }
        catch(Throwable e)
        {
          // Building this message reads the same cell again, so an out-of-range position throws
          // here too; the outer catch then still returns -1.
          System.out.println("oEnlace.GetIdEnlace: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" +
          ((Vector) vmEnlace.getVMatrixAll().elementAt(0)).elementAt(iPos));
        }
        return iGetIdEnlace;
      }
      catch(Throwable e)
      {
        return iGetIdEnlace;
      }
    }

    // Id de Enlace
    public int GetIdEnlace()
    {
      return iIdEnlace;
    }

    // Data del indice para el Id de la Dependencia o Entidad asociada al enlace
    public int GetIdUnidadGobierno(int iPos)
    {
      // Works like GetIdEnlace on column 5: -1 on any failure.
      int iGetIdUnidadGobierno = -1;
      try
      {
        try
        {
          iGetIdUnidadGobierno = Integer.parseInt(((Vector) vmEnlace.getVMatrixAll().elementAt(5)).elementAt(iPos) + "");
        }
        catch(Throwable e)
        {
          System.out.println("oEnlace.GetIdUnidadGobierno: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" +
          ((Vector) vmEnlace.getVMatrixAll().elementAt(5)).elementAt(iPos));
        }
        return iGetIdUnidadGobierno;
      }
      catch(Throwable e)
      {
        return iGetIdUnidadGobierno;
      }
    }

    // Id de la dependencia o entidad asociada al enlace
    public int GetIdUnidadGobierno()
    {
      return iIdUnidadGobierno;
    }

    // Data del indice para el Id del Usuario asociado con el enlace
    public int GetIdUsuario(int iPos)
    {
      // Works like GetIdEnlace on column 4: -1 on any failure.
      int iGetIdUsuario = -1;
      try
      {
        try
        {
          iGetIdUsuario = Integer.parseInt(((Vector) vmEnlace.getVMatrixAll().elementAt(4)).elementAt(iPos) + "");
        }
        catch(Throwable e)
        {
          System.out.println("oEnlace.GetIdUsuario: No se ejecutó con exito " + e + " Pos:" + iPos + " [data]:" +
          ((Vector) vmEnlace.getVMatrixAll().elementAt(4)).elementAt(iPos));
        }
        return iGetIdUsuario;
      }
      catch(Throwable e)
      {
        return iGetIdUsuario;
      }
    }

    // Id del Usuario asociado con el enlace
    public int GetIdUsuario()
    {
      return iIdUsuario;
    }

    // Data del indice para el nombre del Enlace
    public String GetNombre(int iPos)
    {
      Vector item = (Vector) vmEnlace.getVMatrixAll().elementAt(1);
      Object elemento = item.elementAt(iPos);
      return elemento.toString();
    }

    // Nombre del Enlace
    public String GetNombre()
    {
      return sNombre;
    }

    // Data del indice para el nombre de la Dependencia o Entidad asociada al enlace
    public String GetNombreUnidadGobierno(int iPos)
    {
      Vector item = (Vector) vmEnlace.getVMatrixAll().elementAt(7);
      Object elemento = item.elementAt(iPos);
      return elemento.toString();
    }


    // Nombre de la Dependencia o Entidad asociada al enlace
    public String GetNombreUnidadGobierno()
    {
      return sNombreUnidadGobierno;
    }

    // Tipo de usuario del enlace
    public int GetTipoUsuario()
    {
    	return iTipoUsuario;
    }



    // Id del tipo de usuario asociado al enlace
    public int GetTipoUsuario(int iPos)
    {
      // A null cell gives 0, but text that is not a number still throws NumberFormatException, and
      // an out-of-range position throws as well.
      if (((Vector) vmEnlace.getVMatrixAll().elementAt(6))
    		  .elementAt(iPos) != null)
      {
        return Integer.parseInt(((Vector) vmEnlace.getVMatrixAll()
        		.elementAt(6)).elementAt(iPos).toString());
      }
      else
      {
        return 0;
      }
    }

    // Obtiene los datos del enlace utilizando el Id del usuario
    public boolean GetUsuario(int pIdUsuario) throws SQLException, java.io.IOException
    {
      oCnn.Open();
      String sSql = "";
      // Same query and loading as Get, but matched on IdUsuario; when several links share a user,
      // only the first row returned is loaded.
      sSql = "SELECT a.IdEnlace, a.Nombre, a.ApePaterno, a.ApeMaterno, " +
   		"a.IdUsuario, a.IdUnidadGobierno, a.TipoUsuario, " +
   		"b.Nombre as NombreUnidadGobierno " +
   		"FROM Enlace a, UnidadGobierno b " +
   		"WHERE a.IdUnidadGobierno = b.IdUnidadGobierno " +
   			"AND a.IdUsuario = " + pIdUsuario;

      try
      {
      ResultSet rs = oCnn.Execute(sSql);
      if (rs.next())
      {
        CargaDatos(rs.getInt("IdEnlace"), rs.getString("Nombre"),
 		   rs.getString("ApePaterno"), rs.getString("ApeMaterno"),
 		   rs.getInt("IdUsuario"), rs.getInt("IdUnidadGobierno"),
        	rs.getInt("TipoUsuario"), rs.getString("NombreUnidadGobierno"));
        rs.close();
        rs = null;
        return true;
      }
      else
      {
        rs.close();
        rs = null;

        return false;
      }
      }
      finally
      {
        oCnn.Close();
      }
    }

    // Agrega un nuevo enlace a la base de datos
    public int Insert(String pNombre, String pApePaterno,
    		String pApeMaterno, int pIdUsuario,
    		int pIdUnidadGobierno, int pTipoUsuario)
    throws SQLException, java.io.IOException
    {
      String sSql = "";
      // Locking on the class keeps the read-max-then-insert pair from interleaving between Enlace
      // instances in this JVM.
      synchronized (Enlace.class)
      {
      try
      {
        oCnn.Open();

        // Busca el ultimo Id de Enlace usado
        iIdEnlace = 0;
        // ISNULL turns the null MAX of an empty table into 0, so the first link gets id 1; with a
        // current maximum of 41, the next id is 42.
        sSql = "SELECT ISNULL(MAX(IdEnlace), 0) AS MaxId FROM Enlace";
        ResultSet oRs = oCnn.Execute(sSql);
        if(oRs.next())
        {
          iIdEnlace = oRs.getInt("MaxId");
        }
        oRs.close();
        oRs = null;

        // Inserta el nuevo enlace
        iIdEnlace++;
        // The new id is also kept in iIdEnlace, so after a successful call the object's id field
        // holds the inserted key.
        sSql = "INSERT INTO Enlace(IdEnlace, Nombre, ApePaterno, " +
        		"ApeMaterno, IdUsuario, IdUnidadGobierno, TipoUsuario) " +
        		"VALUES (" + iIdEnlace +
               ", '" + EscapaSql(pNombre) + "'" +
               ", '" + EscapaSql(pApePaterno) + "'" +
               ", '" + EscapaSql(pApeMaterno) + "'" +
               ", " + pIdUsuario +
               ", " + pIdUnidadGobierno +
               ", " + pTipoUsuario + " )" ;

        oCnn.Execute(sSql);

        oCnn.Close();
      }
      catch(Throwable e)
      {
        // On any failure the id is reset and 0 is returned, which callers can tell apart from real
        // ids since these start at 1.
        System.out.println("Error en oEnlace.Insert: " + e + " SQL:" + sSql);
        oCnn.Close();
        iIdEnlace = 0;
      }
      }

      return iIdEnlace;
    }

    // Segundo apellido del Enlace
    public void SetApeMaterno(String sDATA)
    {
      sApeMaterno = sDATA;
    }

    // Primer apellido del Enlace
    public void SetApePaterno(String sDATA)
    {
      sApePaterno = sDATA;
    }

    // Id del Enlace
    public void SetIdEnlace(int iDATA)
    {
      iIdEnlace = iDATA;
    }

    // Id de la dependencia o entidad asociada al enlace
    public void SetIdUnidadGobierno(int iDATA)
    {
      iIdUnidadGobierno = iDATA;
    }

    // Id del usuario del enlace
    public void SetIdUsuario(int iDATA)
    {
      iIdUsuario = iDATA;
    }

    // Nombre del Enlace
    public void SetNombre(String sDATA)
    {
      sNombre = sDATA;
    }

    // Nombre de la Dependencia o Entidad asociada al enlace
    public void SetNombreUnidadGobierno(String sDATA)
    {
      sNombreUnidadGobierno = sDATA;
    }

    // Modifica los datos de un enlace
    public boolean Update(int pIdEnlace, String pNombre, String pApePaterno,
      String pApeMaterno, int pIdUnidadGobierno, int pTipoUsuario)
		throws SQLException, java.io.IOException
    {
      oCnn.Open();
      String sSql = "";
      try
      {
        // IdUsuario is not in the SET list, so an update never moves a link to another user.
        sSql = "UPDATE Enlace SET " +
               "Nombre = '" + EscapaSql(pNombre) + "', " +
               "ApePaterno = '" + EscapaSql(pApePaterno) + "', " +
               "ApeMaterno = '" + EscapaSql(pApeMaterno) + "', " +
               "IdUnidadGobierno = " + pIdUnidadGobierno + ", " +
               "TipoUsuario = " + pTipoUsuario +
               " WHERE IdEnlace = " + pIdEnlace ;

        oCnn.Execute(sSql);
        oCnn.Close();
        
        // True only means the statement raised no error; it is returned even when no row has
        // IdEnlace equal to pIdEnlace.
        return true;
      }
      catch(Throwable e)
      {
        System.out.println("Error en oEnlace.Update: " + e + " SQL:" + sSql);
        oCnn.Close();
        return false;
      }
    }
}
