package com.dradatec.hanbook.testing

import android.os.Looper
import backend.BackendServer
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import java.net.URI

/**
 * The backend replacement for the app under Robolectric. The app's repositories keep the base
 * URL they were made with, so one server port serves every test of the JVM; a restart (other
 * settings) keeps that port.
 */
object TestBackend {

    private var server: BackendServer? = null
    private var version = 0

    /** The running backend answering with version [v], the app's settings (OCR included) pointed at it. */
    fun start(v: Int = 16): BackendServer {
        server?.let { if (version == v) return it.also(::pointOcr) }
        val port = server?.port() ?: Integer.getInteger("backend.port", 0)
        server?.stop()
        System.setProperty("backend.version", v.toString())
        val s = BackendServer.start(port)
        server = s
        version = v
        AppConfig.URL = s.baseUrl()
        AppConfig.h5URL = "${s.baseUrl()}h5/"
        AppConfig.h5TaskURL = "${AppConfig.h5URL}app/task/"
        AppConfig.COOKIE_DOMAIN = listOf(URI(s.baseUrl()).host)
        pointOcr(s)
        return s
    }

    /** The photo search's OCR client (OcrConfig.getUseUrl) at the OCR route of [s], on its TLS port. */
    private fun pointOcr(s: BackendServer) {
        System.setProperty("ocr.url", "https://127.0.0.1:${s.tlsPort()}/v1/service/v1/ocr/general")
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The requests in flight on the client that the app's services (NetworkFactory.createService) share. */
    private fun inFlight(): Int {
        val client = NetworkFactory::class.java.getDeclaredField("httpClient\$delegate").apply { isAccessible = true }
        val calls = ((client.get(null) as Lazy<*>).value as OkHttpClient).dispatcher
        return calls.runningCallsCount() + calls.queuedCallsCount()
    }

    /**
     * Runs the main looper until every request that the app sent has been answered and the answer
     * taken (what a request that must not be sent would show), and the answers sent no new one.
     */
    fun waitForAnswers(what: String) = waitFor(what) {
        inFlight() == 0 && run { shadowOf(Looper.getMainLooper()).idle(); inFlight() == 0 }
    }
}
