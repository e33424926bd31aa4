/*
 * Collects a ban reason for a circle member and submits it. The circle and member ids are read
 * from the arguments into fields during initialize, and the save button sends them with the
 * entered text through updateBan. When the request succeeds, it shows the server message, emits an
 * event and navigates back.
 */
package com.ralrilin.bhty.ui.friend

import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.ban_fragment.*

class BanReasonFragment : BaseFragment() {

	var mCircleId=""
	override fun initialize() {
		val id = arguments!!.getString("type", "")
		mCircleId=id
		val id2 = arguments!!.getString("type2", "")
		member_id=id2
		showSoftInput(edtContent)

		setPageTitle("")

		try {
			// Moves the cursor after any prefilled text; an exception here is only printed.
			edtContent.setSelection(edtContent.getText().length)
		} catch (e: Exception) {
			e.printStackTrace()
		}

		ViewUtils.setClickListener(
			btnSave,
			fun() {
				checkInput()
			})

	}
	// Assigned in initialize, which runs before the save button listener is attached.
	var member_id= ""
	private fun checkInput() {
		hideSoftInput()

		// The keyboard is hidden before the request starts.
		Retrofits.getApiService().updateBan(mCircleId,"","",member_id,edtContent.text.toString())
			.requestNet({
				Apollo.emit("")
				ToastUtils.showShort(it.msg)

				onBackPressed()
			}, true)

	}
	override fun getLayoutRes(): Int {
		return R.layout.ban_fragment
	}


}
