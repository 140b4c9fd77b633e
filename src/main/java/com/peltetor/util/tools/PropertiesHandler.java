package com.peltetor.util.tools;

import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesHandler {

  private String StrPath;
  private String StrHome;
  private String StrFileSep;
  private Properties Props;
  private FileInputStream FisFile;
  private boolean isLoaded;
  private String xPath;
  
  public PropertiesHandler() {
    // Paths are taken once at construction from the JVM's working directory and home directory.
    StrFileSep = System.getProperty ("file.separator");
    StrPath = System.getProperty ("user.dir")+StrFileSep;
    StrHome = System.getProperty ("user.home")+StrFileSep;
    FisFile = null;
    Props   = null;
    isLoaded=false;
    xPath="";
  }
  
  public String getPath () { return xPath; }

  /* + - - - - - - - - getProperty - - - - - - - - -+
   * | Description: Gets the specified property     |
   * | from Properties class attribute if available|
   * | Parameter(s): property name                 |
   * + - - - - - - - - - - - - - - - - - - - - - - -+
   * |Variable | Tipo    | Proposito                 |
   * + - - - - + - - - - + - - - - - - - - - - - - - -+
   * | prop    | String  | Output: property string   |
   * |         |         | or empty string if        |
   * |         |         | property not found        |
   * + - - - - + - - - - + - - - - - - - - - - - - - -+
   */ 

  public String getProperty (String property) {
    String prop = "";
	try {
      // A missing key or an unloaded file both make null reach toString(). Either case returns ""
      // and prints a message.
      prop = Props.getProperty(property).toString();
	} catch (NullPointerException e) {
	  System.out.println("Error: No se pudo encontrar la propiedad: "+property);
	}
	return prop;
  }

  /* + - - - - - - - - loadFile - - - - - - - - - - -+
   * | Description: Loads the information from a     |
   * | properties file.                              |
   * | Parameter(s): the file name                   |
   * + - - - - - - - - - - - - - - - - - - - - - - - +
   * |Variable | Tipo    | Proposito                 |
   * + - - - - + - - - - + - - - - - - - - - - - - - +
   * | fileName| String  | Name of the properties    |
   * |         |         | file                      |
   * + - - - - + - - - - + - - - - - - - - - - - - - +
   */

   public void loadFile(String fileName) {
      try{
        // Only the first successful call on an instance reads a file. Later calls are skipped
        // whatever name they pass, because isLoaded is then true.
        if (!isLoaded) {
		  // The file is always opened from the working directory's properties folder. The home
		  // directory appears only in the text kept for getPath.
		  xPath=StrHome+" --> "+StrPath+"properties"+StrFileSep+fileName;
          FisFile = new FileInputStream(StrPath+"properties"+StrFileSep+fileName);
          Props = new Properties();
          Props.load(FisFile);
          FisFile.close ();
          isLoaded=true;
        }
      } catch (Throwable e) {
        isLoaded=false;
        try { if (FisFile != null) FisFile.close(); } catch (Exception ex) { }
        System.out.println("Error: No se pudo encontrar el archivo de propiedades: "+StrPath+"properties"+StrFileSep+fileName);
      }

	}
}
