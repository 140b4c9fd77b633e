package com.peltetor.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Utilerias {

	private DecimalFormat dfM;
	private Date today;

	public Utilerias() {
		dfM = new DecimalFormat("00");
		today = new Date();
	}

	/**
	 * Maps a 1-based month to its three-letter Spanish abbreviation. Any value outside 1 to 12
	 * returns an empty string.
	 */
	public String GetMesCorto ( int MesNumero ){
		String MesNombre = "";
		try {
			switch (MesNumero) {
				// The cases 01 to 07 are octal literals whose values equal their decimal ones. 8
				// and 9 are written without a leading zero because 08 and 09 are not valid
				// literals.
				case 01:MesNombre = "Ene";break;
				case 02:MesNombre = "Feb";break;
				case 03:MesNombre = "Mar";break;
				case 04:MesNombre = "Abr";break;
				case 05:MesNombre = "May";break;
				case 06:MesNombre = "Jun";break;
				case 07:MesNombre = "Jul";break;
				case 8:MesNombre = "Ago";break;
				case 9:MesNombre = "Sep";break;
				case 10:MesNombre = "Oct";break;
				case 11:MesNombre = "Nov";break;
				case 12:MesNombre = "Dic";break;
			}
		} catch ( Throwable e ){
		}
		return MesNombre;
	}

	/**
	 * This is the same mapping as GetMesCorto but with full month names. Outside 1 to 12 it also
	 * returns an empty string.
	 */
	public String GetMesLargo ( int MesNumero ){
		String MesNombre = "";
		try {
			switch (MesNumero) {
				case 01:MesNombre = "Enero";break;
				case 02:MesNombre = "Febrero";break;
				case 03:MesNombre = "Marzo";break;
				case 04:MesNombre = "Abril";break;
				case 05:MesNombre = "Mayo";break;
				case 06:MesNombre = "Junio";break;
				case 07:MesNombre = "Julio";break;
				case 8:MesNombre = "Agosto";break;
				case 9:MesNombre = "Septiembre";break;
				case 10:MesNombre = "Octubre";break;
				case 11:MesNombre = "Noviembre";break;
				case 12:MesNombre = "Diciembre";break;
			}
		} catch ( Throwable e ){
		}
		return MesNombre;
	}

	/**
	 * The date is fixed when the instance is built, so a long-lived instance keeps returning that
	 * same moment.
	 */
	public Date GetFecha ( ){
		return today;
	}

	//devuelve una fecha a tipo String a partir de un string numerico que regresa el metodo sGetDateToNum
	public String sGetNumToDate(String StrToDate,String StrSeparator) {
		Date DateD;
		SimpleDateFormat FechaF;
		String str=null;
		try {
			try {
				// StrSeparator is used as a full SimpleDateFormat pattern: "20240305" with
				// "dd/MM/yyyy" gives "05/03/2024". Null is returned when the conversion fails.
				FechaF = new SimpleDateFormat (StrSeparator);
				DateD = dGetNumToDate(StrToDate);
				str=FechaF.format(DateD);
			} catch(Throwable e) {
				System.out.println("Error sGetNumToDate: "+e+" "+StrToDate);
			}
		}catch(Throwable e){
		}
		return str;
	}



	//devuelve una fecha tipo String aplicado un formato
	public String sGetDate(Date fecha,String StrSeparator) {
		SimpleDateFormat FechaF;
		String str=null;
		try {
			try {
				FechaF = new SimpleDateFormat (StrSeparator);
				str=FechaF.format(fecha);
			} catch(Throwable e) {
				System.out.println("Error sGetDate: "+e+" "+StrSeparator+" "+fecha);
			}
		}catch(Throwable e){
		}
		return str;
	}


 	 /*_______________ dGetDateFormat ______________*/
     /*  este metodo se encarga de recibir una     */
     /* fecha con el formato dd/MM/yyyy y pasar al */
     /* formato de fecha que es en la base de     */
     /* datos para guardar la fecha               */
     /*___________________________________________*/
        public String dGetDateFormat(String c_fecha){
            // Positions are fixed: day at 0-1, month at 3-4 and year at 6-9. The characters
            // between them are never checked, so "27/03/2001" and "27-03-2001" both give
            // "2001-03-27". Null or input shorter than 10 characters returns null.
            String str=null;
            String dia=null;
            String mes=null;
            String year=null;
            System.out.println("fecha recibida==>"+c_fecha);
            try{
               try{
                 /*obtenemos el dia que se manejo en el front*/
                 dia=c_fecha.substring(0,2);
                 /*obtenemos el mes que se manejo en el front*/
                 mes=c_fecha.substring(3,5);
                 /*obtenemos el año que se manejo en el front*/
                 year=c_fecha.substring(6,10);
                 /*checamos los datos*/
                 System.out.println("Year real ==>"+year);
                 System.out.println("Mes real==>"+mes);
                 System.out.println("Dia real==>"+dia);
                 /*realizamos el formato.
                   hay que recordar que la base de datos maneja este formato 2001-03-27*/
                 str=year+"-"+mes+"-"+dia;
              }catch(Throwable e){
                 System.out.println("Year ==>"+year);
                 System.out.println("Mes ==>"+mes);
                 System.out.println("Dia ==>"+dia);
                 System.out.println("Error dGetDateFormat: "+e+" "+c_fecha);
               }
            }catch(Throwable e){
            }
           return str;
         }




	//devuelve una fecha tipo Date a partir de un string numerico que regresa el metodo sGetDateToNum
	public Date dGetNumToDate(String StrToDate) {
		GregorianCalendar DateG;
		Date DateD=null;
		String year;
		String month;
		String day;
		try {
			try {
				// Expects yyyyMMdd and reads only the first 8 characters. "20240305" gives 5 March
				// 2024 at midnight, and unparsable input returns null.
				year=StrToDate.substring(0,4);
				month=StrToDate.substring(4,6);
				day=StrToDate.substring(6,8);
				DateG = (GregorianCalendar) Calendar.getInstance();
				DateD = this.getDate(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day)).getTime();

			} catch(Throwable e) {
				System.out.println("Error dGetNumToDate: "+e+" "+StrToDate);
			}
		}catch(Throwable e){
		}
		return DateD;
	}

	//Crea un string numerico a partir de una fecha tipo string tambien
	public String sGetDateToNum(String DateS,String StrSep) {
		String str=null;
		try {
			try{
				int j=0;
				int i=0;
				// Busco el indice del primer separador.
				i = DateS.indexOf(StrSep, j);
				int day = Integer.parseInt(DateS.substring(j, i));
				// Busco el siguiente separador.
				j = i + 1;
				i = DateS.indexOf(StrSep, j);
				int month = Integer.parseInt(DateS.substring(j, i));
				// El caracter despues del separador hasta el indice trimmed.length
				// deberia ser el año.
				j = i + 1;
				// The year runs up to the trimmed length, so trailing blanks are excluded.
				i = DateS.trim().length();
				int year = Integer.parseInt(DateS.substring(j, i));
				if (year < 100) {
					year += 2000;
				}
				str=year+this.dfM.format(month)+this.dfM.format(day);
			} catch(Throwable e) {
				System.out.println("Error sGetDateToNum: "+e+" "+DateS+" "+StrSep);
			}
		}catch(Throwable e){
		}
		return str;
	}


	//_____ this method is used for setting a date _____//
	public GregorianCalendar getDate(int year, int month, int day) {
		// Years below 100 become 2000 plus the value, so 24 becomes 2024. Month is 1-based, hence
		// month-1. The calendar is lenient by default, so 31 April rolls over to 1 May.
		GregorianCalendar DateG = (GregorianCalendar) Calendar.getInstance();
		try{
			if (year < 100) {
				year += 2000;
			}
			// Clearing drops the current time-of-day, so the result is exactly midnight of the
			// given day.
			DateG.clear(); // Make sure this is cleared.
			DateG.set(year,month-1,day);
		}catch(Throwable e){
				System.out.println("Error getDate: "+e+" "+year+" "+month+" "+day);
		}
		return DateG;
	}

}
