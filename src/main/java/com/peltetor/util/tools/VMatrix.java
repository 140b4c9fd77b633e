package com.peltetor.util.tools;

import java.util.Vector;

/*_______ The vmatrix java class represents a matrix but, with a vector. __________*/

public class VMatrix {

  /**
   * Storage is column-wise. Slot 0 holds columnKey itself, and each later slot is a Vector with
   * one value per key, at that key's index in columnKey.
   */
  private Vector vmatrix;
  private Vector columnKey;
  private String tableDefTag;
  private String trDefTag;
  private String tdDefTag;
 
  private int    vmatrixSize;
  private int    numRows;

  private boolean inSize;
  private boolean isUniKey;

  public VMatrix(){ 
    vmatrix = new Vector();
    columnKey = new Vector();
    inSize = true;
	tableDefTag = "<table align='center' border='1' bgcolor='white' cellpadding='1' cellspacing='0'>";
	trDefTag = "<tr>";
	tdDefTag = "<td>";
	isUniKey = false;
  }

/*_______ RemoveAll: removes content of matrix ___ */

  public void RemoveAll(){
	try {
	  // The size is reset first and inSize last, so the next setVMatrixNumCols call allocates
	  // fresh slots.
	  setVMatrixNumCols(0);
	  columnKey.removeAllElements();
	  vmatrix.removeAllElements();
	  numRows=0;
	  vmatrixSize=0;
	  inSize = true;
	} catch (Throwable e) {
	}
  }

/*_______ getMatchKeyRow: it retrieves a row which is a vector from matrix _________*/

  // the search key is done by key string
  // however the return result contains name columns plus results
  // e.g. return Vector size probably will be always greather than 1

  public Vector getMatchKeyRow (String key){
    Vector Matchkeyrow = new Vector();
    Vector result;
    int key_index, current_row;

	try {
      // Returns the key followed by its value from each data slot, in slot order. An unknown key
      // gives an empty Vector, and a repeated key matches its first record.
      key_index = columnKey.indexOf(key);
      if (columnKey.contains(key)) {
	    for (current_row=0;current_row<=vmatrixSize-1;current_row++){
	  	  result = new Vector();
	  	  result = (Vector)vmatrix.elementAt(current_row);
	  	  Matchkeyrow.addElement(result.elementAt(key_index));
	    }
	  }
	} catch (Throwable e) {
	}
    return Matchkeyrow;
  }

  /**
   * Counts slots including key slot 0, so it is one more than the data values per record.
   */
  public int getNumCols(){ return (vmatrixSize); }
  public int getNumRows(){ return (numRows); }

/*_______ getVMatrixAll: return all content from matrix vector object ___________ */

  public Vector getVMatrixAll(){ return vmatrix; }

/*_______ getVMatrixHTML: brings the resulting matrix as html table __________ */

  public String getVMatrixHTML(){
	Vector result; 
	int current_buffer, current_buffer2;
	String cm="";
	cm+=tableDefTag;
	// Each key becomes one HTML row whose first cell is the key, so the table shows records even
	// though storage is by column.
	for ( current_buffer2=0;current_buffer2<=columnKey.size()-1;current_buffer2++) {
	  cm+=trDefTag;
	  for (current_buffer=0;current_buffer<=vmatrixSize-1;current_buffer++){
		result = (Vector)vmatrix.elementAt(current_buffer);
		cm+=tdDefTag+result.elementAt(current_buffer2)+"</td>";
	  }
	  cm+="</tr>";
	}
 	cm+="</table>";
  	return (cm);
  }

/*_______ setRemoveKeyRow: its purpose is to delete an entire row. A row is equal to key search_________*/

  public void setRemoveKeyRow (String key){
    Vector result;
    int key_index, current_row, current_buffer=0;
	try {
      // Only the first entry with this key is removed, together with the value at the same index
      // in every data slot.
      key_index = columnKey.indexOf(key);
      if(key_index>=0) {
		columnKey.removeElementAt(key_index);
		numRows = columnKey.size();
		vmatrix.setElementAt(columnKey, current_buffer);
		for (current_row=1;current_row<=vmatrixSize-1;current_row++){
		  result = new Vector();
		  result = (Vector)vmatrix.elementAt(current_row);
		  result.removeElementAt(key_index);
		  vmatrix.setElementAt(result,current_row);
		}
	  }
	} catch (Throwable e) {
	}
  }

   /**
    * Toggles the mode and returns the new value. When true, setVMatrixRow appends a repeated key
    * as a new record instead of overwriting.
    */
   public boolean setSwitchTypeKey(){
	if (!this.isUniKey) 
	  isUniKey=true;
	else
	  isUniKey=false;
	return isUniKey; 
  }

/*__setTDTag and other two sets are the personalization definition tags ___ */

  public void setTDTag(String strTDTag){ tdDefTag = strTDTag; }
  public void setTRTag(String strTRTag){ trDefTag = strTRTag; }
  public void setTableTag(String strTableTag){ tableDefTag = strTableTag; }

/*_______ setVMatrixNumCols: this method is used for initialize dynamic array _______*/

/*_______ important notice: setVMatrixNumCols must be the first assigned for correct initialization _*/

  public final void  setVMatrixNumCols(int vmatrixsize_param){
    int current_col;

    // Must run before setVMatrixRow with a size of at least 1, since rows write slot 0. Slots are
    // allocated only once until RemoveAll resets inSize.
    vmatrixSize=vmatrixsize_param;
    if (this.inSize) {
      this.inSize=false;
      for (current_col=0;current_col<=vmatrixSize-1;current_col++)
	vmatrix.addElement(new Vector());
    }

  }

/*_______ setVMatrixRow: its method inserts a row into matrix vector. A row is misunderstand as a vector ___ */

  public void setVMatrixRow (String row[]) {
    Vector result;
    int key_index, current_row, current_buffer=0;
	try {
      // process column key control
      key_index = columnKey.indexOf(row[0]);
      if (!columnKey.contains(row[0])) {
	    // add mode means the there's no regs on matrix
	    // then matrix is inserted
		columnKey.addElement(row[0]);
		numRows = columnKey.size();
		vmatrix.setElementAt(columnKey, current_buffer);
		for (current_row=1;current_row<=vmatrixSize-1;current_row++){
		  result = new Vector();
		  result = (Vector)vmatrix.elementAt(current_row);
		  result.addElement((current_row>=row.length || row[current_row]==null) ? new String("") : row[current_row]);
		  vmatrix.setElementAt(result,current_row);
		}
	  } else if (!isUniKey) {
        // set mode means that the register will be actualized or modified
	    // then only modifies registers
		for (current_row=1;current_row<=vmatrixSize-1;current_row++){
		  result = new Vector();
		  result = (Vector)vmatrix.elementAt(current_row);
		  result.setElementAt(((current_row>=row.length || row[current_row]==null) ? new String("") : row[current_row]),key_index);
		  vmatrix.setElementAt(result,current_row);
		}
	  } else {
       // set mode means that the register will be replicated for all columns, making a key
	   // unique for all columns
	       columnKey.addElement(row[0]);
		   // With duplicate keys, lookups by key still find only the first record.
		   numRows = columnKey.size();
		   vmatrix.setElementAt(columnKey, current_buffer);
		   for (current_row=1;current_row<=vmatrixSize-1;current_row++){
		 	  result = new Vector();
		  	  result = (Vector)vmatrix.elementAt(current_row);
		  	  result.addElement((current_row>=row.length || row[current_row]==null) ? new String("") : row[current_row]);
		  	  vmatrix.setElementAt(result,current_row);
		   }

	  }

	} catch (Throwable e) {
	}
  }

}
