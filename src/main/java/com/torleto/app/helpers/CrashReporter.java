/*
 * Builds a platform crash report from a caught exception and opens whatever activity handles
 * ACTION_APP_ERROR, so the user can send it through the system's bug-report flow. The report
 * carries the full printed stack trace and the class, file, line and method of the frame that
 * threw.
 */
package com.torleto.app.helpers;

import android.app.ApplicationErrorReport;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter {

	public static void onSendingCrash(Context context, Exception exception) {
		ApplicationErrorReport report = new ApplicationErrorReport();
		report.packageName = report.processName = context.getPackageName();
		report.time = System.currentTimeMillis();
		report.type = ApplicationErrorReport.TYPE_CRASH;
		report.systemApp = false;

		ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo();
		crash.exceptionClassName = exception.getClass().getSimpleName();
		crash.exceptionMessage = exception.getMessage();

		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		// printStackTrace writes the whole trace, causes included, into the StringWriter that is
		// read back below.
		exception.printStackTrace(printer);

		crash.stackTrace = writer.toString();

		// Element 0 is the frame where the exception was thrown.
		StackTraceElement stack = exception.getStackTrace()[0];
		crash.throwClassName = stack.getClassName();
		crash.throwFileName = stack.getFileName();
		crash.throwLineNumber = stack.getLineNumber();
		crash.throwMethodName = stack.getMethodName();
		
		report.crashInfo = crash;
		
		Intent intent = new Intent(Intent.ACTION_APP_ERROR);
		intent.putExtra(Intent.EXTRA_BUG_REPORT, report);
		
		context.startActivity(intent);
	}
}
