package com.alibaba.gov.android.library.demo.utils

import com.alibaba.gov.android.library.demo.MyContentProvider
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.DefaultFlattener
import com.elvishew.xlog.formatter.border.DefaultBorderFormatter
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter
import com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator

object Log {
    init {
        val builder = LogConfiguration.Builder()
            .logLevel(LogLevel.ALL)             // Specify log level, logs below this level won't be printed, default: LogLevel.ALL
            .tag("govapplication")                                         // Specify TAG, default: "X-LOG"
        builder
            .jsonFormatter(DefaultJsonFormatter())               // Default: DefaultJsonFormatter
            .throwableFormatter(DefaultThrowableFormatter())     // Default: DefaultThrowableFormatter
            .threadFormatter(DefaultThreadFormatter())           // Default: DefaultThreadFormatter
            .stackTraceFormatter(DefaultStackTraceFormatter())   // Default: DefaultStackTraceFormatter
            .borderFormatter(DefaultBorderFormatter())           // Default: DefaultBorderFormatter
        val config = builder.addInterceptor(
            BlacklistTagsFilterInterceptor(
                "blacklist1",
                "blacklist2",
                "blacklist3"
            )
        ).build()

        val androidPrinter = AndroidPrinter(true) // Printer that print the log using android.util.Log

        val filePrinter = FilePrinter                      // Printer that print the log to the file system
            .Builder(MyContentProvider.mContext!!.filesDir.getAbsolutePath() + "/" + "Xlog")          // Specify the path to save log file
            .fileNameGenerator(DateFileNameGenerator())        // Default: ChangelessFileNameGenerator("log")
            .flattener(DefaultFlattener())                     // Default: DefaultFlattener
            .build()

        XLog.init(                                         // Initialize XLog
            config,                                    // Specify the log configuration, if not specified, will use new LogConfiguration.Builder().build()
            androidPrinter,                            // Specify printers, if no printer is specified, AndroidPrinter(for Android)/ConsolePrinter(for java) will be used.
            filePrinter)
    }

    fun i(msg: String){
        XLog.i(msg)
    }
}
