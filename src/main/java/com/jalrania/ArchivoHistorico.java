/*
 * Appends text lines to a file. AbreArchivo joins the directory and the name, creates any missing
 * directories and the file, and opens a PrintWriter in append mode, which Escribe then uses.
 * Escribe before AbreArchivo throws because the writer is still null. CierraArchivo flushes and
 * closes the file.
 */
package com.jalrania;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class ArchivoHistorico {

	private FileOutputStream oFileOut;

	private PrintWriter oPrint;

	private String sFileName;

	private String sMessage;

	private String sPath;

	public ArchivoHistorico() {

		sPath = "";

		sFileName = "";

		sMessage = "";

	}

	public boolean AbreArchivo() throws IOException {

		if (!sPath.equals("") && !sFileName.equals("")) {

			return Archivo(sPath, sFileName);

		}

		return false;

	}

	public boolean AbreArchivo(String vPath, String vArchivo)
			throws IOException {

		return Archivo(vPath, vArchivo);

	}

	/**
	 * The directory and name passed in replace the stored ones, so AbreArchivo() reopens the same
	 * file later.
	 */
	private boolean Archivo(String vPath, String vFileName) throws IOException {

		sPath = vPath;

		sFileName = vFileName;

		// The path and name are joined with a slash, and missing parent directories are
		// created.
		File oArchivo = new File(vPath + "/" + vFileName);

		String dir = oArchivo.getParent();

		if (dir != null) {

			File f2 = new File(dir);

			f2.mkdirs();

		}

		if (!oArchivo.exists()) {

			oArchivo.createNewFile();

		}

		oArchivo = null;

		// The true flag appends to any existing content instead of truncating it. The writer uses
		// the platform default charset.
		oFileOut = new FileOutputStream(sPath + "/" + sFileName, true);

		oPrint = new PrintWriter(new OutputStreamWriter(oFileOut));

		return true;

	}

	/**
	 * Text is buffered until this call, so lines written before it may not be in the file yet.
	 */
	public void CierraArchivo() throws IOException {

		oPrint.close();

	}

	public boolean Escribe() throws IOException {

		if (!sMessage.equals("")) {

			return EscribeArchivo(sMessage);

		}

		return false;

	}

	/**
	 * An empty message writes nothing and returns false; a null message throws.
	 */
	public boolean Escribe(String vMessage) throws IOException {

		if (!vMessage.equals("")) {

			return EscribeArchivo(vMessage);

		}

		return false;

	}

	private boolean EscribeArchivo(String vMessage) throws IOException {

		oPrint.println(vMessage);

		return true;

	}

	public String GetArchivo() {

		return sFileName;

	}

	public String GetDirectorio() {

		return sPath;

	}

	public String GetMessage() {

		return sMessage;

	}

	public void SetArchivo(String sDATA) {

		sFileName = sDATA;

	}

	public void SetDirectorio(String sDATA) {

		sPath = sDATA;

	}

	public void SetMessage(String sDATA) {

		sMessage = sDATA;

	}

}
