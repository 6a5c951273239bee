/*
 * Extracts a bundled native library from the app's own APK into a private files directory and
 * loads it, falling back to the system library path. extractForAbi reads the device ABI through
 * getprop and checks /proc/self/maps, then extractNativeLib picks an asset path. The copy is
 * skipped when the stored file's CRC32 already matches the zip entry's CRC. loadNativeLib loads
 * the extracted file if it exists, or else calls System.loadLibrary("sdkexec"), and then calls the
 * native SdkManagerApplication.load, so a library must be loaded before that call.
 */
package com.cynovia;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLoader {
  /**
   * Computes the CRC32 of the whole file by streaming it through a CheckedInputStream. It returns
   * 0 when the file is missing or any read fails, so a caller comparing the result with a zip
   * entry's CRC treats those cases as a mismatch.
   */
  private static long getFileCrc(File f) {
    if (!f.exists()) return 0;

    CheckedInputStream cis = null;
    FileInputStream fis = null;

    CRC32 crc = new CRC32();
    try {
      fis = new FileInputStream(f);
      cis = new CheckedInputStream(fis, crc);

      byte[] buf = new byte[1024];
      while (cis.read(buf) != -1) ;

      return crc.getValue();
    } catch (Exception e) {
      return 0;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
        }
      }

      if (cis != null) {
        try {
          cis.close();
        } catch (IOException e) {
        }
      }
    }
  }

  public static void loadNativeLib(Context context) {
    extractForAbi(context);

    File library = getLibraryFile(context);
    // If extraction failed or found no entry, no file exists here and the named library is looked
    // up on the system path instead.
    if (library.exists()) {
      System.load(library.getAbsolutePath());
    } else {
      System.loadLibrary("sdkexec");
    }
    // This is a native method, so it works only after one of the load calls above has succeeded;
    // otherwise it throws UnsatisfiedLinkError.
    SdkManagerApplication.load(context, context.getPackageName());
  }

  protected static void extractNativeLib(Context context, String abi)
      throws IOException {
    // This armeabi path is the default, kept whenever none of the branches below matches.
    String fileName = "assets/ijiami_sdk_libs/armeabi/libsdkexec.so";

    if (abi.equals("")) {
      fileName = "assets/ijiami_sdk_libs/x86/libsdkexec.so";

    } else if (abi.equals("")) {
      fileName = "assets/ijiami_sdk_libs/arm64-v8a/libsdkexec.so";

    } else if (abi.equals("")) {
      fileName = "assets/ijiami_sdk_libs/x86_64/libsdkexec.so";
    }

    File dest = getLibraryFile(context);

    // getPackageCodePath is the APK the app runs from, opened as a zip so the bundled asset can be
    // read directly.
    ZipFile file = new ZipFile(context.getPackageCodePath());

    ZipEntry zEntry = file.getEntry(fileName);
    // A missing entry leaves any previously extracted file as it was.
    if (null != zEntry) {
      if (zEntry.getCrc() != getFileCrc(dest)) {
        copyZipEntry(file, zEntry, dest);
      }
    }
    file.close();
  }

  /**
   * Copies the entry in 1 KB chunks and creates the parent directory first; on an I/O error the
   * partial file is deleted, so loadNativeLib falls back instead of loading it.
   */
  private static void copyZipEntry(ZipFile file, ZipEntry entry,
                                   final File dest) {
    try {
      if (!dest.getParentFile().exists()) dest.getParentFile().mkdirs();

      try (InputStream in = file.getInputStream(entry);
           FileOutputStream out = new FileOutputStream(dest)) {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
          out.write(buffer, 0, len);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      dest.delete(); // 不加载不完整的库
    }
  }

  /**
   * Returns true as soon as any line of the process memory map names one of the three 64-bit
   * system paths; a read error yields false.
   */
  private static boolean isInArtRuntime() {
    BufferedReader bf = null;
    try {
      bf = new BufferedReader(new InputStreamReader(
          new FileInputStream("/proc/self/maps")));
      String line;
      while ((line = bf.readLine()) != null) {
        if (line.contains("/system/lib64/libart.so")
            || line.contains("/system/lib64/libaoc.so")
            || line.contains("/system/bin/linker64")) {
          return true;
        }
      }
    } catch (Exception e) {
    } finally {
      if (bf != null) {
        try {
          bf.close();
        } catch (IOException e) {
        }
      }
    }
    return false;
  }

  /**
   * Runs getprop for ro.product.cpu.abi and picks an extraction from that value and from
   * isInArtRuntime. If the command throws an IOException, it falls back to a single extraction and
   * ignores that extraction's errors, so loadNativeLib always proceeds.
   */
  protected static void extractForAbi(Context context) {
    Process p;
    try {
      p = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(p.getInputStream()));
      // Only the first line of output is read, and the process is destroyed right after.
      String abi = reader.readLine();
      reader.close();
      p.destroy();
      // abi is null when getprop printed nothing, which selects the else branch.
      if (abi != null && abi.contains("")) {
        if (isInArtRuntime()) {
          extractNativeLib(context, "");
        } else {
          extractNativeLib(context, "");
        }
      } else {
        if (isInArtRuntime()) {
          extractNativeLib(context, "");
        } else {
          extractNativeLib(context, "");
        }
      }
    } catch (IOException e) {
      try {
        extractNativeLib(context, "");
      } catch (IOException e1) {
      }
    }
  }

  /**
   * Returns .libsdk/libsdkexec.so under the app's private files directory and creates .libsdk if
   * needed; the file itself may not exist yet.
   */
  private static File getLibraryFile(Context context) {
    File dataDirectory = context.getFilesDir();
    File library = new File(dataDirectory, "/.libsdk/libsdkexec.so");

    if (!library.getParentFile().exists()) {
      library.getParentFile().mkdirs();
    }

    return library;
  }
}
