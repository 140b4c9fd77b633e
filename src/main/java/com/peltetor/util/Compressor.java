/*
 * Writes a single file or a whole directory tree into one deflated zip archive. Compress chooses
 * CompressingDir or CompressingFile. CompressingDir walks the tree recursively, and
 * CompressingFile streams each file into its own entry through a 2048-byte buffer. The buffer and
 * the input stream field are static, so every call shares them. Errors are printed and rethrown.
 */
package com.peltetor.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compressor {


	
	private static byte[]	bData						;
	private static int		iBuffer					= 2048		;
    private static BufferedInputStream	oOrigin				= null		;
	
	static
	{
		bData = new byte[iBuffer];
	}
	
	public static void Compress( String sFileZip, String sData  ) throws Exception
	{
		 ZipOutputStream	oOutZip	= null;
		 try
		 {
			 FileOutputStream	oDest 	= new FileOutputStream( sFileZip );
			 oOutZip	= new ZipOutputStream( 	new BufferedOutputStream( oDest  ) );
			 oOutZip.setMethod( ZipOutputStream.DEFLATED );
			 
			 File	oFile	= new File( sData );
			 
			 
			 // The root path is passed as both the item and the base, so entry names are taken
			 // relative to it.
			 if (oFile.isDirectory())	{	CompressingDir( oOutZip, sData, sData );	}
			 else	{	CompressingFile( oOutZip, sData, sData );	}
			 
			 
			 // Closing here finishes the archive; the finally closes it again when an error left
			 // it open.
			 oOutZip.close();
			 
		 }
		 catch( Throwable e )
		 {
		 	System.out.println("Compressor.Compress(" + sFileZip + ", " + sData + ") ERROR:" + e );
		 	throw e;
		 }
		 finally
		 {
		 	if ( oOutZip != null )	{ oOutZip.close(); }
		 }
	}

	private static void CompressingDir( ZipOutputStream zOutZip, String sDir , String sPath ) throws Exception
	{
		try
		{
			File	oFilesDir	= new File( sDir );
	        String[] sFiles 	= oFilesDir.list();
	        
	        
	        
			for (int i=0; i<sFiles.length; i++)
			{
				// list returns bare names, so the directory is prefixed to get a path that File
				// can use and that is later trimmed against sPath.
				sFiles[i] 	= sDir + "/" + sFiles[i];	
				File oFile	= new File( sFiles[i]);
				if (oFile.isDirectory())	{	CompressingDir( zOutZip, sFiles[i], sPath );	}
				else	{	CompressingFile( zOutZip, sFiles[i], sPath );	}
			}
		}
		catch( Throwable e )
		{
			System.out.println("Compressor.CompressingDir(" + zOutZip + ", " + sDir + ", " + sPath + ") ERROR:" + e );
			throw e;
		}
	}
	
	private static void CompressingFile( ZipOutputStream zOutZip, String sFile, String sPath ) throws Exception
	{
		FileInputStream	oFis 	= null;
		try
		{
			oFis 	= new FileInputStream( sFile );
			// The buffered stream is kept in the static field and closed after the copy, while
			// oFis is also closed in finally when the copy fails.
			oOrigin 				= new BufferedInputStream( oFis, iBuffer );
    		String sFileTemp		= "";
    		
    		// A file zipped on its own keeps its whole path as the entry name. Inside a directory,
    		// the base and its separator are cut off, so base /d and file /d/s/a.txt give entry
    		// s/a.txt.
    		if ( sFile.equals( sPath ) )	{ sFileTemp = sFile; }
    		else	{ sFileTemp = sFile.substring( sPath.length() + 1 );	}
    		
    		
    		/** Se agrega para hacer las conversiones de los acentos**/
    		
    		sFileTemp = sFileTemp.replace('\u00E1','a');
    		sFileTemp = sFileTemp.replace('\u00E9','e'); 
    		sFileTemp = sFileTemp.replace('\u00ED','i');
    		sFileTemp = sFileTemp.replace('\u00F3','o');
    		sFileTemp = sFileTemp.replace('\u00FA','u');
    		sFileTemp = sFileTemp.replace('\u00F1','n');
    		
    		sFileTemp = sFileTemp.replace('\u00C1','A');
    		sFileTemp = sFileTemp.replace('\u00C9','E'); 
    		sFileTemp = sFileTemp.replace('\u00CD','I');
    		sFileTemp = sFileTemp.replace('\u00D3','O');
    		sFileTemp = sFileTemp.replace('\u00DA','U');
    		sFileTemp = sFileTemp.replace('\u00D1','N');

    		
			ZipEntry	oEntry		= new ZipEntry( sFileTemp );
			int read;

			zOutZip.putNextEntry( oEntry );
        	// Reads up to iBuffer bytes at a time and writes only the count actually read, so the
        	// last partial block is not padded.
        	while((read = oOrigin.read(bData, 0, iBuffer)) != -1) 
          		zOutZip.write(bData, 0, read);
        	oOrigin.close();
        	
        	
		}
		catch( Throwable e )
		{
			System.out.println("Compressor.CompressingFile(" + zOutZip + ", " + sFile + ", " + sPath + ") ERROR:" + e );
			throw e;
		}
		finally
		{
			if ( oFis != null )	{ oFis.close(); }
		}
	}
	
	
}
