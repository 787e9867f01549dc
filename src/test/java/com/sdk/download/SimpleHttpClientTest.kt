/*
 * Sends one request through SimpleHttpClient to a local MockWebServer and checks that the method
 * passed to execute is the one the server receives, and that the response body parses as JSON.
 */
package com.sdk.download

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleHttpClientTest {

    @Test
    fun aRequestGoesOutWithTheMethodAskedFor() {
        val server = MockWebServer()
        try {
            server.enqueue(MockResponse().setBody("""{"ok":true}"""))
            val response = SimpleHttpClient.create().execute(server.url("/config").toString(), "DELETE")
            // takeRequest blocks until the server has recorded a request.
            assertEquals("DELETE", server.takeRequest().method)
            assertTrue(response.toJson().getBoolean("ok"))
        } finally {
            // Shuts the server down even when an assertion fails.
            server.shutdown()
        }
    }
}
