package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun dialogBuilder(context: Context): DialogBuilder = DialogBuilder(context)

/** Runs the block on the main thread, after whatever the main looper is doing now. */
fun onUiThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun log(message: Any?) {
    Log.d("TamilVidStatus", message.toString())
}

/** Starts the block in a coroutine off the main thread. */
fun launchInBackground(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Dispatchers.IO).launch(block = block)
