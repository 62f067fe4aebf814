package app.http

import app.headers.LowercaseHeaderMap
import app.headers.Response
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app's HTTP client over one OkHttp client. When the system property "vidstatus.server" holds
 * a base URL (such as http://127.0.0.1:8080), every request goes to that server instead, with the
 * same path and query.
 */
class HttpClient {
    companion object {
        const val SERVER_PROPERTY = "vidstatus.server"
        private val okHttp = OkHttpClient()
        private val instance = HttpClient()

        @JvmField
        var builder: RequestBuilder? = null

        fun getInstance(): HttpClient = instance

        fun create(): HttpClient = HttpClient()

        private fun request(url: String, postData: Map<String, String>?, headers: Map<String, String>?): Request {
            val server = System.getProperty(SERVER_PROPERTY)
            val target = if (server == null) url else url.toHttpUrl().let {
                server.trimEnd('/') + it.encodedPath + (it.encodedQuery?.let { query -> "?$query" } ?: "")
            }
            val builder = Request.Builder().url(target)
            headers?.forEach { (name, value) -> builder.header(name, value) }
            if (postData != null) {
                builder.post(FormBody.Builder().apply { postData.forEach { (name, value) -> add(name, value) } }.build())
            }
            return builder.build()
        }

        /** The app's Response for OkHttp's: the body read whole and closed, or left open as a stream. */
        internal fun response(response: okhttp3.Response, stream: Boolean): Response {
            val headers = LowercaseHeaderMap(*response.headers.toList().toTypedArray())
            if (stream) return Response(null, headers, response.body?.byteStream())
            return Response(response.use { it.body?.string() }, headers, null)
        }
    }

    inner class RequestBuilder {
        /** A request for the URL, posting postData as a form when given; stream leaves the body open. */
        @JvmOverloads
        fun build(
            url: String,
            stream: Boolean = false,
            postData: Map<String, String>? = null,
            headers: Map<String, String>? = null,
        ): HttpRequest = HttpRequest(okHttp.newCall(request(url, postData, headers)), stream)
    }

    /** Sends the request on this thread and reads the whole answer. */
    fun send(url: String, postData: Map<String, String>? = null, headers: Map<String, String>? = null): Response =
        response(okHttp.newCall(request(url, postData, headers)).execute(), false)
}
