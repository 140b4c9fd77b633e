package com.peltetor.util.tools;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * These date helpers share formatter fields. SimpleDateFormat is not thread-safe, so one instance
 * should not be used from several threads at once.
 */
public class Herramientas {

    public  SimpleDateFormat sdfD;        // Day
    public  SimpleDateFormat sdfDMY;      // Day, Month, Year Format dd-MM-yyyy

    public  SimpleDateFormat sdfM;        // Month

    public  SimpleDateFormat sdfMN;       // Month name abv

    public  SimpleDateFormat sdfY;        // Year

    public  SimpleDateFormat sdfY2;       // Year (short)

    public  SimpleDateFormat sdfYMD;      // Year, Month, Day Format yyyy-MM-dd

    public  DecimalFormat    dfD;         // Decimal Format
    public  DecimalFormat    dfM;         // Decimal Format
    public  DecimalFormat    dfN;         // Decimal Format
    private Date             today;

    public Herramientas () {
      sdfD = new SimpleDateFormat ("dd");
      sdfM = new SimpleDateFormat ("MM");
      sdfMN = new SimpleDateFormat ("MMM");
      sdfY = new SimpleDateFormat ("yyyy");
      sdfY2 = new SimpleDateFormat ("yy");
      sdfDMY = new SimpleDateFormat ("dd-MM-yyyy");
      sdfYMD = new SimpleDateFormat ("yyyy-MM-dd");
      // Pads to two digits, so 3 becomes "03".
      dfM = new DecimalFormat ("00");
      // dfN keeps two decimals and dfD four, with at least one integer digit. For 3.14159 they
      // give "3.14" and "3.1416", and for 0.5 they give "0.50" and "0.5000".
      dfN = new DecimalFormat ("#####0.00");
	  dfD = new DecimalFormat ("#####0.0000");
      today = new Date ();
    }

    /* + - - - - - - - - getAdd - - - - - - - - - - - -+
    * | Description: Adds a number of days to a date  |
    * | Parameter(s): Date, Number of days            |
    * + - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                 |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    * | ayer    | Date    | Fecha resultante          |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    */

    public Date getAdd (Date DateD,int day) {
      GregorianCalendar DateG;
      Date ayer=null;
      try {
        DateG = (GregorianCalendar) Calendar.getInstance();
        DateG.clear(); // Make sure this is cleared.
        // Rebuilding from year, month and day drops the time-of-day, so 10 March 15:30 plus 1
        // gives 11 March 00:00. A negative count moves backwards, and a null DateD returns null.
        DateG = this.getDateG(DateD);
        DateG.add(Calendar.DAY_OF_MONTH, day);
        ayer = DateG.getTime();
      } catch (Throwable e) {
        System.out.println("Error getBefore: "+e);
      }
      return ayer;
    }


    /* + - - - - - - - - getCDateJ- - - - - - - - - -+
    * | Description: Gets a julian date that is      |
    * |              compatible with as400           |
    * | Parameter(s): Gregorian calendar of interest |
    * + - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                |
    * + - - - - + - - - - + - - - - - - - - - - - - -+
    * | CDate   | String  | Julian date              |
    * |         |         | format 1+yy+doy          |
    * | DateG   | GregCal | Date to be formated      |
    * + - - - - + - - - - + - - - - - - - - - - - - -+
    */

    public String getCDateJ (GregorianCalendar DateG) {
      String CDate=null;
      try {
        // Builds "1" + two-digit year + three-digit day of year, so 1 February 2024 gives "1" +
        // "24" + "032" = "124032". The leading digit is always "1", whatever the year.
        CDate = "1"+this.getY(DateG).substring(2,4)+this.getDY(DateG);
      } catch (Throwable e) {
        System.out.println("Error getCDateJ: "+e);
      }
      return CDate;
    }

