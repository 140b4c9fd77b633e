/*
 * Four static helpers each return a copy of a string in which every non-overlapping occurrence of
 * one substring is replaced by another. Each scans left to right with String.indexOf and resumes
 * just past each match. They differ in how they build the result and in how they treat empty or
 * null input: sustituyePatron returns null instead of failing, and oldReplace throws for an empty
 * search text.
 */
package com.jalrania;

public class ReemplazarText {

    public ReemplazarText() {
    }
    
	public static String ReemplazarTexto(String source, String sold, String snew) {
		int sL = source.length(), sO = sold.length(), sN = snew.length();            
		int loc1;
		int loc2;
		int size = 0;
		char tmp2[];
		char tmp1[] = snew.toCharArray();
		char tmp0[] = source.toCharArray();
		// Tamano maximo del resultado: cada ocurrencia posible reemplazada por el texto nuevo
		tmp2 = new char[(int) Math.max(sL, Math.ceil((double) sL / sO) * sN)];

		// Each pass copies the text up to the match, then snew, and resumes at loc2 + sO. A match
		// ending at the last character leaves loc1 == sL, so the loop ends without a tail copy.
		for(loc1 = 0; loc1 < sL; loc1 = loc2 + sO) {
			loc2 = source.indexOf(sold, loc1);
			if(loc2 < 0) {
				System.arraycopy(tmp0, loc1, tmp2, size, sL - loc1);
				size += sL - loc1;
				break;
			}

			int temp = loc2 - loc1;
			System.arraycopy(tmp0, loc1, tmp2, size, temp);
			size += temp;
			System.arraycopy(tmp1, 0, tmp2, size, sN);
			size += sN;
		}

		return new String(tmp2, 0, size);
	}

    public static String ReemplazarTxt(String text, String oldPattern, String newPattern){
		int prevPos = 0,pos,count = 0;
		int oldLen = oldPattern.length();
		int newLen = newPattern.length();        
        
        if (oldLen==newLen){
            // With equal lengths each replacement keeps every later position unchanged, so match
            // indexes found in text are also valid in buf.
            StringBuffer buf = new StringBuffer(text);
            while((pos = text.indexOf(oldPattern, prevPos)) > -1) {
                buf.replace(pos,pos + newLen, newPattern);
                prevPos = pos + oldLen;
            }
            return buf.toString();            
        }else{
            // This is only a capacity estimate; the StringBuffer grows past it if needed.
            int bufSize = Math.max(text.length(), text.length() * newLen/oldLen);
            StringBuffer buf = new StringBuffer(bufSize);
            while((pos = text.indexOf(oldPattern, prevPos)) > -1) {
                buf.append(text.substring(prevPos, pos));
                buf.append(newPattern);
                prevPos = pos + oldLen;
            }//while
            buf.append(text.substring(prevPos));
            return buf.toString();
        }
	}

    public static String sustituyePatron(String sPatronValido,String sOld,String sNew) {
        String sValido = null;
        int isOld = 0, iPos = 0;
		int sL = sOld != null ? sOld.length() : 0;

        StringBuffer buf = new StringBuffer();

		// Null is returned when the text or sOld is null or empty, or when sNew is null; an empty
		// sNew deletes every match.
		if( sPatronValido != null && !sPatronValido.equals("") && sOld != null && !sOld.equals("")
			&& sNew != null  ) {
            iPos = sPatronValido.indexOf(sOld, isOld);
            while(iPos >= 0) {
                // Aquí se comienzan con el append.
                buf.append(sPatronValido.substring(isOld, iPos));
                buf.append(sNew);
                isOld = iPos + sL;
                iPos = sPatronValido.indexOf(sOld, isOld);
            }//while
            buf.append(sPatronValido.substring(isOld));
            sValido = buf.toString();
            buf = null;
        }
        return sValido;
	}

	public static String oldReplace(String source, String oldString, String newString) {
		if (oldString.equals("")) {
			throw new IllegalArgumentException("Old pattern must have content.");
		}
		StringBuffer output = new StringBuffer();
		int lengthOfOld = oldString.length();
		int posStart = 0; // Where pattern match searches.
		int pos; // Position where pattern was found.
		while ((pos = source.indexOf(oldString, posStart)) >= 0) {
			output.append(source.substring(posStart, pos));
			output.append(newString);
			posStart = pos + lengthOfOld;
		}
		output.append(source.substring(posStart));
		return output.toString();
	}

}
