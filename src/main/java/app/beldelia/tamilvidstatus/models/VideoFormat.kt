package app.beldelia.tamilvidstatus.models

/** One format the converter offers; key is what a conversion asks for. */
data class VideoFormat(val key: String, val format: String, val quality: String, val fileSize: String)
