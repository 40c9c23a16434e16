/*
 * Installs itself as the process-wide handler for uncaught exceptions and writes each crash to a
 * timestamped text file on external storage before passing the exception on. init must run first:
 * it saves the previous default handler, registers this single instance and keeps the application
 * context that writeDeviceInfo needs. On a crash, uncaughtException writes the report, calls the
 * empty afterDump hook, prints the trace, then hands off to the saved handler or kills the process
 * itself.
 */
package com.ixrara.rc.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 文件所在目录
    private static final String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/Crash/log/";
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static CrashHandler instance = new CrashHandler(); // CrashHandler实例
    /**
     * Null when no default handler existed at init time; uncaughtException then ends the process
     * with killProcess.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;//系统的defaultUncaughtException

    private Context appContext;

    /*
     * 单例
     */
    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /*
     * 初始化方法
     */
    public void init(Context context) {
        // 获取系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 获取Context，方便内部使用
        this.appContext = context.getApplicationContext();
    }

    /**
     *  UncaughtException 处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            dumpException(ex);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The report is written before the hand-off below, so the file exists even though the
        // crash then takes its usual course.
        afterDump();
        ex.printStackTrace();
        // 如果系统提供了默认的异常处理器，则交给系统去结束程序，否则就由自己结束自己
        if (defaultHandler != null) {
            // Delegating keeps the platform's normal crash handling for the thread.
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }


    }
    /**
     * 记录错误日志
     */
    private void dumpException(Throwable ex) throws IOException{

        // Without mounted external storage no file is written, and the crash still goes on to the
        // default handler.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
            return;
        }

        File dir = new File(logDirectory);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // One formatted time both heads the report and names the file; a time written as HH:mm:ss
        // appears in the file name as HH-mm-ss.
        long timestamp = System.currentTimeMillis();
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(timestamp));

        // 获取文件名称 (external storage allows no colon in a file name)
        final File file = new File(logDirectory +  "crash" + time.replace(':', '-') + ".txt");



        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
                    file)));

            pw.println(time);

            writeDeviceInfo(pw);

            pw.println();

            // Any failure in this block, including NameNotFoundException from writeDeviceInfo, is
            // caught below and only logged, so the report may be cut short but the crash still
            // proceeds.
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "dump crash info failed");
        }


    }
    /**
     * 处理完异常日志后的操作
     */
    private void afterDump(){

    }
    /**
     * Writes one labelled line each for app version name_code, OS release_SDK level, manufacturer,
     * model and CPU ABIs; appContext must have been set by init.
     */
    private void writeDeviceInfo(PrintWriter pw)
            throws PackageManager.NameNotFoundException {

        PackageManager pm = appContext.getPackageManager();

        // 得到应用的信息
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(),
                PackageManager.GET_ACTIVITIES);

        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER); //手机厂商

        pw.print("Model: ");
        pw.println(Build.MODEL); //获取手机型号

        pw.print("CPU ABI: ");

        // SUPPORTED_ABIS exists only from Lollipop on; older devices report the single CPU_ABI
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pw.println(Arrays.toString(Build.SUPPORTED_ABIS));
        } else {
            pw.println(Build.CPU_ABI);

        }
    }
}
