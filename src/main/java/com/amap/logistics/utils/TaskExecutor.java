/*
 * Provides one lazily created, process-wide thread pool for background tasks; getInstance uses
 * double-checked locking on a volatile field so only one instance is built.
 */
package com.amap.logistics.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	private static volatile TaskExecutor instance = null;
	private ExecutorService executor = null;
	private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

	/**
	 * 获取当前对象
	 */
	public static TaskExecutor getInstance() {
		if(instance == null) {
			synchronized (TaskExecutor.class) {
				if (instance == null) {
					instance = new TaskExecutor();
				}
			}
		}
		return instance;
	}

	/**
	 * 构造函数
	 */
	private TaskExecutor() {
		//核心线程数为CPU核数
		int corePoolSize = Runtime.getRuntime().availableProcessors();
		int MaxPoolSize = 2 * corePoolSize;
		long keepAliveTime = 1;
		TimeUnit timeUnit = TimeUnit.SECONDS;
		//一个任务拒绝策略
		RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.AbortPolicy();

		// With an unbounded queue the pool does not grow past the core size of one thread per CPU;
		// extra tasks wait in the queue, so the maximum and the one-second keep-alive do not come
		// into play.
		executor = new ThreadPoolExecutor(corePoolSize,
				MaxPoolSize, keepAliveTime, timeUnit, taskQueue,
				rejectedExecutionHandler);
	}

	/**
	 * 执行runnable
	 */
	public final void execute(Runnable runnable){
		if(executor != null) {
			executor.execute(runnable);
		}
	}
}
