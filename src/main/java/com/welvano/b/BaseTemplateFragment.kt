/*
 * Shows one resume as plain text: onCreateView reads the sections the host PreviewTemplateActivity
 * holds and lists them under headings, on this template's background color, inside a ScrollView.
 * Save then draws that text view into a PNG in the public Pictures folder.
 */
package com.welvano.b

import android.app.Fragment
import android.graphics.*
import android.os.*
import android.view.*
import android.widget.*
import com.blankj.utilcode.util.ToastUtils
import com.welvano.activity.PreviewTemplateActivity
import java.io.File

abstract class BaseTemplateFragment(private val color: String) : Fragment() {
    private lateinit var resume: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = with(activity as PreviewTemplateActivity) {
        resume = TextView(this).apply { setBackgroundColor(Color.parseColor(color)) }
        // mapOf keeps insertion order, so sections appear as listed; a null or empty section still
        // prints its heading, followed by nothing.
        resume.text = mapOf(
            "基本信息" to listOfNotNull(basicInfo?.name),
            "求职意向" to jobIntentions.orEmpty().map { it.position },
            "教育背景" to educationBackgrounds.orEmpty().map { it.school },
            "工作经历" to workExperiences.orEmpty().map { it.company },
            "专业技能" to listOfNotNull(professionalSkill?.content),
            "荣誉证书" to listOfNotNull(honoraryCertificate?.content),
            "项目经历" to projectExperiences.orEmpty().map { it.name },
            "自我评价" to listOfNotNull(selfAssessment?.content)
        ).entries.joinToString("\n\n") { (heading, rows) -> "【$heading】\n" + rows.joinToString("\n") }
        ScrollView(this).apply { addView(resume) }
    }

    fun save() {
        // Sized from the laid-out view, so calling save before layout (zero width or height) makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(resume.width, resume.height, Bitmap.Config.ARGB_8888)
        resume.draw(Canvas(bitmap))
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }, "resume_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ToastUtils.showShort("已保存到 $file")
    }
}
