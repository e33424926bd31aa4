/*
 * Starts camera capture, gallery picking and image cropping for an activity or fragment; the
 * results arrive through the caller's activity-result callbacks. The one shared instance holds the
 * state that links these steps. openCameraImage stores the capture Uri, and initCropConfig falls
 * back to it when no source Uri is passed. The crop settings stay on the instance across calls and
 * are read whenever initCropConfig builds a request, so they must be set before initUCrop or
 * cropImage.
 */
package com.base.util

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Log
import com.base.activity.BaseActivity
import com.base.config.getRequestCodeCamera
import com.base.config.getRequestCodeCrop
import com.base.fragment.BaseFragment
import com.base.widget.MessageToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import me.iwf.photopicker.PhotoPicker
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * PhotoUtil 图片选取裁剪的工具
 */
class PhotoUtil
{
	companion object
	{
		private var photoUtil: PhotoUtil? = null

		fun getInstance(): PhotoUtil
		{
			if (photoUtil == null)
			{
				photoUtil = PhotoUtil()
			}
			return photoUtil!!
		}
	}

	// Set only after camera permission is granted; the camera app writes the full-size photo here
	// because it is passed as EXTRA_OUTPUT.
	var imageUriFromCamera: Uri? = null
	// Output target of the system crop in cropImage(fragment, uri); null when the fragment had no
	// context.
	var cropImageUri: Uri? = null

	//设置裁剪选项
	private var circleCrop = false //裁剪框是否是圆形的
	private var maxSize = 1000//裁剪后图片的尺寸
	// Width-to-height ratio; a value of zero or less leaves the ratio unfixed in initCropConfig.
	private var proper = 1f//固定裁剪框的宽高比
	private var freeStyle = true//是否支持自由移动裁剪大小

