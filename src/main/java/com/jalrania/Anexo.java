package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Clase para el manejo de la tabla Anexo
 *
 */
public class Anexo
{
    /**
     * Holds one record, filled by Get, and a column matrix oVm, filled by GetAll or
     * GetNoAsignados, that the getters taking iPos read by column, then row.
     */
    private int iIdAnexo;
    private String sClave;
    private String sNombre;
    private String sNombreCorto;
    private String sNombreMenu;

    /**
     * Status codes are kept as strings; GetNoAsignados filters AnexosXML on Estatus <> '0', the
     * same value as sEstatusNoAplica.
     */
    private String sEstatusNoAplica  = "0";
    private String sEstatusVacio     = "1";
    private String sEstatusEnProceso = "2";
    private String sEstatusLleno     = "3";

    private VMatrix oVm;
    private ConnectionJDBC oCnn;

    public Anexo() throws SQLException, IOException
    {
        this.iIdAnexo    = 0;
        this.sClave      = "";
        this.sNombre     = "";
        this.sNombreCorto     = "";
        this.sNombreMenu = "";

        this.oVm  = new VMatrix();
        this.oCnn = new ConnectionJDBC();
    }

    public void SetIdAnexo( int iIdAnexo )
    {
        this.iIdAnexo = iIdAnexo;
    }

    public int GetIdAnexo()
    {
        return iIdAnexo;
    }

    public int GetIdAnexo( int iPos )
    {
        int iValor = -1;

        try
        {
            try
            {
                // Column 0 of the matrix holds IdAnexo as text, so it is parsed back to int here.
                iValor = Integer.parseInt( ((Vector) this.oVm.getVMatrixAll().
                                          elementAt( 0 )).
                                          elementAt( iPos ) + "" );
            }
            catch( Throwable x )
            {
                // This line reads the same element again, so a bad iPos throws here too. The
                // return in finally discards that exception and -1 is still returned.
                System.out.println( "oAnexo.GetIdAnexo: No se ejecutó con exito "+x+" Pos:"+ iPos +" [data]:"+((Vector) this.oVm.getVMatrixAll().
                                    elementAt( 0 )).
                                    elementAt( iPos ) );
            }
        }
        finally
        {
            // Returning from finally makes -1 the result for any failure: no rows loaded, iPos out
            // of range, or text that is not a number.
            return iValor;
        }
    }

    public void SetClave( String sClave )
    {
        this.sClave = sClave;
    }

    public String GetClave()
    {
        return sClave;
    }

    public String GetClave( int iPos )
    {
        return ((Vector) this.oVm.getVMatrixAll().
                                          elementAt( 4 )).
                                          elementAt( iPos ).toString();
    }
    
    public int GetOrden(int iPos )
    {
        int iOrden = -1;

        try
        {
            try
            {
                // Column 5 (Orden) exists only after a GetAll load with 6 columns; after
                // GetNoAsignados it is missing and -1 is returned.
                iOrden = Integer.parseInt( ((Vector) this.oVm.getVMatrixAll().
                                          elementAt( 5 )).
                                          elementAt( iPos ) + "" );
            }
            catch( Throwable x )
            {
                System.out.println( "oAnexo.GetOden: No se ejecutó con exito "+x+" Pos:"+ iPos +" [data]:"+((Vector) this.oVm.getVMatrixAll().
                                    elementAt( 5 )).
                                    elementAt( iPos ) );
            }
        }
        finally
        {
            return iOrden;
        }
    }


    public void  SetNombreMenu( String s )
    {
        this.sNombreMenu = s;
    }

    public String  GetNombreMenu()
    {
        return this.sNombreMenu;
    }

    public String  GetNombreMenu( int iPos )
    {
        return ((Vector) this.oVm.getVMatrixAll().
               elementAt( 4 )).
               elementAt( iPos ).toString();
    }

    public void SetNombre( String sNombre )
    {
        this.sNombre = sNombre;
    }

    public String GetNombre()
    {
        return sNombre;
    }

    public String GetNombre( int iPos )
    {
        return ((Vector) this.oVm.getVMatrixAll().
                                          elementAt( 2 )).
                                          elementAt( iPos ).toString();
    }

    public void SetNombreCorto( String sNombreCorto )
    {
        this.sNombreCorto = sNombreCorto;
    }

    public String  GetNombreCorto()
    {
        return this.sNombreCorto;
    }

    public String  GetNombreCorto( int iPos )
    {
        return ((Vector) this.oVm.getVMatrixAll().
               elementAt( 3 )).
               elementAt( iPos ).toString();
    }


    public String GetEstatusNoAplica()
    {
        return  sEstatusNoAplica;
    }


