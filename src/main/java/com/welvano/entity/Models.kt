/*
 * Resume sections, one nullable text field each; the default values give the no-argument
 * constructor LitePal uses to build rows.
 */
package com.welvano.entity

class BasicInfoModel(var name: String? = null)
class JobIntentionModel(var position: String? = null)
class EducationBackgroundModel(var school: String? = null)
class WorkExperienceModel(var company: String? = null)
class ProfessionalSkillModel(var content: String? = null)
class HonoraryCertificateModel(var content: String? = null)
class ProjectExperienceModel(var name: String? = null)
class SelfAssessmentModel(var content: String? = null)
