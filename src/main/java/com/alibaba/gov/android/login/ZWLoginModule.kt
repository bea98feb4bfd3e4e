package com.alibaba.gov.android.login

import com.alibaba.gov.android.api.login.ILoginService
import com.alibaba.gov.android.api.login.IThirdPartVerifyService
import com.alibaba.gov.android.api.moduleservice.IModuleService
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager
import com.alibaba.gov.android.login.page.bindid.BindIdActivity
import com.alibaba.gov.android.login.page.bindphone.BindPhoneActivity
import com.alibaba.gov.android.login.page.idlogin.IdLoginActivity
import com.alibaba.gov.android.login.page.main.LoginActivity
import com.alibaba.gov.android.login.page.pw.PWActivity
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity
import com.alibaba.gov.android.login.page.smslogin.SMSLoginActivity
import com.alibaba.gov.android.servicebus.manager.ServiceManager

class ZWLoginModule : IModuleService {
    companion object {
        @JvmField
        var sDebug = true
    }

    /**
     * Services are keyed by interface class name, the same form WrapperLoginCallback uses to look
     * up IUserManagerService.
     */
    override fun loadModule() {

        // 向上游注册登录、第三方认证的服务
        ServiceManager.getInstance().registerService(ILoginService::class.java.name
            , ZWLoginServiceImpl())
        ServiceManager.getInstance().registerService(IThirdPartVerifyService::class.java.name
            , ZWThirdPartVerifyServiceImpl())

        // 注册默认的登录结果处理
        ServiceManager.getInstance().registerService(ILoginResultHandler::class.java.name, DefaultLoginResultHandler())

        // 路由管理
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/main", LoginActivity::class.java.name)

        // Using ::class.java.name instead of a string literal keeps each route mapping correct if
        // an activity class is renamed or moved.
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/id", IdLoginActivity::class.java.name)

        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/bind_id", BindIdActivity::class.java.name)

        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/pw", PWActivity::class.java.name)

        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/type", SelectTypeActivity::class.java.name)

        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/sms", SMSLoginActivity::class.java.name)

        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/bind_phone", BindPhoneActivity::class.java.name)
    }

    override fun loadModuleLazy() { }
    override fun unloadModule() {}

}