    public String GetEstatusVacio()
    {
        return  sEstatusVacio;
    }

    public String GetEstatusEnProceso()
    {
        return  sEstatusEnProceso;
    }


    public String GetEstatusLleno()
    {
        return  sEstatusLleno;
    }


    /**
     * Obtiene un registro de la tabla anexo de acuerdo con el identificador
     * y carga sus datos en el objeto
     * @param     iIdAnexo  Identificador del anexo
     * @return    < code >boolean< code > Siempre false
     */
    public boolean Get( int iIdAnexo ) throws SQLException, IOException
    {
        // Get returns false whether or not a row is found. When no row matches, the fields keep
        // their earlier values.
        String sSql = "SELECT IdAnexo, Clave, Nombre, NombreCorto, NombreMenu FROM Anexo WHERE IdAnexo = "+ iIdAnexo ;

        try
        {
            this.oCnn.Open();
            ResultSet rs = this.oCnn.Execute( sSql );

            if( rs.next() )
            {
                this.CargaDatos(
                                  rs.getInt(     "IdAnexo" ),
                                  rs.getString(  "Clave" ),
                                  rs.getString(  "Nombre" ),
                                  rs.getString(  "NombreCorto" ),
                                  rs.getString(  "NombreMenu" )
                );
                // Close also closes the connection, so neither branch needs a separate oCnn.Close.
                this.Close( rs );
            }
            else
            {
                this.Close( rs );
            }
            return false;
        }
        catch( Throwable x )
        {
            System.out.println( "Error en oAnexo.Get: "+ x +" SQL:"+  sSql);
            this.oCnn.Close();
            return false;
        }
    }

    public void Get( String sNombre ) throws SQLException, IOException
    {
    }

    /**
     * Obtiene todos los registros de la BD.
     * @return   < code >VMatrix< code > Contiene la relación de todos los anexos
     */
    public VMatrix GetAll() throws SQLException, IOException
    {
        // Rows already in the matrix are returned as they are, whichever query loaded them. An
        // empty result leaves no rows, so the query runs again on the next call.
        if( this.oVm.getNumRows() > 0 )
        {
          return this.oVm;
        }

        String sSql = "SELECT IdAnexo, Clave, Nombre, NombreCorto, NombreMenu, Orden FROM Anexo ORDER BY Orden";

        try
        {
            this.oCnn.Open();
            ResultSet rs = this.oCnn.Execute( sSql );
            // Column order here sets the indices the getters read: 0 IdAnexo, 1 Clave, 2 Nombre, 3
            // NombreCorto, 4 NombreMenu, 5 Orden.
            this.oVm.setVMatrixNumCols( 6 );

            while( rs.next() )
            {
                String sData[] ={
                    rs.getString( "IdAnexo"      ),
                    rs.getString( "Clave"        ),
                    rs.getString( "Nombre"       ),
                    rs.getString( "NombreCorto"   ),
                    rs.getString( "NombreMenu"   ),
                    rs.getString( "Orden"      )
                };
                this.oVm.setVMatrixRow( sData );
            }
            this.Close( rs );
        }
        catch( Throwable x )
        {
            System.out.println( "Error en oAnexo.GetAll: "+ x +" SQL:"+  sSql);
            this.oVm.RemoveAll();
            throw new SQLException( "oAnexo.GetAll: " + x, x );
        }
        finally
        {
            this.oCnn.Close();
        }
        return this.oVm;
    }

    /**
     * Obtiene los anexos asignados a un usuario limitado.
     * @return   < code >VMatrix< code > Contiene la relación de los anexos asignados
     */
    public VMatrix GetAll( int iIdUsuarioLimitado ) throws SQLException, IOException
    {
        // The same cache check as GetAll(): rows from an earlier call are returned even if they
        // were loaded for another user or for all anexos.
        if( this.oVm.getNumRows() > 0 )
        {
          return this.oVm;
        }

        // Only anexos linked to this user in UsuarioAnexo, ordered by Orden.
        String sSql = "SELECT a.IdAnexo, Clave, Nombre, NombreCorto, NombreMenu, Orden FROM Anexo a, UsuarioAnexo b WHERE  a.IdAnexo = b.IdAnexo AND IdUsuarioLimitado = "+iIdUsuarioLimitado+" ORDER BY a.Orden";

        try
        {
            this.oCnn.Open();
            ResultSet rs = this.oCnn.Execute( sSql );
            this.oVm.setVMatrixNumCols( 6 );

            while( rs.next() )
            {
                String sData[] ={
                    rs.getString( "IdAnexo"      ),
                    rs.getString( "Clave"        ),
                    rs.getString( "Nombre"       ),
                    rs.getString( "NombreCorto"   ),
                    rs.getString( "NombreMenu"   ),
                    rs.getString( "Orden"      )
                };
                this.oVm.setVMatrixRow( sData );
            }
            this.Close( rs );
        }
        catch( Throwable x )
        {
            System.out.println( "Error en oAnexo.GetAll: "+ x +" SQL:"+  sSql);
            this.oVm.RemoveAll();
            throw new SQLException( "oAnexo.GetAll: " + x, x );
        }
        finally
        {
            this.oCnn.Close();
        }
        return this.oVm;
    }

