package com.lanvadex.windows.dialogs;

import com.lanvadex.utils.StaticLocations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class BrowseDialog {
  static {
    URL DLLURL = null;
    String dllname = "";
    // Uses the 64-bit DLL whenever os.arch contains "64".
    if (System.getProperty("os.arch").indexOf("64") != -1){
    	dllname = "BrowseDialog64";
	}else{
		dllname = "BrowseDialog";
	}
    try {
      // Extract the dll to the user temp dir
      DLLURL =
          Class.forName("com.lanvadex.windows.dialogs.BrowseDialog").
          getClassLoader().getResource("com/lanvadex/windows/dialogs/"+dllname+".dll");

      // The cfinstall.tempdir property overrides the location. A null TempDirectory makes
      // createTempFile use the default temp directory.
      String TmpDir = System.getProperty("cfinstall.tempdir");
      File TmpFile;
      if (TmpDir == null) {
    	TmpFile = StaticLocations.TempDirectory;  
      } else {
    	TmpFile = new File(TmpDir);	  
      }
      File temporaryDll = File.createTempFile(dllname, ".dll", TmpFile);
     
      // Open the temporary file for writing the dll goop
      if (temporaryDll != null) {
        FileOutputStream outputStream = new FileOutputStream(temporaryDll);
        InputStream dllStream = DLLURL.openStream();
        byte[] array = new byte[8192];
        // Copies in 8 KB chunks until read returns -1.
        for (int i = dllStream.read(array); i != -1; i = dllStream.read(array)) {
          outputStream.write(array, 0, i);
        }

        // Close the stream and force the data to flush to the disk
        outputStream.close();
        dllStream.close();

        // Tell the JVM to delete the file when the JVM exits
        temporaryDll.deleteOnExit();

        // load it
        System.load(temporaryDll.getPath());
      }
    }
    catch (Throwable t) {
      // We're screwed here, but the next failure will bubble up
    }
  }

  public BrowseDialog() {
  }

  /**
   * Works only if the DLL loaded; otherwise calling it throws UnsatisfiedLinkError.
   */
  public native static String BrowseForFolder(String title, String desc, String initialpath, String options);

}
