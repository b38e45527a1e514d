/*
 * Static helpers for local files on Android. They turn a Uri into a path, create directories,
 * write a Bitmap as PNG, store and read the face string in the app-private file face_str.txt,
 * choose a storage root, open the system APK installer and format byte counts. I/O failures are
 * printed and swallowed, so callers only see null, an empty result or no file.
 */
package com.norlario.qd.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileUtil {

    /**
     * A null scheme or the file scheme gives the Uri's path directly. The content scheme gives the
     * DATA column of the first row of a ContentResolver query. Any other scheme, an empty cursor
     * or an absent column returns null.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the DATA column.
                    // In that case data stays null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 检查并建立文件夹
     */
    public static String checkDirPath(String dirPath) {
        // A null or empty path returns "" and touches no file.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);
        // The result of mkdirs is ignored, so the path is returned even if the directory could not
        // be created.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 将bitmap输出为文件
     *
     * @param path   保存路径
     * @param bitmap 需要保存的bitmap图片
     */
    public static void saveImage(String path, Bitmap bitmap) {
        // Kept outside the try so the finally block can flush and close a stream that was opened.
        // If the FileOutputStream constructor fails, bos stays null and nothing is closed.
        BufferedOutputStream bos = null;
        try {
            //输出流
            bos = new BufferedOutputStream(new FileOutputStream(path));
            //压缩成png写入流中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the other helpers this is an instance method, so it needs a FileUtil object. A null
     * path makes the File constructor throw, which is caught and reported as false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;

    }

    /**
     * 将人脸图片转换成的字符串保存到本地文件
     *
     * @param value 需要报出的字符串
     */
    public static void savaFaceStr(String value) {
        // An empty or null value returns early and leaves any existing face_str.txt unchanged.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        FileOutputStream fos = null;
        //应用私有目录
        File rootFile = Utils.getApp().getFilesDir();
        try {
            File desFile = new File(rootFile.getCanonicalPath() + "/face_str.txt");
            // FileOutputStream opened without append truncates the file, so each save replaces the
            // previous string.
            fos = new FileOutputStream(desFile);
            // getBytes uses the platform default charset. readFaceStr decodes with the same
            // default through InputStreamReader.
            fos.write(value.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 读取人脸匹配中保存的人脸信息的字符串* */
    public static String readFaceStr() {

        //应用私有目录
        File rootFile = Utils.getApp().getFilesDir();
        FileInputStream fis = null;
        BufferedReader reader = null;
        StringBuffer sbBuffer = null;
        try {
            File desFile = new File(rootFile.getCanonicalPath() + "/face_str.txt");
            // A missing file returns null. reader is still null at this point, so the finally
            // block closes nothing.
            if (!desFile.exists()) {
                return null;
            }
            fis = new FileInputStream(desFile);
            reader = new BufferedReader(new InputStreamReader(fis));
            sbBuffer = new StringBuffer();
            String str;
            while ((str = reader.readLine()) != null) {
                sbBuffer.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the FileInputStream
            // beneath it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // sbBuffer is null only if an error happens before it is created. An IOException while
        // reading returns whatever lines were already appended.
        if (sbBuffer != null) {
            return sbBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * 获取文件的存储路径
     *
     * @param context 上下文
     * @return 当前应用的存储路径
     */
    public static String getRootDirPath(Context context) {
        // When external storage is mounted, the first app-specific external files directory is
        // used. Otherwise the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath();
        }
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    /**
     * 提示用户安装apk
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may not be an Activity, and starting an Activity from
        // a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From Android N on, the file is shared through a FileProvider content Uri with read
        // permission granted to the installer. The authority string must match a provider declared
        // for the app. Older versions pass a file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "com.bsit.coband.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 转换文件大小
     */
    public static String getFormatSize(double fileSize) {
        // The size is divided by 1024 for each unit step and rounded half-up to two decimals. For
        // example, 500 bytes gives "0K", 1536 bytes gives 1.5 and "1.50KB", and 2621440 bytes
        // gives 2560 KB, then 2.5 and "2.50MB".
        double rateFileSize = fileSize / 1024;
        double rateSize = 1024;
        if (rateFileSize < 1) {
            return "0K";
        }
        if (rateFileSize / rateSize < 1) {
            // Going through Double.toString makes BigDecimal round the decimal form of the double.
            return new BigDecimal(Double.toString(rateFileSize)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
                    + "KB";
        }//四舍五入,保留2位小数
        rateFileSize = rateFileSize / rateSize;
        if (rateFileSize / rateSize < 1) {
            return new BigDecimal(Double.toString(rateFileSize)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
                    + "MB";//四舍五入,保留2位小数
        }
        rateFileSize = rateFileSize / rateSize;
        if (rateFileSize / rateSize < 1) {
            return new BigDecimal(Double.toString(rateFileSize)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
                    + "GB";//四舍五入,保留2位小数
        }
        // Any size of 1024 GB or more is shown in TB, since there is no larger unit.
        rateFileSize = rateFileSize / rateSize;
        return new BigDecimal(rateFileSize)
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
                + "TB";//四舍五入,保留2位小数
    }
}