    /**
     * Obtiene la posición de un Anexo dentro del conjunto de Anexos
     * @param    iId < code >int< code > Identificador del registro requerido
     * @return   < code >Int< code > Con la posición del  registro
     */
    public int GetPos( int iId ) throws SQLException, IOException
    {
        int i                   = 0;

        this.GetAll();
        // The search is on the text form of the id, for example 7 looks for "7". It gives -1 when
        // the id is not in the loaded rows.
        i = ((Vector) this.oVm.getVMatrixAll().elementAt( 0 )).indexOf( iId + "", 0 );
        return i;
    }

    /**
     * Obtiene la posición de un anexo dentro del conjunto de anexos asignados a
     * un usario
     * @param    iId < code >int< code > Identificador del registro requerido
     * @return   < code >Int< code > Con la posición del  registro
     */
    public int GetPos( int iId, int iIdUsuarioLimitado ) throws SQLException, IOException
    {
        int i                   = 0;

        this.GetAll( iIdUsuarioLimitado );
        i = ((Vector) this.oVm.getVMatrixAll().elementAt( 0 )).indexOf( iId + "", 0 );
        return i;
    }

    /**
     * Se obtienen los anexos asignados a un usuario limitado
     * @return   < code >int< code > Número de anexos asignados
     */
    public int GetAsignados( int iIdUsuarioLimitado ) throws SQLException, IOException
    {
        // Clearing first forces GetAll to run this user's query instead of returning cached rows.
        this.oVm.RemoveAll();
        this.GetAll( iIdUsuarioLimitado );
        return this.oVm.getNumRows();
    }

    /**
     * Se obtienen los anexos del funcionario cuyo estado en AnexosXML sea <> 0 y no esten asignados en UsuarioAnexo
     * @return   < code >int< code > Número de anexos no asignados
     */
    public int GetNoAsignados( int iIdFuncionario ) throws SQLException, IOException
    {
        // After this call the matrix holds only 4 columns (IdAnexo, Clave, Nombre, NombreCorto).
        // GetAll then returns these rows unchanged, because the matrix is not empty.
        this.oVm.RemoveAll();

        // Lists the functionario's anexos whose status is not '0' and that have no UsuarioAnexo
        // row for that functionario under any usuario limitado.
        String sSql = "SELECT a.IdAnexo, Clave, Nombre, NombreCorto FROM Anexo a, AnexosXML " +
                      "b WHERE  a.IdAnexo = b.IdAnexo AND b.IdFuncionario = "+iIdFuncionario+" " +
                      "AND b.Estatus <> '0' AND " +
                      "not exists " +
                      "(SELECT c.IdAnexo FROM UsuarioAnexo c WHERE " +
                      "c.IdFuncionario = b.IdFuncionario AND " +
                      "c.IdAnexo = b.IdAnexo ) " +
                      " ORDER BY a.IdAnexo";

        try
        {
            this.oCnn.Open();
            ResultSet rs = this.oCnn.Execute( sSql );
            this.oVm.setVMatrixNumCols( 4 );

            while( rs.next() )
            {
                String sData[] ={
                    rs.getString( "IdAnexo"     ),
                    rs.getString( "Clave"       ),
                    rs.getString( "Nombre"      ),
                    rs.getString( "NombreCorto"  )
                };
                this.oVm.setVMatrixRow( sData );
            }
            this.Close( rs );
        }
        catch( Throwable x )
        {
            System.out.println( "Error en oAnexo.GetNoAsignados: "+ x +" SQL:"+  sSql);
            this.oVm.RemoveAll();
            throw new SQLException( "oAnexo.GetNoAsignados: " + x, x );
        }
        finally
        {
            this.oCnn.Close();
        }
        return this.oVm.getNumRows();
    }

