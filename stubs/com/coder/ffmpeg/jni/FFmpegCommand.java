// Stand-in for FFmpegCommand (a native media engine): nothing runs here, so there is nothing to cancel.
package com.coder.ffmpeg.jni;

public class FFmpegCommand {
    public static void cancel() { }
}
