/*
 * Ten resume templates that differ only in the background color they pass to BaseTemplateFragment,
 * written as #RRGGBB strings that Color.parseColor reads.
 */
package com.welvano.e

import com.welvano.b.BaseTemplateFragment

class Template1Fragment : BaseTemplateFragment("#FFFFFF")
class Template2Fragment : BaseTemplateFragment("#FFEBEE")
class Template3Fragment : BaseTemplateFragment("#E3F2FD")
class Template4Fragment : BaseTemplateFragment("#E8F5E9")
class Template5Fragment : BaseTemplateFragment("#FFF8E1")
class Template6Fragment : BaseTemplateFragment("#F3E5F5")
class Template7Fragment : BaseTemplateFragment("#E0F7FA")
class Template8Fragment : BaseTemplateFragment("#FBE9E7")
class Template9Fragment : BaseTemplateFragment("#ECEFF1")
class Template10Fragment : BaseTemplateFragment("#F1F8E9")
