/*
 * Sets up the weather component at process start: it initializes the shared global config with
 * this application, then installs a domain config and a network default id.
 */
package com.renrafen.lib.weather

import android.app.Application

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.EaseDomainConfig
import com.renrafen.lib.security.NET

/**
 * <pre>
 *     desc   : 天气组件的 Application 类
 * </pre>
 */
class WeatherApp : Application() {

    override fun onCreate() {
        super.onCreate()
        //初始化天气配置
        GlobalConfig.getInstance().init(this)
        // Runs after init(this), so the singleton has its context before the domain config is set.
        GlobalConfig.getInstance().setDomainConfig(EaseDomainConfig())
        NET.setDefaultId(5)
    }

}
