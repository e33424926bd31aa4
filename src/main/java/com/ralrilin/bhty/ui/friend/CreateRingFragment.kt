/*
 * A form screen that creates a new circle or edits an existing one, depending on the "type"
 * argument. Picking an avatar goes through the base class's picker and crop. The cropped path is
 * kept in uriPath, compressed with Luban on an IO thread and uploaded, and the server's file_path
 * is stored. Submit checks the name, compresses uriPath again, then sends either a multipart edit
 * with circle_id or a create call carrying file_path. Because create needs file_path, it can only
 * proceed after an avatar upload has succeeded.
 */
package com.ralrilin.bhty.ui.friend

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.base.util.ViewUtils
import com.base.widget.ViewHeightAdjuster
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.MessageCircleBean
import com.ralrilin.bhty.bean.imageFileBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Flowable
import okhttp3.MultipartBody
import top.zibin.luban.Luban
import java.io.File

class CreateRingFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.createring_fragment
    }

    /**
     * Local path of the latest cropped image, empty until a crop completes; while empty, submit
     * sends no picture.
     */
    private var uriPath = ""
    private var type = ""
    /**
     * Read from the argument key "1" and sent only by the edit request.
     */
    private var circleId = ""
    /**
     * Server path returned by the avatar upload, empty until that upload succeeds; the create
     * branch refuses to submit while it is empty.
     */
    private var file_path = ""

    override fun initialize() {
        ViewHeightAdjuster.attach(ViewUtils.activityOf(this).findViewById(android.R.id.content))
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Both arguments are non-null asserted, so a missing "type" or "1" throws here; type also
        // becomes the page title.
        type = arguments!!.getString("type")!!
        circleId = arguments!!.getString("1")!!
        setPageTitle(type)
        // In edit mode the avatar comes from "type2" and the name from "type3". The name field is
        // hidden but keeps that text, so the submit length check runs on the prefilled name.
        if (type == "编辑圈子") {
            requireView().findViewById<TextView>(R.id.tvName).text = "保存修改"
            showImage(requireView().findViewById<CircleImageView>(R.id.IvAvator), arguments!!.getString("type2"))
            requireView().findViewById<EditText>(R.id.EtCreateName).setText(arguments!!.getString("type3"))
            requireView().findViewById<RelativeLayout>(R.id.RlBtnUpload).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.EtCreateName).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mTvCircleName).visibility = View.GONE
        }
        // The avatar button starts the pick, crop and upload chain, and the bottom bar starts
        // submission.
        ViewUtils.setOnClick(
            requireView().findViewById<View>(R.id.btUploadAvator),
            AvatarClickListener()
        )
        ViewUtils.setOnClick(
            requireView().findViewById<View>(R.id.rlBottom),
            SubmitClickListener()
        )

    }

    @SuppressLint("CheckResult")
    override fun handleCropResult(resultUri: Uri) {
        super.handleCropResult(resultUri)
        // The path is kept so submit can compress it again.
        uriPath = resultUri.path!!

        // Luban's get() compresses synchronously, so it runs on the IO scheduler and only the
        // upload is started back on the main thread.
        Flowable.just(resultUri.path)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(Function<String, List<File>> { path ->
                Luban.with(this@CreateRingFragment.mContext).load(path).get()
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(AvatarUploadConsumer())
    }

    // 点击头像
    private inner class AvatarClickListener : () -> Unit {
        override fun invoke() {
            openImagePicker()
            // Called right after the picker is opened, so the avatar view is reset while the user
            // picks; the new image comes back through handleCropResult.
            resetImage(requireView().findViewById(R.id.IvAvator))
        }
    }

    private inner class AvatarUploadConsumer : Consumer<List<File>> {
        override fun accept(it: List<File>) {
            val keyPart = MultipartBody.Part.createFormData("key", UserInfoUtil.getInstance().userKey)
            val ajaxPart = MultipartBody.Part.createFormData("_ajax", "1")
            // The returned list must be mutable, because the key and ajax form fields are appended
            // to the file parts before the upload.
            val parts = CommonMethods.singleParam(it, "file")
            parts.add(keyPart)
            parts.add(ajaxPart)
            requestNet(
                Retrofits.apiService().fileUpload(parts),
                UploadedImageHandler(),
                true
            )
        }

        /**
         * Only this success path sets file_path; a failed or unfinished upload leaves the previous
         * value, which is empty after a first pick.
         */
        private inner class UploadedImageHandler : (imageFileBean) -> Unit {
            override fun invoke(it: imageFileBean) {
                //上传头像成功
                file_path = it.file_path

            }
        }

    }

    // 点击提交
    private inner class SubmitClickListener : () -> Unit {

        override fun invoke() {
            when {
                // length() counts characters, so an empty or one-character name shows the toast
                // and a two-character name passes.
                requireView().findViewById<EditText>(R.id.EtCreateName).length() < 2 -> {
                    ToastUtils2.showToastString("圈子名称必须大于2个字符")
                }
                // Creating needs an uploaded avatar (a pick whose upload is unfinished or failed
                // has none yet), but editing can go ahead without picking a new one.
                file_path.isEmpty() && type != "编辑圈子" -> {
                    ToastUtils2.showToastString("请选择头像")
                }
                else -> {
                    // When editing without a new pick, uriPath is empty, so CompressFunction emits
                    // an empty list and no image is attached.
                    Flowable.just(uriPath)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(CompressFunction())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(SubmitConsumer())
                }
            }
        }

        // An edit without a new avatar has no path and sends no picture.
        private inner class CompressFunction : Function<String, List<File>> {
            override fun apply(it: String): List<File> {
                if (it.isEmpty()) return emptyList()
                return Luban.with(this@CreateRingFragment.context)
                    .load(it)
                    .get()
            }
        }

        private inner class SubmitConsumer : Consumer<List<File>> {
            override fun accept(it: List<File>) {
                val keyPart = MultipartBody.Part.createFormData("key", UserInfoUtil.getInstance().userKey)
                val namePart = MultipartBody.Part.createFormData(
                    "circle_name",
                    requireView().findViewById<EditText>(R.id.EtCreateName).text.toString()
                )
                val descPart = MultipartBody.Part.createFormData(
                    "circle_desc",
                    requireView().findViewById<EditText>(R.id.EtCreateBrief).text.toString()
                )
                val ajaxPart = MultipartBody.Part.createFormData("_ajax", "1")
                // Each compressed file becomes a "circle_img" part; an empty list adds none.
                val parts = CommonMethods.singleParam(it, "circle_img")
                parts.add(keyPart)
                parts.add(namePart)
                parts.add(descPart)
                parts.add(ajaxPart)
                // Edit sends the multipart parts, including circle_id and any compressed image as
                // "circle_img". Create sends the name, the brief and the uploaded file_path
                // instead.
                if (type == "编辑圈子") {
                    // circle_id is added only here, so the edit request alone identifies which
                    // circle to change.
                    parts.add(MultipartBody.Part.createFormData("circle_id", circleId))
                    requestNet(
                        Retrofits.apiService().editCircle(parts),
                        CircleCreatedHandler(),
                        true
                    )
                } else {
                    // This call sends the name and brief read from the fields at this moment,
                    // together with the file_path stored by the earlier upload.
                    requestNet(
                        Retrofits.apiService().createCircle(
                            requireView().findViewById<EditText>(R.id.EtCreateName).text.toString(),
                            requireView().findViewById<EditText>(R.id.EtCreateBrief).text.toString(),
                            file_path
                        ), CircleSavedHandler(),
                        true
                    )
                }
            }

            private inner class CircleCreatedHandler : (MessageBean) -> Unit {
                override fun invoke(it: MessageBean) {
                    // Shows the server's success text, then closes the hosting activity.
                    ToastUtils.showShort(it.success)
                    ViewUtils.activityOf(this@CreateRingFragment!!).finish()
                }

            }

            private inner class CircleSavedHandler : (MessageCircleBean) -> Unit {
                override fun invoke(it: MessageCircleBean) {
                    // Broadcasts "RefreshMessage" before navigating, so subscribers can reload.
                    // The navigation takes the circle id and group id from the response and the
                    // name as currently typed. The hosting activity is finished afterwards.
                    Apollo.emit("RefreshMessage")
                    MatchNavigator.navigateToCircle(
                        this@CreateRingFragment,
                        it.circle_id,
                        it.easemob_group_id,
                        "3",
                        requireView().findViewById<EditText>(R.id.EtCreateName).text.toString()
                    )
                    ViewUtils.activityOf(this@CreateRingFragment!!).finish()
                }

            }

        }
    }
}
