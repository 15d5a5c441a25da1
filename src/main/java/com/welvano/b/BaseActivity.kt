/*
 * Shared base for screens: onCreate sets the subclass's layout before calling initViews, so
 * initViews can find its views. It also holds one loading dialog, pads a view below the status
 * bar, and hands permission results to PermissionHelper.
 */
package com.welvano.b

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welvano.g.PermissionHelper

abstract class BaseActivity : AppCompatActivity() {
    private var loading: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
    }

    fun showLoading(message: String) {
        // Indeterminate and not cancelable: back does not close it, dismissLoading must.
        loading = ProgressDialog.show(this, null, message, true, false)
    }

    fun dismissLoading() = loading?.dismiss()

    fun setStatusBarPadding(view: View?) =
        view?.setPadding(0, resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")), 0, 0)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        PermissionHelper.onRequestPermissionsResult(grantResults)
}
