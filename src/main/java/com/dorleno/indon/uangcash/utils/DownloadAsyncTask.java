/*
 * Downloads a file on a background thread while a horizontal ProgressDialog shows the percentage
 * done, then passes the saved file to the package installer. execute takes three strings: the URL,
 * the target directory and the file name. onPreExecute creates the dialog, and doInBackground
 * streams the response body and publishes the running byte count. onProgressUpdate turns that
 * count into a percentage of the Content-Length. onPostExecute closes the dialog and either
 * installs the file or shows an error toast. On Android 8.0 and later, installing needs the
 * unknown-sources permission, and without it the matching settings screen opens instead.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dorleno.indon.uangcash.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<String,Integer,Boolean> {
    /**
     * Running total of bytes read so far, published after each chunk.
     */
    int per=0;
    private ProgressDialog perDialog=null;
    private Context mContext;
    /**
     * Content-Length of the response. It is set before the first chunk is read and is the divisor
     * in onProgressUpdate.
     */
    private int mfielTotalSize;
    public String fullPath = null;
    /**
     * Passed to setCancelable on the dialog. It defaults to false, and then the back key cannot
     * close the dialog.
     */
    private boolean isfinsh = false;
    public DownloadAsyncTask(Context mContext) {
        this.mContext = mContext;
    }
    public DownloadAsyncTask(Context mContext, boolean isfinsh) {
        this.mContext = mContext;
        this.isfinsh = isfinsh;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // The directory and the name are joined with no separator, so the directory argument must
        // end with one: "/sdcard/dl/" and "app.apk" give "/sdcard/dl/app.apk". The file itself is
        // written with new File(dir, name), which adds its own separator.
        fullPath = strings[1]+strings[2];
        try {
            URL url = new URL(strings[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            // Any status other than 200, such as a redirect or a 404, returns false, and
            // onPostExecute then shows the error toast.
            if (connection.getResponseCode()== HttpURLConnection.HTTP_OK){
                perDialog.setMax(100);
                mfielTotalSize = connection.getContentLength();
                File file=new File(strings[1]);
                if(!file.exists()){
                    file.mkdirs();
                }
                File outputFile = new File(file,strings[2]);
                if (!outputFile.exists()){
                    outputFile.createNewFile();
                }
                // try-with-resources closes both streams even when a read or a write throws. The
                // IOException then reaches the outer catch, which returns false.
                try (InputStream is = connection.getInputStream();
                     FileOutputStream fos = new FileOutputStream(outputFile)) {

                    byte []buffer = new byte[1024];
                    int len;
                    // Reads up to 1024 bytes at a time until read returns -1 at the end of the
                    // stream.
                    while ((len = is.read(buffer))>0){
                        per =per+len;
                        publishProgress(per);
                        fos.write(buffer,0,len);
                    }
                }
                return true;
            }else {
                return false;
            }
        } catch (MalformedURLException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        perDialog.dismiss();
        if(aBoolean){
            installApkFile(fullPath);
        }else {
            Toast.makeText(mContext, R.string.Kesalahan, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        perDialog = new ProgressDialog(mContext);
        perDialog.setMessage("Mengunduh.........");
        perDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        perDialog.setCancelable(isfinsh);
        perDialog.setCanceledOnTouchOutside(false);
        perDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The multiply uses 100L so it happens in long arithmetic and cannot overflow int on files
        // larger than about 21 million bytes. For example, 512000 bytes of a 2048000-byte file
        // gives 51200000 / 2048000 = 25 percent.
        perDialog.setProgress((int) (values[0].intValue() * 100L / mfielTotalSize));
    }

    /**
     * 安装apk
     */
    public void installApkFile(String filePath) {
        // On API 26 and later, canRequestPackageInstalls decides between starting the installer
        // and opening the permission settings. Below 26 the installer is always started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = mContext.getPackageManager().canRequestPackageInstalls();
            if (b) {
                Intent intans = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //声明需要的临时权限
                    intans.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(mContext, "com.text.js.dtpnjn.fileprovider", new File(filePath));
                    intans.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    //执行的数据类型
                    intans.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                    // setFlags replaces all flags, so this path carries only
                    // FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a Context that is
                    // not an Activity.
                    intans.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intans);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startInstallPermissionSettingActivity();
                }
            }
        } else {
            Intent intance = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intance.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intance.setDataAndType(FileProvider.getUriForFile(mContext, "com.text.js.dtpnjn.fileprovider", new File(filePath)), "application/vnd.android.package-archive");
            } else {
                //执行的数据类型
                intance.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                intance.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intance);
        }
    }

    /**
     * Casts mContext to Activity, so the task must be built with an Activity for this branch, or
     * it throws ClassCastException. Request code 1 identifies the result in that activity's
     * onActivityResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        //注意这个是8.0新API
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

}
