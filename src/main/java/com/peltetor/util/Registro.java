package com.peltetor.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Registro {

	private boolean						bVacio					; //SE VERIFICA SI EL REGISTRO ESTA VACIO
	private FileReader					fArchivo				; //CONTROL SOBRE EL ARCHIVO
	private int							iBanderaArchivo			; //SE CONTROLA SI EL ARCHIVO YA ESTA ABIERTO(1) O SI NO ESTA ABIERTO(0)
	private int							iCampo					; //EL NUMERO DEL CAMPO
	private int[]						iCorte					; //DETERMINA EL TAMAÑO DE CADA CAMPO
	private int							iEntreRegistros			; //DETERMINA EL SALTO ENTRE REGISTROS
	private int							iC1						;
    private int							iC2						;
	private int							iC3						;
	private int							iC4						;
    private int 						iRegistro				;
	private int 						iRetorno				;
	private int 						iTotalCampos			; //EL TOTAL DE CAMPOS CALCULADOS (UTILIZA EL ARREGLO DE ICORTE PARA DETECTARLO)
	private int 						iTotalRegistros			; //EVALUA EL TOTAL DE REGISTROS;
	private File 						oArchivo				;
	private String						sArchivo 				= new String();

	
	
	
	public Registro(){
		  iTotalRegistros	=0;
		  iTotalCampos 		=0;
		  iRegistro			=0;
		  iCampo  			=0;

		  
		  //SE IMPLEMENTRAN VARIABLES QUE CONTROLARAN EL REGISTRO:
		  iBanderaArchivo 	=0;
		  iEntreRegistros	=13;
		  iRetorno			=10;
		  iC1				= 34;
		  iC2				= 39;
		  iC3				= 60;
		  iC4				= 62;
		  bVacio			= false;
		}



	/**Metodo para Abrir el Archivo para lectura**/
	public void AbreArchivo(String sTemp) throws IOException
	{
	sTemp = ValidaRuta(sTemp);

		  if ( iBanderaArchivo==0){
		     oArchivo=new File( sTemp );
		     fArchivo = new FileReader( oArchivo );
		     CargaVariables();
		     iBanderaArchivo=1;
		     }

	}

	private void CargaVariables() throws IOException{
    	    FileReader fTemp   = new FileReader( oArchivo );
        int iTemp = 0;
        int iReg  = 1;
        boolean bBandera = true;

        while ( ( iTemp = fTemp.read() )  != -1 ){
        if ( iTemp == iEntreRegistros )
           {

            iReg++;
            bBandera = false;
           }
        }

        
        //SE ESCRIBE EL TOTAL DE REGISTROS UNA VEZ QUE SE CALCULO
        iTotalRegistros = iReg;

        fTemp.close();
        fTemp=null;
	}



	public void CierraArchivo ()
		throws IOException
		{
		fArchivo.close();
		fArchivo=null;
		iBanderaArchivo=0;
		}


	public void DestruyeArchivo ()
		throws IOException
		{
		oArchivo.delete();
		}


private String ValidaRuta(String sTemp){
       String RutaCorrecta="";
        char       ch=92;        //codigo de \
        char       chr=47;                                //codigo de /
        char       chp=58;        //codigo de :
        int y=0;

        for (y=0;y<sTemp.length();y++)
                {
                if (     sTemp.charAt(y)==ch    )
                        //si encuentra una \ (diagonal invertida), observa la posicion anterior y si es un : (dos puntos) la duplica
                        {
                        if (y > 0 && sTemp.charAt(y-1)==chp)
                                {
                                //sustituye la \ por la rayita (slash) / dos veces
                                RutaCorrecta=RutaCorrecta+chr+chr;
                                }
                         else
                                {
                                //sustituye la diagonal invertida por una rayita, slash
                                RutaCorrecta=RutaCorrecta+chr;
                                }
                        }
                         else
                        RutaCorrecta=RutaCorrecta+sTemp.charAt(y);

			}
        return RutaCorrecta;
}




	public String getArchivo ()
		{
		return sArchivo;
		}




	public int getCampo ()
		{
		return iCampo;
		}


	public int getEntreRegistro ()
		{
		return iEntreRegistros;

		}


	/**Lee el siguiente registro del archivo y lo separa en campos segun iCorte**/
	public String[] getRegistro ()
		throws IOException
		{
		int iInicio = 1   ;
        String[] sTemp= new String[ iTotalCampos ];
		String sCampo	= new String();
        int iTemp     = 0;
        iCampo        = 0;  //inicia desde 0
        sCampo 		= "";

		//TOTAL DE CARACTERES LEIDOS DEL REGISTRO
		int w = 0 ;

		while ( (( iTemp = fArchivo.read() ) != -1 ) && (iTemp != iEntreRegistros ) )
		{

			if  ( iTemp != iRetorno)
				{
					if	(iTemp == iC1 || iTemp ==  iC2 || iTemp == iC3 || iTemp == iC4 ) 
							{ sCampo = sCampo + " ";}	
					else {
						sCampo = sCampo + ( char ) iTemp  ;
						} 
						 w++;
				}	
		
		  }
		
		  bVacio = sCampo.trim().equals("");
			

		int i = 0, iAcum = 0; 

		for (  i=0 ; i<iTotalCampos ; i++)
			{
			  iAcum += iCorte[i];
			 if ( w >= iAcum )
			        {

			         sTemp[i]=sCampo.substring( iInicio - 1 , iAcum );
			        }
				else	                	
			       if(  iInicio <= w ) 
			         {
		             sTemp[i]=sCampo.substring( iInicio - 1, w );
			         }
			         else   	
			          {
					  sTemp[i]="";
				  	  }

			  iInicio += iCorte[i];
			 }


		return sTemp;
		}







	public int getTotalCampos ()
		{
		return iTotalCampos;
		}


    public int getTotalRegistros(){

       return iTotalRegistros;
	   	}

	public boolean getVacio ()
		{
		return bVacio;
	
		}


	public void setArchivo (String sTemp)
		{
		sTemp = ValidaRuta(sTemp);
		this.sArchivo = sTemp;
		}


	public void setCampo ( int iTemp )
		{
		iCampo = iTemp;
		}


	public void setEntreRegistros ( int iTemp )
		{
		iEntreRegistros = iTemp;
		}


	public void setTotalCampos (int [] Corte )
		{
			iCorte = null;
			iCorte = Corte;
		 	iTotalCampos = iCorte.length;
		}






}