    /* + - - - - - - - - getDY- - - - - - - - - - - - -+
    * | Description: Get the day of year              |
    * | Parameter(s): Gregorian Calendar of interest  |
    * + - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                 |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    * | StrDay  | String  | Day of Year format ddd    |
    * | DateG   | GregCal | Date to be formated       |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    */

    public String getDY (GregorianCalendar DateG) {
      String StrDay = "";
      try {
        // Padded to three digits, so 1 January is "001" and 31 December of a leap year is "366".
        StrDay = new DecimalFormat("000").format(DateG.get (Calendar.DAY_OF_YEAR));
      } catch (Throwable e) {
        System.out.println("Error getDY: "+e);
      }
      return StrDay;
    }

    /* + - - - - - - - - getDateG- - - - - - - - - - - -+
    * | Description: Get the gregorian calendar         |
    * | Parameter(s): Date                              |
    * + - - - - - - - - - - - - - - - - - - - - - - - - +
    * |Variable | Tipo    | Proposito                  |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    * | DateD   | Date    | Date of interest           |
    * | DateG   | GregCal | Date to be formated        |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    */

    public GregorianCalendar getDateG(Date DateD) {
      GregorianCalendar DateG = null;
      try {
        // Year, month and day are read through the formatters in the default time zone and rebuilt
        // at midnight, so the time-of-day is lost. A null DateD returns null.
        DateG = this.getDateG (Integer.parseInt(this.sdfY.format(DateD)),Integer.parseInt(this.sdfM.format(DateD)),Integer.parseInt(this.sdfD.format(DateD)));
      } catch(Throwable e) {
        System.out.println("Error getDateG: "+e+" "+DateD);
      }
      return DateG;
    }

    /* + - - - - - - - - getDateG- - - - - - - - - - - - - - +
    * | Description: Get the gregorian calendar              |
    * | Parameter(s): 3 integers represent the Gregorian     |
    * |               Calendar                               |
    * + - - - - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo     | Proposito                      |
    * + - - - - +  - - - - + - - - - - - - - - - - - - - - - +
    * |  year   | int      | year corresponds to integer    |
    * |         |          | value of intended year         |
    * |  month  | int      | month corresponds to ingeger   |
    * |         |          | value of intended month        |
    * |  day    | int      | day corresponds to integer     |
    * |         |          | value of intended day          |
    * | DateG   | GregCal  | Date to be formatted           |
    * + - - - - + - - - - - + - - - - - - - - - - - - - - - - +
    */

    public GregorianCalendar getDateG(int year,int month, int day) {
      GregorianCalendar DateG = (GregorianCalendar) Calendar.getInstance();
      try{
        // Years below 100 become 2000 plus the value. Month is 1-based, hence month-1 below. The
        // lenient calendar rolls overflowing days forward, and getJDate relies on that.
        if (year < 100) {
          year += 2000;
        }
        // Wipes the time fields taken from getInstance, so the result is midnight with zero
        // milliseconds.
        DateG.clear(); // Make sure this is cleared.
        DateG.set(year,month-1,day);
      } catch(Throwable e) {
        System.out.println("Error getDateG: "+e+" "+year+" "+month+" "+day);
      }
      return DateG;
    }

    /* + - - - - - - - - getDateSymd- - - - - - - - - -+
    * | Description: Get the Sdfymd format            |
    * | Parameter(s): Sdfdmy                          |
    * + - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                 |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    * | Sfdymd  | String  | Date to be formated       |
    * | DateS   | String  | Date to be formated       |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    */

    public String getDateSymd(String DateSdmy) {
      String DateSymd=null;
      try{
        // Converts "dd-MM-yyyy" to "yyyy-MM-dd", so "27-03-2001" gives "2001-03-27". Unparsable
        // input yields null, since getDatedmyG returns null for it.
        Date DateD = getDatedmyD(DateSdmy);
        DateSymd = this.sdfYMD.format(DateD);
      } catch(Throwable e) {
        System.out.println("Error getDateSymd: "+e+" "+DateSdmy);
      }
      return DateSymd;
    }


