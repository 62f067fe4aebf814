package app.http

import app.call.CallHolder
import app.headers.Response
import okhttp3.Call
import okhttp3.Callback
import java.io.IOException

/**
 * One request, sent by execute() on OkHttp's threads: a 2xx answer goes to onSuccess, any other
 * status to onFail, and an IOException to onException.
 */
class HttpRequest(private val call: Call, private val stream: Boolean) {
    private var success: (Response) -> Unit = {}
    private var fail: (Response) -> Unit = {}
    private var exception: (Exception) -> Unit = {}

    fun onSuccess(callback: (Response) -> Unit) {
        success = callback
    }

    fun onFail(callback: (Response) -> Unit) {
        fail = callback
    }

    fun onException(callback: (Exception) -> Unit) {
        exception = callback
    }

    fun execute(): CallHolder {
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = exception(e)

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // Only a successful streamed answer stays open; any other is read whole and closed.
                val answer = try {
                    HttpClient.response(response, stream && response.isSuccessful)
                } catch (e: IOException) {
                    return exception(e)
                }
                if (response.isSuccessful) success(answer) else fail(answer)
            }
        })
        return CallHolder(call)
    }
}
