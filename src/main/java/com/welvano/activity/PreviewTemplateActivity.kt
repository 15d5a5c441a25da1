/*
 * Previews the user's resume in one of ten template fragments and lets the user save it. initViews
 * reads the template index from the launching intent and loads every resume section from LitePal
 * on an IO coroutine into the public fields. It then switches to the main thread to hide the
 * loading indicator and install the matching fragment. The fields are filled before that fragment
 * is created. The save button requests a storage permission and, once it is granted, calls save on
 * the installed fragment.
 */
package com.welvano.activity

import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.welvano.R
import com.welvano.b.BaseActivity
import com.welvano.b.BaseTemplateFragment
import com.welvano.e.Template10Fragment
import com.welvano.e.Template1Fragment
import com.welvano.e.Template2Fragment
import com.welvano.e.Template3Fragment
import com.welvano.e.Template4Fragment
import com.welvano.e.Template5Fragment
import com.welvano.e.Template6Fragment
import com.welvano.e.Template7Fragment
import com.welvano.e.Template8Fragment
import com.welvano.e.Template9Fragment
import com.welvano.entity.BasicInfoModel
import com.welvano.entity.EducationBackgroundModel
import com.welvano.entity.HonoraryCertificateModel
import com.welvano.entity.JobIntentionModel
import com.welvano.entity.ProfessionalSkillModel
import com.welvano.entity.ProjectExperienceModel
import com.welvano.entity.SelfAssessmentModel
import com.welvano.entity.WorkExperienceModel
import com.welvano.g.PermissionHelper
import kotlinx.android.synthetic.main.activity_preview_template.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class PreviewTemplateActivity : BaseActivity() {

    /**
     * A value of -1 means no template was chosen, and initViews then finishes the activity.
     */
    private var templatePosition: Int = -1

    /**
     * Cancelled in onDestroy, so the loading coroutine ends with the activity.
     */
    private val scope = MainScope()

    // 基本信息
    var basicInfo: BasicInfoModel? = null

    // 求职意向
    var jobIntentions: List<JobIntentionModel>? = null

    // 教育背景
    var educationBackgrounds: List<EducationBackgroundModel>? = null

    // 工作经历
    var workExperiences: List<WorkExperienceModel>? = null

    // 专业技能
    var professionalSkill: ProfessionalSkillModel? = null

    // 荣誉证书
    var honoraryCertificate: HonoraryCertificateModel? = null

    // 项目经历
    var projectExperiences: List<ProjectExperienceModel>? = null

    // 自我评价
    var selfAssessment: SelfAssessmentModel? = null

    /**
     * Assigned only in replaceFragment, which runs after loading finishes; saveFragment relies on
     * it having been assigned.
     */
    private lateinit var fragment: BaseTemplateFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_template
    }

    override fun initViews() {
        topbar.setTitle("预览简历")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topbar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener {
            // Saving runs only from onGranted; nothing here reacts to a denial.
            PermissionHelper.request(
                this@PreviewTemplateActivity,
                object : PermissionHelper.Callback {
                    override fun onGranted() {
                        saveFragment()
                    }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }

        // A missing extra also yields -1, so it is handled the same as an explicit -1.
        templatePosition = intent.getIntExtra("TEMPLATE_POSITION", -1)
        if (templatePosition == -1) {
            ToastUtils.showShort("请选择模板")
            finish()
            return
        }

        showLoading("加载中")
        // Load the resume data off the main thread, then show the template
        scope.launch(Dispatchers.IO) {
            // 基本信息
            basicInfo = LitePal.findFirst(BasicInfoModel::class.java)

            // 求职意向
            jobIntentions = LitePal.findAll(JobIntentionModel::class.java)

            // 教育背景
            educationBackgrounds = LitePal.findAll(EducationBackgroundModel::class.java)

            // 工作经历
            workExperiences = LitePal.findAll(WorkExperienceModel::class.java)

            // 专业技能
            professionalSkill = LitePal.findFirst(ProfessionalSkillModel::class.java)

            // 荣誉证书
            honoraryCertificate = LitePal.findFirst(HonoraryCertificateModel::class.java)

            // 项目经历
            projectExperiences = LitePal.findAll(ProjectExperienceModel::class.java)

            // 自我评价
            selfAssessment = LitePal.findFirst(SelfAssessmentModel::class.java)

            // Hiding the loader and the fragment transaction are UI work, so they run back on the
            // main thread.
            withContext(Dispatchers.Main) {
                dismissLoading()
                replaceFragment()
            }
        }


        setStatusBarPadding(findViewById<FrameLayout>(R.id.fl_status_bar))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After cancellation the pending switch to the main thread does not run, so
        // replaceFragment is not called on a destroyed activity.
        scope.cancel()
    }

    private fun replaceFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The index is zero-based, so index n shows Template(n+1)Fragment; for example, 4 gives
        // Template5Fragment. Any other value, such as 12, falls back to Template1Fragment.
        fragment = when (templatePosition) {
            0 -> {
                Template1Fragment()
            }

            1 -> {
                Template2Fragment()
            }

            2 -> {
                Template3Fragment()
            }

            3 -> {
                Template4Fragment()
            }

            4 -> {
                Template5Fragment()
            }

            5 -> {
                Template6Fragment()
            }

            6 -> {
                Template7Fragment()
            }

            7 -> {
                Template8Fragment()
            }

            8 -> {
                Template9Fragment()
            }

            9 -> {
                Template10Fragment()
            }

            else -> {
                Template1Fragment()
            }
        }
        ft.replace(R.id.fl_content, fragment)
        // The load can finish after the activity's state was saved, for example while it is in the
        // background. A plain commit would throw in that case, and this call does not.
        ft.commitAllowingStateLoss()
    }

    /**
     * Each index saves the template replaceFragment created for it, so both mappings must
     * change together.
     */
    private fun saveFragment() {
        // Every index from 0 to 9 makes the same save call on the installed fragment. An
        // out-of-range index such as 12 returns without saving, even though replaceFragment showed
        // Template1Fragment for it.
        when (templatePosition) {
            0 -> {
                fragment.save()
            }

            1 -> {
                fragment.save()
            }

            2 -> {
                fragment.save()
            }

            3 -> {
                fragment.save()
            }

            4 -> {
                fragment.save()
            }

            5 -> {
                fragment.save()
            }

            6 -> {
                fragment.save()
            }

            7 -> {
                fragment.save()
            }

            8 -> {
                fragment.save()
            }

            9 -> {
                fragment.save()
            }

            else -> return
        }

    }

}
