/*
 * Runs as one step of the launch task chain. On first launch it asks the guide service to open the
 * guide page and records that the page was shown; this path does not start the next task itself.
 * On later launches it hands control to the task dispatch service so the next task starts.
 */
package com.alibaba.gov.android.guide.task;

import com.alibaba.gov.android.api.guide.IGuideService;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.common.GuideUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LaunchGuideTask implements ITask {

	@Override
	public void start() {
		boolean isGuidePageAlreadyOpened = GuideUtil.guidePageAlreadyOpened();
		if (!isGuidePageAlreadyOpened) {
			IGuideService guideService = (IGuideService) ServiceManager.getInstance().getService(IGuideService.class.getName());
			if (guideService != null) {
				guideService.openGuidePage();
				// The page is marked as opened only after the service was found and asked to open
				// it, so a missing service leaves the flag unset for the next launch.
				GuideUtil.markGuidePageOpened();
			}
		} else {
			ITaskDispatchService taskDispatchService = (ITaskDispatchService) ServiceManager.getInstance()
					.getService(ITaskDispatchService.class.getName());
			if (taskDispatchService != null) {
				taskDispatchService.startNextTask();
			}
		}
	}

	@Override
	public String taskName() {
		return "启动引导任务";
	}

}
