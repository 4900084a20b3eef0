/*
 * Catches crashes that no thread handles. init stores the context and the previous default
 * handler, then installs this singleton in its place. On each uncaught exception it writes a
 * report of stack trace, version code and time to a log file, sends the exception to the
 * statistics service, and passes it on to the previous handler.
 */
package com.welvodex.dongle;

import android.content.Context;

import com.welvodex.dongle.util.AppInfo;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ImageFileUtils;
import com.tencent.stat.StatService;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *
 * 在Application类中初始化该类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static CrashHandler instance;

	private Context context;
	/** 默认的线程处理程序,可以获取 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private CrashHandler()
	{
	}
	/**
	 * 获取单例模式
	 */
	public static CrashHandler getInstance()
	{
		if(instance==null)
		{
			instance = new CrashHandler();
		}
		return instance;
	}
	/**
	 * 上报日志，当前为空实现
	 */
	private void writeLog(String msg)
	{
	}

	/**
	 * Returns false for null input or when building or writing the report throws, true once the
	 * report is written; uncaughtException ignores the result.
	 */
	private boolean handleException(Throwable ex)
	{
		if (ex == null)
		{
			return false;
		}
		try
		{
			if (ApiConfig.debugMode)
			{
				ex.printStackTrace();
			}
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			String stackTrace = sw.toString();
			String curVersion = "\n当前版本号 = " + AppInfo.getVersionCode(context);
			String uploadTime = "\n上报时间 = " + AppUtils.formatChineseDate(System.currentTimeMillis());
			String crashLog = stackTrace + curVersion + uploadTime;
			if (AppUtils.isNetworkAvailable(context))
			{
				writeLog(crashLog);
			}
			ImageFileUtils.writeLog(ZmApplication.getInstance(), crashLog);

			StatService.reportException(context,ex);

			return true;
		}
		catch (Exception e)
		{
			ex.printStackTrace();
		}
		return false;
	}
	public void init(Context context)
	{
		this.context = context;
		// Must run only once: a second call would store this handler as its own predecessor,
		// making uncaughtException call itself repeatedly.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		handleException(ex);
		// Whatever handler was installed before init still runs after the report.
		if (defaultHandler != null)
		{
			defaultHandler.uncaughtException(thread, ex);
		}
		
	}

}
