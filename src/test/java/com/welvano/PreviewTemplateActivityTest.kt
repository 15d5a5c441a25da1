/*
 * Robolectric tests of PreviewTemplateActivity. Open builds it with an optional TEMPLATE_POSITION
 * extra and waits for its template fragment. Rows are seeded as raw SQL into litepal.db, the
 * tables LitePal reads. Checks cover the shown text, top bar, loading dialog, toasts, permission
 * requests and saved pictures.
 */
package com.welvano

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.*
import android.os.Bundle
import android.os.Environment.*
import android.os.Looper.getMainLooper
import android.view.*
import com.welvano.activity.PreviewTemplateActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PreviewTemplateActivityTest {
    private val storage = "android.permission.MANAGE_EXTERNAL_STORAGE"

    // Waits for the load off the main thread, then the layout.
    private fun open(position: Int? = null, inBackground: (() -> Unit)? = null) = Robolectric.buildActivity(PreviewTemplateActivity::class.java, Intent().apply {
        // A null position puts no extra, the case where the activity toasts and finishes.
        position?.let { putExtra("TEMPLATE_POSITION", it) }
    }).setup().apply { inBackground?.let { pause().saveInstanceState(Bundle()).stop(); it() } }.get().also {
        // At most 999 rounds of a 5 ms sleep plus a main-looper drain, about five seconds, until
        // the fragment is attached.
        for (wait in 1..999) if (position != null && template(it) == null) Thread.sleep(5).also { shadowOf(getMainLooper()).idle() }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun template(activity: Activity) = activity.fragmentManager.findFragmentById(R.id.fl_content)

    private fun firstText(parent: View?) = ((parent as ViewGroup).getChildAt(0) as android.widget.TextView).text

    private fun pictures() = getExternalStoragePublicDirectory(DIRECTORY_PICTURES).list().orEmpty().size

    @Test
    fun previewShowsEverySavedRowUnderItsHeading() {
        val headings = "基本信息 求职意向 教育背景 工作经历 专业技能 荣誉证书 项目经历 自我评价".split(" ")
        val empty = open(10) // also makes the tables
        assertEquals("Template1Fragment", template(empty).javaClass.simpleName)
        // With no rows, each section is just its heading line, e.g. 【基本信息】 then a newline, and a
        // blank line separates the sections.
        assertEquals(headings.joinToString("\n\n") { "【$it】\n" }, firstText(template(empty).view))
        // Sections split into one row per line, e.g. b\nc gives two JobIntentionModel rows, read
        // back in insert order.
        val rows = listOf(
            "BasicInfo" to "a", "JobIntention" to "b\nc", "EducationBackground" to "d\ne", "WorkExperience" to "f\ng",
            "ProfessionalSkill" to "h", "HonoraryCertificate" to "i", "ProjectExperience" to "j\nk", "SelfAssessment" to "l"
        )
        // These inserts autocommit before the transaction begins, so ending it unmarked later
        // loses none of them.
        val activity = empty.openOrCreateDatabase("litepal.db", 0, null).use { db ->
            for ((model, section) in rows) section.lines().forEach { db.execSQL("INSERT INTO ${model}Model VALUES (?)", arrayOf(it)) }
            db.beginTransaction() // holds the load until the screen is in the background
            open(3, db::endTransaction)
        }
        assertEquals(headings.zip(rows) { heading, (_, section) -> "【$heading】\n$section" }.joinToString("\n\n"), firstText(template(activity).view))
        val loading = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(loading).message == "加载中" && !loading.isShowing)
        assertEquals("预览简历", firstText(activity.findViewById(R.id.topbar)))
        assertTrue(activity.findViewById<View>(R.id.fl_status_bar)!!.paddingTop > 0)
    }

    @Test
    fun withoutTemplateItToastsAndCloses() {
        assertTrue(open().isFinishing)
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backCloses() = open(0).run {
        findViewById<ViewGroup>(R.id.topbar)!!.getChildAt(1).performClick()
        assertTrue(isFinishing)
    }

    @Test
    fun saveAsksForStorageAndSavesTheShownTemplateOnlyWhenGranted() {
        // Denied, then granted; only the granted run saves, leaving one picture.
        for (answer in intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED)) open(0).run {
            findViewById<View>(R.id.top_bar_right_text)!!.performClick()
            assertArrayEquals(arrayOf(storage), shadowOf(this).lastRequestedPermission.requestedPermissions)
            onRequestPermissionsResult(1, arrayOf(storage), intArrayOf(answer))
        }
        assertEquals(1, pictures())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage)
        // Positions 0 to 9 pick Template1 to Template10, and each click adds a file, so after
        // position n there are n + 2, e.g. 2 after 0.
        for (n in 0..9) open(n).run {
            assertEquals("Template${n + 1}Fragment", template(this).javaClass.simpleName)
            findViewById<View>(R.id.top_bar_right_text)!!.performClick()
            assertEquals(n + 2, pictures())
        }
        assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("已保存到 .+\\.png")))
    }
}
