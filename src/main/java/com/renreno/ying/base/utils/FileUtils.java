package com.renreno.ying.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an entire InputStream into memory and returns it as a String decoded with the platform
 * default charset. It returns null for a null stream or on an IOException. The stream is closed in
 * finally in every case, so callers give up ownership of it.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 通过文件输入流来读取文件内容
     */
    public static String readSimplelyFile(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream output = null;
        try {
            //ByteArrayOutputStream写在内存中的字节流，可以读取成字符串
            output = new ByteArrayOutputStream(1024 * 4);
            byte[] buf = new byte[1024];
            int len = -1;
            //InputStream.read()方法把字节读入缓冲区，并且返回读取的字节长度，如果已经读到流的末尾EOF，就会返回-1，表示读完了
            while ((len = inputStream.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
            //ByteArrayOutputStream.toString()把写在内存中的字节流读取成字符串返回
            return output.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            if (output != null)
                try {
                    output.close();
                } catch (IOException e) {
                }
        }
        // Reached only after an exception was caught, since a successful read returns from inside
        // the try. The finally block still runs before either return.
        return null;
    }
}
