/*
 * Looks up a video's download formats through a remote converter service and then turns one chosen
 * format into a direct download link. getVideo posts the watch URL and parses the reply into a
 * StreamInfo, and getDirectUrl takes that StreamInfo back and posts its video id with the chosen
 * format's key. Both requests run on the IO dispatcher with the WebView's default user agent, and
 * any error ends in null rather than an exception. The companion object holds a map shared across
 * instances, which callers fill with results, plus a helper that shortens counts.
 */
package app.beldelia.tamilvidstatus.utils

import android.content.Context
import android.webkit.WebView
import app.http.HttpClient
import app.beldelia.tamilvidstatus.models.StreamInfo
import app.beldelia.tamilvidstatus.models.VideoFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap

class YouTubeDL(private val context: Context) {
    companion object {
        /**
         * Shared by every instance and safe for concurrent coroutines; the fragment keys it by
         * video id and stores either the link or the literal string "null" when resolution failed.
         */
        val cache = ConcurrentHashMap<String, String>()

        /**
         * Counts under 1000 come back unchanged; larger ones are divided by 1000 and rounded to
         * one decimal, half-even. For example, 1250 becomes 1.25, which rounds to "1.2k". There is
         * no larger unit, so 2,000,000 gives "2000.0k".
         */
        fun formatCount(count: Int): String {
            val returnStr = count.toString()
            var suffix = ""
            var newCount = 0F
            if (count >= 1000) {
                suffix = "k"
                newCount = count / 1000.0F
                return BigDecimal(newCount.toDouble()).setScale(1, RoundingMode.HALF_EVEN).toString() + suffix
            }
            return returnStr
        }
    }

    /**
     * Read once per instance and sent as the user-agent header on both requests.
     */
    private val userAgent = WebView(context).settings.userAgentString
    private val client = HttpClient.create()

    /**
     * Returns null for a null stream, a stream with no mp4 format, a failed request, or a reply
     * without "dlink".
     */
    suspend fun getDirectUrl(stream: StreamInfo?): String? {
        if (stream == null) return null
        val quality = "auto"
        val mp4Formats = stream.formats.filter { it.format == "mp4" }
        // With no mp4 entry there is nothing to convert, so the method returns null. Otherwise the
        // first mp4 entry is the fallback when none is marked "auto".
        var bestFormat = mp4Formats.firstOrNull() ?: return null
        // Prefer the first mp4 format with "auto" quality
        for (format in mp4Formats) {
            // The comparison is lowercased, so "Auto" or "AUTO" from the server also match.
            if (format.quality.lowercase() == quality) {
                bestFormat = format
                break
            }
        }
        println(bestFormat)

        val response =
            try {
                // The POST runs on the IO dispatcher and is awaited here. A thrown network error
                // reaches the catch below and makes the result null.
                CoroutineScope(Dispatchers.IO).async {
                    client.send(
                            url = "https://yt1s.com/api/ajaxConvert/convert",
                            postData =
                                hashMapOf(
                                    "vid" to stream.videoId,
                                    "k" to bestFormat.key,
                                ),
                            headers =
                                hashMapOf(
                                    "user-agent" to userAgent,
                                ),
                        )
                }
                    .await()
            } catch (e: Exception) {
                return null
            }

        return try {
            // A null body fails the `!!`, and a missing "dlink" key makes getString throw; the
            // catch turns both into null.
            JSONObject(response.body!!).getString("dlink")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null if the request fails, the body is null, or any expected key is missing. One
     * malformed entry discards the whole list rather than skipping that entry.
     */
    suspend fun getVideo(videoId: String): StreamInfo? {
        val response =
            try {
                CoroutineScope(Dispatchers.IO).async {
                    client.send(
                            url = "https://yt1s.com/api/ajaxSearch/index",
                            postData =
                                hashMapOf(
                                    "q" to "https://www.youtube.com/watch?v=$videoId",
                                    "y" to "",
                                    "vt" to "home",
                                ),
                            headers =
                                hashMapOf(
                                    "user-agent" to userAgent,
                                ),
                        )
                }
                    .await()
            } catch (e: Exception) {
                return null
            }

        return try {
            val json = JSONObject(response.body!!)
            val links = json.getJSONObject("links")
            val title = json.getString("title")
            val formats = arrayListOf<VideoFormat>()

            // "links" maps a format name to an object of entries, each holding "k", "q" and
            // "size"; every entry becomes one VideoFormat tagged with its outer format name.
            for (format in links.keys()) {
                for (id in links.getJSONObject(format).keys()) {
                    val linkObj = links.getJSONObject(format).getJSONObject(id)
                    val key = linkObj.getString("k")
                    val quality = linkObj.getString("q")
                    val fileSize = linkObj.getString("size")

                    formats +=
                        VideoFormat(
                            key,
                            format,
                            quality,
                            fileSize,
                        )
                }
            }

            StreamInfo(
                title,
                videoId,
                formats,
            )
        } catch (e: Exception) {
            null
        }
    }
}
