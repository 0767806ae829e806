package com.dradatec.hanbook.testing

import backend.BackendServer
import com.dradatec.hanbook.core.core.AppConfig

/**
 * The backend replacement, started once for the test run, with the app's AppConfig settings pointed
 * at it (the repositories keep the URL they were first made with, so all tests share this one).
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also {
            AppConfig.URL = it.baseUrl()
            AppConfig.h5URL = it.baseUrl() + "h5/"
            AppConfig.h5TaskURL = it.baseUrl() + "h5/app/task/"
            AppConfig.COOKIE_DOMAIN = listOf("127.0.0.1")
        }
    }
}
