/*
 * Wrappers over Handler sends and removals that accept a null handler: with null, each send
 * returns false and removeMessages does nothing. sendMessage is sendMessageWithDelay with a zero
 * delay.
 */
package com.LorraLix.common.library.utils;

import android.os.Handler;
import android.os.Message;

public class HandlerUtils
{
  public static void removeMessages (Handler handler, int what)
  {
    if (handler != null)
    {
      handler.removeMessages (what);
    }
  }

  public static boolean sendMessage (Handler handler, int what, int arg1, int arg2, Object obj)
  {
    return HandlerUtils.sendMessageWithDelay (handler, what, arg1, arg2, obj, 0);
  }

  public static boolean sendMessageWithDelay (Handler handler, int what, int arg1, int arg2, Object obj, long delayMillis)
  {
    if (handler == null)
    {
      return false;
    }

    // Taken from the global Message pool instead of being allocated.
    Message msg = Message.obtain ();

    msg.what = what;
    msg.arg1 = arg1;
    msg.arg2 = arg2;

    msg.obj = obj;

    // A zero or negative delay posts the message at once instead of scheduling it.
    if (delayMillis <= 0)
    {
      return handler.sendMessage (msg);
    }

    return handler.sendMessageDelayed (msg, delayMillis);
  }

  public static boolean sendEmptyMessageDelayed (Handler handler, int what, long delayMillis)
  {
    if (handler == null)
    {
      return false;
    }

    // Returns the handler's own result, which is false when its looper is quitting.
    return handler.sendEmptyMessageDelayed (what, delayMillis);
  }

  public static boolean sendEmptyMessage (Handler handler, int what)
  {
    if (handler == null)
    {
      return false;
    }

    return handler.sendEmptyMessage (what);
  }
}
