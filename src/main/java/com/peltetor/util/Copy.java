/*
 * Copies a file or a directory tree, with an image mode that filters per-unit folders and strips
 * accents from destination names. copy dispatches to copyDir, which recurses back through copy for
 * each child, or to copyFile, which streams the bytes. CopyImagenes sets the static flag and unit
 * id that copyDir and copyFile read, and clears the flag in finally, so the mode lasts only for
 * that call.
 */
package com.peltetor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 
 * Clase para manejar los archivos y copiarlos;
 */
public class Copy 
{
	private boolean bDirectorio = true;
	
	/**
	 * Bandera para indicar al método que copie las imagenes correctamente
	 */
	private static boolean bImagenes = false;
	/**
	 * Unit id that tells copyDir which UnidadGobierno folder to keep; it is set through an
	 * instance method but shared statically.
	 */
	private static int iIdUnidadGobierno = 0;
	
	/**
	 * Metodo principal para copiar archivos entre directorios
	 * @param sfrom, String. Direccion de origen del archivo
	 * @param sto, String. Direccion destino del archivo
	 * @exception Excepcion al copiar los archivos
	 */
	public static void Copy( String sfrom, String sto ) throws Exception
	{
		copy(new File(sfrom), new File(sto));
	}
	
	public void CopyImagenes( String sfrom, String sto, int iIdUnidadGobierno) throws Exception
	{
		this.iIdUnidadGobierno = iIdUnidadGobierno;
		this.bImagenes = true;
		try {
			copy(new File(sfrom), new File(sto));
		} finally {
			this.bImagenes = false;
		}
		
	}	
	
	public static void copy(File from, File to) throws Exception
	{
		if (from.equals(to))
			throw new Exception("" + from.getName() + " and " + to.getName() + " are the same file");
		if (from.isDirectory())
			copyDir(from, to);
		else
			copyFile(from, to);
	}

	public static void copyDir( File from, File to) throws Exception
	{
		// mkdirs creates the destination and any missing parents before the children are written.
		to.mkdirs();
		File[] files = from.listFiles();
		for (int i=0; i<files.length; i++)
		{
			if( bImagenes )
			{
				// In image mode, an entry starting with UnidadGobierno passes only when it is that
				// prefix followed by the current id. With id 5, UnidadGobierno5 is copied,
				// UnidadGobierno7 and UnidadGobierno50 are skipped, and names shorter than 14
				// characters are always copied.
				if( files[i].getName().length() >= 14 )
				{
					if( files[i].getName().substring(0,14).equals( "UnidadGobierno" ) )
					{
						if( !files[i].getName().equals( "UnidadGobierno" +  iIdUnidadGobierno )  )
						{
							continue;
						}
					}
				}
			}
			File tmpTo = new File(to, files[i].getName());
			copy(files[i], tmpTo);
		}
	}

	public static void copyFile( File from, File to ) throws Exception
	{
		if (from.equals(to))
			throw new Exception("" + from.getName() + " and " + to.getName() + " are the same file");

		String sName =  to.getName();

		if( bImagenes )
		{
			sName = sName.replace('\u00E1','a');
			sName = sName.replace('\u00E9','e'); 
			sName = sName.replace('\u00ED','i');
			sName = sName.replace('\u00F3','o');
			sName = sName.replace('\u00FA','u');
			sName = sName.replace('\u00F1','n');
			
			sName = sName.replace('\u00C1','A');
			sName = sName.replace('\u00C9','E'); 
			sName = sName.replace('\u00CD','I');
			sName = sName.replace('\u00D3','O');
			sName = sName.replace('\u00DA','U');
			sName = sName.replace('\u00D1','N');
			
			// Each replacement swaps one character for one, so the directory part is cut off by
			// the name's length: /dst/Año.png becomes /dst/Ano.png.
			sName = to.getPath().substring( 0 , to.getPath().length() - sName.length() ) + sName ;
			
			if( !to.getPath().equals( sName ) )
			{
				File oRename = new File( sName );
				// Any existing file at the accented path is moved to the new name, and the copy
				// then writes to that new path.
				to.renameTo( oRename );
				System.out.println("sName:" + sName);
				to = null; //Se destruye para crear el nuevo objeto.
				to = new File(sName);
			}
		}
		
		byte[] buf = new byte[4096];
		FileInputStream fis = new FileInputStream(from);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(to);
			int i = 0;
			// Writes only the bytes each read returned and stops at the end of the stream.
			do {
				i = fis.read(buf);
				if (i!=-1)
					fos.write(buf, 0,i);
			} while (i!=-1);
		} finally {
			try {
				fis.close();
			} finally {
				if (fos != null)
					fos.close();
			}
		}
	}

}
