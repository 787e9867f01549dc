/*
 * Checks that the service ApiServiceFactory builds for an account sends that account's cookie and
 * device headers to a local MockWebServer, and that failures come back as ApiException. Before
 * each test, the server is started and a temporary JSON settings file is written with the server's
 * base URL. That file is named through a system property and ApiConfig is reloaded from it. The
 * currentUser helper builds a new factory on every call and blocks on one current-user request.
 * The cookie test calls SessionManager directly and resets its shared cookie map afterwards.
 */
package com.fenlavo.instagrabber.network

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.DBAccount
import com.fenlavo.instagrabber.model.network.ApiResponse
import com.fenlavo.instagrabber.util.time.NetworkHolder
import com.google.gson.Gson
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApiServiceFactoryTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own server with a fresh port
     * and an empty response queue.
     */
    private val server = MockWebServer()

    /**
     * Account pk 7; the first test expects its cookie, adid and deviceId to come back as request
     * headers.
     */
    private val account = DBAccount(7, cookie = "sessionid=abc; ds_user_id=7", adid = "ad-1", deviceId = "dev-1")

    @Before
    fun pointApiConfigAtServer() {
        // Started before server.url is called, because the URL needs the bound port.
        server.start()
        val settings = File.createTempFile("ApiConfig", ".json")
        // The base URL ends in "/", so the relative "accounts/current_user/" resolves to
        // "/accounts/current_user/", the path asserted below.
        settings.writeText(JSONObject().put("BASE_URL_KEY", server.url("/").toString())
                .put("CURRENT_USER_KEY", "accounts/current_user/").toString())
        // The property is set before ApiConfig.load so that the load reads the file just written.
        System.setProperty("config.ApiConfig", settings.path)
        ApiConfig.load()
    }

    @After
    fun stop() {
        // Cleared so that a later test does not read a file pointing at a server that has been
        // shut down.
        System.clearProperty("config.ApiConfig")
        server.shutdown()
    }

    /**
     * blockingGet rethrows the request's error, so assertThrows can catch the ApiException
     * directly.
     */
    private fun currentUser() = ApiServiceFactory(Gson(), NetworkHolder(Gson()))
            .getService(account).fetchAccountInfo(ApiConfig.CURRENT_USER).blockingGet()

    @Test
    fun accountClientSendsTheAccountsHeadersAndCookie() {
        server.enqueue(MockResponse().setBody("""{"user":{"pk":7,"username":"demo","full_name":"Demo Account"}}"""))

        val user = currentUser().user!!

        assertEquals("demo", user.username)
        assertEquals("Demo Account", user.fullName)
        val request = server.takeRequest()
        assertEquals("/accounts/current_user/", request.path)
        assertEquals("sessionid=abc; ds_user_id=7", request.getHeader("Cookie"))
        assertEquals("ad-1", request.getHeader("X-Google-AD-ID"))
        assertEquals("dev-1", request.getHeader("X-DEVICE-ID"))
        // Only the " Android (" marker is checked, not the whole User-Agent string.
        assertTrue(request.getHeader("User-Agent")!!.contains(" Android ("))
    }

    @Test
    fun httpErrorsAndFailedConnectionsBecomeApiExceptions() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"message":"login_required"}"""))

        val http = assertThrows(ApiException::class.java) { currentUser() }
        assertEquals(ApiException.ErrorKind.HTTP, http.kind)
        // The body's "login_required" message is asserted to surface as the display text "Please
        // login again".
        assertEquals("Please login again", http.getErrorBody(ApiResponse::class.java).displayMessage)

        // With the server shut down, the next request cannot connect, so its kind is NETWORK
        // rather than HTTP.
        server.shutdown()
        val network = assertThrows(ApiException::class.java) { currentUser() }
        assertEquals(ApiException.ErrorKind.NETWORK, network.kind)
    }

    @Test
    fun aMalformedCookieFailsOnlyTheResponseThatCarriesIt() {
        // Builds a bare 200 response whose only Set-Cookie header is the given string.
        val response = { cookie: String ->
            Response.Builder().request(Request.Builder().url(server.url("/")).build()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").header("Set-Cookie", cookie).build()
        }
        // A cookie with no name=value pair throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { SessionManager.storeCookies(response("broken")) }

        // After the failed call, a valid cookie is still stored, so the exception affected only
        // that one response.
        SessionManager.storeCookies(response("csrftoken=t1; Path=/"))
        assertEquals("t1", SessionManager.cookies["csrftoken"])
        // SessionManager's cookies are shared state, so they are reset to keep csrftoken out of
        // later tests.
        SessionManager.reset()
    }
}