    /**
     * Inserta un registro a la bd
     * @param     sClave        Clave del anexo
     * @param     sNombre       Nombre del anexo
     * @param     sNombreCorto  Nombre corto del anexo
     * @return    < code >boolean< code > Con el estátus del Insert efectuado
     */
    public boolean Insert( String  sClave,
                          String  sNombre,
                          String  sNombreCorto ) throws SQLException, IOException
    {
        // Values are quoted through Escapa. A null argument is concatenated as the text null.
        String sInsert = "INSERT INTO Anexo(Clave, Nombre, NombreCorto) VALUES " +
                         "('"+ this.Escapa( sClave ) +"', " +
                         "'"+ this.Escapa( sNombre ) +"', " +
                         "'"+ this.Escapa( sNombreCorto ) +"')";
        
        this.oCnn.Open();
        try
        {
            this.oCnn.Execute( sInsert );
            System.out.println(  sInsert );           
        }
        finally
        {
            this.oCnn.Close();
        }
        
        return true;


    }
 
      /**
     * Crea relacion de un vector de anexos a su id de Usuario
     * @param     vAnexos  Identificadores de los anexos
     * @return    < code >boolean< code > Con el estatus del Insert efectuado
     */
    public boolean AgregaAnexos( Vector vAnexos, int iIdFuncionario, int iIdUsuarioLimitado) throws SQLException, IOException
    {
        Vector vInserts = new Vector();
        for(int i = 0; i < vAnexos.size(); i++){
            vInserts.addElement( "INSERT INTO UsuarioAnexo(IdAnexo, IdFuncionario, IdUsuarioLimitado) VALUES " +
                         "("+ Integer.parseInt( String.valueOf( vAnexos.elementAt(i) ).trim() ) +", " + iIdFuncionario + ", " + iIdUsuarioLimitado +")" );
        }

        this.oCnn.Open();
        try
        {
        // Deleting first makes the vector replace the whole set for this functionario and user. An
        // empty vector just removes every assignment.
        String sDelete = "DELETE FROM UsuarioAnexo WHERE IdFuncionario = " + 
                             iIdFuncionario + " AND IdUsuarioLimitado = " + iIdUsuarioLimitado;
        this.oCnn.Execute( sDelete );
        
        for(int i = 0; i < vInserts.size(); i++){
            this.oCnn.Execute( (String) vInserts.elementAt(i) );
        }
        }
        finally
        {
            this.oCnn.Close();
        }
        
        return true;


    }

    /**
     * Ejecuta un Update sobre la tabla Usuario
     * @return < code >boolean< code > Con el estátus del Update efectuado
     */
    public boolean Update( int iId, int iValor, int iOtro ) throws SQLException, IOException
    {
        try
        {
            String sSql = "UPDATE Usuario " +
                          "SET Usuario = ";

            this.oCnn.Open();
            System.out.println( sSql );
            this.oCnn.Execute( sSql );
            this.oCnn.Close();
            return true;
        }
        catch( Throwable x )
        {
            System.out.println( "Error en oAnexo.Update: " );
            this.oCnn.Close();
        }

        return false;
    }


    /**
     * Elimina un registro de la BD
     * @param     iIdUsuario  Identificador del registro
     * @return    < code >boolean< code > Con el estátus del Delete efectuado
     */
    public boolean Delete( int iIdUsuario ) throws SQLException, IOException
    {
        if( this.Get( iIdUsuario ) )
        {
            String sSql = "DELETE FROM Usuario " +
                          "WHERE IdUsuario = "+ iIdUsuario;

            this.oCnn.Open();
            this.oCnn.Execute( sSql );
            System.out.println( sSql );
            this.oCnn.Close();
            return true;
        }

        System.out.println( "oAnexo: No se ejecutó con exito el 'DELETE'()" );
        return false;
    }


    /**
     * Procedimiento para cargar los datos en las variables a partir del ResulSet
     * del metodo 'Get'
     */
    private void CargaDatos( int iIdAnexo,
                             String sClave,
                             String sNombre,
                             String sNombreCorto,
                             String sNombreMenu)
    {
        this.iIdAnexo        = iIdAnexo;
        this.sClave          = sClave;
        this.sNombre         = sNombre;
        this.sNombreCorto         = sNombreCorto;
        this.sNombreMenu     = sNombreMenu;
    }

    /**
     * Duplica las comillas simples para usar el valor dentro de una cadena SQL
     */
    private String Escapa( String s )
    {
        // Doubles each single quote so the value stays inside one SQL string literal, for example
        // d'or becomes d''or. Null stays null.
        return s == null ? null : s.replace( "'", "''" );
    }

    private void Close( ResultSet rs ) throws SQLException
    {
        rs.close();
        rs = null;
        // Closes the connection along with the ResultSet, so callers treat this as the end of the
        // query.
        this.oCnn.Close();
    }
}
