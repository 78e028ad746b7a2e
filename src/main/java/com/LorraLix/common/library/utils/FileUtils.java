package com.LorraLix.common.library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils
{
  /**
   * Writes the text as UTF-8, replacing the file. Returns false when either is null or the write fails.
   */
  public static boolean writeToFile (File file, String content)
  {
    if (file == null || content == null)
    {
      return false;
    }

    try (OutputStream stream = new FileOutputStream (file))
    {
      stream.write (content.getBytes ("UTF-8"));
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
