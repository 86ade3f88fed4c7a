package com.renreno.ying.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images by URL and caches them in the app cache directory. getBitmap decodes the cached
 * file when it has bytes. Otherwise it returns the default image and calls useNetWorkImage, which
 * downloads on a new thread. The download decodes the body through getCompressBitmap, writes the
 * bytes to disk through cacheImage, and reports through callBack on the main thread. The singleton
 * keeps the Context from the last getBitmap call, and getDefaultImg and cacheImage read it, so
 * getBitmap must run before either of them.
 */
public class ImgHttpUtils {

    /**
     * Bound to the main looper, so results posted from the download thread reach the Request on
     * the UI thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ImgHttpUtils instance;
    private static final String TAG = "YingOS-ImgHttpUtils";
    /**
     * Set only by getBitmap and null until then. Later calls overwrite it.
     */
    private Context context;
    /**
     * Shared across calls and holds the last default image that getBitmap fell back to.
     */
    Bitmap bitmap = null;

    public interface Request {
        void onSuccess(Bitmap bitmap);

        void onFail(int code, String state);
    }

    public static ImgHttpUtils getInstance() {
        if (instance == null) {
            instance = new ImgHttpUtils();
        }
        return instance;
    }


    /**
     * Splits on "/" and concatenates the pieces, which removes every slash. For example
     * "a/b/c.png" becomes "abc.png". Paths that differ only in slashes therefore share one cache
     * file name.
     */
    public static String getURLPath(String url) {
        StringBuilder builder = new StringBuilder();
        String[] strs = url.split("\\/");
        for (String temp : strs) {
            builder.append(temp);
        }
        Log.e("MyImageView", "文件名：" + builder.toString());
        return builder.toString();
    }


    //获取图片
    public Bitmap getBitmap(Context context, String s) {

        this.context = context;

        // File.length() is 0 for a missing file, so this one check covers both a missing and an
        // empty cache entry.
        File file = new File(context.getCacheDir(), getURLPath(s));
        if (file.length() > 0) {
            Log.d(TAG, "getBitmap: 使用本地图片");
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // A cached file that BitmapFactory can't decode makes this return null, not the
                // default image.
                return getCompressBitmap(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = getDefaultImg();
            }
        } else {
            // The download ends later, so this call gives the default image and the next call
            // after it reads the cached file.
            bitmap = getDefaultImg();
            useNetWorkImage(s, new Request() {
                @Override
                public void onSuccess(Bitmap b) {
                    Log.d(TAG, "onSuccess: ");
                }

                @Override
                public void onFail(int code, String state) {
                    Log.d(TAG, "onFail: ");
                }
            });
        }
        return bitmap;
    }

    //设置默认图片
    public Bitmap getDefaultImg() {
        // Uses the Context stored by getBitmap to decode the drawable named yingos_ic_default.
        return BitmapFactory.decodeResource(context.getResources(),
                ResourceUtils.getDrawableId(context, "yingos_ic_default"));
    }

    public void useNetWorkImage(final String imagePath, final ImgHttpUtils.Request request) {
        Log.d(TAG, "useNetWorkImage: ");

        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imagePath);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // The 8000 ms limit applies to connecting only. No read timeout is set here.
                    connection.setConnectTimeout(8000);
                    // Any status other than 200, including other 2xx codes, reports failure code
                    // -1.
                    if (connection.getResponseCode() == 200) {
                        //如果访问成功
                        InputStream in = connection.getInputStream();
                        //先用ByteArrayOutputStream缓存一下
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // A broken body throws into the failure below, and nothing is cached.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) > -1) {
                            bos.write(buffer, 0, len);
                        }
                        bos.flush();
                        // The bytes are wrapped twice because decoding consumes its stream. One
                        // copy feeds decoding and the other feeds the disk cache.
                        ByteArrayInputStream bisToGetBitmap = new ByteArrayInputStream(bos.toByteArray());
                        ByteArrayInputStream bisToCacheBitmap = new ByteArrayInputStream(bos.toByteArray());

                        //两个输入流，一个把图片加载到内存上，一个把图片保存到本地磁盘

                        Bitmap bitmap = getCompressBitmap(bisToGetBitmap);
                        in.close();
                        // BitmapFactory returns null for data it can't decode. Throwing here
                        // routes that case into the same catch as network errors, so callBack gets
                        // -1.
                        if (bitmap == null) {
                            throw new IOException("not an image: " + imagePath);
                        }
                        // Caching happens only after a successful decode, so a later getBitmap can
                        // read the file back with the same name built by getURLPath.
                        cacheImage(bisToCacheBitmap, imagePath);
                        callBack(request, 0, bitmap);
                    } else {
                        callBack(request, -1, null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack(request, -1, null);
                }
            }

        }.start();

    }


    /**
     * Maps code 0 to onSuccess. Every other code calls onFail with the fixed state "SERVER_ERROR",
     * whatever the actual cause was.
     */
    private void callBack(final ImgHttpUtils.Request request, final int code, final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    request.onSuccess(bitmap);
                } else {
                    request.onFail(code, "SERVER_ERROR");
                }
            }
        });

    }


    //缓存图片
    public void cacheImage(InputStream in, String imagePath) {
        // Builds the same file name getBitmap looks for. It needs context to have been set by an
        // earlier getBitmap call.
        File bitmapFile =
                new File(context.getCacheDir(), getURLPath(imagePath));
        // An existing file of the same name is overwritten. A write error is logged and swallowed,
        // so the caller still reports success.
        try (FileOutputStream fos = new FileOutputStream(bitmapFile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            Log.e("MyImageView", "缓存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MyImageView", "缓存失败");
        }
    }

    /**
     * Buffers the whole stream, then decodes twice from separate copies of the bytes. The first
     * pass, with inJustDecodeBounds, only fills options with the image size and returns null. The
     * second pass, with inSampleSize 1, decodes at full resolution with no downscaling.
     */
    public Bitmap getCompressBitmap(InputStream bis) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) > -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            // After a read error, whatever bytes were read so far are still decoded, which may
            // give null or a partial image.
            e.printStackTrace();
        }
        ByteArrayInputStream bisToGetBounds = new ByteArrayInputStream(bos.toByteArray());
        ByteArrayInputStream bisToGetBitmap = new ByteArrayInputStream(bos.toByteArray());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(bisToGetBounds, null, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(bisToGetBitmap, null, options);
        return bitmap;
    }

}
