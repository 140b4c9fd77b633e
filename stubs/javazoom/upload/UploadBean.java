/*
 * Stand-in for the upload bean of the javazoom upload library, which no package registry serves.
 * Only the member that this project calls: setFolderstore, which creates the folder where the
 * uploaded files are stored.
 */
package javazoom.upload;

import java.io.File;

public class UploadBean {

    private String folderstore;

    public void setFolderstore(String folderstore) {
        new File(folderstore).mkdirs();
        this.folderstore = folderstore;
    }
}
