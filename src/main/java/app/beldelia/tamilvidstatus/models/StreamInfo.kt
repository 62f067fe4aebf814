package app.beldelia.tamilvidstatus.models

/** A video as the converter lists it, with every format it can give. */
data class StreamInfo(val title: String, val videoId: String, val formats: List<VideoFormat>)
