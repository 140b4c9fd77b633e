package com.peltetor.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleDriver;

/**
 * Este objeto sirve para realizar la comunicacion atraves de JDBC con cualquier
 * motor de BD.
 */
public class ConnectionJDBC {

    private Connection conn;

    private String msg = "- No messages! -";

    private int numCols;

    private ResultSet rs;

    private Statement stmt;

    public ConnectionJDBC() {
        super();
    }

    public void Close() {
        // Close the resultSet
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Throwable e) {
            msg = "Exception: " + e;
            System.out.println(getMsg());
        }
        // Close the statement
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Throwable e) {
            msg = "Exception: " + e;
            System.out.println(getMsg());
        }
        // Close the connection
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Throwable e) {
            msg = "Exception: " + e;
            System.out.println(getMsg());
        }
    }// Close

    /**
     * 
     * @param sql
     * @return el ResultSet de la consulta, o null si fue una actualizacion
     * @throws SQLException
     */
    public ResultSet Execute(String sql) throws SQLException {

        sql = convertirProcedureASelectOInsert(sql);

        if (sql.regionMatches(true, 0, "SEL", 0, 3)
                || sql.regionMatches(true, 0, "EXECUTE", 0, 7) ) {
            rs = stmt.executeQuery(sql);
            numCols = rs.getMetaData().getColumnCount();
            return rs;
        }// sql.substring(0,3).equals("SEL")){
        else {
            executeUpdate(sql);
        }// Actualizar

        return null;
    }// Execute

    /**
     * Ejecuta el sql con un parametro (?) por cada valor, en el mismo orden. Un valor null se
     * guarda como el texto null, igual que al concatenarlo entre comillas.
     * @return el ResultSet de la consulta, o null si fue una actualizacion
     * @throws SQLException
     */
    public ResultSet Execute(String sql, Object... aoValores) throws SQLException {
        PreparedStatement oPstmt = conn.prepareStatement(sql);
        for (int i = 0; i < aoValores.length; i++) {
            oPstmt.setObject(i + 1, aoValores[i] == null ? "null" : aoValores[i]);
        }
        if (oPstmt.execute()) {
            rs = oPstmt.getResultSet();
            numCols = rs.getMetaData().getColumnCount();
            return rs;
        }
        oPstmt.close();
        numCols = 0;
        return null;
    }// Execute

    public void Open() throws SQLException {
        ConnectionWEB.setConnection(this);
    }// Open

    /**
     * Procedimiento para convertir el Query. Cuando el sql empieza con la
     * palabra clave SEL_ el query es analizado y es convertido en un select
     * para poder hacer el trabajo independientemente de la base de datos.
     * Ademas para las inserciones tomar el ID Funcionario aun cuando vaya
     * vacio.
     */
    public static String convertirProcedureASelectOInsert(String sql) {
    	boolean isGetAll = false;
    	if(sql.indexOf("GETALL")!=-1){
    		isGetAll = true;
    	}
        boolean esAnexo3IV6=false;
        String primerSegmentoAnexo3IV6=
        	"SELECT "+
			"b.IdCurso , "+
			"b.Nombre Curso , "+
			"nvl(c.IdEmpleado , 0) AS IdEmpleado , "+
			"c.Nombre AS Empleado , "+
			"nvl( a.Horas , 0) AS Horas , "+
			"nvl( a.IdEmpleado , -1) AS Ins "+
		"FROM "+
	    	"Anexo3IV6Curso b "+
			" INNER JOIN  "+
	    	"Anexo3IV6Empleado c ON "+
	    	"b.IdFuncionario = c.IdFuncionario "+
	    	"LEFT OUTER JOIN "+
	    	"Anexo3IV6 a ON "+
	    	"c.IdEmpleado = a.IdEmpleado AND "+
	    	"b.IdCurso = a.IdCurso "+
	    	"WHERE "+
	    	"( "+
				"b.IdFuncionario = ";
       String  segundoSegmentoAnexo3IV6=
       	") "+
		"ORDER BY "+
		"c.Nombre , "+
		"c.IdEmpleado , "+
		"b.Nombre , "+
		"b.IdCurso";       
        System.out.println("debug@mail.example s a analizar: " + sql);
        String anexo = "";
        String idFuncionario = "";
        String numeroRenglones = "";
        String numeroPagina = "";
        String tipoOrigen = "";
        
        /*
         * determina si es una insercion en Carga
         */
        boolean esCarga = false;
        
        
        String query = "";
        int indice = 0;
        // verificar si el query empieza con la clave de projedure
        // SPLIT SEL_
        if (sql.regionMatches(true, 0, "SEL_", 0, 4)
                 || sql.regionMatches(true, 0, "EXECUTE CARGA", 0, 13) ) {
        	
        	if(sql.regionMatches(true, 0, "EXECUTE CARGA", 0, 13)){
        		sql= sql.substring("EXECUTE ".length());
        	}
        	
            System.out.println("debug@mail.example Resulto ser SEL_: " + sql);
            // split to get anexo and parameters

            String[] componentes = split(sql, " ", 10);
            System.out.println("debug@mail.example yA EJECUTO EL sPLIT: " + sql);
            for (indice = 0; indice < componentes.length; indice++) {
                System.out.println("debug@mail.example s SPLITTED a analizar: >"
                        + componentes[indice] + "< INDICE=" + indice);

                if (indice == 0) { // si ique es una Carga que se realiza lo
                                    // siguiente
                	
                	if(componentes[indice].toUpperCase().indexOf("CARGA", 0)!=-1){                		
                		query = query + "INSERT INTO CARGA "
		    	    	+ "(IDCARGA, ANEXO, IDFUNCIONARIO) "
		    	    	+ " VALUES ( "
		    	    	+ "NULL, "
		    	    	+ "'";
                		esCarga=true; 
                	} else if(componentes[indice].toUpperCase().indexOf("COUNTALL", 0)!=-1){
                		query = query + "SELECT COUNT(*) AS ALLCOUNT FROM " ;                		
                	} else {                		                		
                		query = query + "SELECT * FROM ";
                        anexo = getNombreTablaAnexo(componentes[indice]);
                        
                        if(anexo.equals("ANEXO3IV6"))
                        	esAnexo3IV6=true;
                	}
                    anexo = getNombreTablaAnexo(componentes[indice]);
                    query = query + anexo;
                } // if ( indice==0 )
                if (indice == 1) { // Si es una carga
                    idFuncionario = componentes[indice];
                    if(esCarga){
            			query = query
                  			+ "'"
	        				+ ", "
	        				+ "'" + idFuncionario
                  			+ "'"
	        				+ ")";         		
            		}else{
            			//Si es una busqueda
            			query = query
                  			+ " WHERE idFuncionario = "
	                  		+ "'" + idFuncionario
	            			+ "' "
	        				+ (query.startsWith("SELECT COUNT") ? "" : "order by "
	        				+ getOrdenSemantico(anexo)); 
            			if (esAnexo3IV6)
                			query = primerSegmentoAnexo3IV6
                			+ "'"
                			+ componentes[indice]
                			+ "'"
            				+ segundoSegmentoAnexo3IV6;
            		}
                }// if ( indice==1 )
                if (indice == 2) { // si hay paginacion
                    numeroRenglones = componentes[indice];
                }// if ( indice==2 )
                if (indice == 3) { // si hay paginacion
                    numeroPagina = componentes[indice];
                }// if ( indice==3 )
                if (indice == 4) { // si hay paginacion
                    tipoOrigen = numeroRenglones; // lo que estaba en #
                                    // renglones es el tipo de origen
                    numeroRenglones = numeroPagina; // lo que estaba en #
                                    // pagina
                                    // es # renglones
                    numeroPagina = componentes[indice]; // lo que estaba en
                                    // valor es #
                                    // de pagina
                }// indice==4
            }// for
        }// if
        
        if (indice == 0) { // es query sin manipular
            System.out.println("debug@mail.example Query sin modificar a ejecutar: " + sql);
          
            return sql;
        }

        if (indice == 4 || indice == 5) { // Representa query con paginacion.
            query = "SELECT * from " + anexo + " " + "where "
                    + getNombrePKAnexo(anexo) + " in (" + " "
                    + "select " + getNombrePKAnexo(anexo) + " "
                    + "from (" + " " + "select " + getNombrePKAnexo(anexo)
                    + ", rownum x" + " " + "from (" + " "
                    + "select " + getNombrePKAnexo(anexo)
                    + ", " + getOrdenSemantico(anexo) + " "
                    + "from " + anexo + " " + "where idfuncionario = "
                    + idFuncionario + " " + "order by "
                    + getOrdenSemantico(anexo) + " " + ")" + " "
                    + ")" + " " + "where x between ("
                    + numeroRenglones + "*(" + numeroPagina
                    + "-1)+1) " + " " + "and (" + numeroRenglones
                    + "*" + numeroPagina + ")" + " " + ")" + " "
                    + "order by " + getOrdenSemantico(anexo);
        }
        
        System.out.println("debug@mail.example Query MoDiFiCaDo a ejecutar: " + query);
        return query;

    }// convertirProcedureASelectOInsert

    /**
     * Procedimiento para ejecutar un query.
     */
    public void executeUpdate(String sql) throws SQLException {
        stmt.execute(sql);
        numCols = 0;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 
     * @param anexo
     * @return el nombre de la columna PK del anexo
     */
    public static String getNombrePKAnexo(String anexo) {
        String anexoPK = "idRenglon";
if(  anexo.equalsIgnoreCase("ANEXO2I") ||
        anexo.equalsIgnoreCase("ANEXO2VII") ||
        anexo.equalsIgnoreCase("ANEXO3I") ||
        anexo.equalsIgnoreCase("ANEXO3II")
        ) {
    anexoPK = "idFuncionario";
} else if( anexo.equalsIgnoreCase("ANEXO3VII") ||
        anexo.equalsIgnoreCase("ANEXO3IX") ||
        anexo.equalsIgnoreCase("ANEXO3X") ||
        anexo.equalsIgnoreCase("ANEXO3XI") ||
        anexo.equalsIgnoreCase("ANEXO3XII") ||
        anexo.equalsIgnoreCase("ANEXO3XIII") ||
        anexo.equalsIgnoreCase("ANEXO3XIV") ||
        anexo.equalsIgnoreCase("ANEXO3XV") ||
        anexo.equalsIgnoreCase("ANEXO3XVI") ||
        anexo.equalsIgnoreCase("ANEXO3XVII")
        ) {
    anexoPK = "id" + anexo;
} 

        return anexoPK;

    }

    /**
     * Quita los prefijos y sufijos de procedimiento para obtener el nombre de la tabla.
     */
    public static String getNombreTablaAnexo(String componente) {
        return replaceAll(replaceAll(replaceAll(replaceAll(componente.toUpperCase(), "SEL_", ""),"COUNTALL",""),"GETALL",""),"_SP","");
    }

    public int getNumCols() {
        return numCols;
    }

    public static String getOrdenSemantico(String anexo) {
        String ordenSemantico = "1"; // la constante integer 1 hace alusion a
                                        // un orden por la columna PK

        if (anexo.equalsIgnoreCase("ANEXO3V1")) {
            ordenSemantico = "Resguardante, NoInventario";
        }
        return ordenSemantico;
    }

    /**
     * 
     * @param args
     */
    public static void main(String[] args) {
        String toSplit = "sel_Anexo1iiCountAll 6";
        for (int i = 0; i < split(toSplit, " ", 99).length; i++) {

            System.out.println(split(toSplit, " ", 99)[i]);
            System.out.println(replaceAll(replaceAll(replaceAll(replaceAll(split(toSplit, " ",
                    99)[i].toUpperCase(), "SEL_", ""),"COUNTALL",""),"GETALL",""),"_SP",""));
            System.out.println("TEST >>>>> Inicio...............");
            System.out.println("TEST >>>>>"
                    + convertirProcedureASelectOInsert("sel_Anexo3IV6GetAll_SP 6"));
            Object elemento = null;
            System.out.println(elemento != null && !((String)elemento).equals("") ? Integer
                    .parseInt((String) elemento)
                    : 0);
            elemento = new String("");
            System.out.println(elemento != null && !((String)elemento).equals("") ? Integer
                    .parseInt((String) elemento)
                    : 0);
            elemento = new String("34");
            System.out.println(elemento != null && !((String) elemento).equals("") ? Integer
                    .parseInt((String) elemento)
                    : 0);
            System.out.println(getOrdenSemantico("ANEXO3V5"));
        }

    }// main

    /**
     * 
     * @param toApplyReplace
     * @param toBeReplaced
     * @param replace
     * @return la cadena con los reemplazos aplicados
     */
    public static String replaceAll(String toApplyReplace, String toBeReplaced, String replace) {
        for (int index = 0; index < toApplyReplace.length(); index++) {
            if (toApplyReplace.startsWith(toBeReplaced, index)) {
                toApplyReplace = toApplyReplace.substring(0, index) + replace
                        + toApplyReplace.substring(index + toBeReplaced.length(),
                                toApplyReplace.length());
            }// if
        }// for
        return toApplyReplace;
    }

    public void setConnection(String url, String database, String server, String username,
            String password) throws SQLException {
        DriverManager.registerDriver(new oracle.jdbc.OracleDriver());
        // Establish network connection to database
        conn = DriverManager.getConnection(url, username, password);
        stmt = conn.createStatement();
    }

    public void setConnection(String protocol, String database, String username, String password)
            throws SQLException {
        DriverManager.registerDriver(new oracle.jdbc.OracleDriver());
        // Establish network connection to database
        conn = DriverManager.getConnection(protocol + database, username, password);
        stmt = conn.createStatement();
    }

    /**
     * Procedimiento para mejorar el StringTokenizer. Esta separa los valores de
     * una cadena de acuerdo a un separador dado. Si encuentra dos separadores
     * seguidos asume que tras el primero hay un elemento vacio.
     */
    public static String[] split(String toSplit, String splitter, int times) {
        String splitted[] = null;
        int pieces = 0;
        int currentIndex = 0;
        // character to fill the space on the String to solve the ArrayIndex
        // Error
        toSplit = toSplit + splitter;
        while (toSplit.indexOf(splitter, currentIndex) != -1) {
            currentIndex = toSplit.indexOf(splitter, currentIndex) + 1;
            pieces++;
        }// while
        splitted = new String[pieces];
        pieces = 0;
        currentIndex = 0;
        while (toSplit.indexOf(splitter, currentIndex) != -1) {
            splitted[pieces] = toSplit.substring(currentIndex, toSplit.indexOf(splitter,
                    currentIndex));
            splitted[pieces] = replaceAll(splitted[pieces], ",", "");
            currentIndex = toSplit.indexOf(splitter, currentIndex) + 1;
            pieces++;
        }// while
        return splitted;
    }// split
}// class
