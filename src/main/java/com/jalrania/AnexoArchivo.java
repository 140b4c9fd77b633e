/*
 * Maps rows of the AnexoArchivo table to an object. The Get methods load one row into the fields,
 * the setters change those fields, and Update writes the path fields back by id, while Insert and
 * Delete act only on their arguments. Each statement is built as SQL text, with string values
 * passed through EscapeSql, and runs on the single ConnectionJDBC owned by the instance, which is
 * opened before and closed after each call. The GetAll overloads fill one shared VMatrix that also
 * works as a cache until Clear empties it. Lookups throw on failure, while Insert, Update and
 * Delete print the error and return false.
 */
package com.jalrania;

import com.peltetor.db.ConnectionJDBC;
import com.peltetor.util.tools.VMatrix;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AnexoArchivo
{
    private int iIdAnexo;            // Id de Anexo
    /**
     * Stays 0 until a Get succeeds or SetIdAnexoArchivo is called, and Update targets the row with
     * this id, so it must be set first.
     */
    private int iIdAnexoArchivo = 0; // Id del Archivo
    private int iIdFuncionario;      // Id de Funcionario
    
    /**
     * Shared by every method, and each method opens it before its statement and closes it on both
     * the success and failure paths.
     */
    private ConnectionJDBC oCnn;
    /**
     * Result store for both GetAll overloads, holding six string columns per row and kept between
     * calls.
     */
    private VMatrix oVm;
    
    private String sNombreArchivo; // Nombre del archivo
    private String sRutaAcceso;    // Ruta donde se guardará el archivo.
    private String sRutaWeb;       // Ruta web donde se puede acceder al archivo para descarga
    
 
    /**
     * Contructor por defoult.
    */
    public AnexoArchivo() throws SQLException, IOException
    //****************************************************
    {
        // Strings start as empty rather than null, so the getters return "" before anything is
        // loaded.
        iIdAnexo      = 0;
        iIdFuncionario  = 0;
        sRutaAcceso   = "";
        sRutaWeb      = "";
        sNombreArchivo  = "";
        oVm = new VMatrix();
        oCnn = new ConnectionJDBC();
    }
    
    
    // PRIVATES
    // ********
    
    private void CargaDatos(int pIdAnexoArchivo, int pIdAnexo, int pIdFuncionario, String pRutaAcceso, String pNombreArchivo, String pRutaWeb)
    //******************************************************************************************************
    {
        // Only called after a row was found, so a lookup that finds nothing leaves the previous
        // values in place.
        iIdAnexoArchivo	= pIdAnexoArchivo;  
        iIdAnexo	= pIdAnexo;
        iIdFuncionario	= pIdFuncionario;
        sRutaAcceso	= pRutaAcceso;
        sRutaWeb	= pRutaWeb;  
        sNombreArchivo = pNombreArchivo;        
    }

    /**
     * Duplica las comillas simples para usar el texto dentro de un literal SQL.
     */
    private static String EscapeSql(String pTexto)
    {
        // Example: O'Brien becomes O''Brien, which the database reads back as O'Brien inside the
        // quoted literal. Null is passed through unchanged.
        return pTexto == null ? null : pTexto.replace("'", "''");
    }
    
    public void Clear()
    //*****************
    {
        // Must be called before GetAll with different arguments, because GetAll returns the stored
        // matrix whenever it already has rows.
        oVm.RemoveAll();
    }

    private void Close(ResultSet pRs) throws SQLException
    //**************************************************
    {
        pRs.close();
        pRs = null;
        // The result set is closed before the connection it was read from.
        oCnn.Close();
    }
    

    
     public boolean Delete(int pIdAnexoArchivo) throws SQLException, IOException
    //*****************************************
    {
        String sSql = "";

        try {
            // The id is an int, so it is concatenated without quotes or escaping.
            sSql = "DELETE FROM AnexoArchivo WHERE IdAnexoArchivo = " + pIdAnexoArchivo;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();            
            // Returns true once Execute completes, whether or not any row had this id.
            return true;

        }
        catch (Throwable e) {
            // Errors are only printed and reported as false, so the caller gets no exception.
            System.out.println("Error en AnexoArchivo.Delete: " + e + " SQL: " + sSql);
            oCnn.Close();
            return false;
        }        
    }
    
    /**
     * Recuperar los datos de acuerdo a la ruta de acceso
     */
    public boolean Get(String pArchivo) throws SQLException, IOException
    {
        // Matches the stored access path exactly, after doubling any single quotes in the
        // argument.
        String sSql = "SELECT  IdAnexoArchivo, IdAnexo, IdFuncionario, RutaAcceso, NombreArchivo, RutaWeb FROM AnexoArchivo WHERE RutaAcceso = '" + 
                            EscapeSql(pArchivo) +"'";        
        try  {
            oCnn.Open();
            ResultSet oRs = oCnn.Execute(sSql);
            // Only the first matching row is read, and any further rows with the same path are
            // ignored.
            if (oRs.next()) {
                CargaDatos(oRs.getInt("IdAnexoArchivo"), oRs.getInt("IdAnexo"),     oRs.getInt("IdFuncionario"),      oRs.getString("RutaAcceso"),    oRs.getString("NombreArchivo"), oRs.getString("RutaWeb"));
                Close(oRs);            
                return true;
            }
            else {
                // When no row matches, the fields keep what they held before, and false tells the
                // caller.
                Close(oRs);                
                return false;
            }    
        }
        catch (Throwable e) {
            System.out.println("Error en AnexoArchivo.Get: " + e + " SQL:" + sSql );
            oCnn.Close();
            // The connection is closed before rethrowing. SQLException and IOException pass
            // through unchanged, and anything else is wrapped in an SQLException with the original
            // as its cause.
            if (e instanceof SQLException) throw (SQLException) e;
            if (e instanceof IOException) throw (IOException) e;
            throw new SQLException("Error en AnexoArchivo.Get: " + e, e);
        }            
    }    
 
    /**
     * Recuperar los datos de acuerdo al id
     */
    public boolean Get(int  pIdAnexoArchivo) throws SQLException, IOException
    //********************************************************
    {
        String sSql = "SELECT  IdAnexoArchivo, IdAnexo, IdFuncionario, RutaAcceso, NombreArchivo, RutaWeb FROM AnexoArchivo WHERE IdAnexoArchivo = " + pIdAnexoArchivo;
        
        try  {
            oCnn.Open();
            ResultSet oRs = oCnn.Execute(sSql);
            // Same loading path as the lookup by path: the first row fills all six fields through
            // CargaDatos.
            if (oRs.next()) {
                CargaDatos(oRs.getInt("IdAnexoArchivo"), 
                    oRs.getInt("IdAnexo"),     
                    oRs.getInt("IdFuncionario"),      
                    oRs.getString("RutaAcceso"),    
                    oRs.getString("NombreArchivo"),
                    oRs.getString("RutaWeb"));
                Close(oRs);            
                return true;
            }
            else {
                Close(oRs);                
                return false;
            }    
        }
        catch (Throwable e) {
            System.out.println("Error en AnexoArchivo.Get: " + e + " SQL:" + sSql );
            oCnn.Close();
            if (e instanceof SQLException) throw (SQLException) e;
            if (e instanceof IOException) throw (IOException) e;
            throw new SQLException("Error en AnexoArchivo.Get: " + e, e);
        }            
    }
    
    public VMatrix GetAll(int pIdFuncionario) throws SQLException, IOException
    //**************************************************
    {
        // This check ignores pIdFuncionario. After a call for funcionario 5 returns rows, a call
        // for funcionario 7 returns those same rows until Clear runs. An empty result leaves no
        // rows, so the next call queries again.
        if (oVm.getNumRows() > 0)
            return oVm;
        
        String sSql = "SELECT IdAnexoArchivo, IdAnexo, IdFuncionario, RutaAcceso, NombreArchivo, RutaWeb FROM AnexoArchivo WHERE IdFuncionario = " + pIdFuncionario;
        
        try {   
                oCnn.Open();
                ResultSet oRs = oCnn.Execute(sSql);
                // The column count is set before rows are added, and each row array follows the
                // order of the SELECT list.
                oVm.setVMatrixNumCols(6);
                while (oRs.next()) {
                    // Every column, the numeric ids included, is stored as a string.
                    String sTemp[] = {  oRs.getString("IdAnexoArchivo"), oRs.getString("IdAnexo"), oRs.getString("IdFuncionario"), oRs.getString("RutaAcceso"),
                                        oRs.getString("NombreArchivo"), oRs.getString("RutaWeb") };
                    oVm.setVMatrixRow(sTemp);
                }
                Close(oRs);            
            }
            catch (Throwable e) {
                System.out.println("Error en AnexoArchivo.GetAll: " + e + " SQL:" + sSql);
                // Drops any rows added before the failure, so a partial list is not returned from
                // the store on the next call.
                oVm.RemoveAll();
                oCnn.Close();
                throw new SQLException("Error en AnexoArchivo.GetAll: " + e, e);
            }
            return oVm;
    } 
    
    public VMatrix GetAll(int pIdAnexo, int pIdFuncionario) throws SQLException, IOException
    //**************************************************
    {
        // Same rule as the other overload, here also ignoring pIdAnexo. A matrix filled by either
        // overload is returned by both until Clear.
        if (oVm.getNumRows() > 0)
            return  (oVm);
        
        // A row is listed only when both the annex id and the funcionario id match.
        String sSql = "SELECT IdAnexoArchivo, IdAnexo, IdFuncionario, RutaAcceso, NombreArchivo, RutaWeb FROM AnexoArchivo " +
                      "WHERE IdAnexo = " + pIdAnexo + " AND IdFuncionario = " + pIdFuncionario;
        
        try {   
                oCnn.Open();
                ResultSet oRs = oCnn.Execute(sSql);
                oVm.setVMatrixNumCols(6);
                while (oRs.next()) {
                    String sTemp[] = {  oRs.getString("IdAnexoArchivo"), oRs.getString("IdAnexo"), oRs.getString("IdFuncionario"), oRs.getString("RutaAcceso"),
                                        oRs.getString("NombreArchivo"), oRs.getString("RutaWeb") };
                    oVm.setVMatrixRow(sTemp);
                }
                Close(oRs);            
            }
            catch (Throwable e) {
                System.out.println("Error en AnexoArchivo.GetAll: " + e + " SQL:" + sSql);
                oVm.RemoveAll();
                oCnn.Close();
                throw new SQLException("Error en AnexoArchivo.GetAll: " + e, e);
            }
            return oVm;
    }
    
   
    public int GetIdAnexo()
    {
        return iIdAnexo;
    }
    
    public int GetIdAnexoArchivo()
    {
        return iIdAnexoArchivo;
    }

    public int GetIdFuncionario()
    {
        return iIdFuncionario;
    }

    public String GetNombreArchivo()
    {
        return sNombreArchivo;
    }

    public String GetRutaAcceso()
    {
        return sRutaAcceso;
    }

    public String GetRutaWeb()
    {
        return sRutaWeb;
    }

    public boolean Insert(int pIdAnexo, int pIdFuncionario, String pRutaAcceso, String pNombreArchivo, String pRutaWeb) throws SQLException, IOException
    //********************************************************************************************************************************************
    {
        String sSql = "";

        try {
            // IdAnexoArchivo is not in the column list and is not read back afterwards, so this
            // object's fields are unchanged by Insert.
            sSql = "INSERT INTO AnexoArchivo(IdAnexo, IdFuncionario, RutaAcceso, NombreArchivo, RutaWeb) VALUES (" +
                    pIdAnexo + ", " + pIdFuncionario + ", '" + EscapeSql(pRutaAcceso) + "', '"  + EscapeSql(pNombreArchivo) + "', '"  + EscapeSql(pRutaWeb) + "')";
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            return true;
        }
        catch (Throwable e) {
            System.out.println("Error en AnexoArchivo.Insert: " + e + " SQL:" + sSql);
            oCnn.Close();
            return false;
        }
    }
    
    public void SetIdAnexo(int iDATA)
    {
        iIdAnexo=iDATA;
    }
    public void SetIdAnexoArchivo(int iDATA)
    {
        iIdAnexoArchivo=iDATA;
    }    
    public void SetIdFuncionario(int iDATA)
    {
        iIdFuncionario=iDATA;
    }

    public void SetNombreArchivo(String sDATA)
    {
        sNombreArchivo=sDATA;
    }

    public void SetRutaAcceso(String sDATA)
    {
        sRutaAcceso=sDATA;
    }

    public void SetRutaWeb(String sDATA)
    {
        sRutaWeb=sDATA;
    }

    public boolean Update() throws SQLException, IOException
    //****************************************
    {
        String sSql = "";
        try {
            // Only the three path fields are written, and the IdAnexo and IdFuncionario held in
            // the object are not sent. If iIdAnexoArchivo is still 0, the WHERE clause targets id
            // 0.
            sSql = "UPDATE AnexoArchivo SET RutaAcceso = '" + EscapeSql(sRutaAcceso) + "', NombreArchivo = '" + EscapeSql(sNombreArchivo) + "', RutaWeb = '" + EscapeSql(sRutaWeb) + "' WHERE IdAnexoArchivo = " + iIdAnexoArchivo;
            oCnn.Open();
            oCnn.Execute(sSql);
            oCnn.Close();
            // True means the statement ran, not that a row was changed.
            return true;
        }
        catch (Throwable e) {
            System.out.println("Error en AnexoArchivo.Update: " + e + " SQL: " + sSql);
            oCnn.Close();
            return false;
        }
    }    
}
