/*
 * Byte-level file helpers: read a whole file into a byte array, write a byte array or an input
 * stream's content to a file, and close streams. Each method prints and swallows IOExceptions
 * instead of throwing. Each one also does its cleanup through closeStream, which skips null
 * entries.
 */
package velreno.com.mylibrary.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * des 关于输入输出流的操作
 */

public class IOUtils {

    /**
     * 从file 对象中读取数据
     *
     * @param file 文件
     * @return 字节数组
     */
    public static byte[] readFromFile(File file) {
        // Stays null when the file is absent or reading fails, so callers must test for null, not
        // for an empty array.
        byte[] data = null;
        if (file.exists()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Copies in 1024-byte chunks; only the len bytes actually read are appended, since
                // the last read may fill the buffer only partly.
                byte[] buf = new byte[1024];
                int len = -1;
                while ((len = fis.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.flush();
                data = baos.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // fis may still be null if opening failed; closeStream skips it.
                closeStream(baos, fis);
            }
        }
        return data;
    }

    /**
     * 从file 对象中写入数据
     * @param file 文件
     * @param datas 数据
     */
    public static void writeFromBytes(byte[] datas, File file) {
        // Null or empty data returns before opening the file, so an existing file keeps its
        // content.
        if (datas == null || datas.length <= 0) {
            return;
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            // The single-argument constructor truncates, so earlier content is replaced, not
            // appended to.
            fos = new FileOutputStream(file);
            fos.write(datas);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(fos);
        }
    }

    /**
     * 从输入流中读取写入文件对象
     * @param is 输入流
     * @param file 文件
     */
    public static void writeInToFile(InputStream is, File file) {
        if (is == null) {
            return;
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the caller's input stream, so it cannot be reused after this call.
            closeStream(fos, is);
        }

    }

    /**
     * 关闭流
     * @param closeables
     */
    public static void closeStream(Closeable... closeables) {
        // Each stream gets its own try, so one failing close does not stop the rest.
        int len = closeables.length;
        for (int i = 0; i < len; ++i) {
            if (closeables[i] != null) {
                try {
                    closeables[i].close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
