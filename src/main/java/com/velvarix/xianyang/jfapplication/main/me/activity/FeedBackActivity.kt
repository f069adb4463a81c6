/*
 * Runs a feedback form where the user picks a problem type, writes a description and attaches up
 * to four images before submitting through FeedBackPresenter. The activity is the presenter's
 * ProblemTypeView: it requests the type list in initView and fills the spinner when
 * showProblemTypes is called. Image paths live in selectedPaths, which grows from Matisse results
 * in onActivityResult and shrinks on delete. Each change is pushed to AdditionImageWrapper, so
 * list indices and adapter positions stay aligned.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.click.setOnDebouncedClickListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.jaredrummler.materialspinner.MaterialSpinner
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.ProblemTypeBean
import com.velvarix.xianyang.jfapplication.main.me.adapter.AdditionImageWrapper
import com.velvarix.xianyang.jfapplication.main.me.presenter.FeedBackPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.ProblemTypeView
import com.velvarix.xianyang.jfapplication.utils.GifSizeFilter
import com.velvarix.xianyang.jfapplication.utils.GlideImageEngine
import com.velvarix.xianyang.jfapplication.utils.ImageSelectUtil
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class FeedBackActivity : BaseActivity(), ProblemTypeView {

    private val requestCode = 23
    /**
     * Stays empty until showProblemTypes receives a non-empty list, so a submit before that sends
     * an empty id.
     */
    var problemTypeId: String = ""

    private val presenter by lazy {
        FeedBackPresenter().apply {
            attach(this@FeedBackActivity)
        }
    }

    private val selectedPaths = mutableListOf<String>()

    /**
     * findViewById runs on first access, so the first use must come after the layout has been
     * inflated.
     */
    private val additionImageWrapper by lazy {
        AdditionImageWrapper(getSelf(), findViewById<RecyclerView>(R.id.rv))
    }


    override fun getLayoutId() = R.layout.activity_feedback

    override fun closeMvp() {
        presenter.detach()
    }


    override fun initView() {
        findViewById<TopBar>(R.id.tb).run {
            setTitle("问题反馈")
            setOnTopBarClickListener { _, position ->
                if (position == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        additionImageWrapper.setOnItemClickListener(object : AdditionImageWrapper.OnItemClickListener {
            override fun onDeleteClick(position: Int) {
                // The position indexes selectedPaths directly, which works only because setData is
                // always given this same list in the same order.
                selectedPaths.removeAt(position)
                additionImageWrapper.setData(selectedPaths)
            }

            override fun onImageClick(position: Int) {
                val intent = Intent(getSelf(), ImageShowActivity::class.java)
                intent.putExtra("path", selectedPaths[position])
                startActivity(intent)
            }

            // At most four images can be attached
            override fun onAdditionItemClick() {
                if (XXPermissions.isHasPermission(
                        getSelf(),
                            arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    )
                ) {
                    // The picker is capped at the remaining slots, e.g. with one image already
                    // attached it allows 4 - 1 = 3 more.
                    ImageSelectUtil.setRemainingCount(4 - selectedPaths.size)
                    startImagePicker(4 - selectedPaths.size)
                } else {
                    XXPermissions.with(getSelf()).permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(object : OnPermission {
                            // A denial that is not permanent does nothing, so the user can tap
                            // again to be asked again.
                            override fun noPermission(denied: MutableList<String>?, permanent: Boolean) {
                                if (permanent) {
                                    Alert.normal(getSelf(), "提示", "需要您开启相机和存储权限", "取消", "去设置") { which, _ ->
                                        if (which == 1) {
                                            XXPermissions.gotoPermissionSettings(getSelf())
                                        }
                                    }
                                }
                            }

                            override fun hasPermission(granted: MutableList<String>?, allGranted: Boolean) {
                                // The picker opens only when every requested permission is
                                // granted, not on a partial grant.
                                if (allGranted) {
                                    startImagePicker(4 - selectedPaths.size)
                                }
                            }
                        })
                }
            }
        })

        findViewById<Button>(R.id.btn_submit).apply {
            background = ResManager.getLoginButton(getSelf())
        }

        // The spinner is filled when the presenter calls back showProblemTypes.
        presenter.getProblemType()

        // Sends the trimmed description and the live path list, so images deleted before the tap
        // are not included.
        findViewById<Button>(R.id.btn_submit).setOnDebouncedClickListener {
            presenter.uploadProblemImg(
                problemTypeId,
                findViewById<EditText>(R.id.et_info).text.toString().trim(),
                selectedPaths
            )
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The parameter shadows the field, so this.requestCode is needed to match the code passed
        // to forResult.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)

            // Results are appended rather than replacing the list, and the picker's cap keeps the
            // total at four.
            selectedPaths.addAll(list)

            additionImageWrapper.setData(selectedPaths)
        }
    }

    /**
     * Presenter errors are ignored here, so a failed submit leaves the form open without feedback.
     */
    override fun error(code: Int, msg: String) {}

    override fun onSubmitSuccess() {
        showToast("提交成功！！！")
        finish()
    }

    override fun showProblemTypes(list: List<ProblemTypeBean>) {
        if (list.isNotEmpty()) {
            // Defaults to the first type's id even though the spinner shows placeholder text until
            // the user picks one.
            problemTypeId = list[0].id.toString()
        }
        val types = mutableListOf<String>()
        list.forEach {
            types.add(it.problemname)
        }

        findViewById<MaterialSpinner>(R.id.sp_type).run {
            text = "请选择类型"
            setItems(types)
            // The spinner position maps straight into list because types was built from list in
            // the same order.
            setOnItemSelectedListener(MaterialSpinner.OnItemSelectedListener<Any> { _, position, _, _ ->
                problemTypeId = list[position].id.toString()
            })
        }
    }

    /**
     * Results return through onActivityResult under requestCode, and captured photos are written
     * through the given file provider authority.
     */
    private fun startImagePicker(maxSelectable: Int) {
        Matisse.from(this@FeedBackActivity)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.velvarix.xianyang.jfapplication.fileProvider", "image"))
            .maxSelectable(maxSelectable)
            .addFilter(GifSizeFilter(320, 320, 5 * 1024 * 1024))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(1)
            .thumbnailScale(0.7f)
            .imageEngine(GlideImageEngine())
            .setOnSelectedListener { _, _ -> }
            .autoHideToolbarOnSingleTap(true)
            .maxOriginalSize(2)
            .originalEnable(true)
            .setOnCheckedListener {
            }
            .forResult(requestCode)
    }

}
