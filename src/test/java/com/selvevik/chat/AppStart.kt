/*
 * A test used as a launcher: it runs the app until the screen's texts stop changing, prints them
 * with the fragment's name and saves a PNG of the window. NATIVE graphics mode makes the drawing
 * produce real pixels, and the target directory must already exist for the file to open.
 */
package com.selvevik.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the app's launcher activity with the server stand-in
 * running, prints the texts on the screen once it settles and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = AppRun()
        try {
            app.launch()
            var last = emptyList<String>()
            var settled = 0
            app.waitUntil(timeoutMs = 15_000) {
                val now = app.texts()
                // settled counts consecutive polls whose texts did not change. Needing more than
                // 50 of them, each at least 20 ms apart, means about a second of stillness.
                settled = if (now == last) settled + 1 else 0
                last = now
                settled > 50
            }
            println("SCREEN ${app.screen()?.javaClass?.simpleName}: ${last.joinToString(" | ")}")
            val root = app.activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            app.close()
        }
    }
}
