/*
 * Copies all bytes from one stream to another in 1024-byte chunks, leaving both streams open for
 * the caller.
 */
package com.renvazo.user.runfaster.listener;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public Utils() {

    }
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                // A count of -1 means end of input; any exception silently ends the copy, possibly
                // part way.
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ignored)
        {
        }
    }
}