    /* + - - - - - - - - getDatedmyD- - - - - - - - - - -+
    * | Description: Get the date in the proper format  |
    * | Parameter(s): String                            |
    * + - - - - - - - - - - - - - - - - - - - - - - - - +
    * |Variable | Tipo    | Proposito                  |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    * | Date    | Date    | Date of interest           |
    * | DateS   | String  | Date to be formated        |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    */

    public Date getDatedmyD(String DateS) {
      Date DateD =null;
      try{
        GregorianCalendar DateG = getDatedmyG(DateS);
        DateD = DateG.getTime();
      }catch(Throwable e){
        System.out.println("Error getDatedmyD: "+e);
      }
      return DateD;
    }

    /* + - - - - - - - - getDatedmyG- - - - - - - - - -+
    * | Description: Get the date in a gregorian format |
    * | Parameter(s): String                            |
    * + - - - - - - - - - - - - - - - - - - - - - - - - +
    * |Variable | Tipo    | Proposito                  |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    * | DateG   | GregCal | Date to be formated        |
    * | DateS   | String  | Date to be formated        |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    */

    public GregorianCalendar getDatedmyG(String DateS) {
      // Starts as the current date and time. Null is returned when the input cannot be
      // parsed.
      GregorianCalendar DateG = (GregorianCalendar) Calendar.getInstance();;
      try{
        int j=0;
        int i=0;
        // Busco el indice del primer separador (caracter '-').
        i = DateS.indexOf("-", j);
        String day = DateS.substring(j, i);
        // Busco el siguiente separador.
        j = i + 1;
        i = DateS.indexOf("-", j);
        String month = DateS.substring(j, i);
        // El caracter despues del separador hasta el indice trimmed.length
        // deberia ser el año.
        j = i + 1;
        // The year runs up to the trimmed length, so trailing blanks are excluded.
        i = DateS.trim().length();
        String year = DateS.substring(j, i);
        DateG=this.getDateG(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
      } catch(Throwable e) {
        System.out.println("Error getDatedmyG: "+e+" "+DateS);
        DateG = null;
      }
      return DateG;
    }

    /* + - - - - - - - - getDateymdD- - - - - - - - - - -+
    * | Description: Get the date in the proper format  |
    * | Parameter(s): String                            |
    * + - - - - - - - - - - - - - - - - - - - - - - - - +
    * |Variable | Tipo    | Proposito                  |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    * | Date    | Date    | Date of interest           |
    * | DateS   | String  | Date to be formated        |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    */

    public Date getDateymdD(String DateS) {
      Date DateD =null;
      try{
        GregorianCalendar DateG = getDateymdG(DateS);
        DateD = DateG.getTime();
      }catch(Throwable e){
        System.out.println("Error getDateymdD: "+e);
      }
      return DateD;
    }

    /* + - - - - - - - - getDateymdG- - - - - - - - - -+
    * | Description: Get the date in a gregorian format |
    * | Parameter(s): String                            |
    * + - - - - - - - - - - - - - - - - - - - - - - - - +
    * |Variable | Tipo    | Proposito                  |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    * | DateG   | GregCal | Date to be formated        |
    * | DateS   | String  | Date to be formated        |
    * + - - - - + - - - - + - - - - - - - - - - - - - - +
    */

    public GregorianCalendar getDateymdG(String DateS) {
      // Starts as the current date and time. Null is returned when the input cannot be
      // parsed.
      GregorianCalendar DateG = (GregorianCalendar) Calendar.getInstance();;
      try{
        int j=0;
        int i=0;
        // Busco el indice del primer separador (caracter '-').
        i = DateS.indexOf("-", j);
        String year = DateS.substring(j, i);
        // Busco el siguiente separador.
        j = i + 1;
        i = DateS.indexOf("-", j);
        String month = DateS.substring(j, i);
        // El caracter despues del separador hasta el indice trimmed.length
        // deberia ser el dia.
        j = i + 1;
        i = DateS.trim().length();
        String day = DateS.substring(j, i);
        DateG=this.getDateG(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
      } catch(Throwable e) {
        System.out.println("Error getDateG: "+e+" "+DateS);
        DateG = null;
      }
      return DateG;
    }

    /* + - - - - - - - - getFecha - - - - - - - - - - -+
    * | Description: Get the date                     |
    * | Parameter(s): None                            |
    * + - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                 |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    * | today   | Date    | today date                |
    * + - - - - + - - - - + - - - - - - - - - - - - - -+
    */

    public Date getFecha () {
      // The date is fixed when the instance is built and is not refreshed on later calls.
      return today;
    }


    /* + - - - - - - - - - - getJDate - - - - - - - - - - - - - - - -+
    * | Description: Get the Julian Date cyyddd format to Date      |
    * | Parameter(s): Julian date string                            |
    * + - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                               |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - -+
    * | DateD   | Date    | Date result                             |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - -+
    * | DateG   | GregCal | Date of interest GregoreanCalendar      |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - -+
    * | JDate   | String  | Julian Date (cyyddd)                    |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - -+
    * | year    | int     | year of the Julian Date                 |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - -+
    * | day     | int     | day of year of the Julian Date          |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - -+
    */
    public Date getJDate(String JDate) {
      GregorianCalendar DateG;
      Date DateD=null;
      try{
        // Reads cyyddd. Index 0 is not read, so the year is always 2000 plus characters 1-2. The
        // day of year is set into January and rolled forward by the lenient calendar, so "124032"
        // gives 1 February 2024. Short or non-numeric input returns null.
        int day=Integer.parseInt(JDate.substring(3,6));
        int year=2000+Integer.parseInt(JDate.substring(1,3));
        DateG=this.getDateG(year,1,day);
        DateD=DateG.getTime();
      }catch(Throwable e){
        System.out.println("Error getJDate: " + e);
      }
      return DateD;
    }

    /* + - - - - - - - - - - - - getJDateCYMD - - - - - - - - - - - - - - -+
    * | Description: Get the Julian Date cyyddd format to string yyyy-MM-dd |
    * | Parameter(s): Julian date string                                    |
    * + - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -+
    * |Variable | Tipo    | Proposito                                       |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - - - - - +
    * | CDate   | String  | Date result (yyyy-MM-dd)                        |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - - - - - +
    * | DateD   | Date    | Date of interest Date                           |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - - - - - +
    * | JDate   | String  | Julian Date (cyyddd)                            |
    * + - - - - + - - - - + - - - - - - - - - - - - - - - - - - - - - - - - +
    */
    public String getJDateCYMD(String JDate) {
      String CDate=null;
      Date DateD=null;
      try{
        // "124032" gives "2024-02-01". The result is null when getJDate fails.
        DateD= this.getJDate(JDate);
        CDate=this.sdfYMD.format(DateD);
      }catch(Throwable e){
        System.out.println("Error getJDateCYMD: " + e);
      }
      return CDate;
    }

	/*_____ The getTabla method returns an empty VMatrix __*/
	public VMatrix getTabla(String SQL, boolean count) {
		VMatrix VM = new VMatrix();
		return VM;
	}

	/*_____ The htmlEscape method writes a text as plain text of an HTML page: & < > " ' become
	 entities ("&" first, so no entity is escaped twice); null stays null __*/
	public static String htmlEscape(String sTexto) {
		return (sTexto == null) ? null : sTexto.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	public String getY ( GregorianCalendar DateG ){
	 String StrYear = "";
	 try {
	  // The year is not padded, so getCDateJ's substring(2,4) needs a four-digit year.
	  StrYear = ""+DateG.get(Calendar.YEAR);
	  }
	 catch (  Throwable e) {
	  System.out.println( "Error getY: " + e );
	  }
	 return StrYear;
	 }
   }