	/**
	 * 调用camera(通过activity)
	 */
	fun openCameraImage(activity: BaseActivity)
	{
		// The capture Intent starts only when the user grants camera permission; on refusal
		// nothing happens and imageUriFromCamera keeps its old value.
		RxPermissions(activity).request(Manifest.permission.CAMERA)
				.subscribe { granted ->
					if (granted)
					{
						imageUriFromCamera = UriUtil.createImageUri(activity)
						val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera)
						activity.startActivityForResult(captureIntent, getRequestCodeCamera())
					}
				}
	}

	//fragment调用相机
	fun openCameraImage(fragment: BaseFragment)
	{
		// Results are observed on the main thread before the fragment starts the capture activity.
		RxPermissions(fragment.requireActivity()).request(Manifest.permission.CAMERA).observeOn(AndroidSchedulers.mainThread()).subscribe { granted ->
			if (granted)
			{
				imageUriFromCamera = UriUtil.createImageUri(fragment.mContext)
				val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera)
				fragment.startActivityForResult(captureIntent, getRequestCodeCamera())
			}

		}
	}

	/**
	 * 选择本地图片
	 */
	fun openLocalImage(activity: Activity)
	{
		PhotoPicker.builder()
				.setPhotoCount(1)
				.setShowCamera(false)
				.setShowGif(false)
				.setPreviewEnabled(true)
				.start(activity, 233)

	}

	/**
	 * 选择本地图片(通过fragment)
	 */
	fun openLocalImage(fragment: Fragment)
	{
		val context = fragment.context
		if (null != context)
		{
			PhotoPicker.builder()
					.setPhotoCount(1)
					.setShowCamera(false)
					.setShowGif(false)
					.setPreviewEnabled(true)
					.start(context, fragment)
		}
	}

	/**
	 * 选择本地图片(通过fragment)
	 */
	fun openLocalPostImage(fragment: Fragment)
	{
		val context = fragment.context
		if (null != context)
		{
			// Differs from openLocalImage(fragment) only in showing the camera entry in the
			// picker.
			PhotoPicker.builder()
					.setPhotoCount(1)
					.setShowCamera(true)
					.setShowGif(false)
					.setPreviewEnabled(true)
					.start(context, fragment)
		}
	}

	/**
	 * uCrop裁剪配置
	 */
	private fun initCropConfig(context: Context, uri: Uri?): UCrop
	{

		// Names the output by the current second, which clearCache relies on when it keeps only
		// the newest file.
		val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
		val imageFileName = "$timeStamp.jpeg"
		val destinationUri = Uri.fromFile(File(context.cacheDir, imageFileName))

		val options = UCrop.Options()
		//设置缩放旋转
		options.setAllowedGestures(
				UCropActivity.SCALE,
				UCropActivity.ROTATE, UCropActivity.ALL
		)
		//隐藏底部样式
		options.setHideBottomControls(true)
		//图片保存格式
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
		options.setCompressionQuality(100)
		//隐藏网格线
		options.setShowCropGrid(false)
		//支持自由宽高比
		options.setFreeStyleCropEnabled(freeStyle)
		//圆形裁剪框
		options.setCircleDimmedLayer(circleCrop)
		//顶部导航栏颜色、状态栏颜色
		options.setToolbarColor(Color.BLACK)
		options.setStatusBarColor(Color.BLACK)
		//设置放大缩小的倍数
		options.setMaxScaleMultiplier(5f)
		//设置图片缩放时的动画参数
		options.setImageToCropBoundsAnimDuration(600)
		//设置裁剪图片最大宽高
		options.withMaxResultSize(maxSize, maxSize)
		//设置固定的宽高比
		if (proper > 0)
		{
			options.withAspectRatio(proper, 1.0F)
		}

		//选择的源文件路径为uri或imageUriFromCamera，目标文件路径则为刚才生成的destinationUri
		val cropOptions = UCrop.of(uri?: imageUriFromCamera!!, destinationUri)
				.withOptions(options)
		return cropOptions
	}

	/**
	 * uCrop连接调用
	 * @param activity
	 */
	fun initUCrop(activity: Activity,uri:Uri? = null)
	{
		initCropConfig(activity,uri).start(activity)
	}

	/**
	 * uCrop连接调用
	 * @param context
	 */
	fun cropImage(context: Context, fragment: Fragment,uri: Uri? = null)
	{
		// Starting through the fragment routes the result to the fragment's onActivityResult
		// rather than its activity's.
		initCropConfig(context,uri).start(context,fragment)
	}


	/**
	 * 裁剪活动(通过fragment)
	 * @param fragment
	 * @param uri
	 */
	fun cropImage(fragment: Fragment, uri: Uri)
	{
		val context = fragment.context
		cropImageUri = when (context)
		{
			null -> null
			else -> createImagePathUri(context)
		}
		// Uses the platform's implicit crop action instead of UCrop; the grant flags let the crop
		// app read the source and write to cropImageUri.
		val cropOptions = Intent("com.android.camera.action.CROP")
		cropOptions.setDataAndType(uri, "image/*")
		cropOptions.putExtra("crop", "true")
		cropOptions.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri)//输出路径
		cropOptions.putExtra("return-data", true)
		cropOptions.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
		fragment.startActivityForResult(cropOptions, getRequestCodeCrop())
	}

	/**
	 * 创建一个临时图片存放路径
	 */

	private fun createImagePathUri(context: Context): Uri
	{
		val uriPath = when
		{
			// When write permission is missing, this asks for it, which needs context to be an
			// Activity, and tells the user, creating no image record.
			ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ->
			{
				ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
				MessageToast.show("请先获取写入SDCard权限")
				Uri.parse("")
			}
			else ->
			{
				val status = Environment.getExternalStorageState()
				val timeFormatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
				val time = System.currentTimeMillis()
				val imageName = timeFormatter.format(Date(time))
				// ContentValues是我们希望这条记录被创建时包含的数据信息
				val values = ContentValues(3)
				values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
				values.put(MediaStore.Images.Media.DATE_TAKEN, time)
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
				// The record goes to external storage when it is mounted, otherwise to internal
				// storage; insert returns the new record's content Uri.
				if (status == Environment.MEDIA_MOUNTED)
				{
					context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
				} else
				{
					context.contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values)
				}
			}
		}
		Log.i("", "生成的照片输出路径：$uriPath")
		return uriPath!!
	}


	/**
	 * 设置裁剪配置(maxSize:裁剪后图片尺寸,aspectRatio:固定宽高比,是否允许自由移动裁剪框)
	 */
	fun setCropOption(maxSize: Int, aspectRatio: Float, freeStyle: Boolean)
	{
		this.maxSize = maxSize
		this.proper = aspectRatio
		this.freeStyle = freeStyle
	}

	/**
	 * 显示圆形头像裁剪框，不允许自由移动裁剪框
	 */
	fun setAvatarOption()
	{
		// Leaves maxSize and proper as they were, so the circle uses the last fixed ratio.
		circleCrop = true
		freeStyle = false
	}

	/**
	 * 重置裁剪配置，最大尺寸为1000*1000；比例1:1；圆形false；自由移动true
	 */
	fun resetCropOption()
	{
		// These match the field initializers, restoring the state of a fresh instance.
		maxSize = 1000
		proper = 1f
		circleCrop = false
		freeStyle = true
	}

	fun setCropOptions(maxSize: Int, aspectRatio: Float, freeStyle: Boolean) = setCropOption(maxSize, aspectRatio, freeStyle)

	fun resetCropOptions() = resetCropOption()

	fun getCameraUri(): Uri? = imageUriFromCamera

	fun getCropUri(): Uri? = cropImageUri

	/**
	 * Deletes the crop output files (yyyyMMddHHmmss.jpeg) that initCropConfig puts in the cache
	 * directory, all but the newest: the one last handed on, which its page compresses and uploads
	 * later.
	 */
	fun clearCache()
	{
		// The 14-digit names all have the same length, so sorting by name orders them by time and
		// dropLast(1) spares the newest; files with other names are never touched.
		com.blankj.utilcode.util.Utils.getApp().cacheDir.listFiles()
				?.filter { it.isFile && it.name.matches(Regex("\\d{14}\\.jpeg")) }
				?.sortedBy { it.name }?.dropLast(1)?.forEach { it.delete() }
	}

	fun choosePhoto(fragment: Fragment) = openLocalImage(fragment)
}
